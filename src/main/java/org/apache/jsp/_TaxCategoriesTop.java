package org.apache.jsp;

import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _TaxCategoriesTop extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
	static final String fHeader= "";

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    java.lang.Object page = this;
    JspWriter out = null;
    Object _jspx_page = null;
    Stack _jspx_tagStack = new Stack();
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
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

        out.write("\r\n");
          Locale locale = null;
         // If the "CommandContext" attribute is absent, getLocale throws a NullPointerException
         // that the catch block handles.
         locale =	((com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext")).getLocale();
        com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties properties
          = null;
        String bundleName = "taxation.taxationNLS";
        
        properties = (com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties)
          com.ibm.commerce.tools.util.ResourceDirectory.lookup(bundleName,locale);
          
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
         // Replaces the ISO-8859-1 type set at the start; this works because the output written so
         // far is still in the buffer.
         response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n");
         response.setHeader("Pragma", "No-cache");  
        out.write("\r\n");
         response.setDateHeader("Expires",0);
        out.write("\r\n");
         response.setHeader("Cache-Control","no-cache"); 
        out.write("\r\n");
        out.write("\r\n<HTML>\r\n<HEAD>\r\n<LINK REL=stylesheet HREF=\"");
        out.print( com.ibm.commerce.tools.util.UIUtil.getCSSFile(locale) );
        out.write("\" TYPE=\"text/css\">\r\n</HEAD>\r\n<BODY CLASS=\"content\">\r\n  <BR>\r\n  ");
        out.print( properties.getProperty("RatesMsg"));
        out.write("\r\n</BODY> \r\n</HTML>\r\n\r\n");
      } catch (Throwable t) {
        // Buffered output is cleared first so the client does not receive a partial page along
        // with the error handling.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        while (!_jspx_tagStack.empty())
          ((javax.servlet.jsp.tagext.Tag)_jspx_tagStack.pop()).release();
        // The factory is null only when getDefaultFactory was never reached, and then there is no
        // page context to release.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}
