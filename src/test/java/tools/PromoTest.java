/*
 * Drives the promotion and discount pages of the tools over HTTP through Pages, which starts the
 * shared server on first use. Each test checks page bodies for exact fragments of markup or script
 * that come from seeded rows. Tests that follow a menu, a dialog or a frame chain use their own
 * Pages.browser(), so a session cookie from an earlier page carries to later ones. The other tests
 * use the shared client. Each step gets a page, pulls the next path out of it with find, frame,
 * panel, opener or item, and then gets that path. A change to one page's markup can therefore
 * break every later step of the same test.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.find;
import static tools.Pages.frame;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** Part promo: discounts and rule-based promotions. */
class PromoTest {

    /**
     * Equals Pages.VIEWS, so paths built here have the same form as the paths that Pages.frame and
     * Pages.panel return; the assertEquals checks on those results rely on this.
     */
    private static final String SERVLET = "/webapp/wcs/tools/servlet/";
    /**
     * Paging for list and search URLs: ten rows from index 0. It begins with & because it always
     * follows a query that already has its ?.
     */
    private static final String LIST = "&startindex=0&listsize=10";

    /**
     * Follows the administrator's menu into the discount list, then gets promotion, notebook,
     * search and rule pages directly with the shared client and no session.
     */
    @Test
    void theDiscountListDetailsAndPromotionPagesShowTheSeededRows() throws Exception {
        // The Marketing menu's Discounts, as the site administrator sees it, opens the list frame.
        HttpClient browser = Pages.browser();
        // Pages.menu gets ToolsUI with this query and then the page named by its mccmenu frame, so
        // the menu is the one for this store and user.
        String menu = Pages.menu(browser, "storeId=10001&userId=-1000");
        // item finds the Discounts anchor that targets mcccontent; content gets that list frameset
        // and then its basefrm, which holds the rows.
        String list = Pages.content(browser, Pages.item(menu, "Discounts"));
        // Row check boxes are named by calcode id.
        assertTrue(list.contains("name=\"5002\""), list);
        // The order of the rows is checked as well as their presence: 5002 must come before 5001.
        assertTrue(list.indexOf("name=\"5002\"") < list.indexOf("name=\"5001\""), list);
        assertTrue(list.contains("<td class=\"list_info1\" title=\"Code\">SPRING10</td>"), list);
        // The end date is shown as month name, day, year and time with minutes; a change in date
        // formatting breaks this match.
        assertTrue(list.contains("<td class=\"list_info1\">May 31, 2026, 11:59 PM</td>"), list);
        // Details, by the URL as the script writes it (&amp;calcodeId=), for the checked discount.
        String details = Pages.get(browser, Pages.opener(list, "DialogView?XMLFile=discount.discountDetails") + "5001");
        // The details dialog is a frameset, and its CONTENTS frame holds the discount's own page.
        String discount = Pages.get(browser, frame(details, "CONTENTS"));
        assertTrue(discount.contains("<i>SPRING10</i>"), discount);
        String promotion = Pages.get(SERVLET + "RLDiscountDetailsView?calcodeId=5101");
        assertTrue(promotion.contains("<i>Weekend Garden Savings</i>"), promotion);
        // Values and ranges are written as two parallel script arrays with two entries each; both
        // are matched in order and with exact quoting.
        assertTrue(promotion.contains("var values = new Array(\"10\", \"15\");"), promotion);
        assertTrue(promotion.contains("var ranges = new Array(\"100\", \"250\");"), promotion);
        // The notebook writes the promotion's model as a script object, and each key and value
        // pair is matched as written, spacing included.
        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&calcodeId=5121");
        assertTrue(notebook.contains("\"rlPromotionType\": \"OrderLevelFixedShippingDiscount\""), notebook);
        assertTrue(notebook.contains("\"rlRanges\": new Array(\"75\")"), notebook);
        assertTrue(notebook.contains("\"rlShipModeId\": \"9502\""), notebook);
        // A gift search (pagename RLProdPromoGWP) for hose. Each result's check box name joins the
        // SKU, the bean type and the catalog entry id with semicolons.
        String found = Pages.get("/tools/RLProductSearchResult?pagename=RLProdPromoGWP&searchTermName=hose&nameOperator=LIKE" + LIST);
        assertTrue(found.contains("name=\"RG-HOSE-25;ItemBean;30002\""), found);
        // The rule service list of store 10001, paged by LIST.
        String rules = Pages.get(SERVLET + "RuleServiceListView?storeId=10001" + LIST);
        assertTrue(rules.contains("<td class=\"list_info1\">ProductRecommendations</td>"), rules);
        // The path breaks after each separator.
        assertTrue(rules.contains("<td class=\"list_info1\">/<WBR>opt/<WBR>rules/<WBR>projects/<WBR>SegmentScoring.prj</td>"), rules);
    }

