/*
 * Serves the part of a customer segment form that filters by company: a select of doNotUse, oneOf
 * or notOneOf, plus a hidden editor for a list of company names. The service method checks for a
 * CommandContext and looks up the segmentation resource bundle for its locale. It then writes
 * script functions that load from and save to the parent frame's segmentDetails object.
 * generateStringValuesControl supplies the list editor's HTML, and the script refers to its
 * elements by the same literal names. Failures after the page context exists are cleared from the
 * buffer and handed to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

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

public class _CompanyPanel  extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

  /**
   * Builds the HTML for a text input, an Add button, a caption, a five-row multi-select and a
   * Delete button, all named from settingName. For settingName companies, this yields
   * companiesInput, companiesAddButton, the select companies and companiesDeleteButton; the
   * browser-side handlers addStringToSelect, shadowSelect and deleteStringFromSelect receive the
   * select and its input. A resource key that finds nothing appends the text null, and a null
   * resources table throws a NullPointerException.
   */
  private String generateStringValuesControl (Hashtable resources, String promptKey,
    String settingName, String specifiedKey) {
    // Pressing Enter (key code 13) in the input adds its text to the select, as the Add button
    // does; maxlength limits each entry to 32 characters.
    return new StringBuffer()
    .append("<p>")
    .append(resources.get(promptKey))
    .append("<br>\n")
    .append("<input name=\"")
    .append(settingName)
    .append("Input")
    .append("\" style=\"width:300\" maxlength=\"32\" " +
      "onkeypress=\"if (event.keyCode == 13) addStringToSelect(")
    .append(settingName)
    .append(",")
    .append(settingName)
    .append("Input")
    .append("); ")
    .append(settingName)
    .append("\"></input>\n")

    .append("<input name=\"")
    .append(settingName)
    .append("AddButton")
    .append("\" type=\"button\" class=\"enabled\"\n")
    .append("       value=\"")
    .append(resources.get("stringsControlAddButton"))
    .append("\"\n")
    .append("       onClick=\"addStringToSelect(")
    .append(settingName)
    .append(",")
    .append(settingName)
    .append("Input")
    .append(")\">\n")
    .append("</input><br>\n")

    .append(resources.get(specifiedKey))
    .append("<br>\n")

    .append("<select name=\"")
    .append(settingName)
    .append("\" id=\"")
    .append(settingName)
    .append("\" size=\"5\" style=\"width:300; font-family: Arial\" " +
      "align=\"top\" multiple onChange=\"shadowSelect(")
    .append(settingName)
    .append(",")
    .append(settingName)
    .append("Input")
    .append(")\"></select>\n")

    .append("<input name=\"")
    .append(settingName)
    .append("DeleteButton")
    .append("\" type=\"button\" class=\"enabled\"\n")
    .append("       value=\"")
    .append(resources.get("stringsControlDeleteButton"))
    .append("\"\n")
    .append("       onClick=\"deleteStringFromSelect(")
    .append(settingName)
    .append(",")
    .append(settingName)
    .append("Input")
    .append(")\">\n")
    .append("</input>\n")
    .toString();
  }

 /**
  * Shared by all requests to this class; it is set by the first request so that _jspx_init runs
  * once.
  */
 static private boolean _jspx_inited = false;

