package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Part contract: contracts and customer accounts. */
class ContractTest {

    private static final String VIEWS = "/webapp/wcs/tools/servlet/";
    private static final String ACME = "storeId=10002&langId=-1&contractId=8103&accountId=8001";

    @Test
    void contractAndAccountSummariesShowTheirTerms() throws Exception {
        String contract = Pages.get("/tools/ContractSummary?" + ACME);
        for (String term : new String[] {"Acme Supply Agreement 2026", "Acme Buyers Inc.", "Key Accounts", "Invoice with shipment",
            "Restocking charge", "Refund by check", "Acme supply terms 2026.pdf", "Hex Bolt M8 x 100 (HS-BOLT-M8-100) -10%"}) {
            assertTrue(contract.contains(term), term);
        }
        assertTrue(contract.contains("changeSpecialText('Orders of %1 or more need approval',\r\n                  false,\r\n"
                + "                  parent.numberToCurrency(2500, \"EUR\", \"-1\")"), contract);
        String account = Pages.get("/tools/AccountSummary?storeId=10002&accountId=8001");
        for (String term : new String[] {"Company VISA card", "'ACME-PO-1001'", "'ACME-BLANKET-2026'", "Welcome, Acme Buyers",
            "Financial credit line allowed", "410 Freight Road"}) {
            assertTrue(account.contains(term), term);
        }
    }

    @Test
    void accountNotebookPanelsKeepTheStoreThatTheNotebookWasOpenedWith() throws Exception {
        java.net.http.HttpClient browser = Pages.browser();
        Pages.get(browser, VIEWS + "NotebookView?XMLFile=contract.AccountNotebook&storeId=10002&accountId=8001&accountEdit=true&org=3001");
        String customer = Pages.get(browser, VIEWS + "AccountCustomerOrganizationStaticView?accountId=8001");
        assertTrue(customer.contains("arm.org = \"2002\"") && customer.contains("<i>Acme Buyers Inc.</i>"), customer);
        String representative = Pages.get(browser, VIEWS + "AccountRepresentativeOrganizationPanelView");
        assertTrue(representative.contains("Harbor Supply Co."), representative);
        assertFalse(representative.contains("Riverside Retail Co."), representative);
    }

    @Test
    void contractNotebookOpensOnTheContractsGeneralPanel() throws Exception {
        String notebook = Pages.get(VIEWS + "NotebookView?XMLFile=contract.ContractNotebook&" + ACME);
        assertTrue(notebook.contains("page.nlsName      = \"Purchase orders\";"), notebook);
        assertTrue(notebook.contains("src=\"ContractGeneralPanelView?XMLFile=contract.ContractNotebook&amp;storeId=10002"), notebook);
        // The title in French, escaped for the script string that fills the field.
        String general = Pages.get(VIEWS + "ContractGeneralPanelView?storeId=10002&langId=-2&contractId=8103&accountId=8001");
        assertTrue(general.contains("Title.value = \"Accord d\\'approvisionnement Acme 2026\";"), general);
        assertTrue(general.contains("StartYear.value = \"2026\";"), general);
        assertTrue(general.contains("NeverExpires.checked = false;"), general);
    }

    @Test
    void paymentListLeavesTheCreditLineToTheFinancialPanel() throws Exception {
        String list = Pages.get(VIEWS + "ContractPaymentListView?" + ACME + "&startindex=0&listsize=10");
        assertTrue(list.contains("paymentList[index].name = \"VISA\";"), list);
        assertTrue(list.contains("paymentList[index].name = \"Invoice with shipment\";"), list);
        assertFalse(list.contains("Line of credit"), list);
        String acme = Pages.get(VIEWS + "AccountFinancialPanelView?storeId=10002&accountId=8001&org=3001");
        assertTrue(acme.contains("afm.displayName = \"Acme credit line\";"), acme);
        assertTrue(acme.contains("<option value=\"9022\">Acme Accounts Payable"), acme);
        String northwind = Pages.get(VIEWS + "AccountFinancialPanelView?storeId=10002&accountId=8002&org=3002");
        assertFalse(northwind.contains("afm.allowCredit=true;"), northwind);
    }

    @Test
    void contractPriceComesFromItsPriceListElseFromItsCatalogFilter() throws Exception {
        assertTrue(price("30102", "8103").contains("numberToCurrency(15.50, \"EUR\""), "custom price list");
        assertTrue(price("30103", "8103").contains("numberToCurrency(28.80, \"EUR\""), "entry filter -10%");
        assertTrue(price("30104", "8103").contains("numberToCurrency(36.80, \"EUR\""), "category filter -8%");
        assertTrue(price("30101", "8105").contains("numberToCurrency(18.00, \"EUR\""), "master catalog, no adjustment");
    }

    private static String price(String entry, String contract) throws Exception {
        return Pages.get("/tools/CatalogFilterPriceCalculation?storeId=10002&langId=-1&catentryID=" + entry + "&contractID=" + contract);
    }

    @Test
    void panelsSelectTheTermsThatTheContractNames() throws Exception {
        String addresses = Pages.get(VIEWS + "ContractShippingAddressPanelView?" + ACME);
        assertTrue(addresses.contains("SelectedAddresses.options[1] = new Option(\"Acme Warehouse\",\"9021\""), addresses);
        assertTrue(addresses.contains("AvailableAddresses.options[0] = new Option(\"Acme Accounts Payable\",\"9022\""), addresses);
        assertTrue(Pages.get(VIEWS + "ContractOrderApprovalPanelView?" + ACME).contains("coam.contractMinimumAmountValue = '2500';"));
        assertFalse(Pages.get(VIEWS + "ContractOrderApprovalPanelView?storeId=10002&contractId=8105&accountId=8002")
                .contains("coam.contractHasOrderApproval = true;"));
    }

    @Test
    void termsThatAreMissingShowThePagesOwnTexts() throws Exception {
        String account = Pages.get("/tools/AccountSummary?storeId=10002&accountId=8002");
        for (String text : new String[] {"Financial credit line not allowed", "Invoicing not allowed", "Shipping modes not allowed",
            "Account remarks not allowed"}) {
            assertTrue(account.contains(text), text);
        }
        String unknown = Pages.get("/tools/ContractSummary?storeId=10002&contractId=9999");
        assertTrue(unknown.contains("Payment list not allowed"), unknown);
        // A contract with no row leaves the contract bean empty: the remarks panel opens with none.
        String remarks = Pages.get(VIEWS + "ContractRemarksView?storeId=10002&contractId=9999");
        assertTrue(remarks.contains("crm.remarks = \"\";"), remarks);
    }

    @Test
    void productSearchListsWhatMatchesAndSaysWhenNothingDoes() throws Exception {
        String search = VIEWS + "ContractPricingCustomResultsTableView?storeId=10002&langId=-1&contractId=8103&catalogId=10003"
                + "&searchActionType=CE&startindex=0&listsize=2&srItemName=";
        String bolts = Pages.get(search + "bolt");
        assertTrue(bolts.contains("HS-BOLT-M8-100") && bolts.contains("HS-BOLT-M8") && !bolts.contains("HS-BOLT-M8-50"), bolts);
        assertTrue(Pages.get(search + "zzz").contains("Contract product search empty"));
    }
}
