/*
 * Renders the button bar under the catalog entry search results. After setting UTF-8 and no-cache
 * headers, it loads the catalog resource table for the locale and writes a page with a single Add
 * button drawn by the shared button.js helpers. The inline script keeps that button disabled until
 * setButtons enables it, and addButton passes the work to the result frame once a target tree
 * element is chosen. Page context setup, error handling and release follow the same pattern as the
 * search button bar.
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

public class _NavCatCatentrySearchResultButtons extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Class-wide flag, checked both before and inside the lock so that the empty init hook runs
     * once.
     */
    private static boolean _jspx_inited = false;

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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	// Replaces the earlier ISO-8859-1 type. Like the no-cache headers after it, this takes effect
	// only because the output so far still sits in the 8192-byte buffer.
	response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
		response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
		response.setDateHeader("Expires", 0);
      out.write("\r\n");
		response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // A missing CommandContext attribute makes getLocale throw, and the catch block reports the
  // error through the page context.
  CommandContext nlcc = (CommandContext)request.getAttribute("CommandContext");
	Hashtable catalogNLS = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", nlcc.getLocale());

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<LINK rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(nlcc.getLocale()));
      // addButton returns without action if the button is disabled or the work frame is not ready.
      // It shows a localized alert when no target tree element is selected, and otherwise calls
      // the result frame's addButton.
      out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\tfunction addButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnAdd) == false) return;\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\r\n\t\tif (parent.currentTargetTreeElement == null) \r\n\t\t{\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatSourceProductsButtons_ErrorNoTarget")));
      // setButtons(count): zero results disable Add. Otherwise Add is enabled only when the target
      // tree element's id is not 0, and store-view-only mode disables it in every case. For
      // example, a count of 3 with a target id of 0 leaves the button disabled.
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t\t\r\n\t\tparent.catentrySearchResultFrame.addButton();\r\n\t}\r\n\r\n\r\n\tfunction setButtons(count)\r\n\t{\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\tenableButton(btnAdd, false);\r\n\t\t} else {\r\n\t\t\tenableButton(btnAdd, parent.currentTargetTreeElement.id != 0);\r\n\t\t} \r\n\t\t\r\n\t\tif(parent.bStoreViewOnly)\r\n\t\t{\r\n\t\t\tenableButton(btnAdd, false);\r\n\t\t}\t\t\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content_bt ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<SCRIPT>\r\n\t\tbeginButtonTable();\r\n\t\tdrawEmptyButton();\r\n\t\tdrawButton(\"btnAdd\", \"");
      // The label is escaped as a JavaScript string because it is passed as a quoted argument to
      // drawButton. The button is drawn in the disabled state until setButtons changes it.
      out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatSourceProductsButtons_AddButton")));
      out.write("\", \"addButton()\", \"disabled\");\r\n\t\tendButtonTable();\r\n\t\tAdjustRefreshButton(btnAdd);\r\n\t</SCRIPT>\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Clears partial output before error handling. An unbuffered writer holds nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty()) ((Tag) tagStack.pop()).release();
      // Returns the page context to the factory whether or not the page succeeded. The null check
      // covers failures that happen before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
