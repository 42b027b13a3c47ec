// Stand-in for the host's CalculationCodeAccessBean: a store's calculation code (a discount, a
// shipping charge or a tax), read from CALCODE.
package com.ibm.commerce.fulfillment.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class CalculationCodeAccessBean {

    protected String calculationCodeId;
    private Map<String, Object> calculationCode;

    public void setInitKey_calculationCodeId(String calculationCodeId) {
        this.calculationCodeId = calculationCodeId;
        calculationCode = null;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        calculationCode = Db.find("SELECT * FROM CALCODE WHERE CALCODE_ID = ?", calculationCodeId);
    }

    protected Map<String, Object> calculationCode() throws RemoteException, CreateException, FinderException, NamingException {
        if (calculationCode == null) {
            refreshCopyHelper();
        }
        return calculationCode;
    }

    public String getCalculationUsageId() throws RemoteException, CreateException, FinderException, NamingException {
        return calculationCode().get("CALUSAGE_ID").toString();
    }

    public String getDisplayLevel() throws RemoteException, CreateException, FinderException, NamingException {
        return calculationCode().get("DISPLAYLEVEL").toString();
    }
}
