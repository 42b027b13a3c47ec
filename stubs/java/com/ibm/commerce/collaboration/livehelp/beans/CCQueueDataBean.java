// Stand-in for live help's CCQueueDataBean: a customer care queue of the request's store (CCQUEUE), its
// display name and description in a language (CCQUEUEDSC), whether every agent of the store serves it
// (ALLCSR 1) or those assigned to it (CCQUEUECSR), and the store's agents (CCAGENT), as the chat
// server's stand-in keeps them.
package com.ibm.commerce.collaboration.livehelp.beans;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CCQueueDataBean extends SmartDataBeanImpl {

    private String queueId;
    private Map<String, Object> queue;
    private Map<String, Object> description;

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public void populate() throws Exception {
        long id;
        try {
            id = Long.parseLong(queueId.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        queue = Db.one("SELECT * FROM CCQUEUE WHERE CCQUEUE_ID = ? AND STORE_ID = ?", id, commandContext.getStoreId());
    }

    /** Whether the queue is one of the store's. */
    public boolean findCCQueue() {
        return queue != null;
    }

    /** Loads the queue's display name and description in that language. */
    public void refreshDisplayInformation(String languageId) throws SQLException {
        description = Db.one("SELECT DISPLAYNAME, DESCRIPTION FROM CCQUEUEDSC WHERE CCQUEUE_ID = ? AND LANGUAGE_ID = ?",
                queue.get("CCQUEUE_ID"), languageId);
    }

    /** The queue's display name in the language, else its name. */
    public String getQueueDisplayName() {
        return description == null ? (String) queue.get("NAME") : (String) description.get("DISPLAYNAME");
    }

    public String getQueueDescription() {
        return description == null ? null : (String) description.get("DESCRIPTION");
    }

    /** "1" when every agent of the store serves the queue, "0" when those assigned to it do. */
    public String getAllCSRs() {
        return queue.get("ALLCSR").toString();
    }

    /** The agents assigned to the queue, each a Hashtable of userId and logonId. */
    public Vector getAssignedCSRInformation() throws SQLException {
        return agents(Db.query("SELECT R.USERS_ID, R.LOGONID FROM CCQUEUECSR C, USERREG R WHERE R.USERS_ID = C.USERS_ID"
                + " AND C.CCQUEUE_ID = ? ORDER BY R.LOGONID", queue.get("CCQUEUE_ID")));
    }

    /** The agents of the queue's store, each a Hashtable of userId and logonId. */
    public Vector getStoreCSRInformation() throws SQLException {
        return agents(Db.query("SELECT R.USERS_ID, R.LOGONID FROM CCAGENT A, USERREG R WHERE R.USERS_ID = A.USERS_ID"
                + " AND A.STORE_ID = ? ORDER BY R.LOGONID", queue.get("STORE_ID")));
    }

    private static Vector agents(List<Map<String, Object>> rows) {
        Vector agents = new Vector();
        for (Map<String, Object> row : rows) {
            Hashtable agent = new Hashtable();
            agent.put("userId", row.get("USERS_ID").toString());
            agent.put("logonId", row.get("LOGONID"));
            agents.add(agent);
        }
        return agents;
    }
}
