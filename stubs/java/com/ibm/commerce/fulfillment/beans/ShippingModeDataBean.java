// Stand-in for the host's ShippingModeDataBean: the shipping mode of the key that the page sets,
// loaded on activation.
package com.ibm.commerce.fulfillment.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.fulfillment.objects.ShippingModeAccessBean;

public class ShippingModeDataBean extends ShippingModeAccessBean implements SmartDataBean {

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        shippingMode();
    }
}
