/*
 * Renders the general-details page of a segment wizard as HTML and JavaScript. Each request first
 * runs the one-time init check, then gets a page context and writes fixed header comments. It then
 * looks up the request's command context and a locale-specific message table, and emits two script
 * functions: init, which fills the form from the parent frame and reacts to flags the parent has
 * set, and saveFormData, which copies the form back. Errors are passed to the page context, and
 * the context is released in the finally block.
 */
package org.apache.jsp;

import java.util.Hashtable;
import java.util.Stack;

public class _GeneralUDInit extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
   {

  
  /**
   * Shared by every request to this servlet instance; it becomes true after the first _jspx_init
   * call.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException
  {
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse  response)
        throws java.io.IOException, javax.servlet.ServletException
   {
    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    java.lang.Object page = this;
    java.util.Stack _jspx_tags = new Stack();
    
    try {
      // The flag is checked once outside the lock for speed and again inside it, so that two first
      // requests arriving together run _jspx_init only once.
      if (_jspx_inited == false) {
      	synchronized (this) {
      		if (_jspx_inited == false) {
      			_jspx_init();
      			_jspx_inited = true;
      		}
      	}
      };
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments in order: no error page URL (""), no session (false), a buffer of 8192 bytes,
      // and autoflush on (true).
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();

      // Everything written from here to the DOCTYPE is static text copied into the response.
      out.write("<!--\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2004\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("-->\r\n\r\n");
      out.write("<!-- ========================================================================\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2004\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*\r\n");
      out.write("=========================================================================== -->\r\n\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
      response.setHeader("Pragma", "No-cache");
      response.setDateHeader("Expires", 0L);
      response.setHeader("Cache-Control", "no-cache");

      com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
      // Without a command context nothing more is rendered
      if (commandContext == null) {
        // Returning here leaves only the static header in the response; the finally block still
        // releases the page context.
        System.out.println("commandContext is null");
        return;
      }
      // The message texts for the alerts below come from this table, which is keyed by the command
      // context's locale.
      Hashtable rb = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
      if (rb == null) System.out.println("Segment resouces bundle is null");
      StringBuffer tmpBuf = new StringBuffer();
      tmpBuf.append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");
      tmpBuf.append("<LINK rel='stylesheet' href='");
      tmpBuf.append(com.ibm.commerce.tools.util.UIUtil.getCSSFile(commandContext.getLocale()));
      tmpBuf.append("'>");
      tmpBuf.toString();
      out.write("\r\n");
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n");
      out.write("<!-- hide script from old browsers\r\n");
      // Inside init, the parent frame is used only if it exposes a get function; it supplies both
      // the stored segment details and the one-shot status flags.
      out.write("function init () {\r\n");
      out.write("\tif (parent.get) {\r\n");
      out.write("\t\tvar o = parent.get(\"");
      out.print( "segmentDetails" );
      out.write("\", null);\r\n");
      out.write("\t\tif (o != null) {\r\n");
      // The saved name and description are copied into the matching segmentForm fields through
      // loadValue.
      out.write("\t\t\tloadValue(document.segmentForm.");
      out.print( "segmentName" );
      out.write(", o.");
      out.print( "segmentName" );
      out.write(");\r\n");
      out.write("\t\t\tloadValue(document.segmentForm.");
      out.print( "description" );
      out.write(", o.");
      out.print( "description" );
      out.write(");\r\n");
      out.write("\t\t}\r\n\r\n");
      out.write("\t\tif (parent.get(\"");
      out.print( "segmentNameRequired" );
      out.write("\", false)) {\r\n");
      // Each flag is removed as soon as it is seen, so its dialog appears once and not again when
      // the page reloads.
      out.write("\t\t\tparent.remove(\"");
      out.print( "segmentNameRequired" );
      out.write("\");\r\n");
      out.write("\t\t\talertDialog(\"");
      // Each message is passed through UIUtil.toJavaScript because it is placed inside a
      // double-quoted JavaScript string literal.
      out.print(  com.ibm.commerce.tools.util.UIUtil.toJavaScript((String)rb.get("segmentNameRequired"))  );
      out.write("\");\r\n");
      out.write("\t\t\tdocument.segmentForm.");
      out.print( "segmentName" );
      out.write(".focus();\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\tif (parent.get(\"");
      out.print( "segmentNameTooLong" );
      out.write("\", false)) {\r\n");
      out.write("\t\t\tparent.remove(\"");
      out.print( "segmentNameTooLong" );
      out.write("\");\r\n");
      out.write("\t\t\talertDialog(\"");
      out.print(  com.ibm.commerce.tools.util.UIUtil.toJavaScript((String)rb.get("segmentStringTooLong"))  );
      out.write("\");\r\n");
      out.write("\t\t\tdocument.segmentForm.");
      out.print( "segmentName" );
      out.write(".select();\r\n");
      out.write("\t\t\tdocument.segmentForm.");
      out.print( "segmentName" );
      out.write(".focus();\r\n");
      // Too-long name and too-long description return early, which leaves the offending field
      // selected and focused and skips the default focus and loadSegments at the end of init.
      out.write("\t\t\treturn;\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\tif (parent.get(\"");
      out.print( "segmentDescriptionTooLong" );
      out.write("\", false)) {\r\n");
      out.write("\t\t\tparent.remove(\"");
      out.print( "segmentDescriptionTooLong" );
      out.write("\");\r\n");
      out.write("\t\t\talertDialog(\"");
      out.print(  com.ibm.commerce.tools.util.UIUtil.toJavaScript((String)rb.get("segmentStringTooLong"))  );
      out.write("\");\r\n");
      out.write("\t\t\tdocument.segmentForm.");
      out.print( "description" );
      out.write(".select();\r\n");
      out.write("\t\t\tdocument.segmentForm.");
      out.print( "description" );
      out.write(".focus();\r\n");
      out.write("\t\t\treturn;\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\tif (parent.get(\"");
      out.print( "segmentExists" );
      out.write("\", false)) {\r\n");
      out.write("\t\t\tparent.remove(\"");
      out.print( "segmentExists" );
      out.write("\");\r\n");
      out.write("\t\t\tif (confirmDialog(\"");
      out.print(  com.ibm.commerce.tools.util.UIUtil.toJavaScript((String)rb.get("segmentExists"))  );
      out.write("\")) {\r\n");
      // If the user confirms, forceSave is set only while parent.finish runs and is then removed
      // again, so it applies to that one finish call.
      out.write("\t\t\t\tparent.put(\"");
      out.print( "forceSave" );
      out.write("\", true);\r\n");
      out.write("\t\t\t\tparent.finish();\r\n");
      out.write("\t\t\t\tparent.remove(\"");
      out.print( "forceSave" );
      out.write("\");\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\tif (parent.get(\"");
      out.print( "segmentChanged" );
      out.write("\", false)) {\r\n");
      out.write("\t\t\tparent.remove(\"");
      out.print( "segmentChanged" );
      out.write("\");\r\n");
      out.write("\t\t\tif (confirmDialog(\"");
      out.print(  com.ibm.commerce.tools.util.UIUtil.toJavaScript((String)rb.get("segmentChanged"))  );
      out.write("\")) {\r\n");
      out.write("\t\t\t\tparent.put(\"");
      out.print( "forceSave" );
      out.write("\", true);\r\n");
      out.write("\t\t\t\tparent.finish();\r\n");
      out.write("\t\t\t\tparent.remove(\"");
      out.print( "forceSave" );
      out.write("\");\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\tif (parent.get(\"");
      out.print( "nameNotAvailable" );
      out.write("\", false)) {\r\n");
      out.write("\t\t\tparent.remove(\"");
      out.print( "nameNotAvailable" );
      out.write("\");\r\n");
      out.write("\t\t\talertDialog(\"");
      out.print(  com.ibm.commerce.tools.util.UIUtil.toJavaScript((String)rb.get("nameNotAvailable"))  );
      out.write("\");\r\n");
      out.write("\t\t}\r\n");
      out.write("\t}\r\n\r\n");
      // Focus goes to segmentName unless that field is disabled; in that case it goes to
      // description.
      out.write("\tif (!document.segmentForm.");
      out.print( "segmentName" );
      out.write(".disabled) {\r\n");
      out.write("\t\tdocument.segmentForm.");
      out.print( "segmentName" );
      out.write(".focus();\r\n");
      out.write("\t}\r\n");
      out.write("\telse {\r\n");
      out.write("\t\tdocument.segmentForm.");
      out.print( "description" );
      out.write(".focus();\r\n");
      out.write("\t}\r\n\r\n");
      out.write("\tloadSegments();\r\n");
      out.write("}\r\n\r\n");
      // saveFormData mirrors init: it writes the field values back into the same segmentDetails
      // object and then calls saveSegments.
      out.write("function saveFormData () {\r\n");
      out.write("\tif (parent.get) {\r\n");
      out.write("\t\tvar o = parent.get(\"");
      out.print( "segmentDetails" );
      out.write("\", null);\r\n");
      out.write("\t\tif (o != null) {\r\n");
      // A disabled name field is not copied, so the stored segmentName stays as it was.
      out.write("\t\t\tif (!document.segmentForm.");
      out.print( "segmentName" );
      out.write(".disabled) {\r\n");
      out.write("\t\t\t\to.");
      out.print( "segmentName" );
      out.write(" = document.segmentForm.");
      out.print( "segmentName" );
      out.write(".value;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t\to.");
      out.print( "description" );
      out.write(" = document.segmentForm.");
      out.print( "description" );
      out.write(".value;\r\n");
      out.write("\t\t}\r\n");
      out.write("\t}\r\n\r\n");
      out.write("\tsaveSegments();\r\n");
      out.write("}\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");

    } catch (Throwable t) {
      // Buffered output is discarded before the error is handled, so the error handling does not
      // start after a partly written page; a buffer size of 0 means there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tags.isEmpty()) ((javax.servlet.jsp.tagext.Tag) _jspx_tags.pop()).release();
      // The page context is always handed back to the factory, including after the early return
      // above; the null check covers failures that happen before the factory is obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
