/*
 * Serves the add-product search page for the B2C order flow as XHTML, with product name, SKU and
 * maximum-match inputs and client script that validates them. _jspService writes everything in one
 * pass. It sets up a page context and no-cache headers, then reads the locale's order text table
 * and the customerId parameter. Fixed markup is interleaved with localized strings. On submit,
 * openDynamicList requires a name or SKU, stores its parameters with top.saveData, and posts them
 * to DialogView with the B2C list dialog and the OrderProductInterimB2C command.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class _OrderProductSearchB2C extends HttpJspBase {


	    static final String fHeader = "";

    /**
     * Static, so one flag covers all requests to this class; set once _jspx_init has been called
     * inside the synchronized block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Any Throwable in the try block clears buffered output and reaches handlePageException. The
     * finally block then releases leftover tags and hands the page context back on success and
     * failure alike.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object page = this;
        JspWriter out = null;
        Object config = this;

        Stack _jspx_tagStack = new Stack();
        try { 
            // The first check avoids locking once set, and the second, inside the lock, keeps two
            // simultaneous first requests from both calling _jspx_init.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Replaced by the UTF-8 type below; the change still applies because nothing has left
            // the 8192-byte buffer yet.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Requests no error page and no session, with an 8192-byte buffer and autoflush, so
            // the headers below can follow the first writes.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            javax.servlet.ServletContext application = pageContext.getServletContext();
            javax.servlet.ServletConfig servletConfig = pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n ");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // These three headers, with Expires at zero (a past date), keep HTTP/1.0 and 1.1
            // caches from serving a stored copy.
            response.setHeader("Pragma","No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control","no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n<!-- Get the resource bundle with all the NLS strings and find OrdeDataBean with order_rn -->\r\n");

	// Depends on the CommandContext request attribute. If it is absent, getLocale is called on
	// null and throws, and the catch block passes the exception to handlePageException.
	Locale locale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
	// All page labels come from this table by key; for an absent key get returns null, which
	// out.print renders as the text null.
	Hashtable orderMgmtNLS = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", locale);

	JSPHelper jspHelper = new JSPHelper(request);
	String customerId = jspHelper.getParameter("customerId");

            out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
            out.print(UIUtil.getCSSFile(locale));
            out.write("\" type=\"text/css\" /> \r\n    <title>");
            out.print(orderMgmtNLS.get("addProductTitle"));
            out.write("</title>\r\n  </head>\r\n  <body class=\"content\" onload=\"initializeState();\">\r\n  <h1>");
            out.print(orderMgmtNLS.get("addProductTitle"));
            out.write("</h1>\r\n  <p>");
            out.print(orderMgmtNLS.get("findProductInst"));
            // trim removes only spaces at either end. isNumber returns false at the first
            // non-digit after trimming, so "50" passes but "5.0" and "-1" do not.
            out.write("    \r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n      <script type=\"text/javascript\">\r\n\t  <!-- <![CDATA[\r\n     \tfunction trim(inString) {\r\n\t\tvar retString = inString;\r\n\t\tvar ch = retString.substring(0,1);\r\n \t\twhile(ch == \" \"){\r\n \t\t\tretString=retString.substring(1,retString.length);\r\n \t\t\tch=retString.substring(0,1);\r\n \t\t}\r\n \t\tch=retString.substring(retString.length-1,retString.length)\r\n \t\twhile(ch == \" \"){\r\n \t\t\tretString=retString.substring(0,retString.length-1);\r\n \t\t\tch=retString.substring(retString.length-1,retString.length);\t\r\n\t\t}\r\n\t\treturn retString;\r\n\t} \t\r\n\t\r\n\tfunction isNumber(word) \r\n\t{\r\n\t\tvar numbers=\"0123456789\";\r\n\t\tvar word=trim(word);\r\n\t\tfor (var i=0; i < word.length; i++)\r\n\t\t{\r\n\t\t\tif (numbers.indexOf(word.charAt(i)) == -1) \r\n\t\t\treturn false;\r\n\t\t}\r\n\t\treturn true;\r\n\t}\r\n\t\r\n      function initializeState() {\r\n         parent.setContentFrameLoaded(true);\r\n      }\r\n      \r\n      function findAllProducts()\r\n      {\r\n        document.itemsSearch.searchCriteria.value = 0;\r\n        document.itemsSearch.searchString.value   = \"\";\r\n        document.itemsSearch.submit();\r\n      }\r\n      function openDynamicList()\r\n      {\r\n      \tvar productName = document.itemsSearch.searchProductName.value;\r\n      \tvar skuNumber\t= document.itemsSearch.searchSKUNumber.value;\r\n      \tvar searchMaxMatches = document.itemsSearch.searchMaxMatches.value;\r\n      \t\r\n      \tif ((productName == null || productName.length == 0) && (skuNumber == null || skuNumber.length == 0)) {\r\n      \t\talertDialog(\"");
            // The message is embedded in a double-quoted JavaScript literal, so it is run through
            // UIUtil.toJavaScript first.
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("productSearchNoCriteria")));
            out.write("\");\r\n\t} else {\r\n\t\tif ( !isNumber(searchMaxMatches) || searchMaxMatches == \"0\") {\r\n\t\t\talertDialog ('");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("addProductPageInvalidMaxMatches")));
            // These values point the search at the B2C product list dialog, its action definition
            // and the OrderProductInterimB2C command.
            out.write("');\r\n\t\t} else {\r\n\t\r\n\t\t\tvar searchResultURL \t\t= \"/webapp/wcs/tools/servlet/DialogView\"\r\n\t\t\tvar URLParam = new Object();\r\n\t\t\tURLParam.XMLFile\t\t=\"order.orderProductListDialogB2C\";\r\n\t\t\tURLParam.ActionXMLFile \t\t=\"order.orderProductListB2C\";\r\n\t\t\tURLParam.cmd\t\t\t=\"OrderProductInterimB2C\";\r\n\t\t\tURLParam.customerId\t\t= \"");
            // When customerId is null, print writes the text null between the quotes; otherwise
            // the value is escaped for the JavaScript literal.
            out.print(customerId == null ? customerId : UIUtil.toJavaScript(customerId));
            // top.saveData keeps the parameters under OrderProductSearchURLParam, then
            // top.mccmain.submitForm posts them and top.refreshBCT follows. The two text inputs
            // below allow 64 characters each.
            out.write("\";\r\n\t\t\tURLParam.searchProductName\t= productName;\r\n\t\t\tURLParam.searchSKUNumber\t= skuNumber;\r\n\t\t\tURLParam.searchMaxMatches \t= searchMaxMatches;\r\n\t\r\n\t\t\ttop.saveData(URLParam,\"OrderProductSearchURLParam\");\r\n\t\t\ttop.mccmain.submitForm(searchResultURL,URLParam);\r\n      \t\t\ttop.refreshBCT();\r\n      \t\t}\r\n\t}\r\n\t}\r\n\r\n\tfunction replaceField(source, pattern, replacement) {\r\n    \t    returnString = \"\";\r\n\r\n    \t    index1 = source.indexOf(pattern);\r\n    \t    index2 = index1 + pattern.length;\r\n\t\r\n\t    returnString += source.substring(0, index1) + replacement + source.substring(index2);\r\n\t\r\n    \t    return returnString;\r\n\t}\t\r\n\t//[[>-->\r\n    </script>\r\n    </p><form name=\"itemsSearch\"\r\n          method=\"post\"\r\n          action=\"openDynamicList()\"\r\n          target=\"ItemsSearch\">\r\n      <table>\r\n        \r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"prodName\">");
            out.print(orderMgmtNLS.get("searchForProductName"));
            out.write("</label><br />\r\n            <input id=\"prodName\" type=\"text\" maxlength=\"64\" name=\"searchProductName\" />\r\n          </td>\r\n          \r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"skuNum\">");
            out.print(orderMgmtNLS.get("searchForSKUNumber"));
            out.write("</label><br />\r\n            <input id=\"skuNum\" type=\"text\" maxlength=\"64\" name=\"searchSKUNumber\" />\r\n         \r\n          </td>\r\n        </tr>\r\n        \r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"maxDisplay\">");
            // Only this label is passed through UIUtil.toHTML before printing; the others are
            // printed directly.
            out.print(UIUtil.toHTML((String)orderMgmtNLS.get("addProductPageSearchMaxMatches")));
            // The count field defaults to 100 with a six-character limit. Script writes the hidden
            // CTS input while the page parses, holding the browser's current time in milliseconds.
            out.write("</label><br />\r\n            <input id=\"maxDisplay\" type=\"text\" maxlength=\"6\" name=\"searchMaxMatches\" value=\"100\" />\r\n          </td>\r\n        </tr>        \r\n        \r\n        </table> \r\n        \r\n      <!--input type=\"hidden\" name=\"DISPLAY\" value=\"CTorder_mgmt.order_plcmt.SelectItemsMiddle\" -->\r\n      <input type=\"hidden\" name=\"itemsSelected\" value=\"false\" />\r\n      <script type=\"text/javascript\">\r\n\t  <!-- <![CDATA[\r\n        var now = new Date();\r\n        document.writeln(\"<input type=hidden name='CTS' value = '\" + now.getTime() + \"'>\");\r\n        //[[>-->\r\n      </script>\r\n    </form>\r\n  </body>\r\n  </html>\r\n\r\n");
        } catch (Throwable t) {
            // Clears any unflushed output before error handling, so a partial form is not sent
            // ahead of it; a zero-size buffer has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // A failure before getPageContext returned leaves pageContext null, and the request
            // then ends without further handling.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
                while (!_jspx_tagStack.empty()) {
                    ((Tag)_jspx_tagStack.pop()).release();
                }
                // Skipped when getDefaultFactory was never reached.
                if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
