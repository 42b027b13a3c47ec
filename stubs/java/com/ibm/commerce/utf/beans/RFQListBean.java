// Stand-in for the host's RFQListBean: the requests for quote of a store, filtered by the criteria
// that the page sets (a name, one or more states, created or activated after a time) and in the
// order of its sorting attribute, read from RFQ on activation.
package com.ibm.commerce.utf.beans;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.utf.helper.SortingAttribute;

import standin.Db;

public class RFQListBean extends SmartDataBeanImpl {

    private String storeId;
    private String matchName;
    private boolean caseInsensitive;
    private String state;
    private Integer[] multiStates;
    private String createTime;
    private String activateTime;
    private SortingAttribute sortAtt;
    private RFQDataBean[] rfqs = new RFQDataBean[0];

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /** Requests whose name contains the text, in the same case. */
    public void setMatchName(String name) {
        matchName = name;
        caseInsensitive = false;
    }

    /** Requests whose name contains the text, in any case. */
    public void setMatchNameForCaseInsensitiveSearch(String name) {
        matchName = name;
        caseInsensitive = true;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMultiStates(Integer[] states) {
        multiStates = states;
    }

    /** Requests created at or after a time, "yyyy-m-d hh:mm:ss" (a date alone is its midnight). */
    public void setCreateTime(String time) {
        createTime = time;
    }

    /** Requests activated at or after a time, as setCreateTime takes it. */
    public void setActivateTime(String time) {
        activateTime = time;
    }

    public void setSortAtt(SortingAttribute sortAtt) {
        this.sortAtt = sortAtt;
    }

    public RFQDataBean[] getRFQs() {
        return rfqs;
    }

    public void populate() throws Exception {
        StringBuilder sql = new StringBuilder("SELECT * FROM RFQ WHERE STOREENT_ID = ?");
        List<Object> params = new ArrayList<>();
        params.add(storeId);
        if (matchName != null) {
            sql.append(caseInsensitive ? " AND UPPER(NAME) LIKE UPPER(?)" : " AND NAME LIKE ?");
            params.add("%" + matchName + "%");
        }
        if (state != null) {
            sql.append(" AND STATE = ?");
            params.add(state);
        }
        if (multiStates != null) {
            sql.append(" AND STATE IN (");
            for (int i = 0; i < multiStates.length; i++) {
                sql.append(i == 0 ? "?" : ", ?");
                params.add(multiStates[i]);
            }
            sql.append(')');
        }
        if (createTime != null) {
            sql.append(" AND CREATETIME >= ?");
            params.add(time(createTime));
        }
        if (activateTime != null) {
            sql.append(" AND ACTIVATETIME >= ?");
            params.add(time(activateTime));
        }
        String order = sortAtt == null ? "" : sortAtt.getOrderByClause();
        sql.append(order.isEmpty() ? " ORDER BY RFQ_ID" : order);
        List<Map<String, Object>> rows = Db.query(sql.toString(), params.toArray());
        rfqs = new RFQDataBean[rows.size()];
        for (int i = 0; i < rfqs.length; i++) {
            rfqs[i] = new RFQDataBean(rows.get(i));
        }
    }

    private static Timestamp time(String text) {
        String t = text.trim();
        return Timestamp.valueOf(t.indexOf(' ') < 0 ? t + " 00:00:00" : t);
    }
}
