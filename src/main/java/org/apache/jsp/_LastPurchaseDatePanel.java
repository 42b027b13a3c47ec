/*
 * Renders the last-purchase-date panel of a segment form: a select that picks how a customer's
 * last purchase date is matched, plus three hidden blocks for a day count, a single date and a
 * date range. The service method checks the request's CommandContext, looks up a locale-specific
 * Hashtable of labels, and writes HTML and inline JavaScript. The two private builders return the
 * date-entry tables printed into the last two blocks. The emitted script loads the panel's values
 * from a "segmentDetails" object held by the parent window and saves them back to it, and shows
 * only the block that matches the selected operator.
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

public class _LastPurchaseDatePanel extends HttpJspBase {
/**
 * Returns a two-row HTML table. The first row holds the localized Year, Month and Day labels taken
 * from rb, and the second row holds the prompt, three text inputs and a calendar link. For
 * example, with yearName "lastPurchaseDateYear" and formName "segmentForm", the link sets
 * window.yearField to document.segmentForm.lastPurchaseDateYear before it calls showCalendar.
 */
private String generateDateEntryfield (Hashtable rb, String yearName, String monthName, String dayname, String promptstr, String calImg, String formName) {
  // The field names go into NAME attributes without quotes, so they must contain no spaces. calImg
  // is used both as the image id and, through document.all, as the calendar anchor, so each call
  // on one page needs its own calImg value.
  String htmlEntryField = "<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0>\n" +
"  <TR>\n" +
"    <TD></TD>\n" +
"    <TD>" + rb.get ("segmentDetailsYear") + "</TD>\n" +
"    <TD>&nbsp;</TD>\n" +
"    <TD>" + rb.get ("segmentDetailsMonth") + "</TD>\n" +
"    <TD>&nbsp;</TD>\n" +
"    <TD>" + rb.get ("segmentDetailsDay") + "</TD>\n" +
"    <TD>&nbsp;</TD>\n" +
"  </TR>\n" +
"  <TR>\n" +
"    <TD>" + promptstr + "&nbsp;</TD>\n" +
"    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=" + yearName + " SIZE=4 MAXLENGTH=\"4\"></TD>\n" +
"    <TD></TD>\n" +
"    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=" + monthName + " SIZE=2 MAXLENGTH=\"2\"></TD>\n" +
"    <TD></TD>\n" +
"    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=" + dayname + " SIZE=2 MAXLENGTH=\"2\"></TD>\n" +
"    <TD></TD>" +
"    <TD><A HREF=\"javascript:window.dayField=document." + formName + "." + dayname +
";window.monthField=document." + formName + "." + monthName + ";window.yearField=document." + formName + "." + yearName + ";showCalendar(document.all." + calImg + ")\">\n" +
"    <IMG id=" + calImg + " SRC=\"/wcs/images/tools/calendar/calendar.gif\" alt=\"\" BORDER=\"0\"></A></TD>\n" +
"  </TR>\n" +
"</TABLE>\n";	

	// The result is a fragment and is only meaningful inside the page's form whose name equals
	// formName.
	return htmlEntryField;
}
/**
 * Stacks two single-date tables in right-aligned rows, so the first date and the second date of a
 * range line up. Each half passes its own name triple, prompt and image id to
 * generateDateEntryfield.
 */
