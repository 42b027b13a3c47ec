/*
 * Renders a fulfillment settings panel for a catalog entry. It looks up the entry's store-item
 * flags and base-item quantity settings, turns them into escaped script values with defaults, and
 * builds a form with checkboxes, a quantity-multiple field and a unit-of-measure list. Data goes
 * from the productrfnbr parameter to the catalog entry and its base item id. From there it reaches
 * the store item, keyed by base item and the CommandContext store id, and the base item. In the
 * browser, initForm fills the form from data cached in the parent frame, or else from these server
 * values. savePanelData and validatePanelData are defined to store and check edits; the page
 * itself does not call them.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.inventory.objects.BaseItemAccessBean;
import com.ibm.commerce.inventory.objects.StoreItemAccessBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Each request runs _jspService on a shared instance; the only state kept across requests is the
 * static _jspx_inited flag.
 */
public class _ProductFulfillment extends HttpJspBase {


    static final String fHeader = "";

    /**
     * Set once _jspx_init has run; it is tested both outside and inside the synchronized block so
     * that later requests skip the lock.
     */
    static private boolean _jspx_inited = false;

public final void _jspx_init() throws JspException {
}
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

      Stack jspxTags_stack = new Stack();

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
            // Asks for a page context with no session, an 8192-character output buffer and
            // autoflush on, so markup collects in the buffer until it fills.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n");
            out.write("<HEAD>\r\n\r\n");
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            response.setContentType("text/html;charset=UTF-8");
            out.write('\r');
            out.write('\n');
            response.setHeader("Pragma", "No-cache");
            out.write('\r');
            out.write('\n');
            response.setDateHeader("Expires", 0);
            out.write('\r');
            out.write('\n');
            response.setHeader("Cache-Control", "no-cache");
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');

  // The CommandContext request attribute must be present; it supplies the locale for the resource
  // bundle and stylesheet and the store id for the store-item lookup.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	Locale jLocale = commandContext.getLocale();
	commandContext.getCurrency();
	// Localized labels and messages for the page; each later get(...) reads one key from this
	// table.
	Hashtable resourceBundle = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", jLocale);
	Integer storeId = commandContext.getStoreId();

