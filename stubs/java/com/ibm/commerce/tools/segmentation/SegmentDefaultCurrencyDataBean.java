// Stand-in for the host's SegmentDefaultCurrencyDataBean: the default currency of the context's store,
// in which the segment notebook's amounts are entered.
package com.ibm.commerce.tools.segmentation;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class SegmentDefaultCurrencyDataBean extends SmartDataBeanImpl {

    private String defaultCurrency;

    public void populate() throws Exception {
        defaultCurrency = ((String) Db.find("SELECT SETCCURR FROM STOREENT WHERE STOREENT_ID = ?", commandContext.getStoreId())
                .get("SETCCURR")).trim();
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }
}
