// Stand-in for the host's MemberRoleAccessBean: a role that a member plays in an organization (an
// MBRROLE row).
package com.ibm.commerce.user.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class MemberRoleAccessBean {

    private Map<String, Object> row;

    /** The member's roles, each in its organization, by role and then organization. */
    public Enumeration findByMemberId(Long memberId) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<MemberRoleAccessBean> roles = new Vector<>();
        try {
            for (Map<String, Object> found : Db.query("SELECT * FROM MBRROLE WHERE MEMBER_ID = ? ORDER BY ROLE_ID, ORGENTITY_ID", memberId)) {
                MemberRoleAccessBean role = new MemberRoleAccessBean();
                role.row = found;
                roles.add(role);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return roles.elements();
    }

    public String getRoleId() {
        return row.get("ROLE_ID").toString();
    }

    public String getOrgEntityId() {
        return row.get("ORGENTITY_ID").toString();
    }
}
