/*
 * Renders the HTML list page for email activities, optionally filtered by campaign, paged, with a
 * check box and status per row. It reads the command context, fetches the activity and campaign
 * lists through data beans, and writes embedded JavaScript that the surrounding frames call for
 * create, change, summary, delete and view switching. Each checkbox value carries "status|flag",
 * where the flag is Y or N depending on whether the row's store matches the current store; the
 * script splits this value to allow or block actions. Paging comes from the startindex and
 * listsize request parameters.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.emarketing.beans.EmailActivityListDataBean;
import com.ibm.commerce.emarketing.beans.EmailActivityListEntry;
import com.ibm.commerce.tools.campaigns.CampaignDataBean;
import com.ibm.commerce.tools.campaigns.CampaignListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.text.DateFormat;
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
 * Page servlet whose whole output is produced in _jspService on each request; it keeps no
 * per-request state in fields.
 */
public class _EmailActivityList extends HttpJspBase {


//  ------------------------------------------------------------ Constructor


    public _EmailActivityList() {
    }


//  ------------------------------------------------------------ Lifecycle


    private static boolean _jspx_inited = false;

    /**
     * Runs once before the first request is served, under the guard in _jspService; it does no
     * work here.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the complete page in one pass: header markup, command context checks, data bean
     * activation, script block, filter form, then the paged table rows. Any Throwable is routed to
     * the page context's error handling, and the finally block always releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;


    // Holds tag handlers so the finally block can release whatever is still on it, even after an
    // exception.
    Stack _jspx_tagStack = new Stack();

	try {
	    // The first test skips the lock on later requests; the second test inside the lock stops a
	    // thread that waited on the lock from running _jspx_init again.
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
	    // No error page URL, a session is required, an 8192-byte buffer is used and autoflush is
	    // on; the buffer lets the catch block discard partial output.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    pageContext.getSession();
	    // All later markup goes through this buffered writer rather than the response directly.
	    out = pageContext.getOut();

      out.write("<!-- ========================================================================\r\n/*\r\n *-------------------------------------------------------------------\r\n * IBM Confidential\r\n * OCO Source Materials\r\n *\r\n * WebSphere Commerce\r\n *\r\n * (c) Copyright International Business Machines Corporation. 2002, 2003\r\n *     All rights reserved.\r\n *\r\n * The source code for this program is not published or otherwise\r\n * divested of its trade secrets, irrespective of what has been\r\n * deposited with the US Copyright Office\r\n *-------------------------------------------------------------------\r\n*/\r\n////////////////////////////////////////////////////////////////////////////////\r\n//\r\n// Change History\r\n//\r\n// YYMMDD    F/D#   WHO       Description\r\n//------------------------------------------------------------------------------\r\n//\r\n////////////////////////////////////////////////////////////////////////////////\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\r\n");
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
      out.write("<!-- ========================================================================\r\n/*\r\n *-------------------------------------------------------------------\r\n * Licensed Materials - Property of IBM \r\n *\r\n * WebSphere Commerce\r\n *\r\n * (c) Copyright International Business Machines Corporation. 2002, 2003\r\n *     All rights reserved.\r\n *\r\n * US Government Users Restricted Rights - Use, duplication or\r\n * disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n *-------------------------------------------------------------------\r\n*/\r\n////////////////////////////////////////////////////////////////////////////////\r\n//\r\n// Change History\r\n//\r\n// YYMMDD    F/D#   WHO       Description\r\n//------------------------------------------------------------------------------\r\n//\r\n////////////////////////////////////////////////////////////////////////////////\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\r\n");
      out.write("\r\n\r\n");
      // Replaces the ISO-8859-1 content type set earlier, so the page is declared UTF-8 for the
      // localized text that follows.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");





    // Without a command context there is no locale or store id, so the page logs and returns with
    // only the header markup written; finally still releases the page context.
    CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
        if(commandContext == null){
	    System.out.println("Email Activity commandContext is null");
	    return;
	}

	 // Localized labels for this page, keyed by names such as emailActivityListTitle; a missing
	 // bundle is only logged, and execution continues.
	 Hashtable emailStrings = (Hashtable)ResourceDirectory.lookup("emailactivity.EmailActivityNLS", commandContext.getLocale());
	if (emailStrings == null) {
	    System.out.println("Email Activity resouces bundle is null");
	}

