/*
 * Renders a read-only HTML panel that names an account's customer organization, plus a script that
 * sets up or restores client-side models kept in the grandparent frame. _jspService reads the
 * CommandContext from the request and from it the store, locale and language. It activates a store
 * bean to get the shop-on-behalf member id, reads flags from the request properties and activates
 * an AccountDataBean for the requested account. It then writes the page, placing resource-bundle
 * text and bean values into HTML and into JavaScript string literals. Any Throwable goes to
 * handlePageException, and the page context is released on every exit path, including the early
 * return.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;

public class _AccountCustomerOrganizationStatic extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
 {

	static final java.lang.String fHeader="";
	
	/**
	 * Set to true once _jspx_init has run; the check, the synchronized block and the second check
	 * let only the first request run the init.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Escapes the five HTML-significant characters so a value can be placed in element content or
	 * in a quoted attribute. A null value becomes the text "null". Example: a<"b" becomes
	 * a&lt;&quot;b&quot;.
	 */
	private static String encodeHtml(Object value) {
		String text = String.valueOf(value);
		// The buffer starts at the input length and grows as five- or six-character entities
		// replace single characters.
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				// The apostrophe gets a numeric entity so single-quoted attributes are covered
				// too.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	final public void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}
	
	public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
		throws java.io.IOException, javax.servlet.ServletException
	{
    javax.servlet.jsp.JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		java.lang.Object page = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
		_AccountCustomerOrganizationStatic _jspx_page = this;
		javax.servlet.http.HttpSession session = null;
		java.util.Stack nestedTags = new java.util.Stack();
		try {
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
		_jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
		response.setContentType("text/html;charset=ISO-8859-1");
		// The arguments ask for no session (so session stays null), an 8192-character buffer and
		// auto-flush.
		pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
		application = pageContext.getServletContext();
		config = pageContext.getServletConfig();
		out = pageContext.getOut();


// for html view

		out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
		out.write("\r\n\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");

	// Cache control commands.
	response.setContentType("text/html;" + "charset=" + "UTF-8");
		out.write("\r\n");
	// Together with Expires 0, which is the epoch and so already past, and the Cache-Control
	// header, this tells browsers and proxies to fetch the panel fresh each time.
	response.setHeader("Pragma", "No-cache");
		out.write("\r\n");
	response.setDateHeader("Expires", 0);
		out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache");



		out.write("\r\n");
		out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
		out.write("\r\n\r\n");

// declare variables

	CommandContext commandContext   = null;

	commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Without a CommandContext nothing else can be resolved, so a plain message is written and the
	// method returns; the finally block still releases the page context.
	if (commandContext == null) {
		out.println("CommandContext is null");
		return;
	}

	// The language id is kept as a string and parsed back into an Integer when the AccountDataBean
	// is built.
	String     jLanguageId  = commandContext.getLanguageId().toString();
	Integer     jStoreId     = commandContext.getStoreId();
	Locale      jLocale      = commandContext.getLocale();
	commandContext.getUserId();

	StoreEntityDataBean storeBean = new StoreEntityDataBean();
	storeBean.setDataBeanKeyStoreEntityId(jStoreId.toString());
	com.ibm.commerce.beans.DataBeanManager.activate(storeBean, request); 
	// The store's member id is written into the script as arm.org and also serves as the key for
	// the organization lookup below.
	String shopOnBehalf = ((com.ibm.commerce.common.objects.StoreEntityAccessBean)storeBean).getMemberId().toString();  // 'SHOP ON BEHALF'
	((com.ibm.commerce.common.objects.StoreEntityAccessBean)storeBean).getIdentifier().toString();


	// get the tool resources file
	Hashtable contractsResourceBundle = (Hashtable) ResourceDirectory.lookup("contract.contractRB", jLocale);
	// Only a message is written here; execution continues past this check.
	if (contractsResourceBundle == null) {
		out.println("Contracts resources bundle is null");
	}

	boolean isNewContract  = false;
	boolean isChange       = false;
	boolean isCreate       = false;
	String accountId		 = ((String)null);

	// Each request property is read in its own try so a failure leaves that value at its default
	// (false or null) without skipping the other reads.
	try {
		String contract = commandContext.getRequestProperties().getString("contractId");
		// A contractId of "12" gives true; a missing or empty value gives false.
		isNewContract  = (contract != null) && (contract.length() > 0);
	} catch (Exception e) {
	}
	try {
		// This id later becomes the Long key of the AccountDataBean; a missing value makes new
		// Long throw, and the outer catch passes that to handlePageException.
		accountId  = commandContext.getRequestProperties().getString("accountId");
		isChange  = (accountId != null) && (accountId.length() > 0);
	} catch (Exception e) {
	}
	try {
		isCreate  = commandContext.getRequestProperties().getBoolean("accountEdit");
	} catch (Exception e) {
	}

		out.write("\r\n\r\n\r\n");

// end of java section : begin the html

		out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
		out.print(fHeader);
		out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n \r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
		out.print(UIUtil.getCSSFile(jLocale));
		out.write("\" type=\"text/css\">\r\n\r\n <title>");
		out.print(contractsResourceBundle.get("accountCustomerOrganizationDisplay"));
		out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Account.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n \r\n  // This function detect if the panel has been load before\r\n  function loadPanelData() {\r\n    \r\n    ");


// if been to a page before then get data from the hash table
// otherwise load it the first time

	AccountDataBean account = new AccountDataBean(new Long(accountId), new Integer(jLanguageId));
	com.ibm.commerce.beans.DataBeanManager.activate(account, request);


		// On a return visit the stored AccountCustomerModel drives the contact frame's URL, and at
		// most one required-field alert is shown; its flag is removed first so it appears only
		// once.
		out.write("\r\n    if (parent.parent.get) {\r\n  \tvar hereBefore = parent.parent.get(\"AccountCustomerModelLoaded\", null);\r\n\tif (hereBefore != null) {\r\n\t\t// have been to this page before - load from the model\r\n          \tvar o = parent.parent.get(\"AccountCustomerModel\", null);\r\n\t  \tif (o != null) {\r\n\t\t  parent.contactSelectionBody.location.replace(\"AccountCustomerContactSelectionPanelView?OrgId=\" + o.org + \"&ContactId=\" + o.contact);\r\n\r\n\t\t  // handle error messages back from the validate page\r\n    \t\t  if (parent.parent.get(\"accountCustomerOrgRequired\", false)) {\r\n      \t\t\tparent.parent.remove(\"accountCustomerOrgRequired\");\r\n      \t\t\talertDialog(\"");
		out.print(UIUtil.toJavaScript((String)contractsResourceBundle.get("accountCustomerOrgRequired")));
		out.write("\");\r\n     \t\t  }\r\n    \t\t  else if (parent.parent.get(\"accountCustomerContactRequired\", false)) {\r\n      \t\t\tparent.parent.remove(\"accountCustomerContactRequired\");\r\n      \t\t\talertDialog(\"");
		out.print(UIUtil.toJavaScript((String)contractsResourceBundle.get("accountCustomerContactRequired")));
		out.write("\");\r\n     \t\t  }\r\n         \t}\r\n        } else {\r\n    \t\t// load AccountCommonDataModel\r\n    \t\tparent.loadCommonDataModel();\r\n    \t\t        \r\n");
		// On a first visit the customer and representative models are created, stored in the
		// grandparent frame and marked as loaded, so later loads take the return-visit branch.
		out.write("\t\t// this is the first time on this page - create the customer model\r\n    \t\tvar acm = new AccountCustomerModel();\r\n    \t\tparent.parent.put(\"AccountCustomerModel\", acm);\r\n    \t\tparent.parent.put(\"AccountCustomerModelLoaded\", true);\r\n    \t\t\r\n\t\t// this is the first time on this page - create the representative model\r\n\t\tvar arm = new AccountRepresentativeModel();\r\n    \t\tparent.parent.put(\"AccountRepresentativeModel\", arm);\r\n    \t\tarm.org = \"");
		out.print(shopOnBehalf);
		out.write("\";\r\n    \t\t");

		
		// If the organization lookup fails for any reason, the arm.orgDN assignment is simply left
		// out and the rest of the script is still written.
		try {
			com.ibm.commerce.user.beans.OrganizationDataBean organization;
			organization = new com.ibm.commerce.user.beans.OrganizationDataBean();
			organization.setDataBeanKeyMemberId(shopOnBehalf.toString());
			com.ibm.commerce.beans.DataBeanManager.activate(organization, request);
			String orgBuDName = ((com.ibm.commerce.user.objects.OrganizationAccessBean)organization).getDistinguishedName().toString().trim();
					
			out.write("\r\n\t\t\tarm.orgDN = \"");
			// toJavaScript is used because the value lands inside a double-quoted JavaScript
			// string, not in HTML.
			out.print(UIUtil.toJavaScript(orgBuDName));
			out.write("\";\r\n\t\t");

		} catch (Exception e) {;}
		
		// The error checks form an else-if chain, so when several flags are set only the first, in
		// the order accountExists, accountMarkForDelete, accountHasBeenChanged,
		// accountGenericError, is shown and removed on this load.
		out.write("\r\n\r\n\t\tparent.checkForUpdate(acm, arm);\r\n\t\tparent.contactSelectionBody.location.replace(\"AccountCustomerContactSelectionPanelView?OrgId=\" + acm.initialOrg + \"&ContactId=\" + acm.initialContact);\r\n\r\n\t}      \t\r\n    }\r\n    \r\n    // handle error messages back from the validate page\r\n    if (parent.parent.get(\"accountExists\", false)) {\r\n      parent.parent.remove(\"accountExists\");\r\n      alertDialog(\"");
		out.print(UIUtil.toJavaScript((String)contractsResourceBundle.get("accountExists")));
		out.write("\");\r\n    }\r\n    else if (parent.parent.get(\"accountMarkForDelete\", false)) {\r\n      parent.parent.remove(\"accountMarkForDelete\");\r\n      alertDialog(\"");
		out.print(UIUtil.toJavaScript((String)contractsResourceBundle.get("accountMarkedForDeleteError")));
		out.write("\");\r\n    }\r\n    else if (parent.parent.get(\"accountHasBeenChanged\", false)) {\r\n      parent.parent.remove(\"accountHasBeenChanged\");\r\n      alertDialog(\"");
		out.print(UIUtil.toJavaScript((String)contractsResourceBundle.get("accountChanged")));
		out.write("\");\r\n    }\r\n    else if (parent.parent.get(\"accountGenericError\", false)) {\r\n      parent.parent.remove(\"accountGenericError\");\r\n      alertDialog(\"");
		out.print(UIUtil.toJavaScript((String)contractsResourceBundle.get("accountNotSaved")));
		out.write("\");\r\n    }\r\n    \r\n  }\r\n  \r\n \r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData();\" class=\"content\">\r\n\r\n<h1>");
		out.print(contractsResourceBundle.get("accountCustomerPanelTitle"));
		out.write("</h1>\r\n\r\n<form NAME=\"orgForm\" id=\"orgForm\">\r\n\r\n<table border=\"0\" id=\"AccountCustomerOrganizationStatic_Table_1\">\r\n <tr>\r\n  <td valign='top' id=\"AccountCustomerOrganizationStatic_TableCell_1\">\r\n  \t&nbsp;<br>\r\n  \t");
		out.print(contractsResourceBundle.get("accountCustomerOrganizationDisplay"));
		out.write("&nbsp;<i>");
		// The customer name comes from account data and is HTML-escaped; the bundle labels above
		// are printed as they are.
		out.print(encodeHtml(account.getCustomerName()));
		out.write("</i>\r\n  </td>\r\n </tr>\r\n</table>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// Buffered but unsent page output is discarded so the error handling starts from an
			// empty buffer.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			while (!nestedTags.empty()) ((javax.servlet.jsp.tagext.Tag) nestedTags.pop()).release();
			// Returns the page context to the factory; the null check covers failures that happen
			// before the factory was obtained.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
