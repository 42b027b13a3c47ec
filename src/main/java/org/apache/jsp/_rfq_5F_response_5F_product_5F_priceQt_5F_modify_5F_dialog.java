/*
 * Renders a dialog panel for editing the fixed-price response to one product of a request for
 * quotation. It reads the locale and language from the request's command context, loads two
 * resource tables of display text, and reads product fields from request parameters. A page-scoped
 * RFQDataBean is filled in and, when a requestId is given, activated to learn whether the request
 * ends in a contract. The page then writes a script and a form: the script merges those parameters
 * with a product object held in the top frame through top.getData, and the form's quantity, unit
 * and price fields are filled from that object and saved back to it. The enclosing frame has to
 * call savePanelData before validatePanelData, because validatePanelData only returns the result
 * of the last save.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Enumeration;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Each request is served through _jspService; the only other state is the static flag that guards
 * _jspx_init.
 */
public class _rfq_5F_response_5F_product_5F_priceQt_5F_modify_5F_dialog extends HttpJspBase
	{
	  /**
	   * Class-wide flag that is read without a lock first and set inside a block synchronized on
	   * the instance, so _jspx_init runs on the first request rather than on every request.
	   */
	  private static boolean _jspx_inited = false;

	  /**
	   * Empty hook that runs once, through the _jspx_inited check in _jspService; anything put
	   * here runs before the first response is written.
	   */
	  public final void _jspx_init() throws JspException {
	  }

	static final String fHeader = "";
	  /**
	   * Handles one request: it sets no-cache headers and writes the script and form. On any
	   * Throwable it discards buffered output and passes the error to the page context, and its
	   * finally block returns the page context to the factory.
	   */
	  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	        throws IOException, ServletException {

	    JspFactory _jspxFactory = null;
	    PageContext pageContext = null;
	    JspWriter out = null;
	    Object page = this;
	    JspWriter _jspx_out = null;
	    // Tag handlers on this stack are released in the finally block, whichever path the request
	    // takes.
	    Stack _jspx_ac_stack = new Stack();


	    try {
	      // Double-checked test: the outer check skips the lock once the flag is true, and the
	      // inner check stops a thread that was waiting on the lock from running the
	      // initialisation a second time.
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
	      // The page context is created with no error page, no session, an 8192-character buffer
	      // and auto-flush, so the header calls below still apply while the output written so far
	      // stays under that size.
	      pageContext = _jspxFactory.getPageContext(this, request, response,
                                "", false, 8192, true);
	      pageContext.getServletContext();
	      pageContext.getServletConfig();
	      out = pageContext.getOut();
	      _jspx_out = out;
	      
	
      out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n\r\n");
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
      // Sets the content type again, now with UTF-8, replacing the ISO-8859-1 value given before
      // the page context was created.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
 	response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
 	response.setDateHeader("Expires", 0);
      out.write("\r\n");
 	response.setHeader("Cache-Control","no-cache"); 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");

	// Writes currency-format JavaScript objects inline, before NumberFormat.js is loaded from the
	// web prefix that UIUtil returns for this request.
	out.print(com.ibm.commerce.tools.util.CurrencyFormatGenerator.getJSObjects());

      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");

  	// Without a CommandContext attribute the page falls back to the en_US locale and a language id
  	// of -1. The locale selects the resource tables and the style sheet, and langId is written
  	// into every number and currency call in the script.
  	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
  	Locale locale = null;
  	Integer langId = null;
  	if ( commandContext != null)
  	{
      	  locale = commandContext.getLocale();
      	  langId = commandContext.getLanguageId();
  	}
  	if (locale == null)
  	{
      	  locale = new Locale("en", "US");
  	}

  	if (langId == null)
  	{
      	  langId = new Integer("-1");
  	}

  	// Both lookups give Hashtables keyed by message name; rfqNLS supplies the labels and alerts,
  	// and pricingNLS is used only for the too-long price message.
  	Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);
  	Hashtable pricingNLS = (Hashtable)ResourceDirectory.lookup("catalog.PricingNLS",locale);
  	JSPHelper jspHelper = new JSPHelper(request);
  	// Any of these parameters may be absent; the script below treats an empty value, or the text
  	// 'null' or 'undefined', as missing and uses the product object's field instead.
  	String requestId = jspHelper.getParameter("requestId");

	String catentryId = jspHelper.getParameter("catentryId");
	String partNumber = jspHelper.getParameter("partNumber");
	String prodName = jspHelper.getParameter("prodName");
	String prodType = jspHelper.getParameter("prodType");  
	String prodDesc = jspHelper.getParameter("prodDesc");


      out.write("\r\n\r\n");
 
// The bean is shared under the name "rfq" in page scope, and synchronizing on pageContext makes
// looking it up and creating it one step. A failure to instantiate it is thrown and ends in the
// catch block below.
boolean rfqCreated = false;
RFQDataBean rfq = null;
synchronized (pageContext) {
	if ((rfq = (com.ibm.commerce.utf.beans.RFQDataBean) pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE)) == null) {
		rfqCreated = true;
		try {
			rfq = (com.ibm.commerce.utf.beans.RFQDataBean)Beans.instantiate(this.getClass().getClassLoader(),"com.ibm.commerce.utf.beans.RFQDataBean");
		}	
		catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean",exc);
		}
		pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
  }  
} 
// Only a newly created bean gets its properties set from request parameters with matching names; a
// bean already in page scope keeps its values.
if (rfqCreated) {
      out.write("\r\n");
JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
      out.write("\r\n");
}

      out.write("\r\n");

	boolean isContract = false;
	// A non-empty requestId loads the bean as that RFQ, and isContract becomes true only when its
	// end result equals the contract constant. Without a requestId the bean is not activated and
	// isContract stays false.
	if ( requestId != null && requestId.length() > 0)
	{
		rfq.setRfqId(requestId); //the requestId is actually the rfqId
		DataBeanManager.activate(rfq, request);

	        if ((rfq.getEndResult()).equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString()))
                {	
			isContract = true;		
		}	
	}

      out.write("\r\n \r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>  \r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n<title></title>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n    var prodCatentryId = '");
      out.print(UIUtil.toJavaScript(catentryId));
      out.write("';\r\n    var prodPartNumber = '");
      out.print(UIUtil.toJavaScript(partNumber));
      out.write("';\r\n    var prodName = '");
      out.print(UIUtil.toJavaScript(prodName));
      out.write("';    \r\n    var prodType = '");
      out.print(UIUtil.toJavaScript(prodType));
      out.write("';\r\n    var prodDesc = '");
      out.print(UIUtil.toJavaScript(prodDesc));
      // In the script, endresult_to_contract is read from the top frame's data first; only when it
      // is undefined is this request's isContract written in and saved there, so a value saved
      // earlier takes precedence.
      out.write("';\r\n    var endresult_to_contract = top.getData(\"endresult_to_contract\");\r\n    if (endresult_to_contract == undefined) \r\n    {\r\n        endresult_to_contract = ");
      out.print(isContract);
      out.write(";\r\n        top.saveData(endresult_to_contract,\"endresult_to_contract\");\r\n    }\r\n    var productObj = new Object();\r\n    productObj = top.getData(\"");
      out.print("productItem");
      // productObj is the "productItem" entry from top.getData, and productObjList is the
      // "allFixedPricingProducts" entry. Each of the five response fields keeps the request
      // parameter unless that parameter is missing, in which case the object's field is used; for
      // example, catentryId sent as null gives productObj.catentryid.
      out.write("\", 1);\r\n    var productObjList = top.getData(\"allFixedPricingProducts\", 1);    \r\n    if (prodCatentryId == 'undefined' || prodCatentryId == 'null' || isEmpty(prodCatentryId)) \r\n    {\r\n        prodCatentryId = productObj.");
      out.print("catentryid");
      out.write(";\r\n    }\r\n    if (prodPartNumber == 'undefined' || prodPartNumber == 'null' || isEmpty(prodPartNumber)) \r\n    {\r\n        prodPartNumber = productObj.");
      out.print("partNumber");
      out.write(";\r\n    }\r\n    if (prodName == 'undefined' || prodName == 'null' || isEmpty(prodName)) \r\n    {\r\n        prodName = productObj.");
      out.print("productName");
      out.write(";\r\n    }   \r\n    if (prodType == 'undefined' || prodType == 'null' || isEmpty(prodType)) \r\n    {\r\n        prodType = productObj.");
      out.print("productType");
      out.write(";\r\n    }\r\n    if (prodDesc == undefined || prodDesc == null || isEmpty(prodDesc)) \r\n    {\r\n    \tprodDesc = productObj.");
      out.print("productDesc");
      // savePanelData runs validatePanelData0 first and keeps the outcome in VPDResult; on failure
      // it returns without touching productObj. Fields are then copied from the parameter values
      // written in by the server, not from the merged prod* variables, so a missing parameter
      // leaves the object's current value in place.
      out.write(";\r\n    }\r\n    var VPDResult;\r\n\r\n    function savePanelData() \r\n    {\r\n\tVPDResult = validatePanelData0();\r\n\tif(!VPDResult) \r\n\t{\r\n\t    return;\r\n\t}\r\n\tvar resCatentryId = '");
      out.print(UIUtil.toJavaScript(catentryId));
      out.write("';\r\n\tvar resPartNumber = '");
      out.print(UIUtil.toJavaScript(partNumber));
      out.write("';\r\n\tvar resName = '");
      out.print(UIUtil.toJavaScript(prodName));
      out.write("';\r\n\tvar resProdType = '");
      out.print(UIUtil.toJavaScript(prodType));
      out.write("';\r\n\tvar resProdDesc = '");
      out.print(UIUtil.toJavaScript(prodDesc));
      out.write("';\r\n\tif (resCatentryId != 'null' && !isEmpty(resCatentryId)) \r\n\t{\r\n\t    productObj.");
      out.print("catentryid");
      out.write(" = resCatentryId;\r\n\t}\r\n\tif (resPartNumber != 'null' && resPartNumber != \"\") \r\n\t{\r\n\t    productObj.");
      out.print("partNumber");
      out.write(" = resPartNumber;\r\n\t}\r\n\tif (resName != 'null' && resName != \"\") \r\n\t{\r\n\t    productObj.");
      out.print("productName");
      out.write(" = resName;\r\n\t}\r\n        if (resProdType != 'null' && resProdType != \"\")\r\n        {\r\n            productObj.");
      out.print("productType");
      out.write(" = resProdType;\r\n        }\r\n\tif (resProdDesc != 'null' && resProdDesc != \"\") \r\n\t{\r\n\t    productObj.");
      out.print("productDesc");
      // Each successful save marks the object with changeflag "changed" and respondToProduct "Y"
      // and parses price and quantity with strToNumber using langId. It also stores both the value
      // and the visible text of the selected unit; choosing the first option stores an empty unit
      // with the none label as its description.
      out.write(" = resProdDesc;\r\n\t}\r\n\tproductObj.");
      out.print("changeflag");
      out.write(" = \"");
      out.print("changed");
      out.write("\";\r\n\tproductObj.");
      out.print("price");
      out.write(" = strToNumber(document.rfqProductForm.price.value,");
      out.print(langId);
      out.write(");\r\n\tproductObj.");
      out.print("quantity");
      out.write("=strToNumber( document.rfqProductForm.quantity.value,");
      out.print(langId);
      out.write(");\r\n\tproductObj.");
      out.print("unit");
      out.write("= document.rfqProductForm.unit.options[document.rfqProductForm.unit.selectedIndex].value;\r\n\tproductObj.");
      out.print("unitDesc");
      out.write("= document.rfqProductForm.unit.options[document.rfqProductForm.unit.selectedIndex].text;\r\n\tproductObj.");
      out.print("respondToProduct");
      out.write(" = \"");
      out.print("Y");
      // The checks run in order and stop at the first failure, each one alerting and focusing the
      // bad field. The price must be valid for productObj's currency, its numeric form must fit in
      // 14 characters, and the quantity must be a valid number for langId.
      out.write("\";\r\n    }\r\n    \r\n    function validatePanelData0() \r\n    {\r\n\tif (!isValidCurrency(document.rfqProductForm.price.value,productObj.");
      out.print("currency");
      out.write(", ");
      out.print(langId);
      out.write(")) \r\n\t{\r\n\t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("msgInvalidPrice")));
      out.write("\");\r\n\t    document.rfqProductForm.price.focus();\r\n\t    return false;\r\n\t}\r\n  \tvar cur2num = \"\";\r\n\tcur2num = parent.currencyToNumber(document.rfqProductForm.price.value, productObj.");
      out.print("currency");
      out.write(", ");
      out.print(langId);
      // The price is converted to a number and its string form is limited to 14 characters; for
      // example 123456789012.55 gives 15 characters and is rejected with the pricing message.
      out.write(");\r\n    \tcur2numstr = new String(cur2num);\r\n    \tif (cur2numstr.length > 14) \r\n    \t{\r\n   \t    document.rfqProductForm.price.focus();\r\n      \t    parent.alertDialog(\"");
      out.print(UIUtil.toJavaScript(pricingNLS.get("priceTooLongMessage")));
      out.write("\");\r\n\t    return false;\r\n    \t}\r\n\tif (!isValidNumber(document.rfqProductForm.quantity.value,");
      out.print(langId);
      out.write(", false)) \r\n\t{\r\n\t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("msgInvalidNumber")));
      // In contract mode with a catentry parameter, the chosen catentry must not already belong to
      // another product in allFixedPricingProducts. Entries are told apart by productId, so the
      // object being edited never counts as its own duplicate. For example, editing product 1 with
      // catentry 10 fails if product 2 in the list already has catentry 10.
      out.write("\");\r\n\t    document.rfqProductForm.quantity.focus();\r\n\t    return false;\r\n\t}\r\n    \tvar resCatentryId = '");
      out.print(UIUtil.toJavaScript(catentryId));
      out.write("';\r\n    \tif (resCatentryId != 'null' && !isEmpty(resCatentryId) && endresult_to_contract == true) \r\n    \t{\r\n\t    for (var i = 0;i < productObjList.length;i++) \r\n\t    {\r\n\t\tif (productObjList[i].");
      out.print("productId");
      out.write(" != productObj.");
      out.print("productId");
      out.write(" && productObjList[i].");
      out.print("catentryid");
      out.write(" == resCatentryId) \r\n\t\t{  \r\n\t\t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("RFQ_DUPLICATE_CATENTRY3")));
      // validatePanelData does no checking of its own; it reports VPDResult, which stays undefined
      // until savePanelData has run. retrievePanelData fills the price and quantity inputs from
      // productObj, formatted for its currency and langId, and leaves an input blank when the
      // stored value is null, empty or undefined.
      out.write("\");\r\n\t\t    return false;\r\n        \t}\r\n            }\r\n        }\r\n        return true;\r\n    }  \r\n\r\n    function validatePanelData()\r\n    {\r\n        return VPDResult;\r\n    }\r\n    \r\n    function retrievePanelData() \r\n    {\r\n        var price, quantity;\r\n        price = productObj.");
      out.print("price");
      out.write(";\r\n        quantity = productObj.");
      out.print("quantity");
      out.write(";\r\n    \tif (price != null && price != \"\" && price != undefined) \r\n    \t{\r\n    \t    document.rfqProductForm.price.value = numberToCurrency(price, productObj.");
      out.print("currency");
      out.write(", ");
      out.print(langId);
      out.write(");\r\n        }\r\n       \tif (quantity != null && quantity != \"\" && quantity != undefined) \r\n       \t{\r\n       \t    document.rfqProductForm.quantity.value = numberToStr(quantity, ");
      out.print(langId);
      // initializeState tells the parent frame that the content has loaded, and getFindBCT returns
      // the breadcrumb text used for the catalog search.
      out.write(", null);\r\n        }\r\n    }\r\n                 \t\t\r\n    function initializeState() \r\n    {\r\n    \tparent.setContentFrameLoaded(true);\r\n    }\r\n\r\n    function getFindBCT()\r\n    {\r\n        return \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_find_product")));
      // findCatalogEntries opens the catentry search dialog in the top frame, passing the current
      // prodCatentryId along with the list view URL, command and XML name to use for the results.
      out.write("\";\r\n    }\r\n\r\n    function findCatalogEntries()\r\n    {\r\n        var redirectURL = \"/webapp/wcs/tools/servlet/NewDynamicListView\" ;\r\n        var redirectXML = \"");
      out.print("rfq.rfqResponseCatentrySearchResult");
      out.write("\";\r\n        var redirectCmd = \"");
      out.print("RFQResponseCatentrySearchResult");
      out.write("\";\r\n\r\n        url=\"/webapp/wcs/tools/servlet/DialogView?XMLFile=");
      out.print("rfq.rfqResponseCatentrySearch");
      // Labels placed in HTML are printed as rfqNLS returns them, while values placed inside
      // script strings go through UIUtil.toJavaScript.
      out.write("&amp;catentry_id=\"+ prodCatentryId + \"&amp;redirectURL=\" + redirectURL + \"&amp;redirectCmd=\" + redirectCmd + \"&amp;redirectXML=\" + redirectXML;\r\n        top.setContent(getFindBCT(), url, true);\r\n    } \r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" >\r\n<h1>");
      out.print(rfqNLS.get("rfqresponsefixedprice"));
      out.write("</h1>\r\n");
      out.print(rfqNLS.get("instruction_PDresponse_modify"));
      out.write("\r\n\r\n<form name=\"rfqProductForm\">\r\n<table border=\"0\" width=\"100%\">\r\n    <tr>\r\n        <td><b>");
      out.print(rfqNLS.get("resrequest"));
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print(rfqNLS.get("product_partno"));
      // The request section shows the requested values from the req_ fields of productObj, passed
      // through ToHTML; an empty or null requested name shows the made-to-order text instead.
      out.write(":\r\n<script>\r\n   \t    document.write(ToHTML(productObj.");
      out.print("req_partNumber");
      out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("productname"));
      out.write(": \r\n<script>\r\n    if (productObj.");
      out.print("req_productName");
      out.write(" == \"\" || productObj.");
      out.print("req_productName");
      out.write(" == null) \r\n    {\r\n      \tdocument.write(\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\");\r\n    } \r\n    else \r\n    {\r\n    \tdocument.write(ToHTML(productObj.");
      out.print("req_productName");
      out.write("));\r\n    }\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("ProdDisp_Text2"));
      out.write("\r\n<script>\t\t\r\n    \tdocument.write(ToHTML(productObj.");
      out.print("req_productDesc");
      out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr>     \r\n       \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("rfqproducttype"));
      out.write(":\r\n<script>\t\t\r\n    \tdocument.write(ToHTML(productObj.");
      out.print("req_productType");
      out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr> \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("quantity"));
      // The requested quantity and price are formatted with langId, the price in req_currency, and
      // the requested unit is written in italics after the quantity.
      out.write(":\r\n<script>\r\n    \t    document.write(numberToStr(productObj.");
      out.print("req_quantity");
      out.write(",");
      out.print(langId);
      out.write(",null));\r\n    \t    document.write(\"<i>  \");\r\n    \t    document.write(productObj.");
      out.print("req_unit");
      out.write(");\r\n    \t    document.write(\"</i>\");\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n \t<td>");
      out.print(rfqNLS.get("price"));
      out.write(":\r\n<script>\r\n    \t    document.write(numberToCurrency(productObj.");
      out.print("req_price");
      out.write(",productObj.");
      out.print("req_currency");
      out.write(",");
      out.print(langId);
      out.write("));\r\n</script>\r\n  \t</td>\r\n    </tr>\r\n\t<tr>\r\n \t    <td>");
      out.print(rfqNLS.get("currency"));
      out.write(":\r\n<script>\r\n    \t\tdocument.write(\"<i>\");\r\n    \t\tdocument.write(productObj.");
      out.print("req_currency");
      // The response section shows the merged prod* values from the top of the script, so a field
      // missing from the request parameters shows the product object's value.
      out.write(");\r\n    \t\tdocument.write(\"</i>\");\r\n</script>\r\n \t    </td>\r\n    </tr>    \r\n    <tr>\r\n  \t<td><br /><b>");
      out.print(rfqNLS.get("resresponse"));
      out.write("<b></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print(rfqNLS.get("product_partno"));
      out.write(":\r\n<script>\r\n    \t\tdocument.write(ToHTML(prodPartNumber));\r\n</script>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print(rfqNLS.get("productname"));
      out.write(":\r\n<script>\r\n  \tif (prodName == null || prodName == \"\") {\r\n      \t    document.write(\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\");\r\n    \t} \r\n    \telse \r\n    \t{\r\n    \t    document.write(ToHTML(prodName));\r\n    \t}\r\n</script>\r\n        </td>\r\n    </tr>    \r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("ProdDisp_Text2"));
      out.write("\r\n<script>\r\n            document.write(ToHTML(prodDesc));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n \r\n    <tr>\r\n        <td>");
      out.print(rfqNLS.get("rfqproducttype"));
      // The quantity input starts empty; retrievePanelData fills it after the form has been
      // parsed.
      out.write(":\r\n<script>\r\n            document.write(ToHTML(prodType));\r\n</script>\r\n        </td>\r\n    </tr>    \r\n    \r\n    <tr><td>&nbsp;</td></tr> \r\n     \r\n    <tr>\r\n  \t<td>\r\n\t    <label for=\"quantity\">");
      out.print(rfqNLS.get("quantity"));
      out.write("\r\n\t    <br />\r\n  \t    <input type=\"text\" name=\"quantity\" id=\"quantity\" size=\"20\" maxlength=\"200\" />\r\n\t    </label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>\r\n\t    <label for=\"units\">");
      out.print(rfqNLS.get("rfqunits"));
      out.write("\r\n\t    <br />\t    \r\n\t    <select name=\"unit\" id=\"units\">\r\n\t\t<option value=\"\">");
      out.print(rfqNLS.get("none"));
      out.write("</option>\r\n<script>\t\t\r\n");

	// Unit descriptions in langId are loaded into a table first, and then each unit from findAll
	// is written as one option. A unit that has no description in that language shows its id as
	// its text.
	com.ibm.commerce.common.objects.QuantityUnitAccessBean qCompUnit = new com.ibm.commerce.common.objects.QuantityUnitAccessBean();
	com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean qCompUnitDesc = new com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean();
	// unit id -> description in the current language
	Hashtable unitDescriptions = new Hashtable();
	String unitID;
	String unitDesc;
	com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean uqcd;
	Enumeration enum2 = qCompUnitDesc.findByLanguage(langId);
	while (enum2.hasMoreElements())
	{
		uqcd = (com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean)enum2.nextElement();
		unitDescriptions.put(uqcd.getQuantityUnitId(), uqcd.getDescription());
	}

	Enumeration enum1 = qCompUnit.findAll();
	while (enum1.hasMoreElements())
	{ 					
		unitID = ((com.ibm.commerce.common.objects.QuantityUnitAccessBean)enum1.nextElement()).getQuantityUnitId();
		
		unitDesc = (String)unitDescriptions.get(unitID);
		if (unitDesc == null) 
		{
			unitDesc = unitID;
		}

      // Each option is written as script that compares productObj.unit with this unit's id in the
      // browser, so the unit saved earlier comes up selected; the id and the description are both
      // escaped for the script string.
      out.write("\t\r\n\tif (productObj.");
      out.print("unit");
      out.write(" == \"");
      out.print(UIUtil.toJavaScript(unitID));
      out.write("\" ) \r\n\t{\r\n\t    document.write(\"<option value=\");\r\n\t    document.write(\"");
      out.print(UIUtil.toJavaScript(unitID));
      out.write("\");\r\n\t    document.write(\" selected>\");\r\n\t    document.write(\"");
      out.print(UIUtil.toJavaScript(unitDesc));
      out.write("\");\r\n\t    document.write(\"</option>\");\r\n\t} \r\n\telse \r\n\t{\r\n\t    document.write(\"<option value=\");\r\n\t    document.write(\"");
      out.print(UIUtil.toJavaScript(unitID));
      out.write("\");\r\n\t    document.write(\">\");\r\n\t    document.write(\"");
      out.print(UIUtil.toJavaScript(unitDesc));
      out.write("\");\r\n\t    document.write(\"</option>\");\r\n\t}\t\r\n");

	}// end while loop

      out.write("\r\n</script>\r\n\t    </select>\t    \r\n\t    </label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n        <td>\r\n            <label for=\"price\">\r\n  \t    \t");
      out.print(rfqNLS.get("price"));
      out.write("<br />\r\n    \t    <input type=\"text\" name=\"price\" id=\"price\" size=\"20\" />\r\n<script>\r\n    \t\tdocument.write(productObj.");
      out.print("currency");
      // These calls come after the form so that retrievePanelData finds the price and quantity
      // inputs already in the document.
      out.write(");\r\n</script>\t\t\t\r\n            </label>\r\n      \t</td>\r\n    </tr>\r\n</table>\r\n</form>\r\n\r\n<script>\r\n    initializeState();\r\n    retrievePanelData();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
      
    } catch (Throwable t) {
        // On any failure the partial page still in the buffer is cleared, when there is a buffer,
        // before the page context handles the exception.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_ac_stack.empty()) {
        ((Tag) _jspx_ac_stack.pop()).release();
      }
      // Returns the page context to the factory whether the request succeeded or failed; this is
      // skipped only when the factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
