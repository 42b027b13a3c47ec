/*
 * Renders the input page for the orders-by-account report. It checks for a command context on the
 * request, looks up the locale's report strings, then writes an HTML page whose embedded scripts
 * restore, validate and save a start/end date range and an account choice into the parent frame's
 * model. Two private helpers build the HTML for the date form and the account list form, and
 * _jspService prints them at the end of the body. On the client, initializeValues,
 * validatePanelData and savePanelData drive the page, and savePanelData fills the report input
 * data that the report framework reads. When a single account is given (the request parameter on
 * the server side, the parent model's accountId on the client side), the account list is skipped
 * and that account's id and server-looked-up name are used instead.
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

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Request handler for the report input page; the only state kept across requests is the static
 * init flag, and everything else lives in locals of _jspService.
 */
public class _OrdersByAccountReportInputView extends HttpJspBase {
    //---------------------------------------------------------------------------------------------------------------
  // This panel allows the user to select a start and end date
   //---------------------------------------------------------------------------------------------------------------
   private String generateStartDateEndDate(String containerName, java.util.Hashtable strTable, String headingName) {

      // Returns the whole date-range form as one HTML string: a hidden calendar iframe, then a
      // form named containerName holding start-date fields (names ending SD) and end-date fields
      // (names ending ED). Every visible label comes from strTable, and a key missing from it
      // prints as the text null through string concatenation. The heading row is added only when
      // headingName is not null; this page passes null, so no heading appears.
      String label = "";

      if (headingName != null) {
         // COLSPAN=9 covers every column of the rows below: four start-date cells (year, month,
         // day, calendar icon), one 40-pixel spacer, and four end-date cells.
         label =
            "    <TR>\n" +
            "       <TD COLSPAN=9 ALIGN=LEFT VALIGN=CENTER HEIGHT=32>" + strTable.get(headingName) + "</TD>\n" +
            "    </TR>\n";

      }

      // The calendar links refer to document.enquiryPeriod directly, and setupDate/setupDate2 do
      // the same, so the calendar only fills the fields when containerName is enquiryPeriod. The
      // input names are the ones the validate, save and timestamp scripts read, so renaming them
      // breaks those scripts. MAXLENGTH keeps the year to 4 characters and the month and day to 2,
      // but the format is only checked later by validDate in the browser.
      String table = "<IFRAME STYLE='display:none;position:absolute;width:198;height:230;z-index=10' ID='CalFrame' TITLE='calendar' MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO SRC='/webapp/wcs/tools/servlet/tools/common/Calendar.jsp'></IFRAME>\n"
               + "<FORM NAME=" + containerName   + ">\n"
               + "   <TABLE CELLPADDING=0 CELLSPACING=0>"
               + label
               + "      <TR HEIGHT=25>\n"
               + "         <TD COLSPAN=4 VALIGN=TOP>" + strTable.get("StartDateEndDateHelperStartDateRequired") + "</TD>\n"
               + "         <TD WIDTH=40>&nbsp;</TD>\n"
               + "         <TD COLSPAN=4 VALIGN=TOP>" + strTable.get("StartDateEndDateHelperEndDateRequired") + "</TD>\n"
               + "      </TR>\n"
               + "      <TR>\n"
               + "         <TD>" + strTable.get("StartDateEndDateHelperYear") + "</TD>\n"
               + "         <TD>" + strTable.get("StartDateEndDateHelperMonth") + "</TD>\n"
               + "         <TD>" + strTable.get("StartDateEndDateHelperDay") + "</TD>\n"
               + "         <TD></TD>\n"
               + "         <TD></TD>\n"
               + "         <TD><LABEL FOR=EndYear>" + strTable.get("StartDateEndDateHelperYear") + "</LABEL></TD>\n"
               + "         <TD>" + strTable.get("StartDateEndDateHelperMonth") + "</TD>\n"
               + "         <TD>" + strTable.get("StartDateEndDateHelperDay") + "</TD>\n"
               + "         <TD></TD>\n"
               + "      </TR>\n"
               + "      <TR>\n"
               + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearSD  SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n"
               + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthSD SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n"
               + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDaySD   SIZE=4 MAXLENGTH=2></TD>\n"
               + "         <TD VALIGN=BOTTOM>\n"
               + "            <A HREF=\" javascript:setupDate();showCalendar(document.enquiryPeriod.calImg)\">\n"
               + "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg\" ALT=\"" + strTable.get("StartDateEndDateHelperStartDate") + "\">\n"
               + "            </A>\n"
               + "         </TD>\n"
               + "         <TD WIDTH=40>&nbsp;</TD>\n"
               + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearED ID=EndYear SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n"
               + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthED SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n"
               + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDayED   SIZE=4 MAXLENGTH=2></TD>\n"
               + "         <TD VALIGN=BOTTOM>\n"
               + "            <A HREF=\" javascript:setupDate2();showCalendar(document.enquiryPeriod.calImg2)\">\n"
               + "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg2\" ALT=\"" + strTable.get("StartDateEndDateHelperEndDate") + "\">\n"
               + "            </A>\n"
               + "         </TD>\n"
               + "      </TR>\n"
               + "   </TABLE>\n"
               + " </FORM>\n";

      // The caller prints this string directly into the page body.
      return table;
   }

//---------------------------------------------------------------------------------------------------------------
   // This panel allows the user to select from multiple accounts
   //---------------------------------------------------------------------------------------------------------------
   private String generateAccounts(String containerName, java.util.Hashtable strTable, String headingName) {
      // Returns the account selection form: an empty multi-select list named
      // AccountHelperSelectBox inside a form whose name and id are both containerName. The list
      // has no options when rendered, and the client script onLoadAccounts fills it after the page
      // loads. The optional heading row spans 5 columns and is added only when headingName is not
      // null.
      String label = "";
      // Because this counter is a local set to 0 on each call, the cell ids always carry the
      // suffixes _0_1 and _0_2.
      int accountMonPanelInstance = 0;

      if (headingName != null) {
         label =
              "   <tr>\n"
            + "      <td align=left valign=center height=32 colspan=5 id=\"ReportAccountHelper_DynamicTableCell_" + accountMonPanelInstance + "_1\">\n"
            + strTable.get(headingName)
            + "</td>\n"
            + "   </tr>\n";
      }

      // The select's id embeds containerName; for myAccounts it becomes
      // ReportAccountHelper_FormImput_AccountHelperSelectBox_In_myAccounts_1. The scripts,
      // however, find the list by its name AccountHelperSelectBox inside
      // document.forms[container].
      String table = "<form name=\"" + containerName + "\" id=\"" + containerName + "\">\n"
               + "   <table cellpadding=0 cellspacing=0>\n"
               + label
               + "      <tr>\n"
               + "         <td align=left valign=top id=\"ReportAccountHelper_DynamicTableCell_" + accountMonPanelInstance + "_2\">\n"
               + "            <select id=ReportAccountHelper_FormImput_AccountHelperSelectBox_In_" + containerName + "_1  name=AccountHelperSelectBox tabindex=1 multiple width=80 size=4>\n"
               + "            </select>\n"
               + "         </td>\n"
               + "      </tr>\n"
               + "   </table>\n"
               + "</form>\n";
      accountMonPanelInstance ++ ;
      return table;
   }

