// Stand-in for the tools' RangePricing: the prices of a catalog entry from a starting quantity up, one
// price a currency.
package com.ibm.commerce.tools.catalog.util;

import java.math.BigDecimal;
import java.util.Map;

public class RangePricing {

    private final Double startingNumberOfUnits;
    private final Map<String, BigDecimal> prices;

    public RangePricing(Double startingNumberOfUnits, Map<String, BigDecimal> prices) {
        this.startingNumberOfUnits = startingNumberOfUnits;
        this.prices = prices;
    }

    public Double getStartingNumberOfUnits() {
        return startingNumberOfUnits;
    }

    /** The price in a currency, or null when the range has none in it. */
    public BigDecimal getCurrencyPrice(String currency) {
        return prices.get(currency);
    }
}
