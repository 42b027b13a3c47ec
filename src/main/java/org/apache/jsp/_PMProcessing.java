/*
 * Builds a form that posts to the payment server UI page named by the ProcOption request
 * parameter, carrying the locale and the store ID as the merchant. Its base URL is worked out from
 * the PaymentManager configuration properties as on the Merchants page and written as the BASE
 * element. When the payment server is not external, a script copies the user's authentication
 * cookie into a hidden field. If payment processing is not operational, the page prints a message
 * from the order management bundle instead of the auto-submit script.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.optools.order.beans.QueryPMBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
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

/**
  * Forwards to the Payment Manager processing page chosen by the ProcOption parameter
  */
public class _PMProcessing extends HttpJspBase
{
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }

  static final String fHeader = "";

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException
  {
    JspFactory factory      = null;
    PageContext pageContext = null;
    Object page             = null;
    JspWriter _jspx_out          = null;
    _PMProcessing thisServlet     = this;

    Stack              _jspxTagStack = new Stack();

    try {
      // Rechecked under the lock so that a thread that waited on the lock does not run _jspx_init
      // again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }

      /* all the instance variables initialized and acquired */
factory = JspFactory.getDefaultFactory();
      response.setContentType( "text/html;charset=ISO-8859-1");
      // No session, an 8192-character buffer and auto-flush. Buffering lets the catch block clear
      // output that has not yet been sent.
      pageContext = factory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      _jspx_out     = (JspWriter)pageContext.getOut();

      _jspx_out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
 
      _jspx_out.write("\r\n\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");

  response.setContentType("text/html;charset=UTF-8");
      _jspx_out.write("\r\n");
  // No-cache headers, so each request reaches the server for a freshly built form.
  response.setHeader("Pragma", "No-cache"); 
      _jspx_out.write("\r\n");
  response.setDateHeader("Expires", 0); 
      _jspx_out.write("\r\n");
  response.setHeader("Cache-Control", "no-cache"); 
      _jspx_out.write("\r\n");

      _jspx_out.write("\r\n\r\n");
 
  // Locale and user ID come from the CommandContext request attribute. The locale picks the order
  // management message bundle, the stylesheet and the lang field.
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
  Locale jLocale            = cmdContext.getLocale();
  Hashtable rsrcBundle      = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", jLocale);
  Long   lUserID            = cmdContext.getUserId();

      _jspx_out.write("\r\n\r\n<html>\r\n<head> \r\n<link rel=\"stylesheet\" href=\"");
      _jspx_out.print(UIUtil.getCSSFile(jLocale));
      _jspx_out.write("\" type=\"text/css\" />\r\n<title></title>\r\n");
  

  String tmp;
  String host;
  String baseURL;

  String transport   = "";
  String path        = "";

  /////################## Processing Hostname ########################// 

  String tempHost   = WcsApp.configProperties.getValue("PaymentManager/Hostname");

  try
  {
    // Compares the configured payment host and the request's server name by IP address. A dotted
    // configured name is cut to its part before the first dot only when both resolve to the same
    // address and the request name has no dot; for example, pmhost.domain becomes pmhost. A failed
    // lookup keeps the configured name.
    tmp = InetAddress.getByName(tempHost).getHostAddress();
    String webServerHost = request.getServerName();
    String webServerIP = InetAddress.getByName(webServerHost).getHostAddress();

    if( (tmp.equals(webServerIP)) &&  (webServerHost.indexOf('.')==-1) && (tempHost.indexOf('.')!=-1) )
	{
		// if wpm is on the same machine as WCS and (WCS hostname doesn't contain dot and wpm hostname contans dot)
		int end_pos = tempHost.indexOf('.');
		tempHost = tempHost.substring(0, end_pos);
	}
	else
	{
		tempHost = WcsApp.configProperties.getValue("PaymentManager/Hostname");
	}
  }
  catch(UnknownHostException e)
  {
	  tempHost = WcsApp.configProperties.getValue("PaymentManager/Hostname");
  }
  
  host = tempHost;

  /////################## Processing Port ########################// 
  tempHost = WcsApp.configProperties.getValue("PaymentManager/WebServerPort");
  
  String port;
  // With no port setting the port is empty, and the base URL then has no :port part.
  if (tempHost  == null)
  {
    port = "";
  }
  else
  {
    port = tempHost;
  }

  /////################## Processing HTTP transfer protocol  ########################// 
  tempHost   = WcsApp.configProperties.getValue("PaymentManager/UseNonSSLPMClient");

  if(tempHost.compareTo("1") == 0)
  {
    transport = "http://";
  }
  else
  {
    transport = "https://";
  }

  /////################## Processing HTTP path ########################// 

  if ((port == null) || (port.length() == 0))
  {
    baseURL = transport + host;
  }
  else 
  {
    baseURL = transport + host + ":" + port;
  }

      // Relative URLs in this page resolve against the payment server's base address.
      _jspx_out.write("\r\n<BASE HREF=\"");
      _jspx_out.print(baseURL);
      _jspx_out.write("\"/>\r\n\r\n</head>\r\n<body class=\"content\">\r\n");
 
    String sProcessingPath = "";

// ProcOption is appended as given after /PaymentServerUI/, so it chooses which payment server UI
// page receives the post. For example, ProcOption=X posts to the web path plus /PaymentServerUI/X.
String sProcessingURL = QueryPMBean.getPaymentManagerWebPath() + "/PaymentServerUI/" + request.getParameter("ProcOption");

      _jspx_out.write("\r\n\r\n<form name=\"PaymentManager\" action=\"");
      // the request parameter is part of the URL, so escape it for the attribute
      _jspx_out.print(UIUtil.toHTML(sProcessingURL.toString()));
      _jspx_out.write("\" method=\"post\">\r\n\r\n<!-- INPUT type=hidden name=refresh value=1 -->\r\n");
 // The hidden auth field and the cookie script below are guarded by the same getUseExternalPM
 // test, so the script has its field to fill.
 if( QueryPMBean.getUseExternalPM() == false ) { 
      _jspx_out.write("\r\n<input type=\"hidden\" name=\"f_pmauthobject\" value=\"\" />\r\n");
 } 
      _jspx_out.write("\r\n\r\n<input type=\"hidden\" name=\"lang\" value=\"");
      _jspx_out.print(jLocale.toString());
      _jspx_out.write("\" />\r\n<input type=\"hidden\" name=\"merchant\" value=\"");
      // The current store ID from the CommandContext is sent as the merchant.
      _jspx_out.print(cmdContext.getStoreId());
      // The form is closed before the scripts, so document.PaymentManager and its fields exist
      // when they run.
      _jspx_out.write("\" />\r\n\r\n</form>\r\n\r\n<script type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n");
 if( QueryPMBean.getUseExternalPM() == false ) { 
      _jspx_out.write("\r\n  var adminCookie = document.cookie;\r\n\r\n  //note:  Retrieve WCS SESSION Cookie\r\n  //       WCS Administrator must enable cookie.\r\n\r\n  var log_pos = adminCookie.indexOf(\"WC_AUTHENTICATION_");
      _jspx_out.print(lUserID);
      // log_start skips WC_AUTHENTICATION_ (18 characters), the = sign and the user ID digits; for
      // example, user ID 500 gives log_pos + 19 + 3. The value ends at the next semicolon or at
      // the end of the cookie string and is unescaped into f_pmauthobject.
      _jspx_out.write("=\");\r\n  var authobj = \"\";\r\n  \r\n  if(log_pos!=-1) {\r\n\tvar log_start = log_pos + 19 + ");
      _jspx_out.print(lUserID.toString().length());
      _jspx_out.write(";\r\n\tvar log_end = adminCookie.indexOf(\";\", log_start);\r\n\tif(log_end==-1) log_end=adminCookie.length;\r\n\tauthobj = adminCookie.substring(log_start,log_end);\r\n  }\r\n\r\n  document.PaymentManager.f_pmauthobject.value=unescape(authobj);\r\n");
 } 
      _jspx_out.write("\r\n//[[>-->\r\n</script>\r\n\r\n");
 // When processing is not operational, the HTML-escaped WPMNotAvailable message is printed and no
 // submit script is written, so the form stays unposted.
 if ( ! QueryPMBean.isPMOperational() ) { 
  
    String sNotAvailableErrKey = "WPMNotAvailable";

      _jspx_out.write("\r\n      ");
      _jspx_out.print(UIUtil.toHTML((String)rsrcBundle.get(sNotAvailableErrKey)));
      _jspx_out.write("\r\n");
 } else {

      // This script comes after the cookie script, so the authentication field is filled before
      // the form is posted.
      _jspx_out.write("\r\n\r\n<script type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n   document.PaymentManager.submit();\r\n//[[>-->\r\n</script>\r\n\r\n");
 } 

      _jspx_out.write("\r\n\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Unsent buffered output is thrown away before the error goes to the page context's handler.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
            _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Tag handlers left on the stack are released and the page context is returned to the
      // factory, whether or not an error occurred.
      while (!_jspxTagStack.empty()) {
            ((Tag)_jspxTagStack.pop()).release();
      }
      if (factory != null) factory.releasePageContext(pageContext);

    }
  }
}
