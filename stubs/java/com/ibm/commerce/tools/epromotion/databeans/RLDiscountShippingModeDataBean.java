// Stand-in for the host's RLDiscountShippingModeDataBean: the shipping modes of the request's store
// (SHIPMODE) with their descriptions in the request's language (SHPMODEDSC; the mode's code when it
// has none), that a shipping promotion may be limited to.
package com.ibm.commerce.tools.epromotion.databeans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class RLDiscountShippingModeDataBean extends SmartDataBeanImpl {

    private List<Map<String, Object>> modes;

    public void populate() throws Exception {
        modes = Db.query("SELECT M.SHIPMODE_ID, COALESCE(D.DESCRIPTION, M.CODE) AS DESCRIPTION FROM SHIPMODE M"
                + " LEFT JOIN SHPMODEDSC D ON D.SHIPMODE_ID = M.SHIPMODE_ID AND D.LANGUAGE_ID = ?"
                + " WHERE M.STOREENT_ID = ? ORDER BY M.SHIPMODE_ID", commandContext.getLanguageId(), commandContext.getStoreId());
    }

    public int getLength() {
        return modes.size();
    }

    public String getShipModeId(int i) {
        return modes.get(i).get("SHIPMODE_ID").toString();
    }

    public String getShipModeDesc(int i) {
        return (String) modes.get(i).get("DESCRIPTION");
    }
}
