// Stand-in for the host's JSPHelper: a page's parameters, from the request's URL or its cookies.
package com.ibm.commerce.server;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class JSPHelper {

    private final HttpServletRequest request;

    public JSPHelper(HttpServletRequest request) {
        this.request = request;
    }

    /** The parameter from the request, else from a cookie of that name, else null. */
    public String getParameter(String name) {
        String value = request.getParameter(name);
        if (value == null && request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if (cookie.getName().equals(name)) {
                    return cookie.getValue();
                }
            }
        }
        return value;
    }

    public String[] getParameterValues(String name) {
        return request.getParameterValues(name);
    }

    /** The text encoded for HTML. */
    public static String htmlTextEncoder(String text) {
        return com.ibm.commerce.tools.util.UIUtil.toHTML(text);
    }
}
