/*
 * Renders an HTML input panel for a report on products looked at by age, where the user picks a
 * period (yesterday, week, month, quarter or year) and the choice is stored for the reporting
 * frame. _jspService reads the CommandContext request attribute, uses its locale to fetch a
 * localized string table, and writes the page with those strings as labels. Embedded JavaScript
 * keeps two objects, reportInputData and reportResultPage, in the parent frame, seeding the
 * language and store IDs from the server on first load. The only state shared between requests is
 * the static init flag, set once under a lock before any output.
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
 * Every request is handled by _jspService; the instance holds no per-request fields, so concurrent
 * requests share only the static members below.
 */
public class _biBAProductsLookedAtByAgeReportInputView extends HttpJspBase {


    /**
     * Printed into the page head right after the stylesheet link; being empty, it adds nothing to
     * the output.
     */
    static final String fHeader = "";
    
    /**
     * Shared by all instances; it is checked once outside the lock and again inside it, so
     * _jspx_init runs for the first request only.
     */
    static private boolean _jspx_inited = false;
        
    /**
     * The body is empty, so setting the flag only records that this step has run.
     */
    public final void _jspx_init() throws JspException {
    
    }
    
    
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
    {
	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out=null;
	// The finally block pops and releases every Tag left on this stack, whether or not the page
	// completes.
	Stack _jspx_beanInfoStack = new Stack();



	try {
			
	    // Double-checked test: the unlocked read skips synchronization once initialized, and the
	    // locked re-read stops two first requests from both running init.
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
	    // No error page, no session, an 8192-byte buffer and autoflush; the buffer keeps the
	    // response uncommitted while the early banner, well under 8 KB, is written, so later
	    // header changes and clearBuffer still work.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    out = pageContext.getOut();

	    
   		
    // A license banner comment and the HTML 4.0 doctype are the first bytes written.
    out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n\r\n  WebSphere Commerce\r\n\r\n  (c) Copyright IBM Corp. 2001, 2002\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    // Replaces the ISO-8859-1 type set earlier; this takes effect only because the buffered output
    // has not been flushed yet.
    response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
    // These three headers stop caching: an Expires value of 0 is the epoch, so the page is always
    // already expired and the panel is fetched fresh each time.
    response.setHeader("Pragma", "No-cache"); 
    out.write("\r\n");
    response.setDateHeader("Expires", 0);
    out.write("\r\n");
    response.setHeader("Cache-Control", "no-cache");
    out.write("\r\n");
    out.write("\r\n\r\n");

    	// The request must carry a CommandContext attribute; if it is absent, getLocale throws a
    	// NullPointerException, which the catch block passes to handlePageException.
    	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
    	Locale locale = commandContext.getLocale();
    	// Localized labels are read by key from this table; a missing key yields null, and
    	// printing null writes the text "null" into the page.
    	Hashtable rptNLS = (Hashtable)ResourceDirectory.lookup("bi.biNLS", locale);

    
    out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");

    
    // A second banner and doctype are emitted inside the HEAD element.
    out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");

	// Same attribute as commandContext, read again for the script section; both refer to one context
	// object.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

    
    // The script reuses objects already held by the parent frame; only when reportInputData is
    // missing does it create one and seed LanguageID and StoreEnt_ID, so the server values apply
    // on first load only.
    out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
    // Calling toString requires a non-null language ID on the context; the value lands inside a
    // quoted JavaScript string.
    out.print(cmdContext.getLanguageId().toString());
    out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
    out.print(cmdContext.getStoreId().toString());
    // The setter functions only change the two local objects; nothing reaches the parent frame
    // until saveReportFramework puts both back.
    out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
    out.write("\r\n<link rel=stylesheet href=\"");
    // The stylesheet URL is chosen from the request locale.
    out.print(UIUtil.getCSSFile(locale));
    out.write("\" type=\"text/css\">\r\n   ");
    out.print(fHeader);
    out.write("\r\n\r\n   <title>");
    out.print(rptNLS.get("biBAProductsLookedAtByAgeReport"));
    // savePanelData builds the report name from the selected option value, for example choosing
    // Monthly gives biBAProductsLookedAtByAgeReportMonthly, while the Time parameter gets the
    // displayed, localized text; it then saves both objects and calls top.saveModel.
    // validatePanelData always returns true, so no input is checked.
    out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biBAProductsLookedAtByAgeReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biBAProductsLookedAtByAgeReport\");\r\n         setReportFrameworkReportName(\"biBAProductsLookedAtByAgeReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");
    out.print(rptNLS.get("biBAProductsLookedAtByAge"));
    out.write("</h1>\r\n\t");
    out.print(rptNLS.get("biBAProductsLookedAtByAgeDescription"));
    // The select's id "time" is the element savePanelData reads through document.all.time.
    out.write("\r\n\t<p>\r\n\r\n\t<div id=\"pageBody\" style=\"display: block; margin-left: 20\">\r\n\t<form>\r\n\t\t<select id=\"time\">\r\n\t\t\t\t<option value=\"Yesterday\">");
    // Option labels come from the localized table, but each value is a fixed token, so the report
    // name built from it does not vary with locale.
    out.print(rptNLS.get("yesterdayTitle"));
    out.write("</option>\r\n\t\t\t\t<option value=\"Weekly\">");
    out.print(rptNLS.get("thisWeekTitle"));
    out.write("</option>\r\n\t\t\t\t<option value=\"Monthly\">");
    out.print(rptNLS.get("thisMonthTitle"));
    out.write("</option>\r\n\t\t\t\t<option value=\"Quarterly\">");
    out.print(rptNLS.get("thisQuarterTitle"));
    out.write("</option>\r\n\t\t\t\t<option value=\"Yearly\">");
    out.print(rptNLS.get("thisYearTitle"));
    out.write("</option>\r\n\t\t</select>\r\n\t</form>\r\n\t</div>\r\n\r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
		// Partial HTML still in the buffer is discarded before error handling, so the error output
		// does not follow a half-written page.
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		// handlePageException forwards or rethrows the failure; pageContext is null only when the
		// failure happened before it was obtained.
		if (pageContext != null) pageContext.handlePageException(t);
  } finally {
		while (!_jspx_beanInfoStack.empty()) ((Tag)_jspx_beanInfoStack.pop()).release();
		// The page context is handed back to the factory on every path, including after an
		// exception.
		if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
    }
}
