/*
 * Renders the payment terms-and-conditions panel of a contract or account notebook as an HTML page
 * with embedded JavaScript. The request's command context supplies the language, store and locale.
 * The request properties contractId, accountId and accountEdit decide whether existing payment
 * terms are read from PaymentTCDataBean and written out as a JavaScript array, or whether an empty
 * list is started. Browser-side functions then create, change and delete entries in that array and
 * keep it as ContractPaymentModel in the enclosing frame's model. The credit-line checkbox is
 * enabled only when the account already has a Credit policy and the page is not in account-edit
 * mode.
 */
package org.apache.jsp;

import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.contract.beans.PaymentTCDataBean;
import com.ibm.commerce.tools.contract.beans.PolicyListDataBean;
import com.ibm.commerce.tools.util.UIUtil;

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

/**
 * Servlet form of the payment list page; all of the page's work happens in _jspService, and the
 * only state kept between requests is the one-time init flag.
 */
public class _ContractPaymentList extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

     /**
      * Printed into the head element just before the stylesheet link.
      */
     static final String fHeader = new String(


		 "");

/**
 * Static, so one-time initialisation is shared by every instance; it is read and set through the
 * double-checked block at the top of _jspService.
 */
private static boolean _jspx_inited = false;

/**
 * Called at most once per class, from the guarded block in _jspService, before the first request
 * is handled.
 */
