/*
 * Renders a contract-tools panel listing return payment policies as checkboxes, together with
 * browser script that loads and saves the user's choices in a model held by the parent frame.
 * _jspService reads the CommandContext request attribute and activates data beans for the store,
 * the "ReturnPayment" policy list and the account's payment terms. When a contractId is given, it
 * also activates the contract's existing return terms and writes all of these values into the page
 * as JavaScript literals. Server-side flags such as creditEnabled and hasContractId are printed as
 * true/false literals that the script then tests. On load the script either restores earlier
 * checks from the parent's "ContractReturnPaymentModel" or creates that model. On save it records
 * a "noaction", "delete" or "new" action for each policy, compared against the terms already in
 * the contract.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.contract.beans.PaymentTCDataBean;
import com.ibm.commerce.tools.contract.beans.PolicyDataBean;
import com.ibm.commerce.tools.contract.beans.PolicyListDataBean;
import com.ibm.commerce.tools.contract.beans.ReturnTCDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * All request handling is in _jspService, which the HttpJspBase servlet lifecycle calls once per
 * request.
 */
public class _ContractReturnPaymentPanel extends HttpJspBase 
{
	/**
	 * Printed into the head section as is; while empty, it adds nothing to the markup.
	 */
	static final String fHeader = "";

	/**
	 * Records whether _jspx_init has run, so that the first request performs the one-time setup
	 * before any output.
	 */
	private static boolean _jspx_inited = false;

/**
 * One-time setup hook called from _jspService before the first response; its body is empty, so
 * setting the flag is its only effect.
 */
public final void _jspx_init() throws JspException {
}

 /**
  * Produces the whole page in one pass: headers, data bean lookups, script text and the form, with
  * server-side values spliced between fixed text fragments.
  */
 public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException

