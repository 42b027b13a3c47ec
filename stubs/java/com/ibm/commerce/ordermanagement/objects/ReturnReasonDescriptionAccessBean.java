// Stand-in for the host's ReturnReasonDescriptionAccessBean: a return reason's description in a
// language, read from RTNRSNDESC.
package com.ibm.commerce.ordermanagement.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class ReturnReasonDescriptionAccessBean {

    private String rtnReasonId;
    private String languageId;
    private Map<String, Object> description;

    public void setInitKey_rtnReasonId(String rtnReasonId) {
        this.rtnReasonId = rtnReasonId;
        description = null;
    }

    public void setInitKey_languageId(String languageId) {
        this.languageId = languageId;
        description = null;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        description = Db.find("SELECT * FROM RTNRSNDESC WHERE RTNREASON_ID = ? AND LANGUAGE_ID = ?", rtnReasonId, languageId);
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        if (description == null) {
            refreshCopyHelper();
        }
        return (String) description.get("DESCRIPTION");
    }
}
