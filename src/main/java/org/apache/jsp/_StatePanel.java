/*
 * Renders a state-selection panel for a segment form and marks the response as not cacheable. It
 * gets the `CommandContext` from the request, looks up the "segmentation.resources" table for its
 * locale, and loads the state list through a `SegmentStatesDataBean` activated by
 * `DataBeanManager`. The states are written into a JavaScript array `allStates`, followed by
 * browser functions that move states between a "states" list and an "availableStates" list and
 * copy the choice to and from a "segmentDetails" object that the parent frame's `get` returns. The
 * service method returns early, writing nothing further, if the request has no `CommandContext`.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.segmentation.SegmentStatesDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _StatePanel extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

    /**
     * Static, so it is shared by every instance; it is set only after `_jspx_init` has run once.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        Tag t;
        Stack _jsp_tags = new Stack(); 

        try {
            // Double-checked so the lock is taken only until initialisation is done, and
            // `_jspx_init` runs once even if several requests arrive together.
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
            // Unlike a page that passes true, this asks for no session, so none is joined or
            // created; the buffer is 8192 bytes with auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
out.write("\r\n\r\n");
out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

        // Sets the response type again, this time naming UTF-8 in place of the ISO-8859-1 set
        // above.
        response.setContentType("text/html;charset=UTF-8");

        response.setHeader("Pragma","No-cache");
        response.setDateHeader("Expires", 0);
        response.setHeader("Cache-Control","no-cache");
    
Hashtable AdminConsoleRC;

// The command context supplies the locale used for both the resource lookup and the stylesheet
// path, so it must be read before either.
CommandContext commandcontext = (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");
if ( commandcontext != null) {
AdminConsoleRC = (Hashtable) ResourceDirectory.lookup("segmentation.resources", commandcontext.getLocale());
if (AdminConsoleRC == null)
	System.out.println("Segment resouces bundle is null");
		
} else {
// After `return` only the header comments and doctype have been written; the `finally` block still
// runs and releases the page context.
System.out.println("commandContext is null");
return;
}

// the stylesheet header is built but not written to the page
String cssHeader = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandcontext.getLocale())+"'>";

out.write("\r\n");
out.write("\r\n\r\n");

	// The bean must be activated against the request before `getStates` can return the list.
	SegmentStatesDataBean statesDataBean = new SegmentStatesDataBean();
	DataBeanManager.activate(statesDataBean, request);
	SegmentStatesDataBean.State[] states = statesDataBean.getStates();
	int i;

out.write("\r\n\r\n<style type=\"text/css\">\r\n.selectWidth {width: 280px;}\r\n</style>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar allStates = new Array();\r\n");

	// The JavaScript index `i` follows the bean's array order; when `states` is null the script
	// gets an empty `allStates` array.
	if (states != null) {
		for (i=0; i<states.length; i++) {
			
out.write("\r\nallStates[");
out.print(i);
out.write("] = new Object();\r\nallStates[");
out.print(i);
out.write("].stateName = \"");
out.print(states[i].getName());
out.write("\";\r\nallStates[");
out.print(i);
out.write("].stateAbbr = \"");
out.print(states[i].getAbbr());
out.write("\";\r\n");

		}
	}
	
// `showState` shows the state lists only when the operator is "oneOf" or "notOneOf"; for
// "doNotUse" they stay hidden.
out.write("\r\n\r\nfunction showState () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
out.print("stateOp");
out.write(");\r\n\t\tshowDivision(document.all.stateDiv, (selectValue == \"");
out.print("oneOf");
out.write("\" ||\r\n\t\t\tselectValue == \"");
out.print("notOneOf");
// `loadState` sorts every known state into one of the two lists by whether its abbreviation is
// among the saved values, keeping `allStates` order in both. For example, with `allStates` A, B, C
// and saved values C, A, "states" gets A then C and "availableStates" gets B.
out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadState () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
out.print("segmentDetails");
out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
out.print("stateOp");
out.write(", o.");
out.print("stateOp");
out.write(");\r\n\t\t\t\tvar values = o.");
out.print("states");
out.write(";\r\n\t\t\t\tvar currentSelected = 0;\r\n\t\t\t\tvar currentAvailable = 0;\r\n\t\t\t\tfor (var i=0; i<allStates.length; i++) {\r\n\t\t\t\t\tvar found = false;\r\n\t\t\t\t\tfor (var j=0; j<values.length; j++) {\r\n\t\t\t\t\t\tif (allStates[i].stateAbbr == values[j]) {\r\n\t\t\t\t\t\t\t");
out.print("states");
out.write(".options[currentSelected] = new Option(allStates[i].stateName, allStates[i].stateAbbr);\r\n\t\t\t\t\t\t\tcurrentSelected++;\r\n\t\t\t\t\t\t\tfound = true;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif (!found) {\r\n\t\t\t\t\t\tavailableStates.options[currentAvailable] = new Option(allStates[i].stateName, allStates[i].stateAbbr);\r\n\t\t\t\t\t\tcurrentAvailable++;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tinitializeSloshBuckets(");
out.print("states");
// `saveState` stores the operator and every option in the "states" list, whether highlighted or
// not, as the saved values.
out.write(", removeFromStateSloshBucketButton, availableStates, addToStateSloshBucketButton);\r\n\t\t}\r\n\t\tshowState();\r\n\t}\r\n}\r\n\r\nfunction saveState () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
out.print("segmentDetails");
out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
out.print("stateOp");
out.write(" = getSelectValue(");
out.print("stateOp");
out.write(");\r\n\t\t\t\tvar values = new Array();\r\n\t\t\t\tfor (var i=0; i<");
out.print("states");
out.write(".length; i++) {\r\n\t\t\t\t\tvalues[i] = ");
out.print("states");
out.write(".options[i].value;\r\n\t\t\t\t}\r\n\t\t\t\to.");
out.print("states");
// Add and remove move the highlighted options between the two lists, then refresh which move
// button can be used.
out.write(" = values;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction addToSelectedStates () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(availableStates, ");
out.print("states");
out.write(");\r\n\t\tupdateSloshBuckets(");
out.print("states");
out.write(", addToStateSloshBucketButton, availableStates, removeFromStateSloshBucketButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedStates () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(");
out.print("states");
out.write(", availableStates);\r\n\t\tupdateSloshBuckets(");
out.print("states");
out.write(", removeFromStateSloshBucketButton, availableStates, addToStateSloshBucketButton);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
// Panel labels come from the segmentation resource table looked up above.
out.print(AdminConsoleRC.get("statePanelTitle"));
out.write("<br>\r\n<select name=\"");
out.print("stateOp");
out.write("\" id=\"");
out.print("stateOp");
// These option values are the operator strings that `showState` and `saveState` test and store.
out.write("\" onChange=\"showState()\">\r\n\t<option value=\"");
out.print("doNotUse");
out.write("\">");
out.print(AdminConsoleRC.get("doNotUseState"));
out.write("</option>\r\n\t<option value=\"");
out.print("oneOf");
out.write("\">");
out.print(AdminConsoleRC.get("stateOneOf"));
out.write("</option>\r\n\t<option value=\"");
out.print("notOneOf");
out.write("\">");
out.print(AdminConsoleRC.get("stateNotOneOf"));
// The `display: none` style keeps the lists hidden until `showState` runs.
out.write("</option>\r\n</select>\r\n\r\n<div id=\"stateDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n<table>\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t");
out.print(AdminConsoleRC.get("selectedStatesPrompt"));
out.write("<br>\r\n\t\t\t<select name=\"");
out.print("states");
out.write("\"\r\n\t\t\t\tid=\"");
out.print("states");
// The tab indexes run selected list, remove, available list, add, which does not match the
// left-to-right layout.
out.write("\"\r\n\t\t\t\ttabindex=\"1\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.removeFromStateSloshBucketButton, document.segmentForm.availableStates, document.segmentForm.addToStateSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"150px\" align=\"center\">\r\n\t\t\t<table cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"4\" name=\"addToStateSloshBucketButton\" value=\"  ");
out.print(AdminConsoleRC.get("stateAddButton"));
out.write("  \" onClick=\"addToSelectedStates()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"2\" name=\"removeFromStateSloshBucketButton\" value=\"  ");
out.print(AdminConsoleRC.get("stateRemoveButton"));
out.write("  \" onClick=\"removeFromSelectedStates()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td>\r\n\t\t\t");
out.print(AdminConsoleRC.get("availableStatesPrompt"));
// A change in either list calls `updateSloshBuckets` with the button that moves out of that list
// first.
out.write("<br>\r\n\t\t\t<select name=\"availableStates\"\r\n\t\t\t\tid=\"availableStates\"\r\n\t\t\t\ttabindex=\"3\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.addToStateSloshBucketButton, document.segmentForm.");
out.print("states");
out.write(", document.segmentForm.removeFromStateSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n");
 
} catch (Throwable e) {
	// Drops any buffered output before the exception goes to the page context's handler.
	if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(e);
	} finally {
		// Releases any tags still on `_jsp_tags`, then returns the page context to the factory on
		// every exit path, including the early `return`.
		while (!_jsp_tags.empty()) { 
			t = (Tag)_jsp_tags.pop();
			t.release(); 
		} 
		if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
}
}
