/*
 * Renders an HTML panel for choosing an interests criterion: a select holding four operators, and
 * a hidden list editor for interest strings. _jspService first sets no-cache headers. It then
 * takes the locale from the request's CommandContext and looks up localized text in a resource
 * Hashtable. Next it writes the script functions showInterests, loadInterests and saveInterests,
 * which copy values between the form and a segmentDetails object obtained from the parent frame.
 * Last it writes the operator select and the string list control built by
 * generateStringValuesControl. The operator and field names printed into the script must match the
 * names given to the controls.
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

public class _InterestsPanel extends HttpJspBase {

	/**
	 * Builds the list editor markup from one controlName prefix; for example "interests" yields a
	 * text field "interestsInput", buttons "interestsAddButton" and "interestsDeleteButton", and a
	 * select "interests". Prompt, heading and button labels come from resources, and a missing key
	 * is appended by StringBuffer as the text "null".
	 */
	private String generateStringValuesControl (Hashtable resources, String promptKey, String controlName, String specifiedKey) {
		StringBuffer str = new StringBuffer();
		str.append("<p>").append(resources.get(promptKey)).append("<br>\n");
		str.append("<input name=\"").append(controlName).append("Input").append("\" ");
		// Pressing Enter (keyCode 13) in the text field adds the typed string to the select, and
		// maxlength caps each entry at 32 characters.
		str.append("style=\"width:300\" maxlength=\"32\" onkeypress=\"if (event.keyCode == 13) addStringToSelect(");
		str.append(controlName).append(",").append(controlName).append("Input").append("); ").append(controlName).append("\"></input>\n");
		
		str.append("<input name=\"").append(controlName).append("AddButton").append("\" type=\"button\" class=\"enabled\"\n");
		str.append("       value=\"").append(resources.get("stringsControlAddButton")).append("\"\n");
		str.append("       onClick=\"addStringToSelect(").append(controlName).append(",").append(controlName).append("Input").append(")\">\n");
		str.append("</input><br>\n");
	
		str.append(resources.get(specifiedKey)).append("<br>\n");
		str.append("<select name=\"").append(controlName).append("\" ");
		str.append("id=\"").append(controlName).append("\" ");
		str.append("size=\"5\" ");
		str.append("style=\"width:300; font-family: Arial\" ");
		str.append("align=\"top\" ");
		// The select allows several selections, and each change passes both the select and its
		// text field to shadowSelect.
		str.append("multiple onChange=\"shadowSelect(").append(controlName).append(",").append(controlName).append("Input").append(")\"></select>\n");
		str.append("<input name=\"").append(controlName).append("DeleteButton").append("\" type=\"button\" class=\"enabled\"\n");
		str.append("       value=\"").append(resources.get("stringsControlDeleteButton")).append("\"\n");
		str.append("       onClick=\"deleteStringFromSelect(").append(controlName).append(",").append(controlName).append("Input").append(")\">\n");
		str.append("</input>\n");
		
		return str.toString();
	}
 
/**
 * Shared by all instances because it is static, and tested before and again inside the lock so
 * that a thread that waited does not run _jspx_init a second time.
 */
