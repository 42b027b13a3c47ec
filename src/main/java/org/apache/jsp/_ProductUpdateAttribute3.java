/*
 * Renders the item attribute page of a product attribute editor. On each request it reads the
 * catalog entry ID and options, loads that product's items and their attribute values through the
 * commerce access beans, and writes an HTML page whose inline script holds this data as an items
 * array. That script builds one table per store language. The first language gets a drop-down per
 * attribute, and the other languages get read-only copies of those choices. It tracks edits,
 * removals and duplicate value combinations. On submit it packs the changes into an XML model that
 * a hidden form posts to AttributeEditorUpdate. The script reads the language list, attribute
 * definitions and XML helpers from the surrounding frames (parent, parent.frameProduct,
 * parent.parent, top), so those must already be loaded.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.ItemDataBean;
import com.ibm.commerce.catalog.beans.ProductDataBean;
import com.ibm.commerce.catalog.objects.AttributeValueAccessBean;
import com.ibm.commerce.catalog.objects.ItemAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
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
 * Page servlet whose whole output comes from _jspService; it keeps no per-request state in fields.
 */
public class _ProductUpdateAttribute3 extends HttpJspBase {

    static final String fHeader = ""; 

    /**
     * Static, so it is shared by every instance of this class; it records whether _jspx_init has
     * already run.
     */
    private static boolean _jspx_inited = false;

