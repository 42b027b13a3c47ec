/*
 * Renders an auto-submitting HTML form that hands an administrator over to the payment server's
 * Merchants page. It first builds a base URL from the PaymentManager configuration properties
 * (host, port, transport) and writes it as the BASE element. It then reads the locale and user ID
 * from the request's CommandContext to fill the form. When payment processing is not operational
 * it adds an alert and navigation back. When the payment server is not external it copies the
 * user's authentication cookie into a hidden field before a script posts the form.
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
  * This JSP will provide user interface of Merchants
  */
public class _PMMerchants extends HttpJspBase
{
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }

  /**
   * Empty text printed at the top of the HEAD element, before the stylesheet link.
   */
  static final String fHeader = "";

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException
  {
    JspFactory factory      = null;
    PageContext pageContext = null;
    Object page             = null;
    JspWriter _jspx_out          = null;
    _PMMerchants thisServlet     = this;

    Stack              _jspxTagStack = new Stack();

    try {
      // The flag is tested again after taking the lock so that a thread that waited on the lock
      // does not run _jspx_init a second time.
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
      // The page context has no session, an 8192-character buffer and auto-flush. Because output
      // is buffered, the catch block below can discard text that has not yet been sent.
      pageContext = factory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      _jspx_out     = (JspWriter)pageContext.getOut();

      _jspx_out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");

 
      _jspx_out.write("\r\n\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write(" \r\n");
 
      _jspx_out.write(" \r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write(" \r\n");
 
      _jspx_out.write(" \r\n");
 
      _jspx_out.write(" \r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");
 
      _jspx_out.write("\r\n");

// PMMERCHANTS.JSP

  response.setContentType("text/html;charset=UTF-8");
      _jspx_out.write("\r\n");
  // These three headers tell browsers and proxies not to cache the page, so each visit asks the
  // server for a freshly built form.
  response.setHeader("Pragma", "No-cache"); 
      _jspx_out.write("\r\n");
  response.setDateHeader("Expires", 0); 
      _jspx_out.write("\r\n");
  response.setHeader("Cache-Control", "no-cache"); 

      _jspx_out.write("\r\n\r\n");
 
  // Web prefix taken from the request; the stylesheet path below is built on it.
  String sPrefix = com.ibm.commerce.tools.util.UIUtil.getWebPrefix(request);

      _jspx_out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n");
      _jspx_out.print( fHeader );
      _jspx_out.write("\r\n<LINK rel=stylesheet href=\"");
      _jspx_out.print(sPrefix);
      _jspx_out.write("tools/common/centre.css\" type=\"text/css\">\r\n<TITLE></TITLE>\r\n\r\n");
   

  // variable "baseURL" is absolute URL with transport, host, port, path info.
  // which can be used as a BASE element in WPM HTML pages.
  // e.g.
  // JavaScript: <BASE HREF="<%=baseURL%>">

  String tmp;
  String host;
  String port;
  String baseURL;

  String transport   = "";
  String path        = "";

  /////################## Processing Hostname ########################// 

  String tempHost   = WcsApp.configProperties.getValue("PaymentManager/Hostname");

  try
  {
    // Resolves both the configured payment host and the host name this request was addressed to,
    // so the two can be compared by IP address. If either lookup throws UnknownHostException, the
    // configured name is used unchanged.
    tmp = InetAddress.getByName(tempHost).getHostAddress();
    String webServerHost = request.getServerName();
    String webServerIP = InetAddress.getByName(webServerHost).getHostAddress();

    // Shortens the configured name only when both names resolve to the same address, the request's
    // host name has no dot and the configured one does. For example, a configured pmhost.domain,
    // with the request sent to a dotless name on the same address, becomes pmhost.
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

  // A missing port setting becomes an empty string, which later leaves the port out of the base
  // URL.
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

      // The BASE element makes relative URLs in this page resolve against the payment server's
      // address rather than this page's own.
      _jspx_out.write("\r\n<BASE HREF=\"");
      _jspx_out.print(baseURL);
      _jspx_out.write("\"/>\r\n\r\n</HEAD>\r\n\r\n<BODY>\r\n\r\n<!-- This parameter is optional but sometimes give me problem; Could you CTS to avoid page cache -->\r\n<!-- BUTTON type=submit>OK</BUTTON> -->\r\n\r\n");
 
   // The CommandContext request attribute supplies the locale and user ID. The locale picks the
   // admin console message bundle and is also sent as the lang field.
   CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
   Locale jLocale            = cmdContext.getLocale();
   Hashtable rsrcBundle      = (Hashtable)ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", jLocale);

   // Form target: the payment server web path followed by the Merchants UI path.
   String sWPMMerchantURL = QueryPMBean.getPaymentManagerWebPath() + "/PaymentServerUI/Merchants";
   Long   lUserID         = cmdContext.getUserId();

      _jspx_out.write("\r\n\r\n<FORM name=PaymentManager action=\"");
      _jspx_out.print(sWPMMerchantURL);
      _jspx_out.write("\" method=\"post\">\r\n<INPUT type=hidden name=\"lang\" value=\"");
      _jspx_out.print(jLocale.toString());
      _jspx_out.write("\">\r\n\r\n");
 
  // When payment processing is not operational, the PMSystemNotAvailable message from the bundle
  // is shown in an alert. The browser then goes back through top.goBack or, if that is absent,
  // loads AdminConHome from the web app path.
  if ( ! QueryPMBean.isPMOperational() ) 
  {
     String sNotAvailableErrKey = "PMSystemNotAvailable";
     // The message is converted for use inside the single-quoted JavaScript string written next.
     String sMsg = UIUtil.toJavaScript((String)rsrcBundle.get(sNotAvailableErrKey));

      _jspx_out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n    alert ('");
      _jspx_out.print(sMsg);
      _jspx_out.write("');\r\n\r\n    // go back to home page\r\n    //top.setContentRemoteAccess(false);\r\n    if (top.goBack) \r\n    {\r\n      top.goBack();\r\n    }\r\n    else\r\n    {\r\n      document.location.replace(top.getWebappPath() + \"AdminConHome\");\r\n    }\r\n</SCRIPT>\r\n\r\n");
  } 
  
  // For a payment server that is not external, the logged-in user's authentication cookie value is
  // passed along in the f_pmauthobject field.
  if( QueryPMBean.getUseExternalPM() == false ) 
  {

      // This script is written inside the form after the hidden input, so the field already exists
      // when the script assigns its value.
      _jspx_out.write("\r\n    <INPUT type=\"hidden\" name=\"f_pmauthobject\" value=\"\">\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n    //note:  Retrieve WCS SESSION Cookie\r\n    //       WCS Administrator must enable cookie.\r\n      var adminCookie = document.cookie;\r\n\r\n      var log_pos = adminCookie.indexOf(\"WC_AUTHENTICATION_");
      _jspx_out.print(lUserID);
      // The start offset skips the 18 characters of WC_AUTHENTICATION_, the = sign and the user ID
      // digits. For example, user ID 1234 gives log_pos + 19 + 4, which is the first character of
      // the cookie value; the value runs to the next semicolon or to the end of the cookie string.
      _jspx_out.write("=\");\r\n      var authobj = \"\";\r\n  \r\n      if(log_pos!=-1) {\r\n\t  var log_start = log_pos + 19 + ");
      _jspx_out.print(lUserID.toString().length());
      _jspx_out.write(";\r\n\t  var log_end = adminCookie.indexOf(\";\", log_start);\r\n\t  if(log_end==-1) log_end=adminCookie.length;\r\n\t  authobj = adminCookie.substring(log_start,log_end);\r\n      }\r\n    document.PaymentManager.f_pmauthobject.value=unescape(authobj);\r\n</SCRIPT>\r\n\r\n");
  } 

      // The closing script posts the form as soon as the browser reaches it, so the page itself
      // shows nothing beyond the optional alert.
      _jspx_out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n    document.PaymentManager.submit();\r\n</SCRIPT>\r\n\r\n</FORM>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards buffered output that has not yet been sent, then passes the error to the page
      // context's error handling.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
            _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers still on the stack, then returns the page context to the
      // factory. Both steps run on success and on error.
      while (!_jspxTagStack.empty()) {
            ((Tag)_jspxTagStack.pop()).release();
      }
      if (factory != null) factory.releasePageContext(pageContext);

    }
  }
}
