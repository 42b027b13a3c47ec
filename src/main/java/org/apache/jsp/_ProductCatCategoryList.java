/*
 * Renders an HTML frame that lists the catalog and category pairs a catalog entry belongs to
 * within the current store path, and embeds the JavaScript that lets the user edit that list
 * before saving. _jspService reads catentryId and includeMaster, looks up the entry's part number,
 * queries the CATGPENREL links and drops master-catalog rows unless includeMaster is "yes". It
 * then resolves each row's catalog and category identifiers and writes them as script calls that
 * build a dynamic list table. In the browser, objectArray holds one state object per row, keyed by
 * its checkbox value. The add, delete and save functions change each object's action, so only ADD
 * and DELETE entries reach the parent frame's submitChanges.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupAccessBean;
import com.ibm.commerce.catalog.objects.CatalogSqlHelper;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
  * This JSP is concerned with the categories related to the product
  */
public class _ProductCatCategoryList extends HttpJspBase {


	static final String fHeader = "";
	/**
	 * Static flag shared by every instance; it makes _jspx_init run once per loaded class rather
	 * than once per request.
	 */
	static private boolean _jspx_inited = false;

	/**
	 * Hook that _jspService runs once before it serves the first request; here it does nothing.
	 */
	public final void _jspx_init() throws JspException {
	}

