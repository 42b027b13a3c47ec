/*
 * Renders a read-only HTML dialog that describes one discount. It takes the command context from
 * the request and looks up a locale-specific message table. It then obtains or creates a
 * request-scoped discount details bean and activates it. The page it writes has JavaScript
 * functions that build each section in the browser. Server-side Java decides which branches and
 * raw values are embedded in that script. Client script formats numbers and currency, and lays out
 * the range table, using functions and numericInfo data on the parent frame. Free text and
 * shopper-group values go through htmlEncode before they are written.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.promotions.DiscountDetailsBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet page whose _jspService writes the whole response; the only per-instance state is the
 * static _jspx_inited flag, set once the empty init hook has run.
 */
public class _DiscountDetailsDialog extends HttpJspBase
{ private static boolean _jspx_inited = false;

  /**
   * Has no body; it is called once, before the first request is served, from the guarded block in
   * _jspService.
   */
  public final void _jspx_init()
    throws JspException 
  { }
/*--------------------------------------------------------------------
| Fields
+-------------------------------------------------------------------*/
static final String			fHeader = "";

/**
 * Escapes the characters that matter in HTML text and attributes, plus backslash and line breaks,
 * so the result can also sit inside a quoted script string. For example, a<b"c becomes
 * a&lt;b&quot;c. A null value becomes the text "null".
 */
private static String htmlEncode(Object value)
{
	String text = String.valueOf(value);
	StringBuffer buf = new StringBuffer(text.length());
	for (int i = 0; i < text.length(); i++) {
		char c = text.charAt(i);
		switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			// The single quote and backslash are encoded because the generated script places
			// values inside single-quoted document.write strings; for example O'Neil becomes
			// O&#39;Neil and cannot end the literal early.
			case '\'': buf.append("&#39;"); break;
			case '\\': buf.append("&#92;"); break;
			// Carriage returns and line feeds become character references, so a value that spans
			// lines stays on one line inside a script string literal.
			case '\r': buf.append("&#13;"); break;
			case '\n': buf.append("&#10;"); break;
			default: buf.append(c);
		}
	}
	return buf.toString();
}
/*-------------------------------------------------------------------
| jspService
+------------------------------------------------------------------*/
public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
	{ JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Stack _jspxTags = new Stack();
		JspWriter out = null;
		// The flag is checked again inside the lock on this servlet, so requests that arrive
		// together at first use cannot both run _jspx_init.
		try { if (_jspx_inited == false) {
   synchronized(this) {
  if (_jspx_inited == false) {
   _jspx_init();
   _jspx_inited = true;
  }
   }
  }
_jspxFactory = JspFactory.getDefaultFactory();
response.setContentType("text/html;charset=ISO-8859-1");
// Arguments ask for no session, an 8192-byte output buffer and automatic flushing when the buffer
// fills.
pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
pageContext.getServletContext();
pageContext.getServletConfig();
out = pageContext.getOut();
{out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
out.write(" \r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
response.setContentType("text/html;charset=UTF-8"); out.write("\r\n");
response.setHeader("Pragma","No-cache"); out.write("\r\n");
response.setDateHeader("Expires",0); out.write("\r\n");
response.setHeader("Cache-Control","no-cache"); out.write("\r\n");
out.write("\r\n\r\n\r\n");

	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Without a CommandContext request attribute, the method returns after writing only the
	// leading comments and blank lines. The finally block still releases the page context.
	if (commandContext == null) return;
	// The language id is embedded as a string in later script calls, where it selects numericInfo
	// entries and number formatting in the parent frame.
	String		stLanguageId = commandContext.getLanguageId().toString();
	commandContext.getStoreId();
	Locale locale = commandContext.getLocale();
	// Message keys read with toString() must be present in this table; a missing one raises a
	// NullPointerException that reaches the catch block. Keys passed straight to out.print show as
	// the text "null" instead.
	Hashtable nls = (Hashtable)ResourceDirectory.lookup("discount.discountWizardNLS", locale);
	String strCache = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 2000 10:00:00 GMT'>";
	// strCache holds no-cache meta tags plus a link to the locale's stylesheet, and is printed
	// into the head section.
	strCache = strCache + "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(locale) +"' type='text/css'>";

	
out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n\r\n\r\n");
DiscountDetailsBean discountDetails = null;
int beanCreated = 0;
// Lookup and creation happen under the request's lock as one step. A bean already stored as
// discountDetails in request scope is reused. Otherwise a new one is created and stored there, so
// later code in the same request sees the same instance.
synchronized(request) {
	discountDetails = (DiscountDetailsBean) pageContext.getAttribute("discountDetails", PageContext.REQUEST_SCOPE);
	if (discountDetails == null){
		// Bean not found - create a new instance
		beanCreated = 1;
		try {
			discountDetails = (DiscountDetailsBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.promotions.DiscountDetailsBean");
		} catch (ClassNotFoundException exc) {
			// A missing class is rethrown as InstantiationException and any other failure as
			// ServletException; both reach the outer catch and go to handlePageException.
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.tools.promotions.DiscountDetailsBean", exc);
		}
		pageContext.setAttribute("discountDetails", discountDetails, PageContext.REQUEST_SCOPE);
	}
}
// beanCreated affects only whether one extra line break is written.
if (beanCreated == 1)
	out.write("\r\n");
out.write("\r\n");
// Runs after the bean is found or created and before any of its getters is called, so every
// discount value written below is read after activation.
DataBeanManager.activate(discountDetails, request);
out.write("\r\n\r\n<title>");
out.print( nls.get("DiscountDetailsDialog_title") );
out.write("</title>\r\n");
out.print(strCache);
// initializeState runs from the body's onload and tells the parent frame that the content frame
// has loaded. savePanelData is an empty function.
out.write("\r\n<script>\r\n\r\nfunction initializeState() \r\n{\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction savePanelData() {}\r\n\r\nfunction writeIsImportedDiscount()\r\n{\r\n");

// The imported-discount notice is emitted only when the flag is true; otherwise
// writeIsImportedDiscount has an empty body.
if(discountDetails.isImportedDiscount()){

out.write("\r\n\tdocument.write('");
out.print( UIUtil.toJavaScript(nls.get("discountDetailsImported").toString()) );
out.write("');\r\n");
}

// Sub-type and range type are printed raw inside eval(...), so the comparison runs in the browser.
// Sub-type 0 with range type 1 shows the no-currency message; that is the case where ranges are
// formatted as plain numbers and values with numberToStr, not as currency. Every other pair prints
// the currency code.
out.write("\r\n}\r\n\r\nfunction writeCurrency() \r\n{\r\n\tif ( (eval(");
out.print( discountDetails.getDiscSubType() );
out.write(") == 0) && (eval(");
out.print( discountDetails.getRangeType() );
out.write(") == 1) )\r\n\t{\r\n\t\tdocument.write('");
out.print( UIUtil.toJavaScript(nls.get("discountDetailsNoCurrency").toString()) );
out.write("');\r\n\t}\r\n\telse\r\n\t{\t\r\n\t\tdocument.write(\"");
out.print( discountDetails.getCurrency() );
// Discount type 0 writes one scope message. Any other type writes a second message, followed by a
// line chosen by whether the group-by value is 0.
out.write("\");\r\n\t}\r\n}\r\n\r\nfunction writeDiscountType() \r\n{\r\n\tif (eval(");
out.print( discountDetails.getDiscType() );
out.write(") ==0)\r\n\t{\r\n\t\tdocument.write('");
out.print( UIUtil.toJavaScript(nls.get("discountDetailsOLevel").toString()) );
out.write("');\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.write('");
out.print( UIUtil.toJavaScript(nls.get("discountDetailsPLevel").toString()) );
out.write("');\r\n\t\t\r\n\t\tif (eval(");
out.print( discountDetails.getGroupBy());
out.write(") == 0)\r\n\t\t{\r\n\t\t\tdocument.write('<br>");
out.print( UIUtil.toJavaScript(nls.get("discountDetailsGrpAllowed").toString()) );
out.write("');\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.write('<br>");
out.print( UIUtil.toJavaScript(nls.get("discountDetailsGrpNotAllowed").toString()) );
out.write("');\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction writeDateTime() \r\n{\r\n\t");
// The branch is chosen on the server. An always-in-effect discount gets a single message;
// otherwise a two-row table of start and end dates is emitted.
if (discountDetails.isAlwaysInEffect()){
out.write("\r\n\t\tdocument.write('");
out.print( UIUtil.toJavaScript(nls.get("discountAlways").toString()) );
out.write("');\r\n\t");
}else{
out.write("\r\n\t\tdocument.write(\"<br>\");\r\n\t\tdocument.write(\"<table>\");\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write('<td>");
out.print( UIUtil.toJavaScript(nls.get("discountDetailsStartDateLabel").toString()) );
out.write("</td>');\r\n\t\tdocument.write(\"<td><i>");
out.print( discountDetails.getStartDate() );
out.write("</i></td>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write('<td>");
out.print( UIUtil.toJavaScript(nls.get("discountDetailsEndDateLabel").toString()) );
out.write("</td>');\r\n\t\tdocument.write(\"<td><i>");
out.print( discountDetails.getEndDate() );
out.write("</i></td>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\t\tdocument.write(\"</table>\");\r\n\t\tdocument.write(\"<br>\");\r\n\t");
}
out.write("\r\n}\r\n\r\nfunction writeShopperGroups()\r\n{\r\n");
// When the discount is not for all shoppers, one table row is written per index. It pairs the
// group entry with the entry at the same index in the name vector, so the name vector must be at
// least as long as the group vector or elementAt throws.
if (!discountDetails.isAllShoppers()){
out.write("\r\n\tdocument.write(\"<table>\");\r\n\r\n");
Vector memberGroupVector = null;
Vector memberGroupNameVector = null;
memberGroupVector = discountDetails.getMemberGroupVector();
memberGroupNameVector = discountDetails.getMemberGroupNameVector();
for (int i=0; i<memberGroupVector.size(); i++){
out.write("\r\n\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write(\"<td><i>");
// htmlEncode runs before toJavaScript, so markup characters become entities before script quoting;
// a group named A&B is emitted as A&amp;B and displays as A&B.
out.print( UIUtil.toJavaScript(htmlEncode(memberGroupVector.elementAt(i))) );
out.write("</i></td>\");\r\n\t\tdocument.write(\"<td><i>");
out.print( UIUtil.toJavaScript(htmlEncode(memberGroupNameVector.elementAt(i))) );
out.write("</i></td>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\r\n\t\t");
}
out.write("\r\n\tdocument.write(\"</table>\");\r\n\tdocument.write(\"<br>\");\r\n");

}else{

out.write("\r\ndocument.write('");
out.print( UIUtil.toJavaScript(nls.get("allShopperGroups").toString()) );
out.write("');\r\n");

}

// The step between adjacent ranges is 1 by default. For range type 0 it is 1 / 10^minFrac, taken
// from parent.numericInfo for this currency and language; minFrac 2 gives a step of 0.01.
out.write("\r\n}\r\n\r\n\r\nfunction writeRangeTable() \r\n{\r\n\tvar increValue= 1; \r\n\tvar rangeToArray = new Array();\r\n\tvar rangeFromArray = new Array();\r\n\tvar dValueArray = new Array();\r\n\tvar classId = \"list_row1\";\r\n\r\n\t\r\n\tif (eval(");
out.print( discountDetails.getRangeType());
out.write(") == 0)\r\n\t{\r\n\t\tincreValue = 1 / Math.pow(10,parent.numericInfo[\"");
out.print( discountDetails.getCurrency());
out.write("\"][\"");
out.print( stLanguageId);
out.write("\"][\"currency\"][\"minFrac\"]);    \r\n\t}\r\n\t\r\n\t");
Vector discountValueVector = null;
Vector rangeStartVector = null;
discountValueVector = discountDetails.getDiscountValueVector();
rangeStartVector = discountDetails.getRangeStartVector();
// For each index, emits script assignments of the range start and discount value. The loop runs
// over the value vector's size, so the start vector needs at least that many entries.
for (int i=0; i<discountValueVector.size(); i++){
out.write("\r\n\t\trangeFromArray[");
out.print( i );
out.write("] = eval(");
out.print( rangeStartVector.elementAt(i) );
out.write(");\r\n\t\tdValueArray[");
out.print( i );
out.write("]= eval(");
out.print( discountValueVector.elementAt(i) );
out.write(");\r\n\t\t");
}
out.write("\r\n\r\n\tvar numRanges = eval(");
out.print( discountValueVector.size() );
// In the browser, each range ends one step below the next range's start. Starts 0, 100 and 500
// with step 0.01 give ends 99.99 and 499.99. The last range has no end, and its row shows the
// andUp text instead.
out.write(");\r\n\tif(numRanges>1)\r\n\t{\r\n\t\tfor(var i=0; i<numRanges-1;i++)\r\n\t\t{\r\n\t\t\t\trangeToArray[i]=eval(parseFloat(rangeFromArray[i+1]) - parseFloat(increValue)); \r\n\t\t}\r\n\t}\r\n\r\n\tdocument.write('<table class=\"list\">');\r\n\tdocument.write(\"<tr class=\\\"list_roles\\\">\");\r\n\tdocument.write('<th id=\"t1\" class=\"list_header\">' + '");
out.print( UIUtil.toJavaScript(nls.get("discountRangeFrom").toString()));
out.write("' + \"  \" + '");
out.print( UIUtil.toJavaScript(nls.get("open_bracket_symbol").toString()));
out.write("'); \r\n\r\n\tif(eval(");
out.print( discountDetails.getRangeType());
out.write(") == 0)\r\n\t{\r\n\t\tdocument.write(\"");
out.print( discountDetails.getCurrency());
out.write("\");\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.write('");
out.print( UIUtil.toJavaScript(nls.get("items").toString()));
out.write("');\r\n\t}\r\n\tdocument.write('");
out.print( UIUtil.toJavaScript(nls.get("close_bracket_symbol").toString()));
out.write("' + \"</th>\");\r\n\t\r\n\tdocument.write(\"<th id=\\\"t2\\\" class=\\\"list_header\\\">\" + '");
out.print( UIUtil.toJavaScript(nls.get("discountRangeTo").toString()));
out.write("' + \"  \" + '");
out.print( UIUtil.toJavaScript(nls.get("open_bracket_symbol").toString()));
out.write("'); \r\n\tif(eval(");
out.print( discountDetails.getRangeType());
out.write(") == 0)\r\n\t{\r\n\t\tdocument.write(\"");
out.print( discountDetails.getCurrency());
out.write("\");\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.write('");
out.print( UIUtil.toJavaScript(nls.get("items").toString()));
out.write("');\r\n\t}\r\n\tdocument.write('");
out.print( UIUtil.toJavaScript(nls.get("close_bracket_symbol").toString()));
// The third header depends on discount type and sub-type. For type 0, sub-type 0 has no currency
// suffix and any other sub-type has one. For other types, sub-types 0, 1 and the rest each have
// their own header, and only sub-type 0 lacks the currency suffix.
out.write("' + \"</th>\");\r\n\r\n\tif (eval(");
out.print( discountDetails.getDiscType());
out.write(") == 0)\r\n\t{\r\n\t\tif (eval(");
out.print( discountDetails.getDiscSubType() );
out.write(") ==0)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
out.print( UIUtil.toJavaScript(nls.get("discPercentOffTotal").toString()));
out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
out.print( UIUtil.toJavaScript(nls.get("discAmountOffTotal").toString()));
out.write("' + \"  \" + '");
out.print( UIUtil.toJavaScript(nls.get("open_bracket_symbol").toString()));
out.write("' + \"");
out.print(discountDetails.getCurrency());
out.write("\" + '");
out.print( UIUtil.toJavaScript(nls.get("close_bracket_symbol").toString()));
out.write("' + \"</th>\");\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tif (eval(");
out.print( discountDetails.getDiscSubType() );
out.write(") ==0)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
out.print( UIUtil.toJavaScript(nls.get("discPercentOffPerItem").toString()));
out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse if (eval(");
out.print( discountDetails.getDiscSubType());
out.write(") ==1)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
out.print( UIUtil.toJavaScript(nls.get("discAmtOffQualProducts").toString()));
out.write("' + \"  \" + '");
out.print( UIUtil.toJavaScript(nls.get("open_bracket_symbol").toString()));
out.write("' + \"");
out.print( discountDetails.getCurrency());
out.write("\" + '");
out.print( UIUtil.toJavaScript(nls.get("close_bracket_symbol").toString()));
out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
out.print( UIUtil.toJavaScript(nls.get("discAmountOffPerItem").toString()));
out.write("' + \"  \" + '");
out.print( UIUtil.toJavaScript(nls.get("open_bracket_symbol").toString()));
out.write("' + \"");
out.print( discountDetails.getCurrency());
out.write("\" + '");
out.print( UIUtil.toJavaScript(nls.get("close_bracket_symbol").toString()));
// Rows alternate between the list_row1 and list_row2 classes. From and To cells use
// numberToCurrency when the range type is 0 and numberToStr with zero decimals otherwise. The
// value cell uses numberToStr for sub-type 0 and numberToCurrency for any other.
out.write("' + \"</th>\");\r\n\t\t}\r\n\t}\r\n\tdocument.write(\"</tr>\");\r\n\r\n\r\n\r\n\ti=0;\r\n\twhile (i < numRanges) \r\n\t{\r\n\t\t\tdocument.write('<tr class='+classId+'>');\r\n\t\t\t\r\n\t\t\t\r\n\t\t\tif(eval(");
out.print( discountDetails.getRangeType());
out.write(") == 0)\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t1\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToCurrency(rangeFromArray[i],\"");
out.print( discountDetails.getCurrency());
out.write("\",\"");
out.print( stLanguageId);
out.write("\") + \"</i></td>\");\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t1\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToStr(rangeFromArray[i],\"");
out.print( stLanguageId);
out.write("\",0) + \"</i></td>\");\r\n\t\t\t}\r\n\r\n\t\t\tif (rangeToArray[i] != null)\r\n\t\t\t{\r\n\t\t\t\tif(eval(");
out.print( discountDetails.getRangeType());
out.write(") == 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.write(\"<td headers=\\\"t2\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToCurrency(rangeToArray[i],\"");
out.print( discountDetails.getCurrency());
out.write("\",\"");
out.print( stLanguageId);
out.write("\") + \"</i></td>\");\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.write(\"<td headers=\\\"t2\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToStr(rangeToArray[i],\"");
out.print( stLanguageId);
out.write("\",0) + \"</i></td>\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t2\\\" class=\\\"list_info1\\\"><i>");
out.print( UIUtil.toJavaScript(nls.get("andUp").toString()));
out.write("</i></td>\");\r\n\t\t\t\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tif (eval(");
out.print( discountDetails.getDiscSubType() );
out.write(") ==0)\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t3\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToStr(dValueArray[i],\"");
out.print( stLanguageId);
out.write("\",0) + \"</i></td>\");\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t3\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToCurrency(dValueArray[i],\"");
out.print( discountDetails.getCurrency());
out.write("\",\"");
out.print( stLanguageId);
// The body repeats the title. Each paragraph pairs a localized label with an inline script call to
// one of the functions defined above, so those functions must be declared earlier in the head.
out.write("\") + \"</i></td>\");\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tdocument.write(\"</tr>\");\r\n\t\t\ti++;\r\n\t\t\tif (classId == \"list_row1\")\r\n\t\t\t{\r\n\t\t\t\tclassId = \"list_row2\";\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tclassId = \"list_row1\";\r\n\t\t\t}\r\n\r\n\t}\r\n\r\n\r\n\r\n\r\n\tdocument.write(\"</table>\");\r\n\r\n\r\n}\r\n\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n<form name=\"detailsDialogForm\" id=\"detailsDialogForm\">\r\n\r\n<h1>");
out.print( nls.get("DiscountDetailsDialog_title") );
out.write("</h1>\r\n\r\n<i><script language=\"JavaScript\">\r\n  writeIsImportedDiscount();\r\n\r\n</script></i>\r\n\r\n<p>");
out.print( nls.get("discountDetailsNameLabel") );
out.write("\r\n<i>");
// The code and both descriptions are HTML-escaped; a null getter result is shown as the text
// "null".
out.print( htmlEncode(discountDetails.getCode()) );
out.write("</i></p>\r\n\r\n<p>");
out.print( nls.get("discountDetailsDescLabel") );
out.write("\r\n<i>");
out.print( htmlEncode(discountDetails.getAdminDescription()) );
out.write("</i></p>\r\n\r\n<p>");
out.print( nls.get("discountDetailsShopperDescLabel") );
out.write("\r\n<i>");
out.print( htmlEncode(discountDetails.getDescription()) );
out.write("</i></p>\r\n\r\n<p>");
out.print( nls.get("discountDetailsCurrLabel") );
out.write("  \r\n<i><script language=\"JavaScript\">\r\n  writeCurrency();\r\n\r\n</script></i>\r\n</p>\r\n\r\n<p>");
out.print( nls.get("discountDetailsScope") );
out.write("\r\n<i><script language=\"JavaScript\">\r\n  writeDiscountType();\r\n\r\n</script></i>\r\n</p>\r\n\r\n<p>");
out.print( nls.get("discountDetailsDateRange") );
out.write("\r\n<i><script language=\"JavaScript\">\r\nwriteDateTime();\r\n\r\n</script></i>\r\n</p>\r\n\r\n<p>");
out.print( nls.get("definedShopperGroups") );
out.write("\r\n<i><script language=\"JavaScript\">\r\n  writeShopperGroups();\r\n\r\n</script></i>\r\n</p>\r\n\r\n<p>");
out.print( nls.get("discountDetailsRangesLabel") );
out.write("\r\n<script language=\"JavaScript\">\r\nwriteRangeTable();\r\n\r\n</script>\r\n</p>\r\n\r\n</form>\r\n\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
}
}catch (Throwable t) {
	// Unflushed buffered output is discarded, so the error handling does not follow partial page
	// content. The throwable is then passed to the page context when one was obtained.
	if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
	}
	finally {
	// Runs after normal completion, the early return and any failure alike. It releases tag
	// handlers left on the stack, then hands the page context back to the factory.
	while (!_jspxTags.empty())
		((Tag)_jspxTags.pop()).release();
	if (_jspxFactory != null)
		_jspxFactory.releasePageContext(pageContext);
	} 
     }
}
