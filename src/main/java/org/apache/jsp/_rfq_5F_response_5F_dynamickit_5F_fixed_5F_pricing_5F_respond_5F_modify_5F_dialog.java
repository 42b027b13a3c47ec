/*
 * Renders the browser panel where a seller answers one fixed-price dynamic-kit line of a request
 * for quotation. The server side reads the product parameters and loads the RFQ bean to learn
 * whether the request ends in a contract. It then prints those values, localized labels and the
 * quantity unit list into an XHTML page. The page's scripts share one product object with the
 * enclosing frames through top.getData. savePanelData validates the form and writes the response
 * onto that object, and validatePanelData reports the result of that check. When the page loads,
 * initializeState and retrievePanelData run and copy any earlier response back into the form.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitAccessBean;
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

public class _rfq_5F_response_5F_dynamickit_5F_fixed_5F_pricing_5F_respond_5F_modify_5F_dialog extends HttpJspBase {
    
    static final String fHeader = "";
    /**
     * Set to true once _jspx_init has run. The check at the top of _jspService reads it, so the
     * init step runs at most once for the class.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the one-time initialisation only ends up setting the flag.
     */
    public final void _jspx_init() throws JspException {
    }
    
    /**
     * Builds the whole page for one request in buffered output. If anything throws, the buffer is
     * cleared and the throwable goes to the page context's exception handling. The finally block
     * releases the page context whether or not the page finished.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
        
        JspFactory factory = null;
        PageContext pageContext = null;
        Object page = null;
        Object pageConfig = null;
        JspWriter out = null;
        _rfq_5F_response_5F_dynamickit_5F_fixed_5F_pricing_5F_respond_5F_modify_5F_dialog self = this;
        
        Object errorPage = null;
        // Nothing is ever pushed onto this stack here, so the release loop in the finally block
        // finds it empty.
        Stack tagStack = new Stack();
        try {
            // Double-checked test: once the flag is set, the outer check skips the lock. The inner
            // check stops two first requests from both running _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }

            factory = JspFactory.getDefaultFactory();
            response.setContentType(  "text/html;charset=ISO-8859-1");
            // The arguments mean no error page URL, no HTTP session, an 8192-byte output buffer
            // and autoflush on.
            pageContext = factory.getPageContext(this, request, response,
            "", false, 8192, true);
            // The returned servlet context and config are not kept, and nothing later uses them.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            // Writes a licence notice as an HTML comment, ahead of everything else the page sends.
            out.write(  "<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            // Sets the content type a second time, now with UTF-8, replacing the ISO-8859-1 value
            // set when the page context was prepared.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // Together with an Expires date of 0 (the epoch, always in the past) and Cache-Control
            // no-cache, this header tells browsers and proxies not to reuse a stored copy of the
            // panel.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0); //prevents caching at the proxy server
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache"); //HTTP 1.1
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write(  "\r\n");
            out.write("\r\n<script type=\"text/javascript\">\r\n");
            // Prints currency-format data as script into the page. This comes before
            // NumberFormat.js is loaded from the prefix that UIUtil.getWebPrefix returns for this
            // request.
            out.print(CurrencyFormatGenerator.getJSObjects());
            out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
            out.write(  "\r\n\r\n");

            // The command context comes from a request attribute. If it is absent or lacks values,
            // the locale falls back to en_US and the language id to -1. That id is printed into
            // every number and currency conversion call in the scripts below.
            CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
            Locale locale = null;
            Integer languageId = null;

            if(commandContext != null){
                locale = commandContext.getLocale();
                languageId = commandContext.getLanguageId();
            }

            if(locale == null)
                locale = new Locale("en", "US");

            if(languageId == null)
                languageId = new Integer("-1");

            // Both bundles are looked up by locale. Labels printed straight into markup go out as
            // they are, while labels placed inside script string literals pass through
            // UIUtil.toJavaScript first.
            Hashtable rfqNls = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);
            Hashtable pricingNls = (Hashtable)ResourceDirectory.lookup("catalog.PricingNLS", locale);
            JSPHelper jspHelper = new JSPHelper(request);
            // Any of these parameters may be missing. The client script treats the texts 'null'
            // and 'undefined', or an empty value, as "not supplied" and then takes the field from
            // the shared product object instead.
            java.lang.String requestId = jspHelper.getParameter("requestId");
            java.lang.String catentryId = jspHelper.getParameter("catentryId");
            java.lang.String partNumber = jspHelper.getParameter("partNumber");
            java.lang.String prodName = jspHelper.getParameter("prodName");
            java.lang.String prodType = jspHelper.getParameter("prodType");
            java.lang.String prodDesc = jspHelper.getParameter("prodDesc");
            out.write("\r\n\r\n");

            // Page-scoped RFQ bean; populated from the request when newly created
            RFQDataBean rfq = null;
            boolean rfqCreated = false;
            // The lookup and the store of the bean happen under one lock on this request's page
            // context, so the bean is created at most once for the page.
            synchronized (pageContext) {
                rfq = (RFQDataBean) pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
                if (rfq == null) {
                    rfqCreated = true;
                    try {
                        // Beans.instantiate loads the class through this servlet's own class
                        // loader. Any failure other than a missing class becomes a
                        // ServletException naming the bean class.
                        rfq = (RFQDataBean) Beans.instantiate(this.getClass().getClassLoader(),
                                "com.ibm.commerce.utf.beans.RFQDataBean");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean",
                                exc);
                    }
                    pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
                }
            }
            if (rfqCreated) {
                out.write("\r\n");
                // Copies each request parameter whose name matches a writable bean property onto
                // the new bean. This happens only when the bean was created in this request.
                JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
                out.write("\r\n");
            }
            out.write("\r\n");

            // Stays false unless a non-empty requestId is given and the loaded RFQ's end result
            // equals the contract constant. It only seeds the client-side flag
            // endresult_to_contract.
            boolean isContract = false;

            if(requestId != null && requestId.length() > 0)
            {
                // The id must be set before activate, which loads the RFQ's data into the bean.
                // getEndResult is read only after that load.
                rfq.setRfqId(requestId);
                DataBeanManager.activate(rfq, request);

                // Compares with the constant's string form because getEndResult is compared as a
                // String.
                if(rfq.getEndResult().equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString()))
                    isContract = true;
            }
            out.write("\r\n \r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>  \r\n<link rel=\"stylesheet\" href=\"");
            out.print(UIUtil.getCSSFile(locale));
            // Catalog entry, part number, name, type and description are written into
            // single-quoted script literals, each escaped with UIUtil.toJavaScript.
            out.write("\" type=\"text/css\">\r\n<title></title>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n    var prodCatentryId = '");
            out.print( UIUtil.toJavaScript(catentryId) );
            out.write("';\r\n    var prodPartNumber = '");
            out.print( UIUtil.toJavaScript(partNumber) );
            out.write("';\r\n    var prodName = '");
            out.print( UIUtil.toJavaScript(prodName) );
            out.write("';    \r\n    var prodType = '");
            out.print( UIUtil.toJavaScript(prodType) );
            out.write("';\r\n    var prodDesc = '");
            out.print( UIUtil.toJavaScript(prodDesc) );
            // A flag already saved in the top frame wins over the server value. isContract is
            // stored only when no value exists yet, so later loads of the panel keep the first
            // answer.
            out.write("';\r\n    var endresult_to_contract = top.getData(\"endresult_to_contract\");\r\n    if (endresult_to_contract == undefined) \r\n    {\r\n        endresult_to_contract = ");
            out.print( isContract );
            // Reads the product being answered and the list of all fixed-price dynamic kits from
            // the top frame. For each product field whose parameter is missing, the script falls
            // back to the same field on that product object.
            out.write(";\r\n        top.saveData(endresult_to_contract,\"endresult_to_contract\");\r\n    }\r\n    var productObj = new Object();\r\n    productObj = top.getData(\"");
            out.print( "productItem" );
            out.write("\", 1);\r\n    var productObjList = top.getData(\"allFixedPricingDynamicKits\", 1);    \r\n    if (prodCatentryId == 'undefined' || prodCatentryId == 'null' || isEmpty(prodCatentryId)) \r\n    {\r\n        prodCatentryId = productObj.");
            out.print( "catentryid" );
            out.write(";\r\n    }\r\n    if (prodPartNumber == 'undefined' || prodPartNumber == 'null' || isEmpty(prodPartNumber)) \r\n    {\r\n        prodPartNumber = productObj.");
            out.print( "partNumber" );
            out.write(";\r\n    }\r\n    if (prodName == 'undefined' || prodName == 'null' || isEmpty(prodName)) \r\n    {\r\n        prodName = productObj.");
            out.print( "productName" );
            out.write(";\r\n    }   \r\n    if (prodType == 'undefined' || prodType == 'null' || isEmpty(prodType)) \r\n    {\r\n        prodType = productObj.");
            out.print( "productType" );
            out.write(";\r\n    }\r\n    if (prodDesc == undefined || prodDesc == null || isEmpty(prodDesc)) \r\n    {\r\n    \tprodDesc = productObj.");
            out.print( "productDesc" );
            // savePanelData stores the validation outcome in VPDResult and stops if it is false.
            // On success, it copies each supplied parameter onto productObj, skipping those that
            // are 'null' or empty. It then sets changeflag to changed and takes price, quantity,
            // unit id and unit text from the form. Last, it sets respondToProduct to Y. Price and
            // quantity are parsed with strToNumber using the language id.
            out.write(";\r\n    }\r\n    var VPDResult;\r\n\r\n    function savePanelData() \r\n    {\r\n\tVPDResult = validatePanelData0();\r\n\tif(!VPDResult) \r\n\t{\r\n\t    return;\r\n\t}\r\n\tvar resCatentryId = '");
            out.print( UIUtil.toJavaScript(catentryId) );
            out.write("';\r\n\tvar resPartNumber = '");
            out.print( UIUtil.toJavaScript(partNumber) );
            out.write("';\r\n        var resProdType = '");
            out.print( UIUtil.toJavaScript(prodType) );
            out.write("';\r\n\tvar resName = '");
            out.print( UIUtil.toJavaScript(prodName) );
            out.write("';\r\n\tvar resProdDesc = '");
            out.print( UIUtil.toJavaScript(prodDesc) );
            out.write("';\r\n\tif (resCatentryId != 'null' && !isEmpty(resCatentryId)) \r\n\t{\r\n\t    productObj.");
            out.print( "catentryid" );
            out.write(" = resCatentryId;\r\n\t}\r\n\tif (resPartNumber != 'null' && resPartNumber != \"\") \r\n\t{\r\n\t    productObj.");
            out.print( "partNumber" );
            out.write(" = resPartNumber;\r\n\t}\r\n\tif (resName != 'null' && resName != \"\") \r\n\t{\r\n\t    productObj.");
            out.print( "productName" );
            out.write(" = resName;\r\n\t}\r\n        if (resProdType != 'null' && resProdType != \"\")\r\n        {\r\n            productObj.");
            out.print( "productType" );
            out.write(" = resProdType;\r\n        }\r\n\tif (resProdDesc != 'null' && resProdDesc != \"\") \r\n\t{\r\n\t    productObj.");
            out.print( "productDesc" );
            out.write(" = resProdDesc;\r\n\t}\r\n\tproductObj.");
            out.print( "changeflag" );
            out.write(" = \"");
            out.print( "changed" );
            out.write("\";\r\n\tproductObj.");
            out.print( "price" );
            out.write(" = strToNumber(document.rfqDynamicKitFPForm.price.value,");
            out.print( languageId );
            out.write(");\r\n\tproductObj.");
            out.print( "quantity" );
            out.write("=strToNumber( document.rfqDynamicKitFPForm.quantity.value,");
            out.print( languageId );
            out.write(");\r\n\tproductObj.");
            out.print( "unit" );
            out.write("= document.rfqDynamicKitFPForm.unit.options[document.rfqDynamicKitFPForm.unit.selectedIndex].value;\r\n\tproductObj.");
            out.print( "unitDesc" );
            out.write("= document.rfqDynamicKitFPForm.unit.options[document.rfqDynamicKitFPForm.unit.selectedIndex].text;\r\n\tproductObj.");
            out.print( "respondToProduct" );
            out.write(" = \"");
            out.print( "Y" );
            // validatePanelData0 stops at the first failure, alerts, focuses the field and returns
            // false. It checks that the price is valid for productObj's currency, that the
            // converted number's string has at most 14 characters, and that the quantity is a
            // valid number. It also rejects a duplicate catalog entry when a catentryId was
            // supplied and the request ends in a contract.
            out.write("\";\r\n    }\r\n    \r\n    function validatePanelData0() \r\n    {\r\n\tif (!isValidCurrency(document.rfqDynamicKitFPForm.price.value,productObj.");
            out.print( "currency" );
            out.write(", ");
            out.print( languageId );
            out.write(")) \r\n\t{\r\n\t    alertDialog(\"");
            out.print( UIUtil.toJavaScript(rfqNls.get("msgInvalidPrice")) );
            out.write("\");\r\n\t    document.rfqDynamicKitFPForm.price.focus();\r\n\t    return false;\r\n\t}\r\n  \tvar cur2num = \"\";\r\n\tcur2num = parent.currencyToNumber(document.rfqDynamicKitFPForm.price.value, productObj.");
            out.print( "currency" );
            out.write(", ");
            out.print( languageId );
            // Length limit example: a converted price whose string form is "123456789012345" has
            // 15 characters and is rejected with the price-too-long message, while a 14-character
            // string passes.
            out.write(");\r\n    \tcur2numstr = new String(cur2num);\r\n    \tif (cur2numstr.length > 14) \r\n    \t{\r\n   \t    document.rfqDynamicKitFPForm.price.focus();\r\n      \t    parent.alertDialog(\"");
            out.print( UIUtil.toJavaScript(pricingNls.get("priceTooLongMessage")) );
            out.write("\");\r\n\t    return false;\r\n    \t}\r\n\tif (!isValidNumber(document.rfqDynamicKitFPForm.quantity.value,");
            out.print( languageId );
            out.write(", false)) \r\n\t{\r\n\t    alertDialog(\"");
            out.print( UIUtil.toJavaScript(rfqNls.get("msgInvalidNumber")) );
            out.write("\");\r\n\t    document.rfqDynamicKitFPForm.quantity.focus();\r\n\t    return false;\r\n\t}\r\n    \tvar resCatentryId = '");
            out.print( UIUtil.toJavaScript(catentryId) );
            // When the request ends in a contract, another kit in the list with a different
            // productId but the same catentryid as this response makes validation fail with the
            // duplicate message. The kit itself is skipped because its productId matches.
            out.write("';\r\n    \tif (resCatentryId != 'null' && !isEmpty(resCatentryId) && endresult_to_contract == true) \r\n    \t{\r\n\t    for (var i = 0;i < productObjList.length;i++) \r\n\t    {\r\n\t\tif (productObjList[i].");
            out.print( "productId" );
            out.write(" != productObj.");
            out.print( "productId" );
            out.write(" && productObjList[i].");
            out.print( "catentryid" );
            out.write(" == resCatentryId) \r\n\t\t{  \r\n\t\t    alertDialog(\"");
            out.print( UIUtil.toJavaScript(rfqNls.get("RFQ_DUPLICATE_CATENTRY3")) );
            // validatePanelData returns VPDResult from the last save without checking again.
            // retrievePanelData formats the stored price by the object's currency and language,
            // and the quantity by language, into the form. It skips either value when it is null,
            // empty or undefined.
            out.write("\");\r\n\t\t    return false;\r\n        \t}\r\n            }\r\n        }\r\n        return true;\r\n    }  \r\n    \r\n    function validatePanelData()\r\n    {\r\n        return VPDResult;\r\n    }\r\n\r\n    function retrievePanelData() \r\n    {\r\n        var price, quantity;\r\n        price = productObj.");
            out.print( "price" );
            out.write(";\r\n        quantity = productObj.");
            out.print( "quantity" );
            out.write(";\r\n    \tif (price != null && price != \"\" && price != undefined) \r\n    \t{\r\n    \t    document.rfqDynamicKitFPForm.price.value = numberToCurrency(price, productObj.");
            out.print( "currency" );
            out.write(", ");
            out.print( languageId );
            out.write(");\r\n        }\r\n       \tif (quantity != null && quantity != \"\" && quantity != undefined) \r\n       \t{\r\n       \t    document.rfqDynamicKitFPForm.quantity.value = numberToStr(quantity, ");
            out.print( languageId );
            // initializeState tells the parent frame the content has loaded. getFindBCT returns
            // the localized breadcrumb label. findCatalogEntries builds the catalog search dialog
            // URL, with prodCatentryId and the redirect view, XML and command, and hands it to
            // top.setContent under that breadcrumb.
            out.write(", null);\r\n        }\r\n    }\r\n                 \t\t\r\n    function initializeState() \r\n    {\r\n    \tparent.setContentFrameLoaded(true);\r\n    }\r\n\r\n    function getFindBCT()\r\n    {\r\n        return \"");
            out.print( UIUtil.toJavaScript(rfqNls.get("rfq_bct_find_product")) );
            // The body shows two sections. The request section writes the req_ fields of the
            // shared product object. The response section writes the product variables resolved in
            // the head script.
            out.write("\";\r\n    }\r\n\r\n    function findCatalogEntries()\r\n    {\r\n        var redirectURL = \"/webapp/wcs/tools/servlet/NewDynamicListView\" ;\r\n        var redirectXML = \"rfq.rfqResponseCatentrySearchResult\";\r\n        var redirectCmd = \"RFQResponseCatentrySearchResult\";\r\n\r\n        url=\"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseCatentrySearch&amp;catentry_id=\"+ prodCatentryId + \"&amp;redirectURL=\" + redirectURL + \"&amp;redirectCmd=\" + redirectCmd + \"&amp;redirectXML=\" + redirectXML;\r\n        top.setContent(getFindBCT(), url, true);\r\n    } \r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" >\r\n<h1>");
            out.print( rfqNls.get("rfqRespondtodynamickitfixedpricing") );
            out.write("</h1>\r\n");
            out.print( rfqNls.get("instruction_PDresponse_dk_fp") );
            out.write("\r\n\r\n<form name=\"rfqDynamicKitFPForm\">\r\n<table border=\"0\" width=\"100%\">\r\n    <tr>\r\n        <td><b>");
            out.print( rfqNls.get("resrequest") );
            out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
            out.print( rfqNls.get("product_partno") );
            out.write(":\r\n<script>\r\n   \t    document.write(ToHTML(productObj.");
            out.print( "req_partNumber" );
            out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
            out.print( rfqNls.get("product_name") );
            // An empty or null requested product name shows the made-to-order label instead of a
            // name.
            out.write(": \r\n<script>\r\n    if (productObj.");
            out.print( "req_productName" );
            out.write(" == \"\" || productObj.");
            out.print( "req_productName" );
            out.write(" == null) \r\n    {\r\n      \tdocument.write(\"");
            out.print( UIUtil.toJavaScript(rfqNls.get("RFQModifyDisplay_MadeToOrder")) );
            out.write("\");\r\n    } \r\n    else \r\n    {\r\n    \tdocument.write(ToHTML(productObj.");
            out.print( "req_productName" );
            out.write("));\r\n    }\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    \r\n    <tr>\r\n    \t<td>");
            out.print( rfqNls.get("Description") );
            out.write(":\r\n<script>\t\t\r\n            document.write(ToHTML(productObj.");
            out.print( "req_productDesc" );
            out.write("));\r\n</script>\r\n    \t</td>\r\n    </tr>     \r\n       \r\n    <tr>\r\n        <td>");
            out.print( rfqNls.get("rfqproducttype") );
            out.write(":\r\n<script>\r\n            document.write(ToHTML(productObj.");
            out.print( "req_productType" );
            out.write("));\r\n</script>\r\n        </td>\r\n    </tr>\r\n\r\n    <tr>\r\n    \t<td>");
            out.print( rfqNls.get("quantity") );
            // The requested quantity is formatted for the language id and followed by the
            // requested unit in italics. The requested price is formatted with the requested
            // currency.
            out.write(":\r\n<script>\r\n    \t    document.write(numberToStr(productObj.");
            out.print( "req_quantity" );
            out.write(",");
            out.print( languageId );
            out.write(",null));\r\n    \t    document.write(\"<i>  \");\r\n    \t    document.write(productObj.");
            out.print( "req_unit" );
            out.write(");\r\n    \t    document.write(\"</i>\");\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n \t<td>");
            out.print( rfqNls.get("price") );
            out.write(":\r\n<script>\r\n    \t    document.write(numberToCurrency(productObj.");
            out.print( "req_price" );
            out.write(",productObj.");
            out.print( "req_currency" );
            out.write(",");
            out.print( languageId );
            out.write("));\r\n</script>\r\n  \t</td>\r\n    </tr>\r\n\t<tr>\r\n \t    <td>");
            out.print( rfqNls.get("currency") );
            out.write(":\r\n<script>\r\n    \t\tdocument.write(\"<i>\");\r\n    \t\tdocument.write(productObj.");
            out.print( "req_currency" );
            out.write(");\r\n    \t\tdocument.write(\"</i>\");\r\n</script>\r\n \t    </td>\r\n    </tr>    \r\n    <tr>\r\n  \t<td><br /><b>");
            out.print( rfqNls.get("resresponse") );
            out.write("<b></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
            out.print( rfqNls.get("product_partno") );
            out.write(":\r\n<script>\r\n    \t\tdocument.write(ToHTML(prodPartNumber));\r\n</script>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
            out.print( rfqNls.get("product_name") );
            // The response name falls back to the made-to-order label in the same way as the
            // requested name. Part number, description and type are written through ToHTML.
            out.write(":\r\n<script>\r\n  \tif (prodName == null || prodName == \"\") {\r\n      \t    document.write(\"");
            out.print( UIUtil.toJavaScript(rfqNls.get("RFQModifyDisplay_MadeToOrder")) );
            out.write("\");\r\n    \t} \r\n    \telse \r\n    \t{\r\n    \t    document.write(ToHTML(prodName));\r\n    \t}\r\n</script>\r\n        </td>\r\n    </tr>    \r\n    \r\n    <tr>\r\n    \t<td>");
            out.print( rfqNls.get("Description") );
            out.write(":\r\n<script>\r\n            document.write(ToHTML(prodDesc));\r\n</script>\r\n    \t</td>\r\n    </tr>     \r\n\r\n    <tr>\r\n        <td>");
            out.print( rfqNls.get("rfqproducttype") );
            out.write(":\r\n<script>\r\n            document.write(ToHTML(prodType));\r\n</script>\r\n        </td>\r\n    </tr>\r\n    \r\n    <tr><td>&nbsp;</td></tr> \r\n     \r\n    <tr>\r\n  \t<td>\r\n\t    <label for=\"quantity\">");
            out.print( rfqNls.get("quantity") );
            // The form field names quantity, unit and price are the ones savePanelData,
            // validatePanelData0 and retrievePanelData read and write through
            // document.rfqDynamicKitFPForm.
            out.write("\r\n\t    <br />\r\n  \t    <input type=\"text\" name=\"quantity\" id=\"quantity\" size=\"20\" maxlength=\"200\" />\r\n\t    </label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>\r\n\t    <label for=\"units\">");
            out.print( rfqNls.get("rfqunits") );
            // The first option has an empty value, so choosing it stores an empty unit id and the
            // localized "none" text on the product object.
            out.write("\r\n\t    <br />\t    \r\n\t    <select name=\"unit\" id=\"units\">\r\n\t\t<option value=\"\">");
            out.print( rfqNls.get("none") );
            out.write("</option>\r\n<script>\t\t\r\n");
            QuantityUnitAccessBean quantityUnitBean = new QuantityUnitAccessBean();
            QuantityUnitDescriptionAccessBean quantityUnitDescBean = new QuantityUnitDescriptionAccessBean();
            QuantityUnitAccessBean quantityUnit;
            QuantityUnitDescriptionAccessBean quantityUnitDesc;
            String quantityUnitId;
            String description;
            Enumeration descEnum;
            Enumeration unitEnum;
            Hashtable descriptions = new Hashtable();

            // Builds a map from quantity unit id to its description in the current language. It is
            // read for each unit in the loop below.
            descEnum = quantityUnitDescBean.findByLanguage(languageId);
            while(descEnum.hasMoreElements()){
                quantityUnitDesc = (QuantityUnitDescriptionAccessBean) descEnum.nextElement();
                descriptions.put(quantityUnitDesc.getQuantityUnitId(), quantityUnitDesc.getDescription());
            }

            // For every quantity unit, this writes a script branch rather than a fixed option. In
            // the browser, the option is marked selected only when productObj.unit equals that
            // unit's id. So the preselected unit is decided on the client from the shared object,
            // not on the server.
            unitEnum = quantityUnitBean.findAll();
            while(unitEnum.hasMoreElements()) {
                quantityUnit = (QuantityUnitAccessBean) unitEnum.nextElement();
                quantityUnitId = quantityUnit.getQuantityUnitId();
                description = (String)descriptions.get(quantityUnitId);
                
                // A unit with no description in the current language is listed under its id, so
                // the option text and value are then the same.
                if(description == null)
                    description = quantityUnitId;
                out.write("\t\r\n\tif (productObj.");
                out.print( "unit" );
                out.write(" == \"");
                out.print( UIUtil.toJavaScript(quantityUnitId) );
                out.write("\" ) \r\n\t{\r\n\t    document.write(\"<option value=\");\r\n\t    document.write(\"");
                out.print( UIUtil.toJavaScript(quantityUnitId) );
                out.write("\");\r\n\t    document.write(\" selected>\");\r\n\t    document.write(\"");
                out.print( UIUtil.toJavaScript(description) );
                out.write("\");\r\n\t    document.write(\"</option>\");\r\n\t} \r\n\telse \r\n\t{\r\n\t    document.write(\"<option value=\");\r\n\t    document.write(\"");
                out.print( UIUtil.toJavaScript(quantityUnitId) );
                out.write("\");\r\n\t    document.write(\">\");\r\n\t    document.write(\"");
                out.print( UIUtil.toJavaScript(description) );
                out.write("\");\r\n\t    document.write(\"</option>\");\r\n\t}\t\r\n");
            }
            // The price input is followed by the currency code of the shared product object,
            // written by script.
            out.write("\r\n</script>\r\n\t    </select>\t    \r\n\t    </label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n        <td>\r\n            <label for=\"price\">\r\n  \t    \t");
            out.print( rfqNls.get("price") );
            out.write("<br />\r\n    \t    <input type=\"text\" name=\"price\" id=\"price\" size=\"20\" />\r\n<script>\r\n    \t\tdocument.write(productObj.");
            out.print( "currency" );
            // These calls run after the form markup, so retrievePanelData can find the price and
            // quantity inputs it fills.
            out.write(");\r\n</script>\t\t\t\r\n            </label>\r\n      \t</td>\r\n    </tr>\r\n</table>\r\n</form>\r\n\r\n<script>\r\n    initializeState();\r\n    retrievePanelData();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards page output still held in the buffer before the throwable is handled. A
            // zero-size buffer has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // A throwable raised before the page context exists is not passed on, and the method
            // then returns normally.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Clear tag pool.
            while (!tagStack.empty()) {
                ((Tag) tagStack.pop()).release();
            }
            // Runs in the finally block, so the page context goes back to the factory on both
            // normal and failed requests. It is skipped only if the factory was never obtained.
            if (factory != null) {
                factory.releasePageContext(pageContext);
            }
        }
        
    }
}
