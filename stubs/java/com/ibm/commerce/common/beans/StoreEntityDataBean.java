// Stand-in for the host's StoreEntityDataBean: the store entity of the key that the page sets, loaded
// on activation.
package com.ibm.commerce.common.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.datatype.TypedProperty;

public class StoreEntityDataBean extends StoreEntityAccessBean implements SmartDataBean {

    public void setDataBeanKeyStoreEntityId(String storeEntityId) {
        setInitKey_storeEntityId(storeEntityId);
    }

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        row();
    }
}