	/**
	 * Builds the whole page in one pass: headers, data lookup, script definitions, then one script
	 * block per result row. Any Throwable goes to the page context's exception handling, and the
	 * finally block always releases the page context.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {


		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		// Holds tag handlers to release in the finally block; this page pushes none, so it stays
		// empty.
		Stack _jspx_actualOutStack = new Stack();


		try {
			// Checked twice: once outside the lock for speed and once inside it, so two first
			// requests cannot both run _jspx_init.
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
			// Arguments are the servlet, request, response, an empty error page URL, no session,
			// an 8192-byte buffer and auto-flush enabled.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

			out.write("<!-- \r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// Replaces the ISO-8859-1 content type set above; the later call decides the charset sent, as this
// little output still sits in the buffer.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma","No-cache");
out.write("\r\n");
response.setDateHeader("Expires",0);
out.write("\r\n");
response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");



	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Maps message keys such as ProductCatCategoryList_Title to text for the request's locale;
	// every visible label below is read from this table.
	Hashtable nl = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
	
	// get request parameters
	JSPHelper jspHelper = new JSPHelper(request);
	// Both values may be null. A missing or non-numeric catentryId makes the query block below
	// fail and yields an empty list.
	String catentryId = jspHelper.getParameter("catentryId");
	String includeMaster = jspHelper.getParameter("includeMaster");
	
	// get master catalog to filter out master results
	Long masterCatalogId = commandContext.getStore().getMasterCatalog().getCatalogReferenceNumberInEJBType();

	// get the product part number
	CatalogEntryAccessBean aCatalogEntryAccessBean = new CatalogEntryAccessBean();
	// The entry is loaded by its reference number outside the inner try, so a failure here reaches
	// the outer Throwable handler rather than producing an empty list.
	aCatalogEntryAccessBean.setInitKey_catalogEntryReferenceNumber(catentryId);
	aCatalogEntryAccessBean.refreshCopyHelper();
	// Escaped for JavaScript because it is later printed inside a quoted script string for the
	// heading.
	String partNumber = UIUtil.toJavaScript(aCatalogEntryAccessBean.getPartNumber());

	// get all catalog and category rows
	Vector catalogGroupRows = new Vector();
	// Any exception in this block, from parsing to the query, resets the rows to an empty Vector
	// so the page still renders and shows the empty-list message.
	try {
		ServerJDBCHelperAccessBean jdbcHelper = new ServerJDBCHelperAccessBean();
		
		// The SQL is built in stages: the select columns, the joined tables, then the join
		// conditions. CATGPENREL links entries to category groups, and STORECGRP ties each group
		// to a store.
		String sql1 = "SELECT CATGPENREL.CATALOG_ID, CATGPENREL.CATGROUP_ID";
		String sql2 = sql1 + " FROM CATENTRY, CATGPENREL, STORECGRP";
		String sql3 = sql2+ " WHERE CATGPENREL.CATGROUP_ID=STORECGRP.CATGROUP_ID AND CATGPENREL.CATENTRY_ID=CATENTRY.CATENTRY_ID";
		// the id is parsed as a number so that only a numeric value reaches the query
		String sql4 = sql3 + " AND CATGPENREL.CATENTRY_ID=" + Long.parseLong(catentryId);
		// Limits the result to groups owned by a store in the current store's path, using the IN
		// clause that CatalogSqlHelper produces for the store id.
		String sql5 = sql4 + " AND STORECGRP.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(commandContext.getStoreId());

		// Each row comes back as a Vector in SELECT order: element 0 is CATALOG_ID and element 1
		// is CATGROUP_ID.
		catalogGroupRows = jdbcHelper.executeQuery(sql5);
		// Master rows are kept only when includeMaster is exactly "yes"; null or any other value
		// removes them.
		if (includeMaster == null || !includeMaster.equals("yes")) {
			// Walks backwards so removeElementAt never shifts a row that is still to be checked.
			// For rows [master, B, master], i=2 removes the last, i=1 keeps B, and i=0 removes the
			// first, leaving [B].
			for (int i=catalogGroupRows.size()-1; i>=0; i--) {
				Vector v = (Vector)catalogGroupRows.elementAt(i);
				// Values are compared with longValue because == on two Long objects would compare
				// references.
				Long catalogId = new Long(v.elementAt(0).toString());
				if (catalogId.longValue() == masterCatalogId.longValue()) {
					catalogGroupRows.removeElementAt(i);
				}
			}
		}
	} catch (Exception e) {
		// On failure, rows from a partly filtered result are discarded as well.
		catalogGroupRows = new Vector();
	}

out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n");
out.write("\t<LINK rel=stylesheet href=\"");
out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
out.write("\" type=\"text/css\">\r\n\r\n");
out.write("	<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n");
out.write("	<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n");
out.write("	<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n");
out.write("	<TITLE>");
out.print( UIUtil.toHTML((String)nl.get("ProductCatCategoryList_Title")) );
out.write("</TITLE>\r\n\r\n");
out.write("<SCRIPT>\r\n\r\n");
// objectArray is indexed by the same number that is stored as each row's checkbox value, which is
// how the delete and display handlers find a row's object.
out.write("	var objectArray = Array();\r\n\r\n\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	// myObject(catalogId, categoryId, index)\r\n");
out.write("	//\r\n");
out.write("	// @param catalogId - the catalogId of the relationship\r\n");
out.write("	// @param categoryId - the categoryId of the relationship\r\n");
out.write("	// @param index - the index into the array for maintenance purposes\r\n");
out.write("	//\r\n");
out.write("	// - this creates an object to save the state of the relationships\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	function myObject(catalogId, categoryId, index)\r\n");
out.write("	{\r\n");
out.write("		this.catalogId = catalogId;\r\n");
out.write("		this.categoryId = categoryId;\r\n");
out.write("		this.index = index;\r\n");
// Rows loaded from the server start as NONE. Deleting one turns it to DELETE. Deleting a row added
// in the browser turns it to DISCARD, so it is never sent.
out.write("		this.action = \"NONE\";\r\n");
out.write("	}\r\n\r\n\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	// onLoad()\r\n");
out.write("	//\r\n");
out.write("	// - this function is called upon load of the frame\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	function onLoad() \r\n");
out.write("	{\r\n");
out.write("		setChecked();\r\n");
out.write("	}\r\n\r\n\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	// setChecked()\r\n");
out.write("	//\r\n");
out.write("	// - this function is called when a row is selected\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	function setChecked()\r\n");
out.write("	{\r\n");
out.write("		var count = getNumberOfChecks(ProductCatCategorylist);\r\n");
out.write("		var total = getTableSize(ProductCatCategorylist);\r\n");
out.write("		if (total == 0) \r\n");
out.write("		{\r\n");
out.write("			emptyList.style.display = \"block\";\r\n");
out.write("		} else {\r\n");
out.write("			emptyList.style.display = \"none\";\r\n");
out.write("		}\r\n");
// The button frame is told only if it defines setButtons, so this frame works even before that
// frame has loaded.
out.write("		if (parent.categoryListButtons.setButtons) parent.categoryListButtons.setButtons(count);\r\n");
// The heading checkbox is marked only when every row is checked and at least one row exists; an
// empty table never shows it checked.
out.write("		setCheckHeading(ProductCatCategorylist, (count == total && total != 0));\r\n");
out.write("	}\r\n\r\n\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	// selectDeselectAll()\r\n");
out.write("	//\r\n");
out.write("	// - this function selects or deselects all rows\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	function selectDeselectAll()\r\n");
out.write("	{\r\n");
out.write("		setAllRowChecks(ProductCatCategorylist, event.srcElement.checked);\r\n");
out.write("		setChecked();\r\n");
out.write("	}\r\n\r\n\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	// displayButtonClicked()\r\n");
out.write("	//\r\n");
out.write("	// - this function processes a display button click and hilites the selected category\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	function displayButtonClicked()\r\n");
out.write("	{\r\n");
// Only the first checked row is shown in the tree, even when several are checked.
out.write("		var selectedObject = objectArray[getFirstCheckedId(ProductCatCategorylist)];\r\n");
out.write("		parent.hiliteCatalogTree(selectedObject.catalogId, selectedObject.categoryId);\r\n");
out.write("	}\r\n\r\n\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	// deleteButtonClicked()\r\n");
out.write("	//\r\n");
out.write("	// - this function processes a delete button click and removes the hilited rows\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	function deleteButtonClicked()\r\n");
out.write("	{\r\n");
// Stops at row 1 because row 0 is the heading. It runs from the last row down so delRow does not
// shift rows it has yet to visit.
out.write("		for (var i=ProductCatCategorylist.rows.length-1; i>0; i--)\r\n");
out.write("		{\r\n");
out.write("			if (ProductCatCategorylist.rows[i].cells[0].firstChild.checked)\r\n");
out.write("			{\r\n");
out.write("				var index = ProductCatCategorylist.rows[i].cells[0].firstChild.value;\r\n");
out.write("				var selectedObject = objectArray[index];\r\n");
out.write("				if (selectedObject.action == \"NONE\")\r\n");
out.write("				{\r\n");
out.write("					selectedObject.action = \"DELETE\";\r\n");
out.write("				} else {\r\n");
out.write("					selectedObject.action = \"DISCARD\";\r\n");
out.write("				}\r\n");
out.write("				delRow(\"ProductCatCategorylist\", i);\r\n");
out.write("			}\r\n");
out.write("		}\r\n");
out.write("		setChecked();\r\n");
out.write("	}\r\n\r\n\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	// addCategoryToList(catalogId, categoryId, catalogIdent, categoryIdent)\r\n");
out.write("	//\r\n");
out.write("	// @param catalogId - the catalog which the category belongs to\r\n");
out.write("	// @param categoryId - the category to which the product is being added\r\n");
out.write("	// @param catalogIdent - the catalog identifier\r\n");
out.write("	// @param categoryIdent - the category identifier\r\n");
out.write("	//\r\n");
out.write("	// - this function adds a product to the selected catalog/category\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	function addCategoryToList(catalogId, categoryId, catalogIdent, categoryIdent)\r\n");
out.write("	{\r\n");
out.write("		var index = -1;\r\n");
out.write("		var selectedObject = findInArray(catalogId, categoryId, catalogIdent, categoryIdent);\r\n");
out.write("		if (selectedObject == null)\r\n");
out.write("		{\r\n");
// New entries take objectArray.length as their index, so indices stay unique and never reuse a
// deleted row's slot.
out.write("			index = objectArray.length;\r\n");
out.write("			selectedObject = new myObject(catalogId, categoryId, index);\r\n");
out.write("			selectedObject.action = \"ADD\";\r\n");
out.write("			objectArray[index] = selectedObject;\r\n");
out.write("		} else {\r\n");
// A pair that is already listed or already added only raises an alert. A pair marked DELETE goes
// back to NONE, reusing its index and undoing the pending delete.
out.write("			if (selectedObject.action == \"NONE\" || selectedObject.action == \"ADD\")\r\n");
out.write("			{\r\n");
out.write("				alertDialog(\"");
out.print( UIUtil.toJavaScript((String)nl.get("ProductCatCategoryList_ExistsMsg")) );
out.write("\");\r\n");
out.write("			} else {\r\n");
out.write("				selectedObject.action = \"NONE\";\r\n");
out.write("				index = selectedObject.index;\r\n");
out.write("			}\r\n");
out.write("		}\r\n\r\n");
// index stays -1 when the pair was a duplicate, so no row is drawn in that case.
out.write("		if (index > -1)\r\n");
out.write("		{\r\n");
out.write("			var rowId = ProductCatCategorylist.rows.length;\r\n");
out.write("			insRow(\"ProductCatCategorylist\",rowId);\r\n");
// The checkbox value is the objectArray index, matching the rows generated on the server.
out.write("			insCheckBox(\"ProductCatCategorylist\",rowId,0,index,\"setChecked()\",index);\r\n");
out.write("			var cell1 = getCell(\"ProductCatCategorylist\",rowId,1);\r\n");
out.write("			var cell2 = getCell(\"ProductCatCategorylist\",rowId,2);\r\n");
out.write("			cell1.style.wordBreak = \"break-all\";\r\n");
out.write("			cell1.className = \"list_info1\";\r\n");
out.write("			cell1.innerHTML = catalogIdent;\r\n");
out.write("			cell2.style.wordBreak = \"break-all\";\r\n");
out.write("			cell2.className = \"list_info1\";\r\n");
out.write("			cell2.innerHTML = categoryIdent;\r\n\r\n");
out.write("			setCheckHeading(ProductCatCategorylist, false);\r\n");
out.write("			emptyList.style.display = \"none\";\r\n");
out.write("		}\r\n");
out.write("	}\r\n\r\n\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	// findInArray(catalogId, categoryId)\r\n");
out.write("	//\r\n");
out.write("	// @param catalogId - the catalog being searched for\r\n");
out.write("	// @param categoryId - the category being searched for\r\n");
out.write("	//\r\n");
out.write("	// - this function returns the object if found otherwise null\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	function findInArray(catalogId, categoryId)\r\n");
out.write("	{\r\n");
out.write("		for (var i=0; i<objectArray.length; i++)\r\n");
out.write("		{\r\n");
out.write("			var selectedObject = objectArray[i];\r\n");
out.write("			if (selectedObject.action == \"DISCARD\") continue;\r\n");
// Matching uses only catalogId and categoryId; the identifier arguments that addCategoryToList
// passes are ignored. DISCARD entries are skipped above, so re-adding a discarded pair creates a
// fresh ADD entry.
out.write("			if (selectedObject.catalogId == catalogId && selectedObject.categoryId == categoryId) return selectedObject;\r\n");
out.write("		}\r\n");
out.write("		return null;\r\n");
out.write("	}\r\n\r\n\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	// saveButtonClick()\r\n");
out.write("	//\r\n");
out.write("	// - this function calls the server method to save the changes to the category\r\n");
out.write("	//////////////////////////////////////////////////////////////////////////////////////\r\n");
out.write("	function saveButtonClick()\r\n");
out.write("	{\r\n");
out.write("		var saveObject = new Object();\r\n");
out.write("		saveObject.catentryId = \"");
out.print( UIUtil.toJavaScript(catentryId) );
out.write("\";\r\n");
out.write("		saveObject.changes = new Array();\r\n");
out.write("		for (var i=0; i<objectArray.length; i++)\r\n");
out.write("		{\r\n");
out.write("			var selectedObject = objectArray[i];\r\n");
// Only ADD and DELETE objects are sent. NONE rows need no change, and DISCARD rows never existed
// on the server.
out.write("			if (selectedObject.action == \"DELETE\" || selectedObject.action == \"ADD\")\r\n");
out.write("			{\r\n");
out.write("				saveObject.changes[saveObject.changes.length] = selectedObject;\r\n");
out.write("			}\r\n");
out.write("		}\r\n\r\n");
// With nothing to send, the user is alerted and the window is closed through the parent frame.
out.write("		if (saveObject.changes.length == 0)\r\n");
out.write("		{\r\n");
out.write("			alertDialog(\"");
out.print( UIUtil.toJavaScript((String)nl.get("ProductCatCategoryList_NothingToSave")) );
out.write("\");\r\n");
out.write("			parent.closeProductCat();\r\n");
out.write("		} else {\r\n");
// The change list goes to the frame named categoryBottom, which takes care of the server request.
out.write("			parent.categoryBottom.submitChanges(saveObject);\r\n");
out.write("		}\r\n");
out.write("	}\r\n\r\n\r\n");
out.write("</SCRIPT>\r\n");
out.write("</HEAD>\r\n\r\n");
out.write("<BODY ONLOAD=onLoad() CLASS=content>\r\n\r\n");
out.write("<SCRIPT>\r\n");
out.write("	document.writeln(\"<H1>\");\r\n");
// The parent's replaceField fills the part number into the localized heading template.
out.write("	document.writeln(parent.replaceField(\"");
out.print( UIUtil.toJavaScript((String)nl.get("ProductCatCategoryList_H1")) );
out.write("\", \"");
out.print(partNumber);
out.write("\"));\r\n");
out.write("	document.writeln(\"</H1>\");\r\n\r\n");
// The table is built by script functions from dynamiclist.js; the server loop below adds its rows
// between this header and endDlistTable.
out.write("	startDlistTable(\"ProductCatCategorylist\", \"100%\");\r\n");
out.write("	startDlistRowHeading();\r\n");
out.write("	addDlistCheckHeading(true, \"selectDeselectAll()\");\r\n");
out.write("	addDlistColumnHeading(\"");
out.print( UIUtil.toJavaScript((String)nl.get("ProductCatCategoryList_Catalog")) );
out.write("\",  true,  \"null\");\r\n");
out.write("	addDlistColumnHeading(\"");
out.print( UIUtil.toJavaScript((String)nl.get("ProductCatCategoryList_Category")) );
out.write("\", true,  \"null\");\r\n");
out.write("	endDlistRow();\r\n");

	// Toggles between 1 and 0 for each row, so startDlistRow gets 2, 1, 2, 1 and so on,
	// alternating the row style.
	int rowSelect = 1;
	for(int i = 0 ; i < catalogGroupRows.size() ; i++) {
		String curCatalogIdentifier = "";
		String curCatalogGroupIdentifier = "";

		Long catalogId;
		Long catalogGroupId;
		// If either identifier lookup fails, the row is still written, with ids of -1 and the
		// NoneSelected text for both columns.
		try {
			Vector aRow = (Vector)catalogGroupRows.elementAt(i);
			catalogId = new Long(aRow.elementAt(0).toString());
			catalogGroupId = new Long(aRow.elementAt(1).toString());

			CatalogAccessBean catalogBean = new CatalogAccessBean();
			catalogBean.setInitKey_catalogReferenceNumber(catalogId.toString());
			catalogBean.refreshCopyHelper();
			curCatalogIdentifier = catalogBean.getIdentifier();

			CatalogGroupAccessBean catalogGroupBean = new CatalogGroupAccessBean();
			catalogGroupBean.setInitKey_catalogGroupReferenceNumber(catalogGroupId.toString());
			catalogGroupBean.refreshCopyHelper();
			curCatalogGroupIdentifier = catalogGroupBean.getIdentifier();
		} catch (Exception e) {
			catalogId = new Long(-1);
			catalogGroupId = new Long(-1);
			curCatalogIdentifier = (String)nl.get("ProductCatTree_NoneSelected");
			curCatalogGroupIdentifier = (String)nl.get("ProductCatTree_NoneSelected");
		}

// The row position i serves as the objectArray index, myObject's index and the checkbox value,
// keeping all three aligned for the script functions.
out.write("\r\n		objectArray[");
out.print(i);
out.write("] = new myObject(");
out.print(catalogId);
out.write(',');
out.print(catalogGroupId);
out.write(',');
out.print(i);
out.write(");\r\n");
out.write("		startDlistRow(");
out.print(rowSelect + 1);
out.write(");\r\n");
out.write("		addDlistCheck( \"");
out.print(i);
out.write("\", \"setChecked()\", \"");
out.print(i);
out.write("\" );\r\n");
out.write("		addDlistColumn( \"");
// Identifiers are escaped for JavaScript because they are printed inside quoted script strings.
out.print( UIUtil.toJavaScript(curCatalogIdentifier) );
out.write("\", \"none\", \"word-break:break-all;\" );\r\n");
out.write("		addDlistColumn( \"");
out.print( UIUtil.toJavaScript(curCatalogGroupIdentifier) );
out.write("\", \"none\", \"word-break:break-all;\" );\r\n");
out.write("		endDlistRow();\r\n");

		// Example: rowSelect is 1 for i=0 and prints 2, then becomes 0 so i=1 prints 1.
		rowSelect = 1-rowSelect;
	}

out.write("\r\n");
out.write("	endDlistTable();\r\n\r\n");
out.write("</SCRIPT>\r\n\r\n");
// Hidden at first; setChecked shows it on load when the table has no rows, and deleting the last
// row shows it again.
out.write("<DIV ID=\"emptyList\" STYLE=\"padding-top:10px;display:none;\">\r\n");
out.write("	");
out.print( (String)nl.get("ProductCatCategoryList_NoCategories"));
out.write("\r\n");
out.write("</DIV>\r\n\r\n");
out.write("</BODY>\r\n");
out.write("</HTML>\r\n");
		} catch( Throwable e ) {
			// Buffered output is discarded first, so the handled exception does not follow a
			// half-written page.
			if( out != null && out.getBufferSize() != 0 ) {
				out.clearBuffer();
			}
			if( pageContext != null ) { 
				pageContext.handlePageException( e );
			}
		}
		finally {
			// Any tag handlers left on the stack are released, then the page context is returned
			// to the factory, whether or not an exception occurred.
			while( !_jspx_actualOutStack.empty() ) {
				((Tag) _jspx_actualOutStack.pop()).release();
			}
			if( _jspxFactory != null) {
				_jspxFactory.releasePageContext (pageContext);
			}
		}
	}
}
