package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.checks;
import static tools.Pages.frame;
import static tools.Pages.panel;

import java.net.http.HttpClient;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Part rfq: requests for quote and the store's responses. */
class RfqTest {

    private static final String SERVLET = "/webapp/wcs/tools/servlet/";
    private static final String LIST = "&startindex=0&listsize=15";

    /** The url that a list's script opens for its button, the request id that it adds joined on. */
    private static String opened(String list, String xmlFile) {
        Matcher m = Pattern.compile("var rfqId = '(\\d+)';\\s*url = \"(/webapp/wcs/tools/servlet/DialogView\\?XMLFile=" + xmlFile
                + "&amp;requestId=)\" \\+ rfqId;").matcher(list);
        assertTrue(m.find(), list);
        return m.group(2) + m.group(1);
    }

    private static List<String> requests(String query) throws Exception {
        return checks(Pages.get("/webapp/wcs/tools/servlet/RFQRequestListView?storeId=10002" + query + LIST));
    }

    @Test
    void theRequestListResponseListAndResponseNotebookShowTheSeededRequestsAndResponses() throws Exception {
        String frame = Pages.get("/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqrequestlist&cmd=RFQRequestListView&storeId=10002");
        assertTrue(frame.contains("RFQRequestListView?ActionXMLFile=rfq.rfqrequestlist&amp;storeId=10002&amp;startindex=0&amp;listsize=15&amp;orderby=none&amp;view=all"), frame);
        String list = Pages.get("/webapp/wcs/tools/servlet/RFQRequestListView?storeId=10002&orderby=none&view=all" + LIST);
        assertEquals(List.of("14001;Active;;;false;false", "14002;Closed;;;false;false", "14004;Active;14003;;true;false",
                "14003;Next round;;14004;false;true"), checks(list));
        assertTrue(list.contains("<td class=\"list_info1\">Yearly supply of bolts &amp; helmets</td>"), list);
        assertTrue(list.contains("javascript:customerSummary(14002)\">mlee</a>"), list);
        String responses = Pages.get("/webapp/wcs/tools/servlet/RFQResponseList?rfqId=14001&storeId=10002&orderby=&view=all" + LIST);
        assertEquals(List.of("14102;Active", "14101;Draft"), checks(responses));
        assertTrue(responses.contains("<td class=\"list_info1\">Harbor full offer &lt;all products&gt;</td>"), responses);
        String general = Pages.get("/tools/rfq_n_response_general?storeId=10002&offerId=14101");
        assertTrue(general.contains("ffmcenterObj.response_ffmcenter_id = \"10103\";"), general);
        assertTrue(general.contains("<option value=\"10102\">"), general);
        String terms = Pages.get("/tools/rfq_n_response_terms?storeId=10002&offerId=14101&ActionXMLFile=rfq.rfqResponseTermsModifyList&startindex=0&listsize=20");
        assertTrue(terms.contains("Agreed: Dock 4, 7 to 11 a.m."), terms);
    }

    @Test
    void theListsViewsAndFindCriteriaChooseTheRequestsOfTheStore() throws Exception {
        // NAME and STATE sort ascending, the times descending.
        assertEquals(List.of("14001;Active;;;false;false", "14004;Active;14003;;true;false"), requests("&view=active&orderby=CREATETIME"));
        List<String> byName = requests("&view=all&orderby=NAME");
        assertEquals("14002;Closed;;;false;false", byName.get(3));
        assertEquals("14002;Closed;;;false;false", requests("&view=all&orderby=CLOSETIME").get(0));
        // Only "true" makes the name case insensitive; a state code of the find dialog is its state.
        assertEquals(List.of(), requests("&forfind=yes&name=acme"));
        assertEquals(3, requests("&forfind=yes&name=acme&casesensitive=true").size());
        String closed = Pages.get("/webapp/wcs/tools/servlet/RFQRequestListView?storeId=10002&forfind=yes&state=2" + LIST);
        assertEquals(List.of("14002;Closed;;;false;false"), checks(closed));
        assertTrue(closed.contains("parent.setoption(2);"), closed);
        // Created after a day: the draft request of that time stays out of the seller's list.
        assertEquals(List.of("14001;Active;;;false;false", "14002;Closed;;;false;false"), requests("&forfind=yes&createday=2026-6-1%2009:00:00"));
        assertEquals(List.of("14006;Active;;;false;false"),
                checks(Pages.get("/webapp/wcs/tools/servlet/RFQRequestListView?storeId=10001&view=all" + LIST)));
        assertEquals(List.of("14102;Active"), checks(Pages.get("/webapp/wcs/tools/servlet/RFQResponseList?rfqId=14001&view=1" + LIST)));
    }

