// Stand-in for the host's ApprovalStatusSortingAttribute: the order of a list of approval requests, by
// the columns of its query (APRVSTATUS T1: APRVSTATUS_ID, STATUS, SUBMITTIME, ACTIONTIME; the task's
// description T2.DESCRIPTION; the approver's logon id T4.LOGONID).
package com.ibm.commerce.approval.util;

import com.ibm.commerce.base.util.SortingAttribute;

public class ApprovalStatusSortingAttribute extends SortingAttribute {
}
