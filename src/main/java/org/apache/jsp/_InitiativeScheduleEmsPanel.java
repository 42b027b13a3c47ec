/*
 * Renders an HTML panel listing an initiative's e-Marketing Spot schedules, with embedded browser
 * script that does most of the work. The Java side does four things: it reads the CommandContext,
 * looks up the locale's campaigns resource bundle, and takes one current timestamp. It then
 * streams markup and script, printing localized text, web prefixes, the store id and the current
 * day, month, time and year into it as literals. In the browser, the script reads the schedule
 * array from a data bean held by an ancestor frame and merges in results left by the
 * spot-selection and prioritization dialogs. It then writes the array back and draws one editable
 * row per visible schedule. Each row's actionFlag (noAction, updateAction, createAction,
 * deleteAction, destroyAction) records its pending change, and every handler below reads or moves
 * that flag.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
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
 * Page servlet whose only state is the one-time init flag; all per-request data lives in locals of
 * _jspService.
 */
public class _InitiativeScheduleEmsPanel extends HttpJspBase {
  /**
   * Becomes true once _jspx_init has run, so later requests skip the synchronized block.
   */
  static private boolean _jspx_inited = false;

  /**
   * Has no body; it is only called once, guarded by _jspx_inited, before the first request is
   * served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Serves one request by writing the complete panel into the page's buffered writer. Any
   * Throwable is routed to the page context's exception handling, and the finally block always
   * returns the page context to the factory.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Tag handlers left on this stack are released in the finally block, even when rendering
    // fails.
    Stack _jspx_recoveryStack = new Stack();


    try {
      // Double-checked test: the unsynchronized read avoids locking on every request, and the
      // second read inside the lock stops two first requests from both running init.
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
      // Arguments are no error page, a session is required, an 8192-character buffer and
      // auto-flush on; the buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // All output below goes through this writer; nothing is written to the response directly.
      out = pageContext.getOut();

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");
      // Without a CommandContext attribute there is no locale or store id, so the method logs and
      // returns, leaving only the doctype preamble in the response.
      CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
      if (commandContext == null) {
          System.out.println("commandContext is null");
          return;
      }
      // The bundle is a Hashtable of localized strings keyed by name; every title, label and
      // message below comes from it.
      Hashtable resourceBundle = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
      // A null bundle is only logged here; the first get on it later throws, and the catch block
      // passes that to handlePageException.
      if(resourceBundle == null) {
          System.out.println("Campaigns resouces bundle is null");
      }
      // No-cache meta tag plus the locale's stylesheet link, printed into the head below.
      String headerHtml = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
      String prefix = "campaigns.";
      out.write("\r\n");
      out.write("\r\n\r\n");

// Captured once so every defaulted start date written into the script in this response carries the
// same day, month, time and year.
Date startDate = new Date();
Timestamp now = new Timestamp(startDate.getTime());

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(headerHtml);
      out.write("\r\n<title>");
      out.print(resourceBundle.get("initiativeScheduleListTitle"));
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
      // The same web prefix is printed before each of the four script paths so they resolve
      // relative to the web application.
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/campaigns/Ems.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/DateUtil.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      // From here to the end of the head, the text is script run in the browser, and the Java
      // prints only fill in literals. The schedule array is fetched from the bean, and its length
      // is read before any merge so appended rows go after it.
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n//\r\n// Retrieve the schedule list data from the model, and initialize critical variables in this page.\r\n//\r\nvar initiativeDataBean = parent.parent.parent.get(\"");
      out.print("initiative");
      out.write("\", null);\r\nvar scheduleListData = initiativeDataBean.");
      out.print("emsSchedule");
      // Duplicates are matched on emsId only. A match with any other flag (noAction, updateAction,
      // createAction) changes nothing but still stops the append. Example: list [A (deleteAction)]
      // with result [A, B] turns A into updateAction with today's start and blank end, then
      // appends B at index 1 as createAction, leaving numberOfSchedules at 2.
      out.write(";\r\nvar numberOfSchedules = scheduleListData.length;\r\n\r\n//\r\n// After action is completed, emsResult object is expected to be returned from the previous panel.\r\n// Go through each entry in the object to determine which e-Marketing Spots should be added to the\r\n// schedule list.\r\n//\r\nvar emsResult = top.getData(\"emsResult\", null);\r\nvar isAdd = true;\r\nif (emsResult != null) {\r\n\t// go through each entry in the result array\r\n\tfor (var i=0; i<emsResult.length; i++) {\r\n\t\tvar thisResult = emsResult[i];\r\n\t\t// go through each entry in the e-Marketing Spot list\r\n\t\tfor (var j=0; j<numberOfSchedules; j++) {\r\n\t\t\tvar thisSchedule = scheduleListData[j];\r\n\t\t\t// check if there is any duplicate entry ... there are 3 cases:\r\n\t\t\t// 1. duplicate found and action flag is deleteAction, then set flag to updateAction and reset all attributes\r\n\t\t\t// 2. duplicate found and action flag is destroyAction, then set flag to createAction and reset all attributes\r\n\t\t\t// 3. else, then add it to the schedule list with action flag sets to createAction\r\n\t\t\tif (thisSchedule.emsId == thisResult.emsId) {\r\n\t\t\t\tif (thisSchedule.actionFlag == \"");
      out.print("deleteAction");
      out.write("\") {\r\n\t\t\t\t\tthisSchedule.actionFlag = \"");
      out.print("updateAction");
      out.write("\";\r\n\t\t\t\t\tthisSchedule.endDate = \"\";\r\n\t\t\t\t\tthisSchedule.endDay = \"\";\r\n\t\t\t\t\tthisSchedule.endMonth = \"\";\r\n\t\t\t\t\tthisSchedule.endTime = \"\";\r\n\t\t\t\t\tthisSchedule.endYear = \"\";\r\n\t\t\t\t\tthisSchedule.startDate = \"\";\r\n\t\t\t\t\tthisSchedule.startDay = \"");
      // TimestampHelper formats each part of the one captured timestamp; each is printed inside
      // quotes, so the script sees strings.
      out.print(TimestampHelper.getDayFromTimestamp(now));
      out.write("\";\r\n\t\t\t\t\tthisSchedule.startMonth = \"");
      out.print(TimestampHelper.getMonthFromTimestamp(now));
      out.write("\";\r\n\t\t\t\t\tthisSchedule.startTime = \"");
      out.print(TimestampHelper.getTimeFromTimestamp(now));
      out.write("\";\r\n\t\t\t\t\tthisSchedule.startYear = \"");
      out.print(TimestampHelper.getYearFromTimestamp(now));
      out.write("\";\r\n\t\t\t\t\tisAdd = false;\r\n\t\t\t\t}\r\n\t\t\t\telse if (thisSchedule.actionFlag == \"");
      out.print("destroyAction");
      out.write("\") {\r\n\t\t\t\t\tthisSchedule.actionFlag = \"");
      out.print("createAction");
      out.write("\";\r\n\t\t\t\t\tthisSchedule.endDate = \"\";\r\n\t\t\t\t\tthisSchedule.endDay = \"\";\r\n\t\t\t\t\tthisSchedule.endMonth = \"\";\r\n\t\t\t\t\tthisSchedule.endTime = \"\";\r\n\t\t\t\t\tthisSchedule.endYear = \"\";\r\n\t\t\t\t\tthisSchedule.startDate = \"\";\r\n\t\t\t\t\tthisSchedule.startDay = \"");
      out.print(TimestampHelper.getDayFromTimestamp(now));
      out.write("\";\r\n\t\t\t\t\tthisSchedule.startMonth = \"");
      out.print(TimestampHelper.getMonthFromTimestamp(now));
      out.write("\";\r\n\t\t\t\t\tthisSchedule.startTime = \"");
      out.print(TimestampHelper.getTimeFromTimestamp(now));
      out.write("\";\r\n\t\t\t\t\tthisSchedule.startYear = \"");
      out.print(TimestampHelper.getYearFromTimestamp(now));
      // isAdd is reset to true after each matched result so the next result starts fresh. An
      // appended row takes index numberOfSchedules, which is then incremented, so several
      // additions in one pass land in order. Clearing emsResult afterwards keeps a reload from
      // applying the same selection twice.
      out.write("\";\r\n\t\t\t\t\tisAdd = false;\r\n\t\t\t\t}\r\n\t\t\t\tisAdd = false;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t// if this schedule is supposed to be added to the list, create the new object\r\n\t\t// else action should have been taken, move on to the next entry in the result\r\n\t\tif (isAdd) {\r\n\t\t\tif (!scheduleListData) {\r\n\t\t\t\tscheduleListData = new Array();\r\n\t\t\t}\r\n\t\t\tscheduleListData[numberOfSchedules] = new Object;\r\n\t\t\tscheduleListData[numberOfSchedules].actionFlag = \"");
      out.print("createAction");
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].emsId = emsResult[i].emsId;\r\n\t\t\tscheduleListData[numberOfSchedules].emsName = emsResult[i].emsName;\r\n\t\t\tscheduleListData[numberOfSchedules].emsStoreId = emsResult[i].emsStoreId;\r\n\t\t\tscheduleListData[numberOfSchedules].endDate = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].endDay = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].endMonth = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].endTime = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].endYear = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].id = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].priority = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].startDate = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].startDay = \"");
      out.print(TimestampHelper.getDayFromTimestamp(now));
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].startMonth = \"");
      out.print(TimestampHelper.getMonthFromTimestamp(now));
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].startTime = \"");
      out.print(TimestampHelper.getTimeFromTimestamp(now));
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].startYear = \"");
      out.print(TimestampHelper.getYearFromTimestamp(now));
      // scheduleListId is an index into scheduleListData set by prioritizeEms. Only noAction is
      // promoted to updateAction, so a createAction row stays a create while its priority is
      // overwritten. The result is cleared after use.
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].storeId = \"\";\r\n\t\t\tnumberOfSchedules++;\r\n\t\t}\r\n\t\telse {\r\n\t\t\tisAdd = true;\r\n\t\t}\r\n\t}\r\n\ttop.saveData(null, \"emsResult\");\r\n}\r\n\r\n//\r\n// After the e-Marketing Spot has been prioritized, priorityResult object is expected to be returned\r\n// from the previous panel.  Update the schedule list accordingly.\r\n//\r\nvar priorityResult = top.getData(\"priorityResult\", null);\r\nif (priorityResult != null) {\r\n\tif (scheduleListData[priorityResult.scheduleListId].actionFlag == \"");
      out.print("noAction");
      out.write("\") {\r\n\t\tscheduleListData[priorityResult.scheduleListId].actionFlag = \"");
      out.print("updateAction");
      // Writes the merged array back at load time so the bean holds it even if no handler later
      // calls savePanelData.
      out.write("\";\r\n\t}\r\n\tscheduleListData[priorityResult.scheduleListId].priority = priorityResult.priority;\r\n\ttop.saveData(null, \"priorityResult\");\r\n}\r\n\r\n//\r\n// Persists the schedule list data to the model.\r\n//\r\ninitiativeDataBean.");
      out.print("emsSchedule");
      // loadPanelData runs from the body's onload; savePanelData stores the array on the bean
      // again after each edit.
      out.write(" = scheduleListData;\r\n\r\nfunction loadPanelData () {\r\n\t// load the button frame and set base panel ready flag\r\n\tparent.loadFrames();\r\n\tparent.parent.setReadyFlag(\"schedulePanel\");\r\n}\r\n\r\nfunction savePanelData () {\r\n\tinitiativeDataBean.");
      out.print("emsSchedule");
      // Only noAction is promoted; createAction, updateAction and the removal flags stay as they
      // are, so a new row remains a create after edits.
      out.write(" = scheduleListData;\r\n}\r\n\r\nfunction updateActionFlag (rowIndex) {\r\n\tif (scheduleListData[rowIndex].actionFlag == \"");
      out.print("noAction");
      out.write("\") {\r\n\t\tscheduleListData[rowIndex].actionFlag = \"");
      out.print("updateAction");
      // Reads the row's inputs by id, as field name plus underscore plus row index, the same ids
      // the row loop writes. When year, month and day are filled but time is blank, the time
      // defaults to 12:00 before the four values are copied into the row.
      out.write("\";\r\n\t}\r\n}\r\n\r\nfunction updateStartDate (rowIndex) {\r\n\tupdateActionFlag(rowIndex);\r\n\r\n\t// set default time if it has not been set\r\n\tif ((trim(document.all(\"");
      out.print("startYear");
      out.write("_\" + rowIndex).value) != \"\") &&\r\n\t\t(trim(document.all(\"");
      out.print("startMonth");
      out.write("_\" + rowIndex).value) != \"\") &&\r\n\t\t(trim(document.all(\"");
      out.print("startDay");
      out.write("_\" + rowIndex).value) != \"\") &&\r\n\t\t(trim(document.all(\"");
      out.print("startTime");
      out.write("_\" + rowIndex).value) == \"\")) {\r\n\t\tdocument.all(\"");
      out.print("startTime");
      out.write("_\" + rowIndex).value = \"12:00\";\r\n\t}\r\n\r\n\tscheduleListData[rowIndex].startYear = document.all(\"");
      out.print("startYear");
      out.write("_\" + rowIndex).value;\r\n\tscheduleListData[rowIndex].startMonth = document.all(\"");
      out.print("startMonth");
      out.write("_\" + rowIndex).value;\r\n\tscheduleListData[rowIndex].startDay = document.all(\"");
      out.print("startDay");
      out.write("_\" + rowIndex).value;\r\n\tscheduleListData[rowIndex].startTime = document.all(\"");
      out.print("startTime");
      // Same steps as updateStartDate, applied to the end-date inputs and fields.
      out.write("_\" + rowIndex).value;\r\n\tsavePanelData();\r\n}\r\n\r\nfunction updateEndDate (rowIndex) {\r\n\tupdateActionFlag(rowIndex);\r\n\r\n\t// set default time if it has not been set\r\n\tif ((trim(document.all(\"");
      out.print("endYear");
      out.write("_\" + rowIndex).value) != \"\") &&\r\n\t\t(trim(document.all(\"");
      out.print("endMonth");
      out.write("_\" + rowIndex).value) != \"\") &&\r\n\t\t(trim(document.all(\"");
      out.print("endDay");
      out.write("_\" + rowIndex).value) != \"\") &&\r\n\t\t(trim(document.all(\"");
      out.print("endTime");
      out.write("_\" + rowIndex).value) == \"\")) {\r\n\t\tdocument.all(\"");
      out.print("endTime");
      out.write("_\" + rowIndex).value = \"12:00\";\r\n\t}\r\n\r\n\tscheduleListData[rowIndex].endYear = document.all(\"");
      out.print("endYear");
      out.write("_\" + rowIndex).value;\r\n\tscheduleListData[rowIndex].endMonth = document.all(\"");
      out.print("endMonth");
      out.write("_\" + rowIndex).value;\r\n\tscheduleListData[rowIndex].endDay = document.all(\"");
      out.print("endDay");
      out.write("_\" + rowIndex).value;\r\n\tscheduleListData[rowIndex].endTime = document.all(\"");
      out.print("endTime");
      // Points the window-level yearField, monthField and dayField at one row's start inputs just
      // before the row's link calls showCalendar. The globals therefore refer to whichever row's
      // calendar link was clicked last.
      out.write("_\" + rowIndex).value;\r\n\tsavePanelData();\r\n}\r\n\r\nfunction setupStartDate (rowIndex) {\r\n\twindow.yearField = document.all(\"");
      out.print("startYear");
      out.write("_\" + rowIndex);\r\n\twindow.monthField = document.all(\"");
      out.print("startMonth");
      out.write("_\" + rowIndex);\r\n\twindow.dayField = document.all(\"");
      out.print("startDay");
      out.write("_\" + rowIndex);\r\n}\r\n\r\nfunction setupEndDate (rowIndex) {\r\n\twindow.yearField = document.all(\"");
      out.print("endYear");
      out.write("_\" + rowIndex);\r\n\twindow.monthField = document.all(\"");
      out.print("endMonth");
      out.write("_\" + rowIndex);\r\n\twindow.dayField = document.all(\"");
      out.print("endDay");
      // Panel data is persisted before navigating away; when the selection dialog returns, the
      // emsResult block at the top of this script merges its choices.
      out.write("_\" + rowIndex);\r\n}\r\n\r\nfunction addEms () {\r\n\tparent.parent.persistPanelData();\r\n\r\n\tvar url = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("DialogView?XMLFile=campaigns.EmsSelectionDialog\";\r\n\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("emsSelectionPanelTitle")));
      // Only the first checked row is sent. Its array index becomes scheduleListId, which the
      // priorityResult block uses on return. With nothing checked the function does nothing.
      out.write("\", url, true);\r\n}\r\n\r\nfunction prioritizeEms () {\r\n\tparent.parent.persistPanelData();\r\n\r\n\tvar checkedSchedule = parent.getChecked();\r\n\tif (checkedSchedule.length > 0) {\r\n\t\tvar url = \"DialogView\";\r\n\t\tvar urlParam = new Object();\r\n\t\turlParam.ActionXMLFile = \"campaigns.InitiativeScheduleConflictList\";\r\n\t\turlParam.XMLFile = \"campaigns.InitiativeScheduleConflictDialog\";\r\n\t\turlParam.cmd = \"CampaignInitiativeScheduleConflictListView\";\r\n\t\turlParam.scheduleListId = checkedSchedule[0];\r\n\t\turlParam.emsId = scheduleListData[checkedSchedule[0]].emsId;\r\n\t\turlParam.emsName = scheduleListData[checkedSchedule[0]].emsName;\r\n\t\turlParam.initiativeId = initiativeDataBean.id;\r\n\t\turlParam.initiativeName = parent.parent.document.initiativeForm.");
      out.print("initiativeName");
      out.write(".value;\r\n\t\turlParam.priority = scheduleListData[checkedSchedule[0]].priority;\r\n\t\turlParam.startYear = scheduleListData[checkedSchedule[0]].startYear;\r\n\t\turlParam.startMonth = scheduleListData[checkedSchedule[0]].startMonth;\r\n\t\turlParam.startDay = scheduleListData[checkedSchedule[0]].startDay;\r\n\t\turlParam.startTime = scheduleListData[checkedSchedule[0]].startTime;\r\n\t\turlParam.endYear = scheduleListData[checkedSchedule[0]].endYear;\r\n\t\turlParam.endMonth = scheduleListData[checkedSchedule[0]].endMonth;\r\n\t\turlParam.endDay = scheduleListData[checkedSchedule[0]].endDay;\r\n\t\turlParam.endTime = scheduleListData[checkedSchedule[0]].endTime;\r\n\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("initiativeScheduleConflictPanelTitle")));
      // Only rows whose storeId is blank or equals the current store are flagged. createAction
      // rows become destroyAction and others become deleteAction, which the row loop then hides.
      // Example: checked rows 0 (blank store, createAction) and 1 (another store) make row 0
      // destroyAction, leave row 1 alone, and reload. If no row qualifies, the not-deletable alert
      // is shown instead.
      out.write("\", url, true, urlParam);\r\n\t}\r\n}\r\n\r\nfunction removeSchedule () {\r\n\tvar checkedSchedule = parent.getChecked();\r\n\tvar isRemovingSchedule = false;\r\n\tif (checkedSchedule.length > 0) {\r\n\t\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("initiativeScheduleListDeleteConfirmation")));
      out.write("\")) {\r\n\t\t\tfor (i=0; i<checkedSchedule.length; i++) {\r\n\t\t\t\tif ((scheduleListData[checkedSchedule[i]].storeId == \"\") || (scheduleListData[checkedSchedule[i]].storeId == \"");
      // The current store id is printed into the comparison, so ownership is checked against the
      // store of this request.
      out.print(commandContext.getStoreId());
      out.write("\")) {\r\n\t\t\t\t\tif (scheduleListData[checkedSchedule[i]].actionFlag == \"");
      out.print("createAction");
      out.write("\") {\r\n\t\t\t\t\t\tscheduleListData[checkedSchedule[i]].actionFlag = \"");
      out.print("destroyAction");
      out.write("\";\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse {\r\n\t\t\t\t\t\tscheduleListData[checkedSchedule[i]].actionFlag = \"");
      out.print("deleteAction");
      out.write("\";\r\n\t\t\t\t\t}\r\n\t\t\t\t\tisRemovingSchedule = true;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tif (isRemovingSchedule) {\r\n\t\t\t\tinitiativeDataBean.");
      out.print("emsSchedule");
      out.write(" = scheduleListData;\r\n\t\t\t\tparent.location.reload();\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("listEntryCannotBeDeleted")));
      // Scrolls the window so the calendar frame's top-left corner is in view after it is shown.
      out.write("\");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction adjustWindow () {\r\n\tvar calFrame = document.getElementById(\"CalFrame\");\r\n\twindow.scrollTo(calFrame.offsetLeft, calFrame.offsetTop);\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content_list\">\r\n\r\n<form name=\"initiativeEmsForm\" id=\"initiativeEmsForm\">\r\n\r\n");
      // The header row has a check-box column and then four columns: spot, start date, end date
      // and priority, matching the cells each row writes.
      out.print(comm.startDlistTable((String)resourceBundle.get("initiativeScheduleListSummary")));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)resourceBundle.get("initiativeScheduleListEmsColumn"), null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)resourceBundle.get("initiativeScheduleListStartDateColumn"), null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)resourceBundle.get("initiativeScheduleListEndDateColumn"), null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)resourceBundle.get("initiativeScheduleListPriorityColumn"), null, false));
      out.write("\r\n");
      out.print(comm.endDlistRow());
      // Rows flagged deleteAction or destroyAction stay in the array but are not drawn. rowselect
      // alternates 1 and 2 for row striping, and numberOfSchedulesInList counts only drawn rows.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar rowselect = 1;\r\nvar numberOfSchedulesInList = 0;\r\n\r\nfor (var i=0; i<numberOfSchedules; i++) {\r\n\tif ((scheduleListData[i].actionFlag != \"");
      out.print("deleteAction");
      out.write("\") && (scheduleListData[i].actionFlag != \"");
      out.print("destroyAction");
      // A row whose storeId is set and differs from the current store gets disabled inputs and no
      // calendar link.
      out.write("\")) {\r\n\t\tvar thisSchedule = scheduleListData[i];\r\n\r\n\t\tvar disableFlag = \"\";\r\n\t\tif ((thisSchedule.storeId != \"\") && (thisSchedule.storeId != \"");
      out.print(commandContext.getStoreId());
      // A numeric priority is clamped to 1..10 by script comparisons that coerce strings. Example:
      // 15 shows as 10, 0 shows as 1, and a blank value, which parseInt reads as NaN, shows the
      // localized select-priority text. Only the displayed value changes, not the stored one.
      out.write("\")) {\r\n\t\t\tdisableFlag = \"disabled\";\r\n\t\t}\r\n\r\n\t\tvar thisPriority = scheduleListData[i].priority;\r\n\t\tif (!isNaN(parseInt(thisPriority))) {\r\n\t\t\tif (thisPriority > ");
      out.print(10);
      out.write(") {\r\n\t\t\t\tthisPriority = ");
      out.print(10);
      out.write(";\r\n\t\t\t}\r\n\t\t\telse if (thisPriority < ");
      out.print(1);
      out.write(") {\r\n\t\t\t\tthisPriority = ");
      out.print(1);
      out.write(";\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\tthisPriority = \"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("initiativeScheduleSelectPriority")));
      // The check box gets i, the array index, not the drawn-row position, so hidden rows do not
      // shift the indices the handlers read from the checked list.
      out.write("\";\r\n\t\t}\r\n\r\n\t\tstartDlistRow(rowselect);\r\n\r\n\t\t// check boxes column\r\n\t\taddDlistCheck(i);\r\n\r\n\t\t// e-Marketing Spot name column\r\n\t\taddDlistColumn(thisSchedule.emsName, \"none\");\r\n\r\n\t\t// schedule start date column\r\n\t\tdocument.writeln('<td class=\"list_info1\">');\r\n\t\tdocument.writeln('<input type=\"text\" name=\"");
      out.print("startYear");
      out.write("_' + i + '\" id=\"");
      out.print("startYear");
      out.write("_' + i + '\" value=\"' + thisSchedule.startYear + '\" size=\"4\" maxlength=\"4\" onchange=\"updateStartDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('<input type=\"text\" name=\"");
      out.print("startMonth");
      out.write("_' + i + '\" id=\"");
      out.print("startMonth");
      out.write("_' + i + '\" value=\"' + thisSchedule.startMonth + '\" size=\"2\" maxlength=\"2\" onchange=\"updateStartDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('<input type=\"text\" name=\"");
      out.print("startDay");
      out.write("_' + i + '\" id=\"");
      out.print("startDay");
      // Enabled rows wrap the calendar image in a link that sets the target fields, opens the
      // calendar and scrolls to it; disabled rows get the image alone.
      out.write("_' + i + '\" value=\"' + thisSchedule.startDay + '\" size=\"2\" maxlength=\"2\" onchange=\"updateStartDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tif (disableFlag == \"\") {\r\n\t\t\tdocument.writeln('<a href=\"javascript:setupStartDate(' + i + ');showCalendar(document.initiativeEmsForm.calImgSD' + i + ');adjustWindow();\">');\r\n\t\t\tdocument.writeln('<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgSD' + i + '\" alt=\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("calendarTool")));
      out.write("\"></a>');\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.writeln('<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgSD' + i + '\" alt=\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("calendarTool")));
      out.write("\">');\r\n\t\t}\r\n\t\tdocument.writeln('<input name=\"");
      out.print("startTime");
      out.write("_' + i + '\" id=\"");
      out.print("startTime");
      out.write("_' + i + '\" type=\"text\" value=\"' + thisSchedule.startTime + '\" size=\"5\" maxlength=\"5\" onChange=\"updateStartDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('</td>');\r\n\r\n\t\t// schedule end date column\r\n\t\tdocument.writeln('<td class=\"list_info1\">');\r\n\t\tdocument.writeln('<input type=\"text\" name=\"");
      out.print("endYear");
      out.write("_' + i + '\" id=\"");
      out.print("endYear");
      out.write("_' + i + '\" value=\"' + thisSchedule.endYear + '\" size=\"4\" maxlength=\"4\" onchange=\"updateEndDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('<input type=\"text\" name=\"");
      out.print("endMonth");
      out.write("_' + i + '\" id=\"");
      out.print("endMonth");
      out.write("_' + i + '\" value=\"' + thisSchedule.endMonth + '\" size=\"2\" maxlength=\"2\" onchange=\"updateEndDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('<input type=\"text\" name=\"");
      out.print("endDay");
      out.write("_' + i + '\" id=\"");
      out.print("endDay");
      out.write("_' + i + '\" value=\"' + thisSchedule.endDay + '\" size=\"2\" maxlength=\"2\" onchange=\"updateEndDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tif (disableFlag == \"\") {\r\n\t\t\tdocument.writeln('<a href=\"javascript:setupEndDate(' + i + ');showCalendar(document.initiativeEmsForm.calImgED' + i + ');adjustWindow();\">');\r\n\t\t\tdocument.writeln('<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgED' + i + '\" alt=\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("calendarTool")));
      out.write("\"></a>');\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.writeln('<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgED' + i + '\" alt=\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("calendarTool")));
      out.write("\">');\r\n\t\t}\r\n\t\tdocument.writeln('<input name=\"");
      out.print("endTime");
      out.write("_' + i + '\" id=\"");
      out.print("endTime");
      // The priority cell shows the clamped or placeholder value; then striping flips and the
      // visible count goes up.
      out.write("_' + i + '\" type=\"text\" value=\"' + thisSchedule.endTime + '\" size=\"5\" maxlength=\"5\" onChange=\"updateEndDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('</td>');\r\n\r\n\t\t// schedule priority column\r\n\t\taddDlistColumn(thisPriority, \"none\");\r\n\r\n\t\tendDlistRow();\r\n\r\n\t\tif (rowselect == 1) {\r\n\t\t\trowselect = 2;\r\n\t\t}\r\n\t\telse {\r\n\t\t\trowselect = 1;\r\n\t\t}\r\n\r\n\t\tnumberOfSchedulesInList++;\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n");
      out.print(comm.endDlistTable());
      // With no drawn rows, the localized empty-list message is written under the table.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nif (numberOfSchedulesInList == 0) {\r\n\tdocument.writeln('<br />');\r\n\tdocument.writeln('");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("initiativeScheduleConflictListEmpty")));
      // A click anywhere in the document hides the calendar frame, which starts hidden and
      // absolutely positioned. The parent frame is then told the page has loaded and how many rows
      // are visible.
      out.write("');\r\n}\r\n//-->\r\n</script>\r\n\r\n<script language=\"JavaScript\" for=\"document\" event=\"onclick()\">\r\n<!-- hide script from old browsers\r\ndocument.all.CalFrame.style.display = \"none\";\r\n//-->\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\ndocument.writeln('<iframe id=\"CalFrame\" title=\"' + top.calendarTitle + '\" marginheight=\"0\" marginwidth=\"0\" frameborder=\"0\" scrolling=\"no\" src=\"Calendar\" style=\"display: none; position: absolute; width: 198; height: 230\"></iframe>');\r\n//-->\r\n</script>\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(numberOfSchedulesInList);\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Output buffered so far is discarded so the error page does not follow half a panel; an
      // unbuffered writer is left alone.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success, early return or failure, so tags and the page context are always
      // released.
      while (!_jspx_recoveryStack.empty())
        ((Tag)_jspx_recoveryStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
