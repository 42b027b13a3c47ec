/*
 * Renders a contract shipping-mode panel. The panel is an HTML page with a Selected list, an
 * Available list, and add and remove buttons that move entries between the two lists. The
 * request's CommandContext supplies the locale, store and language, and the request properties
 * contractId, accountId and accountEdit decide whether stored shipping-mode terms are loaded.
 * Server-side code writes JavaScript that builds providerPolicyList from the ShippingMode
 * policies, fills the lists and, on the first visit, stores a ContractShippingModeModel in the
 * parent frame. On later visits the browser fills the lists from that saved model instead, so the
 * user's earlier choices survive.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * All output is produced by _jspService for each request; the only field that changes is the
 * static _jspx_inited flag.
 */
public class _ContractShippingModePanel
  extends HttpJspBase
{

                  static final String     fHeader = "";
                  /**
                   * Static, so it is shared by every instance; it becomes true once _jspx_init has
                   * run and is checked at the top of every request.
                   */
                  private static boolean _jspx_inited = false;
                  /**
                   * Empty initialization hook, called from _jspService before _jspx_inited is set
                   * to true.
                   */
                  public final void
              _jspx_init()
                 throws org.apache.jasper.runtime.JspException
  {
  }
  public void
              _jspService(HttpServletRequest request, HttpServletResponse response)
                  throws java.io.IOException, ServletException
  {
    JspFactory        _jspxFactory = null;
    PageContext       pageContext = null;
    Object            page = this;
    JspWriter         out = null;
    // Tag handlers pushed here are released in the finally block whether rendering succeeds,
    // returns early or throws.
    Stack             ptStack = new Stack();

    try {
      // The flag is tested again inside the lock, so a thread that waited on the lock does not
      // rerun _jspx_init after another thread has already set the flag.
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
      // The page context has no error page URL and no session, and uses an 8192-byte buffer with
      // autoflush on; out writes into that buffer, which lets the catch block discard output that
      // has not yet been flushed.
      pageContext  = _jspxFactory.getPageContext(this, request, response, "" , false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out                    = pageContext.getOut();

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Examplesoft\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Examplesoft Inc. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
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
        out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Examplesoft\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Examplesoft Inc. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

          // Without the CommandContext attribute the store, language and locale are unknown, so
          // the page writes a short message and returns; the finally block still returns the page
          // context.
          CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
		if (commandContext == null) {
			out.println("CommandContext is null");
			return;
		}
		// The language id is kept as a string and is later parsed back with new Integer when the
		// mode-list bean is built.
		String  jLanguageId = commandContext.getLanguageId().toString();
		Integer jStoreId = commandContext.getStoreId();
		java.util.Locale jLocale = commandContext.getLocale();
		Long loggedInUser = commandContext.getUserId();
        // The store entity bean is keyed by the context's store id, and activating it with the
        // request fills it in before getMemberId and getIdentifier are read.
        com.ibm.commerce.common.beans.StoreEntityDataBean aStoreEntityDataBean =
                        new com.ibm.commerce.common.beans.StoreEntityDataBean(); 
        aStoreEntityDataBean.setDataBeanKeyStoreEntityId(jStoreId.toString());
        com.ibm.commerce.beans.DataBeanManager.activate(
             aStoreEntityDataBean, request);

        String jStoreMemberId = aStoreEntityDataBean.getMemberId().toString();
        String jStoreIdentifier = aStoreEntityDataBean.getIdentifier().toString();
        // Titles, labels and button captions all come from this locale-specific contract resource
        // bundle by key.
        Hashtable resources = (Hashtable) ResourceDirectory.lookup("contract.contractRB", jLocale);
	  if (resources == null) {
	     out.println("Contracts resources bundle is null");
	  }

	  // All three flags start false and become true only when the matching request property is
	  // present and usable.
	  boolean jAccountEdit = false;
        boolean jHasAccountId = false;
        boolean jHasContractId = false;

	  String jParentContractId = null;
	  String jParentAccountId = null;
	  try {
	    // Each property is read in its own try block, so a failed read leaves only that id null
	    // and its flag false; an empty contractId string counts as absent, the same as null.
	    jParentContractId = commandContext.getRequestProperties().getString("contractId");
	    if (jParentContractId != null && jParentContractId.length() > 0) {
	      jHasContractId = true;
	    }
	  } catch (Exception e) {

	  }
 
	  try {
	    jParentAccountId = commandContext.getRequestProperties().getString("accountId");
	    if (jParentAccountId != null && jParentAccountId.length() > 0) {
	      jHasAccountId = true;
	    }
	  } catch (Exception e) {

	  }
	  
	  try {
	    // If accountEdit cannot be read as a boolean, the exception is swallowed and jAccountEdit
	    // stays false, so the request is treated as not being an account edit.
	    jAccountEdit = commandContext.getRequestProperties().getBoolean("accountEdit");
	  } catch (Exception e) {

	  }

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");
          out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
 out.print("");
        out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: auto;}\r\n\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
 out.print(UIUtil.getCSSFile(jLocale)); 
        out.write("\" type=\"text/css\">\r\n\r\n <title>");
 out.print(resources.get("contractShippingModePanelTitle")); 
        out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Shipping.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\n  function loadPanelData() {\r\n    with (document.modeForm) {\r\n      if (parent.setContentFrameLoaded) {\r\n        parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n      if (parent.get) {\r\n        var hereBefore = parent.get(\"ContractShippingModeModelLoaded\", null);\r\n        if (hereBefore != null) {\r\n     // have been to this page before - load from the model\r\n          var o = parent.get(\"ContractShippingModeModel\", null);\r\n     if (o != null) {\r\n             loadTextValueSelectValues(SelectedModes, o.selectedModes);\r\n           loadTextValueSelectValues(AvailableModes, o.availableModes);\r\n     }\r\n        } else {\r\n\r\n          ");
        com.ibm.commerce.tools.contract.beans.PolicyDataBean[] jPolicyList;
	  com.ibm.commerce.tools.contract.beans.PolicyListDataBean policyListBean = new com.ibm.commerce.tools.contract.beans.PolicyListDataBean();
        String[] policyRefNum = null;
        // This policy type selects which policies the list bean returns, and the same value is
        // written into csm.policyType further down.
        String jPolicyType = "ShippingMode";
	  Object jPolicyName = null,jPolicyId = null;

        // The list is declared before the lookup, so the model below can use it even when the
        // lookup fails.
        out.write("\r\n      var providerPolicyList = new Array();\r\n   ");
	  // The policy lookup, the list filling and the loading of stored terms share this one try
	  // block. An exception anywhere stops the rest of it, leaves whatever JavaScript was already
	  // written, and may leave policyRefNum null. Rendering then continues with the model code.
	  try {
          policyListBean.setPolicyType(jPolicyType);
          com.ibm.commerce.beans.DataBeanManager.activate(policyListBean, request);
          jPolicyList = policyListBean.getPolicyList();

        // For each policy, a member bean built from the policy's store member id supplies the
        // owner details for the JavaScript Member. Text values pass through UIUtil.toJavaScript
        // before they go inside single-quoted literals, while the policy id and the member types
        // are printed as they are.
        for (int i=0; i<jPolicyList.length; i++) {
          com.ibm.commerce.tools.contract.beans.MemberDataBean memberBean = new com.ibm.commerce.tools.contract.beans.MemberDataBean();
          memberBean.setId(jPolicyList[i].getStoreMemberId());
          com.ibm.commerce.beans.DataBeanManager.activate(memberBean, request);
        out.write("\r\n         providerPolicyList[providerPolicyList.length] =\r\n                                      new PolicyObject('");
 out.print(UIUtil.toJavaScript(jPolicyList[i].getShortDescription())); 
        out.write("',\r\n                                                       '");
 out.print(UIUtil.toJavaScript(jPolicyList[i].getPolicyName())); 
        out.write("',\r\n                                                       '");
 out.print(jPolicyList[i].getId()); 
        out.write("',\r\n                                                       '");
 out.print(UIUtil.toJavaScript(jPolicyList[i].getStoreIdentity())); 
        out.write("',\r\n                                                          new Member('");
 out.print(memberBean.getMemberType()); 
        out.write("',\r\n                                                                     '");
 out.print(UIUtil.toJavaScript(memberBean.getMemberDN())); 
        out.write("',\r\n                                                                     '");
 out.print(UIUtil.toJavaScript(memberBean.getMemberGroupName())); 
        out.write("',\r\n                                                                     '");
 out.print(memberBean.getMemberGroupOwnerMemberType()); 
        out.write("',\r\n                                                                     '");
 out.print(UIUtil.toJavaScript(memberBean.getMemberGroupOwnerMemberDN())); 
        out.write("')\r\n                        );\r\n   ");
        }
        // Three request states are possible: a saved contract (a contractId), an account edit
        // (accountEdit and accountId both set), or neither. Only in the third state is every
        // provider policy listed as available. The other two instead split the policies into
        // Selected and Available according to the stored terms.
        if (!jHasContractId && !(jAccountEdit && jHasAccountId)) { // no existing selection to load: every mode is available
        out.write("\r\n         for (var k=0; k<providerPolicyList.length; k++) {\r\n            AvailableModes.options[k] = new Option(providerPolicyList[k].displayText,\r\n                           providerPolicyList[k].policyName, false, false);\r\n         }\r\n   ");
        } else {
	    com.ibm.commerce.tools.contract.beans.ShippingTCShippingModeDataBean modeList = null;
	    // With no contractId, the account id string is used as the key instead; either string must
	    // parse as a Long, or the resulting exception ends the try block before any option is
	    // written.
	    if (!jHasContractId) jParentContractId = jParentAccountId;
	    Long accountId = new Long(jParentContractId);
	    // The bean is built from that id and the numeric language id. Once activated, it holds the
	    // stored shipping-mode terms, and each entry is a Vector whose element 0 is a reference
	    // number and whose element 1 is a policy id string.
	    modeList = new com.ibm.commerce.tools.contract.beans.ShippingTCShippingModeDataBean(accountId, new Integer(jLanguageId));
	    com.ibm.commerce.beans.DataBeanManager.activate(modeList, request);

          // The two arrays run in parallel by term position: policyRefNum later fills
          // csm.initialRefNum, and policyRefNum2 holds the policy ids matched against
          // providerPolicyList.
          policyRefNum =  new String[modeList .getShippingMode().size()];
          Long[] policyRefNum2 = new Long[modeList .getShippingMode().size()];
          for (int i=0; i < (modeList .getShippingMode().size()); i++) {
	      Vector v = modeList .getShippingMode(i);
            policyRefNum[i] = (String) v.elementAt(0);
            policyRefNum2[i] = new Long((String) v.elementAt(1));
          }
        out.write("\r\n         var a = 0;\r\n         var s = 0;\r\n         for (var k=0; k<providerPolicyList.length; k++) {\r\n            var flag = false;\r\n   ");
        
          // This writes one equality test per stored policy id into the browser loop. For example,
          // stored ids 10 and 20 yield two if statements, so a provider policy whose policyId is
          // "20" sets flag and goes to SelectedModes. Every other policy goes to AvailableModes,
          // with s and a keeping a separate fill position for each list.
          for (int i=0; i< policyRefNum2.length; i++) {
        
        out.write("\r\n               if (providerPolicyList[k].policyId == \"");
 out.print(policyRefNum2[i]); 
        out.write("\") {\r\n                  flag = true;\r\n               }\r\n   ");

          }
        
        out.write("\r\n            if (flag == true) {\r\n               SelectedModes.options[s++] = new Option(providerPolicyList[k].displayText,\r\n                              providerPolicyList[k].policyName, false, false);\r\n            } else {\r\n               AvailableModes.options[a++] = new Option(providerPolicyList[k].displayText,\r\n                              providerPolicyList[k].policyName, false, false);\r\n            }\r\n         }\r\n   ");

        }

	  } catch (Exception ex) { // do nothing

	  }
   
        // csm.initialModes is taken from SelectedModes right after the fill, so it records the
        // selection the panel started with, before any user moves.
        out.write("\r\n\r\n     // this is the first time on this page - create the model\r\n          var csm = new ContractShippingModeModel();\r\n        csm.policyType = \"");
 out.print(jPolicyType); 
        out.write("\";\r\n     csm.storeId = \"");
 out.print(jStoreId); 
        out.write("\";\r\n     csm.policyList = providerPolicyList;\r\n        csm.initialModes = getTextValueSelectValues(SelectedModes);\r\n     ");
        // policyRefNum stays null unless the branch that loads the stored modes ran to completion.
        // Without that, no initialRefNum entries are emitted and the client model starts with
        // none.
        if (policyRefNum  != null) {
		  // One assignment is written per stored term. For example, references "R1" and "R2" give
		  // csm.initialRefNum[0] = "R1" and csm.initialRefNum[1] = "R2", in the same order as the
		  // bean's entries.
		  for (int i=0; i< policyRefNum .length; i++) {
        
        out.write("\r\n        csm.initialRefNum[");
 out.print(i); 
        out.write("] = \"");
 out.print(policyRefNum [i]); 
        out.write("\";\r\n        ");
        }
        }
        // After the model exists, the slosh buckets are initialized and savePanelData copies both
        // lists into the model, so a refresh restores the current split. The add and remove
        // functions move the selected options between lists and then update both buttons through
        // updateSloshBuckets.
        out.write("\r\n          parent.put(\"ContractShippingModeModel\", csm);\r\n     parent.put(\"ContractShippingModeModelLoaded\", true);\r\n      }\r\n\r\n      initializeSloshBuckets(SelectedModes,\r\n                               removeFromSloshBucketButton,\r\n                               AvailableModes,\r\n                               addToSloshBucketButton);\r\n\r\n   // save panel data in case of user refresh the panel\r\n      savePanelData();\r\n\r\n      }\r\n    }\r\n  }\r\n\r\n  function savePanelData() {\r\n    //alert ('Shipping Mode savePanelData');\r\n    with (document.modeForm) {\r\n      if (parent.get) {\r\n        var o = parent.get(\"ContractShippingModeModel\", null);\r\n        if (o != null) {\r\n           o.selectedModes = getTextValueSelectValues(SelectedModes);\r\n           o.availableModes = getTextValueSelectValues(AvailableModes);\r\n        }\r\n      }\r\n    }\r\n  }\r\n\r\n\r\n  function addToSelectedModes() {\r\n    with (document.modeForm) {\r\n      move(AvailableModes, SelectedModes);\r\n      updateSloshBuckets(AvailableModes,\r\n                         addToSloshBucketButton,\r\n                         SelectedModes,\r\n                         removeFromSloshBucketButton);\r\n    }\r\n  }\r\n\r\n  function removeFromSelectedModes() {\r\n    with (document.modeForm) {\r\n      move(SelectedModes, AvailableModes);\r\n      updateSloshBuckets(SelectedModes,\r\n                         removeFromSloshBucketButton,\r\n                         AvailableModes,\r\n                         addToSloshBucketButton);\r\n    }\r\n  }\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
 out.print(resources.get("contractShippingModePanelPrompt")); 
        // Tab order runs Selected list (1), remove button (2), Available list (3), add button (4).
        // Each list's onChange passes the button that moves items out of that list, paired the
        // same way as in addToSelectedModes and removeFromSelectedModes.
        out.write("</h1>\r\n\r\n<form NAME=\"modeForm\" id=\"modeForm\">\r\n\r\n<table border=0 id=\"ContractShippingModePanel_Table_1\">\r\n <tr>\r\n  <td width=160 id=\"ContractShippingModePanel_TableCell_1\"></td>\r\n  <td width=70 id=\"ContractShippingModePanel_TableCell_2\"></td>\r\n  <td width=10 id=\"ContractShippingModePanel_TableCell_3\"></td>\r\n  <td width=160 id=\"ContractShippingModePanel_TableCell_4\"></td>\r\n </tr>\r\n\r\n <tr>\r\n  <td valign='top' id=\"ContractShippingModePanel_TableCell_5\">\r\n    <label for=\"ContractShippingModePanel_FormInput_SelectedModes_In_modeForm_1\">");
 out.print(resources.get("contractShippingModeSelected")); 
        out.write("</label><br>\r\n    <select id=\"ContractShippingModePanel_FormInput_SelectedModes_In_modeForm_1\" NAME=\"SelectedModes\" TABINDEX=\"1\" CLASS=\"selectWidth\" SIZE=\"10\" MULTIPLE onChange=\"javascript:updateSloshBuckets(this, document.modeForm.removeFromSloshBucketButton, document.modeForm.AvailableModes, document.modeForm.addToSloshBucketButton);\">\r\n    </select>\r\n  </td>\r\n  <td width=100px id=\"ContractShippingModePanel_TableCell_6\">\r\n    <br>\r\n    <input TYPE=\"button\"\r\n           TABINDEX=\"4\"\r\n           NAME=\"addToSloshBucketButton\"\r\n           VALUE=\"  ");
 out.print(resources.get("GeneralSloshBucketAdd")); 
        out.write("  \"\r\n           ONCLICK=\"addToSelectedModes()\"\r\n           id=\"ContractShippingModePanel_FormInput_1\">\r\n    <input TYPE=\"button\"\r\n           TABINDEX=\"2\"\r\n           NAME=\"removeFromSloshBucketButton\"\r\n           VALUE=\"  ");
 out.print(resources.get("GeneralSloshBucketRemove")); 
        out.write("  \"\r\n           ONCLICK=\"removeFromSelectedModes()\"\r\n           id=\"ContractShippingModePanel_FormInput_2\">\r\n  </td>\r\n  <td width=10 id=\"ContractShippingModePanel_TableCell_7\"></td>\r\n  <td valign='top' id=\"ContractShippingModePanel_TableCell_8\">\r\n    <label for=\"ContractShippingModePanel_FormInput_AvailableModes_In_modeForm_1\">");
 out.print(resources.get("contractShippingModeAvailable")); 
        out.write("</label><br>\r\n    <select id=\"ContractShippingModePanel_FormInput_AvailableModes_In_modeForm_1\" NAME=\"AvailableModes\" TABINDEX=\"3\" CLASS=\"selectWidth\" SIZE=\"10\" MULTIPLE onChange=\"javascript:updateSloshBuckets(this, document.modeForm.addToSloshBucketButton, document.modeForm.SelectedModes, document.modeForm.removeFromSloshBucketButton);\">\r\n    </select>\r\n  </td>\r\n </tr>\r\n</table>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Only output still in the buffer can be discarded here; anything already flushed by
      // autoflush has reached the client before handlePageException runs.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!ptStack.empty()) ((Tag)ptStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
