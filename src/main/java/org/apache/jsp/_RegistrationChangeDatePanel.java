/*
 * Renders one panel of a segment form, which filters customers by the date their registration last
 * changed, as HTML plus client-side JavaScript. _jspService sets no-cache headers and reads the
 * CommandContext from a request attribute, returning early without it. It then looks up a
 * locale-specific resource table and writes three script functions (show, load, save), an operator
 * select, and three initially hidden divs. The two private helpers build the date-entry tables for
 * those divs. Every field name printed into the scripts must match a name attribute written into
 * the markup, because the scripts reach fields by bare name inside with(document.segmentForm).
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

public class _RegistrationChangeDatePanel
        extends HttpJspBase {
   /**
    * Builds a two-row table. Row one holds the year, month and day labels, looked up from
    * segmentResources. Row two holds the prompt, three empty text inputs (max lengths 4, 2, 2) and
    * a calendar icon link. The link's script stores the three form fields in window.dayField,
    * window.monthField and window.yearField, then calls showCalendar on the icon. With formName
    * "segmentForm" and dayFieldName "registrationChangeDateDay", the link contains
    * window.dayField=document.segmentForm.registrationChangeDateDay. Names go in unquoted as NAME
    * values and script paths, so each must be a plain identifier. A missing resource key appends
    * the text "null".
    */
   private String generateDateEntryfield(Hashtable segmentResources, String yearFieldName, String monthFieldName, String dayFieldName, String datePrompt, String image1Name, String formName) {
      StringBuffer dateFields = new StringBuffer();

      // The empty first cell sits above the prompt column, and the spacer cells keep each label in
      // the same column as its input in row two. Year is column 2, month column 4 and day column
      // 6.
      dateFields.append("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0>\n"
                        + "  <TR>\n"
                        + "    <TD></TD>\n"
                        + "    <TD>")
                .append(segmentResources.get("segmentDetailsYear"))
		.append("</TD>\n")
		.append("    <TD>&nbsp;</TD>\n")
		.append("    <TD>")
		.append(segmentResources.get("segmentDetailsMonth"))
		.append("</TD>\n")
		.append("    <TD>&nbsp;</TD>\n")
		.append("    <TD>")
		.append(segmentResources.get("segmentDetailsDay"))
		.append("</TD>\n")
		.append("    <TD>&nbsp;</TD>\n")
		.append("  </TR>\n")
		.append("  <TR>\n")
         	.append("    <TD>")
         	.append(datePrompt)
         	.append("&nbsp;</TD>\n")
         	.append("    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=")
         	.append(yearFieldName)
         	.append(" SIZE=4 MAXLENGTH=\"4\"></TD>\n")
         	.append("    <TD></TD>\n")
         	.append("    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=")
         	.append(monthFieldName)
         	.append(" SIZE=2 MAXLENGTH=\"2\"></TD>\n")
         	.append("    <TD></TD>\n")
         	.append("    <TD><INPUT TYPE=TEXT VALUE=\"\" NAME=")
         	.append(dayFieldName)
         	.append(" SIZE=2 MAXLENGTH=\"2\"></TD>\n")
         	.append("    <TD></TD>")
         	.append("    <TD><A HREF=\"javascript:window.dayField=document.")
         	.append(formName)
         	.append(".")
		.append(dayFieldName)
		.append(";window.monthField=document.")
		.append(formName)
		.append(".")
		.append(monthFieldName)
		.append(";window.yearField=document.")
		.append(formName)
		.append(".")
		.append(yearFieldName)
		.append(";showCalendar(document.all.")
		.append(image1Name)
		.append(")\">\n")
		.append("    <IMG id=")
         	.append(image1Name)
         	.append(" SRC=\"/wcs/images/tools/calendar/calendar.gif\" alt=\"\" BORDER=\"0\"></A></TD>\n")
         	.append("  </TR>\n")
         	.append("</TABLE>\n");

      return dateFields.toString();
   }

   /**
    * Stacks two single-date tables in right-aligned rows of an outer table, for a start and end
    * date. Both use the same formName. Each image name becomes the icon id that showCalendar
    * receives, so image1Name and image2Name must differ to refer to separate icons.
    */
   private String generateDateEntryfieldPair(Hashtable segmentResources, String yearField1Name, String monthField1Name, String dayField1Name, String date1Prompt, String yearField2Name, String monthField2Name, String dayField2Name, String date2Prompt, String image1Name, String image2Name, String formName) {
      StringBuffer datefield = new StringBuffer();

      datefield.append("<TABLE CELLPADDING=0 CELLSPACING=0>\n")
               .append("<TR ALIGN=RIGHT>\n")
               .append("<TD>\n")
               .append(generateDateEntryfield(segmentResources, yearField1Name, monthField1Name, dayField1Name, date1Prompt, image1Name, formName))
               .append("</TD>\n")
               .append("</TR>\n")
               .append("<TR ALIGN=RIGHT>")
	       .append("<TD>")
               .append(generateDateEntryfield(segmentResources, yearField2Name, monthField2Name, dayField2Name, date2Prompt, image2Name, formName))
	       .append("</TD>\n")
	       .append("</TR>\n")
	       .append("</TABLE>\n");

      return datefield.toString();
   }
   /**
    * Static, so it is shared by every instance of this page class. Read and set only by the
    * guarded block in _jspService.
    */
   private static boolean _jspx_inited = false;
  /**
   * Empty, so running it once only flips _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // The unlocked first check skips synchronization on every request after the first. The
      // second check, inside the lock, stops two racing threads from both running _jspx_init.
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
      // The arguments are: no error page URL, no session needed, an 8192-byte output buffer and
      // autoflush on. The buffer is what lets the catch block discard output that has not yet been
      // sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      // Writes the license notices as HTML comments, then the HTML 4.0 doctype, ahead of the panel
      // markup.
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
    		
		//disable page caching.
		response.setHeader("Pragma","No-cache");
		response.setDateHeader ("Expires", 0);
		response.setHeader("Cache-Control","no-cache");
    		
		// Get the CommandContext object.
		CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
		// Without a CommandContext there is no locale for resources, so the method logs to
		// standard output and returns. Only the license comments and blank lines have been written
		// by then. The finally block still releases the page context.
		if (commandContext ==null){
			System.out.println("commandContext is null");
			return;
		}

		// Every visible label, prompt and alert text below is fetched from this table by key.
		Hashtable segmentResources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
		if (segmentResources == null)
			System.out.println("Segment resouces bundle is null");

		// The stylesheet header is built but not written to the page.
		new StringBuffer().append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='").append(UIUtil.getCSSFile(commandContext.getLocale())).append("'>").toString();

      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      // showRegistrationChangeDate reads the operator select and calls showDivision once per div.
      // The days div is shown for withinTheLast and notWithinTheLast, the single-date div for
      // before and after, and the range div for range. For doNotUse, all three conditions are
      // false.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showRegistrationChangeDate () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      


    // The names are printed as string literals, so the generated script and markup share one
    // spelling. Renaming a field here means renaming it at the matching markup line too.
    out.print( "registrationChangeDateOp" );
    out.write(");\r\n\t\tshowDivision(document.all.registrationChangeDateDaysDiv, (selectValue == \"");
    out.print( "withinTheLast" );
    out.write("\" ||\r\n\t\t\tselectValue == \"");
    out.print( "notWithinTheLast" );
    out.write("\"));\r\n\t\tshowDivision(document.all.registrationChangeDateDateDiv, (selectValue == \"");
    out.print( "before" );
    out.write("\" ||\r\n\t\t\tselectValue == \"");
    out.print( "after" );
    out.write("\"));\r\n\t\tshowDivision(document.all.registrationChangeDateRangeDiv, (selectValue == \"");
    out.print( "range" );
    // loadRegistrationChangeDate copies each property of the parent's "segmentDetails" object into
    // the form field of the same name. This happens only when parent.get exists and returns a
    // non-null object. When parent.get is absent, the three date groups are filled with the
    // current date instead. Both paths then run showRegistrationChangeDate so the visible div
    // matches the loaded operator.
    out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadRegistrationChangeDate () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
    out.print( "segmentDetails" );
    out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
    out.print( "registrationChangeDateOp" );
    out.write(", o.");
    out.print( "registrationChangeDateOp" );
    out.write(");\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateDays" );
    out.write(", o.");
    out.print( "registrationChangeDateDays" );
    out.write(");\r\n\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateDay" );
    out.write(", o.");
    out.print( "registrationChangeDateDay" );
    out.write(");\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateMonth" );
    out.write(", o.");
    out.print( "registrationChangeDateMonth" );
    out.write(");\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateYear" );
    out.write(", o.");
    out.print( "registrationChangeDateYear" );
    out.write(");\r\n\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateDay1" );
    out.write(", o.");
    out.print( "registrationChangeDateDay1" );
    out.write(");\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateMonth1" );
    out.write(", o.");
    out.print( "registrationChangeDateMonth1" );
    out.write(");\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateYear1" );
    out.write(", o.");
    out.print( "registrationChangeDateYear1" );
    out.write(");\r\n\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateDay2" );
    out.write(", o.");
    out.print( "registrationChangeDateDay2" );
    out.write(");\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateMonth2" );
    out.write(", o.");
    out.print( "registrationChangeDateMonth2" );
    out.write(");\r\n\t\t\t\tloadValue(");
    out.print( "registrationChangeDateYear2" );
    out.write(", o.");
    out.print( "registrationChangeDateYear2" );
    out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\tloadCurrentDate(");
    out.print( "registrationChangeDateDay" );
    out.write(",");
    out.print( "registrationChangeDateMonth" );
    out.write(",");
    out.print( "registrationChangeDateYear" );
    out.write(");\r\n\t\t\tloadCurrentDate(");
    out.print( "registrationChangeDateDay1" );
    out.write(",");
    out.print( "registrationChangeDateMonth1" );
    out.write(",");
    out.print( "registrationChangeDateYear1" );
    out.write(");\r\n\t\t\tloadCurrentDate(");
    out.print( "registrationChangeDateDay2" );
    out.write(",");
    out.print( "registrationChangeDateMonth2" );
    out.write(",");
    out.print( "registrationChangeDateYear2" );
    // The error flags are tested in a fixed order: days, date, date 1, date 2. Because of the
    // else-if chain, at most one alert appears per load. Each flag is removed from the parent
    // before alerting, so the message does not return on the next load. Focus then goes to the
    // days input or to the year field of the flagged date.
    out.write(");\r\n\t\t}\r\n\r\n\t\tshowRegistrationChangeDate();\r\n\r\n\t\tif (parent.get && parent.get(\"");
    out.print( "invalidRegistrationChangeDateDays" );
    out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
    out.print( "invalidRegistrationChangeDateDays" );
    out.write("\");\r\n\t\t\talertDialog(\"");
    // The resource text is passed through UIUtil.toJavaScript before it is placed inside the
    // double-quoted alertDialog argument.
    out.print( UIUtil.toJavaScript((String)segmentResources.get("invalidDays")) );
    out.write("\");\r\n\t\t\t");
    out.print( "registrationChangeDateDays" );
    out.write(".select();\r\n\t\t\t");
    out.print( "registrationChangeDateDays" );
    out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
    out.print( "invalidRegistrationChangeDateDate" );
    out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
    out.print( "invalidRegistrationChangeDateDate" );
    out.write("\");\r\n\t\t\talertDialog(\"");
    out.print( UIUtil.toJavaScript((String)segmentResources.get("invalidDate")) );
    out.write("\");\r\n\t\t\t");
    out.print( "registrationChangeDateYear" );
    out.write(".select();\r\n\t\t\t");
    out.print( "registrationChangeDateYear" );
    out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
    out.print( "invalidRegistrationChangeDateDate1" );
    out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
    out.print( "invalidRegistrationChangeDateDate1" );
    out.write("\");\r\n\t\t\talertDialog(\"");
    out.print( UIUtil.toJavaScript((String)segmentResources.get("invalidDate")) );
    out.write("\");\r\n\t\t\t");
    out.print( "registrationChangeDateYear1" );
    out.write(".select();\r\n\t\t\t");
    out.print( "registrationChangeDateYear1" );
    out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
    out.print( "invalidRegistrationChangeDateDate2" );
    out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
    out.print( "invalidRegistrationChangeDateDate2" );
    out.write("\");\r\n\t\t\talertDialog(\"");
    out.print( UIUtil.toJavaScript((String)segmentResources.get("invalidDate")) );
    out.write("\");\r\n\t\t\t");
    out.print( "registrationChangeDateYear2" );
    out.write(".select();\r\n\t\t\t");
    out.print( "registrationChangeDateYear2" );
    // saveRegistrationChangeDate mirrors the load function. The operator is saved via
    // getSelectValue, the day count via getIntValue, and the nine date parts as raw .value
    // strings. Nothing is saved when parent.get is missing or "segmentDetails" is null.
    out.write(".focus();\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction saveRegistrationChangeDate () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
    out.print( "segmentDetails" );
    out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
    out.print( "registrationChangeDateOp" );
    out.write(" = getSelectValue(");
    out.print( "registrationChangeDateOp" );
    out.write(");\r\n\t\t\t\to.");
    out.print( "registrationChangeDateDays" );
    out.write(" = getIntValue(");
    out.print( "registrationChangeDateDays" );
    out.write(");\r\n\r\n\t\t\t\to.");
    out.print( "registrationChangeDateDay" );
    out.write(" = ");
    out.print( "registrationChangeDateDay" );
    out.write(".value;\r\n\t\t\t\to.");
    out.print( "registrationChangeDateMonth" );
    out.write(" = ");
    out.print( "registrationChangeDateMonth" );
    out.write(".value;\r\n\t\t\t\to.");
    out.print( "registrationChangeDateYear" );
    out.write(" = ");
    out.print( "registrationChangeDateYear" );
    out.write(".value;\r\n\r\n\t\t\t\to.");
    out.print( "registrationChangeDateDay1" );
    out.write(" = ");
    out.print( "registrationChangeDateDay1" );
    out.write(".value;\r\n\t\t\t\to.");
    out.print( "registrationChangeDateMonth1" );
    out.write(" = ");
    out.print( "registrationChangeDateMonth1" );
    out.write(".value;\r\n\t\t\t\to.");
    out.print( "registrationChangeDateYear1" );
    out.write(" = ");
    out.print( "registrationChangeDateYear1" );
    out.write(".value;\r\n\r\n\t\t\t\to.");
    out.print( "registrationChangeDateDay2" );
    out.write(" = ");
    out.print( "registrationChangeDateDay2" );
    out.write(".value;\r\n\t\t\t\to.");
    out.print( "registrationChangeDateMonth2" );
    out.write(" = ");
    out.print( "registrationChangeDateMonth2" );
    out.write(".value;\r\n\t\t\t\to.");
    out.print( "registrationChangeDateYear2" );
    out.write(" = ");
    out.print( "registrationChangeDateYear2" );
    out.write(".value;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
    // Option values are the same literals compared in showRegistrationChangeDate, so a value
    // changed here must change there too. onChange re-runs that function so the matching div
    // appears as soon as the user picks an operator.
    out.print( segmentResources.get("registrationChangeDatePanelTitle") );
    out.write("<br>\r\n<select name=\"");
    out.print( "registrationChangeDateOp" );
    out.write("\" id=\"");
    out.print( "registrationChangeDateOp" );
    out.write("\" onChange=\"showRegistrationChangeDate()\">\r\n\t<option value=\"");
    out.print( "doNotUse" );
    out.write("\">");
    out.print( segmentResources.get("doNotUseRegistrationChangeDate") );
    out.write("</option>\r\n\t<option value=\"");
    out.print( "withinTheLast" );
    out.write("\">");
    out.print( segmentResources.get("registrationChangeDateWithinTheLast") );
    out.write("</option>\r\n\t<option value=\"");
    out.print( "notWithinTheLast" );
    out.write("\">");
    out.print( segmentResources.get("registrationChangeDateNotWithinTheLast") );
    out.write("</option>\r\n\t<option value=\"");
    out.print( "before" );
    out.write("\">");
    out.print( segmentResources.get("registrationChangeDateBefore") );
    out.write("</option>\r\n\t<option value=\"");
    out.print( "after" );
    out.write("\">");
    out.print( segmentResources.get("registrationChangeDateAfter") );
    out.write("</option>\r\n\t<option value=\"");
    out.print( "range" );
    out.write("\">");
    out.print( segmentResources.get("registrationChangeDateRange") );
    // All three divs start with display none and become visible only through
    // showRegistrationChangeDate, which runs from load or onChange. The day count input accepts up
    // to 5 characters.
    out.write("</option>\r\n</select>\r\n\r\n<div id=\"registrationChangeDateDaysDiv\" style=\"display: none; margin-left: 20\">\r\n<p>");
    out.print( segmentResources.get("daysPrompt") );
    out.write("<br>\r\n<input name=\"");
    out.print( "registrationChangeDateDays" );
    out.write("\" size=\"5\" maxlength=\"5\"></input>\r\n</div>\r\n\r\n<div id=\"registrationChangeDateDateDiv\" style=\"display: none; margin-left: 20\">\r\n<p>\r\n");
    // The single-date group uses the unsuffixed field names that load and save use for before and
    // after. Its form name, segmentForm, is the form the scripts open with with().
    out.print( generateDateEntryfield(segmentResources, "registrationChangeDateYear", "registrationChangeDateMonth", "registrationChangeDateDay", (String)segmentResources.get("datePrompt"), "calImgRegistrationChangeDate1", "segmentForm") );
    out.write("\r\n</div>\r\n\r\n<div id=\"registrationChangeDateRangeDiv\" style=\"display: none; margin-left: 20\">\r\n<p>\r\n");
    // The range uses fields with suffixes 1 and 2 and icons calImgRegistrationChangeDate2 and 3.
    // This keeps all three calendar icon ids on the page distinct from the single-date icon.
    out.print( generateDateEntryfieldPair(segmentResources, "registrationChangeDateYear1", "registrationChangeDateMonth1", "registrationChangeDateDay1", (String)segmentResources.get("date1Prompt"), "registrationChangeDateYear2", "registrationChangeDateMonth2", "registrationChangeDateDay2", (String)segmentResources.get("date2Prompt"), "calImgRegistrationChangeDate2", "calImgRegistrationChangeDate3", "segmentForm") );
    out.write("\r\n</div>\r\n");
  } catch (Throwable t) {
    // For any Throwable, output still in the buffer is discarded first, then the page context
    // handles the exception. Output that autoflush has already sent cannot be discarded.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on every exit, including the early return when the CommandContext is missing, so the
    // page context obtained at the start is always handed back.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
