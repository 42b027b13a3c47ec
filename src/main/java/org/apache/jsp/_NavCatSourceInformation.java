/*
 * Serves the information panel shown in the source frame. It sends no-cache headers, loads the
 * locale's catalog text table, and writes a heading and introductory text. Next comes a four-row
 * table in which each icon, when clicked, calls a toggle on the parent's sourceTitleFrame for new,
 * edit, tree and search, in that order, followed by closing text. Each icon's alt text reuses a
 * title frame label key. _jspService does all the work and releases the page context in finally.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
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

public class _NavCatSourceInformation extends HttpJspBase {


    static final String fHeader = "";
  public _NavCatSourceInformation( ) {
  }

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
    Stack tagStack = new Stack();


    try {
      // Double-checked flag around the empty _jspx_init. After the first request sets it, later
      // requests skip the synchronized block.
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
      // The arguments request no error page, no session, an 8192-byte buffer and autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2003-2004\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("-->\r\n");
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
      // The banner and blank lines fit well inside the 8192-byte buffer, so the response is
      // uncommitted and this UTF-8 content type plus the no-cache headers still apply.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
 	// get the command context
	CommandContext	commandContext 	= (CommandContext)request.getAttribute("CommandContext");
	// Labels come from the catalog.CatalogNLS table for the user's locale. A missing
	// CommandContext attribute makes getLocale throw, which is handled by the catch block below.
	Hashtable 	resources	= (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());	
	JSPHelper jspHelper = new JSPHelper(request);
      // Here the DOCTYPE follows the license comment and the Java block instead of coming right
      // after the banner.
      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\t<TITLE>");
      out.print( UIUtil.toHTML((String)resources.get("NavCatSourceInformation_Title")) );
      out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      // The onLoad function is empty, so the ONLOAD attribute on BODY has no visible effect.
      out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT>\r\n\t\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called upon load of the page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad() \r\n\t{\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<H1>");
      // Printed without toHTML, so any markup inside the resource value is rendered as HTML. A
      // missing key prints the text null, because print(Object) writes String.valueOf of its
      // argument.
      out.print(resources.get("NavCatSourceInformation_H1"));
      out.write("</H1>\r\n\t");
      out.print(resources.get("NavCatSourceInformation_text"));
      out.write("\r\n\t<BR><BR>\r\n\r\n\t<TABLE CLASS=dtable WIDTH=90%>\r\n\t\t<TR ALIGN=LEFT>\r\n\t\t\t<TD WIDTH=30 ALIGN=LEFT><IMG BORDER=0 ALT=\"");
      // The alt text is escaped with toHTML because it sits inside a double-quoted attribute
      // value.
      out.print( UIUtil.toHTML((String)resources.get("NavCatSourceTitle_Frame1")) );
      // Clicking the icon calls newOnOff on the parent's sourceTitleFrame. The three rows that
      // follow do the same with editOnOff, treeOnOff and searchOnOff.
      out.write("\" SRC=\"/wcs/images/tools/catalog/new_unselected.bmp\" ONCLICK=\"parent.sourceTitleFrame.newOnOff()\" HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD ALIGN=LEFT>");
      // The description cell is printed raw, like the heading, so markup in the resource is kept.
      out.print(resources.get("NavCatSourceInformation_create"));
      out.write("</TD>\r\n\t\t</TR>\r\n\t\t<TR HEIGHT=15><TD>&nbsp;</TD><TD></TD></TR>\r\n\t\t<TR ALIGN=LEFT>\r\n\t\t\t<TD WIDTH=30 ALIGN=LEFT><IMG BORDER=0 ALT=\"");
      out.print( UIUtil.toHTML((String)resources.get("NavCatSourceTitle_Frame4")) );
      out.write("\" SRC=\"/wcs/images/tools/catalog/edit_unselected.bmp\" ONCLICK=\"parent.sourceTitleFrame.editOnOff()\" HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD ALIGN=LEFT>");
      out.print(resources.get("NavCatSourceInformation_edit"));
      out.write("</TD>\r\n\t\t</TR>\r\n\t\t<TR HEIGHT=15><TD>&nbsp;</TD><TD></TD></TR>\r\n\t\t<TR ALIGN=LEFT>\r\n\t\t\t<TD WIDTH=30 ALIGN=LEFT><IMG BORDER=0 ALT=\"");
      out.print( UIUtil.toHTML((String)resources.get("NavCatSourceTitle_Frame0")) );
      out.write("\" SRC=\"/wcs/images/tools/catalog/tree_unselected.bmp\" ONCLICK=\"parent.sourceTitleFrame.treeOnOff()\" HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD ALIGN=LEFT>");
      out.print(resources.get("NavCatSourceInformation_tree"));
      out.write("</TD>\r\n\t\t</TR>\r\n\t\t<TR HEIGHT=15><TD>&nbsp;</TD><TD></TD></TR>\r\n\t\t<TR ALIGN=LEFT>\r\n\t\t\t<TD WIDTH=30 ALIGN=LEFT><IMG BORDER=0 ALT=\"");
      out.print( UIUtil.toHTML((String)resources.get("NavCatSourceTitle_Frame2")) );
      out.write("\" SRC=\"/wcs/images/tools/catalog/search_unselected.bmp\" ONCLICK=\"parent.sourceTitleFrame.searchOnOff()\" HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD ALIGN=LEFT>");
      out.print(resources.get("NavCatSourceInformation_search"));
      out.write("</TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\t<BR><BR>\r\n\t");
      // The closing text is also printed unescaped after the table and two line breaks.
      out.print(resources.get("NavCatSourceInformation_text1"));
      out.write("\r\n\t\t\r\n</BODY>\r\n</HTML>\r\n\r\n");
    } catch (Throwable t) {
      // Clears whatever is still buffered so a broken page is not sent, then lets the page context
      // handle the exception.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs whether or not rendering failed: releases any tag handlers left on the stack, then
      // gives the page context back to its factory.
      while (!tagStack.empty())
        ((Tag)tagStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
