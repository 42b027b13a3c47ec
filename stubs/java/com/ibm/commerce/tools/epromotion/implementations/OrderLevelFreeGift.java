// Stand-in for the host's OrderLevelFreeGift: a quantity of a free item with orders from a minimum
// amount, its one range (RLPROMOTIONRANGE); the item is RLPROMOTIONORDER.GIFTCATENTRY_ID.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLOrderLevelPromotion;

public class OrderLevelFreeGift extends RLOrderLevelPromotion {

    /** The id of the free item; null when none is named. */
    public String getFreeItemCatalogEntrySKU() {
        return order.get("GIFTCATENTRY_ID") == null ? null : order.get("GIFTCATENTRY_ID").toString();
    }
}
