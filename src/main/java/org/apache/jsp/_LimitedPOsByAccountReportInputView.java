/*
 * Renders the input panel for a report that is filtered by a date range and by account. The panel
 * has start and end date fields, an optional account selection list, and client-side script that
 * validates these inputs and stores them in the parent frame's model for the reporting framework.
 * _jspService does all the work. It reads the CommandContext request attribute and looks up a
 * locale-specific string table. It then writes the script blocks, activates an AccountDataBean for
 * the requested or default account, and writes the body with form markup built by
 * generateStartDateEndDate and generateAccounts. Output is buffered, and any Throwable clears that
 * buffer and is passed to the page context.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * The servlet container calls _jspService once per request. The only field is the static init
 * flag, so per-request values live in local variables.
 */
public class _LimitedPOsByAccountReportInputView extends HttpJspBase {

  /**
   * Returns the whole date range widget as one HTML string: a hidden calendar IFRAME followed by a
   * form named formName. The form holds year, month and day text inputs for the start date (suffix
   * SD) and the end date (suffix ED). Every label comes from resources by key. The calendar
   * anchors refer to document.enquiryPeriod whatever formName is, so the calendar links only reach
   * these fields when formName is "enquiryPeriod", as the single caller passes.
   */
  private String generateStartDateEndDate(String formName, Hashtable resources, String title) {
    String titleHtml="";
     // title is a resource key, not literal text; when it is null no title row is emitted. The
     // title row spans 9 columns to match the 9 cells of each following row: year, month, day and
     // calendar for the start date, one 40-pixel spacer, and the same four cells for the end date.
     if (title!=null) {
      titleHtml= "    <TR>\n"
            +  "       <TD COLSPAN=9 ALIGN=LEFT VALIGN=CENTER HEIGHT=32>"+resources.get(title)+"</TD>\n"
            +  "    </TR>\n";
       }
     // The input names must match the client script written by _jspService: init, setupDate,
     // setupDate2, validateStartDateEndDate, onLoadStartDateEndDate and saveStartDateEndDate all
     // read these exact names. Each calendar link first runs setupDate or setupDate2, which points
     // window.yearField, monthField and dayField at the start or end inputs, and only then opens
     // the calendar. MAXLENGTH keeps years to 4 characters and months and days to 2.
     return "<IFRAME STYLE='display:none;position:absolute;width:198;height:230;z-index=10' ID='CalFrame' TITLE='calendar' MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO SRC='/webapp/wcs/tools/servlet/tools/common/Calendar.jsp'></IFRAME>\n"
      + "<FORM NAME="+formName+">\n"
      + "   <TABLE CELLPADDING=0 CELLSPACING=0>"+titleHtml
      + "      <TR HEIGHT=25>\n"
      + "         <TD COLSPAN=4 VALIGN=TOP>"+resources.get("StartDateEndDateHelperStartDateRequired")+"</TD>\n"
      + "         <TD WIDTH=40>&nbsp;</TD>\n"
      + "         <TD COLSPAN=4 VALIGN=TOP>"+resources.get("StartDateEndDateHelperEndDateRequired")+"</TD>\n"
      + "      </TR>\n"
      + "      <TR>\n"
      + "         <TD>"+resources.get("StartDateEndDateHelperYear")+"</TD>\n"
      + "         <TD>"+resources.get("StartDateEndDateHelperMonth")+"</TD>\n"
      + "         <TD>"+resources.get("StartDateEndDateHelperDay")+"</TD>\n"
      + "         <TD></TD>\n"
      + "         <TD></TD>\n"
      + "         <TD><LABEL FOR=EndYear>"+resources.get("StartDateEndDateHelperYear")+"</LABEL></TD>\n"
      + "         <TD>"+resources.get("StartDateEndDateHelperMonth")+"</TD>\n"
      + "         <TD>"+resources.get("StartDateEndDateHelperDay")+"</TD>\n"
      + "         <TD></TD>\n"
      + "      </TR>\n"
      + "      <TR>\n"
      + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearSD  SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n"
      + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthSD SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n"
      + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDaySD   SIZE=4 MAXLENGTH=2></TD>\n"
      + "         <TD VALIGN=BOTTOM>\n"
      + "            <A HREF=\" javascript:setupDate();showCalendar(document.enquiryPeriod.calImg)\">\n"
      + "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg\" ALT=\""+resources.get("StartDateEndDateHelperStartDate")+"\">\n"
      + "            </A>\n"
      + "         </TD>\n"
      + "         <TD WIDTH=40>&nbsp;</TD>\n"
      + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearED ID=EndYear SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n"
      + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthED SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n"
      + "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDayED   SIZE=4 MAXLENGTH=2></TD>\n"
      + "         <TD VALIGN=BOTTOM>\n"
      + "            <A HREF=\" javascript:setupDate2();showCalendar(document.enquiryPeriod.calImg2)\">\n"
      + "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg2\" ALT=\""+resources.get("StartDateEndDateHelperEndDate")+"\">\n"
      + "            </A>\n"
      + "         </TD>\n"
      + "      </TR>\n"
      + "   </TABLE>\n"
      + " </FORM>\n";
   
  }
 
