/*
 * Serves the button bar under the create-category form. After sending no-cache headers and loading
 * the locale's catalog text table, it writes a page with Apply, OK and Cancel buttons whose
 * handlers act on frames held by the parent window. Apply and OK both call
 * parent.createCategory.createButton, passing false and true respectively. Cancel resets that form
 * and switches the parent to source frame 5, titled with the information page's heading. Rendering
 * runs inside _jspService, and the page context is released in finally.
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

public class _NavCatSourceCreateCategoryButtons extends HttpJspBase {


    static final String fHeader = "";
  public _NavCatSourceCreateCategoryButtons( ) {
  }

  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack tagStack = new Stack();


    try {
      // Double-checked flag around _jspx_init. Because that method is empty, only the flag changes
      // on the first request, and later requests do not take the lock.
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
      // No error page, no session, an 8192-byte buffer and automatic flushing, as requested by the
      // last four arguments.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2003-2004\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("-->\r\n");
      // Here the HTML and HEAD tags open directly after the DOCTYPE, before the Java block. The
      // TITLE written further down therefore still falls inside HEAD.
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Nothing has been flushed yet because the buffer holds 8192 bytes, so the UTF-8 content
      // type and the no-cache headers below can still be set. Expires 0 marks the page as already
      // expired.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
 	// get the command context
	CommandContext	commandContext 	= (CommandContext)request.getAttribute("CommandContext");
	// Labels come from the catalog.CatalogNLS table for the user's locale. A missing
	// CommandContext attribute makes getLocale throw, which ends in the catch block below.
	Hashtable 	resources	= (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());	
	JSPHelper jspHelper = new JSPHelper(request);
	// These request values are read through a JSPHelper built on this request. None of them is
	// written into the page below.
	String submitFinishMessage = jspHelper.getParameter("SubmitFinishMessage");			
	String catgroupId = jspHelper.getParameter("catgroupId");
	String categoryCode = jspHelper.getParameter("categoryCode");
      out.write("\r\n<TITLE>");
      // The title is HTML-escaped because it is emitted as element text.
      out.print( UIUtil.toHTML((String)resources.get("NavCatSourceCreateCategoryButtons_Title")) );
      out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      // Apply and OK differ only in the boolean passed to createButton: false for Apply and true
      // for OK. closeButton calls resetButton on the form before asking the parent to switch to
      // frame 5, so the form is cleared before the panel changes.
      out.write("\" type=\"text/css\"> \r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad() \r\n\t//\r\n\t// - this function is called upon load of the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// applyButton() \r\n\t//\r\n\t// - this function is called to submit the category for creation\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction applyButton()\r\n\t{\r\n\t\tparent.createCategory.createButton(false);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// okButton() \r\n\t//\r\n\t// - this function is called to submit the category for creation and close the page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction okButton()\r\n\t{\r\n\t\tparent.createCategory.createButton(true);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// closeButton() \r\n\t//\r\n\t// - this function closes the screen and returns to the info page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction closeButton()\r\n\t{\r\n\t\tparent.createCategory.resetButton();\r\n\t\tparent.setSourceFrame(5, \"");
      // The information title is emitted inside a double-quoted JavaScript string passed to
      // setSourceFrame, so it is escaped with toJavaScript.
      out.print( UIUtil.toJavaScript((String)resources.get("NavCatSourceInformation_Title")) );
      // The three buttons sit right-aligned in one cell between two dotted-line rows. Each button
      // calls the script function of the same name, and each label is HTML-escaped because it is
      // button text.
      out.write("\");\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=button ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<TABLE WIDTH=100% HEIGHT=35 BORDER=0 CELLPADDING=0 CELLSPACING=2 >\r\n\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t<TR VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t<BUTTON NAME=\"applyButton\" ID=\"dialog\" onclick=\"applyButton()\">");
      out.print( UIUtil.toHTML((String)resources.get("NavCat_Apply")) );
      out.write("</BUTTON>\r\n\t\t\t\t&nbsp;\r\n\t\t\t\t<BUTTON NAME=\"okButton\" ID=\"dialog\" onclick=\"okButton()\">");
      out.print( UIUtil.toHTML((String)resources.get("NavCat_OK")) );
      out.write("</BUTTON>\r\n\t\t\t\t&nbsp;\r\n\t\t\t\t<BUTTON NAME=\"closeButton\" ID=\"dialog\" onclick=\"closeButton()\">");
      out.print( UIUtil.toHTML((String)resources.get("NavCat_Cancel")) );
      out.write("</BUTTON>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t</TABLE>\r\n \r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Buffered but unsent output is cleared so a partial page is not delivered, and then the
      // exception goes to the page context's handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Always runs: any tag handlers still on the stack are released, then the page context is
      // returned to the factory.
      while (!tagStack.empty())
        ((Tag)tagStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
