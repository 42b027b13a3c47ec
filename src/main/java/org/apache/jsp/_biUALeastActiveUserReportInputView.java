/*
 * Renders the input panel for the least-active-user report as an HTML page with embedded script.
 * The service method reads the command context from the request to get the locale, language and
 * store, then looks up localized text for the title, heading and time options. The page's script
 * keeps two objects, reportInputData and reportResultPage, in the parent frame. On save it fills
 * them with the output view, the report XML, a report name and a Time parameter, stores them back
 * in the parent, and asks the top frame to save the model.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;

import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * Page servlet whose only work is _jspService; the container calls it once per request, and it
 * keeps no per-request state in fields.
 */
public class _biUALeastActiveUserReportInputView extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
	/**
	 * Records that _jspx_init has run, so later requests skip the locked block in _jspService; it
	 * is tested both before and inside the lock so that two concurrent first requests do not both
	 * run the init step.
	 */
	private static boolean _jspx_inited = false;
	
	//STATIC CONSTANTS
	static final String fHeader = "";

	/**
	 * Has an empty body, so the one-time init in _jspService only sets the flag.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	/**
	 * Writes the whole page in one pass: set headers, look up the context and text, stream markup
	 * and script, then release resources in finally whether or not writing failed.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;
		// Holds tag handlers to release at the end; nothing in this method pushes onto it, so the
		// release loop in finally finds it empty.
		Stack evalFactory = new Stack();

		try {
			// Re-checked inside the synchronized block because another thread may have finished
			// the init between the first test and taking the lock.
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
			// Gets a page context with no session, an 8192-byte buffer and auto-flush on; the
			// buffer keeps the content type and headers set below from being committed before they
			// are written.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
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
			// Replaces the ISO-8859-1 type set earlier, so the page is declared as UTF-8; this
			// works because only blank lines and the banner have been buffered so far.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
			response.setHeader("Pragma", "No-cache");
			out.write("\r\n");
			response.setDateHeader("Expires", 0);
			out.write("\r\n");
			response.setHeader("Cache-Control", "no-cache");
			out.write("\r\n");
			out.write("\r\n\r\n");


// The request must carry a CommandContext attribute; if it is missing, the getLocale call below
// throws, and the catch block hands the error to the page context.
com.ibm.commerce.command.CommandContext lcmd = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");

//GET LOCALE FROM COMMAND CONTEXT
java.util.Locale locale = lcmd.getLocale();
// Localized messages for the bi resource set, chosen by the request locale; each bi.get below
// prints the text for one key.
java.util.Hashtable bi = (java.util.Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("bi.biNLS", locale);

			out.write("\r\n\r\n");
			out.write("<HTML>\r\n");
			out.write("<HEAD>\r\n");
			out.write("");
			out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");


// Fetches the same request attribute again under another name; this one supplies the language and
// store ids written into the script.
CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");

			// The script reuses objects already saved in the parent frame, so earlier choices
			// survive reloading the panel; fresh objects are built only when none exist, seeded
			// with the ids printed next.
			out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
			// toString is called on the ids directly, so a context without a language or store id
			// makes the page fail rather than print an empty value.
			out.print(commandContext.getLanguageId().toString());
			out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
			out.print(commandContext.getStoreId().toString());
			// Each setter writes one field of the shared objects; nothing reaches the parent until
			// saveReportFramework copies both objects back with parent.put.
			out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
			out.write("\r\n");
			out.write("<link rel=stylesheet href=\"");
			// The stylesheet link depends on the locale, so the panel's styling follows the user's
			// language.
			out.print(com.ibm.commerce.tools.util.UIUtil.getCSSFile(locale));
			out.write("\" type=\"text/css\">\r\n");
		out.write("   ");
		out.print("");
		out.write("\r\n\r\n   ");
		out.write("<title>");
		// If the key is absent from the bundle, get returns null and the title prints as the word
		// null.
		out.print(bi.get("biUALeastActiveUserReport"));
		out.write("</title>");
		// The report name is built from the selected option value, e.g. choosing "Weekly" gives
		// "biUALeastActiveUserReportWeekly", so the option values must match report names in the report
		// XML. The "Time" parameter takes the option's localized text instead.
		out.write("\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biUALeastActiveUserReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biUALeastActiveUserReport\");\r\n         setReportFrameworkReportName(\"biUALeastActiveUserReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>");
		// The script above ends with validatePanelData always returning true, so the panel never
		// blocks a save; savePanelData reads the select with id time through document.all.
		out.write("\r\n</head>\r\n\r\n");
		// initializeValues tells the parent that this content frame has loaded, but only when the
		// parent defines setContentFrameLoaded.
		out.write("<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");
		out.print(bi.get("biUALeastActiveUser"));
		out.write("</h1>\r\n\t");
		out.print(bi.get("biUALeastActiveUserDescription"));
		// With no option marked selected, the first one, Yesterday, is the default, so saving
		// without a choice builds the name biUALeastActiveUserReportYesterday.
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
			// Drops any buffered partial page so the error output from handlePageException is not
			// mixed with half-written markup.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs even after an error, releasing every pushed tag handler in reverse order of
			// pushing.
			while (!evalFactory.empty()) {
				((Tag)evalFactory.pop()).release();
			}
			// Returns the page context to the factory; the null check covers a failure that
			// happens before the factory is obtained.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
