// Stand-in for the host's CurrencyAccessBean: a currency (SETCURR) by its code, with its name in a
// language (SETCURRDSC).
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class CurrencyAccessBean {

    private Integer currencyId;
    private String currencyCode;

    /** Every currency, in the order of its id. */
    public Enumeration findAll() throws RemoteException, CreateException, FinderException, NamingException {
        Vector<CurrencyAccessBean> currencies = new Vector<>();
        try {
            for (Map<String, Object> row : Db.query("SELECT SETCURR_ID, CURRSTR FROM SETCURR ORDER BY SETCURR_ID")) {
                CurrencyAccessBean bean = new CurrencyAccessBean();
                bean.currencyId = (Integer) row.get("SETCURR_ID");
                bean.currencyCode = ((String) row.get("CURRSTR")).trim();
                currencies.addElement(bean);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return currencies.elements();
    }

    public String getCurrencyCode() throws RemoteException, CreateException, FinderException, NamingException {
        return currencyCode;
    }

    /** The currency's name in a language; a language with no name throws as the host's finder does. */
    public CurrencyDescriptionAccessBean getDescription(Integer languageId, Integer storeId)
            throws RemoteException, CreateException, FinderException, NamingException {
        return new CurrencyDescriptionAccessBean(currencyId, languageId);
    }
}
