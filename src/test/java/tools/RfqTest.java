/*
 * Tests the store tools' request-for-quote pages over HTTP against seeded store data: the request
 * and response lists, notebooks, summaries, find dialogs, attachment panels and catalog entry
 * search. Several tests walk the pages as a user would. They fetch a page, then the frame, panel
 * or dialog url that page names, often through built, which evaluates the string concatenation a
 * page's script uses to make a url. A test that opens pages in turn reuses one HttpClient from
 * Pages.browser. Assertions match the exact markup and script text of the rendered pages, so
 * entities such as &amp; and the quote styles matter.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.checks;
import static tools.Pages.frame;
import static tools.Pages.panel;

import java.net.http.HttpClient;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Part rfq: requests for quote and the store's responses. */
class RfqTest {

    /**
     * Path prefix of the tools servlet views; built's start arguments begin with it so they match
     * the literal as the page's script writes it.
     */
    private static final String SERVLET = "/webapp/wcs/tools/servlet/";
    /**
     * Paging suffix for the first page of at most 15 rows; requests appends it after the caller's
     * query, so that query needs its own leading &.
     */
    private static final String LIST = "&startindex=0&listsize=15";

    /**
     * The url that a page's script builds from the literal that begins with start (in quotes) and what it
     * adds to it: further literals, and the values given for its variables.
     */
    private static String built(String page, String start, Map<String, String> values) {
        // Minus one steps back onto the quote that opens the literal, so start must sit right
        // after a quote; a missing start gives -1 - 1 = -2 and a start at index 0 gives -1, and
        // either fails the assertion below.
        int at = page.indexOf(start) - 1;
        assertTrue(at >= 0, start + " in " + page);
        // Each match is one token, either a single- or double-quoted literal (groups 1 and 2) or a
        // variable or expression such as f.state.value or encodeURIComponent(a) (group 3), then an
        // optional plus (group 4); \G pins each match to the index given to find, so tokens must
        // follow each other with only whitespace and pluses between them.
        Matcher m = Pattern.compile("\\G(?:'([^']*)'|\"([^\"]*)\"|([\\w.()]+))\\s*(\\+\\s*)?").matcher(page);
        StringBuilder url = new StringBuilder();
        // find(at) resets the matcher and starts exactly at at; if no token begins there the loop
        // ends and the url stops where it is.
        while (m.find(at)) {
            // Literals go in as written, entities such as &amp; included; a variable takes its
            // value from values.
            String value = m.group(3) == null ? (m.group(1) != null ? m.group(1) : m.group(2)) : values.get(m.group(3));
            // A variable missing from values fails here, with its name as the message.
            assertNotNull(value, m.group(3));
            url.append(value);
            // No plus after the token ends the expression: for
            // '...DialogView?XMLFile=rfq.x&amp;requestId=' + rfqId with rfqId 14001, the url ends
            // ...requestId=14001 after the second token.
            if (m.group(4) == null) {
                break;
            }
            // The next token starts right after the plus and the whitespace that the match
            // swallowed.
            at = m.end();
        }
        return url.toString();
    }

    /**
     * Fetches the request list of store 10002 with the given query and returns Pages.checks of it,
     * the per-row strings that the tests compare, in list order.
     */
    private static List<String> requests(String query) throws Exception {
        return checks(Pages.get("/webapp/wcs/tools/servlet/RFQRequestListView?storeId=10002" + query + LIST));
    }

