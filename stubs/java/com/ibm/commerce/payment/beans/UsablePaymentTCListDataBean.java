// Stand-in for the host's UsablePaymentTCListDataBean: the payment policies that an order may be paid
// with. Each contract of the order's items allows the policies of its payment terms (POLICYTC), or
// all of the store's payment policies when a term names none or the contract has no payment term;
// the order may use those that all its contracts allow. Policies that the payment server handles
// (paymentSystemName=PaymentServer) are left out while its configuration (PMCONFIG) says that it does
// not answer, and the failure is kept as the payment system's exception.
package com.ibm.commerce.payment.beans;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.optools.order.beans.QueryPMBean;
import com.ibm.etill.framework.clientapi.PaymentServerCommunicationException;

import standin.Db;

public class UsablePaymentTCListDataBean extends SmartDataBeanImpl {

    private Long orderId;
    private PaymentTCInfo[] paymentTCInfo = new PaymentTCInfo[0];
    private Exception paymentSystemException;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void populate() throws Exception {
        Map<String, Object> order = Db.find("SELECT STOREENT_ID FROM ORDERS WHERE ORDERS_ID = ?", orderId);
        List<Map<String, Object>> storePolicies = Db.query("SELECT POLICY_ID FROM POLICY WHERE STOREENT_ID = ? AND POLICYTYPE_ID = 'Payment'"
                + " ORDER BY POLICY_ID", order.get("STOREENT_ID"));
        Map<String, Map<String, Object>> usable = null;
        for (Map<String, Object> contract : Db.query("SELECT DISTINCT TRADING_ID FROM ORDERITEMS WHERE ORDERS_ID = ? AND TRADING_ID IS NOT NULL"
                + " ORDER BY TRADING_ID", orderId)) {
            Map<String, Map<String, Object>> allowed = new LinkedHashMap<>();
            List<Map<String, Object>> terms = Db.query("SELECT TERMCOND_ID, STRINGFIELD2 FROM TERMCOND WHERE TRADING_ID = ?"
                    + " AND TCSUBTYPE_ID LIKE 'PaymentTC%' ORDER BY SEQUENCE, TERMCOND_ID", contract.get("TRADING_ID"));
            for (Map<String, Object> term : terms) {
                List<Map<String, Object>> policies = Db.query("SELECT POLICY_ID FROM POLICYTC WHERE TERMCOND_ID = ? ORDER BY POLICY_ID",
                        term.get("TERMCOND_ID"));
                for (Map<String, Object> policy : policies.isEmpty() ? storePolicies : policies) {
                    allowed.putIfAbsent(policy.get("POLICY_ID").toString(), term);
                }
            }
            if (terms.isEmpty()) {
                for (Map<String, Object> policy : storePolicies) {
                    allowed.put(policy.get("POLICY_ID").toString(), null);
                }
            }
            if (usable == null) {
                usable = allowed;
            } else {
                usable.keySet().retainAll(allowed.keySet());
                for (Map.Entry<String, Map<String, Object>> entry : usable.entrySet()) {
                    if (entry.getValue() == null) {
                        entry.setValue(allowed.get(entry.getKey()));
                    }
                }
            }
        }
        if (usable == null) {
            usable = new LinkedHashMap<>();
            for (Map<String, Object> policy : storePolicies) {
                usable.put(policy.get("POLICY_ID").toString(), null);
            }
        }
        boolean paymentServerAnswers = QueryPMBean.isPMOperational();
        List<PaymentTCInfo> infos = new ArrayList<>();
        Integer languageId = commandContext.getLanguageId();
        for (Map.Entry<String, Map<String, Object>> entry : usable.entrySet()) {
            Map<String, Object> term = entry.getValue();
            PaymentTCInfo info = new PaymentTCInfo(entry.getKey(), languageId, term == null ? null : term.get("TERMCOND_ID").toString(),
                    term == null ? null : (String) term.get("STRINGFIELD2"));
            String properties = (String) Db.find("SELECT PROPERTIES FROM POLICY WHERE POLICY_ID = ?", entry.getKey()).get("PROPERTIES");
            if (!paymentServerAnswers && properties != null && properties.contains("paymentSystemName=PaymentServer")) {
                paymentSystemException = new PaymentServerCommunicationException("the payment server does not answer");
                continue;
            }
            infos.add(info);
        }
        paymentTCInfo = infos.toArray(new PaymentTCInfo[0]);
    }

    public PaymentTCInfo[] getPaymentTCInfo() {
        return paymentTCInfo;
    }

    /** The payment system's failure while the list was made, or null. */
    public Exception getPaymentSystemException() {
        return paymentSystemException;
    }
}
