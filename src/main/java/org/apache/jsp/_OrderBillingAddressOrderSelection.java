/*
 * Renders a page with a drop-down that chooses which of two orders has its billing address shown
 * in the sibling frame parent.orderBillingAddressPage. The request's customer, order, billing
 * address and payment TC ids for each order are HTML-escaped and built into two
 * OrderBillingAddressPageInit URLs inside the page's script. On load the frame shows the first
 * order's URL. Changing the selection first calls savePanelData on the frame's basefrm when it is
 * defined, then replaces the frame's location with the chosen URL.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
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

/**
 * Lets the user choose which of two orders the billing address is displayed for.
 */
public class _OrderBillingAddressOrderSelection extends HttpJspBase {

   static final String fHeader = "";

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {}

  // HTML-escapes a request value; null stays null so it is printed as before
  private static String toHTMLOrNull(String value) {
    return value == null ? null : UIUtil.toHTML(value);
  }
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
  
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = null;
    Object __page = this;
    JspWriter jspx_out = null;

    Stack mytags = new Stack();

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
      pageContext = _jspxFactory.getPageContext(this, request, response, 
                    "", false, 8192, true);
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      jspx_out = pageContext.getOut();
      jspx_out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n\r\n\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");

	// Overrides the ISO-8859-1 content type set earlier with UTF-8, then sends headers that stop
	// the page from being cached.
	response.setContentType("text/html;charset=UTF-8");
	jspx_out.write("\r\n");
	response.setHeader("Pragma","No-cache");
	jspx_out.write("\r\n");
	response.setDateHeader("Expires",0);
	jspx_out.write("\r\n");
	response.setHeader("Cache-Control","no-cache"); //HTTP 1.1
	jspx_out.write("\r\n");
	jspx_out.write("\r\n\r\n");
	jspx_out.write("\r\n");
  // Requires a CommandContext request attribute; if it is absent, the exception reaches the outer
  // catch and the page context's exception handling.
  Locale jLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
  Hashtable orderMgmtNLS = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS",jLocale);
  Hashtable orderLabelsNLS = (Hashtable)ResourceDirectory.lookup("order.orderLabels",jLocale);
  Hashtable csrNLS = (Hashtable)ResourceDirectory.lookup("csr.userNLS",jLocale);

  String langId = ((CommandContext)request.getAttribute("CommandContext")).getLocale().toString();

  TypedProperty requestProperties = (TypedProperty)request.getAttribute("RequestProperties");

  JSPHelper helper = new JSPHelper(request);
  String customerId = helper.getParameter("customerId");
  // Parameter names begin with "1st" and "2nd", and the same names are reused as query keys in the
  // generated URLs.
  String firstOrderId = helper.getParameter("1stOrderId");
  String secondOrderId = helper.getParameter("2ndOrderId");
  String firstBillingAddressId = helper.getParameter("1stBillingAddressId");
  String secondBillingAddressId = helper.getParameter("2ndBillingAddressId");
  String firstPaymentTCId = helper.getParameter("1stPaymentTCId");
  String secondPaymentTCId = helper.getParameter("2ndPaymentTCId");
  String displayBillingAddressForOrderKey = "displayBillingAddressForOrder";
  String firstOrderString = "firstOrder";
        String secondOrderString = "secondOrder";
  String displayBillingAddressForOrder;
  // Resolves the order to show: "firstOrder" if reading the parameter throws, "secondOrder" if it
  // returns null, and otherwise the request's own value.
  try {
   displayBillingAddressForOrder = helper.getParameter(displayBillingAddressForOrderKey);
  } catch (Exception e) {
 	displayBillingAddressForOrder = firstOrderString;
  }
	if (null == displayBillingAddressForOrder) {
		displayBillingAddressForOrder = secondOrderString;
	}

