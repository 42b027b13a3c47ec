/*
 * Renders a page that looks up one order item and emits a hidden form which submits itself to the
 * dynamic list view of shipping addresses. _jspService reads orderItemId, activates the order item
 * bean for its contract id and part number, and asks checkIfShippingTCExist whether that contract
 * carries ship-to-address terms. The answer picks the ActionXMLFile value. Inline script then
 * fills the form from the client-side order model and the server values, and submits it.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.contract.beans.ContractDataBean;
import com.ibm.commerce.contract.objects.ContractAccessBean;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.order.beans.OrderItemDataBean;
import com.ibm.commerce.order.objects.OrderItemAccessBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* This JSP file loads the ShippingAddressList based on ActionXMLFile
*/

public class _OrderShippingAddressListInit extends HttpJspBase {


	//--------------------------------------------------------------------------
	// Utility methods used in this JSP
	//--------------------------------------------------------------------------


	public boolean checkIfShippingTCExist (String contractId, HttpServletRequest req)
	{
		// Any exception from activating or querying the contract is swallowed and reported as
		// false, so the page falls back to the plain address list rather than failing.
		try	{

			ContractDataBean shippingTCDataBean = new ContractDataBean();
			shippingTCDataBean.setDataBeanKeyReferenceNumber(contractId);
			DataBeanManager.activate(shippingTCDataBean, req);

			// The cast relies on the contract data bean being usable as its access bean. The
			// result is true only when at least one term of subtype ShippingTCShipToAddress is
			// attached.
			if ( (((ContractAccessBean)shippingTCDataBean).getTCsByTCSubType("ShippingTCShipToAddress")).length < 1)
			{
				return false;
			}
		}
		catch (Exception ex)
		{
			return false;
		}
		return true;
	}

	/**
	 * Static, so the flag is shared by every instance of this page class, and initialization runs
	 * once per class load.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {

		javax.servlet.jsp.JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.jsp.JspWriter out = null;
		java.util.Stack _jspx_TagStack = new java.util.Stack();

		try {
			// Double-checked locking around the flag. _jspx_init has an empty body here, so the
			// block effectively only sets the flag.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Requests a session, an 8192-byte output buffer and autoflush.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();

      
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      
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
      out.write("\r\n\r\n");
      out.write("\r\n\r\n\r\n");

try {
	//---------------------------------------
	// Retrieve parameters
	//---------------------------------------

	JSPHelper jsph = new JSPHelper(request);

	// When this is null or empty, no bean is activated, contractId and partNumber stay empty
	// strings, and the form is submitted with empty values.
	String orderItemId = jsph.getParameter("orderItemId");
  
	OrderItemDataBean itemBean = new OrderItemDataBean();

	String contractId = "";
	String partNumber = "";

	if ((orderItemId != null) && (!orderItemId.equals("")))
	{
	  	itemBean.setOrderItemId(orderItemId);
		DataBeanManager.activate(itemBean, request);

		contractId = ((OrderItemAccessBean) itemBean).getContractId();
		partNumber = ((OrderItemAccessBean) itemBean).getPartNumber();
	}


	// Runs even when contractId is empty. Any failure there yields false.
	boolean shippingTCExist = checkIfShippingTCExist(contractId, request);
      
      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html>\r\n  <head>\r\n\t<script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\t\tvar model = top.getModel(1);\t\t\r\n\t\tvar order = model[\"order\"];\r\n\t\tvar customerId = order[\"customerId\"];\r\n\t//[[>-->\r\n\t</script>\r\n  </head>\r\n\r\n  <body class=\"content\">\r\n\r\n    <form name=\"shippingAddressForm\" target=\"_self\" action=\"/webapp/wcs/tools/servlet/NewDynamicListView\" method=\"get\">\r\n    <input type=\"hidden\" name=\"XMLFile\" value=\"order.orderShippingAddressListDialog\" />\r\n\r\n    ");
// Both branches keep the same XMLFile dialog. Only the action file differs:
// order.orderShippingTCAddressList when shipping terms exist, otherwise
// order.orderShippingAddressList.
if (shippingTCExist)
	{
      
      out.write("\r\n    \t<input type=\"hidden\" name=\"ActionXMLFile\" value=\"order.orderShippingTCAddressList\" />\r\n\t\r\n    ");
} 
	else 
	{
      
      out.write("\r\n\t<input type=\"hidden\" name=\"ActionXMLFile\" value=\"order.orderShippingAddressList\" />\r\n\t\r\n    ");
}
      
      // listsize 10 and startindex 0 request the first page of ten rows. customerId is left empty
      // here and filled by the script from model["order"].
      out.write("\r\n\t\t\r\n    <input type=\"hidden\" name=\"cmd\" value=\"OrderShippingAddressList\" />\r\n    <input type=\"hidden\" name=\"listsize\" value=\"10\" />\r\n    <input type=\"hidden\" name=\"startindex\" value=\"0\" />\r\n    <input type=\"hidden\" name=\"customerId\" value=\"\" />\r\n    <input type=\"hidden\" name=\"");
      out.print("contractId" );
      out.write("\" value=\"\" />\r\n    <input type=\"hidden\" name=\"partNumber\" value=\"\" />\r\n   \r\n    </form>\r\n\r\n    <script language=\"javascript\" type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n      document.shippingAddressForm.customerId.value = customerId;\r\n      document.shippingAddressForm.");
      out.print("contractId" );
      out.write(".value = '");
      // The value is passed through UIUtil.toJavaScript because it is placed inside a
      // single-quoted JavaScript string literal.
      out.print(UIUtil.toJavaScript(contractId));
      out.write("';\r\n      document.shippingAddressForm.partNumber.value = '");
      out.print(UIUtil.toJavaScript(partNumber));
      // The submit runs as soon as the body loads, so the page sends a GET to the list view
      // straight away.
      out.write("';\r\n      document.shippingAddressForm.submit();\r\n    //[[>-->\r\n    </script>\r\n  </body>\r\n  \r\n  \r\n");

}
catch (Exception e) {
  // Errors in the page body are routed to the commerce exception display. The closing html tag
  // below is still written afterwards.
  ExceptionHandler.displayJspException(request, response, e);
}

      out.write("\r\n\r\n</html>");
    } catch (Throwable t) {
      // Buffered output is discarded before the page context handles the error, so partial HTML is
      // not sent ahead of the error response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Release any acquired tags
      while (!_jspx_TagStack.empty()) {
        ((javax.servlet.jsp.tagext.Tag)_jspx_TagStack.pop()).release();
      }
      // Runs on success and on failure, returning the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
