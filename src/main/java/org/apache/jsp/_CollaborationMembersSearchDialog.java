/*
 * Renders an HTML dialog for searching collaboration members by logon ID, first name and last
 * name. _jspService reads the command context from a request attribute and loads two tables for
 * the user's locale: the collaboration messages and the name formats. It then writes a page whose
 * scripts carry the localized text. In the browser, filterAction checks the form and passes a
 * parameter object, including the collabId request parameter, to top.setContent to open the
 * results view. The order of the name fields comes from the locale's name.order entry, and a
 * static flag checked under a lock makes _jspx_init run only once.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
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
 * Extends the container's JSP base class, which hands each request to _jspService.
 */
public class _CollaborationMembersSearchDialog extends HttpJspBase
{

  static final String fHeader = "";

  /**
   * Static, so every instance of this page shares it; it is read without the lock first and set to
   * true only inside the synchronized block in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty init hook, reached at most once through the double check in _jspService.
   */
  public final void _jspx_init() throws JspException
  {}

  /**
   * Order matters here: init check, page context, writer, cache headers, then the context check
   * before any resource lookup; the finally block runs on every exit, including the early return.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Holds tag handlers; the finally block pops and releases each one that is on it.
    Stack _jspx_iHelpers = new Stack();
    try
    {
      // The outer test skips the lock once init has run; the inner test stops a second thread that
      // waited on the lock from running init again.
      if (!_jspx_inited)
      {
        synchronized (this)
        {
          if (!_jspx_inited)
          {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, no session, an 8192-byte buffer and autoflush on; the writer taken next
      // comes from this context, so this call must come first.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // Written before the context check, so this header and doctype reach the client even when
      // the method returns early.
      out.write("<!--\r\n" + "//********************************************************************\r\n"
        + "//*-------------------------------------------------------------------\r\n"
        + "//* Licensed Materials - Property of Northwind Group\r\n" + "//*\r\n" + "//* WebSphere Commerce\r\n" + "//*\r\n"
        + "//* (c) Copyright Northwind Group 2001, 2002\r\n" + "//*\r\n"
        + "//* US Government Users Restricted Rights - Use, duplication or\r\n"
        + "//* disclosure restricted by GSA ADP Schedule Contract with Northwind Group.\r\n" + "//*\r\n"
        + "//*-------------------------------------------------------------------\r\n" + "//*\r\n" + "-->\r\n"
        + "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n"
        + "\r\n" + "\r\n" + "\r\n" + "\r\n" + "\r\n" + "\r\n" + "\r\n" + "\r\n" + "\r\n" + "\r\n" + "\r\n"
        + "\r\n" + "\r\n" + "\r\n");
      // Overrides the ISO-8859-1 type set above, so the later value is the one that applies while
      // the response is still uncommitted.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers ask HTTP/1.0 and HTTP/1.1 caches not to reuse the page; an Expires of
      // 0 is a date already past, so a cached copy is already stale.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n" + "\r\n" + "<!--==========================================================================\r\n"
        + "//********************************************************************\r\n"
        + "//*-------------------------------------------------------------------\r\n"
        + "//* Licensed Materials - Property of Northwind Group\r\n" + "//*\r\n" + "//* WebSphere Commerce\r\n" + "//*\r\n"
        + "//* (c) Copyright Northwind Group 2001, 2002\r\n" + "//*\r\n"
        + "//* US Government Users Restricted Rights - Use, duplication or\r\n"
        + "//* disclosure restricted by GSA ADP Schedule Contract with Northwind Group.\r\n" + "//*\r\n"
        + "//*-------------------------------------------------------------------\r\n" + "//*\r\n"
        + "===========================================================================-->\r\n" + "\r\n" + "\r\n");

      /**
       * Get the command context.
       */
      CommandContext ccontext = (CommandContext) request.getAttribute("CommandContext");
      // Without the context there is no locale to pick resources by, so only this text is written;
      // the finally block still releases the page context.
      if (ccontext == null)
      {
        out.println("CommandContext is null");
        return;
      }// if
      String webPrefix = UIUtil.getWebPrefix(request);
      String webAppPath = UIUtil.getWebappPath(request);
      // This locale picks the message table, the name-format entry and the style sheet below.
      Locale jLocale = ccontext.getLocale();

