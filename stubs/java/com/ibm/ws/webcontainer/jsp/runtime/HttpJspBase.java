// Stand-in for the application server's base class of compiled pages: a javax HttpServlet and
// HttpJspPage that hands each request to the page's _jspService.
package com.ibm.ws.webcontainer.jsp.runtime;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;

public abstract class HttpJspBase extends HttpServlet implements HttpJspPage {

    public final void init(ServletConfig config) throws ServletException {
        super.init(config);
        jspInit();
    }

    public void jspInit() {
    }

    public void jspDestroy() {
    }

    public final void destroy() {
        jspDestroy();
    }

    public final void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        _jspService(request, response);
    }

    public abstract void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException;
}
