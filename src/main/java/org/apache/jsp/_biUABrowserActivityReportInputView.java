/*
 * Renders the input panel for the browser activity report as an HTML page. It reads the
 * CommandContext from the request and loads the localized string table for its locale. It then
 * writes a page whose script takes the shared reportResultPage and reportInputData objects from
 * the parent frame, creating them when absent. On save, the script fills in the report name and
 * parameters from the chosen time period and hands both objects back to the parent. Any failure
 * clears the buffered output and goes to the page context's exception handling, and the finally
 * block releases tag handlers and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _biUABrowserActivityReportInputView extends HttpJspBase {

    /**
     * Printed as is into the page head right after the stylesheet link.
     */
    static final String fHeader = "";

    public _biUABrowserActivityReportInputView( ) {
    }

    /**
     * Static flag checked twice around a lock in _jspService, so _jspx_init runs before the first
     * request writes output.
     */
    private static boolean _jspx_inited = false;

    /**
     * Called from _jspService while the lock is held and before the flag is set; its body does
     * nothing here.
     */
    public final void _jspx_init() throws JspException {
    }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
       JspFactory _jspxFactory = null;
       PageContext pageContext = null;
       JspWriter out = null;

    
    // Any tag handlers pushed here are released in the finally block, so they are released even
    // when the page fails partway.
    Stack $__tags = new Stack();

    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
              _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType( "text/html;charset=ISO-8859-1");

      // Arguments: no error page URL, no session required, an 8192-byte buffer, and automatic
      // flushing when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      // Both lookups' results are discarded.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


    out.write( "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n" );
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
    response.setHeader("Pragma","No-cache");
    out.write("\r\n");
    response.setDateHeader("Expires",0);
    out.write("\r\n");
    response.setHeader("Cache-Control","no-cache");
    out.write("\r\n");
    out.write("\r\n\r\n");

// If the request has no CommandContext attribute, getLocale throws here and the catch block
// handles the exception.
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	Hashtable biNLS;
	Locale locale = cmdContext.getLocale();
	// Localized strings keyed by name; a missing key makes get return null, which out.print writes
	// as the text "null".
	biNLS = (Hashtable)ResourceDirectory.lookup("bi.biNLS", (locale));

    out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
    out.write( "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n" );
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");

   // Same attribute read again; its language and store IDs seed the client-side input data below.
   CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

    // The objects come from the parent frame so that values survive between panels, and LanguageID
    // and StoreEnt_ID are seeded only when no reportInputData exists yet.
    out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
      // toString throws if the ID is null; the catch block then handles the failure.
      out.print( commandContext.getLanguageId().toString() );
      out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
      out.print( commandContext.getStoreId().toString() );
      out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n<link rel=stylesheet href=\"");
      // The stylesheet is chosen by locale.
      out.print(  UIUtil.getCSSFile(locale) );
      out.write("\" type=\"text/css\">\r\n   ");
      out.print( fHeader );
      out.write("\r\n\r\n   <title>");
      out.print(biNLS.get("biUABrowserActivityReport"));
      // savePanelData builds the report name from the selected option's value, e.g. choosing
      // Weekly gives biUABrowserActivityReportWeekly, while the Time parameter gets the option's
      // localized text. Both objects are written back to the parent before top.saveModel is
      // called. validatePanelData always returns true.
      out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biUABrowserActivityReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biUABrowserActivityReport\");\r\n         setReportFrameworkReportName(\"biUABrowserActivityReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");
      out.print(biNLS.get("biUABrowserActivity"));
      out.write("</h1>\r\n\t");
      out.print(biNLS.get("biUABrowserActivityDescription"));
      // Each option value becomes the suffix of the report name in savePanelData, so renaming a
      // value changes which report is requested.
      out.write("\r\n\t<p>\r\n\r\n\t<div id=\"pageBody\" style=\"display: block; margin-left: 20\">\r\n\t<form>\r\n\t\t<select id=\"time\">\r\n\t\t\t\t<option value=\"Yesterday\">");
      out.print(biNLS.get("yesterdayTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Weekly\">");
      out.print(biNLS.get("thisWeekTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Monthly\">");
      out.print(biNLS.get("thisMonthTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Quarterly\">");
      out.print(biNLS.get("thisQuarterTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Yearly\">");
      out.print(biNLS.get("thisYearTitle"));
      out.write("</option>\r\n\t\t</select>\r\n\t</form>\r\n\t</div>\r\n\r\n</body>\r\n</html>\r\n");

    } catch (Throwable t) {
      // Discards output still held in the buffer so the error handling does not follow a
      // half-written page; anything already flushed stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!$__tags.empty()) {
        Tag t = (Tag) $__tags.pop();
        t.release();
      }
      // Returns the page context to the factory; the null check covers a failure before the
      // factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