 {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;

try {
	// The unlocked test avoids taking the lock on every request; the repeated test inside the lock
	// stops a thread that waited from running the setup again once another thread has set the
	// flag.
	if (_jspx_inited == false) {
            synchronized (this) {
                if (_jspx_inited == false) {
                    _jspx_init();
                    _jspx_inited = true;
                }
            }
        }
 _jspxFactory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        // Arguments: no error page URL, no HTTP session for this page, an 8192-byte output buffer
        // and auto-flush on, so output stays uncommitted until the buffer fills.
        pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

      // Static comment banner and HTML doctype, sent before any of the page logic runs.
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n\r\n\r\n\r\n");

		// Replaces the ISO-8859-1 content type set above; this takes effect because nothing has
		// been committed yet, as the buffer holds far less than 8192 bytes at this point.
		response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");

		// disable client-side caching of this panel
		response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
		response.setDateHeader("Expires",0);
      out.write("\r\n");
		response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n\r\n");

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

    // Used both as the type filter for the policy list bean and as the policyType stored in the
    // browser model.
    String RETURN_PAYMENT_POLICY = "ReturnPayment";
	String language_id = "";
	Integer _storeId = null;
	boolean	hasContractId = false;
	String contractId = null;
	String accountId = null;
	boolean accountEdit = false;

	// Without this attribute the page writes only a short message and returns; the finally block
	// still releases the page context.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
		
	if (cmdContext == null){
		out.println("CommandContext is null");
		return;
	}

	// Kept as a string and converted back to Integer when the payment and return term beans are
	// built.
	language_id = cmdContext.getLanguageId().toString();
	_storeId = cmdContext.getStoreId();
	Locale jLocale = cmdContext.getLocale();
	cmdContext.getUserId();
	StoreEntityDataBean storeEntityDB = null;
	String jStoreDirectoryName = "";
	String jPolicyNumber = "";

	// The bean is keyed by the current store id, and activation fills its getters from the
	// request's data layer before the member id and identifier are read.
	storeEntityDB = new StoreEntityDataBean();
	storeEntityDB.setDataBeanKeyStoreEntityId(_storeId.toString());
	DataBeanManager.activate(storeEntityDB, request);
	jStoreDirectoryName = storeEntityDB.getMemberId().toString();
	jPolicyNumber = storeEntityDB.getIdentifier().toString();	

	// Contract resource bundle for the current locale
    Hashtable rbTable = (Hashtable) ResourceDirectory.lookup("contract.contractRB", jLocale);
	if (rbTable == null) {
		out.println("Contracts resources bundle is null");
	}

	// Each request property is read in its own try block, so an absent or unreadable value keeps
	// its default without skipping the reads that follow.
	try {
		contractId = cmdContext.getRequestProperties().getString("contractId");
		// An empty string counts as absent: contractId "" leaves hasContractId false, and the page
		// then behaves as if creating a new contract.
		if (contractId != null && contractId.length() > 0) {
			hasContractId = true;
		}
	}
	catch (Exception e) {
		// do nothing
	}

	try {
		accountId = cmdContext.getRequestProperties().getString("accountId");
		// A non-empty accountId marks this as an account edit.
		if (accountId != null && accountId.length() > 0) {
			accountEdit = true;
		}
	}
	catch (Exception e) {
		// do nothing
	}
	// The boolean property can also set accountEdit; neither source ever resets it to false once
	// set.
	try {
		if (cmdContext.getRequestProperties().getBoolean("accountEdit"))
			accountEdit = true;
	}
	catch (Exception e) {
		// do nothing
	}

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");
	// Each policy's name is compared with this value in the render loop to decide whether it is
	// the credit policy.
	String creditPolicyName = "Credit";
	// Starts true and becomes false only when the account's payment terms report at least one
	// policy name; the value is printed into the script in three places.
	boolean creditEnabled=true;
	PolicyDataBean[] returnPolicies = null;
	int returnPoliciesLength = 0;

	// Lists the policies of type "ReturnPayment"; a null list leaves the length at 0, so the
	// script shows the empty message instead of checkboxes.
	PolicyListDataBean returnPolicyListDataBean = new PolicyListDataBean();
	returnPolicyListDataBean.setPolicyType(RETURN_PAYMENT_POLICY);
	DataBeanManager.activate(returnPolicyListDataBean, request);
	returnPolicies = returnPolicyListDataBean.getPolicyList();

	if ( returnPolicies != null ) {
		returnPoliciesLength = returnPolicies.length;
	}

	// A missing or non-numeric accountId makes the Long constructor throw, and the catch keeps
	// creditEnabled true. For example, accountId null gives a NumberFormatException, so credit
	// stays enabled.
	try {
		Long accountIdLong = new Long(accountId);
      	Integer langIdInt = new Integer(language_id);
		PaymentTCDataBean paymentTCDataBean = new PaymentTCDataBean(accountIdLong, langIdInt);
		DataBeanManager.activate(paymentTCDataBean, request);
		// Example: payment terms with one policy name give length 1 > 0, so creditEnabled becomes
		// false; zero names leave it true.
		if ( paymentTCDataBean.getPolicyName().length > 0 ){
		   creditEnabled=false;
		}
	} catch (Exception e) {
		// do nothing
	}

      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print(fHeader);
      out.write("\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n\r\n<title>");
      // Localized panel title taken from the contract resource table.
      out.print( rbTable.get("contractReturnPaymentPanelPrompt") );
      // Starts the page script: shared state plus loadPanelData. On a repeat visit, loadPanelData
      // re-checks boxes from stored model entries whose action is not "delete". It uses the
      // single-value helper when there is one policy and the multi-value helper otherwise, because
      // one same-named checkbox is a lone element in the form rather than a collection.
      out.write("</title>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Return.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nvar formElementChanged = false;\r\nvar returnPaymentPolicyData = new Array();\r\nvar accountHasCredit = true;\r\nvar policyHasCredit = true;\r\n\r\nfunction loadPanelData () {\r\n\twith (document.returnPaymentForm) {\r\n\t\tif (parent.setContentFrameLoaded) {\r\n\t\t\tparent.setContentFrameLoaded(true);\r\n\t\t}\r\n\t\tif (parent.get) {\r\n\t\t\tvar hereBefore = parent.get(\"ContractReturnPaymentModelLoaded\", null);\r\n\t\t\tif (hereBefore != null) {\r\n\t\t\t\t// have been to this page before - load from the model\r\n\t\t\t\tvar o = parent.get(\"ContractReturnPaymentModel\", null);\r\n\t\t\t\tif (o != null) {\r\n\t\t\t\t\tfor (var i=0; i<o.returnPaymentPolicy.length; i++) {\r\n\t\t\t\t\t\tif (o.returnPaymentPolicy[i].action != \"delete\") {\r\n\t\t\t\t\t\t\tif (returnPaymentPolicyData.length == 1) {\r\n\t\t\t\t\t\t\t\tloadCheckValue(ReturnPaymentPolicy, o.returnPaymentPolicy[i].returnPaymentPolicy);\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\telse if (returnPaymentPolicyData.length > 1) {\r\n\t\t\t\t\t\t\t\tloadCheckValues(ReturnPaymentPolicy, o.returnPaymentPolicy[i].returnPaymentPolicy);\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\t//make sure that if you have a checkmark in the Credit checkbox that the checkbox is not disabled\r\n\t\t\t\t\t//even if a credit line doesn't exist\r\n\t\t\t\t\tfor (var i=0; i<o.returnPaymentPolicy.length; i++) {\r\n\t\t\t\t\t\tif(");
      // Printed as a bare true or false, so the emitted test reads, for example, "if(true &&
      // ReturnPaymentPolicy[i].value == \"Credit\")".
      out.print(creditEnabled);
      // First-visit path: a new model is created with the policy data and type, and a flag is
      // stored so later loads take the restore path.
      out.write(" && ReturnPaymentPolicy[i].value == \"Credit\"){\r\n\t\t\t\t\t\t\tif(ReturnPaymentPolicy[i].checked == true){\r\n\t\t\t\t\t\t\t\tReturnPaymentPolicy[i].disabled = false;\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\t//end of credit line section\r\n\t\t\t\t\t\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\t// this is the first time on this page\r\n\t\t\t\t// create the model\r\n\t\t\t\tvar crm = new ContractReturnPaymentModel();\r\n\t\t\t\tcrm.paymentPolicyList = returnPaymentPolicyData;\r\n\t\t\t\tcrm.policyType = \"");
      out.print(RETURN_PAYMENT_POLICY);
      out.write("\";\r\n\t\t\t\tparent.put(\"ContractReturnPaymentModel\", crm);\r\n\t\t\t\tparent.put(\"ContractReturnPaymentModelLoaded\", true);\r\n\r\n\t\t\t\t// check if this is an update\r\n\t\t\t\tif (");
      // Printed as a literal; true means an existing contract is being updated, so its stored
      // return terms are loaded below.
      out.print(hasContractId);
      out.write(" == true) {\r\n\t\t\t\t\t// save data in contract to keep track of update on this page\r\n\t\t\t\t\tvar crpmic = new ContractReturnPaymentModel();\r\n\t\t\t\t\tcrpmic.returnPaymentPolicy = new Array();\r\n\r\n\t\t\t\t\t// load the data from the returns TC databean\r\n");

					// Runs on the server, so the terms are read from the contract once per request
					// and emitted as script statements; a non-numeric contractId makes the Long
					// constructor throw into the outer catch.
					if (hasContractId) {
							ReturnTCDataBean returnTCDataBean = new ReturnTCDataBean(new Long(contractId), new Integer(language_id));
							DataBeanManager.activate(returnTCDataBean, request);
							// The two arrays are read in parallel by index i, with the loop bound
							// taken from the reference numbers.
							String[] returnPaymentReferenceNumbers = returnTCDataBean.getReturnPaymentReferenceNumbers();
							String[] returnPaymentPolicies = returnTCDataBean.getReturnPaymentPolicies();
							// When there are no reference numbers, no term statements are emitted
							// and the credit re-enable loop below is also omitted.
							if (returnPaymentReferenceNumbers != null) {
								for (int i=0; i<returnPaymentReferenceNumbers.length; i++) {

      // For each stored term, the emitted script checks the matching box and appends a
      // ContractReturnPaymentTC with the reference number, an empty action and the policy name to
      // crpmic; savePanelData later compares against this record.
      out.write("\r\n\t\t\t\t\tif (returnPaymentPolicyData.length == 1) {\r\n\t\t\t\t\t\tloadCheckValue(ReturnPaymentPolicy, \"");
      // Values are passed through UIUtil.toJavaScript because they are placed inside double-quoted
      // JavaScript string literals.
      out.print(UIUtil.toJavaScript(returnPaymentPolicies[i]));
      out.write("\");\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse if (returnPaymentPolicyData.length > 1) {\r\n\t\t\t\t\t\tloadCheckValues(ReturnPaymentPolicy, \"");
      out.print(UIUtil.toJavaScript(returnPaymentPolicies[i]));
      out.write("\");\r\n\t\t\t\t\t}\r\n\t\t\t\t\t\r\n\r\n\t\t\t\t\tcrpmic.returnPaymentPolicy[crpmic.returnPaymentPolicy.length] = new ContractReturnPaymentTC(\"");
      out.print(UIUtil.toJavaScript(returnPaymentReferenceNumbers[i]));
      out.write("\", \"\", \"");
      out.print(UIUtil.toJavaScript(returnPaymentPolicies[i]));
      out.write("\");\r\n");
								}

      // Emitted once after the term loop: when creditEnabled is true, a Credit box that the
      // contract already had checked is re-enabled, since such boxes are rendered disabled.
      out.write("\t\t\t\r\n\t\t\t//make sure that if you have a checkmark in the Credit checkbox that the checkbox is not disabled\r\n\t\t\t//even if a credit line doesn't exist\r\n\t\t\tfor (var k=0; k<ReturnPaymentPolicy.length; k++) {\r\n\t\t\t\t\tif(");
      out.print(creditEnabled);
      out.write(" && ReturnPaymentPolicy[k].value == \"Credit\" && ReturnPaymentPolicy[k].checked == true){\r\n\t\t\t\t\t\tReturnPaymentPolicy[k].disabled = false;\r\n\t\t\t\t\t}\t\t\t\r\n\t\t\t}\r\n");

							}
					}

      // Stores crpmic only when the contract had terms. savePanelData then compares the page with
      // them. Example: the contract holds Credit, Check and Gift, and the page shows Credit
      // checked, Check unchecked and Cash checked. The result is Credit noaction, Check delete,
      // Cash new, and Gift delete because it is not on the page. Without stored terms, each
      // checked box simply becomes "new", indexed consecutively.
      out.write("\r\n\t\t\t\t\tif (crpmic.returnPaymentPolicy.length > 0) {\r\n\t\t\t\t\t\tparent.put(\"ContractReturnPaymentModelInContract\", crpmic);\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\t// handle error messages back from the validate page\r\n\t\t\t// no error to handle for this page\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction savePanelData () {\r\n\twith (document.returnPaymentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"ContractReturnPaymentModel\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tvar tcInContract = parent.get(\"ContractReturnPaymentModelInContract\", null);\r\n\t\t\t\tvar actionFlag = false;\r\n\t\t\t\to.returnPaymentPolicy = new Array();\r\n\r\n\t\t\t\t// if this is an update, check entries already in contract, and apply appropriate actions to each one\r\n\t\t\t\t// else, loop through each checked policy and add to model\r\n\t\t\t\tif ((tcInContract != null) && (tcInContract.returnPaymentPolicy != null)) {\r\n\t\t\t\t\t// check if there is only one checkbox on this page\r\n\t\t\t\t\tif (returnPaymentPolicyData.length == 1) {\r\n\t\t\t\t\t\t// 4 possible actions:\r\n\t\t\t\t\t\t// loop through each entries in contract\r\n\t\t\t\t\t\t// 1. if it exists on this page, and checked, no action\r\n\t\t\t\t\t\t// 2. if it exists on this page, and not checked, delete\r\n\t\t\t\t\t\t// 3. if it does not exist on this page, delete\r\n\t\t\t\t\t\t// if entry is found on this page that does not exist in contract after the loop\r\n\t\t\t\t\t\t// 4. if it is checked, add new\r\n\t\t\t\t\t\tfor (var i=0; i<tcInContract.returnPaymentPolicy.length; i++) {\r\n\t\t\t\t\t\t\tactionFlag = true;\r\n\t\t\t\t\t\t\tif (ReturnPaymentPolicy.value == tcInContract.returnPaymentPolicy[i].returnPaymentPolicy) {\r\n\t\t\t\t\t\t\t\tif (ReturnPaymentPolicy.checked) {\r\n\t\t\t\t\t\t\t\t\t// ***** action 1 *****\r\n\t\t\t\t\t\t\t\t\to.returnPaymentPolicy[o.returnPaymentPolicy.length] = new ContractReturnPaymentTC(tcInContract.returnPaymentPolicy[i].referenceNumber, \"noaction\", tcInContract.returnPaymentPolicy[i].returnPaymentPolicy);\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t\telse {\r\n\t\t\t\t\t\t\t\t\t// ***** action 2 *****\r\n\t\t\t\t\t\t\t\t\to.returnPaymentPolicy[o.returnPaymentPolicy.length] = new ContractReturnPaymentTC(tcInContract.returnPaymentPolicy[i].referenceNumber, \"delete\", tcInContract.returnPaymentPolicy[i].returnPaymentPolicy);\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\telse {\r\n\t\t\t\t\t\t\t\t// ***** action 3 *****\r\n\t\t\t\t\t\t\t\to.returnPaymentPolicy[o.returnPaymentPolicy.length] = new ContractReturnPaymentTC(tcInContract.returnPaymentPolicy[i].referenceNumber, \"delete\", tcInContract.returnPaymentPolicy[i].returnPaymentPolicy);\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\tif (!actionFlag) {\r\n\t\t\t\t\t\t\tif (ReturnPaymentPolicy.checked) {\r\n\t\t\t\t\t\t\t\t// ***** action 4 *****\r\n\t\t\t\t\t\t\t\to.returnPaymentPolicy[o.returnPaymentPolicy.length] = new ContractReturnPaymentTC(\"\", \"new\", ReturnPaymentPolicy.value);\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse if (returnPaymentPolicyData.length > 1) {\r\n\t\t\t\t\t\tfor (var i=0; i<ReturnPaymentPolicy.length; i++) {\r\n\t\t\t\t\t\t\tfor (var j=0; j<tcInContract.returnPaymentPolicy.length; j++) {\r\n\t\t\t\t\t\t\t\tif (ReturnPaymentPolicy[i].value == tcInContract.returnPaymentPolicy[j].returnPaymentPolicy) {\r\n\t\t\t\t\t\t\t\t\tactionFlag = true;\r\n\t\t\t\t\t\t\t\t\tif (ReturnPaymentPolicy[i].checked) {\r\n\t\t\t\t\t\t\t\t\t\t// ***** action 1 *****\r\n\t\t\t\t\t\t\t\t\t\to.returnPaymentPolicy[o.returnPaymentPolicy.length] = new ContractReturnPaymentTC(tcInContract.returnPaymentPolicy[j].referenceNumber, \"noaction\", tcInContract.returnPaymentPolicy[j].returnPaymentPolicy);\r\n\t\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t\t\telse {\r\n\t\t\t\t\t\t\t\t\t\t// ***** action 2 *****\r\n\t\t\t\t\t\t\t\t\t\to.returnPaymentPolicy[o.returnPaymentPolicy.length] = new ContractReturnPaymentTC(tcInContract.returnPaymentPolicy[j].referenceNumber, \"delete\", tcInContract.returnPaymentPolicy[j].returnPaymentPolicy);\r\n\t\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\tif (!actionFlag) {\r\n\t\t\t\t\t\t\t\tif (ReturnPaymentPolicy[i].checked) {\r\n\t\t\t\t\t\t\t\t\t// ***** action 4 *****\r\n\t\t\t\t\t\t\t\t\to.returnPaymentPolicy[o.returnPaymentPolicy.length] = new ContractReturnPaymentTC(\"\", \"new\", ReturnPaymentPolicy[i].value);\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\telse {\r\n\t\t\t\t\t\t\t\tactionFlag = false;\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\tfor (var i=0; i<tcInContract.returnPaymentPolicy.length; i++) {\r\n\t\t\t\t\t\t\tfor (var j=0; j<ReturnPaymentPolicy.length; j++) {\r\n\t\t\t\t\t\t\t\tif (tcInContract.returnPaymentPolicy[i].returnPaymentPolicy == ReturnPaymentPolicy[j].value) {\r\n\t\t\t\t\t\t\t\t\tactionFlag = true;\r\n\t\t\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\tif (!actionFlag) {\r\n\t\t\t\t\t\t\t\t// ***** action 3 *****\r\n\t\t\t\t\t\t\t\to.returnPaymentPolicy[o.returnPaymentPolicy.length] = new ContractReturnPaymentTC(tcInContract.returnPaymentPolicy[i].referenceNumber, \"delete\", tcInContract.returnPaymentPolicy[i].returnPaymentPolicy);\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\telse {\r\n\t\t\t\t\t\t\t\tactionFlag = false;\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\t// check if there is only one checkbox on this page\r\n\t\t\t\t\tif (returnPaymentPolicyData.length == 1) {\r\n\t\t\t\t\t\tif (ReturnPaymentPolicy.checked) {\r\n\t\t\t\t\t\t\to.returnPaymentPolicy[0] = new ContractReturnPaymentTC(\"\", \"new\", ReturnPaymentPolicy.value);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse if (returnPaymentPolicyData.length > 1) {\r\n\t\t\t\t\t\tvar checkCounter = 0;\r\n\t\t\t\t\t\tfor (var i=0; i<ReturnPaymentPolicy.length; i++) {\r\n\t\t\t\t\t\t\tif (ReturnPaymentPolicy[i].checked) {\r\n\t\t\t\t\t\t\t\to.returnPaymentPolicy[checkCounter] = new ContractReturnPaymentTC(\"\", \"new\", ReturnPaymentPolicy[i].value);\r\n\t\t\t\t\t\t\t\tcheckCounter++;\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction formOnChange () {\r\n\tformElementChanged = true;\r\n}\r\n//-->\r\n\r\n</script>\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      // The same localized prompt is reused as the visible heading.
      out.print( rbTable.get("contractReturnPaymentPanelPrompt") );
      // The inline script reads accountHasCredit from the parent's common contract model when one
      // exists; otherwise it keeps the default of true declared earlier.
      out.write("</h1>\r\n\r\n<form NAME=\"returnPaymentForm\" id=\"returnPaymentForm\">\r\n\r\n<table border=\"0\" cellpadding=\"2\" cellspacing=\"2\" id=\"ContractReturnPaymentPanel_Table_1\">\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nif (parent.get(\"ContractCommonDataModel\") != null) {\r\n\taccountHasCredit = parent.get(\"ContractCommonDataModel\").accountHasCredit;\r\n}\r\n\r\n");

// Emits one block of script per policy; the browser, not the server, decides whether each one is
// added to returnPaymentPolicyData.
for (int i=0; i < returnPoliciesLength; i++) {

	// Loads the member that owns the policy's store; its type, DN and group fields fill the Member
	// object passed to PolicyObject.
	MemberDataBean memberDataBean = new MemberDataBean();
	memberDataBean.setId( returnPolicies[i].getStoreMemberId() );

	DataBeanManager.activate(memberDataBean, request);

    	// Sets policyHasCredit in the emitted script so that the inclusion test below can use it
    	// for this policy.
    	if ((returnPolicies[i].getPolicyName()).equals(creditPolicyName)){
    	
      out.write("\r\npolicyHasCredit = true;\r\n");

    	} else { // the PolicyName on this policy isn't credit
    	
      out.write("\r\npolicyHasCredit = false;\r\n");

    	}
    	
      // A policy is kept when the account has credit or the policy is not the credit one. With
      // accountHasCredit false, "Credit" gives false || (true && false) = false and is skipped,
      // while "Cash" gives false || (true && true) and is added.
      out.write("\r\nif (accountHasCredit || (!accountHasCredit && !policyHasCredit)) {\r\n\treturnPaymentPolicyData[returnPaymentPolicyData.length] = new PolicyObject(\"");
      out.print( UIUtil.toJavaScript(returnPolicies[i].getShortDescription()) );
      out.write("\", \"");
      out.print( UIUtil.toJavaScript(returnPolicies[i].getPolicyName()) );
      out.write("\", \"");
      out.print( returnPolicies[i].getId() );
      out.write("\", \"");
      out.print( UIUtil.toJavaScript(returnPolicies[i].getStoreIdentity()) );
      out.write("\", new Member(\"");
      out.print( memberDataBean.getMemberType() );
      out.write("\", \"");
      out.print( UIUtil.toJavaScript(memberDataBean.getMemberDN()) );
      out.write("\", \"");
      out.print( UIUtil.toJavaScript(memberDataBean.getMemberGroupName()) );
      out.write("\", \"");
      out.print( memberDataBean.getMemberGroupOwnerMemberType() );
      out.write("\", \"");
      out.print( UIUtil.toJavaScript(memberDataBean.getMemberGroupOwnerMemberDN()) );
      out.write("\"));\r\n}\r\n");

}
      // Draws one row per kept policy. When creditEnabled is true, the Credit checkbox is written
      // disabled with a warning and an onClick that disables it again when unchecked; other
      // policies get a plain checkbox. Element ids carry the loop index so each row stays
      // distinct.
      out.write("\r\n\r\nif (returnPaymentPolicyData.length > 0) {\r\n\tfor (var i=0; i<returnPaymentPolicyData.length; i++) {\r\n\t\tdocument.writeln('<tr><td id=\"ContractReturnPaymentPanel_TableCell_0' + i + '\" >');\r\n\t\tif(");
      out.print(creditEnabled);
      out.write(" && returnPaymentPolicyData[i].policyName == \"Credit\"){\r\n\t\t\tdocument.writeln('<input id=\"ContractReturnPaymentPanel_FormInput_1_' + i + '\" type=\"checkbox\" name=\"ReturnPaymentPolicy\" disabled value=\"' + returnPaymentPolicyData[i].policyName + '\" onClick=\"if (this.checked == false){ this.disabled=true;} formOnChange();\" >');\r\n\t\t\tdocument.writeln(returnPaymentPolicyData[i].displayText);\r\n\t\t\tdocument.writeln(' ");
      // Credit line warning text from the resource table, cast to String for toJavaScript.
      out.print( UIUtil.toJavaScript((String)rbTable.get("contractReturnPaymentCreditLineWarning")) );
      out.write("');\r\n\t\t}\r\n\t\telse{\r\n\t\t\tdocument.writeln('<input id=\"ContractReturnPaymentPanel_FormInput_2_' + i + '\" type=\"checkbox\" name=\"ReturnPaymentPolicy\" value=\"' + returnPaymentPolicyData[i].policyName + '\" onClick=\"formOnChange();\">');\r\n\t\t\tdocument.writeln(returnPaymentPolicyData[i].displayText);\r\n\t\t}\r\n\t\tdocument.writeln('</td></tr>');\r\n\t}\r\n}\r\nelse {\r\n\tdocument.writeln('<tr><td id=\"ContractReturnPaymentPanel_TableCell_1\">");
      // Shown as the single row when no policy survives the inclusion test.
      out.print( UIUtil.toJavaScript((String)rbTable.get("contractReturnPaymentEmpty")) );
      out.write("</td></tr>');\r\n}\r\n//-->\r\n\r\n</script>\r\n</table>\r\n\r\n</form>\r\n\r\n</body>\r\n\r\n</html>\r\n");
 } catch( Throwable t ) {  
          // Discards any buffered, uncommitted output so that the page-exception handler does not
          // mix its output with partial HTML.
          if (out != null && out.getBufferSize() != 0) out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(t);
        } finally {
          // Runs on every exit, including the early return when CommandContext is missing, so the
          // page context is always given back to the factory.
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        } 
 } 

}
