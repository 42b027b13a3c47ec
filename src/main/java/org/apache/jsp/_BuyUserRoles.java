/*
 * Renders a role-assignment panel as an HTML page with embedded JavaScript. The request method
 * reads the command context and two localized text tables. When a memberId parameter is present,
 * it loads that member's current role and organization pairs and writes them into script that
 * fills the assigned-roles list. Without memberId, it renders a distinguished-name field instead,
 * and the emitted script saves a single role, organization and name. Between visits, panel state
 * lives in the parent frame under keys such as tempRoleId and tempOrgId, which the emitted
 * functions initializeState, addRole, removeRole and savePanelData share. Two hidden iframes
 * supply organization search results and the roles of the chosen organization.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.MemberRoleDataBean;
import com.ibm.commerce.user.beans.OrganizationDataBean;
import com.ibm.commerce.user.beans.RoleDataBean;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.commerce.user.objects.MemberRoleAccessBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * One servlet instance serves every request for this page, so per-request data is kept in locals
 * of _jspService rather than in fields; only the two static fields below are shared.
 */
public class _BuyUserRoles extends HttpJspBase {
 /**
  * This is printed into the page head, and printing an empty string adds nothing to the output.
  */
 final static String fHeader=""; 
  /**
   * This becomes true after the first request has run _jspx_init. Because it is static, the flag
   * is shared by every instance of the class.
   */
  static private boolean _jspx_inited = false;

