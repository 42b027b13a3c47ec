/*
 * Serves the request-for-quote search panel as an XHTML page with a form for a name (with a case
 * checkbox), a status, and created-after and active-after date and time fields. _jspService gets a
 * page context from the default JspFactory, sets UTF-8 and no-cache headers, and reads the locale
 * from the request's CommandContext attribute. It then loads three NLS tables whose strings fill
 * the labels and the messages in the embedded script. That script defines getResultBCT,
 * savePanelData and validatePanelData and calls parent.setContentFrameLoaded and
 * parent.alertDialog, so it works only inside an enclosing frame that provides those functions.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

/**
 * This JSP displays the panel that allows the user to search requests. It is used within a panel container.
 */

public class _rfq_5F_find_5F_dialog extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

    static final String fHeader = "";

    /**
     * Static, so one flag is shared by every instance of the page; it records that the one-time
     * init step has run.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty body, so running it once only sets the flag and does no setup.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Writes the whole page in one pass to the page context's JspWriter, mixing fixed markup with
     * locale strings; errors go to the page context's exception handling, and the finally block
     * releases resources.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        PageContext _jspx_page_context = null;
        java.util.Stack _jspx_iBRTags = new java.util.Stack();


        try {
            // The flag is tested twice, before and after taking the lock, so only the first
            // request pays for synchronization and two concurrent first requests cannot both run
            // init.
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
            // The arguments ask for no error page URL, no HTTP session, an 8192-character output
            // buffer and autoflush when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                "", false, 8192, true);
            _jspx_page_context = pageContext;
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n");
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
            // Sets the content type to UTF-8, replacing the ISO-8859-1 type set before the page
            // context was created; the NLS strings written below may hold any locale's characters.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");

	Locale jLocale = null;
	// If no CommandContext attribute is set, jLocale stays null and that null locale is what the
	// resource lookups and getCSSFile receive.
	CommandContext jContext = (CommandContext)request.getAttribute("CommandContext");
	String errorMsg = request.getParameter("SubmitErrorMessage");
	if (errorMsg == null) errorMsg = "";
	if ( jContext != null ) jLocale = jContext.getLocale();

	/* Load the NLS properties file for this JSP */
	Hashtable nlsRfq = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", jLocale);
	// Besides the RFQ table, the negotiations table supplies the size message and the user table
	// is loaded alongside; the page's other strings come from nlsRfq.
	Hashtable nlsNeg = (Hashtable)ResourceDirectory.lookup("negotiations.negotiationsNLS", jLocale);
	Hashtable nlsUser = (Hashtable)ResourceDirectory.lookup("csr.userNLS", jLocale);


            out.write("\r\n \r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head> \r\n<link rel=\"stylesheet\" href=\"");
            // The stylesheet link is chosen per locale, so the same page can pick up
            // locale-specific styling.
            out.print( UIUtil.getCSSFile(jLocale) );
            out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n\r\n<SCRIPT FOR=document EVENT=\"onclick()\">\r\n   document.all.CalFrame.style.display=\"none\";\r\n</SCRIPT>\r\n\r\n<script>\r\n\r\nvar msgInvalidSize = '");
            // Values placed inside quoted JavaScript literals pass through toJavaScript, which
            // escapes them for a string literal so a quote in a translation does not end the
            // string early.
            out.print( UIUtil.toJavaScript((String)nlsNeg.get("msgInvalidSize")) );
            out.write("';\r\n\r\nfunction getResultBCT() {\r\n\treturn \"");
            out.print( UIUtil.toJavaScript(nlsRfq.get("rfq_bct_result")));
            // getAfterCreateDate and getAfterActiveDate set window.yearField, monthField and
            // dayField before the calendar opens, telling it which inputs to fill. formatDate does
            // not pad: year 2003, month 7, day 4 gives "2003-7-4". formatTime pads one-digit
            // parts: "9:5" splits to "9" and "5", both below 10 and not starting with "0", giving
            // "09:05:00"; "14:30" gives "14:30:00". In validatePanelData, a date group with any
            // part filled must pass validDate and validTime, or an alert shows and the function
            // returns false.
            out.write("\";\r\n}\r\n\r\nfunction initializeState(){\r\n\t  document.rfqsearchform.focus();\r\n\t  parent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction getAfterCreateDate(){\r\n\twindow.yearField = document.rfqsearchform.byear;\r\n\twindow.monthField = document.rfqsearchform.bmonth;\r\n\twindow.dayField = document.rfqsearchform.bday;\r\n}\r\n\r\nfunction getAfterActiveDate(){\r\n\twindow.yearField = document.rfqsearchform.ayear;\r\n\twindow.monthField = document.rfqsearchform.amonth;\r\n\twindow.dayField = document.rfqsearchform.aday;\r\n}\r\n\r\nfunction savePanelData(){\r\n\treturn true;\r\n}\r\n\r\nfunction formatDate(year,month,day){\r\n\tvar fdate = \"\" + year + \"-\" + month + \"-\" + day;\r\n\treturn fdate;\r\n}\r\n\r\nfunction formatTime(tm){\r\n\tvar hr, mn, ftime;\r\n\tvar splitTimeArray = tm.split(\":\");\r\n\tif ( splitTimeArray[0] < 10 && splitTimeArray[0].charAt(0) != \"0\" )\r\n\t\thr = \"0\" + splitTimeArray[0];\r\n\telse\r\n\t\thr = splitTimeArray[0];\r\n\t\t\r\n\tif ( splitTimeArray[1] < 10 && splitTimeArray[1].charAt(0) != \"0\" )\r\n\t\tmn = \"0\" + splitTimeArray[1];\r\n\telse\r\n\t\tmn = splitTimeArray[1];\r\n\t\t\r\n\tvar ftime = \"\" + hr + \":\" + mn + \":00\";\r\n\treturn ftime;\r\n}\r\n\r\nfunction validatePanelData(){\r\n\tvar form = document.rfqsearchform;\r\n\r\n\tvar createdate = \"\";\r\n\tvar createtime = \"\";\r\n\tvar createday;\r\n\tif ((form.byear.value!=\"\")||(form.bmonth.value!=\"\")||(form.bday.value!=\"\")){\r\n\t\tif ( validDate(form.byear.value, form.bmonth.value, form.bday.value))\r\n\t\t\t createdate = formatDate(form.byear.value, form.bmonth.value,form.bday.value);\r\n\t\telse {\r\n\t\t\tcreatedate=\"\";\r\n\t\t\tparent.alertDialog(\"");
            out.print( UIUtil.toJavaScript(nlsRfq.get("msgInvalidDate")) );
            out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\t\t\r\n\t\tif (validTime(form.btime.value))\r\n\t\t\tcreatetime = formatTime(form.btime.value);\r\n\t\telse{\r\n\t\t\tcreatetime = \"\";\r\n\t\t\tparent.alertDialog(\"");
            out.print( UIUtil.toJavaScript(nlsRfq.get("msgInvalidTime")) );
            out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\t\r\n\t\tcreateday = document.rfqsearchform.createday;\r\n\t}\t\t\r\n\tcreateday = createdate + \" \" + createtime;\r\n\tvar activedate = \"\";\r\n\tvar activetime =\"\";\r\n\tif ((form.ayear.value!=\"\")||(form.amonth.value!=\"\")||(form.aday.value!=\"\")){\r\n\t\tif ( validDate(form.ayear.value,form.amonth.value,form.aday.value))\r\n\t\t\tactivedate = formatDate(form.ayear.value, form.amonth.value,form.aday.value);\r\n\t\telse{\r\n\t\t\tactivedate=\"\";\r\n\t\t\tparent.alertDialog(\"");
            out.print( UIUtil.toJavaScript(nlsRfq.get("msgInvalidDate")) );
            out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\t\t\t\r\n\t\tif (validTime(form.atime.value))\r\n\t\t\tactivetime = formatTime(form.atime.value);\r\n\t\telse{\r\n\t\t\tactivetime = \"\";\r\n\t\t\tparent.alertDialog(\" ");
            out.print( UIUtil.toJavaScript(nlsRfq.get("msgInvalidTime")) );
            // The stamps are built as date plus a space plus time, then tested with
            // isInputStringEmpty. The name must pass isValidUTF8length with a limit of 200. The
            // search is accepted only when exactly one of the name, the state, the creation stamp
            // or the activation stamp is given; two criteria or none fall through to the
            // criterion-required alert.
            out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\t\r\n\t}\t\t\r\n\tvar activeday = null;\r\n\tactiveday = activedate + \" \" + activetime;\r\n\tif (!isValidUTF8length(form.name.value,200)) {\r\n\t\treprompt(form.name, msgInvalidSize);\r\n\t\treturn false;\r\n\t}\r\n\tif ((form.name.value.length != 0) && (form.state.value.length == 0) && (isInputStringEmpty(createday)) && (isInputStringEmpty(activeday))) {\r\n\t\treturn true;\r\n\t} else if ((form.name.value.length == 0) && (form.state.value.length != 0) && (isInputStringEmpty(createday)) && (isInputStringEmpty(activeday))) {\r\n\t\treturn true;\r\n\t} else if ((form.name.value.length == 0) && (form.state.value.length == 0) && (!(isInputStringEmpty(createday))) && (isInputStringEmpty(activeday))) {\r\n\t\treturn true;\r\n\t} else if ((form.name.value.length == 0) && (form.state.value.length == 0) && (isInputStringEmpty(createday)) && (!(isInputStringEmpty(activeday)))) {\r\n\t\treturn true;\r\n\t} else {\r\n\t\talertDialog (\"");
            out.print( UIUtil.toJavaScript((String)nlsRfq.get("msgSearchCriterionRequired")) );
            // The calendar iframe starts hidden and is positioned absolutely over the page; the
            // document click handler written earlier hides it again when the user clicks
            // elsewhere.
            out.write("\");\r\n\t\treturn false;\r\n\t}\r\n}\r\n</script>\r\n</head>\r\n\r\n<body  onload=\"initializeState()\" class=\"content\">\r\n<IFRAME STYLE='display:none;position:absolute;width:198;height:230;z-index=10' ID='CalFrame' MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO SRC='/webapp/wcs/tools/servlet/tools/common/Calendar.jsp' title='");
            out.print(nlsRfq.get("calendarTool"));
            out.write("'></IFRAME>\r\n\r\n<br><h1>");
            out.print(nlsRfq.get("RFQfindTitle"));
            out.write("</h1>\r\n\r\n<p>");
            out.print(nlsRfq.get("msgfind"));
            out.write("</p>\r\n\r\n<form name=\"rfqsearchform\" >\r\n\r\n<table>\r\n    <tr>\r\n\t<td>\r\n\t    <label>\r\n\t    ");
            out.print( nlsRfq.get("name"));
            out.write("<br>\r\n\t    <input type=\"Text\" name=\"name\" size=\"50\">\r\n\t    </label>\r\n\r\n\t    <INPUT TYPE=\"checkbox\" name=\"casesensitive\" value=\"able\">\r\n  \t    ");
            out.print( nlsRfq.get("caseinsensitive"));
            out.write("<BR>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n\t<td>\r\n\t    <label for=\"status\">");
            out.print( nlsRfq.get("status"));
            // The empty first option is selected by default and means no status, which is how
            // validatePanelData tells whether a state was chosen; values 1 to 4 carry the chosen
            // status.
            out.write("<br />\r\n\t    <select name=\"state\" id=\"status\">\r\n        \t<option value=\"\" selected> \r\n        \t<option value=\"1\">");
            out.print( nlsRfq.get("active") );
            out.write(" \r\n        \t<option value=\"2\">");
            out.print( nlsRfq.get("closed"));
            out.write(" \r\n        \t<option value=\"3\">");
            out.print( nlsRfq.get("complete"));
            out.write("\t\t\r\n         \t<option value=\"4\">");
            out.print( nlsRfq.get("nextround"));
            out.write(" \r\n    \t</select>\r\n\t    </label>\r\n\t</td>\r\n    </tr>\r\n\t\r\n    <tr>\r\n\t<td>\r\n\t    <label>");
            out.print( nlsRfq.get("createafter"));
            out.write("<br /></label>\r\n\t    <table>\r\n\t\t<tr>\r\n\t\t    <td>\r\n\t\t\t<label>\r\n\t\t\t");
            out.print( nlsRfq.get("year"));
            // Year fields take at most 4 characters and month and day 2; validDate in the script
            // decides whether the values form a real date.
            out.write("<br>\r\n\t\t        <input name=\"byear\" size=\"5\" type=\"input\" maxlength=\"4\">\r\n\t\t\t</label>\r\n\t\t    </td>\r\n\t\t    <td>\r\n\t\t    \t<label>\r\n\t\t\t");
            out.print( nlsRfq.get("month"));
            out.write("<br>\r\n\t\t    \t<input name=\"bmonth\" size=\"5\" type=\"input\" maxlength=\"2\">\r\n\t\t\t</label>\r\n\t\t    </td>\r\n\t\t    <td>\r\n\t\t\t<label>\r\n\t\t\t");
            out.print( nlsRfq.get("day"));
            // The link calls getAfterCreateDate before showCalendar so the picked date lands in
            // byear, bmonth and bday rather than in the activation fields.
            out.write("<br>\r\n\t\t    \t<input name=\"bday\" size=\"5\" type=\"input\" maxlength=\"2\">\r\n\t\t\t</label>\r\n\t\t    </td>\r\n\t\t    <td width=\"25\">\r\n\t\t        &nbsp;\r\n\t\t\t<a href=\"javascript:getAfterCreateDate();showCalendar(document.rfqsearchform.calImg1)\">\r\n\t\t\t<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id='calImg1' alt=\"");
            out.print(nlsRfq.get("calendarTool"));
            out.write("\"></a>\r\n\t\t    </td>\r\n\t\t    <td>\r\n\t\t        <label>\r\n\t\t\t");
            out.print( nlsRfq.get("time"));
            // A maxlength of 5 fits an hours:minutes entry such as "14:30", the form that
            // formatTime splits on the colon.
            out.write("<br>\r\n\t\t\t<input name=\"btime\" size=\"5\" type=\"input\" maxlength=\"5\">\r\n\t\t\t</label>\r\n\t\t    </td>\r\n\t\t</tr>\r\n\t    </table>\r\n\t</td>\r\n    </tr>\r\n\r\n    <tr>\r\n\t<td>\r\n\t    <label>\r\n\t    ");
            out.print( nlsRfq.get("activeafter"));
            out.write("<br>\r\n\t    </label>\r\n\t    <table>\r\n\t        <tr>\r\n\t\t    <td>\r\n\t\t        <label>\r\n\t\t\t");
            out.print( nlsRfq.get("year"));
            out.write("<br>\r\n\t\t  \t<input name=\"ayear\" size=\"5\" type=\"input\" maxlength=\"4\">\r\n\t\t\t</label>\r\n\t\t    </td>\r\n\t\t    <td>\r\n\t\t\t<label>\r\n\t\t\t");
            out.print( nlsRfq.get("month"));
            out.write("<br>\r\n\t\t    \t<input name=\"amonth\" size=\"5\" type=\"input\" maxlength=\"2\">\r\n\t\t\t</label>\r\n\t\t    </td>\r\n\t\t    <td>\r\n\t\t    \t<label>\r\n\t\t\t");
            out.print( nlsRfq.get("day"));
            // As with the creation date, getAfterActiveDate runs first so the calendar writes into
            // ayear, amonth and aday.
            out.write("<br>\r\n\t\t\t<input name=\"aday\" size=\"5\" type=\"input\" maxlength=\"2\">\r\n\t\t\t</label>\r\n\t\t    </td>\r\n\t\t    <td width=\"25\">\r\n\t\t    \t&nbsp;\t\t\r\n\t\t\t<a href=\"javascript:getAfterActiveDate();showCalendar(document.rfqsearchform.calImg2)\">\r\n\t\t\t<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id='calImg2' alt=\"");
            out.print(nlsRfq.get("calendarTool"));
            out.write("\"></a>\r\n\t\t    </td>\r\n\t\t    <td>\r\n\t\t    \t<label>\r\n\t\t\t");
            out.print( nlsRfq.get("time"));
            out.write("<br>\r\n\t\t\t<input name=\"atime\" size=\"5\" type=\"input\" maxlength=\"5\">\r\n\t\t\t</label>\r\n\t\t    </td>\r\n\t\t</tr>\r\n\t    </table>\r\n\t</td>\r\n    </tr>\r\n</table>\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Only a buffered writer holds unsent output, so the partial page is discarded before
            // the error is handled, keeping half-written markup out of the error response.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers left on the stack, most recent first, whether or not the
            // page finished normally.
            while (!_jspx_iBRTags.empty())
                ((Tag)_jspx_iBRTags.pop()).release();
            // Returns the page context to the factory that issued it, which is skipped only when
            // the factory was never obtained.
            if(_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
