/*
 * Renders the product pricing dialog. It reads request-scoped pricing beans and localized string
 * tables, then writes one HTML page whose embedded script holds quantity price ranges,
 * per-currency prices and list prices, and lets the user add, modify, delete and price ranges in
 * the browser. _jspService runs in a single pass: it resolves the beans, decides whether the
 * current store owns the product, writes script globals and functions, writes script that rebuilds
 * the range data from the beans, and finally writes the markup that calls those functions. The
 * first bean in the list drives the editable view, and any further beans are shown as read-only
 * summaries. Edited values leave the page through savePanelData, which puts them into the parent
 * frame.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.catalog.beans.PricingDataBean;
import com.ibm.commerce.tools.catalog.beans.PricingDataBeanList;
import com.ibm.commerce.tools.catalog.util.RangePricing;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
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

/**
 * Servlet for the page; all per-request work happens in _jspService, which the HttpJspBase service
 * path calls once for each request.
 */
public class _pricingDialog extends HttpJspBase {


	/**
	 * Static, so one flag covers every instance of the class; it becomes true after _jspx_init has
	 * run once.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * One-time initialization hook with an empty body, so the guarded call in _jspService has no
	 * effect beyond setting the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {

		// Declared null outside the try so the catch and finally blocks can test them; a failure
		// before getPageContext leaves them null, and the finally block then skips the release.
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		

	    // Holds tag handlers pushed during rendering; the finally block pops and releases each
	    // one, whether the page finished or threw.
	    Stack _jspx_iHelpers = new Stack();


        try {
            // Double-checked guard. The unsynchronized test skips the lock once the flag is set,
            // and the second test inside the lock stops a thread that waited for the lock from
            // running _jspx_init again.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            // Factory for the page context; it is also used in the finally block to release that
            // context.
            _jspxFactory = JspFactory.getDefaultFactory();
            // First content type, with ISO-8859-1; a later call in this method sets it again, this
            // time with UTF-8.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Asks for a session-enabled page context with an 8192-byte output buffer that flushes
            // automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            // Every later write goes through this buffered writer, so the catch block can discard
            // output that has not been sent before it forwards the failure.
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n \r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n");

// Localized string tables, filled once the locale is known; every label, title and message in the
// page is read from one of them by key.
Hashtable pricingNLS    = null;
Hashtable productNLS    = null;
 Object _jsp_resDir_pricingDataBean_3 = null;
boolean pricingDataBeanCreated = false;
// Looks up the bean under the key pricingDataBean in request scope. When it is absent, the bean is
// created with Beans.instantiate and stored under the same key, so later lookups in this request
// get the same object. Synchronizing on the request keeps two threads that share the request from
// each creating one.
synchronized (request) {
    _jsp_resDir_pricingDataBean_3 = (PricingDataBean) pageContext.getAttribute("pricingDataBean", PageContext.REQUEST_SCOPE);
    if (_jsp_resDir_pricingDataBean_3 == null){
        pricingDataBeanCreated = true;
        try {
            // Loaded through this class's own class loader by its fully qualified name, then cast
            // to the declared type.
            _jsp_resDir_pricingDataBean_3 = (PricingDataBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.catalog.beans.PricingDataBean");
        } catch (ClassNotFoundException exc) {
            // Rethrown as a checked InstantiationException; the outer catch of Throwable sends it
            // to the page error handling like any other failure.
            throw new InstantiationException(exc.getMessage());
        } catch (Exception exc) {
            throw new javax.servlet.ServletException(" Cannot create bean of class com.ibm.commerce.tools.catalog.beans.PricingDataBean", exc);
        }
        pageContext.setAttribute("pricingDataBean", _jsp_resDir_pricingDataBean_3, PageContext.REQUEST_SCOPE);
    }
}
// On creation only a line break is written, so the page output hardly depends on whether the bean
// already existed.
if (pricingDataBeanCreated) {
out.write("\r\n");
}
out.write("\r\n");
 // Same lookup-or-create step for a second bean of the same type, under the key aPricingDataBean.
 Object _jsp_resDir_aPricingDataBean_4 = null;
boolean aPricingDataBeanCreated = false;
synchronized (request) {
    _jsp_resDir_aPricingDataBean_4 = (PricingDataBean) pageContext.getAttribute("aPricingDataBean", PageContext.REQUEST_SCOPE);
    if (_jsp_resDir_aPricingDataBean_4 == null){
        aPricingDataBeanCreated = true;
        try {
            _jsp_resDir_aPricingDataBean_4 = (PricingDataBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.catalog.beans.PricingDataBean");
        } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
        } catch (Exception exc) {
            throw new javax.servlet.ServletException(" Cannot create bean of class com.ibm.commerce.tools.catalog.beans.PricingDataBean", exc);
        }
        pageContext.setAttribute("aPricingDataBean", _jsp_resDir_aPricingDataBean_4, PageContext.REQUEST_SCOPE);
    }
}
if (aPricingDataBeanCreated) {
out.write("\r\n");
}
out.write("\r\n");
 // The list bean is the one the rest of the page reads: it is activated below and supplies one
 // PricingDataBean per product shown.
 PricingDataBeanList pricingDataBeanList = null;
boolean pricingDataBeanListCreated = false;
synchronized (request) {
    // Same request-scope lookup as above; a list placed in the request before this page runs is
    // reused rather than replaced.
    pricingDataBeanList = (PricingDataBeanList) pageContext.getAttribute("pricingDataBeanList", PageContext.REQUEST_SCOPE);
    if (pricingDataBeanList == null){
        pricingDataBeanListCreated = true;
        try {
            pricingDataBeanList = (PricingDataBeanList) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.catalog.beans.PricingDataBeanList");
        } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
        } catch (Exception exc) {
            throw new javax.servlet.ServletException(" Cannot create bean of class com.ibm.commerce.tools.catalog.beans.PricingDataBeanList", exc);
        }
        pageContext.setAttribute("pricingDataBeanList", pricingDataBeanList, PageContext.REQUEST_SCOPE);
    }
}
if (pricingDataBeanListCreated) {
out.write("\r\n");
}
out.write("\r\n");
// Sets the content type again, now with UTF-8, before any localized text is written.
response.setContentType("text/html;charset=UTF-8");

Locale jLocale = null;
// The command context comes from a request attribute; without it, the getLocale call below throws
// and the page goes to the error handler.
CommandContext jCmdContext = (CommandContext)request.getAttribute("CommandContext");

// This locale selects both string tables and the stylesheet written into the page head.
jLocale = jCmdContext.getLocale();


// The pricing table supplies titles and messages; the product table is used for a single message,
// the invalid-integer alert in range validation.
pricingNLS = (Hashtable)ResourceDirectory.lookup("catalog.PricingNLS", jLocale);
productNLS = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", jLocale);

   // Activates the list bean with this request before any of its getters are read below.
   DataBeanManager.activate(pricingDataBeanList, request);

   // Index 0 is the product being edited, so the list needs at least one bean; beans from index 1
   // on appear only in the summary sections further down.
   PricingDataBean pricingDataBean=pricingDataBeanList.getPricingDataBean(0);

   // Ranges carry per-quantity prices per currency; of the list prices, only index 0 is read, when
   // the list price script is written.
   RangePricing[] priceRanges = pricingDataBean.getPriceRanges();
   RangePricing[] listPrices = pricingDataBean.getListPrices();
   // Store currency codes; their order fixes the positions the emitted price script uses to index
   // the script-side currency array.
   String[] storeCurrencies = pricingDataBean.getStoreCurrencies();
   // Written into the script and used there as the currency selected first, shown first and
   // required on every range.
   String preferredCurrency = pricingDataBean.getPreferredCurrency();
   pricingDataBean.getStoreId();
   // Reference number of the product; it keys the catalog entry lookup below.
   Long productRef = pricingDataBean.getRefNum();

   // Language id, written as storeLanguageId and passed to every parent formatting and validation
   // call in the script.
   Integer language = jCmdContext.getLanguageId();

   /*
    * Retrieve the CatalogEntryAccessBean of the product being priced.
    */
   CatalogEntryAccessBean caEABean = new CatalogEntryAccessBean();
   // The key is set before the member id getter below, which reads the entry with this reference
   // number.
   caEABean.setInitKey_catalogEntryReferenceNumber(productRef.toString());

