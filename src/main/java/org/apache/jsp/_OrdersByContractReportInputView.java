/*
 * Renders the input page of an orders-by-contract report. The service method reads the request's
 * CommandContext, looks up the locale's report strings, and writes HTML with embedded client
 * script for date entry, contract selection and report parameters. Two private helpers return the
 * HTML of a start/end date form and of a contract select form; the contract form is written only
 * when the request has no contractId. A ContractDataBean for that contractId, or for "1" when it
 * is absent, supplies the name written into the client save function. The client script keeps its
 * state in the parent frame through parent.get and parent.put, keyed by form name.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.contract.beans.ContractDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * The only field is the static init flag; every value that belongs to one request lives in locals
 * of _jspService or of the two helpers, which take all they need as arguments.
 */
public class _OrdersByContractReportInputView extends HttpJspBase {

	/**
	 * Returns the markup of a hidden calendar iframe and a form named by container. The form holds
	 * a 9-column table: a year/month/day input group for the start date, a calendar icon, a
	 * 40-pixel spacer, a year/month/day group for the end date and a second icon. Labels come from
	 * reportStrings by fixed key. The icon links and the client functions setupDate/setupDate2
	 * address document.enquiryPeriod directly, so the calendar only works when container is
	 * "enquiryPeriod", which is the only value passed at the call below.
	 */
	private String generateStartDateEndDate(String container, Hashtable reportStrings, String altHelperText) {

	   // Stays empty when altHelperText is null, so no heading row is added. Otherwise
	   // altHelperText is used as a key into reportStrings, and the localized text becomes a row
	   // spanning all 9 columns.
	   String altHelperRow = "";
 	   if (altHelperText != null) altHelperRow = "    <TR>\n" +
                                                    "       <TD COLSPAN=9 ALIGN=LEFT VALIGN=CENTER HEIGHT=32>" + reportStrings.get(altHelperText) + "</TD>\n" +
                                                    "    </TR>\n";

	   // The input names built here (StartDateEndDateHelperYearSD, ...MonthSD, ...DaySD and the ED
	   // versions) are the names the client script reads through document.forms[container].
	   // Renaming any of them breaks validation, loading, saving and timestamp building. Year
	   // fields accept 4 characters and month/day fields 2. Hashtable.get returns null for a key
	   // the bundle lacks, and string concatenation then writes the text "null" into the page.
	   return "" +
		   "<IFRAME STYLE='display:none;position:absolute;width:198;height:230;z-index=10' ID='CalFrame' TITLE='calendar' MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO SRC='/webapp/wcs/tools/servlet/tools/common/Calendar.jsp'></IFRAME>\n" +
		   "<FORM NAME=" + container + ">\n" +
		   "   <TABLE CELLPADDING=0 CELLSPACING=0>" +
                      altHelperRow +
		   "      <TR HEIGHT=25>\n" +
		   "         <TD COLSPAN=4 VALIGN=TOP>" + reportStrings.get("StartDateEndDateHelperStartDateRequired") + "</TD>\n" +
		   "         <TD WIDTH=40>&nbsp;</TD>\n" +
		   "         <TD COLSPAN=4 VALIGN=TOP>" + reportStrings.get("StartDateEndDateHelperEndDateRequired") + "</TD>\n" +
		   "      </TR>\n" +
		   "      <TR>\n" +
		   "         <TD>" + reportStrings.get("StartDateEndDateHelperYear") +  "</TD>\n" +
		   "         <TD>" + reportStrings.get("StartDateEndDateHelperMonth") + "</TD>\n" +
		   "         <TD>" + reportStrings.get("StartDateEndDateHelperDay") + "</TD>\n" +
		   "         <TD></TD>\n" +
		   "         <TD></TD>\n" +
		   "         <TD><LABEL FOR=EndYear>" + reportStrings.get("StartDateEndDateHelperYear") +  "</LABEL></TD>\n" +
		   "         <TD>" + reportStrings.get("StartDateEndDateHelperMonth") + "</TD>\n" +
		   "         <TD>" + reportStrings.get("StartDateEndDateHelperDay") + "</TD>\n" +
		   "         <TD></TD>\n" +
		   "      </TR>\n" +
		   "      <TR>\n" +
		   "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearSD  SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n" +
                   "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthSD SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n" +
                   "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDaySD   SIZE=4 MAXLENGTH=2></TD>\n" +

                   "         <TD VALIGN=BOTTOM>\n" +
                   "            <A HREF=\" javascript:setupDate();showCalendar(document.enquiryPeriod.calImg)\">\n" +
                   "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg\" ALT=\"" + reportStrings.get("StartDateEndDateHelperStartDate") + "\">\n" +
                   "            </A>\n" +
                   "         </TD>\n" +

		   "         <TD WIDTH=40>&nbsp;</TD>\n" +
                   "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearED ID=EndYear SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n" +
                   "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthED SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n" +
                   "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDayED   SIZE=4 MAXLENGTH=2></TD>\n" +

                   "         <TD VALIGN=BOTTOM>\n" +
                   "            <A HREF=\" javascript:setupDate2();showCalendar(document.enquiryPeriod.calImg2)\">\n" +
                   "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg2\" ALT=\"" + reportStrings.get("StartDateEndDateHelperEndDate") + "\">\n" +
                   "            </A>\n" +
                   "         </TD>\n" +


                   "      </TR>\n" +
		   "   </TABLE>\n" +
		   " </FORM>\n";

	}

