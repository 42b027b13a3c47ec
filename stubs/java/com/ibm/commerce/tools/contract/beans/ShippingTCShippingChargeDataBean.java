// Stand-in for the host's ShippingTCShippingChargeDataBean: the shipping charge types that a contract or an account allows:
// for each policy that its ShippingTCShippingCharge terms (TERMCOND) name (POLICYTC), the term's
// reference number and the policy's id, in the terms' order. Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ShippingTCShippingChargeDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private final Vector<Vector<String>> policies = new Vector<>();

    public ShippingTCShippingChargeDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        policies.clear();
        for (Map<String, Object> row : Db.query("SELECT T.TERMCOND_ID, C.POLICY_ID FROM TERMCOND T, POLICYTC C WHERE T.TRADING_ID = ?"
                + " AND T.TCSUBTYPE_ID = 'ShippingTCShippingCharge' AND C.TERMCOND_ID = T.TERMCOND_ID ORDER BY T.SEQUENCE, T.TERMCOND_ID, C.POLICY_ID",
                tradingId)) {
            Vector<String> policy = new Vector<>();
            policy.add(row.get("TERMCOND_ID").toString());
            policy.add(row.get("POLICY_ID").toString());
            policies.add(policy);
        }
    }

    /** Each entry: the term's reference number, then the policy's id. */
    public Vector getShippingCharge() {
        return policies;
    }

    public Vector getShippingCharge(int index) {
        return policies.elementAt(index);
    }
}
