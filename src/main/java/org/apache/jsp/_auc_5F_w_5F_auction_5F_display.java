/*
 * Renders the auction display panel, an HTML form with rule template, product template and short
 * and long description fields. Its labels and messages come from a localized string table chosen
 * by the request's locale. The embedded JavaScript loads the fields from the parent frame's model
 * on load, writes them back in savePanelData, and checks them in validatePanelData. Rendering runs
 * inside one try block: any failure clears buffered output and goes to the page context's
 * exception handling, and the finally block always releases tag handlers and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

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

public class _auc_5F_w_5F_auction_5F_display extends HttpJspBase {

	static final String fHeader = "";

    /**
     * Set once the init hook has run; checking it again inside the lock lets later requests skip
     * synchronization.
     */
    static private boolean _jspx_inited = false;

    /**
     * Called once before the first request is served; it does no work here.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {
			
		JspFactory factory = null;
		PageContext pageContext = null;
		JspWriter out = null;

		// Any tag handlers pushed on this stack are released in the finally block, even when
		// rendering throws.
		Stack jspxistackmatch$Tag = new Stack();

       
		try { 
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();       
						_jspx_inited = true;
					}
				}
			}

			factory			= JspFactory.getDefaultFactory();
	    	response.setContentType("text/html;charset=ISO-8859-1");
	    	// Arguments: no error page URL, no session, an 8192-character output buffer, and
	    	// auto-flush on.
	    	pageContext		= factory.getPageContext(this, request, response, "", false, 8192, true);

			pageContext.getServletContext();
			pageContext.getServletConfig();
			out				= pageContext.getOut();

out.write("\r\n\r\n");

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// Declares UTF-8 for the page body, in place of the ISO-8859-1 type set when the page context was
// created.
response.setContentType("text/html;charset=UTF-8");

out.write("\r\n");

      // These three headers ask browsers and proxies not to cache the panel, so its form is
      // rebuilt on each load.
      response.setHeader("Pragma","No-cache");
    
out.write("\r\n");

      // Expires of 0 is the epoch, so the page counts as already expired.
      response.setDateHeader("Expires",0);
    
out.write("\r\n");

      response.setHeader("Cache-Control","no-cache");
    
out.write("\r\n");

out.write("\r\n");

out.write("\r\n\r\n");

 
// jLocale stays null when the request has no CommandContext attribute, and that null is passed to
// the string table and stylesheet lookups below.
Locale		jLocale			= null;
CommandContext jCommandContext =
	(com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");
if (jCommandContext != null) {
	jLocale = jCommandContext.getLocale();
}
Hashtable rb =(Hashtable) ResourceDirectory.lookup("negotiations.negotiationsNLS", jLocale);

out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n</HEAD>\r\n<LINK rel=\"stylesheet\" href=\"");

out.print( UIUtil.getCSSFile(jLocale));

out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/negotiations/auc_common.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<BODY class=content ONLOAD=\"initializeState();\" >\r\n<BR><h1>");
out.print( rb.get("AuctDisplay") );
out.write("</h1>\r\n\r\n\r\n<FORM Name=\"DisplayForm\" id=\"DisplayForm\">\r\n    <!--<FONT SIZE=+1><B>");
out.print( rb.get("AuctionDetail") );
out.write("</B></FONT><BR>-->\r\n\r\n   <TABLE id=\"WC_W_AuctionDisplay_Table_1\">\r\n   <TR>\r\n \t\t<TD id=\"WC_W_AuctionDisplay_TableCell_1\">\r\n\t\t\t<LABEL id=\"WC_W_AuctionDisplay_aurulemacro_In_DisplayForm\">\r\n\t\t\t");
out.print( rb.get("RuleTemplate") );
out.write(" \r\n\t\t\t</LABEL> ");
out.print(rb.get("mandatory"));
// MAXLENGTH 254 matches the 254 limit that validatePanelData applies to this field.
out.write("<BR>\r\n\t\t\t<INPUT TYPE=\"text\"\r\n                         NAME=\"aurulemacro\"\r\n                         SIZE=30 \r\n                         MAXLENGTH=254\r\n\t\t\t\t VALUE=\"\" id=\"WC_W_AuctionDisplay_aurulemacro_In_DisplayForm\">\r\n\t\t\t\r\n   </TR>\r\n   <TR>\r\n \t\t<TD id=\"WC_W_AuctionDisplay_TableCell_2\">\r\n\t\t\t<LABEL id=\"WC_W_AuctionDisplay_auprdmacro_In_DisplayForm\">\r\n\t\t\t");
out.print( rb.get("ProductTemplate") );
out.write("\r\n\t\t\t</LABEL> ");
out.print( rb.get("mandatory"));
out.write("<BR>\r\n\t\t\t<INPUT TYPE=\"text\"\r\n                         NAME=\"auprdmacro\"\r\n                         SIZE=30 \r\n                         MAXLENGTH=254\r\n\t\t\t\t VALUE=\"\" id=\"WC_W_AuctionDisplay_auprdmacro_In_DisplayForm\">\r\n\t\t\t\r\n\t\t</TD>\r\n   </TR>\r\n   <TR>\r\n\t<TD id=\"WC_W_AuctionDisplay_TableCell_3\">\r\n\t<LABEL for=\"WC_W_AuctionDisplay_ausdesc_In_DisplayForm\">\r\n\t ");
out.print( rb.get("AuctionShortDesc") );
// The description text areas have no length attribute, so their limits are enforced only by
// validatePanelData.
out.write("</LABEL><BR> \r\n\t <TEXTAREA NAME=\"ausdesc\"\r\n\t\tCOLS=50\r\n\t\tROWS=3\r\n\t\tWRAP=VIRTUAL id=\"WC_W_AuctionDisplay_ausdesc_In_DisplayForm\">\r\n\t </TEXTAREA>\r\n\t\r\n\t</TD> \r\n   </TR>\r\n   <TR>\r\n\t<TD id=\"WC_W_AuctionDisplay_TableCell_4\">\r\n\t<LABEL for=\"WC_W_AuctionDisplay_auldesc_In_DisplayForm\">\r\n\t ");
out.print( rb.get("AuctionLongDesc") );
out.write("\r\n\t </LABEL><BR> \r\n\t <TEXTAREA NAME=\"auldesc\"\r\n\t\tCOLS=50\r\n\t\tROWS=6\r\n\t\tWRAP=VIRTUAL id=\"WC_W_AuctionDisplay_auldesc_In_DisplayForm\">\r\n\t </TEXTAREA>\r\n\t\r\n\t</TD> \r\n   </TR>\r\n\r\n</TABLE>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nvar i = 0;\r\nvar aDefault = null;\r\nvar msgMandatoryField  = \"");
// Message texts go through UIUtil.toJavaScript because they are written inside double-quoted
// JavaScript string literals.
out.print( UIUtil.toJavaScript((String)rb.get("msgMandatoryField")) );
out.write("\";\r\nvar msgInvalidSize254  = \"");
out.print( UIUtil.toJavaScript((String)rb.get("msgInvalidSize254")) );
out.write("\";\r\nvar msgInvalidSize2048 = \"");
out.print( UIUtil.toJavaScript((String)rb.get("msgInvalidSize2048")) );
out.write("\";\r\nvar msgInvalidSize     = \"");
out.print( UIUtil.toJavaScript((String)rb.get("msgInvalidSize")) );
// initializeState fills the descriptions only when the model holds a short description, otherwise
// both stay empty. validatePanelData stops at the first failure, checking the fields in this
// order: rule template (required, at most 254), product template (required, at most 254), short
// description (at most 254, if not empty), long description (at most 2048, if not empty). For
// example, a filled rule template with a 300-character short description passes the first two
// checks and is reprompted with msgInvalidSize254.
out.write("\";\r\n\r\n\r\nfunction initializeState()\r\n{\r\n  \r\n  // Get panel data from model  \r\n  document.DisplayForm.aurulemacro.value = parent.get(auctRuleMacro, aDefault);   \r\n  document.DisplayForm.auprdmacro.value = parent.get(auctPrdMacro, aDefault);   \r\n\r\n  document.DisplayForm.ausdesc.value = \"\";   \r\n  document.DisplayForm.auldesc.value = \"\";   \r\n\r\n  if ( parent.get(auctShortDesc, aDefault) != null ) {\r\n    document.DisplayForm.ausdesc.value = parent.get(auctShortDesc, aDefault);   \r\n    document.DisplayForm.auldesc.value = parent.get(auctLongDesc, aDefault);   \r\n\r\n  }\r\n\r\n  document.DisplayForm.aurulemacro.focus();   \r\n    \r\n  parent.setContentFrameLoaded(true);\r\n  \r\n}\r\n\r\nfunction savePanelData() {\r\n\r\n  \r\n  // Save panel data in model \r\n  parent.put(auctRuleMacro, document.DisplayForm.aurulemacro.value);   \r\n  parent.put(auctPrdMacro, document.DisplayForm.auprdmacro.value);   \r\n  parent.put(auctShortDesc, document.DisplayForm.ausdesc.value );   \r\n  parent.put(auctLongDesc, document.DisplayForm.auldesc.value );   \r\n\r\n}\r\n\r\nfunction validatePanelData() {\r\n  \r\n  var form     = document.DisplayForm;\r\n\r\n    if (isInputStringEmpty(form.aurulemacro.value)){\r\n        reprompt(document.DisplayForm.aurulemacro, msgMandatoryField );\r\n        return false;\r\n    }\r\n    else {\r\n       if (!isValidUTF8length(form.aurulemacro.value, 254)) {\r\n        reprompt(document.DisplayForm.aurulemacro, msgInvalidSize );\r\n        return false;\r\n       }\r\n    }\r\n\r\n    if (isInputStringEmpty(form.auprdmacro.value)) {\r\n        reprompt(document.DisplayForm.auprdmacro, msgMandatoryField);\r\n        return false;\r\n    }\r\n    else {\r\n       if (!isValidUTF8length(form.auprdmacro.value, 254)) {\r\n        reprompt(document.DisplayForm.auprdmacro, msgInvalidSize );\r\n        return false;\r\n       }\r\n    }\r\n\r\n    if (!isInputStringEmpty(form.ausdesc.value)){\r\n        if ( !isValidUTF8length(form.ausdesc.value, 254) ) {\r\n          reprompt(document.DisplayForm.ausdesc, msgInvalidSize254 );\r\n          return false;\r\n        }\r\n    }\r\n\r\n    if (!isInputStringEmpty(form.auldesc.value)){\r\n       if ( !isValidUTF8length(form.auldesc.value, 2048)  ) {\r\n         reprompt(document.DisplayForm.auldesc, msgInvalidSize2048 );\r\n         return false;\r\n       }    \r\n    }\r\n\r\n}  \r\n\r\n\r\n</SCRIPT>\r\n\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n");

		} catch (Throwable t) {
			// Buffered output is discarded first so the error handling does not follow partial
			// page content; an unbuffered writer has nothing to clear.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Release runs in the finally block so tag handlers and the page context are returned
			// whether rendering succeeds or fails.
			while (!jspxistackmatch$Tag.empty()) 
				((Tag)jspxistackmatch$Tag.pop()).release(); 
			if (factory != null) factory.releasePageContext(pageContext);
		}
	}
}
