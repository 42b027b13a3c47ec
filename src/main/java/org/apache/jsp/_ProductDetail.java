/*
 * Renders the General tab of a product editing panel as an HTML page with embedded JavaScript.
 * When a productrfnbr parameter is present, it activates a catalog entry bean and loads the
 * description for langId, creating an empty description record if none exists. It then escapes the
 * name, part number, flags, dates, last-update time and auction state into JavaScript literals
 * that initForm passes to a Property object, which fills the form. Without the parameter the form
 * starts empty and the product type can still be chosen. Exceptions in the page body go to
 * ExceptionHandler; anything thrown outside it goes to the page context's error handling, and the
 * finally block releases tags and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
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

public class _ProductDetail extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Static flag for the one-time call to _jspx_init; it is tested once without the lock and
     * again inside it, so after the first request no request takes the lock.
     */
    private static boolean _jspx_inited = false;

  /**
   * Turns a string into text that can be printed unquoted as a JavaScript number. It trims the
   * value, parses it as a long and prints it back in canonical form, so " 0042 " becomes "42". A
   * null value, or one that does not parse such as "12a", becomes the literal null, so the script
   * stays valid when the value is missing or malformed.
   */
  private static String toJavaScriptNumber(String value) {
    if (value == null) {
      return "null";
    }
    try {
      return String.valueOf(Long.parseLong(value.trim()));
    } catch (NumberFormatException e) {
      return "null";
    }
  }

  /**
   * Has an empty body; _jspService calls it once, guarded by _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Serves one request: it sets up the page context, writes the head, computes the product values,
   * writes the script and form, then the closing tags. The form values are not written into the
   * HTML inputs; the browser fills them from the script in initForm.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    // Stack of tags to release once the page has been served.
    Stack _jspx_bodyTagStack = new Stack();


    // A Throwable thrown anywhere in this block, including a missing CommandContext before the
    // inner try, is caught at the end and handed to the page context.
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
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are no error page URL, no session, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                    "" /*errorPageURL*/, false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


    out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\r\n");
out.write("\r\n");
out.write(" \r\n");
out.write("\r\n");
out.write(" \r\n\r\n");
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

   // GET THE RESOURCE BUNDLE IN ORDER TO DISPLAY TEXT.
   CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
   // A missing CommandContext attribute makes this line throw before the inner try, so the outer
   // Throwable handler deals with it rather than ExceptionHandler.
   Locale locale = commandContext.getLocale();
   // Both tables are looked up for the request locale; every label, title and alert text below
   // comes from them by key.
   Hashtable productNLS = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", locale);
   Hashtable calendarNLS = (Hashtable)ResourceDirectory.lookup("common.calendarNLS", locale);
   
   //get fulfillmentCenterId
   String fulfillmentCenterId = UIUtil.getFulfillmentCenterId(request);  
      
   

   out.write("\r\n\r\n\r\n");

