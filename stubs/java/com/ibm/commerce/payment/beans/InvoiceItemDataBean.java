// Stand-in for the host's InvoiceItemDataBean: a line of an invoice, an <Item> element of its XML
// document with the sku, description, quantity, unitPrice and price.
package com.ibm.commerce.payment.beans;

import org.w3c.dom.Element;

public class InvoiceItemDataBean {

    private final Element item;

    InvoiceItemDataBean(Element item) {
        this.item = item;
    }

    public String getSKU() {
        return InvoiceDetailDataBean.attribute(item, "sku");
    }

    public String getDescription() {
        return InvoiceDetailDataBean.attribute(item, "description");
    }

    public String getQuantity() {
        return InvoiceDetailDataBean.attribute(item, "quantity");
    }

    public String getUnitPrice() {
        return InvoiceDetailDataBean.attribute(item, "unitPrice");
    }

    public String getPrice() {
        return InvoiceDetailDataBean.attribute(item, "price");
    }
}
