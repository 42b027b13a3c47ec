// Stand-in for the host's QuantityUnitAccessBean: a quantity unit, read from QTYUNIT.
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

public class QuantityUnitAccessBean {

    private String quantityUnitId;

    public String getQuantityUnitId() throws RemoteException, CreateException, FinderException, NamingException {
        return quantityUnitId;
    }

    /** Every quantity unit, in the order of its id. */
    public Enumeration findAll() throws RemoteException, CreateException, FinderException, NamingException {
        Vector<QuantityUnitAccessBean> units = new Vector<>();
        try {
            for (Map<String, Object> unit : Db.query("SELECT QTYUNIT_ID FROM QTYUNIT ORDER BY QTYUNIT_ID")) {
                QuantityUnitAccessBean bean = new QuantityUnitAccessBean();
                bean.quantityUnitId = (String) unit.get("QTYUNIT_ID");
                units.add(bean);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return units.elements();
    }
}
