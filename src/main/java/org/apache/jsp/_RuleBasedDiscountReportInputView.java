/*
 * Serves the input panel for a rule-based discount report. _jspService looks up the command
 * context and locale string tables, writes head markup and client-side scripts, reads a
 * calculation code's display level, and renders a start/end date form built by
 * generateStartDateEndDate plus, for display level "0", a revenue-or-volume radio form. The
 * emitted JavaScript reaches the date form and its inputs by the exact names the helper writes, so
 * both must change together. On save in the browser, the scripts store the dates, report name and
 * calculation code id in objects kept by the parent frame.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.fulfillment.objects.CalculationCodeAccessBean;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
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
 * Servlet class whose one request entry point is _jspService; it holds no per-request fields, and
 * the only shared state is the static init flag.
 */
public class _RuleBasedDiscountReportInputView extends HttpJspBase {


  /**
   * Returns the HTML for the date-range form: a hidden calendar IFRAME, then a FORM named formName
   * holding a table with a label row, a Year/Month/Day caption row and a row of six text inputs
   * (start fields suffixed SD, end fields ED), each triplet followed by a calendar icon link. Year
   * inputs take at most 4 characters, month and day 2. Labels come from strings by key, and a key
   * absent from the table is concatenated as the text null. The icon links address
   * document.enquiryPeriod, so they work only when formName is "enquiryPeriod", as in the one call
   * here.
   */
  private String generateStartDateEndDate(String formName, Hashtable strings, String title) {
    // Line breaks here are plain \n, while the markup written directly by _jspService uses \r\n;
    // browsers treat both alike.
    String NL = "\n";
    String headerStr = "";
    // The optional header row spans 9 columns, matching the 4 start cells, 1 spacer cell and 4 end
    // cells of the rows below; a null title skips the row, and a non-null title is a key into
    // strings, not literal text.
    if ( title != null ) headerStr = "    <TR>" + NL + "       <TD COLSPAN=9 ALIGN=LEFT VALIGN=CENTER HEIGHT=32>" + strings.get(title) + "</TD>" + NL + "    </TR>" + NL;
    // The IFRAME with ID CalFrame starts hidden and loads the calendar page; the document onclick
    // script written by _jspService hides it again on any click, and the setupDate functions tell
    // it which inputs to fill through window.yearField, monthField and dayField.
    String output = "" +
        "<IFRAME STYLE='display:none;position:absolute;width:198;height:230;z-index=10' ID='CalFrame' TITLE='calendar' MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO SRC='/webapp/wcs/tools/servlet/tools/common/Calendar.jsp'></IFRAME>" + NL +
        "<FORM NAME=" + formName + ">" + NL +
        "   <TABLE CELLPADDING=0 CELLSPACING=0>" + headerStr +
        "      <TR HEIGHT=25>" + NL +
        "         <TD COLSPAN=4 VALIGN=TOP>" + strings.get("StartDateEndDateHelperStartDateRequired") + "</TD>" + NL +
        "         <TD WIDTH=40>&nbsp;</TD>" + NL +
        "         <TD COLSPAN=4 VALIGN=TOP>" + strings.get("StartDateEndDateHelperEndDateRequired") + "</TD>" + NL +
        "      </TR>" + NL +
        "      <TR>" + NL +
        "         <TD>" + strings.get("StartDateEndDateHelperYear") + "</TD>" + NL +
        "         <TD>" + strings.get("StartDateEndDateHelperMonth") + "</TD>" + NL +
        "         <TD>" + strings.get("StartDateEndDateHelperDay") + "</TD>" + NL +
        "         <TD></TD>" + NL +
        "         <TD></TD>" + NL +
        "         <TD><LABEL FOR=EndYear>" + strings.get("StartDateEndDateHelperYear") + "</LABEL></TD>" + NL +
        "         <TD>" + strings.get("StartDateEndDateHelperMonth") + "</TD>" + NL +
        "         <TD>" + strings.get("StartDateEndDateHelperDay") + "</TD>" + NL +
        "         <TD></TD>" + NL +
        "      </TR>" + NL +
        "      <TR>" + NL +
        "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearSD  SIZE=4 MAXLENGTH=4>&nbsp;</TD>" + NL +
        "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthSD SIZE=4 MAXLENGTH=2>&nbsp;</TD>" + NL +
        "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDaySD   SIZE=4 MAXLENGTH=2></TD>" + NL +
        "         <TD VALIGN=BOTTOM>" + NL +
        "            <A HREF=\" javascript:setupDate();showCalendar(document.enquiryPeriod.calImg)\">" + NL +
        "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg\" ALT=\"" + strings.get("StartDateEndDateHelperStartDate")+ "\">" +  NL +
        "            </A>" + NL +
        "         </TD>" + NL +
        "         <TD WIDTH=40>&nbsp;</TD>" + NL +
        "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearED ID=EndYear SIZE=4 MAXLENGTH=4>&nbsp;</TD>" + NL +
        "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthED SIZE=4 MAXLENGTH=2>&nbsp;</TD>" + NL +
        "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDayED   SIZE=4 MAXLENGTH=2></TD>" + NL +
        "         <TD VALIGN=BOTTOM>" +NL +
        "            <A HREF=\" javascript:setupDate2();showCalendar(document.enquiryPeriod.calImg2)\">" + NL +
        "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg2\" ALT=\"" + strings.get("StartDateEndDateHelperEndDate")+ "\">" +  NL +
        "            </A>" + NL +
        "         </TD>" + NL +
        "      </TR>" + NL +
        "   </TABLE>" + NL +
        " </FORM>" + NL;
        return output;
  }




