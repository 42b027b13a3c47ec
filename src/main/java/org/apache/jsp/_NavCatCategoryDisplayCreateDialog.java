/*
 * Builds the frameset for the category display dialog: a top frame for the form and a 35-pixel
 * bottom frame that loads NavCatCategoryDisplayCreateBottom. The templateId request parameter
 * chooses the top frame, and titles come from the catalog resource table for the CommandContext
 * locale. The frame name categoryDisplayBottom is the name the content page's script uses, through
 * parent, to submit.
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

public class _NavCatCategoryDisplayCreateDialog extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Static flag shared by every instance. The double check in _jspService sets it after the empty
   * _jspx_init runs.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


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
      // The arguments mean no error page, no session, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Uses UTF-8 and three no-cache headers. Expires 0 is a past date, so the frameset is
      // refetched each time.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");


// A missing CommandContext attribute throws at getLocale and goes to the catch block.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
Hashtable rB = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
JSPHelper jspHelper = new JSPHelper(request);
	String templateId = jspHelper.getParameter("templateId");

      // ROWS="*, 35" gives the bottom frame 35 pixels and the top frame the rest.
      out.write("\r\n\r\n<HTML>\r\n\r\n<SCRIPT>\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n\r\n\t<FRAMESET FRAMEBORDER=NO FRAMESPACING=0 ID=categoryDisplayCreateFS NAME=categoryDisplayCreateFS ROWS=\"*, 35\">\r\n");

	// Both an absent parameter and the literal string "null" choose create mode. For example,
	// templateId=12 loads NavCatCategoryDisplayUpdateContent?templateId=12, while templateId=null
	// loads the create content page.
	if (templateId == null || templateId.equals("null"))
	{
		
      out.write("\r\n\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 NAME=categoryDisplayContents TITLE=\"");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_Title")) );
      out.write("\"             SRC=\"/webapp/wcs/tools/servlet/NavCatCategoryDisplayCreateContent\">\r\n");

	}
	else
	{
		
      out.write("\r\n\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 NAME=categoryDisplayContents TITLE=\"");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayUpdateContent_Title")) );
      out.write("\"             SRC=\"/webapp/wcs/tools/servlet/NavCatCategoryDisplayUpdateContent?templateId=");
      out.print( UIUtil.toHTML(templateId) );
      out.write("\">\r\n");

	}

      // The bottom frame is the same in both modes and has scrolling turned off.
      out.write("\r\n\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 NAME=categoryDisplayBottom   TITLE=\"");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateBottom_Title")) );
      out.write("\" SCROLLING=NO SRC=\"/webapp/wcs/tools/servlet/NavCatCategoryDisplayCreateBottom\">\r\n\t</FRAMESET>\r\n\r\n</HTML>\r\n\r\n");
    }
    catch( Throwable t ) {
      // Clearing the buffer drops the partial frameset before the error is handled by the page
      // context.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( pageContext != null )
        pageContext.handlePageException( t );
    }
    finally { 
      Stack s = new Stack();
      while( !s.empty() ) {
        ((Tag)s.pop()).release();
      }
      // Runs after success or failure, skipped only if the factory was never obtained.
      if( _jspxFactory != null )
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
