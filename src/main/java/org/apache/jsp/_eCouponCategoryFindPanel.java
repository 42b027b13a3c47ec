/*
 * Renders an HTML find panel whose form takes a SKU, a name and a short-description search string,
 * each paired with a select offering two match modes. _jspService writes the page in one pass: it
 * sets no-cache headers, takes store and locale from the CommandContext request attribute, looks
 * up localized texts in a Hashtable and prints them between fixed markup. Earlier request
 * parameters pass through escapeJs into the page's loadPanelData script, which refills the form on
 * load. The client-side findCategorys sends the entered values and the store id to
 * NewDynamicListView, and goBackToRefererURL returns through top.goBack().
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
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

public class _eCouponCategoryFindPanel extends HttpJspBase {
  static final String fHeader = 
  "";
/**
 * Shared by all requests to this class; set once by the guarded block at the start of _jspService.
 */
static private boolean _jspx_inited = false;
public final void _jspx_init()
  throws JspException {}

  // Escapes a request value for use inside a double-quoted JavaScript string; null prints as "".
  private static String escapeJs(String value) {
    // A null parameter (the add dialog opens the finder without any) leaves the field blank.
    String text = value == null ? "" : value;
    // Sized to the input length; each escaped character adds one or three characters, so the
    // buffer grows past this when needed. For example, a"b becomes a\"b, four characters from
    // three.
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        // Backslash is handled first in its own case, so the backslashes added for other
        // characters are never doubled again.
        case '\\': escaped.append("\\\\"); break;
        case '"': escaped.append("\\\""); break;
        case '\'': escaped.append("\\'"); break;
        // Writing < and > as hex escapes keeps a value such as </script> from ending the
        // surrounding script element while the string itself stays unchanged in JavaScript.
        case '<': escaped.append("\\x3C"); break;
        case '>': escaped.append("\\x3E"); break;
        // A raw line break inside a double-quoted JavaScript literal ends the statement with a
        // syntax error, so CR and LF become the two-character escapes.
        case '\r': escaped.append("\\r"); break;
        case '\n': escaped.append("\\n"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      JspWriter out = null;
      
      
      Stack tagStack = new Stack();

      try {
        // The unlocked check keeps later requests off the lock; the second check inside
        // synchronized stops two first requests from both running _jspx_init.
        if(_jspx_inited == false) {
          synchronized(this) {
            if(_jspx_inited == false){
              _jspx_init();
              _jspx_inited = true;
            }
          }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        // The arguments give no error page URL, no session, an 8192-byte buffer and autoflush, so
        // output stays buffered until that size is reached or the page ends.
        pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

        out.write("<!-- ==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n ===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("\r\n\r\n");
out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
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
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma","No-cache");
out.write("\r\n");
response.setDateHeader("Expires",0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n");

    CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

    // without a command context nothing more is rendered
    if (cmdContext == null) {
      // Returning here still runs the finally block, so the page context is released and only the
      // header markup written so far reaches the client.
      return;
    }

    String langId = cmdContext.getLanguageId().toString();
    Integer storeId = cmdContext.getStoreId();
    Locale locale = cmdContext.getLocale();
	
    // Localized texts for the request locale; every nls.get below reads a key from this table, and
    // a missing key prints as the text null through print(Object).
    Hashtable nls =
      (Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS",locale);
  
    String css = UIUtil.getCSSFile(locale);
    // Built as one string so the head gets the no-cache meta tags and the locale-specific
    // stylesheet returned by UIUtil.getCSSFile in a single print.
    String headContent = "<meta http-equiv='Cache-Control' content='no-cache'>" +
      "<meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'>"+ 
      "<link rel='stylesheet' href='"
      + css + 
      "'type='text/css'>";
out.write("\r\n");
out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
out.print( headContent );
out.write("\r\n\r\n<title>");
out.print(nls.get("eCouponCategoryFind"));
// The srSku value lands inside a double-quoted literal, so escapeJs is applied to each request
// parameter below before printing.
out.write("</title>\r\n\r\n<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript\">\r\n\r\nfunction loadPanelData() {\r\n\t// prefill the find input box if the user entered\r\n\t// something on the previous screen.\r\n\tdocument.categorySearchForm.srSku.value = \"");
out.print(escapeJs(request.getParameter("srSku")));
out.write("\";\r\n\tdocument.categorySearchForm.srName.value = \"");
out.print(escapeJs(request.getParameter("srName")));
out.write("\";\r\n\tdocument.categorySearchForm.srShort.value = \"");
out.print(escapeJs(request.getParameter("srShort")));
out.write("\";\r\n\tif (\"");
out.print(escapeJs(request.getParameter("srSkuType")));
// An empty type parameter skips the selection and leaves the first option selected; srSkuType=1
// instead yields options["1"].selected = true, which picks the option printed with value 1.
out.write("\" != \"\") {\r\n\t\tdocument.categorySearchForm.srSkuType.options[\"");
out.print(escapeJs(request.getParameter("srSkuType")));
out.write("\"].selected = true;\r\n\t}\r\n\tif (\"");
out.print(escapeJs(request.getParameter("srNameType")));
out.write("\" != \"\") {\r\n\t\tdocument.categorySearchForm.srNameType.options[\"");
out.print(escapeJs(request.getParameter("srNameType")));
out.write("\"].selected = true;\r\n\t}\r\n\tif (\"");
out.print(escapeJs(request.getParameter("srShortType")));
out.write("\" != \"\") {\r\n\t\tdocument.categorySearchForm.srShortType.options[\"");
out.print(escapeJs(request.getParameter("srShortType")));
// validateSearchSKU refuses the search only when all three strings are empty, showing the
// eCouponCategorySearchEmpty text converted by UIUtil.toJavaScript.
out.write("\"].selected = true;\r\n\t}\r\n\tdocument.categorySearchForm.srSku.focus();\r\n\r\n   if (parent.setContentFrameLoaded) {\r\n      parent.setContentFrameLoaded(true);\r\n   }\r\n}\r\n\r\nfunction validateSearchSKU(s1, s2, s3) {\r\n   if (isEmpty(s1) && isEmpty(s2) && isEmpty(s3)) {\r\n      alertDialog(\"");
out.print( UIUtil.toJavaScript((String)nls.get("eCouponCategorySearchEmpty")) );
// findCategorys runs validateSearchSKU first and only then builds the parameters; the three search
// strings and three type values go out exactly as the form holds them.
out.write("\");\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction findCategorys() {\r\n  // get the search strings from the fields\r\n  //alertDialog(\" inside find categorys\");\r\n  var skuSearchString   = document.categorySearchForm.srSku.value;\r\n  var nameSearchString  = document.categorySearchForm.srName.value;\r\n  var shortSearchString = document.categorySearchForm.srShort.value;\r\n\r\n  var skuSearchStringType   = document.categorySearchForm.srSkuType.value;\r\n  var nameSearchStringType  = document.categorySearchForm.srNameType.value;\r\n  var shortSearchStringType = document.categorySearchForm.srShortType.value;\r\n\r\n  // create the base url\r\n  if (validateSearchSKU(skuSearchString, nameSearchString, shortSearchString)) {\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView\";\r\n\t\tvar urlparm = new Object();\r\n\t\turlparm.ActionXMLFile = \"eCoupon.eCouponCategorySearch\";\r\n\t\turlparm.cmd = \"eCouponCategorySearchView\";\r\n\t\turlparm.store_rn = \"");
// The store id from the command context is fixed into the script at render time as store_rn.
out.print(storeId.toString());
out.write("\";\r\n\t\turlparm.srLocation = \"2\";\r\n\t\turlparm.srSku = skuSearchString;\r\n\t\turlparm.srName = nameSearchString;\r\n\t\turlparm.srShort = shortSearchString;\r\n\t\turlparm.srSkuType = skuSearchStringType;\r\n\t\turlparm.srNameType = nameSearchStringType;\r\n\t\turlparm.srShortType = shortSearchStringType;\r\n\t\ttop.setContent(\"");
// This title is printed into the setContent call without escapeJs, unlike the request values
// above.
out.print(nls.get("eCouponCategorySearchBrowserTitle"));
// goBackToRefererURL ignores any stored return URL and always calls top.goBack().
out.write("\", url, false, urlparm);\r\n  }\r\n  //alertDialog(\"done with findCategorys\");\r\n}\r\n\r\nfunction goBackToRefererURL() {\r\n  // get the return URL\r\n//  var goBackURL = top.getData(\"finderReturnURL\");\r\n\r\n//  if (goBackURL != null) {\r\n//      parent.location.replace(goBackURL);\r\n//  }\r\n//  else {\r\n      // if we don't have a URL, send an alert\r\n      // alertDialog(\"Referer URL not specified- Throwing back to Category Add\");\r\n//      parent.location.replace(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponCategoryAdd\");\r\n//  }\r\n\r\n\ttop.goBack();\r\n}\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<form name=\"categorySearchForm\" id=\"categorySearchForm\">\r\n\r\n  <h1>");
out.print(nls.get("eCouponCategoryFindPrompt"));
out.write("</h1>\r\n\r\n  <p>");
out.print(nls.get("eCouponCategoryFindDescription"));
// Each of the three rows pairs a text input limited to 64 characters with a select whose name
// matches the one loadPanelData reads.
out.write("\r\n  </p><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"WC_eCouponCategoryFindPanel_Table_1\">\r\n     <tr>\r\n       <td width=\"75\" align=\"left\" nowrap =\"nowrap\"id=\"WC_eCouponCategoryFindPanel_TableCell_1\">&nbsp;</td>\r\n       <td width=\"210\" align=\"left\" id=\"WC_eCouponCategoryFindPanel_TableCell_2\">&nbsp;</td>\r\n     </tr>\r\n\r\n\r\n     <tr valign=\"bottom\">\r\n       <td id=\"WC_eCouponCategoryFindPanel_TableCell_3\"></td>\r\n       <td width=\"210\" align=\"left\" nowrap =\"nowrap\"id=\"WC_eCouponCategoryFindPanel_TableCell_4\">\r\n          ");
out.print(nls.get("eCouponCategoryFindSkuSearchString"));
out.write("<br />\r\n          <input type=\"text\" name=\"srSku\" size=\"20\" maxlength=\"64\" id=\"WC_eCouponCategoryFindPanel_FormInput_srSku_In_categorySearchForm_1\" />\r\n       </td>\r\n\t<td id=\"WC_eCouponCategoryFindPanel_TableCell_5\">\r\n\t  <select name=\"srSkuType\" id=\"srSkuType\">\r\n\t    <option value=\"");
// Value 0 carries the eCouponCategoryFindMatchesContaining label and value 1 the
// eCouponCategoryFindExactPhrase label; loadPanelData selects by these same values.
out.print(0);
out.write("\">");
out.print(nls.get("eCouponCategoryFindMatchesContaining"));
out.write("</option>\r\n\t    <option value=\"");
out.print(1);
out.write("\">");
out.print(nls.get("eCouponCategoryFindExactPhrase"));
out.write("</option>\r\n\t  </select>\r\n\t</td>\r\n     </tr>\r\n\r\n     <tr><td colspan=\"4\" id=\"WC_eCouponCategoryFindPanel_TableCell_6\">&nbsp;</td></tr>\r\n\r\n     <tr valign=\"bottom\">\r\n       <td id=\"WC_eCouponCategoryFindPanel_TableCell_7\"></td>\r\n       <td width=\"210\" align=\"left\" nowrap =\"nowrap\"id=\"WC_eCouponCategoryFindPanel_TableCell_8\">\r\n          ");
out.print(nls.get("eCouponCategoryFindName"));
out.write("<br />\r\n          <input type=\"text\" name=\"srName\" size=\"20\" maxlength=\"64\" id=\"WC_eCouponCategoryFindPanel_FormInput_srName_In_categorySearchForm_1\" />\r\n       </td>\r\n\t<td id=\"WC_eCouponCategoryFindPanel_TableCell_9\">\r\n\t  <select name=\"srNameType\" id=\"srNameType\">\r\n\t    <option value=\"");
out.print(0);
out.write("\">");
out.print(nls.get("eCouponCategoryFindMatchesContaining"));
out.write("</option>\r\n\t    <option value=\"");
out.print(1);
out.write("\">");
out.print(nls.get("eCouponCategoryFindExactPhrase"));
out.write("</option>\r\n\t  </select>\r\n\t</td>\r\n     </tr>\r\n\r\n     <tr><td colspan=\"4\" id=\"WC_eCouponCategoryFindPanel_TableCell_10\">&nbsp;</td></tr>\r\n\r\n     <tr valign=\"bottom\">\r\n       <td id=\"WC_eCouponCategoryFindPanel_TableCell_11\"></td>\r\n       <td width=\"210\" align=\"left\" nowrap =\"nowrap\"id=\"WC_eCouponCategoryFindPanel_TableCell_12\">\r\n          ");
out.print(nls.get("eCouponCategoryFindShortDesc"));
out.write("<br />\r\n          <input type=\"text\" name=\"srShort\" size=\"20\" maxlength=\"64\" id=\"WC_eCouponCategoryFindPanel_FormInput_srShort_In_categorySearchForm_1\" />\r\n       </td>\r\n\t<td id=\"WC_eCouponCategoryFindPanel_TableCell_13\">\r\n\t  <select name=\"srShortType\" id=\"srShortType\">\r\n\t    <option value=\"");
out.print(0);
out.write("\">");
out.print(nls.get("eCouponCategoryFindMatchesContaining"));
out.write("</option>\r\n\t    <option value=\"");
out.print(1);
out.write("\">");
out.print(nls.get("eCouponCategoryFindExactPhrase"));
// This trailing script calls parent.setContentFrameLoaded(true) without the existence check that
// loadPanelData makes before the same call.
out.write("</option>\r\n\t  </select>\r\n\t</td>\r\n     </tr>\r\n  </table>\r\n\r\n</form>\r\n<script>\r\nparent.setContentFrameLoaded(true);\r\n\r\n</script>\r\n</body>\r\n</html>\r\n");
      } catch (Throwable t) {
        // Clearing drops any partly written page from the buffer, so handlePageException starts
        // from an empty body.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        while (!tagStack.empty())
          ((Tag)tagStack.pop()).release();
        // Runs on normal end, early return and exception alike, handing the page context back to
        // the factory that created it.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
