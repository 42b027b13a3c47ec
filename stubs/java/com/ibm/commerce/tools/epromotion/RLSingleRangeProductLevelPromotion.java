// Stand-in for the host's RLSingleRangeProductLevelPromotion: a promotion on products with one
// range (RLPROMOTIONSINGLERANGE): the quantity required (-1: none), the most items discounted, the
// percent off them and, when another entry is the one discounted, that entry.
package com.ibm.commerce.tools.epromotion;

import java.util.Map;

public class RLSingleRangeProductLevelPromotion extends RLProductLevelPromotion {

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

    /** The id of the entry discounted when it is not one of those bought; null when it is. */
    public String getDiscountProductSKU() {
        return range.get("DISCOUNTCATENTRY_ID") == null ? null : range.get("DISCOUNTCATENTRY_ID").toString();
    }
}
