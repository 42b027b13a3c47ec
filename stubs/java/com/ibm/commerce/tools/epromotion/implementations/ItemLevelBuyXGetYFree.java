// Stand-in for the host's ItemLevelBuyXGetYFree: buy items, get another item free.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLOtherItemSingleRangeItemLevelPromotion;

public class ItemLevelBuyXGetYFree extends RLOtherItemSingleRangeItemLevelPromotion {
}
