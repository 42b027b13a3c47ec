// Stand-in for the host's InvoiceDataBean: an invoice of an order as the XML document that it is kept
// in (INVOICE.INVOICEXML), which it parses into the invoice's details.
package com.ibm.commerce.payment.beans;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class InvoiceDataBean {

    private final String invoiceXml;

    public InvoiceDataBean(String invoiceXml) {
        this.invoiceXml = invoiceXml;
    }

    public InvoiceDetailDataBean parseInvoiceXml() throws Exception {
        return new InvoiceDetailDataBean(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(invoiceXml))).getDocumentElement());
    }
}
