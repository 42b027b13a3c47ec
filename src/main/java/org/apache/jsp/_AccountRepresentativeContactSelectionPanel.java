/*
 * Renders the HTML panel from which an account representative contact is picked, and a parent
 * frame script reads the choice. _jspService first checks for the CommandContext request attribute
 * and stops early without it. It then loads the store entity bean and the locale's contract
 * resource bundle, and reads the current organization and contact ids from the RequestProperties
 * attribute. When an organization id is given, it climbs that organization's parent chain to the
 * first ancestor flagged as root, lists that root's descendant users, and writes them into the
 * page's JavaScript as select options. The page's onload script then preselects the current
 * contact.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.OrgEntityDataBean;
import com.ibm.commerce.user.beans.UserDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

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

public class _AccountRepresentativeContactSelectionPanel extends HttpJspBase {


  /**
   * Static, so one initialization covers every instance of this servlet class; it is read without
   * a lock, and the flag is set only inside the synchronized block after _jspx_init returns.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }


  // header
    static final String fHeader = "";


  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspx_tags = new Stack();


    try {
      // Double-checked so that only the first request pays for the lock; later requests see the
      // flag already true and skip the block.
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
      // Arguments are no error page URL, no session, an 8192-character buffer and autoflush on;
      // without a session the page never creates one.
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
// Replaces the ISO-8859-1 type set above, which works only because the response is not yet
// committed: the text written so far is far below the 8192-character buffer.
response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
      // The three no-cache headers, with Expires set to the epoch, make browsers and proxies fetch
      // the panel anew each time instead of showing a stale contact list.
      response.setHeader("Pragma", "No-cache"); 
      out.write("\r\n");
      response.setDateHeader("Expires", 0); 
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache"); 
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");


String strLanguageId;
Integer iLanguageId;
Integer iStoreId;
String strStoreId;
String strMbrId;
String strIdentifier;
Locale jLocale = null;
CommandContext fCommContext;
StoreEntityDataBean combinedStoreEntBean = new StoreEntityDataBean();

	fCommContext = (CommandContext)request.getAttribute("CommandContext");
	// Without the context nothing else can be resolved, so the page prints a plain message and
	// returns; the finally block below still releases the page context.
	if (fCommContext == null)
	{
		out.println("CommandContext is null");
		return;
	}

	iLanguageId = fCommContext.getLanguageId();
	strLanguageId = iLanguageId.toString();
	iStoreId = fCommContext.getStoreId();
	jLocale = fCommContext.getLocale();
	fCommContext.getUserId();
	combinedStoreEntBean.setDataBeanKeyStoreEntityId(iStoreId.toString());
	// Activation fills the bean from the store id set just above; the member id and identifier
	// read next come from that loaded data.
	DataBeanManager.activate(combinedStoreEntBean, request);
	strMbrId = combinedStoreEntBean.getMemberId().toString();
	strIdentifier = combinedStoreEntBean.getIdentifier().toString();

	java.util.Hashtable contractResourceBundle = (java.util.Hashtable) (com.ibm.commerce.tools.util.ResourceDirectory.lookup("contract.contractRB", jLocale));
	// A missing bundle is only reported here and rendering goes on.
	if (contractResourceBundle == null)
	{
		out.println("Contracts resources bundle is null");
	}

	// get the request parameters to determine the type of contract operation
	boolean contractExist = false;
	boolean accountExist = false;
	boolean get2 = false;
	Object contractBean = null;
	Object accountBean = null;
	boolean accountEdit = false;

	// Each request property is read in its own try block, so a missing or unreadable value leaves
	// its flag at the default false without affecting the other two.
	try
	{
		String fContractId = fCommContext.getRequestProperties().getString("contractId");

		if (fContractId != null && fContractId.length() > 0)
		{
			contractExist = true;
		}
	}
	catch (Exception excep) {}

	try
	{
		String fAccountId = fCommContext.getRequestProperties().getString("accountId");

		if (fAccountId != null && fAccountId.length() > 0)
		{
			accountExist = true;
		}
	}
	catch (Exception excep) {}

	try
	{
		boolean test = fCommContext.getRequestProperties().getBoolean("accountEdit");
		if (test)
		{
			accountEdit = true;
		}
		else
		{
			accountEdit = false;
		}
	}
	catch (Exception excep) {}


	
      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");


	String curOrgId = "";
	String curContactId = "";
	// If the attribute is absent, both ids stay as empty strings and the contact list gets only
	// the prompt option.
	TypedProperty configData = (TypedProperty)request.getAttribute("RequestProperties");
	if (configData != null)
	{
		curOrgId = configData.getString("OrgId");
		curContactId = configData.getString("ContactId");
	}
	

      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
      out.print( fHeader );
      out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      out.print(contractResourceBundle.get("accountRepresentativeContactSelectionPrompt"));
      out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Account.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\n  // This function detect if the panel has been load before\r\n  function loadPanelData() {\r\n    var contactId = \"");
      // A null id is emitted as the literal text null; any other value is escaped for a JavaScript
      // string literal.
      out.print(curContactId == null ? "null" : UIUtil.toJavaScript(curContactId));
      out.write("\";\r\n    loadContactData(contactId);\r\n\r\n    if (parent.parent.setContentFrameLoaded) {\r\n        parent.parent.setContentFrameLoaded(true);\r\n    }\r\n  }\r\n\r\n  // This function loads up all the contact data for a specific organization\r\n  function loadContactData(contactId) {\r\n    with(self.document.contactForm) {\r\n      ContactName.options[0] = new Option(\"");
      // Option 0 is the prompt, with an empty value, so a contactId of "" selects it.
      out.print(UIUtil.toJavaScript((String)(contractResourceBundle.get("accountRepresentativeContactSpecifyPrompt"))));
      out.write("\", \"\", false, false);\r\n      ");

         // The server-side query runs only for a non-empty organization id; otherwise the
         // generated script holds just the prompt option.
         if (!curOrgId.equals("")) {
            // Query the descendant users of the current organization's root of authority
            String orgDN = "";

            OrgEntityDataBean rootOrg = null;


            try {
               com.ibm.commerce.user.beans.OrganizationDataBean org = new com.ibm.commerce.user.beans.OrganizationDataBean();
               // Two beans are activated for the same member: the OrganizationDataBean supplies
               // the parent id and distinguished name, and the OrgEntityDataBean is the default
               // root of authority.
               org.setDataBeanKeyMemberId(curOrgId.toString());
               com.ibm.commerce.beans.DataBeanManager.activate(org,request);

               OrgEntityDataBean bean = new OrgEntityDataBean();
               bean.setDataBeanKeyMemberId(curOrgId.toString());
               com.ibm.commerce.beans.DataBeanManager.activate(bean,request);
               rootOrg = bean;
               OrgEntityDataBean tempBean = null;

               String curOrgParentId = org.getParentMemberId();

               // Only ancestors are tested. For example, if A's parent is B and B's parent is C,
               // with C's first BusinessEntity value equal to "1", rootOrg becomes C. If no
               // ancestor up to the top of the chain has that value, rootOrg stays A.
               while ((curOrgParentId != null) && (curOrgParentId.length() > 0)) {
                  tempBean = new OrgEntityDataBean();
                  tempBean.setDataBeanKeyMemberId(curOrgParentId);
                  com.ibm.commerce.beans.DataBeanManager.activate(tempBean,request);

                  Vector vBE = tempBean.getAttribute("BusinessEntity", "null");

                  if (vBE != null && vBE.size() > 0) {
                     String rootOrgFlag = (String)vBE.elementAt(0);

                     if (rootOrgFlag != null && rootOrgFlag.equals("1")) {
                		rootOrg = tempBean;
                		break;
                     }
                  }
                  curOrgParentId = tempBean.getParentMemberId();
               }

               // Now that we have found the root of authority,
	       // we can query its descendant users.

               Long descendantUserIds[] = rootOrg.getDescendantUsers();

               // This is the selected organization's name, not the root's; it is passed to the
               // parent model below.
               orgDN = org.getDistinguishedName().toString().trim();

               // Users start at index count+1 because index 0 holds the prompt, so three
               // descendant users fill options 1 to 3. Each option shows the display name and has
               // the member id as its value.
               for (int count = 0; count < descendantUserIds.length; count++) {
                  UserDataBean descUser = new UserDataBean();
                  descUser.setDataBeanKeyMemberId(descendantUserIds[count].toString());
                  com.ibm.commerce.beans.DataBeanManager.activate(descUser, request);

                  String userObjVal = descUser.getDisplayName();


                  
      out.write("\r\n               ContactName.options[");
      out.print(count+1);
      out.write("] = new Option(\"");
      out.print(UIUtil.toJavaScript(userObjVal));
      out.write("\", \"");
      out.print(descendantUserIds[count]);
      out.write("\", false, false);\r\n      ");

               }
            } catch (Exception e) {}

                
      // Hands the organization id and name to a model object that the parent frames provide. The
      // script skips this when that model is absent.
      out.write("\r\n\r\n         var acm = parent.parent.get(\"AccountRepresentativeModel\", null);\r\n         if (acm != null) {\r\n            acm.org = \"");
      out.print(UIUtil.toJavaScript(curOrgId));
      out.write("\"\r\n            acm.orgDN = \"");
      out.print(UIUtil.toJavaScript(orgDN));
      out.write("\";\r\n         }\r\n    ");

	 }
      // contactSelectionChange selects the option whose value equals contactId and leaves the
      // default selection when none matches. onload then shows FinishDiv; both divs start hidden.
      out.write("\r\n      contactSelectionChange(contactId);\r\n    }\r\n  }\r\n\r\n  // This function allows the user select an organization and get it's contact list\r\n  function contactSelectionChange(contactId) {\r\n    var allContact;\r\n\r\n    allContact = self.document.contactForm.ContactName;\r\n    for (var i=0; i<allContact.length; i++) {\r\n      if (allContact.options[i].value == contactId) {\r\n         allContact.selectedIndex = i;\r\n         break;\r\n      }\r\n    }\r\n    parent.contactDetailChange();\r\n  }\r\n\r\n  // This function performs augment usability\r\n  function showLoadingMsg(flag) {\r\n    if (flag == true) {\r\n      if (parent.parent.setContentFrameLoaded) {\r\n        parent.parent.setContentFrameLoaded(false);\r\n      }\r\n      top.showProgressIndicator(true);\r\n      FinishDiv.style.display = \"none\";\r\n      LoadingMsgDiv.style.display = \"block\";\r\n    } else {\r\n      if (parent.parent.setContentFrameLoaded) {\r\n        parent.parent.setContentFrameLoaded(true);\r\n      }\r\n      top.showProgressIndicator(false);\r\n      LoadingMsgDiv.style.display = \"none\";\r\n      FinishDiv.style.display = \"block\";\r\n    }\r\n  }\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData();showLoadingMsg(false);\" class=\"content\">\r\n\r\n<div id=\"LoadingMsgDiv\" style=\"display: none\">\r\n  &nbsp;");
      out.print(contractResourceBundle.get("generalLoadingMessage"));
      out.write("\r\n</div>\r\n\r\n<div id=\"FinishDiv\" style=\"display: none\">\r\n<form NAME=\"contactForm\" id=\"contactForm\">\r\n<table border=0 id=\"AccountRepresentativeContactSelectionPanel_Table_1\">\r\n <tr>\r\n  <td valign='top' id=\"AccountRepresentativeContactSelectionPanel_TableCell_1\">\r\n    <label for=\"AccountRepresentativeContactSelectionPanel_FormInput_ContactName_In_contactForm_1\">");
      out.print(contractResourceBundle.get("accountRepresentativeContactSelectionPrompt"));
      out.write("</label><br>\r\n    <select NAME=\"ContactName\" id=\"AccountRepresentativeContactSelectionPanel_FormInput_ContactName_In_contactForm_1\" TABINDEX=\"1\" SIZE=\"1\" onChange=\"parent.contactDetailChange();\"></select>\r\n  </td>\r\n </tr>\r\n</table>\r\n</form>\r\n</div>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A buffer that has not been flushed is cleared so that the error page does not follow a
      // half-written panel.
      if (out != null && out.getBufferSize() != 0)
    	  out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Clean up the tag handler pool
      while(!_jspx_tags.empty()) {
         // Releases any tag handlers pushed during rendering, even after an exception.
         Tag tag = (Tag)_jspx_tags.pop();
         tag.release();
      }

      // Returns the page context to the factory, including after the early return above.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
