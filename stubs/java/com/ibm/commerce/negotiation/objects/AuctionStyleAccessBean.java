// Stand-in for the host's AuctionStyleAccessBean: a store owner's saved auction style, read from
// AUCTIONSTYLE.
package com.ibm.commerce.negotiation.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class AuctionStyleAccessBean {

    private String auctionStyleId;
    private Map<String, Object> row;

    public void setInitKey_auctionStyleId(String auctionStyleId) {
        this.auctionStyleId = auctionStyleId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM AUCTIONSTYLE WHERE AUCTIONSTYLE_ID = ?", auctionStyleId);
        }
        return row;
    }

    public String getName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("NAME");
    }
}
