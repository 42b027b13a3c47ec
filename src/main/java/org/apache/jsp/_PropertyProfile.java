/*
 * Renders a profile page for the user whose id arrives in the shrfnbr request parameter. It loads
 * the user's registration data, certificate status, registry status, the UserRegistration property
 * definitions, and the language and currency lists through data beans. It then writes an HTML page
 * whose embedded JavaScript has those server values spliced in as literals. The browser builds the
 * name rows, the status, locale and currency cells and the title options from that script, and
 * compares later form values against the literals to raise change flags held on the parent frame
 * through parent.get and parent.put. On load, initializeState fills the form either from a
 * profileInfo object saved on the parent by savePanelData or, on a first visit, from the stored
 * values.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.ECStringConverter;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.tools.optools.user.beans.OptoolsRegisterDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.CertificateX509ByUserIdListDataBean;
import com.ibm.commerce.user.beans.CertificateX509DataBean;
import com.ibm.commerce.user.beans.CurrencyListDataBean;
import com.ibm.commerce.user.beans.LanguageListDataBean;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.commerce.user.beans.UserRegistryDataBean;
import com.ibm.commerce.user.objects.CertificateX509AccessBean;
import com.ibm.commerce.user.objects.UserRegistryAccessBean;
import com.ibm.commerce.utils.TimestampHelper;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * Page servlet; the container calls _jspService once per request, and all page state lives in that
 * method's locals.
 */