  /**
   * Returns a form whose name and id are both formName, so script can reach it as
   * document.forms[container]. It holds an empty multi-select named AccountHelperSelectBox. The
   * options are added later in the browser by putColl or retrieveAccount, never on the server.
   */
  private String generateAccounts(String formName, Hashtable resources, String title) {
    String titleHtml="";
 // Counter for the cell ids. The title row is built first while i is 0, giving
 // "ReportAccountHelper_DynamicTableCell_0_1". The select cell reads i++ as 0 before it
 // increments, giving "ReportAccountHelper_DynamicTableCell_0_2".
 int i=0;
   
   
    // As in generateStartDateEndDate, title is looked up as a resource key and a null title leaves
    // the title row out.
    if (title!=null) {
      titleHtml= "   <tr>\n"
               + "      <td align=left valign=center height=32 colspan=5 id=\"ReportAccountHelper_DynamicTableCell_"+i+"_1\">\n"
               + resources.get(title)+"</td>\n"
               + "   </tr>\n";
    }
     // The select's id embeds formName, for example
     // "ReportAccountHelper_FormImput_AccountHelperSelectBox_In_myAccounts_1". SIZE=4 shows four
     // rows, and MULTIPLE lets the user pick several, although validateSelectAccounts later
     // accepts exactly one selection.
     return "<form name=\""+formName+"\" id=\""+formName+"\">\n"
      + "   <table cellpadding=0 cellspacing=0>\n"
      + titleHtml
      + "      <tr>\n"
      + "         <td align=left valign=top id=\"ReportAccountHelper_DynamicTableCell_"+i+++"_2\">\n"
      + "            <select id=ReportAccountHelper_FormImput_AccountHelperSelectBox_In_"+formName+"_1  name=AccountHelperSelectBox tabindex=1 multiple width=80 size=4>\n"
      + "            </select>\n"
      + "         </td>\n"
      + "      </tr>\n"
      + "   </table>\n"
      + "</form>\n";
  }


