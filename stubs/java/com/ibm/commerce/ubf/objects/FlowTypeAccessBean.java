// Stand-in for the host's FlowTypeAccessBean: a flow type (a task that requests go through, such as
// OrderProcess), read from FLOWTYPE by its id.
package com.ibm.commerce.ubf.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class FlowTypeAccessBean {

    private String id;
    private Map<String, Object> row;

    public void setInitKey_id(String id) {
        this.id = id;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM FLOWTYPE WHERE FLOWTYPE_ID = ?", id);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getIdentifier() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("IDENTIFIER");
    }
}
