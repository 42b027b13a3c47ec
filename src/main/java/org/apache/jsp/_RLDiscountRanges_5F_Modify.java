/*
 * Builds the HTML page for editing one entry of a list of discount ranges and their discounts. The
 * server side reads the request's CommandContext, localized strings and a stylesheet path, and
 * writes them into fixed markup and JavaScript. The browser script then works on state held by the
 * top frame: the range starts, the discount values, the index being edited, the range type and the
 * currency. It reads the entry at that index into the form and validates the user's input against
 * the neighbouring ranges. It writes the accepted numbers back with top.saveData and sends the
 * parent frame to the notebook view or the wizard view, depending on whether a calcodeId was
 * passed. The language id is printed into each client-side format and parse call, so numbers are
 * read and shown with that language's conventions.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Page servlet; the container calls _jspService once per request, and all the page's output comes
 * from that method.
 */
public class _RLDiscountRanges_5F_Modify extends HttpJspBase {
    static final String fHeader = "";

    /**
     * Static, so it is shared by every instance of this class; it is set once, after _jspx_init
     * has run.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the one-time initialization step does nothing beyond setting the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {
            // The flag is checked outside the lock and again inside it, so later requests skip
            // synchronization while two first requests cannot both run _jspx_init.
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
            // Opens the page without a session, with an 8192-character buffer that flushes itself
            // when full; the header changes made further down still reach the client only because
            // the earlier output is held in this buffer and the response is not yet committed.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            // Writes a fixed comment block and a doctype ahead of the html element.
            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<?xml version=\"1.0\"?>\r\n");
            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");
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
            // Replaces the ISO-8859-1 content type set when the page context was opened, so the
            // page is declared as UTF-8.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma","No-cache");
            out.write("\r\n");
            // A date value of 0 is the epoch, already in the past, so together with the two
            // no-cache headers the browser is told not to reuse a cached copy.
            response.setDateHeader("Expires",0);
            out.write("\r\n");
            response.setHeader("Cache-Control","no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
 // get the command context
    CommandContext cmdContext   = (CommandContext) request.getAttribute("CommandContext");
  // Without a CommandContext attribute the method returns after writing only the preamble and
  // blank lines, so the client gets no html body and no error.
  if (cmdContext == null) {
    return;
  }

  // If the language id were null, toString would throw, and the catch block would pass the
  // exception to handlePageException.
  Integer langId             = cmdContext.getLanguageId();
  String   strLangId         = langId.toString();
  //get the store id
  cmdContext.getStoreId();
  Locale locale = cmdContext.getLocale();
  EproUtil.isNonBlaze();
  // Every later nlsStrings.get(...).toString() call expects its key to be in this table; a missing
  // key throws a NullPointerException, which goes to the catch block.
  Hashtable nlsStrings = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", locale);
  String CSSFile = UIUtil.getCSSFile(locale);
  // Adds cache-control and expires meta tags and a stylesheet link built from the locale's CSS
  // file; it is printed into the head below.
  String headerHtml = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='" + CSSFile + "' type='text/css'>";
  out.write("\r\n");
  out.write("\r\n\r\n");
  // A null or empty calcodeId leaves the browser's calCodeId as null, which makes cancel and save
  // return to the wizard view rather than the notebook.
  String calId=request.getParameter("calcodeId");
  out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
 out.print(headerHtml);
  // The top frame must already hold RLDiscCurr, RLRangeType, RLDiscountRanges, RLDiscountValues
  // and RLModifyRangeIndex, set by whichever page opened this one; ranges and values are edited in
  // place at the index.
  out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\nvar calCodeId = null;\r\n//global var to get the selected currency\r\nvar fCurr=top.getData(\"RLDiscCurr\");\r\nvar newRange= new Array();\r\nvar whichDiscountType = top.getData(\"RLRangeType\");\r\nvar ranges=top.getData(\"RLDiscountRanges\");\r\nvar values=top.getData(\"RLDiscountValues\");\r\nvar index=top.getData(\"RLModifyRangeIndex\");\r\n\r\n</script>\r\n\r\n");
 // The null check comes first, so equals is never called on a null parameter; both null and the
 // empty string skip the block.
 if(calId!=null && !calId.equals("")) {
  // the request parameter is emitted as an escaped JavaScript string literal
  out.write("\r\n<script language=\"JavaScript\">\r\n\tcalCodeId = '");
out.print(UIUtil.toJavaScript(calId));
  out.write("';\r\n\r\n</script>\r\n");
};
  // initializeState runs on body load and fills both fields from ranges[index] and values[index].
  // The two order-level types show the start as currency, and every other type shows it as a
  // number with 0 decimals. The discount field is filled only for the two order-level types and
  // stays empty otherwise.
  out.write("\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();\">\r\n\r\n<script language=\"JavaScript\">\r\n//////////////////////////////////////////////////////////\r\n// Load data and initialize the data from state of info\r\n//////////////////////////////////////////////////////////\r\nfunction initializeState()\r\n{   \r\n  // init\r\n  var modifyEntryOfRangeFrom    = ranges[index];\r\n  \r\n  var modifyEntryOfRangeDiscount= values[index];\r\n  \r\n  \r\n  // add them to GUI\r\n  if ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\")) \r\n  {\r\n  \tdocument.f1.rangefrom.value= parent.numberToCurrency(modifyEntryOfRangeFrom.toString(),fCurr,\"");
  out.print(strLangId );
  out.write("\");\r\n  }\r\n  else\r\n  \tdocument.f1.rangefrom.value= parent.numberToStr(modifyEntryOfRangeFrom.toString(),\"");
  out.print(strLangId );
  out.write("\",0);\r\n  \r\n  if(whichDiscountType == \"OrderLevelPercentDiscount\")\r\n  {\r\n  \t//percent discount\r\n     document.f1.discount.value = parent.numberToStr(modifyEntryOfRangeDiscount.toString(),\"");
  out.print(strLangId );
  out.write("\", 0);\r\n     \r\n  }\r\n  else if(whichDiscountType == \"OrderLevelValueDiscount\")\r\n  {\r\n       document.f1.discount.value = parent.numberToCurrency(modifyEntryOfRangeDiscount.toString(),fCurr,\"");
  out.print(strLangId );
  // discountType writes "(currency)" next to labels for the order-level types and the localized
  // byUnit text for any other type.
  out.write("\");\r\n  }\r\n  \r\n  document.f1.rangefrom.focus();\r\n  document.f1.rangefrom.select();\r\n  \r\n}\r\n\r\n\r\nfunction discountType()\r\n{\r\n  if((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n    document.write(\"(\"+fCurr+\")\");\r\n  else\r\n    document.write('");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("byUnit")) );
  // savePanelData changes nothing unless validatePanelData returns true. It stores the start as a
  // currency amount or an integer, stores a percent discount as an integer and a value discount as
  // a currency amount, and leaves values[index] as it is for any other type. It saves both arrays
  // to the top frame before changing location.
  out.write("');\r\n}\r\n\r\nfunction cancelAction()\r\n{\r\n\tif( calCodeId != null && calCodeId != '')\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&startingPage=RLDiscountWizardRanges&calcodeId=\"+calCodeId);\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLPromotionWizard&startingPage=RLDiscountWizardRanges\");\r\n\t}\r\n}\r\n\r\n////////////////////////////////////////////////////////////\r\n// Add new range to the state of info\r\n////////////////////////////////////////////////////////////\r\nfunction savePanelData() \r\n{  \r\nif(validatePanelData())\r\n{\r\n  if ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n  { \r\n\tranges[index] = parent.currencyToNumber(trim(document.f1.rangefrom.value),fCurr,\"");
  out.print(strLangId );
  out.write("\");\r\n  }\r\n  else\r\n  {\r\n  // quantity\r\n  ranges[index] = parent.strToInteger(trim(document.f1.rangefrom.value),\"");
  out.print(strLangId );
  out.write("\");\r\n  }\r\n  if(whichDiscountType == \"OrderLevelPercentDiscount\")\r\n  {\r\n  \t//percent discount\r\n  \tvalues[index] = parent.strToInteger(trim(document.f1.discount.value),\"");
  out.print(strLangId );
  out.write("\");\r\n  }\r\n  else if(whichDiscountType == \"OrderLevelValueDiscount\")\r\n  {\r\n  \t//currency discount\r\n  \tvalues[index] = parent.currencyToNumber(trim(document.f1.discount.value),fCurr,\"");
  out.print(strLangId );
  // showFormatRange and showFormatDiscount are the display formatters for the table rows; any type
  // other than percent shows its discount as currency.
  out.write("\");\r\n  }\t\r\n  top.saveData(ranges,\"RLDiscountRanges\");\r\n  top.saveData(values,\"RLDiscountValues\");\r\n\r\n\tif( calCodeId != null && calCodeId != '')\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&startingPage=RLDiscountWizardRanges&calcodeId=\"+calCodeId);\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLPromotionWizard&startingPage=RLDiscountWizardRanges\");\r\n\t}\r\n\t\t\r\n  }\r\n}\r\n\r\nfunction showFormatRange(range){\r\n  if ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\")) {\r\n\t// this is a $ value\r\n  \treturn parent.numberToCurrency(range.toString(),fCurr,\"");
  out.print(strLangId );
  out.write("\");\r\n  }\r\n  else{\r\n     // This may be the quantity\r\n\treturn parent.numberToStr(range.toString(),\"");
  out.print(strLangId );
  out.write("\",0);\t   \r\n  }\r\n}\r\n\r\nfunction showFormatDiscount(d){\r\n if (whichDiscountType == \"OrderLevelPercentDiscount\")\r\n      return parent.numberToStr(d.toString(),\"");
  out.print(strLangId );
  out.write("\",0);\r\n else\r\n      return parent.numberToCurrency(d.toString(),fCurr,\"");
  out.print(strLangId );
  // isValidPercentage accepts only integers from 0 to 100 inclusive; for example "100" passes and
  // "101" fails the upper-bound test.
  out.write("\");\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction validatePanelData() {\r\n  //check in cell \"range Start\"\r\n  if ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n  {\r\n  \t//this is a $ value range\r\n  \tif(!parent.isValidCurrency(trim(document.f1.rangefrom.value),fCurr,\"");
  out.print(strLangId );
  // Validation runs in a fixed order: the start's format, the start not negative, the start's
  // length, its order against its neighbours, and then the discount. The first failure shows an
  // alert, puts the cursor in the field and returns false, so later checks do not run.
  out.write("\"))\r\n  \t{\r\n        // range from must be a currency value\r\n   \t  parent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("rangeFromNotNumber").toString()));
  out.write("');\r\n   \t  document.f1.rangefrom.focus();\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n    }\r\n     \r\n    if(parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
  out.print(strLangId );
  out.write("\")<0)\r\n    {\r\n        // range from must >=0\r\n   \t  parent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("rangeFromNotNumber").toString()));
  out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n    }\r\n     \t\t\r\n    if((parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
  out.print(strLangId );
  // The parsed start is limited to 14 characters in its string form; for example 123456789012345
  // (15 digits) is rejected with the rangeTooLong text.
  out.write("\")).toString().length >14)\r\n    {\r\n   \tparent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("rangeTooLong").toString()));
  out.write("');\r\n   \tdocument.f1.rangefrom.focus();\r\n   \tdocument.f1.rangefrom.select();\r\n   \treturn false;\r\n    }\r\n  }  \r\n  else  \r\n  {\r\n  // If this is the quantity range\r\n     if ( !parent.isValidInteger(trim(document.f1.rangefrom.value), \"");
  out.print(strLangId );
  out.write("\"))\r\n     {\r\n        // range from must be a integer\r\n   \t  parent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("rangeFromNotNumber").toString()));
  out.write("');\r\n   \t  document.f1.rangefrom.focus();\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     }\r\n     \r\n     if(parent.strToInteger(trim(document.f1.rangefrom.value), \"");
  out.print(strLangId );
  out.write("\")< 0)\r\n     {\r\n   \t  parent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("rangeFromNotNumber").toString()));
  out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     }\r\n     \r\n   if((parent.strToInteger(trim(document.f1.rangefrom.value), \"");
  out.print(strLangId );
  out.write("\")).toString().length >14)\r\n   {\r\n   \tparent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("rangeTooLong").toString()));
  // These checks run only when more than one range exists. The new start must be strictly less
  // than the next entry's start and strictly greater than the previous one. With starts
  // [0,100,500] and index 1, 500 gives rangeFromBig, 0 gives rangeFromSmall and 250 passes; index
  // comes from top.getData and is converted with eval.
  out.write("');\r\n   \tdocument.f1.rangefrom.focus();\r\n   \tdocument.f1.rangefrom.select();\r\n   \treturn false;\r\n   }\r\n  }\r\n  \r\n  if(ranges.length>1)\r\n  {\r\n      if(eval(index)<ranges.length-1)\r\n      {\r\n         if(eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
  out.print(strLangId );
  out.write("\")))>= eval(parseFloat(parent.strToNumber(ranges[eval(index)+1]), \"");
  out.print(strLangId );
  out.write("\" )))\r\n         {\r\n            parent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("rangeFromBig").toString()));
  out.write("');\r\n            document.f1.rangefrom.focus();\r\n            document.f1.rangefrom.select();\r\n            return false;\r\n         }\r\n       }\r\n      if(eval(index)>0)\r\n      { \r\n      \tif(eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
  out.print(strLangId );
  out.write("\")))<= eval(parseFloat(parent.strToNumber(ranges[eval(index)-1]), \"");
  out.print(strLangId );
  out.write("\" )))\r\n      \t{\r\n         \tparent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("rangeFromSmall").toString()));
  // A percent discount must pass isValidPercentage. A value discount must be valid currency, not
  // negative, at most 14 characters long and no greater than the range start; for example a start
  // of 50 with a discount of 60 shows discountOverRange.
  out.write("');\r\n         \tdocument.f1.rangefrom.focus();\r\n        \tdocument.f1.rangefrom.select();\r\n        \treturn false;\r\n      \t}\r\n      }\r\n   \r\n  }\t \r\n  \r\n  \r\n  // check in cell \"discount\"\r\n\r\n  if (whichDiscountType == \"OrderLevelPercentDiscount\")\r\n  {\r\n     if ( !isValidPercentage(trim(document.f1.discount.value),\"");
  out.print(strLangId );
  out.write("\")) \r\n     {\r\n\t parent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("percentageInvalid").toString()));
  out.write("'); \r\n\t document.f1.discount.focus();\r\n\t document.f1.discount.select();\r\n\t return false;\r\n     }\r\n  }\r\n  else if(whichDiscountType == \"OrderLevelValueDiscount\")\r\n  {\r\n    if(!parent.isValidCurrency(trim(document.f1.discount.value),fCurr,\"");
  out.print(strLangId );
  out.write("\"))\r\n    {\r\n\t parent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("discountNotNumber").toString()));
  out.write("'); \r\n\t document.f1.discount.focus();\r\n\t document.f1.discount.select();\r\n\t return false;\r\n    }\r\n    \r\n    if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
  out.print(strLangId );
  out.write("\") <0)\r\n    {\r\n\t parent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("discountNotNumber").toString()));
  out.write("'); \r\n\t document.f1.discount.select();\r\n\t return false;\r\n    }\r\n    \r\n   if((parent.currencyToNumber(trim(document.f1.discount.value), \"");
  out.print(strLangId );
  out.write("\")).toString().length >14)\r\n   {\r\n   \tparent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("currencyTooLong").toString()));
  out.write("');\r\n   \tdocument.f1.discount.focus();\r\n   \tdocument.f1.discount.select();\r\n   \treturn false;\r\n   }\r\n   \r\n   if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
  out.print(strLangId );
  out.write("\")>eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
  out.print(strLangId );
  out.write("\"))))\r\n   {\r\n    parent.alertDialog('");
  out.print(UIUtil.toJavaScript(nlsStrings.get("discountOverRange").toString()));
  // formatRanges pairs each start with its discount and gives every entry the fixed placeholder
  // end value; the last entry keeps that placeholder, which the table shows as the andUp text.
  out.write("');\r\n   \tdocument.f1.discount.focus();\r\n   \tdocument.f1.discount.select();\r\n   \treturn false;\r\n   }\r\n  }\r\n  return true;\r\n}   \r\n\r\n//format the ranges in the frame, convert to from and to object \r\nfunction formatRanges(ranges,values)\r\n{  \r\n  var aRangeDisplay = new Array();\r\n     \r\n  for(var i=0;i<ranges.length;i++) {\r\n    var aRange=new Object;\r\n    aRange.rangeFrom = ranges[i];\r\n    aRange.rangeTo = ");
  out.print( "999999999999999.99999" );
  // Each end except the last becomes the next start minus increValue. That step is 1, or for
  // percent discounts 1/10^minFrac from the currency's numeric info: with minFrac 2 and starts
  // [0,100], the first range ends at 99.99.
  out.write(";\r\n    aRange.discount= values[i];\r\n    aRangeDisplay[i]=aRange;   \t\r\n  }\r\n  \r\n  //format RangeTo\r\n  var increValue= 1;      \r\n  if ( whichDiscountType == \"OrderLevelPercentDiscount\" ) {\r\n    // increValue = 1 / Math.pow(10,parent.numericInfo[fCurr][\"");
  out.print(strLangId );
  out.write("\"][\"currency\"][\"minFrac\"]);    \r\n    var ninfo = parent.getNumericInfo(fCurr,\"");
  out.print(strLangId );
  // Localized texts written between tags go out as they are; texts that go into JavaScript string
  // literals pass through UIUtil.toJavaScript first.
  out.write("\");\r\n    increValue = 1 / Math.pow(10,ninfo[\"minFrac\"]);    \r\n  }\r\n  if(ranges.length>1)      \r\n    for(var i=0; i<ranges.length-1;i++)\r\n       aRangeDisplay[i].rangeTo=eval(parseFloat(aRangeDisplay[i+1].rangeFrom) - parseFloat(increValue)); \r\n  \r\n  return aRangeDisplay;\r\n}\r\n\r\n</script>\r\n<h1>");
  out.print(nlsStrings.get("RLModifyRangeWindowTitle") );
  out.write("</h1>\r\n\t   <p>");
  out.print(nlsStrings.get("rangeToMsg") );
  out.write("</p>\r\n   <form name=\"f1\" id=\"f1\">\r\n     ");
  out.print(nlsStrings.get("discountRangeFrom") );
  // The range input holds at most 21 characters, and the discount input below sets no maximum
  // length.
  out.write("<script language=\"JavaScript\">discountType()\r\n</script>\r\n     <br /><label class=\"hidden-label\" for=\"WC_RLDiscountRanges_Modify_FormInput_rangefrom_In_f1_1\"></label>\r\n     <input type=\"text\" name='rangefrom' value=\"\" size=\"10\" maxlength=\"21\" id=\"WC_RLDiscountRanges_Modify_FormInput_rangefrom_In_f1_1\" /><br /><br />\r\n\t<script language=\"JavaScript\">\r\n   if(whichDiscountType == \"OrderLevelPercentDiscount\")\r\n   {\r\n      document.write('");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("discountInPercent")) );
  out.write(" ')\r\n   }\r\n   else if(whichDiscountType == \"OrderLevelValueDiscount\")\r\n   {\r\n      document.write('");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("discountRate")) );
  out.write("');\r\n      document.write(\"(\"+fCurr+\")\");\r\n   }\r\n\t\r\n</script>\r\n\t <br /><label class=\"hidden-label\" for=\"WC_RLDiscountRanges_Modify_FormInput_discount_In_f1_1\"></label>\r\n    <input type=\"text\" name='discount' value=\"\" size=\"10\" id=\"WC_RLDiscountRanges_Modify_FormInput_discount_In_f1_1\" /><br /><br />\r\n\r\n   </form>\r\n <p>");
  out.print(nlsStrings.get("currentRange") );
  out.write("</p>\r\n<form name=\"rangeForm\" id=\"rangeForm\">\r\n<table cellpadding=\"1\" cellspacing=\"0\" border=\"0\" width=\"60%\" bgcolor=\"#6D6D7C\">\r\n<tr>\r\n<td>\r\n<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" summary='");
  out.print(nlsStrings.get("discountRangeTblMsg") );
  out.write("'>\r\n<tr>\r\n   <th width=\"20%\" id=\"t1\" class=\"list_header\" nowrap=\"nowrap\">\r\n\t\t");
  out.print(nlsStrings.get("discountRangeFrom") );
  out.write("\r\n   \t\t<script language=\"JavaScript\">discountType()\r\n\t\t</script>\r\n   </th>\r\n   <th width=\"20%\" id=\"t2\" class=\"list_header\" nowrap=\"nowrap\">\r\n\t\t");
  out.print(nlsStrings.get("discountRangeTo") );
  // The third header column, for the discount, is written only for the two order-level types, so
  // other types show a two-column table.
  out.write("\r\n   \t\t<script language=\"JavaScript\">discountType()\r\n\t\t</script>\r\n   </th>\r\n\r\n   <script language=\"JavaScript\">\r\n  if (whichDiscountType == \"OrderLevelPercentDiscount\")\r\n   {\r\n      document.write('<th width=\"20%\" id=\"t3\" class=\"list_header\" nowrap=\"nowrap\">'+'");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("discountInPercent")) );
  out.write("');\r\n      document.write('</th>')\r\n   }\r\n   else if(whichDiscountType == \"OrderLevelValueDiscount\")\r\n   {\r\n      document.write('<th width=\"20%\" id=\"t3\" class=\"list_header\" nowrap=\"nowrap\">'+'");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("discountRate")) );
  // Rows are written only where the end value is greater than 0, with row classes alternating
  // between list_row1 and list_row2. Starts of [0,1] with a step of 1 give the first entry an end
  // of 0, so it is not listed, while a single range starting at 0 keeps the placeholder and is
  // shown as "and up".
  out.write("');\r\n      document.write(\"(\"+fCurr+\")\");\r\n      document.write('</th>')\r\n   }\r\n       \r\n   \r\n</script>\r\n</tr>\r\n\r\n<script>\r\n  newRange = formatRanges(ranges,values);\r\n\r\n   if(newRange.length>0)\r\n   {\r\n      var classId = \"list_row1\";\r\n\r\n      for (var i=0; i < newRange.length; i++)\r\n      if(eval(newRange[i].rangeTo)>0)      \r\n      {\r\n         document.writeln('<tr class='+classId+'>');\r\n         document.writeln('<td headers=\"t1\" class=\"list_info1\">'  + showFormatRange(newRange[i].rangeFrom)+ '</td>');\r\n         if(newRange[i].rangeTo==");
  out.print("999999999999999.99999" );
  out.write(" ) \r\n              document.writeln('<td headers=\"t2\" class=\"list_info1\">'  + '");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("andUp")) );
  out.write("' + '</td>');\r\n         else\t \r\n              document.writeln('<td headers=\"t2\" class=\"list_info1\">'  + showFormatRange(newRange[i].rangeTo) + '</td>');\r\n         document.writeln('<td headers=\"t3\"class=\"list_info1\">' + showFormatDiscount(newRange[i].discount) + '</td>');\r\n         document.writeln('</tr>');\r\n\r\n         if (classId == \"list_row1\")\r\n            classId = \"list_row2\";\r\n         else\r\n            classId = \"list_row1\"\r\n         \r\n      }\r\n   }\r\n   \r\n   if(newRange.length=0)\r\n   \tdocument.write('<p>");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("discountNoRanges")) );
  // After the table script has run, the parent frame is told that the content frame has finished
  // loading.
  out.write("</p>');\r\n\r\n   parent.setContentFrameLoaded(true);\r\n   \r\n\r\n</script>\r\n\r\n</table></td></tr></table></form></body>\r\n</html>\r\n\r\n");
        } catch (Throwable t) {
            // On any error, buffered page output is dropped if there is a buffer, and the error
            // goes to the page context's handler.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success, on error and on the early return, so the page context obtained
            // above is always released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
