// Stand-in for the host's InvoicingTCDataBean: how an account's invoices are delivered, from its
// InvoiceTCDeliveryMethod terms (TERMCOND.STRINGFIELD1: EMail, InTheBox or RegularMail). Loaded on
// activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class InvoicingTCDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private final Set<String> methods = new HashSet<>();

    public InvoicingTCDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        methods.clear();
        for (Map<String, Object> row : Db.query("SELECT STRINGFIELD1 FROM TERMCOND WHERE TRADING_ID = ? AND TCSUBTYPE_ID = 'InvoiceTCDeliveryMethod'",
                tradingId)) {
            methods.add((String) row.get("STRINGFIELD1"));
        }
    }

    public boolean getHasEMail() {
        return methods.contains("EMail");
    }

    public boolean getHasInTheBox() {
        return methods.contains("InTheBox");
    }

    public boolean getHasRegularMail() {
        return methods.contains("RegularMail");
    }
}
