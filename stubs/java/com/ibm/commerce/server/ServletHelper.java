// Stand-in for the host's ServletHelper: the parameters of a request as the host's TypedProperty.
package com.ibm.commerce.server;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.datatype.TypedProperty;

public class ServletHelper {

    /** Each parameter by name; a repeated one holds all its values. */
    public static TypedProperty extractRequestParameters(HttpServletRequest request) {
        TypedProperty properties = new TypedProperty();
        for (Map.Entry<String, String[]> p : request.getParameterMap().entrySet()) {
            String[] values = p.getValue();
            properties.put(p.getKey(), values.length == 1 ? values[0] : values);
        }
        return properties;
    }
}
