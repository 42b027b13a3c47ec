// Stand-in for the host's StoreAccessBean: a store, read from STORE beside its store entity row, with
// the languages that it supports (STORELANG), the stores that lend it assets (STOREREL) and its name
// and description in a language (STOREENTDS).
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.catalog.objects.CatalogAccessBean;

import standin.Db;

public class StoreAccessBean extends StoreEntityAccessBean {

    private Map<String, Object> store;

    public void setInitKey_storeEntityId(String storeEntityId) {
        super.setInitKey_storeEntityId(storeEntityId);
        store = null;
    }

    protected Map<String, Object> store() throws FinderException {
        if (store == null) {
            store = Db.find("SELECT * FROM STORE WHERE STORE_ID = ?", storeEntityId);
        }
        return store;
    }

    private static String text(Object value) {
        return value == null ? null : value.toString().trim();
    }

    public String getStoreType() throws RemoteException, CreateException, FinderException, NamingException {
        return text(store().get("STORETYPE"));
    }

    public String getDirectory() throws RemoteException, CreateException, FinderException, NamingException {
        return text(store().get("DIRECTORY"));
    }

    public String getStatus() throws RemoteException, CreateException, FinderException, NamingException {
        return text(store().get("STATUS"));
    }

    public String getLanguageId() throws RemoteException, CreateException, FinderException, NamingException {
        return text(store().get("LANGUAGE_ID"));
    }

    public Integer getLanguageIdInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) store().get("LANGUAGE_ID")).intValue();
    }

    /** The store's master catalog (STORECAT). */
    public CatalogAccessBean getMasterCatalog() throws RemoteException, CreateException, FinderException, NamingException {
        Map<String, Object> row = Db.find("SELECT CATALOG_ID FROM STORECAT WHERE STOREENT_ID = ? AND MASTERCATALOG = '1'", storeEntityId);
        CatalogAccessBean catalog = new CatalogAccessBean();
        catalog.setInitKey_catalogReferenceNumber(row.get("CATALOG_ID").toString());
        return catalog;
    }

    /** The store's name and description in a language; a language with none throws ObjectNotFoundException. */
    public StoreEntityDescriptionAccessBean getDescription(Integer languageId)
            throws RemoteException, CreateException, FinderException, NamingException {
        StoreEntityDescriptionAccessBean description = new StoreEntityDescriptionAccessBean();
        description.setInitKey_storeEntityId(storeEntityId);
        description.setInitKey_languageId(languageId.toString());
        description.row();
        return description;
    }

    /** The member that owns the store. */
    public Long getOwner() throws RemoteException, CreateException, FinderException, NamingException {
        return getMemberIdInEJBType();
    }

    public Integer[] getSupportedLanguageIds() throws RemoteException, CreateException, FinderException, NamingException {
        return ids("SELECT LANGUAGE_ID FROM STORELANG WHERE STOREENT_ID = ? ORDER BY LANGUAGE_ID DESC", storeEntityId);
    }

    /** The store and the stores that lend it assets of a relationship type, in their order. */
    public Integer[] getStorePath(String relationshipType) throws RemoteException, CreateException, FinderException, NamingException {
        return ids("SELECT R.RELATEDSTORE_ID FROM STOREREL R, STRELTYP T WHERE R.STRELTYP_ID = T.STRELTYP_ID"
                + " AND R.STORE_ID = ? AND T.NAME = ? AND R.STATE = 1 ORDER BY R.SEQUENCE", storeEntityId, relationshipType);
    }

    private static Integer[] ids(String sql, Object... params) {
        try {
            List<Map<String, Object>> rows = Db.query(sql, params);
            Integer[] ids = new Integer[rows.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ((Number) rows.get(i).values().iterator().next()).intValue();
            }
            return ids;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