    @Test
    void theRequestListResponseListAndResponseNotebookShowTheSeededRequestsAndResponses() throws Exception {
        // The seller's representative opens the list from the Sales menu.
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10002&userId=1004");
        String frame = Pages.get(browser, Pages.item(menu, "Requests for quote"));
        // The frame names the list view with its default paging, no ordering and view all, its
        // attribute keeping &amp; entities.
        assertTrue(frame.contains("RFQRequestListView?ActionXMLFile=rfq.rfqrequestlist&amp;startindex=0&amp;listsize=15&amp;orderby=none&amp;view=all"), frame);
        String list = Pages.get(browser, frame(frame, "basefrm"));
        // With the default ordering all four seeded requests of store 10002 appear, in this order.
        assertEquals(List.of("14001;Active;;;false;false", "14002;Closed;;;false;false", "14004;Active;14003;;true;false",
                "14003;Next round;;14004;false;true"), checks(list));
        assertTrue(list.contains("<td class=\"list_info1\">Yearly supply of bolts &amp; helmets</td>"), list);
        // The buyer column links through a script call that takes the request id.
        assertTrue(list.contains("javascript:customerSummary(14002)\">mlee</a>"), list);
        // Responses for the checked request, and the response list's Change, as their scripts write the urls.
        String responses = Pages.content(browser, built(list, SERVLET + "NewDynamicListView?ActionXMLFile=rfq.rfqresponselist&amp;haspp=",
                Map.of("haspp", "false", "rfqId", "14001")));
        // The response list of request 14001 holds two responses, the active one first.
        assertEquals(List.of("14102;Active", "14101;Draft"), checks(responses));
        assertTrue(responses.contains("<td class=\"list_info1\">Harbor full offer &lt;all products&gt;</td>"), responses);
        // The response list's script writes the notebook url with resId; 14101 is the draft
        // response.
        String notebook = Pages.get(browser, built(responses, SERVLET + "NotebookView?XMLFile=rfq.rfqResponseModifyNotebook", Map.of("resId", "14101")));
        String general = Pages.get(browser, frame(notebook, "CONTENTS"));
        // The general panel sets ffmcenterObj.response_ffmcenter_id to 10103 and still offers
        // 10102 as an option.
        assertTrue(general.contains("ffmcenterObj.response_ffmcenter_id = \"10103\";"), general);
        assertTrue(general.contains("<option value=\"10102\">"), general);
        String products = Pages.content(browser, panel(notebook, "rfqProductFixedPricing", "offerId=14101"));
        assertTrue(products.contains("\"Hex Bolt M8\",") && products.contains("productObjList[0].respondToProduct = \"Y\";"), products);
        // The terms list is fetched by its direct path rather than through a notebook panel.
        String terms = Pages.get("/tools/rfq_n_response_terms?storeId=10002&offerId=14101&ActionXMLFile=rfq.rfqResponseTermsModifyList&startindex=0&listsize=20");
        assertTrue(terms.contains("Agreed: Dock 4, 7 to 11 a.m."), terms);
    }

    @Test
    void theSummariesShowTheRequestWithItsProductsItsBuyerAndAResponseWithItsPrices() throws Exception {
        HttpClient browser = Pages.browser();
        // The request list whose scripts supply the summary urls below.
        String list = Pages.content(browser, SERVLET + "NewDynamicListView?ActionXMLFile=rfq.rfqrequestlist&cmd=RFQRequestListView&storeId=10002");
        // The summary dialog is a frameset; its CONTENTS frame holds the summary itself.
        String request = Pages.get(browser, frame(Pages.get(browser, built(list, SERVLET + "DialogView?XMLFile=rfq.requestSummary_active",
                Map.of("rfqId", "14001"))), "CONTENTS"));
        // The helmet row shows the requested percentage and quantity cells in sequence.
        assertTrue(request.contains("<td>Acme bolts and helmets 2027</td>") && request.contains("<a href=\"javascript:details(14703)\">Safety Helmet Yellow</a>"
                + "</td><td>HS-HELMET-Y</td><td>Products at a percentage price</td><td>-10%</td><td>60 each</td>"), request);
        String buyer = Pages.get(browser, frame(Pages.get(browser, built(list, SERVLET + "DialogView?XMLFile=rfq.rfqRequestCustomerSummary",
                Map.of("rfqId", "14001"))), "CONTENTS"));
        assertTrue(buyer.contains("<i>jsmith</i>") && buyer.contains("<i>john.smith@acme.example.com</i>"), buyer);
        // A draft's summary shows the products that it does not answer yet too.
        String responses = Pages.content(browser, SERVLET + "NewDynamicListView?ActionXMLFile=rfq.rfqresponselist&cmd=RFQResponseList&rfqId=14001");
        String draft = Pages.get(browser, frame(Pages.get(browser, built(responses, SERVLET + "DialogView?XMLFile=rfq.responseSummaryShowAllProducts_draft",
                Map.of("resId", "14101"))), "CONTENTS"));
        // The show-all-products variant lists the cart even though the draft does not answer it,
        // its offered cell left empty.
        assertTrue(draft.contains("<td>Zinc bolts only; helmets quoted separately.</td>") && draft.contains("<td>Mobile tool cart</td><td></td><td>-6%</td>")
                && draft.contains("<tr><td>Hex Bolt M8</td><td>Hex Bolt M8</td><td>0.35 EUR</td><td>0.32 EUR</td><td>500 box</td></tr>"), draft);
        // This start ends in &amp;, so built picks the plain summary url rather than the show-all
        // one.
        String active = Pages.get(browser, frame(Pages.get(browser, built(responses, SERVLET + "DialogView?XMLFile=rfq.responseSummary&amp;",
                Map.of("resId", "14102"))), "CONTENTS"));
        // Unlike the show-all view, the plain summary of the active response leaves out the
        // unanswered cart.
        assertTrue(active.contains("<td>Harbor full offer &lt;all products&gt;</td>") && !active.contains("Mobile tool cart"), active);
    }

