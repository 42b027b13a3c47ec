/*
 * Renders the payment-policy selection panel of a contract payment dialog. It reads the request's
 * command context, loads the store's payment policies through a list data bean, and writes each
 * policy into parallel JavaScript arrays inside the page's onload function. Payment-manager
 * policies come first, then the other policies except those named "Credit" and "VoidCheckOut", so
 * array index k matches option k+1 of the PaymentPolicy select. Option 0 carries a message chosen
 * from the policy count and any payment-server communication error. Client script then preselects
 * the row from top.getData("changeRow",1) and reports the chosen policy's attribute page to the
 * parent frame.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.payment.beans.PaymentPolicyInfo;
import com.ibm.commerce.payment.beans.PaymentPolicyListDataBean;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.etill.framework.clientapi.PaymentServerCommunicationException;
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
 * Servlet whose single request method builds the whole page; the only field changed at run time is
 * the one-time init flag.
 */
public class _ContractPaymentDialogPaymentPolicySelectionPanel extends HttpJspBase {




  /**
   * Static, so one flag covers every instance of this class; _jspService reads it without a lock
   * and checks again under the lock before calling _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the init flag only records that this call was made.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Printed at the start of the head element, before the stylesheet link.
   */
  static final String fHeader = "";

  /**
   * Writes the whole response. Any Throwable clears the buffered output and goes to the page
   * context's exception handling, and the page context is released in finally on every path,
   * including the early return when the command context is missing.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          // The second check under the lock keeps two threads that both passed the outer check
          // from running init twice.
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, no HTTP session for this page (false), an 8192-byte buffer and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--==========================================================================\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2001, 2002\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*\r\n");
      out.write("===========================================================================-->\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2001, 2002\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*\r\n");
      out.write("===========================================================================-->\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

    // The command context comes from a request attribute; without it the page writes a plain
    // message and returns before any policy work.
    CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
    if (cmdContext == null)
    {
      out.println("CommandContext is null");
      return;
    }

    // Language, store, locale and user come from the context; storeId is dereferenced just below,
    // so a context without a store id ends in the Throwable handler.
    String  langId = cmdContext.getLanguageId().toString();
    Integer  storeId = cmdContext.getStoreId();
    Locale  jLocale = cmdContext.getLocale();
    Long userId=cmdContext.getUserId();

    // Setting the key and then activating fills the bean for the current store; the cast exposes
    // its member id and identifier.
    StoreEntityDataBean  storeentity = new StoreEntityDataBean();
    storeentity.setDataBeanKeyStoreEntityId(storeId.toString());
    DataBeanManager.activate(storeentity, request);  
    String storememberA =((StoreEntityAccessBean)storeentity).getMemberId().toString();
    String thestoreidentity =((StoreEntityAccessBean)storeentity).getIdentifier().toString();

    // Localized strings for the panel, looked up by key for the title, headings, prompts and the
    // placeholder option.
    Hashtable contractsNLS    = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
    if (contractsNLS == null)
      out.println("Contracts resources bundle is null");
    
    int dialogMode = 0;
    int accountEdit = 0;
    int contractMode = 0;
    String contractId = null;
    String accountId = null;
    
    try
    {
      // Reading a request property that is absent or malformed throws into an empty catch, so the
      // defaults declared above stay in place.
      contractId=cmdContext.getRequestProperties().getString("contractId");
      if (contractId != null && contractId.length()>0)
        contractMode = 1;
    } catch (Exception e) {}

    try
    {
      // A non-empty accountId sets the same flag as a non-empty contractId.
      accountId=cmdContext.getRequestProperties().getString("accountId");
      if (accountId != null && accountId.length()>0)
      {
        contractMode = 1;
      }
    } catch (Exception e) {}

    try
    {
      boolean tmp_accountEdit=cmdContext.getRequestProperties().getBoolean("accountEdit");
    }
    catch (Exception e) {}


      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");

    // Policy names that are never offered to the user; both loops compare names against these
    // exactly.
    String  CreditPayment="Credit";
    String  VoidCheckOut="VoidCheckOut";
    int  policyCount = 0; //this is for counter to see how many non-hidden policies are available

    // The list bean is scoped to the current store and is activated later, inside the try, so a
    // read failure is caught there.
    Integer pstoreId = cmdContext.getStoreId();
    //read the payment policies from database read bean
    PaymentPolicyListDataBean policyListDataBean = new PaymentPolicyListDataBean();
    policyListDataBean.setStoreId(pstoreId);

    // Stays empty only until the default key is assigned just before the policy read.
    String messageKey = "";
    String fPolicyName = new String("");
    String fPaymentName = new String("");

      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print(fHeader);
      out.write("\r\n<link rel=\"stylesheet\" href=\"");
      out.print (UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n<title>");
      out.print(contractsNLS.get("contractPaymentFormSelectionPanelTitle"));
      // The seven script arrays are parallel: one slot per listed policy, all filled at the same
      // index k.
      out.write("</title>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n\r\nvar policyNameArray = new Array();\r\nvar policyDescArray = new Array();\r\nvar brandArray = new Array();\r\nvar snipFileNameArray = new Array();\r\nvar policyStoreIdentity = new Array();\r\nvar policyStoreMemberId = new Array();\r\nvar policyStoreMemberObj = new Array();\r\n\r\nfunction onload()\r\n{\r\n  ");

      // Default placeholder key; the code after the policy read may replace it.
      messageKey = new String("GeneralPleaseSpecify");

    // Any exception in here stops the listing but still renders the page; policies already written
    // into the script stay, and policyCount reflects only them.
    try {
	
	DataBeanManager.activate(policyListDataBean, request);

	PaymentPolicyInfo[] nonPMPaymentPolicyInfo = policyListDataBean.getNonPMPaymentPolicyInfo();

    PaymentPolicyInfo[] pmPaymentPolicyInfo = policyListDataBean.getPMPaymentPolicyInfo();

    // A communication failure with the payment server selects the unavailable message, which
    // survives only when no policy ends up listed.
    if (policyListDataBean.getPaymentSystemException() instanceof PaymentServerCommunicationException){
    	// payment manager being down case
    	messageKey = new String("contractPaymentFormPMUnavailable");
    }

	// Next free array slot, shared by both loops so the second loop continues where the first
	// stopped.
	int k = 0;

    //to retrieve the member attributes
    MemberDataBean member = new MemberDataBean();

	//loop through all of the PM payment policies and store them
    for (int i = 0; i < pmPaymentPolicyInfo.length; i++)
    {
       //to retrieve the store member identity to store in the policy list
       String individualstoreentityId = pmPaymentPolicyInfo[i].getStoreEntityId();
       // Each policy names its own store entity, which is loaded separately to get that store's
       // member id and identifier for matching the change row.
       StoreEntityDataBean  individualstoreentity = new StoreEntityDataBean();
       individualstoreentity.setDataBeanKeyStoreEntityId(individualstoreentityId);
       DataBeanManager.activate(individualstoreentity, request);  
       String individualstorememberId =((StoreEntityAccessBean)individualstoreentity).getMemberId().toString();
       String individualstoreidentity =((StoreEntityAccessBean)individualstoreentity).getIdentifier().toString();
   
       try
       {
         member.setId(individualstorememberId);
         DataBeanManager.activate(member, request);
       }
       catch (Exception e)
       {
           //member not found
       }

       // With no long description the policy name is shown instead, e.g. a policy "Cash" with an
       // empty description appears as "Cash" in the list.
       String fPolicyDescription = pmPaymentPolicyInfo[i].getLongDescription();
       
       if (fPolicyDescription == null || fPolicyDescription.length() == 0)
       	 fPolicyDescription = pmPaymentPolicyInfo[i].getPolicyName();

      // String values are escaped with UIUtil.toJavaScript before being placed in quoted script
      // literals; the member type, owner member type and store member id are printed as they are.
      out.write("\r\n       policyStoreMemberObj[");
      out.print(k);
      out.write("]= new Member('");
      out.print(member.getMemberType());
      out.write("',\r\n                                 '");
      out.print(UIUtil.toJavaScript(member.getMemberDN()));
      out.write("',\r\n                                 '");
      out.print(UIUtil.toJavaScript(member.getMemberGroupName()));
      out.write("',\r\n                                 '");
      out.print(member.getMemberGroupOwnerMemberType());
      out.write("',\r\n                                 '");
      out.print(UIUtil.toJavaScript(member.getMemberGroupOwnerMemberDN()));
      out.write("');\r\n       policyStoreMemberId[");
      out.print(k);
      out.write("]=\"");
      out.print(individualstorememberId);
      out.write("\";\r\n       policyStoreIdentity[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(individualstoreidentity));
      out.write("\";\r\n\r\n       policyNameArray[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(pmPaymentPolicyInfo[i].getPolicyName()));
      out.write("\";\r\n       policyDescArray[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(fPolicyDescription));
      out.write("\";\r\n       brandArray[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(pmPaymentPolicyInfo[i].getBrand()));
      out.write("\";\r\n       snipFileNameArray[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(pmPaymentPolicyInfo[i].getAttrPageName()));
      out.write("\";\r\n   ");
       	// Both counters advance together here, so after this loop policyCount and k each equal the
       	// number of payment-manager policies.
       	policyCount++;
       	k++;
       	
	}
    
    // m fixes the starting slot, so nonPMPaymentPolicyInfo is read at i-m; with 3 payment-manager
    // policies and 2 others, i runs 3 and 4 and reads indices 0 and 1.
    int m = k;

	//loop through all of the non PM payment policies and store them
    for (int i = m; i < (m + nonPMPaymentPolicyInfo.length); i++)
    {
  		//we dont want to show hidden policies to the user
    	if (! ( (CreditPayment.equals(nonPMPaymentPolicyInfo[i-m].getPolicyName())) || 
    	        (VoidCheckOut.equals(nonPMPaymentPolicyInfo[i-m].getPolicyName()))     ) )
        {
			//to retrieve the store member identity to store in the policy list
			String individualstoreentityIds = nonPMPaymentPolicyInfo[i-m].getStoreEntityId();
			StoreEntityDataBean  individualstoreentity2 = new StoreEntityDataBean();
			individualstoreentity2.setDataBeanKeyStoreEntityId(individualstoreentityIds);
			DataBeanManager.activate(individualstoreentity2, request);  
			String individualstorememberId2 =((StoreEntityAccessBean)individualstoreentity2).getMemberId().toString();
			String individualstoreidentity2 =((StoreEntityAccessBean)individualstoreentity2).getIdentifier().toString();
				   
			try
			{
			     member.setId(individualstorememberId2);
			     DataBeanManager.activate(member, request);
			}
			catch (Exception e)
			{
			  		//member not found
			}

       		String fPolicyDescription = nonPMPaymentPolicyInfo[i-m].getLongDescription();
       		
       		if (fPolicyDescription == null || fPolicyDescription.length() == 0)
       	 		fPolicyDescription = nonPMPaymentPolicyInfo[i-m].getPolicyName();

      out.write("\r\n       policyStoreMemberObj[");
      out.print(k);
      out.write("]= new Member('");
      out.print(member.getMemberType());
      out.write("',\r\n                                 '");
      out.print(UIUtil.toJavaScript(member.getMemberDN()));
      out.write("',\r\n                                 '");
      out.print(UIUtil.toJavaScript(member.getMemberGroupName()));
      out.write("',\r\n                                 '");
      out.print(member.getMemberGroupOwnerMemberType());
      out.write("',\r\n                                 '");
      out.print(UIUtil.toJavaScript(member.getMemberGroupOwnerMemberDN()));
      out.write("');\r\n\r\n       policyStoreMemberId[");
      out.print(k);
      out.write("]=\"");
      out.print(individualstorememberId2);
      out.write("\";\r\n       policyStoreIdentity[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(individualstoreidentity2));
      out.write("\";\r\n\r\n       policyNameArray[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(nonPMPaymentPolicyInfo[i-m].getPolicyName()));
      out.write("\";\r\n       policyDescArray[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(fPolicyDescription));
      out.write("\";\r\n       brandArray[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(nonPMPaymentPolicyInfo[i-m].getBrand()));
      out.write("\";\r\n         snipFileNameArray[");
      out.print(k);
      out.write("]=\"");
      out.print(UIUtil.toJavaScript(nonPMPaymentPolicyInfo[i-m].getAttrPageName()));
      out.write("\";\r\n         ");
      // k advances only for listed policies, keeping it equal to policyCount when the loop ends.
      k++;
      out.write("\r\n\r\n   ");
     	
    		policyCount++;
      		
   		}
	}
    }
    catch(Exception e)
    {
      // policies that could not be read are left out of the list
    }
    
    // Any listed policy restores the default prompt, overriding a communication-error message set
    // earlier.
    if (policyCount != 0) 
    	messageKey = new String("GeneralPleaseSpecify");
    
    //we have no policies
    if (policyCount == 0) {
    	// With no policies, the no-policy message replaces the default only; if the payment server
    	// was unreachable, the unavailable message stays.
    	if (messageKey.equals("GeneralPleaseSpecify")) 
    	    messageKey = new String("contractPaymentFormPMNoPolicy");
	}


      // Options are filled from index 1, after the placeholder. To preselect, the script matches
      // store member id and store identity, then the policy name: when the change row has no
      // cardBrand attribute, the name alone decides; when it does, a policy with an empty brand or
      // the same brand matches. The loop bound is policyCount, which equals the array length.
      out.write("\r\n\r\n  for (var i = 0; i< policyNameArray.length; i++)\r\n  {\r\n    document.paymentForm.PaymentPolicy.options[i+1] = new Option(policyDescArray[i], policyNameArray[i], false, false);\r\n  }\r\n\r\n  var changeRow=top.getData(\"changeRow\",1);\r\n  if (changeRow!=null)\r\n  {\r\n    //display name\r\n    document.paymentForm.PaymentName.value=changeRow.name;\r\n    var brand=\"\";\r\n    if (changeRow.atts != null)\r\n    {\r\n      for (var i=0; i < changeRow.atts.length; i++)\r\n      {\r\n        if (changeRow.atts[i].name == \"");
      out.print("cardBrand");
      out.write("\")\r\n        {\r\n          brand = changeRow.atts[i].value;\r\n          break;\r\n        }\r\n      }\r\n    }\r\n    for (var i=0; i < ");
      out.print(policyCount);
      // The detail handler subtracts 1 for the placeholder: a policy with attribute page "abc" and
      // brand "b" sends "abc.jsp&cardBrand=b" to the parent, a policy without one sends
      // "NOATTRPAGE", and the placeholder sends an empty string. On body load the parent's
      // loadPanelData runs first, then onload, then this handler.
      out.write("; i++)\r\n    {\r\n      if (policyStoreMemberId[i]==changeRow.storeMemberId && policyStoreIdentity[i]==changeRow.storeIdentity)\r\n      {\r\n        if (brand == \"\")\r\n        {\r\n          if (document.paymentForm.PaymentPolicy.options[i+1].value==changeRow.paymentPolicy)\r\n          {\r\n            document.paymentForm.PaymentPolicy.options[i+1].selected=true;\r\n            return;\r\n          }\r\n        }\r\n        else\r\n        {\r\n     if (brandArray[i] == \"\" && policyNameArray[i]==changeRow.paymentPolicy)\r\n     {\r\n      document.paymentForm.PaymentPolicy.options[i+1].selected=true;\r\n               return;\r\n     }\r\n     else\r\n          if (policyNameArray[i]==changeRow.paymentPolicy && brandArray[i] == brand)\r\n          {\r\n            document.paymentForm.PaymentPolicy.options[i+1].selected=true;\r\n            return;\r\n          }\r\n        }\r\n      }\r\n    }\r\n  }\r\n}\r\n\r\n\r\nfunction paymentFormDetailChange()\r\n{\r\n  with (document.paymentForm)\r\n  {\r\n    var selectedIndex= PaymentPolicy.selectedIndex -1;\r\n    if (selectedIndex >=0 && snipFileNameArray[selectedIndex]!=\"\")\r\n    {\r\n      var paymentPolicy = snipFileNameArray[selectedIndex] + \".jsp&cardBrand=\" + brandArray[selectedIndex];\r\n      parent.paymentFormDetailChange(paymentPolicy);\r\n    }\r\n    else if (selectedIndex >=0 && snipFileNameArray[selectedIndex]==\"\")\r\n      parent.paymentFormDetailChange(\"NOATTRPAGE\");\r\n    else\r\n      parent.paymentFormDetailChange(\"\");\r\n  }\r\n}\r\n-->\r\n\r\n</script>\r\n</head>\r\n<body onLoad=\"parent.loadPanelData();onload();paymentFormDetailChange();\" class=\"content\">\r\n<script>\r\n  var changeRow=top.getData(\"changeRow\",1);\r\n  if (changeRow!=null)\r\n   document.writeln('<h1>");
      // The heading is written on the client: the change title when a change row exists, otherwise
      // the add title.
      out.print(UIUtil.toJavaScript( (String)contractsNLS.get("contractPaymentDialogChangeTitle")));
      out.write("</h1>');\r\n  else\r\n   document.writeln('<h1>");
      out.print(UIUtil.toJavaScript( (String)contractsNLS.get("contractPaymentDialogAddTitle")) );
      out.write("</h1>');\r\n\r\n</script>\r\n<form name=\"paymentForm\" id=\"paymentForm\">\r\n<p><label for=\"ContractPaymentDialogPaymentPolicySelectionPanel_FormInput_PaymentPolicy_In_paymentForm_1\">");
      out.print(contractsNLS.get("contractPaymentPolicyPrompt"));
      out.write("</label><br>\r\n<!-- this list should comes from policy databean -->\r\n");
      out.write("<select id=\"ContractPaymentDialogPaymentPolicySelectionPanel_FormInput_PaymentPolicy_In_paymentForm_1\" name=\"PaymentPolicy\" onChange=\"paymentFormDetailChange();\">\r\n  <option value=\"\">");
      // The placeholder text is the localized string for the message key chosen after the policy
      // read.
      out.print(contractsNLS.get(messageKey));
      out.write("</option>\r\n</select>\r\n<p>");
      out.print(contractsNLS.get("contractPaymentDisplayNamePrompt"));
      out.write("<br>\r\n<input type=\"text\" name=\"PaymentName\" size=\"30\" maxlength=254 id=\"ContractPaymentDialogPaymentPolicySelectionPanel_FormInput_PaymentName_In_paymentForm_1\">\r\n</form>\r\n<script LANGUAGE=\"JavaScript\">\r\nparent.AddressFormDetailChange();\r\n\r\n</script>\r\n</body>\r\n</html>\r\n");

    } catch (Throwable t) {
      // Discards any buffered partial page so the error handling starts from an empty buffer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs after both normal completion and errors, returning the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
