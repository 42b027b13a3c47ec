/*
 * Renders an HTML contact panel for one organization entity, shown inside a parent frame that
 * keeps panel values between loads. The server side reads locale strings from the console resource
 * directory. When an orgEntityId is given, it activates an OrgEntityDataBean for that entity. It
 * also loads a registration resource bundle whose entries supply the options for the
 * preferred-communication and best-calling-time lists. The emitted script has three jobs:
 * initializeState fills the form, first from the bean and then from values the parent already
 * holds; savePanelData copies the form back into the parent; validatePanelData checks the one
 * field that the chosen preferred communication requires.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.OrgEntityDataBean;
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

import org.apache.jasper.runtime.JspException;

/**
 * Servlet class for the panel; the container enters it through _jspService, which writes the whole
 * page for each request.
 */
public class _OrgEntityContact extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Shared across all requests to this servlet instance; once it is set, later requests skip the
     * synchronized block and _jspx_init.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty one-time initialization hook, invoked at most once through the guarded block in
     * _jspService.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Escapes a value for a JavaScript string literal. A value that the member left empty gives an
     * empty text.
     */
    private static String toJsString(Object value) {
        return value == null ? "" : UIUtil.toJavaScript(value.toString());
    }

    /**
     * Writes the page in a fixed order: headers and content type first, then head and script, then
     * the form. An inner try still writes the closing BODY and HTML tags when the page data cannot
     * be built. An outer catch passes any other Throwable to the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        
        // Holds tag handlers so that the finally block can release each one; this page pushes
        // none.
        Stack _jspx_push = new Stack();

        try {
            // The flag is tested once outside the lock and again inside it, so two concurrent
            // first requests cannot both run _jspx_init.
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
            // The arguments give no error page URL, no session, an 8192-byte output buffer and
            // auto-flush, so the header lines below still take effect while the output is
            // buffered.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
 
// This replaces the ISO-8859-1 type set earlier. It still applies because only a few bytes sit in
// the 8192-byte buffer, so the response has not been committed.
response.setContentType("text/html;charset=UTF-8"); 
out.write("\r\n");
 
// These no-cache directives, together with an Expires date of 0, make the browser fetch the panel
// again each time, so initializeState runs against current bean data.
response.setHeader("Pragma","No-cache");
out.write("\r\n");
 
response.setDateHeader("Expires", 0);
out.write("\r\n");
 
response.setHeader("Cache-Control","no-cache"); 
out.write("\r\n");
out.write("\r\n\r\n");

// Any exception in this block is caught below. For example, a request without a CommandContext
// attribute fails at the getLocale call, and the page then still ends with the closing tags
// written after the catch.
try {
	// CommandContext
	CommandContext commandContext =(CommandContext)request.getAttribute("CommandContext");
	// NLS_Strings
	Hashtable nlsStrings = (Hashtable)ResourceDirectory.lookup("adminconsole.OrgEntityNLS", commandContext.getLocale());
	String webPrefix = UIUtil.getWebPrefix(request);
	String origin = request.getParameter("shrfnbr");
	String locale = commandContext.getLocale().toString();
    // Get the NLS Format hashtable from adminconsole
    Hashtable nlsFormatsAC = ((Hashtable)ResourceDirectory.lookup("adminconsole.nlsFormats"));
    // The key is built from the locale text; for example, a locale of en_US looks up
    // "nlsFormats.en_US". When that entry is missing, the check further down falls back to
    // "nlsFormats.default".
    Hashtable nlsFormats = ((Hashtable)XMLUtil.get(nlsFormatsAC, new StringBuffer().append("nlsFormats.").append(locale).toString()));
	// Later code compares these with equals("true") to decide whether to write the phone-type
	// selects, the listed checkboxes and the script that handles them.
	String showPhone = "false";
	String showList = "false";
	
	if (null == showPhone) { showPhone = new String("false"); }
	if (null == showList) { showList = new String("false"); }

	String orgEntityId = request.getParameter("orgEntityId");
    // OrgEntity DataBean
    OrgEntityDataBean orgDB = new OrgEntityDataBean();
    // Activation runs only for a non-blank id. An id of "   " trims to length 0, so the bean is
    // used without activation.
    if ((orgEntityId != null) && (orgEntityId.trim().length() != 0)) {
        orgDB.setOrgEntityId( orgEntityId );
        com.ibm.commerce.beans.DataBeanManager.activate(orgDB, request);
    }
	
	
	if (null == showPhone) { showPhone = new String("false"); }
	if (null == showList) { showList = new String("false"); }
    /*
      Get the Attribute dropdown List
    */
    
   
    ResourceBundleDataBean rtDB = new ResourceBundleDataBean(); 
    // For example, locale en_US gives the property file name "UserRegistration_en_US".
    rtDB.setPropertyFileName("UserRegistration" + "_" + locale);
    DataBeanManager.activate( rtDB, request );
       
	String prName = "preferredCommunication";
    		
    String btcName = "bestCallingTime";
	Hashtable prCol = new Hashtable();
	Hashtable btcCol = new Hashtable();
	// The sorted map holds one Hashtable per attribute, each with a "Name" and an "Options" entry.
	// If the map is empty, the next() call below throws, and the inner catch stops the page there.
	Iterator itr = rtDB.getPropertySortedMap().entrySet().iterator();

	// the first element is always header data
	Map.Entry hdrEntry = (Map.Entry)itr.next();
	// The first entry is consumed here so that the loop below sees only attribute entries.
	Hashtable hdrItem = (Hashtable)hdrEntry.getValue();

	// Keeps the entry whose Name is preferredCommunication and the one whose Name is
	// bestCallingTime. If a name appears twice, the later entry wins. An entry without a Name
	// makes equals throw, which ends at the inner catch.
	while (itr.hasNext()) {
	  Map.Entry item = (Map.Entry)itr.next();
	  Hashtable items = (Hashtable)item.getValue();
	  String attName = (String)items.get( "Name" );
	  if(attName.equals(prName))
		{
		  prCol = (Hashtable)item.getValue();
		}
	  if(attName.equals(btcName))
		{
		  btcCol = (Hashtable)item.getValue();
		}
	}
	// Each Options row is a value/label pair, read as [i][0] and [i][1] when the OPTION tags are
	// written. If no entry matched, prCol is still the empty table, get returns null, and the loop
	// over prOptions throws into the inner catch, so the form is cut short.
	String[][] prOptions = (String[][])prCol.get( "Options" );
	String[][] btcOptions = (String[][])btcCol.get( "Options" );
	
    if (nlsFormats == null) {
        nlsFormats = (Hashtable) XMLUtil.get( nlsFormatsAC, "nlsFormats.default");
    }

    Hashtable strValuesFormatsAC = null; 
    Hashtable fmtValuesFormatsAC = null; 

