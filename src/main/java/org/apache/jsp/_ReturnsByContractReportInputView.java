/*
 * Renders the input panel for a returns-by-contract report: a start/end date form, an optional
 * contract selection list, and the browser-side JavaScript that loads, validates and saves these
 * values. _jspService reads the CommandContext from the request and looks up the locale's
 * "reporting.reportStrings" bundle. It activates a ContractDataBean for the contractId request
 * parameter, or for "1" when that parameter is missing, and writes the script blocks. It then
 * calls generateStartDateEndDate and, only when no contractId parameter was given,
 * generateContracts to build the page body. On the server the only shared state is the static
 * _jspx_inited flag; in the browser the scripts share state through parent.get/parent.put entries
 * such as reportInputData, reportResultPage and the per-form saved values.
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
 *
 * This page provides the input screen for the ReturnsByContract report.
 *
 */

public class _ReturnsByContractReportInputView extends HttpJspBase {

	////////////////////////////////////////////////////////////////////////////////////////////////////
	// function to generate the start date - end date input form
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private String generateStartDateEndDate(String name, Hashtable string, String error) {

	  // Starts empty so that, when no error key is given, the concatenation below adds nothing
	  // between the table tag and the first header row.
	  String returnString = "";

	  // The error argument is a resource-bundle key, not message text; its localized string fills
	  // one full-width row (COLSPAN=9 matches the nine cells of each row below) above the date
	  // inputs.
	  if (error != null) {
	     returnString =  "    <TR>\n" +
			     "       <TD COLSPAN=9 ALIGN=LEFT VALIGN=CENTER HEIGHT=32>"+string.get(error)+"</TD>\n" +
			     "    </TR>\n";
	  }

	  // The hidden IFRAME loads the shared calendar page and is shown by showCalendar; an onclick
	  // script on the document hides it again. The form name is taken from the caller, but the
	  // calendar links below address document.enquiryPeriod and the JavaScript helpers receive the
	  // form name as their container, so the name passed here must match the one those scripts
	  // use. Input names ending in SD belong to the start date and those ending in ED to the end
	  // date; the page scripts look the fields up by exactly these names.
	  returnString =
	     "<IFRAME STYLE='display:none;position:absolute;width:198;height:230;z-index=10' ID='CalFrame' TITLE='calendar' MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO SRC='/webapp/wcs/tools/servlet/tools/common/Calendar.jsp'></IFRAME>\n"+
	     "<FORM NAME="+name+">\n"+
	     "   <TABLE CELLPADDING=0 CELLSPACING=0>"+
	     returnString+
	     "      <TR HEIGHT=25>\n"+
	     "         <TD COLSPAN=4 VALIGN=TOP>"+string.get("StartDateEndDateHelperStartDateRequired")+"</TD>\n"+
	     "         <TD WIDTH=40>&nbsp;</TD>\n"+
	     "         <TD COLSPAN=4 VALIGN=TOP>"+string.get("StartDateEndDateHelperEndDateRequired")+"</TD>\n"+
	     "      </TR>\n"+
	     "      <TR>\n"+
	     "         <TD>"+string.get("StartDateEndDateHelperYear")+"</TD>\n"+
	     "         <TD>"+string.get("StartDateEndDateHelperMonth")+"</TD>\n"+
	     "         <TD>"+string.get("StartDateEndDateHelperDay")+"</TD>\n"+
	     "         <TD></TD>\n"+
	     "         <TD></TD>\n"+
	     "         <TD><LABEL FOR=EndYear>"+string.get("StartDateEndDateHelperYear")+"</LABEL></TD>\n"+
	     "         <TD>"+string.get("StartDateEndDateHelperMonth")+"</TD>\n"+
	     "         <TD>"+string.get("StartDateEndDateHelperDay")+"</TD>\n"+
	     "         <TD></TD>\n"+
	     "      </TR>\n"+
	     "      <TR>\n"+
	     "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearSD  SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n"+
	     "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthSD SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n"+
	     "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDaySD   SIZE=4 MAXLENGTH=2></TD>\n"+
	     "         <TD VALIGN=BOTTOM>\n"+
	     "            <A HREF=\" javascript:setupDate();showCalendar(document.enquiryPeriod.calImg)\">\n"+
	     "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg\" ALT=\""+string.get("StartDateEndDateHelperStartDate")+"\">\n"+
	     "            </A>\n"+
	     "         </TD>\n"+
	     "         <TD WIDTH=40>&nbsp;</TD>\n"+
	     "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperYearED ID=EndYear SIZE=4 MAXLENGTH=4>&nbsp;</TD>\n"+
	     "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperMonthED SIZE=4 MAXLENGTH=2>&nbsp;</TD>\n"+
	     "         <TD><INPUT TYPE=TEXT NAME=StartDateEndDateHelperDayED   SIZE=4 MAXLENGTH=2></TD>\n"+
	     "         <TD VALIGN=BOTTOM>\n"+
	     "            <A HREF=\" javascript:setupDate2();showCalendar(document.enquiryPeriod.calImg2)\">\n"+
	     "               <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=\"0\"  id=\"calImg2\" ALT=\""+string.get("StartDateEndDateHelperEndDate")+"\">\n"+
	     "            </A>\n"+
	     "         </TD>\n"+
	     "      </TR>\n"+
	     "   </TABLE>\n"+
	     " </FORM>\n";

	  // Returns one HTML string holding the calendar frame and the whole form; the caller prints
	  // it straight into the page body.
	  return returnString;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	// function to generate the contracts selection list
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private String generateContracts(String name, Hashtable string, String error) {

	  // Row counter used only to build the cell ids, so the error row and the select row both get
	  // index 0 in their ids, with suffixes _1 and _2 telling them apart.
	  int numberOfRows = 0;
	  // Stays empty unless an error key is given, so without one the table holds only the select
	  // row.
	  String returnString = "";
	  
	  // As in the date form, error is a bundle key; the page passes a title key here, so this row
	  // acts as a heading above the list rather than an error message.
	  if (error != null) {
	      returnString =  "   <tr>\n" +
			      "      <td align=left valign=center height=32 colspan=5 id=\"ReportContractHelper_DynamicTableCell_"+numberOfRows+"_1\">\n" +
			      string.get(error)+"</td>\n" +
			      "   </tr>\n";
	  }

	   // The select box is written with no options; onLoadContracts in the helper script fills it
	   // in the browser, and the other helpers find it through the field name
	   // ContractHelperSelectBox inside the form whose name is the container argument. The
	   // multiple attribute allows several selections, while validateSelectContracts on the client
	   // accepts exactly one.
	   returnString =  "<form name=\""+name+"\" id=\""+name+"\">\n" +
			   "   <table cellpadding=0 cellspacing=0>\n" +
			    returnString+
			   "      <tr>\n" +
			   "         <td align=left valign=top id=\"ReportContractHelper_DynamicTableCell_"+numberOfRows+"_2\">\n" +
			   "            <select id=ReportContractHelper_FormInput_ContractHelperSelectBox_In_"+name+"_1  name=ContractHelperSelectBox tabindex=1 multiple width=80 size=4>\n"+
			   "            </select>\n" +
			   "         </td>\n" +
			   "      </tr>\n" +
			   "   </table>\n" +
			   "</form>\n";
	   
	  // The counter is a local variable, so this increment has no effect on any later call.
	  numberOfRows++;

  	  // Returns the form markup for the caller to print into the page body.
  	  return returnString;
	}

    /**
     * Static, so it is shared by every instance of this class; it is set once, after the first
     * call to _jspx_init.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body; _jspService still calls it once, under the inited flag, before serving
     * the first request.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole page into the JspWriter: header markup, three script blocks (date helpers,
     * contract helpers, report framework), the page-specific script, and the body built from the
     * two generator methods. Any Throwable is caught and passed to the page context's error
     * handling, and the page context is released in every case.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared before the try block so that the catch and finally blocks can test them for null
    // when a failure happens before they are assigned.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    try {
        // Double-checked test: the unsynchronized check skips the lock once the flag is set, and
        // the second check inside the lock stops two threads that both saw false from running
        // _jspx_init twice.
        if (!_jspx_inited) {
          synchronized (this) {
            if (!_jspx_inited) {
              _jspx_init();
              _jspx_inited = true;
            }
          }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // This content type is set before any output; a later call in the method sets it to UTF-8.
        response.setContentType("text/html;charset=ISO-8859-1");
        // Arguments ask for no error-page URL, a session, an 8192-character buffer and auto-flush,
        // so output reaches the client in chunks once the buffer fills.
        pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
        // These accessor results are discarded; nothing later in the method uses them.
        pageContext.getServletContext();
        pageContext.getServletConfig();
        pageContext.getSession();
        out = pageContext.getOut();

      // Static markup from the page and its included fragments is written verbatim; each fragment
      // carries its own comment banner and DOCTYPE line, so the response contains several of them.
      out.write("<!-- ========================================================================\r\n -----------------------------------------------------------------------------\r\n ReturnsByContractReportInputView.jsp\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

///////////////////////////////////////////////////////////////////////////////////////////////////////
// include the start date - end date combo box javascript
///////////////////////////////////////////////////////////////////////////////////////////////////////

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

/////////////////////////////////////////////////////////////////////////////////////////
// include the necessary files to run the contracts
/////////////////////////////////////////////////////////////////////////////////////////

      out.write("\r\n\r\n\r\n");
      // Header markup of the common fragment, which also supplies the CommandContext check, the
      // bundle lookup and the head tags below.
      out.write("<!-- ========================================================================\r\n   common.jsp\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      // Replaces the earlier ISO-8859-1 content type; only a few short lines have been written by
      // now, well under the 8192-character buffer, so nothing has been sent yet.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");
    // import the resource bundles for the main titles etc.
	  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

		// Without a CommandContext in the request there is no locale, language or store to work
		// with, so the method logs to standard output and returns; none of the scripts or the body
		// are written.
		if (cmdContext == null) {
		    System.out.println("commandContext is null");
		    return;
		}

	  // The bundle is looked up by name for the user's locale and used as a map from message keys
	  // to localized text for the title, the description and both generated forms.
	  Hashtable reportStrings = (Hashtable) ResourceDirectory.lookup("reporting.reportStrings", cmdContext.getLocale());

		// A missing bundle is only logged; rendering continues, and the first later get on
		// reportStrings throws a NullPointerException, which the catch block hands to
		// handlePageException.
		if (reportStrings == null) {
		    System.out.println("!!!! Reports resouces bundle is null");
		}

	  // Head tags printed later inside the head element: the two META tags ask the browser not to
	  // cache the panel, the stylesheet path depends on the locale, and the selectWidth class sets
	  // a fixed width of 300px.
	  String tagsChunk = ""+
	     "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>\n"+
	     "   <META HTTP-EQUIV=expires CONTENT='fri,31 Dec 1990 10:00:00 GMT'>\n"+
	     "   <link rel=stylesheet href="+UIUtil.getCSSFile(cmdContext.getLocale())+" type=\"text/css\">\n"+
	     "   <STYLE type=\"text/css\">\n"+
	     "      .selectWidth {width:300px;}\n"+
	     "   </STYLE>";

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("<!-- ========================================================================\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // Same bundle and locale as reportStrings, looked up again for the date-helper script; its
  // messages are passed through UIUtil.toJavaScript so they can sit inside double-quoted
  // JavaScript strings.
  Hashtable strings = (Hashtable) ResourceDirectory.lookup("reporting.reportStrings",
      ((CommandContext)request.getAttribute("CommandContext")).getLocale());

      out.write("\r\n\r\n");
      // Date-helper script. setupDate and setupDate2 point window.yearField, monthField and
      // dayField at the start or the end inputs so the calendar knows which fields to fill.
      // validateStartDateEndDate stops at the first failure: empty start year, empty end year,
      // invalid start date, invalid end date, then end before start. The save and onLoad functions
      // keep each date in the parent under the container name plus
      // "_StartDateEndDateHelperStartDate" or "_StartDateEndDateHelperEndDate", and store null
      // when the year field is empty. The timestamp functions join the raw field values without
      // padding, so year Y, month 3 and day 7 give "Y-3-7-00.00.00" or "Y-3-7 00:00:00.000000000".
      out.write("\r\n\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n\r\n  <SCRIPT FOR=document EVENT=\"onclick()\">\r\n   document.all.CalFrame.style.display=\"none\";\r\n  </SCRIPT>\r\n \r\n<SCRIPT>\r\n\r\n\r\nfunction init()\r\n{\r\n  StartDateEndDateHelperYearSD.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthSD.value = getCurrentMonth();\r\n  StartDateEndDateHelperDaySD.value = getCurrentDay();\r\n  \r\n  StartDateEndDateHelperYearED.value = getCurrentYear();\r\n  StartDateEndDateHelperMonthED.value = getCurrentMonth();\r\n  StartDateEndDateHelperDayED.value = getCurrentDay();\r\n}\r\n\r\nfunction setupDate()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearSD;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthSD;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDaySD;\r\n  \r\n}\r\n\r\nfunction setupDate2()\r\n{\r\n  window.yearField = document.enquiryPeriod.StartDateEndDateHelperYearED;\r\n  window.monthField = document.enquiryPeriod.StartDateEndDateHelperMonthED;\r\n  window.dayField = document.enquiryPeriod.StartDateEndDateHelperDayED;\r\n  \r\n}\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validate that some items have been chosen if the \"some items\" radio is checked\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateStartDateEndDate(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strings.get("StartDateEndDateHelperNoStartDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strings.get("StartDateEndDateHelperNoEndDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strings.get("StartDateEndDateHelperInvalidStartDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strings.get("StartDateEndDateHelperInvalidEndDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validDate(StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strings.get("StartDateEndDateHelperInvalidEndDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n         if (validateStartEndDateTime(StartDateEndDateHelperYearSD.value,StartDateEndDateHelperMonthSD.value,StartDateEndDateHelperDaySD.value,StartDateEndDateHelperYearED.value,StartDateEndDateHelperMonthED.value,StartDateEndDateHelperDayED.value) == false) {\r\n            parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(strings.get("StartDateEndDateHelperEndDatePreceedsStartDate")) );
      out.write("\");\r\n            return false;\r\n         }\r\n      }\r\n      return true;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // initialize function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      var StartDateEndDateHelperStartDate = parent.get(StartDateEndDateHelperStartDateName,null);\r\n      var StartDateEndDateHelperEndDate   = parent.get(StartDateEndDateHelperEndDateName,null);\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperStartDate != null) {\r\n            StartDateEndDateHelperYearSD.value  = StartDateEndDateHelperStartDate.year;\r\n            StartDateEndDateHelperMonthSD.value = StartDateEndDateHelperStartDate.month;\r\n            StartDateEndDateHelperDaySD.value   = StartDateEndDateHelperStartDate.day;\r\n         }\r\n\r\n         if (StartDateEndDateHelperEndDate != null) {\r\n            StartDateEndDateHelperYearED.value  = StartDateEndDateHelperEndDate.year;\r\n            StartDateEndDateHelperMonthED.value = StartDateEndDateHelperEndDate.month;\r\n            StartDateEndDateHelperDayED.value   = StartDateEndDateHelperEndDate.day;\r\n         }\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save function for the start/end dates\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveStartDateEndDate(container)\r\n   {\r\n      var StartDateEndDateHelperStartDateName = container + \"_StartDateEndDateHelperStartDate\";\r\n      var StartDateEndDateHelperEndDateName   = container + \"_StartDateEndDateHelperEndDate\";\r\n\r\n      with (document.forms[container]) {\r\n         if (StartDateEndDateHelperYearSD.value == \"\") {\r\n            parent.put(StartDateEndDateHelperStartDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperStartDate = new Object();\r\n            StartDateEndDateHelperStartDate.year  = StartDateEndDateHelperYearSD.value;\r\n            StartDateEndDateHelperStartDate.month = StartDateEndDateHelperMonthSD.value;\r\n            StartDateEndDateHelperStartDate.day   = StartDateEndDateHelperDaySD.value;\r\n            parent.put(StartDateEndDateHelperStartDateName,StartDateEndDateHelperStartDate);\r\n         }\r\n         if (StartDateEndDateHelperYearED.value == \"\") {\r\n            parent.put(StartDateEndDateHelperEndDateName,null);\r\n         } else {\r\n            var StartDateEndDateHelperEndDate   = new Object();\r\n            StartDateEndDateHelperEndDate.year  = StartDateEndDateHelperYearED.value;\r\n            StartDateEndDateHelperEndDate.month = StartDateEndDateHelperMonthED.value;\r\n            StartDateEndDateHelperEndDate.day   = StartDateEndDateHelperDayED.value;\r\n            parent.put(StartDateEndDateHelperEndDateName,StartDateEndDateHelperEndDate);\r\n         }\r\n      }\r\n\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \"-00.00.00\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a timestamp yyyy-mm-dd-HH.MM.SS.ffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \"-23.59.59\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the start date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnStartDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearSD.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthSD.value + \"-\" +\r\n                            StartDateEndDateHelperDaySD.value   + \" 00:00:00.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the end date as a java timestamp yyyy-mm-dd HH:SS:MM.fffffffff\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnEndDateAsJavaTimestamp(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         var returnString = StartDateEndDateHelperYearED.value  + \"-\" +\r\n                            StartDateEndDateHelperMonthED.value + \"-\" +\r\n                            StartDateEndDateHelperDayED.value   + \" 23:59:59.000000000\";\r\n      return returnString;\r\n      }\r\n   }\r\n\r\n</SCRIPT>\r\n");

///////////////////////////////////////////////////////////////////////////////////////////////////////
// include the contract helper javascript
///////////////////////////////////////////////////////////////////////////////////////////////////////

      out.write("\r\n");
      // Header markup of the contract-helper fragment, followed by blank lines from its
      // directives.
      out.write("<!-- ========================================================================\r\n  -------------------------------------------------------------------\r\n  ReportContractHelper.jsp\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
  // Third lookup of the same bundle for the same locale, used for the contract-selection messages
  // in the script below.
  Hashtable helperStrings = (Hashtable) ResourceDirectory.lookup("reporting.reportStrings",
    ((CommandContext)request.getAttribute("CommandContext")).getLocale());

      out.write("\r\n\r\n\r\n");
      // Contract-helper script. onLoadContracts checks the parent for an entry under the container
      // name: if there is none, initializeContract adds two fixed options to the select box and
      // stores an empty object under that name; otherwise retrieveContract rebuilds the options
      // from the saved array. saveColl saves every option, selected or not, as text/value pairs on
      // that stored object, and does nothing if the object is missing. returnSelectedValue and
      // returnSelectedText walk the options in order and return only the selected ones, so with
      // options A, B and C and only B and C selected they return two entries, in that order.
      out.write("\r\n\r\n<script>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Load any data from the parent (if it exists)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadContracts(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n\r\n     ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // If false then this is the first time to the page and we need to generate the data bean\r\n      ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      if (myContainer == null) initializeContract(container);\r\n      else                     retrieveContract(container);\r\n\r\n\r\n\r\n      return;\r\n   }\r\n\r\n\r\n  /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Retrieve the containers available contracts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function retrieveContract(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved available Contracts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Contracts = myContainer.ContractHelperSelectBox;\r\n      if (Contracts != null ) {\r\n         for (var i=0; i<Contracts.length; i++) {\r\n            document.forms[container].ContractHelperSelectBox.options[i] = new Option(Contracts[i].text,Contracts[i].value, false, false);\r\n         }\r\n      }\r\n   }\r\n\r\n  ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Initialize the contract center data from the data bean\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function initializeContract(container)\r\n   {\r\n      var myContainer = new Object();\r\n\r\n      putColl(container, \"sampleContract1\", \"1\");\r\n      putColl(container, \"sampleContract2\", \"2\");\r\n\r\n      parent.put(container, myContainer);\r\n   }\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Puts a new option to the available contracts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function putColl(container, text, value)\r\n   {\r\n      with (document.forms[container]) {\r\n         var index = ContractHelperSelectBox.length;\r\n         ContractHelperSelectBox.options[index] = new Option(text, value, false, false);\r\n      }\r\n   }\r\n\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the contract data\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveSelectContracts(container)\r\n   {\r\n      saveColl(container);\r\n   }\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the containers available contracts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveColl(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved selected contracts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Contracts = new Array();\r\n      with (document.forms[container]) {\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            Contracts[i] = new Object();\r\n            Contracts[i].text  = ContractHelperSelectBox.options[i].text;\r\n            Contracts[i].value = ContractHelperSelectBox.options[i].value;\r\n         }\r\n      }\r\n\r\n      myContainer.ContractHelperSelectBox = Contracts;\r\n      parent.put(container,myContainer);\r\n   }\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected contract ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectContractIDs(container)\r\n   {\r\n     return returnSelectedValue(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected contract names\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectContractNames(container)\r\n   {\r\n      return returnSelectedText(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected contract Ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedValue(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            if (ContractHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = ContractHelperSelectBox.options[i].value;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected contract name\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedText(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            if (ContractHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = ContractHelperSelectBox.options[i].text;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return the number of selected contracts\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function getNumberOfContract(container)\r\n   {\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            if (ContractHelperSelectBox.options[i].selected)  j++;\r\n         }\r\n      }\r\n       return j;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that a contract has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateSelectContracts(container)\r\n   {\r\n\r\n      if (getNumberOfContract(container) == 0) {\r\n         alertDialog(\"");
      // The message text is printed as is between the double quotes of the alertDialog call.
      out.print( helperStrings.get("ContractHelperNoSelection"));
      // validateSelectContracts accepts exactly one selection: zero shows the no-selection message
      // and two or more show the second message, each returning false.
      out.write("\");\r\n         return false;\r\n      }\r\n\r\n      if (getNumberOfContract(container) > 1) {\r\n         alertDialog(\"");
      // This message is also printed as is into the script string.
      out.print( helperStrings.get("ContractHelperNoMoreThanOneSelection"));
      // areMultipleContracts returns true only when two or more options are selected.
      out.write("\");\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that multiple contracts has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function areMultipleContracts(container)\r\n   {\r\n      if (getNumberOfContract(container) < 2) {\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n\r\n\r\n</script>\r\n");
      out.write("\r\n");
      // Header markup of the report-framework fragment.
      out.write("<!-- ========================================================================\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
  // Fourth read of the same CommandContext attribute; its language and store ids seed the report
  // input data below.
  CommandContext context = (CommandContext)request.getAttribute("CommandContext");
      // At script load the browser takes reportResultPage and reportInputData from the parent or
      // creates new objects. Only a newly created reportInputData gets LanguageID and StoreEnt_ID
      // from the server values printed next; an object that already exists keeps its own. The
      // setter functions change these two objects in memory only, and saveReportFramework writes
      // both back to the parent.
      out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
      // Each id is turned into text with toString and placed inside a double-quoted JavaScript
      // string, so the browser receives both ids as strings.
      out.print( context.getLanguageId().toString());
      out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
      out.print( context.getStoreId().toString());
      out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n\r\n");

    // The language id is turned into a string here and parsed back to an Integer for the data
    // bean.
    String languageId = ((CommandContext)request.getAttribute("CommandContext")).getLanguageId().toString();
    // The contractId request parameter controls two things: which contract the bean loads, and
    // whether the contract selection list is rendered.
    String contractIdFromParam = request.getParameter("contractId");

    // no contract given: fall back to contract 1 for the bean
    if (contractIdFromParam == null || contractIdFromParam.equals("")){
        // With no contractId parameter the bean is built for contract "1"; its name is still
        // printed into the contract-id branch of savePanelData, which runs only when the parent
        // holds a contractId.
        contractIdFromParam = new String("1");
    }

    // new Long and new Integer throw NumberFormatException on text that is not a whole number,
    // such as "abc"; that exception reaches the catch block and no page body is written.
    ContractDataBean contractDB =
       new ContractDataBean(
             new Long(contractIdFromParam),
             new Integer(languageId));
    // The bean is activated here, before getContractName is called while the page-specific script
    // is written.
    DataBeanManager.activate(contractDB, request);


      // Start of the html element, the head with the cache and style tags, and the title.
      out.write("\r\n\r\n<html>\r\n<head>\r\n   ");
      // The head tags built after the CommandContext check are printed here.
      out.print( tagsChunk );
      out.write("\r\n\r\n   <title>");
      // Title text from the report bundle; a missing key makes get return null, which print writes
      // as the text "null".
      out.print( reportStrings.get("ReturnsByContractReportInputViewTitle") );
      // Page-specific script. initializeValues runs on body load, restores the dates and, only
      // when the parent holds no contractId, the contract list, then tells the parent the frame
      // has loaded if the parent defines setContentFrameLoaded. savePanelData saves the form
      // values, sets the output view, the XML file name and the report name, and stores
      // ContractList and ContractListNames in one of two ways: as SQL lists built from the
      // selection, or, when the parent holds a contractId, as one-element arrays holding that id
      // and the bean's contract name. It then adds both date formats, writes the framework objects
      // to the parent and calls top.saveModel. validatePanelData checks the dates first and the
      // contract selection only when the parent holds no contractId.
      out.write("</title>\r\n\r\n   <script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n   <script SRC=\"/wcs/javascript/tools/reporting/ReportHelpers.js\">\r\n</script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues() \r\n      {\r\n         \r\n         onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"contractId\") ==  null) onLoadContracts(\"myContracts\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData() \r\n      {\r\n         var contractIds = new Array();\r\n         contractIds[0] = parent.get(\"contractId\");\r\n\r\n         var contractNames = new Array();\r\n         contractNames[0] = parent.get(\"contractId\");\r\n\r\n         saveStartDateEndDate(\"enquiryPeriod\");\r\n         if(parent.get(\"contractId\") ==  null) saveSelectContracts(\"myContracts\");\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"reporting.ReturnsByContractReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"reporting.ReturnsByContractReport\");\r\n         setReportFrameworkReportName(\"ReturnsByContractReport\");\r\n          \r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         if(parent.get(\"contractId\") ==  null) {\r\n\t\tsetReportFrameworkParameter(\"ContractList\", returnArrayAsSQLList(returnSelectContractIDs(\"myContracts\"), false));\r\n         \tsetReportFrameworkParameter(\"ContractListNames\", returnArrayAsSQLList(returnSelectContractNames(\"myContracts\"), false));\r\n         }\r\n\t if(parent.get(\"contractId\") !=  null) {\r\n\t\tsetReportFrameworkParameter(\"ContractList\", contractIds);\r\n                contractNames[0] = \"");
      // The bean's contract name is escaped with UIUtil.toJavaScript because it goes inside a
      // double-quoted JavaScript string.
      out.print( UIUtil.toJavaScript(contractDB.getContractName()));
      out.write("\";\r\n         \tsetReportFrameworkParameter(\"ContractListNames\", contractNames);\r\n         }\r\n         setReportFrameworkParameter(\"StartDate\", returnStartDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"EndDate\", returnEndDateAsJavaTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"startDate\", returnStartDateAsTimestamp(\"enquiryPeriod\"));\r\n         setReportFrameworkParameter(\"endDate\", returnEndDateAsTimestamp(\"enquiryPeriod\"));\r\n        \r\n        saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         if (validateStartDateEndDate(\"enquiryPeriod\") == false) return false;\r\n         if(parent.get(\"contractId\") ==  null) {\r\n\t\tif (validateSelectContracts(\"myContracts\") == false) return false;\r\n\t }\r\n           return true;\r\n      }\r\n\r\n\r\n</script>\r\n</head>\r\n\r\n<body ONLOAD=\"initializeValues()\" CLASS=content>\r\n\r\n   <h1>");
      // The same title key is used for the visible page heading.
      out.print( reportStrings.get("ReturnsByContractReportInputViewTitle") );
      out.write("</h1>\r\n   <i>");
      // The report description, shown in italics under the heading.
      out.print( reportStrings.get("ReturnsByContractReportDescription") );
      out.write("</i>\r\n   <p>\r\n\r\n   <div ID=pageBody STYLE=\"display: block; margin-left: 20\">\r\n      ");
      // The form name must be "enquiryPeriod": the calendar links and every date-helper call in
      // the page script use that name. A null error key means no error row is added.
      out.print( generateStartDateEndDate("enquiryPeriod", reportStrings, null) );
      out.write("\r\n");

// Same test as the bean fallback: a missing or empty contractId parameter means the user has to
// pick a contract. The browser scripts instead test parent.get("contractId"), so the two must
// agree; otherwise the scripts would look for a "myContracts" form that was not rendered, or would
// skip one that was.
if ((request.getParameter("contractId") == null) || (request.getParameter("contractId").equals(""))) {

      out.write("\r\n      ");
      // The title key is passed as the error argument, so it shows as a heading row above the
      // select box. The form name "myContracts" matches the container name the page script passes
      // to the contract helpers.
      out.print( generateContracts("myContracts", reportStrings, "ReturnsByContractReportSelectContractsTitle") );
      out.write("\r\n");
} 
      // Closes the div, the body and the html element; this block is written whether or not the
      // contract list was rendered.
      out.write("\r\n   </div>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
        // Throws away output still held in the buffer so the error response does not follow a
        // partly written page; a buffer size of zero means nothing is held to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // pageContext is null if the failure came before getPageContext returned; the exception is
        // then not forwarded anywhere.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, after the early return for a missing CommandContext, and after
      // an exception, so the page context obtained from the factory is always given back to it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
