/*
 * Checks the contract and account tools pages of a running store server by fetching them over HTTP
 * and matching fragments of their HTML and script. Most tests fetch one page and assert that it
 * contains or lacks literal strings. Others chain requests: they pull a frame source, a panel URL
 * or a regex group out of one page and use it to build the next request. Tests that open a
 * notebook first reuse one HttpClient from Pages.browser for every step, so later panel requests
 * that pass no store or account rely on the notebook request coming first. Store 10002, contract
 * 8103 and account 8001 (Acme) carry the full terms, while account 8002 and contract 8105 serve as
 * the cases lacking them.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.find;
import static tools.Pages.frame;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** Part contract: contracts and customer accounts. */
class ContractTest {

    /**
     * Servlet prefix for the notebook, panel and dialog views; the summary and price pages use
     * bare /tools/ paths instead.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";
    /**
     * Query naming the Acme contract and account in store 10002 with langId -1; tests append
     * further parameters after it, each starting with &.
     */
    private static final String ACME = "storeId=10002&langId=-1&contractId=8103&accountId=8001";

    @Test
    void contractAndAccountSummariesShowTheirTerms() throws Exception {
        String contract = Pages.get("/tools/ContractSummary?" + ACME);
        for (String term : new String[] {"Acme Supply Agreement 2026", "Acme Buyers Inc.", "Key Accounts", "Invoice with shipment",
            "Restocking charge", "Refund by check", "Acme supply terms 2026.pdf", "Hex Bolt M8 x 100 (HS-BOLT-M8-100) -10%"}) {
            // Each term is its own assertion message, so a failure names the term that is missing.
            assertTrue(contract.contains(term), term);
        }
        // The minimum-approval text is matched with its exact CRLF line breaks and indentation,
        // because the page writes the 2500 EUR amount through a script call; any whitespace change
        // in the template fails this check.
        assertTrue(contract.contains("changeSpecialText('Orders of %1 or more need approval',\r\n                  false,\r\n"
                + "                  parent.numberToCurrency(2500, \"EUR\", \"-1\")"), contract);
        // The account summary takes only the store and account, with no contract.
        String account = Pages.get("/tools/AccountSummary?storeId=10002&accountId=8001");
        for (String term : new String[] {"Company VISA card", "'ACME-PO-1001'", "'ACME-BLANKET-2026'", "Welcome, Acme Buyers",
            "The account has a line of credit", "410 Freight Road"}) {
            assertTrue(account.contains(term), term);
        }
    }

    @Test
    void accountNotebookPanelsKeepTheStoreThatTheNotebookWasOpenedWith() throws Exception {
        // One client serves both requests: the customer panel is asked only for accountId, so
        // whatever it shows depends on the notebook having been opened first in the same client.
        java.net.http.HttpClient browser = Pages.browser();
        Pages.get(browser, VIEWS + "NotebookView?XMLFile=contract.AccountNotebook&storeId=10002&accountId=8001&accountEdit=true&org=3001");
        String customer = Pages.get(browser, VIEWS + "AccountCustomerOrganizationStaticView?accountId=8001");
        assertTrue(customer.contains("arm.org = \"2002\"") && customer.contains("<i>Acme Buyers Inc.</i>"), customer);
        String representative = Pages.get(browser, VIEWS + "AccountRepresentativeOrganizationPanelView");
        // The representative panel must name Harbor Supply Co. and not Riverside Retail Co.; the
        // absent name is how the test catches a panel that lost the notebook's store.
        assertTrue(representative.contains("Harbor Supply Co."), representative);
        assertFalse(representative.contains("Riverside Retail Co."), representative);
    }

