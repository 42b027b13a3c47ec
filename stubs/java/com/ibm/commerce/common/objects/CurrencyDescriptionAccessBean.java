// Stand-in for the host's CurrencyDescriptionAccessBean: a currency's name in one language, read
// from SETCURRDSC.
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class CurrencyDescriptionAccessBean {

    private final Map<String, Object> row;

    CurrencyDescriptionAccessBean(Integer currencyId, Integer languageId) throws FinderException {
        row = Db.find("SELECT DESCRIPTION FROM SETCURRDSC WHERE SETCURR_ID = ? AND LANGUAGE_ID = ?", currencyId, languageId);
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row.get("DESCRIPTION");
    }
}
