/*
 * Renders the customer search dialog used to add customers to a segment, as one HTML page with
 * embedded script. Each request reads the CommandContext set on the request, loads the locale's
 * segmentation text bundle and the name-order format, then writes the head, the script functions
 * and the search form. Field names are printed into both the script and the form, so a name
 * changed in one place must match in the other. Errors clear the buffered output and go to the
 * page context, and the finally block always releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

import org.apache.jasper.runtime.JspException;

/**
 * Servlet that serves the page; the static init flag below is shared by every instance of the
 * class.
 */
public class _CustomerSearch extends HttpJspBase {
  /**
   * Starts false and is set once, after _jspx_init has run, under a lock on the servlet instance.
   */
  private static boolean _jspx_inited = false;

  /**
   * One-time init hook with an empty body, called once before the first page is rendered.
   */
  public final void _jspx_init() throws JspException {}

  /**
   * Builds the whole response for one request; the early return and the error path both still pass
   * through the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    PageContext _jspx_page_context = null;

    JspFactory _jspxFactory = null;

    JspWriter out = null;
    _CustomerSearch page = this;
    JspWriter _jspx_out = null;
    // Holds tag handlers to release in the finally block.
    Stack _jspx_iCleanup = new Stack();

    try {
      // The flag is checked again inside the lock so two first requests cannot both run
      // _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          } 
        } 
      } 

      _jspxFactory = JspFactory.getDefaultFactory();
      (response).setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, no session, an 8192-byte output buffer, and autoflush on.
      _jspx_page_context = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);

      _jspx_page_context.getServletContext();
      _jspx_page_context.getServletConfig();
      out = _jspx_page_context.getOut();

      // Static header comments from the page source are sent as HTML comments, ahead of the
      // doctype.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");

      out.write("\r\n\r\n");

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n");

      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n\r\n");

      (response).setContentType("text/html;charset=UTF-8");

      // These three headers keep browsers and proxies from caching the dialog; Expires 0 is the
      // epoch, so the page is already stale.
      response.setHeader("Pragma", "No-cache");
      response.setDateHeader("Expires", 0L);
      response.setHeader("Cache-Control", "no-cache");

      // The CommandContext request attribute supplies the locale used by every lookup below.
      CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

      // Without a context, only the header markup written so far is sent, and a message goes to
      // standard output.
      if (commandContext == null) {
        System.out.println("commandContext is null");

        return;
      }
      // The segmentation bundle is looked up for the request's locale; when it is null, the code
      // only logs that here.
      Hashtable resources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
      if (resources == null) {
        System.out.println("Segment resouces bundle is null");
      }
      // Meta tag plus stylesheet link, printed into the head below; the stylesheet path depends on
      // the locale.
      String cssfile = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + 
        UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
      out.write("\r\n");

      out.write("\r\n\r\n");

      Locale locale = commandContext.getLocale();
      // The format table is looked up without a locale; the locale picks the entry inside it. For
      // example, Locale en_US gives the key "nlsFormats.en_US".
      Hashtable allUserDialogNLSFormats = (Hashtable)ResourceDirectory.lookup("csr.nlsFormats");
      Hashtable nlsSpecificUserDialogNLSFormats = (Hashtable)XMLUtil.get(allUserDialogNLSFormats, "nlsFormats." + locale
          .toString());

      // Fall back to the default formats when the locale has none of its own
      if (nlsSpecificUserDialogNLSFormats == null)
      {
        // Entries for a locale missing from the table fall back to "nlsFormats.default".
        nlsSpecificUserDialogNLSFormats = (Hashtable)XMLUtil.get(allUserDialogNLSFormats, "nlsFormats.default");
      }

      // Comma-separated order of the name fields, such as "last,first"; displayNameSearchField
      // splits it on commas.
      String nameOrder = (String)XMLUtil.get(nlsSpecificUserDialogNLSFormats, "name.order");

      // Segment being edited; it is copied into the parameters that findCustomers sends.
      String segmentId = request.getParameter("segmentId");

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(cssfile);
      out.write("\r\n<title>");
      out.print(resources.get("customerSearchDialogTitle"));
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/DateUtil.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      // loadPanelData runs on body load: it focuses the logon id field and, if the parent frame
      // defines setContentFrameLoaded, reports the frame as loaded.
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction loadPanelData () {\r\n\tdocument.searchForm.");
      out.print("logonId");
      // validatePanelData checks each field's UTF-8 length in a fixed order: logon id 254, first
      // and last name 128, phone 32, e-mail 256, city 128, zip code 128. At the first failure it
      // shows the too-long message, focuses and selects that field, and returns false.
      out.write(".focus();\r\n\r\n\tif (parent.setContentFrameLoaded) {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\nfunction validatePanelData () {\r\n\twith (document.searchForm) {\r\n\t\tif (!isValidUTF8length(");
      out.print("logonId");
      out.write(".value, 254)) {\r\n\t\t\talertDialog(\"");
      // Each message goes through UIUtil.toJavaScript before it is placed inside a double-quoted
      // script string.
      out.print(UIUtil.toJavaScript((String)resources.get("segmentStringTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("logonId");
      out.write(".focus();\r\n\t\t\t");
      out.print("logonId");
      out.write(".select();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!isValidUTF8length(");
      out.print("firstName");
      out.write(".value, 128)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("segmentStringTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("firstName");
      out.write(".focus();\r\n\t\t\t");
      out.print("firstName");
      out.write(".select();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!isValidUTF8length(");
      out.print("lastName");
      out.write(".value, 128)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("segmentStringTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("lastName");
      out.write(".focus();\r\n\t\t\t");
      out.print("lastName");
      out.write(".select();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!isValidUTF8length(");
      out.print("phone");
      out.write(".value, 32)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("segmentStringTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("phone");
      out.write(".focus();\r\n\t\t\t");
      out.print("phone");
      out.write(".select();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!isValidUTF8length(");
      out.print("eMail");
      out.write(".value, 256)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("segmentStringTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("eMail");
      out.write(".focus();\r\n\t\t\t");
      out.print("eMail");
      out.write(".select();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!isValidUTF8length(");
      out.print("city");
      out.write(".value, 128)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("segmentStringTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("city");
      out.write(".focus();\r\n\t\t\t");
      out.print("city");
      out.write(".select();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!isValidUTF8length(");
      out.print("zipCode");
      out.write(".value, 128)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("segmentStringTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("zipCode");
      out.write(".focus();\r\n\t\t\t");
      out.print("zipCode");
      // findCustomers runs only when validation passes. It builds a parameter object with the
      // action XML file, the command, the dialog XML file, view "all", every field value, the
      // segment id and search "true", then hands it to top.setContent.
      out.write(".select();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\treturn true;\r\n\t}\r\n}\r\n\r\nfunction findCustomers () {\r\n\tif (validatePanelData()) {\r\n\t\twith (document.searchForm) {\r\n\t\t\tvar parameters = new Object();\r\n\t\t\tparameters.ActionXMLFile = \"segmentation.AddCustomerList\";\r\n\t\t\tparameters.cmd = \"SegmentAddCustomerListView\";\r\n\t\t\tparameters.");
      out.print("XMLFile");
      out.write(" = \"");
      out.print("segmentation.AddCustomersDialog");
      out.write("\";\r\n\t\t\tparameters.");
      out.print("view");
      out.write(" = \"");
      out.print("all");
      out.write("\";\r\n\t\t\tparameters.");
      out.print("logonId");
      out.write(" = ");
      out.print("logonId");
      out.write(".value;\r\n\t\t\tparameters.");
      out.print("firstName");
      out.write(" = ");
      out.print("firstName");
      out.write(".value;\r\n\t\t\tparameters.");
      out.print("lastName");
      out.write(" = ");
      out.print("lastName");
      out.write(".value;\r\n\t\t\tparameters.");
      out.print("phone");
      out.write(" = ");
      out.print("phone");
      out.write(".value;\r\n\t\t\tparameters.");
      out.print("eMail");
      out.write(" = ");
      out.print("eMail");
      out.write(".value;\r\n\t\t\tparameters.");
      out.print("city");
      out.write(" = ");
      out.print("city");
      out.write(".value;\r\n\t\t\tparameters.");
      out.print("zipCode");
      out.write(" = ");
      out.print("zipCode");
      out.write(".value;\r\n\t\t\tparameters.");
      out.print("segmentId");
      out.write(" = \"");
      // When the request has no segmentId, print receives null and writes the text null inside the
      // quotes.
      out.print(segmentId == null ? segmentId : UIUtil.toJavaScript(segmentId));
      out.write("\";\r\n\t\t\tparameters.");
      out.print("search");
      out.write(" = \"true\";\r\n\t\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("addCustomers")));
      out.write("\", \"");
      // Fixed servlet path of the add-customers dialog that the search results open in.
      out.print("/webapp/wcs/tools/servlet/SegmentAddCustomersDialogView");
      out.write("\", true, parameters);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getNameOrder () {\r\n\treturn \"");
      // The name order is printed as a plain string literal, without the escaping that the
      // resource messages get.
      out.print(nameOrder);
      // displayNameSearchField writes a prompt and an input for each "last" or "first" entry, in
      // list order. With "first,last" the first-name field comes first; any other entry writes
      // nothing.
      out.write("\";\r\n}\r\n\r\nfunction displayNameSearchField () {\r\n\tvar tempList = getNameOrder();\r\n\tvar nameOrderList = tempList.split(\",\");\r\n\r\n\tfor (var i=0; i<nameOrderList.length; i++) {\r\n\t\tif (nameOrderList[i] == \"last\") {\r\n\t\t\tdocument.writeln(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("customerSearchLastNamePrompt")));
      out.write("<br/>\");\r\n\t\t\tdocument.writeln('<input name=\"");
      out.print("lastName");
      out.write("\" id=\"");
      out.print("lastName");
      out.write("\" type=\"text\" maxlength=\"128\"><br/>');\r\n\t\t}\r\n\t\telse if (nameOrderList[i] == \"first\") {\r\n\t\t\tdocument.writeln(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("customerSearchFirstNamePrompt")));
      out.write("<br/>\");\r\n\t\t\tdocument.writeln('<input name=\"");
      out.print("firstName");
      out.write("\" id=\"");
      out.print("firstName");
      // The body's onload handler triggers loadPanelData once the form exists, so the focus call
      // finds the logon id input.
      out.write("\" type=\"text\" maxlength=\"128\"><br/>');\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      out.print(resources.get("customerSearchDialogTitle"));
      out.write("</h1>\r\n\r\n<p/>");
      out.print(resources.get("customerSearchDialogPrompt"));
      // The form has no action or submit control; the script functions read its fields by name.
      out.write("\r\n\r\n<form id=\"searchForm\" name=\"searchForm\">\r\n\r\n<p/>");
      out.print(resources.get("customerSearchLogonIdPrompt"));
      out.write("<br/>\r\n<input name=\"");
      out.print("logonId");
      out.write("\" id=\"");
      out.print("logonId");
      // This inline call writes the name fields at this point in the page, between the logon id
      // and the phone fields.
      out.write("\" type=\"text\" maxlength=\"254\"><br/>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\ndisplayNameSearchField();\r\n//-->\r\n</script>\r\n\r\n");
      out.print(resources.get("customerSearchPhonePrompt"));
      out.write("<br/>\r\n<input name=\"");
      out.print("phone");
      out.write("\" id=\"");
      out.print("phone");
      out.write("\" type=\"text\" maxlength=\"32\"><br/>\r\n\r\n");
      out.print(resources.get("customerSearchEMailPrompt"));
      out.write("<br/>\r\n<input name=\"");
      out.print("eMail");
      out.write("\" id=\"");
      out.print("eMail");
      out.write("\" type=\"text\" maxlength=\"256\"><br/>\r\n\r\n");
      out.print(resources.get("customerSearchCityPrompt"));
      out.write("<br/>\r\n<input name=\"");
      out.print("city");
      out.write("\" id=\"");
      out.print("city");
      out.write("\" type=\"text\" maxlength=\"128\"><br/>\r\n\r\n");
      out.print(resources.get("customerSearchZipCodePrompt"));
      out.write("<br/>\r\n<input name=\"");
      out.print("zipCode");
      out.write("\" id=\"");
      out.print("zipCode");
      out.write("\" type=\"text\" maxlength=\"40\"><br/>\r\n\r\n</form>\r\n\r\n</body>\r\n\r\n</html>");
    }
    catch (Throwable t) {
      // Buffered output is dropped only when a buffer exists, so a half-written page is not sent
      // along with the error handling.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      // The page context takes over the error; if creating it failed, the exception goes no
      // further than this block.
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t); 
      return;
    } finally {
      // Tag handlers on the stack are released in last-in, first-out order.
      while (!_jspx_iCleanup.empty())
        ((Tag)_jspx_iCleanup.pop()).release(); 
      // Runs on the normal path, the early return and the error path, handing the page context
      // back to the factory that supplied it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context); 
    } 
  }
}
