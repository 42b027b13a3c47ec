// Stand-in for the shipping tools' ShippingModeListDataBean: the shipping modes of the request's store
// (SHIPMODE), read on activation.
package com.ibm.commerce.tools.shipping;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.fulfillment.beans.ShippingModeDataBean;

import standin.Db;

public class ShippingModeListDataBean extends SmartDataBeanImpl {

    private ShippingModeDataBean[] shippingModes;

    /** The store's shipping modes in the order of their ids, or null before activation. */
    public ShippingModeDataBean[] getShippingModeList() {
        return shippingModes;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT SHIPMODE_ID FROM SHIPMODE WHERE STOREENT_ID = ? ORDER BY SHIPMODE_ID",
                commandContext.getStoreId());
        shippingModes = new ShippingModeDataBean[rows.size()];
        for (int i = 0; i < shippingModes.length; i++) {
            shippingModes[i] = new ShippingModeDataBean();
            shippingModes[i].setInitKey_shippingModeId(rows.get(i).get("SHIPMODE_ID").toString());
        }
    }
}
