/*
 * Sets up a page that takes part in an HTTP session, writes a banner comment and reads the
 * request's command context, the web prefix, the web application path and the locale's
 * collaboration resource table. It writes no markup of its own apart from that banner and two
 * error messages.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _CollaborationCommon extends HttpJspBase {



  /**
   * Static flag read before and after taking the lock, so the empty _jspx_init runs once and a
   * thread that waited on the lock does not call it again.
   */
  private static boolean _jspx_inited = false;
  final public void _jspx_init() throws JspException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {


    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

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
      // This page asks for an HTTP session, so a session is created if none exists.
      pageContext = _jspxFactory.getPageContext(this, request, response, "",  true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

out.write("<!--==========================================================================\r\n");
out.write("//********************************************************************\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("//* Licensed Materials - Property of IBM\r\n");
out.write("//*\r\n");
out.write("//* WebSphere Commerce\r\n");
out.write("//*\r\n");
out.write("//* (c) Copyright IBM Corp. 2001, 2002\r\n");
out.write("//*\r\n");
out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
out.write("//*\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("//*\r\n");
out.write("===========================================================================-->\r\n");
out.write("");
out.write("\r\n");
out.write("\r\n");
out.write("");

	// ------------------------ Get the command context
	//
	CommandContext cmdContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	// A missing command context is reported in the page output itself, and the method returns
	// before any path or resource lookup; the finally block still releases the page context.
	if (cmdContext == null)
	{
		out.println("CommandContext is null");
		return;
	}
	//Get the web path
	//
	String webPrefix = UIUtil.getWebPrefix(request);
	// Both paths are derived from the request, so they follow the host and context the request
	// arrived on.
	String webappPath = UIUtil.getWebappPath(request);

	// ------------------------ Get the collaboration resources from the resources file
	//
	Hashtable resource = (Hashtable)ResourceDirectory.lookup("collaboration.collaborationRB", cmdContext.getLocale());
	// A missing resource table is reported in the page, but processing continues with resource
	// left null.
	if (resource == null)
	{
		out.println("Collaboration resources bundle is null");
	}

out.write("\r\n");
out.write("\r\n");
    } catch (Throwable t) {
      // Discards what the buffer holds for this request before the page context handles the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
