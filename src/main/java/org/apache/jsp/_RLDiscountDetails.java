/*
 * Renders a read-only details dialog for one promotion as an HTML page whose content is mostly
 * written by browser-side JavaScript. The service method needs a CommandContext request attribute,
 * finds or creates an RLPromotionBean in request scope and activates it, then reads every field
 * from that bean's getRLPromotion() result. The head defines JavaScript functions whose bodies are
 * assembled on the server from the promotion data and the localized RLPromotionNLS strings, and
 * the body then calls them in a fixed order so that each function's document.write output lands in
 * its own paragraph. The type string from getRLPromotionType picks one of many branches for the
 * type-specific section, and toHtmlText escapes free text before it reaches the markup.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.fulfillment.objects.ShippingModeDescriptionAccessBean;
import com.ibm.commerce.tools.epromotion.RLCategoryLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLItemLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLOrderLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLOtherItemSingleRangeItemLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLProductLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLRangedCategoryLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLRangedItemLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLRangedProductLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLSingleRangeCategoryLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLSingleRangeItemLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLSingleRangeProductLevelPromotion;
import com.ibm.commerce.tools.epromotion.databeans.RLPromotionBean;
import com.ibm.commerce.tools.epromotion.implementations.CategoryLevelBuyXGetYFree;
import com.ibm.commerce.tools.epromotion.implementations.CategoryLevelPerItemValueDiscount;
import com.ibm.commerce.tools.epromotion.implementations.CategoryLevelPercentDiscount;
import com.ibm.commerce.tools.epromotion.implementations.CategoryLevelSameItemPercentDiscount;
import com.ibm.commerce.tools.epromotion.implementations.CategoryLevelValueDiscount;
import com.ibm.commerce.tools.epromotion.implementations.ItemLevelBuyXGetYFree;
import com.ibm.commerce.tools.epromotion.implementations.ItemLevelPerItemValueDiscount;
import com.ibm.commerce.tools.epromotion.implementations.ItemLevelPercentDiscount;
import com.ibm.commerce.tools.epromotion.implementations.ItemLevelSameItemPercentDiscount;
import com.ibm.commerce.tools.epromotion.implementations.ItemLevelValueDiscount;
import com.ibm.commerce.tools.epromotion.implementations.OrderLevelFixedDiscount;
import com.ibm.commerce.tools.epromotion.implementations.OrderLevelFreeGift;
import com.ibm.commerce.tools.epromotion.implementations.OrderLevelPercentDiscount;
import com.ibm.commerce.tools.epromotion.implementations.OrderLevelShippingDiscount;
import com.ibm.commerce.tools.epromotion.implementations.ProductLevelBuyXGetYFree;
import com.ibm.commerce.tools.epromotion.implementations.ProductLevelPerItemValueDiscount;
import com.ibm.commerce.tools.epromotion.implementations.ProductLevelPercentDiscount;
import com.ibm.commerce.tools.epromotion.implementations.ProductLevelSameItemPercentDiscount;
import com.ibm.commerce.tools.epromotion.implementations.ProductLevelValueDiscount;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * <p>
 * Title: Ranged Promotion - Details Dialog
 * </p>
 * <p>
 * Description: This dialog is used to display details of an existing promotion.
 * </p>
 */
public class _RLDiscountDetails extends HttpJspBase {

	static final String fHeader = "";

	public _RLDiscountDetails() {
	}

