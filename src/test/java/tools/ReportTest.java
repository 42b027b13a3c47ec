/*
 * Gets the report input and setup views of the tools over HTTP. Each test checks that a page
 * writes into its script the store, language, account, contract or promotion that the request
 * named, or else a selector or the defaults. Bad ids must answer 500; this is checked through
 * Pages.fetch, since Pages.get throws on any status but 200. The last test follows menus with two
 * separate browsers, so the two menu sessions stay apart.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.frame;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** Part report: the report input views, the channel reports home and the periodic report setup. */
class ReportTest {

    private static final String SERVLET = "/webapp/wcs/tools/servlet/";

    /**
     * Checks the channel reports home page and a business intelligence input view for the store
     * and language asked.
     */
    @Test
    void theChannelReportsHomeAndTheBusinessIntelligencePagesReportOnTheStoreAsked() throws Exception {
        String home = Pages.get(SERVLET + "ChannelReportsHomeView?storeId=10001");
        assertTrue(home.contains("XMLFile=reporting.StorePerformanceReportDialog\">Store performance</a>"), home);
        // The storeId and langId of the query come out in reportInputData; the double space after
        // LanguageID is part of the match.
        String bi = Pages.get(SERVLET + "biOrderSummaryReportInputView?storeId=10002&langId=-2");
        assertTrue(bi.contains("reportInputData.LanguageID  = \"-2\";"), bi);
        assertTrue(bi.contains("reportInputData.StoreEnt_ID = \"10002\";"), bi);
    }

    /**
     * Checks that the order, return and limited PO reports name the account given.
     */
    @Test
    void theReportsByAccountNameTheAccountGiven() throws Exception {
        String orders = Pages.get(SERVLET + "OrdersByAccountReportInputView?storeId=10002&accountId=8001");
        assertTrue(orders.contains("accountNames[0] = \"Acme Buyers Account\";"), orders);
        // Both reports take the same query, so one loop checks that each names account 8002,
        // writes the store and leaves out the myAccounts selector.
        for (String report : new String[] {"ReturnsByAccount", "LimitedPOsByAccount"}) {
            String page = Pages.get(SERVLET + report + "ReportInputView?storeId=10002&accountId=8002");
            assertTrue(page.contains("accountNames[0] = \"Northwind Traders Account\";"), page);
            assertTrue(page.contains("reportInputData.StoreEnt_ID = \"10002\";"), page);
            assertFalse(page.contains("name=\"myAccounts\""), page);
        }
    }

    /**
     * Checks the contract reports, then the account reports with no account and with an account
     * that is not a number.
     */
    @Test
    void anAccountOrContractGivenSkipsTheSelectorAndNamesItsRow() throws Exception {
        String returns = Pages.get(SERVLET + "ReturnsByContractReportInputView?storeId=10002&contractId=8105");
        assertTrue(returns.contains("contractNames[0] = \"Northwind Supply Contract\";"), returns);
        // Given a contractId, the page writes no contract selector box.
        assertFalse(returns.contains("name=ContractHelperSelectBox"), returns);
        String orders = Pages.get(SERVLET + "OrdersByContractReportInputView?storeId=10002&contractId=8103");
        assertTrue(orders.contains("contractNames[0] = \"Acme Supply Agreement 2026\";"), orders);
        // Without an account the page takes its stand-in key and offers the account selector; an id
        // that is no number fails the page.
        String choose = Pages.get(SERVLET + "ReturnsByAccountReportInputView?storeId=10002");
        assertTrue(choose.contains("if(parent.get(\"accountId\") ==  null) onLoadAccounts(\"myAccounts\");"), choose);
        // An accountId that is no number answers 500.
        assertEquals(500, Pages.fetch(SERVLET + "LimitedPOsByAccountReportInputView?storeId=10002&accountId=x").statusCode());
    }

    @Test
    void theDiscountReportFollowsThePromotionsDisplayLevel() throws Exception {
        // An order promotion runs the order report; a product promotion offers revenue or volume.
        String order = Pages.get(SERVLET + "RuleBasedDiscountReportInputView?storeId=10001&calcodeId=5101");
        // Order promotion 5101 writes display level '1' and has no SalesVolumeRevenue choice.
        assertTrue(order.contains("var displayLevel = '1';"), order);
        assertTrue(order.contains("Shows the orders that received this order promotion"), order);
        assertFalse(order.contains("name=\"SalesVolumeRevenue\""), order);
        String item = Pages.get(SERVLET + "RuleBasedDiscountReportInputView?storeId=10002&calcodeId=5104");
        // Product promotion 5104 writes level '0' and offers the choice, with Sales revenue
        // checked.
        assertTrue(item.contains("var displayLevel = '0';"), item);
        assertTrue(item.contains("checked =\"checked\" id=\"WC_RuleBasedDiscountReportInputView_FormInput_salesVolume_In_SalesVolumeRevenue_1\" /> Sales revenue"), item);
        // A calcodeId with no row, asked without a storeId, answers 500.
        assertEquals(500, Pages.fetch(SERVLET + "RuleBasedDiscountReportInputView?calcodeId=9999").statusCode());
    }

    @Test
    void thePeriodicReportSetupShowsTheStoresSettingOrTheDefaults() throws Exception {
        // Store 10001 has its own setting, so the page writes its fiscal year and checks its
        // period values.
        String set = Pages.get(SERVLET + "PeriodicReportSetupView?storeId=10001");
        assertTrue(set.contains("var storeFiscalYear = \"04/01\";"), set);
        assertTrue(set.contains("value=\"Q\" checked"), set);
        assertTrue(set.contains("value=\"1\" checked"), set);
        // Store 10002 has no setting, so the page falls back to 01/01, M and 0.
        String defaults = Pages.get(SERVLET + "PeriodicReportSetupView?storeId=10002");
        assertTrue(defaults.contains("var storeFiscalYear = \"01/01\";"), defaults);
        assertTrue(defaults.contains("value=\"M\" checked"), defaults);
        assertTrue(defaults.contains("value=\"0\" checked"), defaults);
    }

    /**
     * Follows two users' menus: one user of store 10002 and the seller of store 10001.
     */
    @Test
    void theSalesMenuOpensTheReportsOfTheUsersRoles() throws Exception {
        HttpClient browser = Pages.browser();
        // User 1004 of store 10002 is not offered Channel reports or Periodic report delivery.
        String menu = Pages.menu(browser, "storeId=10002&userId=1004");
        assertFalse(menu.contains(">Channel reports<") || menu.contains(">Periodic report delivery<"), menu);
        String dialog = Pages.get(browser, Pages.item(menu, "Activity by buyer organization"));
        // The report's dialog is a frameset, and its CONTENTS frame holds the input view for store
        // 10002.
        String input = Pages.get(browser, frame(dialog, "CONTENTS"));
        assertTrue(input.contains("reportInputData.StoreEnt_ID = \"10002\";") && input.contains("<h1>Activity by buyer organization</h1>"), input);
        // A second browser keeps the seller's session apart from the first user's.
        HttpClient seller = Pages.browser();
        String sellerMenu = Pages.menu(seller, "storeId=10001&userId=-1000");
        String setup = Pages.get(seller, Pages.item(sellerMenu, "Periodic report delivery"));
        assertTrue(Pages.get(seller, frame(setup, "CONTENTS")).contains("var storeFiscalYear = \"04/01\";"), setup);
        assertTrue(Pages.get(seller, Pages.item(sellerMenu, "Channel reports"))
                .contains("XMLFile=reporting.StorePerformanceReportDialog"));
    }
}
