// Stand-in for the host's CatalogGroupPageRelationAccessBean: a display page of categories (the page
// that shows a category, or every category for CATGROUP_ID 0, in a store, language and device
// format), read from DISPCGPREL by its reference number.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class CatalogGroupPageRelationAccessBean {

    protected String displayId;
    private Map<String, Object> row;

    public void setInitKey_displayReferenceNumber(String displayId) {
        this.displayId = displayId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM DISPCGPREL WHERE DISPCGPREL_ID = ?", displayId);
        }
        return row;
    }

    /** Finds the row by its key; the stand-in's copy holds no changes to write back. */
    public void commitCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row();
    }

    public String getPageName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("PAGENAME");
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("DESCRIPTION");
    }

    public String getField1() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("FIELD1");
    }

    public String getField2() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("FIELD2");
    }

    /** The device format of the page (DEVICEFMT_ID). */
    public String getDevicetype_id() throws RemoteException, CreateException, FinderException, NamingException {
        Object format = row().get("DEVICEFMT_ID");
        return format == null ? null : format.toString();
    }

    /** The page's language, or null for a page of every language. */
    public Integer getLanguageIdInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        Object language = row().get("LANGUAGE_ID");
        return language == null ? null : ((Number) language).intValue();
    }
}
