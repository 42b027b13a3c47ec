/*
 * Serves a user-administration find page as a two-row frameset: the upper frame loads
 * UserFindDataView and the lower frame, OrgFrame, starts blank and receives organization lookup
 * results. _jspService disables caching and reads the request's locale from the CommandContext
 * attribute. It uses that locale to look up two resource tables, then writes HTML and JavaScript
 * into which localized strings are inserted after escaping. In the browser, findAction builds
 * parameters for NewDynamicListView from the form in UserFindData. If an organization name was
 * typed but no orgId is stored in the parent, it instead submits a lookup into OrgFrame, whose
 * answer comes back through setLookupValue.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _UserFind extends HttpJspBase {
  /**
   * Printed inside the head element; being static and final, the same value is written for every
   * request.
   */
  final static String fHeader = "";
  
  /**
   * Static flag that makes _jspx_init run once before the first request is served, rather than on
   * every call.
   */
  private static boolean _jspx_inited = false;
  
  /**
   * Empty body, so the one-time initialization step does no work beyond setting the flag.
   */
  public final void _jspx_init() throws JspException {
  }
  
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Holds tag handlers so the finally block can release them even when rendering fails.
    Stack tagStack = new Stack();

    
    try {
      // Double-checked test: the unsynchronized check skips locking on later requests, and the
      // inner check stops two threads that both passed the first test from initializing twice.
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
      // No session is bound to the page, output is buffered in 8192 bytes with automatic flushing,
      // and the empty string is passed as the error page URL.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

 // Emits the page's leading HTML comment block and blank lines; this text goes into the buffer
 // before any header is set.
 out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n--> \r\n"); 
      out.write("\r\n\r\n"); 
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
 
// Switches the declared charset to UTF-8, which the localized strings written below rely on.
response.setContentType("text/html;charset=UTF-8"); 
      out.write('\r');
      out.write('\n');

response.setHeader("Pragma", "No-cache"); 
      out.write('\r');
      out.write('\n');
 response.setDateHeader("Expires", 0); 
      out.write('\r');
      out.write('\n');
 response.setHeader("Cache-Control", "no-cache"); 
      out.write('\r');
      out.write('\n');
      out.write("\r\n");
      out.write("\r\n\r\n");

  // If the request lacks this attribute, getLocale throws a NullPointerException, and the catch
  // block below handles it.
  CommandContext jspCmdContext = (CommandContext)request.getAttribute("CommandContext");
  Locale jspLocale = jspCmdContext.getLocale();
  String webPrefix = UIUtil.getWebPrefix(request);
  // Both tables are keyed by message name and chosen for the request locale; RS supplies page
  // labels and orgRS supplies organization-lookup messages.
  Hashtable RS = (Hashtable)ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", jspLocale);
  Hashtable orgRS = (Hashtable)ResourceDirectory.lookup("adminconsole.OrgEntityNLS", jspLocale);
  // A missing table is only logged; execution continues and the RS.get call on the next line then
  // throws into the catch block.
  if (RS == null)
  	System.out.println("!!!! RS is null");
  String strErrorMaxLength = (String)RS.get("AdminConsoleExceedMaxLength");
  // Escapes the text so it can sit inside a JavaScript string literal.
  strErrorMaxLength = UIUtil.toJavaScript(strErrorMaxLength);
      out.write("  \r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n"); 
      out.write("<head>\r\n");
      out.print( fHeader );
      out.write("\r\n<link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(jspCmdContext.getLocale()));
      out.write("\" type=\"text/css\">\r\n<TITLE>");
      // toHTML escapes the localized title so markup characters in it are shown as text.
      out.print(UIUtil.toHTML((String)RS.get("find")));
      out.write("</TITLE>\r\n<script LANGUAGE=\"JavaScript1.2\" SRC=\"");
      out.print(webPrefix);
      out.write("javascript/tools/common/SwapList.js\"></script>\r\n<SCRIPT SRC=\"");
      out.print(webPrefix);
      out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"");
      out.print(webPrefix);
      // findAction first fills urlPara with the list definition and command. When an organization
      // name is typed but the parent holds no orgId, it alerts, submits an OrgEntityLookupView
      // request into OrgFrame and returns false, so no search runs until a lookup result supplies
      // the id.
      out.write("javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\n\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\n\r\nfunction initializeState()\r\n{\r\n\r\n   \r\n\r\n}\r\n\r\nfunction setContentFrameLoaded()\r\n{\r\n   parent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n\r\n  \r\n\r\n}\r\n \r\nfunction validatePanelData()\r\n{\r\n  \r\n\r\n\r\n   return true;\r\n}\r\n\r\nfunction findAction()  \r\n{\r\n                  \r\n      if (top.setContent)\r\n      {   \r\n      \t  var url = top.getWebappPath() + \"NewDynamicListView\";\r\n\t  var urlPara = new Object();\r\n\t\t\r\n\t  urlPara.ActionXMLFile='adminconsole.UserAdminList';\r\n\t  urlPara.cmd='AdminConUserAdminView';\r\n\t  \t  \t\r\n\t  var orgname = trim(UserFindData.document.wizard1.orgname.value);\r\n\t  if (orgname != null && orgname != '') {\r\n\t  \tvar oId = parent.get(\"orgId\",null);\r\n\t  \tif (oId != null)  {\r\n\t  \t\turlPara.orgId\t=\toId;\r\n\t  \t} else {\r\n\t  \t\talertDialog(\"");
      // toJavaScript keeps quotes in the message from ending the alertDialog string literal.
      out.print(UIUtil.toJavaScript((String)orgRS.get("lookUp")));
      // Adds name when the field is filled, and adds roleId unless the selected option is
      // 'norole'. For example, a selection of 'norole' sends only the organization and name
      // criteria.
      out.write("\");\r\n\t  \t\tvar orgname = UserFindData.document.wizard1.orgname.value;\r\n\t\r\n\t      \t\tvar url = top.getWebappPath() + \"NewDynamicListView?\";\r\n      \t\t\tvar urlPara = new Object();\r\n      \t\t\turlPara.ActionXMLFile\t='adminconsole.OrgEntityLookup';\r\n\t\t\turlPara.cmd\t\t='OrgEntityLookupView';\r\n\t\t\turlPara.name\t\t= orgname;\r\n\t\r\n      \t\t\ttop.mccmain.submitForm(url, urlPara, 'OrgFrame');\r\n\t\t\treturn false;\r\n\t  \t}\r\n\t  \t\r\n\t  }\r\n\t  \r\n\t  if (trim(UserFindData.document.wizard1.name) != \"\") {\r\n\t      //url = url + \"&name=\" + UserFindData.document.wizard1.name.value;\r\n\t      urlPara.name\t=\tUserFindData.document.wizard1.name.value;\r\n\t  \r\n\t  }\r\n  \t  \r\n  \t  var selindex = UserFindData.document.wizard1.SelectRoleType.selectedIndex;\r\n  \t  if (UserFindData.document.wizard1.SelectRoleType[selindex].value != 'norole') {\r\n  \t      //url = url + \"&roleId=\" + UserFindData.document.wizard1.SelectRoleType[selindex].value;\r\n  \t      urlPara.roleId\t=\tUserFindData.document.wizard1.SelectRoleType[selindex].value;\r\n\t  \r\n  \t  }\r\n  \t  \r\n\r\n        //parent.top.setContent(\"");
      out.print(UIUtil.toJavaScript((String)RS.get("userAdminListPrompt")));
      // Two breadcrumb entries are removed before setContent opens the result list.
      out.write("\",url,true, urlPara);     \r\n        top.mccbanner.removebct();\r\n        top.mccbanner.removebct();\r\n\t//top.setContent(\"");
      out.print(UIUtil.toJavaScript((String)RS.get("administrators")));
      out.write("\", url, true);\r\n\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)RS.get("userAdminListPrompt")));
      // findOrg submits the same lookup as findAction's fallback. setLookupValue treats a null
      // name together with a null id as the "too many results" case.
      out.write("\",url,true,urlPara);\r\n        return true;\r\n      }\r\n      else\r\n      { \r\n        \r\n        parent.location.replace(url);\r\n      }\r\n}\r\n\r\nfunction findOrg()\r\n{\r\n\tvar orgname = trim(UserFindData.document.wizard1.orgname.value);\r\n\t\r\n      \tvar url = \"NewDynamicListView?\";\r\n      \tvar urlPara = new Object();\r\n      \turlPara.ActionXMLFile\t='adminconsole.OrgEntityLookup';\r\n\turlPara.cmd\t\t='OrgEntityLookupView';\r\n\turlPara.name\t\t= orgname;\r\n\t\r\n      \ttop.mccmain.submitForm(url, urlPara, 'OrgFrame');\r\n}\r\n\r\nfunction setLookupValue(orgname, orgId)\r\n{\r\n\tif (orgname == null && orgId == null) {\r\n\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orgRS.get("tooManyOrgEntityToList")));
      out.write("\");\r\n\t\tOrgFrame.location.href = \"");
      out.print(webPrefix);
      // On a single match, the name is copied into the form and orgId is stored in the parent,
      // where findAction reads it. OrgFrame is then reset to the blank page.
      out.write("tools/adminconsole/blank.html\";\r\n\t} else {\r\n\t\tUserFindData.document.wizard1.orgname.value = orgname\r\n\t\tparent.put(\"orgId\", orgId)\r\n\t\tOrgFrame.location.href = \"");
      out.print(webPrefix);
      // Splits the window evenly: the search form takes the top half and OrgFrame takes the rest.
      out.write("tools/adminconsole/blank.html\";\r\n\t}\r\n}\r\n\r\n</SCRIPT>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n</head>\r\n\r\n\r\n<FRAMESET ROWS=\"50%, *\" BORDER=0 ONLOAD=\"setContentFrameLoaded();\">\r\n      <FRAME NAME=\"UserFindData\" \r\n               SRC=\"UserFindDataView\"\r\n               FRAMEBORDER=\"0\"\r\n               BORDER=\"0\"\r\n               NORESIZE\r\n               SCROLLING=\"auto\"\r\n               MARGINWIDTH=15\r\n               MARGINHEIGHT=15\r\n               title=\"");
      out.print(UIUtil.toHTML((String)RS.get("find")));
      out.write("\" >\r\n      <FRAME NAME=\"OrgFrame\"\r\n               SRC=\"");
      out.print(webPrefix);
      out.write("tools/adminconsole/blank.html\" \r\n               FRAMEBORDER=\"0\"\r\n               BORDER=\"0\"\r\n               NORESIZE\r\n               SCROLLING=\"auto\"\r\n               MARGINWIDTH=15\r\n               MARGINHEIGHT=15\r\n               title=\"");
      out.print(UIUtil.toJavaScript((String)orgRS.get("OrgEntityListTitle")));
      out.write("\">\r\n </FRAMESET>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Discards buffered, partly written HTML so that only the error output reaches the client.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Delegates the error to the page context, which forwards it to error handling; this is
      // skipped if the context was never created.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any handlers still on the stack, whether rendering finished or failed.
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // Returns the page context to the factory that issued it; this is skipped if getting the
      // factory failed first.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
