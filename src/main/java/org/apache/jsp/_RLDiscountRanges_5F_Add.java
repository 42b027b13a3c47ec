/*
 * Serves a page in a promotion editor for adding one discount range. It writes HTML plus inline
 * JavaScript, and the script does all the range work in the browser. The request must carry a
 * CommandContext attribute, which gives the language id and the locale. The locale selects the
 * localized text table fNLS and the stylesheet. The script reads the current ranges, their paired
 * discount values, the currency and the discount type from the top frame, checks the new entry,
 * stores it back there and returns the parent frame to the ranges page of the notebook or the
 * wizard.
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

public class _RLDiscountRanges_5F_Add
  extends HttpJspBase
  
{
	static final String fHeader = "";

  /**
   * Static, so the one-time initialization below is shared by every instance of this servlet
   * class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JspException
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_tagstack = new Stack();

    try {
      // The flag is checked again inside the lock so that two first requests arriving together run
      // _jspx_init only once.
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
      // Asks for a page context with no session, an 8192-byte output buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<?xml version=\"1.0\"?>\r\n");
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
      // The headers after this line tell browsers and proxies not to cache the page; an Expires
      // value of 0 is already in the past, so any copy is treated as stale at once.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

      CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
      // Without a CommandContext the page stops here with only the doctype and blank lines
      // written. The finally block still releases the page context.
      if (cmdContext == null)
      {
        return;
      }

      Integer tmpLang = cmdContext.getLanguageId();
      // The language id is an Integer, so this string holds only digits and perhaps a minus sign.
      // That is why it is later written unescaped inside double-quoted script literals.
      String lang = tmpLang.toString();

      cmdContext.getStoreId();

      Locale jLocale = cmdContext.getLocale();

      EproUtil.isNonBlaze();

      Hashtable fNLS = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", jLocale);
      String fResourceBundle = UIUtil.getCSSFile(jLocale);

      StringBuffer fHeader_5F_NLS = new StringBuffer();
      fHeader_5F_NLS.append("<meta http-equiv='Cache-Control' content='no-cache'>").append("<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>").append("<link rel='stylesheet' href='" +fResourceBundle+ "' type='text/css'>");

      out.write("\r\n");
      out.write("\r\n\r\n");

      // Null when the request has no calcodeId. A non-empty numeric value means an existing
      // promotion is being edited in the notebook rather than created in the wizard.
      String calCodeId = request.getParameter ( "calcodeId");

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      // A missing key prints as the text null here, because print(Object) writes String.valueOf.
      // Later lines call toString() on lookups and would instead throw, which lands in the catch
      // block.
      out.print( fNLS.get("RLAddRangeWindowTitle"));
      out.write("</title>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n\r\n");
      out.print( fHeader_5F_NLS);
      // The ranges and values arrays come from the top frame. The script changes them in place and
      // writes them back with top.saveData. Index i of ranges is the start of a range and index i
      // of values is its discount.
      out.write(" \r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\nvar calCodeId = null;\r\nvar fCurr=top.getData(\"RLDiscCurr\");\r\nvar newRange= new Array();\r\nvar whichDiscountType = top.getData(\"RLRangeType\");\r\nvar ranges=top.getData(\"RLDiscountRanges\");\r\nvar values=top.getData(\"RLDiscountValues\");\r\n\r\n\r\n</script>\r\n\r\n");
      // the id is written unquoted into the script, so only plain numbers are accepted
      if (calCodeId != null && ! calCodeId.equals("") && calCodeId.matches("-?\\d+")){
      // Only reached for a numeric id, so the bare number becomes a JavaScript number literal that
      // cancelAction and savePanelData test.
      out.write("\r\n<script language=\"JavaScript\">\r\n\tcalCodeId = ");
      out.print( calCodeId );
      out.write(";\r\n\r\n</script>\r\n");
      }
      // The block written here defines discountType, which prints the currency for order-level
      // types and the unit label otherwise. It also defines cancelAction, which goes back to the
      // notebook ranges page when calCodeId is set and to the wizard page otherwise, and the start
      // of savePanelData.
      out.write("\r\n\r\n</head>\r\n<body class=\"content\" onload=\"document.f1.rangefrom.focus();\">\r\n<script>\r\n//global var to get the selected currency\r\n\r\nfunction discountType()\r\n{\r\n  if((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n    document.write(\"(\"+fCurr+\")\");\r\n  else\r\n    document.write('");
      // The cast to String fails if the table holds another type for byUnit. The result sits
      // inside a single-quoted script string.
      out.print(UIUtil.toJavaScript((String)fNLS.get("byUnit")));
      // In savePanelData, order-level types parse 'range from' as currency, while any other type
      // parses it as an integer quantity.
      out.write("');\r\n}\r\n\r\n\r\nfunction cancelAction()\r\n{\r\n\tif( calCodeId != null && calCodeId != '')\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&startingPage=RLDiscountWizardRanges&calcodeId=\"+calCodeId);\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLPromotionWizard&startingPage=RLDiscountWizardRanges\");\r\n\t}\r\n}\r\n\r\n////////////////////////////////////////////////////////////\r\n// Add new range to the state of info\r\n////////////////////////////////////////////////////////////\r\nfunction savePanelData() \r\n{     \r\n var addedRange=0;\r\n var addedValue=0;\r\n if(validatePanelData())\r\n {\r\n  if((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n  {\r\n  addedRange = parent.currencyToNumber(trim(document.f1.rangefrom.value),fCurr,\"");
      out.print( lang );
      out.write("\");\r\n\t}\r\n  else\r\n  {\r\n  // could be product level\r\n  addedRange = parent.strToInteger(trim(document.f1.rangefrom.value),\"");
      out.print( lang );
      // Only the two order-level types set addedValue. For any other type it stays 0.
      out.write("\");\t\r\n  }\r\n\r\n  if(whichDiscountType == \"OrderLevelPercentDiscount\")\r\n  {\r\n  \t//percent discount\r\n  \taddedValue=parent.strToNumber(trim(document.f1.discount.value),\"");
      out.print( lang );
      out.write("\");\r\n  \r\n  }\r\n  else if(whichDiscountType == \"OrderLevelValueDiscount\")\r\n  {\r\n  \t//currency discount\r\n  \taddedValue = parent.currencyToNumber(trim(document.f1.discount.value),fCurr,\"");
      out.print( lang );
      // When the list is empty and the new start is above zero, a 0/0 entry is seeded first so the
      // ranges begin at zero. For example, adding 100 at 5% to an empty list gives ranges [0,100]
      // and values [0,5]. The nested loops then sort ascending by range start and swap values in
      // step so that the pairs stay aligned: [0,200] plus 100 becomes [0,100,200].
      out.write("\");\r\n  }\r\n  \r\n  if((ranges.length==0)&&(eval(addedRange)>0))\r\n   {\r\n    ranges[0]=0;\r\n    values[0]=0;\r\n  }\r\n  \r\n   ranges[ranges.length]=addedRange;\r\n   values[values.length]=addedValue;\r\n   \r\n   //sorting\r\n  for(var i=0;i<ranges.length-1;i++)\r\n     for(var j=i+1;j<ranges.length;j++)\r\n      if(eval(ranges[i])>eval(ranges[j]))\r\n      {\r\n      var temp=ranges[j];\r\n      ranges[j]=ranges[i];\r\n      ranges[i]=temp;\r\n        \r\n      temp=values[j];\r\n      values[j]=values[i];\r\n      values[i]=temp;\r\n      } \r\n  \r\n\ttop.saveData(ranges,\"RLDiscountRanges\");\r\n    top.saveData(values,\"RLDiscountValues\");\r\n\tif( calCodeId != null && calCodeId != '')\r\n\t{\r\n\t\tparent.location.replace(\"NotebookView?XMLFile=RLPromotion.RLPromotionNotebook&startingPage=RLDiscountWizardRanges&calcodeId=\"+calCodeId);\r\n\t}else\r\n\t{\r\n\t\tparent.location.replace(\"WizardView?XMLFile=RLPromotion.RLPromotionWizard&startingPage=RLDiscountWizardRanges\");\r\n\t}\r\n  }\r\n}\r\n\r\nfunction showFormatRange(range){\r\n  if ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\")) {\r\n\treturn parent.numberToCurrency(range.toString(),fCurr,\"");
      out.print( lang );
      out.write("\");\r\n\t   // This is the value\r\n\t}\r\n  else {\r\n  // this may be a quantity\r\n  return parent.numberToStr(range.toString(),\"");
      out.print( lang );
      out.write("\",0);\t   \r\n  }\r\n}\r\n\r\nfunction showFormatDiscount(d){\r\n if (whichDiscountType == \"OrderLevelPercentDiscount\")\r\n      return parent.numberToStr(d.toString(),\"");
      out.print( lang );
      out.write("\",0);\r\n else\r\n      return parent.numberToCurrency(d.toString(),fCurr,\"");
      out.print( lang );
      // validatePanelData rebuilds newRange from the stored arrays first, because the
      // duplicate-start check further down compares against it.
      out.write("\");\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction validatePanelData() {\r\n\r\n  // check for value of 'range from', the value of range from should be larger than\r\n  // the value of range to in the previous range (row)\r\n  newRange = formatRanges(ranges,values);\r\n  \r\n  if ((whichDiscountType == \"OrderLevelPercentDiscount\")||(whichDiscountType == \"OrderLevelValueDiscount\"))\r\n  {\r\n  \t//this is a $ value range\r\n  \tif(!parent.isValidCurrency(trim(document.f1.rangefrom.value),fCurr,\"");
      out.print( lang );
      out.write("\"))\r\n  \t{\r\n        // range from must be a currency value\r\n   \t  parent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("rangeFromNotNumber").toString()) );
      // For currency, 'range from' must parse, must not be negative, and its converted number may
      // be at most 14 characters long, matching the field's maxlength.
      out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     \t}\r\n     \t\r\n     \tif(parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
      out.print( lang );
      out.write("\")<0)\r\n     \t{\r\n        // range from must >=0\r\n   \t  parent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("rangeFromNotNumber").toString()) );
      out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     \t}\r\n    if((parent.currencyToNumber(trim(document.f1.rangefrom.value), \"");
      out.print( lang );
      out.write("\")).toString().length >14)\r\n   {\r\n   \tparent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("rangeTooLong").toString()) );
      // For quantity ranges, the same three checks apply, but the value must be an integer.
      out.write("');\r\n   \tdocument.f1.rangefrom.focus();\r\n   \tdocument.f1.rangefrom.select();\r\n   \treturn false;\r\n   }\r\n  }\r\n  else \r\n  {\r\n\t   // If this is the quantity range\r\n\r\n     if ( !parent.isValidInteger(trim(document.f1.rangefrom.value), \"");
      out.print( lang );
      out.write("\"))\r\n     {\r\n        // range from must be a integer\r\n   \t  parent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("rangeFromNotNumber").toString()) );
      out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     }\r\n     \r\n     if(parent.strToInteger(trim(document.f1.rangefrom.value), \"");
      out.print( lang );
      out.write("\")< 0)\r\n     {\r\n   \t  parent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("rangeFromNotNumber").toString()) );
      out.write("');\r\n   \t  document.f1.rangefrom.select();\r\n   \t  return false;\r\n     }\r\n     \r\n   if((parent.strToInteger(trim(document.f1.rangefrom.value), \"");
      out.print( lang );
      out.write("\")).toString().length >14)\r\n   {\r\n   \tparent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("rangeTooLong").toString()) );
      // Rejects a start equal to any existing rangeFrom, since two ranges with one start would
      // leave a zero-width range after sorting.
      out.write("');\r\n   \tdocument.f1.rangefrom.focus();\r\n   \tdocument.f1.rangefrom.select();\r\n   \treturn false;\r\n   }\r\n  }\r\n    \r\n  for(var i=0;i<newRange.length;i++)\r\n  {\r\n  \r\n  \tif(eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
      out.print( lang );
      out.write("\")))\r\n  \t==newRange[i].rangeFrom){\r\n  \t\tparent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("rangeFromSame").toString()) );
      // A percentage must pass isValidPercentage: an integer from 0 to 100, so 150 or 12.5 is
      // refused.
      out.write("');\r\n  \t\tdocument.f1.rangefrom.select();\r\n\t  return false;\r\n  \t}\r\n  }\r\n  \r\n  // check in cell \"discount\"\r\n  if (whichDiscountType == \"OrderLevelPercentDiscount\")\r\n  {\r\n    if ( !isValidPercentage(trim(document.f1.discount.value),\"");
      out.print( lang );
      out.write("\")) \r\n      {\r\n\t parent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("percentageInvalid").toString()) );
      out.write("'); \r\n\t document.f1.discount.select();\r\n\t return false;\r\n     }\r\n  }\r\n  else if (whichDiscountType == \"OrderLevelValueDiscount\")\r\n  {\r\n    if(!parent.isValidCurrency(trim(document.f1.discount.value),fCurr,\"");
      out.print( lang );
      out.write("\"))\r\n    {\r\n\t parent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("discountNotNumber").toString()) );
      out.write("'); \r\n\t document.f1.discount.select();\r\n\t return false;\r\n    \t\r\n    }\r\n    \r\n    if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
      out.print( lang );
      out.write("\") <0)\r\n    {\r\n\t parent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("discountNotNumber").toString()) );
      out.write("'); \r\n\t document.f1.discount.select();\r\n\t return false;\r\n    \t\r\n    }\r\n    \r\n   if((parent.currencyToNumber(trim(document.f1.discount.value), \"");
      out.print( lang );
      out.write("\")).toString().length >14)\r\n   {\r\n   \tparent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("currencyTooLong").toString()) );
      // For value discounts the discount may not exceed the range start. With 'range from' 50, a
      // discount of 60 is refused with the discountOverRange message.
      out.write("');\r\n   \tdocument.f1.discount.focus();\r\n   \tdocument.f1.discount.select();\r\n   \treturn false;\r\n   }\r\n   \r\n   if(parent.currencyToNumber(trim(document.f1.discount.value), \"");
      out.print( lang );
      out.write("\")>eval(parseFloat(parent.strToNumber(trim(document.f1.rangefrom.value), \"");
      out.print( lang );
      out.write("\"))))\r\n   {\r\n    parent.alertDialog('");
      out.print( UIUtil.toJavaScript(fNLS.get("discountOverRange").toString()) );
      // formatRanges turns each start into an object with rangeFrom, rangeTo and discount. Every
      // rangeTo begins as the sentinel printed next, and the last range keeps it.
      out.write("');\r\n   \tdocument.f1.discount.focus();\r\n   \tdocument.f1.discount.select();\r\n   \treturn false;\r\n   }\r\n   \r\n  }\r\n  return true;\r\n}   \r\n\r\n//format the ranges in the frame, convert to from and to object \r\nfunction formatRanges(ranges,values)\r\n{  \r\n  var aRangeDisplay = new Array();\r\n     \r\n  for(var i=0;i<ranges.length;i++) {\r\n    var aRange=new Object;\r\n    aRange.rangeFrom = ranges[i];\r\n    aRange.rangeTo = ");
      out.print("999999999999999.99999");
      // The step subtracted from the next start is 1 by default. For percent discounts it becomes
      // 1/10^minFrac of the currency: with minFrac 2 it is 0.01, so ranges [0,100] give 0 to
      // 99.99. Other types give 0 to 99.
      out.write(";\r\n    aRange.discount= values[i];\r\n    aRangeDisplay[i]=aRange;   \t\r\n  }\r\n  \r\n  //format RangeTo\r\n  var increValue= 1;      \r\n  if ( whichDiscountType == \"OrderLevelPercentDiscount\" ) {\r\n    var ninfo = parent.getNumericInfo(fCurr,\"");
      out.print( lang );
      out.write("\");\r\n    increValue = 1 / Math.pow(10,ninfo[\"minFrac\"]);\r\n    // increValue = 1 / Math.pow(10,parent.numericInfo[fCurr][\"");
      out.print( lang );
      out.write("\"][\"currency\"][\"minFrac\"]);   \r\n  } \r\n  if(ranges.length>1)      \r\n    for(var i=0; i<ranges.length-1;i++)\r\n       aRangeDisplay[i].rangeTo=eval(parseFloat(aRangeDisplay[i+1].rangeFrom) - parseFloat(increValue)); \r\n  \r\n  return aRangeDisplay;\r\n}\r\n\r\n</script>\r\n<h1>");
      out.print( fNLS.get("RLAddRangeWindowTitle"));
      out.write("</h1>\r\n\r\n\t   <p>");
      out.print( fNLS.get("rangeToMsg"));
      out.write("</p>\r\n\r\n<form name=\"f1\" id=\"f1\">\r\n \t");
      out.print( fNLS.get("discountRangeFrom"));
      // The maxlength of 14 on rangefrom matches the 14-character limit applied in
      // validatePanelData.
      out.write("<script language=\"JavaScript\">discountType()\r\n</script>\r\n<br />\r\n<label class=\"hidden-label\" for=\"WC_RLDiscountRanges_Add_FormInput_rangefrom_In_f1_1\"></label>\r\n<input type=\"text\" name='rangefrom' value=\"\" size=\"10\" maxlength=\"14\" id=\"WC_RLDiscountRanges_Add_FormInput_rangefrom_In_f1_1\" /><br /><br />\r\n\r\n<script language=\"JavaScript\">\r\nif(whichDiscountType == \"OrderLevelPercentDiscount\")\r\n{\r\n\t    // label should represent the percentage value for discount\r\n\t\tdocument.write(\"");
      out.print( UIUtil.toJavaScript((String)fNLS.get("discountInPercent")));
      out.write("\");\r\n}\r\nelse if (whichDiscountType == \"OrderLevelValueDiscount\")\r\n{\r\n   \t \tdocument.write(\"");
      out.print( UIUtil.toJavaScript((String)fNLS.get("discountRate")));
      out.write("\"+\"(\"+fCurr+\")\");\r\n}\r\n\r\n</script>\r\n<br />\r\n<label class=\"hidden-label\" for=\"WC_RLDiscountRanges_Add_FormInput_discount_In_f1_1\"></label>\r\n<input type=\"text\" name='discount' value=\"\" size=\"10\" id=\"WC_RLDiscountRanges_Add_FormInput_discount_In_f1_1\" /><br /><br />\r\n</form>\r\n<p>");
      out.print( fNLS.get("currentRange"));
      out.write("</p>\r\n<form name=\"rangeForm\" id=\"rangeForm\">\r\n<table cellpadding=\"1\" cellspacing=\"0\" border=\"0\" width=\"60%\" bgcolor=\"#6D6D7C\">\r\n<tr>\r\n<td>\r\n<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" summary='");
      out.print( fNLS.get("discountRangeTblMsg"));
      out.write("' border=\"1\">\r\n<tr>\r\n   <th width=\"20%\" id=\"t1\" class=\"list_header\" nowrap=\"nowrap\">\r\n\t\t");
      out.print( fNLS.get("discountRangeFrom"));
      out.write("\r\n   \t\t<script language=\"JavaScript\">discountType()\r\n\t\t</script>\r\n   </th>\r\n   <th width=\"20%\" id=\"t2\" class=\"list_header\" nowrap=\"nowrap\">\r\n\t\t");
      out.print( fNLS.get("discountRangeTo"));
      // A third column header is written only for the two order-level types. For other types the
      // table has no discount header.
      out.write("\r\n   \t\t<script language=\"JavaScript\">discountType()\r\n\t\t</script>\r\n   </th>\r\n\r\n   <script language=\"JavaScript\">\r\n  if (whichDiscountType == \"OrderLevelPercentDiscount\")\r\n   {\r\n      document.write('<th width=\"20%\" id=\"t3\" class=\"list_header\" nowrap=\"nowrap\">'+'");
      out.print( UIUtil.toJavaScript((String)fNLS.get("discountInPercent")));
      out.write("');\r\n      document.write('</th>')\r\n   }\r\n   else if (whichDiscountType == \"OrderLevelValueDiscount\")\r\n   {\r\n      document.write('<th width=\"20%\" id=\"t3\" class=\"list_header\" nowrap=\"nowrap\">'+'");
      out.print( UIUtil.toJavaScript((String)fNLS.get("discountRate")));
      // The table rebuilds newRange from the top-frame arrays and skips any row whose rangeTo is
      // not above zero. It writes the sentinel end as the andUp text.
      out.write("');\r\n      document.write(\"(\"+fCurr+\")\");\r\n      document.write('</th>')\r\n   }\r\n       \r\n   \r\n</script>\r\n</tr>\r\n\r\n<script>  \r\n\tnewRange = formatRanges(ranges,values);\r\n\r\n   if(newRange.length>0) {\r\n    var classId = \"list_row1\";\r\n   \r\n    for (var i=0; i < newRange.length; i++)  \r\n      if(eval(newRange[i].rangeTo)>0)     \r\n      {\t\r\n      \r\n         document.writeln('<tr class='+classId+'>');\r\n         document.writeln('<td class=\"list_info1\" headers=\"t1\">'  + showFormatRange(newRange[i].rangeFrom)+ '</td>');\r\n         if(newRange[i].rangeTo==");
      out.print("999999999999999.99999");
      out.write(" ) \r\n              document.writeln('<td class=\"list_info1\" headers=\"t2\">' + '");
      out.print( UIUtil.toJavaScript((String)fNLS.get("andUp")));
      // Row classes alternate between list_row1 and list_row2 for striping. An empty list shows
      // the discountNoRanges message instead of rows.
      out.write("' + '</td>');\r\n         else\t \r\n              document.writeln('<td class=\"list_info1\" headers=\"t2\">' + showFormatRange(newRange[i].rangeTo) + '</td>');\r\n         document.writeln('<td class=\"list_info1\" headers=\"t3\">' + showFormatDiscount(newRange[i].discount) + '</td>');\r\n         document.writeln('</tr>');\r\n\r\n         if (classId == \"list_row1\")\r\n            classId = \"list_row2\";\r\n         else\r\n            classId = \"list_row1\"\r\n      }\r\n   }\r\n   \r\n   if(newRange.length==0)\r\n   \tdocument.write('<p>");
      out.print( UIUtil.toJavaScript((String)fNLS.get("discountNoRanges")));
      // setContentFrameLoaded(true) tells the parent frame that this content frame has finished
      // writing.
      out.write("</p>');\r\n\r\n   parent.setContentFrameLoaded(true);\r\n   \r\n</script>\r\n\r\n</table></td></tr></table>\r\n</form>\r\n</body>\r\n</html>\r\n\r\n");

    }
    
    catch (Throwable t) {
      // Any failure drops the buffered partial page before handing the error to the page context,
      // so half-written HTML is not sent with the error output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } 
    
    finally {
      // Releases any tag handlers still on the stack, including after an exception.
      while (!_jspx_tagstack.empty())
        ((Tag)_jspx_tagstack.pop()).release();
      
      // Runs on every path, including the early return when no CommandContext is present, so the
      // page context is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      
    }
  }

}
