/*
 * Serves a small HTML strip whose only control is a Close button. _jspService builds a page
 * context without a session and writes a license comment. It then marks the response as UTF-8 and
 * not cacheable, and loads the catalog label table for the request's locale. Last, it writes the
 * page with a localized title and button text. Clicking Close calls refreshTargetChildren("close")
 * in the parent frame, so the page only works inside a frame set that defines that function.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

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

public class _NavCatTargetChildrenBottom extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase{
  static final String	fHeader = "" ;

/**
 * Static, so one flag covers every instance of the class; _jspService reads it to make sure
 * _jspx_init runs once before the first request is served.
 */
static private boolean _jspx_inited = false;
public final void _jspx_init() throws JspException {}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
  throws java.io.IOException, ServletException    {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object session = null;
    Object page = this;
    JspWriter out = null;
    Object config = null;
    _NavCatTargetChildrenBottom	thisJsp = this;
    Object application = null;
    Stack _jspx_TagStack = new Stack();


  try {       

      /*  _jspService()'s 1st arg is of type HttpServletRequest */
      if (!_jspx_inited) {
        // The flag is tested again inside the lock so that two requests arriving at the same
        // moment cannot both run _jspx_init.
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // After the response come these settings: no error page URL, and no session, so session
      // stays null. The output buffer holds 8192 characters and is flushed automatically when it
      // fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      config = pageContext.getServletConfig() ;
      application = pageContext.getServletContext();
      out = pageContext.getOut();

   out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n");
   out.print("//* Licensed Materials - Property of IBM\r\n" );
   out.print("//*\r\n");  
   out.print("//* WebSphere Commerce\r\n" );
   out.print("//*\r\n");  
   out.print("//* (c) Copyright IBM Corp. 2003-2004\r\n");
   out.print("//*\r\n");
   out.print("//* US Government Users Restricted Rights - Use, duplication or\r\n");
   out.print("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
   out.print("//*\r\n");
   out.print("//*-------------------------------------------------------------------\r\n");

   out.print("-->\r\n");

   out.write("\r\n\r\n");
   out.write("\r\n");
   out.write("\r\n");
   out.write("\r\n");
   out.write("\r\n");
   out.write("\r\n");
   out.write("\r\n");
   out.write("\r\n\r\n");
   out.write("\r\n");
   out.write("\r\n");
   out.write("\r\n");
   // This replaces the ISO-8859-1 type set earlier. The text written so far is far smaller than
   // the 8192-character buffer, so the response is not yet committed and this header and the cache
   // headers below can still take effect.
   response.setContentType("text/html;charset=UTF-8");
   out.write("\r\n");
   response.setHeader("Pragma","No-cache");
   out.write("\r\n");
   response.setDateHeader ("Expires", 0);
   out.write("\r\n");
   response.setHeader("Cache-Control","no-cache");
   out.write("\r\n");
   out.write("\r\n\r\n");

	CommandContext m_commandContext;
	Hashtable m_LabelsResources;

	// The CommandContext must already be stored as a request attribute. If it is absent, getLocale
	// throws NullPointerException, and the catch block below passes that on to
	// handlePageException.
	m_commandContext = (CommandContext)request.getAttribute("CommandContext");
	// The same locale chooses the label table here and the stylesheet further down. The title and
	// the Close text are both looked up by key in this table.
	m_LabelsResources = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", m_commandContext.getLocale());
	
	JSPHelper JH = new JSPHelper(request);
	
   out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<TITLE>");
   out.print( UIUtil.toHTML((String)m_LabelsResources.get("NavCatTargetChildrenBottom_Title")) );
   out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
   out.print( UIUtil.getCSSFile(m_commandContext.getLocale()) );
   // closeButton does no work of its own; it hands the click to the parent frame and passes
   // "close" as the argument.
   out.write("\" type=\"text/css\"> \r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// closeButton()\r\n\t//\r\n\t// - this function processes a click of the close button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction closeButton()\r\n\t{\r\n\t\tparent.refreshTargetChildren(\"close\");\r\n\t} \r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=\"button\" ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<TABLE WIDTH=100% HEIGHT=35 BORDER=0 CELLPADDING=0 CELLSPACING=2 >\r\n\t\t<TR VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t<BUTTON NAME=\"closeButton\" ID=\"dialog\" onclick=\"closeButton()\">");
   out.print( UIUtil.toHTML((String)m_LabelsResources.get("NavCat_Close")) );
   out.write("</BUTTON>\r\n\t\t\t</TD>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t</TR>\r\n\t</TABLE>\r\n \r\n</BODY>\r\n</HTML>\r\n");
  } catch( Throwable t ) {
   // A nonzero buffer size means output is buffered, so any partial page is thrown away before the
   // error is handled rather than being sent mixed with the error output.
   if (out != null && out.getBufferSize() != 0)
           out.clearBuffer();
   if (pageContext != null) pageContext.handlePageException(t);
  } finally {
   /* cleanup tag stack */
   while (!_jspx_TagStack.empty())
     ((Tag)_jspx_TagStack.pop()).release();
   // The factory is still null if the failure came before it was obtained. Otherwise the page
   // context goes back to the factory whether the page finished or failed.
   if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
 }
}
