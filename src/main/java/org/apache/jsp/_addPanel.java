/*
 * Serves the form panel for adding a rule service: the servlet writes an HTML page whose embedded
 * script validates four fields, rejects a name or project path already listed by the parent frame,
 * and on confirmation asks the top frame to run AddRuleService with the entered values.
 * _jspService looks up locale-specific messages in the adminconsole.rulesNLS table through the
 * request's CommandContext and prints them between the fixed markup and script as it writes. The
 * script keeps no lasting state of its own: the parent frame supplies the list strings and the
 * RuleBean, and the top frame supplies the webapp path, navigation and content loading.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Holds no per-request state in fields; each request builds its page context and writer as locals
 * inside _jspService.
 */
public class _addPanel extends HttpJspBase {


    static final String fHeader = "";
    
    private static boolean _jspx_inited = false;

    /**
     * Empty body; the once-only guard in _jspService still calls it before the first page is
     * written.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole page in one pass, with message-table strings and the web prefix printed
     * between fixed text; any Throwable discards buffered output and goes to the page context's
     * exception handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        // Whatever tags are on this stack are released in the finally block, whether the page
        // finished or failed.
        Stack tagStack40 = new Stack();

        try {
            // The flag is static and is checked once without the lock and again inside it, so two
            // first requests that race here still call _jspx_init only once.
            if (!_jspx_inited) {
              synchronized (this) {
                if (!_jspx_inited) {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context and writer exist; a UTF-8 content type replaces it
            // further down, where the page's header settings are written.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments ask for no session, an 8192-size buffer and autoflush, so output stays
            // in the buffer until it fills or the page ends, which is what lets the catch block
            // discard a partial page.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of ExampleCo\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright ExampleCo 2000\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with ExampleCo\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Requests UTF-8 in place of the ISO-8859-1 type set earlier, so localized message
            // text can be carried.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma","No-cache");
            out.write("\r\n");
            // Date value 0 is the epoch, a time already past, so the page counts as expired at
            // once.
            response.setDateHeader ("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control","no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n\r\n");

	// Retrieve the properties file as governed by the current locale
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// The cast assumes the request carries a CommandContext attribute; without it getLocale throws
	// and the catch block handles the failure. Keys printed directly from rsrb, such as
	// finishConfirmation, print as the text null when the table lacks them.
	Hashtable rsrb = (Hashtable)ResourceDirectory.lookup("adminconsole.rulesNLS", commandContext.getLocale());

	// Stylesheet and Util.js links below are built by appending relative paths to this prefix.
	String webPrefix = UIUtil.getWebPrefix(request);

            out.write("\r\n\r\n<HTML>\r\n\r\n<HEAD>\r\n\r\n<LINK rel=\"stylesheet\" href=\"");
            out.print( webPrefix );
            out.write("tools/common/centre.css\" type=\"text/css\">\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"");
            out.print( webPrefix );
            // initializeState runs at body load, marks the content frame loaded and rereads the
            // two '&'-separated list strings; savePanelData copies the four fields into the
            // parent's RuleBean. isItemInList splits both strings and walks the rule names,
            // alerting and returning true on a name equal to the typed one, or on a project entry
            // at the same index equal, ignoring case, to the typed path after getProperPath.
            out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nvar kServletUrlPrefix = top.getWebappPath();\r\nvar kRuleDynamicListUrl = kServletUrlPrefix + \"NewDynamicListView?ActionXMLFile=adminconsole.ruleList&cmd=RuleServiceListView\";\r\n\r\nruleServiceList = new Array();\r\nprojectList = new Array();\r\nvar ruleListString = parent.get(\"ruleListString\");\r\nvar projectListString = parent.get(\"projectListString\");\r\n\r\nfunction initializeState() {\r\n    parent.setContentFrameLoaded(true);\r\n    ruleListString = parent.get(\"ruleListString\");\r\n    projectListString = parent.get(\"projectListString\");\r\n}\r\n\r\nfunction savePanelData() {\r\n    var iteminfo = parent.get(\"RuleBean\");\r\n    iteminfo.numberOfAgents = document.panel1.numAgents.value;\r\n    iteminfo.sessionTimeout = document.panel1.sTimeout.value;\r\n    iteminfo.projectPath = document.panel1.proj.value;\r\n    iteminfo.ruleServiceName = document.panel1.name.value;\r\n    parent.put(\"RuleBean\",iteminfo);\r\n}\r\n\r\n//returns true if the rule service name added exists in the list and\r\n//false otherwise\r\nfunction isItemInList() {\r\n    var properPath = \"\";\r\n    ruleServiceList = ruleListString.split(\"&\");\r\n    projectList = projectListString.split(\"&\");\r\n\r\n    //alertDialog(\"In the isItemInList function\");\r\n    //alertDialog(\"Number of items in ruleServiceList is: \" + ruleServiceList.length + \"number of items in projectList is: \" + projectList.length);\r\n\r\n    for (var i = 0; i<ruleServiceList.length; i++) {\r\n        //alertDialog(\"current item in list: \" + ruleServiceList[i]);\r\n        if (ruleServiceList[i] == document.panel1.name.value) {\r\n            alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("RSAlreadyInList")));
            // getProperPath replaces each backslash and forward slash with <WBR>, so C:\a/b
            // becomes C:<WBR>a<WBR>b; stored project entries are compared in that form, and an
            // empty result skips the project comparison.
            out.write("');\r\n            return true;\r\n        }\r\n        //alertDialog(\"current item in list: \" + projectList[i]);\r\n        properPath = getProperPath(document.panel1.proj.value);\r\n        if (properPath.length > 0) {\r\n            if (projectList[i].toLowerCase() == properPath.toLowerCase()) {\r\n                alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("PathAlreadyInList")));
            // validatePanelData checks name, path, agent count and timeout in that order and stops
            // at the first failure, selecting and focusing that field; blank values, an invalid
            // name and UTF-8 lengths over 256 for name and path or 10 for the two counts each give
            // an alert.
            out.write("');\r\n                return true;\r\n            }\r\n        }\r\n    }\r\n    return false;\r\n}\r\n\r\nfunction getProperPath(initPath) {\r\n    finalPath = \"\";\r\n    tempPath = initPath;\r\n    ch = \"\";\r\n    //alertDialog(\"inside getProperPath\");\r\n    //alertDialog(\"tempPath is: \" + tempPath);\r\n    for (var i= 0; i < tempPath.length; i++) {\r\n        //alertDialog(\"inside for loop\");\r\n        ch = tempPath.charAt(i);\r\n        //alertDialog(\"character is \" + ch);\r\n        //alertDialog(\"final path is: \" + finalPath);\r\n        if (ch == \"\\\\\") {\r\n            finalPath += \"<WBR>\";\r\n            //break;\r\n        } else if (ch == \"/\") {\r\n            finalPath += \"<WBR>\";\r\n            //break;\r\n        } else {\r\n            finalPath += ch;\r\n            //break;\r\n        }\r\n        //alertDialog(\"ch = \" + ch);\r\n    }\r\n\r\n    //alertDialog(\"this is the final string: \" + finalPath);\r\n    return finalPath;\r\n}\r\n\r\n// Grab this from the editDialog.js file?\r\nfunction validatePanelData() {\r\n    var nameMaxLength = 256;\r\n    var timeoutMaxLength =  10;\r\n    var numAgentsMaxLength = 10 ;\r\n    var projectPathMaxLength = 256;\r\n\r\n    //check if the name is a valid name\r\n    if (document.panel1.name.value.length <= 0 || !isValidName(document.panel1.name.value) || isEmpty(document.panel1.name.value)) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("invalidParameters")));
            out.write("');\r\n        document.panel1.name.select();\r\n        document.panel1.name.focus();\r\n        return false;\r\n    }\r\n\r\n    //check if the name is valid UTF-8 length\r\n    if ( !isValidUTF8length(document.panel1.name.value, nameMaxLength)) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("stringTooLong")));
            out.write("');\r\n        document.panel1.name.select();\r\n        document.panel1.name.focus();\r\n        return false;\r\n    }\r\n\r\n    //check if the project path is valid\r\n    if (document.panel1.proj.value.length <= 0 || isEmpty(document.panel1.proj.value)) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("invalidParameters")));
            out.write("');\r\n        document.panel1.proj.select();\r\n        document.panel1.proj.focus();\r\n        return false;\r\n    }\r\n\r\n    //check if the project path is valid UTF-8 length\r\n    if ( !isValidUTF8length(document.panel1.proj.value, projectPathMaxLength)) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("stringTooLong")));
            out.write("');\r\n        document.panel1.proj.select();\r\n        document.panel1.proj.focus();\r\n        return false;\r\n    }\r\n\r\n    //check if the number of Agents is valid\r\n    if (document.panel1.numAgents.value.length <= 0 || isEmpty(document.panel1.numAgents.value)) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("invalidParameters")));
            out.write("');\r\n        document.panel1.numAgents.select();\r\n        document.panel1.numAgents.focus();\r\n        return false;\r\n    }\r\n\r\n    //check if the number of Agents is valid UTF-8 length\r\n    if (!isValidUTF8length(document.panel1.numAgents.value, numAgentsMaxLength)) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("stringTooLong")));
            // The integer test compares the text with String(parseInt(text)): 7 passes, while 07,
            // 7.5 and 7a all fail because parseInt gives 7; values below -1 fail, so -1 and 0 are
            // accepted.
            out.write("');\r\n        document.panel1.numAgents.select();\r\n        document.panel1.numAgents.focus();\r\n        return false;\r\n    }\r\n\r\n    // check to see if the number of Agents is an integer > -1.  -1 and 0 agents are special allowed cases.\r\n    if (String(document.panel1.numAgents.value) != String(parseInt(document.panel1.numAgents.value)) || document.panel1.numAgents.value < -1) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("invalidParameters")));
            out.write("');\r\n        document.panel1.numAgents.select();\r\n        document.panel1.numAgents.focus();\r\n        return false;\r\n    }\r\n\r\n    //check if the session Timeout is empty\r\n    if (document.panel1.sTimeout.value.length <= 0 || isEmpty(document.panel1.sTimeout.value)) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("invalidParameters")));
            out.write("');\r\n        document.panel1.sTimeout.select();\r\n        document.panel1.sTimeout.focus();\r\n        return false;\r\n    }\r\n\r\n    //check if the session Timeout is valid UTF-8 length\r\n    if (!isValidUTF8length(document.panel1.sTimeout.value, timeoutMaxLength)) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("stringTooLong")));
            // Same parseInt round trip as the agent count, but the floor is 0, so -1 fails here.
            out.write("');\r\n        document.panel1.sTimeout.select();\r\n        document.panel1.sTimeout.focus();\r\n        return false;\r\n    }\r\n\r\n    //session timeout should be a positive integer or 0\r\n    if (String(document.panel1.sTimeout.value) != String(parseInt(document.panel1.sTimeout.value)) || document.panel1.sTimeout.value < 0) {\r\n        // alert message\r\n        alertDialog('");
            out.print(UIUtil.toJavaScript((String)rsrb.get("invalidParameters")));
            // doAdd returns after the alert when validation fails or the name or path is already
            // listed; otherwise it gathers the four fields, the store id and the list view URL as
            // parameters for AddRuleService.
            out.write("');\r\n        document.panel1.sTimeout.select();\r\n        document.panel1.sTimeout.focus();\r\n        return false;\r\n    }\r\n\r\n    return true;\r\n}\r\n\r\nfunction doAdd() {\r\n    var redirectPage = kRuleDynamicListUrl;\r\n\r\n    if (! validatePanelData() || isItemInList()) {\r\n        return;\r\n    }\r\n\r\n    var urlParameters = new Object();\r\n    urlParameters.rsname = document.panel1.name.value;\r\n    urlParameters.projectPath = document.panel1.proj.value;\r\n    urlParameters.numAgents = document.panel1.numAgents.value;\r\n    urlParameters.timeout = document.panel1.sTimeout.value;\r\n    urlParameters.storeId = ");
            // storeId is emitted as a bare script literal, so only integers are let through
            String storeId = request.getParameter("storeId");
            out.print(storeId != null && storeId.matches("-?\\d+") ? storeId : "null");
            out.write(";\r\n    urlParameters.URL = redirectPage;\r\n\r\n    if (confirmDialog(\"");
            out.print(rsrb.get("finishConfirmation"));
            // On confirmation the breadcrumb trail is reset and the top frame loads AddRuleService
            // under the Administration label, passing urlParameters.
            out.write("\")) {\r\n        top.resetBCT();\r\n        top.setContent(\"");
            out.print(rsrb.get("Administration"));
            // doCancel asks for confirmation and then goes back one page without saving anything.
            out.write("\", kServletUrlPrefix + \"AddRuleService\", true, urlParameters);\r\n    }\r\n}\r\n\r\nfunction doCancel() {\r\n    if (confirmDialog(\"");
            out.print(rsrb.get("cancelConfirmation"));
            out.write("\")) {\r\n\t\ttop.goBack();\r\n    }\r\n}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY ONLOAD=\"initializeState()\" CLASS=\"content\">\r\n\r\n<h1>");
            out.print(rsrb.get("AddServiceTitle"));
            // The maxlength values match the script's limits: 256 for name and path, 10 for agent
            // count and timeout; the script reads these inputs through document.panel1 by the
            // names name, proj, numAgents and sTimeout.
            out.write("</h1>\r\n\r\n<FORM METHOD=GET NAME=\"panel1\">\r\n\r\n<P>");
            out.print(rsrb.get("addNameLabel"));
            out.write("<BR>\r\n<INPUT size=\"30\" type=\"input\" name=\"name\" maxlength=\"256\">\r\n\r\n<P>");
            out.print(rsrb.get("addProjectLabel"));
            out.write("<BR>\r\n<INPUT size=\"60\" type=\"input\" name=\"proj\" maxlength=\"256\">\r\n\r\n<P>");
            out.print(rsrb.get("addNumAgentsLabel"));
            out.write("<BR>\r\n<INPUT size=\"10\" type=\"input\" name=\"numAgents\" maxlength=\"10\">\r\n\r\n<P>");
            out.print(rsrb.get("addSessionTimeLabel"));
            out.write("<BR>\r\n<INPUT size=\"10\" type=\"input\" name=\"sTimeout\" maxlength=\"10\">\r\n\r\n</FORM>\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // Discards output still in the buffer so error handling does not follow a half-written
            // page; with a buffer size of zero there is nothing held to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Hands the failure to the page context, which applies the page's error handling.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every path, releasing any tags left on the stack and then dropping the
            // stack.
            if (tagStack40 != null) {
              while( !tagStack40.empty() ) {
                Tag t = (Tag)tagStack40.pop();
                t.release();
              }
              tagStack40 = null;
            }
            // Returns the page context to the factory; the null check covers a failure before the
            // factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
