// Stand-in for the host's CatalogAccessBean: a catalog, read from CATALOG by its reference number.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;

import standin.Db;

public class CatalogAccessBean {

    protected String catalogId;
    private Map<String, Object> row;

    public void setInitKey_catalogReferenceNumber(String catalogId) {
        this.catalogId = catalogId;
        row = null;
    }

    protected Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM CATALOG WHERE CATALOG_ID = ?", catalogId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getCatalogReferenceNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("CATALOG_ID").toString();
    }

    public Long getCatalogReferenceNumberInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row().get("CATALOG_ID")).longValue();
    }

    public String getIdentifier() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("IDENTIFIER");
    }

    /** The catalog's own description text (CATALOG.DESCRIPTION). */
    public String getDescriptions() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("DESCRIPTION");
    }

    public String getMemberId() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("MEMBER_ID").toString();
    }

    /** The catalog's description in a language; none throws ObjectNotFoundException. */
    public CatalogDescriptionAccessBean getDescription(Integer languageId)
            throws RemoteException, CreateException, FinderException, NamingException {
        CatalogDescriptionAccessBean description = new CatalogDescriptionAccessBean();
        description.setInitKey_catalogReferenceNumber(getCatalogReferenceNumber());
        description.setInitKey_language_id(String.valueOf(languageId));
        description.refreshCopyHelper();
        return description;
    }

    /** The description in a language, else in the store's default language. */
    public CatalogDescriptionAccessBean getDescription(Integer languageId, Integer storeId)
            throws RemoteException, CreateException, FinderException, NamingException {
        try {
            return getDescription(languageId);
        } catch (ObjectNotFoundException e) {
            Map<String, Object> store = Db.find("SELECT LANGUAGE_ID FROM STORE WHERE STORE_ID = ?", storeId);
            return getDescription(((Number) store.get("LANGUAGE_ID")).intValue());
        }
    }

    /** The catalogs of a store. */
    public Enumeration findByStoreId(Integer storeId) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<CatalogAccessBean> catalogs = new Vector<>();
        try {
            for (Map<String, Object> catalog : Db.query("SELECT C.* FROM CATALOG C, STORECAT S WHERE C.CATALOG_ID = S.CATALOG_ID"
                    + " AND S.STOREENT_ID = ? ORDER BY C.CATALOG_ID", storeId)) {
                CatalogAccessBean bean = new CatalogAccessBean();
                bean.catalogId = catalog.get("CATALOG_ID").toString();
                bean.row = catalog;
                catalogs.addElement(bean);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return catalogs.elements();
    }
}
