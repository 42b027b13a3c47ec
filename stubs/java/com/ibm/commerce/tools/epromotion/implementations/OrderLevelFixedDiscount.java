// Stand-in for the host's OrderLevelFixedDiscount: an amount off the order, by ranges of the order
// amount.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLOrderLevelPromotion;

public class OrderLevelFixedDiscount extends RLOrderLevelPromotion {
}