    @Test
    void aPartialLastPageCountsInTheListsPageCount() throws Exception {
        // Four requests three to a page take two pages; one response takes one.
        String requests = Pages.get(SERVLET + "RFQRequestListView?storeId=10002&view=all&startindex=0&listsize=3");
        // Four rows at three per page give ceil(4 / 3) = 2 pages, so the partial last page counts.
        assertTrue(requests.contains("parent.set_t_item(4);\n  parent.set_t_page(2);"), requests);
        String responses = Pages.get(SERVLET + "RFQResponseList?rfqId=14001&view=1" + LIST);
        // One response at fifteen per page gives one page, not zero.
        assertTrue(responses.contains("parent.set_t_item(1);\n  parent.set_t_page(1);"), responses);
    }

    @Test
    void theListsViewsAndFindCriteriaChooseTheRequestsOfTheStore() throws Exception {
        // NAME and STATE sort ascending, the times descending.
        assertEquals(List.of("14001;Active;;;false;false", "14004;Active;14003;;true;false"), requests("&view=active&orderby=CREATETIME"));
        List<String> byName = requests("&view=all&orderby=NAME");
        // Ascending by name puts the closed request last of the four, at index 3.
        assertEquals("14002;Closed;;;false;false", byName.get(3));
        // Descending by close time puts the only closed request first.
        assertEquals("14002;Closed;;;false;false", requests("&view=all&orderby=CLOSETIME").get(0));
        // Only "true" makes the name case insensitive; a state code of the find dialog is its state.
        assertEquals(List.of(), requests("&forfind=yes&name=acme"));
        // With it, acme finds three of the four requests.
        assertEquals(3, requests("&forfind=yes&name=acme&casesensitive=true").size());
        String closed = Pages.get("/webapp/wcs/tools/servlet/RFQRequestListView?storeId=10002&forfind=yes&state=2" + LIST);
        assertEquals(List.of("14002;Closed;;;false;false"), checks(closed));
        // The page calls parent.setoption(2), passing the searched state back to its frame.
        assertTrue(closed.contains("parent.setoption(2);"), closed);
        // Created after a day: the draft request of that time stays out of the seller's list.
        assertEquals(List.of("14001;Active;;;false;false", "14002;Closed;;;false;false"), requests("&forfind=yes&createday=2026-6-1%2009:00:00"));
        // Store 10001 lists only its own request, 14006, and none of store 10002's.
        assertEquals(List.of("14006;Active;;;false;false"),
                checks(Pages.get("/webapp/wcs/tools/servlet/RFQRequestListView?storeId=10001&view=all" + LIST)));
        // view=1 keeps only the active response and leaves out draft 14101.
        assertEquals(List.of("14102;Active"), checks(Pages.get("/webapp/wcs/tools/servlet/RFQResponseList?rfqId=14001&view=1" + LIST)));
    }

