/*
 * Renders an HTML list panel of users found by a collaboration-space member search, from which
 * users are picked to add to a space. The service method reads the command context, the localized
 * message bundle and the name-order format. It copies the search criteria, sort column and paging
 * values from the request into a member search data bean, activates it, and writes one table row
 * per user in the requested slice. Along the way it emits JavaScript that maps user ids to logon
 * ids, turns error codes into localized alerts and reports the result count to the parent frame. A
 * send-email checkbox starts checked only when the current user's own email address is valid.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.collaboration.workspaces.helper.CollabCommandHelper;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.collaboration.workspaces.beans.CollaborationSpaceMemberSearchDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _CollaborationMembersSearchResults extends HttpJspBase {


    static final String fHeader = "";

    /**
     * Shared by all requests to this class and set once _jspx_init has run; it is read first
     * without the lock and checked again under it.
     */
    private static boolean _jspx_inited = false;


    public _CollaborationMembersSearchResults( ) {
    }

    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the page in a fixed order: preamble, cache headers, scripts, control panel, checkbox,
     * table and footer. An Exception inside the page body is printed and swallowed, so the closing
     * body and html tags are still written. Any Throwable that escapes that is handed to the page
     * context's error handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        // Tags placed here are released in the finally block in last-in, first-out order.
        Stack _jspx_resourceStack = new Stack();


        try {
            // The outer test skips the lock once set up is done; the inner test under the lock
            // stops _jspx_init from running twice when two first requests arrive together.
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
            // No error page URL and no session, with an 8192-byte output buffer that autoflushes,
            // so output longer than the buffer is sent in pieces instead of failing.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();


// --- Start: Copyright --------------------------------------------
out.write("<!--\r\n");
out.write("//********************************************************************\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("//* Licensed Materials - Property of Sample Vendor\r\n");
out.write("//*\r\n");
out.write("//* WebSphere Commerce\r\n");
out.write("//*\r\n");
out.write("//* (c) Copyright Sample Vendor 2001, 2002\r\n");
out.write("//*\r\n");
out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
out.write("//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\r\n");
out.write("//*\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("//*\r\n");
out.write("-->\r\n");
out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("\r\n");


// --- End: Copyright ----------------------------------------------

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
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

    // Asks for UTF-8 in place of the ISO-8859-1 content type set when the page context was
    // created.
    response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
    response.setHeader("Pragma","No-cache");
out.write("\r\n");
    response.setDateHeader("Expires",0);
out.write("\r\n");
    response.setHeader("Cache-Control","no-cache");
out.write("\r\n");

// --- Start: Header -----------------------------------------------
out.write("\r\n");
out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n");
out.write("\r\n\r\n");

// --- End: Header -------------------------------------------------


    //retrieve the CommandContext from the request and the CollaborationResourceBundle from the resource directory
    CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
    // Without a command context there is no locale or user to work with, so the page writes a
    // plain message and returns early; the finally block still releases the page context.
    if (commandContext == null) {
        out.println("CommandContext is null");
        return;
    }

    String webPrefix = UIUtil.getWebPrefix(request);
    String jspDir = UIUtil.getWebappPath(request);

    Locale locale = commandContext.getLocale();

    // The bundle is a Hashtable keyed by message id; every title, label, heading and alert text
    // below is read from it.
    Hashtable messages = (Hashtable) ResourceDirectory.lookup("collaboration.collaborationRB", locale);
    if (messages == null) {
        out.println("Collaboration resources bundle is null");
    }

out.write("\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\n");

    /**
     * Get a collaboration space member search databean and display in the list panel
     */

try{
   /************** Block I (Begin) ****************/

    ////////////////////////////////////////////////////
    //Define some globle default variables
    ////////////////////////////////////////////////////

    JSPHelper CurrPage = new JSPHelper(request);

    /////////////////////////
    //retrieve NlsFormat for nameOrder
    /////////////////////////
    Hashtable allFormats = (Hashtable)ResourceDirectory.lookup("csr.nlsFormats");
    // For example a locale of en_US gives the key nlsFormats.en_US; when that entry is missing the
    // default format is used instead.
    String strLocale = locale.toString();
    Hashtable thisFormat = (Hashtable)XMLUtil.get(allFormats,"nlsFormats."+strLocale);
    if (thisFormat==null) {
        thisFormat = (Hashtable)XMLUtil.get(allFormats,"nlsFormats.default");
    }
    // nameOrder decides whether the first-name or the last-name column comes first, both in the
    // headings and in each row.
    String nameOrder=(String)XMLUtil.get(thisFormat,"name.order");
    /////////////////////////
    //Get Parameters for the XML action files
    /////////////////////////
    String ActionXMLFile = CurrPage.getParameter("ActionXMLFile");

    /////////////////////////
    //Get Current Page Parameters
    /////////////////////////
    Integer startIndexObj = new Integer(CurrPage.getParameter("startindex"));
    // startindex and listsize must be integer strings; a missing or non-numeric value throws
    // NumberFormatException, which the catch around the page body prints, and the rest of the body
    // is not written.
    int startIndex =startIndexObj.intValue();

    Integer listSizeObj = new Integer(CurrPage.getParameter("listsize"));
    int listSize = listSizeObj.intValue();

    // endIndex is exclusive: startindex 10 with listsize 10 gives 20, so rows 10 to 19 are shown
    // once it is clamped to the result count further down.
    int endIndex = startIndex + listSize;

    // Row style passed to startDlistRow; it alternates between 1 and 2 so that neighbouring rows
    // differ.
    int scount = 1;

    // get a collaboration space member search Databean
    String searchLogonId = CurrPage.getParameter("logonid");
    String searchFirstName = CurrPage.getParameter("firstName");
    String searchLastName = CurrPage.getParameter("lastName");
    String searchAccountId = CurrPage.getParameter("account");
    String searchOrderByParam = CurrPage.getParameter("orderby");  
    String searchCollaborationId = CurrPage.getParameter("collabId");

    // Every search criterion goes into the bean exactly as read, so a parameter absent from the
    // request is set as null; the start index and list size are passed as Integer objects.
    CollaborationSpaceMemberSearchDataBean cmsDB = new CollaborationSpaceMemberSearchDataBean();
    cmsDB.setSearchLogonId(searchLogonId);
    cmsDB.setSearchFirstName(searchFirstName);
    cmsDB.setSearchLastName(searchLastName);
    cmsDB.setSearchCollaborationId(searchCollaborationId);
    cmsDB.setSearchAccountId(searchAccountId);
    cmsDB.setSearchOrderByParam(searchOrderByParam);
    cmsDB.setSearchStartIndex(startIndexObj);
    cmsDB.setSearchListSize(listSizeObj);

    // Activation fills the bean from the request; afterwards getUsersInformation gives a Vector of
    // Hashtables, one per user, read below by the keys logonId, userId, logonIdUID, NameFN and
    // NameLN.
    DataBeanManager.activate(cmsDB, request);

    Vector usersInformation = cmsDB.getUsersInformation();
    // An empty Vector in place of null lets the size checks and loops below run unguarded, and
    // leads to the no-customers message.
    if (usersInformation == null) {
        usersInformation = new Vector();
    }

    /////////////////////////
    //Get some parameter info.
    /////////////////////////
    int resultssize=0;
    resultssize = usersInformation.size();

    int totalpages=0;
    // currentpage keeps the value 0 throughout, so the later test on resultssize minus currentpage
    // is true only when the search returned no users.
    int currentpage = 0;
    int resultsSizeInt = resultssize;
    // Integer division of the result count by the page size, e.g. 20 users with listsize 10 give 2
    // pages; a listsize of 0 throws ArithmeticException, which the catch around the page body
    // prints.
    totalpages = (resultsSizeInt)/(listSize);

/************** Block I (End) ****************/


///////////////////////////////////////////
//Load the Page
///////////////////////////////////////////
out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(locale));
out.write("\"\r\n\ttype=\"text/css\" />\r\n<title>");
// Text written into HTML is printed as it comes from the bundle, while text placed inside
// JavaScript strings goes through UIUtil.toJavaScript so quotes in a message cannot end the string
// early.
out.print(messages.get("collaborationMembersSearchResultsTableSummary"));
out.write("</title>\r\n<script src=\"");
out.print(webPrefix);
out.write("javascript/tools/common/Util.js\"></script>\r\n<script src=\"");
out.print(webPrefix);
out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"");
out.print(webPrefix);
out.write("javascript/tools/csr/user.js\"></script>\r\n<script language=\"JavaScript\">\r\nfunction showCollabErrorMessage(submitErrorStatus)\r\n{\r\n    if (submitErrorStatus == \"");
// Each branch compares the status against a fixed code string and alerts the message stored under
// that same key; any status not listed falls through to the generic action error.
out.print("collaborationErrorNameAlreadyExists");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorNameAlreadyExists")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorNoCollabAuthorization");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorNoCollabAuthorization")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorNoAuthorization");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorNoAuthorization")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorCollabDoesNotExist");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorCollabDoesNotExist")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorTemplateDoesNotExist");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorTemplateDoesNotExist")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorAccountDoesNotExist");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorAccountDoesNotExist")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorQuickPlaceDown");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorQuickPlaceDown")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorLDAPDown");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorLDAPDown")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorMemberHasRole");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorMemberHasRole")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorMemberHasAnotherRole");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorMemberHasAnotherRole")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorInvalidRole");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorInvalidRole")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorInvalidMember");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorInvalidMember")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorMemberHasNoRole");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorMemberHasNoRole")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorGeneralAddMember");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorGeneralAddMember")));
out.write("\");\r\n    } else if (submitErrorStatus == \"");
out.print("collaborationErrorGeneralRemoveMember");
out.write("\") {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationErrorGeneralRemoveMember")));
out.write("\");\r\n    } else {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationGenericActionError")));
out.write("\");\r\n    }\r\n}\r\n</script>\r\n<script language=\"JavaScript\">\r\n//---------------------------------------------------------------------\r\n//  Initialize the list data (Global)\r\n//---------------------------------------------------------------------\r\nvar users = new Object();\r\nvar aUser;\r\n\r\n");

    // Runs over every returned user, not only the rows of this page. A user object is built only
    // when logonId is present, and is stored in users only when userId is present too. For any
    // other id, getLogonId returns an empty string.
    for(int i = 0; i < usersInformation.size(); i++) {
        Hashtable user1 = (Hashtable)usersInformation.elementAt(i);

out.write("\r\naUser = new Object();\r\n\t");
if (user1 != null && user1.get("logonId") != null) {
out.write("\r\n\t\taUser[\"logonId\"] = \"");
out.print(UIUtil.toJavaScript((String)user1.get("logonId")));
out.write("\";\r\n\t\t");
if (user1 != null && user1.get("userId") != null) {
out.write("\r\n\t\t\tusers[\"");
out.print(UIUtil.toJavaScript((String)user1.get("userId")));
out.write("\"] = aUser;\r\n\t\t");
}
out.write("\r\n\t");
}
out.write("\r\n");

    }

