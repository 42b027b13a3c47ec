// Stand-in for the host's InvoiceDetailDataBean: the details of an invoice read from its XML document:
// the <Invoice> element's number, orderNumber, releaseNumber, poNumber, orderDate (yyyy-mm-dd) and
// currency, the <Seller> name, the <Buyer> name and shipping address, its <Item> lines and <Totals>.
package com.ibm.commerce.payment.beans;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InvoiceDetailDataBean {

    private final Element invoice;
    private final Element seller;
    private final Element buyer;
    private final Element totals;
    private final InvoiceItemDataBean[] items;

    InvoiceDetailDataBean(Element invoice) {
        this.invoice = invoice;
        seller = child(invoice, "Seller");
        buyer = child(invoice, "Buyer");
        totals = child(invoice, "Totals");
        NodeList lines = invoice.getElementsByTagName("Item");
        items = new InvoiceItemDataBean[lines.getLength()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new InvoiceItemDataBean((Element) lines.item(i));
        }
    }

    private static Element child(Element parent, String name) {
        NodeList children = parent.getElementsByTagName(name);
        return children.getLength() == 0 ? null : (Element) children.item(0);
    }

    /** An attribute of an element; one that the document leaves out is empty. */
    static String attribute(Element element, String name) {
        return element == null ? "" : element.getAttribute(name);
    }

    public String getInvoiceNumber() {
        return attribute(invoice, "number");
    }

    public String getSellerName() {
        return attribute(seller, "name");
    }

    public String getOrderNumber() {
        return attribute(invoice, "orderNumber");
    }

    public String getReleaseNumber() {
        return attribute(invoice, "releaseNumber");
    }

    public String getCustomerPONumber() {
        return attribute(invoice, "poNumber");
    }

    private String datePart(int index) {
        return attribute(invoice, "orderDate").split("-")[index];
    }

    public String getYearOfOrderDate() {
        return datePart(0);
    }

    /** The month of the order date as a Calendar counts months, from 0 for January. */
    public String getMonthOfOrderDate() {
        return String.valueOf(Integer.parseInt(datePart(1)) - 1);
    }

    public String getDayOfOrderDate() {
        return String.valueOf(Integer.parseInt(datePart(2)));
    }

    public String getBuyerPersonTitle() {
        return attribute(buyer, "personTitle");
    }

    public String getBuyerFirstName() {
        return attribute(buyer, "firstName");
    }

    public String getBuyerMiddleName() {
        return attribute(buyer, "middleName");
    }

    public String getBuyerLastName() {
        return attribute(buyer, "lastName");
    }

    public String getBuyerAddressLine1() {
        return attribute(buyer, "address1");
    }

    public String getBuyerAddressLine2() {
        return attribute(buyer, "address2");
    }

    public String getBuyerAddressLine3() {
        return attribute(buyer, "address3");
    }

    public String getBuyerCity() {
        return attribute(buyer, "city");
    }

    public String getBuyerStateOrProvince() {
        return attribute(buyer, "state");
    }

    public String getBuyerCountry() {
        return attribute(buyer, "country");
    }

    public String getBuyerZipCode() {
        return attribute(buyer, "zipCode");
    }

    public InvoiceItemDataBean[] getInvoiceItemList() {
        return items;
    }

    public String getTax() {
        return attribute(totals, "tax");
    }

    public String getTotalShipping() {
        return attribute(totals, "shipping");
    }

    public String getTotalShippingTax() {
        return attribute(totals, "shippingTax");
    }

    public String getTotalAdjustments() {
        return attribute(totals, "adjustments");
    }

    public String getCurrency() {
        return attribute(invoice, "currency");
    }

    public String getTotalAmount() {
        return attribute(totals, "amount");
    }
}
