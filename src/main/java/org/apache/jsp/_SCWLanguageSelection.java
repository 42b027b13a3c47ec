/*
 * Renders the page where a user picks the language for the store creation wizard, then sends the
 * browser on to the wizard console. Each request runs through _jspService. It reads the command
 * context and the resource tables for the current locale, then checks the mcurl parameter and the
 * cookies with isWebUrl. It writes an HTML page whose script functions init, launchSCW and
 * SubmitHandler decide in the browser whether to show the language form or a logon message, and
 * whether to open the wizard in the same window, reuse it, or open a new window.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.contract.beans.StoreCreationWizardDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.StringPair;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _SCWLanguageSelection extends HttpJspBase {

    static final String fHeader="";

    /**
     * Set to true after _jspx_init has run once; it is static, so all instances of the page share
     * it.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has no body; _jspService calls it once, guarded by _jspx_inited, before the first request is
     * served.
     */
    public final void _jspx_init() throws JspException {
    }

    private static boolean isWebUrl(String url) {
        if (url == null) return false;
        String s = url.trim().toLowerCase();
        int colon = s.indexOf(':');
        if (colon < 0) return true;
        for (int i = 0; i < colon; i++) {
            char c = s.charAt(i);
            if (c == '/' || c == '?' || c == '#') return true;
        }
        return s.startsWith("http:") || s.startsWith("https:");
    }

    /**
     * Builds the whole response for one request. Any Throwable goes to the page context's error
     * handling, and the finally block releases the page context on every path, including the early
     * return when the command context is missing.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		Stack _jspx_actualParents = new Stack();
        try {
            // Double-checked guard so that _jspx_init runs only once even when several threads
            // serve the first requests at the same time.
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
            // Gets the page context with no session, an 8192-character output buffer and autoflush
            // on; out and the application and config objects all come from it.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            ServletContext application = pageContext.getServletContext();
            ServletConfig config = pageContext.getServletConfig();
            out = pageContext.getOut();

out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n");

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// Replaces the ISO-8859-1 content type set earlier, so the page is sent as UTF-8. This works only
// because the text written so far is far smaller than the 8192-character buffer and nothing has
// been sent yet.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
// This header, together with Expires 0 and Cache-Control no-cache below, asks browsers and proxies
// not to cache the page. The language list and the launch URLs depend on the current request and
// cookies.
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n");
out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n\r\n");

// The command context is put on the request as an attribute; without it the page cannot find the
// user, language or locale, so it prints a short message and stops.
CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
if( cmdContext == null ) {
	out.println("CommandContext is null");
	return;
}

/**
 *   determine language id and locale
 */
cmdContext.getLanguageId().toString();
Locale locale = null;
locale = cmdContext.getLocale();
Hashtable contractResources = null;
// Each lookup returns a table of localized strings for the user's locale. A missing table only
// prints a notice and rendering continues; later lines read the page texts from contractResources.
contractResources = (Hashtable) ResourceDirectory.lookup( "contract.contractRB",locale );
if (contractResources == null) {
	out.println("Contracts resources bundle is null");
}
Hashtable wizardResources = null;
wizardResources = (Hashtable) ResourceDirectory.lookup( "contract.storeCreationWizardRB",locale );
if (wizardResources == null) {
	out.println("The untranslatable store creation wizard resources bundle is null");
}
Hashtable common = null;
common = (Hashtable) ResourceDirectory.lookup( "common.logonNLS",locale );
if (common == null) {
	out.println("Common Logon resources bundle is null");
}