out.write("\r\n\r\nfunction getLogonId(userId) {\r\n\ttmpUser = users[userId];\r\n\tif (tmpUser != null) {\r\n\t\treturn tmpUser[\"logonId\"];\r\n\t} else {\r\n\t\treturn \"\";\r\n\t}\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for dynamic list\r\n//---------------------------------------------------------------------\r\nfunction onLoad() {\r\n\tparent.loadFrames();\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  user defined javascript functions \r\n//---------------------------------------------------------------------\r\nfunction debugAlert(msg) {\r\n//\talert(\"DEBUG: \" + msg);\r\n}\r\n\r\nfunction getLocale() {\r\n\treturn ");
out.print(locale.toString());
out.write(";\r\n}\t\r\n\r\nfunction getCollaborationId() {\r\n    return \"");
out.print(searchCollaborationId == null ? null : UIUtil.toJavaScript(searchCollaborationId));
out.write("\";\r\n}\r\n\r\nfunction performAdd() {\r\n\treturn parent.getChecked();\r\n}\r\n\r\nfunction performCancel() {\r\n top.goBack();\r\n}\r\n\r\nfunction showCollabSuccessMessage()\r\n{\r\n   alertDialog(\"");
out.print(UIUtil.toJavaScript((String) messages.get("collaborationMembersSuccessConfirmation")));
out.write("\");\r\n}\r\n</script>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n");
/*** Block II Begin (load the page) ***/
out.write("<body class=\"content\">\r\n<script>\r\n<!--\r\n//for IE\r\nif (document.all) {\r\n\tonLoad();\r\n}\r\n//-->\r\n</script>\r\n\r\n");
// The control panel is built from the action XML file named in the request, the page count, the
// total result count and the locale.
out.print(comm.addControlPanel(ActionXMLFile,totalpages,resultsSizeInt,locale));
out.write("\r\n");

