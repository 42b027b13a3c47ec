/*
 * Renders a request-for-quotation dialog in which a responder modifies the percentage price
 * adjustment for a dynamic kit product. The service method takes locale and language from the
 * request's command context, loads localized message tables and reads product fields from request
 * parameters. When a request id is given, it activates an RFQ bean to decide whether the request
 * ends in a contract. It then streams HTML and client script that merges those values with a
 * product object kept by the top frame, validates the quantity and price adjustment entered, and
 * writes the edits back into that object. The quantity and unit fields appear only when the result
 * is not a contract, and the unit choices come from a lookup by language.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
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

public class _rfq_5F_response_5F_dynamickit_5F_percentage_5F_pricing_5F_respond_5F_modify_5F_dialog extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Set by the first request so that _jspx_init runs once per class load; it is checked twice in
   * _jspService around a lock.
   */
  private static boolean _jspx_inited = false;

  /**
   * Reached only through the one-time guard in _jspService, and it performs no setup.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles every request: it writes the whole page through a buffered writer, and any throwable
   * goes to the page context's exception handler.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    // Holds tags to release in the finally block, which empties it even when rendering fails.
    Stack _jspx_push_target_stack = new Stack();
    try {
      // The second check inside the lock stops two concurrent first requests from both running the
      // init step.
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
      // No error page URL and no session are requested, and output goes through an 8192-byte
      // buffer that flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      // The license banner sits inside an HTML comment, so it reaches the client without being
      // rendered.
      out.write("<!-- \r\n");
      out.write("========================================================================\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("========================================================================\r\n");
      out.write("--> \r\n");
      out.write("\r\n");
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
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      // Replaces the ISO-8859-1 content type set earlier, so the page is declared as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write('\r');
      out.write('\n');
      response.setHeader("Pragma","No-cache");
      out.write('\r');
      out.write('\n');
      response.setDateHeader("Expires",0);
      out.write('\r');
      out.write('\n');
      response.setHeader("Cache-Control","no-cache");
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
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Currency formatting objects go out as inline script ahead of the number-format library
      // loaded next.
      out.print( CurrencyFormatGenerator.getJSObjects() );
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      // The web prefix from the request is placed in front of the script path so that it resolves
      // under the deployed root.
      out.print( UIUtil.getWebPrefix(request) );
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      
	// The command context may be absent. Locale then falls back to en_US and the language id to
	// -1, and that -1 is passed to the unit lookup and the client number routines.
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	Locale locale = null;
	Integer langId = null;
	if(commandContext != null){
		locale = commandContext.getLocale();
		langId = commandContext.getLanguageId();
	}
	if (locale == null)
	{
        	locale = new Locale("en","US");
        }
        if (langId == null)
        {
                langId = new Integer(-1);
        }
	// rfqNLS supplies every label and alert text. Where out.print receives a missing key, it
	// writes the text "null".
	Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);
	Hashtable pricingNLS = (Hashtable)ResourceDirectory.lookup("catalog.PricingNLS", locale);
	JSPHelper jspHelper = new JSPHelper(request);
	// Any of these parameters may be absent. Each one reaches the client as a single-quoted
	// string, and the script treats 'null', 'undefined' or empty as absent.
	String requestId = jspHelper.getParameter("requestId");
	String catentryId = jspHelper.getParameter("catentryId");
	String partNumber = jspHelper.getParameter("partNumber");
	String prodName = jspHelper.getParameter("prodName");
	String prodType = jspHelper.getParameter("prodType");
	String prodDesc = jspHelper.getParameter("prodDesc");

      out.write("\r\n");
      out.write("\r\n");
      RFQDataBean rfq = null;
      // only a freshly created bean gets the request parameters introspected
      boolean rfqCreated = false;
      // Looks the bean up in page scope under the lock and creates it with this class's loader
      // when it is not found. A missing class is rethrown as InstantiationException and other
      // failures are wrapped in ServletException; both reach the handler at the end of the method.
      synchronized (pageContext) {
        rfq = (RFQDataBean) pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
        if (rfq == null){
          rfqCreated = true;
          try {
            rfq = (RFQDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class "+ "com.ibm.commerce.utf.beans.RFQDataBean", exc);
          }
          pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
        }
      }
      if (rfqCreated) {
        out.write("\r\n");
        // Copies request parameters onto bean properties that have matching names.
        JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
        out.write("\r\n");
      }
      out.write("\r\n");

	// Stays false unless an activated RFQ reports the contract end result, and false means the
	// quantity and unit inputs are shown.
	boolean contract_terms = false;

	// The bean is populated from the store only for a non-empty request id. equals is called on
	// the bean's end result, so a null result raises an exception that the outer handler takes.
	if (requestId != null && requestId.length() > 0)
	{
		rfq.setRfqId(requestId);
		DataBeanManager.activate(rfq, request);
        
        	if (rfq.getEndResult().equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString()))
        	{
        		contract_terms = true;
        	}
	}

      out.write("\r\n \r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>  \r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(locale) );
      out.write("\" type=\"text/css\">\r\n<title></title>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n    var prodCatentryId = '");
      // Each product parameter passes through toJavaScript before it is placed between single
      // quotes in the script.
      out.print( UIUtil.toJavaScript(catentryId) );
      out.write("';\r\n    var prodPartNumber = '");
      out.print( UIUtil.toJavaScript(partNumber) );
      out.write("';\r\n    var prodName = '");
      out.print( UIUtil.toJavaScript(prodName) );
      out.write("';    \r\n    var prodType = '");
      out.print( UIUtil.toJavaScript(prodType) );
      out.write("';\r\n    var prodDesc = '");
      out.print( UIUtil.toJavaScript(prodDesc) );
      // A value already saved in the top frame wins, and the server flag only seeds it on the
      // first load. For example, a first load that saves true keeps the contract layout on later
      // loads, even without a request id.
      out.write("';\r\n    var endresult_to_contract = top.getData(\"endresult_to_contract\");\r\n    if (endresult_to_contract == undefined) \r\n    {\r\n        endresult_to_contract = ");
      out.print( contract_terms );
      // These printed literals are fixed store keys and property names, not request data; the
      // script reads and writes productObj through them.
      out.write(";\r\n        top.saveData(endresult_to_contract,\"endresult_to_contract\");\r\n    }\r\n    var productObj = new Object();\r\n    productObj = top.getData(\"");
      out.print( "productItem");
      // Each response field that arrived empty falls back to the value already held in the stored
      // product object.
      out.write("\", 1);\r\n    var productObjList = top.getData(\"allPercentagePricingDynamicKits\", 1);    \r\n    if (prodCatentryId == 'undefined' || prodCatentryId == 'null' || isEmpty(prodCatentryId)) \r\n    {\r\n        prodCatentryId = productObj.");
      out.print( "catentryid");
      out.write(";\r\n    }\r\n    if (prodPartNumber == 'undefined' || prodPartNumber == 'null' || isEmpty(prodPartNumber)) \r\n    {\r\n        prodPartNumber = productObj.");
      out.print( "partNumber");
      out.write(";\r\n    }\r\n    if (prodName == 'undefined' || prodName == 'null' || isEmpty(prodName)) \r\n    {\r\n        prodName = productObj.");
      out.print( "productName");
      out.write(";\r\n    }   \r\n    if (prodType == 'undefined' || prodType == 'null' || isEmpty(prodType)) \r\n    {\r\n    \tprodType = productObj.");
      out.print( "productType");
      out.write(";\r\n    }\r\n    if (prodDesc == undefined || prodDesc == null || isEmpty(prodDesc)) \r\n    {\r\n    \tprodDesc = productObj.");
      out.print( "productDesc");
      // savePanelData validates first and caches the outcome in VPDResult, returning early on
      // failure. It then overwrites productObj with every non-empty response value and, outside
      // contract mode, with the unit and quantity.
      out.write(";\r\n    }\r\n    var VPDResult;\r\n\r\n    function savePanelData() \r\n    {\r\n\tVPDResult = validatePanelData0();\r\n\tif(!VPDResult) \r\n\t{\r\n\t    return;\r\n\t}\r\n\tvar resCatentryId = '");
      out.print( UIUtil.toJavaScript(catentryId) );
      out.write("';\r\n\tvar resPartNumber = '");
      out.print( UIUtil.toJavaScript(partNumber) );
      out.write("';\r\n\tvar resProdType = '");
      out.print( UIUtil.toJavaScript(prodType) );
      out.write("';\r\n\tvar resName = '");
      out.print( UIUtil.toJavaScript(prodName) );
      out.write("';\r\n\tvar resProdDesc = '");
      out.print( UIUtil.toJavaScript(prodDesc) );
      out.write("';\r\n\tif (resCatentryId != 'null' && !isEmpty(resCatentryId)) \r\n\t{\r\n\t    productObj.");
      out.print( "catentryid");
      out.write(" = resCatentryId;\r\n\t}\r\n\tif (resPartNumber != 'null' && resPartNumber != \"\") \r\n\t{\r\n\t    productObj.");
      out.print( "partNumber");
      out.write(" = resPartNumber;\r\n\t}\r\n\tif (resName != 'null' && resName != \"\") \r\n\t{\r\n\t    productObj.");
      out.print( "productName");
      out.write(" = resName;\r\n\t}\r\n        if (resProdType != 'null' && resProdType != \"\")\r\n        {\r\n            productObj.");
      out.print( "productType");
      out.write(" = resProdType;\r\n        }\r\n\tif (resProdDesc != 'null' && resProdDesc != \"\") \r\n\t{\r\n\t    productObj.");
      out.print( "productDesc");
      // Each option value has the form "id, desc", so splitting on the comma gives the unit id and
      // a description with a leading space; the blank default option "," yields empty strings for
      // both.
      out.write(" = resProdDesc;\r\n\t}\r\n\tif (endresult_to_contract == false) \r\n\t{\r\n\t    var unitInfo = document.rfqDynamicKitPPForm.unit[document.rfqDynamicKitPPForm.unit.selectedIndex].value.split(\",\");\r\n\t    if (unitInfo[0] != undefined && unitInfo[0]!=null) \r\n\t    {\r\n\t   \tproductObj.");
      out.print( "unit");
      out.write(" = unitInfo[0];\r\n\t    }\r\n\t    if (unitInfo[1] != undefined && unitInfo[1]!=null) \r\n\t    {\r\n\t   \tproductObj.UnitDsc = unitInfo[1];\r\n\t    }\r\n\t\t\r\n\t    productObj.");
      out.print( "quantity");
      // The quantity is stored twice: once parsed by strToNumber with the language id, and once as
      // the raw text typed in.
      out.write(" = strToNumber(document.rfqDynamicKitPPForm.quantity.value,\"");
      out.print(langId);
      out.write("\");\r\n\t    productObj.product_res_quantity = document.rfqDynamicKitPPForm.quantity.value;\r\n\t}\r\n\r\n\tproductObj.");
      out.print( "changeflag");
      out.write(" = \"");
      out.print( "changed");
      out.write("\";\r\n\tproductObj.");
      out.print( "priceAdjustment");
      // The adjustment is stored negated as a markdown. Typing 15 gives strToNumber('-15') = -15,
      // and retrievePanelData multiplies by -1 to show 15 again.
      out.write("=strToNumber('-' + document.rfqDynamicKitPPForm.priceAdjustment.value,");
      out.print(langId);
      out.write(");\r\n\tproductObj.");
      out.print( "respondToProduct");
      out.write(" = \"");
      out.print( "Y");
      // Outside contract mode, an empty quantity or one starting with '-' fails at once. An
      // invalid number only clears flag and alerts, so the price adjustment checks still run
      // afterwards.
      out.write("\";\r\n    }\r\n    \r\n    function validatePanelData0() \r\n    {\r\n\tvar form = document.rfqDynamicKitPPForm;\r\n\tvar flag = true, quant = false;\r\n\r\n        if (endresult_to_contract == false) \r\n\t{  \r\n\t    //validates quantity\r\n\t    if ((form.quantity.value == null)||(form.quantity.value ==\"\")) \r\n\t    {\r\n\t    \talertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgEmptyResponseValue")) );
      out.write("\");\r\n\t    \treturn false;\r\n\t    }\t\r\n\t    if (form.quantity.value!= null && form.quantity.value!=\"\") \r\n\t    {\r\n\t    \tif (!parent.isValidNumber(form.quantity.value,\"");
      out.print(langId);
      out.write("\",false)) \r\n\t    \t{\r\n\t\t    quant=true;\r\n\t\t    flag=false;\r\n\t    \t}\r\n\t    \tif (form.quantity.value.charAt(0) == '-') \r\n\t    \t{ \r\n\t\t    form.quantity.focus();\r\n\t\t    alertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgNegativeNumber")) );
      out.write("\");\r\n\t\t    return false;\r\n\t    \t}\r\n\t    }\r\n\t    if (quant) \r\n\t    {\r\n\t    \talertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgInvalidNumber")) );
      out.write("\");\r\n\t    }\r\n\t}  \t\r\n\r\n\tif ((form.priceAdjustment.value == null)||(form.priceAdjustment.value ==\"\")) \r\n\t{\r\n\t    alertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgEmptyResponseValue")) );
      // The adjustment must be a valid number within 0 to 99. For example, 99 passes, 100 fails
      // the range test, and "-5" is caught by the range test before the sign check.
      out.write("\");\r\n\t    return false;\r\n\t}\t\r\n    \tif (form.priceAdjustment.value!= null && form.priceAdjustment.value!=\"\") \r\n    \t{\r\n    \t    if (!parent.isValidNumber(form.priceAdjustment.value,\"");
      out.print(langId);
      out.write("\",false)) \r\n    \t    {\r\n    \t\tform.priceAdjustment.focus();\r\n    \t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgInvalidNumber")) );
      out.write("\");\r\n    \t\treturn false;\r\n    \t    }\t\t    \r\n    \t    if (form.priceAdjustment.value < 0 || form.priceAdjustment.value > 99) \r\n    \t    {\t\r\n    \t\tform.priceAdjustment.focus();\r\n    \t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgInvalidNumber")) );
      out.write("\");\r\n    \t\treturn false;\r\n    \t    }\t        \r\n    \t    if (form.priceAdjustment.value.charAt(0) == '-') \r\n    \t    {\r\n    \t\tform.priceAdjustment.focus();\r\n    \t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgNegativeNumber")) );
      out.write("\");\r\n    \t\treturn false;\r\n    \t    }\r\n    \t}\t\r\n    \tvar resCatentryId = '");
      out.print( UIUtil.toJavaScript(catentryId) );
      // In contract mode, saving fails when another kit in allPercentagePricingDynamicKits has a
      // different productId but the same catalog entry as this response.
      out.write("';\r\n    \tif (resCatentryId != 'null' && !isEmpty(resCatentryId) && endresult_to_contract == true) \r\n    \t{\r\n\t    for (var i = 0;i < productObjList.length;i++) \r\n\t    {\r\n\t\tif (productObjList[i].");
      out.print( "productId");
      out.write(" != productObj.");
      out.print( "productId");
      out.write(" && productObjList[i].");
      out.print( "catentryid");
      out.write(" == resCatentryId) \r\n\t\t{  \r\n\t\t    alertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("RFQ_DUPLICATE_CATENTRY3")) );
      // validatePanelData returns only what the last savePanelData cached, so it is undefined
      // until a save has run.
      out.write("\");\r\n\t\t    return false;\r\n        \t}\r\n            }\r\n        }\r\n        return flag;\r\n    }  \r\n    \r\n    function validatePanelData()\r\n    {\r\n        return VPDResult;\r\n    }\r\n\r\n    function retrievePanelData() \r\n    {\r\n        var priceAdjustment;\r\n        priceAdjustment = productObj.");
      out.print( "priceAdjustment");
      // Fills the form back from productObj. The quantity is restored only outside contract mode
      // because that field exists only then.
      out.write(";\r\n       \tif (priceAdjustment != null && priceAdjustment != \"\" && priceAdjustment != undefined) \r\n       \t{\r\n       \t    document.rfqDynamicKitPPForm.priceAdjustment.value = numberToStr((priceAdjustment * -1), ");
      out.print(langId);
      out.write(", null);\r\n        }\r\n        if (endresult_to_contract == false) \r\n\t{\t\r\n            var quantity;\r\n            quantity = productObj.");
      out.print( "quantity");
      out.write(";\r\n            if (quantity != null && quantity != \"\" && quantity != undefined) \r\n       \t    {\r\n        \tdocument.rfqDynamicKitPPForm.quantity.value = productObj.");
      out.print( "quantity");
      // initializeState tells the parent frame the content has loaded. findCatalogEntries opens
      // the catalog search with the current catalog entry id and the redirect view, command and
      // XML, and getFindBCT supplies its breadcrumb label.
      out.write(";\r\n            }\r\n        }\r\n    }\r\n                 \t\t\r\n    function initializeState() \r\n    {\r\n    \tparent.setContentFrameLoaded(true);\r\n    }\r\n\r\n    function getFindBCT()\r\n    {\r\n        return \"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("rfq_bct_find_product")) );
      out.write("\";\r\n    }\r\n\r\n    function findCatalogEntries()\r\n    {\r\n        var redirectURL = \"/webapp/wcs/tools/servlet/NewDynamicListView\" ;\r\n        var redirectXML = \"rfq.rfqResponseCatentrySearchResult\";\r\n        var redirectCmd = \"RFQResponseCatentrySearchResult\";\r\n\r\n        url=\"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseCatentrySearch&amp;catentry_id=\"+ prodCatentryId + \"&amp;redirectURL=\" + redirectURL + \"&amp;redirectCmd=\" + redirectCmd + \"&amp;redirectXML=\" + redirectXML;\r\n        top.setContent(getFindBCT(), url, true);\r\n    } \r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" >\r\n<h1>");
      // The table first shows the requested values from the req_ properties of productObj, then
      // the response values held in the script variables.
      out.print(rfqNLS.get("rfqrespondtodynamickitpercentagepricing"));
      out.write("</h1>\r\n");
      out.print(rfqNLS.get("instruction_PDresponse_dk_pp"));
      out.write("\r\n\r\n<form name=\"rfqDynamicKitPPForm\">\r\n<table border=\"0\" width=\"100%\">\r\n    <tr>\r\n        <td><b>");
      out.print(rfqNLS.get("resrequest"));
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print(rfqNLS.get("product_partno"));
      out.write(":\r\n<script>\r\n   \t    document.write(ToHTML(productObj.");
      out.print( "req_partNumber");
      out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("product_name"));
      out.write(": \r\n<script>\r\n    if (productObj.");
      out.print( "req_productName");
      out.write(" == \"\" || productObj.");
      out.print( "req_productName");
      // An empty or null requested product name is shown as the made-to-order label instead.
      out.write(" == null) \r\n    {\r\n      \tdocument.write(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")) );
      out.write("\");\r\n    } \r\n    else \r\n    {\r\n    \tdocument.write(ToHTML(productObj.");
      out.print( "req_productName");
      out.write("));\r\n    }\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("Description"));
      out.write(":\r\n<script>\t\t\r\n    \tdocument.write(ToHTML(productObj.");
      out.print( "req_productDesc");
      out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr>     \r\n       \r\n    <tr>\r\n        <td>");
      out.print(rfqNLS.get("rfqproducttype"));
      out.write(":\r\n<script>\r\n        document.write(ToHTML(productObj.");
      out.print( "req_productType");
      // This row is written by client script because the contract decision lives in the top-frame
      // store, not in the server flag alone.
      out.write("));\r\n</script>\r\n        </td>\r\n    </tr>\r\n\r\n<script>\t\t\t\t\t\r\n\tif (endresult_to_contract == false) \r\n\t{\r\n            document.writeln(\"    <tr>\");\r\n            document.writeln(\"        <td>\");\t\r\n\t    document.write('");
      out.print(rfqNLS.get("quantity"));
      out.write(":');\r\n\t    document.write(productObj.");
      out.print( "req_quantity");
      out.write(");\r\n\t    document.write('<i>  '+productObj.");
      out.print( "req_unit");
      out.write(" +'</i>');\r\n            document.writeln(\"    </td>\");\r\n            document.writeln(\"        </tr>\");\r\n\t} \r\n</script>\r\n\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("rfqpriceadjustment"));
      out.write(":\r\n<script>\r\n\t    document.write(ToHTML(productObj.");
      out.print( "req_priceAdjustment");
      out.write("));\r\n\t    document.write('");
      out.print(rfqNLS.get("percentagemark"));
      out.write("');\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n\r\n    <tr>\r\n  \t<td><br /><b>");
      out.print(rfqNLS.get("resresponse"));
      out.write("<b></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print(rfqNLS.get("product_partno"));
      out.write(":\r\n<script>\r\n    \t\tdocument.write(ToHTML(prodPartNumber));\r\n</script>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print(rfqNLS.get("product_name"));
      out.write(":\r\n<script>\r\n  \tif (prodName == null || prodName == \"\") {\r\n      \t    document.write(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")) );
      out.write("\");\r\n    \t} \r\n    \telse \r\n    \t{\r\n    \t    document.write(ToHTML(prodName));\r\n    \t}\r\n</script>\r\n        </td>\r\n    </tr>    \r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("Description"));
      out.write(":\r\n<script>\r\n            document.write(ToHTML(prodDesc));\r\n</script>\r\n    \t</td>\r\n    </tr>     \r\n\r\n    <tr>\r\n        <td>");
      out.print(rfqNLS.get("rfqproducttype"));
      out.write(":\r\n<script>\r\n            document.write(ToHTML(prodType));\r\n</script>\r\n        </td>\r\n    </tr>\r\n    \r\n    <tr><td>&nbsp;</td></tr> \r\n\r\n<script>\t\t\t\t\t\r\n\tif (endresult_to_contract == false) \r\n\t{\r\n            document.writeln(\"    <tr>\");\r\n            document.writeln(\"        <td>\");\r\n            document.writeln(\"            <label>\");\r\n\t    document.write('");
      out.print(rfqNLS.get("quantity"));
      // The quantity input and the unit select are emitted through document.write, and the select
      // starts with a blank "," option already selected.
      out.write(":');\r\n\t    document.write('<br>');\r\n\t    document.write('<input type=\\\"text\\\" name=\\\"quantity\\\" size=\\\"20\\\" maxlength=\\\"200\\\" /> &nbsp;');\r\n            document.writeln(\"            </label>\");\r\n            document.writeln(\"        </td>\");\r\n            document.writeln(\"    </tr>\");\r\n\r\n            document.writeln(\"    <tr>\");\r\n            document.writeln(\"        <td>\");\r\n            document.writeln(\"            <label for=\\\"units\\\">\");\r\n\t    document.write('");
      out.print(rfqNLS.get("rfqunits"));
      out.write(":');\r\n\t    document.write('<br>');\r\n\t    document.write('<select name=\\\"unit\\\" id=\\\"untis\\\">');\t \r\n\t    document.write('<option value=\\\",\\\" selected></option>');\t\r\n");


	// For each unit in the user's language, the server writes a client-side if/else, so the option
	// whose id equals productObj.unit is preselected. The option values keep the "id, desc" form
	// that savePanelData splits.
	try
	{
		QuantityUnitDescriptionAccessBean unitBean = new QuantityUnitDescriptionAccessBean();
		Enumeration units = unitBean.findByLanguage(langId);
		while(units != null && units.hasMoreElements())
		{
			unitBean = (QuantityUnitDescriptionAccessBean)units.nextElement();
			String unitId = unitBean.getQuantityUnitId();
			String unitDsc = unitBean.getDescription();

      out.write("\r\n\t    \tif (productObj.");
      out.print( "unit");
      out.write(" == \"");
      out.print( UIUtil.toJavaScript(unitId));
      out.write("\") \r\n\t    \t{\r\n\t            document.write(\"<option value=\\\"\");\r\n\t            document.write(\"");
      out.print( UIUtil.toJavaScript(unitId));
      out.write(", ");
      out.print( UIUtil.toJavaScript(unitDsc));
      out.write("\");\r\n\t            document.write(\"\\\" selected>\");\r\n\t            document.write(\"");
      out.print( UIUtil.toJavaScript(unitDsc));
      out.write("\");\r\n\t            document.write(\"</option>\");\r\n\t    \t} \r\n\t    \telse \r\n\t    \t{\r\n\t            document.write(\"<option value=\\\"\");\r\n\t            document.write(\"");
      out.print( UIUtil.toJavaScript(unitId));
      out.write(", ");
      out.print( UIUtil.toJavaScript(unitDsc));
      out.write("\");\r\n\t            document.write(\"\\\">\");\r\n\t            document.write(\"");
      out.print( UIUtil.toJavaScript(unitDsc));
      out.write("\");\r\n\t            document.write(\"</option>\");\r\n\t    \t}\r\n");

		}
	}
	catch(Exception e)
	{
		// A failed lookup writes its message into the output, and rendering continues with the
		// closing markup below.
		out.println("Error - " + e.toString());
	}
	

      // Closes the select and the contract-mode if block opened in the client script that writes
      // the quantity and unit fields.
      out.write("\r\n            document.writeln(\"                </select>\");\r\n            document.writeln(\"            </label>\");\r\n            document.writeln(\"        </td>\");\r\n            document.writeln(\"    </tr>\");\r\n         }\r\n</script>\r\n     \r\n    <tr>\r\n  \t<td>\r\n\t    <label for=\"priceAdjustment\">");
      out.print(rfqNLS.get("rfqpriceadjustment"));
      // The price adjustment input is always present, labeled with the percent mark and markdown
      // text.
      out.write(":<br>\r\n            <input type=\"text\" name=\"priceAdjustment\" id=\"priceAdjustment\" size=\"20\" maxlength=\"200\" /> &nbsp;");
      out.print(rfqNLS.get("percentagemark"));
      out.write("&nbsp;");
      out.print(rfqNLS.get("rfqpercentagemarkdown"));
      // These calls run after the form markup so that retrievePanelData finds the input fields it
      // fills.
      out.write("\r\n\t    </label>\r\n\t</td>\r\n    </tr>\r\n</table>\r\n</form>\r\n\r\n<script>\r\n    initializeState();\r\n    retrievePanelData();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded before the exception handler runs, so a partial page is not
      // sent ahead of the error output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any pushed tags and returns the page context to the factory on every path,
      // whether or not rendering failed.
      while (!_jspx_push_target_stack.empty()) {
        ((Tag) _jspx_push_target_stack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
