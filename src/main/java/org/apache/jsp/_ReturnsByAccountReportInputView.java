/*
 * Renders the input panel for a returns-by-account report as HTML with embedded browser script.
 * The request must carry a CommandContext attribute; its locale selects a localized string table,
 * and its language and store ids are written into the script. _jspService first writes script
 * helpers: date-range validation and saving, account list loading and selection, and the report
 * framework objects kept in the parent frame through parent.get and parent.put. It then writes the
 * page body, using generateStartDateEndDate for the date form and generateAccounts for the account
 * list, which appears only when no accountId request parameter is given. An AccountDataBean built
 * from that parameter (default "1") supplies the account name used when a single account is fixed.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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
 * Page servlet whose only shared state is the static _jspx_inited flag; everything else lives in
 * locals of _jspService or in the browser frames.
 */
public class _ReturnsByAccountReportInputView extends HttpJspBase {

   /**
    * Builds the date-range form as one string: a hidden calendar IFRAME, then a form named
    * jsFormName with a nine-column table. The columns are year, month, day and calendar icon for
    * the start date, a spacer, then the same four for the end date. Input names ending in SD
    * (start) and ED (end) must match the names used by init, setupDate, setupDate2 and the
    * validate and save functions that _jspService writes, or those scripts will not find the
    * fields. A label key missing from rB makes get return null, and StringBuffer then appends the
    * text "null".
    */
   private String generateStartDateEndDate(String jsFormName, Hashtable rB, String jsTableTitleKey) {

      // Stays empty when no title key is given, so the append below adds nothing and the table
      // starts with the required-field labels.
      String jsStartDateEndDateTitle = new String("");
      if (jsTableTitleKey != null) {
         // COLSPAN=9 matches the widest row below, which has four start cells, the spacer and four
         // end cells (4 + 1 + 4).
         jsStartDateEndDateTitle = new StringBuffer().append("    <TR>\n       <TD COLSPAN=9 ALIGN=LEFT VALIGN=CENTER HEIGHT=32>").append(rB.get(jsTableTitleKey)).append("</TD>\n").append("    </TR>\n").toString();
      }

      // Year inputs take up to 4 characters and month and day inputs up to 2. The icon ids calImg
      // and calImg2 are what the two showCalendar links pass, and the links reach them through
      // document.enquiryPeriod, the form name _jspService passes in. setupDate or setupDate2 runs
      // first so the calendar writes into the start fields or the end fields. The IFRAME starts
      // hidden with display:none, and the document onclick script written later hides it again.
      String jsNewTable = new StringBuffer().append("<IFRAME STYLE='display:none;position:absolute;width:198;height:230;z-index=10' ID='CalFrame' TITLE='calendar' MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO SRC='/webapp/wcs/tools/servlet/tools/common/Calendar.jsp'></IFRAME>\n<FORM NAME=").append(jsFormName).append(">\n").append("   <TABLE CELLPADDING=0 CELLSPACING=0>").append(jsStartDateEndDateTitle).append("      <TR HEIGHT=25>\n").append("         <TD COLSPAN=4 VALIGN=TOP>").append(rB.get("StartDateEndDateHelperStartDateRequired")).append("</TD>\n").append("         <TD WIDTH=40>&nbsp;</TD>\n").append("         <TD COLSPAN=4 VALIGN=TOP>").append(rB.get("StartDateEndDateHelperEndDateRequired")).append("</TD>\n").append("      </TR>\n").append("      <TR>\n").append("         <TD>").append(rB.get("StartDateEndDateHelperYear")).append("</TD>\n").append("         <TD>").append(rB.get("StartDateEndDateHelperMonth")).append("</TD>\n").append("         <TD>").append(rB.get("StartDateEndDateHelperDay")).append("</TD>\n").append("         <TD></TD>\n").append("         <TD></TD>\n").append("         <TD><LABEL FOR=EndYear>").append(rB.get("StartDateEndDateHelperYear")).append("</LABEL></TD>\n").append("         <TD>").append(rB.get("StartDateEndDateHelperMonth")).append("</TD>\n").append("         <TD>").append(rB.get("StartDateEndDateHelperDay")).append("</TD>\n").append("         <TD></TD>\n").append("      </TR>\n").append("      <TR>\n").append("         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearSD  SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n").append("         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthSD SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n").append("         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDaySD   SIZE=4 MAXLENGTH=2></TD>\n").append("         <TD VALIGN=BOTTOM>\n").append("            <A HREF=\" javascript:setupDate();showCalendar(document.enquiryPeriod.calImg)\">\n").append("               <IMG SRC=\"/wcs/").append("images/tools/calendar/").append("calendar.gif\" BORDER=\"0\"  id=\"calImg\" ALT=\"").append(rB.get("StartDateEndDateHelperStartDate")).append("\">\n").append("            </A>\n").append("         </TD>\n").append("         <TD WIDTH=40>&nbsp;</TD>\n").append("         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearED ID=EndYear SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n").append("         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthED SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n").append("         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDayED   SIZE=4 MAXLENGTH=2></TD>\n").append("         <TD VALIGN=BOTTOM>\n").append("            <A HREF=\" javascript:setupDate2();showCalendar(document.enquiryPeriod.calImg2)\">\n").append("               <IMG SRC=\"/wcs/").append("images/tools/calendar/").append("calendar.gif\" BORDER=\"0\"  id=\"calImg2\" ALT=\"").append(rB.get("StartDateEndDateHelperEndDate")).append("\">\n").append("            </A>\n").append("         </TD>\n").append("      </TR>\n").append("   </TABLE>\n").append(" </FORM>\n").toString();

      return jsNewTable;

   }
   /**
    * Builds the account form, whose name and id are both jsFormName, holding one table cell with
    * an empty multi-select named AccountHelperSelectBox that shows four rows. The list is filled
    * in the browser: initializeAccount or retrieveAccount add options through
    * document.forms[container].AccountHelperSelectBox. The select name must stay as it is for
    * those scripts. The optional title row comes from rB under jsTableTitleKey.
    */
   private String generateAccounts(String jsFormName, Hashtable rB, String jsTableTitleKey) {

      String jsTableTitle = new String("");
      // A local that starts at 0 on every call, so the cell ids written below end in _0_1 and
      // _0_2.
      int indexIncrement = 0;
      if (jsTableTitleKey != null) {
         // colspan=5 on the title cell; the table has a single content column, so the title does
         // not add width beyond the select cell.
         jsTableTitle = new StringBuffer().append("   <tr>\n      <td align=left valign=center height=32 colspan=5 id=\"ReportAccountHelper_DynamicTableCell_").append(indexIncrement).append("_1\">\n").append(rB.get(jsTableTitleKey)).append("</td>\n").append("   </tr>\n").toString();
      }
      // The select id embeds the form name: with "myAccounts" it becomes
      // ReportAccountHelper_FormImput_AccountHelperSelectBox_In_myAccounts_1. The scripts find the
      // box by its name inside the form, not by this id.
      String jsNewTable = new StringBuffer().append("<form name=\"").append(jsFormName).append("\" id=\"").append(jsFormName).append("\">\n").append("   <table cellpadding=0 cellspacing=0>\n").append(jsTableTitle).append("      <tr>\n").append("         <td align=left valign=top id=\"ReportAccountHelper_DynamicTableCell_").append(indexIncrement).append("_2\">\n").append("            <select id=ReportAccountHelper_FormImput_AccountHelperSelectBox_In_").append(jsFormName).append("_1  name=AccountHelperSelectBox tabindex=1 multiple width=80 size=4>\n").append("            </select>\n").append("         </td>\n").append("      </tr>\n").append("   </table>\n").append("</form>\n").toString();
      indexIncrement++;
      return jsNewTable;
   }

/**
 * Set to true once _jspx_init has run; it is static, so all requests served by this class share
 * it.
 */
private static boolean _jspx_inited = false;

