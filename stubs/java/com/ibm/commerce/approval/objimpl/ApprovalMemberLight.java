// Stand-in for the host's ApprovalMemberLight: a member who takes part in approvals (a submitter or an
// approver), by its id and its logon id.
package com.ibm.commerce.approval.objimpl;

public class ApprovalMemberLight {

    protected Long memberId;
    protected String name;

    public Long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }
}
