// Stand-in for the host's ExceptionHandler: shows an exception that a page caught as an error message
// in the response, ahead of what the page still holds in its buffer, and logs it.
package com.ibm.commerce.exception;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.tools.util.UIUtil;

public class ExceptionHandler {

    private static final Logger LOG = Logger.getLogger(ExceptionHandler.class.getName());

    public static void displayJspException(HttpServletRequest request, HttpServletResponse response, Throwable e) {
        LOG.log(Level.WARNING, request.getRequestURI(), e);
        try {
            response.getWriter().print("<p class=\"error\">" + UIUtil.toHTML(e.toString()) + "</p>\n");
        } catch (IOException | IllegalStateException unwritable) {
            LOG.log(Level.WARNING, "cannot show the exception", unwritable);
        }
    }
}
