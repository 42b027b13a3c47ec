// Stand-in for the host's FormattedMonetaryAmountDataBean: an amount of money in a store with its
// text as the language writes it (see CurrencyManager).
package com.ibm.commerce.price.beans;

import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.price.utils.MonetaryAmountDataBean;

public class FormattedMonetaryAmountDataBean extends MonetaryAmountDataBean {

    public FormattedMonetaryAmountDataBean(MonetaryAmount amount, StoreAccessBean store, Integer languageId) {
        super(amount, store, languageId);
    }

    /** The amount with its currency's symbol and decimal places, such as "$95.33". */
    public String getFormattedValue() {
        return CurrencyManager.getInstance().getFormattedMonetaryAmount(amount, store, languageId).toString();
    }
}
