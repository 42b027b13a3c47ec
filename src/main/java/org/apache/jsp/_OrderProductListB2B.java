/*
 * Renders the product search results page for adding items to a business customer's order, reading
 * paging and search parameters from the request and filling a ProductListBean with matching
 * products. Each product that has contract trading ids gets one table row with a quantity field
 * and one radio button per contract, priced through getFormattedAmount in the shopper's preferred
 * currency. The embedded JavaScript keeps a "checkedItems" vector in the parent frame, updating it
 * on each field change, and addItem later submits the chosen items as XML to CSROrderItemAdd. Form
 * field names built from the catalog entry id tie the server-written rows to those script
 * functions.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.price.utils.MonetaryAmountDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.optools.order.beans.ProductListBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.math.BigDecimal;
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

public class _OrderProductListB2B extends HttpJspBase {
	static final String fHeader = "";
	/**
	 * Formats one contract unit price for display, using a StoreDataBean that carries only the
	 * store id, the given currency and the language id; any exception during construction or
	 * formatting is swallowed and an empty string is returned, so the radio button is still
	 * written, just without a price.
	 */
	public String getFormattedAmount(BigDecimal monetaryTotal, String currency,
			Integer languageId, String storeId) {
		try {
			StoreDataBean store = new StoreDataBean();
			store.setStoreId(storeId);
			FormattedMonetaryAmountDataBean fBean = new FormattedMonetaryAmountDataBean(
					new MonetaryAmount(monetaryTotal, currency), store,
					languageId);
			// The formatted bean is read through its MonetaryAmountDataBean view, and only the
			// primary formatted price is shown, without any secondary currency.
			return ((MonetaryAmountDataBean) fBean).getPrimaryFormattedPrice()
					.getFormattedValue().toString();
		} catch (Exception e) {
		}
		return "";
	}

  /**
   * Static flag checked in _jspService so that _jspx_init runs before the first request is served;
   * the second check inside the synchronized block stops two first requests from both running it.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles one request: it sets no-cache headers, loads labels and the product list, writes the
   * page, and on any Throwable passes the error to the page context's exception handling.
   */
  public void _jspService(HttpServletRequest request_, HttpServletResponse response_) throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    // Any tags pushed here are released in the finally block, whether the page completes or fails.
    Stack _jspx_tagStack = new Stack();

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
      response_.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are the error page URL, no HTTP session, an 8192-byte output buffer and
      // auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request_, response_, "", false, 8192, true);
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
      out.write("\r\n");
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
      // This replaces the ISO-8859-1 type set earlier, provided the response writer has not yet
      // been obtained, so the page is declared as UTF-8.
      response_.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response_.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response_.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response_.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Writes the currency formatting objects inline so that NumberFormat.js, loaded next from
      // the web prefix, can format amounts on the client.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request_));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n\r\n");

      // The command context must be present as a request attribute; if it is missing, the next
      // line throws and the outer catch hands the error to handlePageException.
      CommandContext cmdContext = (CommandContext)request_.getAttribute("CommandContext");
      Locale jLocale = cmdContext.getLocale();
      Integer languageId = cmdContext.getLanguageId();
      Integer storeId = cmdContext.getStoreId();
      String currency = cmdContext.getCurrency();

	Hashtable orderLabels = null;
	orderLabels = (Hashtable)ResourceDirectory.lookup("order.orderLabels",jLocale);
	Hashtable orderMgmtNls = null;
	// Every label, title and message on the page is taken from this locale-specific table.
	orderMgmtNls = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS",jLocale);

	JSPHelper helper = new JSPHelper(request_); 
	String orderId = helper.getParameter("orderId");
	String customerId = helper.getParameter("customerId");
	String addressId = helper.getParameter("addressId");
	String orderby = helper.getParameter("orderby");

	// Search criteria go both into the ProductListBean and back into hidden fields of
	// itemListForm, so the values are kept for later requests.
	String searchProductName = helper.getParameter("searchProductName");
	String searchSKUNumber = helper.getParameter("searchSKUNumber");
	String searchMaxMatches = helper.getParameter("searchMaxMatches");
	String ActionXMLFile = helper.getParameter("ActionXMLFile");

	String startIndexStr = helper.getParameter("startindex");
	// startindex and listsize must be numeric; a missing or non-numeric value makes parseInt throw
	// and the page goes to the error handler.
	int startIndex = Integer.parseInt(startIndexStr);
	String listSizeStr = helper.getParameter("listsize");
	int listSize = Integer.parseInt(listSizeStr);
	// Exclusive end of the current page, for example startindex 20 and listsize 10 give endIndex
	// 30, so rows 20 through 29 are candidates.
	int endIndex = startIndex + listSize;
	// rowselect switches between 1 and 2 to alternate row styles, and rowCount counts only the
	// rows actually written.
	int rowselect = 1;
	int rowCount = 0;
	// double check on orderby
	if (orderby == null) { 
		// Guards against a missing orderby parameter so later string use cannot fail on null.
		orderby = "";
	}

	//Get the preferred currency of the shopper
	String preferredStoreCurrency = new String();
	// Looks up the customer's preferred currency; if the user id is invalid or activation fails,
	// the exception is ignored and preferredStoreCurrency stays empty.
	UserRegistrationDataBean shopperData = new UserRegistrationDataBean();
	try {
		shopperData.setUserId(customerId);
		DataBeanManager.activate(shopperData, request_);
		preferredStoreCurrency = shopperData.getPreferredCurrency();
	}
	catch (Exception e) {
	}

	// Only a non-null, non-empty preferred currency replaces the command context currency, for
	// example a shopper preferring EUR in a USD store sees EUR prices.
	if (preferredStoreCurrency != null && !preferredStoreCurrency.equals(""))
	{
		currency = preferredStoreCurrency;
	}

	// Sorting is fixed to name here, and the shopper id and command context let the bean look up
	// that customer's contracts.
	ProductListBean productlist = new ProductListBean();
	productlist.setNameLike(searchProductName);
	productlist.setSKULike(searchSKUNumber);
	productlist.setOrderBy("name");
	productlist.setShopperId(customerId);
	productlist.setCommandContext(cmdContext);
	productlist.setMaxMatches(searchMaxMatches);
	try {
		// Activation errors are ignored so that the page still renders, falling through to the
		// no-items message if nothing was loaded.
		DataBeanManager.activate(productlist, request_);
	} catch (Exception e) {
	}

        // Integer division, for example 25 products with listsize 10 give 2; a listsize of 0
        // throws ArithmeticException and the page goes to the error handler.
        int totalPages = productlist.getListSize()/listSize ;


      out.write("\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\" /> \r\n\r\n<title>");
      out.print(orderMgmtNls.get("addProductResultsListTitle"));
      // The script written here sets up the order object in the parent frame from the wizard
      // model, and addItem stops at the first item with an error, skips items with an empty
      // quantity, then posts the model as XML.
      out.write("</title>\r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for wizard panel and list\r\n//---------------------------------------------------------------------\r\nfunction initializeState() {\r\n\tparent.parent.setContentFrameLoaded(true);\r\n\tdefineXMLObject();\r\n}\r\n\r\nfunction getResultsSize() {\r\n\treturn ");
      // getResultsSize returns the total match count, not the number of rows on this page, and the
      // parent frame receives it at the end of the body.
      out.print(productlist.getListSize());
      out.write(";\r\n}\r\n\r\nfunction onLoad() {\r\n  \tparent.loadFrames();\r\n}\r\n\r\n\r\n//---------------------------------------------------------------------\r\n//  user defined javascript functions \r\n//---------------------------------------------------------------------\r\n/******************************\r\n* prepare the xml object\r\n* pre: \tassume that the wizard xml object is placed in the banner\r\n* post: an xml object for local use in defined\r\n*******************************/\r\nfunction defineXMLObject() {\r\n\tvar XMLObject = top.getData(\"model\", 1);\r\n\r\n\tvar order = parent.parent.get(\"order\");\r\n\tif ((order == null) || (!defined(order))) \r\n\t\torder = new Object();\r\n\t\t\r\n\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n\torder.customerId \t= XMLObject.order.customerId;\r\n\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n\t\r\n\tparent.parent.put(\"order\", order);\r\ndebugAlert(parent.parent.modelToXML(\"XML\"));\t\r\n}\r\n\r\n\r\n/******************************\r\n* Add the items to the order\r\n* pre:\tcheckedItems expected to contain all checked items in the list\r\n* post:\tall checked items are stored into the xml object and the OrderItemAddCmd is triggered\r\n*******************************/\r\nfunction addItem() {\r\n\tvar checkedItems = parent.parent.get(\"checkedItems\");\r\n\tvar newItems = new Vector();\r\n\t\r\n\tif (defined(checkedItems) && (checkedItems != null)) {\r\n\t\tfor (var i=0; i<size(checkedItems); i++) {\r\n\t\t\tvar anItem = elementAt(i, checkedItems);\r\n\t\t\t\r\n\t\t\tif (anItem.error != \"\") {\r\n\t\t\t\talertDialog(anItem.error);\r\n\t\t\t\treturn;\r\n\t\t\t}  //if\r\n\t\t\t\r\n\t\t\tif (anItem.quantity != \"\") {\r\n\t\t\t\taddElement(anItem, newItems);\r\n\t\t\t}\r\n\t\t}  //for\r\n\t}  //if\r\n\r\n\tif ((newItems == null) || (size(newItems) == 0)) {\r\n\t\talertDialog(\"");
      // toJavaScript escapes the message so it can sit inside the double-quoted JavaScript string
      // literal around it.
      out.print(UIUtil.toJavaScript((String)orderMgmtNls.get("noItemsSelected")));
      out.write("\");\r\n\t\treturn;\r\n\t}  //if\r\n\r\n\tparent.parent.remove(\"checkedItems\");\r\n\tparent.parent.put(\"orderItem\", newItems);\r\n\r\n\tparent.parent.setContentFrameLoaded(false);\r\n\t\r\n\tdocument.addProduct.XML.value = parent.parent.modelToXML(\"XML\");\r\n\tdocument.addProduct.URL.value = \"OrderProductListRedirect\";\r\n\tdocument.addProduct.submit();\r\n\t\r\n}  //addItem\r\n\r\n\r\n//---------------------------------------------------------------------\r\n//  GUI functions\r\n//---------------------------------------------------------------------\r\n/******************************\r\n* \r\n*******************************/\r\nfunction debugAlert(msg) {\r\n//\talert(\"DEBUG: \" + msg);\r\n}\r\n\r\n/******************************\r\n* retrieve quantity for the item if it exists in checkedItems\r\n*******************************/\r\nfunction getQuantity(catentryId) {\r\n\tvar checkedItems = parent.parent.get(\"checkedItems\");\r\n\t\r\n\tif (defined(checkedItems) && (checkedItems != null)) {\r\n\t\tfor (var i=0; i<size(checkedItems); i++) {\r\n\t\t\tvar anItem = elementAt(i, checkedItems);\r\n\t\t\tif (anItem.catentryId == catentryId)\r\n\t\t\t\treturn (anItem.quantity.toString());\r\n\t\t}  //for\r\n\t}  //if\r\n\t\r\n\treturn('');\r\n}\r\n\r\n/******************************\r\n* set the quantity value in the text field\r\n*******************************/\r\nfunction setQuantityValue(catentryId) {\r\n\tvar quantity = getQuantity(catentryId);\r\n\tvar itemForm = document.itemListForm;\r\n\t\r\n\titemForm[\"Quantity_\"+catentryId].value = quantity;\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  helper functions\r\n//---------------------------------------------------------------------\r\n\r\n/******************************\r\n* returns true if the input is a valid quantity, false otherwise\r\n*******************************/\r\nfunction isValidQuantity(quantity) {\r\n\tif (quantity == '0')\r\n\t\treturn false;\r\n\r\n\tif (quantity < '0') \r\n\t\treturn false;\r\n\r\n\tnumber = parent.parent.strToNumber(quantity, ");
      // The language id is written into the script so that strToNumber in the parent frame parses
      // quantities in the shopper's number format.
      out.print(languageId);
      // createCheckedItem reads the Quantity_, SKU_, ContractSize_ and ContractId_ fields for one
      // catalog entry, so those names must match the inputs written in the row loop below.
      out.write(");\r\n\t\r\n\tif (number == null) {\r\n\t\treturn false;\r\n\t}\r\n\t\r\n\tif (number.toString() == \"NaN\") {\r\n\t\treturn false;\r\n\t}\r\n\t\r\n\treturn true;\r\n}\r\n\r\n\r\n//---------------------------------------------------------------------\r\n//  temporary storage : checkedItems\r\n//---------------------------------------------------------------------\r\n/******************************\r\n* create a new entry in the checkedItems\r\n*******************************/\r\nfunction createCheckedItem(catentryId) {\r\n\tvar itemForm = document.itemListForm;\r\n\tvar checkedItems = parent.parent.get(\"checkedItems\");\r\n\tif ((checkedItems == null) || (!defined(checkedItems)))\r\n\t\tcheckedItems = new Vector();\r\n\t\r\n\t// create new field\r\n\tvar anItem = new Object();\r\n\tanItem.catentryId \t= catentryId;\t\r\n\tanItem.quantity \t= parent.parent.strToNumber(itemForm[\"Quantity_\"+catentryId].value, ");
      out.print(languageId);
      out.write(");\r\n\tanItem.sku\t\t= itemForm[\"SKU_\"+catentryId].value;\r\n\tanItem.error\t\t= \"\";\r\n\t\r\n\tvar ct_size = itemForm[\"ContractSize_\"+catentryId].value;\r\n\t\r\n\tif (ct_size == 1) {\r\n\t\tanItem.tradingId = itemForm[\"ContractId_\"+catentryId].value;\r\n\t} else {\r\n\t\tfor (var i=0; i<ct_size; i++) {\t\r\n\t\t\tif (itemForm[\"ContractId_\"+catentryId][i].checked) {\r\n\t\t\t\tanItem.tradingId = itemForm[\"ContractId_\"+catentryId][i].value;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tif (!isValidQuantity(anItem.quantity)) {\r\n\t\tanItem.error \t= \"");
      // The %1 placeholder in this message is replaced on the client with the item's SKU, and the
      // quantity is then cleared so addItem reports the error.
      out.print(UIUtil.toJavaScript((String) orderMgmtNls.get("invalidQuantityMsg")));
      // updateCheckedItem accepts an empty quantity without error, which leaves the item in
      // checkedItems but makes addItem skip it; when no entry matches the catalog entry id, it
      // falls back to createCheckedItem.
      out.write("\".replace(/%1/, anItem.sku);\r\n\t\tanItem.quantity = '';\r\n\t} //if\r\n\t\r\n\taddElement(anItem, checkedItems);\r\n\t\r\n\tparent.parent.put(\"checkedItems\", checkedItems);\r\n}\r\n\r\n/******************************\r\n* update the entry in the checkedItems\r\n*******************************/\r\nfunction updateCheckedItem(catentryId) {\r\n\tvar itemForm = document.itemListForm;\r\n\tvar checkedItems = parent.parent.get(\"checkedItems\");\r\n\tif ((checkedItems == null) || (!defined(checkedItems)))\r\n\t\tcheckedItems = new Vector();\r\n\t\t\r\n\tvar itemUpdated = false;\t\r\n\tvar newQuantity = itemForm[\"Quantity_\"+catentryId].value;\r\n\t\t\r\n\tfor (var i=0; i<size(checkedItems); i++) {\r\n\t\tvar anItem = elementAt(i, checkedItems);\r\n\t\tif (anItem.catentryId == catentryId) {\r\n\t\t\tif (newQuantity != '' && !isValidQuantity(newQuantity)) {\r\n\t\t\t\tanItem.error \t= \"");
      out.print(UIUtil.toJavaScript((String) orderMgmtNls.get("invalidQuantityMsg")));
      // addProduct carries only the XML model and the redirect URL to CSROrderItemAdd, while
      // itemListForm holds the visible inputs that the script reads.
      out.write("\".replace(/%1/, anItem.sku);\r\n\t\t\t\tanItem.quantity = '';\t\r\n\t\t\t\tanItem.tradingId = '';\r\n\t\t\t} else {\r\n\t\t\t\tanItem.error \t= \"\";\r\n\t\t\t\tanItem.quantity = newQuantity;\t\t\t\t\t\r\n\t\t\t\t\r\n\t\t\t\tvar ct_size = itemForm[\"ContractSize_\"+catentryId].value;\r\n\t\t\t\tif (ct_size == 1) {\r\n\t\t\t\t\tanItem.tradingId = itemForm[\"ContractId_\"+catentryId].value;\r\n\t\t\t\t} else {\r\n\t\t\t\t\tfor (var j=0; j<ct_size; j++) {\r\n\t\t\t\t\t\tif (itemForm[\"ContractId_\"+catentryId][j].checked) {\r\n\t\t\t\t\t\t\tanItem.tradingId = itemForm[\"ContractId_\"+catentryId][j].value;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\r\n\t\t\t}\r\n\t\t\r\n\t\t\titemUpdated = true;\r\n\t\t\tparent.parent.put(\"checkedItems\", checkedItems);\t\t\t\r\n\t\t}\r\n\t}\r\n\t\t\r\n\tif (!itemUpdated) {\r\n\t\tcreateCheckedItem(catentryId);\r\n\t}\r\n}\r\n//[[>-->\r\n</script>\r\n</head>\r\n\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<!-- -----------------------------------------------------------------\r\n  -- Add your form and hidden input here\r\n  -- ----------------------------------------------------------------->\r\n<form name=\"addProduct\" method=\"post\" action=\"CSROrderItemAdd\">\r\n\t<input type='hidden' name=\"XML\" value=\"\" /> \r\n      \t<input type='hidden' name=\"URL\" value=\"\" />\r\n</form>\r\n\r\n\r\n\r\n<form name=\"itemListForm\">\r\n\t<input type=\"hidden\" name=\"searchProductName\" value=\"");
      // Echoed search values are HTML-escaped because they come straight from request parameters.
      out.print(UIUtil.toHTML(searchProductName));
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"searchSKUNumber\" value=\"");
      out.print(UIUtil.toHTML(searchSKUNumber));
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"searchMaxMatches\" value=\"");
      out.print(UIUtil.toHTML(searchMaxMatches));
      out.write("\" />\r\n\t<script>\r\n\t\tvar now = new Date();\r\n\t\tvar time = now.getTime().toString();\r\n\t</script>\r\n\t<input type=\"hidden\" name=\"CTS\" value=\"time\" />\r\n\t\r\n\t\r\n\t");
      // The instruction text is printed as it stands, so any markup in the resource value is
      // rendered.
      out.print(orderMgmtNls.get("addProductDialogB2BInstructions"));
      out.write("\r\n\t<br /><br />\r\n\t\r\n\t");
      // Five column headings are written, and every row below must add its columns in the same
      // order: name, number, quantity, description, contract price.
      out.print(comm.startDlistTable((String)orderMgmtNls.get("addProductResultsListTitle")));
      out.write("\r\n\t");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNls.get("itemName"), null, false));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNls.get("itemNumber"), null, false));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNls.get("itemQuantity"), null, false));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNls.get("itemDescription"), null, false));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNls.get("itemContractPrice"), null, false));
      out.write("\r\n\t");
      out.print(comm.endDlistRow());
      out.write("\r\n\t\r\n\t");

