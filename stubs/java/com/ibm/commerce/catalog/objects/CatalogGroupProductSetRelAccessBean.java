// Stand-in for the host's CatalogGroupProductSetRelAccessBean: the product set that holds a category's
// entries in a catalog, read from CATGRPPSREL.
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

public class CatalogGroupProductSetRelAccessBean {

    private Map<String, Object> row;

    /** The product set relations of a category in a catalog. */
    public Enumeration findByCatalogIdAndCatGroupId(Long catalogId, Long catalogGroupId)
            throws RemoteException, CreateException, FinderException, NamingException {
        Vector<CatalogGroupProductSetRelAccessBean> relations = new Vector<>();
        try {
            for (Map<String, Object> found : Db.query("SELECT * FROM CATGRPPSREL WHERE CATALOG_ID = ? AND CATGROUP_ID = ?"
                    + " ORDER BY PRODUCTSET_ID", catalogId, catalogGroupId)) {
                CatalogGroupProductSetRelAccessBean relation = new CatalogGroupProductSetRelAccessBean();
                relation.row = found;
                relations.addElement(relation);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return relations.elements();
    }

    public String getProductSetId() throws RemoteException, CreateException, FinderException, NamingException {
        return row.get("PRODUCTSET_ID").toString();
    }
}
