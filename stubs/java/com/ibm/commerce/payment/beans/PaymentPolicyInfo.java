// Stand-in for the host's PaymentPolicyInfo: what a payment policy tells a buyer, read from POLICY
// (its name, store and properties: attrPageName, brand) and POLICYDESC (its description in a language).
package com.ibm.commerce.payment.beans;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;

import standin.Db;

public class PaymentPolicyInfo {

    private final String policyId;
    private final String policyName;
    private final String storeEntityId;
    private final String longDescription;
    private final Map<String, String> properties = new HashMap<>();

    public PaymentPolicyInfo(String policyId, Integer languageId) throws ObjectNotFoundException, SQLException {
        Map<String, Object> policy = Db.find("SELECT * FROM POLICY WHERE POLICY_ID = ? AND POLICYTYPE_ID = 'Payment'", policyId);
        this.policyId = policy.get("POLICY_ID").toString();
        policyName = (String) policy.get("POLICYNAME");
        storeEntityId = policy.get("STOREENT_ID").toString();
        Map<String, Object> description = Db.one("SELECT LONGDESCRIPTION FROM POLICYDESC WHERE POLICY_ID = ? AND LANGUAGE_ID = ?",
                policyId, languageId);
        longDescription = description == null ? null : (String) description.get("LONGDESCRIPTION");
        if (policy.get("PROPERTIES") != null) {
            pairs((String) policy.get("PROPERTIES"), properties);
        }
    }

    /** Puts the name=value pairs of a text that joins them by '&' into a map, and returns it. */
    public static <M extends Map> M pairs(String text, M into) {
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                into.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        return into;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getStoreEntityId() {
        return storeEntityId;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getAttrPageName() {
        return properties.get("attrPageName");
    }

    public String getBrand() {
        return properties.get("brand");
    }
}
