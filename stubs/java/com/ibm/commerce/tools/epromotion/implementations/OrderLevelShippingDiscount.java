// Stand-in for the host's OrderLevelShippingDiscount: a fixed shipping charge (0: free shipping)
// from a minimum order amount, its one range (RLPROMOTIONRANGE), for one shipping mode or all of
// them (RLPROMOTIONORDER.SHIPMODE_ID).
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLOrderLevelPromotion;

public class OrderLevelShippingDiscount extends RLOrderLevelPromotion {

    /** The shipping mode's id, or "null" for all shipping modes. */
    public String getShippingMode() {
        return String.valueOf(order.get("SHIPMODE_ID"));
    }
}
