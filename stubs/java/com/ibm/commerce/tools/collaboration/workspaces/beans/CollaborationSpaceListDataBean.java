// Stand-in for the collaboration tools' CollaborationSpaceListDataBean: the collaboration workspaces of
// the request's store (COLLABWORKSPACE) in the order asked for, and what the tools ask of a workspace
// and a user: its managers (COLLABWSMEMBER role 2), the user's roles, the workspace templates.
package com.ibm.commerce.tools.collaboration.workspaces.beans;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.collaboration.beans.CollabWorkspaceInfo;
import com.ibm.commerce.user.objects.UserAccessBean;

import standin.Db;

public class CollaborationSpaceListDataBean extends SmartDataBeanImpl {

    /** A member's role in a workspace: 0 author, 1 reader, 2 manager. */
    static final int MANAGER = 2;

    private final String orderBy;
    private CollabWorkspaceInfo[] collaborationSpaceList;

    /** orderBy: name (the default), description or createdate. */
    public CollaborationSpaceListDataBean(String orderBy) {
        this.orderBy = orderBy;
    }

    public void populate() throws Exception {
        String order = "description".equals(orderBy) ? "DESCRIPTION, NAME" : "createdate".equals(orderBy) ? "CREATED, NAME" : "NAME";
        List<Map<String, Object>> rows = Db.query("SELECT * FROM COLLABWORKSPACE WHERE STORE_ID = ? ORDER BY " + order,
                commandContext.getStoreId());
        collaborationSpaceList = new CollabWorkspaceInfo[rows.size()];
        for (int i = 0; i < collaborationSpaceList.length; i++) {
            collaborationSpaceList[i] = new CollabWorkspaceInfo(rows.get(i));
        }
    }

    public CollabWorkspaceInfo[] getCollaborationSpaceList() {
        return collaborationSpaceList;
    }

    /** The workspace of that id; none throws. */
    public static CollabWorkspaceInfo getCollabSpace(String collabId) throws FinderException {
        return new CollabWorkspaceInfo(Db.find("SELECT * FROM COLLABWORKSPACE WHERE COLLABWORKSPACE_ID = ?", id(collabId)));
    }

    /** "true" when the member of that distinguished name manages the workspace, else "false". */
    public static String isManager(String memberDN, String collabId)
            throws SQLException, RemoteException, CreateException, FinderException, NamingException {
        for (Map<String, Object> row : Db.query("SELECT MEMBER_ID FROM COLLABWSMEMBER WHERE COLLABWORKSPACE_ID = ? AND ROLE = ?",
                id(collabId), MANAGER)) {
            if (distinguishedName(row.get("MEMBER_ID")).equalsIgnoreCase(memberDN)) {
                return "true";
            }
        }
        return "false";
    }

    /** A workspace id, or null for a text that is none (which finds no workspace). */
    static Long id(String collabId) {
        try {
            return Long.valueOf(collabId.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    static String distinguishedName(Object memberId) throws RemoteException, CreateException, FinderException, NamingException {
        UserAccessBean user = new UserAccessBean();
        user.setInitKey_MemberId(memberId.toString());
        return user.getDistinguishedName();
    }

    /** "true" when one of the roles is the site administrator's, else "false". */
    public static String isSiteAdmin(Integer[] roles) throws SQLException {
        return String.valueOf(plays(roles, "Site Administrator"));
    }

    /** Whether one of the roles is an account manager's or an account representative's. */
    public static boolean isAccountMgrOrRep(Integer[] roles) throws SQLException {
        return plays(roles, "Account Manager") || plays(roles, "Account Representative");
    }

    private static boolean plays(Integer[] roles, String name) throws SQLException {
        for (Integer role : roles) {
            if (Db.one("SELECT 1 FROM ROLE WHERE ROLE_ID = ? AND NAME = ?", role, name) != null) {
                return true;
            }
        }
        return false;
    }

    /** The user id (uid) of a distinguished name; a name without one is returned as it is. */
    public static String getUid(String dn) {
        if (dn == null || !dn.regionMatches(true, 0, "uid=", 0, 4)) {
            return dn;
        }
        int end = dn.indexOf(',');
        return dn.substring(4, end < 0 ? dn.length() : end);
    }

    /** The names of the templates that a new workspace may be made from (COLLABTEMPLATE), in their order. */
    public static String[] getTemplates() throws SQLException {
        List<Map<String, Object>> rows = Db.query("SELECT NAME FROM COLLABTEMPLATE ORDER BY SEQUENCE, NAME");
        String[] templates = new String[rows.size()];
        for (int i = 0; i < templates.length; i++) {
            templates[i] = (String) rows.get(i).get("NAME");
        }
        return templates;
    }
}
