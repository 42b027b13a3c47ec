/*
 * Renders a localized auction display panel showing a rule template, a product template and short
 * and long descriptions. The request's CommandContext supplies the locale, which picks both the
 * resource table and the stylesheet. When the request parameter editable is "true", the page emits
 * input fields plus browser script: initializeState fills the fields from the parent frame's model
 * and savePanelData writes them back. Otherwise it emits script that writes the same model values
 * as read-only rows. Errors go to the page context, and the page context is released in finally.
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

public class _auc_5F_n_5F_auction_5F_display extends HttpJspBase {


    static final String fHeader = ""; 

    private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the first-request step in _jspService does nothing beyond setting the
   * flag.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory factory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_nested = null;

    try {
      // The flag is tested once without the lock and again inside it, so concurrent first requests
      // on this instance run _jspx_init at most once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, request no session (false), an 8192-byte buffer and
      // autoflush (true).
      pageContext = factory.getPageContext(this, request, response, "", false, 8192, true);
      // Both results are discarded; only the writer taken at 57 is used.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n<!-- ========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//*   WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n ===========================================================================-->\r\n");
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
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
response.setDateHeader("Expires", 0);
      out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

   // Obtain the user's locale
   Locale jLocale = null;
   // When the request carries no CommandContext, jLocale stays null, and that null is what the
   // resource lookup and UIUtil.getCSSFile receive.
   CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
   if (cmdContext != null) {
      jLocale = cmdContext.getLocale();
   } 

   // Obtain the correct resource bundle for display
   Hashtable negotiationsNLS = (Hashtable)ResourceDirectory.lookup("negotiations.negotiationsNLS", jLocale);  

      out.write("\r\n");
String mode = new String("");

  // This is null when the parameter is absent; the check at 117 uses "true".equals, so a missing
  // or differently spelled value gives the read-only branch.
  String editable = request.getParameter("editable");
      out.write("\r\n<HTML>\r\n<HEAD>\r\n<LINK rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile( jLocale ) );
      out.write("\" type=\"text/css\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/negotiations/auc_common.js\"></SCRIPT>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Currency format objects are written into their own script block before NumberFormat.js is
      // loaded.
      out.print( CurrencyFormatGenerator.getJSObjects() );
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      // The browser-side editable flag comes from the parent frame's model, not from the request
      // parameter that chooses the server branch at 117. initializeState and savePanelData touch
      // the form only when that model value is the string "true".
      out.write("\r\n\r\n<SCRIPT>\r\nvar i = 0;\r\nvar aDefault = null;\r\n\r\nvar editable = parent.get(auctEditable);\r\nvar sdesc = parent.get(auctShortDesc, \"\");   \r\nvar ldesc = parent.get(auctLongDesc, \"\");   \r\nvar msgMandatoryField   = \"");
      // Each message goes through UIUtil.toJavaScript because it is placed inside a double-quoted
      // JavaScript string literal.
      out.print( UIUtil.toJavaScript((String)negotiationsNLS.get("msgMandatoryField") ));
      out.write("\";\r\nvar msgInvalidSize254   = \"");
      out.print( UIUtil.toJavaScript((String)negotiationsNLS.get("msgInvalidSize254") ));
      out.write("\";\r\nvar msgInvalidSize2048  = \"");
      out.print( UIUtil.toJavaScript((String)negotiationsNLS.get("msgInvalidSize2048") ));
      out.write("\";\r\nvar msgInvalidSize      = \"");
      out.print( UIUtil.toJavaScript((String)negotiationsNLS.get("msgInvalidSize") ));
      // initializeState maps each validation code to a field and message: errRule and errProd get
      // msgMandatoryField, errRule1 and errProd1 get msgInvalidSize, errShortDesc gets the 254
      // message and errLongDesc gets the 2048 message. For example, "errProd1" reprompts the
      // product field with msgInvalidSize. It then calls parent.setContentFrameLoaded(true).
      // savePanelData puts the four field values back under the same model keys.
      out.write("\";\r\n\r\n\r\nfunction initializeState()\r\n{\r\n  //alert(\"I have reached initializeState()\");\r\n\r\n\r\n  // Get panel data from model  \r\n  if ( editable == \"true\" ) {\r\n     document.DisplayForm.aurulemacro.value = parent.get(auctRuleMacro, aDefault);   \r\n     document.DisplayForm.aurulemacro.focus();\r\n     document.DisplayForm.auprdmacro.value = parent.get(auctPrdMacro, aDefault);   \r\n     document.DisplayForm.ausdesc.value = parent.get(auctShortDesc, \"\");   \r\n     document.DisplayForm.auldesc.value = parent.get(auctLongDesc, \"\");   \r\n  }\r\n\r\n  //Check if there is a validation error \r\n  \r\n  var errorCode = parent.getErrorParams();\r\n  \r\n  if ( errorCode == \"errRule\" )\r\n       reprompt(document.DisplayForm.aurulemacro, msgMandatoryField );\r\n  if ( errorCode == \"errRule1\" )\r\n       reprompt(document.DisplayForm.aurulemacro, msgInvalidSize );\r\n  if ( errorCode == \"errProd\" )\r\n       reprompt(document.DisplayForm.auprdmacro, msgMandatoryField);\r\n  if ( errorCode == \"errProd1\" )\r\n       reprompt(document.DisplayForm.auprdmacro, msgInvalidSize);\r\n\r\n  if ( errorCode == \"errShortDesc\" )\r\n       reprompt(document.DisplayForm.ausdesc, msgInvalidSize254);\r\n  if ( errorCode == \"errLongDesc\" )\r\n       reprompt(document.DisplayForm.auldesc, msgInvalidSize2048);\r\n\r\n \r\n  parent.setContentFrameLoaded(true);\r\n  \r\n}\r\n\r\nfunction savePanelData() {\r\n\r\n  //alert(\"You have reached savePanelData()\");\r\n\r\n  // Save panel data in model \r\n  if ( editable == \"true\" ) {\r\n     parent.put(auctRuleMacro, document.DisplayForm.aurulemacro.value);   \r\n     parent.put(auctPrdMacro, document.DisplayForm.auprdmacro.value);   \r\n     parent.put(auctShortDesc, document.DisplayForm.ausdesc.value );   \r\n     parent.put(auctLongDesc, document.DisplayForm.auldesc.value );   \r\n\r\n  }\r\n}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY class=content ONLOAD=\"initializeState();\" >\r\n<BR><h1>");
      out.print( negotiationsNLS.get("AuctDisplay") );
      out.write("</h1>\r\n\r\n<FORM Name=\"DisplayForm\" id=\"DisplayForm\">\r\n\r\n   <TABLE id=\"WC_N_AuctionDisplay_Table_1\">\r\n");

   // Only this branch emits the DisplayForm inputs that initializeState and savePanelData address.
   if ("true".equals(editable)) {

      // The two template inputs cap typing at 254 characters. The textareas have no length cap
      // here, so oversize descriptions surface only through the errShortDesc and errLongDesc codes
      // handled in initializeState.
      out.write("\r\n   <TR>\r\n \t<TD id=\"WC_N_AuctionDisplay_TableCell_1\">\r\n \t<LABEL for=\"WC_N_AuctionDisplay_aurulemacro_In_DisplayForm\">\r\n\t  ");
      out.print( negotiationsNLS.get("RuleTemplate") );
      out.write(" \r\n\t </LABEL>");
      out.print( negotiationsNLS.get("mandatory") );
      out.write("<BR>\r\n\t  <INPUT TYPE=\"text\" NAME=\"aurulemacro\" SIZE=30 MAXLENGTH=254 VALUE=\"\" id=\"WC_N_AuctionDisplay_aurulemacro_In_DisplayForm\">   \r\n\t \r\n\t</TD>\r\n   </TR>\r\n   <TR>\r\n \t<TD id=\"WC_N_AuctionDisplay_TableCell_2\">\r\n\t  <LABEL for=\"WC_N_AuctionDisplay_auprdmacro_In_DisplayForm\">\r\n\t  ");
      out.print( negotiationsNLS.get("ProductTemplate") );
      out.write(" \r\n\t  </LABEL>");
      out.print( negotiationsNLS.get("mandatory") );
      out.write("<BR>\r\n\t  <INPUT TYPE=\"text\" NAME=\"auprdmacro\" SIZE=30 MAXLENGTH=254 VALUE=\"\" id=\"WC_N_AuctionDisplay_auprdmacro_In_DisplayForm\">\r\n\t  \r\n\t</TD>\r\n   </TR>\r\n   <TR>\r\n \t<TD id=\"WC_N_AuctionDisplay_TableCell_3\">\r\n\t <LABEL for=\"WC_N_AuctionDisplay_ausdesc_In_DisplayForm\">\r\n\t ");
      out.print( negotiationsNLS.get("AuctionShortDesc") );
      out.write(" \r\n\t </LABEL><BR>\r\n\t <TEXTAREA NAME=\"ausdesc\" COLS=50 ROWS=3 WRAP=VIRTUAL id=\"WC_N_AuctionDisplay_ausdesc_In_DisplayForm\">\r\n\t </TEXTAREA>\r\n\t \r\n\t</TD> \r\n   </TR>\r\n   <TR>\r\n \t<TD id=\"WC_N_AuctionDisplay_TableCell_4\">\r\n\t <LABEL for=\"WC_N_AuctionDisplay_auldesc_In_DisplayForm\">\r\n\t ");
      out.print( negotiationsNLS.get("AuctionLongDesc") );
      out.write(" \r\n\t </LABEL><BR>\r\n\t <TEXTAREA NAME=\"auldesc\" COLS=50 ROWS=6 WRAP=VIRTUAL id=\"WC_N_AuctionDisplay_auldesc_In_DisplayForm\">\r\n\t </TEXTAREA>\r\n\t \r\n\t</TD> \r\n   </TR>\r\n\r\n");
 } else { 
      // The read-only branch builds its rows in the browser. Each model value defaults to an empty
      // string, passes through convertFromTextToHTML, and is shown in italics after its localized
      // title.
      out.write("\t\r\n        <SCRIPT>\r\n        var ruletemplate_title = \"");
      out.print( negotiationsNLS.get("RuleTemplate") );
      out.write("\";\r\n        var prdtemplate_title =  \"");
      out.print( negotiationsNLS.get("ProductTemplate") );
      out.write("\";\r\n        document.writeln('<TR>');\r\n        document.writeln('<TD id=\"WC_N_AuctionDisplay_TableCell_5\">');\r\n        document.writeln( ruletemplate_title + ': <I>' + convertFromTextToHTML(parent.get(auctRuleMacro, \"\")) + '</I><BR>');\r\n   \t  document.writeln('</TD>');\r\n   \t  document.writeln('</TR> ');\r\n        document.writeln('<TR>');\r\n        document.writeln('<TD id=\"WC_N_AuctionDisplay_TableCell_6\">');\r\n        document.writeln( prdtemplate_title + ': <I>' + convertFromTextToHTML(parent.get(auctPrdMacro, \"\")) + '</I><BR>');\r\n   \t  document.writeln('</TD>');\r\n   \t  document.writeln('</TR> ');\r\n          \r\n        var  aDesc_title = \"");
      out.print( negotiationsNLS.get("AuctionShortDesc") );
      // aDesc_title is reused: it holds the short-description title for the row above and is
      // reassigned to the long-description title for the next row.
      out.write("\"; \r\n        document.writeln('<TR>');\r\n        document.writeln('<TD id=\"WC_N_AuctionDisplay_TableCell_7\">');\r\n        document.writeln( aDesc_title + ': <I>' + convertFromTextToHTML(parent.get(auctShortDesc, \"\")) + '</I><BR>');\r\n   \t  document.writeln('</TD>');\r\n   \t  document.writeln('</TR> ');\r\n   \t  aDesc_title = \"");
      out.print( negotiationsNLS.get("AuctionLongDesc") );
      out.write("\"; \r\n   \t  document.writeln('<TR>');\r\n   \t  document.writeln('<TD id=\"WC_N_AuctionDisplay_TableCell_8\">');\r\n   \t  document.writeln(aDesc_title + ': <I>' + convertFromTextToHTML(parent.get(auctLongDesc, \"\")) + '</I><BR>');\r\n   \t  document.writeln('</TD>');\r\n   \t  document.writeln('</TR> ');\r\n\t</SCRIPT>\r\n\r\n");
} 
      // Both branches share these closing tags, so the table and form are closed whichever branch
      // ran.
      out.write("\r\n\r\n</TABLE>\r\n\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Any Throwable discards buffered output when there is a buffer, so a half-written page is
      // not sent ahead of the error handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If the failure happened before the page context was obtained, nothing handles it here and
      // the request ends without that handling.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // _jspx_nested is never assigned in this method, so no tag handlers are released here.
      if (_jspx_nested != null)
        while (!_jspx_nested.empty()) ((Tag) _jspx_nested.pop()).release();
      // The page context goes back to the factory on both the normal and the error path, once a
      // factory was obtained.
      if (factory != null) factory.releasePageContext(pageContext);
    }
  }
}
