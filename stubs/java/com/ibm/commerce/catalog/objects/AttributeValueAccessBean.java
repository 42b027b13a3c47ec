// Stand-in for the host's AttributeValueAccessBean: a value of an attribute in one language, read from
// ATTRVALUE. A product's rows are the values that its attribute may take; an item's row carries the
// id of the product's value that the item takes.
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

public class AttributeValueAccessBean {

    private Map<String, Object> row;

    private static Enumeration find(String where, Object... params) {
        Vector<AttributeValueAccessBean> values = new Vector<>();
        try {
            for (Map<String, Object> found : Db.query("SELECT * FROM ATTRVALUE WHERE " + where
                    + " ORDER BY ATTRIBUTE_ID, LANGUAGE_ID, SEQUENCE, ATTRVALUE_ID", params)) {
                AttributeValueAccessBean value = new AttributeValueAccessBean();
                value.row = found;
                values.addElement(value);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return values.elements();
    }

    /** The attribute values of a catalog entry, in every language. */
    public Enumeration findByCatalogEntry(Long catalogEntryId) throws RemoteException, CreateException, FinderException, NamingException {
        return find("CATENTRY_ID = ?", catalogEntryId);
    }

    public Enumeration findByAttributeIdAndLanguageIdAndCatEntryId(Long attributeId, Integer languageId, Long catalogEntryId)
            throws RemoteException, CreateException, FinderException, NamingException {
        return find("ATTRIBUTE_ID = ? AND LANGUAGE_ID = ? AND CATENTRY_ID = ?", attributeId, languageId, catalogEntryId);
    }

    public Enumeration findByCatEntryIdLanguageIdAndAttributeId(Long catalogEntryId, Integer languageId, Long attributeId)
            throws RemoteException, CreateException, FinderException, NamingException {
        return find("CATENTRY_ID = ? AND LANGUAGE_ID = ? AND ATTRIBUTE_ID = ?", catalogEntryId, languageId, attributeId);
    }

    public String getAttributeValueReferenceNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return row.get("ATTRVALUE_ID").toString();
    }

    public Long getAttributeValueReferenceNumberInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row.get("ATTRVALUE_ID")).longValue();
    }

    public Long getAttributeReferenceNumberInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row.get("ATTRIBUTE_ID")).longValue();
    }

    public Integer getLanguage_idInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row.get("LANGUAGE_ID")).intValue();
    }

    /** The value in its attribute's type: a String, an Integer or a Double; null when the row holds none. */
    public Object getAttributeValue() throws RemoteException, CreateException, FinderException, NamingException {
        String type = (String) row.get("ATTRTYPE_ID");
        if ("INTEGER".equals(type)) {
            return row.get("INTEGERVALUE") == null ? null : ((Number) row.get("INTEGERVALUE")).intValue();
        }
        if ("FLOAT".equals(type)) {
            return row.get("FLOATVALUE") == null ? null : ((Number) row.get("FLOATVALUE")).doubleValue();
        }
        return row.get("STRINGVALUE");
    }

    public String getImage1() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row.get("IMAGE1");
    }

    /** The attribute of the value, in the value's language. */
    public AttributeAccessBean getAttribute() throws RemoteException, CreateException, FinderException, NamingException {
        AttributeAccessBean attribute = new AttributeAccessBean();
        attribute.setInitKey_attributeReferenceNumber(row.get("ATTRIBUTE_ID").toString());
        attribute.setInitKey_language_id(row.get("LANGUAGE_ID").toString());
        attribute.refreshCopyHelper();
        return attribute;
    }
}
