// Stand-in for the host's ItemDataBean: the item of the reference number that the page sets, loaded
// on activation.
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.objects.ItemAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class ItemDataBean extends ItemAccessBean implements SmartDataBean {

    public String getItemID() {
        return catalogEntryId;
    }

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }

    /** The stand-in reads every entry as the tools' administrator does, whatever the mode. */
    public void setAdminMode(boolean adminMode) {
    }
}
