// Stand-in for the tools' ItemDataBean: the item of the reference number that the page sets, loaded on
// activation, with its description in a language.
package com.ibm.commerce.tools.catalog.beans;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.catalog.objects.ItemAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class ItemDataBean extends ItemAccessBean implements SmartDataBean {

    public void setItemRefNum(String itemId) {
        setInitKey_catalogEntryReferenceNumber(itemId);
    }

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }

    /** The item's description in a language, or null when it has none in that language. */
    public CatalogEntryDescriptionAccessBean getDescription(String languageId)
            throws RemoteException, CreateException, FinderException, NamingException {
        try {
            return getDescription(Integer.valueOf(languageId));
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }
}
