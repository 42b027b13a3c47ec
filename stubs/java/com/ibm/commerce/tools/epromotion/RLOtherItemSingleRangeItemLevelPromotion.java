// Stand-in for the host's RLOtherItemSingleRangeItemLevelPromotion: a single range promotion on items
// whose discount goes to another item, named in its range (RLPROMOTIONSINGLERANGE).
package com.ibm.commerce.tools.epromotion;

public class RLOtherItemSingleRangeItemLevelPromotion extends RLSingleRangeItemLevelPromotion {

    /** The id of the item discounted; null when none is named. */
    public String getDiscountItemCatalogEntrySKU() {
        return range.get("DISCOUNTCATENTRY_ID") == null ? null : range.get("DISCOUNTCATENTRY_ID").toString();
    }
}
