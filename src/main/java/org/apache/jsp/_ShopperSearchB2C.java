/*
 * Renders the customer search panel for a customer-service tool, a page of localized labels, text
 * fields and match-type drop-downs whose embedded JavaScript checks and submits the criteria.
 * _jspService first runs the one-time init hook under the static _jspx_inited flag. It then builds
 * a page context, turns off caching and reads the locale from the request's CommandContext
 * attribute. With that locale it loads the label table and the name-order format, and writes the
 * HTML and script. Failures inside the page body are printed and swallowed. Any other Throwable
 * clears the buffer and goes to the page context's exception handling, and the finally block
 * always hands the page context back.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet for the page; HttpJspBase supplies the servlet lifecycle and sends each request to
 * _jspService.
 */
@SuppressWarnings("ALL")
public class _ShopperSearchB2C extends HttpJspBase {


    static final String fHeader = "";

    /**
     * Static, so it is shared by every instance and request; once it is true, later requests skip
     * the synchronized block.
     */
    private static boolean _jspx_inited = false;

    public _ShopperSearchB2C() {
    }

    /**
     * One-time setup hook called from _jspService before the first request is served; its body is
     * empty.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Sets up the page objects, then streams the whole page in document order, so each script
     * function is defined before any inline script in the body calls it.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // Holds tag handlers for release in the finally block; nothing is pushed onto it here, so
        // that loop finds it empty.
        Stack _jspx_tagStack = new Stack();

        try {
            // Checks the flag before locking so most requests avoid synchronization, then checks
            // again inside the lock so two racing first requests don't both run the init hook.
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
            // The arguments give no error page URL, no session (so session stays null), an
            // 8192-character buffer and auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;
            // Emits the leading HTML comment block and the HTML 4.0 DOCTYPE ahead of everything
            // else.
            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // The page's declared content type, UTF-8, follows the ISO-8859-1 type set before the
            // writer was obtained.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // These three headers together ask browsers and proxies not to cache the panel, so
            // each visit is built from fresh data.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            // An Expires value of 0 is the epoch, so the response counts as already expired.
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            // Anything thrown while building the page body is caught below and only printed, so
            // the client receives whatever was written before the failure rather than an error
            // page.
            try {

                Locale jLocale = null;
                Hashtable jCSRResource = null;


                // get the user defined CommandContext
                CommandContext jContext = (CommandContext) request.getAttribute("CommandContext");
                // The request must carry a CommandContext attribute; without one this call throws
                // and the inner catch ends the page body.
                jLocale = jContext.getLocale();

                // access the resource bundle.
                jCSRResource = (Hashtable) ResourceDirectory.lookup("csr.userNLS", jLocale);

                // get name order from property file
                Hashtable jNLSList = (Hashtable) ResourceDirectory.lookup("csr.nlsFormats");
                // Picks the locale-specific format block, for example the key "nlsFormats.en_US"
                // for an en_US locale, and falls back to "nlsFormats.default" when that key yields
                // null.
                Hashtable jNLS = (Hashtable) XMLUtil.get(jNLSList, "nlsFormats." + jLocale.toString());
                if (jNLS == null)
                    jNLS = (Hashtable) XMLUtil.get(jNLSList, "nlsFormats.default");
                // A comma-separated list such as "last,first" that the browser-side
                // displayNameSearchField uses to order the name rows.
                String jNameOrder = (String) XMLUtil.get(jNLS, "name.order");

                out.write("\t\t\t\t\t\t\r\n\r\n<html>\r\n<head>\r\n<link rel=stylesheet href=\"");
                // The stylesheet is chosen per locale.
                out.print(UIUtil.getCSSFile(jLocale));
                out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/csr/user.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script>\r\n");
                {
                    // displayCaseSelection writes five options with values 1 to 5, with 1
                    // preselected; every match-type select on the page calls it, so all seven
                    // share the same choices. Labels are HTML-escaped because they land inside
                    // markup.
                    out.write("\r\n\r\nfunction displayCaseSelection() {\r\n\t\r\n    println(\"<option value='1' selected>");
                    out.print(UIUtil.toHTML((String) jCSRResource.get("searchType1")));
                    out.write("</option>\");\r\n    println(\"<option value='2' >");
                    out.print(UIUtil.toHTML((String) jCSRResource.get("searchType2")));
                    out.write("</option>\");\r\n    println(\"<option value='3' >");
                    out.print(UIUtil.toHTML((String) jCSRResource.get("searchType3")));
                    out.write("</option>\");\r\n    println(\"<option value='4' >");
                    out.print(UIUtil.toHTML((String) jCSRResource.get("searchType4")));
                    out.write("</option>\");\r\n    println(\"<option value='5' >");
                    out.print(UIUtil.toHTML((String) jCSRResource.get("searchType5")));
                    out.write("</option>\");\r\n\t\r\n}\r\n\r\n");
                }
                {
                    // vaildatePanelData rejects the search only when all seven text fields are
                    // blank. The message passes through toJavaScript because it sits inside a
                    // script string literal.
                    out.write("\r\n\r\nvar dynamicTagCounter = 0;\r\n\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for Dialog\r\n//---------------------------------------------------------------------\r\nfunction savePanelData() {\r\n\tdebugAlert(\"savePanelData() ...begin...\");\r\n}\r\n\r\nfunction vaildatePanelData() {\r\n\tdebugAlert(\"validatePanelData() ...begin...\");\r\n\t\r\n\tif (isEmpty(document.searchForm.logonid.value) \t&&\r\n\t\t isEmpty(document.searchForm.firstName.value)&&\r\n\t\t isEmpty(document.searchForm.lastName.value) &&\r\n\t\t isEmpty(document.searchForm.phone.value) \t&&\r\n\t\t isEmpty(document.searchForm.email.value) \t&&\r\n\t\t isEmpty(document.searchForm.city.value) \t\t&&\r\n\t\t isEmpty(document.searchForm.zip.value) \t\t   ) {\r\n\r\n\t\talertDialog(\"");
                    out.print(UIUtil.toJavaScript((String) jCSRResource.get("missingSearchCriteria")));
                    // isEmpty treats whitespace-only input as empty, because it only looks for a
                    // non-space character. loadPanelData focuses the logon ID field and reports
                    // the frame as loaded to its parent. filterAction, after validation, sends
                    // each field and its match type to the list view with a page size of 22, start
                    // index 0 and ordering by LOGONID.
                    out.write("\");\r\n\t\treturn false;\r\n\t\r\n\t} \r\n\treturn true;\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  User defined javascript function \r\n//---------------------------------------------------------------------\r\nfunction debugAlert(msg) {\r\n//\talert(\"DEBUG: \" + msg);\r\n}\r\nfunction isEmpty(id) {\r\n\treturn !id.match(/[^\\s]/);\r\n}\r\n\r\nfunction loadPanelData() {\r\n\tdocument.searchForm.logonid.focus();\r\n   parent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction filterAction() {\r\n\tdebugAlert(\"filterAction() ...begin...\");\r\n   if (vaildatePanelData()) { \r\n\t\tdebugAlert(\"Pass validation \");\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView\";\r\n\t\tvar urlPara = new Object();\r\n\t\t\r\n\t\turlPara.ActionXMLFile='csr.shopperListB2C';\r\n\t\turlPara.cmd='ShopperListB2C';\r\n\t\turlPara.listsize='22';\r\n\t\turlPara.startindex='0';\r\n\t\turlPara.orderby='LOGONID';\r\n\t\turlPara.logonid \t=\tdocument.searchForm.logonid.value;\r\n\t\turlPara.firstName =\tdocument.searchForm.firstName.value;\r\n\t\turlPara.lastName\t=\tdocument.searchForm.lastName.value;\r\n\t\turlPara.phone\t\t=\tdocument.searchForm.phone.value;\r\n\t\turlPara.email\t\t=\tdocument.searchForm.email.value;\r\n\t\turlPara.city\t\t=\tdocument.searchForm.city.value;\r\n\t\turlPara.zip\t\t\t=\tdocument.searchForm.zip.value;\r\n\t\t\r\n\t\turlPara.logonidSearchType = document.searchForm.logonidSearchType.value;\r\n\t\turlPara.firstNameSearchType = document.searchForm.firstNameSearchType.value;\r\n\t\turlPara.lastNameSearchType = document.searchForm.lastNameSearchType.value;\r\n\t\turlPara.phoneSearchType = document.searchForm.phoneSearchType.value;\r\n\t\turlPara.emailSearchType = document.searchForm.emailSearchType.value;\r\n\t\turlPara.citySearchType = document.searchForm.citySearchType.value;\r\n\t\turlPara.zipSearchType = document.searchForm.zipSearchType.value;\r\n\t\ttop.setContent(\"");
                    // The localized result title becomes the first argument to top.setContent, so
                    // it is escaped for a JavaScript string.
                    out.print(UIUtil.toJavaScript((String) jCSRResource.get("custSearchResult")));
                    out.write("\",url,true,urlPara);\r\n\t}\r\n}\r\n\r\nfunction cancelAction() {\r\n\ttop.goBack();\r\n}\r\n\r\n\r\nfunction getNameOrder() {\r\n   return \"");
                    // Puts the name-order value into the script so the browser can lay out the
                    // name rows without another request.
                    out.print(jNameOrder);
                    // displayNameSearchField emits a row for each "last" or "first" entry and
                    // skips any other token. Cell ids combine dynamicTagCounter and the list
                    // index, and the counter rises after each call so repeated calls don't reuse
                    // ids. With "last,first" on the first call, the last-name cell is
                    // ShopperSearchB2C_DynamicTableCell_0_0_1 and the first-name cell is
                    // ShopperSearchB2C_DynamicTableCell_0_1_1.
                    out.write("\";\r\n}\r\n\r\n\r\nfunction displayNameSearchField()\r\n{\r\n   var tempList = getNameOrder();\r\n   var nameOrderList = tempList.split(\",\");\r\n \r\n   for (var i=0; i<nameOrderList.length; i++) {\r\n   \tif (nameOrderList[i] == \"last\")\r\n   \t{\r\n   \t   println(\"<tr><td id=\\'ShopperSearchB2C_DynamicTableCell_\"+ dynamicTagCounter +\"_\"+ i +\"_1\\'>\");\r\n   \t   println(\"");
                    out.print(UIUtil.toJavaScript((String) jCSRResource.get("lastName")));
                    out.write("<br>\");\r\n  \t   println(\"<input size='30' type='text' name='lastName' maxlength='64' id=\\'ShopperSearchB2C_FormInput_lastName\"+ dynamicTagCounter +\"_\"+ i +\"\\'>\");\r\n  \t   println(\"</td><td id=\\'ShopperSearchB2C_DynamicTableCell_\"+ dynamicTagCounter +\"_\"+ i +\"_2\\'>\");\r\n  \t   println(\"<br><select name='lastNameSearchType' id='lastNameSearchType1'>\");\r\n  \t   displayCaseSelection();\r\n  \t   println(\"</select>\");\r\n  \t   println(\"</td></tr>\");\r\n   \t}\r\n   \telse if (nameOrderList[i] == \"first\")\r\n   \t{\r\n   \t   println(\"<tr><td id=\\'ShopperSearchB2C_DynamicTableCell_\"+ dynamicTagCounter +\"_\"+ i +\"_1\\'>\");\r\n   \t   println(\"");
                    out.print(UIUtil.toJavaScript((String) jCSRResource.get("firstName")));
                    out.write("<br>\");\r\n   \t   println(\"<input size='30' type='text' name='firstName' maxlength='64' id=\\'ShopperSearchB2C_FormInput_firstName\"+ dynamicTagCounter +\"_\"+ i +\"\\'>\");\r\n   \t   println(\"</td><td id=\\'ShopperSearchB2C_DynamicTableCell_\"+ dynamicTagCounter +\"_\"+ i +\"_2\\'>\");\r\n   \t   println(\"<br><select name='firstNameSearchType' id='firstNameSearchType1'>\");\r\n  \t   displayCaseSelection();\r\n  \t   println(\"</select>\");\r\n  \t   println(\"</td></tr>\");\r\n   \t}\r\n   }\r\n   dynamicTagCounter++;\r\n}\r\n\r\n");
                }
                // loadPanelData runs on load, once the form fields it focuses exist.
                out.write("</script>\r\n</head>\r\n<body CLASS=content onLoad=\"loadPanelData()\">\r\n\r\n<h1>");
                out.print(jCSRResource.get("custSearch"));
                out.write("</h1>\r\n<p>");
                out.print(jCSRResource.get("findInstMsg"));
                // The form name searchForm must match the document.searchForm references in the
                // script above.
                out.write("\r\n<form name=\"searchForm\" method=\"GET\" id=\"searchForm\">\r\n\r\n<table border=\"0\" id=\"ShopperSearchB2C_Table_1\">\r\n  <tr><th></th></tr>\r\n  <tbody>\r\n    <tr>\r\n      <td id=\"ShopperSearchB2C_TableCell_1\">");
                out.print(jCSRResource.get("custLogonID"));
                // Each text field's maxlength sets how long a value the browser accepts; here 31
                // for the logon ID, and 32, 254, 128 and 40 for phone, email, city and zip below.
                out.write("<br>\r\n          <input size=\"30\" type=\"text\" name=\"logonid\" maxlength=\"31\" id=\"ShopperSearchB2C_FormInput_logonid_In_searchForm_1\">\r\n      </td>\r\n      <td id=\"ShopperSearchB2C_TableCell_2\"><br>\r\n          <select name=\"logonidSearchType\" id=\"logonidSearchType\">\r\n          \t");
                {
                    // The inline script runs while the select is being parsed, so the options it
                    // prints land inside this select.
                    out.write("<script>");
                    out.write("displayCaseSelection");
                    out.write("(");
                    out.write(")");
                    out.write("\r\n");
                    out.write("</script>\r\n");
                }
                out.write("          </select>\r\n      </td>\r\n    </tr>\r\n\r\n    ");
                {
                    // The first-name and last-name rows are written here, between the logon ID row
                    // and the phone row, in name-order sequence.
                    out.write("<script>");
                    out.write("displayNameSearchField");
                    out.write("(");
                    out.write(")");
                    out.write("\r\n");
                    out.write("</script>\r\n");
                }
                out.write("\r\n    <tr>\r\n      <td id=\"ShopperSearchB2C_TableCell_3\">");
                out.print(jCSRResource.get("phone1"));
                out.write("<br>\r\n          <input size=\"30\" type=\"text\" name=\"phone\" maxlength=\"32\" id=\"ShopperSearchB2C_FormInput_phone_In_searchForm_1\">\r\n      </td>\r\n      <td id=\"ShopperSearchB2C_TableCell_4\"><br>\r\n          <select name=\"phoneSearchType\" id=\"phoneSearchType1\">\r\n             \t");
                {
                    out.write("<script>");
                    out.write("displayCaseSelection");
                    out.write("(");
                    out.write(")");
                    out.write("\r\n");
                    out.write("</script>\r\n");
                }
                out.write("          </select>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td id=\"ShopperSearchB2C_TableCell_5\">");
                out.print(jCSRResource.get("email1"));
                out.write("<br>\r\n      <input size=\"30\" type=\"text\" name=\"email\" maxlength=\"254\" id=\"ShopperSearchB2C_FormInput_email_In_searchForm_1\"></td>\r\n      <td id=\"ShopperSearchB2C_TableCell_6\"><br>\r\n                <select name=\"emailSearchType\" id=\"emailSearchType1\">\r\n                \t");
                {
                    out.write("<script>");
                    out.write("displayCaseSelection");
                    out.write("(");
                    out.write(")");
                    out.write("\r\n");
                    out.write("</script>\r\n");
                }
                out.write("                </select>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td id=\"ShopperSearchB2C_TableCell_7\">");
                out.print(jCSRResource.get("city"));
                out.write("<br>\r\n      <input size=\"30\" type=\"text\" name=\"city\" maxlength=\"128\" id=\"ShopperSearchB2C_FormInput_city_In_searchForm_1\"></td>\r\n      <td id=\"ShopperSearchB2C_TableCell_8\"><br>\r\n                <select name=\"citySearchType\" id=\"citySearchType1\">\r\n                \t");
                {
                    out.write("<script>");
                    out.write("displayCaseSelection");
                    out.write("(");
                    out.write(")");
                    out.write("\r\n");
                    out.write("</script>\r\n");
                }
                out.write("                </select>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td id=\"ShopperSearchB2C_TableCell_9\">");
                out.print(jCSRResource.get("zip"));
                out.write("<br>\r\n      <input size=\"30\" type=\"text\" name=\"zip\" maxlength=\"40\" id=\"ShopperSearchB2C_FormInput_zip_In_searchForm_1\"></td>\r\n      <td id=\"ShopperSearchB2C_TableCell_10\"><br>\r\n                <select name=\"zipSearchType\" id=\"zipSearchType1\">\r\n                \t");
                {
                    out.write("<script>");
                    out.write("displayCaseSelection");
                    out.write("(");
                    out.write(")");
                    out.write("\r\n");
                    out.write("</script>\r\n");
                }
                // Closes the table, form and document; a failure before this point leaves these
                // tags unwritten.
                out.write("                </select>\r\n      </td>\r\n    </tr>\r\n\r\n  </tbody>\r\n</table>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");
            } catch (java.lang.Exception __ex) {
                // The trace goes to standard error; the request carries on to the closing write
                // and the finally block.
                __ex.printStackTrace();
            }
            out.write("\r\n\r\n");
        } catch (Throwable t) {
            // Drops buffered but unsent output so partial page content isn't mixed with the
            // exception handling's output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Without a page context there is nothing to hand the exception to, so it is dropped
            // here.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any pushed tag handlers in reverse push order, on both normal and failed
            // requests.
            while (!_jspx_tagStack.empty()) {
                ((Tag) _jspx_tagStack.pop()).release();
            }
            // Returns the page context to the factory on every path; the check covers a failure
            // before the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
