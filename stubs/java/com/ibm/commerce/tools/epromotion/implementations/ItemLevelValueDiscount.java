// Stand-in for the host's ItemLevelValueDiscount: an amount off the qualifying items, by ranges of
// the quantity bought.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLRangedItemLevelPromotion;

public class ItemLevelValueDiscount extends RLRangedItemLevelPromotion {
}
