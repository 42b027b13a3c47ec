// Stand-in for the host's InventoryAdjustmentCodeDescriptionAccessBean: an inventory adjustment
// code's description in a language, read from INVADJDESC.
package com.ibm.commerce.inventory.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class InventoryAdjustmentCodeDescriptionAccessBean {

    private String invAdjCodeId;
    private String languageId;
    private Map<String, Object> description;

    public void setInitKey_invAdjCodeId(String invAdjCodeId) {
        this.invAdjCodeId = invAdjCodeId;
        description = null;
    }

    public void setInitKey_languageId(String languageId) {
        this.languageId = languageId;
        description = null;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        description = Db.find("SELECT * FROM INVADJDESC WHERE INVADJCODE_ID = ? AND LANGUAGE_ID = ?", invAdjCodeId, languageId);
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        if (description == null) {
            refreshCopyHelper();
        }
        return (String) description.get("DESCRIPTION");
    }
}