    @Test
    void aResponsePairsTheRequestedProductsAndValuesWithWhatItOffers() throws Exception {
        String percentage = Pages.get("/tools/rfq_response_product_percentage_pricing_modify_list?storeId=10002&offerId=14101"
                + "&ActionXMLFile=rfq.rfqResponseProductPercentagePricingModifyList&startindex=0&listsize=20");
        // 14703 (yellow helmet, -10%) is answered with the plain helmet at -12%; 14704 is not answered.
        assertTrue(percentage.matches("(?s).*\"14703\",\\s*\"30105\",\\s*\"HS-HELMET-Y\".*\"-10\".*\"14802\",\\s*\"30104\",\\s*\"HS-HELMET\".*\"-12\".*"), percentage);
        assertTrue(percentage.contains("productObjList[1].respondToProduct = \"N\";"), percentage);
        String fixed = Pages.get("/tools/rfq_n_response_product_list_modify?storeId=10002&offerId=14101"
                + "&ActionXMLFile=rfq.rfqResponseProductFixedPricingModifyList&startindex=0&listsize=20");
        // The coating may be zinc or black oxide; the response offers zinc; its drawing replaces the buyer's.
        assertTrue(fixed.matches("(?s).*\"Coating\",\\s*\"1\",\\s*\"Equal to\",\\s*\"\",\\s*\"\",\\s*\"Zinc;Black oxide\",\\s*\"\",\\s*\"1\",\\s*\"Equal to\",\\s*\"\",\\s*\"\",\\s*\"Zinc\".*"), fixed);
        assertTrue(fixed.contains("\"bolt-head-M8.dwg\"") && fixed.contains("\"harbor-M8-head.dwg\""), fixed);
        String summary = Pages.get("/tools/rfq_request_summary_product_dialog?storeId=10002&rfqid=14001&rfqProdId=14702");
        assertTrue(summary.matches("(?s).*addDlistColumn\\(\"Color of the helmet shell\"\\);\\s*addDlistColumn\\(\"=\"\\);\\s*addDlistColumn\\(\"Yellow\"\\);.*"), summary);
        assertTrue(summary.contains("The product has no comments."), summary);
    }

    @Test
    void percentagePricesOnCategoriesPairTheRequestWithTheResponseAndNameTheCategorysEntries() throws Exception {
        String asked = Pages.get("/tools/rfq_response_category_adjustment_list?storeId=10002&requestId=14001"
                + "&ActionXMLFile=rfq.rfqResponseCategoryAdjustmentList&startindex=0&listsize=20");
        assertTrue(asked.contains("CatalogPPArray[0].categoryName=\"Fasteners\";"), asked);
        assertTrue(asked.contains("CatalogPPArray[1].req_synchronize=\"false\";"), asked);
        String answered = Pages.get("/tools/rfq_response_category_adjustment_modify_list?storeId=10002&offerId=14101"
                + "&ActionXMLFile=rfq.rfqResponseCategoryAdjustmentModifyList&startindex=0&listsize=20");
        assertTrue(answered.contains("CatalogPPArray[0].priceAdjustment=\"-6.5\";"), answered);
        assertTrue(answered.contains("CatalogPPArray[1].categoryName=\"Safety\";"), answered);
        assertTrue(answered.contains("CatalogPPArray[1].respondToCategory =\"N\";"), answered);
        String category = Pages.get("/tools/rfq_adjustment_category_summary_dialog?storeId=10002&rfqId=14001&categoryId=20023");
        assertTrue(category.contains("addDlistColumn(ToHTML(\"HS-HELMET\"));"), category);
        assertFalse(category.contains("HS-BOLT-M8\""), category);
    }