    @Test
    void contractNotebookOpensOnTheContractsGeneralPanel() throws Exception {
        String notebook = Pages.get(VIEWS + "NotebookView?XMLFile=contract.ContractNotebook&" + ACME);
        // The notebook declares its Purchase orders page and frames the general panel first;
        // inside the src attribute the & is written as &amp;.
        assertTrue(notebook.contains("page.nlsName      = \"Purchase orders\";"), notebook);
        assertTrue(notebook.contains("src=\"ContractGeneralPanelView?XMLFile=contract.ContractNotebook&amp;storeId=10002"), notebook);
        // The title in French, escaped for the script string that fills the field.
        String general = Pages.get(VIEWS + "ContractGeneralPanelView?storeId=10002&langId=-2&contractId=8103&accountId=8001");
        // langId -2 selects the French title; the Java literal \\' means the page itself contains
        // \' inside the double-quoted script string.
        assertTrue(general.contains("Title.value = \"Accord d\\'approvisionnement Acme 2026\";"), general);
        assertTrue(general.contains("StartYear.value = \"2026\";"), general);
        assertTrue(general.contains("NeverExpires.checked = false;"), general);
    }

    @Test
    void paymentListLeavesTheCreditLineToTheFinancialPanel() throws Exception {
        String list = Pages.get(VIEWS + "ContractPaymentListView?" + ACME + "&startindex=0&listsize=10");
        assertTrue(list.contains("paymentList[index].name = \"VISA\";"), list);
        assertTrue(list.contains("paymentList[index].name = \"Invoice with shipment\";"), list);
        // The credit line must not be listed among the payment methods; it is asserted on the
        // financial panel next.
        assertFalse(list.contains("Line of credit"), list);
        String acme = Pages.get(VIEWS + "AccountFinancialPanelView?storeId=10002&accountId=8001&org=3001");
        assertTrue(acme.contains("afm.displayName = \"Acme credit line\";"), acme);
        assertTrue(acme.contains("<option value=\"9022\">Acme Accounts Payable"), acme);
        String northwind = Pages.get(VIEWS + "AccountFinancialPanelView?storeId=10002&accountId=8002&org=3002");
        // Account 8002 with org 3002 has no credit line, so its panel must not set allowCredit to
        // true.
        assertFalse(northwind.contains("afm.allowCredit=true;"), northwind);
    }

    @Test
    void accountNotebookFinancialPanelShowsTheLineOfCreditAndTheBillingAddressChosen() throws Exception {
        HttpClient browser = Pages.browser();
        String params = "XMLFile=contract.AccountNotebook&storeId=10002&langId=-1&accountId=8001&accountEdit=true&org=3001";
        String notebook = Pages.get(browser, VIEWS + "NotebookView?" + params);
        // The financial panel URL comes from the notebook page and the same params; its
        // financialBody frame holds the credit-line details.
        String financial = Pages.get(browser, Pages.panel(notebook, "accountNotebookFinancial", params));
        String credit = Pages.get(browser, frame(financial, "financialBody"));
        assertTrue(credit.contains("afm.displayName = \"Acme credit line\";"), credit);
        // the address chosen, as AddressFormDetailChange opens it
        String address = Pages.get(browser, Pages.opener(financial, "AccountFinancialAddressDetailPanelView?") + find(financial, "var params = \"([^\"]*)\";")
                + "&AddressId=" + find(credit, "<option value=\"(\\d+)\"[^>]*>Acme Accounts Payable"));
        assertTrue(address.contains("PO Box 7700"), address);
    }

    @Test
    void contractPriceComesFromItsPriceListElseFromItsCatalogFilter() throws Exception {
        // Four pricing paths: a custom price list gives 15.50; an entry filter of -10% gives
        // 28.80, which implies a base of 32.00; a category filter of -8% gives 36.80, which
        // implies 40.00; contract 8105 leaves 30101 at its master catalog price of 18.00.
        assertTrue(price("30102", "8103").contains("numberToCurrency(15.50, \"EUR\""), "custom price list");
        assertTrue(price("30103", "8103").contains("numberToCurrency(28.80, \"EUR\""), "entry filter -10%");
        assertTrue(price("30104", "8103").contains("numberToCurrency(36.80, \"EUR\""), "category filter -8%");
        assertTrue(price("30101", "8105").contains("numberToCurrency(18.00, \"EUR\""), "master catalog, no adjustment");
    }

    /**
     * This view spells its parameters catentryID and contractID, unlike the contractId the other
     * views use.
     */
    private static String price(String entry, String contract) throws Exception {
        return Pages.get("/tools/CatalogFilterPriceCalculation?storeId=10002&langId=-1&catentryID=" + entry + "&contractID=" + contract);
    }

