// Stand-in for the host's RLCategoryLevelPromotion: a promotion on the products of categories of the
// store, named by their identifiers in RLPROMOTIONCATGROUP.
package com.ibm.commerce.tools.epromotion;

import java.util.Map;
import java.util.Vector;

import standin.Db;

public class RLCategoryLevelPromotion extends RLPromotion {

    private final Vector identifiers = new Vector();

    public void load(Map<String, Object> row, boolean validForAllCustomers) throws Exception {
        super.load(row, validForAllCustomers);
        for (Map<String, Object> category : Db.query(
                "SELECT IDENTIFIER FROM RLPROMOTIONCATGROUP WHERE CALCODE_ID = ? ORDER BY IDENTIFIER", calCodeId)) {
            identifiers.add(category.get("IDENTIFIER"));
        }
    }

    /** The identifiers of the categories that the promotion applies to. */
    public Vector getCatgpIdentifiers() {
        return identifiers;
    }
}
