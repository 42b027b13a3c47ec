// Stand-in for the host's ProductLevelSameItemPercentDiscount: buy a quantity of a product, get
// more of it at a percent off.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLSingleRangeProductLevelPromotion;

public class ProductLevelSameItemPercentDiscount extends RLSingleRangeProductLevelPromotion {
}
