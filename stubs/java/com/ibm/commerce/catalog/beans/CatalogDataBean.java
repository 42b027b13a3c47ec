// Stand-in for the host's CatalogDataBean: the catalog of the id that the page sets, loaded on
// activation.
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class CatalogDataBean extends CatalogAccessBean implements SmartDataBean {

    public void setCatalogId(String catalogId) {
        setInitKey_catalogReferenceNumber(catalogId);
    }

    public String getCatalogId() {
        return catalogId;
    }

    protected CommandContext commandContext;

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    /** The context that activation handed the bean (its language names the catalog's categories). */
    public CommandContext getCommandContext() {
        return commandContext;
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }
}
