/*
 * Renders the summary panel of a store creation wizard as an HTML page. It takes the command
 * context and locale from the request, loads the localized label tables and looks up the default
 * language's description. The server side fixes only the label strings, the language text and the
 * address layout for the locale. The page's JavaScript reads the wizard data held by the parent
 * frame through parent.get(...), and its functions can build a two-column summary table inside the
 * summaryTable div. An exception in the page body writes a script that points to an error view. A
 * hidden iframe loads a second view for the chosen organization.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.LanguageDescriptionAccessBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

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

/**
 * One instance serves every request; all request state lives in locals of _jspService, and the
 * only field that changes is the static init flag.
 */
public class _SCWSummary extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
  static final String fHeader = "";

	/**
	 * Empty hook that runs once, before the first request is rendered.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {}
	
	/**
	 * Static, so a single flag covers the class. It is checked again inside the synchronized block
	 * so that two first requests cannot both run _jspx_init.
	 */
	private static boolean _jspx_inited = false;
  /**
   * Writes the whole response for one request: headers first, then the markup and scripts, each in
   * document order.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
  {
      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
Object page = this;
Object config = null;
Object exception = null;
JspWriter out = null;
_SCWSummary _jspx_page = this;
      Object _jspx_out = null;
      // Tag handlers left on this stack are released in the finally block, last pushed first.
      Stack _jspxTagObjects = new Stack();

    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init ();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The UTF-8 content type set further down replaces this one.
      response.setContentType("text/html;charset=ISO-8859-1");
    // Arguments: no error page URL, no session (false), an 8192-byte output buffer and auto-flush
    // on.
    pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192,true);
    // The returned context is not kept.
    pageContext.getServletContext();
      config = pageContext.getServletConfig();
    out = pageContext.getOut();
    _jspx_out = out;

      // Only line breaks are written before the headers are set, far below the 8192-byte buffer,
      // so the response is still uncommitted and the header calls can still change it.
      out.write("\r\n\r\n");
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
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers together keep browsers and proxies from caching the page, so each
      // visit shows the wizard's current data. Expires 0 is the epoch, a date already in the past.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      // If the attribute is missing, the only output is a one-line message and the rest of the
      // page is skipped.
      CommandContext commandContext =  (CommandContext)request.getAttribute(
      "CommandContext");
            String languageId;
            Locale locale;
	    Hashtable contractRB;

	if (null == commandContext) {
	    out.println("CommandContext is null");
        } else {
                // The same language id serves as both bean keys below. The result is the
                // language's name written in that same language.
                languageId = commandContext.getLanguageId().toString();
                locale = commandContext.getLocale();
                contractRB = (Hashtable)ResourceDirectory.lookup("contract.contractRB", locale);
                // A missing bundle only writes a note into the page; rendering goes on.
                if (null == contractRB) {
    	            out.println("Contracts resources bundle is null");
	        }
                Hashtable storeCreationWizardRB = (Hashtable)ResourceDirectory.lookup("contract.storeCreationWizardRB", locale);
                if (null == storeCreationWizardRB) {
    	            out.println("The untranslatable store creation wizard resources bundle is "
                                + "null");
                }
                Hashtable commonRB = (Hashtable)ResourceDirectory.lookup("common.logonNLS", locale);
                if (null == commonRB) {
                        out.println("Common Logon resources bundle is null");
                }
	      
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");

        // Any exception from the bean lookup onward lands in the catch below, which emits the
        // error-view script instead of the rest of the page.
        try
        {
            // Payment entries whose paymentType equals this text are listed by their display name;
            // every other entry is shown as brand and currency.
            String paymentMethod  = "Custom Offline";
            String storeDefaultLangText = "";
            LanguageDescriptionAccessBean langDescAB = new LanguageDescriptionAccessBean();
            langDescAB.setInitKey_languageId(languageId);

            langDescAB.setInitKey_descriptionLanguageId(languageId);
            // Loads the description row for the two keys set above. A failure here is caught below
            // and produces the error script.
            langDescAB.refreshCopyHelper();

            storeDefaultLangText = langDescAB.getDescription();

      out.write("\r\n\r\n<html>\r\n<head>\r\n");
      out.write("<link rel=stylesheet href=\"");
      // The stylesheet path depends on the request locale.
      out.print( UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n");



      out.write("<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n");



      out.write("<script language=\"JavaScript\">\r\n");
      // summaryArrayLabel decides which rows the table has; summaryArray holds each row's value
      // under the same key. A key with a label but no value is shown with the summaryNA text.
      out.write("var summaryArrayLabel = new Array();\r\n");
      out.write("var summaryArray = new Array();\r\n");
      out.write("var org_Owner = null;\r\n");
      out.write("var org_Address = null;\r\n");
      // Escapes & first so that the entities added by the later replacements are not escaped a
      // second time. For example, 'A&B<C' becomes 'A&amp;B&lt;C'. A null value is returned
      // unchanged.
      out.write("function toHTMLText(value){\r\n");
      out.write("   if(value == null){\r\n");
      out.write("      return value;\r\n");
      out.write("   }\r\n");
      out.write("   return String(value).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;').replace(/'/g, '&#39;');\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Each label is passed through UIUtil.toJavaScript because it lands inside a double-quoted
      // JavaScript string. Rows appear in the order these keys are added.
      out.write("   summaryArrayLabel[\"summaryStoreUniqueIdentifier\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryStoreUniqueIdentifier")) );
      out.write("\";\r\n");
      out.write("   summaryArrayLabel[\"summaryStoreDisplayName\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryStoreDisplayName")) );
      out.write("\";\r\n");
      out.write("   summaryArrayLabel[\"summaryStoreDescription\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryStoreDescription")) );
      out.write("\";\r\n");
      out.write("   summaryArrayLabel[\"summaryDefaultStoreCurr\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryDefaultStoreCurr")) );
      out.write("\";\r\n");
      out.write("   summaryArrayLabel[\"summaryDefaultStoreLang\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryDefaultStoreLang")) );
      out.write("\";\r\n");
      // The category, shared-organization and payments rows get labels only when the parent's data
      // holds a value, so a row that does not apply is left out rather than shown as N/A.
      out.write("   if(parent.get(\"SWCGeneral\").storeCategory != ''){\r\n");
      out.write("      summaryArrayLabel[\"summaryStoreCat\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryStoreCat")) );
      out.write("\";\r\n");
      out.write("   }\r\n");
      out.write("   summaryArrayLabel[\"summaryStoreOrg\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryStoreOrg")) );
      out.write("\";\r\n");
      out.write("   if(parent.get(\"SWCGeneral\").storeOrganizationSharedOwner != ''){\r\n");
      out.write("      summaryArrayLabel[\"summarySharedOrg\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summarySharedOrg")) );
      out.write("\";\r\n");
      out.write("   }\r\n");
      out.write("   summaryArrayLabel[\"summaryOrgAddress\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryOrgAddress")) );
      out.write("\";\r\n");
      out.write("   summaryArrayLabel[\"summaryStoreTypeModel\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryStoreTypeModel")) );
      out.write("\";\r\n");
      out.write("   summaryArrayLabel[\"summarySharedCatalog\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summarySharedCatalog")) );
      out.write("\";\r\n");
      out.write("   summaryArrayLabel[\"summaryFulfillment\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryFulfillment")) );
      out.write("\";\r\n");
      // The label is added only for a payment list with at least one entry.
      out.write("   if(parent.get(\"payments\") != null && parent.get(\"payments\").paymentList.length > 0){\r\n");
      out.write("      summaryArrayLabel[\"summaryPayments\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryPayments")) );
      out.write("\";\r\n");
      out.write("   }\r\n");
      out.write("   summaryArrayLabel[\"summaryAdminEmail\"] = \"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryAdminEmail")) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");
      // An empty field leaves its key unset, so the table shows the N/A text in that cell. Values
      // that are set are HTML-escaped with toHTMLText before they go into the markup.
      out.write("   if(parent.get(\"SWCGeneral\").storeIdentifier != ''){\r\n");
      out.write("      summaryArray[\"summaryStoreUniqueIdentifier\"] = toHTMLText(parent.get(\"SWCGeneral\").storeIdentifier);\r\n");
      out.write("   }\r\n");
      out.write("   if(parent.get(\"SWCGeneral\").storeName != ''){\r\n");
      out.write("      summaryArray[\"summaryStoreDisplayName\"] = toHTMLText(parent.get(\"SWCGeneral\").storeName);\r\n");
      out.write("   }\r\n");
      out.write("   if(parent.get(\"SWCGeneral\").storeDescription != ''){\r\n");
      out.write("      summaryArray[\"summaryStoreDescription\"] = toHTMLText(parent.get(\"SWCGeneral\").storeDescription);\r\n");
      out.write("   }\r\n");
      out.write("   if(parent.get(\"SWCGeneral\").notificationEmail != ''){\r\n");
      out.write("      summaryArray[\"summaryAdminEmail\"] = toHTMLText(parent.get(\"SWCGeneral\").notificationEmail);\r\n");
      out.write("   }\r\n");
      out.write("   if(parent.get(\"SWCGeneral\").storeDefaultCurrencyName != ''){\r\n");
      out.write("      summaryArray[\"summaryDefaultStoreCurr\"] = toHTMLText(parent.get(\"SWCGeneral\").storeDefaultCurrencyName);\r\n");
      out.write("   }\r\n");
      out.write("   if(parent.get(\"SWCGeneral\").storeOrganizationName != ''){\r\n");
      out.write("      summaryArray[\"summaryStoreOrg\"] = toHTMLText(parent.get(\"SWCGeneral\").storeOrganizationName);\r\n");
      out.write("   }\r\n");
      out.write("   if(parent.get(\"SWCGeneral\").storeOrganizationSharedOwner != ''){\r\n");
      out.write("      summaryArray[\"summarySharedOrg\"] = toHTMLText(parent.get(\"SWCGeneral\").storeOrganizationSharedOwner);\r\n");
      out.write("   }\r\n");
      out.write("   if(parent.get(\"SWCStoreTypeData\").storeType != ''){\r\n");
      out.write("      summaryArray[\"summaryStoreTypeModel\"] = toHTMLText(parent.get(\"SWCStoreTypeData\").storeType);\r\n");
      out.write("   }\r\n");
      out.write("   if(parent.get(\"SWCSharedCatalogData\").sharedCatalog != ''){\r\n");
      out.write("      summaryArray[\"summarySharedCatalog\"] = toHTMLText(parent.get(\"SWCSharedCatalogData\").sharedCatalog);\r\n");
      out.write("   }\r\n");
      // The test is made on the string literal written here. For a description of "English" the
      // page gets if("English" != null && "English" != ""), which is true. An empty description
      // writes "" and leaves the value unset.
      out.write("   if(\"");
      out.print( storeDefaultLangText );
      out.write("\" != null && \"");
      out.print( storeDefaultLangText );
      out.write("\" != \"\"){\r\n");
      out.write("      summaryArray[\"summaryDefaultStoreLang\"] = \"");
      out.print( storeDefaultLangText );
      out.write("\";\r\n");
      out.write("   }\r\n");
      out.write("   if(parent.get(\"SWCGeneral\").storeCategoryName != ''){\r\n");
      out.write("      summaryArray[\"summaryStoreCat\"] = toHTMLText(parent.get(\"SWCGeneral\").storeCategoryName);\r\n");
      out.write("   }\r\n\r\n\r\n");
      // Called by the body's onload. It shows the storeCreationFailed alert once and removes the
      // flag so that a reload does not show it again. It then reports to the parent that the
      // content frame has loaded.
      out.write("function init(){\r\n");
      out.write("   if (parent.get(\"InternalConfigError\", false)){\r\n");
      out.write("         parent.remove(\"InternalConfigError\");\r\n");
      out.write("         alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)contractRB.get("storeCreationFailed")) );
      out.write("\");\r\n");
      out.write("        }\r\n");
      out.write("   parent.setContentFrameLoaded(true);\r\n");
      out.write("}\r\n\r\n");
      out.write("\r\n");
      // For each label it builds a row of three cells: the label, a 50-pixel spacer and the value
      // in italics, or the summaryNA text when the value is null or empty. The finished markup
      // replaces the contents of the summaryTable div.
      out.write("function generateSummaryTable(){\r\n");
      out.write("\r\n");
      out.write("   var htmlText = null;\r\n");
      out.write("        htmlText = \"<TABLE border=0>\";\r\n");
      out.write("   for(var label in summaryArrayLabel){\r\n");
      out.write("      htmlText += \"<TR height=30>\";\r\n");
      out.write("      htmlText += \"<TD VALIGN=TOP>\";\r\n");
      out.write("      htmlText += summaryArrayLabel[label];\r\n");
      out.write("      htmlText += \"</TD>\";\r\n");
      out.write("      htmlText += \"<TD width=50>\";\r\n");
      out.write("      htmlText += \"</TD>\";\r\n");
      out.write("      htmlText += \"<TD VALIGN=TOP>\";\r\n");
      out.write("      if(summaryArray[label] != null && summaryArray[label] != ''){\r\n");
      out.write("            htmlText += '<I>' + summaryArray[label] + '</I>';\r\n");
      out.write("      }else{\r\n");
      out.write("         htmlText += '<I>' + '");
      out.print( UIUtil.toJavaScript((String)contractRB.get("summaryNA")) );
      out.write("' + '</I>';\r\n");
      out.write("      }\r\n");
      out.write("      htmlText += \"</TD>\";\r\n");
      out.write("      htmlText += \"</TR>\";\r\n");
      out.write("   }\r\n");
      out.write("   htmlText += \"</TABLE>\";\r\n");
      out.write("   document.getElementById(\"summaryTable\").innerHTML = htmlText;\r\n");
      out.write("}\r\n\r\n");
      out.write("\r\n");
      // Joins the fulfillment center entries, ending each one with <BR>, and adds one more <BR> at
      // the end.
      out.write("function generateFulfillment(){\r\n");
      out.write("\r\n");
      out.write("   var fulfillments = null;\r\n");
      out.write("   var text = '';\r\n");
      out.write("\r\n");
      out.write("   if(parent.get(\"fulfillmentCenters\") != null){\r\n");
      out.write("      fulfillments = parent.get(\"fulfillmentCenters\").fulfillmentCentersArray;\r\n");
      out.write("   }\r\n");
      out.write("\r\n");
      out.write("   for (var i=0;i<fulfillments.length;i++){\r\n");
      out.write("      text += fulfillments[i] + '<BR>';\r\n");
      out.write("        }\r\n");
      out.write("   return text + '<BR>';\r\n");
      out.write("}\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Example: {paymentType:"Custom Offline", paymentMethodNameDisplayText:"Cash"} gives
      // "Cash<BR>". {brandName:'', brand:'VISA', currencyName:'US Dollar'} gives "VISA - US
      // Dollar<BR>". With no payments object the result is just "<BR>".
      out.write("function generatePaymentTable(){\r\n");
      out.write("\r\n");
      out.write("   var paymentList = null;\r\n");
      out.write("   var text = '';\r\n");
      out.write("\r\n");
      out.write("   if(parent.get(\"payments\") != null){\r\n");
      out.write("      paymentList = parent.get(\"payments\").paymentList;\r\n");
      out.write("      for (var i=0;i<paymentList.length;i++){\r\n");
      out.write("\r\n");
      out.write("         if(paymentList[i].paymentType == \"");
      out.print( paymentMethod);
      out.write("\"){\r\n");
      out.write("            text += paymentList[i].paymentMethodNameDisplayText + '<BR>';\r\n");
      out.write("         }else{\r\n");
      out.write("            var brand = '';\r\n");
      out.write("            if(paymentList[i].brandName != ''){\r\n");
      out.write("               brand = paymentList[i].brandName;\r\n");
      out.write("            }else{\r\n");
      out.write("               brand = paymentList[i].brand;\r\n");
      out.write("            }\r\n");
      out.write("            text += brand + ' - ' + paymentList[i].currencyName + '<BR>';\r\n");
      out.write("         }\r\n");
      out.write("         }\r\n");
      out.write("        }\r\n");
      out.write("   return text + '<BR>';\r\n");
      out.write("}\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("function generateAddress(){\r\n");
      out.write("\r\n");
      out.write("   var text = '';\r\n");
      out.write("\r\n");
      out.write("   ");
      // The order of the address parts depends on the locale's postal conventions.
      if (!locale.toString().equals("ja_JP") && !locale.toString().equals("ko_KR") && !locale.toString().equals("zh_CN") && !locale.toString().equals("zh_TW")) {
 // Matching is done on the whole locale string, so fr_CA, plain fr and en_US all get the first
 // layout: street; city state; country zip. Only these four European locales get the second
 // layout: street; zip city; state country.
 if (!locale.toString().equals("fr_FR") && !locale.toString().equals("de_DE") && !locale.toString().equals("it_IT") && !locale.toString().equals("es_ES")) {
      out.write("\r\n");
      out.write("         text += '<FONT class=\"address\">' +\r\n");
      out.write("         summaryArray[\"summaryOrgAddress\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgCity\"] + '&nbsp;' + summaryArray[\"summaryOrgState\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgCountry\"] + '&nbsp;' + summaryArray[\"summaryOrgZipCode\"] + '<BR></FONT><BR>';\r\n");
      out.write("   ");
 } else {
      out.write("\r\n");
      out.write("         text += '<FONT class=\"address\">' +\r\n");
      out.write("         summaryArray[\"summaryOrgAddress\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgZipCode\"] + '&nbsp;' + summaryArray[\"summaryOrgCity\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgState\"] + '&nbsp;' + summaryArray[\"summaryOrgCountry\"] + '<BR></FONT><BR>';\r\n");
      out.write("      ");
 }
        } else if (locale.toString().equals("ja_JP")) {
      out.write("\r\n");
      out.write("         text += '<FONT class=\"address\">' +\r\n");
      out.write("         summaryArray[\"summaryOrgCountry\"] + '&nbsp;' + summaryArray[\"summaryOrgZipCode\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgState\"] + '&nbsp;' + summaryArray[\"summaryOrgCity\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgAddress\"] + '<BR></FONT><BR>';\r\n");
      out.write("      ");
 } else if (locale.toString().equals("ko_KR")) {
      out.write("\r\n");
      out.write("         text += '<FONT class=\"address\">' +\r\n");
      out.write("         summaryArray[\"summaryOrgCountry\"] + '&nbsp;' + summaryArray[\"summaryOrgZipCode\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgState\"] + '&nbsp;' + summaryArray[\"summaryOrgCity\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgAddress\"] + '<BR></FONT><BR>';\r\n");
      out.write("      ");
 } else if (locale.toString().equals("zh_CN")) {
      out.write("\r\n");
      out.write("         text += '<FONT class=\"address\">' +\r\n");
      out.write("         summaryArray[\"summaryOrgCountry\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgState\"] + '&nbsp;' + summaryArray[\"summaryOrgCity\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgAddress\"] + '<br>' +\r\n");
      out.write("         summaryArray[\"summaryOrgZipCode\"] + '<BR></FONT><BR>';\r\n");
      out.write("      ");
 } else if (locale.toString().equals("zh_TW")) {
      out.write("\r\n");
      out.write("         text += '<FONT class=\"address\">' +\r\n");
      out.write("         summaryArray[\"summaryOrgCountry\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgState\"] + '&nbsp;' + summaryArray[\"summaryOrgCity\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgZipCode\"] + '<BR>' +\r\n");
      out.write("         summaryArray[\"summaryOrgAddress\"] + '<BR></FONT><BR>';\r\n");
      out.write("      ");
}
      // Each branch above writes exactly one text assignment, so the function always returns a
      // single address block.
      out.write("\r\n\r\n");
      out.write("   return text;\r\n");
      out.write("}\r\n\r\n");
      out.write("</script>\r\n");




      out.write("</head>\r\n\r\n");
      // The body's onload runs init, so the failure alert and the loaded signal come only after
      // the whole page has loaded.
      out.write("<body onload=\"init()\" class=\"content\">\r\n\r\n");
      out.write("<h1>");
      // The title uses UIUtil.toHTML because here it is HTML text; the script strings above use
      // UIUtil.toJavaScript.
      out.print( UIUtil.toHTML((String)contractRB.get("summaryPanelTitle")));
      out.write("</h1>\r\n");





      // Stays empty until generateSummaryTable sets its innerHTML.
      out.write("\r\n<div id=\"summaryTable\">\r\n</div>\r\n\r\n");
      out.write("<script>\r\n");
      // With no organization name, org_id stays null, and the string concatenation below sends the
      // text "orgID=null".
      out.write("   var org_id= null;\r\n");
      out.write("   if(parent.get(\"SWCGeneral\").storeOrganizationName != ''){\r\n");
      out.write("      org_id = parent.get(\"SWCGeneral\").storeOrganization;\r\n");
      out.write("   }\r\n\r\n"); 
      out.write("   var sourceText = \"/webapp/wcs/tools/servlet/SCWSummaryIframeView?orgID=\" + org_id;\r\n");
      // document.writeln runs while the page is parsed, so the iframe is inserted right after this
      // script. It is hidden and positioned absolutely, so it does not affect the layout.
      out.write("   document.writeln('<IFRAME src='\r\n");
      out.write("                  + sourceText\r\n");
      out.write("                  + ' title=\"");
      out.print( UIUtil.toHTML((String)contractRB.get("summaryPanelTitle")));
      out.write("\"'\r\n");
      // The style attribute is split across two writes but ends up as one string in the page.
      out.write("                  + ' id=\"storeCreationIframe\" STYLE=\"visibility:hidden; height:130; ");
      out.write("width:300; position:absolute; top:300; left:500\" />');\r\n\r\n");
      out.write("</script>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");


        }
        catch(Exception e)
        {
      // Output written before the exception stays in the response ahead of this script, because
      // the buffer is not cleared here.
      out.write("\r\n");
      out.write("   <script language=\"JavaScript\">\r\n");
      out.write("      document.URL=\"/webapp/wcs/tools/servlet/SCWErrorView\";\r\n");
      out.write("\r\n");
      out.write("</script>\r\n");
      out.write("    ");

        }
      out.write("\r\n\r\n\r\n\r\n");


        }

  } catch (Throwable t) {
    // Clears whatever page output is still buffered before handing the throwable to the page
    // context's exception handling.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  }
    finally {
      // Runs on success and on failure alike. It releases any tag handlers that are left and then
      // returns the page context to the factory.
      while (!_jspxTagObjects.empty())
        ((Tag) _jspxTagObjects.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
