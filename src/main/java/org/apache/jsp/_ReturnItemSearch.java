/*
 * Renders the return wizard's item search form as an HTML page. The service method reads the
 * request's command context and a localized string table, looks up a customer logon id when a
 * memberId parameter is given, and uses the store type to decide whether to list accounts. Markup
 * and the client-side script are written in one pass to the page writer, with localized strings
 * printed between fixed chunks. In the browser, openDynamicList checks the chosen search mode and
 * the field lengths, then passes the collected parameters to the top frame, which submits them to
 * the DialogView servlet. A failure during rendering goes to the page context's exception
 * handling, and the finally block releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.AccountListDataBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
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

public class _ReturnItemSearch extends HttpJspBase {

    static final String fHeader = "";

	/**
	 * Static, so it is shared by every instance of the page; it becomes true once _jspx_init has
	 * run, and later requests then skip the synchronized block.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Runs at most once before the first page is rendered; its body is empty, so the guard in
	 * _jspService in effect only sets the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	/**
	 * Escapes the five characters that can end an attribute value or open markup, so a value can
	 * sit inside a double- or single-quoted HTML attribute or in element text. For example, a"<b
	 * is written as a&quot;&lt;b. A null value becomes the text "null", because the method goes
	 * through String.valueOf.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

  /**
   * Writes the whole page for one request. The command context must be present as the
   * CommandContext request attribute; if it is not, its first use throws, and the catch block
   * passes the failure to the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		// tag handlers still to be released when the page ends
		Stack tagStack = new Stack();


		try {
			// Double-checked guard: the unsynchronized test lets most requests skip the lock, and
			// the second test inside the lock stops two concurrent first requests from both
			// running the initializer.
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
			// The arguments mean: no error page URL, no HTTP session, an 8192-character output
			// buffer, and auto-flush on, so output goes to the client each time the buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");



  // Sets UTF-8 as the content type and sends three no-cache headers, with Expires set to the
  // epoch, so browsers and proxies request the form again rather than reuse a stored copy.
  response.setContentType("text/html;charset=UTF-8");
  response.setHeader("Pragma","No-cache");
  response.setDateHeader ("Expires", 0);
  response.setHeader("Cache-Control","no-cache");

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // The generated currency-format objects are written into an inline script block ahead of
      // NumberFormat.js, which is loaded from the web prefix returned for this request.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n<!-- Get the resource bundle with all the NLS strings and find OrdeDataBean with order_rn -->\r\n");
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
  Locale jLocale            = cmdContext.getLocale();
  Hashtable nl              = null;
  String strResource        = "returns.ReturnsNLS";

  // The table holds the page's localized labels and messages by key, chosen for the context
  // locale; every nl.get below reads from it.
  nl                        = (Hashtable) ResourceDirectory.lookup(strResource, jLocale);
  String languageId         = cmdContext.getLanguageId().toString();

  // See if Member Id was passed in as a JSP parameter.
  JSPHelper jhelper = new JSPHelper(request);
  String memberId = jhelper.getParameter("memberId");
  // See if Logon Id needs to be pre-populated in Customer Logon Id entry field.
  String logonId = "";
  // The literal text null counts as absent, as do null and empty. With memberId=null, logonId
  // stays empty and the logon field is blank; with memberId=1001, the registration bean is
  // activated for that member and its logon id pre-fills the field.
  if ((memberId != null) && (! memberId.equals("")) && (! memberId.equals("null"))) {
    UserRegistrationDataBean urdb = new UserRegistrationDataBean();
    urdb.setDataBeanKeyMemberId(memberId);
    DataBeanManager.activate(urdb, request);
    logonId = urdb.getLogonId();
  }
  // See if storeType is B2B, BRH or BMH
  StoreDataBean storeDb = new StoreDataBean();
  storeDb.setStoreId(cmdContext.getStoreId().toString());
  DataBeanManager.activate(storeDb, request);
  boolean showAccounts = false;
  // The account picker appears only for store types B2B, BRH and BMH. A null store type, or any
  // other value such as B2C, leaves showAccounts false.
  if ( (storeDb.getStoreType() != null) &&
      (storeDb.getStoreType().equals("B2B") || 
       storeDb.getStoreType().equals("BRH") ||
       storeDb.getStoreType().equals("BMH")
       ) )
     showAccounts = true;

      out.write("\r\n\r\n<HTML>\r\n  <head>\r\n      <link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\"> \r\n  </head>\r\n  <BODY CLASS=content ONLOAD=\"initializeState();\">\r\n  <H1>");
      out.print(nl.get("addProductTitle"));
      out.write("</H1>\r\n  <P>");
      out.print(nl.get("ordItemAndProductSearchPageInst"));
      // The script validates input before searching. With the orders radio on, at least one of
      // order number, logon id or account must be set, and a non-empty order number must be all
      // digits (123 passes, 12a fails). With the catalog radio on, at least one of product name,
      // SKU or short description must be set. With neither radio on, the no-selection message is
      // shown and nothing is sent.
      out.write("    \r\n      <script src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n      <SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n      <script>\r\n      function initializeState() {\r\n         parent.setContentFrameLoaded(true);\r\n      }\r\n      \r\n      function findAllProducts()\r\n      {\r\n        document.itemsSearch.searchCriteria.value = 0;\r\n        document.itemsSearch.searchString.value   = \"\";\r\n        document.itemsSearch.submit();\r\n      }\r\n      function openDynamicList()\r\n      {\r\n\tvar searchResultURL \t\t= \"/webapp/wcs/tools/servlet/DialogView\"\r\n\tvar URLParam = new Object();\r\n\tURLParam.XMLFile\t\t=\"returns.returnItemListDialog\";\r\n\tURLParam.ActionXMLFile \t\t=\"returns.returnItemList\";\r\n\tURLParam.cmd\t\t\t=\"ReturnItemSearchInterim\";\r\n\tURLParam.itemsSelected\t\t=\"false\";\r\n\r\n        if ( document.itemsSearch.searchOrdersOrCatalog[0].checked ) {\r\n           URLParam.searchOrdersOrCatalog = document.itemsSearch.searchOrdersOrCatalog[0].value;\r\n           if ((document.itemsSearch.searchOrderNumber.value == \"\") && (document.itemsSearch.searchCustomerLogonId.value == \"\") && (document.itemsSearch.searchAccountId.value == \"\")) {\r\n              alertDialog(\"");
      // Each alert text printed inside a double-quoted script string goes through
      // UIUtil.toJavaScript, as do the other messages below.
      out.print(UIUtil.toJavaScript(nl.get("searchNoCriteria")));
      out.write("\");\r\n              return;\r\n           } \r\n           else if ((document.itemsSearch.searchOrderNumber.value != \"\") && !isNumber(document.itemsSearch.searchOrderNumber.value)) { \r\n\t         alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)nl.get("orderNumberNotValidNumber")));
      out.write("\");\r\n             return;\r\n           }\r\n        } \r\n        else if ( document.itemsSearch.searchOrdersOrCatalog[1].checked ) {\r\n           URLParam.searchOrdersOrCatalog = document.itemsSearch.searchOrdersOrCatalog[1].value;\r\n           if ((document.itemsSearch.searchProductName.value == \"\") && (document.itemsSearch.searchSKUNumber.value == \"\") && (document.itemsSearch.searchShortDesc.value == \"\")) {\r\n              alertDialog(\"");
      out.print(UIUtil.toJavaScript(nl.get("searchNoCriteria")));
      out.write("\");\r\n              return;\r\n           }\r\n        } \r\n        else {\r\n           alertDialog(\"");
      out.print(UIUtil.toJavaScript(nl.get("searchNoSelection")));
      // After the mode checks, validateLength measures each free-text field against the limits 64,
      // 64, 254 and 31. The first field that is too long gets focus and the search stops, so a
      // partly filled URLParam is never submitted. Otherwise the first page of results is
      // requested with listsize 11 and startindex 0, the parameters are saved in the top frame
      // under OrderProductSearchURLParam, and the form goes to DialogView with cmd
      // ReturnItemSearchInterim.
      out.write("\");\r\n           return;\r\n        }\r\n\r\n\tif (validateLength(document.itemsSearch.searchProductName.value, 64))\r\n\t\tURLParam.searchProductName\t= document.itemsSearch.searchProductName.value;\r\n\telse {\r\n\t\tdocument.itemsSearch.searchProductName.focus();\r\n\t\treturn;\r\n\t}\r\n\t\t\r\n\tif (validateLength(document.itemsSearch.searchSKUNumber.value, 64))\r\n\t\tURLParam.searchSKUNumber\t= document.itemsSearch.searchSKUNumber.value;\r\n\telse {\r\n\t\tdocument.itemsSearch.searchSKUNumber.focus();\r\n\t\treturn;\r\n\t}\r\n\t\t\r\n\tif (validateLength(document.itemsSearch.searchShortDesc.value, 254))\r\n\t\tURLParam.searchShortDesc\t= document.itemsSearch.searchShortDesc.value;\r\n\telse {\r\n\t\tdocument.itemsSearch.searchShortDesc.focus();\r\n\t\treturn;\r\n\t}\r\n\r\n\tURLParam.searchOrderNumber\t= document.itemsSearch.searchOrderNumber.value;\r\n\tif (validateLength(document.itemsSearch.searchCustomerLogonId.value, 31))\r\n\t\tURLParam.searchCustomerLogonId\t= document.itemsSearch.searchCustomerLogonId.value;\r\n\telse {\r\n\t\tdocument.itemsSearch.searchCustomerLogonId.focus();\r\n\t\treturn;\r\n\t}\r\n\tURLParam.searchAccountId\t= document.itemsSearch.searchAccountId.value;\r\n\t\r\n\tURLParam.listsize\t\t=\"11\";\r\n\tURLParam.startindex\t\t=\"0\";\r\n\tURLParam.refnum\t\t\t=\"0\";\r\n\t\r\n\ttop.saveData(URLParam,\"OrderProductSearchURLParam\");\r\n\ttop.mccmain.submitForm(searchResultURL,URLParam);\r\n      \ttop.refreshBCT();\r\n      }\r\n      \r\n      function clearFields(id) {\r\n\tif (id == \"searchOrdersFields\") {\r\n       \t   document.itemsSearch.searchProductName.value = \"\";\r\n       \t   document.itemsSearch.searchSKUNumber.value = \"\";\r\n       \t   document.itemsSearch.searchShortDesc.value = \"\";\r\n       \t} else if (id == \"searchCatalogFields\") {\r\n       \t   document.itemsSearch.searchOrderNumber.value = \"\";\r\n       \t   document.itemsSearch.searchCustomerLogonId.value = \"\";\r\n       \t   document.itemsSearch.searchAccountId.value = \"\";       \t          \t   \r\n       \t}       \t\r\n      }\r\n      \r\n      function clickRadioButton(id) {      \t\r\n      \tif (id == \"searchOrdersFields\") {\r\n       \t   document.itemsSearch.searchOrdersOrCatalog[0].checked = \"true\";\r\n       \t} else if (id == \"searchCatalogFields\") {\r\n       \t   document.itemsSearch.searchOrdersOrCatalog[1].checked = \"true\";\r\n       \t}\r\n       \t\r\n       \tclearFields(id);       \t\r\n      }\r\n      function isNumber(word) {\r\n\t    var numbers=\"0123456789\";\r\n\t    for (var i=0; i < word.length; i++)\r\n\t    {\r\n\t\t  if (numbers.indexOf(word.charAt(i)) == -1) \r\n\t\t  return false;\r\n\t    }\r\n\t    return true;\r\n      }\r\n      function validateLength(text, size) {\t\r\n\tif (!isValidUTF8length(text, size))\r\n\t{\r\n\t\talertDialog(\"");
      // One message covers every length failure; validateLength shows it and returns false so that
      // the caller can focus the offending field.
      out.print(UIUtil.toJavaScript((String)nl.get("TextExceedMaxLengthMsg")));
      // clearFields('searchOrdersFields') empties the catalog inputs, and 'searchCatalogFields'
      // empties the order inputs, so only the active mode's values are sent. clickRadioButton
      // first checks the matching radio and then clears the other group the same way.
      out.write("\");\r\n\t\treturn false;\t\t\r\n\t}\r\n\treturn true;\r\n      }\r\n      \r\n    </script>\r\n    <form name=\"itemsSearch\"\r\n          method=post\r\n          action=\"openDynamicList()\"\r\n          target=\"ItemsSearch\">\r\n\r\n      <table>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"radio\" name=\"searchOrdersOrCatalog\" id=\"searchOrdersOrCatalog\" value=\"searchOrders\" onclick=\"clearFields('searchOrdersFields')\" CHECKED>\r\n            <label for=\"searchOrdersOrCatalog\">");
      out.print(nl.get("searchOrders"));
      out.write("</label><br>\r\n          </td>          \r\n        </tr>\r\n      </table>\r\n<DIV ID=\"searchOrdersArea\" STYLE=\"display:block;\">\r\n      <table>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<label for=\"searchOrderNumber\">");
      out.print(nl.get("orderItemSearchOrderNumber"));
      out.write("</label><br>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<input type=\"text\" maxlength=\"19\" name=\"searchOrderNumber\" id=\"searchOrderNumber\" onclick=\"clickRadioButton('searchOrdersFields')\">\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<label for=\"searchCustomerLogonId\">");
      out.print(nl.get("searchCustomerLogonId"));
      out.write("</label><br>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<input type=\"text\" maxlength=\"31\" name=\"searchCustomerLogonId\" id=\"searchCustomerLogonId\" value=\"");
      // The pre-filled logon id goes inside a double-quoted value attribute, so it is escaped
      // before printing.
      out.print(escapeHtml(logonId));
      out.write("\" onclick=\"clickRadioButton('searchOrdersFields')\">\r\n          </td>\r\n        </tr>\r\n");
 // Without accounts, a hidden empty searchAccountId input takes the place of the select, because
 // openDynamicList reads searchAccountId.value in both modes and needs the field to exist.
 if ( showAccounts ) { 
      out.write("\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<label for=\"searchAccountId\">");
      out.print(nl.get("searchAccountName"));
      // The first option has an empty value, which openDynamicList treats as no account criterion.
      out.write("</label><br>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<select name=\"searchAccountId\" id=\"searchAccountId\" onclick=\"clickRadioButton('searchOrdersFields')\">\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<option value=\"\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n");

          AccountListDataBean aldb = new AccountListDataBean();
  DataBeanManager.activate(aldb, request);
  AccountDataBean[] acctList = aldb.getAccountList();
  // Writes one option per account. The value is the account id printed as it is, and the visible
  // text is the escaped account name; an empty list leaves only the blank option.
  for (int indx=0; indx < acctList.length; indx++) {
    AccountDataBean acctdb = acctList[indx];
    String curAcctName = acctdb.getAccountName();
    
      out.write("\r\n\t&nbsp;&nbsp;&nbsp;&nbsp;<option value=\"");
      out.print(acctdb.getAccountId());
      out.write("\">");
      out.print(escapeHtml(curAcctName));
      out.write("\r\n");
  }
      out.write("\r\n          </td>\r\n        </tr>\r\n");
 } else {
      out.write("\r\n\t<INPUT TYPE=hidden name=\"searchAccountId\" value=\"\">\r\n");
 } 
      out.write("\r\n      </table>\r\n</DIV>\r\n      <table>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"radio\" name=\"searchOrdersOrCatalog\" id=\"searchOrdersOrCatalog\" value=\"searchCatalog\" onclick=\"clearFields('searchCatalogFields')\">\r\n            <label for=\"searchOrdersOrCatalog\">");
      out.print(nl.get("searchCatalog"));
      // The catalog radio is disabled when the wizard model from top.getModel(1) has no
      // customerId. A missing model falls back to a new object, whose undefined customerId equals
      // null, so the radio is disabled and the catalog area keeps display:none. The later script
      // shows that area only when customerId is set. The hidden CTS field holds the time the
      // browser built the page, so each load has a distinct value.
      out.write("</label><br>\r\n            <SCRIPT>\r\n              var returnWizardModel = top.getModel(1) || new Object();\r\n              if (returnWizardModel.customerId == \"\" || returnWizardModel.customerId == null) {\r\n                document.itemsSearch.searchOrdersOrCatalog[1].disabled = true;\r\n              }\r\n\t    </SCRIPT>\r\n          </td>          \r\n        </tr>\r\n      </table>\r\n<DIV ID=\"searchCatalogArea\" STYLE=\"display:none;\">\r\n      <table>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<label for=\"searchProductName\">");
      out.print(nl.get("searchProductName"));
      out.write("</label><br>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<input type=\"text\" maxlength=\"64\" name=\"searchProductName\" id=\"searchProductName\" onclick=\"clickRadioButton('searchCatalogFields')\">\r\n          </td>\r\n          \r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<label for=\"searchSKUNumber\">");
      out.print(nl.get("searchSKUNumber"));
      out.write("</label><br>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<input type=\"text\" maxlength=\"64\" name=\"searchSKUNumber\" id=\"searchSKUNumber\" onclick=\"clickRadioButton('searchCatalogFields')\">\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<label for=\"searchShortDesc\">");
      out.print(nl.get("searchShortDesc"));
      out.write("</label><br>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;<input type=\"text\" maxlength=\"254\" name=\"searchShortDesc\" id=\"searchShortDesc\" onclick=\"clickRadioButton('searchCatalogFields')\">\r\n          </td>\r\n        </tr>\r\n      </table> \r\n</DIV>\r\n\r\n<SCRIPT>\r\n  if (returnWizardModel.customerId != \"\" && returnWizardModel.customerId != null) {\r\n\tdocument.all[\"searchCatalogArea\"].style.display = \"block\";\r\n  }\r\n</SCRIPT>\r\n        \r\n      <input type=\"hidden\" name=\"itemsSelected\" value=\"false\">\r\n      <script>\r\n        var now = new Date();\r\n        document.writeln(\"<input type=hidden name='CTS' value = '\" + now.getTime() + \"'>\");\r\n      </script>\r\n    </form>\r\n  </body>\r\n  </html>\r\n\r\n");
		} catch (Throwable t) {
			// Only output still held in the buffer can be discarded; with auto-flush on, anything
			// already sent before the failure stays on the client, and the page context's
			// exception handling then takes over.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and on failure alike, releasing any tag handlers before the page
			// context goes back to the factory.
			while (!tagStack.empty()) {
				((Tag) tagStack.pop()).release();
			}
			// The null check covers a failure before the factory was obtained, such as one thrown
			// from _jspx_init.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
