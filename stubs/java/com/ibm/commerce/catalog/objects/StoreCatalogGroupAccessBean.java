// Stand-in for the host's StoreCatalogGroupAccessBean: a store that owns a category, a row of
// STORECGRP.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class StoreCatalogGroupAccessBean {

    private Map<String, Object> row;

    /** The stores that own a category, by store id. */
    public Enumeration findByCatalogGroupId(Long catalogGroupId) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<StoreCatalogGroupAccessBean> stores = new Vector<>();
        try {
            for (Map<String, Object> store : Db.query("SELECT * FROM STORECGRP WHERE CATGROUP_ID = ? ORDER BY STOREENT_ID", catalogGroupId)) {
                StoreCatalogGroupAccessBean bean = new StoreCatalogGroupAccessBean();
                bean.row = store;
                stores.addElement(bean);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return stores.elements();
    }

    public Integer getStoreEntryIDInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row.get("STOREENT_ID")).intValue();
    }
}
