/*
 * Serves an HTML page whose embedded script keeps an ordered list of catalog entries for a kit,
 * each with a quantity, and shows it as an editable dynamic table. On the server side, the page
 * reads the locale and language id from the request's CommandContext and loads localized text
 * tables. It writes that text, escaped, into HTML and JavaScript string literals, and inserts the
 * language id into every client-side number parse, check and format call. On the client side,
 * skuArray is the single model. Editing, reordering, removing and adding entries from the sibling
 * hidden frame each rewrite skuArray, then clear and redraw the table through drawTable. Selection
 * changes and moves update the buttons in the kitAddSkuButton frame.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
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

/**
 * Servlet page class; all output is produced in _jspService, with the public helpers below used to
 * escape localized text before it is embedded in the page.
 */
public class _KitAddSkuTable extends HttpJspBase {

	static final String fHeader = "";



	/**
	 * Looks up name in the given text table and escapes it with UIUtil.toJavaScript so it can sit
	 * inside a JavaScript string literal; if the lookup, cast or escaping throws, the caller gets
	 * the empty string instead of an exception, so page output keeps going.
	 */
	public String getNLString(Hashtable nls, String name)
	{
		String localString = "";
		try 
		{
			localString = UIUtil.toJavaScript ((String) nls.get(name));
		}
		catch (Exception e)
		{
			e.toString ();
		}
				
		return localString;
	
	}
	/**
	 * Same pattern as getNLString but escapes a plain string for HTML; any exception from
	 * UIUtil.toHTML yields the empty string.
	 */
	public String toHTML(String name)
	{
		String localString = "";
		try 
		{
			localString = UIUtil.toHTML (name);
		}
		catch (Exception e)
		{
			e.toString ();
		}
				
		return localString;
	
	}
	/**
	 * Escapes a plain string for JavaScript; any exception from UIUtil.toJavaScript yields the
	 * empty string.
	 */
	public String toJavaScript(String name)
	{
		String localString = "";
		try 
		{
			localString = UIUtil.toJavaScript (name);
		}
		catch (Exception e)
		{
			e.toString ();
		}
				
		return localString;
	
	}
	/**
	 * Writes msgString to the ECTrace facility, tagged with this page's runtime class name and the
	 * fixed method label JSP_METHOD.
	 */
	public void jspTrace(String msgString) {
		ECTrace.trace(30L, this.getClass().getName(), "JSP_METHOD",  msgString);
	}
	/**
	 * Traces an exception by its toString form, prefixed with "Exception= ", through the string
	 * overload.
	 */
	public void jspTrace(Exception e) {
		jspTrace("Exception= " + e.toString());

	}
  /**
   * Static flag shared by all instances; with the synchronized double check below it makes
   * _jspx_init run before the first request is served.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }
  /**
   * Writes the whole page in one pass: response headers, the HEAD with styles and script includes,
   * placeholder DIVs, then one script block that defines the table callbacks and ends by calling
   * drawTable once on load.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Holds any tag handlers still open; the finally block pops and releases every entry even when
    // rendering fails.
    Stack _jspx_TagStack = new Stack();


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
      // Arguments are the servlet, request, response, no error page URL, no session, an
      // 8192-character buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n\r\n" );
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
      // Replaces the ISO-8859-1 content type set above so the localized text is sent as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers together stop the browser from reusing a cached copy; an Expires date
      // of 0 is the epoch, so the page is always already expired.
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");

      out.write("\r\n\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n\r\n" );
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write(" \r\n\r\n");

	// Standard initialization
	CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");

	// If the request has no CommandContext attribute, this dereference throws and the catch block
	// below hands the error to handlePageException.
	Locale jLocale = cmdContext.getLocale();
	Hashtable commonNLS = (Hashtable) ResourceDirectory.lookup("common.listNLS", jLocale);
	// dcpNLS supplies the titles, column headings and messages; pNLS below supplies the ALT text
	// for the entry-type icons.
	Hashtable dcpNLS = (Hashtable) ResourceDirectory.lookup("catalog.KitNLS", jLocale);
		Hashtable pNLS = (Hashtable) ResourceDirectory.lookup("catalog.ProductNLS", jLocale);

	// parse request parameters
	JSPHelper jspHelper = new JSPHelper(request);
	String catalogId = jspHelper.getParameter ("catalogId");
	String categoryId = jspHelper.getParameter ("categoryId");
	String startIndex = jspHelper.getParameter ("startIndex");
	String orderBy = jspHelper.getParameter ("orderby");

      out.write("\r\n\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("<HTML>\r\n\r\n");
      out.write("<HEAD>\r\n\r\n");
      out.write("\t<TITLE>");
      // Title text is HTML-escaped because it lands in markup, whereas text placed inside script
      // literals further down goes through getNLString or UIUtil.toJavaScript.
      out.print(UIUtil.toHTML((String)dcpNLS.get("titleKitAddTable")));
      out.write("</TITLE>\r\n");
      out.write("\t<LINK rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(cmdContext.getLocale()));
      out.write("\" type=\"text/css\">\r\n");
      out.write("\t<link rel=stylesheet href=\"/wcs/tools/catalog/DTable.css\" type=\"text/css\">\r\n\r\n");
      out.write("\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n");
      out.write("\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n");
      out.write("\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n");
      out.write("\t<script src=\"/wcs/javascript/tools/catalog/KitWizard.js\"></script>\r\n");
      out.write("\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/DTable.js\"></SCRIPT>\r\n");
      out.write("\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/KitContents.js\"></SCRIPT>\r\n\r\n");
      out.write("</HEAD>\r\n\r\n");
      out.write("<BODY CLASS=\"content\">\r\n\r\n");
      out.write("<!- Place holder for title->\r\n");
      out.write("<DIV id=divTitle ></DIV>\r\n\r\n");
      out.write("<!- Place holder for the dynamic table ->\r\n");
      // The DTable script renders into divDTable; drawTable switches its height between 64px for
      // an empty list and 400px otherwise, and overflow auto scrolls longer lists.
      out.write("<DIV id=divDTable STYLE=\"overflow: auto; width:98%; \"></DIV>\r\n\r\n");
      out.write("<!- Place holder for hint text ->\r\n");
      out.write("<DIV id=divText></DIV>\r\n\r\n");
      out.write("<!- Place holder for ToolTip ->\r\n");
      out.write("<DIV id=divToolTip CLASS=TOOLTIP></DIV>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n");
      // Page-level script globals shared across frames: the functions below reach them as
      // parent.kitAddSkuTable.skuArray and parent.kitAddSkuTable.skuDuplicatArray, which resolves
      // to these arrays only when this page is loaded as the frame named kitAddSkuTable.
      out.write("\tskuArray = new Array();\r\n");
      out.write("\tskuArrayData = new Array();\r\n");
      out.write("\tskuDuplicatArray = new Array();\r\n");
      out.write("</script>\r\n\r\n\r\n");
      out.write("<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\n");
      // When true, onChangeSelection passes mode 2 instead of 1 to the button frame's
      // enableButtons.
      out.write("\tvar m_bShowCommonContent \t\t= false;\r\n");
      out.write("\tvar m_bCommonContentRefreshed \t= false;\r\n");
      out.write("\t\r\n");
      // Quantity cell colours chosen in generateRowHTML: valid numbers are black, and invalid
      // non-zero entries are red.
      out.write("\tvar COLOR_INVALID_NUMBER \t\t= 'RED';\r\n");
      out.write("\tvar COLOR_VALID_NUMBER \t\t\t= 'BLACK';\r\n");
      out.write("\t\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// generateHeadHTML()\r\n");
      out.write("\t//\r\n");
      out.write("\t// - callback (when a table need to be refreshed)\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction generateHeadHTML()\r\n");
      out.write("\t{\r\n");
      out.write("\t\tvar strHead;\r\n");
      out.write("\t\t\r\n");
      // Header cells' ids and widths must line up with the four cells generateRowHTML emits per
      // row: part number, type icon, name and quantity.
      out.write("\t    strHead\t = \"<TD CLASS=COLHEAD STYLE='width: 200' id=partNumber>");
      out.print(getNLString(dcpNLS,"columnSKUPartNumber"));
      out.write("</TD>\";\r\n");
      out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width: 22' id=type>&nbsp</TD>\";    \r\n");
      out.write("\t    strHead += \"<TD CLASS=COLHEAD STYLE='width: 65%' id=name>");
      out.print(getNLString(dcpNLS,"columnSKUName"));
      out.write("</TD>\";\r\n");
      out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width: 130' id=qty>");
      out.print(getNLString(dcpNLS,"columnSKUQty"));
      out.write("</TD>\";\r\n");
      out.write("\t\r\n");
      out.write("\t    return strHead;\r\n");
      out.write("\t}   \r\n\r\n");
      out.write("\t//////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// elementType(type)\r\n");
      out.write("\t//\r\n");
      out.write("\t// - return the displayed value for this type\r\n");
      out.write("\t//////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction elementType(type)\r\n");
      out.write("\t{\r\n");
      out.write("\t\tswitch (type)\r\n");
      out.write("\t\t{\r\n");
      // elementType returns an attribute fragment (SRC plus localized ALT) for the IMAGE cell of
      // each known entry type; any other type falls through the switch and yields "X".
      out.write("\t\t\tcase \"ProductBean\":\t\treturn 'SRC=\"/wcs/images/tools/catalog/product_grey.gif\" ALT=\"");
      out.print(UIUtil.toJavaScript((String)pNLS.get("attribute_catentryType_product")));
      out.write("\"';\r\n");
      out.write("\t\t\tcase \"ItemBean\":\t\treturn 'SRC=\"/wcs/images/tools/catalog/skuitem_grey.gif\" ALT=\"");
      out.print(UIUtil.toJavaScript((String)pNLS.get("attribute_catentryType_item")));
      out.write("\"';\r\n");
      out.write("\t\t\tcase \"PackageBean\":\t\treturn 'SRC=\"/wcs/images/tools/catalog/bundle_grey.gif\" ALT=\"");
      out.print(UIUtil.toJavaScript((String)pNLS.get("attribute_catentryType_package")));
      out.write("\"';\r\n");
      out.write("\t\t\tcase \"BundleBean\":\t\treturn 'SRC=\"/wcs/images/tools/catalog/package_grey.gif\" ALT=\"");
      out.print(UIUtil.toJavaScript((String)pNLS.get("attribute_catentryType_bundle")));
      out.write("\"';\r\n");
      out.write("\t\t\tcase \"DynamicKitBean\":\treturn 'SRC=\"/wcs/images/tools/catalog/dynamkit_grey.gif\" ALT=\"");
      out.print(UIUtil.toJavaScript((String)pNLS.get("attribute_catentryType_dynKit")));
      out.write("\"';\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\treturn \"X\";\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\t//////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// setSkuContent(type)\r\n");
      out.write("\t//\r\n");
      out.write("\t// - set the content to sku table\r\n");
      out.write("\t//////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction setSkuContent(content) {\r\n");
      out.write("\t\t\r\n");
      // Stores a clone of the given list as the model, then clears the table's rows before
      // drawTable adds them again, since drawTable itself only appends rows.
      out.write("\t\tparent.kitAddSkuTable.skuArray = cloneSKUArray(content);\r\n");
      out.write("\t\tclearDTContents();\r\n");
      out.write("\t\tdrawTable();\r\n");
      out.write("\t}\r\n\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// convertToString(num)\r\n");
      out.write("\t//\r\n");
      out.write("\t// - convert a num/string to a formated string\r\n");
      out.write("\t//\t return a formated string if it's a correct number, or null if it's not correct\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction convertToFormatedString(num) {\r\n");
      out.write("\t\t\r\n");
      out.write("\t\tvar strRet;\r\n");
      out.write("\t\tvar strNumber = \"\" + num;\r\n");
      // A number argument is used as is; anything else is parsed with the page's language id,
      // while the validity check below always runs on the string form.
      out.write("\t\tvar numNumber = (typeof num =='number')? num:parent.parent.strToNumber(num,");
      out.print(cmdContext.getLanguageId());
      out.write(");\r\n");
      out.write("\t\t\r\n");
      out.write("\t\t//if (numNumber < 0) return false;\r\n");
      out.write("\t\t\r\n");
      out.write("\t\tif (parent.parent.isValidNumber(strNumber, ");
      out.print(cmdContext.getLanguageId());
      out.write(", true)) {\r\n");
      out.write("\t\t\tstrRet = parent.parent.numberToStr(numNumber, ");
      out.print(cmdContext.getLanguageId());
      out.write(");\r\n");
      out.write("\t\t} else {\r\n");
      out.write("\t\t\tstrRet = false;\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\r\n");
      // Returns the formatted text only when the check passed and formatting did not produce
      // 'NaN'; because the comparison is loose, a formatted result such as "0" also equals false,
      // so a zero quantity is reported as false.
      out.write("\t\tif ((strRet != false) && (strRet != 'NaN')) {\r\n");
      out.write("\t\t\treturn strRet;\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\treturn false;\t\r\n");
      out.write("\t}\r\n\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// generateRowHTML(objRow)\r\n");
      out.write("\t//\r\n");
      out.write("\t// - callback (when a row need to be refreshed)\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction generateRowHTML(objRow)\r\n");
      out.write("\t{\r\n");
      out.write("\t\tvar strRow;\r\n\r\n");
      out.write("\t\tstrRow  = generateCellHTML(\"STRING\",objRow.Key.partNumber,null,true );\r\n");
      out.write("\t\tstrRow += generateCellHTML(\"IMAGE\",elementType(objRow.Key.type));\r\n");
      out.write("\t\tstrRow += generateCellHTML(\"STRING\",objRow.Key.name,null,true );\r\n\r\n");
      out.write("\t\tvar strColor \t= \"\";\r\n");
      // For a valid, non-zero quantity the cell shows the locale-formatted text in black; when
      // convertToFormatedString returns false, the raw quantity is shown instead.
      out.write("\t\tvar strTemp \t= convertToFormatedString(objRow.Key.qty);\r\n\r\n");
      out.write("\t\tif(strTemp == false) {\r\n");
      out.write("\t\t\tstrTemp = objRow.Key.qty;\r\n");
      // Raw values other than 0 get the red style, so a zero quantity, which
      // convertToFormatedString reports as false, is shown without any colour style.
      out.write("\t\t\tif (strTemp != 0) strColor = \" STYLE='COLOR:\" + COLOR_INVALID_NUMBER + \"' \";\r\n");
      out.write("\t\t} else {\r\n");
      out.write("\t\t\tstrColor = \" STYLE='COLOR:\" + COLOR_VALID_NUMBER + \"' \";\t\r\n");
      out.write("\t\t}\r\n");
      // Every quantity cell calls SKU_onChange when edited, which rewrites the model and redraws
      // the whole table.
      out.write("\t\tstrRow += generateCellHTML(\"INPUT_NUMBER\", strTemp, strColor+\" onchange='SKU_onChange();' \" );\r\n\r\n");
      out.write("\t\treturn strRow;\t\r\n");
      out.write("\t}\r\n\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// validateSkuData()\r\n");
      out.write("\t//\r\n");
      out.write("\t// - validate the SKU List table, \r\n");
      out.write("\t//\t popup message if invalid numbers are found\r\n");
      out.write("\t//\t save the data if the data is valid\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction validateSkuData()\r\n");
      out.write("\t{\r\n");
      // Walks the table's current rows rather than skuArray; each quantity that passes
      // isValidNumber is converted in place to a number with the page's language id.
      out.write("\t\tvar tableContents \t\t= getDTContents();\r\n");
      out.write("\t\tvar nInvalidNumbers \t= 0;\r\n\r\n");
      out.write("\t\tfor (var i = 0; i < tableContents.length; i++) {\r\n");
      out.write("\t\t\tvar oRow = tableContents[i];\r\n");
      out.write("\t\t\t\t\t\r\n");
      out.write("\t\t\tvar strNumber=\"\"+oRow.Key.qty;\t\t\r\n");
      out.write("\t\t\tvar numNumber=oRow.Key.qty;\r\n\r\n");
      out.write("\t\t\tif (!parent.parent.isValidNumber(strNumber,");
      out.print(cmdContext.getLanguageId());
      out.write(", true)) {\r\n");
      out.write("\t\t\t//if ((!parent.parent.isValidNumber(strNumber,");
      out.print(cmdContext.getLanguageId());
      out.write(", true)) || (numNumber < 0)) {\r\n");
      out.write("\t\t\t\tnInvalidNumbers++;\r\n");
      out.write("\t\t\t} else {\r\n");
      out.write("\t\t\t\toRow.Key.qty = parent.parent.strToNumber(strNumber,");
      out.print(cmdContext.getLanguageId());
      out.write(");\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n\t\t\r\n");
      // On any invalid quantity the table is cleared and redrawn, so the red styling shows, then a
      // localized alert is raised and false is returned; true means every row passed.
      out.write("\t\tif (nInvalidNumbers > 0) {\r\n");
      out.write("\t\t\tclearDTContents();\r\n");
      out.write("\t\t\tdrawTable();\r\n");
      out.write("\t\t\talertDialog(\"");
      out.print(getNLString(dcpNLS,"msgKitWizardInvalidNumber"));
      out.write("\");\r\n");
      out.write("\t\t\treturn false;\r\n");
      out.write("\t\t}\r\n\t\t\r\n");
      out.write("\t\treturn true;\r\n");
      out.write("\t}\r\n\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// drawTable()\r\n");
      out.write("\t//\r\n");
      out.write("\t// - drawTable\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction drawTable() {\r\n\t\r\n");
      out.write("\t\tvar strTitle = \"<H1>");
      out.print(getNLString(dcpNLS,"titleSimpleContents"));
      out.write("</H1>\";\r\n");
      out.write("\t\tdivText.innerHTML = \"\";\r\n\r\n\r\n");
      // Empty model: a short table area plus the localized instruction text; otherwise rows are
      // added in array order.
      out.write("\t\tif (parent.kitAddSkuTable.skuArray.length == 0) {\r\n\r\n");
      out.write("\t\t\tdivTitle.innerHTML = strTitle;\r\n");
      out.write("\t\t\tdivDTable.style.height=\"64px\";\r\n");
      out.write("\t\t\tdivText.innerHTML = \"");
      out.print(getNLString(dcpNLS,"instructionEmptyTable"));
      out.write("\";\r\n\t\t\t\r\n");
      out.write("\t\t} else {\r\n\t\t\r\n");
      out.write("\t\t\tdivTitle.innerHTML = strTitle;\r\n");
      out.write("\t\t\tdivDTable.style.height=\"400px\";\r\n\t\r\n");
      out.write("\t\t\tfor (var i = 0; i < parent.kitAddSkuTable.skuArray.length; i++)\t{\t\t\r\n");
      out.write("\t\t\t\tif (parent.kitAddSkuTable.skuArray[i] != null) {\r\n\r\n");
      // sequence records each entry's position in skuArray; null slots are skipped and get no row.
      out.write("\t\t\t\t\tparent.kitAddSkuTable.skuArray[i].sequence = i;\r\n");
      out.write("\t\t\t\t\tvar oRow= new DTRow(parent.kitAddSkuTable.skuArray[i]);\r\n");
      out.write("\t\t\t\t\taddDTRow(oRow);\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n\t\t\r\n");
      // Renders the accumulated rows into divDTable; callers that redraw call clearDTContents
      // first so rows are not added twice.
      out.write("\t\tdrawDTable(divDTable);\r\n\t\t\r\n");
      out.write("\t}\r\n\t\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// checkSkuDuplicate(array)\r\n");
      out.write("\t//\r\n");
      out.write("\t// - check for duplicate and append new ones into list\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction checkSkuDuplicate(array) {\r\n\r\n");
      out.write("\t\t// loop through the array\r\n");
      out.write("\t\tfor (var i = 0; i < array.length; i++) {\r\n\t\t\t\r\n");
      out.write("\t\t\t// check for duplicate\r\n");
      // The duplicate test runs against skuArray as it grows, so repeats within one batch are
      // caught too: with skuArray [A] and incoming [A, B, B], B is appended once and A and the
      // second B go to the duplicate list.
      out.write("\t\t\tif (!isSKUinArray(array[i].partNumber, parent.kitAddSkuTable.skuArray)) {\r\n");
      // Entries are cloned so later edits to the model do not touch the caller's objects.
      out.write("\t\t\t\tparent.kitAddSkuTable.skuArray[parent.kitAddSkuTable.skuArray.length] = cloneObj(array[i]);\r\n");
      out.write("\t\t\t} else {\r\n");
      out.write("\t\t\t\tparent.kitAddSkuTable.skuDuplicatArray[parent.kitAddSkuTable.skuDuplicatArray.length] = cloneObj(array[i]);\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n\r\n\r\n");
      out.write("\t\t// output alert message when there exist a duplicate sku\r\n");
      // Lists each duplicate's part number and name in one alert, padded with non-breaking spaces.
      out.write("\t\tif(parent.kitAddSkuTable.skuDuplicatArray.length > 0) {\r\n");
      out.write("\t\t\tvar strTemp=\"<br>\";\r\n");
      out.write("\t\t\tfor(var i=0; i< parent.kitAddSkuTable.skuDuplicatArray.length; i++)\r\n");
      out.write("\t\t\t\tstrTemp+=\"<br>&nbsp&nbsp&nbsp&nbsp\"+parent.kitAddSkuTable.skuDuplicatArray[i].partNumber +\"&nbsp&nbsp&nbsp&nbsp\" + parent.kitAddSkuTable.skuDuplicatArray[i].name;\r\n");
      out.write("\t\t\tstrTemp+=\"<br><br>\";\t\r\n");
      out.write("\t\t\talertDialog(\"");
      out.print(getNLString(dcpNLS,"msgDuplicatedSKUs"));
      out.write("\" + strTemp);\r\n");
      out.write("\t\t}\r\n\t\t\r\n");
      // Reset after reporting so the next call lists only its own duplicates.
      out.write("\t\tparent.kitAddSkuTable.skuDuplicatArray = new Array();\r\n\r\n");
      out.write("\t}\r\n\t\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// skuIsReady()\r\n");
      out.write("\t//\r\n");
      out.write("\t// - check for duplicate, add new sku and redraw the table\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction skuIsReady() {\r\n\r\n");
      // Pulls the newly chosen entries from the sibling kitAddHiddenFrame, merges them into the
      // model and redraws.
      out.write("\t\tcheckSkuDuplicate(parent.kitAddHiddenFrame.getSku());\r\n");
      out.write("\t\tparent.kitAddSkuTable.drawTable();\r\n");
      out.write("\t}\r\n\t\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// onChangeSelection()\r\n");
      out.write("\t//\r\n");
      out.write("\t// - drawTable\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction onChangeSelection() {\r\n\t\t\r\n");
      // The button frame receives the selected-row count so it can enable the actions that apply
      // to it.
      out.write("\t\tvar nNumberOfSelectedRows=getDTNumberOfSelectedRows();\r\n\t\r\n");
      out.write("\t\tif (m_bShowCommonContent) parent.kitAddSkuButton.enableButtons(2,nNumberOfSelectedRows);\r\n");
      out.write("\t\telse parent.kitAddSkuButton.enableButtons(1,nNumberOfSelectedRows);\r\n");
      out.write("\t}\r\n\t\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// SKU_onChange()\r\n");
      out.write("\t//\r\n");
      out.write("\t// - check the quantity to ensure the input is valid\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction SKU_onChange()\t{\r\n\r\n");
      // The input sits in a cell within a row, so the row is two parents up; subtracting 1 skips
      // the header row, so nRowId indexes skuArray directly, for example table row 3 maps to
      // skuArray[2].
      out.write("\t\tvar nRowId\t= event.srcElement.parentElement.parentElement.rowIndex - 1;\r\n");
      out.write("\t\tvar oRow \t= getDTRow(nRowId);\r\n");
      out.write("\t\tvar strNum \t= event.srcElement.value;\r\n\r\n");
      // An empty input is treated as quantity 0.
      out.write("\t\tif (strNum == \"\") {\r\n");
      out.write("\t\t\tstrNum = 0;\r\n");
      out.write("\t\t}\r\n\t\t\r\n");
      out.write("\t\tvar testStrNum = convertToFormatedString(strNum);\r\n\t\t\r\n");
      // A value that fails formatting is stored as typed so the redraw shows it in red; otherwise
      // the locale-formatted string is stored.
      out.write("\t\tif (testStrNum == false) {\r\n");
      out.write("\t\t\tparent.kitAddSkuTable.skuArray[nRowId].qty = strNum;\r\n");
      out.write("\t\t} else {\r\n");
      out.write("\t\t\tparent.kitAddSkuTable.skuArray[nRowId].qty = testStrNum;\r\n");
      out.write("\t\t}\r\n\t\t\t\t\t\r\n");
      out.write("\t\tclearDTContents();\r\n");
      out.write("\t\tdrawTable();\r\n");
      out.write("\t}\r\n\t\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// moveUpSelectedSKU()\r\n");
      out.write("\t//\r\n");
      out.write("\t// - check the sku selection and move the sku up\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction moveUpSelectedSKU() {\r\n\t\t\r\n");
      out.write("\t\tvar nRowId \t= nextDTSelectedRowId();\r\n");
      out.write("\t\tvar oRow \t= getDTRow(nRowId);\r\n\r\n");
      // Acts only when a row is selected; getDTRow returns null otherwise.
      out.write("\t\tif (oRow != null) moveUpSKUInSelectedPB(oRow.oSKU);\r\n\r\n");
      out.write("\t}\r\n\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// moveUpSKUInSelectedPB(oSKU)\r\n");
      out.write("\t//\r\n");
      out.write("\t// - move the sku up one position\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction moveUpSKUInSelectedPB(oSKU) {\r\n\r\n");
      // Rereads the selection instead of using oSKU; it needs the selected row to be below row 0,
      // because it swaps with the row above through clones.
      out.write("\t\tvar fromRowId \t\t\t\t\t\t\t\t= nextDTSelectedRowId();\r\n");
      out.write("\t\tvar toRowId \t\t\t\t\t\t\t\t= fromRowId - 1;\r\n");
      out.write("\t\tvar temp \t\t\t\t\t\t\t\t\t= cloneSKU(parent.kitAddSkuTable.skuArray[toRowId]);\r\n\t\t\r\n");
      out.write("\t\tparent.kitAddSkuTable.skuArray[toRowId] \t= cloneSKU(parent.kitAddSkuTable.skuArray[fromRowId]);\r\n");
      out.write("\t\tparent.kitAddSkuTable.skuArray[fromRowId] \t= cloneSKU(temp);\r\n\t\t\r\n");
      out.write("\t\tclearDTContents();\r\n");
      out.write("\t\tdrawTable();\r\n");
      // The redraw drops the selection, so the moved entry is selected again at its new index and
      // highlighted.
      out.write("\t\tsetDTRowSelected(toRowId, true);\r\n");
      out.write("\t\thiLiteDTSelectedRows();\r\n\t\t\r\n");
      // Once the entry reaches the top, the button frame is put into the state where only moving
      // down applies.
      out.write("\t\tif (toRowId == 0) parent.kitAddSkuButton.movedownStateButtons();\r\n");
      out.write("\t\telse parent.kitAddSkuButton.normalStateButtons();\r\n");
      out.write("\t}\r\n\t\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// moveDownSelectedSKU()\r\n");
      out.write("\t//\r\n");
      out.write("\t// - check the selection and move the sku down\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction moveDownSelectedSKU() {\r\n\r\n");
      out.write("\t\tvar nRowId \t= nextDTSelectedRowId();\r\n");
      out.write("\t\tvar oRow \t= getDTRow(nRowId);\r\n\t\t\r\n");
      out.write("\t\tif (oRow != null) moveDownSKUInSelectedPB(oRow.oSKU);\r\n");
      out.write("\t}\r\n\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// moveDownSKUInSelectedPB(oSKU)\r\n");
      out.write("\t//\r\n");
      out.write("\t// - move the sku down one position\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction moveDownSKUInSelectedPB(oSKU) {\r\n\r\n");
      // Mirror of moveUpSKUInSelectedPB: it needs a selected row above the last one and swaps that
      // row with the row below.
      out.write("\t\tvar fromRowId \t\t\t\t\t\t\t\t= nextDTSelectedRowId();\r\n");
      out.write("\t\tvar toRowId \t\t\t\t\t\t\t\t= fromRowId + 1;\r\n");
      out.write("\t\tvar temp \t\t\t\t\t\t\t\t\t= cloneSKU(parent.kitAddSkuTable.skuArray[toRowId]);\r\n\t\t\r\n");
      out.write("\t\tparent.kitAddSkuTable.skuArray[toRowId] \t= cloneSKU(parent.kitAddSkuTable.skuArray[fromRowId]);\r\n");
      out.write("\t\tparent.kitAddSkuTable.skuArray[fromRowId] \t= cloneSKU(temp);\r\n\t\t\r\n");
      out.write("\t\tclearDTContents();\r\n");
      out.write("\t\tdrawTable();\r\n");
      out.write("\t\tsetDTRowSelected(toRowId, true);\r\n");
      out.write("\t\thiLiteDTSelectedRows();\r\n\t\t\r\n");
      // Reaching the last index switches the buttons to the state where only moving up applies.
      out.write("\t\tif (toRowId == (parent.kitAddSkuTable.skuArray.length - 1)) \r\n");
      out.write("\t\t\tparent.kitAddSkuButton.moveupStateButtons();\r\n");
      out.write("\t\telse \r\n");
      out.write("\t\t\tparent.kitAddSkuButton.normalStateButtons();\r\n");
      out.write("\t}\r\n\t\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\t// removeSelectedSKUs()\r\n");
      out.write("\t//\r\n");
      out.write("\t// - remove selected skus\r\n");
      out.write("\t/////////////////////////////////////////////////////////////////////////////////////\r\n");
      out.write("\tfunction removeSelectedSKUs() {\r\n\t\r\n");
      out.write("\t\tvar tableContents \t= getDTContents();\r\n");
      out.write("\t\tvar skuLeftArray \t= new Array();\r\n");
      out.write("\t\tvar sequence \t\t= 0;\r\n\t\t\r\n");
      // Table row i is assumed to correspond to skuArray[i], the order drawTable adds them in;
      // unselected entries are cloned into a new array in their original order.
      out.write("\t\tfor(var i = 0; i < tableContents.length; i++) {\r\n");
      out.write("\t\t\tvar oRow = tableContents[i];\r\n\r\n");
      out.write("\t\t\tif(!oRow.bSelected)\t{\r\n");
      out.write("\t\t\t\tskuLeftArray[skuLeftArray.length] = cloneSKU(parent.kitAddSkuTable.skuArray[i]);\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n\t\t\r\n");
      out.write("\t\tclearDTContents();\r\n");
      // The model is replaced only after the table rows are cleared, then redrawn from the
      // surviving entries.
      out.write("\t\tparent.kitAddSkuTable.skuArray = cloneSKUArray(skuLeftArray);\r\n");
      out.write("\t\tdrawTable();\r\n");
      out.write("\t}\r\n\r\n");
      // Draws the initial, usually empty, table when the page loads.
      out.write("\tdrawTable();\r\n\r\n\r\n");
      out.write("</SCRIPT> \r\n");
      out.write("</HTML>\r\n");
    } catch (Throwable t) {
      // Discards partial output still in the buffer so the error handling starts from a clean
      // response body.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_TagStack.empty()) {
        ((Tag)_jspx_TagStack.pop()).release();
      }
      // Returns the page context to the factory on every path, including after an error.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
