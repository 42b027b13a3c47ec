/*
 * Renders an auction start, end and duration entry panel as HTML, with inline JavaScript that
 * loads, checks and stores the panel's fields through a model held by the parent frame. The
 * request parameters tmflag, autype and auruletype are read once. They are then used twice: on the
 * server, to decide which markup is written, and again as literals written into the script, so the
 * browser takes the matching branches. Labels and messages come from a resource hashtable looked
 * up for the locale of the request's command context. Any failure while writing is handed to the
 * page context, and the finally block always releases tags and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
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
 * Servlet class for one page; all per-request work happens in _jspService, and the only shared
 * state is the static init flag.
 */
public class _auc_5F_w_5F_auction_5F_duration extends HttpJspBase {


  static final String fHeader = "";

    /**
     * Static, so it is shared by every instance of this class; it stays true for the rest of the
     * class's lifetime once the first request has run _jspx_init.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has no body, so the one-time init step only flips the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole page in one pass: it sets headers, looks up the locale and resource table,
     * then streams markup. The request parameters decide which rows and which script branches are
     * emitted. tmflag must be present, and so must autype, because both are compared with equals
     * unguarded. auruletype is only read with equals when autype is not D. A missing required
     * parameter throws, and the catch block routes the exception to the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	Object page = this;
	// Holds custom tags so the finally block can release them; nothing in this method pushes onto
	// it.
	Stack<Tag> tagStack = new Stack<Tag>();


  try {
    // Double-checked start-up: the flag is tested again inside the lock, so two first requests
    // arriving together cannot both run _jspx_init.
    if (!_jspx_inited) {
      synchronized (this) {
        if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }
      }
    }
    _jspxFactory = JspFactory.getDefaultFactory();
    // The UTF-8 type set a few statements below replaces this one, and the headers and markup
    // follow that later setting.
    response.setContentType("text/html;charset=ISO-8859-1");
    // Uses no error page URL, no session, an 8192-byte buffer and auto-flush, so the output
    // written before the catch block can still be cleared if it stays under one buffer.
    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
    // The returned context and config are not kept; these two calls have no effect on the page.
    pageContext.getServletContext();
    pageContext.getServletConfig();
    out = pageContext.getOut();

    out.write("\r\n\r\n");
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

response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache"); 
out.write("\r\n");
      

out.write("\r\n\r\n");
 Locale locale = null;

 // The command context is an optional request attribute; when it is absent, locale stays null and
 // is passed as null to the CSS and resource lookups.
 CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
 if(cmdContext != null) {
  locale=cmdContext.getLocale();
 }

 // Every label and message on the page is read from this table with get. A missing key makes print
 // write the text null instead of failing.
 Hashtable aucNLS = (Hashtable)ResourceDirectory.lookup("negotiations.negotiationsNLS", locale);

out.write("\r\n");
 // Raw parameters: tmflag equal to "1" turns on the 12-hour clock with AM/PM selects; autype equal
 // to "D" removes the duration row; auruletype equal to "4" pre-checks And; localeParam goes only
 // into the script.
 String tmflag = request.getParameter("tmflag");
 String autype = request.getParameter("autype");
 String auruletype = request.getParameter("auruletype");
 String localeParam = request.getParameter("locale");
 
out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<link rel=stylesheet href=\"");
// Stylesheet chosen for the resolved locale, which may be null.
out.print(UIUtil.getCSSFile(locale));
out.write("\" type=\"text/css\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/negotiations/auc_common.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/negotiations/auc_datetime.js\"></SCRIPT>\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n<script type=\"text/javascript\">\r\n");
// Writes the script objects from CurrencyFormatGenerator into an inline block placed ahead of
// NumberFormat.js.
out.print( CurrencyFormatGenerator.getJSObjects());
out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
// The body's onload calls initializeState, defined in the script written at the end of the page. A
// document-level click hides the calendar frame again, and that frame is opened by showCalendar
// from the calendar icons.
out.write("\r\n\r\n</HEAD>\r\n\r\n<BODY class=content ONLOAD=\"initializeState();\">\r\n<SCRIPT FOR=document EVENT=\"onclick()\">\r\n   document.all.CalFrame.style.display=\"none\";\r\n</SCRIPT>\r\n<IFRAME STYLE=\"display:none;position:absolute;width:198;height:230;z-index=100\"\r\nID=\"CalFrame\" MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO\r\nSRC=\"/webapp/wcs/tools/servlet/Calendar\" title=\"");
out.print(aucNLS.get("calendarImgAlt"));
out.write("\">\r\n</IFRAME>\r\n\r\n<BR><h1>");
out.print(aucNLS.get("AuctDuration"));
// Each LABEL's for attribute names an input id written further down, so the year, month and day
// captions stay tied to the start-date inputs.
out.write("</h1>\r\n\r\n<FORM Name=\"DurationForm\" id=\"DurationForm\">\r\n<TABLE id=\"WC_W_AuctionDuration_Table_1\">\r\n\t<TR>\r\n\t\t<TD width=125 id=\"WC_W_AuctionDuration_TableCell_1\"> \r\n\t\t\t&nbsp;\r\n\t\t</TD>\r\n\t\t<!--<TD width=30> -->\r\n\t\t<TD nowrap id=\"WC_W_AuctionDuration_TableCell_2\">\r\n\t\t\t<LABEL for=\"WC_W_AuctionDuration_year1_In_DurationForm\">");
out.print(aucNLS.get("year"));
out.write("</LABEL>\r\n\t\t</TD>\r\n\t\t<TD nowrap id=\"WC_W_AuctionDuration_TableCell_3\"> \r\n\t\t\t<LABEL for=\"WC_W_AuctionDuration_month1_In_DurationForm\">");
out.print(aucNLS.get("month"));
out.write("</LABEL>\r\n\t\t</TD>\r\n\t\t<!--<TD width=25> -->\r\n\t\t<TD nowrap id=\"WC_W_AuctionDuration_TableCell_4\">\r\n\t\t\t<LABEL for=\"WC_W_AuctionDuration_day1_In_DurationForm\">");
out.print(aucNLS.get("day"));
out.write("</LABEL>\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_W_AuctionDuration_TableCell_5\">  \r\n\t\t\t&nbsp;\r\n\t\t</TD>\r\n\t\t<TD width=100 id=\"WC_W_AuctionDuration_TableCell_6\"> \r\n\t\t&nbsp;\r\n\t\t</TD>\r\n\t\t<TD id=\"WC_W_AuctionDuration_TableCell_7\"> \r\n\t\t&nbsp;\r\n\t\t</TD>\r\n        </TR>  \r\n        <TR>\r\n            \t<TD  width=125 id=\"WC_W_AuctionDuration_TableCell_8\"> \r\n\t\t\t");
out.print(aucNLS.get("AuctionStartDate"));
out.write("\r\n\t    \t</TD>\r\n\t\t<TD width=25 id=\"WC_W_AuctionDuration_TableCell_9\"> \r\n\t\t\t<INPUT TYPE=TEXT VALUE=\"\" NAME=YEAR1 SIZE=4 MAXLENGTH=4 id=\"WC_W_AuctionDuration_year1_In_DurationForm\">\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_W_AuctionDuration_TableCell_10\"> \r\n\t\t\t<INPUT TYPE=TEXT VALUE=\"\" NAME=MONTH1 SIZE=2 MAXLENGTH=2 id=\"WC_W_AuctionDuration_month1_In_DurationForm\">\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_W_AuctionDuration_TableCell_11\"> \r\n\t\t\t<INPUT TYPE=TEXT VALUE=\"\" NAME=DAY1 SIZE=2 MAXLENGTH=2 id=\"WC_W_AuctionDuration_day1_In_DurationForm\">\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_W_AuctionDuration_TableCell_12\">  \r\n                 ");
// The link calls setupDate1 before showCalendar, so window.yearField, monthField and dayField
// point at the start-date inputs while the calendar frame is open.
out.write("\r\n\t\t<A HREF=\"javascript:setupDate1();showCalendar(document.DurationForm.calImg1)\">\r\n                   <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1 \r\n                      alt=\"");
out.print(aucNLS.get("calendarImgAlt"));
out.write("\">\r\n                 </A>\r\n\t\t</TD>\r\n                <!--<TD width=100> -->\r\n\t\t<TD nowrap id=\"WC_W_AuctionDuration_TableCell_13\">\r\n\t\t\t<LABEL for=\"WC_W_AuctionDuration_austtime_In_DurationForm\">");
out.print(aucNLS.get("AuctionStartTime"));
out.write("</LABEL>\r\n                </TD>\r\n                <TD id=\"WC_W_AuctionDuration_TableCell_14\"> \r\n\t\t\t<INPUT TYPE=\"text\" NAME=\"austtime\" SIZE=5  MAXLENGTH=5 VALUE=\" \" id=\"WC_W_AuctionDuration_austtime_In_DurationForm\">\r\n\t\t\t");
// Adds the start AM/PM select only for the 12-hour clock. Every script line that reads austAMPM
// sits behind the same tmflag test, so the select is only looked up when it exists.
if(tmflag.equals("1")) {
out.write("    \r\n\t\t\t\t<LABEL for=\"WC_W_AuctionDuration_austAMPM_In_DurationForm\"></LABEL> \t\t      \r\n\t\t\t\t<SELECT Name=\"austAMPM\" id=\"WC_W_AuctionDuration_austAMPM_In_DurationForm\">\r\n\t\t\t\t<OPTION VALUE=\"AM\" SELECTED>AM\r\n\t\t\t\t<OPTION VALUE=\"PM\">PM\r\n\t\t\t\t</SELECT>\r\n\t\t\t");
}
out.write("\r\n                </TD>\r\n         </TR>  \r\n         <TR>\r\n\t\t<TD  width=125 id=\"WC_W_AuctionDuration_TableCell_15\"> \r\n\t\t\t");
out.print(aucNLS.get("AuctionEndDate"));
out.write("\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_W_AuctionDuration_TableCell_16\"> \r\n\t\t\t<LABEL for=\"WC_W_AuctionDuration_year2_In_DurationForm\"></LABEL><INPUT TYPE=TEXT VALUE=\"\" NAME=YEAR2 SIZE=4 MAXLENGTH=4 id=\"WC_W_AuctionDuration_year2_In_DurationForm\">\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_W_AuctionDuration_TableCell_17\"> \r\n\t\t\t<LABEL for=\"WC_W_AuctionDuration_month2_In_DurationForm\"></LABEL><INPUT TYPE=TEXT VALUE=\"\" NAME=MONTH2 SIZE=2 MAXLENGTH=2 id=\"WC_W_AuctionDuration_month2_In_DurationForm\">\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_W_AuctionDuration_TableCell_18\"> \t\r\n\t\t\t<LABEL for=\"WC_W_AuctionDuration_day2_In_DurationForm\"></LABEL><INPUT TYPE=TEXT VALUE=\"\" NAME=DAY2 SIZE=2 MAXLENGTH=2 id=\"WC_W_AuctionDuration_day2_In_DurationForm\">\r\n\t\t</TD>\r\n\t\t<TD width=25 id=\"WC_W_AuctionDuration_TableCell_19\"> \r\n               ");
// setupDate2 points the shared window date fields at the end-date inputs instead, so the same
// calendar frame can fill either date.
out.write("\r\n\t\t<A HREF=\"javascript:setupDate2();showCalendar(document.DurationForm.calImg2)\">\r\n                  <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg2 \r\n                    alt=\"");
out.print(aucNLS.get("calendarImgAlt"));
out.write("\">\r\n               </A>\r\n\t\t</TD>\r\n\t\t\r\n\t\t<TD width=100 id=\"WC_W_AuctionDuration_TableCell_20\"> \r\n\t\t\t<LABEL for=\"WC_W_AuctionDuration_auendtim_In_DurationForm\">");
out.print(aucNLS.get("AuctionEndTime"));
out.write("</LABEL>\r\n\t\t</TD>\r\n\t\t<TD> \r\n\t\t\t<INPUT TYPE=\"text\" NAME=\"auendtim\" SIZE=5  MAXLENGTH=5 VALUE=\" \" id=\"WC_W_AuctionDuration_auendtim_In_DurationForm\">\r\n\t\t\t");
// Same rule as for the start time: auendAMPM exists only when tmflag is "1".
if(tmflag.equals("1")) {
out.write("     \t\t     \r\n\t\t\t \t<LABEL for=\"WC_W_AuctionDuration_auendAMPM_In_DurationForm\"></LABEL>\r\n                       \t\t<SELECT Name=\"auendAMPM\" id=\"WC_W_AuctionDuration_auendAMPM_In_DurationForm\">\r\n\t\t         \t<OPTION VALUE=\"AM\" SELECTED>AM\r\n\t\t         \t<OPTION VALUE=\"PM\">PM\r\n                       \t\t</SELECT>\r\n                     \t");
}
out.write("\r\n\t\t</TD>\r\n         </TR>  \r\n</TABLE>         \r\n<TABLE id=\"WC_W_AuctionDuration_Table_2\">         \r\n");

// For autype D, no And/Or radios or duration inputs are written. Every script access to audaydur,
// auhourdur, aumindur and AndOr is behind an autype != "D" test, so those missing elements are
// never reached.
if (!autype.equals("D")) 
{

out.write("\r\n   \t<TR>\r\n\t\t<TD ALIGN=CENTER id=\"WC_W_AuctionDuration_TableCell_21\">\r\n     ");
 // Both branches write Or first and And second, so in the script AndOr[0] is always Or and
 // AndOr[1] is always And. Only the checked radio differs: And for rule type 4, Or for anything
 // else.
 if (auruletype.equals("4")) 
        {
out.write("\r\n\t\t\r\n\t\t<B><INPUT TYPE=\"radio\" NAME=\"AndOr\" VALUE=\"Or\" id=\"WC_W_AuctionDuration_r1_In_DurationForm\"><LABEL for=\"WC_W_AuctionDuration_r1_In_DurationForm\">");
out.print(aucNLS.get("Or"));
out.write("</LABEL>\r\n\t\t<INPUT TYPE=\"radio\" NAME=\"AndOr\" VALUE=\"And\" checked id=\"WC_W_AuctionDuration_r2_In_DurationForm\" ><LABEL for=\"WC_W_AuctionDuration_r2_In_DurationForm\">");
out.print(aucNLS.get("And"));
out.write("</LABEL></B> \r\n     ");
         }
        else
        {
out.write("  \r\n\t\t<B><INPUT TYPE=\"radio\" NAME=\"AndOr\" VALUE=\"Or\" checked id=\"WC_W_AuctionDuration_r3_In_DurationForm\"><LABEL for=\"WC_W_AuctionDuration_r3_In_DurationForm\">");
out.print(aucNLS.get("Or"));
out.write(" </LABEL>\r\n\t\t<INPUT TYPE=\"radio\" NAME=\"AndOr\" VALUE=\"And\" id=\"WC_W_AuctionDuration_r4_In_DurationForm\"><LABEL for=\"WC_W_AuctionDuration_r4_In_DurationForm\">");
out.print(aucNLS.get("And"));
out.write(" </LABEL></B> \r\n     ");
            }
out.write("\t\r\n\t\t</TD>\r\n   \t</TR>\r\n   \t<TR>\r\n\t\t<TD id=\"WC_W_AuctionDuration_TableCell_22\">\r\n\t\t");
// The localized prefix and suffix wrap the three duration inputs, so the sentence around them can
// be reordered per language.
out.print(aucNLS.get("StyleDurationPrefix"));
out.write(" \r\n\t\t<INPUT TYPE=\"text\" NAME=\"audaydur\" SIZE =\"5\" \r\n\t\t      MAXLENGTH=\"5\" VALUE=\"\" id=\"WC_W_AuctionDuration_audaydur_In_DurationForm\"> <LABEL for=\"WC_W_AuctionDuration_audaydur_In_DurationForm\">");
out.print(aucNLS.get("days"));
out.write(" </LABEL>\r\n\t\t\r\n\t\t\r\n\t\t<INPUT TYPE=\"text\" NAME=\"auhourdur\" SIZE =\"2\" \r\n\t\t      MAXLENGTH=\"2\" VALUE=\"\" id=\"WC_W_AuctionDuration_auhourdur_In_DurationForm\"> <LABEL for=\"WC_W_AuctionDuration_auhourdur_In_DurationForm\">");
out.print(aucNLS.get("hours"));
out.write(" </LABEL>\r\n\t\t\r\n\t\t<INPUT TYPE=\"text\" NAME=\"aumindur\" SIZE =\"2\" \r\n\t\t      MAXLENGTH=\"2\" VALUE=\"\" id=\"WC_W_AuctionDuration_aumindur_In_DurationForm\"> <LABEL for=\"WC_W_AuctionDuration_aumindur_In_DurationForm\">");
out.print(aucNLS.get("minutes"));
out.write(" </LABEL>\r\n\t\t");
out.print(aucNLS.get("StyleDurationSuffix"));
out.write("\r\n\t\t</TD>\r\n   \t</TR>\r\n ");
 } 
out.write("\t\r\n\r\n  \r\n</TABLE>\r\n\r\n   <BR>");
out.print(aucNLS.get("TimeFormat"));
out.write(" \t\r\n   <BR>");
out.print(aucNLS.get("ClickFinish"));
out.write(" \t\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nvar locale = \"");
// The value is escaped for use inside the JavaScript string literal. When the parameter is
// missing, print writes the four letters null, so the script's locale holds that text rather than
// a null value.
out.print(localeParam == null ? null : UIUtil.toJavaScript(localeParam));
out.write("\"; \r\nvar lang; \r\nvar aRuletype = \"\";\r\nvar i = 0;\r\nvar aDefault = null;\r\nvar temp;\r\nvar temp1;\r\nvar temp2;\r\n\r\nvar msgInvalidStDate\t   =\"");
// Each message is cast to String and escaped so quotes or backslashes in translations cannot end
// the JavaScript literal early.
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgInvalidStDate")));
out.write("\";\r\nvar msgInvalidEndDate\t   =\"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgInvalidEndDate")));
out.write("\";\r\nvar msgInvalidHour         =\"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgInvalidHour")));
out.write("\";\r\nvar msgInvalidMinute       =\"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgInvalidMinute")));
out.write("\";\r\nvar msgInvalidTime         = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgInvalidTime")));
out.write("\";\r\nvar msgInvalidDurationDay  = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgInvalidDurationDay")));
out.write("\";\r\nvar msgInvalidDurationTime = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgInvalidDurationTime")));
out.write("\";\r\n\r\nvar msgDateAndTimeTogetherMandatory   = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgDateAndTimeTogetherMandatory")));
out.write("\";\r\nvar msgDateAndTimeTogether            = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgDateAndTimeTogether")));
out.write("\";\r\nvar msgDutchEndDate                   = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgDutchEndDate")));
out.write("\";\r\nvar msgStartEndCompare                = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgStartEndCompare")));
out.write("\";\r\nvar msgWrongStartDate                 = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgWrongStartDate")));
out.write("\";\r\nvar msgWrongEndDate                   = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgWrongEndDate")));
out.write("\";\r\nvar msgCurrentEndCompare              = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgCurrentEndCompare")));
out.write("\";\r\nvar msgMissingAuctionEndCriterion     = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgMissingAuctionEndCriterion")));
out.write("\";\r\nvar msgMissingBothAuctionEndCriterion = \"");
out.print(UIUtil.toJavaScript((String)aucNLS.get("msgMissingBothAuctionEndCriterion")));
// The script begins with initializeState. It first blanks every date and time input, then refills
// the start group only if the model holds a start year, and the end group only if it holds an end
// year. Comparing against aDefault, which is null, is how an absent key is detected. Because the
// inputs are cleared first, a group that was never saved shows empty rather than a value left over
// from the markup.
out.write("\";\r\n\r\nfunction initializeState()\r\n{\r\n\r\n  // Get panel data from model  \r\n  lang = parent.get(auctLang, \"-1\");\r\n  \r\n  document.DurationForm.YEAR1.value  = \"\";   \r\n  document.DurationForm.MONTH1.value = \"\";   \r\n  document.DurationForm.DAY1.value   = \"\";   \r\n  document.DurationForm.YEAR2.value   = \"\";   \r\n  document.DurationForm.MONTH2.value  = \"\";   \r\n  document.DurationForm.DAY2.value    = \"\";   \r\n  document.DurationForm.austtime.value = \"\";   \r\n  document.DurationForm.auendtim.value = \"\";   \r\n \r\n  if ( parent.get(auctStYear_ds, aDefault) != null ) {\r\n    document.DurationForm.YEAR1.value  = parent.get(auctStYear_ds, \"\");   \r\n    document.DurationForm.MONTH1.value = parent.get(auctStMonth_ds, \"\");   \r\n    document.DurationForm.DAY1.value   = parent.get(auctStDay_ds, \"\");   \r\n    document.DurationForm.austtime.value = parent.get(auctStTime_ds, \"\");   \r\n  }\r\n  \r\n  if ( parent.get(auctEndYear_ds, aDefault) != null ) {\r\n    document.DurationForm.YEAR2.value   = parent.get(auctEndYear_ds, \"\");   \r\n    document.DurationForm.MONTH2.value  = parent.get(auctEndMonth_ds, \"\");   \r\n    document.DurationForm.DAY2.value    = parent.get(auctEndDay_ds, \"\");   \r\n    document.DurationForm.auendtim.value = parent.get(auctEndTime_ds, \"\");   \r\n  }\r\n  \r\n  \r\n  if ( \"");
// autype is written into the script as an escaped string literal, so the comparison with "D"
// repeats in the browser the decision the server made about the duration row.
out.print(UIUtil.toJavaScript(autype));
out.write("\" != \"D\" ) {\r\n    document.DurationForm.audaydur.value  = parent.get(auctDayDur, \"\");   \r\n    document.DurationForm.auhourdur.value = parent.get(auctHourDur, \"\");   \r\n    document.DurationForm.aumindur.value  = parent.get(auctMinDur, \"\");   \r\n\r\n  }\r\n\r\n  if (\"");
out.print(UIUtil.toJavaScript(tmflag));
// The 12-hour part of initializeState selects index 1 only for a stored PM and index 0 for
// anything else, including a missing value. It then focuses YEAR1 and tells the parent the frame
// is loaded. savePanelData follows. It stores the raw fields, resets the four derived date and
// time keys to empty, and then fills a derived date only when year, month and day are all filled.
// Resetting first means a date the user cleared does not leave an old value in the model.
// formatDate joins the parts with hyphens and no zero padding.
out.write("\" == \"1\" ) {\r\n    var sttemp  = parent.get(auctStAMPM, aDefault);   \r\n    var endtemp = parent.get(auctEndAMPM, aDefault);   \r\n    if (sttemp == \"PM\")\r\n      document.DurationForm.austAMPM.selectedIndex = 1;\r\n    else\r\n      document.DurationForm.austAMPM.selectedIndex = 0;\r\n    if ( endtemp == \"PM\")\r\n      document.DurationForm.auendAMPM.selectedIndex = 1;\r\n    else\r\n      document.DurationForm.auendAMPM.selectedIndex = 0;\r\n  }\r\n   \r\n  document.DurationForm.YEAR1.focus();   \r\n\r\n  parent.setContentFrameLoaded(true);\r\n  \r\n}\r\n\r\nfunction savePanelData() {\r\n\r\n  var form = document.DurationForm;\r\n  \r\n  // Save panel data in model\r\n  parent.put(auctStYear_ds,  document.DurationForm.YEAR1.value);   \r\n  parent.put(auctStMonth_ds, document.DurationForm.MONTH1.value);   \r\n  parent.put(auctStDay_ds,   document.DurationForm.DAY1.value);   \r\n  parent.put(auctStTime_ds, document.DurationForm.austtime.value);   \r\n  parent.put(auctEndYear_ds,  document.DurationForm.YEAR2.value);  \r\n  parent.put(auctEndMonth_ds, document.DurationForm.MONTH2.value);  \r\n  parent.put(auctEndDay_ds,   document.DurationForm.DAY2.value);  \r\n  parent.put(auctEndTime_ds, document.DurationForm.auendtim.value);  \r\n  parent.put(auctStDate, \"\" );\r\n  parent.put(auctEndDate, \"\" );\r\n  parent.put(auctStTime, \"\" );   \r\n  parent.put(auctEndTime, \"\" );   \r\n\r\n  if(    !isInputStringEmpty(form.YEAR1.value)\r\n      && !isInputStringEmpty(form.MONTH1.value)\r\n      && !isInputStringEmpty(form.DAY1.value) ) \r\n    parent.put(auctStDate, formatDate(form.YEAR1.value,form.MONTH1.value, form.DAY1.value) );\r\n\r\n  if(    !isInputStringEmpty(form.YEAR2.value)\r\n      && !isInputStringEmpty(form.MONTH2.value)\r\n      && !isInputStringEmpty(form.DAY2.value) ) \r\n    parent.put(auctEndDate, formatDate(form.YEAR2.value,form.MONTH2.value, form.DAY2.value) );  \r\n  \r\n\r\n  if (\"");
out.print(UIUtil.toJavaScript(tmflag));
// In 12-hour mode the chosen AM or PM is saved, and each filled time is joined with it and passed
// to convertTime, which rebuilds it as hour, minute and a fixed 00 seconds. In 24-hour mode the
// entered time just gets :00 appended, so 14:30 becomes 14:30:00. An empty time leaves the derived
// key at the empty value set above.
out.write("\" == \"1\" ) {\r\n \r\n      temp1 = document.DurationForm.austAMPM.options[document.DurationForm.austAMPM.selectedIndex].value; \r\n      parent.put(auctStAMPM,  temp1);   \r\n      temp2 = document.DurationForm.auendAMPM.options[document.DurationForm.auendAMPM.selectedIndex].value; \r\n      parent.put(auctEndAMPM, temp2);   \r\n\r\n      if( !isInputStringEmpty(document.DurationForm.austtime.value) ) {\r\n        temp = document.DurationForm.austtime.value + \" \" + temp1;    \r\n        parent.put(auctStTime, convertTime(temp) );   \r\n      }\r\n\r\n      if( !isInputStringEmpty(document.DurationForm.auendtim.value) ) {\r\n        temp = document.DurationForm.auendtim.value + \" \" + temp2;    \r\n        parent.put(auctEndTime, convertTime(temp) );  \r\n      }\r\n \r\n  } \r\n  else {\r\n      if( !isInputStringEmpty(document.DurationForm.austtime.value) )  {\r\n        temp = document.DurationForm.austtime.value + \":00\";\r\n        parent.put(auctStTime, temp );\r\n      }  \r\n           \r\n      if( !isInputStringEmpty(document.DurationForm.auendtim.value) ) { \r\n\ttemp = document.DurationForm.auendtim.value + \":00\";\r\n        parent.put(auctEndTime, temp ); \r\n      }   \r\n  \r\n  } \r\n\r\n  if (\"");
out.print(UIUtil.toJavaScript(autype));
// For non-D auctions the three duration parts and the combined auctTimDur string are saved, and
// for autype D all four duration keys are emptied. validatePanelData then starts by reading every
// field into a local variable, and stdate and enddat start as a single space until a full date is
// formatted.
out.write("\" != \"D\") {\r\n    parent.put(auctDayDur, document.DurationForm.audaydur.value);   \r\n    parent.put(auctHourDur, document.DurationForm.auhourdur.value);   \r\n    parent.put(auctMinDur, document.DurationForm.aumindur.value);   \r\n    temp = formatDuration(document.DurationForm);\r\n    parent.put(auctTimDur, temp);   \r\n  }\r\n  else {\r\n    parent.put(auctDayDur, \"\");   \r\n    parent.put(auctTimDur, \"\");   \r\n    parent.put(auctHourDur, \"\");   \r\n    parent.put(auctMinDur, \"\");   \r\n\r\n  }\r\n\r\n  \r\n}\r\n\r\nfunction validatePanelData() {\r\n  \r\n  var form     = document.DurationForm;\r\n  var styear   = form.YEAR1.value;\r\n  var stmonth  = form.MONTH1.value;\r\n  var stday    = form.DAY1.value;\r\n  var stdate   = \" \";\r\n  var endyear   = form.YEAR2.value;\r\n  var endmonth  = form.MONTH2.value;\r\n  var endday    = form.DAY2.value;\r\n  var enddat   = \" \";\r\n  var sttim    = form.austtime.value;\r\n  var endtim   = form.auendtim.value;\r\n  var temp;\r\n  var today;\r\n  var t_year;\r\n  var t_month;\r\n  var t_day; \r\n  var t_hour;\r\n  var t_minute;\r\n  var t_second;\r\n   \r\n  aRuletype = \"");
// auruletype is null-checked here, unlike the other parameters; a missing value again becomes the
// text null inside aRuletype. aRuletype keeps this text only if none of the rule-type cases at the
// end of validation matches.
out.print(auruletype == null ? null : UIUtil.toJavaScript(auruletype));
// A date group is checked as soon as any one of its three parts is filled, so a partly typed date
// fails with the invalid-date message for that group. The locale-formatted stdate and enddat used
// by the later ordering checks are built only when all three parts are present.
out.write("\";\r\n\r\n  //Validate Start date\r\n  if ( !isInputStringEmpty(styear) || !isInputStringEmpty(stmonth) || !isInputStringEmpty(stday) ) {\r\n      if ( !validDate(styear, stmonth, stday) ) {\r\n\t reprompt(form.YEAR1, msgInvalidStDate);\r\n         return false;\r\n      }   \r\n  }    \r\n\r\n  //Validate End date\r\n  if ( !isInputStringEmpty(endyear) || !isInputStringEmpty(endmonth) || !isInputStringEmpty(endday) ) {\r\n      if ( !validDate(endyear, endmonth, endday) ) {\r\n\t reprompt(form.YEAR2, msgInvalidEndDate);\r\n         return false;\r\n      }   \r\n  }    \r\n\r\n  //format dates for additional validation usage \r\n  if (!isInputStringEmpty(styear) && !isInputStringEmpty(stmonth) && !isInputStringEmpty(stday) )\r\n     stdate = getDateFormat( styear, stmonth, stday, locale);\r\n  if ( !isInputStringEmpty(endyear) && !isInputStringEmpty(endmonth) && !isInputStringEmpty(endday) ) \r\n     enddat = getDateFormat( endyear, endmonth, endday, locale);\r\n\r\n  //Validate Start time either in 12 or 24 hour format\r\n  if (\"");
out.print(UIUtil.toJavaScript(tmflag));
// In 12-hour mode the time plus AM/PM is put in this.inTime. In a plain function call this is the
// window, so the bare name inTime in the next line reads the same value. The failure test covers
// both a false return and the string "false". In 24-hour mode validTime checks the raw text. An
// empty time is skipped here and is handled by the date-and-time pairing checks further on.
out.write("\" == \"1\" ) {\r\n    temp = document.DurationForm.austAMPM.options[document.DurationForm.austAMPM.selectedIndex].value; \r\n    temp2 = sttim + \" \" + temp; \r\n    this.inTime = temp2;\r\n    if (!isInputStringEmpty(sttim)){\r\n  \tif ( !validateTime(inTime) || validateTime(inTime)  == \"false\") {\r\n  \t    reprompt(form.austtime, msgInvalidTime);\r\n  \t    return false;\r\n  \t}    \r\n    }\r\n  }  \r\n  else {  \r\n     if (!isInputStringEmpty(sttim)){\r\n  \tif ( !validTime(sttim)) {\r\n    \t    reprompt(form.austtime, msgInvalidTime);\r\n    \t    return false;\r\n    \t}    \r\n     }\r\n  }\r\n\r\n  //Validate End time either in 12 or 24 hour format\r\n  if (\"");
out.print(UIUtil.toJavaScript(tmflag));
// After the end-time check, the current date is formatted with the same locale as the inputs. A
// start or end date is rejected when isDateOrdered(now, date) returns "0", so both must not be
// earlier than today. The end date is then compared with the start date in the same way. The
// date-and-time pairing checks reject a date without its time, and a time without its date, moving
// focus to whichever field of the pair is empty.
out.write("\" == \"1\" ) {\r\n    temp = document.DurationForm.auendAMPM.options[document.DurationForm.auendAMPM.selectedIndex].value; \r\n    temp2 = endtim + \" \" + temp; \r\n    this.inTime = temp2;\r\n    if (!isInputStringEmpty(endtim)){\r\n\tif ( !validateTime(inTime) || validateTime(inTime)  == \"false\") {\r\n\t    reprompt(form.auendtim, msgInvalidTime);\r\n\t    return false;\r\n\t}    \r\n    }\r\n  }  \r\n  else {  \r\n     if (!isInputStringEmpty(endtim)){\r\n  \tif ( !validTime(endtim)) {\r\n    \t    reprompt(form.auendtim, msgInvalidTime);\r\n    \t    return false;\r\n    \t}    \r\n     }\r\n  }\r\n\r\n    today = new Date();\r\n    t_year = today.getFullYear();\r\n    t_month = today.getMonth() + 1;\r\n    t_day  = today.getDate();\r\n    t_hour = today.getHours();\r\n    t_minute = today.getMinutes();\r\n    t_second  = today.getSeconds();\r\n    \r\n    var now = getDateFormat( t_year, t_month, t_day, locale);\r\n\r\n  //If start date is not blank, then it must be  >= current date\r\n    if( !isInputStringEmpty(stdate) )\r\n    {\r\n       this.inDate = stdate;\r\n       if ( isDateOrdered(now, inDate, locale) == \"0\" ) {\r\n   \t  reprompt(form.YEAR1, msgStartEndCompare);\r\n\t  return false;  \r\n       }\r\n     }\r\n\r\n  //If end date is not blank, then it must be  >= current date\r\n    if( !isInputStringEmpty(enddat) )\r\n    {\r\n     \r\n       this.inDate = enddat;\r\n       if ( isDateOrdered(now, inDate, locale) == \"0\" ) {\r\n   \t  reprompt(form.YEAR2, msgCurrentEndCompare);\r\n\t  return false;  \r\n       }\r\n     }\r\n\r\n  //Check that enddate is >= start date\r\n    this.inDate = stdate;\r\n    temp = enddat; \r\n    if (!isInputStringEmpty(stdate) && !isInputStringEmpty(enddat) ) {\r\n       if (isDateOrdered(inDate, temp, locale) == \"0\") {\r\n           reprompt(form.YEAR1, msgWrongStartDate);\r\n           return false; \r\n       }    \r\n    }\r\n  //Check that Start Date and time must be entered together as a pair \r\n  if ((!isInputStringEmpty(stdate) && isInputStringEmpty(sttim)) || (isInputStringEmpty(stdate) && !isInputStringEmpty(sttim)) ){\r\n\r\n        if ( isInputStringEmpty(stdate) ) {\r\n\t   reprompt(form.YEAR1, msgDateAndTimeTogether);\r\n\t   return false;\r\n\t}\r\n\tif ( isInputStringEmpty(sttim) ) {    \r\n\t   reprompt(form.austtime, msgDateAndTimeTogether);\r\n\t   return false;\r\n\t}\r\n\r\n  }\r\n\r\n  //Check that End Date and time must be entered together as a pair \r\n  if ((!isInputStringEmpty(enddat) && isInputStringEmpty(endtim)) || (isInputStringEmpty(enddat) && !isInputStringEmpty(endtim))) {\r\n\r\n        if ( isInputStringEmpty(enddat) ) {\r\n\t   reprompt(form.YEAR2, msgDateAndTimeTogether);\r\n\t   return false;\r\n\t}   \r\n\tif ( isInputStringEmpty(endtim) ) {    \r\n\t   reprompt(form.auendtim, msgDateAndTimeTogether);\r\n\t   return false;\r\n\t}\r\n\r\n  }\r\n\r\n \r\n  //Check that if start date and end date are not blanks, and start date equals end date,\r\n  //           then end time is > start time\r\n\r\nif (!isInputStringEmpty(stdate) && !isInputStringEmpty(enddat) ) {\r\n\r\n  if (    styear == endyear  && stmonth == endmonth && stday == endday ) {\r\n\r\n    if (\"");
out.print(UIUtil.toJavaScript(tmflag));
// This runs only when both dates are filled and the year, month and day text matches exactly, so
// same-day auctions need the end time after the start time. is24HourTimeOrdered can return "false"
// or "false1", and each gets its own message. The current time is then read again, because the
// earlier Date object may be stale after the alerts.
out.write("\" == \"1\" ) {\r\n       temp = document.DurationForm.austAMPM.options[document.DurationForm.austAMPM.selectedIndex].value; \r\n       temp1 = sttim + \" \" + temp; \r\n       temp = document.DurationForm.auendAMPM.options[document.DurationForm.auendAMPM.selectedIndex].value; \r\n       temp2 = endtim + \" \" + temp; \r\n       if ( isTimeOrdered(temp1, temp2) == \"false\") {\r\n          reprompt(form.austtime, msgWrongStartDate);\r\n         return false ; \r\n       }\r\n    }\r\n    else {\r\n      //check 24 hour clock\r\n       if ( is24HourTimeOrdered(sttim, endtim) == \"false\") {\r\n          reprompt(form.austtime, msgWrongStartDate);\r\n         return false ; \r\n       }\r\n       else if ( is24HourTimeOrdered(sttim, endtim) == \"false1\") {\r\n              reprompt(form.austtime, msgWrongEndDate);\r\n             return false ; \r\n            }\r\n\r\n    }          \r\n  }\r\n}\r\n\r\n//Check that if start date equals current date, then start time is > current time\r\n    today = new Date();\r\n    t_year = today.getFullYear();\r\n    t_month = today.getMonth() + 1;\r\n    t_day  = today.getDate();\r\n    t_hour = today.getHours();\r\n    t_minute = today.getMinutes();\r\n    t_second  = today.getSeconds();\r\n\r\n  if (\"");
out.print(UIUtil.toJavaScript(tmflag));
// Compares a start date equal to today with the current time. The == between the field text and
// today's numbers converts the text to a number, so 07 matches 7. In 12-hour mode the hours are
// compared first, and the minutes only when the hours are equal. In 24-hour mode the current time
// is built without padding, as in 9:5, and passed to is24HourTimeOrdered with the entered start
// time.
out.write("\" == \"1\" ) {\r\n    temp = document.DurationForm.austAMPM.options[document.DurationForm.austAMPM.selectedIndex].value; \r\n    temp2 = sttim + \" \" + temp; \r\n    if (    styear == t_year && stmonth == t_month  && stday == t_day ) {\r\n       \r\n       if ( parseInt(t_hour) > parseInt(getHour(temp2)) ) {\r\n          reprompt(form.austtime, msgStartEndCompare);\r\n          return false ; \r\n       }\r\n       else\r\n         if (  parseInt(t_hour) == parseInt(getHour(temp2)) \r\n            && parseInt(t_minute) > parseInt(getMinutes(temp2)) ) {\r\n              reprompt(form.austtime, msgStartEndCompare);\r\n              return false ; \r\n         }\r\n         //else\r\n         //   if (  parseInt(t_hour) == parseInt(getHour(temp2)) \r\n         //      && parseInt(t_minute) == parseInt(getMinutes(temp2))\r\n         //      && parseInt(t_second) > parseInt(getSeconds(temp2)) ) {\r\n         //     reprompt(form.austtime, msgStartEndCompare);\r\n         //    return false ; \r\n         //   } \r\n         \r\n    }\r\n  }\r\n  else {\r\n   //check 24 hour time compare if start date equals current date, then start time is > current time  \r\n    if (    styear == t_year && stmonth == t_month  && stday == t_day ) {\r\n        temp1 = t_hour + \":\" + t_minute; \r\n        if ( is24HourTimeOrdered(temp1, sttim) == \"false\") {\r\n           reprompt(form.austtime, msgStartEndCompare);\r\n           return false ; \r\n         }\r\n    } \r\n  }\r\n  \r\n//Check if end date exists and end date is equal to current date, then end time is > current time\r\nif (!isInputStringEmpty(enddat) ) {\r\n  if (\"");
out.print(UIUtil.toJavaScript(tmflag));
// An end date of today gets the same current-time check only on the 24-hour clock; the 12-hour
// branch is empty, so no end-time check against now happens there. Duration checks follow for
// non-D auctions.
out.write("\" == \"1\" ) {\r\n     //*** same logic as start time/current time compare check if we implement am/pm indicator\r\n  }\r\n  else {\r\n   //check 24 hour time compare if end date equals current date, then end time is > current time  \r\n    if (    endyear == t_year && endmonth == t_month  && endday == t_day ) {\r\n        temp1 = t_hour + \":\" + t_minute; \r\n        if ( is24HourTimeOrdered(temp1, endtim) == \"false\") {\r\n           reprompt(form.auendtim, msgCurrentEndCompare);\r\n           return false ; \r\n        }\r\n    } \r\n  }\r\n\r\n}\r\n\r\n  if ( \"");
out.print(UIUtil.toJavaScript(autype));
// Duration days only need to be a valid integer for the language read from the model, and the
// number converted by strToNumber is written straight to auctDayDur. Hours must parse to 0–23 and
// minutes to 0–59. After that, at least one end rule must be given: any end-date part or any
// duration part. An end time on its own does not count.
out.write("\" != \"D\") {\r\n    var durday   = form.audaydur.value; \r\n    var durhour  = form.auhourdur.value;\r\n    var durmin   = form.aumindur.value;\r\n   \r\n    //Validate Duration Day\r\n    if (!isInputStringEmpty(durday)){\r\n        if ( !isValidInteger(durday, lang) ) {\r\n  \t   reprompt(form.audaydur, msgInvalidDurationDay);\r\n  \t   return false;\r\n        }\r\n      temp = strToNumber(document.DurationForm.audaydur.value, lang);  \r\n      parent.put(auctDayDur, temp);   \r\n   \r\n     }  \r\n \r\n\r\n    //Validate duration hours. Allows 24 hour format  \r\n    if (!isInputStringEmpty(durhour)){\r\n          if ( !isValidInteger(durhour, lang) ) {\r\n  \t   reprompt(form.auhourdur, msgInvalidHour);\r\n  \t   return false;\r\n        }\r\n        if ( parseInt(durhour) < 0 || parseInt(durhour) > 23) { \r\n\t    reprompt(form.auhourdur, msgInvalidHour);\r\n\t    return false;\r\n\t}    \r\n\r\n     }  \r\n\r\n      \r\n    //Validate duration minutes.   \r\n    if (!isInputStringEmpty(durmin)){\r\n       if ( !isValidInteger(durmin, lang) ) {\r\n  \t   reprompt(form.aumindur, msgInvalidMinute);\r\n  \t   return false;\r\n        }\r\n        if ( parseInt(durmin) < 0 || parseInt(durmin) > 59) { \r\n\t    reprompt(form.aumindur, msgInvalidMinute);\r\n\t    return false;\r\n\t}    \r\n\r\n     }  \r\n\r\n\r\n\r\n    // Check that at least fixed time  or duration is specified\r\n    if (    isInputStringEmpty(form.YEAR2.value) \r\n         && isInputStringEmpty(form.MONTH2.value)\r\n         && isInputStringEmpty(form.DAY2.value)\r\n         && isInputStringEmpty(form.audaydur.value)\r\n         && isInputStringEmpty(form.auhourdur.value) \r\n         && isInputStringEmpty(form.aumindur.value) ){\r\n        reprompt(form.YEAR2, msgMissingAuctionEndCriterion);\r\n        return false;\r\n    }   \r\n\r\n    // Check that  fixed time and duration is specified when user selects AND option\r\n    if ( \"");
out.print(UIUtil.toJavaScript(autype));
// With And checked (AndOr[1]), both an end date and a duration are required. Focus goes to YEAR2
// if the date is missing and to audaydur otherwise.
out.write("\" != \"D\" &&\r\n\t( (isInputStringEmpty(form.YEAR2.value)  && isInputStringEmpty(form.MONTH2.value) && isInputStringEmpty(form.DAY2.value))\r\n         ||\r\n\t  ( isInputStringEmpty(form.audaydur.value)  && isInputStringEmpty(form.auhourdur.value) && isInputStringEmpty(form.aumindur.value)) )\r\n\t&&  (form.AndOr[1].checked == true))\r\n    {\r\n       if  (    isInputStringEmpty(form.YEAR2.value) \r\n\t     && isInputStringEmpty(form.MONTH2.value) && isInputStringEmpty(form.DAY2.value) ) {\r\n          reprompt(form.YEAR2, msgMissingBothAuctionEndCriterion);\r\n          return false;\r\n       }\r\n       else {\r\n          reprompt(form.audaydur, msgMissingBothAuctionEndCriterion);\r\n          return false;\r\n       }   \r\n    }  \r\n\r\n  }\r\n\r\n\r\n\r\n  //Check that End Date and time is entered for Dutch\r\n  if (\"");
out.print(UIUtil.toJavaScript(autype));
// Dutch auctions (autype D) have no duration fallback, so an empty end date is rejected here. The
// rule-type assignment follows.
out.write("\" == \"D\" \r\n      && isInputStringEmpty(form.YEAR2.value)\r\n      && isInputStringEmpty(form.MONTH2.value)\r\n      && isInputStringEmpty(form.DAY2.value)   ){\r\n\treprompt(form.YEAR2, msgDutchEndDate);\r\n\treturn false;\r\n  }\r\n\r\n  // Assing auruletype\r\n  if ( \"");
out.print(UIUtil.toJavaScript(autype));
// Rule type cases: autype D is always 1. Otherwise, an end date and time plus a duration give 4
// with And and 3 with Or, a duration alone gives 2, and an end date and time alone gives 1. The
// result is stored in the model before returning true. formatDuration fills missing parts with 00
// and pads single digits, so 5 hours and no minutes gives 05:00:00. The day count is not part of
// that string.
out.write("\" == \"D\" )\r\n      aRuletype = 1;\r\n  else {\r\n       if ( !isInputStringEmpty(enddat) && !isInputStringEmpty(form.auendtim.value) \r\n         && (!isInputStringEmpty(form.audaydur.value) || !isInputStringEmpty(form.auhourdur.value) || !isInputStringEmpty(form.aumindur.value))\r\n         && (form.AndOr[1].checked == true) ) \r\n       {\r\n          aRuletype = 4;\r\n       }\r\n       if ( !isInputStringEmpty(enddat) && !isInputStringEmpty(form.auendtim.value)\r\n         && (!isInputStringEmpty(form.audaydur.value) || !isInputStringEmpty(form.auhourdur.value) || !isInputStringEmpty(form.aumindur.value))\r\n         && (form.AndOr[0].checked == true) ) \r\n       {\r\n          aRuletype = 3;\r\n       }\r\n       if ( isInputStringEmpty(enddat) && isInputStringEmpty(form.auendtim.value)  &&\r\n          (!isInputStringEmpty(form.audaydur.value) || !isInputStringEmpty(form.auhourdur.value) || !isInputStringEmpty(form.aumindur.value) ) ) \r\n       {\r\n          aRuletype = 2;\r\n       }\r\n\r\n       if ( !isInputStringEmpty(enddat) && !isInputStringEmpty(form.auendtim.value)  &&\r\n            isInputStringEmpty(form.audaydur.value) && isInputStringEmpty(form.auhourdur.value) && isInputStringEmpty(form.aumindur.value)) \r\n       {\r\n          aRuletype = 1;\r\n       }\r\n    \r\n    }  \r\n    parent.put(auctRuleType, aRuletype );  \r\n\r\n    //requiredFieldsCheck();\r\n    \r\n    return true;\r\n}  \r\n\r\n\r\n//////////////////////////////////////////////////////////\r\n// Convert Date to the format acceptable by the CreateAuction Command \r\n//  input format :  year, month, day \r\n//  output format : yyyy-mm-dd \r\n//////////////////////////////////////////////////////////\r\nfunction formatDate(aYear, aMonth, aDay) {\r\n   \r\n   return aYear + \"-\" + aMonth + \"-\" + aDay; \r\n}\r\n//////////////////////////////////////////////////////////\r\n// Convert Time to the format acceptable by the CreateAuction Command \r\n//  input format : hh:mm:ss AM  \r\n//  output format : hh:mm:ss in 24 hour clock \r\n//////////////////////////////////////////////////////////\r\nfunction convertTime(aTime) {\r\n   var aHH  = getHour(aTime);\r\n   var aMin = getMinutes(aTime);\r\n   //var aSS  = getSeconds(aTime);\r\n   var aSS  = \"00\";\r\n   \r\n   return aHH + \":\" + aMin + \":\" + aSS; \r\n}\r\n\r\n//////////////////////////////////////////////////////////\r\n//  Format duration hour, minute to the format acceptable by the CreateAuction Command \r\n//////////////////////////////////////////////////////////\r\nfunction formatDuration(form) {\r\n   var hour = \"00\";\r\n   var min  = \"00\";\r\n   var sec  = \"00\";\r\n   var delimiter = \":\";\r\n\r\n   if ( !isInputStringEmpty(form.auhourdur.value) ) {   \r\n     hour = form.auhourdur.value;\r\n     if ( hour.length == 1 )\r\n       hour = \"0\" + hour;\r\n   }\r\n\r\n   if ( !isInputStringEmpty(form.aumindur.value) ) {   \r\n     min = form.aumindur.value; \r\n     if ( min.length == 1 )\r\n       min = \"0\" + min;\r\n   }\r\n\r\n   \r\n   return hour + delimiter + min + delimiter + sec;     \r\n   \r\n}\r\n\r\nfunction setupDate1(){\r\n      window.yearField = document.DurationForm.YEAR1;\r\n      window.monthField = document.DurationForm.MONTH1;\r\n      window.dayField = document.DurationForm.DAY1;\r\n}\r\n\r\nfunction setupDate2(){\r\n      window.yearField = document.DurationForm.YEAR2;\r\n      window.monthField = document.DurationForm.MONTH2;\r\n      window.dayField = document.DurationForm.DAY2;\r\n}\r\n\r\n</SCRIPT>\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n");
  } catch (Throwable t) {
    // Discards the partial page still in the buffer, so the error output from handlePageException
    // is not mixed with half-written markup.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {

  // Releases any tags left on the stack; since this method pushes none, the loop finds the stack
  // empty.
  while (!tagStack.empty()) {
    tagStack.pop().release();
  }

    // Returns the page context to the factory even when an exception was thrown; the null check
    // covers a failure before the factory was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    
  }
    }
}
