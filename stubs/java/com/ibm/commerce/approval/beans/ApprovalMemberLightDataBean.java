// Stand-in for the host's ApprovalMemberLightDataBean: a submitter or an approver that a member list
// bean read (MEMBER_ID, LOGONID).
package com.ibm.commerce.approval.beans;

import java.util.Map;

import com.ibm.commerce.approval.objimpl.ApprovalMemberLight;

public class ApprovalMemberLightDataBean extends ApprovalMemberLight {

    ApprovalMemberLightDataBean(Map<String, Object> row) {
        memberId = ((Number) row.get("MEMBER_ID")).longValue();
        name = (String) row.get("LOGONID");
    }
}
