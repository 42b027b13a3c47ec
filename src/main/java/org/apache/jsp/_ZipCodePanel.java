/*
 * Renders a zip code filter panel for a segment form. It writes the page header markup and
 * no-cache headers, and only when the request carries a command context does it look up locale
 * strings and emit the panel. The panel has client script, an operator select box, and a hidden
 * add/delete string list built by generateStringValuesControl. The script loads the operator and
 * the zip code list from a "segmentDetails" object got through the parent frame's get function,
 * and saves them back to it. Output goes through a buffered page writer. Any throwable clears that
 * buffer and is handed to the page context.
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

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ZipCodePanel extends HttpJspBase {


  public _ZipCodePanel( ) {
  }

  /**
   * Static, so one flag is shared by every instance of this page class; once it is set, later
   * requests skip the init block.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspxTagObjects = new Stack();


    try {
      // The flag is tested outside the lock so later requests avoid synchronizing, and again
      // inside it so only one thread runs _jspx_init.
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
      // The arguments are: no error page URL, false so the page does not take part in an HTTP
      // session, an 8192-character output buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
     
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // Force not to cache
  response.setContentType("text/html;charset=UTF-8");
  // These three headers ask browsers and proxies not to cache the panel; an Expires date of 0 is
  // the epoch, so any cached copy counts as already expired.
  response.setHeader("Pragma","No-cache");
  response.setDateHeader ("Expires", 0);
  response.setHeader("Cache-Control", "no-cache");

  // When this request attribute is absent, only a console line is printed and the response holds
  // just the header markup written above.
  CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
  
  if (cmdContext == null) {
    System.out.println("commandContext is null");
  } else {
    Locale jLocale = cmdContext.getLocale();
    // Every visible label in the panel (title, option texts, prompts, button captions) is fetched
    // from this per-locale table by key.
    Hashtable segmentRetailResource = (Hashtable)ResourceDirectory.lookup("segmentation.resources", jLocale);
    if (segmentRetailResource == null)
      System.out.println("Segment resouces bundle is null");

      String DISPLAY_CSS = new StringBuffer().append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='").append(UIUtil.getCSSFile(cmdContext.getLocale())).append("'>").toString();
      out.write("\r\n\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // In the emitted showZipCode, the zip code list is shown only for the operators "oneOf" and
      // "notOneOf"; choosing "doNotUse" hides it again.
      out.write("\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showZipCode () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("zipCodeOp");
      out.write(");\r\n\t\tshowDivision(document.all.zipCodeDiv, (selectValue == \"");
      out.print("oneOf");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("notOneOf");
      // In loadZipCode, the operator and list are copied into the form only if the parent frame
      // offers get and returns a non-null details object. showZipCode then runs in every case, so
      // the list's visibility matches the loaded operator.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadZipCode () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("zipCodeOp");
      out.write(", o.");
      out.print("zipCodeOp");
      out.write(");\r\n\t\t\t\tloadStringValues(");
      out.print("zipCodes");
      out.write(", o.");
      out.print("zipCodes");
      // In saveZipCode, any text still in zipCodesInput is added to the list first, so an entry
      // that was typed but not added is still saved with the rest.
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowZipCode();\r\n\t}\r\n}\r\n\r\nfunction saveZipCode () {\r\n\twith (document.segmentForm) {\r\n\t\taddStringToSelect(");
      out.print("zipCodes");
      out.write(", ");
      out.print("zipCodesInput");
      out.write(");\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("zipCodeOp");
      out.write(" = getSelectValue(");
      out.print("zipCodeOp");
      out.write(");\r\n\t\t\t\to.");
      out.print("zipCodes");
      out.write(" = getStringValues(");
      out.print("zipCodes");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      out.print(segmentRetailResource.get("zipCodePanelTitle"));
      out.write("<br>\r\n<select name=\"");
      out.print("zipCodeOp");
      out.write("\" id=\"");
      out.print("zipCodeOp");
      out.write("\" onChange=\"showZipCode()\">\r\n\t<option value=\"");
      out.print("doNotUse");
      out.write("\">");
      out.print(segmentRetailResource.get("doNotUseZipCode"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("oneOf");
      out.write("\">");
      out.print(segmentRetailResource.get("zipCodeOneOf"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("notOneOf");
      out.write("\">");
      out.print(segmentRetailResource.get("zipCodeNotOneOf"));
      // The list starts hidden; only showZipCode, run on load or on operator change, can reveal
      // it.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"zipCodeDiv\" style=\"display: none; margin-left: 20\">\r\n");
      // Passing "zipCodes" yields controls named zipCodesInput and zipCodes, the same names the
      // script above reads and writes.
      out.print(generateStringValuesControl(segmentRetailResource, "zipCodesPrompt", "zipCodes", "specifiedZipCodes"));
      out.write("\r\n</div>\r\n");
  } // else CommandContext check
    } catch (Throwable t) {
      // Partial output already in the buffer is dropped, so the error handling starts from an
      // empty page body.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Each tag handler still on the stack is released before the page context is given back.
      while (!_jspxTagObjects.empty()) {
        ((Tag) _jspxTagObjects.pop()).release();
      }
      // Runs whether or not the request failed, so the page context is always returned to the
      // factory that supplied it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
 
  /**
   * Builds the HTML for an editable string list: a text input named nameInFrame plus "Input" (at
   * most 32 characters), an Add button, a five-row multi-select named nameInFrame, and a Delete
   * button. The prompt and list caption come from the resource keys passed in, and the button
   * captions come from fixed keys. For example, nameInFrame "zipCodes" gives the Add button the
   * handler addStringToSelect(zipCodes,zipCodesInput). Pressing Enter (key code 13) in the text
   * field calls the same function.
   */
  private String generateStringValuesControl(Hashtable segmentRetailResource, String stringControlPrompt, String nameInFrame, String selectBoxName) {
    		StringBuffer html = new StringBuffer();
    		html.append("<p>")
		    .append(segmentRetailResource.get(stringControlPrompt)).append("<br>\n")
		    .append("<input name=\"").append(nameInFrame).append("Input").append("\" style=\"width:300\" maxlength=\"32\" onkeypress=\"if (event.keyCode == 13) addStringToSelect(").append(nameInFrame).append(",").append(nameInFrame).append("Input").append("); ").append(nameInFrame).append("\"></input>\n")
		    .append("<input name=\"").append(nameInFrame).append("AddButton").append("\" type=\"button\" class=\"enabled\"\n")
		    .append("       value=\"").append(segmentRetailResource.get("stringsControlAddButton")).append("\"\n")
		    .append("       onClick=\"addStringToSelect(").append(nameInFrame).append(",").append(nameInFrame).append("Input").append(")\">\n")
		    .append("</input><br>\n")
		    .append(segmentRetailResource.get(selectBoxName)).append("<br>\n")
		    .append("<select name=\"").append(nameInFrame).append("\" id=\"").append(nameInFrame).append("\" size=\"5\" style=\"width:300; font-family: Arial\" align=\"top\" multiple onChange=\"shadowSelect(").append(nameInFrame).append(",").append(nameInFrame).append("Input").append(")\"></select>\n")
		    .append("<input name=\"").append(nameInFrame).append("DeleteButton").append("\" type=\"button\" class=\"enabled\"\n")
		    .append("       value=\"").append(segmentRetailResource.get("stringsControlDeleteButton")).append("\"\n")
		    .append("       onClick=\"deleteStringFromSelect(").append(nameInFrame).append(",").append(nameInFrame).append("Input").append(")\">\n")
		    .append("</input>\n");
		return html.toString();			    
  }  // end generateStringValuesControl
}
