/*
 * Renders a panel with a localized title and a browser script that builds an iframe for a customer
 * list view. The browser reads a segment id from the parent frame's "segmentDetails" object and
 * adds it to the iframe's URL. _jspService gets a page context and writer from the default
 * JspFactory and sets no-cache headers. It needs a CommandContext request attribute for the
 * locale, looks up the segmentation resource table, and picks the list view from the actionType
 * parameter. Any throwable clears the buffer and goes to the page context's handler, and the
 * context is released in finally.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _IncludeCustomerPanel extends HttpJspBase {

    /**
     * Static, so one flag serves every instance; each request checks it, and it is set once after
     * _jspx_init has run.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty body, so the one-time init step only leads to the flag being set.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {
            // The outer test skips the lock after the first request; the inner test stops a thread
            // that waited on the lock from running init a second time.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page URL, no session, an 8192-character buffer and autoflush on; the buffer
            // is what lets the catch block discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();


      out.write("\r\n\r\n");

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n\r\n");


response.setContentType("text/html;charset=UTF-8");
response.setHeader("Pragma", "No-cache");
response.setDateHeader("Expires", 0);
response.setHeader("Cache-Control", "no-cache");

// The locale comes from this attribute, so without it the method logs and returns, leaving only
// the markup already written.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
if (commandContext == null) {
	System.out.println("commandContext is null");
	return;
}

Hashtable resources  = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
if (resources == null) {
	System.out.println("Segment resouces bundle is null");
}

// the stylesheet lookup result is not written to the page
UIUtil.getCSSFile(commandContext.getLocale());

      out.write("\r\n");

      out.write("\r\n\r\n<p>");
      out.print(resources.get("includeCustomerPanelTitle"));
      // segmentId is set only when parent.get exists and returns an object; otherwise it stays
      // undefined and JavaScript concatenation puts the text "undefined" into the iframe URL.
      out.write("<br>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar segmentId;\r\n\r\nif (parent.get) {\r\n\tvar o = parent.get(\"");
      out.print("segmentDetails" );
      out.write("\", null);\r\n\tif (o != null) {\r\n\t\tsegmentId = o.");
      out.print("id" );
      out.write(";\r\n\t}\r\n}\r\n\r\n");
// Only the exact value "change" selects the change list view and command; a missing or different
// actionType falls to the plain inclusion list, and both branches give the iframe the same id and
// size.
if ("change".equals(request.getParameter("actionType"))) { 
      out.write("\r\ndocument.writeln('<iframe id=\"includeCustomerList\" title=\"");
      // Unlike the paragraph text above, the title here passes through UIUtil.toHTML before it
      // goes into the title attribute.
      out.print(UIUtil.toHTML((String)resources.get("includeCustomerPanelTitle")));
      out.write("\" frameborder=\"0\" scrolling=\"no\" src=\"NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyIncludedChangeCustomerList&cmd=SegmentNotebookCustomersInclusionChangePanelView&segmentId=' + segmentId + '\" width=\"750\" height=\"200\">');\r\ndocument.writeln('</iframe>');\r\n");
} else { 
      out.write("\r\ndocument.writeln('<iframe id=\"includeCustomerList\" title=\"");
      out.print(UIUtil.toHTML((String)resources.get("includeCustomerPanelTitle")));
      out.write("\" frameborder=\"0\" scrolling=\"no\" src=\"NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyIncludedCustomerList&cmd=SegmentNotebookCustomersInclusionPanelView&segmentId=' + segmentId + '\" width=\"750\" height=\"200\">');\r\ndocument.writeln('</iframe>');\r\n");
} 


      out.write("\r\n//-->\r\n</script>\r\n");
    } catch (Throwable t) {
      // Clearing only when a buffer exists drops the partial HTML so the error handler's output
      // does not follow it.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs after errors and after the early return alike, so the page context goes back to the
      // factory on every path.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
