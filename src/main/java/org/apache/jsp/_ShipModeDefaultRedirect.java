/*
 * Sends a page whose script immediately replaces the browser location with a fixed ShipModesView
 * URL, so the ship modes list opens by default. It needs a CommandContext request attribute;
 * without one it writes a message and returns before any redirect markup. With one it looks up the
 * shipping resource bundle, writes a message if it is missing, and builds a stylesheet link for
 * the context's locale, which goes into the head of the redirect document. Because
 * location.replace is used, this page does not stay in the browser history.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ShipModeDefaultRedirect
 extends HttpJspBase {


  /**
   * Static flag so _jspx_init runs once per class; it is tested and set inside the synchronized
   * block below.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    Stack _jspx_storedMap = new Stack();

    try {
      synchronized (this) {
        if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // This page asks for a session (true), then uses an 8192-byte buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
	// Overrides the ISO-8859-1 content type set earlier so the page is declared as UTF-8.
	response.setContentType("text/html;charset=UTF-8");
      out.write("  \r\n \r\n");

  String			cssFile		=	null;
  String			linkTag		=	null;
  CommandContext	cmdContext	=	null;

	cmdContext 		=	(CommandContext)request.getAttribute("CommandContext");
	// Returning here skips the redirect script, so the browser stays on a page showing only the
	// message; the finally block still releases the page context.
	if(cmdContext == null ){
		out.println("CommandContext is null");
		return;
	} else {
		cmdContext.getLanguageId().toString();
		cmdContext.getStoreId();
		Locale order_locale =  cmdContext.getLocale();
		cmdContext.getUserId();

          // The bundle is looked up by the context's locale; a null result only prints a message
          // into the page and the redirect still happens.
          Hashtable shippingResources =(Hashtable)ResourceDirectory.lookup("shipping.shippingRB", order_locale);
	    if (shippingResources == null)  {
	      out.println("Shipping resources bundle is null");
	    }

          // The stylesheet path comes from UIUtil for the locale and is written into the head
          // below, together with a no-cache meta tag.
          linkTag = "<meta http-equiv='Cache-Control' content='no-cache'><link rel='stylesheet' href='"+UIUtil.getCSSFile(cmdContext.getLocale())+"'>";
          
      // This short html and head block is written before the main document, so the response holds
      // two html elements in sequence.
      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");

	}  

      out.write("\r\n<HTML>\r\n<HEAD>\r\n");
      // linkTag is never null here, because the branch that leaves it null has already returned.
      out.print(linkTag);
      out.write("\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\n\r\n \r\nwindow.location.replace(\"");

	// Fixed redirect target; ActionXMLFile and cmd select the ship modes list view. It is printed
	// unescaped inside a JavaScript string, so it must not contain a double quote.
	String defaultRedirect = "/webapp/wcs/tools/servlet/ShipModesView?ActionXMLFile=shipping.ShipModesList&cmd=ShipModesListView";

	out.print(defaultRedirect);

      out.write("\");\r\n\r\n</SCRIPT>\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</HEAD>\r\n\r\n<body class=\"content\">\r\n\r\n</body>\r\n\r\n</HTML>\r\n");

    } catch (Throwable t) {
      // On error any buffered output is cleared before the page context handles the exception, so
      // no partial redirect script is sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_storedMap.empty()) {
        ((Tag)_jspx_storedMap.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