    jspx_out.write("\r\n\r\n\r\n\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
    jspx_out.print(UIUtil.getCSSFile(jLocale));
    jspx_out.write("\" type=\"text/css\" />\r\n\r\n    <title>");
    // Calls toString on the looked-up message, so a missing key throws and goes to the outer catch
    // instead of printing an empty title.
    jspx_out.print(UIUtil.toHTML(orderMgmtNLS.get("wizardConfirmTitle").toString()));
    // get1stOrderURL carries only the first order's ids plus
    // displayBillingAddressForOrder=firstOrder; initializeState loads it into the frame on page
    // load.
    jspx_out.write("</title>   \r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n\r\n\r\n    <script>\r\n    \r\n      // get the xml data from the parent window\r\n      function initializeState() \r\n      {\r\n        parent.orderBillingAddressPage.location.replace(get1stOrderURL());\r\n      }\r\n      \r\n      function get1stOrderURL() {\r\n      \treturn \"/webapp/wcs/tools/servlet/OrderBillingAddressPageInit?customerId=");
    jspx_out.print(toHTMLOrNull(customerId));
    jspx_out.write("&1stOrderId=");
    jspx_out.print(toHTMLOrNull(firstOrderId));
    jspx_out.write("&1stBillingAddressId=");
    jspx_out.print(toHTMLOrNull(firstBillingAddressId));
    jspx_out.write("&1stPaymentTCId=");
    jspx_out.print(toHTMLOrNull(firstPaymentTCId));
    jspx_out.write("&");
    jspx_out.print(displayBillingAddressForOrderKey);
    // get2ndOrderURL mirrors the first URL with the "2nd" ids and
    // displayBillingAddressForOrder=secondOrder.
    jspx_out.write("=firstOrder\";\r\n      }\r\n      \r\n      function get2ndOrderURL() {\r\n      \treturn \"/webapp/wcs/tools/servlet/OrderBillingAddressPageInit?customerId=");
    jspx_out.print(toHTMLOrNull(customerId));
    jspx_out.write("&2ndOrderId=");
    jspx_out.print(toHTMLOrNull(secondOrderId));
    jspx_out.write("&2ndBillingAddressId=");
    jspx_out.print(toHTMLOrNull(secondBillingAddressId));
    jspx_out.write("&2ndPaymentTCId=");
    jspx_out.print(toHTMLOrNull(secondPaymentTCId));
    jspx_out.write("&");
    jspx_out.print(displayBillingAddressForOrderKey);
    // Any selected value other than firstOrderString loads the second order's URL; the frame's
    // panel data is saved before its location changes.
    jspx_out.write("=secondOrder\";\r\n      }\r\n      \r\n      function displayBillingAddressFor(value)\r\n      {\r\n      \tif (defined(parent.orderBillingAddressPage.basefrm)) {\r\n      \t\tparent.orderBillingAddressPage.basefrm.savePanelData();\r\n      \t}\r\n      \tvar url;\r\n\tif (value == \"");
    jspx_out.print(firstOrderString);
    jspx_out.write("\") {\r\n\t\turl = get1stOrderURL();\r\n\t} else {\r\n\t     \turl = get2ndOrderURL();\r\n\t}\r\n\tparent.orderBillingAddressPage.location.replace(url);\r\n\t\r\n      }\r\n    //[[>-->\r\n    </script>\r\n  </head>\r\n  <body  class=\"content\" onload=\"initializeState();\" >        \r\n    <form name=\"itemSummary\" method=\"post\" action=\"\">\r\n\t\r\n\t\r\n\t<table>\r\n \t\t<tr>\r\n\t\t\t<td align=\"left\">\r\n\t\t\t\t<p><b><label for=\"showBilling\">");
    jspx_out.print(UIUtil.toHTML(orderMgmtNLS.get("showBillingAddressForTheFollowing").toString()));
    // The first option is preselected so the drop-down matches the first-order URL that
    // initializeState loads.
    jspx_out.write("</label></b></p>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">\r\n\t\t\t\t<select id=\"showBilling\" name=\"showBillingAddress\" onchange=\"displayBillingAddressFor(value);\"> \r\n\t\t\t\t\t<option id=\"firstOrder\" value=\"");
    jspx_out.print(firstOrderString);
    jspx_out.write("\" selected =\"selected\">");
    jspx_out.print(UIUtil.toHTML(orderMgmtNLS.get("showBillingAddressForCurrentOrder1").toString()));
    jspx_out.write(" ");
    // The escaped order id sits between two localized text fragments, forming the label of the
    // first option.
    jspx_out.print(toHTMLOrNull(firstOrderId));
    jspx_out.print(UIUtil.toHTML(orderMgmtNLS.get("showBillingAddressForCurrentOrder2").toString()));
    jspx_out.write(" </option> \r\n\t\t\t\t\t<option id=\"secondOrder\" value=\"");
    jspx_out.print(secondOrderString);
    jspx_out.write("\"> ");
    jspx_out.print(UIUtil.toHTML(orderMgmtNLS.get("showBillingAddressForOtherOrder1").toString()));
    jspx_out.write(" ");
    jspx_out.print(toHTMLOrNull(secondOrderId));
    jspx_out.print(UIUtil.toHTML(orderMgmtNLS.get("showBillingAddressForOtherOrder2").toString()));
    jspx_out.write(" </option> \r\n\t\t\t\t</select>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\t<br />\r\n\t\t\r\n    </form>\r\n\r\n<form name=\"callActionForm\" action=\"\" method=\"post\">\r\n<input type=\"hidden\" name=\"XML\" value=\"\" />\r\n<input type=\"hidden\" name=\"URL\" value=\"\" />\r\n</form>\r\n  </body>\r\n</html>\r\n\r\n\r\n\r\n");

          } catch (Throwable t) {
                // Any Throwable discards buffered output before the page context handles it.
                if (jspx_out != null && jspx_out.getBufferSize() != 0)
                    jspx_out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
          } finally {
            while (!mytags.empty()) ((Tag)mytags.pop()).release();          
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
          }
      }
}
