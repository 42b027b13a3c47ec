// Stand-in for the host's StoreEntityDescriptionAccessBean: a store entity's name and description in a
// language, read from STOREENTDS.
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class StoreEntityDescriptionAccessBean {

    protected String storeEntityId;
    protected String languageId;
    private Map<String, Object> row;

    public void setInitKey_storeEntityId(String storeEntityId) {
        this.storeEntityId = storeEntityId;
        row = null;
    }

    public void setInitKey_languageId(String languageId) {
        this.languageId = languageId;
        row = null;
    }

    protected Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT DISPLAYNAME, DESCRIPTION FROM STOREENTDS WHERE STOREENT_ID = ? AND LANGUAGE_ID = ?",
                    storeEntityId, languageId);
        }
        return row;
    }

    public String getDisplayName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("DISPLAYNAME");
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("DESCRIPTION");
    }
}
