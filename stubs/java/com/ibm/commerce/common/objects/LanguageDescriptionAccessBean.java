// Stand-in for the host's LanguageDescriptionAccessBean: a language's name as written in another
// language, read from LANGUAGEDS (LANGUAGE_ID: the language written in; LANGUAGE_ID_DESC: the
// language named).
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class LanguageDescriptionAccessBean {

    protected String languageId;
    protected String descriptionLanguageId;
    private Map<String, Object> row;

    /** The language that the name is written in. */
    public void setInitKey_languageId(String languageId) {
        this.languageId = languageId;
        row = null;
    }

    /** The language that is named. */
    public void setInitKey_descriptionLanguageId(String descriptionLanguageId) {
        this.descriptionLanguageId = descriptionLanguageId;
        row = null;
    }

    protected Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM LANGUAGEDS WHERE LANGUAGE_ID = ? AND LANGUAGE_ID_DESC = ?", languageId,
                    descriptionLanguageId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("DESCRIPTION");
    }
}