    @Test
    void aResponsePairsTheRequestedProductsAndValuesWithWhatItOffers() throws Exception {
        String percentage = Pages.get("/tools/rfq_response_product_percentage_pricing_modify_list?storeId=10002&offerId=14101"
                + "&ActionXMLFile=rfq.rfqResponseProductPercentagePricingModifyList&startindex=0&listsize=20");
        // 14703 (yellow helmet, -10%) is answered with the plain helmet at -12%; 14704 is not answered.
        assertTrue(percentage.matches("(?s).*\"14703\",\\s*\"30105\",\\s*\"HS-HELMET-Y\".*\"-10\".*\"14802\",\\s*\"30104\",\\s*\"HS-HELMET\".*\"-12\".*"), percentage);
        // The second product row, 14704, is marked as not answered.
        assertTrue(percentage.contains("productObjList[1].respondToProduct = \"N\";"), percentage);
        String fixed = Pages.get("/tools/rfq_n_response_product_list_modify?storeId=10002&offerId=14101"
                + "&ActionXMLFile=rfq.rfqResponseProductFixedPricingModifyList&startindex=0&listsize=20");
        // The coating may be zinc or black oxide; the response offers zinc; its drawing replaces the buyer's.
        assertTrue(fixed.matches("(?s).*\"Coating\",\\s*\"1\",\\s*\"Equal to\",\\s*\"\",\\s*\"\",\\s*\"Zinc;Black oxide\",\\s*\"\",\\s*\"1\",\\s*\"Equal to\",\\s*\"\",\\s*\"\",\\s*\"Zinc\".*"), fixed);
        // The fixed price list carries both drawings, the requested one and the offered one.
        assertTrue(fixed.contains("\"bolt-head-M8.dwg\"") && fixed.contains("\"harbor-M8-head.dwg\""), fixed);
        String summary = Pages.get("/tools/rfq_request_summary_product_dialog?storeId=10002&rfqid=14001&rfqProdId=14702");
        // The product dialog writes each attribute as three columns: name, operator, value.
        assertTrue(summary.matches("(?s).*addDlistColumn\\(\"Color of the helmet shell\"\\);\\s*addDlistColumn\\(\"=\"\\);\\s*addDlistColumn\\(\"Yellow\"\\);.*"), summary);
        assertTrue(summary.contains("The product has no comments."), summary);
    }

    @Test
    void percentagePricesOnCategoriesPairTheRequestWithTheResponseAndNameTheCategorysEntries() throws Exception {
        HttpClient browser = Pages.browser();
        // Category adjustments as the request asks for them, looked up by requestId.
        String asked = Pages.get(browser, "/tools/rfq_response_category_adjustment_list?storeId=10002&requestId=14001"
                + "&ActionXMLFile=rfq.rfqResponseCategoryAdjustmentList&startindex=0&listsize=20");
        assertTrue(asked.contains("CatalogPPArray[0].categoryName=\"Fasteners\";"), asked);
        assertTrue(asked.contains("CatalogPPArray[1].req_synchronize=\"false\";"), asked);
        // The same list as response 14101 answers it, looked up by offerId.
        String answered = Pages.get("/tools/rfq_response_category_adjustment_modify_list?storeId=10002&offerId=14101"
                + "&ActionXMLFile=rfq.rfqResponseCategoryAdjustmentModifyList&startindex=0&listsize=20");
        // The response answers the first category at -6.5 and leaves the second unanswered.
        assertTrue(answered.contains("CatalogPPArray[0].priceAdjustment=\"-6.5\";"), answered);
        assertTrue(answered.contains("CatalogPPArray[1].categoryName=\"Safety\";"), answered);
        assertTrue(answered.contains("CatalogPPArray[1].respondToCategory =\"N\";"), answered);
        // The summary of the checked category, as the list's script opens it.
        String category = Pages.get(browser, frame(Pages.get(browser, built(asked, SERVLET + "DialogView?XMLFile=rfq.rfqAdjustmentCategorySummary",
                Map.of("checkedCatalogId", "20023"))), "CONTENTS"));
        // Category 20023 holds the plain helmet entry but not the M8 bolt.
        assertTrue(category.contains("addDlistColumn(ToHTML(\"HS-HELMET\"));"), category);
        assertFalse(category.contains("HS-BOLT-M8\""), category);
    }

