// Stand-in for the host's ShippingTCShippingChargeDataBean: the shipping charge types that a contract or an account allows:
// for each policy that its ShippingTCShippingCharge terms (TERMCOND) name (POLICYTC), the term's
// reference number and the policy's id, in the terms' order. Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ShippingTCShippingChargeDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private Vector<Vector<String>> policies = new Vector<>();

    public ShippingTCShippingChargeDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        policies = policies(tradingId, "ShippingTCShippingCharge");
    }

    /** For each policy that the trading agreement's terms of a subtype name: the term's reference number and the policy's id. */
    static Vector<Vector<String>> policies(Long tradingId, String subType) throws SQLException {
        Vector<Vector<String>> policies = new Vector<>();
        for (Map<String, Object> row : Db.query("SELECT T.TERMCOND_ID, C.POLICY_ID FROM TERMCOND T, POLICYTC C WHERE T.TRADING_ID = ?"
                + " AND T.TCSUBTYPE_ID = ? AND C.TERMCOND_ID = T.TERMCOND_ID ORDER BY T.SEQUENCE, T.TERMCOND_ID, C.POLICY_ID",
                tradingId, subType)) {
            Vector<String> policy = new Vector<>();
            policy.add(row.get("TERMCOND_ID").toString());
            policy.add(row.get("POLICY_ID").toString());
            policies.add(policy);
        }
        return policies;
    }

    /** Each entry: the term's reference number, then the policy's id. */
    public Vector getShippingCharge() {
        return policies;
    }

    public Vector getShippingCharge(int index) {
        return policies.elementAt(index);
    }
}
