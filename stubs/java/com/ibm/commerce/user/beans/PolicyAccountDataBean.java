// Stand-in for the host's PolicyAccountDataBean: the site's account policies (PLCYACCT), the rules
// that a user's logon follows, which a user's registration names (USERREG.PLCYACCT_ID).
package com.ibm.commerce.user.beans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class PolicyAccountDataBean extends SmartDataBeanImpl {

    /** The account policies, each a Vector of its id and its name, by name. */
    public Vector getPolicyAcct() throws Exception {
        Vector<Vector<String>> policies = new Vector<>();
        for (Map<String, Object> row : Db.query("SELECT PLCYACCT_ID, NAME FROM PLCYACCT ORDER BY NAME")) {
            Vector<String> policy = new Vector<>();
            policy.add(row.get("PLCYACCT_ID").toString());
            policy.add((String) row.get("NAME"));
            policies.add(policy);
        }
        return policies;
    }
}
