// Stand-in for the host's PaymentPolicyListDataBean: the payment policies of a store (POLICY of type
// Payment), optionally of one name, split into those that the payment server handles (a
// paymentSystemName property) and the others. The payment server's policies are listed only while
// the server answers (PMCONFIG.OPERATIONAL); else the communication failure is kept for the page.
package com.ibm.commerce.payment.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.optools.order.beans.QueryPMBean;
import com.ibm.etill.framework.clientapi.PaymentServerCommunicationException;

import standin.Db;

public class PaymentPolicyListDataBean extends SmartDataBeanImpl {

    private Integer storeId;
    private String policyName;
    private PaymentPolicyInfo[] pmPolicies;
    private PaymentPolicyInfo[] nonPMPolicies;
    private Exception paymentSystemException;

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void populate() throws Exception {
        Integer store = storeId != null ? storeId : commandContext.getStoreId();
        List<Map<String, Object>> rows = policyName == null
                ? Db.query("SELECT POLICY_ID, PROPERTIES FROM POLICY WHERE POLICYTYPE_ID = 'Payment' AND STOREENT_ID = ? ORDER BY POLICY_ID", store)
                : Db.query("SELECT POLICY_ID, PROPERTIES FROM POLICY WHERE POLICYTYPE_ID = 'Payment' AND STOREENT_ID = ? AND POLICYNAME = ?"
                        + " ORDER BY POLICY_ID", store, policyName);
        boolean serverAnswers = QueryPMBean.isPMOperational();
        List<PaymentPolicyInfo> pm = new ArrayList<>();
        List<PaymentPolicyInfo> nonPM = new ArrayList<>();
        paymentSystemException = null;
        for (Map<String, Object> row : rows) {
            String properties = (String) row.get("PROPERTIES");
            PaymentPolicyInfo info = new PaymentPolicyInfo(row.get("POLICY_ID").toString(), commandContext.getLanguageId());
            if (properties == null || !properties.contains("paymentSystemName=")) {
                nonPM.add(info);
            } else if (serverAnswers) {
                pm.add(info);
            } else if (paymentSystemException == null) {
                paymentSystemException = new PaymentServerCommunicationException("the payment server does not answer");
            }
        }
        pmPolicies = pm.toArray(new PaymentPolicyInfo[0]);
        nonPMPolicies = nonPM.toArray(new PaymentPolicyInfo[0]);
    }

    public PaymentPolicyInfo[] getPMPaymentPolicyInfo() {
        return pmPolicies;
    }

    public PaymentPolicyInfo[] getNonPMPaymentPolicyInfo() {
        return nonPMPolicies;
    }

    /** The failure to reach the payment server, or null. */
    public Exception getPaymentSystemException() {
        return paymentSystemException;
    }
}
