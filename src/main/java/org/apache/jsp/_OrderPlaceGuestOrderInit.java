/*
 * Creates a guest customer on each request and sends back a page that hands the browser straight
 * to the order wizard for that customer. The request's CommandContext supplies the store, language
 * and locale. The store id picks the command implementation, and the context and language are set
 * on the command before it runs. The new customer id exists only after execute. That id and a
 * locale-specific label are printed into a small script that the body's onload runs, so the page
 * itself shows nothing. A failure before the buffer flushes discards the buffered markup and goes
 * to the page exception handler.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.tools.optools.order.commands.CSRGuestCustomerAddCmd;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _OrderPlaceGuestOrderInit extends HttpJspBase {


  static final java.lang.String fHeader = "";
    
  /**
   * Static, so every instance of the page shares it. The check in _jspService sets it once, under
   * a lock on the instance, after _jspx_init returns.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
    throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    Object exception = null;


    Stack _jspx_tagstack = new Stack();

    try {


      // The outer check avoids taking the lock on each request. The inner check stops a second
      // thread that was waiting on the lock from running _jspx_init again.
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
      // Requests no error page, no session and an 8192-character buffer with autoflush. The buffer
      // is what lets the catch block clear partly written markup.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);

      application = pageContext.getServletContext();
      config      = pageContext.getServletConfig();

      out = pageContext.getOut();

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html>\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write(" \r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Calls setContentType again, this time with UTF-8, after ISO-8859-1 was set before the page
      // context was made.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers ask the browser not to cache the page. A reload then reaches the
      // server, which runs the command again and creates another guest rather than reusing an old
      // id.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n\r\n");

    CommandContext commandContext = null;
    Integer langId = null;
    Integer storeId = null;
    Locale cmdContextLocale = null;
    Hashtable nl = null;
    CSRGuestCustomerAddCmd cmd = null;
    String customerId = null;

    // Create a guest customer and forward to the order wizard for it
    commandContext = (CommandContext)request.getAttribute("CommandContext");
    // Throws a NullPointerException if the request carries no CommandContext attribute. The catch
    // below then passes it to the page exception handler.
    langId = commandContext.getLanguageId();
    cmdContextLocale = commandContext.getLocale();
    storeId = commandContext.getStoreId();
    // Label table for the context locale. Only its newGuest entry is read, as the title passed to
    // top.setContent.
    nl = (Hashtable) ResourceDirectory.lookup("order.orderLabels", cmdContextLocale);
    // The store id is passed to the factory along with the class name. The cast assumes the object
    // it returns is a CSRGuestCustomerAddCmd.
    cmd = (CSRGuestCustomerAddCmd) CommandFactory
		        .createCommand("com.ibm.commerce.tools.optools.order.commands.CSRGuestCustomerAddCmd", storeId);
    // The command receives this request's context and language before execute runs.
    cmd.setCommandContext(commandContext);
    cmd.setLangId(langId);
    cmd.execute();
    // Read only after execute. This id is what the wizard URL below carries.
    customerId = cmd.getCustomerId();

      out.write("\r\n\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      // Stylesheet chosen for the context locale.
      out.print( UIUtil.getCSSFile(cmdContextLocale) );
      out.write("\" type=\"text/css\" /> \r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for wizard panel and list\r\n//---------------------------------------------------------------------\r\nfunction getRedirectURL() {\r\n\treturn \"/webapp/wcs/tools/servlet/WizardView?XMLFile=order.createOrderB2C&locale=en_US&customerId=\"+\"");
      // Printed inside a double-quoted script string and appended to the WizardView URL as
      // customerId.
      out.print(customerId);
      out.write("\";\r\n}\r\n\r\nfunction executeNextPage() {\r\n\ttop.setContent(\"");
      // The newGuest label is the first argument to top.setContent, and the redirect URL is the
      // second. The body's onload calls executeNextPage, so the switch happens as soon as the page
      // loads.
      out.print(nl.get("newGuest"));
      out.write("\",getRedirectURL(),false);\r\n}\r\n//[[>-->\r\n</script>\r\n</head>\r\n<body class=\"content\" onload=\"executeNextPage();\">\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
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
