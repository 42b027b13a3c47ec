// Stand-in for the host's SegmentCountriesDataBean: the countries (COUNTRY) by name and abbreviation,
// named in the context's language, or in the store's language where that has no name; sorted by name.
package com.ibm.commerce.tools.segmentation;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class SegmentCountriesDataBean extends SmartDataBeanImpl {

    private Country[] countries;

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT C.COUNTRYABBR, COALESCE(L.NAME, C.NAME) AS NAME FROM COUNTRY C"
                + " LEFT JOIN COUNTRY L ON L.COUNTRYABBR = C.COUNTRYABBR AND L.LANGUAGE_ID = ?"
                + " WHERE C.LANGUAGE_ID = (SELECT LANGUAGE_ID FROM STORE WHERE STORE_ID = ?) ORDER BY 2",
                commandContext.getLanguageId(), commandContext.getStoreId());
        countries = new Country[rows.size()];
        for (int i = 0; i < countries.length; i++) {
            countries[i] = new Country((String) rows.get(i).get("NAME"), ((String) rows.get(i).get("COUNTRYABBR")).trim());
        }
    }

    public Country[] getCountries() {
        return countries;
    }

    public static class Country {

        private final String name;
        private final String abbr;

        Country(String name, String abbr) {
            this.name = name;
            this.abbr = abbr;
        }

        public String getName() {
            return name;
        }

        public String getAbbr() {
            return abbr;
        }
    }
}
