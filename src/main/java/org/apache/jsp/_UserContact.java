/*
 * Renders the contact panel of a notebook-style user editor as one HTML page. The server side
 * loads the member's contact data and the option lists for preferred communication and best
 * calling time, then writes them into a page with a form and client-side script. That script fills
 * the form from the member's stored values and then from any values the parent frame already
 * holds, checks the field that the chosen method needs, and saves field values back to the parent
 * frame. Failures while building the page are printed and the closing tags are still written.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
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

public class _UserContact extends HttpJspBase
	{



 
  static final String fHeader =
     "";


  /**
   * Set once, after the init hook runs on the first request. It is static, so it stays true for
   * later requests.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body, so the first-request init step only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes a value for a script literal; a value that the member left empty gives an empty text.
   */
  private static String jsString(String s) {
    // Null maps to an empty string because printing a null String writes the word null into the
    // script literal.
    return (s == null) ? "" : UIUtil.toJavaScript(s);
  }

  /**
   * Sets up the page context and no-cache headers. It then builds the panel in an inner try, so a
   * failure there still lets the closing BODY and HTML tags be written. Anything thrown outside
   * that inner try goes to the outer handler, and the finally block always releases tags and the
   * page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // No tag handlers are pushed here, but the finally block releases anything left on this stack,
    // in last-in-first-out order.
    Stack _jspxTagObjects = new Stack();


    try {
      // The flag is tested once without the lock to avoid locking on each request. It is tested
      // again inside the lock so that a request that waited there does not run the init a second
      // time.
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
      // The arguments ask for no session, an 8192-byte output buffer and auto-flush, with no error
      // page URL.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");
      // Sets the content type again, to UTF-8, before the no-cache headers. This must happen
      // before the buffer flushes, because headers can no longer change once the response is
      // committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");


	response.setHeader("Pragma", "No-cache");
	
      out.write("\r\n");

	response.setDateHeader("Expires", 0); 

      out.write("\r\n");

        response.setHeader("Cache-Control","no-cache"); //HTTP 1.1
        
      out.write("\r\n");

      out.write("\r\n\r\n");

	// Any exception from here on, for example a null CommandContext at the locale lookup, is
	// printed. Output then jumps to the closing tags, so the page ends wherever writing stopped.
	try {
	// get parameters
	request.getParameter("shrfnbr");

	// get the webPrefix and build names for the style sheet and javascript
	String webPrefix = UIUtil.getWebPrefix(request);

	// get the context and then the locale and build the messages
	CommandContext commContext = (CommandContext)request.getAttribute("CommandContext");
	// Message lookup for labels and alerts depends on the request's CommandContext attribute.
	// Every message.get below reads from this table.
	Hashtable message = (Hashtable)ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", commContext.getLocale());

	// define the class for getting access to the data for the page
	Object cur = null;
	String localeString = commContext.getLocale().toString();
	// If memberId is blank or absent, the bean is never activated, yet its getters are still read
	// further down.
	UserRegistrationDataBean urDB = new UserRegistrationDataBean();
	String tmpMemId = request.getParameter("memberId");

	// get member data like user name and registered status
	if (tmpMemId != null && tmpMemId.trim().length() != 0)
	{
		// The key must be set before activate, because activation loads the bean for that member.
		urDB.setDataBeanKeyMemberId(tmpMemId);
		DataBeanManager.activate(urDB,request);
	}

	
	Hashtable regnlsfmt = (Hashtable)ResourceDirectory.lookup("adminconsole.nlsFormats");
	// The key joins the prefix with the locale text, so a locale printed as en_US gives
	// nlsFormats.en_US. When that is not found, the lookup falls back to nlsFormats.default.
	Hashtable nlsFormat = (Hashtable)XMLUtil.get(regnlsfmt, "nlsFormats."+localeString);

	// Both switches are fixed to false, so every block guarded by phoneTypeEnabled or
	// listedEnabled is skipped. The phone type selects, the listed checkboxes and their script are
	// therefore never emitted.
	String phoneTypeEnabled = "false";
	String listedEnabled = "false";

	if (null == phoneTypeEnabled)
		phoneTypeEnabled = new String("false");
	if (null == listedEnabled)
		listedEnabled = new String("false");



	ResourceBundleDataBean prdb = new ResourceBundleDataBean();
	// The bundle name follows the same locale pattern, for example UserRegistration_en_US, and
	// activation loads it before its sorted map is read.
	prdb.setPropertyFileName("UserRegistration_"+localeString);
	DataBeanManager.activate(prdb, request);



	// These two getters return the names of the bundle entries that hold the option lists. The
	// loop below matches them against each entry's Name value.
	String prefMethDBname = urDB.getPreferredCommunicationURL();
	String bestTCDBname = urDB.getBestCallingTimeURL();
	Hashtable prefMethDBtable = new Hashtable();
	Hashtable bestTCDBtable = new Hashtable();
	// Each map value is a Hashtable with a Name and an Options entry. If the map is empty, next()
	// throws and the inner catch stops the page here.
	Iterator itr = prdb.getPropertySortedMap().entrySet().iterator();
	// The first entry is taken into cur and is not part of the name search. Only entries from the
	// second one onward are compared.
	Map.Entry element = (Map.Entry)itr.next();
	cur = (Hashtable)element.getValue();
	while (itr.hasNext())
	{
		element = (Map.Entry)itr.next();
		// A later entry with the same Name overwrites an earlier match. One entry can fill both
		// tables if both names equal it.
		String key = (String)((Hashtable)element.getValue()).get("Name");
		if (key.equals(prefMethDBname)) 
			prefMethDBtable = (Hashtable)element.getValue();
		if (key.equals(bestTCDBname))
			bestTCDBtable = (Hashtable)element.getValue();
		}
	// Options is a String[][] of value and label pairs, index 0 being the option value and index 1
	// its shown text. If no entry matched, the table is empty, this is null, and the loop that
	// writes the options ends the page through the inner catch.
	String[][] pmems = (String[][])prefMethDBtable.get("Options");

	String[][] btcs = (String[][])bestTCDBtable.get("Options");




	if(nlsFormat == null){//US/EN and others
		nlsFormat = (Hashtable)XMLUtil.get(regnlsfmt, "nlsFormats.default");
	}

	// the member id is written into script string literals, so it is escaped
	String memIdScript = (tmpMemId == null) ? null : UIUtil.toJavaScript(tmpMemId);


      out.write("   \r\n<HTML>\r\n\r\n<HEAD>\r\n<TITLE>");
      out.print( message.get("Contact") );
      out.write("</TITLE>\r\n<LINK rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen from the request locale, and the two script files are loaded from
      // the web prefix computed earlier.
      out.print( UIUtil.getCSSFile(commContext.getLocale()) );
      out.write("\">\r\n<SCRIPT SRC=\"");
      out.print(webPrefix);
      out.write("javascript/tools/csr/user.js\"></SCRIPT>\r\n<SCRIPT SRC=\"");
      out.print(webPrefix);
      // The client-side validator checks only the field tied to the selected preferred method. For
      // example, code E1 with an empty email1 shows the missingEmail1 alert, focuses that field
      // and returns false. Any other code, including the empty Not Provided option, checks
      // nothing.
      out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nfunction isTrue(v)\r\n{\r\n\treturn (v==\"1\")?true:false;\r\n}\r\n\r\n\r\n\r\nfunction isStateChanged()\r\n{\r\n\treturn parent.get(\"changesMade\");\r\n}\r\n\r\nfunction displayValidationError()\r\n{\r\n\t// check for errors from validation\r\n\tvar mE1 = \"missingEmail1\";\r\n\tvar mE2 = \"missingEmail2\";\r\n\tvar mP1 = \"missingPhone1\";\r\n\tvar mP2 = \"missingPhone2\";\r\n\tvar iFM = \"inputFieldMax\";\r\n\t\r\n\tvar index = document.contact.preferredCommunication.selectedIndex;\r\n   \tvar code  = document.contact.preferredCommunication.options[index].value;\r\n\t\t\r\n\t//var code = parent.getErrorParams();\r\n\tif (code != null || code !=\"\")\r\n\t{\r\n\t\tif (code == \"E1\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.email1.value)) {\r\n\t\t\talertDialog(\"");
      // Each message is passed through toJavaScript because it lands inside a double-quoted script
      // string. A raw quote in the text would end the literal early.
      out.print( UIUtil.toJavaScript((String)message.get("missingEmail1")) );
      out.write("\");\r\n\t\t\tdocument.contact.email1.focus();\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t}\r\n\t\telse if (code == \"E2\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.email2.value)) {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)message.get("missingEmail2")) );
      out.write("\");\r\n\t\t\tdocument.contact.email2.focus();\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t}\r\n\t\telse if (code == \"P1\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.phone1.value)) {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)message.get("missingPhone1")) );
      out.write("\");\r\n\t\t\tdocument.contact.phone1.focus();\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t}\r\n\t\telse if (code == \"P2\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.phone2.value)) {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)message.get("missingPhone2")) );
      // The generated initializeState fills the form from the database bean first. It then
      // overwrites each field with the value the parent frame holds under the same key, so edits
      // kept in the parent take priority over stored values when the panel reloads.
      out.write("\");\r\n\t\t\tdocument.contact.phone2.focus();\t\t\t\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t} \r\n\t}\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n   \r\n\t\r\n   if (\"");
      out.print(memIdScript);
      out.write("\" != null || \"");
      out.print(memIdScript);
      out.write("\" != '') {\r\n      \r\n      document.contact.email1.value  = \"");
      // Each stored value is escaped through jsString, so a null field becomes an empty string
      // rather than the text null.
      out.print(jsString(urDB.getEmail1()));
      out.write("\";\r\n      document.contact.email2.value    = \"");
      out.print(jsString(urDB.getEmail2()));
      out.write("\";\r\n      document.contact.phone1.value    = \"");
      out.print(jsString(urDB.getPhone1()));
      out.write("\";\r\n      document.contact.phone2.value   = \"");
      out.print(jsString(urDB.getPhone2()));
      out.write("\";\r\n      document.contact.fax1.value  = \"");
      out.print(jsString(urDB.getFax1()));
      out.write("\";\r\n      document.contact.fax2.value  = \"");
      out.print(jsString(urDB.getFax2()));
      // Selects the first option whose value equals the stored preferred method. If none matches,
      // the default Not Provided option stays selected.
      out.write("\";\r\n      \r\n      \r\n      for ( var i=0; i < document.contact.preferredCommunication.length ; i++ )\r\n      {\r\n\t      if ( document.contact.preferredCommunication.options[i].value == \"");
      out.print(jsString(urDB.getPreferredCommunication()));
      out.write("\")\r\n         {\r\n   \t      document.contact.preferredCommunication[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n\t\t");
if(phoneTypeEnabled.equals("true")){
      out.write("\r\n         for ( var i=0; i < document.contact.phone1Type.length; i++ )\r\n         {\r\n           if ( document.contact.phone1Type.options[i].value == \"");
      out.print( jsString(urDB.getPhone1Type()) );
      out.write("\")\r\n           {\r\n              document.contact.phone1Type.options[i].selected = true;\r\n              break;\r\n           }\r\n         }\r\n         for ( var i=0; i < document.contact.phone2Type.length; i++ )\r\n         {\r\n            if ( document.contact.phone2Type.options[i].value == \"");
      out.print( jsString(urDB.getPhone2Type()) );
      out.write("\")\r\n            {\r\n               document.contact.phone2Type.options[i].selected = true;\r\n               break;\r\n            }\r\n         }\r\n      ");
}
if(listedEnabled.equals("true")){
      out.write("\r\n         if (parent.get(\"phone1Listed\") == \"1\")\r\n            document.contact.phone1Listed.checked = true;\r\n         else\r\n            document.contact.phone1Listed.checked = false;\r\n         if (parent.get(\"phone2Listed\") == \"1\")\r\n            document.contact.phone2Listed.checked = true;\r\n         else\r\n            document.contact.phone2Listed.checked = false;\r\n      ");
}
      out.write("\r\n\r\n      \r\n      for (var i=0; i< document.contact.bestTimeToCall.length; i++)\r\n      {\r\n         if (document.contact.bestTimeToCall.options[i].value == \"");
      out.print(jsString(urDB.getBestCallingTime()));
      out.write("\")\r\n         {\r\n            document.contact.bestTimeToCall.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n   }\r\n\r\n   \r\n   if (parent.get(\"");
      // These keys are written as fixed literals. They must match the keys savePanelData uses with
      // parent.put, or the saved values would not be found on reload.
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
      out.write("\") != null) {\r\n      var dbPreferedMethod = parent.get(\"");
      out.print("preferredCommunication");
      // A parent value for preferredCommunication replaces the selection made from the database.
      // The same holds for bestCallingTime further down.
      out.write("\");\r\n      for ( var i=0; i < document.contact.preferredCommunication.length; i++ )\r\n      {\r\n         if ( document.contact.preferredCommunication.options[i].value == dbPreferedMethod )\r\n         {\r\n      \t   document.contact.preferredCommunication[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n  }\r\n  \r\n   \r\n      ");
if(phoneTypeEnabled.equals("true")){
      out.write("\r\n      var dbPhone1Type = \"\";\r\n      var dbPhone2Type = \"\";\r\n\r\n      for ( var i=0; i < document.contact.phone1Type.length; i++ )\r\n      {\r\n         if ( document.contact.phone1Type.options[i].value == dbPhone1Type )\r\n         {\r\n         \tdocument.contact.phone1Type.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      for ( var i=0; i < document.contact.phone2Type.length; i++ )\r\n      {\r\n         if ( document.contact.phone2Type.options[i].value == dbPhone2Type )\r\n         {\r\n            document.contact.phone2Type.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      ");
}
if(listedEnabled.equals("true")){
      out.write("\r\n      var dbPhone1Listed = \"\";\r\n      var dbPhone2Listed = \"\";\r\n\r\n      if (dbPhone1Listed == \"1\")\r\n         document.contact.phone1Listed.checked = true;\r\n      else\r\n         document.contact.phone1Listed.checked = false;\r\n\r\n      if (dbPhone2Listed == \"1\")\r\n         document.contact.phone2Listed.checked = true;\r\n      else\r\n         document.contact.phone2Listed.checked = false;\r\n      ");
}
      out.write("\r\n\r\n      \r\n\r\n      if (parent.get(\"");
      out.print("bestCallingTime");
      out.write("\") != null) {\r\n      var dbBestTimeToCall = parent.get(\"");
      out.print("bestCallingTime");
      // After loading, initializeState tells the parent frame the content is ready. savePanelData
      // stores the missing-field messages in the parent only when they are absent, so an earlier
      // stored copy is kept.
      out.write("\");\r\n      for (var i=0; i< document.contact.bestTimeToCall.length; i++)\r\n      {\r\n         if (document.contact.bestTimeToCall.options[i].value == dbBestTimeToCall)\r\n         {\r\n      \t   document.contact.bestTimeToCall.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      }\r\n\r\n\tparent.setContentFrameLoaded(true);  \r\n\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n     \r\n\tif (parent.get(\"missingEmail1\") == null) \r\n\t   parent.put(\"missingEmail1\", \"");
      out.print(UIUtil.toJavaScript((String)message.get("missingEmail1")));
      out.write("\");\r\n\tif (parent.get(\"missingEmail2\") == null)\r\n\t   parent.put(\"missingEmail2\", \"");
      out.print(UIUtil.toJavaScript((String)message.get("missingEmail2")));
      out.write("\");\r\n\tif (parent.get(\"missingPhone1\") == null)\r\n\t   parent.put(\"missingPhone1\", \"");
      out.print(UIUtil.toJavaScript((String)message.get("missingPhone1")));
      out.write("\");\r\n\tif (parent.get(\"missingPhone2\") == null)\r\n\t   parent.put(\"missingPhone2\", \"");
      out.print(UIUtil.toJavaScript((String)message.get("missingPhone2")));
      // Saves the value of the selected option, not its label, under each key that initializeState
      // reads back. An empty value means Not Provided.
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
if(phoneTypeEnabled.equals("true")){
      out.write("\r\n      selected = document.contact.phone1Type.selectedIndex;\r\n      parent.put(\"");
      out.print("email1");
      out.write("\", document.contact.phone1Type.options[selected].value);\r\n      selected = document.contact.phone2Type.selectedIndex;\r\n      parent.put(\"");
      out.print("email1");
      out.write("\", document.contact.phone2Type.options[selected].value);\r\n   ");
}
if(listedEnabled.equals("true")){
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
      // The best calling time is saved under bestCallingTime, the same key read on reload, not
      // under the select's own name.
      out.write("\r\n\r\n   selected = document.contact.bestTimeToCall.selectedIndex;\r\n   parent.put(\"");
      out.print("bestCallingTime");
      // The parent calls validateNoteBookPanel, which passes through validatePanelData to
      // displayValidationError. A false result keeps the user on this panel. The body's onLoad
      // runs initializeState only after the form exists.
      out.write("\", document.contact.bestTimeToCall.options[selected].value);\r\n\r\n\r\n}\r\nfunction validatePanelData() \r\n{\r\n\treturn displayValidationError();\r\n}\r\n\r\nfunction validateNoteBookPanel() \r\n{\r\n\treturn validatePanelData();\r\n}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n<BODY class=\"content\" onLoad=\"initializeState();\">\r\n<FORM name=\"contact\">\r\n");
      out.write("<h1>");
      out.print( message.get("Contact") );
      out.write("</h1>\r\n<TABLE border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <TR><TH></TH></TR>\r\n  <TBODY>\r\n    \r\n          <TR>\r\n            <TD valign=\"bottom\">\r\n            <LABEL for=\"preferredCommunication1\">");
      out.print( message.get("preferredCommunication") );
      // An empty option labelled Not Provided comes first and is selected by default.
      // initializeState changes the selection on load when a stored value matches.
      out.write("</LABEL><BR>\r\n            <SELECT name=\"preferredCommunication\" id=\"preferredCommunication1\">\r\n            <OPTION value=\"\" selected>");
      out.print( message.get("notProvided") );
      out.write("</OPTION>\r\n\t\t\t\t");
// Writes one option per row of pmems, using column 0 as the value and column 1 as the label.
for(int j=0; j<pmems.length; j++){ 
      out.write("\r\n\t\t\t\t<OPTION  VALUE=\"");
      out.print(pmems[j][0]);
      out.write("\">\r\n\t\t\t\t");
      out.print(pmems[j][1]);
      out.write("</OPTION>\r\n\t\t\t\t");
} 
      out.write("\r\n            </SELECT></TD>\r\n            <TD></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD valign=\"bottom\">\r\n            <LABEL for=\"email1_1\">");
      out.print( message.get("email1") );
      // The maxlength values, 254 for e-mail and 32 for phone and fax, limit what the browser lets
      // the user type.
      out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"email1\" id=\"email1_1\" maxlength=\"254\"></TD>\r\n\t                \r\n          </TR>\r\n          <TR>\r\n             <TD valign=\"bottom\" >\r\n             <LABEL for=\"email2_1\">");
      out.print( message.get("email2") );
      out.write("</LABEL><BR>\r\n             <INPUT size=\"30\" type=\"text\" name=\"email2\" id=\"email2_1\" maxlength=\"254\"></TD>\r\n          </TR>\r\n          \r\n\r\n    <TR>\r\n      \r\n            <TD valign=\"bottom\">\r\n            <LABEL for=\"phone1_1\">");
      out.print( message.get("phone1") );
      out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"phone1\" id=\"phone1_1\" maxlength=\"32\"></TD>\r\n");
if(phoneTypeEnabled.equals("true")){
      out.write("            <TD valign=\"bottom\">\r\n              <LABEL for=\"phone1Type1\">");
      out.print( message.get("type") );
      out.write("</LABEL><BR>\r\n              <SELECT name=\"phone1Type\" id=\"phone1Type1\">\r\n              <OPTION value=\"\" selected></OPTION>\r\n\t\t\t\t\t\r\n              </SELECT></TD>\r\n");
}
if(listedEnabled.equals("true")){
      out.write("           <TD valign=\"bottom\">\r\n              <INPUT type=\"checkbox\" name=\"phone1Listed\" id=\"phone1Listed1\" value=\"1\">\r\n              <LABEL for=\"phone1Listed1\">");
      out.print( message.get("listed") );
      out.write("</LABEL></TD>\r\n");
}
      out.write("        </TR>\r\n          <TR>\r\n            <TD valign=\"bottom\">\r\n            <LABEL for=\"phone2_1\">");
      out.print( message.get("phone2") );
      out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"phone2\" id=\"phone2_1\" maxlength=\"32\"></TD>\r\n");
if(phoneTypeEnabled.equals("true")){
      out.write("            <TD valign=\"bottom\">\r\n              <LABEL for=\"phone2Type1\">");
      out.print( message.get("type") );
      out.write("</LABEL><BR>\r\n              <SELECT name=\"phone2Type\" id=\"phone2Type1\">\r\n              <OPTION value=\"\" selected></OPTION>\r\n\t\t\t\t\t\r\n              </SELECT></TD>\r\n");
}
if(listedEnabled.equals("true")){
      out.write("            <TD valign=\"bottom\">\r\n              <INPUT type=\"checkbox\" name=\"phone2Listed\" id=\"phone2Listed1\" value=\"1\">\r\n              <LABEL for=\"phone2Listed1\">");
      out.print( message.get("listed") );
      out.write("</LABEL></TD>\r\n");
}
      out.write("        </TR>\r\n        \r\n      \r\n          <TR>\r\n            <TD valign=\"bottom\">\r\n            <LABEL for=\"fax1_1\">");
      out.print( message.get("fax1") );
      out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"fax1\" id=\"fax1_1\" maxlength=\"32\"></TD>\r\n                       \r\n          </TR>\r\n          <TR>\r\n            <TD valign=\"bottom\">\r\n            <LABEL for=\"fax2_1\">");
      out.print( message.get("fax2") );
      out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"fax2\" id=\"fax2_1\" maxlength=\"32\"></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD colspan=2 valign=\"bottom\">\r\n            <LABEL for=\"bestTimeToCall_1\">");
      out.print( message.get("bestTimeToCall") );
      out.write("</LABEL><BR>\r\n            <SELECT name=\"bestTimeToCall\" id=\"bestTimeToCall_1\">\r\n            <OPTION value=\"\" selected>");
      out.print( message.get("notProvided") );
      out.write("</OPTION>\r\n\t\t\t\t");
// Builds the best-calling-time options the same way from btcs, after its own Not Provided option.
for(int j=0; j<btcs.length; j++){ 
      out.write("\r\n\t\t\t\t<OPTION  VALUE=\"");
      out.print(btcs[j][0]);
      out.write("\">\r\n\t\t\t\t");
      out.print(btcs[j][1]);
      out.write("</OPTION>\r\n\t\t\t\t");
} 
      out.write("\r\n            </SELECT></TD>\r\n          </TR>\r\n          \r\n   \r\n  </TBODY>\r\n</TABLE>\r\n</FORM>\r\n");

	}catch(Exception e){
		// The error is only printed. Output continues with the closing tags, so the browser
		// receives the page as far as it was written.
		e.printStackTrace();
		
	}

      out.write("\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n\r\n\r\n");
    } catch (Throwable t) {
      // The buffer is cleared only when output is buffered, so partial page text is dropped before
      // handlePageException passes the error on for page error handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, releasing any leftover tags and then returning the page
      // context to the factory.
      while (!_jspxTagObjects.empty())
        ((Tag)_jspxTagObjects.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
