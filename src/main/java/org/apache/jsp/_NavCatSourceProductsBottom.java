/*
 * Renders the bottom frame of a source-products view. The frame is an HTML page with a localized
 * title, a locale-specific stylesheet and a single Close button whose script calls the parent
 * frame's hideSourceProducts(). Each request gets a page context from the default JSP factory and
 * writes fixed markup mixed with strings from the catalog.CatalogNLS resource table for the
 * command context's locale. The context is released in the finally block, and any failure clears
 * buffered output and is passed to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _NavCatSourceProductsBottom extends HttpJspBase {

	static final String fHeader = "";

	/* ----- Declaration of Variables ----- */

	private static boolean _jspx_inited = false;
	/**
	 * Empty init hook, run at most once, before the first request's output, under the _jspx_inited
	 * guard in the service method.
	 */
	public final void _jspx_init() throws JspException {
	}




	/* ----- Service Method ----- */

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		JspFactory __jspFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;


		Stack _jspx_tagPool_c_import_url = new Stack();



		try {
			// The flag is tested again inside the lock so that two concurrent first requests do
			// not both run _jspx_init.
			if (_jspx_inited == false) {
				synchronized (this) {
					if (_jspx_inited == false) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			__jspFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments ask for no error page URL, no session, an 8192-byte buffer and
			// auto-flush, so serving this frame never creates an HTTP session.
			pageContext = __jspFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

			out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Headers can still be changed here because the short markup written so far is held in the
      // 8192-byte page buffer and the response is not yet committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
      response.setDateHeader("Expires", 0); 
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache"); 
      out.write("\r\n");
      out.write("\r\n\r\n");

	// The request must carry a CommandContext attribute; if it is missing, getLocale throws, and
	// the catch block handles that like any other page error.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	Hashtable nl = null;
	nl = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
	JSPHelper jspHelper = new JSPHelper(request);

      out.write("\r\n\r\n<TITLE>");
      out.print( UIUtil.toHTML((String)nl.get("NavCatSourceProductsBottom_Title")) );
      out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      // The Close button only works inside a parent frame that defines hideSourceProducts(); the
      // page hides nothing itself.
      out.write("\" type=\"text/css\"> \r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// closeButton()\r\n\t//\r\n\t// - this function is called when the close button is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction closeButton()\r\n\t{\r\n\t\tparent.hideSourceProducts();\r\n\t} \r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=\"button\" ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<TABLE WIDTH=100% HEIGHT=35 BORDER=0 CELLPADDING=0 CELLSPACING=2 >\r\n\t\t<TR VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t<BUTTON NAME=\"closeButton\" ID=\"dialog\" onclick=\"closeButton()\">");
      out.print( UIUtil.toHTML((String)nl.get("NavCat_Close")) );
      out.write("</BUTTON>\r\n\t\t\t</TD>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t</TR>\r\n\t</TABLE>\r\n \r\n</BODY>\r\n</HTML>\r\n");
    } catch( Throwable t ) {
      // Clearing the buffer before handing off the error keeps a half-written page from reaching
      // the client.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        while( ! _jspx_tagPool_c_import_url.empty() ) ((Tag)_jspx_tagPool_c_import_url.pop()).release();
      // The page context goes back to the factory on every exit path, including after an exception
      // has been handled.
      if (__jspFactory != null) __jspFactory.releasePageContext(pageContext);
    }
  }
}
