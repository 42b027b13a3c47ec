// Stand-in for the host's BundleDataBean: a bundle and the items, products and packages it holds,
// read from CATENTREL.
package com.ibm.commerce.catalog.beans;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

/**
 * Keys a bundle by its catalog entry id, reloads it on populate and lists its BUNDLE_COMPONENT
 * components; the context and properties setters ignore their arguments, while the host bean keeps
 * the context.
 */
public class BundleDataBean extends CatalogEntryAccessBean implements SmartDataBean {

    public BundleDataBean() {
    }

    public BundleDataBean(CatalogEntryDataBean entry) {
        setInitKey_catalogEntryReferenceNumber(entry.getCatalogEntryID());
    }

    public void setBundleID(String bundleId) {
        setInitKey_catalogEntryReferenceNumber(bundleId);
    }

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }

    public CompositeItemDataBean[] getBundledItems() throws RemoteException, CreateException, FinderException, NamingException {
        return CompositeItemDataBean.of(getCatalogEntryReferenceNumber(), "BUNDLE_COMPONENT");
    }

    public CompositeProductDataBean[] getBundledProducts() throws RemoteException, CreateException, FinderException, NamingException {
        return CompositeProductDataBean.of(getCatalogEntryReferenceNumber(), "BUNDLE_COMPONENT");
    }

    public CompositePackageDataBean[] getBundledPackages() throws RemoteException, CreateException, FinderException, NamingException {
        return CompositePackageDataBean.of(getCatalogEntryReferenceNumber(), "BUNDLE_COMPONENT");
    }
}
