// Stand-in for the host's RLRangedItemLevelPromotion: a promotion on items (and packages) with
// ranges of the quantity bought and the value off from each (RLPROMOTIONRANGE).
package com.ibm.commerce.tools.epromotion;

import java.util.Map;
import java.util.Vector;

public class RLRangedItemLevelPromotion extends RLItemLevelPromotion {

    private final Vector values = new Vector();
    private final Vector ranges = new Vector();

    public void load(Map<String, Object> row, boolean validForAllCustomers) throws Exception {
        super.load(row, validForAllCustomers);
        RLOrderLevelPromotion.loadRanges(calCodeId, ranges, values);
    }

    /** The value off (a percent or an amount) from each range's start, in range order. */
    public Vector getValues() {
        return values;
    }

    /** Each range's start, a quantity bought, lowest first. */
    public Vector getRanges() {
        return ranges;
    }
}
