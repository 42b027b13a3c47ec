/*
 * Renders an HTML frameset where payment is chosen for one or two orders, and picks the first
 * frame's URL by which orders have items. _jspService reads locale and store from the
 * CommandContext request attribute and loads localized strings from the order.orderMgmtNLS
 * resource table. It activates an OrderDataBean for each non-empty order id parameter and records
 * whether that order has items. It then streams the page: embedded JavaScript that checks payment
 * data and saves it into the parent window's "order" model, then three frames. A Throwable clears
 * unflushed output and goes to the page error handler, and finally releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.order.beans.OrderDataBean;
import com.ibm.commerce.order.beans.OrderItemDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.net.URLEncoder;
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
 * Servlet form of the page; the container calls _jspService once per request, and the only state
 * kept between requests is the static init flag.
 */
public class _OrderPaymentPageB2B extends HttpJspBase {


static final String fHeader="";
  /**
   * Static, so it is shared by every instance of the class; it is set to true inside the
   * synchronized block of _jspService right after _jspx_init returns.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body, so the first-request init step does nothing beyond setting the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object  page = this;
    JspWriter out = null;
    Stack historico=new Stack();
    try {
      // Double-checked test: the outer check skips the lock once init has run, and the inner check
      // stops a thread that waited on the lock from running init a second time.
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
      // Arguments mean no error page URL, no session, an 8192-character buffer and autoflush on,
      // so output below that size is still buffered and can be cleared by the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Frameset//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd\">\r\n");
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

	// Comes after the earlier ISO-8859-1 call, so UTF-8 is the last content type requested; with
	// the 8192 buffer, the short output written so far has not been flushed.
	response.setContentType("text/html;charset=UTF-8");

      out.write('\r');
      out.write('\n');

	// Disable caching
	response.setHeader("Pragma", "No-cache");
      out.write('\r');
      out.write('\n');
	response.setDateHeader("Expires", (long)0);
      out.write('\r');
      out.write('\n');
	response.setHeader("Cache-Control", "no-cache");
      out.write('\r');
      out.write('\n');

      out.write("\r\n\r\n");
      // begin /tools/common/LocaleSetInclude.jsp
      // START:setLocale
 CommandContext tempCommandContext_SetLocale = (CommandContext)request.getAttribute("CommandContext");
 // This locale drives both the resource table lookup and the CSS file choice. If the
 // CommandContext attribute is missing, getAttribute returns null and this call throws, and the
 // catch block passes the exception to the page error handler.
 Locale jLocale_SetLocale = tempCommandContext_SetLocale.getLocale();
// END:setLocale

      // end of /tools/common/LocaleSetInclude.jsp

	Hashtable nl = null;

	// get store ID and locale for URL
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	String storeId = commandContext.getStoreId().toString();
	// The locale's toString form, for example en_US, is later written as the locale query value in
	// the first frame's URL.
	String localeForURL = commandContext.getLocale().toString();

	// Load the NL resource file
    	nl = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", jLocale_SetLocale);

	JSPHelper jspHelper = new JSPHelper(request);
	
	// get all command parameters for this command
	String firstOrderId = jspHelper.getParameter("firstOrderId");
	// Either parameter may be null or empty; the checks below treat the two cases alike and skip
	// that order.
	String secondOrderId = jspHelper.getParameter("secondOrderId");
	
	// create new databeans
	OrderDataBean firstOrderDB = new OrderDataBean();
	OrderDataBean secondOrderDB = new OrderDataBean();
	boolean bothOrdersHaveItems = true;
	boolean firstOrderHasItems = false;
	boolean secondOrderHasItems = false;
	
	// Only a non-empty id leads to activation. The bean gets the id and is activated against the
	// request before its item array is read. An order with zero items leaves its flag false, just
	// like a missing id.
	if ( firstOrderId != null && !firstOrderId.equals("") ){
		firstOrderDB.setOrderId(firstOrderId);
		DataBeanManager.activate(firstOrderDB, request);
		OrderItemDataBean[] items = firstOrderDB.getOrderItemDataBeans();
		if ( items.length != 0 ) {
			firstOrderHasItems = true;
		}
	}
	
	if ( secondOrderId != null && !secondOrderId.equals("") ){
		secondOrderDB.setOrderId(secondOrderId);
		DataBeanManager.activate(secondOrderDB, request);
		OrderItemDataBean[] items = secondOrderDB.getOrderItemDataBeans();
		if ( items.length != 0 ) {
			secondOrderHasItems = true;
		}
	}
	
	// Example: firstOrderId=100 with 2 items and an empty secondOrderId give first=true and
	// second=false, so bothOrdersHaveItems is false and the single-order URL for the first order
	// is built below.
	if ( firstOrderHasItems && secondOrderHasItems ) {
		bothOrdersHaveItems = true;
	} else {
		bothOrdersHaveItems = false;	
	}

      out.write("\r\n\r\n<html>\r\n<head>\r\n   <title>");
      // UIUtil.toHTML escapes the localized title for HTML text; strings placed inside JavaScript
      // literals below go through UIUtil.toJavaScript instead.
      out.print(UIUtil.toHTML((String)nl.get("paymentOptionTitle")));
      out.write("</title>\r\n   <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale_SetLocale));
      // checkForErrors splits the parent's error code on underscores. With one token, such as
      // emptyEntries, it shows the single-order message. With two tokens, such as
      // nothingSelected_12, it shows the two-order message with %1 replaced by the second token,
      // 12.
      out.write("\" type=\"text/css\" />\r\n\r\n   <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n   <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n   <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n   <script type=\"text/javascript\">\r\n     <!-- <![CDATA[\r\n   \r\n      var order = parent.get(\"order\");\r\n      \r\n      ////////////////////////////////////////////////////////\r\n      // Initialize the state of this page                  //\r\n      ////////////////////////////////////////////////////////\r\n      function initializeState() \r\n      {\r\n      \t\r\n         checkForErrors();\r\n         parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n      function checkForErrors() {         \r\n         if ( defined(parent.getErrorParams()) ) {\r\n            errorCode = parent.getErrorParams();\r\n            errorTokens = errorCode.split(\"_\");\r\n            \r\n            if (errorTokens.length == 1) {\r\n               if (errorTokens[0] == \"emptyEntries\") {\r\n                  alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)nl.get("paymentErrorMsg")));
      out.write("\");\r\n               } else if (errorTokens[0] == \"nothingSelected\") {\r\n                  alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)nl.get("selectPaymentType")));
      out.write("\");\r\n               }\r\n            }\r\n\r\n            if (errorTokens.length == 2) {\r\n               if (errorTokens[0] == \"emptyEntries\") {\r\n                  message = \"");
      out.print(UIUtil.toJavaScript((String)nl.get("paymentErrorMsg2Orders")));
      out.write("\".replace(/%1/, errorTokens[1]);\r\n                  alertDialog(message);\r\n               } else if (errorTokens[0] == \"nothingSelected\") {\r\n                  message = \"");
      out.print(UIUtil.toJavaScript((String)nl.get("selectPaymentType2Orders")));
      // checkPayment returns emptyEntries when any field other than paymentTCId is an empty
      // string, nothingSelected when the payment object is missing or has no properties, and fine
      // otherwise. savePanelData copies each OrderPaymentResult form field into a payment object,
      // using the selected option's value for single selects. It lets non-empty paymentProfile
      // values replace fields already present and adds a non-empty PO number. It moves
      // billingAddressId onto the order entry and stores the rest under payment for the order
      // named by displayPaymentFor.
      out.write("\".replace(/%1/, errorTokens[1]);\r\n                  alertDialog(message);\r\n               }\r\n            }            \r\n         }\r\n      }\r\n  \r\n  \r\n      function checkPayment(payment) {\r\n         var returnCode = \"fine\";\r\n    \r\n         if ( defined(payment) && payment.length != 0 ) {\r\n            paymentNotSelected = \"true\";\r\n            for (var i in payment) {\r\n               paymentNotSelected = \"false\";\r\n    \t       if ( (payment[i] == \"\") && (i != \"paymentTCId\") ) {\r\n    \t          returnCode = \"emptyEntries\";\r\n    \t          break;\r\n    \t       }\r\n            }\r\n            if (paymentNotSelected == \"true\") {\r\n               returnCode = \"nothingSelected\";\r\n            }\r\n         } else {\r\n            returnCode = \"nothingSelected\";\r\n         }\r\n         \r\n         return returnCode;\r\n      }\r\n      \r\n      //function that removes the specific field name from the object.\r\n      //returns the new object without the field.\r\n      function removeFromObj(fieldName, anObj) {\r\n         var newObj = new Object();\r\n         for (var i in anObj) {\r\n            if (i != fieldName) {\r\n               newObj[i] = anObj[i];\r\n            }\r\n         }\r\n         return newObj;\r\n      }\r\n      \r\n      //used to save the data in the panel to the model in both Notebook and Wizard\r\n      function savePanelData() {\r\n         var order = parent.get(\"order\");         \r\n         var orderToChange = order[OrderPaymentSelection.document.form1.displayPaymentFor.value];\r\n         var payment = new Object();\r\n         \r\n         // save all payment fields that are in the snipplet\r\n         if ( defined(OrderPaymentResult.document.f1) ) {\r\n            var paymentResultsForm = OrderPaymentResult.document.f1;\r\n            var numberOfElements = paymentResultsForm.elements.length;\r\n           \r\n            var selectedIndex;\r\n         \r\n            for (var i=0;i<numberOfElements;i++) {\r\n               if ( paymentResultsForm.elements[i].type == \"select-one\" ) {\r\n                  selectedIndex = paymentResultsForm.elements[i].selectedIndex;\r\n                  payment[paymentResultsForm.elements[i].name] = paymentResultsForm.elements[i].options[selectedIndex].value;\r\n               } else {\r\n                  payment[paymentResultsForm.elements[i].name] = paymentResultsForm.elements[i].value;\r\n               }\r\n            }\r\n         }\r\n         \r\n         var paymentProfile = parent.get(\"paymentProfile\");\r\n         if (defined(paymentProfile)) {\r\n            for (var i in paymentProfile) {\r\n               if (defined(payment[i]) && paymentProfile[i] != \"\")\r\n                  payment[i] = paymentProfile[i];\r\n            }\r\n         }\r\n         \r\n         \r\n         // save the PurchaseOrderNumber (Optional field) if it is not empty\r\n         // 1. assumption that there is only one element in form\r\n         if ( defined(this.OrderPaymentPONumber) && defined(this.OrderPaymentPONumber.document.f1) ) {\r\n            var paymentPONumberForm = OrderPaymentPONumber.document.f1;\r\n            if ( paymentPONumberForm.elements[0].value != \"\" ) {\r\n               payment[paymentPONumberForm.elements[0].name] = paymentPONumberForm.elements[0].value;\r\n            }\r\n         }\r\n         \r\n         //save billing address id if defined in the payment object\r\n         if (defined(payment[\"billingAddressId\"])) {\r\n            updateEntry(orderToChange, \"billingAddressId\", payment[\"billingAddressId\"]);\r\n            payment = removeFromObj(\"billingAddressId\", payment);\r\n         }\r\n         \r\n         // save the payment object into the \"model\"\r\n         updateEntry(orderToChange, \"payment\", payment);\r\n      }\r\n\r\n      \r\n      function validatePanelData() {\r\n         var order = parent.get(\"order\");\r\n         var orderWithProblems = \"\";\r\n         var paymentProblems = \"fine\";\r\n         \r\n         if ( defined(order[\"firstOrder\"]) ) {\r\n            var firstOrder = order[\"firstOrder\"];\r\n         }\r\n         \r\n         if ( defined(order[\"secondOrder\"]) ) {\r\n            var secondOrder = order[\"secondOrder\"];\r\n         }\r\n         \r\n         if ( defined(firstOrder) && (firstOrder.hasItems != \"false\") ) {\r\n            var paymentProblems = checkPayment(firstOrder[\"payment\"]);\r\n            if ( defined(secondOrder) && (secondOrder.hasItems != \"false\") )\r\n               orderWithProblems = firstOrder[\"id\"];\r\n         }\r\n\r\n         if ( paymentProblems == \"fine\" && defined(secondOrder) && (secondOrder.hasItems != \"false\") ) {\r\n            var paymentProblems = checkPayment(secondOrder[\"payment\"]);\r\n            if ( defined(firstOrder) && (firstOrder.hasItems != \"false\") )\r\n               orderWithProblems = secondOrder[\"id\"];            \r\n         }\r\n         \r\n         if ( (paymentProblems == \"emptyEntries\") && (orderWithProblems == \"\") ) {\r\n            //gotoPanel(\"selectPaymentOptionTab\");\r\n            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)nl.get("paymentErrorMsg")));
      // validatePanelData checks the first order and then checks the second only if the first was
      // fine. orderWithProblems is set only when both orders have items, so it picks the two-order
      // message naming that order's id. Each failing case returns false after its alert.
      out.write("\");\r\n            return false;\r\n         }\r\n         if ( (paymentProblems == \"emptyEntries\") && (orderWithProblems != \"\") ) {\r\n            //gotoPanel(\"selectPaymentOptionTab\");\r\n            message = \"");
      out.print(UIUtil.toJavaScript((String)nl.get("paymentErrorMsg2Orders")));
      out.write("\".replace(/%1/, orderWithProblems);\r\n            alertDialog(message);\r\n            return false;\r\n         }\r\n         if ( (paymentProblems == \"nothingSelected\") && (orderWithProblems == \"\") ) {\r\n            //gotoPanel(\"selectPaymentOptionTab\");\r\n            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)nl.get("selectPaymentType")));
      out.write("\");\r\n            return false;\r\n         }\r\n         if ( (paymentProblems == \"nothingSelected\") && (orderWithProblems != \"\") ) {\r\n            //gotoPanel(\"selectPaymentOptionTab\");\r\n            message = \"");
      out.print(UIUtil.toJavaScript((String)nl.get("selectPaymentType2Orders")));
      // visibleList sets style.visibility to s on every select element in the first form of the
      // selection frame, then the result frame. It returns early when a frame is absent or its
      // document is not yet complete. The frameset splits the window into three equal rows.
      out.write("\".replace(/%1/, orderWithProblems);\r\n            alertDialog(message);\r\n            return false;\r\n         }\r\n                  \r\n         return true;\r\n      }\r\n\r\n      function visibleList(s)\r\n      {\r\n         if (!this.OrderPaymentSelection || this.OrderPaymentSelection.document.readyState != \"complete\")\r\n            return;\r\n   \r\n         if (this.OrderPaymentSelection.document.forms[0])\r\n            for (var i = 0; i < this.OrderPaymentSelection.document.forms[0].elements.length; i++) {\r\n                  if (this.OrderPaymentSelection.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n                     this.OrderPaymentSelection.document.forms[0].elements[i].style.visibility = s;\r\n                  }\r\n            }\r\n\r\n         if (!this.OrderPaymentResult || this.OrderPaymentResult.document.readyState != \"complete\")\r\n            return;\r\n   \r\n         if (this.OrderPaymentResult.document.forms[0])\r\n            for (var i = 0; i < this.OrderPaymentResult.document.forms[0].elements.length; i++) {\r\n                  if (this.OrderPaymentResult.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n                     this.OrderPaymentResult.document.forms[0].elements[i].style.visibility = s;\r\n                  }\r\n            }\r\n\r\n      }\r\n      //[[>-->\r\n      </script>\r\n</head>\r\n\r\n<frameset rows=\"*,*,*\">\r\n  <frame name=\"OrderPaymentSelection\" title='");
      out.print(UIUtil.toHTML((String)nl.get("selectPaymentOptionTab_title")));
      out.write("'\r\n\t");

// Chooses the first frame's source: both ids with multiOrder=true and displayPaymentFor=firstOrder
// when both orders have items; only the first id when only it has items; otherwise only the second
// id.
if (bothOrdersHaveItems) {

      out.write("\r\n\t\tsrc=\"/webapp/wcs/tools/servlet/OrderPaymentSelection?locale=");
      out.print( localeForURL );
      out.write("&amp;multiOrder=true&amp;displayPaymentFor=firstOrder&amp;");
      out.print( "firstOrderId" );
      out.write("=");
      // Each order id is URL-encoded as UTF-8. Since this is inside an HTML attribute, the
      // separators are written as &amp;.
      out.print( URLEncoder.encode(firstOrderId, "UTF-8") );
      out.write("&amp;");
      out.print( "secondOrderId" );
      out.write("=");
      // Both ids are non-null here, since an order only counts as having items after a non-empty
      // id passed the earlier check.
      out.print( URLEncoder.encode(secondOrderId, "UTF-8") );
      out.write("\"\r\n\t");

} else if (firstOrderHasItems) {

      out.write("\r\n\t\tsrc=\"/webapp/wcs/tools/servlet/OrderPaymentSelection?locale=");
      out.print( localeForURL );
      out.write("&amp;multiOrder=false&amp;");
      out.print( "firstOrderId" );
      out.write("=");
      // firstOrderHasItems is true only after firstOrderId passed the non-empty check, so encode
      // gets a non-null value here.
      out.print( URLEncoder.encode(firstOrderId, "UTF-8") );
      out.write("\"\r\n\t");

} else {

      out.write("\r\n\t\tsrc=\"/webapp/wcs/tools/servlet/OrderPaymentSelection?locale=");
      out.print( localeForURL );
      out.write("&amp;multiOrder=false&amp;");
      out.print( "secondOrderId" );
      out.write("=");
      // This branch also runs when neither order has items, so secondOrderId may be null; the
      // guard skips encode in that case.
      out.print( secondOrderId == null ? null : URLEncoder.encode(secondOrderId, "UTF-8") );
      out.write("\"\r\n\t");

}

      // The result and PO number frames start on a blank page; savePanelData and visibleList look
      // them up by the names OrderPaymentResult and OrderPaymentPONumber, so those names must
      // match the script.
      out.write("\r\n    \r\n    frameborder=\"0\"\r\n    noresize=\"noresize\"\r\n    scrolling=\"auto\"\r\n    marginwidth=\"15\"\r\n    marginheight=\"15\" />\r\n  <frame name=\"OrderPaymentResult\"\r\n    src=\"/wcs/tools/common/blank.html\"\r\n    title='");
      out.print(UIUtil.toHTML((String)nl.get("paymentSelectMethod")));
      out.write("'\r\n    frameborder=\"0\" \r\n    noresize=\"noresize\"\r\n    scrolling=\"auto\" \r\n    marginwidth=\"15\" \r\n    marginheight=\"0\" />\r\n  <frame name=\"OrderPaymentPONumber\"\r\n    src=\"/wcs/tools/common/blank.html\"\r\n    title='");
      out.print(UIUtil.toHTML((String)nl.get("paymentPONumberTitle")));
      out.write("'\r\n    frameborder=\"0\" \r\n    noresize=\"noresize\" \r\n    scrolling=\"auto\" \r\n    marginwidth=\"15\" \r\n    marginheight=\"0\" />\r\n  </frameset>\r\n</html>\r\n\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Discards output not yet flushed so the error handling does not follow partial markup;
      // skipped when the writer was never obtained or has no buffer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the throwable to the page context for error handling; skipped when the failure
      // happened before getPageContext returned.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      for (; !historico.empty(); ((Tag)historico.pop()).release()) ;
      // Runs on every exit path, success or failure, and returns the page context to the factory;
      // the check covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
