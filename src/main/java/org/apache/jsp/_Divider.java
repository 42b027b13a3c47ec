/*
 * Writes an HTML page whose head and body contain only comment text, sent as UTF-8 with headers
 * that forbid caching. A single _jspService call does all the work. Like the wizard panel, it runs
 * a one-time init under a lock, takes a buffered page context and writer, sends partial output to
 * error handling on failure, and releases both in finally.
 */
package org.apache.jsp;

import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _Divider extends HttpJspBase {
  
  static final String fHeader = "";

  /**
   * Static flag checked before and inside the lock, so _jspx_init runs at most once across
   * concurrent first requests.
   */
  private static boolean jspInited = false;

  public final void _jspx_init() throws JspException {
    return;
  }


  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Stack _jspx_resourceInjects = new Stack();


    try {
      if (!jspInited) {
        synchronized (this) {
          if (!jspInited) {
            _jspx_init();
            jspInited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No HTTP session is requested; output goes through an 8192-byte auto-flushing buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Overrides the earlier ISO-8859-1 type; still effective because nothing has been flushed
      // yet.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n<HTML>\r\n<head>\r\n");
      out.print( "" );
      out.write("\r\n</head>\r\n<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\n5648-B47\r\n\r\n(c)  Copyright  IBM Corp.  1998, 1999, 2000.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n<BODY>\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
  } catch (Throwable t) {
      // Clears partly buffered output before the page context handles the Throwable.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
  } finally {
      // Releases any pushed tag handlers, then returns the page context to the factory, whether or
      // not the body threw.
      while (!_jspx_resourceInjects.empty()) {
          ((Tag) _jspx_resourceInjects.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
