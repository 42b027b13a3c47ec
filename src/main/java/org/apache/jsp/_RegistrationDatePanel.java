/*
 * Renders a registration-date filter panel as HTML and JavaScript: a select of comparison
 * operators, a day-count input, one date entry and a pair of range date entries, each in its own
 * hidden division. The service method sets no-cache headers, takes the CommandContext from the
 * request, looks up the locale's segmentation resources and writes the markup, with localized
 * labels pulled from that table. The two private helpers build the date-entry tables, the pair
 * helper reusing the single one. The emitted scripts show the division that matches the chosen
 * operator, load and save values through a segmentDetails object held by the parent frame, and
 * alert on error flags that frame sets.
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

public class _RegistrationDatePanel
        extends HttpJspBase {


  // Generate the HTML for a date entry field with a calendar popup link
  private String generateDateEntryfield(Hashtable resources, String yearName, String monthName, String dayName, String fieldPrompt, String imgName, String formName)
  {
    // Builds a two-row table: localized Year, Month and Day labels on top, then the prompt and
    // three text inputs sized 4, 2 and 2. The link points the window's dayField, monthField and
    // yearField at document.formName.name for each input, then calls showCalendar with the element
    // whose id is imgName, so the calendar writes into these three inputs. A key missing from
    // resources is appended as the text null.
    StringBuffer ret = new StringBuffer();
    ret.append(
      "<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0>\n" +
      "  <TR>\n"+
      "    <TD></TD>\n" +
      "    <TD>").append(resources.get("segmentDetailsYear")).append("</TD>\n" +
      "    <TD>&nbsp;</TD>\n" +
      "    <TD>").append(resources.get("segmentDetailsMonth")).append("</TD>\n" +
      "    <TD>&nbsp;</TD>\n" +
      "    <TD>").append(resources.get("segmentDetailsDay")).append("</TD>\n" +
      "    <TD>&nbsp;</TD>\n" +
      "  </TR>\n" +
      "  <TR>\n" +
      "    <TD>").append(fieldPrompt).append("&nbsp;</TD>\n" +
      "    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=").append(yearName).append(" SIZE=4 MAXLENGTH=\"4\"></TD>\n" +
      "    <TD></TD>\n" +
      "    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=").append(monthName).append(" SIZE=2 MAXLENGTH=\"2\"></TD>\n" +
      "    <TD></TD>\n" +
      "    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=").append(dayName).append(" SIZE=2 MAXLENGTH=\"2\"></TD>\n" +
      "    <TD></TD>" +
      "    <TD><A HREF=\"javascript:window.dayField=document.").append(formName).append(".").append(dayName).append(";window.monthField=document.").append(formName).append(".").append(monthName).append(";window.yearField=document.").append(formName).append(".").append(yearName).append(";showCalendar(document.all.").append(imgName).append(")\">\n" +
      "    <IMG id=").append(imgName).append(" SRC=\"/wcs/images/tools/calendar/calendar.gif\" alt=\"\" BORDER=\"0\"></A></TD>\n" +
      "  </TR>\n" +
      "</TABLE>\n");
     // A fresh string is built on every call and nothing is cached between calls.
     return ret.toString();
  }
  
  //Generate the HTML for a pair of date entry fields
  private String generateDateEntryfieldPair(Hashtable resources, String year1Name, String month1Name, String day1Name, String field1Prompt,
                                            String year2Name, String month2Name, String day2Name, String field2Prompt, String img1Name, String img2Name, String formName)
  {
    // Stacks two single date tables in right-aligned rows of an outer table. Both share formName,
    // but img1Name and img2Name should differ, because each becomes the id of an IMG element that
    // showCalendar finds through document.all.
    StringBuffer ret = new StringBuffer();
    ret.append(
      "<TABLE CELLPADDING=0 CELLSPACING=0>\n"+
      "<TR ALIGN=RIGHT>\n"+
      "<TD>\n").
      append(this.generateDateEntryfield(resources, year1Name, month1Name, day1Name, field1Prompt, img1Name, formName)).
      append("</TD>\n").
      append("</TR>\n").
      append("<TR ALIGN=RIGHT>").
      append("<TD>").
      append(this.generateDateEntryfield(resources, year2Name, month2Name, day2Name, field2Prompt, img2Name, formName)).
      append("</TD>\n").
      append("</TR>\n").
      append("</TABLE>\n");
    return ret.toString();
  }

  /**
   * Static, so it is shared by every instance of the page class and records that initialization
   * already ran.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once, before the first request is served; its body is empty.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the panel for one request, and all output goes through the page context's buffered
   * writer.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response )
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
	// The finally block pops and releases every Tag left on this stack.
	Stack org_apache_jasper_runtime_BodyContentImpl_pool = new Stack();

    try {
      // Checks the flag before locking so later requests skip synchronization, then checks again
      // inside the lock so two threads arriving together run _jspx_init only once.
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
      // Arguments: no error page URL, no session, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      // The license blocks are written into the HTML as comments, so they reach the browser.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write("\r\n\r\n");

      // Replaces the ISO-8859-1 content type set earlier with UTF-8. The next three headers stop
      // caching, and Expires 0 is a date already past, so the browser reloads the panel each time.
      response.setContentType("text/html;charset=UTF-8");
      response.setHeader("Pragma", "No-cache");
      response.setDateHeader("Expires", 0);
      response.setHeader("Cache-Control", "no-cache");


      // The CommandContext comes from a request attribute; if it is missing, a message is printed
      // and the method returns with only the preamble written.
      CommandContext page_commandContext = (CommandContext)request.getAttribute("CommandContext");
      if (page_commandContext == null) {
        System.out.println("commandContext is null");
        return;
      }
      // Resources are looked up by the context's locale; a null result is only reported to
      // standard output, and execution continues.
      Hashtable resources = (Hashtable) ResourceDirectory.lookup("segmentation.resources", page_commandContext.getLocale());
      if (resources == null) {
          System.out.println("Segment resouces bundle is null");
      }

      // Header markup is built here but not written by this panel
      String headerMarkup = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(page_commandContext.getLocale())+ "'>";
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      // showRegistrationDate reads the operator select. withinTheLast and notWithinTheLast show
      // the days division, before and after show the single date, and range shows the pair;
      // doNotUse hides all three. The values printed here must match the option values written
      // into the select below.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showRegistrationDate () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("registrationDateOp");
      out.write(");\r\n\t\tshowDivision(document.all.registrationDateDaysDiv, (selectValue == \"");
      out.print("withinTheLast");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("notWithinTheLast");
      out.write("\"));\r\n\t\tshowDivision(document.all.registrationDateDateDiv, (selectValue == \"");
      out.print("before");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("after");
      out.write("\"));\r\n\t\tshowDivision(document.all.registrationDateRangeDiv, (selectValue == \"");
      out.print("range");
      // loadRegistrationDate copies each field from the parent's segmentDetails object, whose
      // properties have the same names as the form fields. If the parent has no get function, it
      // fills all three date triples with the current date instead.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadRegistrationDate () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("registrationDateOp");
      out.write(", o.");
      out.print("registrationDateOp");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("registrationDateDays");
      out.write(", o.");
      out.print("registrationDateDays");
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print("registrationDateDay");
      out.write(", o.");
      out.print("registrationDateDay");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("registrationDateMonth");
      out.write(", o.");
      out.print("registrationDateMonth");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("registrationDateYear");
      out.write(", o.");
      out.print("registrationDateYear");
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print("registrationDateDay1");
      out.write(", o.");
      out.print("registrationDateDay1");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("registrationDateMonth1");
      out.write(", o.");
      out.print("registrationDateMonth1");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("registrationDateYear1");
      out.write(", o.");
      out.print("registrationDateYear1");
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print("registrationDateDay2");
      out.write(", o.");
      out.print("registrationDateDay2");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("registrationDateMonth2");
      out.write(", o.");
      out.print("registrationDateMonth2");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("registrationDateYear2");
      out.write(", o.");
      out.print("registrationDateYear2");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\tloadCurrentDate(");
      out.print("registrationDateDay");
      out.write(", ");
      out.print("registrationDateMonth");
      out.write(", ");
      out.print("registrationDateYear");
      out.write(");\r\n\t\t\tloadCurrentDate(");
      out.print("registrationDateDay1");
      out.write(", ");
      out.print("registrationDateMonth1");
      out.write(", ");
      out.print("registrationDateYear1");
      out.write(");\r\n\t\t\tloadCurrentDate(");
      out.print("registrationDateDay2");
      out.write(", ");
      out.print("registrationDateMonth2");
      out.write(", ");
      out.print("registrationDateYear2");
      // showRegistrationDate runs after loading so the division for the loaded operator becomes
      // visible. The error flags are then checked in order and only the first one set is handled:
      // it is removed from the parent so the alert shows once, and the bad field is selected and
      // focused.
      out.write(");\r\n\t\t}\r\n\r\n\t\tshowRegistrationDate();\r\n\r\n\t\tif (parent.get && parent.get(\"");
      out.print("invalidRegistrationDateDays");
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print("invalidRegistrationDateDays");
      out.write("\");\r\n\t\t\talertDialog(\"");
      // The localized text goes through UIUtil.toJavaScript before it is placed inside the
      // double-quoted alertDialog argument.
      out.print( UIUtil.toJavaScript((String)resources.get("invalidDays") ));
      out.write("\");\r\n\t\t\t");
      out.print("registrationDateDays");
      out.write(".select();\r\n\t\t\t");
      out.print("registrationDateDays");
      out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
      out.print("invalidRegistrationDateDate");
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print("invalidRegistrationDateDate");
      out.write("\");\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("invalidDate") ));
      out.write("\");\r\n\t\t\t");
      out.print("registrationDateYear");
      out.write(".select();\r\n\t\t\t");
      out.print("registrationDateYear");
      // Each date error focuses the year input of its own triple: the single date, range start or
      // range end.
      out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
      out.print("invalidRegistrationDateDate1");
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print("invalidRegistrationDateDate1");
      out.write("\");\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("invalidDate") ));
      out.write("\");\r\n\t\t\t");
      out.print("registrationDateYear1");
      out.write(".select();\r\n\t\t\t");
      out.print("registrationDateYear1");
      out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
      out.print("invalidRegistrationDateDate2");
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print("invalidRegistrationDateDate2");
      out.write("\");\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("invalidDate") ));
      out.write("\");\r\n\t\t\t");
      out.print("registrationDateYear2");
      out.write(".select();\r\n\t\t\t");
      out.print("registrationDateYear2");
      // saveRegistrationDate writes the form back into segmentDetails: the operator from the
      // select, the day count through getIntValue, and every day, month and year as its raw input
      // text. Nothing is saved when the parent has no get function or the object is null.
      out.write(".focus();\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction saveRegistrationDate () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("registrationDateOp");
      out.write(" = getSelectValue(");
      out.print("registrationDateOp");
      out.write(");\r\n\t\t\t\to.");
      out.print("registrationDateDays");
      out.write(" = getIntValue(");
      out.print("registrationDateDays");
      out.write(");\r\n\r\n\t\t\t\to.");
      out.print("registrationDateDay");
      out.write(" = ");
      out.print("registrationDateDay");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("registrationDateMonth");
      out.write(" = ");
      out.print("registrationDateMonth");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("registrationDateYear");
      out.write(" = ");
      out.print("registrationDateYear");
      out.write(".value;\r\n\r\n\t\t\t\to.");
      out.print("registrationDateDay1");
      out.write(" = ");
      out.print("registrationDateDay1");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("registrationDateMonth1");
      out.write(" = ");
      out.print("registrationDateMonth1");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("registrationDateYear1");
      out.write(" = ");
      out.print("registrationDateYear1");
      out.write(".value;\r\n\r\n\t\t\t\to.");
      out.print("registrationDateDay2");
      out.write(" = ");
      out.print("registrationDateDay2");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("registrationDateMonth2");
      out.write(" = ");
      out.print("registrationDateMonth2");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("registrationDateYear2");
      out.write(" = ");
      out.print("registrationDateYear2");
      out.write(".value;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      // The select's onChange calls showRegistrationDate, so switching the operator swaps the
      // visible division at once.
      out.print(resources.get("registrationDatePanelTitle"));
      out.write("<br>\r\n<select name=\"");
      out.print("registrationDateOp");
      out.write("\" id=\"");
      out.print("registrationDateOp");
      out.write("\" onChange=\"showRegistrationDate()\">\r\n\t<option value=\"");
      out.print("doNotUse");
      out.write("\">");
      out.print(resources.get("doNotUseRegistrationDate"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("withinTheLast");
      out.write("\">");
      out.print(resources.get("registrationDateWithinTheLast"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("notWithinTheLast");
      out.write("\">");
      out.print(resources.get("registrationDateNotWithinTheLast"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("before");
      out.write("\">");
      out.print(resources.get("registrationDateBefore"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("after");
      out.write("\">");
      out.print(resources.get("registrationDateAfter"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("range");
      out.write("\">");
      out.print(resources.get("registrationDateRange"));
      // All three divisions start with display none; the load script or the onChange handler
      // reveals the one that matches the operator.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"registrationDateDaysDiv\" style=\"display: none; margin-left: 20\">\r\n<p>\r\n");
      out.print(resources.get("daysPrompt"));
      out.write("<br>\r\n<input name=\"");
      out.print("registrationDateDays");
      out.write("\" size=\"5\" maxlength=\"5\"></input><br>\r\n</div>\r\n\r\n<div id=\"registrationDateDateDiv\" style=\"display: none; margin-left: 20\">\r\n<p>\r\n");
      // Field names must match those used by the load and save scripts, and segmentForm must match
      // the form that the scripts reach through document.segmentForm.
      out.print(generateDateEntryfield(resources, "registrationDateYear", "registrationDateMonth", "registrationDateDay", (String)resources.get("datePrompt"), "calImgRegistrationDate1", "segmentForm"));
      out.write("\r\n</div>\r\n\r\n<div id=\"registrationDateRangeDiv\" style=\"display: none; margin-left: 20\">\r\n<p>\r\n");
      // The range pair uses image ids calImgRegistrationDate2 and calImgRegistrationDate3, which
      // keeps them apart from the single field's calImgRegistrationDate1 on the same page.
      out.print(generateDateEntryfieldPair(resources, "registrationDateYear1", "registrationDateMonth1", "registrationDateDay1", (String)resources.get("date1Prompt"), "registrationDateYear2", "registrationDateMonth2", "registrationDateDay2", (String)resources.get("date2Prompt"), "calImgRegistrationDate2", "calImgRegistrationDate3", "segmentForm"));
      out.write("\r\n</div>\r\n");
    } catch (Throwable t) {
      // On any failure, out is restored and its unflushed content is discarded so a half-written
      // panel is not sent, then the page context handles the exception.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      		// Runs whether or not an exception occurred: it releases any remaining tags, then
      		// returns the page context to the factory when one was obtained.
      		while (org_apache_jasper_runtime_BodyContentImpl_pool.empty() == false) {
			((Tag) org_apache_jasper_runtime_BodyContentImpl_pool.pop()).release();
		}
if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