// Show only the rows of the current page.
for (int i = startIndex; i < ( endIndex > productlist.getListSize() ? productlist.getListSize() : endIndex ) ; i++) {
	Long[] tradingIds = productlist.getProductListData(i).getTradingIds();
	MonetaryAmount[] tradingUnitPrices = productlist.getProductListData(i).getTradingUnitPrices();
	
	// Products without trading ids are skipped entirely, so they are not counted and do not switch
	// the row style, and a page may show fewer than listsize rows.
	if (tradingIds != null) {
		rowCount ++;

      out.write("\r\n\t \t\r\n\t\t");
      out.print(comm.startDlistRow(rowselect));
      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn(UIUtil.toHTML(productlist.getProductListData(i).getName()), "none"));
      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn(UIUtil.toHTML(productlist.getProductListData(i).getPartNumber()), "none"));
      // The hidden SKU_ field lets createCheckedItem fill the %1 placeholder in the invalid
      // quantity message.
      out.write("\r\n\t\t\t<input type='hidden' name=\"SKU_");
      out.print(productlist.getProductListData(i).getCatentryId());
      out.write("\" value=\"");
      out.print(UIUtil.toHTML(productlist.getProductListData(i).getPartNumber()));
      out.write("\" />\r\n\t\t\t");
 
	// The quantity field is built as raw HTML so it can carry an onChange handler that records the
	// entry in checkedItems each time the value changes.
	String textfield = "<input type='text' maxlength='10' name='Quantity_" + productlist.getProductListData(i).getCatentryId() + "' size='3' align='right' onChange='updateCheckedItem(" + productlist.getProductListData(i).getCatentryId() + ");'>";

      out.print(comm.addDlistColumn(textfield, "none"));
      out.write("\r\n\t\t\t<script>//setQuantityValue(");
      out.print(productlist.getProductListData(i).getCatentryId());
      out.write(");</script>\r\n\t\t\t");
      out.print(comm.addDlistColumn(UIUtil.toHTML(productlist.getProductListData(i).getDescription()), "none"));
      out.write("\r\n\t\t\t\r\n\t\t\t");
 
		// one radio button per contract, the first one preselected
		String tradingIdsDisplay = "";
		// Builds one radio button per contract and checks the first by default, so an item with a
		// quantity always has a trading id selected.
		for(int count = 0; count<tradingIds.length; count++) {
			String checked = "";
			if (count == 0) checked = "CHECKED";
			// tradingUnitPrices is read with the same index as tradingIds, so it needs an entry
			// for each contract; a shorter array throws and the page goes to the error handler.
			tradingIdsDisplay = tradingIdsDisplay + "<INPUT TYPE='RADIO' NAME='ContractId_" + productlist.getProductListData(i).getCatentryId() + "' VALUE='" + tradingIds[count] + "' " + checked + " onChange='updateCheckedItem(" + productlist.getProductListData(i).getCatentryId() + ");'>" + getFormattedAmount(tradingUnitPrices[count].getValue(), currency, languageId, storeId.toString()) + "<BR>"; 
		}

      // ContractSize_ tells the script whether ContractId_ is a single radio element, which it
      // reads directly, or a group that it must loop over to find the checked value.
      out.write("\r\n\t\t\t<input type='hidden' name=\"ContractSize_");
      out.print(productlist.getProductListData(i).getCatentryId());
      out.write("\" value=\"");
      out.print(tradingIds.length);
      out.write("\" />\r\n\t\t\t");
      out.print(comm.addDlistColumn(tradingIdsDisplay, "none"));
      out.write("\r\n\t\t\t\r\n\t\t");
      out.print(comm.endDlistRow());
      out.write("\r\n\t\r\n\t\t");

			// Switches the style only after a row is written, so skipped products do not break the
			// alternating pattern.
			if (rowselect == 1) {
				rowselect = 2;
			} else {
				rowselect = 1;
			}
	}
}

      out.write("\t\r\n\t");
      out.print(comm.endDlistTable());
      out.write("\r\n\t\r\n");

	// rowCount is zero when no product in the page range had trading ids, including the case where
	// the search returned nothing.
	if (rowCount == 0) {
		
      out.write("\r\n\r\n<p></p><p>\r\n</p><table cellspacing=\"0\" cellpadding=\"3\" border=\"0\">\r\n<tr>\r\n\t<td colspan=\"7\">\r\n\t\t");
      out.print(orderMgmtNls.get("noItemsFoundMsg"));
      out.write("\r\n\t</td>\r\n</tr>\r\n</table>\t\r\n");

	}
	
      // After the form, the parent frame is told the page has loaded and given the total result
      // count, and the document.all branch calls onLoad directly for Internet Explorer, since the
      // body onload handler calls only initializeState.
      out.write("\r\n</form>\t\r\n\r\n<script>\r\n    <!--\r\n        parent.afterLoads();\r\n        parent.setResultssize(getResultsSize());\r\n    //-->\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\n//For IE\r\nif (document.all) {\r\n\tonLoad();\r\n}\r\n//-->\r\n</script>\r\n</body>\r\n</html>\r\n");
    } catch( Throwable t ) {
      // Partly written output is cleared before the exception is handled, so the error page is not
      // mixed into the list.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tagStack.empty()) {
        ((Tag) _jspx_tagStack.pop()).release();
      }
      // Returns the page context to the factory on every path, including after an error.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
