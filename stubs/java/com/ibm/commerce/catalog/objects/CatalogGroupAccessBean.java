// Stand-in for the host's CatalogGroupAccessBean: a category (catalog group), read from CATGROUP by
// its reference number.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class CatalogGroupAccessBean {

    protected String catalogGroupId;
    private Map<String, Object> row;

    public CatalogGroupAccessBean() {
    }

    /** A category that a search already read. */
    protected CatalogGroupAccessBean(Map<String, Object> row) {
        this.row = row;
        catalogGroupId = row.get("CATGROUP_ID").toString();
    }

    public void setInitKey_catalogGroupReferenceNumber(String catalogGroupId) {
        this.catalogGroupId = catalogGroupId;
        row = null;
    }

    protected Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM CATGROUP WHERE CATGROUP_ID = ?", catalogGroupId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getCatalogGroupReferenceNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("CATGROUP_ID").toString();
    }

    public String getIdentifier() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("IDENTIFIER");
    }

    public String getMemberId() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("MEMBER_ID").toString();
    }

    /** The category's description in a language; none throws ObjectNotFoundException. */
    public CatalogGroupDescriptionAccessBean getDescription(Integer languageId)
            throws RemoteException, CreateException, FinderException, NamingException {
        CatalogGroupDescriptionAccessBean description = new CatalogGroupDescriptionAccessBean();
        description.setInitKey_catalogGroupReferenceNumber(getCatalogGroupReferenceNumber());
        description.setInitKey_language_id(String.valueOf(languageId));
        description.refreshCopyHelper();
        return description;
    }

    /** The entries that the category holds in a catalog, in their sequence. */
    public CatalogEntryAccessBean[] getCatalogEntries(Long catalogId)
            throws RemoteException, CreateException, FinderException, NamingException {
        return CatalogEntryAccessBean.list("SELECT C.* FROM CATENTRY C, CATGPENREL R WHERE C.CATENTRY_ID = R.CATENTRY_ID"
                + " AND R.CATGROUP_ID = ? AND R.CATALOG_ID = ? ORDER BY R.SEQUENCE, C.CATENTRY_ID",
                getCatalogGroupReferenceNumber(), catalogId).toArray(new CatalogEntryAccessBean[0]);
    }
}
