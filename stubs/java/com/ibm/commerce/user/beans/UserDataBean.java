// Stand-in for the host's UserDataBean: the user of the member id that the page sets, with the name
// of the user's own address, loaded on activation.
package com.ibm.commerce.user.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.user.objects.UserAccessBean;

import standin.Db;

public class UserDataBean extends UserAccessBean implements SmartDataBean {

    private Map<String, Object> address;

    public void setDataBeanKeyMemberId(String memberId) {
        setInitKey_MemberId(memberId);
    }

    /**
     * Drops the context, which the host's bean keeps.
     */
    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        user();
        address = Db.one("SELECT FIRSTNAME, LASTNAME FROM ADDRESS WHERE MEMBER_ID = ? AND SELFADDRESS = 1 AND STATUS = 'P'", memberId);
    }

    /** The user's first and last name, else the logon id. */
    public String getDisplayName() throws Exception {
        if (address == null || address.get("LASTNAME") == null) {
            return (String) user().get("LOGONID");
        }
        return address.get("FIRSTNAME") == null ? (String) address.get("LASTNAME") : address.get("FIRSTNAME") + " " + address.get("LASTNAME");
    }
}
