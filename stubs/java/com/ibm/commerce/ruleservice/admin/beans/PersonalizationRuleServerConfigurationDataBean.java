// Stand-in for the host's PersonalizationRuleServerConfigurationDataBean: the configuration of the
// server's personalization rule services, one RULESERVICE row each, in name order.
package com.ibm.commerce.ruleservice.admin.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class PersonalizationRuleServerConfigurationDataBean extends SmartDataBeanImpl {

    private PersonalizationRuleServiceConfigurationDataBean[] services;

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT * FROM RULESERVICE ORDER BY SERVICENAME");
        services = new PersonalizationRuleServiceConfigurationDataBean[rows.size()];
        for (int i = 0; i < services.length; i++) {
            services[i] = new PersonalizationRuleServiceConfigurationDataBean(rows.get(i));
        }
    }

    public int countServices() {
        return services.length;
    }

    public PersonalizationRuleServiceConfigurationDataBean[] getPersonalizationRuleServiceConfigurations() {
        return services;
    }
}
