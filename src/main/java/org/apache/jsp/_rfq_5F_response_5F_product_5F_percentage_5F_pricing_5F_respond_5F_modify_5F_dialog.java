/*
 * Renders an HTML dialog for answering one product in a request for quotation. The answer is a
 * percentage price markdown and, unless the request ends in a contract, a quantity and unit. The
 * service method reads locale and language from the request's command context and loads localised
 * messages. It takes product fields from request parameters and, when a requestId is given,
 * activates a page-scoped RFQ bean only to learn whether the end result is a contract. It then
 * writes client script that merges those fields with a product object held by the top frame,
 * validates the form and saves the edits back into that object, while the unit list is filled on
 * the server from quantity unit descriptions for the current language.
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

/**
 * Servlet for the page: all work happens in _jspService, and the only state kept between requests
 * is the static init flag.
 */
public class _rfq_5F_response_5F_product_5F_percentage_5F_pricing_5F_respond_5F_modify_5F_dialog extends HttpJspBase {


    static final String fHeader = "";
  /**
   * Set once the one-time initialisation has run; being static, it is shared by every instance of
   * this class.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook, so the one-time initialisation does no work, though the flag check in _jspService
   * still calls it exactly once.
   */
  public final void _jspx_init() throws JspException {
  }

    /**
     * Handles one request by writing the page head, resolving locale and RFQ state, then streaming
     * the HTML and script; any Throwable clears buffered output and goes to the page context's
     * error handling, and the page context is released in finally.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;

	// Holds tag handlers to release in finally; no handler is pushed in this method, so the
	// release loop finds it empty.
	Stack _jsptagStack = new Stack();

        try {

            // The outer test avoids locking on later requests, and the inner test stops a thread
            // that waited on the lock from running init a second time.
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
            // No error page URL, no session, an 8192-byte buffer and autoflush on; the buffer is
            // what lets the catch block clear partial output before error handling runs.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

      out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
response.setContentType("text/html;charset=UTF-8");
// These headers keep browsers and proxies from caching the dialog, so each opening fetches current
// data; an Expires date of 0 marks the page as already expired.
response.setHeader("Pragma", "No-cache");
response.setDateHeader("Expires", 0);
response.setHeader("Cache-Control", "no-cache");

      out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n<script type=\"text/javascript\">\r\n");
      // The currency format objects are written as inline script ahead of the number formatting
      // library, whose path is built from the request's web prefix.
      out.print( CurrencyFormatGenerator.getJSObjects() );
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");


  // The command context attribute may be absent; locale and language id each fall back to a
  // default below when it is missing or yields null.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
  Locale       fLocale = null;
  Integer        fLanguageId = null;
  if (commandContext != null)
  {
     fLocale = commandContext.getLocale();
     fLanguageId = commandContext.getLanguageId();
  }
  // just in case we didn't get a command context
  if ( fLocale == null )
     fLocale = new Locale("en", "US");
  // The language id is printed into the client script for number parsing and formatting, so it
  // needs a value; -1 is used when none is known.
  if (fLanguageId == null)
     fLanguageId = new Integer("-1");
  // Messages below are looked up by key in this table; a missing key gives null, which out.print
  // writes as the text null.
  Hashtable rfqNls = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", fLocale);

  Hashtable pricingNls = (Hashtable)ResourceDirectory.lookup("catalog.PricingNLS", fLocale);

    // Product fields of the chosen catalog entry; any may be missing, and the script below checks
    // the written values against 'null', 'undefined' and empty before falling back to the stored
    // product object.
    com.ibm.commerce.server.JSPHelper helper = new com.ibm.commerce.server.JSPHelper(request);
    String requestId = helper.getParameter("requestId");
    String strCatentryId = helper.getParameter("catentryId");
    String strPartNumber = helper.getParameter("partNumber");
    String strProdName = helper.getParameter("prodName");
    String strProdType = helper.getParameter("prodType");
    String strProdDesc = helper.getParameter("prodDesc");

      out.write("\r\n\r\n");
      // page-scoped RFQ bean, created and introspected on first use
      RFQDataBean rfq = null;
      boolean rfqCreated = false;
      // Locking on the page context makes the lookup and creation of the page-scoped bean one
      // step; rfqCreated records whether this request created it.
      synchronized (pageContext) {
        rfq = (RFQDataBean) pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
        if (rfq == null) {
          rfqCreated = true;
          try {
            // Loaded through this servlet's class loader; a missing class becomes
            // InstantiationException and any other failure a ServletException, both caught by the
            // outer handler.
            rfq = (RFQDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean", exc);
          }
          pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
        }
      }
      if (rfqCreated) {
        out.write("\r\n");
        // Only a bean created in this request is filled from request parameters whose names match
        // its properties.
        JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
        out.write("\r\n");
      }
      out.write("\r\n");
      boolean endResultContract = false;
      // Without a requestId the bean is not activated and endResultContract stays false, so the
      // page shows the quantity and unit fields.
      if (requestId != null && requestId.length() > 0) {
        rfq.setRfqId(requestId);
        DataBeanManager.activate(rfq, request);
        // The end result is compared with the contract constant's string form; this flag is the
        // only RFQ data the page uses.
        if (rfq.getEndResult().equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString())) {
          endResultContract = true;
        }
      }
      out.write(" \r\n \r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>  \r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(fLocale));
      // Server values go inside single-quoted script literals, so each is escaped with
      // UIUtil.toJavaScript.
      out.write("\" type=\"text/css\">\r\n<title>RFQ Response Product Price and Quantity Modify Page</title>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n    var prodCatentryId = '");
      out.print(UIUtil.toJavaScript(strCatentryId));
      out.write("';\r\n    var prodPartNumber = '");
      out.print(UIUtil.toJavaScript(strPartNumber));
      out.write("';\r\n    var prodName = '");
      out.print(UIUtil.toJavaScript(strProdName));
      out.write("';    \r\n    var prodType = '");
      out.print(UIUtil.toJavaScript(strProdType));
      out.write("';\r\n    var prodDesc = '");
      out.print(UIUtil.toJavaScript(strProdDesc));
      // The top frame caches the contract flag under endresult_to_contract; only a load that finds
      // no cached value stores the server-computed one, and later loads reuse it.
      out.write("'; \r\n    var endresult_to_contract = top.getData(\"endresult_to_contract\");\r\n    \r\n    \r\n    if (endresult_to_contract == undefined) \r\n    { \r\n        endresult_to_contract = ");
      out.print(endResultContract);
      // productItem is the product being edited and allPercentagePricingProducts the full list
      // used for the duplicate check; each field left empty, 'null' or 'undefined' is taken from
      // productItem.
      out.write(";\r\n        top.saveData(endresult_to_contract,\"endresult_to_contract\");\r\n    }\r\n    var productObj = new Object(); \r\n    productObj = top.getData(\"");
      out.print("productItem");
      out.write("\", 1);\r\n    var productObjList = top.getData(\"allPercentagePricingProducts\", 1);    \r\n    if (prodCatentryId == 'undefined' || prodCatentryId == 'null' || isEmpty(prodCatentryId)) \r\n    {\r\n        prodCatentryId = productObj.");
      out.print("catentryid");
      out.write(";\r\n    }\r\n    if (prodPartNumber == 'undefined' || prodPartNumber == 'null' || isEmpty(prodPartNumber)) \r\n    {\r\n        prodPartNumber = productObj.");
      out.print("partNumber");
      out.write(";\r\n    }\r\n    if (prodName == 'undefined' || prodName == 'null' || isEmpty(prodName)) \r\n    {\r\n        prodName = productObj.");
      out.print("productName");
      out.write(";\r\n    }   \r\n    if (prodType == 'undefined' || prodType == 'null' || isEmpty(prodType)) \r\n    {\r\n        prodType = productObj.");
      out.print("productType");
      out.write(";\r\n    }\r\n    if (prodDesc == undefined || prodDesc == null || isEmpty(prodDesc)) \r\n    {\r\n    \tprodDesc = productObj.");
      out.print("productDesc");
      // savePanelData runs validatePanelData0 first and keeps its result in VPDResult, which
      // validatePanelData later returns; on failure nothing is written to the product object.
      out.write(";\r\n    }\r\n    var VPDResult;\r\n\r\n    function savePanelData() \r\n    {\r\n\tVPDResult = validatePanelData0();\r\n\tif(!VPDResult) \r\n\t{\r\n\t    return;\r\n\t}\r\n\t\r\n\tvar resCatentryId = '");
      out.print(UIUtil.toJavaScript(strCatentryId));
      out.write("';\r\n\tvar resPartNumber = '");
      out.print(UIUtil.toJavaScript(strPartNumber));
      out.write("';\r\n\tvar resName = '");
      out.print(UIUtil.toJavaScript(strProdName));
      out.write("';\r\n\tvar resProdType = '");
      out.print(UIUtil.toJavaScript(strProdType));
      out.write("';\r\n\tvar resProdDesc = '");
      out.print(UIUtil.toJavaScript(strProdDesc));
      // Only non-empty parameters overwrite the stored fields, so reopening the dialog without
      // parameters keeps the earlier response values.
      out.write("';\r\n\tif (resCatentryId != 'null' && !isEmpty(resCatentryId)) \r\n\t{\r\n\t    productObj.");
      out.print("catentryid");
      out.write(" = resCatentryId;\r\n\t}\r\n\tif (resPartNumber != 'null' && resPartNumber != \"\") \r\n\t{\r\n\t    productObj.");
      out.print("partNumber");
      out.write(" = resPartNumber;\r\n\t}\r\n\tif (resName != 'null' && resName != \"\") \r\n\t{\r\n\t    productObj.");
      out.print("productName");
      out.write(" = resName;\r\n\t}\r\n\tif (resProdType != 'null' && resProdType != \"\") \r\n\t{\r\n\t    productObj.");
      out.print("productType");
      out.write(" = resProdType;\r\n\t}\r\n\tif (resProdDesc != 'null' && resProdDesc != \"\") \r\n\t{\r\n\t    productObj.");
      out.print("productDesc");
      // Each unit option value is "id, description"; splitting on the comma puts the id in [0] and
      // the description in [1], e.g. the blank first option "," yields two empty strings.
      out.write(" = resProdDesc;\r\n\t}\r\n\t\r\n\tif (endresult_to_contract == false) \r\n\t{\r\n\t    var unitInfo = document.rfqProductPPForm.unit[document.rfqProductPPForm.unit.selectedIndex].value.split(\",\");\r\n\t    if (unitInfo[0] != undefined && unitInfo[0]!=null) \r\n\t    {\r\n\t   \tproductObj.");
      out.print("unit");
      out.write(" = unitInfo[0];\r\n\t    }\r\n\t    if (unitInfo[1] != undefined && unitInfo[1]!=null) \r\n\t    {\r\n\t   \tproductObj.UnitDsc = unitInfo[1];\r\n\t    }\r\n\t    \r\n\t\t\r\n\t    productObj.");
      out.print("quantity");
      // quantity holds the number parsed for the page language, while product_res_quantity keeps
      // the text exactly as typed.
      out.write(" = strToNumber(document.rfqProductPPForm.quantity.value,\"");
      out.print(fLanguageId);
      out.write("\");\r\n\t    \t    \r\n\t    \r\n\t    productObj.product_res_quantity = document.rfqProductPPForm.quantity.value;\r\n\t    \r\n\t    \r\n\t} \r\n\t\r\n\tproductObj.");
      out.print("changeflag");
      out.write(" = \"");
      out.print("changed");
      out.write("\";\r\n\tproductObj.");
      out.print("priceAdjustment");
      // Stored negated because the field is a markdown: entering 15 stores -15, and
      // retrievePanelData multiplies by -1 to show 15 again.
      out.write("=strToNumber('-' + document.rfqProductPPForm.priceAdjustment.value,");
      out.print(fLanguageId);
      out.write(");\r\n\tproductObj.");
      out.print("respondToProduct");
      out.write(" = \"");
      out.print("Y");
      // Quantity is checked only outside contract mode; an empty value or a leading minus returns
      // false at once, while a value that fails the number check only sets flag false and shows a
      // message.
      out.write("\";\r\n    }\r\n    \r\n    function validatePanelData0() \r\n    {\r\n\tvar form = document.rfqProductPPForm;\r\n\tvar flag = true;\r\n\tvar quant = false;\r\n\t\r\n        if (endresult_to_contract == false) \r\n\t{  \r\n\t    //validates quantity\r\n\t    if ((form.quantity.value == null)||(form.quantity.value ==\"\")) \r\n\t    {\r\n\t    \talertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNls.get("msgEmptyResponseValue")));
      out.write("\");\r\n\t    \treturn false;\r\n\t    }\t\r\n\t    if (form.quantity.value!= null && form.quantity.value!=\"\") \r\n\t    {\r\n\t    \tif (!parent.isValidNumber(form.quantity.value,\"");
      out.print(fLanguageId);
      out.write("\",false)) \r\n\t    \t{\r\n\t\t    quant=true;\r\n\t\t    flag=false;\r\n\t    \t}\r\n\t    \tif (form.quantity.value.charAt(0) == '-') \r\n\t    \t{ \r\n\t\t    form.quantity.focus();\r\n\t\t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNls.get("msgNegativeNumber")));
      out.write("\");\r\n\t\t    return false;\r\n\t    \t}\r\n\t    }\r\n\t    if (quant) \r\n\t    {\r\n\t    \talertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNls.get("msgInvalidNumber")));
      // The adjustment must be present, a valid number for the language, between 0 and 99 and not
      // start with a minus; e.g. 100 is rejected by the range test.
      out.write("\");\r\n\t    }\r\n\t}  \t\r\n\t\r\n\tif ((form.priceAdjustment.value == null)||(form.priceAdjustment.value ==\"\")) \r\n\t{\r\n\t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNls.get("msgEmptyResponseValue")));
      out.write("\");\r\n\t    return false;\r\n\t}\t\r\n    \tif (form.priceAdjustment.value!= null && form.priceAdjustment.value!=\"\") \r\n    \t{\r\n    \t    if (!parent.isValidNumber(form.priceAdjustment.value,\"");
      out.print(fLanguageId);
      out.write("\",false)) \r\n    \t    {\r\n    \t\tform.priceAdjustment.focus();\r\n    \t\talertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNls.get("msgInvalidNumber")));
      out.write("\");\r\n    \t\treturn false;\r\n    \t    }\t\t    \r\n    \t    if (form.priceAdjustment.value < 0 || form.priceAdjustment.value > 99) \r\n    \t    {\t\r\n    \t\tform.priceAdjustment.focus();\r\n    \t\talertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNls.get("msgInvalidNumber")));
      out.write("\");\r\n    \t\treturn false;\r\n    \t    }\t        \r\n    \t    if (form.priceAdjustment.value.charAt(0) == '-') \r\n    \t    {\r\n    \t\tform.priceAdjustment.focus();\r\n    \t\talertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNls.get("msgNegativeNumber")));
      out.write("\");\r\n    \t\treturn false;\r\n    \t    }\r\n    \t}\t \t\r\n    \t\r\n    \t    \t\r\n    \tvar resCatentryId = '");
      out.print(UIUtil.toJavaScript(strCatentryId));
      // In contract mode a catalog entry already used by another list item (different productId,
      // same catentryid) is rejected as a duplicate; flag is returned only when no check returned
      // early.
      out.write("';\r\n    \tif (resCatentryId != 'null' && !isEmpty(resCatentryId) && endresult_to_contract == true) \r\n    \t{\r\n\t    for (var i = 0;i < productObjList.length;i++) \r\n\t    {\r\n\t\tif (productObjList[i].");
      out.print("productId");
      out.write(" != productObj.");
      out.print("productId");
      out.write(" && productObjList[i].");
      out.print("catentryid");
      out.write(" == resCatentryId) \r\n\t\t{  \r\n\t\t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(rfqNls.get("RFQ_DUPLICATE_CATENTRY3")));
      out.write("\");\r\n\t\t    return false;\r\n        \t}\r\n            }\r\n        }\r\n        return flag;\r\n    }  \r\n   \r\n    function validatePanelData()\r\n    {\r\n        return VPDResult;\r\n    }\r\n \r\n    function retrievePanelData() \r\n    {\r\n        var priceAdjustment = productObj.");
      out.print("priceAdjustment");
      // Formatted for the page language, so a stored -15 appears as 15; quantity is copied as
      // stored, and only outside contract mode.
      out.write(";\r\n       \tif (priceAdjustment != null && priceAdjustment != \"\" && priceAdjustment != undefined) \r\n       \t{\r\n       \t    document.rfqProductPPForm.priceAdjustment.value = numberToStr((priceAdjustment * -1), ");
      out.print(fLanguageId);
      out.write(", null);\r\n        }\r\n        if (endresult_to_contract == false) \r\n\t{\t\r\n            var quantity;\r\n            quantity = productObj.");
      out.print("quantity");
      out.write(";\r\n            if (quantity != null && quantity != \"\" && quantity != undefined) \r\n       \t    {\r\n        \tdocument.rfqProductPPForm.quantity.value = productObj.");
      out.print("quantity");
      // Tells the parent frame the content frame has loaded; called from the script at the end of
      // the body.
      out.write(";\r\n            }\r\n        }\r\n    }\r\n                 \t\t\r\n    function initializeState() \r\n    {\r\n    \tparent.setContentFrameLoaded(true);\r\n    }\r\n\r\n    function getFindBCT()\r\n    {\r\n        return \"");
      out.print(UIUtil.toJavaScript(rfqNls.get("rfq_bct_find_product")));
      // Opens the catalog entry search under the find breadcrumb, passing the current catentry id
      // and the list view, command and XML used for its results.
      out.write("\";\r\n    }\r\n\r\n    function findCatalogEntries()\r\n    {\r\n        var redirectURL = \"/webapp/wcs/tools/servlet/NewDynamicListView\" ;\r\n        var redirectXML = \"rfq.rfqResponseCatentrySearchResult\";\r\n        var redirectCmd = \"RFQResponseCatentrySearchResult\";\r\n\r\n        url=\"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseCatentrySearch&amp;catentry_id=\"+ prodCatentryId + \"&amp;redirectURL=\" + redirectURL + \"&amp;redirectCmd=\" + redirectCmd + \"&amp;redirectXML=\" + redirectXML;\r\n        top.setContent(getFindBCT(), url, true);\r\n    } \r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" >\r\n<h1>");
      out.print(rfqNls.get("rfqresponsepercentageprice"));
      out.write("</h1>\r\n");
      out.print(rfqNls.get("instruction_PDresponse_percentageprice"));
      out.write("\r\n\r\n<form name=\"rfqProductPPForm\">\r\n<table border=\"0\" width=\"100%\">\r\n    <tr>\r\n        <td><b>");
      out.print(rfqNls.get("resrequest"));
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print(rfqNls.get("product_partno"));
      // Request-side values come from the req_ fields of the stored product object and are escaped
      // with ToHTML before being written.
      out.write(":\r\n<script>\r\n   \t    document.write(ToHTML(productObj.");
      out.print("req_partNumber");
      out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNls.get("productname"));
      out.write(": \r\n<script>\r\n    if (productObj.");
      out.print("req_productName");
      out.write(" == \"\" || productObj.");
      out.print("req_productName");
      out.write(" == null) \r\n    {\r\n      \tdocument.write(\"");
      // An empty or null requested name is shown as the made-to-order label instead.
      out.print(UIUtil.toJavaScript(rfqNls.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\");\r\n    } \r\n    else \r\n    {\r\n    \tdocument.write(ToHTML(productObj.");
      out.print("req_productName");
      out.write("));\r\n    }\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNls.get("ProdDisp_Text2"));
      out.write("\r\n<script>\t\r\n            document.write(ToHTML(productObj.");
      out.print("req_productDesc");
      out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr>     \r\n       \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNls.get("rfqproducttype"));
      out.write(":\r\n<script>\t\t\r\n            document.write(ToHTML(productObj.");
      out.print("req_productType");
      // The requested quantity row is written only outside contract mode, matching the fields that
      // validation and saving read.
      out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n            \r\n<script>\t\t\t\t\t\r\n\tif (endresult_to_contract == false) \r\n\t{\r\n            document.writeln(\"    <tr>\");\r\n            document.writeln(\"        <td>\");\t\r\n\t    document.write('");
      out.print(rfqNls.get("quantity"));
      out.write(":');\r\n\t    document.write(productObj.");
      out.print("req_quantity");
      out.write(");\r\n\t    document.write('<i>  '+productObj.");
      out.print("req_unit");
      out.write(" +'</i>');\r\n            document.writeln(\"    </td>\");\r\n            document.writeln(\"        </tr>\");\r\n\t} \r\n</script>\r\n\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNls.get("rfqpriceadjustment"));
      out.write(":\r\n<script>\r\n\t    document.write(ToHTML(productObj.");
      out.print("req_priceAdjustment");
      out.write("));\r\n\t    document.write('");
      out.print(rfqNls.get("percentagemark"));
      out.write("');\r\n</script>\r\n    \t</td>\r\n    </tr>       \r\n    \r\n    <tr>\r\n  \t<td><br /><b>");
      out.print(rfqNls.get("resresponse"));
      out.write("<b></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print(rfqNls.get("product_partno"));
      // Response-side rows show the merged prod values, which prefer request parameters over the
      // stored object.
      out.write(":\r\n<script>\r\n    \t\tdocument.write(ToHTML(prodPartNumber));\r\n</script>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print(rfqNls.get("productname"));
      out.write(":\r\n<script>\r\n  \tif (prodName == null || prodName == \"\") \r\n\t{\r\n      \t    document.write(\"");
      out.print(UIUtil.toJavaScript(rfqNls.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\");\r\n    \t} \r\n    \telse \r\n    \t{\r\n    \t    document.write(ToHTML(prodName));\r\n    \t}\r\n</script>\r\n        </td>\r\n    </tr>    \r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNls.get("ProdDisp_Text2"));
      out.write("\r\n<script>\r\n            document.write(ToHTML(prodDesc));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n     \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNls.get("rfqproducttype"));
      out.write(":\r\n<script>\t\t\r\n            document.write(ToHTML(prodType));\r\n</script>\r\n    \t</td>\r\n    </tr>     \r\n    \r\n    <tr><td>&nbsp;</td></tr> \r\n    \r\n    <tr>\r\n  \t<td>\r\n\t    <label for=\"priceAdjustment\">");
      out.print(rfqNls.get("rfqpriceadjustment"));
      out.write(":<br>\r\n            <input type=\"text\" name=\"priceAdjustment\" id=\"priceAdjustment\" size=\"20\" maxlength=\"200\" /> &nbsp;");
      out.print(rfqNls.get("percentagemark"));
      out.write("&nbsp;");
      out.print(rfqNls.get("rfqpercentagemarkdown"));
      // The quantity input and unit select exist only outside contract mode; savePanelData,
      // validatePanelData0 and retrievePanelData touch them only under the same condition.
      out.write("\r\n\t    </label>\r\n\t</td>\r\n    </tr> \r\n<script>\t\r\n\t\t\t\t\t\r\n\tif (endresult_to_contract == false) \r\n\t{\r\n\r\n          \r\n            document.writeln(\"    <tr>\");\r\n            document.writeln(\"        <td>\");\r\n            document.writeln(\"            <label>\");\r\n\t    document.write('");
      out.print(rfqNls.get("quantity"));
      out.write(":');\r\n\t    document.write('<br>');\r\n\t    document.write('<input type=\\\"text\\\" name=\\\"quantity\\\" size=\\\"20\\\" maxlength=\\\"200\\\" /> &nbsp;');\r\n            document.writeln(\"            </label>\");\r\n            document.writeln(\"        </td>\");\r\n            document.writeln(\"    </tr>\");\r\n\r\n            document.writeln(\"    <tr>\");\r\n            document.writeln(\"        <td>\");\r\n            document.writeln(\"            <label for=\\\"units\\\">\");\r\n\t    document.write('");
      out.print(rfqNls.get("rfqunits"));
      // The preselected first option has value ",", so leaving the unit unchosen saves an empty id
      // and description.
      out.write(":');\r\n\t    document.write('<br>');\r\n\t    document.write('<select name=\\\"unit\\\" id=\\\"untis\\\">');\t \r\n\t    document.write('<option value=\\\",\\\" selected></option>');\t\r\n");
try{
      // Each unit described in the page language becomes script that writes an option, selected
      // when it matches the product's stored unit; ids and descriptions are escaped for script
      // strings.
      Enumeration qunits = (new QuantityUnitDescriptionAccessBean()).findByLanguage(fLanguageId);
      while ( qunits!= null && qunits.hasMoreElements()) {
            QuantityUnitDescriptionAccessBean qunit = (QuantityUnitDescriptionAccessBean)qunits.nextElement();
            String unit = qunit.getQuantityUnitId();
            String qunitdsc = qunit.getDescription();

      out.write("\r\n\t    \tif (productObj.");
      out.print("unit");
      out.write(" == \"");
      out.print(UIUtil.toJavaScript(unit));
      out.write("\") \r\n\t    \t{\r\n\t            document.write(\"<option value=\\\"\");\r\n\t            document.write(\"");
      out.print(UIUtil.toJavaScript(unit));
      out.write(", ");
      out.print(UIUtil.toJavaScript(qunitdsc));
      out.write("\");\r\n\t            document.write(\"\\\" selected>\");\r\n\t            document.write(\"");
      out.print(UIUtil.toJavaScript(qunitdsc));
      out.write("\");\r\n\t            document.write(\"</option>\");\r\n\t    \t} \r\n\t    \telse \r\n\t    \t{\r\n\t            document.write(\"<option value=\\\"\");\r\n\t            document.write(\"");
      out.print(UIUtil.toJavaScript(unit));
      out.write(", ");
      out.print(UIUtil.toJavaScript(qunitdsc));
      out.write("\");\r\n\t            document.write(\"\\\">\");\r\n\t            document.write(\"");
      out.print(UIUtil.toJavaScript(qunitdsc));
      out.write("\");\r\n\t            document.write(\"</option>\");\r\n\t    \t}\r\n");
      }
}catch(Exception qe){
    // A lookup failure writes the exception text into the page at this point, keeping the options
    // already written, and the rest of the page still renders.
    out.println("Error - " + qe.toString());
}
      // initializeState and retrievePanelData run after the form is written, so the fields they
      // fill already exist.
      out.write("\r\n            document.writeln(\"                </select>\");\r\n            document.writeln(\"            </label>\");\r\n            document.writeln(\"        </td>\");\r\n            document.writeln(\"    </tr>\");\r\n         }\r\n        \r\n</script>\r\n\r\n   \r\n</table>\r\n</form>\r\n\r\n<script>\r\n    initializeState();\r\n    retrievePanelData();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
          } catch( Throwable t ) {
            // Partial output is discarded before error handling; if obtaining the page context
            // failed, nothing further is done with the error.
            if (out != null && out.getBufferSize() != 0) out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
          } finally {
            while (!_jsptagStack.empty()) { 
                ((Tag) _jsptagStack.pop()).release();
            }
            // Returns the page context to the factory even after a failure; skipped only when the
            // factory was never obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
          }
    }
    

}
