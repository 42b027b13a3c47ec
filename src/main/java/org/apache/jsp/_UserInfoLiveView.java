/*
 * Renders an XHTML page showing one shopper's profile, built from the "ShopperProfile" hashtable
 * carried on the request. _jspService sets no-cache headers, reads the locale and language from
 * the request's CommandContext, and loads localized labels from the "livehelp.liveHelpNLS"
 * resource table. It then writes a definition list covering identification, preferences, the last
 * order and an order history table. Labels come from that table, and shopper values pass through
 * UIUtil.toHTML or UIUtil.toJavaScript before output. Money amounts are not formatted on the
 * server; each is written as a script call to numberToCurrency, run in the browser after the page
 * head includes the currency script objects and NumberFormat.js.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _UserInfoLiveView extends HttpJspBase{
	static final String fHeader = "";

	/**
	 * Static, so it is shared by every instance of the page; it becomes true once _jspx_init has
	 * run and is checked at the start of each request.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * The body is empty, so the one-time initialisation does nothing beyond letting the flag be
	 * set.
	 */
	public final void _jspx_init()
	throws org.apache.jasper.runtime.JspException
	{
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException
	{
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		Object page = this;
		JspWriter out = null;
		_UserInfoLiveView _jspx_page_ref = this;
		Object _jspx_page_ref_tmp = _jspx_page_ref;
		Object _jspx_out_tmp = null;
		// Holds tags that the finally block pops and releases, whatever way the request ends.
		Stack _jspx_push_body_count = new Stack();

		try {
			// The flag is tested again inside the lock so that two requests racing past the first
			// test do not both run _jspx_init.
			if (! _jspx_inited) {
				synchronized (this) {
					if (! _jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}

			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments are: no error page URL, no session requested (false), an 8192-character
			// output buffer, and autoflush on.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);

			javax.servlet.ServletContext application = pageContext.getServletContext();
			javax.servlet.ServletConfig config = pageContext.getServletConfig();
			out = pageContext.getOut();
			out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n\r\n");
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
			// Replaces the ISO-8859-1 type set before the page context was made, so the page is
			// declared as UTF-8.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
			response.setHeader("Pragma","No-cache");
			out.write("\r\n");
			response.setDateHeader("Expires",0);
			out.write("\r\n");
			response.setHeader("Cache-Control","no-cache");
			out.write("\r\n");
			out.write("\r\n\r\n");

// The CommandContext attribute must be present. Its locale selects both the label table and the
// stylesheet in headerMarkup, and its language id is later passed to each numberToCurrency call.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
Locale locale = commandContext.getLocale();
Hashtable nls = (Hashtable)ResourceDirectory.lookup("livehelp.liveHelpNLS", locale);
String languageId = commandContext.getLanguageId().toString();
String headerMarkup = "<meta http-equiv='expires' content='-1' /> <link rel='stylesheet' href='" + UIUtil.getCSSFile(locale) + "'" + " type='text/css' />";
String webPrefix = UIUtil.getWebPrefix(request);
String webappPath = UIUtil.getWebappPath(request);
out.write("\r\n\r\n");
out.write("\r\n");

// hasProfile is set only when "HasProfile" is exactly "TRUE"; "true" or a missing value leaves it
// false. A missing attribute is replaced by an empty table, so the later get calls return null
// rather than failing on userInfo.
Hashtable userInfo = (Hashtable)request.getAttribute ("ShopperProfile");
Hashtable lastOrder = null;
Vector orderHistory = null;
boolean hasProfile = false;
if ( userInfo != null) {
	String value = (String)userInfo.get("HasProfile");
	if ( value != null && value.equals("TRUE")) {
		hasProfile = true;
		lastOrder = (Hashtable)userInfo.get("LastOrder");
		orderHistory = (Vector)userInfo.get("OrderHistory");
	}
}
else {
	userInfo = new Hashtable();
}

out.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
out.print( headerMarkup );
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n<script type=\"text/javascript\">\r\n");
// The currency objects are printed before NumberFormat.js and Util.js are included, ahead of any
// amount the body writes.
out.print(CurrencyFormatGenerator.getJSObjects());
out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
out.write("\r\n<script src=\"");
out.print( webPrefix );
out.write("javascript/tools/common/Util.js\"></script>\r\n<title>");
// Substitutes the request's "Title" attribute for {0} in the title pattern, then escapes the
// result for HTML.
out.print(UIUtil.toHTML(UIUtil.change((String)nls.get("RetrieveShopperProfileTitle"), "{0}",(String)request.getAttribute("Title"))));
out.write("\r\n</title>\r\n</head>\r\n<body>\r\n<h1>");
// A registered shopper gets the same titled heading as the title element; anyone else gets the
// generic topic text, printed unescaped from the label table.
if (hasProfile) {
out.write(" ");
out.print(UIUtil.toHTML(UIUtil.change((String)nls.get("RetrieveShopperProfileTitle"), "{0}",(String)request.getAttribute("Title"))));
out.write("\r\n");
}
else {
out.write(" ");
out.print( nls.get("RetrieveShopperProfileTopic") );
out.write(" ");
}
out.write("\r\n</h1>\r\n<dl>\r\n\t<dt><b>");
out.print( nls.get("RetrieveShopperProfile_Identification") );
out.write("</b>\r\n\t</dt>\r\n\t<dd>");
out.print( nls.get("RetrieveShopperProfile_Identification_ShopperId") );
out.write("\r\n\t<i>");
// The shopper id is shown in both cases, escaped; for an unregistered shopper it may be absent,
// leaving the italic element empty.
out.print(UIUtil.toHTML((String)userInfo.get("Identify")));
out.write("</i></dd>\r\n\t<dd>");
out.print( nls.get("RetrieveShopperProfile_Identification_Description") );
out.write("\r\n\t");
// A registered shopper shows the stored description, while everyone else shows the localized
// "unregistered" label instead.
if (hasProfile) {
out.write(" <i>");
out.print(UIUtil.toHTML((String)userInfo.get("Description")));
out.write("</i>\r\n\t");
} else {
out.write(" <i>");
out.print( nls.get("RetrieveShopperProfile_Identification_Unregistered"));
out.write("</i>\r\n\t");
}
out.write("\r\n\t<p></p>\r\n\t");
// Preferences, last order and history sections are emitted only for a registered shopper; the
// closing </dd> of the description is written inside this branch, and the page's last write ends
// the other branch's markup.
if (hasProfile) {
out.write("</dd>\r\n\t<dt><b>");
out.print(nls.get("RetrieveShopperProfile_Preference") );
out.write("</b></dt>\r\n\t<dd>");
out.print( nls.get("RetrieveShopperProfile_Preference_Language") );
out.write("\r\n\t<i>");
out.print(UIUtil.toHTML((String)userInfo.get("Language")));
out.write("</i></dd>\r\n\t<dd>");
out.print( nls.get("RetrieveShopperProfile_Preference_Currency"));
out.write("\r\n\t<i>");
out.print(UIUtil.toHTML((String)userInfo.get("Currency")));
out.write("</i></dd>\r\n\t<dd>");
out.print(nls.get("RetrieveShopperProfile_Preference_DeliverMethod"));
out.write("\r\n\t<i>");
out.print(UIUtil.toHTML((String)userInfo.get("DeliveryMethod")));
out.write("</i>\r\n\t<p></p>\r\n\t");
// The last order block and the history table appear only when a LastOrder table exists;
// orderHistory is read only inside this branch.
if (lastOrder != null) {
out.write("\r\n\t<p></p>\r\n\t</dd>\r\n\t<dt><b>");
out.print( nls.get("RetrieveShopperProfile_LastOrder") );
out.write("</b></dt>\r\n\t<dd>");
out.print(nls.get("RetrieveShopperProfile_LastOrder_Date") );
out.write(" <i>");
out.print(UIUtil.toHTML((String)lastOrder.get("LastOrdered")));
out.write("</i>\r\n\t</dd>\r\n\t<dd>");
out.print(nls.get("RetrieveShopperProfile_LastOrder_Amount") );
out.write(" <i><script>document.write(numberToCurrency(");
// The BigDecimal is converted to double and printed as a script literal, so a stored 12.50 reaches
// numberToCurrency as 12.5.
out.print(((BigDecimal)lastOrder.get("LastOrderValue")).doubleValue() );
out.write(",\"");
// The currency code is escaped for a JavaScript string literal because it sits inside the double
// quotes of the script call.
out.print(UIUtil.toJavaScript((String)lastOrder.get("LastOrderCurrency")));
out.write("\",\"");
out.print( languageId );
out.write("\"))</script></i>\r\n\t</dd>\r\n\t<dd>");
out.print(nls.get("RetrieveShopperProfile_LastOrder_Status") );
out.write(" <i>");
out.print(UIUtil.toHTML((String)lastOrder.get("LastOrderStatus")));
out.write("</i>\r\n\t<p></p>\r\n\t<p></p>\r\n\t</dd>\r\n\t<dt><b>");
out.print( nls.get("RetrieveShopperProfile_UserOrderHistory"));
out.write("</b>\r\n\t</dt>\r\n\t<dd>\r\n\t<table class=\"list\" id=\"WC_UserInfoLiveView_Table_1\">\r\n\t\t<thead>\r\n\t\t\t<tr class=\"list_roles\">\r\n\t\t\t\t<th id=\"WC_UserInfoLiveView_TableHeader_1\" class=\"list_header\">");
out.print(UIUtil.toHTML((nls.get("RetrieveShopperProfileTable_UserOrderHistory_Date")).toString()));
out.write("</th>\r\n\t\t\t\t<th id=\"WC_UserInfoLiveView_TableHeader_2\" class=\"list_header\">");
out.print(UIUtil.toHTML((nls.get("RetrieveShopperProfileTable_UserOrderHistory_OrderNumber")).toString()));
out.write("</th>\r\n\t\t\t\t<th id=\"WC_UserInfoLiveView_TableHeader_3\" class=\"list_header\">");
out.print(UIUtil.toHTML((nls.get("RetrieveShopperProfileTable_UserOrderHistory_Status")).toString()));
out.write("</th>\r\n\t\t\t\t<th id=\"WC_UserInfoLiveView_TableHeader_4\" class=\"list_header\">");
out.print(UIUtil.toHTML((nls.get("RetrieveShopperProfileTable_UserOrderHistory_Currency")).toString() ));
out.write("</th>\r\n\t\t\t\t<th id=\"WC_UserInfoLiveView_TableHeader_5\" class=\"list_header\">");
out.print(UIUtil.toHTML((nls.get("RetrieveShopperProfileTable_UserOrderHistory_TotalAmount")).toString()));
out.write("</th>\r\n\t\t\t</tr>\r\n\t\t</thead>\r\n\t\t<tbody>\r\n\t\t\t");

		Hashtable orderDetail = null;
		String rowClass = "";
		// Rows alternate style by index: i = 0 gives list_row1, i = 1 gives list_row2, i = 2 gives
		// list_row1 again.
		for (int i=0; i<orderHistory.size() ;i++ ) {
			rowClass = "list_row" + (i%2 == 0 ? 1 : 2);
			orderDetail = (Hashtable)orderHistory.get(i);
			// A null entry writes no row, but i still advances, so after a skipped entry at index
			// 0 the row for index 1 is still list_row2.
			if ( orderDetail != null) {

out.write("\r\n\t\t\t<tr class=\"");
out.print(rowClass);
out.write("\">\r\n\t\t\t\t<td headers=\"WC_UserInfoLiveView_TableHeader_1\" class=\"list_info1\" id=\"WC_UserInfoLiveView_TableCell_1\"><i>");
out.print(UIUtil.toHTML((String)orderDetail.get("OrderTimePlaced")) );
out.write("</i>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td headers=\"WC_UserInfoLiveView_TableHeader_2\" class=\"list_info1\" id=\"WC_UserInfoLiveView_TableCell_2\"><i>");
out.print(UIUtil.toHTML((String)orderDetail.get("OrderId")));
out.write("</i>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td headers=\"WC_UserInfoLiveView_TableHeader_3\" class=\"list_info1\" id=\"WC_UserInfoLiveView_TableCell_3\"><i>");
out.print(UIUtil.toHTML((String)orderDetail.get("OrderStatus")));
out.write("</i>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td headers=\"WC_UserInfoLiveView_TableHeader_4\" class=\"list_info1\" id=\"WC_UserInfoLiveView_TableCell_4\"><i>");
out.print(UIUtil.toHTML((String)orderDetail.get("OrderCurrency")));
out.write("</i>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td headers=\"WC_UserInfoLiveView_TableHeader_5\" class=\"list_info1\" id=\"WC_UserInfoLiveView_TableCell_5\"><i><script>document.write(numberToCurrency(");
// Same client-side formatting as the last order amount, using this order's own currency code.
out.print( ((BigDecimal)orderDetail.get("OrderTotalAmount")).doubleValue() );
out.write(",\"");
out.print( UIUtil.toJavaScript((String)orderDetail.get("OrderCurrency")) );
out.write("\",\"");
out.print( languageId );
out.write("\"))</script></i>\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t");
	}
			}

// The table is closed after the loop, inside the LastOrder branch that opened it.
out.write("\r\n\t\t</tbody>\r\n\t</table>\r\n\t");
}
out.write(" ");
}
// Closes the description item and the list for both the registered and unregistered paths.
out.write("</dd>\r\n</dl>\r\n\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// Buffered, unsent output is cleared first, so any error page is not appended to a
			// half-written profile.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and on failure, releasing any stacked tags and then returning the
			// page context to the factory.
			while (! _jspx_push_body_count.empty())
				((Tag)_jspx_push_body_count.pop()).release();
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
