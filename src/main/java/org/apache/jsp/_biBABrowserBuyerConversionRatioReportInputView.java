/*
 * Renders the browser-side input panel for the buyer conversion ratio report and sends it as UTF-8
 * HTML that the browser must not cache. It takes the locale, language and store from the
 * CommandContext request attribute, and it loads localized text from the bi.biNLS resource table.
 * The page carries JavaScript that takes the shared reportInputData and reportResultPage objects
 * from the parent frame. When the panel is saved, that script fills in the report view, XML, name
 * and Time parameter from the period list, then writes both objects back to the parent frame and
 * calls top.saveModel.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _biBABrowserBuyerConversionRatioReportInputView extends HttpJspBase {
    /**
     * Printed into the page head after the stylesheet link; because it is empty, it adds nothing
     * to the output.
     */
    static final String fHeader = "";

    /**
     * Static flag that is set after _jspx_init has run once, so later requests skip the
     * synchronized block.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the one-time initialisation in _jspService only sets the flag.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        Object page = (Object)this;
        JspWriter out = null;
        Object config = null;
        _biBABrowserBuyerConversionRatioReportInputView _jspx_page = this;
        javax.servlet.jsp.PageContext _jspx_page_context = null;
        // The finally block empties this stack and calls release on each Tag it holds.
        java.util.Stack _jspx_JspTagStack_font = new java.util.Stack();
        try {
            // The flag is checked both outside and inside the lock, so a thread that waited on the
            // lock does not run initialisation a second time.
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
            // Gets a page context with no HTTP session (false), an 8192-byte output buffer and
            // auto-flush on, so output is held until the buffer fills or the page ends.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            _jspx_page_context = pageContext;
            pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of Acme Software\r\n\r\n  WebSphere Commerce\r\n\r\n  (c) Copyright Acme Software 2001, 2002\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with Acme Software.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 content type set earlier, so the response is declared as
            // UTF-8 as long as it has not yet been committed.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // These three headers stop the browser and proxies from caching the panel; Expires 0
            // is the epoch, a date already in the past.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
 Locale jLocale = null; 
 // If the request has no CommandContext attribute, the getLocale call below throws a
 // NullPointerException, which the catch block passes to handlePageException.
 com.ibm.commerce.command.CommandContext jContxt = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext"); 
 jLocale = jContxt.getLocale(); 
 // Table of localized strings for this locale; each bi.get below prints its value, and a key that
 // is not in the table prints as "null".
 Hashtable bi  = (Hashtable)ResourceDirectory.lookup("bi.biNLS", jLocale);
			 out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
            out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of Acme Software\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright Acme Software 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with Acme Software.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write("\r\n\r\n");
 CommandContext jCommandContext = (CommandContext)request.getAttribute("CommandContext"); 
            // The script reuses the objects held by the parent frame, so values set on an earlier
            // visit survive; reportInputData gets the language and store IDs only when the parent
            // had none stored.
            out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
            // The language and store IDs are printed straight into JavaScript string literals; if
            // either ID is null, toString throws and the catch block handles it.
            out.print(jCommandContext.getLanguageId().toString());
            out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
            out.print(jCommandContext.getStoreId().toString());
            // Each setter changes only the page-local objects, and nothing reaches the parent
            // frame until saveReportFramework puts both objects back.
            out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
            out.write("\r\n<link rel=stylesheet href=\"");
            // The stylesheet link comes from the same locale used for the text lookups.
            out.print(UIUtil.getCSSFile(jLocale));
            out.write("\" type=\"text/css\">\r\n   ");
            out.print(fHeader);
            out.write("\r\n\r\n   <title>");
            out.print(bi.get("biBABrowserBuyerConversionRatioReport"));
            // savePanelData takes the selected option's value as a suffix for the report name, so
            // choosing Monthly gives biBABrowserBuyerConversionRatioReportMonthly. It sends the
            // option's localized text as the Time parameter. Its order matters: all parameters are
            // set before saveReportFramework copies the objects to the parent, and only then does
            // top.saveModel save parent.model. validatePanelData always returns true.
            out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biBABrowserBuyerConversionRatioReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biBABrowserBuyerConversionRatioReport\");\r\n         setReportFrameworkReportName(\"biBABrowserBuyerConversionRatioReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");
            out.print(bi.get("biBABrowserBuyerConversionRatio"));
            out.write("</h1>\r\n\t");
            out.print(bi.get("biBABrowserBuyerConversionRatioDescription"));
            // The option values (Yesterday, Weekly, Monthly, Quarterly, Yearly) form the report
            // name suffix, so any value added here needs a matching report definition. The
            // displayed text comes from the localized table.
            out.write("\r\n\t<p>\r\n\r\n\t<div id=\"pageBody\" style=\"display: block; margin-left: 20\">\r\n\t<form>\r\n\t\t<select id=\"time\">\r\n\t\t\t\t<option value=\"Yesterday\">");
            out.print(bi.get("yesterdayTitle"));
            out.write("</option>\r\n\t\t\t\t<option value=\"Weekly\">");
            out.print(bi.get("thisWeekTitle"));
            out.write("</option>\r\n\t\t\t\t<option value=\"Monthly\">");
            out.print(bi.get("thisMonthTitle"));
            out.write("</option>\r\n\t\t\t\t<option value=\"Quarterly\">");
            out.print(bi.get("thisQuarterTitle"));
            out.write("</option>\r\n\t\t\t\t<option value=\"Yearly\">");
            out.print(bi.get("thisYearTitle"));
            out.write("</option>\r\n\t\t</select>\r\n\t</form>\r\n\t</div>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Drops any buffered, partly written HTML before the error is handled, so no half page
            // goes out ahead of the error output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // If the failure happened before the page context existed, pageContext is still null
            // and the throwable is not passed on.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tags still on the stack, last in first out, even when the page failed.
            while (!_jspx_JspTagStack_font.empty()) {
                Tag t = (Tag)_jspx_JspTagStack_font.pop();
                t.release();
            }
            // Gives the page context back to the factory. The null check covers a failure before
            // getDefaultFactory returned.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
