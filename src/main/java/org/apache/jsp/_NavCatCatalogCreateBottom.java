/*
 * Renders the button strip of the catalog create/update dialog as an HTML page with OK and Cancel
 * buttons, a hidden post form and the script functions those buttons and the sibling frames use.
 * Each request reads the CommandContext request attribute, looks up the locale's catalog text
 * table and writes the page through the page context's writer. Labels are escaped with UIUtil for
 * HTML or for JavaScript strings. When a SubmitFinishMessage parameter is present, onLoad alerts
 * the matching text and, for the two "finished" keys, also returns to the previous page. Failures
 * clear the buffer and pass to the page context's handler, and the finally block releases tags and
 * the page context.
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

public class _NavCatCatalogCreateBottom extends HttpJspBase {

    static final String fHeader = "";



  /**
   * Called once, before the first request finishes its setup; it has no work here, but _jspService
   * still routes the first call through it.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Static, so all instances of this class share the one-time init flag; it is set only after
   * _jspx_init returns.
   */
  static private boolean _jspx_inited = false;

  /**
   * Writes the whole page in one pass; the script branches below depend only on the
   * SubmitFinishMessage parameter.
   */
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
// Holds tags pushed during rendering so the finally block can release them; nothing in this method
// pushes one, so it stays empty.
Stack _jspx_tagStack = new Stack();


    try {
        // The outer check skips the lock on later requests; the inner check under the lock stops
        // two concurrent first requests from both running _jspx_init.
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
        // Arguments are: no error page (""), no session (false, so session stays null), an
        // 8192-character buffer, and autoflush on.
        pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        out = pageContext.getOut();;_jspx_out = out;

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
// Sets a UTF-8 content type in place of the ISO-8859-1 type given before the page context was
// made.
response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
// Together with the expired date and Cache-Control below, this keeps the frame from being served
// from cache, so each load reruns onLoad with the current message parameter.
response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
response.setDateHeader("Expires", 0);
      out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
 // Initialization
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
// Precondition: the request carries a CommandContext attribute; its locale picks the text table
// that supplies every label and message below.
Hashtable rB = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
//Key of the message to show when the frame is loaded
String SubmitFinishMessage = new JSPHelper(request).getParameter("SubmitFinishMessage");

      out.write("\r\n\r\n<TITLE>");
      out.print(UIUtil.toHTML((String)rB.get("NavCatCatalogCreateBottom_Title")));
      out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      out.write("\" type=\"text/css\"> \r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad() \r\n\t//\r\n\t// - this function is called upon load of the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n");
 // With no SubmitFinishMessage parameter, the emitted onLoad has an empty body.
 if (SubmitFinishMessage != null) { 
      out.write("\r\n\t\t\talertDialog(\"");
      // The parameter is a key into the text table, not the text itself; e.g.
      // msgNavCatCatalogUpdateControllerCmdFinished shows that key's localized text, escaped for a
      // JavaScript string.
      out.print( UIUtil.toJavaScript(rB.get(SubmitFinishMessage)) );
      out.write("\");\r\n");
 // Only the create-finished and update-finished keys add top.goBack(); any other key shows its
 // alert and leaves the dialog open.
 if (SubmitFinishMessage.equals("msgNavCatCatalogCreateControllerCmdFinished")   ||
                                      SubmitFinishMessage.equals("msgNavCatCatalogUpdateControllerCmdFinished")) { 
      out.write("\r\n\t\t\t\ttop.goBack();\r\n");
 }
 } 
      // okButton reaches the frame named catalogCreateContents in the parent frameset, so that
      // frame name must stay the same there; submitFunction fills the hidden XML field and posts
      // form1 by script, since a scripted submit() does not run the form's ONSUBMIT, which blocks
      // normal submission.
      out.write("\r\n\t} \r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// okButton() \r\n\t//\r\n\t// - this function is called to submit the catalog for creation\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction okButton()\r\n\t{\r\n\t\tparent.catalogCreateContents.okButton();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// cancelButton() \r\n\t//\r\n\t// - this function returns to the previous page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction cancelButton()\r\n\t{\r\n\t\tif (confirmDialog(\"");
      out.print( UIUtil.toJavaScript((String)rB.get("NavCatCatalogCreateBottom_CancelMsg")) );
      out.write("\"))\r\n\t\t{\r\n\t\t\ttop.goBack();\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// submitFunction(action, obj)\r\n\t//\r\n\t// @param action - the action which will be submitted to the server\r\n\t// @param obj - the object which contains the data to submit to the action\r\n\t//\r\n\t// - this function submits the requested action to the server\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction submitFunction(action, obj)\r\n\t{\r\n\t\tform1.action = action;\r\n\t\tform1.XML.value = convertToXML(obj, \"XML\");\r\n\t\tform1.submit();\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=button ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<FORM name=\"form1\" ACTION=\"dummy\" ONSUBMIT=\"return false;\" METHOD=\"POST\">\r\n\t\t<INPUT TYPE=HIDDEN NAME=XML VALUE=\"\">\r\n\t</FORM>\r\n\r\n\t<TABLE WIDTH=100% HEIGHT=35 BORDER=0 CELLPADDING=0 CELLSPACING=2 >\r\n\t\t<TR VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t<BUTTON NAME=\"okButton\" ID=\"dialog\" onclick=\"okButton()\">");
      out.print( UIUtil.toHTML((String)rB.get("NavCat_OK")) );
      out.write("</BUTTON>\r\n\t\t\t\t&nbsp;\r\n\t\t\t\t<BUTTON NAME=\"cancelButton\" ID=\"dialog\" onclick=\"cancelButton()\">");
      out.print( UIUtil.toHTML((String)rB.get("NavCat_Cancel")) );
      out.write("</BUTTON>\r\n\t\t\t</TD>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t</TR>\r\n\t</TABLE>\r\n \r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Drops any partly written output so the error handler's response does not follow half a
      // page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tagStack.empty()) {
        ((Tag) _jspx_tagStack.pop()).release();
      }
      // Returns the page context to the factory even after an error; the check covers a failure
      // before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
