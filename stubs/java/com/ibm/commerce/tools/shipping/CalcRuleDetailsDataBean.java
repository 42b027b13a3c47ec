// Stand-in for the shipping tools' CalcRuleDetailsDataBean: the calculation rule that the request
// names (WCSCalculationRuleId; none for a new rule), with the codes of its scales, read on activation
// from CALRULE and the scales that CRULESCALE joins to it (CALSCALE).
package com.ibm.commerce.tools.shipping;

import java.sql.Timestamp;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CalcRuleDetailsDataBean extends SmartDataBeanImpl {

    private Map<String, Object> rule;

    public void populate() throws Exception {
        String id = requestProperties == null ? null : requestProperties.getString("WCSCalculationRuleId");
        if (id != null && !id.isEmpty()) {
            rule = Db.find("SELECT R.STARTDATE, R.ENDDATE, (SELECT LISTAGG(S.CODE, ', ') WITHIN GROUP (ORDER BY S.CALSCALE_ID)"
                    + " FROM CRULESCALE RS, CALSCALE S WHERE RS.CALRULE_ID = R.CALRULE_ID AND S.CALSCALE_ID = RS.CALSCALE_ID)"
                    + " AS SCALECODE FROM CALRULE R WHERE R.CALRULE_ID = ?", id);
        }
    }

    /** The codes of the rule's scales (in the order of their ids, separated by commas), or null for a new rule or one without a scale. */
    public String getScaleCode() {
        return rule == null ? null : (String) rule.get("SCALECODE");
    }

    public Timestamp getStartDate() {
        return rule == null ? null : (Timestamp) rule.get("STARTDATE");
    }

    public Timestamp getEndDate() {
        return rule == null ? null : (Timestamp) rule.get("ENDDATE");
    }
}
