// Stand-in for the host's ReportDeliverySettingAccessBean: how a store's periodic reports are sent
// (format, frequency, fiscal year start), read from REPORTDELIVERYSETTING.
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class ReportDeliverySettingAccessBean {

    private String storeentId;
    private Map<String, Object> row;

    public void setInitKey_storeentId(String storeentId) {
        this.storeentId = storeentId;
        row = null;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = Db.find("SELECT * FROM REPORTDELIVERYSETTING WHERE STOREENT_ID = ?", storeentId);
    }

    private Map<String, Object> row() throws RemoteException, CreateException, FinderException, NamingException {
        if (row == null) {
            refreshCopyHelper();
        }
        return row;
    }

    public String getFormat() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("FORMAT");
    }

    public String getFrequency() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("FREQUENCY");
    }

    public String getFiscalYear() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("FISCALYEAR");
    }
}
