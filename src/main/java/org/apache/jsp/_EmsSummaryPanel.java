/*
 * Builds an HTML summary panel for one e-marketing spot, shown inside a parent frame. On the
 * server, it reads the CommandContext from the request, loads the campaigns resource bundle for
 * the user's locale, and activates a CampaignInitiativeScheduleListDataBean against the request to
 * get the scheduled initiatives. It then writes a page whose script, run in the browser, reads an
 * "ems" object from the parent frame through parent.get and writes its name, description and
 * supported types. The schedule rows differ: they are computed on the server and baked into the
 * script as calls to the dynamic-list helpers, so they reflect the data bean at render time, not
 * the parent's object.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CampaignConstants;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeScheduleDataBean;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeScheduleListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _EmsSummaryPanel extends HttpJspBase {

	/**
	 * Becomes true after _jspx_init has run; it is tested both before and inside the synchronized
	 * block so the init step runs only once, even when the first requests arrive together.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Has an empty body; _jspService calls it once, before the first request is served.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;


 try {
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
			// The arguments ask for an empty error page URL, a session, an 8192-byte output buffer
			// and auto-flush, so output collects in the buffer until it fills or the page context
			// is released.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out     = pageContext.getOut();

			out.write("<!-- ========================================================================\r\n");
			out.write("//********************************************************************\r\n");
			out.write("//*-------------------------------------------------------------------\r\n");
			out.write("//* Licensed Materials - Property of Northwind Systems\r\n");
			out.write("//*\r\n");
			out.write("//* WebSphere Commerce\r\n");
			out.write("//*\r\n");
			out.write("//* (c) Copyright Northwind Systems 2002, 2004\r\n");
			out.write("//*\r\n");
			out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
			out.write("//* disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\r\n");
			out.write("//*\r\n");
			out.write("//*-------------------------------------------------------------------\r\n");
			out.write("//*\r\n");
			out.write("=========================================================================== -->\r\n");
			out.write("\r\n");
			out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("<!-- ========================================================================\r\n");
			out.write("//********************************************************************\r\n");
			out.write("//*-------------------------------------------------------------------\r\n");
			out.write("//* Licensed Materials - Property of Northwind Systems\r\n");
			out.write("//*\r\n");
			out.write("//* WebSphere Commerce\r\n");
			out.write("//*\r\n");
			out.write("//* (c) Copyright Northwind Systems 2000, 2002\r\n");
			out.write("//*\r\n");
			out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
			out.write("//* disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\r\n");
			out.write("//*\r\n");
			out.write("//*-------------------------------------------------------------------\r\n");
			out.write("//*\r\n");
			out.write("=========================================================================== -->\r\n");
			out.write("\r\n");
			out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// The declared type changes to UTF-8 here; the servlet API ignores such a change once
			// the response is committed, and the banner text written so far is far smaller than
			// the 8192-byte buffer, so nothing has been sent yet.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
			out.write("\r\n");

	// Every later locale-dependent step (bundle, stylesheet, date format) needs this context, so
	// the page stops here without it.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

	if (commandContext == null)
	{
		System.out.println("commandContext is null");
		// Returning from inside the try still runs the finally block, so the page context is
		// released and the banner text already buffered ends the response.
		return;
	}

	// Load the campaigns resource bundle for the user's locale
	Hashtable rbT = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());

	if (rbT == null)
	{
		System.out.println("Campaigns resouces bundle is null");
	}

	// The stylesheet path depends on the locale and is placed unescaped into the link tag built on
	// the next line, together with a no-cache meta tag.
	String cssFile = UIUtil.getCSSFile(commandContext.getLocale());
	String css = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + cssFile + "'>";
	String dlistPrefix = "campaigns.";

	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");

	// LONG date style with SHORT time style in the user's locale, used for both the start and end
	// date columns of the schedule list.
	DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, commandContext.getLocale());

	// Initialize a new CampaignInitiativeScheduleListDataBean
	CampaignInitiativeScheduleListDataBean campaignInitiativeSchedules = new CampaignInitiativeScheduleListDataBean();
	CampaignInitiativeScheduleDataBean campaignInitiativeSchedule = null;
	// Starts at zero so a null list from the data bean takes the same "none" path as an empty one.
	int schedulesLength = 0;

	// Activate the data bean to populate the schedule list
	DataBeanManager.activate(campaignInitiativeSchedules, request);
	CampaignInitiativeScheduleDataBean[] campaignInitiativeScheduleList = campaignInitiativeSchedules.getCampaignInitiativeScheduleList();

	if (campaignInitiativeScheduleList != null)
	{
		schedulesLength = campaignInitiativeScheduleList.length;
	}

	out.write("\r\n");
	out.write("\r\n");
	out.write("<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n");
	out.write("\r\n");
	out.write("<head>\r\n");
	out.print(css);
	out.write("\r\n");
	out.write("<title>");
	// The bundle value is printed through String.valueOf, so a missing key shows the text "null"
	// instead of failing.
	out.print(rbT.get("emsSummaryDialogTitle"));
	out.write("</title>\r\n");
	out.write("\r\n");
	out.write("<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n");
	out.write("<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n");
	out.write("<script language=\"JavaScript\">\r\n");
	out.write("<!-- hide script from old browsers\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	out.write("// This method is used to get all the data of this e-marketing spot to display on\r\n");
	out.write("// the page.\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	// Runs in the browser: it asks the parent frame for the object stored as "ems" and, only when
	// one exists, writes the four summary sections in order.
	out.write("function loadEms () {\r\n");
	out.write("\tvar ems = parent.get(\"");
	out.print("ems");
	out.write("\", null);\r\n");
	out.write("\r\n");
	out.write("\tif (ems != null) {\r\n");
	out.write("\t\tdisplayRow(\"");
	// Each localized prompt passes through UIUtil.toJavaScript before it is placed inside a
	// double-quoted script string.
	out.print(UIUtil.toJavaScript((String)rbT.get("emsSummaryNamePrompt")));
	out.write("\", ems.");
	out.print("emsName");
	out.write(");\r\n");
	out.write("\t\tdisplayRow(\"");
	out.print(UIUtil.toJavaScript((String)rbT.get("emsSummaryDescriptionPrompt")));
	out.write("\", ems.");
	out.print("description");
	out.write(");\r\n");
	out.write("\t\tdisplaySupportedTypes(\"");
	out.print(UIUtil.toJavaScript((String)rbT.get("emsSummarySupportedTypesPrompt")));
	out.write("\", ems.");
	out.print("supportedTypes");
	out.write(");\r\n");
	out.write("\t\tdisplayScheduledInitiatives(\"");
	out.print(UIUtil.toJavaScript((String)rbT.get("emsSummaryScheduledInitiativesPrompt")));
	out.write("\");\r\n");
	out.write("\t}\r\n");
	out.write("}\r\n");
	out.write("\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	out.write("// This method is used to display a single row on the page given the field name and\r\n");
	out.write("// field value.\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	// Writes a one-row, two-cell table; the value is inserted into the markup as given.
	out.write("function displayRow (columnName, columnValue) {\r\n");
	out.write("\tdocument.writeln('<p><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">');\r\n");
	out.write("\tdocument.writeln('\t<tr>');\r\n");
	out.write("\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n");
	out.write("\tdocument.writeln('\t\t<td><i>' + columnValue + '</i></td>');\r\n");
	out.write("\tdocument.writeln('\t</tr>');\r\n");
	out.write("\tdocument.writeln('</table></p>');\r\n");
	out.write("}\r\n");
	out.write("\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	out.write("// This method is used to display the supported types selected in this e-marketing\r\n");
	out.write("// spot given the field title and its value.\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	// Treats the value as a string of one-letter codes, each mapped to a localized label: P to
	// supportedTypes1, A to supportedTypes2, C to supportedTypes3, S to supportedTypes4. For "PC",
	// the first row holds the prompt and the supportedTypes1 text, and a second row holds a blank
	// cell and the supportedTypes3 text.
	out.write("function displaySupportedTypes (columnName, columnValue) {\r\n");
	out.write("\tvar currentColumnValue = \"\";\r\n");
	out.write("\tvar columnValueLength = 0;\r\n");
	// A null value leaves the length at zero, so only the prompt row is written.
	out.write("\tif (columnValue != null) columnValueLength = columnValue.length;\r\n");
	out.write("\r\n");
	out.write("\tdocument.writeln('<p><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">');\r\n");
	out.write("\tdocument.writeln('\t<tr>');\r\n");
	out.write("\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n");
	out.write("\r\n");
	// The first code shares the row with the prompt; any letter outside the four known codes
	// produces no value cell.
	out.write("\tif (columnValueLength > 0) {\r\n");
	out.write("\t\tcurrentColumnValue = columnValue.substring(0, 1);\r\n");
	out.write("\t\tif (currentColumnValue == \"");
	out.print("P");
	out.write("\") {\r\n");
	out.write("\t\t\tdocument.writeln('\t\t<td><i>' + '");
	out.print(UIUtil.toJavaScript((String)rbT.get("supportedTypes1")));
	out.write("' + '</i></td>');\r\n");
	out.write("\t\t}\r\n");
	out.write("\t\telse if (currentColumnValue == \"");
	out.print("A");
	out.write("\") {\r\n");
	out.write("\t\t\tdocument.writeln('\t\t<td><i>' + '");
	out.print(UIUtil.toJavaScript((String)rbT.get("supportedTypes2")));
	out.write("' + '</i></td>');\r\n");
	out.write("\t\t}\r\n");
	out.write("\t\telse if (currentColumnValue == \"");
	out.print("C");
	out.write("\") {\r\n");
	out.write("\t\t\tdocument.writeln('\t\t<td><i>' + '");
	out.print(UIUtil.toJavaScript((String)rbT.get("supportedTypes3")));
	out.write("' + '</i></td>');\r\n");
	out.write("\t\t}\r\n");
	out.write("\t\telse if (currentColumnValue == \"");
	out.print("S");
	out.write("\") {\r\n");
	out.write("\t\t\tdocument.writeln('\t\t<td><i>' + '");
	out.print(UIUtil.toJavaScript((String)rbT.get("supportedTypes4")));
	out.write("' + '</i></td>');\r\n");
	out.write("\t\t}\r\n");
	out.write("\t}\r\n");
	out.write("\r\n");
	out.write("\tdocument.writeln('\t</tr>');\r\n");
	out.write("\r\n");
	// Codes after the first each get their own row with an empty first cell, so their labels line
	// up under the first one.
	out.write("\tif (columnValueLength > 1) {\r\n");
	out.write("\t\tfor (var i=1; i<columnValueLength; i++) {\r\n");
	out.write("\t\t\tcurrentColumnValue = columnValue.substring(i, i+1);\r\n");
	out.write("\t\t\tif (currentColumnValue == \"");
	out.print("P");
	out.write("\") {\r\n");
	out.write("\t\t\t\tdocument.writeln('\t<tr>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t\t<td>&nbsp;</td>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
	out.print(UIUtil.toJavaScript((String)rbT.get("supportedTypes1")));
	out.write("' + '</i></td>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t</tr>');\r\n");
	out.write("\t\t\t}\r\n");
	out.write("\t\t\telse if (currentColumnValue == \"");
	out.print("A");
	out.write("\") {\r\n");
	out.write("\t\t\t\tdocument.writeln('\t<tr>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t\t<td>&nbsp;</td>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
	out.print(UIUtil.toJavaScript((String)rbT.get("supportedTypes2")));
	out.write("' + '</i></td>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t</tr>');\r\n");
	out.write("\t\t\t}\r\n");
	out.write("\t\t\telse if (currentColumnValue == \"");
	out.print("C");
	out.write("\") {\r\n");
	out.write("\t\t\t\tdocument.writeln('\t<tr>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t\t<td>&nbsp;</td>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
	out.print(UIUtil.toJavaScript((String)rbT.get("supportedTypes3")));
	out.write("' + '</i></td>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t</tr>');\r\n");
	out.write("\t\t\t}\r\n");
	out.write("\t\t\telse if (currentColumnValue == \"");
	out.print("S");
	out.write("\") {\r\n");
	out.write("\t\t\t\tdocument.writeln('\t<tr>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t\t<td>&nbsp;</td>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
	out.print(UIUtil.toJavaScript((String)rbT.get("supportedTypes4")));
	out.write("' + '</i></td>');\r\n");
	out.write("\t\t\t\tdocument.writeln('\t</tr>');\r\n");
	out.write("\t\t\t}\r\n");
	out.write("\t\t}\r\n");
	out.write("\t}\r\n");
	out.write("\r\n");
	out.write("\tdocument.writeln('</table></p>');\r\n");
	out.write("}\r\n");
	out.write("\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	out.write("// This method is used to display all the initiative(s) scheduled to this\r\n");
	out.write("// e-marketing spot and the start date and end date of the schedule given the field\r\n");
	out.write("// title and its value.\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	// The body of this function is assembled on the server, so its output depends on the schedules
	// loaded above, not on anything in the parent's ems object.
	out.write("function displayScheduledInitiatives (columnName) {\r\n");
	out.write("\tdocument.writeln('<p>');\r\n");
	out.write("\r\n");
	out.write("\tdocument.writeln('<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">');\r\n");
	out.write("\tdocument.writeln('\t<tr>');\r\n");
	out.write("\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n");

	// With no schedules, the "none" text fills the value cell beside the prompt, and no list table
	// is written.
	if (schedulesLength == 0)
	{

	out.write("\r\n");
	out.write("\tdocument.writeln('\t\t<td><i>' + '");
	out.print(UIUtil.toJavaScript((String)rbT.get("emsSummaryScheduledInitiativesNone")));
	out.write("' + '</i></td>');\r\n");

	}

	out.write("\r\n");
	out.write("\tdocument.writeln('\t</tr>');\r\n");
	out.write("\tdocument.writeln('</table><br/>');\r\n");
	out.write("\r\n");

	// With at least one schedule, a dynamic-list table with five column headings is written below
	// the prompt: initiative, start date, end date, priority and status.
	if (schedulesLength > 0)
	{

	out.write("\r\n");
	out.write("\tstartDlistTable('");
	out.print(UIUtil.toJavaScript((String)rbT.get("initiativeScheduleListSummary")));
	out.write("');\r\n");
	out.write("\tstartDlistRowHeading();\r\n");
	out.write("\taddDlistColumnHeading('");
	out.print(UIUtil.toJavaScript((String)rbT.get("initiativeScheduleSummaryInitiativeColumn")));
	out.write("', true, 'null', null, false);\r\n");
	out.write("\taddDlistColumnHeading('");
	out.print(UIUtil.toJavaScript((String)rbT.get("initiativeScheduleSummaryStartDateColumn")));
	out.write("', true, 'null', null, false);\r\n");
	out.write("\taddDlistColumnHeading('");
	out.print(UIUtil.toJavaScript((String)rbT.get("initiativeScheduleSummaryEndDateColumn")));
	out.write("', true, 'null', null, false);\r\n");
	out.write("\taddDlistColumnHeading('");
	out.print(UIUtil.toJavaScript((String)rbT.get("initiativeScheduleSummaryPriorityColumn")));
	out.write("', true, 'null', null, false);\r\n");
	out.write("\taddDlistColumnHeading('");
	out.print(UIUtil.toJavaScript((String)rbT.get("initiativeScheduleSummaryStatusColumn")));
	out.write("', true, 'null', null, false);\r\n");
	
		// Alternates 1, 2, 1, … and is passed to startDlistRow to pick the row style; three
		// schedules give row numbers 1, 2, 1.
		int currentRowNumber = 1;
		for (int i = 0; i < schedulesLength; i++) {
			campaignInitiativeSchedule = campaignInitiativeScheduleList[i];
			out.write("\r\n");
			out.write("\tstartDlistRow(");
			out.print(currentRowNumber);
			out.write(");\r\n");
			out.write("\taddDlistColumn('");
			// The initiative name comes from the data bean and goes through UIUtil.toJavaScript
			// before being embedded in the single-quoted argument.
			out.print(UIUtil.toJavaScript(campaignInitiativeSchedule.getInitiativeName()));
			out.write("', 'none', 'font-size: 10pt;');\r\n");
			out.write("\taddDlistColumn('");
			out.print(UIUtil.toJavaScript(df.format(campaignInitiativeSchedule.getStartDate())));
			out.write("', 'none', 'font-size: 10pt;');\r\n");
		// An end date equal to or later than CampaignConstants.TIMESTAMP_END_OF_TIME is shown as
		// the localized "never" text; any earlier date is formatted with df.
		if (campaignInitiativeSchedule.getEndDate().compareTo(CampaignConstants.TIMESTAMP_END_OF_TIME) >= 0) { 
			out.write("\r\n");
			out.write("\taddDlistColumn('");
			out.print(UIUtil.toJavaScript((String)rbT.get("never")));
			out.write("', 'none', 'font-size: 10pt;');\r\n");

		} else {

			out.write("\r\n");
			out.write("\taddDlistColumn('");
			out.print(UIUtil.toJavaScript(df.format(campaignInitiativeSchedule.getEndDate())));
			out.write("', 'none', 'font-size: 10pt;');\r\n");

		}
		out.write("\r\n");
	// A schedule without a priority shows the bundle text for initiativeScheduleSelectPriority in
	// place of a number.
	if (campaignInitiativeSchedule.getPriority() == null) {
		out.write("\r\n");
		out.write("\taddDlistColumn('");
		out.print(UIUtil.toJavaScript((String)rbT.get("initiativeScheduleSelectPriority")));
		out.write("', 'none', 'font-size: 10pt;');\r\n");
	} else {
		out.write("\r\n");
		out.write("\taddDlistColumn('");
		out.print(UIUtil.toJavaScript(campaignInitiativeSchedule.getPriority().toString()));
		out.write("', 'none', 'font-size: 10pt;');\r\n");
	}
		out.write("\r\n");
		out.write("\taddDlistColumn('");
		// The status string itself is used as the bundle key, so each status value needs a
		// matching entry in the campaigns bundle to show a label.
		out.print(UIUtil.toJavaScript((String)rbT.get(campaignInitiativeSchedule.getInitiativeStatus())));
		out.write("', 'none', 'font-size: 10pt;');\r\n");
	
			// Alternate between the two row styles
			if (currentRowNumber == 1) {
				currentRowNumber = 2;
			} else {
				currentRowNumber = 1;
			}
		}
		out.write("\r\n");
		out.write("\tendDlistRow();\r\n");
		out.write("\tendDlistTable();\r\n");

	}

	out.write("\r\n");
	out.write("\r\n");
	out.write("\tdocument.writeln('</p>');\r\n");
	out.write("}\r\n");
	out.write("\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	out.write("// This method is used to load panel data and instantiate page properties.\r\n");
	out.write("////////////////////////////////////////////////////////////////////////////////////\r\n");
	// Called from the body's onload; it tells the parent frame that this content frame has loaded,
	// but only if the parent defines setContentFrameLoaded.
	out.write("function loadPanelData () {\r\n");
	out.write("\tif (parent.setContentFrameLoaded) {\r\n");
	out.write("\t\tparent.setContentFrameLoaded(true);\r\n");
	out.write("\t}\r\n");
	out.write("}\r\n");
	out.write("//-->\r\n");
	out.write("</script>\r\n");
	out.write("</head>\r\n");
	out.write("\r\n");
	// Because loadPanelData runs on load, the parent is notified only after the inline loadEms
	// call below has written the whole summary.
	out.write("<body class=\"content\" onload=\"loadPanelData();\">\r\n");
	out.write("\r\n");
	out.write("<h1>");
	out.print(rbT.get("emsSummaryDialogTitle"));
	out.write("</h1>\r\n");
	out.write("\r\n");
	out.write("<script language=\"JavaScript\">\r\n");
	out.write("<!-- hide script from old browsers\r\n");
	// Runs while the page is being parsed, so every document.writeln in loadEms and its helpers
	// places its output right after the heading.
	out.write("loadEms();\r\n");
	out.write("//-->\r\n");
	out.write("</script>\r\n");
	out.write("\r\n");
	out.write("</body>\r\n");
	out.write("\r\n");
	out.write("</html>");
 } catch( Throwable t ) {
 	// Any failure discards the partly written page still in the buffer before handlePageException
 	// deals with the throwable, so no half-built panel is sent with the error.
 	if( out != null && out.getBufferSize() != 0 )
 		out.clearBuffer();
 	if( pageContext != null ) pageContext.handlePageException( t );
 } finally {
 	// Runs on every exit, including the early return for a missing CommandContext and the error
 	// path, so the page context obtained above is always handed back to the factory.
 	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
 }
}
}