    Locale jLocale = commandContext.getLocale();
	// Meta tag against caching plus the locale-specific stylesheet link, written into the head.
	String cssString = "<meta http-equiv='Cache-Control' content='no-cache'><link rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "'>";
      out.write("\r\n");
      out.print(cssString);
      out.write("\r\n");
      out.write("\r\n");
	
    // Sort column name; it is compared with each column key below to mark the active sort heading.
    String orderby = request.getParameter("orderby");
    String viewType = request.getParameter("viewType");
    //This is used to filter the list, so the drop down will default correctly.
    String campaignIdStr = request.getParameter("campaignId");
    

    // The campaign id is set on the bean before DataBeanManager.activate so the fetched list can
    // reflect the chosen campaign.
    EmailActivityListDataBean emailList = new EmailActivityListDataBean();
    
    //this is used to filter the list depending on the view.
    emailList.setCampaignIdStr(campaignIdStr);
    
    DataBeanManager.activate(emailList,request);
    EmailActivityListEntry emailEntries[] = null;

    int emailTotals = 0;

    emailEntries = emailList.getEmailActivityList();

    // A null array counts as zero entries; emailTotals drives paging, getResultsSize in the script
    // and the empty-list message.
    if (emailEntries != null){
	   emailTotals = emailEntries.length;
    }

    CampaignDataBean campaignList[] = null;
    CampaignListDataBean campBean = new CampaignListDataBean();
    DataBeanManager.activate(campBean,request);
    
    campaignList = campBean.getCampaignList();

    int numCampaign = 0;
    // A null campaign list leaves the drop-down with only the all-campaigns option.
    if (campaignList != null){
        numCampaign = campaignList.length;
    }
    