out.write("   \r\n");
out.write("<HTML>\r\n\r\n");

// Input field names
String fName0 = "email1";
String fName0b = "email2";
String fName1 = "phone1";
String fName2 = "phone2";
String fName3 = "fax1";
String fName4 = "fax2";
String fName5 = "phone1Listed";
String fName6 = "phone2Listed";
String fName7 = "publishPhone2";
String fName8 = "bestCallingTime";
String ppt = "preferredCommunication";
String fName1Type = "phone1Type";
String fName2Type = "phone2Type";


out.write("<head><title>");
out.print( nlsStrings.get("Contact") );
out.write("</title>\r\n<LINK rel=\"stylesheet\" href=\"");
out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
out.write("\">\r\n<SCRIPT SRC=\"");
out.print( webPrefix );
out.write("javascript/tools/csr/user.js\"></SCRIPT>\r\n<SCRIPT SRC=\"");
out.print( webPrefix );
// isStateChanged reports the parent's "changesMade" value. displayValidationError reads the value
// of the selected preferred-communication option and chooses which field must not be empty.
out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nfunction isTrue(v)\r\n{\r\n\treturn (v==\"1\")?true:false;\r\n}\r\n\r\n\r\nfunction isStateChanged()\r\n{\r\n\treturn parent.get(\"changesMade\");\r\n}\r\n\r\nfunction displayValidationError()\r\n{\r\n\t// check for errors from validation\r\n\tvar mE1 = \"");
out.print( "missingEmail1" );
out.write("\";\r\n\tvar mE2 = \"");
out.print( "missingEmail2" );
out.write("\";\r\n\tvar mP1 = \"");
out.print( "missingPhone1" );
out.write("\";\r\n\tvar mP2 = \"");
out.print( "missingPhone2" );
out.write("\";\r\n\tvar iFM = \"");
out.print( "inputFieldMax" );
// Option value E1 requires email1, E2 requires email2, P1 requires phone1 and P2 requires phone2.
// For example, choosing an option whose value is "P1" while phone1 is blank shows the
// missingPhone1 message, focuses phone1 and returns false.
out.write("\";\r\n\t\r\n\tvar index = document.contact.preferredCommunication.selectedIndex;\r\n   \tvar code  = document.contact.preferredCommunication.options[index].value;\r\n\t\t\r\n\t//var code = parent.getErrorParams();\r\n\tif (code != null || code !=\"\")\r\n\t{\r\n\t\tif (code == \"E1\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.");
out.print( fName0 );
out.write(".value)) {\r\n\t\t\talertDialog(\"");
// Messages are escaped with UIUtil.toJavaScript because they are placed inside a double-quoted
// script string.
out.print( UIUtil.toJavaScript((String)nlsStrings.get("missingEmail1")) );
out.write("\");\r\n\t\t\tdocument.contact.");
out.print( fName0 );
out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t}\r\n\t\telse if (code == \"E2\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.");
out.print( fName0b );
out.write(".value)) {\r\n\t\t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("missingEmail2")) );
out.write("\");\r\n\t\t\tdocument.contact.");
out.print( fName0b );
out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t}\r\n\t\telse if (code == \"P1\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.");
out.print( fName1 );
out.write(".value)) {\r\n\t\t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("missingPhone1")) );
out.write("\");\r\n\t\t\tdocument.contact.");
out.print( fName1 );
out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t}\r\n\t\telse if (code == \"P2\")\r\n\t\t{\r\n\t\t    if (isEmpty(document.contact.");
out.print( fName2 );
out.write(".value)) {\r\n\t\t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("missingPhone2")) );
out.write("\");\r\n\t\t\tdocument.contact.");
out.print( fName2 );
out.write(".focus();\t\t\t\r\n\t\t\treturn false;\r\n\t\t    }\r\n\t\t} \r\n\t}\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n   if (\"");
out.print( orgEntityId == null ? null : UIUtil.toJavaScript(orgEntityId) );
out.write("\" != null || \"");
out.print( orgEntityId == null ? null : UIUtil.toJavaScript(orgEntityId) );
out.write("\" != '') {\r\n      \r\n      document.contact.");
out.print(fName0 );
out.write(".value  = \"");
// Bean attributes pass through toJsString, so an absent attribute gives an empty field rather than
// the text "null", and quotes in stored values cannot end the script literal.
out.print( toJsString(orgDB.getAttribute("email1")) );
out.write("\";\r\n      document.contact.");
out.print( fName0b );
out.write(".value    = \"");
out.print( toJsString(orgDB.getAttribute("email2")) );
out.write("\";\r\n      document.contact.");
out.print( fName1 );
out.write(".value    = \"");
out.print( toJsString(orgDB.getAttribute("phone1")) );
out.write("\";\r\n      document.contact.");
out.print( fName2 );
out.write(".value   = \"");
out.print( toJsString(orgDB.getAttribute("phone2")) );
out.write("\";\r\n      document.contact.");
out.print( fName3 );
out.write(".value  = \"");
out.print( toJsString(orgDB.getAttribute("fax1")) );
out.write("\";\r\n      document.contact.");
out.print( fName4 );
out.write(".value  = \"");
out.print( toJsString(orgDB.getAttribute("fax2")) );
// Selects the first option whose value equals the stored preferredCommunication and stops there.
// If nothing matches, the empty-valued notProvided option written as selected stays selected.
out.write("\";\r\n      \r\n      \r\n      for ( var i=0; i < document.contact.");
out.print( ppt );
out.write(".length ; i++ )\r\n      {\r\n\t      if ( document.contact.");
out.print( ppt );
out.write(".options[i].value == \"");
out.print( toJsString(orgDB.getAttribute(ppt)) );
out.write("\")\r\n         {\r\n   \t      document.contact.");
out.print( ppt );
out.write("[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n\t\t");

		// The phone-type selects are written to the form only under the same showPhone test, so
		// this script is emitted only when those fields exist.
		if (showPhone.equals("true"))
		{

out.write("\r\n         for ( var i=0; i < document.contact.");
out.print( fName1Type );
out.write(".length; i++ )\r\n         {\r\n           if ( document.contact.");
out.print( fName1Type );
out.write(".options[i].value == \"");
out.print( toJsString(orgDB.getAttribute("publishPhone1")));
out.write("\")\r\n           {\r\n              document.contact.");
out.print( fName1Type );
out.write(".options[i].selected = true;\r\n              break;\r\n           }\r\n         }\r\n         for ( var i=0; i < document.contact.");
out.print( fName2Type );
out.write(".length; i++ )\r\n         {\r\n            if ( document.contact.");
out.print( fName2Type );
out.write(".options[i].value == \"");
out.print( toJsString(orgDB.getAttribute("publishPhone2")) );
out.write("\")\r\n            {\r\n               document.contact.");
out.print( fName2Type );
out.write(".options[i].selected = true;\r\n               break;\r\n            }\r\n         }\r\n      ");

		}
		
		// Restores the listed checkboxes from the parent's phone1Listed and phone2Listed values,
		// where "1" means checked.
		if (showList.equals("true"))
		{			
		
out.write("\r\n         if (parent.get(\"");
out.print( fName5 );
out.write("\") == \"1\")\r\n            document.contact.");
out.print( fName5 );
out.write(".checked = true;\r\n         else\r\n            document.contact.");
out.print( fName5 );
out.write(".checked = false;\r\n         if (parent.get(\"");
out.print( fName6 );
out.write("\") == \"1\")\r\n            document.contact.");
out.print( fName6 );
out.write(".checked = true;\r\n         else\r\n            document.contact.");
out.print( fName6 );
out.write(".checked = false;\r\n      ");

		}
		
		
// Selects the best-time option matching the bean's bestCallingTime attribute. The form field is
// called bestTimeToCall, while the attribute uses fName8.
out.write("\r\n\r\n      \r\n      for (var i=0; i< document.contact.");
out.print( "bestTimeToCall" );
out.write(".length; i++)\r\n      {\r\n         if (document.contact.");
out.print( "bestTimeToCall" );
out.write(".options[i].value == \"");
out.print( toJsString(orgDB.getAttribute(fName8)) );
out.write("\")\r\n         {\r\n            document.contact.");
out.print( "bestTimeToCall" );
// This runs after the bean values are applied, so any value already stored in the parent replaces
// the database value. Edits made before switching away from the panel therefore survive a reload.
// Swapping the order would discard those edits.
out.write(".options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n   }\r\n\r\n   \r\n   if (parent.get(\"");
out.print( fName0 );
out.write("\") != null) \r\n      document.contact.");
out.print( fName0 );
out.write(".value = parent.get(\"");
out.print( fName0 );
out.write("\");\r\n   if (parent.get(\"");
out.print( fName0b );
out.write("\") != null) \r\n      document.contact.");
out.print( fName0b );
out.write(".value = parent.get(\"");
out.print( fName0b );
out.write("\");\r\n   if (parent.get(\"");
out.print( fName1 );
out.write("\") != null) \r\n      document.contact.");
out.print( fName1 );
out.write(".value = parent.get(\"");
out.print( fName1 );
out.write("\");\r\n   if (parent.get(\"");
out.print( fName2 );
out.write("\") != null) \r\n      document.contact.");
out.print( fName2 );
out.write(".value = parent.get(\"");
out.print( fName2 );
out.write("\");\r\n   if (parent.get(\"");
out.print( fName3 );
out.write("\") != null) \r\n      document.contact.");
out.print( fName3 );
out.write(".value = parent.get(\"");
out.print( fName3 );
out.write("\");\r\n   if (parent.get(\"");
out.print( fName4 );
out.write("\") != null) \r\n      document.contact.");
out.print( fName4 );
out.write(".value = parent.get(\"");
out.print( fName4 );
out.write("\");\r\n      \r\n   \r\n   if (parent.get(\"");
out.print( ppt );
// The stored preferred method is matched against option values the same way as the bean value
// above; a value that matches no option leaves the earlier selection in place.
out.write("\") != null) {\r\n      var dbPreferedMethod = parent.get(\"");
out.print( ppt );
out.write("\");\r\n      for ( var i=0; i < document.contact.");
out.print( ppt );
out.write(".length; i++ )\r\n      {\r\n         if ( document.contact.");
out.print( ppt );
out.write(".options[i].value == dbPreferedMethod )\r\n         {\r\n      \t   document.contact.");
out.print( ppt );
out.write("[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n   }\r\n   \r\n      ");

		if (showPhone.equals("true"))
		{

// Both type variables are empty strings, so these loops select the option whose value is empty.
out.write("\r\n      var dbPhone1Type = \"\";\r\n      var dbPhone2Type = \"\";\r\n\r\n      for ( var i=0; i < document.contact.");
out.print( fName1Type );
out.write(".length; i++ )\r\n      {\r\n         if ( document.contact.");
out.print( fName1Type );
out.write(".options[i].value == dbPhone1Type )\r\n         {\r\n         \tdocument.contact.");
out.print( fName1Type );
out.write(".options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      for ( var i=0; i < document.contact.");
out.print( fName2Type );
out.write(".length; i++ )\r\n      {\r\n         if ( document.contact.");
out.print( fName2Type );
out.write(".options[i].value == dbPhone2Type )\r\n         {\r\n            document.contact.");
out.print( fName2Type );
out.write(".options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      ");

		}
		
		if (showList.equals("true"))
		{				
		
// Both listed variables are empty, so neither equals "1" and both checkboxes end up unchecked
// whenever this block is written.
out.write("\r\n      var dbPhone1Listed = \"\";\r\n      var dbPhone2Listed = \"\";\r\n\r\n      if (dbPhone1Listed == \"1\")\r\n         document.contact.");
out.print( fName5);
out.write(".checked = true;\r\n      else\r\n         document.contact.");
out.print( fName5 );
out.write(".checked = false;\r\n\r\n      if (dbPhone2Listed == \"1\")\r\n         document.contact.");
out.print( fName6 );
out.write(".checked = true;\r\n      else\r\n         document.contact.");
out.print( fName6 );
out.write(".checked = false;\r\n      ");

		}
		
		
// Reads the parent key fName8 ("bestCallingTime"), the same key that savePanelData writes, and
// selects the matching bestTimeToCall option.
out.write("\r\n\r\n      \r\n\r\n      if (parent.get(\"");
out.print( fName8 );
out.write("\") != null) {\r\n      var dbBestTimeToCall = parent.get(\"");
out.print( fName8 );
out.write("\");\r\n      for (var i=0; i< document.contact.");
out.print( "bestTimeToCall" );
out.write(".length; i++)\r\n      {\r\n         if (document.contact.");
out.print( "bestTimeToCall" );
out.write(".options[i].value == dbBestTimeToCall)\r\n         {\r\n      \t   document.contact.");
out.print( "bestTimeToCall" );
// setContentFrameLoaded(true) is the last step, after every field has been filled. savePanelData,
// which follows, stores each validation message in the parent only when that key is still absent,
// so a message already there is kept.
out.write(".options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      }\r\n   \r\n   \r\n\r\n\tparent.setContentFrameLoaded(true);  \r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n     if (parent.get(\"");
out.print( "missingEmail1" );
out.write("\") == null) \r\n\t   parent.put(\"");
out.print( "missingEmail1" );
out.write("\", \"");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("missingEmail1")) );
out.write("\");\r\n\tif (parent.get(\"");
out.print( "missingEmail2" );
out.write("\") == null)\r\n\t   parent.put(\"");
out.print( "missingEmail2" );
out.write("\", \"");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("missingEmail2")) );
out.write("\");\r\n\tif (parent.get(\"");
out.print( "missingPhone1" );
out.write("\") == null)\r\n\t   parent.put(\"");
out.print( "missingPhone1" );
out.write("\", \"");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("missingPhone1")) );
out.write("\");\r\n\tif (parent.get(\"");
out.print( "missingPhone2" );
out.write("\") == null)\r\n\t   parent.put(\"");
out.print( "missingPhone2" );
out.write("\", \"");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("missingPhone2")) );
// Reads the value of the selected option by its index. The form always contains the notProvided
// option, so a selection exists even when the user chose nothing, and then the stored value is "".
out.write("\");\r\n   \r\n \r\n   var selected;\r\n   selected = document.contact.");
out.print( ppt );
out.write(".selectedIndex;\r\n   parent.put(\"");
out.print( ppt );
out.write("\", document.contact.");
out.print( ppt );
out.write(".options[selected].value);\r\n\r\n   parent.put(\"");
out.print( fName0 );
out.write("\", document.contact.");
out.print( fName0 );
out.write(".value);\r\n   parent.put(\"");
out.print( fName0b );
out.write("\", document.contact.");
out.print( fName0b );
out.write(".value);\r\n   parent.put(\"");
out.print( fName1 );
out.write("\", document.contact.");
out.print( fName1 );
out.write(".value);\r\n   parent.put(\"");
out.print( fName2 );
out.write("\", document.contact.");
out.print( fName2 );
out.write(".value);\r\n   parent.put(\"");
out.print( fName3 );
out.write("\", document.contact.");
out.print( fName3 );
out.write(".value);\r\n   parent.put(\"");
out.print( fName4 );
out.write("\", document.contact.");
out.print( fName4 );
out.write(".value);\r\n\r\n   ");

		// Both puts here use fName0 as the key, the same key that the email1 value was stored
		// under just above.
		if (showPhone.equals("true"))
		{

out.write("\r\n      selected = document.contact.");
out.print( fName1Type );
out.write(".selectedIndex;\r\n      parent.put(\"");
out.print( fName0 );
out.write("\", document.contact.");
out.print( fName1Type );
out.write(".options[selected].value);\r\n      selected = document.contact.");
out.print( fName2Type );
out.write(".selectedIndex;\r\n      parent.put(\"");
out.print( fName0 );
out.write("\", document.contact.");
out.print( fName2Type );
out.write(".options[selected].value);\r\n   ");

		}	

		// Phone 1's checkbox is stored under "publishPhone1" and phone 2's under fName7
		// ("publishPhone2"), as "1" when checked and "0" otherwise.
		if (showList.equals("true"))
		{		
		
out.write("\r\n   \tif (document.contact.");
out.print( fName5 );
out.write(".checked == true)\r\n\t      parent.put(\"");
out.print( "publishPhone1" );
out.write("\", \"1\");\r\n\t   else\r\n\t      parent.put(\"");
out.print( "publishPhone1" );
out.write("\", \"0\");\r\n\t   \t\r\n   \tif (document.contact.");
out.print( fName6 );
out.write(".checked == true)\r\n\t      parent.put(\"");
out.print( fName7 );
out.write("\", \"1\");\r\n\t   else\r\n\t      parent.put(\"");
out.print( fName7 );
out.write("\", \"0\");\r\n\t   \t\t   \t\r\n   ");

		}
		
		