    /**
     * Each calcodeId names a promotion of another type. Promotions of store 10002 are asked for
     * with that storeId; another test shows 5127 answering 500 under store 10001.
     */
    @Test
    void eachPromotionTypeShowsItsOwnRule() throws Exception {
        String buyXGetY = Pages.get(SERVLET + "RLDiscountDetailsView?calcodeId=5125&storeId=10002");
        assertTrue(buyXGetY.contains("var itemSkus = new Array(\"HS-HELMET-Y\");"), buyXGetY);
        // The sentence is built in the page's script by joining quoted pieces with +, so the test
        // matches the pieces and the + signs, not the rendered text.
        assertTrue(buyXGetY.contains("'<i>Get '+'1'+' free of '+'HS-BOLT-M8-50'+' when buying '+'3'+' items.</i>'"), buyXGetY);
        // Items and packages are listed apart.
        String items = Pages.get(SERVLET + "RLDiscountDetailsView?calcodeId=5104&storeId=10002");
        // Items and packages go into two separate arrays, each in its own order.
        assertTrue(items.contains("var itemSkus = new Array(\"HS-BOLT-M8-50\", \"HS-BOLT-M8-100\");"), items);
        assertTrue(items.contains("var pkgSkus = new Array(\"HS-PPE-KIT\");"), items);
        String category = Pages.get(SERVLET + "RLDiscountDetailsView?calcodeId=5124");
        // The category's name is written in italics after the rule, inside a document.write call.
        assertTrue(category.contains("document.write('&nbsp;(<i>Garden Tools</i>)');"), category);
        String shipping = Pages.get(SERVLET + "RLDiscountDetailsView?calcodeId=5128&storeId=10002");
        // A shipping promotion with no mode chosen writes this text.
        assertTrue(shipping.contains("document.write('All shipping modes');"), shipping);
        String gift = Pages.get(SERVLET + "RLDiscountDetailsView?calcodeId=5122");
        // The gift's SKU is a single string, not an array.
        assertTrue(gift.contains("var sku = \"RG-GLOVE-M\";"), gift);
    }

    /**
     * Reads promotion models from the notebook, then opens the New promotion wizard from the menu
     * and reads its empty model.
     */
    @Test
    void theModelHoldsAPromotionsSingleRangeSegmentsAndDatesAndTheWizardsANewOne() throws Exception {
        // A buy-X-get-Y promotion of store 10002; its model names the bought SKUs, the discounted
        // SKU, the quantity, the segments and the dates.
        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&calcodeId=5125&storeId=10002");
        assertTrue(notebook.contains("\"rlProductSku\": new Array(\"HS-HELMET-Y\")"), notebook);
        assertTrue(notebook.contains("\"rlDiscountItemSku\": \"HS-BOLT-M8-50\""), notebook);
        assertTrue(notebook.contains("\"rlRequiredQty\": \"3\""), notebook);
        assertTrue(notebook.contains("\"assignedSegments\": new Array(\"Key Accounts\")"), notebook);
        assertTrue(notebook.contains("\"rlDateRanged\": true"), notebook);
        // The end month and year are kept as separate strings in one model.
        assertTrue(notebook.contains("\"rlEndMonth\": \"10\", \"rlEndYear\": \"2026\""), notebook);
        // No required quantity (-1) is an empty one; an end on the last day of 9999 is no end date.
        String category = Pages.get(SERVLET + "NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&calcodeId=5127&storeId=10002");
        // The required quantity -1 comes out as the empty string, not as "-1".
        assertTrue(category.contains("\"rlRequiredQty\": \"\""), category);
        assertTrue(category.contains("\"rlPromotionCatGroupCode\": new Array(\"Safety\")"), category);
        // 5101 has no date range but a set of weekdays, written as day names in an array.
        String weekend = Pages.get(SERVLET + "NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&calcodeId=5101");
        assertTrue(weekend.contains("\"rlDateRanged\": false"), weekend);
        assertTrue(weekend.contains("\"rlDaysInWeek\": new Array(\"SATURDAY\", \"SUNDAY\")"), weekend);
        // A fresh browser, so that the wizard is reached through its own menu session.
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10001&userId=-1000");
        String wizard = Pages.get(browser, Pages.item(menu, "New promotion"));
        // The new promotion has no calcodeId yet, and by default it applies to all customers and
        // every day.
        assertTrue(wizard.contains("\"calcodeId\": \"\""), wizard);
        assertTrue(wizard.contains("\"validForAllCustomers\": true"), wizard);
        assertTrue(wizard.contains("\"rlIsEveryDay\": true"), wizard);
    }

