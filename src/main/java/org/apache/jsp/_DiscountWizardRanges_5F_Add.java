/*
 * Renders the add-range page of a discount wizard. It sets no-cache headers, reads the command
 * context and a locale-specific text table, then writes an HTML page whose embedded script takes a
 * range start and a discount from the user, checks them, merges the new row into the wizard's
 * shared range list and lists the existing ranges. On the server side the code only picks texts,
 * the stylesheet and the language id, and splices them into the script as literals. All parsing
 * and checking runs in the browser through helper functions on the parent and top frames. The page
 * shares state with the wizard through top.getData and top.saveData keys: discountRanges,
 * rangeType, discSubType and discCurr.
 */
package org.apache.jsp;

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

public class _DiscountWizardRanges_5F_Add
    extends HttpJspBase
{


	static final String fHeader = "";
	/**
	 * Static flag guarding the one-time call to _jspx_init. It is checked once outside and once
	 * inside the synchronized block in _jspService.
	 */
	private static boolean _jspx_inited = false;

    /**
     * Has an empty body. It runs once, before the first request is served, through the guarded
     * block in _jspService.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    /**
     * Builds the whole response in one pass. If the request carries no CommandContext attribute,
     * it stops after the leading comments and blank lines. Any Throwable goes to the page
     * context's exception handling, and the finally block always releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        // These locals start as null so the catch and finally blocks can tell how far setup got
        // before a failure.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;
        Stack _jspx_taguseBeans = new Stack();

        try {
            // The double check skips the lock once the flag is set. The inner test stops two
            // threads that both saw false from running init twice.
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
            // The arguments are: no error page URL, no session (false), an 8192-character buffer
            // and autoflush on. Because the output is buffered, the catch block can still discard
            // output written before a failure.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            // Both results are discarded, so these two calls have no effect on the output.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;
            // Writes the licence comment block and the XHTML transitional doctype ahead of any
            // markup.
            out.write("\r\n<!--==========================================================================\r\nLicensed Materials - Property of Example Corp\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Example Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("<!--==========================================================================\r\nLicensed Materials - Property of Example Corp\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Example Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n===========================================================================-->\r\n");
            // These paired CR/LF writes reproduce the line breaks between page directives. They
            // only add blank lines to the output.
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write(" \r\n");
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            // A second content-type call, this time declaring UTF-8 rather than the ISO-8859-1 set
            // before the page context was created.
            response.setContentType("text/html;charset=UTF-8");
            out.write('\r');
            out.write('\n');
            // Three headers keep browsers and proxies from caching the page. An Expires date of 0
            // is the epoch, so the page already counts as expired.
            response.setHeader("Pragma", "No-cache");
            out.write('\r');
            out.write('\n');
            response.setDateHeader("Expires", 0L);
            out.write('\r');
            out.write('\n');
            response.setHeader("Cache-Control", "no-cache");
            out.write('\r');
            out.write('\n');
            out.write("\r\n\r\n\r\n");

            // The page needs the command context for its language, locale and store. When the
            // attribute is absent, the method returns and the finally block still releases the
            // page context.
            com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
            if(commandContext==null) return;

            // The numeric language id is printed as a string literal into each parent.* formatting
            // and validation call in the script, so the browser parses numbers the same way for
            // every field.
            String langId = commandContext.getLanguageId().toString();
            // The store id is read but not kept.
            commandContext.getStoreId();
            Locale jLocale = commandContext.getLocale();
            // Lookup table of localized texts keyed by message name. A missing key yields null:
            // out.print writes the word null, while the later toString() calls throw, and that
            // exception goes to the catch block.
            Hashtable nls = (Hashtable)ResourceDirectory.lookup("discount.discountWizardNLS",jLocale);

            // Head fragment holding cache-control meta tags plus a stylesheet link chosen for the
            // request locale. It is printed just after the title.
            String lStr = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 2000 10:00:00 GMT'>";
            lStr += "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "' type='text/css'>";
            out.write("\r\n\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
            // Localized texts printed straight into HTML go out as stored. The ones placed inside
            // script string literals go through UIUtil.toJavaScript first.
            out.print(nls.get("addRangeWindowTitle"));
            out.write("</title>\r\n");
            out.print(lStr);
            // fCurr is a page-global currency code read once from the wizard. discountType()
            // writes it in parentheses when rangeType is 0 (money ranges); otherwise it writes the
            // localized by-unit label.
            out.write(" \r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n</head>\r\n<body class=\"content\" onload=\"document.f1.rangefrom.focus();\">\r\n<script>\r\n//global var to get the selected currency\r\nvar fCurr=top.getData(\"discCurr\");\r\n\r\nfunction discountType()\r\n{\r\n  if(top.getData(\"rangeType\")==0)\r\n    document.write(\"(\"+fCurr+\")\");\r\n  else\r\n    document.write('");
            out.print( UIUtil.toJavaScript((String)nls.get("byUnit")));
            // savePanelData runs only after validatePanelData passes. It starts from the stored
            // discountRanges array, or an empty one, and parses the range start as an integer for
            // quantity ranges (rangeType 1) or as currency otherwise.
            out.write("');\r\n}\r\n\r\n\r\nfunction cancelAction()\r\n{\r\n  parent.location.replace(\"WizardView?XMLFile=discount.discountWizard&startingPage=DiscountWizardRanges\");\r\n\r\n}\r\n////////////////////////////////////////////////////////////\r\n// Add new range to the state of info\r\n////////////////////////////////////////////////////////////\r\nfunction savePanelData() \r\n{     \r\n if(validatePanelData())\r\n {\r\n  var datasent = new Object;\r\n  var whichDiscountType = top.getData(\"rangeType\");\r\n  var ranges = new Array();\r\n  if(top.getData(\"discountRanges\"))\r\n      ranges = top.getData(\"discountRanges\");\r\n  \r\n  if ( whichDiscountType == 1 )\r\n  { \r\n\tdatasent.rangeFrom = parent.strToInteger(trim(document.f1.rangefrom.value),\"");
            out.print(langId);
            out.write("\");\r\n  }\r\n  else\r\n  {\r\n  \tdatasent.rangeFrom = parent.currencyToNumber(trim(document.f1.rangefrom.value),fCurr,\"");
            out.print(langId);
            // Every newly added row is open-ended. Its upper bound is the marker value, which the
            // listing below prints as the and-up text.
            out.write("\");\r\n  }\r\n\r\n  datasent.rangeTo = ");
            // upper bound that marks an open-ended range
            out.print( "999999999999999.99999" );
            // discSubType 0 means a percentage discount, parsed as a plain number. Any other value
            // means a currency amount in fCurr.
            out.write(";\r\n\r\n  if(top.getData(\"discSubType\")==0)\r\n  {\r\n  \t//percent discount\r\n  \tdatasent.discount=parent.strToNumber(trim(document.f1.discount.value),\"");
            out.print(langId);
            out.write("\");\r\n  \r\n  }\r\n  else\r\n  {\r\n  \t//currency discount\r\n  \tdatasent.discount = parent.currencyToNumber(trim(document.f1.discount.value),fCurr,\"");
            out.print(langId);
            // When the list is empty and the new start is above zero, a zero-based row with
            // discount 0 goes in first so amounts below the new start are covered. Example: a
            // first entry from 100 gives rows {0, 0%} and {100, d}.
            out.write("\");\r\n  }\r\n  \r\n     if((ranges.length==0)&&(eval(datasent.rangeFrom)>0))\r\n   {\r\n         var bRange=new Object;\r\n  \t\r\n  \tbRange.rangeFrom = 0;\r\n  \tbRange.rangeTo = ");
            out.print("999999999999999.99999");
            // Exchange sort by ascending rangeFrom. Each swap trades only rangeFrom and discount
            // between positions, and rangeTo stays where it was. The sorted array is saved back
            // under discountRanges and the wizard reloads its ranges page.
            out.write(";\r\n  \tbRange.discount=0;\r\n  \tranges[0]=bRange;\r\n  }\r\n  \r\n   ranges[ranges.length]=datasent;\r\n   \r\n       //sorting\r\n    for(var i=0;i<ranges.length-1;i++)\r\n     for(var j=i+1;j<ranges.length;j++)\r\n      if(eval(ranges[i].rangeFrom)>eval(ranges[j].rangeFrom))\r\n      {\r\n      var temp=ranges[j].rangeFrom;\r\n      ranges[j].rangeFrom=ranges[i].rangeFrom;\r\n      ranges[i].rangeFrom=temp;\r\n        \r\n      temp=ranges[j].discount;\r\n      ranges[j].discount=ranges[i].discount;\r\n      ranges[i].discount=temp;\r\n       } \r\n  \r\n  top.saveData(ranges,\"discountRanges\");\r\n  parent.location.replace(\"WizardView?XMLFile=discount.discountWizard&startingPage=DiscountWizardRanges\");\r\n  }\r\n}\r\n\r\nfunction showFormatRange(range){\r\n  var whichDiscountType = top.getData(\"rangeType\");\r\n  if ( whichDiscountType == 1 ) {\r\n\t   // This is the quantity\r\n\treturn parent.numberToStr(range.toString(),\"");
            out.print(langId);
            out.write("\",0);\t   \r\n  }\r\n  else if(whichDiscountType == 0){\r\n  // this is a $ value\r\n  \treturn parent.numberToCurrency(range.toString(),fCurr,\"");
            out.print(langId);
            // showFormatDiscount formats a percentage as a number with 0 decimals and a currency
            // discount in fCurr, using the same discSubType switch as the inputs.
            out.write("\");\r\n  }\r\n}\r\n\r\nfunction showFormatDiscount(d){\r\n if (top.getData(\"discSubType\")==0)\r\n      return parent.numberToStr(d.toString(),\"");
            out.print(langId);
            out.write("\",0);\r\n else\r\n      return parent.numberToCurrency(d.toString(),fCurr,\"");
            out.print(langId);
            // isValidPercentage accepts only integers from 0 to 100 inclusive. For example, 100
            // passes while 100.5 and 150 fail. validatePanelData then checks fields in order and
            // stops at the first failure, alerting and selecting the field.
            out.write("\");\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction validatePanelData() {\r\n\r\n  // check for value of 'range from', the value of range from should be larger than\r\n  // the value of range to in the previous range (row)\r\n    \t\r\n  var whichDiscountType = top.getData(\"rangeType\");\r\n  if ( whichDiscountType == 1 ) \r\n  {\r\n\t   // This is the quantity range\r\n\r\n     if ( !parent.isValidInteger(trim(document.f1.rangefrom.value), \"");
            out.print(langId);
            // For quantity ranges, the start must parse as an integer, must not be negative, and
            // its parsed value may have at most 14 characters, which matches the input's
            // maxlength.
            out.write("\"))\r\n     {\r\n        // range from must be a integer\r\n   \t  parent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("rangeFromNotNumber")).toString()));
            out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     }\r\n     \r\n     if(parent.strToInteger(trim(document.f1.rangefrom.value), \"");
            out.print(langId);
            out.write("\")< 0)\r\n     {\r\n   \t  parent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("rangeFromNotNumber")).toString()));
            out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     }\r\n     \r\n   if((parent.strToInteger(trim(document.f1.rangefrom.value), \"");
            out.print(langId);
            out.write("\")).toString().length >14)\r\n   {\r\n   \tparent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("rangeTooLong")).toString()));
            // For money ranges, the same three checks apply, using the currency parser with fCurr
            // instead of the integer parser.
            out.write("');\r\n   \tdocument.f1.rangefrom.focus();\r\n   \tdocument.f1.rangefrom.select();\r\n   \treturn false;\r\n   }\r\n  }\r\n  else if ( whichDiscountType == 0)\r\n  {\r\n  \t//this is a $ value range\r\n  \tif(!parent.isValidCurrency(trim(document.f1.rangefrom.value),fCurr,\"");
            out.print(langId);
            out.write("\"))\r\n  \t{\r\n        // range from must be a currency value\r\n   \t  parent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("rangeFromNotNumber")).toString()));
            out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     \t}\r\n     \t\r\n     \tif(parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
            out.print(langId);
            out.write("\")<0)\r\n     \t{\r\n        // range from must >=0\r\n   \t  parent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("rangeFromNotNumber")).toString()));
            out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     \t}\r\n    if((parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
            out.print(langId);
            out.write("\")).toString().length >14)\r\n   {\r\n   \tparent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("rangeTooLong")).toString()));
            // Rejects a start equal to any stored row's rangeFrom. Two rows with the same start
            // would give overlapping ranges.
            out.write("');\r\n   \tdocument.f1.rangefrom.focus();\r\n   \tdocument.f1.rangefrom.select();\r\n   \treturn false;\r\n   }\r\n  }\r\n  \r\n  var ranges = new Array();\r\n  if(top.getData(\"discountRanges\"))\r\n      ranges = top.getData(\"discountRanges\"); \r\n  \r\n  for(var i=0;i<ranges.length;i++)\r\n  {\r\n  \r\n  \tif(eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
            out.print(langId);
            out.write("\")))\r\n  \t==ranges[i].rangeFrom){\r\n  \t\tparent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("rangeFromSame")).toString()));
            // A percentage discount only needs to pass isValidPercentage. A currency discount must
            // parse, must not be negative, and must have at most 14 characters.
            out.write("');\r\n  \t\tdocument.f1.rangefrom.select();\r\n\t  return false;\r\n  \t}\r\n  }\r\n  \r\n  // check in cell \"discount\"\r\n  if (top.getData(\"discSubType\")==0)\r\n  {\r\n    if ( !isValidPercentage(trim(document.f1.discount.value),\"");
            out.print(langId);
            out.write("\")) \r\n      {\r\n\t parent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("percentageInvalid")).toString()));
            out.write("'); \r\n\t document.f1.discount.select();\r\n\t return false;\r\n     }\r\n  }\r\n  else\r\n  {\r\n    if(!parent.isValidCurrency(trim(document.f1.discount.value),fCurr,\"");
            out.print(langId);
            out.write("\"))\r\n    {\r\n\t parent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("discountNotNumber")).toString()));
            out.write("'); \r\n\t document.f1.discount.select();\r\n\t return false;\r\n    \t\r\n    }\r\n    \r\n    if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
            out.print(langId);
            out.write("\") <0)\r\n    {\r\n\t parent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("discountNotNumber")).toString()));
            out.write("'); \r\n\t document.f1.discount.select();\r\n\t return false;\r\n    \t\r\n    }\r\n    \r\n   if((parent.currencyToNumber(trim(document.f1.discount.value), \"");
            out.print(langId);
            out.write("\")).toString().length >14)\r\n   {\r\n   \tparent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("currencyTooLong")).toString()));
            // For money ranges, a currency discount may not exceed the range start. Example: a
            // start of 50 with a discount of 60 raises the discount-over-range alert, while 50
            // with 50 passes.
            out.write("');\r\n   \tdocument.f1.discount.focus();\r\n   \tdocument.f1.discount.select();\r\n   \treturn false;\r\n   }\r\n   \r\n   if(whichDiscountType == 0)\r\n   {\r\n    if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
            out.print(langId);
            out.write("\")>eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
            out.print(langId);
            out.write("\"))))\r\n    {\r\n    parent.alertDialog('");
            out.print(UIUtil.toJavaScript((nls.get("discountOverRange")).toString()));
            // Visible page: heading, instructions, then form f1 whose two fields the script reads
            // by name.
            out.write("');\r\n   \tdocument.f1.discount.focus();\r\n   \tdocument.f1.discount.select();\r\n   \treturn false;\r\n    }\r\n   }\r\n  }\r\n  return true;\r\n}   \r\n\r\n\r\n</script>\r\n<h1>");
            out.print(nls.get("addRangeWindowTitle"));
            out.write("</h1>\r\n\r\n\t   <p>");
            out.print(nls.get("rangeToMsg"));
            out.write("</p>\r\n\r\n   <form name=\"f1\" id=\"f1\">\r\n \t");
            out.print(nls.get("discountRangeFrom"));
            // The discount label is chosen in the browser: the percent text, or the rate text
            // followed by the currency in parentheses.
            out.write("<script language=\"JavaScript\">discountType()\r\n</script>\r\n \t<br />\r\n\r\n\r\n\t<input type='text' name='rangefrom' value=\"\" size=\"10\" maxlength=\"14\" id=\"WC_DiscountWizardRanges_Add_FormInput_rangefrom_In_f1_1\" /><br /><br />\r\n\r\n        <script language=\"JavaScript\">\r\n\tif(top.getData(\"discSubType\")==0)\r\n\t{\r\n\t    // label should represent the percentage value for discount\r\n\t\tdocument.write(\"");
            out.print(UIUtil.toJavaScript((String)nls.get("discountInPercent")));
            out.write("\");\r\n\t }\r\n\telse\r\n\t{\r\n   \t \tdocument.write(\"");
            out.print(UIUtil.toJavaScript((String)nls.get("discountRate")));
            out.write("\"+\"(\"+fCurr+\")\");\r\n   \t }\r\n\t   \r\n</script>\r\n\t   <br />\r\n\t<input type='text' name='discount' value=\"\" size=\"10\" maxlength=\"14\" id=\"WC_DiscountWizardRanges_Add_FormInput_discount_In_f1_1\" /><br /><br />\r\n   </form>\r\n<p>");
            out.print(nls.get("currentRange"));
            // Read-only table of the ranges stored so far. Its three header cells carry the ids t1
            // to t3, which the data cells reference through headers attributes.
            out.write("</p>\r\n<form name=\"rangeForm\" id=\"rangeForm\">\r\n<table class=\"list\" width = \"60%\" summary='");
            out.print(nls.get("discountRangeTblMsg"));
            out.write("'>\r\n<tr class=\"list_roles\">\r\n   <th width=\"20%\" id=\"t1\">\r\n       <table class=\"list_role_off\" id=\"WC_DiscountWizardRanges_Add_Table_1\">\r\n       \t<tr>\r\n   \t\t\t<td class=\"list_header\" id=\"WC_DiscountWizardRanges_Add_TableCell_1\">");
            out.print(nls.get("discountRangeFrom"));
            out.write("\r\n   \t\t\t\t<script language=\"JavaScript\">discountType()\r\n\t\t\t\t</script>\r\n    \t\t</td>\r\n    \t</tr>\r\n       </table>\r\n   </th>\r\n   <th width=\"20%\" id=\"t2\">\r\n       <table class=\"list_role_off\" id=\"WC_DiscountWizardRanges_Add_Table_2\">\r\n          <tr>\r\n   \t\t<td class=\"list_header\" id=\"WC_DiscountWizardRanges_Add_TableCell_2\">");
            out.print(nls.get("discountRangeTo"));
            out.write("\r\n   \t\t\t<script language=\"JavaScript\">discountType()\r\n</script>\r\n    \t\t</td>\r\n    \t </tr>\r\n       </table>\r\n   </th>\r\n\r\n   <script language=\"JavaScript\">\r\n  if (top.getData(\"discSubType\")==0)\r\n   {\r\n      document.write('<th width=\"20%\" id=\"t3\"> <table class=\"list_role_off\"> <tr><td class=\"list_header\">'+'");
            out.print(UIUtil.toJavaScript((String)nls.get("discountInPercent")));
            out.write("');\r\n      document.write('</td></tr></table></th>')\r\n   }\r\n   else\r\n   {\r\n      document.write('<th width=\"20%\" id=\"t3\"> <table class=\"list_role_off\"> <tr><td class=\"list_header\">'+'");
            out.print(UIUtil.toJavaScript((String)nls.get("discountRate")));
            // Writes a row only for entries whose rangeTo is above 0. Row classes alternate
            // between list_row1 and list_row2.
            out.write("');\r\n      document.write(\"(\"+fCurr+\")\");\r\n      document.write('</td></tr></table></th>')\r\n   }\r\n          \r\n</script>\r\n</tr>\r\n\r\n<script>\r\n   if(top.getData(\"discountRanges\"))\r\n   {\r\n      var ranges=top.getData(\"discountRanges\");\r\n      \r\n      var classId = \"list_row1\";\r\n\r\n      for (var i=0; i < ranges.length; i++)  \r\n      if(eval(ranges[i].rangeTo)>0)     \r\n      {\t\r\n      \r\n         document.writeln('<tr class='+classId+'>');\r\n         document.writeln('<td class=\"list_info1\" headers=\"t1\">'  + showFormatRange(ranges[i].rangeFrom)+ '</td>');\r\n         if(ranges[i].rangeTo==");
            // The marker bound is compared by value so that an open-ended row shows the and-up
            // text instead of a number.
            out.print("999999999999999.99999");
            out.write(" ) \r\n              document.writeln('<td class=\"list_info1\" headers=\"t2\">' + '");
            out.print(UIUtil.toJavaScript((String)nls.get("andUp")));
            // The no-ranges message appears only when the wizard holds no discountRanges value at
            // all. The progress indicator is switched off once the page has been written.
            out.write("' + '</td>');\r\n         else\t \r\n              document.writeln('<td class=\"list_info1\" headers=\"t2\">' + showFormatRange(ranges[i].rangeTo) + '</td>');\r\n         document.writeln('<td class=\"list_info1\" headers=\"t3\">' + showFormatDiscount(ranges[i].discount) + '</td>');\r\n         document.writeln('</tr>');\r\n\r\n         if (classId == \"list_row1\")\r\n            classId = \"list_row2\";\r\n         else\r\n            classId = \"list_row1\"\r\n         \r\n      }\r\n   }\r\n   \r\n   document.writeln('</table>');\r\n   document.writeln('</form>');\r\n   \r\n   if(!top.getData(\"discountRanges\"))\r\n   \tdocument.write('<p>");
            out.print(UIUtil.toJavaScript((String)nls.get("discountNoRanges")));
            out.write("</p>');\r\n\r\n   top.showProgressIndicator(false);\r\n\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n");
        } catch(Throwable t) { 
            // Resets out to the page writer and drops any buffered output so the error handling
            // starts from an empty body. When the failure happened before the page context
            // existed, nothing further is done with it.
            out = _jspx_out;
            if(out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if(pageContext != null)
                pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers left on the stack.
            while (!_jspx_taguseBeans.empty())
               ((Tag)_jspx_taguseBeans.pop()).release();
            // Returns the page context to the factory. The null check covers failures that occur
            // before the factory was obtained.
            if(_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
