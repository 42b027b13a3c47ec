/*
 * Renders the contact panel for an organization entity as an HTML page with an embedded script.
 * The service method reads the command context and localized strings. When an organization id is
 * given, it also loads that organization's data bean. It then finds the best-calling-time choices
 * in a property bundle. The form's initializeState script fills the fields from the bean's
 * attributes first, then from values the parent frame holds; savePanelData copies the fields back
 * into the parent frame. Any exception in the page body is printed as a stack trace, and the
 * closing HTML tags are still written.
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

/**
 * A servlet page with no fields of its own beyond the one-time init flag; each request runs
 * _jspService from start to end and keeps its state in local variables.
 */
public class _BuyOrgEntityContact extends HttpJspBase {
	static {
	}
	public 	_BuyOrgEntityContact( ) {
	}

	/**
	 * Static, so it is shared by every instance; it is set after _jspx_init first runs so that
	 * init runs once.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Runs once, through the flag check at the top of _jspService; it has no body, so the check
	 * only guards against future setup code.
	 */
	public final void _jspx_init() throws JspException {
	}

  static final String fHeader="";

	/**
	 * Returns an empty text for a value that the member left empty. Every other value
	 * becomes a string and is escaped for a double-quoted JavaScript literal.
	 */
	private static Object toJavaScriptValue(Object value) {
		// Any non-null value goes through toString first, so a numeric attribute is written as its
		// decimal text.
		return value == null ? "" : UIUtil.toJavaScript(value.toString());
	}

/**
 * Writes the whole page in order: head and script, then the form. Both scripts are written before
 * the form they refer to, so they rely on running after the page has loaded, through onLoad and
 * the parent frame.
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

		Stack handlerstack = new Stack();
		try { 

			// The check is repeated inside the synchronized block so that two requests arriving
			// together cannot both run _jspx_init; the outer check skips the lock once the flag is
			// set.
			if (_jspx_inited == false) {
				synchronized (this) {
					if (_jspx_inited == false) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
						response.setContentType("text/html;charset=ISO-8859-1");
			// Per the JspFactory contract, the arguments give no error page URL, no session for
			// the page, an 8192-character output buffer and auto-flush on.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"",false,8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n");
			out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
response.setHeader("Pragma","No-cache");
			out.write("\r\n");
response.setDateHeader("Expires", 0);
			out.write("\r\n");
response.setHeader("Cache-Control","no-cache");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
try {

	//accept the commandContext
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// If no CommandContext attribute is present, getLocale throws a NullPointerException; the
	// catch near the end of the body prints it, and only the closing body and html tags follow.
	Hashtable nlsStrings = (Hashtable)
		ResourceDirectory.lookup("buyerconsole.BuyOrgEntityNLS", commandContext.getLocale());
	String webPrefix = UIUtil.getWebPrefix(request);
	// Get the attributes
	String shrfnbr = request.getParameter("shrfnbr");

	
   String langId = commandContext.getLocale().toString();

   // Formats are looked up under the locale's string form, for example nlsFormats.en_US; when that
   // key is missing, the default entry is used.
   Hashtable nlsFormats = (Hashtable)ResourceDirectory.lookup("buyerconsole.nlsFormats");
   Hashtable localeFormat = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats."+langId);
   if (localeFormat == null)
   {
      localeFormat = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats.default");
   }

	// Get account id 
	String orgEntityId = null;

// Both flags start as "false", so every block below guarded by them writes no script or markup
// unless these assignments change.
String showPhoneType = "false";
String showPhoneListed = "false";
	if (null == showPhoneType)
	{
		showPhoneType = new String("false");
	}

	if (null == showPhoneListed)
	{
		showPhoneListed = new String("false");
	}

// if this is for create, orgEntity is null
	OrgEntityDataBean orgEntityDataBean = null;
	// A null or blank id leaves the bean unactivated, which is the create case; its attribute
	// reads then go through toJavaScriptValue, which turns null into an empty text.
	orgEntityId = request.getParameter("orgEntityId"); 		
	orgEntityDataBean = new OrgEntityDataBean();
	
	if ((orgEntityId != null) && (orgEntityId.trim().length() != 0)) { 
		orgEntityDataBean.setOrgEntityId(orgEntityId);	

                
		//activate bean
		DataBeanManager.activate(orgEntityDataBean, request);
         		   	
	}

	if (null == showPhoneType)
	{
		showPhoneType = new String("false");
	}
	
	if (null == showPhoneListed)
	{
		showPhoneListed = new String("false");
	}
	

		// Activation loads the UserRegistration property file; its sorted map supplies the
		// definitions searched below.
		ResourceBundleDataBean rscBundleDB = new ResourceBundleDataBean();
		rscBundleDB.setPropertyFileName("UserRegistration");
		DataBeanManager.activate(rscBundleDB, request);

      String nameValue = "bestCallingTime";
      Hashtable plistEntry = new Hashtable();
        {
            // The search keeps the last entry whose Name equals bestCallingTime; if none matches,
            // plistEntry stays an empty table. An empty map makes the first next() throw, and an
            // entry without a Name throws at equals; both are caught by the body's catch.
            Iterator iterator = rscBundleDB.getPropertySortedMap().entrySet().iterator();
            // the first entry is taken aside and left out of the name search
            Hashtable t1 = (Hashtable)((Map.Entry)iterator.next()).getValue();

            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                Hashtable t = (Hashtable)entry.getValue();
                String name = (String)t.get("Name");
                if(name.equals(nameValue))
                {
                    plistEntry = (Hashtable)entry.getValue();
                }
            }

        }

        // Each row is a value at index 0 and a visible label at index 1. When no entry matched,
        // get returns null, and the option loop at the end is skipped.
        String plistOptions[][] = (String[][])plistEntry.get("Options");


	if (null == localeFormat)
	{
   	localeFormat = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats.default");
	}
 

			out.write("   \r\n<HTML>\r\n\r\n<head><title>");
			out.print(nlsStrings.get("Contact"));
			out.write("</title>\r\n<LINK rel=\"stylesheet\" href=\"");
			out.print(UIUtil.getCSSFile(commandContext.getLocale()));
			out.write("\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/csr/user.js\"></SCRIPT>\r\n<SCRIPT SRC=\"");
			out.print(webPrefix);
			// isStateChanged reads the parent frame's changesMade flag. initializeState first
			// fills the fields from the bean's attributes, then overrides them with values the
			// parent frame holds.
			out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nfunction isTrue(v)\r\n{\r\n\treturn (v==\"1\")?true:false;\r\n}\r\n\r\n\r\nfunction isStateChanged()\r\n{\r\n\treturn parent.get(\"changesMade\");\r\n}\r\n\r\nfunction displayValidationError()\r\n{\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n   if (\"");
			out.print(orgEntityId == null ? null : UIUtil.toJavaScript(orgEntityId));
			out.write("\" != null || \"");
			out.print(orgEntityId == null ? null : UIUtil.toJavaScript(orgEntityId));
			out.write("\" != '') {\r\n      \r\n      document.contact.email1.value  = \"");
			// Attributes are escaped with toJavaScriptValue because they land inside double-quoted
			// JavaScript strings. A missing attribute leaves the field empty.
			out.print(toJavaScriptValue(orgEntityDataBean.getAttribute("email1")));
			out.write("\";\r\n      document.contact.email2.value    = \"");
			out.print(toJavaScriptValue(orgEntityDataBean.getAttribute("email2")));
			out.write("\";\r\n      document.contact.phone1.value    = \"");
			out.print(toJavaScriptValue(orgEntityDataBean.getAttribute("phone1")));
			out.write("\";\r\n      document.contact.phone2.value   = \"");
			out.print(toJavaScriptValue(orgEntityDataBean.getAttribute("phone2")));
			out.write("\";\r\n      document.contact.fax1.value  = \"");
			out.print(toJavaScriptValue(orgEntityDataBean.getAttribute("fax1")));
			out.write("\";\r\n      document.contact.fax2.value  = \"");
			out.print(toJavaScriptValue(orgEntityDataBean.getAttribute("fax2")));
			out.write("\";\r\n      \r\n\t\t");
 // The phone-type loops select the first option whose value equals the stored publish value and
 // stop there; if none matches, the selection is left as it was.
 if (showPhoneType.equals("true"))
			{
			out.write("\r\n         for ( var i=0; i < document.contact.phone1Type.length; i++ )\r\n         {\r\n           if ( document.contact.phone1Type.options[i].value == \"");
			out.print(toJavaScriptValue(orgEntityDataBean.getAttribute("publishPhone1")));
			out.write("\")\r\n           {\r\n              document.contact.phone1Type.options[i].selected = true;\r\n              break;\r\n           }\r\n         }\r\n         for ( var i=0; i < document.contact.phone2Type.length; i++ )\r\n         {\r\n            if ( document.contact.phone2Type.options[i].value == \"");
			out.print(toJavaScriptValue(orgEntityDataBean.getAttribute("publishPhone2")));
			out.write("\")\r\n            {\r\n               document.contact.phone2Type.options[i].selected = true;\r\n               break;\r\n            }\r\n         }\r\n      ");
 
    		}
 if (showPhoneListed.equals("true"))
      {
			// A checkbox is checked only when the parent frame holds exactly "1" for that phone;
			// any other value, or none, clears it.
			out.write("\r\n         if (parent.get(\"phone1Listed\") == \"1\")\r\n            document.contact.phone1Listed.checked = true;\r\n         else\r\n            document.contact.phone1Listed.checked = false;\r\n         if (parent.get(\"phone2Listed\") == \"1\")\r\n            document.contact.phone2Listed.checked = true;\r\n         else\r\n            document.contact.phone2Listed.checked = false;\r\n      ");
 }
			// An empty stored time matches the empty-valued notProvided option, so a member with
			// no calling time shows that option selected.
			out.write("\r\n\r\n      \r\n      for (var i=0; i< document.contact.bestTimeToCall.length; i++)\r\n      {\r\n         if (document.contact.bestTimeToCall.options[i].value == \"");
			out.print(toJavaScriptValue(orgEntityDataBean.getAttribute("bestCallingTime")));
			// Each field is overwritten only when the parent frame has a non-null value. Values
			// kept there from earlier in the notebook therefore win over the bean's stored data.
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
			out.write("\");\r\n      \r\n     ");
 if (showPhoneType.equals("true"))
			{
			// Both values are empty texts here, so each loop selects the empty option that the
			// phone-type select holds.
			out.write("\r\n      var dbPhone1Type = \"\";\r\n      var dbPhone2Type = \"\";\r\n\r\n      for ( var i=0; i < document.contact.phone1Type.length; i++ )\r\n      {\r\n         if ( document.contact.phone1Type.options[i].value == dbPhone1Type )\r\n         {\r\n         \tdocument.contact.phone1Type.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      for ( var i=0; i < document.contact.phone2Type.length; i++ )\r\n      {\r\n         if ( document.contact.phone2Type.options[i].value == dbPhone2Type )\r\n         {\r\n            document.contact.phone2Type.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      ");
}
 if (showPhoneListed.equals("true"))
      {
			// With both values empty, neither equals "1", so both checkboxes end up unchecked.
			out.write("\r\n      var dbPhone1Listed = \"\";\r\n      var dbPhone2Listed = \"\";\r\n\r\n      if (dbPhone1Listed == \"1\")\r\n         document.contact.phone1Listed.checked = true;\r\n      else\r\n         document.contact.phone1Listed.checked = false;\r\n\r\n      if (dbPhone2Listed == \"1\")\r\n         document.contact.phone2Listed.checked = true;\r\n      else\r\n         document.contact.phone2Listed.checked = false;\r\n      ");
}
			out.write("\r\n\r\n      \r\n\r\n      if (parent.get(\"");
			out.print("bestCallingTime");
			// The parent's calling time replaces the selection made from the bean; the loop stops
			// at the first option with the same value.
			out.write("\") != null) {\r\n      var dbBestTimeToCall = parent.get(\"");
			out.print("bestCallingTime");
			// setContentFrameLoaded(true) is the last step of initializeState and tells the parent
			// frame the panel is ready. savePanelData then stores each missing-field message in
			// the parent only when the parent does not already have one, so an existing text is
			// kept.
			out.write("\");\r\n      for (var i=0; i< document.contact.bestTimeToCall.length; i++)\r\n      {\r\n         if (document.contact.bestTimeToCall.options[i].value == dbBestTimeToCall)\r\n         {\r\n      \t   document.contact.bestTimeToCall.options[i].selected = true;\r\n            break;\r\n         }\r\n      }\r\n      }\r\n   \r\n   \r\n\r\n\tparent.setContentFrameLoaded(true);  \r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n     if (parent.get(\"missingEmail1\") == null) \r\n\t   parent.put(\"missingEmail1\", \"");
			out.print(UIUtil.toJavaScript((String) nlsStrings.get("missingEmail1")));
			out.write("\");\r\n\tif (parent.get(\"missingEmail2\") == null)\r\n\t   parent.put(\"missingEmail2\", \"");
			out.print(UIUtil.toJavaScript((String) nlsStrings.get("missingEmail2")));
			out.write("\");\r\n\tif (parent.get(\"missingPhone1\") == null)\r\n\t   parent.put(\"missingPhone1\", \"");
			out.print(UIUtil.toJavaScript((String) nlsStrings.get("missingPhone1")));
			out.write("\");\r\n\tif (parent.get(\"missingPhone2\") == null)\r\n\t   parent.put(\"missingPhone2\", \"");
			out.print(UIUtil.toJavaScript((String) nlsStrings.get("missingPhone2")));
			// Every field value is copied into the parent frame under the same key that
			// initializeState reads, so reopening the panel shows what was entered.
			out.write("\");\r\n   \r\n \r\n   var selected;\r\n   parent.put(\"");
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
 if (showPhoneType.equals("true")) 
    	  {
			out.write("\r\n      selected = document.contact.phone1Type.selectedIndex;\r\n      parent.put(\"");
			out.print("email1");
			out.write("\", document.contact.phone1Type.options[selected].value);\r\n      selected = document.contact.phone2Type.selectedIndex;\r\n      parent.put(\"");
			out.print("email1");
			out.write("\", document.contact.phone2Type.options[selected].value);\r\n   ");
}
 // The listed state is saved as "1" when a box is checked and "0" otherwise.
 if (showPhoneListed.equals("true")) 
      {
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
			// The calling-time select always has at least the notProvided option, so when that
			// option is selected by default the saved value is the empty text.
			out.write("\r\n\r\n   selected = document.contact.bestTimeToCall.selectedIndex;\r\n   parent.put(\"");
			out.print("bestCallingTime");
			out.write("\", document.contact.bestTimeToCall.options[selected].value);\r\n\r\n\t\r\n   // return true;\r\n\r\n\r\n}\r\n\r\nfunction validatePanelData() \r\n{\r\n\treturn displayValidationError();\r\n}\r\n\r\nfunction validateNoteBookPanel() \r\n{\r\n\treturn validatePanelData();\r\n}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n<BODY CLASS=\"content\" onLoad=\"initializeState();\">\r\n<FORM name=\"contact\">\r\n<h1>");
			out.print(nlsStrings.get("Contact"));
			// Each label's for attribute matches the id of its input, and the inputs use the names
			// the scripts above read through document.contact. Email inputs accept up to 254
			// characters, and phone and fax inputs up to 32.
			out.write("</h1>\r\n<TABLE border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <TR><TH></TH></TR>\r\n  <TBODY>\r\n          <TR>\r\n            <TD valign=\"bottom\"><label for=\"email11\">");
			out.print(nlsStrings.get("email1"));
			out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"email1\" maxlength=\"254\" id=\"email11\"></TD>\r\n\t                \r\n          </TR>\r\n          <TR>\r\n             <TD valign=\"bottom\" ><label for=\"email21\">");
			out.print(nlsStrings.get("email2"));
			out.write("</label><BR>\r\n             <INPUT size=\"30\" type=\"text\" name=\"email2\" maxlength=\"254\" id=\"email21\"></TD>\r\n          </TR>\r\n          \r\n\r\n    <TR>\r\n      \r\n            <TD valign=\"bottom\"><label for=\"phone11\">");
			out.print(nlsStrings.get("phone1"));
			out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"phone1\" maxlength=\"32\" id=\"phone11\"></TD>\r\n");
 if (showPhoneType.equals("true"))
			{
			out.write("            <TD valign=\"bottom\">\r\n              <label for=\"phone1Type1\">");
			out.print(nlsStrings.get("type"));
			out.write("</label><BR>\r\n              <SELECT name=\"phone1Type\" id=\"phone1Type1\">\r\n              <OPTION value=\"\" selected></OPTION>\r\n\t\t\t\t\t\r\n              </SELECT></TD>\r\n");
}
 if (showPhoneListed.equals("true"))
      {
			out.write("           <TD valign=\"bottom\">\r\n              <INPUT type=\"checkbox\" name=\"phone1Listed\" value=\"1\" id=\"phone1Listed1\"><label for=\"phone1Listed1\">");
			out.print(nlsStrings.get("listed"));
			out.write("</label></TD>\r\n");
}
			out.write("        </TR>\r\n          <TR>\r\n            <TD valign=\"bottom\"><label for=\"phone21\">");
			out.print(nlsStrings.get("phone2"));
			out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"phone2\" maxlength=\"32\" id=\"phone21\"></TD>\r\n");
 if (showPhoneType.equals("true"))
			{
			out.write("            <TD valign=\"bottom\">\r\n              <label for=\"phone2Type1\">");
			out.print(nlsStrings.get("type"));
			out.write("</label><BR>\r\n              <SELECT name=\"phone2Type\" id=\"phone2Type1\">\r\n              <OPTION value=\"\" selected></OPTION>\r\n\t\t\t\t\t\r\n              </SELECT></TD>\r\n");
 }
 if (showPhoneListed.equals("true"))
      {
			out.write("            <TD valign=\"bottom\">\r\n              <INPUT type=\"checkbox\" name=\"phone2Listed\" value=\"1\" id=\"phone2Listed1\"><label for=\"phone2Listed1\">");
			out.print(nlsStrings.get("listed"));
			out.write("</label></TD>\r\n");
}
			out.write("        </TR>\r\n        \r\n      \r\n          <TR>\r\n            <TD valign=\"bottom\"><label for=\"fax11\">");
			out.print(nlsStrings.get("fax1"));
			out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"fax1\" maxlength=\"32\" id=\"fax11\"></TD>\r\n                       \r\n          </TR>\r\n          <TR>\r\n            <TD valign=\"bottom\"><label for=\"fax21\">");
			out.print(nlsStrings.get("fax2"));
			out.write("</label><BR>\r\n            <INPUT size=\"30\" type=\"text\" name=\"fax2\" maxlength=\"32\" id=\"fax21\"></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD colspan=2 valign=\"bottom\"><label for=\"bestTimeToCall1\">");
			out.print(nlsStrings.get("bestTimeToCall"));
			// The first option has an empty value and is selected by default; the bundle's options
			// follow it in their sorted order.
			out.write("</label><BR>\r\n            <SELECT name=\"bestTimeToCall\" id=\"bestTimeToCall1\">\r\n            <OPTION value=\"\" selected>");
			out.print(nlsStrings.get("notProvided"));
			out.write("</OPTION>\r\n\t\t\t\t");
// For example, a row {"1", "Morning"} becomes an option with value 1 and the text Morning.
if ( plistOptions != null ) {
					for (int j=0; j<plistOptions.length; j++)
					{
			out.write("\r\n\t\t\t\t\t\t\t<OPTION  VALUE=\"");
			out.print(plistOptions[j][0]);
			out.write("\">\r\n\t\t\t\t\t\t\t");
			out.print(plistOptions[j][1]);
			out.write("</OPTION>\r\n\t\t\t\t\t");
}}
			out.write("\r\n            </SELECT></TD>\r\n          </TR>\r\n          \r\n   \r\n  </TBODY>\r\n</TABLE>\r\n</FORM>\r\n");
} catch (Exception e) {
e.printStackTrace();
};
			out.write("\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n\r\n\r\n");
		} catch( Throwable t ) {
			// Buffered output is discarded before the page exception handler runs, so a failing
			// page does not send half-written HTML ahead of the handler's output.
			if( out != null && out.getBufferSize() != 0 )
				out.clearBuffer();
			if( pageContext != null ) pageContext.handlePageException( t );
		} finally {
			// Each tag still on the stack is released here, whether or not the page failed.
			Tag t = null;
			// end of JSP Page Implementation impl object execution...
			while (!handlerstack.empty()) {
				t = (Tag) handlerstack.pop();
				t.release();
			}
			// The page context is returned to the factory on every path, as getPageContext at the
			// start requires.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}

}
