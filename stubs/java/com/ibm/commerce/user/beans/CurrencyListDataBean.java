// Stand-in for the host's CurrencyListDataBean: the currencies that the request's store sells in
// (CURLIST), by code and name in the request's language (SETCURRDSC, else the code).
package com.ibm.commerce.user.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CurrencyListDataBean extends SmartDataBeanImpl {

    private String[][] currencies = new String[0][];

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT L.CURRSTR, COALESCE(D.DESCRIPTION, L.CURRSTR) AS NAME FROM CURLIST L"
                + " LEFT JOIN SETCURR C ON C.CURRSTR = L.CURRSTR LEFT JOIN SETCURRDSC D ON D.SETCURR_ID = C.SETCURR_ID AND D.LANGUAGE_ID = ?"
                + " WHERE L.STOREENT_ID = ? ORDER BY L.CURRSTR", commandContext.getLanguageId(), commandContext.getStoreId());
        currencies = new String[rows.size()][];
        for (int i = 0; i < currencies.length; i++) {
            currencies[i] = new String[] {rows.get(i).get("CURRSTR").toString().trim(), rows.get(i).get("NAME").toString().trim()};
        }
    }

    /** Each currency's code and name. */
    public String[][] getCurrencyList() {
        return currencies;
    }
}
