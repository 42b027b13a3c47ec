// Stand-in for the host's ApprovalTaskLight: a task (flow type) that requests may be submitted to for
// approval, by its id and its description.
package com.ibm.commerce.approval.objimpl;

public class ApprovalTaskLight {

    protected String flowTypeId;
    protected String flowTypeDesc;

    public String getFlowTypeId() {
        return flowTypeId;
    }

    public String getFlowTypeDesc() {
        return flowTypeDesc;
    }
}
