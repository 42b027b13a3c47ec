// Stand-in for the host's BusinessPolicyAccessBean: a business policy of a store, read from POLICY.
package com.ibm.commerce.contract.objects;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class BusinessPolicyAccessBean {

    protected String policyId;
    private Map<String, Object> policy;

    public void setInitKey_policyId(String policyId) {
        this.policyId = policyId;
        policy = null;
    }

    protected Map<String, Object> policy() throws FinderException {
        if (policy == null) {
            policy = Db.find("SELECT * FROM POLICY WHERE POLICY_ID = ?", policyId);
        }
        return policy;
    }

    /** The product set policies whose properties match both patterns (SQL LIKE patterns). */
    public Enumeration findProductSetPolicyByPropertyPredicate(String pattern1, String pattern2) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<BusinessPolicyAccessBean> policies = new Vector<>();
        for (Map<String, Object> row : Db.rows("SELECT POLICY_ID FROM POLICY WHERE POLICYTYPE_ID = 'ProductSet'"
                + " AND PROPERTIES LIKE ? AND PROPERTIES LIKE ? ORDER BY POLICY_ID", pattern1, pattern2)) {
            BusinessPolicyAccessBean found = new BusinessPolicyAccessBean();
            found.setInitKey_policyId(row.get("POLICY_ID").toString());
            policies.add(found);
        }
        return policies.elements();
    }

    public String getPolicyName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) policy().get("POLICYNAME");
    }

    public String getStoreEntityId() throws RemoteException, CreateException, FinderException, NamingException {
        return policy().get("STOREENT_ID").toString();
    }
}
