// Stand-in for the tools' PricingDataBeanList: the prices of the catalog entry that the request names
// (refNum; in a product notebook, its productrfnbr) in the request's store and, when the store resells
// the catalog of other stores (its catalog path holds other stores), in each of those stores that
// sells the entry.
package com.ibm.commerce.tools.catalog.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class PricingDataBeanList extends SmartDataBeanImpl {

    private final List<PricingDataBean> beans = new ArrayList<>();
    private boolean resellerModel;

    public void populate() throws Exception {
        Long refNum = Long.valueOf(requestProperties.getString("refNum", requestProperties.getString("productrfnbr")));
        Integer storeId = commandContext.getStoreId();
        beans.clear();
        add(refNum, storeId);
        List<Map<String, Object>> others = Db.query("SELECT R.RELATEDSTORE_ID FROM STOREREL R, STRELTYP T"
                + " WHERE R.STRELTYP_ID = T.STRELTYP_ID AND T.NAME = 'com.ibm.commerce.catalog' AND R.STATE = 1"
                + " AND R.STORE_ID = ? AND R.RELATEDSTORE_ID <> R.STORE_ID ORDER BY R.SEQUENCE", storeId);
        resellerModel = !others.isEmpty();
        for (Map<String, Object> other : others) {
            Object otherStore = other.get("RELATEDSTORE_ID");
            if (Db.one("SELECT 1 FROM STORECENT WHERE STOREENT_ID = ? AND CATENTRY_ID = ?", otherStore, refNum) != null) {
                add(refNum, ((Number) otherStore).intValue());
            }
        }
    }

    private void add(Long refNum, Integer storeId) {
        PricingDataBean bean = new PricingDataBean();
        bean.load(refNum, storeId, commandContext.getLanguageId());
        beans.add(bean);
    }

    public int getLength() {
        return beans.size();
    }

    public PricingDataBean getPricingDataBean(int index) {
        return beans.get(index);
    }

    /** Whether the store resells the catalog of other stores. */
    public boolean isResellerModel() {
        return resellerModel;
    }
}
