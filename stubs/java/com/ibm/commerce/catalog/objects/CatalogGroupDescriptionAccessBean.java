// Stand-in for the host's CatalogGroupDescriptionAccessBean: a category's name, descriptions and
// images in one language, read from CATGRPDESC.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class CatalogGroupDescriptionAccessBean {

    protected String catalogGroupId;
    protected String languageId;
    private Map<String, Object> row;

    public void setInitKey_catalogGroupReferenceNumber(String catalogGroupId) {
        this.catalogGroupId = catalogGroupId;
        row = null;
    }

    public void setInitKey_language_id(String languageId) {
        this.languageId = languageId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM CATGRPDESC WHERE CATGROUP_ID = ? AND LANGUAGE_ID = ?", catalogGroupId, languageId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("NAME");
    }

    public String getShortDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("SHORTDESCRIPTION");
    }

    public String getLongDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("LONGDESCRIPTION");
    }

    public String getThumbNail() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("THUMBNAIL");
    }

    /** The full image's path (the host's name for this getter has the doubled I). */
    public String getFullIImage() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("FULLIMAGE");
    }

    public String getKeyWord() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("KEYWORD");
    }

    /** "1" when the category is shown to shoppers in this language, else "0". */
    public String getPublished() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("PUBLISHED").toString();
    }
}