    @Test
    void panelsSelectTheTermsThatTheContractNames() throws Exception {
        String addresses = Pages.get(VIEWS + "ContractShippingAddressPanelView?" + ACME);
        // The address the contract names, 9021, sits at option 1 of the selected list, while 9022
        // is offered only in the available list.
        assertTrue(addresses.contains("SelectedAddresses.options[1] = new Option(\"Acme Warehouse\",\"9021\""), addresses);
        assertTrue(addresses.contains("AvailableAddresses.options[0] = new Option(\"Acme Accounts Payable\",\"9022\""), addresses);
        // The approval minimum appears as the quoted string '2500', the same amount the contract
        // summary formats as currency.
        assertTrue(Pages.get(VIEWS + "ContractOrderApprovalPanelView?" + ACME).contains("coam.contractMinimumAmountValue = '2500';"));
        // Contract 8105 for account 8002 has no order approval, so the panel must not switch it
        // on.
        assertFalse(Pages.get(VIEWS + "ContractOrderApprovalPanelView?storeId=10002&contractId=8105&accountId=8002")
                .contains("coam.contractHasOrderApproval = true;"));
    }

    @Test
    void summariesSayWhichTermsAnAccountOrContractLacks() throws Exception {
        // Account 8002 lacks every optional term, so its summary shows the wording for each
        // missing one.
        String account = Pages.get("/tools/AccountSummary?storeId=10002&accountId=8002");
        for (String text : new String[] {"The account has no line of credit", "No invoices are sent", "No shipping modes named",
            "No remarks"}) {
            assertTrue(account.contains(text), text);
        }
        // Contract 9999 has no row, yet the summary still renders, with the empty-term wording.
        String unknown = Pages.get("/tools/ContractSummary?storeId=10002&contractId=9999");
        assertTrue(unknown.contains("No payment methods named"), unknown);
        // A contract with no row leaves the contract bean empty: the remarks panel opens with none.
        String remarks = Pages.get(VIEWS + "ContractRemarksView?storeId=10002&contractId=9999");
        assertTrue(remarks.contains("crm.remarks = \"\";"), remarks);
    }

    @Test
    void productSearchListsWhatMatchesAndSaysWhenNothingDoes() throws Exception {
        // srItemName is left last and empty, so each search only appends its text. listsize=2 caps
        // the page at two rows.
        String search = VIEWS + "ContractPricingCustomResultsTableView?storeId=10002&langId=-1&contractId=8103&catalogId=10003"
                + "&searchActionType=CE&startindex=0&listsize=2&srItemName=";
        String bolts = Pages.get(search + "bolt");
        // The two bolts listed are HS-BOLT-M8-100 and HS-BOLT-M8, and HS-BOLT-M8-50 must not be on
        // this page.
        assertTrue(bolts.contains("productIdentifier = \"HS-BOLT-M8-100\";") && bolts.contains("productIdentifier = \"HS-BOLT-M8\";")
                && !bolts.contains("HS-BOLT-M8-50"), bolts);
        assertTrue(Pages.get(search + "zzz").contains("No catalog entries match the search."));
    }

