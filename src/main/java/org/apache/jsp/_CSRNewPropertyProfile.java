/*
 * Renders the profile panel of a new-user form as an HTML page, and most of that page is browser
 * script. On each request, the server code reads locale name formats and labels. It then walks a
 * resource bundle of registration properties to learn which fields exist and which are required,
 * and fetches language, currency and title lists. Those values are written into script and form
 * markup. In the browser, the script builds the name rows, keeps the panel's values in an object
 * held by the parent frame, and sets "...Updated" and "changesMade" flags there so the parent can
 * tell what was edited.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.tools.optools.user.beans.OptoolsRegisterDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.commerce.user.beans.CurrencyListDataBean;
import com.ibm.commerce.user.beans.LanguageListDataBean;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _CSRNewPropertyProfile extends HttpJspBase {


    static final String fHeader = "";
    private static final String DOT = ".";

    /**
     * Static flag set once _jspx_init has run; read by _jspService before any output.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook; _jspService calls it once, on the first request, before setting
     * _jspx_inited.
     */
    public final void _jspx_init() throws JspException {
    }

  /**
   * Writes the whole page: header setup, then the data gathering and page body inside an inner
   * try, then the closing tags, with outer handlers for anything thrown and for releasing the page
   * context.
   */
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspx_tags = new Stack();



    try {
      // The flag is checked once outside the lock and again inside it, so requests that reach this
      // instance together call _jspx_init only once.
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
      // Asks for no session, an 8192-character buffer and auto-flush, so the outer catch can still
      // clear buffered output before the page-exception handler runs.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set above, so the page is declared as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Any exception while gathering data or writing the body is caught below and printed. Output
	// then jumps to the closing body and html tags, so the browser gets a cut-off page rather than
	// an error page.
	try {
	com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	// The locale's toString, for example "en_US", picks the format table "nlsFormats.en_US" below.
	String sLang = commandContext.getLocale().toString();
	Hashtable nlsFormatListBase = (Hashtable)ResourceDirectory.lookup("csr.nlsFormats");
	StringBuffer fKey = new StringBuffer();
	fKey.append("nlsFormats").append(DOT).append(sLang);
	// If the locale has no format table of its own, the "nlsFormats.default" entry is used
	// instead. localeFormats later supplies name.order, title.order and password.maxiLength.
	Hashtable localeFormats = (Hashtable)XMLUtil.get(nlsFormatListBase, fKey.toString());
		if (localeFormats == null)
			localeFormats = (Hashtable)XMLUtil.get(nlsFormatListBase, "nlsFormats.default");

	// Per-locale labels and messages; every visible caption and alert text on the page is looked
	// up here by key.
	Hashtable userNLS = (Hashtable)ResourceDirectory.lookup("csr.userNLS", commandContext.getLocale());

	// The bean's ...URL getters give the property names the loop below matches. Its other getters
	// give the logon id, challenge question and answer, and preferred language and currency
	// written into the script.
	UserRegistrationDataBean registerForm = new OptoolsRegisterDataBean();

	// Resource Bundle Data Bean
	ResourceBundleDataBean rbDB = new ResourceBundleDataBean();

	// Activate the bean to get resource bundle from file
	StringBuffer fn = new StringBuffer();
	fn.append("UserRegistration");
	rbDB.setPropertyFileName(fn.toString());
	rbDB.setStoreDirectoryEnabled(false);
	// Activation loads the "UserRegistration" property bundle. Each entry in its sorted map is a
	// Hashtable with keys such as "Name", "Required" and "Options".
	DataBeanManager.activate(rbDB, request);

// Get all the properties
	Iterator cFIter = rbDB.getPropertySortedMap().entrySet().iterator();

	// Each of these names is compared with the "Name" of every bundle entry. A match stores that
	// entry's table in the matching ...Info variable.
	String fLogonIdURL = 		registerForm.getLogonIdURL();
	String fLogonPasswordURL = 	registerForm.getLogonPasswordURL();
	String fLogonPasswordVerifyURL = 	registerForm.getLogonPasswordVerifyURL();
	String fFirstNameURL = 		registerForm.getFirstNameURL();
	String fMiddleNameURL = 	registerForm.getMiddleNameURL();
	String fLastNameURL = 		registerForm.getLastNameURL();
	String fAddress1URL = 		registerForm.getAddress1URL();
	String fCityURL = 		registerForm.getCityURL();
	String fStateURL = 		registerForm.getStateURL();
	String fCountryURL = 		registerForm.getCountryURL();
	String fZipCodeURL = 		registerForm.getZipCodeURL();
	String fPersonTitleURL = 		registerForm.getPersonTitleURL();

	// Each starts as an empty table. If no bundle entry matches, get on it returns null: "Options"
	// then gives a null title list, and "Required" makes the Boolean unboxing below throw into the
	// inner catch.
	Hashtable fLogonInfo 			= new Hashtable();
	Hashtable fLogonPasswordInfo 		= new Hashtable();
	Hashtable fLogonPasswordVerifyInfo 	= new Hashtable();
	Hashtable fFirstNameInfo 		= new Hashtable();
	Hashtable fMiddleNameInfo 		= new Hashtable();
	Hashtable fLastNameInfo 		= new Hashtable();
	Hashtable fAddress1Info 		= new Hashtable();
	Hashtable fCityInfo 			= new Hashtable();
	Hashtable fStateInfo 			= new Hashtable();
	Hashtable fCountryInfo 			= new Hashtable();
	Hashtable fZipCodeInfo 			= new Hashtable();
	Hashtable fPersonTitleInfo 		= new Hashtable();

	// These stay null unless the bundle has entries named "preferredLanguage" and
	// "preferredCurrency". The option loops in displayPreferLoca and displayPreferCurr read their
	// length, so both entries must exist.
	String[][] pCurrList = null;
	String[][] fLanguageList = null;

	Map.Entry entry = null;
	// The checks are separate ifs, not else-ifs, so one entry can fill several ...Info tables if
	// its name equals more than one getter's value.
	while (cFIter.hasNext())
	{
		entry = (Map.Entry) cFIter.next();
		Hashtable fPropertiesTable = (Hashtable) entry.getValue();
		String name = (String) fPropertiesTable.get("Name");
		if ( name != null ) {
			if (name.equals("preferredLanguage")) {
				LanguageListDataBean preferredLanguageList = new LanguageListDataBean();
				DataBeanManager.activate(preferredLanguageList, request);
				fLanguageList=preferredLanguageList.getLanguageList();
			}
			if (name.equals("preferredCurrency"))	{
				CurrencyListDataBean preferredCurrencyList = new CurrencyListDataBean();
				DataBeanManager.activate(preferredCurrencyList, request);
				pCurrList=preferredCurrencyList.getCurrencyList();
			}
			if (name.equals(fLogonIdURL))	{
				fLogonInfo = (Hashtable) entry.getValue();
			}
			if (name.equals(fLogonPasswordURL))	{
				fLogonPasswordInfo = (Hashtable) entry.getValue();
			}
			if (name.equals(fLogonPasswordVerifyURL))	{
				fLogonPasswordVerifyInfo = (Hashtable) entry.getValue();
			}
			if (name.equals(fFirstNameURL))	{
				fFirstNameInfo = (Hashtable) entry.getValue();
			}
			if (name.equals(fMiddleNameURL)) {
				fMiddleNameInfo = (Hashtable) entry.getValue();
			}
			if (name.equals(fLastNameURL)) {
				fLastNameInfo 		= (Hashtable) entry.getValue();
			}
			if (name.equals(fAddress1URL) )	{
				fAddress1Info = (Hashtable) entry.getValue();
			}
			if (name.equals(fCityURL) )	{
				fCityInfo = (Hashtable) entry.getValue();
			}
			if (name.equals(fStateURL) )	{
				fStateInfo = (Hashtable) entry.getValue();
			}
			if (name.equals(fCountryURL) )	{
				fCountryInfo = (Hashtable) entry.getValue();
			}
			if (name.equals(fZipCodeURL) )	{
				fZipCodeInfo = (Hashtable) entry.getValue();
			}
			if (name.equals(fPersonTitleURL) )	{
				fPersonTitleInfo = (Hashtable) entry.getValue();
			}
		}
	}

// Assemble the Title Options
	String[][] pTitleList = (String[][]) fPersonTitleInfo.get("Options");

	// addressForm is a fresh bean. Its getters give the initial name, title and address id values,
	// and the baselines compare() checks edits against.
	AddressDataBean addressForm = new AddressDataBean();
	UserRegistrationDataBean urForm = new UserRegistrationDataBean();
	DataBeanManager.activate(urForm, request);

// Which are the mandatory fields?
	StringBuffer mandatoryfieldsbf = new StringBuffer();
	// Builds a comma list of required field keys, for example "first,last,city" when first, last
	// and city are required. The script tests it with indexOf, so a leading comma, as in ",last"
	// when first is optional, does not matter.
	if (((Boolean) fFirstNameInfo.get("Required")).booleanValue())	{
		mandatoryfieldsbf.append("first");
	}
	if (((Boolean) fMiddleNameInfo.get("Required")).booleanValue())	{
		mandatoryfieldsbf.append(",middle");
	}
	if (((Boolean) fLastNameInfo.get("Required")).booleanValue())	{
		mandatoryfieldsbf.append(",last");
	}
	if (((Boolean) fAddress1Info.get("Required")).booleanValue())	{
		mandatoryfieldsbf.append(",street");
	}
	if (((Boolean) fCityInfo.get("Required")).booleanValue())	{
		mandatoryfieldsbf.append(",city");
	}
	if (((Boolean) fStateInfo.get("Required")).booleanValue())	{
		mandatoryfieldsbf.append(",state");
	}
	if (((Boolean) fZipCodeInfo.get("Required")).booleanValue())	{
		mandatoryfieldsbf.append(",zip");
	}
	if (((Boolean) fCountryInfo.get("Required")).booleanValue())	{
		mandatoryfieldsbf.append(",country");
	}
	String mandatoryfields = mandatoryfieldsbf.toString();

      out.write("\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("<html>\r\n");
      out.write("\r\n");
      out.write("<head>\r\n");
      out.write("\r\n");
      out.write("<link rel=stylesheet href=\"");
      // The stylesheet path depends on the request locale.
      out.print(UIUtil.getCSSFile(commandContext.getLocale()));
      out.write("\" type=\"text/css\">\r\n");
      out.write("<script SRC=\"/wcs/javascript/tools/csr/user.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<script>\r\n");
      out.write(
"\r\n" + 
"var mandatoryFields = \"");
      // mandatoryFields, nameOrder and titleOrder become script strings. nameOrder, for example
      // "last,first,title", is split on commas to set the order and number of name rows.
      out.print( mandatoryfields );
      out.write("\";\r\n" + 
"var nameOrder = \"");
      out.print((String) XMLUtil.get(localeFormats, "name.order") );
      out.write("\";\r\n" + 
"var titleOrder = \"");
      out.print((String) XMLUtil.get(localeFormats, "title.order") );
      out.write("\";\r\n" + 
"\r\n" + 
"\r\n" + 
"var nameOrderList = nameOrder.split(\",\");\r\n" + 
"var listNum = nameOrderList.length;\r\n" + 
"var titleList = titleOrder.split(\",\");\r\n" + 
"var title = new Object();\r\n" + 
"\r\n" + 
"title.Dr = \"");
      // Title captions are passed through toJavaScript so quotes in the labels cannot end the
      // script string they are placed in.
      out.print(UIUtil.toJavaScript((String) userNLS.get("Dr"))              );
      out.write("\";\r\n" + 
"title.Mr = \"");
      out.print(UIUtil.toJavaScript((String) userNLS.get("Mr"))              );
      out.write("\";\r\n" + 
"title.Mrs = \"");
      out.print(UIUtil.toJavaScript((String) userNLS.get("Mrs"))             );
      out.write("\";\r\n" + 
"title.Ms = \"");
      out.print(UIUtil.toJavaScript((String) userNLS.get("Ms"))              );
      // displayNameItem writes one table row per token in nameOrder and fits the account-status,
      // locale and currency cells beside the first three recognized tokens. For "first,last", the
      // first row gets status (j=1) and the second gets locale (j=2). otherInfoNum is then 1, so
      // one extra row holds currency. Unknown tokens set other=true and get an empty row.
      out.write("\";\r\n" + 
"\r\n" + 
"function displayNameItem() {\r\n" + 
"    var otherInfoNum = 3;\r\n" + 
"    var j = 0;\r\n" + 
"    var other = false;\r\n" + 
"    \r\n" + 
"    for (var i = 0; i < listNum; i++) {\r\n" + 
"\t    println(\"<TR>\");\r\n" + 
"\t\r\n" + 
"\tvar mandatory = (mandatoryFields.indexOf(nameOrderList[i]) == -1) ? false : true ;\r\n" + 
"\t\tif (nameOrderList[i] == \"last\") {\r\n" + 
"\t\t    j++;\r\n" + 
"\t\t    otherInfoNum--;\r\n" + 
"\t\t    println(\"<TD valign=bottom>\");\r\n" + 
"\t\t    if (mandatory == true)\r\n" + 
"\t\t         println(\"");
      // The label text differs by whether the token appears in mandatoryFields, so required fields
      // show their own "Mandatory" caption.
      out.print(UIUtil.toJavaScript((String) userNLS.get("lastNameMandatory")));
      out.write("<BR>\");\r\n" + 
"\t\t    else\r\n" + 
"\t\t\t println(\"");
      out.print(UIUtil.toJavaScript((String) userNLS.get("lastName")));
      out.write("<BR>\");\r\n" + 
"\t\t    println(\"<INPUT size='30' type='text' name='lastName' maxlength='64'>\");\r\n" + 
"\t\t    println(\"</TD>\");\r\n" + 
"\t\t    other = false;\r\n" + 
"\t\t} else if (nameOrderList[i] == \"first\") {\r\n" + 
"\t\t    j++;\r\n" + 
"\t\t    otherInfoNum--;\r\n" + 
"\t\t    println(\"<TD valign=bottom>\");\r\n" + 
"\t\t    if (mandatory == true)\r\n" + 
"\t\t         println(\"");
      out.print(UIUtil.toJavaScript((String) userNLS.get("firstNameMandatory")));
      out.write("<BR>\");\r\n" + 
"\t\t    else\r\n" + 
"\t\t         println(\"");
      out.print(UIUtil.toJavaScript((String) userNLS.get("firstName")));
      out.write("<BR>\");\r\n" + 
"\t\t    println(\"<INPUT size='30' type='text' name='firstName' maxlength='64'>\");\r\n" + 
"\t\t    println(\"</TD>\");\r\n" + 
"\t\t    other = false;\r\n" + 
"\t\t} else if (nameOrderList[i] == \"middle\") {\r\n" + 
"\t\t    j++;\r\n" + 
"\t\t    otherInfoNum--;\r\n" + 
"\t\t    println(\"<TD valign=bottom>\");\r\n" + 
"\t\t    if (mandatory == true)\r\n" + 
"\t\t         println(\"");
      out.print(UIUtil.toJavaScript((String) userNLS.get("middleNameMandatory")));
      out.write("<BR>\");\r\n" + 
"\t\t    else\r\n" + 
"\t\t         println(\"");
      out.print(UIUtil.toJavaScript((String) userNLS.get("middleName")));
      out.write("<BR>\");\r\n" + 
"\t\t    println(\"<INPUT size='30' type='text' name='middleName' maxlength='64'>\");\r\n" + 
"\t\t    println(\"</TD>\");\r\n" + 
"\t\t    other = false;\r\n" + 
"\t\t} else if (nameOrderList[i] == \"title\") {\r\n" + 
"\t\t    j++;\r\n" + 
"\t\t    otherInfoNum--;\r\n" + 
"\t\t    println(\"<TD valign=bottom>\");\r\n" + 
"\t\t    if (mandatory == true)\r\n" + 
"\t\t         println(\"<label for='title1'>");
      // The label is tied to the select by id title1 so it describes the title field.
      out.print(UIUtil.toJavaScript((String) userNLS.get("titleMandatory")));
      out.write("</label><BR>\");\r\n" + 
"\t\t    else\r\n" + 
"\t\t         println(\"<label for='title1'>");
      out.print(UIUtil.toJavaScript((String) userNLS.get("title")));
      out.write("</label><BR>\");\r\n" + 
"\t\t    println(\"<SELECT name='title' id='title1'>\");\r\n" + 
"\t\t      \t");
// Each {value, label} pair in pTitleList becomes one OPTION line in the script. The Java loop runs
// on the server, so the browser sees a fixed list of println calls.
if (pTitleList != null) {
      out.write("\r\n" + 
"\t\t\t");
for (int pCount = 0; pCount < pTitleList.length; pCount++) {
      out.write("\r\n" + 
"\t\t\tprintln(\"<OPTION  VALUE='");
      out.print(UIUtil.toJavaScript(pTitleList[pCount][0]));
      out.write("'>");
      out.print(UIUtil.toJavaScript(pTitleList[pCount][1]));
      out.write("</OPTION>\");\r\n" + 
"\t\t\t");

} // for pCount
      out.write("   \r\n" + 
"\t\t\t");

} // if (pTitleList != null) 
      // A final option with value 'N' is marked selected, so "not provided" is the default title
      // until initializeState picks a saved or bean value.
      out.write("   \r\n" + 
"\t\t\tprintln(\" <OPTION value='N' selected>");
      out.print(UIUtil.toJavaScript((String) userNLS.get("notProvided")));
      out.write("</OPTION>\");         \r\n" + 
"\t\t    println(\" </SELECT>\");\r\n" + 
"\t\t    println(\"</TD>\");\r\n" + 
"\t\t    other = false;\r\n" + 
"\t\t} else {\r\n" + 
"\t\t    other = true;\r\n" + 
"\t\t}\r\n" + 
"\t\r\n" + 
"\tif (otherInfoNum >= 0) {\r\n" + 
"\t\r\n" + 
"\t    if (j == 1 && !other) {\r\n" + 
"\t    \tdisplayAccStatus();\r\n" + 
"   \t    }\r\n" + 
"   \t    if (j == 2 && !other) {\r\n" + 
"   \t\tdisplayPreferLoca();\r\n" + 
" \t    }\r\n" + 
" \t    if (j == 3 && !other) {\r\n" + 
" \t\tdisplayPreferCurr();\r\n" + 
" \t    }\r\n" + 
" \t}\r\n" + 
" \r\n" + 
"\tprintln(\"</TR>\");\r\n" + 
"    }\r\n" + 
"    \r\n" + 
"    if (otherInfoNum == 1) {\r\n" + 
"    \tprintln(\"<TR>\");\r\n" + 
"    \tprintln(\"<TD valign=bottom>\");\r\n" + 
"    \tprintln(\"</TD>\");\r\n" + 
"    \tdisplayPreferCurr();\r\n" + 
"    \tprintln(\"</TR>\");\r\n" + 
"     } else if (otherInfoNum == 2) {\r\n" + 
"     \tprintln(\"<TR>\");\r\n" + 
"\tprintln(\"<TD valign=bottom>\");\r\n" + 
"\tprintln(\"</TD>\");\r\n" + 
"\tdisplayPreferLoca();\r\n" + 
"    \tprintln(\"</TR>\");\r\n" + 
"     \tprintln(\"<TR>\");\r\n" + 
"\tprintln(\"<TD valign=bottom>\");\r\n" + 
"\tprintln(\"</TD>\");\r\n" + 
"\tdisplayPreferCurr();\r\n" + 
"    \tprintln(\"</TR>\");\r\n" + 
"     } else if (otherInfoNum == 3){\r\n" + 
"     \tprintln(\"<TR>\");\r\n" + 
"\tprintln(\"<TD valign=bottom>\");\r\n" + 
"\tprintln(\"</TD>\");\r\n" + 
"\tdisplayAccStatus();\r\n" + 
"\tprintln(\"</TR>\");     \r\n" + 
"     \tprintln(\"<TR>\");\r\n" + 
"\tprintln(\"<TD valign=bottom>\");\r\n" + 
"\tprintln(\"</TD>\");\r\n" + 
"\tdisplayPreferLoca();\r\n" + 
"\tprintln(\"</TR>\");\r\n" + 
"\tprintln(\"<TR>\");\r\n" + 
"\tprintln(\"<TD valign=bottom>\");\r\n" + 
"\tprintln(\"</TD>\");\r\n" + 
"\tdisplayPreferCurr();\r\n" + 
"    \tprintln(\"</TR>\");\r\n" + 
"     }\r\n" + 
"    \r\n" + 
"    \r\n" + 
"}\r\n" + 
"\r\n" + 
"function displayAccStatus() {\r\n" + 
"\r\n" + 
"\tprintln(\"<TD valign=bottom>\");\r\n" + 
"   \tprintln(\"");
      // displayAccStatus writes the status radios with values '1' and '0'. initializeState checks
      // the first one (value 1) on a first visit.
      out.print(userNLS.get("status"));
      out.write("<BR>\");\r\n" + 
"   \tprintln(\"<INPUT TYPE=radio name='acStatus' value='1'>");
      out.print(userNLS.get("enabled"));
      out.write("\");\r\n" + 
"      \tprintln(\"<INPUT TYPE=radio name='acStatus' value='0'>");
      out.print(userNLS.get("disabled"));
      out.write("\");\r\n" + 
"      \tprintln(\"</TD>\");\r\n" + 
"}\r\n" + 
"\r\n" + 
"function displayPreferLoca() {\r\n" + 
"\tprintln(\"<TD valign=bottom>\");\r\n" + 
"\tprintln(\"<label for='preferredLocale1'>");
      // displayPreferLoca writes the locale select: an empty-valued "not provided" option first,
      // then one option per row of fLanguageList as {value, label}.
      out.print(userNLS.get("preferredLocale"));
      out.write("</label><BR>\");\r\n" + 
"\tprintln(\"<SELECT name='preferredLocale' id='preferredLocale1'>\");\r\n" + 
"\tprintln(\"<OPTION value=''>");
      out.print(userNLS.get("notProvided"));
      out.write("</OPTION>\");\r\n" + 
"\t\t");
for (int l=0; l<fLanguageList.length; l++) {
      out.write("\r\n" + 
"\t\t\tprintln(\"<OPTION  VALUE='");
      out.print(fLanguageList[l][0]);
      out.write("'>\");\r\n" + 
"\t\t\tprintln(\"");
      out.print(fLanguageList[l][1]);
      out.write("</OPTION>\");\r\n" + 
"\t\t");
} // loop thru languages
      out.write("\r\n" + 
"\t println(\"</SELECT>\");\r\n" + 
"\t println(\"</TD>\");\r\n" + 
"\r\n" + 
"}\r\n" + 
"\r\n" + 
"\r\n" + 
"function displayPreferCurr() {\r\n" + 
"\tprintln(\"<TD valign='bottom'><label for='preferredCurrency1'>");
      // displayPreferCurr writes the currency select in the same way as the locale one, using the
      // rows of pCurrList.
      out.print(userNLS.get("preferredCurrency"));
      out.write("</label><BR>\");\r\n" + 
"\tprintln(\"<SELECT name='preferredCurrency' id='preferredCurrency1'>\");\r\n" + 
"\t\tprintln(\"<OPTION value=''>");
      out.print(userNLS.get("notProvided"));
      out.write("</OPTION>\");\r\n" + 
"\t\t");
for (int l=0; l<pCurrList.length; l++) {
      out.write("\r\n" + 
"\t\t\tprintln(\"<OPTION  VALUE='");
      out.print(pCurrList[l][0]);
      out.write("'>\");\r\n" + 
"\t\t\tprintln(\"");
      out.print(pCurrList[l][1]);
      out.write("</OPTION>\");\r\n" + 
"\t\t");
} // for (int l=0 loop thru currencies
      out.write("\r\n" + 
"\t \tprintln(\"</SELECT>\");\r\n" + 
"\tprintln(\"</TD>\");\r\n" + 
"}");
      // compare() walks the form fields and compares each one with the value the server wrote into
      // the script. On the first difference in a group, it sets that group's parent flag
      // (userRegUpdated, userUpdated or addressUpdated) to "true". It returns true if any of those
      // flags, or certStatusUpdated, is "true".
      out.write("\r\n" + 
"\r\n" + 
"\r\n" + 
"function compare()\r\n" + 
"{\r\n" + 
"   for (var i=0; i<document.profile.elements.length; i++)\r\n" + 
"   {\r\n" + 
"      var e = document.profile.elements[i];\r\n" + 
"\r\n" + 
"      \r\n" + 
"      if (parent.get(\"userRegUpdated\")==\"false\" && e.type==\"radio\" &&\r\n" + 
"      \te.name == \"acStatus\")\r\n" + 
"      {\r\n" + 
"     \r\n" + 
"      }\r\n" + 
"      \t\t      \r\n" + 
"      if (parent.get(\"userRegUpdated\")==\"false\" && e.type == \"text\" &&\r\n" + 
"          (e.name == \"challengeQuestion\" || e.name == \"challengeAnswer\"))\r\n" + 
"      {\r\n" + 
"        \tif (e.name == \"challengeQuestion\" && e.value != \"");
      // The challenge question and answer baselines come from registerForm, escaped for the script
      // string.
      out.print(UIUtil.toJavaScript(registerForm.getChallengeQuestion()));
      out.write("\")\r\n" + 
"           parent.put(\"userRegUpdated\", \"true\");\r\n" + 
"        \tif (e.name == \"challengeAnswer\" && e.value != \"");
      out.print(UIUtil.toJavaScript(registerForm.getChallengeAnswer()));
      out.write("\")\r\n" + 
"           parent.put(\"userRegUpdated\", \"true\");\r\n" + 
" \t\r\n" + 
"      }\r\n" + 
"\r\n" + 
"      if (parent.get(\"userUpdated\")==\"false\" && e.type == \"select-one\" && \r\n" + 
"      \t(e.name == \"preferredLocale\" || e.name == \"preferredCurrency\"))\r\n" + 
"      {\r\n" + 
"        if (e.name == \"preferredLocale\" && \r\n" + 
"           e.options[e.selectedIndex].value != \"");
      // A locale change counts only if the selected value differs from the stored preference.
      // Choosing the empty option does not count when the stored value is "" or "null". A null
      // preference prints as the text "null", so a null stored value plus the empty option is
      // treated as no change.
      out.print(registerForm.getPreferredLanguage());
      out.write("\"  &&\r\n" + 
"           !(e.options[e.selectedIndex].value == \"\" && (\"");
      out.print(registerForm.getPreferredLanguage());
      out.write("\" == \"\" || \"");
      out.print(registerForm.getPreferredLanguage());
      out.write("\" == \"null\")))\r\n" + 
"        \t  parent.put(\"userUpdated\", \"true\")\r\n" + 
"        \t  \r\n" + 
"        if (e.name == \"preferredCurrency\" && \r\n" + 
"           e.options[e.selectedIndex].value != \"");
      // Same rule as for locale, applied to the currency select and the stored preferred currency.
      out.print(registerForm.getPreferredCurrency());
      out.write("\" &&\r\n" + 
"           !(e.options[e.selectedIndex].value == \"\" && (\"");
      out.print(registerForm.getPreferredCurrency());
      out.write("\" == \"null\" || \"");
      out.print(registerForm.getPreferredCurrency());
      out.write("\" == \"\")))\r\n" + 
"        \t  parent.put(\"userUpdated\", \"true\")        \r\n" + 
"      }\r\n" + 
"\r\n" + 
"      if (parent.get(\"addressUpdated\")==\"false\" && e.type == \"text\" &&\r\n" + 
"          (e.name == \"lastName\" || e.name == \"firstName\" || e.name == \"middleName\"))\r\n" + 
"      { \r\n" + 
"        if (e.name == \"lastName\" && e.value != \"");
      // Name baselines come from addressForm. An edit to any of the three text fields sets
      // addressUpdated.
      out.print(UIUtil.toJavaScript(addressForm.getLastName()));
      out.write("\")\r\n" + 
"           parent.put(\"addressUpdated\", \"true\");\r\n" + 
"        if (e.name == \"firstName\" && e.value != \"");
      out.print(UIUtil.toJavaScript(addressForm.getFirstName()));
      out.write("\")\r\n" + 
"           parent.put(\"addressUpdated\", \"true\");\r\n" + 
"        if (e.name == \"middleName\" && e.value != \"");
      out.print(UIUtil.toJavaScript(addressForm.getMiddleName()));
      out.write("\")\r\n" + 
"           parent.put(\"addressUpdated\", \"true\");\r\n" + 
"      }\r\n" + 
"\r\n" + 
"      if (parent.get(\"addressUpdated\")==\"false\" && e.type == \"select-one\" && e.name == \"title\")\r\n" + 
"      {\r\n" + 
"        if (e.options[e.selectedIndex].value != \"");
      // Any selected title other than the bean's person title sets addressUpdated.
      out.print(addressForm.getPersonTitle());
      out.write("\")\r\n" + 
"           parent.put(\"addressUpdated\", \"true\");\r\n" + 
"      }\r\n" + 
"   }\r\n" + 
"\r\n" + 
"  if (parent.get(\"userUpdated\") == \"true\" || parent.get(\"addressUpdated\") == \"true\"\r\n" + 
"  \t\t|| parent.get(\"userRegUpdated\")== \"true\" || parent.get(\"certStatusUpdated\") == \"true\")\r\n" + 
"     return true;\r\n" + 
"  else\r\n" + 
"     return false;\r\n" + 
"}\r\n" + 
"\r\n" + 
"function setStateChanged()\r\n" + 
"{\r\n" + 
"   if (compare() == true)\r\n" + 
"   {\r\n" + 
"     if (parent.get(\"changesMade\") == \"false\")\r\n" + 
"        parent.put(\"changesMade\",      \"true\");\r\n" + 
"   }\r\n" + 
"}\r\n" + 
"\r\n" + 
"function isStateChanged()\r\n" + 
"{\r\n" + 
"\treturn parent.get(\"changesMade\");\r\n" + 
"}\r\n" + 
"\r\n" + 
"\r\n" + 
"function displayValidationError()\r\n" + 
"{\r\n" + 
"\t// check for errors from validation\r\n" + 
"\tvar mM = \"missingMandatoryField\";\r\n" + 
"\r\n" + 
"\tvar iFM = \"inputFieldMax\";\t\r\n" + 
"\r\n" + 
"\tvar code = parent.getErrorParams();\r\n" + 
"\tif (code != null)\r\n" + 
"\t{\r\n" + 
"\t\tif (code.indexOf(mM) != -1)\r\n" + 
"\t\t{\r\n" + 
"\t\t\talertDialog(\"");
      // displayValidationError reads the parent's error code. If it contains
      // "missingMandatoryField", it alerts and splits the code on "_", so a second part of
      // "lastName" focuses the lastName field. The inputFieldMax branch below works the same way
      // but selects the field's text.
      out.print(UIUtil.toJavaScript((String) userNLS.get("missingMandatoryData")));
      out.write("\");\r\n" + 
"\t\t\tcode = code.split(\"_\");\r\n" + 
"\t\t\t\r\n" + 
"\t\t\tif (code[1]==\"lastName\")\r\n" + 
"\t\t\t\tdocument.profile.lastName.focus();\r\n" + 
"\t\t\telse if (code[1]==\"firstName\")\r\n" + 
"\t\t\t\tdocument.profile.firstName.focus();\r\n" + 
"\t\t\telse if (code[1]==\"middleName\")\r\n" + 
"\t\t\t\tdocument.profile.middleName.focus();\r\n" + 
"\t\t\telse if (code[1]==\"title\")\r\n" + 
"\t\t\t\tdocument.profile.title.focus();\r\n" + 
"\t\t}\r\n" + 
"\t\telse if (code.indexOf(iFM) != -1)\r\n" + 
"\t\t{\r\n" + 
"\t\t\talertDialog(\"");
      // Field-length errors also cover the challenge fields, which the missing-data branch does
      // not.
      out.print(UIUtil.toJavaScript((String) userNLS.get("inputFieldMax")));
      out.write("\");\r\n" + 
"\t\t\tcode = code.split(\"_\");\r\n" + 
"\t\t\t\r\n" + 
"\t\t\tif (code[1]==\"lastName\")\r\n" + 
"\t\t\t\tdocument.profile.lastName.select();\r\n" + 
"\t\t\telse if (code[1]==\"firstName\")\r\n" + 
"\t\t\t\tdocument.profile.firstName.select(); \r\n" + 
"\t\t\telse if (code[1]==\"middleName\")\r\n" + 
"\t\t\t\tdocument.profile.middleName.select();\r\n" + 
"\t\t\telse if (code[1]==\"challengeQuestion\")\r\n" + 
"\t\t\t\tdocument.profile.challengeQuestion.select();\r\n" + 
"\t\t\telse if (code[1]==\"challengeAnswer\")\r\n" + 
"\t\t\t\tdocument.profile.challengeAnswer.select();\r\n" + 
"\t\t}\r\n" + 
"\t}\r\n" + 
"}\r\n" + 
"\r\n" + 
"function initializeState()\r\n" + 
"{\r\n" + 
"\t \r\n" + 
"   var profileInfo = parent.get(\"profileInfo\");\r\n" + 
"     if (profileInfo != null)\r\n" + 
"      {\r\n" + 
"   \r\n" + 
"   \tdocument.profile.newLogonId.value = profileInfo.logonId;\r\n" + 
"    \tdocument.profile.pwd.value = profileInfo.password;\r\n" + 
"    \tdocument.profile.pwd2.value = profileInfo.passwordConfirmation;\r\n" + 
"    \r\n" + 
"   \tdocument.profile.challengeQuestion.value  = profileInfo.challengeQuestion;\r\n" + 
"   \tdocument.profile.challengeAnswer.value    = profileInfo.challengeAnswer;\r\n" + 
"   \t\r\n" + 
"           if (defined(document.profile.lastName))\r\n" + 
"         \tdocument.profile.lastName.value    = profileInfo.lastName;\r\n" + 
"         if (defined(document.profile.firstName))\t\r\n" + 
"         \tdocument.profile.firstName.value   = profileInfo.firstName;\r\n" + 
"         if (defined(document.profile.middleName))\t\r\n" + 
"         \tdocument.profile.middleName.value  = profileInfo.middleName;\r\n" + 
"         \r\n" + 
"         for (var i=0; i<document.profile.acStatus.length; i++)\r\n" + 
"         {\r\n" + 
"         \tif (document.profile.acStatus[i].value == profileInfo.acStatus)\r\n" + 
"         \t{\r\n" + 
"         \t\tdocument.profile.acStatus[i].checked = true;\r\n" + 
"         \t\tbreak;\r\n" + 
"         \t}\r\n" + 
"      }\r\n" + 
"      \r\n" + 
"      \r\n" + 
"      if (defined(document.profile.title))\r\n" + 
"      {\r\n" + 
"      \tfor (var i=0; i< document.profile.title.length; i++)\r\n" + 
"      \t{\r\n" + 
"   \t\t\tif (document.profile.title.options[i].value == profileInfo.title)\r\n" + 
"      \t\t{\r\n" + 
"      \t \t  \tdocument.profile.title.options[i].selected = true;\r\n" + 
"         \t\tbreak;\r\n" + 
"        \t}\r\n" + 
"      \t}\r\n" + 
"      }\r\n" + 
"      \r\n" + 
"      \r\n" + 
"      \r\n" + 
"      for (var i=0; i< document.profile.preferredLocale.length; i++)\r\n" + 
"      {\r\n" + 
"         if (document.profile.preferredLocale.options[i].value == profileInfo.preferredLocale)\r\n" + 
"         {\r\n" + 
"            document.profile.preferredLocale.options[i].selected = true;\r\n" + 
"            break;\r\n" + 
"         }\r\n" + 
"      }\r\n" + 
"      \r\n" + 
"      for (var i=0; i< document.profile.preferredCurrency.length; i++)\r\n" + 
"      {\r\n" + 
"         if (document.profile.preferredCurrency.options[i].value == profileInfo.preferredCurrency)\r\n" + 
"         {\r\n" + 
"            document.profile.preferredCurrency.options[i].selected = true;\r\n" + 
"            break;\r\n" + 
"         }\r\n" + 
"      }            \r\n" + 
"   }\r\n" + 
"   else\r\n" + 
"   {\r\n" + 
"   \t// First time visit the page\r\n" + 
"   \tdocument.profile.newLogonId.value = \"");
      // initializeState restores values from the parent's profileInfo when savePanelData stored
      // one earlier. Otherwise, on a first visit, it takes the server values written here. Either
      // way it then sets any missing parent flags to "false", marks the content frame loaded and
      // shows any validation error.
      out.print(UIUtil.toJavaScript(registerForm.getLogonId()));
      out.write("\";\r\n" + 
"   \t\r\n" + 
"   \tdocument.profile.address_rn.value = \"");
      // The address id is printed as is, not escaped, into the address_rn field.
      out.print(addressForm.getAddressId());
      out.write("\";\r\n" + 
"   \t\r\n" + 
"   \tif (defined(document.profile.lastName))\r\n" + 
"      \t\tdocument.profile.lastName.value    = \"");
      out.print(UIUtil.toJavaScript(addressForm.getLastName()));
      out.write("\";\r\n" + 
"      \t\t\r\n" + 
"      \tif (defined(document.profile.firstName))\t\r\n" + 
"      \t\tdocument.profile.firstName.value   = \"");
      out.print(UIUtil.toJavaScript(addressForm.getFirstName()));
      out.write("\";\r\n" + 
"      \t\t\r\n" + 
"      \tif (defined(document.profile.middleName))\t\r\n" + 
"      \t\tdocument.profile.middleName.value  = \"");
      out.print(UIUtil.toJavaScript(addressForm.getMiddleName()));
      out.write("\";\r\n" + 
"\r\n" + 
"      \r\n" + 
"      if (defined(document.profile.title))\r\n" + 
"      {\r\n" + 
"      \tfor (var i=0; i< document.profile.title.length; i++)\r\n" + 
"      \t{\r\n" + 
"      \t   if (document.profile.title.options[i].value == \"");
      // Selects the title option whose value equals the bean's person title. If none matches, the
      // 'N' option stays selected.
      out.print(addressForm.getPersonTitle());
      out.write("\")\r\n" + 
"      \t   {\r\n" + 
"      \t      document.profile.title.options[i].selected = true;\r\n" + 
"      \t      break;\r\n" + 
"      \t   }\r\n" + 
"      \t}\r\n" + 
"      }\r\n" + 
"      \r\n" + 
"      if (defined(document.profile.acStatus)) {\r\n" + 
"       \tdocument.profile.acStatus[0].checked = true;\r\n" + 
"      }\r\n" + 
"      \r\n" + 
"      \r\n" + 
"      document.profile.challengeQuestion.value  = \"");
      // The challenge fields are filled on first visit from registerForm's stored question and
      // answer.
      out.print(UIUtil.toJavaScript(registerForm.getChallengeQuestion()));
      out.write("\";\r\n" + 
"      document.profile.challengeAnswer.value    = \"");
      out.print(UIUtil.toJavaScript(registerForm.getChallengeAnswer()));
      out.write("\";\r\n" + 
"      \r\n" + 
"         \r\n" + 
"      for (var i=0; i< document.profile.preferredLocale.length; i++)\r\n" + 
"      {\r\n" + 
"         if (document.profile.preferredLocale.options[i].value == \"");
      // Preselects the option whose value equals the stored preferred language. If it is null or
      // absent, nothing matches and the empty option stays first.
      out.print(registerForm.getPreferredLanguage());
      out.write("\")\r\n" + 
"         {\r\n" + 
"            document.profile.preferredLocale.options[i].selected = true;\r\n" + 
"            break;\r\n" + 
"         }\r\n" + 
"      }\r\n" + 
"      \r\n" + 
"      for (var i=0; i< document.profile.preferredCurrency.length; i++)\r\n" + 
"      {\r\n" + 
"         if (document.profile.preferredCurrency.options[i].value == \"");
      // Same preselection as for locale, for the currency select.
      out.print(registerForm.getPreferredCurrency());
      out.write("\")\r\n" + 
"         {\r\n" + 
"            document.profile.preferredCurrency.options[i].selected = true;\r\n" + 
"            break;\r\n" + 
"         }\r\n" + 
"      }      \r\n" + 
"\r\n" + 
"   }\r\n" + 
"\r\n" + 
"   if (parent.get(\"userUpdated\") == null)\r\n" + 
"      parent.put(\"userUpdated\",           \"false\");\r\n" + 
" \r\n" + 
"   if (parent.get(\"userRegUpdated\") == null)\r\n" + 
"      parent.put(\"userRegUpdated\",           \"false\");\r\n" + 
"   if (parent.get(\"userProfileUpdated\") == null)\r\n" + 
"      parent.put(\"userProfileUpdated\",           \"false\");      \r\n" + 
"   if (parent.get(\"certStatusUpdated\") == null)\r\n" + 
"      parent.put(\"certStatusUpdated\",           \"false\");      \r\n" + 
"   if (parent.get(\"addressUpdated\") == null)\r\n" + 
"      parent.put(\"addressUpdated\",           \"false\");\r\n" + 
"   if (parent.get(\"demographicsUpdated\") == null)\r\n" + 
"      parent.put(\"demographicsUpdated\",      \"false\");\r\n" + 
"   \r\n" + 
"   if (parent.get(\"changesMade\") == null)\r\n" + 
"      parent.put(\"changesMade\",      \"false\");\r\n" + 
"   \r\n" + 
"   parent.setContentFrameLoaded(true);  \r\n" + 
"   displayValidationError(); \r\n" + 
"}\r\n" + 
"\r\n" + 
"function savePanelData()\r\n" + 
"{\r\n" + 
"\tvar undefinedFormVarValue=\"\";\r\n" + 
"\tif (parent.get(\"mandatoryFieldList\") == null) {\r\n" + 
"\t   var mandatoryFields = \"");
      // savePanelData stores the mandatory field string and its split list in the parent only on
      // the first save. It then copies every panel value into a new profileInfo object, puts it in
      // the parent for initializeState to restore, and calls setStateChanged so compare() can set
      // changesMade.
      out.print(mandatoryfields);
      out.write("\";\r\n" + 
"\t   \r\n" + 
"\t   parent.put(\"mandatoryFields\", mandatoryFields);\r\n" + 
"\t   var mandatoryFieldList = mandatoryFields.split(\",\");\r\n" + 
"\t   parent.put(\"mandatoryFieldList\", mandatoryFieldList);\r\n" + 
"\t}\r\n" + 
"\tif (parent.get(\"missingMandatoryData\") == null)\r\n" + 
"\t\tparent.put(\"missingMandatoryData\", \"");
      // These error texts are cached in the parent once, for use there after this panel has been
      // replaced.
      out.print(UIUtil.toJavaScript((String) userNLS.get("missingMandatoryData")));
      out.write("\");\r\n" + 
"\r\n" + 
"\tif (parent.get(\"inputFieldMax\") == null)\r\n" + 
"\t\tparent.put(\"inputFieldMax\", \"");
      out.print(UIUtil.toJavaScript((String) userNLS.get("inputFieldMax")));
      out.write("\");\r\n" + 
"\r\n" + 
"\t\r\n" + 
"   \tvar profileInfo = new Object();\r\n" + 
"\tprofileInfo.pwdLength = ");
      // The password length is written as a bare script number, so the format value must be
      // numeric text.
      out.print((String) XMLUtil.get(localeFormats, "password.maxiLength") );
      out.write(";\r\n" + 
"\tprofileInfo.logonId = document.profile.newLogonId.value;\r\n" + 
"\r\n" + 
"\tprofileInfo.sarfnbr = document.profile.address_rn.value;\r\n" + 
"\tprofileInfo.password = document.profile.pwd.value;\r\n" + 
"\tprofileInfo.passwordConfirmation = document.profile.pwd2.value;\r\n" + 
"\t\t\r\n" + 
"\tfor (var i=0; i<document.profile.acStatus.length; i++)\r\n" + 
"\t{\r\n" + 
"\t\tif (document.profile.acStatus[i].checked == true)\r\n" + 
"\t\t{\r\n" + 
"\t\t\tprofileInfo.acStatus = document.profile.acStatus[i].value;\r\n" + 
"\t\t\tbreak;\r\n" + 
"\t\t}\r\n" + 
"\t}\r\n" + 
" \r\n" + 
"   \tprofileInfo.preferredLocale = document.profile.preferredLocale.options[document.profile.preferredLocale.selectedIndex].value;\r\n" + 
"   \tprofileInfo.preferredCurrency = document.profile.preferredCurrency.options[document.profile.preferredCurrency.selectedIndex].value;   \r\n" + 
"   \tprofileInfo.challengeQuestion = document.profile.challengeQuestion.value;\r\n" + 
"   \tprofileInfo.challengeAnswer = document.profile.challengeAnswer.value;\r\n" + 
"\r\n" + 
"   \tif (defined(document.profile.lastName))\r\n" + 
"   \t\tprofileInfo.lastName =   document.profile.lastName.value;\r\n" + 
"      \t\r\n" + 
"   \tif (defined(document.profile.firstName))\t\r\n" + 
"   \t\tprofileInfo.firstName =  document.profile.firstName.value;\r\n" + 
"   \r\n" + 
"   \tif (defined(document.profile.middleName))\t\r\n" + 
"   \t\tprofileInfo.middleName = document.profile.middleName.value;\r\n" + 
"      \t\r\n" + 
"   \tif (defined(document.profile.title.options))\t\r\n" + 
"   \t\tprofileInfo.title = document.profile.title.options[document.profile.title.selectedIndex].value;   \r\n" + 
"      \t\r\n" + 
"      \t     \t\r\n" + 
"\tparent.put(\"profileInfo\", profileInfo); \r\n" + 
"\t\r\n" + 
"\tsetStateChanged();\r\n" + 
"\r\n" + 
"   return true;\r\n" + 
"}\r\n" + 
"\r\n" + 
"function onSubmit()\r\n" + 
"{\r\n" + 
"\tdocument.profile.submit();\r\n" + 
"}\r\n" + 
"\r\n" + 
"\r\n" + 
"\r\n" + 
"\r\n" + 
"</script>\r\n" + 
"\r\n" + 
"</head>\r\n" + 
"<body CLASS=content onLoad=\"initializeState();\">\r\n" + 
"<p>\r\n" + 
"</p>\r\n" + 
"<form NAME=\"profile\" Method=\"POST\" id=\"profile\">\r\n" + 
"\r\n" + 
"\t<input type=hidden name=\"logonId\" value=\"\" id=\"CSRNewPropertyProfile_FormInput_logonId_In_profile_1\">\r\n" + 
"\t<input type=hidden name=\"address_rn\" value=\"\" id=\"CSRNewPropertyProfile_FormInput_address_rn_In_profile_1\">\r\n" + 
"\r\n" + 
"<h1>");
      // The body runs initializeState on load. So the form fields, including those written by
      // displayNameItem, exist before any value is filled.
      out.print(userNLS.get("Profile"));
      out.write("</h1>\r\n" + 
"<table border=\"0\" CELLPADDING=0 CELLSPACING=0 width=\"100%\" id=\"CSRNewPropertyProfile_Table_1\">\r\n" + 
"  <tr><th></th></tr>\r\n" + 
"  <tbody>\r\n" + 
"\r\n" + 
"  \t\t   <tr>\r\n" + 
"\t\t\t<td valign=\"bottom\" id=\"CSRNewPropertyProfile_TableCell_1\">");
      // Logon id and both password inputs are fixed rows, while the name rows come from
      // displayNameItem below them.
      out.print(userNLS.get("logonIdReq"));
      out.write("<br>\r\n" + 
"\t\t  \t     <input size=\"30\" type=\"text\" name=\"newLogonId\" maxlength=\"64\" id=\"CSRNewPropertyProfile_FormInput_newLogonId_In_profile_1\">\r\n" + 
"\t\t\t</td>\r\n" + 
"\t\t   </tr>\r\n" + 
"\t\t   <tr>\r\n" + 
"\t\t\t   <td valign=\"bottom\" id=\"CSRNewPropertyProfile_TableCell_2\">");
      out.print(userNLS.get("passwordReq"));
      out.write("<br>\r\n" + 
"\t\t\t      <input size=\"30\" type=\"password\" name=\"pwd\" maxlength=\"68\" id=\"CSRNewPropertyProfile_FormInput_pwd_In_profile_1\">\r\n" + 
"      \t\t\t   </td>\r\n" + 
"      \t\t   </tr>\r\n" + 
"      \t\t   <tr>\r\n" + 
"      \t\t\t   <td valign=\"bottom\" id=\"CSRNewPropertyProfile_TableCell_3\">");
      out.print(userNLS.get("passwordVerifyReq"));
      out.write("<br>\r\n" + 
"\t\t   \t      <input size=\"30\" type=\"password\" name=\"pwd2\" maxlength=\"68\" id=\"CSRNewPropertyProfile_FormInput_pwd2_In_profile_1\">\r\n" + 
"      \t\t\t   </td>\r\n" + 
"\t\t   </tr>\r\n" + 
"\t<tr><td id=\"CSRNewPropertyProfile_TableCell_4\"><br></td><td id=\"CSRNewPropertyProfile_TableCell_5\"><br></td></tr>\r\n" + 
"\r\n" + 
"   <script>displayNameItem()\r\n" + 
"</script>\r\n" + 
"   <tr><td id=\"CSRNewPropertyProfile_TableCell_6\"><br></td></tr>\r\n" + 
"\r\n" + 
"\r\n" + 
"   <tr>\r\n" + 
"  \t   <td colspan=\"2\" valign=\"bottom\" id=\"CSRNewPropertyProfile_TableCell_7\">");
      // Challenge question and answer span both columns and allow up to 254 characters.
      out.print(userNLS.get("challengeQuestion"));
      out.write("<br>\r\n" + 
"      <input size=\"74\" type=\"text\" name=\"challengeQuestion\" maxlength=\"254\" id=\"CSRNewPropertyProfile_FormInput_challengeQuestion_In_profile_1\">\r\n" + 
"      </td>\r\n" + 
"   </tr>\r\n" + 
"\t<tr>\r\n" + 
"      <td colspan=\"2\" valign=\"bottom\" id=\"CSRNewPropertyProfile_TableCell_8\">");
      out.print(userNLS.get("challengeAnswer"));
      out.write("<br>\r\n" + 
"      <input size=\"74\" type=\"text\" name=\"challengeAnswer\" maxlength=\"254\" id=\"CSRNewPropertyProfile_FormInput_challengeAnswer_In_profile_1\"></td>\r\n" + 
"   </tr>\r\n" + 
"\r\n" + 
"  </tbody>\r\n" + 
"</table>\r\n" + 
"</form>\r\n" + 
"\r\n" + 
"");

	} catch (Exception ex) {
		// Only logs the exception. The closing tags below are still written, so the response ends
		// normally with whatever was buffered or sent.
		ex.printStackTrace();
	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
    } catch (Throwable t) {
      // Clears unsent output when the buffer is in use, then hands the throwable to the page
      // context's error handling.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers still on the stack, then returns the page context to the
      // factory, whether or not the page completed.
      JspFactory _jspxFactoryTemp = _jspxFactory;
      while (!_jspx_tags.empty()) {
        Tag _jsptagobj = (Tag) _jspx_tags.pop();
        _jsptagobj.release();
      }
      if (_jspxFactoryTemp != null) {
        _jspxFactoryTemp.releasePageContext(pageContext);
      }
    }
  }
}
