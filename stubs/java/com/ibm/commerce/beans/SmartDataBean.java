// Stand-in for the host's SmartDataBean: a data bean that loads its own data, by the key that the page
// set, when DataBeanManager activates it.
package com.ibm.commerce.beans;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public interface SmartDataBean extends DataBean {

    void setCommandContext(CommandContext context);

    void setRequestProperties(TypedProperty properties) throws Exception;

    void populate() throws Exception;
}
