/*
 * Renders the button strip for a category list: it looks up locale-specific text in the catalog
 * resource table and writes an HTML page whose inline script draws a Delete and a Display button,
 * both disabled at first. Clicks are passed on to the categoryList frame of the parent window, and
 * the script's setButtons(count) enables both buttons for one checked row, only Delete for
 * several, and neither for zero. Each request runs the one-time init guard, gets a page context
 * from the default factory, writes the page, clears the buffer and hands any throwable to the page
 * context, and always releases the context at the end.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ProductCatCategoryListButtons extends HttpJspBase
{


  static final String fHeader = "";
 /**
  * Set after the first request has run _jspx_init, so later requests pass the check without taking
  * the instance lock.
  */
 static private boolean _jspx_inited = false; 

/**
 * Does nothing, but _jspService still calls it once through the guarded block.
 */
public final void _jspx_init() throws JspException {
}

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException
  {
        // These three are declared outside the try so that the catch and finally blocks can see
        // them, and the null checks there cover a failure that happens before they are assigned.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        // Any tag pushed here is released in the finally block, even when the page fails.
        java.util.Stack tagStack = new java.util.Stack();
    try {

      {
        // The flag is checked a second time inside the lock, so two requests arriving at the same
        // moment cannot both run the init.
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
        // The arguments mean no error page URL, no session, an 8192-character buffer and
        // autoflush.
        pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();
        { out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2003\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n   -------------------------------------------------------------------\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n"); }
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        // This replaces the ISO-8859-1 type set above, which still works because the few line
        // breaks written so far sit in the buffer and nothing has been committed.
        response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n");
        response.setHeader("Pragma", "No-cache");
        out.write("\r\n");
        response.setDateHeader("Expires", 0);
        out.write("\r\n");
        response.setHeader("Cache-Control", "no-cache");
        out.write("\r\n");
        out.write("\r\n\r\n");
  // If the request has no CommandContext attribute, getLocale throws a NullPointerException, which
  // the catch block passes to handlePageException.
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
		// Each message is read by key from this table and cast to String.
		Hashtable resourceBundle = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", cmdContext.getLocale());
        out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<LINK rel=stylesheet href=\"");
        out.print(UIUtil.getCSSFile(cmdContext.getLocale()));
        out.write("\" type=\"text/css\">\r\n\r\n<TITLE>");
        // toHTML escapes the title for use as element text, while the strings placed in the script
        // below go through toJavaScript, because they land inside double-quoted JavaScript
        // literals.
        out.print(UIUtil.toHTML((String)resourceBundle.get("NavCatSourceCatalogListButtons_Title")));
        out.write("</TITLE>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the page has finished loading\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t\tsetButtons(0);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// deleteButtonClicked()\r\n\t//\r\n\t// - this function processes a delete button click\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction deleteButtonClicked()\r\n\t{\r\n\t\tif (isButtonEnabled(deleteButton) == false) return;\r\n\t\tif (confirmDialog(\"");
        out.print(UIUtil.toJavaScript((String)resourceBundle.get("ProductCatCategoryListButtons_DeleteMsg")));
        out.write("\"))\r\n\t\t{\r\n\t\t\tparent.categoryList.deleteButtonClicked();\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// displayButtonClicked()\r\n\t//\r\n\t// - this function processes a display button click\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction displayButtonClicked()\r\n\t{\r\n\t\tif (isButtonEnabled(displayButton) == false) return;\r\n\t\tparent.categoryList.displayButtonClicked();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setButtons(count, index)\r\n\t//\r\n\t// @param count - the number of rows that are checked\r\n\t// @param index - the index of the first row that is checked (row 1 is that master)\r\n\t//\r\n\t// - this function sets the button to enabled or disabled as appropriate\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setButtons(count)\r\n\t{\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\tenableButton(deleteButton, false);\r\n\t\t\tenableButton(displayButton, false);\r\n\t\t} else if (count == 1) {\r\n\t\t\tenableButton(deleteButton, true);\r\n\t\t\tenableButton(displayButton, true);\r\n\t\t} else {\r\n\t\t\tenableButton(deleteButton, true);\r\n\t\t\tenableButton(displayButton, false);\r\n\t\t}\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content_bt ONLOAD=onLoad()>\r\n\r\n\t<SCRIPT>\r\n\t\tbeginButtonTable();\r\n\t\tdrawEmptyButton();\r\n\t\tdrawEmptyButton();\r\n\t\tdrawButton(\"deleteButton\", \"");
        // Each drawButton call takes the button name, its label, the click handler and an initial
        // state of disabled, which matches the setButtons(0) that onLoad runs.
        out.print(UIUtil.toJavaScript((String)resourceBundle.get("ProductCat_Delete")));
        out.write("\", \"deleteButtonClicked()\", \"disabled\");\r\n\t\tdrawButton(\"displayButton\", \"");
        out.print(UIUtil.toJavaScript((String)resourceBundle.get("ProductCat_Display")));
        out.write("\", \"displayButtonClicked()\", \"disabled\");\r\n\t\tendButtonTable();\r\n\t</SCRIPT>\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n");
      }
    } catch (Throwable t) {
      // Partly written output is dropped so that it is not mixed with the error response; a buffer
      // size of 0 means the writer is unbuffered, so there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty()) {
        ((Tag)tagStack.pop()).release();
      }
      // The page context goes back to the factory on success and on failure alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
