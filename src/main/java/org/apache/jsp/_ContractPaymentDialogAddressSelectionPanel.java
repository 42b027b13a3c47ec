/*
 * Renders an HTML panel that lists the addresses of an account's customer in a select box, for a
 * child frame whose parent defines AddressFormDetailChange and addressDetailBody. _jspService
 * reads the CommandContext request attribute and activates a store entity bean. It looks up the
 * contract resource bundle for the locale, then turns the accountId request property into an
 * AccountDataBean whose customer id keys an AddressListDataBean. The output is a select whose
 * first option is an empty entry, followed by one option per address with a non-negative id, plus
 * scripts that preselect a row and notify the parent. Any Throwable goes to the page context's
 * exception handling, and the page context is released in the finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.AddressListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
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

public class _ContractPaymentDialogAddressSelectionPanel extends HttpJspBase {

    static final String fHeader = "";

    /**
     * Static flag shared by every instance, set after _jspx_init has run so later requests skip
     * the synchronized block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Handles each request; the buffered JspWriter collects the page until it fills, is flushed,
     * or is cleared on error.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    Stack _jspx_iHs = new Stack();

    try {

      if (!_jspx_inited) {
        synchronized (this) {
          // Checked again inside the lock so that only the first thread to get the lock runs
          // _jspx_init.
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, no session needed, an 8192-character buffer, and auto-flush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      		"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Requests UTF-8 in place of the ISO-8859-1 type set above, while the output is still
	// buffered.
	response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
	response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
	response.setDateHeader("Expires", 0);
      out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");

      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
    	if (commandContext == null) {

      // The early return still runs the finally block, so the page context is released.
      out.println("CommandContext is null");

    		return;
    	}
  	

	// Locale Specific Variables
	String langId = commandContext.getLanguageId().toString();
	// storeId keys the store entity bean below; if it is null, toString throws and the outer catch
	// handles the exception.
	Integer storeId = commandContext.getStoreId();
	Locale jLocale = commandContext.getLocale();
	commandContext.getUserId();
	
    StoreEntityDataBean storeEntityBean = new StoreEntityDataBean();
		storeEntityBean.setDataBeanKeyStoreEntityId(storeId.toString());
		DataBeanManager.activate(storeEntityBean, request);

    ((StoreEntityAccessBean)storeEntityBean).getMemberId().toString();
	((StoreEntityAccessBean)storeEntityBean).getIdentifier().toString();
  
	Hashtable contractsRB = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
	if (contractsRB == null) {
		// Rendering carries on after this message.
		out.println("Contracts resources bundle is null");
	}
	
	String accountId = null;
	String contractId = null;

	// Check contract id.
	try {
		// A failed lookup is swallowed, leaving contractId null.
		contractId = commandContext.getRequestProperties().getString("contractId");
		if ((contractId != null) && (contractId.length() > 0)) {
		}
	} catch (Exception e) {
	}

	// Check account id.
	try {
		// On failure accountId stays null, so the account lookup below fails and the list stays
		// empty.
		accountId = commandContext.getRequestProperties().getString("accountId");
			if ((accountId != null) && (accountId.length() > 0)) {
		}
	} catch (Exception e) {
	}

	// Check whether it is edit or create page.
	try {
		// The flag is read for its exception only; the value is not kept.
		commandContext.getRequestProperties().getBoolean("accountEdit");
	} catch (Exception e) {
	}

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");

	AddressListDataBean selectedAddressListBean = new AddressListDataBean();

	AddressDataBean[] addressList = null;
	int addressListSize = 0;
	Long accountMemberIdInLong = null;
		// Any failure here, such as new Long(null) when accountId is absent, leaves addressList
		// null, addressListSize 0 and accountMemberIdInLong null.
		try {
			AccountDataBean account = new AccountDataBean(new Long(accountId), new Integer(langId));
			DataBeanManager.activate(account, request);
			// The account's customer id, not the account id, is the member whose addresses are
			// listed.
			accountMemberIdInLong = new Long(account.getCustomerId());
			selectedAddressListBean.setMemberId(accountMemberIdInLong);
			DataBeanManager.activate(selectedAddressListBean, request);
			addressList = selectedAddressListBean.getAddressList();
			if (addressList != null) addressListSize = addressList.length;
		} catch (Exception e) {}

      out.write("\r\n");
      out.write("\r\n<html>\r\n<head>\r\n");
      out.print("");
      out.write("\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(jLocale) );
      out.write("\" type=\"text/css\">\r\n<title>");
      out.print( contractsRB.get("contractPaymentFormAddressSelectionPanelTitle") );
      out.write("</title>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/NumberFormat.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Payment.js\">\r\n</script>\r\n\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nvar fAccountHolderMemberId = \"");
      // Prints the member id into a script string; when the lookup failed, print writes the text
      // "null".
      out.print(accountMemberIdInLong);
      out.write("\";\r\nfunction showBlank(flag)\r\n{\r\n  if (flag)\r\n  {\r\n    addressDIV.style.display = \"none\";\r\n    if (defined(parent.addressDetailBody.showBlankLoadingDetail))\r\n     {\r\n      parent.addressDetailBody.showBlankLoadingDetail(\"Blank\");\r\n    }\r\n  }\r\n  else\r\n  {\r\n    addressDIV.style.display = \"block\";\r\n    if (defined(parent.addressDetailBody.showBlankLoadingDetail))\r\n    {\r\n      parent.addressDetailBody.showBlankLoadingDetail(\"Detail\");\r\n    }\r\n  }\r\n}\r\n\r\nfunction onload()\r\n{\r\n  var changeRow=top.getData(\"changeRow\",1);\r\n  if (changeRow!=null)\r\n  {\r\n    var addressName = changeRow.addressName;\r\n    if (addressName != null && addressName!=\"\")\r\n    {\r\n      for (var i=0; i < ");
      // The script loop bound adds one for the leading empty option; with 3 addresses it checks
      // option indices 0 to 3.
      out.print(addressListSize);
      out.write("+1; i++)\r\n      {\r\n        if (document.addressForm.paymentAddress.options[i].text==addressName)\r\n        {\r\n          document.addressForm.paymentAddress.options[i].selected=true;\r\n          parent.AddressFormDetailChange();\r\n          return;\r\n        }\r\n      }\r\n    }\r\n  }\r\n}\r\n\r\n-->\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content\" onLoad=\"onload();\">\r\n\r\n<div id=\"addressDIV\" style=\"display: none\">\r\n<form name=\"addressForm\" id=\"addressForm\">\r\n<p><label for=\"ContractPaymentDialogAddressSelectionPanel_FormInput_paymentAddress_In_addressForm_1\">");
      out.print( contractsRB.get("contractPaymentAddressPrompt") );
      // The empty-valued first option is the choice for no address.
      out.write("</label><br>\r\n<select id=\"ContractPaymentDialogAddressSelectionPanel_FormInput_paymentAddress_In_addressForm_1\" name=\"paymentAddress\" onChange=\"parent.AddressFormDetailChange();\">\r\n  <option value=\"\">");
      out.print( contractsRB.get("contractPaymentFormAddressSelectionPanelNoAddress") );
      out.write("</option>\r\n   ");

	AddressDataBean addressBean = null;
	int defaultSize = 0;
	// Addresses whose id parses to a negative Long get no option and are counted in defaultSize;
	// with 5 addresses, one of them negative, 4 options follow the empty one.
	for (int i = 0; i < addressListSize; i++) {
		if (new Long(addressList[i].getAddressId()) >= 0) {
			addressBean = addressList[i];
      out.write("\r\n         <option value=\"");
      out.print(addressBean.getAddressId());
      out.write("\">");
      // The nickname is escaped so that markup characters in it are shown as text.
      out.print(escapeHtml(addressBean.getNickName()));
      out.write("</option>\r\n   ");
		} else defaultSize += 1;
	}
	addressListSize = addressListSize-defaultSize;

      // The trailing script calls the parent's AddressFormDetailChange while the page is parsed,
      // before onload runs.
      out.write("\r\n</select>\r\n\r\n</form>\r\n</div>\r\n<script LANGUAGE=\"JavaScript\">\r\nparent.AddressFormDetailChange();\r\n\r\n</script>\r\n</body>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards output that is still buffered, so the error page does not follow a half-written
      // panel.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers pushed onto the stack during the request.
      while (!_jspx_iHs.empty())
        ((Tag) _jspx_iHs.pop()).release();
      // Returns the page context to the factory on every path, including the early return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes user-supplied text for output inside HTML element content; null passes through unchanged.
  private static String escapeHtml(String text) {
    if (text == null) return null;
    // The initial capacity is a starting size only, since each escape lengthens the text. For
    // example, "A&B" (3 chars) becomes "A&amp;B" (7 chars).
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Only these five characters are replaced and all others are copied, so "O'Neil & Co"
      // becomes "O&#39;Neil &amp; Co".
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        // The apostrophe uses a numeric reference because &apos; is not defined in HTML 4.
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

}
