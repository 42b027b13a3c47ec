package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.Db;

/** Part order: orders, customer service, returns and payments. */
class OrderTest {

    @Test
    void orderSummariesAndInvoiceShowASeededOrder() throws Exception {
        String b2c = Pages.get("/tools/OrderSummaryDetailsB2C?orderId=70001");
        assertTrue(b2c.contains("Garden Hose 25 ft") && b2c.contains("RG-GLOVE-M"), b2c);
        assertTrue(b2c.contains("var grandTotal = 175.17;"), b2c);
        assertTrue(b2c.contains("var orderLevelMenuAdjustment = -1*-2.00;") && b2c.contains("var orderLevelDiscount = 12.0 -"), b2c);
        assertTrue(b2c.contains("\"3 Shore Drive\"") && b2c.contains("794621310002"), b2c);
        assertTrue(b2c.contains("<i>************1234</i>") && b2c.contains("<i>Pay with a VISA card</i>"), b2c);
        assertTrue(b2c.contains("Customer asked to ship the hose to the lake house."), b2c);
        String b2b = Pages.get("/tools/OrderSummaryDetailsB2B?orderId=70011&storeId=10002");
        assertTrue(b2b.contains("<i>PO-4471</i>") && b2b.contains("<i>jsmith</i>"), b2b);
        assertTrue(b2b.contains("Acme Supply Agreement 2026") && b2b.contains("viewPAttributes('700111')"), b2b);
        assertTrue(b2b.contains("<i>Charge the order to the account&#39;s line of credit</i>")
                || b2b.contains("<i>Charge the order to the account's line of credit</i>"), b2b);
        String invoice = Pages.get("/tools/OrderInvoice?orderId=70011&storeId=10002");
        assertTrue(invoice.contains("<i>INV-2026-0411</i>") && invoice.contains("<i>INV-2026-0412</i>"), invoice);
        assertTrue(invoice.contains("<i>Nov 20, 2026</i>") && invoice.contains("194.70"), invoice);
    }

    @Test
    void orderCreationPagesListItemsPricesAndPayments() throws Exception {
        String items = Pages.get("/tools/OrderItemsPageB2B?firstOrderId=70013&customerId=1001&startindex=0&listsize=10&storeId=10002");
        assertTrue(items.contains("Subtotal [EUR] : €92.60"), items);
        assertTrue(items.contains("Acme Safety Gear Pricing") && items.contains("HS-BOLT-M8-100"), items);
        // Each contract's price, in the shopper's currency: the store's default one's, the Acme price list's.
        String products = Pages.get("/tools/OrderProductListB2B?customerId=1001&searchProductName=bolt&searchMaxMatches=100"
                + "&startindex=0&listsize=10&storeId=10002");
        assertTrue(products.contains("VALUE='8102' CHECKED onChange='updateCheckedItem(30102);'>$19.80"), products);
        assertTrue(products.contains("VALUE='8103'  onChange='updateCheckedItem(30102);'>$17.00"), products);
        // Items whose part number starts with rg-hose, in any case, by name, at most one.
        String found = Pages.get("/tools/OrderAddProductListB2C?customerId=1003&searchSKUNumber=rg-hose&skuSearchType=2"
                + "&searchType=item&searchMaxMatches=1");
        assertTrue(found.contains("return 1;") && found.contains("value=\"30002\""), found);
        // The payment methods that both contracts of the order allow, with the term's billing address.
        String payment = Pages.get("/tools/OrderPaymentSelection?firstOrderId=70013&multiOrder=false&displayPaymentFor=firstOrder"
                + "&storeId=10002");
        assertTrue(payment.contains("obj.policyId = \"8501\";") && payment.contains("obj.policyId = \"8504\";"), payment);
        assertFalse(payment.contains("obj.policyId = \"8502\";"), payment);
        assertTrue(payment.contains("obj[\"billingAddressId\"] = \"9022\";"), payment);
        String card = Pages.get("/tools/OrderPaymentResult?buyPageInfo=AmexCreditCard&cardBrand=American+Express"
                + "&displayPaymentFor=firstOrder");
        assertTrue(card.contains("VALUE=\"American Express\"") && card.contains(">September</option>"), card);
    }

