// Stand-in for the host's BaseItemAccessBean: the fulfillment side of a product (its base item), with
// the unit that its quantities are measured in, read from BASEITEM.
package com.ibm.commerce.inventory.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class BaseItemAccessBean {

    protected String baseItemId;
    private Map<String, Object> row;

    public void setInitKey_baseItemId(String baseItemId) {
        this.baseItemId = baseItemId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM BASEITEM WHERE BASEITEM_ID = ?", baseItemId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    /** The quantity unit (QTYUNIT_ID) that the base item's quantities are measured in. */
    public String getQuantityMeasure() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("QUANTITYMEASURE");
    }

    /** The smallest amount of the unit that is sold, as text. */
    public String getQuantityMultiple() throws RemoteException, CreateException, FinderException, NamingException {
        Object multiple = row().get("QUANTITYMULTIPLE");
        return multiple == null ? null : multiple.toString();
    }
}
