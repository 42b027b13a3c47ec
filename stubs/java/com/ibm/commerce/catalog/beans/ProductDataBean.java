// Stand-in for the host's ProductDataBean: the product of the reference number that the page sets, loaded
// on activation.
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.objects.ProductAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class ProductDataBean extends ProductAccessBean implements SmartDataBean {

    public void setProductID(String productId) {
        setInitKey_catalogEntryReferenceNumber(productId);
    }

    public String getProductID() {
        return catalogEntryId;
    }

    /**
     * Ignores the context, which the host's bean keeps.
     */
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
