// Stand-in for the host's data bean of the discount wizard's model (discount.discountWizard names it
// without a model name, so each property is a key of the model): a new discount of the context's store,
// in the store's currency (discCurr), which is the one at discCurrSelectedIndex of the store's currencies
// (storeCurrArray). The order and product level panels write that currency beside their amounts, and
// they and the ranges read and show their amounts in it.
package com.ibm.commerce.tools.promotions;

import java.util.Arrays;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.price.utils.CurrencyManager;

import standin.Db;

public class DiscountWizardDataBean extends SmartDataBeanImpl {

    private String discCurr;
    private String[] storeCurrArray;

    public void populate() throws Exception {
        storeCurrArray = CurrencyManager.getInstance().getSupportedCurrencies(commandContext.getStore());
        discCurr = Db.find("SELECT SETCCURR FROM STOREENT WHERE STOREENT_ID = ?", commandContext.getStoreId()).get("SETCCURR").toString().trim();
    }

    public String getDiscCurr() {
        return discCurr;
    }

    public String[] getStoreCurrArray() {
        return storeCurrArray;
    }

    public int getDiscCurrSelectedIndex() {
        return Arrays.asList(storeCurrArray).indexOf(discCurr);
    }
}
