// Stand-in for the host's CompositeCatalogEntryAccessBean: one component of a package or bundle,
// a CATENTREL row that names the component entry and its quantity.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class CompositeCatalogEntryAccessBean {

    protected final Map<String, Object> relation;

    protected CompositeCatalogEntryAccessBean(Map<String, Object> relation) {
        this.relation = relation;
    }

    /** The components of a type (ItemBean, ProductBean, PackageBean) that a package or bundle holds. */
    protected static List<Map<String, Object>> components(String parentId, String relationType, String childType) {
        try {
            return Db.query("SELECT R.* FROM CATENTREL R, CATENTRY C WHERE R.CATENTRY_ID_CHILD = C.CATENTRY_ID"
                    + " AND R.CATENTRY_ID_PARENT = ? AND R.CATRELTYPE_ID = ? AND C.CATENTTYPE_ID = ?"
                    + " ORDER BY R.SEQUENCE", parentId, relationType, childType);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    protected String componentId() {
        return relation.get("CATENTRY_ID_CHILD").toString();
    }

    public CatalogEntryAccessBean getCompositeCatalogEntry() throws RemoteException, CreateException, FinderException, NamingException {
        CatalogEntryAccessBean entry = new CatalogEntryAccessBean();
        entry.setInitKey_catalogEntryReferenceNumber(componentId());
        entry.refreshCopyHelper();
        return entry;
    }

    /** How many of the component one package or bundle holds. */
    public String getQuantity() throws RemoteException, CreateException, FinderException, NamingException {
        Object quantity = relation.get("QUANTITY");
        return quantity == null ? null : quantity.toString();
    }
}
