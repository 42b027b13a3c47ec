/*
 * Shows the outcome of deleting calculation rules. It reads comma-separated lists of deleted and
 * not-deleted rule entries, plus an invalid-id flag, from the request parameters. It then writes
 * an HTML panel that lists each non-empty group under a heading taken from the shipping resource
 * bundle for the context locale. Every list entry passes through toHtml before printing. The page
 * script can replace the parent frame with the rule list for the given calculation code, and on
 * load it tells the parent that the content frame is ready. A fallback message appears only when
 * no group applied.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.shipping.ShippingUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _CalcRulesDeletedPanel extends HttpJspBase {


  /**
   * Static flag recording that _jspx_init has run; _jspService tests it once without a lock and
   * again inside a synchronized block before calling the init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Holds no setup work, so the one-time init step in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  // Escapes HTML special characters in text taken from the request
  private static String toHtml(String text) {
    // Initial capacity is the input length, the size when nothing needs escaping; each escaped
    // character grows it, e.g. "<a>" becomes "&lt;a&gt;" at nine characters.
    StringBuffer sb = new StringBuffer(text.length());
    // Only the five characters below are replaced and all others are copied as they are, e.g.
    // "a&b" becomes "a&amp;b"; a null argument would throw at text.length(), but callers pass
    // StringTokenizer tokens, which are never null.
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is escaped as well, so the text stays inert inside single-quoted
        // attributes, not only double-quoted ones.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Double-checked test: the unlocked read skips the lock on later requests, and the second
      // read stops two first requests from both running the init.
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
      // Arguments give no error page URL, request a session, use an 8192-byte output buffer and
      // turn on autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

        // Requests UTF-8 in place of the ISO-8859-1 type set at the start, since the localized
        // bundle text printed later need not fit Latin-1.
        response.setContentType("text/html;charset=UTF-8");

      out.write("  \r\n \r\n");

  // Initialize the command context
  CommandContext cmdContext = (CommandContext)
  request.getAttribute("CommandContext");

  // Without a CommandContext there is no locale for the bundle or stylesheet, so only a plain
  // message is written; the finally block still releases the page context after this return.
  if (cmdContext == null) {
    out.println("CommandContext is null");
    return;
  }

  // Load all settings from global context
  cmdContext.getLanguageId().toString();
  cmdContext.getStoreId();
  Locale cmdContextLocale = cmdContext.getLocale();
  cmdContext.getUserId();


  Hashtable shippingRB = (Hashtable)ResourceDirectory.lookup("shipping.shippingRB", cmdContextLocale); 
  if (shippingRB == null) {
    out.println("Shipping resources bundle is null");
    }


  // Built here but printed only inside the second head section, linking the stylesheet chosen for
  // the context locale.
  String htmlHead = "<meta http-equiv='Cache-Control' content='no-cache'><link rel='stylesheet' href='" + UIUtil.getCSSFile(cmdContext.getLocale()) + "'>";


      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");
      out.write("\r\n\r\n");


 Vector calcRulesDeleted = new Vector();
 Vector calcRulesNotDeleted = new Vector();
 boolean calcRuleIdInvalid = false;
 String WCSCalculationCodeIdParam = null;
 String calcRulesDeletedStr = null;
 String calcRulesNotDeletedStr = null;
 StringTokenizer st = null;
 String calcRuleIdInvalidStr = null;
 // All parameters are passed in through the URL
 WCSCalculationCodeIdParam = request.getParameter("WCSCalculationCodeId");
 calcRulesDeletedStr = request.getParameter("calcRulesDeleted");
 if(calcRulesDeletedStr != null){
	// StringTokenizer skips empty pieces, so "12,,15" yields just "12" and "15"; a missing
	// parameter leaves the list empty rather than null.
	st = new StringTokenizer(calcRulesDeletedStr, ",");
    while(st.hasMoreTokens()){
      calcRulesDeleted.addElement(st.nextToken());
    }	
 }
 calcRulesNotDeletedStr = request.getParameter("calcRulesNotDeleted");
 if(calcRulesNotDeletedStr != null){
	st = new StringTokenizer(calcRulesNotDeletedStr, ",");
    while(st.hasMoreTokens()){
      calcRulesNotDeleted.addElement(st.nextToken());
    }	
 }   
 // A missing parameter keeps the flag false, so the invalid-id message is never shown unless it is
 // sent.
 calcRuleIdInvalidStr = request.getParameter("calcRuleIdInvalid");
 if(calcRuleIdInvalidStr != null){
   calcRuleIdInvalid = ShippingUtil.toBoolean(calcRuleIdInvalidStr);
 }   	

      out.write("\r\n\r\n<html>\r\n<head>\r\n");
      out.print(htmlHead);
      out.write("\r\n<title>");
      out.print(shippingRB.get("calcRuleDeletedDialogTitle"));
      out.write("</title>\r\n<script\r\nlanguage=\"JavaScript\">\r\n\r\nfunction calcRuleList(){\r\n\r\n\tvar url = \"");
      // The calculation code parameter is appended without checks, and an absent value becomes the
      // text null in the URL.
      out.print(UIUtil.toJavaScript("/webapp/wcs/tools/servlet/CalcRulesByCalcCodeView?ActionXMLFile=shipping.CalcRulesByCalcCodeList&cmd=CalcRulesByCalcCodeListView&WCSCalculationCodeId="+WCSCalculationCodeIdParam));
      out.write("\";\r\n  \r\n  \tparent.location.replace(url);\r\n \r\n}\r\n\r\nfunction loadPanelData(){\r\n \r\n  if (parent.setContentFrameLoaded){\r\n    \r\n    \tparent.setContentFrameLoaded(true);\r\n  }\r\n}\r\n\r\n</script>\r\n<meta\r\nname=\"GENERATOR\"\r\ncontent=\"IBM WebSphere Studio\">\r\n</head>\r\n\r\n<body\r\nonload=\"loadPanelData()\"\r\nclass=\"content\">\r\n\r\n");
 // Starts true and is cleared by each section that prints, deciding whether the fallback message
 // appears at the end.
 boolean nocalcRuledDeleted = true;
      out.write("<br>\r\n\r\n");
 // Both lists were created empty above, so this test only depends on whether the parameter
 // produced any tokens.
 if ((calcRulesDeleted != null) && (calcRulesDeleted.size() > 0)){ 
	nocalcRuledDeleted = false;
      out.write("\r\n<p>");
      out.print(shippingRB.get("calcRuleDeleted"));
      out.write("\r\n</p>\r\n<ul>\r\n\t");
 	for (int i=0; i<calcRulesDeleted.size(); i++){
		
      out.write("\r\n\t<li>");
      out.print(toHtml((String) calcRulesDeleted.elementAt(i)));
      out.write("</li>\r\n\t");
 	}
	
      out.write("\r\n</ul>\r\n");
 } 
      out.write("\r\n\r\n");
 if ((calcRulesNotDeleted != null) && (calcRulesNotDeleted.size() > 0)){
	nocalcRuledDeleted = false;
      out.write("\r\n<p>");
      out.print(shippingRB.get("calcRuleNotDeleted"));
      out.write("\r\n</p>\r\n<ul>\r\n\t");
  	for (int i=0; i<calcRulesNotDeleted.size(); i++){
		
      out.write("\r\n\t<li>");
      out.print(toHtml((String) calcRulesNotDeleted.elementAt(i)));
      out.write("</li>\r\n\t");
  	}
	
      out.write("\r\n</ul>\r\n");
  } 
      out.write("\r\n\r\n");
  // The paragraph opened here is left open and closed by the markup written after the fallback
  // check.
  if (calcRuleIdInvalid){
	nocalcRuledDeleted = false;
      out.write("\r\n<p>");
      out.print(shippingRB.get("calcRuleInValid"));
      out.write("\r\n");
  } 
      out.write(" ");
  // Reached true only when both lists are empty and the invalid flag is false; e.g.
  // calcRulesDeleted=3 alone clears it in the first section and skips this message.
  if (nocalcRuledDeleted){
      out.write("</p>\r\n<p>");
      out.print(shippingRB.get("nocalcRuleDeleted"));
      out.write("\r\n");
  } 
      out.write("</p>\r\n</body>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards any buffered but unsent output so a partial page is not mixed with the error
      // handling that follows.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null)
        pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the early return for a missing context, so each page context
      // obtained is released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
