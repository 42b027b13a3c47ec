// Stand-in for the host's PackageDataBean: a package (a prebuilt kit) and the items and products it
// holds, read from CATENTREL.
package com.ibm.commerce.catalog.beans;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;

public class PackageDataBean extends CatalogEntryAccessBean {

    public PackageDataBean() {
    }

    public PackageDataBean(CatalogEntryDataBean entry) {
        setInitKey_catalogEntryReferenceNumber(entry.getCatalogEntryID());
    }

    public void setPackageID(String packageId) {
        setInitKey_catalogEntryReferenceNumber(packageId);
    }

    public String getPackageID() {
        return catalogEntryId;
    }

    /** The stand-in reads every entry as the tools' administrator does, whatever the mode. */
    public void setAdminMode(boolean adminMode) {
    }

    public CompositeItemDataBean[] getPackagedItems() throws RemoteException, CreateException, FinderException, NamingException {
        return CompositeItemDataBean.of(getCatalogEntryReferenceNumber(), "PACKAGE_COMPONENT");
    }

    public CompositeProductDataBean[] getPackagedProducts() throws RemoteException, CreateException, FinderException, NamingException {
        return CompositeProductDataBean.of(getCatalogEntryReferenceNumber(), "PACKAGE_COMPONENT");
    }
}
