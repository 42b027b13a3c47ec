// Stand-in for the host's RLProductLevelPromotion: a promotion on products of the store, the catalog
// entries it applies to listed in RLPROMOTIONCATENTRY.
package com.ibm.commerce.tools.epromotion;

import java.util.Map;
import java.util.Vector;

import standin.Db;

public class RLProductLevelPromotion extends RLPromotion {

    private Vector catalogEntries;

    public void load(Map<String, Object> row, boolean validForAllCustomers) throws Exception {
        super.load(row, validForAllCustomers);
        catalogEntries = catalogEntries(calCodeId);
    }

    /** The ids of the catalog entries that a promotion applies to, in id order. */
    static Vector catalogEntries(Long calCodeId) throws Exception {
        Vector ids = new Vector();
        for (Map<String, Object> entry : Db.query(
                "SELECT CATENTRY_ID FROM RLPROMOTIONCATENTRY WHERE CALCODE_ID = ? ORDER BY CATENTRY_ID", calCodeId)) {
            ids.add(entry.get("CATENTRY_ID").toString());
        }
        return ids;
    }

    /** The ids of the products that the promotion applies to. */
    public Vector getCatalogEntryIDs() {
        return catalogEntries;
    }
}
