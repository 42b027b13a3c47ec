/*
 * Renders the General panel of a kit (package, bundle or dynamic kit) editor as one HTML page with
 * embedded JavaScript. It reads the catalog entry named by the productrfnbr parameter and its
 * description in the langId language, or leaves fields blank for a new kit. It then prints those
 * values, escaped by UIUtil, into a script whose Property object moves data between the form and
 * the parent frame through parent.get and parent.put. Errors inside the main block go to
 * ExceptionHandler. The closing BODY and HTML tags are still written after such errors.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogEntryConfigurationDataBean;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.ECStringConverter;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.common.ToolsConfiguration;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.ejb.ObjectNotFoundException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _KitPanelDetail
extends HttpJspBase
{
static final String fHeader = "";
/**
 * Static, so it is shared by every instance. _jspService checks it before and after taking the
 * instance lock, so _jspx_init runs at most once in normal use.
 */
private static boolean _jspx_inited = false;

/**
 * Empty hook called once from _jspService under the lock before the first request is served.
 */
public final void _jspx_init() throws JspException
{
}

/**
 * Turns a server string into a bare JavaScript number literal for the script. A null input returns
 * null, which JspWriter.print writes as the text null. A string that Long.parseLong accepts is
 * returned unchanged. Anything else becomes the literal "null". Example: "10001" prints 10001,
 * "abc" prints null, and a missing value prints null. The emitted code is therefore either a whole
 * number or the JavaScript null.
 */
private static String toJavaScriptNumber(String value)
{
  if (value == null) {
    return null;
  }
  try {
    // The parsed value is discarded; the call only checks the format. A leading sign is accepted,
    // but decimals, blanks and values beyond the long range throw and fall to the catch.
    Long.parseLong(value);
    return value;
  } catch (NumberFormatException e) {
    return "null";
  }
}

/**
 * Builds the whole page in one pass. An inner try catches Exception from data access and form
 * rendering, and the page still closes its markup after it. This outer try catches any Throwable,
 * clears unflushed output and hands it to the page context. The finally block releases tags and
 * the page context whether or not rendering failed.
 */
