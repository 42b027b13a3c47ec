// Stand-in for the host's PayStatusPMDataBean: what the payment server says of the payment of the
// request's order (orderId). The order's payment policy (ORDPAYINFO policyId) tells whether the payment
// server handles it (paymentSystemName=PaymentServer); the payment server is not rebuilt, and its
// stand-in, configured in PMCONFIG, has taken no payment and checked no card: it answers "unpaid",
// without an address verification code. A payment that it does not handle has no state.
package com.ibm.commerce.payment.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.optools.order.beans.QueryPMBean;
import com.ibm.etill.framework.clientapi.PaymentServerCommunicationException;

import standin.Db;

public class PayStatusPMDataBean extends SmartDataBeanImpl {

    private String paymentState;

    public void populate() throws Exception {
        String orderId = requestProperties.getString("orderId");
        Db.find("SELECT ORDERS_ID FROM ORDERS WHERE ORDERS_ID = ?", orderId);
        Map<String, Object> policy = Db.one("SELECT P.PROPERTIES FROM ORDPAYINFO I, POLICY P WHERE I.ORDERS_ID = ? AND I.NAME = 'policyId'"
                + " AND P.POLICY_ID = CAST(I.PAIRVALUE AS BIGINT)", orderId);
        String properties = policy == null ? null : (String) policy.get("PROPERTIES");
        if (properties == null || !properties.contains("paymentSystemName=PaymentServer")) {
            paymentState = null;
            return;
        }
        if (!QueryPMBean.isPMOperational()) {
            throw new PaymentServerCommunicationException("the payment server does not answer");
        }
        paymentState = "unpaid";
    }

    /** The payment's state, a key of the order labels, or null when the payment server does not handle it. */
    public String getPaymentState() {
        return paymentState;
    }

    /** The card's address verification code; the stand-in checks no card, so there is none. */
    public String getCommonAVSCode() {
        return null;
    }
}