    @Test
    void anUnknownIdFailsAsTheHostsFindersDoUnlessThePageCatchesIt() throws Exception {
        String category = Pages.get("/tools/rfq_adjustment_category_summary_dialog?storeId=10002&rfqId=14001&categoryId=29999");
        assertTrue(category.contains("Error - javax.ejb.ObjectNotFoundException"), category);
        assertEquals(500, Pages.fetch("/tools/rfq_n_response_general?storeId=10002&offerId=14999").statusCode());
        assertEquals(500, Pages.fetch("/tools/rfq_request_summary_product_dialog?storeId=10002&rfqid=14999&rfqProdId=14701").statusCode());
    }

    @Test
    void theCreateResponseNotebookListsTheRequestedProductsAndKitsAndOpensTheirRespondDialogs() throws Exception {
        HttpClient browser = Pages.browser();
        // The request list's Respond opens the notebook for the checked request.
        String notebook = Pages.get(browser, SERVLET + "NotebookView?XMLFile=rfq.rfqResponseCreateNotebook&requestId=14001&storeId=10002");
        String fixed = Pages.get(browser, panel(notebook, "rfqProductFixedPricing", "requestId=14001"));
        assertTrue(fixed.contains("{name: \"rfqresponse\", label: \"Respond\", action: \"basefrm.ResponseEntry()\""), fixed);
        String products = Pages.get(browser, frame(fixed, "basefrm"));
        assertTrue(products.contains("ProductsArray[0].product_req_name=\"Hex Bolt M8\";")
                && products.contains("ProductsArray[1].product_req_name=\"Safety Helmet\";"), products);
        assertTrue(products.matches("(?s).*<body[^>]*>\\s*The request asks for these products at a fixed price\\..*"), products);
        assertTrue(products.contains("summary=\"The products that the request asks for at a fixed price"), products);
        // The bolt may be substituted: its dialog gets the request, and offers the store's quantity units.
        String dialog = Pages.get(browser, opened(products, "rfq\\.rfqResponseProductChangeablePriceQtRespond"));
        assertTrue(dialog.contains("<title>Respond to a Product at a Fixed Price</title>"), dialog);
        String contents = frame(dialog, "CONTENTS");
        assertTrue(contents.contains("requestId=14001&"), contents);
        String form = Pages.get(browser, contents);
        assertTrue(form.contains("document.write(\"BX\");") && form.contains("document.write(\"box\");"), form);

        String kits = Pages.get(browser, frame(Pages.get(browser, panel(notebook, "rfqDynamicKitPercentagePricing", "requestId=14001")), "basefrm"));
        assertTrue(kits.contains("ProductsArray[1].product_req_name=\"Mobile tool cart\";"), kits);
        String kit = Pages.get(browser, opened(kits, "rfq\\.rfqResponseDynamicKitChangeablePercentagePricingRespond"));
        assertTrue(kit.contains("<title>Respond to a Dynamic Kit at a Percentage Price</title>"), kit);
        assertTrue(Pages.get(browser, frame(kit, "CONTENTS")).contains("<h1>Respond to a Dynamic Kit at a Percentage Price</h1>"), kit);
        // The checked kit's configuration report shows the values that the buyer gave it.
        assertTrue(kits.contains("ProductsArray[0].req_productId=\"14707\";"), kits);
        String report = Pages.get(browser, SERVLET + "DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&rfqid=14001&rfqProdId=14707");
        String values = Pages.get(browser, frame(report, "CONTENTS"));
        assertTrue(values.matches("(?s).*addDlistColumn\\(\"Height of the rack\"\\);\\s*addDlistColumn\\(\"=\"\\);\\s*addDlistColumn\\(\"1\\.8\"\\);.*"), values);
    }

    @Test
    void theRequestListsFindDialogOffersTheStatesOfTheSellersRequests() throws Exception {
        String list = Pages.get(SERVLET + "NewDynamicListView?ActionXMLFile=rfq.rfqrequestlist&cmd=RFQRequestListView&storeId=10002");
        assertTrue(list.contains("{name: \"find\", label: \"Find\", action: \"basefrm.findRFQ()\", selection: \"none\"}"), list);
        String dialog = Pages.get(SERVLET + "DialogView?XMLFile=rfq.rfqfind&storeId=10002");
        assertTrue(dialog.contains("<title>Find Requests for Quote</title>"), dialog);
        String find = Pages.get(frame(dialog, "CONTENTS"));
        // The seller finds requests in the states that its list shows; a draft is the buyer's own.
        assertTrue(find.matches("(?s).*<option value=\"1\">Active\\s*<option value=\"2\">Closed\\s*<option value=\"3\">Completed\\s*<option value=\"4\">Next round.*"), find);
        assertFalse(find.contains("<option value=\"0\">"), find);
        assertTrue(find.contains("var msgInvalidSize = 'The text is too long.';"), find);
    }

