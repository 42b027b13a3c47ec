/*
 * Builds an HTML frameset page for choosing an account representative, with an organization frame
 * on top, a contact selection frame in the middle and a contact detail frame below. The service
 * method takes the command context from a request attribute, loads the store entity for the
 * context's store and looks up a locale-keyed resource table. It then reads three optional request
 * properties and writes the markup. The page title and each frame title come from that resource
 * table. An inline script reloads the lower frames when a selection changes and copies the chosen
 * organization and contact into a model kept by the parent window.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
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
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 *
 * Purpose: Creates a frameset for the Contract Editor.<P>
 * (organizationBody is the frame containing the organization details)<P>
 * (contactSelectionBody is the frame containing the contact select fields)<P>
 * (contactDetailBody is the frame containing the contact detail panel)
 *
 */
public class _AccountRepresentative extends HttpJspBase {

    /**
     * Printed into the head section just before the inline style block.
     */
    static final String fHeader = "";


    /**
     * Runs once, under the guard in _jspService, before the first request's output is produced;
     * its body is empty, so the guard only ends up setting the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Once true, later requests skip the synchronized block entirely.
     */
    private static boolean _jspx_inited = false;

    /**
     * Writes the whole frameset in one pass; any throwable is routed to the page context's error
     * handling, and the finally block always releases tag handlers and the page context, including
     * after the early return when no command context is present.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        // Any tag handlers on this stack are released in the finally block however the method
        // exits.
        Stack postTagStack = new Stack();

        try {
            // Double-checked test: the outer check avoids locking on every request, and the inner
            // check stops two threads that both passed the outer one from both initializing.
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
            // No session is bound (false), output is buffered in 8192 characters and the buffer
            // flushes automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_page_context = pageContext;
            out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            
	response.setContentType("text/html;charset=UTF-8");
	out.write("\r\n");
	// Together with the Expires and Cache-Control headers below, this keeps browsers and proxies
	// from reusing an old copy, so the frameset is rebuilt on every request.
	response.setHeader("Pragma", "No-cache");
	out.write("\r\n");
	// A date of 0 is the epoch, so the response counts as already expired.
	response.setDateHeader("Expires", 0);
	out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache"); //HTTP 1.1		
	out.write("\r\n");
			
            out.write("\r\n");
            out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n\r\n");
            
	CommandContext commCtxt = (CommandContext)request.getAttribute("CommandContext");
	
	// Without a command context nothing below can run, so a plain message is written and the
	// method returns; the finally block still releases the page context.
	if (commCtxt == null)
	{
		out.println("CommandContext is null");
		return;
	}

	Object abContract = null;
	Object abOrg = null;
	
	int okToEdit = 0;
	int okToCreate = 0;
	int okToSetDefault = 0;
	
	String languageId = commCtxt.getLanguageId().toString();
	Integer stIdInteger = commCtxt.getStoreId();
	Locale jLocale = commCtxt.getLocale();
	Long userId = commCtxt.getUserId();
	
	// The store id from the context is the key; activate fills the bean from the request before
	// its getters are used.
	StoreEntityDataBean storeEntityBean = new StoreEntityDataBean();
	storeEntityBean.setDataBeanKeyStoreEntityId(stIdInteger.toString());
	DataBeanManager.activate(storeEntityBean, request);
	// The cast works only because the data bean is a subtype of the access bean; the store's
	// owning member id and its identifier come from this same activated bean.
	String storeOwnerId = ((StoreEntityAccessBean)storeEntityBean).getMemberId().toString();
	String storeIdentifier = ((StoreEntityAccessBean)storeEntityBean).getIdentifier().toString();
	
	// The lookup is keyed by the context's locale, and this table supplies every title string
	// printed below.
	Hashtable contractResources = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
	if (contractResources == null) {
		out.println("Contracts resources bundle is null");
	}
		
	int haveContract = 0;
	int haveAccount = 0;
	boolean editGeneralData = false;
	String contractId = null;
	String accountId = null;

			
	// Each property is read in its own try block, so a missing or unreadable value leaves only
	// that flag at its default; for example, contractId "" leaves haveContract at 0, while "10001"
	// sets it to 1.
	try{
		contractId = commCtxt.getRequestProperties().getString("contractId");
		if (contractId != null && contractId.length() > 0) {
			haveContract = 1;
		}
	} catch (Exception e) {}	// just leave haveContract 0

	try{
		accountId = commCtxt.getRequestProperties().getString("accountId");
		if (accountId != null && accountId.length() > 0) {
			haveAccount = 1;
		}
	} catch (Exception e) {}	// just leave haveAccount 0
	
	// If getBoolean throws, for a missing or non-boolean value, editGeneralData stays false.
	try{
		editGeneralData = commCtxt.getRequestProperties().getBoolean("accountEdit");
	} catch (Exception e) {}	// just leave editGeneralData == false

			
            out.write("\r\n\r\n\r\n");
            out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
            out.print(fHeader);
            out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n \r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
            // The stylesheet link depends on the context locale, so each locale can get its own
            // CSS file.
            out.print(UIUtil.getCSSFile(jLocale));
            out.write("\" type=\"text/css\">\r\n\r\n <title>");
            out.print(contractResources.get("accountRepresentativePanelTitle"));
            // The script connects the frames: contactSelectionChange reads the chosen organization
            // and reloads the middle frame with its OrgId, and contactDetailChange reloads the
            // bottom frame with the chosen ContactId, showing a blank message for an empty id.
            // savePanelData writes both selected values into the parent's
            // AccountRepresentativeModel. visibleList sets the visibility of select elements in
            // the top and middle frames, stops at the first frame that is not fully loaded, and
            // hands off to a frame's own visibleList when that frame defines one. Rows split 18%,
            // 10% and 72%.
            out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Account.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n \r\n  // This function allows the user select an organization and get it's contact list\r\n  function contactSelectionChange() {\r\n    var orgId, index, allOrg;\r\n\r\n    index = organizationBody.document.orgForm.OrgName.selectedIndex;\r\n    allOrg = organizationBody.document.orgForm.OrgName;\r\n    orgId = allOrg.options[index].value;    \r\n\r\n    if (defined(contactSelectionBody.showLoadingMsg)) {\r\n\t    contactSelectionBody.showLoadingMsg(true);\r\n    }\r\n    if (defined(contactDetailBody.showLoadingMsg)) {\r\n\t    contactDetailBody.showLoadingMsg(\"blank\");\r\n    }\r\n    if (parent.setContentFrameLoaded) {\r\n      \tparent.setContentFrameLoaded(false);\r\n    }\r\n    contactSelectionBody.location.replace(\"AccountRepresentativeContactSelectionPanelView?OrgId=\" + orgId + \"&ContactId=\");\r\n    \r\n  }\r\n  \r\n  // This function allows the user select a contact and get it's contact detail\r\n  function contactDetailChange() {\r\n    var contactId, index, allContact;\r\n    \r\n    index = contactSelectionBody.document.contactForm.ContactName.selectedIndex;\r\n    allContact = contactSelectionBody.document.contactForm.ContactName;\r\n    contactId = allContact.options[index].value;\r\n    \r\n    if (defined(contactDetailBody.showLoadingMsg)) {\r\n      if(contactId == \"\"){\r\n\t      contactDetailBody.showLoadingMsg(\"blank\");\r\n      } \r\n      else {\r\n\t      contactDetailBody.showLoadingMsg(\"load\");\r\n      }\r\n    }\r\n    if (parent.setContentFrameLoaded) {\r\n      \tparent.setContentFrameLoaded(false);\r\n    }\r\n    contactDetailBody.location.replace(\"AccountRepresentativeContactDetailPanelView?ContactId=\" + contactId);    \r\n  }\r\n\r\n  function savePanelData() {\r\n    //alert ('Account Representative savePanelData');\r\n    if (parent.get) {\r\n      var o = parent.get(\"AccountRepresentativeModel\", null);\r\n      if (o != null) {\r\n        var orgIndex = organizationBody.document.orgForm.OrgName.selectedIndex;\r\n        var contactIndex = contactSelectionBody.document.contactForm.ContactName.selectedIndex;\r\n\to.org = organizationBody.document.orgForm.OrgName.options[orgIndex].value;\r\n\to.contact = contactSelectionBody.document.contactForm.ContactName.options[contactIndex].value;\r\n\tparent.put(\"AccountRepresentativeModel\",o);\r\n      }\r\n    }\r\n  }\r\n  \r\n  function visibleList (s) {\r\n\tif (defined(this.organizationBody) == false || this.organizationBody.document.readyState != \"complete\") {\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (defined(this.organizationBody.visibleList)) {\r\n\t\tthis.organizationBody.visibleList(s);\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (defined(this.organizationBody.document.forms[0])) {\r\n\t\tfor (var i = 0; i < this.organizationBody.document.forms[0].elements.length; i++) {\r\n\t\t\tif (this.organizationBody.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n\t\t\t\tthis.organizationBody.document.forms[0].elements[i].style.visibility = s;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\t\r\n\tif (defined(this.contactSelectionBody) == false || this.contactSelectionBody.document.readyState != \"complete\") {\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (defined(this.contactSelectionBody.visibleList)) {\r\n\t\tthis.contactSelectionBody.visibleList(s);\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (defined(this.contactSelectionBody.document.forms[0])) {\r\n\t\tfor (var i = 0; i < this.contactSelectionBody.document.forms[0].elements.length; i++) {\r\n\t\t\tif (this.contactSelectionBody.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n\t\t\t\tthis.contactSelectionBody.document.forms[0].elements[i].style.visibility = s;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n  }\r\n\r\n \r\n</script>\r\n\r\n</head>\r\n\r\n<frameset rows=\"18%,10%,72%\" frameborder=\"no\" border=\"0\" framespacing=\"0\">\r\n\t<frame src=\"AccountRepresentativeOrganizationPanelView\" name=\"organizationBody\" title=\"");
            out.print(contractResources.get("accountRepresentativeBodyPanelTitle"));
            // The middle and bottom frames start on a blank page and get real content only after
            // the script's selection handlers replace their location.
            out.write("\" scrolling=\"auto\" noresize>\r\n\t<frame src=\"/wcs/tools/common/blank.html\" name=\"contactSelectionBody\" title=\"");
            out.print(contractResources.get("accountRepresentativeSelectionPanelTitle"));
            out.write("\" scrolling=\"auto\" noresize>\r\n\t<frame src=\"/wcs/tools/common/blank.html\" name=\"contactDetailBody\" title=\"");
            out.print(contractResources.get("accountRepresentativeDetailPanelTitle"));
            out.write("\" scrolling=\"auto\" noresize>\r\n</frameset>\r\n\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards output already buffered so that partial markup is not sent ahead of the
            // error handling.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Errors reach the page's error handling only when a page context was obtained.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!postTagStack.empty())
                ((Tag) postTagStack.pop()).release();
            // Returns the page context to the factory that created it; the check covers failures
            // that happen before the factory was fetched.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
