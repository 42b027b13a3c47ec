/*
 * Serves the input panel of a least-requested-pages report as an HTML page inside a frameset. Each
 * request gets a page context from the default JSP factory, marks the response as not cacheable,
 * and reads the request's CommandContext for its locale, language and store. It then writes
 * localized text from the jBiNLS table, a stylesheet, and browser script that keeps report
 * settings in the parent frame. A select list of time periods decides which report the script
 * names when the panel is saved. Any failure clears the buffered output and passes the error to
 * the page context, and the finally block always releases tags and the context.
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
 * Servlet page class; all request work happens in _jspService, and the only state kept between
 * requests is the static init flag.
 */
public class _biUALeastRequestedPagesReportInputView extends HttpJspBase {

    /**
     * Printed into the head right after the stylesheet link.
     */
    static final String fHeader = "";


    /**
     * Static, so it is shared by every instance of this class; it is set once the first request
     * has run _jspx_init.
     */
    private static boolean _jspx_inited = false;

    /**
     * Init hook run once, before the first request is served; its body is empty.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole panel in one pass: set up the page context, set headers, read the command
     * context, then stream the markup with localized values inserted.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        // Stack of open custom tags; the finally block releases whatever is left on it.
        Stack _jspx_nest_tags = new Stack();


        try {
            // The flag is checked again inside the lock so that two first requests arriving
            // together run _jspx_init only once.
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
            // Arguments: no error page URL, no session, an 8192-character buffer, and autoflush
            // on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();


            out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of Acme\r\n\r\n  WebSphere Commerce\r\n\r\n  (c) Copyright Acme Corp. 2001, 2002\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Sets the content type again, this time with UTF-8, for the localized strings written
            // later.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
   Locale		    jLocale 	 = null;
   // The command context comes from a request attribute; if it is absent, getLocale on the next
   // use throws NullPointerException, and the catch block handles it.
   CommandContext	jCommandContext   = (CommandContext)request.getAttribute("CommandContext");
   Hashtable 		jBiNLS   	 = null;

   jLocale = jCommandContext.getLocale();
   // Looks up the localized string table for this locale; a key missing from it gives null, which
   // print writes as the text "null".
   jBiNLS  = (Hashtable)ResourceDirectory.lookup("bi.biNLS",jLocale);

            out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
            out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of Acme\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright Acme Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
   // The same request attribute is read again; cmdContext and jCommandContext refer to the same
   // object.
   CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

            // The script reuses reportResultPage and reportInputData from the parent frame when
            // they exist. Only a new reportInputData is seeded with the server's language and
            // store IDs, so values kept from an earlier visit are not overwritten.
            out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
            // toString fails with NullPointerException if the context has no language ID, which
            // ends in the catch block.
            out.print( cmdContext.getLanguageId().toString() );
            out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
            out.print( cmdContext.getStoreId().toString() );
            out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
            out.write("\r\n<link rel=stylesheet href=\"");
            // Locale-specific stylesheet, so the panel's look can follow the user's language.
            out.print(UIUtil.getCSSFile(jLocale));
            out.write("\" type=\"text/css\">\r\n   ");
            out.print(fHeader);
            out.write("\r\n\r\n   <title>");
            // Page title taken from the localized table.
            out.print(jBiNLS.get("biUALeastRequestedPagesReport"));
            // savePanelData names the report by adding the selected option's value to a fixed
            // prefix; choosing Weekly gives "biUALeastRequestedPagesReportWeekly". The Time
            // parameter gets the option's displayed text instead. The framework objects are
            // written back to the parent before top.saveModel runs, so the saved model includes
            // this panel's settings. validatePanelData always returns true, so saving is never
            // blocked.
            out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biUALeastRequestedPagesReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biUALeastRequestedPagesReport\");\r\n         setReportFrameworkReportName(\"biUALeastRequestedPagesReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");
            out.print(jBiNLS.get("biUALeastRequestedPages"));
            out.write("</h1>\r\n\t");
            out.print(jBiNLS.get("biUALeastRequestedPagesDescription"));
            // The option values Yesterday, Weekly, Monthly, Quarterly and Yearly become the report
            // name suffix in savePanelData, so each value needs a matching report in the report
            // XML.
            out.write("\r\n\t<p>\r\n\r\n\t<div id=\"pageBody\" style=\"display: block; margin-left: 20\">\r\n\t<form>\r\n\t\t<select id=\"time\">\r\n\t\t\t\t<option value=\"Yesterday\">");
            // Each option label is localized, and its text is what the report receives as Time.
            out.print(jBiNLS.get("yesterdayTitle"));
            out.write("</option>\r\n\t\t\t\t<option value=\"Weekly\">");
            out.print(jBiNLS.get("thisWeekTitle"));
            out.write("</option>\r\n\t\t\t\t<option value=\"Monthly\">");
            out.print(jBiNLS.get("thisMonthTitle"));
            out.write("</option>\r\n\t\t\t\t<option value=\"Quarterly\">");
            out.print(jBiNLS.get("thisQuarterTitle"));
            out.write("</option>\r\n\t\t\t\t<option value=\"Yearly\">");
            out.print(jBiNLS.get("thisYearTitle"));
            out.write("</option>\r\n\t\t</select>\r\n\t</form>\r\n\t</div>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards any buffered but unsent markup so a half-written page is not mixed with the
            // error output; a buffer size of 0 means there is nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // The error is passed on only when a page context was created; a failure before that
            // point is not reported through it.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
			// Releases any tags still open on the nesting stack, so tag handlers are freed even
			// when the page fails partway.
			while (!(_jspx_nest_tags.empty())) {
				Tag _jspx_th = (Tag)_jspx_nest_tags.pop();
				_jspx_th.release();
			}
            // Returns the page context to the factory so its writer and buffer can be reused; this
            // is skipped when no factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

}
