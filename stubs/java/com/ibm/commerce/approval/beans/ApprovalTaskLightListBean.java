// Stand-in for the host's ApprovalTaskLightListBean: the tasks (FLOWTYPE) that have a description
// (FLOWTYPEDSC) in the language that the page sets, read on activation.
package com.ibm.commerce.approval.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ApprovalTaskLightListBean extends SmartDataBeanImpl {

    private String languageId;
    private ApprovalTaskLightDataBean[] tasks = new ApprovalTaskLightDataBean[0];

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public ApprovalTaskLightDataBean[] getApprovalTaskBeans() {
        return tasks;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT F.FLOWTYPE_ID, D.DESCRIPTION FROM FLOWTYPE F JOIN FLOWTYPEDSC D"
                + " ON D.FLOWTYPE_ID = F.FLOWTYPE_ID AND D.LANGUAGE_ID = ? ORDER BY F.FLOWTYPE_ID", Integer.valueOf(languageId));
        tasks = new ApprovalTaskLightDataBean[rows.size()];
        for (int i = 0; i < tasks.length; i++) {
            tasks[i] = new ApprovalTaskLightDataBean(rows.get(i));
        }
    }
}