            out.write("\r\n\r\n");

// Any Exception from the lookups or rendering below is caught at the end of this block and passed
// to ExceptionHandler; the closing BODY and HTML tags are still written afterwards.
try {

	String langId = "";
	// productrfnbr is the catalog entry reference number used as the lookup key; without it every
	// setting falls back to its default.
	String ccRecord = request.getParameter("productrfnbr");
	String defLanguageId = request.getParameter("langId");

		if (defLanguageId != null) {
			// langId is escaped with toJavaScript because it is printed inside script string
			// literals, and it is also parsed as an Integer for the unit lookup.
			langId = UIUtil.toJavaScript(defLanguageId);
		} else {
			langId = "";
		}

	// Each raw value read from the beans has a matching _js copy: the escaped string, or a
	// default, that is printed into the StoreItemData script object.
	String trackinventory = null, backorderable = null, forcebackorder = null,
		   releaseseparately = null, returnnotdesired = null,
	       quantitymeasure = null, quantitymultiple = null,
	       trackinventory_js = null, backorderable_js = null, forcebackorder_js = null,
		   releaseseparately_js = null, returnnotdesired_js = null,
	       quantitymeasure_js = null, quantitymultiple_js = null,creditable = null,
	       creditable_js = null;

	String baseItemId    = null;

	if (ccRecord != null)
  	{
  		// Get the base item ID

  		try
  		{
  			// Loads the catalog entry by reference number only to learn its base item id; a
  			// missing entry leaves baseItemId null.
  			CatalogEntryAccessBean CatalogEntryAB = new CatalogEntryAccessBean();
  			CatalogEntryAB.setInitKey_catalogEntryReferenceNumber(ccRecord);
  			CatalogEntryAB.refreshCopyHelper();

  			baseItemId = CatalogEntryAB.getBaseItemId();
  		}
  		catch (ObjectNotFoundException ex)
  		{
                }

		// A null or empty base item id skips both later lookups, so every flag and quantity value
		// stays null and takes its default below.
		if (baseItemId != null && baseItemId.length() > 0)
			{

  			// Get the store entries
  			try
  			{
  				// The store item is keyed by base item id and the current store, so the flags are
  				// per store; if no row exists, ObjectNotFoundException is ignored and the flags
  				// stay null.
  				StoreItemAccessBean StoreItemAB = new StoreItemAccessBean();
  				StoreItemAB.setInitKey_baseItemId(baseItemId);
  				StoreItemAB.setInitKey_storeentId(storeId.toString());
				StoreItemAB.refreshCopyHelper();
  				trackinventory = StoreItemAB.getTrackInventory();
  				backorderable = StoreItemAB.getBackOrderable();
  				forcebackorder = StoreItemAB.getForceBackOrder();
  				releaseseparately = StoreItemAB.getReleaseSeparately();
  				returnnotdesired = StoreItemAB.getReturnNotDesired();
  				creditable = StoreItemAB.getCreditable();
   			}
  			catch (ObjectNotFoundException ex)
  			{
  			}

                // get quantity measure and multiple
			try
			{
				// The base item supplies the quantity measure (a unit id) and the quantity
				// multiple; a missing row leaves both null, and they are shown as empty strings.
				BaseItemAccessBean BaseItemAB = new BaseItemAccessBean();
				BaseItemAB.setInitKey_baseItemId(baseItemId);
				BaseItemAB.refreshCopyHelper();
				quantitymeasure = BaseItemAB.getQuantityMeasure();
				quantitymultiple = BaseItemAB.getQuantityMultiple();
			}
			catch (ObjectNotFoundException ex)
			{
			}
		}

	}

  	// Defaults used when no value was found: trackinventory, backorderable and creditable default
  	// to "Y"; forcebackorder, releaseseparately and returnnotdesired default to "N". A product
  	// with no store-item row therefore opens with trackinventory, backorderable and creditable
  	// checked and the Returnable box checked as well, since returnnotdesired "N" shows as checked.
  	if (trackinventory != null)
  		trackinventory_js = UIUtil.toJavaScript(trackinventory);
  	else
  		trackinventory_js = "Y";
  	if (backorderable != null)
  		backorderable_js = UIUtil.toJavaScript(backorderable);
  	else
  		backorderable_js = "Y";
  	if (forcebackorder != null)
  		forcebackorder_js = UIUtil.toJavaScript(forcebackorder);
  	else
  		forcebackorder_js = "N";
  	if (releaseseparately != null)
  		releaseseparately_js = UIUtil.toJavaScript(releaseseparately);
  	else
  		releaseseparately_js = "N";
  	if (returnnotdesired != null)
  		returnnotdesired_js = UIUtil.toJavaScript(returnnotdesired);
  	else
  		returnnotdesired_js = "N";


	// An empty measure matches no unit id in the list loop, so no option is marked selected there.
	if (quantitymeasure != null)
		quantitymeasure_js = UIUtil.toJavaScript(quantitymeasure);
	else
		quantitymeasure_js = "";

	if (quantitymultiple != null)
		quantitymultiple_js = UIUtil.toJavaScript(quantitymultiple);
	else
		quantitymultiple_js = "";
	
	if (creditable != null)
		creditable_js = UIUtil.toJavaScript(creditable);
	else
		creditable_js = "Y";
	
	
	// Load the quantity unit descriptions for the quantity measure drop down list.

	Vector descriptionList = new Vector();
	// Kept in step with descriptionList: index i in both lists describes the same quantity unit,
	// and the option loop below relies on that pairing.
	Vector quantityUnitIdList =  new Vector();
	QuantityUnitDescriptionAccessBean QuantityUnitsAB = new QuantityUnitDescriptionAccessBean();
	// Finds the unit descriptions for the request's language; if langId is empty, new Integer("")
	// throws NumberFormatException, which goes to the outer catch and ExceptionHandler.
	Enumeration  qunits = QuantityUnitsAB.findByLanguage(new Integer(langId));

	while (qunits.hasMoreElements())
	{
	 	QuantityUnitDescriptionAccessBean einfo = (QuantityUnitDescriptionAccessBean)qunits.nextElement();
		String temp = einfo.getQuantityUnitId();
		descriptionList.addElement(einfo.getDescription());
		quantityUnitIdList.addElement(temp);
	}

      String[] quantityUnitIdArray = null;
      String[] descriptionArray = null;

      // The two vectors are copied into arrays of equal length, so the loop below can index both
      // with the same i.
      quantityUnitIdArray = new String[quantityUnitIdList.size()];
      quantityUnitIdList.copyInto(quantityUnitIdArray);
      descriptionArray = new String[descriptionList.size()];
      descriptionList.copyInto(descriptionArray);


            out.write("\r\n\r\n");
            out.write("\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n");
            out.write("<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n");
            out.write("<TITLE>");
            out.print(UIUtil.toHTML((String)resourceBundle.get("listPriceTitle")));
            out.write("</TITLE>\r\n");
            out.write("<link rel=stylesheet href=\"");
            out.print(UIUtil.getCSSFile(jLocale));
            out.write("\" type=\"text/css\">\r\n\r\n");
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write("\r\n<script type=\"text/javascript\">\r\n");
            // Writes the currency-format script objects inline, ahead of the page's own script.
            out.print(CurrencyFormatGenerator.getJSObjects());
            out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
            // StoreItemData is seeded from the escaped server values, so a fresh StoreItem starts
            // with the database settings or their defaults.
            out.write("\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT> \r\n \r\n<SCRIPT>\r\n \r\nfunction StoreItemData(){\r\n\r\n   this.langid = \"");
            out.print( langId );
            out.write("\";\r\n   this.trackinventory = \"");
            out.print( trackinventory_js );
            out.write("\"; \r\n   this.backorderable = \"");
            out.print( backorderable_js );
            out.write("\";\r\n   this.forcebackorder = \"");
            out.print( forcebackorder_js );
            out.write("\"; \r\n   this.releaseseparately = \"");
            out.print( releaseseparately_js );
            out.write("\";\r\n   this.returnnotdesired = \"");
            out.print( returnnotdesired_js );
            out.write("\";\r\n   this.quantitymeasure = \"");
            out.print( quantitymeasure_js );
            out.write("\";\r\n   this.quantitymultiple = \"");
            out.print( quantitymultiple_js );
            out.write("\";\r\n   this.creditable = \"");
            out.print( creditable_js );
            // StoreItem.ID is assigned before the StoreItem function appears in the text; this
            // works because script function declarations are hoisted. load() copies the form into
            // data: a non-empty quantity multiple is parsed for langId's locale, and a blank one
            // is kept as is. Checked boxes become "Y" and unchecked ones "N", except
            // returnnotdesired, which is inverted because its checkbox means returnable.
            out.write("\";\r\n}\r\n\r\nStoreItem.ID = \"storeitem\";\r\n\r\n\r\nfunction StoreItem () {\r\n\r\n   this.data = new StoreItemData();\r\n   this.id = StoreItem.ID;\r\n   this.formref = null;\r\n\r\n}\r\n\r\n\r\n\r\nfunction load() {\r\n\r\n   var quantitymultiple_load = parent.cutspace ( this.formref.quantitymultiple.value );\r\n   \r\n   if(quantitymultiple_load != null && quantitymultiple_load != \"\"){\r\n\r\n   \tthis.data.quantitymultiple = strToNumber(quantitymultiple_load, \"");
            out.print(langId);
            // display() is the reverse of load(). initForm reuses the data cached in the parent
            // under StoreItem.ID, or else builds new server defaults. For a new DynamicKitBean it
            // sets trackinventory to "N", and it shows the trackinventory row only for PackageBean
            // or ProductBean. A quantityMultipleSelectNumberMessage flag left in the parent is
            // removed, the field is selected and the message is shown.
            out.write("\");\r\n   \r\n   }else{\r\n   \r\n   \tthis.data.quantitymultiple = quantitymultiple_load;\r\n   \t\r\n   }   \r\n\r\n   this.data.quantitymeasure = parent.cutspace ( this.formref.quantitymeasure.value );\r\n   \r\n\r\n   if (this.formref.trackinventory.checked == true) {\r\n\t   this.data.trackinventory = \"Y\";\r\n   } else {\r\n           this.data.trackinventory = \"N\";\r\n   }\r\n\r\n   if (this.formref.backorderable.checked == true) {\r\n\t   this.data.backorderable = \"Y\";\r\n   } else {\r\n           this.data.backorderable = \"N\";\r\n   }\r\n\r\n   if (this.formref.forcebackorder.checked == true) {\r\n\t   this.data.forcebackorder = \"Y\";\r\n   } else {\r\n           this.data.forcebackorder = \"N\";\r\n   }\r\n\r\n   if (this.formref.releaseseparately.checked == true) {\r\n\t   this.data.releaseseparately = \"Y\";\r\n   } else {\r\n           this.data.releaseseparately = \"N\";\r\n   }\r\n\r\n   if (this.formref.returnnotdesired.checked == true) {\r\n\t   this.data.returnnotdesired = \"N\";\r\n   } else {\r\n           this.data.returnnotdesired = \"Y\";\r\n   }\r\n   \r\n   if (this.formref.creditable.checked == true) {\r\n\t   this.data.creditable = \"Y\";\r\n   } else {\r\n           this.data.creditable = \"N\";\r\n   }\r\n\r\n   \r\n}\r\n\r\nfunction display() {\r\n\r\n    var _qtymultiple = this.data.quantitymultiple;\r\n\r\n    if(_qtymultiple != null && _qtymultiple != \"\"){\r\n\r\n    \tthis.formref.quantitymultiple.value =   displayValue(_qtymultiple, \"AttributeFloatValueBean\");\r\n    \t\r\n    }else{\r\n    \r\n    \tthis.formref.quantitymultiple.value = _qtymultiple;\r\n    }    \r\n\r\n    \r\n    this.formref.quantitymeasure.value =   this.data.quantitymeasure;\r\n\r\n    \r\n\r\n    if (this.data.trackinventory == \"Y\") {\r\n        this.formref.trackinventory.checked = true;\r\n    } else {\r\n        this.formref.trackinventory.checked = false;\r\n    }\r\n\r\n    if (this.data.backorderable == \"Y\") {\r\n        this.formref.backorderable.checked = true;\r\n    } else {\r\n        this.formref.backorderable.checked = false;\r\n    }\r\n\r\n    if (this.data.forcebackorder == \"Y\") {\r\n        this.formref.forcebackorder.checked = true;\r\n    } else {\r\n        this.formref.forcebackorder.checked = false;\r\n    }\r\n\r\n    if (this.data.releaseseparately == \"Y\") {\r\n        this.formref.releaseseparately.checked = true;\r\n    } else {\r\n        this.formref.releaseseparately.checked = false;\r\n    }\r\n\r\n    if (this.data.returnnotdesired == \"Y\") {\r\n        this.formref.returnnotdesired.checked = false;\r\n    } else {\r\n        this.formref.returnnotdesired.checked = true;\r\n    }\r\n    \r\n    if (this.data.creditable == \"Y\") {\r\n        this.formref.creditable.checked = true;\r\n    } else {\r\n        this.formref.creditable.checked = false;\r\n    }\r\n\r\n \r\n}\r\n\r\n\r\nfunction getData() {\r\n\r\n    return this.data;\r\n    \r\n}\r\n\r\n\r\nStoreItem.prototype.load = load;\r\nStoreItem.prototype.display = display;\r\nStoreItem.prototype.getData = getData;\r\n\r\nvar sti = null;\r\n\r\nfunction savePanelData() {\r\n\r\n   if (sti != null)   {\r\n       sti.formref = document.storeitem;\r\n       sti.load();\r\n       parent.put( StoreItem.ID, sti.getData());\r\n   }\r\n     \r\n}\r\n \r\nfunction initForm() {\r\n\r\n  \r\n    var dataObject = parent.get( StoreItem.ID );\r\n    var detailsObject = parent.get(\"details\");\r\n    var catentryType = detailsObject.type;\r\n    if (catentryType == \"PackageBean\" || catentryType == \"ProductBean\")\r\n    {\r\n    \ttrackinventory1.style.display=\"block\";\r\n    }\r\n    \r\n    if (dataObject == null) {\r\n        \r\n        sti = new StoreItem ();\r\n        if (catentryType == \"DynamicKitBean\")\r\n        {\r\n        \tsti.data.trackinventory=\"N\";\r\n        }\r\n        sti.formref = document.storeitem;\r\n          \r\n        sti.display();\r\n        \r\n    } else {\r\n\r\n        sti = new StoreItem();\r\n        sti.data = dataObject;\r\n        sti.formref = document.storeitem;\r\n        sti.display();\r\n         \r\n    }\r\n\r\n    if (parent.get(\"quantityMultipleSelectNumberMessage\", false))\r\n       {\r\n        parent.remove(\"quantityMultipleSelectNumberMessage\");\r\n\tdocument.storeitem.quantitymultiple.select();\r\n        alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)resourceBundle.get("quantityMultipleSelectNumberMessage")));
            // A fieldSizeExceeded flag in the parent is handled the same way;
            // setContentFrameLoaded(true) is called last, after the form has been filled.
            out.write("\");\r\n               \r\n       }\r\n\r\n    if (parent.get(\"fieldSizeExceeded\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded\");\r\n\tdocument.storeitem.quantitymultiple.select();\r\n        alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)resourceBundle.get("fieldSizeExceeded")));
            // validatePanelData accepts an empty quantity multiple. A non-empty value must pass
            // isValidNumber for langId, then isValidUTF8length with a limit of 8; each failure
            // selects the field, shows its message and returns false.
            out.write("\");\r\n               \r\n       }\r\n\r\n    parent.setContentFrameLoaded(true);\r\n}    \r\n\r\n\r\n\r\nfunction validatePanelData() {\r\n\r\n\tvar objQuantityMultiple = document.storeitem.quantitymultiple.value;\r\n    \tvar langId = \"");
            out.print(langId);
            out.write("\";\r\n\r\n\tif(objQuantityMultiple != \"\" && !isValidNumber(objQuantityMultiple , langId)){\r\n\t\tdocument.storeitem.quantitymultiple.select();\r\n   \t\talertDialog(\"");
            out.print(UIUtil.toJavaScript((String)resourceBundle.get("quantityMultipleSelectNumberMessage")));
            out.write("\");\r\n   \t\treturn false;\r\n   \t}    \t\r\n\r\n    \tif ( !isValidUTF8length(objQuantityMultiple, 8)  ){\r\n\t\tdocument.storeitem.quantitymultiple.select();\r\n\t\talertDialog(\"");
            out.print(UIUtil.toJavaScript((String)resourceBundle.get("fieldSizeExceeded")));
            // displayValue formats a value as an integer or as a float with its own count of
            // decimal places. If formatting gives "NaN" or null, it returns the raw value, so
            // unparsable input is shown unchanged.
            out.write("\");     \t \r\n   \t\treturn false;\r\n    \t}\r\n\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction displayValue(value, valueType) {   \r\n\t        \r\n        if(valueType == \"AttributeIntegerValueBean\") \r\n        {\r\n             \tvar formatted = numberToStr(value, \"");
            out.print(langId);
            out.write("\", null);\r\n             \tif (formatted != \"NaN\" && formatted != null){\r\n                 \treturn formatted;   \r\n             \t}else{             \r\n                 \treturn value;                 \r\n             \t}\r\n         \r\n        }else if(valueType  == \"AttributeFloatValueBean\"){\r\n  \r\n             \tvar numDecimal = numberOfDecimalPlaces(value);\r\n           \r\n             \tvar formatted = numberToStr(value, \"");
            out.print(langId);
            // onload runs initForm, and the form is named storeitem to match the
            // document.storeitem references in the script.
            out.write("\", numDecimal);\r\n             \tif (formatted != \"NaN\" && formatted != null){ \r\n                 \treturn formatted;     \r\n             \t}else{\r\n                 \treturn value;\r\n             \t}\r\n        \r\n        }else{\r\n            \treturn value;                                         \r\n        }\r\n        \r\n}\r\n\r\n       \r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY onload=\"initForm()\" class=\"content\">\r\n<H1>");
            out.print(UIUtil.toHTML((String)resourceBundle.get("Fulfillment")));
            out.write("</H1>\r\n\r\n<FORM name=\"storeitem\">\r\n\r\n");
            // The trackinventory row starts hidden with display:none; initForm shows it only for
            // package and product entries.
            out.write("<TABLE cols=6>   \r\n    <TH colspan=\"6\"></TH>   \r\n    <TR ID=trackinventory1 style=\"display:none\">\r\n\t<TD>\r\n\t   <LABEL for=\"trackinventoryID\"><INPUT type=\"checkbox\" id=\"trackinventoryID\" name=\"trackinventory\"> &nbsp;");
            out.print(UIUtil.toHTML((String)resourceBundle.get("trackinventory")));
            out.write("</LABEL><BR><BR>\r\n\t</TD>\r\n    </TR>\r\n\r\n    <TR>\r\n\t<TD>\r\n\t   <LABEL for=\"backorderableID\"><INPUT type=\"checkbox\" id=\"backorderableID\" name=\"backorderable\"> &nbsp;");
            out.print(UIUtil.toHTML((String)resourceBundle.get("backorderable")));
            out.write("</LABEL><BR><BR>\r\n\t</TD>\r\n    </TR>\r\n    <TR>\r\n\t<TD>\r\n\t   <LABEL for=\"forcebackorderID\"><INPUT type=\"checkbox\" id=\"forcebackorderID\" name=\"forcebackorder\"> &nbsp;");
            out.print(UIUtil.toHTML((String)resourceBundle.get("forcebackorder")));
            out.write("</LABEL><BR><BR>\r\n\t</TD>\r\n    </TR>\r\n    <TR>\r\n\t<TD>\r\n\t   <LABEL for=\"releaseseparatelyID\"><INPUT type=\"checkbox\" id=\"releaseseparatelyID\" name=\"releaseseparately\"> &nbsp;");
            out.print(UIUtil.toHTML((String)resourceBundle.get("releaseseparately")));
            // The returnnotdesired checkbox carries the "returnable" label, which is why load()
            // and display() invert its Y/N value.
            out.write("</LABEL><BR><BR>\r\n\t</TD>\r\n    </TR>\r\n    <TR>\r\n\t<TD>\r\n\t   <LABEL for=\"returnnotdesiredID\"><INPUT type=\"checkbox\" id=\"returnnotdesiredID\" name=\"returnnotdesired\"> &nbsp;");
            out.print(UIUtil.toHTML((String)resourceBundle.get("returnable")));
            out.write("</LABEL><BR><BR>\r\n\t</TD>\r\n    </TR>\r\n    \r\n    <TR>\r\n\t<TD>\r\n\t   <LABEL for=\"creditableID\"><INPUT type=\"checkbox\" id=\"creditableID\" name=\"creditable\"> &nbsp;");
            out.print(UIUtil.toHTML((String)resourceBundle.get("creditable")));
            // The text input allows 16 characters, while validatePanelData passes a limit of 8 to
            // its length check.
            out.write("</LABEL><BR><BR>\r\n\t</TD>\r\n    </TR>    \r\n    \r\n    \r\n    <TR>\r\n           <TD colspan=\"4\">\r\n               <BR><LABEL for=\"quantitymultipleID\">");
            out.print(UIUtil.toHTML((String)resourceBundle.get("fulfillment_smallestAmountMeasured")));
            out.write("</LABEL>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n           <INPUT id=\"quantitymultipleID\" size=\"16\" maxlength=\"16\" type=\"text\" name=\"quantitymultiple\"><BR><BR>\r\n       </TD>\r\n    </TR>    \r\n    \r\n   <TR>\r\n           <TD colspan=\"4\">\r\n               <LABEL for=\"quantitymeasureID\">");
            out.print(UIUtil.toHTML((String)resourceBundle.get("quantitymeasure_fulfillment")));
            out.write("</LABEL>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD colspan=\"4\">\r\n           \r\n           <SELECT id=\"quantitymeasureID\" name=\"quantitymeasure\">\r\n    \t\t");

            		// One OPTION per unit; the one whose id equals quantitymeasure_js is marked
            		// selected. display() later sets the list's value from data.quantitymeasure as
            		// well.
            		for (int i = 0; i < quantityUnitIdArray.length; i++)
                     {
            			if (quantitymeasure_js.equals(quantityUnitIdArray[i]))
            			{
                
            out.write("\t   \t\t\t\r\n\t\t\t\t<OPTION value= ");
            // Unit ids and descriptions are HTML-escaped with toHTML before they are written into
            // the option markup.
            out.print(UIUtil.toHTML(quantityUnitIdArray[i]));
            out.write("  selected> ");
            out.print(UIUtil.toHTML(descriptionArray[i]));
            out.write(" </OPTION>\r\n   \t \t");

                                              }
            		                     else
            		                     {
    
                out.write("\r\n\t\t\t\t<OPTION value= ");
                out.print(UIUtil.toHTML(quantityUnitIdArray[i]));
                out.write("> ");
                out.print(UIUtil.toHTML(descriptionArray[i]));
                out.write(" </OPTION>\r\n    \t\t");

                              }
                            }
    
                out.write("\r\n\t\t\r\n\t</SELECT>\r\n           \r\n                \r\n           \r\n           \r\n       </TD>\r\n    </TR>\r\n    \r\n</TABLE>\r\n</FORM>    \r\n \r\n");
            } catch (Exception e) {
                
                    // Renders the exception into the current response; markup already written
                    // before the failure stays in the output.
                    ExceptionHandler.displayJspException(request, response, e);
                
            }
            out.write("\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n\r\n\r\n");
        } catch (Throwable t) {
            // For errors outside the inner try, buffered output is cleared when a buffer exists,
            // and the error is passed to the page context to handle.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every path: it releases any tag handlers still on the stack and then returns
            // the page context to the factory.
            while (!jspxTags_stack.empty())
                ((Tag)jspxTags_stack.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
