/*
 * Renders an HTML panel for a segmentation form that lets the user choose how phone numbers are
 * matched ("do not use", "one of", "not one of") and edit a list of phone strings. _jspService
 * sets no-cache headers and looks up a locale resource table using the request's CommandContext.
 * It then writes inline JavaScript that loads and saves the panel's values through the parent
 * frame's get function. After that it writes the operator select and a hidden div holding the list
 * editor built by generateStringValuesControl. A static flag guards one-time init; any Throwable
 * clears buffered output and goes to the page context's handler, and the finally block releases
 * tags and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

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

public class _PhonePanel extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
    {
      /**
       * A single line break, written several times as whitespace between template sections.
       */
      private static java.lang.String _jspx_html =
"\r\n";

      private static java.lang.String _jspx_html_0001 =
"\r\n\r\n";

      /**
       * Builds the markup for a list editor: a label from bundle[denotation], a text input named
       * attr+"Input" that adds on Enter, an Add button, a label from bundle[prompt], a five-row
       * multi-select named attr, and a Delete button. For attr "phones" the names are phonesInput,
       * phonesAddButton, phones and phonesDeleteButton, which the page's script uses by name. A
       * key missing from the bundle yields null, which StringBuffer.append writes as the text
       * "null".
       */
      private String generateStringValuesControl(Hashtable bundle, String denotation, String attr, String prompt)
    {
        StringBuffer str = new StringBuffer();
        
        str.append("<p>")
           .append(bundle.get(denotation))
           .append("<br>\n")
           
           .append("<input name=\"")
           .append(attr).append("Input")
           .append("\" style=\"width:300\" maxlength=\"32\" onkeypress=\"if (event.keyCode == 13) addStringToSelect(")
           .append(attr).append(",").append(attr).append("Input")
           .append("); ")
           .append(attr)
           .append("\"></input>\n")
           
           .append("<input name=\"").append(attr).append("AddButton")
           .append("\" type=\"button\" class=\"enabled\"\n")
           .append("       value=\"").append(bundle.get("stringsControlAddButton")).append("\"\n")
           .append("       onClick=\"addStringToSelect(").append(attr).append(",").append(attr).append("Input").append(")\">\n")
           .append("</input><br>\n")
           
           .append(bundle.get(prompt)).append("<br>\n")
           
           .append("<select name=\"").append(attr)
           .append("\" id=\"").append(attr)
           .append("\" size=\"5\" style=\"width:300; font-family: Arial\" align=\"top\" multiple onChange=\"shadowSelect(")
           .append(attr).append(",").append(attr).append("Input")
           .append(")\"></select>\n")
           
           .append("<input name=\"")
           .append(attr).append("DeleteButton")
           .append("\" type=\"button\" class=\"enabled\"\n")
           .append("       value=\"").append(bundle.get("stringsControlDeleteButton")).append("\"\n")
           .append("       onClick=\"deleteStringFromSelect(").append(attr).append(",").append(attr).append("Input").append(")\">\n")
           .append("</input>\n")
           
           ;
    
        return str.toString();
    }

      /**
       * Static, so it is shared by every instance of this page class; _jspService reads it before
       * each request's work.
       */
      private static boolean _jspx_inited = false;
      public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException
    {
    }
      public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        
        //a stack to hold the tags for reuse
        Stack _jspx_resourceStack = new Stack();
        com.ibm.commerce.command.CommandContext commandContext;
        Hashtable	segmentNLS;
        

        try {
            // Double-checked test: the unsynchronized check skips locking once init has run, and
            // the inner check stops a second thread from repeating init.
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
            // No error page URL, no session (so session stays null), an 8192-byte buffer and
            // auto-flush; output is buffered until it is flushed, which lets the catch block
            // discard it.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write(_jspx_html_0001);
            out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            
        
        /**
        *
        * The code within this snippet defines the HTML section for the segmentation
        * add phone panel.
        *
        **/
        

            out.write(_jspx_html);
            out.write(_jspx_html);
            out.write(_jspx_html);
            out.write(_jspx_html);
            out.write(_jspx_html);
            out.write(_jspx_html);
            out.write("\r\n\r\n");
            // Replaces the ISO-8859-1 content type set before the page context was created.
            response.setContentType("text/html;charset=UTF-8");
            response.setHeader("Pragma", "No-cache");
            // An Expires date of 0 marks the response as already expired, alongside the two
            // no-cache headers.
            response.setDateHeader("Expires", 0);
            response.setHeader("Cache-Control", "no-cache");
            commandContext = (com.ibm.commerce.command.CommandContext)
      request.getAttribute("CommandContext");
            // Without a CommandContext, only the whitespace above is written and the panel is not
            // rendered.
            if ((commandContext == null)) {
                System.out.println("commandContext is null");
            } else {
                segmentNLS = (Hashtable) ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
                // Execution continues after logging; the segmentNLS.get calls below then throw,
                // and the catch block handles it.
                if((segmentNLS == null)) {
                    System.out.println("Segment resouces bundle is null");
                }
                
                // stylesheet link for the locale; it is built but not written to the page
                StringBuffer styleBuff=new StringBuffer();
                styleBuff.append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");
                styleBuff.append("<LINK rel='stylesheet' href='").append(UIUtil.getCSSFile(commandContext.getLocale())).append("'>");
            
                out.write(_jspx_html);
                out.write(_jspx_html);
                out.write(_jspx_html_0001);
                out.write(_jspx_html);
                // showPhone shows phoneDiv only when the operator select holds "oneOf" or
                // "notOneOf", so "doNotUse" hides the list editor.
                out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showPhone () {\r\n	with (document.segmentForm) {\r\n		var selectValue = getSelectValue(");
                out.print("phoneOp");
                out.write(");\r\n		showDivision(document.all.phoneDiv, (selectValue == \"");
                out.print("oneOf");
                out.write("\" ||\r\n			selectValue == \"");
                out.print("notOneOf");
                // loadPhone copies phoneOp and phones from the parent's "segmentDetails" object
                // into the controls, then calls showPhone so that visibility matches the loaded
                // operator.
                out.write("\"));\r\n	}\r\n}\r\n\r\nfunction loadPhone () {\r\n	with (document.segmentForm) {\r\n		if (parent.get) {\r\n			var o = parent.get(\"");
                out.print("segmentDetails");
                out.write("\", null);\r\n			if (o != null) {\r\n				loadSelectValue(");
                out.print("phoneOp");
                out.write(", o.");
                out.print("phoneOp");
                out.write(");\r\n				loadStringValues(");
                out.print("phones");
                out.write(", o.");
                out.print("phones");
                // savePhone first adds any text still in phonesInput to the list, so a typed but
                // unadded number is kept, then writes the operator and strings back to
                // "segmentDetails".
                out.write(");\r\n			}\r\n		}\r\n		showPhone();\r\n	}\r\n}\r\n\r\nfunction savePhone () {\r\n	with (document.segmentForm) {\r\n		addStringToSelect(");
                out.print("phones");
                out.write(", ");
                out.print("phonesInput");
                out.write(");\r\n		if (parent.get) {\r\n			var o = parent.get(\"");
                out.print("segmentDetails");
                out.write("\", null);\r\n			if (o != null) {\r\n				o.");
                out.print("phoneOp");
                out.write(" = getSelectValue(");
                out.print("phoneOp");
                out.write(");\r\n				o.");
                out.print("phones");
                out.write(" = getStringValues(");
                out.print("phones");
                out.write(");\r\n			}\r\n		}\r\n	}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
                // The heading text is the bundle's "phonePanelTitle" entry.
                out.print(segmentNLS.get("phonePanelTitle"));
                out.write("<br>\r\n<select name=\"");
                out.print("phoneOp");
                out.write("\" id=\"");
                out.print("phoneOp");
                // These option values must match the strings that showPhone tests; changing one
                // means changing both.
                out.write("\" onChange=\"showPhone()\">\r\n	<option value=\"");
                out.print("doNotUse");
                out.write("\">");
                out.print(segmentNLS.get("doNotUsePhone"));
                out.write("</option>\r\n	<option value=\"");
                out.print("oneOf");
                out.write("\">");
                out.print(segmentNLS.get("phoneOneOf"));
                out.write("</option>\r\n	<option value=\"");
                out.print("notOneOf");
                out.write("\">");
                out.print(segmentNLS.get("phoneNotOneOf"));
                // The div starts hidden; showPhone changes its display when the operator changes
                // or the panel loads.
                out.write("</option>\r\n</select>\r\n\r\n<div id=\"phoneDiv\" style=\"display: none; margin-left: 20\">\r\n");
                // The attr argument "phones" must match the select name that loadPhone and
                // savePhone use.
                out.print( generateStringValuesControl(segmentNLS, "phonesPrompt", "phones", "specifiedPhones"));
                out.write("\r\n</div>\r\n");
            
            }
            
    
    }
        catch (Throwable ex) {
            // Only a buffered writer can be cleared; this drops the partial page before the error
            // is handled.
            if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
            // Hands the Throwable to the container's page-exception handling.
            if (pageContext != null) pageContext.handlePageException(ex);
        } finally {
            // Pops and releases each tag left on the stack, whether or not the request failed.
            while (!_jspx_resourceStack.empty()) {
                javax.servlet.jsp.tagext.Tag _jspx_resource = (javax.servlet.jsp.tagext.Tag) _jspx_resourceStack.pop();
                _jspx_resource.release();
            }
            // Returns the page context to the factory; the null check covers a failure before the
            // factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
    }
