/*
 * Renders an HTML dialog for choosing a collaboration member's role, or a one-line message when
 * the request carries no CommandContext. The locale comes from that context and picks both the
 * stylesheet and the resource table that supplies every visible label and alert text. The
 * memberId, role and collabId request parameters are echoed into script functions so the enclosing
 * frame can read them back. The page script preselects the radio button that matches the current
 * role and rejects submission when the same role is chosen again.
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

public class _CollaborationMembersDialog extends HttpJspBase
{
  //  Declare global constants
      final static private String fHeader = "";

  /**
   * Static, so once any instance has run the init hook, later requests on every instance skip it.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty init hook; the one-time guard in the service method still calls it exactly once.
   */
  public final void _jspx_init() throws JspException {
  }


  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Holds tag handlers that the finally block pops and releases in reverse order.
    Stack _jspx_tags = new Stack();


    try {
      
      // Double-checked guard: the unsynchronized test skips locking on the common path, and the
      // second test inside the lock stops two concurrent first requests from both running init.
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
      // No error page URL, no session, an 8192-character buffer and autoflush on; with no session,
      // this page cannot read session state.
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
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers ask browsers and proxies not to cache the dialog, since it reflects
      // per-request parameters; an Expires date of 0 is already in the past.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// Without a CommandContext there is no locale to work from, so the response is only a plain
	// message and none of the dialog markup.
	CommandContext collabCmdContext = (CommandContext)request.getAttribute("CommandContext");
	if (collabCmdContext == null) {
		out.println("CommandContext is null");
	} else {
		String webPrefix = UIUtil.getWebPrefix(request);
		UIUtil.getWebappPath(request);
		Locale collabLocale = collabCmdContext.getLocale();
		// The resource table is looked up per locale; every label, title and alert string below is
		// read from it by key.
		Hashtable collabRB = (Hashtable)ResourceDirectory.lookup("collaboration.collaborationRB", collabLocale);
		if (collabRB == null) {
			out.println("Collaboration resources bundle is null");
		}
      out.write("\r\n\r\n");
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print( fHeader );
      out.write("\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(collabLocale) );
      out.write("\"\r\n\ttype=\"text/css\" />\r\n\r\n<title>");
      out.print( collabRB.get("collaborationMembersDialogTitle") );
      out.write("</title>\r\n");

	// Raw request parameters; absent ones stay null and are handled where they are printed into
	// the script.
	String memberId = request.getParameter("memberId");
	String role = request.getParameter("role");
	String collabId = request.getParameter("collabId");

      out.write("\r\n<script language=\"JavaScript\"\r\n\tsrc=\"");
      out.print( webPrefix );
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\nfunction showCollabErrorMessage(submitErrorStatus)\r\n{\r\n");

			  // Each status key is used twice, as the string the script compares against and as
			  // the resource key for its alert text; for example, a submitErrorStatus of
			  // collaborationErrorLDAPDown shows the text stored under that same key.
			  String status = "collaborationErrorNameAlreadyExists";

      out.write("    if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      // The message passes through UIUtil.toJavaScript before it is placed inside a double-quoted
      // script string literal.
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorNoCollabAuthorization";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorNoAuthorization";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorCollabDoesNotExist";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorTemplateDoesNotExist";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorAccountDoesNotExist";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorQuickPlaceDown";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorLDAPDown";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorMemberHasRole";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorMemberHasAnotherRole";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorInvalidRole";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorInvalidMember";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorMemberHasNoRole";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  // The add and remove member cases are the last specific checks; any status not
			  // matched by the chain falls through to the else branch.
			  status = "collaborationErrorGeneralAddMember";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n");

			  status = "collaborationErrorGeneralRemoveMember";

      out.write("    } else if (submitErrorStatus == \"");
      out.print( status );
      out.write("\") {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      out.write("\");\r\n    } else {\r\n");

			  // Fallback for any submitErrorStatus that matches none of the keys above.
			  status = "collaborationGenericActionError";

      out.write("      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get(status)) );
      // loadPanelData tells the parent frame that the content frame has loaded, when the parent
      // defines that hook, then checks the radio button whose value equals the current role.
      out.write("\");\r\n    }\r\n}\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\nfunction loadPanelData()\r\n {\r\n    if (parent.setContentFrameLoaded)\r\n     {\r\n      parent.setContentFrameLoaded(true);\r\n     }\r\n\r\n   loadRadioValue(document.memberForm.roleRadio, \"");
      // A null role takes the first branch and prints the text null, so the script string becomes
      // "null" and no radio value of 1, 0 or 2 matches it; nothing is preselected.
      out.print( role == null ? null : UIUtil.toJavaScript(role) );
      out.write("\");\r\n }\r\n\r\nfunction getMemberId() {\r\n    return \"");
      // The same null handling applies to memberId and collabId, whose getters then return the
      // string "null".
      out.print( memberId == null ? null : UIUtil.toJavaScript(memberId) );
      out.write("\";\r\n}\r\n\r\nfunction getRole() {\r\n    return \"");
      out.print( role == null ? null : UIUtil.toJavaScript(role) );
      out.write("\";\r\n}\r\n\r\nfunction getCollaborationId() {\r\n    return \"");
      out.print( collabId == null ? null : UIUtil.toJavaScript(collabId) );
      // validatePanelData returns false and shows an alert only when the checked radio value
      // equals the current role; if nothing is checked, getRadioValue returns null, the comparison
      // fails and validation passes.
      out.write("\";\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n  if (getRole() == getRadioValue(document.memberForm.roleRadio)) {\r\n\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)collabRB.get("collaborationMembersDialogAlreadyHasRole")) );
      out.write("\");\r\n\treturn false;\r\n  }\r\n\r\n  return true;\r\n}\r\n\r\nfunction loadRadioValue(radio, value) {\r\n    for (var i = 0; i < radio.length; i++) {\r\n        if (radio[i].value == value) {\r\n           radio[i].checked = true;\r\n           return;\r\n        }\r\n    }\r\n}\r\n\r\nfunction getRadioValue(radio) {\r\n    for (var i = 0; i < radio.length; i++) {\r\n        if (radio[i].checked) {\r\n            return radio[i].value;\r\n        }\r\n    }\r\n    return null;\r\n}\r\n\r\n");

      out.write("</script>\r\n\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      out.print( collabRB.get("collaborationMembersDialogTitle") );
      // The form has no action; the radio group is read only through the script functions above.
      out.write("</h1>\r\n\r\n<form name=\"memberForm\" id=\"WC_CollaborationMembersDialog_Form_1\">\r\n\r\n<p>");
      out.print( collabRB.get("collaborationMembersDialogRole") );
      // role values: reader "1", author "0", manager "2"
      out.write("<br />\r\n<input id=\"WC_CollaborationMembersDialog_FormInput_1\" type=\"radio\" name=\"roleRadio\"\tvalue=\"");
      // Each radio value is what getRadioValue returns and what loadRadioValue compares against
      // the role parameter, so these strings must match the role codes the request sends.
      out.print( "1" );
      out.write("\" />\r\n<label for=\"WC_CollaborationMembersDialog_FormInput_1\">");
      out.print( collabRB.get("collaborationMembersDialogRoleReader") );
      out.write("</label><br />\r\n<input id=\"WC_CollaborationMembersDialog_FormInput_2\" type=\"radio\" name=\"roleRadio\"\tvalue=\"");
      out.print( "0" );
      out.write("\" />\r\n<label for=\"WC_CollaborationMembersDialog_FormInput_2\">");
      out.print( collabRB.get("collaborationMembersDialogRoleAuthor") );
      out.write("</label><br />\r\n<input id=\"WC_CollaborationMembersDialog_FormInput_3\" type=\"radio\" name=\"roleRadio\"\tvalue=\"");
      out.print( "2" );
      out.write("\" />\r\n<label for=\"WC_CollaborationMembersDialog_FormInput_3\">");
      out.print( collabRB.get("collaborationMembersDialogRoleManager") );
      out.write("</label><br />\r\n</p>\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");

	}

    } catch (Throwable t) {
        // Restores the original writer, in case out was replaced, before clearing whatever is
        // still buffered, so a failure does not send a half-written page.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Page exceptions go to the page context's handler; with no page context there is nothing
        // to report through and the throwable is dropped.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, so any tag handler still on the stack is released.
      while (!_jspx_tags.empty())
        ((Tag) _jspx_tags.pop()).release();
      // The page context is released only if the factory was obtained; a failure before that point
      // leaves nothing to release.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
