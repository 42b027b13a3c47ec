package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _adminhome extends HttpJspBase {


    static final String fHeader = "";
    
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Stack tagStack9 = new Stack();

        try {
            // The flag is checked without the lock and again inside it, so concurrent first
            // requests call the empty _jspx_init only once.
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
            // No session, an 8192-size buffer and autoflush; the buffer holds the page until it
            // fills, so a failure early on can still be cleared.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of ExampleCo\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright ExampleCo 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with ExampleCo\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Requests UTF-8 in place of the ISO-8859-1 type set before the writer was obtained.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // These three headers together ask browsers and proxies not to cache the page; Expires
            // 0 is the epoch, already past.
            response.setHeader("Pragma","No-cache");
            out.write("\r\n");
            response.setDateHeader ("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control","no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");


	// If the request lacks a CommandContext attribute, getLocale throws and the catch block
	// handles it.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

	Hashtable rsrb = (Hashtable)ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", commandContext.getLocale());
	
	
	String webPrefix = UIUtil.getWebPrefix(request);
	
	
            out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n");
            out.print("");
            out.write("\r\n<LINK rel=stylesheet href=\"");
            out.print( webPrefix );
            out.write("tools/common/centre.css\" type=\"text/css\">\r\n<TITLE></TITLE>\r\n</HEAD>\r\n\r\n<body class=\"entry\" BGCOLOR=\"FFFFFF\">\r\n\r\n<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" HEIGHT=\"100%\" WIDTH=\"100%\">\r\n\r\n  <TR>\r\n  <TD>\r\n  <TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" WIDTH=\"600\" HEIGHT=\"1%\">\r\n\r\n    <tr>\r\n    <td class=\"entry_space\" VALIGN=\"TOP\" width=\"20\"></td>\r\n    <td class=\"h1\">");
            // Each message is converted by UIUtil.toHTML before printing, unlike the direct prints
            // used for most messages in _addPanel.
            out.print( UIUtil.toHTML((String)rsrb.get("AdminConsoleTitle")) );
            out.write("</td>\r\n    </tr>\r\n\r\n    <tr class=\"entry_text\">\r\n    <td></td>\r\n    <td class=\"entry_text\">");
            out.print( UIUtil.toHTML((String)rsrb.get("AdminConsoleDesc")) );
            out.write("</td>\r\n    </tr>\r\n\r\n    <tr class=\"entry_text\">\r\n    <td></td>\r\n    <td class=\"h2\"><BR>");
            out.print( UIUtil.toHTML((String)rsrb.get("SiteAdminConsoleDesc")) );
            // The list items follow a fixed key order: performance, messaging, payment,
            // components, security policy and publishing.
            out.write("\r\n    <ul>\r\n      <li>");
            out.print( UIUtil.toHTML((String)rsrb.get("performanceDesc")) );
            out.write("</li>\r\n      <li>");
            out.print( UIUtil.toHTML((String)rsrb.get("messagingDesc")) );
            out.write("</li>\r\n      <li>");
            out.print( UIUtil.toHTML((String)rsrb.get("paymentDesc")) );
            out.write("</li>\r\n      <li>");
            out.print( UIUtil.toHTML((String)rsrb.get("wcComponentsDesc")) );
            out.write("</li>\r\n      <li>");
            out.print( UIUtil.toHTML((String)rsrb.get("securityPolicyDesc")) );
            out.write("</li>\r\n      <li>");
            out.print( UIUtil.toHTML((String)rsrb.get("publishSarDesc")) );
            out.write("</li>\r\n    </ul>\r\n    </td>\r\n    </tr>\r\n\r\n    <tr>\r\n    <td>&nbsp; </td>\r\n    </tr>\r\n\r\n  </TABLE>\r\n  </TD>\r\n  </TR>\r\n\r\n  <TR>\r\n  <TD class=\"legal\">");
            out.print( UIUtil.toHTML((String)rsrb.get("AdminConsoleCopyright")) );
            out.write("\r\n  </TD>\r\n  </TR>\r\n\r\n</TABLE>\r\n\r\n</BODY>\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // Clears buffered output not yet sent so error handling does not follow a partial
            // page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tags left on the stack on every path, then drops the stack.
            if (tagStack9 != null) {
              while( !tagStack9.empty() ) {
                Tag t = (Tag)tagStack9.pop();
                t.release();
              }
              tagStack9 = null;
            }
            // Returns the page context to the factory; the null check covers a failure before the
            // factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
