/*
 * Renders the customer panel of an account editor as an HTML frameset that carries embedded
 * JavaScript. Each request reads the CommandContext from the request and loads the store entity
 * and the organization that owns it. Their ids and distinguished names are written into a script
 * function that builds an AccountCommonDataModel in the parent frame. When the request carries a
 * non-empty accountId, the page also loads the AccountDataBean and emits a checkForUpdate body
 * that copies the account's customer, contacts, representative and remarks into the models passed
 * to it. The same isAnUpdate flag also chooses which organization frame is shown and what
 * savePanelData reads back.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.OrganizationDataBean;
import com.ibm.commerce.user.beans.UserDataBean;
import com.ibm.commerce.user.objects.OrganizationAccessBean;
import com.ibm.commerce.user.objects.UserAccessBean;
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

public class _AccountCustomer extends HttpJspBase {


  /**
   * Printed as-is into the head element, ahead of the inline style block.
   */
  static final String       fHeader  = "";
    /**
     * Set once the first request has run _jspx_init. _jspService tests it both outside and inside
     * a lock on this instance, so concurrent first requests call the init hook only once.
     */
    private static boolean	_jspx_inited = false;

  /**
   * Has no body, so the first-request step only has to set _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page into a buffered JspWriter. Any Throwable raised along the way discards
   * the buffered output and goes to handlePageException, and the finally block always releases the
   * page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory __jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
	  // The flag is checked again inside the synchronized block because another thread may have
	  // finished init while this one waited for the lock.
	  if (!_jspx_inited) {
        synchronized(this) {
	  if (!_jspx_inited) {
        _jspx_init();
	_jspx_inited = true;
	  }
        }
      }
      __jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments in order: no error page URL, no session, an 8192-byte output buffer, and
      // autoflush on.
      pageContext = __jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      // Both results are discarded; these calls have no effect on the output.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Software\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Software 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Software.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set at the top of the method with UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write('\r');
      out.write('\n');
      
// This header, together with the Expires and Cache-Control headers below, marks the panel as not
// cacheable. Expires 0 is the epoch, so the browser treats the page as already expired and fetches
// it again each time.
response.setHeader("Pragma","No-cache"); 
      out.write('\r');
      out.write('\n');
      
response.setDateHeader("Expires",0); 
      out.write('\r');
      out.write('\n');
      
response.setHeader("Cache-Control","no-cache"); 
      out.write("\r\n\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Software\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Software 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Software.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
// Retrieve the command context
	CommandContext commContext = (CommandContext)request.getAttribute("CommandContext");

	// Without a CommandContext, the page writes a plain-text message and stops; nothing after this
	// point is emitted, and the finally block still releases the page context.
	if (commContext == null) {
		out.println("CommandContext is null");
        return;
	}	

	// Defining and initializing variables	
	String  languageId = commContext.getLanguageId().toString();
	// storeId is used both as the key for the store entity and, unquoted, as a numeric literal in
	// the script.
	Integer storeId        = commContext.getStoreId(); 
	Locale  locale         = commContext.getLocale();
	commContext.getUserId();

	// Get the store information.
	StoreEntityDataBean databeanStore = new StoreEntityDataBean();
	// The store entity is keyed by the current store id; activate then fills the bean from the
	// request.
	databeanStore.setDataBeanKeyStoreEntityId(storeId.toString());
	DataBeanManager.activate(databeanStore, request);

	// memberId is the store's owning member. It later keys the OrganizationDataBean and is emitted
	// as acdm.storeMemberId.
	String memberId = ((StoreEntityAccessBean)databeanStore).getMemberId().toString();
	String storeIdentity = ((StoreEntityAccessBean)databeanStore).getIdentifier().toString();

	// getting the resources bundle for the current locale
	Hashtable mallResources = (Hashtable)ResourceDirectory.lookup("contract.contractRB", locale);
	if (mallResources == null)  {
		out.println("Contracts resources bundle is null");
	}

	// check if this is an update
	boolean isAnUpdate =false, contractIdFlag=false;

	int findDataBean=0;
	String contractId = null,accountId = null;

	// A missing property or any failure while reading it is swallowed, which leaves contractId
	// null and contractIdFlag false.
	try{
		contractId= commContext.getRequestProperties().getString("contractId");
		if(contractId != null && contractId.length() > 0)contractIdFlag=true;
	}catch(Exception e){}
	
	// A non-empty accountId switches the page into update mode. For example, accountId "10001"
	// sets isAnUpdate, while an absent value or "" keeps the page in new-account mode with an
	// empty checkForUpdate body.
	try{
		accountId= commContext.getRequestProperties().getString("accountId");
		if(accountId != null && accountId.length() > 0)isAnUpdate=true;
	}catch(Exception e){}
	
	
	try{
		commContext.getRequestProperties().getBoolean("accountEdit");
	}catch(Exception e){}
	
	
      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
      out.print(fHeader);
      out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      // The panel title is looked up by key in the contract resource bundle for the current
      // locale.
      out.print(mallResources.get(  "accountCustomerPanelTitle"  ));
      // loadCommonDataModel registers a new AccountCommonDataModel in the parent under its own
      // name; the Java block that follows writes its field assignments.
      out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Account.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\n  // This function creates the AccountCommonDataModel\r\n  function loadCommonDataModel() {\r\n    var acdm = new AccountCommonDataModel();\r\n    parent.put(\"AccountCommonDataModel\", acdm);\r\n\r\n    ");
 
    // The whole store-organization block shares one try. If populate or any later step throws,
    // none of the acdm assignments are written, and the script function is closed with whatever
    // was emitted before the failure.
    try {
        OrganizationDataBean orgDatabean = new OrganizationDataBean();

        orgDatabean.setDataBeanKeyMemberId( memberId.toString() );
        orgDatabean.setCommandContext( commContext );
        orgDatabean.populate();
        String storeDN       = ((OrganizationAccessBean)orgDatabean).getDistinguishedName();

      out.write("\r\n      acdm.storeMemberId = \"");
      out.print(memberId);
      out.write("\";\r\n      acdm.storeMemberDN = \"");
      // Distinguished names and identities go through UIUtil.toJavaScript before being placed
      // inside double-quoted literals, whereas memberId and languageId are printed raw.
      out.print(UIUtil.toJavaScript( storeDN ));
      out.write("\";\r\n      acdm.storeId = ");
      // Printed without quotes, so the script gets a number, for example acdm.storeId = 10001;.
      out.print(storeId);
      out.write(";\r\n      acdm.flanguageId = \"");
      out.print(languageId);
      out.write("\";\r\n      acdm.fLocale = \"");
      out.print(locale);
      out.write("\";\r\n      acdm.storeIdentity = \"");
      out.print(UIUtil.toJavaScript( storeIdentity ));
      out.write("\";\r\n    ");

	} catch (Exception e){
   }

      // checkForUpdate receives the customer model (acm) and the representative model (arm); its
      // body is written only in update mode.
      out.write("\r\n  }\r\n\r\n  // This function checks if the account customer page is an update\r\n  function checkForUpdate(acm, arm) {\r\n    // check if this is an update\r\n    ");
      
	if(isAnUpdate){
		// Access bean for subsequent objects
       	AccountDataBean dataBean = new AccountDataBean(new Long(accountId), new Integer(languageId));
		DataBeanManager.activate(dataBean,request);

	
      out.write("\r\n   // put data to the AccountCustomerModel\r\n   acm.referenceNumber = \"");
      out.print(accountId);
      out.write("\";\r\n   acm.lastUpdateTime = \"");
      out.print(dataBean.getUpdateDate());
      out.write("\";\r\n   ");
	// The customer organization, its DN, the initial copies and the remarks share one try, so a
	// failure here drops all of them together while the rest of checkForUpdate is still written.
	try {
        OrganizationDataBean orgDatabean = new OrganizationDataBean();

        orgDatabean.setDataBeanKeyMemberId( dataBean.getCustomerId().toString() );
        orgDatabean.setCommandContext( commContext );
        orgDatabean.populate();
        String orgDN       = ((OrganizationAccessBean)orgDatabean).getDistinguishedName();

      out.write("\r\n      acm.org = \"");
      out.print(dataBean.getCustomerId());
      out.write("\";\r\n      acm.orgDN = \"");
      out.print(UIUtil.toJavaScript( orgDN ));
      // The initial fields hold copies of the loaded organization next to the editable ones.
      out.write("\";\r\n      acm.initialOrg = acm.org;\r\n      acm.initalOrgDN = acm.orgDN;\r\n      ");

		String remarks = dataBean.getAccountRemarks();
		// A null remark is turned into an empty string, so toJavaScript always receives a non-null
		// value.
		if( remarks== null) remarks = new String("");
		
      out.write("\r\n      acm.remarks = \"");
      out.print(UIUtil.toJavaScript( remarks ));
      out.write("\";\r\n\r\n   ");
	} catch (Exception e){
   }

      out.write("\r\n\r\n   ");
 // Without a customer contact id, acm.contact, contactDN and their initial copies are not written
 // at all.
 if(dataBean.getCustomerContactId()!=null){
      out.write("\r\n   ");
	 try {
        UserDataBean userBean = new UserDataBean();

        userBean.setDataBeanKeyMemberId( dataBean.getCustomerContactId().toString() );
        userBean.setCommandContext( commContext );
        userBean.populate();
		// The DN is trimmed before it is emitted, which drops surrounding whitespace from the
		// stored value.
		String contactDN = ((UserAccessBean)userBean).getDistinguishedName().toString().trim();
		
      out.write("\r\n            acm.contact = \"");
      out.print(dataBean.getCustomerContactId());
      out.write("\";\r\n            acm.contactDN = \"");
      out.print(UIUtil.toJavaScript( contactDN ));
      out.write("\";\r\n               acm.initialContact = acm.contact;\r\n            acm.initialContactDN = acm.contactDN;\r\n   ");
} catch (Exception e){}
      out.write("\r\n         ");
} 
      // Contact information is written inside single quotes, unlike the other fields, and is
      // passed to decodeNewLines when the browser runs the script.
      out.write("\r\n\r\n   acm.info = decodeNewLines('");
      out.print(UIUtil.toJavaScript(dataBean.getCustomerContactInformation()));
      out.write("');\r\n   ");
// Only a true value is written; when catalog purchases are not allowed, acm.allowPurchase keeps
// whatever default the model has.
if(dataBean.getAllowCatalogPurchases()){
      out.write("\r\n            acm.allowPurchase = true;\r\n         ");
}
      out.write("\r\n        acm.accountName = \"");
      out.print(UIUtil.toJavaScript(dataBean.getAccountName()));
      out.write("\";\r\n\r\n        // put data to the AccountRepresentativeModel\r\n        ");
	 // The same organization lookup as for the customer, keyed here by the representative id,
	 // fills the representative model arm.
	 try {
        OrganizationDataBean orgDatabean = new OrganizationDataBean();

        orgDatabean.setDataBeanKeyMemberId( dataBean.getRepresentativeId().toString() );
        orgDatabean.setCommandContext( commContext );
        orgDatabean.populate();
        String accOrgDN       = ((OrganizationAccessBean)orgDatabean).getDistinguishedName();

      out.write("\r\n      arm.org = \"");
      out.print(dataBean.getRepresentativeId());
      out.write("\";\r\n      arm.orgDN = \"");
      out.print(UIUtil.toJavaScript( accOrgDN ));
      out.write("\";\r\n      arm.initialOrg = arm.org;\r\n      arm.initialOrgDN = arm.orgDN;\r\n   ");
	} catch (Exception e){
   }

      out.write("\r\n\r\n   ");
 // The representative contact is written only when an id exists, and its own try keeps a failed
 // lookup from affecting the other fields.
 if(dataBean.getRepresentativeContactId()!=null){
      out.write("\r\n   ");
	 try {
        UserDataBean userBean = new UserDataBean();

        userBean.setDataBeanKeyMemberId( dataBean.getRepresentativeContactId().toString() );
        userBean.setCommandContext( commContext );
        userBean.populate();
		String contactDN = ((UserAccessBean)userBean).getDistinguishedName().toString().trim();
		
      out.write("\r\n         arm.contact = \"");
      out.print(dataBean.getRepresentativeContactId());
      out.write("\";\r\n         arm.contactDN = \"");
      out.print(UIUtil.toJavaScript( contactDN ));
      out.write("\";\r\n            arm.initialContact = arm.contact;\r\n            arm.initialContactDN = arm.contactDN;\r\n   ");
} catch (Exception e){}
      out.write("\r\n   ");
} 
      out.write("\r\n    ");

	}

      // The contact selection and detail frames are reloaded with the chosen organization id or
      // contact id. savePanelData copies the frame form values into the AccountCustomerModel kept
      // by the parent.
      out.write("\r\n  }\r\n\r\n  // This function allows the user select an organization and get it's contact list\r\n  function contactSelectionChange() {\r\n    var orgId, index, allOrg;\r\n\r\n    index = organizationBody.document.orgForm.OrgName.selectedIndex;\r\n    allOrg = organizationBody.document.orgForm.OrgName;\r\n    orgId = allOrg.options[index].value;\r\n\r\n    if (defined(contactSelectionBody.showLoadingMsg)) {\r\n       contactSelectionBody.showLoadingMsg(true);\r\n     }\r\n     if(defined(contactDetailBody.showLoadingMsg)){\r\n       contactDetailBody.showLoadingMsg(\"blank\");\r\n    }\r\n    if (parent.setContentFrameLoaded) {\r\n         parent.setContentFrameLoaded(false);\r\n    }\r\n    contactSelectionBody.location.replace(\"AccountCustomerContactSelectionPanelView?OrgId=\" + orgId + \"&ContactId=\");\r\n\r\n  }\r\n\r\n  // This function allows the user select a contact and get it's contact detail\r\n  function contactDetailChange() {\r\n    var contactId, index, allContact;\r\n\r\n    index = contactSelectionBody.document.contactForm.ContactName.selectedIndex;\r\n    allContact = contactSelectionBody.document.contactForm.ContactName;\r\n    contactId = allContact.options[index].value;\r\n\r\n    if (defined(contactDetailBody.showLoadingMsg)) {\r\n      if(contactId == \"\"){\r\n         contactDetailBody.showLoadingMsg(\"blank\");\r\n       }else{\r\n         contactDetailBody.showLoadingMsg(\"load\");\r\n       }\r\n    }\r\n    if (parent.setContentFrameLoaded) {\r\n         parent.setContentFrameLoaded(false);\r\n    }\r\n    contactDetailBody.location.replace(\"AccountCustomerContactDetailPanelView?ContactId=\" + contactId);\r\n  }\r\n\r\n  function savePanelData() {\r\n    //alert ('Account Customer savePanelData');\r\n    if (parent.get) {\r\n      var o = parent.get(\"AccountCustomerModel\", null);\r\n      if (o != null) {\r\n        ");
 // For a new account, savePanelData also takes the organization id and the account name from the
 // value and the visible text of the chosen option. In update mode, the organization frame is the
 // static view, so these lines are left out.
 if(!isAnUpdate){
      out.write("\r\n         var orgIndex = organizationBody.document.orgForm.OrgName.selectedIndex;\r\n      o.org = organizationBody.document.orgForm.OrgName.options[orgIndex].value;\r\n      o.accountName = organizationBody.document.orgForm.OrgName.options[orgIndex].text;\r\n   ");
}
      // The four frames split the height 25, 15, 20 and 40 percent. visibleList shows or hides
      // select elements in the organization and contact frames, but only once each frame's
      // document has finished loading.
      out.write("\r\n        var contactIndex = contactSelectionBody.document.contactForm.ContactName.selectedIndex;\r\n   o.contact = contactSelectionBody.document.contactForm.ContactName.options[contactIndex].value;\r\n   o.info = contactInfoBody.document.infoForm.Info.value;\r\n   o.allowPurchase = contactInfoBody.document.infoForm.AllowOutsidePurchase.checked;\r\n   o.forBaseContracts = contactInfoBody.document.infoForm.ForBaseContracts.checked;\r\n   parent.put(\"AccountCustomerModel\",o);\r\n      }\r\n    }\r\n  }\r\n\r\n  function visibleList (s) {\r\n   if (defined(this.organizationBody) == false || this.organizationBody.document.readyState != \"complete\") {\r\n      return;\r\n   }\r\n\r\n   if (defined(this.organizationBody.visibleList)) {\r\n      this.organizationBody.visibleList(s);\r\n      return;\r\n   }\r\n\r\n   if (defined(this.organizationBody.document.forms[0])) {\r\n      for (var i = 0; i < this.organizationBody.document.forms[0].elements.length; i++) {\r\n         if (this.organizationBody.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n            this.organizationBody.document.forms[0].elements[i].style.visibility = s;\r\n         }\r\n      }\r\n   }\r\n\r\n   if (defined(this.contactSelectionBody) == false || this.contactSelectionBody.document.readyState != \"complete\") {\r\n      return;\r\n   }\r\n\r\n   if (defined(this.contactSelectionBody.visibleList)) {\r\n      this.contactSelectionBody.visibleList(s);\r\n      return;\r\n   }\r\n\r\n   if (defined(this.contactSelectionBody.document.forms[0])) {\r\n      for (var i = 0; i < this.contactSelectionBody.document.forms[0].elements.length; i++) {\r\n         if (this.contactSelectionBody.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n            this.contactSelectionBody.document.forms[0].elements[i].style.visibility = s;\r\n         }\r\n      }\r\n   }\r\n  }\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<frameset rows=\"25%,15%,20%,40%\" frameborder=\"no\" border=\"0\" framespacing=\"0\">\r\n   ");
// New accounts get the editable organization panel; updates get a static view keyed by accountId.
if(!isAnUpdate)
{
      out.write("\r\n      <frame src=\"AccountCustomerOrganizationPanelView\" name=\"organizationBody\" title=\"");
      out.print(UIUtil.toJavaScript(mallResources.get("accountCustomerBodyPanelTitle")));
      out.write("\" scrolling=\"auto\" noresize>\r\n   ");
} else {
      out.write("\r\n      <frame src=\"AccountCustomerOrganizationStaticView?accountId=");
      out.print(accountId);
      out.write("\" name=\"organizationBody\" title=\"");
      out.print(UIUtil.toJavaScript(mallResources.get("accountCustomerBodyPanelTitle")));
      out.write("\"  scrolling=\"auto\" noresize>\r\n   ");
}
      // The contact selection and detail frames start as blank pages and are only filled when
      // contactSelectionChange or contactDetailChange loads them.
      out.write("\r\n   <frame src=\"/wcs/tools/common/blank.html\" name=\"contactSelectionBody\" title=\"");
      out.print(UIUtil.toJavaScript(mallResources.get("accountCustomerSelectionPanelTitle")));
      out.write("\" scrolling=\"auto\" noresize>\r\n   <frame src=\"/wcs/tools/common/blank.html\" name=\"contactDetailBody\" title=\"");
      out.print(UIUtil.toJavaScript(mallResources.get("accountCustomerDetailPanelTitle")));
      out.write("\" scrolling=\"auto\" noresize>\r\n   <frame src=\"AccountCustomerInfoPanelView\" name=\"contactInfoBody\" title=\"");
      out.print(UIUtil.toJavaScript(mallResources.get("accountCustomerInfoPanelTitle")));
      out.write("\" scrolling=\"auto\" noresize>\r\n</frameset>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Clearing the buffer first discards the partly written page so the error handler can write
      // its own output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releasing the page context in finally runs on the normal path, on the early return when
      // CommandContext is missing, and after an exception.
      if (__jspxFactory != null) __jspxFactory.releasePageContext(pageContext);
    }
  }
}
