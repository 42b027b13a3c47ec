// Stand-in for the host's UserAccessBean: a registered user, read from USERS and USERREG; the
// distinguished name is the logon id under the organizations above the user (MBRREL).
package com.ibm.commerce.user.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class UserAccessBean {

    protected String memberId;
    private Map<String, Object> user;

    public void setInitKey_MemberId(String memberId) {
        this.memberId = memberId;
        user = null;
    }

    protected Map<String, Object> user() throws FinderException {
        if (user == null) {
            user = Db.find("SELECT U.USERS_ID, U.REGISTERTYPE, R.LOGONID FROM USERS U LEFT JOIN USERREG R ON R.USERS_ID = U.USERS_ID"
                    + " WHERE U.USERS_ID = ?", memberId);
        }
        return user;
    }

    /** The ids of the roles that the user plays (MBRROLE), in any organization. */
    public Integer[] getRoles() {
        try {
            java.util.List<Map<String, Object>> rows = Db.query("SELECT DISTINCT ROLE_ID FROM MBRROLE WHERE MEMBER_ID = ? ORDER BY ROLE_ID", memberId);
            Integer[] roles = new Integer[rows.size()];
            for (int i = 0; i < roles.length; i++) {
                roles[i] = ((Number) rows.get(i).get("ROLE_ID")).intValue();
            }
            return roles;
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's member id (USERS_ID). */
    public Long getMemberIdInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) user().get("USERS_ID")).longValue();
    }

    /** R a registered user, A an administrator, G a guest. */
    public String getRegisterType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((String) user().get("REGISTERTYPE")).trim();
    }

    /** uid=logon id, then the distinguished name of the user's parent organization: uid=...,ou=...,o=... */
    public String getDistinguishedName() throws RemoteException, CreateException, FinderException, NamingException {
        StringBuilder name = new StringBuilder("uid=").append(user().get("LOGONID"));
        Map<String, Object> parent;
        try {
            parent = Db.one("SELECT ANCESTOR_ID FROM MBRREL WHERE DESCENDANT_ID = ? ORDER BY SEQUENCE", memberId);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
        if (parent != null) {
            OrganizationAccessBean organization = new OrganizationAccessBean();
            organization.setInitKey_MemberId(parent.get("ANCESTOR_ID").toString());
            name.append(',').append(organization.getDistinguishedName());
        }
        return name.toString();
    }
}
