/*
 * Renders the input panel of an age-range report inside a wizard frame: a title, a description and
 * one drop-down that picks the period (yesterday, this week, month, quarter or year). _jspService
 * reads the locale, language and store from the request's CommandContext and writes client script
 * around two objects kept in the parent frame's model, reportInputData and reportResultPage, plus
 * setter functions that fill them. When the wizard saves, savePanelData sets the output view,
 * source XML, report name and parameters from the chosen period. It then stores both objects back
 * in the parent and asks the top frame to save the model. The parent must supply get, put and
 * model.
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

public class _biAgeRangeReportInputView extends HttpJspBase {


    //  static initializer 
    static final String fHeader;

    static {
        fHeader = "";
    }

    private static boolean _jspx_inited = false;

    //  jspInit
    public final void _jspx_init() throws JspException {
    }

    //  jspService
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;

        Stack _jsp_tagstack = new Stack();

        
        try {
            // The outer test avoids locking after the first request. The inner one makes sure only
            // one thread runs _jspx_init while the shared static flag is still false.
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
            // The arguments ask for no error page URL, no session, an 8192-character buffer and
            // automatic flushing.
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
            // Overrides the ISO-8859-1 type set before. The response is not committed yet because
            // everything written so far still fits in the 8192-character buffer.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0l);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");

	CommandContext fCommandContext = (CommandContext) request.getAttribute("CommandContext");
	// The page requires a CommandContext request attribute. Its locale picks both the bi.biNLS
	// message table and the stylesheet below.
	Locale locale = fCommandContext.getLocale();
	Hashtable nls = (Hashtable)ResourceDirectory.lookup("bi.biNLS", locale);
	
            out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
            out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n   \r\n  WebSphere Commerce\r\n   \r\n  (c) Copyright IBM Corp. 2001, 2002\r\n   \r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n   -------------------------------------------------------------------\r\n   \r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

	fCommandContext = (CommandContext) request.getAttribute("CommandContext");
      
            // Objects already in the parent model are reused, so coming back to this panel keeps
            // what was set before. Only a newly created reportInputData is seeded with LanguageID
            // and StoreEnt_ID, written as quoted strings from the CommandContext. For example, a
            // store id of 10001 becomes StoreEnt_ID = "10001". setReportFrameworkParameter uses
            // its name argument as the property key, so a second call with the same name
            // overwrites the first value.
            out.write("\r\n\r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // retrieves the reportInputData objects and reportResultPage object and initializes them if necessary\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   var reportResultPage = parent.get(\"reportResultPage\",null);\r\n   var reportInputData = parent.get(\"reportInputData\",null);\r\n   if ( reportResultPage == null) reportResultPage = new Object();\r\n   if ( reportInputData  == null) {\r\n      reportInputData  = new Object();\r\n      reportInputData.LanguageID  = \"");
            out.print(fCommandContext.getLanguageId().toString());
            out.write("\";\r\n      reportInputData.StoreEnt_ID = \"");
            out.print(fCommandContext.getStoreId().toString());
            out.write("\";\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save the reporting framework reportResultPage and reportInputData\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveReportFramework() \r\n   {\r\n      parent.put(\"reportResultPage\",reportResultPage);\r\n      parent.put(\"reportInputData\",reportInputData);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework output view\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkOutputView(viewname) \r\n   {\r\n      reportResultPage.view = viewname;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework language ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkLanguageID(languageID) \r\n   {\r\n      reportInputData.LanguageID = languageID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework Store entity ID\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkStoreentID(storeentID) \r\n   {\r\n      reportInputData.StoreEnt_ID = storeentID;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework source XML file\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportXML(XML) \r\n   {\r\n      reportInputData.reportXML = XML;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // set the reporting framework report name (looked up in the ReportXML)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkReportName(name) \r\n   {\r\n      reportInputData.reportName = name;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // add a name,value pair to the report input data\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function setReportFrameworkParameter(name,value) \r\n   {\r\n      reportInputData[name] = value;\r\n   }\r\n   \r\n</SCRIPT>\r\n\r\n");
            out.write("\r\n<link rel=stylesheet href=\"");
            out.print( UIUtil.getCSSFile(locale) );
            out.write("\" type=\"text/css\">\r\n   ");
            out.print("");
            out.write("\r\n\r\n   <TITLE>");
            // The same nls key serves as both the window title and the H1 heading. A missing key
            // prints as the text null.
            out.print(nls.get("ageRange"));
            // initializeValues calls parent.setContentFrameLoaded only if the parent defines it.
            // savePanelData builds the report name from the option's fixed value, so choosing
            // Weekly yields biAgeRangeReportWeekly. The Time parameter takes the option's
            // displayed, localized text instead. saveReportFramework must run before
            // top.saveModel(parent.model) so the saved model holds the updated objects.
            // validatePanelData accepts every state, since the only input is a list with a value
            // always selected.
            out.write("</TITLE>\r\n\r\n   <SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n   <SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n   <SCRIPT SRC=\"/wcs/javascript/tools/common/SwapList.js\"></SCRIPT>\r\n   <SCRIPT SRC=\"/wcs/javascript/tools/reporting/ReportHelpers.js\"></SCRIPT>\r\n\r\n   <SCRIPT>\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the initialize routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function initializeValues()\r\n      {\r\n         //onLoadStartDateEndDate(\"enquiryPeriod\");\r\n         if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the save routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function savePanelData()\r\n      {\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report framework particulars\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkOutputView(\"DialogView\");\r\n         setReportFrameworkParameter(\"XMLFile\",\"bi.biAgeRangeReportOutputDialog\");\r\n         setReportFrameworkReportXML(\"bi.biAgeRangeReport\");\r\n         setReportFrameworkReportName(\"biAgeRangeReport\" + document.all.time[document.all.time.selectedIndex].value);\r\n\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         // Specify the report specific parameters and save\r\n         ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n         setReportFrameworkParameter(\"Time\", document.all.time[document.all.time.selectedIndex].text);\r\n         saveReportFramework();\r\n         top.saveModel(parent.model);\r\n         return true;\r\n      }\r\n\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Call the validate routines for the various elements of the page\r\n      ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      function validatePanelData()\r\n      {\r\n         return true;\r\n      }\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY ONLOAD=\"initializeValues()\" CLASS=content>\r\n\r\n   <H1>");
            out.print(nls.get("ageRange"));
            out.write("</H1>\r\n   ");
            out.print(nls.get("ageRangeDescription"));
            // The option values are the fixed suffixes appended to the report name, while their
            // labels come from nls. Yesterday is first and therefore selected by default, so
            // saving without touching the list asks for biAgeRangeReportYesterday.
            out.write("\r\n   <p>\r\n\r\n   <DIV ID=pageBody STYLE=\"display: block; margin-left: 20\">\r\n      <form>\r\n      \t<select id=\"time\">\r\n      \t\t<option value=\"Yesterday\">");
            out.print(nls.get("yesterdayTitle"));
            out.write("</option>\r\n      \t\t<option value=\"Weekly\">");
            out.print(nls.get("thisWeekTitle"));
            out.write("</option>\r\n      \t\t<option value=\"Monthly\">");
            out.print(nls.get("thisMonthTitle"));
            out.write("</option>\r\n      \t\t<option value=\"Quarterly\">");
            out.print(nls.get("thisQuarterTitle"));
            out.write("</option>\r\n      \t\t<option value=\"Yearly\">");
            out.print(nls.get("thisYearTitle"));
            out.write("</option>\r\n      \t</select>\r\n      </form>\r\n   </DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // Throws away buffered output before handlePageException runs, so the error response
            // does not follow a partly written panel.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers still on the stack and then returns the page context to
            // the factory. The null check covers a failure before getDefaultFactory returned.
            while (!_jsp_tagstack.empty()) {
                ((Tag)_jsp_tagstack.pop()).release();
            }

            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