out.print(messages.get("collaborationSelectMembersToAuthorize"));
out.write("\r\n");

// Looks up the current user's email address by user id and checks it; the result decides whether
// SendEmail starts checked and whether a no-valid-address notice is shown under it.
boolean isEmailAddressValid = CollabCommandHelper.isEmailAddressValid(CollabCommandHelper.getUserEmailAddress(commandContext.getUserId()));

out.write("\r\n\r\n<form name='collaborationMemberSearchForm' id=\"WC_CollaborationMembersSearchResult_Form_1\">\r\n");
if (isEmailAddressValid) {
out.write("\r\n\t<input id=\"WC_CollaborationMembersSearchResult_FormInput_1\" name=\"SendEmail\" type=\"checkbox\" value=\"CHECKED\" checked=\"checked\" /> \r\n");
} else {
out.write(" \r\n\t<input id=\"WC_CollaborationMembersSearchResult_FormInput_1\" name=\"SendEmail\" type=\"checkbox\" value=\"CHECKED\" />\r\n");
}
out.write("\r\n<label for=\"WC_CollaborationMembersSearchResult_FormInput_1\">");
out.print(messages.get("collaborationEmailOnCreate"));
out.write("</label><br />\r\n");
if (!isEmailAddressValid) {
out.write(" \r\n");
out.print(messages.get("collaborationMembersNoValidEmailAddress"));
out.write("<br />\r\n");
}
out.write(" \r\n<br />\r\n");