    @Test
    void anUnknownIdFailsAsTheHostsFindersDoUnlessThePageCatchesIt() throws Exception {
        // This dialog catches the finder's exception and renders its class name in the page.
        String category = Pages.get("/tools/rfq_adjustment_category_summary_dialog?storeId=10002&rfqId=14001&categoryId=29999");
        assertTrue(category.contains("Error - javax.ejb.ObjectNotFoundException"), category);
        // These two pages let the failure through, so the server answers 500.
        assertEquals(500, Pages.fetch("/tools/rfq_n_response_general?storeId=10002&offerId=14999").statusCode());
        assertEquals(500, Pages.fetch("/tools/rfq_request_summary_product_dialog?storeId=10002&rfqid=14999&rfqProdId=14701").statusCode());
    }

    @Test
    void theCreateResponseNotebookListsTheRequestedProductsAndKitsAndOpensTheirRespondDialogs() throws Exception {
        HttpClient browser = Pages.browser();
        // The request list's Respond opens the notebook for the checked request.
        String list = Pages.content(browser, SERVLET + "NewDynamicListView?ActionXMLFile=rfq.rfqrequestlist&cmd=RFQRequestListView&storeId=10002");
        String notebook = Pages.get(browser, built(list, SERVLET + "NotebookView?XMLFile=rfq.rfqResponseCreateNotebook", Map.of("rfqId", "14001")));
        String fixed = Pages.get(browser, panel(notebook, "rfqProductFixedPricing", "requestId=14001"));
        // The fixed price panel's Respond calls ResponseEntry in its basefrm frame.
        assertTrue(fixed.contains("{name: \"rfqresponse\", label: \"Respond\", action: \"basefrm.ResponseEntry()\""), fixed);
        String products = Pages.get(browser, frame(fixed, "basefrm"));
        assertTrue(products.contains("ProductsArray[0].product_req_name=\"Hex Bolt M8\";")
                && products.contains("ProductsArray[1].product_req_name=\"Safety Helmet\";"), products);
        // The body opens with the introductory sentence before any other content.
        assertTrue(products.matches("(?s).*<body[^>]*>\\s*The request asks for these products at a fixed price\\..*"), products);
        assertTrue(products.contains("summary=\"The products that the request asks for at a fixed price"), products);
        // Each list keeps the checked product as anProduct; its Respond dialog (the first rows may be
        // substituted) shows that product's request and offer, asks for a quantity in the store's units, and
        // hands the list back under its own name.
        String[][] lists = {{"rfqProductFixedPricing", "rfqResponseProductChangeablePriceQtRespond", "allFixedPricingProducts", "Hex Bolt M8"},
                {"rfqDynamicKitFixedPricing", "rfqResponseDynamicKitChangeableFixedPricingRespond", "allFixedPricingDynamicKits", "Custom Storage Rack"},
                {"rfqDynamicKitPercentagePricing", "rfqResponseDynamicKitChangeablePercentagePricingRespond", "allPercentagePricingDynamicKits", "Custom Storage Rack"}};
        // Initialized before the loop so that afterwards it holds the last panel, the percentage
        // priced kits, which the report below reads.
        String listed = null;
        for (String[] l : lists) {
            // Each row gives the panel, the Respond dialog's XML file, the name the dialog hands
            // the list back under, and the first requested name.
            listed = Pages.content(browser, panel(notebook, l[0], "requestId=14001"));
            assertTrue(listed.contains("ProductsArray[0].product_req_name=\"" + l[3] + "\";") && listed.contains("top.saveData(anProduct,\"anProduct\");")
                    && listed.contains("var rfqId = '14001';"), listed);
            // The start ends in &amp;requestId= so that built picks the dialog url to which the
            // script appends rfqId.
            String dialog = Pages.get(browser, frame(Pages.get(browser,
                    built(listed, SERVLET + "DialogView?XMLFile=rfq." + l[1] + "&amp;requestId=", Map.of("rfqId", "14001"))), "CONTENTS"));
            // The dialog reads anProduct back with top.getData and shows both the requested and
            // the offered product names.
            assertTrue(dialog.contains("var anProduct = top.getData(\"anProduct\", 1);") && dialog.contains("row(\"Product name\", anProduct.product_req_name);")
                    && dialog.contains("row(\"Product name\", anProduct.product_name);"), dialog);
            // The unit options include box with code BX, and the list goes back under the name in
            // l[2].
            assertTrue(dialog.contains("<option value=\"BX\">box</option>") && dialog.contains("top.sendBackData(allProducts, \"" + l[2] + "\");"), dialog);
        }
        // The checked kit's configuration report shows the values that the buyer gave it.
        assertTrue(listed.contains("ProductsArray[0].req_productId=\"14707\";"), listed);
        // The report's url script uses both rfqId and rfqProdId; 14707 is the checked kit.
        String report = Pages.get(browser, built(listed, SERVLET + "DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport",
                Map.of("rfqId", "14001", "rfqProdId", "14707")));
        String values = Pages.get(browser, frame(report, "CONTENTS"));
        assertTrue(values.matches("(?s).*addDlistColumn\\(\"Height of the rack\"\\);\\s*addDlistColumn\\(\"=\"\\);\\s*addDlistColumn\\(\"1\\.8\"\\);.*"), values);
    }

