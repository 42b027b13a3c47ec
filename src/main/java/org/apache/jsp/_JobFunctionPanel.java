/*
 * Renders a job-function panel for a segment form. `_jspService` needs a `CommandContext` request
 * attribute; it looks up locale-specific segmentation resources and the UserRegistration property
 * table. It then writes JavaScript that copies the operator select and the checkbox group to and
 * from a `segmentDetails` object held by the parent frame. The HTML that follows is a select plus
 * a hidden div of checkboxes built by `generateValueCheckBoxes`, which the script reveals only for
 * the "oneOf" choice.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspException;

public class _JobFunctionPanel extends HttpJspBase
{
  /**
   * Builds one checkbox per row of the String[][] stored under "Options" in the element table,
   * with row[0] as the value and row[1] as the label. Every box shares resName, so the form treats
   * them as one group. Any exception is swallowed and whatever was appended before it is returned.
   * For example, if the third row has only one column, the first two checkboxes are still
   * returned.
   */
  private String generateValueCheckBoxes (Hashtable segmentResources, Hashtable propertyHashtable, String resName, String elementName)
  {
    // Starting empty means a missing element or missing "Options" entry yields no checkboxes
    // rather than null.
    String dataPair = "";
    try {
      Hashtable element = (Hashtable)propertyHashtable.get(elementName);
      String options[][] = (String [][])element.get("Options");
      for (int i = 0; i < options.length; i++)
      {
        dataPair += "<nobr><input name=\"" + resName + "\" type=\"checkbox\" value=\""
                    + options[i][0] + "\">\n" + options[i][1] + "\n" + "</input></nobr>\n";
      }
    }
    catch (Exception e)
    {
    }
    return dataPair;
  }

  /**
   * Static, so the init step is tracked once for the class rather than per request.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Writes the license comments and doctype first, then returns early without a command context.
   * Otherwise it sets no-cache headers, loads both resource tables, and emits the script, select
   * and checkbox div in that order.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;

    try {
      // The flag is checked again inside the lock so two concurrent first requests cannot both run
      // `_jspx_init`.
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
      // Requests a page context with no error page, no session, an 8192-byte buffer and auto-flush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

    // The no-cache headers and an Expires of 0 make the browser fetch the panel again rather than
    // reuse a cached copy.
    response.setContentType("text/html;charset=UTF-8");
    response.setHeader("Pragma","No-cache");
    response.setDateHeader("Expires", 0);
    response.setHeader("Cache-Control","no-cache");

	// Without this attribute the locale is unknown, so the method logs and returns, leaving only
	// the header comments already written.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

	if (commandContext == null) {
		System.out.println("commandContext is null");
		return;
	}

        Hashtable segmentResources = (Hashtable) ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
        if (segmentResources == null)
            System.out.println("Segment resouces bundle is null");

        String cssTemplate = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='"
                               + UIUtil.getCSSFile(commandContext.getLocale())
                               + "'>";

      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// The data bean must be activated against the request before its property table is read. The
	// table's "jobFunction" entry supplies the checkbox options.
	ResourceBundleDataBean pageData = new ResourceBundleDataBean();
	pageData.setPropertyFileName("UserRegistration");
	DataBeanManager.activate(pageData, request);
	Hashtable propertyHashtable = pageData.getPropertyHashtable();

      // `loadJobFunction` fills the controls from the parent's details object and then calls
      // `showJobFunction`, so the div's visibility matches the loaded operator. `saveJobFunction`
      // writes the current select value and checked boxes back to the same object. Both do nothing
      // when the parent has no `get` function or returns null.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showJobFunction () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("jobFunctionOp");
      out.write(");\r\n\t\tshowDivision(document.all.jobFunctionDiv, (selectValue == \"");
      out.print("oneOf");
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadJobFunction () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("jobFunctionOp");
      out.write(", o.");
      out.print("jobFunctionOp");
      out.write(");\r\n\t\t\t\tloadCheckBoxValues(");
      out.print("jobFunctions");
      out.write(", o.");
      out.print("jobFunctions");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowJobFunction();\r\n\t}\r\n}\r\n\r\nfunction saveJobFunction () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("jobFunctionOp");
      out.write(" = getSelectValue(");
      out.print("jobFunctionOp");
      out.write(");\r\n\t\t\t\to.");
      out.print("jobFunctions");
      out.write(" = getCheckBoxValues(");
      out.print("jobFunctions");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      out.print( segmentResources.get("jobFunctionPanelTitle") );
      // "jobFunctionOp" serves as the select's name, its id, and the property name on the details
      // object, so all three must stay the same.
      out.write("<br>\r\n<select name=\"");
      out.print("jobFunctionOp");
      out.write("\" id=\"");
      out.print("jobFunctionOp");
      out.write("\" onChange=\"showJobFunction()\">\r\n\t<option value=\"");
      out.print("doNotUse");
      out.write("\">");
      out.print( segmentResources.get("doNotUseJobFunction") );
      out.write("</option>\r\n\t<option value=\"");
      out.print("oneOf");
      out.write("\">");
      out.print( segmentResources.get("jobFunctionOneOf") );
      // The div starts hidden. Only `showJobFunction` reveals it, and only when "oneOf" is
      // selected.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"jobFunctionDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n");
      // The group name "jobFunctions" must match the name the script passes to
      // `loadCheckBoxValues` and `getCheckBoxValues`.
      out.print(generateValueCheckBoxes(segmentResources, propertyHashtable, "jobFunctions", "jobFunction"));
      out.write("\r\n</div>\r\n");
    } catch (Throwable t) {
      // Clearing buffered, unsent output keeps half-written HTML from reaching the client before
      // the exception handler responds.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the early return, so the page context is always handed back
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
