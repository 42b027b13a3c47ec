// Stand-in for the host's PolicyDataBean of the contract tools: a business policy (POLICY) with its
// store (STOREENT) and its description in the bean's language (POLICYDESC), loaded on populate.
package com.ibm.commerce.tools.contract.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class PolicyDataBean extends SmartDataBeanImpl {

    private Long id;
    private Integer languageId;
    private Map<String, Object> policy;
    private String shortDescription;

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public void populate() throws Exception {
        if (languageId == null && commandContext != null) {
            languageId = commandContext.getLanguageId();
        }
        policy = Db.find("SELECT P.*, S.IDENTIFIER, S.MEMBER_ID FROM POLICY P, STOREENT S WHERE P.POLICY_ID = ?"
                + " AND S.STOREENT_ID = P.STOREENT_ID", id);
        Map<String, Object> description = Db.one("SELECT DESCRIPTION FROM POLICYDESC WHERE POLICY_ID = ? AND LANGUAGE_ID = ?", id, languageId);
        shortDescription = description == null || description.get("DESCRIPTION") == null
                ? (String) policy.get("POLICYNAME") : (String) description.get("DESCRIPTION");
    }

    public Long getId() {
        return id;
    }

    public String getPolicyName() {
        return (String) policy.get("POLICYNAME");
    }

    /** The description in the bean's language, else the policy's name. */
    public String getShortDescription() {
        return shortDescription;
    }

    /** The name=value pairs of the policy, joined by '&'. */
    public String getProperties() {
        return (String) policy.get("PROPERTIES");
    }

    /** The identifier of the policy's store. */
    public String getStoreIdentity() {
        return (String) policy.get("IDENTIFIER");
    }

    /** The member that owns the policy's store. */
    public String getStoreMemberId() {
        return policy.get("MEMBER_ID").toString();
    }
}
