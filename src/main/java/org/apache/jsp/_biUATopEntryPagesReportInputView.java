/*
 * Renders the input panel for a top entry pages report as an HTML page. The request's
 * CommandContext attribute supplies the locale, language ID and store ID, and the locale selects
 * the strings looked up in the bi.biNLS resource table. The page's embedded script keeps the
 * report settings in objects held by the parent frame. When the panel is saved, the script records
 * the output view, the XML names and a report name built from the chosen time period, stores the
 * objects back on the parent and calls top.saveModel. Any throwable clears the buffered output and
 * goes to the page context's exception handling; the page context is released afterwards in every
 * case.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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
 * Page servlet whose whole response is written by _jspService; no per-request state is kept in
 * fields.
 */
public class _biUATopEntryPagesReportInputView extends HttpJspBase{

  static final String fHeader = "";

  /**
   * Empty one-time initialisation hook, run by the guarded block in _jspService before the first
   * request is served.
   */
  public final void _jspx_init() throws JspException {}
  /**
   * Static, so it is shared by every instance of this page class; it becomes true once _jspx_init
   * has run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Builds the page on each request: it sets the headers, reads the command context and NLS table,
   * then writes fixed HTML and script with localized strings and IDs spliced in.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    // Holds tag handlers so the finally block can release them; nothing in this method pushes onto
    // it, so the release loop normally finds it empty.
    Stack _jspx_fullTagStack = new Stack();
    try {
      // Checked once without the lock and again inside it, so that only one thread runs _jspx_init
      // even when several requests arrive together.
      if (_jspx_inited == false) {
          synchronized (this) {
              if (_jspx_inited == false) {
                  _jspx_init();
                  _jspx_inited = true;
              }
          }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This first content type is replaced by UTF-8 further down; that later call still takes
      // effect because nothing has been flushed from the buffer by then.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments ask for no error page URL, no session, an 8192-byte output buffer and
      // automatic flushing when the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out         = pageContext.getOut();


      out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of Acme Inc.\r\n\r\n  WebSphere Commerce\r\n\r\n  (c) Copyright Acme Inc. 2001, 2002\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
     // Replaces the ISO-8859-1 type so the localized text is sent as UTF-8.
     response.setContentType ("text/html;charset=UTF-8");
      out.write("\r\n");
     response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
     response.setDateHeader("Expires", 0);
      out.write("\r\n");
     response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

   // get the Command Context
   CommandContext cmdCntxt = (CommandContext)request.getAttribute("CommandContext");

   // A missing CommandContext attribute makes cmdCntxt null, and this call then throws; the catch
   // block hands that exception to the page context.
   Locale jspLocale          = cmdCntxt.getLocale();
   // Every later title, heading and option label comes from this table; a missing key gives null,
   // which out.print writes as the text null.
   Hashtable tableProperties = (Hashtable) ResourceDirectory.lookup("bi.biNLS", jspLocale);

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
      out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of Acme Inc.\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright Acme Inc. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
     // get the Command Context
   CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
      // The script first reuses the parent's reportResultPage and reportInputData; only a newly
      // created reportInputData gets the language and store IDs written here, so values already
      // saved on the parent are kept when the panel reloads.
      out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
      // The language and store IDs are printed inside double-quoted JavaScript strings, so the
      // script sees them as strings rather than numbers.
      out.print( commandContext.getLanguageId().toString() );
      out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
      out.print( commandContext.getStoreId().toString() );
      out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n<link rel=stylesheet href=\"");
      // The stylesheet file is chosen from the request locale, so the panel's styling follows the
      // same locale as its text.
      out.print( UIUtil.getCSSFile(jspLocale) );
      out.write("\" type=\"text/css\">\r\n   ");
  out.print("");
      out.write("\r\n\r\n   <title>");
      out.print( tableProperties.get("biUATopEntryPagesReport") );
      // savePanelData appends the selected option's value to the report name, so choosing the
      // Weekly entry gives biUATopEntryPagesReportWeekly, while the Time parameter gets the
      // option's displayed label instead. It then stores both objects on the parent before calling
      // top.saveModel. validatePanelData accepts every input, and initializeValues signals the
      // parent only when the parent defines setContentFrameLoaded.
      out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biUATopEntryPagesReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biUATopEntryPagesReport\");\r\n         setReportFrameworkReportName(\"biUATopEntryPagesReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");
      out.print( tableProperties.get("biUATopEntryPages") );
      out.write("</h1>\r\n\t");
      out.print( tableProperties.get("biUATopEntryPagesDescription") );
      // The option values Yesterday, Weekly, Monthly, Quarterly and Yearly become the suffix of
      // the report name; the first option is selected unless the user changes it.
      out.write("\r\n\t<p>\r\n\r\n\t<div id=\"pageBody\" style=\"display: block; margin-left: 20\">\r\n\t<form>\r\n\t\t<select id=\"time\">\r\n\t\t\t\t<option value=\"Yesterday\">");
      out.print( tableProperties.get("yesterdayTitle") );
      out.write("</option>\r\n\t\t\t\t<option value=\"Weekly\">");
      out.print( tableProperties.get("thisWeekTitle") );
      out.write("</option>\r\n\t\t\t\t<option value=\"Monthly\">");
      out.print( tableProperties.get("thisMonthTitle") );
      out.write("</option>\r\n\t\t\t\t<option value=\"Quarterly\">");
      out.print( tableProperties.get("thisQuarterTitle") );
      out.write("</option>\r\n\t\t\t\t<option value=\"Yearly\">");
      out.print( tableProperties.get("thisYearTitle") );
      out.write("</option>\r\n\t\t</select>\r\n\t</form>\r\n\t</div>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards partly written HTML so the error output does not follow a half page; this is
      // skipped when there is no writer or the writer has no buffer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // When the failure came before the page context existed, this call is skipped and the
      // exception is not reported further here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handler still on the stack, whether or not the page finished normally.
      while (!_jspx_fullTagStack.empty()) {
        ((Tag) _jspx_fullTagStack.pop()).release();
      }
      // Returns the page context to the factory; if the factory was never obtained, there is
      // nothing to release.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
