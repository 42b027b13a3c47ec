/*
 * Renders one page of the clone status reports for a personalization rule service, named by the
 * rsname parameter. A request-scoped status bean is fetched or created; a new one gets rsname as
 * its service name and is activated, after which getCloneReports supplies the rows. The startindex
 * and listsize parameters choose which reports become table rows. Each row shows rsname, the clone
 * name and the localized status, with alternating row styles. Labels come from the
 * adminconsole.rulesNLS resource for the CommandContext locale, and a script at the end hands the
 * report count to the parent frame.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.rules.RuleServiceStatusCloneReport;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _ViewStatusList extends HttpJspBase {

   /**
    * Static flag shared by all instances, set once _jspx_init has run.
    */
   private static boolean _jspx_inited = false;
   static final String fHeader = "";

    public final void _jspx_init() throws JspException {
    }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack<Tag> tagStack = new Stack<>();
   try {
      // Tested again inside the lock so that a thread that waited does not repeat the init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1" );
      // The arguments give no error page, no session, an 8192-byte buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    // Switches to UTF-8 output; the headers that follow ask browsers and proxies not to cache the
    // page, with Expires at the epoch.
    response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
    response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
    response.setDateHeader("Expires", 0);
      out.write("\r\n");
    response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");

      out.write("\r\n\r\n");

// Both the stylesheet and the rulesNLS label table are chosen by this locale. Without a
// CommandContext attribute this line throws, and the error handler takes over.
Locale jLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
Hashtable rulesNLS = (Hashtable)ResourceDirectory.lookup("adminconsole.rulesNLS", jLocale);

// Stays 0 when the bean returns no reports, which leaves the table empty and shows the no-reports
// message.
int resultsSize = 0;

      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
 out.print(fHeader); 
      out.write("\r\n<link rel=\"stylesheet\" href=\"");
 out.print(UIUtil.getCSSFile(jLocale)); 
      out.write("\" type=\"text/css\">\r\n\r\n<title>");
 out.print(rulesNLS.get("ViewStatusTitle")); 
      out.write("</title>\r\n<script language=\"JavaScript\" src=\"");
 out.print(UIUtil.getWebPrefix(request)); 
      out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
 out.print(UIUtil.getWebPrefix(request)); 
      out.write("javascript/tools/common/Util.js\"></script>\r\n\r\n");

com.ibm.commerce.ruleservice.admin.beans.PersonalizationRuleServiceStatusDataBean statusbean = null;
boolean statusbeanCreated = false;
// Locking on the request stops two threads of one request from creating separate beans;
// statusbeanCreated records whether this page made the bean.
synchronized (request) {
statusbean = (com.ibm.commerce.ruleservice.admin.beans.PersonalizationRuleServiceStatusDataBean) pageContext.getAttribute("statusbean", PageContext.REQUEST_SCOPE);
if (statusbean == null){
   statusbeanCreated = true;
   try {
      statusbean = (com.ibm.commerce.ruleservice.admin.beans.PersonalizationRuleServiceStatusDataBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.ruleservice.admin.beans.PersonalizationRuleServiceStatusDataBean");
   }
   catch (ClassNotFoundException exc) {
      throw new InstantiationException(exc.getMessage());
   }
   catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.ruleservice.admin.beans.PersonalizationRuleServiceStatusDataBean", exc);
   }
   pageContext.setAttribute("statusbean", statusbean, PageContext.REQUEST_SCOPE);
}
}
// a newly created bean gets its service name and is activated once
if (statusbeanCreated) {
      out.write("\r\n");
 // findAttribute finds the bean just stored in request scope; the rsname value becomes serviceName
 // before activate runs.
 JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("statusbean"), "serviceName", request.getParameter("rsname")); 
      out.write("\r\n");
 DataBeanManager.activate(statusbean, request); 
      out.write("\r\n");
}
      out.write("\r\n\r\n");

