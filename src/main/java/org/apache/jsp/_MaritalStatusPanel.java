/*
 * Renders an HTML panel for choosing marital-status values for a segment, meant to be included
 * inside a form named segmentForm. _jspService sets up the page context, forbids caching, and
 * looks up the localized segmentation resources and the UserRegistration property table. It then
 * writes client-side JavaScript that moves the panel's values to and from a segmentDetails object,
 * followed by a select element and a hidden division. generateValueCheckBoxes fills that division
 * with one checkbox per configured option. Output is buffered in 8192 bytes with no session, and
 * the page context is released in the finally block whatever happens.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _MaritalStatusPanel extends HttpJspBase {


//*********************************************************
//	Start of helper function area
//*********************************************************

private String generateValueCheckBoxes (Hashtable resources, Hashtable propertyHashtable, String checkBoxName, String propertyName) {
	String result = "";
	try {
		Hashtable propertyHashtable2 = (Hashtable) propertyHashtable.get(propertyName);
		String[][] values = (String[][]) propertyHashtable2.get("Options");
		for (int i = 0; i < values.length; i++) {
			result += "<nobr><input name=\"" + checkBoxName + "\" type=\"checkbox\" value=\"" + values[i][0] + "\">\n" + values[i][1] + "\n";
			result += "</input></nobr>\n";
		}
	}catch (Exception e) {
	}
	return result;
}
//*********************************************************
//	End of helper function area
//*********************************************************

	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Stack stack = new Stack();


		try {
			// _jspx_init is empty, so the flag only records that a first request has passed; the
			// second check inside the lock keeps the call to one thread.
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
			// The arguments give no error page URL, no session, an 8192-byte buffer and automatic
			// flushing.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

			out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
			out.write("\r\n\r\n");
			out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

			response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Pragma", "No-cache");
        response.setDateHeader("Expires", 0);
        response.setHeader("Cache-Control", "no-cache");
  										
		CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
		// Without a command context there is no locale for the lookups, so the page stops here
		// after the header markup; the finally block still releases the page context.
		if (commandContext == null) {
			System.out.println("commandContext is null");
			return;
		}
		// The resources table supplies every visible label below, keyed by names such as
		// maritalStatusPanelTitle.
		Hashtable resources = (Hashtable) ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
		if (resources == null) {
			System.out.println("Segment resouces bundle is null");
		}
		
		// style sheet header; built but not written to the page
		StringBuffer cssBuffer = new StringBuffer();
		cssBuffer.append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");
		cssBuffer.append("<LINK rel='stylesheet' href='");
		cssBuffer.append(UIUtil.getCSSFile(commandContext.getLocale()));
		cssBuffer.append("'>");

			out.write("\r\n");
			out.write("\r\n");
			out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

	// Activating the bean through the data bean manager loads the UserRegistration properties; the
	// resulting table is what generateValueCheckBoxes reads its options from.
	ResourceBundleDataBean propertyHashtableBean = new ResourceBundleDataBean();
	propertyHashtableBean.setPropertyFileName("UserRegistration");
	DataBeanManager.activate(propertyHashtableBean, request);
	Hashtable propertyHashtable = propertyHashtableBean.getPropertyHashtable();

			// showMaritalStatus displays the checkbox division only when the select holds "oneOf".
			// loadMaritalStatus copies the operator and checked values from the segmentDetails
			// object into the form and then calls showMaritalStatus so that visibility matches the
			// loaded choice. saveMaritalStatus writes them back under the same property names.
			out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showMaritalStatus () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
out.print( "maritalStatusOp" );
			out.write(");\r\n\t\tshowDivision(document.all.maritalStatusDiv, (selectValue == \"");
out.print( "oneOf" );
			out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadMaritalStatus () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
out.print( "segmentDetails" );
			out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
out.print( "maritalStatusOp" );
			out.write(", o.");
out.print( "maritalStatusOp" );
			out.write(");\r\n\t\t\t\tloadCheckBoxValues(");
out.print( "maritalStatusValues" );
			out.write(", o.");
out.print( "maritalStatusValues" );
			out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowMaritalStatus();\r\n\t}\r\n}\r\n\r\nfunction saveMaritalStatus () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
out.print( "segmentDetails" );
			out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
out.print( "maritalStatusOp" );
			out.write(" = getSelectValue(");
out.print( "maritalStatusOp" );
			out.write(");\r\n\t\t\t\to.");
out.print( "maritalStatusValues" );
			out.write(" = getCheckBoxValues(");
out.print( "maritalStatusValues" );
			out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
out.print( resources.get("maritalStatusPanelTitle") );
			out.write("<br>\r\n<select name=\"");
out.print( "maritalStatusOp" );
			out.write("\" id=\"");
out.print( "maritalStatusOp" );
			// Only two operators are offered: doNotUse, which ignores marital status, and oneOf,
			// which matches any checked value.
			out.write("\" onChange=\"showMaritalStatus()\">\r\n\t<option value=\"");
out.print( "doNotUse" );
			out.write("\">");
out.print( resources.get("doNotUseMaritalStatus") );
			out.write("</option>\r\n\t<option value=\"");
out.print( "oneOf" );
			out.write("\">");
out.print( resources.get("maritalStatusOneOf") );
			out.write("</option>\r\n</select>\r\n\r\n<div id=\"maritalStatusDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n");
// The checkbox name must stay maritalStatusValues, since the script above reads and writes the
// boxes under that name.
out.print( generateValueCheckBoxes(resources, propertyHashtable, "maritalStatusValues", "maritalStatus") );
			out.write("\r\n</div>\r\n");
		} catch (Throwable t) {
			// Buffered output is discarded first, so the error handling does not follow a
			// half-written panel.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		}
		finally {
			while (!stack.empty()) {
				((Tag) stack.pop()).release();
			}
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
