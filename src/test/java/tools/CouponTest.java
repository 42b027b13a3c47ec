/*
 * Checks the electronic coupon pages of the tools server, from the list, summary and notebook to
 * the create wizard and its add and find dialogs, by fetching them over HTTP and matching literal
 * fragments of their HTML and script. Pages that a user would reach by clicking are reached here
 * by extracting the link, frame source or script URL from the previous page and fetching it. Where
 * a dialog reads the store from the session, one HttpClient carries from the wizard to its
 * dialogs. The last test uses Pages.fetch instead of Pages.get so it can read the HTTP status
 * code.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.find;
import static tools.Pages.frame;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** Part coupon: electronic coupons. */
class CouponTest {

    private static final String SERVLET = "/webapp/wcs/tools/servlet/";
    /**
     * Asks every list for its first 10 rows.
     */
    private static final String LIST = "&startindex=0&listsize=10";
    /**
     * Blanks the name and short-description criteria with match type 0 and appends the paging; a
     * search puts its own criterion before it.
     */
    private static final String FIND = "&srSkuType=0&srName=&srNameType=0&srShort=&srShortType=0" + LIST;

    @Test
    void theListSummaryAndNotebookShowTheSeededCoupons() throws Exception {
        // The Marketing menu's Coupons, as the site administrator sees it, opens the list frame.
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10001&userId=-1000");
        String list = Pages.content(browser, Pages.item(menu, "Coupons"));
        assertTrue(list.contains("name=\"5105\""), list);
        // The list must show 5105 before 5102, so the row order is part of the check.
        assertTrue(list.indexOf("name=\"5105\"") < list.indexOf("name=\"5102\""), list);
        assertFalse(list.contains("Bolt Box Coupon"), list);
        // A coupon's name opens its summary.
        String dialog = Pages.get(find(list, "<a href=\"javascript:top.setContent\\(&#39;Coupon Summary&#39;, &#39;([^&]*&amp;promoId=5105)&#39;, true\\)\">"
                + "Free Gloves Coupon</a>").replace("&amp;", "&"));
        String summary = Pages.get(frame(dialog, "CONTENTS"));
        assertTrue(summary.contains("<i>Free Gloves Coupon</i>"), summary);
        // The product row is matched with its exact CRLF and tab whitespace, so any template
        // spacing change fails it.
        assertTrue(summary.contains("<td id=\"WC_eCouponSummary_TableCell_1\">RG-GLOVE</td>\r\n\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_2\">1</td>"
                + "\r\n\t\t\t\t\r\n\t\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_3\">Yes</td>"), summary);
        assertTrue(summary.contains("<i>100</i>"), summary);
        assertTrue(summary.contains("Number of coupons offered:\r\n<i>3</i>"), summary);
        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=eCoupon.eCouponNotebook&promoId=5105&newECouponPromotion=false");
        assertTrue(notebook.contains("\"product\": new Array({\"productSKU\": \"RG-HOSE\", \"qty\": \"1\"}, {\"productSKU\": \"RG-GLOVE\", \"qty\": \"1\"})"), notebook);
        assertTrue(notebook.contains("\"shortDesc\": \"Free gloves with a garden hose\""), notebook);
        assertTrue(notebook.contains("\"visitedDescriptionForm\": true"), notebook);
        // The notebook copies every databean field into its model through this loop, which is why
        // the fields above appear as script literals.
        assertTrue(notebook.contains("for (var key in databean) put(key, databean[key]);"), notebook);
    }

    @Test
    void aCouponIsExpiredOnceItsEndHasPassedAndAnEndIn9999IsNone() throws Exception {
        // Sorted by end date, the list shows the status computed for each coupon.
        String list = Pages.content(Pages.browser(), SERVLET + "NewDynamicListView?ActionXMLFile=eCoupon.eCouponList&cmd=eCouponView&storeId=10001&orderby=enddate");
        // 5102 is listed as Expired and 5131 as Inactive.
        assertTrue(list.contains("status = \"Expired\" ; \r\n           \t\t\tresultArray[resultArrayIndex++].promoId = \"5102\""), list);
        assertTrue(list.contains("status = \"Inactive\" ; \r\n           \t\t\tresultArray[resultArrayIndex++].promoId = \"5131\""), list);
        // The end date in 9999 is shown as Never expires rather than as a date.
        assertTrue(list.contains("<td class=\"list_info1\">Never expires</td>"), list);
        // 5134 belongs to store 10002, so the request names that store.
        String expired = Pages.get(SERVLET + "eCouponSummaryView?promoId=5134&storeId=10002");
        assertTrue(expired.contains("document.write('Expired');"), expired);
        String always = Pages.get(SERVLET + "eCouponSummaryView?promoId=5132");
        assertTrue(always.contains("document.write('Always');"), always);
    }

