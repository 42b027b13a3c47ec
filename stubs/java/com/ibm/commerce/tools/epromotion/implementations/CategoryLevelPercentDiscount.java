// Stand-in for the host's CategoryLevelPercentDiscount: a percent off the products of categories,
// by ranges of the quantity.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLRangedCategoryLevelPromotion;

public class CategoryLevelPercentDiscount extends RLRangedCategoryLevelPromotion {
}
