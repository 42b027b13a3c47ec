/*
 * Renders the title frame of the order adjustment frameset: a small page whose window title and
 * single heading come from the locale's order-management message bundle, styled with the locale's
 * stylesheet. It sets the same UTF-8 content type and no-cache headers as the frameset page, and
 * shares its once-only initialisation and error handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

public class _OrderAdjustmentTitle extends HttpJspBase {


    static final String fHeader = "";
    private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


   Stack fStack= new Stack();
    try {
      // The static flag is checked again under the lock, so _jspx_init runs once even when
      // requests arrive together.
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write(" \r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Overrides the earlier ISO-8859-1 type. This is possible because the page context buffers
      // output, so nothing has been committed yet.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	Locale jLocale = null;
	// Assumes the request carries a CommandContext attribute. Without it this line throws, and the
	// catch block passes the error to the page context.
	jLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();

	Hashtable rawResources = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", jLocale);

      out.write("\r\n\r\n<html>\r\n  <head>  \r\n    <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\" />\r\n    <title>");
      // Unlike the frameset page, both bundle texts are HTML-escaped here, so markup characters in
      // a translation show as plain text.
      out.print(UIUtil.toHTML( (String)rawResources.get("wizardConfirmTitle") ));
      out.write("</title>       \r\n  </head>\r\n  <body class=\"content\">\r\n   <h1>");
      out.print(UIUtil.toHTML( (String)rawResources.get("AdjustmentPage") ));
      out.write("</h1>\r\n  </body>\r\n</html>\r\n\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Drops buffered output before passing the error on. The finally block returns the page
      // context to the factory whether or not rendering succeeded.
      if (out != null && out.getBufferSize() != 0) 
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!fStack.empty()) {
            ((Tag)fStack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
