// Stand-in for the host's PriceDataBean: a price for showing in a store: an amount in a currency,
// rounded to the currency's decimal places (SETCURR) for its number usage.
package com.ibm.commerce.price.beans;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.utils.MonetaryAmount;

import standin.Db;

public class PriceDataBean {

    private final MonetaryAmount price;
    private String numberUsage;

    public PriceDataBean(MonetaryAmount price, StoreAccessBean store, Integer languageId) {
        this.price = price;
    }

    /** What the number is used for, such as com.ibm.commerce.unitPrice. */
    public void setNumberUsage(String numberUsage) {
        this.numberUsage = numberUsage;
    }

    /** The amount, rounded half up to the currency's decimal places. */
    public BigDecimal getAmount() throws Exception {
        Map<String, Object> currency = Db.one("SELECT DECIMALPLACES FROM SETCURR WHERE CURRSTR = ?", price.getCurrency());
        return currency == null ? price.getValue()
                : price.getValue().setScale(((Number) currency.get("DECIMALPLACES")).intValue(), RoundingMode.HALF_UP);
    }

    public String getCurrency() {
        return price.getCurrency();
    }

    /** The amount as it is, in the price's currency. */
    public BigDecimal getPrimaryPrice() {
        return price.getValue();
    }
}
