// Stand-in for the host's FormattedMonetaryAmount: an amount of money written as a language shows it,
// with its currency's symbol and decimal places (see CurrencyManager).
package com.ibm.commerce.price.utils;

import java.util.Locale;

public class FormattedMonetaryAmount {

    private final MonetaryAmount amount;
    private final Locale locale;

    public FormattedMonetaryAmount(MonetaryAmount amount, Locale locale) {
        this.amount = amount;
        this.locale = locale;
    }

    /** The formatted amount, such as "$1,234.50" (en_US) or "1 234,50 €" (fr_FR). */
    public String toString() {
        return CurrencyManager.format(amount.getCurrency(), locale).format(amount.getValue());
    }
}
