// Stand-in for the host's SegmentCurrenciesDataBean: the codes of the currencies that the context's
// store supports (CURLIST), among which a segment may choose its customers' preferred currencies.
package com.ibm.commerce.tools.segmentation;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class SegmentCurrenciesDataBean extends SmartDataBeanImpl {

    private String[] currencies;

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT CURRSTR FROM CURLIST WHERE STOREENT_ID = ? ORDER BY CURRSTR",
                commandContext.getStoreId());
        currencies = new String[rows.size()];
        for (int i = 0; i < currencies.length; i++) {
            currencies[i] = ((String) rows.get(i).get("CURRSTR")).trim();
        }
    }

    public String[] getCurrencies() {
        return currencies;
    }
}
