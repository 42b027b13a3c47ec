/*
 * Renders an HTML form panel in which a user picks a household-size condition (not used, equal to,
 * at least, at most, or a range) for a segment, with each value chosen from 1 to 20. The service
 * method checks for a command context, loads a locale's resource table for the labels, then writes
 * a script block followed by the select lists and two hidden divisions. The script reads and
 * writes the same field names on a parent-frame object, so the JavaScript property names, select
 * names and operator option values must stay in step.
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

public class _HouseholdPanel extends HttpJspBase {
    /**
     * Builds a select whose name and id are both the given name, with one option per integer from
     * start to end inclusive. For example, 1 to 20 yields twenty options whose value and text are
     * the same number. If start exceeds end, the select has no options. The name is placed into
     * the markup as given.
     */
    private String generateIntegerSelect(String name, int start, int end) {
        String returnValue = "<select name=\"" + name + "\" id=\"" + name + "\">\n";
        
        for (int i = start; i <= end; i++) {
            returnValue += "<option value=\"" + i + "\">" + i + "</option>\n";
        }
        
        returnValue += "</select>";
        
        return returnValue;
    }
  /**
   * Static, so the init check covers every instance in the class loader.
   */
  static private boolean _jspx_inited = false;
  final public  void _jspx_init() throws JspException { }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {     JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    Stack _jspx_push_writers = new Stack();

    try {
      // The outer test skips the lock once init has run. The inner test stops a second init when
      // two requests pass the outer test together.
      if (!_jspx_inited)
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, no session, an 8192-character buffer that flushes itself when full.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 
// Requests UTF-8 in place of the ISO-8859-1 type set before the page context was opened, so that
// localized labels can be encoded.
response.setContentType("text/html;charset=UTF-8");
// set the cache for the page.
response.setHeader("Pragma", "No-cache");
// A date of zero places the expiry at the epoch, so the response is already stale when it arrives.
response.setDateHeader("Expires", 0);
response.setHeader("Cache-Control", "no-cache");


CommandContext segmentContext = (CommandContext)request.getAttribute("CommandContext");
// Without a command context there is no locale for the labels. The method returns with only the
// header text written, and the finally block still releases the page context.
if  (segmentContext == null) {
	System.out.println("commandContext is null");
	return;
}
Hashtable segmentResources = (Hashtable) ResourceDirectory.lookup("segmentation.resources", segmentContext.getLocale());
// Only logs and carries on. Every label below is read from this table.
if (segmentResources == null) System.out.println("Segment resouces bundle is null");

// built but never written to the page
String sDir = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='"
	+ UIUtil.getCSSFile(segmentContext.getLocale()) + "'>";

      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n");
      // showHousehold shows the single-value division for the three comparison operators and the
      // range division only for range. Any other value, including doNotUse, hides both.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showHousehold () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("householdOp");
      out.write(");\r\n\t\tshowDivision(document.all.householdValueDiv, (selectValue == \"");
      out.print("equalTo");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("greaterThanOrEqualTo");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("lessThanOrEqualTo");
      out.write("\"));\r\n\t\tshowDivision(document.all.householdRangeDiv, selectValue == \"");
      out.print("range");
      // loadHousehold copies the four saved values from the parent's segmentDetails object into
      // the selects. It then calls showHousehold so the visible division matches the loaded
      // operator.
      out.write("\");\r\n\t}\r\n}\r\n\r\nfunction loadHousehold () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("householdOp");
      out.write(", o.");
      out.print("householdOp");
      out.write(");\r\n\t\t\t\tloadSelectValue(");
      out.print("householdValue");
      out.write(", o.");
      out.print("householdValue");
      out.write(");\r\n\t\t\t\tloadSelectValue(");
      out.print("householdValue1");
      out.write(", o.");
      out.print("householdValue1");
      out.write(");\r\n\t\t\t\tloadSelectValue(");
      out.print("householdValue2");
      out.write(", o.");
      out.print("householdValue2");
      // saveHousehold is the reverse of loadHousehold: it writes each select's current value back
      // onto the same property of segmentDetails. When the parent has no get function or returns
      // null, nothing is saved.
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowHousehold();\r\n\t}\r\n}\r\n\r\nfunction saveHousehold () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("householdOp");
      out.write(" = getSelectValue(");
      out.print("householdOp");
      out.write(");\r\n\t\t\t\to.");
      out.print("householdValue");
      out.write(" = getSelectValue(");
      out.print("householdValue");
      out.write(");\r\n\t\t\t\to.");
      out.print("householdValue1");
      out.write(" = getSelectValue(");
      out.print("householdValue1");
      out.write(");\r\n\t\t\t\to.");
      out.print("householdValue2");
      out.write(" = getSelectValue(");
      out.print("householdValue2");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      out.print(segmentResources.get("householdPanelTitle"));
      out.write("<br>\r\n<select name=\"");
      out.print("householdOp");
      out.write("\" id=\"");
      out.print("householdOp");
      // Changing the operator re-runs showHousehold. These option values are the same strings the
      // script compares against, so renaming one on either side breaks the show and hide logic.
      out.write("\" onChange=\"showHousehold()\">\r\n\t<option value=\"");
      out.print("doNotUse");
      out.write("\">");
      out.print(segmentResources.get("doNotUseHousehold"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("equalTo");
      out.write("\">");
      out.print(segmentResources.get("householdEqualTo"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("greaterThanOrEqualTo");
      out.write("\">");
      out.print(segmentResources.get("householdGreaterThanOrEqualTo"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("lessThanOrEqualTo");
      out.write("\">");
      out.print(segmentResources.get("householdLessThanOrEqualTo"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("range");
      out.write("\">");
      out.print(segmentResources.get("householdRange"));
      // Both divisions start hidden and are shown only by the script.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"householdValueDiv\" style=\"display: none; margin-left: 20\">\r\n<p>");
      out.print(segmentResources.get("householdValuePrompt"));
      out.write("<br>\r\n");
      // A single value for equal, at-least and at-most comparisons.
      out.print(this.generateIntegerSelect("householdValue", 1, 20));
      out.write("\r\n</div>\r\n\r\n<div id=\"householdRangeDiv\" style=\"display: none; margin-left: 20\">\r\n<p>");
      out.print(segmentResources.get("householdValue1Prompt"));
      out.write("<br>\r\n");
      // The two range selects are built over the same 1 to 20 bounds.
      out.print(this.generateIntegerSelect("householdValue1", 1, 20));
      out.write("\r\n<br>\r\n");
      out.print(segmentResources.get("householdValue2Prompt"));
      out.write("<br>\r\n");
      out.print(this.generateIntegerSelect("householdValue2", 1, 20));
      out.write("\r\n</div>\r\n");
    } catch (Throwable t) {
      // Restores the writer captured before any failure. Buffered output is discarded so a partial
      // panel is not mixed into the error response.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers left on the stack, then returns the page context to the factory
      // whether or not the body finished.
      while (!_jspx_push_writers.empty()) 
        ((Tag)_jspx_push_writers.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