    @Test
    void theRequestListsFindOffersTheStatesOfTheSellersRequestsAndListsTheRequestsOfItsCriterion() throws Exception {
        HttpClient browser = Pages.browser();
        String frame = Pages.get(browser, SERVLET + "NewDynamicListView?ActionXMLFile=rfq.rfqrequestlist&cmd=RFQRequestListView&storeId=10002");
        // Find needs no selection and calls findRFQ in the basefrm frame.
        assertTrue(frame.contains("{name: \"find\", label: \"Find\", action: \"basefrm.findRFQ()\", selection: \"none\"}"), frame);
        // Map.of() is enough only because the find dialog's url is all literals; any variable
        // would fail built's assertion.
        String dialog = Pages.get(browser, built(Pages.get(browser, frame(frame, "basefrm")), SERVLET + "DialogView?XMLFile=rfq.rfqfind", Map.of()));
        assertTrue(dialog.contains("<title>Find Requests for Quote</title>"), dialog);
        String find = Pages.get(browser, frame(dialog, "CONTENTS"));
        // The seller finds requests in the states that its list shows; a draft is the buyer's own.
        assertTrue(find.matches("(?s).*<option value=\"1\">Active\\s*<option value=\"2\">Closed\\s*<option value=\"3\">Completed\\s*<option value=\"4\">Next round.*"), find);
        assertFalse(find.contains("<option value=\"0\">"), find);
        // The dialog's script carries its message for too long a text.
        assertTrue(find.contains("var msgInvalidSize = 'The text is too long.';"), find);
        // Find lists the requests of the form's criterion: the status Closed, or "acme" in any case.
        String action = Pages.find(dialog, "name=\"find\" onclick=\"([^\"]*)\"").replace("&#39;", "'");
        // Keys are the script's expressions as they stand in the url concatenation, values what
        // the form would give them; a HashMap so that putAll can change them for the second
        // search.
        Map<String, String> form = new HashMap<>(Map.of("encodeURIComponent(f.name.value)", "", "f.casesensitive.checked", "false",
                "f.state.value", "2", "encodeURIComponent(c)", "", "encodeURIComponent(a)", ""));
        // First search: state 2 with an empty name and casesensitive false.
        String closed = Pages.content(browser, built(action, SERVLET + "NewDynamicListView", form));
        assertEquals(List.of("14002;Closed;;;false;false"), checks(closed));
        // Second search: acme with casesensitive true and no state, which finds three requests, as
        // the list's own find does.
        form.putAll(Map.of("encodeURIComponent(f.name.value)", "acme", "f.casesensitive.checked", "true", "f.state.value", ""));
        assertEquals(3, checks(Pages.content(browser, built(action, SERVLET + "NewDynamicListView", form))).size());
    }

