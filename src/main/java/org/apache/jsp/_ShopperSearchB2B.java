/*
 * Renders a customer search panel as an HTML page whose browser script collects search criteria
 * and sends them to a dynamic list view. _jspService first sets no-cache headers. It then takes
 * the locale from the request's CommandContext attribute, loads localized strings and a name-order
 * format for that locale, and writes the page with those values placed in the script and markup.
 * In the browser, a lookup widget lets the user pick an account through a hidden iframe that
 * queries CSRSearchForAccountsView, and the chosen account goes into a hidden form field.
 * filterAction checks that at least one criterion is filled, then opens the result list.
 * Exceptions in the page body are printed and output goes on; failures outside that block go to
 * the page context's exception handler.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;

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
 * Servlet form of the search page; the container calls _jspService once per request, so all
 * per-request state lives in that method's locals.
 */
public class _ShopperSearchB2B extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
    static final java.lang.String fHeader = "";
   /**
    * Shared by every request on this instance; guards the one-time call to _jspx_init.
    */
   private static boolean _jspx_inited = false;
   /**
    * Has no body, so the one-time initialization step does nothing for this page.
    */
   public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
   }
    /**
     * Writes the whole page into the page context's buffered writer; the finally block hands the
     * page context back to the factory on both success and failure.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // Holds tag handlers to release in the finally block.
        Stack _jspStack = new Stack();
        try {
            // Double check around the lock: the first test skips locking once initialization is
            // done, and the inner test stops a thread that was waiting on the lock from running
            // _jspx_init a second time.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            // The factory supplies and later takes back the page context, so the same factory
            // reference is kept for the release in the finally block.
            _jspxFactory = JspFactory.getDefaultFactory();
            // This first content type is replaced further down by the UTF-8 type before any output
            // leaves the buffer.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are: no error page, no session required (the page neither creates nor
            // needs one), an 8192-byte buffer and auto-flush on; the buffer is what lets headers
            // still change after text has been written.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;
// An HTML comment block and an HTML 4.0 doctype are written first; they only fill the buffer, so
// the headers set below still take effect.
out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
// Each of these writes emits only line breaks.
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
// Replaces the ISO-8859-1 type set earlier; this works because the response is not yet committed,
// since the few bytes written so far are still in the 8192-byte buffer.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\n");

  // Any exception from here to the end of the page is printed and swallowed, so the client
  // receives whatever was written before the failure plus the trailing line breaks.
  try {

    // The CommandContext request attribute must be present; its locale picks the string table, the
    // format table and the stylesheet used below.
    Locale jLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
    // Localized labels and messages for the page; each userNls.get below reads one key from this
    // table.
    Hashtable userNls = (Hashtable)ResourceDirectory.lookup("csr.userNLS", jLocale);
    // Format settings for all locales, keyed by "nlsFormats." plus the locale string, for example
    // "nlsFormats.en_US".
    Hashtable nlsFormats = (Hashtable)ResourceDirectory.lookup("csr.nlsFormats");
    Hashtable nlsFormat = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats." + jLocale.toString()); 
    // A locale with no entry of its own falls back to the "nlsFormats.default" entry.
    if (nlsFormat == null)
      nlsFormat = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats."+"default");
    // Comma-separated order of the name fields, sent to the browser through getNameOrder; for
    // example "last,first" puts the last-name row above the first-name row.
    String s_nameOrder = (String)XMLUtil.get(nlsFormat, "name.order");
    
    

// Starts the HTML document; the head holds the stylesheet, shared scripts and all of the page's
// functions.
out.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=stylesheet href=\"");
// Stylesheet path chosen by locale.
out.print( UIUtil.getCSSFile(jLocale) );
// Loads the user and utility scripts, which define println and alertDialog. It fixes the widths of
// the lookup widget's parts and imports LUSWidgetModel.js, which defines the widget constructor
// used by LUS_Setup.
out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/csr/user.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<!-- /*d66719:add-begin*/ -->\r\n<!-------------------------------------------->\r\n<!-- Define the CSS for the LUS's GUI parts -->\r\n<!-------------------------------------------->\r\n<style type='text/css'>\r\n.LUS_CSS_QuickTextEntryWidth {width: 320px;}\r\n.LUS_CSS_ResultListBoxWidth  {width: 320px;}\r\n.LUS_CSS_KeywordEntryWidth   {width: 200px;}\r\n.LUS_CSS_CriteriaListWidth   {width: auto; }\r\n</style>\r\n\r\n<!-------------------------------------------->\r\n<!-- Import the LUS Widget Model javascript -->\r\n<!-------------------------------------------->\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/LUSWidgetModel.js\"></script>\r\n<!-- /*d66719:add-end*/ -->\r\n\r\n\r\n\r\n<script>\r\n");
// displayCaseSelection writes five options, valued 1 to 5 with the first preselected, into
// whichever select element is being parsed when it runs.
out.write("\r\n\r\nfunction displayCaseSelection() {\r\n\t\r\n    println(\"<option value='1' selected>");
// Each label is HTML-escaped before it goes into the option markup.
out.print(UIUtil.toHTML((String)userNls.get("searchType1")));
out.write("</option>\");\r\n    println(\"<option value='2' >");
out.print(UIUtil.toHTML((String)userNls.get("searchType2")));
out.write("</option>\");\r\n    println(\"<option value='3' >");
out.print(UIUtil.toHTML((String)userNls.get("searchType3")));
out.write("</option>\");\r\n    println(\"<option value='4' >");
out.print(UIUtil.toHTML((String)userNls.get("searchType4")));
out.write("</option>\");\r\n    println(\"<option value='5' >");
out.print(UIUtil.toHTML((String)userNls.get("searchType5")));
// Closes displayCaseSelection; every search-type select on the page is filled by calling it
// inline.
out.write("</option>\");\r\n\t\r\n}\r\n\r\n");
// vaildatePanelData returns false and shows an alert only when all eight fields, including the
// hidden account, are blank; a field holding only spaces counts as blank. Choosing an account
// alone is therefore enough to search.
out.write("\r\n\r\nvar dynamicTagCounter = 0;\r\n\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for Dialog\r\n//---------------------------------------------------------------------\r\nfunction savePanelData() {\r\n   debugAlert(\"savePanelData() ...begin...\");\r\n}\r\n\r\nfunction vaildatePanelData() {\r\n   debugAlert(\"validatePanelData() ...begin...\");\r\n\r\n   if (isEmpty(document.searchForm.logonid.value)  &&\r\n       isEmpty(document.searchForm.firstName.value)&&\r\n       isEmpty(document.searchForm.lastName.value) &&\r\n       isEmpty(document.searchForm.phone.value)    &&\r\n       isEmpty(document.searchForm.email.value)    &&\r\n       isEmpty(document.searchForm.city.value)     &&\r\n       isEmpty(document.searchForm.zip.value)      &&\r\n       isEmpty(document.searchForm.account.value)     ) {\r\n\r\n      alertDialog(\"");
// Escaped for use inside a JavaScript double-quoted string.
out.print(UIUtil.toJavaScript((String)userNls.get("missingSearchCriteria")));
// isEmpty is true when the value has no non-whitespace character. filterAction asks for the first
// 22 rows from index 0, ordered by logon ID, sends every field value with its search type (account
// has no search type), and loads the result into the content frame.
out.write("\");\r\n      return false;\r\n\r\n   }\r\n   return true;\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  User defined javascript function\r\n//---------------------------------------------------------------------\r\nfunction debugAlert(msg) {\r\n// alert(\"DEBUG: \" + msg);\r\n}\r\nfunction isEmpty(id) {\r\n   return !id.match(/[^\\s]/);\r\n}\r\n\r\nfunction loadPanelData() {\r\n   document.searchForm.logonid.focus();\r\n   parent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction filterAction() {\r\n   debugAlert(\"filterAction() ...begin...\");\r\n   if (vaildatePanelData()) {\r\n      debugAlert(\"Pass validation \");\r\n      var url = \"/webapp/wcs/tools/servlet/NewDynamicListView\";\r\n      var urlPara = new Object();\r\n\r\n      urlPara.ActionXMLFile='csr.shopperListB2B';\r\n      urlPara.cmd='ShopperListB2B';\r\n      urlPara.listsize='22';\r\n      urlPara.startindex='0';\r\n      urlPara.orderby='LOGONID';\r\n      urlPara.selected='SELECTED';  // Do I need this parameters?\r\n      urlPara.doSearch='YES';       // Do I need this parameters?\r\n\r\n      urlPara.logonid   =  document.searchForm.logonid.value;\r\n      urlPara.firstName =  document.searchForm.firstName.value;\r\n      urlPara.lastName  =  document.searchForm.lastName.value;\r\n      urlPara.phone     =  document.searchForm.phone.value;\r\n      urlPara.email     =  document.searchForm.email.value;\r\n      urlPara.city      =  document.searchForm.city.value;\r\n      urlPara.zip       =  document.searchForm.zip.value;\r\n      urlPara.account   =  document.searchForm.account.value;\r\n\r\n      urlPara.logonidSearchType = document.searchForm.logonidSearchType.value;\r\n      urlPara.firstNameSearchType = document.searchForm.firstNameSearchType.value;\r\n      urlPara.lastNameSearchType = document.searchForm.lastNameSearchType.value;\r\n      urlPara.phoneSearchType = document.searchForm.phoneSearchType.value;\r\n      urlPara.emailSearchType = document.searchForm.emailSearchType.value;\r\n      urlPara.citySearchType = document.searchForm.citySearchType.value;\r\n      urlPara.zipSearchType = document.searchForm.zipSearchType.value;\r\n      top.setContent(\"");
// Localized title passed to top.setContent along with the list URL and parameters.
out.print(UIUtil.toJavaScript((String)userNls.get("custSearchResult")));
// getNameOrder returns the name order read from the format table.
out.write("\",url,true,urlPara);\r\n   }\r\n}\r\n\r\nfunction cancelAction() {\r\n   top.goBack();\r\n}\r\n\r\n\r\nfunction getNameOrder() {\r\n   return \"");
// Written into a JavaScript string literal as is.
out.print( s_nameOrder );
// displayNameSearchField writes one table row per name order entry that is exactly "first" or
// "last"; any other entry writes nothing. Cell ids combine dynamicTagCounter and the list
// position, so the ids differ between calls.
out.write("\";\r\n}\r\n\r\n\r\nfunction displayNameSearchField()\r\n{\r\n   var tempList = getNameOrder();\r\n   var nameOrderList = tempList.split(\",\");\r\n\r\n   for (var i=0; i<nameOrderList.length; i++) {\r\n      if (nameOrderList[i] == \"last\")\r\n      {\r\n         println(\"<tr><td id=\\'ShopperSearchB2B_DynamicTableCell_\"+ dynamicTagCounter +\"_\"+ i +\"_1\\'>\");\r\n         println(\"");
out.print(UIUtil.toJavaScript((String)userNls.get("lastName")));
// The last-name row: label, text input and a search-type select filled by displayCaseSelection.
out.write("<br>\");\r\n      println(\"<input size='30' type='text' name='lastName' maxlength='64' id=\\'ShopperSearchB2B_FormInput_lastName\"+ dynamicTagCounter +\"_\"+ i +\"\\'>\");\r\n      println(\"</td><td id=\\'ShopperSearchB2B_DynamicTableCell_\"+ dynamicTagCounter +\"_\"+ i +\"_2\\'>\");\r\n      println(\"<br><select name='lastNameSearchType' id='lastNameSearchType1'>\");\r\n      displayCaseSelection();\r\n      println(\"</select>\");\r\n      println(\"</td></tr>\");\r\n\r\n      }\r\n      else if (nameOrderList[i] == \"first\")\r\n      {\r\n         println(\"<tr><td id=\\'ShopperSearchB2B_DynamicTableCell_\"+ dynamicTagCounter +\"_\"+ i +\"_1\\'>\");\r\n         println(\"");
out.print(UIUtil.toJavaScript((String)userNls.get("firstName")));
// The first-name row is built the same way, and dynamicTagCounter goes up once per call. Then the
// widget script starts: LUS_Setup links the form and the widget's named controls to a new widget
// instance and starts the first account search.
out.write("<br>\");\r\n         println(\"<input size='30' type='text' name='firstName' maxlength='64' id=\\'ShopperSearchB2B_FormInput_firstName\"+ dynamicTagCounter +\"_\"+ i +\"\\'>\");\r\n         println(\"</td><td id=\\'ShopperSearchB2B_DynamicTableCell_\"+ dynamicTagCounter +\"_\"+ i +\"_2\\'>\");\r\n         println(\"<br><select name='firstNameSearchType' id='firstNameSearchType1'>\");\r\n      displayCaseSelection();\r\n      println(\"</select>\");\r\n      println(\"</td></tr>\");\r\n      }\r\n   }\r\n   dynamicTagCounter++;\r\n}\r\n\r\n</script>\r\n\r\n\r\n<!-- /*d66719:add-begin*/ -->\r\n<!-- ******************************************************************** -->\r\n<!-- *  START HERE --- Javascript Functions for Wiring the LUS Widget   * -->\r\n<!-- ******************************************************************** -->\r\n<script>\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_Setup\r\n// Desc.   : Register the GUI parts to the LUS Widget object instance\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction LUS_Setup()\r\n{\r\n   lusWidget = new LUS_LookUpSelectionWidget\r\n                     ('searchForm',\r\n                      'LUS_SearchTextField',\r\n                      'LUS_CriteriaDropDown',\r\n                      'LUS_QuickTextEntry',\r\n                      'LUS_SearchResultListBox',\r\n                      'LUS_NumOfCurrentlyShowing',\r\n                      '");
// Prefix text for the widget's status line.
out.print(UIUtil.toJavaScript((String)userNls.get("LUS_Label_statusLine")));
// LUS_DataFrameInitialization asks for all accounts (searchType 0, empty search string) with
// firstLoad=1, using the localized threshold as the result limit.
out.write(" ');\r\n\r\n   LUS_DataFrameInitialization();\r\n\r\n}//end-function\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_DataFrameInitialization\r\n// Desc.   : Initialize the data frame for performing search action\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction LUS_DataFrameInitialization()\r\n{\r\n   var searchType   = 0;  // default to search all\r\n   var searchString = \"\"; // default to wildcard search\r\n\r\n   // Building the search parameter as a query string\r\n   var queryString = \"searchType=\"    + searchType\r\n                   + \"&searchString=\" + searchString\r\n                   + \"&maxThreshold=\" + \"");
// Threshold printed raw into the query string; a missing key prints as the text "null".
out.print( (String)userNls.get("LUS_MaxNumOfResultForAccountSearch") );
out.write("\"\r\n                   + \"&firstLoad=1\";\r\n\r\n   // Construct the IFRAME as the data frame for getting the search result\r\n   var webAppPath = \"");
// Web app path that starts the account search URL.
out.print( UIUtil.getWebappPath(request) );
// The iframe is sized 0 by 0 and calls LUS_ProcessDataFrameSearchResults each time it loads. It is
// written with document.write, so LUS_Setup must run while the page is still being parsed. The
// first callback only prepares the widget: condition 1 fills the list, 2 puts a prompt in the
// keyword field, and 0 disables the widget. It shows no alerts.
out.write("\";\r\n   var dataFrame = \"<iframe name='CSRShopperSearchB2B_dataFrame' \"\r\n                         + \"id='CSRShopperSearchB2B_dataFrame' \"\r\n                         + \"onLoad='LUS_ProcessDataFrameSearchResults()' \"\r\n                         + \"width='0' height='0' \"\r\n                         + \"src='\" + webAppPath + \"CSRSearchForAccountsView?\"\r\n                         + queryString\r\n                         + \"' title=''></iframe>\";\r\n\r\n   // Execute the data fream to perform the search\r\n   document.write(dataFrame);\r\n\r\n}//end-function\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_ProcessDataFrameSearchResults\r\n// Desc.   : Process the search results from the data frame. This is a\r\n//           call-back method invoking from the data frame after the frame\r\n//           is loaded\r\n/////////////////////////////////////////////////////////////////////////////\r\nvar LUS_isDataFrameInitialized=false;\r\nfunction LUS_ProcessDataFrameSearchResults()\r\n{\r\n   top.showProgressIndicator(false);\r\n   var resultCondition = CSRShopperSearchB2B_dataFrame.getSearchResultCondition();\r\n   // Possible search result conditions:\r\n   //    '0' - no match found\r\n   //    '1' - match found within max. threshold\r\n   //    '2' - match found exceeding max. threshold\r\n\r\n   //-------------------------------------------------\r\n   // Handle the first time of this page being loaded\r\n   //-------------------------------------------------\r\n   if (LUS_isDataFrameInitialized==false)\r\n   {\r\n      // Toggle ON to skip this block for all subsequent calls\r\n      LUS_isDataFrameInitialized=true;\r\n\r\n      if (resultCondition=='1')\r\n      {\r\n         // Re-wiring the data frame's result to LUS widget\r\n         // and display the results in the resulting list box\r\n         // and update the currently showing status line.\r\n         lusWidget.LUS_setResultingList(CSRShopperSearchB2B_dataFrame.getAccountNameList(),\r\n                                        CSRShopperSearchB2B_dataFrame.getAccountIdList());\r\n         lusWidget.LUS_refreshCurrentlyShown();\r\n      }\r\n      else if (resultCondition=='2')\r\n      {\r\n         // Too many entries, show msg in widget to let user type account name to search\r\n         lusWidget.LUS_setSearchKeyword('");
// Prompt placed in the keyword field when the first load finds more accounts than the threshold.
out.print(UIUtil.toJavaScript((String)userNls.get("LUS_Label_keywordDefaultText")));
// After the first load, condition 0 shows a not-found alert and returns, leaving the widget as it
// was.
out.write(" ', true);\r\n         lusWidget.LUS_refreshCurrentlyShown();\r\n      }\r\n      else if (resultCondition=='0')\r\n      {\r\n         // No entries avaliable in system, disable the widget\r\n         lusWidget.LUS_disableAll();\r\n      }\r\n\r\n      return;\r\n\r\n   }//end-if (LUS_isDataFrameInitialized==false)\r\n\r\n\r\n   //----------------------------------------------------------\r\n   // Process the search resulting data for various conditions\r\n   //----------------------------------------------------------\r\n   var msg = \"\";\r\n   if (resultCondition=='0')\r\n   {\r\n      // No entries avaliable in system, disable the widget\r\n      msg = \"");
out.print(UIUtil.toJavaScript((String)userNls.get("LUS_Msg_NotFound")));
// Localized not-found text for the alert.
out.write("\";\r\n      alertDialog(msg);\r\n      return;\r\n   }\r\n   else if (resultCondition=='2')\r\n   {\r\n      // Too many entries\r\n      msg = \"");
out.print(UIUtil.toJavaScript((String)userNls.get("LUS_Msg_TooManyFound")));
// For condition 2, %1 in the too-many message becomes the threshold. For example '50' gives "50",
// while 'null' or 'abc' is not a number and gives the default '100'.
out.write("\";\r\n      var thresholdValue = new Number('");
// Same raw threshold value as in the query strings.
out.print( (String)userNls.get("LUS_MaxNumOfResultForAccountSearch") );
// Condition 1 replaces the list with the returned names and ids. LUS_FindAction clears the
// widget's list, then builds a query from the chosen criterion and the keyword with the same
// threshold.
out.write("');\r\n      if (isNaN(thresholdValue))\r\n      {\r\n         msg = msg.replace(/%1/, '100'); //default to 100 if invalid value\r\n      }\r\n      else\r\n      {\r\n         msg = msg.replace(/%1/, thresholdValue.toString());\r\n      }\r\n      alertDialog(msg);\r\n      return;\r\n   }\r\n   else if (resultCondition=='1')\r\n   {\r\n      // Re-wiring the data frame's result to LUS widget\r\n      // and display the results in the resulting list box\r\n      // and update the currently showing status line.\r\n\r\n      lusWidget.LUS_setResultingList(CSRShopperSearchB2B_dataFrame.getAccountNameList(),\r\n                                     CSRShopperSearchB2B_dataFrame.getAccountIdList());\r\n      lusWidget.LUS_refreshCurrentlyShown();\r\n   }\r\n\r\n}//end-function\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_FindAction\r\n// Desc.   : This triggers the search action in the data frame\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction LUS_FindAction()\r\n{\r\n   lusWidget.LUS_clearComboBox();\r\n   lusWidget.LUS_refreshCurrentlyShown();\r\n\r\n   var searchType   = lusWidget.LUS_getSelectedCriteria();\r\n   var searchString = lusWidget.LUS_getSearchKeyword();\r\n\r\n   // Building the search parameter as a query string\r\n   var queryString = \"searchType=\"    + searchType\r\n                   + \"&searchString=\" + encodeURIComponent(searchString)\r\n                   + \"&maxThreshold=\" + \"");
// Threshold for searches the user starts.
out.print( (String)userNls.get("LUS_MaxNumOfResultForAccountSearch") );
out.write("\";\r\n\r\n   var webAppPath = \"");
// Path used to build the URL that is loaded into the existing data frame.
out.print( UIUtil.getWebappPath(request) );
// The progress indicator is switched on before navigating. LUS_ProcessDataFrameSearchResults
// switches it off when the data frame loads. location.replace reloads the frame without adding a
// browser history entry, so the panel's back navigation is unaffected. The keyword is encoded
// into the URL, so an ampersand, hash, percent or equals sign in it stays part of the keyword.
out.write("\";\r\n   var newURL     = webAppPath + 'CSRSearchForAccountsView?' + queryString;\r\n\r\n   top.showProgressIndicator(true);\r\n   CSRShopperSearchB2B_dataFrame.location.replace(newURL);\r\n\r\n}//end-function\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_SelectResultItem\r\n// Desc.   : Rewire the user selected item from the resuling list box to\r\n//           the expected form's field.\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction LUS_SelectResultItem()\r\n{\r\n   var selectedItem = lusWidget.LUS_getSelectedResults();\r\n   document.searchForm.account.value = selectedItem;\r\n}\r\n\r\n\r\n</script>\r\n<!-- ******************************************************************** -->\r\n<!-- *   END HERE --- Javascript Functions for Wiring the LUS Widget    * -->\r\n<!-- ******************************************************************** -->\r\n<!-- /*d66719:add-end*/ -->\r\n\r\n\r\n\r\n</head>\r\n<body CLASS=content onLoad=\"loadPanelData()\">\r\n\r\n<h1>");
// Page heading, followed by the instruction paragraph.
out.print( userNls.get("custSearch") );
out.write("</h1>\r\n<p>");
// Localized instructions; the search form follows, submitted through filterAction rather than a
// native submit.
out.print( userNls.get("findInstMsg") );
out.write("\r\n<form name=\"searchForm\" method=\"GET\" id=\"searchForm\">\r\n\r\n<table border=\"0\" id=\"ShopperSearchB2B_Table_1\">\r\n  <tr><th></th></tr>\r\n  <tbody>\r\n    <tr>\r\n      <td id=\"ShopperSearchB2B_TableCell_1\">");
// Logon ID label above its input, which accepts at most 31 characters.
out.print( userNls.get("custLogonID") );
// The logon ID search-type select is filled inline. The script after this row inserts the name
// rows, so they appear between logon ID and phone.
out.write("<br>\r\n          <input size=\"30\" type=\"text\" name=\"logonid\" maxlength=\"31\" id=\"ShopperSearchB2B_FormInput_logonid_In_searchForm_1\">\r\n      </td>\r\n      <td id=\"ShopperSearchB2B_TableCell_2\"><br>\r\n          <select name=\"logonidSearchType\" id=\"logonidSearchType1\">\r\n            <script>displayCaseSelection()\r\n</script>\r\n          </select>\r\n      </td>\r\n    </tr>\r\n\r\n    <script>displayNameSearchField()\r\n</script>\r\n\r\n    <tr>\r\n      <td id=\"ShopperSearchB2B_TableCell_3\">");
// Phone label; the input takes up to 32 characters.
out.print( userNls.get("phone1") );
out.write("<br>\r\n          <input size=\"30\" type=\"text\" name=\"phone\" maxlength=\"32\" id=\"ShopperSearchB2B_FormInput_phone_In_searchForm_1\">\r\n      </td>\r\n      <td id=\"ShopperSearchB2B_TableCell_4\"><br>\r\n          <select name=\"phoneSearchType\" id=\"phoneSearchType1\">\r\n               <script>displayCaseSelection()\r\n</script>\r\n          </select>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td id=\"ShopperSearchB2B_TableCell_5\">");
// Email label; the input takes up to 254 characters.
out.print( userNls.get("email1") );
out.write("<br>\r\n      <input size=\"30\" type=\"text\" name=\"email\" maxlength=\"254\" id=\"ShopperSearchB2B_FormInput_email_In_searchForm_1\"></td>\r\n      <td id=\"ShopperSearchB2B_TableCell_6\"><br>\r\n                <select name=\"emailSearchType\" id='emailSearchType1'>\r\n                  <script>displayCaseSelection()\r\n</script>\r\n                </select>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td id=\"ShopperSearchB2B_TableCell_7\">");
// City label; the input takes up to 128 characters.
out.print( userNls.get("city") );
out.write("<br>\r\n      <input size=\"30\" type=\"text\" name=\"city\" maxlength=\"128\" id=\"ShopperSearchB2B_FormInput_city_In_searchForm_1\"></td>\r\n      <td id=\"ShopperSearchB2B_TableCell_8\"><br>\r\n                <select name=\"citySearchType\" id=\"citySearchType1\">\r\n                  <script>displayCaseSelection()\r\n</script>\r\n                </select>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td id=\"ShopperSearchB2B_TableCell_9\">");
// Zip label; the input is followed by the hidden account field that LUS_SelectResultItem fills and
// filterAction sends.
out.print( userNls.get("zip") );
out.write("<br>\r\n      <input size=\"30\" type=\"text\" name=\"zip\" maxlength=\"40\" id=\"ShopperSearchB2B_FormInput_zip_In_searchForm_1\"></td>\r\n      <td id=\"ShopperSearchB2B_TableCell_10\"><br>\r\n                <select name=\"zipSearchType\" id='zipSearchType1'>\r\n                  <script>displayCaseSelection()\r\n</script>\r\n                </select>\r\n      </td>\r\n    </tr>\r\n\r\n\r\n<!-- /*d66719:chg-begin*/ -->\r\n<input type=\"hidden\" name=\"account\">\r\n<!-- /*d66719:chg-end*/ -->\r\n\r\n  </tbody>\r\n</table>\r\n\r\n\r\n<!-- /*d66719:add-begin*/ -->\r\n<!-- ******************************************************************** -->\r\n<!-- *****        LUS Widget GUI Component Scope START HERE         ***** -->\r\n<!-- ******************************************************************** -->\r\n\r\n<table>\r\n   <tbody>\r\n\r\n      <tr>\r\n         <!---------------------------------------------------------------->\r\n         <!-- Status line showing currently items in the result list box -->\r\n         <!---------------------------------------------------------------->\r\n         <td id=\"LUS_NumOfCurrentlyShowing\" colspan=\"2\">");
// The widget status line starts at a count of 0 until results arrive.
out.print( userNls.get("LUS_Label_statusLine") );
out.write(" 0</td>\r\n      </tr>\r\n\r\n      <tr> <!-- Building GUI Body Parts BEGIN ------------------------------>\r\n\r\n\r\n         <!----------------------------------------------------------->\r\n         <!-- Quick search text entry field with resulting list box -->\r\n         <!----------------------------------------------------------->\r\n         <td valign=\"top\" id=\"LUS_TableCell_SelectAccount\">");
// Left column: a quick-entry field that moves through the list as the user types, and a four-row
// result list whose change handler copies the choice into the account field.
out.print( userNls.get("LUS_Label_selectAccount") );
out.write("<br>\r\n            <table border=\"0\">\r\n               <tbody>\r\n                  <tr>\r\n                     <td id=\"LUS_TableCell_QuickNavigation\">\r\n                        <input  name=\"LUS_QuickTextEntry\"\r\n                                type=\"text\"\r\n                                size=\"20\"\r\n                                class=\"LUS_CSS_QuickTextEntryWidth\"\r\n                                onKeyUp=\"javascript:lusWidget.LUS_autoNavigate();\"\r\n                                id=\"LUS_FormInput_QuickTextEntry\"><br>\r\n                        <select name=\"LUS_SearchResultListBox\" size=\"4\"\r\n                                onChange=\"javascript:LUS_SelectResultItem();\"\r\n                                class=\"LUS_CSS_ResultListBoxWidth\"\r\n                                single id='LUS_SearchResultListBox1'>\r\n                        </select>\r\n                        <br>\r\n                     </td>\r\n                  </tr>\r\n                  <tr>\r\n                     <td id=\"LUS_TableCell_Null\"></td>\r\n                  </tr>\r\n               </tbody>\r\n            </table>\r\n         </td>\r\n\r\n         <!--------------------------------------------------------------->\r\n         <!-- Keyword field, criteria drop down, & search action button -->\r\n         <!--------------------------------------------------------------->\r\n         <td valign=\"top\" id=\"LUS_TableCell_SearchAccount\">");
// Right column: keyword field, criteria drop-down and find button, which together drive
// LUS_FindAction.
out.print( userNls.get("LUS_Label_searchAccount") );
out.write("<br>\r\n            <table border=\"0\">\r\n               <tbody>\r\n                  <tr>\r\n                     <td id=\"LUS_TableCell_KeywordSearch\">\r\n                        <input  name=\"LUS_SearchTextField\"\r\n                                type=\"text\"\r\n                                size=\"20\"\r\n                                class=\"LUS_CSS_KeywordEntryWidth\" \r\n                                id='LUS_SearchTextField1'><br>\r\n                        <select name=\"LUS_CriteriaDropDown\"\r\n                                class=\"LUS_CSS_CriteriaListWidth\" \r\n                                id='LUS_CriteriaDropDown1'>\r\n                           <option value=\"1\">");
// Criteria values run from 1 to 5; the first automatic load uses 0 instead.
out.print( userNls.get("LUS_SearchType1") );
out.write("</option>\r\n                           <option value=\"2\">");
out.print( userNls.get("LUS_SearchType2") );
out.write("</option>\r\n                           <option value=\"3\">");
out.print( userNls.get("LUS_SearchType3") );
out.write("</option>\r\n                           <option value=\"4\">");
out.print( userNls.get("LUS_SearchType4") );
out.write("</option>\r\n                           <option value=\"5\">");
out.print( userNls.get("LUS_SearchType5") );
out.write("</option>\r\n                        </select><br><br>\r\n                     </td>\r\n                  </tr>\r\n                  <tr>\r\n                     <td align=\"right\" id=\"LUS_FormInput_FindAction\">\r\n                        <button type=\"button\" name=\"LUS_ActionButton\" class=\"general\" onClick=\"javascript:LUS_FindAction();\">");
// The find button is not a submit button, so clicking it runs only LUS_FindAction. After the form
// closes, LUS_Setup runs inline so that every control it names already exists.
out.print( userNls.get("LUS_Label_findButton") );
out.write("</button><br>\r\n                     </td>\r\n                  </tr>\r\n               </tbody>\r\n            </table>\r\n         </td>\r\n\r\n\r\n      </tr> <!-- Building GUI Body Parts End ------------------------------->\r\n\r\n   </tbody>\r\n</table>\r\n\r\n<!-- ******************************************************************** -->\r\n<!-- *****        LUS Widget GUI Component Scope END HERE           ***** -->\r\n<!-- ******************************************************************** -->\r\n<!-- /*d66719:add-end*/ -->\r\n\r\n\r\n\r\n</form>\r\n\r\n<!-- /*d66719:add-begin*/ -->\r\n<!-- Initialize the LUS Widget -->\r\n<script>\r\n   LUS_Setup();\r\n</script>\r\n<!-- /*d66719:add-end*/ -->\r\n\r\n\r\n</body>\r\n</html>\r\n");
} catch (Exception ex) {
			// The stack trace goes to standard error; no error markup is added to the page.
			ex.printStackTrace();
		}
// Written whether or not the page body failed.
out.write("\r\n\r\n");
} catch (Throwable t) {
// Restores the writer obtained from the page context before handling the failure.
out = _jspx_out;
// Clears buffered page text so that the page context's error handling does not follow a partial
// page.
if (out != null && out.getBufferSize() != 0)
out.clearBuffer();
// Passes the failure to the page context when one was created.
if (pageContext != null) pageContext.handlePageException(t);
}
finally {
// Releases any tag handlers still on the stack, even when an exception was thrown.
while (!_jspStack.empty()) {
((Tag) _jspStack.pop()).release();
}
// Returns the page context to the factory for reuse; it is skipped if the factory was never
// obtained.
if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
}
}
