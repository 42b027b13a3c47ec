// Stand-in for the host's FulfillmentCenterListDataBean: the fulfillment centers that a store ships
// from, those of the store's owner (FFMCENTER.MEMBER_ID = STOREENT.MEMBER_ID), read on activation.
package com.ibm.commerce.inventory.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class FulfillmentCenterListDataBean extends SmartDataBeanImpl {

    private String storeentId;
    private FulfillmentCenterDataBean[] centers = new FulfillmentCenterDataBean[0];

    public void setStoreentId(String storeentId) {
        this.storeentId = storeentId;
    }

    public FulfillmentCenterDataBean[] getFulfillmentCenterList() {
        return centers;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT F.* FROM FFMCENTER F, STOREENT S WHERE F.MEMBER_ID = S.MEMBER_ID"
                + " AND S.STOREENT_ID = ? ORDER BY F.FFMCENTER_ID", Integer.valueOf(storeentId));
        centers = new FulfillmentCenterDataBean[rows.size()];
        for (int i = 0; i < centers.length; i++) {
            centers[i] = new FulfillmentCenterDataBean(rows.get(i));
        }
    }
}
