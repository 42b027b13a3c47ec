// Stand-in for the host's ApprovalTaskLightDataBean: a task that the task list bean read (FLOWTYPE_ID,
// DESCRIPTION).
package com.ibm.commerce.approval.beans;

import java.util.Map;

import com.ibm.commerce.approval.objimpl.ApprovalTaskLight;

public class ApprovalTaskLightDataBean extends ApprovalTaskLight {

    ApprovalTaskLightDataBean(Map<String, Object> row) {
        flowTypeId = row.get("FLOWTYPE_ID").toString();
        flowTypeDesc = (String) row.get("DESCRIPTION");
    }
}
