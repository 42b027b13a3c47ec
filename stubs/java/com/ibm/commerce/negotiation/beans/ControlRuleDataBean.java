// Stand-in for the host's ControlRuleDataBean: a bid control rule (a CONTROLRULE row) as
// ControlRuleListBean lists it, with its least bid amount and quantity.
package com.ibm.commerce.negotiation.beans;

import java.math.BigDecimal;
import java.util.Map;

public class ControlRuleDataBean {

    private final Map<String, Object> row;

    ControlRuleDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public String getId() {
        return row.get("CONTROLRULE_ID").toString();
    }

    public String getRuleName() {
        return (String) row.get("NAME");
    }

    public String getRuleDesc() {
        return (String) row.get("DESCRIPTION");
    }

    /** The least bid amount, as plain digits ("5.00000"), or null when the rule has none. */
    public String getMinValue() {
        return decimal("MINVALUE");
    }

    /** The least quantity a bid asks for, as getMinValue gives it. */
    public String getMinQuant() {
        return decimal("MINQUANT");
    }

    private String decimal(String column) {
        Object value = row.get(column);
        return value == null ? null : ((BigDecimal) value).toPlainString();
    }
}
