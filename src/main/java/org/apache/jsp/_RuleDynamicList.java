/*
 * Renders the administration page that lists rule services. It reads the request's CommandContext
 * for locale and store, loads a localized resource table, and takes a server configuration bean
 * from request scope, creating and activating one if absent. It then writes one table row per
 * service, limited to the window given by the startindex and listsize request parameters. The
 * emitted JavaScript defines the add, edit, remove, refresh, enable, disable, status and
 * last-request actions. These read the checked row's ampersand-joined value and pass URL
 * parameters to functions of the enclosing frames. Each row also appends its name and break-marked
 * project path to two client-side list strings that the add dialog receives.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ruleservice.admin.beans.PersonalizationRuleServerConfigurationDataBean;
import com.ibm.commerce.ruleservice.admin.beans.PersonalizationRuleServiceConfigurationDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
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
 * Serves each request through _jspService; the only state shared across requests is the one-time
 * init flag, set under a lock on this instance.
 */
public class _RuleDynamicList extends HttpJspBase
{


  /**
   * Printed at the start of the head element, before the stylesheet link.
   */
  static final String fHeader = "";
  /**
   * Static, so once set by the first request every later request skips _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body; it is run at most once per class load, guarded by _jspx_inited.
   */
  public final void _jspx_init() throws JspException
  {
  }

