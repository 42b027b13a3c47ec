// Stand-in for the host's CatalogSqlHelper: the SQL text that limits a query to the stores on a
// store's catalog path (the store itself and the stores that lend it their catalog assets).
package com.ibm.commerce.catalog.objects;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import standin.Db;

public class CatalogSqlHelper {

    /** " IN (10002, 10001)": the store's catalog path, for a page to append to a STOREENT_ID column. */
    public static String getStorePathInClauseSQL(Integer storeId) throws SQLException {
        List<Map<String, Object>> rows = Db.query("SELECT R.RELATEDSTORE_ID FROM STOREREL R, STRELTYP T"
                + " WHERE R.STRELTYP_ID = T.STRELTYP_ID AND T.NAME = 'com.ibm.commerce.catalog' AND R.STATE = 1"
                + " AND R.STORE_ID = ? ORDER BY R.SEQUENCE", storeId);
        StringBuilder in = new StringBuilder(" IN (").append(storeId.intValue());
        for (Map<String, Object> row : rows) {
            int related = ((Number) row.get("RELATEDSTORE_ID")).intValue();
            if (related != storeId.intValue()) {
                in.append(", ").append(related);
            }
        }
        return in.append(")").toString();
    }
}
