// Stand-in for the host's TradingAgreementAccessBean: a trading agreement (a contract or a request for
// quote), read from TRADING.
package com.ibm.commerce.contract.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class TradingAgreementAccessBean {

    protected String tradingId;
    private Map<String, Object> trading;

    public void setInitKey_tradingId(String tradingId) {
        this.tradingId = tradingId;
        trading = null;
    }

    protected Map<String, Object> trading() throws FinderException {
        if (trading == null) {
            trading = Db.find("SELECT * FROM TRADING WHERE TRADING_ID = ?", tradingId);
        }
        return trading;
    }

    public Long getTradingIdInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) trading().get("TRADING_ID")).longValue();
    }
}