      // Returns a table keyed by message name, read through get for every label and alert in the
      // page; when it is null only a notice is written and rendering goes on.
      Hashtable rbCollaboration = (Hashtable) ResourceDirectory.lookup("collaboration.collaborationRB", jLocale);
      if (rbCollaboration == null)
      {
        out.println("Collaboration resources bundle is null");
      }

      out.write("\r\n\r\n" + "\r\n\r\n" + "\r\n\r\n");
      out.write("\r\n");

      // Anything thrown while the page body is built is caught below, so output written before the
      // failure stays in the response.
      try
      {
        Hashtable nlsFormats = (Hashtable) ResourceDirectory.lookup("csr.nlsFormats");
        // Keys are built from the locale string, for example en_US gives nlsFormats.en_US.
        Hashtable nlsFormat = (Hashtable) XMLUtil.get(nlsFormats, "nlsFormats." + jLocale.toString());
        // Falls back to the nlsFormats.default entry when the locale has no entry of its own.
        if (nlsFormat == null)
        {
          nlsFormat = (Hashtable) XMLUtil.get(nlsFormats, "nlsFormats.default");
        }
        // A comma-separated list read by displayNameSearchField in the browser; for example
        // first,last gives the first-name row index 1 and the last-name row index 2.
        String nameOrder = (String) XMLUtil.get(nlsFormat, "name.order");

        out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n" + "<head>\r\n"
          + "<link rel=\"stylesheet\" href=\"");
        out.print(UIUtil.getCSSFile(jLocale));
        out.write("\"\r\n" + "\ttype=\"text/css\" />\r\n" + "<script src=\"");
        out.print(webPrefix);
        out.write("javascript/tools/csr/user.js\"></script>\r\n" + "<script src=\"");
        out.print(webPrefix);
        // showCollabErrorMessage compares the status it is given with each code printed below and
        // alerts the message stored under the same key; any status that matches none of them gets
        // the generic action error.
        out.write("javascript/tools/common/Util.js\"></script>\r\n"
          + "<script language=\"JavaScript\">\r\n" + "function showCollabErrorMessage(submitErrorStatus)\r\n" + "{\r\n"
          + "    if (submitErrorStatus == \"");
        out.print("collaborationErrorNameAlreadyExists");
        out.write("\") {\r\n" + "      alertDialog(\"");
        // toJavaScript escapes the message so it can sit inside the double-quoted script literal.
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorNameAlreadyExists")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorNoCollabAuthorization");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorNoCollabAuthorization")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorNoAuthorization");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorNoAuthorization")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorCollabDoesNotExist");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorCollabDoesNotExist")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorTemplateDoesNotExist");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorTemplateDoesNotExist")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorAccountDoesNotExist");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorAccountDoesNotExist")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorQuickPlaceDown");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorQuickPlaceDown")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorLDAPDown");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorLDAPDown")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorMemberHasRole");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorMemberHasRole")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorMemberHasAnotherRole");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorMemberHasAnotherRole")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorInvalidRole");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorInvalidRole")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorInvalidMember");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorInvalidMember")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorMemberHasNoRole");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorMemberHasNoRole")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorGeneralAddMember");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorGeneralAddMember")));
        out.write("\");\r\n" + "    } else if (submitErrorStatus == \"");
        out.print("collaborationErrorGeneralRemoveMember");
        out.write("\") {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationErrorGeneralRemoveMember")));
        out.write("\");\r\n" + "    } else {\r\n" + "      alertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationGenericActionError")));
        // The check rejects a single quote in any of the three fields, then requires at least one
        // field that is not blank; alertDialog shows the localized reason and false stops the
        // search.
        out.write("\");\r\n" + "    }\r\n" + "}\r\n"
          + "</script>\r\n"
          + "<script>\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for Dialog\r\n//---------------------------------------------------------------------\r\nfunction savePanelData() {\r\n\tdebugAlert(\"savePanelData() ...begin...\");\r\n}\r\n\r\nfunction vaildatePanelData() {\r\n\tdebugAlert(\"validatePanelData() ...begin...\");\r\n\tvar invalidChars = /[']/\r\n\tif (document.searchForm.logonid.value.match(invalidChars) \t||\r\n\t\t document.searchForm.firstName.value.match(invalidChars) ||\r\n\t\t document.searchForm.lastName.value.match(invalidChars) \t) {\r\n\t\t\r\n\t\talertDialog(\"");
        // This lookup is converted with toString instead of a String cast, so any value type
        // stored under the key is accepted.
        out.print(UIUtil.toJavaScript(rbCollaboration.get("collaborationInvalidChars").toString()));
        out.write("\");\r\n\t\treturn false;\r\n\t\r\n\t}\r\n\tif (isEmpty(document.searchForm.logonid.value) \t&&\r\n\t\t isEmpty(document.searchForm.firstName.value)&&\r\n\t\t isEmpty(document.searchForm.lastName.value) \t) {\r\n\r\n\t\talertDialog(\"");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationMissingSearchCriteria")));
        // isEmpty treats whitespace-only input as empty, since a value such as two spaces has no
        // non-space character to match. filterAction builds the request only after validation
        // returns true, using the web app path followed by DialogView.
        out.write("\");\r\n\t\treturn false;\r\n\t\r\n\t} \r\n\treturn true;\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  User defined javascript function \r\n//---------------------------------------------------------------------\r\nfunction debugAlert(msg) {\r\n//\talert(\"DEBUG: \" + msg);\r\n}\r\nfunction isEmpty(id) {\r\n\treturn !id.match(/[^\\s]/);\r\n}\r\nfunction loadPanelData() {\r\n\tdocument.searchForm.logonid.focus();\r\n   parent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction filterAction() {\r\n\tdebugAlert(\"filterAction() ...begin...\");\r\n   if (vaildatePanelData()) { \r\n\t\tdebugAlert(\"Pass validation \");\r\n\t\tvar url = \"");
        out.print(webAppPath);
        // The dialog and table XML names, command, paging, ordering and the three search values go
        // into urlPara, which top.setContent turns into the results request.
        out.write("DialogView\";\r\n\t\tvar urlPara = new Object();\r\n\r\n\t\turlPara.XMLFile = \"collaboration.CollaborationMembersSearchResultsDialog\";\r\n\t\t\r\n\t\turlPara.ActionXMLFile='collaboration.CollaborationMembersSearchResultsTable';\r\n\t\turlPara.cmd = \"CollaborationMembersSearchResultsView\";\r\n\t\turlPara.listsize='22';\r\n\t\turlPara.startindex='0';\r\n\t\turlPara.orderby='LOGONID';\r\n\t\turlPara.selected='SELECTED';\t// Do I need this parameters?\r\n\t\turlPara.doSearch='YES';\t\t\t// Do I need this parameters?\r\n\t\t\r\n\t\turlPara.logonid \t=\tdocument.searchForm.logonid.value;\r\n\t\turlPara.firstName =\tdocument.searchForm.firstName.value;\r\n\t\turlPara.lastName\t=\tdocument.searchForm.lastName.value;\r\n\r\n\t\turlPara.collabId=\t\"");
        // The request parameter is escaped before it is placed inside the script literal
        String collabId = request.getParameter("collabId");
        // When the parameter is absent, print writes the text null into the literal.
        out.print(collabId == null ? null : UIUtil.toJavaScript(collabId));
        out.write("\";\r\n\t\tdebugAlert(url);\r\n\t\ttop.setContent(\"");
        // The breadcrumb label is passed as the first argument to top.setContent together with the
        // URL and parameters.
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationCustSearchResultBCT")));
        // cancelAction leaves the dialog through top.goBack. getNameOrder returns the name.order
        // value exactly as printed here.
        out.write("\",url,true,urlPara);\r\n\t}\r\n}\r\n\r\nfunction cancelAction() {\r\n\ttop.goBack();\r\n}\r\n\r\n\r\nfunction getNameOrder() {\r\n   return \"");
        out.print(nameOrder);
        // Each entry other than last or first writes no row, and idx counts from 1 in list order.
        out.write("\";\r\n}\r\n\r\n\r\nfunction displayNameSearchField()\r\n{\r\n   var tempList = getNameOrder();\r\n   var nameOrderList = tempList.split(\",\");\r\n \r\n   for (var i=0; i<nameOrderList.length; i++) {\r\n    var idx=i+1;\r\n   \tif (nameOrderList[i] == \"last\")\r\n   \t{\r\n   \t   println(\"<tr><td id='WC_CollaborationMembersSearchDialog_TableCell_\" + idx +\"'>\");\r\n   \t   println(\"<label for='WC_CollaborationMembersSearchDialog_FormInput_\" + idx + \"'>");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationLastNameLabel")));
        out.write("</label><br />\");\r\n  \t   println(\"<input size='30' type='text' name='lastName' maxlength='64' id='WC_CollaborationMembersSearchDialog_FormInput_\" + idx + \"' />\");\r\n  \t   println(\"</td></tr>\");\r\n   \t}\r\n   \telse if (nameOrderList[i] == \"first\")\r\n   \t{\r\n   \t   println(\"<tr><td id='WC_CollaborationMembersSearchDialog_TableCell_\" + idx +\"'>\");\r\n   \t   println(\"<label for='WC_CollaborationMembersSearchDialog_FormInput_\" + idx + \"'>");
        out.print(UIUtil.toJavaScript((String) rbCollaboration.get("collaborationFirstNameLabel")));
        out.write("</label><br />\");\r\n   \t   println(\"<input size='30' type='text' name='firstName' id='firstName' maxlength='64' id='WC_CollaborationMembersSearchDialog_FormInput_\" + idx + \"' />\");\r\n  \t   println(\"</td></tr>\");\r\n   \t}\r\n   }\r\n}\r\n</script>\r\n"
          + "</head>\r\n" + "<body class=\"content\" onload=\"loadPanelData()\">\r\n" + "\r\n" + "<h1>");
        // The heading and the text under it go into HTML rather than into a script literal, so
        // they are printed without toJavaScript; print of an Object writes its string form.
        out.print(rbCollaboration.get("collaborationCustSearch"));
        out.write("</h1>\r\n" + "<p>");
        out.print(rbCollaboration.get("collaborationFindInstMsg"));
        // The form has no action of its own; its fields are read by filterAction, which sends the
        // search through top.setContent.
        out.write("</p>\r\n"
          + "<form name=\"searchForm\" id=\"WC_CollaborationMembersSearchDialog_Form_1\" method=\"get\">\r\n" + "\r\n"
          + "<table border=\"0\" id=\"WC_CollaborationMembersSearchDialog_Table_1\">\r\n" + "\t<tr>\r\n"
          + "\t\t<th></th>\r\n" + "\t</tr>\r\n" + "\t<tbody>\r\n" + "\t\t<tr>\r\n"
          + "\t\t\t<td id=\"WC_CollaborationMembersSearchDialog_TableCell_1\">\r\n"
          + "\t\t\t\t<label for=\"WC_CollaborationMembersSearchDialog_FormInput_1\">");
        out.print(rbCollaboration.get("collaborationCustLogonID"));
        // The logon ID row always comes first; the inline displayNameSearchField call inside the
        // tbody writes the name rows after it while the page is parsed.
        out.write("</label><br />\r\n"
          + "\t\t\t\t<input id=\"WC_CollaborationMembersSearchDialog_FormInput_1\" size=\"30\" type=\"text\" name=\"logonid\" maxlength=\"31\" />\r\n"
          + "\t\t\t</td>\r\n" + "\r\n" + "\t\t</tr>\r\n" + "\r\n"
          + "\t\t<script>displayNameSearchField()</script>\r\n" + "\r\n" + "\t</tbody>\r\n" + "</table>\r\n" + "\r\n"
          + "</form>\r\n" + "</body>\r\n" + "</html>\r\n");

      }
      catch (Exception ex)
      {
        // Only the stack trace is recorded; the page then writes its closing newlines and
        // completes normally.
        ex.printStackTrace();
      }

      out.write("\r\n" + "\r\n");
    }
    catch (Throwable t)
    {
      // Clears whatever is still buffered, if the writer buffers, so the error page is not mixed
      // with partial output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null only if the failure came before it was created, and then nothing is
      // forwarded.
      if (pageContext != null)
        pageContext.handlePageException(t);
    }
    finally
    {
      // Runs on normal completion, early return and error alike; tag handlers are released before
      // the page context goes back to the factory.
      while (!_jspx_iHelpers.empty())
      {
        ((Tag) _jspx_iHelpers.pop()).release();
      }
      // The factory is null only if the failure came before it was obtained.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }

}// eo class
