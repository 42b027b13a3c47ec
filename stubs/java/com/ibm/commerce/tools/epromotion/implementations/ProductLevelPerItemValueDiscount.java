// Stand-in for the host's ProductLevelPerItemValueDiscount: an amount off each product, by ranges
// of the quantity bought.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLRangedProductLevelPromotion;

public class ProductLevelPerItemValueDiscount extends RLRangedProductLevelPromotion {
}
