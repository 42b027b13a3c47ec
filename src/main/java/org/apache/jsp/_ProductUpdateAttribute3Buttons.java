/*
 * Renders the button-bar frame of a product attribute editing screen. The page's script has
 * handlers for four buttons (new item, update item, generate items, remove) and a
 * displayButtons(count, size) function that enables or disables them. On the server side,
 * _jspService takes the request's CommandContext, loads the catalog.ProductNLS resource table for
 * its locale, and writes the localized labels and messages into the markup. The handlers in the
 * browser read product, store and item IDs from sibling frames (parent.frameProduct,
 * parent.frameItems) when clicked, then pass navigation to top.setContent.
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

public class _ProductUpdateAttribute3Buttons extends HttpJspBase {


  static final String fHeader = "";
  /**
   * Class-wide flag that is set once _jspx_init has run; _jspService reads it without a lock
   * first, then checks it again under the lock.
   */
  private static boolean _jspx_inited = false;
  /**
   * Has an empty body, so the one-time initialisation step does nothing beyond letting the flag be
   * set.
   */
  public final void _jspx_init() throws JspException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	    throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack tagStack = new Stack();


    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          // Checked again inside the synchronized block so that a thread that waited on the lock
          // while another thread initialised does not run _jspx_init a second time.
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Creates the page context with no error page URL, no session, an 8192-character buffer and
      // auto-flush on; the buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

    // Start of JSP
    out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n");

	// Expects the request to carry a CommandContext attribute; without it, getLocale throws a
	// NullPointerException, which the catch block passes to handlePageException.
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	Hashtable nls = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", commandContext.getLocale());