	/**
	 * Becomes true once the first request has run _jspx_init. Being static, it is shared by every
	 * instance of this class.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * The body is empty, so the one-time initialisation step only results in the flag being set.
	 */
	public final void _jspx_init() throws JspException {
	}
  /**
   * Serves each request. It obtains a page context and its writer, writes the whole page, and on
   * any Throwable discards buffered output and passes the error to the page context. The page
   * context is released in finally whether or not rendering succeeded.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so that the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // The unlocked check skips synchronisation once init has run. The second check inside the
      // lock stops two simultaneous first requests from both running init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is first declared as ISO-8859-1; a later call in this method switches the
      // declared type to UTF-8 before any locale text is written.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, join the session, use an 8192-byte buffer and
      // autoflush. Output beyond the buffer size is flushed to the client, and the catch block
      // cannot take that output back.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      // Static markup: each block opens with an HTML comment naming the page section it starts and
      // its own doctype declaration, so the response holds several doctypes.
      out.write("<!-- ========================================================================\r\n OrderByAccountReportInputView.jsp\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n   common.jsp\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      // Re-declares the response as UTF-8 so that translated strings written below use that
      // charset.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

// Every later step reads the locale, language id or store id from this CommandContext request
// attribute.
CommandContext cmdContext =
   (CommandContext) request.getAttribute("CommandContext");

// Without a command context, only a console message is printed, and the response ends after the
// markup already written. The else branch encloses all remaining output through the closing html
// tag.
if (cmdContext==null) {
   System.out.println("commandContext is null");
} else {

   // The report string table for the request's locale. It supplies the page title, description,
   // form labels and the account heading key.
   Hashtable reportStrings = (Hashtable) ResourceDirectory.lookup("reporting.reportStrings", cmdContext.getLocale());

   // A missing bundle is only logged here; rendering continues.
   if (reportStrings == null) System.out.println("!!!! Reports resouces bundle is null");

   // Head markup printed later inside head: two meta tags meant to stop caching, the locale's
   // stylesheet chosen by UIUtil.getCSSFile, and a selectWidth class fixing width at 300px.
   String headContent = ""
      + "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>\n"
      + "   <META HTTP-EQUIV=expires CONTENT='fri,31 Dec 1990 10:00:00 GMT'>\n"
      + "   <link rel=stylesheet href=" + UIUtil.getCSSFile(cmdContext.getLocale()) + " type=\"text/css\">\n"
      + "   <STYLE type=\"text/css\">\n"
      + "      .selectWidth {width:300px;}\n"
      + "   </STYLE>";


      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // The same bundle looked up again; this copy supplies the alert messages built into the date
      // validation script.
      java.util.Hashtable strTable = (java.util.Hashtable) ResourceDirectory.lookup("reporting.reportStrings", ((CommandContext)request.getAttribute("CommandContext")).getLocale());
      out.write("\r\n\r\n");
      // Date script. setupDate and setupDate2 point window.yearField, monthField and dayField at
      // the start or the end fields, so the one shared calendar writes into whichever set the
      // clicked icon belongs to. validateStartDateEndDate checks in this order: start year not
      // empty, end year not empty, start date valid, end date valid, then start not after end. The
      // first failure shows its alert and returns false. An empty month or day is left for
      // validDate to reject.
      out.write("\r\n\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n\r\n  <SCRIPT FOR=document EVENT=\"onclick()\">\r\n   document.all.CalFrame.style.display=\"none\";\r\n  </SCRIPT>\r\n \r\n<SCRIPT>\r\n\r\n\r\nfunction init()\r\n{\r\n  StartDateEndDateHelperYearSD.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthSD.value = getCurrentMonth();\r\n  StartDateEndDateHelperDaySD.value = getCurrentDay();\r\n  \r\n  StartDateEndDateHelperYearED.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthED.value = getCurrentMonth();\r\n  StartDateEndDateHelperDayED.value = getCurrentDay();\r\n}\r\n\r\nfunction setupDate()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearSD;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthSD;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDaySD;\r\n  \r\n}\r\n\r\nfunction setupDate2()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearED;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthED;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDayED;\r\n  \r\n}\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validate that some items have been chosen if the \"some items\" radio is checked\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateStartDateEndDate(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.alertDialog(\"");
      // UIUtil.toJavaScript escapes each message because it lands inside a double-quoted
      // JavaScript string literal in the generated script.
      out.print( UIUtil.toJavaScript(strTable.get("StartDateEndDateHelperNoStartDate"))  );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strTable.get("StartDateEndDateHelperNoEndDate"))  );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strTable.get("StartDateEndDateHelperInvalidStartDate"))  );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strTable.get("StartDateEndDateHelperInvalidEndDate"))  );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strTable.get("StartDateEndDateHelperInvalidEndDate"))  );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validateStartEndDateTime(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value,StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strTable.get("StartDateEndDateHelperEndDatePreceedsStartDate"))  );
      // Restore and save keep dates in the parent model under container +
      // "_StartDateEndDateHelperStartDate" (and EndDate), so for enquiryPeriod the key is
      // enquiryPeriod_StartDateEndDateHelperStartDate holding an object with year, month and day.
      // An empty year field stores null instead. For typed values Y, M and D, the timestamp
      // functions return "Y-M-D-00.00.00" for the start and "Y-M-D-23.59.59" for the end, and the
      // Java forms return "Y-M-D 00:00:00.000000000" and "Y-M-D 23:59:59.000000000". The typed
      // text is joined as is, so a month typed as 3 stays 3 and is not zero-padded.
      out.write("\");\r\n            return false;\r\n         }\r\n      }\r\n      return true;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // initialize function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      var StartDateEndDateHelperStartDate = parent.get(StartDateEndDateHelperStartDateName,null);\r\n      var StartDateEndDateHelperEndDate   = parent.get(StartDateEndDateHelperEndDateName,null);\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperStartDate != null) {\r\n            StartDateEndDateHelperYearSD.value  = StartDateEndDateHelperStartDate.year;\r\n            StartDateEndDateHelperMonthSD.value = StartDateEndDateHelperStartDate.month;\r\n            StartDateEndDateHelperDaySD.value   = StartDateEndDateHelperStartDate.day;\r\n         }\r\n\r\n         if (StartDateEndDateHelperEndDate != null) {\r\n            StartDateEndDateHelperYearED.value  = StartDateEndDateHelperEndDate.year;\r\n            StartDateEndDateHelperMonthED.value = StartDateEndDateHelperEndDate.month;\r\n            StartDateEndDateHelperDayED.value   = StartDateEndDateHelperEndDate.day;\r\n         }\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.put(StartDateEndDateHelperStartDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperStartDate = new Object();\r\n            StartDateEndDateHelperStartDate.year  = StartDateEndDateHelperYearSD.value;\r\n            StartDateEndDateHelperStartDate.month = StartDateEndDateHelperMonthSD.value;\r\n            StartDateEndDateHelperStartDate.day   = StartDateEndDateHelperDaySD.value;\r\n            parent.put(StartDateEndDateHelperStartDateName,StartDateEndDateHelperStartDate);\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.put(StartDateEndDateHelperEndDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperEndDate   = new Object();\r\n            StartDateEndDateHelperEndDate.year  = StartDateEndDateHelperYearED.value;\r\n            StartDateEndDateHelperEndDate.month = StartDateEndDateHelperMonthED.value;\r\n            StartDateEndDateHelperEndDate.day   = StartDateEndDateHelperDayED.value;\r\n            parent.put(StartDateEndDateHelperEndDateName,StartDateEndDateHelperEndDate);\r\n         }\r\n      }\r\n\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \"-00.00.00\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \"-23.59.59\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \" 00:00:00.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \" 23:59:59.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n</SCRIPT>\r\n");
      out.write("\r\n");
      out.write("<!-- ========================================================================\r\n  ReportAccountHelper.jsp\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");
      // A third lookup of the same bundle; this copy feeds the account selection alerts.
      java.util.Hashtable accountStrTable = (java.util.Hashtable) ResourceDirectory.lookup("reporting.reportStrings", ((CommandContext)request.getAttribute("CommandContext")).getLocale());
      out.write("\r\n\r\n\r\n");
      // Account script. onLoadAccounts checks the parent model for an entry under the container
      // name. When there is none, initializeAccount adds two fixed options and stores an empty
      // object; otherwise retrieveAccount rebuilds the options from the saved
      // AccountHelperSelectBox array of text/value pairs. saveColl copies every option, selected
      // or not, back into that object, so selection state is not kept across visits. The
      // returnSelected functions collect the selected values or texts in list order.
      out.write("\r\n\r\n<script>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Load any data from the parent (if it exists)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadAccounts(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n\r\n     ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // If false then this is the first time to the page and we need to generate the data bean\r\n      ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      if (myContainer == null) initializeAccount(container);\r\n      else                     retrieveAccount(container);\r\n\r\n\r\n\r\n      return;\r\n   }\r\n\r\n\r\n  /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Retrieve the containers available accounts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function retrieveAccount(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved available Accounts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Accounts = myContainer.AccountHelperSelectBox;\r\n      if (Accounts != null ) {\r\n         for (var i=0; i<Accounts.length; i++) {\r\n            document.forms[container].AccountHelperSelectBox.options[i] = new Option(Accounts[i].text,Accounts[i].value, false, false);\r\n         }\r\n      }\r\n   }\r\n\r\n  ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Initialize the account data from the data bean\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function initializeAccount(container)\r\n   {\r\n      var myContainer = new Object();\r\n\r\n      putColl(container, \"sampleAccount1\", \"1\");\r\n      putColl(container, \"sampleAccount2\", \"2\");\r\n\r\n      parent.put(container, myContainer);\r\n   }\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Puts a new option to the available accounts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function putColl(container, text, value)\r\n   {\r\n        with (document.forms[container]) {\r\n         var index = AccountHelperSelectBox.length;\r\n         AccountHelperSelectBox.options[index] = new Option(text, value, false, false);\r\n      }\r\n   }\r\n\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the account data\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveSelectAccounts(container)\r\n   {\r\n      saveColl(container);\r\n   }\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the containers available accounts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveColl(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved selected accounts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Accounts = new Array();\r\n      with (document.forms[container]) {\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            Accounts[i] = new Object();\r\n            Accounts[i].text  = AccountHelperSelectBox.options[i].text;\r\n            Accounts[i].value = AccountHelperSelectBox.options[i].value;\r\n         }\r\n      }\r\n\r\n      myContainer.AccountHelperSelectBox = Accounts;\r\n      parent.put(container,myContainer);\r\n   }\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected account ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectAccountIDs(container)\r\n   {\r\n     return returnSelectedValue(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected account names\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectAccountNames(container)\r\n   {\r\n      return returnSelectedText(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected account ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedValue(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            if (AccountHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = AccountHelperSelectBox.options[i].value;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected account names\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedText(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            if (AccountHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = AccountHelperSelectBox.options[i].text;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return the number of selected accounts\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function getNumberOfAccount(container)\r\n   {\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            if (AccountHelperSelectBox.options[i].selected)  j++;\r\n         }\r\n      }\r\n       return j;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that a account has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateSelectAccounts(container)\r\n   {\r\n\r\n      if (getNumberOfAccount(container) == 0) {\r\n         alertDialog(\"");
      // validateSelectAccounts accepts exactly one selected account: zero shows the no-selection
      // message, and two or more shows the more-than-one message. areMultipleAccounts is true only
      // when at least two are selected.
      out.print( accountStrTable.get("AccountHelperNoSelection"));
      out.write("\");\r\n         return false;\r\n      }\r\n\r\n      if (getNumberOfAccount(container) > 1) {\r\n         alertDialog(\"");
      out.print( accountStrTable.get("AccountHelperNoMoreThanOneSelection"));
      out.write("\");\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that multiple accounts has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function areMultipleAccounts(container)\r\n   {\r\n      if (getNumberOfAccount(container) < 2) {\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n\r\n\r\n</script>\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // The same CommandContext again, read here for the language and store ids seeded into the
      // client-side report data.
      com.ibm.commerce.command.CommandContext scriptCommandContext =
   (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");

      // Framework script. reportResultPage and reportInputData are taken from the parent model, or
      // created when absent. A newly created reportInputData gets LanguageID and StoreEnt_ID from
      // the server's command context, while an existing one keeps the values it already has. The
      // setter functions only assign properties on these two objects, and nothing reaches the
      // parent until saveReportFramework stores both back.
      out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
      out.print( scriptCommandContext.getLanguageId().toString());
      out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
      out.print( scriptCommandContext.getStoreId().toString());
      out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n");

// Language id as text; it is parsed into an Integer for the account bean, so a non-numeric value
// would throw there.
String	currentLang	=
	((CommandContext)request.getAttribute("CommandContext")).getLanguageId().toString();

// retrieve some quick display information
String accountIdStr = request.getParameter("accountId");
// Any non-empty accountId is passed on unchanged; new Long throws NumberFormatException for
// non-numeric text, and the catch block hands that to handlePageException.
if (accountIdStr == null || accountIdStr.equals("")) accountIdStr = new String("1");	// dummy accountID to pass
AccountDataBean accountBean = new AccountDataBean(new Long(accountIdStr),new Integer(currentLang));
// The bean is activated against this request before getAccountName is read into the save script
// below.
DataBeanManager.activate(accountBean,request);

      // Opens the document head and prints the cache and stylesheet markup built earlier.
      out.write("\r\n\r\n<html>\r\n<head>\r\n   ");
      out.print( headContent);
      out.write("\r\n\r\n   <title>");
      out.print( reportStrings.get("OrderByAccountReportInputViewTitle"));
      // The title comes from the report strings. The loaded script files supply helpers such as
      // validDate and getCurrentYear. initializeValues restores the dates and, only when the
      // parent model has no accountId, loads the account list; it then tells the parent the frame
      // has loaded if the parent offers that function. savePanelData saves the dates and the
      // account list, names the output view, XML file and report, and then sets the account
      // parameters from one of two sources.
      out.write("</title>\r\n\r\n   <script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/reporting/ReportHelpers.js\">\r\n</script>\r\n\r\n   <script>\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues() \r\n      {\r\n         \r\n         onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"accountId\") == null) onLoadAccounts(\"myAccounts\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page \r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData() \r\n      {\r\n         var accountIds = new Array();\r\n         accountIds[0] = parent.get(\"accountId\");\r\n\r\n         var accountNames = new Array();\r\n\r\n         saveStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"accountId\") == null) saveSelectAccounts(\"myAccounts\");\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"reporting.OrdersByAccountReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"reporting.OrdersByAccountReport\");\r\n\t setReportFrameworkReportName(\"OrderByAccountReport\");\r\n        \r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         if(parent.get(\"accountId\") == null) {\r\n            setReportFrameworkParameter(\"accountList\", returnArrayAsSQLList(returnSelectAccountIDs(\"myAccounts\"), false));\r\n            setReportFrameworkParameter(\"accountListNames\", returnArrayAsSQLList(returnSelectAccountNames(\"myAccounts\"), false));\r\n         }\r\n\r\n         if(parent.get(\"accountId\") != null) {\r\n            setReportFrameworkParameter(\"accountList\", accountIds); \r\n            accountNames[0] = \"");
      // escaped, since the name is placed inside a script string literal
      out.print( accountBean.getAccountName() == null ? null : UIUtil.toJavaScript(accountBean.getAccountName()));
      // With a parent accountId, accountListNames becomes a one-element array holding the bean's
      // account name. Both date forms are stored: StartDate and EndDate in Java timestamp form,
      // startDate and endDate in dash form. The report data is then saved and top.saveModel
      // persists the parent's model. validatePanelData checks the dates first, and checks the
      // account choice only when the parent model has no accountId.
      out.write("\";\r\n            setReportFrameworkParameter(\"accountListNames\", accountNames);\r\n         }\r\n         setReportFrameworkParameter(\"StartDate\", returnStartDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"EndDate\", returnEndDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"startDate\", returnStartDateAsTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"endDate\", returnEndDateAsTimestamp(\"enquiryPeriod\"));\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      /////////////////////////////////////////////////////////////////////// ////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         if (validateStartDateEndDate(\"enquiryPeriod\") == false) return false;\r\n         if(parent.get(\"accountId\") == null) {\r\n                 if (validateSelectAccounts(\"myAccounts\") == false) return false;\r\n         }\r\n           return true;\r\n      }\r\n\r\n\r\n</script>\r\n</head>\r\n\r\n<body ONLOAD=\"initializeValues()\" CLASS=content>\r\n\r\n   <h1>");
      out.print( reportStrings.get("OrderByAccountReportInputViewTitle"));
      out.write("</h1>\r\n   <i>");
      out.print( reportStrings.get("OrderByAccountReportDescription"));
      out.write("</i>\r\n    <p>\r\n\r\n   <div ID=pageBody STYLE=\"display: block; margin-left: 20\">\r\n      ");
      // Renders the date form as enquiryPeriod with no heading; that name must match the
      // enquiryPeriod passed by initializeValues, savePanelData and validatePanelData.
      out.print( generateStartDateEndDate("enquiryPeriod", reportStrings, null));
      // The server decides from the request parameter, while the client scripts decide from
      // parent.get("accountId"); the scripts reach document.forms["myAccounts"] only when the
      // latter is null, so the two need to agree.
      out.write("\r\n");

      // only ask user to select accounts if not passed in as a report input

      if ((request.getParameter("accountId") == null) || 
          ((request.getParameter("accountId")).equals(""))) {

      out.write("           \r\n\r\n             ");
      // Renders the account list as myAccounts, with its heading text taken from the
      // OrderByAccountReportSelectAccountsTitle key.
      out.print( generateAccounts("myAccounts", reportStrings, "OrderByAccountReportSelectAccountsTitle"));
      out.write("\r\n");

      }	// no accountId passed in

      // Closes the page body; this output sits inside the else branch, so it is skipped when the
      // command context is missing.
      out.write("   \r\n   </div>\r\n</body>\r\n</html>\r\n");
}
    } catch (Throwable t) {
      // Discards output still in the buffer so that the partial page is not sent ahead of whatever
      // handlePageException produces; output already flushed cannot be removed.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      } finally {
      // Runs on both success and failure and returns the page context to the factory; it is
      // skipped only if getting the factory failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
