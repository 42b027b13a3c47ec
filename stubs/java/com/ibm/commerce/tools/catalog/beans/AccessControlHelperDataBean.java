// Stand-in for the host's AccessControlHelperDataBean: whether the request's user may run a tools
// command (named by its interface), granted in CMDACCESS to the user or to a member above the user.
package com.ibm.commerce.tools.catalog.beans;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class AccessControlHelperDataBean extends SmartDataBeanImpl {

    private String interfaceName;
    private boolean writeAllowed;

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void populate() throws Exception {
        Long userId = commandContext.getUserId();
        writeAllowed = Db.one("SELECT 1 FROM CMDACCESS WHERE INTERFACENAME = ? AND (MEMBER_ID = ?"
                + " OR MEMBER_ID IN (SELECT ANCESTOR_ID FROM MBRREL WHERE DESCENDANT_ID = ?))",
                interfaceName, userId, userId) != null;
    }

    public boolean isWriteAllowed() {
        return writeAllowed;
    }

    public boolean isReadOnly() {
        return !writeAllowed;
    }
}
