/*
 * Renders the button bar frame for a catalog entry search. It reads the request's CommandContext,
 * loads the catalog resource table for that locale, and writes an HTML page whose labels and
 * script strings come from that table. The page holds two button panels: a search panel that shows
 * first and a search-again panel that starts hidden. Its inline script swaps the two panels,
 * resizes the parent frameset and drives the sibling search and result frames. Each request builds
 * a page context, writes the whole page through its buffered writer, and releases the context in a
 * finally block.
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

public class _NavCatCatentrySearchButtons extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Shared by all instances of the class. It is set once the empty init hook has run, and it is
     * checked again inside the lock so that concurrent first requests run the hook only once and
     * later requests skip locking.
     */
    private static boolean _jspx_inited = false;

  /**
   * Empty one-time setup hook, so nothing is prepared before the first request.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack tagStack = new Stack<>();


    try {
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
      // The arguments give no error page URL, no HTTP session, and an 8192-byte output buffer with
      // auto-flush on. Because the output up to the header calls below is far smaller than the
      // buffer, those calls still reach the response.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	// Replaces the ISO-8859-1 type set above so that the page is declared as UTF-8. This only
	// works while nothing has been flushed to the client yet.
	response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
		// Together with the Expires and Cache-Control headers below, this tells HTTP/1.0 and 1.1
		// clients and proxies not to cache the page. An Expires date of 0 is the epoch, which is
		// already past.
		response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
		response.setDateHeader("Expires", 0);
      out.write("\r\n");
		response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // The caller must set the CommandContext attribute. If it is absent, getLocale throws a
  // NullPointerException, and the catch block hands that to the page context.
  CommandContext nlcc = (CommandContext)request.getAttribute("CommandContext");
	// Localized label table for the caller's locale. Every button label and script string written
	// below is read from it by key.
	Hashtable catalogNLS = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", nlcc.getLocale());
	new JSPHelper(request);


      out.write("\r\n\r\n<link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(nlcc.getLocale()));
      // In the script, searchButton swaps the panels only when the search frame's own searchButton
      // returns true. The frameset rows switch between "*,0,35" and "0,*,35", so the first two
      // rows trade all the remaining height while the third stays at 35 pixels. searchAgainButton
      // reverses this and loads a blank page into the result frame.
      out.write("\" type=\"text/css\"> \r\n\r\n<SCRIPT>\r\n\r\n\tfunction searchAgainButton()\r\n\t{\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tsearchDiv.style.display = \"block\";\r\n\t\tresearchDiv.style.display = \"none\";\r\n\t\tparent.catentrySearchFS.rows = \"*,0,35\";\r\n\t\tparent.catentrySearchFrame.searchForm.sku.focus();\r\n\t\tparent.catentrySearchResultFrame.location.href = \"/wcs/tools/common/blank.html\";\r\n\t}\r\n\r\n\tfunction searchButton()\r\n\t{\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tif(\tparent.catentrySearchFrame.searchButton() == true)\r\n\t\t{\r\n\t\t\tsearchDiv.style.display = \"none\";\r\n\t\t\tresearchDiv.style.display = \"block\";\r\n\t\t\tparent.catentrySearchFS.rows = \"0,*,35\";\r\n\t\t}\t\r\n\t}\r\n\r\n\tfunction resetButton()\r\n\t{\r\n\t\tparent.catentrySearchFrame.resetButton();\r\n\t\tparent.catentrySearchFrame.searchForm.sku.focus();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// closeButton() \r\n\t//\r\n\t// - this function closes the screen and returns to the info page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction closeButton()\r\n\t{\r\n\t\tparent.setSourceFrame(5, \"");
      // Escaped for a double-quoted JavaScript string literal, because it is written between
      // quotes as the second argument of setSourceFrame.
      out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatSourceInformation_Title")));
      out.write("\");\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=\"button\" ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<DIV ID=searchDiv STYLE=\"display:block\">\r\n\t\t<TABLE WIDTH=100% HEIGHT=32 BORDER=0 CELLPADDING=1 CELLSPACING=2 >\r\n\t\t\t<tr><td height=\"1\" colspan=10 width=100% ></td></tr>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t\t<TR VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t\t<BUTTON NAME=\"searchButton\" ID=\"dialog\" onclick=\"searchButton()\">");
      // Each label is HTML-escaped because it is written as the text of a button element.
      out.print(UIUtil.toHTML((String)catalogNLS.get("NavCat_Search")));
      out.write("</BUTTON>\r\n\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t<BUTTON NAME=\"resetButton\" ID=\"dialog\" onclick=\"resetButton()\">");
      out.print(UIUtil.toHTML((String)catalogNLS.get("NavCat_Reset")));
      out.write("</BUTTON>\r\n\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t<BUTTON NAME=\"closeButton\" ID=\"dialog\" onclick=\"closeButton()\">");
      out.print(UIUtil.toHTML((String)catalogNLS.get("NavCat_Close")));
      // The search-again panel starts hidden, and only the script's searchButton makes it visible.
      out.write("</BUTTON>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t</TABLE>\r\n\t</DIV>\r\n\t<DIV ID=researchDiv STYLE=\"display:none\">\r\n\t\t<TABLE WIDTH=100% HEIGHT=32 BORDER=0 CELLPADDING=1 CELLSPACING=2 >\r\n\t\t\t<tr><td height=\"1\" colspan=10 width=100% ></td></tr>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t\t<TR VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t\t<BUTTON NAME=\"searchAgainButton\" ID=\"dialog\" onclick=\"searchAgainButton()\">");
      out.print(UIUtil.toHTML((String)catalogNLS.get("NavCat_SearchAgain")));
      out.write("</BUTTON>\r\n\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t<BUTTON NAME=\"closeButton\" ID=\"dialog\" onclick=\"closeButton()\">");
      out.print(UIUtil.toHTML((String)catalogNLS.get("NavCat_Close")));
      out.write("</BUTTON>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t</TABLE>\r\n\t</DIV>\r\n \r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Discards any buffered partial page so that error output does not follow half-written HTML.
      // A buffer size of 0 means nothing is held to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the throwable to the page context's error handling. This is skipped when the
      // context was never created.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty()) ((Tag) tagStack.pop()).release();
      // Runs on success and failure alike to return the page context to the factory. The null
      // check covers a failure that happens before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
