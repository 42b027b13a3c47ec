/*
 * Exercises the order, customer service, return and payment tool pages over HTTP against seeded
 * stores, customers, accounts and orders, and checks literal fragments of their HTML and script.
 * The wizard tests read the panel names from the wizard page, then open each panel with the panel,
 * opener and frame helpers and append the model's query values, as the items list would leave
 * them. The two private helpers use regexes to pull a wizard's panel names and an address list's
 * row nicknames out of a page. One test moves orders 70002 and 70003 on through
 * OrderPaymentProceed, and the card form checks depend on the current year.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.frame;
import static tools.Pages.opener;
import static tools.Pages.panel;

import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Part order: orders, customer service, returns and payments. */
class OrderTest {

    /**
     * Prefix of the tool servlet paths; every view name in this class is appended to it.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    /**
     * Reads the consumer and business summaries and the invoice of seeded orders 70001 and 70011,
     * checking items, totals, addresses, payment and comments.
     */
    @Test
    void orderSummariesAndInvoiceShowASeededOrder() throws Exception {
        String b2c = Pages.get("/tools/OrderSummaryDetailsB2C?orderId=70001");
        assertTrue(b2c.contains("Garden Hose 25 ft") && b2c.contains("RG-GLOVE-M"), b2c);
        // The grand total is written into the script as a number literal, so the check depends on
        // exact formatting.
        assertTrue(b2c.contains("var grandTotal = 175.17;"), b2c);
        // The menu adjustment is rendered as the expression -1*-2.00, and only the start of the
        // discount expression, "12.0 -", is checked.
        assertTrue(b2c.contains("var orderLevelMenuAdjustment = -1*-2.00;") && b2c.contains("var orderLevelDiscount = 12.0 -"), b2c);
        assertTrue(b2c.contains("\"3 Shore Drive\"") && b2c.contains("794621310002"), b2c);
        // The card number is masked so that only its last four digits show.
        assertTrue(b2c.contains("<i>************1234</i>") && b2c.contains("<i>Pay with a VISA card</i>"), b2c);
        assertTrue(b2c.contains("Customer asked to ship the hose to the lake house."), b2c);
        String b2b = Pages.get("/tools/OrderSummaryDetailsB2B?orderId=70011&storeId=10002");
        assertTrue(b2b.contains("<i>PO-4471</i>") && b2b.contains("<i>jsmith</i>"), b2b);
        assertTrue(b2b.contains("Acme Supply Agreement 2026") && b2b.contains("viewPAttributes('700111')"), b2b);
        // Both the HTML-escaped and the raw apostrophe are accepted, whichever way the page writes
        // it.
        assertTrue(b2b.contains("<i>Charge the order to the account&#39;s line of credit</i>")
                || b2b.contains("<i>Charge the order to the account's line of credit</i>"), b2b);
        String invoice = Pages.get("/tools/OrderInvoice?orderId=70011&storeId=10002");
        assertTrue(invoice.contains("<i>INV-2026-0411</i>") && invoice.contains("<i>INV-2026-0412</i>"), invoice);
        // The invoice shows both invoice numbers, the formatted date and the amount 194.70.
        assertTrue(invoice.contains("<i>Nov 20, 2026</i>") && invoice.contains("194.70"), invoice);
    }