// The value is stored under fName8, which pairs with the parent.get at the end of initializeState,
// even though the form field is named bestTimeToCall.
out.write("\r\n\r\n   selected = document.contact.");
out.print( "bestTimeToCall" );
out.write(".selectedIndex;\r\n   parent.put(\"");
out.print( fName8 );
out.write("\", document.contact.");
out.print( "bestTimeToCall" );
// validateNoteBookPanel and validatePanelData both end in displayValidationError. initializeState
// runs from onLoad because it refers to document.contact fields that exist only after the FORM
// below has been parsed.
out.write(".options[selected].value);\r\n\r\n\t\r\n\r\n}\r\n\r\nfunction validatePanelData() \r\n{\r\n\treturn displayValidationError();\r\n}\r\n\r\nfunction validateNoteBookPanel() \r\n{\r\n\treturn validatePanelData();\r\n}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n<BODY class=\"content\" onLoad=\"initializeState();\">\r\n<FORM name=\"contact\">\r\n<h1>");
out.print( nlsStrings.get("Contact") );
out.write("</h1>\r\n<TABLE border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <TR><TH></TH></TR>\r\n  <TBODY>\r\n    \r\n          <TR>\r\n");
out.write("            <TD valign=\"bottom\">\r\n            <LABEL for=\"preferredCommunication1\">");
out.print( nlsStrings.get("preferredCommunication") );
out.write("</LABEL><BR>\r\n            <SELECT name=\"");
out.print( ppt );
// The empty-valued option comes first and is marked selected, so an entity without a stored
// preference shows notProvided.
out.write("\" id=\"preferredCommunication1\">\r\n            <OPTION value=\"\" selected>");
out.print( nlsStrings.get("notProvided") );
out.write("</OPTION>\r\n\t\t\t\t");

                	// Writes one OPTION for each Options row: the row's first column is the
                	// submitted value, and the second is the visible label.
                	for(int i=0 ; i < prOptions.length; i++){ 
out.write("\r\n\t\t\t\t<OPTION  VALUE=\"");
out.print( prOptions[i][0]);
out.write("\">\r\n\t\t\t\t");
out.print( prOptions[i][1]);
out.write("</OPTION>\r\n\t\t\t\t");

                 	}
			
