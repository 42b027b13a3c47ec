/*
 * Serves a page that, once loaded, moves the order wizard on to the B2B order-items list. The only
 * request input is the optional customerId parameter, which toScriptString turns into text that
 * fits inside a script string literal. Everything else comes from the wizard's order model, which
 * the parent frame holds. The emitted script prefers the parameter, falls back to the model's
 * stored customer id and writes the choice back into the model. It then builds the list URL from
 * the first and second order ids. If the parent holds a preCommand, the URL and the model's XML
 * are posted to it; otherwise the page location is replaced with the URL.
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

public class _OrderPlaceOrderInitB2B extends HttpJspBase {

    
  /**
   * Static, so every instance of the page shares it. The check in _jspService sets it once, under
   * a lock on the instance, after _jspx_init returns.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Makes a string fit between double quotes in the emitted script. ASCII letters and digits,
   * hyphen, underscore and dot pass through; every other char becomes a backslash-u escape with
   * four hex digits; null becomes the empty string. For example "a b" becomes a, then backslash-u
   * 0020, then b. The letter e-acute (0xE9) is a letter but not below 128, so it is escaped as
   * 00e9.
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
        // Integer.toHexString gives one to four digits for a char, and the matching substring of
        // "0000" pads to exactly four. For a slash, 0x2F gives "2f", which is padded to "002f".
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

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html>\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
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
	// The value may be null. toScriptString then prints an empty string, so the script's
	// fallback to order["customerId"] runs.
	String customerId_param = jsphelp.getParameter("customerId");

      out.write("\r\n\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      // Stylesheet chosen for the context locale.
      out.print( UIUtil.getCSSFile(jLocale) );
      // The script reuses the parent's order model, or creates an empty one and registers it, so
      // later reads of order entries have an object to work on. get1stOrderId and get2ndOrderId
      // return an empty string whenever the order entry or its id is undefined. The URL therefore
      // always carries all three parameters, though some may be empty.
      out.write("\" type=\"text/css\" /> \r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for wizard panel and list\r\n//---------------------------------------------------------------------\r\n\r\nvar order = parent.get(\"order\");\r\nvar preCommand = parent.get(\"preCommand\");\r\n\r\nif (!defined(order)) {\r\n\torder = new Object();\r\n\tparent.put(\"order\", order);\r\n}\r\n\r\n\r\n\r\nfunction getCustomerId() {\r\n\tvar customerId = \"");
      // The escaped value lands between the quotes of var customerId. Quotes, angle brackets and
      // spaces arrive as backslash-u escapes, so the value cannot close the string or the script
      // block.
      out.print(toScriptString(customerId_param));
      // When preCommand is set, the browser posts the redirect URL and the model's XML through
      // formToSubmit to that command. When it is null or empty, location.replace loads the list
      // directly without adding a history entry. The body's onload starts all of this.
      out.write("\";\r\n\tif (customerId == \"\") {\r\n\t\tcustomerId = order[\"customerId\"];\r\n\t\tif (!defined(customerId))\r\n\t\t\tcustomerId = \"\";\r\n\t}\r\n\tupdateEntry(order, \"customerId\", customerId);\r\n\treturn customerId;\r\n}\r\n\r\n\r\n// Only retrieve the first order id\r\nfunction get1stOrderId() {\r\n       var firstOrder = order[\"firstOrder\"];\r\n       if (!defined(firstOrder)) {\r\n              return \"\";\r\n       }\r\n       var orderId = firstOrder[\"id\"];\r\n       if (!defined(orderId)) {\r\n              return \"\";\r\n       }\r\n       return orderId;\r\n}\r\n\r\n// Only retrieve the second order id\r\nfunction get2ndOrderId() {\r\n       var secondOrder = order[\"secondOrder\"];\r\n       if (!defined(secondOrder)) {\r\n              return \"\";\r\n       }\r\n       var orderId = secondOrder[\"id\"];\r\n       if (!defined(orderId)) {\r\n              return \"\";\r\n       }\r\n       return orderId;\r\n}\r\n\r\nfunction getXML() {\r\n\treturn parent.modelToXML(\"XML\");\r\n}\r\n\r\n\r\nfunction getRedirectURL() {\r\n\treturn \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=order.orderItemsPageB2B&cmd=OrderItemsPageB2B&firstOrderId=\"+get1stOrderId()+\"&secondOrderId=\"+get2ndOrderId()+\"&customerId=\"+getCustomerId();\r\n}\r\n\r\nfunction executeNextPage() {\r\n\tvar order = parent.get(\"order\");\r\n\tif (!defined(order)) {\r\n\t\talertDialog(\"Fatal error! Wizard data model is corrupted.\");\r\n\t} else {\r\n\t\tif ( preCommand != null && preCommand != \"\") {\r\n\t\t\tdocument.formToSubmit.action=preCommand;\r\n\t\t\tdocument.formToSubmit.URL.value = getRedirectURL();\r\n\t\t\tdocument.formToSubmit.XML.value = getXML();\r\n\t\t\tdocument.formToSubmit.submit();\r\n\t\t} else {\r\n\t\t\tthis.location.replace(getRedirectURL());\r\n\t\t}\r\n\t}\r\n}\r\n//[[-->\r\n</script>\r\n</head>\r\n<body class=\"content\" onload=\"executeNextPage();\">\r\n<form name=\"formToSubmit\" action=\"\" method=\"post\">\r\n\t<input type=\"hidden\" name=\"URL\" value=\"\" />\r\n\t<input type=\"hidden\" name=\"XML\" value=\"\" />\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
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