    @Test
    void eachPurchaseConditionShowsItsOwnOffer() throws Exception {
        String order = Pages.get(SERVLET + "eCouponSummaryView?promoId=5131");
        // 5131 is an order-value coupon: a 75 USD minimum and a fixed 10 USD off, both formatted
        // by the page's script.
        assertTrue(order.contains("parent.numberToCurrency(\"75\",\"USD\",\"-1\")"), order);
        assertTrue(order.contains("document.write(\"<i>\" + parent.numberToCurrency(\"10\",\"USD\",\"-1\") + \"</i>\");"), order);
        assertTrue(order.contains("Maximum amount:"), order);
        assertTrue(order.contains("document.write(\"500\");"), order);
        // No maximum order amount, no limit on the coupons handed out.
        String noLimits = Pages.get(SERVLET + "eCouponSummaryView?promoId=5134&storeId=10002");
        assertFalse(noLimits.contains("Maximum amount:"), noLimits);
        assertTrue(noLimits.contains("document.write(\"300\");"), noLimits);
        // A coupon with no limit on how many are handed out shows Any number.
        assertTrue(Pages.get(SERVLET + "eCouponSummaryView?promoId=5105").contains("document.write('Any number');"));
        String category = Pages.get(SERVLET + "eCouponSummaryView?promoId=5132");
        // 5132 is tied to the Cookware category with a 200 USD amount.
        assertTrue(category.contains("<td id=\"WC_eCouponSummary_TableCell_5\">Cookware</td>"), category);
        assertTrue(category.contains("parent.numberToCurrency(\"200\",\"USD\",\"-1\")"), category);
        assertTrue(category.contains("<i>15</i>"), category);
        String product = Pages.get(SERVLET + "eCouponSummaryView?promoId=5133&storeId=10002");
        // 5133, in store 10002, is priced in EUR.
        assertTrue(product.contains("parent.numberToCurrency(\"5\",\"EUR\",\"-1\")"), product);
        String notebook = Pages.get(SERVLET + "NotebookView?XMLFile=eCoupon.eCouponNotebook&promoId=5131");
        assertTrue(notebook.contains("\"orderFixedAmt\": \"10\""), notebook);
        // The notebook model stores the order type as the number 1 and the fixed amount as the
        // string "10".
        assertTrue(notebook.contains("\"orderType\": 1"), notebook);
        assertTrue(notebook.contains("\"visitedOrderValueForm\": true"), notebook);
    }

    @Test
    void theCreateWizardsPanelsAddOnlyPublishedProductsAndCategoriesOfTheStore() throws Exception {
        HttpClient browser = Pages.browser();
        String wizard = Pages.get(browser, SERVLET + "WizardView?XMLFile=eCoupon.eCouponWizard&storeId=10002");
        // The wizard for store 10002 preselects EUR at index 0 of its currency array.
        assertTrue(wizard.contains("\"eCouponCurr\": \"EUR\", \"eCouponCurrSelectedIndex\": 0"), wizard);
        assertTrue(wizard.contains("\"storeCurrArray\": new Array(\"EUR\", \"USD\")"), wizard);
        assertTrue(wizard.contains("\"visitedDescriptionForm\": false"), wizard);
        // The product panel's Add opens the add dialog, whose OK asks the server about the typed part number.
        String products = Pages.get(browser, frame(Pages.get(browser, SERVLET
                + find(wizard, "page\\['url'\\] = '(NewDynamicListView\\?ActionXMLFile=eCoupon\\.eCouponProduct&cmd=eCouponWizProductView)';")), "basefrm"));
        // productAdd is the URL of the add dialog's CONTENTS frame; the tests append their query
        // with '?', so this URL must carry no query of its own.
        String productAdd = frame(Pages.get(browser, find(products, "\"(/webapp/wcs/tools/servlet/DialogView\\?XMLFile=eCoupon\\.eCouponProductAdd)\"")), "CONTENTS");
        assertTrue(Pages.get(browser, productAdd + "?productSku=RG-HOSE&productQty=2").contains("var leavePanel = true;"));
        // The SKU check is case-sensitive: rg-hose is rejected although RG-HOSE is accepted.
        assertTrue(Pages.get(browser, productAdd + "?productSku=rg-hose&productQty=2").contains("var isInvalid = true;"));
        // RG-GLOVE is not published.
        String glove = Pages.get(browser, productAdd + "?productSku=RG-GLOVE&productQty=1");
        assertTrue(glove.contains("var isInvalid = true;"), glove);
        assertTrue(glove.contains("alertDialog(\"No published product of this store has this SKU.\");"), glove);
        String categories = Pages.get(browser, frame(Pages.get(browser, SERVLET
                + find(wizard, "page\\['url'\\] = '(NewDynamicListView\\?ActionXMLFile=eCoupon\\.eCouponCategory&cmd=eCouponWizCategoryView)';")), "basefrm"));
        String categoryAdd = frame(Pages.get(browser, find(categories, "\"(/webapp/wcs/tools/servlet/DialogView\\?XMLFile=eCoupon\\.eCouponCategoryAdd)\"")), "CONTENTS");
        assertTrue(Pages.get(browser, categoryAdd + "?categoryIdentifier=Kitchen&minCatQty=2").contains("var leavePanel = true;"));
        // Clearance is marked for delete.
        assertTrue(Pages.get(browser, categoryAdd + "?categoryIdentifier=Clearance&minCatQty=2").contains("var isInvalid = true;"));
    }

