// Stand-in for the host's ReturnReasonDataBean: a store's return reason (RTNREASON) of the key that
// the page sets, loaded on activation, with its descriptions by language.
package com.ibm.commerce.ordermanagement.beans;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.ordermanagement.objects.ReturnReasonDescriptionAccessBean;

import standin.Db;

public class ReturnReasonDataBean extends SmartDataBeanImpl {

    private String rtnReasonId;
    private Map<String, Object> reason;

    public void setDataBeanKeyRtnReasonId(String rtnReasonId) {
        this.rtnReasonId = rtnReasonId;
        reason = null;
    }

    public void populate() throws Exception {
        reason = Db.find("SELECT * FROM RTNREASON WHERE RTNREASON_ID = ?", rtnReasonId);
    }

    /** Who may give the reason: B both, C the customer, M the merchant (or seller). */
    public String getReasonType() {
        return (String) reason.get("REASONTYPE");
    }

    public String getCode() {
        return (String) reason.get("CODE");
    }

    /** The reason's description in a language; none there throws as the host's finder does. */
    public ReturnReasonDescriptionAccessBean getDescription(Integer languageId)
            throws RemoteException, CreateException, FinderException, NamingException {
        ReturnReasonDescriptionAccessBean description = new ReturnReasonDescriptionAccessBean();
        description.setInitKey_rtnReasonId(rtnReasonId);
        description.setInitKey_languageId(languageId.toString());
        description.refreshCopyHelper();
        return description;
    }
}
