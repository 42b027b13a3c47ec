// Stand-in for the host's CategoryLevelBuyXGetYFree: buy from categories, get another product free.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLSingleRangeCategoryLevelPromotion;

public class CategoryLevelBuyXGetYFree extends RLSingleRangeCategoryLevelPromotion {
}
