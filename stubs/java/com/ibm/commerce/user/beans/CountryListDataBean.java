// Stand-in for the host's CountryListDataBean: the countries (COUNTRY) by code and name in the
// request's language, sorted by name.
package com.ibm.commerce.user.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CountryListDataBean extends SmartDataBeanImpl {

    private String[][] countries = new String[0][];

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT COUNTRYABBR, NAME FROM COUNTRY WHERE LANGUAGE_ID = ? ORDER BY NAME",
                commandContext.getLanguageId());
        countries = new String[rows.size()][];
        for (int i = 0; i < countries.length; i++) {
            countries[i] = new String[] {rows.get(i).get("COUNTRYABBR").toString().trim(), (String) rows.get(i).get("NAME")};
        }
    }

    /** Each country's code and name. */
    public String[][] getCountryList() {
        return countries;
    }
}
