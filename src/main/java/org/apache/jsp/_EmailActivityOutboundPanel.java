/*
 * Serves an HTML panel whose form edits outbound email settings: name, description, mail server,
 * address, account, optional password, port, host and a start hour and minute. On the server side
 * it takes the CommandContext from the request, looks up a locale-specific table of display text,
 * and writes the stylesheet links, labels and alert messages into the page. On the client side,
 * loadPanelData runs on body load. It copies fields from the parent frame's shared
 * "emailConfiguration" object into the form, then calls validateDataErrorMessage to alert on any
 * error flags the parent has set; savePanelData copies the form back into that object. All output
 * goes through a buffered page writer. A failure clears that buffer before it is handed to the
 * page context, and the finally block always releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet whose single request method writes the whole panel; the only state it keeps between
 * requests is the static one-time initialisation flag.
 */
public class _EmailActivityOutboundPanel extends HttpJspBase
{

  /**
   * Writes the page in one pass of literal markup interleaved with printed values; any Throwable
   * is caught and routed to the page context, so the method itself only throws what that routing
   * throws.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    JspFactory _jspFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    // Holds tag handlers that must be released; the finally block pops and releases whatever is on
    // it, even when the method returns early.
    Stack _jsp_tagStack = new Stack();

    try {
      // Double-checked initialisation: the unlocked test skips the lock on every request once set,
      // and the second test inside the lock stops two threads that both saw false from both
      // running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited)
          {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }

      _jspFactory = JspFactory.getDefaultFactory();
      response.setContentType ("text/html;charset=ISO-8859-1");
      // Arguments are: no error page URL, no session needed, an 8192-byte output buffer and
      // auto-flush on; markup stays in that buffer until it fills or the request ends.
      pageContext = _jspFactory.getPageContext(this, request, response,
                                               "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      // Keeps the page writer so the catch block can reset out to it before clearing the buffer.
      _jspx_out = out;

        // Static markup is copied into the buffer exactly as written; the separate CRLF writes
        // only add line breaks to the output.
        out.write("<!--===========================================================================\r\n/*\r\n *-------------------------------------------------------------------\r\n * Example Vendor Confidential\r\n * OCO Source Materials\r\n *\r\n * WebSphere Commerce\r\n *\r\n * (c) Copyright Example Vendor Inc. 2002, 2003\r\n *     All rights reserved.\r\n *\r\n * The source code for this program is not published or otherwise\r\n * divested of its trade secrets, irrespective of what has been\r\n * deposited with the US Copyright Office.\r\n *-------------------------------------------------------------------\r\n*/\r\n////////////////////////////////////////////////////////////////////////////////\r\n//\r\n// Change History\r\n//\r\n// YYMMDD    F/D#   WHO       Description\r\n//------------------------------------------------------------------------------\r\n//\r\n////////////////////////////////////////////////////////////////////////////////\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        // Resets the content type to UTF-8 while the output is still small enough to sit in the
        // 8192-byte buffer, before anything is flushed.
        response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n");
        		response.setHeader("Pragma", "No-cache");
        out.write("\r\n");
                response.setDateHeader("Expires", 0);
        out.write("\r\n");
                response.setHeader("Cache-Control", "no-cache");
        out.write("\r\n");
        out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
        out.write("<!-- ========================================================================\r\n/*\r\n *-------------------------------------------------------------------\r\n * Example Vendor Confidential\r\n * OCO Source Materials\r\n *\r\n * WebSphere Commerce\r\n *\r\n * (c) Copyright Example Vendor Inc. 2002, 2003\r\n *     All rights reserved.\r\n *\r\n * The source code for this program is not published or otherwise\r\n * divested of its trade secrets, irrespective of what has been\r\n * deposited with the US Copyright Office.\r\n *-------------------------------------------------------------------\r\n*/\r\n////////////////////////////////////////////////////////////////////////////////\r\n//\r\n// Change History\r\n//\r\n// YYMMDD    F/D#   WHO       Description\r\n//------------------------------------------------------------------------------\r\n//\r\n////////////////////////////////////////////////////////////////////////////////\r\n\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\r\n");
        out.write("\r\n\r\n");
        response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n\r\n");
        // The CommandContext supplies the locale that selects both the text table and the
        // stylesheet; the early return below still passes through the finally block, which
        // releases the page context.
        CommandContext cmdCtx = (CommandContext) request.getAttribute("CommandContext");
                        if(cmdCtx==null){
                        	System.out.println("Email Activity commandContext is null");
                        	// without a command context the rest of the page is not rendered
                        	return;
                        }
                // The table maps message keys to display text for the context's locale; a null
                // table is only logged here.
                Hashtable emailActivityNLS = (Hashtable) ResourceDirectory.lookup("adminconsole.EmailActivityNLS", cmdCtx.getLocale());
                        if(emailActivityNLS==null){
                        	System.out.println("Email Activity resouces bundle is null");
                        }
                Locale jLocale = cmdCtx.getLocale();
                // Builds a no-cache meta tag plus a stylesheet link; if UIUtil.getCSSFile returned
                // a path P the result is "<meta http-equiv='Cache-Control'
                // content='no-cache'><link rel='stylesheet' href='P'>".
                String styleHeader = new StringBuffer()
                        .append("<meta http-equiv='Cache-Control' content='no-cache'><link rel='stylesheet' href='")
                        .append(UIUtil.getCSSFile(jLocale)).append("'>").toString();
        out.write("\r\n");
        out.print( styleHeader );
        out.write("\r\n<style type='text/css'>\r\n.selectWidth {\r\n\twidth: 200px;\r\n}\r\n</style>\r\n<link rel=\"stylesheet\" href=\"");
        out.print( UIUtil.getCSSFile(jLocale) );
        out.write("\" type=\"text/css\" />\r\n\r\n<title>");
        // Text values are printed as-is into HTML; JspWriter.print of a key missing from the table
        // writes the word "null".
        out.print( emailActivityNLS.get("emailActivityOutboundTitle") );
        // showDivisions shows the password block only while the Authentication box is checked.
        // loadPanelData first tells the parent the frame has loaded, then fills the fields only if
        // the parent exposes get and holds an "emailConfiguration" object; Name takes focus either
        // way.
        out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n\r\n\r\nfunction showDivisions () {\r\n\twith (document.emailConfigurationOutboundForm) {\r\n\t\tif (Authentication.checked == true) {\r\n\t\t\tdocument.all.customUrlDiv.style.display = \"block\";\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.all.customUrlDiv.style.display = \"none\";\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction loadPanelData()\r\n { \r\n    with (document.emailConfigurationOutboundForm) {     \r\n   \tif (parent.setContentFrameLoaded) {\r\n \t\tparent.setContentFrameLoaded(true);\r\n \t}\r\n \t\r\n \tif (parent.get) {\r\n \t\tvar o = parent.get(\"emailConfiguration\", null);\r\n \t\tif (o != null) { \t\t  \r\n \t\t   Name.value = o.");
        // Property names are printed as fixed strings, so the browser receives plain statements
        // such as "Name.value = o.outboundName;".
        out.print( "outboundName" );
        out.write(";\r\n\t           Description.value = o.");
        out.print( "outboundDescription" );
        out.write(";\r\n\t           EmailServer.value = o.");
        out.print( "outboundEmlServer" );
        out.write(";\r\n\t\t   Account.value =  o.");
        out.print( "outboundAccount" );
        out.write(";\r\n\t\t   Address.value =  o.");
        out.print( "outboundAddress" );
        out.write(";\r\n\t\t   if(o.");
        out.print( "outboundPort" );
        out.write("){\r\n\t\t      Port.value = o.");
        out.print( "outboundPort" );
        // Any falsy port (undefined, empty string or 0) falls back to 25 in the Port field.
        out.write(";\r\n\t\t   }else{\r\n\t\t      Port.value = 25;\r\n\t\t   }\r\n\t\t   if( o.");
        out.print( "outboundAuthentication" );
        // The password is copied only when authentication is true, and showDivisions runs first so
        // the password block is visible when it is filled.
        out.write(" == true) { \r\n\t\t        Authentication.checked = true;\r\n\t\t        showDivisions ();\r\n\t\t        Password.value =  o.");
        out.print( "outboundPassword" );
        out.write(";\r\n\t\t   }\r\n\t\t   CommerceHost.value = o.");
        out.print( "outboundHost" );
        // Hour and minute values already saved by savePanelData win. Only when neither is set,
        // outboundTime is at least 0 and isConfigured is true are minutes since midnight split up:
        // for 135, minute = 135 % 60 = 15 and hour = (135 - 15) / 60 = 2. Both are also stored as
        // original values for the later change warning.
        out.write(";\r\n\t\t   if( (o.outboundHour) || (o.outboundMinute) ){\r\n\t\t        Hour.value = o.outboundHour;\r\n\t\t      \tMinute.value = o.outboundMinute;\r\n\t\t   } else if(o.");
        out.print( "outboundTime" );
        out.write(" >=0 && o.");
        out.print( "isConfigured" );
        out.write("){\r\n\t\t      \tvar time = o.");
        out.print( "outboundTime" );
        out.write(";\r\n\t\t      \tvar minute = time%60;\r\n\t\t      \tvar hour = (time - minute)/60;\r\n\t\t      \tMinute.value = minute;\r\n\t\t      \tHour.value = hour;\r\n\t\t      \to.originalOutboundHour = hour;\r\n\t\t      \to.originalOutboundMinute = minute;\r\n   \t\t   }\r\n\t        }\r\n \t} \r\n \tName.focus();\r\n \t\t\r\n    }\r\n    validateDataErrorMessage();\r\n}\t\r\n\r\nfunction showEmailConfigurationErrorMessage(){\r\n    alertDialog(\"");
        // Each text value goes through UIUtil.toJavaScript before being placed inside a
        // double-quoted alertDialog string in the script.
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigErrorUpdate")));
        // Warns only when the configuration is already set up and the saved hour or minute differs
        // from the original values recorded during loading.
        out.write("\"); \r\n}\r\n\r\nfunction showEmailConfigurationSubmitMessage(){\r\n   if (parent.get) {\r\n       var o = parent.get(\"emailConfiguration\", null);\r\n       if (o != null) { \r\n           if( o.");
        out.print( "isConfigured" );
        out.write(" && (o.originalOutboundHour != o.outboundHour || o.originalOutboundMinute != o.outboundMinute)){\r\n                alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityNotChangingExistingEA")));
        // Each check reads a flag the parent has set, removes it so the alert appears once,
        // focuses the matching field and shows its text. Checks run in a fixed order and every set
        // flag alerts, so several alerts can appear in turn, with focus left on the last matching
        // field.
        out.write("\"); \r\n           }\r\n       }\r\n   }\r\n}\r\n\r\nfunction validateDataErrorMessage(){\r\n\r\n   with(document.emailConfigurationOutboundForm){\r\n       if (parent.get(\"emailActivityConfigOutboundNameRequired\", false))\r\n       { \r\n           parent.remove(\"emailActivityConfigOutboundNameRequired\");\r\n           Name.focus();\r\n           alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigOutboundNameRequired")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigNameInvalid\", false))\r\n       {    \r\n                  parent.remove(\"emailActivityConfigNameInvalid\");\r\n                  Name.focus();\r\n                  alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigNameInvalid")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigNameTooLong\", false))\r\n       {    \r\n                  parent.remove(\"emailActivityConfigNameTooLong\");\r\n                  Name.focus();\r\n                  alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigNameTooLong")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigDescriptionTooLong\", false))\r\n       {    \r\n                  parent.remove(\"emailActivityConfigDescriptionTooLong\");\r\n                  Description.focus();\r\n                  alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigDescriptionTooLong")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigEmlServerTooLong\", false))\r\n       {    \r\n                parent.remove(\"emailActivityConfigEmlServerTooLong\");\r\n                EmailServer.focus();\r\n                alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigEmlServerTooLong")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigEmlServerRequired\", false))\r\n       {    \r\n\t\tparent.remove(\"emailActivityConfigEmlServerRequired\");\r\n\t\tEmailServer.focus();\r\n\t\talertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigEmlServerRequired")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigAccountRequired\", false))\r\n       {    \r\n       \t\tparent.remove(\"emailActivityConfigAccountRequired\");\r\n       \t\tAccount.focus();\r\n       \t\talertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigAccountRequired")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigAccountTooLong\", false))\r\n       {    \r\n                parent.remove(\"emailActivityConfigAccountTooLong\");\r\n                Account.focus();\r\n                alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigAccountTooLong")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigPasswordRequired\", false))\r\n       {    \r\n       \t\tparent.remove(\"emailActivityConfigPasswordRequired\");\r\n       \t\tPassword.focus();\r\n       \t\talertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigPasswordRequired")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigPasswordTooLong\", false))\r\n       {    \r\n                parent.remove(\"emailActivityConfigPasswordTooLong\");\r\n                Password.focus();\r\n                alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigPasswordTooLong")));
        out.write("\");\r\n       }       \r\n       \r\n       \r\n       if (parent.get(\"emailActivityConfigPortInvalid\", false))\r\n       {     \r\n                parent.remove(\"emailActivityConfigPortInvalid\");\r\n                Port.focus();\r\n                alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigPortInvalid")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigCommerceHostRequired\", false))\r\n       {    \r\n              \tparent.remove(\"emailActivityConfigCommerceHostRequired\");\r\n              \tCommerceHost.focus();\r\n              \talertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigCommerceHostRequired")));
        out.write("\");\r\n       }\r\n\r\n       if (parent.get(\"emailActivityCommerceHostInvalid\", false))\r\n       {    \r\n              \tparent.remove(\"emailActivityCommerceHostInvalid\");\r\n              \tCommerceHost.focus();\r\n              \talertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityCommerceHostInvalid")));
        out.write("\");\r\n       }\r\n       \r\n       if (parent.get(\"emailActivityConfigCommerceHostTooLong\", false))\r\n       {    \r\n                parent.remove(\"emailActivityConfigCommerceHostTooLong\");\r\n       \t\tCommerceHost.focus();\r\n                alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigCommerceHostTooLong")));
        out.write("\");\r\n       }   \r\n       \r\n       if (parent.get(\"emailActivityConfigTimeInvalid\", false))\r\n       {       \r\n                  parent.remove(\"emailActivityConfigTimeInvalid\");\r\n                  Hour.focus();\r\n                  alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigTimeInvalid")));
        // Here the parent flag name includes "Outbound" but the text key printed for it does not;
        // each is looked up under its own name.
        out.write("\");\r\n       }\r\n\r\n       if (parent.get(\"emailActivityConfigOutboundEmailAddressRequired\", false))\r\n\t {    \r\n\t      parent.remove(\"emailActivityConfigOutboundEmailAddressRequired\");\r\n\t      Address.focus();\r\n\t      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigEmailAddressRequired")));
        out.write("\");\r\n       }\r\n           \r\n       if (parent.get(\"emailActivityConfigEmailAddressTooLong\", false))\r\n\t {    \r\n\t            parent.remove(\"emailActivityConfigEmailAddressTooLong\");\r\n\t             Address.focus();\r\n\t             alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) emailActivityNLS.get("emailActivityConfigEmailAddressTooLong")));
        // savePanelData writes the form back into the shared object. Because "var o" is hoisted, o
        // is undefined when parent.get is missing, and undefined != null is false, so nothing is
        // written in that case.
        out.write("\");\r\n       }\r\n\r\n\r\n   }\r\n}\r\n\r\nfunction savePanelData(){\r\n      with (document.emailConfigurationOutboundForm) {\r\n          if (parent.get) {\r\n\t  \tvar o = parent.get(\"emailConfiguration\", null);\r\n\t  }\r\n\t  if (o != null) {\t  \r\n            o.");
        out.print( "outboundName" );
        out.write(" = Name.value;\r\n            o.");
        out.print( "outboundDescription" );
        out.write(" =  Description.value;\r\n            o.");
        out.print( "outboundHost" );
        out.write(" = CommerceHost.value;\r\n\t    o.");
        out.print( "outboundAccount" );
        out.write(" = Account.value;\r\n\t    o.");
        out.print( "outboundAddress" );
        out.write(" = Address.value;\r\n\t    o.");
        out.print( "outboundAuthentication" );
        // Unchecking authentication stores null as the password, so a previously saved password is
        // dropped from the object.
        out.write(" = Authentication.checked;\r\n\t    if(Authentication.checked == true){\r\n                   o.");
        out.print( "outboundPassword" );
        out.write(" = Password.value;\r\n\t    } else\r\n\t    {      o.");
        out.print( "outboundPassword" );
        out.write(" = null;\r\n\t    }\r\n\t    o.");
        out.print( "outboundPort" );
        out.write(" = Port.value;\r\n\t    o.");
        out.print( "outboundEmlServer" );
        // Hour and minute are stored as raw field text, which is what loadPanelData checks first
        // on the next load.
        out.write(" = EmailServer.value;\r\n\t    \r\n\t    o.outboundHour= Hour.value;\r\n\t    o.outboundMinute = Minute.value;\r\n\t    \r\n\t    \r\n       \t  }\r\n     }\r\n}\r\n//-->\r\n</script>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
        out.print(emailActivityNLS.get("emailActivityOutboundConfig"));
        // The form name must match document.emailConfigurationOutboundForm used by every script
        // function above.
        out.write("</h1>\r\n\r\n<form name=\"emailConfigurationOutboundForm\">\r\n\r\n<p><label for=\"nameID\">");
        out.print(emailActivityNLS.get("emailActivityName"));
        // The input names (Name, Description, EmailServer, and so on) are the identifiers the
        // scripts use inside their with blocks, so renaming one here breaks those scripts;
        // maxlength limits what the browser lets the user type.
        out.write("</label><br />\r\n<input name=\"Name\" type=\"text\" id=\"nameID\" size=\"30\" maxlength=\"40\" /> <br />\r\n<br />\r\n\r\n<label for=\"descriptionID\">");
        out.print(emailActivityNLS.get("emailActivityDescription"));
        out.write("</label><br />\r\n<input name=\"Description\" id=\"descriptionID\" type=\"text\" size=\"50\" maxlength=\"254\" /> <br />\r\n<br />\r\n\r\n<label for=\"emailServerID\">");
        out.print(emailActivityNLS.get("emailActivityHost"));
        out.write("</label><br />\r\n<input name=\"EmailServer\" id=\"emailServerID\" type=\"text\" size=\"30\" maxlength=\"254\" /> <br />\r\n<br />\r\n\r\n<label for=\"addressID\">");
        out.print(emailActivityNLS.get("emailActivityEmailAddress"));
        out.write("</label><br />\r\n<input name=\"Address\" id=\"addressID\" type=\"text\" size=\"30\" maxlength=\"254\" /> <br />\r\n<br />\r\n\r\n<label for=\"accountID\">");
        out.print(emailActivityNLS.get("emailActivityAccount"));
        out.write("</label><br />\r\n<input name=\"Account\" id=\"accountID\" type=\"text\" size=\"30\" maxlength=\"254\" /> <br />\r\n<br />\r\n\r\n<label for=\"authenticationID\">");
        out.print(emailActivityNLS.get("emailActivityAuthentication"));
        // The checkbox's value attribute is never read; the scripts use only its checked state.
        // The password block starts hidden with display none until showDivisions runs.
        out.write(" </label><input name=\"Authentication\" id=\"authenticationID\" type=\"checkbox\" value=\"false\" onclick=\"showDivisions()\" /><br />\r\n\r\n</p><div id=\"customUrlDiv\" style=\"display: none; margin-left: 20\"><label for=\"passwordID\">");
        out.print(emailActivityNLS.get("emailActivityPassword"));
        out.write(" </label><br />\r\n<input name=\"Password\" id=\"passwordID\" type=\"password\" size=\"30\" maxlength=\"128\" /></div>\r\n<br />\r\n\r\n<label for=\"portID\">");
        out.print(emailActivityNLS.get("emailActivityPort"));
        // The port box accepts up to 6 characters of free text; no numeric check happens in this
        // page.
        out.write("</label><br />\r\n<input name=\"Port\" id=\"portID\" type=\"text\" size=\"6\" maxlength=\"6\" /> <br />\r\n<br />\r\n\r\n<label for=\"commerceHostID\">");
        out.print(emailActivityNLS.get("emailActivityCommerceHost"));
        // Hour and minute are two-character text boxes; loadPanelData and savePanelData move them
        // to and from outboundHour and outboundMinute.
        out.write("</label><br />\r\n<input name=\"CommerceHost\" id=\"commerceHostID\" type=\"text\" size=\"30\" maxlength=\"254\" /> <br />\r\n<br />\r\n<table name=\"timeTable\">\r\n    <tr>\r\n        <td></td>\r\n        <td><label for=\"hourID\">");
        out.print(emailActivityNLS.get("emailActivityHour"));
        out.write("</label></td>\r\n        <td><label for=\"minuteID\">");
        out.print(emailActivityNLS.get("emailActivityMinute"));
        out.write("</label></td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
        out.print(emailActivityNLS.get("emailActivityStartTimeOutbound"));
        out.write("</td>\r\n        <td><input type=\"text\" id=\"hourID\" value=\"\" name=\"Hour\" size=\"2\" maxlength=\"2\" /></td>\r\n        <td><input type=\"text\" id=\"minuteID\" value=\"\" name=\"Minute\" size=\"2\" maxlength=\"2\" /></td>\r\n    </tr>\r\n</table>\r\n<br />\r\n<br />\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");
      } catch (Throwable t) {
	    // Restores the page writer and discards buffered markup so a partial page is not sent
	    // ahead of the error output; clearBuffer is skipped when the writer is unbuffered.
	    out = _jspx_out;
	    if (out != null && out.getBufferSize() != 0)
	      out.clearBuffer();
	    // Passes the failure to the page context for handling.
	    if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Runs after success, failure or the early return: releases every tag handler left on the
        // stack, then returns the page context to the factory if one was obtained.
        while (!_jsp_tagStack.empty())
          ((Tag) _jsp_tagStack.pop()).release();
        if (_jspFactory != null) _jspFactory.releasePageContext(pageContext);
      }
    }


	static final String fHeader = "";

  /**
   * Shared by every request to this class and read without a lock on the fast path; it is set to
   * true only inside the synchronized block.
   */
  private static boolean _jspx_inited = false;
  /**
   * Runs once, under the lock, before the first request is served; its body is empty, so
   * initialisation has no effect beyond setting the flag.
   */
  public final void _jspx_init() throws JspException {
  }
}
