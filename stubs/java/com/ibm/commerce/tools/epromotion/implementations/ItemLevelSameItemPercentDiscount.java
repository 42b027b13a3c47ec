// Stand-in for the host's ItemLevelSameItemPercentDiscount: buy a quantity of an item, get more of
// it at a percent off.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLSingleRangeItemLevelPromotion;

public class ItemLevelSameItemPercentDiscount extends RLSingleRangeItemLevelPromotion {
}
