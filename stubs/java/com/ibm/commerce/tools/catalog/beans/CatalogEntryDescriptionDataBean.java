// Stand-in for the tools' CatalogEntryDescriptionDataBean: a catalog entry's description in the
// language that the page sets, loaded on activation; none throws ObjectNotFoundException.
package com.ibm.commerce.tools.catalog.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class CatalogEntryDescriptionDataBean extends CatalogEntryDescriptionAccessBean implements SmartDataBean {

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }
}
