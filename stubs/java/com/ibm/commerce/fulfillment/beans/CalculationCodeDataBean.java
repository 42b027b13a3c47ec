// Stand-in for the host's CalculationCodeDataBean: the calculation code (CALCODE row) of the key that the
// page set, loaded on activation.
package com.ibm.commerce.fulfillment.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.fulfillment.objects.CalculationCodeAccessBean;

public class CalculationCodeDataBean extends CalculationCodeAccessBean implements SmartDataBean {

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }
}
