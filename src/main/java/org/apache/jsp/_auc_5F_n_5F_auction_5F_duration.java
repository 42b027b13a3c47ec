/*
 * Renders the auction duration panel as an HTML page whose embedded script moves values between
 * the DurationForm fields and a model held by the parent frame, using parent.get and parent.put.
 * The locale comes from the CommandContext request attribute and selects the negotiations message
 * bundle. The request parameters editable, tmflag, autype and auruletype decide on the server
 * which rows, AM/PM selectors and radio buttons are written. On load the browser runs
 * initializeState, which fills the fields from the model and then runs checkForError;
 * savePanelData writes the fields back into the model. Request values pass through escapeMarkup,
 * and bundle messages placed inside script literals pass through UIUtil.toJavaScript.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;

public class _auc_5F_n_5F_auction_5F_duration extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
    static final String fHeader = "";
    /**
     * Becomes true after the first request has run _jspx_init, so later requests skip the
     * synchronized block in _jspService.
     */
    private static boolean _jspx_inited = false;

    /**
     * Runs once, before the first request is served, from the guarded block in _jspService; its
     * body is empty, so that step only sets the flag.
     */
    public final void _jspx_init ()
       throws org.apache.jasper.runtime.JspException
    {
    }

    // Escapes a request value so it cannot break out of the HTML or script text it is written into.
    private static String escapeMarkup(String value) {
        // A missing parameter comes back as null, and out.print then writes the text null. For
        // example, a missing editable makes the browser compare "null" with "false", which is
        // false, so the script takes its else branch.
        if (value == null) {
            return null;
        }
        // The capacity is only the starting size; the buffer grows when a character expands into
        // an entity of up to five characters.
        StringBuffer buffer = new StringBuffer(value.length());
        // Each input character is mapped exactly once and the output is never scanned again, so
        // the ampersand of an inserted entity is not escaped a second time: <a becomes &lt;a, not
        // &amp;lt;a.
        for (int index = 0; index < value.length(); index++) {
            char c = value.charAt(index);
            // Quotes and the backslash are escaped because results are placed inside double-quoted
            // JavaScript string literals. Raw CR and LF are escaped because they would end such a
            // literal early. For example, ab"c becomes ab&quot;c.
            switch (c) {
                case '&':  buffer.append("&amp;");  break;
                case '<':  buffer.append("&lt;");   break;
                case '>':  buffer.append("&gt;");   break;
                case '"':  buffer.append("&quot;"); break;
                case '\'': buffer.append("&#39;");  break;
                case '\\': buffer.append("&#92;");  break;
                case '\r': buffer.append("&#13;");  break;
                case '\n': buffer.append("&#10;");  break;
                // Every other character, including tab and non-ASCII text, is copied unchanged.
                default:   buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * Handles one request from start to end: it sets up the page context, writes the markup and
     * script, and in the finally block always returns the page context to the factory.
     */
    public void _jspService(javax.servlet.http.HttpServletRequest  request,
                            javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        Object page = this;
        javax.servlet.jsp.JspWriter _jspx_out = null;

        // The finally block pops and releases any tag still on this per-request stack, so none
        // outlives the request.
        java.util.Stack tagStack = new java.util.Stack();

        try {
            // The flag is tested again inside the lock so that two first requests running at once
            // do not both call _jspx_init.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                                                _jspx_init();
                                                _jspx_inited = true;
                    }
                }
            }

            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No session is joined, and output is buffered in 8192 characters and flushed
            // automatically when full. The writer taken from this context is the out used for the
            // rest of the method.
            pageContext = _jspxFactory.getPageContext(this, request, response,		"", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

// Writes a fixed HTML comment block at the top of the response, before any page markup.
out.write("\r\n<!-- ======================================================================== \r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//* IBM Confidential\r\n//* OCO Source Materials\r\n//*\r\n//* The source code for this program is not published or otherwise\r\n//* divested of its trade secrets, irrespective of what has been\r\n//* deposited with the US Copyright Office.\r\n//*--------------------------------------------------------------------------------------\r\n//* The sample contained herein is provided to you \"AS IS\".\r\n//*\r\n//* It is furnished by IBM as a simple example and has not been thoroughly tested\r\n//* under all conditions.  IBM, therefore, cannot guarantee its reliability, \r\n//* serviceability or functionality.  \r\n//*\r\n//* This sample may include the names of individuals, companies, brands and products \r\n//* in order to illustrate concepts as completely as possible.  All of these names\r\n//* are fictitious and any similarity to the names and addresses used by actual persons \r\n//* or business enterprises is entirely coincidental.\r\n//*--------------------------------------------------------------------------------------\r\n ===========================================================================-->\r\n");

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
  // The content type is set again here with a UTF-8 charset, after the header comment has been
  // written to the buffer.
  response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
  // These three headers stop the browser from caching the panel, so reopening it reads fresh
  // values from the model.
  response.setHeader("Pragma", "No-cache");
out.write("\r\n");
  // Zero milliseconds from the epoch is a date already in the past, so the page counts as expired
  // as soon as it arrives.
  response.setDateHeader("Expires", 0);
out.write("\r\n");
  response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");
 
	// Get the requested Locale
	Locale jLocale = null;
	// Without a CommandContext attribute, jLocale stays null and null is the locale passed to the
	// bundle lookup and to UIUtil.getCSSFile.
	CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
	if (cmdContext != null) jLocale = cmdContext.getLocale();

	// Get the negotiations resource bundle
	Hashtable nl = (Hashtable)ResourceDirectory.lookup("negotiations.negotiationsNLS", jLocale);
out.write("\r\n\r\n");


	// retrieve the control settings 
	String autype       = request.getParameter("autype");
	// These request values steer the server-side branches below and are echoed into the script.
	// auruletype is used only to choose which AndOr radio starts out checked.
	String auruletype   = request.getParameter("auruletype");
	String tmflag       = request.getParameter("tmflag");
	String austdate     = request.getParameter("austdate");
	String austtim_ds   = request.getParameter("austtim_ds");
	String editable     = request.getParameter("editable");

out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<link rel=stylesheet href=\"");
out.print( UIUtil.getCSSFile(jLocale));
// The script's autype, tmflag and editable variables are read from the parent model with defaults,
// not from the request. The server-side tests below use the request parameters of the same names.
out.write("\" type=\"text/css\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/negotiations/auc_common.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/negotiations/auc_datetime.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\nvar aRuletype = \"\";\r\nvar i = 0;\r\nvar aDefault = null;\r\nvar temp;\r\nvar temp1;\r\nvar temp2;\r\n\r\nvar  locale = parent.get(auctLocale, \"en_US\");  \r\nvar  lang   = parent.get(auctLang, \"1\");\r\nvar  autype = parent.get(auctType, aDefault);  \r\nvar  tmflag = parent.get(auctTimeFlag, \"0\");\r\nvar  auruletype = parent.get(auctRuleType, aDefault);\r\nvar  editable =  parent.get(auctEditable, \"false\");\r\n  \r\nvar or_checked;\r\nvar and_checked;\r\n\r\nvar msgInvalidStDate\t   =\"");
// Each message is placed inside a double-quoted script literal, so it goes through
// UIUtil.toJavaScript rather than escapeMarkup.
out.print( UIUtil.toJavaScript((String)nl.get("msgInvalidStDate")) );
out.write("\";\r\nvar msgInvalidEndDate\t   =\"");
out.print( UIUtil.toJavaScript((String)nl.get("msgInvalidEndDate")) );
out.write("\";\r\n\r\nvar msgInvalidHour         =\"");
out.print( UIUtil.toJavaScript((String)nl.get("msgInvalidHour")) );
out.write("\";\r\nvar msgInvalidMinute       =\"");
out.print( UIUtil.toJavaScript((String)nl.get("msgInvalidMinute")) );
out.write("\";\r\nvar msgInvalidDate         =\"");
out.print( UIUtil.toJavaScript((String)nl.get("msgInvalidDate")) );
out.write("\";\r\nvar msgInvalidTime         = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgInvalidTime")) );
out.write("\";\r\nvar msgInvalidDurationDay  = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgInvalidDurationDay")) );
out.write("\";\r\nvar msgInvalidDurationTime = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgInvalidDurationTime")) );
out.write("\";\r\n\r\nvar msgDateAndTimeTogetherMandatory   = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgDateAndTimeTogetherMandatory")) );
out.write("\";\r\nvar msgDateAndTimeTogether            = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgDateAndTimeTogether")) );
out.write("\";\r\nvar msgDutchEndDate                   = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgDutchEndDate")) );
out.write("\";\r\nvar msgStartEndCompare                = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgStartEndCompare")) );
out.write("\";\r\nvar msgWrongStartDate                 = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgWrongStartDate")) );
out.write("\";\r\nvar msgWrongEndDate                   = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgWrongEndDate")) );
out.write("\";\r\nvar msgCurrentEndCompare              = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgCurrentEndCompare")) );
out.write("\";\r\nvar msgMissingAuctionEndCriterion     = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgMissingAuctionEndCriterion")) );
out.write("\";\r\nvar msgMissingBothAuctionEndCriterion = \"");
out.print( UIUtil.toJavaScript((String)nl.get("msgMissingBothAuctionEndCriterion")) );
// initializeState, run from BODY ONLOAD, fills the fields from the model. When editable is
// "false", only the end date and time are loaded and YEAR2 gets focus; otherwise both start and
// end are loaded and YEAR1 gets focus. It calls checkForError only after all fields are filled, so
// reprompt finds them. It then calls parent.setContentFrameLoaded(true) to tell the parent that
// the frame is ready.
out.write("\";\r\n\r\nfunction initializeState()\r\n{\r\n\r\n  // Get panel data from model  \r\n    if ( \"");
// This comparison runs in the browser against the escaped request value, so the branch
// initializeState takes matches the start-date row that the server chose to write.
out.print(escapeMarkup(editable));
// In initializeState the model flag auctAndChecked decides which AndOr radio is checked: "true"
// checks AndOr[1] (And), and anything else checks AndOr[0] (Or). This replaces the checked state
// the server wrote from auruletype. In checkForError, each error code is tested in its own if
// against a distinct string, so one code triggers at most one reprompt. For example, errDurHour
// sends the focus to auhourdur with msgInvalidHour.
out.write("\" == \"false\") {\r\n     document.DurationForm.YEAR2.value = parent.get(auctEndYear_ds, aDefault);   \r\n     document.DurationForm.MONTH2.value = parent.get(auctEndMonth_ds, aDefault);   \r\n     document.DurationForm.DAY2.value = parent.get(auctEndDay_ds, aDefault);   \r\n     document.DurationForm.auendtim.value = parent.get(auctEndTime_ds, aDefault);   \r\n     document.DurationForm.YEAR2.focus();\r\n\r\n    }\r\n    else {\r\n     document.DurationForm.YEAR1.value  = parent.get(auctStYear_ds, aDefault);   \r\n     document.DurationForm.MONTH1.value = parent.get(auctStMonth_ds, aDefault);   \r\n     document.DurationForm.DAY1.value   = parent.get(auctStDay_ds, aDefault);   \r\n     document.DurationForm.austtime.value = parent.get(auctStTime_ds, aDefault);   \r\n     document.DurationForm.YEAR2.value  = parent.get(auctEndYear_ds, aDefault);   \r\n     document.DurationForm.MONTH2.value = parent.get(auctEndMonth_ds, aDefault);   \r\n     document.DurationForm.DAY2.value   = parent.get(auctEndDay_ds, aDefault);   \r\n     document.DurationForm.auendtim.value = parent.get(auctEndTime_ds, aDefault);   \r\n     document.DurationForm.YEAR1.focus();\r\n\r\n    }\r\n     \r\n     if ( autype != \"D\" ) {\r\n        if ( parent.get(auctAndChecked, \"\") == \"true\")\r\n           document.DurationForm.AndOr[1].checked = true;\r\n        else    \r\n           document.DurationForm.AndOr[0].checked = true;\r\n       document.DurationForm.audaydur.value = parent.get(auctDayDur, aDefault);   \r\n       document.DurationForm.auhourdur.value = parent.get(auctHourDur, aDefault);   \r\n       document.DurationForm.aumindur.value  = parent.get(auctMinDur, aDefault);   \r\n     }\r\n     \r\n     if (\"");
out.print(escapeMarkup(tmflag));
// Within savePanelData, the part before this insertion handles the case where only the end can be
// edited. It stores the raw end parts, then stores auctEndDate as year-month-day when all three
// parts are filled, or as a single space otherwise. The editable branch further down stores an
// empty string instead.
out.write("\" == \"1\" ) {\r\n        if (parent.get(auctStAMPM) == \"PM\")\r\n          document.DurationForm.austAMPM.selectedIndex = 1;\r\n        else\r\n          document.DurationForm.austAMPM.selectedIndex = 0;\r\n        if ( parent.get(auctEndAMPM) == \"PM\")\r\n          document.DurationForm.auendAMPM.selectedIndex = 1;\r\n        else\r\n          document.DurationForm.auendAMPM.selectedIndex = 0;\r\n     }\r\n\r\n  //Check if there is a validation error \r\n  checkForError(document.DurationForm);\r\n  \r\n  parent.setContentFrameLoaded(true);\r\n \r\n}\r\n\r\nfunction checkForError(form) {\r\n\r\n  var errorCode = parent.getErrorParams();\r\n  \r\n  if ( errorCode == \"errStDate\" )\r\n       reprompt(form.YEAR1, msgInvalidStDate );\r\n       \r\n  \r\n  if ( errorCode == \"errEndDate\" )\r\n       reprompt(form.YEAR2, msgInvalidEndDate );\r\n  \r\n\r\n  if ( errorCode == \"errStTime\" )\r\n       reprompt(form.austtime, msgInvalidTime );\r\n\r\n  if ( errorCode == \"errEndTime\" )\r\n       reprompt(form.auendtim, msgInvalidTime );\r\n\r\n  if ( errorCode == \"errStEndCompare\" )\r\n       reprompt(form.YEAR1, msgStartEndCompare );\r\n       \r\n  if ( errorCode == \"errCurEndCompare\" )\r\n       reprompt(form.YEAR2, msgCurrentEndCompare );\r\n\r\n  if ( errorCode == \"errCurEndCompare2\" )\r\n       reprompt(form.auendtim, msgCurrentEndCompare );\r\n       \r\n  if ( errorCode == \"errStWrongDate\" )\r\n       reprompt(form.YEAR2, msgWrongStartDate );\r\n\r\n  if ( errorCode == \"errEndWrongDate\" )\r\n       reprompt(form.YEAR2, msgWrongEndDate );\r\n       \r\n  if ( errorCode == \"errStDateTime1\" )\r\n       reprompt(form.YEAR1, msgDateAndTimeTogether );\r\n  if ( errorCode == \"errStDateTime2\" )\r\n       reprompt(form.austtime, msgDateAndTimeTogether );\r\n       \r\n  if ( errorCode == \"errEndDateTime1\" )\r\n       reprompt(form.YEAR2, msgDateAndTimeTogether );\r\n  if ( errorCode == \"errEndDateTime2\" )\r\n       reprompt(form.auendtim, msgDateAndTimeTogether );\r\n       \r\n\r\n  if ( errorCode == \"errStTimeEndCompare\" )\r\n       reprompt(form.austtime, msgStartEndCompare );\r\n\r\n  if ( errorCode == \"errDurDay\" )\r\n       reprompt(form.audaydur, msgInvalidDurationDay );\r\n\r\n  if ( errorCode == \"errDurHour\" )\r\n       reprompt(form.auhourdur, msgInvalidHour );\r\n\r\n  if ( errorCode == \"errDurMinute\" )\r\n       reprompt(form.aumindur, msgInvalidMinute );\r\n\r\n  if ( errorCode == \"errEndMissing\" )\r\n       reprompt(form.YEAR2, msgMissingAuctionEndCriterion );\r\n\r\n  if ( errorCode == \"errBothEndMissing\" )\r\n       reprompt(form.YEAR2, msgMissingBothAuctionEndCriterion );\r\n\r\n  if ( errorCode == \"errEndDutchDate\" )\r\n       reprompt(form.YEAR2, msgDutchEndDate );\r\n\r\n}\r\n\r\n\r\nfunction savePanelData() {\r\n\r\n  var form = document.DurationForm;\r\n  \r\n  if ( \"");
out.print(escapeMarkup(editable));
// With tmflag "1", the end time is joined with the selected AM or PM and passed through
// convertTime. Otherwise ":00" is appended, so 14:30 becomes 14:30:00. When the time field is
// empty, auctEndTime is not written at all, and the model keeps its earlier value.
out.write("\" == \"false\") {\r\n    parent.put(auctEndYear_ds, form.YEAR2.value);  \r\n    parent.put(auctEndMonth_ds, form.MONTH2.value);  \r\n    parent.put(auctEndDay_ds, form.DAY2.value);  \r\n    parent.put(auctEndTime_ds, document.DurationForm.auendtim.value);  \r\n\r\n    if(   !isInputStringEmpty(form.YEAR2.value)\r\n       && !isInputStringEmpty(form.MONTH2.value) \r\n       && !isInputStringEmpty(form.DAY2.value) ) \r\n      parent.put(auctEndDate, formatDate(form.YEAR2.value,form.MONTH2.value,form.DAY2.value) );  \r\n    else \r\n      parent.put(auctEndDate, \" \" );\r\n\r\n    if (\"");
out.print(escapeMarkup(tmflag));
// In the editable branch, auctStTime and auctEndTime are first stored exactly as typed, so an
// empty field still replaces the model value. The steps after this insertion overwrite them only
// when the field is non-empty. An incomplete start or end date is stored here as an empty string.
out.write("\" == \"1\" ) {\r\n      temp2 = document.DurationForm.auendAMPM.options[document.DurationForm.auendAMPM.selectedIndex].value; \r\n      parent.put(auctEndAMPM, temp2);   \r\n\r\n      if( !isInputStringEmpty(document.DurationForm.auendtim.value) ) {\r\n        temp = document.DurationForm.auendtim.value + \" \" + temp2;    \r\n        parent.put(auctEndTime, convertTime(temp) );  \r\n      }\r\n \r\n    } \r\n    else {\r\n           \r\n      if( !isInputStringEmpty(document.DurationForm.auendtim.value) ) {\r\n\ttemp = document.DurationForm.auendtim.value + \":00\";\r\n        parent.put(auctEndTime, temp );\r\n      }    \r\n    } \r\n\r\n  } \r\n  else {\r\n    parent.put(auctStYear_ds, form.YEAR1.value);   \r\n    parent.put(auctStMonth_ds, form.MONTH1.value);   \r\n    parent.put(auctStDay_ds, form.DAY1.value);   \r\n    parent.put(auctStTime_ds, document.DurationForm.austtime.value);   \r\n    parent.put(auctEndYear_ds, form.YEAR2.value);   \r\n    parent.put(auctEndMonth_ds, form.MONTH2.value);   \r\n    parent.put(auctEndDay_ds, form.DAY2.value);   \r\n    parent.put(auctEndTime_ds, document.DurationForm.auendtim.value);  \r\n\r\n    parent.put(auctStTime, document.DurationForm.austtime.value);   \r\n    parent.put(auctEndTime, document.DurationForm.auendtim.value);  \r\n\r\n    if(   !isInputStringEmpty(form.YEAR1.value)\r\n       && !isInputStringEmpty(form.MONTH1.value) \r\n       && !isInputStringEmpty(form.DAY1.value) ) \r\n      parent.put(auctStDate, formatDate(form.YEAR1.value,form.MONTH1.value,form.DAY1.value) );\r\n    else\r\n      parent.put(auctStDate, \"\" );\r\n              \r\n    if(   !isInputStringEmpty(form.YEAR2.value)\r\n       && !isInputStringEmpty(form.MONTH2.value) \r\n       && !isInputStringEmpty(form.DAY2.value) ) \r\n      parent.put(auctEndDate, formatDate(form.YEAR2.value,form.MONTH2.value,form.DAY2.value) );  \r\n    else \r\n      parent.put(auctEndDate, \"\" );\r\n      \r\n    if (\"");
out.print(escapeMarkup(tmflag));
out.write("\" == \"1\" ) {\r\n \r\n      temp1 = document.DurationForm.austAMPM.options[document.DurationForm.austAMPM.selectedIndex].value; \r\n      parent.put(auctStAMPM,  temp1);   \r\n      temp2 = document.DurationForm.auendAMPM.options[document.DurationForm.auendAMPM.selectedIndex].value; \r\n      parent.put(auctEndAMPM, temp2);   \r\n\r\n      if( !isInputStringEmpty(document.DurationForm.austtime.value) ) {\r\n        temp = document.DurationForm.austtime.value + \" \" + temp1;    \r\n        parent.put(auctStTime, convertTime(temp) );   \r\n      }\r\n\r\n      if( !isInputStringEmpty(document.DurationForm.auendtim.value) ) {\r\n        temp = document.DurationForm.auendtim.value + \" \" + temp2;    \r\n        parent.put(auctEndTime, convertTime(temp) );  \r\n      }\r\n \r\n    } \r\n    else {\r\n      if( !isInputStringEmpty(document.DurationForm.austtime.value) ) { \r\n        temp = document.DurationForm.austtime.value + \":00\";\r\n        parent.put(auctStTime, temp );\r\n      }  \r\n           \r\n      if( !isInputStringEmpty(document.DurationForm.auendtim.value) ) { \r\n\ttemp = document.DurationForm.auendtim.value + \":00\";\r\n        parent.put(auctEndTime, temp );  \r\n      }  \r\n    } \r\n\r\n  }   // end editable\r\n\r\n\r\n\r\n  if ( autype != \"D\") {\r\n      parent.put(auctDayDur, document.DurationForm.audaydur.value);   \r\n      parent.put(auctHourDur, document.DurationForm.auhourdur.value);   \r\n      parent.put(auctMinDur, document.DurationForm.aumindur.value);   \r\n      temp = formatDuration(document.DurationForm);\r\n      parent.put(auctTimDur, temp);   \r\n\r\n      if( document.DurationForm.AndOr[0].checked == true) {\r\n        parent.put(auctOrChecked, \"true\");\r\n        parent.put(auctAndChecked, \"false\");\r\n      }   \r\n      if( document.DurationForm.AndOr[1].checked == true) {\r\n        parent.put(auctOrChecked, \"false\");\r\n        parent.put(auctAndChecked, \"true\");\r\n      }\r\n  }\r\n  else {\r\n      parent.put(auctDayDur, \"\");   \r\n      parent.put(auctTimDur, \"\");   \r\n      parent.put(auctHourDur, \"\");   \r\n      parent.put(auctMinDur, \"\");   \r\n  }\r\n\r\n\r\n}\r\nfunction formatDuration(form) {\r\n   var hour = \"00\";\r\n   var min  = \"00\";\r\n   var sec  = \"00\";\r\n   var delimiter = \":\";\r\n\r\n   if ( !isInputStringEmpty(form.auhourdur.value) ) {   \r\n     hour = form.auhourdur.value;\r\n     if ( hour.length == 1 )\r\n       hour = \"0\" + hour;\r\n   }\r\n\r\n   if ( !isInputStringEmpty(form.aumindur.value) ) {   \r\n     min = form.aumindur.value; \r\n     if ( min.length == 1 )\r\n       min = \"0\" + min;\r\n   }\r\n\r\n   //alert(\"formatDuration returns \" + hour + delimiter + min + delimiter + sec);    \r\n   \r\n   return hour + delimiter + min + delimiter + sec;     \r\n   \r\n}\r\n//////////////////////////////////////////////////////////\r\n// Convert Date to the format acceptable by the CreateAuction Command \r\n//  input format :  year, month, day \r\n//  output format : yyyy-mm-dd \r\n//////////////////////////////////////////////////////////\r\nfunction formatDate(aYear, aMonth, aDay) {\r\n   \r\n   return aYear + \"-\" + aMonth + \"-\" + aDay; \r\n}\r\n\r\n//////////////////////////////////////////////////////////\r\n// Convert Time to the format acceptable by the CreateAuction Command \r\n//  input format : hh:mm:ss AM  \r\n//  output format : hh:mm:ss in 24 hour clock \r\n//////////////////////////////////////////////////////////\r\nfunction convertTime(aTime) {\r\n   var aHH  = getHour(aTime);\r\n   var aMin = getMinutes(aTime);\r\n   //var aSS  = getSeconds(aTime);\r\n   var aSS  = \"00\";\r\n   \r\n   return aHH + \":\" + aMin + \":\" + aSS; \r\n}\r\n\r\nfunction setupDate1(){\r\n      window.yearField = document.DurationForm.YEAR1;\r\n      window.monthField = document.DurationForm.MONTH1;\r\n      window.dayField = document.DurationForm.DAY1;\r\n}\r\n\r\nfunction setupDate2(){\r\n      window.yearField = document.DurationForm.YEAR2;\r\n      window.monthField = document.DurationForm.MONTH2;\r\n      window.dayField = document.DurationForm.DAY2;\r\n}\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n<BODY class=content ONLOAD=\"initializeState();\">\r\n<SCRIPT FOR=document EVENT=\"onclick()\">\r\n   document.all.CalFrame.style.display=\"none\";\r\n</SCRIPT>\r\n<IFRAME STYLE=\"display:none;position:absolute;width:198;height:230;z-index=100\"\r\nID=\"CalFrame\" MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO\r\nSRC=\"/webapp/wcs/tools/servlet/Calendar\" \r\ntitle=\"");
// Bundle text is written here as it is, without escapeMarkup.
out.print( nl.get("calendarImgAlt") );
out.write("\" >\r\n</IFRAME>\r\n\r\n<BR><h1>");
out.print( nl.get("AuctDuration") );
out.write("</h1>\r\n\r\n<FORM Name=\"DurationForm\" METHOD=\"POST\" id=\"DurationForm\">\r\n\r\n   <TABLE id=\"WC_N_AuctionDuration_Table_1\">\r\n\r\n");
// When editable is "false", the start date and time are shown as read-only text taken from
// austdate and austtim_ds. When editable is "true", the input row further down is written instead.
// Any other value writes neither start row.
if ( editable.equals("false") ) {
out.write("\r\n          <TR>\r\n                   <TD width=125 id=\"WC_N_AuctionDuration_TableCell_1\">\r\n                    ");
out.print( nl.get("AuctionStartDate") );
out.write(" \r\n                   </TD>\r\n                   <TD colspan=4 id=\"WC_N_AuctionDuration_TableCell_2\"> \r\n                    <I>");
// The start date comes from the request, so it is escaped before it is placed in the markup.
out.print( escapeMarkup(austdate) );
out.write("</I>\r\n                   </TD>\r\n                   <!--<TD width=100> -->\r\n\t\t   <TD nowrap id=\"WC_N_AuctionDuration_TableCell_3\">\r\n                     ");
out.print( nl.get("AuctionStartTime") );
out.write("\r\n                   </TD>\r\n                   <TD id=\"WC_N_AuctionDuration_TableCell_4\"> \r\n\t\t     <I>");
out.print( escapeMarkup(austtim_ds) );
out.write("\t\r\n                   </TD>\r\n");
// In this read-only row the AM/PM selector is written only for a 12-hour clock (tmflag "1").
// initializeState then sets it from auctStAMPM, but the non-editable path of savePanelData never
// reads it back.
if ( tmflag.equals("1") ) {
out.write("\r\n                    <LABEL for=\"WC_N_AuctionDuration_austAMPM_In_DurationForm\"></LABEL>\r\n                    <SELECT Name=\"austAMPM\" id=\"WC_N_AuctionDuration_austAMPM_In_DurationForm\"> \r\n\t             <OPTION VALUE=\"AM\" SELECTED>AM\r\n\t             <OPTION VALUE=\"PM\">PM \r\n\t            </SELECT>\r\n");
}
out.write(" \r\n          </TR>\r\n\r\n");
}
out.write(" \r\n\r\n");
// The editable start row has a header row of labels and then inputs limited to 4, 2 and 2
// characters for year, month and day. The start time is limited to 5 characters, which fits hh:mm.
if ( editable.equals("true") ) {
out.write("\r\n\t<TR>\r\n\t\t<TD width=125 id=\"WC_N_AuctionDuration_TableCell_5\"> \r\n\t\t\t&nbsp;\r\n\t\t</TD>\r\n\t\t<!--<TD width=30> -->\r\n\t\t<TD nowrap id=\"WC_N_AuctionDuration_TableCell_6\">\r\n\t\t\t<LABEL for=\"WC_N_AuctionDuration_YEAR1_In_DurationForm\">");
out.print(nl.get("year"));
out.write("</LABEL>\r\n\t\t</TD>\r\n\t\t<TD nowrap id=\"WC_N_AuctionDuration_TableCell_7\"> \r\n\t\t\t<LABEL for=\"WC_N_AuctionDuration_MONTH1_In_DurationForm\">");
out.print(nl.get("month"));
out.write("</LABEL>\r\n\t\t</TD>\r\n\t\t<!--<TD width=25> -->\r\n\t\t<TD nowrap id=\"WC_N_AuctionDuration_TableCell_8\">\r\n\t\t\t<LABEL for=\"WC_N_AuctionDuration_DAY1_In_DurationForm\">");
out.print(nl.get("day"));
out.write("</LABEL>\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_N_AuctionDuration_TableCell_9\">  \r\n\t\t\t&nbsp;\r\n\t\t</TD>\r\n\t\t<TD width=100 id=\"WC_N_AuctionDuration_TableCell_10\"> \r\n\t\t&nbsp;\r\n\t\t</TD>\r\n\t\t<TD id=\"WC_N_AuctionDuration_TableCell_11\"> \r\n\t\t&nbsp;\r\n\t\t</TD>\r\n        </TR>  \r\n        <TR>\r\n            \t<TD  width=125 id=\"WC_N_AuctionDuration_TableCell_12\"> \r\n\t\t\t");
out.print(nl.get("AuctionStartDate"));
out.write("\r\n\t    \t</TD>\r\n\t\t<TD width=25 id=\"WC_N_AuctionDuration_TableCell_13\"> \r\n\t\t\t<INPUT TYPE=TEXT VALUE=\"\" NAME=YEAR1 SIZE=4 MAXLENGTH=4 id=\"WC_N_AuctionDuration_YEAR1_In_DurationForm\">\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_N_AuctionDuration_TableCell_14\"> \r\n\t\t\t<INPUT TYPE=TEXT VALUE=\"\" NAME=MONTH1 SIZE=2 MAXLENGTH=2 id=\"WC_N_AuctionDuration_MONTH1_In_DurationForm\">\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_N_AuctionDuration_TableCell_15\"> \r\n\t\t\t<INPUT TYPE=TEXT VALUE=\"\" NAME=DAY1 SIZE=2 MAXLENGTH=2 id=\"WC_N_AuctionDuration_DAY1_In_DurationForm\">\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_N_AuctionDuration_TableCell_16\">  \r\n                 ");
// The link sets the window date fields to YEAR1, MONTH1 and DAY1 before it opens the calendar
// frame, so the second link can reuse the same frame for the end date.
out.write("\r\n\t\t<A HREF=\"javascript:setupDate1();showCalendar(document.DurationForm.calImg1)\">\r\n                    <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1 \r\n                     alt=\"");
out.print( nl.get("calendarImgAlt") );
out.write("\">\r\n                 </A>\r\n\t\t</TD>\r\n                <!--<TD width=100> -->\r\n\t\t<TD nowrap id=\"WC_N_AuctionDuration_TableCell_17\">\r\n\t\t\t<LABEL for=\"WC_N_AuctionDuration_austtime_In_DurationForm\">");
out.print( nl.get("AuctionStartTime") );
out.write("</LABEL>\r\n                </TD>\r\n                <TD> \r\n\t\t\t<INPUT TYPE=\"text\" NAME=\"austtime\" SIZE=5  MAXLENGTH=5 VALUE=\" \" id=\"WC_N_AuctionDuration_austtime_In_DurationForm\">\r\n\t\t\t\r\n\t\t\t");
// AM is preselected, but initializeState replaces the choice with the model's auctStAMPM whenever
// tmflag is "1".
if ( tmflag.equals("1") ) {
out.write("     \t\t      \r\n\t\t\t\t<LABEL for=\"WC_N_AuctionDuration_austAMPM_In_DurationForm\">\r\n\t\t\t\t</LABEL>\r\n\t\t\t\t<SELECT Name=\"austAMPM\" id=\"WC_N_AuctionDuration_austAMPM_In_DurationForm\">\r\n\t\t\t\t<OPTION VALUE=\"AM\" SELECTED>AM\r\n\t\t\t\t<OPTION VALUE=\"PM\">PM\r\n\t\t\t\t</SELECT>\r\n\t\t\t");
}
out.write("\r\n                </TD>\r\n         </TR>  \r\n\r\n");
}
// The end date and time row is written in both modes, because savePanelData stores the end values
// in either case.
out.write("\r\n         <TR>\r\n\t\t<TD  width=125 id=\"WC_N_AuctionDuration_TableCell_18\"> \r\n\t\t\t");
out.print(nl.get("AuctionEndDate") );
out.write("\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_N_AuctionDuration_TableCell_19\"> \r\n\t\t\t<LABEL for=\"WC_N_AuctionDuration_YEAR2_In_DurationForm\">\r\n\t\t\t</LABEL>\r\n\t\t\t<INPUT TYPE=TEXT VALUE=\"\" NAME=YEAR2 SIZE=4 MAXLENGTH=4 id=\"WC_N_AuctionDuration_YEAR2_In_DurationForm\">\r\n\t\t\t\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_N_AuctionDuration_TableCell_20\"> \r\n\t\t\t<LABEL for=\"WC_N_AuctionDuration_MONTH2_In_DurationForm\">\r\n\t\t\t</LABEL>\r\n\t\t\t<INPUT TYPE=TEXT VALUE=\"\" NAME=MONTH2 SIZE=2 MAXLENGTH=2 id=\"WC_N_AuctionDuration_MONTH2_In_DurationForm\">\r\n\t\t\t\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_N_AuctionDuration_TableCell_21\"> \t\r\n\t\t\t<LABEL for=\"WC_N_AuctionDuration_DAY2_In_DurationForm\">\r\n\t\t\t</LABEL>\r\n\t\t\t<INPUT TYPE=TEXT VALUE=\"\" NAME=DAY2 SIZE=2 MAXLENGTH=2 id=\"WC_N_AuctionDuration_DAY2_In_DurationForm\">\r\n\t\t\t\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_N_AuctionDuration_TableCell_22\"> \r\n               ");
// The end-date link calls setupDate2, which points the window date fields at YEAR2, MONTH2 and
// DAY2 before the calendar opens.
out.write("\r\n\t\t<A HREF=\"javascript:setupDate2();showCalendar(document.DurationForm.calImg2)\">\r\n                  <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg2 \r\n                   alt=\"");
out.print( nl.get("calendarImgAlt") );
out.write("\">\r\n                </A>\r\n\t\t</TD>\r\n\t\t\r\n\t\t<TD width=100 id=\"WC_N_AuctionDuration_TableCell_23\"> \r\n\t\t\t");
out.print(nl.get("AuctionEndTime") );
out.write("\r\n\t\t</TD>\r\n\t\t<TD id=\"WC_N_AuctionDuration_TableCell_24\"> \r\n\t\t\t<LABEL for=\"WC_N_AuctionDuration_auendtim_In_DurationForm\">\r\n\t\t\t</LABEL>\r\n\t\t\t<INPUT TYPE=\"text\" NAME=\"auendtim\" SIZE=5  MAXLENGTH=5 VALUE=\" \" id=\"WC_N_AuctionDuration_auendtim_In_DurationForm\">\r\n\t\t\t");
// The end AM/PM selector follows the same tmflag rule as the start selector, and savePanelData
// reads its selected option value whenever tmflag is "1".
if ( tmflag.equals("1") ) {
out.write("     \t\t      \r\n                       \t\t<LABEL for=\"WC_N_AuctionDuration_auendAMPM_In_DurationForm\">\r\n                       \t\t</LABEL>\r\n                       \t\t<SELECT Name=\"auendAMPM\" id=\"WC_N_AuctionDuration_auendAMPM_In_DurationForm\">\r\n\t\t         \t<OPTION VALUE=\"AM\" SELECTED>AM\r\n\t\t         \t<OPTION VALUE=\"PM\">PM\r\n                       \t\t</SELECT>\r\n                     \t");
}
out.write("\r\n\t\t</TD>\r\n         </TR>  \r\n  </TABLE>      \r\n");
// The duration block and the AndOr radios are written only when autype is not D, the same
// condition the script checks before it touches audaydur, auhourdur, aumindur and AndOr.
if ( !autype.equals("D") ) {
out.write("\r\n  <TABLE id=\"WC_N_AuctionDuration_Table_2\">      \r\n        <TR>\r\n        <TD ALIGN=Center id=\"WC_N_AuctionDuration_TableCell_25\"> \r\n");
// With auruletype "4" the And radio starts out checked, and with any other value the Or radio
// does. In both cases Or is written first, so it is AndOr[0] in the script.
if ( auruletype.equals("4") ) {
out.write("\r\n\t  \r\n\t   <B><INPUT TYPE=\"radio\" NAME=\"AndOr\" VALUE=\"Or\"  id=\"WC_N_AuctionDuration_r1_In_DurationForm\"><LABEL for=\"WC_N_AuctionDuration_r1_In_DurationForm\"> ");
out.print(nl.get("Or"));
out.write("</LABEL>\r\n\t   \r\n\t  \r\n\t   <INPUT TYPE=\"radio\" NAME=\"AndOr\" VALUE=\"And\"  checked id=\"WC_N_AuctionDuration_r2_In_DurationForm\"> <LABEL for=\"WC_N_AuctionDuration_r2_In_DurationForm\">");
out.print(nl.get("And"));
out.write("</LABEL>\r\n\t   \r\n");
} else {
out.write(" \r\n\t   \r\n\t   <B><INPUT TYPE=\"radio\" NAME=\"AndOr\" VALUE=\"Or\"  checked id=\"WC_N_AuctionDuration_r3_In_DurationForm\"><LABEL for=\"WC_N_AuctionDuration_r3_In_DurationForm\">");
out.print(nl.get("Or"));
out.write("</LABEL>\r\n\t   \r\n\t  \r\n\t   <INPUT TYPE=\"radio\" NAME=\"AndOr\" VALUE=\"And\"  id=\"WC_N_AuctionDuration_r4_In_DurationForm\"> <LABEL for=\"WC_N_AuctionDuration_r4_In_DurationForm\">");
out.print(nl.get("And"));
out.write("</LABEL>\t\r\n\t  \r\n\t   </TD></TR>\r\n");
}
out.write(" \r\n        <TR>\r\n\t   <TD id=\"WC_N_AuctionDuration_TableCell_26\">\r\n\t\t\r\n\t\t");
out.print(nl.get("StyleDurationPrefix"));
// Days accept up to 5 digits, while hours and minutes accept 2. formatDuration pads a single-digit
// hour or minute with a leading zero.
out.write(" \r\n\t\t\t\t\r\n\t\t<INPUT TYPE=\"text\" NAME=\"audaydur\" SIZE =\"5\"   MAXLENGTH=\"5\" VALUE=\"\" id=\"WC_N_AuctionDuration_audaydur_In_DurationForm\"> \r\n\t\t <LABEL for=\"WC_N_AuctionDuration_audaydur_In_DurationForm\">\r\n\t\t ");
out.print(nl.get("days"));
out.write(" \r\n\t\t </LABEL>\r\n\t\t \r\n\t\t<INPUT TYPE=\"text\" NAME=\"auhourdur\" SIZE =\"2\" MAXLENGTH=\"2\" VALUE=\"\" id=\"WC_N_AuctionDuration_auhourdur_In_DurationForm\">\r\n\t\t<LABEL for=\"WC_N_AuctionDuration_auhourdur_In_DurationForm\">\r\n\t\t  ");
out.print(nl.get("hours"));
out.write(" \r\n\t\t</LABEL>\t\t \r\n\t\t<INPUT TYPE=\"text\" NAME=\"aumindur\" SIZE =\"2\"  MAXLENGTH=\"2\" VALUE=\"\" id=\"WC_N_AuctionDuration_aumindur_In_DurationForm\">\r\n\t\t <LABEL for=\"WC_N_AuctionDuration_aumindur_In_DurationForm\">\r\n\t\t  ");
out.print(nl.get("minutes"));
out.write("\r\n\t\t </LABEL>\r\n\t\t");
out.print(nl.get("StyleDurationSuffix"));
out.write(" \r\n\t\t\r\n\t  </TD>\r\n       </TR>\r\n\r\n");
}
out.write(" \r\n\r\n  \r\n</TABLE>\r\n   <BR>");
// A time-format hint from the bundle is shown under the table, below all the time inputs.
out.print(nl.get("TimeFormat"));
out.write(" \t\r\n\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // Output already buffered is discarded before the failure is handed to the page
            // context, so a partial page is not sent ahead of it.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // This cleanup runs on success and on failure, and the page context is always returned
            // to the factory that handed it out.
            while (!tagStack.empty()) {
                ((javax.servlet.jsp.tagext.Tag)tagStack.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
