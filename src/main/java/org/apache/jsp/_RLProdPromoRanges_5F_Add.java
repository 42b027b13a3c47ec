/*
 * Renders the dialog for adding one discount range to a promotion, but only when the request
 * carries a CommandContext; that context supplies the language id, locale and localized message
 * table. The page's embedded script reads the parallel ranges and values arrays, currency and
 * discount type from the top frame's store with top.getData. It validates the new 'range from' and
 * discount entries and appends them as a pair. It then sorts the pairs by range, writes both
 * arrays back with top.saveData and reloads either the wizard or the notebook page. The same
 * arrays drive the table of existing ranges drawn when the page loads.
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

/**
 * Servlet for this page; all output is produced per request in _jspService, and the class holds no
 * per-request state in fields.
 */
public class _RLProdPromoRanges_5F_Add extends HttpJspBase {
    static final String fHeader = "";
    /**
     * Static flag tested before and after taking the instance lock in _jspService, so concurrent
     * first requests on one instance run _jspx_init at most once.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty hook run once by the guarded block in _jspService; the page has nothing to prepare.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole page in one pass: fixed markup, response headers, then markup and script
     * whose localized strings, language id and optional calcodeId are spliced in. Any Throwable
     * clears the buffer and goes to handlePageException, and the finally block always returns the
     * page context to the factory.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	JspFactory factory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	Object page = this;


	// Tag handlers pushed here are popped and released in the finally block; nothing in this page
	// pushes one, so it stays empty.
	Stack<Tag> _jspx_iState = new Stack<Tag>();
	try {
	    if (!_jspx_inited) {
		synchronized (this) {
		    // Second check inside the lock: a thread that waited on the lock sees the flag already
		    // set and skips init.
		    if (!_jspx_inited) {
			_jspx_init();
			_jspx_inited = true;
		    }
		}
	    }
	    factory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // No error page URL, no session, an 8192-byte buffer and autoflush on; the writer obtained
	    // next writes into that buffer.
	    pageContext = factory.getPageContext(this, request, response, "", false, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    out = pageContext.getOut();

	    // Opens the document with a comment block and the XHTML 1.0 Transitional doctype.
	    out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
	    // The later of the two content-type calls, declaring the page as UTF-8 for the localized
	    // strings written below.
	    response.setContentType("text/html;charset=UTF-8");
	    out.write("\r\n");
	    response.setHeader("Pragma","No-cache");
	    out.write("\r\n");
	    response.setDateHeader("Expires",0);
	    out.write("\r\n");
	    response.setHeader("Cache-Control","no-cache");
	    out.write("\r\n");
	    out.write("\r\n\r\n");

	// Without a CommandContext attribute the whole if-block is skipped, and the response carries
	// only the header markup written above.
	CommandContext fCmdContext = (CommandContext)request.getAttribute("CommandContext");
	if (fCmdContext != null) {
		// Written into the script as a quoted string argument for every parse, validate and format
		// call, so numbers are read and shown in the user's language format.
		String fLanguageId = fCmdContext.getLanguageId().toString();
		Integer fStoreId = fCmdContext.getStoreId();
		Locale fLocale = fCmdContext.getLocale();		
		boolean fEsite= EproUtil.isNonBlaze();	
		// locale and resources
	    Hashtable	fResources = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", fLocale);

		// Adds no-cache meta tags and the stylesheet chosen for the locale; printed into the head
		// below.
		String fMetaHeader = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='" + UIUtil.getCSSFile(fLocale) + "' type='text/css'>";
	    out.write("\r\n");
	    out.write("\r\n\r\n");
	    
	// Present when an existing promotion is being edited; the script then returns to the notebook
	// view with this id. When it is missing, empty or not a plain integer, calCodeId stays null
	// and the script returns to the wizard view.
	String fcalcodeid = request.getParameter("calcodeId"); 
	out.write("\r\n\r\n");
	out.write("<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
out.write("<title>");
// The same localized title string is reused as the page heading further down.
out.print(fResources.get("RLAddRangeWindowTitle"));
out.write("</title>\r\n");
out.write("<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n\r\n");
out.print(fMetaHeader);
out.write(" \r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n");
// Script globals: ranges[i] is a lower bound and values[i] is the discount applied from that bound
// on. Both arrays are shared through top, so edits made here are seen by the ranges page after the
// reload.
out.write("<script>\r\nvar calCodeId = null;\r\nvar fCurr=top.getData(\"RLDiscCurr\");\r\nvar newRange= new Array();\r\nvar whichDiscountType = top.getData(\"RLRangeType\");\r\nvar ranges=top.getData(\"RLDiscountRanges\");\r\nvar values=top.getData(\"RLDiscountValues\");\r\n</script>\r\n\r\n");
 // the id is written into script unquoted, so only a plain number is accepted
 if(fcalcodeid != null && !fcalcodeid.equals("") && fcalcodeid.matches("-?\\d+")) { 
out.write("\r\n");
// Emitted unquoted, so the script value is a number; cancelAction and savePanelData test it
// against null and '' to pick the return page.
out.write("<script language=\"JavaScript\">\r\n\tcalCodeId = ");
out.print(fcalcodeid);
out.write(";\r\n\r\n</script>\r\n");

	}
	out.write("\r\n\r\n</head>\r\n");
// Focusing rangefrom on load puts the cursor in the first field of form f1.
out.write("<body class=\"content\" onload=\"document.f1.rangefrom.focus();\">\r\n");
out.write("<script>\r\n");
// discountType writes the localized unit suffix after a label for the item-, product- and
// category-level types it lists, which count ranges in units; the order-level types get no suffix.
out.write("//global var to get the selected currency\r\n\r\nfunction discountType()\r\n{\r\n\t  if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\")) {\r\n");
out.write("\t  // var whichDiscountType = parent.parent.get(\"");
out.print("rlPromotionType");
out.write("\");\r\n");
out.write("\t  document.write('");
out.print(UIUtil.toJavaScript((String)fResources.get("byUnit")));
out.write("');\r\n");
// savePanelData does nothing unless validatePanelData passes. It then parses the range by type,
// parses the discount, stores the pair, sorts, saves and navigates away. cancelAction makes the
// same wizard or notebook choice but leaves the arrays untouched.
out.write("\t  }    \r\n}\r\n\r\n\r\nfunction cancelAction()\r\n{\r\n\tif( calCodeId == null || calCodeId == '')\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLPromotionWizard&startingPage=RLProdPromoWizardRanges\");\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&startingPage=RLProdPromoWizardRanges&calcodeId=\"+calCodeId);\r\n\t}\r\n}\r\n////////////////////////////////////////////////////////////\r\n// Add new range to the state of info\r\n////////////////////////////////////////////////////////////\r\nfunction savePanelData() \r\n{     \r\n var addedRange=0;\r\n var addedValue=0;\r\n if(validatePanelData())\r\n {\r\n\t  if((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") ||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n");
// Quantity ranges are read as integers in the page's language format.
out.write("\t  addedRange = parent.strToInteger(trim(document.f1.rangefrom.value),\"");
out.print(fLanguageId);
out.write("\");\t\r\n");
out.write("\t\t}\r\n\t  else\r\n\t  {\r\n\t  // could be order level\r\n");
// Remaining types, such as the order-level ones, treat the range as a money amount in the currency
// fCurr.
out.write("\t  addedRange = parent.currencyToNumber(trim(document.f1.rangefrom.value),fCurr,\"");
out.print(fLanguageId);
out.write("\");\r\n");
out.write("\t  }\r\n\t\r\n\t  if(whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t  {\r\n\t  \t//percent discount\r\n");
// Percent discounts are read as plain numbers; the validation step has already limited them to
// whole values from 0 to 100.
out.write("\t  \taddedValue=parent.strToNumber(trim(document.f1.discount.value),\"");
out.print(fLanguageId);
out.write("\");\r\n\t  \r\n\t  }\r\n\t  else if((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\")  || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t  \t//currency discount\r\n");
// Value discounts are read as amounts in fCurr.
out.write("\t  \taddedValue = parent.currencyToNumber(trim(document.f1.discount.value),fCurr,\"");
out.print(fLanguageId);
// An empty table gets a 0 range with discount 0 first when the new bound is above 0, so coverage
// starts at zero. For example, adding 5 at 10 to empty arrays gives ranges [0,5] and values
// [0,10]. The nested loop swaps out-of-order ranges and moves values with them, so pairs stay
// aligned; [0,10,5] with [0,8,6] becomes [0,5,10] with [0,6,8].
out.write("\");\r\n\t  }\r\n  \r\n  if((ranges.length==0)&&(eval(addedRange)>0))\r\n   {\r\n    ranges[0]=0;\r\n    values[0]=0;\r\n  }\r\n  \r\n   ranges[ranges.length]=addedRange;\r\n   values[values.length]=addedValue;\r\n   \r\n   //sorting\r\n  for(var i=0;i<ranges.length-1;i++)\r\n     for(var j=i+1;j<ranges.length;j++)\r\n      if(eval(ranges[i])>eval(ranges[j]))\r\n      {\r\n      var temp=ranges[j];\r\n      ranges[j]=ranges[i];\r\n      ranges[i]=temp;\r\n        \r\n      temp=values[j];\r\n      values[j]=values[i];\r\n      values[i]=temp;\r\n      } \r\n  \r\n\ttop.saveData(ranges,\"RLDiscountRanges\");\r\n\ttop.saveData(values,\"RLDiscountValues\");\r\n\tif( calCodeId == null || calCodeId == '')\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLPromotionWizard&startingPage=RLProdPromoWizardRanges\");\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&startingPage=RLProdPromoWizardRanges&calcodeId=\"+calCodeId);\r\n\t}\r\n  }\r\n}\r\n\r\nfunction showFormatRange(range){\r\n\t  if((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\")  || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n");
// Quantity bounds are shown with 0 decimal places.
out.write("\t\treturn parent.numberToStr(range.toString(),\"");
out.print(fLanguageId);
out.write("\",0);\r\n");
out.write("\t\t   // This is the quantity\r\n\t\t}\r\n\t  else {\r\n\t  // this may be a value\r\n");
// Money bounds are formatted as currency in fCurr.
out.write("\t  return parent.numberToCurrency(range.toString(),fCurr,\"");
out.print(fLanguageId);
out.write("\");\r\n\t  }\r\n}\r\n\r\nfunction showFormatDiscount(d){\r\n\t if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n");
// Percent discounts are shown with 0 decimal places; every other type is shown as currency.
out.write("\t      return parent.numberToStr(d.toString(),\"");
out.print(fLanguageId);
out.write("\",0);\r\n\t else\r\n");
out.write("\t      return parent.numberToCurrency(d.toString(),fCurr,\"");
out.print(fLanguageId);
// isValidPercentage accepts only integers from 0 to 100 inclusive: "100" passes, "101" and "12.5"
// fail. validatePanelData first rebuilds newRange for the duplicate check and then validates
// rangefrom according to the discount type. For the order-level types the bound must be a valid
// currency amount in fCurr.
out.write("\");\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction validatePanelData() {\r\n\r\n  // check for value of 'range from', the value of range from should be larger than\r\n  // the value of range to in the previous range (row)\r\n  newRange = formatRanges(ranges,values);\r\n\t  if ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n\t  {\r\n\t  \t//this is a $ value range\r\n\t  \tif(!parent.isValidCurrency(trim(document.f1.rangefrom.value),fCurr,\"");
out.print(fLanguageId);
out.write("\"))\r\n\t  \t{\r\n\t        // range from must be a currency value\r\n\t   \t  parent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("rangeFromNotNumber").toString()));
// Rejects a negative amount with the same message used for a non-number.
out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     \t}\r\n\t     \t\r\n\t     \tif(parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
out.print(fLanguageId);
out.write("\")<0)\r\n\t     \t{\r\n\t        // range from must >=0\r\n\t   \t  parent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("rangeFromNotNumber").toString()));
// Rejects an amount whose numeric string form is over 14 characters; 123456789012345 (15 digits)
// fails. This matches the input's maxlength of 14.
out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     \t}\r\n\t    if((parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
out.print(fLanguageId);
out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("rangeTooLong").toString()));
// Quantity-based types require an integer 'range from' in the language format.
out.write("');\r\n\t   \tdocument.f1.rangefrom.focus();\r\n\t   \tdocument.f1.rangefrom.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t  }\r\n\t  else if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t\t   // If this is the quantity range\r\n\t\r\n\t     if ( !parent.isValidInteger(trim(document.f1.rangefrom.value), \"");
out.print(fLanguageId);
out.write("\"))\r\n\t     {\r\n\t        // range from must be a integer\r\n\t   \t  parent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("rangeFromNotNumber").toString()));
// Negative quantities are rejected.
out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     }\r\n\t     \r\n\t     if(parent.strToInteger(trim(document.f1.rangefrom.value), \"");
out.print(fLanguageId);
out.write("\")< 0)\r\n\t     {\r\n\t   \t  parent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("rangeFromNotNumber").toString()));
// The same 14-character limit applied to the integer form.
out.write("');\r\n\t   \t  document.f1.rangefrom.select();\r\n\t   \t  return false;\r\n\t     }\r\n\t     \r\n\t   if((parent.strToInteger(trim(document.f1.rangefrom.value), \"");
out.print(fLanguageId);
out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("rangeTooLong").toString()));
// Rejects a bound equal to any existing rangeFrom. With ranges [0,5], entering 5 alerts; entering
// 0 also alerts because of the seeded 0 row.
out.write("');\r\n\t   \tdocument.f1.rangefrom.focus();\r\n\t   \tdocument.f1.rangefrom.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t  }\r\n\t \r\n  for(var i=0;i<newRange.length;i++)\r\n  {\r\n  \r\n  \tif(eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
out.print(fLanguageId);
out.write("\")))\r\n  \t==newRange[i].rangeFrom){\r\n  \t\tparent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("rangeFromSame").toString()));
// Percent types check the discount with isValidPercentage.
out.write("');\r\n  \t\tdocument.f1.rangefrom.select();\r\n\t  return false;\r\n  \t}\r\n  }\r\n  \r\n\t  // check in cell \"discount\"\r\n\t  if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t  {\r\n\t    if ( !isValidPercentage(trim(document.f1.discount.value),\"");
out.print(fLanguageId);
out.write("\")) \r\n\t      {\r\n\t\t parent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("percentageInvalid").toString()));
// Value types require a valid currency amount in fCurr, followed by a non-negative check and the
// 14-character check.
out.write("'); \r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t     }\r\n\t  }\r\n\t  else if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t  {\r\n\t    if(!parent.isValidCurrency(trim(document.f1.discount.value),fCurr,\"");
out.print(fLanguageId);
out.write("\"))\r\n\t    {\r\n\t\t parent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("discountNotNumber").toString()));
out.write("'); \r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t    \t\r\n\t    }\r\n\t    \r\n\t    if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
out.print(fLanguageId);
out.write("\") <0)\r\n\t    {\r\n\t\t parent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("discountNotNumber").toString()));
out.write("'); \r\n\t\t document.f1.discount.select();\r\n\t\t return false;\r\n\t    \t\r\n\t    }\r\n\t    \r\n\t   if((parent.currencyToNumber(trim(document.f1.discount.value), \"");
out.print(fLanguageId);
out.write("\")).toString().length >14)\r\n\t   {\r\n\t   \tparent.alertDialog('");
out.print(UIUtil.toJavaScript(fResources.get("currencyTooLong").toString()));
// formatRanges turns the parallel arrays into objects with rangeFrom, rangeTo and discount. Every
// rangeTo starts at the open-ended marker, and all but the last are then set to the next rangeFrom
// minus 1. Ranges [0,5,10] give 0–4, 5–9 and 10 with no upper end. The step is 1 for every type,
// so a money range 0 followed by 50 ends at 49.
out.write("');\r\n\t   \tdocument.f1.discount.focus();\r\n\t   \tdocument.f1.discount.select();\r\n\t   \treturn false;\r\n\t   }\r\n\t      \r\n\t  }\r\n  return true;\r\n}   \r\n\r\n//format the ranges in the frame, convert to from and to object \r\nfunction formatRanges(ranges,values)\r\n{  \r\n  var aRangeDisplay = new Array();\r\n     \r\n  for(var i=0;i<ranges.length;i++) {\r\n    var aRange=new Object;\r\n    aRange.rangeFrom = ranges[i];\r\n");
out.write("    aRange.rangeTo = ");
// This literal marks an open-ended upper bound; the table code compares against the same literal
// to print the localized "and up" text.
out.print("999999999999999.99999");
out.write(";\r\n    aRange.discount= values[i];\r\n    aRangeDisplay[i]=aRange;   \t\r\n  }\r\n  \r\n  //format RangeTo\r\n  var increValue= 1;      \r\n  if(ranges.length>1)      \r\n    for(var i=0; i<ranges.length-1;i++)\r\n       aRangeDisplay[i].rangeTo=eval(parseFloat(aRangeDisplay[i+1].rangeFrom) - parseFloat(increValue)); \r\n  \r\n  return aRangeDisplay;\r\n}\r\n\r\n</script>\r\n");
out.write("<h1>");
out.print(fResources.get("RLAddRangeWindowTitle"));
out.write("</h1>\r\n\r\n");
out.write("\t   <p>");
out.print(fResources.get("rangeToMsg"));
out.write("</p>\r\n\r\n<form name=\"f1\" id=\"f1\">\r\n \t");
out.print(fResources.get("prodPromoRangeFrom"));
// rangefrom's maxlength of 14 matches the length check in validatePanelData.
out.write("<script language=\"JavaScript\">discountType()\r\n</script>\r\n<br />\r\n\r\n<input type=\'text\' name=\'rangefrom\' value=\"\" size=\"10\" maxlength=\"14\" id=\"WC_RLProdPromoRanges_Add_FormInput_rangefrom_In_f1_1\" /><br /><br />\r\n\r\n");
// The discount label follows the type: a percent label for percent types, or a rate label with the
// currency code in parentheses for value types.
out.write("<script language=\"JavaScript\">\r\n\tif(whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t{\r\n\t\t    // label should represent the percentage value for discount\r\n\t\t\tdocument.write(\"");
out.print(UIUtil.toJavaScript((String)fResources.get("discountInPercent")));
out.write("\");\r\n\t}\r\n\telse if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t{\r\n\t   \t \tdocument.write(\"");
out.print(UIUtil.toJavaScript((String)fResources.get("discountRate")));
out.write("\"+\"(\"+fCurr+\")\");\r\n\t}\r\n\r\n</script>\r\n");
out.write("<br />\r\n<input type=\'text\' name=\'discount\' value=\"\" size=\"10\" id=\"WC_RLProdPromoRanges_Add_FormInput_discount_In_f1_1\" /><br /><br />\r\n</form>\r\n<p>");
out.print(fResources.get("currentRange"));
out.write("</p>\r\n<form name=\"rangeForm\" id=\"rangeForm\">\r\n");
// An outer one-cell table with a background color frames the inner list table.
out.write("<table cellpadding=\"1\" cellspacing=\"0\" border=\"0\" width=\"60%\" bgcolor=\"#6D6D7C\">\r\n");
out.write("<tr>\r\n");
out.write("<td>\r\n");
out.write("<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" summary=\'");
out.print(fResources.get("discountRangeTblMsg"));
out.write("'>\r\n");
out.write("<tr>\r\n");
out.write("   <th width=\"20%\" id=\"t1\" class=\"list_header\" nowrap=\"nowrap\">\r\n\t\t");
out.write("\t");
out.print(fResources.get("prodPromoRangeFrom"));
out.write("\r\n ");
out.write("  \t\t\t");
out.write("<script language=\"JavaScript\">discountType()\r\n");
out.write("\t\t\t");
out.write("</script>\r\n ");
out.write("  </th>\r\n");
out.write("   <th width=\"20%\" id=\"t2\" class=\"list_header\" nowrap=\"nowrap\">\r\n\t");
out.write("\t");
out.print(fResources.get("prodPromoRangeTo"));
out.write("\r\n ");
out.write("  \t\t");
out.write("<script language=\"JavaScript\">discountType()\r\n");
out.write("\t\t");
out.write("</script>\r\n ");
out.write("  </th>\r\n\r\n");
// The third column header follows the same percent or currency choice as the discount field label.
out.write("   <script language=\"JavaScript\">\r\n");
out.write("  if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n");
out.write("   {\r\n");
out.write("      document.write(\'<th width=\"20%\" id=\"t3\" class=\"list_header\" nowrap=\"nowrap\">\'+\'");
out.print(UIUtil.toJavaScript((String)fResources.get("discountInPercent")));
out.write("');\r\n");
out.write("      document.write('</th>')\r\n");
out.write("   }\r\n");
out.write("   else if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n");
out.write("   {\r\n");
out.write("      document.write(\'<th width=\"20%\" id=\"t3\" class=\"list_header\" nowrap=\"nowrap\">\'+\'");
out.print(UIUtil.toJavaScript((String)fResources.get("discountRate")));
out.write("');\r\n");
out.write("      document.write(\"(\"+fCurr+\")\");\r\n");
out.write("      document.write('</th>')\r\n");
out.write("   }\r\n");
out.write("       \r\n   \r\n");
out.write("</script>\r\n");
out.write("</tr>\r\n");
out.write("<script>\r\n");
// Rows are drawn only where rangeTo is above 0, which hides a band ending at 0. With ranges [0,1],
// the first row runs 0–0 and is skipped. Row classes alternate between list_row1 and list_row2.
out.write("  newRange = formatRanges(ranges,values);\r\n\r\n   if(newRange.length>0) {\r\n    var classId = \"list_row1\";\r\n   \r\n    for (var i=0; i < newRange.length; i++)  \r\n      if(eval(newRange[i].rangeTo)>0)     \r\n      {\t\r\n      \r\n         document.writeln(\'<tr class=\'+classId+\'>\');\r\n         document.writeln(\'<td class=\"list_info1\" headers=\"t1\">\'  + showFormatRange(newRange[i].rangeFrom)+ \'</td>\');\r\n         if(newRange[i].rangeTo==");
out.print("999999999999999.99999");
out.write(" ) \r\n              document.writeln(\'<td class=\"list_info1\" headers=\"t2\">\' + \'");
out.print(UIUtil.toJavaScript((String)fResources.get("andUp")));
// Shown instead of rows when there are no ranges at all.
out.write("\' + \'</td>\');\r\n         else\t \r\n              document.writeln(\'<td class=\"list_info1\" headers=\"t2\">\' + showFormatRange(newRange[i].rangeTo) + \'</td>\');\r\n         document.writeln(\'<td class=\"list_info1\" headers=\"t3\">\' + showFormatDiscount(newRange[i].discount) + \'</td>\');\r\n         document.writeln(\'</tr>\');\r\n\r\n         if (classId == \"list_row1\")\r\n            classId = \"list_row2\";\r\n         else\r\n            classId = \"list_row1\"\r\n         \r\n      }\r\n   }\r\n   \r\n   if(newRange.length==0)\r\n   \tdocument.write(\'<p>");
out.print(UIUtil.toJavaScript((String)fResources.get("discountNoRanges")));
// setContentFrameLoaded(true) is called on the parent frame after the table has been written.
out.write("</p>\');\r\n\r\n   parent.setContentFrameLoaded(true);\r\n\r\n</script>\r\n\r\n\r\n</table>");
out.write("</td>");
out.write("</tr>");
out.write("</table>");
out.write("</form> </body>\r\n");
out.write("</html>\r\n\r\n");

	}

	} catch (Throwable t) {
		// Output already buffered is discarded so the exception handling starts from an empty
		// buffer.
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
	    } finally {
		// clear the iteration state stack when releasing
		while (! _jspx_iState.empty())
		    ((javax.servlet.jsp.tagext.Tag)_jspx_iState.pop()).release();
		// Runs on success and on failure, returning the page context obtained at the start.
		if (factory != null) factory.releasePageContext(pageContext);
	    }
    }

}
