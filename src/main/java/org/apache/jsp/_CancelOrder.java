/*
 * Renders the cancel-order panel as an HTML page. It reads an order id from the selectedOrders
 * request parameter, activates that order, then looks up a shopper email address, preferring the
 * registered user's address over the order's own address. That address is written into a script
 * that pre-fills the notification email field, and locale-specific label tables supply the page's
 * texts and alert messages. Client-side functions copy the form into the parent frame and check
 * that a comment is entered and fits 1024 UTF-8 bytes. When the shopper is to be notified, they
 * also check that an email address is present and contains "@".
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.order.beans.OrderDataBean;
import com.ibm.commerce.tools.optools.user.beans.OptoolsRegisterDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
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

public class _CancelOrder extends HttpJspBase {


    static final String fHeader = "";

  /**
   * Static flag, so _jspx_init runs once for the class rather than once per request or per
   * instance.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack tagStack = new Stack();

  try {
    // Double-checked locking: the unsynchronized test keeps the common path lock-free, and the
    // second test inside the lock stops two first requests from both running the init.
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
    // Arguments: no HTTP session is joined (false), output is buffered in 8192 bytes, and the
    // buffer autoflushes when full.
    pageContext = _jspxFactory.getPageContext(this, request, response,
    			"", false, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    out = pageContext.getOut();

    out.write("\r\n\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
    out.write("\r\n");
    // Replaces the ISO-8859-1 content type set earlier; only a few line breaks have been written
    // so far, and they are still in the 8192-byte buffer.
    response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
     // Together with the two headers below, this tells browsers and proxies not to reuse a cached
     // copy, so each open of the panel shows current order data.
     response.setHeader("Pragma", "No-cache"); 
    out.write("\r\n");
     response.setDateHeader("Expires", 0); 
    out.write("\r\n");
	 response.setHeader("Cache-Control", "no-cache"); 
    out.write("\r\n");
    out.write("\r\n\r\n");
    out.write("\r\n\r\n");
    out.write("\r\n\r\n\r\n");

	// get all required labels
	CommandContext commandCtx = (CommandContext)request.getAttribute("CommandContext");
	// The request must carry a CommandContext attribute, otherwise this line throws and the error
	// goes to the catch block at the end.
	Locale locale = commandCtx.getLocale();	// get locale

	// Both tables are keyed by label name; they supply every orderLabels and orderMgmtNLS text
	// printed below, so a missing table makes the later get calls fail.
	Hashtable orderLabels = (Hashtable)ResourceDirectory.lookup("order.orderLabels", locale);
	Hashtable orderMgmtNLS = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", locale);
	
	// get emailAddress based on selected order
	
	UserRegistrationDataBean regDB;
	AddressDataBean addressDB =  null;
	// Holds an order id; the same parameter is echoed back later into the hidden selectedOrders
	// field.
	String selectedOrder = request.getParameter("selectedOrders");
	OrderDataBean orderDB = new OrderDataBean();
	
	// With a null or empty id, orderDB stays a fresh, never-activated bean rather than null, so
	// the address block below still runs.
	if (selectedOrder != null && !selectedOrder.equals("")) {
		orderDB.setSecurityCheck(false);
		try {
			
			orderDB.setOrderId(selectedOrder);
			DataBeanManager.activate(orderDB, request);
		}
		catch (Exception e) {
		   e.printStackTrace();
		   // Nulling the bean skips the whole address lookup, so the email pre-fill ends up empty.
		   orderDB = null;
		}
	}
	
	// Address priority: first the registered user's address through the order's member id, then
	// the order's own address id if the first attempt yields nothing.
	if (null != orderDB) {
		String mid = orderDB.getMemberId();
		String aid = orderDB.getAddressId();
		
		regDB = new OptoolsRegisterDataBean();
		Object objDB = null;
		// An empty member id skips the registration lookup and goes straight to the order's
		// address.
		if (mid != null && mid.length() != 0) {
			try {
				regDB.setUserId(mid); 
				DataBeanManager.activate(regDB, request);
				
				// If the registered user has no address id, addressDB stays null and the fallback
				// below is used.
				String redunddantaid = regDB.getAddressId();
				if (redunddantaid != null && redunddantaid.length() != 0) {
					addressDB =  new AddressDataBean();
					addressDB.setAddressId(redunddantaid);
					DataBeanManager.activate(addressDB, request);
				}
			} catch (Exception e) {  
			    // Any failure while activating the user or their address is swallowed here, and
			    // the order's own address is tried instead.
			    addressDB =  null;
			}
			
		} else {
			addressDB =  null;
		}
		
		// Runs only when the registration path gave no address, so a found user address is never
		// replaced by the order address.
		if (null == addressDB && (aid != null && aid.length() != 0)) {
		  addressDB =  new AddressDataBean();
		  addressDB.setAddressId(aid);
		  
		  try {
		    DataBeanManager.activate(addressDB, request);
		  } catch (Exception e) {
		    addressDB =  null;
		  }
		}
		
	}
	
	// Falls back to the empty string when no address bean could be loaded, so the script below
	// always receives a string.
	String emailAddressStr = "";
	
	if ( addressDB != null )  {
		emailAddressStr = addressDB.getEmail1();
		if ((emailAddressStr == null) || emailAddressStr.equals("") ) {
			emailAddressStr = addressDB.getEmail2();
			if (emailAddressStr == null)
				emailAddressStr = "";
		}
	}
	out.write("\r\n\r\n");
    out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<link rel=\"stylesheet\" href=\"");
    out.print(UIUtil.getCSSFile(locale));
    out.write("\" type=\"text/css\" />\r\n\r\n<title>");
    out.print(UIUtil.toJavaScript(orderLabels.get("changeStatusCancelTitle")));
    // The script depends on put, get and setContentFrameLoaded in the parent frame, and on
    // alertDialog, defined, find and isValidUTF8length, which are expected to come from the
    // included Util.js.
    out.write("</title>\r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n\r\nfunction savePanelData() {\r\n\r\n\tparent.put(\"selectedOrders\", document.CancelOrders.selectedOrders.value);\r\n\tparent.put(\"newComment\", document.CancelOrders.commentField.value);\r\n\tparent.put(\"changeStatusDatabaseErrorMsg\", \"");
    out.print(UIUtil.toJavaScript((String)orderLabels.get("changeStatusDatabaseError")));
    out.write("\");\r\n    \tparent.put(\"noResourceBundleMsg\", \"");
    out.print(UIUtil.toJavaScript((String)orderLabels.get("noResourceBundleMsg")));
    out.write("\");\r\n    \tparent.put(\"URL\", \"DialogNavigation\");\r\n    \tparent.put(\"email\", document.CancelOrders.emailAddress.value);\r\n    \tparent.put(\"sendEmail\", document.CancelOrders.sendEmail.value);\r\n\tparent.put(\"notifyShopper\", document.CancelOrders.notifyShopper.value);\r\n\tparent.put(\"notifyMerchant\", document.CancelOrders.notifyMerchant.value);\r\n}\r\n\r\nfunction validatePanelData() {\r\n\t\r\n\tif ( !isValidComment() ) \r\n       \t\treturn false;\r\n    \t\r\n    \treturn true;\t\r\n}\r\n\r\n\r\n\r\n/******************************\r\n* validate the comment field to ensure that a comment is entered\r\n*******************************/\r\nfunction isValidComment() {\r\n\tvar comment = parent.get(\"newComment\");\r\n\t\r\n\tif (comment.length == 0) {\r\n\t\talertDialog(\"");
    out.print(UIUtil.toJavaScript((String)orderLabels.get("changeStatusPleaseEnterComment")));
    out.write("\");\r\n      \t\treturn false;\r\n\t} else {\r\n\t\tif (!isValidUTF8length(document.CancelOrders.commentField.value, 1024)) {\r\n      \t\t\talertDialog(\"");
    out.print(UIUtil.toJavaScript((String)orderLabels.get("inputFieldMax")));
    out.write("\");\r\n      \t\t\tdocument.CancelOrders.commentField.select();\r\n      \t\t\treturn false;\r\n      \t\t}\r\n      \t\t\r\n      \t\tvar tmpEmailAddr = document.CancelOrders.emailAddress.value;\r\n\t\t\t  \r\n\t\t\t    \r\n\t\tif (!checkIfMissingMandatoryEMailAddr(tmpEmailAddr)) {\r\n\t\t    \treturn false;\r\n\t\t}\t\r\n\t\t\t\r\n\t\t\t    \r\n\t\tif (!(checkEmailAddress(tmpEmailAddr)))\r\n\t\t\treturn false;\r\n    \t}    \r\n    \r\n    \treturn true;\r\n}\r\n\r\n function checkIfMissingMandatoryEMailAddr(tmpEmailAddr)\r\n  {\r\n\r\n\t// If the user wants to send an email to customer but no email specified\r\n\t// return error\r\n\t\r\n\tif (document.CancelOrders.notifyShopperBox.checked) {\r\n\t   \tif (!(defined(tmpEmailAddr)) || (tmpEmailAddr == \"\"))\r\n\t    \t{\r\n\t    \t\r\n\t    \t\talertDialog(\"");
    out.print(UIUtil.toJavaScript((String) orderMgmtNLS.get("sendCommentsMissingEMailAddr")));
    out.write("\");\r\n\t    \t\treturn false;\r\n\t    \t}\r\n\t    \t\r\n\t    \t\r\n    \t}\r\n  \r\n  \treturn true;\t  \r\n  \r\n  }\r\n\r\n\r\n/******************************\r\n* preset the comment field\r\n*******************************/\r\nfunction setComment() {\r\n\tdocument.CancelOrders.commentField.value = \"");
    out.print(UIUtil.toJavaScript((String)orderLabels.get("changeStatusCancelMsg")));
    out.write("\";\r\n}\r\n\r\nfunction initializeState() {\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\n// used to determine and save the state of the checkbox\r\nfunction toggleCheckBox() {\r\n  \r\n       \twith (document.CancelOrders) {\r\n        \t\tvar emailChecked = document.CancelOrders.notifyShopperBox.checked;\r\n        \t\tvar division = document.all.emailAddrDiv;\r\n        \t  \r\n        \t\tif (emailChecked) {\r\n        \t\t\tdocument.CancelOrders.sendEmail.value = \"true\";\r\n  \t\t    \tdivision.style.display = \"block\";\r\n  \t\t    \tdocument.CancelOrders.emailAddress.value = \"");
    // Escaped for a JavaScript string literal, because the address is inserted between double
    // quotes in the script.
    out.print(UIUtil.toJavaScript(emailAddressStr));
    out.write("\";\r\n  \t\t    \tdocument.CancelOrders.emailAddress.select();\r\n  \t\t} else {\r\n  \t\t\tdocument.CancelOrders.sendEmail.value = \"false\";\r\n  \t\t    \tdivision.style.display = \"none\";\r\n  \t\t}\r\n  \t\r\n\t}\r\n  \r\n}\r\n\r\nfunction checkEmailAddress(tmpEmail) {\r\n  \tif ( (tmpEmail != \"\") && (find(tmpEmail, \"@\") == \"false\") ) {\r\n  \t\talertDialog(\"");
    out.print(UIUtil.toJavaScript((String) orderMgmtNLS.get("invalidEmailMsg")));
    out.write("\");\r\n        \tdocument.CancelOrders.emailAddress.focus();\r\n        \treturn false;\r\n        }\r\n  \r\n  \treturn true;\r\n}\r\n\r\nfunction isValidLength(fieldName, maxLen) {\r\n     if (fieldName.value != \"\") {\r\n        if (!isValidUTF8length(fieldName.value, maxLen)) {\r\n           alertDialog(\"");
    out.print(UIUtil.toJavaScript((String) orderMgmtNLS.get("inputFieldMax")));
    out.write("\");\r\n           fieldName.select();\r\n           return false;\r\n        }\r\n     }\r\n     return true;\r\n}\r\n//[[>-->\r\n</script>\r\n</head>\r\n\r\n\r\n<body class=\"content\" onload=\"setComment(); initializeState();\">\r\n<h1>");
    out.print(orderLabels.get("changeStatusCancelTitle"));
    // The hidden newState value "X" is part of the form but is not copied to the parent by
    // savePanelData.
    out.write("</h1>\r\n\r\n<form name=\"CancelOrders\">\r\n\t<input type=\"hidden\" name=\"newState\" value=\"X\" />\r\n   \t");
    out.print(orderLabels.get("orderCancelInstructions"));
    out.write("<br /><br />\r\n\t<label for=\"commentsField\">");
    out.print(orderLabels.get("changeStatusCommentFieldTitle"));
    out.write("</label><br /><br />\r\n\t<textarea name=\"commentField\" rows=\"7\" cols=\"60\" id=\"commentsField\"></textarea> <!-- removed a wrap=\"on\" -->\r\n\t<input type=\"hidden\" name=\"selectedOrders\" value=\"");
    String selectedOrdersParam = request.getParameter("selectedOrders");
    // HTML-escaped because the raw parameter is placed inside an attribute value.
    out.print(selectedOrdersParam == null ? null : UIUtil.toHTML(selectedOrdersParam));
    out.write("\" />\r\n\t<input type=\"hidden\" name=\"sendEmail\" value=\"false\" /><br /><br />\r\n\t<input type=\"checkbox\" name=\"notifyShopperBox\" value=\"yes\"\r\n               onclick=\"toggleCheckBox();\" id=\"notifiyShopper\"/><label for=\"notifyShopper\">");
    out.print(orderMgmtNLS.get("addCommentsSendToShopper"));
    out.write("</label><br />\r\n        <div id=\"emailAddrDiv\" style=\"display: none\">\r\n\t    <p>\r\n\t    <label for=\"emailAddress\">");
    out.print(UIUtil.toHTML((String) orderMgmtNLS.get("email")));
    // The 256 maxlength matches the isValidLength limit in the onchange handler; notifyMerchant
    // and notifyShopper are always sent as "1", and sendEmail is the field that toggleCheckBox
    // flips.
    out.write("</label><br />\r\n\t    <input type=\"text\" id=\"emailAddress\" name=\"emailAddress\"  size=\"58\" maxlength=\"256\" onfocus='toggleCheckBox();' onchange=\"isValidLength(document.CancelOrders.emailAddress, 256); checkEmailAddress(document.CancelOrders.emailAddress.value);\" />\r\n    \t</p></div>      \r\n        <input type=\"hidden\" name=\"notifyMerchant\" value=\"1\" />\r\n        <input type=\"hidden\" name=\"notifyShopper\" value=\"1\" />\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
  } catch (Throwable t) {
    // Discards any partly written page so the error output is not mixed with it, then passes the
    // throwable to the page context.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
    return;
  } finally {
    while (!tagStack.empty()) {
      ((Tag) tagStack.pop()).release();
    }
    // Runs on success and on error, so each request returns its page context to the factory.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
  }
}
