// Stand-in for the host's StoreRegistry: finds the stores of the database by their ids.
package com.ibm.commerce.registry;

import java.sql.SQLException;

import com.ibm.commerce.common.objects.StoreAccessBean;

import standin.Db;

public class StoreRegistry {

    private static final StoreRegistry SINGLETON = new StoreRegistry();

    public static StoreRegistry singleton() {
        return SINGLETON;
    }

    /** The store of that id, or null when the database has none. */
    public StoreAccessBean find(Integer storeId) {
        try {
            if (storeId == null || Db.one("SELECT STORE_ID FROM STORE WHERE STORE_ID = ?", storeId) == null) {
                return null;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        StoreAccessBean store = new StoreAccessBean();
        store.setInitKey_storeEntityId(storeId.toString());
        return store;
    }
}
