// Stand-in for the host's ShippingTCShippingModeDataBean: the shipping modes that a contract or an account allows:
// for each policy that its ShippingTCShippingMode terms (TERMCOND) name (POLICYTC), the term's
// reference number and the policy's id, in the terms' order. Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

public class ShippingTCShippingModeDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private Vector<Vector<String>> policies = new Vector<>();

    public ShippingTCShippingModeDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        policies = ShippingTCShippingChargeDataBean.policies(tradingId, "ShippingTCShippingMode");
    }

    /** Each entry: the term's reference number, then the policy's id. */
    public Vector getShippingMode() {
        return policies;
    }

    public Vector getShippingMode(int index) {
        return policies.elementAt(index);
    }
}