    @Test
    void theAttachmentsPanelsListTheFilesOfTheRequestOrResponseAndOpenTheAddAndReplaceDialogs() throws Exception {
        HttpClient browser = Pages.browser();
        String created = Pages.get(browser, SERVLET + "NotebookView?XMLFile=rfq.rfqResponseCreateNotebook&requestId=14001&storeId=10002");
        String requestFiles = Pages.get(browser, frame(Pages.get(browser, panel(created, "attachments", "requestId=14001")), "basefrm"));
        // The request's second file is named with its spreadsheet file name.
        assertTrue(requestFiles.contains("rfqAttachmentsArray[1].attachFilename = \"Yearly volumes 2027.xls\";"), requestFiles);
        // The same file has attachCopyFromRequest set to 1.
        assertTrue(requestFiles.contains("rfqAttachmentsArray[1].attachCopyFromRequest = \"1\";"), requestFiles);

        // The response list's Change opens the response's notebook.
        String changed = Pages.get(browser, SERVLET + "NotebookView?XMLFile=rfq.rfqResponseModifyNotebook&offerId=14101&storeId=10002");
        String frame = Pages.get(browser, panel(changed, "attachments", "offerId=14101"));
        // Add needs no selection; Replace needs exactly one checked file.
        assertTrue(frame.contains("{name: \"add\", label: \"Add\", action: \"basefrm.newEntry()\", selection: \"none\"}"), frame);
        assertTrue(frame.contains("{name: \"replace\", label: \"Replace\", action: \"basefrm.replaceEntry()\", selection: \"single\"}"), frame);
        String responseFiles = Pages.get(browser, frame(frame, "basefrm"));
        assertTrue(responseFiles.contains("rfqAttachmentsArray[0].attachFilename = \"Harbor offer terms.pdf\";"), responseFiles);
        // A file that is not the response's stays out of the response's list.
        assertFalse(responseFiles.contains("Acme plant map.pdf"), responseFiles);
        assertTrue(responseFiles.contains("var responseId = '14101';"), responseFiles);
        // The Add and Replace dialogs both put the response id into the hidden response_id field
        // of their upload form.
        for (String xmlFile : new String[] {"rfq.rfqResponseAttachmentAdd", "rfq.rfqResponseAttachmentReplace"}) {
            String dialog = Pages.get(browser, built(responseFiles, SERVLET + "DialogView?XMLFile=" + xmlFile + "&amp;responseId=", Map.of("responseId", "14101")));
            String upload = Pages.get(browser, frame(dialog, "CONTENTS"));
            assertTrue(upload.contains("<input type=\"hidden\" name=\"response_id\" value=\"14101\">"), upload);
        }
    }

    @Test
    void theCatalogEntrySearchLooksForEntriesOfTheRequestedTypeInTheStoresCatalogs() throws Exception {
        // A respond dialog's Find opens the search with the requested entry and the list that shows the results.
        HttpClient browser = Pages.browser();
        // The percentage priced kit's respond dialog for request 14001, whose script writes the
        // search url.
        String respond = Pages.get(browser, SERVLET + "rfq_response_dynamickit_percentage_pricing_respond_modify_dialog?storeId=10002&requestId=14001");
        // Values for the variables of the search url, including where its results list goes; a
        // HashMap so that prodCatentryId can change for the second search.
        Map<String, String> entry = new HashMap<>(Map.of("prodCatentryId", "30108", "redirectURL", SERVLET + "NewDynamicListView",
                "redirectCmd", "RFQResponseCatentrySearchResult", "redirectXML", "rfq.rfqResponseCatentrySearchResult"));
        String dialog = Pages.get(browser, built(respond, SERVLET + "DialogView?XMLFile=rfq.rfqResponseCatentrySearch", entry));
        assertTrue(dialog.contains("<title>Find a Catalog Entry</title>"), dialog);
        String kit = Pages.get(browser, frame(dialog, "CONTENTS"));
        // For entry 30108 the dialog writes dynamicKit into its script as the literal compared
        // with package.
        assertTrue(kit.contains("if (\"dynamicKit\" == \"package\") {"), kit);
        // The store id goes into the search's url parameters.
        assertTrue(kit.contains("urlPara.storeId\t= \"10002\";"), kit);
        // The store's catalogs are offered, 10003 before 10004.
        assertTrue(kit.matches("(?s).*<option value=\"10003\"\\s*>\\s*Harbor Supply Catalog\\s*<option value=\"10004\"\\s*>\\s*Contract Buyers Catalog.*"), kit);
        entry.put("prodCatentryId", "30102");
        String item = Pages.get(browser, frame(Pages.get(browser, built(respond, SERVLET + "DialogView?XMLFile=rfq.rfqResponseCatentrySearch", entry)), "CONTENTS"));
        // For entry 30102 the same search writes item as the type instead.
        assertTrue(item.contains("if (\"item\" == \"package\") {"), item);
    }
}
