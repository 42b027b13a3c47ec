/*
 * Writes a short page whose script asks the top window to load the SAR list view, titled from the
 * devtools.userNLS2 bundle for the request's locale. Each request runs the one-time init guard and
 * sets up a page context with a buffered writer. It then sends no-cache headers and writes the
 * script. Tag handlers and the page context are released in finally. There is no inner catch, so a
 * missing CommandContext or bundle goes straight to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * This JSP presents the home page. It retrieves the locale from the command
 * context and uses the NewDynamicListView command to display the SAR list,
 * titled from the devtools.userNLS2 resource bundle.
 */

public class _Home extends HttpJspBase {


    static final String fHeader = "";

    

    /**
     * Static and shared by all instances; set once the empty _jspx_init has run so later requests
     * skip the lock.
     */
    private static boolean _jspx_inited = false;


    public final void _jspx_init() throws JspException {
    }
    /**
     * Emits the banner, no-cache headers and the script; any Throwable clears the buffer and goes
     * to handlePageException.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object application = null;
        Object page = this;
        JspWriter out = null;
        Object config = null;
        Stack gsacTagStack = new Stack();


        try {
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are this servlet, the request and response, an empty error page URL, no
            // session, an 8192-character buffer and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();


            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 content type set before the writer was obtained.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // These three headers stop browsers and proxies from reusing a cached copy.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0L);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

            // The bundle is chosen by the locale of the CommandContext request attribute; if that
            // attribute is absent the call throws a NullPointerException, which the outer catch
            // passes on.
            ResourceBundleProperties rb = (ResourceBundleProperties)ResourceDirectory.lookup("devtools.userNLS2", ((CommandContext) request.getAttribute("CommandContext")).getLocale());

         

            out.write("\r\n\r\n<script>\r\n\ttop.setContent(\"");
            // The title is printed inside a double-quoted JavaScript string in the call to
            // top.setContent, so it is taken through getJSProperty rather than printed raw.
            out.print(rb.getJSProperty("SARListTitle"));
            // The second argument is the list view URL, where ActionXMLFile names devtools.sarList
            // and cmd names SarListView; the third argument is false.
            out.write("\", \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=devtools.sarList&cmd=SarListView\", false);\r\n</script>\r\n");

        } catch (Throwable t) {
              // Clears any unflushed output so the error page is not mixed with a partial script.
              if (out != null && out.getBufferSize() != 0) 
                 out.clearBuffer();
              if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs after success or failure alike, releasing leftover tag handlers and then the
            // page context.
            while (!gsacTagStack.empty())
               ((Tag)gsacTagStack.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

}
