// Stand-in for the host's RLOrderLevelPromotion: a promotion on the whole order, with its ranges of
// order amounts and the value off from each (RLPROMOTIONRANGE) and whether it combines with product
// level promotions (RLPROMOTIONORDER).
package com.ibm.commerce.tools.epromotion;

import java.util.Map;
import java.util.Vector;

import standin.Db;

public class RLOrderLevelPromotion extends RLPromotion {

    protected Map<String, Object> order;
    private final Vector values = new Vector();
    private final Vector ranges = new Vector();

    public void load(Map<String, Object> row, boolean validForAllCustomers) throws Exception {
        super.load(row, validForAllCustomers);
        order = Db.find("SELECT * FROM RLPROMOTIONORDER WHERE CALCODE_ID = ?", calCodeId);
        loadRanges(calCodeId, ranges, values);
    }

    /** Reads a promotion's ranges, lowest first: each start and the value off from it, as plain numbers. */
    static void loadRanges(Long calCodeId, Vector ranges, Vector values) throws Exception {
        for (Map<String, Object> range : Db.query(
                "SELECT RANGESTART, DISCOUNTVALUE FROM RLPROMOTIONRANGE WHERE CALCODE_ID = ? ORDER BY RANGESTART", calCodeId)) {
            ranges.add(plain(range.get("RANGESTART")));
            values.add(plain(range.get("DISCOUNTVALUE")));
        }
    }

    static String plain(Object number) {
        return new java.math.BigDecimal(number.toString()).stripTrailingZeros().toPlainString();
    }

    public boolean isInCombinationWithProductLevelPromotion() {
        return ((Number) order.get("COMBINEWITHPRODUCT")).intValue() == 1;
    }

    /** The value off (a percent or an amount) from each range's start, in range order. */
    public Vector getValues() {
        return values;
    }

    /** Each range's start, an order amount in the promotion's currency, lowest first. */
    public Vector getRanges() {
        return ranges;
    }
}
