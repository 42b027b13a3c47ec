/*
 * Renders an HTML dialog in which a user answers a requested category price adjustment, as a
 * percentage markdown plus a catalog-synchronize choice. The server side reads the locale and
 * language from the request's CommandContext and loads a localized text table. It then reads
 * values passed from the parent frame and writes them into JavaScript variables. The page script
 * takes the shared catalog objects from the top frame and fills any empty value from them. It
 * validates the entered percentage and, on save, writes the response into the matching catalog
 * entry and sends the whole list back to the top frame.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _rfq_5F_response_5F_category_5F_adjustment_5F_respond_5F_dialog extends HttpJspBase {


    static final String fHeader = "";


  /**
   * Static flag shared by every instance; it is tested outside the lock and again inside it, so
   * _jspx_init runs once even when the first requests arrive together.
   */
  static private boolean _jspx_inited = false;
    /**
     * Empty hook, so the one-time initialization step does nothing beyond setting the flag.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }


    /**
     * Writes the whole page in one pass into a buffered writer. Any Throwable clears the unsent
     * buffer and goes to the page context's error handling, and the finally block releases
     * resources on both paths.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        // Holds started tag handlers so the finally block can release any still open, even after
        // an exception.
        Stack tagStack = new Stack();  // keeps track of started tags

        try {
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
        // Positional arguments of the standard factory: no error page URL, no session, an
        // 8192-byte buffer and autoflush on.
        pageContext = _jspxFactory.getPageContext(this, request, response, "",false,8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();
        _jspx_out = out;

        out.write("\r\n\r\n");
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
        
// These three headers together stop browsers and proxies from caching the dialog. An Expires date
// of 0 is the epoch, so the page is already stale.
response.setContentType( "text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
        
out.write("\r\n\r\n");

// The context may be absent from the request. Then the locale falls back to en_US, the language id
// to -1, and storeId stays null.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

Locale cmdLocale	= null;
Integer lang		= null;
String strLang		= null;
String storeId		= null;

if (commandContext != null) {
	cmdLocale	= commandContext.getLocale();
	lang	= commandContext.getLanguageId();
}
if (cmdLocale == null) cmdLocale = new Locale("en", "US");
if (lang == null) lang = new Integer(-1);
// strLang is later passed to the number checks in the browser, so number parsing follows the
// request language; it is "-1" with no context.
strLang = lang.toString();
if (commandContext != null) storeId = commandContext.getStoreId().toString();

// Localized message table for the chosen locale; every label and alert text below is fetched from
// it by key.
Hashtable rfqNLS = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", cmdLocale);

//input parameters
	JSPHelper fJSPHelper = new JSPHelper(request);
	String s_requestId = fJSPHelper.getParameter("requestId");
	
    
//data from parent frame
    String ppCategoryId = fJSPHelper.getParameter("ppCategoryId");
    // These values come from the parent frame as request parameters. Any left empty is replaced in
    // the page script by the matching field of aCatalogPP.
    String ppRequestName= fJSPHelper.getParameter("ppRequestName");
    String ppRequest    = fJSPHelper.getParameter("requestPP");
    String ppResponse   = fJSPHelper.getParameter("responsePP");
    String ppSynchonInfo= fJSPHelper.getParameter("ppSynchonInfo");    
    String ppSynchonInfoRes= fJSPHelper.getParameter("ppSynchonInfoRes");    
out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>unTitle</title>\r\n<link rel=\"stylesheet\" href=\"");
out.print( UIUtil.getCSSFile(cmdLocale) );
// Each parameter is escaped with UIUtil.toJavaScript before going inside a single-quoted script
// literal, so a quote in the value cannot end the string early.
out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\nvar ppCategoryId = '");
out.print( UIUtil.toJavaScript(ppCategoryId) );
out.write("';     \r\nvar pprequestName = '");
out.print( UIUtil.toJavaScript(ppRequestName) );
out.write("'; \r\nvar pprequest = '");
out.print( UIUtil.toJavaScript(ppRequest) );
out.write("'; \r\nvar ppresponse = '");
out.print( UIUtil.toJavaScript(ppResponse) );
out.write("'; \r\nvar ppsynchonInfo = '");
out.print( UIUtil.toJavaScript(ppSynchonInfo) );
out.write("';\r\nvar ppsynchonInfoRes = '");
out.print( UIUtil.toJavaScript(ppSynchonInfoRes) );
// The script fetches aCatalogPP (the category being answered) and allCatalogPP (the full list)
// from the top frame. Defaults then map categoryId, categoryName, req_priceAdjustment,
// priceAdjustment, req_synchronize and synchronize onto the six page variables.
out.write("';\r\n\r\nvar aCatalogPP = new Object();\r\naCatalogPP = top.getData(\"aCatalogPP\", 1);\r\nvar allCatalogPP = new Array();\r\nallCatalogPP = top.getData(\"allCatalogPP\", 1);\r\n\r\n\r\nif (ppCategoryId == undefined || ppCategoryId == null || isEmpty(ppCategoryId)) {\r\n\tppCategoryId = aCatalogPP.");
out.print("categoryId");
out.write(";\t\r\n}\r\nif (pprequestName == undefined || pprequestName == null || isEmpty(pprequestName)) {\r\n\tpprequestName = aCatalogPP.categoryName;\r\n}   \r\nif (pprequest == undefined || pprequest == null || isEmpty(pprequest)) {\r\n\tpprequest = aCatalogPP.");
out.print("req_priceAdjustment");
out.write(";\r\n}\r\nif (ppresponse == undefined || ppresponse == null || isEmpty(ppresponse)) {\t\r\n\tppresponse =  aCatalogPP.");
out.print("priceAdjustment");
out.write(";\t\r\n}    \r\nif (ppsynchonInfo == undefined || ppsynchonInfo == null || isEmpty(ppsynchonInfo)) {\r\n\tppsynchonInfo = aCatalogPP.");
out.print("req_synchronize");
out.write(";\r\n}\r\nif (ppsynchonInfoRes == undefined || ppsynchonInfoRes == null || isEmpty(ppsynchonInfoRes)) {\r\n\tppsynchonInfoRes = aCatalogPP.");
out.print("synchronize");
// retrievePanelData drops the first character of res_priceAdjustment because save stores it with a
// leading '-', so "-15" shows as 15. validatePanelData only returns the result cached by the last
// savePanelData call. validatePanelData0 rejects an empty field with its own message. It rejects a
// value that is not a number for the language, or that lies outside 0..99, with the invalid-number
// message: "150" fails, "12" passes.
out.write(";\r\n} \r\nfunction onLoad() { \r\n\tloadFrames(); \r\n}\r\nfunction retrievePanelData() {\r\n\tvar tempValue = aCatalogPP.res_priceAdjustment;\r\n\tdocument.rfqCatAdjustForm.responseadjust.value = tempValue.substring(1, tempValue.length);\r\n}    \r\nfunction initializeState() {\r\n    parent.setContentFrameLoaded(true);\r\n}        \r\nvar VPDResult;\r\nfunction validatePanelData() {\r\n\treturn VPDResult;\r\n}\r\nfunction validatePanelData0() {\r\n\tvar form = document.rfqCatAdjustForm;\r\n\tvar flag = true, adjust=false;\r\n\tif ((form.responseadjust.value == null) || (form.responseadjust.value ==\"\")) {\r\n\t    alertDialog(\"");
out.print( UIUtil.toJavaScript(rfqNLS.get("msgEmptyResponseValue")) );
out.write("\");\r\n\t    return false;\r\n\t}\t\r\n\tif (form.responseadjust.value!= null && form.responseadjust.value!=\"\")\t{\r\n\t    if (!parent.isValidNumber(form.responseadjust.value,\"");
out.print(strLang);
out.write("\", false))\t    {\r\n\t\t\tadjust=true;\r\n\t\t\tflag=false;\r\n\t    }\r\n\t    if (form.responseadjust.value < 0 || form.responseadjust.value > 99) {\t    \r\n\t\t\tadjust=true;\r\n\t\t\tflag=false;\r\n\t    } \r\n\t}\r\n\tif (adjust)\t{\r\n\t    alertDialog(\"");
out.print( UIUtil.toJavaScript(rfqNLS.get("msgInvalidNumber")) );
// Save stops on failed validation. Otherwise priceAdjustment gets '-' plus the parsed number and
// res_priceAdjustment gets '-' plus the raw text, so entering 15 stores "-15" in both.
out.write("\");\r\n\t}\r\n\treturn flag;\r\n}\r\nfunction savePanelData()    {\r\n\tVPDResult = validatePanelData0();\r\n\tif (!VPDResult)\t{\r\n\t    return;\r\n\t}\r\n\tvar form = document.rfqCatAdjustForm;\r\n\tvar resCategoryId = ppCategoryId;\r\n\t\r\n\taCatalogPP.");
out.print("priceAdjustment");
out.write(" = '-' + parent.strToNumber(form.responseadjust.value,\"");
out.print(strLang);
// The synchronize field changes only when the selected option is 'true' or 'false'; any other
// value leaves it as it was.
out.write("\");\r\n\taCatalogPP.res_priceAdjustment = '-' + form.responseadjust.value;\t\r\n\t\r\n\tif(form.rfqcatalogsynchronized[form.rfqcatalogsynchronized.selectedIndex].value == 'true') {\t\t\r\n\t\taCatalogPP.");
out.print("synchronize");
out.write(" = 'true';\r\n\t} else if(form.rfqcatalogsynchronized[form.rfqcatalogsynchronized.selectedIndex].value == 'false') {\t\t\r\n\t\taCatalogPP.");
out.print("synchronize");
// The loop updates only the first list entry whose categoryId matches, marking it responded ("Y")
// and copying the adjustment and synchronize values. With no match the list is sent back
// unchanged.
out.write(" = 'false';\t\r\n\t}\r\n\t\t\r\n\tfor(var i = 0;i < allCatalogPP.length;i++) \r\n\t{\r\n\t    if (allCatalogPP[i].");
out.print("categoryId");
out.write(" == aCatalogPP.");
out.print("categoryId");
out.write(") \r\n\t    { \r\n\t\tallCatalogPP[i].");
out.print("respondToCategory");
out.write(" = \"");
out.print("Y");
out.write("\"; \r\n\t\tallCatalogPP[i].");
out.print("priceAdjustment");
out.write(" = aCatalogPP.");
out.print("priceAdjustment");
out.write(";\r\n\t\tallCatalogPP[i].res_priceAdjustment = aCatalogPP.res_priceAdjustment;\r\n\t\tallCatalogPP[i].");
out.print("synchronize");
out.write(" = aCatalogPP.");
out.print("synchronize");
out.write(";           \r\n\t\tbreak; \r\n\t    }\r\n\t}\r\n\ttop.sendBackData(allCatalogPP, \"allCatalogPP\");\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\">\r\n\r\n<h1>");
out.print(rfqNLS.get("rfqresponsecategoryadjust"));
out.write("</h1>\r\n");
out.print(rfqNLS.get("instruction_PDresponse_priceajustdialog_dialog"));
out.write("\r\n\r\n<form name=\"rfqCatAdjustForm\">\r\n<table border=\"0\" width=\"100%\">\r\n\r\n    <tr>\r\n  \t\t<td>  \t\r\n  \t\t<b>");
out.print(rfqNLS.get("resrequest"));
out.write("<br /></b>\r\n  \t\t&nbsp;<br />\t\r\n  \t\t</td>\r\n    </tr>    \r\n\r\n    <tr>\r\n    \t<td>");
out.print(rfqNLS.get("RFQCreateCategoryDisplay_Name"));
// Category text is written on the client through ToHTML, so markup in the catalog data is shown as
// text.
out.write(":\r\n\t\t<script>\r\n\t    \tdocument.write(ToHTML(aCatalogPP.");
out.print("categoryName");
out.write("));\r\n\t\t</script>\r\n    \t</td>\r\n    </tr>\r\n    \r\n    <tr>\r\n    \t<td>");
out.print(rfqNLS.get("rfqcategorydescription"));
out.write(":\r\n\t\t<script>\r\n\t    \tdocument.write(ToHTML(aCatalogPP.");
out.print("categoryDescription");
out.write("));\r\n\t\t</script>\r\n    \t</td>\r\n    </tr>\r\n         \r\n    <tr>\r\n    \t<td>");
out.print(rfqNLS.get("rfqpriceadjustment"));
out.write(":\r\n\t\t<script>\r\n\t    \tdocument.write(ToHTML(aCatalogPP.");
out.print("req_priceAdjustment");
out.write("));\r\n\t\t</script>\r\n\t\t&nbsp;");
out.print(rfqNLS.get("percentagemark"));
out.write("\r\n    \t</td>\r\n    </tr>   \r\n \r\n    <tr>\r\n    \t<td>");
out.print(rfqNLS.get("rfqcatalogsynchronized"));
// The requested synchronize flag shows as localized yes or no for 'true' or 'false'. Any other
// value is shown as it is.
out.write(":\r\n\t\t<script>\r\n\t\tif((aCatalogPP.");
out.print("req_synchronize");
out.write(") == 'true') {\r\n\t\t\tdocument.write(ToHTML(\"");
out.print((String)rfqNLS.get("yes"));
out.write("\")); \r\n\t\t} else if ((aCatalogPP.");
out.print("req_synchronize");
out.write(") == 'false') {\r\n\t\t\tdocument.write(ToHTML(\"");
out.print((String)rfqNLS.get("no"));
out.write("\")); \r\n\t\t} else {\t\t\r\n\t\t\tdocument.write(ToHTML(aCatalogPP.");
out.print("req_synchronize");
out.write("));\t\t \r\n\t\t}\t\r\n\t\t</script>\r\n    \t</td>\r\n    </tr>    \r\n\r\n    <tr>\r\n    \t<td>    \r\n    \t<br /><b>");
out.print(rfqNLS.get("resresponse"));
out.write("<br /></b> \r\n    \t&nbsp;<br />    \t\r\n    \t</td>\r\n    </tr>    \r\n    \r\n    <tr>\r\n    \t<td>");
out.print(rfqNLS.get("RFQCreateCategoryDisplay_Name"));
// The response name shows the made-to-order text when no request name was passed or found;
// otherwise it shows the category name.
out.write(":\r\n\t\t<script> \r\n    \t\tif (pprequestName == null || isEmpty(pprequestName)) {\r\n            \tdocument.write(\"");
out.print(UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")));
out.write("\");\r\n    \t\t} else {\r\n\t    \tdocument.write(ToHTML(aCatalogPP.");
out.print("categoryName");
out.write("));\r\n    \t\t}\r\n\t\t</script>\r\n    \t</td>\r\n    </tr>\r\n         \r\n    \r\n    <tr>\r\n    \t<td>");
out.print(rfqNLS.get("rfqcategorydescription"));
out.write(":\r\n\t\t<script>\r\n            \tdocument.write(ToHTML(aCatalogPP.");
out.print("categoryDescription");
out.write("));\r\n\t\t</script>\r\n    \t</td>\r\n    </tr>         \r\n         \r\n    <tr>\r\n        <td>        \t\r\n            <label for=\"responseadjust\">\r\n    \t    <br />");
out.print(rfqNLS.get("rfqpriceadjustment"));
// The field starts empty; retrievePanelData at the end of the body fills it from the stored
// response.
out.write(":<br />\r\n    \t    <input type=\"text\" name=\"responseadjust\" id=\"responseadjust\" size=\"15\" maxlength=\"15\" > &nbsp;");
out.print(rfqNLS.get("percentagemark"));
out.write("&nbsp;");
out.print(rfqNLS.get("rfqpercentagemarkdown"));
out.write("\r\n            </label>\r\n        </td>\r\n    </tr>\r\n       \r\n    <tr>    \r\n\t\t<td>\t\t\r\n        \t<label for=\"rfqcatalogsynchronized\">\r\n\t\t<br />");
out.print(rfqNLS.get("rfqcatalogsynchronized"));
// "Yes" is preselected when ppsynchonInfoRes is empty or 'true', and "no" when it is 'false'. Any
// other value writes no options at all.
out.write(":<br />\t\t\t\t\t\r\n\t    \t<select name=\"rfqcatalogsynchronized\" id=\"rfqcatalogsynchronizeds\">\r\n\t    \t<script>\r\n\t    \t\tif(ppsynchonInfoRes == null || isEmpty(ppsynchonInfoRes)) \r\n\t    \t\t{\r\n\t\t    \t\tdocument.write(\"<option value=\\\"true\\\" selected=\\\"selected\\\">");
out.print((String)rfqNLS.get("yes"));
out.write("</option>\");\r\n\t    \t\t\tdocument.write(\"<option value=\\\"false\\\">");
out.print((String)rfqNLS.get("no"));
out.write("</option>\");    \t\t\r\n\t    \t\t} else if(ppsynchonInfoRes=='true') {\t    \t\t\r\n\t    \t\t\tdocument.write(\"<option value=\\\"true\\\" selected=\\\"selected\\\">");
out.print((String)rfqNLS.get("yes"));
out.write("</option>\");\r\n\t    \t\t\tdocument.write(\"<option value=\\\"false\\\">");
out.print((String)rfqNLS.get("no"));
out.write("</option>\");\r\n\t    \t\t} else if(ppsynchonInfoRes=='false') {\t\r\n\t    \t\t\tdocument.write(\"<option value=\\\"true\\\">");
out.print((String)rfqNLS.get("yes"));
out.write("</option>\");    \t\t\r\n\t    \t\t\tdocument.write(\"<option value=\\\"false\\\" selected=\\\"selected\\\">");
out.print((String)rfqNLS.get("no"));
// These calls sit after the form markup so document.rfqCatAdjustForm exists when they run.
// initializeState then tells the parent that the content frame has loaded.
out.write("</option>\");\t\r\n\t    \t\t\t    \t\t\r\n\t    \t\t}\r\n\t    \t</script>\t\r\n\t    \t</select>\t    \r\n\t    \t</label>  \r\n\t\t</td>\r\n    </tr>   \r\n      \r\n</table>\r\n</form>\r\n\r\n<script>\r\n    retrievePanelData();\r\n    initializeState();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards buffered output not yet sent, so the error handling does not follow a
            // partial page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs even after an error: open tags are released first, then the page context goes
            // back to the factory.
            while (!tagStack.empty())
                ((Tag)tagStack.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