    @Test
    void accountNotebookCustomerPanelListsTheOrganizationsContactsAndShowsTheOneChosen() throws Exception {
        HttpClient browser = Pages.browser();
        String notebook = "NotebookView?XMLFile=contract.AccountNotebook&storeId=10002&langId=-1&accountId=8001&accountEdit=true&org=3001";
        Pages.get(browser, VIEWS + notebook);
        // The customer view gets the notebook's own parameters, everything after its '?'.
        String customer = Pages.get(browser, VIEWS + "AccountCustomerView?" + notebook.substring(notebook.indexOf('?') + 1));
        // the organization panel opens the contact selection with the account's organization and contact
        String selection = Pages.get(browser, VIEWS + "AccountCustomerContactSelectionPanelView?OrgId=" + find(customer, "acm.org = \"(\\d+)\";")
                + "&ContactId=" + find(customer, "acm.contact = \"(\\d+)\";"));
        // Contact 1001, the account's contact, is the option marked selected.
        assertTrue(selection.contains("<option value=\"1001\" selected>John Smith</option>"), selection);
        String detail = Pages.get(browser, VIEWS + "AccountCustomerContactDetailPanelView?ContactId=1001");
        assertTrue(detail.contains("200 Industrial Way<br>\nBuilding 3<br>\nDayton OH 45402<br>"), detail);
        assertTrue(detail.contains("acm.contactDN = \"uid=jsmith,ou=Acme Purchasing,o=Acme Buyers Inc.,o=Root Organization\";"), detail);
        // For org 3002 with an empty ContactId, its own contact is listed with none selected, and
        // Acme's contact is absent.
        String northwind = Pages.get(browser, VIEWS + "AccountCustomerContactSelectionPanelView?OrgId=3002&ContactId=");
        assertTrue(northwind.contains("<option value=\"1002\">Mei Lee</option>") && !northwind.contains("John Smith"), northwind);
        // no contact chosen: no address
        assertFalse(Pages.get(browser, VIEWS + "AccountCustomerContactDetailPanelView?ContactId=").contains("<p>"));
    }

    @Test
    void customPriceListFindsEntriesToPriceThroughItsFinder() throws Exception {
        HttpClient browser = Pages.browser();
        String params = "XMLFile=contract.ContractNotebook&" + ACME;
        Pages.get(browser, VIEWS + "NotebookView?" + params);
        // The catalog id is read from the general panel, as the page would pass it, rather than
        // hard-coded; the finder below confirms it is 10003.
        String catalogId = find(Pages.get(browser, VIEWS + "ContractGeneralPanelView?" + params), "ccdm.catalogId = \"(\\d+)\";");
        // The dynamic list view is a frameset; its basefrm frame holds the rows.
        String list = Pages.get(browser, frame(Pages.get(browser, VIEWS
                + "NewDynamicListView?ActionXMLFile=contract.ContractPricingCustomList&cmd=ContractPricingCustomListView&" + params), "basefrm"));
        assertTrue(list.contains("newCustomPriceTC.productIdentifier = \"HS-BOLT-M8-50\";"), list);
        // The list writes the custom price unformatted as 15.5, unlike the 15.50 of the price
        // calculation.
        assertTrue(list.contains("new CustomProductPrice(\"15.5\", \"EUR\", true);"), list);
        assertTrue(list.contains("newCustomPriceTC.productIdentifier = \"HS-HELMET-Y\";"), list);
        // Add: the finder, with the parameters that the list hands it
        String finder = Pages.get(browser, VIEWS + "PriceListProductFindDialogView?XMLFile=contract.PriceListProductFindDialog&catalogId=" + catalogId
                + "&contractId=8103&categoryId=&categoryDisplayText=&searchActionType=CE&searchSelectionType=CE&targetView=DialogView"
                + "&targetXML=contract.ContractPricingCustomResultsDialog");
        assertTrue(finder.contains("<input type=\"hidden\" name=\"catalogId\" value=\"10003\">"), finder);
        assertTrue(finder.contains("<input type=\"hidden\" name=\"targetXML\" value=\"contract.ContractPricingCustomResultsDialog\">"), finder);
        // With searchActionType CE, the finder offers an item name field and no category name
        // field.
        assertTrue(finder.contains("name=\"srItemName\"") && !finder.contains("name=\"srCategoryName\""), finder);
        // Find: the finder's fields, with XMLFile=targetXML, to its target
        String dialog = Pages.get(browser, VIEWS + "DialogView?XMLFile=contract.ContractPricingCustomResultsDialog&contractId=8103&catalogId="
                + catalogId + "&categoryId=&categoryDisplayText=&searchActionType=CE&searchSelectionType=CE&targetView=DialogView"
                + "&targetXML=contract.ContractPricingCustomResultsDialog&srItemSku=&srItemSkuType=LIKE&srItemName=helmet&srItemNameType=LIKE"
                + "&srItemShort=&srItemShortType=LIKE");
        // The results sit two frames deep: the dialog's CONTENTS frame, then its basefrm.
        String found = Pages.get(browser, frame(Pages.get(browser, frame(dialog, "CONTENTS")), "basefrm"));
        assertTrue(found.contains("productIdentifier = \"HS-HELMET\";") && found.contains("productIdentifier = \"HS-HELMET-Y\";"), found);
        // Only the helmet entries match, so neither bolt may appear.
        assertFalse(found.contains("HS-BOLT"), found);
        // the found list's Cancel takes its criteria back to the finder
        assertTrue(found.contains("urlparm.srItemName = \"helmet\";"), found);
        // Change: the price dialog of the row chosen
        assertTrue(frame(Pages.get(browser, VIEWS + "DialogView?XMLFile=contract.ContractPricingCustomDialog&pricelistId=1"), "CONTENTS")
                .contains("ContractPricingCustomPanelView?XMLFile=contract.ContractPricingCustomDialog&pricelistId=1"));
    }

