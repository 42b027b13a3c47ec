// Stand-in for the host's CategoryDataBean: a category, loaded on activation, with its description in
// the request's language.
package com.ibm.commerce.catalog.beans;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.objects.CatalogGroupAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class CategoryDataBean extends CatalogGroupAccessBean implements SmartDataBean {

    protected CommandContext commandContext;
    protected String catalogId;

    public CategoryDataBean() {
    }

    public CategoryDataBean(CatalogGroupAccessBean category) throws RemoteException, CreateException, FinderException, NamingException {
        setInitKey_catalogGroupReferenceNumber(category.getCatalogGroupReferenceNumber());
    }

    /** A category that a search already read. */
    public CategoryDataBean(Map<String, Object> row) {
        super(row);
    }

    public String getCategoryId() {
        return catalogGroupId;
    }

    /** The catalog in which the page views the category. */
    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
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
    public CatalogGroupDescriptionAccessBean getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return getDescription(commandContext.getLanguageId());
    }
}
