// Stand-in for the host's ReturnTCDataBean: a contract's return terms: the ReturnTCReturnCharge term
// names the return charge policy and the return approval policy (POLICYTC, told apart by their
// type), each ReturnTCRefundPayment term a policy of refund payment. Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ReturnTCDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private String chargeReferenceNumber;
    private String chargePolicy;
    private String approvalPolicy;
    private final List<Map<String, Object>> refunds = new ArrayList<>();

    public ReturnTCDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        chargeReferenceNumber = "";
        chargePolicy = null;
        approvalPolicy = null;
        for (Map<String, Object> row : Db.query("SELECT T.TERMCOND_ID, P.POLICY_ID, P.POLICYTYPE_ID FROM TERMCOND T, POLICYTC C, POLICY P"
                + " WHERE T.TRADING_ID = ? AND T.TCSUBTYPE_ID = 'ReturnTCReturnCharge' AND C.TERMCOND_ID = T.TERMCOND_ID"
                + " AND P.POLICY_ID = C.POLICY_ID ORDER BY T.SEQUENCE, T.TERMCOND_ID, P.POLICY_ID", tradingId)) {
            chargeReferenceNumber = row.get("TERMCOND_ID").toString();
            if ("ReturnApproval".equals(row.get("POLICYTYPE_ID"))) {
                approvalPolicy = row.get("POLICY_ID").toString();
            } else {
                chargePolicy = row.get("POLICY_ID").toString();
            }
        }
        refunds.clear();
        refunds.addAll(Db.query("SELECT T.TERMCOND_ID, P.POLICY_ID, P.POLICYNAME FROM TERMCOND T, POLICYTC C, POLICY P"
                + " WHERE T.TRADING_ID = ? AND T.TCSUBTYPE_ID = 'ReturnTCRefundPayment' AND C.TERMCOND_ID = T.TERMCOND_ID"
                + " AND P.POLICY_ID = C.POLICY_ID ORDER BY T.SEQUENCE, T.TERMCOND_ID, P.POLICY_ID", tradingId));
    }

    /** The return charge term's reference number, empty when the contract has none. */
    public String getReturnChargeReferenceNumber() {
        return chargeReferenceNumber;
    }

    public String getReturnChargePolicyNumber() {
        return chargePolicy;
    }

    public String getReturnApprovalPolicyNumber() {
        return approvalPolicy;
    }

    public String[] getReturnPaymentReferenceNumbers() {
        String[] numbers = new String[refunds.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = refunds.get(i).get("TERMCOND_ID").toString();
        }
        return numbers;
    }

    /** The refund policies' names. */
    public String[] getReturnPaymentPolicies() {
        String[] names = new String[refunds.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) refunds.get(i).get("POLICYNAME");
        }
        return names;
    }

    public String getReturnPaymentPolicyNumber(int index) {
        return refunds.get(index).get("POLICY_ID").toString();
    }
}
