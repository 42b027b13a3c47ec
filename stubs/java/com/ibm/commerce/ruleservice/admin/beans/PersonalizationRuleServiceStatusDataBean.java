// Stand-in for the host's PersonalizationRuleServiceStatusDataBean: what the clones of a rule service
// answered to the last status request. The rules engine is not part of this project: its answers
// are read from the database (RULESERVICESTATUS), by the service name that the page sets.
package com.ibm.commerce.ruleservice.admin.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.rules.RuleServiceStatusCloneReport;

import standin.Db;

public class PersonalizationRuleServiceStatusDataBean extends SmartDataBeanImpl {

    private String serviceName;
    private RuleServiceStatusCloneReport[] cloneReports;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT * FROM RULESERVICESTATUS WHERE SERVICENAME = ? ORDER BY CLONENAME", serviceName);
        cloneReports = new RuleServiceStatusCloneReport[rows.size()];
        for (int i = 0; i < cloneReports.length; i++) {
            cloneReports[i] = new RuleServiceStatusCloneReport(rows.get(i));
        }
    }

    /** The clones' answers, by clone name; none when the service has had no status request answered. */
    public RuleServiceStatusCloneReport[] getCloneReports() {
        return cloneReports;
    }
}
