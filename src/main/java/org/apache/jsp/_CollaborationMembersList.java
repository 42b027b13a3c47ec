/*
 * Renders the HTML page that lists the members of one collaboration space, one page of rows at a
 * time. The request's CommandContext supplies the locale and the current user. Localized text
 * comes from resource lookups. The request parameters collabId, orderby, startindex, listsize and
 * SubmitErrorStatus steer the output. A members data bean, activated against the request, returns
 * parallel arrays of distinguished name, logon, first name, last name and role, and rows are
 * written only for the slice chosen by startindex and listsize. Embedded JavaScript drives buttons
 * in the parent frames, disables those buttons for users who are neither space manager nor site
 * administrator, and shows an alert for a submitted error status.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.collaboration.workspaces.beans.CollaborationSpaceListDataBean;
import com.ibm.commerce.tools.collaboration.workspaces.beans.CollaborationSpaceMembersListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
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
 * Page class whose only request entry point is _jspService; it keeps no per-request state in
 * fields.
 */
public class _CollaborationMembersList extends HttpJspBase {


    static final String fHeader = "";


  /**
   * Set to true after the first call to _jspx_init, so later requests skip both the lock and the
   * init call.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body; it is called at most once, from the guarded block in _jspService.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page into the page context's buffered writer. Any Throwable is routed to the
   * page context's exception handling, and the page context is released in the finally block even
   * on an early return.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // The finally block releases any Tag left on this stack; nothing in this method pushes onto
    // it, so that loop finds it empty.
    Stack _jspx_tags = new Stack();


    try {
      // Checks the flag a second time inside the lock so that two concurrent first requests do not
      // both run the init step.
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
      // The arguments are: no error page URL, no session needed (false), an 8192-byte output
      // buffer, and autoflush enabled.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set earlier, so the page is declared as UTF-8.
      response.setContentType ("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader ("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader ("Expires", 0);
      out.write("\r\n");
      response.setHeader ("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // Locale and user both come from this request attribute; without it only a short message is
  // written and the method returns, and the finally block still releases the page context.
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
  if (cmdContext == null) {
      out.println("CommandContext is null");
      return;
  }

  // env is the prefix used for the script URLs, and jspDir is the base for the dialog and delete
  // URLs built in the JavaScript.
  String env = UIUtil.getWebPrefix(request);
  String jspDir = UIUtil.getWebappPath(request);
  Locale jLocale = cmdContext.getLocale();

  // If the bundle is missing, only a message is written and rendering continues.
  Hashtable jCollabNLS = (Hashtable) ResourceDirectory.lookup("collaboration.collaborationRB", jLocale);
  if (jCollabNLS == null) {
      out.println("Collaboration resources bundle is null");
  }

String membersOrderBy;
String isManager;
String collaborationId;
String submitErrorStatus;

      out.write("\r\n\r\n");
      out.write("\r\n\r\n\r\n");


new JSPHelper(request);

Hashtable nlsFormats = (Hashtable) ResourceDirectory.lookup("csr.nlsFormats");
// Looks up the locale-specific name format under a key such as "nlsFormats.en_US", built from
// jLocale.toString(), and falls back to the "nlsFormats.default" entry when none exists.
Hashtable default_NLS_Formats = (Hashtable) XMLUtil.get(nlsFormats, "nlsFormats."+jLocale.toString());
if(default_NLS_Formats ==null)
	default_NLS_Formats = (Hashtable) XMLUtil.get(nlsFormats, "nlsFormats.default");
// sNameOrder only decides whether the first-name or the last-name column comes first, in both the
// headings and the rows.
String sNameOrder = (String) XMLUtil.get(default_NLS_Formats, "name.order");

// Detect application-specific parameters
 membersOrderBy = request.getParameter("orderby");
// collabId is read without a default; an empty value is mapped to "-1" a few lines below.
collaborationId   = request.getParameter( "collabId" );	
// isManager stays a String, and the JavaScript later compares it textually with "false". A user
// who is not the space manager gets a second chance through the site-administrator role check.
isManager = CollaborationSpaceListDataBean.isManager(cmdContext.getUser().getDistinguishedName(), collaborationId);
if(isManager.equals("false")){
    isManager = CollaborationSpaceListDataBean.isSiteAdmin(cmdContext.getUser().getRoles());
}

// When it is non-empty, this value is passed to showCollabErrorMessage at the end of the page.
submitErrorStatus  = request.getParameter("SubmitErrorStatus");

// An empty collabId becomes "-1" before it is handed to the data bean and embedded in URLs.
if (collaborationId.length()==0) collaborationId="-1";

// Declare data bean variables
String member_DN[] = null;
String lastnames[] = null;
String firstnames[] = null;
String memberLogon[] = null;
String memberRoles[] = null;

// The total number of collaboration space members
int membersCount = 0;

// Retrieve data
CollaborationSpaceMembersListDataBean collaborationSpaceMemberList = 
	new CollaborationSpaceMembersListDataBean(collaborationId, membersOrderBy);
// Activation fills the bean using the request, so the getters below return data only after this
// call.
DataBeanManager.activate(collaborationSpaceMemberList , request);

// The five arrays are parallel, and index i in each describes the same member; every row reads all
// five at one index.
member_DN = collaborationSpaceMemberList.getCollaborationSpaceMembersDN();
memberLogon = collaborationSpaceMemberList.getCollaborationSpaceMembersLogon();
firstnames = collaborationSpaceMemberList.getCollaborationSpaceMembersFirstName();
lastnames = collaborationSpaceMemberList.getCollaborationSpaceMembersLastName();
memberRoles = collaborationSpaceMemberList.getCollaborationSpaceMembersRole();

// The member count is taken from the DN array alone; a null array leaves the count at 0, which
// shows the empty-list message.
if(member_DN != null)
	membersCount = member_DN.length;

      out.write("\r\n\r\n\r\n");
      out.write("<head>\r\n");
      out.print( "" );
      out.write("\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(jLocale) );
      out.write("\"\r\n\ttype=\"text/css\" />\r\n\r\n<title>");
      out.print(UIUtil.toHTML((String)jCollabNLS.get("collaborationMembersListTitle")));
      out.write("</title>\r\n<script src=\"");
      out.print( env );
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script src=\"");
      out.print( env );
      // The client-side function compares the status with a fixed set of keys and alerts the
      // matching localized message; any other non-empty status falls to the generic action error
      // text.
      out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\">\r\nfunction showCollabErrorMessage(submitErrorStatus)\r\n{\r\n    if (submitErrorStatus == \"");
      out.print( "collaborationErrorNameAlreadyExists" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorNameAlreadyExists")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorNoCollabAuthorization" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorNoCollabAuthorization")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorNoAuthorization" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorNoAuthorization")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorCollabDoesNotExist" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorCollabDoesNotExist")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorTemplateDoesNotExist" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorTemplateDoesNotExist")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorAccountDoesNotExist" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorAccountDoesNotExist")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorQuickPlaceDown" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorQuickPlaceDown")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorLDAPDown" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorLDAPDown")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorMemberHasRole" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorMemberHasRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorMemberHasAnotherRole" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorMemberHasAnotherRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorInvalidRole" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorInvalidRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorInvalidMember" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorInvalidMember")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorMemberHasNoRole" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorMemberHasNoRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorGeneralAddMember" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorGeneralAddMember")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print( "collaborationErrorGeneralRemoveMember" );
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationErrorGeneralRemoveMember")));
      out.write("\");\r\n    } else {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationGenericActionError")));
      // onLoad tells the parent frame to load its frames. The escaped collabId and orderby values
      // are written only into a commented-out alert.
      out.write("\");\r\n    }\r\n}\r\n</script>\r\n<script>\r\n\tfunction userInitialButtons() {\r\n\t    checkButtons();\r\n\t}\r\n\r\n        function onLoad()\r\n        {\r\n          parent.loadFrames();\r\n\t  //alert('collabId ");
      out.print( UIUtil.toJavaScript(collaborationId) );
      out.write("  order ");
      out.print( UIUtil.toJavaScript(membersOrderBy) );
      out.write(" ' );\r\n        }\r\n\r\n        function getResultsSize() {\r\n            return ");
      // Returns the total member count, not the number of rows on this page; the parent uses it
      // through setResultssize.
      out.print(membersCount);
      out.write(";\r\n        }\r\n\r\n        function getListTitle() {\r\n            return \"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationMembersListTitle")));
      out.write("\";\r\n        }\r\n\r\n\tfunction getCollaborationId() {\r\n\t    return \"");
      out.print(UIUtil.toJavaScript(collaborationId));
      // The New button opens the member search dialog for this space, unless checkButtons has
      // marked the button disabled.
      out.write("\";\r\n\t}\r\n\r\n        function newCollaborationSpaceMember()\r\n        {\r\n\t  if (isButtonDisabled(parent.buttons.buttonForm.collaborationMembersListNewButtonButton) == false) {\r\n             top.setContent(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationCustSearchBCT")));
      out.write("\",\r\n               \t\t    \"");
      out.print(jspDir);
      out.write("DialogView?XMLFile=collaboration.CollaborationMembersSearchDialog&collabId=");
      out.print(UIUtil.toJavaScript(collaborationId));
      // The checked value has the form "DN|role|logon", as built for each row's checkbox. For
      // example, "d1|r1|jdoe" gives memberId "d1", role "r1" and the breadcrumb "jdoe - <dialog
      // title>".
      out.write("\",\r\n\t\t\t    true);\r\n\t  }\r\n        }\r\n\r\n        function changeCollaborationSpaceMember()\r\n        {\r\n\t\tvar checked = parent.getChecked().toString();\r\n\t\tif (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.collaborationMembersListChangeButtonButton) == false) {\r\n\t\t\tvar parms = checked.split('|');\r\n\t\t\tvar memberId = parms[0];\r\n\t\t\tvar role = parms[1];\r\n\t\t\tvar logonForBCT = parms[2];\r\n\t\t        top.setContent(logonForBCT + \" - \" + \"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationMembersDialogBCT")));
      out.write("\",\r\n          \t\t\t\t\"");
      out.print(jspDir);
      out.write("DialogView?XMLFile=collaboration.CollaborationMembersDialog&memberId=\" + memberId +\r\n\t\t\t\t\t\"&role=\" + role +\r\n\t\t\t\t\t\"&collabId=");
      out.print(UIUtil.toJavaScript(collaborationId));
      // Does the same as changeCollaborationSpaceMember, but takes the "DN|role|logon" value as an
      // argument; the logon-column link in each row calls it.
      out.write("\",\r\n\t\t\t\t\ttrue);\r\n\t\t}\r\n        }\r\n\r\n        function changeMemberById(checked)\r\n        {\r\n\t\tif (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.collaborationMembersListChangeButtonButton) == false) {\r\n\t\t\tvar parms = checked.split('|');\r\n\t\t\tvar memberId = parms[0];\r\n\t\t\tvar role = parms[1];\r\n\t\t\tvar logonForBCT = parms[2];\r\n\t        \ttop.setContent(logonForBCT + \" - \" + \"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationMembersDialogBCT")));
      out.write("\",\r\n          \t\t\t\t\"");
      out.print(jspDir);
      out.write("DialogView?XMLFile=collaboration.CollaborationMembersDialog&memberId=\" + memberId +\r\n\t\t\t\t\t\"&role=\" + role +\r\n\t\t\t\t\t\"&collabId=");
      out.print(UIUtil.toJavaScript(collaborationId));
      // Delete asks for confirmation, then builds one CollabDeleteMember URL with a userId
      // parameter for each checked row. The redirect parameters bring the browser back to this
      // list view for the same space, and location.replace keeps the delete URL out of the
      // history.
      out.write("\",\r\n\t\t\t\t\ttrue);\r\n\t\t}\r\n        }\r\n\r\n        function deleteCollaborationSpaceMember()\r\n        {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.collaborationMembersListDeleteButtonButton) == false) {\r\n\t\t\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)jCollabNLS.get("collaborationMembersListDeleteConfirmation")));
      out.write("\")) {\r\n\t\t\t\tvar parms = checked[0].split('|');\r\n\t\t\t\tvar memberId = parms[0];\r\n\t\t\t\tvar url = \"");
      out.print(jspDir);
      out.write("CollabDeleteMember?userId=\" + memberId;\r\n\t\t\t\tfor (var i = 1; i < checked.length; i++) {\r\n\t\t\t\t\tparms = checked[i].split('|');\r\n\t\t\t\t\tmemberId = parms[0];\r\n\t\t\t\t\turl += \"&userId=\" + memberId;\r\n\t\t\t\t}\r\n\t\t\t\turl+=\"&redirecturl=NewDynamicListView&ActionXMLFile=collaboration.CollaborationMembersList&cmd=CollaborationMembersListView\";\r\n\t\t\t\turl+=\"&collabSpaceId=");
      out.print(UIUtil.toJavaScript(collaborationId));
      out.write("\"\r\n\t\t\t\turl+=\"&collabId=");
      out.print(UIUtil.toJavaScript(collaborationId));
      // Buttons count as disabled only when both className and id are 'disabled', the pair that
      // disableButton sets. checkButtons applies this to New, Change and Delete whenever the
      // embedded isManager text is "false".
      out.write("\"\r\n\t\t\t\tparent.location.replace(url);\r\n\t\t\t}\r\n\t\t}\r\n        }\r\n\r\n\tfunction disableButton(b) {\r\n\t\tif (defined(b)) {\r\n\t\t\tb.disabled=false;\r\n\t\t\tb.className='disabled';\r\n\t\t\tb.id='disabled';\r\n\t\t}\r\n\t}\r\n\r\n\tfunction isButtonDisabled(b) {\r\n\t\tif (b.className =='disabled' &&\tb.id == 'disabled')\r\n\t\t\treturn true;\r\n\t\treturn false;\r\n\t}\r\n\r\n\t// This function will enable or disable buttons based on the status of the selected contract\r\n\tfunction checkButtons() {\r\n\t       if (\"");
      out.print(isManager);
      // Browsers that expose document.all run onLoad inline here; other browsers rely on the
      // parent frame to call it.
      out.write("\" == \"false\") {\r\n\t                 // they are not the manager of the collab space\r\n\t                 disableButton(parent.buttons.buttonForm.collaborationMembersListNewButtonButton);\r\n\t\t\t disableButton(parent.buttons.buttonForm.collaborationMembersListChangeButtonButton);\r\n\t\t\t disableButton(parent.buttons.buttonForm.collaborationMembersListDeleteButtonButton);\r\n\t       } \r\n\t}\r\n      </script>\r\n\r\n</head>\r\n\r\n<body class=\"content_list\">\r\n\r\n<script>\r\n        <!--\r\n        // For IE\r\n        if (document.all) {\r\n          onLoad();\r\n        }\r\n        //-->\r\n      </script>\r\n");

  int sortFirstIndex, sortListSize;

  // Both paging parameters are required integers; startindex is the zero-based first row and
  // listsize is the page size.
  sortFirstIndex = Integer.parseInt( request.getParameter( "startindex" ) );
  sortListSize   = Integer.parseInt( request.getParameter( "listsize" ) );

  // lastindex is exclusive and is clamped to the member count just before the row loop.
  int lastindex = sortFirstIndex + sortListSize;
  // Row style alternates between 1 and 2
  int style = 1;

  int totalResults   = membersCount;

  int currentIndex;
  // Page number for the control panel; for example, startindex 20 with listsize 10 gives page 2.
  // The variable is reused later as the row index.
  currentIndex = sortFirstIndex / sortListSize;


      out.write("\r\n");
      // The control panel receives the page number and the total count to build its paging
      // controls.
      out.print( comm.addControlPanel("collaboration.CollaborationMembersList",currentIndex, totalResults, jLocale) );
      out.write("\r\n\r\n<form name=\"CollaborationMembersListFORM\" id=\"WC_CollaborationMembersList_Form_1\">");
 //begin form
      out.print( comm.startDlistTable((String)jCollabNLS.get("collaborationMembersListSummary")) );
      out.write("\r\n");
      out.print( comm.startDlistRowHeading() );
      out.write(" ");
       // begin row
      out.print( comm.addDlistCheckHeading(true,  "parent.selectDeselectAll();checkButtons();" ));
      out.write("\r\n");
      // Each heading receives its label, its sort key, and whether the list is currently ordered
      // by that key, so that the current sort column can be marked.
      out.print(comm.addDlistColumnHeading((String)jCollabNLS.get("collaborationMembersListNameColumn"),"name", "name".equals(membersOrderBy)));
      out.write("\r\n");
 // With "first last", indexOf("first") is 0 and indexOf("last") is 6, so first name comes first.
 // With "last first", or when neither word appears (both -1), the else branch puts last name
 // first.
 if (sNameOrder.indexOf("first") < sNameOrder.indexOf("last")) { 
      out.write(' ');
      out.print(comm.addDlistColumnHeading((String)jCollabNLS.get("collaborationFirstNameHeading"),"firstname", "firstname".equals(membersOrderBy)));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)jCollabNLS.get("collaborationLastNameHeading"),"lastname", "lastname".equals(membersOrderBy)));
      out.write("\r\n");
 } else { 
      out.write(' ');
      out.print(comm.addDlistColumnHeading((String)jCollabNLS.get("collaborationLastNameHeading"),"lastname", "lastname".equals(membersOrderBy)));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)jCollabNLS.get("collaborationFirstNameHeading"),"firstname", "firstname".equals(membersOrderBy)));
      out.write("\r\n");
 } 
      out.write(' ');
      out.print(comm.addDlistColumnHeading((String)jCollabNLS.get("collaborationMembersListRoleColumn"),"role", "role".equals(membersOrderBy)));
      out.write("\r\n");
      out.print( comm.endDlistRow() );
      out.write(' ');
  //end row
  if (lastindex > totalResults) lastindex = totalResults;

  // With startindex 20, listsize 10 and 25 members, lastindex 30 is clamped to 25, so rows 20 to
  // 24 are written.
  for (currentIndex=sortFirstIndex; currentIndex<lastindex; currentIndex++) {
      out.write(' ');
      out.print( comm.startDlistRow(style) );
      out.write(" ");
      // The checkbox value is "DN|role|logon", which the delete and change functions split on '|'.
      // Checking a row updates the parent's selection and the button states.
      out.print( comm.addDlistCheck( new StringBuffer().append(member_DN[currentIndex]).append('|').append(memberRoles[currentIndex]).append('|').append(memberLogon[currentIndex]).toString(), "parent.setChecked();checkButtons();" ));
      out.write("\r\n");
      // The logon column links to changeMemberById, with each part escaped for JavaScript before
      // it is joined with '|'.
      out.print(comm.addDlistColumn(memberLogon[currentIndex], new StringBuffer("javascript: changeMemberById('").append(UIUtil.toJavaScript(member_DN[currentIndex])).append("|").append(UIUtil.toJavaScript(memberRoles[currentIndex])).append("|").append(UIUtil.toJavaScript(memberLogon[currentIndex])).append("')").toString()));
      out.write("\r\n");
 // This uses the same name-order test as the headings, so the cells line up with their column
 // titles.
 if (sNameOrder.indexOf("first") < sNameOrder.indexOf("last")) { 
      out.write(' ');
      out.print(comm.addDlistColumn( firstnames[currentIndex], "none" ));
      out.write("\r\n");
      out.print(comm.addDlistColumn( lastnames[currentIndex], "none" ));
      out.write(' ');
 } else { 
      out.write(' ');
      out.print(comm.addDlistColumn( lastnames[currentIndex], "none" ));
      out.write("\r\n");
      out.print(comm.addDlistColumn( firstnames[currentIndex], "none" ));
      out.write(' ');
 } 
      out.write(' ');
      // The role label is looked up under "collaborationMembersListRole" followed by the member's
      // role value.
      out.print(comm.addDlistColumn((String)jCollabNLS.get(new StringBuffer("collaborationMembersListRole").append(memberRoles[currentIndex]).toString()), "none" ));
      out.write("\r\n");
      out.print( comm.endDlistRow() );
      out.write(' ');
 // end the row
      if (style == 1)   style = 2;
      else              style = 1;
  }
      out.write(' ');
      out.print( comm.endDlistTable() );
      out.write(' ');
 // The localized empty-list text is shown only when the bean returned no members.
 if (membersCount == 0) {
      out.write("\r\n");
      out.write("<p></p>\r\n<p>");
      out.print(jCollabNLS.get("collaborationMembersListEmpty"));
      out.write(' ');
  
 }
      // After the table is written, the parent frame is told that loading is done and receives the
      // total result count.
      out.write("</p>\r\n</form>\r\n\r\n<script>\r\n        <!--\r\n          parent.afterLoads();\r\n          parent.setResultssize(getResultsSize());\r\n\r\n\t  ");
 // The alert script is emitted only for a non-null, non-empty status, and the status is escaped
 // before it is placed inside the quotes.
 if (submitErrorStatus != null && submitErrorStatus.length()!=0) {
      out.write("\r\n\t\tshowCollabErrorMessage('");
      out.print( UIUtil.toJavaScript(submitErrorStatus) );
      out.write("');\r\n\t  ");
 }
      out.write("\r\n        //-->\r\n      </script>\r\n\r\n</body>\r\n\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Discards any buffered output before the page context handles the exception, so a partial
      // page is not sent with the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early return when CommandContext is missing; the page
      // context is released after any tags.
      while (!_jspx_tags.empty()) {
        ((Tag) _jspx_tags.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