out.write("\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
// Text placed in HTML is escaped with toHTML, while text placed inside JavaScript string literals
// below is escaped with toJavaScript instead.
out.print( UIUtil.toHTML((String)nls.get("ProductAttributeEditor_FrameTitle_4")) );
out.write("</TITLE>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n<SCRIPT>\r\n   var css = top.getCSSFile();\r\n   document.writeln(\"<link rel=stylesheet href='\" + css + \"' type='text/css'>\");\r\n\r\n   function buttonRemove() {\r\n\t\tif (removeButton.className == 'disabled') return;\r\n   \tif (confirmDialog(\"");
out.print( UIUtil.toJavaScript((String)nls.get("ItemDeleteMsg")) );
// In buttonNewItem, if parent.attributeChanged is set, the new-item wizard opens only after the
// user confirms discarding changes; otherwise it opens at once. The wizard URL takes the language
// ID from the server-side command context and the product and store IDs from the sibling frames at
// click time.
out.write("\"))\r\n\t      parent.frameItems.buttonRemove();\r\n   }\r\n   \r\n   function buttonNewItem() {\r\n\t\tif (newButton.className == 'disabled') return;\r\n\t\tif (parent.attributeChanged) {\r\n\t\t\tif (top.confirmDialog('");
out.print( UIUtil.toJavaScript((String)nls.get("productUpdateDetailCancelConfirmation")) );
out.write("')) {\r\n\t\t\t\ttop.setContent('");
out.print( UIUtil.toJavaScript((String)nls.get("attribute_title_newItem")) );
out.write("', '/webapp/wcs/tools/servlet/WizardView?XMLFile=catalog.itemWizard&amp;productrfnbr=' + parent.frameProduct.getProductId() + '&amp;langId=");
out.print(commandContext.getLanguageId());
out.write("&amp;storeId=' + parent.frameItems.getStoreId(),true);\r\n\t\t\t}\r\n\t\t} else {\r\n\t\t\ttop.setContent('");
out.print( UIUtil.toJavaScript((String)nls.get("attribute_title_newItem")) );
out.write("', '/webapp/wcs/tools/servlet/WizardView?XMLFile=catalog.itemWizard&amp;productrfnbr=' + parent.frameProduct.getProductId() + '&amp;langId=");
out.print(commandContext.getLanguageId());
out.write("&amp;storeId=' + parent.frameItems.getStoreId(),true);\r\n\t\t}\r\n   }\r\n\r\n\tfunction buttonGenerate() \r\n\t{\r\n\t\tif (generateButton.className == 'disabled') return;\r\n\t\tif (confirmDialog(\"");
out.print( UIUtil.toJavaScript((String)nls.get("itemGenerateConfirm")) );
// Generation goes to ItemGenerate with the product ID and fulfillment center ID as parameters,
// only after the user confirms and only while the generate button is not disabled.
out.write("\")) \r\n\t\t{\r\n\t\t\tvar url                      = \"/webapp/wcs/tools/servlet/ItemGenerate\";\r\n\t\t\tvar urlPara                  = new Object();\r\n\t\t\turlPara.checkedProductRefNum = parent.frameProduct.getProductId();\r\n\t\t\turlPara.fulfillmentCenterId = parent.frameProduct.getFulfillmentCenterId();\r\n\t\t\ttop.setContent(\"");
out.print( UIUtil.toJavaScript((String)nls.get("productList_button_generate")) );
// The notebook parameters are built before the unsaved-changes check, so both branches pass the
// same urlPara to top.setContent.
out.write("\", url, true, urlPara);     \r\n\t\t}\r\n\t}\r\n\r\n\r\n\tfunction buttonUpdateItem()\r\n\t{\r\n\t\tif (updateButton.className == 'disabled') return;\r\n\t\tvar url                = '/webapp/wcs/tools/servlet/NotebookView';\r\n\t\tvar urlPara            = new Object();\r\n\t\turlPara.XMLFile        = \"catalog.itemNotebook\";\r\n\t\turlPara.productrfnbr   = parent.frameProduct.getProductId();\r\n\t\turlPara.itemrfnbr      = parent.frameItems.getSKUId();\r\n\t\turlPara.langId         = \"");
out.print(commandContext.getLanguageId());
out.write("\";\r\n\t\turlPara.storeId        = parent.frameItems.getStoreId();\r\n\t\tif (parent.attributeChanged) \r\n\t\t{\r\n\t\t\tif (top.confirmDialog('");
out.print( UIUtil.toJavaScript((String)nls.get("productUpdateDetailCancelConfirmation")) );
out.write("')) \r\n\t\t\t{\r\n\t\t\t\ttop.setContent('");
out.print( UIUtil.toJavaScript((String)nls.get("attribute_itemUpdate")) );
out.write("', url, true, urlPara);\r\n\t\t\t}\r\n\t\t} else {\r\n\t\t\ttop.setContent('");
out.print( UIUtil.toJavaScript((String)nls.get("attribute_itemUpdate")) );
// In displayButtons, getDOIOWN() returning false disables all four buttons and returns. Otherwise
// generate is enabled only when size is 0, and count decides the rest: count 0 enables only new,
// count 1 enables update and remove, and count 2 or more enables only remove. For example, count 2
// with size 3 leaves just remove enabled. A negative count leaves the other three as they were.
out.write("', url, true, urlPara);\r\n\t\t}\r\n\t}\r\n\r\n\tfunction displayButtons(count, size)\r\n\t{\r\n\r\n\t\tif (parent.getDOIOWN() == false)\r\n\t\t{\r\n\t\t\tgenerateButton.className = 'disabled';\r\n\t\t\tnewButton.className      = 'disabled';\r\n\t\t\tupdateButton.className   = 'disabled';\r\n\t\t\tremoveButton.className   = 'disabled';\r\n\t\t\treturn;\r\n\t\t} \r\n\r\n\t\tif (size == 0) \r\n\t\t{\r\n\t\t\tgenerateButton.className = 'enabled';\r\n\t\t} else {\r\n\t\t\tgenerateButton.className = 'disabled';\r\n\t\t}\r\n\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\tnewButton.className    = 'enabled';\r\n\t\t\tupdateButton.className = 'disabled';\r\n\t\t\tremoveButton.className = 'disabled';\r\n\t\t}\r\n\r\n\t\tif (count == 1)\r\n\t\t{\r\n\t\t\tnewButton.className    = 'disabled';\r\n\t\t\tupdateButton.className = 'enabled';\r\n\t\t\tremoveButton.className = 'enabled';\r\n\t\t}\r\n\r\n\t\tif (count > 1)\r\n\t\t{\r\n\t\t\tnewButton.className    = 'disabled';\r\n\t\t\tupdateButton.className = 'disabled';\r\n\t\t\tremoveButton.className = 'enabled';\r\n\t\t}\r\n\t}\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n<BODY class=\"content_bt\" style=\"background-color:#F3F3F3;\">\r\n\r\n  \t<script>\r\n  \tbeginButtonTable();\r\n\t</script>\r\n\r\n\t<TR HEIGHT=20>\r\n\t\t<TD>&nbsp;</TD>\r\n\t</TR>\r\n\r\n  \t<script>\r\n\tdrawButton(\"newButton\", \r\n\t\t\t\t\"");
// Each drawButton call gives the element id that the handlers and displayButtons test through
// className, and each button starts out enabled.
out.print( UIUtil.toHTML((String)nls.get("attribute_button_newItem")) );
out.write("\", \r\n\t\t\t\t\"buttonNewItem()\", \r\n\t\t\t\t\"enabled\");\t\t  \t\t\t\t\r\n\r\n\tdrawButton(\"updateButton\", \r\n\t\t\t\t\"");
out.print( UIUtil.toHTML((String)nls.get("attribute_button_updateAttribute")) );
out.write("\", \t//LL0410 -- sharing property string ?\r\n\t\t\t\t\"buttonUpdateItem()\", \r\n\t\t\t\t\"enabled\");\t\t  \t\t\t\t\r\n\r\n\tdrawButton(\"generateButton\", \r\n\t\t\t\t\"");
out.print( UIUtil.toHTML((String)nls.get("productList_button_generate")) );
out.write("\", \r\n\t\t\t\t\"buttonGenerate()\", \r\n\t\t\t\t\"enabled\");\t\t  \t\t\t\t\r\n\r\n\tdrawButton(\"removeButton\", \r\n\t\t\t\t\"");
out.print( UIUtil.toHTML((String)nls.get("attribute_button_removeItem")) );
out.write("\", \r\n\t\t\t\t\"buttonRemove()\", \r\n\t\t\t\t\"enabled\");\t\t  \t\t\t\t\r\n\r\n\tendButtonTable();\t\t\t\r\n  \t</script>\r\n\r\n</BODY>\r\n<SCRIPT>\r\n\tAdjustRefreshButton(newButton);\r\n\tAdjustRefreshButton(updateButton);\r\n\tAdjustRefreshButton(generateButton);\r\n\tAdjustRefreshButton(removeButton);\r\n</SCRIPT>\r\n\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // On any failure, the buffered output is discarded so the error handling does not follow a
      // half-written page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases each tag handler still on the stack, then returns the page context to the
      // factory, whether rendering succeeded or failed.
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
