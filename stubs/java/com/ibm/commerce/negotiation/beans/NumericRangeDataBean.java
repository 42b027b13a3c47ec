// Stand-in for the host's NumericRangeDataBean: a range of prices (a NUMERICRANGE row) and the step by
// which a bid in it rises.
package com.ibm.commerce.negotiation.beans;

import java.math.BigDecimal;
import java.util.Map;

public class NumericRangeDataBean {

    private final Map<String, Object> row;

    NumericRangeDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public BigDecimal getLowerLimit() {
        return (BigDecimal) row.get("LOWERLIMIT");
    }

    public BigDecimal getUpperLimit() {
        return (BigDecimal) row.get("UPPERLIMIT");
    }

    public BigDecimal getIncrement() {
        return (BigDecimal) row.get("INCREMENT");
    }
}
