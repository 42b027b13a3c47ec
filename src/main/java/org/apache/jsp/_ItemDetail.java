/*
 * Renders the General details panel of a catalog entry editor as one HTML page with embedded
 * JavaScript, for either an item (request parameter itemrfnbr) or a product (productrfnbr). The
 * service method activates the matching data bean, makes sure a description row exists for the
 * requested language, and copies the SKU, name, published and buyable flags, start and end dates,
 * last-update time and auction flag into local strings. Those strings are written into a
 * JavaScript Property object that the parent frame stores, reloads and validates through the
 * savePanelData, initForm and validatePanelData functions. Localized labels come from locale-keyed
 * resource tables, and any failure inside the page body is reported through the commerce exception
 * handler.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.catalog.objects.ItemAccessBean;
import com.ibm.commerce.catalog.objects.ProductAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.ECStringConverter;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.catalog.beans.ItemDataBean;
import com.ibm.commerce.tools.catalog.beans.ProductDataBean;
import com.ibm.commerce.tools.common.ToolsConfiguration;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose single request entry point is _jspService, which writes the whole response
 * each time it is called.
 */
public class _ItemDetail extends HttpJspBase {
    /**
     * Per-instance setup hook, called at most once from _jspService under the guard flag below; it
     * does nothing here.
     */
    public final void _jspx_init() throws JspException {
    }
    static final String fHeader =
"";
    /**
     * Records whether _jspx_init has run, so the check-lock-recheck sequence in _jspService calls
     * it only once even when requests arrive together.
     */
    private static boolean _jspx_inited = false;
    /**
     * Runs the whole page: it sets up the page context and writer, writes the head, the script and
     * the form, and releases the page context in the finally block whether rendering succeeded or
     * not.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object page = this;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        // Holds tag handlers still open when the finally block runs, which pops and releases each
        // one.
        Stack tagStack = new Stack();

        try {
            // The flag is tested again inside the synchronized block, so a second thread that
            // waited for the lock does not repeat the initialization.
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
            // The arguments are: no error page, no session needed, an 8192-character output
            // buffer, and auto-flush when the buffer fills.
            pageContext =
                _jspxFactory
                    .getPageContext(
                        this,
                        request,
                        response,
                        "",
                        false,
                        8192,
                        true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\r\n");
            out.write("\r\n");
            out.write("  \r\n");
            out.write("\r\n");
            out.write(" \r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // This replaces the ISO-8859-1 type set above, so the response is declared as UTF-8
            // before any body text reaches the client.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");

            // The command context must be present as a request attribute; if it is missing, the
            // next line throws and the outer Throwable handler takes over, not the inner exception
            // handler.
            CommandContext cmdContext = (CommandContext) ((ServletRequest) request).getAttribute("CommandContext");
            Locale jLocale  = cmdContext.getLocale();
            // Both resource tables are resolved for the user's locale and supply every visible
            // label and alert text on the page.
            Hashtable itemNLS = (Hashtable)ResourceDirectory.lookup("catalog.ItemNLS",jLocale);
            Hashtable calendarNLS = (Hashtable)ResourceDirectory.lookup("common.calendarNLS",jLocale);
            // This value is later printed without quotes as a JavaScript expression in
            // savePanelData.
            String fulfillCtrId = UIUtil.getFulfillmentCenterId(request);
            out.write("\r\n\r\n\r\n");

            // Any Exception from here to the end of the form is handed to ExceptionHandler, after
            // which the closing BODY and HTML tags are still written.
            try {
                String langId = ((ServletRequest) request).getParameter("langId");

                String itemId = ((ServletRequest) request).getParameter("itemrfnbr");
                String productId = ((ServletRequest) request).getParameter("productrfnbr");

                ItemDataBean ieb = null;
                ProductDataBean ieb_p = null;

                // The item path is chosen whenever itemrfnbr is present, even if productrfnbr is
                // also given; otherwise a product bean is built from productrfnbr.
                if(itemId != null) {
                    ieb = new ItemDataBean();
                    ieb.setItemRefNum(itemId);
                    DataBeanManager.activate(ieb, request);
                } else {
                    ieb_p = new ProductDataBean();
                    ieb_p.setProductRefNum(productId);
                    DataBeanManager.activate(ieb_p, request);
                }

                CatalogEntryDescriptionAccessBean ded = new CatalogEntryDescriptionAccessBean();
                CatalogEntryDescriptionAccessBean ded_p = null;

                String memberId;
                String memberIdJS = null;

                // These defaults stay in place unless a bean supplies a last-update time or an
                // auction value of "1".
                String lastUpdated = itemNLS.get("notAvailable").toString();
                String auctionFlag = (String)itemNLS.get("no");

                String sName = null;
                // The values ending in JS are escaped for JavaScript string literals; the raw
                // sName is used only to build sNameJS.
                String sNameJS = "";

                // Only the item branch sets the SKU, so on the product path it stays null and is
                // printed as an empty string.
                String SKUJS = null;

                // Empty defaults stand when neither id is given. For example, published "" renders
                // as "false" and buyable "" renders as "true" below.
                String published = "";

                String buyable = "";

                String startYear = "";
                String startMonth = "";
                String startDay = "";
                String endYear = "";
                String endMonth = "";
                String endDay = "";

                if(itemId != null) {
                    // Looks up the description for the requested language id; a null result means
                    // no row exists yet for that language.
                    ded = ieb.getDescription(langId);

                    memberId=ieb.getMemberId();
                    // ensure that a description record always exists
                    if (ded==null) {
                        // Creates and persists an empty description row keyed by the item id and
                        // language id, so the getName and getPublished calls below have a record
                        // to read. Both ids must parse as numbers, or the constructor throws into
                        // the inner catch.
                        ded = new CatalogEntryDescriptionAccessBean(new Long(itemId), new Integer(langId));
                        // initialize default values for this description
                        ded.setName("");
                        ded.setShortDescription("");
                        ded.setLongDescription("");
                        ded.commitCopyHelper();
                    }

                    String temp = ieb.getLastUpdate();
                    // A null or empty timestamp leaves lastUpdated at the localized "not
                    // available" text; otherwise the string is parsed as a timestamp and formatted
                    // for the user's locale.
                    temp = temp!=null?UIUtil.toJavaScript(temp):"";
                    if (temp!= null && !temp.equals("")) {
                        temp= TimestampHelper.getDateTimeFromTimestamp(ECStringConverter.StringToTimestamp(temp),jLocale);
                        lastUpdated = temp;
                    }

                    // Only the exact value "1" counts as on auction, and a null value would throw
                    // into the inner catch. The flag holds the localized yes or no text, and
                    // checkAuction in the script compares against that same text.
                    if ( ieb.getOnAuction().equals("1") ) {
                        auctionFlag = (String)itemNLS.get("yes");
                    }

                    sName = ded.getName();
                    sNameJS = sName!=null?UIUtil.toJavaScript(sName):"";

                    memberIdJS = memberId!=null?UIUtil.toJavaScript(memberId):"";
                    SKUJS = ieb.getPartNumber();
                    published = ded.getPublished();
                    // The buyable value is read through an ItemAccessBean view of the data bean;
                    // the "" or "1" test below treats both as buyable.
                    buyable = ((ItemAccessBean)ieb).getBuyable();
                    startYear = ieb.getStartYear();
                    startMonth = ieb.getStartMonth();
                    startDay = ieb.getStartDay();
                    endYear = ieb.getEndYear();
                    endMonth = ieb.getEndMonth();
                    endDay = ieb.getEndDay();

                } else {

                    // When neither itemrfnbr nor productrfnbr is present, this branch is skipped
                    // and every field keeps its default.
                    if (productId!= null ) {

                        ded_p = ieb_p.getDescription(langId);
                        memberId=ieb_p.getMemberId();
                        // create a description for the product if none exists
                        if (ded_p==null) {

                            // Unlike the item path, the new product description row is committed
                            // without setting name or description values first.
                            ded_p = new CatalogEntryDescriptionAccessBean(new Long(productId), new Integer(langId));
                            ded_p.commitCopyHelper();
                        }

                        // Uses the same last-update and auction handling as the item branch,
                        // applied to the product bean.
                        String temp = ieb_p.getLastUpdate();
                        temp = temp!=null?UIUtil.toJavaScript(temp):"";
                        if (temp!=null && !temp.equals("")) {
                            temp= TimestampHelper.getDateTimeFromTimestamp(ECStringConverter.StringToTimestamp(temp),jLocale);
                            lastUpdated = temp;
                        }
                        if ( ieb_p.getOnAuction().equals("1") ) {
                            auctionFlag = (String)itemNLS.get("yes");
                        }

                        sName = ded_p.getName();
                        sNameJS = sName!=null?UIUtil.toJavaScript(sName):"";

                        memberIdJS = memberId!=null?UIUtil.toJavaScript(memberId):"";
                        published = ded_p.getPublished();
                        // The buyable value is read through a ProductAccessBean view of the
                        // product data bean.
                        buyable = ((ProductAccessBean)ieb_p).getBuyable();
                        startYear = ieb_p.getStartYear();
                        startMonth = ieb_p.getStartMonth();
                        startDay = ieb_p.getStartDay();
                        endYear = ieb_p.getEndYear();
                        endMonth = ieb_p.getEndMonth();
                        endDay = ieb_p.getEndDay();
                    }
                }

                // From here the page head is written, with the title and stylesheet chosen by the
                // locale and the shared Util.js and DateUtil.js scripts loaded.
                out.write("\r\n\r\n\r\n\r\n\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n<TITLE>");
                out.print(UIUtil.toHTML((String)itemNLS.get("General")));
                out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
                out.print(UIUtil.getCSSFile(jLocale));
                out.write("\" type=\"text/css\">\r\n\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nif (");
                // The Java boolean prints as true or false, so the browser decides at load time
                // whether to run the block that follows.
                out.print(ToolsConfiguration.isComponentEnabled("RulesBasedDiscount"));
                // When that component is enabled, the script removes the Discounts tab, links
                // Manufacturer directly to SalesTax, and reloads the tab frame. PropertyData keeps
                // the panel state as strings; oldSKU and memberid are fixed from server values and
                // are not changed by load or display. load copies the trimmed form fields into
                // data and turns each checkbox into "true" or "false"; display does the reverse.
                out.write(")\r\n{\r\n\tparent.setPanelAttribute(\"Discounts\",\"hasTab\",\"NO\");\r\n\tparent.setPanelAttribute(\"Manufacturer\",\"next\",\"SalesTax\");  \r\n\tparent.setPanelAttribute(\"SalesTax\",\"prev\",\"Manufacturer\"); \r\n\tparent.TABS.location.reload();\r\n}\r\n\r\n\r\nfunction PropertyData(sku, name, published, buyable, startYear, startMonth, startDay, endYear, endMonth, endDay) {\r\n    \r\n    this.sku = sku;\r\n    this.name = name;\r\n\r\n    this.published = published;\r\n    this.buyable = buyable;\r\n    this.oldSKU = \"");
                out.print(SKUJS!=null?UIUtil.toJavaScript(SKUJS):"");
                out.write("\";\r\n    this.memberid = \"");
                out.print(memberIdJS);
                // savePanelData reads the form into prop and stores it in the parent frame under
                // the key "details", the value of Property.ID. It does nothing when prop is still
                // null, that is, before initForm has run.
                out.write("\";\r\n    \r\n    this.startYear = startYear;\r\n    this.startMonth = startMonth;\r\n    this.startDay = startDay;\r\n    \r\n    this.endYear = endYear;\r\n    this.endMonth = endMonth;\r\n    this.endDay = endDay;\r\n\r\n}  \r\n\r\n\r\n\r\n\r\nProperty.ID = \"details\";\r\n\r\n\r\nfunction Property(sku, name, published, buyable, startYear, startMonth, startDay, endYear, endMonth, endDay) {\r\n    this.data = new PropertyData(sku, name, published, buyable, startYear, startMonth, startDay, endYear, endMonth, endDay);\r\n    this.id = Property.ID;\r\n    this.formref = null;\r\n}    \r\n\r\n\r\n\r\nfunction load() {\r\n  \r\n    this.data.sku = parent.cutspace(this.formref.sku.value);\r\n    this.data.name = parent.cutspace(this.formref.name.value);\r\n    \r\n    this.data.startYear = parent.cutspace(this.formref.startYear.value);\r\n    this.data.startMonth = parent.cutspace(this.formref.startMonth.value);\r\n    this.data.startDay = parent.cutspace(this.formref.startDay.value);\r\n    \r\n    this.data.endYear = parent.cutspace(this.formref.endYear.value);\r\n    this.data.endMonth = parent.cutspace(this.formref.endMonth.value);\r\n    this.data.endDay = parent.cutspace(this.formref.endDay.value);\r\n   \r\n    if (this.formref.published.checked == true) {\r\n        this.data.published = \"true\";\r\n    } else {\r\n        this.data.published = \"false\";\r\n    }\r\n \r\n    if (this.formref.buyable.checked == true) {\r\n        this.data.buyable = \"true\";\r\n    } else {\r\n        this.data.buyable = \"false\";\r\n    }\r\n}\r\n \r\n\r\n\r\nfunction display() \r\n{\r\n    this.formref.sku.value = this.data.sku;\r\n    this.formref.name.value = this.data.name;\r\n    \r\n    this.formref.startYear.value = this.data.startYear;\r\n    this.formref.startMonth.value = this.data.startMonth;\r\n    this.formref.startDay.value = this.data.startDay;\r\n    \r\n    this.formref.endYear.value = this.data.endYear;\r\n    this.formref.endMonth.value = this.data.endMonth;\r\n    this.formref.endDay.value = this.data.endDay;\r\n   \r\n    if (this.data.published == \"true\") {\r\n        this.formref.published.checked = true;\r\n    } else {\r\n              this.formref.published.checked = false;\r\n    }\r\n\r\n\r\n    if (this.data.buyable == \"true\") {\r\n        this.formref.buyable.checked = true;\r\n    } else {\r\n        this.formref.buyable.checked = false;\r\n    }\r\n}\r\n\r\n\r\nfunction getData() {\r\n\r\n    return this.data;\r\n    \r\n}\r\n\r\n\r\n\r\nProperty.prototype.load = load;\r\nProperty.prototype.display = display;\r\nProperty.prototype.getData = getData;\r\n\r\nvar prop = null;\r\n\r\n\r\n\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n   if (prop != null)\r\n   {\r\n       prop.formref = document.details;\r\n       prop.load();\r\n       parent.put(Property.ID, prop.getData());\r\n       parent.put(\"fulfillmentCenterId\",");
                out.print(fulfillCtrId);
                // initForm builds a fresh Property from server values only when the parent holds
                // no saved data; otherwise it reuses the saved object, so edits made earlier
                // survive moving between panels.
                out.write(");\r\n   }\r\n  \r\n}\r\n\r\n\r\n\r\n\r\n\r\nfunction initForm(){\r\n\r\n\r\n\r\n    var dataObject = parent.get(Property.ID);\r\n    \r\n    if (dataObject == null) {\r\n        \r\n        prop = new Property(\"");
                out.print(SKUJS!=null?UIUtil.toJavaScript(SKUJS):"");
                out.write("\", \r\n                          \"");
                out.print(sNameJS);
                out.write("\",   \r\n                            ");
                // The stored published value "1" becomes the string "true"; any other value,
                // including "", becomes "false".
                if(published.equals("1")) {
                    out.write("\r\n                            \"true\",\r\n                            ");
                } else {
                    out.write("\r\n                            \"false\",\r\n                            ");
                }
                out.write("\r\n                            ");
                // Buyable is treated as true both for "1" and for an empty value. For example, "0"
                // renders "false" and "" renders "true".
                if (buyable.equals("") || buyable.equals("1")) {
                    out.write("\r\n                            \"true\"\r\n                            ");
                } else {
                    out.write("\r\n                            \"false\"\r\n                            ");
                }
                out.write(",\r\n                            \"");
                out.print(startYear);
                out.write("\",\r\n                            \"");
                out.print(startMonth);
                out.write("\",\r\n                            \"");
                out.print(startDay);
                out.write("\",\r\n                            \"");
                out.print(endYear);
                out.write("\",\r\n                            \"");
                out.print(endMonth);
                out.write("\",\r\n                            \"");
                out.print(endDay);
                // Each error flag that the parent has set causes the matching field to be selected
                // and the localized message to be shown. The flag is then removed, so each message
                // appears only once. The panel finally reports to the parent that its content
                // frame has loaded.
                out.write("\");\r\n \r\n         prop.formref = document.details;\r\n            \r\n        prop.display();\r\n    } \r\n    else \r\n    {\r\n        \r\n        prop = new Property();\r\n        prop.data = dataObject;\r\n        prop.formref = document.details;\r\n        prop.display();\r\n         \r\n    }\r\n\r\n\r\n    if (parent.get(\"itemSkuRequiredMessage\", false))\r\n       {\r\n        parent.remove(\"itemSkuRequiredMessage\");\r\n        document.details.sku.select();\r\n        alertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("itemSkuRequiredMessage")));
                out.write("\");\r\n        \r\n       }\r\n\r\n    if (parent.get(\"itemNameRequiredMessage\", false))\r\n       {\r\n        parent.remove(\"itemNameRequiredMessage\");\r\n        document.details.name.select();\r\n        alertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("itemNameRequiredMessage")));
                out.write("\");\r\n               \r\n       }\r\n       \r\n    if (parent.get(\"itemNameNotValidMessage\", false))\r\n       {\r\n        parent.remove(\"itemNameNotValidMessage\");\r\n\tdocument.details.name.select();\r\n        alertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("itemNameNotValidMessage")));
                out.write("\");\r\n               \r\n       }              \r\n\r\n    if (parent.get(\"fieldSizeExceeded_sku\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_sku\");\r\n\tdocument.details.sku.select();\r\n        alertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("fieldSizeExceeded")));
                out.write("\");\r\n               \r\n       }\r\n\r\n    if (parent.get(\"fieldSizeExceeded_name\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_name\");\r\n\tdocument.details.name.select();\r\n        alertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("fieldSizeExceeded")));
                out.write("\");\r\n               \r\n       }\r\n       \r\n      if (parent.get(\"notValidStartDate\", false))\r\n       {\r\n        parent.remove(\"notValidStartDate\");\r\n\t\tdocument.details.startYear.select();\r\n        alertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("notValidStartDate")));
                out.write("\");\r\n       }  \r\n       \r\n       if (parent.get(\"notValidEndDate\", false))\r\n       {\r\n        parent.remove(\"notValidEndDate\");\r\n\t\tdocument.details.endYear.select();\r\n        alertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("notValidEndDate")));
                out.write("\");\r\n       } \r\n       \r\n       if (parent.get(\"notValidStartEndDate\", false))\r\n       {\r\n        parent.remove(\"notValidStartEndDate\");\r\n\t\tdocument.details.startYear.select();\r\n        alertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("notValidStartEndDate")));
                // Unchecking buyable on an entry that is on auction is undone. The test compares
                // the localized auction text with the localized yes text, so both must come from
                // the same resource table.
                out.write("\");\r\n       } \r\n       \r\n      parent.setContentFrameLoaded(true);\r\n}    \r\n\r\n\r\n\r\nfunction checkAuction() {\r\n\r\n    if (!document.details.buyable.checked && (\"");
                out.print(UIUtil.toJavaScript(auctionFlag));
                out.write("\" == \"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("yes")));
                out.write("\")) {\r\n        alertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("buyableFlagcannotBeChanged")));
                // validatePanelData checks the fields in a fixed order: SKU present, name present,
                // name characters, SKU at most 64 UTF-8 bytes, name at most 128, start date, end
                // date, then the date range. The first failure selects its field, alerts, and
                // returns false.
                out.write("\");\r\n        document.details.buyable.checked = true;\r\n    }\r\n\r\n}\r\n\r\n\r\nfunction validatePanelData(){\r\n\r\n    var objSku = document.details.sku.value;\r\n    var objName = document.details.name.value;\r\n    var objStartYear = document.details.startYear.value;\r\n    var objStartMonth = document.details.startMonth.value;\r\n    var objStartDay = document.details.startDay.value;\r\n    var objEndYear = document.details.endYear.value;\r\n    var objEndMonth = document.details.endMonth.value;\r\n    var objEndDay = document.details.endDay.value;\r\n\r\n\r\n    if(!document.details.sku.value){\r\n\tdocument.details.sku.select();\r\n\talertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("itemSkuRequiredMessage")));
                out.write("\");\r\n\treturn false;\r\n    }\r\n    \r\n    if(!document.details.name.value){\r\n\tdocument.details.name.select();\r\n\talertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("itemNameRequiredMessage")));
                out.write("\");\r\n\treturn false;\r\n    }\r\n\r\n\r\n    if (! isValidItemName(document.details.name.value)){\r\n    \tdocument.details.name.select();\r\n\talertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("itemNameNotValidMessage")));
                out.write("\");\r\n\treturn false;\r\n    }\r\n    \r\n    if ( !isValidUTF8length(objSku, 64)  ){\r\n\tdocument.details.sku.select();\r\n\talertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("fieldSizeExceeded")));
                out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    if ( !isValidUTF8length(objName, 128)  ){\r\n\tdocument.details.name.select();\r\n\talertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("fieldSizeExceeded")));
                // A date is validated as soon as any of its three fields is filled. For example, a
                // year typed with the month and day left blank goes to validDate with two empty
                // parts.
                out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n    \r\n    if ( !(objStartYear == \"\") || !(objStartMonth == \"\") || !(objStartDay == \"\") ) {\r\n    \tif ( !validDate(objStartYear,objStartMonth,objStartDay)  ){\r\n\t\tdocument.details.startYear.select();\r\n\t\talertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("notValidStartDate")));
                out.write("\");     \t \r\n   \t\treturn false;\r\n    \t}\r\n    }\r\n\r\n\tif ( !(objEndYear == \"\") || !(objEndMonth == \"\") || !(objEndDay == \"\") ) {\r\n    \tif ( !validDate(objEndYear,objEndMonth,objEndDay)  ){\r\n\t\tdocument.details.endYear.select();\r\n\t\talertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("notValidEndDate")));
                // The start-before-end check runs only when all six date fields are filled. It
                // fails when validateStartEndDateTime returns a falsy value or -1.
                out.write("\");     \t \r\n   \t\treturn false;\r\n   \t\t }\r\n    }\r\n    \r\n    if ( !(objStartYear == \"\") && !(objStartMonth == \"\") && !(objStartDay == \"\") && !(objEndYear == \"\") && !(objEndMonth == \"\") && !(objEndDay == \"\") ) {\r\n    \tif ( !validateStartEndDateTime(objStartYear,objStartMonth,objStartDay,objEndYear,objEndMonth,objEndDay,null,null)  || (validateStartEndDateTime(objStartYear,objStartMonth,objStartDay,objEndYear,objEndMonth,objEndDay,null,null) == -1) ){\r\n\t\tdocument.details.startYear.select();\r\n\t\talertDialog(\"");
                out.print(UIUtil.toJavaScript((String)itemNLS.get("notValidStartEndDate")));
                // isValidItemName rejects an empty name and any name containing '<', '>' or a tab.
                // setupDate and setupDate2 point the window's year, month and day fields at the
                // start or end inputs before the shared calendar opens.
                out.write("\");     \t \r\n   \t\treturn false;\r\n    \t}\r\n    }\r\n\r\n    return true;\r\n}\r\n\r\n\r\nfunction isValidItemName(myString) {\r\n    var invalidChars = \"<>\"; // invalid chars\r\n    invalidChars += \"\\t\"; // escape sequences\r\n    \r\n    // if the string is empty it is not a valid name\r\n    if (isEmpty(myString)) return false;\r\n \r\n    // look for presence of invalid characters.  if one is\r\n    // found return false.  otherwise return true\r\n    for (var i=0; i<myString.length; i++) {\r\n      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n        return false;\r\n      }\r\n    }    \r\n        \r\n    return true;\r\n}\r\n\r\n\r\nfunction setupDate() {\r\n\twindow.yearField = document.details.startYear;\r\n\twindow.monthField = document.details.startMonth;\r\n\twindow.dayField = document.details.startDay;\r\n}\r\n\r\n\r\nfunction setupDate2() {\r\n\twindow.yearField = document.details.endYear;\r\n\twindow.monthField = document.details.endMonth;\r\n\twindow.dayField = document.details.endDay;\r\n}\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n");
                // initForm runs on load to fill the form. Any click on the document hides the
                // calendar frame, which the date links show next to their icon.
                out.write("\r\n    \r\n<BODY onload=\"initForm()\" class=\"content\">\r\n<SCRIPT FOR=document EVENT=\"onclick()\">\r\n\tdocument.all.CalFrame.style.display=\"none\";\r\n</SCRIPT>\r\n<IFRAME STYLE=\"display:none;position:absolute;width:198;height:230;z-index=100\" \r\nID=\"CalFrame\" MARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO\r\nSRC=\"/webapp/wcs/tools/servlet/Calendar\"\r\nTITLE=\"");
                out.print(UIUtil.toHTML((String)calendarNLS.get("calendarTitle")));
                out.write("\" > \r\n</IFRAME>\r\n<H1>");
                out.print(UIUtil.toHTML((String)itemNLS.get("General")));
                // The form name "details" is the document.details that every script function
                // reads.
                out.write("</H1> \r\n\r\n<FORM name=\"details\">\r\n\r\n<TABLE cols=6>   \r\n    <TH colspan=\"6\"></TH>   \r\n   \r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"codeID\">");
                out.print(UIUtil.toHTML((String)itemNLS.get("item_sku")));
                // The maxlength values of 64 and 128 on the SKU and name inputs match the byte
                // limits in validatePanelData; however, a multi-byte name can stay within the
                // character limit and still fail that byte check.
                out.write("</LABEL> \r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n           <INPUT id=\"codeID\" size=\"32\" maxlength=\"64\" type=\"text\" name=\"sku\"><BR><BR>\r\n       </TD>\r\n    </TR>\r\n\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"nameID\">");
                out.print(UIUtil.toHTML((String)itemNLS.get("item_name")));
                out.write("</LABEL>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n           <INPUT id=\"nameID\" size=\"32\" maxlength=\"128\" type=\"text\" name=\"name\"><BR><BR>\r\n       </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               ");
                out.print(UIUtil.toHTML((String)itemNLS.get("start_date")));
                out.write("\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <Table>\r\n               \t   <TR>\r\n               \t   \t\t<TD><LABEL for=\"yearID1\">");
                out.print(UIUtil.toHTML((String)itemNLS.get("year")));
                out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"monthID1\">");
                out.print(UIUtil.toHTML((String)itemNLS.get("month")));
                out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"dayID1\">");
                out.print(UIUtil.toHTML((String)itemNLS.get("day")));
                out.write("</LABEL></TD>\r\n               \t   </TR>\r\n               \t   <TR>\r\n               \t   \t\t<TD><INPUT type=text  id=\"yearID1\" value=\"\"  name=startYear size=\"4\" MAXLENGTH=4></TD>\r\n               \t   \t\t<TD><INPUT type=text  id=\"monthID1\" value=\"\"  name=startMonth size=\"2\" MAXLENGTH=2></TD>\r\n               \t   \t\t<TD>\r\n               \t   \t\t    <INPUT type=text  id=\"dayID1\" value=\"\"  name=startDay size=\"2\" MAXLENGTH=2>\r\n               \t            <A HREF=\"javascript:setupDate();showCalendar(document.details.calImg1)\">\r\n                            <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1 alt=\"Annoncement date\"></A>\r\n                        </TD>\r\n               \t   </TR>\r\n               </table>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <BR>\r\n               ");
                out.print(UIUtil.toHTML((String)itemNLS.get("end_date")));
                out.write("\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <Table>\r\n               \t   <TR>\r\n               \t   \t\t<TD><LABEL for=\"yearID2\">");
                out.print(UIUtil.toHTML((String)itemNLS.get("year")));
                out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"monthID2\">");
                out.print(UIUtil.toHTML((String)itemNLS.get("month")));
                out.write("</LABEL></TD>\r\n               \t   \t\t<TD><LABEL for=\"dayID2\">");
                out.print(UIUtil.toHTML((String)itemNLS.get("day")));
                out.write("</LABEL></TD>\r\n               \t   </TR>\r\n               \t   <TR>\r\n               \t   \t\t<TD><INPUT type=text  id=\"yearID2\" value=\"\"  name=endYear size=\"4\" MAXLENGTH=4></TD>\r\n               \t   \t\t<TD><INPUT type=text  id=\"monthID2\" value=\"\"  name=endMonth size=\"2\" MAXLENGTH=2></TD>\r\n               \t   \t\t<TD>\r\n               \t   \t\t    <INPUT type=text  id=\"dayID2\" value=\"\"  name=endDay size=\"2\" MAXLENGTH=2>\r\n               \t            <A HREF=\"javascript:setupDate2();showCalendar(document.details.calImg2)\">\r\n                            <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg2 alt=\"Withdrawal date\"></A>\r\n                        </TD>\r\n               \t   </TR>\r\n               </table>\r\n           </TD>\r\n    </TR>    \r\n    ");

                // The last-updated row is shown only for items; product pages omit it even though
                // lastUpdated is computed for them.
                if(itemId != null) {
                    out.write("\r\n    \r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <BR>");
                    out.print(UIUtil.toHTML((String)itemNLS.get("lastUpdated")));
                    out.write("&nbsp;<I>");
                    out.print(UIUtil.toHTML(lastUpdated));
                    out.write("</I> <BR><BR>\r\n       </TD>\r\n    </TR>\r\n    \r\n    ");
                }

                // The checkboxes start unchecked; display sets them from the data after load.
                out.write("\r\n    \r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"publishedID\"><INPUT type=\"checkbox\" id=\"publishedID\" name=\"published\"> &nbsp;");
                out.print(UIUtil.toHTML((String)itemNLS.get("published")));
                out.write("</LABEL><BR>\r\n       </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"buyableID\"><INPUT type=\"checkbox\" id=\"buyableID\" name=\"buyable\" onclick=checkAuction()> &nbsp;");
                out.print(UIUtil.toHTML((String)itemNLS.get("buyable")));
                out.write("</LABEL><BR>\r\n       </TD>\r\n    </TR>\r\n    \r\n    ");

                // The read-only auction row is also shown only for items.
                if(itemId != null) {
                    out.write("    \r\n    \r\n    <TR>\r\n           <TD colspan=\"4\">");
                    out.print(UIUtil.toHTML((String)itemNLS.get("auction")));
                    out.write("&nbsp;<I>");
                    out.print(UIUtil.toHTML(auctionFlag));
                    out.write("</I></TD>\r\n    </TR>\r\n    \r\n    ");
                }

                out.write("\r\n</TABLE>\r\n\r\n</FORM>\r\n \r\n");
            } catch (Exception e) { ExceptionHandler.displayJspException(request, response, e); }
            // Written outside the inner try, so the document is closed even after ExceptionHandler
            // has reported a failure.
            out.write("\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
        } catch (Throwable t) {
            // Discards partial output that is still buffered before the page context handles the
            // exception.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!tagStack.empty()) {
                ((Tag) tagStack.pop()).release();
            }
            // Returns the page context to the factory only when the factory was obtained, which
            // covers a failure during initialization.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
