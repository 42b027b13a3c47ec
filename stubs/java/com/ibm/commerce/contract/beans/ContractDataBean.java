// Stand-in for the host's ContractDataBean: the contract (CONTRACT) of the reference number that the
// page sets, loaded on activation.
package com.ibm.commerce.contract.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.objects.ContractAccessBean;
import com.ibm.commerce.datatype.TypedProperty;

public class ContractDataBean extends ContractAccessBean implements SmartDataBean {

    public void setDataBeanKeyReferenceNumber(String referenceNumber) {
        setInitKey_referenceNumber(referenceNumber);
    }

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        contract();
    }
}