// A null array is treated like an empty one, since resultsSize then stays 0.
RuleServiceStatusCloneReport[] results = statusbean.getCloneReports();
	if (results != null) {
		resultsSize = results.length;
	}

      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction close () {\r\n\ttop.goBack();\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
 // The count is written into getResultsSize, which the closing script passes to
 // parent.setResultssize.
 out.print(resultsSize); 
      out.write(";\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onLoad=\"onLoad()\" class=\"content_list\">\r\n\r\n");

	// A missing or non-numeric startindex or listsize makes parseInt throw, and the catch at the
	// bottom takes over.
	final int pageStartIndex = Integer.parseInt(request.getParameter("startindex"));
	final int 	pageSize = Integer.parseInt(request.getParameter("listsize"));
	int 	pageEndIndex = pageStartIndex + pageSize;

	int rowSelect = 1; // used to set alternating row color

	int totalResultsSize = resultsSize;
	// Uses integer division, so 15 reports with a listsize of 10 give 1. A listsize of 0 throws
	// ArithmeticException here.
	int size = totalResultsSize / pageSize; // number of pages

      out.write("\r\n\r\n");
 // The control panel receives the page count and the total number of reports.
 out.print(comm.addControlPanel("adminconsole.statusList", size, totalResultsSize, jLocale)); 
      out.write("\r\n<form name=\"statusForm\">\r\n");
 out.print(comm.startDlistTable((String)rulesNLS.get("StatusListSummary"))); 
      out.write("\r\n");
 out.print(comm.startDlistRowHeading()); 
      out.write("\r\n");
 out.print(comm.addDlistColumnHeading((String)rulesNLS.get("nameRuleS"), null, false)); 
      out.write("\r\n");
 out.print(comm.addDlistColumnHeading((String)rulesNLS.get("clone"), null, false)); 
      out.write("\r\n");
 out.print(comm.addDlistColumnHeading((String)rulesNLS.get("ruleServiceStatus"), null, false)); 
      out.write("\r\n");
 out.print(comm.endDlistRow()); 
      out.write("\r\n\r\n");


	// Clamps the end to the number of reports. For example, startindex 10, listsize 10 and 15
	// reports give rows 10 to 14, and a start past the end gives no rows.
	if (pageEndIndex > totalResultsSize) {
		pageEndIndex = totalResultsSize;
	}

	for (int ii=pageStartIndex; ii < pageEndIndex; ii++) {
		RuleServiceStatusCloneReport status = results[ii];

		
      out.write("\r\n");
 out.print(comm.startDlistRow(rowSelect)); 
      out.write("\r\n");
 // Every row repeats the rsname parameter, escaped for HTML like the other cells.
 out.print(comm.addDlistColumn( UIUtil.toHTML(request.getParameter("rsname")), "none" )); 
      out.write("\r\n");
 out.print(comm.addDlistColumn( UIUtil.toHTML(status.getCloneName()), "none" )); 
      out.write("\r\n");
 // The string form of the status code is the key that looks up the displayed text in rulesNLS.
 out.print(comm.addDlistColumn (UIUtil.toHTML((String)rulesNLS.get(status.getStatusCode().toString())), "none" )); 
      out.write("\r\n");
 out.print(comm.endDlistRow()); 
      out.write("\r\n");
 // Flips between styles 1 and 2, so rows alternate 1, 2, 1, and so on.
 if (rowSelect == 1) {
			     rowSelect = 2;
				 } else {
				     rowSelect = 1;
				 }
 } 
      out.write("\r\n");
 out.print(comm.endDlistTable()); 
      out.write("\r\n\r\n");
 // Shown only when there are no reports at all.
 if (totalResultsSize == 0) { 
      out.write("\r\n<p><p>\r\n");
 out.print(rulesNLS.get("noCloneReportsMessage")); 
      out.write("\r\n");
 } 
      // These calls run as the page is parsed, before the body's onLoad calls parent.loadFrames.
      out.write("\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    }
    catch (Throwable t) {
      // Drops buffered output so that the error page does not follow a partial table.
      if (out != null && out.getBufferSize() != 0)
         out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // On success or failure, releases any pushed tags and returns the page context to the
      // factory.
      while(!tagStack.empty()) { ((Tag) tagStack.pop()).release(); }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