    @Test
    void purchaseOrdersListTheAccountsOrdersAndTheDialogOffersTheStoresCurrencies() throws Exception {
        HttpClient browser = Pages.browser();
        String params = "XMLFile=contract.AccountNotebook&storeId=10002&langId=-1&accountId=8001&accountEdit=true&org=3001";
        Pages.get(browser, VIEWS + "NotebookView?" + params);
        // The purchase order list runs in the notebook's session and reads its rows from the
        // basefrm frame.
        String list = Pages.get(browser, frame(Pages.get(browser, VIEWS
                + "NewDynamicListView?ActionXMLFile=contract.ContractPurchaseOrderList&cmd=ContractPurchaseOrderListView&" + params), "basefrm"));
        assertTrue(list.contains("purchaseOrderList[0].po = \"ACME-PO-1001\";"), list);
        // The row's limit is formatted through parent.parent, two frames up from the list, as 5000
        // EUR.
        assertTrue(list.contains("purchaseOrderList[0].limit = parent.parent.numberToCurrency(5000, \"EUR\", \"-1\");"), list);
        assertTrue(list.contains("purchaseOrderList[2].po = \"ACME-BLANKET-2026\";"), list);
        // Row 2, the blanket order, has limit "-1" written as a plain string, not through
        // numberToCurrency.
        assertTrue(list.contains("purchaseOrderList[2].limit = \"-1\";"), list);
        // The capture group drops the servlet/ prefix from the dialog URL, and VIEWS adds the full
        // path back.
        String dialog = Pages.get(browser, VIEWS + find(list, "servlet/(DialogView\\?XMLFile=contract.ContractPurchaseOrderDialog)\";"));
        String panel = Pages.get(browser, frame(dialog, "CONTENTS"));
        assertTrue(panel.contains("storeCurrs[0] = \"EUR\";") && panel.contains("storeCurrs[1] = \"USD\";"), panel);
    }

    @Test
    void catalogFilterDialogsFollowTheirRequest() throws Exception {
        String publishing = Pages.get(VIEWS + "CatalogFilterDeploymentInProgressView?storeId=10002&contractId=8103&mode=deploymentInProgress&hosting=true");
        // With hosting=true and a contract, the page returns the contractId parameter and shows
        // the publishing message.
        assertTrue(publishing.contains("return \"&contractId=8103\";"), publishing);
        assertTrue(publishing.contains("The catalog filter is being published."), publishing);
        String noCatalog = Pages.get(VIEWS + "CatalogFilterDeploymentInProgressView?storeId=10002&mode=noSharedCatalog");
        // Mode noSharedCatalog swaps the publishing message for the no-catalog one.
        assertTrue(noCatalog.contains("The store shares no catalog") && !noCatalog.contains("is being published"), noCatalog);
        // The langId of the request reaches the dialog's script as lang_id.
        assertTrue(Pages.get(VIEWS + "CategoryIncludeDialogView?storeId=10002&langId=-2").contains("var lang_id = -2;"));
    }

