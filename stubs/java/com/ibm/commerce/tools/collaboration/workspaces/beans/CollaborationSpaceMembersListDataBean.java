// Stand-in for the collaboration tools' CollaborationSpaceMembersListDataBean: the members of a
// collaboration workspace (COLLABWSMEMBER) with their distinguished names, logon ids, names (their own
// address) and roles (0 author, 1 reader, 2 manager), in the order asked for.
package com.ibm.commerce.tools.collaboration.workspaces.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CollaborationSpaceMembersListDataBean extends SmartDataBeanImpl {

    private final String collabId;
    private final String orderBy;
    private String[] dn;
    private String[] logon;
    private String[] firstName;
    private String[] lastName;
    private String[] role;

    /** orderBy: name (the logon id, the default), firstname, lastname or role. */
    public CollaborationSpaceMembersListDataBean(String collabId, String orderBy) {
        this.collabId = collabId;
        this.orderBy = orderBy;
    }

    public void populate() throws Exception {
        String order = "firstname".equals(orderBy) ? "A.FIRSTNAME, R.LOGONID" : "lastname".equals(orderBy) ? "A.LASTNAME, R.LOGONID"
                : "role".equals(orderBy) ? "M.ROLE, R.LOGONID" : "R.LOGONID";
        List<Map<String, Object>> rows = Db.query("SELECT M.MEMBER_ID, M.ROLE, R.LOGONID, A.FIRSTNAME, A.LASTNAME FROM COLLABWSMEMBER M"
                + " LEFT JOIN USERREG R ON R.USERS_ID = M.MEMBER_ID"
                + " LEFT JOIN ADDRESS A ON A.MEMBER_ID = M.MEMBER_ID AND A.SELFADDRESS = 1 AND A.STATUS = 'P'"
                + " WHERE M.COLLABWORKSPACE_ID = ? ORDER BY " + order, CollaborationSpaceListDataBean.id(collabId));
        int n = rows.size();
        dn = new String[n];
        logon = new String[n];
        firstName = new String[n];
        lastName = new String[n];
        role = new String[n];
        for (int i = 0; i < n; i++) {
            Map<String, Object> row = rows.get(i);
            dn[i] = CollaborationSpaceListDataBean.distinguishedName(row.get("MEMBER_ID"));
            logon[i] = (String) row.get("LOGONID");
            firstName[i] = (String) row.get("FIRSTNAME");
            lastName[i] = (String) row.get("LASTNAME");
            role[i] = row.get("ROLE").toString();
        }
    }

    public String[] getCollaborationSpaceMembersDN() {
        return dn;
    }

    public String[] getCollaborationSpaceMembersLogon() {
        return logon;
    }

    public String[] getCollaborationSpaceMembersFirstName() {
        return firstName;
    }

    public String[] getCollaborationSpaceMembersLastName() {
        return lastName;
    }

    public String[] getCollaborationSpaceMembersRole() {
        return role;
    }
}
