// Stand-in for the host's DataBeanManager: activates a data bean for a page, handing it the request's
// command context and properties and letting it load its data.
package com.ibm.commerce.beans;

import javax.servlet.ServletRequest;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class DataBeanManager {

    /** Activates a bean for a request; pages also hand it access beans typed as such, that are data beans. */
    public static void activate(Object bean, ServletRequest request) throws Exception {
        if (bean instanceof SmartDataBean) {
            SmartDataBean smart = (SmartDataBean) bean;
            smart.setCommandContext((CommandContext) request.getAttribute("CommandContext"));
            smart.setRequestProperties((TypedProperty) request.getAttribute("RequestProperties"));
            smart.populate();
        }
    }

    /** Activates a bean with a command context that the page holds, and that context's request properties. */
    public static void activate(DataBean bean, CommandContext context) throws Exception {
        if (bean instanceof SmartDataBean) {
            SmartDataBean smart = (SmartDataBean) bean;
            smart.setCommandContext(context);
            smart.setRequestProperties(context.getRequestProperties());
            smart.populate();
        }
    }
}
