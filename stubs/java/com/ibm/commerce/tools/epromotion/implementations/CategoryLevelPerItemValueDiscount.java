// Stand-in for the host's CategoryLevelPerItemValueDiscount: an amount off each product of
// categories, by ranges of the quantity.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLRangedCategoryLevelPromotion;

public class CategoryLevelPerItemValueDiscount extends RLRangedCategoryLevelPromotion {
}
