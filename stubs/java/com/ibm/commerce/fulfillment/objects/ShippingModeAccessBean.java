// Stand-in for the host's ShippingModeAccessBean: a store's shipping mode, read from SHIPMODE.
package com.ibm.commerce.fulfillment.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class ShippingModeAccessBean {

    protected String shippingModeId;
    private Map<String, Object> shippingMode;

    public void setInitKey_shippingModeId(String shippingModeId) {
        this.shippingModeId = shippingModeId;
        shippingMode = null;
    }

    protected Map<String, Object> shippingMode() throws FinderException {
        if (shippingMode == null) {
            shippingMode = Db.find("SELECT * FROM SHIPMODE WHERE SHIPMODE_ID = ?", shippingModeId);
        }
        return shippingMode;
    }

    public String getShippingModeId() throws RemoteException, CreateException, FinderException, NamingException {
        return shippingMode().get("SHIPMODE_ID").toString();
    }

    public String getCode() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) shippingMode().get("CODE");
    }

    public String getCarrier() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) shippingMode().get("CARRIER");
    }

    /** The description, in a language, of the shipping mode of that id (the pages pass this mode's id). */
    public ShippingModeDescriptionAccessBean getDescription(Integer languageId, Integer shippingModeId)
            throws RemoteException, CreateException, FinderException, NamingException {
        ShippingModeDescriptionAccessBean description = new ShippingModeDescriptionAccessBean();
        description.setInitKey_shippingModeId(shippingModeId.toString());
        description.setInitKey_languageId(languageId.toString());
        description.refreshCopyHelper();
        return description;
    }
}
