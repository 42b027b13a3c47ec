/*
 * Renders the title frame of the billing-address frameset. It reads the displayInfo parameter and
 * writes a heading: the localized billingAddressPage text when displayInfo is no, and the
 * billingAddressInfo text otherwise. The page title comes from wizardConfirmTitle, and every label
 * is HTML-escaped through UIUtil.toHTML. The same no-cache headers and UTF-8 content type as the
 * frameset page are set before any markup.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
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

public class _OrderBillingAddressTitle extends HttpJspBase {


    static final String fHeader = "";

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    JspFactory      _jspxFactory = null;
    PageContext     pageContext = null;
    JspWriter       out = null;
    Object          page = this;
    Stack           _jspxTagObjects = new Stack();


    try {
      // The static flag is checked outside and inside this instance's lock; _jspx_init is empty
      // here.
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache"); //HTTP 1.1
      out.write("\r\n");
      out.write("\r\n\r\n");
 
// The locale from the CommandContext request attribute selects both the stylesheet and the label
// table.
Locale locale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
Hashtable orderRB = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", locale);

		JSPHelper jspHelper = new JSPHelper(request);

	      	// The frameset page sets this to yes or no, depending on whether the first payment
	      	// resolved to a billing address.
	      	String displayInfo = jspHelper.getParameter("displayInfo");

      out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile((locale)));
      out.write("\" type=\"text/css\" />\r\n      \r\n    <title>");
      out.print(UIUtil.toHTML((String)orderRB.get("wizardConfirmTitle")));
      out.write("</title>       \r\n  </head>\r\n  <body class=\"content\">\r\n   ");
 // Only the exact lowercase value no selects the generic heading; yes, any other text, or a
 // different case shows the address-info heading.
 if (displayInfo.equals("no")) { 
      out.write("\r\n   <h1>");
      out.print(UIUtil.toHTML((String)orderRB.get("billingAddressPage")));
      out.write("</h1>\r\n   ");
 } else { 
      out.write("\r\n   <h1>");
      out.print(UIUtil.toHTML((String)orderRB.get("billingAddressInfo")));
      out.write("</h1>\r\n   ");
 } 
      out.write("\r\n   \r\n  </body>\r\n</html>\r\n\r\n\r\n\r\n");
    } catch(Throwable t) {
      if (out != null && out.getBufferSize() != 0) 
        out.clearBuffer();
      // Unsent buffered output is cleared first, then the error goes to the page context.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspxTagObjects.empty()) {
        ((Tag) _jspxTagObjects.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