    /**
     * Walks the business order wizard for customer 1001 in store 10002: the panel list, the items
     * list and its paging, the adjustment and payment panels, quick add, and product search.
     */
    @Test
    void aBusinessOrderIsWalkedThroughItsWizardToItsPayment() throws Exception {
        HttpClient browser = Pages.browser();
        String wizard = Pages.get(browser, VIEWS + "WizardView?XMLFile=order.createOrderB2B&customerId=1001&storeId=10002");
        // The wizard's script declares three panels, in this order.
        assertEquals(List.of("productsPage", "AdjustmentPage", "selectPaymentOptionTab"), panels(wizard));
        assertTrue(Pages.get(browser, frame(wizard, "CONTENTS")).contains("var customerId = \"1001\";"));
        // The list that OrderPlaceOrderInitB2B sends the wizard to, with the buttons of its definition.
        String list = Pages.get(browser, VIEWS + "NewDynamicListView?ActionXMLFile=order.orderItemsPageB2B&cmd=OrderItemsPageB2B"
                + "&firstOrderId=70013&secondOrderId=&customerId=1001");
        // The list page writes its buttons as script objects from the list's definition; quick add
        // and remove are checked.
        assertTrue(list.contains("{name: \"quickAdd\", label: \"Quick Add\", action: \"basefrm.quickAddItems()\"")
                && list.contains("{name: \"removeProducts\", label: \"Remove\""), list);
        // The rows are in the list's frame named basefrm, not in the list page itself.
        String items = Pages.get(browser, frame(list, "basefrm"));
        // The subtotal of order 70013 is shown in EUR with the euro sign.
        assertTrue(items.contains("Subtotal [EUR] : \u20ac92.60"), items);
        assertTrue(items.contains("Acme Safety Gear Pricing") && items.contains("HS-BOLT-M8-100"), items);
        // A page of the list holds at most listsize rows; the list's frame pages through the rest.
        assertEquals(List.of("700111"), Pages.checks(Pages.content(browser, VIEWS + "NewDynamicListView?ActionXMLFile=order.orderItemsPageB2B"
                + "&cmd=OrderItemsPageB2B&firstOrderId=70011&customerId=1001&listsize=1")));
        // The later panels open their pages with the ids that the items list put in the model's order.
        String model = "1001&firstOrderId=70013";
        // Panel page, then its opener URL plus the model, then the redirect page's
        // orderAdjustmentContent frame, which holds the adjustment form.
        String adjustments = Pages.get(browser, frame(Pages.get(browser, opener(Pages.get(browser, panel(wizard, "AdjustmentPage", "")),
                "OrderAdjustmentRedirectB2B?") + model), "orderAdjustmentContent"));
        assertTrue(adjustments.contains("<h2>Order 70013</h2>") && adjustments.contains("Subtotal [EUR]: 92.60"), adjustments);
        // The payment methods that both contracts of the order allow, with the term's billing address.
        String payment = Pages.get(browser, frame(Pages.get(browser, opener(Pages.get(browser, panel(wizard, "selectPaymentOptionTab", "")),
                "OrderPaymentPageB2B?") + model), "OrderPaymentSelection"));
        // Policies 8501 and 8504 are offered for the order, and 8502 is not.
        assertTrue(payment.contains("obj.policyId = \"8501\";") && payment.contains("obj.policyId = \"8504\";"), payment);
        assertFalse(payment.contains("obj.policyId = \"8502\";"), payment);
        // The payment entry carries billing address 9022.
        assertTrue(payment.contains("obj[\"billingAddressId\"] = \"9022\";"), payment);
        // Quick add: the SKU form adds to the customer's order in the session's store.
        String quickAdd = Pages.get(browser, frame(Pages.get(browser, VIEWS + "DialogView?XMLFile=order.orderQuickAddDialogB2B&customerId=1001"),
                "CONTENTS"));
        // The quick add form targets customer 1001 and store 10002; the dialog URL gives only the
        // customer, so the store comes from this session.
        assertTrue(quickAdd.contains("name=\"forUserId\" value=\"1001\"") && quickAdd.contains("name=\"storeId\" value=\"10002\""), quickAdd);
        // Find, as OrderProductSearchB2B opens it: each contract's price, in the shopper's currency.
        String found = Pages.get(browser, VIEWS + "DialogView?XMLFile=order.orderProductListDialogB2B&ActionXMLFile=order.orderProductListB2B"
                + "&cmd=OrderProductInterimB2B&customerId=1001&searchProductName=bolt&searchSKUNumber=&searchMaxMatches=100");
        // The product list is two frames deep: the dialog's CONTENTS frame, then that page's
        // basefrm.
        String products = Pages.get(browser, frame(Pages.get(browser, frame(found, "CONTENTS")), "basefrm"));
        // Entry 30102 has two prices with the same onChange: policy 8102 is checked at $19.80, and
        // 8103 is not. The double space stands where CHECKED would be.
        assertTrue(products.contains("VALUE='8102' CHECKED onChange='updateCheckedItem(30102);'>$19.80"), products);
        assertTrue(products.contains("VALUE='8103'  onChange='updateCheckedItem(30102);'>$17.00"), products);
    }

