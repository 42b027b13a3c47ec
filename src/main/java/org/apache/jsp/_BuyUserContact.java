/*
 * Renders the contact-details panel of the buyer admin console as an HTML page with an embedded
 * script, for the member named by the memberId request parameter. The request flow looks up locale
 * labels, optionally activates a UserRegistrationDataBean for that member, and reads the
 * UserRegistration property descriptions to find the option lists for preferred communication and
 * best calling time. It then writes a form plus script functions. initializeState fills the form
 * first from the bean's stored values and then from values already held by the parent frame.
 * savePanelData copies the form back into the parent with parent.put, and validatePanelData checks
 * the field that the chosen communication method requires. All server-side work runs inside one
 * try block, so a failure still lets the closing BODY and HTML tags be written.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;

import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * A servlet page class whose only request entry point is _jspService; the container calls it once
 * per request.
 */
public class _BuyUserContact extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

  static final String fHeader = "";
  

  /**
   * Set to true after the first request has run _jspx_init, so later requests skip the
   * synchronized block at the start of _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time setup guarded by _jspx_inited does nothing but set that
   * flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes a value for the generated script; a value that the member left empty gives an empty text.
   */
  private static String toJavaScriptText(String value) {
    return value == null ? "" : UIUtil.toJavaScript(value);
  }

  /**
   * Sets up the page context and headers, writes the page, and always releases the page context in
   * the finally block, whether rendering ends normally or with a Throwable.
   */
  public void _jspService(HttpServletRequest request,HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    Object page = null;
    Object config = null;
    JspWriter out = null;
    page = this;
    Object additionalContent = null;
    // Any Tag on this stack is popped and released in the finally block after the page is done,
    // including when rendering fails.
    Stack cmdSwitchStack = new Stack();
    try {
      // Checks the flag again inside the lock, so a request that waited for the lock does not run
      // _jspx_init a second time after another request finished it.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Replaced by the UTF-8 content type set below; the change still takes effect because the
      // 8192-byte buffer has not been flushed by then.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are no error page URL (""), no HTTP session, an 8192-byte output buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      "", false, 8192, true);
      pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

// Any Exception from here on is printed and swallowed at the catch below; output already written
// stays in the page, and rendering then continues with the closing tags.
try {
    request.getParameter("shrfnbr");
	
	String webPrefix = UIUtil.getWebPrefix(request);
	
	// The command context must be present as a request attribute; if it is null, the locale lookup
	// on the next line throws, and the inner catch leaves a page holding only the doctype and the
	// closing tags.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	String bundleName = "buyerconsole.BuyAdminConsoleNLS";
	// Locale-specific label table used for every visible text; printing a key it lacks writes the
	// text "null", because print(Object) uses String.valueOf.
	Hashtable buyAdminNls = (Hashtable) ResourceDirectory.lookup(bundleName, commandContext.getLocale());

    // Locale.toString gives a form such as "en_US", which selects the nlsFormats.<language> entry
    // below.
    String language = (commandContext.getLocale()).toString();
	
    UserRegistrationDataBean userRegistration = new UserRegistrationDataBean();

    String memberId =  request.getParameter("memberId");
    // A blank or whitespace-only memberId skips activation, so the bean getters below return
    // whatever an unactivated bean holds and toJavaScriptText writes their nulls as empty text.
    if (memberId != null && memberId.trim().length() != 0) {
        // The member key has to be set before activate, which fills the bean whose getters are
        // printed into initializeState.
        userRegistration.setDataBeanKeyMemberId(memberId);
        DataBeanManager.activate(userRegistration, request);
    }

    Hashtable nlsFormats1;
    Hashtable nlsProperties1 = (Hashtable) ResourceDirectory.lookup("buyerconsole.nlsFormats");
    nlsFormats1 = (Hashtable) XMLUtil.get( nlsProperties1, "nlsFormats."+language );
    
    // Falls back to the default formats when the locale has no entry of its own; for example, a
    // language of "fr_CA" with no nlsFormats.fr_CA entry uses nlsFormats.default.
    if ( nlsFormats1 == null ) {
      // use default formats
      nlsFormats1 = (Hashtable) XMLUtil.get( nlsProperties1, "nlsFormats.default" );
    }

    
    // Both flags are fixed to "false" here, so each showPhoneTypes and showListed branch below is
    // skipped, and the page has no phone-type selects and no listed checkboxes.
    String showPhoneTypes = "false";
	String showListed = "false"; 
	
	if (null == showPhoneTypes) {
		showPhoneTypes = new String("false");
	}
	if (null == showListed) {
		showListed = new String("false");
	}
        
    String[][] preferredMethodOptions;
    String[][] bestCallingOptions;
    
    ResourceBundleDataBean nbdb;
    // Loads the UserRegistration property descriptions; in the loop below, each map entry's value
    // is read as a Hashtable with a "Name" and an "Options" entry.
    nbdb = new ResourceBundleDataBean();
    nbdb.setPropertyFileName("UserRegistration");
    com.ibm.commerce.beans.DataBeanManager.activate(nbdb, request);
    
    java.util.Iterator nbdbit;
    java.util.Hashtable temph;
    java.util.Hashtable pmnames;
    java.util.Hashtable bcnames;
    temph = new java.util.Hashtable();
    // Both names start as one empty table, so when no property matches, get("Options") returns
    // null and the option loops emit only the "not provided" option.
    pmnames = bcnames = temph;
	String key = null;
	// The bean reports which property names describe preferred communication and best calling
	// time; these names are compared against each property's Name.
	String pmnamesKey = userRegistration.getPreferredCommunicationURL();
	String bcnamesKey = userRegistration.getBestCallingTimeURL();
	Hashtable headerValue;
    nbdbit = nbdb.getPropertySortedMap().entrySet().iterator();
    // the first entry is the header and is not matched
    headerValue = (Hashtable)((java.util.Map.Entry)nbdbit.next()).getValue();
    // Both checks run for each entry, and a later match replaces an earlier one, so the last entry
    // whose Name matches wins.
    while (nbdbit.hasNext())
    {
        java.util.Map.Entry nbdbitentry = (java.util.Map.Entry)nbdbit.next();
    	// String.equals(null) is false, so a null key from an unactivated bean simply matches
    	// nothing.
    	key = (String)((Hashtable)nbdbitentry.getValue()).get("Name");

		if (key.equals(pmnamesKey)) {
			pmnames = (Hashtable)nbdbitentry.getValue();
		}
		if (key.equals(bcnamesKey)) {
			bcnames = (Hashtable)nbdbitentry.getValue();
		}
    }
	// Each row of an Options array holds a value at index 0 and a display label at index 1, which
	// the SELECT loops print as OPTION value and text.
	preferredMethodOptions = (String[][])pmnames.get("Options");
	bestCallingOptions = (String[][])bcnames.get("Options");


	if ( nlsFormats1==null ) {
		Hashtable nlsFormats = (Hashtable) XMLUtil.get( nlsProperties1, "nlsFormats.default" );
	} 

      out.write("   \r\n<HTML>\r\n\r\n<HEAD>\r\n<TITLE>");
      out.print(buyAdminNls.get("Contact"));
      out.write("</TITLE>\r\n<LINK rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(commandContext.getLocale()));
      out.write("\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/csr/user.js\"></SCRIPT>\r\n<SCRIPT SRC=\"");
      out.print( webPrefix );
      // displayValidationError reads the selected communication code (E1, E2, P1 or P2), shows the
      // matching localized message and focuses the field when that field is empty, and returns
      // false to block the save.
      out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nfunction isTrue(v)\r\n{\r\n\treturn (v==\"1\")?true:false;\r\n}\r\n\r\nfunction compare()\r\n{\r\n\r\n}\r\n\r\n\r\nfunction setStateChanged()\r\n{\r\n\r\n}\r\n\r\nfunction isStateChanged()\r\n{\r\n\treturn parent.get(\"changesMade\");\r\n}\r\n\r\nfunction displayValidationError()\r\n{\r\n\t// check for errors from validation\r\n\tvar mE1 = \"missingEmail1\";\r\n\tvar mE2 = \"missingEmail2\";\r\n\tvar mP1 = \"missingPhone1\";\r\n\tvar mP2 = \"missingPhone2\";\r\n\tvar iFM = \"inputFieldMax\";\r\n\t\r\n\tvar index = document.contact.preferredCommunication.selectedIndex;\r\n   \tvar code  = document.contact.preferredCommunication.options[index].value;\r\n\t\t\r\n\t//var code = parent.getErrorParams();\r\n\tif (code != null || code !=\"\")\r\n\t{\r\n\t\tif (code == \"E1\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.email1.value)) {\r\n\t\t\talertDialog(\"");
      // Each localized message is escaped with UIUtil.toJavaScript so that quotes or backslashes
      // in the text cannot end the script string literal.
      out.print(UIUtil.toJavaScript((String)buyAdminNls.get("missingEmail1")));
      out.write("\");\r\n\t\t\tdocument.contact.email1.focus();\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t}\r\n\t\telse if (code == \"E2\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.email2.value)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)buyAdminNls.get("missingEmail2")));
      out.write("\");\r\n\t\t\tdocument.contact.email2.focus();\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t}\r\n\t\telse if (code == \"P1\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.phone1.value)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)buyAdminNls.get("missingPhone1")));
      out.write("\");\r\n\t\t\tdocument.contact.phone1.focus();\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t}\r\n\t\telse if (code == \"P2\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.phone2.value)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)buyAdminNls.get("missingPhone2")));
      out.write("\");\r\n\t\t\tdocument.contact.phone2.focus();\t\t\t\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t} \r\n\t}\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n   \r\n\t\r\n   if (\"");
      // The member id is embedded twice as script string literals in the condition that guards
      // loading the stored values.
      out.print(memberId == null ? null : UIUtil.toJavaScript(memberId));
      out.write("\" != null || \"");
      out.print(memberId == null ? null : UIUtil.toJavaScript(memberId));
      out.write("\" != '') {\r\n      \r\n      document.contact.email1.value  = \"");
      // Stored values go into the text fields first; a bean that was not activated yields empty
      // strings here.
      out.print(toJavaScriptText(userRegistration.getEmail1()));
      out.write("\";\r\n      document.contact.email2.value    = \"");
      out.print(toJavaScriptText(userRegistration.getEmail2()));
      out.write("\";\r\n      document.contact.phone1.value    = \"");
      out.print(toJavaScriptText(userRegistration.getPhone1()));
      out.write("\";\r\n      document.contact.phone2.value   = \"");
      out.print(toJavaScriptText(userRegistration.getPhone2()));
      out.write("\";\r\n      document.contact.fax1.value  = \"");
      out.print(toJavaScriptText(userRegistration.getFax1()));
      out.write("\";\r\n      document.contact.fax2.value  = \"");
      out.print(toJavaScriptText(userRegistration.getFax2()));
      out.write("\";\r\n      \r\n      \r\n      for ( var i=0; i < document.contact.preferredCommunication.length ; i++ )\r\n      {\r\n\t      if ( document.contact.preferredCommunication.options[i].value == \"");
      // Selects the option whose value equals the stored preferred communication; when nothing
      // matches, the "not provided" option marked selected in the HTML stays chosen.
      out.print(toJavaScriptText(userRegistration.getPreferredCommunication()));
      out.write("\")\r\n         {\r\n   \t      document.contact.preferredCommunication[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n\t\t");

         if (showPhoneTypes.equals("true")) {

      out.write("\r\n         for ( var i=0; i < document.contact.phone1Type.length; i++ )\r\n         {\r\n           if ( document.contact.phone1Type.options[i].value == \"");
      out.print(toJavaScriptText(userRegistration.getPhone1Type()));
      out.write("\")\r\n           {\r\n              document.contact.phone1Type.options[i].selected = true;\r\n              break;\r\n           }\r\n         }\r\n         for ( var i=0; i < document.contact.phone2Type.length; i++ )\r\n         {\r\n            if ( document.contact.phone2Type.options[i].value == \"");
      out.print(toJavaScriptText(userRegistration.getPhone2Type()));
      out.write("\")\r\n            {\r\n               document.contact.phone2Type.options[i].selected = true;\r\n               break;\r\n            }\r\n         }\r\n      ");
 
         }

         if (showListed.equals("true")) {

      out.write("\r\n         if (parent.get(\"phone1Listed\") == \"1\")\r\n            document.contact.phone1Listed.checked = true;\r\n         else\r\n            document.contact.phone1Listed.checked = false;\r\n         if (parent.get(\"phone2Listed\") == \"1\")\r\n            document.contact.phone2Listed.checked = true;\r\n         else\r\n            document.contact.phone2Listed.checked = false;\r\n      ");
 
         }

      out.write("\r\n\r\n      \r\n      for (var i=0; i< document.contact.bestTimeToCall.length; i++)\r\n      {\r\n         if (document.contact.bestTimeToCall.options[i].value == \"");
      out.print(toJavaScriptText(userRegistration.getBestCallingTime()));
      // Runs after the stored values are filled in, so any value already kept in the parent frame
      // overrides the database value and edits made earlier in the session survive a reload of
      // this panel.
      out.write("\")\r\n         {\r\n            document.contact.bestTimeToCall.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n   }\r\n\r\n   \r\n   if (parent.get(\"");
      out.print("email1");
      out.write("\") != null) \r\n      document.contact.email1.value = parent.get(\"");
      out.print("email1");
      out.write("\");\r\n   if (parent.get(\"");
      out.print("email2");
      out.write("\") != null) \r\n      document.contact.email2.value = parent.get(\"");
      out.print("email2");
      out.write("\");\r\n   if (parent.get(\"");
      out.print("phone1");
      out.write("\") != null) \r\n      document.contact.phone1.value = parent.get(\"");
      out.print("phone1");
      out.write("\");\r\n   if (parent.get(\"");
      out.print("phone2");
      out.write("\") != null) \r\n      document.contact.phone2.value = parent.get(\"");
      out.print("phone2");
      out.write("\");\r\n   if (parent.get(\"");
      out.print("fax1");
      out.write("\") != null) \r\n      document.contact.fax1.value = parent.get(\"");
      out.print("fax1");
      out.write("\");\r\n   if (parent.get(\"");
      out.print("fax2");
      out.write("\") != null) \r\n      document.contact.fax2.value = parent.get(\"");
      out.print("fax2");
      out.write("\");\r\n      \r\n   \r\n  if (parent.get(\"");
      out.print("preferredCommunication");
      // A parent value that matches no option leaves the current selection unchanged, because the
      // loop only sets selected on a match.
      out.write("\") != null) {\r\n      var dbPreferedMethod = parent.get(\"");
      out.print("preferredCommunication");
      out.write("\");\r\n      for ( var i=0; i < document.contact.preferredCommunication.length; i++ )\r\n      {\r\n         if ( document.contact.preferredCommunication.options[i].value == dbPreferedMethod )\r\n         {\r\n      \t   document.contact.preferredCommunication[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n  }\r\n  \r\n   \r\n      ");

         if (showPhoneTypes.equals("true")) {

      out.write("\r\n      var dbPhone1Type = \"\";\r\n      var dbPhone2Type = \"\";\r\n\r\n      for ( var i=0; i < document.contact.phone1Type.length; i++ )\r\n      {\r\n         if ( document.contact.phone1Type.options[i].value == dbPhone1Type )\r\n         {\r\n         \tdocument.contact.phone1Type.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      for ( var i=0; i < document.contact.phone2Type.length; i++ )\r\n      {\r\n         if ( document.contact.phone2Type.options[i].value == dbPhone2Type )\r\n         {\r\n            document.contact.phone2Type.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      ");
 
         }

         if (showListed.equals("true")) {

      out.write("\r\n      var dbPhone1Listed = \"\";\r\n      var dbPhone2Listed = \"\";\r\n\r\n      if (dbPhone1Listed == \"1\")\r\n         document.contact.phone1Listed.checked = true;\r\n      else\r\n         document.contact.phone1Listed.checked = false;\r\n\r\n      if (dbPhone2Listed == \"1\")\r\n         document.contact.phone2Listed.checked = true;\r\n      else\r\n         document.contact.phone2Listed.checked = false;\r\n      ");
 
         }

      out.write("\r\n\r\n      \r\n\r\n      if (parent.get(\"");
      out.print("bestCallingTime");
      out.write("\") != null) {\r\n      var dbBestTimeToCall = parent.get(\"");
      out.print("bestCallingTime");
      // initializeState ends by telling the parent the content frame is loaded; savePanelData then
      // stores the four validation messages in the parent only when they are absent, so an
      // existing entry is kept.
      out.write("\");\r\n      for (var i=0; i< document.contact.bestTimeToCall.length; i++)\r\n      {\r\n         if (document.contact.bestTimeToCall.options[i].value == dbBestTimeToCall)\r\n         {\r\n      \t   document.contact.bestTimeToCall.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      }\r\n   \r\n   \r\n\r\n\tparent.setContentFrameLoaded(true);  \r\n\t\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n     \r\n\tif (parent.get(\"missingEmail1\") == null) \r\n\t   parent.put(\"missingEmail1\", \"");
      out.print(UIUtil.toJavaScript((String)buyAdminNls.get("missingEmail1")));
      out.write("\");\r\n\tif (parent.get(\"missingEmail2\") == null)\r\n\t   parent.put(\"missingEmail2\", \"");
      out.print(UIUtil.toJavaScript((String)buyAdminNls.get("missingEmail2")));
      out.write("\");\r\n\tif (parent.get(\"missingPhone1\") == null)\r\n\t   parent.put(\"missingPhone1\", \"");
      out.print(UIUtil.toJavaScript((String)buyAdminNls.get("missingPhone1")));
      out.write("\");\r\n\tif (parent.get(\"missingPhone2\") == null)\r\n\t   parent.put(\"missingPhone2\", \"");
      out.print(UIUtil.toJavaScript((String)buyAdminNls.get("missingPhone2")));
      // Reads the selected index of each SELECT and stores that option's value, so a panel left on
      // "not provided" stores an empty string.
      out.write("\");\r\n   \r\n \r\n   var selected;\r\n   selected = document.contact.preferredCommunication.selectedIndex;\r\n   parent.put(\"");
      out.print("preferredCommunication");
      out.write("\", document.contact.preferredCommunication.options[selected].value);\r\n\r\n   parent.put(\"");
      out.print("email1");
      out.write("\", document.contact.email1.value);\r\n   parent.put(\"");
      out.print("email2");
      out.write("\", document.contact.email2.value);\r\n   parent.put(\"");
      out.print("phone1");
      out.write("\", document.contact.phone1.value);\r\n   parent.put(\"");
      out.print("phone2");
      out.write("\", document.contact.phone2.value);\r\n   parent.put(\"");
      out.print("fax1");
      out.write("\", document.contact.fax1.value);\r\n   parent.put(\"");
      out.print("fax2");
      out.write("\", document.contact.fax2.value);\r\n\r\n   ");
 if (showPhoneTypes.equals("true")) {
   
      out.write("\r\n      selected = document.contact.phone1Type.selectedIndex;\r\n      parent.put(\"");
      out.print("email1");
      out.write("\", document.contact.phone1Type.options[selected].value);\r\n      selected = document.contact.phone2Type.selectedIndex;\r\n      parent.put(\"");
      out.print("email1");
      out.write("\", document.contact.phone2Type.options[selected].value);\r\n   ");
 }
   
   if (showListed.equals("true")) {
     
      out.write("\r\n   \tif (document.contact.phone1Listed.checked == true)\r\n\t      parent.put(\"");
      out.print("publishPhone1");
      out.write("\", \"1\");\r\n\t   else\r\n\t      parent.put(\"");
      out.print("publishPhone1");
      out.write("\", \"0\");\r\n\t   \t\r\n   \tif (document.contact.phone2Listed.checked == true)\r\n\t      parent.put(\"");
      out.print("publishPhone2");
      out.write("\", \"1\");\r\n\t   else\r\n\t      parent.put(\"");
      out.print("publishPhone2");
      out.write("\", \"0\");\r\n\t   \t\t   \t\r\n   ");
 }
   
      out.write("\r\n\r\n   selected = document.contact.bestTimeToCall.selectedIndex;\r\n   parent.put(\"");
      out.print("bestCallingTime");
      // validateNoteBookPanel delegates through validatePanelData to displayValidationError, and
      // the BODY onLoad handler runs initializeState once the form exists.
      out.write("\", document.contact.bestTimeToCall.options[selected].value);\r\n\r\n\t\r\n   setStateChanged();\r\n   // return true;\r\n\r\n}\r\n\r\nfunction validatePanelData() \r\n{\r\n\treturn displayValidationError();\r\n}\r\n\r\nfunction validateNoteBookPanel() \r\n{\r\n\treturn validatePanelData();\r\n}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n<BODY class=\"content\" onLoad=\"initializeState();\">\r\n<FORM name=\"contact\">\r\n<h1>");
      out.print(buyAdminNls.get("Contact"));
      out.write("</h1>\r\n<TABLE border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <TR><TH></TH></TR>\r\n  <TBODY>\r\n    \r\n          <TR>\r\n            <TD valign=\"bottom\"><label for=\"preferredCommunication1\">");
      out.print(buyAdminNls.get("preferredCommunication"));
      // The empty-valued "not provided" option comes first and is selected by default, so saving
      // without a choice stores "".
      out.write("</label><BR>\r\n            <SELECT name=\"preferredCommunication\" id=\"preferredCommunication1\">\r\n            <OPTION value=\"\" selected>");
      out.print(buyAdminNls.get("notProvided"));
      out.write("</OPTION>\r\n\t\t\t\t");
// A null option array, as when no property name matched, writes no rows; otherwise one OPTION is
// written per row.
if (preferredMethodOptions!=null) {
	for (int i=0; i<preferredMethodOptions.length; i++) 
	{
      out.write("\r\n\t\t\t\t\t\t\t<OPTION  VALUE=\"");
      out.print(preferredMethodOptions[i][0]);
      out.write("\">\r\n\t\t\t\t\t\t\t");
      out.print(preferredMethodOptions[i][1]);
      out.write("</OPTION>\r\n\t\t\t\t");
	}
}
      out.write("\r\n            </SELECT></TD>\r\n            <TD></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD valign=\"bottom\"><label for=\"email11\">");
      out.print(buyAdminNls.get("email1"));
      // The maxlength values limit typed input in the browser to 254 characters for email and 32
      // for phone and fax.
      out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"email1\" maxlength=\"254\" id=\"email11\"></TD>\r\n\t                \r\n          </TR>\r\n          <TR>\r\n             <TD valign=\"bottom\" ><label for=\"email21\">");
      out.print(buyAdminNls.get("email2"));
      out.write("</label><BR>\r\n             <INPUT size=\"30\" type=\"text\" name=\"email2\" maxlength=\"254\" id=\"email21\"></TD>\r\n          </TR>\r\n          \r\n\r\n    <TR>\r\n      \r\n            <TD valign=\"bottom\"><label for=\"phone11\">");
      out.print(buyAdminNls.get("phone1"));
      out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"phone1\" maxlength=\"32\" id=\"phone11\"></TD>\r\n");
 
				if (showPhoneTypes.equals("true")) {
				
      out.write("            <TD valign=\"bottom\">\r\n              <label for=\"phone1Type1\">");
      out.print(buyAdminNls.get("type"));
      out.write("</label><BR>\r\n              <SELECT name=\"phone1Type\" id=\"phone1Type1\">\r\n              <OPTION value=\"\" selected></OPTION>\r\n\t\t\t\t\t\r\n              </SELECT></TD>\r\n");

				} 
				if (showListed.equals("true")) {
				
      out.write("           <TD valign=\"bottom\">\r\n              <INPUT type=\"checkbox\" name=\"phone1Listed\" value=\"1\" id=\"phone1Listed1\"><label for=\"phone1Listed1\">");
      out.print(buyAdminNls.get("listed"));
      out.write("</label></TD>\r\n");

				}
				
      out.write("        </TR>\r\n          <TR>\r\n            <TD valign=\"bottom\"><label for=\"phone21\">");
      out.print(buyAdminNls.get("phone2"));
      out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"phone2\" maxlength=\"32\" id=\"phone21\"></TD>\r\n");
 
				if (showPhoneTypes.equals("true")) { 
				
      out.write("            <TD valign=\"bottom\">\r\n              <label for=\"phone2Type1\">");
      out.print(buyAdminNls.get("type"));
      out.write("</label><BR>\r\n              <SELECT name=\"phone2Type\" id=\"phone2Type1\">\r\n              <OPTION value=\"\" selected></OPTION>\r\n\t\t\t\t\t\r\n              </SELECT></TD>\r\n");
 
				} 
				if (showListed.equals("true")) { 
				
      out.write("            <TD valign=\"bottom\">\r\n              <INPUT type=\"checkbox\" name=\"phone2Listed\" value=\"1\" id=\"phone2Listed1\"><label for=\"phone2Listed1\">");
      out.print(buyAdminNls.get("listed"));
      out.write("</label></TD>\r\n");
 
				} 
				
      out.write("        </TR>\r\n        \r\n      \r\n          <TR>\r\n            <TD valign=\"bottom\"><label for=\"fax11\">");
      out.print(buyAdminNls.get("fax1"));
      out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"fax1\" maxlength=\"32\" id=\"fax11\"></TD>\r\n                       \r\n          </TR>\r\n          <TR>\r\n            <TD valign=\"bottom\"><label for=\"fax21\">");
      out.print(buyAdminNls.get("fax2"));
      out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"fax2\" maxlength=\"32\" id=\"fax21\"></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD colspan=2 valign=\"bottom\"><label for=\"bestTimeToCall1\">");
      out.print(buyAdminNls.get("bestTimeToCall"));
      out.write("</label><BR>\r\n            <SELECT name=\"bestTimeToCall\" id=\"bestTimeToCall1\">\r\n            <OPTION value=\"\" selected>");
      out.print(buyAdminNls.get("notProvided"));
      out.write("</OPTION>\r\n\t\t\t\t");
// Same row layout as the preferred communication list, giving value at index 0 and label at index
// 1.
if (bestCallingOptions!=null) {
	for (int i=0; i<bestCallingOptions.length; i++) 
	{ 
      out.write("\r\n\t\t\t\t\t\t\t<OPTION  VALUE=\"");
      out.print(bestCallingOptions[i][0]);
      out.write("\">\r\n\t\t\t\t\t\t\t");
      out.print(bestCallingOptions[i][1]);
      out.write("</OPTION>\r\n\t\t\t\t");
	}
}
      out.write("\r\n            </SELECT></TD>\r\n          </TR>\r\n          \r\n   \r\n  </TBODY>\r\n</TABLE>\r\n</FORM>\r\n");
 
} catch (Exception e) {
// The exception is only printed; the response still completes normally with the closing tags
// written next.
e.printStackTrace();
}

      // Written outside the inner try, so these closing tags appear even after the inner catch has
      // run.
      out.write("\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n\r\n\r\n");
    } catch( Throwable ___t ) {
      // Clears whatever is still buffered so the error handling below does not append to a
      // half-written page; content already flushed cannot be cleared.
      if (out != null && out.getBufferSize() != 0)
      {
        out.clearBuffer();
      }

      // Passes the Throwable to the page context's error handling, and the method then returns
      // without writing more output.
      if (pageContext != null) { pageContext.handlePageException( ___t ); }
      return;
    }
    finally {
    	// Runs after the page finishes or fails: releases each pushed tag, then gives the page
    	// context back to the factory when one was obtained.
    	while (!cmdSwitchStack.empty()) {
		  ((Tag)cmdSwitchStack.pop()).release();
		}
      if( _jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