    /**
     * Checks the price column of the search, its bean filter and the texts shown when nothing
     * matches.
     */
    @Test
    void theSearchPricesEntriesByContractElseListPriceAndReportsNoMatch() throws Exception {
        // With no search term, a product search lists product entries with their price; RG-HOSE-25
        // is an item, so it is left out.
        String products = Pages.get("/tools/RLProductSearchResult?pagename=RLProdPromoWhat&promotype=ProductBean" + LIST);
        assertTrue(products.contains("<td class=\"list_info1\">$29.99</td>"), products);
        assertFalse(products.contains("RG-HOSE-25"), products);
        // The same page with promotype ItemBean and the term hose lists the item at its own price.
        String items = Pages.get("/tools/RLProductSearchResult?pagename=RLProdPromoWhat&promotype=ItemBean&searchTermName=hose" + LIST);
        assertTrue(items.contains("<td class=\"list_info1\">$24.99</td>"), items);
        // A term that matches nothing gives the no-match text and, for the gift page, the hint to
        // search again.
        String none = Pages.get("/tools/RLProductSearchResult?pagename=RLProdPromoGWP&searchTermName=nothing" + LIST);
        assertTrue(none.contains("No catalog entries match the search."), none);
        assertTrue(none.contains("Search again for an item to give as a gift."), none);
    }

    /**
     * Checks where the What panel sits in the wizard, and that the notebook's panel reads the
     * model's entries.
     */
    @Test
    void theWhatPanelFollowsTheScheduleAndListsTheModelsEntries() throws Exception {
        String wizard = Pages.get(SERVLET + "WizardView?XMLFile=RLPromotion.RLPromotionWizard");
        // Index of the What panel in the wizard's page list. If the What or the Type panel is
        // missing, indexOf gives -1 and the order check fails.
        int what = wizard.indexOf("page['name'] = 'RLProdPromoWhat';");
        assertTrue(wizard.indexOf("page['name'] = 'RLPromotionWhen';") < what && what < wizard.indexOf("page['name'] = 'RLProdPromoType';"), wizard);
        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&calcodeId=5182");
        assertTrue(notebook.contains("\"rlProductSku\": new Array(\"QB-BASKET\")"), notebook);
        // panel appends calcodeId with ? here, or with & if the panel's url already has a query.
        String panel = Pages.get(Pages.panel(notebook, "RLProdPromoWhat", "calcodeId=5182"));
        // The panel's script takes category codes or SKUs from the model, depending on kind.
        assertTrue(panel.contains("var list = kind == \"Category\" ? o.rlPromotionCatGroupCode : o.rlProductSku;"), panel);
        assertTrue(panel.contains("top.put(\"promotype\", kind);"), panel);
    }