    //get the date formatter so we can format the send date
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, jLocale);

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
 // Campaign bundle supplying labels for the view selector, campaign drop-down and the title passed
 // by changeListView.
 Hashtable initiativeStrings = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB",commandContext.getLocale()); 
      out.write("\r\n<title>");
      out.print(emailStrings.get("emailActivityListTitle"));
      // Opens the add dialog, passing the currently selected campaign id. Bundle text inserted
      // into the script goes through UIUtil.toJavaScript so it fits inside a quoted JavaScript
      // literal.
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\">\r\n\r\n<!---- hide script from old browsers\r\nfunction newEmailActivity() {\r\n\r\n    var campaignId = getSelectValue(document.emailActivityForm.initiativeCampaign);\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=emailactivity.EmailActivityDialogAdd&campaignId=\"+ campaignId;\r\n\tif (top.setContent) {\r\n\t    top.setContent(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("createEmailActivity")));
      // changeEmailActivity takes the id from its argument or the first checked row; it reads that
      // row's "status|flag" value and blocks with an alert when the flag is N or the status part
      // is 1.
      out.write("\", url, true);\r\n\t}\r\n\telse {\r\n        parent.location.replace(url);\r\n\t}\r\n}\r\n\r\nfunction changeEmailActivity () {\r\n\r\n\tvar emailActivityId = -1;\r\n\tif (arguments.length > 0) {\r\n\t\temailActivityId = arguments[0];\r\n\t}\r\n\telse {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0) {\r\n\t\t\temailActivityId = checked[0];\r\n\t\t}\r\n\t}\r\n\tif (emailActivityId != -1) {\r\n\t    var status = getStatusFromList(emailActivityId);\r\n\t    \r\n\t    var isCreatedInThisStore = isCreatedInTheCurrentStoreFlag(status);\r\n\t    var emailStatus = status.substring(0, status.indexOf(\"|\"));\r\n    \r\n\t    if (isCreatedInThisStore == \"N\"){\r\n\t        alertDialog(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("emailActivityChangeNotAllowedStore")));
      out.write("\");\r\n\t        \r\n\t    }else{\r\n\t    \r\n       \t    \tif(emailStatus == 1){\r\n            \t     alertDialog(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("emailActivityChangeNotAllowed")));
      out.write("\");\r\n            \t}else{\r\n\t\r\n\t\t\tif (top.setContent) {\r\n\t\t\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("changeEmailActivity")));
      // Reached from the clickable name in own-store rows; any status other than 0 shows the
      // not-allowed alert instead of opening the change dialog.
      out.write("\", \"/webapp/wcs/tools/servlet/DialogView?XMLFile=emailactivity.EmailActivityDialogChange&emailActivityId=\" + emailActivityId, true);\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tparent.location.replace(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=emailactivity.EmailActivityDialogChange&emailActivityId=\" + emailActivityId);\r\n\t\t\t}\r\n\t    \t}\r\n\t    }//end of if (isCreatedInThisStore == \"N\")\r\n\t    \r\n\t}\r\n}\r\n\r\nfunction changeEmailActivityFromName(emailActivityId, emailActivityStatus){\r\n\r\n     if(emailActivityStatus != 0){\r\n\t     alertDialog(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("emailActivityChangeNotAllowed")));
      out.write("\");\r\n\t}else{\r\n\t       if (top.setContent) {\r\n\t\t\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("changeEmailActivity")));
      // The summary dialog opens for rows whose flag is not N.
      out.write("\", \"/webapp/wcs/tools/servlet/DialogView?XMLFile=emailactivity.EmailActivityDialogChange&emailActivityId=\" + emailActivityId, true);\r\n\t       }\r\n\t\t   else {\r\n\t\t\t\tparent.location.replace(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=emailactivity.EmailActivityDialogChange&emailActivityId=\" + emailActivityId);\r\n\t\t\t}\r\n\t}\r\n}\r\n\r\nfunction getEmailActivitySummary(){\r\n\tvar emailActivityId = -1;\r\n\tif (arguments.length > 0) {\r\n\t\temailActivityId = arguments[0];\r\n\t}\r\n\telse {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0) {\r\n\t\t\temailActivityId = checked[0];\r\n\t\t}\r\n\t}\r\n\tif (emailActivityId != -1) {\r\n\t\r\n\t    var status = getStatusFromList(emailActivityId);\r\n\t    var isCreatedInThisStore = isCreatedInTheCurrentStoreFlag(status);\r\n\t    \r\n\t    if (isCreatedInThisStore == \"N\"){\r\n\t    \t        alertDialog(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("emailActivitySummaryNotAllowedStore")));
      out.write("\");\r\n\t    \t        \r\n\t    }else{\r\n\r\n\t\tif (top.setContent) {\r\n\t\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("emailActivitySummary")));
      // Deletion is all or nothing: if any checked row has flag N, an alert is shown and nothing
      // is deleted.
      out.write("\", \"/webapp/wcs/tools/servlet/DialogView?XMLFile=emailactivity.EmailActivitySummaryDialog&emailActivityId=\" + emailActivityId, true);\r\n\t\t}\r\n\t\telse {\r\n\t\t\tparent.location.replace(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=emailactivity.EmailActivitySummaryDialog&emailActivityId=\" + emailActivityId);\r\n\t\t}\r\n\t    }\r\n\r\n\t}\r\n}\r\n\r\nfunction deleteEmailActivity () {\r\n\tvar checked = parent.getChecked();\r\n\tvar campaignId = getSelectValue(document.emailActivityForm.initiativeCampaign);\r\n\tvar viewType = getSelectValue(document.emailActivityForm.initiativeType);\r\n\tif (checked.length > 0) {\r\n\t\tvar isDeletable = true;\r\n\t\t\r\n\t\tfor (var j=0; j<checked.length; j++){\r\n\t\t\tvar eaId = checked[j];\r\n\t\t\tvar status = getStatusFromList(eaId);\r\n\r\n\t\t\tvar isCreatedInThisStore = isCreatedInTheCurrentStoreFlag(status);\r\n\t\t\tif (isCreatedInThisStore == \"N\"){\r\n\t\t\t\tisDeletable = false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\tif(!isDeletable){\r\n\t\t\t  alertDialog(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("emailActivityDeleteNotAllowedStore")));
      out.write("\");\r\n\t    \t       \r\n\t\t}else{\r\n\t\t\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String) emailStrings.get("emailActivityListDeleteConfirmation")));
      // After confirmation the ids are joined with commas; for checked rows 5, 8 and 9 the request
      // becomes EmailActivityDelete?emailActivityIds=5,8,9&viewType=...&campaignId=..., so the
      // list reloads with the same filters.
      out.write("\")) {\r\n\t\t\t\tvar emailActivityId = checked[0];\r\n\t\t\t\tvar url = \"/webapp/wcs/tools/servlet/EmailActivityDelete?\" + \"");
      // These single-character writes emit the script text "emailActivityIds" + "=" +
      // emailActivityId; the parameter name is assembled in pieces.
      out.print("emailActivityIds");
      out.write('"');
      out.write(' ');
      out.write('+');
      out.write(' ');
      out.write('"');
      out.write('=');
      out.write('"');
      out.write(' ');
      out.write('+');
      out.write(' ');
      out.write("emailActivityId;\r\n\t\t\t\tfor (var i=1; i<checked.length; i++) {\r\n\t\t\t\t\temailActivityId = checked[i];\r\n\t\t\t\t\turl += \",\" + emailActivityId;\r\n\t\t\t\t}\r\n\t\t\t\turl += \"&viewType=\" + viewType + \"&campaignId=\" + campaignId;\r\n\t\t\t\tparent.location.replace(url);\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
      // Emits the total number of entries across all pages, not the count shown on this page.
      out.print(emailTotals);
      // changeListView picks the target by view type: the web view goes to the campaign
      // initiatives servlet, and the email view reloads this list sorted by name; both keep the
      // selected campaign.
      out.write(";\r\n}\r\n\r\nfunction getSelectValue (select) {\r\n\treturn select.options[select.selectedIndex].value;\r\n}\r\n\r\nfunction loadSelectValue (select, value) {\r\n\tfor (var i=0; i < select.length; i++) {\r\n\t\tif (select.options[i].value == value) {\r\n\t\t\tselect.options[i].selected = true;\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction changeListView () {\r\n\tvar viewType = getSelectValue(document.emailActivityForm.initiativeType);\r\n\tvar campaignId = getSelectValue(document.emailActivityForm.initiativeCampaign);\r\n\r\n\tif (viewType == \"");
      out.print("initiativeListWebView");
      out.write("\") {\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/CampaignInitiativesView?ActionXMLFile=campaigns.InitiativeList&cmd=CampaignInitiativeListView&orderby=name&viewType=\" + viewType + \"&campaignId=\" + campaignId;\r\n\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String) initiativeStrings.get("initiativeListTitle")));
      out.write("\", url, false);\r\n\t}\r\n\telse if (viewType == \"");
      out.print("initiativeListEmailView");
      out.write("\") {\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=emailactivity.EmailActivityList&cmd=EmailActivityListView&orderby=name&viewType=\" + viewType + \"&campaignId=\" + campaignId;\r\n\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String) initiativeStrings.get("initiativeListTitle")));
      out.write("\", url, false);\r\n\t}\r\n}\r\n\r\nfunction onLoad() {\r\n\tloadSelectValue(document.emailActivityForm.initiativeType, \"");
      // When viewType is absent the text null is written, which matches no option value, so
      // loadSelectValue leaves the select on its first option.
      out.print(viewType == null ? null : UIUtil.toJavaScript(viewType));
      out.write("\");\r\n\tloadSelectValue(document.emailActivityForm.initiativeCampaign, \"");
      // Same handling for the campaign; an absent id likewise keeps the first option, which is the
      // all-campaigns entry.
      out.print(campaignIdStr == null ? null : UIUtil.toJavaScript(campaignIdStr));
      // getStatusFromList finds the checkbox whose name equals the activity id and returns its
      // "status|flag" value; isCreatedInTheCurrentStoreFlag returns the text after the bar, Y or
      // N.
      out.write("\");\r\n\r\n\tparent.loadFrames();\r\n}\r\n\r\nfunction isCreatedInTheCurrentStoreFlag(status){\r\n\treturn status.substring(status.indexOf(\"|\") + 1, status.length);\r\n}\r\n\r\nfunction getStatusFromList(emailActivityId){\r\n\tvar status; \r\n\tfor(var i=0; i<document.emailActivityForm.elements.length; i++){\r\n\t          var e=  document.emailActivityForm.elements[i];\r\n\t          if(e.type =='checkbox'){\r\n\t                 if(e.name == emailActivityId){\r\n\t                      status = e.value;\r\n\t                 }\r\n\t          }\r\n\r\n\t}\r\n\treturn status;\r\n}\r\n//-->\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n\r\n<body onload=\"onLoad()\" class=\"content_list\">\r\n\r\n");

    int i = 0;

    // Both paging parameters must be present and numeric; otherwise parseInt throws
    // NumberFormatException, which the outer catch hands to the page context.
    int startindex = Integer.parseInt(request.getParameter("startindex"));
    int listsize = Integer.parseInt(request.getParameter("listsize"));
    int sindex = startindex;
    // Exclusive upper bound of the rows shown, clamped to the result count before the loop.
    int endindex = startindex + listsize;
    // Row shading style for startDlistRow, alternating between 1 and 2.
    int clr = 1;
    int resultssize = emailTotals;
	int buttonrows = 1;
	// Integer division, so listsize must not be zero; with 25 entries and a listsize of 10 this
	// yields 2.
	int vpages = resultssize/listsize;
    
      out.write("\r\n");
      // Paging control panel built from the page count and total results.
      out.print(comm.addControlPanel("emailactivity.EmailActivityList",vpages,resultssize,jLocale));
      out.write("\r\n<form name=\"emailActivityForm\">\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t<label for=\"initiativeTypeID\">");
      out.print(initiativeStrings.get("initiativeListTypeView"));
      out.write("</label><br/>\r\n\t\t\t<select name=\"initiativeType\" id=\"initiativeTypeID\" onchange=\"changeListView()\">\r\n\t\t\t\t<option value=\"");
      out.print("initiativeListWebView");
      out.write("\">");
      out.print(initiativeStrings.get("initiativeListWebView"));
      out.write("</option>\r\n\t\t\t\t<option value=\"");
      out.print("initiativeListEmailView");
      out.write("\">");
      out.print(initiativeStrings.get("initiativeListEmailView"));
      out.write("</option>\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"20\">&nbsp;</td>\r\n\t\t<td>\r\n\t\t\t<label for=\"initiativeCampaignID\">");
      out.print(initiativeStrings.get("initiativeListCampaignView"));
      out.write("</label><br/>\r\n\t\t\t<select name=\"initiativeCampaign\" id=\"initiativeCampaignID\" onchange=\"changeListView()\">\r\n\t\t\t\t<option value=\"\">");
      out.print(initiativeStrings.get("allCampaign"));
      out.write("</option>\r\n");
 // One option per campaign: the id as the value and the HTML-escaped name as the text, so onLoad
 // can preselect by id.
 for (int j=0; j < numCampaign; j++){ 
      out.write("\r\n\t\t\t\t<option value=\"");
      out.print(campaignList[j].getId());
      out.write("\">");
      out.print(UIUtil.toHTML(campaignList[j].getCampaignName()));
      out.write("</option>\r\n");
 } 
      out.write("\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n<br />\r\n\r\n");
      out.print(comm.startDlistTable((String)emailStrings.get("emailAcitivtyListSummary")));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n\r\n");
      // The boolean marks which heading is the current sort; orderby must be present, because
      // equals is called on it for every column.
      out.print(comm.addDlistColumnHeading((String)emailStrings.get("emailActivityListName"),"name", orderby.equals("name") ));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)emailStrings.get("emailActivityListDescription"),"description", orderby.equals("description") ));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)emailStrings.get("emailActivityListCustomerSegment"),"customerSegmentName", orderby.equals("customerSegmentName") ));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)emailStrings.get("emailActivityListSendDate"),"sendDate", orderby.equals("sendDate") ));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)emailStrings.get("emailActivityListCampaign"),"campaignName", orderby.equals("campaignName") ));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)emailStrings.get("emailActivityListStatus"),"status", orderby.equals("status") ));
      out.write("\r\n\r\n");
      out.print(comm.endDlistRowHeading());
      out.write("  \r\n\r\n");
 // Clamps the page end; with startindex 20, listsize 10 and 25 entries, endindex drops from 30 to
 // 25 and rows 20 to 24 are shown.
 if (endindex > resultssize) endindex = resultssize;
