// Stand-in for the host's ControlRuleListBean: the bid control rules that a member (the store's owner)
// defined, each an OpenCryBidControlRuleDataBean or a SealedBidControlRuleDataBean by its type.
package com.ibm.commerce.negotiation.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ControlRuleListBean extends SmartDataBeanImpl {

    private String ownerId;
    private ControlRuleDataBean[] controlRules = new ControlRuleDataBean[0];

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT * FROM CONTROLRULE WHERE OWNER_ID = ? ORDER BY CONTROLRULE_ID", ownerId);
        controlRules = new ControlRuleDataBean[rows.size()];
        for (int i = 0; i < controlRules.length; i++) {
            Map<String, Object> row = rows.get(i);
            if ("O".equals(row.get("RULETYPE"))) {
                List<Map<String, Object>> ranges = Db.query(
                        "SELECT * FROM NUMERICRANGE WHERE CONTROLRULE_ID = ? ORDER BY LOWERLIMIT", row.get("CONTROLRULE_ID"));
                NumericRangeDataBean[] priceRanges = new NumericRangeDataBean[ranges.size()];
                for (int j = 0; j < priceRanges.length; j++) {
                    priceRanges[j] = new NumericRangeDataBean(ranges.get(j));
                }
                controlRules[i] = new OpenCryBidControlRuleDataBean(row, priceRanges);
            } else {
                controlRules[i] = new SealedBidControlRuleDataBean(row);
            }
        }
    }

    public ControlRuleDataBean[] getControlRules() {
        return controlRules;
    }
}
