/*
 * Renders the bottom button frame of a product-to-catalog assignment dialog. The frame holds Save
 * and Cancel buttons, a hidden form, and script functions that the parent frames call. The service
 * method reads the request's CommandContext to get the locale and loads the catalog NLS table. It
 * then writes localized strings into the markup, escaped for HTML or JavaScript. When a
 * SubmitFinishMessage parameter is present, the generated onLoad shows that message and, for one
 * completion message, closes the parent dialog.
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

public class _ProductCatBottom extends HttpJspBase {


	static final String fHeader = "";

/**
 * The flag is static, so it is shared across instances, and it records that _jspx_init has run.
 */
private static boolean _jspx_inited = false;

public final void _jspx_init() throws org.apache.jasper.runtime.JspException {

}




public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;

		// The finally block pops every Tag on this stack and releases it, so the stack is empty
		// again when the request ends.
		Stack _jspx_resourceInjectionStack = new Stack();


		try {
			// The flag is checked again inside the lock so that a thread which waited for it does
			// not repeat the initialization.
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
			// The page context uses no session, an 8192-byte buffer and autoflush. The buffer
			// keeps the body from going out before the headers below are set.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");

// values are such that we never cache any version of these pages.




out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

   // This replaces the content type that was set before the page context was created.
   response.setContentType("text/html;charset=UTF-8");
   out.write("\r\n");
   response.setHeader("Pragma", "No-cache");
   out.write("\r\n");
   response.setDateHeader("Expires", 0);
   out.write("\r\n");
   response.setHeader("Cache-Control", "no-cache");
   out.write("\r\n");

out.write("\r\n\r\n");


	// The CommandContext must be stored as a request attribute. If it is absent, getLocale throws
	// a NullPointerException, which the catch block passes to handlePageException.
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	Hashtable catalogNLS = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());

	String submitFinishMessage = null;

	/////////////////////////////////////////////////////////////////
	// Variable Initialization
	/////////////////////////////////////////////////////////////////

	JSPHelper jsphelper  = new JSPHelper(request);
	// The parameter carries an NLS key, not display text, and is null when the request lacks it.
	submitFinishMessage = jsphelper.getParameter( "SubmitFinishMessage" );

	
out.write("\r\n<TITLE>");
out.print( UIUtil.toHTML((String) catalogNLS.get("ProductCatBottom_Title")) );
out.write("</TITLE>\r\n\r\n<link rel=stylesheet href=\"");
out.print(UIUtil.getCSSFile(commandContext.getLocale()));
out.write("\" type=\"text/css\"> \r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called upon load of the frame it will also display any\r\n\t//   message that is returned from the server\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n");

		// Without the parameter, the generated onLoad function has an empty body.
		if( submitFinishMessage != null )
		{
		
out.write("\r\n\t\t\talertDialog(\"");
// The key from the request is resolved against the NLS table here, so the alert shows localized
// text rather than the raw key.
out.print( UIUtil.toJavaScript(catalogNLS.get(submitFinishMessage)) );
out.write("\");\r\n");

			// Only this completion message closes the dialog, and it does so after the alert has
			// been shown.
			if( submitFinishMessage.equals( "msgProductCatUpdateCatgpenrelCmdFinished" ) )
			{
			
out.write("\r\n\t\t\t\tparent.closeProductCat();\r\n");

			}
		}
		
// Save is delegated to the categoryList frame. Cancel closes the dialog only after the user
// confirms the localized prompt, and submitChanges posts the converted XML to the update command
// through form1.
out.write("\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// saveButtonClick()\r\n\t//\r\n\t// - this function is called when the save button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction saveButtonClick()\r\n\t{\r\n\t\tparent.categoryList.saveButtonClick();\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// cancelButtonClick()\r\n\t//\r\n\t// - this function is called when the cancel button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction cancelButtonClick()\r\n\t{\r\n\t\tif (confirmDialog(\"");
out.print( UIUtil.toJavaScript((String) catalogNLS.get("ProductCatBottom_CancelMsg")) );
out.write("\"))\r\n\t\t{\r\n\t\t\tparent.closeProductCat();\r\n\t\t}\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// submitChanges(outputXML)\r\n\t//\r\n\t// @param outputXML - the object to be transformed into XML which represents the\r\n\t//                    changes to the product to catalog/category relationships\r\n\t//\r\n\t// - this function submits the changes to the server in XML form\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction submitChanges(outputXML)\r\n\t{\r\n\t\tform1.action = \"ProductCatUpdateCatgpenrelCmd\";\r\n\t\tform1.XML.value = convertToXML(outputXML, \"XML\");\r\n\t\tform1.submit();\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=\"button\" ONLOAD=onLoad()>\r\n\r\n\t<FORM name=\"form1\" ACTION=\"dummy\" ONSUBMIT=\"return false;\" METHOD=\"POST\">\r\n\t\t<INPUT TYPE=HIDDEN NAME=XML VALUE=\"\">\r\n\t</FORM>\r\n\r\n\t<TABLE WIDTH=100% HEIGHT=35 BORDER=0 CELLPADDING=0 CELLSPACING=0 >\r\n\t\t<TR VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t<INPUT TYPE=\"button\" NAME=\"saveButton\"   VALUE=\"");
out.print( UIUtil.toHTML((String) catalogNLS.get("ProductCat_Save")) );
out.write("\"   ID=\"dialog\" onclick=\"saveButtonClick()\">\r\n\t\t\t\t<INPUT TYPE=\"button\" NAME=\"cancelButton\" VALUE=\"");
out.print( UIUtil.toHTML((String) catalogNLS.get("ProductCat_Cancel")) );
out.write("\" ID=\"dialog\" onclick=\"cancelButtonClick()\">\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n \r\n</BODY>\r\n</HTML>\r\n");
		} catch (Throwable t) {
			// Clearing the buffered partial page keeps the error output from being appended to
			// half-written HTML.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// If the failure happens before the page context exists, the exception is not reported
			// any further.
			if (pageContext != null) pageContext.handlePageException(t);
			return;
		} finally {
			// This cleanup also runs after the return in the catch block. Tags are released first,
			// and then the page context is handed back to the factory.
			while (!_jspx_resourceInjectionStack.empty()) {
				((Tag) _jspx_resourceInjectionStack.pop()).release();
			}
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
