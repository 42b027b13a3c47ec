// Stand-in for the host's ItemLevelPerItemValueDiscount: an amount off each item, by ranges of the
// quantity bought.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLRangedItemLevelPromotion;

public class ItemLevelPerItemValueDiscount extends RLRangedItemLevelPromotion {
}