private static boolean _jspx_inited = false;
public final void _jspx_init() throws JspException {	
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	javax.servlet.ServletContext application = null;
	javax.servlet.ServletConfig config = null;
	JspWriter out = null;
	Object page = this;

	// Any Tag handlers pushed here are released in the finally block.
	Stack stack = new Stack();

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
		// The arguments are an empty error page URL, no session, an 8192-character buffer and
		// autoflush on.
		pageContext = _jspxFactory.getPageContext(this, request, response,
			                "", false, 8192, true);
		application = pageContext.getServletContext();
		config = pageContext.getServletConfig();
		out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    response.setContentType ("text/html;charset=UTF-8");

    response.setHeader ("Pragma", "No-cache"); 
    response.setDateHeader ("Expires", 0); 
    response.setHeader ("Cache-Control", "no-cache");

    // Without a CommandContext there is no locale, so the method returns after writing only the
    // leading blank lines and doctype; the finally block still releases the page context.
    CommandContext commandContext = (CommandContext) request.getAttribute ("CommandContext");

    // Load segmentation resources
    if (commandContext == null) { 
       System.out.println ("commandContext is null");
       return;
    }

    // The segmentation resource bundle is chosen by the caller's locale, and every label printed
    // below is read from it.
    Hashtable resources = (Hashtable) ResourceDirectory.lookup ("segmentation.resources", 
                                                                 commandContext.getLocale ());
    if (resources == null) {
       System.out.println ("Segment resouces bundle is null");
    }

    StringBuffer titleString = new StringBuffer ();
    // Combines a no-cache meta tag with a stylesheet link to the CSS file for the caller's locale.
    titleString.append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>").append("<LINK rel='stylesheet' href='").append(UIUtil.getCSSFile (commandContext.getLocale ())).append("'>");
    titleString.toString();

    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\">\r\n");
      out.write("<!-- hide script from old browsers\r\n");
      // Shows interestsDiv only when the operator is oneOf, allOf or notOneOf, so choosing
      // doNotUse hides the interest list.
      out.write("function showInterests () {\r\n");
      out.write("	with (document.segmentForm) {\r\n");
      out.write("		var selectValue = getSelectValue(");
      out.print( "interestsOp" );
      out.write(");\r\n");
      out.write("		showDivision(document.all.interestsDiv, (selectValue == \"");
      out.print( "oneOf" );
      out.write("\" ||\r\n");
      out.write("			selectValue == \"");
      out.print( "allOf" );
      out.write("\" ||\r\n");
      out.write("			selectValue == \"");
      out.print( "notOneOf" );
      out.write("\"));\r\n");
      out.write("	}\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Runs only if the parent frame defines get. It fills the operator and list from
      // segmentDetails, then calls showInterests so the division's visibility matches the loaded
      // operator.
      out.write("function loadInterests () {\r\n");
      out.write("	with (document.segmentForm) {\r\n");
      out.write("		if (parent.get) {\r\n");
      out.write("			var o = parent.get(\"");
      out.print( "segmentDetails" );
      out.write("\", null);\r\n");
      out.write("			if (o != null) {\r\n");
      out.write("				loadSelectValue(");
      out.print( "interestsOp" );
      out.write(", o.");
      out.print( "interestsOp" );
      out.write(");\r\n");
      out.write("				loadStringValues(");
      out.print( "interests" );
      out.write(", o.");
      out.print( "interests" );
      out.write(");\r\n");
      out.write("			}\r\n");
      out.write("		}\r\n");
      out.write("		showInterests();\r\n");
      out.write("	}\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("function saveInterests () {\r\n");
      out.write("	with (document.segmentForm) {\r\n");
      // Adds any text still in the input field to the list first, so an entry the user typed but
      // never added is still saved.
      out.write("		addStringToSelect(");
      out.print( "interests" );
      out.write(", ");
      out.print( "interestsInput" );
      out.write(");\r\n");
      // Writes the chosen operator and the list values back onto the shared segmentDetails object,
      // where loadInterests reads them later.
      out.write("		if (parent.get) {\r\n");
      out.write("			var o = parent.get(\"");
      out.print( "segmentDetails" );
      out.write("\", null);\r\n");
      out.write("			if (o != null) {\r\n");
      out.write("				o.");
      out.print( "interestsOp" );
      out.write(" = getSelectValue(");
      out.print( "interestsOp" );
      out.write(");\r\n");
      out.write("				o.");
      out.print( "interests" );
      out.write(" = getStringValues(");
      out.print( "interests" );
      out.write(");\r\n");
      out.write("			}\r\n");
      out.write("		}\r\n");
      out.write("	}\r\n");
      out.write("}\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<p>");
      out.print(resources.get("interestsPanelTitle"));
      out.write("<br>\r\n");
      // The option values printed here are the strings that showInterests compares against, so the
      // two must stay the same.
      out.write("<select name=\"");
      out.print( "interestsOp" );
      out.write("\" id=\"");
      out.print( "interestsOp" );
      out.write("\" onChange=\"showInterests()\">\r\n");
      out.write("	<option value=\"");
      out.print( "doNotUse" );
      out.write("\">");
      out.print(resources.get("doNotUseInterests"));
      out.write("</option>\r\n");
      out.write("	<option value=\"");
      out.print( "oneOf" );
      out.write("\">");
      out.print(resources.get("interestsOneOf"));
      out.write("</option>\r\n");
      out.write("	<option value=\"");
      out.print( "allOf" );
      out.write("\">");
      out.print(resources.get("interestsAllOf"));
      out.write("</option>\r\n");
      out.write("	<option value=\"");
      out.print( "notOneOf" );
      out.write("\">");
      out.print(resources.get("interestsNotOneOf"));
      out.write("</option>\r\n");
      out.write("</select>\r\n");
      out.write("\r\n");
      // Starts hidden, and showInterests reveals it when a list-based operator is selected.
      out.write("<div id=\"interestsDiv\" style=\"display: none; margin-left: 20\">\r\n");
      // Passes "interests" as the control name so that the generated select and "interestsInput"
      // field match the names used in the script above.
      out.print( generateStringValuesControl (resources, "interestsPrompt", "interests", "specifiedInterests") );
      out.write("\r\n");
      out.write("</div>\r\n");
	} catch (Throwable t) {
		// Any Throwable discards the buffered output, if there is a buffer, before the page
		// context handles the exception.
		if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
	} finally {
		// Runs on every exit, including the early return, and releases the page context to the
		// factory.
		while (!stack.empty()) {
			((Tag) stack.pop()).release();
		}
		if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
}
}
