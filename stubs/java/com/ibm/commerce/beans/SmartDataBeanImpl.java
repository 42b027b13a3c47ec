// Stand-in for the host's SmartDataBeanImpl: the base of smart data beans, holding the command context
// and the request's properties that activation hands them.
package com.ibm.commerce.beans;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class SmartDataBeanImpl implements SmartDataBean {

    protected CommandContext commandContext;
    protected TypedProperty requestProperties;

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    public CommandContext getCommandContext() {
        return commandContext;
    }

    public void setRequestProperties(TypedProperty properties) throws Exception {
        requestProperties = properties;
    }

    public TypedProperty getRequestProperties() {
        return requestProperties;
    }

    public void populate() throws Exception {
    }
}