// Any Exception from loading the product or writing the panel ends here in
// ExceptionHandler.displayJspException; the closing BODY and HTML tags after the catch are still
// written.
try {

    // A null productrfnbr means the panel is creating a product, and each branch below keyed on it
    // chooses between create mode and edit mode.
    String productRfnbr = request.getParameter("productrfnbr");
    String langId = request.getParameter("langId");
    // Stays "" in create mode; the client display() replaces any value other than ProductBean or
    // ProductItemBean with ProductBean.
    String productType = "";
    CatalogEntryDataBean productBean = new CatalogEntryDataBean();
    
    if (productRfnbr != null) {
       productBean.setCatalogEntryID(productRfnbr);
       DataBeanManager.activate(productBean, request);
       productType = productBean.getType();
    }
    
    // The default bean is only read inside the edit branch, where it is replaced before use.
    CatalogEntryDescriptionAccessBean  localProdDescription = new CatalogEntryDescriptionAccessBean();
    java.sql.Timestamp  lastUpdateTS = null;
    String lastUpdate = "";
    // Kept when the product has no last-update value, so the row shows the localized not-available
    // text.
    String lastUpdateDate = productNLS.get("notAvailable").toString();
    // Holds localized text rather than a flag; checkAuction compares it with the localized yes
    // text, so both must come from the same table.
    String stringOnAuction = (String) productNLS.get("no");
    String objName = "";
    String partNumber = null;    
    String published = "";
    String buyable = "";
    String startYear = "";
    String startMonth = "";
    String startDay = "";
    String endYear = "";
    String endMonth = "";
    String endDay = "";
    // Set and escaped only in the edit branch; in create mode it is still null when it is printed
    // into the memberid literal.
    String productMemberId = null;
        
     if (productRfnbr != null) {
        productMemberId = productBean.getMemberId();
        try {
           // Any failure, whether the description is not found or langId is null or not numeric,
           // falls through to null so the block below can create a record.
           localProdDescription = productBean.getDescription(new Integer(langId));
        }
        catch (ObjectNotFoundException e) {
          localProdDescription = null;
        }
        catch (Exception ex) {
          localProdDescription = null;
        }
        
        if (localProdDescription == null) 
        {
           // Creates a description record keyed by product id and language, so the name and
           // published values read later come from a real row. A non-numeric langId or
           // productRfnbr makes these constructors throw NumberFormatException, which reaches the
           // inner catch.
           localProdDescription = new CatalogEntryDescriptionAccessBean(new Long(productRfnbr), new Integer(langId));
           
           localProdDescription.setName(""); 
           localProdDescription.setShortDescription(""); 
           localProdDescription.setLongDescription("");                                
           // Writes the three empty strings to the new record; without this the fields set above
           // would stay only in the access bean.
           localProdDescription.commitCopyHelper(); 
        }

        // A null value becomes "", which skips the timestamp parse and leaves the not-available
        // text in place.
        lastUpdate = productBean.getLastUpdate();
         
        if (lastUpdate != null) {
        lastUpdate = UIUtil.toJavaScript(lastUpdate);
        } else {
        lastUpdate = "";
        }
        if ((lastUpdate != null) && (!(lastUpdate.equals("")))) { 
           // The string is parsed to a Timestamp and then formatted for the locale, so the page
           // shows a localized date and time instead of the stored text.
           lastUpdateTS = ECStringConverter.StringToTimestamp(lastUpdate);
           
           lastUpdateDate = TimestampHelper.getDateTimeFromTimestamp(lastUpdateTS, locale);
         }    

         
        // The value "1" marks a product on auction; a null value would throw here and reach the
        // inner catch.
        if (productBean.getOnAuction().equals("1")) {         
            stringOnAuction = (String) productNLS.get("yes");
        }
        
        objName = localProdDescription.getName(); 
 
        
        // Escaped once here because objName and productMemberId are printed inside quotes below
        // with no further escaping. partNumber is kept raw and escaped at each place it is
        // printed.
        objName  = (objName != null) ? UIUtil.toJavaScript(objName) : "";
        productMemberId  = (productMemberId != null) ? UIUtil.toJavaScript(productMemberId) : "";
        partNumber = productBean.getPartNumber();
        
        // Both values are turned into "true" or "false" when they are written out. Only "" or "1"
        // gives "true": for example "0" gives "false", and the "" of create mode gives "true", so
        // a new product starts published and buyable.
        published = localProdDescription.getPublished();
        buyable = productBean.getBuyable();        
  
        // The raw date parts are escaped for JavaScript only when printed into the Property
        // constructor call.
        startYear = productBean.getStartYear();
        startMonth = productBean.getStartMonth();
        startDay = productBean.getStartDay();
        endYear = productBean.getEndYear();
        endMonth = productBean.getEndMonth();
        endDay = productBean.getEndDay();       
        
     }
        
   

    out.write("\r\n\r\n\r\n\r\n\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n<TITLE>");
out.print( UIUtil.toHTML((String)productNLS.get("General")) );
out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
out.print( UIUtil.getCSSFile(locale) );
out.write("\" type=\"text/css\">\r\n\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n<SCRIPT>\r\nif (");
// Prints true or false straight into the script's if condition. When it is true, the script hides
// the Discounts tab, links Manufacturer directly to SalesTax and reloads the tabs frame.
out.print(ToolsConfiguration.isComponentEnabled("RulesBasedDiscount"));
// oldSKU is fixed when the page is written, from the part number as loaded, while sku is
// overwritten from the form by load(); the two can be compared after an edit.
out.write(")\r\n{\r\n\tparent.setPanelAttribute(\"Discounts\",\"hasTab\",\"NO\");\r\n\tparent.setPanelAttribute(\"Manufacturer\",\"next\",\"SalesTax\");  \r\n\tparent.setPanelAttribute(\"SalesTax\",\"prev\",\"Manufacturer\"); \r\n\tparent.TABS.location.reload();\r\n}\r\n\r\n\r\nfunction PropertyData(type, sku, name, published, buyable, startYear, startMonth, startDay, endYear, endMonth, endDay) \r\n{\r\n    this.type = type;\r\n    this.sku = sku;\r\n    this.name = name;\r\n\r\n    this.published = published;\r\n    this.buyable = buyable;\r\n    this.oldSKU = \"");
out.print( partNumber != null ? UIUtil.toJavaScript(partNumber) : "" );
out.write("\";\r\n    this.memberid = \"");
// Printed inside quotes. For a new product it is an empty string, because the null was turned
// into "" above.
out.print(productMemberId);
// Property wraps a PropertyData under the id "details". load copies the form into data, trimming
// text through parent.cutspace and turning each checkbox into "true" or "false". display does the
// reverse and forces an unknown type to ProductBean first.
out.write("\";\r\n    \r\n    this.startYear = startYear;\r\n    this.startMonth = startMonth;\r\n    this.startDay = startDay;\r\n    \r\n    this.endYear = endYear;\r\n    this.endMonth = endMonth;\r\n    this.endDay = endDay;\r\n\r\n}  \r\n\r\nProperty.ID = \"details\";\r\n\r\n\r\nfunction Property(type, sku, name, published, buyable, startYear, startMonth, startDay, endYear, endMonth, endDay) \r\n{\r\n    this.data = new PropertyData(type, sku, name, published, buyable, startYear, startMonth, startDay, endYear, endMonth, endDay);\r\n    this.id = Property.ID;\r\n    this.formref = null;\r\n\r\n}    \r\n\r\n\r\nfunction load() {\r\n\tfor(var i=0; i<this.formref.kit_type.length; i++)\r\n\t\tif(this.formref.kit_type[i].checked)\r\n\t\t\tthis.data.type= this.formref.kit_type[i].value;\r\n  \r\n    this.data.sku = parent.cutspace(this.formref.sku.value);\r\n    this.data.name = parent.cutspace(this.formref.name.value);\r\n    \r\n    this.data.startYear = parent.cutspace(this.formref.startYear.value);\r\n    this.data.startMonth = parent.cutspace(this.formref.startMonth.value);\r\n    this.data.startDay = parent.cutspace(this.formref.startDay.value);\r\n    \r\n    this.data.endYear = parent.cutspace(this.formref.endYear.value);\r\n    this.data.endMonth = parent.cutspace(this.formref.endMonth.value);\r\n    this.data.endDay = parent.cutspace(this.formref.endDay.value);\r\n   \r\n    if (this.formref.published.checked == true) {\r\n        this.data.published = \"true\";\r\n    } else {\r\n        this.data.published = \"false\";\r\n    }\r\n \r\n    if (this.formref.buyable.checked == true) {\r\n        this.data.buyable = \"true\";\r\n    } else {\r\n        this.data.buyable = \"false\";\r\n    }\r\n    \r\n}\r\n \r\n\r\n\r\nfunction display() \r\n{\r\n\t//type\r\n\tif(!((this.data.type==\"ProductBean\")||(this.data.type==\"ProductItemBean\")))\r\n\t\tthis.data.type=\"ProductBean\";\r\n\t\t\r\n\tfor(var i=0; i<this.formref.kit_type.length; i++)\r\n\t\tif(this.formref.kit_type[i].value==this.data.type)\r\n\t\t\tthis.formref.kit_type[i].checked=true;\r\n\t\telse\r\n\t\t\tthis.formref.kit_type[i].checked=false;\r\n\t\t\t\r\n\t//if update, cannot change type\r\n\t");
// In edit mode this adds script that disables every type radio button, so the type of an existing
// product cannot be changed.
if(productRfnbr != null){
out.write("\r\n\t\tfor(var i=0; i<this.formref.kit_type.length; i++)\r\n\t\t\tthis.formref.kit_type[i].disabled=true;\r\n\t");
}
// savePanelData stores the panel's data in the parent under "details", next to the fulfillment
// center id.
out.write("\r\n    this.formref.sku.value = this.data.sku;\r\n    this.formref.name.value = this.data.name;\r\n    \r\n    this.formref.startYear.value = this.data.startYear;\r\n    this.formref.startMonth.value = this.data.startMonth;\r\n    this.formref.startDay.value = this.data.startDay;\r\n    \r\n    this.formref.endYear.value = this.data.endYear;\r\n    this.formref.endMonth.value = this.data.endMonth;\r\n    this.formref.endDay.value = this.data.endDay;\r\n   \r\n    if (this.data.published == \"true\") {\r\n        this.formref.published.checked = true;\r\n    } else {\r\n              this.formref.published.checked = false;\r\n    }\r\n\r\n    if (this.data.buyable == \"true\") {\r\n        this.formref.buyable.checked = true;\r\n    } else {\r\n        this.formref.buyable.checked = false;\r\n    }\r\n}\r\n\r\n\r\nfunction getData() {\r\n\r\n    return this.data;\r\n    \r\n}\r\n\r\n\r\nProperty.prototype.load = load;\r\nProperty.prototype.display = display;\r\nProperty.prototype.getData = getData;\r\n\r\n\r\nvar prop = null;\r\n\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n   if (prop != null)\r\n   {\r\n       prop.formref = document.details;\r\n       prop.load();\r\n       parent.put(Property.ID, prop.getData());\r\n       parent.put(\"fulfillmentCenterId\",");
// Printed without quotes, so the value must be a number literal or null: " 7 " is written as 7,
// and a missing id as null.
out.print(toJavaScriptNumber(fulfillmentCenterId));
// On the first visit the parent holds no "details" data, so initForm builds a Property from the
// server values below. Later visits reuse the stored object, which keeps the edits made before the
// user switched tabs. The type radios in divOP are shown only when CatalogExtendedFunction is
// true.
out.write(");\r\n   } \r\n  \r\n}\r\n\r\n\r\n\r\n\r\n\r\nfunction initForm(){\r\n\r\n    if (top.get(\"CatalogExtendedFunction\", false) == true) \r\n    {\r\n       divOP.style.display = \"block\";\r\n\t }\r\n\r\n    var dataObject = parent.get(Property.ID);\r\n    \r\n    if (dataObject == null) \r\n    {\r\n        \r\n        prop = new Property(\"");
out.print(UIUtil.toJavaScript(String.valueOf(productType)));
out.write("\",\r\n        \t\t\t\t\t\"");
out.print( partNumber != null ? UIUtil.toJavaScript(partNumber) : "" );
out.write("\", \r\n                          \t\"");
out.print( objName );
out.write("\", \r\n                            ");
// Writes the published argument as a JavaScript string literal, following the rule for "" and "1"
// explained above.
if(!published.equals("") && !published.equals("1")) {
out.write("\r\n                            \t\"false\",\r\n                            ");
} else {
out.write("\r\n                            \t\"true\",\r\n                            ");
}
out.write("\r\n                            ");
// Writes the buyable argument by the same rule.
if(!buyable.equals("") && !buyable.equals("1")) {
out.write("\r\n                            \"false\"\r\n                            ");
} else {
out.write("\r\n                            \"true\"\r\n                            ");
}
out.write(",\r\n                            \"");
out.print( UIUtil.toJavaScript(String.valueOf(startYear)) );
out.write("\",\r\n                            \"");
out.print( UIUtil.toJavaScript(String.valueOf(startMonth)) );
out.write("\",\r\n                            \"");
out.print( UIUtil.toJavaScript(String.valueOf(startDay)) );
out.write("\",\r\n                            \"");
out.print( UIUtil.toJavaScript(String.valueOf(endYear)) );
out.write("\",\r\n                            \"");
out.print( UIUtil.toJavaScript(String.valueOf(endMonth)) );
out.write("\",\r\n                            \"");
out.print( UIUtil.toJavaScript(String.valueOf(endDay)) );
// Each flag the parent may have set is removed before its alert, so the message appears once; the
// matching field is selected first. setContentFrameLoaded(true) is called last, after the form is
// filled.
out.write("\");\r\n \r\n         prop.formref = document.details;\r\n            \r\n        prop.display();\r\n    } \r\n    \r\n    \r\n    else \r\n    {       \r\n        prop = new Property();\r\n        prop.data = dataObject;\r\n        prop.formref = document.details;\r\n        prop.display();\r\n         \r\n    }\r\n\r\n    if (parent.get(\"productSkuRequiredMessage\", false))\r\n       {\r\n        parent.remove(\"productSkuRequiredMessage\");\r\n\tdocument.details.sku.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("productSkuRequiredMessage")) );
out.write("\");\r\n        \r\n       }\r\n\r\n    if (parent.get(\"productNameRequiredMessage\", false))\r\n       {\r\n        parent.remove(\"productNameRequiredMessage\");\r\n\tdocument.details.name.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("productNameRequiredMessage")) );
out.write("\");\r\n               \r\n       }\r\n       \r\n    if (parent.get(\"productNameNotValidMessage\", false))\r\n       {\r\n        parent.remove(\"productNameNotValidMessage\");\r\n\tdocument.details.name.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("productNameNotValidMessage")) );
out.write("\");\r\n               \r\n       }       \r\n\r\n    if (parent.get(\"fieldSizeExceeded_sku\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_sku\");\r\n\tdocument.details.sku.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")) );
out.write("\");\r\n               \r\n       }\r\n\r\n    if (parent.get(\"fieldSizeExceeded_name\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_name\");\r\n\tdocument.details.name.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")) );
out.write("\");\r\n               \r\n       }\r\n       \r\n      if (parent.get(\"notValidStartDate\", false))\r\n       {\r\n        parent.remove(\"notValidStartDate\");\r\n\t\tdocument.details.startYear.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("notValidStartDate")) );
out.write("\");\r\n       }  \r\n       \r\n       if (parent.get(\"notValidEndDate\", false))\r\n       {\r\n        parent.remove(\"notValidEndDate\");\r\n\t\tdocument.details.endYear.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("notValidEndDate")) );
out.write("\");\r\n       } \r\n       \r\n       if (parent.get(\"notValidStartEndDate\", false))\r\n       {\r\n        parent.remove(\"notValidStartEndDate\");\r\n\t\tdocument.details.startYear.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("notValidStartEndDate")) );
// If the product is on auction and the user unchecks buyable, checkAuction shows an alert and
// checks the box again. Both sides of the comparison are escaped the same way, so it matches
// exactly when stringOnAuction was set to the yes text.
out.write("\");\r\n       } \r\n    \r\n    parent.setContentFrameLoaded(true);\r\n}    \r\n\r\n\r\n\r\n\r\nfunction checkAuction() {\r\n\r\n    if (!document.details.buyable.checked && (\"");
out.print(UIUtil.toJavaScript(stringOnAuction));
out.write("\" == \"");
out.print(UIUtil.toJavaScript( (String) productNLS.get("yes") ));
out.write("\")) {\r\n        alertDialog(\"");
out.print(UIUtil.toJavaScript((String) productNLS.get("buyableFlagcannotBeChanged") ));
// validatePanelData stops at the first failure, selecting the field, showing an alert and
// returning false. It checks in order: sku and name required, name characters, sku within 64 and
// name within 128 UTF-8 bytes, each date only if any of its parts is filled, and start before end
// only when all six parts are filled.
out.write("\");\r\n        document.details.buyable.checked = true;\r\n    }\r\n\r\n}\r\n\r\n\r\nfunction validatePanelData(){\r\n\r\n    var objSku = document.details.sku.value;\r\n    var objName = document.details.name.value;\r\n    var objStartYear = document.details.startYear.value;\r\n    var objStartMonth = document.details.startMonth.value;\r\n    var objStartDay = document.details.startDay.value;\r\n    var objEndYear = document.details.endYear.value;\r\n    var objEndMonth = document.details.endMonth.value;\r\n    var objEndDay = document.details.endDay.value;\r\n\r\n    if(!document.details.sku.value){\r\n\tdocument.details.sku.select();\r\n\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) productNLS.get("productSkuRequiredMessage")));
out.write("\");\r\n\treturn false;\r\n    }\r\n\r\n    if(!document.details.name.value){\r\n\tdocument.details.name.select();\r\n\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) productNLS.get("productNameRequiredMessage")));
out.write("\");\r\n\treturn false;\r\n    }\r\n\r\n    if (! isValidProductName(document.details.name.value)){\r\n\tdocument.details.name.select();\r\n\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) productNLS.get("productNameNotValidMessage")));
out.write("\");\r\n\treturn false;\r\n    }\r\n\r\n    if ( !isValidUTF8length(objSku, 64)  ){\r\n\tdocument.details.sku.select();\r\n\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) productNLS.get("fieldSizeExceeded")));
out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    if ( !isValidUTF8length(objName, 128)  ){\r\n\tdocument.details.name.select();\r\n\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) productNLS.get("fieldSizeExceeded")));
out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n    \r\n        \r\n    if ( !(objStartYear == \"\") || !(objStartMonth == \"\") || !(objStartDay == \"\") ) {\r\n    \tif ( !validDate(objStartYear,objStartMonth,objStartDay)  ){\r\n\t\tdocument.details.startYear.select();\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) productNLS.get("notValidStartDate")));
out.write("\");     \t \r\n   \t\treturn false;\r\n    \t}\r\n    }\r\n\r\n\tif ( !(objEndYear == \"\") || !(objEndMonth == \"\") || !(objEndDay == \"\") ) {\r\n    \tif ( !validDate(objEndYear,objEndMonth,objEndDay)  ){\r\n\t\tdocument.details.endYear.select();\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) productNLS.get("notValidEndDate")));
// The start/end check fails when validateStartEndDateTime returns a false value or -1.
out.write("\");     \t \r\n   \t\treturn false;\r\n   \t\t }\r\n    }\r\n    \r\n    if ( !(objStartYear == \"\") && !(objStartMonth == \"\") && !(objStartDay == \"\") && !(objEndYear == \"\") && !(objEndMonth == \"\") && !(objEndDay == \"\") ) {\r\n    \tif ( !validateStartEndDateTime(objStartYear,objStartMonth,objStartDay,objEndYear,objEndMonth,objEndDay,null,null)  || (validateStartEndDateTime(objStartYear,objStartMonth,objStartDay,objEndYear,objEndMonth,objEndDay,null,null) == -1) ){\r\n\t\tdocument.details.startYear.select();\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String) productNLS.get("notValidStartEndDate")));
// isValidProductName rejects an empty name and any name containing <, > or a tab. setupDate and
// setupDate2 point window.yearField, monthField and dayField at the start or end group before
// showCalendar, so a picked date goes into the right fields. A click anywhere in the document
// hides the calendar frame.
out.write("\");     \t \r\n   \t\treturn false;\r\n    \t}\r\n    }\r\n\r\n    return true;\r\n}\r\n\r\n\r\nfunction isValidProductName(myString) {\r\n    var invalidChars = \"<>\"; // invalid chars\r\n    invalidChars += \"\\t\"; // escape sequences\r\n    \r\n    // if the string is empty it is not a valid name\r\n    if (isEmpty(myString)) return false;\r\n \r\n    // look for presence of invalid characters.  if one is\r\n    // found return false.  otherwise return true\r\n    for (var i=0; i<myString.length; i++) {\r\n      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n        return false;\r\n      }\r\n    }    \r\n        \r\n    return true;\r\n}\r\n\r\n\r\nfunction setupDate() {\r\n\twindow.yearField = document.details.startYear;\r\n\twindow.monthField = document.details.startMonth;\r\n\twindow.dayField = document.details.startDay;\r\n}\r\n\r\n\r\nfunction setupDate2() {\r\n\twindow.yearField = document.details.endYear;\r\n\twindow.monthField = document.details.endMonth;\r\n\twindow.dayField = document.details.endDay;\r\n}\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n\r\n    \r\n<BODY class=\"content\" onload=\"initForm()\">\r\n<SCRIPT FOR=document EVENT=\"onclick()\">\r\n\tdocument.all.CalFrame.style.display=\"none\";\r\n</SCRIPT>\r\n<IFRAME STYLE=\"display:none;position:absolute;width:198;height:230;z-index=100\" \r\nID=\"CalFrame\" MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO\r\nSRC=\"/webapp/wcs/tools/servlet/Calendar\"\r\nTITLE=\"");
out.print( UIUtil.toHTML( (String)calendarNLS.get("calendarTitle") ) );
out.write("\" > \r\n</IFRAME>\r\n\r\n<H1>");
out.print( UIUtil.toHTML((String)productNLS.get("General")) );
// The type radios sit in divOP, which is hidden unless initForm shows it. The sku and name
// maxlength values of 64 and 128 count characters, while validatePanelData counts UTF-8 bytes, so
// multibyte text can pass maxlength and still fail validation.
out.write("</H1> \r\n\r\n<FORM name=\"details\">\r\n\r\n<DIV ID=divOP STYLE=\"display:none;\">\r\n<TABLE>   \r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\tType (required) \r\n\t\t</TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\t<LABEL for=\"productTypeID\"><input type=\"radio\" id=\"productTypeID\" name=\"kit_type\" value=\"ProductBean\" checked >Product</LABEL> &nbsp;&nbsp;\r\n\t\t\t<LABEL for=\"productItemTypeID\"><input type=\"radio\" id=\"productItemTypeID\" name=\"kit_type\" value=\"ProductItemBean\" > Orderable Product </LABEL>&nbsp;&nbsp;\r\n\t\t</TD>\r\n\t</TR>\r\n</TABLE>\r\n<BR>\r\n</DIV>\r\n<TABLE cols=6>   \r\n    <TH colspan=\"6\"></TH>   \r\n    \r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"codeID\">\r\n               ");
out.print( UIUtil.toHTML((String)productNLS.get("part_number")) );
out.write(" \r\n               </LABEL>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n           <INPUT id=\"codeID\" size=\"16\" maxlength=\"64\" type=\"text\" name=\"sku\"><BR><BR>\r\n       </TD>\r\n    </TR>\r\n\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"nameID\">\r\n               ");
out.print( UIUtil.toHTML((String)productNLS.get("product_name")) );
out.write(" \r\n               </LABEL>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n           <INPUT size=\"32\" maxlength=\"128\" type=\"text\" name=\"name\" id=\"nameID\"><BR><BR>\r\n       </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               ");
out.print( UIUtil.toHTML((String)productNLS.get("start_date")) );
out.write("\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <Table>\r\n               \t   <TR>\r\n               \t   \t\t<TD><LABEL for=\"yearID1\">");
out.print( UIUtil.toHTML((String)productNLS.get("year")) );
out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"monthID1\">");
out.print( UIUtil.toHTML((String)productNLS.get("month")) );
out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"dayID1\">");
out.print( UIUtil.toHTML((String)productNLS.get("day")) );
out.write("</LABEL></TD>\r\n               \t   </TR>\r\n               \t   <TR>\r\n               \t   \t\t<TD><INPUT type=text  id=\"yearID1\" value=\"\"  name=startYear size=\"4\" MAXLENGTH=4></TD>\r\n               \t   \t\t<TD><INPUT type=text  id=\"monthID1\" value=\"\"  name=startMonth size=\"2\" MAXLENGTH=2></TD>\r\n               \t   \t\t<TD>\r\n               \t   \t\t    <INPUT type=text  id=\"dayID1\" value=\"\"  name=startDay size=\"2\" MAXLENGTH=2>\r\n               \t            <A HREF=\"javascript:setupDate();showCalendar(document.details.calImg1)\">\r\n                            <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1 alt=\"");
out.print( UIUtil.toHTML((String)productNLS.get("start_date")) );
out.write("\"></A>\r\n                        </TD>\r\n               \t   </TR>\r\n               </table>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <BR>\r\n               ");
out.print( UIUtil.toHTML((String)productNLS.get("end_date")) );
out.write("\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <Table>\r\n               \t   <TR>\r\n               \t   \t\t<TD><LABEL for=\"yearID2\">");
out.print( UIUtil.toHTML((String)productNLS.get("year")) );
out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"monthID2\">");
out.print( UIUtil.toHTML((String)productNLS.get("month")) );
out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"dayID2\">");
out.print( UIUtil.toHTML((String)productNLS.get("day")) );
out.write("</LABEL></TD>\r\n               \t   </TR>\r\n               \t   <TR>\r\n               \t   \t\t<TD><INPUT type=text  id=\"yearID2\" value=\"\"  name=endYear size=\"4\" MAXLENGTH=4></TD>\r\n               \t   \t\t<TD><INPUT type=text  id=\"monthID2\" value=\"\"  name=endMonth size=\"2\" MAXLENGTH=2></TD>\r\n               \t   \t\t<TD>\r\n               \t   \t\t    <INPUT type=text  id=\"dayID2\" value=\"\"  name=endDay size=\"2\" MAXLENGTH=2>\r\n               \t            <A HREF=\"javascript:setupDate2();showCalendar(document.details.calImg2)\">\r\n                            <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg2 alt=\"");
out.print( UIUtil.toHTML((String)productNLS.get("end_date")) );
out.write("\"></A>\r\n                        </TD>\r\n               \t   </TR>\r\n               </table>\r\n           </TD>\r\n    </TR>\r\n    ");
// The last-updated row appears only in edit mode, since create mode has no record to date.
if (productRfnbr != null)                                            { 
out.write("\r\n    \r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <BR>");
out.print( UIUtil.toHTML((String)productNLS.get("lastUpdated")) );
out.write("&nbsp;<I>");
out.print( UIUtil.toHTML(lastUpdateDate) );
out.write("</I> <BR><BR>\r\n       </TD>\r\n    </TR>\r\n    \r\n    ");
}
// The checkboxes are written unchecked; display() sets them from the data. Clicking buyable runs
// checkAuction.
out.write("\r\n    \r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <INPUT type=\"checkbox\" id=\"publishedID\" name=\"published\"> &nbsp;<LABEL for=\"publishedID\">");
out.print( UIUtil.toHTML((String)productNLS.get("published")) );
out.write("</LABEL><BR>\r\n       </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <INPUT type=\"checkbox\" id=\"buyableID\" name=\"buyable\" onclick=checkAuction()> &nbsp;<LABEL for=\"buyableID\">");
out.print( UIUtil.toHTML((String)productNLS.get("buyable")) );
out.write("</LABEL><BR>\r\n       </TD>\r\n    </TR>\r\n    \r\n    ");
// The auction row is written only in edit mode, showing the localized yes or no text.
if (productRfnbr != null)                                            { 
out.write("\r\n    \r\n    <TR>\r\n           <TD colspan=\"4\">");
out.print( UIUtil.toHTML((String)productNLS.get("auction")) );
out.write("&nbsp;<I>");
out.print( UIUtil.toHTML(stringOnAuction) );
out.write("</I></TD>\r\n    </TR>\r\n    \r\n    ");
}
out.write("\r\n</TABLE>\r\n\r\n</FORM>\r\n \r\n");
}
  catch (Exception ex) {

    // Shows the error inside the page; it does not rethrow, so the closing tags after this catch
    // are still written.
    ExceptionHandler.displayJspException(request, response, ex);

}

    out.write("\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
  } catch (Throwable t) {
    // Buffered output is dropped first, so the error handling does not run after part of a page;
    // with no buffer nothing is cleared.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs after success or failure: it releases each tag left on the stack and returns the page
    // context to the factory.
    while (!_jspx_bodyTagStack.empty())
      ((Tag)_jspx_bodyTagStack.pop()).release();
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}


}
