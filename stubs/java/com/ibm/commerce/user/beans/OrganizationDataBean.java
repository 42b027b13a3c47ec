// Stand-in for the host's OrganizationDataBean: the organization of the member id that the page sets,
// loaded on activation.
package com.ibm.commerce.user.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.user.objects.OrganizationAccessBean;

public class OrganizationDataBean extends OrganizationAccessBean implements SmartDataBean {

    public void setDataBeanKeyMemberId(String memberId) {
        setInitKey_MemberId(memberId);
    }

    /**
     * Drops the context the host's bean keeps.
     */
    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        organization();
    }
}
