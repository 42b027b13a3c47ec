/*
 * Renders the first page of a billing-address step for one or two orders. It reads order, payment
 * and address parameters from the request, looks up each order and each payment's saved billing
 * address, and then writes HTML and JavaScript that decide what the browser shows next. When both
 * orders have items, it writes a three-frame frameset. Otherwise it writes a body whose onload
 * runs executeFirstPage or executeSecondPage. The IDs from getPayAddressId pick both the redirect
 * target and the title frame's displayInfo flag. Request values placed in script go through
 * toJavaScriptString, and frame URLs use toHTMLAttribute.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.beans.PaymentTCDataBean;
import com.ibm.commerce.contract.objects.PaymentTCAccessBean;
import com.ibm.commerce.order.beans.OrderDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.objects.AddressAccessBean;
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

public class _OrderBillingAddressPageInit extends HttpJspBase {


    static final String fHeader = "";

/**
 * Return the Billing Address ID for the given payment ID.
 *
 * @param inPaymentTCId A reference to the payment.
 * @param inCustomerId Shopper or member ID.
 * @param req Servlet request.
 * @return Billing address ID.
 */

public String getPayAddressId(String inPaymentTCId, String inCustomerId, HttpServletRequest req) {
	
	// Each value starts as an empty string, so a missing payment reference, a failed lookup or any
	// exception makes the method return an empty string rather than null.
	String nickName = "";
	String memberId = "";	
	String billAddressId = "";
	
	// Any exception from either lookup is swallowed, so the caller only ever sees an ID or an
	// empty string. For example, an empty inPaymentTCId skips the payment block, leaves nickName
	// empty, skips the address block and returns an empty string.
	try {
		// retrieve billing address nick name and account holder's member id
		// from payment table
		if( inPaymentTCId != null && !inPaymentTCId.equals("") ) {
			// The payment record is keyed by its reference number. DataBeanManager.activate must
			// run before the getters, since it loads the bean's data using the request.
			PaymentTCAccessBean paymentAB = new PaymentTCDataBean();
			paymentAB.setInitKey_referenceNumber(inPaymentTCId);		
			DataBeanManager.activate(paymentAB, req);
			nickName = paymentAB.getNickName();
			memberId = paymentAB.getMemberId();
		}
		
		// retrive billing address id from address table, if nick name
		// and member id are found.
		if( nickName != null && !nickName.equals("")
			&& memberId != null && !memberId.equals("") ) {
				
			AddressAccessBean addressAB = new AddressAccessBean();
			// The address is found by nickname within the payment holder's member ID. memberId
			// must parse as a long; a non-numeric value throws NumberFormatException, which the
			// catch below turns into an empty result.
			addressAB = addressAB.findByNickname(nickName, new Long(memberId));
			if( addressAB != null ) {
				billAddressId = addressAB.getAddressId();
			}
		}
	} catch( Exception e ) {	
	}
	
	return billAddressId;
}

/**
 * Makes text safe to place between JavaScript string quotes. A null input becomes the four letters
 * null. Each backslash, double or single quote, angle bracket, ampersand, control character below
 * 0x20, line separator or paragraph separator becomes a backslash, the letter u and four hex
 * digits. Every other character is copied unchanged.
 */
private static String toJavaScriptString(String s) {
	if (s == null) {
		return "null";
	}
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
			|| c < 0x20 || c == '\u2028' || c == '\u2029') {
			// Integer.toHexString drops leading zeros, so the loop below pads to four digits. For
			// example, '<' is 0x3c, which gives hex 3c, then two zeros are added for 003c. A Java
			// char never exceeds 0xFFFF, so four digits always suffice.
			String hex = Integer.toHexString(c);
			sb.append("\\u");
			for (int j = hex.length(); j < 4; j++) {
				sb.append('0');
			}
			sb.append(hex);
		} else {
			sb.append(c);
		}
	}
	return sb.toString();
}

private static String toHTMLAttribute(String s) {
	// String.valueOf turns a null argument into the text null, so UIUtil.toHTML always receives a
	// string.
	return UIUtil.toHTML(String.valueOf(s));
}

  /**
   * Static flag that _jspService tests before and after taking this instance's lock. Once it is
   * set, later requests skip _jspx_init, which is empty here.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    JspFactory      _jspxFactory = null;
    PageContext     pageContext = null;
    JspWriter       out = null;
    Object          page = this;
    // Holds tag handlers to release in the finally block; nothing is pushed onto it in this page.
    Stack           _jspxTagObjects = new Stack();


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
      // Requests no session, an 8192-byte output buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Frameset//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd\">\r\n<html>\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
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
      // Replaces the ISO-8859-1 content type set before the page context was created.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These headers, together with the Expires date of 0, ask browsers and proxies not to cache
      // the page, so each visit rebuilds the frames from the current parameters.
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache"); //HTTP 1.1
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
 
	/*
		This file receives parameters from the URL and passes them to the frameset
	*/ 

