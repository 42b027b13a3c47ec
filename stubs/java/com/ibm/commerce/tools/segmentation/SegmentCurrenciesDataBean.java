// Stand-in for the host's SegmentCurrenciesDataBean: the codes of the currencies that the context's
// store supports (CURLIST), among which a segment may choose its customers' preferred currencies.
package com.ibm.commerce.tools.segmentation;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.price.utils.CurrencyManager;

public class SegmentCurrenciesDataBean extends SmartDataBeanImpl {

    private String[] currencies;

    public void populate() throws Exception {
        currencies = CurrencyManager.getInstance().getSupportedCurrencies(commandContext.getStore());
    }

    public String[] getCurrencies() {
        return currencies;
    }
}
