// Stand-in for the host's TermConditionAccessBean: a term and condition of a trading agreement, read
// from TERMCOND; its reference number is its TERMCOND_ID.
package com.ibm.commerce.contract.objects;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class TermConditionAccessBean {

    protected String referenceNumber;
    private Map<String, Object> termCondition;

    public void setInitKey_referenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
        termCondition = null;
    }

    protected Map<String, Object> termCondition() throws FinderException {
        if (termCondition == null) {
            termCondition = Db.find("SELECT * FROM TERMCOND WHERE TERMCOND_ID = ?", referenceNumber);
        }
        return termCondition;
    }

    /** The terms and conditions of a subtype of a trading agreement, in their order. */
    public Enumeration findByTradingAndTCSubType(Long tradingId, String subType) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<TermConditionAccessBean> terms = new Vector<>();
        for (Map<String, Object> row : Db.rows("SELECT TERMCOND_ID FROM TERMCOND WHERE TRADING_ID = ?"
                + " AND TCSUBTYPE_ID = ? ORDER BY SEQUENCE, TERMCOND_ID", tradingId, subType)) {
            TermConditionAccessBean term = new TermConditionAccessBean();
            term.setInitKey_referenceNumber(row.get("TERMCOND_ID").toString());
            terms.add(term);
        }
        return terms.elements();
    }

    public String getReferenceNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return termCondition().get("TERMCOND_ID").toString();
    }

    public String getMandatoryFlag() throws RemoteException, CreateException, FinderException, NamingException {
        return termCondition().get("MANDATORY").toString();
    }

    public String getChangeableFlag() throws RemoteException, CreateException, FinderException, NamingException {
        return termCondition().get("CHANGEABLE").toString();
    }
}
