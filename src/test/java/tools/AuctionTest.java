/*
 * Checks the auction wizard, notebook and bid rule pages of stores 10001 and 10002 by requesting
 * servlet views and matching fragments of their text. Store 10001's pages must offer only that
 * owner's styles and rules, and store 10002's menu must lead to Harbor ones. The rule and duration
 * panels are read with the auction type (O, SB or D), the rule type and the editable flag in the
 * query, and the assertions fix how each combination is drawn.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.frame;
import static tools.Pages.panel;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** Part auction: the auction wizard and notebook, auction styles and bid control rules. */
class AuctionTest {

    /**
     * Prefix of every servlet view requested in this class.
     */
    private static final String SERVLET = "/webapp/wcs/tools/servlet/";

    @Test
    void theWizardOffersTheOwnersStylesAndTheNotebookShowsTheAuctionsBidRule() throws Exception {
        String wizard = Pages.get(SERVLET + "WizardView?XMLFile=negotiations.AuctionWizard&storeId=10001");
        assertTrue(wizard.contains("<title>Create Auction</title>"), wizard);
        assertTrue(wizard.contains("src=\"auc_w_auction_type\""), wizard);
        String type = Pages.get(SERVLET + "auc_w_auction_type?storeId=10001");
        assertTrue(type.contains("<OPTION VALUE=\"Weekend open cry\">"), type);
        assertTrue(type.contains("<OPTION VALUE=\"Clearance sealed bid\">"), type);
        // Bulk lot open cry, which the menu of store 10002 offers further down, must be absent for
        // store 10001.
        assertFalse(type.contains("Bulk lot open cry"), type);
        // The type panel puts USD into the parent wizard's model under auctCur_ds.
        assertTrue(type.contains("parent.put(auctCur_ds,  \"USD\");"), type);

        // The notebook's query carries the auction's fields. The bid control frame gets only
        // autype and aubdrule, with its ampersand escaped in the src.
        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=negotiations.AuctionNotebook&storeId=10001"
                + "&autype=O&aubdrule=1001&auruletype=2&tmflag=0&austdate=2026-07-01&austtim_ds=09:30&editable=false");
        assertTrue(notebook.contains("src=\"auc_n_aucstyle_bidcontrol?autype=O&amp;aubdrule=1001\""), notebook);
        String rule = Pages.get(SERVLET + "auc_n_aucstyle_bidcontrol?autype=O&aubdrule=1001&storeId=10001");
        assertTrue(rule.contains("Name: <I>Standard open cry</I>"), rule);
        assertTrue(rule.contains("Minimum bid amount: <I>$5.00</I>"), rule);
        // The price ranges are checked for order, $100.00 before $500.00, and $10,000.00 must be
        // written with a thousands separator.
        assertTrue(rule.contains("$100.00") && rule.indexOf("$100.00") < rule.indexOf("$500.00") && rule.contains("$10,000.00"), rule);
    }

    @Test
    void theSalesMenuOpensTheWizardsWithTheRulesAndStylesOfTheStoresOwner() throws Exception {
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10002&userId=1004");
        // Each pair is a menu label and a fragment that its wizard's CONTENTS panel must show.
        // Entries 1005 and 1006 are store 10002's Harbor rules.
        String[][] items = {{"New auction", "<OPTION VALUE=\"Bulk lot open cry\">"}, {"New open cry auction style", "<OPTION VALUE=\"1005\"> Harbor open cry"},
                {"New sealed bid auction style", "<OPTION VALUE=\"1006\">Harbor sealed bid"}, {"New bid rule", "<h1>General</h1>"}};
        for (String[] item : items) {
            String wizard = Pages.get(browser, Pages.item(menu, item[0]));
            String panel = Pages.get(browser, frame(wizard, "CONTENTS"));
            assertTrue(panel.contains(item[1]), panel);
        }
    }

    @Test
    void amountsShowInTheStoresCurrencyOfTheLanguage() throws Exception {
        // Store 10001 sells in euros to French shoppers; a zero minimum amount shows none.
        String french = Pages.get(SERVLET + "auc_w_auction_bidrule?autype=O&aubdrule=1002&storeId=10001&langId=-2");
        assertTrue(french.contains("Minimum value: <I>250,00\u00a0€</I>"), french);
        String bulk = Pages.get(SERVLET + "auc_w_aucstyle_bidcontrol?autype=SB&aubdrule=1004&storeId=10001");
        // A zero minimum amount leaves the italic pair empty, while the quantity 1500 is written
        // with a grouping comma as 1,500.
        assertTrue(bulk.contains("Minimum bid amount: <I></I>"), bulk);
        assertTrue(bulk.contains("Minimum bid quantity: <I>1,500</I>"), bulk);
    }

    @Test
    void theAuctionTypeAndTheStoreChooseTheRulesOffered() throws Exception {
        // For sealed bid rule 1003 the list must offer 1004, but not the open cry rule 1001.
        String sealed = Pages.get(SERVLET + "auc_n_aucstyle_bidcontrol?autype=SB&aubdrule=1003&storeId=10001");
        assertTrue(sealed.contains("<OPTION VALUE=\"1004\">Sealed bid bulk"), sealed);
        assertFalse(sealed.contains("VALUE=\"1001\""), sealed);
        // A sealed bid rule has no price ranges.
        assertFalse(sealed.contains("Bid increments by price range"), sealed);
        // Without aubdrule, store 10002's open cry list must offer its own 1005 and not 10001's
        // 1001.
        String harbor = Pages.get(SERVLET + "auc_w_auction_bidrule?autype=O&storeId=10002");
        assertTrue(harbor.contains("<OPTION VALUE=\"1005\"> Harbor open cry"), harbor);
        assertFalse(harbor.contains("VALUE=\"1001\""), harbor);
        // autype=D writes a message in place of any select list.
        String dutch = Pages.get(SERVLET + "auc_w_auction_bidrule?autype=D&storeId=10001");
        assertTrue(dutch.contains("Dutch auctions have no bid rule."), dutch);
        assertFalse(dutch.contains("<SELECT"), dutch);
        // A rule id with no row (of the owner's) leaves the details out.
        String none = Pages.get(SERVLET + "auc_n_aucstyle_bidcontrol?autype=O&aubdrule=1005&storeId=10001");
        // Rule 1005 is not store 10001's, so the list still offers 1001 but no details are
        // written.
        assertTrue(none.contains("<OPTION VALUE=\"1001\">"), none);
        assertFalse(none.contains("Name: <I>"), none);
    }

    @Test
    void aStartedAuctionShowsItsStartReadOnlyAndADutchOneNoDuration() throws Exception {
        // The start time %3Cb%3E9:30 decodes to <b>9:30 and must come back as &lt;b&gt;9:30, so
        // query text is written as text, not markup.
        String started = Pages.get(SERVLET + "auc_n_auction_duration?autype=O&auruletype=4&tmflag=0"
                + "&austdate=2026-07-01&austtim_ds=%3Cb%3E9:30&editable=false");
        assertTrue(started.contains("<I>2026-07-01</I>") && started.contains("<I>&lt;b&gt;9:30"), started);
        // With editable=false no year input is drawn.
        assertFalse(started.contains("NAME=YEAR1"), started);
        // With auruletype=4 the And radio must be checked.
        assertTrue(started.contains("VALUE=\"And\"  checked"), started);
        // A D auction with editable=true still draws the year input but no day duration field.
        String dutch = Pages.get(SERVLET + "auc_n_auction_duration?autype=D&auruletype=1&tmflag=0&editable=true");
        assertTrue(dutch.contains("NAME=YEAR1"), dutch);
        assertFalse(dutch.contains("NAME=\"audaydur\""), dutch);
    }

    @Test
    void aDurationTypedWithALeadingZeroGetsNoSecondOne() throws Exception {
        // Hours "05" and minutes "07" stay as typed; only a single digit, as "5", gets a leading zero.
        String change = Pages.get(SERVLET + "auc_n_auction_duration?autype=O&auruletype=2&tmflag=0&editable=true");
        String create = Pages.get(SERVLET + "auc_w_auction_duration?autype=O&auruletype=2&tmflag=0");
        // The notebook and wizard duration pages must carry the same padding script, matched with
        // its \r\n line ends.
        for (String page : new String[] {change, create}) {
            assertTrue(page.contains("if ( hour.length == 1 )\r\n       hour = \"0\" + hour;"), page);
            assertTrue(page.contains("if ( min.length == 1 )\r\n       min = \"0\" + min;"), page);
        }
    }

    @Test
    void theBidRuleWizardAsksForTheRulesNameDescriptionAndType() throws Exception {
        // The wizard's first page is named General, and its CONTENTS frame holds the rule's
        // information form.
        String wizard = Pages.get(SERVLET + "WizardView?XMLFile=negotiations.BidRuleWizard&storeId=10001");
        assertTrue(wizard.contains("<title>Create Bid Rule</title>") && wizard.contains("page.nlsName      = \"General\";"), wizard);
        String info = Pages.get(frame(wizard, "CONTENTS"));
        assertTrue(info.contains("<h1>General</h1>"), info);
        assertTrue(info.contains("Name</Label>(required)<BR>"), info);
        // The O radio, labeled Open cry, is the one marked CHECKED.
        assertTrue(info.contains("VALUE=\"O\" id=\"WC_W_BidruleInfo_O_In_bidrulewizardForm\" CHECKED> <Label for=\"WC_W_BidruleInfo_O_In_bidrulewizardForm\"> Open cry</Label>"), info);
        assertTrue(info.contains(">Sealed bid </Label>"), info);
        assertTrue(info.contains("var msgMandatoryField = 'This field is required.';"), info);
    }

    @Test
    void theDisplayPanelsShowTheAuctionsTextsAndLetThemBeChangedOnlyBeforeItStarts() throws Exception {
        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=negotiations.AuctionNotebook&storeId=10001"
                + "&autype=O&aubdrule=1001&auruletype=2&tmflag=0&austdate=2026-07-01&austtim_ds=09:30&editable=false");
        // Pages.panel builds the AuctDisplay path with the given query. With editable=false the
        // titles are script variables and no template input is written.
        String started = Pages.get(panel(notebook, "AuctDisplay", "editable=false"));
        assertTrue(started.contains("var ruletemplate_title = \"Bid rule display template\";"), started);
        assertTrue(started.contains("var  aDesc_title = \"Short description\";"), started);
        assertFalse(started.contains("NAME=\"aurulemacro\""), started);
        String open = Pages.get(panel(notebook, "AuctDisplay", "editable=true"));
        // With editable=true a required template input must follow its label; (?s) lets .* cross
        // line ends.
        assertTrue(open.matches("(?s).*Bid rule display template\\s*</LABEL>\\(required\\)<BR>\\s*<INPUT TYPE=\"text\" NAME=\"aurulemacro\".*"), open);

        // The wizard's display panel is asked with an empty query and must carry the
        // 2048-character length message.
        String wizard = Pages.get(SERVLET + "WizardView?XMLFile=negotiations.AuctionWizard&storeId=10001");
        String display = Pages.get(panel(wizard, "AuctDisplay", ""));
        assertTrue(display.contains("<h1>Display</h1>"), display);
        assertTrue(display.contains("var msgInvalidSize2048 = \"The text is too long: type at most 2048 characters.\";"), display);
    }

    @Test
    void theStyleWizardOffersTheRulesOfTheStylesTypeAndADurationToCloseAfter() throws Exception {
        // autype=SB in the wizard query makes the rules panel offer only sealed bid rules 1003 and
        // 1004.
        String wizard = Pages.get(SERVLET + "WizardView?XMLFile=negotiations.AuctionStyleWizard&storeId=10001&autype=SB");
        assertTrue(wizard.contains("<title>Create Auction Style</title>"), wizard);
        String rules = Pages.get(frame(wizard, "CONTENTS"));
        assertTrue(rules.contains("<OPTION VALUE=\"1003\">Sealed bid basic") && rules.contains("<OPTION VALUE=\"1004\">Sealed bid bulk"), rules);
        assertFalse(rules.contains("VALUE=\"1001\""), rules);
        // The duration panel is asked with an empty rule type, flag and locale, and must still ask
        // for a close time, from days through minutes, after the start.
        String duration = Pages.get(panel(wizard, "AuctDuration", "autype=SB&auruletype=&tmflag=&locale="));
        assertTrue(duration.matches("(?s).*Close the auction\\s*<INPUT TYPE=\"text\" NAME=\"audaydur\".*Minutes </LABEL>\\s*after it starts\\..*"), duration);
        assertTrue(duration.contains("When every setting is entered, click Finish."), duration);
    }
}
