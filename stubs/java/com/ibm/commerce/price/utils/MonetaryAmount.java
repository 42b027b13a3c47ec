// Stand-in for the host's MonetaryAmount: an amount of money in a currency (its three-letter code).
package com.ibm.commerce.price.utils;

import java.math.BigDecimal;

public class MonetaryAmount {

    private final BigDecimal value;
    private final String currency;

    public MonetaryAmount(BigDecimal value, String currency) {
        this.value = value;
        this.currency = currency;
    }

    public BigDecimal getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    /** This amount plus another value, in the same currency. */
    public MonetaryAmount add(BigDecimal other) {
        return new MonetaryAmount(value.add(other), currency);
    }

    public String toString() {
        return value.toPlainString() + " " + currency;
    }
}
