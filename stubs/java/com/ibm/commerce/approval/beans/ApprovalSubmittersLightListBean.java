// Stand-in for the host's ApprovalSubmittersLightListBean: the members who submitted the approval
// requests (APRVSTATUS) that the command context's user is the approver of, by logon id, read on
// activation.
package com.ibm.commerce.approval.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ApprovalSubmittersLightListBean extends SmartDataBeanImpl {

    private ApprovalMemberLightDataBean[] submitters = new ApprovalMemberLightDataBean[0];

    public ApprovalMemberLightDataBean[] getSubmitterBeans() {
        return submitters;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT DISTINCT U.USERS_ID AS MEMBER_ID, U.LOGONID FROM APRVSTATUS A"
                + " JOIN USERREG U ON U.USERS_ID = A.SUBMITTER_ID WHERE A.APPROVER_ID = ? ORDER BY U.LOGONID",
                commandContext.getUserId());
        submitters = new ApprovalMemberLightDataBean[rows.size()];
        for (int i = 0; i < submitters.length; i++) {
            submitters[i] = new ApprovalMemberLightDataBean(rows.get(i));
        }
    }
}