private String generateDateEntryfieldPair (Hashtable rb, String yearName1, String monthName1, String dayName1, String dateStr1, String yearName2, String monthName2, String dayName2, String dateStr2, String calImg1, String calImg2, String formName) {
  String htmlEntryField = "<TABLE CELLPADDING=0 CELLSPACING=0>\n" +
"<TR ALIGN=RIGHT>\n" +
"<TD>\n" +
generateDateEntryfield (rb, yearName1, monthName1, dayName1, dateStr1, calImg1, formName) + "</TD>\n" +
"</TR>\n" +
"<TR ALIGN=RIGHT>" +
"<TD>" +
generateDateEntryfield (rb, yearName2, monthName2, dayName2, dateStr2, calImg2, formName) + "</TD>\n" +
"</TR>\n" +
"</TABLE>\n";
	
	// Returned to the service method, which prints it inside the range block.
	return htmlEntryField;
}
  /**
   * This flag is static, so it is shared by every instance of the page class. It is set once
   * _jspx_init has run.
   */
  private static boolean _jspx_inited = false;
  /**
   * Empty, so the one-time initialization guarded by _jspx_inited performs no work.
   */
  public final void _jspx_init() throws JspException {
  }
  /**
   * Writes the whole panel for one request. It returns early, after only the opening markup has
   * been written, when the request has no CommandContext attribute. Any Throwable is sent to the
   * page context's error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack _jspx_TagPools = new Stack();

    try {
      // The flag is checked again inside the lock, so two threads entering together call
      // _jspx_init only once.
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
      response.setHeader("Pragma","No-cache");
      response.setDateHeader("Expires",0);
      response.setHeader("Cache-Control","no-cache");
	  	

	

    // retrieving the commandcontext for user locale
    CommandContext jspCmdContext = (CommandContext) request.getAttribute("CommandContext");
	  // Without the context there is no locale for the labels, so the method logs and stops after
	  // the markup already written.
	  if (jspCmdContext == null) {
      System.out.println("commandContext is null");
      return;
	  }

    // Every label and message below is read from this table by key.
    Hashtable rb = (Hashtable)ResourceDirectory.lookup("segmentation.resources", jspCmdContext.getLocale());

    // This check only logs. Execution continues, so with a null table the first rb.get throws and
    // the catch block below passes the error to handlePageException.
    if (rb == null)
    {
      System.out.println("Segment resouces bundle is null");
    }
    
    StringBuffer htmlBuffer = new StringBuffer ();
    htmlBuffer.append ("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>")
            .append ("<LINK rel='stylesheet' href='").append (UIUtil.getCSSFile(jspCmdContext.getLocale())).append ("'>");
    out.write("\r\n");
    out.write("\r\n");
    out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
    out.write("\r\n\r\n");
    // showLastPurchaseDate reveals at most one block. "withinTheLast" and "notWithinTheLast" show
    // the days block, "before" and "after" show the single-date block, and "range" shows the range
    // block. "doNotUse" matches none of these, so all three blocks are hidden.
    out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showLastPurchaseDate () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print( "lastPurchaseDateOp" );
      out.write(");\r\n\t\tshowDivision(document.all.lastPurchaseDateDaysDiv, (selectValue == \"");
      out.print( "withinTheLast" );
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print( "notWithinTheLast" );
      out.write("\"));\r\n\t\tshowDivision(document.all.lastPurchaseDateDateDiv, (selectValue == \"");
      out.print( "before" );
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print( "after" );
      out.write("\"));\r\n\t\tshowDivision(document.all.lastPurchaseDateRangeDiv, (selectValue == \"");
      out.print( "range" );
      // loadLastPurchaseDate copies the operator, the day count and the three date triples from
      // the parent's "segmentDetails" object into the form. It does nothing if the parent has no
      // get function.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadLastPurchaseDate () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print( "segmentDetails" );
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print( "lastPurchaseDateOp" );
      out.write(", o.");
      out.print( "lastPurchaseDateOp" );
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateDays" );
      out.write(", o.");
      out.print( "lastPurchaseDateDays" );
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateDay" );
      out.write(", o.");
      out.print( "lastPurchaseDateDay" );
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateMonth" );
      out.write(", o.");
      out.print( "lastPurchaseDateMonth" );
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateYear" );
      out.write(", o.");
      out.print( "lastPurchaseDateYear" );
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateDay1" );
      out.write(", o.");
      out.print( "lastPurchaseDateDay1" );
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateMonth1" );
      out.write(", o.");
      out.print( "lastPurchaseDateMonth1" );
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateYear1" );
      out.write(", o.");
      out.print( "lastPurchaseDateYear1" );
      out.write(");\r\n\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateDay2" );
      out.write(", o.");
      out.print( "lastPurchaseDateDay2" );
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateMonth2" );
      out.write(", o.");
      out.print( "lastPurchaseDateMonth2" );
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print( "lastPurchaseDateYear2" );
      out.write(", o.");
      out.print( "lastPurchaseDateYear2" );
      // When the parent holds no "segmentDetails" object, each of the three date triples is filled
      // with the current date instead.
      out.write(");\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tloadCurrentDate(");
      out.print( "lastPurchaseDateDay" );
      out.write(",");
      out.print( "lastPurchaseDateMonth" );
      out.write(",");
      out.print( "lastPurchaseDateYear" );
      out.write(");\r\n\t\t\t\tloadCurrentDate(");
      out.print( "lastPurchaseDateDay1" );
      out.write(",");
      out.print( "lastPurchaseDateMonth1" );
      out.write(",");
      out.print( "lastPurchaseDateYear1" );
      out.write(");\r\n\t\t\t\tloadCurrentDate(");
      out.print( "lastPurchaseDateDay2" );
      out.write(",");
      out.print( "lastPurchaseDateMonth2" );
      out.write(",");
      out.print( "lastPurchaseDateYear2" );
      // After loading, the matching block is shown. The invalid-input flags are then checked in a
      // fixed order: days, date, date1 and date2. Only the first flag found is removed from the
      // parent and reported, and its field is selected and focused.
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tshowLastPurchaseDate();\r\n\r\n\t\tif (parent.get && parent.get(\"");
      out.print( "invalidLastPurchaseDateDays" );
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print( "invalidLastPurchaseDateDays" );
      out.write("\");\r\n\t\t\talertDialog(\"");
      // The localized message is passed through UIUtil.toJavaScript before it is placed inside the
      // double-quoted script string.
      out.print( UIUtil.toJavaScript((String)rb.get("invalidDays")) );
      out.write("\");\r\n\t\t\t");
      out.print( "lastPurchaseDateDays" );
      out.write(".select();\r\n\t\t\t");
      out.print( "lastPurchaseDateDays" );
      out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
      out.print( "invalidLastPurchaseDateDate" );
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print( "invalidLastPurchaseDateDate" );
      out.write("\");\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)rb.get("invalidDate")) );
      out.write("\");\r\n\t\t\t");
      out.print( "lastPurchaseDateYear" );
      out.write(".select();\r\n\t\t\t");
      out.print( "lastPurchaseDateYear" );
      out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
      out.print( "invalidLastPurchaseDateDate1" );
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print( "invalidLastPurchaseDateDate1" );
      out.write("\");\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)rb.get("invalidDate")) );
      out.write("\");\r\n\t\t\t");
      out.print( "lastPurchaseDateYear1" );
      out.write(".select();\r\n\t\t\t");
      out.print( "lastPurchaseDateYear1" );
      out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
      out.print( "invalidLastPurchaseDateDate2" );
      out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
      out.print( "invalidLastPurchaseDateDate2" );
      out.write("\");\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)rb.get("invalidDate")) );
      out.write("\");\r\n\t\t\t");
      out.print( "lastPurchaseDateYear2" );
      out.write(".select();\r\n\t\t\t");
      out.print( "lastPurchaseDateYear2" );
      // saveLastPurchaseDate writes the operator and all fields back into the same parent object.
      // It writes nothing if the parent has no object stored under "segmentDetails".
      out.write(".focus();\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction saveLastPurchaseDate () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print( "segmentDetails" );
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateOp" );
      out.write(" = getSelectValue(");
      out.print( "lastPurchaseDateOp" );
      out.write(");\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateDays" );
      // The day count is stored through getIntValue, while the date parts are stored as the raw
      // strings typed into the inputs.
      out.write(" = getIntValue(");
      out.print( "lastPurchaseDateDays" );
      out.write(");\r\n\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateDay" );
      out.write(" = ");
      out.print( "lastPurchaseDateDay" );
      out.write(".value;\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateMonth" );
      out.write(" = ");
      out.print( "lastPurchaseDateMonth" );
      out.write(".value;\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateYear" );
      out.write(" = ");
      out.print( "lastPurchaseDateYear" );
      out.write(".value;\r\n\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateDay1" );
      out.write(" = ");
      out.print( "lastPurchaseDateDay1" );
      out.write(".value;\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateMonth1" );
      out.write(" = ");
      out.print( "lastPurchaseDateMonth1" );
      out.write(".value;\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateYear1" );
      out.write(" = ");
      out.print( "lastPurchaseDateYear1" );
      out.write(".value;\r\n\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateDay2" );
      out.write(" = ");
      out.print( "lastPurchaseDateDay2" );
      out.write(".value;\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateMonth2" );
      out.write(" = ");
      out.print( "lastPurchaseDateMonth2" );
      out.write(".value;\r\n\t\t\t\to.");
      out.print( "lastPurchaseDateYear2" );
      out.write(" = ");
      out.print( "lastPurchaseDateYear2" );
      // The form fields start here. Their names must match the literals used in the load and save
      // functions above, because the script reaches each field by name inside with
      // (document.segmentForm).
      out.write(".value;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      out.print( rb.get("lastPurchaseDatePanelTitle") );
      out.write("<br>\r\n<select name=\"");
      out.print( "lastPurchaseDateOp" );
      out.write("\" id=\"");
      out.print( "lastPurchaseDateOp" );
      // Changing the operator calls showLastPurchaseDate, so the visible block follows the
      // selection without a reload.
      out.write("\" onChange=\"showLastPurchaseDate()\">\r\n\t<option value=\"");
      out.print( "doNotUse" );
      out.write("\">");
      out.print( rb.get("doNotUseLastPurchaseDate") );
      out.write("</option>\r\n\t<option value=\"");
      out.print( "withinTheLast" );
      out.write("\">");
      out.print( rb.get("lastPurchaseDateWithinTheLast") );
      out.write("</option>\r\n\t<option value=\"");
      out.print( "notWithinTheLast" );
      out.write("\">");
      out.print( rb.get("lastPurchaseDateNotWithinTheLast") );
      out.write("</option>\r\n\t<option value=\"");
      out.print( "before" );
      out.write("\">");
      out.print( rb.get("lastPurchaseDateBefore") );
      out.write("</option>\r\n\t<option value=\"");
      out.print( "after" );
      out.write("\">");
      out.print( rb.get("lastPurchaseDateAfter") );
      out.write("</option>\r\n\t<option value=\"");
      out.print( "range" );
      out.write("\">");
      out.print( rb.get("lastPurchaseDateRange") );
      // All three blocks start hidden and are revealed only by showLastPurchaseDate.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"lastPurchaseDateDaysDiv\" style=\"display: none; margin-left: 20\">\r\n<p>");
      out.print( rb.get("daysPrompt") );
      out.write("<br>\r\n<input name=\"");
      out.print( "lastPurchaseDateDays" );
      // The size and maxlength of 5 limit the typed day count to five characters.
      out.write("\" size=\"5\" maxlength=\"5\"></input><br>\r\n</div>\r\n\r\n<div id=\"lastPurchaseDateDateDiv\" style=\"display: none; margin-left: 20\">\r\n<p>\r\n");
      // This block reuses the name triple that loadLastPurchaseDate and saveLastPurchaseDate read
      // and write, and it uses image id calImgLastPurchaseDate1.
      out.print( generateDateEntryfield (rb, "lastPurchaseDateYear", "lastPurchaseDateMonth", "lastPurchaseDateDay", (String)rb.get("datePrompt"), "calImgLastPurchaseDate1", "segmentForm") );
      out.write("\r\n</div>\r\n\r\n<div id=\"lastPurchaseDateRangeDiv\" style=\"display: none; margin-left: 20\">\r\n<p>\r\n");
      // The range block uses the "1" and "2" name triples and image ids calImgLastPurchaseDate2
      // and calImgLastPurchaseDate3. These ids differ from the single-date image id so that each
      // calendar link finds its own anchor.
      out.print( generateDateEntryfieldPair (rb, 
				"lastPurchaseDateYear1", "lastPurchaseDateMonth1", "lastPurchaseDateDay1", (String)rb.get("date1Prompt"),
				"lastPurchaseDateYear2", "lastPurchaseDateMonth2", "lastPurchaseDateDay2", (String)rb.get("date2Prompt"),
				"calImgLastPurchaseDate2", "calImgLastPurchaseDate3", "segmentForm"
			   ) );
      out.write("\r\n</div>\r\n");
    } catch (Throwable t) {
      // Clearing the buffer discards any partially written panel, so the error output is not mixed
      // with it.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If the failure happened before the page context existed, there is nothing to report
      // through, so the Throwable is dropped.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_TagPools.empty())
         ((Tag)_jspx_TagPools.pop()).release();

      // The page context is returned to the factory on every path, including the early return and
      // the error path.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