  /**
   * Set once under a lock in _jspService; being static, it is shared by every instance of this
   * class, while the lock is taken on the instance.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time initialization step in _jspService only flips the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles each request: sets up the page context and writer, emits markup and scripts in
   * document order, and on any Throwable discards buffered output and hands the error to the page
   * context. Because the write order is the HTML order, the head content, title and scripts must
   * stay before </head> and the forms after <body>.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


    // Declared before the try so that the catch and finally blocks can see whatever was set before
    // a failure; each stays null if the failure came earlier.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // Double-checked test: the outer read avoids locking on every request, and the inner read
      // stops a thread that waited on the lock from running _jspx_init a second time.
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
      // Obtains the page context with session support, an 8192-byte output buffer and autoflush
      // on; while output stays in that buffer, the catch block can still clear it if an error
      // occurs.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      // These three results are not stored or used anywhere below.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Copy of the writer that the catch block restores into out before clearing its buffer.
      _jspx_out = out;
      // Starts the document with an HTML comment banner and an XHTML doctype; the bare writes that
      // follow only add line breaks.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");
      out.write("\r\n");
      // Sets the content type again, now with UTF-8 as the charset, before any locale-specific
      // text is written.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

	// The command context is read from a request attribute; it supplies the locale for the
	// resource lookups and, further down, the language and store ids.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Without a context the method logs to standard output and returns; the finally block still
	// releases the page context, and the client receives only the banner and head opening written
	// so far.
	if (commandContext == null) {
		System.out.println("commandContext is null");
		return;
	}

	// Table of reporting labels for the date form, chosen by the request locale; a null result is
	// only logged and processing continues.
	Hashtable reportStrings  = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings", commandContext.getLocale());
	if(reportStrings == null) {
		System.out.println("!!!! Reports resouces bundle is null");
	}

	// Table of promotion labels for the title, descriptions and radio captions; as with
	// reportStrings, a null is logged and processing goes on.
	Hashtable promotionStrings = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", commandContext.getLocale());
	if (promotionStrings == null)  {
		System.out.println("ePromotion resource bundle is null");
	}

// Extra head markup printed later inside <head>: cache-suppressing meta tags, the locale's
// stylesheet from UIUtil.getCSSFile, and a selectWidth class fixing width at 300 pixels, joined
// with the platform line separator.
String headContent
= "<meta http-equiv='Cache-Control' content='no-cache'>" + System.getProperty("line.separator")
+ "   <meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'>" + System.getProperty("line.separator")
+ "   <link rel=stylesheet href=" + UIUtil.getCSSFile(commandContext.getLocale()) + " type=\"text/css\">"
+ "   <style type=\"text/css\">" + System.getProperty("line.separator")
+ " .selectWidth {width:300px;}" + System.getProperty("line.separator")
+ " </style>";




      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      // Second banner, with an HTML 4.0 doctype, written inside the head after the XHTML one.
      out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n\r\n  WebSphere Commerce\r\n\r\n  (c) Copyright IBM Corp. 2001, 2002\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 // Looks up the same reporting table again from a fresh read of the request attribute; this copy
 // feeds only the alert messages placed into the script below.
 Hashtable reportStringsForScript = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings", ((CommandContext)request.getAttribute("CommandContext")).getLocale()); 
      out.write("\r\n\r\n");
      // Writes the date helper script: init fills both date triplets with today's values;
      // setupDate and setupDate2 point window.yearField, monthField and dayField at the start or
      // end inputs before the calendar opens; validateStartDateEndDate runs its checks in order
      // and stops with an alert at the first failure.
      out.write("\r\n\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n\r\n  <SCRIPT FOR=document EVENT=\"onclick()\">\r\n   document.all.CalFrame.style.display=\"none\";\r\n  </SCRIPT>\r\n \r\n<SCRIPT>\r\n\r\n\r\nfunction init()\r\n{\r\n  StartDateEndDateHelperYearSD.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthSD.value = getCurrentMonth();\r\n  StartDateEndDateHelperDaySD.value = getCurrentDay();\r\n  \r\n  StartDateEndDateHelperYearED.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthED.value = getCurrentMonth();\r\n  StartDateEndDateHelperDayED.value = getCurrentDay();\r\n}\r\n\r\nfunction setupDate()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearSD;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthSD;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDaySD;\r\n  \r\n}\r\n\r\nfunction setupDate2()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearED;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthED;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDayED;\r\n  \r\n}\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validate that some items have been chosen if the \"some items\" radio is checked\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateStartDateEndDate(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.alertDialog(\"");
      // Each message goes through UIUtil.toJavaScript and lands between double quotes inside a
      // JavaScript string, so its text must not end that literal.
      out.print( UIUtil.toJavaScript(reportStringsForScript.get("StartDateEndDateHelperNoStartDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(reportStringsForScript.get("StartDateEndDateHelperNoEndDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(reportStringsForScript.get("StartDateEndDateHelperInvalidStartDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(reportStringsForScript.get("StartDateEndDateHelperInvalidEndDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(reportStringsForScript.get("StartDateEndDateHelperInvalidEndDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validateStartEndDateTime(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value,StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(reportStringsForScript.get("StartDateEndDateHelperEndDatePreceedsStartDate")) );
      // The rest of the helper script: onLoadStartDateEndDate reads objects kept by the parent
      // frame under container + "_StartDateEndDateHelperStartDate" and
      // "_StartDateEndDateHelperEndDate" and copies year, month and day into the fields, skipping
      // a null; saveStartDateEndDate writes them back, storing null when a year field is empty.
      // The return functions join fields with hyphens and add a fixed time: fields Y, 3, 7 give
      // start "Y-3-7-00.00.00" and end "Y-3-7-23.59.59", unpadded, so both end days are covered
      // whole.
      out.write("\");\r\n            return false;\r\n         }\r\n      }\r\n      return true;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // initialize function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      var StartDateEndDateHelperStartDate = parent.get(StartDateEndDateHelperStartDateName,null);\r\n      var StartDateEndDateHelperEndDate   = parent.get(StartDateEndDateHelperEndDateName,null);\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperStartDate != null) {\r\n            StartDateEndDateHelperYearSD.value  = StartDateEndDateHelperStartDate.year;\r\n            StartDateEndDateHelperMonthSD.value = StartDateEndDateHelperStartDate.month;\r\n            StartDateEndDateHelperDaySD.value   = StartDateEndDateHelperStartDate.day;\r\n         }\r\n\r\n         if (StartDateEndDateHelperEndDate != null) {\r\n            StartDateEndDateHelperYearED.value  = StartDateEndDateHelperEndDate.year;\r\n            StartDateEndDateHelperMonthED.value = StartDateEndDateHelperEndDate.month;\r\n            StartDateEndDateHelperDayED.value   = StartDateEndDateHelperEndDate.day;\r\n         }\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.put(StartDateEndDateHelperStartDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperStartDate = new Object();\r\n            StartDateEndDateHelperStartDate.year  = StartDateEndDateHelperYearSD.value;\r\n            StartDateEndDateHelperStartDate.month = StartDateEndDateHelperMonthSD.value;\r\n            StartDateEndDateHelperStartDate.day   = StartDateEndDateHelperDaySD.value;\r\n            parent.put(StartDateEndDateHelperStartDateName,StartDateEndDateHelperStartDate);\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.put(StartDateEndDateHelperEndDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperEndDate   = new Object();\r\n            StartDateEndDateHelperEndDate.year  = StartDateEndDateHelperYearED.value;\r\n            StartDateEndDateHelperEndDate.month = StartDateEndDateHelperMonthED.value;\r\n            StartDateEndDateHelperEndDate.day   = StartDateEndDateHelperDayED.value;\r\n            parent.put(StartDateEndDateHelperEndDateName,StartDateEndDateHelperEndDate);\r\n         }\r\n      }\r\n\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \"-00.00.00\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \"-23.59.59\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \" 00:00:00.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \" 23:59:59.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n</SCRIPT>\r\n");
      out.write("\r\n");
      out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
// retrieve command 
CommandContext commandCtx = (CommandContext)request.getAttribute("CommandContext"); 
      // Report framework script: it takes reportResultPage and reportInputData from the parent
      // frame, creating empty objects when absent; a new reportInputData gets LanguageID and
      // StoreEnt_ID from the command context, while an existing one keeps its earlier values. The
      // setters only assign properties, and nothing reaches the parent until saveReportFramework
      // puts both objects back.
      out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
      // commandCtx reads the same request attribute that was checked non-null at the start of the
      // method, so it is present here.
      out.print( commandCtx.getLanguageId().toString() );
      out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
      out.print( commandCtx.getStoreId().toString() );
      out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n");

// The calculation code id comes from the calcodeId request parameter and selects the code whose
// display level drives the rest of the page.
String calCodeId=request.getParameter("calcodeId"); 

// The access bean is keyed by the id and refreshCopyHelper loads its fields, so getDisplayLevel
// must come after that call.
CalculationCodeAccessBean  calcCodeBean = new  CalculationCodeAccessBean();
calcCodeBean.setInitKey_calculationCodeId(calCodeId);
calcCodeBean.refreshCopyHelper();
// Display level decides the layout: "1" shows the revenue description and no radio buttons, "0"
// shows the other description plus the revenue/volume radio form, and the script's savePanelData
// picks the report name from the same value.
String displayLevel   = calcCodeBean.getDisplayLevel();	
// Printed into the script as the literal true or false, it chooses between the DeBlaze and plain
// names of the two revenue reports.
boolean  nonBlaze = EproUtil.isNonBlaze();


      out.write("\r\n\r\n   ");
      // Inserts the head content built earlier into <head>, ahead of the title.
      out.print(headContent);
      out.write("\r\n\r\n   <title>");
      out.print( promotionStrings.get("RuleBasedDiscountReportInputViewTitle") );
      // Writes the page scripts: initializeValues runs on body load, restores saved dates and
      // tells the parent frame the content is loaded when it offers setContentFrameLoaded;
      // savePanelData stores the dates, sets the output view to DialogView and the report XML and
      // XMLFile names, then picks a report name.
      out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\">\r\n</script>\r\n\r\n   <script>\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues() \r\n      {\r\n         onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData() \r\n      {\r\n         saveStartDateEndDate(\"enquiryPeriod\");\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"RLPromotion.RuleBasedDiscountReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"RLPromotion.RuleBasedDiscountReport\");\r\n\t   var displayLevel = '");
      // The display level is placed between single quotes, so the script compares strings such as
      // "1" and "0", not numbers.
      out.print(displayLevel);
      out.write("';\r\n\t   var reportType = \"Revenue\";\r\n\t   if ( (displayLevel == \"1\"))\r\n\t   {\r\n\t   \t\tif(");
      // In the written script, level "1" gives the order-level revenue report; level "0" with the
      // first radio checked gives the item-level revenue report; level "0" with the second radio
      // gives the item volume report and sets reportType to Volume. The two revenue reports use
      // their DeBlaze names when nonBlaze prints as true. Any other level short-circuits every
      // branch, sets no report name and leaves reportType as Revenue.
      out.print(nonBlaze);
      out.write(")\r\n\t   \t\t{\r\n\t\t\t   setReportFrameworkReportName(\"RuleBasedDiscountOrderLevelReportDeBlaze\");\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t   setReportFrameworkReportName(\"RuleBasedDiscountOrderLevelReport\");\r\n\t\t\t}   \r\n\t   }   \r\n\t   else if ( (displayLevel == \"0\") && (document.SalesVolumeRevenue.salesVolume[0].checked) )\r\n\t   {\r\n\t   \t\t if(");
      out.print(nonBlaze);
      out.write(")\r\n\t   \t\t {\r\n\t\t\t   setReportFrameworkReportName(\"RuleBasedDiscountItemLevelReportDeBlaze\");\r\n\t\t\t }\r\n\t\t\t else\r\n\t\t\t {\r\n\t\t\t   setReportFrameworkReportName(\"RuleBasedDiscountItemLevelReport\");\r\n\t\t\t }  \r\n\t   }   \r\n\t   else if ( (displayLevel == \"0\") && (document.SalesVolumeRevenue.salesVolume[1].checked) )\r\n\t   {\r\n\t\t    setReportFrameworkReportName(\"RuleBasedDiscountItemVolumeReport\");\r\n\t\t    reportType = \"Volume\";\r\n\t   }\r\n         setReportFrameworkParameter(\"StartDate\", returnStartDateAsTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"EndDate\", returnEndDateAsTimestamp(\"enquiryPeriod\"));\r\n\t     var calCodeId = '");
      // The calculation code id is passed through UIUtil.toJavaScript before being placed in
      // single quotes, then sent to the report with the StartDate and EndDate timestamps and
      // reportType.
      out.print( UIUtil.toJavaScript(calCodeId) );
      // After the report objects are saved to the parent, top.saveModel(parent.model) stores the
      // whole model; validatePanelData checks only the date range, and visibleList has an empty
      // body.
      out.write("';\t\r\n         setReportFrameworkParameter(\"calCodeId\",calCodeId);\r\n         setReportFrameworkParameter(\"reportType\", reportType);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         if (validateStartDateEndDate(\"enquiryPeriod\") == false) return false;\r\n         return true;\r\n      }\r\n\r\n\t  function visibleList(s)\r\n\t  {\r\n\t  }\r\n\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n   <h1>");
      out.print( promotionStrings.get("RuleBasedDiscountReportInputViewTitle") );
      out.write("</h1>\r\n");
// The description follows the same split as the report choice: "1" gets the revenue text, every
// other value the revenue/volume text.
if (displayLevel.equals("1")) {
      out.write("   \r\n   ");
      out.print( promotionStrings.get("RuleBasedDiscountReportRevenueDescription") );
      out.write("\r\n");
 } else {  
      out.write("\r\n\t");
      out.print( promotionStrings.get("RuleBasedDiscountReportRVDescription") );
      out.write("\r\n");
  }     
      out.write("\r\n   <p>\r\n\r\n   </p><div id=\"pageBody\" style=\"display: block; margin-left: 20\">\r\n\t  ");
      // The date form is emitted here under the name enquiryPeriod, which the scripts above use to
      // reach it, and with no title row.
      out.print(generateStartDateEndDate("enquiryPeriod", reportStrings, null));
      out.write("  \r\n\r\n   </div>\r\n");
      	// The radio form appears only for level "0", the only level whose script branches read
      	// document.SalesVolumeRevenue.
      	if (displayLevel.equals("0")) {
      // The first radio, revenue, starts checked, so savePanelData takes the item-level revenue
      // branch unless the user picks volume; both radios share the name salesVolume, making
      // salesVolume[0] and salesVolume[1] the two choices.
      out.write("\r\n\t<form name=\"SalesVolumeRevenue\" id=\"SalesVolumeRevenue\">\r\n\t<br />\r\n\t<p><input name=\"salesVolume\" type=\"radio\" value=\"true\" checked =\"checked\" id=\"WC_RuleBasedDiscountReportInputView_FormInput_salesVolume_In_SalesVolumeRevenue_1\" /> ");
      out.print( promotionStrings.get("salesRevenue") );
      out.write(" \r\n\t<input name=\"salesVolume\" type=\"radio\" value=\"false\" id=\"WC_RuleBasedDiscountReportInputView_FormInput_salesVolume_In_SalesVolumeRevenue_2\" /> ");
      out.print( promotionStrings.get("salesVolume") );
      out.write(" </p>\r\n\t</form>\r\n");
      	}
      out.write("\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Restores the writer saved at setup; a failure before getOut leaves it null and skips the
      // clearing step.
      out = _jspx_out;
      // Clearing drops buffered, unflushed output so partial page markup is not sent ahead of the
      // error handling; a zero buffer size means there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the Throwable to the page context for error handling; if the page context was never
      // created, the error goes no further.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on every path, including the early return for a missing command
      // context; nothing is released when the factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  } 
}
