/*
 * Renders the buyer-organization report input panel as an HTML page: `_jspService` sets no-cache
 * headers, looks up the store locale and its resource bundle, and writes a page whose script keeps
 * report settings in the parent frame. When the panel is saved, the script turns the chosen time
 * period into a report name and parameter and stores both objects back into the parent frame.
 * Localized strings fill the title, heading, description and period choices. Any failure while
 * writing clears the buffered output and passes the error to the page context.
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
 * Request handler for the report input panel; each request rebuilds the whole page, and the only
 * state shared across requests is the static initialization flag.
 */
public class _biUABuyerOrgReportInputView extends HttpJspBase {
  public _biUABuyerOrgReportInputView( ) {
  }

  /**
   * Set once by the first request after `_jspx_init` runs, so later requests skip the synchronized
   * block.
   */
  private static boolean _jspx_inited_;

  /**
   * Printed into the page head right after the stylesheet link.
   */
  static final String fHeader = "";
  public final void _jspx_init() throws JspException {
  }

  /**
   * Runs once per request: one-time init, then page context setup, headers, the locale and bundle
   * lookup, page output, and in every case release of the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack tagStack = new Stack();

    try {
      // The flag is checked again inside the lock so that two first requests arriving together run
      // `_jspx_init` only once.
      if (_jspx_inited_ == false) {
        synchronized (this) {
          if (_jspx_inited_ == false) {
            _jspx_init();
            _jspx_inited_ = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No session is bound (the `false` argument), output goes through an 8192-character buffer,
      // and autoflush is on; the buffer is what lets the catch block discard a partly written
      // page.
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

      // Replaces the ISO-8859-1 content type set above with UTF-8, so the page is declared as
      // UTF-8.
      response.setContentType("text/html;charset=UTF-8");

      out.write("\r\n");

      response.setHeader("Pragma","No-cache");

      out.write("\r\n");

      response.setDateHeader("Expires", 0);

      out.write("\r\n");

      response.setHeader("Cache-Control", "no-cache");

      out.write("\r\n");

      out.write("\r\n\r\n");

	// get the current locale of the store being accessed. 
	Locale jLocale = CommandContext.class.cast(request.getAttribute("CommandContext")).getLocale();

  	// resource bundle
  	java.util.Hashtable resourceBundle = (Hashtable)ResourceDirectory.lookup("bi.biNLS", jLocale);

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");

      out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n\r\n");

  // The same `CommandContext` attribute that supplied the locale; if it is absent, the locale
  // lookup above already throws a `NullPointerException`, which the catch block handles.
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

      // The script reuses `reportResultPage` and `reportInputData` from the parent frame when they
      // exist. Only a newly created `reportInputData` gets the language ID and store ID written
      // below, so values already held by the parent are kept.
      out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");

      // Printed inside a JavaScript string literal; `toString()` throws if the command context has
      // no language ID.
      out.print( cmdContext.getLanguageId().toString() );

      out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");

      out.print( cmdContext.getStoreId().toString() );

      // The setters change only the page-level objects; nothing reaches the parent frame until
      // `saveReportFramework` calls `parent.put` for both.
      out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");

      out.write("\r\n<link rel=stylesheet href=\"");

      // Chooses the stylesheet by the store locale found above.
      out.print( UIUtil.getCSSFile(jLocale) );

      out.write("\" type=\"text/css\">\r\n   ");

      out.print( fHeader );

      out.write("\r\n\r\n   <title>");

// `Hashtable.get` returns null for a missing key, and `print` then writes the text "null" into the
// title.
out.print(resourceBundle.get("biUABuyerOrgReport")); 
      // `savePanelData` builds the report name from the selected option's value, so choosing
      // "Monthly" gives "biUABuyerOrgReportMonthly", and it stores the option's localized text as
      // the Time parameter. It then calls `saveReportFramework` before `top.saveModel`, so the
      // saved model already holds the updated objects. `validatePanelData` always returns true,
      // and `initializeValues` only tells the parent that the content frame has loaded, if the
      // parent offers that function.
      out.write("</title>\r\n\r\n   <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n   <script src=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></script>\r\n\r\n   <script>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biUABuyerOrgReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biUABuyerOrgReport\");\r\n         setReportFrameworkReportName(\"biUABuyerOrgReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initializeValues()\" class=\"content\">\r\n\r\n\t<h1>");

out.print(resourceBundle.get("biUABuyerOrg"));
      out.write("</h1>\r\n\t");

out.print(resourceBundle.get("biUABuyerOrgDescription"));
      // Each option value (Yesterday, Weekly, Monthly, Quarterly, Yearly) becomes the report name
      // suffix in `savePanelData`, so it must match a report name defined in the report XML; the
      // visible labels come from the resource bundle.
      out.write("\r\n\t<p>\r\n\r\n\t<div id=\"pageBody\" style=\"display: block; margin-left: 20\">\r\n\t<form>\r\n\t\t<select id=\"time\">\r\n\t\t\t\t<option value=\"Yesterday\">");
out.print(resourceBundle.get("yesterdayTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Weekly\">");
out.print(resourceBundle.get("thisWeekTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Monthly\">");
out.print(resourceBundle.get("thisMonthTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Quarterly\">");
out.print(resourceBundle.get("thisQuarterTitle"));
      out.write("</option>\r\n\t\t\t\t<option value=\"Yearly\">");
out.print(resourceBundle.get("thisYearTitle"));
      out.write("</option>\r\n\t\t</select>\r\n\t</form>\r\n\t</div>\r\n\r\n</body>\r\n</html>\r\n");

    } catch (Throwable t) {
      // Clears the partly written page from the buffer so that error output does not follow half a
      // panel; this is skipped when there is no writer or no buffer.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      // Sends the error to the page context's error handling; if the failure happened before the
      // page context existed, nothing is reported here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty()) ((Tag) tagStack.pop()).release();
      // Runs on success and on failure alike, returning the page context to the factory whenever
      // one was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
