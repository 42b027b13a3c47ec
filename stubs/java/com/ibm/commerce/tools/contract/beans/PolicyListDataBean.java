// Stand-in for the host's PolicyListDataBean of the contract tools: the business policies of a type
// (POLICY.POLICYTYPE_ID) of the request's store, by id, loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class PolicyListDataBean extends SmartDataBeanImpl {

    private String policyType;
    private PolicyDataBean[] policyList;

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT POLICY_ID FROM POLICY WHERE POLICYTYPE_ID = ? AND STOREENT_ID = ? ORDER BY POLICY_ID",
                policyType, commandContext.getStoreId());
        policyList = new PolicyDataBean[rows.size()];
        for (int i = 0; i < policyList.length; i++) {
            policyList[i] = new PolicyDataBean();
            policyList[i].setId(((Number) rows.get(i).get("POLICY_ID")).longValue());
            policyList[i].setLanguageId(commandContext.getLanguageId());
            policyList[i].populate();
        }
    }

    public PolicyDataBean[] getPolicyList() {
        return policyList;
    }
}
