// Stand-in for the host's ApprovalStatusLightDataBean: an approval request that the status list bean
// read: its id, the approver's logon id, the task's description, its status (0 pending, 1 approved,
// 2 rejected), when it was submitted and approved or rejected, and the approver's comment.
package com.ibm.commerce.approval.beans;

import java.sql.Timestamp;
import java.util.Map;

public class ApprovalStatusLightDataBean {

    private final Map<String, Object> row;

    ApprovalStatusLightDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public Long getId() {
        return ((Number) row.get("APRVSTATUS_ID")).longValue();
    }

    public String getName() {
        return (String) row.get("LOGONID");
    }

    public String getFlowTypeDesc() {
        return (String) row.get("DESCRIPTION");
    }

    public Integer getStatus() {
        return ((Number) row.get("STATUS")).intValue();
    }

    public Timestamp getSubmitTime() {
        return (Timestamp) row.get("SUBMITTIME");
    }

    public Timestamp getApproveTime() {
        return (Timestamp) row.get("ACTIONTIME");
    }

    public String getComment() {
        return (String) row.get("COMMENTS");
    }
}
