// Stand-in for the host's CategoryLevelSameItemPercentDiscount: buy a quantity from categories, get
// more at a percent off.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLSingleRangeCategoryLevelPromotion;

public class CategoryLevelSameItemPercentDiscount extends RLSingleRangeCategoryLevelPromotion {
}
