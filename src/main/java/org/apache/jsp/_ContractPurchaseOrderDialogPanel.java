/*
 * Renders the dialog page for adding or changing one purchase order entry of a contract, as HTML
 * with embedded JavaScript. The servlet reads the request's CommandContext, looks up the locale's
 * contract resource bundle and the store's supported currencies, and writes them into the page as
 * text and as a JavaScript currency array. In the browser, loadPanelData fills the form from the
 * "changeRow" held by the top frame, if there is one. savePurchaseOrderForm validates the form and
 * passes a new purchase order object back through top.sendBackData before returning to the
 * previous panel.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

public class _ContractPurchaseOrderDialogPanel extends HttpJspBase {
  /**
   * Printed at the start of the page's head element, ahead of the stylesheet link.
   */
  static final String fHeader = "";

  /**
   * Static flag for the one-time _jspx_init call; it is set only after that call returns.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }
  /**
   * Writes the whole page into a buffered JspWriter and sets headers while the buffer still holds
   * the response. Every exit, including the early return when CommandContext is missing, passes
   * through the finally block that releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
																	throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_tags = new Stack();


    try {
      // Double-checked test: the unsynchronized check skips locking once initialised, and the
      // inner check stops a second thread that waited on the lock from running _jspx_init again.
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
      // Requests a page context with no session, an 8192-byte buffer and auto-flush on. Headers
      // can therefore still be changed until that much output has been written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--==========================================================================\r\n" +
"//********************************************************************\r\n" +
"//*-------------------------------------------------------------------\r\n" +
"//* Licensed Materials - Property of IBM\r\n" +
"//*\r\n" +
"//* WebSphere Commerce\r\n" +
"//*\r\n" +
"//* (c) Copyright IBM Corp. 2001, 2002\r\n" +
"//*\r\n" +
"//* US Government Users Restricted Rights - Use, duplication or\r\n" +
"//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n" +
"//*\r\n" +
"//*-------------------------------------------------------------------\r\n" +
"//*\r\n" +
"===========================================================================-->\r\n" +
"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n" +
"");
      out.write("\r\n" +
"\r\n" +
"");
      out.write("\r\n" +
"");
      out.write("\r\n" +
"");
      out.write("\r\n" +
"");

	// Set after the banner text has been written but while it is still buffered, together with the
	// three no-cache headers below, so they go out with the response.
	response.setContentType ("text/html;charset=UTF-8");
      out.write("\r\n");
	// ask clients not to cache this page
	response.setHeader ("Pragma", "No-cache");
      out.write("\r\n");
	response.setDateHeader ("Expires", 0);
      out.write("\r\n");
	response.setHeader ("Cache-Control", "no-cache");

      out.write("\r\n" +
"\r\n" +
"<!--==========================================================================\r\n" +
"//********************************************************************\r\n" +
"//*-------------------------------------------------------------------\r\n" +
"//* Licensed Materials - Property of IBM\r\n" +
"//*\r\n" +
"//* WebSphere Commerce\r\n" +
"//*\r\n" +
"//* (c) Copyright IBM Corp. 2001, 2002\r\n" +
"//*\r\n" +
"//* US Government Users Restricted Rights - Use, duplication or\r\n" +
"//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n" +
"//*\r\n" +
"//*-------------------------------------------------------------------\r\n" +
"//*\r\n" +
"===========================================================================-->\r\n" +
"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n" +
"\r\n" +
"");

	// Request-scoped values that the rest of the page reads: the language id is written into
	// JavaScript calls, and the locale picks the stylesheet and the resource bundle.
	CommandContext commandContext = null;
	Hashtable contractResource = null;
	String	 languageId = null;
	Integer	storeId = null;
	Locale	locale = null;
	
	// The CommandContext is taken from a request attribute. Without it the page prints a plain
	// message and returns before any HTML document is written.
	commandContext = (CommandContext)request.getAttribute("CommandContext");
	
	if (commandContext == null) {
		out.println("CommandContext is null");
		return;
	}
	
	languageId = (commandContext.getLanguageId()).toString();
	storeId = commandContext.getStoreId();
	locale = commandContext.getLocale();
	commandContext.getUserId();
	
	StoreEntityDataBean storeEntityDataBean =
			new StoreEntityDataBean();

	// The store entity bean is keyed on the current store id and activated against the request
	// before its getters are read.
	storeEntityDataBean.setDataBeanKeyStoreEntityId(storeId.toString());
	DataBeanManager.activate(storeEntityDataBean, request);	
	storeEntityDataBean.getMemberId().toString();
	
	storeEntityDataBean.getIdentifier().toString();
	
	// Looks up the contract resource bundle as a Hashtable for the command context's locale. Every
	// prompt, title and alert message on the page is read from it by key.
	contractResource = (Hashtable)ResourceDirectory.lookup("contract.contractRB",locale);
	if(contractResource == null) {
		out.println("Contracts resources bundle is null");
	}
	// Flags and ids parsed from the request properties. Each read sits in its own try block with
	// an empty catch, so a missing or unreadable property leaves its default: null ids, false
	// flags.
	boolean hasContractId = false;
	boolean hasAccountId = false;
	boolean isCSRUser = false;
	String contractId = null;
	String accountId = null;
	boolean accountEdit = false;
	try {
	    	contractId = commandContext.getRequestProperties().getString("contractId");
	    	// An empty string counts the same as an absent property, so contractId="" leaves
	    	// hasContractId false.
	    	if (contractId != null && contractId.length() > 0) {
		   	hasContractId = true;
	    	} 
	} catch (Exception e) {} // just in case
	
	try {
	    	accountId = commandContext.getRequestProperties().getString("accountId");
	    	if (accountId != null && accountId.length() > 0) {
		   	hasAccountId = true;
	    	} 
	} catch (Exception e) {} // just in case

	// accountEdit stays false unless the property parses as a boolean.
	try {
	    	accountEdit = commandContext.getRequestProperties().getBoolean("accountEdit");
	} catch (Exception e) {} // just in case

      out.write("\r\n" +
"\r\n" +
"\r\n" +
"");
      out.write("\r\n" +
"");
      out.write("\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"<html>\r\n" +
"\r\n" +
"<head>\r\n");
out.print(fHeader);
      out.write("\r\n" +
"<link rel=\"stylesheet\" href=\"");
      // The stylesheet URL depends on the locale, so each language can get its own CSS file.
      out.print( UIUtil.getCSSFile ( commandContext.getLocale() ) );
      out.write("\" type=\"text/css\">\r\n" +
"<title>");
      // The title text is printed as it is in the bundle, with no escaping. The alert texts
      // further down go through UIUtil.toJavaScript because they sit inside JavaScript string
      // literals.
      out.print( contractResource.get("contractPurchaseOrderTitle") );
      out.write("</title>\r\n\r\n" +
"<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n" +
"</script>\r\n" +
"<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/NumberFormat.js\">\r\n" +
"</script>\r\n" +
"<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n" +
"</script>\r\n" +
"<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n" +
"</script>\r\n" +
"<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n" +
"</script>\r\n" +
"<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n" +
"</script>\r\n\r\n" +
"<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n" +
"</script>\r\n" +
"<!--SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Payment.js\"></SCRIPT-->\r\n\r\n" +
"<script LANGUAGE=\"JavaScript\">\r\n" +
"<!---- hide script from old browsers\r\n" +
"   var storeCurrs = new Array();\r\n");
  
// Builds the JavaScript array storeCurrs from the store's supported currencies. With two
// currencies, for example USD and EUR, the loop writes storeCurrs[0] = "USD"; and storeCurrs[1] =
// "EUR";. loadDiscCurr later adds them to the Currency select in the same order.
String[]  storeCurrencies = null;

// The store access bean comes from the application's store registry by the same store id used for
// the data bean above.
StoreAccessBean  storeBean = WcsApp.storeRegistry.find(storeId);
CurrencyManager   currencyManager = CurrencyManager.getInstance();
storeCurrencies = currencyManager.getSupportedCurrencies (storeBean);
currencyManager.getDefaultCurrency(storeBean, commandContext.getLanguageId());

int len = storeCurrencies.length;

// The array indexes follow the Java loop index, so the client array has exactly len entries
// starting at 0.
for (int i = 0; i < len; i++) {
      
      out.write("\r\n" +
"   storeCurrs[");
      out.print(i);
      out.write("] = \"");
      out.print(storeCurrencies[i]);
      out.write("\";\r\n");
 } 
      // The client script follows. loadPanelData fills the currency list only when parent.get
      // exists, then copies changeRow into the form if the top frame holds one. A limit of "-1"
      // marks a blanket order with no spend limit; any other value marks a limited order and
      // selects the matching currency. When changeRow has a referenceNumber, the spend-limit
      // checkbox is disabled, and for limited orders the currency is disabled too, so an existing
      // entry cannot switch order type. showDivisions then shows or hides the amount area to match
      // the checkbox.
      out.write("\r\n\r\n" +
"function loadPanelData ()\r\n" +
"{\r\n" +
"   with (document.pOForm)\r\n" +
"   {\r\n" +
"      if (parent.setContentFrameLoaded)\r\n" +
"      {\r\n" +
"         parent.setContentFrameLoaded(true);\r\n" +
"      }\r\n\r\n" +
"      if (parent.get)\r\n" +
"    {\r\n" +
"         loadDiscCurr();\r\n" +
"    }\r\n\r\n" +
"    var changeRow=top.getData(\"changeRow\",1);\r\n" +
"    if (changeRow!=null)\r\n" +
"    {\r\n" +
"      //reset values to form\r\n" +
"      PONumber.value = changeRow.po;\r\n\r\n" +
"      var limit=changeRow.limit;\r\n" +
"      if (limit != \"-1\")\r\n" +
"      {\r\n" +
"        //limited PO\r\n" +
"        hasSpendLimit.checked = true;\r\n" +
"        //Amount.value=parent.numberToCurrency(limit,changeRow.currency,\"");
      // The language id is written into a JavaScript line that sits in a script comment, so it has
      // no effect on the loaded value.
      out.print(languageId);
      out.write("\");\r\n" +
"        Amount.value=limit;\r\n" +
"        for (var i=0; i < Currency.options.length; i++)\r\n" +
"        {\r\n" +
"          if (Currency.options[i].value==changeRow.currency)\r\n" +
"          {\r\n" +
"            Currency.options[i].selected=true;\r\n" +
"            break;\r\n" +
"          }\r\n" +
"        }\r\n\r\n" +
"        //if change a limited PO, disable currency selection\r\n" +
"        //if change a PO, user cannot switch over from one PO TC type to another one\r\n" +
"        if (defined(changeRow.referenceNumber))\r\n" +
"        {\r\n" +
"          Currency.disabled=true;\r\n" +
"          hasSpendLimit.disabled=true;\r\n" +
"        }\r\n" +
"      }\r\n" +
"      else\r\n" +
"      {\r\n" +
"        //blanket PO\r\n" +
"        hasSpendLimit.checked = false;\r\n" +
"        if (defined(changeRow.referenceNumber))\r\n" +
"        {\r\n" +
"          hasSpendLimit.disabled=true;\r\n" +
"        }\r\n\r\n" +
"      }\r\n" +
"      showDivisions();\r\n" +
"    }\r\n" +
"   }\r\n" +
"}\r\n\r\n" +
"function showDivisions()\r\n" +
"{\r\n" +
"  with (document.pOForm)\r\n" +
"  {\r\n" +
"    var ifhasSpendLimit = hasSpendLimit.checked;\r\n" +
"    if (ifhasSpendLimit == true)\r\n" +
"    {\r\n" +
"      AmountDiv.style.display = \"block\";\r\n" +
"    }\r\n" +
"    else\r\n" +
"    {\r\n" +
"      AmountDiv.style.display = \"none\";\r\n" +
"    }\r\n" +
"  }\r\n" +
"}\r\n\r\n\r\n" +
"function loadDiscCurr()\r\n" +
"{\r\n" +
"  if (storeCurrs !=null)\r\n" +
"  {\r\n" +
"    for(var i=0; i<storeCurrs.length; i++)\r\n" +
"    {\r\n" +
"       document.pOForm.Currency.options[i] = new Option(storeCurrs[i], storeCurrs[i], false, false);\r\n" +
"    }\r\n" +
"  }\r\n" +
"}\r\n\r\n\r\n" +
"function savePanelData () {\r\n" +
"   with (document.pOForm) {\r\n" +
"      if (parent.get) {\r\n" +
"         var o = parent.get(\"ContractPurchaseOrderModel\", null);\r\n" +
"         if (o != null)\r\n" +
"         {\r\n\r\n" +
"         }\r\n" +
"      }\r\n" +
"   }\r\n" +
"}\r\n\r\n\r\n" +
"function validatePanelData()\r\n" +
"{\r\n" +
"  var displayName = document.pOForm.PONumber.value;\r\n\r\n" +
"  //validate PONumber\r\n\r\n" +
"  if (displayName==\"\" || displayName == null)\r\n" +
"  {\r\n" +
"    alertDialog(\"");
      // validatePanelData stops at the first failure, shows the matching localized alert and moves
      // focus to the offending field. The checks run in this order: empty PO number, UTF-8 length
      // over 254, duplicate number, and then, only when the spend limit is checked, an invalid or
      // zero amount.
      out.print(UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderDialogFormInvalidPONumber")));
      out.write("\");\r\n" +
"    document.pOForm.PONumber.focus();\r\n" +
"    return false;\r\n" +
"  }\r\n\r\n" +
"  if (!isValidUTF8length(displayName, 254))\r\n" +
"  {\r\n" +
"    alertDialog(\"");
      // The 254 limit matches the maxlength of the PONumber input. The UTF-8 check also catches
      // text whose multi-byte characters take more bytes than its character count.
      out.print(UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderDialogFormDisplayNameTooLong")));
      out.write("\");\r\n" +
"    document.pOForm.PONumber.focus();\r\n" +
"    return false;\r\n" +
"  }\r\n\r\n\r\n" +
"  if (checkUniqueness(displayName))\r\n" +
"  {\r\n" +
"    alertDialog(\"");
      // checkUniqueness returns true when the name is already taken, which is why a true result
      // triggers the duplicate alert. Keeping an unchanged number while editing returns false.
      // Otherwise the name is compared with every entry in the model except those with action
      // "delete", so reusing a deleted entry's number is allowed.
      out.print(UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderDialogFormDuplicatePONumber")));
      out.write("\");\r\n" +
"    document.pOForm.PONumber.focus();\r\n" +
"    return false;\r\n" +
"  }\r\n\r\n" +
"  //Validate Currency\r\n" +
"  var amount = document.pOForm.Amount.value;\r\n" +
"  var hasLimit = document.pOForm.hasSpendLimit.checked;\r\n" +
"  //if ((hasLimit) && (amount != \"\"))\r\n" +
"  if (hasLimit)\r\n" +
"  {\r\n" +
"    if ( !parent.isValidCurrency(document.pOForm.Amount.value, document.pOForm.Currency.options[document.pOForm.Currency.selectedIndex].value, \"");
      // The amount is checked and parsed with the selected currency and the page's language id, so
      // the decimal and grouping separators follow that language.
      out.print(languageId);
      out.write("\"))\r\n" +
"    {\r\n" +
"      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractResource.get("contractOrderApprovalSpecifyCurrencyValue")));
      out.write("\");\r\n" +
"      document.pOForm.Amount.focus();\r\n" +
"      return false;\r\n" +
"    }\r\n" +
"    var realAmount=parent.currencyToNumber(amount, document.pOForm.Currency.options[document.pOForm.Currency.selectedIndex].value, \"");
      // A value that parses to 0 is rejected with the same message as an invalid amount, so a
      // limited order needs a non-zero limit.
      out.print(languageId);
      out.write("\");\r\n" +
"    if (realAmount==0)\r\n" +
"    {\r\n" +
"      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractResource.get("contractOrderApprovalSpecifyCurrencyValue")));
      out.write("\");\r\n" +
"      document.pOForm.Amount.focus();\r\n" +
"      return false;\r\n" +
"    }\r\n" +
"  }\r\n\r\n\r\n" +
"  return true;\r\n" +
"}\r\n\r\n\r\n" +
"function checkUniqueness(name)\r\n" +
"{\r\n" +
"  var changeRow=top.getData(\"changeRow\",1);\r\n\r\n" +
"  //it a update\r\n" +
"  if (changeRow!=null)\r\n" +
"  {\r\n" +
"    // display name has not been changed.\r\n" +
"    if (name == changeRow.po)\r\n" +
"    {\r\n" +
"      return false;\r\n" +
"    }\r\n" +
"  }\r\n\r\n" +
"  // otherwise it is a new entry or display name has changed, so check uniqueness\r\n\r\n" +
"  var cpm=top.getModel(1);\r\n\r\n" +
"  //alertDialog(convertToXML(cpm.ContractPurchaseOrderModel));\r\n" +
"  if (cpm==null)\r\n" +
"  {\r\n" +
"    alertDialog (\"model is null\");\r\n" +
"  }\r\n\r\n" +
"  var purchaseOrderList = cpm.ContractPurchaseOrderModel.purchaseOrder;\r\n\r\n\r\n" +
"  for (var i=0; i<purchaseOrderList.length; i++)\r\n" +
"  {\r\n" +
"    if (name==purchaseOrderList[i].po && purchaseOrderList[i].action!=\"delete\")\r\n" +
"    {\r\n" +
"      return true;\r\n" +
"    }\r\n" +
"  }\r\n\r\n" +
"  return false;\r\n" +
"}\r\n\r\n\r\n" +
"function savePurchaseOrderForm () {\r\n" +
"   // save data to notebook javascript model\r\n\r\n" +
"   // go back to contract payment panel\r\n" +
"   //sendBackData\r\n" +
"   if (validatePanelData())\r\n" +
"   {\r\n" +
"     newPurchaseOrderTC = new Object();\r\n" +
"    newPurchaseOrderTC.po = document.pOForm.PONumber.value\r\n\r\n" +
"    newPurchaseOrderTC.action=\"new\";\r\n\r\n" +
"    var changeRow=top.getData(\"changeRow\",1);\r\n\r\n" +
"    //it is an update\r\n" +
"    if ((changeRow!=null) && ((changeRow.action==\"noaction\") || (changeRow.action==\"update\")))\r\n" +
"    {\r\n" +
"      newPurchaseOrderTC.action=\"update\";\r\n" +
"      if (changeRow.referenceNumber!=null && changeRow.referenceNumber!=\"\")\r\n" +
"      {\r\n" +
"        newPurchaseOrderTC.referenceNumber=changeRow.referenceNumber;\r\n" +
"      }\r\n" +
"    }\r\n\r\n" +
"    var amount = document.pOForm.Amount.value;\r\n" +
"    var hasLimit = document.pOForm.hasSpendLimit.checked;\r\n" +
"    if ((hasLimit) && (amount != \"\"))\r\n" +
"    {\r\n" +
"      // POTCLimited\r\n" +
"      var newAmount=parent.currencyToNumber(amount, document.pOForm.Currency.options[document.pOForm.Currency.selectedIndex].value, \"");
      // savePurchaseOrderForm starts each object with action "new". It switches to "update",
      // carrying over any non-empty referenceNumber, only when changeRow has action "noaction" or
      // "update". A limited amount is parsed to a number and formatted back as currency before it
      // is stored, while a blanket order gets limit "-1". The object is passed back under the name
      // "newPurchaseOrderTC" before top.goBack is called.
      out.print(languageId);
      out.write("\");\r\n" +
"      amount = parent.numberToCurrency(newAmount, document.pOForm.Currency.options[document.pOForm.Currency.selectedIndex].value, \"");
      out.print(languageId);
      out.write("\");\r\n" +
"      newPurchaseOrderTC.limit=amount;\r\n" +
"      newPurchaseOrderTC.currency=document.pOForm.Currency.options[document.pOForm.Currency.selectedIndex].value;\r\n" +
"    }\r\n" +
"    else\r\n" +
"    {\r\n" +
"      //POTCBlanket\r\n" +
"      newPurchaseOrderTC.limit=\"-1\";\r\n" +
"    }\r\n" +
"    //alertDialog(convertToXML(newPurchaseOrderTC));\r\n" +
"     top.sendBackData(newPurchaseOrderTC, \"newPurchaseOrderTC\");\r\n" +
"     top.goBack();\r\n" +
"   }\r\n" +
"}\r\n\r\n" +
"function cancelPurchaseOrderForm () {\r\n" +
"   // go back to contract payment panel\r\n\r\n" +
"   top.goBack();\r\n" +
"}\r\n" +
"//-->\r\n\r\n" +
"</script>\r\n" +
"</head>\r\n\r\n" +
"<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n" +
"<h1>\r\n" +
"<script LANGUAGE=\"JavaScript\">\r\n" +
"var cR=top.getData(\"changeRow\",1);\r\n" +
"if (cR!=null)\r\n" +
"  document.write('");
      // The heading is chosen in the browser: the change title when the top frame holds a
      // changeRow, otherwise the add title.
      out.print(UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderDialogChangeTitle")));
      out.write("');\r\n" +
"else\r\n" +
"  document.write('");
      out.print(UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderDialogAddTitle")));
      out.write("');\r\n\r\n" +
"</script>\r\n" +
"</h1>\r\n\r\n" +
"<form NAME=\"pOForm\" id=\"pOForm\">\r\n\r\n" +
"<table BORDER=0 id=\"ContractPurchaseOrderDialogPanel_Table_1\">\r\n\r\n" +
"   <tr>\r\n" +
"      <td id=\"ContractPurchaseOrderDialogPanel_TableCell_1\">");
      // The form field names PONumber, hasSpendLimit, Amount and Currency are the names the script
      // above reads through document.pOForm.
      out.print( contractResource.get("contractPurchaseOrderNumberPrompt") );
      out.write("</td>\r\n" +
"   </tr>\r\n" +
"   <tr>\r\n" +
"      <td id=\"ContractPurchaseOrderDialogPanel_TableCell_2\">\r\n" +
"         <input NAME=\"PONumber\" TYPE=\"TEXT\" SIZE=20 maxlength=254 id=\"ContractPurchaseOrderDialogPanel_FormInput_PONumber_In_pOForm_1\">\r\n" +
"      </td>\r\n" +
"   </tr>\r\n" +
"</table>\r\n" +
"<table id=\"ContractPurchaseOrderDialogPanel_Table_2\">\r\n" +
"   <tr>\r\n" +
"      <td id=\"ContractPurchaseOrderDialogPanel_TableCell_3\">\r\n" +
"         <table BORDER=0 id=\"ContractPurchaseOrderDialogPanel_Table_3\">\r\n" +
"            <tr>\r\n" +
"               <td WIDTH=20 id=\"ContractPurchaseOrderDialogPanel_TableCell_4\"><input NAME=\"hasSpendLimit\" TYPE=\"CHECKBOX\" value=\"true\" ONCLICK=\"showDivisions()\" id=\"ContractPurchaseOrderDialogPanel_FormInput_hasSpendLimit_In_pOForm_1\"></td>\r\n" +
"               <td id=\"ContractPurchaseOrderDialogPanel_TableCell_5\">");
      out.print( contractResource.get("contractPurchaseOrderHasSpendLimitPrompt") );
      out.write("</td>\r\n" +
"            </tr>\r\n" +
"            <tr>\r\n" +
"               <td WIDTH=20 id=\"ContractPurchaseOrderDialogPanel_TableCell_6\">&nbsp;</td>\r\n" +
"               <td id=\"ContractPurchaseOrderDialogPanel_TableCell_7\">\r\n" +
"                  <div id=\"AmountDiv\" style=\"display: none\">\r\n" +
"                    ");
      // AmountDiv starts hidden. Only showDivisions shows it, when the checkbox is ticked by a
      // click or by loadPanelData.
      out.print( contractResource.get("contractPurchaseOrderDialogFormAmountTitle") );
      out.write("<br>\r\n" +
"                     <input NAME=\"Amount\" TYPE=\"TEXT\" size=15 maxlength=30 id=\"ContractPurchaseOrderDialogPanel_FormInput_Amount_In_pOForm_1\">&nbsp;&nbsp;<select id=\"ContractPurchaseOrderDialogPanel_FormInput_Currency_In_pOForm_1\" NAME=\"Currency\"></select>\r\n" +
"                  </div>\r\n" +
"               </td>\r\n" +
"            </tr>\r\n" +
"         </table>\r\n" +
"      </td>\r\n" +
"   </tr>\r\n\r\n" +
"</table>\r\n\r\n" +
"</form>\r\n\r\n" +
"<script LANGUAGE=\"JavaScript\">\r\n" +
"  document.pOForm.PONumber.focus();\r\n\r\n" +
"</script>\r\n\r\n" +
"</body>\r\n" +
"</html>\r\n");
    } catch (Throwable t) {
      // Any failure discards the output still in the buffer before the page context handles the
      // exception, so the error handling does not start from half a page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers left on the stack, then returns the page context to the factory
      // it came from.
      while (!_jspx_tags.empty())
        ((Tag) _jspx_tags.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
