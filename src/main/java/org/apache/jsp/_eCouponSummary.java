/*
 * Renders a read-only HTML summary of one e-coupon promotion for display inside a parent frame.
 * _jspService reads the CommandContext from the request, looks up a locale-specific label table,
 * and finds or creates an ECouponDetailsDataBean in request scope, activating it before any getter
 * is read. It then writes a head holding small JavaScript functions whose bodies are filled in on
 * the server from the bean, followed by a body whose inline scripts call those functions. The page
 * branches on the purchase condition type, order, product or category, to choose which amounts,
 * tables and discount value appear. Any throwable is passed to the page context's exception
 * handling, and the finally block always releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.ECStringConverter;
import com.ibm.commerce.tools.ecoupon.ECouponDetailsDataBean;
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
 * One servlet instance serves concurrent requests, so all per-request state lives in locals of
 * _jspService; the only shared field it changes is the static _jspx_inited flag.
 */
public class _eCouponSummary extends HttpJspBase {

	static final String fHeader = "";

  /**
   * Set to true once _jspx_init has returned; _jspService tests it before and again inside the
   * lock, so threads that pass the first test on the same instance run the init step only once.
   */
  private static boolean _jspx_inited = false;

  /**
   * The body is empty, so the one-time init step in _jspService does nothing but set the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes the five HTML-significant characters so free text can sit in element content or a
   * quoted attribute. Null in gives null out, which out.print writes as the text "null"; callers
   * below check for null first where the value may be absent. Example: a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;.
   */
  private static String htmlEncode(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is encoded too, so the result also fits inside a single-quoted
        // attribute.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole response in one pass; on any throwable, output still in the buffer is
   * discarded and the throwable goes to the page context's exception handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


 JspFactory _jspxFactory = null;
 PageContext pageContext = null;
 Object page = this;
 JspWriter out = null;
 Object exception = null;
 
 // Whatever is left on this stack is cast to Tag and released in the finally block, on every exit
 // path.
 Stack bufferStack = new Stack();
 

    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error-page URL, no session joined, an 8192-character buffer and autoflush on; the
      // buffer lets the headers set further down take effect until it first flushes.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // begin [Generated output stream]     
      out.write("<!--==========================================================================\r\nLicensed Materials - Property of Example Vendor\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Example Vendor  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("<!--==========================================================================\r\nLicensed Materials - Property of Example Vendor\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Example Vendor  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n===========================================================================-->\r\n");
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
      // This replaces the ISO-8859-1 content type set above; like the cache headers after it, it
      // must come before the buffer first flushes.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // Three headers together tell browsers and proxies not to cache the summary; an Expires date
      // of 0 is the epoch, so the page counts as already expired.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      // When no CommandContext attribute is present, the whole if block is skipped, and the
      // response holds only the license comment and the DOCTYPE written above.
      CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
if (cmdContext!=null) {
  // langId is passed as the third argument to every parent.numberToCurrency call written below.
  String langId = cmdContext.getLanguageId().toString();
Integer jStoreId = cmdContext.getStoreId();
Locale jLocale = cmdContext.getLocale();

// Every visible label comes from this table. A missing key printed directly shows as the text
// null, while a missing key followed by toString() throws and ends in the catch block below.
Hashtable eCouponbundleNLS = (Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", jLocale);
 // Printed inside head just after the title; the stylesheet path depends on the locale.
 String headerStr = "<meta http-equiv='Cache-Control' content='no-cache'>"
                  + "<meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'>"
                  + "<link rel='stylesheet' href='" 
                  + UIUtil.getCSSFile(jLocale) 
                  + "'type='text/css'>"; 

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n\r\n");
      ECouponDetailsDataBean summary = null;
      
    boolean _activateECouponSummaryDataBean = false;
    // The lookup and the store are done under the request's lock, so two parts of the same request
    // cannot both create the bean. A bean created here is stored in request scope under
    // ecouponsummary for later users in the same request.
    synchronized (request) {
        summary = (ECouponDetailsDataBean)pageContext.getAttribute("ecouponsummary", PageContext.REQUEST_SCOPE);
        if (summary == null){
            _activateECouponSummaryDataBean = true;
            try {
                summary = (ECouponDetailsDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.ecoupon.ECouponDetailsDataBean");
            } catch (ClassNotFoundException exc) {
                // Raised inside the try, so it reaches the Throwable catch and the page context's
                // exception handling like any other failure.
                throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
                throw new ServletException(" Cannot create bean of class com.ibm.commerce.tools.ecoupon.ECouponDetailsDataBean", exc);
            }
            pageContext.setAttribute("ecouponsummary", summary, PageContext.REQUEST_SCOPE);
        }
    }
	// The flag only controls one extra newline; the bean is activated below whether it was found
	// or newly created.
	if (_activateECouponSummaryDataBean == true) {
      out.write("\r\n");
    }
      out.write("\r\n");
// Must run before any summary getter below, since every value on the page is read from the
// activated bean.
DataBeanManager.activate( summary, request );
      out.write("\r\n\r\n<title>");
      out.print( eCouponbundleNLS.get("eCouponSummary_title"));
      out.write("</title>\r\n");
      out.print( headerStr);
      // The functions written into head are called by inline scripts in the body. They rely on the
      // enclosing frame's window defining setContentFrameLoaded and numberToCurrency, and
      // initializeState is bound to body onload.
      out.write("\r\n<script>\r\n\r\nfunction initializeState()\r\n{\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction savePanelData() {}\r\n\r\nfunction writeCurrency()\r\n{\r\n\tdocument.write(\" ");
      out.print(summary.getECouponCurr());
      out.write("\");\r\n}\r\n\r\nfunction fixedValue()\r\n{\r\n\t");
// fixedValue writes the fixed amount that matches the condition type: 1 uses the order amount, 0
// the product amount and 2 the category amount. For any other type the function body is empty.
if (summary.getPurchaseConditionType() == 1){
      out.write("\r\n\t\tdocument.write(\"<i>\" + parent.numberToCurrency(\"");
      out.print(summary.getOrderFixedAmt());
      out.write("\",\"");
      out.print(summary.getECouponCurr());
      out.write("\",\"");
      out.print(langId);
      out.write("\") + \"</i>\");\r\n\t");
} else if (summary.getPurchaseConditionType() == 0){
      out.write("\r\n\t\tdocument.write(\"<i>\" + parent.numberToCurrency(\"");
      out.print(summary.getProductFixedAmt());
      out.write("\",\"");
      out.print(summary.getECouponCurr());
      out.write("\",\"");
      out.print(langId);
      out.write("\") + \"</i>\");\r\n\t");
} else if (summary.getPurchaseConditionType() == 2){
      out.write("\r\n\t\tdocument.write(\"<i>\" + parent.numberToCurrency(\"");
      out.print(summary.getCategoryFixedAmt());
      out.write("\",\"");
      out.print(summary.getECouponCurr());
      out.write("\",\"");
      out.print(langId);
      out.write("\") + \"</i>\");\r\n\t");
}
      out.write("\r\n}\r\n\r\nfunction writeTotalNumOffer()\r\n{\r\n\t");
// When the bean has an offer limit, writeTotalNumOffer writes that number; otherwise it writes the
// localized any-number label.
if (summary.isHasNumOffer()){
      out.write("\r\n\t\tdocument.write(\"");
      out.print(new Integer(summary.getECouponNumOffer()).toString());
      out.write("\");\r\n\t");
} else {
      out.write("\r\n\t\tdocument.write('");
      // toJavaScript is applied because the label sits inside a single-quoted JavaScript string
      // literal.
      out.print(UIUtil.toJavaScript(eCouponbundleNLS.get("eCouponDetailsAnyNumber").toString()));
      out.write("');\r\n\t");
}
      // writePurchaseCondition is called only in the order branch below. It always writes a
      // minimum-amount row, and a maximum-amount row only when isHasMax is true; each amount is
      // followed by the currency code from writeCurrency.
      out.write("\r\n}\r\n\r\nfunction writePurchaseCondition()\r\n{\r\n\tdocument.write(\"");
      out.print(UIUtil.toJavaScript(eCouponbundleNLS.get("eCouponOrderPurchase").toString()));
      out.write("\");\r\n\tdocument.write(\"<br>\");\r\n\tdocument.write(\"<table>\");\r\n\tdocument.write(\"<tr>\");\r\n\tdocument.write('<td>");
      out.print(UIUtil.toJavaScript(eCouponbundleNLS.get("eCouponDetailsMinAmtLabel").toString()));
      out.write("</td>');\r\n\tdocument.write(\"<td><i>\" + parent.numberToCurrency(\"");
      out.print(summary.getMinAmt());
      out.write("\",\"");
      out.print(summary.getECouponCurr());
      out.write("\",\"");
      out.print(langId);
      out.write("\"));\r\n\twriteCurrency();\r\n\tdocument.write(\"</td></i>\");\r\n\tdocument.write(\"</tr>\");\r\n\t");
if (summary.isHasMax()) {
      out.write("\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write('<td>");
      out.print(UIUtil.toJavaScript(eCouponbundleNLS.get("eCouponDetailsMaxAmtLabel").toString()));
      out.write("</td>');\r\n\t\tdocument.write(\"<td><i>\" + parent.numberToCurrency(\"");
      out.print(summary.getMaxAmt());
      out.write("\",\"");
      out.print(summary.getECouponCurr());
      out.write("\",\"");
      out.print(langId);
      out.write("\"));\r\n\t\twriteCurrency();\r\n\t\tdocument.write(\"</td></i>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\t");
}
      out.write("\r\n\tdocument.write(\"</table>\");\r\n\tdocument.write(\"<br>\");\r\n}\r\n\r\nfunction writeStatus()\r\n{\r\n\t");
// Status letters map to labels as follows: A is Active, E Expired, I Inactive and D Deleted. Any
// other letter leaves writeStatus empty, so the status paragraph shows nothing.
if (summary.getPromoStatus().equals("A")){
      out.write("\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(eCouponbundleNLS.get("Active").toString()));
      out.write("');\r\n\t");
} else if (summary.getPromoStatus().equals("E")){
      out.write("\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(eCouponbundleNLS.get("Expired").toString()));
      out.write("');\r\n\t");
} else if (summary.getPromoStatus().equals("I")){
      out.write("\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(eCouponbundleNLS.get("Inactive").toString()));
      out.write("');\r\n\t");
} else if (summary.getPromoStatus().equals("D")){
      out.write("\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(eCouponbundleNLS.get("Deleted").toString()));
      out.write("');\r\n\t");
}
      out.write("\r\n}\r\n\r\nfunction writeDateTime()\r\n{\r\n\t");
 // With a date range set, writeDateTime writes a two-row table of the locale-formatted start and
 // end dates; otherwise it writes the localized always label.
 if (summary.isHasDateTimeRange()) {
      out.write("\r\n\t\tdocument.write(\"<br>\");\r\n\t\tdocument.write(\"<table>\");\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write('<td>");
      out.print( UIUtil.toJavaScript(eCouponbundleNLS.get("eCouponDetailsStartDateLabel").toString()));
      out.write("</td>');\r\n\t\tdocument.write(\"<td><i>");
      out.print( summary.getStartDateLocale());
      out.write("</td></i>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write('<td>");
      out.print( UIUtil.toJavaScript(eCouponbundleNLS.get("eCouponDetailsEndDateLabel").toString()));
      out.write("</td>');\r\n\t\tdocument.write(\"<td><i>");
      out.print( summary.getEndDateLocale());
      out.write("</i></td>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\t\tdocument.write(\"</table>\");\r\n\t\tdocument.write(\"<br>\");\r\n\t");
} else {
      out.write("\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(eCouponbundleNLS.get("eCouponAlways").toString()));
      out.write("');\r\n\t");
}
      out.write("\r\n}\r\n\r\n</script>\r\n</head>\r\n<body class=\"content\" onload=\"initializeState()\">\r\n<form name=\"eCouponSummaryForm\" id=\"eCouponSummaryForm\">\r\n<h1>");
      out.print( eCouponbundleNLS.get("eCouponSummary_title"));
      out.write("</h1>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsNameLabel"));
      out.write("\r\n<i>");
      // Name and description are encoded with no null test, unlike the optional fields below.
      out.print( htmlEncode(summary.getECouponName()));
      out.write("</i></p>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsDescLabel"));
      out.write("\r\n<i>");
      out.print( htmlEncode(summary.getECouponDesc()));
      out.write("</i></p>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsShortDescLabel"));
      out.write("\r\n<i>");
// A null short description leaves an empty <i></i>; the long description, thumbnail and full-image
// paths below follow the same rule.
if (summary.getShortDesc() != null){ 
      out.print( htmlEncode(summary.getShortDesc()));
}
      out.write("</i></p>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsLongDescLabel"));
      out.write("\r\n<i>");
if (summary.getLongDesc() != null){
      out.print( htmlEncode(summary.getLongDesc()));
}
      out.write("</i></p>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsDateRange"));
      out.write("\r\n<i><script language=\"JavaScript\">\r\nwriteDateTime();\r\n\r\n</script></i>\r\n</p>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsThumbnailPathLabel"));
      out.write("\r\n<i>");
if (summary.getThumbNailPath() != null){
      out.print( htmlEncode(summary.getThumbNailPath()));

}
      out.write("</i></p>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsFullImagePathLabel"));
      out.write("\r\n<i>");
if (summary.getFullImagePath() != null){
      out.print( htmlEncode(summary.getFullImagePath()));

}
      out.write("</i></p>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsPurchaseCond"));
      out.write("\r\n<i>\r\n");
// Same type codes as fixedValue: 1 order, 0 product, 2 category. The order branch closes its own
// </i></p> before the discount paragraph, while the other branches write a table first.
if (summary.getPurchaseConditionType() == 1){
      out.write("\r\n\t<script language=\"JavaScript\">\r\n\t\twritePurchaseCondition();\t\r\n\t</script>\r\n</i></p>\r\n");
// An order type of 0 means a percentage discount; any other value shows the fixed amount with its
// currency.
if (summary.getOrderType() == 0){
      out.write("\r\n\t\t<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsDiscValue"));
      out.write("\r\n\t\t");

			// The percentage string is parsed and then shown truncated by intValue, so 12.75
			// displays as 12 followed by the percentage symbol.
			Double percentValue = ECStringConverter.StringToDouble(summary.getOrderPercentageAmt());
		
      out.write("\r\n\t\t<i>");
      out.print( percentValue.intValue());
      out.write("</i>\r\n\t\t<i>");
      out.print( eCouponbundleNLS.get("percentage_symbol"));
      out.write("</i></p>\r\n\t");
} else {
      out.write("\r\n\t\t<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsDiscValue"));
      // fixedValue writes the formatted fixed amount and writeCurrency then appends a space and
      // the currency code.
      out.write("\r\n\t\t<i><script language=\"JavaScript\">\r\n\t\t  fixedValue();\r\n\t\t  writeCurrency();\r\n\t\t\t</script>\r\n\t\t</i></p>\r\n\t");
}
      out.write("\r\n");
} else if (summary.getPurchaseConditionType() == 0){ // product
      out.write("\r\n\t");
      out.print( eCouponbundleNLS.get("eCouponProductPurchaseCondition_title"));
      out.write("\r\n\r\n\t<table class=\"list\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" id=\"WC_eCouponSummary_Table_1\">\r\n\t\t<tr class=\"list_roles\">\r\n\t\t\t<th class=\"list_header\" textcolor=\"white\">");
      out.print( eCouponbundleNLS.get("eCouponItemHeading"));
      out.write("</th>\r\n\t\t\t<th class=\"list_header\" textcolor=\"white\">");
      out.print( eCouponbundleNLS.get("eCouponSummaryQnty"));
      out.write("</th>\r\n\t\t\t<th class=\"list_header\" textcolor=\"white\">");
      out.print( eCouponbundleNLS.get("eCouponDiscountedHeading"));
      out.write("</th>\r\n\t\t</tr>\r\n\t");

	// Each product entry is a Hashtable with productSKU and qty string values. checkedProducts
	// holds row indexes as strings, so row 2 is marked discounted only if the string 2 is present.
	Vector prodVector = summary.getProduct();
	Vector checkedProds = summary.getCheckedProducts();
	// classNumber flips before each row is written, so rows alternate list_row2, list_row1,
	// list_row2 and so on, starting from 2.
	int classNumber = 1;
	for(int i=0;i<prodVector.size();i++){
		Hashtable storeProdEntry = (Hashtable)prodVector.elementAt(i);
		
    		if(classNumber == 1){
    			classNumber = 2;
    		}else{
    			classNumber = 1;
    		}
      out.write("\t<tr class=\"list_row");
      out.print(classNumber);
      out.write("\">\r\n\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_1\">");
      // The SKU is HTML-encoded; a missing key yields null, which prints as the text null.
      out.print(htmlEncode((String)storeProdEntry.get("productSKU")));
      out.write("</td>\r\n\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_2\">");
      out.print((String)storeProdEntry.get("qty"));
      out.write("</td>\r\n\t\t\t\t");

				// The index is turned into a string to match the string entries in checkedProds;
				// an Integer entry would never match.
				if(checkedProds.contains(new Integer(i).toString())){
			
      out.write("\r\n\t\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_3\">");
      out.print( eCouponbundleNLS.get("eCouponDiscounted"));
      out.write("</td>\r\n\t\t\t\t");
} else{
      out.write("\r\n\t\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_4\">");
      out.print( eCouponbundleNLS.get("eCouponNotDiscounted"));
      out.write("</td>\r\n\t\t\t\t");
}
			
      out.write("\r\n\t\t\t</tr>\r\n\t\t");
  }
      out.write("\r\n\t</table>\r\n");
// As in the order branch, a product type of 0 selects the percentage display; the percentage comes
// from the product percentage amount.
if (summary.getProductType() == 0){
      out.write("\r\n\t\t<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsDiscValue"));
      out.write("\r\n\t\t");

			Double percentValue = ECStringConverter.StringToDouble(summary.getProductPercentageAmt());
		
      out.write("\r\n\t\t<i>");
      out.print( percentValue.intValue());
      out.write("</i>\r\n\t\t<i>");
      out.print( eCouponbundleNLS.get("percentage_symbol"));
      out.write("</i></p>\r\n\t");
} else {
      out.write("\r\n\t\t<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsDiscValue"));
      out.write("\r\n\t\t<i><script language=\"JavaScript\">\r\n\t\t  fixedValue();\r\n\t\t  writeCurrency();\r\n\t\t\r\n</script></i>\r\n\t");
}
} else if (summary.getPurchaseConditionType() == 2){ // category
      out.write("\r\n\t");
      out.print( eCouponbundleNLS.get("eCouponCategoryPurchaseCondition_title"));
      out.write("\r\n\t</p><table class=\"list\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" id=\"WC_eCouponSummary_Table_2\">\r\n\t\t<tr class=\"list_roles\">\r\n\t\t\t<th class=\"list_header\" textcolor=\"white\">");
      out.print(eCouponbundleNLS.get("eCouponCategory"));
      out.write("</th>\r\n\t\t\t<th class=\"list_header\" textcolor=\"white\">");
      out.print( eCouponbundleNLS.get("eCouponMinQntyHeading"));
      out.write("</th>\r\n\t\t\t<th class=\"list_header\" textcolor=\"white\">");
      out.print( eCouponbundleNLS.get("eCouponMaxQntyHeading"));
      out.write("</th>\r\n\t\t\t<th class=\"list_header\" textcolor=\"white\">");
      out.print( eCouponbundleNLS.get("eCouponMinAmtHeading"));
      out.write("</th>\r\n\t\t\t<th class=\"list_header\" textcolor=\"white\">");
      out.print( eCouponbundleNLS.get("eCouponMaxAmtHeading"));
      out.write("</th>\r\n\t\t\t<th class=\"list_header\" textcolor=\"white\">");
      out.print( eCouponbundleNLS.get("eCouponDiscountedHeading"));
      out.write("</th>\r\n\t\t</tr>\r\n\r\n\t");

	// Category entries use the same layout as products, with categorySKU and four optional limits;
	// checkedCategorys again holds row indexes as strings.
	Vector catVector = summary.getCategory();
	Vector checkedCats = summary.getCheckedCategorys();
	int classNumber = 1;
	for(int i=0;i<catVector.size();i++){
		Hashtable storeCatEntry = (Hashtable)catVector.elementAt(i);
		
    		if(classNumber == 1){
    			classNumber = 2;
    		}else{
    			classNumber = 1;
    		}
      out.write("\t<tr class=\"list_row");
      out.print(classNumber);
      out.write("\">\r\n\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_5\">");
      out.print(htmlEncode((String)storeCatEntry.get("categorySKU")));
      out.write("</td>\r\n\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_6\">");
      // println adds a line separator after the value inside the cell; a null limit leaves the
      // cell empty.
      String minCatQty = (String)storeCatEntry.get("minCatQty"); if ( minCatQty != null ) out.println(minCatQty);
      out.write("</td>\r\n\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_7\">");
      String maxCatQty = (String)storeCatEntry.get("maxCatQty");if ( maxCatQty != null ) out.println(maxCatQty);
      out.write("</td>\r\n\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_8\">");
      // Amounts are formatted in the browser by numberToCurrency with the coupon currency and
      // langId, followed by a space and the currency code; a null amount leaves the cell empty.
      String minCatAmt = (String)storeCatEntry.get("minCatAmt"); if ( minCatAmt != null ) {
      out.write("\r\n<script>\r\ndocument.write(parent.numberToCurrency(\"");
      out.print( minCatAmt);
      out.write("\",\"");
      out.print( summary.getECouponCurr());
      out.write("\",\"");
      out.print( langId) ;
      out.write("\"));\r\ndocument.write(\" ");
      out.print( summary.getECouponCurr());
      out.write("\");\r\n\r\n</script>\r\n");
}
      out.write("</td>\r\n\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_9\">");
      String maxCatAmt = (String)storeCatEntry.get("maxCatAmt"); if ( maxCatAmt != null ) {
      out.write("\r\n<script>\r\ndocument.write(parent.numberToCurrency(\"");
      out.print( maxCatAmt);
      out.write("\",\"");
      out.print( summary.getECouponCurr());
      out.write("\",\"");
      out.print( langId);
      out.write("\"));\r\ndocument.write(\" ");
      out.print( summary.getECouponCurr());
      out.write("\");\r\n\r\n</script>\r\n");
}
      out.write("</td>\r\n\t\t\t\t");

				// Matches the row index as a string, the same as the product table.
				if(checkedCats.contains(new Integer(i).toString())){
			
      out.write("\r\n\t\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_10\">");
      out.print( eCouponbundleNLS.get("eCouponDiscounted"));
      out.write("</td>\r\n\t\t\t\t");
} else{
      out.write("\r\n\t\t\t\t\t<td id=\"WC_eCouponSummary_TableCell_11\">");
      out.print( eCouponbundleNLS.get("eCouponNotDiscounted"));
      out.write("</td>\r\n\t\t\t\t");
}
			
      out.write("\r\n\t\t\t</tr>\r\n\t\t");
  }
      out.write("\r\n\t</table>\r\n");
// A category type of 0 shows the category percentage truncated to an integer; any other value
// falls back to fixedValue, which for type 2 prints the category fixed amount.
if (summary.getCategoryType() == 0){
      out.write("\r\n\t\t<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsDiscValue"));
      out.write("\r\n\t\t");

			Double percentValue = ECStringConverter.StringToDouble(summary.getCategoryPercentageAmt());
		
      out.write("\r\n\t\t<i>");
      out.print( percentValue.intValue());
      out.write("</i>\r\n\t\t<i>");
      out.print( eCouponbundleNLS.get("percentage_symbol"));
      out.write("</i></p>\r\n\t");
} else {
      out.write("\r\n\t\t<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsDiscValue"));
      out.write("\r\n\t\t<i><script language=\"JavaScript\">\r\n\t\t  fixedValue();\r\n\t\t  writeCurrency();\r\n\t\t\r\n</script></i></p>\r\n\t");
}
}
      // The currency paragraph is written inside an HTML comment, so the browser neither shows it
      // nor runs its writeCurrency script.
      out.write("\r\n\r\n\r\n\r\n<!--\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsCurrLabel"));
      out.write("\r\n<i><script language=\"JavaScript\">\r\n  writeCurrency();\r\n</script></i>\r\n</p>\r\n-->\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsNumberToOffer"));
      // The number to offer is filled in by writeTotalNumOffer in the browser, while the number
      // already offered below is printed directly on the server.
      out.write("\r\n<i><script language=\"JavaScript\">\r\n  writeTotalNumOffer();\r\n\r\n</script></i>\r\n</p>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsNumberOffered"));
      out.write("\r\n<i>");
      out.print( summary.getNumOffered());
      out.write("</i></p>\r\n\r\n<p>");
      out.print( eCouponbundleNLS.get("eCouponDetailsStatus"));
      // writeStatus is the last inline script; the form has no inputs, and savePanelData is empty,
      // so the panel submits nothing.
      out.write("\r\n<i><script language=\"JavaScript\">\r\n  writeStatus();\r\n\r\n</script></i>\r\n</p>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n");

}
    } catch (Throwable t) {
      // getBufferSize is nonzero whenever buffering is on, so unflushed output is discarded before
      // the error handling writes; anything already flushed to the client stays.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Without a page context, which happens when the failure came before getPageContext, the
      // throwable is not passed on.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure alike; releasing the page context hands it back to the
      // factory after the tags are released.
      while (!bufferStack.isEmpty())
        ((Tag) bufferStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