out.print(comm.startDlistTable((String)messages.get("collaborationMembersSearchResultsTableSummary") ));
out.write("\r\n");
out.print(comm.startDlistRowHeading());
out.write(" ");
out.print(comm.addDlistCheckHeading());
out.write(" ");
// The third argument marks the column the list is currently sorted by; orderby must be present
// because equals is called on it, otherwise a NullPointerException reaches the catch around the
// page body.
out.print(comm.addDlistColumnHeading((String)messages.get("collaborationCustomerLogonHeading"), "LOGONID", searchOrderByParam.equals("LOGONID")));
out.write("\r\n");

      /////////////////////////////////
      // add dlist heading
      /////////////////////////////////
      if (nameOrder.indexOf("first")<nameOrder.indexOf("last")) {

// Taken when "first" appears before "last" in name.order, e.g. "first last" gives 0 < 6. When both
// are absent, -1 < -1 is false and the last-name-first branch is used.
out.write(" ");
out.print(comm.addDlistColumnHeading((String)messages.get("collaborationFirstNameHeading"), "FIRSTNAME", searchOrderByParam.equals("FIRSTNAME")));
out.write("\r\n");

out.print(comm.addDlistColumnHeading((String)messages.get("collaborationLastNameHeading"), "LASTNAME", searchOrderByParam.equals("LASTNAME")));
out.write("\r\n");

      } else {

out.write(" ");
out.print(comm.addDlistColumnHeading((String)messages.get("collaborationLastNameHeading"), "LASTNAME", searchOrderByParam.equals("LASTNAME")));
out.write("\r\n");

out.print(comm.addDlistColumnHeading((String)messages.get("collaborationFirstNameHeading"), "FIRSTNAME", searchOrderByParam.equals("FIRSTNAME")));
out.write("\r\n");

      }

