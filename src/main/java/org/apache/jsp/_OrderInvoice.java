/*
 * Renders an HTML page that lists every invoice of the order named by the orderId request
 * parameter. An invoice list bean is activated for that order, and each invoice's XML is parsed
 * into a detail bean. Locale address-format settings are turned into two browser-side JavaScript
 * functions that build the customer name and shipping address. Each invoice then gets a header
 * table, an item table with alternating row styles, and a totals block. When there are several
 * invoices, an index of anchor links comes first; when there are none, a single message is shown
 * instead.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.payment.beans.InvoiceDataBean;
import com.ibm.commerce.payment.beans.InvoiceDetailDataBean;
import com.ibm.commerce.payment.beans.InvoiceItemDataBean;
import com.ibm.commerce.payment.beans.InvoiceListDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Calendar;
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
 * Displays the invoices of an order.
 */
public class _OrderInvoice extends HttpJspBase {
  static final String fHeader = "";


  /**
   * Set once the first request has run _jspx_init, so later requests skip the synchronized block
   * in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once, from the guarded block at the top of _jspService, before the first page is written;
   * its body is empty.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page in one pass: request context and labels, invoice beans, the generated
   * JavaScript helpers, then the per-invoice markup. Any Throwable raised along the way goes to
   * the page context's exception handling, and the finally block always releases pooled resources.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    // Any Tag still on this stack when the request ends is popped and released in the finally
    // block.
    Stack orderSC = new Stack();

	
    try {
      // Double-checked test: the unsynchronized read skips locking once initialised, and the
      // second read inside the lock stops two first requests from both running _jspx_init.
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
      // The arguments mean: no error page URL, no session required, an 8192-byte output buffer and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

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

    
      response.setContentType("text/html;charset=UTF-8");
      
      out.write("\r\n");
    // These three headers together tell browsers and proxies not to cache the page; an Expires
    // date of 0 is the epoch, so the page counts as already expired.
    response.setHeader("Pragma","No-cache");
      out.write("\r\n");
    response.setDateHeader("Expires",0);
      out.write("\r\n");
    response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
        
      out.write("\r\n\r\n");
      out.write("\r\n");
 
    // If this attribute is missing, the getLocale call below throws a NullPointerException, which
    // the outer catch passes to handlePageException.
    CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
    Locale cmdLocale = commandContext.getLocale();
    Integer cmdLanguageId = commandContext.getLanguageId();
    Integer cmdStoreId = commandContext.getStoreId();
    String cmdCurrency = commandContext.getCurrency();
	
    // Localized label table; every visible caption on the page is looked up here by key.
    Hashtable orderRsrcs = (Hashtable) ResourceDirectory.lookup("order.orderInvoice", cmdLocale);		
	
    //JSP helper
    JSPHelper jspHelper = new JSPHelper(request);
    String orderId = jspHelper.getParameter("orderId");

	// Both arrays start empty so the length checks and loops further down work unchanged when no
	// order is given.
	InvoiceDataBean[] invoice = new InvoiceDataBean[0];
	InvoiceDetailDataBean[] invoiceDetail = new InvoiceDetailDataBean[0];


    // With no orderId, the arrays stay empty and the page ends with the no-invoices message.
    if (orderId == null || orderId.equals("")) {
	 
    } else {
		try {
			InvoiceListDataBean iDB = new InvoiceListDataBean();
			iDB.setDataBeanKeyOrdersId(orderId);
			DataBeanManager.activate(iDB, request);
			invoice = iDB.getInvoiceList();
			// Sized to match the invoice list but filled later, as each invoice's XML is parsed.
			invoiceDetail = new InvoiceDetailDataBean[invoice.length];
		}
		catch (Exception ex) {
			// Any failure while loading the invoices is treated the same as an order with no
			// invoices.
			invoice = new InvoiceDataBean[0];
			invoiceDetail = new InvoiceDetailDataBean[0];
		}	
    }

    // Get the address formats to use and define default address formats
      Hashtable addressFormats = (Hashtable) ResourceDirectory.lookup("order.addressFormats");
      // The key combines the prefix with Locale.toString, for example "addressFormats.en_US"; if
      // no entry exists for it, the default format is used.
      String aLocale = "addressFormats." + cmdLocale.toString();
      Hashtable addressFormat = (Hashtable) XMLUtil.get(addressFormats, aLocale);
      if (addressFormat == null)
         addressFormat = ((Hashtable) XMLUtil.get(addressFormats, "addressFormats.default"));
    
      out.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(cmdLocale));
      out.write("\" type=\"text/css\" /> \r\n<title>");
      out.print(orderRsrcs.get("invoiceTitle"));
      out.write("</title>\r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n      var langId = \"");
      out.print( cmdLanguageId );
      out.write("\";\r\n      var locale = \"");
      out.print( cmdLocale );
      out.write("\";\r\n\r\n\r\n//---------------------------------------------------------------------\r\n//  user defined javascript functions \r\n//---------------------------------------------------------------------\r\n//---------------------------------------------------------------------\r\n//  GUI functions\r\n//---------------------------------------------------------------------\r\nfunction nlvFormatAddress(address1, address2, address3, city, region, country, postalCode) {\r\n\t\r\n\tvar newLine = \"\";\r\n\t");

		// line1 is kept for the customer name, so address lines start at line2; with a format
		// table of size 4, this reads line2 and line3.
		for (int i=2; i<addressFormat.size(); i++)
		{
			// Each line holds comma-separated element names; the inner loop emits one JavaScript
			// if-chain per element so the browser appends the matching argument.
			String currentLine = (String) XMLUtil.get(addressFormat, "line" + i + ".elements");
			String[] lineElements = Util.tokenize(currentLine, ",");

			for (int j=0; j<lineElements.length; j++) 
			{
				
      // The element name is written into the script as a literal and compared there with each
      // keyword, so only the branch that matches its name adds text. Address parts are skipped
      // when the argument is an empty string.
      out.write("\r\n\t\tif (\"");
      out.print( lineElements[j] );
      out.write("\" == \"space\")\r\n\t\t\tnewLine += \" \";\r\n\t\tif (\"");
      out.print( lineElements[j] );
      out.write("\" == \"comma\") \r\n\t\t\tnewLine += \",\";\r\n\t\tif (\"");
      out.print( lineElements[j] );
      out.write("\" == \"address1\" && address1 != \"\")\r\n\t\t\tnewLine += address1;\r\n\t\tif (\"");
      out.print( lineElements[j] );
      out.write("\" == \"address2\" && address2 != \"\")\r\n\t\t\tnewLine += address2;\r\n\t\tif (\"");
      out.print( lineElements[j] );
      out.write("\" == \"address3\" && address3 != \"\")\r\n\t\t\tnewLine += address3;\r\n\t\tif (\"");
      out.print( lineElements[j] );
      out.write("\" == \"city\" && city != \"\")\r\n\t\t\tnewLine += city;\r\n\t\tif (\"");
      out.print( lineElements[j] );
      out.write("\" == \"region\" && region != \"\")\r\n\t\t\tnewLine += region;\r\n\t\tif (\"");
      out.print( lineElements[j] );
      out.write("\" == \"country\" && country != \"\")\r\n\t\t\tnewLine += country;\r\n\t\tif (\"");
      out.print( lineElements[j] );
      out.write("\" == \"postalCode\" && postalCode != \"\")\r\n\t\t\tnewLine += postalCode;\r\n\t\t");
				
			}
			
      // Closes each configured address line with a line break in the generated function.
      out.write("\r\n\t\tnewLine += \"<BR>\";\r\n\t");
			
		}
	
      // A final break follows the last address line before the function returns the built string.
      out.write("\r\n\t\tnewLine += \"<BR>\";\r\n\t\treturn newLine;\r\n}\r\n\r\nfunction nlvCustomerName(title, firstName, middleName, lastName) {\r\n\tvar newLine = \"\";\r\n\t");

		// The name function uses line1.elements. Unlike the address function, it appends name
		// parts without checking for empty values.
		String currentStr = (String) XMLUtil.get(addressFormat, "line1.elements");
		String[] str = Util.tokenize(currentStr, ",");
		
		for (int i=0; i < str.length; i++)
		{
			
      out.write("\r\n\t\tif (\"");
      out.print( str[i] );
      out.write("\" == \"firstName\")\r\n\t\t\tnewLine += firstName;\r\n\t\tif (\"");
      out.print( str[i] );
      out.write("\" == \"lastName\")\r\n\t\t\tnewLine += lastName;\r\n\t\tif (\"");
      out.print( str[i] );
      out.write("\" == \"space\")\r\n\t\t\tnewLine += \" \";\r\n\t\tif (\"");
      out.print( str[i] );
      out.write("\" == \"title\")\r\n\t\t\tnewLine += title;\r\n\t\tif (\"");
      out.print( str[i] );
      out.write("\" == \"comma\")\r\n\t\t\tnewLine += \",\";\r\n\t\tif (\"");
      out.print( str[i] );
      out.write("\" == \"middleName\")\r\n\t\t\tnewLine += middleName;\r\n\t\t");				
		}
	
      out.write("\r\n\t\treturn newLine;\r\n}\r\n\r\nfunction debugAlert(msg) {\r\n//\talert(\"DEBUG: \" + msg);\r\n}\r\n//[[>-->\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"parent.setContentFrameLoaded(true);\">        \r\n\t<h1><a name=\"top\">");
      out.print(orderRsrcs.get("orderInvoicesTitle"));
      out.write("</a></h1>\r\n\t");

	  // Fills detail 0 so a single invoice can be shown. When there are several invoices, the link
	  // loop below parses index 0 again and replaces this entry.
	  if (invoice.length > 0) {
		invoiceDetail[0] = invoice[0].parseInvoiceXml();
		}
      
      out.write("\r\n\t");

	// If more than 1 invoice, display links to anchors of the invoices
	if (invoice.length > 1) {
   	
      // The link index and its instruction text appear only when the order has more than one
      // invoice.
      out.write("\r\n\t\t");
      out.print(UIUtil.toJavaScript((String)orderRsrcs.get("invoiceLinkInstr")));
      out.write("\r\n\t\t<ol>\r\n\t\t");

		for (int i=0; i < invoice.length; i++) {
		   // Fills every detail entry. The display loop below relies on this for counts above 1
		   // and on the earlier parse for a count of exactly 1.
		   invoiceDetail[i] = invoice[i].parseInvoiceXml();
   		
      // The anchor target is the HTML-escaped invoice number, and it matches the name written
      // before each invoice's table.
      out.write("\r\n\t\t\t<li><a href=\"#");
      out.print(UIUtil.toHTML(invoiceDetail[i].getInvoiceNumber()));
      // The link text is built in the browser by replacing %1 in the localized template with the
      // invoice number, escaped first for HTML and then for a JavaScript string.
      out.write("\"><script>document.write(\"");
      out.print(UIUtil.toJavaScript((String)orderRsrcs.get("invoiceLink")));
      out.write("\".replace(/%1/, \"");
      out.print(UIUtil.toJavaScript(UIUtil.toHTML(invoiceDetail[i].getInvoiceNumber())));
      out.write("\"));</script></a></li>\r\n\t\t");

		}		
   	
      out.write("\r\n\t\t</ol>\r\n\t\t<br /><hr />\r\n\t");

	}
      
      out.write("\r\n\t\r\n\t");

	// Present each invoice of the order
	for (int i=0; i < invoice.length; i++) {
   	
      // Each invoice section starts with a named anchor so the index links above can jump to it.
      out.write("\r\n      \t<a name=\"");
      out.print(UIUtil.toHTML(invoiceDetail[i].getInvoiceNumber()));
      out.write("\" />\r\n\r\n      \t<!-- invoice info -->\r\n      \t<table>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\" valign=\"top\">");
      out.print(orderRsrcs.get("viewInvoiceNumber"));
      out.print(orderRsrcs.get("viewInvoiceLabelTextSeparator"));
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(invoiceDetail[i].getInvoiceNumber()) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\" valign=\"top\">");
      out.print(orderRsrcs.get("viewInvoiceStoreName"));
      out.print(orderRsrcs.get("viewInvoiceLabelTextSeparator"));
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(invoiceDetail[i].getSellerName()) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\" valign=\"top\">");
      out.print(orderRsrcs.get("viewInvoiceOrderNumber"));
      out.print(orderRsrcs.get("viewInvoiceLabelTextSeparator"));
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(invoiceDetail[i].getOrderNumber()) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\" valign=\"top\">");
      out.print(orderRsrcs.get("viewInvoiceReleaseNumber"));
      out.print(orderRsrcs.get("viewInvoiceLabelTextSeparator"));
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(invoiceDetail[i].getReleaseNumber()) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\" valign=\"top\">");
      out.print(orderRsrcs.get("viewInvoicePONumber"));
      out.print(orderRsrcs.get("viewInvoiceLabelTextSeparator"));
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(invoiceDetail[i].getCustomerPONumber()) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");

// The order date comes as separate year, month and day strings. Non-numeric text throws a
// NumberFormatException here, which lands in the outer catch.
int year =	(new Integer(invoiceDetail[i].getYearOfOrderDate())).intValue();
int month = (new Integer(invoiceDetail[i].getMonthOfOrderDate())).intValue();
int day =	(new Integer(invoiceDetail[i].getDayOfOrderDate())).intValue();
Calendar cal = Calendar.getInstance();
// set(year, month, day) changes only the date fields, so the hour, minute and second keep the
// current time from getInstance.
cal.set(year, month, day);	// sets the calendar to the order date
long time = cal.getTime().getTime();
Timestamp ts = new Timestamp(time);

// The Timestamp is formatted as a date only, in the request locale.
String orderCreationDate = TimestampHelper.getDateFromTimestamp(ts, cmdLocale);

		
      out.write("\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\" valign=\"top\">");
      out.print(orderRsrcs.get("viewInvoiceOrderDate"));
      out.print(orderRsrcs.get("viewInvoiceLabelTextSeparator"));
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( orderCreationDate );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\" valign=\"top\">");
      out.print(orderRsrcs.get("viewInvoiceCustomerName"));
      out.print(orderRsrcs.get("viewInvoiceLabelTextSeparator"));
      // The name is composed in the browser by nlvCustomerName from the head; each part is escaped
      // as a JavaScript string literal.
      out.write("</td>\r\n\t\t\t<td><i>\r\n\t\t\t<script type=\"text/javascript\">\r\n\t\t\t<!-- <![CDATA[\r\n\t\t\t\tdocument.write(nlvCustomerName(\"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerPersonTitle()));
      out.write("\", \r\n\t\t\t\t\t\t\t       \"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerFirstName()));
      out.write("\",\r\n\t\t\t\t\t\t\t       \"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerMiddleName() ));
      out.write("\",\r\n\t\t\t\t\t\t\t       \"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerLastName() ));
      out.write("\"));\r\n\t\t\t//[[>-->\r\n\t\t\t</script>\r\n\t\t\t</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\" valign=\"top\">");
      out.print(orderRsrcs.get("viewInvoiceShippingAddress"));
      out.print(orderRsrcs.get("viewInvoiceLabelTextSeparator"));
      // The arguments follow the parameter order of nlvFormatAddress, so state or province is
      // passed as region and the zip code as postalCode.
      out.write("</td>\r\n\t\t\t<td><i>\r\n\t\t\t<script type=\"text/javascript\">\r\n\t\t\t<!-- <![CDATA[\r\n\t\t\t\tdocument.write(nlvFormatAddress(\"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerAddressLine1() ));
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerAddressLine2() ));
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerAddressLine3() ));
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerCity() ));
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerStateOrProvince() ));
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerCountry() ));
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print(UIUtil.toJavaScript(invoiceDetail[i].getBuyerZipCode() ));
      out.write("\"));\r\n\t\t\t//[[>-->\r\n\t\t\t</script>\r\n\t\t\t</i></td>\r\n\t\t</tr>\r\n\t\t\r\n\t</table>\t\r\n\r\n\t<!-- Product Info -->     \t\r\n\t<table class=\"list\" width=\"95%\" cellpadding=\"2\" cellspacing=\"1\" summary=\"");
      out.print(orderRsrcs.get("orderItemInfo"));
      out.write("\">\r\n\t\t<tr class=\"list_roles\" align=\"center\"> \r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
      out.print(orderRsrcs.get("itemNumber"));
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iDe\">");
      out.print(orderRsrcs.get("itemDescription"));
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iQu\">");
      out.print(orderRsrcs.get("itemQuantity"));
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iPr\">");
      out.print(orderRsrcs.get("itemPrice"));
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iTo\">");
      out.print(orderRsrcs.get("itemTotal"));
      out.write("</td>\r\n\t\t</tr>\r\n\t");

    		// Declared inside the invoice loop, so each invoice's item table starts again with
    		// list_row2; three items get list_row2, list_row1, list_row2.
    		String trclass = "list_row2";

			InvoiceItemDataBean[] invoiceItem = invoiceDetail[i].getInvoiceItemList();
			// A null item list leaves the count at zero, so the table shows only its header row
			// instead of failing on length.
			int numInvoiceItems = 0; 	// use a local var for # items in case we have an error
		
			if (invoiceItem != null)
			  numInvoiceItems = invoiceItem.length;
			InvoiceItemDataBean order = null;
			for (int j = 0; j < numInvoiceItems; j++) 
				{
					// Holds one invoice item despite its name; each column value is HTML-escaped
					// before output.
					order = invoiceItem[j];		
			
      out.write("\r\n\t\t<tr class=\"");
      out.print(UIUtil.toHTML(trclass));
      out.write("\">\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(order.getSKU()) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(order.getDescription()) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(order.getQuantity()) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"right\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(order.getUnitPrice()) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"right\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(order.getPrice()) );
      out.write("\r\n\t\t\t</td>\t\r\n\t\t</tr>\r\n\t");

			// Toggle list row color
			if (trclass.equals("list_row2")) {
				trclass = "list_row1";
			}
			else {
				trclass = "list_row2";
			}
	
		}
      // The totals block shows tax, shipping, shipping tax, adjustments and the grand total with
      // its currency code, all taken from the parsed invoice.
      out.write("\r\n\t\r\n\t</table>\r\n\t<br />\r\n\t\r\n\t<!-- total -->\r\n\t<table width=\"95%\">\r\n\t\t<tr>\r\n\t          <td colspan=\"6\" align=\"right\">\r\n\t\t    <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">      \r\n\t\t\t<tr>\r\n\t\t\t       \t<td></td>\r\n\t\t\t\t<td></td>\r\n\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print(orderRsrcs.get("totalTax"));
      out.write("</td>\r\n\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(invoiceDetail[i].getTax()) );
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t              \t<tr>\r\n\t\t        \t<td></td>\r\n\t\t\t\t<td></td>\r\n\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print(orderRsrcs.get("shippingCharge"));
      out.write("</td>\r\n\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(invoiceDetail[i].getTotalShipping()) );
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t<tr>\r\n\t\t\t       \t<td></td>\r\n\t\t\t\t<td></td>\r\n\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print(orderRsrcs.get("shippingTax"));
      out.write("</td>\r\n\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(invoiceDetail[i].getTotalShippingTax()) );
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t<tr>\r\n\t\t\t       \t<td></td>\r\n\t\t\t\t<td></td>\r\n\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print(orderRsrcs.get("adjustment"));
      out.write("</td>\r\n\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(invoiceDetail[i].getTotalAdjustments()) );
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t              \t<tr>\r\n\t\t        \t<td></td>\r\n\t\t\t\t<td></td>\r\n\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print(orderRsrcs.get("grandTotal"));
      out.write(" &nbsp;[");
      out.print( UIUtil.toHTML(invoiceDetail[i].getCurrency()) );
      out.write("]</td>\r\n\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(invoiceDetail[i].getTotalAmount()) );
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>       \r\n\t            </table>\r\n\t          </td>\r\n        \t</tr>\r\n\t</table>\r\n\r\n\t");

  	// The return-to-top link and separator are added only when the link index was shown, that is,
  	// for more than one invoice.
  	if (invoice.length > 1) {
  	
      out.write("\r\n\t\t<br />\r\n\t\t<a href=\"#TOP\">");
      out.print(orderRsrcs.get("go2TopLink"));
      out.write("</a>\r\n\t\t<hr />\r\n\t");

	 }
      
      out.write("\r\n\t\r\n\t");

	}  // end for each invoice   
   
      out.write("\r\n\t\r\n\t");

	// Display message if no invoice for the order
	if (invoice.length == 0) {
   	
      out.write("\r\n\t\r\n\r\n<table cellspacing=\"0\" cellpadding=\"3\" border=\"0\">\r\n<tr>\r\n\t<td colspan=\"7\">\r\n\t\t");
      out.print(orderRsrcs.get("noInvoicesToList"));
      out.write("\r\n\t</td>\r\n</tr>\r\n</table>\t\r\n\t");

	}
   
      out.write("\r\n\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // Discards any buffered output not yet flushed so the error handling does not mix with a
      // half-written page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure: pooled tags are released, then the page context goes back
      // to the factory if one was obtained.
      while(!orderSC.empty())
      { ((Tag)orderSC.pop()).release(); }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
