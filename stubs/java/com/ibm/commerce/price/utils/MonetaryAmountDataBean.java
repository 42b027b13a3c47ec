// Stand-in for the host's MonetaryAmountDataBean: an amount of money in a store, shown in a language.
package com.ibm.commerce.price.utils;

import java.math.BigDecimal;

import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;

public class MonetaryAmountDataBean {

    protected final MonetaryAmount amount;
    protected final StoreAccessBean store;
    protected final Integer languageId;

    public MonetaryAmountDataBean(MonetaryAmount amount, StoreAccessBean store, Integer languageId) {
        this.amount = amount;
        this.store = store;
        this.languageId = languageId;
    }

    public BigDecimal getAmount() {
        return amount.getValue();
    }

    /** The amount formatted in its own currency, the primary one of its prices. */
    public FormattedMonetaryAmountDataBean getPrimaryFormattedPrice() {
        return new FormattedMonetaryAmountDataBean(amount, store, languageId);
    }
}