for (i = sindex; i<endindex; i++) {
// Indexes the full fetched array, so startindex must be below the entry count for a page to show
// rows.
EmailActivityListEntry entry = emailEntries[i];
      out.write("\r\n");
      out.print(comm.startDlistRow(clr));
      out.write("\r\n   \r\n   ");
 // The entry's store id string is compared with the current store id as text; a match gives flag Y
 // and a clickable name, anything else gives flag N and plain text.
 if (entry.getStoreId().equals(commandContext.getStoreId().toString())) {
      out.write("\r\n   \t");
      // Checkbox named by the activity id; its value is the escaped status followed by "|Y", which
      // the script reads back through getStatusFromList.
      out.print(comm.addDlistCheck(entry.getId().toString(), "none", UIUtil.toHTML(entry.getStatus().toString()) + "|Y"));
      out.write("\r\n   \t");
      out.print(comm.addDlistColumn(UIUtil.toHTML(entry.getName()), "javascript:changeEmailActivityFromName("+entry.getId()+","+entry.getStatus()+")" ));
      out.write("\r\n   \r\n   ");
}
     else{
      out.write("   \t\r\n   \t");
      // Rows from other stores carry "|N", making the change, summary and delete scripts refuse
      // them.
      out.print(comm.addDlistCheck(entry.getId().toString(), "none", UIUtil.toHTML(entry.getStatus().toString()) + "|N"));
      out.write("\r\n   \t");
      out.print(comm.addDlistColumn(UIUtil.toHTML(entry.getName()), "none" ));
      out.write("\r\n   \r\n   ");
}
      out.write("   \r\n   \r\n   ");
      out.print(comm.addDlistColumn(UIUtil.toHTML(entry.getDescription()), "none" ));
      out.write("\r\n   ");
      out.print(comm.addDlistColumn(UIUtil.toHTML(entry.getCustomerSegmentName()), "none" ));
      out.write("\r\n   ");
      // The send date is copied into a java.util.Date from its millisecond value and formatted
      // with the locale formatter above.
      out.print(comm.addDlistColumn(df.format(new java.util.Date(entry.getSendDate().getTime())),"none"));
      out.write("\r\n   ");
      out.print(comm.addDlistColumn(UIUtil.toHTML(entry.getCampaignName()),"none"));
      out.write("\r\n   ");
 // The status string is a key into the email bundle; the column shows the localized text for it.
 String i18nStatus = entry.getStatusString();
      out.write("\r\n   ");
      out.print(comm.addDlistColumn((String)emailStrings.get(i18nStatus),"none"));
      out.write("\r\n\r\n ");
      out.print(comm.endDlistRow());
      out.write("\r\n   ");
 // Toggles the shading so consecutive rows differ: 1, 2, 1, 2.
 if(clr == 1) clr = 2; else clr = 1; 
}
      out.write("\r\n");
      out.print(comm.endDlistTable());
      out.write("\r\n");
 // The empty message appears only when there are no entries at all, not when the current page
 // range is empty.
 if (resultssize == 0) { 
      out.write("\r\n<p>\r\n</p><p>");
      out.print(emailStrings.get("emailActivityListEmpty"));
      out.write("\r\n");
}
      // Tells the parent frame that loading is finished, passes the total from getResultsSize, and
      // positions its buttons.
      out.write("\r\n</p></form>\r\n\r\n<script>\r\n<!--\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\nparent.setButtonPos(\"0px\", \"");
      // With one button row this gives 33 + 21 = 54px.
      out.print((33+(buttonrows*21))+"px");
      out.write("\");\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>\r\n");
	} catch (Throwable t) {
	    // Discards partially written markup so the error output is not mixed into it.
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    // Delegates the failure to the container's page exception handling, using the empty error
	    // page URL configured above.
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    
	while (!_jspx_tagStack.empty()) ((Tag) _jspx_tagStack.pop()).release();

	    // Returns the page context to the factory whether the page completed, returned early, or
	    // failed.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
    

}
