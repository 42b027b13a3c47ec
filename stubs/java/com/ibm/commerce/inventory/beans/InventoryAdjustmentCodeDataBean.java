// Stand-in for the host's InventoryAdjustmentCodeDataBean: a store's inventory adjustment code
// (INVADJCODE), the one of the id that the page sets, loaded by populate(); the list bean hands its
// codes with their description in the list's language (INVADJDESC).
package com.ibm.commerce.inventory.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class InventoryAdjustmentCodeDataBean extends SmartDataBeanImpl {

    private String invAdjCodeId;
    private Map<String, Object> code;

    public void setInvAdjCodeId(String invAdjCodeId) {
        this.invAdjCodeId = invAdjCodeId;
        code = null;
    }

    /** A code of a list, read with its description. */
    void setRow(Map<String, Object> row) {
        invAdjCodeId = row.get("INVADJCODE_ID").toString();
        code = row;
    }

    public void populate() throws Exception {
        code = Db.find("SELECT * FROM INVADJCODE WHERE INVADJCODE_ID = ?", invAdjCodeId);
    }

    public String getInvAdjCodeId() {
        return invAdjCodeId;
    }

    public String getAdjustCode() {
        return code == null ? null : (String) code.get("ADJUSTCODE");
    }

    /** The description in the list's language, or null when the code has none there. */
    public String getDescription() {
        return code == null ? null : (String) code.get("DESCRIPTION");
    }
}