public class _PropertyProfile extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

	static final String fHeader = "";
	/**
	 * Static flag tested twice in _jspService, once outside and once inside synchronized(this), so
	 * _jspx_init runs before the first request is served and the lock is skipped once the flag is
	 * set.
	 */
	private static boolean _jspx_inited = false;
	/**
	 * Empty body, so the once-only init step does nothing beyond letting the flag be set.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	/**
	 * Gets a page context, sets no-cache headers, computes server-side values, then streams HTML
	 * and JavaScript to out. An inner try catches failures while building the page body so the
	 * closing tags are still written; an outer try hands any other Throwable to the page context.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;

		// Body tags pushed here are released in the finally block; no code in this method pushes
		// onto it.
		Stack 		_jspx_iBodyTagstack = new Stack();



try {
    // The first check avoids taking the lock on every request; the second one, under the lock,
    // stops two first requests from both running init.
    if (!_jspx_inited) {
		synchronized (this) {
		    if (!_jspx_inited) {
				_jspx_init();
				_jspx_inited = true;
		    }
		}
    }
    // Arguments after the response mean: no error page URL, no session, an 8192-byte output buffer
    // and auto-flush on.
    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=ISO-8859-1");
    pageContext = _jspxFactory.getPageContext(this, request, response,
		"", false, 8192, true);
    // The servlet context and config are fetched here but their return values are not kept.
    pageContext.getServletContext();
    pageContext.getServletConfig();
    out = pageContext.getOut();

    //  Needed for html character encoding adhering to specified content type.
    
    
    response.setContentType("text/html;charset=UTF-8");

    //  Needed for nocache & date of page expiration.
    response.setHeader( "Pragma", "No-cache" );
    // A date header of 0 is the epoch, so the page counts as already expired when it arrives.
    response.setDateHeader ("Expires", 0);
    response.setHeader( "Cache-Control", "no-cache" );  


    
    // Blank lines that precede the page markup in the output.
    out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

	
	// Any exception from here to the form end is printed and swallowed; whatever HTML was already
	// written stays in the buffer and the closing body tags at the end still follow it.
	try
	{

		
// userId keys every per-user bean below; locale only chooses which name and title order formats
// apply.
String userId = request.getParameter("shrfnbr");
String locale = request.getParameter("locale");
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
Hashtable nlsFormats = (Hashtable)ResourceDirectory.lookup("csr.nlsFormats");
// Formats are looked up under "nlsFormats." plus the locale parameter; for example locale "en_US"
// reads "nlsFormats.en_US", and when that key yields null the "nlsFormats.default" table is used
// instead.
Hashtable nlsFormatsLocale = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats."+locale);
if (nlsFormatsLocale == null) {
  nlsFormatsLocale = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats.default");
}
// User-facing labels come from the command context's locale, not from the locale parameter; if the
// CommandContext attribute is absent the getLocale call throws and the inner catch prints it.
Hashtable userNLS = (Hashtable)ResourceDirectory.lookup("csr.userNLS", commandContext.getLocale());

// Stays empty when the user has no certificates; the browser script reads an empty value as "no
// certificate".
String status = "";

CertificateX509ByUserIdListDataBean certificateX509ByUserIdListDataBean = new CertificateX509ByUserIdListDataBean();
certificateX509ByUserIdListDataBean.setDataBeanKeyUserId(userId);
DataBeanManager.activate(certificateX509ByUserIdListDataBean, request);
CertificateX509DataBean certificateX509DataBean[] = certificateX509ByUserIdListDataBean.getCertificateX509ByUserIdList();
// Each pass overwrites status, so it ends as the status of the last certificate in the returned
// array.
for (int index = 0; index < certificateX509DataBean.length; index++)
    status = ((CertificateX509AccessBean)certificateX509DataBean[index]).getStatus();

// The Optools subclass is activated under the base registration type and supplies every stored
// profile value printed later.
UserRegistrationDataBean urdb = new OptoolsRegisterDataBean();
urdb.setUserId(userId);
DataBeanManager.activate(urdb, request);

// Loads the UserRegistration property definitions; each map value is read as a Hashtable carrying
// "Name", "Required" and, for the title field, "Options".
ResourceBundleDataBean rbdb = new ResourceBundleDataBean();
rbdb.setPropertyFileName("UserRegistration");
DataBeanManager.activate(rbdb, request);

// These getters return the property names that the loop below matches against each definition's
// "Name" entry to find the definition for that field.
String firstNameURL = urdb.getFirstNameURL();
String middleNameURL = urdb.getMiddleNameURL();
String lastNameURL = urdb.getLastNameURL();
String address1URL = urdb.getAddress1URL();
String cityURL = urdb.getCityURL();
String stateURL = urdb.getStateURL();
String countryURL = urdb.getCountryURL();
String zipCodeURL =urdb.getZipCodeURL();	
String personTitleURL =urdb.getPersonTitleURL();

// Empty defaults mean a field with no matching definition yields null for "Required" and so is
// treated as optional.
Hashtable firstNameHashtable = new Hashtable();
Hashtable middleNameHashtable = new Hashtable();
Hashtable lastNameHashtable = new Hashtable();
Hashtable address1Hashtable = new Hashtable();
Hashtable cityHashtable = new Hashtable();
Hashtable stateHashtable = new Hashtable();
Hashtable countryHashtable = new Hashtable();
Hashtable zipCodeHashtable =new Hashtable();
Hashtable personTitleHashtable = new Hashtable();

LanguageListDataBean languageListDataBean = new LanguageListDataBean();
DataBeanManager.activate(languageListDataBean, request);
String[][] languageList = languageListDataBean.getLanguageList();

CurrencyListDataBean currencyListDataBean = new CurrencyListDataBean();
DataBeanManager.activate(currencyListDataBean, request);
String[][] currencyList = currencyListDataBean.getCurrencyList();
// Remains null unless a definition named like personTitleURL is found, in which case the title
// selector gets only the "not provided" option.
String[][] titleList = null;
String mandatoryFields = "";

// Any exception here, such as NoSuchElementException from an empty property map or a definition
// without "Name", ends the scan silently and keeps whatever tables and mandatoryFields were set so
// far.
try {
    Iterator itr = rbdb.getPropertySortedMap().entrySet().iterator();
    Map.Entry entry = (Map.Entry) itr.next();
    Hashtable propertyHashtable = (Hashtable) entry.getValue();
    String hashtableName;

    // Every remaining definition is compared with all nine field names; a later match for the same
    // field replaces an earlier one.
    while(itr.hasNext()) {
        entry = (Map.Entry) itr.next();
        hashtableName = (String) ((Hashtable) entry.getValue()).get("Name");

        if(hashtableName.equals(firstNameURL))
            firstNameHashtable = (Hashtable) entry.getValue();
        if(hashtableName.equals(middleNameURL))
            middleNameHashtable = (Hashtable) entry.getValue();
        if(hashtableName.equals(lastNameURL))
            lastNameHashtable = (Hashtable) entry.getValue();
        if(hashtableName.equals(address1URL))
            address1Hashtable = (Hashtable) entry.getValue();
        if(hashtableName.equals(cityURL))
            cityHashtable = (Hashtable) entry.getValue();
        if(hashtableName.equals(stateURL))
            stateHashtable = (Hashtable) entry.getValue();
        if(hashtableName.equals(countryURL))
            countryHashtable = (Hashtable) entry.getValue();
        if(hashtableName.equals(zipCodeURL))
            zipCodeHashtable = (Hashtable) entry.getValue();
        // Options is read as rows of value and label, column 0 becoming the option value and
        // column 1 the shown text.
        if(hashtableName.equals(personTitleURL))
            titleList = (String[][]) ((Hashtable) entry.getValue()).get("Options");
    }
    
    // If there is no Hashtable for field, this field is not required
    
    if(Boolean.TRUE.equals(firstNameHashtable.get("Required")))
      mandatoryFields += "first";		  
    // Only a Boolean.TRUE "Required" counts, so a string "true" does not. Fields after the first
    // prefix a comma, so with only last and city required the result is ",last,city"; the browser
    // tests membership with indexOf, so a leading comma is harmless.
    if (Boolean.TRUE.equals(middleNameHashtable.get("Required")))
      mandatoryFields += ",middle";
    if(Boolean.TRUE.equals(lastNameHashtable.get("Required")))
      mandatoryFields += ",last";      
    if(Boolean.TRUE.equals(address1Hashtable.get("Required")))
      mandatoryFields += ",street";
    if(Boolean.TRUE.equals(cityHashtable.get("Required")))
      mandatoryFields += ",city";
    if(Boolean.TRUE.equals(stateHashtable.get("Required")))
      mandatoryFields += ",state";
    if(Boolean.TRUE.equals(zipCodeHashtable.get("Required")))
      mandatoryFields += ",zip";
    if(Boolean.TRUE.equals(countryHashtable.get("Required")))
      mandatoryFields += ",country";

} catch (Exception e) {
      // Nothing
}


// Kept null when activation fails, which tells the page to omit the account status comparison and
// preselection script.
UserRegistryDataBean userRegistry = null;

	
	try
	{

	    
		// Loads the registry row for the same user id.
		userRegistry = new UserRegistryDataBean();
		userRegistry.setDataBeanKeyUserId(userId);
		DataBeanManager.activate(userRegistry, request);

		// The returned status is discarded; the call is inside the try so that a failure to read
		// it sends control to the catch, which nulls userRegistry.
		userRegistry.getStatus();
	
	}

	catch (Exception e)
	{
		// Null here makes the blocks guarded by userRegistry != null write nothing.
		userRegistry = null;
	    
	}


// The order and registration times are fetched but their return values are not kept.
urdb.getLastOrderTime();
urdb.getRegistrationTime();
// Read as timestamp strings and formatted at the bottom of the page when non-empty.
String regupdTime = urdb.getRegistrationUpdateTime();
// Last session time comes from a named attribute rather than a dedicated getter.
String lastSession = urdb.getAttribute("lastSession");

// The property hashtable is fetched but its return value is not kept.
rbdb.getPropertyHashtable();

UserRegistrationDataBean urdbDataBean = new UserRegistrationDataBean();
DataBeanManager.activate(urdbDataBean, request);

out.write("\r\n");
// Start of the page head; the stylesheet is chosen for the command context locale.
out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n\r\n<head>\r\n<link rel=stylesheet href=\"");
out.print(UIUtil.getCSSFile(commandContext.getLocale()));
out.write("\" type=\"text/css\">\r\n<script SRC=\"/wcs/javascript/tools/csr/user.js\">\r\n</script>\r\n<script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script>\r\n");
// mandatoryFields becomes a JavaScript string that displayNameItem reads to choose mandatory
// labels and that savePanelData stores on the parent.
out.write("\r\nvar mandatoryFields = \"");
out.print(mandatoryFields);
out.write("\";\r\nvar nameOrder = \"");
// name.order and title.order are comma lists split in the browser; for example "title,first,last"
// gives three entries, processed in that order.
out.print((String) XMLUtil.get(nlsFormatsLocale, "name.order"));
out.write("\";\r\nvar titleOrder = \"");
out.print((String) XMLUtil.get(nlsFormatsLocale, "title.order"));
out.write("\";\r\n\r\n\r\nvar nameOrderList = nameOrder.split(\",\");\r\nvar listNum = nameOrderList.length;\r\nvar titleList = titleOrder.split(\",\");\r\nvar title = new Object();\r\n\r\ntitle.Dr = \"");
// Title labels pass through toJavaScript so quotes in them cannot end the string literal.
out.print(UIUtil.toJavaScript((String)userNLS.get("Dr")));
out.write("\";\r\ntitle.Mr = \"");
out.print(UIUtil.toJavaScript((String)userNLS.get("Mr")));
out.write("\";\r\ntitle.Mrs = \"");
out.print(UIUtil.toJavaScript((String)userNLS.get("Mrs")));
out.write("\";\r\ntitle.Ms = \"");
out.print(UIUtil.toJavaScript((String)userNLS.get("Ms")));
// displayNameItem writes one row per name-order entry. Each recognized entry (last, first, middle,
// title) adds j and lowers otherInfoNum from 3; the 1st, 2nd and 3rd recognized rows also get the
// status, locale and currency cells. Unknown entries set other and add nothing. Example:
// "first,last" puts status beside first and locale beside last, leaves otherInfoNum at 1, and a
// final row gets currency.
out.write("\";\r\n\r\nfunction displayNameItem() {\r\n    var otherInfoNum = 3;\r\n    var j = 0;\r\n    var other = false;\r\n    \r\n    for (var i = 0; i < listNum; i++) {\r\n\t    println(\"<TR>\");\r\n\t\r\n\tvar mandatory = (mandatoryFields.indexOf(nameOrderList[i]) == -1) ? false : true ;\r\n\t\tif (nameOrderList[i] == \"last\") {\r\n\t\t    j++;\r\n\t\t    otherInfoNum--;\r\n\t\t    println(\"<TD valign=bottom>\");\r\n\t\t    if (mandatory == true)\r\n\t\t         println(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("lastNameMandatory")));
out.write("<BR>\");\r\n\t\t    else\r\n\t\t\t println(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("lastName")));
// A field counts as mandatory when its order name occurs anywhere inside mandatoryFields, which
// picks the label with the mandatory marker.
out.write("<BR>\");\r\n\t\t    println(\"<INPUT size='30' type='text' name='lastName' maxlength='64'>\");\r\n\t\t    println(\"</TD>\");\r\n\t\t    other = false;\r\n\t\t} else if (nameOrderList[i] == \"first\") {\r\n\t\t    j++;\r\n\t\t    otherInfoNum--;\r\n\t\t    println(\"<TD valign=bottom>\");\r\n\t\t    if (mandatory == true)\r\n\t\t         println(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("firstNameMandatory")));
out.write("<BR>\");\r\n\t\t    else\r\n\t\t         println(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("firstName")));
out.write("<BR>\");\r\n\t\t    println(\"<INPUT size='30' type='text' name='firstName' maxlength='64'>\");\r\n\t\t    println(\"</TD>\");\r\n\t\t    other = false;\r\n\t\t} else if (nameOrderList[i] == \"middle\") {\r\n\t\t    j++;\r\n\t\t    otherInfoNum--;\r\n\t\t    println(\"<TD valign=bottom>\");\r\n\t\t    if (mandatory == true)\r\n\t\t         println(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("middleNameMandatory")));
out.write("<BR>\");\r\n\t\t    else\r\n\t\t         println(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("middleName")));
// The title label is tied to the select through id title1.
out.write("<BR>\");\r\n\t\t    println(\"<INPUT size='30' type='text' name='middleName' maxlength='64'>\");\r\n\t\t    println(\"</TD>\");\r\n\t\t    other = false;\r\n\t\t} else if (nameOrderList[i] == \"title\") {\r\n\t\t    j++;\r\n\t\t    otherInfoNum--;\r\n\t\t    println(\"<TD valign=bottom>\");\r\n\t\t    if (mandatory == true)\r\n\t\t         println(\"<label for='title1'>");
out.print(UIUtil.toJavaScript((String)userNLS.get("titleMandatory")));
out.write("</label><BR>\");\r\n\t\t    else\r\n\t\t         println(\"<label for='title1'>");
out.print(UIUtil.toJavaScript((String)userNLS.get("title")));
out.write("</label><BR>\");\r\n\t\t    println(\"<SELECT name='title' id='title1'>\");\r\n\t\t      \t");
// Server-side loop: one JavaScript println of an OPTION per titleList row, omitted entirely when
// no title definition was found.
if(titleList != null){out.write("\r\n\t\t\t");
for (int index=0; index < titleList.length; index++) {
out.write("\r\n\t\t\tprintln(\"<OPTION  VALUE='");
out.print(UIUtil.toJavaScript(titleList[index][0]));
out.write("'>");
out.print(UIUtil.toJavaScript(titleList[index][1]));
out.write("</OPTION>\");\r\n\t\t\t");
}
out.write("   \r\n\t\t\t");
} // end of the check if titleList is null
// The "N" option is written last and marked selected, so it is the default until initializeState
// picks the stored title.
out.write("   \r\n\t\t\tprintln(\" <OPTION value='N' selected>");
out.print(UIUtil.toJavaScript((String)userNLS.get("notProvided")));
// After the loop, otherInfoNum counts cells not yet placed: 1 adds a currency row, 2 adds locale
// and currency rows, 3 adds status, locale and currency rows, each after an empty first cell. With
// four recognized fields it reaches -1 and no extra rows appear.
out.write("</OPTION>\");         \r\n\t\t    println(\" </SELECT>\");\r\n\t\t    println(\"</TD>\");\r\n\t\t    other = false;\r\n\t\t} else {\r\n\t\t    other = true;\r\n\t\t}\r\n\t\r\n\tif (otherInfoNum >= 0) {\r\n\t\r\n\t    if (j == 1 && !other) {\r\n\t    \tdisplayAccStatus();\r\n   \t    }\r\n   \t    if (j == 2 && !other) {\r\n   \t\tdisplayPreferLoca();\r\n \t    }\r\n \t    if (j == 3 && !other) {\r\n \t\tdisplayPreferCurr();\r\n \t    }\r\n \t}\r\n \r\n\tprintln(\"</TR>\");\r\n    }\r\n    \r\n    if (otherInfoNum == 1) {\r\n    \tprintln(\"<TR>\");\r\n    \tprintln(\"<TD valign=bottom>\");\r\n    \tprintln(\"</TD>\");\r\n    \tdisplayPreferCurr();\r\n    \tprintln(\"</TR>\");\r\n     } else if (otherInfoNum == 2) {\r\n     \tprintln(\"<TR>\");\r\n\tprintln(\"<TD valign=bottom>\");\r\n\tprintln(\"</TD>\");\r\n\tdisplayPreferLoca();\r\n    \tprintln(\"</TR>\");\r\n     \tprintln(\"<TR>\");\r\n\tprintln(\"<TD valign=bottom>\");\r\n\tprintln(\"</TD>\");\r\n\tdisplayPreferCurr();\r\n    \tprintln(\"</TR>\");\r\n     } else if (otherInfoNum == 3){\r\n     \tprintln(\"<TR>\");\r\n\tprintln(\"<TD valign=bottom>\");\r\n\tprintln(\"</TD>\");\r\n\tdisplayAccStatus();\r\n\tprintln(\"</TR>\");     \r\n     \tprintln(\"<TR>\");\r\n\tprintln(\"<TD valign=bottom>\");\r\n\tprintln(\"</TD>\");\r\n\tdisplayPreferLoca();\r\n\tprintln(\"</TR>\");\r\n\tprintln(\"<TR>\");\r\n\tprintln(\"<TD valign=bottom>\");\r\n\tprintln(\"</TD>\");\r\n\tdisplayPreferCurr();\r\n    \tprintln(\"</TR>\");\r\n     }\r\n    \r\n    \r\n}\r\n\r\nfunction displayAccStatus() {\r\n\r\n\tprintln(\"<TD valign=bottom>\");\r\n   \tprintln(\"");
out.print(userNLS.get("status"));
// Radio values 1 and 0 are what compare and initializeState match against the registry status.
out.write("<BR>\");\r\n   \tprintln(\"<INPUT TYPE=radio name='acStatus' value='1'>");
out.print(userNLS.get("enabled"));
out.write("\");\r\n      \tprintln(\"<INPUT TYPE=radio name='acStatus' value='0'>");
out.print(userNLS.get("disabled"));
// displayPreferLoca starts with an empty-valued "not provided" option, which compare treats as
// unchanged when no language is stored.
out.write("\");\r\n      \tprintln(\"</TD>\");\r\n}\r\n\r\nfunction displayPreferLoca() {\r\n\tprintln(\"<TD valign=bottom>\");\r\n\tprintln(\"<label for='preferredLocale1'>");
out.print(userNLS.get("preferredLocale"));
out.write("</label><BR>\");\r\n\tprintln(\"<SELECT name='preferredLocale' id='preferredLocale1'>\");\r\n\tprintln(\"<OPTION value=''>");
out.print(userNLS.get("notProvided"));
out.write("</OPTION>\");\r\n\t\t");
// Each languageList row becomes one option: column 0 is the value, column 1 the label.
for (int index=0; index < languageList.length; index++) {
out.write("\r\n\t\t\tprintln(\"<OPTION  VALUE='");
out.print(languageList[index][0]);
out.write("'>\");\r\n\t\t\tprintln(\"");
out.print(languageList[index][1]);
out.write("</OPTION>\");\r\n\t\t");
}
out.write("\r\n\t println(\"</SELECT>\");\r\n\t println(\"</TD>\");\r\n\r\n}\r\n\r\n\r\nfunction displayPreferCurr() {\r\n\tprintln(\"<TD valign='bottom'><label for='preferredCurrency1'>");
out.print(userNLS.get("preferredCurrency"));
out.write("</label><BR>\");\r\n\tprintln(\"<SELECT name='preferredCurrency' id='preferredCurrency1'>\");\r\n\t\tprintln(\"<OPTION value=''>");
out.print(userNLS.get("notProvided"));
out.write("</OPTION>\");\r\n\t\t");
// Currency rows follow the same layout as the language rows.
for (int index=0; index < currencyList.length; index++) {
out.write("\r\n\t\t\tprintln(\"<OPTION  VALUE='");
out.print(currencyList[index][0]);
out.write("'>\");\r\n\t\t\tprintln(\"");
out.print(currencyList[index][1]);
out.write("</OPTION>\");\r\n\t\t");
}
out.write("\r\n\t \tprintln(\"</SELECT>\");\r\n\tprintln(\"</TD>\");\r\n}");
// oldCertStatus holds the last certificate status or "" when the user has none.
out.write("\r\nvar oldCertStatus = \"");
out.print(status);
// validateCertStatusChange: choosing a status when there is no certificate alerts and reselects
// option index 3; choosing empty when one exists alerts and restores the option whose value equals
// oldCertStatus.
out.write("\";\r\n\r\n \r\nfunction validateCertStatusChange()\r\n{\r\n\tvar newCertStatus = document.profile.certStatus.options[document.profile.certStatus.selectedIndex].value;\r\n\tif (oldCertStatus == \"\" && newCertStatus != \"\")\r\n\t{\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("noCertToVRE")));
out.write("\");\r\n\t\tdocument.profile.certStatus.options[3].selected = true;\r\n\t}\r\n\tif (oldCertStatus != \"\" && newCertStatus == \"\")\r\n\t{\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("vREToNoCert")));
// compare walks every form element and flips a parent flag from "false" to "true" when a value
// differs from the stored literal; flags already "true" are left alone, so changes accumulate
// across visits. It returns true if any of the four flags is "true".
out.write("\");\r\n      for (var i=0; i< document.profile.certStatus.length; i++)\r\n      {\r\n         if (document.profile.certStatus.options[i].value == oldCertStatus)\r\n  \t      {\r\n            document.profile.certStatus.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\t\t\r\n\t}\t\r\n}\r\n\t\r\n\r\nfunction compare()\r\n{\r\n   for (var i=0; i<document.profile.elements.length; i++)\r\n   {\r\n      var e = document.profile.elements[i];\r\n\r\n\t\tif (parent.get(\"certStatusUpdated\")==\"false\" && e.type==\"select-one\" &&\r\n\t\t\te.name == \"certStatus\")\r\n\t\t{\r\n         if (e.name == \"certStatus\" && e.options[e.selectedIndex].value != \"");
out.print(status);
out.write("\")\r\n        \t\tparent.put(\"certStatusUpdated\", \"true\");\r\n\t\t}\r\n      \r\n      if (parent.get(\"userRegUpdated\")==\"false\" && e.type==\"radio\" &&\r\n      \te.name == \"acStatus\")\r\n      {\r\n      ");
// The radio comparison is emitted only when the registry bean loaded; otherwise the block is empty
// and status changes never set userRegUpdated.
if(userRegistry != null){
out.write("\r\n      \tif (e.checked == true && e.value != \"");
out.print(((UserRegistryAccessBean)userRegistry).getStatus());
out.write("\")\r\n      \t\tparent.put(\"userRegUpdated\", \"true\");\r\n      ");
}
out.write("\r\n      }\r\n      \t\t      \r\n      if (parent.get(\"userRegUpdated\")==\"false\" && e.type == \"text\" &&\r\n          (e.name == \"challengeQuestion\" || e.name == \"challengeAnswer\"))\r\n      {\r\n        \tif (e.name == \"challengeQuestion\" && e.value != \"");
out.print(UIUtil.toJavaScript(urdb.getChallengeQuestion()));
out.write("\")\r\n           parent.put(\"userRegUpdated\", \"true\");\r\n        \tif (e.name == \"challengeAnswer\" && e.value != \"");
out.print(UIUtil.toJavaScript(urdb.getChallengeAnswer()));
out.write("\")\r\n           parent.put(\"userRegUpdated\", \"true\");\r\n \t\r\n      }\r\n\r\n      if (parent.get(\"userUpdated\")==\"false\" && e.type == \"select-one\" && \r\n      \t(e.name == \"preferredLocale\" || e.name == \"preferredCurrency\"))\r\n      {\r\n        if (e.name == \"preferredLocale\" && \r\n           e.options[e.selectedIndex].value != \"");
// A null preferred language prints as the text "null", so the guard treats an empty selection as
// unchanged when the stored value is "" or "null".
out.print(urdb.getPreferredLanguage());
out.write("\"  &&\r\n           !(e.options[e.selectedIndex].value == \"\" && (\"");
out.print(urdb.getPreferredLanguage());
out.write("\" == \"\" || \"");
out.print(urdb.getPreferredLanguage());
out.write("\" == \"null\")))\r\n        \t  parent.put(\"userUpdated\", \"true\")\r\n        \t  \r\n        if (e.name == \"preferredCurrency\" && \r\n           e.options[e.selectedIndex].value != \"");
// Currency uses the same guard as language, with the two tests in the opposite order.
out.print(urdb.getPreferredCurrency());
out.write("\" &&\r\n           !(e.options[e.selectedIndex].value == \"\" && (\"");
out.print(urdb.getPreferredCurrency());
out.write("\" == \"null\" || \"");
out.print(urdb.getPreferredCurrency());
out.write("\" == \"\")))\r\n        \t  parent.put(\"userUpdated\", \"true\")        \r\n      }\r\n\r\n      if (parent.get(\"addressUpdated\")==\"false\" && e.type == \"text\" &&\r\n          (e.name == \"lastName\" || e.name == \"firstName\" || e.name == \"middleName\"))\r\n      { \r\n        if (e.name == \"lastName\" && e.value != \"");
// Name fields compare against escaped literals so stored values containing quotes still form valid
// script.
out.print(UIUtil.toJavaScript(urdb.getLastName()));
out.write("\")\r\n           parent.put(\"addressUpdated\", \"true\");\r\n        if (e.name == \"firstName\" && e.value != \"");
out.print(UIUtil.toJavaScript(urdb.getFirstName()));
out.write("\")\r\n           parent.put(\"addressUpdated\", \"true\");\r\n        if (e.name == \"middleName\" && e.value != \"");
out.print(UIUtil.toJavaScript(urdb.getMiddleName()));
out.write("\")\r\n           parent.put(\"addressUpdated\", \"true\");\r\n      }\r\n\r\n      if (parent.get(\"addressUpdated\")==\"false\" && e.type == \"select-one\" && e.name == \"title\")\r\n      {\r\n        if (e.options[e.selectedIndex].value != \"");
// Title changes count as address changes, like the name fields.
out.print(urdb.getPersonTitle());
// setStateChanged sets changesMade once compare finds any flag set. displayValidationError splits
// the parent's error code on "_" and uses the second part to pick a field; for example
// "missingMandatoryField_lastName" alerts and focuses lastName, while an inputFieldMax code
// selects the field's text.
out.write("\")\r\n           parent.put(\"addressUpdated\", \"true\");\r\n      }\r\n   }\r\n\r\n  if (parent.get(\"userUpdated\") == \"true\" || parent.get(\"addressUpdated\") == \"true\"\r\n  \t\t|| parent.get(\"userRegUpdated\")== \"true\" || parent.get(\"certStatusUpdated\") == \"true\")\r\n     return true;\r\n  else\r\n     return false;\r\n}\r\n\r\nfunction setStateChanged()\r\n{\r\n   if (compare() == true)\r\n   {\r\n     if (parent.get(\"changesMade\") == \"false\")\r\n        parent.put(\"changesMade\",      \"true\");\r\n   }\r\n}\r\n\r\nfunction isStateChanged()\r\n{\r\n\treturn parent.get(\"changesMade\");\r\n}\r\n\r\n\r\nfunction displayValidationError()\r\n{\r\n\t// check for errors from validation\r\n\tvar mM = \"missingMandatoryField\";\r\n\r\n\tvar iFM = \"inputFieldMax\";\t\r\n\r\n\tvar code = parent.getErrorParams();\r\n\tif (code != null)\r\n\t{\r\n\t\tif (code.indexOf(mM) != -1)\r\n\t\t{\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("missingMandatoryData")));
out.write("\");\r\n\t\t\tcode = code.split(\"_\");\r\n\t\t\t\r\n\t\t\tif (code[1]==\"lastName\")\r\n\t\t\t\tdocument.profile.lastName.focus();\r\n\t\t\telse if (code[1]==\"firstName\")\r\n\t\t\t\tdocument.profile.firstName.focus();\r\n\t\t\telse if (code[1]==\"middleName\")\r\n\t\t\t\tdocument.profile.middleName.focus();\r\n\t\t\telse if (code[1]==\"title\")\r\n\t\t\t\tdocument.profile.title.focus();\r\n\t\t}\r\n\t\telse if (code.indexOf(iFM) != -1)\r\n\t\t{\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)userNLS.get("inputFieldMax")));
// initializeState prefers a profileInfo object saved on the parent, so edits survive leaving and
// returning to the panel; the else branch fills the form from stored values on a first visit.
out.write("\");\r\n\t\t\tcode = code.split(\"_\");\r\n\t\t\t\r\n\t\t\tif (code[1]==\"lastName\")\r\n\t\t\t\tdocument.profile.lastName.select();\r\n\t\t\telse if (code[1]==\"firstName\")\r\n\t\t\t\tdocument.profile.firstName.select(); \r\n\t\t\telse if (code[1]==\"middleName\")\r\n\t\t\t\tdocument.profile.middleName.select();\r\n\t\t\telse if (code[1]==\"challengeQuestion\")\r\n\t\t\t\tdocument.profile.challengeQuestion.select();\r\n\t\t\telse if (code[1]==\"challengeAnswer\")\r\n\t\t\t\tdocument.profile.challengeAnswer.select();\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n\t   \r\n   var profileInfo = parent.get(\"profileInfo\");\r\n   if (profileInfo != null)\r\n   {\r\n\r\n\tdocument.profile.logonId.value = profileInfo.logonId;\r\n   \t   \t\r\n   \tdocument.profile.address_rn.value = profileInfo.sarfnbr;\r\n\tdocument.profile.challengeQuestion.value  = profileInfo.challengeQuestion;\r\n\tdocument.profile.challengeAnswer.value    = profileInfo.challengeAnswer;\r\n      \r\n      if (defined(document.profile.lastName))\r\n      \tdocument.profile.lastName.value    = profileInfo.lastName;\r\n      if (defined(document.profile.firstName))\t\r\n      \tdocument.profile.firstName.value   = profileInfo.firstName;\r\n      if (defined(document.profile.middleName))\t\r\n      \tdocument.profile.middleName.value  = profileInfo.middleName;\r\n      \r\n      for (var i=0; i<document.profile.acStatus.length; i++)\r\n      {\r\n      \tif (document.profile.acStatus[i].value == profileInfo.acStatus)\r\n      \t{\r\n      \t\tdocument.profile.acStatus[i].checked = true;\r\n      \t\tbreak;\r\n      \t}\r\n      }\r\n      \r\n      if (defined(document.profile.title))\r\n      {\r\n      \tfor (var i=0; i< document.profile.title.length; i++)\r\n      \t{\r\n   \t\t\tif (document.profile.title.options[i].value == profileInfo.title)\r\n      \t\t{\r\n      \t \t  \tdocument.profile.title.options[i].selected = true;\r\n         \t\tbreak;\r\n        \t}\r\n      \t}\r\n      }\r\n      \r\n      \r\n      \r\n      for (var i=0; i< document.profile.preferredLocale.length; i++)\r\n      {\r\n         if (document.profile.preferredLocale.options[i].value == profileInfo.preferredLocale)\r\n         {\r\n            document.profile.preferredLocale.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      \r\n      for (var i=0; i< document.profile.preferredCurrency.length; i++)\r\n      {\r\n         if (document.profile.preferredCurrency.options[i].value == profileInfo.preferredCurrency)\r\n         {\r\n            document.profile.preferredCurrency.options[i].selected = true;\r\n            break;\r\n         }\r\n      }            \r\n   }\r\n   else\r\n   {\r\n   \t// First time visit the page\r\n   \tdocument.profile.logonId.value = \"");
// The logon id goes into the hidden logonId input that savePanelData copies back into profileInfo.
out.print(UIUtil.toJavaScript(urdb.getLogonId()));
out.write("\";\r\n   \t\r\n   \tdocument.profile.address_rn.value = \"");
out.print(urdb.getAddressId());
out.write("\";\r\n   \t\r\n   \tif (defined(document.profile.lastName))\r\n      \t\tdocument.profile.lastName.value    = \"");
out.print(UIUtil.toJavaScript(urdb.getLastName()));
out.write("\";\r\n      \t\t\r\n      \tif (defined(document.profile.firstName))\t\r\n      \t\tdocument.profile.firstName.value   = \"");
out.print(UIUtil.toJavaScript(urdb.getFirstName()));
out.write("\";\r\n      \t\t\r\n      \tif (defined(document.profile.middleName))\t\r\n      \t\tdocument.profile.middleName.value  = \"");
out.print(UIUtil.toJavaScript(urdb.getMiddleName()));
out.write("\";\r\n\r\n\t\r\n\r\n\t\t");
// Preselects the radio matching the registry status, only when the registry bean loaded.
if(userRegistry != null){
out.write("\r\n      for (var i=0; i<document.profile.acStatus.length; i++)\r\n      {\r\n      \tif (document.profile.acStatus[i].value == \"");
out.print(((UserRegistryAccessBean)userRegistry).getStatus());
out.write("\")\r\n      \t{\r\n      \t\tdocument.profile.acStatus[i].checked = true;\r\n      \t\tbreak;\r\n      \t}\r\n      }\r\n      ");
}
out.write("\r\n      \r\n      if (defined(document.profile.title))\r\n      {\r\n      \tfor (var i=0; i< document.profile.title.length; i++)\r\n      \t{\r\n      \t   if (document.profile.title.options[i].value == \"");
out.print(urdb.getPersonTitle());
out.write("\")\r\n      \t   {\r\n      \t      document.profile.title.options[i].selected = true;\r\n      \t      break;\r\n      \t   }\r\n      \t}\r\n      }\r\n      \r\n      \r\n      document.profile.challengeQuestion.value  = \"");
out.print(UIUtil.toJavaScript(urdb.getChallengeQuestion()));
out.write("\";\r\n      document.profile.challengeAnswer.value    = \"");
out.print(UIUtil.toJavaScript(urdb.getChallengeAnswer()));
out.write("\";\r\n      for (var i=0; i< document.profile.preferredLocale.length; i++)\r\n      {\r\n         if (document.profile.preferredLocale.options[i].value == \"");
out.print(urdb.getPreferredLanguage());
out.write("\")\r\n         {\r\n            document.profile.preferredLocale.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      \r\n      for (var i=0; i< document.profile.preferredCurrency.length; i++)\r\n      {\r\n         if (document.profile.preferredCurrency.options[i].value == \"");
out.print(urdb.getPreferredCurrency());
// The change flags are created as "false" only when absent, because compare only tests for "false"
// and would otherwise never raise them; the content frame is marked loaded before validation
// errors are shown.
out.write("\")\r\n         {\r\n            document.profile.preferredCurrency.options[i].selected = true;\r\n            break;\r\n         }\r\n      }   \r\n\r\n   }\r\n\r\n   if (parent.get(\"userUpdated\") == null)\r\n      parent.put(\"userUpdated\",           \"false\");\r\n \r\n   if (parent.get(\"userRegUpdated\") == null)\r\n      parent.put(\"userRegUpdated\",           \"false\");\r\n   if (parent.get(\"userProfileUpdated\") == null)\r\n      parent.put(\"userProfileUpdated\",           \"false\");      \r\n   if (parent.get(\"certStatusUpdated\") == null)\r\n      parent.put(\"certStatusUpdated\",           \"false\");      \r\n   if (parent.get(\"addressUpdated\") == null)\r\n      parent.put(\"addressUpdated\",           \"false\");\r\n   if (parent.get(\"demographicsUpdated\") == null)\r\n      parent.put(\"demographicsUpdated\",      \"false\");\r\n   \r\n   if (parent.get(\"changesMade\") == null)\r\n      parent.put(\"changesMade\",      \"false\");\r\n   \r\n   parent.setContentFrameLoaded(true);  \r\n   displayValidationError(); \r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n\tvar undefinedFormVarValue=\"\";\r\n\tif (parent.get(\"mandatoryFieldList\") == null) {\r\n\t   var mandatoryFields = \"");
// savePanelData stores mandatoryFields and its comma split on the parent only once, then the two
// error messages, then profileInfo built from the current form values, and finally calls
// setStateChanged so the flags reflect the saved edits.
out.print(mandatoryFields);
out.write("\";\r\n\t   \r\n\t   //just added\r\n\t   //alertDialog(\"mandatory field line: \" + mandatoryFields);\r\n\t   \r\n\t \tparent.put(\"mandatoryFields\", mandatoryFields);\r\n\t   var mandatoryFieldList = mandatoryFields.split(\",\");\r\n\t\tparent.put(\"mandatoryFieldList\", mandatoryFieldList);\r\n\t}\r\n\tif (parent.get(\"missingMandatoryData\") == null)\r\n\t\tparent.put(\"missingMandatoryData\", \"");
out.print(UIUtil.toJavaScript((String)userNLS.get("missingMandatoryData")));
out.write("\");\r\n\r\n\tif (parent.get(\"inputFieldMax\") == null)\r\n\t\tparent.put(\"inputFieldMax\", \"");
out.print(UIUtil.toJavaScript((String)userNLS.get("inputFieldMax")));
out.write("\");\r\n\r\n\t//just added\r\n\t//alertDialog(\"DEBUG: saveState is called\");\r\n   var profileInfo = new Object();\r\n\tprofileInfo.pwdLength = ");
// password.maxiLength is printed as a bare JavaScript number, so pwdLength gets whatever that
// format value spells.
out.print((String) XMLUtil.get(nlsFormatsLocale, "password.maxiLength"));
// The form opens with two hidden inputs that initializeState fills and savePanelData reads; the
// body's onLoad runs initializeState after the inline script has built the rows.
out.write(";\r\n\tprofileInfo.logonId = document.profile.logonId.value;\r\n\r\n\tprofileInfo.sarfnbr = document.profile.address_rn.value;\r\n\t\r\n\t//just added\r\n\t//alertDialog(\"sarfnbr: \" + profileInfo.sarfnbr);\r\n\t\r\n\tfor (var i=0; i<document.profile.acStatus.length; i++)\r\n\t{\r\n\t\tif (document.profile.acStatus[i].checked == true)\r\n\t\t{\r\n\t\t\tprofileInfo.acStatus = document.profile.acStatus[i].value;\r\n\t\t\tbreak;\r\n\t\t}\r\n\t}\r\n  \r\n   profileInfo.preferredLocale = document.profile.preferredLocale.options[document.profile.preferredLocale.selectedIndex].value;\r\n   profileInfo.preferredCurrency = document.profile.preferredCurrency.options[document.profile.preferredCurrency.selectedIndex].value;   \r\n   profileInfo.challengeQuestion = document.profile.challengeQuestion.value;\r\n   profileInfo.challengeAnswer = document.profile.challengeAnswer.value;\r\n\r\n   if (defined(document.profile.lastName))\r\n   \tprofileInfo.lastName =   document.profile.lastName.value;\r\n   \r\n   \t\r\n   if (defined(document.profile.firstName))\t\r\n   \tprofileInfo.firstName =  document.profile.firstName.value;\r\n   \r\n   \t\r\n   if (defined(document.profile.middleName))\t\r\n   \tprofileInfo.middleName = document.profile.middleName.value;\r\n   \r\n   \t\r\n   if (defined(document.profile.title.options))\t\r\n   \tprofileInfo.title = document.profile.title.options[document.profile.title.selectedIndex].value;   \r\n   \r\n   \t\r\n\tparent.put(\"profileInfo\", profileInfo); \r\n\t\r\n\t//just added\r\n\t//alertDialog(\"before setStateChanged\");\r\n\t\r\n\tsetStateChanged();\r\n\r\n\t//just added\r\n\t//alertDialog(\"after setStateChanged\");\r\n   return true;\r\n}\r\n\r\nfunction onSubmit()\r\n{\r\n\t//just added\r\n\t//alertDialog(\"onSubmit\");\r\n\t\r\n\tdocument.profile.submit();\r\n}\r\n\r\n\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n<body CLASS=content onLoad=\"initializeState();\">\r\n<p>\r\n</p>\r\n<form NAME=\"profile\" Method=\"POST\" id=\"profile\">\r\n\r\n\t<input type=hidden name=\"logonId\" value=\"\" id=\"PropertyProfile_FormInput_logonId_In_profile_1\">\r\n\t<input type=hidden name=\"address_rn\" value=\"\" id=\"PropertyProfile_FormInput_address_rn_In_profile_1\">\r\n\r\n<h1>");
out.print(userNLS.get("Profile"));
out.write("</h1>\r\n<table border=\"0\" CELLPADDING=0 CELLSPACING=0 width=\"100%\" id=\"PropertyProfile_Table_1\">\r\n  <tr><th></th></tr>\r\n  <tbody>\r\n    <tr>\r\n  \t\t<td valign=\"bottom\" id=\"PropertyProfile_TableCell_1\">");
out.print(userNLS.get("logonid"));
out.write("\r\n  \t\t \t<i>");
out.print(urdb.getLogonId());
// displayNameItem runs during parsing, inside the table, so its println output becomes rows of
// this table.
out.write("</i>\r\n\t\t</td>\r\n\r\n\t</tr>\r\n\t<tr><td id=\"PropertyProfile_TableCell_2\"><br></td><td id=\"PropertyProfile_TableCell_3\"><br></td></tr>\r\n\r\n    <script>displayNameItem()\r\n</script>\r\n\r\n      <tr><td id=\"PropertyProfile_TableCell_4\"><br></td></tr>\r\n   <tr>\r\n  \t   <td colspan=\"2\" valign=\"bottom\" id=\"PropertyProfile_TableCell_5\">");
out.print(userNLS.get("challengeQuestion"));
out.write("<br>\r\n      <input size=\"74\" type=\"text\" name=\"challengeQuestion\" maxlength=\"254\" id=\"PropertyProfile_FormInput_challengeQuestion_In_profile_1\">\r\n      </td>\r\n   </tr>\r\n\t<tr>\r\n      <td colspan=\"2\" valign=\"bottom\" id=\"PropertyProfile_TableCell_6\">");
out.print(userNLS.get("challengeAnswer"));
out.write("<br>\r\n      <input size=\"74\" type=\"text\" name=\"challengeAnswer\" maxlength=\"254\" id=\"PropertyProfile_FormInput_challengeAnswer_In_profile_1\"></td>\r\n   </tr>\r\n    <tr>\r\n      <td id=\"PropertyProfile_TableCell_7\">\r\n      <TABLE summary=\"");
out.print(userNLS.get("timestampTableSummary"));
out.write("\" border=\"0\" width=\"100%\">\r\n        <tbody>\r\n        \t <tr><td id=\"PropertyProfile_TableCell_8\"><br></td><td id=\"PropertyProfile_TableCell_9\"><br></td></tr>\r\n\r\n          <tr>\r\n            <td valign=\"bottom\" id=\"PropertyProfile_TableCell_10\">");
out.print(userNLS.get("lastVisit"));
out.write("\r\n            <i>\r\n                  ");
// A non-empty lastSession string is parsed into a timestamp and formatted for the command context
// locale; null or "" shows the "notAvailable" label instead.
if(lastSession != null && !lastSession.equals(""))  {
String str = TimestampHelper.getDateTimeFromTimestamp(ECStringConverter.StringToTimestamp(lastSession), commandContext.getLocale());
out.write("\r\n                          ");
out.print(str );
out.write("      \r\n                  ");
} else { 
out.write("\r\n                        ");
out.print(userNLS.get("notAvailable"));
out.write("\r\n                  ");
 } 
out.write("\r\n\r\n\r\n\r\n            </i></td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"bottom\" id=\"PropertyProfile_TableCell_11\">");
out.print(userNLS.get("lastUpdated"));
out.write("\r\n            <i>\r\n\t\t\t");
// Last-updated time follows the same rule, using the registration update time.
if(regupdTime != null && !regupdTime.equals("")) { 
String str = TimestampHelper.getDateTimeFromTimestamp(ECStringConverter.StringToTimestamp(regupdTime), commandContext.getLocale());
out.write("\r\n                          ");
out.print(str );
out.write("      \r\n                  ");
} else { 
out.write("\r\n                        \t");
out.print(userNLS.get("notAvailable"));
out.write("\r\n                  \t");
 } 
out.write("\r\n\r\n\r\n            </i></td>\r\n          </tr>\r\n        </tbody>\r\n      </table>\r\n      </TD>\r\n    </TR>\r\n  </TBODY>\r\n</TABLE>\r\n</form>\r\n\r\n");
	}
	catch (Exception e)
	{
		// The failure is printed and the page continues, so the closing body tags below are still
		// written after a partial page.
		e.printStackTrace();
	}

out.write("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
} catch( Throwable t ) {
	// The buffer is cleared only when one exists, so partial output is dropped before the page
	// context handles the error.
	if( out != null && out.getBufferSize() != 0 )
	out.clearBuffer();
	if( pageContext != null ) pageContext.handlePageException( t );
} finally {
	// Releases any tags left on the stack, then returns the page context to the factory even after
	// an error.
	while (!_jspx_iBodyTagstack.empty()) {
		Tag t = (Tag) _jspx_iBodyTagstack.pop();
		t.release();
	}

   if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
}
}
}
