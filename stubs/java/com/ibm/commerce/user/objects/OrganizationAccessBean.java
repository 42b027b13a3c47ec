// Stand-in for the host's OrganizationAccessBean: an organization or organizational unit, read from
// ORGENTITY; its parent and its distinguished name come from the member relations (MBRREL).
package com.ibm.commerce.user.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class OrganizationAccessBean {

    protected String memberId;
    private Map<String, Object> organization;

    public void setInitKey_MemberId(String memberId) {
        this.memberId = memberId;
        organization = null;
    }

    protected Map<String, Object> organization() throws FinderException {
        if (organization == null) {
            organization = Db.find("SELECT * FROM ORGENTITY WHERE ORGENTITY_ID = ?", memberId);
        }
        return organization;
    }

    public String getOrganizationName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) organization().get("ORGENTITYNAME");
    }

    public String getParentMemberId() throws RemoteException, CreateException, FinderException, NamingException {
        Object parent = organization().get("MEMBER_ID");
        return parent == null ? null : parent.toString();
    }

    /** The organization's name and those of the organizations above it, nearest first: ou=...,o=... */
    public String getDistinguishedName() throws RemoteException, CreateException, FinderException, NamingException {
        // This stub builds the name from each organization's type and name along MBRREL, nearest
        // first. The real access bean returns the DN column stored in ORGENTITY.
        StringBuilder name = new StringBuilder(part(organization()));
        try {
            for (Map<String, Object> ancestor : Db.query("SELECT O.ORGENTITYTYPE, O.ORGENTITYNAME FROM MBRREL R, ORGENTITY O"
                    + " WHERE R.DESCENDANT_ID = ? AND O.ORGENTITY_ID = R.ANCESTOR_ID ORDER BY R.SEQUENCE", memberId)) {
                name.append(',').append(part(ancestor));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return name.toString();
    }

    private static String part(Map<String, Object> organization) {
        return ("OU".equals(((String) organization.get("ORGENTITYTYPE")).trim()) ? "ou=" : "o=") + organization.get("ORGENTITYNAME");
    }
}
