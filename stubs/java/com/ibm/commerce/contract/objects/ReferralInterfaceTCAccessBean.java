// Stand-in for the host's ReferralInterfaceTCAccessBean: a contract's referral interface term, whose
// policies (POLICYTC) name the links that distributors use.
package com.ibm.commerce.contract.objects;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;
import standin.Db;

public class ReferralInterfaceTCAccessBean extends TermConditionAccessBean {

    public BusinessPolicyAccessBean[] getPolicies() throws RemoteException, CreateException, FinderException, NamingException {
        termCondition();
        List<Map<String, Object>> rows = Db.rows("SELECT POLICY_ID FROM POLICYTC WHERE TERMCOND_ID = ? ORDER BY POLICY_ID",
                referenceNumber);
        BusinessPolicyAccessBean[] policies = new BusinessPolicyAccessBean[rows.size()];
        for (int i = 0; i < policies.length; i++) {
            policies[i] = new BusinessPolicyAccessBean();
            policies[i].setInitKey_policyId(rows.get(i).get("POLICY_ID").toString());
        }
        return policies;
    }
}
