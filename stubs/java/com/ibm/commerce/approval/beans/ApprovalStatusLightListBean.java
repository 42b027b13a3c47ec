// Stand-in for the host's ApprovalStatusLightListBean: a page of approval requests (APRVSTATUS T1, with
// the task's description T2 in the list's language, where it has one, and the approver's logon id
// T4), read on activation. For a submitter (forWhom "S") the requests that the command context's user
// submitted; narrowed by the criteria that the page sets (status, task, request number, approver,
// submission date compared by dateOp), in the order of the sorting attribute (by request number when
// it has none). The number of hits is the count of all the requests found, unless the page already
// knows it.
package com.ibm.commerce.approval.beans;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.base.util.SortingAttribute;
import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ApprovalStatusLightListBean extends SmartDataBeanImpl {

    private static final List<String> DATE_OPS = List.of("=", "<", ">", "<=", ">=");

    private String languageId;
    private String startIndex;
    private String hitsPerPage;
    private String forWhom;
    private SortingAttribute sortAtt;
    private String status;
    private String flowTypeId;
    private String aprvstatusId;
    private String approverId;
    private String dateOp;
    private String submitTime;
    private String numberOfHits;
    private ApprovalStatusLightDataBean[] requests = new ApprovalStatusLightDataBean[0];

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public void setHitsPerPage(String hitsPerPage) {
        this.hitsPerPage = hitsPerPage;
    }

    public void setForWhom(String forWhom) {
        this.forWhom = forWhom;
    }

    public void setSortAtt(SortingAttribute sortAtt) {
        this.sortAtt = sortAtt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFlowTypeId(String flowTypeId) {
        this.flowTypeId = flowTypeId;
    }

    public void setAprvstatusId(String aprvstatusId) {
        this.aprvstatusId = aprvstatusId;
    }

    public void setApproverId(String approverId) {
        this.approverId = approverId;
    }

    /** How the submission date compares with submitTime: =, <, >, <= or >=. */
    public void setDateOp(String dateOp) {
        this.dateOp = dateOp;
    }

    /** The submission date, yyyy-mm-dd. */
    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setNumberOfHits(String numberOfHits) {
        this.numberOfHits = numberOfHits;
    }

    public String getNumberOfHits() {
        return numberOfHits;
    }

    public ApprovalStatusLightDataBean[] getApprovalStatusBeans() {
        return requests;
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty();
    }

    public void populate() throws Exception {
        StringBuilder sql = new StringBuilder("SELECT T1.APRVSTATUS_ID, T1.STATUS, T1.SUBMITTIME, T1.ACTIONTIME, T1.COMMENTS,"
                + " T2.DESCRIPTION, T4.LOGONID FROM APRVSTATUS T1"
                + " LEFT JOIN FLOWTYPEDSC T2 ON T2.FLOWTYPE_ID = T1.FLOWTYPE_ID AND T2.LANGUAGE_ID = ?"
                + " JOIN USERREG T4 ON T4.USERS_ID = T1.APPROVER_ID WHERE 1 = 1");
        List<Object> params = new ArrayList<>();
        params.add(given(languageId) ? Integer.valueOf(languageId) : commandContext.getLanguageId());
        if ("S".equals(forWhom)) {
            sql.append(" AND T1.SUBMITTER_ID = ?");
            params.add(commandContext.getUserId());
        }
        if (given(status)) {
            sql.append(" AND T1.STATUS = ?");
            params.add(Integer.valueOf(status));
        }
        if (given(flowTypeId)) {
            sql.append(" AND T1.FLOWTYPE_ID = ?");
            params.add(Long.valueOf(flowTypeId));
        }
        if (given(aprvstatusId)) {
            sql.append(" AND T1.APRVSTATUS_ID = ?");
            params.add(Long.valueOf(aprvstatusId));
        }
        if (given(approverId)) {
            sql.append(" AND T1.APPROVER_ID = ?");
            params.add(Long.valueOf(approverId));
        }
        if (given(dateOp) && given(submitTime)) {
            if (!DATE_OPS.contains(dateOp)) {
                throw new IllegalArgumentException("not a date comparison: " + dateOp);
            }
            sql.append(" AND CAST(T1.SUBMITTIME AS DATE) ").append(dateOp).append(" ?");
            params.add(Date.valueOf(submitTime));
        }
        String order = sortAtt == null ? "" : sortAtt.getOrderByClause();
        sql.append(order.isEmpty() ? " ORDER BY T1.APRVSTATUS_ID" : order);
        List<Map<String, Object>> rows = Db.query(sql.toString(), params.toArray());
        if (!given(numberOfHits)) {
            numberOfHits = String.valueOf(rows.size());
        }
        int start = given(startIndex) ? Integer.parseInt(startIndex) : 0;
        int end = given(hitsPerPage) ? Math.min(rows.size(), start + Integer.parseInt(hitsPerPage)) : rows.size();
        List<ApprovalStatusLightDataBean> page = new ArrayList<>();
        for (int i = start; i < end; i++) {
            page.add(new ApprovalStatusLightDataBean(rows.get(i)));
        }
        requests = page.toArray(new ApprovalStatusLightDataBean[0]);
    }
}
