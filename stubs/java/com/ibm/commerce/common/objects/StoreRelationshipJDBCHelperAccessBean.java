// Stand-in for the host's StoreRelationshipJDBCHelperAccessBean: the stores related to a store by a
// type of relationship (STOREREL of the STRELTYP of that name), in their order.
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class StoreRelationshipJDBCHelperAccessBean {

    /** The stores whose assets of that type the store uses (active relations), itself included when related to itself. */
    public Integer[] findRelatedStores(Integer storeId, String relationshipType) throws RemoteException, CreateException, FinderException,
            NamingException, SQLException {
        List<Map<String, Object>> rows = Db.query("SELECT R.RELATEDSTORE_ID FROM STOREREL R, STRELTYP T WHERE R.STORE_ID = ?"
                + " AND R.STATE = 1 AND T.STRELTYP_ID = R.STRELTYP_ID AND T.NAME = ? ORDER BY R.SEQUENCE", storeId, relationshipType);
        Integer[] stores = new Integer[rows.size()];
        for (int i = 0; i < stores.length; i++) {
            stores[i] = ((Number) rows.get(i).get("RELATEDSTORE_ID")).intValue();
        }
        return stores;
    }
}
