// Stand-in for the host's ProductLevelBuyXGetYFree: buy products, get another product free.
package com.ibm.commerce.tools.epromotion.implementations;

import com.ibm.commerce.tools.epromotion.RLSingleRangeProductLevelPromotion;

public class ProductLevelBuyXGetYFree extends RLSingleRangeProductLevelPromotion {
}
