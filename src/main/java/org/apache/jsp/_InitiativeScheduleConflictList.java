/*
 * Renders an HTML page that lists the schedule entries conflicting with a chosen initiative so the
 * user can give each entry a priority from 1 to 10. The service method reads the command context
 * and the resource bundle from the request, then loads existing schedule entries through a list
 * data bean. It also builds start and end timestamps from request parameters. It writes a first
 * row for the chosen initiative from URL parameters, then one row per other entry, each with a
 * priority select emitted by inline JavaScript. Client script keeps an allConflictsResult array,
 * read from and sent back to the top frame, that collects changed priorities, and performFinish
 * returns it together with the first row's priority.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CampaignConstants;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeScheduleDataBean;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeScheduleListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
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
 * Servlet whose whole output is produced by _jspService on each request; the only state shared
 * across requests is the static init flag.
 */
public class _InitiativeScheduleConflictList extends HttpJspBase {


    /**
     * Set once _jspx_init has run, and checked before and inside the lock in _jspService.
     */
    private static boolean _jspx_inited = false;

    /**
     * One-time setup hook with an empty body, called before the first request is served.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    /**
     * Writes static markup and dynamic values in document order, so moving a write changes where
     * it lands in the page.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        // Holds tag handlers to be released in the finally block.
        Stack _jspx_push_body_count = new Stack();
        try
        {
            // Check, lock, then check again so that requests arriving together run _jspx_init once
            // and later requests skip the lock.
            if(!_jspx_inited)
            {
                synchronized(this)
                {
                    if(!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page URL, session enabled, an 8192-byte buffer and autoflush on; the writer
            // from this context receives all output below.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            ((HttpServletResponse) response).setContentType("text/html;charset=UTF-8");
            out.write("\r\n\r\n");

        //
        // get the command context
        //
        CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");

        // Without a command context neither the locale nor the store id is available, so the
        // method only logs and returns, leaving whatever markup was already written.
        if (commandContext == null) {
            System.out.println("commandContext is null");
            return;
        }

        Locale      locale       = commandContext.getLocale();
        // Bundle keyed by label name and chosen by the request locale; every prompt, title and
        // column heading below is fetched from it.
        Hashtable   campaignsRB  = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
        String      cssFileName  = UIUtil.getCSSFile(commandContext.getLocale());

        // Only logs; rendering carries on.
        if (campaignsRB == null) {
            System.out.println("Campaigns resouces bundle is null");
        }
            out.write("\r\n");
            out.write("\r\n\r\n");

        //
        // get the initiative unique id and name from the URL parameters
        //
        String scheduleListId = request.getParameter("scheduleListId");
        request.getParameter("emsId");
        String emsName        = request.getParameter("emsName");
        // Compared as a string against each entry's initiative id, both to find it here and to
        // skip it in the row loop.
        String initiativeId   = request.getParameter("initiativeId");//parm passed in id of initiative
        String initiativeName = request.getParameter("initiativeName");
        // Preselects the matching option in the first row's select; the comparison happens in the
        // browser.
        String priority       = request.getParameter("priority");
        String startYear      = request.getParameter("startYear");
        String startMonth     = request.getParameter("startMonth");
        String startDay       = request.getParameter("startDay");
        String startTime      = request.getParameter("startTime");
        String endYear        = request.getParameter("endYear");
        String endMonth       = request.getParameter("endMonth");
        String endDay         = request.getParameter("endDay");
        String endTime        = request.getParameter("endTime");

        //
        // we'll need the existing initiative schedule entries for this store
        //
        CampaignInitiativeScheduleListDataBean       campaignInitiativeScheduleListDataBean = new CampaignInitiativeScheduleListDataBean();
        // DataBeanManager.activate fills the bean using the request, and its schedule array is
        // read afterwards.
        DataBeanManager.activate(campaignInitiativeScheduleListDataBean, request);

        CampaignInitiativeScheduleDataBean []        datalist                               = campaignInitiativeScheduleListDataBean.getCampaignInitiativeScheduleList();

        // A null array counts as zero entries.
        int datalistLen = 0;
        if (datalist != null) {
            datalistLen = datalist.length;
        }

        //
        // determine if the previous selected initiative is among the existing initiative schedule entries
        //
        boolean idFound = false;

        // A null or empty initiativeId skips the search, so idFound stays false.
        if ((initiativeId != null) && (!initiativeId.equals(""))) {
            for (int i=0; i<datalistLen; i++) {
                if (datalist[i].getInitiativeId().toString().equals(initiativeId)) {
                    idFound = true;
                    break;
                }
            }
        }

        //
        // previous selected initiative is not included in the initiative schedule entries.  We'll add
        // one to the data list size to accomodate it in the table
        //
        if (!idFound) {
            // The chosen initiative always gets its own first row from URL parameters, so the
            // count grows by one when that row is not already among the entries. For example, with
            // 3 entries and no match the count becomes 4; with a match it stays 3, and the loop
            // later skips the matching entry.
            datalistLen++;
        }

        //
        // get a reference to the current datetime format object
        //
        DateFormat dfm = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);

            out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
            // Links the locale-specific stylesheet and asks the browser not to cache the page.
            out.write(new StringBuffer().append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='").append(cssFileName).append("'>").toString());
            out.write("\r\n<title>");
            out.print(campaignsRB.get("initiativeScheduleListTitle"));
            out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/campaigns/Initiative.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            // The script reads allConflictsResult from the top frame, or starts an empty array,
            // and resultSize marks the next free index. performFinish sends back that array plus
            // the first row's priority, then returns. loadPriority restores earlier choices into
            // the matching selects. updatePriority either overwrites an existing entry or appends
            // a new one.
            out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar allConflictsResult = top.getData(\"allConflictsResult\", 1);\r\nif (allConflictsResult == null) {\r\n\tallConflictsResult = new Array();\r\n}\r\nvar resultSize = allConflictsResult.length;\r\n\r\nfunction performFinish () {\r\n\tvar priorityResult = new Object();\r\n\tpriorityResult.scheduleListId = \"");
            // Escaped for a JavaScript string literal; a missing parameter prints the text null
            // inside the quotes.
            out.print(scheduleListId == null ? null : UIUtil.toJavaScript(scheduleListId));
            out.write("\";\r\n\tpriorityResult.priority = getSelectValue(document.initiativeConflictForm.");
            // Name of the first row's select, which performFinish reads through getSelectValue.
            out.print("schedulePriority");
            out.write(");\r\n\r\n\ttop.sendBackData(allConflictsResult, \"allConflictsResult\");\r\n\ttop.sendBackData(priorityResult, \"priorityResult\");\r\n\ttop.goBack();\r\n}\r\n\r\nfunction performCancel () {\r\n\ttop.goBack();\r\n}\r\n\r\nfunction loadPriority () {\r\n\tfor (var i=0; i<allConflictsResult.length; i++) {\r\n\t\tfor (var j=0; j<document.initiativeConflictForm.length; j++) {\r\n\t\t\tvar name = document.initiativeConflictForm.elements[j].name;\r\n\t\t\tif (name == \"");
            // Per-entry selects are named schedulePriority_ plus the schedule id, and loadPriority
            // finds them by that exact name.
            out.print("schedulePriority");
            out.write("_\" + allConflictsResult[i].scheduleId) {\r\n\t\t\t\tloadSelectValue(document.initiativeConflictForm.elements[j], allConflictsResult[i].schedulePriority);\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction updatePriority (scheduleId, scheduleEmsId, priorityObj) {\r\n\tvar entryFound = false;\r\n\tfor (var i=0; i<allConflictsResult.length; i++) {\r\n\t\tif (scheduleId == allConflictsResult[i].scheduleId) {\r\n\t\t\tallConflictsResult[i].schedulePriority = priorityObj.options[priorityObj.options.selectedIndex].value;\r\n\t\t\tentryFound = true;\r\n\t\t\tbreak;\r\n\t\t}\r\n\t}\r\n\tif (!entryFound) {\r\n\t\tallConflictsResult[resultSize] = new Object();\r\n\t\tallConflictsResult[resultSize].scheduleId = scheduleId;\r\n\t\tallConflictsResult[resultSize].scheduleEmsId = scheduleEmsId;\r\n\t\tallConflictsResult[resultSize].schedulePriority = priorityObj.options[priorityObj.options.selectedIndex].value;\r\n\t\tresultSize++;\r\n\t}\r\n}\r\n\r\nfunction onLoad () {\r\n\tloadPriority();\r\n\r\n\tif (parent.parent.setContentFrameLoaded) {\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad()\" class=\"content_list\">\r\n\r\n<form name=\"initiativeConflictForm\" id=\"initiativeConflictForm\">\r\n\r\n");

        // Parse the start and end timestamps from the request parameters.
        Timestamp startTimestamp = null;
        Timestamp endTimestamp = null;

        // A timestamp is built only when all four parts are non-empty. A parse failure leaves it
        // null, which hides the date prompt and leaves the first row's date cell blank.
        if (!startYear.equals("") && !startMonth.equals("") && !startDay.equals("") && !startTime.equals("")) {
            try {
                startTimestamp = TimestampHelper.parseDateTime(startYear, startMonth, startDay, startTime);
            }
            catch (Exception e) {
                // Do nothing, just leave startTimestamp unset.
            }
        }
        // Same rule as the start date, applied to the four end parts.
        if (!endYear.equals("") && !endMonth.equals("") && !endDay.equals("") && !endTime.equals("")) {
            try {
                endTimestamp = TimestampHelper.parseDateTime(endYear, endMonth, endDay, endTime);
            }
            catch (Exception e) {
                // Do nothing, just leave endTimestamp unset.
            }
        }

            // Page heading, then the e-marketing spot name, then the date range when it is known.
            out.write("\r\n\r\n<p/><div id=\"scroll_title\" class=\"scroll_title\">");
            out.print(campaignsRB.get("initiativeScheduleConflictListTitle"));
            out.write("</div>\r\n\r\n<p/>");
            out.print(campaignsRB.get("initiativeScheduleConflictPanelEmsPrompt"));
            out.write(" <i>");
            // The spot name is HTML-escaped; a missing parameter prints the text null.
            out.print(emsName == null ? null : UIUtil.toHTML(emsName));
            out.write("</i>\r\n\r\n<p/><nobr>\r\n");

        if (startTimestamp != null) {

            out.write("\r\n");
            out.print(campaignsRB.get("initiativeScheduleConflictPanelStartDatePrompt"));
            out.write(" <i>");
            // Dates use a long date and a short time in the request locale, the same format as
            // every date cell in the table.
            out.print(dfm.format(startTimestamp));
            out.write("</i>\r\n&nbsp;&nbsp;&nbsp;\r\n");

        }

        if (endTimestamp != null) {

            out.write("\r\n");
            out.print(campaignsRB.get("initiativeScheduleConflictPanelEndDatePrompt"));
            out.write(" <i>");
            out.print(dfm.format(endTimestamp));
            out.write("</i>\r\n");

        }
            out.write("\r\n</nobr>\r\n\r\n<p/>\r\n");
            // Four columns: initiative, start date, end date and priority.
            out.print(comm.startDlistTable((String)campaignsRB.get("initiativeScheduleListSummary")));
            out.write("\r\n");
            out.print(comm.startDlistRowHeading());
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)campaignsRB.get("initiativeScheduleListInitiativeColumn"), null, false));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)campaignsRB.get("initiativeScheduleListStartDateColumn"), null, false));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)campaignsRB.get("initiativeScheduleListEndDateColumn"), null, false));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)campaignsRB.get("initiativeScheduleListPriorityColumn"), null, false));
            out.write("\r\n");
            out.print(comm.endDlistRow());
            out.write("\r\n");
            // The first row uses class list_row1 and switches to list_row3 while the pointer is
            // over it, so the loop starts the other rows at 2.
            out.write("\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n// table row definition for the current row\r\ndocument.writeln('<tr class=\"list_row1\" onmouseover=\"this.className=\\'list_row3\\';\" onmouseout=\"if (this.className == \\'list_row3\\') {this.className=\\'list_row1\\';}\">');\r\n//-->\r\n</script>\r\n\r\n");
            // The first row comes from URL parameters rather than the bean and is shown in bold to
            // set it apart from the conflicting entries.
            out.print(comm.addDlistColumn("<b>"+UIUtil.toHTML(initiativeName)+"</b>", "none"));
            out.write("\r\n");

        // An empty cell keeps the column count at four when no start date was parsed.
        if (startTimestamp != null) {

            out.write("\r\n");
            out.print(comm.addDlistColumn("<b>"+dfm.format(startTimestamp)+"</b>", "none"));
            out.write("\r\n");

        }
        else {

            out.write("\r\n");
            out.print(comm.addDlistColumn("", "none"));
            out.write("\r\n");

        }

        // Same rule for the end date.
        if (endTimestamp != null) {

            out.write("\r\n");
            out.print(comm.addDlistColumn("<b>"+dfm.format(endTimestamp)+"</b>", "none"));
            out.write("\r\n");

        }
        else {

            out.write("\r\n");
            out.print(comm.addDlistColumn("", "none"));
            out.write("\r\n");

        }
            // This select has no onChange handler, so its value never enters allConflictsResult;
            // performFinish reads it directly into priorityResult.
            out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\ndocument.writeln('<td class=\"list_info1\">');\r\ndocument.writeln('<select name=\"");
            out.print("schedulePriority");
            out.write("\" id=\"");
            out.print("schedulePriority");
            out.write("\" onClick=\"this.parentElement.parentElement.className=\\'list_row1\\';\">');\r\ndocument.writeln('<option value=\"\">");
            out.print(UIUtil.toJavaScript((String) campaignsRB.get("initiativeScheduleSelectPriority")));
            out.write("</option>');\r\n");

        // Emits ten if/else pairs that compare the priority parameter with each number as strings
        // in the browser. For example, priority "3" makes the browser write option 3 as selected
        // and the other nine plainly.
        for (int i=1; i<=10; i++) {

            out.write("\r\nif (\"");
            out.print(priority == null ? null : UIUtil.toJavaScript(priority));
            out.write("\" == \"");
            out.print(i);
            out.write("\" ) {\r\n\tdocument.writeln('<option value=\"");
            out.print(i);
            out.write("\" selected>");
            out.print(i);
            out.write("</option>');\r\n}\r\nelse {\r\n\tdocument.writeln('<option value=\"");
            out.print(i);
            out.write("\">");
            out.print(i);
            out.write("</option>');\r\n}\r\n");

        }
            out.write("\r\ndocument.writeln('</select>');\r\ndocument.writeln('</td>');\r\n\r\n// table row definition for the current row\r\ndocument.writeln('</tr>');\r\n//-->\r\n</script>\r\n\r\n");

        // Alternates 2, 1, 2 and so on across entry rows; skipped entries do not toggle it.
        int rowColor = 2;

        for (int i=0; datalist != null && i<datalist.length; i++) {
            CampaignInitiativeScheduleDataBean dataBean = datalist[i];

            // The chosen initiative already has its row at the top, so its stored entry is not
            // shown again.
            if ((initiativeId != null) &&
                (!initiativeId.equals("")) &&
                (dataBean.getInitiativeId().toString().equals(initiativeId))) {

                // skip the previously selected item since it's already in the list
                continue;
            }
            else {
                // An entry owned by another store gets a disabled select, so its priority cannot
                // be changed here. An entry with a null store id stays enabled.
                String disableClause = "";
                if ((dataBean.getStoreId() != null) &&
                    (!dataBean.getStoreId().equals(commandContext.getStoreId()))) {
                    disableClause = "disabled";
                }
                Integer prio = dataBean.getPriority();

                //
                // if the existing priority entry in the database is out of range for some reason,
                // we'll clamp it into the range 1 to 10
                //
                boolean priorityOutOfRange = false;

                // Clamps stored values into 1 to 10 and flags the change; for example, 15 becomes
                // 10 and 0 becomes 1. A null priority is left alone, so no option is preselected.
                if (prio != null) {
                    if (prio.intValue() > 10) {
                        prio = new Integer(10);
                        priorityOutOfRange = true;
                    }
                    else if (prio.intValue() < 1) {
                        prio = new Integer(1);
                        priorityOutOfRange = true;
                    }
                }

                // The row class follows rowColor, and mouseout restores that same class after the
                // list_row3 hover highlight.
                out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n// table row definition for the current row\r\ndocument.writeln('<tr class=\"list_row");
                out.print(rowColor);
                out.write("\" onmouseover=\"this.className=\\'list_row3\\';\" onmouseout=\"if (this.className == \\'list_row3\\') {this.className=\\'list_row");
                out.print(rowColor);
                out.write("\\';}\">');\r\n//-->\r\n</script>\r\n\r\n");
                out.print(comm.addDlistColumn(UIUtil.toHTML(dataBean.getInitiativeName()), "none"));
                out.write("\r\n");
                out.print(comm.addDlistColumn(dfm.format(dataBean.getStartDate()), "none"));
                out.write("\r\n");

                // End dates at or after CampaignConstants.TIMESTAMP_END_OF_TIME show the "never"
                // label instead of a date.
                if (dataBean.getEndDate().compareTo(CampaignConstants.TIMESTAMP_END_OF_TIME) >= 0) {

                    out.write("\r\n");
                    out.print(comm.addDlistColumn((String) campaignsRB.get("never"), "none"));
                    out.write("\r\n");

                }
                else {

                    out.write("\r\n");
                    out.print(comm.addDlistColumn(dfm.format(dataBean.getEndDate()), "none"));
                    out.write("\r\n");

                }

                // The emitted script first checks whether this schedule id is already in
                // allConflictsResult, for instance from an earlier visit to the page.
                out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n//\r\n// if the current schedule is not found in allConflictsResult, and the original priority\r\n// from the data bean is out of range, then add this schedule to allConflictsResult\r\n//\r\nvar thisEntryFound = false;\r\nfor (var i=0; i<allConflictsResult.length; i++) {\r\n\tif (allConflictsResult[i].scheduleId == ");
                out.print(dataBean.getId());
                out.write(") {\r\n\t\tthisEntryFound = true;\r\n\t\tbreak;\r\n\t}\r\n}\r\n");

                // Only clamped entries that are not yet recorded get appended, with the clamped
                // value. This means a stored 0, shown as 1, is sent back as 1 on finish even if
                // the user never touches the select.
                if (priorityOutOfRange) {

                    out.write("\r\nif (!thisEntryFound) {\r\n\tallConflictsResult[resultSize] = new Object();\r\n\tallConflictsResult[resultSize].scheduleId = ");
                    out.print(dataBean.getId());
                    out.write(";\r\n\tallConflictsResult[resultSize].scheduleEmsId = ");
                    out.print(dataBean.getEMarketingSpotId());
                    out.write(";\r\n\tallConflictsResult[resultSize].schedulePriority = ");
                    out.print(prio);
                    out.write(";\r\n\tresultSize++;\r\n}\r\n");

                }

                // onChange passes the schedule id and the e-marketing spot id to updatePriority,
                // which records the new value. disableClause is appended to the tag when the entry
                // belongs to another store.
                out.write("\r\n\r\ndocument.writeln('<td class=\"list_info1\">');\r\ndocument.writeln('<select name=\"");
                out.print("schedulePriority");
                out.write("_");
                out.print(dataBean.getId());
                out.write("\" id=\"");
                out.print("schedulePriority");
                out.write("_");
                out.print(dataBean.getId());
                out.write("\" onClick=\"this.parentElement.parentElement.className=\\'list_row");
                out.print(rowColor);
                out.write("\\';\" onChange=\"updatePriority(");
                out.print(dataBean.getId());
                out.write(", ");
                out.print(dataBean.getEMarketingSpotId());
                out.write(", this);\" ");
                out.print(disableClause);
                out.write(">');\r\ndocument.writeln('<option value=\"\">");
                out.print(UIUtil.toJavaScript((String) campaignsRB.get("initiativeScheduleSelectPriority")));
                out.write("</option>');\r\n");

                // The option equal to the clamped priority is marked selected; the rest are plain.
                for (int j=1; j<=10; j++) {
                    String selectClause = "";
                    if ((prio != null) && (j == prio.intValue())) {
                        selectClause = " selected";
                    }
                        out.write("\r\ndocument.writeln('<option value=\"");
                        out.print(j);
                        out.write("\"");
                        out.print(selectClause);
                        out.write(">");
                        out.print(j);
                        out.write("</option>');\r\n");

                }
                out.write("\r\ndocument.writeln('</select>');\r\ndocument.writeln('</td>');\r\n\r\n// table row definition for the current row\r\ndocument.writeln('</tr>');\r\n//-->\r\n</script>\r\n");

                // Flip the stripe color only after a row has actually been written.
                if (rowColor == 1) {
                    rowColor = 2;
                }
                else {
                    rowColor = 1;
                }
            }
        }

            out.write("\r\n");
            out.print(comm.endDlistTable());
            out.write("\r\n\r\n");

        if (datalistLen == 0) {
                out.write("\r\n<p/><p/>\r\n");
                out.print(campaignsRB.get("initiativeScheduleListEmpty"));
                out.write("\r\n");

        }
            out.write("\r\n\r\n</form>\r\n\r\n</body>\r\n\r\n</html>");
        }
        catch(Throwable t)
        {
            // On any failure, buffered output is discarded when there is a buffer, and the page
            // context handles the exception.
            if(out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if(pageContext != null)
                pageContext.handlePageException(t);
        } finally {
            // Cleanup runs on both success and failure: tag handlers are released first, then the
            // page context is returned to the factory.
            while (!_jspx_push_body_count.empty()) {
                 ((Tag) _jspx_push_body_count.pop()).release();
            }
            if(_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