    /*
     * The product is owned by the current store when its member id equals
     * the member id of the store in the command context.
     */
   Long catEntryMemberId       = caEABean.getMemberIdInEJBType();
   // Member id of the store in the command context, the other side of the ownership test.
   Long jCmdContextMemberId    = jCmdContext.getStore().getMemberIdInEJBType();
   // Long.equals compares values, so ids 10 and 10 give true even when they are distinct objects,
   // and 10 and 11 give false. In the page script, doIOwn decides whether the editable list price
   // is shown and whether the owned product's summary or the extra products' summaries include
   // list prices.
   boolean doIOwn = catEntryMemberId.equals(jCmdContextMemberId);


// Script globals shared by all emitted functions: validation state flags, rangeBeforeModify for
// modify mode, 15-character sizes for currency inputs, and 7 for the range input.
out.write("\r\n\r\n<SCRIPT>\r\n\r\nvar doIOwn = ");
out.print( doIOwn );
// isSummary switches the whole page between read-only summary tables and the editable range table
// with its buttons.
out.write(";\r\nvar validationFailed=false;\r\nvar stringToEvaluateForValidation=\"\";\r\nvar errorReported=false;\r\nvar rangeBeforeModify=null;\r\nvar currencyInputSize=15;\r\nvar currencyInputMax=15\r\nvar rangeInputSize=7;\r\nvar isSummary=");
// request values are written into the script unquoted, so only plain literals are let through
String isSummaryParam = request.getParameter("isSummary");
// The pattern allows an optional minus sign followed by letters, digits, underscores or dots, so
// values such as true or 10001 are printed as they are. A value with spaces, quotes or semicolons,
// or a missing parameter, prints null, which the script treats as false.
out.print(isSummaryParam != null && isSummaryParam.matches("-?[\\w.]+") ? isSummaryParam : null);
out.write(";\r\nvar myRef=");
String refNumParam = request.getParameter("refNum");
// Same filter for refNum, giving myRef; a missing or rejected value prints null.
out.print(refNumParam != null && refNumParam.matches("-?[\\w.]+") ? refNumParam : null);
out.write(";\r\nvar inputMethod=0;\r\nvar currencyInputs = null;\r\nvar checkBoxes = null;\r\nvar isHostedModel = ");
// Reseller model flag of the list; in the script it decides whether the extra product summaries
// are visible and carry a heading.
out.print( pricingDataBeanList.isResellerModel() );
out.write(";\r\nvar storeLanguageId = '");
// Printed inside single quotes, so storeLanguageId is a string on the script side.
out.print( language );
out.write("';\r\nvar preferredCurrency = '");
// The preferred currency is quoted the same way and compared by value against storeCurrencies
// entries in the script.
out.print( preferredCurrency );
out.write("';\r\n\r\nvar storeCurrencies = new Array();\r\n");
// Each store currency code becomes a quoted string appended in order. The range and list price
// script below index this array by the same positions, so its order has to stay the same as
// getStoreCurrencies.
for (int i=0; i<storeCurrencies.length; i++) {
out.write("\r\n  storeCurrencies[storeCurrencies.length]='");
out.print( storeCurrencies[i] );
out.write("';\r\n");
}
out.write("\r\n\r\n//////////////////////////////////////////////////////////////////////////////////////////////////\r\n// New section to create an array of data object to hold the information for each pricingDataBean\r\n//////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var data = new Array();\r\n");
// One data entry per bean in the list, including index 0. Each entry carries its own currencies
// and, further down, its own range list, which the summaries for beans 1 and up read.
for (int pdbl = 0; pdbl < pricingDataBeanList.getLength(); pdbl++) {
PricingDataBean pdb = pricingDataBeanList.getPricingDataBean(pdbl);


out.write("\r\n\t\tdata[");
out.print(pdbl);
out.write("] = new Object();\r\n\t\tdata[");
out.print(pdbl);
out.write("].storeLanguageId           = '");
// Every entry gets the command context language, not a value from its own bean.
out.print( language );
out.write("';\r\n\t\tdata[");
out.print(pdbl);
out.write("].preferredCurrency         = '");
// Preferred currency of this bean; each extra-product summary passes it to its own summary calls.
out.print(pdb.getPreferredCurrency());
out.write("';\r\n\t\tdata[");
out.print(pdbl);
out.write("].storeId                   = '");
out.print(pdb.getStoreId());
out.write("';\r\n      data[");
out.print(pdbl);
out.write("].storeCurrencies = new Array();\r\n");
// getStoreCurrencies is called again on each pass; the emitted codes fill
// data[pdbl].storeCurrencies in that bean's order.
for (int i=0; i<pdb.getStoreCurrencies().length; i++) {
out.write("\r\n         data[");
out.print(pdbl);
out.write("].storeCurrencies[data[");
out.print(pdbl);
out.write("].storeCurrencies.length]='");
out.print(pdb.getStoreCurrencies()[i]);
out.write("';\r\n");
}
}
// Emits the client model. registerInputForValidation keeps the latest non-empty validation string,
// and validateRegisteredInput evaluates it once, clears it, and returns true when none is pending.
// A RangeList holds ranges, sorted Range objects ending with the upper-bound Range passed in, and
// data, one currency-to-price object per real range, so data is one shorter than ranges. addRange
// walks until a start is not smaller; comparing a number with non-numeric sentinel text is false,
// so the walk stops there. For example, starts 1 and 10 plus addRange(5) give 1, 5, 10 and the
// sentinel.
out.write("\r\n\r\n\r\n\r\nfunction registerInputForValidation(stringToExecute) {\r\n  if(stringToExecute != \"\" && stringToExecute != undefined) {\r\n    stringToEvaluateForValidation = stringToExecute;\r\n  }\r\n}\r\n\r\nfunction validateRegisteredInput() {\r\n  var returnValue=true;\r\n  if (stringToEvaluateForValidation != \"\" && stringToEvaluateForValidation != undefined && stringToEvaluateForValidation != null) {\r\n    returnValue=eval(stringToEvaluateForValidation);\r\n    stringToEvaluateForValidation=\"\";\r\n  }\r\n  return returnValue;\r\n}\r\n\r\nfunction RangeList(instanceName, upperBoundRange, increment) {\r\n  this.instanceName = instanceName;\r\n  this.increment = increment;\r\n  this.data = new Array();\r\n  this.ranges = new Array(upperBoundRange);\r\n  this.rangeAtIndex = rangeAtIndex;\r\n  this.numberOfRanges = numberOfRanges;\r\n  this.findIndex = findIndex;\r\n  this.replaceRange = replaceRange;\r\n  this.deleteIndex = deleteIndex;\r\n\r\n  // must be written for each\r\n  this.addRange = addRange;\r\n\r\n}\r\n\r\nfunction ListPrice(instanceName) {\r\n  this.instanceName = instanceName;\r\n  this.data = new Object();\r\n}\r\n\r\nfunction numberOfRanges() {\r\n  return this.ranges.length;\r\n}\r\n\r\nfunction Range(startValue) {\r\n  this.startValue = startValue;\r\n}\r\n\r\nfunction findIndex(startValue) {\r\n  for (i=0;i<this.numberOfRanges();i++) {\r\n    if (this.rangeAtIndex(i).startValue==startValue) return i;\r\n  }\r\n  return -1;\r\n}\r\n\r\nfunction rangeAtIndex(index) {\r\n  return this.ranges[index];\r\n}\r\n\r\nfunction replaceRange(index, rangeObject) {\r\n  this.ranges[index]=rangeObject;\r\n}\r\n\r\nfunction addRange(startValue, dataObject) {\r\n  var index=0;\r\n  while (this.ranges[index].startValue<startValue) {\r\n    index++;\r\n  }\r\n  this.ranges.splice(index,0,new Range(startValue));\r\n  this.data.splice(index,0,dataObject);\r\n}\r\n\r\nfunction deleteIndex(index) {\r\n  this.ranges.splice(index,1);\r\n  this.data.splice(index,1);\r\n}\r\n\r\nfunction changeRangeCurrencyPrice(rangeIndex, currencyIndex, value) {\r\n  this.data[rangeIndex][currencyIndex]=value;\r\n}\r\n\r\n\r\nfunction showCurrencyPrice(tableName, rowIndex, currencyIndex) {\r\n  var num2cur = (this.data[rowIndex][currencyIndex] != \"\" ? parent.numberToCurrency(this.data[rowIndex][currencyIndex], currencyIndex, storeLanguageId) : \"\");\r\n  currencyInputs[rowIndex].value=num2cur;\r\n}\r\n\r\nfunction showCurrencyPrices(tableName, currencyIndex) {\r\n  for(var i=0;i<this.data.length;i++) {\r\n    this.showCurrencyPrice(tableName, i, currencyIndex);\r\n  }\r\n}\r\n\r\nfunction resizeCurrencyInputElements() {\r\n  currencyInputSize=priceRangeList.maxFormattedCurrencyLength(storeCurrencies);\r\n  if(currencyInputSize<15) currencyInputSize=15;\r\n  for(var i=0;i<currencyInputs.length;i++) {\r\n    currencyInputs[i].size=currencyInputSize;\r\n  }\r\n}\r\n\r\nfunction initializeDynamicList(tableName) {\r\n\r\n  startDlistTable(tableName,'100%');\r\n  startDlistRowHeading();\r\n  addDlistCheckHeading(true,'setAllCheckBoxesCheckedTo(this.checked);');\r\n  addDlistColumnHeading(\"");
// Headings are escaped for a double-quoted script string. The edit table has a select-all check
// column, then start units, end units and price.
out.print(UIUtil.toJavaScript(pricingNLS.get("startUnitsTitle")));
out.write("\",true,null,null,null);\r\n  addDlistColumnHeading(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("endUnitsTitle")));
out.write("\",true,null,null,null);\r\n  addDlistColumnHeading(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("priceTitle")));
// Summary heading set: currency, start, end and price, matching the four cells
// outputSummaryToDynamicList inserts per row.
out.write("\",true,null,null,null);\r\n  endDlistRowHeading();\r\n  endDlistTable();\r\n\r\n}\r\n\r\nfunction initializeDynamicListForSummary(tableName) {\r\n\r\n  startDlistTable(tableName,'100%');\r\n  startDlistRowHeading();\r\n  addDlistColumnHeading(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("currencyTitle")));
out.write("\",true,null,null,null);\r\n  addDlistColumnHeading(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("startUnitsTitle")));
out.write("\",true,null,null,null);\r\n  addDlistColumnHeading(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("endUnitsTitle")));
out.write("\",true,null,null,null);\r\n  addDlistColumnHeading(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("priceTitle")));
// The list price summary has only currency and price. Both summary writers first swap the
// preferred currency into position 0 of the global storeCurrencies, which also changes the order
// that later loops over that array see.
out.write("\",true,null,null,null);\r\n  endDlistRowHeading();\r\n  endDlistTable();\r\n\r\n}\r\n\r\nfunction initializeSummaryForListPrice(tableName) {\r\n\r\n  startDlistTable(tableName,'100%');\r\n  startDlistRowHeading();\r\n  addDlistColumnHeading(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("currencyTitle")));
out.write("\",true,null,null,null);\r\n  addDlistColumnHeading(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("priceTitle")));
// clearDynamicList deletes row 1 until only the heading row is left. currencyInputOnChange trims
// the input, accepts empty text or a valid amount for the selected currency, and otherwise alerts
// and returns false. errorReported stays true while the alert is up, so the body focus handlers
// neither register nor run validation during it.
out.write("\",true,null,null,null);\r\n  endDlistRowHeading();\r\n  endDlistTable();\r\n\r\n}\r\n\r\nfunction clearDynamicList(tableName) {\r\n\r\n  while (eval(tableName).rows.length>1) {\r\n    delRow(tableName,1);\r\n  }\r\n\r\n}\r\n\r\nfunction currencyInputOnChange(rangeObject, rangeObjectDataIndex, inputObjectName) {\r\n\r\n  var inputObject = eval(inputObjectName);\r\n  inputObject.value = parent.trim(inputObject.value);\r\n\r\n  validationFailed=false;\r\n  \r\n  var inputIsValidCurrency = isValidCurrencyInput(inputObject.value);\r\n  var inputIsNull = inputObject.value == \"\";\r\n\r\n  if (!inputIsValidCurrency && !inputIsNull) {\r\n\r\n    errorReported=true;\r\n    validationFailed=true;\r\n\r\n    inputObject.select();\r\n    parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("invalidCurrencyMessage")));
// A valid amount is converted to a number. If that number's text is longer than currencyInputMax,
// 15 characters, the price-too-long alert is shown; for example, 1234567890123.45 has 16
// characters and is refused.
out.write("\");\r\n    inputObject.focus();\r\n\r\n    errorReported=false;\r\n    return false;\r\n\r\n  }\r\n\r\n  var cur2num = \"\";\r\n  var num2cur = \"\";\r\n  \r\n  if (inputIsValidCurrency) {\r\n    cur2num = parent.currencyToNumber(inputObject.value, currencySelect.value, storeLanguageId);\r\n    num2cur = parent.numberToCurrency(rangeObject.data[rangeObjectDataIndex][currencySelect.value], currencySelect.value, storeLanguageId);\r\n    cur2numstr = new String(cur2num);\r\n\r\n    if (cur2numstr.length > currencyInputMax) {\r\n      errorReported=true;\r\n      validationFailed=true;\r\n\r\n      inputObject.select();\r\n      parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("priceTooLongMessage")));
// The stored value is the number, or empty text when the input was cleared; the row is then
// redrawn from data and every input is resized to the widest formatted price, at least 15.
// outputRangesToDynamicList writes one row per real range, with end units equal to the next start
// minus the increment, so starts 1, 10 and 20 give 1 to 9, 10 to 19, and 20 with the and-up text.
// When the first range cannot be cleared, row 0 gets an empty cell and checkBoxes shifts down one,
// while each box value stays the range index.
out.write("\");\r\n      inputObject.focus();\r\n\r\n      errorReported=false;\r\n      return false;\r\n    }\r\n\r\n  }\r\n  else {\r\n    cur2num = \"\";\r\n    num2cur = \"\";\r\n  }\r\n\r\n  rangeObject.changeRangeCurrencyPrice(rangeObjectDataIndex, currencySelect.value, cur2num);\r\n  inputObject.value=num2cur;\r\n\r\n  priceRangeList.showCurrencyPrice('myDynamicListTable', rangeObjectDataIndex, currencySelect.value);\r\n  resizeCurrencyInputElements();\r\n\r\n  return true;\r\n\r\n}\r\n\r\nfunction isValidIntegerInput(integerInputValue) {\r\n  return parent.isValidInteger(integerInputValue, storeLanguageId);\r\n}\r\n\r\nfunction isValidCurrencyInput(currencyInputValue) {\r\n  return parent.isValidCurrency(currencyInputValue, currencySelect.value, storeLanguageId);\r\n}\r\n\r\nfunction maxFormattedCurrencyLength(currencies) {\r\n  var maxFormattedCurrencyLength=0;\r\n  for (i=0;i<this.ranges.length-1;i++) {\r\n    for(var j=0;j<currencies.length;j++) {\r\n      var inputLength = parent.numberToCurrency(this.data[i][currencies[j]], currencies[j], storeLanguageId).length;\r\n      if (inputLength > maxFormattedCurrencyLength) {\r\n        maxFormattedCurrencyLength=inputLength;\r\n      }\r\n    }\r\n  }\r\n  return maxFormattedCurrencyLength;\r\n}\r\n\r\nfunction outputRangesToDynamicList(tableName,currency) {\r\n\r\n  checkBoxes=new Array();\r\n  currencyInputs=new Array();\r\n\r\n  var maxFormattedCurrencyLength = this.maxFormattedCurrencyLength(storeCurrencies);\r\n  currencyInputSize = (maxFormattedCurrencyLength>15 ? maxFormattedCurrencyLength : 15);\r\n\r\n  for (i=0;i<this.ranges.length-1;i++) {\r\n    var dynamicListIndex=i+1;\r\n\r\n    insRow(tableName,dynamicListIndex);\r\n    \r\n    if(firstRangeCanBeCleared())\r\n    {\r\n\t    insCheckBox(tableName,dynamicListIndex,0,checkBoxName(tableName,i),'enableButtonsBasedOnCheckboxes()',i);\r\n\t    checkBoxes[i]=eval(checkBoxName(tableName,i));\r\n\t}\r\n\telse\r\n\t{\r\n\t    if (i==0) {\r\n\t      insCell(tableName,dynamicListIndex,0,'');\r\n\t    }\r\n\t    else {\r\n\t      insCheckBox(tableName,dynamicListIndex,0,checkBoxName(tableName,i),'enableButtonsBasedOnCheckboxes()',i);\r\n\t      checkBoxes[i-1]=eval(checkBoxName(tableName,i));\r\n\t    }\r\n\t}    \r\n    \r\n    insCell(tableName,dynamicListIndex,1,parent.numberToStr(this.ranges[i].startValue, storeLanguageId, 0));\r\n\r\n    if (i < this.ranges.length-2) {\r\n      insCell(tableName,dynamicListIndex,2,parent.numberToStr(this.ranges[i+1].startValue - this.increment, storeLanguageId, 0));\r\n    }\r\n    else {\r\n      // use the \"and up\" string provided to the constructor\r\n      insCell(tableName,dynamicListIndex,2,this.ranges[i+1].startValue);\r\n    }\r\n    var num2cur = (this.data[i][currency] != \"\" ? parent.numberToCurrency(this.data[i][currency], currency, storeLanguageId) : \"\");\r\n\r\n    insCell(tableName,dynamicListIndex,3,'<INPUT NAME=\"' + inputName(tableName, i) + '\" ID=\"' + inputName(tableName, i) + '\" SIZE=\"' + currencyInputSize + '\" MAXLENGTH=\"' + currencyInputMax + '\" VALUE=\"' + num2cur + '\" ONACTIVATE=\"//tellme(\\'itemactive\\');\" ONFOCUS=\"//tellme(\\'itemfocus\\'); ONBLUR=\"//tellme(\\'itemblur\\');\"></INPUT>');\r\n\r\n    eval(inputName(tableName,i)).validation='currencyInputOnChange(' + this.instanceName + ', ' + i + ', ' + inputName(tableName, i) + ');';\r\n\r\n    currencyInputs[i]=eval(inputName(tableName,i));\r\n\r\n  }\r\n\r\n}\r\n\r\nfunction outputSummaryToDynamicList(tableName) {\r\n\r\n  for (var i=0;i<storeCurrencies.length;i++) {\r\n    if (storeCurrencies[i]==preferredCurrency) {\r\n      storeCurrencies[i] = storeCurrencies[0];\r\n      storeCurrencies[0] = preferredCurrency;\r\n      break;\r\n    }\r\n  }\r\n\r\n  for (var currencyIndex=0;currencyIndex<storeCurrencies.length;currencyIndex++) {\r\n\r\n    var currency = storeCurrencies[currencyIndex];\r\n    var dynamicListIndex=0;\r\n\r\n    for (i=0;i<this.ranges.length-1;i++) {\r\n      dynamicListIndex++;\r\n      insRow(tableName,dynamicListIndex);\r\n      insCell(tableName,dynamicListIndex,0,currency);\r\n      insCell(tableName,dynamicListIndex,1,parent.numberToStr(this.ranges[i].startValue, storeLanguageId, 0));\r\n\r\n      if (i < this.ranges.length-2) {\r\n        insCell(tableName,dynamicListIndex,2,parent.numberToStr(this.ranges[i+1].startValue - this.increment, storeLanguageId, 0));\r\n      }\r\n      else {\r\n        // use the \"and up\" string provided to the constructor\r\n        insCell(tableName,dynamicListIndex,2,this.ranges[i+1].startValue);\r\n      }\r\n\r\n      var num2cur = (this.data[i][currency] != \"\" ? parent.numberToCurrency(this.data[i][currency], currency, storeLanguageId) : \"\");\r\n\r\n      insCell(tableName,dynamicListIndex,3, num2cur);\r\n\r\n    }\r\n\r\n  }\r\n\r\n}\r\n\r\n\r\n\r\nfunction outputSummaryForListPrice(tableName) {\r\n\r\n  for (var i=0;i<storeCurrencies.length;i++) {\r\n    if (storeCurrencies[i]==preferredCurrency) {\r\n      storeCurrencies[i] = storeCurrencies[0];\r\n      storeCurrencies[0] = preferredCurrency;\r\n      break;\r\n    }\r\n  }\r\n\r\n  for (var currencyIndex=0;currencyIndex<storeCurrencies.length;currencyIndex++) {\r\n\r\n    var currency = storeCurrencies[currencyIndex];\r\n    var dynamicListIndex=1;\r\n\r\n    insRow(tableName,dynamicListIndex);\r\n    insCell(tableName,dynamicListIndex,0,currency);\r\n    var num2cur = (this.data[currency] != \"\" ? parent.numberToCurrency(this.data[currency], currency, storeLanguageId) : \"\");\r\n    insCell(tableName,dynamicListIndex,1, num2cur);\r\n  }\r\n\r\n}\r\n\r\nfunction firstRangeSelected()\r\n{\r\n\tif(firstRangeCanBeCleared())\r\n\t\treturn (checkBoxes[0].checked == true);\r\n\t\r\n\treturn false;\t\r\n}\r\n\r\nfunction firstRangeHasPrices()\r\n{\r\n   \tfor(var i=0; i<storeCurrencies.length; i++) \r\n   \t if(priceRangeList.data[0][storeCurrencies[i]] != '')\r\n   \t \treturn true;\r\n   \t\r\n   \treturn false; \t\r\n}\r\n\r\nfunction clearFirstRangePrices()\r\n{\r\n   \tfor(var i=0; i<storeCurrencies.length; i++) \r\n   \t\tpriceRangeList.changeRangeCurrencyPrice(0,storeCurrencies[i],'');\r\n}\r\n\r\nfunction firstRangeCanBeCleared()\r\n{\r\n\t");
// Decided on the server: the emitted firstRangeCanBeCleared returns true only for a reseller-model
// list with more than one bean. When it is true, range 0 gets a check box, deleting it only
// empties its prices, and validatePanelData lets a lone first range go without a
// preferred-currency price.
if (pricingDataBeanList.isResellerModel() && pricingDataBeanList.getLength() > 1) {
out.write("\r\n\t\treturn true;\r\n\t");
}
 else {
out.write("\t \r\n\t\treturn false;\r\n\t");
}
// enableButtonsBasedOnCheckboxes counts the checked boxes. With none, only Add is enabled; with
// one, Modify is enabled too unless that box is the first range; with more, Add and Delete are
// enabled but not Modify. The select-all box is checked only when every box is checked and there
// is at least one. Each button's disabled state is its class name, which its onClick tests.
// checkBoxName and inputName build ids such as myDynamicListTableCheckBox2 from the table name and
// range index.
out.write("\t\r\n}\r\n\r\nfunction disableRangeDiv() {\r\n  okButton.className='disabled';\r\n  cancelAddButton.className='disabled';\r\n  cancelModifyButton.className='disabled';\r\n  rangeInput.disabled=true;\r\n}\r\n\r\n\r\nfunction enableAddRangeDiv() {\r\n  okButton.className='enabled';\r\n  cancelAddButton.className='enabled';\r\n  cancelModifyButton.className='disabled';\r\n  rangeInput.disabled=false;\r\n}\r\n\r\nfunction enableModifyRangeDiv() {\r\n  okButton.className='enabled';\r\n  cancelAddButton.className='disabled';\r\n  cancelModifyButton.className='enabled';\r\n  rangeInput.disabled=false;\r\n}\r\n\r\nfunction disableAll() {\r\n\r\n  addButton.className='disabled';\r\n  modifyButton.className='disabled';\r\n  deleteButton.className='disabled';\r\n \r\n}\r\n\r\nfunction enableNone() {\r\n\r\n  addButton.className='enabled';\r\n  modifyButton.className='disabled';\r\n  deleteButton.className='disabled';\r\n \r\n}\r\n\r\nfunction enableSingle() {\r\n\r\n  addButton.className='enabled';\r\n  \r\n  if(firstRangeSelected())\r\n  \tmodifyButton.className='disabled';\r\n  else\r\n  \tmodifyButton.className='enabled';\r\n  \t\r\n  deleteButton.className='enabled';\r\n\r\n}\r\n\r\nfunction enableMultiple() {\r\n\r\n  addButton.className='enabled';\r\n  modifyButton.className='disabled';\r\n  deleteButton.className='enabled';\r\n\r\n}\r\n\r\nfunction enableButtonsBasedOnCheckboxes() {\r\n  count=0;\r\n  for(var i=0;i<checkBoxes.length;i++) {\r\n    if (checkBoxes[i].checked) count++;\r\n  }\r\n\r\n  eval(select_deselect).checked=(count==checkBoxes.length && count!=0);\r\n\r\n  if (count==0) {\r\n    enableNone();\r\n  }\r\n  else if (count==1) {\r\n    enableSingle();\r\n  }\r\n  else {\r\n    enableMultiple();\r\n  }\r\n}\r\n\r\nfunction setAllCheckBoxesCheckedTo(checkedValue) {\r\n  for(var i=0;i<checkBoxes.length;i++) {\r\n    checkBoxes[i].checked=checkedValue;\r\n  }\r\n  enableButtonsBasedOnCheckboxes();\r\n}\r\n\r\nfunction setAllCheckBoxesDisabledTo(disabledValue) {\r\n  for(var i=0;i<checkBoxes.length;i++) {\r\n    checkBoxes[i].disabled=disabledValue;\r\n  }\r\n  select_deselect.disabled=disabledValue;\r\n  enableButtonsBasedOnCheckboxes();\r\n}\r\n\r\nfunction setAllCurrencyInputsDisabledTo(disabledValue) {\r\n  for(var i=0;i<currencyInputs.length;i++) {\r\n    currencyInputs[i].disabled=disabledValue;\r\n  }\r\n}\r\n\r\nfunction checkBoxName(tableName,i) {\r\n  return (tableName + \"CheckBox\" + i);\r\n}\r\n\r\nfunction inputName(tableName,i) {\r\n  return (tableName + \"rangePriceInput\" + i);\r\n}\r\n\r\nfunction getCheckedArray() {\r\n  checkedArray=new Array();\r\n  for(var i=0;i<checkBoxes.length;i++) {\r\n    if (checkBoxes[i].checked) checkedArray[checkedArray.length]=Number(checkBoxes[i].value);\r\n  }\r\n  return checkedArray;\r\n}\r\n\r\nfunction deleteRangeButton() {\r\n\r\n  if (parent.confirmDialog('");
out.print(UIUtil.toJavaScript(pricingNLS.get("deletePricesConfirmationMessage")));
// deleteRangeButton walks the checked indices from the end so each splice leaves lower indices in
// place: with 1 and 3 checked, it deletes 3 and then 1. Index 0 is never spliced; it is only
// emptied in clearable mode. The table is redrawn even when the confirmation is refused.
// addRangeButton and modifyRangeButton set inputMethod to 0 or 1, lock the check boxes and price
// inputs, and show the range input; Cancel redraws the table and unlocks them.
out.write("')) {\r\n    var checkedArray=getCheckedArray();\r\n    for (var i=checkedArray.length-1;i>=0;i--) {\r\n     if(checkedArray[i]>0)\r\n      priceRangeList.deleteIndex(checkedArray[i]);\r\n     else if((checkedArray[i]==0) && firstRangeCanBeCleared())\r\n      clearFirstRangePrices();\r\n    }\r\n  }\r\n\r\n  clearDynamicList('myDynamicListTable');\r\n  priceRangeList.outputRangesToDynamicList('myDynamicListTable', currencySelect.value);\r\n\r\n  enableButtonsBasedOnCheckboxes();\r\n\r\n}\r\n\r\nfunction hideListButtons() {\r\n\r\n  document.all.listActionsDiv.style.display='none';\r\n\r\n}\r\n\r\nfunction hideRangeInputElements() {\r\n\r\n  document.all.inputSpan.style.display='none';\r\n  document.all.addCancelButtonSpan.style.display='none';\r\n  document.all.modifyCancelButtonSpan.style.display='none';\r\n\r\n}\r\n\r\n\r\nfunction showListButtonsAndHideRangeInputElements() {\r\n\r\n  hideRangeInputElements();\r\n  document.all.listActionsDiv.style.display='block';\r\n\r\n}\r\n\r\n\r\nfunction showRangeInputElementsAndHideListButtons(rangeInputMode) {\r\n\r\n  hideListButtons();\r\n  document.all.inputSpan.style.display='inline';\r\n  if(rangeInputMode == 'add') {\r\n    showAddRangeCancelButtonAndHideModifyCancelButton();\r\n  }\r\n  else {\r\n    showModifyRangeCancelButtonAndHideAddCancelButton();\r\n  }\r\n\r\n}\r\n\r\nfunction addRangeButton() {\r\n\r\n  inputMethod=0;\r\n  setAllCheckBoxesCheckedTo(false);\r\n  setAllCheckBoxesDisabledTo(true);\r\n  setAllCurrencyInputsDisabledTo(true);\r\n  rangeInput.value='';\r\n  showAddRangeCancelButtonAndHideModifyCancelButton();\r\n  showRangeInputElementsAndHideListButtons('add');\r\n  disableAll();\r\n  enableAddRangeDiv();\r\n  rangeInput.focus();\r\n\r\n}\r\n\r\nfunction modifyRangeButton() {\r\n\r\n  inputMethod=1;\r\n  var checkedArray=getCheckedArray();\r\n  setAllCheckBoxesDisabledTo(true);\r\n  setAllCurrencyInputsDisabledTo(true);\r\n  rangeBeforeModify=priceRangeList.rangeAtIndex(checkedArray[0]);\r\n  rangeInput.value=rangeBeforeModify.startValue;\r\n  showModifyRangeCancelButtonAndHideAddCancelButton();\r\n  showRangeInputElementsAndHideListButtons('modify');\r\n  disableAll();\r\n  enableModifyRangeDiv()\r\n  rangeInput.select();\r\n  rangeInput.focus();\r\n}\r\n\r\n\r\nfunction showAddRangeCancelButtonAndHideModifyCancelButton() {\r\n\r\n  document.all.addCancelButtonSpan.style.display='inline';\r\n  document.all.modifyCancelButtonSpan.style.display='none';\r\n}\r\n\r\nfunction showModifyRangeCancelButtonAndHideAddCancelButton() {\r\n\r\n  document.all.modifyCancelButtonSpan.style.display='inline';\r\n  document.all.addCancelButtonSpan.style.display='none';\r\n\r\n}\r\n\r\nfunction cancelButton() {\r\n  clearDynamicList('myDynamicListTable');\r\n  priceRangeList.outputRangesToDynamicList('myDynamicListTable', currencySelect.value);\r\n  enableButtonsBasedOnCheckboxes();\r\n  showListButtonsAndHideRangeInputElements();\r\n  setAllCheckBoxesDisabledTo(false);\r\n  setAllCurrencyInputsDisabledTo(false);\r\n  disableRangeDiv();\r\n}\r\n\r\nfunction generalRangeInputValidationPassed(startValue) {\r\n\r\n  if (!isValidIntegerInput(startValue)) {\r\n    rangeInput.select();\r\n    parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(productNLS.get("ProductUpdateValidation_InvalidInteger")));
// generalRangeInputValidationPassed receives the value parsed by strToNumber; a value that is not
// an integer is refused first, with the product table's message.
out.write("\");\r\n    rangeInput.focus();\r\n    return(false);\r\n  }\r\n\r\n  if (startValue <= 1) {\r\n    rangeInput.select();\r\n    parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("startRangeGreaterThanOneMessage")));
// Start values of 1 or less are refused next, then values longer than rangeInputSize, values in
// exponent form, and Infinity.
out.write("\");\r\n    rangeInput.focus();\r\n    return(false);\r\n  }\r\n\r\n  if (startValue.length > rangeInputSize || String(startValue).indexOf('e') != -1 || startValue == 'Infinity') {\r\n    rangeInput.select();\r\n    parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("startRangeTooLongMessage")));
// modifyInRange takes highestIndex as numberOfRanges minus 2, the last real range before the
// sentinel. A new start must be at least the previous start plus the increment and, unless the
// range is the highest, at most the next start minus the increment. For example, with starts 1, 10
// and 20, index 1 accepts 2 through 19 and index 2 accepts 11 or more. Index 0 never arrives here,
// because row 0 either has no check box or has Modify disabled when it is selected.
out.write("\");\r\n    rangeInput.focus();\r\n    return(false);\r\n  }\r\n\r\n  return(true);\r\n\r\n}\r\n\r\nfunction modifyInRange(indexOfRangeToModify, startValue) {\r\n\r\n  var highestIndex=priceRangeList.numberOfRanges()-2;\r\n\r\n  // Handle case when range we are modifying is the highest (no range after)\r\n  if (indexOfRangeToModify == highestIndex) {\r\n\r\n    if (startValue >= priceRangeList.rangeAtIndex(indexOfRangeToModify-1).startValue + priceRangeList.increment) {\r\n      return(true);\r\n    }\r\n    else {\r\n      return(false);\r\n    }\r\n  }\r\n  else {\r\n    if (startValue >= priceRangeList.rangeAtIndex(indexOfRangeToModify-1).startValue + priceRangeList.increment &&\r\n        startValue <= priceRangeList.rangeAtIndex(indexOfRangeToModify+1).startValue - priceRangeList.increment) {\r\n      return(true);\r\n    }\r\n    else {\r\n      return(false);\r\n    }\r\n  }\r\n\r\n}\r\n\r\nfunction okButtonModify(startValue) {\r\n\r\n  var indexOfRangeToModify=eval(getCheckedArray())[0];\r\n\r\n  if (!generalRangeInputValidationPassed(startValue)) return;\r\n\r\n  if (modifyInRange(indexOfRangeToModify, startValue)) {\r\n    priceRangeList.replaceRange(indexOfRangeToModify, new Range(startValue));\r\n  }\r\n  else {\r\n    rangeInput.select();\r\n    parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("startRangeOutOfRangeMessage")));
// okButtonModify replaces only the Range object, so the prices in data stay at the same index.
// okButtonAdd refuses a start that findIndex already finds among the ranges.
out.write("\");\r\n    rangeInput.focus();\r\n    return;\r\n  }\r\n\r\n  setAllCheckBoxesDisabledTo(false);\r\n  clearDynamicList('myDynamicListTable');\r\n  priceRangeList.outputRangesToDynamicList('myDynamicListTable', currencySelect.value);\r\n  enableButtonsBasedOnCheckboxes();\r\n  showListButtonsAndHideRangeInputElements();\r\n  disableRangeDiv();\r\n}\r\n\r\nfunction okButtonAdd(startValue) {\r\n\r\n  if (!generalRangeInputValidationPassed(startValue)) return;\r\n\r\n  if (priceRangeList.findIndex(startValue) != -1) {\r\n    rangeInput.select();\r\n    parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("startRangeAlreadyExistsMessage")));
// A new range starts with an empty price for each currency, and addRange keeps the list sorted.
// okButton parses the input in the store language and dispatches on inputMethod. savePanelData
// sends every start, including the sentinel's text as the last one, along with the price and list
// price objects, to the parent; in summary mode it navigates back instead.
out.write("\");\r\n    rangeInput.focus();\r\n    return;\r\n  }\r\n\r\n  var rangePrices = new Object();\r\n  for (var i=0;i<storeCurrencies.length;i++) {\r\n    rangePrices[storeCurrencies[i]] = '';\r\n  }\r\n\r\n  priceRangeList.addRange(startValue, rangePrices);\r\n\r\n  setAllCheckBoxesDisabledTo(false);\r\n  clearDynamicList('myDynamicListTable');\r\n  priceRangeList.outputRangesToDynamicList('myDynamicListTable', currencySelect.value);\r\n\r\n  showListButtonsAndHideRangeInputElements();\r\n  enableButtonsBasedOnCheckboxes();\r\n  disableRangeDiv();\r\n}\r\n\r\nfunction okButton() {\r\n\r\n  var startValueInput=parent.strToNumber(rangeInput.value, storeLanguageId);\r\n\r\n  if (inputMethod==0) okButtonAdd(startValueInput);\r\n  else okButtonModify(startValueInput);\r\n\r\n}\r\n\r\nfunction savePanelData() {\r\n\r\n  if(!isSummary) {\r\n    var rangeArray = new Array();\r\n    for(var i=0;i<priceRangeList.numberOfRanges();i++) {\r\n      rangeArray[i]=priceRangeList.rangeAtIndex(i).startValue;\r\n    }\r\n    parent.put(\"refNum\",");
// Reference number of the edited product, printed as a bare number in the script.
out.print( pricingDataBean.getRefNum() );
// validatePanelData first runs any pending registered validation and disables the currency list if
// it fails. Then every range needs a price in the preferred currency, except a single range in
// clearable mode; the first gap switches the view to that currency and focuses the empty input.
out.write(");\r\n    parent.put(\"ranges\",rangeArray);\r\n    parent.put(\"prices\",priceRangeList.data);\r\n    //if (defineListPrice.checked) { parent.put(\"listprices\",listPrices.data)};\r\n    parent.put(\"listprices\",listPrices.data)\r\n  }\r\n  else {\r\n    top.goBack();\r\n  }\r\n}\r\n\r\nfunction validatePanelData() {\r\n\r\n  if(!isSummary) {\r\n    showListButtonsAndHideRangeInputElements();\r\n    setAllCheckBoxesDisabledTo(false);\r\n    setAllCurrencyInputsDisabledTo(false);\r\n\r\n    if (!validateRegisteredInput()) {\r\n      currencySelect.disabled=true;\r\n      return false;\r\n    }\r\n    \r\n    if( (priceRangeList.data.length>1) || (firstRangeCanBeCleared()!=true))\r\n     for(var i=0;i<priceRangeList.data.length;i++) {\r\n      if(priceRangeList.data[i][preferredCurrency]=='') {\r\n        currencySelect.value = preferredCurrency;\r\n        priceRangeList.showCurrencyPrices('myDynamicListTable', preferredCurrency);\r\n        currencyInputs[i].select();\r\n        parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("defaultCurrencyMustBeEnteredMessage")));
// listPriceOnBlur repeats the checks of currencyInputOnChange for the one list price of the
// selected currency, stores the number or empty text in listPrices.data, and reformats the input.
// displayListPriceForCurrency shows the stored value or empty text, and needListPrice shows or
// hides the two list price rows according to the check box.
out.write("\");\r\n        currencyInputs[i].focus();\r\n        return false;\r\n      }\r\n    }\r\n  }\r\n\r\n  return true;\r\n\r\n}\r\n\r\n\r\nfunction displayListPriceInput()\r\n{\r\n    document.writeln('<INPUT name=\"listPriceInput\" id=\"listPriceInput\" SIZE=' + currencyInputSize + '\" MAXLENGTH=\"' + currencyInputMax + '\" ONACTIVATE=\"//tellme(\\'itemactive\\');\" ONFOCUS=\"//tellme(\\'itemfocus\\'); ONBLUR=\"//tellme(\\'itemblur\\');\"></INPUT>');\r\n    eval(\"listPriceInput\").validation='listPriceOnBlur();';\t\r\n}\r\n\r\nfunction listPriceOnBlur()\r\n{\r\n validationFailed=false;\r\n \r\n var inputIsValidCurrency = isValidCurrencyInput(listPriceInput.value);\r\n var inputIsNull = listPriceInput.value == \"\";\r\n if(!inputIsValidCurrency && !inputIsNull) \r\n {\r\n    errorReported=true;\r\n    validationFailed=true;\r\n    listPriceInput.select();\r\n    parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("invalidCurrencyMessage")));
out.write("\");\r\n    listPriceInput.focus();\r\n    errorReported=false;\r\n    return false;\r\n }\r\n\r\n  var cur2num = \"\";\r\n  var num2cur = \"\";\r\n\r\n  if (inputIsValidCurrency) {\r\n\r\n    cur2num = parent.currencyToNumber(listPriceInput.value, currencySelect.value, storeLanguageId);\r\n    num2cur = parent.numberToCurrency(listPrices.data[currencySelect.value], currencySelect.value, storeLanguageId);\r\n    cur2numstr = new String(cur2num);\r\n\r\n    if (cur2numstr.length > currencyInputMax) {\r\n      errorReported=true;\r\n      validationFailed=true;\r\n\r\n      listPriceInput.select();\r\n      parent.alertDialog(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("priceTooLongMessage")));
// priceRangeList is the editable model for bean 0. Its sentinel Range carries the localized and-up
// text as its start, and increment 1 makes each end value one below the next start.
out.write("\");\r\n      listPriceInput.focus();\r\n\r\n      errorReported=false;\r\n      return false;\r\n    }\r\n\r\n  }\r\n  else {\r\n    cur2num = \"\";\r\n    num2cur = \"\";\r\n  }\r\n\r\n  listPrices.data[currencySelect.value] = cur2num;\r\n  if (listPrices.data[currencySelect.value] != '')\r\n  {\r\n     listPriceInput.value= parent.numberToCurrency(listPrices.data[currencySelect.value], currencySelect.value, storeLanguageId);\r\n  }\r\n  else\r\n  {\r\n     listPriceInput.value=''; \r\n  }\r\n  return true;    \r\n}\r\n\r\nfunction displayListPriceForCurrency(currency) {\r\n\r\n  if(listPrices.data[currency] != undefined && listPrices.data[currency] != null && listPrices.data[currency] != '') { \r\n    listPriceInput.value = parent.numberToCurrency(listPrices.data[currencySelect.value], currencySelect.value, storeLanguageId);\r\n  }\r\n  else {\r\n    listPriceInput.value = '';\r\n  }\r\n}\r\n\r\n// fct useOfferForListPrice() is not used.\r\n// should be deleted from the file.\r\nfunction useOfferForListPrice()\r\n{\r\n\tdocument.writeln('<INPUT type=\"checkbox\" id=\"defineListPriceID\" name=\"defineListPrice\"  onClick=\"needListPrice()\" >' + '___Some Text');\r\n}\r\n\r\nfunction needListPrice()\r\n{\r\n   if (defineListPrice.checked)\r\n   {\r\n      listprice1.style.display=\"block\";\r\n      listprice2.style.display=\"block\";\r\n   }\r\n   else\r\n   {\r\n      listprice1.style.display=\"none\";\r\n      listprice2.style.display=\"none\";\r\n   }\r\n}\r\n\r\n\r\n// Create instance of range object\r\nvar priceRangeList = new RangeList(\"priceRangeList\",new Range(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("andUpValue")));
// Shared functions are attached by assignment, so the same code serves priceRangeList and each
// data entry's range list through this.
out.write("\"),1);\r\n\r\n// Extend range object for pricing\r\npriceRangeList.outputRangesToDynamicList = outputRangesToDynamicList;\r\npriceRangeList.outputSummaryToDynamicList = outputSummaryToDynamicList;\r\npriceRangeList.changeRangeCurrencyPrice = changeRangeCurrencyPrice;\r\npriceRangeList.showCurrencyPrice = showCurrencyPrice;\r\npriceRangeList.showCurrencyPrices = showCurrencyPrices;\r\npriceRangeList.initializeDynamicList = initializeDynamicList;\r\npriceRangeList.initializeDynamicListForSummary = initializeDynamicListForSummary;\r\npriceRangeList.maxFormattedCurrencyLength= maxFormattedCurrencyLength;\r\n\r\n");
// Emits one addRange call per server range; a missing price prints '' and a missing start prints
// 1. For example, start 10 with a USD price of 9.99 and no EUR price, in that currency order,
// gives rangePrices[storeCurrencies[0]]=9.99, rangePrices[storeCurrencies[1]]='' and
// addRange(10.0, rangePrices), since a Double prints as 10.0.
for (int rangeIdx = 0; rangeIdx < priceRanges.length; rangeIdx++) {
out.write("\r\n    var rangePrices = new Object();\r\n");
for (int currencyIdx = 0; currencyIdx < storeCurrencies.length; currencyIdx++) {
String currency = storeCurrencies[currencyIdx];
BigDecimal price = priceRanges[rangeIdx].getCurrencyPrice(currency);
out.write("\r\n      rangePrices[storeCurrencies[");
// The currency is written as a position in the script array, which holds the same codes in the
// same order at this point.
out.print(String.valueOf(currencyIdx));
out.write("]]=");
out.print(price != null ? price.toString() : "''");
out.write(";\r\n");
}
Double startingNumberOfUnits = priceRanges[rangeIdx].getStartingNumberOfUnits();
out.write("\r\n    priceRangeList.addRange(");
out.print(startingNumberOfUnits != null ? startingNumberOfUnits.toString() : "1");
out.write(", rangePrices);\r\n");
} // for loop (rangeIdx)
out.write("\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////////\r\n// Create a priceRangeList for each of our data object\r\n/////////////////////////////////////////////////////////////////////////////////////////\r\n\r\n");
// Repeats the range emission for every bean, into data[pdbl].priceRangeList, indexing that bean's
// own currency array instead of the global one.
for (int pdbl = 0; pdbl < pricingDataBeanList.getLength(); pdbl++) {
PricingDataBean pdb = pricingDataBeanList.getPricingDataBean(pdbl);
RangePricing[] ranges = pdb.getPriceRanges();


out.write("\r\n\t\tdata[");
out.print(pdbl);
// Each entry's list gets its own sentinel and increment 1, so its summary rows show the same
// start-to-end layout as the main list.
out.write("].priceRangeList = new RangeList(\"priceRangeList\",new Range(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("andUpValue")));
out.write("\"),1);\r\n      data[");
out.print(pdbl);
out.write("].priceRangeList.outputRangesToDynamicList = outputRangesToDynamicList;\r\n      data[");
out.print(pdbl);
out.write("].priceRangeList.outputSummaryToDynamicList = outputSummaryToDynamicList;\r\n      data[");
out.print(pdbl);
out.write("].priceRangeList.changeRangeCurrencyPrice = changeRangeCurrencyPrice;\r\n      data[");
out.print(pdbl);
out.write("].priceRangeList.showCurrencyPrice = showCurrencyPrice;\r\n      data[");
out.print(pdbl);
out.write("].priceRangeList.showCurrencyPrices = showCurrencyPrices;\r\n      data[");
out.print(pdbl);
out.write("].priceRangeList.initializeDynamicList = initializeDynamicList;\r\n      data[");
out.print(pdbl);
out.write("].priceRangeList.initializeDynamicListForSummary = initializeDynamicListForSummary;\r\n      data[");
out.print(pdbl);
out.write("].priceRangeList.maxFormattedCurrencyLength= maxFormattedCurrencyLength;\r\n");
for (int rangeIdx = 0; rangeIdx < ranges.length; rangeIdx++) {
out.write("\r\n         var rangePrices = new Object();\r\n");
for (int currencyIdx = 0; currencyIdx < pdb.getStoreCurrencies().length; currencyIdx++) {
String currency = pdb.getStoreCurrencies()[currencyIdx];
BigDecimal price = ranges[rangeIdx].getCurrencyPrice(currency);
out.write("\r\n            rangePrices[data[");
out.print(pdbl);
out.write("].storeCurrencies[");
out.print(String.valueOf(currencyIdx));
out.write("]]=");
out.print(price != null ? price.toString() : "''");
out.write(";\r\n");
}
Double startingNumberOfUnits = ranges[rangeIdx].getStartingNumberOfUnits();
out.write("\r\n    data[");
out.print(pdbl);
out.write("].priceRangeList.addRange(");
out.print(startingNumberOfUnits != null ? startingNumberOfUnits.toString() : "1");
out.write(", rangePrices);\r\n");
} // for loop (rangeIdx)
out.write("\r\n");
} // for loop (pdbl)
// The Java listPrices array and the script listPrices object share only a name; the script object
// maps each currency code to a number or empty text.
out.write("\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////////\r\n// Create a listPrice  for our data object.\r\n/////////////////////////////////////////////////////////////////////////////////////////\r\n\r\n    \r\nvar listPrices = new ListPrice(\"listPrices\");\r\n\r\nlistPrices.initializeSummaryForListPrice = initializeSummaryForListPrice;\r\nlistPrices.outputSummaryForListPrice = outputSummaryForListPrice;\r\n//listPrices.useOfferForListPrice = useOfferForListPrice;\r\n//listPrices.inputBoxForListPrice = inputBoxForListPrice;\r\n\r\n");
// Every currency first gets empty text, so a currency without a server price still has a key.
for (int i = 0; i < storeCurrencies.length; i++) {
out.write("\r\n      listPrices.data[storeCurrencies[");
out.print(String.valueOf(i));
out.write("]]='';\r\n");
}
// Prices come from the first RangePricing only; null prices are written as empty text, overwriting
// the defaults above.
if (listPrices!=null) {
for (int i = 0; i < storeCurrencies.length; i++) {
BigDecimal price = listPrices[0].getCurrencyPrice(storeCurrencies[i]);
out.write("\r\n      listPrices.data[storeCurrencies[");
out.print(String.valueOf(i));
out.write("]]=");
out.print(price != null ? price.toString() : "''");
out.write(";\r\n");
}
}
// Markup starts after the script, with a stylesheet chosen for the locale and the product name as
// the title.
out.write("\r\n    \r\n\r\n\r\nfunction visibleList(s)\r\n{\r\n\tcurrencySelect.style.visibility = s\r\n}\r\n\r\n</SCRIPT>\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n\r\n<LINK rel=stylesheet href=\"");
out.print( UIUtil.getCSSFile(jLocale) );
out.write("\" type=\"text/css\">\r\n\r\n<TITLE>\r\n");
// toHTML is used for element content here, while names inside script strings further down go
// through toJavaScript.
out.print( UIUtil.toHTML(pricingDataBean.getProductName()) );
// The body focus handlers drive deferred validation: focusout stores the validation string of the
// element losing focus, and focusin evaluates it and disables the currency list while it fails.
// Both skip summary mode and the time an alert is showing.
out.write(";\r\n</TITLE>\r\n\r\n<BODY NAME=\"pricingBody\" ONLOAD=\"displayListPriceForCurrency(preferredCurrency);parent.setContentFrameLoaded(true);\" CLASS=\"content\"\r\n ONFOCUSOUT=\"if (!isSummary && errorReported==false) registerInputForValidation(event.target.validation);\"\r\n ONFOCUSIN=\"if (!isSummary && errorReported==false) { validateRegisteredInput(); currencySelect.disabled=validationFailed;}\">\r\n\r\n\r\n\r\n");
// Summaries for beans 1 and up, each in its own section that has a heading and is visible only
// when isHostedModel, and is written hidden otherwise. The list price summary appears here when
// the product is not owned.
for( int i=1; i<pricingDataBeanList.getLength(); i++ ){
out.write("\r\n<SCRIPT>\r\nif(isHostedModel) {\r\n   document.writeln('<DIV ID=\"ManufacturerSummarySectionDiv\" >');\r\n   document.writeln('<H1>');\r\n   document.writeln('");
out.print(UIUtil.toJavaScript(pricingNLS.get("PCDpricingSummaryTitle")));
out.write("<BR>');\r\n   document.writeln('");
// Name and SKU of this extra product are escaped for single-quoted script strings.
out.print(UIUtil.toJavaScript( pricingDataBeanList.getPricingDataBean(i).getProductName() ));
out.write("<BR>');\r\n   document.writeln('");
out.print(UIUtil.toJavaScript( pricingDataBeanList.getPricingDataBean(i).getProductSKU() ));
out.write("<BR>');\r\n   document.writeln('</H1>')\r\n   }\r\nelse document.writeln('<DIV ID=\"ManufacturerSummarySectionDiv\" STYLE=\"display=none\" >');\r\n</SCRIPT>\r\n<TABLE ID=\"layoutTableForPCDSummary\">\r\n\r\n  <TR>\r\n    <TD ALIGN=\"LEFT\" VALIGN=\"TOP\">\r\n      <SCRIPT>\r\n       if (!doIOwn)\r\n          {\r\n          document.writeln(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("listPriceSummary")));
out.write("\");\r\n          listPrices.initializeSummaryForListPrice('mySummaryListPriceTable');\r\n          listPrices.outputSummaryForListPrice('mySummaryListPriceTable',data[");
out.print(i);
out.write("].preferredCurrency);\r\n          document.writeln('<BR><BR>');\r\n          }\r\n        // initialize and populate dynamic list\r\n          document.writeln(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("offerPriceSummary")));
out.write("\");\r\n          data[");
out.print(i);
out.write("].priceRangeList.initializeDynamicListForSummary('IBMDynamicListTable');\r\n          data[");
out.print(i);
out.write("].priceRangeList.outputSummaryToDynamicList('IBMDynamicListTable', data[");
out.print(i);
out.write("].preferredCurrency);\r\n      </SCRIPT>\r\n    </TD>\r\n    <TD ALIGN=\"LEFT\" VALIGN=\"TOP\">\r\n    </TD>\r\n  </TR>\r\n\r\n</TABLE>\r\n</DIV>\r\n");
}
// Main heading: the summary or editing title, then the name and SKU of bean 0.
out.write("\r\n\r\n\r\n\r\n\r\n<H1>\r\n<SCRIPT>\r\nif(isSummary) document.writeln('");
out.print(UIUtil.toJavaScript(pricingNLS.get("pricingSummaryTitle")));
out.write("<BR>');\r\nelse document.writeln('");
out.print(UIUtil.toJavaScript(pricingNLS.get("pricingTitle")));
out.write("<BR>');\r\ndocument.writeln('");
out.print(UIUtil.toJavaScript(pricingDataBean.getProductName()));
out.write("<BR>');\r\ndocument.writeln('");
out.print(UIUtil.toJavaScript(pricingDataBean.getProductSKU()));
// In summary mode the currency list is written hidden; it still exists, because the summary calls
// below read its value.
out.write("<BR>');\r\n</SCRIPT>\r\n</H1>\r\n<P>\r\n\r\n<SCRIPT>\r\nif(isSummary) document.writeln('<DIV ID=\"currencySelectDiv\" STYLE=\"display=none\">');\r\nelse document.writeln('<LABEL for=\"currencySelect\">");
out.print(UIUtil.toJavaScript(pricingNLS.get("currencyTitle")));
// Changing the currency redraws the prices, resizes the inputs and shows that currency's list
// price. The options list the preferred currency first, marked as preferred, then the other store
// currencies.
out.write("</LABEL><BR><DIV ID=\"currencySelectDiv\">');\r\n</SCRIPT>\r\n<SELECT ID=\"currencySelect\" NAME=\"currencySelect\" ONCHANGE=\"priceRangeList.showCurrencyPrices('myDynamicListTable',currencySelect.value);resizeCurrencyInputElements();displayListPriceForCurrency(currencySelect.value);\">\r\n\r\n<SCRIPT>\r\n\r\ndocument.writeln('<OPTION VALUE=\"' + preferredCurrency + '\"> ' + preferredCurrency + ' -- ");
out.print(UIUtil.toJavaScript((String)pricingNLS.get("preferredTitle")));
// The list price block is hidden in summary mode and when the product is not owned; the input
// itself is written by displayListPriceInput with its validation string.
out.write("</OPTION>');\r\n\r\nfor(var i=0;i<storeCurrencies.length;i++) {\r\n  if (storeCurrencies[i]!=preferredCurrency) {\r\n    document.writeln('<OPTION VALUE=\"' + storeCurrencies[i] + '\"> ' + storeCurrencies[i] + '</OPTION>');\r\n  }\r\n}\r\n</SCRIPT>\r\n\r\n</SELECT>\r\n<BR>\r\n</DIV>\r\n<BR>\r\n  <SCRIPT>\r\n     if (isSummary  || !doIOwn)  document.writeln('<DIV ID=\"listPriceDiv\" STYLE=\"display:none\">');\r\n     else document.writeln('<DIV ID=\"listPriceDiv\">');\r\n    </SCRIPT>\r\n    <TABLE>\r\n    <TR  ID=listprice1 style=\"display:block\">\r\n        <TD> \r\n        \t<SCRIPT>document.writeln(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("listPriceText")));
out.write("\")</SCRIPT>\r\n        \t<BR><BR>\r\n        \t<LABEL for=\"listPriceInput\">\r\n        \t");
out.print(UIUtil.toHTML((String) pricingNLS.get("listPriceInputBox")));
out.write("\r\n        \t</LABEL>\r\n        </TD>\r\n     </TR>\r\n     <TR ID=listprice2 style=\"display:block\">   \r\n    \t<TD>\r\n    \t\t<SCRIPT>\r\n    \t\t\tdisplayListPriceInput();\r\n    \t\t</SCRIPT>\r\n    \t</TD>\r\n    </TR>\r\n    </TABLE>\r\n    </DIV>\r\n\r\n\r\n<SPAN ID=\"inputSpan\" STYLE=\"display:none\">\r\n      <BR>\r\n      <LABEL for=\"rangeInput\">\r\n      ");
out.print(UIUtil.toHTML((String) pricingNLS.get("rangeInputTitle")));
// The range input's maximum length comes from rangeInputSize; the OK button runs okButton only
// while its class is enabled.
out.write("\r\n      </LABEL>\r\n      <BR>\r\n      <SCRIPT>\r\n      \tdocument.writeln('<INPUT ID=\"rangeInput\" TYPE=\"INPUT\" NAME=rangeInput SIZE=70 MAXLENGTH=' + rangeInputSize + '></INPUT>');\r\n      </SCRIPT>\r\n      &nbsp;\r\n      <BUTTON type=\"BUTTON\"  value=\"Ok\" name=\"okButton\" ID=\"content\" STYLE=\"text-align:center;\" CLASS=\"enabled\" onClick=\"if(okButton.className=='enabled') okButton();\">");
out.print(UIUtil.toHTML((String) pricingNLS.get("ok")));
out.write("</BUTTON>\r\n</SPAN>\r\n\r\n<SPAN ID=\"addCancelButtonSpan\" STYLE=\"display:none\">\r\n      <BUTTON type=\"BUTTON\"  value=\"Cancel\" name=\"cancelAddButton\" ID=\"cancelAddButton\" STYLE=\"text-align:center;\" CLASS=\"enabled\" onClick=\"if(cancelAddButton.className=='enabled') cancelButton();\">");
out.print(UIUtil.toHTML((String) pricingNLS.get("cancelAdd")));
out.write("</BUTTON>\r\n</SPAN>\r\n\r\n<SPAN ID=\"modifyCancelButtonSpan\" STYLE=\"display:none\">\r\n      <BUTTON type=\"BUTTON\"  value=\"Cancel\" name=\"cancelModifyButton\" ID=\"cancelModifyButton\" STYLE=\"text-align:center;\" CLASS=\"enabled\" onClick=\"if(cancelModifyButton.className=='enabled') cancelButton();\">");
out.print(UIUtil.toHTML((String) pricingNLS.get("cancelModify")));
// In edit mode, a label precedes the offer price table.
out.write("</BUTTON>\r\n</SPAN>\r\n\r\n\r\n<TABLE ID=\"layoutTable\" width=80%>\r\n\r\n  <TR>\r\n    <TD ALIGN=\"LEFT\" VALIGN=\"TOP\" COLSPAN=2>\r\n    <SCRIPT>\r\n       if(!isSummary) \r\n       {\r\n       \t\tdocument.writeln(\"<BR><LABEL for='offerPriceInputID'>");
out.print(UIUtil.toJavaScript(pricingNLS.get("offerPriceTable")));
// Summary mode shows the list price summary only for an owned product, then a read-only range
// table; edit mode builds the check box table from priceRangeList in the selected currency.
out.write("</LABEL>\");\r\n       };\r\n    </SCRIPT>\r\n    </TD> \r\n  </TR>\r\n  <TR>  \r\n    <TD ALIGN=\"LEFT\" VALIGN=\"TOP\">\r\n      <SCRIPT>\r\n        // initialize and populate dynamic list\r\n        if(isSummary) {\r\n          if (doIOwn)\r\n          {\r\n          document.writeln(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("listPriceSummary")));
out.write("\");\r\n          listPrices.initializeSummaryForListPrice('mySummaryListPriceTable');\r\n          listPrices.outputSummaryForListPrice('mySummaryListPriceTable',currencySelect.value);\r\n          document.writeln('<BR><BR>');\r\n          }\r\n          document.writeln(\"");
out.print(UIUtil.toJavaScript(pricingNLS.get("offerPriceSummary")));
// The action buttons are written hidden in summary mode.
out.write("\");\r\n          priceRangeList.initializeDynamicListForSummary('myDynamicListTable');\r\n          priceRangeList.outputSummaryToDynamicList('myDynamicListTable', currencySelect.value);\r\n        }\r\n        else {\r\n          priceRangeList.initializeDynamicList('myDynamicListTable');\r\n          priceRangeList.outputRangesToDynamicList('myDynamicListTable', currencySelect.value);\r\n        }\r\n      </SCRIPT>\r\n    </TD>\r\n    <TD ALIGN=\"LEFT\" VALIGN=\"TOP\">\r\n    <SCRIPT>\r\n     if(isSummary) document.writeln('<DIV ID=\"listActionsDiv\" STYLE=\"display=none\">');\r\n     else document.writeln('<DIV ID=\"listActionsDiv\">');\r\n    </SCRIPT>\r\n\r\n      <TABLE width=\"50%\">\r\n        <TR>\r\n          <TD>\r\n            <BUTTON type=\"BUTTON\"  value=\"Add\" name=\"addButton\" ID=\"addButton\" CLASS=\"enabled\" onClick=\"if(this.className=='enabled') addRangeButton();\">");
out.print(UIUtil.toHTML((String) pricingNLS.get("addPriceRange")));
out.write("</BUTTON>\r\n          </TD>\t\t\r\n        </TR>\r\n\r\n        <TR>\r\n          <TD>\r\n            <BUTTON type=\"BUTTON\"  value=\"Modify Range\" name=\"modifyButton\" ID=\"modifyButton\" CLASS=\"enabled\" onClick=\"if(this.className=='enabled') modifyRangeButton();\">");
out.print(UIUtil.toHTML((String) pricingNLS.get("modifyPriceRange")));
out.write("</BUTTON>\r\n          </TD>\t\t\r\n        </TR>\r\n\r\n        <TR>\r\n          <TD>\r\n            <BUTTON type=\"BUTTON\"  value=\"Delete Range(s)\" name=\"deleteButton\" ID=\"deleteButton\" CLASS=\"enabled\" STYLE=\"width:auto\" onClick=\"if(this.className=='enabled') deleteRangeButton();\">");
out.print(UIUtil.toHTML((String) pricingNLS.get("deletePriceRange")));
// After layout, the three action buttons are set to the widest one's width; the initial state
// allows only Add and keeps the range input area disabled.
out.write("</BUTTON>\r\n          </TD>\t\t\r\n        </TR>\r\n\r\n      </TABLE>\r\n      </DIV>\r\n    </TD>\r\n  </TR>\r\n\r\n</TABLE>\r\n\r\n\r\n<SCRIPT>\r\n  var maxLength=addButton.clientWidth;\r\n  if (modifyButton.clientWidth > maxLength) { maxLength=modifyButton.clientWidth; }\r\n  if (deleteButton.clientWidth > maxLength) { maxLength=deleteButton.clientWidth; }\r\n  enableNone();\r\n  disableRangeDiv();\r\n  addButton.style.pixelWidth = maxLength;\r\n  modifyButton.style.pixelWidth = maxLength;\r\n  deleteButton.style.pixelWidth = maxLength;\r\n</SCRIPT>\r\n\r\n</BODY>\r\n</HTML>\r\n");

        } catch( Throwable exc ) {
            // Discards buffered output that has not been sent, so error output does not follow
            // partial content, then hands the exception to the page context.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(exc);
        } finally {
              // Releases tag handlers and the page context on every exit path, including after an
              // exception.
              while (!_jspx_iHelpers.empty()) {((Tag) _jspx_iHelpers.pop()).release();}
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

}
