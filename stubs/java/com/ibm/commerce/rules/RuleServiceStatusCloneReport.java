// Stand-in for the rules engine's RuleServiceStatusCloneReport: the answer of one clone (one server
// that runs a copy) of a rule service to the last status request, as the stand-in for the rule
// service's status keeps it (a RULESERVICESTATUS row): the clone's name and its status code.
package com.ibm.commerce.rules;

import java.util.Map;

public class RuleServiceStatusCloneReport {

    private final Map<String, Object> row;

    public RuleServiceStatusCloneReport(Map<String, Object> row) {
        this.row = row;
    }

    public String getCloneName() {
        return (String) row.get("CLONENAME");
    }

    /** 0 running, 1 stopped, 2 no answer, 3 failed; the tools' rulesNLS bundle names each. */
    public Integer getStatusCode() {
        return (Integer) row.get("STATUSCODE");
    }
}