    @Test
    void thePaymentServerStandInAnswersUnpaidOrNotAtAll() throws Exception {
        assertTrue(Pages.get("/tools/OrderSummaryDetailsB2C?orderId=70001").contains("<td><i>Not paid</i></td>"));
        assertTrue(Pages.get("/tools/OrderSummaryDetailsB2B?orderId=70012&storeId=10002").contains("<td><i>Not applicable</i></td>"));
        Db.update("UPDATE PMCONFIG SET OPERATIONAL = 0");
        try {
            String payment = Pages.get("/tools/OrderPaymentSelection?firstOrderId=70001&multiOrder=false&displayPaymentFor=firstOrder");
            assertFalse(payment.contains("obj.policyId = \"8506\";"), payment);
            assertTrue(payment.contains("obj.policyId = \"8507\";") && payment.contains("The payment server is not available."), payment);
            assertTrue(Pages.get("/tools/OrderSummaryDetailsB2C?orderId=70001").contains("<td><i>Not applicable</i></td>"));
        } finally {
            Db.update("UPDATE PMCONFIG SET OPERATIONAL = 1");
        }
    }

    @Test
    void proceedingWithOrdersSetsTheirStatus() throws Exception {
        // A backordered item in a store with available-to-promise inventory holds the order back.
        assertTrue(Pages.get("/tools/OrderPaymentProceed?orderId=70002,70003").contains("The orders were moved on to fulfillment."));
        assertTrue(Pages.get("/tools/OrderSummaryDetailsB2C?orderId=70002").contains("<td><i>B</i></td>"));
        assertTrue(Pages.get("/tools/OrderSummaryDetailsB2C?orderId=70003").contains("<td><i>C</i></td>"));
        assertTrue(Pages.get("/tools/OrderPaymentProceed?orderId=70011").contains("could not be moved on"));
    }

    @Test
    void pagesShowTheirOwnMessagesForMissingData() throws Exception {
        assertTrue(Pages.get("/tools/OrderInvoice?storeId=10002").contains("The order has no invoices."));
        assertTrue(Pages.get("/tools/OrderInvoice?orderId=79999&storeId=10002").contains("The order has no invoices."));
        assertTrue(Pages.get("/tools/OrderItemPAttributes?orderItemId=700112").contains("The item has no personalization attributes."));
        String noComments = Pages.get("/tools/OrderSummaryDetailsB2B?orderId=70012&storeId=10002");
        assertTrue(noComments.contains("No comments have been entered."), noComments);
        assertTrue(Pages.get("/tools/CancelOrder?selectedOrders=70001").contains("emailAddress.value = \"karen.brown@example.org\""));
        assertTrue(Pages.get("/tools/CancelOrder?selectedOrders=79999").contains("emailAddress.value = \"\""));
    }

    @Test
    void onlyTheCustomerOrAnAdministratorReadsAnOrder() throws Exception {
        String path = "/tools/OrderItemsPageB2B?firstOrderId=70013&startindex=0&listsize=10&storeId=10002&userId=";
        assertEquals(200, Pages.fetch(path + "1001").statusCode());
        assertEquals(200, Pages.fetch(path + "-1000").statusCode());
        assertEquals(500, Pages.fetch(path + "1002").statusCode());
    }

    @Test
    void shopperPagesShowSeededShoppers() throws Exception {
        String summary = Pages.get("/tools/ShopperSummaryB2BDialog?shrfnbr=1002&locale=en_US&account=8002&storeId=10002");
        assertTrue(summary.contains("Northwind Traders Account") && summary.contains("Revoked"), summary);
        String profile = Pages.get("/tools/PropertyProfile?shrfnbr=1003&locale=en_US");
        assertTrue(profile.contains("kbrown") && profile.contains("Dec 10, 2026, 8:10 PM"), profile);
        assertTrue(Pages.get("/tools/CSROrderSearchB2C?customerId=1003").contains("value=\"kbrown\""));
        String guest = Pages.get("/tools/OrderPlaceGuestOrderInit");
        String id = guest.replaceAll("(?s).*customerId=\"\\+\"(\\d+)\".*", "$1");
        assertEquals("G", Db.one("SELECT REGISTERTYPE FROM USERS WHERE USERS_ID = ?", Long.valueOf(id)).get("REGISTERTYPE"), guest);
    }
}
