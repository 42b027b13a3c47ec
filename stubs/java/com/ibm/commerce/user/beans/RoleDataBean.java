// Stand-in for the host's RoleDataBean: the role (ROLE) of the id that the page sets, loaded on
// activation; an id with no role throws.
package com.ibm.commerce.user.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class RoleDataBean extends SmartDataBeanImpl {

    private String roleId;
    private Map<String, Object> role;

    public void setDataBeanKeyRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void populate() throws Exception {
        role = Db.find("SELECT * FROM ROLE WHERE ROLE_ID = ?", roleId);
    }

    /** The role's name as the tools show it. */
    public String getDisplayName() {
        return (String) role.get("NAME");
    }
}
