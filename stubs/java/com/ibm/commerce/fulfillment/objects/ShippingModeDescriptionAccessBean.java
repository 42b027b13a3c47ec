// Stand-in for the host's ShippingModeDescriptionAccessBean: a shipping mode's description in a
// language, read from SHPMODEDSC.
package com.ibm.commerce.fulfillment.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class ShippingModeDescriptionAccessBean {

    private String shippingModeId;
    private String languageId;
    private Map<String, Object> description;

    public void setInitKey_shippingModeId(String shippingModeId) {
        this.shippingModeId = shippingModeId;
        description = null;
    }

    public void setInitKey_shipModeId(String shipModeId) {
        setInitKey_shippingModeId(shipModeId);
    }

    public void setInitKey_languageId(String languageId) {
        this.languageId = languageId;
        description = null;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        description = Db.find("SELECT * FROM SHPMODEDSC WHERE SHIPMODE_ID = ? AND LANGUAGE_ID = ?", shippingModeId, languageId);
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        if (description == null) {
            refreshCopyHelper();
        }
        return (String) description.get("DESCRIPTION");
    }
}