out.write("\r\n            </SELECT></TD>\r\n            <TD></TD>\r\n          </TR>\r\n          <TR>\r\n");
out.write("            <TD valign=\"bottom\">\r\n            <LABEL for=\"email1_1\">");
out.print( nlsStrings.get("email1") );
out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"");
out.print( fName0 );
// Email inputs allow up to 254 characters; the phone and fax inputs below allow 32.
out.write("\" id=\"email1_1\" maxlength=\"254\"></TD>\r\n\t                \r\n          </TR>\r\n          <TR>\r\n");
out.write("             <TD valign=\"bottom\" >\r\n             <LABEL for=\"email2_1\">");
out.print( nlsStrings.get("email2") );
out.write("</LABEL><BR>\r\n             <INPUT size=\"30\" type=\"text\" name=\"");
out.print( fName0b );
out.write("\" id=\"email2_1\" maxlength=\"254\"></TD>\r\n          </TR>\r\n          \r\n");
out.write("\r\n    <TR>\r\n      \r\n");
out.write("            <TD valign=\"bottom\">\r\n            <LABEL for=\"phone1_1\">");
out.print( nlsStrings.get("phone1") );
out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"");
out.print( fName1 );
out.write("\" id=\"phone1_1\" maxlength=\"32\"></TD>\r\n");

			// When shown, the type select holds only one empty option, which matches the empty
			// dbPhone1Type that the script selects.
			if (showPhone.equals("true"))
			{
		
out.write("            <TD valign=\"bottom\">\r\n              <LABEL for=\"phone1Type1\">");
out.print( nlsStrings.get("type") );
out.write("</LABEL><BR>\r\n              <SELECT name=\"");
out.print( fName1Type );
out.write("\" id=\"phone1Type1\">\r\n              <OPTION value=\"\" selected></OPTION>\r\n\t\t\t\t\t\r\n              </SELECT></TD>\r\n");

			}
			
			// The checkbox value "1" matches the "1" that savePanelData stores for a checked box.
			if (showList.equals("true"))
			{			
			
out.write("           <TD valign=\"bottom\">\r\n              <INPUT type=\"checkbox\" name=\"");
out.print( fName5 );
out.write("\" id=\"phone1Listed1\" value=\"1\"><LABEL for=\"phone1Listed1\">");
out.print( nlsStrings.get("listed") );
out.write("<LABEL></TD>\r\n");

			}
			
			
