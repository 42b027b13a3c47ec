/*
 * Renders the bottom frame of a product update screen with OK and Cancel buttons. OK asks
 * parent.contentFrame.okButton() for catalog XML, stops if it returns "FAILED", and otherwise
 * posts the XML in a hidden field to CatalogEntryXMLControllerCmd. Cancel calls top.goBack()
 * unless contentFrame.leavingPageFunction() returns false. When the request carries a
 * SubmitFinishMessage parameter, the page's onLoad script reports it.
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

public class _ProductUpdateBottom extends HttpJspBase {


  static final String fHeader = "";
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	    throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack tagStack = new Stack();


    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          // The flag is checked again under the lock so a thread that waited does not run
          // _jspx_init a second time.
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No session, no error page URL, and an 8192-character buffer with auto-flush; the buffer
      // lets the catch block drop partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

    // Start of JSP
    out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n\r\n");

	// A missing CommandContext attribute makes getLocale throw, and that exception reaches
	// handlePageException.
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	Hashtable nls = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", commandContext.getLocale());

	// Null when the parameter is absent; a value is used as a key into the resource table, not
	// shown as text itself.
	String submitFinishMessage = new JSPHelper(request).getParameter("SubmitFinishMessage");

out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<LINK rel=stylesheet href=\"");
out.print(UIUtil.getCSSFile(commandContext.getLocale()));
// form.submit() does not fire the form's onsubmit handler, so the ONSUBMIT="return false;" on
// form1 does not stop okButton's post. dialog[0] is the first element with ID dialog, the OK
// button, which onLoad disables under read-only access.
out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\nfunction okButton()\r\n{\r\n\tform1.CatalogXML.value = parent.contentFrame.okButton();\r\n\tif (form1.CatalogXML.value == \"FAILED\") return;\r\n\tdocument.form1.submit();\r\n\ttop.showProgressIndicator(true);\r\n}\r\n\r\nfunction cancelButton()\r\n{\r\n\tif (parent.contentFrame.leavingPageFunction() == false) return;\r\n\ttop.goBack();\r\n}\r\n\r\nfunction onLoad()\r\n{\r\n\r\n\tif (parent.readonlyAccess == true)\r\n\t{\r\n\t\tdialog[0].disabled = true;\r\n\t}\r\n\r\n");
 // The success key triggers both this block and the alert below. For example,
 // ProductUpdateSubmit_Success marks the content frame saved, hides the progress indicator, and
 // then alerts the localized text. Any other non-null value gets only the alert.
 if (submitFinishMessage != null && submitFinishMessage.equals("ProductUpdateSubmit_Success")) {
out.write("\r\n\t\tparent.contentFrame.successfullySaved();\r\n\t\ttop.showProgressIndicator(false);\r\n");
}
if (submitFinishMessage != null) {
out.write("\r\n\t\talertDialog('");
// Hashtable.get returns null when the resource table has no entry for the submitted key.
out.print( UIUtil.toJavaScript((String)nls.get(submitFinishMessage)) );
out.write("');\r\n\t\ttop.showProgressIndicator(false);\r\n");
}
out.write("\r\n}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n<BODY SCROLL=NO MARGIN=0 ONLOAD=onLoad()>\r\n<FORM NAME=\"form1\" action=\"CatalogEntryXMLControllerCmd\" ONSUBMIT=\"return false;\" method=\"POST\">\r\n  <INPUT TYPE=\"hidden\" NAME=\"CatalogXML\" VALUE=\"\">\r\n</FORM>\r\n<TABLE WIDTH=100% HEIGHT=100% CELLPADDING=0 CELLSPACING=0>\r\n\t<TR HEIGHT=36>\r\n\t\t<TD class=\"button\">\r\n\t\t\t<TABLE WIDTH=100% BORDER=0 CELLPADDING=0 CELLSPACING=2 >\r\n\t\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t\t\t<TR VALIGN=MIDDLE>\r\n\t\t\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE>\r\n\t\t\t\t\t\t<BUTTON NAME=\"okButton\"     ID=dialog onclick=\"okButton()\" style=\"height:20px; cursor: default;\">");
out.print( UIUtil.toHTML((String)nls.get("productUpdateBottom_OK")) );
out.write("</BUTTON>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t<BUTTON NAME=\"cancelButton\" ID=dialog onclick=\"cancelButton()\" style=\"height:20px; cursor: default;\">");
out.print( UIUtil.toHTML((String)nls.get("productUpdateBottom_Cancel")) );
out.write("</BUTTON>\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t\t</TABLE>\r\n\t\t</TD>\r\n\t</TR>\r\n</TABLE>\r\n</BODY>\r\n</HTML>\r\n\r\n");
    } catch (Throwable t) {
      // Discards buffered output on failure so error handling does not follow a partial page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any remaining tag handlers and returns the page context to the factory on both
      // success and failure.
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
