/*
 * Sets up the shared context for coupon pages. It writes a header comment and switches the
 * response to UTF-8 with caching disabled. It then reads the command context from the request,
 * loads the localized coupon wizard strings and builds a no-cache and stylesheet header string.
 * Beyond the leading text and blank lines, it writes nothing more to the response.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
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

public class _eCouponCommon extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Static flag, so the empty init hook runs once, for the first request, across all instances.
     */
    private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack _jspx_iState = new Stack();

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
      // Page context with no error page URL, no session, an 8192-byte buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 type set above with UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      //  Prevent caching of JSP pages
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      //  Command context
      CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
      // Without a command context the page ends here; the finally block still releases the page
      // context.
      if ( commandContext == null ) return;
      // User's locale
      Locale jLocale = null;
      Hashtable eCouponNLS = null;
      String sLanguage_id = null;
      sLanguage_id = commandContext.getLanguageId().toString();
      // user's store id
      Integer sStoreId = commandContext.getStoreId();
      // user's locale name
      jLocale = commandContext.getLocale();
      // get the eCoupon wizard resources
      eCouponNLS = (Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", jLocale);
      String headerStr = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='"+com.ibm.commerce.tools.util.UIUtil.getCSSFile(jLocale)+"'type='text/css'>";    

      out.write("\r\n");
    } catch (Throwable t) {
      // Discards buffered output before the page context handles the exception.
      if (out != null && out.getBufferSize() != 0) 
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Nothing is pushed onto this stack in the method, so the loop releases no tags.
      while (!_jspx_iState.empty()) {
        ((Tag) _jspx_iState.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
