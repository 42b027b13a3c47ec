/*
 * Renders a segment criterion panel on the number of children: an operator select, one 0–20 value
 * select for the single-value operators, and two for a range. Client scripts show the block that
 * fits the chosen operator and copy the selections to and from a segmentDetails object obtained
 * through the parent frame's get function. On the server side the page sets headers and reads the
 * locale from the request's CommandContext attribute. Labels come from the segmentation.resources
 * bundle, and generateIntegerSelect builds the numeric selects. The operator option values and
 * select names written into the HTML must match the strings in the script, because showChildren,
 * loadChildren and saveChildren find fields and compare values by them.
 */
package org.apache.jsp;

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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class _ChildrenPanel extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{

	/**
	 * Builds a select whose name and id are both the given name, with one option per integer from
	 * start to end inclusive, value and text alike; for ("childrenValue", 0, 20) that is 21
	 * options, 0 through 20, and start greater than end gives a select with no options. Each step
	 * copies the whole string built so far into a fresh buffer.
	 */
	private String generateIntegerSelect(String name, int start, int end)
	{
		String result = new StringBuffer().append("<select name=\"").append(name).append("\" id=\"").append(name).append("\">\n").toString();
		for (int i=start;i<=end;++i)
			result = new StringBuffer().append(result).append("<option value=\"").append(i).append("\">").append(i).append("</option>\n").toString();
		result = new StringBuffer().append(result).append("</select>").toString();
		return result;
	}

	/**
	 * Static flag shared by every instance, set once _jspx_init has run; the unlocked read lets
	 * later requests skip the synchronized block.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init()
		throws org.apache.jasper.runtime.JspException
	{
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException
	{
		JspFactory jspxFactory = null;
		PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		ServletContext application = null;
		JspWriter out = null;
		_ChildrenPanel page = this;
		ServletConfig config = null;
		Stack _jspx_tagStack = new Stack();
		try
		{
			if (!_jspx_inited)
			{
				synchronized (this)
				{
					if (!_jspx_inited)
					{
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments mean no error page URL, no session, an 8192-byte buffer and auto-flush
			// when it fills.
			pageContext = jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			out = pageContext.getOut();

			// The two comment blocks and the doctype are written before the headers below; they
			// are well under 8192 bytes, so they stay buffered and the response is not yet
			// committed.
			out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Vendor 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
			out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Vendor 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

	// Replaces the ISO-8859-1 type set earlier; this works only because nothing has been flushed
	// yet.
	response.setContentType("text/html;charset=UTF-8");
	response.setHeader("Pragma","No-cache");          //HTTP 1.0 - No caching
	response.setDateHeader("Expires", 0);             //HTTP 1.0 - No caching
	response.setHeader("Cache-Control", "no-cache");  //HTTP 1.1 - No caching
		
	com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	// Without a CommandContext the client receives only the comment blocks and doctype already
	// written; the finally block still releases the page context.
	if(commandContext == null) {
		System.out.println("commandContext is null");
		return;
	}
	// The bundle is chosen by the request locale; a null result is only logged to standard output
	// and the method does not return here.
	Hashtable bundle = (Hashtable) ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
	if (bundle == null) {
		System.out.println("Segment resouces bundle is null");
	}
	new StringBuffer().append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>")
				.append("<LINK rel='stylesheet' href='").append(UIUtil.getCSSFile(commandContext.getLocale())).append("'>").toString();

	out.write("\r\n");
	out.write("\r\n");
	out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Vendor 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
	out.write("\r\n");
	// showChildren shows the single-value block for equalTo, greaterThanOrEqualTo and
	// lessThanOrEqualTo and the range block only for range; any other value, such as doNotUse,
	// shows neither.
	out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showChildren () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
	out.print("childrenOp");
	out.write(");\r\n\t\tshowDivision(document.all.childrenValueDiv, (selectValue == \"");
	out.print("equalTo");
	out.write("\" ||\r\n\t\t\tselectValue == \"");
	out.print("greaterThanOrEqualTo");
	out.write("\" ||\r\n\t\t\tselectValue == \"");
	out.print("lessThanOrEqualTo");
	out.write("\"));\r\n\t\tshowDivision(document.all.childrenRangeDiv, selectValue == \"");
	out.print("range");
	// loadChildren fills the four selects from the same-named properties of segmentDetails when
	// the parent offers get and returns an object, then always calls showChildren so the visible
	// block matches the loaded operator.
	out.write("\");\r\n\t}\r\n}\r\n\r\nfunction loadChildren () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
	out.print("segmentDetails");
	out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
	out.print("childrenOp");
	out.write(", o.");
	out.print("childrenOp");
	out.write(");\r\n\t\t\t\tloadSelectValue(");
	out.print("childrenValue");
	out.write(", o.");
	out.print("childrenValue");
	out.write(");\r\n\t\t\t\tloadSelectValue(");
	out.print("childrenValue1");
	out.write(", o.");
	out.print("childrenValue1");
	out.write(");\r\n\t\t\t\tloadSelectValue(");
	out.print("childrenValue2");
	out.write(", o.");
	out.print("childrenValue2");
	// saveChildren writes all four current selections back, including those in the hidden block;
	// it does nothing when the parent has no get function or the object is null.
	out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowChildren();\r\n\t}\r\n}\r\n\r\nfunction saveChildren () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
	out.print("segmentDetails");
	out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
	out.print("childrenOp");
	out.write(" = getSelectValue(");
	out.print("childrenOp");
	out.write(");\r\n\t\t\t\to.");
	out.print("childrenValue");
	out.write(" = getSelectValue(");
	out.print("childrenValue");
	out.write(");\r\n\t\t\t\to.");
	out.print("childrenValue1");
	out.write(" = getSelectValue(");
	out.print("childrenValue1");
	out.write(");\r\n\t\t\t\to.");
	out.print("childrenValue2");
	out.write(" = getSelectValue(");
	out.print("childrenValue2");
	out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
	out.print(bundle.get("childrenPanelTitle"));
	// The operator select calls showChildren on every change, so the value blocks follow the
	// chosen operator.
	out.write("<br>\r\n<select name=\"");
	out.print("childrenOp");
	out.write("\" id=\"");
	out.print("childrenOp");
	// These option values must equal the strings compared in showChildren, or the matching block
	// never appears.
	out.write("\" onChange=\"showChildren()\">\r\n\t<option value=\"");
	out.print("doNotUse");
	out.write("\">");
	out.print(bundle.get("doNotUseChildren"));
	out.write("</option>\r\n\t<option value=\"");
	out.print("equalTo");
	out.write("\">");
	out.print(bundle.get("childrenEqualTo"));
	out.write("</option>\r\n\t<option value=\"");
	out.print("greaterThanOrEqualTo");
	out.write("\">");
	out.print(bundle.get("childrenGreaterThanOrEqualTo"));
	out.write("</option>\r\n\t<option value=\"");
	out.print("lessThanOrEqualTo");
	out.write("\">");
	out.print(bundle.get("childrenLessThanOrEqualTo"));
	out.write("</option>\r\n\t<option value=\"");
	out.print("range");
	out.write("\">");
	out.print(bundle.get("childrenRange"));
	// Starts hidden; showChildren, run from loadChildren or on change, decides whether it shows.
	out.write("</option>\r\n</select>\r\n\r\n<div id=\"childrenValueDiv\" style=\"display: none; margin-left: 20\">\r\n<p>");
	out.print(bundle.get("childrenValuePrompt"));
	out.write("<br>\r\n");
	// Name and id both become childrenValue, the field the scripts read and write; the range is 0
	// to 20 inclusive.
	out.print(generateIntegerSelect("childrenValue", 0, 20));
	out.write("\r\n</div>\r\n\r\n<div id=\"childrenRangeDiv\" style=\"display: none; margin-left: 20\">\r\n<p>");
	out.print(bundle.get("childrenValue1Prompt"));
	out.write("<br>\r\n");
	// Both range bounds offer the same 0–20 choices; nothing here requires the first to be at most
	// the second.
	out.print(generateIntegerSelect("childrenValue1", 0, 20));
	out.write("\r\n<br>\r\n");
	out.print(bundle.get("childrenValue2Prompt"));
	out.write("<br>\r\n");
	out.print(generateIntegerSelect("childrenValue2", 0, 20));
	out.write("\r\n</div>\r\n");
		}
		catch (Throwable t)
		{
			// Discards output still buffered so the error handling does not start from a
			// half-written panel.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		}
		finally
		{
			// Runs on every path, including the early return for a missing CommandContext.
			while (!_jspx_tagStack.empty())
				((Tag) _jspx_tagStack.pop()).release();
			if (jspxFactory != null)
				jspxFactory.releasePageContext(pageContext);
		}
	}
}
