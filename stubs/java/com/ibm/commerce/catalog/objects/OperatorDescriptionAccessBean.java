// Stand-in for the host's OperatorDescriptionAccessBean: an operator's name in a language, read from
// OPERATORDESC.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class OperatorDescriptionAccessBean {

    protected String operatorId;
    protected String languageId;
    private Map<String, Object> row;

    public void setInitKey_operatorId(String operatorId) {
        this.operatorId = operatorId;
        row = null;
    }

    public void setInitKey_languageId(String languageId) {
        this.languageId = languageId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM OPERATORDESC WHERE OPERATOR_ID = ? AND LANGUAGE_ID = ?", operatorId, languageId);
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