	/**
	 * Escapes the five HTML-special characters so that free text such as names, descriptions,
	 * group names and codes displays literally instead of being read as markup. String.valueOf
	 * turns a null argument into the four letters null rather than throwing. Example: the input
	 * Tom's <b> & "x" becomes Tom&#39;s &lt;b&gt; &amp; &quot;x&quot;.
	 */
	private static String toHtmlText(Object value) {
		String text = String.valueOf(value);
		// The buffer starts at the input length and grows as needed. Each special character
		// expands to an entity of four to six characters, and every other character is copied
		// unchanged.
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
  /**
   * Static one-time initialization flag. It is set to true only after _jspx_init returns, so a
   * failed initializer would be tried again on the next request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook that runs before the first request is served, guarded by _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles each request for the dialog. It sets up the page context and writer, writes the static
   * prologue and the no-cache headers, resolves the promotion bean, writes the head with its
   * JavaScript helpers, then writes the body that calls them. Any Throwable raised along the way
   * is caught at the end and handed to the page context. This includes a ServletException from
   * bean creation and a NullPointerException from a missing resource key.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These are declared outside the try block so the catch and finally clauses can still see
    // them. Each stays null until its set-up step succeeds, which is why the cleanup code tests
    // them before use.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // Double-checked test. The unsynchronized read skips locking on the common path, and the
      // second read inside the lock keeps two concurrent first requests from both running the
      // initializer.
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
      // The arguments request no error page, no session, and an 8192-character buffer with
      // auto-flush on. Once more than that has been written, the earlier output goes to the client
      // and the catch clause can no longer clear it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      // Static prologue: a markup comment block, the XHTML transitional doctype and an XML
      // declaration. It is written before any request data is read, so even the early return below
      // sends it to the client.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<?xml version=\"1.0\"?>\r\n");
      // Bare CR-LF writes only reproduce blank lines between template directives. Adding or
      // removing them changes whitespace in the page and nothing else.
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");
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
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// Everything below depends on this request attribute for the language, locale and store.
	CommandContext eproCommandContext = 
		(CommandContext)request.getAttribute("CommandContext");
			
			// Without a context the method returns right after the prologue. The finally clause
			// still runs and releases the page context, so the client gets a near-empty page
			// rather than an error page.
			if (eproCommandContext == null) { 
				return; 
			}

	// eLangId feeds the shipping-mode description lookup. The getStoreId call that follows
	// discards its result; the store id is read again later as promoStoreId.
	String eLangId = eproCommandContext.getLanguageId().toString();
	eproCommandContext.getStoreId();
	Locale eLocale = eproCommandContext.getLocale();
	// isNonBlaze controls server-side branches: combination notes, redemption limits, group name,
	// coupon details. Through the deBlaze variable written into the script, it also controls the
	// client-side scope lines and the output of writeInCombination.
	boolean isNonBlaze = EproUtil.isNonBlaze();
	
	// Every label on the page comes from this locale-specific table. Most lookups call toString on
	// the result, so a key missing from the bundle raises a NullPointerException that ends the
	// page through the catch clause. The few lookups printed without toString show the text null
	// instead.
	Hashtable rlPromotionNLS = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", eLocale);
	
	// Head fragment printed after the title: two meta tags that repeat the no-cache request for
	// the browser, and the stylesheet that UIUtil chooses for the current locale.
	String headerString = "<meta http-equiv='Cache-Control' content='no-cache'>" 
                  + "<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>" 
                  + "<link rel='stylesheet' href='" + UIUtil.getCSSFile(eLocale) 
                  + "' type='text/css'>";
      
      out.write("\r\n");
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n\r\n");
// Request-scope bean pattern: reuse a bean already stored under the name rlDiscountDetails,
// otherwise create one. rlDiscountDetails_i records whether this request created the bean.
RLPromotionBean rlDiscountDetails = null;
int rlDiscountDetails_i = 0;
  // The lookup, the creation and the store run under the request's monitor. This makes the test
  // for an existing bean and the store of a new one a single step for anything else sharing this
  // request object.
  synchronized (request) {
    rlDiscountDetails = (RLPromotionBean) pageContext.getAttribute("rlDiscountDetails", PageContext.REQUEST_SCOPE);
    if (rlDiscountDetails == null){
	rlDiscountDetails_i = 1;
	    try {
        // Beans.instantiate loads the class through this page's class loader and creates an
        // instance. A missing class becomes an InstantiationException and any other failure a
        // ServletException, and both reach the catch clause at the end of the method.
        rlDiscountDetails = (RLPromotionBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.epromotion.databeans.RLPromotionBean");
      } catch(ClassNotFoundException exc) {
        throw new InstantiationException(exc.getMessage());
      } catch(Exception exc) {
        throw new ServletException(" Cannot create bean of class com.ibm.commerce.tools.epromotion.databeans.RLPromotionBean" ,exc );
      }
      // Storing the new bean in request scope lets any other code handling this request find the
      // same instance under the same name.
      pageContext.setAttribute("rlDiscountDetails", rlDiscountDetails, PageContext.REQUEST_SCOPE);
    }
}
      if (rlDiscountDetails_i == 1) {
        out.write("\r\n");
      }
      out.write("\r\n");
      // Activation must come before the first getter call. Every getRLPromotion,
      // getRLPromotionType, description and redemption call below reads state that activation
      // prepares for this request.
      DataBeanManager.activate(rlDiscountDetails, request);

	// One helper instance serves every SKU, SKU-type, SKU-name and category-name lookup in the
	// type-specific branches.
	EproUtil util = new EproUtil();

	// get parameters
	CommandContext ec = (CommandContext)request.getAttribute("CommandContext");
	// promoStoreId is used only for category names. promoLangId is used for SKU and category
	// names, and as the language argument of the parent frame's number and currency formatting
	// calls.
	String promoStoreId = ec.getStoreId().toString();
	String promoLangId  = ec.getLanguageId().toString();
	
      out.write("\r\n\r\n<title>");
      // The raw bundle value is printed straight into the title element with no escaping call.
      out.print(rlPromotionNLS.get("RLDiscountDetails_title"));
      out.write("</title>\r\n");
      out.print(headerString);
      // Writes the Java boolean as the JavaScript literal true or false, so browser code can
      // branch the same way the server does.
      out.write("\r\n<!-- new html start here -->\r\n<script>\r\nvar deBlaze = ");
      out.print(isNonBlaze);
      // initializeState runs on body load and tells the parent frame, through its
      // setContentFrameLoaded function, that this content frame has loaded. savePanelData has an
      // empty body because the read-only dialog has nothing to save.
      out.write(";\r\n\r\nfunction initializeState() \r\n{\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction savePanelData() {}\r\n\r\n</script>\r\n\r\n<script>\r\nfunction writeSchedule()\r\n{\r\n");
// writeSchedule: a day list of exactly seven entries prints the all-weekdays label. Any other
// size, including zero, lists each entry on its own table row. Only the count is tested, never the
// entries themselves.
if (rlDiscountDetails.getRLPromotion().getDayInWeek().size() != 7)
{
      out.write("\r\n\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("selectedWeekDays").toString()));
      out.write("</i>');\r\n\tdocument.write(\"<table>\");\r\n\t\r\n");

	java.util.Vector dayOfWeek = rlDiscountDetails.getRLPromotion().getDayInWeek();
	for (int i=0; i<dayOfWeek.size(); i++) { 

      out.write("\r\n\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write(\"<td><i>");
      // Each day entry is lower-cased and used as a bundle key; for example, the entry Monday
      // looks up the key monday. A day whose key is missing from the bundle fails at toString and
      // ends the page through the catch clause.
      out.print(UIUtil.toJavaScript((String)rlPromotionNLS.get(dayOfWeek.elementAt(i).toString().toLowerCase()).toString()));
      out.write("</i></td>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\r\n");
 } 
      out.write("\r\n\tdocument.write(\"</table>\");\r\n\tdocument.write(\"<br>\");\r\n");
}
else{
      out.write("\r\n \tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("allWeekdays").toString()));
      out.write("</i>');\r\n");
 
}
      out.write("\r\n}\r\n\r\nfunction writeDate() \r\n{\r\n\t");
 // writeDate: an end date that formats as 31-12-9999 in day-month-year form is treated as
 // open-ended and shows the alwaysInEffect label. Any other end date produces a two-row table with
 // the start and end dates formatted for the locale by TimestampHelper.
 if (EproUtil.timestampToString(rlDiscountDetails.getRLPromotion().getEndTimeStamp(), "dd-MM-yyyy").equalsIgnoreCase("31-12-9999")){
      out.write("\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("alwaysInEffect").toString()));
      out.write("');\r\n\t");
}else {
      out.write("\r\n\t\tdocument.write(\"<br>\");\r\n\t\tdocument.write(\"<table>\");\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write('<td>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsStartDateLabel").toString()));
      out.write("</td>');\r\n\t\tdocument.write(\"<td><i>");
      out.print(TimestampHelper.getDateFromTimestamp(rlDiscountDetails.getRLPromotion().getStartTimeStamp(), eLocale));
      out.write("</td></i>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write('<td>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsEndDateLabel").toString()));
      out.write("</td>');\r\n\t\tdocument.write(\"<td><i>");
      out.print(TimestampHelper.getDateFromTimestamp(rlDiscountDetails.getRLPromotion().getEndTimeStamp(), eLocale));
      out.write("</i></td>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\t\tdocument.write(\"</table>\");\r\n\t\tdocument.write(\"<br>\");\r\n\t");
}
      out.write("\r\n}\r\n\r\nfunction writeTime() \r\n{\r\n\t");
 // writeTime: only the end time is tested. An end time of 23:59:59 shows the all-day label.
 // Otherwise both times are printed with the hh:mm:ss a pattern, a 12-hour clock with the locale's
 // marker; for example, 14:05:00 becomes 02:05:00 PM in an English locale.
 if (EproUtil.timestampToString(rlDiscountDetails.getRLPromotion().getEndTimeStamp(), "HH:mm:ss").equalsIgnoreCase("23:59:59")){
      out.write("\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("rlDiscountAllTime").toString()));
      out.write("');\r\n\t");
 }else {
      out.write("\r\n\t\tdocument.write(\"<br>\");\r\n\t\tdocument.write(\"<table>\");\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write('<td>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsStartTimeLabel").toString()));
      out.write("</td>');\r\n\t\tdocument.write(\"<td><i>");
      out.print( EproUtil.timestampToString(rlDiscountDetails.getRLPromotion().getStartTimeStamp(),"hh:mm:ss a",eLocale));
      out.write("</i></td>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\t\tdocument.write(\"<tr>\");\r\n\t\tdocument.write('<td>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsEndTimeLabel").toString()));
      out.write("</td>');\r\n\t\tdocument.write(\"<td><i>");
      out.print( EproUtil.timestampToString(rlDiscountDetails.getRLPromotion().getEndTimeStamp(),"hh:mm:ss a",eLocale));
      out.write("</i></td>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\t\tdocument.write(\"</table>\");\r\n\t\tdocument.write(\"<br>\");\r\n\t");
}
      out.write("\r\n}\r\n\r\nfunction writeShopperGroups()\r\n{\r\n");
// writeShopperGroups: when the promotion is not valid for all customers, each member group name
// from the bean gets one table row. Names pass through toHtmlText and then toJavaScript, because
// they are free text placed inside a script string that writes markup. Otherwise the
// allShopperGroups label is written.
if (!rlDiscountDetails.getRLPromotion().getValidForAllCustomers())
 {
      out.write("\r\n\tdocument.write(\"<table>\");\r\n\r\n");

	java.util.Vector groupNames = rlDiscountDetails.getMemberGroupName();
	for (int i = 0; i < groupNames.size(); i++)
	{

      out.write("\r\n\r\n\t\tdocument.write(\"<tr>\");\r\n\t  document.write(\"<td><i>");
      out.print(UIUtil.toJavaScript(toHtmlText(groupNames.elementAt(i))));
      out.write("</i></td>\");\r\n\t\tdocument.write(\"</tr>\");\r\n\r\n\t\t");
 } 
      out.write("\r\n\tdocument.write(\"</table>\");\r\n\tdocument.write(\"<br>\");\r\n");
} else{
      out.write("\r\ndocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("allShopperGroups").toString()));
      out.write("');\r\n");
 }
      out.write("\r\n}\r\n\r\nfunction writeSpecificData()\r\n{\r\n  ");
// writeSpecificData: the promotion type string, compared ignoring case, picks exactly one branch.
// Each branch first emits a scope line that the browser shows only when deBlaze is false. Then,
// guarded by an instanceof check on the actual promotion object, it emits the type-specific
// details. A matching string on an object of another class yields only the scope line, and an
// unmatched string leaves the function empty.
if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("OrderLevelPercentDiscount"))
{
      out.write("\r\n  \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");    \r\n\t}\r\n    ");

	// Order-level percent branch: an optional combination note, then a range table drawn from the
	// promotion's values and ranges.
	if (rlDiscountDetails.getRLPromotion() instanceof OrderLevelPercentDiscount)
	{
		RLOrderLevelPromotion oPromption = (OrderLevelPercentDiscount)rlDiscountDetails.getRLPromotion();  
		// This is the same condition as the client-side deBlaze test, decided here on the server:
		// combination notes are written only when isNonBlaze is false.
		if(!isNonBlaze)
		{
			if(oPromption.isInCombinationWithProductLevelPromotion())
			{
      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("DetailsInCombinationWith").toString()));
      out.write("</p>');\r\n    ");
			}else
			{
      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("DetailsNotInCombinationWith").toString()));
      out.write("</p>');\r\n    ");
			}
		}

      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      // The toJS output defines the script variables values and ranges, which the writeRangeTable
      // call right after reads. The two arrays are matched by index: value i applies from
      // ranges[i] up to the start of the next range.
      out.print( UIUtil.toJS("values",oPromption.getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",oPromption.getRanges()));
      // Level 0 selects currency bounds on the order total, and discount type 1 a percentage
      // column. With two currency decimals, ranges [0, 100] and values [5, 10] read as 0.00 to
      // 99.99 at 5, then 100.00 and up at 10.
      out.write("\r\n    writeRangeTable(0, 1, values, ranges);\r\n    document.write('</p>');\r\n    ");
 } } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("OrderLevelValueDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	// The type string OrderLevelValueDiscount is served by the OrderLevelFixedDiscount class. Its
	// table uses level 0 with discount type 0, so the third column is an amount off the order
	// total, in the promotion currency.
	if (rlDiscountDetails.getRLPromotion() instanceof OrderLevelFixedDiscount)
	{
		RLOrderLevelPromotion oPromption = (OrderLevelFixedDiscount)rlDiscountDetails.getRLPromotion(); 
		if(!isNonBlaze)
		{
			if(oPromption.isInCombinationWithProductLevelPromotion())
			{
      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("DetailsInCombinationWith").toString()));
      out.write("</p>');\r\n    ");
			}else
			{
      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("DetailsNotInCombinationWith").toString()));
      out.write("</p>');\r\n    ");
			}
		}
      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",oPromption.getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",oPromption.getRanges()));
      out.write("\r\n    writeRangeTable(0, 0, values, ranges);\r\n    document.write('</p>');\r\n    ");
 } } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("OrderLevelFixedShippingDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t    document.write(\"<p>\");\r\n\t}\r\n    ");
 	// Shipping branch: values and ranges go to writeFixedShipping, which reads them as a shipping
 	// cost and a minimum purchase rather than as a range table.
 	if (rlDiscountDetails.getRLPromotion() instanceof OrderLevelShippingDiscount) 
	{
		OrderLevelShippingDiscount sPromption = (OrderLevelShippingDiscount)rlDiscountDetails.getRLPromotion();
		
		if(!isNonBlaze)
		{
			if(sPromption.isInCombinationWithProductLevelPromotion())
			{
      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("DetailsInCombinationWith").toString()));
      out.write("</p>');\r\n    ");
			}else
			{
      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("DetailsNotInCombinationWith").toString()));
      out.write("</p>');\r\n    ");
			}
		}

      out.write("\r\n    ");
      out.print( UIUtil.toJS("values",sPromption.getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",sPromption.getRanges()));
      out.write("\r\n    ");

			String shippingMode = sPromption.getShippingMode();
			String modeDesc = null;

			// The shipping mode arrives as a string, and the literal text null marks a promotion
			// that covers every mode. That case is shown with the DiscountAllShippingModes label;
			// any other value is treated as a mode id and looked up.
			if (shippingMode.equals("null")) {
				modeDesc = (String)rlPromotionNLS.get("DiscountAllShippingModes"); 
			}
			else {
				// Both init keys must be set before refreshCopyHelper, which loads the description
				// for that language and mode. If no matching row exists the call throws, and the
				// page ends through the catch clause.
				ShippingModeDescriptionAccessBean shippingmodeAccessBean = new ShippingModeDescriptionAccessBean();
				shippingmodeAccessBean.setInitKey_languageId(eLangId);
				shippingmodeAccessBean.setInitKey_shipModeId(shippingMode);
				shippingmodeAccessBean.refreshCopyHelper();
				modeDesc = shippingmodeAccessBean.getDescription(); 
			}

      out.write("\t\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountShippingMode").toString()));
      out.write("<i>');\r\n    document.write('");
      // The description is stored text, so it goes through toJavaScript before it lands inside the
      // single-quoted script string.
      out.print( UIUtil.toJavaScript( modeDesc ));
      out.write("');\r\n    document.write(\"</i></p>\");\r\n\r\n    writeFixedShipping(values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
 } } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("OrderLevelFreeGift"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t    document.write(\"<p>\");\r\n\t}\r\n    ");

	// Free-gift branch: the gift's catalog entry id is turned into a part number through a
	// CatalogEntryAccessBean. When the id is null the part number stays empty and the sentence
	// shows no SKU.
	if (rlDiscountDetails.getRLPromotion() instanceof OrderLevelFreeGift)
	{
		String catalogEntryPartNo = "";
		OrderLevelFreeGift oPromption = (OrderLevelFreeGift)rlDiscountDetails.getRLPromotion();
		if(!isNonBlaze)
		{
			if(oPromption.isInCombinationWithProductLevelPromotion())
			{
      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("DetailsInCombinationWith").toString()));
      out.write("</p>');\r\n    ");
			}else
			{
      out.write("\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("DetailsNotInCombinationWith").toString()));
      out.write("</p>');\r\n    ");
			}
		}

      out.write("\r\n\r\n\t");

		if (oPromption != null) {
			String catentryId = oPromption.getFreeItemCatalogEntrySKU();
	 		if (catentryId != null) {
				// The reference number is set as the key first, refreshCopyHelper then loads the
				// entry, and only after that does getPartNumber return the stored value.
				CatalogEntryAccessBean acBean = new CatalogEntryAccessBean();
				acBean.setInitKey_catalogEntryReferenceNumber(catentryId);
				acBean.refreshCopyHelper();
				catalogEntryPartNo = acBean.getPartNumber();
	 		}
	 	}  	   
	  
      out.write("\r\n    ");
      out.print( UIUtil.toJS("values",oPromption.getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",oPromption.getRanges()));
      out.write("\r\n     ");
      // The part number reaches the script as the sku variable. values and ranges carry the gift
      // quantity and the minimum purchase that writeOrderLevelGWP formats.
      out.print( UIUtil.toJS("sku",catalogEntryPartNo));
      out.write("\r\n\r\n    writeOrderLevelGWP(values, ranges, sku);\r\n    document.write(\"</p>\");\r\n\r\n  ");
 } } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ItemLevelBuyXGetYFree"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsILevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n  ");
	// Item-level buy-X-get-Y branch: catalog entries are split into items and packages, the free
	// item's part number is looked up, and one sentence states the offer.
	if (rlDiscountDetails.getRLPromotion() instanceof ItemLevelBuyXGetYFree)
	{
		ItemLevelBuyXGetYFree xPromption = (ItemLevelBuyXGetYFree)rlDiscountDetails.getRLPromotion();
		Vector itemSkuVector = new Vector();                    
		Vector packageSkuVector = new Vector();                  
		Vector itemSkuNameVector = new Vector();                    
		Vector packageSkuNameVector = new Vector();
		Vector tempVec = null;
	
		if (xPromption != null) {
			// Each catalog entry id is classified by util.getSKUType. A trimmed result of ItemBean
			// puts the SKU and name into the item vectors; any other result puts them into the
			// package vectors. SKU and name vectors are filled in step, so index i of one matches
			// index i of the other, and the browser loops below rely on that.
			tempVec = ((RLItemLevelPromotion)xPromption).getCatalogEntrySKUs();
		
			for (int i=0; i<tempVec.size(); i++) {
				String strCatentPKID = tempVec.elementAt(i).toString();
				String strSku = util.getSKUType(strCatentPKID);
				strSku = strSku.trim();
				if (strSku.equals("ItemBean")) {
					itemSkuVector.addElement(util.getSKU(strCatentPKID));
					itemSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				} else {
					packageSkuVector.addElement(util.getSKU(strCatentPKID));
					packageSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				}
			} 
		}

		String disCatalogEntrySKU = "";
		if (xPromption != null) { 
			// The free item comes from the discount-item catalog entry. The part number stays
			// empty when no such entry is set.
			String disCatentPKID = ((RLOtherItemSingleRangeItemLevelPromotion)xPromption).getDiscountItemCatalogEntrySKU();
			if (disCatentPKID != null) {
				CatalogEntryAccessBean acBean = new CatalogEntryAccessBean();
				acBean.setInitKey_catalogEntryReferenceNumber(disCatentPKID);
				acBean.refreshCopyHelper();
				disCatalogEntrySKU = acBean.getPartNumber();
			} 	
		}
		
		// Each list is written only when it has entries. The browser loop prints each SKU in
		// italics followed by its name in parentheses, one per line.
		if(itemSkuVector.size()>0)
		{
      out.write("\r\n\t\t  document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLItemSKUDetails").toString()));
      out.write("<br>');\r\n\t      ");
      out.print( UIUtil.toJS("itemSkus",itemSkuVector) );
      out.write("\r\n\t      ");
      out.print( UIUtil.toJS("itemSkuNames",itemSkuNameVector) );
      out.write("\r\n\t  \t  for (var i=0; i<itemSkus.length; i++) {\r\n\t         document.write(\"<i>\"+ itemSkus[i]+\"</i>\");\r\n\t         document.write(\"&nbsp;(<i>\"+ itemSkuNames[i]+\"</i>)<br>\");\r\n\t      }  \r\n");
		}	
		if(packageSkuVector.size()>0)
		{
      out.write("\r\n\t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLPackageSKUDetails").toString()));
      out.write("<br> ');\r\n\t    ");
      out.print( UIUtil.toJS("pkgSkus",packageSkuVector) );
      out.write("\r\n\t    ");
      out.print( UIUtil.toJS("pkgSkuNames",packageSkuNameVector));
      out.write("\r\n\t  \tfor (var i=0; i<pkgSkus.length; i++) {\r\n\t         document.write(\"<i>\"+ pkgSkus[i]+\"</i>\");\r\n\t         document.write(\"&nbsp;(<i>\"+ pkgSkuNames[i]+\"</i>)<br>\");\r\n\t    }  \r\n\r\n");
 } 
		// A required quantity of -1 selects the sentence without a buy-quantity clause, built from
		// the BuyXGetYFree1, 2 and 4 labels. Any other value adds the BuyXGetYFree3 label, the
		// required quantity and the byItem unit. For example, maximum 1, part number P1 and
		// required 3 give label1, 1, label2, P1, label3, 3, byItem.
		if (((RLSingleRangeItemLevelPromotion)xPromption).getRequiredQuantity().equalsIgnoreCase("-1"))
		{  
      out.write("\r\n      document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree1").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeItemLevelPromotion)xPromption).getMaximumDiscountItemQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree2").toString()));
      out.write(" '+'");
      // The part number passes through toHtmlText and then toJavaScript, because it is written
      // into the page through a single-quoted script string.
      out.print(UIUtil.toJavaScript(toHtmlText(disCatalogEntrySKU)));
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree4").toString()));
      out.write(".</i>');\r\n      document.write(\"</p>\");      \r\n  ");
 }
		else
		{
      out.write("\r\n      document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree1").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeItemLevelPromotion)xPromption).getMaximumDiscountItemQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree2").toString()));
      out.write(" '+'");
      out.print(UIUtil.toJavaScript(toHtmlText(disCatalogEntrySKU)));
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree3").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeItemLevelPromotion)xPromption).getRequiredQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byItem").toString()));
      out.write(".</i>');\r\n      document.write(\"</p>\");      \r\n  ");
}
	}} else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ProductLevelBuyXGetYFree"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsPLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n  ");
	// Product-level buy-X-get-Y branch: every product entry is listed without an item or package
	// split. The discount product's SKU comes from util.getSKU rather than an access bean.
	if (rlDiscountDetails.getRLPromotion() instanceof ProductLevelBuyXGetYFree)
	{
		ProductLevelBuyXGetYFree xPromption = (ProductLevelBuyXGetYFree)rlDiscountDetails.getRLPromotion();
		String disCatalogEntrySKU = "";
		String disCatentPKID = "";
		Vector prodSkuVector = new Vector();                    
		Vector prodSkuNameVector = new Vector();                    
		Vector tempVec = null;	  	   
	
		if (xPromption != null) {
			tempVec = ((RLProductLevelPromotion)xPromption).getCatalogEntryIDs();
			prodSkuVector = new Vector();
			for (int i=0; i<tempVec.size(); i++) {
				String strCatentPKID = tempVec.elementAt(i).toString();
				String strSku;
				strSku = util.getSKU(strCatentPKID);
				String strSkuName = util.getSKUName(promoLangId, strCatentPKID);			
				prodSkuVector.addElement(strSku);
				prodSkuNameVector.addElement(strSkuName);
			} 
			// The discount SKU stays empty when the promotion has no discount product id.
			disCatentPKID = ((RLSingleRangeProductLevelPromotion)xPromption).getDiscountProductSKU();
			if (disCatentPKID != null) {
				disCatalogEntrySKU = util.getSKU(disCatentPKID);
			}
		}
	
      out.write("      \r\n     \r\n  \t   document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLProdSKUDetails").toString()));
      out.write(" ' + '<br>');\r\n  ");
      out.print( UIUtil.toJS("prodSkus",prodSkuVector) );
      out.write("\r\n  ");
      out.print( UIUtil.toJS("prodSkuNames",prodSkuNameVector) );
      out.write("\r\n  \t  for (var i=0; i<prodSkus.length; i++) {\r\n         document.write(\"<i>\"+ prodSkus[i]+\"</i>\");\r\n         document.write(\"&nbsp(<i>\"+ prodSkuNames[i]+\"</i>)<br>\");\r\n      }  \r\n      document.write(\"</p>\");      \r\n  ");
 // Same -1 rule as the item-level branch: -1 drops the required-quantity clause, and any other
 // value includes it with the byItem unit.
 if (((RLSingleRangeProductLevelPromotion)xPromption).getRequiredQuantity().equalsIgnoreCase("-1"))
			{  
      out.write("\r\n      document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree1").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeProductLevelPromotion)xPromption).getMaximumDiscountItemQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree2").toString()));
      out.write(" '+'");
      out.print(UIUtil.toJavaScript(toHtmlText(disCatalogEntrySKU)));
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree4").toString()));
      out.write(".</i>');\r\n      document.write(\"</p>\");      \r\n  ");
 }
		else
		{
      out.write("\r\n      document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree1").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeProductLevelPromotion)xPromption).getMaximumDiscountItemQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree2").toString()));
      out.write(" '+'");
      out.print(UIUtil.toJavaScript(toHtmlText(disCatalogEntrySKU)));
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree3").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeProductLevelPromotion)xPromption).getRequiredQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byItem").toString()));
      out.write(".</i>');\r\n      document.write(\"</p>\");      \r\n  ");
}
	}} else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ItemLevelSameItemPercentDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsILevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}   \r\n    ");
	// Same-item percent branch: item and package lists, a wording that depends on the discount
	// value, and an optional maximum-quantity line.
	if (rlDiscountDetails.getRLPromotion() instanceof ItemLevelSameItemPercentDiscount)
	{
		ItemLevelSameItemPercentDiscount sPromption = (ItemLevelSameItemPercentDiscount)rlDiscountDetails.getRLPromotion();
		Vector itemSkuVector = new Vector();                    
		Vector packageSkuVector = new Vector();                  
		Vector itemSkuNameVector = new Vector();                    
		Vector packageSkuNameVector = new Vector();
		Vector tempVec = null;
	
		if (sPromption != null) {
			tempVec = ((RLItemLevelPromotion)sPromption).getCatalogEntrySKUs();
		
			for (int i=0; i<tempVec.size(); i++) {
				String strCatentPKID = tempVec.elementAt(i).toString();
				String strSku = util.getSKUType(strCatentPKID);
				strSku = strSku.trim();
				if (strSku.equals("ItemBean")) {
					itemSkuVector.addElement(util.getSKU(strCatentPKID));
					itemSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				} else {
					packageSkuVector.addElement(util.getSKU(strCatentPKID));
					packageSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				}
			} 
		}
		if(itemSkuVector.size()>0)
		{
      out.write("\r\n\t\t\t  document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLItemSKUDetails").toString()));
      out.write("<br>');\r\n\t\t      ");
      out.print( UIUtil.toJS("itemSkus",itemSkuVector) );
      out.write("\r\n\t\t      ");
      out.print( UIUtil.toJS("itemSkuNames",itemSkuNameVector) );
      out.write("\r\n\t\t  \t  for (var i=0; i<itemSkus.length; i++) {\r\n\t\t         document.write(\"<i>\"+ itemSkus[i]+\"</i>\");\r\n\t\t         document.write(\"&nbsp;(<i>\"+ itemSkuNames[i]+\"</i>)<br>\");\r\n\t\t      }  \r\n");
		}	
		if(packageSkuVector.size()>0)
		{
      out.write("\r\n\t\t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLPackageSKUDetails").toString()));
      out.write("<br> ');\r\n\t\t    ");
      out.print( UIUtil.toJS("pkgSkus",packageSkuVector) );
      out.write("\r\n\t\t    ");
      out.print( UIUtil.toJS("pkgSkuNames",packageSkuNameVector) );
      out.write("\r\n\t\t  \tfor (var i=0; i<pkgSkus.length; i++) {\r\n\t\t         document.write(\"<i>\"+ pkgSkus[i]+\"</i>\");\r\n\t\t         document.write(\"&nbsp;(<i>\"+ pkgSkuNames[i]+\"</i>)<br>\");\r\n\t\t    }  \r\n\r\n");
 }		
		// A value of exactly the text 100 is worded as buy X get one free. Any other value is
		// worded as a percentage off; for example, 50 gives the AtDiscount1 label, 50, the percent
		// symbol, the AtDiscount2 label, the required quantity and byItem.
		if (((RLSingleRangeItemLevelPromotion)sPromption).getValue().equalsIgnoreCase("100"))
		{  
      out.write("\r\n      document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetOneFree").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeItemLevelPromotion)sPromption).getRequiredQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byItem").toString()));
      out.write(".</i>');\r\n      document.write(\"</p>\");      \r\n  ");
 }
		else
		{
      out.write("\r\n      document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetOneAtDiscount1").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeItemLevelPromotion)sPromption).getValue());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("percentage_symbol").toString()));
      out.write(" '+'");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetOneAtDiscount2").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeItemLevelPromotion)sPromption).getRequiredQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byItem").toString()));
      out.write(".</i>');\r\n      document.write(\"</p>\");      \r\n  ");
}
		Integer i;
		// The maximum discount quantity string is parsed with new Integer, so a non-numeric value
		// throws NumberFormatException into the catch clause. Only a value above zero adds the
		// maximum-quantity line, so 0 or -1 hides it.
		i = new Integer(((RLSingleRangeItemLevelPromotion)sPromption).getMaximumDiscountItemQuantity());
		if (i.intValue() > 0){
      out.write("\r\n\t  document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsprodXMaxQtyLabel").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeItemLevelPromotion)sPromption).getMaximumDiscountItemQuantity());
      out.write("</i>');\r\n      document.write(\"</p>\");      \r\n  ");
 }
	}} else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ItemLevelPercentDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsILevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	// Item-level percent branch: the same item and package split as above, then a level 1 range
	// table with percentage values.
	if (rlDiscountDetails.getRLPromotion() instanceof ItemLevelPercentDiscount)
	{
		ItemLevelPercentDiscount sPromption = (ItemLevelPercentDiscount)rlDiscountDetails.getRLPromotion();
		Vector itemSkuVector = new Vector();                    
		Vector packageSkuVector = new Vector();                  
		Vector itemSkuNameVector = new Vector();                    
		Vector packageSkuNameVector = new Vector();
		Vector tempVec = null;
	
		if (sPromption != null) {
			tempVec = ((RLItemLevelPromotion)sPromption).getCatalogEntrySKUs();
		
			for (int i=0; i<tempVec.size(); i++) {
				String strCatentPKID = tempVec.elementAt(i).toString();
				String strSku = util.getSKUType(strCatentPKID);
				strSku = strSku.trim();
				if (strSku.equals("ItemBean")) {
					itemSkuVector.addElement(util.getSKU(strCatentPKID));
					itemSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				} else {
					packageSkuVector.addElement(util.getSKU(strCatentPKID));
					packageSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				}
			} 
		}
		if(itemSkuVector.size()>0)
		{
      out.write("\r\n\t\t\t   document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLItemSKUDetails").toString()));
      out.write("<br>');\r\n\t\t       ");
      out.print( UIUtil.toJS("itemSkus",itemSkuVector) );
      out.write("\r\n\t\t       ");
      out.print( UIUtil.toJS("itemSkuNames",itemSkuNameVector) );
      out.write("\r\n\t\t  \t   for (var i=0; i<itemSkus.length; i++) {\r\n\t\t           document.write(\"<i>\"+ itemSkus[i]+\"</i>\");\r\n\t\t           document.write(\"&nbsp;(<i>\"+ itemSkuNames[i]+\"</i>)<br>\");\r\n\t\t       }  \r\n");
		}	
		if(packageSkuVector.size()>0)
		{
      out.write("\r\n\t\t\t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLPackageSKUDetails").toString()));
      out.write("<br> ');\r\n\t\t\t    ");
      out.print( UIUtil.toJS("pkgSkus",packageSkuVector) );
      out.write("\r\n\t\t\t    ");
      out.print( UIUtil.toJS("pkgSkuNames",packageSkuNameVector) );
      out.write("\r\n\t\t\t  \tfor (var i=0; i<pkgSkus.length; i++) {\r\n\t\t\t         document.write(\"<i>\"+ pkgSkus[i]+\"</i>\");\r\n\t\t\t         document.write(\"&nbsp;(<i>\"+ pkgSkuNames[i]+\"</i>)<br>\");\r\n\t\t\t    }  \r\n\r\n");
 }		
      // This closing paragraph tag ends the SKU paragraph opened by the item or package list,
      // before the ranges paragraph starts.
      out.write("\r\n    document.write(\"</p>\");\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",((RLRangedItemLevelPromotion)sPromption).getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",((RLRangedItemLevelPromotion)sPromption).getRanges()));
      // Level 1 with discount type 1: the unit label reads byItem and bounds step by 1, so ranges
      // [1, 5, 10] show as 1 to 4, 5 to 9, and 10 and up.
      out.write("\r\n    writeRangeTable(1, 1, values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
} } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ProductLevelSameItemPercentDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsILevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	// Product-level same-item percent branch: product SKUs and names, then the same 100-means-free
	// wording and maximum-quantity rule as the item-level branch. The scope line here uses the
	// item-level label.
	if (rlDiscountDetails.getRLPromotion() instanceof ProductLevelSameItemPercentDiscount)
	{
		ProductLevelSameItemPercentDiscount sPromption = (ProductLevelSameItemPercentDiscount)rlDiscountDetails.getRLPromotion();
		Vector prodSkuVector = new Vector();                    
		Vector prodSkuNameVector = new Vector();
		String prodSku = "";
		String disCatentPKID = "";	
		Vector tempVec = null;
	
		if (sPromption != null) {
			tempVec = ((RLProductLevelPromotion)sPromption).getCatalogEntryIDs();
		
			for (int i=0; i<tempVec.size(); i++) {
				String strCatentPKID = tempVec.elementAt(i).toString();
				// prodSku keeps the last SKU from this loop, or the empty string when the list is
				// empty. That value is what the sku script variable receives below.
				prodSku = util.getSKU(strCatentPKID);
				String strSkuName = util.getSKUName(promoLangId, strCatentPKID);
			
				prodSkuVector.addElement(prodSku);
				prodSkuNameVector.addElement(strSkuName);
			} 

		}
		
      out.write("\r\n       ");
      out.print( UIUtil.toJS("sku",prodSku) );
      out.write("\r\n       \r\n      document.write('<p>');\r\n      document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLProdSKUDetails").toString()));
      out.write(" ');\r\n  \t\t  document.write('<br>');\t\r\n\t      ");
      out.print( UIUtil.toJS("prodSkus",prodSkuVector) );
      out.write("\r\n\t      ");
      out.print( UIUtil.toJS("prodNames",prodSkuNameVector) );
      out.write("\r\n  \t \r\n\t  \t  for (var i=0; i<prodSkus.length; i++) {\r\n\t  \t  \t document.write(\"<i>\"+ prodSkus[i]+\"</i>\");\r\n\t         document.write(\"&nbsp(<i>\"+ prodNames[i]+\"</i>)<br>\");\r\n\t      }  \r\n      document.write(\"</p>\");      \r\n       \r\n  ");
 // The value is matched as text, so only exactly 100 takes the free wording. A value written any
 // other way takes the percentage wording.
 if (((RLSingleRangeProductLevelPromotion)sPromption).getValue().equalsIgnoreCase("100"))
		{  
      out.write("\r\n      document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetOneFree").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeProductLevelPromotion)sPromption).getRequiredQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byItem").toString()));
      out.write(".</i>');\r\n      document.write(\"</p>\");      \r\n  ");
 }
		else
		{
      out.write("\r\n      document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetOneAtDiscount1").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeProductLevelPromotion)sPromption).getValue());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("percentage_symbol").toString()));
      out.write(" '+'");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetOneAtDiscount2").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeProductLevelPromotion)sPromption).getRequiredQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byItem").toString()));
      out.write(".</i>');\r\n      document.write(\"</p>\");      \r\n  ");
}
		Integer i;
		i = new Integer(((RLSingleRangeProductLevelPromotion)sPromption).getMaximumDiscountItemQuantity());
		if (i.intValue() > 0){
      out.write("\r\n\t  document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsprodXMaxQtyLabel").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeProductLevelPromotion)sPromption).getMaximumDiscountItemQuantity());
      out.write("</i>');\r\n      document.write(\"</p>\");      \r\n  ");
 }
	}} else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ProductLevelPercentDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsPLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	// Product-level percent branch: unlike the other product branches, each SKU and name is
	// written directly inside the loop rather than through script arrays, and a sku script
	// variable is emitted for every entry.
	if (rlDiscountDetails.getRLPromotion() instanceof ProductLevelPercentDiscount)
	{
		ProductLevelPercentDiscount sPromption = (ProductLevelPercentDiscount)rlDiscountDetails.getRLPromotion();
		Vector tempVec = null;	  	   
		String prodSku = "";
		String strCatentPKID = "";
	
		if (sPromption != null) {
      out.write("\r\n\t\t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLProdSKUDetails").toString()));
      out.write(" ');\r\n\t\t\tdocument.write(\"<br>\");\r\n\t\t\t\r\n\t");
			tempVec = ((RLProductLevelPromotion)sPromption).getCatalogEntryIDs();
		
			// Every iteration emits its own document.write calls, so the script grows with the
			// number of products.
			for (int i=0; i<tempVec.size(); i++) {
				strCatentPKID = tempVec.elementAt(i).toString();
				prodSku = util.getSKU(strCatentPKID);
				String strSkuName = util.getSKUName(promoLangId, strCatentPKID);
			
      out.write("\r\n    ");
      out.print( UIUtil.toJS("sku",prodSku) );
      out.write("    \r\n    document.write('<i>");
      out.print( UIUtil.toJavaScript(prodSku).toString());
      out.write("</i>');\r\n    document.write('&nbsp;(<i>");
      out.print( UIUtil.toJavaScript(strSkuName).toString());
      out.write("</i>)');    \r\n    document.write(\"<br>\");\r\n  ");
			} 
      out.write("  \r\n  document.write(\"</p>\");\r\n  ");
 }
      out.write("\r\n    \r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",((RLRangedProductLevelPromotion)sPromption).getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",((RLRangedProductLevelPromotion)sPromption).getRanges()));
      // Level 2 with percentage values: the unit label reads byProduct and bounds are whole
      // product counts stepping by 1.
      out.write("\r\n    writeRangeTable(2, 1, values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
} } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ItemLevelPerItemValueDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsILevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	// Item-level per-item value branch: item and package lists as above. The table uses discount
	// type 2, so the third column is an amount off per item in the promotion currency.
	if (rlDiscountDetails.getRLPromotion() instanceof ItemLevelPerItemValueDiscount)
	{
		ItemLevelPerItemValueDiscount xPromption = (ItemLevelPerItemValueDiscount)rlDiscountDetails.getRLPromotion();
		Vector itemSkuVector = new Vector();                    
		Vector packageSkuVector = new Vector();                  
		Vector itemSkuNameVector = new Vector();                    
		Vector packageSkuNameVector = new Vector();
		Vector tempVec = null;
	
		if (xPromption != null) {
			tempVec = ((RLItemLevelPromotion)xPromption).getCatalogEntrySKUs();
		
			for (int i=0; i<tempVec.size(); i++) {
				String strCatentPKID = tempVec.elementAt(i).toString();
				String strSku = util.getSKUType(strCatentPKID);
				strSku = strSku.trim();
				if (strSku.equals("ItemBean")) {
					itemSkuVector.addElement(util.getSKU(strCatentPKID));
					itemSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				} else {
					packageSkuVector.addElement(util.getSKU(strCatentPKID));
					packageSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				}
			} 
		}
		if(itemSkuVector.size()>0)
		{
      out.write("\r\n\t\t\t   document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLItemSKUDetails").toString()));
      out.write("<br>');\r\n\t\t       ");
      out.print( UIUtil.toJS("itemSkus",itemSkuVector) );
      out.write("\r\n\t\t       ");
      out.print( UIUtil.toJS("itemSkuNames",itemSkuNameVector) );
      out.write("\r\n\t\t  \t   for (var i=0; i<itemSkus.length; i++) {\r\n\t\t           document.write(\"<i>\"+ itemSkus[i]+\"</i>\");\r\n\t\t           document.write(\"&nbsp;(<i>\"+ itemSkuNames[i]+\"</i>)<br>\");\r\n\t\t       }  \r\n");
		}	
		if(packageSkuVector.size()>0)
		{
      out.write("\r\n\t\t\t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLPackageSKUDetails").toString()));
      out.write("<br> ');\r\n\t\t\t    ");
      out.print( UIUtil.toJS("pkgSkus",packageSkuVector) );
      out.write("\r\n\t\t\t    ");
      out.print( UIUtil.toJS("pkgSkuNames",packageSkuNameVector) );
      out.write("\r\n\t\t\t  \tfor (var i=0; i<pkgSkus.length; i++) {\r\n\t\t\t         document.write(\"<i>\"+ pkgSkus[i]+\"</i>\");\r\n\t\t\t         document.write(\"&nbsp;(<i>\"+ pkgSkuNames[i]+\"</i>)<br>\");\r\n\t\t\t    }  \r\n\r\n");
 }		
      out.write("\r\n    document.write(\"</p>\");\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",((RLRangedItemLevelPromotion)xPromption).getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",((RLRangedItemLevelPromotion)xPromption).getRanges()));
      out.write("\r\n    writeRangeTable(1, 2, values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
} } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ProductLevelPerItemValueDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsPLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	if (rlDiscountDetails.getRLPromotion() instanceof ProductLevelPerItemValueDiscount)
	{
		// Product-level per-item value branch: product list, then a level 2 table with discount
		// type 2, an amount off per product in the promotion currency.
		ProductLevelPerItemValueDiscount xPromption = (ProductLevelPerItemValueDiscount)rlDiscountDetails.getRLPromotion();
		Vector prodSkuVector = new Vector();                    
		Vector prodSkuNameVector = new Vector();
		String prodSku = "";
		String disCatentPKID = "";	
		Vector tempVec = null;
	
		if (xPromption != null) {
			tempVec = ((RLProductLevelPromotion)xPromption).getCatalogEntryIDs();
		
			for (int i=0; i<tempVec.size(); i++) {
				String strCatentPKID = tempVec.elementAt(i).toString();
				prodSku = util.getSKU(strCatentPKID);
				String strSkuName = util.getSKUName(promoLangId, strCatentPKID);
			
				prodSkuVector.addElement(prodSku);
				prodSkuNameVector.addElement(strSkuName);
			} 

		}
		
      out.write("\r\n  \tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLProdSKUDetails").toString()));
      out.write(" ');\r\n    document.write('<br>');\t\r\n\t ");
      out.print( UIUtil.toJS("prodSkus",prodSkuVector) );
      out.write("\r\n\t ");
      out.print( UIUtil.toJS("prodSkuNames",prodSkuNameVector) );
      out.write("\r\n\t  for (var i=0; i<prodSkus.length; i++) {\r\n\t     document.write(\"<i>\"+ prodSkus[i]+\"</i>\");\r\n\t      document.write(\"&nbsp(<i>\"+ prodSkuNames[i]+\"</i>)<br>\");\r\n\t  }  \r\n    document.write(\"</p>\");\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",((RLRangedProductLevelPromotion)xPromption).getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",((RLRangedProductLevelPromotion)xPromption).getRanges()));
      out.write("\r\n    writeRangeTable(2, 2, values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
} } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ItemLevelValueDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsILevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	if (rlDiscountDetails.getRLPromotion() instanceof ItemLevelValueDiscount)
	{
		// Item-level value branch: item and package lists, then a level 1 table with discount type
		// 0, an amount off the qualifying items.
		ItemLevelValueDiscount xPromption = (ItemLevelValueDiscount)rlDiscountDetails.getRLPromotion();
		Vector itemSkuVector = new Vector();                    
		Vector packageSkuVector = new Vector();                  
		Vector itemSkuNameVector = new Vector();                    
		Vector packageSkuNameVector = new Vector();
		Vector tempVec = null;
	
		if (xPromption != null) {
			tempVec = ((RLItemLevelPromotion)xPromption).getCatalogEntrySKUs();
		
			for (int i=0; i<tempVec.size(); i++) {
				String strCatentPKID = tempVec.elementAt(i).toString();
				String strSku = util.getSKUType(strCatentPKID);
				strSku = strSku.trim();
				if (strSku.equals("ItemBean")) {
					itemSkuVector.addElement(util.getSKU(strCatentPKID));
					itemSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				} else {
					packageSkuVector.addElement(util.getSKU(strCatentPKID));
					packageSkuNameVector.addElement(util.getSKUName(promoLangId, strCatentPKID));
				}
			} 
		}
		if(itemSkuVector.size()>0)
		{
      out.write("\r\n\t\t\t   document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLItemSKUDetails").toString()));
      out.write("<br>');\r\n\t\t       ");
      out.print( UIUtil.toJS("itemSkus",itemSkuVector) );
      out.write("\r\n\t\t       ");
      out.print( UIUtil.toJS("itemSkuNames",itemSkuNameVector) );
      out.write("\r\n\t\t  \t   for (var i=0; i<itemSkus.length; i++) {\r\n\t\t           document.write(\"<i>\"+ itemSkus[i]+\"</i>\");\r\n\t\t           document.write(\"&nbsp;(<i>\"+ itemSkuNames[i]+\"</i>)<br>\");\r\n\t\t       }  \r\n");
		}	
		if(packageSkuVector.size()>0)
		{
      out.write("\r\n\t\t\t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLPackageSKUDetails").toString()));
      out.write("<br> ');\r\n\t\t\t    ");
      out.print( UIUtil.toJS("pkgSkus",packageSkuVector) );
      out.write("\r\n\t\t\t    ");
      out.print( UIUtil.toJS("pkgSkuNames",packageSkuNameVector) );
      out.write("\r\n\t\t\t  \tfor (var i=0; i<pkgSkus.length; i++) {\r\n\t\t\t         document.write(\"<i>\"+ pkgSkus[i]+\"</i>\");\r\n\t\t\t         document.write(\"&nbsp;(<i>\"+ pkgSkuNames[i]+\"</i>)<br>\");\r\n\t\t\t    }  \r\n\r\n");
 }		
      out.write("\r\n    document.write(\"</p>\");\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",((RLRangedItemLevelPromotion)xPromption).getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",((RLRangedItemLevelPromotion)xPromption).getRanges()));
      out.write("\r\n    writeRangeTable(1, 0, values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
} } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("ProductLevelValueDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsPLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	if (rlDiscountDetails.getRLPromotion() instanceof ProductLevelValueDiscount)
	{

		// Product-level value branch: product list, then a level 2 table with discount type 0, an
		// amount off the qualifying products.
		ProductLevelValueDiscount xPromption = (ProductLevelValueDiscount)rlDiscountDetails.getRLPromotion();
		Vector prodSkuVector = new Vector();                    
		Vector prodSkuNameVector = new Vector();
		String prodSku = "";
		String disCatentPKID = "";	
		Vector tempVec = null;
		String strCatentPKID = "";
		if (xPromption != null) {
			tempVec = ((RLProductLevelPromotion)xPromption).getCatalogEntryIDs();
		
			for (int i=0; i<tempVec.size(); i++) {
					strCatentPKID = tempVec.elementAt(i).toString();	
					prodSku = util.getSKU(strCatentPKID);
					String strSkuName = util.getSKUName(promoLangId, strCatentPKID);
			
					prodSkuVector.addElement(prodSku);
					prodSkuNameVector.addElement(strSkuName);
			} 
		}
		
      out.write("\r\n\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLProdSKUDetails").toString()));
      out.write(" ');\r\n    document.write('<br>');\t\r\n\t");
      out.print( UIUtil.toJS("prodSkus",prodSkuVector) );
      out.write("\r\n\t");
      out.print( UIUtil.toJS("prodSkuNames",prodSkuNameVector) );
      out.write("\r\n\t  for (var i=0; i<prodSkus.length; i++) {\r\n\t     document.write(\"<i>\"+ prodSkus[i]+\"</i>\");\r\n\t     document.write(\"&nbsp(<i>\"+ prodSkuNames[i]+\"</i>)<br>\");\r\n\t  }  \r\n\r\n    document.write(\"</p>\");\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",((RLRangedProductLevelPromotion)xPromption).getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",((RLRangedProductLevelPromotion)xPromption).getRanges()));
      out.write("\r\n    writeRangeTable(2, 0, values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
} } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("CategoryLevelPercentDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t  \tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsCLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	// Category percent branch: each category identifier is printed with its name, looked up by
	// store, language and identifier, followed by a level 3 percentage table.
	if (rlDiscountDetails.getRLPromotion() instanceof CategoryLevelPercentDiscount)
	{
		Vector tempVec = null;
		CategoryLevelPercentDiscount sPromption = (CategoryLevelPercentDiscount)rlDiscountDetails.getRLPromotion();
		String categoryIdentifier = "";
		String categoryName = "";	
	
		if (sPromption != null) {
      out.write("\r\n\t\t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLCategoryDetails").toString()));
      out.write(" ');\r\n\t\t\tdocument.write(\"<br>\");\r\n     ");

			tempVec = ((RLCategoryLevelPromotion)sPromption).getCatgpIdentifiers();
		
			for (int i=0; i < tempVec.size(); i++) {
					categoryIdentifier = tempVec.elementAt(i).toString();
					// Names come from the store and language read from the command context, so the
					// same identifier can show a different name in another store or language.
					categoryName = util.getCategoryName(promoStoreId, promoLangId, categoryIdentifier);
			
      out.write("\r\n\t \t\t\t\r\n\t  \t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(categoryIdentifier).toString());
      out.write("</i>');\r\n\t  \t\t\tdocument.write('&nbsp;(<i>");
      out.print( UIUtil.toJavaScript(categoryName).toString());
      out.write("</i>)');\r\n\t\t\t    document.write(\"<br>\");\r\n  ");
			} 
      out.write("  \r\n \t\t\tdocument.write(\"</p>\");\r\n  ");
 }
      out.write(" \r\n  \tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",((RLRangedCategoryLevelPromotion)sPromption).getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",((RLRangedCategoryLevelPromotion)sPromption).getRanges()));
      out.write("\r\n    writeRangeTable(3, 1, values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
} } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("CategoryLevelValueDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsCLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	// Category value branch: the category list, then a level 3 table with discount type 0, an
	// amount off the qualifying products.
	if (rlDiscountDetails.getRLPromotion() instanceof CategoryLevelValueDiscount)
	{
		CategoryLevelValueDiscount xPromption = (CategoryLevelValueDiscount)rlDiscountDetails.getRLPromotion();
		String categoryIdentifier = "";
		String categoryName = "";	
		Vector tempVec = null;
	
		if (xPromption != null) {
      out.write("\r\n\t\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLCategoryDetails").toString()));
      out.write(" ');\r\n            document.write('<br>');\t\r\n    ");

			tempVec = ((RLCategoryLevelPromotion)xPromption).getCatgpIdentifiers();
		
			for (int i=0; i < tempVec.size(); i++) {
					categoryIdentifier = tempVec.elementAt(i).toString();
					categoryName = util.getCategoryName(promoStoreId, promoLangId, categoryIdentifier);
			
      out.write("\r\n\t  \t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(categoryIdentifier).toString());
      out.write("</i>');\r\n\t  \t\t\tdocument.write('&nbsp;(<i>");
      out.print( UIUtil.toJavaScript(categoryName).toString());
      out.write("</i>)');\r\n\t\t\t    document.write(\"<br>\");\r\n  ");
			} 
		}
      out.write("\r\n    document.write(\"</p>\");\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",((RLRangedCategoryLevelPromotion)xPromption).getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",((RLRangedCategoryLevelPromotion)xPromption).getRanges()));
      out.write("\r\n    writeRangeTable(3, 0, values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
} } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("CategoryLevelPerItemValueDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsCLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	// Category per-item value branch: it also emits a categories script array before the list. The
	// table uses level 3 with discount type 2, an amount off per product.
	if (rlDiscountDetails.getRLPromotion() instanceof CategoryLevelPerItemValueDiscount)
	{
		CategoryLevelPerItemValueDiscount sPromption = (CategoryLevelPerItemValueDiscount)rlDiscountDetails.getRLPromotion();
		String categoryIdentifier = "";
		String categoryName = "";	
		Vector tempVec = null;
	
		if (sPromption != null) {
			tempVec = ((RLCategoryLevelPromotion)sPromption).getCatgpIdentifiers();
      out.write("\r\n\t  \t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLCategoryDetails").toString()));
      out.write(" ');\r\n\t    \tdocument.write('<br>');\t\r\n\t\t \t");
      out.print( UIUtil.toJS("categories",tempVec));
      out.write("\r\n\t\t");

			for (int i=0; i < tempVec.size(); i++) {

					categoryIdentifier = tempVec.elementAt(i).toString();
					categoryName = util.getCategoryName(promoStoreId, promoLangId, categoryIdentifier);
			
      out.write("\r\n\t\t     document.write('<i>");
      out.print( UIUtil.toJavaScript(categoryIdentifier).toString());
      out.write("</i>');\r\n\t\t     document.write('&nbsp;(<i>");
      out.print( UIUtil.toJavaScript(categoryName).toString());
      out.write("</i>)');\r\n\t\t\t document.write(\"<br>\");\r\n\t\t");
			} 
      out.write(" \r\n    ");
 }
      out.write("\r\n    document.write(\"</p>\");\r\n    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsRangesLabel").toString()));
      out.write("');\r\n    ");
      out.print( UIUtil.toJS("values",((RLRangedCategoryLevelPromotion)sPromption).getValues()));
      out.write("\r\n    ");
      out.print( UIUtil.toJS("ranges",((RLRangedCategoryLevelPromotion)sPromption).getRanges()));
      out.write("\r\n    writeRangeTable(3, 2, values, ranges);\r\n    document.write(\"</p>\");\r\n  ");
}
	  } else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("CategoryLevelSameItemPercentDiscount"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsCLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n    ");
	// Category same-item percent branch: the same 100-means-free wording and maximum-quantity rule
	// as the item-level same-item branch, but with the byCategory unit. Here the wording and
	// maximum line sit inside the null check.
	if (rlDiscountDetails.getRLPromotion() instanceof CategoryLevelSameItemPercentDiscount)
	{
		CategoryLevelSameItemPercentDiscount sPromption = (CategoryLevelSameItemPercentDiscount)rlDiscountDetails.getRLPromotion();
		String categoryIdentifier = "";
		String categoryName = "";
		Vector tempVec = null;	
	
		if (sPromption != null) {
			tempVec = ((RLCategoryLevelPromotion)sPromption).getCatgpIdentifiers();
      out.write("       \r\n       \r\n\t      document.write('<p>');\r\n\t      document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLCategoryDetails").toString()));
      out.write(" ');\r\n     \t  document.write('<br>');\t\r\n\t      ");
      out.print( UIUtil.toJS("categories",tempVec));
      out.write("\r\n\t  ");

			for (int i=0; i < tempVec.size(); i++) {

					categoryIdentifier = tempVec.elementAt(i).toString();
					categoryName = util.getCategoryName(promoStoreId, promoLangId, categoryIdentifier);
			
      out.write("     \r\n\t  \t\t document.write('<i>");
      out.print( UIUtil.toJavaScript(categoryIdentifier).toString());
      out.write("</i>');\r\n\t\t   \t document.write('&nbsp;(<i>");
      out.print( UIUtil.toJavaScript(categoryName).toString());
      out.write("</i>)');\r\n\t\t\t document.write(\"<br>\");\r\n\t\t");
			} 
      out.write(" \r\n    \t  document.write(\"</p>\");             \r\n  ");
			if (((RLSingleRangeCategoryLevelPromotion)sPromption).getValue().equalsIgnoreCase("100"))
			{  
      out.write("\r\n\t      document.write('<p>');\r\n\t      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetOneFree").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeCategoryLevelPromotion)sPromption).getRequiredQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byCategory").toString()));
      out.write(".</i>');\r\n\t      document.write(\"</p>\");      \r\n  ");
 }
			else
			{
      out.write("\r\n\t      document.write('<p>');\r\n\t      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetOneAtDiscount1").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeCategoryLevelPromotion)sPromption).getValue());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("percentage_symbol").toString()));
      out.write(" '+'");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetOneAtDiscount2").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeCategoryLevelPromotion)sPromption).getRequiredQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byCategory").toString()));
      out.write(".</i>');\r\n\t      document.write(\"</p>\");      \r\n  ");
}
			Integer i;
			i = new Integer(((RLSingleRangeCategoryLevelPromotion)sPromption).getMaximumDiscountItemQuantity());
			if (i.intValue() > 0){
      out.write("\r\n\t  document.write('<p>');\r\n      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsprodXMaxQtyLabel").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeCategoryLevelPromotion)sPromption).getMaximumDiscountItemQuantity());
      out.write("</i>');\r\n      document.write(\"</p>\");      \r\n  ");
 }
		}
	}} else if (rlDiscountDetails.getRLPromotionType().equalsIgnoreCase("CategoryLevelBuyXGetYFree"))
{
      out.write("\r\n   \tif(!deBlaze)\r\n  \t{\r\n\t    document.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsScope").toString()));
      out.write("<i> ');\r\n\t    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsCLevel").toString()));
      out.write("');\r\n\t    document.write(\"</i></p>\");\r\n\t}\r\n  ");
	// Category buy-X-get-Y branch: category list, discount product SKU from util.getSKU, and the
	// offer sentence.
	if (rlDiscountDetails.getRLPromotion() instanceof CategoryLevelBuyXGetYFree)
	{
		CategoryLevelBuyXGetYFree xPromption = (CategoryLevelBuyXGetYFree)rlDiscountDetails.getRLPromotion();
		String categoryIdentifier = "";
		String categoryName = "";
		Vector tempVec = null;	
		String disCatentPKID = "";
		String disCatalogEntrySKU = "";
	
		if (xPromption != null) {
			tempVec = ((RLCategoryLevelPromotion)xPromption).getCatgpIdentifiers();
			// The discount product SKU stays empty when no discount product id is set.
			disCatentPKID = ((RLSingleRangeCategoryLevelPromotion)xPromption).getDiscountProductSKU();
			if (disCatentPKID != null) {
				disCatalogEntrySKU = util.getSKU(disCatentPKID);
			}
      out.write("       \r\n  \r\n  \t  \t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLCategoryDetails").toString()));
      out.write(" ' + '<br>');\r\n  \t\t\t");
      out.print( UIUtil.toJS("categories",tempVec));
      out.write("\r\n  \t\t");

			for (int i=0; i < tempVec.size(); i++) {

					categoryIdentifier = tempVec.elementAt(i).toString();
					categoryName = util.getCategoryName(promoStoreId, promoLangId, categoryIdentifier);
			
      out.write("     \r\n\t  \t\t document.write('<i>");
      out.print( UIUtil.toJavaScript(categoryIdentifier).toString());
      out.write("</i>');\r\n\t\t     document.write('&nbsp;(<i>");
      out.print( UIUtil.toJavaScript(categoryName).toString());
      out.write("</i>)');  \r\n\t\t\t document.write(\"<br>\");\r\n\t\t");
			} 
      out.write(" \r\n  \r\n      \t\tdocument.write(\"</p>\");      \r\n  ");
  // Same -1 rule as the item and product variants, ending with the byCategory unit instead of
  // byItem.
  if (((RLSingleRangeCategoryLevelPromotion)xPromption).getRequiredQuantity().equalsIgnoreCase("-1"))
			{ 
      out.write("\r\n\t\t      document.write('<p>');\r\n\t\t      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree1").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeCategoryLevelPromotion)xPromption).getMaximumDiscountItemQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree2").toString()));
      out.write(" '+'");
      out.print(UIUtil.toJavaScript(toHtmlText(disCatalogEntrySKU)));
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree4").toString()));
      out.write(".</i>');\r\n\t\t      document.write(\"</p>\");      \r\n  ");
}
			else
			{ 
      out.write("\r\n\t\t      document.write('<p>');\r\n\t\t      document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree1").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeCategoryLevelPromotion)xPromption).getMaximumDiscountItemQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree2").toString()));
      out.write(" '+'");
      out.print(UIUtil.toJavaScript(toHtmlText(disCatalogEntrySKU)));
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsBuyXGetYFree3").toString()));
      out.write(" '+'");
      out.print((String)((RLSingleRangeCategoryLevelPromotion)xPromption).getRequiredQuantity());
      out.write("'+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byCategory").toString()));
      out.write(".</i>');\r\n\t\t      document.write(\"</p>\");      \r\n  ");
}
	}}} 

      out.write("\r\n}\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // writeRangeTable(leveltype, discounttype, values, ranges): level 0 is order level with
      // currency bounds, and levels 1, 2 and 3 are item, product and category with count bounds.
      // Discount type 1 shows percentages, while 0 and 2 show currency amounts whose headers
      // differ by level. At level 0 the step is one minor currency unit, 1 / 10^minFrac from the
      // parent's numeric info, so 0.01 when minFrac is 2; otherwise the step is 1.
      out.write("\r\nfunction writeRangeTable(leveltype, discounttype, values, ranges)\r\n{\r\n\tvar increValue= 1; \r\n\tvar rangeToArray = new Array();\r\n\tvar rangeFromArray = new Array();\r\n\tvar dValueArray = new Array();\r\n\tvar classId = \"list_row1\";\r\n\r\n\t\r\n\tif (leveltype == 0)\r\n\t{\r\n\t\tvar ninfo = parent.getNumericInfo(\"");
      out.print(  rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\",\"");
      out.print(  promoLangId );
      // Each range's upper bound is the next range's lower bound minus the step: ranges [0, 100,
      // 500] at order level with two decimals end at 99.99 and 499.99. The last range has no end,
      // so its slot stays undefined. numRanges comes from values.length, so ranges needs at least
      // as many entries as values.
      out.write("\");\r\n        increValue = 1 / Math.pow(10,ninfo[\"minFrac\"]);\r\n\t}\r\n\t\r\n\tvar x = values.length-1;\r\n\twhile (x >=0) \r\n\t{\r\n\t\trangeFromArray[x] = ranges[x];\r\n\t\tdValueArray[x]= values[x];\r\n\t\tx--;\r\n\t}\r\n\r\n\tvar numRanges = values.length;\r\n\tif(numRanges>1)\r\n\t{\r\n\t\tfor(var i=0; i<numRanges-1;i++)\r\n\t\t{\r\n\t\t\t\trangeToArray[i]=eval(parseFloat(rangeFromArray[i+1]) - parseFloat(increValue)); \r\n\t\t}\r\n\t}\r\n\r\n\tdocument.write('<table cellpadding=\"1\" cellspacing=\"0\" border=\"0\" bgcolor=\"#6D6D7C\"><tr><td>');\r\n\tdocument.write('<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">');\r\n\tdocument.write(\"<tr class=\\\"list_roles\\\">\");\r\n\tif(leveltype == 0)\r\n\t{\r\n\t\tdocument.write('<th id=\"t1\" class=\"list_header\">' + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("discountRangeFrom").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      // The first column title is discountRangeFrom at order level and prodPromoRangeFrom at every
      // other level. The second column mirrors this with the matching To keys.
      out.write("'); \r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.write('<th id=\"t1\" class=\"list_header\">' + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("prodPromoRangeFrom").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      // Inside the brackets of each range header, the unit is the promotion currency at level 0
      // and the byItem, byProduct or byCategory label at levels 1 to 3.
      out.write("'); \t\r\n\t}\r\n\t\t\r\n\r\n\tif(leveltype == 0)\r\n\t{\r\n\t\tdocument.write(\"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\");\r\n\t}\r\n\telse if(leveltype == 1)\r\n\t{\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byItem").toString()));
      out.write("');\r\n\t}\r\n\telse if(leveltype == 2)\r\n\t{\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byProduct").toString()));
      out.write("');\r\n\t}\r\n\telse if(leveltype == 3)\r\n\t{\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byCategory").toString()));
      out.write("');\r\n\t}\r\n\r\n\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("close_bracket_symbol").toString()));
      out.write("' + \"</th>\");\r\n\t\r\n\tif(leveltype == 0)\r\n\t{\r\n\t\tdocument.write(\"<th id=\\\"t2\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("discountRangeTo").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      out.write("'); \r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.write(\"<th id=\\\"t2\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("prodPromoRangeTo").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      out.write("'); \t\r\n\t}\t\r\n\r\n\tif(leveltype == 0)\r\n\t{\r\n\t\tdocument.write(\"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\");\r\n\t}\r\n\telse if(leveltype == 1)\r\n\t{\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byItem").toString()));
      out.write("');\r\n\t}\r\n\telse if(leveltype == 2)\r\n\t{\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byProduct").toString()));
      out.write("');\r\n\t}\r\n\telse if(leveltype == 3)\r\n\t{\r\n\t\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("byCategory").toString()));
      out.write("');\r\n\t}\r\n\r\n\r\n\tdocument.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("close_bracket_symbol").toString()));
      // The third column header depends on both level and discount type. Every currency-valued
      // header appends the promotion currency in brackets, and percentage headers carry no unit.
      out.write("' + \"</th>\");\r\n\r\n\tif (leveltype == 0)\r\n\t{\r\n\t\tif (discounttype ==1)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscPercentOffTotal").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscAmountOffTotal").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      out.write("' + \"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("close_bracket_symbol").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t}\r\n\telse if (leveltype == 1)\r\n\t{\r\n\t\tif (discounttype ==1)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscPercentOffPerItem").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse if (discounttype ==2)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscAmountOffPerItem").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      out.write("' + \"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("close_bracket_symbol").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse  if (discounttype ==0)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscAmtOffQualItems").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      out.write("' + \"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("close_bracket_symbol").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t}\r\n\telse if (leveltype == 2)\r\n\t{\r\n\t\tif (discounttype ==1)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscPercentOffPerProduct").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse if (discounttype ==2)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscAmountOffPerProduct").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      out.write("' + \"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("close_bracket_symbol").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse  if (discounttype ==0)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscAmtOffQualProducts").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      out.write("' + \"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("close_bracket_symbol").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t}\r\n\telse if (leveltype == 3)\r\n\t{\r\n\t\tif (discounttype ==1)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLCgryPercentOffPerProduct").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse if (discounttype ==2)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLCgryAmountOffPerProduct").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      out.write("' + \"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("close_bracket_symbol").toString()));
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t\telse  if (discounttype ==0)\r\n\t\t{\r\n\t\t\tdocument.write(\"<th id=\\\"t3\\\" class=\\\"list_header\\\">\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLCgryAmtOffQualProducts").toString()));
      out.write("' + \"  \" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("open_bracket_symbol").toString()));
      out.write("' + \"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("close_bracket_symbol").toString()));
      // Rows alternate the list_row1 and list_row2 classes. The start cell uses currency
      // formatting at level 0 and whole-number formatting otherwise. A defined end is formatted
      // the same way; an undefined end equals null under loose comparison and shows the andUp
      // label.
      out.write("' + \"</th>\");\r\n\t\t}\r\n\t}\r\n\t\r\n\tdocument.write(\"</tr>\");\r\n\r\n\r\n\r\n\ti=0;\r\n\twhile (i < numRanges) \r\n\t{\r\n\t\t\tdocument.write('<tr class='+classId+'>');\r\n\t\t\t\r\n\t\t\t\r\n\t\t\tif(leveltype == 0)\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t1\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToCurrency(rangeFromArray[i],\"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\",\"");
      out.print( promoLangId );
      out.write("\") + \"</i></td>\");\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t1\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToStr(rangeFromArray[i],\"");
      out.print( promoLangId );
      out.write("\",0) + \"</i></td>\");\r\n\t\t\t}\r\n\r\n\t\t\tif (rangeToArray[i] != null)\r\n\t\t\t{\r\n\t\t\t\tif(leveltype == 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.write(\"<td headers=\\\"t2\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToCurrency(rangeToArray[i],\"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\",\"");
      out.print( promoLangId );
      out.write("\") + \"</i></td>\");\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.write(\"<td headers=\\\"t2\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToStr(rangeToArray[i],\"");
      out.print( promoLangId );
      out.write("\",0) + \"</i></td>\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t2\\\" class=\\\"list_info1\\\"><i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("andUp").toString()));
      // The value cell is a whole number for discount type 1 and a currency amount for any other
      // type.
      out.write("</i></td>\");\r\n\t\t\t\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tif (discounttype ==1)\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t3\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToStr(dValueArray[i],\"");
      out.print( promoLangId );
      out.write("\",0) + \"</i></td>\");\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.write(\"<td headers=\\\"t3\\\" class=\\\"list_info1\\\"><i>\" + parent.numberToCurrency(dValueArray[i],\"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\",\"");
      out.print( promoLangId );
      // writeFixedShipping: a shipping cost of 0 prints the freeShipping label, and any other cost
      // the formatted amount plus currency. A minimum purchase of 0 prints the None label, and any
      // other minimum the formatted amount plus currency.
      out.write("\") + \"</i></td>\");\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tdocument.write(\"</tr>\");\r\n\t\t\ti++;\r\n\t\t\tif (classId == \"list_row1\")\r\n\t\t\t{\r\n\t\t\t\tclassId = \"list_row2\";\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tclassId = \"list_row1\";\r\n\t\t\t}\r\n\t}\r\n\tdocument.write(\"</td></tr></table>\");\r\n\tdocument.write(\"</table>\");\r\n}\r\n\r\nfunction writeFixedShipping(values, ranges)\r\n{\r\n  var shippingcost = values;\r\n  var minimumPurchase = ranges;\r\n  if (shippingcost == 0) {\r\n    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("freeShipping").toString()));
      out.write("');\r\n  } else {\r\n    document.write('");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("shippingCosts").toString()));
      out.write(" ' + \"<i>\" + parent.numberToCurrency(shippingcost,\"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\",\"");
      out.print( promoLangId );
      out.write("\") + \" ");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\"+ \"</i>\");    \r\n  }\r\n  document.write(\"<br>\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("minQualTitle").toString()));
      out.write("'+\": \");\r\n  if (minimumPurchase == 0) {\r\n    document.write(\" <i>\" + '");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("None").toString()));
      out.write("' + \"</i>\");\r\n  } else {\r\n    document.write(\" <i>\" + parent.numberToCurrency(minimumPurchase,\"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write("\",\"");
      out.print( promoLangId);
      out.write("\") + \" ");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      // writeOrderLevelGWP: a nonzero minimum purchase produces FreeGift1, quantity, FreeGift2,
      // SKU, FreeGift3 and the formatted minimum with currency. A minimum of 0 replaces the amount
      // clause with the FreeGift4 label.
      out.write("\"+\"</i>\");\r\n  }\r\n\r\n}\r\n\r\nfunction writeOrderLevelGWP(values, ranges, sku)\r\n{\r\n  var freebieQuantity = values;\r\n  var minimumPurchase = ranges;\r\n  var catalogSKU = sku;\r\n\r\n if(minimumPurchase != 0)\r\n {\r\n  document.write('<p>');\r\n  document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOrderLevelFreeGift1").toString()));
      out.write(" '+freebieQuantity+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOrderLevelFreeGift2").toString()));
      out.write(" '+ catalogSKU +' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOrderLevelFreeGift3").toString()));
      out.write(" '+ parent.numberToCurrency(minimumPurchase,\"");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency());
      out.write("\",\"");
      out.print( promoLangId);
      out.write("\") +' ");
      out.print( rlDiscountDetails.getRLPromotion().getCurrency() );
      out.write(".</i>');\r\n  document.write(\"</p>\");\r\n }\r\n else\r\n {\r\n  document.write('<p>');\r\n  document.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOrderLevelFreeGift1").toString()));
      out.write(" '+freebieQuantity+' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOrderLevelFreeGift2").toString()));
      out.write(" '+ catalogSKU +' ");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsOrderLevelFreeGift4").toString()));
      // writePriority maps the numeric priority to a label: 300 highest, 250 high, 200 moderate,
      // 150 low, 100 lowest. Any other number writes nothing.
      out.write(".</i>');\r\n  document.write(\"</p>\");\r\n }\r\n}\r\n\r\nfunction writePriority()\r\n{\r\n\tvar priority = ");
      out.print(rlDiscountDetails.getRLPromotion().getPriority());
      out.write(";\r\n\tif( priority == 300)\r\n\t{\r\n\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("highest").toString()));
      out.write("</i>');\r\n\t}\r\n\t\telse if( priority == 250)\r\n\t{\r\n\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("high").toString()));
      out.write("</i>');\r\n\t}\r\n\telse if( priority == 200)\r\n\t{\r\n\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("moderate").toString()));
      out.write("</i>');\r\n\t}\r\n\telse if( priority == 150)\r\n\t{\r\n\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("low").toString()));
      out.write("</i>');\r\n\t}\r\n\telse if( priority == 100)\r\n\t{\r\n\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("lowest").toString()));
      // writeInCombination: the group name is escaped for the script string and exclusive is
      // printed as a number. Output appears only when deBlaze is true. The ProductLevelPromotion
      // group uses codes 0, 1 and 2; OrderLevelPromotion and ShippingPromotion use 0, 1 and 3. An
      // unlisted group or code writes only the lead label.
      out.write("</i>');\r\n\t}\r\n}\r\n\r\nfunction writeInCombination()\r\n{\r\n\tvar groupName = '");
      out.print(UIUtil.toJavaScript(String.valueOf(rlDiscountDetails.getRLPromotion().getGroupName())));
      out.write("';\r\n\tvar exclusive = ");
      out.print(rlDiscountDetails.getRLPromotion().getExclusive());
      out.write(";\r\n\tif(deBlaze)\r\n\t{\r\n\t\tdocument.write('<p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsInCombination").toString()));
      out.write(" ');\t\r\n\t}\t\r\n\tif(groupName == '");
      out.print("ProductLevelPromotion");
      out.write("')\r\n\t{\r\n\t\tif(deBlaze)\r\n\t\t{\r\n\t\t\tif(exclusive == 0)\r\n\t\t\t{\r\n\t\t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("combineWithAnyPromotion").toString()));
      out.write("</i>');\r\n\t\t\t}\t\r\n\t\t\telse if(exclusive == 1)\r\n\t\t\t{\r\n\t\t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("exclusiveSelectedGroup").toString()));
      out.write("</i>');\r\n\t\t\t}\r\n\t\t\telse if(exclusive == 2)\r\n\t\t\t{\r\n\t\t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("exclusiveAllGroups").toString()));
      out.write("</i>');\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t}\t\r\n\t}\r\n\telse if(groupName == '");
      out.print("OrderLevelPromotion");
      out.write("')\r\n\t{\r\n\t\tif(deBlaze)\r\n\t\t{\r\n\t\t\tif(exclusive == 0)\r\n\t\t\t{\r\n\t\t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("combineWithAnyPromotion").toString()));
      out.write("</i>');\r\n\t\t\t}\t\r\n\t\t\telse if(exclusive == 1)\r\n\t\t\t{\r\n\t\t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("exclusiveSelectedGroup").toString()));
      out.write("</i>');\r\n\t\t\t}\r\n\t\t\telse if(exclusive == 3)\r\n\t\t\t{\r\n\t\t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("cannotCombineWithProdPromo").toString()));
      out.write("</i>');\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t}\t\r\n\t}\r\n\telse if(groupName == '");
      out.print("ShippingPromotion");
      out.write("')\r\n\t{\r\n\t\tif(deBlaze)\r\n\t\t{\r\n\t\t\tif(exclusive == 0)\r\n\t\t\t{\r\n\t\t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("combineWithAnyPromotion").toString()));
      out.write("</i>');\r\n\t\t\t}\t\r\n\t\t\telse if(exclusive == 1)\r\n\t\t\t{\r\n\t\t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("exclusiveSelectedGroup").toString()));
      out.write("</i>');\r\n\t\t\t}\r\n\t\t\telse if(exclusive == 3)\r\n\t\t\t{\r\n\t\t\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("cannotCombineWithProdPromo").toString()));
      // writeCouponAndPromoCode: getIsCoupon and getCodeRequired are printed as script boolean
      // literals. A coupon shows the coupon note and its expiration days and takes precedence.
      // Otherwise a required code shows the promotion code, escaped for markup and then for the
      // script string.
      out.write("</i>');\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t}\t\r\n\t}\r\n}\r\n\r\nfunction writeCouponAndPromoCode()\r\n{\r\n\tif(");
      out.print(rlDiscountDetails.getRLPromotion().getIsCoupon());
      out.write(")\r\n\t{\r\n\t\tdocument.write('<i><p>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsIsCoupon").toString()));
      out.write("</i></p>');\r\n\t\tdocument.write('");
      out.print(UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountDetailsCouponExpires").toString()));
      out.write(" ');\r\n\t\tdocument.write('<i>");
      out.print(rlDiscountDetails.getRLPromotion().getCouponExpirationDays());
      out.write("</i>');\r\n\t}\r\n\telse if(");
      out.print(rlDiscountDetails.getRLPromotion().getCodeRequired());
      out.write(")\r\n\t{\r\n\t\tdocument.write('<i>");
      out.print( UIUtil.toJavaScript(rlPromotionNLS.get("RLDiscountPromotionCode").toString()));
      out.write(" ');\r\n\t\tdocument.write('<i>");
      out.print(UIUtil.toJavaScript(toHtmlText(rlDiscountDetails.getRLPromotion().getPromotionCode())));
      // Body: the heading and labels are printed raw from the bundle, while the promotion name
      // passes through toHtmlText because it is free text.
      out.write("</i>');\r\n\t}\r\n}\r\n</script>\r\n<!-- new javascript end here -->\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n<form name=\"detailsDialogForm\" id=\"detailsDialogForm\">\r\n\r\n<h1>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsDialog_title"));
      out.write("</h1>\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsNameLabel"));
      out.write("\r\n<i>");
      out.print(toHtmlText(rlDiscountDetails.getRLPromotion().getName()));
      out.write("</i></p>\r\n\r\n\r\n");
 // Each description paragraph appears only for a non-null, non-empty value, and all three values
 // are escaped with toHtmlText.
 if (rlDiscountDetails.getAdminDesc() != null && !(rlDiscountDetails.getAdminDesc().equals("")))
{ 
      out.write("\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsDescLabel"));
      out.write("\r\n<i>");
      out.print(toHtmlText(rlDiscountDetails.getAdminDesc()));
      out.write("</i></p>\r\n");
 } 
      out.write("\r\n\r\n");
 if (rlDiscountDetails.getShopDesc() != null && !(rlDiscountDetails.getShopDesc().equals("")))
{ 
      out.write("\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsShopperDescLabel"));
      out.write("\r\n<i>");
      out.print(toHtmlText(rlDiscountDetails.getShopDesc()));
      out.write("</i></p>\r\n");
} 
      out.write("\r\n\r\n");
 if (rlDiscountDetails.getShopLongDesc() != null && !(rlDiscountDetails.getShopLongDesc().equals("")))
{ 
      out.write("\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsShopperLongDescLabel"));
      out.write("\r\n<i>");
      out.print(toHtmlText(rlDiscountDetails.getShopLongDesc()));
      out.write("</i></p>\r\n");
} 
      out.write("\r\n");
 // The currency paragraph is skipped when the promotion has no currency. The script helpers above
 // still print getCurrency wherever they need a unit.
 if(rlDiscountDetails.getRLPromotion().getCurrency() != null){ 
      out.write("\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsCurrLabel"));
      out.write("  \r\n<i>");
      out.print(rlDiscountDetails.getRLPromotion().getCurrency());
      out.write("</i>\r\n</p>\r\n");
} 
// This block runs only when isNonBlaze is true: group name, coupon or code, and the three
// redemption limits. writeCouponAndPromoCode is called only from here, so in the other mode coupon
// and code details are not shown.
if(isNonBlaze){ 
      out.write("\r\n\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsPromotionGroup"));
      out.write("  \r\n<i>");
      out.print(toHtmlText(rlDiscountDetails.getRLPromotion().getGroupName()));
      out.write("</i>\r\n</p>\r\n\r\n<p><script language=\"JavaScript\">\r\nwriteCouponAndPromoCode();\r\n\r\n</script></p>\r\n\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsRedemptionsInTotal"));
      out.write(" \r\n");
// A total limit of -1 shows the unlimited label. Any other limit is formatted as a whole number by
// the parent frame, followed by the current redemption count.
if (rlDiscountDetails.getRLPromotion().getTotalLimit() == -1) { 
      out.write(" \r\n<i>");
      out.print(rlPromotionNLS.get("unlimited"));
      out.write("</i>\r\n");
} else { 
      out.write("\r\n<script language=\"JavaScript\">\r\n document.write('<i>'+ parent.numberToStr(");
      out.print(rlDiscountDetails.getRLPromotion().getTotalLimit());
      out.write(",\"");
      out.print(promoLangId);
      out.write("\",0) + '</i> (");
      out.print(rlPromotionNLS.get("currentRedemption"));
      out.write(" <i>' + parent.numberToStr(");
      out.print(rlDiscountDetails.getActualRedemptionsForPromotion());
      out.write(",\"");
      out.print(promoLangId);
      out.write("\",0) + '</i>)');\r\n </script>   \r\n");
 // The exceeded note needs both a redemption count at or above the limit and a status of 0. For
 // example, limit 100 with 100 redemptions and status 0 shows it; 99 redemptions, or any other
 // status, hides it.
 if (rlDiscountDetails.getRLPromotion().getTotalLimit() <= rlDiscountDetails.getActualRedemptionsForPromotion() && rlDiscountDetails.getRLPromotion().getStatus() == 0) { 
      out.write("\r\n  <br/>");
      out.print(rlPromotionNLS.get("maxRedemptionExceededInTotal"));
      out.write("\r\n  ");
 } } 
      out.write("\r\n</p>\r\n\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsRedemptionsPerOrder"));
      out.write("  \r\n");
 // Per-order limit: -1 shows unlimited, and any other value a whole number formatted in the page
 // language.
 if (rlDiscountDetails.getRLPromotion().getPerOrderLimit() == -1) { 
      out.write(" \r\n<i>");
      out.print(rlPromotionNLS.get("unlimited"));
      out.write("</i>\r\n");
} else { 
      out.write("\r\n<script language=\"JavaScript\">\r\n document.write('<i>'+ parent.numberToStr(");
      out.print(rlDiscountDetails.getRLPromotion().getPerOrderLimit());
      out.write(",\"");
      out.print(promoLangId);
      out.write("\",0) + '</i>');\r\n </script>\r\n");
 } 
      out.write("\r\n</p>\r\n\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsRedemptionsPerCustomer"));
      out.write("  \r\n");
 // The per-customer limit follows the same -1 rule as the per-order limit.
 if (rlDiscountDetails.getRLPromotion().getPerShopperLimit() == -1) { 
      out.write(" \r\n<i>");
      out.print(rlPromotionNLS.get("unlimited"));
      out.write("</i>\r\n");
} else { 
      out.write("\r\n<script language=\"JavaScript\">\r\n document.write('<i>' + parent.numberToStr(");
      out.print(rlDiscountDetails.getRLPromotion().getPerShopperLimit());
      out.write(",\"");
      out.print(promoLangId);
      out.write("\",0) + '</i>');\r\n </script>\r\n");
 } 
      out.write("\r\n</p>\r\n\r\n");
} 
      // writeInCombination is called in both modes, though it prints only when deBlaze is true.
      // The priority label follows.
      out.write("\r\n<script language=\"JavaScript\">\r\nwriteInCombination();\r\n\r\n</script>\r\n\r\n<p>");
      out.print(rlPromotionNLS.get("RLDIscountDetailsPriorityLabel"));
      out.write("  \r\n<script language=\"JavaScript\">\r\nwritePriority();\r\n\r\n</script></p>\r\n\r\n");
 // The shopper-group paragraph is left out for coupon promotions.
 if (!rlDiscountDetails.getRLPromotion().getIsCoupon())
{
      out.write("\r\n\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDefinedShopperGroups"));
      out.write("\r\n<i><script language=\"JavaScript\">\r\nwriteShopperGroups();\r\n\r\n</script></i></p>\r\n\r\n");
 }
      // Schedule, date range, time range and type-specific details are written last, in that
      // order. Each call runs while the browser parses its script element, so its document.write
      // output appears at that point in the page.
      out.write("\r\n\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsSchedule"));
      out.write("\r\n<i><script language=\"JavaScript\">\r\nwriteSchedule();\r\n\r\n</script></i></p>\r\n\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsDateRange"));
      out.write("\r\n<i><script language=\"JavaScript\">\r\nwriteDate();\r\n\r\n</script></i></p>\r\n\r\n<p>");
      out.print(rlPromotionNLS.get("RLDiscountDetailsTimeRange"));
      out.write("\r\n<i><script language=\"JavaScript\">\r\nwriteTime();\r\n\r\n</script></i></p>\r\n\r\n<script language=\"JavaScript\">\r\nwriteSpecificData();\r\n\r\n</script>\r\n\r\n</form>\r\n\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // On failure the writer is reset to the page's own writer. Output still in the buffer is
      // discarded, so a partial page is not mixed with the error output, and the page context
      // passes the Throwable to error handling. Content already auto-flushed cannot be taken back.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early return for a missing command context, and returns
      // the page context to the factory. The null test covers a failure before the factory was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
