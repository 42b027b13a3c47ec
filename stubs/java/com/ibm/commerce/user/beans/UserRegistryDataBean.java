// Stand-in for the host's UserRegistryDataBean: the logon of the user id that the page sets, loaded on
// activation.
package com.ibm.commerce.user.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.user.objects.UserRegistryAccessBean;

public class UserRegistryDataBean extends UserRegistryAccessBean implements SmartDataBean {

    public void setDataBeanKeyUserId(String userId) {
        setInitKey_UserId(userId);
    }

    /**
     * Drops the context the host's bean keeps.
     */
    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }
}
