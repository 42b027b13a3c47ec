/*
 * Renders the input panel of the most-active-user report as an HTML page that runs inside a parent
 * frame. The service method reads the command context from the request and uses its locale to load
 * a localized message table and stylesheet. It then writes script that keeps the report settings
 * in objects held by the parent frame. The page offers a period drop-down. When savePanelData
 * runs, the chosen period picks the report name and its label becomes the Time parameter, and both
 * are stored back in the parent before the model is saved.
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
 * Servlet whose per-request work is all in _jspService; a static flag makes the init hook run
 * before the first request is served.
 */
public class _biUAMostActiveUserReportInputView extends HttpJspBase {

/**
 * Markup printed verbatim into the page head, right after the stylesheet link.
 */
static final String fHeader =
"";

    /**
     * Set once _jspx_init has run; because it is static, it is shared by every instance of this
     * class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
       	throws java.io.IOException, ServletException {

        // Declared outside the try so the catch and finally blocks can tell how far setup got;
        // each stays null until it is assigned.
        JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;

	// variables
        Stack tags = new Stack();
        CommandContext commandContext;
        Locale jLocale = null;

        try {
          // The flag is checked both before and after taking the lock, so concurrent first
          // requests run _jspx_init once while later requests skip the lock entirely.
          if (!_jspx_inited) {
            synchronized (this) {
              if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
              }
            }
          }

          // Get the JspFactory instance.
          _jspxFactory = JspFactory.getDefaultFactory();

          response.setContentType("text/html;charset=ISO-8859-1");
          // The arguments mean no error page URL, no session for this request, an 8192-character
          // output buffer, and auto-flush when that buffer fills.
          pageContext = _jspxFactory.getPageContext(this, request, response, "" ,false,8192, true);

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
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers ask browsers and proxies not to cache the page. An Expires of 0 is the
      // epoch, a date already past, so any stored copy counts as stale and the panel is fetched
      // fresh each time.
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

       	// user specified command context 
        commandContext = (CommandContext)request.getAttribute("CommandContext");
        // The request must carry a CommandContext attribute. If it is absent, getLocale throws
        // NullPointerException, which the catch block below routes to the page's exception
        // handling.
        jLocale = commandContext.getLocale();
        // Message table for the request's locale; every title, heading and option label below
        // comes from its get calls. A missing key prints as the text null, because print(Object)
        // writes String.valueOf of its argument.
        Hashtable biNLS = (Hashtable)ResourceDirectory.lookup("bi.biNLS", jLocale);


      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // Reads the same request attribute again; the language and store IDs printed into the script
  // come from it.
  commandContext = (CommandContext)request.getAttribute("CommandContext");

      // The script reuses the report objects kept by the parent frame, so settings survive reloads
      // of this panel. A fresh input object is seeded with the language and store IDs printed next
      // only when none exists yet. The setter functions only assign fields on these objects, and
      // nothing reaches the parent until saveReportFramework puts both back.
      out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
      // Printed inside a quoted script string; a null language ID would throw here, before the
      // rest of the page is written.
      out.print( commandContext.getLanguageId().toString() );
      out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
      out.print( commandContext.getStoreId().toString() );
      out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n<link rel=stylesheet href=\"");
      // Stylesheet path chosen for the request's locale.
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n   ");
      out.print(fHeader);
      out.write("\r\n\r\n   <title>");
      out.print( biNLS.get("biUAMostActiveUserReport") );
      // savePanelData builds the report name from the selected option's value and passes the
      // option's visible text as Time. Picking the Weekly option, for example, gives the name
      // biUAMostActiveUserReportWeekly, with Time set to the localized this-week label. It then
      // stores both objects in the parent and calls top.saveModel with the parent's model.
      // validatePanelData accepts any input. initializeValues reports the frame as loaded only if
      // the parent defines that callback.
      out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biUAMostActiveUserReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biUAMostActiveUserReport\");\r\n         setReportFrameworkReportName(\"biUAMostActiveUserReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");
      out.print( biNLS.get("biUAMostActiveUser"));
      out.write("</h1>\r\n\t");
      out.print( biNLS.get("biUAMostActiveUserDescription")   );
      // savePanelData appends each option value to biUAMostActiveUserReport, so renaming a value
      // changes which report name is requested. No option is marked selected, so the first one,
      // Yesterday, is the default.
      out.write("\r\n\t<p>\r\n\r\n\t<div id=\"pageBody\" style=\"display: block; margin-left: 20\">\r\n\t<form>\r\n\t\t<select id=\"time\">\r\n\t\t\t\t<option value=\"Yesterday\">");
      out.print( biNLS.get("yesterdayTitle") );
      out.write("</option>\r\n\t\t\t\t<option value=\"Weekly\">");
      out.print( biNLS.get("thisWeekTitle") );
      out.write("</option>\r\n\t\t\t\t<option value=\"Monthly\">");
      out.print( biNLS.get("thisMonthTitle") );
      out.write("</option>\r\n\t\t\t\t<option value=\"Quarterly\">");
      out.print( biNLS.get("thisQuarterTitle") );
      out.write("</option>\r\n\t\t\t\t<option value=\"Yearly\">");
      out.print( biNLS.get("thisYearTitle") );
      out.write("</option>\r\n\t\t</select>\r\n\t</form>\r\n\t</div>\r\n\r\n</body>\r\n</html>\r\n");
        } catch( Throwable t ) {
    	  // Discards output still in the buffer so error output is not appended to a half-written
    	  // panel; the size check skips the call when the writer is unbuffered.
    	  if (out != null && out.getBufferSize() != 0) out.clearBuffer();
          // Only a page context that was actually created can forward the throwable to the page's
          // error handling.
          if (pageContext != null) pageContext.handlePageException(t);
        } finally {
          while (!tags.empty())
            ((Tag) tags.pop()).release();

          // Runs on both success and failure and returns the page context to the factory; the null
          // check covers a failure that happens before the factory is obtained.
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
