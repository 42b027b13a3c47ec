/*
 * Renders a customer-service summary page for one business shopper, identified by the shrfnbr
 * request parameter. The service method first looks up locale formats and label tables, then
 * activates a series of data beans for the user: certificates, registration, address, account,
 * registry status, ancestors and parent organization. Their values are written into an HTML page
 * with embedded JavaScript that lays out the name and address in locale order and tracks the logon
 * id in the parent frame. The page's enable-account action posts back through a form and returns
 * to this page with a cmdStatus value, which the script turns into an alert. Beans that fail to
 * load are set to null and their sections are left blank.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _ShopperSummaryB2BDialog extends HttpJspBase {

	final static String fHeader = "";

	public _ShopperSummaryB2BDialog( ) {
	}

	private static boolean _jspx_inited = false;

	/**
	 * Empty initialization hook; the service method calls it through the guarded flag check below
	 * before any output is produced.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;


		Stack _jspx_bodycontentstack = new Stack();

		try {
			// The flag is tested before and after taking the lock, so the usual path skips
			// synchronization and a thread that waited on the lock does not rerun the
			// initialization.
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
			// Standard factory arguments: no error page URL, no HTTP session, an 8192-byte buffer
			// and autoflush enabled.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
out.write("\r\n\r\n");

			String shrfnbr = null;

			String cmdStatus = null;

			String account = null;

			String locale = null;

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
			// Sets the content type again, this time with UTF-8, replacing the ISO-8859-1 value
			// set above.
			response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
	response.setHeader("Pragma", "No-cache");
out.write("\r\n");
	response.setDateHeader("Expires", 0L);
out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n<script type=\"text/javascript\">\r\n");
// Emits the currency format objects inline, ahead of the NumberFormat.js include that follows.
out.print(com.ibm.commerce.tools.util.CurrencyFormatGenerator.getJSObjects());
out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
out.print(com.ibm.commerce.tools.util.UIUtil.getWebPrefix(request));
out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
out.write("\r\n\r\n");

  try {
  com.ibm.commerce.server.JSPHelper jspHelper = new com.ibm.commerce.server.JSPHelper(request);

	// All four parameters may be null; they are later written into JavaScript getters that turn a
	// null into an empty string.
	shrfnbr = jspHelper.getParameter("shrfnbr");
	locale  = jspHelper.getParameter("locale");
	account  = jspHelper.getParameter("account");
	cmdStatus  = jspHelper.getParameter("cmdStatus");

	com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	Hashtable nlsFormats = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("csr.nlsFormats");
	// Picks the format table for the requested locale. For example, locale fr_FR looks up the key
	// "nlsFormats.fr_FR", and if that entry is missing, the table under "nlsFormats.default" is
	// used instead.
	Hashtable nlsFormatsLocale = (Hashtable) com.ibm.commerce.tools.xml.XMLUtil.get(nlsFormats, "nlsFormats." + locale);

	if(nlsFormatsLocale == null) {
	   nlsFormatsLocale = (Hashtable) com.ibm.commerce.tools.xml.XMLUtil.get(nlsFormats, "nlsFormats.default");
	}


	// Label tables are resolved with the command context's locale, while the format table and the
	// resource bundle use the locale request parameter, so the two can differ.
	Hashtable csrUserNLS = (Hashtable) com.ibm.commerce.tools.util.ResourceDirectory.lookup("csr.userNLS", commandContext.getLocale());

        Hashtable orgEntityNLS = (Hashtable) com.ibm.commerce.tools.util.ResourceDirectory.lookup("adminconsole.OrgEntityNLS", commandContext.getLocale());

        String certStatus = "";

	// The certificate list is keyed by the same user id as every other bean on this page.
	com.ibm.commerce.user.beans.CertificateX509ByUserIdListDataBean certificateList = new com.ibm.commerce.user.beans.CertificateX509ByUserIdListDataBean();

        certificateList.setDataBeanKeyUserId(shrfnbr);
	com.ibm.commerce.beans.DataBeanManager.activate(certificateList, request);

        com.ibm.commerce.user.beans.CertificateX509DataBean[] certificateX509ByUserIdList = null;

	certificateX509ByUserIdList = certificateList.getCertificateX509ByUserIdList();
int ctrlx0;
	// the status of the last certificate in the list is kept
	for(ctrlx0=0; ctrlx0<certificateX509ByUserIdList.length;ctrlx0++)
	{
// Only the status of the final element survives the loop. An empty list leaves certStatus as "",
// which the page later renders as the noCertificate label.
com.ibm.commerce.user.beans.CertificateX509DataBean onecert = certificateX509ByUserIdList[ctrlx0];

	  certStatus = ((com.ibm.commerce.user.objects.CertificateX509AccessBean)onecert).getStatus();
	}

        // This bean supplies the logon id, the challenge question and answer, and the address id
        // used just below.
        com.ibm.commerce.user.beans.UserRegistrationDataBean regBean = new com.ibm.commerce.tools.optools.user.beans.OptoolsRegisterDataBean();

        regBean.setUserId(shrfnbr);
        com.ibm.commerce.beans.DataBeanManager.activate(regBean, request);


	com.ibm.commerce.common.beans.ResourceBundleDataBean rsBundle =
	    new com.ibm.commerce.common.beans.ResourceBundleDataBean();

	// The properties file name is built from the locale parameter. For example, locale en_US gives
	// "UserRegistration_en_US".
	String fileName = "UserRegistration_" + locale;
	rsBundle.setPropertyFileName(fileName);
	com.ibm.commerce.beans.DataBeanManager.activate(rsBundle, request);

	com.ibm.commerce.user.beans.AddressDataBean address = null;

	try{
	  address = new com.ibm.commerce.user.beans.AddressDataBean();
	  // The address is keyed by the registration bean's address id, so the registration bean has
	  // to be activated first.
	  address.setAddressId(regBean.getAddressId());
	  com.ibm.commerce.beans.DataBeanManager.activate(address, request);
	}catch(Exception e){
	  e.printStackTrace();
	}

	com.ibm.commerce.tools.contract.beans.AccountDataBean accountBean;


	try
	{
	  // A null or non-numeric account parameter makes the Long constructor throw, and the catch
	  // then leaves accountBean null, so the account name is left out of the page.
	  accountBean = new com.ibm.commerce.tools.contract.beans.AccountDataBean(new Long(account), commandContext.getLanguageId());
	  com.ibm.commerce.beans.DataBeanManager.activate(accountBean, request);
	}
	catch(Exception e)
	{
	  accountBean = null;
	}



	com.ibm.commerce.user.beans.UserRegistryDataBean urDatabean;

	// The registry bean is kept only if activation and the status read both succeed. On any
	// exception it is null, and the page then shows the account as disabled.
	try{
	  urDatabean = new com.ibm.commerce.user.beans.UserRegistryDataBean();
	  urDatabean.setDataBeanKeyUserId(shrfnbr);
	  com.ibm.commerce.beans.DataBeanManager.activate(urDatabean, request);
	  String status2 = ((com.ibm.commerce.user.objects.UserRegistryAccessBean)urDatabean).getStatus();
	}catch(Exception e){
	  urDatabean = null;
	}

/* -- Properties are read from properties file into HashTable	*/
	rsBundle.getPropertyHashtable();

	// A second registration bean, activated separately, is used only for the user's ancestor
	// organization list.
	com.ibm.commerce.user.beans.UserRegistrationDataBean ancestorsRegBean = new com.ibm.commerce.user.beans.UserRegistrationDataBean();

        ancestorsRegBean.setUserId(shrfnbr);
        com.ibm.commerce.beans.DataBeanManager.activate(ancestorsRegBean, request);

	Long parentOrg = new Long(0);
	Long[] ancestors = ancestorsRegBean.getAncestors();

	// A null ancestor array counts as zero length, so parentOrg keeps its initial value of 0.
	int ancestorsLength = (ancestors == null) ? 0 : ancestors.length;

	// take the last ancestor, or the one before it when the last one is -2001
	if (ancestorsLength > 0){
	  // Trace: with ancestors [5, 7, -2001] the last entry is -2001, so 7 is chosen. With [-2001]
	  // alone there is no earlier entry, so -2001 stays.
	  parentOrg = ancestors[ancestorsLength - 1];
	  if (parentOrg.toString().equals("-2001")) {
	    if (ancestorsLength > 1){
	     parentOrg = ancestors[ancestorsLength - 2];
	    }
	  }
	}


	com.ibm.commerce.user.beans.OrgEntityDataBean parentOrgEntity;

	// If the parent organization cannot be loaded, parentOrgEntity is null, and the description
	// and business category cells are left empty.
	try
	{
	  parentOrgEntity = new com.ibm.commerce.user.beans.OrgEntityDataBean();
	  parentOrgEntity.setOrgEntityId(parentOrg.toString());


	  com.ibm.commerce.beans.DataBeanManager.activate(parentOrgEntity, request);
	}
	catch(Exception e)
	{
	  parentOrgEntity = null;
	}