out.write(" ");
out.print(comm.endDlistRow());
out.write(" ");
 // Clamp the slice to the results: 23 users with startindex 20 and listsize 10 give endIndex 30,
 // cut to 23, so rows 20 to 22 are shown. When startindex is at or past the result count, no rows
 // are written.
 if (endIndex > resultsSizeInt) {
        endIndex = resultsSizeInt;
    }

    ////////////////////////////////////////////////////////////
    //Get, and display the data via the List DataBean
    ////////////////////////////////////////////////////////////
    for(int i = startIndex; i < endIndex; i++) {
        Hashtable user = (Hashtable)usersInformation.elementAt(i);

      ///////////////////////////////
      // starting table row
      ///////////////////////////////

out.write(" ");
out.print(comm.startDlistRow(scount));
out.write(" ");
// The checkbox value is the user's logonId, while the visible column beside it shows logonIdUID.
out.print(comm.addDlistCheck((String) user.get("logonId"), "none"));
out.write("\r\n");
out.print(comm.addDlistColumn((String) user.get("logonIdUID") ,"none"));
out.write("\r\n");

      ///////////////////////////////
      // add dlist column data
      ///////////////////////////////
      if (nameOrder.indexOf("first")<nameOrder.indexOf("last")) {

out.write(" ");
// Same column order as the headings chosen above, so each name lines up under its heading.
out.print(comm.addDlistColumn((String)user.get("NameFN") ,"none"));
out.write("\r\n");

out.print(comm.addDlistColumn((String)user.get("NameLN") ,"none"));
out.write("\r\n");

      } else {

out.write(" ");
out.print(comm.addDlistColumn((String)user.get("NameLN") ,"none"));
out.write("\r\n");

out.print(comm.addDlistColumn((String)user.get("NameFN") ,"none"));
out.write("\r\n");

      }

out.write(" ");
out.print(comm.endDlistRow());
out.write(" ");
 // Flips the style for the next row, giving 1, 2, 1, 2 down the table.
 if (scount == 1) {
            scount = 2;
        } else {
            scount = 1;
        }
    }

out.write(" ");
out.print(comm.endDlistTable());
out.write(" ");
// Shows the no-customers notice only for an empty result, since currentpage is always 0 here.
if (resultssize-currentpage == 0) {
out.write("\r\n\r\n<p></p>\r\n<p></p>\r\n<table cellspacing=\"0\" cellpadding=\"3\" border=\"0\" id=\"WC_CollaborationMembersSearchResult_Table_2\">\r\n\t<tr>\r\n\t\t<td colspan=\"7\" id=\"WC_CollaborationMembersSearchResult_Table2Cell_1\" >");
out.print(messages.get("collaborationNoCustomersToList"));
out.write("\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n");
}
out.write("</form>\r\n");

// --- Start: Footer ---------------------------------------------
out.write("\r\n");
out.write("<script>\r\n");
out.write("<!--\r\n");
out.write("   parent.afterLoads();\r\n");
// The parent frame receives the total number of users the search returned, not the number of rows
// on this page.
out.write("   parent.setResultssize(");
out.print(resultsSizeInt);
out.write(");\r\n");
out.write("//-->\r\n");
out.write("</script>\r\n");

// --- End: Footer -----------------------------------------------

}catch (Exception  ex) {
    // The stack trace goes to standard error and the exception stops here, so the page context's
    // error handling is not used for it and the closing tags below are still written.
    ex.printStackTrace();
}


            out.write("\r\n</body>\r\n");
/*** Block II End  (load the page) ***/
out.write("</html>\r\n");
        } catch (Throwable t) {
            // Discards whatever is still buffered before error handling, so a half-built page is
            // not mixed with the error output; anything already sent by autoflush cannot be taken
            // back.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) { pageContext.handlePageException(t); }
        } finally {
            // Releases any tags left on the stack, even when the page body failed.
            while (!_jspx_resourceStack.empty()) {
                ((Tag) _jspx_resourceStack.pop()).release();
            }
            // Returns the page context to the factory on every path, including the early return
            // when the command context is missing; the null check covers a failure before the
            // factory was obtained.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }


}
