// Stand-in for the host's ContractAccessBean: a contract (CONTRACT), a trading agreement whose
// reference number is its TRADING_ID, with its terms and conditions and the contracts based on it.
package com.ibm.commerce.contract.objects;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class ContractAccessBean extends TradingAgreementAccessBean {

    private Map<String, Object> contract;

    public void setInitKey_referenceNumber(String referenceNumber) {
        setInitKey_tradingId(referenceNumber);
        contract = null;
    }

    protected Map<String, Object> contract() throws FinderException {
        if (contract == null) {
            contract = Db.find("SELECT * FROM CONTRACT WHERE CONTRACT_ID = ?", tradingId);
        }
        return contract;
    }

    public String getName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) contract().get("NAME");
    }

    /** The contract's terms and conditions of a subtype, in their order. */
    public TermConditionAccessBean[] getTCsByTCSubType(String subType) throws RemoteException, CreateException, FinderException, NamingException {
        contract();
        List<Map<String, Object>> rows = Db.rows("SELECT TERMCOND_ID FROM TERMCOND WHERE TRADING_ID = ? AND TCSUBTYPE_ID = ?"
                + " ORDER BY SEQUENCE, TERMCOND_ID", tradingId, subType);
        TermConditionAccessBean[] terms = new TermConditionAccessBean[rows.size()];
        for (int i = 0; i < terms.length; i++) {
            terms[i] = new TermConditionAccessBean();
            terms[i].setInitKey_referenceNumber(rows.get(i).get("TERMCOND_ID").toString());
        }
        return terms;
    }

    /** The trading agreements that name this contract as the one they are based on. */
    public java.util.Enumeration getContractsReferringToContractId() throws RemoteException, CreateException, FinderException, NamingException {
        contract();
        Vector<TradingAgreementAccessBean> referring = new Vector<>();
        for (Map<String, Object> row : Db.rows("SELECT TRADING_ID FROM TRADING WHERE REFTRADING = ? ORDER BY TRADING_ID", tradingId)) {
            TradingAgreementAccessBean agreement = new TradingAgreementAccessBean();
            agreement.setInitKey_tradingId(row.get("TRADING_ID").toString());
            referring.add(agreement);
        }
        return referring.elements();
    }

}
