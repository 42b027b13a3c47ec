/*
 * Renders an HTML fragment for choosing an order-count criterion: a select of comparison
 * operators, a single-value input area, a two-input range area, and a script block that shows the
 * right area and moves values to and from an object held by the parent frame. The single request
 * method first builds the page context and writes a license banner and doctype. It then requires a
 * CommandContext request attribute and a locale-specific segmentation resource table, and fills
 * the labels and the alert message from that table. The option values printed into the select are
 * the same literals the script compares against, so the two must stay in step.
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

/**
 * Servlet for the panel; all work happens per request in _jspService, and the only shared state is
 * the static init flag.
 */
public class _OrdersPanel extends HttpJspBase {


  /**
   * Static, so the one-time init is tracked across every instance of this class in the class
   * loader, not per instance.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook; _jspService calls it at most once, guarded by _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole panel to the page writer, or only the banner and doctype when no
   * CommandContext is present. Any Throwable is passed to the page context's error handling, and
   * the page context is always handed back in finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Holds tags to release in finally; nothing in this method pushes onto it.
    Stack _jspx_tagStack = new Stack();


    try {
      // Double-checked flag: the unsynchronized test skips locking once init has run, and the
      // second test inside the lock stops two first requests from both running _jspx_init.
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
      // No error page URL, no session, an 8192-character buffer and auto-flush. Output is
      // buffered, so the catch block can still discard it unless a flush has already happened.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

        // The license banner goes out as HTML comments, so it reaches the browser but is not
        // displayed.
        out.write("<!--\r\n");
        out.write("//********************************************************************\r\n");
        out.write("//*-------------------------------------------------------------------\r\n");
        out.write("//* Licensed Materials - Property of IBM\r\n");
        out.write("//*\r\n");
        out.write("//* WebSphere Commerce\r\n");
        out.write("//*\r\n");
        out.write("//* (c) Copyright IBM Corp. 2000, 2004\r\n");
        out.write("//*\r\n");
        out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
        out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
        out.write("//*\r\n");
        out.write("//*-------------------------------------------------------------------\r\n");
        out.write("-->\r\n");
        out.write("\r\n");
        out.write("<!-- ========================================================================\r\n");
        out.write("//********************************************************************\r\n");
        out.write("//*-------------------------------------------------------------------\r\n");
        out.write("//* Licensed Materials - Property of IBM\r\n");
        out.write("//*\r\n");
        out.write("//* WebSphere Commerce\r\n");
        out.write("//*\r\n");
        out.write("//* (c) Copyright IBM Corp. 2004\r\n");
        out.write("//*\r\n");
        out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
        out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
        out.write("//*\r\n");
        out.write("//*-------------------------------------------------------------------\r\n");
        out.write("//*\r\n");
        out.write("=========================================================================== -->\r\n");
        out.write("\r\n");
        out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
        out.write("");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n\r\n");

    // The response headers tell browsers and proxies not to cache the panel; Expires 0 gives an
    // expiry in the past.
    response.setContentType("text/html;charset=UTF-8");
    response.setHeader("Pragma","No-cache");
    response.setDateHeader("Expires", 0);
    response.setHeader("Cache-Control","no-cache");

    // Without the CommandContext attribute the method returns after the banner and doctype;
    // finally still releases the page context.
    CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
    if ( commandContext == null ) {
        System.out.println("commandContext is null");
        return;
    }
    
    // Labels and the alert text all come from this locale-specific table; every later get on it
    // expects it to be present.
    Hashtable segmentResources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
    if (segmentResources == null) {
      System.out.println("Segment resouces bundle is null");
    }
    
    // The header markup is built but never written to the page
    String style = UIUtil.getCSSFile(commandContext.getLocale());
    String header = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" +
		"<LINK rel='stylesheet' href='" + style + "'>";

    out.write("\r\n");
    // The script relies on page functions it does not define here: getSelectValue, showDivision,
    // loadSelectValue, loadValue, getIntValue and alertDialog, plus parent.get and parent.remove.
    out.write("\r\n\r\n<script language=\"JavaScript\">\r\n");
    out.write("<!-- hide script from old browsers\r\n");
    // showOrders toggles the two areas from the selected operator. For example,
    // "greaterThanOrEqualTo" shows ordersValueDiv and hides ordersRangeDiv, "range" does the
    // reverse, and "doNotUse" hides both.
    out.write("function showOrders () {\r\n");
    out.write("\twith (document.segmentForm) {\r\n");
    out.write("\t\tvar selectValue = getSelectValue(");
    out.print( "ordersOp" );
    out.write(");\r\n");
    out.write("\t\tshowDivision(document.all.ordersValueDiv, (selectValue == \"");
    out.print( "equalTo" );
    out.write("\" ||\r\n");
    out.write("\t\t\tselectValue == \"");
    out.print( "greaterThanOrEqualTo" );
    out.write("\" ||\r\n");
    out.write("\t\t\tselectValue == \"");
    out.print( "lessThanOrEqualTo" );
    out.write("\"));\r\n");
    out.write("\t\tshowDivision(document.all.ordersRangeDiv, selectValue == \"");
    out.print( "range" );
    out.write("\");\r\n");
    out.write("\t}\r\n");
    out.write("}\r\n");
    out.write("\r\n");
    // loadOrders copies the operator and the three values from the parent's segmentDetails object
    // into the form. It then calls showOrders so the visible area matches the restored operator
    // before any field gets focus.
    out.write("function loadOrders () {\r\n");
    out.write("\twith (document.segmentForm) {\r\n");
    out.write("\t\tif (parent.get) {\r\n");
    out.write("\t\t\tvar o = parent.get(\"");
    out.print( "segmentDetails" );
    out.write("\", null);\r\n");
    out.write("\t\t\tif (o != null) {\r\n");
    out.write("\t\t\t\tloadSelectValue(");
    out.print( "ordersOp" );
    out.write(", o.");
    out.print( "ordersOp" );
    out.write(");\r\n");
    out.write("\t\t\t\tloadValue(");
    out.print( "ordersValue" );
    out.write(", o.");
    out.print( "ordersValue" );
    out.write(");\r\n");
    out.write("\t\t\t\tloadValue(");
    out.print( "ordersValue1" );
    out.write(", o.");
    out.print( "ordersValue1" );
    out.write(");\r\n");
    out.write("\t\t\t\tloadValue(");
    out.print( "ordersValue2" );
    out.write(", o.");
    out.print( "ordersValue2" );
    out.write(");\r\n");
    out.write("\t\t\t}\r\n");
    out.write("\t\t}\r\n");
    out.write("\r\n");
    out.write("\t\tshowOrders();\r\n");
    out.write("\r\n");
    // The invalid flags are checked in the order ordersValue, ordersValue1, ordersValue2, and only
    // the first set flag is handled. Its flag is removed before the alert, so each error is shown
    // once and the other flags remain for a later load.
    out.write("\t\tif (parent.get && parent.get(\"");
    out.print( "invalidOrdersValue" );
    out.write("\", false)) {\r\n");
    out.write("\t\t\tparent.remove(\"");
    out.print( "invalidOrdersValue" );
    out.write("\");\r\n");
    out.write("\t\t\talertDialog(\"");
    // The resource message goes through UIUtil.toJavaScript before being placed inside the
    // double-quoted script string.
    out.print( UIUtil.toJavaScript((String)segmentResources.get("invalidOrders")) );
    out.write("\");\r\n");
    out.write("\t\t\t");
    out.print( "ordersValue" );
    out.write(".select();\r\n");
    out.write("\t\t\t");
    out.print( "ordersValue" );
    out.write(".focus();\r\n");
    out.write("\t\t}\r\n");
    out.write("\t\telse if (parent.get && parent.get(\"");
    out.print( "invalidOrdersValue1" );
    out.write("\", false)) {\r\n");
    out.write("\t\t\tparent.remove(\"");
    out.print( "invalidOrdersValue1" );
    out.write("\");\r\n");
    out.write("\t\t\talertDialog(\"");
    out.print( UIUtil.toJavaScript((String)segmentResources.get("invalidOrders")) );
    out.write("\");\r\n");
    out.write("\t\t\t");
    out.print( "ordersValue1" );
    out.write(".select();\r\n");
    out.write("\t\t\t");
    out.print( "ordersValue1" );
    out.write(".focus();\r\n");
    out.write("\t\t}\r\n");
    out.write("\t\telse if (parent.get && parent.get(\"");
    out.print( "invalidOrdersValue2" );
    out.write("\", false)) {\r\n");
    out.write("\t\t\tparent.remove(\"");
    out.print( "invalidOrdersValue2" );
    out.write("\");\r\n");
    out.write("\t\t\talertDialog(\"");
    out.print( UIUtil.toJavaScript((String)segmentResources.get("invalidOrders")) );
    out.write("\");\r\n");
    out.write("\t\t\t");
    out.print( "ordersValue2" );
    out.write(".select();\r\n");
    out.write("\t\t\t");
    out.print( "ordersValue2" );
    out.write(".focus();\r\n");
    out.write("\t\t}\r\n");
    out.write("\t}\r\n");
    out.write("}\r\n");
    out.write("\r\n");
    // saveOrders is the reverse of loadOrders. It writes the operator and the three values, read
    // through getIntValue, back onto segmentDetails, and does nothing if the parent has no get
    // function or no such object.
    out.write("function saveOrders () {\r\n");
    out.write("\twith (document.segmentForm) {\r\n");
    out.write("\t\tif (parent.get) {\r\n");
    out.write("\t\t\tvar o = parent.get(\"");
    out.print( "segmentDetails" );
    out.write("\", null);\r\n");
    out.write("\t\t\tif (o != null) {\r\n");
    out.write("\t\t\t\to.");
    out.print( "ordersOp" );
    out.write(" = getSelectValue(");
    out.print( "ordersOp" );
    out.write(");\r\n");
    out.write("\t\t\t\to.");
    out.print( "ordersValue" );
    out.write(" = getIntValue(");
    out.print( "ordersValue" );
    out.write(");\r\n");
    out.write("\t\t\t\to.");
    out.print( "ordersValue1" );
    out.write(" = getIntValue(");
    out.print( "ordersValue1" );
    out.write(");\r\n");
    out.write("\t\t\t\to.");
    out.print( "ordersValue2" );
    out.write(" = getIntValue(");
    out.print( "ordersValue2" );
    out.write(");\r\n");
    out.write("\t\t\t}\r\n");
    out.write("\t\t}\r\n");
    out.write("\t}\r\n");
    out.write("}\r\n");
    out.write("//-->\r\n");
    out.write("</script>\r\n");
    out.write("\r\n");
    // Title and operator select. Each option value printed here is one of the literals showOrders
    // compares with, and changing the selection calls showOrders at once.
    out.write("<p>");
    out.print( segmentResources.get("ordersPanelTitle") );
    out.write("<br>\r\n");
    out.write("<select name=\"");
    out.print( "ordersOp" );
    out.write("\" id=\"");
    out.print( "ordersOp" );
    out.write("\" onChange=\"showOrders()\">\r\n");
    out.write("\t<option value=\"");
    out.print( "doNotUse" );
    out.write("\">");
    out.print( segmentResources.get("doNotUseOrders") );
    out.write("</option>\r\n");
    out.write("\t<option value=\"");
    out.print( "equalTo" );
    out.write("\">");
    out.print( segmentResources.get("ordersEqualTo") );
    out.write("</option>\r\n");
    out.write("\t<option value=\"");
    out.print( "greaterThanOrEqualTo" );
    out.write("\">");
    out.print( segmentResources.get("ordersGreaterThanOrEqualTo") );
    out.write("</option>\r\n");
    out.write("\t<option value=\"");
    out.print( "lessThanOrEqualTo" );
    out.write("\">");
    out.print( segmentResources.get("ordersLessThanOrEqualTo") );
    out.write("</option>\r\n");
    out.write("\t<option value=\"");
    out.print( "range" );
    out.write("\">");
    out.print( segmentResources.get("ordersRange") );
    out.write("</option>\r\n");
    out.write("</select>\r\n");
    out.write("\r\n");
    // Both areas start hidden and are shown only by showOrders, which loadOrders calls after
    // restoring the selection.
    out.write("<div id=\"ordersValueDiv\" style=\"display: none; margin-left: 20\">\r\n");
    out.write("<p>");
    out.print( segmentResources.get("ordersValuePrompt") );
    out.write("<br>\r\n");
    out.write("<input name=\"");
    out.print( "ordersValue" );
    // size and maxlength cap each input at 8 characters.
    out.write("\" size=\"8\" maxlength=\"8\"></input>\r\n");
    out.write("</div>\r\n");
    out.write("\r\n");
    // The range area holds both bounds, ordersValue1 and ordersValue2, each with its own prompt
    // and the same 8-character limit.
    out.write("<div id=\"ordersRangeDiv\" style=\"display: none; margin-left: 20\">\r\n");
    out.write("<p>");
    out.print( segmentResources.get("ordersValue1Prompt") );
    out.write("<br>\r\n");
    out.write("<input name=\"");
    out.print( "ordersValue1" );
    out.write("\" size=\"8\" maxlength=\"8\"></input><br>\r\n");
    out.print( segmentResources.get("ordersValue2Prompt") );
    out.write("<br>\r\n");
    out.write("<input name=\"");
    out.print( "ordersValue2" );
    out.write("\" size=\"8\" maxlength=\"8\"></input>\r\n");
    out.write("</div>\r\n");
    } catch (Throwable t) {
        // Clears buffered, unflushed output so a partly rendered panel is not mixed with the error
        // output.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Error handling is delegated to the page context; with no page context the Throwable is
        // silently dropped.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tags still on the stack.
      while (!_jspx_tagStack.empty()) {
        ((Tag) _jspx_tagStack.pop()).release();
      }
      // Returns the page context to the factory on every path, including the early return when the
      // CommandContext is absent.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
