// Stand-in for the host's DataBeanManager: activates a data bean for a page, handing it the request's
// command context and properties and letting it load its data.
package com.ibm.commerce.beans;

import javax.servlet.ServletRequest;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

public class DataBeanManager {

    public static void activate(DataBean bean, ServletRequest request) throws Exception {
        if (bean instanceof SmartDataBean) {
            SmartDataBean smart = (SmartDataBean) bean;
            smart.setCommandContext((CommandContext) request.getAttribute("CommandContext"));
            smart.setRequestProperties((TypedProperty) request.getAttribute("RequestProperties"));
            smart.populate();
        }
    }
}
