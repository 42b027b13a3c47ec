package tools;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Part auction: the auction wizard and notebook, auction styles and bid control rules. */
class AuctionTest {

    private static final String SERVLET = "/webapp/wcs/tools/servlet/";

    @Test
    void theWizardOffersTheOwnersStylesAndTheNotebookShowsTheAuctionsBidRule() throws Exception {
        String wizard = Pages.get(SERVLET + "WizardView?XMLFile=negotiations.AuctionWizard&storeId=10001");
        assertTrue(wizard.contains("<title>Create Auction</title>"), wizard);
        assertTrue(wizard.contains("src=\"auc_w_auction_type\""), wizard);
        String type = Pages.get(SERVLET + "auc_w_auction_type?storeId=10001");
        assertTrue(type.contains("<OPTION VALUE=\"Weekend open cry\">"), type);
        assertTrue(type.contains("<OPTION VALUE=\"Clearance sealed bid\">"), type);
        assertFalse(type.contains("Bulk lot open cry"), type);
        assertTrue(type.contains("parent.put(auctCur_ds,  \"USD\");"), type);

        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=negotiations.AuctionNotebook&storeId=10001"
                + "&autype=O&aubdrule=1001&auruletype=2&tmflag=0&austdate=2026-07-01&austtim_ds=09:30&editable=false");
        assertTrue(notebook.contains("src=\"auc_n_aucstyle_bidcontrol?autype=O&amp;aubdrule=1001\""), notebook);
        String rule = Pages.get(SERVLET + "auc_n_aucstyle_bidcontrol?autype=O&aubdrule=1001&storeId=10001");
        assertTrue(rule.contains("Name: <I>Standard open cry</I>"), rule);
        assertTrue(rule.contains("Minimum bid amount: <I>$5.00</I>"), rule);
        assertTrue(rule.indexOf("$100.00") < rule.indexOf("$500.00") && rule.contains("$10,000.00"), rule);
    }

    @Test
    void amountsShowInTheStoresCurrencyOfTheLanguage() throws Exception {
        // Store 10001 sells in euros to French shoppers; a zero minimum amount shows none.
        String french = Pages.get(SERVLET + "auc_w_auction_bidrule?autype=O&aubdrule=1002&storeId=10001&langId=-2");
        assertTrue(french.contains("Minimum value: <I>250,00\u00a0€</I>"), french);
        String bulk = Pages.get(SERVLET + "auc_w_aucstyle_bidcontrol?autype=SB&aubdrule=1004&storeId=10001");
        assertTrue(bulk.contains("Minimum bid amount: <I></I>"), bulk);
        assertTrue(bulk.contains("Minimum bid quantity: <I>1,500</I>"), bulk);
    }

    @Test
    void theAuctionTypeAndTheStoreChooseTheRulesOffered() throws Exception {
        String sealed = Pages.get(SERVLET + "auc_n_aucstyle_bidcontrol?autype=SB&aubdrule=1003&storeId=10001");
        assertTrue(sealed.contains("<OPTION VALUE=\"1004\">Sealed bid bulk"), sealed);
        assertFalse(sealed.contains("VALUE=\"1001\""), sealed);
        // A sealed bid rule has no price ranges.
        assertFalse(sealed.contains("Bid increments by price range"), sealed);
        String harbor = Pages.get(SERVLET + "auc_w_auction_bidrule?autype=O&storeId=10002");
        assertTrue(harbor.contains("<OPTION VALUE=\"1005\"> Harbor open cry"), harbor);
        assertFalse(harbor.contains("VALUE=\"1001\""), harbor);
        String dutch = Pages.get(SERVLET + "auc_w_auction_bidrule?autype=D&storeId=10001");
        assertTrue(dutch.contains("Dutch auctions have no bid rule."), dutch);
        assertFalse(dutch.contains("<SELECT"), dutch);
        // A rule id with no row (of the owner's) leaves the details out.
        String none = Pages.get(SERVLET + "auc_n_aucstyle_bidcontrol?autype=O&aubdrule=1005&storeId=10001");
        assertTrue(none.contains("<OPTION VALUE=\"1001\">"), none);
        assertFalse(none.contains("Name: <I>"), none);
    }

    @Test
    void aStartedAuctionShowsItsStartReadOnlyAndADutchOneNoDuration() throws Exception {
        String started = Pages.get(SERVLET + "auc_n_auction_duration?autype=O&auruletype=4&tmflag=0"
                + "&austdate=2026-07-01&austtim_ds=%3Cb%3E9:30&editable=false");
        assertTrue(started.contains("<I>2026-07-01</I>") && started.contains("<I>&lt;b&gt;9:30"), started);
        assertFalse(started.contains("NAME=YEAR1"), started);
        assertTrue(started.contains("VALUE=\"And\"  checked"), started);
        String dutch = Pages.get(SERVLET + "auc_n_auction_duration?autype=D&auruletype=1&tmflag=0&editable=true");
        assertTrue(dutch.contains("NAME=YEAR1"), dutch);
        assertFalse(dutch.contains("NAME=\"audaydur\""), dutch);
    }
}
