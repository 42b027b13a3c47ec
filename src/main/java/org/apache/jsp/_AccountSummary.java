/*
 * Renders a read-only account summary page for one account, as HTML with small inline scripts. It
 * takes the CommandContext from a request attribute, loads the storefront bean and a
 * locale-specific table of labels, and reads accountId, contractId and accountEdit from the
 * request properties. It then writes a run of panels: customer and representative, display
 * customization, purchase orders, invoicing, credit line, payment methods, shipping modes,
 * shipping charges, ship-to addresses and remarks. Each panel activates its own data bean keyed by
 * the account id and the language id, inside its own try block whose catch is empty. A failure
 * therefore cuts short only that panel, while anything that fails outside those blocks reaches the
 * page-level Throwable handler.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.AddressListDataBean;
import com.ibm.commerce.tools.contract.beans.DisplayCustomizationTCDataBean;
import com.ibm.commerce.tools.contract.beans.InvoicingTCDataBean;
import com.ibm.commerce.tools.contract.beans.PaymentTCDataBean;
import com.ibm.commerce.tools.contract.beans.PolicyDataBean;
import com.ibm.commerce.tools.contract.beans.PurchaseOrderTCDataBean;
import com.ibm.commerce.tools.contract.beans.ShippingTCShipToAddressDataBean;
import com.ibm.commerce.tools.contract.beans.ShippingTCShippingChargeDataBean;
import com.ibm.commerce.tools.contract.beans.ShippingTCShippingModeDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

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

public class _AccountSummary extends HttpJspBase {

  static final String fHeader = "";
  /**
   * Static, so it is shared by every instance of this class; it is set to true once _jspx_init has
   * run on the first request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body. _jspService calls it once, behind the _jspx_inited flag, before it writes
   * the first page.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes the five HTML-special characters so that a value can be placed in element text or in a
   * quoted attribute. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null value goes
   * through String.valueOf, so it prints as the text "null" rather than failing.
   */
  private static String escapeHtml(Object value) {
    String text = String.valueOf(value);
    // The capacity starts at the input length and grows as needed, because each escaped character
    // expands into a longer entity such as &amp;.
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Produces the whole page for a single request in one pass. All state lives in local variables,
   * so concurrent requests share nothing except the init flag.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    

    // HTML //

    Stack _jspx_tagstack = new Stack();
    try {
      // The flag is checked outside the lock and checked again inside it. A request that waited
      // for the lock then sees the flag set by the thread that ran first, and skips the init call.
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
      // Following the standard JspFactory signature, this asks for no error page URL, no session,
      // an 8192-character output buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");


// BEAN //

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
response.setDateHeader("Expires", 0);
      out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");

// HTML //

      out.write("\r\n\r\n");
out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");


// BEAN //

      out.write("\r\n\r\n");

// Without a CommandContext the page writes only a one-line message after the header comments. No
// panel, body or closing tags are written in that case.
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
if ( cmdContext == null ) {
  out.println("CommandContext is null");
} else {	
	// The language id is kept as a string. Every data bean below parses it back with new
	// Integer(langId).
	String langId = cmdContext.getLanguageId().toString();
	Integer storeId = cmdContext.getStoreId();
	Locale jLocale = cmdContext.getLocale();
	cmdContext.getUserId();
	StoreEntityDataBean storefront = new StoreEntityDataBean();
	// The store id from the context keys the storefront bean. DataBeanManager.activate fills that
	// bean from the request before its member id and identifier are read.
	storefront.setDataBeanKeyStoreEntityId(storeId.toString());
	DataBeanManager.activate(storefront, request);
	String sellerId = storefront.getMemberId().toString();	
	String seller = storefront.getIdentifier().toString();
	
	// The lookup result is a Hashtable of localized labels, and every heading and message below
	// comes from it through get. A key missing from the table prints as the text null, because
	// JspWriter.print(Object) writes String.valueOf of its argument.
	Hashtable ContractsRB = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
	if ( ContractsRB == null ) out.println("Contracts resources bundle is null");


  int numberContracts = 0;
  int numberAccounts = 0;
  int defaultAccount = 0;
  Hashtable messages = null;
  String accountUid = null;
  
	
	boolean contractPageState = false;
	try {
	   // An exception while reading the property leaves contractPageState false, the same result
	   // as a missing or empty value.
	   String contractUidStr = cmdContext.getRequestProperties().getString("contractId");
	   if ( ((contractUidStr != null) && (contractUidStr.length() > 0 ))) {
	     contractPageState = true;
	   }
           
	}
	catch (Exception ex) {
	contractPageState = false;
	}
	boolean accountPageState = false; 
	try {
	   // accountUid is the key for every panel below, and each panel parses it with new Long. A
	   // missing or non-numeric id, such as an empty string or "abc", throws NumberFormatException
	   // inside each panel's try block, so only the page title appears.
	   accountUid = cmdContext.getRequestProperties().getString("accountId");
	   if ( ((accountUid != null) && (accountUid.length() > 0 ))) {
	      accountPageState = true;
	     }
           
	}
	catch (Exception ex) {
	accountPageState = false;
	}
	boolean editState = false;
	try {
	   // If getBoolean throws, for example because the property is absent, editState falls back to
	   // false.
	   editState = cmdContext.getRequestProperties().getBoolean("accountEdit");
	}
	catch (Exception ex) {
	editState = false;
	}	

// HTML //

      out.write("\r\n\r\n\r\n\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\nfunction loadPanelData()\r\n {\r\n    if (parent.setContentFrameLoaded)\r\n     {\r\n      parent.setContentFrameLoaded(true);\r\n     }\r\n }\r\n\r\nfunction changeSpecialText(rawDisplayText, spaces, textOne, textTwo, textThree, textFour) {\r\n    var displayText = rawDisplayText.replace(/%1/, textOne);\r\n    if (textTwo != null)\r\n       displayText = displayText.replace(/%2/, textTwo);\r\n    if (textThree != null)\r\n       displayText = displayText.replace(/%3/, textThree);\r\n    if (textFour != null)\r\n       displayText = displayText.replace(/%4/, textFour);\r\n    if (spaces == true)\r\n       document.writeln(\"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\" + displayText);\r\n    else\r\n       document.writeln(displayText);\r\n}\r\n\r\n</script>\r\n\r\n<html>\r\n\r\n<head>\r\n ");
      out.print("");
      out.write("\r\n <link rel=\"stylesheet\" href=\"");
      // The stylesheet comes from UIUtil for the current locale. The script written above defines
      // loadPanelData, which the body's onload uses to report to the parent frame, and
      // changeSpecialText, which fills the %1 to %4 placeholders of a message in the browser.
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      out.print(ContractsRB.get("accountSummaryTitle"));
      out.write("</title>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n\r\n<h2>");
      out.print(ContractsRB.get("accountSummaryTitle"));
      out.write("</h2>\r\n\r\n");


// This is the pattern for every panel: create a bean from accountUid and langId, activate it, then
// write the panel. If an exception occurs partway through, whatever was already written stays on
// the page, possibly just the heading, and the next panel starts normally.
try {
  // Three copies of this account bean are activated: one here, one in the ship-to address panel
  // and one in the remarks panel. Each copy reads its data independently.
  AccountDataBean abHeader = new AccountDataBean(new Long(accountUid), new Integer(langId));
  DataBeanManager.activate(abHeader, request);

// HTML //

      out.write("\r\n  <h4>");
      out.print(ContractsRB.get("accountCustomerPanelTitle"));
      out.write("</h4>\r\n\r\n   ");
      out.print(ContractsRB.get("summaryAccountCustomerOrganization"));
      out.write(" <i>");
      // Free-text values such as names pass through escapeHtml before they go inside the <i>
      // elements. Labels from the resource table are printed as they stand.
      out.print(escapeHtml(abHeader.getCustomerName()));
      out.write("</i><br>\r\n   ");
      out.print(ContractsRB.get("summaryAccountCustomerContact"));
      out.write(" <i>");
      out.print(escapeHtml(abHeader.getCustomerContactName()));
      out.write("</i><br>\r\n   ");
      out.print(ContractsRB.get("summaryAccountCustomerContactInformation"));
      out.write(" <i><script>document.writeln(decodeNewLinesForHtml('");
      // The contact information is placed in a single-quoted script string through
      // UIUtil.toJavaScript, not escapeHtml. The browser then writes it out through
      // decodeNewLinesForHtml when the page loads.
      out.print(UIUtil.toJavaScript(abHeader.getCustomerContactInformation()));
      out.write("'))\r\n</script></i><br>\r\n   ");


// A single boolean on the account chooses between the two purchase messages, so exactly one of
// them is written.
if (abHeader.getAllowCatalogPurchases()) {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryAccountPurchasesAllowed"));
      out.write("<br>\r\n   ");

}
else {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryAccountPurchasesNotAllowed"));
      out.write("<br>\r\n   ");


}

// HTML //

      out.write("\r\n   ");


String accountName = abHeader.getAccountName();
if ( accountName != null ) {
  // The check matches the text anywhere in the name, so a name such as StoreBaseContracts1 also
  // shows the base-contracts line. A null name skips the check entirely.
  if ( accountName.indexOf("BaseContracts") >= 0) {

// HTML //

      out.write("\r\n         ");
      out.print(ContractsRB.get("accountCustomerBaseContracts"));
      out.write("<br>\r\n   ");


  }
}

// HTML //

      out.write("\r\n\r\n  <h4>");
      out.print(ContractsRB.get("accountRepresentativePanelTitle"));
      out.write("</h4>\r\n\r\n   ");
      out.print(ContractsRB.get("summaryAccountRepresentativeOrganization"));
      out.write(" <i>");
      out.print(escapeHtml(abHeader.getSellingOrgName()));
      out.write("</i><br>\r\n   ");
      out.print(ContractsRB.get("summaryAccountRepresentativeDepartment"));
      out.write("\r\n      ");

// When there is no representative name, only a <br> is written. The department label then still
// ends its own line, and the next label starts on a fresh one.
if (abHeader.getRepresentativeName() != null) {

// HTML //

      out.write("\r\n         <i>");
      out.print(escapeHtml(abHeader.getRepresentativeName()));
      out.write("</i><br>\r\n      ");


}
else {

// HTML //

      out.write("\r\n         <br>\r\n      ");


}

// HTML //

      out.write("\r\n   ");
      out.print(ContractsRB.get("summaryAccountRepresentativeRep"));
      out.write(" <i>");
      out.print(escapeHtml(abHeader.getRepresentativeContactName()));
      out.write("</i><br>\r\n\r\n");


	   }
	   catch (Exception ex1) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n\r\n\r\n");




try {
  // The display customization bean supplies a logo flag, attachments and display texts. It is
  // keyed the same way as the account bean.
  DisplayCustomizationTCDataBean displayCustomizationTCHeader = new DisplayCustomizationTCDataBean(new Long(accountUid), new Integer(langId));
  DataBeanManager.activate(displayCustomizationTCHeader, request);


// HTML //

      out.write("\r\n\r\n   <h4>");
      out.print(ContractsRB.get("accountDisplayCustomizationTitle"));
      out.write("</h4>\r\n\r\n   ");


if (displayCustomizationTCHeader.getHasDisplayLogo()) {

// HTML //

      out.write("\r\n         ");
      out.print(ContractsRB.get("summaryDisplayCustomizationLogo"));
      out.write(" <i>");
      // The URL of attachment 1 is shown only when the logo flag is set. Otherwise the else branch
      // writes the label followed by empty italics, so the row appears either way.
      out.print(escapeHtml(displayCustomizationTCHeader.getAttachment(1).getAttachmentURL()));
      out.write("</i><br>\r\n   ");


}
else {

// HTML //

      out.write("\r\n         ");
      out.print(ContractsRB.get("summaryDisplayCustomizationLogo"));
      out.write(" <i></i><br>\r\n   ");


}

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryDisplayCustomizationTextField1"));
      out.write("\r\n      ");

// The label for each of the two text fields is always written. The italic value follows only when
// getDisplayText for that index is non-null.
if (displayCustomizationTCHeader.getDisplayText(1) != null) {

// HTML //

      out.write("\r\n            <i>");
      out.print(escapeHtml(displayCustomizationTCHeader.getDisplayText(1)));
      out.write("</i>\r\n      ");


}

// HTML //

      out.write("\r\n      <br>\r\n      ");
      out.print(ContractsRB.get("summaryDisplayCustomizationTextField2"));
      out.write("\r\n      ");

if (displayCustomizationTCHeader.getDisplayText(2) != null) {

// HTML //

      out.write("\r\n            <i>");
      out.print(escapeHtml(displayCustomizationTCHeader.getDisplayText(2)));
      out.write("</i>\r\n      ");


}

// HTML //

      out.write("\r\n      <br>\r\n");


	   }
	   catch (Exception ex2) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n\r\n");


   	      try {
			  // The four arrays come from the purchase order bean. The three POL arrays are read
			  // at the same index in the loop below, while the POB array is read on its own.
			  PurchaseOrderTCDataBean pOrder = new PurchaseOrderTCDataBean(new Long(accountUid), new Integer(langId));

			  DataBeanManager.activate(pOrder, request);


			  String[] POBNumber = pOrder.getPOBNumber();
			  String[] POLNumber = pOrder.getPOLNumber();
			  String[] POLCurrency = pOrder.getPOLCurrency();
			  String[] POLValue = pOrder.getPOLValue();
	      

// HTML //

      out.write("\r\n  <h4>");
      out.print(ContractsRB.get("contractPurchaseOrderTitle"));
      out.write("</h4>\r\n   ");


// The individual purchase order setting has three outcomes. A value of 1 writes "individual
// allowed" and "uniqueness allowed". A value of 0 writes "individual allowed" and "uniqueness not
// allowed". Any other value, for example -1, writes only "individual not allowed".
if (pOrder.getPOIndividual() == 1) {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryPurchaseOrderIndividualAllowed"));
      out.write("<br>\r\n      ");
      out.print(ContractsRB.get("summaryPurchaseOrderUniquenessAllowed"));
      out.write("<br>\r\n   ");

}	
else if (pOrder.getPOIndividual() == 0) {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryPurchaseOrderIndividualAllowed"));
      out.write("<br>\r\n      ");
      out.print(ContractsRB.get("summaryPurchaseOrderUniquenessNotAllowed"));
      out.write("<br>\r\n   ");

}
else {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryPurchaseOrderIndividualNotAllowed"));
      out.write("<br>\r\n   ");


}

// HTML //

      out.write("\r\n\r\n   ");

		
			   
if (pOrder.getPOLNumber() != null ) {
	// The loop bound comes from getPOLNumber, so POLValue and POLCurrency must have at least as
	// many entries. A shorter array throws ArrayIndexOutOfBoundsException, and the catch ends the
	// section after the rows already written.
	for (int index=0; index< pOrder.getPOLNumber().length; index++) {

// HTML //

      out.write("\r\n      <script>changeSpecialText('");
      // The message template is filled in the browser. %1 receives the purchase order number, %2
      // receives the amount formatted by parent.numberToCurrency from the value, currency and
      // language id, and %3 receives the currency code.
      out.print(UIUtil.toJavaScript((String)ContractsRB.get("summaryPurchaseOrderSpendingAllowed")));
      out.write("',\r\n                  false,\r\n                  '");
      out.print(UIUtil.toJavaScript(POLNumber[index]));
      out.write("',\r\n                  parent.numberToCurrency(");
      // The value is written without quotes or escaping, so it reaches the script as a numeric
      // literal passed to numberToCurrency.
      out.print(POLValue[index]);
      out.write(", \"");
      out.print(UIUtil.toJavaScript(POLCurrency[index]));
      out.write("\", \"");
      out.print(langId);
      out.write("\"),\r\n                  '");
      out.print(UIUtil.toJavaScript(POLCurrency[index]));
      out.write("');\r\n\r\n</script>\r\n      <br>\r\n   ");


	}
}

// HTML //

      out.write("\r\n\r\n   ");


if (pOrder.getPOBNumber() != null) {
	for (int index=0; index<pOrder.getPOBNumber().length; index++) {

// HTML //

      out.write("\r\n      <script>changeSpecialText('");
      // Only one substitution is passed here. In changeSpecialText the missing textTwo is
      // undefined, undefined != null is false, and so only %1 is replaced, with the blanket
      // purchase order number.
      out.print(UIUtil.toJavaScript((String)ContractsRB.get("summaryPurchaseOrderSpendingNotAllowed")));
      out.write("',\r\n                  false,\r\n                  '");
      out.print(UIUtil.toJavaScript(POBNumber[index]));
      out.write("');\r\n\r\n</script>\r\n      <br>\r\n   ");


	}
}

// HTML //

      out.write("\r\n\r\n");


        }
	   catch (Exception ex3) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n");




try {
  InvoicingTCDataBean invoicingTC1 = new InvoicingTCDataBean(new Long(accountUid), new Integer(langId));
  DataBeanManager.activate(invoicingTC1, request);


// HTML //

      out.write("\r\n  <h4>");
      out.print(ContractsRB.get("contractInvoicingPanelPrompt"));
      out.write("</h4>\r\n   ");


// The "not allowed" message appears only when all three delivery flags are false. Otherwise the
// "allowed" message is followed by one indented line per enabled flag; for example, e-mail alone
// yields the header plus the e-mail line.
if  (!(invoicingTC1.getHasEMail())  && !(invoicingTC1.getHasInTheBox()) && !(invoicingTC1.getHasRegularMail())) {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryInvoicingNotAllowed"));
      out.write("<br>\r\n   ");


}
else {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryInvoicingAllowed"));
      out.write("<br>\r\n      ");

  if (invoicingTC1.getHasEMail()) {

// HTML //

      out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(ContractsRB.get("contractInvoicingEmail"));
      out.write("</i><br>\r\n      ");


  }

  if (invoicingTC1.getHasInTheBox()) {

// HTML //

      out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(ContractsRB.get("contractInvoicingInTheBox"));
      out.write("</i><br>\r\n      ");


  }

  if (invoicingTC1.getHasRegularMail()) {

// HTML //

      out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(ContractsRB.get("contractInvoicingRegularMail"));
      out.write("</i><br>\r\n   ");


  }

}

// HTML //

      out.write("\r\n");

  }
	   catch (Exception ex4) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n");




try {
  PaymentTCDataBean paymentTC1 = new PaymentTCDataBean(new Long(accountUid), new Integer(langId));
  DataBeanManager.activate(paymentTC1, request);


// HTML //

      out.write("\r\n  <h4>");
      out.print(ContractsRB.get("accountFinancialFormPanelTitle"));
      out.write("</h4>\r\n   ");


// The credit line counts as allowed when any policy name equals "Credit" exactly, with matching
// case. The loop stops at the first match. A null array makes the length check throw, and the
// catch drops this panel.
String[] cardNameList  = paymentTC1.getPolicyName();
boolean isCredit = false;
if ( cardNameList.length > 0 ) {
  for ( int i = 0; i < cardNameList.length; i++ ) {
    if ( cardNameList[i].equals("Credit") ) {
      isCredit = true;
      break;
    }
  }
}
if ( isCredit == true ) {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryFinancialCreditLineAllowed"));
      out.write("<br>\r\n   ");


}
else {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryFinancialCreditLineNotAllowed"));
      out.write("<br>\r\n   ");


}

// HTML //

      out.write("\r\n\r\n");


  }
	   catch (Exception ex5) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n");



	      try {
			  // A second payment bean is activated for the payment-method list. The display names
			  // and policy names are read as parallel arrays, indexed by the same i.
			  PaymentTCDataBean pTC1 = new PaymentTCDataBean(new Long(accountUid), new Integer(langId));

			  DataBeanManager.activate(pTC1, request);


			  String[] displayNameList  = pTC1.getDisplayName();
       String[] cardNameList  = pTC1.getPolicyName();
			  
	      

// HTML //

      out.write("\r\n\r\n   <h4>");
      out.print(ContractsRB.get("contractPaymentTitle"));
      out.write("</h4>\r\n\r\n   ");


// No payment method is shown when the list is null or empty, or when its single entry is Credit.
// For example, ["Credit"] gives the "not allowed" message, while ["Credit", "VISA"] gives the list
// header and then the VISA entry only. The || operators short-circuit, so cardNameList[0] is read
// only when there is exactly one entry.
if (((displayNameList == null) || (displayNameList.length == 0) || ((displayNameList.length == 1) && (cardNameList[0].equals("Credit")))) ) { 

// HTML //

      out.write("\r\n         ");
      out.print(ContractsRB.get("summaryPaymentListNotAllowed"));
      out.write("<br>\r\n   ");

}
else {

// HTML //

      out.write("\r\n         ");
      out.print(ContractsRB.get("summaryPaymentList"));
      out.write("<br>\r\n   ");


	for ( int i = 0; i < displayNameList.length; i++ ) {
	  // Credit entries are left out of the list because the financial panel above already reports
	  // the credit line.
	  if ( !(cardNameList[i].equals("Credit")) ) {

// HTML //

      out.write("\r\n               &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(escapeHtml(displayNameList[i]));
      out.write("</i><br>\r\n   ");


	  }
	}
}

// HTML //

      out.write("\r\n\r\n");

				
			
		}
	   catch (Exception ex7) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n");



try {
  ShippingTCShippingModeDataBean shippingModeTC1 = new ShippingTCShippingModeDataBean(new Long(accountUid), new Integer(langId));
  DataBeanManager.activate(shippingModeTC1, request);


// HTML //

      out.write("\r\n\r\n  <h4>");
      out.print(ContractsRB.get("contractShippingModePanelPrompt"));
      out.write("</h4>\r\n   ");


// The size of the mode vector decides between the "not allowed" message and a list. Each entry is
// itself a Vector, fetched by index.
if ( shippingModeTC1.getShippingMode().size() == 0) {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryShippingModesNotAllowed"));
      out.write("<br>\r\n   ");


}
else {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryShippingModesAllowed"));
      out.write("<br>\r\n   ");


	for ( int i = 0; i < shippingModeTC1.getShippingMode().size(); i++ ){
		Vector shipVector= shippingModeTC1.getShippingMode(i);
		PolicyDataBean policyDataBean = new PolicyDataBean();
		// Element 1 of each entry must be a String holding a numeric policy id. A non-numeric
		// value throws NumberFormatException, and the catch ends the list at that point.
		policyDataBean.setId( new Long((String)shipVector.elementAt(1)));
		policyDataBean.setLanguageId( new Integer (langId)); 
		// This policy bean is filled by calling populate directly, not through
		// DataBeanManager.activate, after its id and language have been set. Only its short
		// description is shown.
		policyDataBean.populate();

// HTML //

      out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(escapeHtml(policyDataBean.getShortDescription()));
      out.write("</i><br>\r\n   ");


	}
}

// HTML //

      out.write("\r\n");


  }
	   catch (Exception ex8) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n");




try {
  ShippingTCShippingChargeDataBean shippingChargeTC1 = new ShippingTCShippingChargeDataBean(new Long(accountUid), new Integer(langId));
  DataBeanManager.activate(shippingChargeTC1, request);


// HTML //

      out.write("\r\n\r\n  <h4>");
      out.print(ContractsRB.get("contractShippingChargePanelPrompt"));
      out.write("</h4>\r\n   ");


// This panel has the same shape as the shipping mode panel. Element 1 of each charge entry is
// parsed as a policy id and resolved to its short description.
if ( shippingChargeTC1.getShippingCharge().size() == 0) {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryShippingChargeTypeNotAllowed"));
      out.write("<br>\r\n   ");


}
else {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryShippingChargeTypeAllowed"));
      out.write("<br>\r\n   ");


	for ( int i = 0; i < shippingChargeTC1.getShippingCharge().size(); i++ ){
		Vector shipVector= shippingChargeTC1.getShippingCharge(i);
		PolicyDataBean policyDataBean = new PolicyDataBean();
		policyDataBean.setId( new Long((String)shipVector.elementAt(1)));
		policyDataBean.setLanguageId( new Integer (langId)); 
		policyDataBean.populate();

// HTML //

      out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(escapeHtml(policyDataBean.getShortDescription()));
      out.write("</i><br>\r\n   ");


	}
}

// HTML //

      out.write("\r\n");


  }
	   catch (Exception ex9) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n");



	      try  {
			  ShippingTCShipToAddressDataBean shipToAddressTC1 = new ShippingTCShipToAddressDataBean(new Long(accountUid), new Integer(langId));

			  DataBeanManager.activate(shipToAddressTC1, request);


			  
	      

// HTML //

      out.write("\r\n\r\n  <h4>");
      out.print(ContractsRB.get("contractShippingAddressPanelPrompt"));
      out.write("</h4>\r\n   ");


if ( shipToAddressTC1.getShippingAddress().size() == 0 ) {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryShippingAddressesNotAllowed"));
      out.write("<br>\r\n   ");

}
else {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryShippingAddressesAllowed"));
      out.write("<br>\r\n\r\n");


	   // The ship-to entries hold nicknames, not address ids. The account bean is therefore
	   // activated again to get the customer's member id, and that id loads the customer's address
	   // book, which the entries are matched against.
	   AccountDataBean abAccountBillTo = new AccountDataBean(new Long(accountUid), new Integer(langId));
           DataBeanManager.activate(abAccountBillTo, request);
           Long addressMemberId = new Long(abAccountBillTo.getCustomerId());
	   AddressDataBean addressDataBean= null;
	   AddressListDataBean adListBean= new AddressListDataBean();
	   adListBean.setMemberId (addressMemberId);
	   DataBeanManager.activate(adListBean, request);
	   AddressDataBean[] addressList= adListBean.getAddressList();
	   
	   // For each ship-to entry, the loop searches the address book for the first address whose
	   // nickname equals element 1 exactly. An entry with no match leaves addressId null and is
	   // skipped without writing anything.
	   for ( int i = 0; i < shipToAddressTC1.getShippingAddress().size(); i++ ){
			Vector shipVector= shipToAddressTC1.getShippingAddress(i);
			String addressId= null;
			for (int j=0; j<addressList.length; j++){
				if (addressList[j].getNickName().equals((String)shipVector.elementAt(1))) {
				addressId = addressList[j].getAddressId();
				break;
				}
			}
			if (addressId!=null) {
		                AddressDataBean addressDataBean1= new AddressDataBean();
				addressDataBean1.setAddressId(addressId);
				// The matched address is loaded by its id through populate. Its nickname is
				// written first, and its fields are formatted below.
				addressDataBean1.populate();

// HTML //

      out.write("\r\n\r\n               &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(escapeHtml(addressDataBean1.getNickName()));
      out.write("</i><br>\r\n\r\n   ");


				String address1= addressDataBean1.getAddress1();
				String address2= addressDataBean1.getAddress2();
				String address3= addressDataBean1.getAddress3();
				String city= addressDataBean1.getCity();
				String state= addressDataBean1.getState();
				String country= addressDataBean1.getCountry();
				String zipCode= addressDataBean1.getZipCode();
				// Only address2, address3 and state are defaulted to empty strings. A null
				// address1, city, country or zipCode prints as the text null, because escapeHtml
				// passes its value through String.valueOf.
				if (address2 == null) 
					address2 = "";
				if (address3 == null) 
					address3 = "";
				if (state == null) 
					state = "";
				address1 = escapeHtml(address1);
				address2 = escapeHtml(address2);
				address3 = escapeHtml(address3);
				city = escapeHtml(city);
				state = escapeHtml(state);
				country = escapeHtml(country);
				zipCode = escapeHtml(zipCode);

// HTML //

      out.write("\r\n\r\n      ");



// The address line order depends on an exact match of Locale.toString(). For ja_JP, ko_KR, zh_CN
// and zh_TW, the country and postal code come first, then state and city with no separator between
// them, then the street lines.
if (jLocale.toString().equals("ja_JP") || jLocale.toString().equals("ko_KR") ||
	jLocale.toString().equals("zh_CN") || jLocale.toString().equals("zh_TW")) {

// HTML //

      out.write("\r\n\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(country);
      out.write("&nbsp;");
      out.print(zipCode);
      out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(state);
      out.print(city);
      out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(address1);
      out.write("&nbsp;");
      out.print(address2);
      out.write("&nbsp;");
      out.print(address3);
      out.write("</i><br><br>\r\n\r\n      ");


} else if (jLocale.toString().equals("fr_FR") || jLocale.toString().equals("de_DE")) {

// HTML //

      out.write("\r\n\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      // For fr_FR and de_DE, the street lines come first, then postal code and city, then the
      // state for de_DE only, then the country. Because the match is on the exact string, a locale
      // such as fr_CA falls through to the default order.
      out.print(address1);
      out.write("&nbsp;");
      out.print(address2);
      out.write("&nbsp;");
      out.print(address3);
      out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(zipCode);
      out.write("&nbsp;");
      out.print(city);
      out.write("</i><br>\r\n                  ");

      // Within this branch only the de_DE locale prints the state line; fr_FR goes straight from
      // the postal line to the country.
      if (jLocale.toString().equals("de_DE")) {

// HTML //

      out.write("\r\n                     &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(state);
      out.write("</i><br>\r\n                  ");


      }

// HTML //

      out.write("\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(country);
      out.write("&nbsp;</i><br><br>\r\n      ");


} else {

// HTML //

      out.write("\r\n\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      // The default order is street lines, then city, state and postal code on one line, then the
      // country.
      out.print(address1);
      out.write("&nbsp;");
      out.print(address2);
      out.write("&nbsp;");
      out.print(address3);
      out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(city);
      out.write("&nbsp;");
      out.print(state);
      out.write("&nbsp;");
      out.print(zipCode);
      out.write("</i> <br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
      out.print(country);
      out.write("&nbsp;</i><br><br>\r\n      ");


}


				


			}
		}	

	}	   

// HTML //

      out.write("\r\n");


		}
	   catch (Exception ex10) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n");




try {
  // The account is activated once more, this time only to read its remarks.
  AccountDataBean abBillTo = new AccountDataBean(new Long(accountUid), new Integer(langId));
  DataBeanManager.activate(abBillTo, request);


// HTML //

      out.write("\r\n\r\n  <h4>");
      out.print(ContractsRB.get("accountRemarksTitle"));
      out.write("</h4>\r\n   ");


// Remarks that are null or of length zero both produce the "not allowed" message. Any other text
// is written through UIUtil.toJavaScript and decodeNewLinesForHtml, the same way as the contact
// information.
if ( abBillTo.getAccountRemarks() == null ||  abBillTo.getAccountRemarks().length() == 0) {

// HTML //

      out.write("\r\n      ");
      out.print(ContractsRB.get("summaryAccountRemarksNotAllowed"));
      out.write("<br>\r\n   ");


}
else {

// HTML //

      out.write("\r\n      <i><script>document.writeln(decodeNewLinesForHtml('");
      out.print(UIUtil.toJavaScript(abBillTo.getAccountRemarks()));
      out.write("'))\r\n</script></i><br>\r\n   ");


}

// HTML //

      out.write("\r\n");


	   }
	   catch (Exception ex11) {

			// Do nothing.
			
	   }

// HTML //

      out.write("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

}

    } catch (Throwable t) {
      // A failure outside the per-panel try blocks ends up here. Such failures include storefront
      // activation and reading a label from a null resource table. Output still in the buffer is
      // discarded before handlePageException runs, but with autoflush on, anything already flushed
      // past the 8192-character buffer has already been sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both success and failure. It releases any tag handlers left on the stack, then
      // returns the page context to the factory that supplied it, if a factory was obtained.
      while (!_jspx_tagstack.empty()) {
        ((Tag)_jspx_tagstack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
