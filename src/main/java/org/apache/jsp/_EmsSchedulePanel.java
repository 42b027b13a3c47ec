/*
 * Renders the campaign tool's e-marketing spot schedule panel as an HTML page whose embedded
 * script does most of the work. On the server, _jspService reads the request's CommandContext,
 * looks up the campaigns resource bundle for its locale, and writes markup with localized text,
 * script paths, the current store id and the current time spliced in. In the browser, the script
 * fetches the shared schedule list from a data bean held by a parent frame and merges in any
 * initiatives returned from a dialog. It then draws one editable row per schedule and writes every
 * edit back to that bean. Each list entry carries an action flag (createAction, updateAction,
 * deleteAction, destroyAction or noAction), which the script moves between states as rows are
 * added, edited or removed.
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
 * Serves the panel through the container's HttpJspBase service cycle: one-time init, then a page
 * context, output, and release of the context in every case.
 */
public class _EmsSchedulePanel extends HttpJspBase {

	/**
	 * Static, so it is shared by every instance of the class; it flips to true after the first
	 * request has run _jspx_init.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	/**
	 * Builds the page for one request; a missing CommandContext ends the method early, and any
	 * Throwable goes to the page context's exception handling.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		// Pool of tag handlers; the finally block releases every tag still on it.
		Stack _jspx_tagPool = new Stack();


		try {
			// Double-checked test: the unsynchronized read skips the lock once init is done, and
			// the second read under the lock keeps two first requests from both running
			// _jspx_init.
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
			// Arguments per the JspFactory contract: no error page URL, a session is needed, an
			// 8192-byte buffer, and autoflush on.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
			// The three getter results are discarded; with a session required, getSession still
			// ties one to the request before output begins.
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

	// The CommandContext attribute supplies the locale for the bundle and CSS lookups and the
	// store id compared in the script below.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Without a context nothing else can be resolved, so the method logs and returns; the finally
	// block still releases the page context.
	if (commandContext == null) {
		System.out.println("commandContext is null");
		return;
	}

	// The bundle is used as a key-to-string map for titles, column headings, dialog titles and
	// messages throughout the page.
	Hashtable campaignsNLS = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
	if (campaignsNLS == null) {
		System.out.println("Campaigns resouces bundle is null");
	}

	// CSS file based on the locale
	String cssFile = UIUtil.getCSSFile(commandContext.getLocale());
	// Emitted into the head ahead of the title, pairing a no-cache meta tag with the locale's
	// stylesheet link.
	String cssString = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + cssFile + "'>";
	String NLS_PREFIX = "campaigns.";

      out.write("\r\n");
      out.write("\r\n\r\n");

	// Taken once per request, so every entry added or reset by the merge below gets the same
	// default start year, month, day and time from this server-side moment.
	Timestamp currentTimestamp = new Timestamp(new Date().getTime());

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(cssString);
      out.write("\r\n<title>");
      out.print(campaignsNLS.get("initiativeScheduleListTitle"));
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/campaigns/Ems.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/DateUtil.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      // The script takes the data bean named "ems" from three frames up and uses its
      // initiativeSchedule array as the working list; numberOfSchedules starts at that array's
      // length and also serves as the index for each appended entry.
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n//\r\n// Retrieve the schedule list data from the model, and initialize critical variables in this page.\r\n//\r\nvar emsDataBean = parent.parent.parent.get(\"");
      out.print("ems");
      out.write("\", null);\r\nvar scheduleListData = emsDataBean.");
      out.print("initiativeSchedule");
      // The initiative dialogs leave initiativeResult and isChangeInitiative in top-level data;
      // when a change flag is set, matching entries only get their names updated, otherwise each
      // result is matched by initiativeId against the list.
      out.write(";\r\nvar numberOfSchedules = scheduleListData.length;\r\n\r\n//\r\n// After action is completed, initiativeResult object is expected to be returned from the previous panel.\r\n// Go through each entry in the object to determine which initiatives should be added to the schedule\r\n// list.\r\n//\r\nvar initiativeResult = top.getData(\"initiativeResult\", null);\r\nvar isChangeInitiative = top.getData(\"isChangeInitiative\", false);\r\nvar isAdd = true;\r\nif (initiativeResult != null) {\r\n\t// go through each entry in the result array\r\n\tfor (var i=0; i<initiativeResult.length; i++) {\r\n\t\tvar thisResult = initiativeResult[i];\r\n\r\n\t\tif (isChangeInitiative) {\r\n\t\t\t// if previous action is to change an initiative, update the initiative name\r\n\t\t\tfor (var j=0; j<numberOfSchedules; j++) {\r\n\t\t\t\tif (scheduleListData[j].initiativeId == thisResult.initiativeId) {\r\n\t\t\t\t\tscheduleListData[j].initiativeName = initiativeResult[i].initiativeName;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tisAdd = false;\r\n\t\t}\r\n\t\telse {\r\n\t\t\t// go through each entry in the initiative list\r\n\t\t\tfor (var j=0; j<numberOfSchedules; j++) {\r\n\t\t\t\tvar thisSchedule = scheduleListData[j];\r\n\t\t\t\t// check if there is any duplicate entry ... there are 3 cases:\r\n\t\t\t\t// 1. duplicate found and action flag is deleteAction, then set flag to updateAction and reset all attributes\r\n\t\t\t\t// 2. duplicate found and action flag is destroyAction, then set flag to createAction and reset all attributes\r\n\t\t\t\t// 3. else, then add it to the schedule list with action flag sets to createAction\r\n\t\t\t\tif (thisSchedule.initiativeId == thisResult.initiativeId) {\r\n\t\t\t\t\tif (thisSchedule.actionFlag == \"");
      out.print("deleteAction");
      out.write("\") {\r\n\t\t\t\t\t\tthisSchedule.actionFlag = \"");
      out.print("updateAction");
      // A removed entry that comes back is restored with updateAction; its end fields and priority
      // are blanked and its start fields become the parts TimestampHelper takes from
      // currentTimestamp.
      out.write("\";\r\n\t\t\t\t\t\tthisSchedule.endDate = \"\";\r\n\t\t\t\t\t\tthisSchedule.endDay = \"\";\r\n\t\t\t\t\t\tthisSchedule.endMonth = \"\";\r\n\t\t\t\t\t\tthisSchedule.endTime = \"\";\r\n\t\t\t\t\t\tthisSchedule.endYear = \"\";\r\n\t\t\t\t\t\tthisSchedule.priority = \"\";\r\n\t\t\t\t\t\tthisSchedule.startDate = \"\";\r\n\t\t\t\t\t\tthisSchedule.startDay = \"");
      out.print(TimestampHelper.getDayFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\t\t\t\tthisSchedule.startMonth = \"");
      out.print(TimestampHelper.getMonthFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\t\t\t\tthisSchedule.startTime = \"");
      out.print(TimestampHelper.getTimeFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\t\t\t\tthisSchedule.startYear = \"");
      out.print(TimestampHelper.getYearFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\t\t\t\tisAdd = false;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse if (thisSchedule.actionFlag == \"");
      out.print("destroyAction");
      // An entry that was created and then removed in this session goes back to createAction,
      // since it still has no stored counterpart, and gets the same field reset.
      out.write("\") {\r\n\t\t\t\t\t\tthisSchedule.actionFlag = \"");
      out.print("createAction");
      out.write("\";\r\n\t\t\t\t\t\tthisSchedule.endDate = \"\";\r\n\t\t\t\t\t\tthisSchedule.endDay = \"\";\r\n\t\t\t\t\t\tthisSchedule.endMonth = \"\";\r\n\t\t\t\t\t\tthisSchedule.endTime = \"\";\r\n\t\t\t\t\t\tthisSchedule.endYear = \"\";\r\n\t\t\t\t\t\tthisSchedule.priority = \"\";\r\n\t\t\t\t\t\tthisSchedule.startDate = \"\";\r\n\t\t\t\t\t\tthisSchedule.startDay = \"");
      out.print(TimestampHelper.getDayFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\t\t\t\tthisSchedule.startMonth = \"");
      out.print(TimestampHelper.getMonthFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\t\t\t\tthisSchedule.startTime = \"");
      out.print(TimestampHelper.getTimeFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\t\t\t\tthisSchedule.startYear = \"");
      out.print(TimestampHelper.getYearFromTimestamp(currentTimestamp));
      // isAdd decides per result whether a new entry is appended; it is set back to true after
      // each result that was handled in place, so the flag from one result never carries into the
      // next.
      out.write("\";\r\n\t\t\t\t\t\tisAdd = false;\r\n\t\t\t\t\t}\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t// if this schedule is supposed to be added to the list, create the new object\r\n\t\t// else action should have been taken, move on to the next entry in the result\r\n\t\tif (isAdd) {\r\n\t\t\tif (!scheduleListData) {\r\n\t\t\t\tscheduleListData = new Array();\r\n\t\t\t}\r\n\t\t\tscheduleListData[numberOfSchedules] = new Object;\r\n\t\t\tscheduleListData[numberOfSchedules].actionFlag = \"");
      out.print("createAction");
      // A new entry starts with empty id and storeId and createAction; it copies the initiative's
      // id, name, store id and status from the result, and each append bumps numberOfSchedules so
      // the next append lands after it.
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].endDate = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].endDay = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].endMonth = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].endTime = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].endYear = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].id = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].initiativeId = initiativeResult[i].initiativeId;\r\n\t\t\tscheduleListData[numberOfSchedules].initiativeName = initiativeResult[i].initiativeName;\r\n\t\t\tscheduleListData[numberOfSchedules].initiativeStoreId = initiativeResult[i].initiativeStoreId;\r\n\t\t\tscheduleListData[numberOfSchedules].initiativeStatus = initiativeResult[i].initiativeStatus;\r\n\t\t\tscheduleListData[numberOfSchedules].priority = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].startDate = \"\";\r\n\t\t\tscheduleListData[numberOfSchedules].startDay = \"");
      out.print(TimestampHelper.getDayFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].startMonth = \"");
      out.print(TimestampHelper.getMonthFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].startTime = \"");
      out.print(TimestampHelper.getTimeFromTimestamp(currentTimestamp));
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].startYear = \"");
      out.print(TimestampHelper.getYearFromTimestamp(currentTimestamp));
      // Clearing both top-level values after the merge keeps a reload of this panel from applying
      // the same dialog result a second time; the merged list is then written back to the bean at
      // once.
      out.write("\";\r\n\t\t\tscheduleListData[numberOfSchedules].storeId = \"\";\r\n\t\t\tnumberOfSchedules++;\r\n\t\t}\r\n\t\telse {\r\n\t\t\tisAdd = true;\r\n\t\t}\r\n\t}\r\n\ttop.saveData(null, \"initiativeResult\");\r\n\ttop.saveData(null, \"isChangeInitiative\");\r\n}\r\n\r\n//\r\n// Persists the schedule list data to the model.\r\n//\r\nemsDataBean.");
      out.print("initiativeSchedule");
      // Runs from the body's onload: it loads the button frame, focuses the spot name field when
      // that field exists and is enabled, normalizes each shown row's priority, and finally
      // signals the parent that this panel is ready.
      out.write(" = scheduleListData;\r\n\r\nfunction loadPanelData () {\r\n\t// load the button frame\r\n\tparent.loadFrames();\r\n\r\n\t// make sure the e-marketing spot name field gets the initial focus when the page loads\r\n\tif ((parent.parent.document.emsForm != undefined) && (parent.parent.document.emsForm.");
      out.print("emsName");
      out.write(" != null)) {\r\n\t\tif (!parent.parent.document.emsForm.");
      out.print("emsName");
      out.write(".disabled) {\r\n\t\t\tparent.parent.document.emsForm.");
      out.print("emsName");
      out.write(".focus();\r\n\t\t}\r\n\t}\r\n\r\n\t// loop through each entry to update fields\r\n\tfor (var i=0; i<numberOfSchedules; i++) {\r\n\t\tif ((scheduleListData[i].actionFlag != \"");
      out.print("deleteAction");
      out.write("\") && (scheduleListData[i].actionFlag != \"");
      out.print("destroyAction");
      // A numeric priority is held to the range 1 to 10 offered by the select; for example a
      // stored "15" becomes 10 and a "0" becomes 1. JavaScript compares the stored string to the
      // number by value.
      out.write("\")) {\r\n\t\t\tvar thisSchedule = scheduleListData[i];\r\n\r\n\t\t\t// populate schedule priority\r\n\t\t\tvar thisSchedulePriority = thisSchedule.priority;\r\n\t\t\tif (!isNaN(parseInt(thisSchedulePriority))) {\r\n\t\t\t\tif (thisSchedulePriority > ");
      out.print(10);
      out.write(") {\r\n\t\t\t\t\tthisSchedulePriority = ");
      out.print(10);
      out.write(";\r\n\t\t\t\t}\r\n\t\t\t\telse if (thisSchedulePriority < ");
      out.print(1);
      out.write(") {\r\n\t\t\t\t\tthisSchedulePriority = ");
      out.print(1);
      out.write(";\r\n\t\t\t\t}\r\n\r\n\t\t\t\tloadSelectValue(document.all(\"");
      out.print("schedulePriority");
      // When clamping changed the value, updatePriority copies the select back into the entry and
      // may flag it as updated, so the model matches what the row shows.
      out.write("_\" + i), thisSchedulePriority);\r\n\r\n\t\t\t\t// if this schedule priority has been updated, do the same to the model and update action flag\r\n\t\t\t\tif (thisSchedulePriority != thisSchedule.priority) {\r\n\t\t\t\t\tupdatePriority(i);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tparent.parent.setReadyFlag(\"schedulePanel\");\r\n}\r\n\r\nfunction savePanelData () {\r\n\temsDataBean.");
      out.print("initiativeSchedule");
      // Only noAction becomes updateAction; createAction entries stay as they are, so an edit
      // never turns a new entry into an update of a stored one.
      out.write(" = scheduleListData;\r\n}\r\n\r\nfunction updateActionFlag (rowIndex) {\r\n\tif (scheduleListData[rowIndex].actionFlag == \"");
      out.print("noAction");
      out.write("\") {\r\n\t\tscheduleListData[rowIndex].actionFlag = \"");
      out.print("updateAction");
      out.write("\";\r\n\t}\r\n}\r\n\r\nfunction updatePriority (rowIndex) {\r\n\tupdateActionFlag(rowIndex);\r\n\tscheduleListData[rowIndex].priority = getSelectValue(document.all(\"");
      out.print("schedulePriority");
      // When year, month and day are filled in but the time is blank, the time input is set to
      // "12:00" before the row's values are copied into the entry and saved.
      out.write("_\" + rowIndex));\r\n\tsavePanelData();\r\n}\r\n\r\nfunction updateStartDate (rowIndex) {\r\n\tupdateActionFlag(rowIndex);\r\n\r\n\t// set default time if it has not been set\r\n\tif ((trim(document.all(\"");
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
      // Points window.yearField, monthField and dayField at this row's start inputs; the link that
      // calls this then calls showCalendar in the same statement.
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
      // Saves the parent's panel data first, then opens the initiative dialog with the spot name
      // escaped for the URL.
      out.write("_\" + rowIndex);\r\n}\r\n\r\nfunction newInitiative () {\r\n\tparent.parent.persistPanelData();\r\n\r\n\tvar url = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("DialogView?XMLFile=campaigns.InitiativeDialog&fromPanel=ems&emsName=\" + escapeURLSpecialChar(emsDataBean.emsName);\r\n\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("createInitiative")));
      // Called with a row index from the name link, it edits that row; without one, it takes the
      // first checked row, but only when that initiative belongs to the current store, otherwise
      // an alert is shown. Setting isChangeInitiative makes the merge above only rename entries on
      // return.
      out.write("\", url, true);\r\n}\r\n\r\nfunction changeInitiative () {\r\n\tparent.parent.persistPanelData();\r\n\r\n\tvar rowIndex = -1;\r\n\r\n\tif (arguments.length > 0) {\r\n\t\trowIndex = arguments[0];\r\n\t}\r\n\telse {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0) {\r\n\t\t\tif (scheduleListData[checked[0]].initiativeStoreId == \"");
      out.print(commandContext.getStoreId());
      out.write("\") {\r\n\t\t\t\trowIndex = checked[0];\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("listEntryCannotBeModified")));
      out.write("\");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tif (rowIndex != -1) {\r\n\t\ttop.saveData(true, \"isChangeInitiative\");\r\n\t\tvar url = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("DialogView?XMLFile=campaigns.InitiativeDialog&initiativeId=\" + scheduleListData[rowIndex].initiativeId + \"&fromPanel=ems&emsName=\" + escapeURLSpecialChar(emsDataBean.emsName);\r\n\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("updateInitiative")));
      out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction addInitiative () {\r\n\tparent.parent.persistPanelData();\r\n\r\n\tvar url = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("DialogView?XMLFile=campaigns.InitiativeSelectionDialog\";\r\n\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("initiativeSelectionPanelTitle")));
      out.write("\", url, true);\r\n}\r\n\r\nfunction summaryInitiative () {\r\n\tparent.parent.persistPanelData();\r\n\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tvar url = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("DialogView?XMLFile=campaigns.InitiativeSummaryDialog&initiativeId=\" + scheduleListData[checked[0]].initiativeId;\r\n\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("initiativeSummaryDialogTitle")));
      // Only checked entries whose storeId is empty or equals the current store change;
      // createAction becomes destroyAction and anything else becomes deleteAction. When at least
      // one changed, the list is saved and the parent frame reloaded so the hidden rows drop out;
      // when none did, an alert is shown.
      out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction removeSchedule () {\r\n\tvar checkedSchedule = parent.getChecked();\r\n\tvar isRemovingSchedule = false;\r\n\tif (checkedSchedule.length > 0) {\r\n\t\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("initiativeScheduleListDeleteConfirmation")));
      out.write("\")) {\r\n\t\t\tfor (i=0; i<checkedSchedule.length; i++) {\r\n\t\t\t\tif ((scheduleListData[checkedSchedule[i]].storeId == \"\") || (scheduleListData[checkedSchedule[i]].storeId == \"");
      out.print(commandContext.getStoreId());
      out.write("\")) {\r\n\t\t\t\t\tif (scheduleListData[checkedSchedule[i]].actionFlag == \"");
      out.print("createAction");
      out.write("\") {\r\n\t\t\t\t\t\tscheduleListData[checkedSchedule[i]].actionFlag = \"");
      out.print("destroyAction");
      out.write("\";\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse {\r\n\t\t\t\t\t\tscheduleListData[checkedSchedule[i]].actionFlag = \"");
      out.print("deleteAction");
      out.write("\";\r\n\t\t\t\t\t}\r\n\t\t\t\t\tisRemovingSchedule = true;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tif (isRemovingSchedule) {\r\n\t\t\t\temsDataBean.");
      out.print("initiativeSchedule");
      out.write(" = scheduleListData;\r\n\t\t\t\tparent.location.reload();\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("listEntryCannotBeDeleted")));
      // escapeURLSpecialChar rewrites each "%" as "%25" and steps past the inserted text, so "a%b"
      // becomes "a%25b". adjustWindow scrolls the window to the calendar frame's offset.
      out.write("\");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction escapeURLSpecialChar (originalStr) {\r\n\tvar newStr = originalStr;\r\n\r\n\t// escape characters that are illegal in an URL\r\n\tfor (var i=0; i<newStr.length; i++) {\r\n\t\tif (newStr.substring(i, i+1) == \"%\") {\r\n\t\t\tnewStr = newStr.substring(0, i) + \"%25\" + newStr.substring(i+1, newStr.length);\r\n\t\t}\r\n\t}\r\n\r\n\treturn newStr;\r\n}\r\n\r\nfunction adjustWindow () {\r\n\tvar calFrame = document.getElementById(\"CalFrame\");\r\n\twindow.scrollTo(calFrame.offsetLeft, calFrame.offsetTop);\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content_list\">\r\n\r\n<form name=\"emsForm\" id=\"emsForm\">\r\n\r\n");
      // The headings are check, name, start date, end date, priority and status, the same order in
      // which the row script writes its cells.
      out.print(comm.startDlistTable((String)campaignsNLS.get("initiativeScheduleListSummary")));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeListNameColumn"), null, false, null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeScheduleListStartDateColumn"), null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeScheduleListEndDateColumn"), null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeScheduleListPriorityColumn"), null, false, null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeListStatusColumn"), null, false, null, false));
      out.write("\r\n");
      out.print(comm.endDlistRow());
      // Rows carry the classes list_row1 and list_row2 in turn via rowselect;
      // numberOfSchedulesInList counts the rows actually drawn, since deleteAction and
      // destroyAction entries are skipped.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar rowselect = 1;\r\nvar numberOfSchedulesInList = 0;\r\n\r\nfor (var i=0; i<numberOfSchedules; i++) {\r\n\tif ((scheduleListData[i].actionFlag != \"");
      out.print("deleteAction");
      out.write("\") && (scheduleListData[i].actionFlag != \"");
      out.print("destroyAction");
      // An entry with a non-empty storeId other than the current store gets its inputs and select
      // disabled and a calendar image with no link, so it can be seen but not edited here.
      out.write("\")) {\r\n\t\tvar thisSchedule = scheduleListData[i];\r\n\r\n\t\tvar disableFlag = \"\";\r\n\t\tif ((thisSchedule.storeId != \"\") && (thisSchedule.storeId != \"");
      out.print(commandContext.getStoreId());
      out.write("\")) {\r\n\t\t\tdisableFlag = \"disabled\";\r\n\t\t}\r\n\r\n\t\t// table row definition for the current row\r\n\t\tdocument.writeln('<tr class=\"list_row' + rowselect + '\" onmouseover=\"this.className=\\'list_row3\\';\" onmouseout=\"if (this.className == \\'list_row3\\') {this.className=\\'list_row' + rowselect + '\\';}\">');\r\n\r\n\t\t// check boxes column\r\n\t\taddDlistCheck(i);\r\n\r\n\t\t// initiative name column\r\n\t\tif (thisSchedule.initiativeStoreId == \"");
      out.print(commandContext.getStoreId());
      // The name links to changeInitiative only for initiatives owned by the current store; other
      // names are written as plain text.
      out.write("\") {\r\n\t\t\taddDlistColumn(thisSchedule.initiativeName, \"javascript:changeInitiative(\" + i + \")\");\r\n\t\t}\r\n\t\telse {\r\n\t\t\taddDlistColumn(thisSchedule.initiativeName, \"none\");\r\n\t\t}\r\n\r\n\t\t// schedule start date column\r\n\t\tdocument.writeln('<td class=\"list_info1\">');\r\n\t\tdocument.writeln('<input type=\"text\" name=\"");
      out.print("startYear");
      out.write("_' + i + '\" id=\"");
      out.print("startYear");
      // Input names end with the index into scheduleListData, not the visible row number: if entry
      // 0 is deleted, the first visible row's fields are startYear_1 and so on, matching what the
      // update functions look up.
      out.write("_' + i + '\" value=\"' + thisSchedule.startYear + '\" size=\"4\" maxlength=\"4\" onchange=\"updateStartDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('<input type=\"text\" name=\"");
      out.print("startMonth");
      out.write("_' + i + '\" id=\"");
      out.print("startMonth");
      out.write("_' + i + '\" value=\"' + thisSchedule.startMonth + '\" size=\"2\" maxlength=\"2\" onchange=\"updateStartDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('<input type=\"text\" name=\"");
      out.print("startDay");
      out.write("_' + i + '\" id=\"");
      out.print("startDay");
      // The calendar link first points the shared date fields at this row, then shows the calendar
      // anchored at this row's image, then scrolls to the calendar frame.
      out.write("_' + i + '\" value=\"' + thisSchedule.startDay + '\" size=\"2\" maxlength=\"2\" onchange=\"updateStartDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tif (disableFlag == \"\") {\r\n\t\t\tdocument.writeln('<a href=\"javascript:setupStartDate(' + i + ');showCalendar(document.emsForm.calImgSD' + i + ');adjustWindow();\">');\r\n\t\t\tdocument.writeln('<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgSD' + i + '\" alt=\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("calendarTool")));
      out.write("\"></a>');\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.writeln('<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgSD' + i + '\" alt=\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("calendarTool")));
      out.write("\">');\r\n\t\t}\r\n\t\tdocument.writeln('<input name=\"");
      out.print("startTime");
      out.write("_' + i + '\" id=\"");
      out.print("startTime");
      // maxlength 5 fits an hh:mm time such as the "12:00" default set by updateStartDate.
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
      out.write("_' + i + '\" value=\"' + thisSchedule.endDay + '\" size=\"2\" maxlength=\"2\" onchange=\"updateEndDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tif (disableFlag == \"\") {\r\n\t\t\tdocument.writeln('<a href=\"javascript:setupEndDate(' + i + ');showCalendar(document.emsForm.calImgED' + i + ');adjustWindow();\">');\r\n\t\t\tdocument.writeln('<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgED' + i + '\" alt=\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("calendarTool")));
      out.write("\"></a>');\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.writeln('<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgED' + i + '\" alt=\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("calendarTool")));
      out.write("\">');\r\n\t\t}\r\n\t\tdocument.writeln('<input name=\"");
      out.print("endTime");
      out.write("_' + i + '\" id=\"");
      out.print("endTime");
      out.write("_' + i + '\" type=\"text\" value=\"' + thisSchedule.endTime + '\" size=\"5\" maxlength=\"5\" onChange=\"updateEndDate(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('</td>');\r\n\r\n\t\t// schedule priority column\r\n\t\tdocument.writeln('<td class=\"list_info1\">');\r\n\t\tdocument.writeln('<select name=\"");
      out.print("schedulePriority");
      out.write("_' + i + '\" id=\"");
      out.print("schedulePriority");
      // The select's onClick sets the row's class back to its list_row class; changes go to
      // updatePriority for this entry.
      out.write("_' + i + '\" onClick=\"this.parentElement.parentElement.className=\\'list_row' + rowselect + '\\';\" onChange=\"updatePriority(' + i + ');\" ' + disableFlag + '>');\r\n\t\tdocument.writeln('<option value=\"\">");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("initiativeScheduleSelectPriority")));
      out.write("</option>');\r\n");
       // Emits the options 1 through 10, the same range that loadPanelData clamps stored
       // priorities into.
       for (int i=1; i<=10; i++) { 
      out.write("\r\n\t\tdocument.writeln('<option value=\"");
      out.print(i);
      out.write("\">");
      out.print(i);
      out.write("</option>');\r\n");
       } 
      // Status codes map to localized text; any other status leaves the column blank.
      out.write("\r\n\t\tdocument.writeln('</select>');\r\n\t\tdocument.writeln('</td>');\r\n\r\n\t\t// initiative status column\r\n\t\tvar statusTextValue = \"\";\r\n\t\tif (thisSchedule.initiativeStatus == \"");
      out.print("initiativeStatusActive");
      out.write("\") {\r\n\t\t\tstatusTextValue = \"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("initiativeStatusActive")));
      out.write("\";\r\n\t\t}\r\n\t\telse if (thisSchedule.initiativeStatus == \"");
      out.print("initiativeStatusInactive");
      out.write("\") {\r\n\t\t\tstatusTextValue = \"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("initiativeStatusInactive")));
      // Flips rowselect between 1 and 2 for the next row and counts the drawn row.
      out.write("\";\r\n\t\t}\r\n\t\taddDlistColumn(statusTextValue, \"none\");\r\n\r\n\t\t// table row definition for the current row\r\n\t\tdocument.writeln('</tr>');\r\n\r\n\t\tif (rowselect == 1) {\r\n\t\t\trowselect = 2;\r\n\t\t}\r\n\t\telse {\r\n\t\t\trowselect = 1;\r\n\t\t}\r\n\r\n\t\tnumberOfSchedulesInList++;\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n");
      out.print(comm.endDlistTable());
      // After the table, an empty-list message is written when no row was drawn; a click anywhere
      // in the document hides the calendar frame.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nif (numberOfSchedulesInList == 0) {\r\n\tdocument.writeln('<br />');\r\n\tdocument.writeln('");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("initiativeScheduleListEmpty")));
      // The calendar iframe starts hidden and absolutely positioned; parent.afterLoads and
      // parent.setResultssize run last, the latter with the count of drawn rows.
      out.write("');\r\n}\r\n//-->\r\n</script>\r\n\r\n<script language=\"JavaScript\" for=\"document\" event=\"onclick()\">\r\n<!-- hide script from old browsers\r\ndocument.all.CalFrame.style.display = \"none\";\r\n//-->\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\ndocument.writeln('<iframe id=\"CalFrame\" title=\"' + top.calendarTitle + '\" marginheight=\"0\" marginwidth=\"0\" frameborder=\"0\" scrolling=\"no\" src=\"Calendar\" style=\"display: none; position: absolute; width: 198; height: 230\"></iframe>');\r\n//-->\r\n</script>\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(numberOfSchedulesInList);\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Output goes back to the page's own writer, and any buffered partial page is discarded
      // before the page context handles the error.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success, early return and error alike, releasing every pooled tag and then the
      // page context.
      while (!_jspx_tagPool.empty()) 
        ((Tag)_jspx_tagPool.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
