// Stand-in for the host's ShippingTCShipToAddressDataBean: the addresses that a contract's or an
// account's orders may be shipped to (TERMCOND of subtype ShippingTCShipToAddress, the address in
// BIGINTFIELD1): each term's reference number and the address's nickname, in the terms' order.
// Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ShippingTCShipToAddressDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private final Vector<Vector<String>> addresses = new Vector<>();

    public ShippingTCShipToAddressDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        addresses.clear();
        for (Map<String, Object> row : Db.query("SELECT T.TERMCOND_ID, A.NICKNAME FROM TERMCOND T, ADDRESS A WHERE T.TRADING_ID = ?"
                + " AND T.TCSUBTYPE_ID = 'ShippingTCShipToAddress' AND A.ADDRESS_ID = T.BIGINTFIELD1 ORDER BY T.SEQUENCE, T.TERMCOND_ID",
                tradingId)) {
            Vector<String> address = new Vector<>();
            address.add(row.get("TERMCOND_ID").toString());
            address.add((String) row.get("NICKNAME"));
            addresses.add(address);
        }
    }

    /** Each entry: the term's reference number, then the address's nickname. */
    public Vector getShippingAddress() {
        return addresses;
    }

    public Vector getShippingAddress(int index) {
        return addresses.elementAt(index);
    }
}