    /**
     * Performs no work; it is the one-time hook that the guarded block at the start of _jspService
     * calls.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Serves one request: it sets no-cache headers, resolves the command context and request
     * parameters, queries items and attribute values, and streams the page through the page
     * context's writer. Any Throwable is routed to the page context in the catch block, and the
     * page context is always released in finally.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        // Holds tag handlers to release in finally; the loop there pops and releases whatever
        // remains.
        Stack __jspx_nested = new Stack();


        try {
            // The flag is read without the lock and then checked again under it, so requests that
            // arrive together at first use run _jspx_init only once.
            if( !_jspx_inited ) {
                synchronized( this ) {
                    if( !_jspx_inited ) {
                        _jspx_init();
                        _jspx_inited= true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments in order: no error page URL, no session required, an 8192-byte output
            // buffer, and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // Everything below writes through this buffered writer, so the catch block can still
            // discard output that has not been flushed.
            out = pageContext.getOut();

out.write(' ');
out.write("\r\n\r\n\r\n");
out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 TRANSITIONAL//EN\">\r\n");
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
        // The content type is set again here, after only a few bytes have gone into the 8192-byte
        // buffer, so nothing has been flushed to the client yet.
        response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n");
        response.setHeader("Pragma","No-cache");  
        out.write("\r\n");
        // Date value 0 is the epoch, so the page is already expired. Together with the two
        // no-cache headers this makes the browser fetch it again instead of showing a stale copy
        // after an update.
        response.setDateHeader("Expires", 0);     
        out.write("\r\n");
        response.setHeader("Cache-Control","no-cache"); 
        out.write("\r\n");
        out.write("\r\n\r\n");

	
 	// The command context must be present as a request attribute; if it is missing, the locale
 	// lookup below throws and the catch block hands the exception to the page context.
 	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
 	// Localized UI strings for the command locale, looked up by key throughout the page (titles,
 	// alert texts, column headings).
 	Hashtable storeText = (Hashtable) ResourceDirectory.lookup("catalog.ProductNLS", commandContext.getLocale());
 	commandContext.getLocale();
 	Integer intStoreId = commandContext.getStoreId();
 	Integer intLanguageId = commandContext.getLanguageId();
 	JSPHelper helper = new JSPHelper(request);
 	// catentryID must be a numeric string; it is parsed into a Long for the item finder, so a
 	// missing or non-numeric value throws and ends rendering in the catch block.
 	String catentryID = helper.getParameter("catentryID");
 	String catentryType = helper.getParameter("catentryType");
 	String attributeType = helper.getParameter("attributeType");
 	// finishMessage carries the outcome code of a previous update; onLoad turns it into an alert.
 	String finishMessage = helper.getParameter("finishMessage");

 	// Normalizes attributeType to exactly one of two values; null, "Descriptive" (the comparison
 	// is case-sensitive) or any other text all become "defining". The redirect URL and XML model
 	// below therefore always get a non-empty value.
 	if (attributeType == null || !(attributeType.equals("descriptive"))) {
 		attributeType = "defining";
 	}
 	// catentryType is written into script strings below
 	if (catentryType != null) {
 		catentryType = UIUtil.toJavaScript(catentryType);
 	}
 
 	// The product ID is set before DataBeanManager.activate, which receives the bean with the
 	// command context; admin mode is switched on only after activation.
 	ProductDataBean productDB = new ProductDataBean();
 	productDB.setProductID(catentryID);
	DataBeanManager.activate(productDB, commandContext);
	productDB.setAdminMode(true);
	
	// Supported language IDs of the store. They filter which attribute values are written into the
	// script, and they set how many language tables the body emits.
	Integer[] languages = commandContext.getStore().getSupportedLanguageIds();
	// The store's language ID. It is printed into the script as an array index wherever a default
	// language is needed: attribute name fallback, value lookup for saving, and the missing-value
	// test.
	Integer dmlLanguage = commandContext.getStore().getLanguageIdInEJBType();

 	// Counts items as they are written; it is also the JavaScript array index of each items entry.
 	int items = 0;

	// Starting bean for the finder call; inside the loop the variable is reassigned to each found
	// item.
	ItemDataBean it = new ItemDataBean();
	Enumeration itemsDB = null;

	Long attrRefNum;
	Long attrValueRefNum;
	Integer langId;
	String value;


	AttributeValueAccessBean attrValueAB;
	Enumeration attrValuesAB = null;

out.write("\r\n\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<LINK rel=stylesheet href=\"");
out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
out.write("\" type=\"text/css\">\r\n<TITLE>");
out.print( UIUtil.toHTML((String)storeText.get("ProductAttributeEditor_FrameTitle_3")) );
out.write("</TITLE>\r\n\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/NumberFormat.js\"></SCRIPT>\r\n<SCRIPT>\r\n\tvar attributes;\r\n\tvar items = new Array();\r\n\tvar numOfAttrValueFields = 8;\r\n\r\n");
// Walks every item of the product. items is reset to 0 here and increases once per item at the end
// of the body, so the script array indexes run 0, 1, 2 in finder order.
for (items = 0, itemsDB = ((ItemAccessBean)it).findByProduct(new Long(catentryID.toString())); itemsDB.hasMoreElements(); ) {
	it = (ItemDataBean)itemsDB.nextElement();
	it.setCommandContext(commandContext);
	// The command context is attached before populate, and admin mode is set afterwards, before
	// any getter is read.
	it.populate();
	it.setAdminMode(true);
// Emits items[n] = new ItemObject(id). This runs while the SCRIPT element is being parsed; the
// function declarations further down in the same element are hoisted, so ItemObject already exists
// at that point.
out.write("\r\n\t\titems[");
out.print(items);
out.write("] = new ItemObject(\"");
out.print(it.getItemID());
out.write("\");\r\n\t\titems[");
out.print(items);
out.write("].partNumber = \"");
// The part number goes through HTML conversion first and then script conversion, because the
// client later inserts it both inside a string literal and into innerHTML.
out.print(UIUtil.toJavaScript(UIUtil.toHTML(it.getPartNumber())));
out.write("\";\r\n");
// For this item, iterates its attribute values, looked up by the item's own catalog entry
// reference number.
for (attrValuesAB = new AttributeValueAccessBean().findByCatalogEntry(((ItemAccessBean)it).getCatalogEntryReferenceNumberInEJBType()); attrValuesAB.hasMoreElements(); ) {
	attrValueAB = (AttributeValueAccessBean)attrValuesAB.nextElement();
	// skip attributes whose usage is set to anything other than "1"
	if (attrValueAB.getAttribute().getUsage() != null && 
	    !(attrValueAB.getAttribute().getUsage().equals("")) &&
	    !(attrValueAB.getAttribute().getUsage().equals("1"))) continue;

	// Reaching this line means the attribute's usage is null, empty or "1"; only a non-empty usage
	// other than "1" is skipped.
	attrRefNum = attrValueAB.getAttributeReferenceNumberInEJBType();
	langId = attrValueAB.getLanguage_idInEJBType();
	attrValueRefNum = attrValueAB.getAttributeValueReferenceNumberInEJBType();
	// The value is converted with toString and then prepared for a quoted script string; a null
	// attribute value would throw and end rendering in the catch block.
	value = UIUtil.toJavaScript(attrValueAB.getAttributeValue().toString());

	// Keeps only values whose language the store supports. With languages {-1, -2}, a value in
	// language -3 matches no entry and writes nothing.
	for (int i=0; i<languages.length; i++)
	{
	 	if (langId.intValue() == languages[i].intValue())
	 	{
// Emits items[n].lang[langId].values[attrRefNum].value and .attrvalueId. These assignments only
// work if ItemObject and ItemLangObject have already created that language and attribute slot from
// parent.languages and parent.frameProduct.attributes.
out.write("\r\n\t\t\t\t\t\titems[");
out.print(items);
out.write("].lang[");
out.print(langId);
out.write("].values[");
out.print(attrRefNum);
out.write("].value = \"");
out.print(value);
out.write("\";\r\n\t\t\t\t\t\titems[");
out.print(items);
out.write("].lang[");
out.print(langId);
out.write("].values[");
out.print(attrRefNum);
out.write("].attrvalueId = \"");
out.print(attrValueRefNum);
out.write("\";\r\n");
	 	}
	}
}
	// Advances the script index after all values of the current item are written.
	items++;
}
// Client-side constructors: an item has itemID, partNumber, duplicated and modified (0 unchanged,
// 1 changed, 2 deleted), plus one ItemLangObject per parent language. Each ItemLangObject holds an
// ItemLangAttributeObject for every key of parent.frameProduct.attributes, so attribute keys
// absent on the server side still read as empty strings.
out.write("\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// ItemObject(itemId)\r\n\t//\r\n\t// - Creates an instance of an item object\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction ItemObject(itemId)\r\n\t{\r\n\t\tthis.itemID = itemId;\r\n\t\tthis.partNumber = \"\";\r\n\t\tthis.duplicated = false;\r\n\t\tthis.modified = 0;  // unchanged:0, changed:1, deleted:2\r\n\t\tthis.lang = new Array();\r\n\t\tfor (var langs=0; langs<parent.languages.length; langs++)\r\n\t\t{\r\n\t\t\tthis.lang[parent.languages[langs]] = new ItemLangObject();\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// ItemLangObject()\r\n\t//\r\n\t// - Creates an instance of an item object which is language specific\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction ItemLangObject() \r\n\t{\r\n\t\tthis.values = new Array();\r\n\t\tfor (var i in parent.frameProduct.attributes) \r\n\t\t{\r\n\t\t\tthis.values[i] = new ItemLangAttributeObject();\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// ItemLangAttributeObject()\r\n\t//\r\n\t// - Creates an instance of an item object which is language specific and attribute specific\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction ItemLangAttributeObject() \r\n\t{\r\n\t\tthis.attrvalueId = \"\";\r\n\t\tthis.value = \"\";\r\n\t\tthis.modified = 0; // unchanged:0, changed:1, deleted:2\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - set up the information\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad() \r\n\t{\r\n\t\t");
 // A missing parameter, the literal text "null", or blank text shows no alert. Known outcome codes
 // map to localized messages; for example, AttributeUpdate_ERROR_removeSKU shows the
 // attribute_message_error_removeSKU string. Any other text is shown as is.
 if (finishMessage != null && !finishMessage.equals("null") && !finishMessage.trim().equals("")) { 
			if (finishMessage.equals("AttributeUpdate_FINISH")) {
out.write("\r\n\t\t\t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)storeText.get("attribute_message_finish")) );
out.write("\");\r\n\t\t");
 } else if (finishMessage.equals("AttributeUpdate_ERROR_updateValue")) {
out.write("\r\n\t\t\t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)storeText.get("attribute_message_error_updateValue")) );
out.write("\");\r\n\t\t");
 } else if (finishMessage.equals("AttributeUpdate_ERROR_updateAttr")) {
out.write("\r\n\t\t\t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)storeText.get("attribute_message_error_updateAttr")) );
out.write("\");\r\n\t\t");
 } else if (finishMessage.equals("AttributeUpdate_ERROR_removeSKU")) {
out.write("\r\n\t\t\t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)storeText.get("attribute_message_error_removeSKU")) );
out.write("\");\r\n\t\t");
 } else {
// Fallback: the raw finishMessage text itself becomes the alert, after script conversion.
out.write(" \r\n\t\t\t\talertDialog(\"");
out.print( UIUtil.toJavaScript(finishMessage) );
out.write("\");\r\n\t\t");
}} 
// onLoad builds every language table. Header cells are labelled with the attribute name in that
// language, or with the default language's name when it is empty. The id strings name_key_lang tie
// each label to the matching SELECT.
out.write("\t\r\n\t\r\n\t\tattributes = parent.frameProduct.attributes;\r\n\t\tvar row, cell, cellString;\r\n\t\tvar strName;\r\n\r\n\t\tvar strDOIOWN = \"\";\r\n\t\tif (parent.getDOIOWN() == false) strDOIOWN = \" disabled \";\r\n\r\n\t\t// Cycle through the languages to generate the tables\r\n\t\tfor (var langs = 0; langs < parent.languages.length; langs++)\r\n\t\t{\r\n\r\n\t\t\tvar strId = new Array();\r\n\r\n\t\t\t// Create the column headers\r\n\t\t\trow = tableID[langs].rows(0);\r\n\t\t\tfor (var i in attributes)\r\n\t\t\t{\r\n\t\t\t\tcell = row.insertCell();\r\n\t\t\t\tcell.className = \"COLHEADNORMAL\";\r\n\t\t\t\tcell.style.width = \"125px\";\r\n\t\t\t\tcell.style.display = \"block\";\r\n\r\n\t\t\t\tif (attributes[i].lang[parent.languages[langs]].name != \"\") {\r\n\t\t\t\t\t\r\n\t\t\t\t\tstrName \t= attributes[i].lang[parent.languages[langs]].name;\r\n\t\t\t\t\tstrId[i]\t= strName + \"_\" + i + \"_\" + parent.languages[langs];\r\n\t\t\t\t\t\r\n\t\t\t\t} else {\r\n\t\t\t\t\r\n\t\t\t\t\tstrName \t= attributes[i].lang[");
// Printed as a plain number, so the script receives something like lang[-1] as an array index.
out.print(dmlLanguage);
// Each row gets a checkbox cell (index 0) and a part number cell (index 1), so attribute cells
// start at index 2. That offset is why later loops start attrIndex at 2 and use rows(i+1) to skip
// the header row. The part number becomes a notebook link only when parent.getDOIOWN() is true.
out.write("].name;\r\n\t\t\t\t\tstrId[i]\t= strName + \"_\" + i + \"_\" + parent.languages[langs];\r\n\r\n\t\t\t\t}\r\n\r\n\t\t\t\tcell.innerHTML = \"<label for='\" + strId[i] + \"'>\" + strName + \"</label>\";\r\n\t\t\t}\r\n\t\t\t\t\t\t\r\n\t\t\t// Create the column information\r\n\t\t\tfor (var i=0; i<items.length; i++)\r\n\t\t\t{\r\n\t\t\t\trow = tableID[langs].insertRow();\r\n\t\t\t\trow.className = \"dtablelow\";\r\n\t\t\t\trow.onclick = selectSingleRow;\r\n\t\t\t\trow.SKU_ID = items[i].itemID;\r\n\r\n\t\t\t\tcell = row.insertCell();\r\n\t\t\t\tcell.className = \"ROWHEAD\";\r\n\t\t\t\tcell.innerHTML = '<INPUT TYPE=checkbox ID=itemCheckbox ONCLICK=checkboxClicked()>';\r\n\r\n\t\t\t\tcell = row.insertCell();\r\n\t\t\t\tcell.className = \"dtable\";\r\n\t\t\t\tcell.onmouseover=showTip;\r\n\t\t\t\tcell.onmouseout=hideTip;\r\n\t\t\t\tcell.style.borderRightStyle = \"solid\";\r\n\t\t\t\tcell.style.borderRightWidth = \"1px\";\r\n\t\t\t\tcell.style.borderColor = \"#6D6D7C\";\r\n\t\t\t\tif (parent.getDOIOWN()) cell.innerHTML = '<A CLASS=dtable HREF=\"/webapp/wcs/tools/servlet/NotebookView?XMLFile=catalog.itemNotebook&productrfnbr=' + items[i].partNumber + '&langId=");
out.print(commandContext.getLanguageId());
out.write("&storeId=");
out.print(intStoreId.toString());
// Only language 0 gets editable SELECTs, and their option VALUE is the attribute value key k.
// INTEGER and FLOAT values are converted with top.strToNumber before being compared with the
// item's stored value, so a localized "1,5" can match 1.5. Attribute columns are then hidden until
// shown through setValueColumnDisplay. resizeColumns divides (clientWidth - 350) by the number of
// visible columns, with a minimum of 125: at 1000px, 2 columns give 325 and 6 columns give 125.
out.write("\" ONCLICK=\"itemNotebook(\\'' + items[i].itemID + '\\');\">' + items[i].partNumber + '</A>&nbsp;&nbsp;';\r\n\t\t\t\telse                    cell.innerHTML = '<A CLASS=dtable>' + items[i].partNumber + '</A>';\r\n\t\t\t\tcell.noWrap = true;\r\n\t\t\t\t\r\n\t\t\t\tvar attrIndex = 0;\r\n\t\t\t\tfor (var j in attributes)\r\n\t\t\t\t{\r\n\t\t\t\t\tcell = row.insertCell();\r\n\t\t\t\t\tcell.className = \"dtable\";\r\n\t\t\t\t\tcell.style.borderRightWidth=\"1px\";\r\n\t\t\t\t\tcell.style.borderRightStyle=\"solid\";\r\n\t\t\t\t\tcell.style.borderRightColor=\"#6D6D7C\";\r\n\t\t\t\t\tcell.style.display = \"block\";\r\n\t\t\t\t\r\n\t\t\t\t\tif (langs > 0) \r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tcell.onmouseover=showTip;\r\n\t\t\t\t\t\tcell.onmouseout=hideTip;\r\n\t\t\t\t\t\tcellString = '<INPUT CLASS=dtable READONLY VALUE=\"\" STYLE=\"border-width:0; margin-right:5px; text-overflow:ellipsis; \">';\r\n\t\t\t\t\t} else {\r\n\t\t\t\t\t\tcellString = '<SELECT id=' + strId[j] + ' CLASS=dtable '+strDOIOWN+' ATTRIBUTECELLINDEX='+(attrIndex+2)+' ONCHANGE=\"itemAttrValueChanged(this);\" STYLE=\"width: 100%; border-color: red red red red; border-style: none; border-width: 0 0 0 0;\">';\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\tfor (var k in attributes[j].lang[parent.languages[langs]].values)\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\tvar anAttributeValue = attributes[j].lang[parent.languages[langs]].values[k];\r\n\t\t\t\t\t\t\tif (attributes[j].lang[parent.languages[langs]].type == \"FLOAT\" | attributes[j].lang[parent.languages[langs]].type == \"INTEGER\" )\r\n\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\tanAttributeValue = top.strToNumber(attributes[j].lang[parent.languages[langs]].values[k],parent.frameProduct.preferredLanguage);\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\tif (anAttributeValue == items[i].lang[parent.languages[langs]].values[j].value) \r\n\t\t\t\t\t\t\t\tcellString += '<OPTION SELECTED STYLE=\"border-width: 0 0 0 0;\" VALUE=\"'+k+'\">'+changeJavaScriptToHTML(attributes[j].lang[parent.languages[langs]].values[k]);\r\n\t\t\t\t\t\t\telse                                                                                                           \r\n\t\t\t\t\t\t\t\tcellString += '<OPTION          STYLE=\"border-width: 0 0 0 0;\" VALUE=\"'+k+'\">'+changeJavaScriptToHTML(attributes[j].lang[parent.languages[langs]].values[k]);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\tcellString += '</SELECT>';\r\n\t\t\t\t\t}\r\n\t\t\t\t\tcell.innerHTML = cellString;\r\n\t\t\t\t\tattrIndex++;\r\n\t\t\t\t}//End of for (var j in attributes)\r\n\r\n\t\t\t}//End of for (var i=0; i<items.length; i++)\r\n\r\n\t\t\t// Set the style of each attribute to \"none\"\r\n\t\t\t// NOTE: if the columns are initially generated with display=none then they are created backwards ?!?!?!\r\n\t\t\tfor (var i=0; i<tableID[langs].rows.length; i++)\r\n\t\t\t\tfor (var j=2; j<tableID[langs].rows(i).cells.length; j++)\r\n\t\t\t\t\ttableID[langs].rows(i).cells(j).style.display = \"none\";\r\n\t\t}\r\n\r\n\t\tsetSelectForMissingValues();\r\n\t\tsynchAlternateLanguages();\r\n\r\n\t\tdisplayLanguage();\r\n\t\tparent.frameProduct.displayDefaultAttribute();\r\n\t\tresizeColumns();\r\n\t\tcolorRows();\r\n\r\n\t\t//if in dialog\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t\tparent.frameTop.changeLanguage();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// synchAlternateLanguages()\r\n\t//\r\n\t// - display alternate language versions of the selected default languages\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction synchAlternateLanguages()\r\n\t{\r\n\t\tfor (var langs=1; langs<parent.languages.length; langs++)\r\n\t\t{\r\n\t\t\tvar langId = parent.languages[langs];\r\n\r\n\t\t\tfor (var i=0; i<items.length; i++)\r\n\t\t\t{\r\n\t\t\t\tvar index=2;\r\n\t\t\t\tfor (var j in attributes)\r\n\t\t\t\t{\r\n\t\t\t\t\tvar k = tableID[0].rows(i+1).cells(index).firstChild.value;\r\n\t\t\t\t\tif (attributes[j].lang[langId].values[k]) \r\n\t\t\t\t\t{\r\n\t\t\t\t\t\ttableID[langs].rows(i+1).cells(index).firstChild.value = attributes[j].lang[langId].values[k];\r\n\t\t\t\t\t} else {\r\n\t\t\t\t\t\tif (attributes[j].lang[");
// synchAlternateLanguages copies each choice made in table 0 into the other languages by key. If
// that language has no text for the key, the default-language value is used, but only for INTEGER
// or FLOAT attributes; otherwise the cell is blanked.
out.print(dmlLanguage);
out.write("].values[k] && (attributes[j].lang[");
out.print(dmlLanguage);
out.write("].type == \"INTEGER\" || attributes[j].lang[");
out.print(dmlLanguage);
out.write("].type == \"FLOAT\"))\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\ttableID[langs].rows(i+1).cells(index).firstChild.value = attributes[j].lang[");
out.print(dmlLanguage);
out.write("].values[k];\r\n\t\t\t\t\t\t} else {\r\n\t\t\t\t\t\t\ttableID[langs].rows(i+1).cells(index).firstChild.value = \"\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tindex++;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// resizeColumns()\r\n\t//\r\n\t// - display the largest size possible and no less than 125\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction resizeColumns()\r\n\t{\r\n\t\tvar total=0;\r\n\t\tfor (var i=2; i<tableID[0].rows(0).cells.length; i++)\r\n\t\t{\r\n\t\t\tif (tableID[0].rows(0).cells(i).style.display && tableID[0].rows(0).cells(i).style.display == \"block\") total++;\r\n\t\t}\r\n\r\n\t\tif (total == 0) return;\r\n\r\n\t\tvar newSize = (document.body.clientWidth - 350) / total;\r\n\t\tif (newSize < 125) newSize = 125;\r\n\r\n\t\tfor (var langs=0; langs<parent.languages.length; langs++)\r\n\t\t{\r\n\t\t\tfor (var i=2; i<tableID[langs].rows(0).cells.length; i++)\r\n\t\t\t{\r\n\t\t\t\tif (tableID[langs].rows(0).cells(i).style) tableID[langs].rows(0).cells(i).style.width = newSize;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// changeJavaScriptToHTML(obj)\r\n\t//\r\n\t// - replace HTML values in the object for correct display\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction changeJavaScriptToHTML(obj)\r\n\t{\r\n\t   var string = new String(obj);\r\n\t   var result = \"\";\r\n\t\r\n\t   for (var i=0; i < string.length; i++ ) {\r\n\t      if (string.charAt(i) == \"<\")       result += \"&lt;\";\r\n\t      else if (string.charAt(i) == \">\")  result += \"&gt;\";\r\n\t      else if (string.charAt(i) == \"&\")  result += \"&amp;\";\r\n\t      else if (string.charAt(i) == \"'\")  result += \"&#39;\";\r\n\t      else if (string.charAt(i) == \"\\\"\") result += \"&quot;\";\r\n\t      else result += string.charAt(i);\r\n\t   }\r\n\t   return result;\r\n\t}\r\n\r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////////\r\n\t// itemNotebook(itemID)\r\n\t//\r\n\t// - bring up item notebook\r\n\t/////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction itemNotebook(itemID) {\r\n\t\tvar url \t= \"/webapp/wcs/tools/servlet/NotebookView\";\r\n\t\tvar urlPara \t= new Object();\r\n\t\turlPara.XMLFile\t= \"catalog.itemNotebook\";\r\n\t\turlPara.productrfnbr= \"");
// The notebook is opened for the product from the request together with the clicked item's ID, in
// the command's language and store.
out.print(catentryID);
out.write("\";\r\n\t\turlPara.langId\t= \"");
out.print(intLanguageId.toString());
out.write("\";\r\n\t\turlPara.storeId\t= \"");
out.print(intStoreId.toString());
out.write("\";\r\n\t\turlPara.itemrfnbr = itemID;\r\n\t\t\r\n\t\ttop.setContent('");
out.print( UIUtil.toJavaScript((String)storeText.get("attribute_itemUpdate")) );
// checkRow stops at tableID.length-1, which leaves out the extra SKU table written after the
// language tables. checkboxClicked cancels bubbling so the row's selectSingleRow handler cannot
// undo a multi-selection. selectSingleRow climbs from the event source to its TR, clears every
// data row, then checks that row only.
out.write("', url, true, urlPara);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////////\r\n\t// setValueColumnDisplay(index, value)\r\n\t//\r\n\t// - displays the attribute value column\r\n\t//////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setValueColumnDisplay(index, value)\r\n\t{\r\n\t\tfor (var langs=0; langs<parent.languages.length; langs++)\r\n\t\t{\r\n\t\t\tif (tableID[langs].rows(0).cells(index+1).firstChild == null) continue;\r\n\t\t\tfor (var i=0; i<tableID[langs].rows.length; i++)\r\n\t\t\t{\r\n\t\t\t\ttableID[langs].rows(i).cells(index+1).style.display = value;\r\n\t\t\t}\r\n\t\t}\r\n\t\tresizeColumns();\r\n\t}\r\n\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\t// displayLanguage()\r\n\t//\r\n\t// - display the current language table\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction displayLanguage()\r\n\t{\r\n\t\tfor (var langs=0; langs<parent.languages.length; langs++)\r\n\t\t{\r\n\t\t\tif (langs == parent.currentLanguageIndex) \r\n\t\t\t\tdivTable[langs].style.display = \"block\";\r\n\t\t\telse    \r\n\t\t\t\tdivTable[langs].style.display = \"none\";\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectSingleRow()\r\n\t//\r\n\t// - process a selection of a row\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectSingleRow()\r\n\t{\r\n\t\tvar element = window.event.srcElement;\r\n\t\twhile (element.tagName != \"TR\") element = element.parentNode;\r\n\r\n\t\tfor (var i=1; i<tableID[0].rows.length; i++)\r\n\t\t{\r\n\t\t\tcheckRow(i, false);\r\n\t\t}\r\n\t\tcheckRow(element.rowIndex, true);\r\n\t\tcolorRows();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// checkRow(row, isChecked)\r\n\t//\r\n\t// - check/uncheck all languages for a given row\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction checkRow(row, isChecked)\r\n\t{\r\n\t\tfor (var iLang=0; iLang<tableID.length-1; iLang++) tableID[iLang].rows(row).cells(0).firstChild.checked = isChecked;\r\n\t}\r\n\r\n\r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectDeselect(lang)\r\n\t//\r\n\t// - select or deselect all checkboxes\r\n\t/////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectDeselect(lang) {\r\n\t\tfor (var i=0; i<tableID[0].rows.length; i++)\r\n\t\t{\r\n\t\t\tcheckRow(i,window.event.srcElement.checked);\r\n\t\t}\r\n\t\tcolorRows();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\t// checkboxClicked()\r\n\t//\r\n\t// - Determine how many have been selected in this language and display appropriate buttons\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction checkboxClicked()\r\n\t{\r\n\t\tvar rowIndex = window.event.srcElement.parentNode.parentNode.rowIndex;\r\n\t\tcheckRow(rowIndex, window.event.srcElement.checked);\r\n\t\tcolorRows();\r\n\t\twindow.event.cancelBubble = true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\t// getStoreId\r\n\t// \r\n\t// - return the Store Id from the command context\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\t\r\n\tfunction getStoreId()\r\n\t{\r\n\t\treturn ");
out.print(commandContext.getStoreId().toString());
// getSKUId returns the SKU_ID of the first checked row in table 0, or undefined if none is
// checked. removeColumn paints cell index+1 grey (#cccccc) in every language and disables its
// control; that exact colour marks a deleted attribute in later checks. itemAttrValueChanged
// subtracts 1 from the row index for the header row. submitUpdate stops on failed validation or on
// a missing default-language value.
out.write("\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\t// getSKUId\r\n\t// \r\n\t// - return the SKU Id \r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\t\r\n\tfunction getSKUId()\r\n\t{\r\n\t\tfor (var i=1; i<tableID[0].rows.length; i++)\r\n\t\t{\r\n\t\t\tif (tableID[0].rows(i).cells(0).firstChild.checked)\r\n\t\t\t{\r\n\t\t\t\treturn tableID[0].rows(i).SKU_ID;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\t// removeColumn(index)\r\n\t//\r\n\t// - this function grays out the attribute which has been deleted in all languages\r\n\t//////////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction removeColumn(index)\r\n\t{\r\n\t\tindex = index + 1;\r\n\t\tfor (var langs=0; langs<parent.languages.length; langs++){\r\n\t\t\tfor (var i=0; i<tableID[langs].rows.length; i++){\r\n\t\t\t\ttableID[langs].rows(i).cells(index).style.backgroundColor = \"#cccccc\";\r\n\t\t\t\tif (tableID[langs].rows(i).cells(index).firstChild.style){\r\n\t\t\t\t\ttableID[langs].rows(i).cells(index).firstChild.style.backgroundColor = \"#cccccc\";\r\n\t\t\t\t\ttableID[langs].rows(i).cells(index).firstChild.disabled = true;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////////\r\n\t// itemAttrValueChanged()\r\n\t// \r\n\t// - this function keep track of which item attribute value has been changed\r\n\t//////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction itemAttrValueChanged(element) {\r\n\t\tvar rowIndex  = element.parentNode.parentNode.rowIndex;\r\n\t\titems[rowIndex-1].modified = 1;\r\n\t\tparent.attributeChanged = true;\r\n\r\n\t\tsynchAlternateLanguages();\r\n\t\tcheckForDuplication();\r\n\t} //End of itemAttrValueChanged\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////////\r\n\t// submitUpdate()\r\n\t// \r\n\t// - this function update all the items attribute values if it has been changed\r\n\t//////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction submitUpdate() \r\n\t{\r\n\t\tif (parent.frameProduct.validateData()) \r\n\t\t{\r\n\t\t\tif (hasMissingValuesForDefaultLanguage() == true) \r\n\t\t\t{\r\n\t\t\t\talertDialog('");
out.print( UIUtil.toJavaScript((String)storeText.get("msgDescriptiveAttribute_AttributeNoValueSelected")) );
out.write("');\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tprepareXMLObject();\r\n\t\t\tdocument.UpdateForm2.XML.value = parent.parent.modelToXML(\"XML\");\r\n\r\n\t\t\tvar redirectURL = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=catalog.productAttributeDialog&catentryID=");
out.print(catentryID);
// The server-side values are printed inside quotes; a catentryType that was never passed prints as
// "null", and the comparison then leaves it out of the URL. attributeType has been normalized and
// is always non-empty, so it is always appended.
out.write("\";\r\n\t\t\tif (\"");
out.print(attributeType);
out.write("\" != \"null\" && \"");
out.print(attributeType);
out.write("\" != \"\")\r\n\t\t\t\tredirectURL += \"&attributeType=");
out.print(attributeType);
out.write("\";\r\n\t\t\tif (\"");
out.print(catentryType);
out.write("\" != \"null\" && \"");
out.print(catentryType);
out.write("\" != \"\")\r\n\t\t\t\tredirectURL += \"&catentryType=");
out.print(catentryType);
// prepareXMLObject fills the XML model. Attributes marked 2 produce one "D" entry. Attributes
// marked 1 produce one "U" entry per language, holding only the fields that differ from the
// product frame's row attrCounter+1 (cells 3, 5, 6, 7, 8); whenever anything changed, the sequence
// is sent as well. attrCounter increases for every attribute so that rows stay aligned with the
// for-in order.
out.write("\";\r\n\r\n\t\t\tdocument.UpdateForm2.URL.value = redirectURL;\r\n\t\t\tdocument.UpdateForm2.submit();\r\n\t\t}\r\n\t} \r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////////\r\n\t// prepareXMLObject()\r\n\t//\r\n\t// - prepare the XML object for the update command\r\n\t////////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction prepareXMLObject() \r\n\t{\r\n\t\t// parent object\r\n\t\tvar xmlObj = new Object();\r\n\t\txmlObj.parentCatentryID = \"");
out.print(catentryID);
out.write("\";\r\n\t\txmlObj.attributeUsage = \"");
out.print(attributeType);
// For changed items, a value entry is produced when the key selected in table 0 differs from the
// stored default-language attrvalueId. Its value is taken in the default language and converted to
// a number for FLOAT or INTEGER.
out.write("\";\r\n\t\tparent.parent.put(\"parent\", xmlObj);\r\n\t\t\r\n\t\t// attribute changes\r\n\t\tvar changedAttributes = new Vector();\r\n\t\tvar attrCounter = 0;\r\n\t\tfor (var i in attributes) \r\n\t\t{ \r\n\t\t\tif (attributes[i].modified == 1 || attributes[i].modified == 2) \r\n\t\t\t{\r\n\t\t\t\tvar anAttribute = new Object();\r\n\t\t\t\tif (attributes[i].modified == 2) \r\n\t\t\t\t{\r\n\t\t\t\t\tanAttribute.attributeId = attributes[i].attributeId;\r\n\t\t\t\t\tanAttribute.action = \"D\";\r\n\t\t\t\t\taddElement(anAttribute, changedAttributes);\r\n\t\t\t\t} else {\r\n\t\t\t\t\tfor (var langs=0; langs<parent.languages.length; langs++) {\r\n\t\t\t\t\t\tvar anAttribute = new Object();\r\n\t\t\t\t\t\tvar addAttr = false;\r\n\t\t\t\t\t\tanAttribute.attributeId = attributes[i].attributeId;\r\n\t\t\t\t\t\tanAttribute.action = \"U\";\r\n\t\t\t\t\t\tanAttribute.languageId = parent.getLanguage(langs);\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\tif (attributes[i].lang[anAttribute.languageId].name != parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(3).firstChild.value) {\r\n\t\t\t\t\t\t\tanAttribute.name = parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(3).firstChild.value;\r\n\t\t\t\t\t\t\tanAttribute.sequence = top.strToNumber(parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(5).firstChild.value,parent.frameProduct.preferredLanguage);\r\n\t\t\t\t\t\t\taddAttr = true;\r\n\t\t\t\t\t\t}\r\n\t\r\n\t\t\t\t\t\tif (attributes[i].lang[anAttribute.languageId].sequence != parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(5).firstChild.value) {\r\n\t\t\t\t\t\t\tanAttribute.sequence = top.strToNumber(parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(5).firstChild.value,parent.frameProduct.preferredLanguage);\r\n\t\t\t\t\t\t\taddAttr = true;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\tif (attributes[i].lang[anAttribute.languageId].description != parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(6).firstChild.value) {\r\n\t\t\t\t\t\t\tanAttribute.description = parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(6).firstChild.value;\r\n\t\t\t\t\t\t\tanAttribute.sequence = top.strToNumber(parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(5).firstChild.value,parent.frameProduct.preferredLanguage);\r\n\t\t\t\t\t\t\taddAttr = true;\r\n\t\t\t\t\t\t}\r\n\t\r\n\t\t\t\t\t\tif (attributes[i].lang[anAttribute.languageId].description2 != parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(7).firstChild.value) {\r\n\t\t\t\t\t\t\tanAttribute.description2= parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(7).firstChild.value;\r\n\t\t\t\t\t\t\tanAttribute.sequence = top.strToNumber(parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(5).firstChild.value,parent.frameProduct.preferredLanguage);\r\n\t\t\t\t\t\t\taddAttr = true;\r\n\t\t\t\t\t\t}\r\n\t\r\n\t\t\t\t\t\tif (attributes[i].lang[anAttribute.languageId].field1 != parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(8).firstChild.value) {\r\n\t\t\t\t\t\t\tanAttribute.field1 = parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(8).firstChild.value;\r\n\t\t\t\t\t\t\tanAttribute.sequence = top.strToNumber(parent.frameProduct.tableID[langs].rows(attrCounter+1).cells(5).firstChild.value,parent.frameProduct.preferredLanguage);\r\n\t\t\t\t\t\t\taddAttr = true;\r\n\t\t\t\t\t\t}\r\n\t\r\n\t\t\t\t\t\tif (addAttr) \r\n\t\t\t\t\t\t\taddElement(anAttribute, changedAttributes);\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tattrCounter++;\r\n \t\t}\r\n \t\tparent.parent.put(\"attributes\", changedAttributes);\r\n\r\n\t\t// attribute values\r\n\t\tvar removedCatentries = new Vector();\r\n\t\tvar attributeValues = new Vector();\r\n\t\tfor (var i=0; i<items.length; i++) \r\n\t\t{\r\n\t\t\tif (items[i].modified == 1) \r\n\t\t\t{\r\n\t\t\t\tvar attrIndex = 2;\r\n\t\t\t\tfor (var j in attributes) \r\n\t\t\t\t{\r\n\t\t\t\t\tif (attributes[j].modified == 2) continue;\r\n\t\t\t\t\tif (tableID[0].rows(i+1).cells(attrIndex).firstChild.value != items[i].lang[");
out.print(dmlLanguage);
out.write("].values[j].attrvalueId)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tvar anItem   = new Object();\r\n\t\t\t\t\t\tanItem.childCatentryID  = items[i].itemID;\r\n\t\t\t\t\t\tanItem.attributeID = j;\r\n\t\t\t\t\t\tanItem.attrValueID = tableID[0].rows(i+1).cells(attrIndex).firstChild.value;\r\n\t\t\t\t\t\tanItem.value  = attributes[j].lang[");
out.print(dmlLanguage);
out.write("].values[anItem.attrValueID];\r\n\t\t\t\t\t\tif (attributes[j].lang[");
out.print(dmlLanguage);
out.write("].type == \"FLOAT\" | attributes[j].lang[");
out.print(dmlLanguage);
out.write("].type == \"INTEGER\" )\r\n                    \t\t\t\t{\r\n                    \t\t\t\t\tanItem.value = top.strToNumber(attributes[j].lang[");
out.print(dmlLanguage);
// Items marked 2 are sent only as removed catalog entry IDs. duplicatesExist ignores removed items
// even when they carry a duplicated flag.
out.write("].values[anItem.attrValueID],parent.frameProduct.preferredLanguage);\r\n                    \t\t\t\t}\r\n\t\t\t\t\t\taddElement(anItem, attributeValues);\r\n\t\t\t\t\t}\r\n\t\t\t\t\tattrIndex++;\r\n\t\t\t\t}\r\n\t\t\t} else if (items[i].modified == 2) {\r\n\t\t\t\tvar removeCatentryID = items[i].itemID;\r\n\t\t\t\taddElement(removeCatentryID, removedCatentries);\r\n\t\t\t}\r\n\t\t}\r\n\t\tparent.parent.put(\"attributeValues\", attributeValues);\r\n\t\tparent.parent.put(\"removedCatentries\", removedCatentries);\r\n \t\t\r\n\t}\r\n\r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// duplicatesExist\r\n\t// \r\n\t// - this function determines whether duplications exist in the table\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction duplicatesExist() \r\n\t{\r\n\t\tfor (var i=0; i<items.length; i++) \r\n\t\t{\r\n\t\t\tif (items[i].duplicated && items[i].modified != 2) return true;\r\n\t\t}\r\n\t\treturn false;\r\n\t}\r\n\r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// setSelectForMissingValues()\r\n\t//\r\n\t// - sets the SELECT box to empty if an item does not have a selected value for\r\n\t//   an attribute\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setSelectForMissingValues()\r\n\t{\r\n\t\tfor (var i=0; i<items.length; i++)\r\n\t\t{\r\n\t\t\tif (items[i].modified == 2) continue;   //  Ignore deleted items\r\n\r\n\t\t\tvar attrIndex = 2;\r\n\t\t\tfor (var j in attributes)\r\n\t\t\t{\r\n\t\t\t\tif (items[i].lang[");
out.print(dmlLanguage);
// An item without a default-language value gets no selection (selectedIndex -1), so
// hasMissingValuesForDefaultLanguage blocks the submit until one is chosen; grey, deleted columns
// are not checked. checkForDuplication builds a key signature per item from non-deleted columns,
// such as "5,7,", and compares every pair. Two items both reading "5,7," are flagged, and the
// flags are rebuilt on each change.
out.write("].values[j].attrvalueId == \"\")\r\n\t\t\t\t{\r\n\t\t\t\t\ttableID(0).rows(i+1).cells(attrIndex).firstChild.selectedIndex = -1;\r\n\t\t\t\t\ttableID(0).rows(i+1).cells(attrIndex).firstChild.value = -1;\r\n\t\t\t\t}\r\n\t\t\t\tattrIndex++;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// hasMissingValuesForDefaultLanguage()\r\n\t//\r\n\t// - checks whether the default language has values set for all of its items\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction hasMissingValuesForDefaultLanguage() \r\n\t{\r\n\t\tfor (var i=0; i<items.length; i++)\r\n\t\t{\r\n\t\t\tif (items[i].modified == 2) continue;   //  Ignore deleted items\r\n\r\n\t\t\tvar attrIndex = 2;\r\n\t\t\tfor (var j in attributes)\r\n\t\t\t{\r\n\t\t\t\tif (tableID(0).rows(i+1).cells(attrIndex).firstChild.style.backgroundColor != \"#cccccc\")\r\n\t\t\t\t{\r\n\t\t\t\t\t// ensure a value is set\r\n\t\t\t\t\tif (tableID(0).rows(i+1).cells(attrIndex).firstChild.selectedIndex < 0) return true;\r\n\t\t\t\t}\r\n\t\t\t\tattrIndex++;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn false;\r\n\t}\r\n\r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// checkForDuplication\r\n\t//\r\n\t// - checks whether duplications exists in the table and highlight the duplicated rows\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction checkForDuplication() \r\n\t{\r\n\t\tvar resultArray = new Array();\r\n\r\n\t\tfor (var i=0; i<items.length; i++)\r\n\t\t{\r\n\t\t\tresultArray[i] = \"\";\r\n\t\t\tif (items[i].modified == 2) continue;   //  Ignore deleted items\r\n\r\n\t\t\titems[i].duplicated = false;\r\n\t\t\tvar attrIndex = 2;\r\n\t\t\tfor (var j in attributes)\r\n\t\t\t{\r\n\t\t\t\tif (tableID(0).rows(i+1).cells(attrIndex).firstChild.style.backgroundColor != \"#cccccc\")  // has the attribute been deleted\r\n\t\t\t\t{\r\n\t\t\t\t\tresultArray[i] += tableID(0).rows(i+1).cells(attrIndex).firstChild.value + \",\";\r\n\t\t\t\t}\r\n\t\t\t\tattrIndex++;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t//actually doing the comparison\r\n\t\tfor (var i=0; i<resultArray.length; i++) {\r\n\t\t\tfor (var j=i+1; j<resultArray.length; j++) {\r\n\t\t\t\tif (resultArray[i] == resultArray[j]) \r\n\t\t\t\t{\r\n\t\t\t\t\titems[i].duplicated = true;\r\n\t\t\t\t\titems[j].duplicated = true;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\t\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// buttonRemove\r\n\t//\r\n\t// - set the SKU as removed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction buttonRemove()\r\n\t{\r\n\t\tfor (var i=0; i<items.length; i++)\r\n\t\t{\r\n\t\t\tif (tableID[0].rows(i+1).cells(0).firstChild.checked)\r\n\t\t\t{\r\n\t\t\t\titems[i].modified = 2;\r\n\t\t\t\ttableID[0].rows(i+1).cells(0).firstChild.checked = false;\r\n\t\t\t\ttableID[0].rows(i+1).style.display = \"none\";\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tparent.attributeChanged = true;\r\n\t\tcheckForDuplication();\r\n\t\tcolorRows();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// colorRows()\r\n\t//\r\n\t// - color the rows of the table alternating colors\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction colorRows()\r\n\t{\r\n\t\tvar cellColor = \"\";\r\n\t\tfor (var langs=0; langs<parent.languages.length; langs++)\r\n\t\t{\r\n\t\t\tvar counter=0, total=0, checked=0;\r\n\t\t\tfor (var i=0; i<items.length; i++)\r\n\t\t\t{\r\n\t\t\t\tif (items[i].modified == 2) continue;   //  Ignore deleted items\r\n\r\n\t\t\t\ttotal ++;\r\n\r\n\t\t\t\tif (counter == 1) cellColor = \"#EFEFEF\";\r\n\t\t\t\telse              cellColor = \"white\";\r\n\t\t\t\tcounter = 1 - counter;\r\n\r\n\t\t\t\tif (tableID[0].rows(i+1).cells(0).firstChild.checked)\r\n\t\t\t\t{\r\n\t\t\t\t\tchecked ++; \r\n\t\t\t\t\tcellColor = \"#DFDCF6\";\r\n\t\t\t\t}\r\n\r\n\t\t\t\t// Set the row color\r\n\t\t\t\ttableID[langs].rows(i+1).style.backgroundColor = cellColor;\r\n\t\t\t\t\r\n\t\t\t\t// Color first cell\r\n\t\t\t\tif (items[i].duplicated == true) \r\n\t\t\t\t{\r\n\t\t\t\t\ttableID[langs].rows(i+1).cells(0).style.backgroundColor = \"RED\";\r\n\t\t\t\t\ttableID[langs].rows(i+1).cells(0).title = \"");
out.print( UIUtil.toJavaScript((String)storeText.get("attribute_duplicateRowMsg")) );
// colorRows alternates white and #EFEFEF over the rows that are not removed; a removed row does
// not advance the pattern, and a checked row turns #DFDCF6. The header checkbox is checked only
// when every remaining row is checked and at least one remains. The tooltip appears only when a
// cell's content is wider than the cell; it is placed by summing offsets minus scroll positions up
// to BODY, and it stays open while the pointer is on the cell or on the tip.
out.write("\";\r\n\t\t\t\t} else {\r\n\t\t\t\t\ttableID[langs].rows(i+1).cells(0).style.backgroundColor = \"#D1D1D9\";\r\n\t\t\t\t\ttableID[langs].rows(i+1).cells(0).title = \"\";\r\n\t\t\t\t}\r\n\r\n\t\t\t\t// Color second cell\r\n\t\t\t\ttableID[langs].rows(i+1).cells(1).style.backgroundColor = cellColor;\r\n\r\n\t\t\t\tvar index = 2;\r\n\t\t\t\tfor (var j in attributes) \r\n\t\t\t\t{ \r\n\t\t\t\t\tif (tableID[langs].rows(i+1).cells[index].firstChild.style.backgroundColor != \"#cccccc\")\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\ttableID[langs].rows(i+1).cells[index].firstChild.style.backgroundColor = cellColor;\r\n\t\t\t\t\t}\r\n\t\t\t\t\tindex++;\r\n\t\t\t\t}\r\n\r\n\t\t\t}\r\n\r\n\t\t\ttableID[langs].rows(0).cells(0).firstChild.checked = (checked == total && total != 0);\r\n\t\t\tif (parent.frameItemsButton.displayButtons) parent.frameItemsButton.displayButtons(checked, items.length);\r\n\t\t\tif (total == 0) divEmpty.style.display = \"block\";\r\n\t\t}\r\n\t}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////\r\n// variables for ToolTip \r\n/////////////////////////////////////////////////////////////////////////////////\r\nvar m_oDivToolTip       = null;\r\nvar m_bShowingToolTip   = false;\r\nvar m_bMouseOnTip       = false;\r\nvar m_elementShowingTip = null;\r\nvar m_nDuration         = 1000;\r\nvar hTimeout            = null;\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// setToolTipDiv(oDiv)\r\n//\r\n// - set the Tooltip div\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction setToolTipDiv(oDiv)\r\n{\r\n\tm_oDivToolTip = oDiv;\r\n\tm_oDivToolTip.onmouseout   = _onMouseOutTip;\r\n\tm_oDivToolTip.onmousemove  = _onMouseMoveOnTip;\r\n\tm_oDivToolTip.onclick      = _onClickTip;\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// showTip(element)\r\n//\r\n// - internal use only\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction showTip(element)\r\n{\r\n\tif (!element) element = window.event.srcElement;\r\n\tif (m_oDivToolTip == null) return true;\r\n\tif (m_bShowingToolTip && element == m_elementShowingTip) return true;\r\n\r\n\tif (_needToShowToolTip(element) == false) return true;\r\n\r\n\tm_bShowingToolTip = true;\r\n\tm_elementShowingTip = element;\r\n\tif (m_elementShowingTip.firstChild) m_oDivToolTip.innerHTML = m_elementShowingTip.firstChild.innerHTML;\r\n\telse                                m_oDivToolTip.innerHTML = m_elementShowingTip.value;\r\n\t\r\n\tvar nX = nY = 0;\r\n\tfor (var p = m_elementShowingTip; p && p.tagName != \"BODY\"; p = p.offsetParent) \r\n\t{\r\n\t\tnX += (p.offsetLeft-p.scrollLeft);\r\n\t\tnY += (p.offsetTop-p.scrollTop);\r\n\t}\r\n\tm_oDivToolTip.style.left = nX;\r\n\tm_oDivToolTip.style.top  = nY;\r\n\r\n\tvar oRectTD = element.getBoundingClientRect();\r\n\tm_oDivToolTip.style.width   = oRectTD.right - oRectTD.left;\r\n\tm_oDivToolTip.style.display = \"block\";\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// hideTip()\r\n//\r\n// - internal use only\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction hideTip()\r\n{\r\n\tif(!m_bShowingToolTip) return true;\r\n\r\n\tif (!m_bMouseOnTip && window.event != null)\r\n\t{\r\n\t\tif (m_elementShowingTip.contains(window.event.toElement)) return true;\r\n\t\tif (m_oDivToolTip.contains(window.event.toElement)) return true;\r\n\t\tif (window.event.toElement == m_oDivToolTip) return true;\r\n\t}\r\n\r\n\tm_bShowingToolTip   = false;\r\n\tm_elementShowingTip = null;\r\n\tm_oDivToolTip.style.display = \"none\";\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// _onClickTip()\r\n//\r\n// - internal use only\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction _onClickTip()\r\n{\r\n\tif (defined(m_elementShowingTip.firstChild)) m_elementShowingTip.firstChild.click();\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// _onMouseOutTip()\r\n//\r\n// - internal use only\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction _onMouseOutTip()\r\n{\r\n\tm_bMouseOnTip=false;\r\n\r\n\tif (window.event.toElement == m_elementShowingTip) return true;\r\n\telse hideTip();\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// _onMouseMoveOnTip()\r\n//\r\n// - internal use only\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction _onMouseMoveOnTip()\r\n{\r\n\tm_bMouseOnTip = true;\r\n\tvar oRect = m_elementShowingTip.getBoundingClientRect();\r\n\tif ( window.event.y <= oRect.top || window.event.y >= oRect.bottom) hideTip();\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// _needToShowToolTip(oCell)\r\n//\r\n// - internal use only\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction _needToShowToolTip(oCell)\r\n{\r\n\tvar oRectTD = oCell.getBoundingClientRect();\r\n\tif (oCell.scrollWidth > (oRectTD.right - oRectTD.left)) return true;\r\n\treturn false;\r\n}\r\n\r\n   </SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY CLASS=content ONLOAD=\"onLoad();\" ONRESIZE=\"resizeColumns();\" style=\"background-color:#F3F3F3;\">\r\n<B>");
out.print( UIUtil.toHTML((String)storeText.get("skuTitle")) );
out.write("</B>\r\n\r\n");
// One DIV and TABLE pair per supported language. onLoad addresses them as divTable[langs] and
// tableID[langs] by position in parent.languages, so the two lists must have the same order.
for (int iLang=0; iLang<languages.length; iLang++)
{
// The header row starts with only the select-all checkbox and part number cells; onLoad appends
// the attribute header cells after them.
out.write("\r\n<DIV ID=divTable STYLE=\"display: none;\">\r\n\t<TABLE ID=tableID cellpadding=0 cellspacing=0 border=0 width=100% bgcolor=#6D6D7C style=\"border-bottom: 1px solid #6D6D7C; \">\r\n\t\t<THEAD><TR CLASS=dtableHeading ALIGN=middle>\r\n\t\t\t<TD CLASS=CORNER WIDTH=10px ID=ROWHEAD><INPUT TYPE=checkbox ID=allCheckbox ONCLICK=\"selectDeselect(");
out.print(iLang);
out.write(");\"></TD>\r\n\t\t\t<TD CLASS=COLHEADNORMAL>");
out.print( UIUtil.toHTML((String)storeText.get("productUpdateDetail_PartNumber")) );
out.write("</TD>\r\n\t\t</TR></THEAD>\r\n\t</TABLE>\r\n</DIV>\r\n");
}
// An extra table after the language tables. It is counted in tableID.length, which is why checkRow
// stops one short of it.
out.write("\r\n\r\n<DIV ID=divTable STYLE=\"display: none;\">\r\n\t<TABLE ID=tableID cellpadding=0 cellspacing=0 border=0 width=100% bgcolor=#6D6D7C style=\"border-bottom: 1px solid #6D6D7C; \">\r\n\t\t<THEAD><TR CLASS=dtableHeading ALIGN=middle>\r\n\t\t\t<TD CLASS=CORNER WIDTH=10 ID=ROWHEAD><INPUT TYPE=checkbox ID=allCheckbox></TD>\r\n\t\t\t<TD CLASS=COLHEADNORMAL>");
out.print( UIUtil.toHTML((String)storeText.get("attribute_sku")) );
// ONSUBMIT returns false so that pressing Enter cannot post the form. Only submitUpdate posts it,
// by calling submit(), which does not run the onsubmit handler.
out.write("</TD>\r\n\t\t</TR></THEAD>\r\n\t</TABLE>\r\n</DIV>\r\n\r\n<!-- This is here to ensure that divTable and tableID are arrays in the case of 1 language -->\r\n<!--DIV ID=divTable STYLE=\"display: none;\">\r\n\t<TABLE ID=tableID></TABLE>\r\n</DIV-->\r\n<FORM NAME=\"UpdateForm2\" ACTION=\"AttributeEditorUpdate\" ONSUBMIT=\"return false;\" method=\"POST\">\r\n\t<INPUT TYPE=\"hidden\" NAME=\"XML\" VALUE=\"\">\r\n\t<INPUT TYPE=\"hidden\" NAME=\"URL\" VALUE=\"\">\r\n</FORM>\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n\t");
out.print( UIUtil.toHTML((String)storeText.get("attribute_noItemMsg")) );
// setToolTipDiv runs in a script placed after divToolTip, so the element already exists when the
// handlers are attached.
out.write("\r\n</DIV>\r\n\r\n<DIV id=itemCheckbox></DIV>\r\n<DIV id=divToolTip CLASS=TOOLTIP></DIV>\r\n<SCRIPT>\r\n\tsetToolTipDiv(divToolTip);\r\n</SCRIPT>\r\n</BODY>\r\n</HTML>\r\n\r\n");
        } catch( Throwable t ) {
            // Discards unflushed output before handing the exception to the page context. With
            // autoflush on, content already flushed to the client cannot be taken back.
            if( out != null && out.getBufferSize() != 0 )
                out.clearBuffer();
            if( pageContext != null ) pageContext.handlePageException( t );
        } finally {
            while( !__jspx_nested.empty() ) ((Tag)__jspx_nested.pop()).release();
            // Returns the page context to the factory on every path, including failures, and only
            // if the factory was obtained.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