public final void _jspx_init() throws org.apache.jasper.runtime.JspException {

}

  /**
   * Builds the whole response in one pass: it reads the request context, loads beans, then writes
   * markup and script in document order, with server-side values placed inside JavaScript
   * literals.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {

    JspFactory factory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    // Holds tag handlers that the finally block pops and releases, so they are freed even when
    // rendering throws.
    Stack _jspx_iContextStack = new Stack();

    try {

	  	// Checked once without the lock for speed and again inside it, so that two concurrent
	  	// first requests do not both run _jspx_init.
	  	if (!_jspx_inited) {
			synchronized (this) {
				if (!_jspx_inited) {
					_jspx_init();
					_jspx_inited = true;
				}
			}
		}

factory = JspFactory.getDefaultFactory();
	  
	  
	  response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL and no session, with an 8192-byte buffer that flushes automatically when
      // full; the page context must be released in the finally block.
      pageContext = factory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

	// Static markup: a comment banner and the HTML 4.0 doctype, sent before any data lookup.
	out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Northwind Systems\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Northwind Systems 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Northwind Systems\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
	out.write("\r\n\r\n\r\n\r\n");

	// The page reports its policy type as "Payment"; this value is written into cpm.policyType in
	// each branch that builds the model.
	PolicyListDataBean	recs = new  PolicyListDataBean();
	String policyType = "Payment";
	
	out.write("\r\n\r\n");

	String languageId;
	Integer storeId;
	Locale locale;

	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");

	// Replaces the ISO-8859-1 content type set earlier, so the response is declared as UTF-8.
	response.setContentType("text/html;charset=UTF-8");

	out.write("\r\n");

// This header, the Expires header and Cache-Control together stop browsers and proxies from
// reusing a stale copy, because the list depends on the current model state.
response.setHeader("Pragma", "No-cache");

	out.write("\r\n");

// An Expires date of 0 is the epoch, so the page counts as already expired.
response.setDateHeader("Expires", 0);

	out.write("\r\n");

response.setHeader("Cache-Control", "no-cache");     // HTTP 1.1  

	out.write("\r\n");
	out.write("\r\n");
	out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Northwind Systems\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Northwind Systems 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Northwind Systems\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
	out.write("\r\n\r\n");

	// The command context comes from a request attribute. When it is absent, only the message is
	// printed and the entire page body in the else branch is skipped.
	com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");

	if (commandContext == null)
	{
		out.println("CommandContext is null");
	}
	else
	{
		// The language id is kept as a string and parsed back to Integer for each data bean
		// constructor below.
		languageId = commandContext.getLanguageId().toString();
		storeId = commandContext.getStoreId();
		locale = commandContext.getLocale();
		commandContext.getUserId();

		// The store bean is keyed by the command context's store id and has to be activated before
		// its getters are called.
		StoreEntityDataBean store = new StoreEntityDataBean();
		store.setDataBeanKeyStoreEntityId(storeId.toString());

		com.ibm.commerce.beans.DataBeanManager.activate(store, request);

		store.getMemberId().toString();
		store.getIdentifier().toString();

		//get resource bundle
		java.util.Hashtable resources = (java.util.Hashtable) com.ibm.commerce.tools.util.ResourceDirectory.lookup("contract.contractRB", locale);
		if (resources == null)
		{
			out.println("Contracts resources bundle is null");
		}

		//get contract id if there is one
		boolean theresAContractId = false;
		boolean theresAAccountId = false;
		boolean theresAEditAccount = false;
		String contractId = null;
		String accountId = null;
		// Each request property is read in its own try, so a missing or unreadable value leaves
		// only that flag at its default of false and the page goes on.
		try
		{
			contractId = commandContext.getRequestProperties().getString("contractId");
			// An empty contractId counts as absent, so contractId= with no value behaves like a
			// request for a new contract.
			if (contractId != null && contractId.length() > 0)
			{
				theresAContractId = true;
			}
		}
		catch (Exception e)
		{
		}

		try
		{
			accountId = commandContext.getRequestProperties().getString("accountId");
			if (accountId != null && accountId.length() > 0)
			{
				theresAAccountId = true;
			}
		}
		catch (Exception e)
		{
		}

		try
		{
			// A missing or non-boolean accountEdit leaves theresAEditAccount false.
			theresAEditAccount = commandContext.getRequestProperties().getBoolean("accountEdit");
		}
		catch (Exception e)
		{
		}


	out.write("\r\n\r\n\r\n");
	out.write("\r\n\r\n");

	// Both parameters are required. A missing or non-numeric value throws NumberFormatException,
	// which the outer catch sends to the page exception handler. listSize is later written into
	// the list script.
	int startIndex = Integer.parseInt( request.getParameter("startindex") );
	int listSize = Integer.parseInt( request.getParameter("listsize") );

	
	//keep the credit line checkbox disabled unless the account has a 'Credit' policy
		boolean disableCredlineUpdate = true;
		try
		{
			// Built from accountId even when a contract id is present. A null or non-numeric
			// accountId throws in the Long constructor and the catch keeps the checkbox disabled.
			PaymentTCDataBean tempTC = new PaymentTCDataBean(new Long(accountId), new Integer(languageId) );
			com.ibm.commerce.beans.DataBeanManager.activate(tempTC, request);
			String[]	tempPolicyName = tempTC.getPolicyName();
			
			for (int i=0; i<tempPolicyName.length; i++)
			{
				// The comparison is exact and case-sensitive: only a policy name equal to "Credit"
				// enables the checkbox.
				if (tempPolicyName[i].equals("Credit"))
				{
					disableCredlineUpdate = false;
					break;
				}
			}
		}
		catch (Exception e)
		{
			//just leave disableCredlineUpdate to be true
		}

		// Account-edit mode overrides the policy check, so in that mode the checkbox is always
		// disabled.
		if (theresAEditAccount ) disableCredlineUpdate = true;

		
	out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
	out.print( fHeader );
	out.write("\r\n<link rel=\"stylesheet\" href=\"");
	out.print(com.ibm.commerce.tools.util.UIUtil.getCSSFile(locale));
	out.write("\" type=\"text/css\">\r\n<title>");
	// The title is HTML-escaped, while the later out.print calls that go into script string
	// literals use JavaScript escaping instead.
	out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String)resources.get("contractPaymentTitle")));
	// createPayment saves the notebook model, the common data model and the checkbox state, marks
	// notebookPayment as the panel to return to, and then opens the payment dialog with the
	// account and contract ids in its URL.
	out.write("</title>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Payment.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n//Declare variables to be used throughout the entire page\r\n\r\nvar paymentList;\r\nvar numberOfPayment = 0;\r\n\r\nfunction getResultsize ()\r\n{\r\n\treturn numberOfPayment;\r\n}\r\n\r\n\r\nfunction showXML()\r\n{\r\n  var cpm = parent.parent.get(\"ContractPaymentModel\", null);\r\n  var o = convertLocalModelToPayment(cpm);\r\n  if (o!=null)\r\n  {\r\n    alertDialog(convertToXML(o));\r\n  }\r\n  else\r\n  {\r\n    alertDialog(\"no payment tcs\");\r\n  }\r\n}\r\n\r\nfunction createPayment ()\r\n{\r\n  var url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractPaymentDialog&accountId=");
	// When no accountId was given, JspWriter prints the text null, so the dialog URL carries
	// accountId=null.
	out.print(accountId == null ? null : UIUtil.toJavaScript(accountId));
	out.write("&contractId=");
	out.print(contractId == null ? null : UIUtil.toJavaScript(contractId));
	out.write("\";\r\n\t//top.saveModel(Object data);\r\n\ttop.saveModel(parent.parent.model);\r\n\r\n\tvar ccdm = parent.parent.get(\"ContractCommonDataModel\",null);\r\n\tif (ccdm != null)\r\n\t{\r\n\t  top.saveData(ccdm, \"CCDM\");\r\n\t}\r\n\r\n  savePanelData();\r\n\t//top.saveData(Object data, String slotName);\r\n\r\n\t//top.setReturningPanel(String panelName);\r\n\ttop.setReturningPanel(\"notebookPayment\");\r\n\r\n\tif(top.setContent)\r\n\t{\r\n\t  top.setContent(\"");
	out.print(UIUtil.toJavaScript((String)resources.get("contractPaymentDialogAddTitle")));
	out.write("\", url, true);\r\n\t}\r\n\telse\r\n\t{\r\n\t  alertDialog(\"parent.parent.location.replace(url);\");\r\n\t  //parent.parent.location.replace(url);\r\n\t}\r\n}\r\n\r\nfunction changePOById(checked)\r\n{\r\n\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractPaymentDialog&accountId=");
	out.print(accountId == null ? null : UIUtil.toJavaScript(accountId));
	out.write("&contractId=");
	out.print(contractId == null ? null : UIUtil.toJavaScript(contractId));
	// changePOById receives a comma-separated string and uses only its first element as the row
	// index into paymentList, then stores that row as changeRow for the dialog.
	out.write("\";\r\n\tif (checked.length > 0)\r\n\t{\r\n\t\tvar parms = checked.split(',');\r\n\t\tvar rowNum = parms[0];\r\n\r\n  \tvar ccdm = parent.parent.get(\"ContractCommonDataModel\",null);\r\n  \tif (ccdm != null)\r\n  \t{\r\n  \t  top.saveData(ccdm, \"CCDM\");\r\n  \t}\r\n  \tsavePanelData();\r\n\r\n  \tvar changeRow = new Object();\r\n  \tchangeRow = paymentList[rowNum];\r\n    top.saveData(changeRow, \"changeRow\");\r\n    top.saveModel(parent.parent.model);\r\n  \ttop.setReturningPanel(\"notebookPayment\");\r\n    if(top.setContent)\r\n  \t{\r\n  \t  top.setContent(\"");
	out.print(UIUtil.toJavaScript((String)resources.get("contractPaymentDialogChangeTitle")));
	out.write("\", url, true);\r\n  \t}\r\n  \telse\r\n  \t{\r\n  \t  alertDialog(\"parent.parent.location.replace(url);\");\r\n  \t//parent.parent.location.replace(url);\r\n  \t}\r\n  }\r\n}\r\n\r\n\r\nfunction updatePayment ()\r\n{\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractPaymentDialog&accountId=");
	out.print(accountId == null ? null : UIUtil.toJavaScript(accountId));
	out.write("&contractId=");
	out.print(contractId == null ? null : UIUtil.toJavaScript(contractId));
	// updatePayment does the same as changePOById, but it takes the row from the parent frame's
	// checked selection; with nothing checked it does nothing.
	out.write("\";\r\n\tvar ccdm = parent.parent.get(\"ContractCommonDataModel\",null);\r\n\tif (ccdm != null)\r\n\t{\r\n\t  top.saveData(ccdm, \"CCDM\");\r\n\t}\r\n\tsavePanelData();\r\n\tvar rowNum = parent.getChecked();\r\n\tif (rowNum != null)\r\n\t{\r\n\t\tvar changeRow = new Object();\r\n\t\tchangeRow = paymentList[rowNum];\r\n    top.saveData(changeRow, \"changeRow\");\r\n\t\ttop.saveModel(parent.parent.model);\r\n\t  top.setReturningPanel(\"notebookPayment\");\r\n    if(top.setContent)\r\n\t  {\r\n\t    top.setContent(\"");
	out.print(UIUtil.toJavaScript((String)resources.get("contractPaymentDialogChangeTitle")));
	out.write("\", url, true);\r\n\t  }\r\n\t  else\r\n\t  {\r\n\t    alertDialog(\"parent.parent.location.replace(url);\");\r\n\t  //parent.parent.location.replace(url);\r\n\t  }\r\n\t}\r\n}\r\n\r\nfunction deletePayment ()\r\n{\r\n  if (confirmDialog(\"");
	out.print(UIUtil.toJavaScript((String)resources.get("contractPaymentFormDeleteConfirmation")));
	// deletePayment marks every checked row as deleted and then rebuilds paymentList in one of two
	// ways, depending on whether the page is editing existing terms.
	out.write("\"))\r\n  {\r\n    var rowNum = new String(parent.getChecked());\r\n    var items = rowNum.split(\",\");\r\n    //items.sort();\r\n    for (var i=0; i<items.length; i++)\r\n    {\r\n      paymentList[items[i]].deleted=true;\r\n    }\r\n\r\n\r\n    var newPaymentList= new Array();\r\n    var j=0;\r\n\r\n    if (");
	// The three server flags are printed as true or false, so the browser test matches the server
	// test that chose how the list was loaded. For example, with no contractId, accountEdit true
	// and accountId present, the script reads false == true || (true == true && true == true),
	// which selects the update branch.
	out.print(theresAContractId);
	out.write(" == true || (");
	out.print(theresAEditAccount);
	out.write(" == true && ");
	out.print(theresAAccountId);
	// In update mode, rows that were loaded from the database or updated are kept with action
	// "delete" so the deletion can be sent to the server, while rows added in this session are
	// dropped. In a new contract every deleted row is simply removed. The result is written back
	// to the model and the panel is reloaded.
	out.write(" == true) )\r\n    {\r\n      //updating a contract: if it is old TC, set action = delete\r\n\r\n      for (var i=0; i<paymentList.length; i++)\r\n      {\r\n        if (paymentList[i].deleted)\r\n        {\r\n          if (paymentList[i].action==\"noaction\")\r\n          {\r\n            //load -> delete : set action=delete and keep it\r\n            paymentList[i].action=\"delete\";\r\n            newPaymentList[j]=paymentList[i];\r\n            j++;\r\n          }\r\n          else if (paymentList[i].action==\"new\")\r\n          {\r\n            //new tc, we can delete it from model\r\n            //so do nothing\r\n          }\r\n          else\r\n          {\r\n            //catch \"update\" and \"delete\" TCs\r\n            //just keep it\r\n            newPaymentList[j]=paymentList[i];\r\n            newPaymentList[j].action=\"delete\";\r\n            j++;\r\n          }\r\n        }\r\n        else\r\n        {\r\n          //catch no deleted TCs\r\n          newPaymentList[j]=paymentList[i];\r\n          j++;\r\n        }\r\n      }\r\n    }\r\n    else\r\n    {\r\n      //new contract: erase deleted TCs from the model\r\n      var j=0;\r\n      for (var i=0; i<paymentList.length; i++)\r\n      {\r\n        if (!paymentList[i].deleted)\r\n        {\r\n          newPaymentList[j]=paymentList[i];\r\n          j++;\r\n        }\r\n      }\r\n    }\r\n\r\n    paymentList=newPaymentList;\r\n    var cpm = new ContractPaymentModel();\r\n    cpm.paymentMethod=paymentList;\r\n    cpm.policyType=\"");
	out.print(policyType);
	out.write("\";\r\n    //cpm.ifUpdateContract = ");
	out.print(theresAContractId);
	// loadPanelData uses the ContractPaymentModelLoaded flag to tell a first visit, which builds
	// the list from server data, from a return visit, which reuses the saved model and merges any
	// result coming back from the dialog.
	out.write(";\r\n \t\twith (document.AllowCreditLineForm)\r\n\t\t{\r\n\t\t  cpm.allowCredit=AllowCreditLine.checked;\r\n\t\t}\r\n\r\n    parent.parent.put(\"ContractPaymentModel\", cpm);\r\n\r\n    var url=\"notebookPayment\";\r\n    parent.parent.gotoPanel(url);\r\n    //parent.parent.location.reload();\r\n  }\r\n}\r\n\r\nfunction addRowNumbers ()\r\n{\r\n\tfor (var i=0; i<paymentList.length; i++)\r\n\t{\r\n\t\tpaymentList[i].rowNum = i;\r\n\t\tpaymentList[i].deleted = false;\r\n\t}\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n  //alertDialog ('Payment TC: savePanelData');\r\n  if (parent.parent.get)\r\n  {\r\n    var o = parent.parent.get(\"ContractPaymentModel\", null);\r\n    if (o != null)\r\n    {\r\n \t\t\twith (document.AllowCreditLineForm)\r\n \t\t\t{\r\n \t\t\t  o.allowCredit=AllowCreditLine.checked;\r\n \t\t\t  //alert(o.allowCredit);\r\n \t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\n\r\nfunction onLoad()\r\n{\r\n\tparent.loadFrames();\r\n\tif (parent.parent.setContentFrameLoaded)\r\n\t{\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\nfunction loadPanelData ()\r\n{\r\n  if (!parent.parent.get)\r\n  {\r\n    alertDialog('No model found!');\r\n    return;\r\n  }\r\n\r\n  //set creditLineAllowed\r\n  var gm=parent.parent.get(\"ContractGeneralModel\",null);\r\n  if (gm!=null)\r\n  {\r\n    with (document.AllowCreditLineForm)\r\n    {\r\n      AllowCreditLine.checked=gm.creditLineAllowed;\r\n      //alert(gm.creditLineAllowed);\r\n    }\r\n  }\r\n\tvar hereBefore = parent.parent.get(\"ContractPaymentModelLoaded\", null);\r\n\r\n\t//alertDialog(hereBefore);\r\n\tif (hereBefore)\r\n\t{\r\n\t\t// have been to this page before - load from the model\r\n\t\t//alertDialog(\"have been here before, load data from the model\");\r\n\t\tvar cpm = parent.parent.get(\"ContractPaymentModel\", null);\r\n\t\tif (cpm != null)\r\n\t\t{\r\n\t\t\t// load data to list from parent javascript object\r\n\t\t\tpaymentList = cpm.paymentMethod;\r\n\t\t\t//for(var yu=0; yu<cpm.paymentMethod.length;yu++)\r\n\t\t\t  //alert(cpm.paymentMethod[yu].storeIdentity);\r\n \t\t\t/*\r\n \t\t\twith (document.AllowCreditLineForm)\r\n \t\t\t{\r\n  \t\t\tAllowCreditLine.checked=cpm.allowCredit;\r\n  \t\t\tAllowCreditLine.disabled=");
	out.print(disableCredlineUpdate);
	// On return from the dialog, a newPaymentTC with no changeRow is appended to the list. With a
	// changeRow it replaces the row at changeRow.rowNum. Both slots are then cleared so that the
	// result is merged only once.
	out.write(";\r\n  \t\t}*/\r\n\t\t}\r\n\r\n\t \t//check see if we go back from 'New' or 'update' panel.\r\n\t \tvar newPaymentTC=top.getData(\"newPaymentTC\");\r\n\t \tvar changeRow=top.getData(\"changeRow\",0);\r\n\t \tif (newPaymentTC != null)\r\n    {\r\n      if (changeRow ==null)\r\n      {\r\n        //alertDialog(\"Go back from 'new' dialog.\");\r\n        paymentList[paymentList.length] = newPaymentTC;\r\n      }\r\n      else\r\n      {\r\n        //alertDialog(\"Go back from 'change' dialog.\");\r\n        paymentList[changeRow.rowNum]=newPaymentTC;\r\n\r\n        //clear saved changeRow\r\n        //alertDialog (\"clear changeRow\");\r\n        top.saveData(null,\"changeRow\");\r\n      }\r\n\r\n      //clear saved new payment TC\r\n      top.saveData(null,\"newPaymentTC\");\r\n    }\r\n  }\r\n\telse\r\n\t{\r\n\t\t// this is the first time on this page\r\n\t\t// create the model\r\n\r\n\t\tvar cpm = new ContractPaymentModel();\r\n\r\n  \t// check if this is an update\r\n\r\n\t\tif (");
	out.print(theresAContractId);
	out.write(" == true || (");
	out.print(theresAEditAccount);
	out.write(" == true && ");
	out.print(theresAAccountId);
	out.write(" == true))\r\n\t\t{\r\n\t\t\t// load the data from the databean\r\n\r\n      paymentList = new Array();\r\n\r\n    ");

  int arrayIdx = 0;
  // Same condition as the browser-side test just emitted, so rows are written only inside the
  // script branch that expects them.
  if ( theresAContractId || ( theresAEditAccount && theresAAccountId ))
  {

  	PaymentTCDataBean	paymentTC = null;

  	String targetId = null;
  	// A contract id takes precedence: terms are loaded for the contract when one is given, and
  	// otherwise for the account being edited.
  	if ( theresAContractId )
  		targetId = contractId;
  	else
  		targetId = accountId;

  	try
  	{
		paymentTC  = new PaymentTCDataBean(new Long(targetId), new Integer(languageId) );
		MemberDataBean	saveMember = new MemberDataBean();
		MemberDataBean	accountMember = new MemberDataBean();
		// This is always built from accountId, even when loading by contract. Without an accountId
		// the construction fails inside the try below and is ignored like other account failures.
		AccountDataBean	account = null;
		String accountMemberId = "";
		// The account lookup has its own try, so a failure there leaves accountMember unactivated
		// while the payment terms are still listed.
		try
		{
			account = new AccountDataBean(new Long( accountId ), new Integer(languageId));
			com.ibm.commerce.beans.DataBeanManager.activate(account, request);
			accountMember.setId(account.getCustomerId());
			com.ibm.commerce.beans.DataBeanManager.activate(accountMember, request);
		}
		catch (Exception e)
		{
		}

		

		// If activating the terms bean fails, control jumps to the catch that writes the exception
		// text as a script comment, and no rows are emitted.
		com.ibm.commerce.beans.DataBeanManager.activate(paymentTC, request);

		// The getters return parallel arrays: index i in each one describes the same term. The
		// loop below is bounded by displayName.length and reads every other array at the same
		// index.
		String[] policyName = paymentTC.getPolicyName();
		String[] displayName = paymentTC.getDisplayName();
		String[] addrNickName = paymentTC.getAddrNickName();
		String[] addrMemberID = paymentTC.getAddrMemberID();
		String[] addrMemberDN = paymentTC.getAddrMemberDN();
		String[] addrMemberDNType = paymentTC.getAddrMemberDNType();
		String[] referenceNumber = paymentTC.getReferenceNumber();
		String[] storeMemberId = paymentTC.getStoreMemberId();
		String[] storeMemberDN = paymentTC.getStoreMemberDN();
		String[] storeMemberDNType = paymentTC.getStoreMemberDNType();
		String[] storeIdentity = paymentTC.getStoreIdentity();
		Hashtable[] attrs = paymentTC.getAttrs();

		for (int i = 0; i < displayName.length; i++)
		{
			//skip 'Credit' policy tcs
			if( !policyName[i].equals("Credit") )
			{
				
				// One MemberDataBean is reused for every row. A failed activation is ignored and
				// the row is still written.
				try
				{
					saveMember.setId(storeMemberId[i]);
					com.ibm.commerce.beans.DataBeanManager.activate(saveMember, request);
				}
				catch (Exception e)
				{
				}

				

	// Each non-Credit term becomes a JavaScript object with action "noaction", which marks it as
	// loaded from the database; deletePayment relies on this value to decide whether a deletion
	// has to be kept.
	out.write("\r\n\t\t\t\tvar index = paymentList.length;\r\n  \t\t\t    \tpaymentList[index] = new Object();\r\n  \t\t\t    \tpaymentList[index].action = \"noaction\";\r\n  \t\t\t    \tpaymentList[index].name = \"");
	out.print(UIUtil.toJavaScript(displayName[i]));
	out.write("\";\r\n  \t\t\t    \tpaymentList[index].paymentPolicy = \"");
	out.print(UIUtil.toJavaScript(policyName[i]));
	out.write("\";\r\n  \t\t\t    \tpaymentList[index].storeMemberId = \"");
	out.print(storeMemberId[i]);
	out.write("\";\r\n  \t\t\t    \t//paymentList[index].storeMemberDN = \"");
	out.print(UIUtil.toJavaScript(storeMemberDN[i]));
	out.write("\";\r\n  \t\t\t    \t//paymentList[index].storeMemberDNType = \"");
	out.print(storeMemberDNType[i]);
	// The store member's type, DN, group name and group owner fields are passed to the Member
	// constructor in that order.
	out.write("\";\r\n\r\n            \t\tpaymentList[index].storeMemberObj = new Member('");
	out.print(saveMember.getMemberType());
	out.write("',\r\n                                 '");
	out.print(UIUtil.toJavaScript(saveMember.getMemberDN()));
	out.write("',\r\n                                 '");
	out.print(UIUtil.toJavaScript(saveMember.getMemberGroupName()));
	out.write("',\r\n                                 '");
	out.print(saveMember.getMemberGroupOwnerMemberType());
	out.write("',\r\n                                 '");
	out.print(UIUtil.toJavaScript(saveMember.getMemberGroupOwnerMemberDN()));
	out.write("');\r\n\r\n  \t\t\t    \tpaymentList[index].storeIdentity = \"");
	out.print(UIUtil.toJavaScript(storeIdentity[i]));
	out.write("\";\r\n  \t\t\t    \tpaymentList[index].addressName =  \"");
	out.print(UIUtil.toJavaScript(addrNickName[i]));
	out.write("\";\r\n  \t\t\t    \tpaymentList[index].member_id =  \"");
	out.print(addrMemberID[i]);
	out.write("\";\r\n  \t\t\t    \t//paymentList[index].member_dn =  \"");
	out.print(UIUtil.toJavaScript(addrMemberDN[i]));
	// member_obj is built from the account's customer member, so every row carries the same value
	// for it.
	out.write("\";\r\n  \t\t\t    \tpaymentList[index].member_obj = new Member('");
	out.print(accountMember.getMemberType());
	out.write("',\r\n                                 '");
	out.print(UIUtil.toJavaScript(accountMember.getMemberDN()));
	out.write("',\r\n                                 '");
	out.print(UIUtil.toJavaScript(accountMember.getMemberGroupName()));
	out.write("',\r\n                                 '");
	out.print(accountMember.getMemberGroupOwnerMemberType());
	out.write("',\r\n                                 '");
	out.print(UIUtil.toJavaScript(accountMember.getMemberGroupOwnerMemberDN()));
	out.write("');\r\n\r\n  \t\t\t    \tpaymentList[index].member_dnType =  \"");
	out.print(addrMemberDNType[i]);
	out.write("\";\r\n  \t\t\t    \tpaymentList[index].referenceNumber =  \"");
	out.print(referenceNumber[i]);
	out.write("\";\r\n  \t\t\t    \tpaymentList[index].atts = new Array();\r\n\r\n  \t\t\t    ");

					  	// j numbers the attributes of the current term from 0. Hashtable
					  	// enumeration order is not defined, so the order of atts entries can vary
					  	// between runs.
					  	int j = 0;
					  	Enumeration keys = attrs[i].keys();
					  	while (keys.hasMoreElements())
					  	{
					    	String theKey = (String) keys.nextElement();

	out.write("\r\n  \t\t\t        \tpaymentList[index].atts[");
	out.print(j);
	out.write("] = new Object();\r\n  \t\t\t        \tpaymentList[index].atts[");
	out.print(j);
	out.write("].name = \"");
	out.print(UIUtil.toJavaScript(theKey));
	out.write("\";\r\n  \t\t\t        \tpaymentList[index].atts[");
	out.print(j);
	out.write("].value = \"");
	out.print(UIUtil.toJavaScript(attrs[i].get(theKey)));
	out.write("\";\r\n  \t\t\t      ");

								j++;
					  	}

					}
				}
			}

			catch(Exception pme)
			{
				// The exception is written as a JavaScript line comment inside the script block,
				// so the page still renders, and the rows already written before the failure stay
				// in the list.
				out.println("// " + UIUtil.toJavaScript(pme.toString()));
			}
  }
			

	// Closes the load-from-database branch. allowCredit is taken from the general model's
	// creditLineAllowed when that model exists.
	out.write("\r\n\r\n      cpm.paymentMethod=paymentList;\r\n      cpm.policyType=\"");
	out.print(policyType);
	// A new contract or account starts with an empty list and allowCredit set to false.
	out.write("\";\r\n      if (gm != null)\r\n\t      cpm.allowCredit=gm.creditLineAllowed;\r\n\t//cpm.ifUpdateContract = true;\r\n  \t} // end if found\r\n\telse\r\n\t{\r\n\t  // new contract/account\r\n      // initialize payment list (temp)\r\n\r\n      paymentList = new Array();\r\n\r\n      cpm.paymentMethod=paymentList;\r\n      cpm.policyType=\"");
	out.print(policyType);
	// Both first-visit branches and the return-visit branch meet here. The model is stored and
	// marked as loaded, and numberOfPayment becomes the array length, which also counts rows
	// marked delete.
	out.write("\";\r\n      cpm.allowCredit=false;\r\n      //paymentList=cpm.paymentMethod;\r\n\t}\r\n  } // end here before\r\n\r\n\t//Just in case\r\n\ttop.saveData(null,\"changeRow\");\r\n  parent.parent.put(\"ContractPaymentModel\", cpm);\r\n\tparent.parent.put(\"ContractPaymentModelLoaded\", true);\r\n\r\n  if (cpm == null)\r\n  {\r\n    //no rows have been entered yet\r\n\t\tnumberOfPayment = 0;\r\n  \tpaymentList = new Array();\r\n  \talertDialog(\"Fatal Error: No payment model found!\");\r\n\t}\r\n\telse\r\n\t{\r\n\t\t// find out how many rows have been saved\r\n\t\tnumberOfPayment = paymentList.length;\r\n\t}\r\n\r\n\twith (document.AllowCreditLineForm)\r\n \t{\r\n\t\tAllowCreditLine.disabled=");
	// The server-side decision becomes the checkbox's disabled state in the browser.
	out.print(disableCredlineUpdate);
	// setCreditLineAllowed copies the checkbox state into the general model each time it is
	// clicked, so leaving the panel keeps the choice.
	out.write(";\r\n\t}\r\n\taddRowNumbers();\r\n}\r\n\r\nfunction setCreditLineAllowed()\r\n{\r\n  var gm=parent.parent.get(\"ContractGeneralModel\",null);\r\n  if (gm!=null)\r\n  {\r\n    with (document.AllowCreditLineForm)\r\n    {\r\n      gm.creditLineAllowed=AllowCreditLine.checked;\r\n    }\r\n  }\r\n}\r\n//-->\r\n\r\n</script>\r\n</head>\r\n\r\n<!--BODY onload=\"onLoad();\" onUnLoad=\"savePanelData();\"-->\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n\r\n<h1>");
	out.print(resources.get("contractPaymentTitle"));
	out.write("</h1>\r\n\r\n<form NAME=\"AllowCreditLineForm\" id=\"AllowCreditLineForm\">\r\n<input type=checkbox name=AllowCreditLine onClick=\"setCreditLineAllowed()\" id=\"ContractPaymentList_FormInput_AllowCreditLine_In_AllowCreditLineForm_1\">");
	out.print(resources.get("contractPaymentAllowCreditLinePrompt"));
	// loadPanelData runs inline here, after the credit line form is written, because it reads and
	// sets document.AllowCreditLineForm.
	out.write("\r\n</form>\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n\r\n  loadPanelData();\r\n\r\n  //var totalitem = numberOfPayment;\r\n  //var list = ");
	out.print(listSize);
	out.write(";\r\n  //var remainder = totalitem % list;\r\n  //var pages = (remainder==0)?(totalitem / list)-(remainder / list) : (totalitem / list)-(remainder / list) +1;\r\n\r\n\r\n  //var pages = ((real_pages+totalitem)!=0 && totalitem<list) ? 1 : real_pages+1;\r\n\r\n\r\n  //var pages = (remainder < totalitem/2 ) ? Math.round(real_pages) + 1 : Math.round(real_pages);\r\n  //if(pages==0 && remainder!=0)\r\n  //{\r\n  //  pages=1;\r\n  //}\r\n  //parent.set_t_item(totalitem);\r\n  //parent.set_t_page(pages);\r\n  //parent.showControlPanel();\r\n//-->\r\n\r\n</script>\r\n<p>\r\n<form NAME=\"ContractPaymentForm\" id=\"ContractPaymentForm\">\r\n\r\n");
	// The comm tag helpers return HTML strings for the list table, its heading row with a check
	// column and one name column, and the row end.
	out.print(comm.startDlistTable((String)resources.get("contractPaymentTitle")));
	out.write("\r\n");
	out.print(comm.startDlistRowHeading());
	out.write("\r\n");
	out.print(comm.addDlistCheckHeading());
	out.write("\r\n");
	out.print(comm.addDlistColumnHeading((String)resources.get("contractPaymentListNameColumn"), null, false));
	out.write("\r\n");
	out.print(comm.endDlistRow());
	out.write("\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n  //var startIndex = ");
	out.print(startIndex);
	// The client always starts at row 0, and endIndex is finally set to numberOfPayment, so every
	// row is visited regardless of listSize.
	out.write(";\r\n  var startIndex = 0;\r\n  var listSize = ");
	out.print(listSize);
	// Rows whose action is "delete" are hidden, and the rest alternate between list_row1 and
	// list_row2. With three rows where the second is marked delete, rows 0 and 2 are shown as
	// list_row1 and list_row2, and their checkbox values stay 0 and 2 so that getChecked indexes
	// paymentList directly.
	out.write(";\r\n  var endIndex = startIndex + listSize;\r\n  var j = 0;\r\n  if (endIndex > numberOfPayment)\r\n  {\r\n\t  endIndex = numberOfPayment;\r\n  }\r\n  endIndex = numberOfPayment\r\n  for (var i=startIndex; i<endIndex; i++)\r\n  {\r\n    //alert(paymentList[i].action);\r\n\t  if (paymentList[i].action != \"delete\" )\r\n  \t{\r\n  \t  if (j == 0)\r\n  \t  {\r\n  \t\t  document.writeln('<TR CLASS=\"list_row1\">');\r\n  \t\t  j = 1;\r\n  \t  }\r\n  \t  else\r\n  \t  {\r\n  \t\t  document.writeln('<TR CLASS=\"list_row2\">');\r\n  \t\t  j = 0;\r\n  \t  }\r\n    \taddDlistCheck(i, \"none\" );\r\n    \taddDlistColumn(paymentList[i].name, \"javascript: changePOById('\" + i +\"')\");\r\n\r\n    \tdocument.writeln('</TR>');\r\n    }\r\n  }\r\n//-->\r\n\r\n</script>\r\n\r\n");
	out.print(comm.endDlistTable());
	// The empty message appears only when numberOfPayment is 0; a list that holds only rows marked
	// delete shows an empty table without the message.
	out.write("\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nif (numberOfPayment == 0)\r\n{\r\n\tdocument.writeln('<br>');\r\n\tdocument.writeln('");
	out.print(UIUtil.toJavaScript((String)resources.get("contractPaymentListEmpty")));
	// After the list is drawn, the parent frame is told that loading has finished and how many
	// results there are, and the button frame is moved into line.
	out.write("');\r\n}\r\n//-->\r\n\r\n</script>\r\n\r\n</form>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n  parent.afterLoads();\r\n  parent.setResultssize(getResultsize());\r\n  //adjust button frame position to line up it with base frame\r\n  parent.setButtonPos('0px','81px');\r\n//-->\r\n\r\n</script>\r\n\r\n</body>\r\n\r\n</html>\r\n");

}

  } catch(Throwable t) {
  	// Restores the original writer, discards any buffered partial page and hands the throwable to
  	// the page context's error handling.
  	out = _jspx_out;
  	if (out != null && out.getBufferSize() != 0)
  		out.clearBuffer();
  	if (pageContext != null) pageContext.handlePageException(t);
  } finally {
  	// Runs on success and on failure, so every pushed tag handler is released.
  	while (!_jspx_iContextStack.empty()) {
  		((javax.servlet.jsp.tagext.Tag)_jspx_iContextStack.pop()).release();
  	}
  	// Returns the page context to the factory. The factory is null only if the failure happened
  	// before it was obtained.
  	if (factory != null) factory.releasePageContext(pageContext);
  	}
  }
}
