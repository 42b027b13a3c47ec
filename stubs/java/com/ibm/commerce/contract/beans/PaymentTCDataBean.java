// Stand-in for the host's PaymentTCDataBean: the payment term of the reference number that the page
// sets, loaded on activation (see PaymentTCAccessBean).
package com.ibm.commerce.contract.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.objects.PaymentTCAccessBean;
import com.ibm.commerce.datatype.TypedProperty;

public class PaymentTCDataBean extends PaymentTCAccessBean implements SmartDataBean {

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        address();
    }
}
