/*
 * Builds an HTML dialog panel for answering one requested product whose price is given as a
 * percentage adjustment. For each request it works out the locale, language and store from the
 * command context and loads a localized resource table. It reads the product parameters and, when
 * a request id is given, loads an RFQ data bean to learn whether the end result is a contract. The
 * page's embedded script reads the current product and the product list from the enclosing
 * frameset, validates the entered markdown and the optional quantity, and sends the updated list
 * back. The unit drop-down is filled on the server from the quantity unit descriptions for the
 * language.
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

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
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
 * This dialog is used to respond to a product (percentage price).
*/

public class _rfq_5F_response_5F_product_5F_percentage_5F_pricing_5F_respond_5F_dialog extends HttpJspBase
{
	static final String fHeader = "" ;

    /**
     * Set once the first request has run _jspx_init. It is tested both outside and inside the
     * lock, so later requests never enter the synchronized block.
     */
    private static boolean _jspx_inited = false;

    /**
     * Called exactly once from _jspService before any output is written. Its body is empty, so the
     * one-time setup step does nothing.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    /**
     * Writes the whole dialog for one request. Server-side values are spliced into the script text
     * as it streams out, so the order of the write and print calls is the page's order. Any
     * failure is routed to the page context's exception handler.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;

        // Holds tag handlers that the finally block releases however the method exits.
        Stack fragmentHelperClassesStack = new Stack();
        
        try {
            // Double-checked guard, so concurrent first requests cannot run _jspx_init twice.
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
            // Arguments: no error-page URL, no session, an 8192-byte buffer, and autoflush. While
            // output stays in the buffer, the later content-type and cache headers can still be
            // changed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);

            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n\r\n");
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
            // Replaces the earlier ISO-8859-1 content type. This works only because the buffer has
            // not been committed yet.
            response.setContentType("text/html;charset=UTF-8"); out.write("\r\n");
            // These three headers stop browsers and proxies from caching the dialog. Each time it
            // opens, it shows fresh server values. Expires 0 is a date in the past.
            response.setHeader("Pragma", "No-cache"); out.write("\r\n");
            response.setDateHeader("Expires",0); out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache"); out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n<script type=\"text/javascript\">\r\n");
            // Writes the script returned by CurrencyFormatGenerator ahead of NumberFormat.js,
            // which is loaded relative to this request's web prefix.
            out.print(CurrencyFormatGenerator.getJSObjects());
            out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
            out.write("\r\n\r\n");
            // The command context is a request attribute. When it is absent, the defaults below
            // apply: en_US locale and language id -1.
            CommandContext comContext	= (CommandContext)request.getAttribute("CommandContext");
	Locale	locale = null;
	Integer	languageId = null;
	Integer	storeId = null;

	if (comContext != null){
		locale = comContext.getLocale();
		languageId = comContext.getLanguageId();
		storeId = comContext.getStoreId();
	}
	
	if (locale == null)
	{
		locale = new Locale("en", "US");
	}

	if (languageId == null)
	{
		languageId = new Integer(-1);
	}

	// langId is passed as a string into the client calls strToNumber and isValidNumber. languageId
	// itself is printed unquoted into numberToStr.
	String	langId = languageId.toString();
	String	storeIdString = storeId.toString();

	// Every label and message on the page comes from this table. A missing key makes res.get
	// return null, and out.print then writes the text "null".
	Hashtable res = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);

	JSPHelper jsphelper = new JSPHelper(request);
	// A parameter that is absent comes back as null. The page script treats empty values as
	// missing and falls back to the matching field of anProduct.
	String requestId = jsphelper.getParameter("requestId");
	String catentryId = jsphelper.getParameter("catentryId");
	String partNumber = jsphelper.getParameter("partNumber");
	String prodName = jsphelper.getParameter("prodName");
	String prodType = jsphelper.getParameter("prodType");
	String prodDesc = jsphelper.getParameter("prodDesc");

            out.write("\r\n");


    // The bean is kept in page scope under the name rfq. Because the page context was just
    // obtained for this request, the lookup normally misses and a new bean is created.
    RFQDataBean rfq = null;
    boolean rfqCreated = false;
    synchronized(pageContext) {
        rfq = (RFQDataBean)pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
        if (rfq == null){
            rfqCreated = true;
            try {
                rfq = (RFQDataBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
            } catch (ClassNotFoundException exc) {
                // Both failures propagate to the outer catch, which hands them to
                // handlePageException.
                throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
                throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQDataBean", exc);
            }

            pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
        }
    }

    // request parameters are only copied into a newly created bean
    if (rfqCreated) {
        out.write("\r\n");
        // Copies request parameters whose names match bean properties into the new bean. This runs
        // before the explicit setRfqId call below.
        JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
        out.write("\r\n");
    }
    out.write("\r\n");

		boolean endresultToContract = false;
		String endResult;
		
    	// With no requestId, the bean is never activated and the contract flag stays false. The id
    	// must be set before activate so the bean knows which request to load.
    	if (!(requestId == null || requestId.length() <= 0)) 
    	{
			rfq.setRfqId(requestId);
			DataBeanManager.activate(rfq, request);

			endResult = rfq.getEndResult();
			// The end result is compared with the string form of the contract constant. Only a
			// match switches the page to contract mode, which hides the quantity and unit fields.
			if (endResult.equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString()))
			{
				endresultToContract = true;
			}
    	}	
	
            out.write(" \r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
            out.print(UIUtil.getCSSFile(locale));
            // Each parameter passes through UIUtil.toJavaScript before it is placed inside a
            // single-quoted JavaScript literal.
            out.write("\" type=\"text/css\">\r\n<title></title>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n    var prodCatentryId = '");
            out.print(UIUtil.toJavaScript(catentryId));
            out.write("';\r\n    var prodPartNumber = '");
            out.print(UIUtil.toJavaScript(partNumber));
            out.write("';\r\n    var prodName = '");
            out.print(UIUtil.toJavaScript(prodName));
            out.write("';\r\n    var prodType = '");
            out.print(UIUtil.toJavaScript(prodType));
            out.write("';\r\n    var prodDesc = '");
            out.print(UIUtil.toJavaScript(prodDesc));
            // The server flag is printed as a bare true or false literal. It is saved to the
            // frameset only when no value is stored there yet, so the first value saved wins on
            // later loads of this panel.
            out.write("';\r\n    \r\n    var endresult_to_contract = top.getData(\"endresult_to_contract\");    \r\n    if (endresult_to_contract == undefined) \r\n    {\r\n    \tendresult_to_contract = ");
            out.print(endresultToContract);
            // anProduct is the product being answered and allPercentagePricingProducts is the full
            // list. Both are read from the top frame. Empty parameters fall back to the product's
            // own fields.
            out.write(";\r\n    \ttop.saveData(endresult_to_contract,\"endresult_to_contract\");\r\n    }    \r\n    \r\n    var anProduct = new Object();\r\n    anProduct = top.getData(\"anProduct\", 1);\r\n    var allProducts = new Array();\r\n    allProducts = top.getData(\"allPercentagePricingProducts\", 1);\r\n    if (prodCatentryId == undefined || prodCatentryId == null || isEmpty(prodCatentryId)) \r\n    {\r\n    \tprodCatentryId = anProduct.");
            out.print("catentryid");
            // savePanelData runs the real validation and caches the result in VPDResult, which
            // validatePanelData simply returns. Saving must therefore run before the frameset asks
            // for validation. Only non-empty response parameters overwrite anProduct's fields.
            out.write(";\r\n    }\r\n    if (prodPartNumber == undefined || prodPartNumber == null || isEmpty(prodPartNumber)) \r\n    {\r\n    \tprodPartNumber = anProduct.product_partnumber;\r\n    }\r\n    if (prodName == undefined || prodName == null || isEmpty(prodName)) \r\n    {\r\n    \tprodName = anProduct.product_name;\r\n    }\r\n    if (prodType == undefined || prodType == null || isEmpty(prodType)) \r\n    {\r\n    \tprodType = anProduct.product_type;\r\n    }\r\n    if (prodDesc == undefined || prodDesc == null || isEmpty(prodDesc)) \r\n    {\r\n    \tprodDesc = anProduct.product_description; \r\n    }\r\n    \r\n    var VPDResult;\r\n    \r\n    function savePanelData() \r\n    {\r\n    \tVPDResult = validatePanelData0();\r\n    \tif (!VPDResult) \r\n    \t{\r\n    \t    return;\r\n    \t}\r\n    \tvar form = document.rfqProductPPForm;    \t\r\n    \t   \t\r\n    \tvar resCatentryId = '");
            out.print(UIUtil.toJavaScript(catentryId));
            out.write("';\r\n    \tif (resCatentryId != null && !isEmpty(resCatentryId)) \r\n    \t{\r\n    \t    anProduct.");
            out.print("catentryid");
            out.write(" = resCatentryId;\r\n    \t}\r\n        var resPartNumber = '");
            out.print(UIUtil.toJavaScript(partNumber));
            out.write("';\r\n        if (resPartNumber != null && !isEmpty(resPartNumber))\r\n        {\r\n            anProduct.product_partnumber = resPartNumber;\r\n        }\r\n        var resProdType = '");
            out.print(UIUtil.toJavaScript(prodType));
            out.write("';\r\n        if (resProdType != null && !isEmpty(resProdType)) {\r\n            anProduct.product_type = resProdType;\r\n        }\r\n        var resName = '");
            out.print(UIUtil.toJavaScript(prodName));
            out.write("';\r\n        if (resName != null && !isEmpty(resName)) {\r\n            anProduct.product_name = resName;\r\n        }\r\n        var resProdDesc = '");
            out.print(UIUtil.toJavaScript(prodDesc));
            // An option value is written as id + ", " + description. For example, "X, each" splits
            // into "X" and " each", with a leading space. The blank first option "," yields two
            // empty strings.
            out.write("';\r\n        if (resProdDesc != null && !isEmpty(resProdDesc)) {\r\n            anProduct.product_description = resProdDesc;\r\n        }\r\n        \r\n        if (endresult_to_contract == false) \r\n        {\r\n            var unitInfo = form.unit[form.unit.selectedIndex].value.split(\",\"); \r\n            if (unitInfo[0] != undefined && unitInfo[0]!=null) \r\n\t    {\r\n\t    \tanProduct.");
            out.print("unit");
            out.write(" = unitInfo[0];\r\n\t    }\r\n\t    if (unitInfo[1] != undefined && unitInfo[1]!=null) \r\n\t    {\r\n\t    \tanProduct.UnitDsc = unitInfo[1];\r\n\t    }\r\n\t    anProduct.");
            out.print("quantity");
            out.write(" = parent.strToNumber(form.quantity.value,\"");
            out.print(langId);
            out.write("\");\r\n\t    anProduct.product_res_quantity = form.quantity.value;\r\n\t    \r\n\t}\r\n\t\r\n\t\t\r\n        anProduct.");
            out.print("priceAdjustment");
            // The markdown is stored negated. Entering 15 gives strToNumber('-15') = -15, and the
            // raw text '-15' is also kept. retrievePanelData multiplies by -1 to show 15 again.
            out.write(" = parent.strToNumber('-' + form.priceAdjustment.value,\"");
            out.print(langId);
            out.write("\");    \r\n    \tanProduct.product_res_priceAdjustment = '-' + form.priceAdjustment.value;\r\n    \tanProduct.");
            out.print("respondToProduct");
            out.write(" = \"");
            out.print("Y");
            // Only the first list entry with the same req_productId is updated. Its response flag
            // and adjustment are copied before the whole list is sent back to the frameset.
            out.write("\";\r\n    \t\r\n    \tfor(var i = 0;i < allProducts.length;i++) \r\n    \t{\r\n    \t    if (allProducts[i].");
            out.print("req_productId");
            out.write(" == anProduct.");
            out.print("req_productId");
            out.write(") \r\n    \t    {\r\n    \t\tallProducts[i].");
            out.print("respondToProduct");
            out.write(" = anProduct.");
            out.print("respondToProduct");
            out.write(";\r\n    \t\tallProducts[i].");
            out.print("priceAdjustment");
            out.write(" = anProduct.");
            out.print("priceAdjustment");
            // Outside contract mode, quantity is required and must not start with '-'. An invalid
            // number shows an alert but does not return; it only sets flag to false. The markdown
            // must then be present, a valid number, within 0 to 99, and must not start with '-'.
            out.write(";\r\n    \t\tallProducts[i].product_res_priceAdjustment = anProduct.product_res_priceAdjustment;\r\n    \t\tbreak; \r\n    \t    }\r\n    \t}\r\n    \ttop.sendBackData(allProducts, \"allPercentagePricingProducts\");\r\n    }\r\n    \r\n    function validatePanelData0() \r\n    {\r\n    \tvar form=document.rfqProductPPForm;\r\n    \tvar flag=true, quant=false, curr=false, priceleng=false;\r\n    \t \r\n\tif (endresult_to_contract == false) \r\n\t{\r\n\t    //validates quantity\r\n\t    if ((form.quantity.value == null)||(form.quantity.value ==\"\")) \r\n\t    {\r\n\t    \talertDialog(\"");
            out.print(UIUtil.toJavaScript(((String)res.get("msgEmptyResponseValue"))));
            out.write("\");\r\n\t    \treturn false;\r\n\t    }\t\r\n\t    if (form.quantity.value!= null && form.quantity.value!=\"\") \r\n\t    {\r\n\t    \tif (!parent.isValidNumber(form.quantity.value,\"");
            out.print(langId);
            out.write("\",false)) \r\n\t    \t{\r\n\t\t    quant=true;\r\n\t \t    flag=false;\r\n\t    \t}\r\n\t    \tif (form.quantity.value.charAt(0) == '-') \r\n\t    \t{ \r\n\t\t    form.quantity.focus();\r\n\t\t    alertDialog(\"");
            out.print(UIUtil.toJavaScript(((String)res.get("msgNegativeNumber"))));
            out.write("\");\r\n\t\t    return false;\r\n\t    \t}\r\n\t    }\r\n\t    if (quant) \r\n\t    {\r\n\t    \talertDialog(\"");
            out.print(UIUtil.toJavaScript(((String)res.get("msgInvalidNumber"))));
            out.write("\");\r\n\t    }\t\r\n\t}\r\n\r\n\tif ((form.priceAdjustment.value == null)||(form.priceAdjustment.value ==\"\")) \r\n\t{\r\n\t    alertDialog(\"");
            out.print(UIUtil.toJavaScript(((String)res.get("msgEmptyResponseValue"))));
            out.write("\");\r\n\t    return false;\r\n\t}\t\r\n    \tif (form.priceAdjustment.value!= null && form.priceAdjustment.value!=\"\") \r\n    \t{\r\n    \t    if (!parent.isValidNumber(form.priceAdjustment.value,\"");
            out.print(langId);
            out.write("\",false)) \r\n    \t    {\r\n    \t\tform.priceAdjustment.focus();\r\n    \t\talertDialog(\"");
            out.print(UIUtil.toJavaScript(((String)res.get("msgInvalidNumber"))));
            // The text is compared with numbers using JavaScript coercion. "150" fails because it
            // is greater than 99. "99" and "0" pass.
            out.write("\");\r\n    \t\treturn false;\r\n    \t    }\t\t    \r\n    \t    if (form.priceAdjustment.value < 0 || form.priceAdjustment.value > 99) \r\n    \t    {\t    \r\n    \t\tform.priceAdjustment.focus();\r\n    \t\talertDialog(\"");
            out.print(UIUtil.toJavaScript(((String)res.get("msgInvalidNumber"))));
            out.write("\");\r\n    \t\treturn false;\r\n    \t    }\t        \r\n    \t    if (form.priceAdjustment.value.charAt(0) == '-') \r\n    \t    {\r\n    \t\tform.priceAdjustment.focus();\r\n    \t\talertDialog(\"");
            out.print(UIUtil.toJavaScript(((String)res.get("msgNegativeNumber"))));
            out.write("\");\r\n    \t\treturn false;\r\n    \t    }\r\n    \t}\r\n        var resCatentryId = '");
            out.print(UIUtil.toJavaScript(catentryId));
            // In contract mode only, a chosen catalog entry that another requested product already
            // uses makes validation fail. Such an entry has the same catentryid but a different
            // req_productId.
            out.write("';\r\n        if (resCatentryId != null && !isEmpty(resCatentryId) && endresult_to_contract == true) \r\n        {\r\n            for (var i = 0;i < allProducts.length;i++) \r\n            {\r\n            \tif (allProducts[i].");
            out.print("req_productId");
            out.write(" != anProduct.");
            out.print("req_productId");
            out.write(" && allProducts[i].");
            out.print("catentryid");
            out.write(" == resCatentryId) \r\n            \t{    \r\n    \t    \t    alertDialog(\"");
            out.print(UIUtil.toJavaScript(((String)res.get("RFQ_DUPLICATE_CATENTRY3"))));
            out.write("\");\r\n    \t\t    flag = false;\r\n    \t\t    break;\r\n           \t}\r\n       \t    }\r\n        }\r\n    \treturn flag;\r\n    }\r\n    \r\n    function validatePanelData()\r\n    {\r\n        return VPDResult;\r\n    }\r\n\r\n    function retrievePanelData() \r\n    {\r\n        var priceAdjustment = anProduct.");
            out.print("priceAdjustment");
            // The stored adjustment is negative, for example -15. It becomes 15 and is formatted
            // for the language before filling the field. Quantity is restored from the raw text
            // saved earlier.
            out.write(";\r\n       \tif (priceAdjustment != null && priceAdjustment != \"\" && priceAdjustment != undefined) \r\n       \t{\r\n       \t    document.rfqProductPPForm.priceAdjustment.value = numberToStr((priceAdjustment * -1), ");
            out.print(languageId);
            // Tells the parent frame that this content frame has finished loading. The final
            // script block calls it after the form exists.
            out.write(", null);\r\n        }\r\n      \tif (endresult_to_contract == false) \r\n      \t{\t\r\n      \t    document.rfqProductPPForm.quantity.value = anProduct.product_res_quantity;\r\n      \t}\r\n    }\r\n    \r\n    function initializeState()\r\n    {\r\n    \tparent.setContentFrameLoaded(true);\r\n    }\r\n\r\n    function getFindBCT()\r\n    {\r\n        return \"");
            out.print(UIUtil.toJavaScript(((String)res.get("rfq_bct_find_product"))));
            // Opens the catalog entry search dialog through top.setContent. The request carries
            // the current catentry id and the list view, XML and command the search redirects to.
            // The breadcrumb text comes from getFindBCT.
            out.write("\";\r\n    }\r\n\r\n    function findCatalogEntries()\r\n    {\r\n        var redirectURL = \"/webapp/wcs/tools/servlet/NewDynamicListView\" ;\r\n        var redirectXML = \"rfq.rfqResponseCatentrySearchResult\";\r\n        var redirectCmd = \"RFQResponseCatentrySearchResult\";\r\n\r\n        url=\"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseCatentrySearch&amp;catentry_id=\"+ prodCatentryId + \"&amp;redirectURL=\" + redirectURL + \"&amp;redirectCmd=\" + redirectCmd + \"&amp;redirectXML=\" + redirectXML;\r\n        top.setContent(getFindBCT(), url, true);\r\n    } \r\n</script>\r\n</head>\r\n\r\n<body class=\"content\">\r\n<h1>");
            out.print(res.get("rfqresponsepercentageprice"));
            out.write("</h1>\r\n");
            out.print(res.get("instruction_PDresponse_percentageprice"));
            out.write("\r\n\r\n<form name=\"rfqProductPPForm\">\r\n<table border=\"0\" width=\"100%\">\r\n    <tr>\r\n  \t<td><b>");
            out.print( res.get("resrequest") );
            out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
            out.print( res.get("product_partno") );
            out.write(":\r\n<script>\t\t\r\n\t    document.write(ToHTML(anProduct.product_req_partnumber)); \r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
            out.print( res.get("productname") );
            out.write(":\r\n<script>\r\n            document.write(ToHTML(anProduct.product_req_name));\r\n</script>\r\n    \t</td>\r\n    </tr> \r\n\r\n    <tr>\r\n    \t<td>");
            out.print( res.get("ProdDisp_Text2") );
            out.write(":\r\n<script>\r\n            document.write(ToHTML(anProduct.product_req_description));\r\n</script>\r\n    \t</td>\r\n    </tr>     \r\n    \r\n    <tr>\r\n    \t<td>");
            out.print( res.get("rfqproducttype") );
            // The contract flag lives in the browser, so rows that depend on it are written by
            // client script rather than on the server.
            out.write(":\r\n<script>\t\r\n\t    document.write(ToHTML(anProduct.product_req_type));\r\n</script>\r\n    \t</td>\r\n    </tr>   \r\n\r\n<script>\t\t\t\t\t\r\n\tif (endresult_to_contract == false) \r\n\t{\t\r\n\t    document.writeln(\"    <tr>\");\r\n\t    document.writeln(\"        <td>\");\r\n\t    document.write('");
            out.print(res.get("quantity"));
            out.write(":');\r\n\t    document.write(anProduct.product_req_quantity);\r\n\t    document.write('<i>  '+anProduct.product_req_unit +'</i>');\r\n\t    document.writeln(\"        </td>\");\r\n\t    document.writeln(\"    </tr>\");\r\n\t} \r\n</script>\r\n \r\n     <tr>\r\n    \t<td>");
            out.print( res.get("rfqpriceadjustment") );
            out.write(":\r\n<script>\t\t\r\n\t    document.write(ToHTML(anProduct.product_req_priceAdjustment));\t    \t\r\n\t    document.write('");
            out.print(res.get("percentagemark"));
            out.write("');\r\n</script>\r\n \t</td>\r\n    </tr> \r\n         \r\n    <tr>\r\n    \t<td><br><b>");
            out.print( res.get("resresponse") );
            out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
            out.print( res.get("product_partno") );
            out.write(":\r\n<script>\r\n\t    document.write(ToHTML(prodPartNumber));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
            out.print( res.get("productname") );
            out.write(":\r\n<script>\r\n    \tif (prodName == null || isEmpty(prodName)) \r\n    \t{\r\n            document.write(\"");
            out.print(UIUtil.toJavaScript((String)res.get("RFQModifyDisplay_MadeToOrder")));
            out.write("\");\r\n    \t} else {\r\n            document.write(ToHTML(prodName));\r\n    \t}\r\n</script>\r\n    \t</td>\r\n    </tr>  \r\n    \r\n\r\n    <tr>\r\n    \t<td>");
            out.print( res.get("ProdDisp_Text2") );
            out.write(":\r\n<script>\r\n            document.write(ToHTML(prodDesc));\r\n</script>\r\n    \t</td>\r\n    </tr>     \r\n    \r\n    <tr>\r\n    \t<td>");
            out.print( res.get("rfqproducttype") );
            out.write(":\r\n<script>\t\r\n\t    document.write(ToHTML(prodType));\r\n</script>\r\n    \t</td>\r\n    </tr>   \r\n      \r\n    <tr><td>&nbsp;</td></tr> \r\n\r\n    <tr>\r\n        <td>\r\n            <label for=\"priceAdjustment\">\r\n    \t    ");
            out.print(res.get("rfqpriceadjustment"));
            out.write(":<br>\r\n    \t    <input type=\"text\" name=\"priceAdjustment\" id=\"priceAdjustment\" size=\"20\" maxlength=\"200\" /> &nbsp;");
            out.print(res.get("percentagemark"));
            out.write("&nbsp;");
            out.print(res.get("rfqpercentagemarkdown"));
            // The quantity and unit inputs exist only when endresult_to_contract is false.
            // savePanelData and validatePanelData0 read form.quantity and form.unit only under
            // that same condition.
            out.write("\r\n            </label>\r\n        </td>\r\n    </tr> \r\n\r\n<script>\t\t\t\t\t\r\n\tif (endresult_to_contract == false) \r\n\t{\r\n\t    document.writeln(\"    <tr>\");\r\n\t    document.writeln(\"        <td>\");\r\n\t    document.writeln(\"            <label>\");\r\n\t    document.write('");
            out.print(res.get("quantity"));
            out.write(":');\r\n\t    document.write('<br>');\r\n\t    document.write('<input type=\\\"text\\\" name=\\\"quantity\\\" size=\\\"20\\\" maxlength=\\\"200\\\" /> &nbsp;');\t\r\n\t    document.writeln(\"            </label>\");\r\n\t    document.writeln(\"        </td>\");\r\n\t    document.writeln(\"    </tr>\");    \t\r\n\r\n\t    document.writeln(\"    <tr>\");\r\n\t    document.writeln(\"        <td>\");\r\n\t    document.writeln(\"            <label for=\\\"units\\\">\");\r\n\t    document.write('");
            out.print(res.get("rfqunits"));
            // The empty placeholder option starts out selected. A unit option written later can
            // take the selection when it matches anProduct.unit.
            out.write(":');\r\n\t    document.write('<br>');\r\n\t    document.write('<select name=\\\"unit\\\" id=\\\"untis\\\">');\t \r\n\t    document.write('<option value=\\\",\\\" selected></option>'); \t\t\r\n");

	    try 
	    {
		// For each unit the server writes a client-side branch that marks the option selected when
		// anProduct.unit equals its id. This way a previously saved unit reappears. The two
		// branches differ only in the selected attribute.
		QuantityUnitDescriptionAccessBean quBean = new QuantityUnitDescriptionAccessBean();
	    	
		// Units are fetched for the resolved language id, which is -1 when there is no command
		// context. A null enumeration skips the loop.
		Enumeration element  = quBean.findByLanguage(languageId);
		while(element != null && element.hasMoreElements()) 
		{			   	
		    QuantityUnitDescriptionAccessBean qu = (QuantityUnitDescriptionAccessBean)element.nextElement();
		    String id = qu.getQuantityUnitId();
		    String description = qu.getDescription();

            out.write("\r\n\t        if (anProduct.");
            out.print("unit");
            out.write(" == \"");
            out.print(UIUtil.toJavaScript(id));
            out.write("\") \r\n\t    \t{\r\n\t            document.write(\"<option value=\\\"\");\r\n\t            document.write(\"");
            out.print(UIUtil.toJavaScript(id));
            out.write(", ");
            out.print(UIUtil.toJavaScript(description));
            out.write("\");\r\n\t            document.write(\"\\\" selected>\");\r\n\t            document.write(\"");
            out.print(UIUtil.toJavaScript(description));
            out.write("\");\r\n\t            document.write(\"</option>\");\r\n\t    \t} \r\n\t    \telse \r\n\t    \t{\r\n\t            document.write(\"<option value=\\\"\");\r\n\t            document.write(\"");
            out.print(UIUtil.toJavaScript(id));
            out.write(", ");
            out.print(UIUtil.toJavaScript(description));
            out.write("\");\r\n\t            document.write(\"\\\">\");\r\n\t            document.write(\"");
            out.print(UIUtil.toJavaScript(description));
            out.write("\");\r\n\t            document.write(\"</option>\");\r\n\t    \t}\r\n");

		}
	    } 
	    catch (Exception e) 
	    {
		// Any failure while listing units is written into the output as text. The page still goes
		// on to close the select and the form.
		out.println("Error - " + e.toString());
	    }

            // retrievePanelData runs after the table is written, because it fills form fields that
            // must already exist. initializeState runs last to signal that loading is done.
            out.write("\r\n\t    document.writeln(\"                </select>\");\r\n\t    document.writeln(\"            </label>\");\r\n\t    document.writeln(\"        </td>\");\r\n\t    document.writeln(\"    </tr>\"); \r\n\t }    \r\n</script>\r\n\r\n       \r\n</table>\r\n</form>\r\n\r\n<script>\r\n    retrievePanelData();\r\n    initializeState();\r\n</script>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Output still in the buffer is discarded so a partial page is not sent with the
            // error. Anything autoflush has already sent cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
            return;
        } finally {
            // Runs on success and on error. Pending tags are released and the page context is
            // returned to the factory, but only if the factory was obtained.
            while (!fragmentHelperClassesStack.empty())
                ((Tag) fragmentHelperClassesStack.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
