/*
 * Renders the HTML body of a find-and-replace dialog that runs inside an iframe of a parent page
 * and edits the cells of the parent's dTable grid. The Java side only sets response headers, looks
 * up localized labels for the request's locale and writes markup, with every label escaped for its
 * context. The embedded script keeps the selected cell's row and column in currentRow and
 * currentCell. setElementType or setElementFocus must record the focused element before fcnOnClick
 * or okButton can use it. The find and replace values and the scope flags go to
 * parent.okButtonReplace, and the dialog then hides its own iframe.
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

public class _ProductUpdateReplace extends HttpJspBase
{
	static final String fHeader = "";
    /**
     * Static, so every instance shares it; once it is set, later requests skip the locked block
     * and _jspx_init runs only on the first pass through it.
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
        // Checked once without the lock and again inside it, so concurrent first requests do not
        // both run _jspx_init.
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
		// Arguments: no error page URL, no HTTP session, an 8192-byte buffer and auto-flush on;
		// the buffer is what lets the headers set further down still take effect after output has
		// started.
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
// This overrides the ISO-8859-1 type set earlier; it works because only a few line breaks are
// buffered so far and nothing has been committed.
response.setContentType("text/html;charset=UTF-8"); 
		out.write("\r\n");
response.setHeader("Pragma", "No-cache"); 
		out.write("\r\n");
response.setDateHeader("Expires", 0); 
		out.write("\r\n");
response.setHeader("Cache-Control", "no-cache"); 
		out.write("\r\n");
		out.write("\r\n\r\n");

// The command context comes from a request attribute; if it is absent the getLocale call below
// throws, and control passes to the catch block.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

	// The label table is chosen by the request locale, and each value is cast to String before
	// escaping.
	Hashtable productNLS = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", commandContext.getLocale());

		out.write("\r\n\r\n");
		out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n");
		out.write("<LINK rel=stylesheet href=\"");
		out.print( UIUtil.getCSSFile(commandContext.getLocale()));
		out.write("\" type=\"text/css\">\r\n");
		out.write("<TITLE>");
		out.print( UIUtil.toHTML((String)productNLS.get("ProductUpdateReplace")));
		out.write("</TITLE>\r\n\r\n");
		out.write("<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n");
		out.write("<SCRIPT> \r\n\t\r\n	var currentElement = null;\r\n	var currentRow = 0, currentCell = 0;\r\n\r\n	function okButton() \r\n	{\r\n		if (inputFind.value == \"\") \r\n		{ \r\n			alertDialog(\"");
		// This text lands inside a double-quoted script string, so it goes through toJavaScript
		// rather than toHTML.
		out.print( UIUtil.toJavaScript((String)productNLS.get("ProductUpdateReplace_NoFindString")));
		// okButton stops on an empty find string, clears the column highlight from every data row
		// except currentRow, hides the iframe and passes both texts and the selected and column
		// flags to the parent. Only when 'selected' is unchecked does it report the returned
		// count, replacing the first "?" in the message: replaceField("Replaced ? cells", "?", 4)
		// gives "Replaced 4 cells".
		out.write("\"); \r\n			return; \r\n		}\r\n\r\n		if (currentRow >= 0)\r\n		{\r\n			for (var i=1; i<parent.dTable.rows.length; i++)\r\n			{\r\n				if (i == currentRow) continue;\r\n				parent.dTable.rows[i].cells[currentCell].style.backgroundColor = \"\";\r\n			}\r\n		}\r\n\r\n		parent.document.all.replaceIframe.style.display = \"none\";\r\n		var results = parent.okButtonReplace(inputFind.value, inputReplace.value, replaceSelected.checked, replaceColumn.checked);\r\n		if (replaceSelected.checked == false) alertDialog(replaceField(\"");
		out.print( UIUtil.toJavaScript((String)productNLS.get("ProductUpdateReplace_ReplaceSuccessful")));
		// replaceField splits on the first match only. If the pattern is missing, indexOf gives
		// -1, substring(0,-1) gives an empty string and the result is replacement+source.
		// setElementType resets row and cell to -1 and, for anything but a TEXTAREA, forces 'all'
		// and disables the other choices. fcnOnClick reads the cell index from the element's TD
		// and the row index from its TR. In column mode it shades that cell in every row from 1
		// up, skipping row 0 and the current row. setElementFocus clears the old shading and then
		// reapplies it for the new element.
		out.write("\", \"?\", results));\r\n	}\r\n\r\n	function cancelButton()\r\n	{\r\n		if (currentRow >= 0)\r\n		{\r\n			for (var i=1; i<parent.dTable.rows.length; i++)\r\n			{\r\n				if (i == currentRow) continue;\r\n				if (currentCell != 0) parent.dTable.rows[i].cells[currentCell].style.backgroundColor = \"\";\r\n			}\r\n		}\r\n		parent.document.all.replaceIframe.style.display = \"none\";\r\n	}\r\n\r\n	function replaceField(source, pattern, replacement) \r\n	{\r\n		index1 = source.indexOf(pattern);\r\n		index2 = index1 + pattern.length;\r\n		return source.substring(0, index1) + replacement + source.substring(index2);\r\n	}\r\n\r\n	function setElementType(element)\r\n	{\r\n		currentCell = -1;\r\n		currentRow = -1;\r\n\r\n		if (!element || !element.tagName || element.tagName != \"TEXTAREA\")\r\n		{\r\n			replaceAll.checked = true;\r\n			replaceSelected.disabled = true;\r\n			replaceColumn.disabled = true;\r\n		} else {\r\n			replaceSelected.disabled = false;\r\n			replaceSelected.checked = true;\r\n			replaceColumn.disabled = false;\r\n		}\r\n\r\n		currentElement = element;\r\n	}\r\n\r\n	function fcnOnClick(element)\r\n	{\r\n		if (!currentElement) return;\r\n		currentCell = currentElement.parentNode.cellIndex;\r\n		currentRow = currentElement.parentNode.parentNode.rowIndex;\r\n		if (element.id == \"replaceColumn\")\r\n		{\r\n			for (var i=1; i<parent.dTable.rows.length; i++)\r\n			{\r\n				if (i == currentRow) continue;\r\n				parent.dTable.rows[i].cells[currentCell].style.backgroundColor = \"#ACD5F8\";\r\n			}\r\n		} else {\r\n			for (var i=1; i<parent.dTable.rows.length; i++)\r\n			{\r\n				if (i == currentRow) continue;\r\n				parent.dTable.rows[i].cells[currentCell].style.backgroundColor = \"\";\r\n			}\r\n		}\r\n	}\r\n\r\n	function setElementFocus(element)\r\n	{\r\n\r\n		if (currentRow >= 0)\r\n		{\r\n			for (var i=1; i<parent.dTable.rows.length; i++)\r\n			{\r\n				if (i == element.parentNode.parentNode.rowIndex) continue;\r\n				parent.dTable.rows[i].cells[currentCell].style.backgroundColor = \"\";\r\n			}\r\n		}\r\n\r\n		if (!element || !element.tagName || element.tagName != \"TEXTAREA\")\r\n		{\r\n			replaceAll.checked = true;\r\n			replaceSelected.disabled = true;\r\n			replaceColumn.disabled = true;\r\n		} else {\r\n			replaceSelected.disabled = false;\r\n			replaceColumn.disabled = false;\r\n		}\r\n\r\n		currentElement = element;\r\n\r\n		if (replaceColumn.checked)\r\n		{\r\n			currentCell = element.parentNode.cellIndex;\r\n			currentRow = element.parentNode.parentNode.rowIndex;\r\n\r\n			for (var i=1; i<parent.dTable.rows.length; i++)\r\n			{\r\n				if (i == currentRow) continue;\r\n				parent.dTable.rows[i].cells[currentCell].style.backgroundColor = \"#ACD5F8\";\r\n			}\r\n		}\r\n\r\n	}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY class=\"content\" STYLE=\"margin: 0\" ONCONTEXTMENU=\"return false;\">\r\n\r\n<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0 WIDTH=100%>\r\n	<TR HEIGHT=20 STYLE=\"font-family: Verdana; font-size: 9pt; color:white; background-color:#D1D1D9\" >\r\n		<TD WIDTH=10>&nbsp</TD>\r\n		<TD STYLE=\"font-family: Verdana; font-size: 9pt; color:black;\" >\r\n			");
		out.print( UIUtil.toHTML((String)productNLS.get("ProductUpdateReplace")));
		out.write("&nbsp;\r\n		</TD>\r\n		<TD>&nbsp</TD>\r\n	</TR>\r\n	<TR HEIGHT=20><TD COLSPAN=3></TD></TR>\r\n	<TR VALIGN=TOP>\r\n		<TD WIDTH=10></TD>\r\n		<TD NOWRAP>\r\n			");
		out.print( UIUtil.toHTML((String)productNLS.get("ProductUpdateReplace_Find")));
		out.write("&nbsp;\r\n		</TD>\r\n		<TD>\r\n			<INPUT NAME=inputFind ID=inputFind STYLE=\"width: 200;\">\r\n		</TD>\r\n	</TR>\r\n	<TR VALIGN=TOP>\r\n		<TD WIDTH=10></TD>\r\n		<TD NOWRAP>\r\n			");
		out.print( UIUtil.toHTML((String)productNLS.get("ProductUpdateReplace_Replace")));
		out.write("&nbsp;\r\n		</TD>\r\n		<TD>\r\n			<INPUT NAME=inputReplace ID=inputReplace STYLE=\"width: 200;\">\r\n		</TD>\r\n	</TR>\r\n	<TR VALIGN=TOP>\r\n		<TD></TD>\r\n		<TD></TD>\r\n		<TD>\r\n			<INPUT TYPE=CHECKBOX ID=caseCheckbox CHECKED>");
		out.print( UIUtil.toHTML((String)productNLS.get("ProductUpdateReplace_Case")));
		// All three radios share the name replaceWhat, so only one can be checked. Each click runs
		// fcnOnClick to add or clear the column shading.
		out.write("&nbsp;\r\n		</TD>\r\n	</TR>\r\n	<TR HEIGHT=10><TD COLSPAN=3></TD></TR>\r\n	<TR VALIGN=TOP>\r\n		<TD WIDTH=10></TD>\r\n		<TD COLSPAN=3 NOWRAP>\r\n			<INPUT TYPE=RADIO ID=replaceSelected ONCLICK=fcnOnClick(this) NAME=replaceWhat CHECKED>");
		out.print( UIUtil.toHTML((String)productNLS.get("ProductUpdateReplace_Selected")));
		out.write("\r\n			<INPUT TYPE=RADIO ID=replaceAll      ONCLICK=fcnOnClick(this) NAME=replaceWhat>");
		out.print( UIUtil.toHTML((String)productNLS.get("ProductUpdateReplace_All")));
		out.write("\r\n			<INPUT TYPE=RADIO ID=replaceColumn   ONCLICK=fcnOnClick(this) NAME=replaceWhat>");
		out.print( UIUtil.toHTML((String)productNLS.get("ProductUpdateReplace_Column")));
		out.write("\r\n		</TD>\r\n	</TR>\r\n	<TR HEIGHT=20><TD COLSPAN=3></TD></TR>\r\n	<TR HEIGHT=40>\r\n		<TD class=\"button\" COLSPAN=3>\r\n			<TABLE WIDTH=100% BORDER=0 CELLPADDING=0 CELLSPACING=2 >\r\n			<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n			<TR VALIGN=MIDDLE>\r\n				<TD ALIGN=RIGHT VALIGN=MIDDLE>\r\n					<BUTTON NAME=\"okButton\" ID=\"dialog\" onclick=\"okButton()\" style=\"height:20px; cursor: default;\">");
		out.print( UIUtil.toHTML((String)productNLS.get("OK")));
		out.write("</BUTTON>\r\n					&nbsp;\r\n					<BUTTON NAME=\"cancelButton\" ID=\"dialog\" onclick=\"cancelButton()\" style=\"height:20px; cursor: default;\">");
		out.print( UIUtil.toHTML((String)productNLS.get("Cancel")));
		out.write("</BUTTON>\r\n				</TD>\r\n			</TR>\r\n			<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n			</TABLE>\r\n		</TD>\r\n	</TR>\r\n</TABLE>\r\n\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
		// Partly written output is dropped only when a buffer exists, so the page context's error
		// handling starts from a clean body.
		if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
    } finally {
		// Pops and releases tags in last-in, first-out order before the page context goes back to
		// the factory.
		while(!_jspx_nest.empty()) {
			Tag tag = (Tag)_jspx_nest.pop();
			tag.release();
		}
		// The guard skips the release when the factory lookup itself failed.
		if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
  }
}