    /**
     * Starts two guest orders to show that each gets a new customer, then opens the consumer
     * wizard with the first one. The items, shipping, billing, adjustment and payment panels are
     * read for seed customer 1003's order 70003.
     */
    @Test
    void aConsumerOrderIsWalkedFromTheGuestOrderToItsPayment() throws Exception {
        HttpClient browser = Pages.browser();
        String guest = Pages.get(browser, "/tools/OrderPlaceGuestOrderInit?storeId=10001");
        // The regex takes the digits after customerId="+" anywhere in the page; (?s) lets .* span
        // lines. Without a match, replaceAll returns the whole page and parseLong below throws.
        String id = guest.replaceAll("(?s).*customerId=\"\\+\"(\\d+)\".*", "$1");
        String next = Pages.get(browser, "/tools/OrderPlaceGuestOrderInit?storeId=10001");
        // Each guest order is for a new customer.
        assertTrue(Long.parseLong(next.replaceAll("(?s).*customerId=\"\\+\"(\\d+)\".*", "$1")) > Long.parseLong(id), next);
        // The opener URL ends with an open customerId parameter, so the new guest's id is
        // appended.
        String wizard = Pages.get(browser, opener(guest, "WizardView?XMLFile=order.createOrderB2C") + id);
        assertEquals(List.of("productsPage", "shippingPage", "billingAddressPage", "AdjustmentPage", "selectPaymentOptionTab"), panels(wizard));
        String first = Pages.get(browser, frame(wizard, "CONTENTS"));
        // The first panel carries the guest's id and points at the consumer items list.
        assertTrue(first.contains("var customerId = \"" + id + "\";")
                && first.contains("NewDynamicListView?ActionXMLFile=order.orderItemsPageB2C&cmd=OrderItemsPageB2C"), first);
        // The rest of the walk uses seed customer 1003 and order 70003 rather than the new, empty
        // guest.
        String items = Pages.content(browser, VIEWS + "NewDynamicListView?ActionXMLFile=order.orderItemsPageB2C&cmd=OrderItemsPageB2C"
                + "&firstOrderId=70003&secondOrderId=&customerId=1003");
        assertTrue(items.contains("Subtotal [USD] : $39.99") && items.contains("RG-HOSE-50"), items);
        // The later panels, once the items list put the seed customer's order in the model's order.
        String model = "1003&firstOrderId=70003&1stOrderId=70003";
        // The shipping panel shows item 700011's nickname and mode, the same values the shipping
        // page checks below show.
        String shipping = Pages.content(browser, opener(Pages.get(browser, panel(wizard, "shippingPage", "")), "NewDynamicListView?") + model);
        assertTrue(shipping.contains("Lake house") && shipping.contains("Standard ground (5-7 days)"), shipping);
        // The billing panel lists the customer's billing addresses, the order's own checked; its URL is taken as written.
        String init = Pages.get(browser, opener(Pages.get(browser, panel(wizard, "billingAddressPage", "")), "OrderBillingAddressPageInit?") + model);
        // The lazy .*? stops at the first quote followed by CRLF, so the URL is taken up to the
        // end of its script statement.
        Matcher list = Pattern.compile("url = \"(/webapp/wcs/tools/servlet/NewDynamicListView\\?ActionXMLFile=order.orderBillingAddressPage&.*?)\";\r\n")
                .matcher(init);
        assertTrue(init.contains("onload=\"executeFirstPage();\"") && list.find(), init);
        // The script builds the URL by concatenation; removing each "+" join leaves the plain URL
        // to fetch.
        String billing = Pages.content(browser, list.group(1).replace("\"+\"", ""));
        // Address 9004 is checked as the order's own; 9071 is listed unchecked.
        assertTrue(billing.contains("value=\"9004\" checked=\"checked\"") && billing.contains("value=\"9071\" />")
                && billing.contains("40 Alder Street"), billing);
        String adjustments = Pages.get(browser, frame(Pages.get(browser, opener(Pages.get(browser, panel(wizard, "AdjustmentPage", "")),
                "OrderAdjustmentRedirectB2C?") + model), "orderAdjustmentContent"));
        // The order's shipping charge field for 70003 is prefilled with 0.00.
        assertTrue(adjustments.contains("Subtotal [USD]: 39.99") && adjustments.contains("name=\"shipping_70003\" value=\"0.00\""), adjustments);
        String payment = Pages.get(browser, frame(Pages.get(browser, opener(Pages.get(browser, panel(wizard, "selectPaymentOptionTab", "")),
                "OrderPaymentPageB2B?") + model), "OrderPaymentSelection"));
        // The consumer payment panel uses the same business payment page view and shows policy
        // 8507.
        assertTrue(payment.contains("obj.description = \"Pay with a VISA card\";") && payment.contains("obj.policyId = \"8507\";"), payment);
        // Find, as OrderProductSearchB2C opens it: at most one match of any type, by name.
        String dialog = Pages.get(browser, VIEWS + "DialogView?XMLFile=order.orderProductListDialogB2C&ActionXMLFile=order.orderProductListB2C"
                + "&cmd=OrderProductInterimB2C&customerId=1003&searchProductName=&searchSKUNumber=rg-hose&searchMaxMatches=1");
        // searchMaxMatches=1 and a lowercase SKU prefix; one match, 30001, comes back as a
        // ProductBean.
        String found = Pages.get(browser, frame(dialog, "CONTENTS"));
        // The page's count function returns 1, matching the single allowed match.
        assertTrue(found.contains("return 1;")
                && found.contains(">Garden Hose</label>") && found.contains("name=\"Type_30001\" value=\"ProductBean\""), found);
    }

