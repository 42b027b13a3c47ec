/*
 * Renders an HTML panel holding one organization drop-down for an account representative, plus the
 * client script that fills and drives it. Each request reads the CommandContext placed on the
 * request, gets the store's owning member id from a store bean, then loads that organization and
 * its descendant organizations. A server-side loop turns each organization into JavaScript
 * `Option` statements inside `loadOrgData`, with names escaped by `UIUtil.toJavaScript`. In the
 * browser, `loadPanelData` uses an `AccountRepresentativeModel` kept in `parent.parent` to tell a
 * first visit from a return visit. It then reselects the stored organization and reloads the
 * `contactSelectionBody` frame with the chosen org and contact ids.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.OrgEntityDataBean;
import com.ibm.commerce.user.beans.OrganizationDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _AccountRepresentativeOrganizationPanel extends HttpJspBase {


  static final String fHeader = "";

	/**
	 * Static, so it is shared by every instance of this page class; it becomes true only after
	 * `_jspx_init` has run inside the synchronized block below.
	 */
	private static boolean _jspx_inited = false;


  /**
   * Has an empty body; the guard in `_jspService` makes sure it is entered at most once per loaded
   * class.
   */
  public final void _jspx_init() throws JspException {
  }


  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
	    JspFactory _jspxFactory = null;
	    PageContext pageContext = null;
	    ServletContext application = null;
	    ServletConfig config = null;
	    JspWriter out = null;
	    Object page = this;
	    JspWriter _jspx_out = null;

    // In the finally block every tag left on this stack is popped and released, whatever path the
    // request took.
    Stack _jspx_iFrameStack = new Stack();

	    try {
	      // Double-checked guard: the outer test skips the lock on later requests, and the inner
	      // test stops a second thread that passed the outer test from running init again.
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
	      // The arguments give no error page URL, no session, an 8192-byte output buffer and
	      // auto-flush; the page's opening text is far shorter than the buffer, so no bytes go out
	      // before the headers set below.
	      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
	      application = pageContext.getServletContext();
	      config = pageContext.getServletConfig();
	      out = pageContext.getOut();
	      _jspx_out = out;

    out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set earlier, while the buffered response is still
      // uncommitted.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // Together with the `Expires` of 0 (a time already past) and the `Cache-Control` header,
      // this keeps both HTTP/1.0 and HTTP/1.1 clients and proxies from caching the panel.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

// Without a CommandContext there is no store or locale to work from, so the page writes a plain
// message and returns; the finally block still releases the page context.
if (commandContext == null) {
out.println("CommandContext is null");
return;
}

commandContext.getLanguageId().toString();
// The store id must be non-null here, because its `toString()` becomes the bean key.
Integer stID = commandContext.getStoreId();
Locale locale = commandContext.getLocale();
commandContext.getUserId();

StoreEntityDataBean storeData = new StoreEntityDataBean();
storeData.setDataBeanKeyStoreEntityId(stID.toString());
// `activate` fills the bean from its key; the bean's member id then names the organization that
// owns the store, and the org beans below are keyed by it.
DataBeanManager.activate(storeData, request);

String store_mem = storeData.getMemberId().toString();
storeData.getIdentifier().toString();

// Resource bundles
Hashtable contractsNLS = (Hashtable)ResourceDirectory.lookup("contract.contractRB", locale);
if (contractsNLS == null) {
out.println("Contracts resources bundle is null");
}

   // get the contract and account ids
   int contractIdFound = 0;
   int accountIdFound = 0;
   int accountEdit = 0;
   BigDecimal contractOID = null;
   BigDecimal accountOID = null;
   
   try {
      String contractLID = commandContext.getRequestProperties().getString("contractId");
      if (contractLID != null && contractLID.length() > 0) {
         contractIdFound = 1;
      }
   } catch (Exception e) {}
   try {
      String accountLID = commandContext.getRequestProperties().getString("accountId");
      if (accountLID != null && accountLID.length() > 0) {
         accountIdFound = 1;
      }
   } catch (Exception e) {}
   try {
      // A missing or unparsable `accountEdit` property throws, and the empty catch leaves the flag
      // at 0.
      accountEdit = commandContext.getRequestProperties().getBoolean("accountEdit") ? 1 : 0;
   } catch (Exception e) {}

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
out.print("");
      out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen per locale, so the same markup picks up locale-specific styling.
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      out.print(contractsNLS.get("accountRepresentativePanelTitle"));
      // On a return visit the script rebuilds the options and reselects `o.org`, then shows the
      // org-required alert once, removing the flag so it is not shown again. On a first visit it
      // creates the model only if none exists yet and loads the contact frame with the model's org
      // and its `initialContact`.
      out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Account.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\n  // This function detect if the panel has been load before\r\n  function loadPanelData() {\r\n\r\n    if (parent.parent.get) {\r\n   var hereBefore = parent.parent.get(\"AccountRepresentativeModelLoaded\", null);\r\n   if (hereBefore != null) {\r\n      loadOrgData();\r\n\r\n      // have been to this page before - load from the model\r\n            var o = parent.parent.get(\"AccountRepresentativeModel\", null);\r\n      if (o != null) {\r\n        organizationChange(o.org);\r\n        parent.contactSelectionBody.location.replace(\"AccountRepresentativeContactSelectionPanelView?OrgId=\" + o.org + \"&ContactId=\" + o.contact);\r\n        // handle error messages back from the validate page\r\n           if (parent.parent.get(\"accountRepresentativeOrgRequired\", false)) {\r\n               parent.parent.remove(\"accountRepresentativeOrgRequired\");\r\n               alertDialog(\"");
      // Escaping makes the message safe to place inside the double-quoted JavaScript string
      // literal around it.
      out.print(UIUtil.toJavaScript((String)contractsNLS.get("accountRepresentativeOrgRequired")));
      out.write("\");\r\n           }\r\n         }\r\n\r\n        } else {\r\n\r\n      // this is the first time on this page - load up the model\r\n      var acm = parent.parent.get(\"AccountRepresentativeModel\", null);\r\n      if (acm == null) {\r\n         acm = new AccountRepresentativeModel();\r\n            parent.parent.put(\"AccountRepresentativeModel\", acm);\r\n            parent.parent.put(\"AccountRepresentativeModelLoaded\", true);\r\n         }\r\n         parent.parent.put(\"AccountRepresentativeModelLoaded\", true);\r\n         loadOrgData();\r\n      parent.contactSelectionBody.location.replace(\"AccountRepresentativeContactSelectionPanelView?OrgId=\" + acm.org + \"&ContactId=\" + acm.initialContact);\r\n   }\r\n    }\r\n  }\r\n\r\n  // This function loads up all the organization data\r\n  function loadOrgData() {\r\n    with(self.document.orgForm) {\r\n        var acm = parent.parent.get(\"AccountRepresentativeModel\", null);\r\n      if (acm != null) {\r\n         ");

         // The next free slot in the `OrgName` options; slot 0 is always the store's own
         // organization.
         int index = 0;
      
         //*******************************************
         // get name of this store's organization
         //*******************************************
         OrganizationDataBean organizationDataBean = new OrganizationDataBean();
         organizationDataBean.setDataBeanKeyMemberId(store_mem);
         DataBeanManager.activate(organizationDataBean, request);

         // create orgEntity databean and activate by store memberId
   	   OrgEntityDataBean orgEntityDataBean = new OrgEntityDataBean();
   	   orgEntityDataBean.setDataBeanKeyMemberId(store_mem);
         DataBeanManager.activate(orgEntityDataBean, request);
         // Gives the member ids of the organizations under the store's organization; each one is
         // activated separately in the loop below.
         Long[] orgMemberId = orgEntityDataBean.getDescendantOrgEntities();
      
      // Writes option 0 for the store's organization, with its member id as value and not
      // selected.
      out.write("\r\n      OrgName.options[");
      out.print(index);
      out.write("] = new Option(\"");
      out.print(UIUtil.toJavaScript(organizationDataBean.getOrganizationName()));
      out.write("\", \"");
      out.print(store_mem);
      out.write("\", false, false);\r\n      ");

         // first Org must be the top-level org
	      for (int i = 0; i < orgMemberId.length; i++) {
            // create Org databean and activate
            OrganizationDataBean orgDataBean = new OrganizationDataBean();
            orgDataBean.setDataBeanKeyMemberId(orgMemberId[i].toString());
            DataBeanManager.activate(orgDataBean, request);
	         // A descendant equal to the store member is skipped so it is not listed twice. For
	         // example, descendants [7000, 7001] with store member 7000 yield options 0 (7000) and
	         // 1 (7001). Its bean is still activated before the skip.
	         if(store_mem.equals(orgMemberId[i].toString()))
		           continue;
	         // Only entries that are not skipped advance the index, so option slots stay
	         // contiguous with no holes.
	         index++;
	
         
      // For each organization the page emits a client-side if/else: the option is created
      // default-selected and selected only when its id string equals `acm.initialOrg`.
      out.write("\r\n            if (acm.initialOrg == \"");
      out.print(orgMemberId[i]);
      out.write("\")\r\n               OrgName.options[");
      out.print(index);
      out.write("] = new Option(\"");
      out.print(UIUtil.toJavaScript(orgDataBean.getOrganizationName()));
      out.write("\", \"");
      out.print(orgMemberId[i]);
      out.write("\", true, true);\r\n            else\r\n               OrgName.options[");
      out.print(index);
      out.write("] = new Option(\"");
      out.print(UIUtil.toJavaScript(orgDataBean.getOrganizationName()));
      out.write("\", \"");
      out.print(orgMemberId[i]);
      out.write("\", false, false);\r\n      ");

	      }

      
      // `organizationChange` selects the first option whose value equals `orgId`; if nothing
      // matches, the current selection stays as it was.
      out.write("\r\n   }\r\n    }\r\n  }\r\n\r\n  // This function allows the user select an organization\r\n  function organizationChange(orgId) {\r\n    var allOrg;\r\n\r\n    allOrg = self.document.orgForm.OrgName;\r\n    for (var i=0; i<allOrg.length; i++) {\r\n      if (allOrg.options[i].value == orgId) {\r\n         allOrg.selectedIndex = i;\r\n         break;\r\n      }\r\n    }\r\n  }\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData();\" class=\"content\">\r\n\r\n<h1>");
      out.print(contractsNLS.get("accountRepresentativePanelTitle"));
      out.write("</h1>\r\n\r\n<form NAME=\"orgForm\" id=\"orgForm\">\r\n\r\n<table border=\"0\" id=\"AccountRepresentativeOrganizationPanel_Table_1\">\r\n <tr>\r\n  <td valign='top' id=\"AccountRepresentativeOrganizationPanel_TableCell_1\">\r\n    <label for=\"AccountRepresentativeOrganizationPanel_FormInput_OrgName_In_orgForm_1\">");
      out.print(contractsNLS.get("accountRepresentativeOrganizationPrompt"));
      // The change handler calls `contactSelectionChange` on the parent frame, which must define
      // it.
      out.write("</label><br>\r\n    <select NAME=\"OrgName\" id=\"AccountRepresentativeOrganizationPanel_FormInput_OrgName_In_orgForm_1\" TABINDEX=\"1\" SIZE=\"1\" onChange=\"parent.contactSelectionChange();\"></select>\r\n  </td>\r\n </tr>\r\n</table>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Clearing drops any partial page from the buffer before the exception is handed on, so
      // error output is not mixed into half-written HTML; a buffer size of 0 means there is
      // nothing to clear.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) {
        pageContext.handlePageException(t);
      }
    } finally {
      while (!_jspx_iFrameStack.empty()) {
	((Tag) _jspx_iFrameStack.pop()).release();
      }
	    // The page context is released on every path, including the early return when the
	    // CommandContext is missing.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	   }
  }
}
