/*
 * Renders the outer frameset of the catalog dialog: a content frame above a 35-pixel frame served
 * by NavCatCatalogCreateBottom. The actionCmd parameter picks the mode: "create" selects the
 * create content page, title and help key, and any other value selects the update ones, passing
 * catalogId to the update content page. Both branches name the content frame
 * catalogCreateContents, the name the button frame's okButton calls into. Setup, init, error
 * handling and cleanup follow the same steps as the button frame's page.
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

public class _NavCatCatalogCreateDialog extends HttpJspBase {

    static final String fHeader = "";



  public final void _jspx_init() throws JspException {
  }

  /**
   * Static, so all instances share it; set only after _jspx_init has run under the lock.
   */
  static private boolean _jspx_inited = false;

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

JspFactory _jspxFactory = null;
PageContext pageContext = null;
HttpSession session = null;
ServletContext application = null;
ServletConfig config = null;
JspWriter out = null;
Object page = this;
JspWriter _jspx_out = null;
Stack _jspx_tagStack = new Stack();


    try {
        // Double check: later requests skip the lock, and the inner test stops two concurrent
        // first requests from both initializing.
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
        // No error page, no session (session stays null), an 8192-character buffer and autoflush.
        pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        out = pageContext.getOut();;_jspx_out = out;

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
// Sets a UTF-8 content type in place of the ISO-8859-1 type given earlier; the headers that follow
// keep the frameset from being cached.
response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
response.setDateHeader("Expires", 0);
      out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
 // Initialization
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
// The CommandContext request attribute's locale selects the catalog text table used for the frame
// titles.
Hashtable rB = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
JSPHelper jsphelper = new JSPHelper(request);
// Read in every request but written out only in the update branch, into the content frame's URL.
String catalogId   = jsphelper.getParameter("catalogId");	 // catalog to update
String actionCmd = jsphelper.getParameter("actionCmd");	 // check whether it is create or is update


      out.write("\r\n\r\n<HTML>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// getHelp()\r\n\t//\r\n\t// - return F1 help key for the page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction getHelp()\r\n\t{\r\n\t");
// The F1 help key follows the mode: exactly "create" gives the create key, every other value the
// update key.
if (actionCmd.equals("create")) { 
      out.write("\r\n\t\treturn \"MC.catalogTool.salesCatalogCreate.Help\";\r\n\t");
 } else { 
      out.write("\r\n\t\treturn \"MC.catalogTool.salesCatalogUpdate.Help\";\r\n\t");
 } 
      // ROWS="*, 35" gives the content frame all height left after a 35-pixel button row, which
      // matches the 35-pixel table in the button page.
      out.write("\r\n\t\t\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n\r\n<FRAMESET FRAMEBORDER=NO FRAMESPACING=0 ID=catalogCreateFS NAME=catalogCreateFS ROWS=\"*, 35\" ONLOAD=\"onLoad()\">\r\n");
// The same test as above, so the help key and the content page always agree on the mode.
if (actionCmd.equals("create")) { 
      out.write("\r\n\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 NAME=catalogCreateContents  TITLE=\"");
      out.print(UIUtil.toHTML((String)rB.get("NavCatCatalogCreateContent_Title")));
      out.write("\" SRC=\"/webapp/wcs/tools/servlet/NavCatCatalogCreateContent\">\r\n");
 } else { 
      out.write("\r\n\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 NAME=catalogCreateContents  TITLE=\"");
      out.print(UIUtil.toHTML((String)rB.get("NavCatCatalogUpdateContent_Title")));
      out.write("\" SRC=\"/webapp/wcs/tools/servlet/NavCatCatalogUpdateContent?catalogId=");
      // The catalog id is HTML-escaped before it is placed in the SRC attribute.
      out.print(catalogId == null ? catalogId : UIUtil.toHTML(catalogId));
      out.write("\">\r\n");
 } 
      // The button frame is loaded with no parameters; its page receives SubmitFinishMessage only
      // when it is requested again with one.
      out.write("\r\n\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 NAME=catalogCreateButtons   TITLE=\"");
      out.print(UIUtil.toHTML((String)rB.get("NavCatCatalogCreateBottom_Title")));
      out.write("\"  SCROLLING=NO SRC=\"/webapp/wcs/tools/servlet/NavCatCatalogCreateBottom\">\r\n</FRAMESET>\r\n\r\n\r\n</HTML>\r\n\r\n");
    } catch (Throwable t) {
      // Clears partial output so the handler's response is not mixed with part of the frameset.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tagStack.empty()) {
        ((Tag) _jspx_tagStack.pop()).release();
      }
      // Releases the page context whenever the factory was obtained, including after an error.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
