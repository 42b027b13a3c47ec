/*
 * Renders an HTML input panel for an order summary report, with a time-period selector and a
 * script that records the chosen report settings in the parent frame. _jspService reads the
 * request's CommandContext for locale, language and store, and looks up localized labels in the
 * "bi.biNLS" table. The emitted script fetches two objects, reportResultPage and reportInputData,
 * from the parent with parent.get and writes them back with parent.put when the panel is saved. A
 * static flag makes sure _jspx_init runs once before the first request's output.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class _biOrderSummaryReportInputView extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
    {
  static  final java.lang.String fHeader = "";
  /**
   * Shared by every instance of the class; it turns true only after _jspx_init has returned, so
   * later requests skip the synchronized block.
   */
  private static boolean _jspx_inited  = false;
  /**
   * Has an empty body, so the one-time setup step only sets the flag.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }
  /**
   * Builds the whole page in one pass: set up the page context, set headers, resolve locale and
   * labels, then write markup with request values inserted; any Throwable is passed to the page
   * context's error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {
    JspFactory _jspFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    java.lang.String  _value = null;
    java.util.Stack _jspx_iContextStack = new java.util.Stack();
    try {
      // The flag is checked again inside the lock so that two requests arriving together do not
      // both run the init step.
      if (_jspx_inited == false) {
          synchronized (this) {
           if (_jspx_inited == false) {
             _jspx_init();
             _jspx_inited = true;
           }
          }
      }
      _jspFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Requests no session, an 8192-byte output buffer and automatic flushing.
      pageContext = _jspFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
 out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n\r\n");
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n");
  // Replaces the ISO-8859-1 content type set at the start with UTF-8.
  response.setContentType("text/html;charset=UTF-8");
 out.write("\r\n");
  response.setHeader("Pragma","No-cache"); 
 out.write("\r\n");
  response.setDateHeader("Expires",0); 
 out.write("\r\n");
  response.setHeader("Cache-Control","no-cache"); 
 out.write("\r\n");
 out.write("\r\n\r\n");
 java.util.Locale jLocale = null;
 // If the CommandContext attribute is missing, this throws a NullPointerException, which the catch
 // block routes to handlePageException.
 jLocale = ((com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext")).getLocale();
 java.util.Hashtable lab = null;
 // A key that is missing from this table makes lab.get return null, and out.print then writes the
 // text "null" into the page.
 lab = (java.util.Hashtable) com.ibm.commerce.tools.util.ResourceDirectory.lookup("bi.biNLS", jLocale);
 out.write('\r');
 out.write('\n');
 out.write('\r');
 out.write('\n');
 out.write("<HTML>\r\n<HEAD>\r\n");
 out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n\r\n");
 com.ibm.commerce.command.CommandContext bi_aCommandContext = null;
 // Reads the same attribute as above into a second variable; its language and store IDs are
 // inserted into the script that follows.
 bi_aCommandContext = (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");
 // The script reuses objects already held by the parent and creates them only when they are
 // absent. It sets LanguageID and StoreEnt_ID only on a newly created reportInputData, so values
 // from an earlier visit are kept.
 out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
 // toString is called directly, so a null language or store ID ends in the catch block rather than
 // producing an empty value.
 _value = ((bi_aCommandContext.getLanguageId()).toString());
 out.print(_value);
 out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
 _value = ((bi_aCommandContext.getStoreId()).toString());
 out.print(_value);
 out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
 out.write("\r\n<link rel=stylesheet href=\"");
 // The stylesheet link depends on the locale, so each language can get its own CSS file.
 _value = com.ibm.commerce.tools.util.UIUtil.getCSSFile(jLocale);
 out.print(_value);
 out.write("\" type=\"text/css\">\r\n   ");
 _value = "";
 out.print(_value);
 out.write("\r\n\r\n   <TITLE>");
 out.print(lab.get("orderSummary"));
 // savePanelData builds the report name from the selected option's value and passes the option's
 // visible text as the Time parameter. For example, picking the second option gives the name
 // "biOrderSummaryReportYearWeek" and the localized "this week" label as Time. It then saves both
 // objects to the parent and calls top.saveModel. initializeValues calls
 // parent.setContentFrameLoaded only when the parent defines it. validatePanelData returns true in
 // every case.
 out.write("</TITLE>\r\n\r\n   <SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n   <SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n   <SCRIPT SRC=\"/wcs/javascript/tools/common/SwapList.js\"></SCRIPT>\r\n   <SCRIPT SRC=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></SCRIPT>\r\n\r\n   <SCRIPT>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biOrderSummaryReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biOrderSummaryReport\");\r\n         setReportFrameworkReportName(\"biOrderSummaryReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY ONLOAD=\"initializeValues()\" CLASS=content>\r\n\r\n   <H1>");
 out.print(lab.get("orderSummary"));
 out.write("</H1>\r\n   ");
 out.print(lab.get("orderSummaryDescription"));
 // Each option value is exactly the suffix that savePanelData appends to "biOrderSummaryReport",
 // so changing a value changes which report name is requested.
 out.write("\r\n   <p>\r\n\r\n   <DIV ID=pageBody STYLE=\"display: block; margin-left: 20\">\r\n      <form>\r\n      \t<select id=\"time\">\r\n      \t\t<option value=\"YearDay\">");
 out.print(lab.get("yesterdayTitle"));
 out.write("</option>\r\n      \t\t<option value=\"YearWeek\">");
 out.print(lab.get("thisWeekTitle"));
 out.write("</option>\r\n      \t\t<option value=\"YearMonth\">");
 out.print(lab.get("thisMonthTitle"));
 out.write("</option>\r\n      \t\t<option value=\"YearQuarter\">");
 out.print(lab.get("thisQuarterTitle"));
 out.write("</option>\r\n      \t\t<option value=\"Yearly\">");
 out.print(lab.get("thisYearTitle"));
 out.write("</option>\r\n      \t</select>\r\n      </form>\r\n   </DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Clears any partial page so that the error output is not mixed into it. An unbuffered
      // writer has a buffer size of 0 and cannot be cleared, so the size is checked first.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is still null if the failure happened before getPageContext returned, and then
      // the exception is not handled here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers left on the stack, then returns the page context to the factory.
      // This runs on both success and failure.
      while(!_jspx_iContextStack.empty()){
       ((javax.servlet.jsp.tagext.Tag) _jspx_iContextStack.pop()).release();
      }
      if (_jspFactory != null) _jspFactory.releasePageContext(pageContext);
    }
  }
}
