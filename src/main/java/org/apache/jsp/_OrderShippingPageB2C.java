/*
 * Renders an HTML list of the items in one or two orders, one page at a time, with each item's
 * name, SKU, shipping address nickname and shipping mode, plus the JavaScript used to change the
 * address or mode of checked items. Request parameters choose the orders, the sort column, the
 * start index and the page size. An item-list bean is activated against the request, and the rows
 * from the start index up to start plus page size are written with hidden fields. The embedded
 * scripts read those hidden fields when the user acts on checked rows. Three helper methods look
 * up the text for each row and return "" on any exception, so one failed lookup does not stop the
 * page.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.fulfillment.beans.ShippingModeDataBean;
import com.ibm.commerce.fulfillment.objects.ShippingModeAccessBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.optools.order.beans.OrderItemListDataBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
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

public class _OrderShippingPageB2C extends HttpJspBase
{
	static final String fHeader = "";

	/**
	 * Looks up a catalog entry by id and returns its description name. A null name, and any
	 * exception such as a failed activation or a null description, both give "", so the row still
	 * renders. The caller HTML-escapes the result.
	 */
	public String getOrderItemName(String strItemId, HttpServletRequest request) {
		try {
			CatalogEntryDataBean cedb = new CatalogEntryDataBean();
			cedb.setCatalogEntryID(strItemId);
			// The bean is filled from the request context only after its id is set, so the setter
			// must come first.
			DataBeanManager.activate(cedb, request);
			String strOrderItemName = cedb.getDescription().getName();
			
			if (strOrderItemName == null) {
				strOrderItemName = "";	
			}
			
			return strOrderItemName;
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns the language-specific description text of a shipping mode. A null or empty id
	 * returns "" without any lookup, and any failure during activation or lookup also returns "".
	 * The store id argument is not read by this body.
	 */
	public String getShipMode(String strShipModeId, Integer strStoreId, String strLangId, HttpServletRequest request) {
		try {
			if (strShipModeId != null && !strShipModeId.equals("")) {
				ShippingModeAccessBean smab = new ShippingModeDataBean();
				smab.setInitKey_shippingModeId(strShipModeId);
				DataBeanManager.activate(smab, request);
				// The language id is parsed from a string and the mode id is read back from the
				// activated bean. A non-numeric strLangId makes new Integer throw
				// NumberFormatException, which the catch turns into "".
				String strShipMode = smab.getDescription(new Integer(strLangId), 
														new Integer(smab.getShippingModeId())).getDescription();
				return strShipMode;
			}
			else {
				return "";
			}
		}
		catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Returns only the nickname of the ship-to address, not the address lines. A null or empty id
	 * gives "" and any exception gives "". A null nickname is returned as null, because unlike
	 * getOrderItemName there is no null check here.
	 */
	public String getShippingAddress(String strShiptoId, HttpServletRequest request) {
		try {
			if (strShiptoId != null && !strShiptoId.equals("")) {
				AddressDataBean adb = new AddressDataBean();
				adb.setAddressId(strShiptoId);
				
				DataBeanManager.activate(adb, request);
				
				String strAddress = adb.getNickName();
				
				return strAddress;
			}
			else {
				return "";
			}
		}
		catch (Exception e) {
			return "";
		}
	}


  /**
   * Static flag that is set after _jspx_init has run. _jspService checks it twice, the second time
   * under synchronized(this), so the init body runs only once while the flag stays true.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty init hook, called once through the flag in _jspService.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles each request in a fixed order: it sets up the page context and writer, sets the
   * response headers, reads the command context and parameters, activates the item bean, and
   * writes the head, scripts and table. In all cases it then releases tags and the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Holds tags to be released in the finally block. It is created empty on every request.
    Stack stack=new Stack();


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
      // The UTF-8 content type set further down replaces this one. That works because output is
      // buffered and nothing has been committed by that point.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments mean no error page URL, no session, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

 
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Writes the currency formatting objects inline before NumberFormat.js is loaded, so that
      // script can use them.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");

	// The request must carry a CommandContext attribute. If it is missing, the next line throws
	// NullPointerException, which the outer catch passes to handlePageException.
	CommandContext	cmdContext = (CommandContext)request.getAttribute("CommandContext");
	Locale		locale	= cmdContext.getLocale();
	String strLangId = cmdContext.getLanguageId().toString();
	Integer intStoreId = cmdContext.getStoreId();

	// Label tables are looked up by the request locale. A missing key yields null, which is then
	// passed to UIUtil.toHTML or UIUtil.toJavaScript.
	Hashtable orderLabels = (Hashtable)ResourceDirectory.lookup("order.orderLabels", locale);
	Hashtable orderMgmtNLS = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", locale);
	
	JSPHelper helper = new JSPHelper(request);
	String str1stOrderId = helper.getParameter("firstOrderId");
	String str2ndOrderId = helper.getParameter("secondOrderId");
	String strActionXMLFile = request.getParameter("ActionXMLFile");
	// Both startindex and listsize must be present and numeric, or parseInt throws and the page
	// fails through the outer catch. For example, startindex 20 and listsize 10 give intEndIndex
	// 30, so rows 20 to 29 are shown.
	int intStartIndex = Integer.parseInt(helper.getParameter("startindex"));
	int intLineRange = Integer.parseInt(helper.getParameter("listsize"));
	String strOrderBy = request.getParameter("orderby");
	int intEndIndex = intStartIndex + intLineRange;
	// Style number for the current row. It alternates between 1 and 2 in the row loop.
	int intLineCount = 1;
	
	if (strOrderBy == null) {
		strOrderBy = "";
	}
	
	// Stays null when no first order id is given. A second id without a first is ignored. With
	// firstOrderId "5" and secondOrderId "9" the array is {"5","9"}, and with only "5" it is
	// {"5"}.
	String[] straOrderIds = null;
	
	if (str1stOrderId != null && !str1stOrderId.equals("") ) {
		if (str2ndOrderId != null && !str2ndOrderId.equals("") ) {
			straOrderIds = new String[2];
			straOrderIds[1] = str2ndOrderId;
		}
		else {
			straOrderIds = new String[1];
		}
		
		straOrderIds[0] = str1stOrderId;
	}
	
	// Get the order items ready for shipping
	OrderItemListDataBean oildb = new OrderItemListDataBean();
	oildb.setLangId(strLangId);
	oildb.setLogonId("");
	oildb.setOrderBy(strOrderBy);
	oildb.setOrders(straOrderIds);
	
	// An activation failure is only printed to standard output. The page still renders with
	// whatever the bean then reports.
	try {
		DataBeanManager.activate(oildb, request);
	}
	catch (Exception e) {
		//
		//  Log Exception
		System.out.println(e.getMessage());
	}
	
	
	// Both values stay 0 when no items are found. intListSize is written into the getResultsSize()
	// script function that the parent frame reads.
	int intListSize = 0;
	int intPageCount = 0;
	
	if (oildb != null && oildb.getResultSetSize() != 0) {
		intListSize = oildb.getResultSetSize();
		// Integer division truncates, so 25 items with a listsize of 10 give 2 pages; a listsize
		// of 0 throws ArithmeticException here whenever any items were found.
		intPageCount = intListSize / intLineRange;

	}

      out.write("\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n<head>\r\n   \r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\" />\r\n\r\n<title>");
      out.print(UIUtil.toHTML((String)orderMgmtNLS.get("shippingPage")));
      // The generated validatePanelData blocks the panel whenever get1stOrderId() returns "", that
      // is, when no first order id was passed to the page.
      out.write("</title>\r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n  <!-- <![CDATA[\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for wizard panel and list\r\n//---------------------------------------------------------------------\r\nfunction savePanelData() {\r\n\t\r\n}// END savePanelData()\r\n\r\n\r\nfunction validatePanelData() { \r\n\t\r\n\tif (get1stOrderId() == \"\" || \"");
      out.print( oildb );
      out.write("\" == \"null\") {\r\n\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("itemsMustBeSelectedMsg")));
      out.write("\");\r\n\t\treturn false\r\n\t}\r\n\t\r\n\treturn true;\r\n}\r\n\r\nfunction validateNoteBookPanel() {\r\n\treturn validatePanelData();\r\n\r\n}\r\n\r\nfunction onLoad() {\r\n\t\r\n\tparent.loadFrames();\r\n\tloadPanelData();\r\n}\r\n\r\nfunction getResultsSize() {\r\n        return ");
      out.print( intListSize );
      out.write(";\r\n}\r\n\r\nfunction get1stOrderId() {\r\n   var rc = \"");
      // A null id prints the word null, and the script maps that back to "". Any other id is
      // escaped for use inside a JavaScript string literal.
      out.print( str1stOrderId == null ? null : UIUtil.toJavaScript(str1stOrderId) );
      out.write("\";\r\n   if (rc == \"null\") rc = \"\";\r\n\treturn rc;\r\n}\r\nfunction get2ndOrderId() {\r\n   var rc = \"");
      out.print( str2ndOrderId == null ? null : UIUtil.toJavaScript(str2ndOrderId) );
      // changeShipAddress collects each checked row's quantity, order id and contract id from
      // hidden fields named by suffixing the order item id. Only the last checked item's id and
      // SKU go into the dialog URL and title. Inside the merchant center it saves the model before
      // switching content; otherwise it shows an alert.
      out.write("\";\r\n   if (rc == \"null\") rc = \"\";\r\n\treturn rc;\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  user defined javascript functions \r\n//---------------------------------------------------------------------\r\n//\r\n// Change Shipto address action - update order items shipto address                \r\n//\r\nfunction changeShipAddress() {\r\n\r\n\tvar items = new Vector();\r\n\tvar checkedItems = new Array;\r\n\tcheckedItems = parent.getChecked();\r\n\tvar contractId;\r\n\tvar anOrderItemId;\r\n\tvar orderItemSKU;\r\n\t\r\n\tparent.parent.remove(\"orderItem\", items);\r\n\t\r\n\tfor (var i=0; i<checkedItems.length; i++) {\r\n\t\tanItem = new Object();\r\n\t\tanItem.orderItemId = checkedItems[i];\r\n\t\tparent.removeEntry(checkedItems[i]);\r\n\t\tanItem.quantity\t= document.itemListForm[\"Quantity_\"+anItem.orderItemId].value;\r\n\t\tanItem.orderId = document.itemListForm[\"OrderId_\"+anItem.orderItemId].value;\r\n\t\tcontractId = document.itemListForm[\"ContractId_\"+anItem.orderItemId].value;\r\n\t\tanItem.tradingId = contractId;\r\n\t\taddElement(anItem, items);\r\n\t\tanOrderItemId = anItem.orderItemId;\r\n\t\torderItemSKU = document.itemListForm[\"SKU_\"+anItem.orderItemId].value;\r\n\t\t\r\n\t\t\r\n\t}\r\n\t\r\n\t\r\n\t\t\r\n\t// if inside merchant center\r\n\tif (parent.parent.isInsideMC()) {    \r\n\t\tparent.parent.put(\"orderItem\", items);\r\n\t\t\r\n\r\n\t\t// set returning panel to be current panel\r\n\t\ttop.setReturningPanel(parent.parent.getCurrentPanelAttribute(\"name\"));\r\n\r\n\t\ttop.saveModel(parent.parent.model);\t\r\n\t\t\r\n\t\ttop.setContent(orderItemSKU+\" - \"+\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("shippingAddressListTrail")));
      out.write("\", \r\n\t               \"/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderShippingAddressListDialog&orderItemId=\"+anOrderItemId, true);\r\n\t\t\r\n\t} else {\r\n\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("addProductWizardChaining")));
      // changeShipMode works like changeShipAddress but records no contract id. It stores the item
      // vector only when at least one row was checked.
      out.write("\");\r\n\t}\t\t\r\n\r\n\r\n}   \r\n\r\n//\r\n// RChange Shipping mode action - update order items shipmode                 \r\n//   \r\nfunction changeShipMode() {\r\n\t\r\n\tvar items = new Vector();\r\n\tvar checkedItems = new Array;\r\n\tcheckedItems = parent.getChecked();\r\n\tvar anOrderItemId;\r\n\tvar orderItemSKU;\r\n\t\r\n\t\r\n\tparent.parent.remove(\"orderItem\", items);\r\n\t\t\r\n\tfor (var i=0; i<checkedItems.length; i++) {\r\n\t\tanItem = new Object();\r\n\t\tanItem.orderItemId = checkedItems[i];\r\n\t\tparent.removeEntry(checkedItems[i]);\r\n\t\tanItem.quantity\t= document.itemListForm[\"Quantity_\"+anItem.orderItemId].value;\r\n\t\tanItem.orderId = document.itemListForm[\"OrderId_\"+anItem.orderItemId].value;\r\n\t\taddElement(anItem, items);\r\n\t\tanOrderItemId = anItem.orderItemId;\r\n\t\torderItemSKU = document.itemListForm[\"SKU_\"+anItem.orderItemId].value;\r\n\t\t\r\n\t}\r\n\t\r\n\tif (size(items) != 0) \r\n\t\tparent.parent.put(\"orderItem\", items);\r\n\t\r\n\t\r\n\tif (parent.parent.isInsideMC()) {\r\n\t\ttop.saveModel(parent.parent.model);\r\n\t\t\r\n\t\t//set returning panel to be current panel\r\n\t\ttop.setReturningPanel(parent.parent.getCurrentPanelAttribute(\"name\"));\r\n\t\t\r\n\t\ttop.setContent(orderItemSKU+\" - \"+\"");
      out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("selectShipModeTitle")));
      out.write("\",\r\n\t\t\t       \"/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderSelectShipModeDialog&orderItemId=\"+anOrderItemId, \r\n\t\t\t       true);\r\n\t}\r\n\t\r\n}\r\n\r\n\r\nfunction debugAlert(msg) {\r\n//\talert(\"DEBUG: \" + msg);\r\n}\r\n\r\nvar order = parent.parent.get(\"order\");\r\n\r\nfunction loadPanelData() {\r\n\t\r\n\t// remove preCommand in XML when this page loaded\r\n\tvar preCommand = parent.parent.get(\"preCommand\");\r\n\tif (defined(preCommand) && preCommand != \"\") {\r\n\t\tparent.parent.remove(\"preCommand\");\r\n\t}\r\n\tparent.parent.remove(\"preCmdChain\");\r\n\tparent.parent.remove(\"orderItem\");\r\n\tparent.parent.remove(\"address\");\r\n\t\r\n\tremoveEntry(order, \"item\");\r\n\tif (parent.parent.setContentFrameLoaded) {\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n   \r\n}\r\n\r\n//[[>-->\r\n</script>\r\n\r\n</head>\r\n<!--BODY bgcolor= \"#A6A6A6\" LINK = \"#00436A\" VLINK = \"#00436A\"  ALINK = \"#00436A\" -->\r\n<body class=\"content\">\r\n\r\n<form name=\"itemListForm\">\r\n\t");
      // Sortable columns pass a sort key and a flag that marks the column matching the current
      // orderby value. The item-number column passes a null key, so it cannot be sorted.
      out.print(comm.startDlistTable((String)orderLabels.get("CSOrderListTableSummary")));
      out.write("\r\n\t");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n\t\t");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemName"),"productName",strOrderBy.equals("productName")));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemNumber"), null, false));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemShipAddress"),"shipAddress", strOrderBy.equals("shipAddress")));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)orderMgmtNLS.get("itemShipMethod"),"shipMode",strOrderBy.equals("shipMode")));
      out.write("\r\n\t");
      out.print(comm.endDlistRow());
      out.write("\r\n\t\r\n\t");

	// The size is read again from the bean only when the first read found items. Otherwise it
	// stays 0 and the loop below writes no rows.
	int intResultSetSize = 0;
	
	if (intListSize != 0) {
		intResultSetSize = oildb.getResultSetSize();
	}
	
	// The loop runs from intStartIndex up to intEndIndex or the result size, whichever is smaller,
	// so at most listsize rows are rendered. If intStartIndex is at or past the result size, no rows
	// are written.
	for (int i = intStartIndex; i < intResultSetSize && i < intEndIndex; i++) {

      out.write("\r\n\t\t");
      out.print(comm.startDlistRow(intLineCount));
      out.write("\r\n\t\t\t");
      // The check box value is the order item id. parent.getChecked() returns these ids, and the
      // scripts use them to find each row's hidden fields.
      out.print(comm.addDlistCheck(oildb.getOrderItemListData(i).getOrderItemId(), "none"));
      out.write("\r\n\t\t\t");
      // The item name is escaped with UIUtil.toHTML. SKU, address nickname and ship mode are
      // passed to addDlistColumn as returned.
      out.print(comm.addDlistColumn(UIUtil.toHTML(getOrderItemName(oildb.getOrderItemListData(i).getCatalogEntryId(), request)), "none"));
      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn(oildb.getOrderItemListData(i).getSKU(), "none"));
      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn(getShippingAddress(oildb.getOrderItemListData(i).getAddressId(), request), "none"));
      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn(getShipMode(oildb.getOrderItemListData(i).getShippingModeId(), intStoreId, strLangId, request), "none"));
      // The scripts look these hidden inputs up by the prefixes Quantity_, ContractId_, OrderId_
      // and SKU_ plus the order item id. Renaming one on either side breaks changeShipAddress or
      // changeShipMode.
      out.write("\r\n\t\t\t<input type=\"hidden\" name=\"Quantity_");
      out.print(oildb.getOrderItemListData(i).getOrderItemId());
      out.write("\" value=\"");
      out.print(oildb.getOrderItemListData(i).getQuantity());
      out.write("\" />\r\n\t\t\t<input type=\"hidden\" name=\"ContractId_");
      out.print(oildb.getOrderItemListData(i).getOrderItemId());
      out.write("\" value=\"");
      out.print(oildb.getOrderItemListData(i).getContractId());
      out.write("\" />\r\n\t\t\t<input type=\"hidden\" name=\"OrderId_");
      out.print(oildb.getOrderItemListData(i).getOrderItemId());
      out.write("\" value=\"");
      out.print(oildb.getOrderItemListData(i).getOrderId());
      out.write("\" />\r\n\t\t\t<input type=\"hidden\" name=\"SKU_");
      out.print(oildb.getOrderItemListData(i).getOrderItemId());
      out.write("\" value=\"");
      out.print(oildb.getOrderItemListData(i).getSKU());
      out.write("\" />\r\n\r\n\t\t");
      out.print(comm.endDlistRow());
      out.write("\r\n\t\t\r\n\t\t");

		// Flips the style number after each row, so three rows get 1, 2, 1.
		if (intLineCount == 1) {
			intLineCount = 2;
		}
		else {
			intLineCount = 1;
		}
		
	}

      out.write("\r\n\t\r\n\t");
      out.print(comm.endDlistTable());
      out.write("\r\n\r\n\r\n");

	if (oildb == null) {

      out.write("\r\n\r\n<p></p><p>\r\n</p><table cellspacing=\"0\" cellpadding=\"3\" border=\"0\">\r\n<tr>\r\n\t<td colspan=\"7\">\r\n\t\t");
      out.print(UIUtil.toHTML((String)orderLabels.get("noOrdersToList")));
      out.write("\r\n\t</td>\r\n</tr>\r\n</table>\t\r\n");

	}

      // The closing script reports the item count to the parent frame through setResultssize. It
      // then calls onLoad only in browsers that support document.getElementById.
      out.write("\t\r\n</form>\r\n\r\n\r\n\r\n<form name=\"callActionForm\" action=\"\" method=\"post\">\r\n<input type=\"hidden\" name=\"XML\" value=\"\" />\r\n<input type=\"hidden\" name=\"URL\" value=\"\" />\r\n</form>\r\n\r\n<script type=\"text/javascript\">\r\n  <!-- <![CDATA[\r\n        parent.afterLoads();\r\n        parent.setResultssize(getResultsSize());\r\n    //[[>-->\r\n</script>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n  <!-- <![CDATA[\r\n//For IE and the other browsers\r\nif (document.getElementById) {\r\n\tonLoad();\r\n}\r\n//[[>-->\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // Discards any buffered partial HTML before the exception goes to the page context, so error
      // output is not mixed with half a page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs even after an exception. It releases each stacked tag and returns the page context to
      // the factory when one was obtained.
      Tag t;
      while (!stack.empty()) {
        t= (Tag) stack.pop();
        t.release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