    @Test
    void theGiftPanelAcceptsOnlyAnItemsSku() throws Exception {
        // needValidation is set again from the check of the SKU, right after calCodeId.
        String item = Pages.get("/tools/RLProdPromoGWP?discountSKU=RG-HOSE-25");
        // The page's lines end in CRLF, so the two statements must be adjacent with exactly that
        // break.
        assertTrue(item.contains("var calCodeId = null;\r\nneedValidation = false;"), item);
        // RG-HOSE-25 is an item, so its catalog entry 30002 is set as the gift.
        assertTrue(item.contains("o.rlPromotionGWPCatEntryID = \"30002\""), item);
        String product = Pages.get("/tools/RLProdPromoGWP?discountSKU=RG-HOSE");
        // A product's SKU also leaves needValidation false, but its entry 30001 is not taken as
        // the gift.
        assertTrue(product.contains("var calCodeId = null;\r\nneedValidation = false;"), product);
        assertFalse(product.contains("o.rlPromotionGWPCatEntryID = \"30001\""), product);
        String none = Pages.get("/tools/RLProdPromoGWP?discountSKU=NO-SUCH");
        // An unknown SKU sets needValidation to true.
        assertTrue(none.contains("var calCodeId = null;\r\nneedValidation = true;"), none);
        // Its Find returns to RLProdPromoGWPType, which the wizard holds as well as the notebook.
        String wizard = Pages.get(SERVLET + "WizardView?XMLFile=RLPromotion.RLPromotionWizard&startingPage=RLProdPromoGWPType");
        // frame adds VIEWS to a src with no leading slash, which gives this path.
        assertEquals(SERVLET + "RLProdPromoGWPView", frame(wizard, "CONTENTS"));
    }

    /**
     * Checks that the who and shipping panels list only the store's own segments and modes.
     */
    @Test
    void panelsListOnlyTheStoresSegmentsAndShippingModes() throws Exception {
        // Segments of store 10002 only; Frequent Gardeners is not offered.
        String who = Pages.get("/tools/RLPromotionWho?storeId=10002");
        assertTrue(who.contains("sgrp.name =\"Key Accounts\""), who);
        assertFalse(who.contains("Frequent Gardeners"), who);
        String shipping = Pages.get("/tools/RLDiscountShipping?storeId=10001&langId=-2");
        // With langId=-2 the standard mode's description comes in French, while the Overnight mode
        // keeps its English text.
        assertTrue(shipping.contains("smode.desc =\"Standard (5 a 7 jours)\""), shipping);
        assertTrue(shipping.contains("smode.desc =\"Overnight\""), shipping);
        // Express courier is not listed for store 10001.
        assertFalse(shipping.contains("Express courier"), shipping);
    }

    /**
     * Checks the failures for a missing promotion and for a promotion asked under another store.
     */
    @Test
    void aPromotionWithNoRowOrAnotherStoresCategoryFails() throws Exception {
        // Pages.fetch is used because Pages.get throws on any status but 200; a calcodeId with no
        // row answers 500.
        assertEquals(500, Pages.fetch(SERVLET + "RLDiscountDetailsView?calcodeId=5999").statusCode());
        // 5127 is read under store 10002 elsewhere; under 10001 the page fails.
        assertEquals(500, Pages.fetch(SERVLET + "RLDiscountDetailsView?calcodeId=5127&storeId=10001").statusCode());
        // The notebook does not fail for a missing promotion: it answers 200 and sends its script
        // to LoginTimeoutErrorView.
        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&calcodeId=5999");
        assertTrue(notebook.contains("document.location = \"LoginTimeoutErrorView\";"), notebook);
    }

    /**
     * Searches categories by name through the find dialog's result list, with one browser for the
     * dialog and the list.
     */
    @Test
    void theCategoryFindListsTheStoresCategoriesThatMatchByIdentifier() throws Exception {
        HttpClient browser = Pages.browser();
        // The dialog's page list names the result panel by a relative url, which is why SERVLET is
        // prefixed to what find captures.
        String dialog = Pages.get(browser, SERVLET + "DialogView?XMLFile=RLPromotion.RLCategorySearchDialog&storeId=10001");
        // Find shows the result panel with the criteria page's fields.
        String list = Pages.get(browser, SERVLET + find(dialog, "page\\['url'\\] = '(NewDynamicListView[^']*)';")
                + "&categoryName=Garden&nameLike=true&categoryShortDescription=&shortDescriptionLike=true");
        // Each row's check box, which Add reads, is named by the category's identifier (not Kitchen's).
        assertEquals(java.util.List.of("Garden", "GardenTools"), Pages.checks(Pages.get(browser, frame(list, "basefrm"))));
    }

