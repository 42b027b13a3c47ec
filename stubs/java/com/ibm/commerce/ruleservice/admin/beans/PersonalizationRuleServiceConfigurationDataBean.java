// Stand-in for the host's PersonalizationRuleServiceConfigurationDataBean: one rule service's
// configuration (its RULESERVICE row): its name, the path of its rules project, its number of agents
// and its session timeout in minutes, either of which may be unset.
package com.ibm.commerce.ruleservice.admin.beans;

import java.util.Map;

public class PersonalizationRuleServiceConfigurationDataBean {

    private final Map<String, Object> row;

    PersonalizationRuleServiceConfigurationDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public String getServiceName() {
        return (String) row.get("SERVICENAME");
    }

    public String getProjectPath() {
        return (String) row.get("PROJECTPATH");
    }

    public Integer getNumberOfAgents() {
        return (Integer) row.get("NUMAGENTS");
    }

    public Integer getSessionTimeout() {
        return (Integer) row.get("SESSIONTIMEOUT");
    }
}