public void _jspService( HttpServletRequest request, HttpServletResponse response)
throws IOException, ServletException{
	

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    
  // Holds tags that need release. The finally block pops and releases each one, so an empty stack
  // simply does nothing.
  Stack<Tag> _jspx_inited_tags = new Stack<Tag>();

  try {
      // Double check: the unlocked test skips the lock on later requests, and the locked test
      // stops two first requests from both running _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=ISO-8859-1");
    // Arguments after the response: no error page URL, no session (false), an 8192-character
    // output buffer and autoflush on. The catch block's clearBuffer can only discard output still
    // in that buffer.
    pageContext = _jspxFactory.getPageContext(this, request, response,
    			"", false, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    out = pageContext.getOut();
    _jspx_out = out;

    // The blank writes that follow only emit line breaks between page directives; they change
    // nothing visible.
    out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\r\n");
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
out.write("  \r\n");
out.write("\r\n");
out.write(" \r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// Replaces the ISO-8859-1 content type set above, so the page is declared as UTF-8 before any body
// text is sent.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
 // Together with the Expires and Cache-Control headers below, this keeps browsers from reusing a
 // cached panel. Each load then shows the entry's current data.
 response.setHeader("Pragma", "No-cache"); 
out.write("\r\n");
 // Expires 0 is the epoch, a date already past, so the response counts as stale at once.
 response.setDateHeader("Expires", 0); 
out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache"); 
out.write("\r\n");
out.write("\r\n\r\n");
	Locale jLocale = null;
	Hashtable rbProduct=null;
	Hashtable calNLS = null;	
	String jResourceCompName = "catalog.ProductNLS";
	
	// The CommandContext request attribute is required. If it is absent, getLocale throws
	// NullPointerException outside the inner try, and the outer Throwable handler takes over.
	CommandContext jContext = (CommandContext)request.getAttribute("CommandContext");     
	jLocale = jContext.getLocale();
	// rbProduct maps message keys such as "General", "yes" and "fieldSizeExceeded" to texts in the
	// user's locale. Every label and alert below reads from it. calNLS supplies the calendar frame
	// title.
	rbProduct = (Hashtable)ResourceDirectory.lookup(jResourceCompName, jLocale);	
	calNLS = (Hashtable)ResourceDirectory.lookup("common.calendarNLS", jLocale);

	  // Sent to the browser later through toJavaScriptNumber, so only a whole number or null
	  // reaches the script.
	  String fulfillmentCenterId = UIUtil.getFulfillmentCenterId(request); 

out.write("\r\n\r\n\r\n");

	String productRfnbr = null;
	String langId = null;
	String catEntryType = "";
	String configuratorUrl = "";
	boolean showFulfillmentTab = false;
	// From here to the end of the form, any Exception is caught at the bottom and shown by
	// ExceptionHandler. Output already written stays in the page.
	try {
	productRfnbr = request.getParameter("productrfnbr");
	langId = request.getParameter("langId");
	CatalogEntryDataBean catentry = new CatalogEntryDataBean();
	// The entry is activated only when an id was passed. For a new kit, catEntryType stays "" so
	// the equals checks below can run without a null.
	if (productRfnbr != null) {
		catentry.setCatalogEntryID(productRfnbr);
		DataBeanManager.activate(catentry, request);
		catEntryType=catentry.getType();
	}
	// Example: productrfnbr=123 with type PackageBean turns the flag on. A BundleBean, or no
	// productrfnbr at all, leaves it false, and the script then keeps the Fulfillment tab as it
	// is.
	if (productRfnbr != null && !(catEntryType.equals("BundleBean"))) {
		showFulfillmentTab = true;
	}
	
	String memberId = null;
	CatalogEntryDescriptionAccessBean description = new CatalogEntryDescriptionAccessBean();
	String memberIdJS = null;
	
	// Defaults for a new kit or an entry with no last-update time: the localized "not available"
	// text, and auction shown as "no".
	String lupdate = rbProduct.get("notAvailable").toString();
	String auction = (String) rbProduct.get("no");
	String name = "";
	String nameJS = "";
	String sku = null;
	String published = "";
	String buyable = "";

	String startYear="";
	String startMonth="";
	String startDay="";
	String endYear="";
	String endMonth="";
	String endDay="";

	// Every value from here to the end of this block is read only for an existing entry. A new kit
	// keeps the blank defaults above.
	if (productRfnbr != null) {
		memberId = catentry.getMemberId();
		try {
			// A missing record, or a langId that is not an integer, is caught by either branch and
			// leaves description null.
			description = catentry.getDescription(new Integer(langId));
		}catch (ObjectNotFoundException anOnfe) {
			description = null;
		}catch (Exception ex) {
			description=null;
		}
		// no description in this language yet: create an empty one
		if (description == null) {
			// Builds a description for this entry and language with empty name, short and long
			// texts. getName and getPublished below then have a record to read.
			description = new CatalogEntryDescriptionAccessBean(new Long(productRfnbr),new Integer(langId)); 			
			description.setName("");
			description.setShortDescription("");
			description.setLongDescription("");		
			description.commitCopyHelper();
		}	
		// A null last-update value becomes "". That skips the formatting below and keeps the "not
		// available" text.
		String lupd = catentry.getLastUpdate();
		if(lupd != null){
		  lupd = UIUtil.toJavaScript(lupd);
		}else{
		  lupd = "";	
		}
		if (lupd != null && !lupd.equals("")) {
			 // The timestamp string is parsed and then formatted as a date and time in the request
			 // locale, replacing the default text.
			 lupdate =  TimestampHelper.getDateTimeFromTimestamp(ECStringConverter.StringToTimestamp(lupd), jLocale);		}

		// An "on auction" flag of "1" switches the text to the localized "yes". checkAuction later
		// compares it with that same text to lock the buyable checkbox.
		if (catentry.getOnAuction().equals("1")) {
			auction = (String) rbProduct.get("yes");
		}
		// The name is escaped for a JavaScript string literal. A null name becomes "", so the
		// script never receives the text null.
		name = description.getName();
		if(name != null){
		  nameJS = UIUtil.toJavaScript(name);
		}else{
		  nameJS = "";
		}
		
		if(memberId != null)	{
			memberIdJS = UIUtil.toJavaScript(memberId);
		}else{
			memberIdJS = "";
		}
		
		// Part number, published, buyable and date parts are kept raw here. Each is escaped where
		// it is printed into the script.
		sku = catentry.getPartNumber();

		published = description.getPublished();
		buyable = catentry.getBuyable();

		startYear= catentry.getStartYear();
		startMonth= catentry.getStartMonth();
		startDay= catentry.getStartDay();
		endYear= catentry.getEndYear();
		endMonth= catentry.getEndMonth();
		endDay= catentry.getEndDay();
	}
	// get configuratorUrl
	try {
		CatalogEntryConfigurationDataBean confBean = new CatalogEntryConfigurationDataBean();
		// Only dynamic kits have a configurator URL. Any failure in this block is swallowed and
		// leaves configuratorUrl as "", so the panel still renders.
		if (productRfnbr != null && catEntryType.equalsIgnoreCase("DynamicKitBean")) {
			confBean.setDataBeanKeyCatalogEntryId(productRfnbr);
			DataBeanManager.activate(confBean, request);
			configuratorUrl = confBean.getUrl();
		}
	} catch (Exception e) {
		e.toString();
	}


out.write("\r\n\r\n\r\n\r\n\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n<TITLE>");
out.print( UIUtil.toHTML( (String) rbProduct.get("General")) );
out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
out.print( UIUtil.getCSSFile(jLocale));
out.write("\" type=\"text/css\">\r\n\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nif (");
// The boolean prints as true or false. When that component is enabled, the script hides the
// Discounts tab, links Manufacturer straight to SalesTax, and reloads the tab frame.
out.print(ToolsConfiguration.isComponentEnabled("RulesBasedDiscount"));
out.write(")\r\n{\r\n\tparent.setPanelAttribute(\"Discounts\",\"hasTab\",\"NO\");\r\n\tparent.setPanelAttribute(\"Manufacturer\",\"next\",\"SalesTax\");  \r\n\tparent.setPanelAttribute(\"SalesTax\",\"prev\",\"Manufacturer\"); \r\n\tparent.TABS.location.reload();\r\n}\r\n\r\nif (");
// Printed as a JavaScript boolean. When true, the script shows the Fulfillment tab between
// UnitOfMeasure and Advanced and reloads the tabs.
out.print(showFulfillmentTab);
// PropertyData carries the editable fields. Its oldSKU and memberid are fixed to the part number
// and member id from render time, whatever arguments are passed. load copies the form into data,
// trimming text with parent.cutspace. It stores the published and buyable checkboxes as the
// strings "true" and "false".
out.write(")\r\n{\r\n\tparent.setPanelAttribute(\"Fulfillment\",\"hasTab\",\"YES\");\r\n\tparent.setPanelAttribute(\"UnitOfMeasure\",\"next\",\"Fulfillment\");  \r\n\tparent.setPanelAttribute(\"Advanced\",\"prev\",\"Fulfillment\"); \r\n\tparent.TABS.location.reload();\r\n}\r\nfunction inspect(obj) {\r\n\tvar output = \"\";\r\n\r\n\tif (obj == null) {\r\n\t\treturn null;\r\n\t}\r\n\telse {\r\n\t\tfor (var i in obj) {\r\n\t\t\toutput += i + \" : \" + obj[i] + \"\\n\";\r\n\t\t}\r\n\t\treturn output;\r\n\t}\r\n}\r\n\r\n\r\nfunction PropertyData(type, sku, name, configuratorUrl, published, buyable, startYear, startMonth, startDay, endYear, endMonth, endDay)\r\n{\r\n    this.type = type;\r\n    this.sku = sku;\r\n    this.name = name;\r\n    this.configuratorUrl = configuratorUrl;\r\n\r\n    this.published = published;\r\n    this.buyable = buyable;\r\n    this.oldSKU = \"");
out.print( (sku != null) ? UIUtil.toJavaScript(sku) : "");
out.write("\";\r\n    this.memberid = \"");
out.print(memberIdJS );
// display forces any type other than the three kit types to PackageBean, then checks only the
// matching radio button. What follows depends on whether the entry already exists.
out.write("\";\r\n\r\n    this.startYear = startYear;\r\n    this.startMonth = startMonth;\r\n    this.startDay = startDay;\r\n\r\n    this.endYear = endYear;\r\n    this.endMonth = endMonth;\r\n    this.endDay = endDay;\r\n\r\n}\r\n\r\nProperty.ID = \"details\";\r\n\r\nfunction Property(type, sku, name, configuratorUrl, published, buyable, startYear, startMonth, startDay, endYear, endMonth, endDay)\r\n{\r\n    this.data = new PropertyData(type, sku, name, configuratorUrl, published, buyable, startYear, startMonth, startDay, endYear, endMonth, endDay);\r\n    this.id = Property.ID;\r\n    this.formref = null;\r\n}\r\n\r\n\r\nfunction load()\r\n{\r\n\tfor(var i=0; i<this.formref.kit_type.length; i++)\r\n\t\tif(this.formref.kit_type[i].checked)\r\n\t\t\tthis.data.type= this.formref.kit_type[i].value;\r\n\r\n    this.data.configuratorUrl = parent.cutspace(this.formref.configuratorUrl.value);\t\r\n    this.data.sku = parent.cutspace(this.formref.sku.value);\r\n    this.data.name = parent.cutspace(this.formref.name.value);\r\n\r\n    this.data.startYear = parent.cutspace(this.formref.startYear.value);\r\n    this.data.startMonth = parent.cutspace(this.formref.startMonth.value);\r\n    this.data.startDay = parent.cutspace(this.formref.startDay.value);\r\n\r\n    this.data.endYear = parent.cutspace(this.formref.endYear.value);\r\n    this.data.endMonth = parent.cutspace(this.formref.endMonth.value);\r\n    this.data.endDay = parent.cutspace(this.formref.endDay.value);\r\n\r\n    if (this.formref.published.checked == true) {\r\n        this.data.published = \"true\";\r\n    } else {\r\n        this.data.published = \"false\";\r\n    }\r\n\r\n    if (this.formref.buyable.checked == true) {\r\n        this.data.buyable = \"true\";\r\n    } else {\r\n        this.data.buyable = \"false\";\r\n    }\r\n}\r\n\r\n\r\n\r\nfunction display()\r\n{\r\n\r\n\t//type\r\n\tif(!((this.data.type==\"PackageBean\")||(this.data.type==\"BundleBean\")||(this.data.type==\"DynamicKitBean\")))\r\n\t\tthis.data.type=\"PackageBean\";\r\n\t\t\r\n\tfor(var i=0; i<this.formref.kit_type.length; i++)\r\n\t\tif(this.formref.kit_type[i].value==this.data.type)\r\n\t\t\tthis.formref.kit_type[i].checked=true;\r\n\t\telse\r\n\t\t\tthis.formref.kit_type[i].checked=false;\r\n\t\t\t\r\n\t//if update, cannot change type\r\n\t");
// For an existing entry the type cannot change, so every type radio is disabled, and a dynamic kit
// also shows its configurator rows. A new kit instead reveals wizardRow so a type can be chosen.
if (productRfnbr!=null)
{
  if (catEntryType.equalsIgnoreCase("DynamicKitBean"))
  {
out.write("\r\n\t\t\t\tconfigurator1.style.display = \"block\";\r\n\t\t\t\tconfigurator2.style.display = \"block\";\r\n");
  }
out.write("\r\n\t\tfor(var i=0; i<this.formref.kit_type.length; i++)\r\n\t\t\tthis.formref.kit_type[i].disabled=true;\r\n\t");
} else {
out.write(" wizardRow.style.display=\"block\"; ");
 }
// The URL field is enabled only for DynamicKitBean. savePanelData stores the form data in the
// parent under "details", along with the fulfillment center id. For a bundle it removes the
// Fulfillment tab and links UnitOfMeasure directly to Advanced; otherwise it restores that tab.
out.write("\r\n\t\r\n\t// Enable/disable Configurator URL entry field\r\n\tthis.formref.configuratorUrl.value = this.data.configuratorUrl;\r\n\tif (this.data.type==\"DynamicKitBean\")\r\n\t{\r\n\t   this.formref.configuratorUrl.disabled=false;\r\n\t   configurator1.style.display = \"block\";\r\n\t   configurator2.style.display = \"block\";\r\n\t   \r\n\t}\r\n\telse\r\n\t{\r\n\t   this.formref.configuratorUrl.disabled=true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////\r\n    this.formref.sku.value = this.data.sku;\r\n    this.formref.name.value = this.data.name;\r\n\r\n    this.formref.startYear.value = this.data.startYear;\r\n    this.formref.startMonth.value = this.data.startMonth;\r\n    this.formref.startDay.value = this.data.startDay;\r\n\r\n    this.formref.endYear.value = this.data.endYear;\r\n    this.formref.endMonth.value = this.data.endMonth;\r\n    this.formref.endDay.value = this.data.endDay;\r\n\r\n    if (this.data.published == \"true\") {\r\n        this.formref.published.checked = true;\r\n    } else {\r\n              this.formref.published.checked = false;\r\n    }\r\n\r\n    if (this.data.buyable == \"true\") {\r\n        this.formref.buyable.checked = true;\r\n    } else {\r\n        this.formref.buyable.checked = false;\r\n    }\r\n}\r\n\r\n\r\nfunction getData() {\r\n\r\n    return this.data;\r\n\r\n}\r\n\r\n\r\nProperty.prototype.load = load;\r\nProperty.prototype.display = display;\r\nProperty.prototype.getData = getData;\r\n\r\n\r\nvar prop = null;\r\n\r\nfunction savePanelData()\r\n{\r\n   if (prop != null)\r\n   {\r\n       prop.formref = document.details;\r\n       prop.load();\r\n       parent.put(Property.ID, prop.getData());\r\n       parent.put(\"fulfillmentCenterId\",");
// Prints either a whole number or null as the second argument of parent.put.
out.print(toJavaScriptNumber(fulfillmentCenterId));
// initForm builds a Property from the server values only when the parent holds nothing under
// "details". Otherwise it reuses the saved data, so edits survive moving between panels.
out.write(");\r\n   }\r\n\r\n   if (prop.getData().type==\"BundleBean\")\r\n   {\r\n      parent.setPanelAttribute(\"Fulfillment\",\"hasTab\",\"NO\");\r\n      parent.setPanelAttribute(\"UnitOfMeasure\",\"next\",\"Advanced\");\r\n      parent.setPanelAttribute(\"Advanced\",\"prev\",\"UnitOfMeasure\");\r\n   }\r\n   else\r\n   {\r\n      parent.setPanelAttribute(\"Fulfillment\",\"hasTab\",\"YES\");\r\n      parent.setPanelAttribute(\"UnitOfMeasure\",\"next\",\"Fulfillment\");\r\n      parent.setPanelAttribute(\"Advanced\",\"prev\",\"Fulfillment\");\r\n   }\r\n\r\n}\r\n\r\nfunction initForm(){\r\n\r\n    var dataObject = parent.get(Property.ID);\r\n\r\n    if (dataObject == null)\r\n    {\r\n\t\r\n        prop = new Property(\"");
// For a new kit this prints an empty type, which display then turns into PackageBean.
out.print( (catEntryType != null) ? UIUtil.toJavaScript(catEntryType) : catEntryType);
out.write("\",\r\n        \t\t\t\t\t\"");
out.print( (sku != null) ? UIUtil.toJavaScript(sku) : "");
out.write("\",\r\n                          \t\"");
out.print(nameJS );
out.write("\",\r\n\t\t\t\t\t\t\t\"");
out.print( (configuratorUrl != null) ? UIUtil.toJavaScript(configuratorUrl) : configuratorUrl);
out.write("\",\r\n                            ");
// Published maps to "true" when it is "" or "1", otherwise to "false". Example: a new kit with ""
// starts checked, and a stored "0" starts unchecked. Buyable below follows the same rule.
if (!(published.equals("")) && !(published.equals("1"))) {
out.write("\r\n                            \t\"false\",\r\n                            ");
} else {
out.write("\r\n                            \t\"true\",\r\n                            ");
 }
out.write("\r\n                            ");
 if (!(buyable.equals("")) && !(buyable.equals("1")))
   {
out.write("\r\n                            \"false\"\r\n                            ");
 }
   else
   {  
out.write("\r\n                            \"true\"\r\n                            ");
 }
out.write(",\r\n                            \"");
out.print( (startYear != null) ? UIUtil.toJavaScript(startYear) : startYear);
out.write("\",\r\n                            \"");
out.print( (startMonth != null) ? UIUtil.toJavaScript(startMonth) : startMonth);
out.write("\",\r\n                            \"");
out.print( (startDay != null) ? UIUtil.toJavaScript(startDay) : startDay);
out.write("\",\r\n                            \"");
out.print( (endYear != null) ? UIUtil.toJavaScript(endYear) : endYear);
out.write("\",\r\n                            \"");
out.print( (endMonth != null) ? UIUtil.toJavaScript(endMonth) : endMonth);
out.write("\",\r\n                            \"");
out.print( (endDay != null) ? UIUtil.toJavaScript(endDay) : endDay);
// Each message flag in the parent is removed before its alert, so the message shows once. The
// related field is selected for correction.
out.write("\");\r\n\r\n         prop.formref = document.details;\r\n\r\n        prop.display();\r\n    }\r\n    else\r\n    {\r\n        prop = new Property();\r\n        prop.data = dataObject;\r\n        prop.formref = document.details;\r\n        prop.display();\r\n    }\r\n\r\n    if (parent.get(\"productSkuRequiredMessage\", false))\r\n       {\r\n        parent.remove(\"productSkuRequiredMessage\");\r\n\t\tdocument.details.sku.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("kitSkuRequiredMessage")) );
out.write("\");\r\n       }\r\n\r\n    if (parent.get(\"productNameRequiredMessage\", false))\r\n       {\r\n        parent.remove(\"productNameRequiredMessage\");\r\n\t\tdocument.details.name.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("kitNameRequiredMessage")) );
out.write("\");\r\n       }\r\n       \r\n    if (parent.get(\"configuratorURLNameRequiredMessage\", false))\r\n           {\r\n            parent.remove(\"configuratorURLNameRequiredMessage\");\r\n    \t\tdocument.details.name.select();\r\n            alertDialog(\"");
// This check selects the name field, not the URL field, before alerting about the configurator
// URL.
out.print( UIUtil.toJavaScript((String) rbProduct.get("configuratorUrlRequiredMessage")) );
out.write("\");\r\n       }\r\n\r\n    if (parent.get(\"productNameNotValidMessage\", false))\r\n       {\r\n        parent.remove(\"productNameNotValidMessage\");\r\n\t\tdocument.details.name.select();\r\n        alertDialog(\"");
out.print(UIUtil.toJavaScript((String) rbProduct.get("kitNameNotValidMessage")) );
out.write("\");\r\n       }\r\n\r\n    if (parent.get(\"fieldSizeExceeded_sku\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_sku\");\r\n\t\tdocument.details.sku.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("fieldSizeExceeded")));
out.write("\");\r\n       }\r\n\r\n    if (parent.get(\"fieldSizeExceeded_name\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_name\");\r\n\t\tdocument.details.name.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("fieldSizeExceeded")) );
out.write("\");\r\n       }\r\n\r\n    if (parent.get(\"fieldSizeExceeded_configuratorUrl\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_configuratorUrl\");\r\n\tdocument.details.configuratorUrl.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("fieldSizeExceeded")) );
out.write("\");\r\n\r\n       }\r\n\r\n    if (parent.get(\"configuratorUrlSpace_url\", false))\r\n       {\r\n        parent.remove(\"configuratorUrlSpace_url\");\r\n\tdocument.details.configuratorUrl.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("configuratorUrlSpace")));
out.write("\");\r\n\r\n       }\r\n       if (parent.get(\"notValidStartDate\", false))\r\n       {\r\n        parent.remove(\"notValidStartDate\");\r\n\t\tdocument.details.startYear.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("notValidStartDate")) );
out.write("\");\r\n       }\r\n\r\n       if (parent.get(\"notValidEndDate\", false))\r\n       {\r\n        parent.remove(\"notValidEndDate\");\r\n\t\tdocument.details.endYear.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("notValidEndDate")) );
out.write("\");\r\n       }\r\n\r\n       if (parent.get(\"notValidStartEndDate\", false))\r\n       {\r\n        parent.remove(\"notValidStartEndDate\");\r\n\t\tdocument.details.startYear.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("notValidStartEndDate")) );
// The parent is told the content frame has loaded only after the form is filled and all pending
// alerts have run.
out.write("\");\r\n       }\r\n\r\n    parent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\n\r\n\r\nfunction checkAuction() {\r\n\r\n    if (!document.details.buyable.checked && (\"");
// Both sides are escaped strings compared in the browser. Only an entry rendered as on auction
// makes them equal, and then unchecking buyable is undone with an alert.
out.print( UIUtil.toJavaScript(auction));
out.write("\" == \"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("yes")) );
out.write("\")) {\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("buyableFlagcannotBeChanged")) );
// validatePanelData stops at the first failing check and selects that field. The order is: part
// number present, name present, name characters, then the part number and name byte lengths.
out.write("\");\r\n        document.details.buyable.checked = true;\r\n    }\r\n\r\n}\r\n\r\n\r\nfunction validatePanelData(){\r\n\r\n    var objSku = document.details.sku.value;\r\n    var objName = document.details.name.value;\r\n    var objUrl = document.details.configuratorUrl.value;\r\n    var objStartYear = document.details.startYear.value;\r\n    var objStartMonth = document.details.startMonth.value;\r\n    var objStartDay = document.details.startDay.value;\r\n    var objEndYear = document.details.endYear.value;\r\n    var objEndMonth = document.details.endMonth.value;\r\n    var objEndDay = document.details.endDay.value;\r\n\r\n    if(!document.details.sku.value){\r\n\tdocument.details.sku.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("kitSkuRequiredMessage")) );
out.write("\");\r\n\treturn false;\r\n    }\r\n\r\n    if(!document.details.name.value){\r\n\tdocument.details.name.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("kitNameRequiredMessage")) );
out.write("\");\r\n\treturn false;\r\n    }\r\n\r\n    if (! isValidProductName(document.details.name.value)){\r\n\tdocument.details.name.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("kitNameNotValidMessage")) );
// The UTF-8 byte limits of 64, 128 and 254 match the maxlength of the part number, name and URL
// inputs. Multibyte text can still fail here even though it fits the character limit.
out.write("\");\r\n\treturn false;\r\n    }\r\n\r\n    if ( !isValidUTF8length(objSku, 64)  ){\r\n\tdocument.details.sku.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("fieldSizeExceeded")) );
out.write("\");     \t\r\n   \treturn false;\r\n    }\r\n\r\n    if ( !isValidUTF8length(objName, 128)  ){\r\n\tdocument.details.name.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("fieldSizeExceeded")) );
// The URL is required only while its input is enabled, which is the dynamic kit case. Length and
// the no-space rule are checked after it.
out.write("\");     \t\r\n   \treturn false;\r\n    }\r\n\r\n    //Validate configurator url\r\n    if(!document.details.configuratorUrl.value && !document.details.configuratorUrl.disabled){\r\n\tdocument.details.configuratorUrl.select();\r\n\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) rbProduct.get("configuratorUrlRequiredMessage")) );
out.write("\");\r\n\treturn false;\r\n    }\r\n\r\n    if ( !isValidUTF8length(objUrl, 254)  ){\r\n\tdocument.details.configuratorUrl.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("fieldSizeExceeded")) );
out.write("\");     \t\r\n   \treturn false;\r\n    }\r\n\r\n    if (numOfOccur(objUrl, ' ') > 0) {\r\n\tdocument.details.configuratorUrl.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String) rbProduct.get("configuratorUrlSpace")) );
// A date group is checked only when at least one of its year, month or day fields is filled, so a
// fully blank group passes. Example: year 2024 with an empty month fails validDate.
out.write("\");     \t\r\n   \treturn false;\r\n    }\r\n    if ( !(objStartYear == \"\") || !(objStartMonth == \"\") || !(objStartDay == \"\") ) {\r\n    \tif ( !validDate(objStartYear,objStartMonth,objStartDay)  ){\r\n\t\tdocument.details.startYear.select();\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) rbProduct.get("notValidStartDate")));
out.write("\");     \t\r\n   \t\treturn false;\r\n    \t}\r\n    }\r\n\r\n\tif ( !(objEndYear == \"\") || !(objEndMonth == \"\") || !(objEndDay == \"\") ) {\r\n    \tif ( !validDate(objEndYear,objEndMonth,objEndDay)  ){\r\n\t\tdocument.details.endYear.select();\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) rbProduct.get("notValidEndDate")));
// Start is compared with end only when all six fields are filled. A falsy result or -1 from
// validateStartEndDateTime both count as failure.
out.write("\");     \t\r\n   \t\treturn false;\r\n   \t\t }\r\n    }\r\n\r\n    if ( !(objStartYear == \"\") && !(objStartMonth == \"\") && !(objStartDay == \"\") && !(objEndYear == \"\") && !(objEndMonth == \"\") && !(objEndDay == \"\") ) {\r\n    \tif ( !validateStartEndDateTime(objStartYear,objStartMonth,objStartDay,objEndYear,objEndMonth,objEndDay,null,null)  || (validateStartEndDateTime(objStartYear,objStartMonth,objStartDay,objEndYear,objEndMonth,objEndDay,null,null) == -1) ){\r\n\t\tdocument.details.startYear.select();\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) rbProduct.get("notValidStartEndDate")));
// isValidProductName rejects an empty name and any name containing <, > or a tab.
// needConfiguratorURL shows or hides the URL rows and enables the input to match. setupDate and
// setupDate2 point the window year, month and day fields at the start or end group before
// showCalendar, so the shared calendar frame fills the right fields. Any click on the document
// hides that frame.
out.write("\");     \t\r\n   \t\treturn false;\r\n    \t}\r\n    }\r\n\r\n    return true;\r\n}\r\n\r\n\r\nfunction isValidProductName(myString) {\r\n    var invalidChars = \"<>\"; // invalid chars\r\n    invalidChars += \"\\t\"; // escape sequences\r\n\r\n    // if the string is empty it is not a valid name\r\n    if (isEmpty(myString)) return false;\r\n\r\n    // look for presence of invalid characters.  if one is\r\n    // found return false.  otherwise return true\r\n    for (var i=0; i<myString.length; i++) {\r\n      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n        return false;\r\n      }\r\n    }\r\n\r\n    return true;\r\n}\r\n\r\nfunction needConfiguratorURL(isDynamicKit)\r\n{\r\n   if (isDynamicKit==true)\r\n   {\r\n      configurator1.style.display=\"block\";\r\n      configurator2.style.display=\"block\";\r\n      document.details.configuratorUrl.disabled=false;\r\n   }\r\n   else\r\n   {\r\n      configurator1.style.display=\"none\";\r\n      configurator2.style.display=\"none\";\r\n      document.details.configuratorUrl.disabled=true;\r\n   }\r\n}\r\n\r\nfunction setupDate() {\r\n\twindow.yearField = document.details.startYear;\r\n\twindow.monthField = document.details.startMonth;\r\n\twindow.dayField = document.details.startDay;\r\n}\r\n\r\n\r\nfunction setupDate2() {\r\n\twindow.yearField = document.details.endYear;\r\n\twindow.monthField = document.details.endMonth;\r\n\twindow.dayField = document.details.endDay;\r\n}\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n\r\n\r\n<BODY class=\"content\" onload=\"initForm()\">\r\n<SCRIPT FOR=document EVENT=\"onclick()\">\r\n\tdocument.all.CalFrame.style.display=\"none\";\r\n</SCRIPT>\r\n<IFRAME STYLE=\"display:none;position:absolute;width:198;height:230;z-index=100\"\r\nID=\"CalFrame\" MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO\r\nSRC=\"/webapp/wcs/tools/servlet/Calendar\"\r\nTITLE=\"");
out.print( UIUtil.toHTML((String) calNLS.get("calendarTitle")) );
out.write("\" > \r\n</IFRAME>\r\n\r\n<H1>");
out.print( UIUtil.toHTML((String) rbProduct.get("General")) );
out.write("</H1>\r\n\r\n<FORM name=\"details\">\r\n\r\n<TABLE cols=6>\r\n    <TH colspan=\"6\"></TH>\r\n\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n");
// An existing entry shows its type in italics. A type outside the three kit types prints nothing.
// A new kit prints only the type label above the radio row.
if (productRfnbr != null) {
 if (catEntryType.equalsIgnoreCase("PackageBean")) { out.write(" ");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_type")) );
out.write(": <I>");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_catentryType_package")) );
out.write("</I><BR><BR> ");
 }
 else if (catEntryType.equalsIgnoreCase("BundleBean")) { out.write(" ");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_type")) );
out.write(": <I>");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_catentryType_bundle")) );
out.write("</I><BR><BR> ");
 }
 else if (catEntryType.equalsIgnoreCase("DynamicKitBean")) { out.write(" ");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_type")) );
out.write(": <I>");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_catentryType_dynKit")) );
out.write("</I><BR><BR> ");
 }
 } else { out.write("\r\n\t\t");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_type")) );
out.write("\r\n");
}
// The radio row starts hidden with PackageBean checked. display shows the row for a new kit, and
// the radios call needConfiguratorURL with true only for DynamicKitBean.
out.write("\r\n           </TD>\r\n    </TR>\r\n    <TR ID=\"wizardRow\" STYLE=\"display:none\">\r\n           <TD colspan=\"4\">\r\n\t\t   <LABEL for=\"PackageBeanID\"><input type=\"radio\" name=\"kit_type\" id=\"PackageBeanID\" value=\"PackageBean\" checked onClick=\"needConfiguratorURL(false)\"> ");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_catentryType_package")) );
out.write("</LABEL> &nbsp;&nbsp;\r\n\t\t   <LABEL for=\"BundleBeanID\"><input type=\"radio\" name=\"kit_type\" id=\"BundleBeanID\" value=\"BundleBean\" onClick=\"needConfiguratorURL(false)\"> ");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_catentryType_bundle")) );
out.write("</LABEL>&nbsp;&nbsp;\r\n\t\t   <LABEL for=\"DynamicKitBeanID\"><input type=\"radio\" name=\"kit_type\" id=\"DynamicKitBeanID\" value=\"DynamicKitBean\" onClick=\"needConfiguratorURL(true)\"> ");
out.print( UIUtil.toHTML((String) rbProduct.get("attribute_catentryType_dynKit")) );
out.write("</LABEL> &nbsp;&nbsp;\r\n\t\t\t<BR><BR>\r\n       </TD>\r\n    </TR>\r\n\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"codeID\">");
out.print( UIUtil.toHTML((String) rbProduct.get("part_number")) );
out.write("</LABEL>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n           <INPUT id=\"codeID\" size=\"16\" maxlength=\"64\" type=\"text\" name=\"sku\"><BR><BR>\r\n       </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"nameID\">");
out.print( UIUtil.toHTML((String) rbProduct.get("product_name")) );
out.write("</LABEL>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n           <INPUT id=\"nameID\" size=\"32\" maxlength=\"128\" type=\"text\" name=\"name\"><BR><BR>\r\n       </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <BR>\r\n               ");
out.print( UIUtil.toHTML((String) rbProduct.get("start_date")) );
out.write("\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <TABLE>\r\n               \t   <TR>\r\n               \t   \t\t<TD><LABEL for=\"yearID1\">");
out.print( UIUtil.toHTML((String) rbProduct.get("year")) );
out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"monthID1\">");
out.print( UIUtil.toHTML((String) rbProduct.get("month")) );
out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"dayID1\">");
out.print( UIUtil.toHTML((String) rbProduct.get("day")) );
out.write("</LABEL></TD>\r\n               \t   </TR>\r\n               \t   <TR>\r\n               \t   \t\t<TD><INPUT type=text  id=\"yearID1\" value=\"\"  name=startYear size=\"4\" MAXLENGTH=4></TD>\r\n               \t   \t\t<TD><INPUT type=text  id=\"monthID1\" value=\"\"  name=startMonth size=\"2\" MAXLENGTH=2></TD>\r\n               \t   \t\t<TD>\r\n               \t   \t\t    <INPUT type=text  id=\"dayID1\" value=\"\"  name=startDay size=\"2\" MAXLENGTH=2>\r\n               \t            <A HREF=\"javascript:setupDate();showCalendar(document.details.calImg1)\">\r\n                            <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1 alt=\"Annoncement date\"></A>\r\n                        </TD>\r\n               \t   </TR>\r\n               </TABLE>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <BR>\r\n               ");
out.print( UIUtil.toHTML((String) rbProduct.get("end_date")) );
out.write("\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <TABLE>\r\n               \t   <TR>\r\n               \t   \t\t<TD><LABEL for=\"yearID2\">");
out.print( UIUtil.toHTML((String) rbProduct.get("year")) );
out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"monthID2\">");
out.print( UIUtil.toHTML((String) rbProduct.get("month")) );
out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"dayID2\">");
out.print( UIUtil.toHTML((String) rbProduct.get("day")) );
// Both configurator rows start hidden and the input starts disabled. display or
// needConfiguratorURL turns them on for dynamic kits.
out.write("</LABEL></TD>\r\n               \t   </TR>\r\n               \t   <TR>\r\n               \t   \t\t<TD><INPUT type=text  id=\"yearID2\" value=\"\"  name=endYear size=\"4\" MAXLENGTH=4></TD>\r\n               \t   \t\t<TD><INPUT type=text  id=\"monthID2\" value=\"\"  name=endMonth size=\"2\" MAXLENGTH=2></TD>\r\n               \t   \t\t<TD>\r\n               \t   \t\t    <INPUT type=text  id=\"dayID2\" value=\"\"  name=endDay size=\"2\" MAXLENGTH=2>\r\n               \t            <A HREF=\"javascript:setupDate2();showCalendar(document.details.calImg2)\">\r\n                            <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg2 alt=\"Withdrawal date\"></A>\r\n                        </TD>\r\n               \t   </TR>\r\n               </TABLE>\r\n           </TD>\r\n    </TR>\r\n\r\n    <TR ID=configurator1 style=\"display:none\">\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"configurator_urlID\">");
out.print( UIUtil.toHTML((String) rbProduct.get("configurator_url")) );
out.write("</LABEL>\r\n           </TD>\r\n    </TR>\r\n    <TR ID=configurator2 style=\"display:none\">\r\n           <TD colspan=\"4\">\r\n           <INPUT id=\"configurator_urlID\" size=\"58\" maxlength=\"254\" type=\"text\" name=\"configuratorUrl\" disabled><BR><BR>\r\n       </TD>\r\n    </TR>\r\n\r\n    ");
// The last-update row appears only for an existing entry, with lupdate already formatted or left
// as the "not available" text.
if (productRfnbr != null) {
out.write("\r\n\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <BR>");
out.print( UIUtil.toHTML((String) rbProduct.get("lastUpdated")) );
out.write("&nbsp;<I>");
out.print(UIUtil.toHTML( lupdate ));
out.write("</I> <BR><BR>\r\n       </TD>\r\n    </TR>\r\n\r\n    ");
}
out.write("\r\n\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"publishedID\"><INPUT type=\"checkbox\" id=\"publishedID\" name=\"published\"> &nbsp;");
out.print( UIUtil.toHTML((String) rbProduct.get("published")) );
// Clicking buyable runs checkAuction, which may re-check the box right away.
out.write("</LABEL><BR>\r\n       </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"buyableID\"><INPUT type=\"checkbox\" id=\"buyableID\" name=\"buyable\" onclick=checkAuction()> &nbsp;");
out.print( UIUtil.toHTML((String) rbProduct.get("buyable")) );
out.write("</LABEL><BR>\r\n       </TD>\r\n    </TR>\r\n\r\n    ");
// The auction row appears only for an existing entry and shows the localized yes or no chosen
// earlier.
if (productRfnbr != null) {
out.write("\r\n\r\n    <TR>\r\n           <TD colspan=\"4\">");
out.print( UIUtil.toHTML((String) rbProduct.get("auction")) );
out.write("&nbsp;<I>");
out.print(UIUtil.toHTML(auction) );
out.write("</I></TD>\r\n    </TR>\r\n\r\n    ");
}
out.write("\r\n</TABLE>\r\n\r\n</FORM>\r\n\r\n");

} catch (Exception e) {
  // Shows the error within the page. Execution then goes on to write the closing tags below, so
  // the markup is still closed.
  ExceptionHandler.displayJspException(request, response, e);
}

out.write("\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
  } catch (Throwable t) {
    // Output already flushed past the 8192-character buffer cannot be cleared. Only the unflushed
    // part is discarded before handlePageException renders the error.
    out = _jspx_out;
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on success and failure alike, so tags and the page context are always returned to the
    // factory.
    while (!_jspx_inited_tags.empty()) {
      ((Tag)_jspx_inited_tags.pop()).release();
    }
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
