// Stand-in for the host's MemberRoleDataBean: the data bean of a member's role in an organization
// (MBRROLE); pages use its finder, which it has as the access bean of the same rows.
package com.ibm.commerce.user.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.user.objects.MemberRoleAccessBean;

public class MemberRoleDataBean extends MemberRoleAccessBean implements SmartDataBean {

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    /**
     * Does nothing in this stub, unlike the host's data bean.
     */
    public void populate() {
    }
}