  /**
   * Builds the whole page into out; any Throwable is routed to handlePageException, and the page
   * context is released in every case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = null;
    Object config = null;
    JspWriter out = null;
    _RuleDynamicList _jspx_page = this;
    

{
Object exception = null;
Stack tagHandlerStack = new Stack();
try {
  // Double-checked: the unsynchronized test skips the lock once the flag is set, and the second
  // test inside the lock keeps two first requests from both running init.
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
  // No session, an 8192-character buffer and autoflush; the returned context supplies out and
  // config and must be released in the finally block.
  pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
  pageContext.getServletContext();
  config = pageContext.getServletConfig();
  out = pageContext.getOut();
    

//--------------------------------------------------------------------
// IMPORTS
//--------------------------------------------------------------------

//-	<imports>

out.write("\r\n\r\n");
//-	</imports>

//--------------------------------------------------------------------
// DECLARATIONS
//--------------------------------------------------------------------

//-	<declarations>

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

//-	</declarations>

//--------------------------------------------------------------------
// INITIALIZATION
//--------------------------------------------------------------------

//-	<initializations>
    
    response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
    response.setHeader("Pragma", "No-cache");
    out.write("\r\n");
    response.setDateHeader("Expires", 0); 
    out.write("\r\n");
    response.setHeader("Cache-Control", "no-cache");
    out.write("\r\n");

//-	</initializations>

//--------------------------------------------------------------------
// PAGE BUILDING
//--------------------------------------------------------------------

//-	<page>

out.write("\r\n\r\n");
//- <read-form-data>

CommandContext commandContext = (CommandContext)request
				.getAttribute("CommandContext");
// The CommandContext request attribute must be present; it supplies both the locale used for
// resources and CSS and the storeId written into the scripts.
Locale languageLocale = commandContext.getLocale();
// language specific virtual array for the rule ui resources
Hashtable ruleResources = (Hashtable) ResourceDirectory.lookup(
				"adminconsole.rulesNLS", languageLocale);

int resultssize = 0;

//- </read-form-data>
//- <print-html>

out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
out.print(fHeader);
out.write("\r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(languageLocale));
out.write("\" type=\"text/css\">\r\n\r\n<title>");
out.print(ruleResources.get("RuleListHeading"));
out.write("</title>\r\n<script language=\"JavaScript\" src=\"");
// The web prefix is prepended to both script paths so they resolve from the webapp root regardless
// of this page's URL.
out.print(UIUtil.getWebPrefix(request));
out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
out.write("javascript/tools/common/Util.js\"></script>\r\n\r\n");
//- <read-business-object>


PersonalizationRuleServerConfigurationDataBean rulebean = null;
// a bean created here (not found in the request scope) still has to be activated
boolean rulebeanCreated = false;
// Locking on the request makes the lookup-then-create step atomic, so concurrent includes in the
// same request end up sharing one bean.
synchronized (request) {
	rulebean = (PersonalizationRuleServerConfigurationDataBean)
	pageContext.getAttribute("rulebean", PageContext.REQUEST_SCOPE);
	if (rulebean == null) {
		rulebeanCreated = true;
		try {
			rulebean = (PersonalizationRuleServerConfigurationDataBean) Beans.instantiate(
			this.getClass().getClassLoader(),
			"com.ibm.commerce.ruleservice.admin.beans.PersonalizationRuleServerConfigurationDataBean");
		} catch (ClassNotFoundException e) {
			// Both failure paths throw out of the try and reach the outer Throwable handler, which
			// passes them to handlePageException.
			throw new InstantiationException(e.getMessage());
		} catch (Exception e) {
			throw new ServletException(" Cannot create bean of class com.ibm.commerce.ruleservice.admin.beans.PersonalizationRuleServerConfigurationDataBean", e);
		}
		// Storing the new bean in request scope lets later lookups in the same request reuse it
		// instead of creating another.
		pageContext.setAttribute("rulebean", rulebean, PageContext.REQUEST_SCOPE);
	}
}
// Only a bean created here is activated; a bean already found in request scope is used as it is.
// Activation runs outside the request lock.
if (rulebeanCreated) {
	out.write("\r\n");
	DataBeanManager.activate(rulebean, request);
	out.write("\r\n");
}

//- </read-business-object>

out.write("\r\n\r\n");

// The row loop is bounded by this count but indexes the array, so the two values must agree.
int resultsize = rulebean.countServices();
PersonalizationRuleServiceConfigurationDataBean[] resultList = rulebean.getPersonalizationRuleServiceConfigurations();

// kRuleDynamicListUrl becomes the redirect target of every administration action.
// parseRuleServiceListItem splits a checkbox value into at most four fields on "&" (name, path,
// agents, timeout), matching the order built in the row loop.
out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar kRuleDynamicListUrl = top.getWebappPath() + \"NewDynamicListView?ActionXMLFile=adminconsole.ruleList&cmd=RuleServiceListView\";\r\n\r\n// declare variables used throughout this page\r\nruleServiceList = new Array();\r\nruleServiceListString = \"\";\r\nprojectPathListString = \"\";\r\nvar numOfServices = 0;\r\n\r\n//===================================\r\n// Utility functions\r\n//===================================\r\nfunction parseRuleServiceListItem (item) {\r\n\t// I think this function would be better if it\r\n\t// used an object instead of an array to store the data.\r\n\r\n\t// Need to clone the item, otherwise we change it!\r\n\tvar myString = item;\r\n\tresult = myString.split(\"&\", 4);\r\n\treturn result;\r\n}\r\n\r\nfunction getSelectedRuleService () {\r\n\treturn parent.getChecked()[0];\r\n}\r\n\r\nfunction branchToDialog (dialogTitle, urlParameters) {\r\n\ttop.setContent(dialogTitle, top.getWebappPath() + \"DialogView\", true, urlParameters);\r\n}\r\n\r\nfunction executeUrl (title, url, urlParameters) {\r\n\ttop.resetBCT();\r\n\ttop.setContent(title, url, true, urlParameters);\r\n}\r\n\r\nfunction executeAdministrationUrl (url, urlParameters) {\r\n\turlParameters.redirecturl = kRuleDynamicListUrl;\r\n\texecuteUrl(\"");
out.print(ruleResources.get("Administration"));
out.write("\", url, urlParameters);\r\n}\r\n\r\nfunction performDelete () {\r\n\tif (confirmDialog(\"");
out.print(ruleResources.get("deletecamp"));
out.write("\")) {\r\n\t\tdocument.ruleForm.selected.value = parent.getChecked();\r\n\t\tdocument.ruleForm.submit();\r\n\t}\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n\r\nfunction doConfirmThenDoAction (translatedConfirmationMessage, relativeAdministrationUrl) {\r\n\tif (confirmDialog(translatedConfirmationMessage)) {\r\n\t\tproperties = parseRuleServiceListItem(getSelectedRuleService());\r\n\t\tvar rsname = properties[0];\r\n\r\n\t\tvar urlParameters = new Object();\r\n\t\turlParameters.rsname = rsname;\r\n\t\turlParameters.storeId = ");
// storeId is printed unquoted, so it becomes a numeric literal in the script.
out.print(commandContext.getStoreId());
out.write(";\r\n\r\n\t\texecuteAdministrationUrl(top.getWebappPath() + relativeAdministrationUrl, urlParameters);\r\n\t}\r\n}\r\n\r\n//===================================\r\n// Actions\r\n//===================================\r\nfunction addService () {\r\n\tvar urlParameters = new Object();\r\n\turlParameters.XMLFile = \"adminconsole.addDialog\";\r\n\turlParameters.storeId = ");
out.print(commandContext.getStoreId());
out.write(";\r\n\turlParameters.ruleListString = ruleServiceListString;\r\n\turlParameters.projectListString = projectPathListString;\r\n\tbranchToDialog(\"");
out.print(ruleResources.get("AddServiceTitle"));
out.write("\", urlParameters);\r\n}\r\n\r\nfunction editService () {\r\n\tvar selectedRuleService = getSelectedRuleService();\r\n\tproperties = parseRuleServiceListItem(getSelectedRuleService());\r\n\r\n\tvar rsname = properties[0];\r\n\tvar projectPath = properties[1];\r\n\tvar numAgents = properties[2];\r\n\tvar timeout = properties[3];\r\n\r\n\tprojectPath = projectPath.replace(/\\\\/ig, \"/\");\r\n\r\n\tvar urlParameters = new Object();\r\n\turlParameters.XMLFile = \"adminconsole.editDialog\";\r\n\turlParameters.rsname = rsname;\r\n\turlParameters.projectPath = projectPath;\r\n\turlParameters.timeout = timeout;\r\n\turlParameters.numAgents = numAgents;\r\n\turlParameters.storeId = ");
out.print(commandContext.getStoreId());
out.write(";\r\n\tbranchToDialog(\"");
out.print(ruleResources.get("EditServiceTitle"));
out.write("\", urlParameters);\r\n}\r\n\r\nfunction removeService () {\r\n\tdoConfirmThenDoAction('");
// toJavaScript escapes the message because it is placed inside a single-quoted JavaScript string.
out.print(UIUtil.toJavaScript((String) ruleResources.get("deleteConfirmation")));
out.write("', \"RemoveRuleService\");\r\n}\r\n\r\nfunction refreshService () {\r\n\tdoConfirmThenDoAction('");
out.print(UIUtil.toJavaScript((String) ruleResources.get("refreshConfirmation")));
out.write("', \"RefreshRuleService\");\r\n}\r\n\r\nfunction enableService () {\r\n\tdoConfirmThenDoAction('");
out.print(UIUtil.toJavaScript((String) ruleResources.get("startConfirmation")));
out.write("', \"EnableRuleService\");\r\n}\r\n\r\nfunction disableService () {\r\n\tdoConfirmThenDoAction('");
out.print(UIUtil.toJavaScript((String) ruleResources.get("stopConfirmation")));
// Unlike the other actions, status builds its own query string and posts it through
// BroadcastUpdateRuleServiceStatus, with the list view as the URL to return to.
out.write("', \"DisableRuleService\");\r\n}\r\n\r\n// bring up a window to bring up the status of a rule service\r\nfunction statusRequest () {\r\n\tproperties = parseRuleServiceListItem(getSelectedRuleService());\r\n\tvar rsname = properties[0];\r\n\r\n\tvar param = \"rsname=\" + rsname + \"&storeId=\" + ");
out.print(commandContext.getStoreId());
out.write(";\r\n\r\n\tvar redirectPage = top.getWebappPath() + \"NewDynamicListView?ActionXMLFile=adminconsole.ruleList&cmd=RuleServiceListView\";\r\n\talertDialog('");
out.print(UIUtil.toJavaScript((String) ruleResources.get("statusConfirmation")));
out.write("' + \" \" + rsname + \".  \" + '");
out.print(UIUtil.toJavaScript((String) ruleResources.get("viewMessage")));
out.write("');\r\n\r\n\tvar urlParameters = new Object();\r\n\turlParameters.pathInfo = \"UpdateRuleServiceStatus\";\r\n\turlParameters.queryString = param;\r\n\turlParameters.URL = redirectPage;\r\n\r\n\ttop.resetBCT();\r\n\ttop.setContent(\"");
out.print(ruleResources.get("Administration"));
out.write("\", top.getWebappPath() + \"BroadcastUpdateRuleServiceStatus\", true, urlParameters);\r\n}\r\n\r\nfunction viewLastRequest () {\r\n\tproperties = parseRuleServiceListItem(getSelectedRuleService());\r\n\tvar rsname = properties[0];\r\n\r\n\t// setting the parameters in a hashtable\r\n\tvar urlParameters = new Object();\r\n\turlParameters.ActionXMLFile = \"adminconsole.statusList\";\r\n\turlParameters.cmd = \"StatusListView\";\r\n\turlParameters.rsname = rsname;\r\n\r\n\ttop.setContent(\"");
out.print(ruleResources.get("ViewStatusTitle"));
out.write("\", top.getWebappPath() + \"NewDynamicListView\", true, urlParameters);\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
// getResultsSize reports resultsize, the count of services, to the parent frame.
out.print(resultsize);
out.write(";\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onLoad=\"onLoad()\" class=\"content_list\">\r\n\r\n");

	// Both parameters are required integers; endIndex is exclusive. For example, startindex 10 and
	// listsize 10 give rows 10 to 19.
	int startIndex = Integer.parseInt(request.getParameter("startindex"));
	int listsize = Integer.parseInt(request.getParameter("listsize"));
	int endIndex = startIndex + listsize;
	int rowselect = 1;

	int rangeSize = resultsize;
	// Integer division: 25 services with listsize 10 give pagectr 2, which is passed to the
	// control panel together with the full count.
	int pagectr = rangeSize/listsize;

out.write("\r\n\r\n");
out.print(comm.addControlPanel("adminconsole.ruleList", pagectr, rangeSize, languageLocale));
out.write("\r\n<form name=\"ruleForm\">\r\n\r\n");
out.print(comm.startDlistTable((String) ruleResources.get("RuleListSummary")));
out.write("\r\n");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.print(comm.addDlistCheckHeading());
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String) ruleResources.get("name"), null, false));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String) ruleResources.get("projectFile"), null, false));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String) ruleResources.get("numAgents"), null, false));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String) ruleResources.get("sessionTimeout"), null, false));
out.write("\r\n");
out.print(comm.endDlistRow());
out.write("\r\n\r\n");

	// Clamps the window to the data. With 25 services, startindex 20 and listsize 10, endIndex 30
	// becomes 25 and five rows are written.
	if (endIndex > resultsize) {
		endIndex = resultsize;
	}
	for (int i = startIndex; i < endIndex; i++) {
		PersonalizationRuleServiceConfigurationDataBean result = resultList[i];
		
		// for JavaScript, make name, projectPath, numAgents and timeout seperated by "&"
		String ruleInList = "";
		// The field order must match the indexes read by parseRuleServiceListItem and editService.
		// A null field is concatenated as the text "null".
		ruleInList += result.getServiceName();
        ruleInList += "&";
		ruleInList += result.getProjectPath();
		ruleInList += "&";
		ruleInList += result.getNumberOfAgents();
		ruleInList += "&";
		ruleInList += result.getSessionTimeout();
		
		String projectPath = "";
		projectPath = result.getProjectPath();
		
		StringBuffer sb = new StringBuffer();
		// A null project path is treated as empty, so the loop below does not run and the path
		// cell is blank.
		int len = projectPath != null ? projectPath.length() : 0;

		char ch;
		// Appends a <WBR> marker after each backslash or slash so long paths can wrap in the cell.
		// For example, C:\a/b becomes C:\<WBR>a/<WBR>b.
		for (int j = 0; j < len; j++) {
		    ch = projectPath.charAt(j);
		    switch (ch) {
		        case '\\':
		            sb.append("\\<WBR>");
		            break;
		        case '/':
		            sb.append("/<WBR>");
		            break;
		        default:
		            sb.append(ch);
		    }
		}
		
		String displayNumAgents = "";
		String displayTimeout = "";
		
		// A null agent count or timeout shows as an empty cell, while the checkbox value above
		// still carries the text "null".
		if (result.getNumberOfAgents() != null) {
			displayNumAgents = result.getNumberOfAgents().toString();		
		}

		if (result.getSessionTimeout() != null) {
			displayTimeout = result.getSessionTimeout().toString();		
		}

// The client-side numOfServices counter decides the join: the first row starts both strings, and
// each later row appends "&" plus its values.
out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nif (numOfServices == 0) {\r\n\truleServiceListString = \"");
out.print(UIUtil.toJavaScript(result.getServiceName()));
out.write("\";\r\n\tprojectPathListString = \"");
out.print(UIUtil.toJavaScript(sb.toString()));
out.write("\";\r\n}\r\nelse if (numOfServices > 0) {\r\n\truleServiceListString += \"&\" + \"");
out.print(UIUtil.toJavaScript(result.getServiceName()));
out.write("\";\r\n\tprojectPathListString += \"&\" + \"");
out.print(UIUtil.toJavaScript(sb.toString()));
out.write("\";\r\n}\r\nnumOfServices++;\r\n//-->\r\n</script>\r\n\r\n");
out.print(comm.startDlistRow(rowselect));
out.write("\r\n");
// The escaped ampersand-joined string is the checkbox value that getSelectedRuleService later
// reads back from the first checked row.
out.print(comm.addDlistCheck(UIUtil.toJavaScript(ruleInList), "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(result.getServiceName()), "none"));
out.write("\r\n");
// Escaping the whole path also escapes the inserted markers; the replace turns &lt;WBR&gt; back
// into real <WBR> tags while the path text stays escaped.
out.print(comm.addDlistColumn(UIUtil.toHTML(sb.toString()).replace("&lt;WBR&gt;", "<WBR>"), "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(displayNumAgents), "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(displayTimeout), "none"));
out.write("\r\n");
out.print(comm.endDlistRow());
out.write("\r\n");

		// rowselect alternates between 1 and 2 on successive rows and is passed to startDlistRow
		// for the next row.
		if (rowselect == 1) {
		    rowselect++;
		} else {
		    rowselect--;
		}
	}

out.write("\r\n");
out.print(comm.endDlistTable());
out.write("\r\n\r\n");
		
// Shown only when there are no services at all; an empty window over a non-empty list prints no
// message.
if (resultsize == 0) {
	
out.write("\r\n<p><p>\r\n");
out.print(ruleResources.get("emptyListMessage"));
out.write("\r\n");
}

// The closing script calls afterLoads in the parent frame and reports the total service count
// through setResultssize.
out.write("\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
//- </print-html>
//-	</page>

  } catch (Throwable t) {
    // Clearing the buffer drops any partly written page before handlePageException produces the
    // error output.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    while (!tagHandlerStack.empty()) {
      ((Tag)tagHandlerStack.pop()).release();
    }
    // Returns the page context to the factory even after an error; the null check covers a failure
    // before the factory was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
  }
}
