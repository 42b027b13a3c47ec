// Stand-in for the host's ApprovalApproversLightListBean: the approvers of approval requests
// (APRVSTATUS), by logon id, read on activation: for a submitter (forWhom "S") those of the requests
// that the command context's user submitted. For an approver ("A") none: the approver search dialog
// does not show them.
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
        if (!"S".equals(forWhom)) {
            return;
        }
        List<Map<String, Object>> rows = Db.query("SELECT DISTINCT U.USERS_ID AS MEMBER_ID, U.LOGONID FROM APRVSTATUS A"
                + " JOIN USERREG U ON U.USERS_ID = A.APPROVER_ID WHERE A.SUBMITTER_ID = ? ORDER BY U.LOGONID", commandContext.getUserId());
        approvers = new ApprovalMemberLightDataBean[rows.size()];
        for (int i = 0; i < approvers.length; i++) {
            approvers[i] = new ApprovalMemberLightDataBean(rows.get(i));
        }
    }
}
