// Stand-in for the host's ApprovalApproversLightListBean: the approvers of approval requests
// (APRVSTATUS), by logon id, read on activation. For a submitter (forWhom "S") those of the requests
// that the command context's user submitted; for an approver (forWhom "A") those of every request.
package com.ibm.commerce.approval.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ApprovalApproversLightListBean extends SmartDataBeanImpl {

    private String forWhom;
    private ApprovalMemberLightDataBean[] approvers = new ApprovalMemberLightDataBean[0];

    public void setForWhom(String forWhom) {
        this.forWhom = forWhom;
    }

    public ApprovalMemberLightDataBean[] getApproverBeans() {
        return approvers;
    }

    public void populate() throws Exception {
        String sql = "SELECT DISTINCT U.USERS_ID AS MEMBER_ID, U.LOGONID FROM APRVSTATUS A JOIN USERREG U ON U.USERS_ID = A.APPROVER_ID";
        List<Map<String, Object>> rows = "S".equals(forWhom)
                ? Db.query(sql + " WHERE A.SUBMITTER_ID = ? ORDER BY U.LOGONID", commandContext.getUserId())
                : Db.query(sql + " ORDER BY U.LOGONID");
        approvers = new ApprovalMemberLightDataBean[rows.size()];
        for (int i = 0; i < approvers.length; i++) {
            approvers[i] = new ApprovalMemberLightDataBean(rows.get(i));
        }
    }
}