  /**
   * Static, so it is shared by every instance of this class. _jspService checks it so that
   * _jspx_init runs once.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty init hook, called once from _jspService under the init flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the full response for one request. It writes the fragments in order: header comments,
   * the date helper script, the account helper script, the report framework script, then the page
   * head and body. Each script must come before the body because the body's ONLOAD handler calls
   * functions from all of them.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // Double-checked: the outer test skips locking on every later request, and the inner test
      // under the lock stops two racing threads from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      // getPageContext is called with needsSession true, an 8192-byte buffer and autoflush on. The
      // buffer is what lets the catch block discard partial output when an error occurs before it
      // fills.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Kept in a separate variable so the catch block can still reach the writer and clear it.
      _jspx_out = out;

      // Each included fragment writes its own header comment and DOCTYPE, so the output carries
      // several of them before the html element.
      out.write("<!-- ========================================================================\r\n -----------------------------------------------------------------------------\r\n POsByAccountWithSlReportInputView.jsp\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");
      out.write("<!-- ========================================================================\r\n  -------------------------------------------------------------------\r\n   common.jsp\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      // Nothing has been flushed yet, because the little text written so far is still in the
      // 8192-byte buffer, so the charset is switched to UTF-8 before any headers go out.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

       // Every later step needs this attribute. When it is missing, the method only logs and
       // returns, and the finally block still releases the page context.
       CommandContext commandContext =  (CommandContext) request.getAttribute("CommandContext");
       
       if (commandContext==null)
       {
         System.out.println("commandContext is null");
         return;
       }
       
       // Locale-specific string table for the page title, the description and the labels built by
       // generateStartDateEndDate and generateAccounts.
       Hashtable strings    = (Hashtable) ResourceDirectory.lookup("reporting.reportStrings",commandContext.getLocale());
       
       // A null table is only logged. The later strings.get calls would then throw a
       // NullPointerException, which lands in the catch block and goes to handlePageException.
       if (strings == null) {
         System.out.println("!!!! Reports resouces bundle is null");
     } 

        // Built here but printed later inside the head element. The stylesheet path comes from
        // UIUtil.getCSSFile for the request's locale, and the selectWidth class fixes select boxes
        // at 300 pixels.
        String headerHtml = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>\n"+
         "   <META HTTP-EQUIV=expires CONTENT='fri,31 Dec 1990 10:00:00 GMT'>\n"+
         "   <link rel=stylesheet href="+UIUtil.getCSSFile(commandContext.getLocale())+" type=\"text/css\">\n"+
         "   <STYLE type=\"text/css\">\n"+
         "      .selectWidth {width:300px;}\n"+   
         "   </STYLE>";

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("<!-- ========================================================================\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // The same string table, looked up again for the date validation messages. Each message is
  // passed through UIUtil.toJavaScript before it is placed between the double quotes of a script
  // string literal.
  Hashtable jsStrings = (Hashtable) ResourceDirectory.lookup("reporting.reportStrings",((CommandContext)request.getAttribute("CommandContext")).getLocale());

      out.write("\r\n\r\n");
// Writes the date helper script. validateStartDateEndDate runs its checks in a fixed order: start
// year present, end year present, start date valid, end date valid, then end not before start. The
// first failing check shows its message and returns false, and only the year field is tested for
// emptiness. onLoadStartDateEndDate and saveStartDateEndDate keep {year, month, day} objects in
// the parent under container plus a suffix, for example
// "enquiryPeriod_StartDateEndDateHelperStartDate".
out.write("\r\n\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n\r\n  <SCRIPT FOR=document EVENT=\"onclick()\">\r\n   document.all.CalFrame.style.display=\"none\";\r\n  </SCRIPT>\r\n \r\n<SCRIPT>\r\n\r\n\r\nfunction init()\r\n{\r\n  StartDateEndDateHelperYearSD.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthSD.value = getCurrentMonth();\r\n  StartDateEndDateHelperDaySD.value = getCurrentDay();\r\n  \r\n  StartDateEndDateHelperYearED.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthED.value = getCurrentMonth();\r\n  StartDateEndDateHelperDayED.value = getCurrentDay();\r\n}\r\n\r\nfunction setupDate()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearSD;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthSD;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDaySD;\r\n  \r\n}\r\n\r\nfunction setupDate2()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearED;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthED;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDayED;\r\n  \r\n}\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validate that some items have been chosen if the \"some items\" radio is checked\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateStartDateEndDate(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperNoStartDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperNoEndDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value) == false) {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperInvalidStartDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperInvalidEndDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperInvalidEndDate")) );
// The timestamp helpers that follow only join the fields and append a fixed time. Fields Y, M and
// D become "Y-M-D-00.00.00" for the start timestamp, "Y-M-D-23.59.59" for the end timestamp, and
// "Y-M-D 00:00:00.000000000" or "Y-M-D 23:59:59.000000000" for the java forms. No zero padding is
// added.
out.write("\");\r\n            return false;\r\n         }\r\n         if (validateStartEndDateTime(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value,StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
out.print( UIUtil.toJavaScript(jsStrings.get("StartDateEndDateHelperEndDatePreceedsStartDate")) );
out.write("\");\r\n            return false;\r\n         }\r\n      }\r\n      return true;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // initialize function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      var StartDateEndDateHelperStartDate = parent.get(StartDateEndDateHelperStartDateName,null);\r\n      var StartDateEndDateHelperEndDate   = parent.get(StartDateEndDateHelperEndDateName,null);\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperStartDate != null) {\r\n            StartDateEndDateHelperYearSD.value  = StartDateEndDateHelperStartDate.year;\r\n            StartDateEndDateHelperMonthSD.value = StartDateEndDateHelperStartDate.month;\r\n            StartDateEndDateHelperDaySD.value   = StartDateEndDateHelperStartDate.day;\r\n         }\r\n\r\n         if (StartDateEndDateHelperEndDate != null) {\r\n            StartDateEndDateHelperYearED.value  = StartDateEndDateHelperEndDate.year;\r\n            StartDateEndDateHelperMonthED.value = StartDateEndDateHelperEndDate.month;\r\n            StartDateEndDateHelperDayED.value   = StartDateEndDateHelperEndDate.day;\r\n         }\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.put(StartDateEndDateHelperStartDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperStartDate = new Object();\r\n            StartDateEndDateHelperStartDate.year  = StartDateEndDateHelperYearSD.value;\r\n            StartDateEndDateHelperStartDate.month = StartDateEndDateHelperMonthSD.value;\r\n            StartDateEndDateHelperStartDate.day   = StartDateEndDateHelperDaySD.value;\r\n            parent.put(StartDateEndDateHelperStartDateName,StartDateEndDateHelperStartDate);\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.put(StartDateEndDateHelperEndDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperEndDate   = new Object();\r\n            StartDateEndDateHelperEndDate.year  = StartDateEndDateHelperYearED.value;\r\n            StartDateEndDateHelperEndDate.month = StartDateEndDateHelperMonthED.value;\r\n            StartDateEndDateHelperEndDate.day   = StartDateEndDateHelperDayED.value;\r\n            parent.put(StartDateEndDateHelperEndDateName,StartDateEndDateHelperEndDate);\r\n         }\r\n      }\r\n\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \"-00.00.00\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \"-23.59.59\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \" 00:00:00.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \" 23:59:59.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n</SCRIPT>\r\n");
out.write("\r\n");
      out.write("<!-- ========================================================================\r\n  -------------------------------------------------------------------\r\n  ReportAccountHelper.jsp\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");

  // A third lookup of the same table, used only for the two messages in validateSelectAccounts
  // below.
  Hashtable accountStrings = (Hashtable) ResourceDirectory.lookup("reporting.reportStrings",((CommandContext)request.getAttribute("CommandContext")).getLocale());

      out.write("\r\n\r\n\r\n");
      // Writes the account helper script. onLoadAccounts calls initializeAccount on the first
      // visit, when the parent holds no object under container, and otherwise calls
      // retrieveAccount to rebuild the saved options. initializeAccount adds two fixed options
      // with values "1" and "2" and stores an empty object in the parent. saveColl later copies
      // every option's text and value into that object. validateSelectAccounts needs exactly one
      // selection: with none it shows AccountHelperNoSelection, and with both options selected the
      // count is 2, so it shows AccountHelperNoMoreThanOneSelection.
      out.write("\r\n\r\n<script>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Load any data from the parent (if it exists)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadAccounts(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n\r\n     ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // If false then this is the first time to the page and we need to generate the data bean\r\n      ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      if (myContainer == null) initializeAccount(container);\r\n      else                     retrieveAccount(container);\r\n\r\n\r\n\r\n      return;\r\n   }\r\n\r\n\r\n  /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Retrieve the containers available accounts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function retrieveAccount(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved available Accounts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Accounts = myContainer.AccountHelperSelectBox;\r\n      if (Accounts != null ) {\r\n         for (var i=0; i<Accounts.length; i++) {\r\n            document.forms[container].AccountHelperSelectBox.options[i] = new Option(Accounts[i].text,Accounts[i].value, false, false);\r\n         }\r\n      }\r\n   }\r\n\r\n  ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Initialize the account data from the data bean\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function initializeAccount(container)\r\n   {\r\n      var myContainer = new Object();\r\n\r\n      putColl(container, \"sampleAccount1\", \"1\");\r\n      putColl(container, \"sampleAccount2\", \"2\");\r\n\r\n      parent.put(container, myContainer);\r\n   }\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Puts a new option to the available accounts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function putColl(container, text, value)\r\n   {\r\n        with (document.forms[container]) {\r\n         var index = AccountHelperSelectBox.length;\r\n         AccountHelperSelectBox.options[index] = new Option(text, value, false, false);\r\n      }\r\n   }\r\n\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the account data\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveSelectAccounts(container)\r\n   {\r\n      saveColl(container);\r\n   }\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the containers available accounts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveColl(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved selected accounts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Accounts = new Array();\r\n      with (document.forms[container]) {\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            Accounts[i] = new Object();\r\n            Accounts[i].text  = AccountHelperSelectBox.options[i].text;\r\n            Accounts[i].value = AccountHelperSelectBox.options[i].value;\r\n         }\r\n      }\r\n\r\n      myContainer.AccountHelperSelectBox = Accounts;\r\n      parent.put(container,myContainer);\r\n   }\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected account ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectAccountIDs(container)\r\n   {\r\n     return returnSelectedValue(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected account names\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectAccountNames(container)\r\n   {\r\n      return returnSelectedText(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected account ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedValue(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            if (AccountHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = AccountHelperSelectBox.options[i].value;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected account names\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedText(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            if (AccountHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = AccountHelperSelectBox.options[i].text;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return the number of selected accounts\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function getNumberOfAccount(container)\r\n   {\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<AccountHelperSelectBox.length; i++) {\r\n            if (AccountHelperSelectBox.options[i].selected)  j++;\r\n         }\r\n      }\r\n       return j;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that a account has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateSelectAccounts(container)\r\n   {\r\n\r\n      if (getNumberOfAccount(container) == 0) {\r\n         alertDialog(\"");
out.print( accountStrings.get("AccountHelperNoSelection") );
out.write("\");\r\n         return false;\r\n      }\r\n\r\n      if (getNumberOfAccount(container) > 1) {\r\n         alertDialog(\"");
out.print( accountStrings.get("AccountHelperNoMoreThanOneSelection") );
out.write("\");\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that multiple accounts has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function areMultipleAccounts(container)\r\n   {\r\n      if (getNumberOfAccount(container) < 2) {\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n\r\n\r\n</script>\r\n");
      out.write("\r\n");
      out.write("<!-- ========================================================================\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // Read once more from the request; it supplies the language and store ids written into the
  // script below.
  CommandContext accountCommandContext = (CommandContext) request.getAttribute("CommandContext");

      // The framework script takes reportResultPage and reportInputData from the parent or creates
      // them. A newly created reportInputData starts with LanguageID and StoreEnt_ID filled in
      // from the server. The setter functions only change these in-page objects, and nothing
      // reaches the parent until saveReportFramework writes both back.
      out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
out.print( accountCommandContext.getLanguageId().toString() );
out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
out.print( accountCommandContext.getStoreId().toString() );
out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
out.write("\r\n\r\n");

  // Kept as a string so it can be parsed into the Integer the account bean takes.
  String languageId           = ((CommandContext)request.getAttribute("CommandContext")).getLanguageId().toString();
  String accountId = request.getParameter("accountId");
  // no account given: fall back to account 1
  if (accountId == null || accountId.equals(""))
  {
    accountId = new String("1");
  }
  // new Long and new Integer throw NumberFormatException for non-numeric text, such as an
  // accountId parameter of "abc". That exception goes to the catch block. The fallback above only
  // affects this bean; the body tests the raw request parameter, so with no parameter the
  // selection list is still shown even though the bean uses account 1.
  AccountDataBean account = new AccountDataBean( new Long(accountId), new Integer(languageId));
   
 
   // The bean is activated against the request before getAccountName is read further down.
   DataBeanManager.activate( account, request);

      out.write(" \r\n\r\n<html>\r\n<head>\r\n   ");
// Prints the cache-control, stylesheet and style markup built earlier.
out.print( headerHtml );
out.write("\r\n\r\n   <title>");
out.print( strings.get("POsByAccountWithSlReportInputViewTitle") );
// Writes the page's own script. On body load, initializeValues restores the dates, loads the
// account list only when the parent has no "accountId", and then tells the parent the content
// frame has loaded. savePanelData stores the dates and accounts and sets the report view, XML file
// and report name. For accountList it uses the selected ids of the list when the parent has no
// "accountId", and otherwise a one-element array holding the parent's accountId. Each date is
// stored in both formats, as StartDate/EndDate and startDate/endDate, before saveReportFramework
// and top.saveModel run. The server decides whether to emit the list form, while this script
// decides from the parent's "accountId"; the two have to agree for the "myAccounts" calls to find
// their form.
out.write("</title>\r\n\r\n   <script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/reporting/ReportHelpers.js\">\r\n</script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues() \r\n      {\r\n         \r\n         onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"accountId\") ==  null) onLoadAccounts(\"myAccounts\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData() \r\n      {\r\n         var accountIds = new Array();\r\n         accountIds[0] = parent.get(\"accountId\");\r\n\r\n         var accountNames = new Array();\r\n         accountNames[0] = parent.get(\"accountId\");\r\n\r\n         saveStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"accountId\") ==  null) saveSelectAccounts(\"myAccounts\");\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"reporting.LimitedPOsByAccountReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"reporting.LimitedPOsByAccountReport\");\r\n         setReportFrameworkReportName(\"POsByAccountWithSlReport\");\r\n        \r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         if(parent.get(\"accountId\") ==  null) {\r\n            setReportFrameworkParameter(\"accountList\", returnArrayAsSQLList(returnSelectAccountIDs(\"myAccounts\"), false));\r\n            setReportFrameworkParameter(\"accountListNames\", returnArrayAsSQLList(returnSelectAccountNames(\"myAccounts\"), false));\r\n         }\r\n\r\n         if(parent.get(\"accountId\") !=  null) {\r\n            setReportFrameworkParameter(\"accountList\", accountIds);\r\n            accountNames[0] = \"");
  // The bean's account name is written into savePanelData as accountNames[0], and the script uses
  // it only in the branch where the parent holds an accountId.
  String accountName = account.getAccountName();
// A non-null name is escaped with UIUtil.toJavaScript for the quoted script literal. A null name
// goes to print as is, and JspWriter prints the text "null".
out.print( accountName == null ? accountName : UIUtil.toJavaScript(accountName) );
out.write("\";\r\n            setReportFrameworkParameter(\"accountListNames\",accountNames );\r\n         }\r\n         setReportFrameworkParameter(\"StartDate\", returnStartDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"EndDate\", returnEndDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"startDate\", returnStartDateAsTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"endDate\", returnEndDateAsTimestamp(\"enquiryPeriod\"));\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         if (validateStartDateEndDate(\"enquiryPeriod\") == false) return false;\r\n         if(parent.get(\"accountId\") ==  null) {\r\n                 if (validateSelectAccounts(\"myAccounts\") == false) return false;\r\n         }\r\n           return true;\r\n      }\r\n\r\n\r\n</script>\r\n</head>\r\n\r\n<body ONLOAD=\"initializeValues()\" CLASS=content>\r\n\r\n   <h1>");
// The heading repeats the title text, and the italic line under it is the description from the
// same table.
out.print( strings.get("POsByAccountWithSlReportInputViewTitle") );
out.write("</h1>\r\n   <i>");
out.print( strings.get("POsByAccountWithSlReportDescription") );
out.write("</i>\r\n   <p>\r\n\r\n   <div ID=pageBody STYLE=\"display: block; margin-left: 20\">\r\n      ");
// "enquiryPeriod" must match the form name hard-coded in the calendar links and in the
// initializeValues, savePanelData and validatePanelData calls. A null title means the date table
// has no title row.
out.print( generateStartDateEndDate("enquiryPeriod",strings,null) );
out.write("\r\n");

     // "myAccounts" must match the container name the page script passes to onLoadAccounts,
     // saveSelectAccounts, returnSelectAccountIDs and validateSelectAccounts.
     String accountContainer = "myAccounts";
     String accountTitle     = "POsByAccountWithSlReportSelectAccountsTitle";
   // Tests the request parameter directly, not the defaulted accountId, so a request without an
   // account id gets the selection list.
   if ((request.getParameter("accountId") == null)||(request.getParameter("accountId").equals("")))
   {
   
      out.write("\r\n      ");
out.print( generateAccounts(accountContainer,strings,accountTitle) );
out.write("\r\n");
}
      // Closes the page body and html element. Whatever is still buffered is sent when the page
      // context is released in the finally block.
      out.write("\r\n   </div>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Restores the writer from _jspx_out. The buffer is cleared only when the writer is
      // buffered, so half-written page markup is dropped before the error is handled.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null only when getPageContext itself did not complete. In that case the
      // throwable is not passed on here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the early return when CommandContext is missing, so each
      // page context obtained from the factory is handed back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
