/*
 * Serves the input panel of a reporting dialog where the user picks a time period for a
 * products-looked-at-by-income report. Each request runs _jspService, which obtains a page
 * context, marks the response as uncacheable, takes the locale from the request's CommandContext
 * and loads the matching label table, then writes HTML with embedded script. The script reads or
 * creates the report input and result objects kept by the parent frame, and savePanelData fills
 * them from the chosen period and stores them back. Any failure goes to the page context's
 * exception handler, and the page context is released afterwards whenever one was obtained.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.jsp.tagext.Tag;

/**
 * Servlet for the page; the container calls _jspService once per request, and that method holds
 * all per-request state in locals.
 */
public class _biBAProductsLookedAtByIncomeReportInputView extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

	  static final String fHeader = "";

	  /**
	   * Static, so one flag covers every instance of this class; it is checked once without a lock
	   * and again inside the lock, so _jspx_init runs at most once per instance lock even when
	   * requests race.
	   */
	  private static boolean _jspx_inited = false;

	/** One-time page initialisation, run lazily on the first request.
	 */
	public final void _jspx_init()
		throws org.apache.jasper.runtime.JspException {
	}

	/*
	 Renders the report input page.
	 */
	public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
		throws java.io.IOException, javax.servlet.ServletException {

		javax.servlet.jsp.JspFactory factory = null;
		javax.servlet.jsp.PageContext context = null;
		javax.servlet.jsp.JspWriter out = null;
		javax.servlet.jsp.JspWriter writer = null;
		// Holds tag handlers to release in the finally block; this page pushes none onto it.
		java.util.Stack stack = new java.util.Stack();

		try {
			if (_jspx_inited == false) {
				synchronized (this) {
					if (_jspx_inited == false) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			factory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Asks for a context with no session, an 8192-byte output buffer and autoflush, so
			// output stays buffered until it passes that size and can still be discarded on error.
			context = factory.getPageContext(this, request, response, "", false, 8192, true);
			context.getServletContext();
			context.getServletConfig();
			writer = context.getOut();

				out = writer;
				out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n\r\n  WebSphere Commerce\r\n\r\n  (c) Copyright IBM Corp. 2001, 2002\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                // Replaces the ISO-8859-1 content type with UTF-8 while the output so far is still
                // small enough to sit in the buffer, so the page is served as UTF-8 and the
                // localized labels keep their characters.
                response.setContentType("text/html;charset=UTF-8");
                 out.write("\r\n");
                response.setHeader("Pragma","No-cache"); 
                 out.write("\r\n");
                response.setDateHeader("Expires",0);
                 out.write("\r\n");
                response.setHeader("Cache-Control","no-cache");
                 out.write("\r\n");out.write("\r\n\r\n");

                // The request must carry a CommandContext attribute; without it this cast chain
                // throws, the catch block clears the buffer and the page context handles the
                // exception.
                Locale locale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
                // Label table for the locale, read with bi.get below; a missing key makes get
                // return null, and JspWriter.print then writes the text "null" into the page.
                Hashtable bi = (Hashtable)ResourceDirectory.lookup("bi.biNLS", locale);
                out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
                out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n"); out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n\r\n");
                // Fetched again for the language and store IDs, which are written as quoted script
                // strings.
                CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
                // The script only creates reportInputData when the parent frame has none saved, so
                // the language and store IDs written here seed a first visit, and a returning
                // visit keeps whatever the parent frame already stored.
                out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
                out.print(commandContext.getLanguageId().toString());
                out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
                out.print(commandContext.getStoreId().toString());
                // The setter functions only change the two local script objects; nothing reaches
                // the parent frame until saveReportFramework puts both back under the same keys
                // that were read.
                out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
                out.write("\r\n<link rel=stylesheet href=\"");
                // The stylesheet path comes from UIUtil for the request's locale, so the page's
                // look follows the same locale as its labels.
                out.print(UIUtil.getCSSFile(locale));
                out.write("\" type=\"text/css\">\r\n   ");
                out.print("");
                out.write("\r\n\r\n   <title>");
                out.print(bi.get("biBAProductsLookedAtByIncomeReport"));
                // savePanelData builds the report name by appending the selected option's value,
                // so choosing the Weekly option gives biBAProductsLookedAtByIncomeReportWeekly,
                // while the Time parameter gets that option's displayed, localized text. It then
                // saves to the parent frame and calls top.saveModel with parent.model;
                // validatePanelData accepts every input, and initializeValues only tells the
                // parent frame, when it offers setContentFrameLoaded, that this frame has loaded.
                out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biBAProductsLookedAtByIncomeReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biBAProductsLookedAtByIncomeReport\");\r\n         setReportFrameworkReportName(\"biBAProductsLookedAtByIncomeReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");
                out.print(bi.get("biBAProductsLookedAtByIncome"));
                out.write("</h1>\r\n\t");
                out.print(bi.get("biBAProductsLookedAtByIncomeDescription"));
                // The select id must stay "time" because savePanelData reads document.all.time,
                // and each option value becomes the suffix of the report name, so a new period
                // needs a matching report name in the report XML.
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
			// Discards partial output before error handling so a half-written page is not sent;
			// only a writer with a buffer is cleared.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (context != null)
				context.handlePageException(t);
		} finally {
			// Releases any tag handlers left on the stack, then returns the page context to the
			// factory for reuse; this runs on success and on failure alike.
			while (!stack.empty())
				((Tag) stack.pop()).release();
			if (factory != null)
				factory.releasePageContext(context);
		}

	} //end of _jspService

} //end of generated servlet class
