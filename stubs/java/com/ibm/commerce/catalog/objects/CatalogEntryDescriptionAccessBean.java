// Stand-in for the host's CatalogEntryDescriptionAccessBean: a catalog entry's name, descriptions and
// images in one language, read from and written to CATENTDESC.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class CatalogEntryDescriptionAccessBean {

    protected String catalogEntryId;
    protected String languageId;
    private Map<String, Object> row;
    private final Map<String, Object> changes = new LinkedHashMap<>();

    public CatalogEntryDescriptionAccessBean() {
    }

    /** Creates the description row of an entry in a language, as the host's create does. */
    public CatalogEntryDescriptionAccessBean(Long catalogEntryId, Integer languageId)
            throws RemoteException, CreateException, FinderException, NamingException {
        this.catalogEntryId = catalogEntryId.toString();
        this.languageId = languageId.toString();
        try {
            Db.update("INSERT INTO CATENTDESC (CATENTRY_ID, LANGUAGE_ID) VALUES (?, ?)", catalogEntryId, languageId);
        } catch (SQLException e) {
            // Any SQL failure of the insert becomes DuplicateKeyException here, not only a row
            // that already exists. Under EJB create, DuplicateKeyException means just that an
            // entity with the key already exists.
            throw new DuplicateKeyException(e.getMessage());
        }
    }

    public void setInitKey_catalogEntryReferenceNumber(String catalogEntryId) {
        this.catalogEntryId = catalogEntryId;
        row = null;
    }

    public void setInitKey_language_id(String languageId) {
        this.languageId = languageId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM CATENTDESC WHERE CATENTRY_ID = ? AND LANGUAGE_ID = ?", catalogEntryId, languageId);
            row.putAll(changes);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    /** Writes the values that the setters changed. */
    public void commitCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        if (changes.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("UPDATE CATENTDESC SET ");
        Object[] params = new Object[changes.size() + 2];
        int i = 0;
        for (Map.Entry<String, Object> change : changes.entrySet()) {
            sql.append(i == 0 ? "" : ", ").append(change.getKey()).append(" = ?");
            params[i++] = change.getValue();
        }
        params[i++] = catalogEntryId;
        params[i] = languageId;
        try {
            if (Db.update(sql.append(" WHERE CATENTRY_ID = ? AND LANGUAGE_ID = ?").toString(), params) == 0) {
                throw new javax.ejb.ObjectNotFoundException("no description " + catalogEntryId + "/" + languageId);
            }
        } catch (SQLException e) {
            // A database error during the write escapes unchecked as IllegalStateException, not as
            // the checked exceptions this method declares. The pending changes are then kept,
            // because the clear below is skipped.
            throw new IllegalStateException(e);
        }
        changes.clear();
    }

    private void set(String column, Object value) {
        changes.put(column, value);
        if (row != null) {
            row.put(column, value);
        }
    }

    public String getName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("NAME");
    }

    public void setName(String name) {
        set("NAME", name);
    }

    public String getShortDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("SHORTDESCRIPTION");
    }

    public void setShortDescription(String shortDescription) {
        set("SHORTDESCRIPTION", shortDescription);
    }

    public String getLongDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("LONGDESCRIPTION");
    }

    public void setLongDescription(String longDescription) {
        set("LONGDESCRIPTION", longDescription);
    }

    public String getAuxDescription1() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("AUXDESCRIPTION1");
    }

    public String getAuxDescription2() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("AUXDESCRIPTION2");
    }

    public String getThumbNail() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("THUMBNAIL");
    }

    public String getFullImage() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("FULLIMAGE");
    }

    /** "1" when the entry is shown to shoppers in this language, else "0". */
    public String getPublished() throws RemoteException, CreateException, FinderException, NamingException {
        Object published = row().get("PUBLISHED");
        return published == null ? null : published.toString();
    }
}
