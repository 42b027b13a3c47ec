/*
 * Renders the language part of a segment form: a select offering "doNotUse" or "oneOf" and, in a
 * hidden div, one checkbox per language from SegmentLanguagesDataBean. It also writes JavaScript
 * that loads and saves the select and checkbox values through the "segmentDetails" object returned
 * by parent.get, and that shows the div only for "oneOf". Labels come from the segmentation
 * resource table for the command context's locale. The request must carry a "CommandContext"
 * attribute, or nothing is written after the doctype.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.segmentation.SegmentLanguagesDataBean;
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

public class _LanguagePanel extends HttpJspBase {

  public _LanguagePanel( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // The check is repeated inside the lock so that _jspx_init runs once even when several
      // requests arrive together; its body is empty here.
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
      // The page context has no session (false), an 8192-byte buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // This replaces the ISO-8859-1 type set above, so the localized labels written below go out
      // as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      response.setHeader("Pragma", "No-cache");
      response.setDateHeader("Expires", 0);
      response.setHeader("Cache-Control", "no-cache");
      
  	CommandContext cmdContext = (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");
	  // Returning here still runs the finally block, so the page context is released.
	  if ( null == cmdContext ) {
		 System.out.println("commandContext is null");
		 return;
	  }
	  Hashtable resources = (Hashtable) ResourceDirectory.lookup("segmentation.resources", cmdContext.getLocale());
	  if ( null == resources ) {
		 System.out.println("Segment resouces bundle is null");
	  }			
      
      String css1 = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='"+UIUtil.getCSSFile(cmdContext.getLocale())+"'>";
      
      out.write("\r\n");
      out.write("\r\n\r\n");


// This bean supplies the languages offered as checkboxes below.
SegmentLanguagesDataBean lb = new SegmentLanguagesDataBean();
// Activation fills the bean from the request before getLanguages is read.
com.ibm.commerce.beans.DataBeanManager.activate(lb, request);
SegmentLanguagesDataBean.Language ld[] = lb.getLanguages();

      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showLanguage () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("languageOp");
      // Inside showLanguage, languageDiv is shown only when the select value equals "oneOf", and
      // hidden for "doNotUse".
      out.write(");\r\n\t\tshowDivision(document.all.languageDiv, (selectValue == \"");
      out.print("oneOf");
      // loadLanguage copies languageOp and languages from the parent's segmentDetails object into
      // the controls, then calls showLanguage so the div matches the loaded choice.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadLanguage () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("languageOp");
      out.write(", o.");
      out.print("languageOp");
      out.write(");\r\n\t\t\t\tloadCheckBoxValues(");
      out.print("languages");
      out.write(", o.");
      out.print("languages");
      // saveLanguage is the reverse of loadLanguage: it writes the current select value and the
      // checked values back onto the same segmentDetails object.
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowLanguage();\r\n\t}\r\n}\r\n\r\nfunction saveLanguage () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("languageOp");
      out.write(" = getSelectValue(");
      out.print("languageOp");
      out.write(");\r\n\t\t\t\to.");
      out.print("languages");
      out.write(" = getCheckBoxValues(");
      out.print("languages");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      out.print( resources.get("languagePanelTitle") );
      out.write("<br>\r\n<select name=\"");
      out.print("languageOp");
      out.write("\" id=\"");
      out.print("languageOp");
      out.write("\" onChange=\"showLanguage()\">\r\n\t<option value=\"");
      out.print("doNotUse");
      out.write("\">");
      out.print( resources.get("doNotUseLanguage") );
      out.write("</option>\r\n\t<option value=\"");
      out.print("oneOf");
      out.write("\">");
      out.print( resources.get("languageOneOf") );
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"languageDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n");
// A null or empty language array leaves the div with no checkboxes. Every box shares the name
// "languages", so the checked ones are read as one multi-valued field.
for ( int i1 = 0; ld != null && i1 < ld.length; i1++ ) {
	out.write("\r\n<nobr><input name=\"");
	out.print("languages");
	out.write("\" id=\"");
	out.print("languages");
	out.write("\" type=\"checkbox\" value=\"");
	// The checkbox value is the locale name, while the visible label is the language description.
	out.print(ld[i1].getLocaleName());
	out.write("\">\r\n");
	out.print(ld[i1].getLanguageDescription());
	out.write("</nobr>\r\n");
}
	out.write("\r\n</div>\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded so a half-written panel is not sent before the error is
      // handled.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // This runs on every path, including the early return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
