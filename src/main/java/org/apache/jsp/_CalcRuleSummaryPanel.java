/*
 * Renders the general panel of a shipping calculation-code editor as HTML. It reads the
 * CommandContext request attribute for the locale, looks up the shipping resource bundle for that
 * locale, and writes a page whose labels and alert texts come from that bundle. The page's script
 * passes the name and description to and from two objects held by the parent frame. loadPanelData
 * copies them into the form and reports any error flag the parent set, validatePanelData checks
 * the fields, and savePanelData copies them back. The page context must be set up before any
 * output, and the finally block hands it back to the factory.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet for the panel; all work happens per request in _jspService, and it keeps no per-request
 * state in fields.
 */
public class _CalcRuleSummaryPanel extends HttpJspBase {

  /**
   * Guards the one-time call to _jspx_init; because it is static, it is shared by every instance
   * and set only after that call returns.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook run once before the first request is served; there is nothing to initialise.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response in one pass: setup, the context check, the resource lookup, then the
   * HTML and script text. Any throwable goes to the page context's error handling after buffered
   * output is discarded.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    // Holds tag handlers that the finally block releases, last pushed first.
    Stack tagStack = new Stack();


    try {
      // Double-checked test: the unsynchronized read skips the lock once initialised, and the
      // second read inside the lock stops two concurrent first requests from both running
      // _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Passes no error page URL, asks for a session, and uses an 8192-character buffer with
      // autoflush; the buffer lets the catch block clear partial output before error handling.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // creates the session if there is none yet
      pageContext.getSession();
      // _jspx_out keeps the original writer so the catch block can restore it even if out is
      // reassigned.
      out = pageContext.getOut();
      _jspx_out = out;

      // Static preamble of two license banners, as HTML comments, and doctype lines, written
      // before any request data is read.
      out.write("<!-- ========================================================================\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2000, 2002\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*\r\n");
      out.write("=========================================================================== -->\r\n\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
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
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("  \r\n \r\n");

	// The CommandContext is expected as a request attribute; without it the page writes a plain
	// message and returns, and the finally block still releases the page context.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	
	if (cmdContext == null) {

		out.println("CommandContext is null");
		return;
	}
	

	cmdContext.getLanguageId().toString();
	cmdContext.getStoreId ();
	// The locale selects both the resource bundle and the stylesheet.
	Locale jLocale = cmdContext.getLocale ();
	cmdContext.getUserId();
	
	// Shipping resource bundle as a Hashtable keyed by message name; every visible label and alert
	// text below is read from it.
	Hashtable rbTable =
		(Hashtable)ResourceDirectory.lookup("shipping.shippingRB", jLocale);
	
	if ( rbTable == null ) {
		out.println( "Shipping resources bundle is null" );
	}

	// A Cache-Control meta tag plus a locale-specific stylesheet link, printed into the second
	// head element.
	String resourceSetHeader =
		"<meta http-equiv='Cache-Control' content='no-cache'>"
		+ "<link rel='stylesheet' href='" + UIUtil.getCSSFile(cmdContext.getLocale()) + "'>";

      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print(resourceSetHeader);
      // Declares the disabledBox and enabledBox style classes; the title text comes from the
      // calcCodeGeneralPanelTitle key.
      out.write("\r\n<style type='text/css'>\r\n.disabledBox {background: #c0c0c0;}\r\n.enabledBox {background: #ffffff;}\r\n</style>\r\n<title>");
      out.print(rbTable.get("calcCodeGeneralPanelTitle"));
      // loadPanelData runs on body load: it tells the parent frame the content is loaded, then
      // fills the form from the parent's calcCodeBean and calcCodeDescribeBean objects.
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/shipping/CalcCode.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nfunction loadPanelData () {\r\n\twith (document.generalForm) {\r\n\t\tif (parent.setContentFrameLoaded) {\r\n\t\t\tparent.setContentFrameLoaded(true);\r\n\t\t}\r\n\t\tif (parent.get) {\r\n\t\t\tvar o1 = parent.get(\"");
      out.print("calcCodeBean");
      out.write("\", null);\r\n\t\t\tvar o2 = parent.get(\"");
      out.print("calcCodeDescribeBean");
      out.write("\", null);\r\n\t\t\tif (o1 != null) {\r\n\t\t\t\tloadValue(");
      out.print("calcCodeName");
      out.write(", o1.");
      out.print("calcCodeName");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("calcCodeDescribe");
      out.write(", o2.");
      out.print("calcCodeDescribe");
      // Each error flag is removed from the parent before its alert, so the alert does not repeat
      // on the next load; each of these checks returns at once, skipping the later checks and the
      // final focus call.
      out.write(");\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"");
      out.print("calcCodeNameRequired");
      out.write("\", false)) {\r\n\t\t\t\tparent.remove(\"");
      out.print("calcCodeNameRequired");
      out.write("\");\r\n\t\t\t\talertDialog(\"");
      // Bundle text goes through UIUtil.toJavaScript before it is placed inside the double-quoted
      // script string.
      out.print(UIUtil.toJavaScript((String)rbTable.get("calcCodeNameRequired")));
      out.write("\");\r\n\t\t\t\t");
      out.print("calcCodeName");
      out.write(".focus();\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"calcCodeNameTooLong\", false)) {\r\n\t\t\t\tparent.remove(\"calcCodeNameTooLong\");\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbTable.get("calcCodeNameTooLong")));
      out.write("\");\r\n\t\t\t\t");
      out.print("calcCodeName");
      out.write(".select();\r\n\t\t\t\t");
      out.print("calcCodeName");
      out.write(".focus();\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"calcCodeDescriptionTooLong\", false)) {\r\n\t\t\t\tparent.remove(\"calcCodeDescriptionTooLong\");\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbTable.get("calcCodeDescriptionTooLong")));
      out.write("\");\r\n\t\t\t\t");
      out.print("calcCodeDescribe");
      out.write(".select();\r\n\t\t\t\t");
      out.print("calcCodeDescribe");
      out.write(".focus();\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"");
      out.print("calcCodeExist");
      out.write("\", false)) {\r\n\t\t\t\tparent.remove(\"");
      out.print("calcCodeExist");
      out.write("\");\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbTable.get("calcCodeExist")));
      out.write("\");\r\n\t\t\t\t");
      out.print("calcCodeName");
      out.write(".select();\r\n\t\t\t\t");
      out.print("calcCodeName");
      // calcCodeChanged asks for confirmation instead of alerting; on OK, forceSave is true in the
      // parent only while parent.finish runs and is removed right after.
      out.write(".focus();\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"");
      out.print("calcCodeChanged");
      out.write("\", false)) {\r\n\t\t\t\tparent.remove(\"");
      out.print("calcCodeChanged");
      out.write("\");\r\n\t\t\t\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbTable.get("calcCodeChanged")));
      out.write("\")) {\r\n\t\t\t\t\tparent.put(\"");
      out.print("forceSave");
      out.write("\", true);\r\n\t\t\t\t\tparent.finish();\r\n\t\t\t\t\tparent.remove(\"");
      out.print("forceSave");
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\t");
      out.print("calcCodeName");
      // validatePanelData rejects an empty name, then calls isValidUTF8length with 128 for the
      // name and 254 for the description, returning false at the first failure after focusing that
      // field.
      out.write(".focus();\r\n\t}\r\n}\r\n\r\nfunction validatePanelData () {\r\n\twith (document.generalForm) {\r\n\t\tif (!");
      out.print("calcCodeName");
      out.write(".value) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbTable.get("calcCodeNameRequired")));
      out.write("\");\r\n\t\t\t");
      out.print("calcCodeName");
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidUTF8length(");
      out.print("calcCodeName");
      out.write(".value, ");
      out.print("128");
      out.write(")) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbTable.get("calcCodeNameTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("calcCodeName");
      out.write(".select();\r\n\t\t\t");
      out.print("calcCodeName");
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidUTF8length(");
      out.print("calcCodeDescribe");
      out.write(".value, ");
      out.print("254");
      out.write(")) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbTable.get("calcCodeDescriptionTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("calcCodeDescribe");
      out.write(".select();\r\n\t\t\t");
      out.print("calcCodeDescribe");
      // savePanelData writes the field values back to whichever of the two parent objects exists;
      // each is null-checked on its own, so a missing one is simply skipped.
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction savePanelData () {\r\n\twith (document.generalForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o1 = parent.get(\"");
      out.print("calcCodeBean");
      out.write("\", null);\r\n\t\t\tif (o1 != null) {\r\n\t\t\t\to1.");
      out.print("calcCodeName");
      out.write(" = ");
      out.print("calcCodeName");
      out.write(".value;\r\n\t\t\t}\r\n\t\t\tvar o2 = parent.get(\"");
      out.print("calcCodeDescribeBean");
      out.write("\", null);\r\n\t\t\tif (o2 != null) {\r\n\t\t\t\to2.");
      out.print("calcCodeDescribe");
      out.write(" = ");
      out.print("calcCodeDescribe");
      // The body's onload hooks loadPanelData, so the form exists before the parent's values are
      // copied in.
      out.write(".value;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      out.print(rbTable.get("calcCodeGeneralPanelPrompt"));
      out.write("</h1>\r\n\r\n<form name=\"generalForm\">\r\n\r\n<p>");
      out.print(rbTable.get("calcCodeNamePrompt"));
      out.write("<br>\r\n<input name=\"");
      out.print("calcCodeName");
      // The name input limits typed text to 64 characters through maxlength.
      out.write("\" type=\"TEXT\" size=\"30\" maxlength=\"64\">\r\n\r\n</p><p>");
      out.print(rbTable.get("calcCodeDescriptionPrompt"));
      out.write("<br>\r\n<textarea name=\"");
      out.print("calcCodeDescribe");
      out.write("\" id=\"");
      out.print("calcCodeDescribe");
      // limitTextArea runs on both keydown and keyup with 254, the same limit validatePanelData
      // applies to the description.
      out.write("\" rows=\"4\" cols=\"50\" wrap=\"physical\" onkeydown=\"limitTextArea(this.form.");
      out.print("calcCodeDescribe");
      out.write(",254);\" onkeyup=\"limitTextArea(this.form.");
      out.print("calcCodeDescribe");
      out.write(",254);\">\r\n</textarea>\r\n\r\n\r\n\r\n</p></form>\r\n\r\n</body>\r\n\r\n</html>");
    }
    catch (Throwable t) {
      // Restores the original writer and drops buffered output so error handling starts from an
      // empty buffer; with a zero-size buffer there is nothing to clear.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // Releases any tag handlers left on the stack, last pushed first.
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // Returns the page context to the factory; this is skipped when the failure came before the
      // factory lookup.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
