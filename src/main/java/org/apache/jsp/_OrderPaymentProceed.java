/*
 * Marks a comma-separated list of orders as ready to proceed with payment, then reports the result
 * on a small HTML page. For each order id it activates the order and store beans and picks a
 * status. The status is "C", or "B" when the inventory helper reports the order as backordered and
 * the store as using ATP. It then runs the status-change command for that single order. One
 * localized success or failure message, chosen after the loop, is written into a page that also
 * hides the top window's progress indicator.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CacheableECCommand;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.command.ECCommand;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.fulfillment.commands.InventoryManagementHelper;
import com.ibm.commerce.order.beans.OrderDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.optools.order.commands.CSROrderStatusChangeCmd;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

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

public class _OrderPaymentProceed extends HttpJspBase
{
	static final String fHeader = "" ;


  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspx_TagStack = new Stack();
    try {
      // The flag is static, so the empty init hook runs once per class; the recheck inside the
      // lock keeps two simultaneous first requests from both running it.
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
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// Replaces the ISO-8859-1 type set above so the localized labels are sent as UTF-8; the three
// headers after it ask browsers and proxies not to cache the result.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma","No-cache");
out.write("\r\n");
response.setDateHeader("Expires",0);
out.write("\r\n");
response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");

// The command context must already be on the request; without it the next line throws and the
// outer handler reports the page exception.
CommandContext	aCommandContext = (CommandContext)request.getAttribute("CommandContext");
Locale			localecc = aCommandContext.getLocale();
Integer			store_id	= aCommandContext.getStoreId();
Hashtable   orderLabels = (Hashtable)ResourceDirectory.lookup("order.orderLabels", localecc);

String orderIds = (new JSPHelper(request)).getParameter("orderId");
String resultMessage = "";

try
{
	// An orderId of "101,102" splits into two tokens, and the loop below handles them one at a
	// time, each with its own command.
	String str[] = Util.tokenize(orderIds,",");
	for(int j=0; j < str.length; j++)
	{
		// Reset on every pass so a backorder status chosen for one order does not carry over to
		// the next.
		String newStatus ="C";
		OrderDataBean aOrder = new OrderDataBean();
		aOrder.setOrderId(str[j]);
		DataBeanManager.activate(aOrder, request);
		
		StoreDataBean oStoreDB = new StoreDataBean();
		oStoreDB.setStoreId(store_id.toString());
		DataBeanManager.activate(oStoreDB,request );
		
		if( InventoryManagementHelper.IsBackorder( aOrder ) && InventoryManagementHelper.IsUsingATP( oStoreDB ) )
			newStatus = "B";
		// The command takes a vector of ids, but only the current one is passed, so each order
		// gets its own status change.
		Vector OrderIds = new Vector();
        OrderIds.addElement(str[j]);

		CSROrderStatusChangeCmd newCmd = (CSROrderStatusChangeCmd)CommandFactory.createCommand("com.ibm.commerce.tools.optools.order.commands.CSROrderStatusChangeCmd",store_id);
		newCmd.setNewStatus(newStatus);
		newCmd.setOrderIds(OrderIds);
		newCmd.setCommandContext(aCommandContext);
		newCmd.execute();

	}
	// Reached only when every token was processed; an exception from any order skips the rest,
	// leaves the commands already executed for earlier ids in place, and selects the failure label
	// instead.
	resultMessage = (String)orderLabels.get("orderPaymentProceedSuccess");
}
catch(Exception ce)
{
	resultMessage = (String)orderLabels.get("orderPaymentProceedFailed");
}

out.write("\r\n\r\n<html>\r\n<head> \r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(localecc));
out.write("\" type=\"text/css\" />\r\n<title>");
out.print(UIUtil.toHTML((String)orderLabels.get("orderPaymentProceedTitle")));
out.write("</title>\r\n</head>\r\n<body class=\"content\">\r\n\r\n<h1>");
out.print(UIUtil.toHTML((String)orderLabels.get("orderPaymentProceedTitle")));
out.write("</h1>\r\n\r\n<p><br />");
// The message is escaped for HTML; the script after it calls showProgressIndicator(false) on the
// top window.
out.print(UIUtil.toHTML(resultMessage));
out.write("<br /><br />\r\n\r\n</p>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n\r\ntop.showProgressIndicator(false);\r\n\r\n//[[>-->\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
      } catch (Throwable t) {
        // Discards partly written output so the error page is not mixed with it.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Releases any tag handlers still on the stack and returns the page context to the factory
        // on both success and failure.
        while (!_jspx_TagStack.empty())
          ((Tag)_jspx_TagStack.pop()).release();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
