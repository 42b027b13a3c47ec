/*
 * Serves the outer HTML frameset of a category display dialog. The frameset holds a contents
 * frame, a narrow button frame beside it and a short bottom frame. The request must carry a
 * CommandContext attribute, whose locale selects the catalog.CatalogNLS table that supplies the
 * localized frame titles. The templateId request parameter is passed on in the contents frame's
 * URL, and the response is marked as not cacheable. If rendering fails, the buffered output is
 * discarded and the page context handles the exception.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.UIUtil;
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

public class _NavCatCategoryDisplayDialog extends HttpJspBase {

    static final String fHeader = "";
    /**
     * Set after the first request runs _jspx_init. It is read once without the lock and again
     * inside it, so later requests skip synchronization.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        JspFactory factory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;

        Stack tags = new Stack();
        try {
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            factory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are the servlet, request and response, an empty error page URL, no
            // session, an 8192-character buffer and auto flush. The returned context supplies the
            // writer used below and is released in the finally block.
            pageContext = factory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 type set above with UTF-8 while the output written so far is
            // still only a short comment held in the page buffer.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // Together with the Expires date of zero and Cache-Control below, this asks browsers
            // and proxies not to reuse a stored copy of the frameset.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // A request without the CommandContext attribute throws a NullPointerException here,
            // and the catch block below handles it.
            java.util.Hashtable catalogNLS = (java.util.Hashtable) com.ibm.commerce.tools.util.ResourceDirectory.lookup("catalog.CatalogNLS", ((com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext")).getLocale());
            final String templateId = new com.ibm.commerce.server.JSPHelper(request).getParameter("templateId");
            // The outer frameset gives the bottom frame 35 pixels and the rest to the inner
            // frameset. The inner frameset gives the button frame 140 pixels on the right and the
            // remainder to the contents frame. Scripts in child pages reach these frames by their
            // NAME values, for example parent.categoryDisplayBottom.
            out.write("\r\n\r\n<HTML>\r\n\r\n<SCRIPT>\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// templateObject()\r\n\t//\r\n\t// - create a template element object\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction templateObject()\r\n\t{\r\n\t\tthis.element = element;\r\n\t\tthis.index = -1;\r\n\t\tthis.rowString = \"\";\r\n\t\tthis.titleString = \"\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n\r\n\t<FRAMESET FRAMEBORDER=NO FRAMESPACING=0 ID=categoryDisplayFS NAME=categoryDisplayFS ROWS=\"*, 35\">\r\n\t\t<FRAMESET FRAMEBORDER=NO FRAMESPACING=0 ID=categoryDisplayContentsFS NAME=categoryDisplayContentsFS COLS=\"*, 140\">\r\n\t\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 NAME=categoryDisplayContents        TITLE=\"");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayContent_Title")));
            out.write("\" SRC=\"/webapp/wcs/tools/servlet/NavCatCategoryDisplayContent?templateId=");
            // Like the localized titles, the template id is run through UIUtil.toHTML because it
            // is placed inside a quoted SRC attribute.
            out.print(templateId == null ? templateId : UIUtil.toHTML(templateId));
            out.write("\">\r\n\t\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 NAME=categoryDisplayContentsButtons TITLE=\"");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayButtons_Title")));
            out.write("\" SCROLLING=NO SRC=\"/webapp/wcs/tools/servlet/NavCatCategoryDisplayButtons\">\r\n\t\t</FRAMESET>\r\n\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 NAME=categoryDisplayBottom TITLE=\"");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayBottom_Title")));
            out.write("\" SCROLLING=NO SRC=\"/webapp/wcs/tools/servlet/NavCatCategoryDisplayBottom\">\r\n\t</FRAMESET>\r\n\r\n\r\n</HTML>\r\n\r\n");
        } catch (Throwable t) {
            if (out != null) {
                // Drops any partly written frameset before the exception is handed on.
                if (out.getBufferSize() != 0) out.clearBuffer();
            }
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!tags.empty()) ((Tag) tags.pop()).release();
            if (factory != null) factory.releasePageContext(pageContext);
        }
    }
}
