// Stand-in for the host's RLSingleRangeItemLevelPromotion: a promotion on items (and packages) with
// one range (RLPROMOTIONSINGLERANGE): the quantity required (-1: none), the most items discounted,
// the percent off them and, when another entry is the one discounted, that entry.
package com.ibm.commerce.tools.epromotion;

import java.util.Map;

import standin.Db;

public class RLSingleRangeItemLevelPromotion extends RLItemLevelPromotion {

    protected Map<String, Object> range;

    public void load(Map<String, Object> row, boolean validForAllCustomers) throws Exception {
        super.load(row, validForAllCustomers);
        range = RLSingleRangeItemLevelPromotion.range(calCodeId);
    }

    public String getRequiredQuantity() {
        return range.get("REQUIREDQTY").toString();
    }

    public String getMaximumDiscountItemQuantity() {
        return range.get("MAXDISCOUNTQTY").toString();
    }

    /** The percent off the discounted items (100: free). */
    public String getValue() {
        return RLOrderLevelPromotion.plain(range.get("DISCOUNTVALUE"));
    }

    /** A promotion's single range; none throws as the host's finders do. */
    static Map<String, Object> range(Long calCodeId) throws Exception {
        return Db.find("SELECT * FROM RLPROMOTIONSINGLERANGE WHERE CALCODE_ID = ?", calCodeId);
    }
}
