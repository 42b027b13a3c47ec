/*
 * Renders a contract buyer panel: an HTML page with two pairs of list boxes that let a user move
 * buyer organizations and member groups between a selected list and an available list. _jspService
 * reads the store, the resource bundle and the request properties from the CommandContext, then
 * writes a script whose loadPanelData function fills the lists in the browser. Selected entries
 * come from an existing contract when contractId is given. Available buyers come from the
 * account's customer organization and its descendants, and available member groups come from a
 * MemberDataBean. The lists live in a ContractBuyerModel kept by the parent frame, so
 * savePanelData and loadPanelData carry them across visits to the page.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.ContractDataBean;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.OrgEntityDataBean;
import com.ibm.commerce.user.beans.OrganizationDataBean;
import com.ibm.commerce.user.objects.OrganizationAccessBean;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

/**
 * Page servlet whose whole output is produced by _jspService. The only state shared between
 * requests is the static init flag.
 */
public class _ContractBuyerPanel extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {


    static final String fHeader = "";



  /**
   * Static, so _jspx_init runs once per class, not once per instance.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Runs once per request. It writes the full page to the JspWriter and sends any Throwable to the
   * page's exception handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;



    try {
      // The unsynchronized check skips the lock on later requests. The second check inside the
      // lock stops two first requests from both running the init.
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
      // The arguments mean no error page URL, no session, an 8192-byte buffer and autoflush on.
      // Output beyond the buffer is flushed to the client as it is written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      ((ServletResponse)response).setContentType( "text/html;charset=UTF-8" );
      out.write("\r\n");
      response.setHeader( "Pragma", "No-cache" );
      out.write("\r\n");
      response.setDateHeader( "Expires", 0 );
      out.write("\r\n");
      response.setHeader( "Cache-Control", "no-cache" );
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

    // Retrieve the command context.
    CommandContext _commandContext = (CommandContext)request.getAttribute("CommandContext");
    // Without a CommandContext the page writes only this message after the header comment, with no
    // html, head or body elements.
    if (_commandContext == null) {
      out.println("CommandContext is null");
    } else {
      String _jLanguageId = _commandContext.getLanguageId().toString();
      Integer _jStoreId = _commandContext.getStoreId();
      Locale _jLocale = _commandContext.getLocale();
      _commandContext.getUserId();


    // Retrieve the memberId of the current store
    StoreEntityDataBean _jStore = new StoreEntityDataBean();

    // The store id becomes the data bean key, and activate loads the bean. The store's member id
    // read next is used later to leave the store's own organization out of the available buyers.
    _jStore.setDataBeanKeyStoreEntityId( _jStoreId.toString());
    DataBeanManager.activate(_jStore, request);

    // Get member id
    String _jMemberId = ((StoreEntityAccessBean)_jStore).getMemberId().toString();

    // Get the store identifier
    ((StoreEntityAccessBean)_jStore).getIdentifier().toString();

    Hashtable <String,Object>_jRes;
    // The bundle is chosen by the command context locale. Every title, label and button caption
    // below is read from it by key.
    _jRes = (Hashtable<String,Object>) ResourceDirectory.lookup("contract.contractRB", _jLocale);
    if (_jRes == null) {
      out.println("Contracts resources bundle is null");
    }

    // determine the command properties
    boolean hasContractId = false;
    // Flags and ids start at false and null. If a request property is missing or cannot be read,
    // its value stays at this default.
    boolean accountFound = false;
    // Shared loop index for the two contract loops below. Each loop resets it to 0.
    int    i = 0;
    int    j = 0;
    String contractId = null;
    String accountId  = null;
    boolean accountEdit = false;

    try {
      // Each property read sits in its own try block, so a failure on one property does not stop
      // the others from being read. An empty contractId counts as absent.
      contractId = _commandContext.getRequestProperties().getString("contractId");
      if (contractId != null && contractId.length() > 0) {
        hasContractId = true;
      }
    } catch (Exception e) { }

    try {
      accountId = _commandContext.getRequestProperties().getString("accountId");
      if (accountId != null && accountId.length() > 0) {
        accountFound = true;
      }
    } catch (Exception e) { }

    try {
      // When accountEdit is missing or not a boolean, the exception is swallowed and the value
      // stays false.
      accountEdit = _commandContext.getRequestProperties().getBoolean("accountEdit");
    } catch (Exception e) { }


      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
      out.print(fHeader);
      out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(_jLocale));
      out.write("\" type=\"text/css\">\r\n\r\n");
      out.write(" <title>");
      out.print(_jRes.get("contractBuyerPanelPrompt") );
      out.write("</title>\r\n");
      // On the first visit, loadPanelData creates the model, stores it in the parent and sets the
      // loaded marker. Only on that visit does it run the server-written statements that fill the
      // lists. On a return visit it restores all four lists from the model that savePanelData
      // saved.
      out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\nfunction loadPanelData()\r\n {\r\n  with (document.buyerForm)\r\n   {\r\n    if (parent.setContentFrameLoaded)\r\n     {\r\n      parent.setContentFrameLoaded(true);\r\n     }\r\n\r\n    if (parent.get)\r\n     {\r\n      var hereBefore = parent.get(\"ContractBuyerModelLoaded\", null);\r\n      if (hereBefore != null) {\r\n   //alert('Buyer - back to same page - load from model');\r\n   // have been to this page before - load from the model\r\n        var o = parent.get(\"ContractBuyerModel\", null);\r\n   if (o != null) {\r\n           loadTextValueSelectValues(SelectedBuyers, o.selectedBuyers);\r\n         loadTextValueSelectValues(AvailableBuyers, o.availableBuyers);\r\n                 loadTextValueSelectValues(SelectedMemberGroups, o.selectedMemberGroups);\r\n         loadTextValueSelectValues(AvailableMemberGroups, o.availableMemberGroups);\r\n   }\r\n\r\n     } else {\r\n   // this is the first time on this page\r\n   //alert('Buyer - first time on page');\r\n\r\n   // create the model\r\n        var cbm = new ContractBuyerModel();\r\n        parent.put(\"ContractBuyerModel\", cbm);\r\n   parent.put(\"ContractBuyerModelLoaded\", true);\r\n\r\n   // check if this is an update\r\n   if (");
      // The Java boolean prints as the JavaScript literal true or false, so the emitted test
      // reads, for example, "if (true == true) {".
      out.print(hasContractId);
      out.write(" == true) {\r\n      //alert('Load from the databean');\r\n      // load the data from the databean\r\n      ");

        // The same test on the server side. With no contract id nothing is emitted here, so the
        // browser-side if block stays empty.
        if (hasContractId == true)
        {
                // The contract id must parse as a long. A non-numeric value throws here, outside
                // any local catch, so the error reaches the page's exception handling.
                ContractDataBean contract = new ContractDataBean(new Long(contractId), new Integer(_jLanguageId));
                DataBeanManager.activate(contract,request);
                int buyerCount = contract.getBuyerName().size();
                // For each buyer, one option is added to SelectedBuyers (text is the escaped name,
                // value is the buyer number) and the number is recorded in cbm.contractBuyers.
                // With two buyers the script gets options[0] and options[1] plus two model
                // entries.
                for (i = 0; i < buyerCount; i++) {
                   out.println("SelectedBuyers.options[" + i + "] = new Option(\"" + UIUtil.toJavaScript(contract.getBuyerName(i)) + "\",\"" + contract.getBuyerNumber(i) + "\", false, false);");
                   out.println("cbm.contractBuyers[" + i + "] = '" + contract.getBuyerNumber(i) + "';");
                }

                int memberGroupCount = contract.getMemberGroupName().size();
                // Each contract member group becomes an option in SelectedMemberGroups. It is also
                // recorded in cbm.contractMemberGroups as an object holding the same value and
                // text, so the model keeps the contract's original groups.
                for ( i = 0; i < memberGroupCount; i++) {
                   out.println("SelectedMemberGroups.options[" + i + "] = new Option(\"" + UIUtil.toJavaScript(contract.getMemberGroupName(i)) + "\",\"" + contract.getMemberGroupId(i) + "\", false, false);");
                   out.println("cbm.contractMemberGroups[" + i + "] = new Object();");
                   out.println("cbm.contractMemberGroups[" + i + "].value = '" + contract.getMemberGroupId(i) + "';");
                   out.println("cbm.contractMemberGroups[" + i + "].text = '" + UIUtil.toJavaScript(contract.getMemberGroupName(i)) + "';");
                }
        }

      // Closes the browser-side contract block and starts a JavaScript counter. Every emitted
      // available-buyer statement appends at options[count++].
      out.write("\r\n   }\r\n\r\n   // initialize available buyers\r\n   var count = 0;\r\n   ");

       // Everything for available buyers sits in one try block with an empty catch. If accountId
       // is absent, new Long fails at once and no available buyers are emitted. A later failure
       // stops the list at the entries already written.
       try {
          AccountDataBean account = new AccountDataBean(new Long(accountId), new Integer(_jLanguageId));
          DataBeanManager.activate(account,request);
          // The account's customer id is used as the member id key for both the organization bean
          // and the org entity bean.
          String customerId = account.getCustomerId();

          // Get the organization data
          OrganizationDataBean organization = new OrganizationDataBean();
          organization.setDataBeanKeyMemberId(customerId);
          organization.setCommandContext(_commandContext);
          organization.populate();

          OrgEntityDataBean orgEntityDataBean = new OrgEntityDataBean();
          orgEntityDataBean.setDataBeanKeyMemberId(customerId);
          orgEntityDataBean.setCommandContext(_commandContext);
          orgEntityDataBean.populate();

          // Ids of the organizations below the customer, each loaded separately in the loop
          // further down.
          Long descendants[] = orgEntityDataBean.getDescendantOrgEntities();



      // The customer is offered in AvailableBuyers unless isInTextValueList finds its
      // distinguished name in SelectedBuyers. The option text is the organization name and its
      // value is the distinguished name.
      out.write("\r\n      // add the customer to the available list\r\n      if (!isInTextValueList(SelectedBuyers, \"");
      out.print(UIUtil.toJavaScript(((OrganizationAccessBean)organization).getDistinguishedName()));
      out.write("\")) {\r\n         AvailableBuyers.options[count++] = new Option(\"");
      out.print(UIUtil.toJavaScript(((OrganizationAccessBean)organization).getOrganizationName()));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(((OrganizationAccessBean)organization).getDistinguishedName()));
      out.write("\", false, false);\r\n      }\r\n   ");

      // Add each descendant organization to the available list
      for (int k = 0; k < descendants.length; k++) {
         // Each descendant id is turned into a populated OrganizationDataBean. For example, with
         // descendants 1001 and 2002 and a store member id of 2002, only 1001 gets the emitted if
         // block.
         Long decendentId = descendants[k];

         OrganizationDataBean  descendant = new OrganizationDataBean();
         descendant.setDataBeanKeyMemberId(decendentId.toString());
         descendant.setCommandContext(_commandContext);
         descendant.populate();

         // Skip the store's own organization
         if (!_jMemberId.equals(decendentId.toString())) {
            // Same test and option layout as for the customer, but written with println, so each
            // emitted statement ends its own line.
            out.println("if (!isInTextValueList(SelectedBuyers, \"" + UIUtil.toJavaScript(((OrganizationAccessBean)descendant).getDistinguishedName()) + "\")) {");
                out.println("AvailableBuyers.options[count++] = new Option(\"" + UIUtil.toJavaScript(((OrganizationAccessBean)descendant).getOrganizationName()) + "\",\"" + UIUtil.toJavaScript(((OrganizationAccessBean)descendant).getDistinguishedName()) + "\", false, false);");
                out.println("}");
         }

      }

       } catch (Exception e) {}

      // Resets the JavaScript counter, so the member group options start at
      // AvailableMemberGroups.options[0].
      out.write("\r\n   // initialize available member groups\r\n   count = 0;\r\n   ");

      // Unlike the buyer block above, a failure here is printed into the output. That output sits
      // inside a script element, so the exception text is written there as a comment.
      try {
         // The bean has no id set before getMemberGroups is called. Each element of the returned
         // Vector is itself a Vector that is read by position.
         MemberDataBean activeMember = new MemberDataBean();
         Vector memberGroups = activeMember.getMemberGroups();
         // A null or empty result emits nothing, which leaves AvailableMemberGroups empty.
         if (memberGroups != null && memberGroups.size() > 0) {
           for (int j1 = 0; j1 < memberGroups.size(); j1++) {
            Vector oneGroup = (Vector)memberGroups.elementAt(j1);
            // Position 0 holds the display name, position 1 the member group id used to load
            // mData, and position 2 the distinguished name used as the option value and the
            // owner-map key.
            String name = oneGroup.elementAt(0).toString();
            String mbrgrp = oneGroup.elementAt(1).toString();
        String MbrGrpDN = oneGroup.elementAt(2).toString();

        // create a member bean for this member group to
        // extract the required data
        MemberDataBean mData = new MemberDataBean();
        // A second bean is loaded per group to supply the member type, DN, group name and owner
        // details written into the Member entry below.
        mData.setId(mbrgrp);
        mData.populate();

      out.write("\r\n      // add the member group to the available list\r\n      if (!isInTextValueList(SelectedMemberGroups, \"");
      out.print(UIUtil.toJavaScript(MbrGrpDN));
      out.write("\")) {\r\n         AvailableMemberGroups.options[count++] = new Option(\"");
      out.print(UIUtil.toJavaScript(name));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(MbrGrpDN));
      // cbm.MemberGroupOwners is keyed by the group's DN. This emitted code runs inside the
      // first-visit branch, where cbm exists.
      out.write("\", false, false);\r\n      }\r\n      cbm.MemberGroupOwners['");
      out.print(UIUtil.toJavaScript(MbrGrpDN));
      out.write("'] =\r\n                   new Member('");
      out.print(UIUtil.toJavaScript(mData.getMemberType()));
      out.write("',\r\n                     '");
      out.print(UIUtil.toJavaScript(mData.getMemberDN()));
      out.write("',\r\n                     '");
      out.print(UIUtil.toJavaScript(mData.getMemberGroupName()));
      out.write("',\r\n                     '");
      out.print(UIUtil.toJavaScript(mData.getMemberGroupOwnerMemberType()));
      out.write("',\r\n                     '");
      out.print(UIUtil.toJavaScript(mData.getMemberGroupOwnerMemberDN()));
      out.write("');\r\n   ");

           }
         }
      } catch (Exception e) { out.println("// " + UIUtil.toJavaScript(e.toString())); }

      // Closes the first-visit branch, then sets the add and remove buttons for both list pairs.
      // savePanelData copies the four lists back into the model. The add and remove functions move
      // the chosen options and refresh the button states.
      out.write("\r\n\r\n// AvailableBuyers.options[0] = new Option(\"AAA\", \"A\", false, false);\r\n// AvailableBuyers.options[1] = new Option(\"BBB\", \"B\", false, false);\r\n// AvailableBuyers.options[2] = new Option(\"CCC\", \"C\", false, false);\r\n// AvailableMemberGroups.options[0] = new Option(\"AAA\", \"A\", false, false);\r\n// AvailableMemberGroups.options[1] = new Option(\"BBB\", \"B\", false, false);\r\n// AvailableMemberGroups.options[2] = new Option(\"CCC\", \"C\", false, false);\r\n     }\r\n\r\n      initializeSloshBuckets(SelectedBuyers,\r\n                             removeFromSloshBucketButton,\r\n                             AvailableBuyers,\r\n                             addToSloshBucketButton);\r\n\r\n      initializeSloshBuckets(SelectedMemberGroups,\r\n                             removeFromSloshBucketMbrGrpButton,\r\n                             AvailableMemberGroups,\r\n                             addToSloshBucketMbrGrpButton);\r\n\r\n    // handle error messages back from the validate page\r\n\r\n\r\n    }\r\n   }\r\n }\r\n\r\nfunction savePanelData()\r\n {\r\n  //alert ('Buyer savePanelData');\r\n  with (document.buyerForm)\r\n   {\r\n    if (parent.get)\r\n     {\r\n        var o = parent.get(\"ContractBuyerModel\", null);\r\n        if (o != null) {\r\n           o.selectedBuyers = getTextValueSelectValues(SelectedBuyers);\r\n           o.availableBuyers = getTextValueSelectValues(AvailableBuyers);\r\n            o.selectedMemberGroups = getTextValueSelectValues(SelectedMemberGroups);\r\n           o.availableMemberGroups = getTextValueSelectValues(AvailableMemberGroups);\r\n        }\r\n     }\r\n   }\r\n }\r\n\r\n\r\nfunction addToSelectedBuyers()\r\n {\r\n  with (document.buyerForm)\r\n   {\r\n    move(AvailableBuyers, SelectedBuyers);\r\n    updateSloshBuckets(AvailableBuyers,\r\n                       addToSloshBucketButton,\r\n                       SelectedBuyers,\r\n                       removeFromSloshBucketButton);\r\n   }\r\n }\r\n\r\nfunction removeFromSelectedBuyers()\r\n {\r\n  with (document.buyerForm)\r\n   {\r\n    move(SelectedBuyers, AvailableBuyers);\r\n    updateSloshBuckets(SelectedBuyers,\r\n                       removeFromSloshBucketButton,\r\n                       AvailableBuyers,\r\n                       addToSloshBucketButton);\r\n   }\r\n }\r\n\r\nfunction addToSelectedMemberGroups()\r\n {\r\n  with (document.buyerForm)\r\n   {\r\n    move(AvailableMemberGroups, SelectedMemberGroups);\r\n    updateSloshBuckets(AvailableMemberGroups,\r\n                       addToSloshBucketMbrGrpButton,\r\n                       SelectedMemberGroups,\r\n                       removeFromSloshBucketMbrGrpButton);\r\n   }\r\n }\r\n\r\nfunction removeFromSelectedMemberGroups()\r\n {\r\n  with (document.buyerForm)\r\n   {\r\n    move(SelectedMemberGroups, AvailableMemberGroups);\r\n    updateSloshBuckets(SelectedMemberGroups,\r\n                       removeFromSloshBucketMbrGrpButton,\r\n                       AvailableMemberGroups,\r\n                       addToSloshBucketMbrGrpButton);\r\n   }\r\n }\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n");
      out.write("\r\n<h1>");
      out.print(_jRes.get("contractBuyerPanelPrompt") );
      out.write("</h1>\r\n");
      // The form name must stay buyerForm, because every script function refers to the lists and
      // buttons through "with (document.buyerForm)".
      out.write("\r\n<form NAME=\"buyerForm\" id=\"buyerForm\">\r\n");
      // The parent stores baseContract as the string "true", so the note is shown only on a string
      // match.
      out.write("\r\n<script>\r\n   var base = parent.get(\"baseContract\", null);\r\n   if (base != null && base == \"true\") {\r\n      document.write (\"");
      // Escaped because the text is placed inside a JavaScript string literal passed to
      // document.write.
      out.print(UIUtil.toJavaScript((String)_jRes.get("contractBuyerPanelNotForBaseContracts")) );
      out.write("\");\r\n   }\r\n</script>\r\n");
      out.write("<table border=0 id=\"ContractBuyerPanel_Table_1\">\r\n <tr>\r\n  <td width=160 id=\"ContractBuyerPanel_TableCell_1\"></td>\r\n  <td width=70 id=\"ContractBuyerPanel_TableCell_2\"></td>\r\n  <td width=10 id=\"ContractBuyerPanel_TableCell_3\"></td>\r\n  <td width=160 id=\"ContractBuyerPanel_TableCell_4\"></td>\r\n </tr>\r\n\r\n <tr>\r\n  <td valign='top' id=\"ContractBuyerPanel_TableCell_5\">\r\n    <label for=\"ContractBuyerPanel_FormInput_SelectedBuyers_In_buyerForm_1\">");
      out.print(_jRes.get("contractBuyerSelected") );
      // The select and button NAME values must match the identifiers used in the script. Each
      // onChange call refreshes the buttons for its own list pair.
      out.write("</label><br>\r\n    <select NAME=\"SelectedBuyers\" id=\"ContractBuyerPanel_FormInput_SelectedBuyers_In_buyerForm_1\" TABINDEX=\"1\" CLASS=\"selectWidth\" SIZE=\"10\" MULTIPLE onChange=\"javascript:updateSloshBuckets(this, document.buyerForm.removeFromSloshBucketButton, document.buyerForm.AvailableBuyers, document.buyerForm.addToSloshBucketButton);\">\r\n    </select>\r\n  </td>\r\n  <td width=100px id=\"ContractBuyerPanel_TableCell_6\">\r\n    <br>\r\n    <INPUT TYPE=\"button\"\r\n           TABINDEX=\"4\"\r\n           NAME=\"addToSloshBucketButton\"\r\n           VALUE=\"  ");
      out.print(_jRes.get("GeneralSloshBucketAdd"));
      out.write("  \"\r\n           ONCLICK=\"addToSelectedBuyers()\">\r\n    <INPUT TYPE=\"button\"\r\n           TABINDEX=\"2\"\r\n           NAME=\"removeFromSloshBucketButton\"\r\n           VALUE=\"  ");
      out.print(_jRes.get("GeneralSloshBucketRemove"));
      out.write("  \"\r\n           ONCLICK=\"removeFromSelectedBuyers()\">\r\n  </td>\r\n  <td width=10 id=\"ContractBuyerPanel_TableCell_7\"></td>\r\n  <td valign='top' id=\"ContractBuyerPanel_TableCell_8\">\r\n    <label for=\"ContractBuyerPanel_FormInput_AvailableBuyers_In_buyerForm_1\">");
      out.print(_jRes.get("contractBuyerAvailable") );
      out.write("</label><br>\r\n    <select NAME=\"AvailableBuyers\" id=\"ContractBuyerPanel_FormInput_AvailableBuyers_In_buyerForm_1\" TABINDEX=\"3\" CLASS=\"selectWidth\" SIZE=\"10\" MULTIPLE onChange=\"javascript:updateSloshBuckets(this, document.buyerForm.addToSloshBucketButton, document.buyerForm.SelectedBuyers, document.buyerForm.removeFromSloshBucketButton);\">\r\n    </select>\r\n  </td>\r\n </tr>\r\n  <tr>\r\n  <td width=160 id=\"ContractBuyerPanel_TableCell_9\"></td>\r\n  <td width=70 id=\"ContractBuyerPanel_TableCell_10\"></td>\r\n  <td width=10 id=\"ContractBuyerPanel_TableCell_11\"></td>\r\n  <td width=160 id=\"ContractBuyerPanel_TableCell_12\"></td>\r\n </tr>\r\n\r\n <tr>\r\n  <td valign='top' id=\"ContractBuyerPanel_TableCell_13\">\r\n    <label for=\"ContractBuyerPanel_FormInput_SelectedMemberGroups_In_buyerForm_1\">");
      out.print(_jRes.get("contractMemberGroupSelected") );
      out.write("</label><br>\r\n    <select NAME=\"SelectedMemberGroups\" id=\"ContractBuyerPanel_FormInput_SelectedMemberGroups_In_buyerForm_1\" TABINDEX=\"1\" CLASS=\"selectWidth\" SIZE=\"10\" MULTIPLE onChange=\"javascript:updateSloshBuckets(this, document.buyerForm.removeFromSloshBucketMbrGrpButton, document.buyerForm.AvailableMemberGroups, document.buyerForm.addToSloshBucketMbrGrpButton);\">\r\n    </select>\r\n  </td>\r\n  <td width=100px id=\"ContractBuyerPanel_TableCell_14\">\r\n    <br>\r\n    <INPUT TYPE=\"button\"\r\n           TABINDEX=\"4\"\r\n           NAME=\"addToSloshBucketMbrGrpButton\"\r\n           VALUE=\"  ");
      out.print(_jRes.get("GeneralSloshBucketAdd"));
      out.write("  \"\r\n           ONCLICK=\"addToSelectedMemberGroups()\">\r\n    <INPUT TYPE=\"button\"\r\n           TABINDEX=\"2\"\r\n           NAME=\"removeFromSloshBucketMbrGrpButton\"\r\n           VALUE=\"  ");
      out.print(_jRes.get("GeneralSloshBucketRemove"));
      out.write("  \"\r\n           ONCLICK=\"removeFromSelectedMemberGroups()\">\r\n  </td>\r\n  <td width=10 id=\"ContractBuyerPanel_TableCell_15\"></td>\r\n  <td valign='top' id=\"ContractBuyerPanel_TableCell_16\">\r\n    <label for=\"ContractBuyerPanel_FormInput_AvailableMemberGroups_In_buyerForm_1\">");
      out.print(_jRes.get("contractMemberGroupAvailable") );
      out.write("</label><br>\r\n    <select NAME=\"AvailableMemberGroups\" id=\"ContractBuyerPanel_FormInput_AvailableMemberGroups_In_buyerForm_1\" TABINDEX=\"3\" CLASS=\"selectWidth\" SIZE=\"10\" MULTIPLE onChange=\"javascript:updateSloshBuckets(this, document.buyerForm.addToSloshBucketMbrGrpButton, document.buyerForm.SelectedMemberGroups, document.buyerForm.removeFromSloshBucketMbrGrpButton);\">\r\n    </select>\r\n  </td>\r\n </tr>\r\n</table>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");
      out.write("\r\n\r\n");

    }
    
      } catch (Throwable t) {
      
          // Drops output still in the buffer so the error output is not mixed with a half-written
          // page. Anything already autoflushed to the client cannot be taken back.
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          // Passes the Throwable to the page context, which runs the container's error handling
          // for this page.
          if (pageContext != null) pageContext.handlePageException(t);
      } finally {
      
        // Runs on success and on failure, so the page context is always handed back to the factory
        // once it was obtained.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}
