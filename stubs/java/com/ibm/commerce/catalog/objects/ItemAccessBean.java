// Stand-in for the host's ItemAccessBean: a catalog entry of type item (a SKU of a product), with the
// product that it belongs to (CATENTREL, relation PRODUCT_ITEM).
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class ItemAccessBean extends CatalogEntryAccessBean {

    /** The reference numbers of the products that hold the item. */
    public String[] getParentCatalogEntryIds() throws RemoteException, CreateException, FinderException, NamingException {
        try {
            List<Map<String, Object>> rows = Db.query("SELECT CATENTRY_ID_PARENT FROM CATENTREL WHERE CATENTRY_ID_CHILD = ?"
                    + " AND CATRELTYPE_ID = 'PRODUCT_ITEM' ORDER BY SEQUENCE", getCatalogEntryReferenceNumber());
            String[] ids = new String[rows.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = rows.get(i).get("CATENTRY_ID_PARENT").toString();
            }
            return ids;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The items of a product, in their sequence, each a bean of this bean's own class. */
    public Enumeration findByProduct(Long productId) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<ItemAccessBean> items = new Vector<>();
        try {
            for (Map<String, Object> row : Db.query("SELECT R.CATENTRY_ID_CHILD FROM CATENTREL R, CATENTRY C"
                    + " WHERE C.CATENTRY_ID = R.CATENTRY_ID_CHILD AND R.CATENTRY_ID_PARENT = ? AND R.CATRELTYPE_ID = 'PRODUCT_ITEM'"
                    + " AND C.CATENTTYPE_ID = 'ItemBean' AND C.MARKFORDELETE = 0 ORDER BY R.SEQUENCE", productId)) {
                ItemAccessBean item = getClass().getDeclaredConstructor().newInstance();
                item.setInitKey_catalogEntryReferenceNumber(row.get("CATENTRY_ID_CHILD").toString());
                items.addElement(item);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return items.elements();
    }
}
