// Stand-in for the host's OrderLevelPercentDiscount: a percent off the order, by ranges of the
// order amount.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLOrderLevelPromotion;

public class OrderLevelPercentDiscount extends RLOrderLevelPromotion {
}
