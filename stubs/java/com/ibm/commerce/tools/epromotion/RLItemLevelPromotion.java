// Stand-in for the host's RLItemLevelPromotion: a promotion on items (and packages) of the store, the
// catalog entries it applies to listed in RLPROMOTIONCATENTRY.
package com.ibm.commerce.tools.epromotion;

import java.util.Map;
import java.util.Vector;

public class RLItemLevelPromotion extends RLPromotion {

    private Vector catalogEntries;

    public void load(Map<String, Object> row, boolean validForAllCustomers) throws Exception {
        super.load(row, validForAllCustomers);
        catalogEntries = RLProductLevelPromotion.catalogEntries(calCodeId);
    }

    /** The ids of the items and packages that the promotion applies to. */
    public Vector getCatalogEntrySKUs() {
        return catalogEntries;
    }
}
