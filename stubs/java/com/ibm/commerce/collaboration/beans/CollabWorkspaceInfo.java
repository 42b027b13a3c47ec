// Stand-in for the host's CollabWorkspaceInfo: a collaboration workspace (COLLABWORKSPACE), its name,
// description, template, account, creator and creation time.
package com.ibm.commerce.collaboration.beans;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.user.objects.UserAccessBean;

public class CollabWorkspaceInfo {

    private final Map<String, Object> workspace;

    /** The workspace of a COLLABWORKSPACE row. */
    public CollabWorkspaceInfo(Map<String, Object> workspace) {
        this.workspace = workspace;
    }

    public String getId() {
        return workspace.get("COLLABWORKSPACE_ID").toString();
    }

    public String getName() {
        return (String) workspace.get("NAME");
    }

    public String getDescription() {
        return (String) workspace.get("DESCRIPTION");
    }

    public String getTemplateName() {
        return (String) workspace.get("TEMPLATE");
    }

    /** The account that the workspace serves, or null when it serves none. */
    public Long getAccountId() {
        Object id = workspace.get("ACCOUNT_ID");
        return id == null ? null : ((Number) id).longValue();
    }

    /** The distinguished name of the user who created the workspace. */
    public String getCreatorDN() throws RemoteException, CreateException, FinderException, NamingException {
        UserAccessBean creator = new UserAccessBean();
        creator.setInitKey_MemberId(workspace.get("CREATOR_ID").toString());
        return creator.getDistinguishedName();
    }

    public Timestamp getCreationTimestamp() {
        return (Timestamp) workspace.get("CREATED");
    }
}
