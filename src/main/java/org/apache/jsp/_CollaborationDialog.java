/*
 * Renders an HTML dialog with a form for creating a new collaboration workspace, or for changing
 * an existing one when the collabId request parameter is non-empty. The request handler takes the
 * CommandContext request attribute and reads the user's locale, roles and language from it. It
 * looks up a localized message table that supplies every label and alert text. The page carries
 * client-side script. loadPanelData fills the template and account lists or prefills the
 * description. validatePanelData checks the fields, and showCollabErrorMessage maps status codes
 * to alerts. All output goes through the page context's writer, and any failure clears the buffer
 * and is handed to the page context before the context is released.
 */
package org.apache.jsp;

import com.ibm.commerce.collaboration.beans.CollabWorkspaceInfo;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.collaboration.workspaces.beans.CollaborationSpaceListDataBean;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.AccountListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _CollaborationDialog extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {


	static final String fHeader = "";

	/**
	 * Static, so it is shared by every request on this class; the double-checked block in
	 * _jspService sets it once, after _jspx_init has run.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Run once, through the _jspx_inited guard; its body is empty, so the first request only sets
	 * the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	/**
	 * Escapes the five characters that are special in HTML text and quoted attributes.
	 * String.valueOf turns a null value into the text "null" rather than failing. For example, a<b
	 * & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String toHtmlText(Object value) {
		String text = String.valueOf(value);
		// The input length is only a starting capacity; each escape adds several characters and
		// the builder grows as needed.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				// The single quote becomes a numeric reference so the text cannot end an attribute
				// written with single quotes.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes the whole dialog page to the page context's writer; if the CommandContext attribute
	 * is missing it writes a one-line message and returns, and the finally block still releases
	 * the page context.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		// The finally block pops and releases every tag handler left on this stack, whatever path
		// the request took.
		Stack<Tag> tagStack = new Stack<Tag>();  

	try {
		// The flag is tested again inside the lock so two first requests racing here cannot both
		// run _jspx_init.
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
		// Arguments: empty error page URL, no session, an 8192-character buffer, and automatic
		// flushing when the buffer fills.
		pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
		pageContext.getServletContext();
		pageContext.getServletConfig();
		out = pageContext.getOut();
		_jspx_out = out;
		out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");

	
	
 

      out.write("\r\n\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");


	// The content type is set a second time here, this time to UTF-8.
	response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
	response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
	response.setDateHeader("Expires", 0);
      out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n\r\n");


			CommandContext commandContext = null;
			Locale locale;
			String webPrefix;
			String webappPath;
			Hashtable ListRB;


			// Decides whether the account picker and its options are emitted; it stays false until
			// the role check below.
			boolean accountManagerOrRep = false;
    
		
	        		// get the command context 
			     commandContext = (CommandContext)request.getAttribute("CommandContext");
				       
			     // Nothing else can be rendered without the context, because locale, user roles
			     // and language id all come from it.
			     if (commandContext == null) {
			     	   out.println("CommandContext is null");
					   return;
			     }
		
 			     // webPrefix becomes the leading part of the Util.js script URL further down.
 			     webPrefix   	= UIUtil.getWebPrefix(request);
			     webappPath  	= UIUtil.getWebappPath(request);
			
			     locale = commandContext.getLocale();
			     // The table maps message keys to localized strings; every title, label and alert
			     // below is looked up in it by key.
			     ListRB = (Hashtable)ResourceDirectory.lookup("collaboration.collaborationRB", locale);  
		         if (ListRB == null) {
				    out.println("Collaboration resources bundle is null");
			     }
   
    
  
      out.write("\r\n\r\n");

      out.write("\r\n\r\n");

   
			    // Check if the user is an account manager or representative
		    	accountManagerOrRep = CollaborationSpaceListDataBean.isAccountMgrOrRep(commandContext.getUser().getRoles());

			   


      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");

      out.print("");

      out.write("\r\n<style type='text/css'>\r\n.selectWidth {\r\n    width: 400px;\r\n}\r\n</style>\r\n<link rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen per locale, so the dialog follows the user's language styling.
      out.print(UIUtil.getCSSFile(locale));
      out.write("\"\r\n    type=\"text/css\" />\r\n\r\n<title>");
      out.print(ListRB.get("collaborationDialogTitle"));
      out.write("</title>\r\n");

					// A non-empty value means change mode for that workspace; an empty value means
					// a new workspace is being created.
					String collabId = request.getParameter("collabId");
					
					boolean changingCollaboration = false;
					if (collabId.length() > 0) {
						changingCollaboration = true;
					} 
					
					CollabWorkspaceInfo collabWsInfo = null;
					if (changingCollaboration) {
					  // In change mode this workspace record supplies the description prefill, the
					  // template name and the account id shown on the page.
					  collabWsInfo = CollaborationSpaceListDataBean.getCollabSpace(collabId);
					}
				
      // The emitted function compares the status code against each key in turn and alerts its
      // localized text; the same literal serves as both the compared code and the lookup key, and
      // any unmatched code falls through to the generic action error.
      out.write("\r\n<script language=\"JavaScript\">\r\nfunction showCollabErrorMessage(submitErrorStatus)\r\n{\r\n    if (submitErrorStatus == \"");
      out.print("collaborationErrorNameAlreadyExists");
      out.write("\") {\r\n      alertDialog(\"");
      // Localized texts pass through UIUtil.toJavaScript before being placed between double quotes
      // in the script.
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorNameAlreadyExists")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorNoCollabAuthorization");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorNoCollabAuthorization")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorNoAuthorization");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorNoAuthorization")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorCollabDoesNotExist");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorCollabDoesNotExist")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorTemplateDoesNotExist");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorTemplateDoesNotExist")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorAccountDoesNotExist");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorAccountDoesNotExist")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorQuickPlaceDown");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorQuickPlaceDown")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorLDAPDown");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorLDAPDown")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorMemberHasRole");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorMemberHasRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorMemberHasAnotherRole");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorMemberHasAnotherRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorInvalidRole");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorInvalidRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorInvalidMember");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorInvalidMember")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorMemberHasNoRole");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorMemberHasNoRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorGeneralAddMember");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorGeneralAddMember")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorGeneralRemoveMember");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationErrorGeneralRemoveMember")));
      out.write("\");\r\n    } else {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationGenericActionError")));
      out.write("\");\r\n    }\r\n}\r\n</script>\r\n\r\n<script language=\"JavaScript\"\r\n    src=\"");
      // The script URL is built from the request's web prefix.
      out.print(webPrefix);
      out.write("javascript/tools/common/Util.js\"></script>\r\n\r\n<script language=\"JavaScript\">\r\n//////////////////////////////////////////////////////////\r\n// This function will validate a typical name field\r\n// and restrict it to pretty much alphanumerics.\r\n// All special characters are invalid with some exceptions\r\n// \" \", \"-\", \"_\", and \".\" are all valid\r\n// call with ::\r\n//    arg1=<myInputString>\r\n//\r\n// return true is name is valid, false otherwise\r\n//////////////////////////////////////////////////////////\r\nfunction isValidCollabName(myString) {\r\n    var invalidChars = \"~!@#$%^&*()+=[]{};:,<>?/|`\"; // invalid chars\r\n    invalidChars += \"\\t\\'\\\"\\\\\"; // escape sequences\r\n\r\n    // look for presence of invalid characters.  if one is\r\n    // found return false.  otherwise return true\r\n    for (var i=0; i<myString.length; i++) {\r\n      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n        return false;\r\n      }\r\n    }\r\n    return true;\r\n}\r\n\r\nfunction showCollabSuccessMessage()\r\n{\r\n   alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationSuccessConfirmation")));
      // loadPanelData runs from the body's onload handler; it first tells the parent frame the
      // content has loaded, then fills the form.
      out.write("\");\r\n}\r\n\r\nfunction loadPanelData()\r\n {\r\n//alert('collaborationId ");
      out.print(UIUtil.toJavaScript(collabId));
      out.write(" ' );\r\n    if (parent.setContentFrameLoaded)\r\n     {\r\n      parent.setContentFrameLoaded(true);\r\n     }\r\n\r\n");
 
                  // The description is prefilled by script on load, not through a value attribute
                  // on the input element.
                  if (changingCollaboration) { 
        
      out.write("\r\n      document.collabForm.Description.value = \"");
      out.print(UIUtil.toJavaScript(collabWsInfo.getDescription()));
      out.write("\";\r\n");
 } 

      // The emitted count variable is the next free index into the AccountList options as each
      // account is added.
      out.write("\r\n\r\n     var count = 0;\r\n");
 
	 if (!changingCollaboration) { 
        
       // Account options are written under the same two conditions that emit the AccountList
       // select element, so the script only fills an element that exists.
       if (accountManagerOrRep) {

 
       			AccountListDataBean accountList = null;
                AccountDataBean accountDB = null;
                int length = 0;
                accountList = new AccountListDataBean();
				accountList.setCommandContext(commandContext);
				accountList.populate();
				AccountDataBean[] accountArray = accountList.getAccountList();
				// A null array from getAccountList leaves length at 0, so no account options are
				// written.
				if (accountArray != null) {
					length = accountArray.length;
				}
			for (int accountCounter=0; accountCounter<length; accountCounter++) {
			  accountDB = accountArray[accountCounter];
		
      // Each option shows the customer name and carries the account id as its value; neither
      // default-selected nor selected is set.
      out.write("\r\n        document.collabForm.AccountList.options[count++] = \r\n            new Option(\"");
      out.print(UIUtil.toJavaScript(accountDB.getCustomerName()));
      out.write("\",\r\n                     \"");
      out.print(accountDB.getAccountId());
      out.write("\", false, false);\r\n");

			 }

            } // end pick account for MAM

        } // end if creating new collaboration
        
      out.write("\r\n");
 
     String[] templates = null;
     if (!changingCollaboration) { 
	  // Each template name becomes both the label and the value of one option in the TemplateList.
	  templates = CollaborationSpaceListDataBean.getTemplates();
	  for (int templateCounter=0; templateCounter<templates.length; templateCounter++) {
     
      out.write("\r\n       if (\"");
      out.print(templateCounter);
      // The emitted test compares the printed index with "0", so only the first template is
      // preselected; with three templates, options[0] gets true, true and options[1] and
      // options[2] get false, false.
      out.write("\" == \"0\") {\r\n        document.collabForm.TemplateList.options[");
      out.print(templateCounter);
      out.write("] = \r\n            new Option(\"");
      out.print(UIUtil.toJavaScript(templates[templateCounter]));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(templates[templateCounter]));
      out.write("\", true, true);\r\n       } else {\r\n        document.collabForm.TemplateList.options[");
      out.print(templateCounter);
      out.write("] = \r\n            new Option(\"");
      out.print(UIUtil.toJavaScript(templates[templateCounter]));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(templates[templateCounter]));
      out.write("\", false, false);\r\n       }\r\n");

   } // end for loop on Templates
  } // end if not changingCollaboration
 
      out.write("\r\n\r\n");
 // Focus goes to the first editable field: Name when creating, Description when changing, because
 // the Name input is rendered only in create mode.
 if (!changingCollaboration) { 
      out.write("\r\n    document.collabForm.Name.focus();\r\n");
 } else { 
      out.write("\r\n    document.collabForm.Description.focus();\r\n");
 } 
      // Returns the collabId the page was opened with, or an empty string when creating.
      out.write("\r\n\r\n }\r\n\r\nfunction getCollaborationId() {\r\n    return \"");
      out.print(UIUtil.toJavaScript(collabId));
      out.write("\";\r\n}\r\n\r\nfunction isAccountPerson() {\r\n    return \"");
      // The boolean is printed inside quotes, so the emitted function returns the string "true" or
      // "false".
      out.print(accountManagerOrRep);
      out.write("\";\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n    with (document.collabForm) {\r\n");
 // In create mode, Name must be non-empty and pass isValidUTF8length with a limit of 128, the same
 // as the input's maxlength. Each failed check alerts, focuses the field and returns false.
 if (!changingCollaboration) { 
      out.write("\r\n        if (!Name.value) {\r\n            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationNameRequired")));
      out.write("\");\r\n            Name.focus();\r\n            return false;\r\n        }\r\n        if (!isValidUTF8length(Name.value, 128)) {\r\n            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationNameTooLong")));
      out.write("\");\r\n            Name.select();\r\n            Name.focus();\r\n            return false;\r\n        }\r\n        //if (!isValidCollabName(Name.value)) {\r\n        //  alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationEnterAnAlphaNumericName")));
      out.write("\");\r\n        //  Name.select();\r\n        //  Name.focus();\r\n        //  return false;\r\n        //}\r\n");
 } 
      // Description is checked in both modes against 254, matching the maxlength of its input.
      out.write("\r\n        if (!isValidUTF8length(Description.value, 254)) {\r\n            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationDescriptionTooLong")));
      out.write("\");\r\n            Description.select();\r\n            Description.focus();\r\n            return false;\r\n        }\r\n        //if (!isValidCollabName(Description.value)) {\r\n        //  alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationEnterAnAlphaNumericDescription")));
      out.write("\");\r\n        //  Description.select();\r\n        //  Description.focus();\r\n        //  return false;\r\n        //}\r\n");
 if (!changingCollaboration) { 
      // selectedIndex is -1 when no template is chosen; since loadPanelData preselects index 0,
      // this fires only for an empty list or a cleared selection.
      out.write("\r\n        if (TemplateList.selectedIndex == -1) {\r\n            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)ListRB.get("collaborationChooseTemplate")));
      out.write("\");\r\n            return false;\r\n        }\r\n");
 } 
      out.write("\r\n    }\r\n  return true;\r\n}\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
 // The heading and the instruction text below each switch between the new and change wording on
 // the same flag.
 if (!changingCollaboration) { 
      out.write(" ");
      out.print(ListRB.get("collaborationDialogNewTitle"));

      out.write("\r\n");
 } else { 
      out.write(" ");
      out.print(ListRB.get("collaborationDialogChangeTitle"));

      out.write("\r\n");
 } 
      out.write("</h1>\r\n\r\n");
 if (!changingCollaboration) { 
      out.write("\r\n");
      out.print(ListRB.get("collaborationDialogInstruction"));
      out.write("\r\n");
 } else { 
      out.write("\r\n");
      out.print(ListRB.get("collaborationDialogChangeInstruction"));
      out.write("\r\n");
 } 
      // The emitted script reaches this form as document.collabForm and its fields by their name
      // attributes.
      out.write("\r\n\r\n<form name=\"collabForm\" id=\"WC_CollaborationDialog_Form_1\">\r\n\r\n<p>\r\n");
 if (!changingCollaboration) { 
      out.write("\r\n<label for=\"WC_CollaborationDialog_FormInput_1\">");
      out.print(ListRB.get("collaborationDialogNameInput"));
      out.write("</label><br />\r\n<input id=\"WC_CollaborationDialog_FormInput_1\" name=\"Name\" type=\"text\" size=\"30\" maxlength=\"128\" /> <br />\r\n<br />\r\n");
 } 
      out.write(" \r\n");
 // Change mode shows the template and account read-only; these workspace values go through
 // toHtmlText, while the resource labels around them are printed unescaped.
 if (changingCollaboration) { 
      out.write("\r\n ");
      out.print(ListRB.get("collaborationDialogTemplateLabel"));
      out.write(" <i>");
      out.print(toHtmlText(collabWsInfo.getTemplateName()));
      out.write("</i>\r\n<br />\r\n<br />\r\n");
 
       	// With no account id the account line is skipped; otherwise the bean is built with the
       	// user's language id so the account name is looked up for that language.
       	Long accountId = collabWsInfo.getAccountId();
        if (accountId != null) {
           AccountDataBean accountDB =
              new AccountDataBean(accountId, commandContext.getLanguageId());
      
      out.write(" \r\n");
      out.print(ListRB.get("collaborationDialogAccountLabel"));
      out.write(" <i>");
      out.print(toHtmlText(accountDB.getAccountName()));
      out.write("</i>\r\n<br />\r\n<br />\r\n");
  } 
 } 
      out.write("\r\n<label for=\"WC_CollaborationDialog_FormInput_2\">");
      out.print(ListRB.get("collaborationDialogShortDescriptionLabel"));
      out.write("</label><br />\r\n<input id=\"WC_CollaborationDialog_FormInput_2\" name=\"Description\" type=\"text\" size=\"30\" maxlength=\"254\" /> <br /><br />\r\n\r\n");
 if (!changingCollaboration) { 
      out.write("\r\n<label for=\"WC_CollaborationDialog_FormInput_3\">");
      out.print(ListRB.get("collaborationDialogTemplateList"));
      out.write("</label><br />\r\n<select id=\"WC_CollaborationDialog_FormInput_3\" name=\"TemplateList\" size=\"5\" class=\"selectWidth\"></select> <br /><br />\r\n");
 } 
      out.write("\r\n");
 if (!changingCollaboration) { 
       // The AccountList select needs both create mode and the account manager or representative
       // role.
       if (accountManagerOrRep) {
      out.write("\r\n\r\n<label for=\"WC_CollaborationDialog_FormInput_4\">");
      out.print(ListRB.get("collaborationDialogAccountList"));
      out.write("</label><br />\r\n<select id=\"WC_CollaborationDialog_FormInput_4\" name=\"AccountList\" size=\"10\" class=\"selectWidth\"></select> \r\n");
 } 
 } 
      out.write(" <br />\r\n</p>\r\n</form>\r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
    // On any failure, text still in the buffer is discarded so a half-built page is not sent, and
    // the page context then handles the throwable.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on every exit, including the early return when the CommandContext is missing, releasing
    // leftover tag handlers and returning the page context to the factory.
    while (!tagStack.empty()) {
      ((Tag)tagStack.pop()).release();
    }
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
  }
}
