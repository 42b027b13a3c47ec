/*
 * Builds one panel of a promotion wizard or notebook: an HTML form where the user enters a fixed
 * discount amount and can add a minimum item quantity. The server side reads the request's
 * CommandContext for the language and locale, loads the localized text table, and writes the page
 * with the text and JavaScript mixed in. In the browser, the page shares state with the parent
 * frame through parent.get and parent.put, mainly the "rlpromotion" object whose rlRanges and
 * rlValues arrays hold the discount. On load, initializeState copies that object into the form.
 * validatePanelData checks the input, and savePanelData writes it back in the same layout
 * initializeState reads.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;

/**
 * Each request runs _jspService on this one servlet instance, so only the static init flag is
 * shared across requests; everything else is a local of the call.
 */
public class _RLProdPromoFixed extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

static final String fHeader = "";
/**
 * Static and read without a lock first, so after the first request the synchronized block is
 * skipped entirely.
 */
private static boolean _jspx_inited = false;

  /**
   * Runs once, under the lock in _jspService, before the first page is written; it does no work
   * here.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Writes the whole page for one request. If the request has no CommandContext, it stops after
   * the leading comment blocks and blank lines, so the client receives only those.
   */
  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;


    // Holds tag handlers that the finally block releases in last-in, first-out order, whether the
    // page ends normally or by an exception.
    java.util.Stack pageTags = new java.util.Stack();
    try {
      

      // Double-checked start-up: the outer test avoids locking on every request, and the inner
      // test stops a second thread that waited on the lock from running _jspx_init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      // The ISO-8859-1 type set here is replaced by the UTF-8 type set further down, before the
      // page body is written.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments ask for no HTTP session, an 8192-byte output buffer and automatic flushing
      // when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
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
 // Sets UTF-8 so the localized labels and messages written below keep characters outside
 // ISO-8859-1.
 response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
 response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
 response.setDateHeader("Expires", 0); 
      out.write("\r\n");
 response.setHeader("Cache-Control","no-cache"); 
      out.write("\r\n");
      out.write("\r\n\r\n");

// The language, store and locale all come from this attribute, so without it the page cannot be
// built and the method just returns.
com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
if (commandContext==null) {
	return;
}
// langId is printed into each JavaScript call that parses or formats numbers, so entered values
// are read in the user's language format.
String langId = commandContext.getLanguageId().toString(); 
Integer storeId = commandContext.getStoreId();
java.util.Locale jLocale = commandContext.getLocale();
boolean nonBlaze = EproUtil.isNonBlaze();
// The localized text table for this page. A missing key prints as "null" where the value is
// printed directly. Where .toString() is called on it, a missing key throws a
// NullPointerException, which the catch block passes to handlePageException.
Hashtable rlpromotionNLS = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", jLocale);

//get page header
String pageHeader = "<meta http-equiv='Cache-Control' content='no-cache'>" 
		+ "<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>"
	+	"<link rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "' type='text/css'>";

      out.write("\r\n");
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      // Page title from the localized table.
      out.print( rlpromotionNLS.get("RLDiscountFixed_title"));
      out.write("</title>\r\n");
      out.print( pageHeader);
      // Script run as the head loads: it compares o.rlPromotionType with six discount type names
      // and copies the match into MYRLPROMOTIONTYPE. It also copies calcodeId into calCodeId, and
      // an empty calCodeId is treated throughout as a promotion not yet saved. If the type matches
      // none of the six, MYRLPROMOTIONTYPE stays undefined, no heading is written in the form, and
      // savePanelData stores undefined back as the type.
      out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript\">\r\nvar MYRLPROMOTIONTYPE;\r\nvar fCurr=parent.getCurrency();\r\nvar calCodeId = null;\r\n\r\nif (parent.get) {\r\n\tvar o = parent.get(\"");
      out.print( "rlpromotion" );
      out.write("\", null);\r\n\tif (o != null)\r\n\t{\r\n\t\t\tif(o.");
      out.print( "rlPromotionType" );
      out.write(" == \"");
      out.print( "ItemLevelPerItemValueDiscount" );
      out.write("\" )\r\n\t\t\t{\r\n\t\t\t  MYRLPROMOTIONTYPE=\"");
      out.print( "ItemLevelPerItemValueDiscount" );
      out.write("\";\r\n\t\t\t}\r\n\t\t\telse if(o.");
      out.print( "rlPromotionType" );
      out.write(" == \"");
      out.print( "ItemLevelValueDiscount" );
      out.write("\" )\r\n\t\t\t{\r\n\t\t\t  MYRLPROMOTIONTYPE=\"");
      out.print( "ItemLevelValueDiscount" );
      out.write("\";\r\n\t\t\t}\r\n\t\t\telse if(o.");
      out.print( "rlPromotionType" );
      out.write(" == \"");
      out.print( "ProductLevelPerItemValueDiscount" );
      out.write("\" )\r\n\t\t\t{\r\n\t\t\t  MYRLPROMOTIONTYPE=\"");
      out.print( "ProductLevelPerItemValueDiscount" );
      out.write("\";\r\n\t\t\t}\r\n\t\t\telse if(o.");
      out.print( "rlPromotionType" );
      out.write(" == \"");
      out.print( "ProductLevelValueDiscount" );
      out.write("\" )\r\n\t\t\t{\r\n\t\t\t  MYRLPROMOTIONTYPE=\"");
      out.print( "ProductLevelValueDiscount" );
      out.write("\";\r\n\t\t\t}\r\n\t\t\telse if(o.");
      out.print( "rlPromotionType" );
      out.write(" == \"");
      out.print( "CategoryLevelPerItemValueDiscount" );
      out.write("\" )\r\n\t\t\t{\r\n\t\t\t  MYRLPROMOTIONTYPE=\"");
      out.print( "CategoryLevelPerItemValueDiscount" );
      out.write("\";\r\n\t\t\t}\r\n\t\t\telse if(o.");
      out.print( "rlPromotionType" );
      out.write(" == \"");
      out.print( "CategoryLevelValueDiscount" );
      out.write("\" )\r\n\t\t\t{\r\n\t\t\t  MYRLPROMOTIONTYPE=\"");
      out.print( "CategoryLevelValueDiscount" );
      out.write("\";\r\n\t\t\t}\r\n\t\t\r\n\t\tcalCodeId = o.");
      out.print( "calcodeId" );
      // initializeState, run from body onload: for an unsaved promotion it hides the BXGY and GWP
      // panel tabs and reloads the TABS frame so the change shows.
      out.write(";\r\n\t}\r\n}\r\n\r\n\r\nfunction initializeState()\r\n{\r\n\r\n      if(calCodeId == null || calCodeId == '')\r\n      {\r\n\t    parent.setPanelAttribute( \"");
      out.print( "RLProdPromoBXGYType" );
      out.write("\", \"hasTab\", \"NO\" );\r\n\t    parent.setPanelAttribute( \"");
      out.print( "RLProdPromoGWPType" );
      out.write("\", \"hasTab\", \"NO\" );\r\n       \tparent.TABS.location.reload();  \t\t\t    \r\n\t  }  \r\n\r\n\tvar hasMin=false;\r\n\tvar fixedDiscount=0;\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print( "rlpromotion" );
      out.write("\", null);\r\n\t\tif (o != null)\r\n\t\t{\r\n\t\t\tvar ranges = o.");
      out.print( "rlRanges" );
      out.write(";\r\n\t\t\tvar values = o.");
      out.print( "rlValues" );
      // Layout read from rlRanges and rlValues: with two or more ranges and values[0] equal to 0,
      // values[1] is the discount and ranges[1] the minimum quantity. For example, ranges [0,5]
      // and values [0,10] give a discount of 10, select the minimum radio and fill in 5. Otherwise
      // values[0] is the discount and "None" is selected. hasMin, and so the visible minimum area,
      // becomes true only if ranges[1] is a non-empty number.
      out.write(";\r\n\t\t\tif (ranges.length >=2)\r\n\t\t\t{\r\n\t\t\t\tif(eval(values[0]) == 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tvar minQual=0;\r\n\t\t\t\t\tfixedDiscount=values[1];\r\n\t\t\t\t\tif ((fixedDiscount != null) && (fixedDiscount != \"\") && !isNaN(fixedDiscount))\r\n\t\t\t\t\t\tdocument.fixedForm.fixedDiscount.value=parent.numberToCurrency(fixedDiscount,fCurr,\"");
      out.print( langId);
      out.write("\");\r\n\t\t\t\t\tminQual=ranges[1];\r\n\t\t\t\r\n\t\t\t\t\tif ((minQual != null) && (minQual != \"\") && !isNaN(minQual))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\thasMin=true;\r\n\t\t\t\t\t\tdocument.fixedForm.minRad[1].checked = true;\t\t\t\t\t\r\n\t\t\t\t\t\tdocument.fixedForm.minQual.value=parent.strToNumber(minQual,\"");
      out.print( langId);
      out.write("\");\r\n\t\t\t\t\t}\t\t\t\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tfixedDiscount=values[0];\r\n\t\t\t\t\tif ((fixedDiscount != null) && (fixedDiscount != \"\") && !isNaN(fixedDiscount))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tdocument.fixedForm.fixedDiscount.value=parent.numberToCurrency(fixedDiscount,fCurr,\"");
      out.print( langId);
      out.write("\");\r\n\t\t\t\t\t}\r\n\t\t\t\t\tdocument.fixedForm.minRad[0].checked = true;\r\n\t\t\t\t}\t\t\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tfixedDiscount=values[0];\r\n\t\t\t\tif ((fixedDiscount != null) && (fixedDiscount != \"\") && !isNaN(fixedDiscount))\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.fixedForm.fixedDiscount.value=parent.numberToCurrency(fixedDiscount,fCurr,\"");
      out.print( langId);
      // After the form is filled, focus moves to the discount field and the parent is told the
      // panel has loaded. The four error flags below are then tested in order. The first one found
      // is removed from the parent, its field is reprompted with its message, and the function
      // returns, so only one error shows per load.
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\tdocument.fixedForm.minRad[0].checked = true;\r\n\t\t\t}\t\r\n\r\n\t\t\tcheckMinArea(hasMin);\r\n\t\t}\r\n\t}\r\n\t\tdocument.fixedForm.fixedDiscount.focus();\r\n\t\tparent.setContentFrameLoaded(true);\r\n\r\n\tif (parent.get(\"currencyInvalid\", false)) {\r\n\t\tparent.remove(\"currencyInvalid\");\r\n\t\treprompt(document.fixedForm.fixedDiscount,\"");
      // Message text goes through UIUtil.toJavaScript before it is placed inside a double-quoted
      // JavaScript string.
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("currencyInvalid").toString()));
      out.write("\");\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"currencyTooLong\", false)) {\r\n\t\tparent.remove(\"currencyTooLong\");\r\n\t\treprompt(document.fixedForm.fixedDiscount,\"");
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("currencyTooLong").toString()));
      out.write("\");\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"numberTooLong\", false)) {\r\n\t\tparent.remove(\"numberTooLong\");\r\n\t\treprompt(document.fixedForm.minQual,\"");
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("numberTooLong").toString()));
      out.write("\");\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"minQualNotNumber\", false)) {\r\n\t\tparent.remove(\"minQualNotNumber\");\r\n\t\treprompt(document.fixedForm.minQual,\"");
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("minQualNotNumber").toString()));
      // validatePanelData: for an unsaved promotion it first points the wizard's Next button at
      // the ranges panel, then marks this panel as visited. The discount is converted to a number,
      // and the check fails if that number's text is longer than 14 characters. For example,
      // 12345678901.25 (14 characters) passes and 123456789012345 (15) fails. It is then checked
      // as a currency in fCurr.
      out.write("\");\r\n\t      return;\r\n\t}\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n   if(calCodeId == null || calCodeId == '')\r\n   {\r\n\t\t// set the target of next button in wizard branching\r\n\t\tparent.setNextBranch(\"");
      out.print( "RLProdPromoWizardRanges" );
      out.write("\");\r\n\t}\r\n\t\r\n\tparent.put(\"visitedRLProdPromoFixed\", true);\r\n\tvar numValue=parent.currencyToNumber(trim(document.fixedForm.fixedDiscount.value), fCurr,\"");
      out.print( langId);
      out.write("\");\r\n\r\n\r\n\tif (numValue.toString().length >14)\r\n\t{\r\n\t\treprompt(document.fixedForm.fixedDiscount,\"");
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("currencyTooLong").toString()));
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\telse if ( !parent.isValidCurrency(trim(document.fixedForm.fixedDiscount.value), fCurr, \"");
      out.print( langId);
      out.write("\"))\r\n\t{\r\n\t\treprompt(document.fixedForm.fixedDiscount,\"");
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("currencyInvalid").toString()));
      // The minimum quantity is checked only when the second minRad button is selected. It must be
      // at most 14 characters once converted, a valid integer, and greater than 0, so "0" is
      // rejected with the minQualNotNumber message.
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\tif (document.fixedForm.minRad[1].checked)\r\n\t{\r\n\t\tvar numMin=parent.strToNumber(trim(document.fixedForm.minQual.value),\"");
      out.print( langId);
      out.write("\");\r\n\t\tif (numMin.toString().length > 14)\r\n\t\t{\r\n\t\t\treprompt(document.fixedForm.minQual,\"");
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("numberTooLong").toString()));
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( !parent.isValidInteger(trim(document.fixedForm.minQual.value), \"");
      out.print( langId);
      out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.fixedForm.minQual,\"");
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("minQualNotNumber").toString()));
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (eval(numMin) <= 0)\r\n\t\t{\r\n\t\t\treprompt(document.fixedForm.minQual,\"");
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("minQualNotNumber").toString()));
      // validateNoteBookPanel gives the notebook the same checks as the wizard. savePanelData
      // builds the two arrays in the layout initializeState reads. A minimum of 5 and a discount
      // of 10 give ranges [0,5] and values [0,10]. No minimum gives ranges [0] and values [10]. An
      // empty field is stored as an empty string, not 0.
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction validateNoteBookPanel(){\r\n\treturn validatePanelData();\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\tvar ranges=new Array();\r\n\tvar values=new Array();\t\r\n\r\n\tvar numValue=\"\";\r\n\tif (trim(document.fixedForm.fixedDiscount.value) != null && trim(document.fixedForm.fixedDiscount.value) != \"\")\r\n\t\tnumValue=parent.currencyToNumber(trim(document.fixedForm.fixedDiscount.value), fCurr,\"");
      out.print( langId);
      out.write("\");\r\n\tif (document.fixedForm.minRad[1].checked)\r\n\t{     \r\n\t\tvar numMin = \"\";\r\n\t\tif (trim(document.fixedForm.minQual.value) != null && trim(document.fixedForm.minQual.value) != \"\")\r\n\t\t\tnumMin=parent.strToNumber(trim(document.fixedForm.minQual.value),\"");
      out.print( langId);
      // hasMin is also put into the parent, so later panels can see whether a minimum was chosen.
      // The arrays and type are written only if the parent holds an "rlpromotion" object.
      out.write("\");\r\n\t\tranges[0]=0;\r\n\t\tvalues[0]=0;\r\n\t\tranges[1]=numMin;\r\n\t\tvalues[1]=numValue;\r\n\t\tparent.put(\"hasMin\", true);\r\n\t}\r\n\telse\r\n\t{\r\n\t\tranges[0]=0;\r\n\t\tvalues[0]=numValue;\r\n\t\tparent.put(\"hasMin\", false);\r\n\t}\r\n\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print( "rlpromotion" );
      out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\to.");
      out.print( "rlRanges" );
      out.write(" = ranges;\r\n\t\t\to.");
      out.print( "rlValues" );
      out.write(" = values;\r\n\t\t\to.");
      out.print( "rlPromotionType" );
      // For an unsaved promotion, saving opens access to the ranges panel and shows its tab,
      // matching the Next branch set in validatePanelData.
      out.write(" = MYRLPROMOTIONTYPE;\r\n\t\t\t\r\n\t\t      if(calCodeId == null || calCodeId == '')\r\n\t\t      {\r\n\t\t\t\tparent.setPanelAccess(\"");
      out.print( "RLProdPromoWizardRanges" );
      out.write("\", true );\r\n\t\t\t\tparent.setPanelAttribute( \"");
      out.print( "RLProdPromoWizardRanges" );
      // checkMinArea shows or hides the minimum-quantity block through document.all. The heading
      // written in the form depends on MYRLPROMOTIONTYPE: the three PerItem types get the per-item
      // heading and the other three get the for-all heading.
      out.write("\", \"hasTab\", \"YES\" );\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n  return true;\r\n}\r\n\r\n\r\nfunction checkMinArea(hasMin)\r\n{\r\n\tif (hasMin)\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\" onload=\"javascript:initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"fixedForm\" id=\"fixedForm\">\r\n<script>\r\n\r\n  if (MYRLPROMOTIONTYPE==\"ItemLevelPerItemValueDiscount\" || MYRLPROMOTIONTYPE==\"ProductLevelPerItemValueDiscount\" || MYRLPROMOTIONTYPE==\"CategoryLevelPerItemValueDiscount\") {\r\n    document.write('<h1>");
      out.print( rlpromotionNLS.get("RLProdPromoFixedPerItem"));
      out.write("</h1>');\r\n  } else if (MYRLPROMOTIONTYPE==\"ItemLevelValueDiscount\" || MYRLPROMOTIONTYPE==\"ProductLevelValueDiscount\" || MYRLPROMOTIONTYPE==\"CategoryLevelValueDiscount\") {\r\n    document.write('<h1>");
      out.print( rlpromotionNLS.get("RLProdPromoFixedForAll"));
      out.write("</h1>');\r\n  }\r\n</script>\r\n<br />\r\n<label for=\"Discount\">");
      out.print( rlpromotionNLS.get("Discount"));
      // The field accepts up to 18 characters, but validatePanelData rejects a value longer than
      // 14 characters once converted to a number. The currency label is written next to the field
      // from the parent.
      out.write("</label><br />\r\n<input name=\"fixedDiscount\" type=\"text\" size=\"14\" maxlength=\"18\" id=\"Discount\" />\r\n\t<script language=\"JavaScript\">\r\n\t\tdocument.write(parent.getCurrency());\r\n\t");
      out.write("\r\n</script>\r\n\r\n\r\n<p>");
      out.print( rlpromotionNLS.get("minQualTitle"));
      // The script refers to the minRad buttons by index: 0 is "None", checked by default, and 1
      // is the minimum quantity. The minArea block starts hidden and appears only through
      // checkMinArea(true).
      out.write("<br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(false);\" checked =\"checked\" id=\"None\" /><label for=\"None\">");
      out.print( rlpromotionNLS.get("None"));
      out.write("</label><br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(true);\" id=\"minQty\" /><label for=\"minQty\">");
      out.print( rlpromotionNLS.get("minQual"));
      out.write("</label></p>\r\n<div id=\"minArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<p><label for=\"purchaseAmount\">");
      out.print( rlpromotionNLS.get("purchaseAmountOfQuantity"));
      out.write("</label><br />\r\n\t\t<input name=\"minQual\" type=\"text\" size=\"14\" maxlength=\"14\" id=\"purchaseAmount\" />\r\n\t\t\t");
      out.print( rlpromotionNLS.get("Items"));
      // The guide text about multiple ranges is written only for a promotion that has not been
      // saved, the same case in which the ranges panel is opened.
      out.write("\r\n\t\t</p>\r\n\t</blockquote>\r\n</div>\r\n\r\n\r\n<script language=\"JavaScript\">\r\n  if(calCodeId == null || calCodeId == '')\r\n  {\r\n\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlpromotionNLS.get("multiRangeGuide").toString()));
      out.write("</p>');  \r\n  }\t\r\n\r\n</script>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
      } catch( Throwable t ) {
        // Clears any unsent buffered output so a half-written page is not sent ahead of the error
        // handling.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Runs on both success and failure, releasing any tag handlers left on the stack.
        while (!pageTags.empty())
          ((javax.servlet.jsp.tagext.Tag)pageTags.pop()).release();
        // Hands the page context back to the factory that created it. The check skips this when
        // the failure came before the factory was obtained.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}
