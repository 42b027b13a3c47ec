// Stand-in for the host's QuantityUnitDescriptionAccessBean: a quantity unit's name in one language,
// read from QTYUNITDSC.
package com.ibm.commerce.common.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class QuantityUnitDescriptionAccessBean {

    protected String quantityUnitId;
    protected String languageId;
    private Map<String, Object> row;

    public void setInitKey_quantityUnitId(String quantityUnitId) {
        this.quantityUnitId = quantityUnitId;
        row = null;
    }

    public void setInitKey_language_id(String languageId) {
        this.languageId = languageId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM QTYUNITDSC WHERE QTYUNIT_ID = ? AND LANGUAGE_ID = ?", quantityUnitId, languageId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getQuantityUnitId() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("QTYUNIT_ID");
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("DESCRIPTION");
    }

    /** The names of all quantity units in a language. */
    public static Enumeration findByLanguage(Integer languageId) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<QuantityUnitDescriptionAccessBean> units = new Vector<>();
        try {
            for (Map<String, Object> unit : Db.query("SELECT * FROM QTYUNITDSC WHERE LANGUAGE_ID = ? ORDER BY QTYUNIT_ID",
                    languageId)) {
                QuantityUnitDescriptionAccessBean bean = new QuantityUnitDescriptionAccessBean();
                bean.quantityUnitId = (String) unit.get("QTYUNIT_ID");
                bean.languageId = languageId.toString();
                bean.row = unit;
                units.addElement(bean);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return units.elements();
    }
}
