// Stand-in for the host's RFQCategryAccessBean: a buyer's category of the products of a request for
// quote, read from RFQCATEGRY.
package com.ibm.commerce.rfq.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class RFQCategryAccessBean {

    private Long rfqCategryId;
    private Map<String, Object> row;

    public void setInitKey_rfqCategryId(Long rfqCategryId) {
        this.rfqCategryId = rfqCategryId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM RFQCATEGRY WHERE RFQCATEGRY_ID = ?", rfqCategryId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("NAME");
    }
}
