// Stand-in for the host's InventoryAdjustmentCodeListDataBean: the inventory adjustment codes of a
// store (INVADJCODE), each with its description in a language (INVADJDESC), read on activation.
package com.ibm.commerce.inventory.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class InventoryAdjustmentCodeListDataBean extends SmartDataBeanImpl {

    private String storeentId;
    private String languageId;
    private InventoryAdjustmentCodeDataBean[] codes;

    public void setStoreentId(String storeentId) {
        this.storeentId = storeentId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    /** The store's codes in the order of their names, or null before activation. */
    public InventoryAdjustmentCodeDataBean[] getInventoryAdjustmentCodeList() {
        return codes;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT C.INVADJCODE_ID, C.ADJUSTCODE, D.DESCRIPTION FROM INVADJCODE C"
                + " LEFT JOIN INVADJDESC D ON D.INVADJCODE_ID = C.INVADJCODE_ID AND D.LANGUAGE_ID = ?"
                + " WHERE C.STOREENT_ID = ? ORDER BY C.ADJUSTCODE, C.INVADJCODE_ID",
                Integer.valueOf(languageId), Integer.valueOf(storeentId));
        codes = new InventoryAdjustmentCodeDataBean[rows.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = new InventoryAdjustmentCodeDataBean();
            codes[i].setRow(rows.get(i));
        }
    }
}
