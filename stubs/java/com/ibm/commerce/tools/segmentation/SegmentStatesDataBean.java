// Stand-in for the host's SegmentStatesDataBean: the states and provinces of the countries (STATEPROV)
// by name and abbreviation, named in the context's language, or in the store's language where that has
// no name; sorted by name.
package com.ibm.commerce.tools.segmentation;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class SegmentStatesDataBean extends SmartDataBeanImpl {

    private State[] states;

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT S.STATEPROVABBR, COALESCE(L.NAME, S.NAME) AS NAME FROM STATEPROV S"
                + " LEFT JOIN STATEPROV L ON L.STATEPROVABBR = S.STATEPROVABBR AND L.COUNTRYABBR = S.COUNTRYABBR AND L.LANGUAGE_ID = ?"
                + " WHERE S.LANGUAGE_ID = (SELECT LANGUAGE_ID FROM STORE WHERE STORE_ID = ?) ORDER BY 2",
                commandContext.getLanguageId(), commandContext.getStoreId());
        states = new State[rows.size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = new State((String) rows.get(i).get("NAME"), (String) rows.get(i).get("STATEPROVABBR"));
        }
    }

    public State[] getStates() {
        return states;
    }

    public static class State {

        private final String name;
        private final String abbr;

        State(String name, String abbr) {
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
