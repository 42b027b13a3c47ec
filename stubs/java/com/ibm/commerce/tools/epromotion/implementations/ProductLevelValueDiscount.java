// Stand-in for the host's ProductLevelValueDiscount: an amount off the qualifying products, by
// ranges of the quantity bought.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLRangedProductLevelPromotion;

public class ProductLevelValueDiscount extends RLRangedProductLevelPromotion {
}
