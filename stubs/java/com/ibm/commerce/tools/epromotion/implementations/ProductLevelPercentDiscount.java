// Stand-in for the host's ProductLevelPercentDiscount: a percent off products, by ranges of the
// quantity bought.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLRangedProductLevelPromotion;

public class ProductLevelPercentDiscount extends RLRangedProductLevelPromotion {
}
