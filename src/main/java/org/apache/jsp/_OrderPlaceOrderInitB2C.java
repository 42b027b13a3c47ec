/*
 * Serves a page that, once loaded, sends the order wizard on to the B2C order-items list. The
 * server adds only two things: a stylesheet for the request's locale and the optional customerId
 * parameter, which toScriptString turns into text that fits inside a script string literal. The
 * rest runs in the browser against the wizard's order model in the parent frame. The script
 * chooses the customer id, stores it back in the model and adds the first and second order ids to
 * the list URL. It then posts the URL and the model's XML to a preCommand, or replaces the
 * location when there is none.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _OrderPlaceOrderInitB2C extends HttpJspBase {

    
  /**
   * Static, so every instance of the page shares it. The check in _jspService sets it once, under
   * a lock on the instance, after _jspx_init returns.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Keeps ASCII letters, digits, hyphen, underscore and dot, and writes every other char as a
   * backslash-u escape with four hex digits. A null input gives the empty string, which the script
   * treats as no parameter. For example "12 3" keeps 1 and 2, turns the space (0x20) into an
   * escape ending in 0020, and keeps 3.
   */
  private static String toScriptString(String s) {
    String value = (s == null) ? "" : s;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if ((c < 128 && Character.isLetterOrDigit(c)) || c == '-' || c == '_' || c == '.') {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        // A char's hex form has one to four digits, and the substring of "0000" pads it to four. A
        // double quote (0x22) gives "22", which becomes "0022".
        sb.append("\\u").append("0000".substring(hex.length())).append(hex);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
    throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    Object exception = null;


    Stack _jspx_tagstack = new Stack();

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
      // Asks for a session, no error page and an 8192-character autoflushing buffer. The buffer
      // lets the catch block discard unflushed markup.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config      = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write(" \r\n\r\n");
 
// Grab the context
    CommandContext CmdContext = (CommandContext)request.getAttribute("CommandContext");
    // Throws if the request has no CommandContext attribute, and the catch then hands the
    // exception to the page exception handler. The locale picks the stylesheet below.
    Locale jLocale = CmdContext.getLocale();
    Integer jLanguageId = CmdContext.getLanguageId();

	JSPHelper jsphelp = new JSPHelper(request);
    // A missing parameter reaches the script as empty, so the script's empty-string check
    // falls back to the id stored in the wizard model.
    String customerId_param = jsphelp.getParameter("customerId");

      out.write("\r\n\r\n<HEAD>\r\n<link rel=stylesheet href=\"");
      // Stylesheet chosen for the context locale.
      out.print( UIUtil.getCSSFile(jLocale) );
      // If the parent has no order model, the script creates an empty one and registers it, so the
      // lookups below always have an object. The order-id helpers return an empty string when the
      // order entry or its id is undefined. The list URL therefore always carries firstOrderId,
      // secondOrderId and customerId, some of which may be empty.
      out.write("\" type=\"text/css\"> \r\n\r\n<SCRIPT type=\"text/javascript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></SCRIPT>\r\n<SCRIPT type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></SCRIPT>\r\n<SCRIPT type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n<SCRIPT type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for wizard panel and list\r\n//---------------------------------------------------------------------\r\n\r\nvar order = parent.get(\"order\");\r\nvar preCommand = parent.get(\"preCommand\");\r\n\r\nif (!defined(order)) {\r\n\torder = new Object();\r\n\tparent.put(\"order\", order);\r\n}\r\n\r\n\r\n\r\nfunction getCustomerId() {\r\n\tvar customerId = \"");
      // The escaped value sits between the quotes of var customerId. A quote or angle bracket in
      // the parameter arrives as an escape, so it cannot close the string or the script block.
      out.print(toScriptString(customerId_param));
      // With a non-empty preCommand, formToSubmit posts the redirect URL and the model's XML to
      // that command. Otherwise location.replace opens the list without a new history entry. The
      // body's onload calls executeNextPage, so the page moves on as soon as it loads.
      out.write("\";\r\n\tif (customerId == \"\") {\r\n\t\tcustomerId = order[\"customerId\"];\r\n\t\tif (!defined(customerId))\r\n\t\t\tcustomerId = \"\";\r\n\t}\r\n\tupdateEntry(order, \"customerId\", customerId);\r\n\treturn customerId;\r\n}\r\n\r\n\r\n// Only retrieve the first order id\r\nfunction get1stOrderId() {\r\n       var firstOrder = order[\"firstOrder\"];\r\n       if (!defined(firstOrder)) {\r\n              return \"\";\r\n       }\r\n       var orderId = firstOrder[\"id\"];\r\n       if (!defined(orderId)) {\r\n              return \"\";\r\n       }\r\n       return orderId;\r\n}\r\n\r\n// Only retrieve the second order id\r\nfunction get2ndOrderId() {\r\n       var secondOrder = order[\"secondOrder\"];\r\n       if (!defined(secondOrder)) {\r\n              return \"\";\r\n       }\r\n       var orderId = secondOrder[\"id\"];\r\n       if (!defined(orderId)) {\r\n              return \"\";\r\n       }\r\n       return orderId;\r\n}\r\n\r\nfunction getXML() {\r\n\treturn parent.modelToXML(\"XML\");\r\n}\r\n\r\n\r\nfunction getRedirectURL() {\r\n\treturn \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=order.orderItemsPageB2C&cmd=OrderItemsPageB2C&firstOrderId=\"+get1stOrderId()+\"&secondOrderId=\"+get2ndOrderId()+\"&customerId=\"+getCustomerId();\r\n}\r\n\r\nfunction executeNextPage() {\r\n\tvar order = parent.get(\"order\");\r\n\tif (!defined(order)) {\r\n\t\talertDialog(\"Fatal error! Wizard data model is corrupted.\");\r\n\t} else {\r\n\t\tif ( preCommand != null && preCommand != \"\") {\r\n\t\t\tdocument.formToSubmit.action=preCommand;\r\n\t\t\tdocument.formToSubmit.URL.value = getRedirectURL();\r\n\t\t\tdocument.formToSubmit.XML.value = getXML();\r\n\t\t\tdocument.formToSubmit.submit();\r\n\t\t} else {\r\n\t\t\tthis.location.replace(getRedirectURL());\r\n\t\t}\r\n\t}\r\n}\r\n//[[-->\r\n</SCRIPT>\r\n</HEAD>\r\n<BODY class=\"content\" onload=\"executeNextPage();\">\r\n<FORM NAME=\"formToSubmit\" ACTION=\"\" method=\"post\">\r\n\t<INPUT TYPE=\"hidden\" NAME=\"URL\" VALUE=\"\">\r\n\t<INPUT TYPE=\"hidden\" NAME=\"XML\" VALUE=\"\">\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Drops markup still in the buffer so a partial page does not go out ahead of the error
      // output. Anything already flushed has been sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Runs only once the page context exists, and forwards the throwable to the page's exception
      // handling.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
       // Releases any tag handlers left on the stack, then returns the page context to the
       // factory, on success and on failure alike.
       while (!_jspx_tagstack.empty()) {
         ((Tag)_jspx_tagstack.pop()).release();
       }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
