// Stand-in for the host's CatalogEntryDataBean: the catalog entry of the id that the page sets,
// loaded on activation, with its description in the request's language.
package com.ibm.commerce.catalog.beans;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class CatalogEntryDataBean extends CatalogEntryAccessBean implements SmartDataBean {

    protected CommandContext commandContext;

    public void setCatalogEntryID(String catalogEntryId) {
        setInitKey_catalogEntryReferenceNumber(catalogEntryId);
    }

    public String getCatalogEntryID() {
        return catalogEntryId;
    }

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }

    /** The description in the request's language; none throws ObjectNotFoundException. */
    public CatalogEntryDescriptionAccessBean getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return getDescription(commandContext.getLanguageId());
    }
}
