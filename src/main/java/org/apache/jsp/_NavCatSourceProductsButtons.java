/*
 * Renders the button frame for a source-products view: a localized Add button plus the scripts
 * that decide when it may be used. Strings come from the catalog.CatalogNLS table for the command
 * context's locale and are embedded in inline JavaScript through UIUtil.toJavaScript. The script
 * reads its state from the parent frame (currentTargetTreeElement, bStoreViewOnly,
 * getWorkframeReady) and hands the real add to parent.sourceProductsContents.addButton(). Each
 * request obtains a page context, sets no-cache headers, writes the page and releases the context
 * in a finally block; errors clear the buffer and go to the page context.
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

public class _NavCatSourceProductsButtons extends HttpJspBase {

	static final String fHeader = "";

	/* ----- Declaration of Variables ----- */

	private static boolean _jspx_inited = false;
	/**
	 * Empty init hook, run at most once, before the first request's output, under the _jspx_inited
	 * guard.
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
			// The second test inside the lock stops two concurrent first requests from both
			// running _jspx_init.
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
			// The arguments request no error page URL, no session, an 8192-byte buffer and
			// auto-flush.
			pageContext = __jspFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

			out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Header changes still take effect here because the earlier writes sit in the page buffer
      // and nothing has been committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
      response.setDateHeader("Expires", 0); 
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache"); 
      out.write("\r\n");
      out.write("\r\n\r\n");

	// A CommandContext request attribute is required; without it getLocale throws and the catch
	// block below handles the error.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	Hashtable nl = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
      out.print( UIUtil.toHTML((String)nl.get("NavCatSourceProductsButtons_Title")) );
      out.write("</TITLE>\r\n<LINK rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      // In the emitted addButton(), the function returns silently when the button is disabled or
      // the parent's work frame is not ready. It shows a localized alert when no target tree
      // element is selected, and only after both checks does it delegate to the contents frame.
      out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// addButton()\r\n\t//\r\n\t// - this function is called to add the products to the target\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction addButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnAdd) == false) return;\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\r\n\t\tif (parent.currentTargetTreeElement == null) \r\n\t\t{\r\n\t\t\talertDialog(\"");
      // The message lands inside a double-quoted script string, which is why it goes through
      // toJavaScript rather than toHTML.
      out.print( UIUtil.toJavaScript((String)nl.get("NavCatSourceProductsButtons_ErrorNoTarget")) );
      // In the emitted setButtons(count), a count of 0 disables Add, and any higher count enables
      // it only when the current target element's id is not 0. Store view-only mode then disables
      // it regardless. For example, count 3 with target id 5 enables Add unless
      // parent.bStoreViewOnly is true.
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t\t\r\n\t\tparent.sourceProductsContents.addButton();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setButtons(count)\r\n\t//\r\n\t// @param count - the number of checkboxes currently checked\r\n\t//\r\n\t// - this function sets the buttons to enabled/disabled based on the number of\r\n\t//   checkboxes which are checked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setButtons(count)\r\n\t{\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\tenableButton(btnAdd, false)\r\n\t\t} else if (count == 1) {\r\n\t\t\tenableButton(btnAdd, parent.currentTargetTreeElement.id != 0 )\r\n\t\t} else {\r\n\t\t\tenableButton(btnAdd, parent.currentTargetTreeElement.id != 0 )\r\n\t\t}\r\n\t\t\r\n\t\tif(parent.bStoreViewOnly)\r\n\t\t{\r\n\t\t\tenableButton(btnAdd, false)\r\n\t\t}\t\t\r\n\t\t\r\n\t\tAdjustRefreshButton(btnAdd);\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content_bt ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<SCRIPT>\r\n\t\tbeginButtonTable();\r\n\t\tdrawEmptyButton();\r\n\t\tdrawButton(\"btnAdd\", \"");
      // The Add button is drawn disabled at load, and only a later setButtons call can enable it;
      // its label is also escaped for the quoted script argument.
      out.print( UIUtil.toJavaScript((String)nl.get("NavCatSourceProductsButtons_AddButton")) );
      out.write("\", \"addButton()\", \"disabled\");\r\n\t\tendButtonTable();\r\n\t\tAdjustRefreshButton(btnAdd);\r\n\t</SCRIPT>\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n");
    } catch( Throwable t ) {
      // Discarding buffered output keeps a partial page from being sent before the page context
      // handles the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        while( ! _jspx_tagPool_c_import_url.empty() ) ((Tag)_jspx_tagPool_c_import_url.pop()).release();
      // The page context is released on every exit path, including after an exception has been
      // handled.
      if (__jspFactory != null) __jspFactory.releasePageContext(pageContext);
    }
  }
}