    /**
     * Follows store 10002's discount list into the wizard, its groups panel and the add dialog of
     * its ranges panel.
     */
    @Test
    void theDiscountWizardOffersTheStoresGroupsAndAddsRangesInItsDialog() throws Exception {
        HttpClient browser = Pages.browser();
        // The list is asked for with storeId 10002 and langId -2, and the later pages of this
        // browser are asked for without either.
        String list = Pages.content(browser, SERVLET + "NewDynamicListView?ActionXMLFile=discount.discountList&cmd=DiscountListView&storeId=10002&langId=-2");
        // Dots and ? are escaped, so the pattern matches only this literal URL inside single
        // quotes.
        String wizardUrl = find(list, "'(/webapp/wcs/tools/servlet/WizardView\\?XMLFile=discount\\.discountWizard)'");
        String wizard = Pages.get(browser, wizardUrl);
        // The groups panel is asked for without a storeId, yet it must list store 10002's group
        // and leave out Frequent Gardeners.
        String groups = Pages.get(browser, SERVLET + find(wizard, "page\\['url'\\] = '(DiscountWizardShopperGroupView)';"));
        assertTrue(groups.contains("sgrp.name =\"Key Accounts\""), groups);
        assertFalse(groups.contains("Frequent Gardeners"), groups);
        // The ranges panel (as the add dialog returns to it) lists the model's ranges in the session's language.
        String panel = Pages.get(browser, frame(Pages.get(browser, wizardUrl + "&startingPage=DiscountWizardRanges"), "CONTENTS"));
        String ranges = Pages.get(browser, frame(panel, "basefrm"));
        // "-2" in the formatting call is the language of this browser's session, set when the list
        // was fetched.
        assertTrue(ranges.contains("wizard.numberToStr(value.toString(), \"-2\", 0)"), ranges);
        // The ranges page opens its add dialog by wizard.location.replace, and the captured URL is
        // already a full path.
        String dialog = Pages.get(browser, find(ranges, "wizard.location.replace\\(\"([^\"]*)\"\\)"));
        String add = Pages.get(browser, frame(dialog, "CONTENTS"));
        assertTrue(add.contains("datasent.rangeFrom = parent.strToInteger(trim(document.f1.rangefrom.value),\"-2\");"), add);
    }

    /**
     * Checks the currency model of a new discount of store 10002 and the choices of its custom
     * type panel.
     */
    @Test
    void aNewDiscountIsInTheStoresCurrencyAndByRangesChoosesWhatItsRangesDiscount() throws Exception {
        String wizard = Pages.get(SERVLET + "WizardView?XMLFile=discount.discountWizard&storeId=10002");
        // The model's selected currency, its index in the store's currency array and the whole
        // array are matched as one exact object.
        assertTrue(wizard.contains("{\"discCurr\": \"EUR\", \"discCurrSelectedIndex\": 0, \"storeCurrArray\": new Array(\"EUR\", \"USD\")}"), wizard);
        String custom = Pages.get(SERVLET + find(wizard, "page\\['url'\\] = '(DiscountWizardCustomTypeView)';"));
        // Each choice's value is a pair of codes separated by a space, and it is matched exactly
        // as written.
        assertTrue(custom.contains("<input name=\"discType\" type=\"radio\" value=\"1 2\" />Amount off each item</p>"), custom);
        assertTrue(custom.contains("<input name=\"discType\" type=\"radio\" value=\"0 1\" />Amount off the total</p>"), custom);
    }

