// Stand-in for the host's ProductSetTCDataBean: the product sets that a contract lets its buyers buy
// (TERMCOND of subtype ProductSetTCInclusion) or keeps from them (ProductSetTCExclusion). A term
// with a custom product set (BIGINTFIELD2, CUSTOMPRODUCTSET) is a custom set: its reference number,
// the set's name and the set's bean; one that names a product set policy (POLICYTC) is a standard
// set: its reference number, the policy's name, the policy's id and its description. Loaded on
// activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ProductSetTCDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private final Integer languageId;
    private final Vector<Vector> customInclusion = new Vector<>();
    private final Vector<Vector> customExclusion = new Vector<>();
    private final Vector<Vector> standardInclusion = new Vector<>();
    private final Vector<Vector> standardExclusion = new Vector<>();

    public ProductSetTCDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
        this.languageId = languageId;
    }

    public void populate() throws Exception {
        customInclusion.clear();
        customExclusion.clear();
        standardInclusion.clear();
        standardExclusion.clear();
        for (Map<String, Object> row : Db.query("SELECT T.TERMCOND_ID, T.TCSUBTYPE_ID, S.PRODUCTSET_ID, S.NAME FROM TERMCOND T"
                + " JOIN CUSTOMPRODUCTSET S ON S.PRODUCTSET_ID = T.BIGINTFIELD2 WHERE T.TRADING_ID = ?"
                + " AND T.TCSUBTYPE_ID IN ('ProductSetTCInclusion', 'ProductSetTCExclusion') ORDER BY T.SEQUENCE, T.TERMCOND_ID", tradingId)) {
            CustomProductSetDataBean set = new CustomProductSetDataBean(((Number) row.get("PRODUCTSET_ID")).longValue());
            set.setCommandContext(commandContext);
            set.populate();
            Vector custom = new Vector();
            custom.add(row.get("TERMCOND_ID").toString());
            custom.add(row.get("NAME"));
            custom.add(set);
            ("ProductSetTCInclusion".equals(row.get("TCSUBTYPE_ID")) ? customInclusion : customExclusion).add(custom);
        }
        for (Map<String, Object> row : Db.query("SELECT T.TERMCOND_ID, T.TCSUBTYPE_ID, P.POLICY_ID FROM TERMCOND T, POLICYTC C, POLICY P"
                + " WHERE T.TRADING_ID = ? AND T.TCSUBTYPE_ID IN ('ProductSetTCInclusion', 'ProductSetTCExclusion')"
                + " AND C.TERMCOND_ID = T.TERMCOND_ID AND P.POLICY_ID = C.POLICY_ID AND P.POLICYTYPE_ID = 'ProductSet'"
                + " ORDER BY T.SEQUENCE, T.TERMCOND_ID, P.POLICY_ID", tradingId)) {
            PolicyDataBean policy = new PolicyDataBean();
            policy.setId(((Number) row.get("POLICY_ID")).longValue());
            policy.setLanguageId(languageId);
            policy.populate();
            Vector standard = new Vector();
            standard.add(row.get("TERMCOND_ID").toString());
            standard.add(policy.getPolicyName());
            standard.add(policy.getId().toString());
            standard.add(policy.getShortDescription());
            ("ProductSetTCInclusion".equals(row.get("TCSUBTYPE_ID")) ? standardInclusion : standardExclusion).add(standard);
        }
    }

    public Vector getCustomInclusionPS() {
        return customInclusion;
    }

    public Vector getCustomInclusionPS(int index) {
        return customInclusion.elementAt(index);
    }

    public Vector getCustomExclusionPS() {
        return customExclusion;
    }

    public Vector getCustomExclusionPS(int index) {
        return customExclusion.elementAt(index);
    }

    public Vector getStandardInclusionPS() {
        return standardInclusion;
    }

    public Vector getStandardInclusionPS(int index) {
        return standardInclusion.elementAt(index);
    }

    public Vector getStandardExclusionPS() {
        return standardExclusion;
    }

    public Vector getStandardExclusionPS(int index) {
        return standardExclusion.elementAt(index);
    }
}
