/*
 * Writes the segment exclusion panel, which is a localized title followed by script that embeds
 * the excluded-customer list in an iframe. On the server it sets no-cache headers and reads the
 * command context and segmentation text, returning early when no context is present. In the
 * browser the script takes the segment id from the parent's "segmentDetails" object and puts it
 * into the iframe URL. The actionType request parameter decides which list definition and panel
 * command the iframe loads.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _ExcludeCustomerPanel extends HttpJspBase {


	

	/**
	 * Static flag, set after the first call to _jspx_init, so later requests skip the synchronized
	 * block.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	
	/**
	 * Writes the panel for one request. Errors discard buffered output and go to the page context,
	 * and the finally block always releases it.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse  response)
  		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
    		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;


		try {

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
			// No error page URL, no session, an 8192-byte buffer and autoflush on.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();
			_jspx_out = out;

 

 
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // Overrides the earlier content type and marks the response as not cacheable.
      response.setContentType("text/html;charset=UTF-8");
  response.setHeader("Pragma","No-cache");
  response.setDateHeader("Expires",0);
  response.setHeader("Cache-Control","no-cache");

  // Without a command context the response holds only the header text written so far.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
  if (commandContext == null)
  {
    System.out.println("commandContext is null");
    return;
  }
  // Text table for the request locale; its panel title is used for the paragraph and for the
  // iframe title.
  Hashtable segmentationResources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
  if (segmentationResources == null)
  {
    System.out.println("Segment resouces bundle is null");
  }
  String classhead = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";

 
      out.write("\r\n");
      out.write("\r\n\r\n<p>");
      // Printed as it is, unlike the iframe title below, which goes through toHTML before being
      // placed in an attribute.
      out.print(segmentationResources.get("excludeCustomerPanelTitle"));
      out.write("<br>\r\n\r\n");
      out.write("<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");
      out.write("var segmentId;\r\n\r\n");
      // segmentId stays undefined unless the parent frame has a get function and returns a
      // non-null "segmentDetails" object.
      out.write("if (parent.get) {\r\n");
      out.write("	var o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n");
      out.write("	if (o != null) {\r\n");
      out.write("		segmentId = o.");
      out.print("id");
      out.write(";\r\n");
      out.write("	}\r\n");
      out.write("}\r\n\r\n");
// Literal-first equals gives false for a missing parameter; only the exact, case-sensitive value
// "change" picks the change list. Every other case falls to the else branch.
if ("change".equals(request.getParameter("actionType")))
	{
 
      out.write("\r\n");
      out.write("document.writeln('<iframe id=\"excludeCustomerList\" title=\"");
      // Escaped for HTML because it is placed in the title attribute of the iframe tag.
      out.print(UIUtil.toHTML((String)segmentationResources.get("excludeCustomerPanelTitle")));
      out.write("\" frameborder=\"0\" scrolling=\"no\" src=\"NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyExcludedChangeCustomerList&cmd=SegmentNotebookCustomersExclusionChangePanelView&segmentId=' + segmentId + '\" width=\"750\" height=\"200\">');\r\n");
      out.write("document.writeln('</iframe>');\r\n");

	}
	else
	{
 
      out.write("\r\n");
      out.write("document.writeln('<iframe id=\"excludeCustomerList\" title=\"");
      out.print(UIUtil.toHTML((String)segmentationResources.get("excludeCustomerPanelTitle")));
      // Same iframe as the change branch, but the URL loads the definition and panel command for a
      // new exclusion list.
      out.write("\" frameborder=\"0\" scrolling=\"no\" src=\"NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyExcludedCustomerList&cmd=SegmentNotebookCustomersExclusionPanelView&segmentId=' + segmentId + '\" width=\"750\" height=\"200\">');\r\n");
      out.write("document.writeln('</iframe>');\r\n");

	}
 
      out.write("\r\n//-->\r\n");
      out.write("</script>\r\n");
    } catch (Throwable t) {
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Output already buffered is dropped before the page context handles the Throwable.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