  /**
   * The body is empty, so the one-time init guard in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }
  /**
   * Runs once per request. It sets up the page context and headers, loads data beans, then writes
   * the whole page in order: head and scripts, the form, and finally the inline call that starts
   * the two data frames.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Tag handlers pushed here are released in the finally block. No handler is pushed in this
    // method, so the release loop ends at once.
    Stack stack = new Stack();
    try {
      // Double-checked so that only the first request pays for synchronization. The second test
      // inside the lock stops two concurrent first requests from both running init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      // The factory supplies the page context and is needed again in finally to release it. The
      // finally block checks it for null because this call can precede a failure.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments mean no error page URL, no HTTP session, an 8192-byte output buffer, and
      // autoflush. While output stays under that size, the catch block can still discard it with
      // clearBuffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      // The servlet context and config are fetched but not kept; nothing below uses them.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      // A fixed HTML comment block at the top of the response; the browser does not display it.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
      // These writes emit only line breaks, which add whitespace to the response and nothing else.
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
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
// Asks for UTF-8 in place of the ISO-8859-1 content type set when the page context was created.
response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
// Together with the Expires and Cache-Control headers below, this makes browsers and proxies fetch
// the page again on each visit, so the role list reflects stored data rather than a cached copy.
response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
// An Expires date of 0 is the start of the epoch, so the response counts as already expired.
response.setDateHeader("Expires", 0);
      out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

      // The CommandContext request attribute must be set before this page runs. If it is absent,
      // getLocale throws a NullPointerException, which the catch block hands to
      // handlePageException.
      CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
      Locale locale = commandContext.getLocale();
      // This prefix is put in front of the script URLs written into the head.
      String webPrefix = UIUtil.getWebPrefix(request);

      
      out.write("\r\n");

      // Both tables map message keys to localized strings for the request's locale. rs supplies
      // the page's own texts and rsAdmin supplies shared administration texts such as button
      // labels.
      Hashtable rs     = (Hashtable)ResourceDirectory.lookup("buyerconsole.BuyAdminConsoleNLS", locale);
      Hashtable rsAdmin     = (Hashtable)ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", locale);
	  // When rs is missing this only logs to standard output. The later rs.get calls then throw,
	  // and the catch block handles the failure.
	  if (rs == null) System.out.println("!!!! RS is null");
      // A non-empty memberId selects the editing mode, with an add button, a remove button and an
      // assigned-roles list. Null or empty selects the mode that takes a distinguished name. The
      // same test is repeated wherever the output differs between the modes.
      String memberId = request.getParameter("memberId");
      // The logged-on user's id. The removeRole script compares it with memberId to warn when
      // users edit their own roles.
      String userId  = commandContext.getUserId().toString();
      Vector vOrgs = new Vector();
      // each entry holds the role id and the organization id of one assigned role
      Vector vCurrentRoles = new Vector();
      UserRegistrationDataBean loggedOnUser = new UserRegistrationDataBean();
      // The key must be set before activate, which fills the bean from the request and that key.
      loggedOnUser.setDataBeanKeyMemberId(userId);
      DataBeanManager.activate(loggedOnUser, request);

      // Role rows are loaded only in the editing mode, where there is a member whose assignments
      // can be shown.
      if(memberId != null && !memberId.equals("")){

           UserRegistrationDataBean member1 = new UserRegistrationDataBean();
           // Keyed and activated the same way as the logged-on user's bean, but for the member
           // being edited.
           member1.setDataBeanKeyMemberId(memberId);
           DataBeanManager.activate(member1, request);

           // new Long fails with NumberFormatException on a non-numeric memberId; the catch block
           // handles that. The enumeration yields one access bean per role held by the member in
           // some organization.
           Enumeration e1 = (new MemberRoleDataBean()).findByMemberId(new Long(memberId));

           while (e1.hasMoreElements()){
               // A fresh two-element vector per row, with the role id at index 0 and the
               // organization id at index 1. The render loop below reads them back by those
               // positions. For example, a row for role 5 in organization 7000 becomes [5, 7000].
               Vector assignedRole = new Vector();
               MemberRoleAccessBean mr = (MemberRoleAccessBean)e1.nextElement();
               assignedRole.addElement(mr.getRoleId() );
               assignedRole.addElement(mr.getOrgEntityId() );
               vCurrentRoles.addElement(assignedRole);
           }//while

      }//if

      out.write("\r\n\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head>\r\n");
      out.print(fHeader);
      out.write("\r\n<LINK rel=stylesheet href=\"");
      // Picks the stylesheet for the context's locale, so the look can differ per language.
      out.print(UIUtil.getCSSFile(commandContext.getLocale()));
      out.write("\" type=\"text/css\">\r\n<style type='text/css'>\r\n.selectWidth {width: 400px;}\r\n</style>\r\n<TITLE>");
      // toHTML escapes the localized title for use as HTML text. toJavaScript is used instead
      // wherever a string lands inside a script literal.
      out.print(UIUtil.toHTML((String)rs.get("userGeneralRoles")));
      out.write("</TITLE>\r\n<script LANGUAGE=\"JavaScript1.2\" SRC=\"");
      out.print(webPrefix);
      out.write("javascript/tools/common/SwapList.js\"></script>\r\n<SCRIPT SRC=\"");
      out.print(webPrefix);
      // The emitted initializeState runs on body load. If the parent frame holds nameNotExists, a
      // submitted distinguished name was rejected, so the script restores it into the userDN field
      // from the parent's distinguishedName entry and shows the message.
      out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<!-- /*d66903:add-begin*/ -->\r\n<!-------------------------------------------->\r\n<!-- Define the CSS for the LUS's GUI parts -->\r\n<!-------------------------------------------->\r\n<style type='text/css'>\r\n.LUS_CSS_QuickTextEntryWidth {width: 320px;}\r\n.LUS_CSS_ResultListBoxWidth  {width: 320px;}\r\n.LUS_CSS_KeywordEntryWidth   {width: 200px;}\r\n.LUS_CSS_CriteriaListWidth   {width: auto; }\r\n</style>\r\n\r\n<!-------------------------------------------->\r\n<!-- Import the LUS Widget Model javascript -->\r\n<!-------------------------------------------->\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/LUSWidgetModel.js\"></script>\r\n<!-- /*d66903:add-end*/ -->\r\n\r\n\r\n<SCRIPT>\r\n var allgrpList = null;\r\n var originalList = null;\r\n var assignedList = null;\r\n var deletedList = null;\r\n var addedList = null;\r\n\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\nfunction initializeState()\r\n{\r\n  var nameNotExists = parent.get(\"nameNotExists\", null);\r\n  if (nameNotExists != null) {\r\n   document.f1.userDN.value = parent.get(\"");
      // The key under which savePanelData stores the typed name, so initializeState can put it
      // back after an error.
      out.print("distinguishedName");
      out.write("\");\r\n   alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rs.get("userDoesNotExists")));
      out.write("\");\r\n  }\r\n  var RoleArray = new Array();\r\n  var UserRoleArray = new Array();\r\n\r\n/*d66903:del-begin*/\r\n/*\r\n  for (var j=0; j < document.f1.SelectOrg.length; j++) {\r\n   if (\"");
      // The emitted script checks the parent's newRole counter. Null means the panel is shown for
      // the first time, so the server-side roles loop below writes the initial options. Otherwise
      // the else branch rebuilds the list from the parent's stored entries.
      out.write("\" == document.f1.SelectOrg[j].value) {\r\n      document.f1.SelectOrg[j].selected = true;\r\n      }\r\n  }\r\n*/\r\n/*d66903:del-end*/\r\n\r\n  var x = parent.get(\"newRole\");\r\n  if (x == null) {\r\n\r\n  ");

   // For each current role, writes script that adds one option and records it in the parent under
   // index i. After the loop, newRole holds the last index: three roles produce entries 0, 1 and 2
   // and leave newRole at 2, so addRole continues at 3.
   for (int i = 0; i < vCurrentRoles.size(); i++) {
	Vector currentRoleVector = (Vector) vCurrentRoles.elementAt(i);
	String roleId = (String) currentRoleVector.elementAt(0);
	String orgId = (String) currentRoleVector.elementAt(1);

	// get the role name 
        RoleDataBean role = new RoleDataBean();
        // Loads the role by its id so the list can show its display name rather than the raw id.
        role.setDataBeanKeyRoleId(roleId);
        DataBeanManager.activate(role, request);
        String roleName = role.getDisplayName();

	// get the org name
	String orgName = "";
        // The organization bean is keyed by member id and filled with populate. The empty initial
        // orgName is always replaced by getOrganizationName.
        OrganizationDataBean org = new OrganizationDataBean();
        org.setDataBeanKeyMemberId(orgId);
        org.populate();
        orgName = org.getOrganizationName();

      // Option text is "role - organization" for display, and the value is "roleId,orgId" for
      // saving. For example, role name Buyer in organization Sales with ids 5 and 7000 gives the
      // text "Buyer - Sales" and the value "5,7000".
      out.write("\r\n\r\n   var displayName = '");
      out.print(UIUtil.toJavaScript(roleName));
      out.write("' + ' - ' + '");
      out.print(UIUtil.toJavaScript(orgName));
      out.write("';\r\n        document.f1.definedRoles.options[");
      out.print(i);
      out.write("] = new Option(displayName, displayName, false, false);\r\n        document.f1.definedRoles.options[");
      out.print(i);
      out.write("].selected=false;\r\n        document.f1.definedRoles.options[");
      out.print(i);
      out.write("].value='");
      out.print(roleId);
      out.write("' + ',' + '");
      out.print(orgId);
      // Each option gets parent entries tempRoleId, tempRoleName, tempOrgId and tempOrgName under
      // its index. These are what the else branch, removeRole and a later reload read.
      out.write("';\r\n\r\n        var newRole = \"");
      out.print(i);
      out.write("\";\r\n        parent.put(\"tempRoleId\"+newRole,'");
      out.print(roleId);
      out.write("');\r\n        parent.put(\"tempRoleName\"+newRole,'");
      out.print(UIUtil.toJavaScript(roleName));
      out.write("');\r\n        parent.put(\"tempOrgId\"+newRole,'");
      out.print(orgId);
      out.write("');\r\n        parent.put(\"tempOrgName\"+newRole,'");
      out.print(UIUtil.toJavaScript(orgName));
      out.write("');\r\n        parent.put(\"newRole\", newRole);\r\n\r\n\r\n");

   }

      // The else branch walks indexes 0 through newRole and skips any whose tempRoleId is null,
      // which is how removeRole marks a deleted entry. It then reports the frame as loaded and
      // returns before the closing call below. The addRole function begins after it.
      out.write("\r\n  } else {\r\n   for (var i=0; i <= x ; i++) {\r\n      var tmpRoleId = parent.get(\"tempRoleId\" + i);\r\n      if (tmpRoleId == null) continue;\r\n      var tmpRoleName = parent.get(\"tempRoleName\" + i);\r\n      var tmpOrgId = parent.get(\"tempOrgId\" + i);\r\n      var tmpOrgName = parent.get(\"tempOrgName\" + i);\r\n\r\n      var tmpName = tmpRoleName + ' - ' + tmpOrgName;\r\n      var currIndex = document.f1.definedRoles.length;\r\n            document.f1.definedRoles.options[currIndex] = new Option(tmpName, tmpName, false, false);\r\n            document.f1.definedRoles.options[currIndex].selected=false;\r\n            document.f1.definedRoles.options[currIndex].value=tmpRoleId + ',' + tmpOrgId;\r\n   }\r\n   if (parent.setContentFrameLoaded) {\r\n      parent.setContentFrameLoaded(true);\r\n   }\r\n   return;\r\n  }\r\n\r\n\r\nif (parent.setContentFrameLoaded) {\r\n   parent.setContentFrameLoaded(true);\r\n}\r\n\r\n}\r\n\r\n////////////////////////////////////////////////////////////////\r\n// Add Role\r\n////////////////////////////////////////////////////////////////\r\nfunction addRole()\r\n{\r\nvar RoleArray = new Array();\r\nvar OrgArray = new Array();\r\n\r\n");

// addRole gets a body only in the editing mode. In the other mode it is written empty, and no add
// button is rendered to call it.
if(memberId != null && !memberId.equals("")){

      // The emitted addRole rejects the 'noroles' placeholder and takes the organization from the
      // search widget's selection. It returns silently if the same "role - organization" text is
      // already listed. newRole is read back from the parent as stored text and passed through
      // eval, so adding 1 gives a number, not a concatenated string. The first add on an empty
      // list starts at 0.
      out.write("\r\n\r\n/*d66903:del*/ // var roleSelIndex = document.f1.SelectRole.selectedIndex;\r\n/*d66903:add*/    var roleSelIndex = document.f1.DynaRolesDropDown.selectedIndex;\r\n/*d66903:del*/ // var rId = document.f1.SelectRole[roleSelIndex].value;\r\n/*d66903:add*/    var rId = document.f1.DynaRolesDropDown[roleSelIndex].value;\r\n   if (rId == 'noroles') {\r\n      alertDialog (\"");
      out.print(UIUtil.toJavaScript((String)rs.get("noRolesAvailableMsg")));
      out.write("\");\r\n      return;\r\n   }\r\n\r\n/*d66903:del*/ // var roleName = document.f1.SelectRole[roleSelIndex].innerText;;\r\n/*d66903:add*/    var roleName = document.f1.DynaRolesDropDown[roleSelIndex].innerText;;\r\n/*d66903:del*/ // orgSelIndex = document.f1.SelectOrg.selectedIndex;\r\n/*d66903:del*/ // var oId = document.f1.SelectOrg[orgSelIndex].value;\r\n/*d66903:add*/    var oId = lusWidget.LUS_getSelectedResults();\r\n/*d66903:del*/ // var orgName = document.f1.SelectOrg[orgSelIndex].innerText;\r\n/*d66903:add*/    var orgName = lusWidget.LUS_getSelectedResultNames();\r\n\r\n/*d66903:add*/    for (var kk=0; kk<document.f1.definedRoles.length; kk++)\r\n/*d66903:add*/    {\r\n/*d66903:add*/       var newAdd = roleName + ' - ' + orgName;\r\n/*d66903:add*/       if (newAdd == document.f1.definedRoles.options[kk].text)\r\n/*d66903:add*/          { return; }\r\n/*d66903:add*/    }\r\n\r\n   var newRole = parent.get(\"newRole\");\r\n        if (newRole == null) newRole = 0;\r\n/*d66903:del*/ // else newRole = newRole + 1;\r\n/*d66903:add*/    else newRole = eval(newRole) + 1;\r\n        parent.put(\"tempRoleId\"+newRole,rId);\r\n        parent.put(\"tempRoleName\"+newRole,roleName);\r\n        parent.put(\"tempOrgId\"+newRole,oId);\r\n        parent.put(\"tempOrgName\"+newRole,orgName);\r\n        parent.put(\"newRole\", newRole);\r\n\r\n   var displayName = roleName + ' - ' + orgName;\r\n\r\n\r\n   newIndex = document.f1.definedRoles.length;\r\n        document.f1.definedRoles.options[newIndex] = new Option(displayName, displayName, false, false);\r\n        document.f1.definedRoles.options[newIndex].selected=false;\r\n        document.f1.definedRoles.options[newIndex].value=rId + ',' + oId;\r\n");

}

      // The emitted removeRole walks the list from the end so that deleting an option does not
      // shift the options still to be visited. For each selected option, it sets tempRoleId to
      // null on the parent entry with the same "roleId,orgId" value, so that rebuilds skip it.
      out.write("\r\n\r\n}\r\n\r\n////////////////////////////////////////////////////////////////\r\n// Remove Role\r\n////////////////////////////////////////////////////////////////\r\nfunction removeRole()\r\n{\r\n   var selectionMade = false;\r\n\r\n   for(var i = document.f1.definedRoles.length-1; i >= 0; i--) {\r\n            if(document.f1.definedRoles[i].selected == true) {\r\n                var newRole = parent.get(\"newRole\");\r\n                for (var j=0; j <= newRole; j++) {\r\n                  var tmpRoleId = parent.get(\"tempRoleId\" + j);\r\n                  var tmpOrgId = parent.get(\"tempOrgId\" + j);\r\n                  var x = tmpRoleId + ',' + tmpOrgId;\r\n                  if (tmpRoleId == null) continue;\r\n            if (x == document.f1.definedRoles.options[i].value) {\r\n               parent.put(\"tempRoleId\"+ j,null);\r\n            }\r\n\r\n                }\r\n                if ('");
      // Both ids are fixed when the page is rendered. The warning therefore appears on every
      // removal exactly when the page edits the logged-on user's own roles, and the removal still
      // goes ahead.
      out.print(memberId);
      out.write("' == '");
      out.print(commandContext.getUserId().toString());
      out.write("'){\r\n                  alertDialog (\"");
      out.print(UIUtil.toJavaScript((String)rsAdmin.get("siteAdminUnassign")));
      out.write("\");\r\n                }\r\n                  document.f1.definedRoles.options[i] = null;\r\n                  selectionMade = true;\r\n            }\r\n   }\r\n\r\n\r\n    ");
      // If nothing was selected, the script alerts and stops. After a removal it disables the
      // remove button until enableRemove sees a new selection.
      out.write("\r\n    if (!selectionMade) {\r\n      alertDialog (\"");
      out.print(UIUtil.toJavaScript((String)rsAdmin.get("noRoleSelected")));
      out.write("\");\r\n      return;\r\n    }\r\n\r\n    document.f1.removeButton.disabled = true;\r\n\r\n}\r\n\r\n\r\n/*d66903:del-begin*/\r\n/*\r\n////////////////////////////////////////////////////////////////\r\n// Change Organization\r\n////////////////////////////////////////////////////////////////\r\n\r\nfunction changeOrg()\r\n{\r\n   index = document.f1.SelectOrg.selectedIndex;\r\n   orgId = document.f1.SelectOrg[index].value;\r\n   selectObj = document.all['SelectRole'];\r\n   if (index > 19) {\r\n      url = top.getWebappPath() + \"BuyUserRolesView\";\r\n      var param = new Object();\r\n         param.XMLFile = \"buyerconsole.BuyUserRoles\";\r\n         param.memberId = \"");
      out.write("\";\r\n         param.orgId = orgId;\r\n\r\n         ");
      out.write("\r\n         document.f1.addButton.disabled=true;\r\n         document.f1.removeButton.disabled=true;\r\n         ");
      out.write("\r\n         parent.setContentFrameLoaded(false);\r\n         top.mccmain.submitForm(url,param,\"CONTENTS\");\r\n         return;\r\n      }\r\n\r\n\r\n   var OrgRoleArray = new Array();\r\n\r\n");
      out.write("\r\n   document.f1.SelectRole.innerHTML = '';\r\n\r\n   for (var i=0; i < OrgRoleArray[index].length; i++) {\r\n\r\n         var opt = document.createElement('OPTION');\r\n         opt.value = OrgRoleArray[index][i].roleId;\r\n         opt.innerText = OrgRoleArray[index][i].name;\r\n         selectObj.appendChild(opt);\r\n   }\r\n   if (OrgRoleArray[index].length == 0) {\r\n      var opt = document.createElement('OPTION');\r\n      opt.value = \"noroles\";\r\n      opt.innerText = \"");
      // savePanelData is what the dialog calls to collect this panel's values into the parent. Its
      // body depends on the mode.
      out.write("\";\r\n      selectObj.appendChild(opt);\r\n   }\r\n\r\n\r\n}\r\n*/\r\n/*d66903:del-end*/\r\n\r\n////////////////////////////////////////////////////////////////\r\n// Save Panel Data\r\n////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n\r\n");
if(memberId != null && !memberId.equals("")){
      // Writes every listed option as roleIdN and orgEntityIdN, counting from 1, and splits each
      // value at its first comma. The first option "5,7000" becomes roleId1=5 and
      // orgEntityId1=7000.
      out.write("\r\n    for (var i=0; i < document.f1.definedRoles.options.length; i++) {\r\n      var x = document.f1.definedRoles.options[i].value;\r\n      var index = x.indexOf(',');\r\n      var rolId = x.substring(0,index)\r\n      var orgId = x.substring(index + 1, x.length);\r\n\r\n   var y = i + 1;\r\n      parent.put(\"");
      out.print("roleId");
      out.write("\"+y, rolId);\r\n      parent.put(\"");
      out.print("orgEntityId");
      out.write("\"+y,orgId);\r\n    }\r\n\r\n");
} else {

      // In the distinguished-name mode, a single roleId and orgEntityId are saved. A stale key
      // from an earlier save is removed when the current choice is the 'noroles' placeholder or an
      // empty organization, so an old value is not submitted.
      out.write("\r\n\t\t/*d66903:del*/ // \tvar roleSelIndex = document.f1.SelectRole.selectedIndex;\r\n\t\t\t\t\t\t\tvar roleSelIndex = document.f1.DynaRolesDropDown.selectedIndex;\r\n\t\r\n\t\t/*d66903:del*/ // \tvar rId = document.f1.SelectRole[roleSelIndex].value;\r\n\t\t\t\t\t\t\tvar rId = document.f1.DynaRolesDropDown[roleSelIndex].value;\r\n\t\t\r\n\t\t//**WP: d72868 begin\r\n\t\t\r\n\t\tif (rId != 'noroles') {\r\n\t\t\tparent.put(\"");
      out.print("roleId");
      out.write("\" \t\t\t, rId);\r\n\t    }\r\n\t    else if ( parent.get(\"");
      out.print("roleId");
      out.write("\") != null ) {\r\n\t    \tparent.remove(\"");
      out.print("roleId");
      out.write("\");\r\n\t\t\t//**WP: not needed  //alertDialog (\"");
      out.print(UIUtil.toJavaScript((String)rs.get("noRolesAvailableMsg")));
      out.write("\");\r\n\t    }\r\n\t    \r\n\t\t/*d66903:del*/ // \torgSelIndex = document.f1.SelectOrg.selectedIndex;\r\n\t\t/*d66903:del*/ // \tvar oId = document.f1.SelectOrg[orgSelIndex].value;\r\n\t\t\t\t\t\t\tvar oId = lusWidget.LUS_getSelectedResults();\r\n\t\t\t\t\t\t\t\r\n\t\tif (oId != \"\") {\r\n\t\t\tparent.put(\"");
      out.print("orgEntityId");
      out.write("\"\t\t, oId);\r\n\t    }\r\n\t    else if ( parent.get(\"");
      out.print("orgEntityId");
      out.write("\") != null ) {\r\n\t    \tparent.remove(\"");
      out.print("orgEntityId");
      // The name is stored even when blank; the emitted note says the command reports that error.
      out.write("\");\r\n\t    }\r\n\t    \r\n\t    //Put UserDN even if blank, since error handling is done by command\r\n\t    parent.put(\"");
      out.print("distinguishedName");
      out.write("\"\t, document.f1.userDN.value);\r\n\r\n\t    //**WP:  d72868 end\r\n   \r\n");
}
      // Ends savePanelData by naming the redirect target. validatePanelData always returns true,
      // and enableRemove turns the button on only when selectedIndex is 0 or more. LUS_Setup binds
      // the search widget to the form fields by name.
      out.write("\r\n\r\n   parent.put(\"redirecturl\",\"DialogNavigation\");\r\n   return true;\r\n\r\n}\r\n\r\nfunction saveData()\r\n{\r\n\r\n}\r\n\r\n\r\n////////////////////////////////////////////////////////////////\r\n// Validate Panel Data\r\n////////////////////////////////////////////////////////////////\r\nfunction validatePanelData() {\r\n\t/*\r\n\t\tDifficult to do validation since 2 different role assignment flows are using this \r\n\t\tJSP. In the usual case, where a user has first been selected, the roleDropDown\r\n\t\tdoes not have to be selected when unassigning roles, so rId will == 'noroles'.\r\n\t\t\r\n\t\tIn the case where roles are assigned using the UserDN, rId should have a value in the \r\n\t\tnormal flow.\r\n\t\t\r\n\t\tSo, let the command return an error if the UserDN is empty or invalid.\r\n\t*/\r\n   \treturn true;\r\n}\r\n\r\n\r\n////////////////////////////////////////////////////////////////\r\n// Enable remove\r\n////////////////////////////////////////////////////////////////\r\nfunction enableRemove() {\r\n   var x = document.f1.definedRoles.selectedIndex;\r\n/*d66903:del*/ // if (x == null || x == \"\") {\r\n/*d66903:add*/    if (x < 0) {\r\n      document.f1.removeButton.disabled = true;\r\n   } else {\r\n      document.f1.removeButton.disabled = false;\r\n   }\r\n}\r\n\r\n\r\n\r\n</SCRIPT>\r\n\r\n\r\n<!-- /*d66903:add-begin*/ -->\r\n<!-- ******************************************************************** -->\r\n<!-- *  START HERE --- Javascript Functions for Wiring the LUS Widget   * -->\r\n<!-- ******************************************************************** -->\r\n<script>\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_Setup\r\n// Desc.   : Register the GUI parts to the LUS Widget object instance\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction LUS_Setup()\r\n{\r\n   lusWidget = new LUS_LookUpSelectionWidget\r\n                     ('f1',\r\n                      'LUS_SearchTextField',\r\n                      'LUS_CriteriaDropDown',\r\n                      'LUS_QuickTextEntry',\r\n                      'LUS_SearchResultListBox',\r\n                      'LUS_NumOfCurrentlyShowing',\r\n                      '");
      out.print(UIUtil.toJavaScript((String)rs.get("LUS_Label_statusLine")));
      out.write(" ');\r\n\r\n   LUS_DataFrameInitialization();\r\n\r\n}//end-function\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_DataFrameInitialization\r\n// Desc.   : Initialize the data frame for performing search action\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction LUS_DataFrameInitialization()\r\n{\r\n   var searchType   = 0;  // default to search all\r\n   var searchString = \"\"; // default to wildcard search\r\n\r\n   // Building the search parameter as a query string\r\n   var queryString = \"searchType=\"    + searchType\r\n                   + \"&searchString=\" + searchString\r\n                   + \"&maxThreshold=\" + \"");
      // The search threshold comes from the resource table and is written into the query string as
      // it stands.
      out.print( (String)rs.get("LUS_MaxNumOfResultForOrgsSearch") );
      out.write("\"\r\n\r\n   // Construct the IFRAME as the data frame for getting the search result\r\n   var webAppPath = \"");
      // The web application path is the base of both data-frame URLs.
      out.print( UIUtil.getWebappPath(request) );
      // The first search is written as a hidden iframe with search type 0 and an empty string. Its
      // onLoad calls the results handler. On that first call, condition 1 fills the list, 2 asks
      // for a keyword, and 0 disables the widget. Later calls alert on 0 and 2 instead.
      out.write("\";\r\n   var dataFrame = \"<iframe name='OABuyUserRoles_dataFrame' \"\r\n                         + \"id='OABuyUserRoles_dataFrame' \"\r\n                         + \"onLoad='LUS_ProcessDataFrameSearchResults()' \"\r\n                         + \"width='0' height='0' \"\r\n                         + \"src='\" + webAppPath + \"OASearchForOrgsICanAdminView?\"\r\n                         + queryString\r\n                         + \"' title=''></iframe>\";\r\n\r\n   // Execute the data fream to perform the search\r\n   document.write(dataFrame);\r\n\r\n}//end-function\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_ProcessDataFrameSearchResults\r\n// Desc.   : Process the search results from the data frame. This is a\r\n//           call-back method invoking from the data frame after the frame\r\n//           is loaded\r\n/////////////////////////////////////////////////////////////////////////////\r\nvar LUS_isDataFrameInitialized=false;\r\nfunction LUS_ProcessDataFrameSearchResults()\r\n{\r\n   top.showProgressIndicator(false);\r\n   var resultCondition = OABuyUserRoles_dataFrame.getSearchResultCondition();\r\n   // Possible search result conditions:\r\n   //    '0' - no match found\r\n   //    '1' - match found within max. threshold\r\n   //    '2' - match found exceeding max. threshold\r\n\r\n   //-------------------------------------------------\r\n   // Handle the first time of this page being loaded\r\n   //-------------------------------------------------\r\n   if (LUS_isDataFrameInitialized==false)\r\n   {\r\n      // Toggle ON to skip this block for all subsequent calls\r\n      LUS_isDataFrameInitialized=true;\r\n\r\n      if (resultCondition=='1')\r\n      {\r\n         // Re-wiring the data frame's result to LUS widget\r\n         // and display the results in the resulting list box\r\n         // and update the currently showing status line.\r\n         lusWidget.LUS_setResultingList(OABuyUserRoles_dataFrame.getOrgNameList(),\r\n                                        OABuyUserRoles_dataFrame.getOrgIdList());\r\n         lusWidget.LUS_refreshCurrentlyShown();\r\n      }\r\n      else if (resultCondition=='2')\r\n      {\r\n         // Too many entries, show msg in widget to let user type account name to search\r\n         lusWidget.LUS_setSearchKeyword('");
      out.print(UIUtil.toJavaScript((String)rs.get("LUS_Label_keywordDefaultText")));
      out.write(" ', true);\r\n         lusWidget.LUS_refreshCurrentlyShown();\r\n      }\r\n      else if (resultCondition=='0')\r\n      {\r\n         // No entries avaliable in system, disable the widget\r\n         lusWidget.LUS_disableAll();\r\n      }\r\n\r\n      return;\r\n\r\n   }//end-if (LUS_isDataFrameInitialized==false)\r\n\r\n\r\n   //----------------------------------------------------------\r\n   // Process the search resulting data for various conditions\r\n   //----------------------------------------------------------\r\n   var msg = \"\";\r\n   if (resultCondition=='0')\r\n   {\r\n      // No entries avaliable in system, disable the widget\r\n      msg = \"");
      out.print(UIUtil.toJavaScript((String)rs.get("LUS_Msg_NotFound")));
      out.write("\";\r\n      alertDialog(msg);\r\n      return;\r\n   }\r\n   else if (resultCondition=='2')\r\n   {\r\n      // Too many entries\r\n      msg = \"");
      out.print(UIUtil.toJavaScript((String)rs.get("LUS_Msg_TooManyFound")));
      // Fills %1 in the too-many message with the threshold. If the resource value is not a
      // number, the script uses 100. For a threshold of 50, "%1" becomes "50".
      out.write("\";\r\n      var thresholdValue = new Number('");
      out.print( (String)rs.get("LUS_MaxNumOfResultForOrgsSearch") );
      // Later searches reload the existing data frame with location.replace, which also keeps
      // those loads out of the browser history. The keyword is URI-encoded here; the first search
      // does not encode, since its string is empty.
      out.write("');\r\n      if (isNaN(thresholdValue))\r\n      {\r\n         msg = msg.replace(/%1/, '100'); //default to 100 if invalid value\r\n      }\r\n      else\r\n      {\r\n         msg = msg.replace(/%1/, thresholdValue.toString());\r\n      }\r\n      alertDialog(msg);\r\n      return;\r\n   }\r\n   else if (resultCondition=='1')\r\n   {\r\n      // Re-wiring the data frame's result to LUS widget\r\n      // and display the results in the resulting list box\r\n      // and update the currently showing status line.\r\n\r\n      lusWidget.LUS_setResultingList(OABuyUserRoles_dataFrame.getOrgNameList(),\r\n                                     OABuyUserRoles_dataFrame.getOrgIdList());\r\n      lusWidget.LUS_refreshCurrentlyShown();\r\n   }\r\n\r\n}//end-function\r\n\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_FindAction\r\n// Desc.   : This triggers the search action in the data frame\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction LUS_FindAction()\r\n{\r\n   lusWidget.LUS_clearComboBox();\r\n   lusWidget.LUS_refreshCurrentlyShown();\r\n\r\n   var searchType   = lusWidget.LUS_getSelectedCriteria();\r\n   var searchString = lusWidget.LUS_getSearchKeyword();\r\n\r\n   // Building the search parameter as a query string\r\n   var queryString = \"searchType=\"    + searchType\r\n                   + \"&searchString=\" + encodeURIComponent(searchString)\r\n                   + \"&maxThreshold=\" + \"");
      out.print( (String)rs.get("LUS_MaxNumOfResultForOrgsSearch") );
      out.write("\";\r\n\r\n   var webAppPath = \"");
      out.print( UIUtil.getWebappPath(request) );
      // Choosing an organization points the roles frame at that organization's id. Its load
      // handler then rebuilds the role drop-down.
      out.write("\";\r\n   var newURL     = webAppPath + 'OASearchForOrgsICanAdminView?' + queryString;\r\n\r\n   top.showProgressIndicator(true);\r\n   OABuyUserRoles_dataFrame.location.replace(newURL);\r\n\r\n}//end-function\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: LUS_SelectResultItem\r\n// Desc.   : Rewire the user selected item from the resuling list box to\r\n//           trigger an action to retrieve a list of roles\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction LUS_SelectResultItem()\r\n{\r\n   var selectedItem = lusWidget.LUS_getSelectedResults();\r\n   var webAppPath = \"");
      out.print( UIUtil.getWebappPath(request) );
      out.write("\";\r\n   var newURL     = webAppPath + 'OAGetRolesForOrgView?oid=' + selectedItem;\r\n   top.showProgressIndicator(true);\r\n   OABuyUserRoles_RolesHelper_dataFrame.location.replace(newURL);\r\n}\r\n\r\n\r\n</script>\r\n<!-- ******************************************************************** -->\r\n<!-- *   END HERE --- Javascript Functions for Wiring the LUS Widget    * -->\r\n<!-- ******************************************************************** -->\r\n<!-- /*d66903:add-end*/ -->\r\n\r\n\r\n\r\n\r\n<!-- /*d66903:add-begin*/ -->\r\n<!-- *********************************************************************** -->\r\n<!-- *  START HERE --- Javascript Functions for Wiring the Role DropDown   * -->\r\n<!-- *********************************************************************** -->\r\n<script>\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: RolesHelper_Setup\r\n// Desc.   : Initialize the data frame for performing roles search action\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction RolesHelper_Setup()\r\n{\r\n   // Construct the IFRAME as the data frame for getting the search result\r\n   var webAppPath = \"");
      out.print( UIUtil.getWebappPath(request) );
      // The roles frame starts with no organization id. Its handler empties DynaRolesDropDown,
      // then fills it from the returned names and ids, or with a single 'noroles' option when none
      // come back. addRole and savePanelData test for that value.
      out.write("\";\r\n   var dataFrame = \"<iframe name='OABuyUserRoles_RolesHelper_dataFrame' \"\r\n                         + \"id='OABuyUserRoles_RolesHelper_dataFrame' \"\r\n                         + \"onLoad='RolesHelper_ProcessDataFrameSearchResults()' \"\r\n                         + \"width='0' height='0' \"\r\n                         + \"src='\" + webAppPath + \"OAGetRolesForOrgView\"\r\n                         + \"' title=''></iframe>\";\r\n\r\n   // Execute the data fream to perform the roles search\r\n   document.write(dataFrame);\r\n   //alert(dataFrame);\r\n\r\n}//end-function\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// Function: RolesHelper_ProcessDataFrameSearchResults\r\n// Desc.   : Process the roles search results from the data frame. This is a\r\n//           call-back method invoking from the data frame after the frame\r\n//           is loaded\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction RolesHelper_ProcessDataFrameSearchResults()\r\n{\r\n   top.showProgressIndicator(false);\r\n   var names = OABuyUserRoles_RolesHelper_dataFrame.getRoleNameList();\r\n   var ids   = OABuyUserRoles_RolesHelper_dataFrame.getRoleIdList();\r\n\r\n   // Clear up\r\n   while (document.f1.DynaRolesDropDown.length > 0 )\r\n   {\r\n      // Delete all item entries in the test list box\r\n      document.f1.DynaRolesDropDown.options[0] = null;\r\n   }\r\n\r\n   if (ids.length==0)\r\n   {\r\n      var tmpOption = new Option('");
      out.print(UIUtil.toHTML((String)rsAdmin.get("noRolesAvailable")));
      // initializeState runs from the body's onload, after the form below exists, because it
      // writes into the form's fields.
      out.write("',\r\n                                 'noroles');\r\n      document.f1.DynaRolesDropDown.options[0] = tmpOption;\r\n   }\r\n   else\r\n   {\r\n      for (var i=0; i<ids.length; i++)\r\n      {\r\n         var tmpOption = new Option(names[i], ids[i]);\r\n         document.f1.DynaRolesDropDown.options[i] = tmpOption;\r\n      }\r\n   }\r\n\r\n}//end-function\r\n\r\n</script>\r\n<!-- *********************************************************************** -->\r\n<!-- *    END HERE --- Javascript Functions for Wiring the Role DropDown   * -->\r\n<!-- *********************************************************************** -->\r\n\r\n\r\n\r\n\r\n\r\n</head>\r\n<BODY ONLOAD=\"initializeState();\" class=\"content\">\r\n\r\n<H1>");
      out.print(UIUtil.toHTML((String)rs.get("userGeneralRoles")));
      out.write("</H1>\r\n");
 // The instruction text differs by mode: adding roles to a chosen member, or naming a user by
 // distinguished name.
 if(memberId != null && !memberId.equals("")){
 
      out.write("\r\n");
      out.print((String)rs.get("addRoleText") );
      out.write("<BR><BR>\r\n");
} else {
 
      out.write("\r\n");
      out.print(UIUtil.toHTML((String)rs.get("addRoleTextDN") ));
      out.write("<BR><BR>\r\n");
}
 
      // Every emitted script reaches its fields through document.f1, so this form name must not
      // change.
      out.write("\r\n   <FORM NAME='f1'>\r\n\r\n<!-- /*d66903:add-begin*/ -->\r\n<!-- ******************************************************************** -->\r\n<!-- *****        LUS Widget GUI Component Scope START HERE         ***** -->\r\n<!-- ******************************************************************** -->\r\n\r\n<table>\r\n   <tbody>\r\n\r\n      <tr>\r\n         <!---------------------------------------------------------------->\r\n         <!-- Status line showing currently items in the result list box -->\r\n         <!---------------------------------------------------------------->\r\n         <td id=\"LUS_NumOfCurrentlyShowing\" colspan=\"2\">");
      // The status line starts at a count of 0. The widget rewrites this cell, found by its id,
      // after each search.
      out.print(  rs.get("LUS_Label_statusLine") );
      out.write(" 0</td>\r\n      </tr>\r\n\r\n      <tr> <!-- Building GUI Body Parts BEGIN ------------------------------>\r\n\r\n\r\n         <!----------------------------------------------------------->\r\n         <!-- Quick search text entry field with resulting list box -->\r\n         <!----------------------------------------------------------->\r\n         <td valign=\"top\" id=\"LUS_TableCell_SelectAccount\">");
      out.print(  rs.get("LUS_Label_selectOrg") );
      out.write("<br>\r\n            <table border=\"0\">\r\n               <tbody>\r\n                  <tr>\r\n                     <td id=\"LUS_TableCell_QuickNavigation\">\r\n                        <input  name=\"LUS_QuickTextEntry\"\r\n                                type=\"text\"\r\n                                size=\"20\"\r\n                                class=\"LUS_CSS_QuickTextEntryWidth\"\r\n                                onKeyUp=\"javascript:lusWidget.LUS_autoNavigate();\"\r\n                                id=\"LUS_FormInput_QuickTextEntry\"><br>\r\n                        <select name=\"LUS_SearchResultListBox\" size=\"4\"\r\n                                onChange=\"javascript:LUS_SelectResultItem();\"\r\n                                class=\"LUS_CSS_ResultListBoxWidth\"\r\n                                single \r\n                                id=\"LUS_SearchResultListBox1\">\r\n                        </select>\r\n                        <br>\r\n                     </td>\r\n                  </tr>\r\n                  <tr>\r\n                     <td id=\"LUS_TableCell_Null\"></td>\r\n                  </tr>\r\n               </tbody>\r\n            </table>\r\n         </td>\r\n\r\n         <!--------------------------------------------------------------->\r\n         <!-- Keyword field, criteria drop down, & search action button -->\r\n         <!--------------------------------------------------------------->\r\n         <td valign=\"top\" id=\"LUS_TableCell_SearchAccount\"><label for=\"LUS_SearchTextField1\">");
      out.print( rs.get("LUS_Label_searchOrg") );
      out.write("</label><br>\r\n            <table border=\"0\">\r\n               <tbody>\r\n                  <tr>\r\n                     <td id=\"LUS_TableCell_KeywordSearch\">\r\n                        <input  name=\"LUS_SearchTextField\"\r\n                                type=\"text\"\r\n                                size=\"20\"\r\n                                class=\"LUS_CSS_KeywordEntryWidth\" \r\n                                id=\"LUS_SearchTextField1\"><br>\r\n                        <select name=\"LUS_CriteriaDropDown\"\r\n                                class=\"LUS_CSS_CriteriaListWidth\" \r\n                                id=\"LUS_CriteriaDropDown1\">\r\n                           <option value=\"1\">");
      // Criteria values 1 through 5 become searchType in LUS_FindAction. The first automatic
      // search uses 0 instead.
      out.print( rs.get("LUS_SearchType1") );
      out.write("</option>\r\n                           <option value=\"2\">");
      out.print( rs.get("LUS_SearchType2") );
      out.write("</option>\r\n                           <option value=\"3\">");
      out.print( rs.get("LUS_SearchType3") );
      out.write("</option>\r\n                           <option value=\"4\">");
      out.print( rs.get("LUS_SearchType4") );
      out.write("</option>\r\n                           <option value=\"5\">");
      out.print( rs.get("LUS_SearchType5") );
      out.write("</option>\r\n                        </select><br><br>\r\n                     </td>\r\n                  </tr>\r\n                  <tr>\r\n                     <td align=\"right\" id=\"LUS_FormInput_FindAction\">\r\n                        <button type=\"button\" name=\"LUS_ActionButton\" class=\"general\" onClick=\"javascript:LUS_FindAction();\">");
      out.print(  rs.get("LUS_Label_findButton") );
      out.write("</button><br>\r\n                     </td>\r\n                  </tr>\r\n               </tbody>\r\n            </table>\r\n         </td>\r\n      </tr> <!-- Building GUI Body Parts End ------------------------------->\r\n\r\n   </tbody>\r\n</table>\r\n\r\n<!-- ******************************************************************** -->\r\n<!-- *****        LUS Widget GUI Component Scope END HERE           ***** -->\r\n<!-- ******************************************************************** -->\r\n<!-- /*d66903:add-end*/ -->\r\n\r\n<!-- ******************************************** -->\r\n<!-- **** New Dynamic Roles List Dropdown GUI *** -->\r\n<!-- ******************************************** -->\r\n<table>\r\n   <tbody>\r\n      <tr>\r\n         <td>");
      out.print(UIUtil.toHTML((String)rsAdmin.get("memberGroupRole")));
      // The drop-down starts with the 'noroles' option, so addRole refuses to add until the roles
      // frame has loaded real roles.
      out.write("<br>\r\n            <select name=\"DynaRolesDropDown\" id=\"DynaRolesDropDown1\">\r\n            <option value=\"noroles\">");
      out.print(UIUtil.toHTML((String)rsAdmin.get("noRolesAvailable")));
      out.write("</option>\r\n            </select>\r\n         </td>\r\n      </tr>\r\n   </tbody>\r\n</table>\r\n\r\n\r\n\r\n\r\n\r\n       <TABLE summary=\"");
      out.print(UIUtil.toHTML((String)rs.get("userAdminFindOrg") ));
      out.write("\">\r\n       <TR><TD VALIGN=TOP>\r\n       <TABLE>\r\n\r\n");

	// The editing mode renders the add button, the multi-select assigned-roles list and the remove
	// button. The other mode renders only the userDN input.
	if(memberId != null && !memberId.equals("")){

      // This block is written inside an HTML comment, so the browser ignores it.
      out.write("\r\n<!-- d66903:del-begin\r\n   <TR><TD>");
      out.write("<BR>\r\n          <SELECT NAME=\"SelectRole\" id=\"SelectRole1\">\r\n      ");
      out.write("\r\n      <OPTION  VALUE=\"");
      out.write("\">");
      out.write("</OPTION>\r\n      ");
      out.write("\r\n      <OPTION  VALUE=\"noroles\">");
      out.print(UIUtil.toHTML((String)rsAdmin.get("noRolesAvailable")));
      out.write("</OPTION>\r\n      ");
      out.write("\r\n       </SELECT>\r\n   </TD></TR>\r\nd66903:del-end -->\r\n\r\n   </TABLE>\r\n         </TD>\r\n         <TD WIDTH=20 VALIGN=MIDDLE>\r\n       <button type=\"button\" name=\"addButton\" class=\"general\" onClick=\"addRole()\" >");
 out.print(UIUtil.toHTML((String)rsAdmin.get("addRole")));
      out.write("</button>\r\n   </TD>\r\n   </TR>\r\n\r\n\r\n   <TR><TD><BR><BR></TD></TR>\r\n   <TR><TD>");
      out.print(UIUtil.toHTML((String)rsAdmin.get("userGeneralAssignedRoles") ));
      // MULTIPLE lets removeRole delete several roles at once. The remove button starts disabled
      // and is enabled through enableRemove on change.
      out.write("<BR>\r\n       <SELECT NAME='definedRoles' SIZE='10' MULTIPLE class=\"selectWidth\" onChange=\"enableRemove()\" id=\"definedRoles1\"></SELECT>\r\n   </TD>\r\n   <TD WIDTH=20 VALIGN=TOP>\r\n       <button type=\"button\" name=\"removeButton\" class=\"general\" onClick=\"removeRole()\" disabled >");
 out.print(UIUtil.toHTML((String)rsAdmin.get("removeRole")));
      out.write("</button>\r\n        </TD>\r\n   </TR>\r\n");
}else{
      // savePanelData reads this field, and initializeState refills it when a name was rejected.
      out.write("\r\n\r\n   <TR><TD>\r\n            <LABEL>");
      out.print(UIUtil.toHTML((String)rs.get("userDN")));
      out.write("<BR>\r\n               <INPUT size=\"32\" type=\"input\" name=\"userDN\">\r\n                  </LABEL>\r\n   </TD></TR>\r\n\r\n");
} 
      // The two setup calls run inline at the end of the body, after the form exists. The iframes
      // they add with document.write must be written while the page is still being parsed.
      out.write("\r\n\r\n      </TABLE>\r\n\r\n\r\n  </FORM>\r\n\r\n<!-- /*d66903:add-begin*/ -->\r\n<!-- Initialize the LUS Widget & Roles List Data Frame -->\r\n<script>\r\n   LUS_Setup();\r\n   RolesHelper_Setup();\r\n</script>\r\n<!-- /*d66903:add-end*/ -->\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Output still in the buffer is discarded so that error handling does not follow a
      // half-written page. When the page context was never created, neither step runs and the
      // throwable is not passed on.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers left on the stack, whether or not the page failed.
      while (!stack.empty())
        ((Tag)stack.pop()).release();
      // Returns the page context to the factory on every path. The null check covers a failure
      // before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