Locale locale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
// The request must carry a CommandContext attribute to supply the locale. orderRB holds the
// localized labels used for the frame titles.
Hashtable orderRB = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", locale);

	/***************************************************************
		Get the parameters and pass them to the frameset page
	***************************************************************/
		JSPHelper jspHelper = new JSPHelper(request);

	      	String inCustomerId = jspHelper.getParameter("customerId");

	      	String in1stOrderId = jspHelper.getParameter("1stOrderId");
	      	String in2ndOrderId = jspHelper.getParameter("2ndOrderId");

	      	OrderDataBean orderDataBean1 = new OrderDataBean();
	      	OrderDataBean orderDataBean2 = new OrderDataBean();

			boolean FirstOrderFound = false;
			boolean SecondOrderFound = false;	      	

	      	// An order counts as found only when an ID was given and the activated order has at
	      	// least one item. With an empty or missing ID the bean is never activated, and the
	      	// flag stays false.
	      	if (in1stOrderId != null && !in1stOrderId.equals("")) {
			orderDataBean1.setOrderId(in1stOrderId);
			DataBeanManager.activate(orderDataBean1, request);
			if (orderDataBean1.getOrderItemDataBeans().length != 0) 
				FirstOrderFound = true;
	       	} 	     
	      	if (in2ndOrderId != null && !in2ndOrderId.equals("")) {		  
			orderDataBean2.setOrderId(in2ndOrderId);
			DataBeanManager.activate(orderDataBean2, request);
			if (orderDataBean2.getOrderItemDataBeans().length != 0) 
				SecondOrderFound = true;
	       	} 
	      
	      	String in1stPaymentTCId = jspHelper.getParameter("1stPaymentTCId");
	      	String in2ndPaymentTCId = jspHelper.getParameter("2ndPaymentTCId");
	      
	      	String in1stBillingAddressId = jspHelper.getParameter("1stBillingAddressId");
	      	String in2ndBillingAddressId = jspHelper.getParameter("2ndBillingAddressId");

	      	String inDisplayBillingAddressForOrder = jspHelper.getParameter("displayBillingAddressForOrder");

		/*
			Retrieve the address id for reference numbers that represent payment in a previous order.
		*/
			String first_PayAddressID = "";
			String second_PayAddressID = "";
			// The two lookups are independent. An empty or missing payment reference yields an
			// empty ID, which later selects the address list view instead of the address detail
			// view.
			first_PayAddressID = getPayAddressId( in1stPaymentTCId, inCustomerId, request );
			second_PayAddressID = getPayAddressId( in2ndPaymentTCId, inCustomerId, request );
	

      out.write("\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile((locale)));
      out.write("\" type=\"text/css\" />\r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for wizard panel and list\r\n//---------------------------------------------------------------------\r\n\r\nfunction onLoad() {\r\n\t loadPanelData();\r\n\t ");
 // A non-empty displayBillingAddressForOrder sends the loaded flag to parent.parent. The same flag
 // also selects the frame-page list view and adds displayForOrder to the URLs below. Only when it
 // is absent does loadPanelData clear preCommand.
 if (inDisplayBillingAddressForOrder != null && inDisplayBillingAddressForOrder.length() != 0) { 
      out.write("\r\n         \tparent.parent.setContentFrameLoaded(true);\r\n         ");
 } else { 
      out.write("\r\n         \tparent.setContentFrameLoaded(true);\r\n         ");
 } 
      out.write("\r\n}\r\n\r\nfunction loadPanelData() {\r\n\t// remove preCommand in XML when this page loaded\r\n\t");
 if (inDisplayBillingAddressForOrder == null || inDisplayBillingAddressForOrder.length() == 0) { 
      out.write("\r\n\t\tvar preCommand = parent.get(\"preCommand\");\r\n\t\tif (defined(preCommand) && preCommand != \"\") {\r\n\t\t\t\tparent.put(\"preCommand\", \"\");\r\n\t\t}\r\n\t");
 } 
      out.write("\r\n\t\r\n}\r\n\r\nfunction executeFirstPage() {\r\n\tvar url;\r\n\tvar firstPayAddressId = \"");
      // Request values are JavaScript-escaped before going inside quoted script literals, so a
      // quote or angle bracket in a parameter cannot end the string or the script block. A missing
      // parameter appears as the text null.
      out.print(toJavaScriptString(first_PayAddressID));
      // With a saved billing address, the page goes straight to that address's detail view;
      // otherwise it opens the address list for the first order. location.replace keeps this
      // intermediate page out of the browser history.
      out.write("\";\r\n\tif (firstPayAddressId != \"\") {\r\n\t\turl = \"/webapp/wcs/tools/servlet/OrderBillingAddressInfoB2B?customerId=\"+\"");
      out.print(toJavaScriptString(inCustomerId));
      out.write("\"+\"&amp;billingAddressId=\"+firstPayAddressId+\"&amp;displayForOrder=\"+\"");
      out.print(toJavaScriptString(inDisplayBillingAddressForOrder));
      out.write("\";\r\n\t} else {\r\n\t\t");
 if (inDisplayBillingAddressForOrder != null && inDisplayBillingAddressForOrder.length() != 0) { 
      out.write("\r\n\t\t\turl = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=order.orderBillingAddressFramePage&cmd=OrderBillingAddressPage&amp;customerId=\"+\"");
      out.print(toJavaScriptString(inCustomerId));
      out.write("\"+\"&amp;1stOrderId=\"+\"");
      out.print(toJavaScriptString(in1stOrderId));
      out.write("\"+\"&amp;1stBillingAddressId=\"+\"");
      out.print(toJavaScriptString(in1stBillingAddressId));
      out.write("\"+\"&amp;displayForOrder=\"+\"");
      out.print(toJavaScriptString(inDisplayBillingAddressForOrder));
      out.write("\";\r\n\t\t");
 } else { 
      out.write("\r\n\t\t\turl = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=order.orderBillingAddressPage&cmd=OrderBillingAddressPage&amp;customerId=\"+\"");
      out.print(toJavaScriptString(inCustomerId));
      out.write("\"+\"&amp;1stOrderId=\"+\"");
      out.print(toJavaScriptString(in1stOrderId));
      out.write("\"+\"&amp;1stBillingAddressId=\"+\"");
      out.print(toJavaScriptString(in1stBillingAddressId));
      out.write("\";\r\n\t\t");
 } 
      out.write("\r\n\t}\r\n\tthis.location.replace(url);\r\n}\r\n\r\nfunction executeSecondPage() {\r\n\tvar url;\r\n\tvar secondPayAddressId = \"");
      // Works like executeFirstPage, but uses the second payment's address and the 2nd order and
      // billing address parameters.
      out.print(toJavaScriptString(second_PayAddressID));
      out.write("\";\r\n\tif (secondPayAddressId != \"\") {\r\n\t\turl = \"/webapp/wcs/tools/servlet/OrderBillingAddressInfoB2B?customerId=\"+\"");
      out.print(toJavaScriptString(inCustomerId));
      out.write("\"+\"&amp;billingAddressId=\"+secondPayAddressId+\"&amp;displayForOrder=\"+\"");
      out.print(toJavaScriptString(inDisplayBillingAddressForOrder));
      out.write("\";\r\n\t} else {\r\n\t\t");
 if (inDisplayBillingAddressForOrder != null && inDisplayBillingAddressForOrder.length() != 0) { 
      out.write("\r\n\t\t\turl = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=order.orderBillingAddressFramePage&cmd=OrderBillingAddressPage&amp;customerId=\"+\"");
      out.print(toJavaScriptString(inCustomerId));
      out.write("\"+\"&amp;2ndOrderId=\"+\"");
      out.print(toJavaScriptString(in2ndOrderId));
      out.write("\"+\"&amp;2ndBillingAddressId=\"+\"");
      out.print(toJavaScriptString(in2ndBillingAddressId));
      out.write("\"+\"&amp;displayForOrder=\"+\"");
      out.print(toJavaScriptString(inDisplayBillingAddressForOrder));
      out.write("\";\r\n\t\t");
 } else { 
      out.write("\r\n\t\t\turl = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=order.orderBillingAddressPage&cmd=OrderBillingAddressPage&amp;customerId=\"+\"");
      out.print(toJavaScriptString(inCustomerId));
      out.write("\"+\"&amp;2ndOrderId=\"+\"");
      out.print(toJavaScriptString(in2ndOrderId));
      out.write("\"+\"&amp;2ndBillingAddressId=\"+\"");
      out.print(toJavaScriptString(in2ndBillingAddressId));
      out.write("\";\r\n\t\t");
 } 
      out.write("\r\n\t}\r\n\tthis.location.replace(url);\r\n}\r\n\r\nfunction validatePanelData() {\r\n\treturn true;\r\n}\r\n\r\nfunction savePanelData() {\r\n\tif (defined(this.orderBillingAddressPage))\r\n\t\tif (defined(this.orderBillingAddressPage.basefrm))\r\n\t\t\tthis.orderBillingAddressPage.basefrm.savePanelData();\r\n}\r\n//[[>-->\r\n</script>\r\n</head>\r\n");
 // Both orders found gives a frameset with title, order-selection and address frames. Only the
 // first found gives a body that runs executeFirstPage. Every other case, including neither order
 // found, runs executeSecondPage.
 if ((FirstOrderFound != false) && (SecondOrderFound != false)) { 
      out.write("\r\n\t<frameset rows=\"10%, 10%, *\">\r\n\t\t<frame name=\"orderBillingAddressTitle\"\r\n\t\t\ttitle=\"");
      out.print(UIUtil.toHTML((String)orderRB.get("billingAddressPage")));
      out.write("\"\r\n\t\t\t");
 // The title frame asks for the address-info heading only when the first payment resolved to an
 // address; the second payment's result is not consulted here.
 if (first_PayAddressID.length() != 0) { 
      out.write("\r\n\t\t\t\tsrc=\"OrderBillingAddressTitle?displayInfo=yes\"\r\n\t\t\t");
 } else { 
      out.write("\r\n\t\t\t\tsrc=\"OrderBillingAddressTitle?displayInfo=no\"\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\r\n\t\t\tframeborder=\"0\"\r\n\t\t\tnoresize=\"noresize\"\r\n\t\t\tscrolling=\"no\"\r\n\t\t\tmarginwidth=\"15\"\r\n\t\t\tmarginheight=\"15\" />\r\n\t\t<frame name=\"orderBillingAddressOrderSelection\"\r\n\t\t\tsrc=\"OrderBillingAddressOrderSelection?customerId=");
      // Values in the src attribute are HTML-escaped rather than JavaScript-escaped. For the same
      // reason the separators are written as &amp;.
      out.print(toHTMLAttribute(inCustomerId));
      out.write("&amp;1stOrderId=");
      out.print(toHTMLAttribute(in1stOrderId));
      out.write("&amp;2ndOrderId=");
      out.print(toHTMLAttribute(in2ndOrderId));
      out.write("&amp;1stBillingAddressId=");
      out.print(toHTMLAttribute(in1stBillingAddressId));
      out.write("&amp;2ndBillingAddressId=");
      out.print(toHTMLAttribute(in2ndBillingAddressId));
      out.write("&amp;1stPaymentTCId=");
      out.print(toHTMLAttribute(in1stPaymentTCId));
      out.write("&amp;2ndPaymentTCId=");
      out.print(toHTMLAttribute(in2ndPaymentTCId));
      out.write("\"\r\n\t\t\ttitle='");
      out.print(UIUtil.toHTML((String)orderRB.get("billingAddressPage")));
      // This third frame has no src. savePanelData above reaches into it through
      // orderBillingAddressPage.basefrm, and checks defined() first so an empty frame is skipped.
      out.write("'\r\n\t\t\tframeborder=\"0\"\r\n\t\t\tnoresize=\"noresize\"\r\n\t\t\tscrolling=\"no\"\r\n\t\t\tmarginwidth=\"15\"\r\n\t\t\tmarginheight=\"15\" />\r\n\t\t<frame name=\"orderBillingAddressPage\"\r\n\t\t\ttitle='");
      out.print(UIUtil.toHTML((String)orderRB.get("billingAddressPage")));
      out.write("'\r\n\t\t\tframeborder=\"0\" \r\n\t\t\tnoresize=\"noresize\"\r\n\t\t\tscrolling=\"auto\" \r\n\t\t\tmarginwidth=\"15\" \r\n    \t\tmarginheight=\"0\" />\r\n    </frameset>\r\n");
 } else if (FirstOrderFound != false) { 
      out.write("<body class=\"content\" onload=\"executeFirstPage();\"></body>");
 } else { 
      out.write("<body class=\"content\" onload=\"executeSecondPage();\"></body>");
 } 
      // onLoad runs as soon as this script is parsed, provided document.getElementById exists,
      // rather than waiting for a load event.
      out.write("\r\n  <script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n        // For IE and the other browsers\r\n        if (document.getElementById) {\r\n          onLoad();\r\n        }\r\n        //[[>-->\r\n   </script>\r\n</html>\r\n\r\n\r\n");
    } catch(Throwable t) {
      // Drops buffered output that has not been sent yet before handing the error to the page
      // context.
      if (out != null && out.getBufferSize() != 0) 
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspxTagObjects.empty()) {
        ((Tag) _jspxTagObjects.pop()).release();
      }
      // The page context goes back to the factory on every path, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
