/*
 * Renders the localized HTML list of collaboration spaces for the user in the request's
 * CommandContext, one page of rows at a time, together with the client-side script that drives the
 * list's buttons and dialogs. _jspService sets no-cache headers, reads the locale's resource
 * table, and loads the space list through CollaborationSpaceListDataBean using the "orderby"
 * parameter. It then writes rows from "startindex" up to "startindex" plus "listsize". Each row's
 * checkbox value packs id, name and a manager flag, and the emitted JavaScript splits that value
 * to enable buttons and build URLs. A non-empty "SubmitErrorStatus" parameter makes the page show
 * a localized alert once it loads.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.collaboration.beans.CollabWorkspaceInfo;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.collaboration.workspaces.beans.CollaborationSpaceListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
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
 * Servlet whose service method writes the whole page; the only class-level state is the static
 * init flag and the header string.
 */
@SuppressWarnings("all")
public class _CollaborationList extends HttpJspBase {

/**
 * Printed right after the opening head tag, ahead of the script and stylesheet links.
 */
static final String fHeader = "";

/**
 * Static, so one flag covers every instance of the class; it is read without a lock first and
 * re-checked under the lock.
 */
private static boolean _jspx_inited = false;

/**
 * Invoked once, inside the guarded block of _jspService, before the init flag is set to true.
 */
public final void _jspx_init() throws JspException {
}

/**
 * Runs per request: it obtains the page context and writer, writes the markup in order, and on any
 * Throwable clears the buffer and hands the error to the page context before releasing it.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Holds tag handlers to release in the finally block; nothing in this method pushes onto it,
    // so the release loop finds it empty.
    Stack _jspx_resourceInjector = new Stack();

  try {
    // Double-checked guard, so concurrent first requests run _jspx_init only once; later requests
    // skip the synchronized block.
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
    // Buffers output at 8192 bytes with auto-flush, so the content type and cache headers set
    // further down still apply while the buffer has not yet been flushed.
    pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    out = pageContext.getOut();
    _jspx_out = out;

      // Static markup: a header comment block, the XHTML doctype and the opening html element.
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n ===========================================================================-->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
  // Set the page content type
  response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
  // HTTP 1.0 header
  response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
  // HTTP 1.0 header
  response.setDateHeader("Expires",0);
      out.write("\r\n");
  // HTTP 1.1 header
  response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n");
      out.write("\r\n\r\n");
  // When no CommandContext is present, only the message below is written and the whole page in the
  // else branch is skipped.
  CommandContext commandContext                   = (CommandContext)request.getAttribute("CommandContext");
 if (commandContext == null) {
  out.println("CommandContext is null");
 } else {
  Hashtable p = null;
  Locale jLocale = null;

   String webPrefix                      = UIUtil.getWebPrefix(request);
   String webApp                         = UIUtil.getWebappPath(request);

  jLocale = commandContext.getLocale();

  // Localized strings keyed by name, looked up for the user's locale; p points at the same table
  // and supplies the column headings.
  Hashtable rbUtil = (Hashtable)ResourceDirectory.lookup("collaboration.collaborationRB",jLocale);
  p = rbUtil;

  if (rbUtil==null) {
     out.println("Collaboration resources bundle is null");
  }
      out.write("\r\n\r\n");
      out.write("\r\n\r\n\r\n");
    // A null orderby is passed to the bean as is, and the equals checks on the sort headings stay
    // false for it.
    String orderBy                = request.getParameter("orderby");
    // The user's distinguished name, checked against each space id to decide the row's manager
    // flag.
    String member		  = commandContext.getUser().getDistinguishedName();
    String submitErrorStatus      = request.getParameter("SubmitErrorStatus");
    CollaborationSpaceListDataBean collaborationSpaceListBean = null;
    CollabWorkspaceInfo[] collabSpaceList = null;
    int size = 0;

    // The bean is activated against the request before its list is read, so the list reflects this
    // request's sort order.
    collaborationSpaceListBean = new  CollaborationSpaceListDataBean(orderBy);
    DataBeanManager.activate(collaborationSpaceListBean, request);
    collabSpaceList = collaborationSpaceListBean.getCollaborationSpaceList();
    // A null list leaves size at 0, which later clamps the row range to nothing and shows the
    // empty-list message.
    if (collabSpaceList != null) {
      size = collabSpaceList.length;
    }
      out.write("\r\n\r\n\r\n<head>\r\n");
      out.print(fHeader);
      out.write("\r\n<script src=\"");
      out.print(webPrefix);
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script src=\"");
      out.print(webPrefix);
      out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script\r\n\tsrc=\"");
      out.print(webPrefix);
      out.write("javascript/tools/collaboration/CollaborationDialogAdd.js\"></script>\r\n\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\"\r\n\ttype=\"text/css\" />\r\n\r\n<title>");
      // toHTML is used for text placed in markup, while toJavaScript is used for text placed
      // inside quoted script literals below.
      out.print(UIUtil.toHTML((String)rbUtil.get("collaborationListTitle")));
      // Emits a client function that compares the error code with each known key and alerts that
      // key's localized message; any other code falls through to the generic action error.
      out.write("</title>\r\n<script language=\"JavaScript\">\r\nfunction showCollabErrorMessage(submitErrorStatus)\r\n{\r\n    if (submitErrorStatus == \"");
      out.print("collaborationErrorNameAlreadyExists");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorNameAlreadyExists")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorNoCollabAuthorization");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorNoCollabAuthorization")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorNoAuthorization");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorNoAuthorization")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorCollabDoesNotExist");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorCollabDoesNotExist")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorTemplateDoesNotExist");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorTemplateDoesNotExist")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorAccountDoesNotExist");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorAccountDoesNotExist")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorQuickPlaceDown");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorQuickPlaceDown")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorLDAPDown");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorLDAPDown")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorMemberHasRole");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorMemberHasRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorMemberHasAnotherRole");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorMemberHasAnotherRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorInvalidRole");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorInvalidRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorInvalidMember");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorInvalidMember")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorMemberHasNoRole");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorMemberHasNoRole")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorGeneralAddMember");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorGeneralAddMember")));
      out.write("\");\r\n    } else if (submitErrorStatus == \"");
      out.print("collaborationErrorGeneralRemoveMember");
      out.write("\") {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationErrorGeneralRemoveMember")));
      out.write("\");\r\n    } else {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationGenericActionError")));
      out.write("\");\r\n    }\r\n}\r\n</script>\r\n<script>\r\n\tfunction userInitialButtons() {\r\n\t    checkButtons();\r\n\t}\r\n\r\n        function onLoad()\r\n        {\r\n          parent.loadFrames();\r\n\t  //alert('order ");
      // A null orderBy is printed as the word null, and any other value is escaped for script.
      out.print(orderBy == null ? orderBy : UIUtil.toJavaScript(orderBy));
      out.write(" ' );\r\n        }\r\n\r\n        function getResultsSize() {\r\n            return ");
      // Row count of the whole list, not of this page; the closing script passes it to
      // parent.setResultssize.
      out.print(size);
      out.write(";\r\n        }\r\n\r\n        function getListTitle() {\r\n            return \"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationListTitle")));
      out.write("\";\r\n        }\r\n\r\n        function newCollaborationSpace()\r\n        {\r\n          top.setContent(\"");
      out.print(rbUtil.get("collaborationDialogNewBCT"));
      out.write("\",\r\n          \t\t \"");
      out.print(webApp);
      // changeCollaborationSpace splits the selection on '|' into id and name, and opens the
      // change dialog only when the change button is not marked disabled.
      out.write("DialogView?XMLFile=collaboration.CollaborationDialogAdd\", true);\r\n        }\r\n\r\n        function changeCollaborationSpace()\r\n        {\r\n\t\tvar checked = parent.getChecked().toString();\r\n\t\tif (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.collaborationListChangeButtonButton) == false) {\r\n\t\t\tvar parms = checked.split('|');\r\n\t\t\tvar collabId = parms[0];\r\n\t\t\tvar collabName = parms[1];\r\n\t\t        top.setContent(collabName + \" - \" + \"");
      out.print(rbUtil.get("collaborationDialogTitle"));
      out.write(" > ");
      out.print(rbUtil.get("collaborationDialogChangeBCT"));
      out.write("\",\r\n          \t\t\t\t\"");
      out.print(webApp);
      // The third '|' field is the manager flag written into each row's checkbox value.
      out.write("DialogView?XMLFile=collaboration.CollaborationDialogChange&collabId=\" + collabId,\r\n\t\t\t\t\ttrue);\r\n\t\t}\r\n        }\r\n\r\n        function collaborationSpaceMembers()\r\n        {\r\n\t\tvar checked = parent.getChecked().toString();\r\n\t\tif (checked.length > 0) {\r\n\t\t\tvar parms = checked.split('|');\r\n\t\t\tvar collabId = parms[0];\r\n\t\t\tvar collabName = parms[1];\r\n\t\t\tvar isManager = parms[2];\r\n\t\t        top.setContent(collabName + \" - \" + \"");
      out.print(rbUtil.get("collaborationDialogTitle"));
      out.write(" > ");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationMembersBCT")));
      out.write("\",\r\n          \t\t\t\t\"");
      out.print(webApp);
      out.write("NewDynamicListView?&ActionXMLFile=collaboration.CollaborationMembersList&cmd=CollaborationMembersListView&collabId=\" + collabId,\r\n\t\t\t\t\ttrue);\r\n\t\t}\r\n        }\r\n\r\n\tfunction accessSpace(collabId) {\r\n\t\tvar url = \"");
      out.print(webApp);
      // accessSpace and the two open functions take only the id field; delete asks for
      // confirmation, then adds one collabSpaceId parameter per checked row.
      out.write("CollabAccessSpace?collabSpaceId=\" + collabId;\r\n\t\t//url+=\"&redirecturl=NewDynamicListView&ActionXMLFile=collaboration.CollaborationList&cmd=CollaborationListView\";\r\n\t\t//alert(url);\r\n\t\t//parent.location.replace(url);\r\n\t\topenSpace(url);\r\n\t}\r\n\r\n        function openCollaborationSpace(checked)\r\n        {\r\n\t\tvar checked = parent.getChecked().toString();\r\n\t\tif (checked.length > 0) {\r\n\t\t\tvar parms = checked.split('|');\r\n\t\t\tvar collabId = parms[0];\r\n\t\t\taccessSpace(collabId);\r\n\t\t}\r\n        }\r\n\r\n        function openCollaborationSpaceById(checked)\r\n        {\r\n\t\tif (checked.length > 0) {\r\n\t\t\tvar parms = checked.split('|');\r\n\t\t\tvar collabId = parms[0];\r\n\t\t\taccessSpace(collabId);\r\n\t\t}\r\n        }\r\n\r\n        function deleteCollaborationSpace()\r\n        {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.collaborationListDeleteButtonButton) == false) {\r\n\t\t\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbUtil.get("collaborationListDeleteConfirmation")));
      out.write("\")) {\r\n\t\t\t\tvar parms = checked[0].split('|');\r\n\t\t\t\tvar collabId = parms[0];\r\n\t\t\t\tvar url = \"");
      out.print(webApp);
      // The delete URL ends with a redirect back to this list view. checkButtons disables change
      // and delete for a single non-manager row, and for a multi-row selection it disables only
      // delete if any row's flag is "false"; an empty selection disables nothing.
      out.write("CollabDeleteSpace?collabSpaceId=\" + collabId;\r\n\t\t\t\tfor (var i = 1; i < checked.length; i++) {\r\n\t\t\t\t\tparms = checked[i].split('|');\r\n\t\t\t\t\tcollabId = parms[0];\r\n\t\t\t\t\turl += \"&collabSpaceId=\" + collabId;\r\n\t\t\t\t}\r\n\t\t\t\turl+=\"&redirecturl=NewDynamicListView&ActionXMLFile=collaboration.CollaborationList&cmd=CollaborationListView\";\r\n\t\t\t\t//alert(url);\r\n\t\t\t\tparent.location.replace(url);\r\n\t\t\t}\r\n\t\t}\r\n        }\r\n\r\n\tfunction disableButton(b) {\r\n\t\tif (defined(b)) {\r\n\t\t\tb.disabled=false;\r\n\t\t\tb.className='disabled';\r\n\t\t\tb.id='disabled';\r\n\t\t}\r\n\t}\r\n\r\n\tfunction isButtonDisabled(b) {\r\n\t\tif (b.className =='disabled' &&\tb.id == 'disabled')\r\n\t\t\treturn true;\r\n\t\treturn false;\r\n\t}\r\n\r\n\t// This function will enable or disable buttons based on the status of the selected contract\r\n\tfunction checkButtons() {\r\n\t    var checked = parent.getChecked();\r\n\t    if (checked.length == 1) {\r\n\t       var parms = checked[0].split('|');\r\n\t       var isManager = parms[2];\r\n\r\n\t       if (isManager == \"false\") {\r\n\t                 // they are not the manager of the collab space\r\n\t                 disableButton(parent.buttons.buttonForm.collaborationListChangeButtonButton);\r\n\t\t\t disableButton(parent.buttons.buttonForm.collaborationListDeleteButtonButton);\r\n\t       } \r\n\t    } else {\r\n\t\t// multiple are selected\r\n\t\tvar wrongState = false;\r\n\t\t// only manager can delete\r\n\t\tfor (index = 0; index < checked.length; index++) {\r\n\t\t        var parms = checked[index].split('|');\r\n\t\t        var isManager = parms[2];\r\n\t\t\tif (isManager == \"false\") {\r\n\t\t\t\twrongState = true;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (wrongState == true)\r\n\t                 disableButton(parent.buttons.buttonForm.collaborationListDeleteButtonButton);\r\n\t    }\r\n\t}\r\n\r\n      </script>\r\n\r\n\r\n</head>\r\n\r\n<body class=\"content_list\">\r\n\r\n<script>\r\n        <!--\r\n        // For IE\r\n        if (document.all) {\r\n          onLoad();\r\n        }\r\n        //-->\r\n      </script>\r\n");
  //Read URL parameters
  String currentPage = request.getParameter("startindex");
  String rangeSize =  request.getParameter("listsize");
  // Both paging parameters are required: a missing or non-numeric value throws
  // NumberFormatException, and the catch block passes it to the page context's error handling.
  int startIndex = Integer.parseInt(currentPage);
  int rangeSizeInt = Integer.parseInt(rangeSize);
  // Exclusive end of the row range, clamped to the list size further down.
  int endIndex = startIndex + rangeSizeInt;
  int i, count, rowselect;

  rowselect = 1;
  count = size;
  // Integer division: 23 rows with a listsize of 10 gives 2. A listsize of 0 throws
  // ArithmeticException here.
  int pageCount = count/rangeSizeInt;
      out.write("\r\n");
      // Paging controls for the list, built from the page count and the total row count.
      out.print(comm.addControlPanel("collaboration.CollaborationList", pageCount, count, jLocale));
      out.write("\r\n\r\n<form name=\"CollaborationListFORM\" id=\"WC_CollaborationList_Form_1\">");
      out.print(comm.startDlistTable((String)rbUtil.get("collaborationListSummary")));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write(' ');
      // The select-all box toggles every row, then re-runs checkButtons so the button states match
      // the new selection.
      out.print(comm.addDlistCheckHeading(true, "parent.selectDeselectAll();checkButtons();"));
      out.write("\r\n");
      // The third argument marks the heading as the current sort when orderby equals its key.
      out.print(comm.addDlistColumnHeading((String)p.get("collaborationListNameColumn"),"name","name".equals(orderBy)));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)p.get("collaborationListDescriptionColumn"),"description","description".equals(orderBy)));
      out.write("\r\n");
      // The creator column gets an empty sort key and is never marked as sorted.
      out.print(comm.addDlistColumnHeading((String)p.get("collaborationListCreatorColumn"), "", false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)p.get("collaborationListCreatedColumn"),"createdate","createdate".equals(orderBy)));
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write(' ');
    // Example: startindex 20, listsize 10 and 23 rows gives endIndex 30, clamped to 23, so rows 20
    // to 22 are written. A start at or beyond the size writes no rows.
    if (endIndex > count) {
      endIndex = count;
    }
    for (i = startIndex; i < endIndex; i++) 
    { 
      CollabWorkspaceInfo curCollab = collabSpaceList[i];
      // The result is a string, "true" or "false". When the user does not manage the space, the
      // flag instead comes from whether the user's roles make them a site admin.
      String isManager = CollaborationSpaceListDataBean.isManager(member, curCollab.getId());
      if ( isManager.equals("false") ) {
         isManager = CollaborationSpaceListDataBean.isSiteAdmin( commandContext.getUser().getRoles());
      }
      out.write(' ');
      out.print(comm.startDlistRow(rowselect));
      out.write(' ');
      // The value has the form id|name|flag, for example 5|Sales|true, and is HTML-escaped; the
      // client-side functions above split it on '|'.
      out.print(comm.addDlistCheck(UIUtil.toHTML(curCollab.getId() + "|" + curCollab.getName() + "|" + isManager), "parent.setChecked();checkButtons();"));
      out.write("\r\n");
      // Clicking the name opens that space directly by id, without going through the checkbox
      // selection.
      out.print(comm.addDlistColumn(UIUtil.toHTML(curCollab.getName()), "javascript: openCollaborationSpaceById('"+UIUtil.toJavaScript(curCollab.getId())+"')"));
      out.write("\r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(curCollab.getDescription()), "none"));
      out.write(' ');
      // The creator is shown as the uid the bean extracts from the creator's DN, not as the full
      // DN.
      out.print(comm.addDlistColumn(CollaborationSpaceListDataBean.getUid(curCollab.getCreatorDN()), "none"));
      out.write("\r\n");
      // The creation timestamp is formatted for the user's locale.
      out.print(comm.addDlistColumn(TimestampHelper.getDateTimeFromTimestamp(curCollab.getCreationTimestamp(), jLocale), "none"));
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write(' ');
    // Alternates the row style between 1 and 2 on successive rows.
    if (rowselect == 1) {
      rowselect = 2;
    } else {
      rowselect = 1;
    }
    }
  
  out.write(' ');
  out.print(comm.endDlistTable());
  out.write(' ');
 // Based on the full list size, so the message appears only when no spaces exist, not when the
 // current page range is empty.
 if (size == 0) {
  out.write("\r\n<p></p>\r\n<p>");
  out.print(rbUtil.get("collaborationListEmpty"));
  out.write(' ');
 }
      // After loading, the page calls back into the parent frame and reports the total row count.
      out.write("</p>\r\n</form>\r\n\r\n<script>\r\n        <!--\r\n          parent.afterLoads();\r\n          parent.setResultssize(getResultsSize());\r\n\r\n\t  ");
  // The alert script is emitted only for a non-empty status; the value is escaped because it sits
  // inside a single-quoted script literal.
  if (submitErrorStatus != null && submitErrorStatus.length() != 0) {
      out.write("\r\n\t\tshowCollabErrorMessage('");
      out.print(UIUtil.toJavaScript(submitErrorStatus));
      out.write("');\r\n\t  ");
  }
      out.write("\r\n        //-->\r\n      </script>\r\n\r\n</body>\r\n\r\n</html>\r\n\r\n\r\n");
}

  } catch (Throwable t) {
    // Clears the buffered output first, so partial list markup is not sent ahead of the error
    // handling.
    out = _jspx_out;
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    // When the failure came before the page context existed, this handler is skipped.
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    while (!_jspx_resourceInjector.empty()) {
      ((Tag) _jspx_resourceInjector.pop()).release();
    }

    // Runs whether or not an exception occurred, returning the page context obtained from the
    // factory.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