out.write("        </TR>\r\n          <TR>\r\n");
out.write("            <TD valign=\"bottom\">\r\n            <LABEL for=\"phone2_1\">");
out.print( nlsStrings.get("phone2") );
out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"");
out.print( fName2 );
out.write("\" id=\"phone2_1\" maxlength=\"32\"></TD>\r\n");

			if (showPhone.equals("true"))
			{
		
out.write("            <TD valign=\"bottom\">\r\n              <LABEL for=\"phone2Type1\">");
out.print( nlsStrings.get("type") );
out.write("</LABEL><BR>\r\n              <SELECT name=\"");
out.print( fName2Type );
out.write("\" id=\"phone2Type1\">\r\n              <OPTION value=\"\" selected></OPTION>\r\n\t\t\t\t\t\r\n              </SELECT></TD>\r\n");

			}
			if (showList.equals("true"))
			{			
			
out.write("            <TD valign=\"bottom\">\r\n              <INPUT type=\"checkbox\" name=\"");
out.print( fName6 );
out.write("\" id=\"phone2Listed1\"value=\"1\"><LABEL for=\"phone2Listed1\">");
out.print( nlsStrings.get("listed") );
out.write("</LABEL></TD>\r\n");

			}
			
			
out.write("        </TR>\r\n        \r\n      ");
out.write("\r\n          <TR>\r\n");
out.write("            <TD valign=\"bottom\">\r\n            <LABEL for=\"fax1_1\">");
out.print( nlsStrings.get("fax1") );
out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"");
out.print( fName3 );
out.write("\" id=\"fax1_1\" maxlength=\"32\"></TD>\r\n                       \r\n          </TR>\r\n          <TR>\r\n");
out.write("            <TD valign=\"bottom\">\r\n            <LABEL for=\"fax2_1\">");
out.print( nlsStrings.get("fax2") );
out.write("</LABEL><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"");
out.print( fName4 );
out.write("\" id=\"fax2_1\" maxlength=\"32\"></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD colspan=2 valign=\"bottom\">\r\n            <LABEL for=\"bestTimeToCall1\">");
out.print( nlsStrings.get("bestTimeToCall") );
out.write("</LABEL><BR>\r\n            <SELECT name=\"");
out.print( "bestTimeToCall" );
out.write("\" id=\"bestTimeToCall1\">\r\n            <OPTION value=\"\" selected>");
out.print( nlsStrings.get("notProvided") );
out.write("</OPTION>\r\n\t\t\t\t");

                	// Same option-writing pattern as the preferred-communication list, using the
                	// bestCallingTime entry's Options rows. A missing entry makes btcOptions null,
                	// and the loop then throws into the inner catch.
                	for(int i=0 ; i < btcOptions.length; i++){ 
out.write("\r\n\t\t\t\t<OPTION  VALUE=\"");
out.print( btcOptions[i][0]);
out.write("\">\r\n\t\t\t\t");
out.print( btcOptions[i][1]);
out.write("</OPTION>\r\n\t\t\t\t");

                 	}
			
out.write("\r\n            </SELECT></TD>\r\n          </TR>\r\n          \r\n   ");
out.write("\r\n  </TBODY>\r\n</TABLE>\r\n</FORM>\r\n");

}
catch (Exception e) {
    // The stack trace goes to the server's standard error stream. Output already written stays in
    // the page, and execution continues to the closing tags.
    e.printStackTrace();
}

out.write("\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n\r\n\r\n");
        } catch (Throwable t) {
            // Clears the buffered, uncommitted output so that the error handling does not follow a
            // half-written page. Content that auto-flush has already sent cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases each tag handler left on the stack, even when the page failed.
            while (!_jspx_push.empty()) {
                javax.servlet.jsp.tagext.Tag t =
                        (javax.servlet.jsp.tagext.Tag)_jspx_push.pop();
                t.release();
            }
            // Returns the page context to the factory. The null check covers a failure before
            // getDefaultFactory returned.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
