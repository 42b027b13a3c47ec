// Stand-in for the host's OpenCryBidControlRuleDataBean: an open cry bid control rule, with its least
// bid amount and quantity and its bid increments by price range.
package com.ibm.commerce.negotiation.beans;

import java.util.Map;

public class OpenCryBidControlRuleDataBean extends ControlRuleDataBean {

    private final NumericRangeDataBean[] priceRanges;

    OpenCryBidControlRuleDataBean(Map<String, Object> row, NumericRangeDataBean[] priceRanges) {
        super(row);
        this.priceRanges = priceRanges;
    }

    /** The rule's bid increments, by lower limit. */
    public NumericRangeDataBean[] getPriceRanges() {
        return priceRanges;
    }
}
