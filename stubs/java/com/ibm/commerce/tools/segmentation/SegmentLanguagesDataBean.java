// Stand-in for the host's SegmentLanguagesDataBean: the languages that the context's store supports
// (STORELANG), each by its locale name and its name (LANGUAGEDS) in the context's language, or in the
// store's language where that has none.
package com.ibm.commerce.tools.segmentation;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class SegmentLanguagesDataBean extends SmartDataBeanImpl {

    private Language[] languages;

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT L.LOCALENAME, COALESCE(D.DESCRIPTION, S.DESCRIPTION, L.LOCALENAME) AS DESCRIPTION"
                + " FROM STORELANG G JOIN LANGUAGE L ON L.LANGUAGE_ID = G.LANGUAGE_ID"
                + " LEFT JOIN LANGUAGEDS D ON D.LANGUAGE_ID_DESC = L.LANGUAGE_ID AND D.LANGUAGE_ID = ?"
                + " LEFT JOIN LANGUAGEDS S ON S.LANGUAGE_ID_DESC = L.LANGUAGE_ID"
                + " AND S.LANGUAGE_ID = (SELECT LANGUAGE_ID FROM STORE WHERE STORE_ID = G.STOREENT_ID)"
                + " WHERE G.STOREENT_ID = ? ORDER BY L.LANGUAGE_ID DESC", commandContext.getLanguageId(), commandContext.getStoreId());
        languages = new Language[rows.size()];
        for (int i = 0; i < languages.length; i++) {
            languages[i] = new Language((String) rows.get(i).get("LOCALENAME"), (String) rows.get(i).get("DESCRIPTION"));
        }
    }

    public Language[] getLanguages() {
        return languages;
    }

    public static class Language {

        private final String localeName;
        private final String description;

        Language(String localeName, String description) {
            this.localeName = localeName;
            this.description = description;
        }

        public String getLocaleName() {
            return localeName;
        }

        public String getLanguageDescription() {
            return description;
        }
    }
}
