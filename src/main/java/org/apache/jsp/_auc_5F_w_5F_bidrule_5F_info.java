/*
 * Renders a wizard panel where a bid rule's name, description and type (open cry or sealed bid)
 * are entered, with every label taken from a locale-specific message table. _jspService picks the
 * locale from the request's CommandContext, looks up the negotiations messages, and writes the
 * HTML form plus client script that validates the fields, copies them into the parent frame's
 * model and restores them from it. The parent frame must supply put, get and
 * setContentFrameLoaded. The inline script at the end of the body restores saved values before
 * ONLOAD tells the parent the panel has loaded.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _auc_5F_w_5F_bidrule_5F_info extends HttpJspBase {


    //  static initializer 
    static final String fHeader;

    static {
        fHeader = "";
    }

    private static boolean _jspx_inited = false;

    //  jspInit
    public final void _jspx_init() throws JspException {
    }

    //  jspService
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;

        Stack _jsp_tagstack = new Stack();

        
        try {
            // The test outside the lock skips synchronizing once initialization is done. The
            // repeat inside the lock stops two concurrent first requests from both running
            // _jspx_init, since _jspx_inited is static and shared by every instance.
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
            // The arguments ask for no error page URL, no session, an 8192-character output buffer
            // and automatic flushing.
            pageContext = _jspxFactory.getPageContext(this, request, response,
        			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!-- ========================================================================\r\n Licensed Materials - Property of IBM\r\n\r\n WebSphere Commerce\r\n\r\n (c) Copyright IBM Corp. 2000, 2002\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
            out.write("\r\n\r\n");

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 content type set above. This works because the output
            // written so far is still in the page buffer, so the response has not been committed.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0l);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");

            out.write("\r\n");
            out.write("\r\n<HTML>\r\n<HEAD>\r\n\r\n\r\n");

    CommandContext fCommandContext = (CommandContext) request.getAttribute("CommandContext");
    Locale locale = null;
	// A missing CommandContext attribute, or one without a locale, falls back to US English, so
	// the lookup below is never given a null locale.
	if (fCommandContext != null)
		locale = fCommandContext.getLocale();
	if (locale == null)
		locale = new java.util.Locale("en", "US");	
	Hashtable nls = (Hashtable)ResourceDirectory.lookup("negotiations.negotiationsNLS", locale);

            out.write("\r\n<link rel=\"stylesheet\" href=\"");
            out.print( UIUtil.getCSSFile(locale) );
            out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n<script type=\"text/javascript\">\r\n");
            out.print(CurrencyFormatGenerator.getJSObjects());
            out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
            out.write("\r\n\r\n<SCRIPT>\r\nvar msgMandatoryField = '");
            // These messages land inside single-quoted JavaScript string literals, so they go
            // through UIUtil.toJavaScript, while the HTML labels further down are printed as-is.
            out.print(UIUtil.toJavaScript((String)nls.get("msgMandatoryField")));
            out.write("';\r\nvar msgInvalidSize = '");
            out.print(UIUtil.toJavaScript((String)nls.get("msgInvalidSize")));
            // validatePanelData stops at the first failing check and reprompts on that field: an
            // empty name, then a name over 30 by isValidUTF8length, then a description over 254.
            // savePanelData stores the checked radio's value under ruletype, along with the name
            // and description. retrievePanelData fills the fields from the model, defaulting
            // ruletype to "O", and clicks the matching radio. noenter returns false for keyCode
            // 13, so Enter in the name field does not submit the form.
            out.write("';\r\n\r\nfunction initializeState(){\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction validatePanelData(){  \r\n\tvar form=document.bidrulewizardForm;\r\n\r\n\tif (isInputStringEmpty(form.rulename.value)) {\r\n\t\treprompt(form.rulename, msgMandatoryField);\r\n\t\treturn false;\r\n\t}\r\n\r\n\tif (!isValidUTF8length(form.rulename.value,30)) {\r\n\t\treprompt(form.rulename, msgInvalidSize);\r\n\t\treturn false;\r\n\t}\r\n\r\n\tif (!isValidUTF8length(form.ruledesc.value,254)) {\r\n\t\treprompt(form.ruledesc, msgInvalidSize);\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction savePanelData(){\r\n\tvar form=document.bidrulewizardForm;\r\n\tfor (i=0;i<form.ruletype.length;i++) {\r\n\t\tif (form.ruletype[i].checked){\r\n\t\t\tparent.put(\"ruletype\",form.ruletype[i].value);\r\n\t\t\tbreak;\r\n\t\t}\r\n\t}\r\n\tparent.put(\"rulename\",form.rulename.value);\r\n\tparent.put(\"ruledesc\",form.ruledesc.value);\r\n}\r\n\r\n\r\nfunction retrievePanelData(){\r\n\tvar form = document.bidrulewizardForm;\r\n\tform.rulename.value = parent.get(\"rulename\",\"\");\r\n\tform.ruledesc.value = parent.get(\"ruledesc\",\"\");\r\n\r\n\tvar selectedAuctionType = parent.get(\"ruletype\",\"O\");\r\n\tfor (i=0;i<form.ruletype.length;i++) {\r\n\t\tif (form.ruletype[i].value == selectedAuctionType){\r\n\t\t\tform.ruletype[i].click();\r\n\t\t\tbreak;\r\n\t\t}\r\n  \t}\r\n}\r\n\r\nfunction noenter() {\r\n\treturn !(window.event && window.event.keyCode == 13); \r\n}\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY class=content ONLOAD=\"initializeState();\">\r\n\r\n<BR><h1>");
            // JspWriter.print on a key missing from nls writes the text null in place of the
            // label.
            out.print(nls.get("BRuleGeneral"));
            out.write("</h1>\r\n\r\n<FORM NAME=\"bidrulewizardForm\" id=\"bidrulewizardForm\">\r\n<TABLE id=\"WC_W_BidruleInfo_Table_1\">\r\n\t<TR>\r\n\t<TD id=\"WC_W_BidruleInfo_TableCell_1\">\r\n\t\t<Label for=\"WC_W_BidruleInfo_rulename_In_bidrulewizardForm\">\r\n\t\t");
            out.print(nls.get("name"));
            out.write("</Label>");
            out.print(nls.get("required"));
            out.write("<BR>\t\r\n      \t<INPUT size=\"30\" type=\"input\" name=\"rulename\" maxlength=\"30\" onkeypress=\"return noenter()\" id=\"WC_W_BidruleInfo_rulename_In_bidrulewizardForm\">\r\n\t\t\r\n\t</TD>\r\n\t</TR>\r\n\t<TR>\r\n\t<TD id=\"WC_W_BidruleInfo_TableCell_2\">\r\n\t\t<Label for=\"WC_W_BidruleInfo_ruledesc_In_bidrulewizardForm\">\r\n\t\t");
            out.print(nls.get("description"));
            out.write("</Label> <BR>\r\n\t \t<TEXTAREA NAME=\"ruledesc\" COLS=50 ROWS=3 WRAP=VIRTUAL id=\"WC_W_BidruleInfo_ruledesc_In_bidrulewizardForm\">\r\n\t\t</TEXTAREA>\r\n\t\t\r\n\t</TD>\r\n\t</TR>\r\n\t<TR>\r\n\t<TD id=\"WC_W_BidruleInfo_TableCell_3\">\r\n\t\t");
            out.print(nls.get("type"));
            // "O" is checked in the markup and is also retrievePanelData's fallback, so a rule
            // with no saved type shows open cry selected.
            out.write(" <BR>\r\n\t\t\r\n      \t<INPUT TYPE=\"radio\" NAME=\"ruletype\" VALUE=\"O\" id=\"WC_W_BidruleInfo_O_In_bidrulewizardForm\" CHECKED> <Label for=\"WC_W_BidruleInfo_O_In_bidrulewizardForm\"> ");
            out.print(nls.get("opencry"));
            out.write("</Label> <BR>\r\n\t\t\r\n      \t<INPUT TYPE=\"radio\" NAME=\"ruletype\" VALUE=\"SB\" id=\"WC_W_BidruleInfo_SB_In_bidrulewizardForm\"> <Label for=\"WC_W_BidruleInfo_SB_In_bidrulewizardForm\">");
            out.print(nls.get("sealedbid"));
            // The call sits after the closing FORM tag, so every field it fills already exists
            // when it runs.
            out.write(" </Label>\r\n\t</TD>\r\n\t</TR>\r\n</TABLE>\r\n\r\n</FORM>\r\n<SCRIPT LANGUAGE=\"Javascript\">\r\n\tretrievePanelData();\r\n</SCRIPT> \r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
        } catch (Throwable t) {
            // Discards the partly written page before handlePageException takes over, so error
            // output does not follow half a form.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers still on the stack and then returns the page context. The
            // null check covers a failure before getDefaultFactory returned.
            while (!_jsp_tagstack.empty()) {
                ((Tag)_jsp_tagstack.pop()).release();
            }

            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
