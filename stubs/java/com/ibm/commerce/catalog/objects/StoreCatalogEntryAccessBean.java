// Stand-in for the host's StoreCatalogEntryAccessBean: a store that sells a catalog entry, a row of
// STORECENT.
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

public class StoreCatalogEntryAccessBean {

    private Map<String, Object> row;

    /** The stores that sell a catalog entry, by store id. */
    public Enumeration findByCatalogEntryId(Long catalogEntryId) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<StoreCatalogEntryAccessBean> stores = new Vector<>();
        try {
            for (Map<String, Object> store : Db.query("SELECT * FROM STORECENT WHERE CATENTRY_ID = ? ORDER BY STOREENT_ID", catalogEntryId)) {
                StoreCatalogEntryAccessBean bean = new StoreCatalogEntryAccessBean();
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
