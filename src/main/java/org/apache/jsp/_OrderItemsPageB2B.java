/*
 * Renders a customer-service panel that lists the items of one or two orders and lets the user
 * edit item quantities and discounts, remove items, or open product-adding dialogs. _jspService
 * reads the CommandContext and the request parameters, activates OrderDataBeans and an
 * OrderItemListDataBean, and sums a subtotal over the whole result set. It then writes the script
 * functions that store edits in the parent frame's model and post them to item update or delete
 * commands, and finally writes one table row per item in the requested page window. The four
 * helper methods feed those rows: they look up names and format amounts, and return an empty
 * string when a lookup fails.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.contract.beans.ContractDataBean;
import com.ibm.commerce.contract.objects.ContractAccessBean;
import com.ibm.commerce.order.beans.OrderDataBean;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.price.utils.MonetaryAmountDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.optools.order.beans.OrderItemListDataBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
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
 * Extends HttpJspBase, so the servlet container calls _jspService for each request; the public
 * helper methods are ordinary instance methods used only while that method writes table rows.
 */
public class _OrderItemsPageB2B extends HttpJspBase {


static final String fHeader = "";

/**
 * Activates a CatalogEntryDataBean for the given catalog entry id and reads the name from its
 * description; any exception, including a NullPointerException from a missing description, is
 * swallowed and yields an empty string, so the product name cell is blank rather than failing the
 * page.
 */
public String getOrderItemName(String itemId, HttpServletRequest request)
{
   String itemName = "";

   try {
       CatalogEntryDataBean catBean = new CatalogEntryDataBean();
       catBean.setCatalogEntryID(itemId);
       DataBeanManager.activate(catBean, request);
       itemName = catBean.getDescription().getName();
       // A null name is turned into an empty string so the caller can pass the result straight to
       // UIUtil.toHTML when writing the name column.
       if(itemName==null)
        itemName="";
   } catch (Exception ex) {
      itemName = "";
   }

   return itemName;
}

/**
 * Formats an amount through a FormattedMonetaryAmountDataBean built from a MonetaryAmount in the
 * given currency, a StoreDataBean keyed only by store id, and the language id. The page uses it
 * for the subtotal, each discount input's initial value and the price column; if building or
 * formatting throws, the caller gets an empty string and the cell or field shows nothing.
 */
public String getFormattedAmount(BigDecimal BigDecAmount, String currency, Integer langId,String storeId)
{
   String formattedPrice="";

   try {
       StoreDataBean store = new StoreDataBean();
       store.setStoreId(storeId);
       MonetaryAmountDataBean monetaryAmt = new FormattedMonetaryAmountDataBean(new MonetaryAmount(BigDecAmount, currency), store, langId);

       // The primary formatted price is the text the page shows; its formatted value is converted
       // to a String before returning.
       formattedPrice = monetaryAmt.getPrimaryFormattedPrice().getFormattedValue().toString();

   } catch (Exception ex) {
	   	formattedPrice = "";
   }

   return formattedPrice;
}

/**
 * Formats a quantity with the locale's default number format, which groups thousands and keeps at
 * most three fraction digits: 2.0 becomes "2", 1234.5 becomes "1,234.5" in an English locale and
 * "1.234,5" in a German one, and 1.23456 becomes "1.235".
 */
public String getFormattedQuantity(double fQty, Locale jLocale)
{
   return NumberFormat.getNumberInstance(jLocale).format(fQty);
}

/**
 * Returns the name of the contract with the given reference number, or an empty string when the id
 * is null or empty (no lookup is done) or when activation or the name read throws.
 */
public String getContractName(String contractId, HttpServletRequest request)
{
         String contractName = "";
         

         try {
            if (contractId != null && !contractId.equals("")) {
               ContractDataBean contractBean = new ContractDataBean();
               // The contract id is set as the data bean key reference number before activation,
               // because activation loads the contract using that key.
               contractBean.setDataBeanKeyReferenceNumber(contractId);
               DataBeanManager.activate(contractBean, request);            
               // The ContractDataBean is cast to ContractAccessBean to read the name through the
               // access bean's getter.
               contractName = ((ContractAccessBean)contractBean).getName();
            
            }

         } catch (Exception ex) {
         	contractName = "";
         }

   return contractName;
}
/**
 * Static flag for one-time initialisation; the first request runs _jspx_init and sets it, and
 * later requests see true and skip the synchronized block.
 */
static private boolean _jspx_inited = false;

/**
 * Initialisation hook with an empty body; _jspService calls it once, guarded by _jspx_inited.
 */
public final void _jspx_init() throws JspException {
}

/**
 * Writes the whole panel for one request: headers, scripts, subtotal and item table. Every failure
 * after the try starts is routed to handlePageException.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
 // Any Tag still on this stack when the method ends is released in the finally block.
 Stack jspTagStack = new Stack();


   try {
        // Double-checked test: the outer check avoids taking the lock on every request, and the
        // inner check stops a second thread that waited on the lock from running _jspx_init again.
        if (!_jspx_inited) {
            synchronized (this) {
                if (!_jspx_inited) {
                    _jspx_init();
                    _jspx_inited = true;
                }
            }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // This first content type is replaced with UTF-8 further down; the replacement still takes
        // effect because the 8192-byte buffer has not flushed at that point.
        response.setContentType("text/html;charset=ISO-8859-1");
        // Arguments are the servlet, request, response, no error page URL, no session, an
        // 8192-byte buffer and automatic flushing when the buffer fills.
        pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        // All page text goes through this writer; the catch block below relies on it being set to
        // clear partial output.
        out = pageContext.getOut();
        _jspx_out = out;

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
      out.write(" \r\n");
      out.write(" \r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write(" \r\n");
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
      // Switches the response to UTF-8 so translated labels and item names from other languages
      // can be written; only blank lines have been written before this.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers stop browsers and proxies from caching the panel, so reloading it
      // after an update or delete command shows the current items; Expires 0 means the page is
      // already out of date.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Writes script objects for currency formatting into an inline script block placed before
      // NumberFormat.js is included.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      // The web prefix for this request is put in front of the script path so the include resolves
      // under the application's web root.
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");

  // The CommandContext request attribute supplies the locale, language and store; if it is absent,
  // getLocale throws a NullPointerException, which the catch block hands to handlePageException.
  CommandContext jCommandContext      = (CommandContext)request.getAttribute("CommandContext");
  Locale        jLocale    = jCommandContext.getLocale();
  // The language id is kept both as a String, which is written into script calls as a numeric
  // literal and given to the list bean, and as an Integer.
  String	        strLangId  = jCommandContext.getLanguageId().toString();
  Integer       jLangId = jCommandContext.getLanguageId();
  Integer       storeId = jCommandContext.getStoreId();

  // Two locale-specific label tables: orderLabels supplies the table summary and the
  // personalised-attributes title, while orderMgmtNLS supplies nearly all other visible text and
  // dialog messages.
  Hashtable orderLabels = (Hashtable)ResourceDirectory.lookup("order.orderLabels", jLocale);
  Hashtable orderMgmtNLS = (Hashtable) ResourceDirectory.lookup("order.orderMgmtNLS", jLocale);

  JSPHelper jHelper = new JSPHelper(request);
  String firstOrderId = jHelper.getParameter("firstOrderId");
  String secondOrderId = jHelper.getParameter("secondOrderId");
  String customerId = jHelper.getParameter("customerId");
  // Integer.parseInt throws NumberFormatException when startindex or listsize is missing or not
  // numeric, so the page cannot render without both; the script's own reload URLs always send
  // startindex=0 and listsize=15.
  int startIndex = Integer.parseInt(jHelper.getParameter("startindex"));
  int listSize = Integer.parseInt(jHelper.getParameter("listsize"));
  // The sort key is read directly from the request; a null value is replaced by an empty string
  // below, so the later equals calls on it and the list bean's order-by setting never see null.
  String orderByKey = request.getParameter("orderby");
  // endIndex is exclusive: with startindex 15 and listsize 15 the table shows result rows 15
  // through 29.
  int endIndex = startIndex + listSize;
  // Row style number for startDlistRow; it alternates between 1 and 2 after each row is written.
  int i=1;
  if (null == orderByKey) {
    orderByKey = "";
  }

  // These flags are written into the script as the "hasItems" value of the model's firstOrder and
  // secondOrder entries.
  boolean has1stOrderItems = false;
  boolean has2ndOrderItems = false;
  OrderDataBean order1Bean = new OrderDataBean();
  OrderDataBean order2Bean = new OrderDataBean();
  OrderItemListDataBean listBean = null;
  StringBuffer line1Buffer = null;
  StringBuffer line2Buffer = null;

  // An order bean is activated only when its id is non-empty; otherwise it stays unactivated and
  // its hasItems flag stays false.
  if (firstOrderId != null && !firstOrderId.equals(""))
  {
    order1Bean.setOrderId(firstOrderId);
    DataBeanManager.activate(order1Bean, request);
    // The flag is true when the activated order has at least one order item bean.
    if (order1Bean.getOrderItemDataBeans().length != 0) has1stOrderItems = true;
  }
  
  if (secondOrderId != null && !secondOrderId.equals(""))
  {
    order2Bean.setOrderId(secondOrderId);
    DataBeanManager.activate(order2Bean, request);
    if (order2Bean.getOrderItemDataBeans().length != 0) has2ndOrderItems = true;
  }

  // The list bean receives order ids only when a first order id is given. Examples: first "A" and
  // second "B" give ["A","B"]; first "A" with an empty second give ["A"]; an empty first gives
  // null even when a second id is present.
  String[] orderIds = null;
  if (firstOrderId != null && !firstOrderId.equals(""))
  {
    if (secondOrderId != null && !secondOrderId.equals("")) {
      orderIds = new String[2];
      orderIds[1] = secondOrderId;
    } else {
      orderIds = new String[1];
    }
    orderIds[0] = firstOrderId;
  }

  // get the order items in order1 and/or order2
  listBean = new OrderItemListDataBean();
  // The list bean is configured with the language, an empty logon id, the sort key and the order
  // ids before activation, because activation runs the item query with these settings.
  listBean.setLangId(strLangId);
  listBean.setLogonId("");
  listBean.setOrderBy(orderByKey);
  listBean.setOrders(orderIds);
  DataBeanManager.activate(listBean, request);

  //Check for currency and calculate subtotal
  
	String currency="";
  	// The subtotal covers every item in the result set, not only the rows on this page: each
  	// item's product total minus its discount is added. Example: items of 100.00 with a 5.00
  	// discount and 50.00 with none give 145.00.
  	BigDecimal subtotal = new BigDecimal(0);
  	String subTotalLabel = "";

  	if ( listBean != null ) {
		for(int m=0; m< listBean.getResultSetSize(); m++) {
			subtotal=subtotal.add(listBean.getOrderItemListData(m).getTotalProductInEJBType()).subtract(listBean.getOrderItemListData(m).getDiscount());
			// The currency comes from the first item that supplies one; the currencies of later
			// items are not compared with it, and this single code is used for every amount and
			// for all discount parsing in the script.
			if(currency.equals(""))
			    currency = listBean.getOrderItemListData(m).getCurrency();
		}	
  	}	
  	// The subtotal is formatted with the store id from the command context and the page's single
  	// currency; if formatting fails, the subtotal line shows an empty amount.
  	String formattedAmount = getFormattedAmount(subtotal,currency,new Integer(strLangId),storeId.toString());

  // resultSetSize is the item count across all pages; it stays 0 when the list is empty and is
  // written into validatePanelData and getResultsSize, so an empty list makes validation fail.
  int resultSetSize = 0;  // the number of items in the order
  int brakeCountItemsPerPage = 0;

  if ( listBean != null && listBean.getResultSetSize() != 0  ) {
      resultSetSize = listBean.getResultSetSize();
      int cntPage = resultSetSize / listSize;
    }

      out.write("\r\n\r\n");
      // The stylesheet is chosen by locale.
      out.write("\r\n\r\n<html>\r\n<head>\r\n   \r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\" /> \r\n\r\n<title>");
      out.print(orderMgmtNLS.get("productsPage"));
      // savePanelData sets the three notification flags in the wizard model and then calls
      // saveOrderItemsChanges. validatePanelData rejects the panel when there is no first order,
      // when the result set is empty, or when a discount failed currency validation. When anything
      // was edited, it registers CSROrderItemUpdate as the pre-command, so the wizard posts the
      // edits before moving on.
      out.write("</title>\r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for wizard panel and list\r\n//---------------------------------------------------------------------\r\nfunction savePanelData() {\r\n       parent.parent.put(\"notifyMerchant\", \"1\");\r\n       parent.parent.put(\"notifyShopper\", \"1\");\r\n       parent.parent.put(\"notifyOrderSubmitted\", \"1\");\r\n       saveOrderItemsChanges();\r\n       \r\n}// END savePanelData()\r\n\r\n\r\nfunction validatePanelData() { \r\n       \r\n       if (get1stOrderId() == \"\" || \"");
      // Inlined as text and compared with the string "0" in the script, so the check depends on
      // the server-side count at render time and not on rows removed in the browser.
      out.print(resultSetSize);
      out.write("\" == \"0\") {\r\n              alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("itemsMustBeSelectedMsg")));
      out.write("\");\r\n              return false\r\n       }\r\n       \r\n\t\r\n       if (!isDiscountCurrencyValid) {\r\n\t      return false;\r\n       }\r\n       \r\n       \r\n       if (isAnyChange) {\r\n              parent.parent.put(\"preCommand\", \"/webapp/wcs/tools/servlet/CSROrderItemUpdate\");\r\n              addCmdToPreCmdChain(\"CSROrderItemUpdate\");\r\n       }       \r\n\r\n       return true;\r\n}\r\n\r\nfunction validateNoteBookPanel() {\r\n       return validatePanelData();\r\n\r\n}\r\n\r\n\r\nfunction onLoad() {\r\n       parent.loadFrames();       \r\n       loadPanelData();\r\n}\r\n\r\nfunction getResultsSize() {\r\n        return ");
      out.print(resultSetSize);
      // Each hasItems flag is updated only if the model already holds that order's entry; the page
      // does not create the entries here.
      out.write(";\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  user defined javascript functions \r\n//---------------------------------------------------------------------\r\nfunction debugAlert(msg) {\r\n//       alert(\"DEBUG: \" + msg);\r\n}\r\n\r\nvar order = parent.parent.get(\"order\");\r\n\r\n//\r\n// set hasItems flag for orders\r\n//\r\nfirstOrderObj = order[\"firstOrder\"];\r\nsecondOrderObj = order[\"secondOrder\"];\r\nif (defined(firstOrderObj)) {\r\n   updateEntry(firstOrderObj, \"hasItems\", \"");
      out.print(has1stOrderItems);
      out.write("\");\r\n}\r\nif (defined(secondOrderObj)) {\r\n   updateEntry(secondOrderObj, \"hasItems\", \"");
      out.print(has2ndOrderItems);
      out.write("\");\r\n}\r\n\r\norderItemsWithPA = new Object();\r\n\r\nfunction get1stOrderId() {\r\n   var rc = \"");
      // A null id is printed as the literal text "null", which each script getter turns back into
      // an empty string; non-null ids are escaped with UIUtil.toJavaScript so they cannot break
      // the string literal.
      out.print(firstOrderId == null ? null : UIUtil.toJavaScript(firstOrderId));
      out.write("\";\r\n   if (rc == \"null\") rc = \"\";\r\n       return rc;\r\n}\r\nfunction get2ndOrderId() {\r\n   var rc = \"");
      out.print(secondOrderId == null ? null : UIUtil.toJavaScript(secondOrderId));
      out.write("\";\r\n   if (rc == \"null\") rc = \"\";\r\n       return rc;\r\n}\r\nfunction getCustomerId() {\r\n       var rc = \"");
      out.print(customerId == null ? null : UIUtil.toJavaScript(customerId));
      // loadPanelData removes the pre-command, the pre-command chain, and the pending orderItem
      // and deletedOrderItem entries from the model, so edits from an earlier load are not sent
      // again. It then records the first order id and customer id and disables the update button
      // until a key is typed. addItems saves the model and returning panel to the top frame; if
      // quantities changed, it first posts CSROrderItemUpdate with a redirect to the add page, and
      // otherwise it opens the product search dialog directly.
      out.write("\";\r\n   if (rc == \"null\") rc = \"\";\r\n       return rc;\r\n}\r\n\r\n// Clean up the chains of pre commands in the XML\r\nfunction removePreCmdChain() {\r\n       parent.parent.remove(\"preCmdChain\");\r\n}\r\n\r\n// Add the name of the command (url name) to the pre command chains\r\nfunction addCmdToPreCmdChain(cmdName) {\r\n       var preCmdChain = parent.parent.get(\"preCmdChain\");       \r\n       \r\n       if (!defined(preCmdChain)) {\r\n              var preCmdChain = new Object();\r\n              parent.parent.put(\"preCmdChain\", preCmdChain);\r\n       }       \r\n       \r\n       var preCmd = new Object();\r\n       updateEntry(preCmdChain, \"preCommand\", preCmd);\r\n       \r\n       updateEntry(preCmd, \"name\", cmdName);\r\n       \r\n}\r\n\r\n\r\n\r\nfunction loadPanelData() {\r\n       \r\n       // remove preCommand in XML when this page loaded\r\n       var preCommand = parent.parent.get(\"preCommand\");\r\n       if (defined(preCommand) && preCommand != \"\") {\r\n              parent.parent.remove(\"preCommand\");\r\n       }\r\n\r\n       // Clean up the chains of pre commands in the XML when this page is loaded\r\n       removePreCmdChain();\r\n\r\n       parent.parent.remove(\"orderItem\");\r\n       parent.parent.remove(\"deletedOrderItem\");\r\n       if (get1stOrderId() != \"\") {\r\n              var firstOrder = order[\"firstOrder\"];\r\n              if (!defined(firstOrder)) {\r\n                     var firstOrder = new Object();\r\n                     updateEntry(firstOrder, \"id\", get1stOrderId());\r\n                     updateEntry(order, \"firstOrder\", firstOrder);\r\n              } else {\r\n                     updateEntry(firstOrder, \"id\", get1stOrderId());\r\n              }\r\n       }\r\n       if (getCustomerId() != \"\") {\r\n              updateEntry(order, \"customerId\", getCustomerId());\r\n       }\r\n       \r\n       if (parent.parent.setContentFrameLoaded) {\r\n              parent.parent.setContentFrameLoaded(true);\r\n       }\r\n       \r\n       document.itemListForm.updateBtn.disabled = true;\r\n}\r\n\r\n//\r\n// Add Product action                   \r\n//\r\nfunction addItems() {        \r\n       var customerId = getCustomerId();\r\n       if (customerId == null || customerId == \"\") {\r\n              customerId = order[\"customerId\"];\r\n       }\r\n\r\n       // if inside merchant center\r\n       if (parent.parent.isInsideMC()) {    \r\n\r\n              // save parent.parent \"model\" to TOP frame before calling 2nd wizard\r\n              top.saveModel(parent.parent.model);\r\n\r\n              // set returning panel to be current panel\r\n              top.setReturningPanel(parent.parent.getCurrentPanelAttribute(\"name\"));\r\n\r\n              savePanelData();\r\n              \r\n              if (isAnyChange) {\r\n                     // If user has made update to the qty, need to call the update cmd first\r\n                     parent.parent.setContentFrameLoaded(false);\r\n                     var xmlObject = parent.parent.modelToXML(\"XML\");\r\n                     debugAlert(xmlObject);\r\n                     document.callActionForm.action=\"CSROrderItemUpdate\";\r\n                     document.callActionForm.XML.value=xmlObject;\r\n                     document.callActionForm.URL.value=\"/webapp/wcs/tools/servlet/OrderItemAddRedirectB2B\";\r\n                     document.callActionForm.submit();                     \r\n\r\n              \r\n              \r\n              } else {\r\n                     \r\n                     // launch add products \r\n                     top.setContent(\"");
      // Breadcrumb text for the add-products dialog, escaped for a script string.
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("addProductsTrail")));
      out.write("\", \r\n                     \"/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderProductSearchDialogB2B&customerId=\"+ customerId, true);\r\n              }\r\n              \r\n       } else {\r\n              alertDialog(\"");
      // Shown when the panel is not inside the merchant center, where the second wizard cannot be
      // chained.
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("addProductWizardChaining")));
      // quickAddItems follows the same save, update-first and open-dialog steps as addItems; only
      // the breadcrumb and the dialog it opens differ.
      out.write("\");\r\n       }\r\n}\r\n\r\n// Added by devuser **********************************\r\n//\r\n// Quick Add Products action                   \r\n//\r\nfunction quickAddItems() {        \r\n       var customerId = getCustomerId();\r\n       if (customerId == null || customerId == \"\") {\r\n              customerId = order[\"customerId\"];\r\n       }\r\n\r\n       // if inside merchant center\r\n       if (parent.parent.isInsideMC()) {    \r\n\r\n              // save parent.parent \"model\" to TOP frame before calling 2nd wizard\r\n              top.saveModel(parent.parent.model);\r\n\r\n              // set returning panel to be current panel\r\n              top.setReturningPanel(parent.parent.getCurrentPanelAttribute(\"name\"));\r\n\r\n              savePanelData();\r\n              \r\n              if (isAnyChange) {\r\n                     // If user has made update to the qty, need to call the update cmd first\r\n                     parent.parent.setContentFrameLoaded(false);\r\n                     var xmlObject = parent.parent.modelToXML(\"XML\");\r\n                     debugAlert(xmlObject);\r\n                     document.callActionForm.action=\"CSROrderItemUpdate\";\r\n                     document.callActionForm.XML.value=xmlObject;\r\n                     document.callActionForm.URL.value=\"/webapp/wcs/tools/servlet/OrderItemAddRedirectB2B\";\r\n                     document.callActionForm.submit();                     \r\n\r\n              \r\n              \r\n              } else {\r\n                     \r\n                     // launch quick add products \r\n                     top.setContent(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("quickAdd")));
      out.write("\", \r\n                     \"/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderQuickAddDialogB2B&customerId=\"+ customerId, true);\r\n              }\r\n              \r\n       } else {\r\n              alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("addProductWizardChaining")));
      // newAddItems repeats the same steps again with its own breadcrumb and dialog.
      out.write("\");\r\n       }\r\n}\r\n\r\n\r\n//\r\n// New Add Product action                   \r\n//\r\nfunction newAddItems() {        \r\n       var customerId = getCustomerId();\r\n       if (customerId == null || customerId == \"\") {\r\n              customerId = order[\"customerId\"];\r\n       }\r\n\r\n       // if inside merchant center\r\n       if (parent.parent.isInsideMC()) {    \r\n\r\n              // save parent.parent \"model\" to TOP frame before calling 2nd wizard\r\n              top.saveModel(parent.parent.model);\r\n\r\n              // set returning panel to be current panel\r\n              top.setReturningPanel(parent.parent.getCurrentPanelAttribute(\"name\"));\r\n\r\n              savePanelData();\r\n              \r\n              if (isAnyChange) {\r\n                     // If user has made update to the qty, need to call the update cmd first\r\n                     parent.parent.setContentFrameLoaded(false);\r\n                     var xmlObject = parent.parent.modelToXML(\"XML\");\r\n                     debugAlert(xmlObject);\r\n                     document.callActionForm.action=\"CSROrderItemUpdate\";\r\n                     document.callActionForm.XML.value=xmlObject;\r\n                     document.callActionForm.URL.value=\"/webapp/wcs/tools/servlet/OrderItemAddRedirectB2B\";\r\n                     document.callActionForm.submit();                     \r\n\r\n              \r\n              \r\n              } else {\r\n                     \r\n                     // launch add products \r\n                     top.setContent(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("newAddProducts")));
      out.write("\", \r\n                     \"/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderAddProductSearchDialogB2B&customerId=\"+ customerId, true);\r\n              }\r\n              \r\n       } else {\r\n              alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("addProductWizardChaining")));
      // removeItems runs only when at least one row is checked and the remove button is not marked
      // disabled. After confirmation it lists the checked order item ids as deletedOrderItem,
      // saves and validates the panel, and posts CSROrderItemDelete with a return URL that reloads
      // the first page of both orders.
      out.write("\");\r\n       }\r\n}\r\n\r\n\r\n//****************************************************\r\n\r\n//\r\n// Remove Product action                   \r\n//\r\nfunction removeItems() {\r\n       checkedItems = parent.getChecked();\r\n       if (checkedItems.length > 0 && isButtonDisabled(parent.buttons.buttonForm.removeProductsButton) == false) {\r\n       \r\n           if (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("addProductDialogRemoveConfirm")));
      out.write("\")) {\r\n              parent.parent.remove(\"deletedOrderItem\");\r\n                            \r\n              var itemsSelected = false;\r\n              var items = new Vector();\r\n              var checkedItems = new Array;\r\n              checkedItems = parent.getChecked();\r\n              \r\n              for (var i=0; i<checkedItems.length; i++) {\r\n                     anItem = new Object();\r\n                     anItem.orderItemId = checkedItems[i];\r\n                     parent.removeEntry(checkedItems[i]);\r\n                     addElement(anItem, items);\r\n              }\r\n              \r\n              if (checkedItems.length > 0) {                            \r\n                     parent.parent.put(\"deletedOrderItem\", items);\r\n                     \r\n                     // Before leaving this page needs to save the data changed in the panel\r\n                     savePanelData();\r\n                     \r\n                     // Validate the current panel before allowing the user to proceed\r\n                     if (validatePanelData()) {\r\n                     \r\n                            //---------------------------------\r\n                            // call the itemdelete command here\r\n                            //---------------------------------\r\n                            parent.parent.setContentFrameLoaded(false);\r\n                            var xmlObject = parent.parent.modelToXML(\"XML\");\r\n                            debugAlert(xmlObject);\r\n                            document.callActionForm.action=\"CSROrderItemDelete\";\r\n                            document.callActionForm.XML.value=xmlObject;\r\n                            document.callActionForm.URL.value=\"/webapp/wcs/tools/servlet/OrderItemsPageB2B?ActionXMLFile=order.orderItemsPageB2B&cmd=OrderItemsPageB2B&listsize=15&startindex=0&firstOrderId=\"+get1stOrderId()+\"&secondOrderId=\"+get2ndOrderId();\r\n                            document.callActionForm.submit();\r\n                     }\r\n                     \r\n              } else {\r\n                     alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("noItemsSelected")));
      out.write("\");\r\n              }\r\n           }\r\n       }\r\n}\r\n\r\n\r\nfunction getViewPABCT() {\r\n       return '");
      // Breadcrumb title for the personalised-attributes dialog that viewPAttributes opens for the
      // checked item.
      out.print(UIUtil.toJavaScript((String)orderLabels.get("pAttributesTitle")));
      // saveOrderItemsChanges rebuilds the model's firstOrder with the current id, keeping any
      // earlier payment and billing address id. It then scans every row checkbox except
      // select_deselect, treating the checkbox name as the order item id for finding that row's
      // hidden and input fields. A row is sent only when its quantity text or its parsed discount
      // differs from the original.
      out.write("';\r\n}\r\n\r\nfunction viewPAttributes() {\r\n       var orderItemId = parent.getChecked();\r\n       \r\n       if (orderItemId.length > 0 && isButtonDisabled(parent.buttons.buttonForm.viewPAttributesButton) == false) {\r\n              top.setContent(getViewPABCT(),'/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderItemPAttributes&amp;orderItemId='+orderItemId,true);\r\n       }\r\n}\r\n\r\n\r\n//\r\nfunction saveOrderItemsChanges()\r\n{\r\n       // get the payment&billing information of the firstOrder\r\n       var order = parent.parent.get(\"order\");\r\n       var prevFirstOrder = order[\"firstOrder\"];\r\n       if ( defined(prevFirstOrder) ) {\r\n          var payment = prevFirstOrder[\"payment\"];\r\n          var billingAddressId = prevFirstOrder[\"billingAddressId\"];\r\n       }\r\n       \r\n       // stub code to set orderId to an existing order\r\n       var firstOrder = new Object();\r\n       updateEntry(firstOrder, \"id\", get1stOrderId());\r\n       \r\n       if ( defined(prevFirstOrder) && defined(payment) )\r\n          updateEntry(firstOrder, \"payment\", payment);\r\n       if ( defined(prevFirstOrder) && defined(billingAddressId) )\r\n          updateEntry(firstOrder, \"billingAddressId\", billingAddressId);\r\n          \r\n       updateEntry(order, \"firstOrder\", firstOrder);\r\n       \r\n       var items = new Vector();\r\n       var checkedItems = new Array;\r\n       checkedItems = parent.getChecked();\r\n       \r\n       parent.parent.remove(\"orderItem\", items);\r\n       \r\n       for (var i=0; i<itemListForm.length; i++) {\r\n              var currentElement = itemListForm.elements[i];\r\n              if ((currentElement.type == \"checkbox\") && (currentElement.name != \"select_deselect\")) {\r\n                         var orgQuantity = document.itemListForm[\"OrgQuantity_\"+currentElement.name].value;\r\n                         var quantity       = document.itemListForm[\"Quantity_\"+currentElement.name].value;\r\n                         var sku              = document.itemListForm[\"SKU_\"+currentElement.name].value;\r\n                         var tradingId   = document.itemListForm[\"TradingId_\"+currentElement.name].value;\r\n                         var orderId       = document.itemListForm[\"OrderId_\"+currentElement.name].value;\r\n                         var orgDiscount = document.itemListForm[\"OrgDiscount_\"+currentElement.name].value;\r\n                         var discount = document.itemListForm[\"Discount_\"+currentElement.name].value;\r\n\r\n                         //if ((orgQuantity != quantity) || (orgDiscount != discount)) {\r\n                         if ((orgQuantity != quantity) || (orgDiscount != currencyToNumber(discount,\"");
      // The currency code is written into a script string literal and the language id as a numeric
      // argument, so currencyToNumber parses edited discounts with the same currency the page
      // formatted them with.
      out.print(currency.toString());
      out.write("\", ");
      out.print(strLangId);
      // An invalid quantity focuses the field and makes the function return null, which stops
      // recalculate from posting; a valid one is converted to a number using the page's language.
      out.write("))) {\r\n                            anItem = new Object();\r\n                            anItem.orderItemId       = currentElement.name;\r\n                            anItem.quantity              = quantity;\r\n                            anItem.tradingId        = tradingId;\r\n                            anItem.orderId              = orderId;\r\n                            \r\n                            if (orgQuantity != quantity) {\r\n                                   if (!validateQuantity(anItem.quantity, sku)) {\r\n                                          document.itemListForm[\"Quantity_\"+currentElement.name].focus();\r\n                                          return null;\r\n                                   }\r\n                            \r\n                                   anItem.quantity       = parent.parent.strToNumber(quantity, ");
      out.print(strLangId);
      out.write(");\r\n                            \r\n                            }\r\n                            \r\n                            //if (orgDiscount != discount) {\r\n                            if (orgDiscount != currencyToNumber(discount,\"");
      out.print(currency.toString());
      out.write("\", ");
      out.print(strLangId);
      // An invalid discount likewise focuses its field and returns null; a valid one is stored as
      // the parsed number rather than the typed text.
      out.write(")) {\r\n                            \r\n\t                           if (!validateDiscount(discount, sku)) {\r\n\t                              document.itemListForm[\"Discount_\"+currentElement.name].focus();\r\n\t                              return null;\r\n\t                           }                            \r\n                                  \r\n                                   //anItem.discount            = discount;\r\n                            \t   anItem.discount              = currencyToNumber(discount,\"");
      out.print(currency.toString());
      out.write("\", ");
      out.print(strLangId);
      // The loop ends by clearing the checked state of every row that was checked when saving
      // began. recalculate posts CSROrderItemUpdate and reloads the first page only when a change
      // was flagged and the returned list is non-empty; a null return after failed validation
      // posts nothing, and no flagged change shows the noChange message.
      out.write(");\r\n                            }\r\n                                   \r\n                            addElement(anItem, items);\r\n                     }\r\n              }\r\n              \r\n              if (items != null && items.size() > 0) {\r\n                     parent.parent.put(\"orderItem\", items);\r\n              }\r\n       }\r\n       \r\n\t     \r\n       //if flow achieve here, discount currency is valid.\r\n       isDiscountCurrencyValid = true;\r\n\t       \r\n       \r\n       for (var i=0; i<checkedItems.length; i++) {\r\n              parent.removeEntry(checkedItems[i]);\r\n       }\r\n       \r\n       return items;\r\n}\r\n\r\n\r\n//\r\n// Recalculate action - update order items quantity and shipmode               \r\n//   \r\nfunction recalculate() {\r\n       debugAlert(parent.getChecked().toString());\r\n       // stub code to set orderId to an existing order\r\n       var items = new Vector();\r\n                     \r\n       items = saveOrderItemsChanges();\r\n\r\n       if (isAnyChange) {\r\n           if (items != null && items.size() > 0) {\r\n              parent.parent.setContentFrameLoaded(false);\r\n              var xmlObject = parent.parent.modelToXML(\"XML\");\r\n              debugAlert(xmlObject);\r\n              document.callActionForm.action=\"CSROrderItemUpdate\";\r\n              document.callActionForm.XML.value=xmlObject;\r\n              document.callActionForm.URL.value=\"/webapp/wcs/tools/servlet/OrderItemsPageB2B?ActionXMLFile=order.orderItemsPageB2B&cmd=OrderItemsPageB2B&listsize=15&startindex=0&firstOrderId=\"+get1stOrderId()+\"&secondOrderId=\"+get2ndOrderId();\r\n              document.callActionForm.submit();       \r\n           }\r\n       } else {\r\n              alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("noChange")));
      // setAnyChange2 marks the page as changed and then checks the discount of every row, not
      // only the edited one. An invalid non-empty value shows an alert, clears
      // isDiscountCurrencyValid so validatePanelData fails, and focuses the field.
      out.write("\");\r\n       }\r\n}\r\n\r\n\r\n//\r\n//  Boolean flag for quantity update\r\n//\r\nisAnyChange = false;\r\nfunction setAnyChange() {\r\n       isAnyChange = true;\r\n}\r\n\r\n//setAnyChange2 entered via any change to any DISCOUNT ITEM price field\r\n\r\nfunction setAnyChange2(index)\r\n{\r\n     \r\n       isAnyChange = true;       \r\n    \r\n       for (var i=0; i<itemListForm.length; i++) {\r\n              var currentElement = itemListForm.elements[i];\r\n              if ((currentElement.type == \"checkbox\") && (currentElement.name != \"select_deselect\")) {\r\n                 \r\n                         var discount = document.itemListForm[\"Discount_\"+currentElement.name].value;\r\n                         \r\n                         var sku      = document.itemListForm[\"SKU_\"+currentElement.name].value;\r\n                         \r\n                if (discount != \"\") { \r\n                    \r\n                       var validCurrencyInput = isValidCurrency(discount, \"");
      out.print(currency.toString());
      out.write("\", ");
      out.print(strLangId);
      out.write(");                      \r\n                       if (!validCurrencyInput) {\r\n                         \r\n  \t                alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("invalidDiscountTotalMsg")));
      out.write("\");\r\n  \t                isDiscountCurrencyValid = false;\r\n  \t                document.itemListForm[\"Discount_\"+currentElement.name].focus();\r\n                         \r\n                       } else {\r\n                            //num2cur = numberToCurrency(discount, \"");
      out.print(currency.toString());
      out.write("\", ");
      out.print(strLangId);
      // A valid discount is parsed and reformatted in place, so typed text such as a bare number
      // is replaced by the currency format used for the other amounts.
      out.write("); \r\n                            num2cur = numberToCurrency(currencyToNumber(discount,\"");
      out.print(currency.toString());
      out.write("\", ");
      out.print(strLangId);
      out.write("), \"");
      out.print(currency.toString());
      out.write("\", ");
      out.print(strLangId);
      // validateQuantity rejects text that parses to NaN and any negative number, but accepts
      // zero; %1 in each message is replaced by the row's SKU.
      out.write(");           \r\n                            document.itemListForm[\"Discount_\"+currentElement.name].value = num2cur;\r\n                       }          \r\n               } \r\n           } //end of top if\r\n   } //end of for\r\n} //end of function\r\n// End of setAnyChange2 - provides discount price edits       \r\n\r\nfunction enableUpdate() {\r\n       document.itemListForm.updateBtn.disabled = false;\r\n}\r\n\r\n//\r\n//  Validate the Quantity field in the list\r\n//\r\nfunction validateQuantity(element, sku) {\r\n       var number = parent.parent.strToNumber(element, ");
      out.print(strLangId);
      out.write(");\r\n       if (number.toString() == \"NaN\") {\r\n              alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("invalidQuantityMsg")));
      out.write("\".replace(/%1/, sku));\r\n              return false;\r\n       }\r\n               \r\n       if(number < 0) {\r\n              alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("quantityMustBeGreaterMsg")));
      // validateDiscount checks currency syntax against the page currency and language, and on
      // failure clears the same validity flag that validatePanelData tests.
      out.write("\".replace(/%1/, sku));\r\n              return false;\r\n       }\r\n       \r\n       return true;\r\n}\r\n\r\n\r\n//\r\n//  Boolean flag for Discount currency format error\r\n//\r\nvar isDiscountCurrencyValid = true;\r\n\r\n//\r\n//  Validate the Discount field in the list \r\n//\r\nfunction validateDiscount(element, sku) {\r\n      var currencySelect = \"");
      out.print(currency.toString());
      out.write("\"; \r\n      var slangId = ");
      out.print(strLangId);
      out.write("; \t\r\n      var validCurrencyInput = isValidCurrency(element, currencySelect, slangId);\r\n      \r\n      if (!validCurrencyInput) {\r\n         alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("invalidDiscountTotalMsg")));
      // checkButtons turns off remove and view-attributes when nothing is checked. With exactly
      // one checked row, view-attributes is turned off unless orderItemsWithPA has an entry for
      // that item; with several rows checked, view-attributes is always turned off.
      // isButtonDisabled treats a button as disabled only when both its class and id are
      // 'disabled'.
      out.write("\");\r\n         isDiscountCurrencyValid = false;\r\n         return false;\r\n      } \r\n      \r\n      return true;     \r\n}\r\n\r\n\r\nfunction selectAllButtons() {\r\n       parent.selectDeselectAll();\r\n       checkButtons();\r\n}\r\n\r\nfunction checkButtons() {\r\n       var checked = parent.getChecked();\r\n       \r\n       if (checked.length == 0) {\r\n              if (isButtonDisabled(parent.buttons.buttonForm.removeProductsButton) == false) {\r\n                     disableButton(parent.buttons.buttonForm.removeProductsButton);\r\n              }\r\n              if (isButtonDisabled(parent.buttons.buttonForm.viewPAttributesButton) == false) {\r\n                     disableButton(parent.buttons.buttonForm.viewPAttributesButton);\r\n              }\r\n       } else if (checked.length == 1) {\r\n              if ( !defined(orderItemsWithPA[checked[0]]) ) {       \r\n                     if (isButtonDisabled(parent.buttons.buttonForm.viewPAttributesButton) == false) {\r\n                            disableButton(parent.buttons.buttonForm.viewPAttributesButton);\r\n                     }\r\n              }\r\n       } else {\r\n              if (isButtonDisabled(parent.buttons.buttonForm.viewPAttributesButton) == false) {\r\n                     disableButton(parent.buttons.buttonForm.viewPAttributesButton);\r\n              }\r\n       }\r\n}\r\n                        \r\n\r\nfunction disableButton(b) {\r\n       if (defined(b)) {\r\n              b.disabled=false;\r\n              b.className='disabled';\r\n              b.id='disabled';\r\n       }\r\n}\r\n\r\nfunction isButtonDisabled(b) {\r\n       if (b.className =='disabled' &&       b.id == 'disabled')\r\n              return true;\r\n       return false;\r\n}\r\n//[[>-->\r\n</script>\r\n\r\n</head>\r\n<body class=\"content\">\r\n<form name=\"itemListForm\">\r\n    ");

	// The subtotal label gets the currency in brackets, for example "[USD]"; when no item supplied
	// a currency the brackets are left out.
	StringBuffer marketPlaceSubtotalLabelBuf = new StringBuffer();
	if(!currency.equals("")) {
		marketPlaceSubtotalLabelBuf.append("[");
		marketPlaceSubtotalLabelBuf.append(currency);
		marketPlaceSubtotalLabelBuf.append("]");
	 }//end of if

      out.write("\r\n       \r\n<div align=\"right\">\r\n       ");
      out.print(orderMgmtNLS.get("subTotal"));
      out.write(" ");
      out.print(marketPlaceSubtotalLabelBuf.toString());
      out.write(" : ");
      out.print(formattedAmount);
      // The update button runs recalculate; loadPanelData disables it and enableUpdate re-enables
      // it on a key press in a quantity or discount field.
      out.write("\r\n       <button id=\"contentButton\" name=\"updateBtn\" onClick=\"recalculate();\">");
      out.print(UIUtil.toHTML(orderMgmtNLS.get("updateQty").toString()));
      out.write("</button>\r\n</div>\r\n\r\n\r\n       ");
      // The table header has a check column and seven data columns; only item name and ship date
      // pass a sort key, and the third argument is true when that key equals the current orderby
      // value.
      out.print(comm.startDlistTable((String)orderLabels.get("CSOrderListTableSummary")));
      out.write("\r\n       ");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n              ");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n              ");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemName"), "productName", orderByKey.equals("productName")));
      out.write("\r\n              ");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemNumber"), null, false));
      out.write("\r\n              ");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemQuantity"), null, false));
      out.write("\r\n              ");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemContractName"), null, false));
      out.write("\r\n              ");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("orderItemLevelDiscount"), null, false));
      out.write("\r\n              ");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemPrice"), null, false));
      out.write("\r\n              ");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemShippingDate"), "shipDate", orderByKey.equals("shipDate")));
      out.write("\r\n       ");
      out.print(comm.endDlistRow());
      out.write("\r\n       \r\n       ");

       // totalCount equals the item count of the whole result set, so the loop below can stop at
       // the last item when the page window runs past it.
       int totalCount = 0;
       if ( resultSetSize  != 0 ) {
           totalCount = listBean.getResultSetSize();
       }
       int starti = startIndex;
       
       // Rows are written from startIndex up to endIndex or the last item in the result set,
       // whichever comes first. When the result set is empty, totalCount is 0 and no row is written.
       for( ; starti < totalCount && starti < endIndex; starti++ ) {

      out.write("\r\n              ");
      // The alternating style number i is passed to each row start.
      out.print(comm.startDlistRow(i));
      out.write("\r\n                     ");
      // Each row's check box carries the order item id and, when clicked, updates the parent's
      // checked list and the button states; saveOrderItemsChanges reads each checkbox's name as
      // the order item id when looking up the hidden fields written below.
      out.print(comm.addDlistCheck( listBean.getOrderItemListData(starti).getOrderItemId(), "parent.setChecked();checkButtons();"));
      out.write("\r\n                     <script>\r\n                     ");

                         // Items with personalised attributes are recorded in orderItemsWithPA,
                         // the table checkButtons uses to allow view-attributes for a single
                         // checked row.
                         if(listBean.getOrderItemListData(starti).getOrderItemBean().hasPAttributes()) {

      out.write("\r\n                            orderItemsWithPA[\"");
      out.print( listBean.getOrderItemListData(starti).getOrderItemId());
      out.write("\"] = true;\r\n                     ");

                         }

      out.write("\r\n                     </script>\r\n                     \r\n                     ");
      // The item name is HTML-escaped; a failed lookup gives an empty cell.
      out.print(comm.addDlistColumn( UIUtil.toHTML(getOrderItemName(listBean.getOrderItemListData(starti).getCatalogEntryId(),request)), "none" ));
      out.write("\r\n                     ");
      out.print(comm.addDlistColumn( listBean.getOrderItemListData(starti).getSKU(), "none" ));
      // Hidden SKU field, read by the script to fill %1 in quantity and discount error messages.
      out.write("\r\n                     <input type=\"hidden\" name=\"SKU_");
      out.print(UIUtil.toHTML((String)listBean.getOrderItemListData(starti).getOrderItemId()));
      out.write("\" value=\"");
      out.print(UIUtil.toHTML((String)listBean.getOrderItemListData(starti).getSKU()));
      out.write("\" />\r\n                     ");

                     // The quantity input is named Quantity_ plus the order item id, so the script
                     // can pair it with OrgQuantity_ of the same id. Changing it sets the change
                     // flag, and a key press enables the update button.
                     line1Buffer = new StringBuffer();
                     line1Buffer.append("<input type='text' maxlength='10' name='Quantity_");
                     line1Buffer.append(listBean.getOrderItemListData(starti).getOrderItemId());
                     line1Buffer.append("' size='3' align='right' onChange='setAnyChange();' onKeyUp='enableUpdate();' value='");
                     // The visible quantity is formatted for the locale from the numeric quantity
                     // value.
                     line1Buffer.append(getFormattedQuantity(listBean.getOrderItemListData(starti).getQuantityInEJBType().doubleValue(), jLocale));  
                     line1Buffer.append("' >");

      out.write("\r\n                     ");
      out.print(comm.addDlistColumn( line1Buffer.toString(), "none" ));
      out.write("\r\n                     <input type=\"hidden\" name=\"OrgQuantity_");
      out.print(listBean.getOrderItemListData(starti).getOrderItemId());
      out.write("\" value=\"");
      // The original quantity is written from getQuantity without locale formatting;
      // saveOrderItemsChanges compares it as text with the current input.
      out.print(listBean.getOrderItemListData(starti).getQuantity());
      out.write("\" />\r\n                     <input type=\"hidden\" name=\"OrderId_");
      out.print(listBean.getOrderItemListData(starti).getOrderItemId());
      out.write("\" value=\"");
      // The hidden OrderId field lets each changed item report which of the two orders it belongs
      // to.
      out.print(listBean.getOrderItemListData(starti).getOrderId());
      out.write("\" />\r\n\r\n                     <input type=\"hidden\" name=\"OrgDiscount_");
      out.print(listBean.getOrderItemListData(starti).getOrderItemId());
      out.write("\" value=\"");
      // The original discount is written unformatted so the script can compare it with the number
      // parsed from the edited discount field.
      out.print(listBean.getOrderItemListData(starti).getDiscount());
      out.write("\" />\r\n                                          \r\n                     ");
      // The contract column shows the contract name; the contract id itself goes into the hidden
      // TradingId field and is sent as the item's tradingId.
      out.print(comm.addDlistColumn( getContractName(listBean.getOrderItemListData(starti).getContractId(), request), "none" ));
      out.write("\r\n                     <input type=\"hidden\" name=\"TradingId_");
      out.print(listBean.getOrderItemListData(starti).getOrderItemId());
      out.write("\" value=\"");
      out.print(listBean.getOrderItemListData(starti).getContractId());
      out.write("\" />\r\n                     \r\n                     ");

                     // The discount input is named Discount_ plus the order item id. Its onChange
                     // calls setAnyChange2 with the order item id written as a bare script
                     // argument, and its starting value is the discount formatted in the page
                     // currency.
                     line2Buffer = new StringBuffer();
                     line2Buffer.append("<input type='text' maxlength='10' name='Discount_");
                     line2Buffer.append(listBean.getOrderItemListData(starti).getOrderItemId());
                     line2Buffer.append("' size='8' align='right' onChange='setAnyChange2(");
                     line2Buffer.append(listBean.getOrderItemListData(starti).getOrderItemId());
                     line2Buffer.append(");'onKeyUp='enableUpdate();' value='");
                     line2Buffer.append(getFormattedAmount(listBean.getOrderItemListData(starti).getDiscount(), currency, new Integer(strLangId), storeId.toString()));  
                     line2Buffer.append("' >");

      out.write("\r\n                     ");
      out.print(comm.addDlistColumn( line2Buffer.toString(), "none" ));
      out.write("\r\n                     \r\n                     ");
      // The price column uses the same currency and formatting as the subtotal; a formatting
      // failure leaves the cell empty.
      out.print(comm.addDlistColumn( getFormattedAmount(listBean.getOrderItemListData(starti).getPriceInEJBType(), currency, new Integer(strLangId), storeId.toString()) , "none"));
      out.write("\r\n                     ");

                       // When the estimated available time is known it is shown as a locale date;
                       // otherwise an empty cell is written so the row keeps all its columns.
                       if (listBean.getOrderItemListData(starti).getEstimatedAvailableTimeInEJBType() != null) {
                         String shipdateString = TimestampHelper.getDateFromTimestamp(listBean.getOrderItemListData(starti).getEstimatedAvailableTimeInEJBType(),jLocale);

      out.write("                         \r\n                             ");
      out.print(comm.addDlistColumn( shipdateString, "none" ));
      out.write("\r\n                            \r\n                     ");

                      } else {

      out.write("\r\n                            ");
      out.print(comm.addDlistColumn( "", "none" ));
      out.write("\r\n                     \r\n                     ");

                      }

      out.write("\r\n\r\n              ");
      out.print(comm.endDlistRow());
      out.write("\r\n              \r\n              ");

               // Switches the style number for the next row between 1 and 2.
               if ( i==1 ) {
                   i=2;
               } else {
                   i=1;
               }
         }  //end of for

      out.write("\r\n       \r\n       ");
      out.print(comm.endDlistTable());
      out.write("\r\n       \r\n");
     if ( null == listBean ) {

      out.write("\r\n\r\n<p></p><p>\r\n</p><table cellspacing=\"0\" cellpadding=\"3\" border=\"0\">\r\n<tr>\r\n       <td colspan=\"7\">\r\n              ");
      out.print(orderMgmtNLS.get("noItemToList"));
      out.write("\r\n       </td>\r\n</tr>\r\n</table>       \r\n");
     
     } 

      // callActionForm is the form the script fills and posts: XML holds the serialised model and
      // URL the page to show after the command. After the body, the parent frame is told the page
      // has loaded and how many results there are, and onLoad runs when the browser supports
      // document.getElementById.
      out.write("       \r\n</form>\r\n\r\n<form name=\"callActionForm\" action=\"\" method=\"post\">\r\n<input type=\"hidden\" name=\"XML\" value=\"\" />\r\n<input type=\"hidden\" name=\"URL\" value=\"\" />\r\n</form>\r\n       \r\n<script type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n        parent.afterLoads();\r\n        parent.setResultssize(getResultsSize());\r\n//[[>-->\r\n</script>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n//For IE and the other browsers\r\nif (document.getElementById) {\r\n       onLoad();\r\n}\r\n//[[>-->\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // Clears buffered, not-yet-sent output so a half-written page is not sent ahead of the error
      // handling; then the page context handles the throwable.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tags still on the stack and returns the page context to the factory, even
      // when rendering failed.
      while (!jspTagStack.empty()) {
        ((Tag) jspTagStack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