	/**
	 * Returns a form whose name and id are both container. It holds an optional heading row and
	 * one empty multi-select list named ContractHelperSelectBox, showing 4 rows. No options are
	 * written on the server; the client functions onLoadContracts, retrieveContract and putColl
	 * fill the list in the browser. For container "myContracts" the select id becomes
	 * "ReportContractHelper_FormInput_ContractHelperSelectBox_In_myContracts_1".
	 */
	private String generateContracts(String container, Hashtable reportStrings, String altHelperText)
	{
           // ui_count is still 0 when both cell ids are built, so they always end in "0_1" and
           // "0_2", for example "ReportContractHelper_DynamicTableCell_0_2".
           int ui_count = 0;
           StringBuffer returnData = new StringBuffer();
           String userInputId_Input = "ReportContractHelper_FormInput_";
           String userInputId_Cell = "ReportContractHelper_DynamicTableCell_";

           String altHelperRow = "";
           // As in the date helper, a null altHelperText gives no heading row. A non-null value is
           // looked up in reportStrings and placed in a cell spanning 5 columns.
           if (altHelperText != null) altHelperRow = "   <tr>\n" +
                                  "      <td align=left valign=center height=32 colspan=" + 5 + " id=\"" + userInputId_Cell + ui_count + "_1\">\n" +
                                  reportStrings.get(altHelperText) + "</td>\n" +
                                  "   </tr>\n";


           returnData.append("<form name=\"" + container + "\" id=\"" + container + "\">\n");
           returnData.append("   <table cellpadding=0 cellspacing=0>\n");
           returnData.append(altHelperRow);
           returnData.append("      <tr>\n");
           returnData.append("         <td align=left valign=top id=\"" + userInputId_Cell + ui_count + "_2\">\n");
           // The name ContractHelperSelectBox is the one every client contract function uses.
           // "multiple" lets the user pick several options, but validateSelectContracts accepts
           // exactly one selection before the page can be saved.
           returnData.append("            <select id=" + userInputId_Input + "ContractHelperSelectBox_In_" + container + "_1  name=ContractHelperSelectBox tabindex=1 multiple width=80 size="+4+">\n");
           returnData.append("            </select>\n");

	   returnData.append("         </td>\n");
           returnData.append("      </tr>\n");
           returnData.append("   </table>\n");
           returnData.append("</form>\n");

           ui_count++;
	   return returnData.toString();
	}

