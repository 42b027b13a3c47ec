/*
 * Renders a segment-editing fragment that limits a customer segment by preferred communication
 * channel. _jspService takes the locale from the CommandContext request attribute and looks up the
 * segmentation resource table. It then writes a select box and a hidden div of checkboxes, each
 * checkbox built by generateValueCheckBox. The emitted script copies the select and checkbox
 * values to and from the segmentDetails object that the parent frame returns from parent.get, and
 * shows the div only when the oneOf option is chosen. The script calls segmentForm,
 * getSelectValue, showDivision and the checkbox helpers, so these must exist in the page that
 * includes this fragment.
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _PreferredCommunicationPanel extends HttpJspBase {


	/**
	 * Builds one checkbox whose submitted value is the raw code and whose visible label comes from
	 * the resource table under tablePrefix followed by the code. When tablePrefix is null or the
	 * key has no entry, the label is the code itself. For example, prefix "preferredCommunication"
	 * with value "E" looks up "preferredCommunicationE", and with no entry the box is labelled
	 * "E".
	 */
	private String generateValueCheckBox(Hashtable list, String name,
            String tablePrefix, String value) {

	String result = value;

	if (tablePrefix != null) {
		String s = (String) list.get(new StringBuffer(tablePrefix)
                .append(value).toString());
		if (s != null) {
				result = s;
		}
	}

	return new StringBuffer("<nobr><input name=\"").append(name).append(
			"\" type=\"checkbox\" value=\"").append(value).append("\">\n")
			.append(result).append("\n").append("</input></nobr>\n")
			.toString();
	}

  public _PreferredCommunicationPanel( ) {
  }

  /**
   * Class-wide flag, so the one-time init covers every request to this servlet class, not just one
   * page context.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


  // Collects tag handlers that the finally block must release, whether the request ends normally
  // or by an exception.
  Stack _jspx_iFiles = new Stack();

  try {

    // The flag is checked once without the lock and again inside it, so two first requests
    // arriving together cannot both run _jspx_init.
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
    // Arguments are no error page URL, no session, an 8192-byte output buffer and autoflush on.
    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    out = pageContext.getOut();
    _jspx_out = out;

    out.write("<!--\r\n"
			+ "//********************************************************************\r\n"
			+ "//*-------------------------------------------------------------------\r\n"
			+ "//* Licensed Materials - Property of IBM\r\n"
			+ "//*\r\n"
			+ "//* WebSphere Commerce\r\n"
			+ "//*\r\n"
			+ "//* (c) Copyright IBM Corp. 2000, 2004\r\n"
			+ "//*\r\n"
			+ "//* US Government Users Restricted Rights - Use, duplication or\r\n"
			+ "//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n"
			+ "//*\r\n"
			+ "//*-------------------------------------------------------------------\r\n"
			+ "-->\r\n"
			+ "\r\n");
    out.write("<!-- ========================================================================\r\n"
			+ "//********************************************************************\r\n"
			+ "//*-------------------------------------------------------------------\r\n"
			+ "//* Licensed Materials - Property of IBM\r\n"
			+ "//*\r\n"
			+ "//* WebSphere Commerce\r\n"
			+ "//*\r\n"
			+ "//* (c) Copyright IBM Corp. 2004\r\n"
			+ "//*\r\n"
			+ "//* US Government Users Restricted Rights - Use, duplication or\r\n"
			+ "//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n"
			+ "//*\r\n"
			+ "//*-------------------------------------------------------------------\r\n"
			+ "//*\r\n"
			+ "=========================================================================== -->\r\n"
			+ "\r\n"
			+ "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");

// Replaces the ISO-8859-1 type set above so localized labels go out as UTF-8, and the three
// headers keep browsers and proxies from caching the panel.
response.setContentType("text/html;charset=UTF-8");
response.setHeader("Pragma", "No-cache");
response.setDateHeader("Expires", 0);
response.setHeader("Cache-Control", "no-cache");

//use CommandContext to get store resources
CommandContext aCommandContext = (CommandContext) request.getAttribute("CommandContext");
// Without a command context there is no locale to look up resources, so output stops after the
// header text; the finally block still releases the page context.
if (aCommandContext == null) {
	System.out.println("commandContext is null");
	return;
}

// The table is keyed by message name, and its values are written unescaped into the markup below.
Hashtable rscbundleSegmentation = (Hashtable) ResourceDirectory.lookup(
		"segmentation.resources", aCommandContext.getLocale());
if (rscbundleSegmentation == null) {
	System.out
			.println("Segment resouces bundle is null");
}
String fHeader = "";
fHeader = fHeader
		+ "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>"
		+ "<LINK rel='stylesheet' href='"
		+ UIUtil.getCSSFile(aCommandContext.getLocale())
		+ "'>";
    out.write("\r\n");

    out.write("\r\n");
    out.write("<!--\r\n"
			+ "//********************************************************************\r\n"
			+ "//*-------------------------------------------------------------------\r\n"
			+ "//* Licensed Materials - Property of IBM\r\n"
			+ "//*\r\n"
			+ "//* WebSphere Commerce\r\n"
			+ "//*\r\n"
			+ "//* (c) Copyright IBM Corp. 2000, 2004\r\n"
			+ "//*\r\n"
			+ "//* US Government Users Restricted Rights - Use, duplication or\r\n"
			+ "//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n"
			+ "//*\r\n"
			+ "//*-------------------------------------------------------------------\r\n"
			+ "-->\r\n"
			+ "\r\n");
    out.write("\r\n");

// These strings are used both as form field names and as property names on the segmentDetails
// object. Renaming one changes what the load and save functions read and write on that shared
// object.
String preferredCommunicationOp = "preferredCommunicationOp";
String preferredCommunicationValues = "preferredCommunicationValues";
String preferredCommunicationPrefix = "preferredCommunication";
String segmentDetails = "segmentDetails";
// The option value that means no restriction; only the oneOf value reveals the checkboxes.
String allBuyers = "doNotUse";
String oneOf = "oneOf";

    // showPreferredCommunication passes showDivision a boolean that is true only when the selected
    // value equals oneOf.
    out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showPreferredCommunication () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
    out.print(preferredCommunicationOp);
    out.write(");\r\n\t\tshowDivision(document.all.preferredCommunicationDiv, (selectValue == \"");
    out.print(oneOf);
    // Restores saved values only if the parent exposes get and returns an object.
    // showPreferredCommunication runs in either case, so the div visibility always matches the
    // select.
    out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadPreferredCommunication () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
    out.print(segmentDetails);
    out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
    out.print(preferredCommunicationOp);
    out.write(", o.");
    out.print(preferredCommunicationOp);
    out.write(");\r\n\t\t\t\tloadCheckBoxValues(");
    out.print(preferredCommunicationValues);
    out.write(", o.");
    out.print(preferredCommunicationValues);
    // Save writes straight into the object returned by parent.get, so the parent sees the change
    // without a separate put call.
    out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowPreferredCommunication();\r\n\t}\r\n}\r\n\r\nfunction savePreferredCommunication () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
    out.print(segmentDetails);
    out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
    out.print(preferredCommunicationOp);
    out.write(" = getSelectValue(");
    out.print(preferredCommunicationOp);
    out.write(");\r\n\t\t\t\to.");
    out.print(preferredCommunicationValues);
    out.write(" = getCheckBoxValues(");
    out.print(preferredCommunicationValues);
    out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
    out.print(rscbundleSegmentation.get("preferredCommunicationPanelTitle"));
    out.write("<br>\r\n<select name=\"");
    out.print(preferredCommunicationOp);
    out.write("\" id=\"");
    out.print(preferredCommunicationOp);
    out.write("\" onChange=\"showPreferredCommunication()\">\r\n\t<option value=\"");
    out.print(allBuyers);
    out.write("\">");
    out.print(rscbundleSegmentation.get("doNotUsePreferredCommunication"));
    out.write("</option>\r\n\t<option value=\"");
    out.print(oneOf);
    out.write("\">");
    out.print(rscbundleSegmentation.get("preferredCommunicationOneOf"));
    // Starts hidden; only showPreferredCommunication makes it visible.
    out.write("</option>\r\n</select>\r\n\r\n<div id=\"preferredCommunicationDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n");
    // Both checkboxes share one field name and differ only by code, P or E, so getCheckBoxValues
    // reads them as one group.
    out.print(generateValueCheckBox(rscbundleSegmentation, preferredCommunicationValues,
						preferredCommunicationPrefix, "P"));
    out.write("\r\n");
    out.print(generateValueCheckBox(rscbundleSegmentation, preferredCommunicationValues,
						preferredCommunicationPrefix, "E"));
    out.write("\r\n</div>\r\n");
  } catch (Throwable t) {
    // Throws away buffered output so a failed request sends no half-built page, then passes the
    // throwable to the page context's error handling.
    out = _jspx_out;
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on every exit, including the early return for a missing command context.
    while (!_jspx_iFiles.empty())
      ((Tag) _jspx_iFiles.pop()).release();
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
