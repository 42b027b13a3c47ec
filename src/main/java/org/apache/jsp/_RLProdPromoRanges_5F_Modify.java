/*
 * Renders the HTML page for editing one entry of a promotion's discount ranges: it sets the
 * response headers, reads the request's CommandContext and a locale-specific label table, and
 * writes markup and browser script with those labels and the language id embedded. The page itself
 * stores no data; its script reads the range-start array, the discount array, the edited index,
 * the currency and the range type from the top frame through top.getData, and writes the arrays
 * back through top.saveData. On load, initializeState fills the two form fields from the indexed
 * entry. The save action validates those fields before it overwrites that entry and sends the
 * parent frame back to the ranges page. Below the form, formatRanges turns the start values into
 * from/to rows for a read-only table of the current ranges.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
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

///
/// Discount Range - modify an item in the discount range
///
public class _RLProdPromoRanges_5F_Modify extends HttpJspBase {

    /**
     * Set once by the first request, under a lock on this servlet instance, so that _jspx_init
     * runs a single time for all later requests.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

  static final String fHeader = "";
  /**
   * Builds the whole response in one pass. It sets up the page context and a buffered writer, sets
   * the headers, and then writes the page body only when the request carries a CommandContext. Any
   * Throwable clears the buffered output and goes to the page context's exception handling; the
   * finally block frees tags and the page context on both paths.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Any tag handler pushed here is released in the finally block, so tags are freed even when
    // rendering throws.
    Stack tagStack = new Stack();


    try {
      // The check is repeated inside the synchronized block so that two first requests arriving
      // together cannot both run the init hook; the unsynchronized check keeps later requests from
      // taking the lock.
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
      // The arguments ask for no HTTP session, an 8192-character output buffer and autoflush on;
      // the buffer lets the catch block discard partial output before error handling runs.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // Everything from here down is sent as-is, wrapped in HTML comments, so none of it shows in
      // the rendered page.
      out.write("<!--\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*Licensed Materials - Property of Sample Vendor\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright Sample Vendor. 2002\r\n");
      out.write("//*     All rights reserved.\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\r\n");
      out.write("//*\r\n");
      out.write("//*--------------------------------------------------------------------\r\n");
      out.write("-->\r\n");
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("<!--\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*Licensed Materials - Property of Sample Vendor\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright Sample Vendor. 2002\r\n");
      out.write("//*     All rights reserved.\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\r\n");
      out.write("//*\r\n");
      out.write("//*--------------------------------------------------------------------\r\n");
      out.write("-->\r\n");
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
  // Replaces the ISO-8859-1 type declared before the page context was made, so the localized
  // labels are sent as UTF-8; only a few small writes precede it, far below the 8192-character
  // buffer, so no output has been flushed yet.
  response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
 // These three headers, together with the meta tags in strMetas, make the browser fetch this page
 // again rather than reuse a cached copy with stale range data; an Expires date of 0 is already in
 // the past.
 response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
 response.setDateHeader("Expires", 0); 
      out.write("\r\n");
 response.setHeader("Cache-Control","no-cache"); 
      out.write("\r\n");
      out.write("\r\n\r\n");
// The whole page body sits inside this null check, so a request without this attribute gets only
// the header comments and the doctype.
CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
if (cmdContext!=null) {
  // The language id is printed as a quoted string argument into each call to the parent frame's
  // number and currency helpers, so that all parsing and formatting in the script follow the
  // user's locale.
  String languageId = cmdContext.getLanguageId().toString();
  cmdContext.getStoreId();
  Locale jLocale = cmdContext.getLocale();
  // Passed to the browser as the script global deBlaze.
  boolean isNonBlaze = EproUtil.isNonBlaze(); 
  
  // Every visible label below comes from this table. A key missing from it makes Hashtable.get
  // return null, and the later calls to toString() on such a value throw, which sends the request
  // to the catch block.
  Hashtable rlPromoRangeNLS = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", jLocale);
  // Cache-control meta tags plus the locale's stylesheet link, printed once into the head.
  String strMetas = 
    "<meta http-equiv='Cache-Control' content='no-cache'>" +
    "<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>" +
    "<link rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "' type='text/css'>";
	
      out.write("\r\n");
      out.write("\r\n\r\n");
// Present when a saved promotion is being edited and absent in the creation wizard; the script
// uses it to choose where cancel and save send the parent frame.
String calcodeId = request.getParameter("calcodeId");
	
      out.write("\r\n\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><head>\r\n<title>");
      out.print(rlPromoRangeNLS.get("RLModifyRangeWindowTitle"));
      out.write("</title>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n\r\n");
      out.print(strMetas);
      // The script globals read the shared state from the top frame. ranges and values are the
      // arrays that savePanelData changes in place at position index before saving them back, so
      // the page works on the same array objects the ranges page stored.
      out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\n//global var to get the selected currency\r\nvar calCodeId = null;\r\n\r\nvar fCurr=top.getData(\"RLDiscCurr\");\r\nvar newRange= new Array();\r\nvar whichDiscountType = top.getData(\"RLRangeType\");\r\nvar ranges=top.getData(\"RLDiscountRanges\");\r\nvar values=top.getData(\"RLDiscountValues\");\r\nvar index=top.getData(\"RLModifyRangeIndex\");\r\nvar deBlaze = ");
      out.print(isNonBlaze);
      out.write(";\r\n\r\n</script>\r\n\r\n");
// the id is written unquoted into the script, so only numeric ids are accepted
if (calcodeId != null && calcodeId.matches("-?\\d+")) { 
      // For example, calcodeId=123 or -7 is printed as a number literal; 12a or an absent
      // parameter skips this block and leaves calCodeId null, so both cancel and save return to
      // the wizard rather than the notebook.
      out.write("\r\n<script language=\"JavaScript\">\r\n\tcalCodeId = ");
      out.print(calcodeId);
      out.write(";\r\n\r\n</script>\r\n");
}
      // initializeState runs on body load and fills the start field from ranges[index] and the
      // discount field from values[index]. The nine Item/Product/Category types use quantity
      // ranges, shown as plain numbers with 0 decimals, while other types show the start as
      // currency. The discount shows as a number for the three percent types and as currency for
      // the six value types; any other type leaves that field empty. Focusing and selecting the
      // start field lets the user overwrite it at once.
      out.write("\r\n\r\n\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<script language=\"JavaScript\">\r\n\r\n//////////////////////////////////////////////////////////\r\n// Load data and initialize the data from state of info\r\n//////////////////////////////////////////////////////////\r\nfunction initializeState()\r\n{   \r\n  // init\r\n  var modifyEntryOfRangeFrom    = ranges[index];\r\n  \r\n  var modifyEntryOfRangeDiscount= values[index];\r\n  // add them to GUI\r\n  if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\")) \r\n  {\r\n  \tdocument.f1.rangefrom.value= parent.numberToStr(modifyEntryOfRangeFrom.toString(),\"");
      out.print(languageId);
      out.write("\",0);\r\n  }\r\n  else\r\n  \tdocument.f1.rangefrom.value= parent.numberToCurrency(modifyEntryOfRangeFrom.toString(),fCurr,\"");
      out.print(languageId);
      out.write("\");\r\n  \r\n  if(whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n  {\r\n  \t//percent discount\r\n     document.f1.discount.value = parent.numberToStr(modifyEntryOfRangeDiscount.toString(),\"");
      out.print(languageId);
      out.write("\", 0);\r\n  }\r\n  else if((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n  {\r\n       document.f1.discount.value = parent.numberToCurrency(modifyEntryOfRangeDiscount.toString(),fCurr,\"");
      out.print(languageId);
      out.write("\");\r\n  }\r\n  \r\n  document.f1.rangefrom.focus();\r\n  document.f1.rangefrom.select();\r\n  \r\n}\r\n\r\n\r\nfunction discountType()\r\n{\r\n\t  if((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t    document.write('");
      // discountType writes the column unit into the page where it is called: the byUnit label for
      // quantity types, otherwise the currency code in parentheses. The label goes inside a
      // single-quoted script string, so it passes through UIUtil.toJavaScript first.
      out.print(UIUtil.toJavaScript((String)rlPromoRangeNLS.get("byUnit")));
      // cancelAction and savePanelData share the same routing. An empty or null calCodeId goes to
      // the wizard view, and otherwise the notebook view opens with that id. savePanelData changes
      // nothing unless validatePanelData passes. It then converts both fields back to numbers at
      // position index and calls top.saveData on both arrays before location.replace unloads this
      // page, so the ranges page reads the edited entry.
      out.write("');\r\n\t  else\r\n\t    document.write(\"(\"+fCurr+\")\");\r\n}\r\n\r\nfunction cancelAction()\r\n{\r\n\tif( calCodeId == null || calCodeId == '')\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLPromotionWizard&startingPage=RLProdPromoWizardRanges\");\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&startingPage=RLProdPromoWizardRanges&calcodeId=\"+calCodeId);\r\n\t}\r\n}\r\n\r\n////////////////////////////////////////////////////////////\r\n// Add new range to the state of info\r\n////////////////////////////////////////////////////////////\r\nfunction savePanelData() \r\n{  \r\nif(validatePanelData())\r\n{\r\n\t  if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  { \r\n\t\t// quantity\r\n\t  ranges[index] = parent.strToInteger(trim(document.f1.rangefrom.value),\"");
      out.print(languageId);
      out.write("\");\r\n\t  }\r\n\t  else\r\n\t  {\r\n\t  ranges[index] = parent.currencyToNumber(trim(document.f1.rangefrom.value),fCurr,\"");
      out.print(languageId);
      out.write("\");\r\n\t  }\r\n\t  if(whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\"  || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t  {\r\n\t  \t//percent discount\r\n\t  \tvalues[index] = parent.strToInteger(trim(document.f1.discount.value),\"");
      out.print(languageId);
      out.write("\");\r\n\t  }\r\n\t  else if((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t  \t//currency discount\r\n\t  \tvalues[index] = parent.currencyToNumber(trim(document.f1.discount.value),fCurr,\"");
      out.print(languageId);
      out.write("\");\r\n\t  }\t\r\n  top.saveData(ranges,\"RLDiscountRanges\");\r\n  top.saveData(values,\"RLDiscountValues\");\r\n\tif( calCodeId == null || calCodeId == '')\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLPromotionWizard&startingPage=RLProdPromoWizardRanges\");\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&startingPage=RLProdPromoWizardRanges&calcodeId=\"+calCodeId);\r\n\t}\r\n  }\r\n}\r\n\r\nfunction showFormatRange(range){\r\n\t  if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\")) {\r\n\t\t   // This is the quantity\r\n\t\treturn parent.numberToStr(range.toString(),\"");
      out.print(languageId);
      out.write("\",0);\t   \r\n\t  }\r\n\t  else{\r\n\t  // this is a $ value\r\n\t  \treturn parent.numberToCurrency(range.toString(),fCurr,\"");
      out.print(languageId);
      out.write("\");\r\n\t  }\r\n}\r\n\r\nfunction showFormatDiscount(d){\r\n\t if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t      return parent.numberToStr(d.toString(),\"");
      out.print(languageId);
      out.write("\",0);\r\n\t else\r\n\t      return parent.numberToCurrency(d.toString(),fCurr,\"");
      out.print(languageId);
      // isValidPercentage accepts only whole numbers from 0 to 100 that the parent's
      // isValidInteger approves: 100 passes, and 101 or -1 fail. validatePanelData checks the
      // start value first. For the two order-level types it must be valid currency in the chosen
      // currency, not below 0, and at most 14 characters long once converted to a number.
      out.write("\");\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction validatePanelData() {\r\n\t  //check in cell \"range Start\"\r\n\t  if ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n\t  {\r\n\t  \t//this is a $ value range\r\n\t  \tif(!parent.isValidCurrency(trim(document.f1.rangefrom.value),fCurr,\"");
      out.print(languageId);
      out.write("\"))\r\n\t  \t{\r\n\t        // range from must be a currency value\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.focus();\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t    }\r\n\t     \r\n\t    if(parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")<0)\r\n\t    {\r\n\t        // range from must >=0\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t    }\r\n\t     \t\t\r\n\t    if((parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")).toString().length >14)\r\n\t    {\r\n\t   \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("rangeTooLong").toString()));
      // For the nine quantity types the start value must be a whole number of at least 0, again at
      // most 14 characters long; a type outside both groups skips these format checks.
      out.write("');\r\n\t   \tdocument.f1.rangefrom.focus();\r\n\t   \tdocument.f1.rangefrom.select();\r\n\t   \treturn false;\r\n\t    }\r\n\t  }  \r\n\t  else if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\")|| (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\")) \r\n\t  {\r\n\t  // If this is the quantity range\r\n\t     if ( !parent.isValidInteger(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\"))\r\n\t     {\r\n\t        // range from must be a integer\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.focus();\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     }\r\n\t     \r\n\t     if(parent.strToInteger(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")< 0)\r\n\t     {\r\n\t   \t  parent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("rangeFromNotNumber").toString()));
      out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     }\r\n\t     \r\n\t   if((parent.strToInteger(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("rangeTooLong").toString()));
      // Entries must stay strictly increasing, so the new start must be below the next entry and
      // above the previous one. For example, with ranges [1,5,10] and index 1, any value from 2 to
      // 9 passes, 10 gives rangeFromBig and 1 gives rangeFromSmall. Entry 0 has no lower
      // neighbour, the last entry has no upper one, and a single range skips the check entirely.
      out.write("');\r\n\t   \tdocument.f1.rangefrom.focus();\r\n\t   \tdocument.f1.rangefrom.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t  }\r\n  if(ranges.length>1)\r\n  {\r\n      if(eval(index)<ranges.length-1)\r\n      {\r\n         if(eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")))>= eval(parseFloat(parent.strToNumber(ranges[eval(index)+1]), \"");
      out.print(languageId);
      out.write("\" )))\r\n         {\r\n            parent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("rangeFromBig").toString()));
      out.write("');\r\n            document.f1.rangefrom.focus();\r\n            document.f1.rangefrom.select();\r\n            return false;\r\n         }\r\n       }\r\n      if(eval(index)>0)\r\n      { \r\n      \tif(eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
      out.print(languageId);
      out.write("\")))<= eval(parseFloat(parent.strToNumber(ranges[eval(index)-1]), \"");
      out.print(languageId);
      out.write("\" )))\r\n      \t{\r\n         \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("rangeFromSmall").toString()));
      // The discount check follows the same split as initializeState. Percent types must pass
      // isValidPercentage, and value types must be valid currency, not below 0 and at most 14
      // characters long. For any other type the discount field is not checked at all.
      out.write("');\r\n         \tdocument.f1.rangefrom.focus();\r\n        \tdocument.f1.rangefrom.select();\r\n        \treturn false;\r\n      \t}\r\n      }\r\n   \r\n  }\t \r\n  \r\n\t  // check in cell \"discount\"\r\n\t\r\n\t  if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t  {\r\n\t     if ( !isValidPercentage(trim(document.f1.discount.value),\"");
      out.print(languageId);
      out.write("\")) \r\n\t     {\r\n\t\t parent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("percentageInvalid").toString()));
      out.write("'); \r\n\t\t document.f1.discount.focus();\r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t     }\r\n\t  }\r\n\t  else if((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t    if(!parent.isValidCurrency(trim(document.f1.discount.value),fCurr,\"");
      out.print(languageId);
      out.write("\"))\r\n\t    {\r\n\t\t parent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("discountNotNumber").toString()));
      out.write("'); \r\n\t\t document.f1.discount.focus();\r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t    }\r\n\t    \r\n\t    if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
      out.print(languageId);
      out.write("\") <0)\r\n\t    {\r\n\t\t parent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("discountNotNumber").toString()));
      out.write("'); \r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t    }\r\n\t    \r\n\t   if((parent.currencyToNumber(trim(document.f1.discount.value), \"");
      out.print(languageId);
      out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(rlPromoRangeNLS.get("currencyTooLong").toString()));
      // formatRanges pairs each start with its discount and first gives every row the sentinel
      // upper bound printed below. Each row except the last then ends one step below the next
      // start. The step is 1 for every type except OrderLevelPercentDiscount, where it is one unit
      // of the currency's smallest fraction, 1/10^minFrac. For example, quantity ranges [1,5,10]
      // give rows 1–4, 5–9 and 10 with the sentinel; with minFrac 2, an order-level start of 5.00
      // gives a previous row ending at 4.99.
      out.write("');\r\n\t   \tdocument.f1.discount.focus();\r\n\t   \tdocument.f1.discount.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t  }\r\n  return true;\r\n}   \r\n\r\n//format the ranges in the frame, convert to from and to object \r\nfunction formatRanges(ranges,values)\r\n{  \r\n  var aRangeDisplay = new Array();\r\n     \r\n  for(var i=0;i<ranges.length;i++) {\r\n    var aRange=new Object;\r\n    aRange.rangeFrom = ranges[i];\r\n    aRange.rangeTo = ");
      // Marks an open-ended top range; the table script compares rangeTo against the same literal
      // to show the andUp label instead of a number.
      out.print("999999999999999.99999");
      out.write(";\r\n    aRange.discount= values[i];\r\n    aRangeDisplay[i]=aRange;   \t\r\n  }\r\n  \r\n  //format RangeTo\r\n  var increValue= 1;      \r\n  if ( whichDiscountType == \"OrderLevelPercentDiscount\" ) \r\n    increValue = 1 / Math.pow(10,parent.numericInfo[fCurr][\"");
      out.print(languageId);
      out.write("\"][\"currency\"][\"minFrac\"]);    \r\n  if(ranges.length>1)      \r\n    for(var i=0; i<ranges.length-1;i++)\r\n       aRangeDisplay[i].rangeTo=eval(parseFloat(aRangeDisplay[i+1].rangeFrom) - parseFloat(increValue)); \r\n  \r\n  return aRangeDisplay;\r\n}\r\n\r\n</script>\r\n<h1>");
      out.print(rlPromoRangeNLS.get("RLModifyRangeWindowTitle"));
      out.write("</h1>\r\n\t   <p>");
      out.print(rlPromoRangeNLS.get("rangeToMsg"));
      // Form f1 holds the two inputs that initializeState fills and that validatePanelData and
      // savePanelData read by the names rangefrom and discount.
      out.write("</p>\r\n   <form name=\"f1\" id=\"f1\">\r\n     ");
      out.print(rlPromoRangeNLS.get("prodPromoRangeFrom"));
      out.write("<script language=\"JavaScript\">discountType()\r\n</script>\r\n     <br />\r\n     <input type='text' name='rangefrom' value=\"\" size=\"10\" maxlength=\"18\" id=\"WC_RLProdPromoRanges_Modify_FormInput_rangefrom_In_f1_1\" /><br /><br />\r\n\t<script language=\"JavaScript\">\r\n\t   if(whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t   {\r\n\t      document.write('");
      out.print( UIUtil.toJavaScript((String)rlPromoRangeNLS.get("discountInPercent")) );
      out.write(" ')\r\n\t   }\r\n\t   else if((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t   {\r\n\t      document.write('");
      out.print( UIUtil.toJavaScript((String)rlPromoRangeNLS.get("discountRate")) );
      out.write("');\r\n\t      document.write(\"(\"+fCurr+\")\");\r\n\t   }\r\n   \t\r\n\t\r\n</script>\r\n\t <br />\r\n    <input type='text' name='discount' value=\"\" size=\"10\" id=\"WC_RLProdPromoRanges_Modify_FormInput_discount_In_f1_1\" /><br /><br />\r\n\r\n   </form>\r\n <p>");
      out.print(rlPromoRangeNLS.get("currentRange"));
      // The read-only table of current ranges is built in the browser from the same shared arrays,
      // so it reflects the state before this edit is saved.
      out.write("</p>\r\n<form name=\"rangeForm\" id=\"rangeForm\">\r\n<table cellpadding=\"1\" cellspacing=\"0\" border=\"0\" width=\"60%\" bgcolor=\"#6D6D7C\">\r\n<tr>\r\n<td>\r\n<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" summary='");
      out.print(rlPromoRangeNLS.get("discountRangeTblMsg"));
      out.write("'>\r\n<tr>\r\n   <th width=\"20%\" id=\"t1\" class=\"list_header\" nowrap=\"nowrap\">\r\n\t\t");
      out.print(rlPromoRangeNLS.get("prodPromoRangeFrom"));
      out.write("\r\n   \t\t<script language=\"JavaScript\">discountType()\r\n\t\t</script>\r\n   </th>\r\n   <th width=\"20%\" id=\"t2\" class=\"list_header\" nowrap=\"nowrap\">\r\n\t\t");
      out.print(rlPromoRangeNLS.get("prodPromoRangeTo"));
      out.write("\r\n   \t\t<script language=\"JavaScript\">discountType()\r\n\t\t</script>\r\n   </th>\r\n\r\n   <script language=\"JavaScript\">\r\n  if ((whichDiscountType == \"ItemLevelPercentDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\") || (whichDiscountType == \"CategoryLevelPercentDiscount\"))\r\n   {\r\n      document.write('<th width=\"20%\" id=\"t3\" class=\"list_header\" nowrap=\"nowrap\">'+'");
      out.print(UIUtil.toJavaScript((String)rlPromoRangeNLS.get("discountInPercent")));
      out.write("');\r\n      document.write('</th>');\r\n   }\r\n   else if((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n   {\r\n      document.write('<th width=\"20%\" id=\"t3\" class=\"list_header\" nowrap=\"nowrap\">'+'");
      out.print(UIUtil.toJavaScript((String)rlPromoRangeNLS.get("discountRate")));
      // A row is written only when its upper bound is above 0, so with quantity ranges [0,1] the
      // first row (0 to 0) is left out. Row classes alternate between list_row1 and list_row2 over
      // the rows actually written.
      out.write("');\r\n      document.write(\"(\"+fCurr+\")\");\r\n      document.write('</th>')\r\n   }\r\n       \r\n   \r\n</script>\r\n</tr>\r\n\r\n<script>\r\n  newRange = formatRanges(ranges,values);\r\n\r\n   if(newRange.length>0)\r\n   {\r\n      var classId = \"list_row1\";\r\n\r\n      for (var i=0; i < newRange.length; i++)\r\n      if(eval(newRange[i].rangeTo)>0)      \r\n      {\r\n         document.writeln('<tr class='+classId+'>');\r\n         document.writeln('<td headers=\"t1\" class=\"list_info1\">'  + showFormatRange(newRange[i].rangeFrom)+ '</td>');\r\n         if(newRange[i].rangeTo==");
      out.print("999999999999999.99999");
      out.write(" ) \r\n              document.writeln('<td headers=\"t2\" class=\"list_info1\">'  + '");
      out.print(UIUtil.toJavaScript((String)rlPromoRangeNLS.get("andUp")));
      out.write("' + '</td>');\r\n         else\t \r\n              document.writeln('<td headers=\"t2\" class=\"list_info1\">'  + showFormatRange(newRange[i].rangeTo) + '</td>');\r\n         document.writeln('<td headers=\"t3\" class=\"list_info1\">' + showFormatDiscount(newRange[i].discount) + '</td>');\r\n         document.writeln('</tr>');\r\n\r\n         if (classId == \"list_row1\")\r\n            classId = \"list_row2\";\r\n         else\r\n            classId = \"list_row1\"\r\n         \r\n      }\r\n   }\r\n   \r\n   if(newRange.length==0)\r\n   \tdocument.write('<p>");
      // Shown in place of rows when the shared range array is empty; after that the script tells
      // the parent frame, through setContentFrameLoaded, that the content has loaded.
      out.print(UIUtil.toJavaScript((String)rlPromoRangeNLS.get("discountNoRanges")));
      out.write("</p>');\r\n\r\n   parent.setContentFrameLoaded(true);\r\n   \r\n\r\n</script>\r\n\r\n</table></td></tr></table></form></body>\r\n</html>\r\n\r\n");
	}
    } catch (Throwable t) {
      // Discards whatever is still buffered so that a half-written page is not sent ahead of the
      // error handling; handlePageException is called only when a page context exists.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
    	// Runs whether the page finished or threw, releasing any tags still on the stack and then
    	// returning the page context to the factory that issued it.
    	while (!tagStack.empty()) {
    		((Tag) tagStack.pop()).release();
    	}
    	if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
