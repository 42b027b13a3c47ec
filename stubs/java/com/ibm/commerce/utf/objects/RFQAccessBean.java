// Stand-in for the host's RFQAccessBean: a request for quote, read from RFQ by its id (a trading
// agreement's TRADING_ID), with its title in a language from TRDDESC.
package com.ibm.commerce.utf.objects;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class RFQAccessBean {

    protected String rfqId;
    private Map<String, Object> row;

    public RFQAccessBean() {
    }

    /** A request that a list already read. */
    protected RFQAccessBean(Map<String, Object> row) {
        this.row = row;
        rfqId = row.get("RFQ_ID").toString();
    }

    public void setInitKey_rfqId(String rfqId) {
        this.rfqId = rfqId;
        row = null;
    }

    protected Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM RFQ WHERE RFQ_ID = ?", rfqId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    private String text(String column) throws FinderException {
        Object value = row().get(column);
        return value == null ? null : value.toString();
    }

    public String getName() throws RemoteException, CreateException, FinderException, NamingException {
        return text("NAME");
    }

    /** The buyer who made the request. */
    public String getMemberId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("MEMBER_ID");
    }

    /** The state as RFQ.STATE's number (see UTFOtherConstants). */
    public String getState() throws RemoteException, CreateException, FinderException, NamingException {
        return text("STATE");
    }

    /** What the request ends in: "1" a contract (UTFConstants.EC_UTF_ENDRESULT_CONTRACT), "0" an order. */
    public String getEndResult() throws RemoteException, CreateException, FinderException, NamingException {
        return text("ENDRESULT");
    }

    public String getRound() throws RemoteException, CreateException, FinderException, NamingException {
        return text("ROUND");
    }

    /** The request of the round before this one, or null. */
    public String getPrevOffId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("PREVOFFID");
    }

    /** The request of the round after this one, or null. */
    public String getNextOffId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("NEXTOFFID");
    }

    public Timestamp getCreateTimeInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return (Timestamp) row().get("CREATETIME");
    }

    public String getActivateTime() throws RemoteException, CreateException, FinderException, NamingException {
        return text("ACTIVATETIME");
    }

    public Timestamp getActivateTimeInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return (Timestamp) row().get("ACTIVATETIME");
    }

    public String getEndTime() throws RemoteException, CreateException, FinderException, NamingException {
        return text("ENDTIME");
    }

    public Timestamp getEndTimeInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return (Timestamp) row().get("ENDTIME");
    }

    public String getCloseTime() throws RemoteException, CreateException, FinderException, NamingException {
        return text("CLOSETIME");
    }

    public Timestamp getCloseTimeInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return (Timestamp) row().get("CLOSETIME");
    }

    /** The request's title and description in a language; none throws ObjectNotFoundException. */
    public Description getDescription(Integer languageId) throws RemoteException, CreateException, FinderException, NamingException {
        return new Description(Db.find("SELECT * FROM TRDDESC WHERE TRADING_ID = ? AND LANGUAGE_ID = ?", row().get("RFQ_ID"), languageId));
    }

    /** A request's title (SHORTDESCRIPTION) and description in one language. */
    public static class Description {

        private final Map<String, Object> row;

        Description(Map<String, Object> row) {
            this.row = row;
        }

        public String getShortDescription() {
            return (String) row.get("SHORTDESCRIPTION");
        }
    }
}