public final void _jspx_init() throws JspException {
}
public void _jspService(HttpServletRequest request, HttpServletResponse  response)
  throws IOException, ServletException {

JspFactory _jspxFactory = null;
PageContext pageContext = null;
JspWriter out = null;

Stack jspxThrowing = new Stack();

try {
	// The flag is tested again inside the lock so that a thread which waited for the lock does not
	// run initialization a second time.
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
   pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
	pageContext.getServletContext();
   pageContext.getServletConfig();
   out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 // Declares UTF-8 in place of the ISO-8859-1 type set before the page context was created.
 response.setContentType("text/html;charset=UTF-8");
    response.setHeader("Pragma","No-cache"); 
    // A date of 0 is the epoch, so the page counts as already expired; together with the two
    // no-cache headers this asks browsers not to reuse a stored copy.
    response.setDateHeader ("Expires", 0);   
    response.setHeader("Cache-Control","no-cache");

    CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");

    // Without a CommandContext, the page logs to standard output and returns, leaving only the
    // banner comments in the response; the finally block still releases the page context.
    if (commandContext == null) 
    {
        System.out.println("commandContext is null");
        return;
    }

    // get the resources from the file
    Hashtable resources = (Hashtable) ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
    // A missing bundle is only logged; the first resources.get below then throws a
    // NullPointerException, which the outer catch clears and passes to handlePageException.
    if (resources == null) 
        System.out.println("Segment resouces bundle is null");
    
    String fHeader = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" +
                     "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) +
                     "'>";
                     
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n");
      // showCompany shows companyDiv only when companyOp is oneOf or notOneOf; for doNotUse the
      // list stays hidden.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showCompany () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("companyOp");
      out.write(");\r\n\t\tshowDivision(document.all.companyDiv, (selectValue == \"");
      out.print("oneOf");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("notOneOf");
      // If the parent offers get, loadCompany copies companyOp and companies from its
      // segmentDetails object into the form, then calls showCompany so that the list's visibility
      // matches the loaded choice.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadCompany () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("companyOp");
      out.write(", o.");
      out.print("companyOp");
      out.write(");\r\n\t\t\t\tloadStringValues(");
      out.print("companies");
      out.write(", o.");
      out.print("companies");
      // saveCompany first adds any text still in companiesInput to the list, so a name that was
      // typed but not added is kept, and then writes the operator and the list values back into
      // segmentDetails.
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowCompany();\r\n\t}\r\n}\r\n\r\nfunction saveCompany () {\r\n\twith (document.segmentForm) {\r\n\t\taddStringToSelect(");
      out.print("companies");
      out.write(", ");
      out.print("companiesInput");
      out.write(");\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("companyOp");
      out.write(" = getSelectValue(");
      out.print("companyOp");
      out.write(");\r\n\t\t\t\to.");
      out.print("companies");
      out.write(" = getStringValues(");
      out.print("companies");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      out.print( resources.get("companyPanelTitle") );
      out.write("<br>\r\n<select name=\"");
      // The select's name and option values are the same literals that the script reads and
      // compares, so renaming one means renaming the others.
      out.print( "companyOp" );
      out.write("\" id=\"");
      out.print( "companyOp" );
      out.write("\" onChange=\"showCompany()\">\r\n\t<option value=\"");
      out.print( "doNotUse" );
      out.write("\">");
      out.print( resources.get("doNotUseCompany") );
      out.write("</option>\r\n\t<option value=\"");
      out.print( "oneOf" );
      out.write("\">");
      out.print( resources.get("companyOneOf") );
      out.write("</option>\r\n\t<option value=\"");
      out.print( "notOneOf" );
      out.write("\">");
      out.print( resources.get("companyNotOneOf") );
      // The list editor starts hidden; showCompany reveals it once the oneOf or notOneOf operator
      // is chosen.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"companyDiv\" style=\"display: none; margin-left: 20\">\r\n");
      // The setting name companies matches the names the script reads and writes, and the two keys
      // select the prompt and caption texts.
      out.print( generateStringValuesControl(resources, "companiesPrompt", "companies", "specifiedCompanies") );
      out.write("\r\n</div>\r\n");
} catch( Throwable t ) {
  // Drops any unflushed partial HTML before handing the error to the page context.
  if( out != null && out.getBufferSize() != 0 ) out.clearBuffer();
  if( pageContext != null ) pageContext.handlePageException( t );
} finally {
  while( !jspxThrowing.empty() ) ((Tag)jspxThrowing.pop()).release();
  // Returns the page context to the factory on every path, including the early return when the
  // CommandContext is missing.
  if( _jspxFactory != null ) _jspxFactory.releasePageContext( pageContext );
}
}
}
