// Stand-in for the host's InvoiceListDataBean: the invoices (INVOICE) of the order that the page sets,
// in the order they were made.
package com.ibm.commerce.payment.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class InvoiceListDataBean extends SmartDataBeanImpl {

    private String ordersId;
    private InvoiceDataBean[] invoices = new InvoiceDataBean[0];

    public void setDataBeanKeyOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public void populate() throws Exception {
        Db.find("SELECT ORDERS_ID FROM ORDERS WHERE ORDERS_ID = ?", ordersId);
        List<Map<String, Object>> rows = Db.query("SELECT INVOICEXML FROM INVOICE WHERE ORDERS_ID = ? ORDER BY CREATED, INVOICE_ID", ordersId);
        invoices = new InvoiceDataBean[rows.size()];
        for (int i = 0; i < invoices.length; i++) {
            invoices[i] = new InvoiceDataBean((String) rows.get(i).get("INVOICEXML"));
        }
    }

    public InvoiceDataBean[] getInvoiceList() {
        return invoices;
    }
}
