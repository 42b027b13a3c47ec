/*
 * Serves a page whose form sets when a promotion applies: on which weekdays, within which date
 * range and during which hours. The page's script also copies those choices to and from an object
 * held by the parent frame. _jspService runs one-time init, sets up the page context and no-cache
 * headers, then looks up locale-specific messages through the request's command context. It then
 * streams the markup with those messages inserted. In the browser, initializeState fills the form
 * from the parent's "rlpromotion" object when the page loads. validatePanelData checks the form
 * and savePanelData writes it back; the page itself calls neither of them.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _RLPromotionWhen extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
	static final String fHeader = "";
	/**
	 * Starts false and is set true once _jspx_init has run; it is read and written only inside
	 * _jspService.
	 */
	private static boolean _jspx_inited = false;

  	/**
  	 * Has no body; _jspService calls it once, before the first request is served.
  	 */
  	public final void _jspx_init() throws JspException {
  	}

	/**
	 * Builds the whole response on each request, in one pass. The try block does all the writing,
	 * the catch passes failures to the page context, and the finally block releases resources
	 * whether the method ends normally, returns early or throws.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException

	{
		JspFactory _jspxFactory = null;
  		PageContext pageContext = null;
  		JspWriter out = null;
  
  		// Any tags pushed here are released in the finally block, in last-in, first-out order.
  		java.util.Stack tagStack = new java.util.Stack();
  
  		try 
		{
			// The unsynchronized check skips the lock once init is done. The second check inside
			// the lock stops two requests that both passed the first check from running _jspx_init
			// twice.
			if (_jspx_inited == false) 
			{
	  			synchronized (this) 
				{
				 	if (_jspx_inited == false) 
					{
				  		_jspx_init();
				  		_jspx_inited = true;
				 	}
	  			}
			}
  
  			_jspxFactory = JspFactory.getDefaultFactory();
  			response.setContentType("text/html;charset=ISO-8859-1");
  			// Arguments: no error page URL, no session, an 8192-byte output buffer and auto-flush
  			// on. Output is therefore buffered and can still be cleared in the catch block until
  			// 8192 bytes have been flushed.
  			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
  			pageContext.getServletContext();
  			pageContext.getServletConfig();
  			// Every later write and print goes through this buffered writer, not straight to the
  			// response.
  			out = pageContext.getOut();

// HTML comment banners and the XHTML transitional doctype come first, ahead of the html element.
out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
 // Sets UTF-8 as the content type, after the ISO-8859-1 type set before the page context was
 // created.
 response.setContentType("text/html;charset=UTF-8"); 
out.write("\r\n");
 // This header, the zero Expires date and Cache-Control no-cache ask browsers and proxies not to
 // reuse a stored copy. The panel is then rebuilt from the parent frame's current data each time
 // it loads.
 response.setHeader("Pragma","No-cache");
out.write("\r\n");
 // A date value of 0 is the start of the epoch, so the page counts as already expired.
 response.setDateHeader("Expires",0); 
out.write("\r\n");
 response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");


	Hashtable resourceBundle;
	Locale cmdContextLocale;
	// The command context comes from a request attribute set elsewhere. Its locale picks both the
	// message table and the stylesheet. On the early return below, the finally block still
	// releases the page context.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	if ( cmdContext != null )
	{
		cmdContext.getLanguageId().toString();
		cmdContext.getStoreId();
		cmdContextLocale = cmdContext.getLocale();
		EproUtil.isNonBlaze();
		// A Hashtable of display strings for the given locale. Each later get looks up one message
		// key. A key the table lacks gives null: print writes that as "null", but the calls that
		// go through toString throw a NullPointerException, which the catch block hands on.
		resourceBundle = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", cmdContextLocale);
	}
	else
	{
		// without a command context the page renders nothing further
		return;
	}

	// The stylesheet path depends on the locale, so different languages can get different CSS.
	String cssfile = UIUtil.getCSSFile(cmdContextLocale);
	// Head markup built as one string and printed once inside the head element: two no-cache meta
	// tags followed by the stylesheet link.
	String expCacheHdr = "<meta http-equiv='Cache-Control' content='no-cache'>";
	expCacheHdr += "<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>";
    expCacheHdr += "<link rel='stylesheet' href='"+cssfile+"' type='text/css'>";

out.write("\r\n");
out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
// The same message key also fills the h1 heading further down.
out.print( resourceBundle.get("RLPromotionWhen_title") );
out.write("</title>\r\n");
out.print( expCacheHdr );
// initializeState runs from the body onload. It first calls loadHours so both time selects have
// their 24 options before any selectedIndex is set from stored data. It only reads the parent's
// object when parent.get exists. The property names printed between the script pieces are fixed
// literals, so the object's field names are set here.
out.write("\r\n\r\n<script src=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\nfunction initializeState()\r\n{\r\n\tloadHours();\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
out.print( "rlpromotion" );
// If the parent has no "rlpromotion" object, the else branch further down sets today's date and
// whole-day hours instead.
out.write("\", null);\r\n\t\tvar hasDateTime = false;\r\n\t\tvar hasTime = false;\r\n\t\tif (o != null) {\r\n\t\t\thasDateTime = o.");
out.print( "rlDateRanged" );
out.write(";\r\n\t\t\tif (hasDateTime) \r\n\t\t\t{\r\n\t\t\t\tdocument.whenForm.rlStartYear.value=o.");
out.print( "rlStartYear" );
out.write(";\r\n\t\t\t\tdocument.whenForm.rlStartMonth.value=o.");
out.print( "rlStartMonth" );
out.write(";\r\n\t\t\t\tdocument.whenForm.rlStartDay.value=o.");
out.print( "rlStartDay" );
out.write(";\r\n\t\t\t\tdocument.whenForm.rlEndYear.value=o.");
out.print( "rlEndYear" );
out.write(";\r\n\t\t\t\tdocument.whenForm.rlEndMonth.value=o.");
out.print( "rlEndMonth" );
out.write(";\r\n\t\t\t\tdocument.whenForm.rlEndDay.value=o.");
out.print( "rlEndDay" );
// The date fields are set from the object only when a date range is stored. If any start field is
// still blank afterwards, the function falls back to today's date, so the fields are never left
// empty.
out.write(";\r\n\t\t\t\tdocument.whenForm.hasDateTime[1].checked = true;\r\n\t\t\t\tshowDateTimeFields();\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.whenForm.hasDateTime[0].checked = true;\r\n\t\t\t}\r\n\t\t\tif ((trim(document.whenForm.rlStartYear.value).length == 0)||(trim(document.whenForm.rlStartMonth.value).length == 0)||(trim(document.whenForm.rlStartDay.value).length == 0))\r\n\t\t\t{\r\n\t\t\t\tsetDateDefaults();\r\n\t\t\t}\r\n\r\n\t\t\thasTime = o.");
out.print( "rlTimeRanged" );
// Stored hours are select indexes. loadHours builds options 0 to 23 in order, so an index equals
// the hour, e.g. 9 selects the option for hour 9.
out.write(";\r\n\t\t\tif (hasTime) \r\n\t\t\t{\r\n\t\t\t\tdocument.whenForm.rlStartTimeSelect.selectedIndex = o.");
out.print( "rlStartHour" );
out.write(";\r\n\t\t\t\tdocument.whenForm.rlEndTimeSelect.selectedIndex = o.");
out.print( "rlEndHour" );
// Any length from 1 to 6 counts as a chosen set of days; 0 or 7 counts as every day. For example,
// MONDAY and FRIDAY (length 2) check the second radio and tick those two boxes, while all seven
// check the first radio.
out.write(";\r\n\t\t\t\tdocument.whenForm.hasTime[1].checked = true;\r\n\t\t\t\tshowTimeFields();\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tsetTimeDefaults();\t\t\t\r\n\t\t\t\tdocument.whenForm.hasTime[0].checked = true;\r\n\t\t\t}\r\n\t\t\t\r\n\r\n\t\t\tvar isEverydayFlag = true;\r\n\t\t\tdaysInWeek = o.");
out.print( "rlDaysInWeek" );
// Unlike daysSelected, daysInWeek is not declared with var here, so it is set on the window.
out.write(";\r\n\t\t\tif(daysInWeek.length < 7 && daysInWeek.length != 0)\r\n\t\t\t{\r\n\t\t\t\tisEverydayFlag = false;\r\n\t\t\t}\r\n\r\n\t\t\tif(isEverydayFlag)\r\n\t\t\t{\r\n\t\t\t\tdocument.whenForm.isEveryday[0].checked=true;\r\n\t\t\t\thideDayChoice();\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.whenForm.isEveryday[1].checked=true;\r\n\t\t\t\tdaysSelected=o.");
out.print( "rlDaysInWeek" );
// These flags live on the parent frame. Each one shows its message once and is then removed, so it
// does not appear on the next load. Because each branch returns, at most one message shows per
// load, in the order given here.
out.write(";\r\n\t\t\t\tloadCheckBoxValues(document.whenForm.daysInWeek, daysSelected);\r\n\t\t\t\tshowDayChoice();\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tsetDateDefaults();\r\n\t\t\tsetTimeDefaults();\r\n\t\t}\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\r\n\r\n\tif (parent.get(\"invalidStartDate\", false)) {\r\n\t\tparent.remove(\"invalidStartDate\");\r\n\t\talertDialog('");
// Messages placed inside single-quoted script strings are first passed through
// UIUtil.toJavaScript; messages shown as HTML text are printed directly.
out.print( UIUtil.toJavaScript(resourceBundle.get("invalidStartDateMsg").toString() ));
out.write("');\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"invalidEndDate\", false)) {\r\n\t\tparent.remove(\"invalidEndDate\");\r\n\t\talertDialog('");
out.print( UIUtil.toJavaScript(resourceBundle.get("invalidEndDateMsg").toString() ));
out.write("');\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"notOrderedStartEndDate\", false)) {\r\n\t\tparent.remove(\"notOrderedStartEndDate\");\r\n\t\talertDialog('");
out.print( UIUtil.toJavaScript(resourceBundle.get("notOrderedMsg").toString() ));
out.write("');\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"dayNotSelected\", false)) {\r\n\t\tparent.remove(\"dayNotSelected\");\r\n\t\talertDialog('");
out.print( UIUtil.toJavaScript(resourceBundle.get("needADay").toString() ));
// Copies form state onto the parent's object. It does nothing when parent.get is missing or there
// is no "rlpromotion" object.
out.write("');\r\n\t      return;\r\n\t}\r\n\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\tif (parent.get)\r\n\t{\r\n\t\tvar o = parent.get(\"");
out.print( "rlpromotion" );
// When "always in effect" is chosen, only the flag is set false; the object's date values are left
// as they were.
out.write("\", null);\r\n\t\tif (o != null)\r\n\t\t{\r\n\t\t   \tif (document.whenForm.hasDateTime[1].checked)\r\n\t\t   \t{\r\n\t\t\t    o.");
out.print( "rlDateRanged" );
out.write("= true;\r\n\t\t\t    o.");
out.print( "rlStartYear" );
out.write("=  document.whenForm.rlStartYear.value;\r\n\t\t\t    o.");
out.print( "rlStartMonth" );
out.write("=  document.whenForm.rlStartMonth.value;\r\n\t\t\t    o.");
out.print( "rlStartDay" );
out.write("=  document.whenForm.rlStartDay.value;\r\n\t\t\t    o.");
out.print( "rlEndYear" );
out.write("=  document.whenForm.rlEndYear.value;\r\n\t\t\t    o.");
out.print( "rlEndMonth" );
out.write("=  document.whenForm.rlEndMonth.value;\r\n\t\t\t    o.");
out.print( "rlEndDay" );
out.write("=  document.whenForm.rlEndDay.value;\r\n\t\t   \t}\r\n\t\t   \telse\r\n\t\t   \t{\r\n\t\t\t    o.");
out.print( "rlDateRanged" );
// The every-day choice is saved as the full list of seven checkbox values, not an empty list.
// initializeState then reads length 7 back as every day.
out.write("= false;\r\n\t\t      }\r\n\r\n\t\t\tif (document.whenForm.isEveryday[1].checked)\r\n\t\t\t{\r\n\t\t\t\to.");
out.print( "rlDaysInWeek" );
// The second isEveryday radio (choose days) saves only the ticked boxes, in their on-page order,
// Monday to Sunday.
out.write("=getCheckBoxValues(document.whenForm.daysInWeek);\r\n\t\t\t\to.");
out.print( "rlIsEveryDay" );
out.write("= false;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\to.");
out.print( "rlDaysInWeek" );
out.write(" = getAllCheckBoxValues(document.whenForm.daysInWeek);\r\n\t\t\t\to.");
out.print( "rlIsEveryDay" );
// As with dates, turning the time range off only clears the flag and keeps the previously stored
// hours.
out.write("= true;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t   \tif (document.whenForm.hasTime[1].checked)\r\n\t\t   \t{\r\n\t\t\t    o.");
out.print( "rlTimeRanged" );
out.write("= true;\r\n\t\t\t    o.");
out.print( "rlStartHour" );
out.write("=  document.whenForm.rlStartTimeSelect.selectedIndex;\r\n\t\t\t    o.");
out.print( "rlEndHour" );
out.write("=  document.whenForm.rlEndTimeSelect.selectedIndex;\t\r\n\t\t   \t}\r\n\t\t   \telse\r\n\t\t   \t{\r\n\t\t\t    o.");
out.print( "rlTimeRanged" );
// Returns true when the form may be saved, false after showing one message. Hour text is the
// select index followed by the "colonZeroZero" message, e.g. index 9 gives "9" plus that text.
// Time strings are built only when a date range is chosen. If no time range is chosen, the selects
// still hold their defaults or the user's last picks, and the order check uses those.
out.write("= false;\r\n            }\r\n\t\t\t\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n    if (document.whenForm.hasDateTime[1].checked)\r\n    {\r\n    \tvar startTime=document.whenForm.rlStartTimeSelect.selectedIndex+\"");
out.print( resourceBundle.get("colonZeroZero") );
out.write("\";\r\n    \tvar endTime=document.whenForm.rlEndTimeSelect.selectedIndex+\"");
out.print( resourceBundle.get("colonZeroZero") );
// The start date is checked first and the end date second; validation stops at the first failure,
// so only one alert shows.
out.write("\";\r\n    \r\n\t\tif ( !validDate(document.whenForm.rlStartYear.value,document.whenForm.rlStartMonth.value,document.whenForm.rlStartDay.value))\r\n\t\t{\r\n\t\t    alertDialog('");
out.print( UIUtil.toJavaScript(resourceBundle.get("invalidStartDateMsg").toString()) );
out.write("');\r\n\t\t    return false;\r\n\t\t}\r\n\t\telse if ( !validDate(document.whenForm.rlEndYear.value,document.whenForm.rlEndMonth.value,document.whenForm.rlEndDay.value))\r\n\t\t{\r\n\t\t    alertDialog('");
out.print( UIUtil.toJavaScript(resourceBundle.get("invalidEndDateMsg").toString()) );
// A result of false, or one that evaluates to -1, is treated as an end before the start and
// rejected.
out.write("');\r\n\t\t    return false;\r\n\t\t}\r\n\r\n\t\trc = validateStartEndDateTime(document.whenForm.rlStartYear.value,document.whenForm.rlStartMonth.value,document.whenForm.rlStartDay.value, document.whenForm.rlEndYear.value,document.whenForm.rlEndMonth.value,document.whenForm.rlEndDay.value, startTime, endTime);\r\n\t\tif ((rc==false)||(eval(rc)==-1))\r\n\t\t{\r\n\t\t    alertDialog('");
out.print( UIUtil.toJavaScript(resourceBundle.get("notOrderedMsg").toString()) );
// Choosing specific days requires at least one ticked box; without this, saving would store an
// empty list, which initializeState would read back as every day.
out.write("');\r\n\t\t    return false;\r\n\t\t}\r\n    }\r\n    if (document.whenForm.isEveryday[1].checked)\r\n\t{\r\n\t\tdaysSelected=getCheckBoxValues(document.whenForm.daysInWeek);\r\n\t\tif (daysSelected.length == 0)\r\n\t\t{\r\n\t\t    alertDialog('");
out.print( UIUtil.toJavaScript(resourceBundle.get("needADay").toString()) );
// setupStartDate and setupEndDate point window.yearField, monthField and dayField at one set of
// inputs before showCalendar runs, so one calendar link pattern serves both rows.
// getAllCheckBoxValues ignores the checked state, and loadCheckBoxValues only ticks boxes, never
// clears them. Unknown day names simply match nothing.
out.write("');\r\n\t\t    return false;\r\n\t\t}\r\n\t}\r\n\r\n\r\n    return true;\r\n}\r\n\r\nfunction setupStartDate()\r\n{\r\n\twindow.yearField = document.whenForm.rlStartYear;\r\n\twindow.monthField = document.whenForm.rlStartMonth;\r\n\twindow.dayField = document.whenForm.rlStartDay;\r\n}\r\n\r\nfunction setupEndDate()\r\n{\r\n\twindow.yearField = document.whenForm.rlEndYear;\r\n\twindow.monthField = document.whenForm.rlEndMonth;\r\n\twindow.dayField = document.whenForm.rlEndDay;\r\n}\r\n\r\nfunction hideDateTimeFields()\r\n{\r\n\tdocument.all[\"dateTimeArea\"].style.display = \"none\";\r\n}\r\n\r\n\r\nfunction showDateTimeFields()\r\n{\r\n\tdocument.all[\"dateTimeArea\"].style.display = \"block\";\r\n}\r\n\r\nfunction hideTimeFields()\r\n{\r\n\tdocument.all[\"timeArea\"].style.display = \"none\";\r\n}\r\n\r\nfunction showTimeFields()\r\n{\r\n\tdocument.all[\"timeArea\"].style.display = \"block\";\r\n}\r\n\r\nfunction hideDayChoice()\r\n{\r\n\tdocument.all[\"dayArea\"].style.display = \"none\";\r\n}\r\n\r\nfunction showDayChoice()\r\n{\r\n\tdocument.all[\"dayArea\"].style.display = \"block\";\r\n}\r\n\r\n\r\nfunction getCheckBoxValues(checkBoxes)\r\n{\r\n\tvar values = new Array();\r\n\tvar i = 0;\r\n\tfor (var j = 0; j < checkBoxes.length; j++)\r\n\t{\r\n\t\tif (checkBoxes[j].checked)\r\n\t\t{\r\n\t    \tvalues[i] = checkBoxes[j].value;\r\n\t    \ti++;\r\n\t    }\r\n\t}\r\n\treturn values;\r\n}\r\n\r\nfunction getAllCheckBoxValues(checkBoxes)\r\n{\r\n\tvar values = new Array();\r\n\tvar i = 0;\r\n\tfor (var j = 0; j < checkBoxes.length; j++)\r\n\t{\r\n    \tvalues[i] = checkBoxes[j].value;\r\n    \ti++;\r\n\t}\r\n\treturn values;\r\n}\r\n\r\nfunction loadCheckBoxValues(checkBoxes, values)\r\n {\r\n  for (var i = 0; i < values.length; i++)\r\n   {\r\n    for (var j = 0; j < checkBoxes.length; j++)\r\n     {\r\n      if (checkBoxes[j].value == values[i])\r\n       {\r\n        checkBoxes[j].checked = true;\r\n       }\r\n     }\r\n   }\r\n }\r\n\r\n\r\n\r\nfunction loadHours()\r\n{\r\n\tfor(var i=0; i<24; i++)\r\n\t{\r\n\t\tdocument.whenForm.rlStartTimeSelect.options[i] = new Option(i + \"");
out.print( resourceBundle.get("colonZeroZero") );
out.write("\", i + \"");
out.print( resourceBundle.get("colonZeroZero") );
// Both selects get the same 24 options, whose text and value are both the hour followed by the
// "colonZeroZero" message.
out.write("\", false, false);\r\n\t\tdocument.whenForm.rlEndTimeSelect.options[i] = new Option(i + \"");
out.print( resourceBundle.get("colonZeroZero") );
out.write("\", i + \"");
out.print( resourceBundle.get("colonZeroZero") );
// setTimeDefaults picks index 0 and 23, the first and last hour, so the default covers the whole
// day. The onload handler runs initializeState only after the form below exists. The hidden
// calendar iframe is written by script so its title can come from top.calendarTitle.
out.write("\", false, false);\r\n\t}\r\n}\r\n\r\nfunction setDateDefaults()\r\n{\r\n\tdocument.whenForm.rlStartYear.value=getCurrentYear();\r\n\tdocument.whenForm.rlStartMonth.value=getCurrentMonth();\r\n\tdocument.whenForm.rlStartDay.value=getCurrentDay();\r\n\tdocument.whenForm.rlEndYear.value=getCurrentYear();\r\n\tdocument.whenForm.rlEndMonth.value=getCurrentMonth();\r\n\tdocument.whenForm.rlEndDay.value=getCurrentDay();\r\n}\r\n\r\nfunction setTimeDefaults()\r\n{\r\n\tdocument.whenForm.rlStartTimeSelect.selectedIndex = 0;\r\n\tdocument.whenForm.rlEndTimeSelect.selectedIndex = 23;\r\n}\r\n\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n<script for=\"document\" event=\"onclick()\">\r\n\t// document.all.CalFrame.style.display=\"none\";\r\n\r\n</script>\r\n\r\n<script>\r\ndocument.writeln('<iframe name=\"calendar\" title=\"' + top.calendarTitle + '\" style=\"display:none;position:absolute;width:198;height:230;z-index=100\" id=\"CalFrame\" marginheight=\"0\" marginwidth=\"0\" NORESIZE frameborder=\"0\" scrolling=\"no\" src=\"Calendar\"></iframe>');\r\n</script>\r\n\r\n<form name=\"whenForm\" id=\"whenForm\">\r\n\r\n<h1>");
out.print( resourceBundle.get("RLPromotionWhen_title") );
out.write("</h1>\r\n\r\n<p>");
out.print( resourceBundle.get("whenSubtext") );
// The order of the two radios matters: the script reads isEveryday[0] as every day and
// isEveryday[1] as choose days. The first radio is checked and the day area hidden until
// initializeState or a click changes them.
out.write("</p>\r\n\r\n<p><input name=\"isEveryday\" type=\"radio\" value=\"true\" onclick=\"javascript:hideDayChoice();\" checked =\"checked\" id=\"isEveryday\" /> ");
out.print( resourceBundle.get("whenEveryday") );
out.write(" <br />\r\n<input name=\"isEveryday\" type=\"radio\" value=\"false\" onclick=\"javascript:showDayChoice();\" id=\"isEveryday\" /> ");
out.print( resourceBundle.get("whenChoose") );
// Checkbox values are fixed weekday names, not localized text. These values are what savePanelData
// stores and what loadCheckBoxValues matches; only the labels next to the boxes come from the
// message table.
out.write("</p>\r\n\r\n<div id=\"dayArea\" style=\"display:none\">\r\n<blockquote>\r\n\r\n<input name=\"daysInWeek\" type=\"checkbox\" value=\"");
out.print( "MONDAY" );
out.write("\" id=\"WC_RLPromotionWhen_FormInput_daysInWeek_In_whenForm_1\" />\r\n");
out.print( resourceBundle.get("monday") );
out.write("\r\n<br />\r\n\r\n<input name=\"daysInWeek\" type=\"checkbox\" value=\"");
out.print( "TUESDAY" );
out.write("\" id=\"WC_RLPromotionWhen_FormInput_daysInWeek_In_whenForm_2\" />\r\n");
out.print( resourceBundle.get("tuesday") );
out.write("\r\n<br />\r\n\r\n<input name=\"daysInWeek\" type=\"checkbox\" value=\"");
out.print( "WEDNESDAY" );
out.write("\" id=\"WC_RLPromotionWhen_FormInput_daysInWeek_In_whenForm_3\" />\r\n");
out.print( resourceBundle.get("wednesday") );
out.write("\r\n<br />\r\n\r\n<input name=\"daysInWeek\" type=\"checkbox\" value=\"");
out.print( "THURSDAY" );
out.write("\" id=\"WC_RLPromotionWhen_FormInput_daysInWeek_In_whenForm_4\" />\r\n");
out.print( resourceBundle.get("thursday") );
out.write("\r\n<br />\r\n\r\n<input name=\"daysInWeek\" type=\"checkbox\" value=\"");
out.print( "FRIDAY" );
out.write("\" id=\"WC_RLPromotionWhen_FormInput_daysInWeek_In_whenForm_5\" />\r\n");
out.print( resourceBundle.get("friday") );
out.write("\r\n<br />\r\n\r\n<input name=\"daysInWeek\" type=\"checkbox\" value=\"");
out.print( "SATURDAY" );
out.write("\" id=\"WC_RLPromotionWhen_FormInput_daysInWeek_In_whenForm_6\" />\r\n");
out.print( resourceBundle.get("saturday") );
out.write("\r\n<br />\r\n\r\n<input name=\"daysInWeek\" type=\"checkbox\" value=\"");
out.print( "SUNDAY" );
out.write("\" id=\"WC_RLPromotionWhen_FormInput_daysInWeek_In_whenForm_7\" />\r\n");
out.print( resourceBundle.get("sunday") );
out.write("\r\n<br />\r\n</blockquote>\r\n</div>\r\n\r\n\r\n<p>");
out.print( resourceBundle.get("dateSubtext") );
// hasDateTime[0] means always in effect and hasDateTime[1] means a date range, matching the
// indexes the script tests.
out.write("</p>\r\n\r\n\r\n<p><input name=\"hasDateTime\" type=\"radio\" value=\"no\" onclick=\"javascript:hideDateTimeFields();\" checked =\"checked\" id=\"alwaysInEffect\" /> ");
out.print( resourceBundle.get("alwaysInEffect") );
out.write(" <br />\r\n<input name=\"hasDateTime\" type=\"radio\" value=\"yes\" onclick=\"javascript:showDateTimeFields();\" id=\"hasDateTime\" /> ");
out.print( resourceBundle.get("hasDateTime") );
// The date inputs start empty; initializeState fills them from stored data or today's date.
out.write("</p>\r\n\r\n<div id=\"dateTimeArea\" style=\"display:none\">\r\n<blockquote>\r\n\r\n        <table border=\"0\" cellspacing=\"3\" cellpadding=\"0\" id=\"WC_RLPromotionWhen_Table_1\">\r\n          <tr align=\"left\" valign=\"middle\">\r\n            <td id=\"WC_RLPromotionWhen_TableCell_1\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_2\">");
out.print( resourceBundle.get("year") );
out.write("</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_3\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_4\">");
out.print( resourceBundle.get("month") );
out.write("</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_5\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_6\">");
out.print( resourceBundle.get("day") );
out.write("</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_7\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_8\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_9\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_10\">&nbsp;</td>\r\n          </tr>\r\n\r\n          <tr>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_11\">");
out.print( resourceBundle.get("startDateLabel") );
// The maxlength values limit input to a four-digit year and a two-digit month and day; validDate
// does the real checking.
out.write("</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_12\"><input type=\"text\" value=\"\" name=\"rlStartYear\" size=\"4\" maxlength=\"4\" id=\"WC_RLPromotionWhen_FormInput_rlStartYear_In_whenForm_1\" /></td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_13\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_14\"><input type=\"text\" value=\"\" name=\"rlStartMonth\" size=\"2\" maxlength=\"2\" id=\"WC_RLPromotionWhen_FormInput_rlStartMonth_In_whenForm_1\" /></td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_15\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_16\"><input type=\"text\" value=\"\" name=\"rlStartDay\" size=\"2\" maxlength=\"2\" id=\"WC_RLPromotionWhen_FormInput_rlStartDay_In_whenForm_1\" /></td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_17\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_18\"><a href=\"javascript:setupStartDate();showCalendar(document.whenForm.calImgStart);\" id=\"WC_RLPromotionWhen_Link_1\">\r\n\t\t \t<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgStart\" alt=\"Start Date\"/></a></td>\r\n\r\n          </tr>\r\n\r\n          <tr>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_19\">");
out.print( resourceBundle.get("endDateLabel") );
out.write("</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_20\"><input type=\"text\" value=\"\" name=\"rlEndYear\" size=\"4\" maxlength=\"4\" id=\"WC_RLPromotionWhen_FormInput_rlEndYear_In_whenForm_1\" /></td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_21\"></td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_22\"><input type=\"text\" value=\"\" name=\"rlEndMonth\" size=\"2\" maxlength=\"2\" id=\"WC_RLPromotionWhen_FormInput_rlEndMonth_In_whenForm_1\" /></td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_23\"></td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_24\"><input type=\"text\" value=\"\" name=\"rlEndDay\" size=\"2\" maxlength=\"2\" id=\"WC_RLPromotionWhen_FormInput_rlEndDay_In_whenForm_1\" /></td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_25\">&nbsp;</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_26\"><a href=\"javascript:setupEndDate(); showCalendar(document.whenForm.calImgEnd);\" id=\"WC_RLPromotionWhen_Link_2\">\r\n\t\t \t<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImgEnd\" alt=\"End Date\"/></a></td>\r\n\r\n          </tr>\r\n        </table>\r\n\r\n</blockquote>\r\n</div>\r\n\r\n<p>");
out.print( resourceBundle.get("timeSubtext") );
// hasTime[0] means all day and hasTime[1] means selected hours. The time area stays hidden until
// the second radio is chosen.
out.write("</p>\r\n\r\n<p><input name=\"hasTime\" type=\"radio\" value=\"no\" onclick=\"javascript:hideTimeFields();\" checked =\"checked\" id=\"rlDiscountAllTime\" /> ");
out.print( resourceBundle.get("rlDiscountAllTime") );
out.write(" <br />\r\n<input name=\"hasTime\" type=\"radio\" value=\"yes\" onclick=\"javascript:showTimeFields();\" id=\"rlDiscountSelectedTime\" /> ");
out.print( resourceBundle.get("rlDiscountSelectedTime") );
out.write(" </p>\r\n\r\n<div id=\"timeArea\" style=\"display:none\">\r\n<blockquote>\r\n        <table border=\"0\" cellspacing=\"3\" cellpadding=\"0\" id=\"WC_RLPromotionWhen_Table_2\">\r\n          <tr align=\"left\" valign=\"middle\">\r\n            <td id=\"WC_RLPromotionWhen_TableCell_27\">  ");
out.print( resourceBundle.get("startTimeLabel") );
// These selects are written with no options; loadHours fills them on load.
out.write("</td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_28\"><select name=\"rlStartTimeSelect\" id=\"rlStartTimeSelect\"></select></td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_29\">  ");
out.print( resourceBundle.get("endTimeLabel") );
out.write(" </td>\r\n            <td id=\"WC_RLPromotionWhen_TableCell_30\"><select name=\"rlEndTimeSelect\" id=\"rlEndTimeSelect\"></select></td>\r\n          </tr>\r\n        </table>\r\n</blockquote>\r\n</div>\r\n\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");

	} 
	catch( Throwable t )
	{  
		// Throwable is caught, so a missing message key or a failed write ends up here too. Output
		// still in the buffer is dropped so partial markup is not sent ahead of the error
		// handling.
		if ( out != null && out.getBufferSize() != 0 )
  			out.clearBuffer();
  		// pageContext is null only if the failure came before it was created; the throwable is
  		// then not passed on here.
  		if ( pageContext != null ) 
			pageContext.handlePageException(t);
  	}
  	finally 
	{
		// Runs on every exit, including the early return when no command context is present.
		while (!tagStack.empty()) {
			((Tag)tagStack.pop()).release();
		}

  		// Hands the page context back to the factory that issued it; skipped only if the factory
  		// was never obtained.
  		if (_jspxFactory != null) 
			_jspxFactory.releasePageContext(pageContext);
  	}
}
}
