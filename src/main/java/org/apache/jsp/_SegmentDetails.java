/*
 * Renders an HTML details page for one segment, localized through the segmentation bundle for the
 * locale of the request's CommandContext. A SegmentDetailsDataBean, activated against the request,
 * supplies the segment name and optional description. It also gives either a no-constraints flag
 * or a prebuilt constraint list, and the names of the initiatives that refer to the segment. The
 * private escapeHtml helper encodes the name, the description and each initiative name before they
 * are written. If the CommandContext attribute is missing, the method returns after the fixed
 * header comments, without writing any details.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.tools.segmentation.SegmentDetailsDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _SegmentDetails extends HttpJspBase {


    public _SegmentDetails() {
    }

    /**
     * Takes any object through String.valueOf, so null becomes the text null, and replaces the
     * five HTML-special characters with entities. For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;. Every other character, including non-ASCII ones, is copied unchanged, and the
     * buffer grows past its initial input length as entities expand it.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Static one-time flag, set after the empty _jspx_init has run so that later requests skip the
     * lock.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Stack tagPool = new Stack();


        try {
            // The lock is taken only while the flag is still false. The inner check keeps two
            // concurrent first requests from both running _jspx_init.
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
            // No error page, no session, an 8192-character buffer with auto-flush. The short
            // markup written before the header calls below keeps the response uncommitted, so
            // those headers still take effect.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!--\r\n");
            out.write("//********************************************************************\r\n");
            out.write("//*-------------------------------------------------------------------\r\n");
            out.write("//* Licensed Materials - Property of IBM\r\n");
            out.write("//*\r\n");
            out.write("//* WebSphere Commerce\r\n");
            out.write("//*\r\n");
            out.write("//* (c) Copyright IBM Corp. 2000, 2004\r\n");
            out.write("//*\r\n");
            out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
            out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
            out.write("//*\r\n");
            out.write("//*-------------------------------------------------------------------\r\n");
            out.write("-->\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("<!-- ========================================================================\r\n");
            out.write("//********************************************************************\r\n");
            out.write("//*-------------------------------------------------------------------\r\n");
            out.write("//* Licensed Materials - Property of IBM\r\n");
            out.write("//*\r\n");
            out.write("//* WebSphere Commerce\r\n");
            out.write("//*\r\n");
            out.write("//* (c) Copyright IBM Corp. 2004\r\n");
            out.write("//*\r\n");
            out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
            out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
            out.write("//*\r\n");
            out.write("//*-------------------------------------------------------------------\r\n");
            out.write("//*\r\n");
            out.write("=========================================================================== -->\r\n\r\n");
            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // Overrides the ISO-8859-1 type set earlier; together with the three cache headers it
            // must come before the buffer first flushes.
            response.setContentType("text/html;charset=UTF-8");
            response.setHeader("Pragma", "No-cache");
            response.setDateHeader("Expires", 0);
            response.setHeader("Cache-Control", "no-cache");
 
com.ibm.commerce.command.CommandContext commandContext =
          (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");

// Without a CommandContext there is no locale for the bundle or the CSS file, so the page stops
// here; the finally block still releases the page context.
if (commandContext == null) {
    System.out.println("commandContext is null");
    return;
}

Hashtable resources = null;
// A missing bundle is only logged here; the resources.get calls below read it without a further
// check.
resources = (Hashtable) ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
if (resources == null) {
	System.out.println("Segment resouces bundle is null");
}

// Prepare the CSS link for the user's locale.
StringBuffer cssLink = new StringBuffer();
// Assembled once and printed into the head in one call. The stylesheet path depends on the locale.
cssLink.append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");
cssLink.append("<LINK rel='stylesheet' href='");
cssLink.append(UIUtil.getCSSFile(commandContext.getLocale()));
cssLink.append("'>");

   

            out.write("\r\n");
            out.write("\r\n\r\n");

	SegmentDetailsDataBean segmentDetails = new SegmentDetailsDataBean();
	// activate fills the bean from the request, so every getter used below reads data loaded by
	// this call.
	DataBeanManager.activate(segmentDetails,request);

            out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");

      out.print(cssLink);

            out.write("\r\n<title>");
      out.print(resources.get("segmentDetailsDialogTitle"));
            // The script defines segmentList, which returns to the previous panel, and
            // loadPanelData, run on body load, which tells a parent frame that offers
            // setContentFrameLoaded that the content is ready.
            out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction segmentList () {\r\n\ttop.goBack();\r\n}\r\n\r\nfunction loadPanelData () {\r\n\tif (parent.setContentFrameLoaded) {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onLoad=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      out.print(resources.get("segmentDetailsDialogTitle"));
            out.write("</h1>\r\n\r\n<p>");
      out.print(resources.get("segmentDetailsName"));
            out.write("&nbsp;\r\n");
      out.print(escapeHtml(segmentDetails.getSegmentName()));
            out.write("\r\n\r\n<p>");
      out.print(resources.get("segmentDetailsDescription"));
            out.write("&nbsp;\r\n");

// When the bean has no description, the line after the label stays empty rather than showing the
// text null that escapeHtml would produce.
if (segmentDetails.getDescription() != null) {

            out.write("\r\n");
      out.print(escapeHtml(segmentDetails.getDescription()));
            out.write("\r\n");

}

            out.write("\r\n\r\n");

// Exactly one of these two paragraphs is written. The constraint list is printed unescaped inside
// the ul, so it arrives as markup from the bean.
if (segmentDetails.getNoConstraints()) {

            out.write("\r\n<p>");
      out.print(resources.get("segmentDetailsNoConstraints"));
            out.write("\r\n");

}
else {

            out.write("\r\n<p>");
      out.print(resources.get("segmentDetailsConstraints"));
            out.write("\r\n<ul>\r\n");
      out.print(segmentDetails.getConstraintList());
            out.write("\r\n</ul>\r\n");

}

            out.write("\r\n\r\n");

Vector initiatives = segmentDetails.getReferringInitiatives();
// The initiatives heading and list appear only when at least one initiative refers to the segment.
// Each name is escaped and placed in its own li, in the order the Vector holds them.
if (initiatives.size() > 0) {

            out.write("\r\n<p>");
      out.print(resources.get("segmentDetailsInitiatives"));
            out.write("<br>\r\n<ul>\r\n");

    for (int i=0; i < initiatives.size(); i++) {

            out.write("\r\n<li>");
      out.print(escapeHtml(initiatives.elementAt(i)));
            out.write("</li>\r\n");

    }

            out.write("\r\n</ul>\r\n");

}

            out.write("\r\n\r\n</body>\r\n\r\n</html>");
        } catch (Throwable t) {
            // Discards buffered output that has not been sent, so handlePageException starts
            // without a half-written page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit, including the early return above, releasing pooled tags and then
            // the page context.
            while (!tagPool.empty())
                ((Tag)tagPool.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
