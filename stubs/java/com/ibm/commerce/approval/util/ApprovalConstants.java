// Stand-in for the host's ApprovalConstants: the keys (approvals.approvalsNLS) of the title and the
// remarks of the comments dialog, by approval action (aprv_act): 0 no action given, 1 approve, 2 reject.
package com.ibm.commerce.approval.util;

public class ApprovalConstants {

    public static final String[] EC_COMMENTS_TITLE = {"commentsTitle", "approveCommentsTitle", "rejectCommentsTitle"};

    public static final String[] EC_COMMENTS_REMARKS = {"commentsRemarks", "approveCommentsRemarks", "rejectCommentsRemarks"};
}
