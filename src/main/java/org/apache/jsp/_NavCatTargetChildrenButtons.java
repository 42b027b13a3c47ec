/*
 * Serves a button bar holding a single Remove button, drawn in the browser with helpers from
 * Util.js and button.js. The server side matches the other pages here: session-free page context,
 * license comment, UTF-8 and no-cache headers, and a label table for the request's locale. The
 * label text is escaped for HTML in the title and for JavaScript in the button script. In the
 * browser, setButtons(count) turns Remove on or off from a checked-box count. removeButton passes
 * a click on to the parent's targetChildrenContent frame once the parent reports it is ready.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

public class _NavCatTargetChildrenButtons extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase{
  static final String	fHeader = "" ;

/**
 * One static flag is shared by every instance; it ensures the empty _jspx_init hook runs before
 * the first request.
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
    _NavCatTargetChildrenButtons	thisJsp = this;
    Object application = null;
    Stack _jspx_TagStack = new Stack();


  try {       

      /*  _jspService()'s 1st arg is of type HttpServletRequest */
      if (!_jspx_inited) {
        // The second check inside the lock stops two requests that both saw false from each
        // running _jspx_init.
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are: no error page URL, no session, an 8192-character buffer, and autoflush
      // turned on.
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
   // Here the doctype follows the license comment directly instead of coming after the blank
   // lines.
   out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
   out.write("\r\n");
   out.write("\r\n");
   out.write("\r\n\r\n");
   out.write("\r\n");
   out.write("\r\n");
   out.write("\r\n");
   // This overrides the ISO-8859-1 type set above. It is still accepted because the small amount
   // of text written so far sits in the 8192-character buffer and nothing has been sent.
   response.setContentType("text/html;charset=UTF-8");
   out.write("\r\n");
   // These three headers stop browsers and proxies from caching the page, so the button state is
   // rebuilt on every load.
   response.setHeader("Pragma","No-cache");
   out.write("\r\n");
   response.setDateHeader ("Expires", 0);
   out.write("\r\n");
   response.setHeader("Cache-Control","no-cache");
   out.write("\r\n");
   out.write("\r\n\r\n");

	CommandContext m_commandContext;
	Hashtable m_LabelsResources;

	// The page cannot render without a CommandContext request attribute. If it is missing, the
	// getLocale call throws and the failure goes to the catch block.
	m_commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Label lookups below use keys in the catalog.CatalogNLS table for the current locale.
	m_LabelsResources = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", m_commandContext.getLocale());
	
   out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<TITLE>");
   out.print( UIUtil.toHTML((String)m_LabelsResources.get("NavCatTargetChildrenButtons_Title")) );
   out.write("</TITLE>\r\n<LINK rel=stylesheet href=\"");
   out.print( UIUtil.getCSSFile(m_commandContext.getLocale()) );
   // setButtons only checks whether count is zero. A count of 0 disables Remove, while 1 or 5
   // enables it. Then a true parent.bStoreViewOnly disables it whatever the count, so count 3 with
   // bStoreViewOnly true ends disabled. removeButton ignores a click while Remove is disabled or
   // while parent.getWorkframeReady() returns false; otherwise it calls removeButton in the
   // parent's targetChildrenContent frame.
   out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setButtons(count)\r\n\t//\r\n\t// @param count - the number of checkboxs currently checked\r\n\t//\r\n\t// - this function enables/disables the buttons based on the number of checkboxes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setButtons(count)\r\n\t{\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\tenableButton(btnRemove, false)\r\n\t\t} else if (count == 1) {\r\n\t\t\tenableButton(btnRemove, true)\r\n\t\t} else {\r\n\t\t\tenableButton(btnRemove, true)\r\n\t\t}\r\n\t\t\r\n\t\tif(parent.bStoreViewOnly)\r\n\t\t{\r\n\t\t\tenableButton(btnRemove, false)\r\n\t\t}\t\t\r\n\t\t\r\n\t\tAdjustRefreshButton(btnRemove);\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// removeButton()\r\n\t//\r\n\t// - this function is called when the remove button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction removeButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnRemove) == false) return;\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tparent.targetChildrenContent.removeButton();\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content_bt ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<SCRIPT>\r\n\t\tbeginButtonTable();\r\n\t\tdrawEmptyButton();\r\n\t\tdrawButton(\"btnRemove\", \"");
   // The label ends up inside a quoted JavaScript string argument to drawButton, so it goes
   // through toJavaScript rather than toHTML.
   out.print( UIUtil.toJavaScript((String)m_LabelsResources.get("NavCat_Remove")) );
   // Remove is drawn with "disabled", so it stays off until setButtons is first called.
   // AdjustRefreshButton runs once here and again at the end of every setButtons call.
   out.write("\", \"removeButton()\", \"disabled\");\r\n\t\tendButtonTable();\r\n\t\tAdjustRefreshButton(btnRemove);\r\n\t</SCRIPT>\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n");
  } catch( Throwable t ) {
   // Partial output is discarded only when the writer has a buffer to clear; a size of 0 means
   // output is unbuffered.
   if (out != null && out.getBufferSize() != 0)
           out.clearBuffer();
   if (pageContext != null) pageContext.handlePageException(t);
  } finally {
   /* cleanup tag stack */
   while (!_jspx_TagStack.empty())
     ((Tag)_jspx_TagStack.pop()).release();
   // The page context is released on both success and failure, provided the factory was obtained
   // before anything went wrong.
   if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
 }
}