    @Test
    void theFindDialogsOpenEmptyAndListWhatMatches() throws Exception {
        HttpClient browser = Pages.browser();
        // Opening the wizard first puts store 10002 in the session; the find dialogs then report
        // store_rn 10002 without being passed it.
        Pages.get(browser, SERVLET + "WizardView?XMLFile=eCoupon.eCouponWizard&storeId=10002");
        // As the add dialogs open them: no search yet, so the fields are empty; Find searches the session's store.
        String productFind = Pages.get(browser, frame(Pages.get(browser,
                find(Pages.get(browser, SERVLET + "eCouponWizProductAddView"), "\"(/webapp/wcs/tools/servlet/DialogView\\?XMLFile=eCoupon\\.eCouponProductFindDialog)\"")), "CONTENTS"));
        assertTrue(productFind.contains("document.productSearchForm.srSku.value = \"\";\r\n\tdocument.productSearchForm.srName.value = \"\";"
                + "\r\n\tdocument.productSearchForm.srShort.value = \"\";"), productFind);
        assertTrue(productFind.contains("urlparm.store_rn = \"10002\";"), productFind);
        String categoryFind = Pages.get(browser, frame(Pages.get(browser,
                find(Pages.get(browser, SERVLET + "eCouponWizCategoryAddView"), "\"(/webapp/wcs/tools/servlet/DialogView\\?XMLFile=eCoupon\\.eCouponCategoryFindDialog)\"")), "CONTENTS"));
        assertTrue(categoryFind.contains("document.categorySearchForm.srSku.value = \"\";\r\n\tdocument.categorySearchForm.srName.value = \"\";"
                + "\r\n\tdocument.categorySearchForm.srShort.value = \"\";"), categoryFind);
        // Find opens the list of matches with the criteria, as findProducts and findCategorys build it.
        String found = Pages.get(browser, frame(Pages.get(browser, SERVLET + "NewDynamicListView?ActionXMLFile=eCoupon.eCouponProductSearch"
                + "&cmd=eCouponProductSearchView&store_rn=10002&srLocation=2&srSku=hose" + FIND), "basefrm"));
        // A SKU search for hose lists RG-HOSE-25 with its entry id 30002.
        assertTrue(found.contains("name=\"RG-HOSE-25\" value=\"30002\""), found);
        String none = Pages.get(browser, frame(Pages.get(browser, SERVLET + "NewDynamicListView?ActionXMLFile=eCoupon.eCouponProductSearch"
                + "&cmd=eCouponProductSearchView&store_rn=10002&srLocation=2&srSku=nothing" + FIND), "basefrm"));
        assertTrue(none.contains("No products match the search."), none);
        String categories = Pages.get(browser, frame(Pages.get(browser, SERVLET + "NewDynamicListView?ActionXMLFile=eCoupon.eCouponCategorySearch"
                + "&cmd=eCouponCategorySearchView&store_rn=10002&srLocation=2&srSku=&srName=garden" + FIND), "basefrm"));
        // The category search leaves the SKU empty and searches by the name garden.
        assertTrue(categories.contains("<td class=\"list_info1\">Garden Tools</td>"), categories);
    }

    @Test
    void aCouponOfAnotherStoreOrAPromotionThatIsNoCouponIsNotFound() throws Exception {
        // 5133 belongs to store 10002, so asking for it under store 10001 fails with status 500.
        assertEquals(500, Pages.fetch(SERVLET + "eCouponSummaryView?promoId=5133&storeId=10001").statusCode());
        // 5101 is a promotion but no coupon.
        assertEquals(500, Pages.fetch(SERVLET + "eCouponSummaryView?promoId=5101").statusCode());
    }
}