    /**
     * Reads the ranges of order promotion 5101 in its notebook, then opens the type, percentage
     * and range panels and the add dialog.
     */
    @Test
    void anOrderPromotionsTypePanelsAndRangesOpenTheirDialogs() throws Exception {
        HttpClient browser = Pages.browser();
        // langId=-2 makes the ranges panel below write "-2" into its currency formatting.
        String notebook = Pages.get(browser, SERVLET + "NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&calcodeId=5101&langId=-2");
        assertTrue(notebook.contains("\"rlRanges\": new Array(\"100\", \"250\")"), notebook);
        // The type is the wizard's choice: the notebook has no type tab.
        assertFalse(notebook.contains("RLDiscountTypeView") || notebook.contains("RLProdPromoTypeView"), notebook);
        String wizard = Pages.get(browser, SERVLET + "WizardView?XMLFile=RLPromotion.RLPromotionWizard");
        // The wizard names RLDiscountTypeView, although the notebook does not.
        String type = Pages.get(browser, SERVLET + find(wizard, "page\\['url'\\] = '(RLDiscountTypeView)';"));
        assertTrue(type.contains("Percentage off the order"), type);
        // The percentage panel is found in the notebook's page list.
        String percent = Pages.get(browser, SERVLET + find(notebook, "page\\['url'\\] = '(RLDiscountPercentView)';"));
        assertTrue(percent.contains("<title>Percentage Discount</title>"), percent);
        String ranges = Pages.get(browser, SERVLET + find(notebook, "page\\['url'\\] = '(RLDiscountRangesView)';"));
        assertTrue(ranges.contains("parent.numberToCurrency(o.rlRanges[i].toString(), fCurr, \"-2\")"), ranges);
        // Add opens its dialog for the model's promotion.
        String dialog = Pages.get(browser, find(ranges, "\"(/webapp/wcs/tools/servlet/DialogView\\?XMLFile=RLPromotion\\.RLDiscountRange)\" \\+ xml")
                + "Add&calcodeId=5101");
        // The add dialog is a frameset, and its CONTENTS frame holds the form.
        String add = Pages.get(browser, frame(dialog, "CONTENTS"));
        // The calcodeId from the query comes out as calCodeId in the dialog's script.
        assertTrue(add.contains("calCodeId = 5101;"), add);
        assertTrue(add.contains("parent.currencyToNumber(trim(document.f1.rangefrom.value),fCurr,\"-2\")"), add);
    }

    /**
     * Opens the gift panel's find dialog and checks that its result list holds items only.
     */
    @Test
    void theGiftPanelsFindListsOnlyItems() throws Exception {
        HttpClient browser = Pages.browser();
        String gift = Pages.get(browser, "/tools/RLProdPromoGWP?storeId=10001");
        // The gift page names its search dialog as a full path in double quotes.
        String dialog = Pages.get(browser, find(gift, "\"(/webapp/wcs/tools/servlet/RLSearchDialogView\\?ActionXMLFile=RLPromotion\\.RLSearchDialog)\""));
        String criteria = Pages.get(browser, frame(dialog, "CONTENTS"));
        // The criteria page has a SKU field; the doubled space before id is part of the match.
        assertTrue(criteria.contains("<input type=\"text\"  id=\"sku\" name=\"sku\""), criteria);
        // Find shows the result panel with the criteria and the page that the gift panel named.
        String list = Pages.get(browser, SERVLET + find(dialog, "page\\['url'\\] = '(NewDynamicListView[^']*)';")
                + "&pagename=RLProdPromoGWP&sku=RG-GLOVE&searchTermName=&searchTermShortDesc=");
        // The result rows are in the list's basefrm.
        String found = Pages.get(browser, frame(list, "basefrm"));
        assertTrue(found.contains("name=\"RG-GLOVE-M;ItemBean;30011\""), found);
        // The product RG-GLOVE, which also holds the SKU text, must not appear as a ProductBean
        // row.
        assertFalse(found.contains("RG-GLOVE;ProductBean"), found);
    }

    /**
     * Finds the order gift panel in the wizard, then opens it from gift promotion 5122's notebook
     * with a SKU to check.
     */
    @Test
    void theOrderGiftPanelShowsTheNotebooksGiftAndChecksItsSku() throws Exception {
        String wizard = Pages.get(SERVLET + "WizardView?XMLFile=RLPromotion.RLPromotionWizard");
        // With empty parameters, panel returns the url unchanged.
        assertEquals(SERVLET + "RLDiscountGWPView", Pages.panel(wizard, "RLDiscountGWP", ""));
        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&calcodeId=5122");
        // The panel checks a SKU again: an item's is the gift's catalog entry.
        String gift = Pages.get(Pages.panel(notebook, "RLDiscountGWPType", "discountSKU=RG-GLOVE-M"));
        // RG-GLOVE-M is an item, so its catalog entry 30011 is written as cId.
        assertTrue(gift.contains("var cId = '30011';"), gift);
        assertTrue(gift.contains("alertDialog(\"Type the SKU of the gift item.\");"), gift);
    }
}
