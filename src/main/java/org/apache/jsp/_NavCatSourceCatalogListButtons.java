/*
 * Serves the button bar frame beside the source catalog tree. It sends no-cache headers, loads the
 * catalog text table for the user's locale through the CommandContext request attribute, and
 * writes an HTML page whose script draws a single Display button. The button starts disabled, and
 * setButtons(count) enables it only for a count of exactly 1. A click is passed on to
 * parent.sourceTreeFrame.displayButton(). All rendering happens in _jspService, which gets a page
 * context, writes through its buffered writer and releases the context in finally.
 */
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _NavCatSourceCatalogListButtons extends HttpJspBase {


    static final String fHeader = "";
  public _NavCatSourceCatalogListButtons( ) {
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
      // Double-checked flag around _jspx_init. That method has an empty body, so the first request
      // only flips the flag and later requests skip the lock.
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
      // The arguments ask for no error page URL, no session for this page, an 8192-byte output
      // buffer, and automatic flushing when that buffer fills.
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
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The banner written so far is well under 8192 bytes, so the response is still uncommitted.
      // This UTF-8 content type and the cache headers below can therefore still reach the client.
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
	// Labels come from the catalog.CatalogNLS table for the user's locale. If the CommandContext
	// attribute is absent, the getLocale call throws, and the catch block below hands that to the
	// page's exception handling.
	Hashtable 	resources	= (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());	
      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<TITLE>");
      // The title is escaped with toHTML because it is placed as element text inside TITLE.
      out.print( UIUtil.toHTML((String)resources.get("NavCatSourceCatalogListButtons_Title")) );
      out.write("</TITLE>\r\n<LINK rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      // In the emitted script, setButtons(count) enables btnDisplay only when count is 1: a count
      // of 0 disables it, and so does a count of 2. displayButton returns early while the button
      // is disabled, so a click on a disabled button never reaches the tree frame. The button is
      // drawn with the disabled state to match a count of 0.
      out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// displayButton()\r\n\t//\r\n\t// - this function processes a displayButton click and draws the selected catalog\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction displayButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnDisplay) == false) return;\r\n\t\tparent.sourceTreeFrame.displayButton();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setButtons(count)\r\n\t//\r\n\t// @param count - the number of checkboxs currently checked\r\n\t//\r\n\t// - this function enables/disables the buttons based on the number of checkboxes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setButtons(count)\r\n\t{\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\tenableButton(btnDisplay, false)\r\n\t\t} else if (count == 1) {\r\n\t\t\tenableButton(btnDisplay, true)\r\n\t\t} else {\r\n\t\t\tenableButton(btnDisplay, false)\r\n\t\t}\r\n\t\tAdjustRefreshButton(btnDisplay);\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content_bt ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<SCRIPT>\r\n\t\tbeginButtonTable();\r\n\t\tdrawEmptyButton();\r\n\t\tdrawButton(\"btnDisplay\", \"");
      // The label lands inside a double-quoted JavaScript string argument to drawButton, so it
      // goes through toJavaScript rather than toHTML.
      out.print( UIUtil.toJavaScript((String)resources.get("NavCatSourceCatalogListButtons_DisplayButton")) );
      out.write("\", \"displayButton()\", \"disabled\");\r\n\t\tendButtonTable();\r\n\t\tAdjustRefreshButton(btnDisplay);\r\n\t</SCRIPT>\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // On any failure, output still in the buffer is discarded so a half-written page is not
      // sent, and the page context's exception handling takes over.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // This runs on success and failure alike: tag handlers left on the stack are released, then
      // the page context goes back to the factory that created it.
      while (!tagStack.empty())
        ((Tag)tagStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