    @Test
    void theAttachmentsPanelsListTheFilesOfTheRequestOrResponseAndOpenTheAddAndReplaceDialogs() throws Exception {
        HttpClient browser = Pages.browser();
        String created = Pages.get(browser, SERVLET + "NotebookView?XMLFile=rfq.rfqResponseCreateNotebook&requestId=14001&storeId=10002");
        String requestFiles = Pages.get(browser, frame(Pages.get(browser, panel(created, "attachments", "requestId=14001")), "basefrm"));
        assertTrue(requestFiles.contains("rfqAttachmentsArray[1].attachFilename = \"Yearly volumes 2027.xls\";"), requestFiles);
        assertTrue(requestFiles.contains("rfqAttachmentsArray[1].attachCopyFromRequest = \"1\";"), requestFiles);

        // The response list's Change opens the response's notebook.
        String changed = Pages.get(browser, SERVLET + "NotebookView?XMLFile=rfq.rfqResponseModifyNotebook&offerId=14101&storeId=10002");
        String frame = Pages.get(browser, panel(changed, "attachments", "offerId=14101"));
        assertTrue(frame.contains("{name: \"add\", label: \"Add\", action: \"basefrm.newEntry()\", selection: \"none\"}"), frame);
        assertTrue(frame.contains("{name: \"replace\", label: \"Replace\", action: \"basefrm.replaceEntry()\", selection: \"single\"}"), frame);
        String responseFiles = Pages.get(browser, frame(frame, "basefrm"));
        assertTrue(responseFiles.contains("rfqAttachmentsArray[0].attachFilename = \"Harbor offer terms.pdf\";"), responseFiles);
        assertFalse(responseFiles.contains("Acme plant map.pdf"), responseFiles);
        assertTrue(responseFiles.contains("var responseId = '14101';"), responseFiles);
        for (String xmlFile : new String[] {"rfq.rfqResponseAttachmentAdd", "rfq.rfqResponseAttachmentReplace"}) {
            String dialog = Pages.get(browser, SERVLET + "DialogView?XMLFile=" + xmlFile + "&responseId=14101");
            String upload = Pages.get(browser, frame(dialog, "CONTENTS"));
            assertTrue(upload.contains("<input type=\"hidden\" name=\"response_id\" value=\"14101\">"), upload);
        }
    }

    @Test
    void theCatalogEntrySearchLooksForEntriesOfTheRequestedTypeInTheStoresCatalogs() throws Exception {
        // A respond dialog's Find opens the search with the requested entry and the list that shows the results.
        String search = "DialogView?XMLFile=rfq.rfqResponseCatentrySearch&catentry_id=%d&redirectURL=/webapp/wcs/tools/servlet/NewDynamicListView"
                + "&redirectCmd=RFQResponseCatentrySearchResult&redirectXML=rfq.rfqResponseCatentrySearchResult&storeId=10002";
        HttpClient browser = Pages.browser();
        String dialog = Pages.get(browser, SERVLET + String.format(search, 30108));
        assertTrue(dialog.contains("<title>Find a Catalog Entry</title>"), dialog);
        String kit = Pages.get(browser, frame(dialog, "CONTENTS"));
        assertTrue(kit.contains("if (\"dynamicKit\" == \"package\") {"), kit);
        assertTrue(kit.contains("urlPara.storeId\t= \"10002\";"), kit);
        assertTrue(kit.matches("(?s).*<option value=\"10003\"\\s*>\\s*Harbor Supply Catalog\\s*<option value=\"10004\"\\s*>\\s*Contract Buyers Catalog.*"), kit);
        String item = Pages.get(browser, frame(Pages.get(browser, SERVLET + String.format(search, 30102)), "CONTENTS"));
        assertTrue(item.contains("if (\"item\" == \"package\") {"), item);
    }
}
