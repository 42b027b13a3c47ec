// Stand-in for the host's StoreItemAccessBean: how a store fulfills a base item (inventory tracking,
// backorders, returns), read from STOREITEM. The flags are "Y" or "N".
package com.ibm.commerce.inventory.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class StoreItemAccessBean {

    protected String baseItemId;
    protected String storeId;
    private Map<String, Object> row;

    public void setInitKey_baseItemId(String baseItemId) {
        this.baseItemId = baseItemId;
        row = null;
    }

    public void setInitKey_storeentId(String storeId) {
        this.storeId = storeId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM STOREITEM WHERE BASEITEM_ID = ? AND STOREENT_ID = ?", baseItemId, storeId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getTrackInventory() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("TRACKINVENTORY");
    }

    public String getBackOrderable() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("BACKORDERABLE");
    }

    public String getForceBackOrder() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("FORCEBACKORDER");
    }

    public String getReleaseSeparately() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("RELEASESEPARATELY");
    }

    public String getReturnNotDesired() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("RETURNNOTDESIRED");
    }

    public String getCreditable() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("CREDITABLE");
    }
}