out.write("\r\n\r\n\r\n");
out.write("\r\n");
try {
	// The user's current language id, later sent to the wizard as originalLangId and used to
	// preselect the matching option in the list.
	String sLangId = cmdContext.getLanguageId().toString();

	// launch parameters passed to this page
    JSPHelper helper = new JSPHelper(request);
	String mcUrl = helper.getParameter("mcurl");
	// An mcurl value that is not a relative or http(s) URL is discarded here, so only accepted
	// values are ever written into the launch script.
	if (!isWebUrl(mcUrl)) mcUrl = null;
	String launchSeparateWindow = helper.getParameter("launchSeparateWindow");	

	// request parameters are escaped before they are written into the script
	String jsMcUrl = mcUrl == null ? null : UIUtil.toJavaScript(mcUrl);
	// Both values are escaped for a JavaScript string literal because they are written inside
	// quotes in the script below.
	String jsLaunchSeparateWindow = launchSeparateWindow == null ? null : UIUtil.toJavaScript(launchSeparateWindow);

	// retrieve the callingURLCookie and the fromAcceleratorCookie cookies
	String callingUrl = null;
	boolean hasCallingUrl = false;
	boolean fromAcceleratorCookie = false;
	Cookie[] cookies = request.getCookies();
    // Cookie names are matched ignoring case. If several callingURLCookie cookies are accepted,
    // the last one in the array wins, and one whose value fails isWebUrl is ignored.
    // fromAcceleratorCookie counts only when its value is exactly "true", so "TRUE" leaves it
    // false.
    for (int i = 0; cookies != null && i < cookies.length; i++) {
  	    if (cookies[i].getName().equalsIgnoreCase("callingURLCookie") &&
  	            isWebUrl(cookies[i].getValue())) {
		    callingUrl = cookies[i].getValue();
			hasCallingUrl = true;
	    }

        if (cookies[i].getName().equalsIgnoreCase("fromAcceleratorCookie") &&
                cookies[i].getValue().equals("true")) {
            fromAcceleratorCookie = true;
        }
    }

	// register type "G" selects the guest layout in init()
	String registerType = cmdContext.getUser().getRegisterType();

out.write("\r\n\r\n<html>\r\n<head>\r\n<title> ");
out.print( UIUtil.toHTML((String)contractResources.get("langtitle")) );
out.write(" </title>\r\n<link rel=stylesheet href=\"");
out.print( UIUtil.getCSSFile(locale));
out.write("\" type=\"text/css\">\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/contract/StoreCreationWizardLogon.js\">\r\n</script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/URLParser.js\">\r\n</script>\r\n<script language=\"JavaScript\">\r\n\r\nfunction init(){\r\n\t\r\n\tif('");
// The register type is written into a quoted script string and compared with 'G' in the browser.
// The guest branch hides the language form and shows the logon message only when
// launchSeparateWindow is "false"; otherwise it hides both divs.
out.print( registerType );
out.write("' == 'G'){\r\n\t\tif(");
// Writes either the bare word null or the escaped value in quotes, so the browser test reads `null
// != null` or `"false" != null`. For launchSeparateWindow=false the whole condition is `"false" !=
// null && "false" == "false"`, which is true. When the parameter is absent, the second part
// becomes `"null" == "false"`, which is false.
out.print( jsLaunchSeparateWindow == null ? null : "\"" + jsLaunchSeparateWindow + "\"" );
out.write(" != null && \"");
out.print( jsLaunchSeparateWindow );
out.write("\" == \"false\"){\r\n            \t\tdocument.getElementById(\"storeCreationLanguage_div\").style.display = \"none\";\t\r\n\t\t\tdocument.getElementById(\"storeLanguage_Logon_div\").style.display = \"block\";\r\n\t\t}else{\r\n\t\t\tdocument.getElementById(\"storeCreationLanguage_div\").style.display = \"none\";\t\r\n\t\t\tdocument.getElementById(\"storeLanguage_Logon_div\").style.display = \"none\";\r\n\t\t}\t\t\r\n\t}else{\r\n\t\tdocument.getElementById(\"storeCreationLanguage_div\").style.display = \"block\";\t\r\n\t\tdocument.getElementById(\"storeLanguage_Logon_div\").style.display = \"none\";\r\n\t}\r\n\r\n}\r\n\r\n\r\n\r\nfunction cancelStoreSelection()\t{\r\n\r\n\tif(");
// Written as a JavaScript boolean literal. Cancel returns to the accepted calling URL from the
// cookie if one was found, or otherwise goes to ToolsLogon with XMLFile=contract.scwizardLogon.
out.print( hasCallingUrl );
out.write("){\r\n\t\ttop.location.href = \"");
out.print( UIUtil.toJavaScript(callingUrl) );
out.write("\";\r\n\t}else{\r\n\t\ttop.location.href = \"ToolsLogon?\" + '");
out.print( "XMLFile" );
out.write("' +  \"=\" + \"contract.scwizardLogon\";\r\n\t}\r\n}\r\n\r\n\r\nfunction launchSCW(langid) {\r\n\t\r\n\tvar launch = '");
out.print( jsMcUrl );
out.write("';\t\r\n\tvar language = '");
out.print( "langId" );
// The launch address is the mcurl value followed by the wizard console parameters. For example,
// mcurl "/tools/x", selected language 2 and current language 1 give
// "/tools/x?XMLFile=contract.StoreCreationWizardConsole&langId=2&originalLangId=1".
out.write("';\r\n\t\t\r\n\tlaunch = launch + \"?XMLFile=contract.StoreCreationWizardConsole&\" + language + \"=\" + langid + \"&originalLangId=");
out.print( sLangId );
out.write("\";\r\n\t\r\n\t// launch the store creation wizard in the same window\r\n\tif(");
out.print( jsLaunchSeparateWindow == null ? null : "\"" + jsLaunchSeparateWindow + "\"" );
out.write(" != null && \"");
out.print( jsLaunchSeparateWindow );
// The same-window branch copies parameters from the current page URL using preserveParameters from
// the included scripts. Otherwise, if the top window already has getModel and the request did not
// come from the accelerator, the top window is reloaded with the launch URL, and returning false
// stops the form submit. In the remaining case the form action becomes SCWLaunched and a new
// console window opens; returning true lets the form submit.
out.write("\" == \"false\"){\r\n    \t\tlaunch = preserveParameters(document.URL, launch);    \t\t\r\n\t\ttop.location.href = launch;\r\n \t\r\n    \t// open a new window to launch the store creation wizard\r\n    \t}else{\r\n    \t\tif (defined(top.getModel)==true && ");
out.print( fromAcceleratorCookie );
out.write(" == false) {     // if inside SCW, just refresh it!\r\n\t\t\ttop.location.replace(launch);\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tdocument.getElementById(\"f1\").action = \"SCWLaunched\";\t\t\r\n    \t\tchildWindow=open(launch, 'StoreCreationWizardConsole', 'left=0,top=0,width=1014,height=710,scrollbars=no,toolbar=no,directories=no,status=no,menubar=no,copyhistory=no,resizable=yes');   \r\n    \t\tif (childWindow.opener == null) childWindow.opener = self;   \t\r\n    \t}  \t  \t\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction openHelp() {\r\n\tvar helpfile= 'http://");
// The help server host is read from configuration, and the port defaults to 8001 when it is not
// set. The locale is added to the URL so the help opens in the user's language.
out.print( WcsApp.configProperties.getValue("Websphere/HelpServerHostName") + ":" + WcsApp.configProperties.getValue("Websphere/HelpServerPort", "8001")  );
out.write("/help/index.jsp?lang=");
out.print( locale.toString() );
// Reads the value of the selected option in the langId list and passes it to launchSCW. The form
// submits only when launchSCW returns true.
out.write("&topic=/com.ibm.commerce.base.doc/f1/fctsclng.htm';\r\n\t\r\n\twindow.open(helpfile, \"Help\", \"resizable=yes,scrollbars=yes,menubar=yes, copyhistory=no\");\r\n}\r\n\r\n\r\nfunction SubmitHandler() {\r\n\tvar langid;\r\n\r\n\tlangid = document.f1.");
out.print( "langId" );
out.write(".options[document.f1.");
out.print( "langId" );
out.write(".selectedIndex].value;\r\n\t\r\n   \tif (launchSCW(langid)==true) {\r\n\t\treturn true;\r\n\t} else {\r\n\t\treturn false;\r\n\t}\r\n}\r\n\r\n\r\n</script>\r\n</head>\r\n<body style=\"overflow:auto\" onload=\"init();\">\r\n\r\n<div id=\"storeCreationLanguage_div\">\r\n\r\n<form NAME=\"f1\" METHOD=\"GET\" ACTION=\"\" onSubmit=\"return SubmitHandler()\" id=\"f1\">\r\n     <table width=100% CELLPADDING=0 CELLSPACING=0 BORDER=0 HEIGHT=100% id=\"SCWLanguageSelection_Table_1\">\r\n          <tr>\r\n             <td id=\"SCWLanguageSelection_TableCell_1\">\r\n                <table width=100% CELLPADDING=0 CELLSPACING=0 BORDER=0 id=\"SCWLanguageSelection_Table_2\">\r\n                    <tr>\r\n                       ");
 if (fromAcceleratorCookie == false) { 
out.write("  \r\n                       <td COLSPAN=4 HEIGHT=\"44\" class=\"logon\" id=\"SCWLanguageSelection_TableCell_2\">&nbsp;</td>\r\n                       ");
 } 
out.write("\r\n                    </tr>\r\n                </table>\r\n                <table height=100% CELLPADDING=0 CELLSPACING=0 BORDER=0 WIDTH=791 id=\"SCWLanguageSelection_Table_3\">\r\n                    <tr>\r\n                       <td WIDTH=\"20\" ROWSPAN=\"9\" id=\"SCWLanguageSelection_TableCell_3\">&nbsp;</td>\r\n                       <td class=\"h1\" HEIGHT=\"50\" id=\"SCWLanguageSelection_TableCell_4\">");
out.print( UIUtil.toHTML((String)contractResources.get("pageheading")) );
out.write("</td>\r\n                       <td ROWSPAN=\"9\" VALIGN=TOP WIDTH=\"320\" HEIGHT=100% id=\"SCWLanguageSelection_TableCell_5\"><img src=\"/wcs/images/tools/logon/logon.jpg\" border=\"0\" alt=\"");
// The same heading is escaped for HTML as cell text but for JavaScript here inside the alt
// attribute; the buttons below follow the same split for their value attribute and their label.
out.print( UIUtil.toJavaScript((String)contractResources.get("pageheading")) );
out.write("\"></td>\r\n                    </tr>\r\n\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"text\" id=\"SCWLanguageSelection_TableCell_6\"><label for=\"langlb\">");
out.print( UIUtil.toHTML((String)contractResources.get("langlistname")) );
out.write("</label></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td id=\"SCWLanguageSelection_TableCell_7\">\r\n\t\t\t\t\t\t\t");

		// The data bean is filled from the request before use; getLanguages returns StringPair
		// entries whose key is the language id and whose value is the display name.
		StoreCreationWizardDataBean sBean = new StoreCreationWizardDataBean();
		DataBeanManager.activate(sBean, request);
		Vector vnames = sBean.getLanguages();
		
		// With an empty language list no select element is written at all.
		if( !vnames.isEmpty() ){
			String value;
			int size = vnames.size();
			// Only the visible height of the list box is capped at 10 rows; the loop still writes
			// every language. For example, 14 languages give SIZE="10" with 14 options and a
			// scroll bar.
			if( size > 10 ) {
				size = 10;
			}

			StringPair names;
out.write("\r\n\r\n\t\t\t\t\t\t\t<select NAME=\"");
out.print( "langId" );
out.write("\" ID=\"langlb\" SIZE=\"");
out.print( size );
out.write("\" width=100%>\r\n\t\t\t\t\t\t\t");

			for(int i = 0; i < vnames.size(); i++) {
				names = (StringPair)vnames.elementAt(i);
				value = names.getKey();
				String storeLangIdStr = names.getValue();
				// The option whose key equals the current language id string is marked SELECTED,
				// so by default the wizard opens in the language already in use.
				if ( value.equals(cmdContext.getLanguageId().toString()) ) {
				
out.write("\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t<OPTION value=");
out.print( value );
out.write(" SELECTED>");
out.print( storeLangIdStr );
out.write("</option>\r\n\t\t\t\t\t\t\t\t\t");
 }else{
				
out.write("\r\n\t\t\t\t\t\t\t\t\t\t<OPTION value=");
out.print( value );
out.write(">");
out.print( storeLangIdStr );
out.write("</option>\r\n\t\t\t\t\t\t\t\t\t");
} } 
out.write("\r\n\t\t\t\t\t\t\t</select>\r\n\t\t\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"text\" id=\"SCWLanguageSelection_TableCell_8\">\r\n\t\t\t\t\t   <script>\r\n\t\t\t\t\t\tdocument.write(changeSpecialText(\"");
// changeSpecialText comes from the included script files; the B and /B tags passed to it are what
// it uses to make parts of the message bold.
out.print( UIUtil.toHTML((String)contractResources.get("changeDisplayLanguage")) );
out.write("\", '<B>', '</B>'));\r\n\t\t\t\t\t   \r\n</script>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"text\" id=\"SCWLanguageSelection_TableCell_9\">&nbsp;</td>\r\n\t\t\t\t</tr>\r\n\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"text\" id=\"SCWLanguageSelection_TableCell_10\">\r\n\t\t\t\t\t\t<table CELLPADDING=0 CELLSPACING=0 BORDER=0 height=\"26\" id=\"SCWLanguageSelection_Table_4\">\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td id=\"SCWLanguageSelection_TableCell_11\"><button type=\"submit\" value=\"");
out.print( UIUtil.toJavaScript((String)contractResources.get("ok")) );
out.write("\" class=\"general\"> &nbsp;");
out.print( UIUtil.toHTML((String)contractResources.get("ok")) );
out.write("&nbsp;</button></td>\r\n\t\t\t\t\t\t\t\t<td WIDTh=\"5\" id=\"SCWLanguageSelection_TableCell_12\">&nbsp;</td>\r\n\t\t\t\t\t\t\t");
 if (fromAcceleratorCookie == false) { 
out.write("\r\n\t\t\t\t\t\t\t\t<td id=\"SCWLanguageSelection_TableCell_13\"><button type=\"button\" value=\"");
out.print( UIUtil.toJavaScript((String)contractResources.get("cancel")) );
out.write("\"  onClick=\"cancelStoreSelection()\" class=\"general\"> ");
out.print( UIUtil.toHTML((String)contractResources.get("cancel")) );
out.write("</button></td>\r\n\t\t\t\t\t\t\t\t<td WIDTh=\"5\" id=\"SCWLanguageSelection_TableCell_14\">&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td id=\"SCWLanguageSelection_TableCell_15\"><button type=\"button\" value=\"");
out.print( UIUtil.toJavaScript((String)contractResources.get("help")) );
out.write("\"  onClick=\"openHelp()\" class=\"general\"> ");
out.print( UIUtil.toHTML((String)contractResources.get("help"))  );
out.write("</button></td>\r\n\t\t\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td HEIGHT=95% id=\"SCWLanguageSelection_TableCell_16\">&nbsp;</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n");
 if (fromAcceleratorCookie == false) { 
out.write("\r\n\t<tr>\r\n\t\t<td COLSPAN=4 class=\"legal\" id=\"SCWLanguageSelection_TableCell_17\">");
out.print( UIUtil.toHTML((String)contractResources.get("copyright")) );
out.write("</td>\r\n\t</tr>\r\n");
 } 
// This second div holds only the logon message. init shows it instead of the form for guest users
// whose launchSeparateWindow is "false".
out.write("\r\n</table>\r\n</form>\r\n\r\n</div>\r\n\r\n<div id=\"storeLanguage_Logon_div\">\r\n<center>\r\n<h1>\r\n");
out.print( UIUtil.toHTML((String)contractResources.get("storeLanguageLogonMessage")) );
out.write("\r\n</h1>\r\n</center>\r\n</div>\r\n\r\n\r\n</body>\r\n</html>\r\n");
 } catch (Exception e) { 
// If any exception occurs while building the page after the command context check, a short script
// pointing at the SCWErrorView address is written in place of the rest of the page. Markup already
// written stays in the output.
out.write("\r\n\t<script language=\"JavaScript\">\r\n\t\tdocument.URL=\"/webapp/wcs/tools/servlet/SCWErrorView\";\r\n\t\r\n</script>\r\n\t");
}
out.write("\r\n\r\n");
        }catch (Throwable t) {
            // Buffered output is cleared first so that the error handling is not mixed with a
            // partly written page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers still on the stack before the page context is returned.
            while (!_jspx_actualParents.empty()) {
                ((Tag) _jspx_actualParents.pop()).release();
            }
            // Returns the page context to the factory. This runs on every path, including the
            // early return and errors, but only if the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }

	}
}
