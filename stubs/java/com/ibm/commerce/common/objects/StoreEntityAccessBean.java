// Stand-in for the host's StoreEntityAccessBean: a store entity (store or store group), read from STOREENT.
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class StoreEntityAccessBean {

    protected String storeEntityId;
    private Map<String, Object> row;

    public void setInitKey_storeEntityId(String storeEntityId) {
        this.storeEntityId = storeEntityId;
        row = null;
    }

    public String getStoreEntityId() {
        return storeEntityId;
    }

    protected Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM STOREENT WHERE STOREENT_ID = ?", storeEntityId);
        }
        return row;
    }

    public String getMemberId() throws RemoteException, CreateException, FinderException, NamingException {
        return getMemberIdInEJBType().toString();
    }

    public Long getMemberIdInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row().get("MEMBER_ID")).longValue();
    }

    public String getIdentifier() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("IDENTIFIER");
    }
}
