/*
 * Renders a single-field text-entry dialog shown in the parent's textIframe. The parent calls
 * setText to fill the input and the title cell. OK sends the input's value to cmEdit_Text in the
 * content frame of whichever iframe top.getData names, then hides the dialog. Cancel only hides
 * it.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

public class _ProductUpdateText extends HttpJspBase
{
	static final String fHeader = "";
    /**
     * Shared by all instances, so the empty _jspx_init runs only on the first pass through the
     * locked check.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException
    {
    }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspx_nest = new Stack();


    try
    {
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
		// Buffered output of 8192 bytes with auto-flush, with no session and no error page; the
		// buffer keeps the later header changes valid.
		pageContext = _jspxFactory.getPageContext(this, request, response,
					"", false, 8192, true);
		pageContext.getServletContext();
		pageContext.getServletConfig();
		out = pageContext.getOut();
		_jspx_out = out;

		out.write("\r\n\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
// Replaces the earlier ISO-8859-1 type before anything is committed, and the three headers after
// it stop caching with an already-past Expires date.
response.setContentType("text/html;charset=UTF-8"); 
		out.write("\r\n");
response.setHeader("Pragma", "No-cache"); 
		out.write("\r\n");
response.setDateHeader("Expires", 0); 
		out.write("\r\n");
response.setHeader("Cache-Control", "no-cache"); 
		out.write("\r\n");
		out.write("\r\n\r\n");

// A missing CommandContext attribute makes the locale lookup throw, and the catch block handles
// it.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

	Hashtable productNLS = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", commandContext.getLocale());

		out.write("\r\n\r\n");
		out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n");
		out.write("<LINK rel=stylesheet href=\"");
		out.print( UIUtil.getCSSFile(commandContext.getLocale()));
		out.write("\" type=\"text/css\">\r\n");
		out.write("<TITLE>");
		out.print( UIUtil.toHTML((String)productNLS.get("ProductUpdateContextMenu_SetColumnValue")));
		out.write("</TITLE>\r\n\r\n");
		// okButton sends the edit to firstIFRAMENAME only when the stored frame name equals that
		// string, and otherwise to secondIFRAMENAME. setText writes the title as innerHTML into
		// the first cell of idTable, replacing the idTitle placeholder there.
		out.write("<SCRIPT>\r\n\r\nfunction okButton()\r\n{\r\n	var frameName = top.getData(\"ProductLineUpdate_FrameName\");\r\n	if (frameName == \"firstIFRAMENAME\") parent.firstIFRAMENAME.contentFrame.cmEdit_Text(idText.value);\r\n	else                                parent.secondIFRAMENAME.contentFrame.cmEdit_Text(idText.value);\r\n   parent.document.all.textIframe.style.display = \"none\";\r\n}\r\n\r\nfunction cancelButton()\r\n{\r\n   parent.document.all.textIframe.style.display = \"none\";\r\n}\r\n\r\nfunction setText(value, title)\r\n{\r\n	idText.value = value;\r\n	idTable.rows[0].cells[0].innerHTML = title;\r\n}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n");
		out.write("<BODY >\r\n");
		out.write("<TABLE WIDTH=100% HEIGHT=100% CELLPADDING=0 CELLSPACING=0>\r\n");
		out.write("<TR>\r\n");
		out.write("	<TD ALIGN=CENTER>\r\n");
		out.write("		<TABLE ID=idTable BORDER=0 WIDTH=90% CELLPADDING=0 CELLSPACING=0>\r\n");
		out.write("		<TR>\r\n");
		out.write("			<TD>\r\n");
		out.write("				<TEXT ID=idTitle>&nbsp;</TEXT>\r\n");
		out.write("			</TD>\r\n");
		out.write("		</TR>\r\n");
		out.write("		<TR>\r\n");
		out.write("			<TD>\r\n");
		out.write("				<INPUT ID=idText SIZE=50 VALUE=\"\">\r\n");
		out.write("			</TD>\r\n");
		out.write("		</TR>\r\n");
		out.write("		</TABLE>\r\n");
		out.write("	</TD>\r\n");
		out.write("</TR>\r\n");
		out.write("<TR HEIGHT=36>\r\n");
		out.write("	<TD class=\"button\">\r\n");
		out.write("		<TABLE WIDTH=100% BORDER=0 CELLPADDING=0 CELLSPACING=0 >\r\n");
		out.write("		<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n");
		out.write("		<TR VALIGN=MIDDLE>\r\n");
		out.write("			<TD ALIGN=RIGHT VALIGN=MIDDLE>\r\n");
		out.write("				<BUTTON NAME=\"okButton\" ID=\"dialog\" onclick=\"okButton()\">");
		// Printed directly with out.print, so a missing key appears as the text "null".
		out.print( productNLS.get("OK"));
		out.write("</BUTTON>\r\n");
		out.write("				<BUTTON TYPE=\"button\" NAME=\"cancelButton\" ID=\"dialog\" onclick=\"cancelButton()\">");
		out.print( productNLS.get("Cancel"));
		out.write("</BUTTON>\r\n");
		out.write("			</TD>\r\n");
		out.write("		</TR>\r\n");
		out.write("		<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n");
		out.write("		</TABLE>\r\n");
		out.write("	</TD>\r\n");
		out.write("</TR>\r\n");
		out.write("</TABLE>\r\n");
		out.write("</BODY>\r\n");
		out.write("</HTML>\r\n");
		out.write("\r\n");

    } catch (Throwable t) {
		// Drops any buffered markup so the error handling starts from an empty body.
		if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
    } finally {
		while(!_jspx_nest.empty()) {
			Tag tag = (Tag)_jspx_nest.pop();
			tag.release();
		}
		// Returns the page context to the factory whenever the factory was obtained.
		if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
  }
}
