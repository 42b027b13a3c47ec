// Stand-in for the host's StoreRelationshipJDBCHelperAccessBean: the stores related to a store by a
// type of relationship (STOREREL of the STRELTYP of that name), in their order.
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public class StoreRelationshipJDBCHelperAccessBean {

    /** The stores whose assets of that type the store uses (active relations), itself included when related to itself. */
    public Integer[] findRelatedStores(Integer storeId, String relationshipType) throws RemoteException, CreateException, FinderException,
            NamingException, SQLException {
        StoreAccessBean store = new StoreAccessBean();
        store.setInitKey_storeEntityId(storeId.toString());
        return store.getStorePath(relationshipType);
    }
}
