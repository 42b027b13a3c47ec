// Stand-in for the host's ItemLevelPercentDiscount: a percent off items, by ranges of the quantity
// bought.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLRangedItemLevelPromotion;

public class ItemLevelPercentDiscount extends RLRangedItemLevelPromotion {
}
