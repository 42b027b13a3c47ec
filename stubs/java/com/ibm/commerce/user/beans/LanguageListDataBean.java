// Stand-in for the host's LanguageListDataBean: the languages of the request's store (STORELANG) by
// id and name in the request's language (LANGUAGEDS, else the locale's name).
package com.ibm.commerce.user.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class LanguageListDataBean extends SmartDataBeanImpl {

    private String[][] languages = new String[0][];

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT L.LANGUAGE_ID, COALESCE(D.DESCRIPTION, L.LOCALENAME) AS NAME FROM STORELANG S"
                + " JOIN LANGUAGE L ON L.LANGUAGE_ID = S.LANGUAGE_ID"
                + " LEFT JOIN LANGUAGEDS D ON D.LANGUAGE_ID = ? AND D.LANGUAGE_ID_DESC = L.LANGUAGE_ID"
                + " WHERE S.STOREENT_ID = ? ORDER BY L.LANGUAGE_ID DESC", commandContext.getLanguageId(), commandContext.getStoreId());
        languages = new String[rows.size()][];
        for (int i = 0; i < languages.length; i++) {
            languages[i] = new String[] {rows.get(i).get("LANGUAGE_ID").toString(), (String) rows.get(i).get("NAME")};
        }
    }

    /** Each language's id and name. */
    public String[][] getLanguageList() {
        return languages;
    }
}
