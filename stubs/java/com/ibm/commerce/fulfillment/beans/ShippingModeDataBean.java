// Stand-in for the host's ShippingModeDataBean: the shipping mode of the key that the page sets, else
// of the request's WCSShippingModeId (the shipping mode dialog's model; none: a new mode), loaded on
// activation with its texts in the command context's language (SHPMODEDSC) and its tracking URL.
package com.ibm.commerce.fulfillment.beans;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.fulfillment.objects.ShippingModeAccessBean;

import standin.Db;

public class ShippingModeDataBean extends ShippingModeAccessBean implements SmartDataBean {

    private CommandContext commandContext;
    private Map<String, Object> texts = new HashMap<>();

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    /** Takes the request's WCSShippingModeId as the key, where the page has set none. */
    public void setRequestProperties(TypedProperty properties) {
        String id = properties == null ? null : properties.getString("WCSShippingModeId", "");
        if (shippingModeId == null && id != null && !id.isEmpty()) {
            setInitKey_shippingModeId(id);
        }
    }

    /** Reads the mode (a key of no mode throws) and its texts in the language; a new mode has neither. */
    public void populate() throws Exception {
        if (shippingModeId != null) {
            shippingMode();
            Map<String, Object> row = Db.one("SELECT DESCRIPTION, FIELD1, FIELD2 FROM SHPMODEDSC WHERE SHIPMODE_ID = ? AND LANGUAGE_ID = ?",
                    shippingModeId, commandContext.getLanguageId());
            texts = row == null ? new HashMap<>() : row;
        }
    }

    protected Map<String, Object> shippingMode() throws FinderException {
        return shippingModeId == null ? new HashMap<>() : super.shippingMode();
    }

    /** The mode's id, or null for a new mode. */
    public String getShippingModeId() throws RemoteException, CreateException, FinderException, NamingException {
        return shippingModeId == null ? null : super.getShippingModeId();
    }

    /** The description in the language, or null. */
    public String getDescription() {
        return (String) texts.get("DESCRIPTION");
    }

    /** The name that shoppers see, or null. */
    public String getField1() {
        return (String) texts.get("FIELD1");
    }

    /** The additional description, or null. */
    public String getField2() {
        return (String) texts.get("FIELD2");
    }

    /** The address of the carrier's package tracking page, or null. */
    public String getTrackURL() throws FinderException {
        return (String) shippingMode().get("TRACKINGURL");
    }
}
