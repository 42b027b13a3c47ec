// Stand-in for the host's UserRegistryAccessBean: a user's logon, read from USERREG.
package com.ibm.commerce.user.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class UserRegistryAccessBean {

    protected String userId;
    private Map<String, Object> registry;

    public void setInitKey_UserId(String userId) {
        this.userId = userId;
        registry = null;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        registry = Db.find("SELECT * FROM USERREG WHERE USERS_ID = ?", userId);
    }

    private String text(String column) throws RemoteException, CreateException, FinderException, NamingException {
        if (registry == null) {
            refreshCopyHelper();
        }
        Object value = registry.get(column);
        return value == null ? null : value.toString();
    }

    /** 1 when the logon is enabled, 0 when it is disabled. */
    public String getStatus() throws RemoteException, CreateException, FinderException, NamingException {
        return text("STATUS");
    }

    public String getPolicyAccountId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("PLCYACCT_ID");
    }
}
