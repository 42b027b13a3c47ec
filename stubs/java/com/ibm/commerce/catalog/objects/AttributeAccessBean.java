// Stand-in for the host's AttributeAccessBean: an attribute of a catalog entry in one language, read
// from ATTRIBUTE (USAGE '1' defining, '2' descriptive).
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class AttributeAccessBean {

    protected String attributeId;
    protected String languageId;
    private Map<String, Object> row;

    public void setInitKey_attributeReferenceNumber(String attributeId) {
        this.attributeId = attributeId;
        row = null;
    }

    public void setInitKey_language_id(String languageId) {
        this.languageId = languageId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM ATTRIBUTE WHERE ATTRIBUTE_ID = ? AND LANGUAGE_ID = ?", attributeId, languageId);
        }
        return row;
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    /** The attributes of a catalog entry in a language, in their sequence. */
    public Enumeration findByProduct(Long catalogEntryId, Integer languageId) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<AttributeAccessBean> attributes = new Vector<>();
        try {
            for (Map<String, Object> found : Db.query("SELECT * FROM ATTRIBUTE WHERE CATENTRY_ID = ? AND LANGUAGE_ID = ?"
                    + " ORDER BY SEQUENCE, ATTRIBUTE_ID", catalogEntryId, languageId)) {
                AttributeAccessBean attribute = new AttributeAccessBean();
                attribute.attributeId = found.get("ATTRIBUTE_ID").toString();
                attribute.languageId = found.get("LANGUAGE_ID").toString();
                attribute.row = found;
                attributes.addElement(attribute);
            }
        } catch (SQLException e) {
            // A database error here escapes as the unchecked IllegalStateException. The host's EJB
            // finders report failure through the checked FinderException or RemoteException that
            // this method declares, so a caller that catches only those will not catch this one.
            throw new IllegalStateException(e);
        }
        return attributes.elements();
    }

    public String getAttributeReferenceNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("ATTRIBUTE_ID").toString();
    }

    public Long getAttributeReferenceNumberInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row().get("ATTRIBUTE_ID")).longValue();
    }

    public Integer getLanguage_idInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row().get("LANGUAGE_ID")).intValue();
    }

    public String getName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("NAME");
    }

    /** The type of the attribute's values: STRING, INTEGER or FLOAT. */
    public String getAttributeType() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("ATTRTYPE_ID");
    }

    /** "1" for a defining attribute, "2" for a descriptive one. */
    public String getUsage() throws RemoteException, CreateException, FinderException, NamingException {
        return text(row().get("USAGE"));
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("DESCRIPTION");
    }

    public String getDescription2() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("DESCRIPTION2");
    }

    public String getSequenceNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return text(row().get("SEQUENCE"));
    }

    public String getField1() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("FIELD1");
    }
}