    /** The names of a wizard's panels, in their order. */
    private static List<String> panels(String wizard) {
        // Names are collected in page order, and duplicates are kept; a page with no declarations
        // gives an empty list.
        List<String> names = new ArrayList<>();
        // \w+ stops at the closing quote, so a name with other characters would not match.
        Matcher m = Pattern.compile("page\\['name'\\] = '(\\w+)';").matcher(wizard);
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    /**
     * Builds the card form URL from policy 8506's properties in the payment selection, as the
     * selection would send them. It then checks the fields, months and expiry years of the card
     * and MasterCard forms.
     */
    @Test
    void aPaymentMethodShowsItsCardForm() throws Exception {
        // VISA, chosen in the selection: its result frame, with the profile's fields as the selection sends them.
        String selection = Pages.get("/tools/OrderPaymentSelection?firstOrderId=70001&multiOrder=false&displayPaymentFor=firstOrder"
                + "&storeId=10001");
        // DOTALL lets the lazy group run over lines, from policy 8506's object up to the next
        // addElement, which is that object's own properties.
        Matcher visa = Pattern.compile("obj = new Object\\(\\);\\s*obj.policyId = \"8506\";(.*?)addElement", Pattern.DOTALL).matcher(selection);
        assertTrue(visa.find(), selection);
        StringBuilder url = new StringBuilder(VIEWS + "OrderPaymentResult?policyId=8506&");
        // Each obj.name = "value" pair becomes a URL-encoded query parameter; the trailing &
        // leaves room to append displayPaymentFor.
        Matcher field = Pattern.compile("obj.(\\w+) = \"([^\"]*)\";").matcher(visa.group(1));
        while (field.find()) {
            url.append(field.group(1)).append('=').append(URLEncoder.encode(field.group(2), StandardCharsets.UTF_8)).append('&');
        }
        // The selection has to pass buyPageInfo=StandardVisaNet, which picks the card form.
        assertTrue(url.toString().contains("buyPageInfo=StandardVisaNet&"), url.toString());
        String card = Pages.get(url + "displayPaymentFor=firstOrder");
        assertTrue(card.contains(">Card number<") && card.contains("NAME=\"cardNumber\"") && card.contains(">September</option>"), card);
        assertTrue(card.contains("name=\"description\" value=\"Pay with a VISA card\""), card);
        // The expiry years run from this year on, as do those of the MasterCard form.
        int year = Year.now().getValue();
        assertTrue(card.contains("<option value=\"" + year + "\">" + year + "</option>") && card.contains("<option value=\"" + (year + 8) + "\">"), card);
        // Policy 8502 with MasterCardCreditCard opens the other form, which starts from the same
        // year.
        String master = Pages.get(VIEWS + "OrderPaymentResult?policyId=8502&buyPageInfo=MasterCardCreditCard&displayPaymentFor=firstOrder");
        assertTrue(master.contains("<option value=\"" + year + "\">" + year + "</option>"), master);
    }

    /**
     * Checks the payment status texts of two summaries, and the forms that the merchant and
     * processing pages post to the payment server UI.
     */
    @Test
    void thePaymentServerPagesAnswerFromItsConfiguration() throws Exception {
        // Order 70001 shows "Not paid"; business order 70012 shows "Not applicable".
        assertTrue(Pages.get("/tools/OrderSummaryDetailsB2C?orderId=70001").contains("<td><i>Not paid</i></td>"));
        assertTrue(Pages.get("/tools/OrderSummaryDetailsB2B?orderId=70012&storeId=10002").contains("<td><i>Not applicable</i></td>"));
        // The merchant page posts to the payment server's Merchants path, and its script looks for
        // the cookie named after user 1004.
        String merchants = Pages.get("/tools/PMMerchants?userId=1004&locale=en_US");
        assertTrue(merchants.contains("action=\"/webapp/PaymentServer/PaymentServerUI/Merchants\"")
                && merchants.contains("indexOf(\"WC_AUTHENTICATION_1004=\")"), merchants);
        String processing = Pages.get("/tools/PMProcessing?ProcOption=Approvals&storeId=10002&locale=fr_FR");
        assertTrue(processing.contains("action=\"/webapp/PaymentServer/PaymentServerUI/Approvals\""), processing);
        // The merchant field is the storeId, and lang is the locale passed in.
        assertTrue(processing.contains("name=\"merchant\" value=\"10002\"") && processing.contains("name=\"lang\" value=\"fr_FR\""), processing);
    }

    /**
     * Proceeds with orders 70002 and 70003 in one comma-separated call, reads their new statuses
     * back, and shows that order 70011 is refused.
     */
    @Test
    void proceedingWithOrdersSetsTheirStatus() throws Exception {
        // A backordered item in a store with available-to-promise inventory holds the order back.
        assertTrue(Pages.get("/tools/OrderPaymentProceed?orderId=70002,70003").contains("The orders were moved on to fulfillment."));
        // Order 70002 stays Backordered and 70003 is Payment approved, both from the one call
        // above.
        assertTrue(Pages.get("/tools/OrderSummaryDetailsB2C?orderId=70002").contains("<td><i>Backordered</i></td>"));
        assertTrue(Pages.get("/tools/OrderSummaryDetailsB2C?orderId=70003").contains("<td><i>Payment approved</i></td>"));
        // Order 70011 cannot be moved on, and the page says so instead of failing.
        assertTrue(Pages.get("/tools/OrderPaymentProceed?orderId=70011").contains("could not be moved on"));
    }

    @Test
    void pagesShowTheirOwnMessagesForMissingData() throws Exception {
        // With no orderId, or with order 79999 that does not exist, the page shows the same
        // message.
        assertTrue(Pages.get("/tools/OrderInvoice?storeId=10002").contains("The order has no invoices."));
        assertTrue(Pages.get("/tools/OrderInvoice?orderId=79999&storeId=10002").contains("The order has no invoices."));
        // Item 700112 has no personalization attributes.
        assertTrue(Pages.get("/tools/OrderItemPAttributes?orderItemId=700112").contains("The item has no personalization attributes."));
        String noComments = Pages.get("/tools/OrderSummaryDetailsB2B?orderId=70012&storeId=10002");
        assertTrue(noComments.contains("No comments have been entered."), noComments);
        // Cancel prefills the customer's e-mail; for the unknown order 79999, the field is set to
        // an empty string.
        assertTrue(Pages.get("/tools/CancelOrder?selectedOrders=70001").contains("emailAddress.value = \"karen.brown@example.org\""));
        assertTrue(Pages.get("/tools/CancelOrder?selectedOrders=79999").contains("emailAddress.value = \"\""));
    }

    /**
     * Reads the business summary and profile of two shoppers, their order search, and the account
     * lookup of the business customer search.
     */
    @Test
    void shopperPagesShowSeededShoppers() throws Exception {
        String summary = Pages.get("/tools/ShopperSummaryB2BDialog?shrfnbr=1002&locale=en_US&account=8002&storeId=10002");
        assertTrue(summary.contains("Northwind Traders Account") && summary.contains("Revoked"), summary);
        String profile = Pages.get("/tools/PropertyProfile?shrfnbr=1003&locale=en_US");
        // The profile shows the customer's date in the en_US medium date-time format.
        assertTrue(profile.contains("kbrown") && profile.contains("Dec 10, 2026, 8:10 PM"), profile);
        String search = Pages.get("/tools/CSROrderSearchB2C?customerId=1003");
        assertTrue(search.contains("value=\"kbrown\"") && search.contains("<H1>Find Orders</H1>"), search);
        assertTrue(search.contains("<OPTION value=\"B\">Backordered</OPTION>")
                && search.contains("alertDialog ('The order number must be a number.')"), search);
        // The account lookup of the business customer search: its data frame lists the store's accounts.
        HttpClient browser = Pages.browser();
        // The customer search page writes the account lookup URL and its threshold of 100 into its
        // script.
        String find = Pages.get(browser, "/tools/ShopperSearchB2B?storeId=10002");
        assertTrue(find.contains("CSRSearchForAccountsView?") && find.contains("+ \"&maxThreshold=\" + \"100\""), find);
        // A keyword such as "Acme & Sons" is sent whole, not cut at its ampersand.
        assertTrue(find.contains("+ \"&searchString=\" + encodeURIComponent(searchString)"), find);
        // searchType 0 with an empty string lists both of store 10002's accounts, names and ids in
        // matching order, and the page returns '1'.
        String all = Pages.get(browser, VIEWS + "CSRSearchForAccountsView?searchType=0&searchString=&maxThreshold=100&firstLoad=1");
        assertTrue(all.contains("new Array(\"Acme Buyers Account\", \"Northwind Traders Account\")")
                && all.contains("new Array(\"8001\", \"8002\")") && all.contains("return '1';"), all);
        // searchType 2 with "north" finds only the account whose name contains North, so the match
        // ignores case.
        String north = Pages.get(browser, VIEWS + "CSRSearchForAccountsView?searchType=2&searchString=north&maxThreshold=100");
        assertTrue(north.contains("new Array(\"Northwind Traders Account\")"), north);
        // The same search with maxThreshold=1, below the two accounts found, returns '2' instead
        // of '1'.
        assertTrue(Pages.get(browser, VIEWS + "CSRSearchForAccountsView?searchType=0&searchString=&maxThreshold=1").contains("return '2';"));
    }

    @Test
    void returnsFindItemsInTheCustomersOrdersOrTheCatalog() throws Exception {
        // Member 1001 of store 10002 gets their logon prefilled and both accounts to choose from.
        String business = Pages.get("/tools/ReturnItemSearch?memberId=1001&storeId=10002");
        assertTrue(business.contains("name=\"searchCustomerLogonId\" id=\"searchCustomerLogonId\" value=\"jsmith\""), business);
        assertTrue(business.contains("<option value=\"8001\">Acme Buyers Account")
                && business.contains("<option value=\"8002\">Northwind"), business);
        // Member 1003 of store 10001 gets an empty hidden account field instead of an account
        // list.
        String consumer = Pages.get("/tools/ReturnItemSearch?memberId=1003&storeId=10001");
        assertTrue(consumer.contains("value=\"kbrown\"")
                && consumer.contains("<INPUT TYPE=hidden name=\"searchAccountId\" value=\"\">"), consumer);
    }

    /**
     * Checks that the new profile page offers each store's currencies and languages, and that the
     * address forms mark their required fields.
     */
    @Test
    void aNewCustomerProfileAndAddressOfferTheStoresChoices() throws Exception {
        String riverside = Pages.get("/tools/CSRNewPropertyProfile?storeId=10001");
        assertTrue(riverside.contains("<h1>Customer Profile</h1>"), riverside);
        // The currency options are written into script strings, hence the escaped quote after CAD.
        assertTrue(riverside.contains("VALUE='CAD'>\");") && riverside.contains("French (France)</OPTION>"), riverside);
        String harbor = Pages.get("/tools/CSRNewPropertyProfile?storeId=10002");
        assertTrue(harbor.contains("VALUE='EUR'>\");") && harbor.contains("German (Germany)</OPTION>"), harbor);
        // Store 10002 offers EUR and not CAD, so the currencies depend on the store.
        assertFalse(harbor.contains("VALUE='CAD'"), harbor);
        // The address forms mark the fields that the store's address form requires.
        for (String page : new String[] {"OrderNewBillingAddress", "OrderNewShippingAddress"}) {
            // Both address pages take the same store and mark last name as required and first name
            // as not required.
            String form = Pages.get("/tools/" + page + "?storeId=10001");
            assertTrue(form.contains(">Last name (required)</label>") && form.contains(">First name</label>"), form);
            assertTrue(form.contains("<option value='Japan'>Japan</option>"), form);
        }
    }

    @Test
    void shippingShowsEachItemsAddressAndModeAndItsAddressChoices() throws Exception {
        // Shows order 70001's items with their address and mode, and the modes to choose from,
        // including Overnight.
        String shipping = Pages.get("/tools/OrderShippingPageB2C?firstOrderId=70001&startindex=0&listsize=10&storeId=10001");
        assertTrue(shipping.contains("Lake house") && shipping.contains("Standard ground (5-7 days)") && shipping.contains("Overnight"), shipping);
        // With listsize=1, the page holds only the first item's check, 700011.
        assertEquals(List.of("700011"), Pages.checks(Pages.get("/tools/OrderShippingPageB2C?firstOrderId=70001&startindex=0&listsize=1&storeId=10001")));
        // Change address, as the shipping page opens it: the contract's ship-to addresses where it has them.
        HttpClient browser = Pages.browser();
        // Item 700011 opens the customer's own address list; item 700111 opens the contract's
        // ship-to list.
        String own = Pages.get(browser, frame(Pages.get(browser, VIEWS
                + "DialogView?XMLFile=order.orderShippingAddressListDialog&orderItemId=700011"), "CONTENTS"));
        assertTrue(own.contains("value=\"order.orderShippingAddressList\""), own);
        String contract = Pages.get(browser, frame(Pages.get(browser, VIEWS
                + "DialogView?XMLFile=order.orderShippingAddressListDialog&orderItemId=700111"), "CONTENTS"));
        assertTrue(contract.contains("value=\"order.orderShippingTCAddressList\""), contract);
        // The list that the form submits, with the customer that the model's order names.
        String list = VIEWS + "NewDynamicListView?ActionXMLFile=order.orderShippingTCAddressList&cmd=OrderShippingAddressList"
                + "&listsize=10&startindex=0&customerId=1001&contractId=" + Pages.find(contract, "shippingAddressForm.contractId.value = '(\\d+)'");
        // The contract list gives two addresses in this order; the contractId is scraped from the
        // dialog's script.
        assertEquals(List.of("Acme Warehouse", "Acme Buyers Inc."), nicknames(Pages.content(browser, list)));
        // Customer 1003's own list gives the nickname and then the logon-named address.
        assertEquals(List.of("Lake house", "kbrown"), nicknames(Pages.content(browser, VIEWS
                + "NewDynamicListView?ActionXMLFile=order.orderShippingAddressList&cmd=OrderShippingAddressList&listsize=10&startindex=0&customerId=1003")));
    }

    /** The nicknames of an address list's rows, in order. */
    private static List<String> nicknames(String list) {
        List<String> names = new ArrayList<>();
        // A row is found by its addressId radio followed by the next list_info1 cell; [^<]* takes
        // that cell's text up to the next tag.
        Matcher m = Pattern.compile("name=\"addressId\" value=\"\\d+\" />\\s*</td>\\s*<td class=\"list_info1\">([^<]*)<").matcher(list);
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    @Test
    void personalizationOpensByTheURLThatTheSummaryAndTheItemsListWrite() throws Exception {
        // The summary and the items list of order 70011 have to write the same personalization
        // URL.
        String summary = Pages.get("/tools/OrderSummaryDetailsB2B?orderId=70011&storeId=10002");
        String items = Pages.content(Pages.browser(), VIEWS + "NewDynamicListView?ActionXMLFile=order.orderItemsPageB2B&cmd=OrderItemsPageB2B"
                + "&firstOrderId=70011&customerId=1001&storeId=10002");
        String url = opener(summary, "DialogView?XMLFile=order.orderItemPAttributes");
        assertEquals(url, opener(items, "DialogView?XMLFile=order.orderItemPAttributes"));
        // The URL ends with an open orderItemId parameter, written with &amp;, so the item id
        // 700111 is appended and the URL is used as written.
        assertTrue(url.endsWith("&amp;orderItemId=") && summary.contains("viewPAttributes('700111')"), url);
        String attributes = Pages.get(frame(Pages.get(url + "700111"), "CONTENTS"));
        // The attribute value's angle brackets come back escaped.
        assertTrue(attributes.contains("Thread length") && attributes.contains("Zinc &lt;yellow&gt;"), attributes);
    }

    @Test
    void theCustomerServiceMenuOpensItsToolsForTheSellersRepresentative() throws Exception {
        // Opens the menu of store 10002 for user 1004 and fetches each item of the customer
        // service section.
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10002&userId=1004");
        // Only the text between the "Customer service" and "Help" headings is scanned, so items of
        // other sections are not counted; an item must target the mcccontent frame.
        Matcher item = Pattern.compile("<li><a href=\"([^\"]+)\" target=\"mcccontent\">([^<]+)</a>")
                .matcher(menu.substring(menu.indexOf("<b>Customer service</b>"), menu.indexOf("<b>Help</b>")));
        List<String> names = new ArrayList<>();
        List<String> tools = new ArrayList<>();
        while (item.find()) {
            names.add(item.group(2));
            // The href is HTML-escaped in the menu, so &amp; is turned back into & before
            // fetching.
            String tool = Pages.get(browser, item.group(1).replace("&amp;", "&"));
            // A frameset item is replaced by its CONTENTS frame, so each entry of tools holds the
            // page to check, at the same index as its name.
            tools.add(tool.contains("name=\"CONTENTS\"") ? Pages.get(browser, frame(tool, "CONTENTS")) : tool);
        }
        // Six items in this order; Live help, the last one, is fetched but not checked further.
        assertEquals(List.of("Find customers", "Find business customers", "Find orders", "New guest order", "Find items to return", "Live help"), names);
        assertTrue(tools.get(0).contains("<h1>Find Customers") && tools.get(0).contains("filterAction()"), tools.get(0));
        assertTrue(tools.get(1).contains("CSRSearchForAccountsView?"), tools.get(1));
        assertTrue(tools.get(2).contains("<OPTION value=\"B\">Backordered</OPTION>"), tools.get(2));
        // The guest order page writes the wizard URL with customerId=" + ", leaving the new
        // customer's id to be joined in by script.
        assertTrue(tools.get(3).contains("WizardView?XMLFile=order.createOrderB2C&locale=en_US&customerId=\"+\""), tools.get(3));
        assertTrue(tools.get(4).contains("<option value=\"8001\">Acme Buyers Account"), tools.get(4));
    }

    @Test
    void theCustomerListsShowTheCustomersThatTheSearchCriteriaFind() throws Exception {
        HttpClient browser = Pages.browser();
        // The cmd ends in "ShopperListB2", so each query starts with C or B to finish it as the
        // consumer or business list.
        String list = VIEWS + "NewDynamicListView?cmd=ShopperListB2";
        // City PORT with search type 2 finds only customer 1003.
        assertEquals(List.of("1003"), Pages.checks(Pages.content(browser, list + "C&ActionXMLFile=csr.shopperListB2C&city=PORT&citySearchType=2")));
        // Last name Smith with search type 4 finds no one.
        assertEquals(List.of(), Pages.checks(Pages.content(browser, list + "C&ActionXMLFile=csr.shopperListB2C&lastName=Smith"
                + "&lastNameSearchType=4")));
        // Every seed user's postal code holds a 0: the business list takes the registered business customers.
        assertEquals(List.of("1001", "1002", "1004"), Pages.checks(Pages.content(browser, list + "B&ActionXMLFile=csr.shopperListB2B&storeId=10002"
                + "&zip=0&zipSearchType=1")));
        // Account 8002 narrows the business list to customer 1002, whose check carries the account
        // id as its value.
        String account = Pages.content(browser, list + "B&ActionXMLFile=csr.shopperListB2B&storeId=10002&account=8002");
        assertEquals(List.of("1002"), Pages.checks(account));
        assertTrue(account.contains("name=\"1002\" value=\"8002\"") && account.contains(">Northwind Traders</td>"), account);
    }

    @Test
    void theOrderListShowsTheStoresOrdersThatTheSearchCriteriaFind() throws Exception {
        // A shared base URL for the consumer order list; each check adds its own criteria.
        String list = VIEWS + "NewDynamicListView?ActionXMLFile=order.csOrderListB2C&cmd=OrderListViewB2C&fetchSize=100";
        // Orders dated within the December range are 70001 and 70002; each bound is sent with its
        // own fractional digits as written.
        assertEquals(List.of("70001", "70002"), Pages.checks(Pages.content(Pages.browser(),
                list + "&orderType=all&orderDateSD=2026-12-1+00:00:00.000000000&orderDateED=2026-12-31+23:59:59.999999")));
        // Logon "kbr" with search type 2 and orderType M finds only order 70002.
        assertEquals(List.of("70002"), Pages.checks(Pages.content(Pages.browser(), list + "&userLogon=kbr&userLogonSearchType=2&orderType=M")));
        // In store 10002, last name "lee" with search type 1 finds order 70012, marked B2B and
        // shown as Shipped.
        String b2b = Pages.content(Pages.browser(), list + "&orderType=all&storeId=10002&lastName=lee&lastNameSearchType=1");
        assertEquals(List.of("70012"), Pages.checks(b2b));
        assertTrue(b2b.contains("name=\"70012\" value=\"B2B\"") && b2b.contains(">Shipped</td>"), b2b);
    }
}
