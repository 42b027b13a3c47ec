/*
 * Renders the HTML frame that draws the catalog list's button bar (New, Change, optional Template,
 * Design/model, Delete) and the page scripts that enable or disable those buttons. Each request
 * first sets no-cache headers, reads the CommandContext from the request, loads the catalog
 * resource table for its locale and asks an access-control bean whether the user is read-only.
 * That flag is printed into the page's JavaScript so the browser disables the modifying buttons on
 * load and after every selection change. Click handlers either open a dialog through the top frame
 * or delegate to the sibling catalogListContents frame.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.catalog.beans.AccessControlHelperDataBean;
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

/**
 * JSP page servlet whose only request work happens in _jspService; the constructor, the fHeader
 * constant and _jspx_init add no behavior.
 */
public class _NavCatCatalogListButtons extends HttpJspBase {
    static final String fHeader = "";

    public _NavCatCatalogListButtons() {
    }

    /**
     * Static, so the init check is shared by every instance of this page class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory factory = null;
        PageContext _jspx_page_context = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // Emptied in the finally block, which releases any Tag objects still held when the request
        // ends.
        Stack _jspx_tags = new Stack();

        try {
            // The flag is tested once without the lock and again inside it, so _jspx_init runs
            // before the flag turns true even when requests arrive together.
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
            // Arguments: no error page URL, no HTTP session for this page, an 8192-character
            // output buffer, and auto-flush when that buffer fills.
            _jspx_page_context = factory.getPageContext(this, request, response,
                    "", false, 8192, true);
            // These two results are discarded.
            _jspx_page_context.getServletContext();
            _jspx_page_context.getServletConfig();
            out = _jspx_page_context.getOut();
            _jspx_out = out;

            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Declares UTF-8 in place of the ISO-8859-1 set earlier; the text written so far is
            // far below the 8192-character buffer, so nothing has been flushed yet.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");

    // If the attribute is absent this is null, and the next line throws; the Throwable handler at
    // the end then passes the error to the page context.
    CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
    Hashtable catalogNLS = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
    Hashtable productNLS = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", commandContext.getLocale());

    // A read-only user gets the modifying buttons disabled
    boolean isReadOnly = false;
    // Any failure while activating the bean is swallowed, leaving isReadOnly false, so the buttons
    // then follow only the selection and ownership rules.
    try
    {
      AccessControlHelperDataBean accBean = new AccessControlHelperDataBean();
      // Read-only status is judged against the catalog create-controller command.
      accBean.setInterfaceName("com.ibm.commerce.tools.catalog.commands.NavCatCatalogCreateControllerCmd");
      DataBeanManager.activate(accBean, commandContext);
      isReadOnly = accBean.isReadOnly();
    }
    catch(Exception ex)
    {
    }

            out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<TITLE>");
            // toHTML escapes the resource text for HTML, while the strings later placed inside
            // script literals go through toJavaScript instead.
            out.print( UIUtil.toHTML( (String)catalogNLS.get("NavCatCatalogListButtons_Title") ));
            out.write("</TITLE>\r\n<LINK rel=stylesheet href=\"");
            out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
            out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad() \r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t\t\r\n\t\tif(");
            // The boolean prints as the bare word true or false, which becomes the literal
            // condition of the script's if statement.
            out.print(isReadOnly );
            // setButtons applies rules in order, each later rule only turning buttons off: count 0
            // disables Change, Design and Delete; count 1 enables all three; more than one leaves
            // only Delete on. Then a false doIOwn turns off Change and Delete, and read-only turns
            // off New, Change and Delete. Example: count 3, doIOwn true, not read-only leaves
            // Delete alone enabled; with count 1 and read-only, only Design stays enabled.
            out.write(")\r\n\t\t{\r\n\t\t\tenableButton(btnNew, false);\r\n\t\t\tenableButton(btnChange, false);\r\n\t\t\tenableButton(btnDelete, false);\r\n\t\t}\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setButtons(count, doIOwn)\r\n\t//\r\n\t// @param count - the number of checkboxs currently checked\r\n\t// @param doIOwn - true if all selected elements are owned otherwise false\r\n\t//\r\n\t// - this function enables/disables the buttons based on the number of checkboxes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setButtons(count, doIOwn)\r\n\t{\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\tenableButton(btnChange, false);\r\n\t\t\tenableButton(btnModel, false);\r\n\t\t\tenableButton(btnDelete, false);\r\n\t\t} else if (count == 1) {\r\n\t\t\tenableButton(btnChange, true);\r\n\t\t\tenableButton(btnModel, true);\r\n\t\t\tenableButton(btnDelete, true);\r\n\t\t} else {\r\n\t\t\tenableButton(btnChange, false);\r\n\t\t\tenableButton(btnModel, false);\r\n\t\t\tenableButton(btnDelete, true);\r\n\t\t}\r\n\r\n\t\tif(doIOwn == false)\r\n\t\t{\r\n\t\t\tenableButton(btnChange, false);\r\n\t\t\tenableButton(btnDelete, false);\r\n\t\t}\r\n\r\n\t\tif(");
            out.print(isReadOnly );
            // The New handler opens the create dialog in the content area with actionCmd "create";
            // Change only checks its button and hands the action to the catalogListContents frame,
            // which holds the selection.
            out.write(")\r\n\t\t{\r\n\t\t\tenableButton(btnNew, false);\r\n\t\t\tenableButton(btnChange, false);\r\n\t\t\tenableButton(btnDelete, false);\r\n\t\t}\r\n\r\n\t\tAdjustRefreshButton(btnChange);\r\n\t\tAdjustRefreshButton(btnModel);\r\n\t\tAdjustRefreshButton(btnDelete);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// newButton() \r\n\t//\r\n\t// - this function processes a click of the new button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction newButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnNew) == false) return;\r\n\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/NavCatCatalogCreateDialog\";\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.actionCmd = \"create\";\r\n\t\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript( (String)catalogNLS.get("NavCatCatalogListButtons_NewBCT") ));
            // Template opens the category display dialog with an empty parameter object; the
            // breadcrumb label comes from the resource table.
            out.write("\", url, true, urlPara);     \r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// changeButton() \r\n\t//\r\n\t// - this function processes a click of the change button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction changeButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnChange) == false) return;\r\n\t\tparent.catalogListContents.changeButton();\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// templateButton() \r\n\t//\r\n\t// - this function processes a click of the template button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction templateButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnTemplate) == false) return;\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/NavCatCategoryDisplayDialog\";\r\n\t\tvar urlPara = new Object();\r\n\t\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript( (String)catalogNLS.get("NavCatCatalogListButtons_TemplateBCT") ));
            // Delete asks for confirmation with the localized message and calls the list frame's
            // deleteButton only when the user accepts.
            out.write("\", url, true, urlPara);     \r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// modelButton() \r\n\t//\r\n\t// - this function processes a click of the model button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction modelButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnModel) == false) return;\r\n\t\tparent.catalogListContents.modelButton();\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// deleteButton()\r\n\t//\r\n\t// - this function is called when the delete button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction deleteButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnDelete) == false) return;\r\n\t\tif (confirmDialog(\"");
            out.print( UIUtil.toJavaScript( (String)catalogNLS.get("NavCatCatalogListButtons_DeleteConfirm") ));
            // New starts enabled and Change, Design and Delete start disabled until setButtons
            // reports a selection; onLoad then disables New, Change and Delete for read-only
            // users.
            out.write("\"))\r\n\t\t{\r\n\t\t\tparent.catalogListContents.deleteButton();\r\n\t\t}\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content_bt ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<SCRIPT>\r\n\t\tbeginButtonTable();\r\n\t\tdrawButton(\"btnNew\",       \"");
            out.print( UIUtil.toJavaScript( (String)catalogNLS.get("NavCatCatalogListButtons_New") ));
            out.write("\",       \"newButton()\",       \"enabled\");\r\n\t\tdrawButton(\"btnChange\",    \"");
            out.print( UIUtil.toJavaScript( (String)catalogNLS.get("NavCatCatalogListButtons_Change") ));
            // The Template button is drawn, and later adjusted, only when the top frame's
            // ExtFunctionCategoryTemplate setting is true, so btnTemplate exists only in that
            // case.
            out.write("\",    \"changeButton()\",    \"disabled\");\r\n\t\tif (top.get(\"ExtFunctionCategoryTemplate\", false) == true)\r\n\t\t{\r\n\t\t\tdrawButton(\"btnTemplate\",  \"");
            out.print( UIUtil.toJavaScript( (String)catalogNLS.get("NavCatCatalogListButtons_Template") ));
            out.write("\",  \"templateButton()\",  \"enabled\");\r\n\t\t}\r\n\t\tdrawButton(\"btnModel\",     \"");
            out.print( UIUtil.toJavaScript( (String)catalogNLS.get("NavCatCatalogListButtons_Design") ));
            out.write("\",     \"modelButton()\",     \"disabled\");\r\n\t\tdrawButton(\"btnDelete\",    \"");
            out.print( UIUtil.toJavaScript( (String)catalogNLS.get("NavCatCatalogListButtons_Delete") ));
            out.write("\",    \"deleteButton()\",    \"disabled\");\r\n\t\tendButtonTable();\r\n\t\tAdjustRefreshButton(btnNew);\r\n\t\tAdjustRefreshButton(btnChange);\r\n\t\tif (top.get(\"ExtFunctionCategoryTemplate\", false) == true)\r\n\t\t{\r\n\t\t\tAdjustRefreshButton(btnTemplate);\r\n\t\t}\r\n\t\tAdjustRefreshButton(btnModel);\r\n\t\tAdjustRefreshButton(btnDelete);\r\n\r\n\t</SCRIPT>\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n\r\n");
        } catch (Throwable t) {
            // Discards buffered, not-yet-sent page text so the error output is not mixed with a
            // partial page; an unbuffered writer reports size 0 and has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // The context is null if the failure came before getPageContext, and then the error is
            // dropped here.
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        } finally {
            // Release any tags still on the stack, in reverse order of acquisition
            while (!_jspx_tags.empty()) {
                Tag next = (Tag) _jspx_tags.pop();
                next.release();
            }
            // Returns the page context to the factory; factory stays null when the failure
            // occurred before getDefaultFactory.
            if (factory != null) factory.releasePageContext(_jspx_page_context);
        }
    }
}
