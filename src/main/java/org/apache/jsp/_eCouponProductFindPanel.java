/*
 * Renders an HTML product-search panel for the coupon tools, with three text fields (SKU, name,
 * short description), each paired with a "containing" or "exact phrase" select. When the request
 * carries a CommandContext, _jspService looks up localized labels, writes the form, and embeds
 * JavaScript. On load that script refills the fields from request parameters; on find it validates
 * the input and opens a list view for the context's store. toJsString escapes each request
 * parameter before it is printed inside script, and _jspx_init runs once per class behind the
 * static _jspx_inited flag. Any throwable clears the buffer and goes to the page context's error
 * handling, and the finally block releases tags and the page context.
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

public class _eCouponProductFindPanel
  extends HttpJspBase {


  final static java.lang.String fHeader =
"";




  /**
   * Static, so it is shared by every instance of the page; _jspService sets it after the first
   * successful _jspx_init.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  // Escapes a value for use inside a double-quoted JavaScript string literal
  private static String toJsString(String value) {
    // A null parameter (the add dialog opens the finder without any) leaves the field empty.
    if (value == null) {
      return "";
    }
    // The buffer starts at the input length and grows as escapes make the result longer.
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': escaped.append("\\\\"); break;
        case '"': escaped.append("\\\""); break;
        // Single quotes are escaped too, so the result is also valid inside a single-quoted
        // literal.
        case '\'': escaped.append("\\'"); break;
        // JavaScript string literals cannot hold raw line breaks, so CR and LF must become escape
        // sequences or the emitted script would not parse.
        case '\r': escaped.append("\\r"); break;
        case '\n': escaped.append("\\n"); break;
        case '<': escaped.append("\\u003c"); break;
        case '>': escaped.append("\\u003e"); break;
        case '&': escaped.append("\\u0026"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    Stack _jspx_resource_injector = new Stack();


    try {
      // Double-checked: the inner test stops a second thread that passed the outer test from
      // running _jspx_init again.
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
      // No session is requested, and output goes through an 8 KB buffer that flushes automatically
      // when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;



      out.write("<!-- ==========================================================================\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2000, 2002\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*\r\n");
      out.write(" ===========================================================================-->\r\n");
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
  out.write("\r\n\r\n");
  out.write("<!--==========================================================================\r\n");
  out.write("Licensed Materials - Property of IBM\r\n");
  out.write("\r\n");
  out.write("WebSphere Commerce\r\n");
  out.write("\r\n");
  out.write("(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n");
  out.write("\r\n");
  out.write("US Government Users Restricted Rights - Use, duplication or \r\n");
  out.write("disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
  out.write("===========================================================================-->\r\n");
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
  out.write('\r');
  out.write('\n');
 response.setHeader("Pragma", "No-cache"); 
  out.write('\r');
  out.write('\n');
 response.setDateHeader("Expires", 0); 
  out.write('\r');
  out.write('\n');
 response.setHeader("Cache-Control", "no-cache");
  out.write('\r');
  out.write('\n');
  out.write('\r');
  out.write('\n');

  // Everything from here to the closing html tag depends on this context; without it the page
  // stops after the header comments.
  CommandContext _cmdContext = (CommandContext)request.getAttribute("CommandContext");
  if (_cmdContext != null) {
      String langId = _cmdContext.getLanguageId().toString();
      Integer storeId = _cmdContext.getStoreId();
      Locale loc = _cmdContext.getLocale();
      // All labels on the page come from this locale-specific table; a missing key is printed as
      // the text "null".
      Hashtable eCouponNLS = (Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", loc);
      String cssfile = UIUtil.getCSSFile(loc);
	String html="";
	// These meta tags repeat the no-cache rule inside the document and add the locale's
	// stylesheet; the string is printed into the head below.
	html = html + "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='" + cssfile + "'type='text/css'>";

  out.write("\r\n");

  out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
  out.print(html);
  out.write("\r\n\r\n<title>");
  out.print( eCouponNLS.get("eCouponProductFind") );
  // loadPanelData runs from the body's onload, so the prefilled values are set only after the form
  // elements exist.
  out.write("</title>\r\n\r\n<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript\">\r\n\r\nfunction loadPanelData() {\r\n   // prefill the find input box if the user entered\r\n   // something on the previous screen.\r\n\tdocument.productSearchForm.srSku.value = \"");
  out.print(toJsString(request.getParameter("srSku")));
  out.write("\";\r\n\tdocument.productSearchForm.srName.value = \"");
  out.print(toJsString(request.getParameter("srName")));
  out.write("\";\r\n\tdocument.productSearchForm.srShort.value = \"");
  out.print(toJsString(request.getParameter("srShort")));
  out.write("\";\r\n\tif (\"");
  // The same escaped value is emitted twice: once for the empty test and once as the options key.
  out.print(toJsString(request.getParameter("srSkuType")));
  // options["n"] picks the option at position n; since the option values printed below are 0 and 1
  // in that order, srSkuType=1 selects the second, exact-phrase option.
  out.write("\" != \"\") {\r\n\t\tdocument.productSearchForm.srSkuType.options[\"");
  out.print(toJsString(request.getParameter("srSkuType")));
  out.write("\"].selected = true;\r\n\t}\r\n\tif (\"");
  out.print(toJsString(request.getParameter("srNameType")));
  out.write("\" != \"\") {\r\n\t\tdocument.productSearchForm.srNameType.options[\"");
  out.print(toJsString(request.getParameter("srNameType")));
  out.write("\"].selected = true;\r\n\t}\r\n\tif (\"");
  out.print(toJsString(request.getParameter("srShortType")));
  out.write("\" != \"\") {\r\n\t\tdocument.productSearchForm.srShortType.options[\"");
  out.print(toJsString(request.getParameter("srShortType")));
  // validateSearchSKU rejects a search only when all three text fields are empty, showing the
  // localized message, which UIUtil.toJavaScript prepares for a script string.
  out.write("\"].selected = true;\r\n\t}\r\n\tdocument.productSearchForm.srSku.focus();\r\n\r\n   if (parent.setContentFrameLoaded) {\r\n      parent.setContentFrameLoaded(true);\r\n   }\r\n}\r\n\r\nfunction validateSearchSKU(s1, s2, s3) {\r\n   if (isEmpty(s1) && isEmpty(s2) && isEmpty(s3)) {\r\n      alertDialog(\"");
  out.print( UIUtil.toJavaScript((String)eCouponNLS.get("eCouponProductSearchEmpty")) );
  // findProducts sends the three strings and their match types, plus a fixed srLocation of "2", to
  // the search list view through top.setContent.
  out.write("\");\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction findProducts() {\r\n  // get the search strings from the fields\r\n  //alertDialog(\" inside find products\");\r\n  var skuSearchString   = document.productSearchForm.srSku.value;\r\n  var nameSearchString  = document.productSearchForm.srName.value;\r\n  var shortSearchString = document.productSearchForm.srShort.value;\r\n\r\n  var skuSearchStringType   = document.productSearchForm.srSkuType.value;\r\n  var nameSearchStringType  = document.productSearchForm.srNameType.value;\r\n  var shortSearchStringType = document.productSearchForm.srShortType.value;\r\n\r\n  // create the base url\r\n  if (validateSearchSKU(skuSearchString, nameSearchString, shortSearchString)) {\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView\";\r\n\t\tvar urlparm = new Object();\r\n\t\turlparm.ActionXMLFile = \"eCoupon.eCouponProductSearch\";\r\n\t\turlparm.cmd = \"eCouponProductSearchView\";\r\n\t\turlparm.store_rn = \"");
  // The store id comes from the command context, so the search is scoped to the store of the
  // current request.
  out.print(storeId.toString());
  out.write("\";\r\n\t\turlparm.srLocation = \"2\";\r\n\t\turlparm.srSku = skuSearchString;\r\n\t\turlparm.srName = nameSearchString;\r\n\t\turlparm.srShort = shortSearchString;\r\n\t\turlparm.srSkuType = skuSearchStringType;\r\n\t\turlparm.srNameType = nameSearchStringType;\r\n\t\turlparm.srShortType = shortSearchStringType;\r\n\t\ttop.setContent(\"");
  out.print( eCouponNLS.get("eCouponProductSearchBrowserTitle") );
  // Going back delegates entirely to the top frame's navigation history.
  out.write("\", url, false, urlparm);\r\n  }\r\n  //alertDialog(\"done with findProducts\");\r\n}\r\n\r\nfunction goBackToRefererURL() {\r\n  // get the return URL\r\n//  var goBackURL = top.getData(\"finderReturnURL\");\r\n\r\n//  if (goBackURL != null) {\r\n//      parent.location.replace(goBackURL);\r\n//  }\r\n//  else {\r\n      // if we don't have a URL, send an alert\r\n      // alertDialog(\"Referer URL not specified- Throwing back to Product Add\");\r\n//      parent.location.replace(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponProductAdd\");\r\n//  }\r\n\r\n\ttop.goBack();\r\n}\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<form name=\"productSearchForm\" id=\"productSearchForm\">\r\n\r\n  <h1>");
  out.print( eCouponNLS.get("eCouponProductFindPrompt") );
  out.write("</h1>\r\n\r\n  <p>");
  out.print( eCouponNLS.get("eCouponProductFindDescription") );
  out.write("\r\n  </p><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"WC_eCouponProductFindPanel_Table_1\">\r\n     <tr>\r\n       <td width=\"75\" align=\"left\" nowrap =\"nowrap\"id=\"WC_eCouponProductFindPanel_TableCell_1\">&nbsp;</td>\r\n       <td width=\"210\" align=\"left\" id=\"WC_eCouponProductFindPanel_TableCell_2\">&nbsp;</td>\r\n     </tr>\r\n\r\n     <tr valign=\"bottom\">\r\n       <td id=\"WC_eCouponProductFindPanel_TableCell_3\"></td>\r\n       <td width=\"210\" align=\"left\" nowrap =\"nowrap\"id=\"WC_eCouponProductFindPanel_TableCell_4\">\r\n          ");
  out.print( eCouponNLS.get("eCouponProductFindSkuSearchString") );
  // Each text field accepts at most 64 characters.
  out.write("<br />\r\n          <input type=\"text\" name=\"srSku\" size=\"20\" maxlength=\"64\" id=\"WC_eCouponProductFindPanel_FormInput_srSku_In_productSearchForm_1\" />\r\n       </td>\r\n\t<td id=\"WC_eCouponProductFindPanel_TableCell_5\">\r\n\t  <select name=\"srSkuType\" id=\"srSkuType\">\r\n\t    <option value=\"");
  // These numeric values are what findProducts sends as the match type and what loadPanelData uses
  // as the option index on return.
  out.print(0);
  out.write("\">");
  out.print( eCouponNLS.get("eCouponProductFindMatchesContaining") );
  out.write("</option>\r\n\t    <option value=\"");
  out.print(1);
  out.write("\">");
  out.print( eCouponNLS.get("eCouponProductFindExactPhrase")    );
  out.write("</option>\r\n\t  </select>\r\n\t</td>\r\n     </tr>\r\n\r\n     <tr><td colspan=\"4\" id=\"WC_eCouponProductFindPanel_TableCell_6\">&nbsp;</td></tr>\r\n\r\n     <tr valign=\"bottom\">\r\n       <td id=\"WC_eCouponProductFindPanel_TableCell_7\"></td>\r\n       <td width=\"210\" align=\"left\" nowrap =\"nowrap\"id=\"WC_eCouponProductFindPanel_TableCell_8\">\r\n          ");
  out.print( eCouponNLS.get("eCouponProductFindName") );
  out.write("<br />\r\n          <input type=\"text\" name=\"srName\" size=\"20\" maxlength=\"64\" id=\"WC_eCouponProductFindPanel_FormInput_srName_In_productSearchForm_1\" />\r\n       </td>\r\n\t<td id=\"WC_eCouponProductFindPanel_TableCell_9\">\r\n\t  <select name=\"srNameType\" id=\"srNameType\">\r\n\t    <option value=\"");
  out.print(0);
  out.write("\">");
  out.print( eCouponNLS.get("eCouponProductFindMatchesContaining") );
  out.write("</option>\r\n\t    <option value=\"");
  out.print(1);
  out.write("\">");
  out.print( eCouponNLS.get("eCouponProductFindExactPhrase")    );
  out.write("</option>\r\n\t  </select>\r\n\t</td>\r\n     </tr>\r\n\r\n     <tr><td colspan=\"4\" id=\"WC_eCouponProductFindPanel_TableCell_10\">&nbsp;</td></tr>\r\n\r\n     <tr valign=\"bottom\">\r\n       <td id=\"WC_eCouponProductFindPanel_TableCell_11\"></td>\r\n       <td width=\"210\" align=\"left\" nowrap =\"nowrap\"id=\"WC_eCouponProductFindPanel_TableCell_12\">\r\n          ");
  out.print( eCouponNLS.get("eCouponProductFindShortDesc") );
  out.write("<br />\r\n          <input type=\"text\" name=\"srShort\" size=\"20\" maxlength=\"64\" id=\"WC_eCouponProductFindPanel_FormInput_srShort_In_productSearchForm_1\" />\r\n       </td>\r\n\t<td id=\"WC_eCouponProductFindPanel_TableCell_13\">\r\n\t  <select name=\"srShortType\" id=\"srShortType\">\r\n\t    <option value=\"");
  out.print(0);
  out.write("\">");
  out.print( eCouponNLS.get("eCouponProductFindMatchesContaining") );
  out.write("</option>\r\n\t    <option value=\"");
  out.print(1);
  out.write("\">");
  out.print( eCouponNLS.get("eCouponProductFindExactPhrase")    );
  // This inline script tells the parent frame the panel is loaded while the body is parsed, before
  // onload runs loadPanelData.
  out.write("</option>\r\n\t  </select>\r\n\t</td>\r\n     </tr>\r\n  </table>\r\n\r\n</form>\r\n<script>\r\nparent.setContentFrameLoaded(true);\r\n\r\n</script>\r\n</body>\r\n</html>\r\n");

  }
  else {
    // With no command context the response holds only the header comments and blank lines written
    // so far.
    return;
  }

	} catch ( Throwable t ) {
	  // The page's original writer is used for error handling.
	  out = _jspx_out;
	  // Partial page output is discarded so an error page is not appended to a half-written form.
	  if ( out != null && out.getBufferSize() != 0 ) {
	    out.clearBuffer();
	  }
	  if ( pageContext != null ) {
	    // The page context forwards to the configured error page or rethrows the exception.
	    pageContext.handlePageException( t );
	  } 
	} finally { 
	  // Any tags left on the stack are released, even after an exception.
	  while (!_jspx_resource_injector.empty()) { 
	     ((Tag)_jspx_resource_injector.pop()).release(); 
	  } 
	  if ( _jspxFactory != null) {
	    // The page context is handed back to the factory only if the factory was obtained.
	    _jspxFactory.releasePageContext( pageContext );
	  } 
	} 
  }
}