  /**
   * Runs at most once per class load through the check at the top of _jspService; it has no body,
   * so first-request setup does no extra work.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page for one request into the page buffer in a fixed order: header comments,
   * styles, the date script, the account script, the report framework script, the head scripts
   * that tie them together, and the body. Any Throwable thrown while writing is passed to the page
   * context. The page context is always released, including after the early return when the
   * command context is missing.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

    // Declared null outside the try so the catch and finally blocks can tell how far setup got
    // before an exception.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Any Tag left on this stack is released in the finally block before the page context goes
    // back to the factory.
    Stack jspStack = new Stack();

    try {

      // The unlocked test keeps later requests from taking the lock. The second test inside the
      // lock stops two racing first requests from both running _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      // Arguments to getPageContext: this servlet, the request and response, an empty error-page
      // URL, a session required, an 8192-character buffer and auto-flush on.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
                  "", true, 8192, true);
      // These results are discarded; the session itself comes from the true needs-session argument
      // above.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // Output goes into the 8192-character buffer, which lets the catch block clear content that
      // has not been flushed yet.
      out = pageContext.getOut();

      // This block and the doctype go to the client inside an HTML comment, ahead of any check on
      // the command context.
      out.write("<!-- ========================================================================\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2001, 2002\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*\r\n");
      out.write(" -----------------------------------------------------------------------------\r\n");
      out.write(" ReturnsByAccountReportInputView.jsp\r\n");
      out.write(" ===========================================================================-->\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
// A second comment block and doctype written before the command context is read.
out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n  -------------------------------------------------------------------\r\n   common.jsp\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
   response.setContentType("text/html;charset=UTF-8");
out.write("\r\n\r\n");
 // Everything after this point needs the CommandContext request attribute for the locale, language
 // and store ids.
 CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
  // nothing can be rendered without a command context
  if(commandContext == null) {
     // The message goes to standard output and the method returns with only the header comments
     // written. The finally block still releases the page context.
     System.out.println("commandContext is null");
     return;
  }

  // Localized strings for the request locale. A null table is only logged here; the later rB.get
  // calls then throw NullPointerException, which the catch block hands to handlePageException.
  Hashtable rB = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings", commandContext.getLocale());
  if(rB == null) System.out.println("!!!! Reports resouces bundle is null");

  // Head markup written later: meta tags that stop browser caching with an expiry in the past, the
  // stylesheet that UIUtil.getCSSFile picks for the locale, and a selectWidth class 300 pixels
  // wide.
  String styleSheets = new StringBuffer().append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>\n   <META HTTP-EQUIV=expires CONTENT='fri,31 Dec 1990 10:00:00 GMT'>\n   <link rel=stylesheet href=").append(UIUtil.getCSSFile(commandContext.getLocale())).append(" type=\"text/css\">\n").append("   <STYLE type=\"text/css\">\n").append("      .selectWidth {width:300px;}\n").append("   </STYLE>").toString();

out.write("\r\n\r\n\r\n");
out.write("\r\n");
out.write("<!-- ========================================================================\r\n");
out.write("  Licensed Materials - Property of IBM\r\n\r\n");
out.write("  WebSphere Commerce\r\n\r\n");
out.write("  (c) Copyright IBM Corp. 2001, 2002\r\n\r\n");
out.write("  US Government Users Restricted Rights - Use, duplication or\r\n");
out.write("  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
out.write(" ===========================================================================-->\r\n");
out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

    // Same table and locale as rB, looked up again from the request attribute. It supplies the
    // date validation messages below.
    Hashtable dateRB = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings", ((CommandContext)request.getAttribute("CommandContext")).getLocale());

out.write("\r\n\r\n");
// DateUtil.js is loaded before the inline script that calls getCurrentYear, validDate and
// validateStartEndDateTime.
out.write("\r\n\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n\r\n");
// Any click in the document hides CalFrame, the calendar IFRAME written by
// generateStartDateEndDate, so the calendar closes when the user clicks elsewhere.
out.write("  <SCRIPT FOR=document EVENT=\"onclick()\">\r\n   document.all.CalFrame.style.display=\"none\";\r\n  </SCRIPT>\r\n ");
// init fills all six date fields with today's year, month and day. setupDate and setupDate2 point
// window.yearField, monthField and dayField at the start or end fields of enquiryPeriod, so the
// calendar writes into the right group. validateStartDateEndDate checks in order: empty start
// year, empty end year, valid start date, valid end date, and start not after end. The first check
// that fails shows its message through parent.alertDialog and returns false.
out.write("\r\n<SCRIPT>\r\n\r\n\r\nfunction init()\r\n{\r\n  StartDateEndDateHelperYearSD.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthSD.value = getCurrentMonth();\r\n  StartDateEndDateHelperDaySD.value = getCurrentDay();\r\n  \r\n  StartDateEndDateHelperYearED.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthED.value = getCurrentMonth();\r\n  StartDateEndDateHelperDayED.value = getCurrentDay();\r\n}\r\n\r\nfunction setupDate()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearSD;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthSD;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDaySD;\r\n  \r\n}\r\n\r\nfunction setupDate2()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearED;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthED;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDayED;\r\n  \r\n}\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validate that some items have been chosen if the \"some items\" radio is checked\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateStartDateEndDate(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.alertDialog(\"");
// Each message is passed through UIUtil.toJavaScript before it is printed inside the double-quoted
// script string.
out.print(UIUtil.toJavaScript(dateRB.get("StartDateEndDateHelperNoStartDate") ) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(dateRB.get("StartDateEndDateHelperNoEndDate") ));
out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value) == false) {\r\n            parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(dateRB.get("StartDateEndDateHelperInvalidStartDate") ));
out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(dateRB.get("StartDateEndDateHelperInvalidEndDate") ));
out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(dateRB.get("StartDateEndDateHelperInvalidEndDate") ));
// This last check compares both dates as a pair through validateStartEndDateTime and reports
// EndDatePreceedsStartDate when it returns false.
out.write("\");\r\n            return false;\r\n         }\r\n         if (validateStartEndDateTime(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value,StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(dateRB.get("StartDateEndDateHelperEndDatePreceedsStartDate") ));
// Saved dates are kept in the parent under container + "_StartDateEndDateHelperStartDate" and
// "..._EndDate", for example enquiryPeriod_StartDateEndDateHelperStartDate. Saving stores null
// when the year field is empty; otherwise it stores an object with year, month and day. Loading
// copies a stored object back only when it is not null. The four return functions join the raw
// field values with hyphens and add a fixed time, so nothing is zero-padded: month 3 and day 9
// give ...-3-9-00.00.00 for the start and ...-3-9 23:59:59.000000000 in the end date's Java form.
// The end date always gets 23:59:59 so that its whole day falls inside the range.
out.write("\");\r\n            return false;\r\n         }\r\n      }\r\n      return true;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // initialize function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      var StartDateEndDateHelperStartDate = parent.get(StartDateEndDateHelperStartDateName,null);\r\n      var StartDateEndDateHelperEndDate   = parent.get(StartDateEndDateHelperEndDateName,null);\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperStartDate != null) {\r\n            StartDateEndDateHelperYearSD.value  = StartDateEndDateHelperStartDate.year;\r\n            StartDateEndDateHelperMonthSD.value = StartDateEndDateHelperStartDate.month;\r\n            StartDateEndDateHelperDaySD.value   = StartDateEndDateHelperStartDate.day;\r\n         }\r\n\r\n         if (StartDateEndDateHelperEndDate != null) {\r\n            StartDateEndDateHelperYearED.value  = StartDateEndDateHelperEndDate.year;\r\n            StartDateEndDateHelperMonthED.value = StartDateEndDateHelperEndDate.month;\r\n            StartDateEndDateHelperDayED.value   = StartDateEndDateHelperEndDate.day;\r\n         }\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.put(StartDateEndDateHelperStartDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperStartDate = new Object();\r\n            StartDateEndDateHelperStartDate.year  = StartDateEndDateHelperYearSD.value;\r\n            StartDateEndDateHelperStartDate.month = StartDateEndDateHelperMonthSD.value;\r\n            StartDateEndDateHelperStartDate.day   = StartDateEndDateHelperDaySD.value;\r\n            parent.put(StartDateEndDateHelperStartDateName,StartDateEndDateHelperStartDate);\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.put(StartDateEndDateHelperEndDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperEndDate   = new Object();\r\n            StartDateEndDateHelperEndDate.year  = StartDateEndDateHelperYearED.value;\r\n            StartDateEndDateHelperEndDate.month = StartDateEndDateHelperMonthED.value;\r\n            StartDateEndDateHelperEndDate.day   = StartDateEndDateHelperDayED.value;\r\n            parent.put(StartDateEndDateHelperEndDateName,StartDateEndDateHelperEndDate);\r\n         }\r\n      }\r\n\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \"-00.00.00\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \"-23.59.59\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \" 00:00:00.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \" 23:59:59.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n</SCRIPT>\r\n");
out.write("\r\n");
out.write("<!-- ========================================================================\r\n");
out.write("//********************************************************************\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("//* Licensed Materials - Property of IBM\r\n");
out.write("//*\r\n");
out.write("//* WebSphere Commerce\r\n");
out.write("//*\r\n");
out.write("//* (c) Copyright IBM Corp. 2001, 2002\r\n");
out.write("//*\r\n");
out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
out.write("//*\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("//*\r\n");
out.write("  -------------------------------------------------------------------\r\n");
out.write("  ReportAccountHelper.jsp\r\n");
out.write(" ===========================================================================-->\r\n");
out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n\r\n");

    // Same table and locale again, used for the account selection messages.
    Hashtable accountRB = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings", ((CommandContext)request.getAttribute("CommandContext")).getLocale());

out.write("\r\n\r\n\r\n");
// onLoadAccounts checks the parent store under the container name. On a first visit nothing is
// stored, so initializeAccount builds the list. Otherwise retrieveAccount rebuilds the options
// from the saved array of text and value pairs, in order, with none selected. retrieveAccount
// returns early if nothing is stored.
out.write("\r\n\r\n<script>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Load any data from the parent (if it exists)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadAccounts(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n\r\n     ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // If false then this is the first time to the page and we need to generate the data bean\r\n      ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      if (myContainer == null) initializeAccount(container);\r\n      else                     retrieveAccount(container);\r\n\r\n\r\n\r\n      return;\r\n   }\r\n\r\n\r\n  /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Retrieve the containers available accounts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function retrieveAccount(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved available Accounts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Accounts = myContainer.AccountHelperSelectBox;\r\n      if (Accounts != null ) {\r\n         for (var i=0; i<Accounts.length; i++) {\r\n            document.forms[container].AccountHelperSelectBox.options[i] = new Option(Accounts[i].text,Accounts[i].value, false, false);\r\n         }\r\n      }\r\n   }\r\n\r\n  ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Initialize the account data from the data bean\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function initializeAccount(container)\r\n   {\r\n      var myContainer = new Object();\r\n");
// The list is seeded with two fixed options, texts sampleAccount1 and sampleAccount2 with values
// "1" and "2". putColl appends each one at the current end of the select box.
out.write("\r\n      putColl(container, \"sampleAccount1\", \"1\");\r\n      putColl(container, \"sampleAccount2\", \"2\");\r\n");
// saveColl copies every option, selected or not, as text and value into the stored container
// object and puts it back; it does nothing if initializeAccount never stored one.
// returnSelectedValue and returnSelectedText collect only the selected options, in list order.
// validateSelectAccounts needs exactly one selection: with 0 it shows AccountHelperNoSelection,
// and with 2 getNumberOfAccount returns 2, so it shows AccountHelperNoMoreThanOneSelection and
// returns false. areMultipleAccounts is true only for two or more.
out.write("\r\n      parent.put(container, myContainer);\r\n   }\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Puts a new option to the available accounts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function putColl(container, text, value)\r\n   {\r\n        with (document.forms[container]) {\r\n         var index = AccountHelperSelectBox.length;\r\n         AccountHelperSelectBox.options[index] = new Option(text, value, false, false);\r\n      }\r\n   }\r\n\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the account data\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveSelectAccounts(container)\r\n   {\r\n      saveColl(container);\r\n   }\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the containers available accounts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveColl(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved selected accounts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Accounts = new Array();\r\n      with (document.forms[container]) {\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            Accounts[i] = new Object();\r\n            Accounts[i].text  = AccountHelperSelectBox.options[i].text;\r\n            Accounts[i].value = AccountHelperSelectBox.options[i].value;\r\n         }\r\n      }\r\n\r\n      myContainer.AccountHelperSelectBox = Accounts;\r\n      parent.put(container,myContainer);\r\n   }\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected account ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectAccountIDs(container)\r\n   {\r\n     return returnSelectedValue(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected account names\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectAccountNames(container)\r\n   {\r\n      return returnSelectedText(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected account ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedValue(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            if (AccountHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = AccountHelperSelectBox.options[i].value;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected account names\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedText(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            if (AccountHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = AccountHelperSelectBox.options[i].text;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return the number of selected accounts\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function getNumberOfAccount(container)\r\n   {\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            if (AccountHelperSelectBox.options[i].selected)  j++;\r\n         }\r\n      }\r\n       return j;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that a account has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateSelectAccounts(container)\r\n   {\r\n\r\n      if (getNumberOfAccount(container) == 0) {\r\n         alertDialog(\"");
// Unlike the date messages, these two are printed exactly as accountRB.get returns them, without
// toJavaScript.
out.print(accountRB.get("AccountHelperNoSelection"));
out.write("\");\r\n         return false;\r\n      }\r\n\r\n      if (getNumberOfAccount(container) > 1) {\r\n         alertDialog(\"");
out.print(accountRB.get("AccountHelperNoMoreThanOneSelection"));
out.write("\");\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that multiple accounts has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function areMultipleAccounts(container)\r\n   {\r\n      if (getNumberOfAccount(container) < 2) {\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n\r\n\r\n</script>\r\n");
out.write("\r\n");
out.write("<!-- ========================================================================\r\n");
out.write("  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

   // Read again from the request; it supplies the language and store ids for a newly created
   // reportInputData.
   CommandContext scriptCommandContext = (CommandContext)request.getAttribute("CommandContext");
// reportResultPage and reportInputData are taken from the parent store when present, so values set
// on earlier visits carry over. LanguageID and StoreEnt_ID are filled only when reportInputData is
// newly created. The setter functions change these two objects in memory, and only
// saveReportFramework writes them back to the parent.
out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
// getLanguageId and getStoreId are converted with toString, so a null id raises
// NullPointerException and the request ends in the catch block.
out.print(scriptCommandContext.getLanguageId().toString());
out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
out.print(scriptCommandContext.getStoreId().toString());
out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
out.write("\r\n\r\n\r\n");
 // The language id as text, parsed with new Integer when the account bean is built.
 String languageId = ((CommandContext)request.getAttribute("CommandContext")).getLanguageId().toString();
	 String accountId = request.getParameter("accountId");
	 // An absent or empty accountId parameter falls back to account "1". The same test further
	 // down decides whether the account list form is rendered.
	 if ( accountId == null || accountId.equals("") ) {
	 	accountId = new String( "1");					// default account when none is given
	 }
	 // new Long and new Integer throw NumberFormatException for text that is not a whole number,
	 // for example accountId=abc, which sends the request to the catch block.
	 AccountDataBean accountBean = new AccountDataBean(new Long(accountId), new Integer(languageId) );
	 // The bean is activated against the request before its account name is read for the
	 // savePanelData script.
	 DataBeanManager.activate(accountBean, request);

// Starts the document proper, with the style and no-cache markup built earlier placed in the head.
out.write("\r\n\r\n<html>\r\n<head>\r\n   ");
out.print(styleSheets);
out.write("\r\n\r\n   <title>");
out.print(rB.get("ReturnsByAccountReportInputViewTitle"));
// The page title is the localized ReturnsByAccountReportInputViewTitle. ReportHelpers.js is
// included here ahead of the head script that calls returnArrayAsSQLList.
out.write("</title>\r\n\r\n   <script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/reporting/ReportHelpers.js\">\r\n</script>\r\n\r\n");
// initializeValues loads saved dates into enquiryPeriod and loads the account list only when the
// parent has no accountId, then calls parent.setContentFrameLoaded if it exists. savePanelData
// saves the panel state and fills the report framework with the output view, XML file, report XML
// and report name. With no parent accountId, accountList and accountListNames come from the
// selected options through returnArrayAsSQLList. Otherwise they are one-element arrays holding the
// parent's accountId and the bean's account name. These browser-side tests use
// parent.get("accountId"), while the server renders the myAccounts form from the request
// parameter, so the two must agree for the myAccounts calls to find their form.
out.write("   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues() \r\n      {\r\n         \r\n         onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"accountId\") ==  null) onLoadAccounts(\"myAccounts\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page \r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData() \r\n      {\r\n         var accountIds = new Array();\r\n         accountIds[0] = parent.get(\"accountId\");\r\n\r\n         var accountNames = new Array();\r\n         accountNames[0] = parent.get(\"accountId\");\r\n\r\n         saveStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"accountId\") ==  null) saveSelectAccounts(\"myAccounts\");\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"reporting.ReturnsByAccountReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"reporting.ReturnsByAccountReport\");\r\n         setReportFrameworkReportName(\"ReturnsByAccountReport\");\r\n         \r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         if(parent.get(\"accountId\") ==  null) {\r\n            setReportFrameworkParameter(\"accountList\", returnArrayAsSQLList(returnSelectAccountIDs(\"myAccounts\"), false));\r\n            setReportFrameworkParameter(\"accountListNames\", returnArrayAsSQLList(returnSelectAccountNames(\"myAccounts\"), false));\r\n         }\r\n\r\n         if(parent.get(\"accountId\") !=  null) {\r\n            setReportFrameworkParameter(\"accountList\", accountIds);\r\n            accountNames[0] = \"");
 // The name of the account chosen from the request parameter or the default "1". It becomes the
 // single entry of accountListNames when an account is fixed.
 String accountName = accountBean.getAccountName();
// A null name is printed as the text "null" inside the script string; any other name goes through
// UIUtil.toJavaScript first.
out.print(accountName == null ? accountName : UIUtil.toJavaScript(accountName) );
// Both date formats are sent: StartDate and EndDate in the Java timestamp form, startDate and
// endDate in the hyphenated form. saveReportFramework must run before top.saveModel so the saved
// model holds the updated objects. validatePanelData checks the dates first and checks the account
// selection only when the parent has no accountId.
out.write("\";\r\n            setReportFrameworkParameter(\"accountListNames\",accountNames );\r\n         }\r\n         setReportFrameworkParameter(\"StartDate\", returnStartDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"EndDate\", returnEndDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"startDate\", returnStartDateAsTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"endDate\", returnEndDateAsTimestamp(\"enquiryPeriod\"));\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      /////////////////////////////////////////////////////////////////////// ////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         if (validateStartDateEndDate(\"enquiryPeriod\") == false) return false;\r\n         if(parent.get(\"accountId\") ==  null) {\r\n                 if (validateSelectAccounts(\"myAccounts\") == false) return false;\r\n         }\r\n           return true;\r\n      }\r\n\r\n\r\n");
out.write("</script>\r\n");
out.write("</head>\r\n\r\n");
// initializeValues runs on load, after the forms written below exist, so it can fill them.
out.write("<body ONLOAD=\"initializeValues()\" CLASS=content>\r\n\r\n   <h1>");
out.print(rB.get("ReturnsByAccountReportInputViewTitle"));
out.write("</h1>\r\n   <i>");
out.print(rB.get("ReturnsByAccountReportDescription"));
out.write("</i>\r\n   <p>\r\n\r\n   <div ID=pageBody STYLE=\"display: block; margin-left: 20\">\r\n      ");
// A null title key means the date form has no title row; the form name enquiryPeriod is the one
// all the date scripts and calendar links use.
out.print(generateStartDateEndDate("enquiryPeriod",rB,null));
out.write("\r\n");
 // Same test as the defaulting of accountId above: the select list appears only when no account
 // was passed in the request.
 if ( request.getParameter("accountId") == null || request.getParameter("accountId").equals("") ) {
out.write("\r\n      ");
// The form name myAccounts matches the container name used by initializeValues, savePanelData and
// validatePanelData.
out.print(generateAccounts("myAccounts",rB,"ReturnsByAccountReportSelectAccountsTitle"));
out.write("\r\n");
 }
out.write("\r\n   </div>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Clears buffered content that has not been flushed yet, so the error handling does not
      // follow a half-written page. Content already flushed cannot be withdrawn.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Only possible once getPageContext has succeeded; an exception thrown before that is not
      // reported here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Pops and releases every Tag left on the stack.
        while (!jspStack.empty()) {
           ((Tag) jspStack.pop()).release();
        }

        // Returns the page context to the factory on every path, including the early return when
        // the command context is missing.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