  /**
   * Static, so it is shared by every instance of the class. It is tested once outside and once
   * inside the synchronized block, so later requests skip the lock once _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the first-request check above only flips the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response in one pass. It creates the page context and writer, checks for a
   * CommandContext, and then writes the markup and script in page order. Any Throwable is routed
   * to the page context's error handling, and the page context is released in finally even on
   * failure.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      // The ISO-8859-1 content type is set before the page context and its writer exist.
      // getPageContext is asked for a session, an 8192-byte buffer and auto-flush.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

// Static markup is written verbatim. Each include-style section below begins with its own comment
// block and doctype line.
out.write(" <!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Ltd.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Ltd. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n -----------------------------------------------------------------------------\r\n OrderByContractReportInputView.jsp\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n\r\n");
out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of Acme Ltd.\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright Acme Ltd. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\r\n  -------------------------------------------------------------------\r\n   common.jsp\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");

	// Sets the content type again, now with UTF-8, replacing the ISO-8859-1 value chosen before
	// the page context was created.
	response.setContentType("text/html;charset=UTF-8");     

out.write("\r\n\r\n");

	// Get the command context.
        CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
		// All remaining output sits in the else branch. Without a CommandContext request
		// attribute, the response holds only the markup already written, and the message goes to
		// standard output.
		if (commandContext == null)
		{
			System.out.println("commandContext is null");
		} else {
// Get the corresponding resource bundle based on the current locale.
  	      Hashtable reportStrings = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings", commandContext.getLocale());
		  // A missing bundle is only logged here; execution continues into the rest of the branch.
		  if(reportStrings == null){ 
	      System.out.println("!!!! Reports resouces bundle is null");
		  }
	


      // Markup for the document head, written inside <head> further down. The Cache-Control header
      // and the expires date set in the past ask the browser not to cache the page. The stylesheet
      // path depends on the command context locale, and the class .selectWidth fixes a 300-pixel
      // width.
      String headMetaData = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>\n" +
                            "   <META HTTP-EQUIV=expires CONTENT='fri,31 Dec 1990 10:00:00 GMT'>\n" +
                            "   <link rel=stylesheet href=" + UIUtil.getCSSFile(commandContext.getLocale()) + " type=\"text/css\">\n" +
                            "   <STYLE type=\"text/css\">\n" +
                            "      .selectWidth {width:300px;}\n" +
                            "   </STYLE>";

	


out.write("\r\n\r\n\r\n");
out.write("\r\n");
out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of Acme Ltd.\r\n\r\n  WebSphere Commerce\r\n\r\n  (c) Copyright Acme Ltd. 2001, 2002\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

// Uses the same bundle name and the same CommandContext locale as reportStrings. It supplies the
// date validation messages written into the script below.
Hashtable jsStrings = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings",((CommandContext)request.getAttribute("CommandContext")).getLocale());

out.write("\r\n\r\n");
// Client date helpers. init copies today's date into all six fields. setupDate and setupDate2
// point window.yearField/monthField/dayField at the start or end inputs before showCalendar opens,
// so the calendar fills whichever group was clicked. onLoadStartDateEndDate and
// saveStartDateEndDate move {year, month, day} objects to and from the parent under container +
// "_StartDateEndDateHelperStartDate" or "_StartDateEndDateHelperEndDate". An empty year field
// saves null. The timestamp functions join the raw field text without padding; fields Y, M, D give
// "Y-M-D-00.00.00" for the start and "Y-M-D 23:59:59.000000000" as the Java-style end.
out.write("\r\n\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n\r\n  <SCRIPT FOR=document EVENT=\"onclick()\">\r\n   document.all.CalFrame.style.display=\"none\";\r\n  </SCRIPT>\r\n \r\n<SCRIPT>\r\n\r\n\r\nfunction init()\r\n{\r\n  StartDateEndDateHelperYearSD.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthSD.value = getCurrentMonth();\r\n  StartDateEndDateHelperDaySD.value = getCurrentDay();\r\n  \r\n  StartDateEndDateHelperYearED.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthED.value = getCurrentMonth();\r\n  StartDateEndDateHelperDayED.value = getCurrentDay();\r\n}\r\n\r\nfunction setupDate()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearSD;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthSD;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDaySD;\r\n  \r\n}\r\n\r\nfunction setupDate2()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearED;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthED;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDayED;\r\n  \r\n}\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validate that some items have been chosen if the \"some items\" radio is checked\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateStartDateEndDate(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.alertDialog(\"");
// Each message passes through UIUtil.toJavaScript because it lands inside a double-quoted
// JavaScript string literal handed to parent.alertDialog. validateStartDateEndDate stops at the
// first failing check in this order: empty start year, empty end year, invalid start date, invalid
// end date, end before start.
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperNoStartDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperNoEndDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value) == false) {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperInvalidStartDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperInvalidEndDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperInvalidEndDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (validateStartEndDateTime(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value,StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
// This check runs only after both dates have passed validDate, so validateStartEndDateTime always
// receives dates that are well formed.
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperEndDatePreceedsStartDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n      }\r\n      return true;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // initialize function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      var StartDateEndDateHelperStartDate = parent.get(StartDateEndDateHelperStartDateName,null);\r\n      var StartDateEndDateHelperEndDate   = parent.get(StartDateEndDateHelperEndDateName,null);\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperStartDate != null) {\r\n            StartDateEndDateHelperYearSD.value  = StartDateEndDateHelperStartDate.year;\r\n            StartDateEndDateHelperMonthSD.value = StartDateEndDateHelperStartDate.month;\r\n            StartDateEndDateHelperDaySD.value   = StartDateEndDateHelperStartDate.day;\r\n         }\r\n\r\n         if (StartDateEndDateHelperEndDate != null) {\r\n            StartDateEndDateHelperYearED.value  = StartDateEndDateHelperEndDate.year;\r\n            StartDateEndDateHelperMonthED.value = StartDateEndDateHelperEndDate.month;\r\n            StartDateEndDateHelperDayED.value   = StartDateEndDateHelperEndDate.day;\r\n         }\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.put(StartDateEndDateHelperStartDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperStartDate = new Object();\r\n            StartDateEndDateHelperStartDate.year  = StartDateEndDateHelperYearSD.value;\r\n            StartDateEndDateHelperStartDate.month = StartDateEndDateHelperMonthSD.value;\r\n            StartDateEndDateHelperStartDate.day   = StartDateEndDateHelperDaySD.value;\r\n            parent.put(StartDateEndDateHelperStartDateName,StartDateEndDateHelperStartDate);\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.put(StartDateEndDateHelperEndDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperEndDate   = new Object();\r\n            StartDateEndDateHelperEndDate.year  = StartDateEndDateHelperYearED.value;\r\n            StartDateEndDateHelperEndDate.month = StartDateEndDateHelperMonthED.value;\r\n            StartDateEndDateHelperEndDate.day   = StartDateEndDateHelperDayED.value;\r\n            parent.put(StartDateEndDateHelperEndDateName,StartDateEndDateHelperEndDate);\r\n         }\r\n      }\r\n\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \"-00.00.00\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \"-23.59.59\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \" 00:00:00.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \" 23:59:59.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n</SCRIPT>\r\n");
out.write("\r\n");
out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Ltd.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Ltd. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  -------------------------------------------------------------------\r\n  ReportContractHelper.jsp\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

// Same bundle and locale again; this table supplies the two contract selection messages printed
// inside the next script block.
Hashtable contractStrings = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings",((CommandContext)request.getAttribute("CommandContext")).getLocale());

out.write("\r\n\r\n\r\n");
// Client contract helpers, all keyed by the form name. When parent.get(container) is null,
// onLoadContracts calls initializeContract, which adds two fixed options through putColl and
// stores an empty object under the key. Otherwise retrieveContract rebuilds the options from the
// saved text/value pairs. saveColl stores only text and value, so restored options always come
// back unselected. returnSelectedValue and returnSelectedText collect the selected options in list
// order. validateSelectContracts fails on 0 or more than 1 selection, and areMultipleContracts is
// true from 2 selections.
out.write("\r\n\r\n<script>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Load any data from the parent (if it exists)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadContracts(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n\r\n     ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // If false then this is the first time to the page and we need to generate the data bean\r\n      ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      if (myContainer == null) initializeContract(container);\r\n      else                     retrieveContract(container);\r\n\r\n\r\n\r\n      return;\r\n   }\r\n\r\n\r\n  /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Retrieve the containers available contracts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function retrieveContract(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved available Contracts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Contracts = myContainer.ContractHelperSelectBox;\r\n      if (Contracts != null ) {\r\n         for (var i=0; i<Contracts.length; i++) {\r\n            document.forms[container].ContractHelperSelectBox.options[i] = new Option(Contracts[i].text,Contracts[i].value, false, false);\r\n         }\r\n      }\r\n   }\r\n\r\n  ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Initialize the contract center data from the data bean\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function initializeContract(container)\r\n   {\r\n      var myContainer = new Object();\r\n\r\n      putColl(container, \"sampleContract1\", \"1\");\r\n      putColl(container, \"sampleContract2\", \"2\");\r\n\r\n      parent.put(container, myContainer);\r\n   }\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Puts a new option to the available contracts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function putColl(container, text, value)\r\n   {\r\n      with (document.forms[container]) {\r\n         var index = ContractHelperSelectBox.length;\r\n         ContractHelperSelectBox.options[index] = new Option(text, value, false, false);\r\n      }\r\n   }\r\n\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the contract data\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveSelectContracts(container)\r\n   {\r\n      saveColl(container);\r\n   }\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the containers available contracts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveColl(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved selected contracts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Contracts = new Array();\r\n      with (document.forms[container]) {\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            Contracts[i] = new Object();\r\n            Contracts[i].text  = ContractHelperSelectBox.options[i].text;\r\n            Contracts[i].value = ContractHelperSelectBox.options[i].value;\r\n         }\r\n      }\r\n\r\n      myContainer.ContractHelperSelectBox = Contracts;\r\n      parent.put(container,myContainer);\r\n   }\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected contract ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectContractIDs(container)\r\n   {\r\n     return returnSelectedValue(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected contract names\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectContractNames(container)\r\n   {\r\n      return returnSelectedText(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected contract Ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedValue(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            if (ContractHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = ContractHelperSelectBox.options[i].value;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected contract name\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedText(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            if (ContractHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = ContractHelperSelectBox.options[i].text;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return the number of selected contracts\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function getNumberOfContract(container)\r\n   {\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            if (ContractHelperSelectBox.options[i].selected)  j++;\r\n         }\r\n      }\r\n       return j;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that a contract has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateSelectContracts(container)\r\n   {\r\n\r\n      if (getNumberOfContract(container) == 0) {\r\n         alertDialog(\"");
out.print( contractStrings.get("ContractHelperNoSelection") );
out.write("\");\r\n         return false;\r\n      }\r\n\r\n      if (getNumberOfContract(container) > 1) {\r\n         alertDialog(\"");
out.print( contractStrings.get("ContractHelperNoMoreThanOneSelection") );
out.write("\");\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that multiple contracts has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function areMultipleContracts(container)\r\n   {\r\n      if (getNumberOfContract(container) < 2) {\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n\r\n\r\n</script>\r\n");
out.write("\r\n");
out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of Acme Ltd.\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright Acme Ltd. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

// retrieves the commandContext object
CommandContext myCommandContext = (CommandContext)request.getAttribute("CommandContext");

// Takes reportResultPage and reportInputData from the parent, or creates them on first use. A new
// reportInputData is seeded with the language and store ids from the command context. An existing
// one is reused as is, so parameters set on an earlier save stay until overwritten. The setter
// functions change only these in-page objects; saveReportFramework writes both back to the parent.
out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
// The language and store ids are printed inside double-quoted JavaScript strings, so
// reportInputData holds them as strings.
out.print(myCommandContext.getLanguageId().toString());
out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
out.print(myCommandContext.getStoreId().toString());
out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
out.write("\r\n\r\n\r\n");

ContractDataBean contractBean = null;
// Read from the same CommandContext attribute and parsed into an Integer when the bean is built.
// getLanguageId() must not return null here, because toString is called on it.
String languageId = ((com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext")).getLanguageId().toString();

// A missing or empty contractId parameter falls back to "1", so a bean is always built. The
// rendering test near the end re-reads the raw parameter, because this variable no longer shows
// whether the parameter was absent.
String contractId = request.getParameter("contractId"); 
 if (contractId == null || contractId.equals("")) {
  contractId = new String("1");
 }
 

// new Long throws NumberFormatException for a non-numeric contractId. That exception reaches the
// catch at the end of _jspService and goes to handlePageException.
contractBean = new ContractDataBean(new Long(contractId),new Integer(languageId));
// The bean is activated against the request before getContractName is read on the next line.
DataBeanManager.activate(contractBean, request);
String contractName = contractBean.getContractName();
  

// Writes the head: meta data, title, shared scripts and the page functions. initializeValues
// always loads the dates. It loads contracts only when the parent has no "contractId", and it
// tells the parent the content frame has loaded if parent.setContentFrameLoaded exists.
// savePanelData saves the dates and, when needed, the contract list. It then sets the output view,
// the XMLFile parameter, the report XML and the report name, followed by the contract and date
// parameters. Finally it calls saveReportFramework and top.saveModel(parent.model).
out.write("\r\n\r\n<html>\r\n<head>\r\n   ");
out.print(headMetaData);
out.write("\r\n\r\n   <title>");
out.print(reportStrings.get("OrderByContractReportInputViewTitle"));
// When the parent holds a contractId, ContractList is a one-element array with that id. Otherwise
// it is built from the ids selected in "myContracts". The server decides whether to render that
// form from the request parameter, while the client checks parent.get("contractId"); the two must
// agree, or the contract functions address a form that is not on the page.
out.write("</title>\r\n\r\n   <script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/reporting/ReportHelpers.js\">\r\n</script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues() \r\n      {\r\n         \r\n         onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"contractId\") ==  null) onLoadContracts(\"myContracts\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData() \r\n      {\r\n         var contractIds = new Array();\r\n         contractIds[0] = parent.get(\"contractId\");\r\n\r\n         var contractNames = new Array();\r\n         contractNames[0] = parent.get(\"contractId\");\r\n\t \r\n\t saveStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"contractId\") ==  null) saveSelectContracts(\"myContracts\");\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"reporting.OrdersByContractReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"reporting.OrdersByContractReport\");\r\n\t setReportFrameworkReportName(\"OrderByContractReport\");\r\n            \r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         if(parent.get(\"contractId\") ==  null) {\r\n\t\tsetReportFrameworkParameter(\"ContractList\", returnArrayAsSQLList(returnSelectContractIDs(\"myContracts\"), false));\r\n         \tsetReportFrameworkParameter(\"ContractListNames\", returnArrayAsSQLList(returnSelectContractNames(\"myContracts\"), false));\r\n         }\r\n\t if(parent.get(\"contractId\") !=  null) {\r\n\t\tsetReportFrameworkParameter(\"ContractList\", contractIds);\r\n                contractNames[0] = \"");
// The bean's contract name is escaped for a JavaScript string and replaces contractNames[0], which
// was first set to the parent contractId.
out.print(UIUtil.toJavaScript(contractName));
// StartDate/EndDate use the Java timestamp format, and startDate/endDate use the dash-and-dot
// format, all from the "enquiryPeriod" form. validatePanelData checks the dates first and checks
// the contract selection only when the parent has no contractId; it returns false on the first
// failure.
out.write("\";\r\n         \tsetReportFrameworkParameter(\"ContractListNames\", contractNames);\r\n         }\r\n\t setReportFrameworkParameter(\"StartDate\", returnStartDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"EndDate\", returnEndDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"startDate\", returnStartDateAsTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"endDate\", returnEndDateAsTimestamp(\"enquiryPeriod\"));\r\n        \r\n        saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         if (validateStartDateEndDate(\"enquiryPeriod\") == false) return false;\r\n         if(parent.get(\"contractId\") ==  null) {\r\n\t\tif (validateSelectContracts(\"myContracts\") == false) return false;\r\n\t }\r\n           return true;\r\n      }\r\n\r\n\r\n</script>\r\n</head>\r\n\r\n<body ONLOAD=\"initializeValues()\" CLASS=content>\r\n\r\n   <h1>");
out.print(reportStrings.get("OrderByContractReportInputViewTitle"));
out.write("</h1>\r\n   <i>");
out.print(reportStrings.get("OrderByContractReportDescription"));
out.write("</i>\r\n   <p>\r\n\r\n   <div ID=pageBody STYLE=\"display: block; margin-left: 20\">\r\n      ");
// The date form must be named "enquiryPeriod", because the client functions and calendar links
// address that name. null means the form has no heading row.
out.print( generateStartDateEndDate("enquiryPeriod"   , reportStrings, null) );
out.write("\r\n");
 // Same test as for contractId above, but applied to the raw request parameter, so the contract
 // form appears only when no contract was passed.
 if((request.getParameter("contractId") == null) || request.getParameter("contractId").equals("")) {
out.write("\r\n      ");
// The heading key is looked up in reportStrings and shown as a full-width row above the contract
// list.
out.print ( generateContracts     ("myContracts"      , reportStrings, "OrderByContractReportSelectContractsTitle" ) );
out.write("\r\n");
}
out.write("\r\n   </div>\r\n\r\n</body>\r\n</html>\r\n");
}
    } catch (Throwable t) {
      // Clears only output still held in the 8192-byte buffer; output already flushed by
      // auto-flush stays in the response. handlePageException then receives the Throwable.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure. It returns the page context to the factory whenever the
      // factory was obtained, including when pageContext is still null.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
