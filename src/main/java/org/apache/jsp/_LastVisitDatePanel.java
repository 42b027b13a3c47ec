/*
 * Renders an HTML fragment for a last-visit-date condition: a select list of six operators, a days
 * input, one date entry and a pair of date entries, each inside its own hidden division.
 * _jspService writes this markup along with a script block. The script's showLastVisitDate reveals
 * the division that matches the chosen operator. Its loadLastVisitDate and saveLastVisitDate copy
 * field values to and from the object the parent window returns for "segmentDetails". The two
 * private builders produce the year/month/day tables, and their field names must match the names
 * the script uses. Every label and message comes from the locale's resource Hashtable, and the
 * page stops early when the request carries no CommandContext.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

public class _LastVisitDatePanel extends HttpJspBase {
	/**
	 * Builds a two-row table. The first row holds the year, month and day captions, read from the
	 * segmentDetailsYear, segmentDetailsMonth and segmentDetailsDay keys of hashTable. The second
	 * row holds the prompt, three empty text inputs limited to 4, 2 and 2 characters, and a
	 * calendar link. If a caption key is missing, StringBuffer.append(Object) writes the text
	 * "null" into the cell. Field names go into NAME= without quotes, so they must be single
	 * tokens.
	 */
	private String generateDateEntryfield(Hashtable hashTable, String yearFieldName, String monthFieldName, String dayFieldName, String datePrompt, String calImgName, String formName) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0>\n");
		sb.append("  <TR>\n");
		sb.append("    <TD></TD>\n");
		sb.append("    <TD>").append(hashTable.get("segmentDetailsYear")).append("</TD>\n");
		sb.append("    <TD>&nbsp;</TD>\n");
		sb.append("    <TD>").append(hashTable.get("segmentDetailsMonth")).append("</TD>\n");
		sb.append("    <TD>&nbsp;</TD>\n");
		sb.append("    <TD>").append(hashTable.get("segmentDetailsDay")).append("</TD>\n");
		sb.append("    <TD>&nbsp;</TD>\n");		
		sb.append("  </TR>\n");
		
		sb.append("  <TR>\n");
		sb.append("    <TD>").append(datePrompt).append("&nbsp;</TD>\n");
		sb.append("    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=").append(yearFieldName).append(" SIZE=4 MAXLENGTH=\"4\"></TD>\n");
		sb.append("    <TD></TD>\n");
		sb.append("    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=").append(monthFieldName).append(" SIZE=2 MAXLENGTH=\"2\"></TD>\n");
		sb.append("    <TD></TD>\n");
		sb.append("    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=").append(dayFieldName).append(" SIZE=2 MAXLENGTH=\"2\"></TD>\n");
		sb.append("    <TD></TD>");
		// The link's javascript: URL assigns the form's day, month and year inputs to
		// window.dayField, window.monthField and window.yearField, then calls showCalendar with
		// the image element. For formName "segmentForm" and yearFieldName "lastVisitDateYear",
		// this gives "window.yearField=document.segmentForm.lastVisitDateYear;".
		sb.append("    <TD><A HREF=\"javascript:window.").append("dayField").append("=document.").append(formName).append(".").append(dayFieldName).append(";");
		sb.append("window.").append("monthField").append("=document.").append(formName).append(".").append(monthFieldName).append(";");
		sb.append("window.").append("yearField").append("=document.").append(formName).append(".").append(yearFieldName).append(";");				
		sb.append("showCalendar(document.all.").append(calImgName).append(")\">\n");
		// The image id is the same calImgName passed to showCalendar through document.all. Each
		// date entry on the page therefore needs its own image name, or the lookup would not
		// identify a single image.
		sb.append("    <IMG id=").append(calImgName).append(" SRC=\"/wcs/images/tools/calendar/calendar.gif\" alt=\"\" BORDER=\"0\"></A></TD>\n");
		sb.append("  </TR>\n");
		sb.append("</TABLE>\n");


		return sb.toString();
	}
	
	/**
	 * Stacks two generateDateEntryfield tables in right-aligned rows of an outer table. Both share
	 * the caption Hashtable and the form name, but each has its own field names, prompt and
	 * calendar image id.
	 */
	private String generateDateEntryfieldPair(Hashtable hashTable, 
											  String yearFieldName1, String monthFieldName1, String dayFieldName1, 
			   							 	  String datePrompt1, 
			   							 	  String yearFieldName2, String monthFieldName2, String dayFieldName2, 
			   							 	  String datePrompt2, 
			   							 	  String calImgName1, String calImgName2,
			   							 	  String formName) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("<TABLE CELLPADDING=0 CELLSPACING=0>\n");
		sb.append("<TR ALIGN=RIGHT>\n");		
		sb.append("<TD>\n");		
		sb.append(generateDateEntryfield(hashTable, yearFieldName1, monthFieldName1, dayFieldName1, datePrompt1, calImgName1, formName)).append("</TD>\n");
		sb.append("</TR>\n");		
		sb.append("<TR ALIGN=RIGHT>").append("<TD>");
		sb.append(generateDateEntryfield(hashTable, yearFieldName2, monthFieldName2, dayFieldName2, datePrompt2, calImgName2, formName)).append("</TD>\n");
		sb.append("</TR>\n");		
		sb.append("</TABLE>\n");



		return sb.toString();
	}
 /**
  * Static flag recording whether _jspx_init has run; _jspx_init itself has an empty body.
  */
 private static boolean _jspx_inited = false;
 public final void _jspx_init() throws JspException {
}
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspxTagObjects = new Stack();
    try {
      // Double-checked guard: the flag is tested again inside the lock so that two first requests
      // arriving together do not both run the init step.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, no session for the page, an 8192-byte output buffer
      // and autoflush. Because of the buffer, the catch block below can still clear output that
      // has not been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();



      // Writes static HTML comment blocks and the HTML 4.0 doctype before any dynamic content.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

// Sets the content type again, this time with the UTF-8 charset instead of the ISO-8859-1 given
// earlier, then sends headers that ask clients not to cache the page.
response.setContentType("text/html;charset=UTF-8");

// prevent caching
response.setHeader("Pragma", "No-cache");
// An Expires date of 0 is the epoch, a time already past, so the response counts as expired.
response.setDateHeader("Expires", 0);
response.setHeader("Cache-Control", "no-cache");

    // The CommandContext request attribute supplies the locale for the resource lookup and the
    // stylesheet. Without it the method returns after logging, and the finally block still
    // releases the page context.
    CommandContext _JspBase_CommandContext = (CommandContext) request.getAttribute("CommandContext");
    if (_JspBase_CommandContext == null) {
      System.out.println("commandContext is null");
      return;
    }
    // Looks up the resource Hashtable for the request locale; it provides every caption, prompt
    // and alert message written below.
    Hashtable resources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", _JspBase_CommandContext.getLocale());
    if (resources == null) System.out.println("Segment resouces bundle is null");

    StringBuffer _wc_out_val=new StringBuffer();
    _wc_out_val.append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='").append(UIUtil.getCSSFile(_JspBase_CommandContext.getLocale())).append("'>");

      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      // showLastVisitDate shows one division per operator group. "withinTheLast" and
      // "notWithinTheLast" show the days division, "before" and "after" show the single-date
      // division, and "range" shows the two-date division. "doNotUse" matches none of these, so
      // all three stay hidden.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showLastVisitDate () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("lastVisitDateOp");
      out.write(");\r\n\t\tshowDivision(document.all.lastVisitDateDaysDiv, (selectValue == \"");
      out.print("withinTheLast");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("notWithinTheLast");
      out.write("\"));\r\n\t\tshowDivision(document.all.lastVisitDateDateDiv, (selectValue == \"");
      out.print("before");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("after");
      out.write("\"));\r\n\t\tshowDivision(document.all.lastVisitDateRangeDiv, (selectValue == \"");
      out.print("range");
      // loadLastVisitDate fills the fields from the parent's "segmentDetails" object when
      // parent.get exists and that object is not null. When parent.get is absent, it instead puts
      // the current date into all three day/month/year triples. Either way it then calls
      // showLastVisitDate so the visible division matches the restored operator.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadLastVisitDate () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("lastVisitDateOp");
      out.write(", o.");
      out.print("lastVisitDateOp");
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateDays");
      out.write(", o.");
      out.print("lastVisitDateDays");
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateDay");
      out.write(", o.");
      out.print("lastVisitDateDay");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateMonth");
      out.write(", o.");
      out.print("lastVisitDateMonth");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateYear");
      out.write(", o.");
      out.print("lastVisitDateYear");
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateDay1");
      out.write(", o.");
      out.print("lastVisitDateDay1");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateMonth1");
      out.write(", o.");
      out.print("lastVisitDateMonth1");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateYear1");
      out.write(", o.");
      out.print("lastVisitDateYear1");
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateDay2");
      out.write(", o.");
      out.print("lastVisitDateDay2");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateMonth2");
      out.write(", o.");
      out.print("lastVisitDateMonth2");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("lastVisitDateYear2");
      out.write(", o.");
      out.print("lastVisitDateYear2");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\tloadCurrentDate(");
      out.print("lastVisitDateDay");
      out.write(",");
      out.print("lastVisitDateMonth");
      out.write(",");
      out.print("lastVisitDateYear");
      out.write(");\r\n\t\t\tloadCurrentDate(");
      out.print("lastVisitDateDay1");
      out.write(",");
      out.print("lastVisitDateMonth1");
      out.write(",");
      out.print("lastVisitDateYear1");
      out.write(");\r\n\t\t\tloadCurrentDate(");
      out.print("lastVisitDateDay2");
      out.write(",");
      out.print("lastVisitDateMonth2");
      out.write(",");
      out.print("lastVisitDateYear2");
      // Error flags set in the parent are checked in a fixed order: days, single date, first range
      // date, second range date. Only the first flag found is handled. It is removed so the alert
      // is not repeated, and then the related field is selected and focused, the year field for
      // the date errors.
      out.write(");\r\n\t\t}\r\n\r\n\t\tshowLastVisitDate();\r\n\r\n\t\tif (parent.get && parent.get(\"");
      out.print("invalidLastVisitDateDays");
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print("invalidLastVisitDateDays");
      out.write("\");\r\n\t\t\talertDialog(\"");
      // The message is passed through UIUtil.toJavaScript before it is placed inside a
      // double-quoted JavaScript string argument to alertDialog.
      out.print(UIUtil.toJavaScript((String)resources.get("invalidDays")));
      out.write("\");\r\n\t\t\t");
      out.print("lastVisitDateDays");
      out.write(".select();\r\n\t\t\t");
      out.print("lastVisitDateDays");
      out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
      out.print("invalidLastVisitDateDate");
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print("invalidLastVisitDateDate");
      out.write("\");\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("invalidDate")));
      out.write("\");\r\n\t\t\t");
      out.print("lastVisitDateYear");
      out.write(".select();\r\n\t\t\t");
      out.print("lastVisitDateYear");
      out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
      out.print("invalidLastVisitDateDate1");
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print("invalidLastVisitDateDate1");
      out.write("\");\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("invalidDate")));
      out.write("\");\r\n\t\t\t");
      out.print("lastVisitDateYear1");
      out.write(".select();\r\n\t\t\t");
      out.print("lastVisitDateYear1");
      out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
      out.print("invalidLastVisitDateDate2");
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print("invalidLastVisitDateDate2");
      out.write("\");\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resources.get("invalidDate")));
      out.write("\");\r\n\t\t\t");
      out.print("lastVisitDateYear2");
      out.write(".select();\r\n\t\t\t");
      out.print("lastVisitDateYear2");
      // saveLastVisitDate writes the fields back into the parent's "segmentDetails" object, and
      // does nothing when parent.get or that object is missing. The days value goes through
      // getIntValue, while the nine date parts are stored as their raw string values.
      out.write(".focus();\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction saveLastVisitDate () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("lastVisitDateOp");
      out.write(" = getSelectValue(");
      out.print("lastVisitDateOp");
      out.write(");\r\n\t\t\t\to.");
      out.print("lastVisitDateDays");
      out.write(" = getIntValue(");
      out.print("lastVisitDateDays");
      out.write(");\r\n\r\n\t\t\t\to.");
      out.print("lastVisitDateDay");
      out.write(" = ");
      out.print("lastVisitDateDay");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("lastVisitDateMonth");
      out.write(" = ");
      out.print("lastVisitDateMonth");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("lastVisitDateYear");
      out.write(" = ");
      out.print("lastVisitDateYear");
      out.write(".value;\r\n\r\n\t\t\t\to.");
      out.print("lastVisitDateDay1");
      out.write(" = ");
      out.print("lastVisitDateDay1");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("lastVisitDateMonth1");
      out.write(" = ");
      out.print("lastVisitDateMonth1");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("lastVisitDateYear1");
      out.write(" = ");
      out.print("lastVisitDateYear1");
      out.write(".value;\r\n\r\n\t\t\t\to.");
      out.print("lastVisitDateDay2");
      out.write(" = ");
      out.print("lastVisitDateDay2");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("lastVisitDateMonth2");
      out.write(" = ");
      out.print("lastVisitDateMonth2");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("lastVisitDateYear2");
      out.write(" = ");
      out.print("lastVisitDateYear2");
      out.write(".value;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      // Writes the panel caption, then the operator select, whose onChange re-runs
      // showLastVisitDate.
      out.print(resources.get("lastVisitDatePanelTitle"));
      out.write("<br>\r\n<select name=\"");
      out.print("lastVisitDateOp");
      out.write("\" id=\"");
      out.print("lastVisitDateOp");
      // Each option value must equal a string that showLastVisitDate compares against; otherwise
      // choosing that option would leave every division hidden.
      out.write("\" onChange=\"showLastVisitDate()\">\r\n\t<option value=\"");
      out.print("doNotUse");
      out.write("\">");
      out.print(resources.get("doNotUseLastVisitDate"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("withinTheLast");
      out.write("\">");
      out.print(resources.get("lastVisitDateWithinTheLast"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("notWithinTheLast");
      out.write("\">");
      out.print(resources.get("lastVisitDateNotWithinTheLast"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("before");
      out.write("\">");
      out.print(resources.get("lastVisitDateBefore"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("after");
      out.write("\">");
      out.print(resources.get("lastVisitDateAfter"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("range");
      out.write("\">");
      out.print(resources.get("lastVisitDateRange"));
      // All three divisions start with display:none; the script's showLastVisitDate sets which one
      // is visible after load or a change of operator.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"lastVisitDateDaysDiv\" style=\"display: none; margin-left: 20\">\r\n<p>");
      out.print(resources.get("daysPrompt"));
      out.write("<br>\r\n<input name=\"");
      out.print("lastVisitDateDays");
      // The days input allows up to five characters; saveLastVisitDate reads it as an integer.
      out.write("\" size=\"5\" maxlength=\"5\"></input><br>\r\n</div>\r\n\r\n<div id=\"lastVisitDateDateDiv\" style=\"display: none; margin-left: 20\">\r\n<p>\r\n");
      // The single-date fields use the names lastVisitDateYear, lastVisitDateMonth and
      // lastVisitDateDay. These are the names the load, save and error-focus script refers to
      // inside segmentForm.
      out.print(generateDateEntryfield(resources, "lastVisitDateYear", "lastVisitDateMonth", "lastVisitDateDay", (String)resources.get("datePrompt"), "calImgLastVisitDate1", "segmentForm"));
      out.write("\r\n</div>\r\n\r\n<div id=\"lastVisitDateRangeDiv\" style=\"display: none; margin-left: 20\">\r\n<p>\r\n");
      // The range uses field suffixes 1 and 2 and calendar images calImgLastVisitDate2 and
      // calImgLastVisitDate3. These are distinct from the single-date image so that each calendar
      // link finds its own element.
      out.print(generateDateEntryfieldPair(resources,
		  "lastVisitDateYear1", "lastVisitDateMonth1", "lastVisitDateDay1", (String)resources.get("date1Prompt"),
		  "lastVisitDateYear2", "lastVisitDateMonth2", "lastVisitDateDay2", (String)resources.get("date2Prompt"),
		  "calImgLastVisitDate2", "calImgLastVisitDate3", "segmentForm"));
      out.write("\r\n</div>\r\n");
    } catch (Throwable t) {
      // On any Throwable, output still held in the buffer is discarded before handlePageException
      // handles the error. This way a half-built panel is not sent ahead of the error handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers left on the stack, then returns the page context to the factory.
      // This runs on normal completion, on the early return and after an exception.
      while (!_jspxTagObjects.empty()) {
        ((Tag) _jspxTagObjects.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
