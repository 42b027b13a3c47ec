/*
 * Renders the HTML input panel for a report of products most often added to the shopping cart, and
 * runs as a servlet page. The service method sets up a page context and writer, reads the command
 * context from the request for locale, language and store, and looks up a localized resource table
 * for the visible text. It writes a page whose client script keeps report input data in the parent
 * frame. On save, that script fills in the output view, report XML, report name and time period
 * from a select box, then passes the model to the top frame.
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

public class _biBAProductsAddedToShoppingCartMostReportInputView extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Static flag shared by all instances. It is checked before the synchronized block and again
     * inside it, so that _jspx_init runs once even when the first requests arrive on several
     * threads.
     */
    private static boolean _jspx_inited = false;
    /**
     * Empty initialization hook. It is the step guarded by _jspx_inited, so anything placed here
     * runs once, before the first page is rendered.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Builds the whole response in one pass: set up the page context, write headers and markup in
     * order, then clean up in finally. Any Throwable ends up in the catch block, including a
     * NullPointerException from a missing command context or a null store or language ID.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        // Holds tag handlers to be released in finally. This page pushes none, so the release loop
        // finds it empty.
        Stack tagFileStack = new Stack();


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
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments mean no error page URL, no session needed, an 8192-character output
            // buffer and auto-flush on. The buffer is what lets the catch block discard partial
            // output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

      out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n\r\n  WebSphere Commerce\r\n\r\n  (c) Copyright IBM Corp. 2001, 2002\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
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
      // The CommandContext request attribute is required; if it is absent, getLocale throws and
      // the page goes to handlePageException. The locale selects both the resource table and the
      // stylesheet.
      CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
      Locale jLocale = commandContext.getLocale();
      // Table of localized strings keyed by names such as yesterdayTitle. A missing key makes get
      // return null, which print writes out as the text null.
      Hashtable plistTable = (Hashtable)ResourceDirectory.lookup("bi.biNLS", jLocale);
      
      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
      out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

    // The same attribute is read a second time here. Its language and store IDs are embedded into
    // the client script below.
    CommandContext ReportingFrameworkCommandContext = (CommandContext)request.getAttribute("CommandContext");

      // The script reuses the reportResultPage and reportInputData objects kept in the parent
      // frame, so values survive across panels. A new input object is seeded with the server's
      // language and store IDs only when the parent holds none.
      out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
      // The ID is printed between quotes, so the client stores it as a string; a null ID would
      // throw here before the script is complete.
      out.print( ReportingFrameworkCommandContext.getLanguageId().toString() );
      out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
      out.print( ReportingFrameworkCommandContext.getStoreId().toString() );
      // The setter functions only fill fields of the two local objects. Nothing reaches the parent
      // frame until saveReportFramework runs.
      out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
      out.write("\r\n<link rel=stylesheet href=\"");
      // The stylesheet is chosen per locale, matching the language of the resource table.
      out.print( UIUtil.getCSSFile( jLocale ) );
      out.write("\" type=\"text/css\">\r\n   ");
      out.print( fHeader );
      out.write("\r\n\r\n   <title>");
      // The page title comes from the same resource table as the heading and option labels.
      out.print(plistTable.get("biBAProductsAddedToShoppingCartMostReport"));
      // savePanelData joins the base report name with the selected option value; for example,
      // choosing the Weekly option gives biBAProductsAddedToShoppingCartMostReportWeekly. The Time
      // parameter takes the option's localized text instead. The data is saved to the parent
      // before top.saveModel is called, so the saved model includes it. validatePanelData accepts
      // every input.
      out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biBAProductsAddedToShoppingCartMostReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biBAProductsAddedToShoppingCartMostReport\");\r\n         setReportFrameworkReportName(\"biBAProductsAddedToShoppingCartMostReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");
      out.print(plistTable.get("biBAProductsAddedToShoppingCartMost"));
      out.write("</h1>\r\n\t");
      out.print(plistTable.get("biBAProductsAddedToShoppingCartMostDescription"));
      // Option values are fixed tokens that end the report name, while only the labels come from
      // the resource table. The report chosen therefore does not depend on the user's language.
      out.write("\r\n\t<p>\r\n\r\n\t<div id=\"pageBody\" style=\"display: block; margin-left: 20\">\r\n\t<form>\r\n\t\t<select id=\"time\">\r\n\t\t\t\t<option value=\"Yesterday\">");
      out.print(plistTable.get("yesterdayTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Weekly\">");
      out.print(plistTable.get("thisWeekTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Monthly\">");
      out.print(plistTable.get("thisMonthTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Quarterly\">");
      out.print(plistTable.get("thisQuarterTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Yearly\">");
      out.print(plistTable.get("thisYearTitle"));
      out.write("</option>\r\n\t\t</select>\r\n\t</form>\r\n\t</div>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards buffered, unsent output so that error handling does not follow half a page.
            // With a buffer size of 0 there is nothing to clear, so clearBuffer is skipped.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Passes the Throwable to the page context for handling, but only once that context
            // has been created.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure alike: it releases any pushed tag handlers, then
            // returns the page context to the factory. The factory check covers a failure before
            // getDefaultFactory returned.
            while (!tagFileStack.empty()) {
                ((Tag) tagFileStack.pop()).release();
            }
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