    @Test
    void paymentDialogOffersTheStoresPoliciesWithTheVisaCardFormAndTheAccountsAddresses() throws Exception {
        HttpClient browser = Pages.browser();
        String list = Pages.get(browser, VIEWS + "ContractPaymentListView?" + ACME + "&startindex=0&listsize=10");
        // The pattern captures the whole dialog URL with its query, up to the closing quote.
        String dialog = Pages.get(browser, VIEWS + find(list, "servlet/(DialogView\\?XMLFile=contract.ContractPaymentDialog[^\"]*)\";"));
        String panel = Pages.get(browser, frame(dialog, "CONTENTS"));
        String policies = Pages.get(browser, frame(panel, "paymentSelectionBody"));
        assertTrue(policies.contains("policyNameArray[0]=\"StandardVisa\";"), policies);
        assertTrue(policies.contains("policyNameArray[2]=\"BillMeLater\";"), policies);
        // No Credit policy is offered here, matching the payment list, which leaves the credit
        // line out.
        assertFalse(policies.contains("\"Credit\""), policies);
        // choosing VISA shows its card form, as the panel's paymentFormDetailChange opens it
        String detail = Pages.get(browser, VIEWS + "ContractPaymentDialogPaymentPolicyDetailPanelView?" + find(panel, "var params = \"([^\"]*)\";")
                + "&paymentPolicy=" + find(policies, "snipFileNameArray\\[0\\]=\"(\\w+)\";") + ".jsp&cardBrand=" + find(policies, "brandArray\\[0\\]=\"(\\w+)\";"));
        assertTrue(detail.contains("NAME=\"cardNumber\""), detail);
        assertTrue(detail.contains("cardBrand.value=\"VISA\";"), detail);
        String addresses = Pages.get(browser, frame(panel, "AddressSelectionBody"));
        assertTrue(addresses.contains("<option value=\"9022\">Acme Accounts Payable</option>"), addresses);
        String payable = Pages.get(browser, VIEWS + "ContractPaymentDialogAddressDetailPanelView?AddressId=9022");
        assertTrue(payable.contains("PO Box 7700&nbsp;&nbsp;<br>"), payable);
        // no address chosen: the panel shows none
        String none = Pages.get(browser, VIEWS + "ContractPaymentDialogAddressDetailPanelView?AddressId=");
        // With no address chosen, no line ends in &nbsp;<br>.
        assertFalse(none.contains("&nbsp;<br>"), none);
    }

    @Test
    void productConstraintsBrowseShowsTheContractsCatalogTree() throws Exception {
        HttpClient browser = Pages.browser();
        String params = "XMLFile=contract.ContractNotebook&" + ACME;
        Pages.get(browser, VIEWS + "NotebookView?" + params);
        String constraints = Pages.get(browser, VIEWS + "ContractProductConstraintsPanelView?" + params);
        // The captured browse dialog URL is absolute, so it is fetched without the VIEWS prefix.
        String dialog = Pages.get(browser, find(constraints, "var url=\"(/webapp/wcs/tools/servlet/PriceListProductBrowseDialogView[^\"]*)\";"));
        String panel = Pages.get(browser, frame(dialog, "CONTENTS"));
        // the tree of the catalog that the contract's general panel names
        String catalogId = find(Pages.get(browser, VIEWS + "ContractGeneralPanelView?" + params), "ccdm.catalogId = \"(\\d+)\";");
        // The tree frame's URL leaves catalogId empty; replace inserts the general panel's id
        // after each catalogId=.
        String tree = Pages.get(browser, frame(panel, "tree").replace("catalogId=", "catalogId=" + catalogId));
        // Tree values are pipe-separated: node type (CG for the category, CE for the entry), id,
        // then owner 2002 and its distinguished name, then identifier and name.
        assertTrue(tree.contains("value=\"CG|20022|2002|Organization|o=Harbor Supply Co.,o=Root Organization||||Bolts|Bolts\""), tree);
        assertTrue(tree.contains("value=\"CE|30103|2002|Organization|o=Harbor Supply Co.,o=Root Organization||||HS-BOLT-M8-100|Hex Bolt M8 x 100\""), tree);
        // Nothing named Garden appears in this contract's tree.
        assertFalse(tree.contains("Garden"), tree);
    }
}