out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n<link rel=stylesheet href=\"");
out.print(com.ibm.commerce.tools.util.UIUtil.getCSSFile(commandContext.getLocale()));
out.write("\" type=\"text/css\">\r\n<script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script>\r\n");
out.write("\r\nvar nameOrder = \"");
// The name.order value is a comma-separated list. The script below walks it, appending the last,
// first or middle name, or a space, for each token it recognizes and skipping any other token.
out.print((String) XMLUtil.get(nlsFormatsLocale,"name.order"));
out.write("\";\r\nvar nameOrderList = nameOrder.split(\",\");\r\nvar listNum = nameOrderList.length;\r\n\r\nfunction displayNameSummary() {\r\n\tvar outName = \"\";\r\n\tfor (var i = 0; i < listNum; i++) {\r\n\t   if (nameOrderList[i] == \"last\")\r\n\t   {\r\n\t   \toutName += \"");
// Names are HTML-escaped with toHTML and embedded as JavaScript string literals inside
// displayNameSummary.
out.print(UIUtil.toHTML(address.getLastName()));
out.write("\";\r\n\t   }\r\n\t   else if (nameOrderList[i] == \"first\")\r\n\t   {\r\n\t   \toutName += \"");
out.print(UIUtil.toHTML(address.getFirstName()));
out.write("\";\r\n\t   }\r\n\t   else if (nameOrderList[i] == \"middle\")\r\n\t   {\r\n\t   \toutName += \"");
out.print(UIUtil.toHTML(address.getMiddleName()));
out.write("\";\r\n\t   }\r\n\t   else if (nameOrderList[i] == \"space\")\r\n\t   {\r\n\t   \toutName += \" \";\r\n   \t   }\r\n\t}\r\n\tdocument.writeln(outName);\r\n}\r\n\r\n\r\n\r\nvar addrOrder = \"");
// The address.order value is split by commas, and displayAddrSummary(num) prints only the field
// named at position num. Position "street" prints three lines, one for each address line.
out.print((String) XMLUtil.get(nlsFormatsLocale, "address.order"));
out.write("\";\r\nvar addrOrderList = addrOrder.split(\",\");\r\n\r\n\r\nfunction displayAddrSummary(num)\r\n{\r\n   if (addrOrderList[num] == \"street\")\r\n   {\r\n        document.writeln(\"");
out.print(UIUtil.toHTML(address.getAddress1()));
out.write("<br>\");\r\n        document.writeln(\"");
out.print(UIUtil.toHTML(address.getAddress2()));
out.write("<br>\");\r\n        document.writeln(\"");
out.print(UIUtil.toHTML(address.getAddress3()));
out.write("<br>\");\r\n   }\r\n   else if (addrOrderList[num] == \"city\")\r\n   {\r\n         document.writeln(\"");
out.print(UIUtil.toHTML(address.getCity()));
out.write("<br>\");\r\n   }\r\n   else if (addrOrderList[num] == \"state\")\r\n   {\r\n         document.writeln(\"");
out.print(UIUtil.toHTML(address.getState()));
out.write("<br>\");\r\n   }\r\n   else if (addrOrderList[num] == \"country\")\r\n   {\r\n         document.writeln(\"");
out.print(UIUtil.toHTML(address.getCountry()));
out.write("<br>\");\r\n   }\r\n   else if (addrOrderList[num] == \"zip\")\r\n   {\r\n         document.writeln(\"");
out.print(UIUtil.toHTML(address.getZipCode()));
out.write("<br>\");\r\n   }\r\n}\r\n\r\n\r\n\r\n");
out.write("\r\n\r\nfunction getUserId() {\r\n   var rc = \"");
// A null parameter is written as the literal "null", which the script turns into "". A parameter
// whose actual value is the string "null" also becomes "".
out.print(shrfnbr == null ? "null" : UIUtil.toJavaScript(shrfnbr));
out.write("\";\r\n   if (rc == \"null\") rc = \"\";\r\n\treturn rc;\r\n}\r\nfunction getLocale() {\r\n   var rc = \"");
out.print(locale == null ? "null" : UIUtil.toJavaScript(locale));
out.write("\";\r\n   if (rc == \"null\") rc = \"\";\r\n\treturn rc;\r\n}\r\nfunction getAccount() {\r\n\tvar rc = \"");
out.print(account == null ? "null" : UIUtil.toJavaScript(account));
out.write("\";\r\n   if (rc == \"null\") rc = \"\";\r\n\treturn rc;\r\n}\r\nfunction getCmdStatus() {\r\n\tvar rc = \"");
out.print(cmdStatus == null ? "null" : UIUtil.toJavaScript(cmdStatus));
// enableAccount saves the logon id into the parent frame before acting, so it can be restored by
// initializeState when the page reloads.
out.write("\";\r\n   if (rc == \"null\") rc = \"\";\r\n\treturn rc;\r\n}\r\nfunction printAction() {\r\n\twindow.focus();\r\n\twindow.print();\r\n}\r\n\r\nfunction enableAccount() {\r\n\r\n    var profileInfo = new Object();\r\n\r\n    profileInfo.logonId = document.profile.logonId.value;\r\n    parent.put(\"profileInfo\", profileInfo);\r\n\r\n");
// Registry status "1" is the enabled state. In that case enableAccount only shows the accountReset
// message. Otherwise it posts the parent's model XML to CSRCustomerEnableAccount, with a return
// URL back to this page that carries cmdStatus=0.
if (urDatabean != null && (((com.ibm.commerce.user.objects.UserRegistryAccessBean)urDatabean).getStatus()).equals("1")) {
out.write("\r\n    alertDialog(\"");
out.print(UIUtil.toHTML((String) csrUserNLS.get("accountReset")));
out.write("\");\r\n");
} else {
out.write("\r\n    var xmlObject = parent.modelToXML(\"XML\");\r\n\r\n    document.profile.action=\"CSRCustomerEnableAccount\";\r\n    document.profile.XML.value=xmlObject;\r\n    document.profile.URL.value=\"ShopperSummaryB2BDialog?shrfnbr=\"+getUserId()+\"&locale=\"+getLocale()+\"&account=\"+getAccount()+\"&cmdStatus=0\";\r\n    document.profile.submit();\r\n");
}
// displayCmdStatus shows the accountReset alert for cmdStatus 1 and the accountNotReset alert for
// 2. Any other value, including 0, shows nothing.
out.write("\r\n}\r\n\r\nfunction okAction() {\r\n\ttop.goBack();\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n    var profileInfo = new Object();\r\n    profileInfo.logonId = document.profile.logonId.value;\r\n    parent.put(\"profileInfo\", profileInfo); \r\n}  \r\n\r\nfunction displayCmdStatus(cmdStatus)\r\n{\r\n   if (cmdStatus != null)\r\n   {\r\n\tif (cmdStatus == 1)\r\n\t{\r\n\t\talertDialog(\"");
out.print(UIUtil.toHTML((String) csrUserNLS.get("accountReset")));
out.write("\");\r\n\t}\r\n\telse if (cmdStatus == 2)\r\n\t{\r\n\t\talertDialog(\"");
out.print(UIUtil.toHTML((String) csrUserNLS.get("accountNotReset")));
// When the parent frame already holds profileInfo, the logon id comes from it and cmdStatus from
// the request. On a first visit the logon id comes from the registration bean and cmdStatus is 0,
// so no alert appears.
out.write("\");\r\n\t}\r\n   }\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n\r\n   var profileInfo = parent.get(\"profileInfo\");\r\n   var cmdStatus;\r\n   \r\n   if (profileInfo != null)\r\n   {\r\n\tdocument.profile.logonId.value = profileInfo.logonId;\r\n\tcmdStatus = getCmdStatus();\r\n   }\r\n   else\r\n   {\t// First time visit the page\r\n   \tdocument.profile.logonId.value = \"");
out.print(UIUtil.toJavaScript(regBean.getLogonId()));
out.write("\";\r\n   \tcmdStatus = 0;\r\n   }\r\n\r\n   if (parent.setContentFrameLoaded) {\r\n      parent.setContentFrameLoaded(true);\r\n   }\r\n\r\n   displayCmdStatus(cmdStatus);\r\n}\r\n\r\nfunction onSubmit()\r\n{\r\n\tdocument.profile.submit();\r\n}\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n<body CLASS=content onLoad=\"initializeState();\">\r\n<p>\r\n</p>\r\n<form NAME=\"profile\" action=\"\" Method=\"POST\" id=\"profile\">\r\n\r\n\t<input type=hidden name=\"logonId\" value=\"\" id=\"ShopperSummaryB2BDialog_FormInput_logonId_In_profile_1\">\r\n\t<input type=\"hidden\" name=\"XML\" value=\"\" id=\"ShopperSummaryB2BDialog_FormInput_XML_In_profile_1\">\r\n\t<input type=\"hidden\" name=\"URL\" value=\"\" id=\"ShopperSummaryB2BDialog_FormInput_URL_In_profile_1\">\r\n\r\n<h1>");
out.print(csrUserNLS.get("customerSummaryTitle"));
out.write("</h1>\r\n<p><b>");
out.print(csrUserNLS.get("generalHeader"));
out.write("</b>\r\n<br>\r\n\t");
out.print(csrUserNLS.get("logonid"));
out.write("&nbsp;\r\n\t<i>");
out.print(UIUtil.toHTML(regBean.getLogonId()));
out.write("</i>\r\n<br>\r\n\t");
out.print(csrUserNLS.get("custName"));
out.write(":&nbsp;\r\n\t<i><script>displayNameSummary()\r\n</script></i>\r\n<br>\r\n\t");
out.print(csrUserNLS.get("orgAccount"));
out.write(":&nbsp;\r\n");
// The account name is printed only when the account bean was loaded; otherwise the label is
// followed by nothing.
if (accountBean != null) {
out.write("\r\n\t<i>");
out.print(UIUtil.toHTML(accountBean.getAccountName()));
out.write("</i>\r\n");
}
out.write("\r\n<br>\r\n\t");
out.print(csrUserNLS.get("challengeQuestion"));
out.write(":&nbsp;\r\n\t<i>");
out.print(UIUtil.toHTML(regBean.getChallengeQuestion()));
out.write("</i>\r\n<br>\r\n\t");
out.print(csrUserNLS.get("challengeAnswer"));
out.write(":&nbsp;\r\n\t<i>");
out.print(UIUtil.toHTML(regBean.getChallengeAnswer()));
out.write("</i>\r\n<br>\r\n\t");
out.print(csrUserNLS.get("clientCertificate"));
out.write(":&nbsp;\r\n\t<i>\r\n");
// Certificate status codes V, E and R map to the valid, expired and revoked labels. A non-empty
// code outside these three prints nothing inside the italic span.
if (!"".equals(certStatus)) {
out.write("\r\n  \t");
if ("V".equals(certStatus)) {
out.print(csrUserNLS.get("valid"));
}
out.write("\r\n  \t");
if ("E".equals(certStatus)) {
out.print(csrUserNLS.get("expired"));
}
out.write("\r\n\t");
if ("R".equals(certStatus)) {
out.print(csrUserNLS.get("revoked"));
}
out.write("\r\n");
} else {
out.write("\r\n\t");
out.print(csrUserNLS.get("noCertificate"));
out.write("\r\n");
}
out.write("\r\n\t</i>\r\n<br>\r\n\t");
out.print(csrUserNLS.get("status"));
out.write(":&nbsp;\r\n\t<i>\r\n");
// Uses the same status test as enableAccount: "1" shows the enabled label, while any other status
// or a missing registry bean shows the disabled label.
if (urDatabean != null && (((com.ibm.commerce.user.objects.UserRegistryAccessBean)urDatabean).getStatus()).equals("1")) {
out.write("\r\n\t");
out.print(csrUserNLS.get("accountStatusEnabled"));
out.write("\r\n");
} else {
out.write("\r\n  \t");
out.print(csrUserNLS.get("accountStatusDisabled"));
out.write("\r\n");
}
out.write("\r\n\t</i>\r\n<br>\r\n<p><b>");
out.print(csrUserNLS.get("contactHeader"));
out.write("</b>\r\n<table border=\"0\" CELLPADDING=0 CELLSPACING=0 id=\"ShopperSummaryB2BDialog_Table_1\">\r\n    <tr valign=\"top\">\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_1\">\r\n\t");
out.print(csrUserNLS.get("address"));
// Five rows call displayAddrSummary with indices 0 to 4. If address.order has fewer entries, the
// extra indices match no field and their rows stay empty.
out.write(":&nbsp;\r\n\t</td>\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_2\">\r\n\t<i><script>displayAddrSummary(0)\r\n</script></i>\r\n\t</td>\r\n    </tr>\r\n    <tr valign=\"top\">\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_3\"></td>\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_4\">\r\n\t<i><script>displayAddrSummary(1)\r\n</script></i>\r\n\t</td>\r\n    </tr>\r\n    <tr valign=\"top\">\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_5\"></td>\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_6\">\r\n\t<i><script>displayAddrSummary(2)\r\n</script></i>\r\n\t</td>\r\n    </tr>\r\n    <tr valign=\"top\">\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_7\"></td>\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_8\">\r\n\t<i><script>displayAddrSummary(3)\r\n</script></i>\r\n\t</td>\r\n    </tr>\r\n    <tr valign=\"top\">\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_9\"></td>\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_10\">\r\n\t<i><script>displayAddrSummary(4)\r\n</script></i>\r\n\t</td>\r\n    </tr>\r\n</table>\r\n\t");
out.print(csrUserNLS.get("phone"));
out.write(":&nbsp;\r\n\t<i>");
out.print(UIUtil.toHTML( address.getPhone1() ));
out.write("</i>\r\n<br>\r\n\t");
out.print(csrUserNLS.get("fax"));
out.write(":&nbsp;\r\n\t<i>");
out.print(UIUtil.toHTML( address.getFax1() ));
out.write("</i>\r\n<br>\r\n\t");
out.print(csrUserNLS.get("email"));
out.write(":&nbsp;\r\n        <i>");
out.print(UIUtil.toHTML( address.getEmail1() ));
out.write("</i>\r\n<br>\r\n<p><b>");
out.print(csrUserNLS.get("orgHeader"));
out.write("</b>\r\n<br>\r\n<table border=\"0\" CELLPADDING=0 CELLSPACING=0 id=\"ShopperSummaryB2BDialog_Table_2\">\r\n    <tr valign=\"top\">\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_11\">\r\n\t");
out.print(orgEntityNLS.get("OrgEntityDeliveryDescription"));
out.write(":&nbsp;\r\n\t</td>\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_12\">\r\n");
// Both organization cells are guarded on parentOrgEntity, so a failed lookup leaves empty table
// cells rather than stopping the page.
if (parentOrgEntity != null) {
out.write("\r\n\t<i>");
out.print(UIUtil.toHTML( parentOrgEntity.getDescription() ));
out.write("</i>\r\n");
}
out.write("\r\n\t</td>\r\n    </tr>\r\n</table>\r\n<table border=\"0\" CELLPADDING=0 CELLSPACING=0 id=\"ShopperSummaryB2BDialog_Table_3\">\r\n    <tr valign=\"top\">\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_13\">\r\n\t");
out.print(orgEntityNLS.get("OrgEntityGeneralBusCat"));
out.write(":&nbsp;\r\n\t</td>\r\n\t<td id=\"ShopperSummaryB2BDialog_TableCell_14\">\r\n");
if (parentOrgEntity != null) {
out.write("\r\n\t<i>");
out.print(UIUtil.toHTML( parentOrgEntity.getBusinessCategory() ));
out.write("</i>\r\n");
}
out.write("\r\n\t</td>\r\n    </tr>\r\n</table>\r\n\r\n</form>\r\n");

         } catch (Exception e){
	// Any exception inside the page body is printed, and output then continues to the closing body
	// and html tags, so the client receives whatever was written before the failure.
	e.printStackTrace();
        }

out.write("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
 	} catch( Throwable t ) {
		// For errors that escape the inner handler, buffered output is discarded before the page
		// context handles the exception, so unflushed page content is not sent along with the
		// error handling.
		if( out != null && out.getBufferSize() != 0 )
			out.clearBuffer();
		if(pageContext != null )pageContext.handlePageException( t );
	} finally {
		while(!_jspx_bodycontentstack.empty()) (( javax.servlet.jsp.tagext.Tag ) _jspx_bodycontentstack.pop()).release();
		// Pending tags are released and the page context is returned to the factory on every path,
		// including after an exception.
		if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	} }
}
