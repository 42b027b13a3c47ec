/*
 * Serves a catalog-tool page that searches the current store's category groups by identifier and,
 * optionally, by name and catalog, and renders the matches as a checkbox list built by client-side
 * script. _jspService reads the request parameters and builds two SQL queries: one joins groups
 * through catalog-to-group links (parent categories), the other through group relations on the
 * child column (child categories). It runs both and appends the child rows after the parent rows
 * in one result vector. It then writes the page head, the script functions the parent frame uses
 * for tree, product and copy actions, and one script block per result row that fills categoryArray
 * and adds a table row. Any exception in the query stage leaves the result list as it stood, so
 * the page still renders, possibly with no rows.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
import com.ibm.commerce.catalog.objects.CatalogSqlHelper;
import com.ibm.commerce.catalog.objects.StoreCatalogGroupAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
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

public class _NavCatCategoriesSearchResult extends HttpJspBase
{
	static final String fHeader = "";
	
	/**
	 * Doubles every apostrophe so the value can sit inside a single-quoted SQL literal, for
	 * example men's becomes men''s. It builds the result one character at a time by string
	 * concatenation and throws NullPointerException on a null argument.
	 */
	private String escapeSingleQuotes(String sString) {
		String sModString = "";
		// replace ' with ''
		for(int i=0; i<sString.length(); i++) {
			if (sString.charAt(i) == '\'')
				sModString += "'";
			sModString += sString.charAt(i);
		}
		return sModString;
	}
	
	
	  /**
	   * Static, so the one-time init below runs once per class, not once per instance. It is
	   * tested before and again inside the synchronized block so that concurrent first requests do
	   * not both run _jspx_init.
	   */
	  private static boolean _jspx_inited = false;

	  public final void _jspx_init() throws JspException {
	  }

	  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	        throws IOException, ServletException {

	    JspFactory _jspxFactory = null;
	    PageContext pageContext = null;
	    JspWriter out = null;
	    Object page = this;
	    Stack _jspxTagObjects = new Stack();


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
	      // The page context is created with no error page, no session, an 8192-character buffer
	      // and auto-flush on. Because output stays buffered until 8192 characters, the header and
	      // content-type calls further down still take effect after the early writes.
	      pageContext = _jspxFactory.getPageContext(this, request, response,
	        		"", false, 8192, true);
	            pageContext.getServletContext();
	            pageContext.getServletConfig();
	      out = pageContext.getOut();
	  out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
	  out.write("\r\n\r\n");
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
	  
// Overrides the ISO-8859-1 type set above. The change applies because nothing has been flushed to
// the client yet.
response.setContentType("text/html;charset=UTF-8");

	  out.write("\r\n");
	  
response.setHeader("Pragma", "No-cache");
//For HTTP/1.0

	  out.write("\r\n");
	  
response.setDateHeader("Expires", 0);
// HTTP 1.0: Forces the document to expire

	  out.write("\r\n");
	  
response.setHeader("Cache-Control", "no-cache");
//HTTP 1.1: Forces caches to revalidate the page with the origin server

	  out.write("\r\n");
	  out.write("\r\n\r\n");
	  out.write("\r\n\r\n");
	  
	// The command context is read from a request attribute and is used without a null check for
	// the locale, language, store id and resource bundle lookup. langTable supplies every
	// localized label on the page.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

	// Retrieve resource bundle
	Hashtable langTable = (Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
	
	JSPHelper jspHelper = new JSPHelper(request);
	
	// Each operator parameter is consulted only when its matching value is non-blank. An operator
	// of "=" gives an exact match, and any other value gives a case-insensitive substring match.
	String 		sSearchName 	= jspHelper.getParameter("name");
	String 		sSearchOp 		= jspHelper.getParameter("nameOp");
	String 		sIdentifier 	= jspHelper.getParameter("identifier");
	String 		sidentifierOp 	= jspHelper.getParameter("identifierOp");
	String 		sCatalogId 		= jspHelper.getParameter("catalogId");
	
	Vector vResults = new Vector();
	new Vector();

	// Take the name, escape the ', prepare the SQL statements
	try {					
		String 	sSQLStatement 	= "";	// SQL statement to be executed
		String 	sNameClause 	= "";	// name clause of the SQL statement
		String 	sCatalogClause 	= "";	// catalog id clause of the SQL statement
		String 	sCatalogClause2	= "";	// catalog id clause of the SQL statement
		String 	sIdentifierClause = "";	// identifer clause for SQL statement
						
		// Example: identifier "shoe" with an operator other than "=" yields " AND
		// upper(CATGROUP.IDENTIFIER) LIKE '%SHOE%'". A null operator here throws
		// NullPointerException, which the catch below absorbs, leaving no results.
		if ((sIdentifier != null) && !(sIdentifier.trim().equals(""))) {
			if (sidentifierOp.trim().equals("="))
				sIdentifierClause = " AND CATGROUP.IDENTIFIER='" + escapeSingleQuotes(sIdentifier) + "'";
			else
				sIdentifierClause = " AND upper(CATGROUP.IDENTIFIER) LIKE '%" + escapeSingleQuotes(sIdentifier.toUpperCase()) + "%'";
		}			
		// The name clause filters on CATGRPDESC, so it is only appended to the queries that join
		// that table, in the branch at the next name check.
		if ((sSearchName != null) && !(sSearchName.trim().equals(""))) {
			if (sSearchOp.trim().equals("="))
				sNameClause += " AND CATGRPDESC.NAME='" + escapeSingleQuotes(sSearchName) + "'";
			else
				sNameClause += " AND upper(CATGRPDESC.NAME) LIKE '%" + escapeSingleQuotes(sSearchName.toUpperCase()) + "%'";

			// Restricts description matches to the session language. Without it, a group whose
			// name matches in several languages could match through any of them.
			sNameClause += " AND CATGRPDESC.LANGUAGE_ID=" + commandContext.getLanguageId().toString();

		}
		
		// "-1" or a missing parameter means no catalog filter. Example: catalogId " 10001 " parses
		// to 10001, giving " AND CATTOGRP.CATALOG_ID=10001" for the parent query and the same test
		// on CATGRPREL for the child query. A non-numeric id throws NumberFormatException into the
		// catch below.
		if ((sCatalogId != null) && !(sCatalogId.trim().equals("-1"))) {
			// only a numeric catalog id may go into the SQL statement
			long lCatalogId = Long.parseLong(sCatalogId.trim());
			sCatalogClause = " AND CATTOGRP.CATALOG_ID=" + lCatalogId;
			sCatalogClause2 = " AND CATGRPREL.CATALOG_ID=" + lCatalogId;
		}
		
		// The two branches differ only in whether CATGRPDESC is joined and the name clause added.
		// Leaving the name blank avoids the description join, so groups with no description row
		// can still be found.
		if ((sSearchName != null) && !(sSearchName.trim().equals(""))) {
			// search for the parent categories only
			sSQLStatement ="SELECT DISTINCT CATGROUP.CATGROUP_ID, CATGROUP.IDENTIFIER, CATTOGRP.CATALOG_ID FROM CATGROUP, STORECGRP, CATTOGRP, CATGRPDESC";
			sSQLStatement +=" WHERE CATGROUP.CATGROUP_ID = STORECGRP.CATGROUP_ID AND CATGROUP.CATGROUP_ID=CATTOGRP.CATGROUP_ID AND CATGROUP.CATGROUP_ID = CATGRPDESC.CATGROUP_ID";
			// The store restriction is an IN-style fragment from CatalogSqlHelper, appended
			// directly after STOREENT_ID, for the store in the command context.
			sSQLStatement +=" AND STORECGRP.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(commandContext.getStoreId());
			sSQLStatement += sCatalogClause;
			sSQLStatement += sIdentifierClause;
			sSQLStatement += sNameClause;
			
			// search for the child categories only
			String sSQLStatement2 = "SELECT DISTINCT CATGROUP.CATGROUP_ID, CATGROUP.IDENTIFIER, CATGRPREL.CATALOG_ID FROM CATGROUP, STORECGRP, CATGRPREL, CATGRPDESC";
			sSQLStatement2 +=" WHERE CATGROUP.CATGROUP_ID = STORECGRP.CATGROUP_ID AND CATGROUP.CATGROUP_ID=CATGRPREL.CATGROUP_ID_CHILD AND CATGROUP.CATGROUP_ID = CATGRPDESC.CATGROUP_ID";
			sSQLStatement2 +=" AND STORECGRP.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(commandContext.getStoreId());			
			sSQLStatement2 += sCatalogClause2;
			sSQLStatement2 += sIdentifierClause;
			sSQLStatement2 += sNameClause;
			
			// execute the SQL statement
			vResults = new ServerJDBCHelperAccessBean().executeQuery(sSQLStatement);
			// Child rows are appended after all parent rows. DISTINCT applies within each query
			// only, so a group that is both linked to a catalog and a child in a relation can
			// appear twice. Each row vector holds category id, identifier and catalog id in select
			// order.
			if (!sSQLStatement2.equals("")) {
				Vector vResults2 = new ServerJDBCHelperAccessBean().executeQuery(sSQLStatement2);
				for (int i = 0; i< vResults2.size(); i++) {
					vResults.addElement((Vector) vResults2.elementAt(i));		//insert child category vector to the results vector
				}
			}
		}
		else {
			// search for the parent category only
			sSQLStatement ="SELECT DISTINCT CATGROUP.CATGROUP_ID, CATGROUP.IDENTIFIER, CATTOGRP.CATALOG_ID FROM CATGROUP, STORECGRP, CATTOGRP";
			sSQLStatement +=" WHERE CATGROUP.CATGROUP_ID = STORECGRP.CATGROUP_ID AND CATGROUP.CATGROUP_ID=CATTOGRP.CATGROUP_ID";
			sSQLStatement +=" AND STORECGRP.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(commandContext.getStoreId());			
			sSQLStatement += sCatalogClause;
			sSQLStatement += sIdentifierClause;

			// search for the child category only
			String sSQLStatement2 = "SELECT DISTINCT CATGROUP.CATGROUP_ID, CATGROUP.IDENTIFIER, CATGRPREL.CATALOG_ID FROM CATGROUP, STORECGRP, CATGRPREL";
			sSQLStatement2 +=" WHERE CATGROUP.CATGROUP_ID = STORECGRP.CATGROUP_ID AND CATGROUP.CATGROUP_ID=CATGRPREL.CATGROUP_ID_CHILD";
			sSQLStatement2 +=" AND STORECGRP.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(commandContext.getStoreId());			
			sSQLStatement2 += sCatalogClause2;
			sSQLStatement2 += sIdentifierClause;
			
			// execute the SQL statement
			vResults = new ServerJDBCHelperAccessBean().executeQuery(sSQLStatement);
			if (!sSQLStatement2.equals("")) {
				Vector vResults2 = new ServerJDBCHelperAccessBean().executeQuery(sSQLStatement2);
				for (int i = 0; i< vResults2.size(); i++) {
					vResults.addElement((Vector) vResults2.elementAt(i));		//insert child category vector to the results vector
				}
			}			
		}			
	} catch (Exception ex) { // no data returned
	}	

	  // Labels come from langTable and pass through UIUtil.toHTML or UIUtil.toJavaScript,
	  // depending on whether they land in markup or inside a script string literal.
	  out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\t<TITLE>");
	  out.print( UIUtil.toHTML((String)langTable.get("NavCatCategoriesSearchResult_Title")) );
	  out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
	  out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
	  // In the emitted script, row 0 of NavCatCategoriesList is the heading. The button functions
	  // therefore loop from row 1 and read categoryArray at the same index, which is why the Java
	  // loop below stores each result at i + 1.
	  out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\tvar currentElementIndex = null;\r\n\tvar categoryArray = new Array();\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called upon load of the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad () \r\n\t{\r\n\t\tif (getTableSize(NavCatCategoriesList) == 0) \r\n\t\t{\r\n\t\t\tdivEmpty.innerHTML = \"<BR>");
	  out.print( UIUtil.toJavaScript((String)langTable.get("NavCatCategoriesSearchResult_Empty")) );
	  out.write("\";\r\n\t\t\tdivEmpty.style.display = \"block\";\r\n\t\t}\r\n\t\tresetButtons();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// categoryObject(catgroupId, catalogId, identifier)\r\n\t//\r\n\t// - Creates an instance of a category object\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction categoryObject(catgroupId, catalogId, identifier)\r\n\t{\r\n\t\tthis.targetCatalogId   = null;\r\n\t\tthis.parentCategoryId  = null;\r\n\t\tthis.sourceCatalogId   = catalogId;\r\n\t\tthis.sourceCategoryId  = catgroupId;\r\n\t\tthis.includeCatentries = false;\r\n\t\tthis.identifier        = identifier;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// treeButton()\r\n\t//\r\n\t// - this function processes a click of the list tree button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction treeButton()\r\n\t{\r\n\t\tvar index = getFirstChecked(NavCatCategoriesList);\r\n\t\tif (index == -1) return;\r\n\r\n\t\tvar currentElement = categoryArray[index];\r\n\t\tparent.setNavCatSourceTree(currentElement.sourceCatalogId, currentElement.sourceCategoryId);\r\n\t\tparent.setSourceFrame(0, \"");
	  out.print( UIUtil.toJavaScript((String)langTable.get("NavCatSourceTitle_Frame0")) );
	  out.write("\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// productsButton()\r\n\t//\r\n\t// - this function processes a click of the list products button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction productsButton()\r\n\t{\r\n\t\tvar index = getFirstChecked(NavCatCategoriesList);\r\n\t\tif (index == -1) return;\r\n\r\n\t\tvar categoryString = \"\";\r\n\t\tvar identifierString = \"\";\r\n\t\tfor (var i=1; i<NavCatCategoriesList.rows.length; i++)\r\n\t\t{\r\n\t\t\tif (NavCatCategoriesList.rows[i].cells[0].firstChild.checked)\r\n\t\t\t{\r\n\t\t\t\tvar currentElement = categoryArray[i];\r\n\t\t\t\tif (categoryString.length > 1) \r\n\t\t\t\t{\r\n\t\t\t\t\tcategoryString += \",\";\r\n\t\t\t\t}\r\n\t\t\t\tcategoryString += currentElement.sourceCategoryId;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tparent.showSourceProducts(identifierString, currentElement.sourceCatalogId, categoryString);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setChecked()\r\n\t//\r\n\t// - this function processes a click of a checkbox on the list\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setChecked()\r\n\t{\r\n\t\tvar count = getNumberOfChecks(NavCatCategoriesList);\r\n\t\tparent.categoriesResultButtons.setButtons(count);\r\n\t\tsetCheckHeading(NavCatCategoriesList, (count == getTableSize(NavCatCategoriesList)));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// resetButtons()\r\n\t//\r\n\t// - this function will reset the buttons in the button frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction resetButtons()\r\n\t{\r\n\t\tif (parent.categoriesResultButtons.setButtons) parent.categoriesResultButtons.setButtons(getNumberOfChecks(NavCatCategoriesList));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectDeselectAll()\r\n\t//\r\n\t// - this function processes a click of a select all checkbox\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectDeselectAll()\r\n\t{\r\n\t\tsetAllRowChecks(NavCatCategoriesList, event.srcElement.checked);\r\n\t\tparent.categoriesResultButtons.setButtons(getNumberOfChecks(NavCatCategoriesList));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// copyButton(includeCatentries)\r\n\t//\r\n\t// @param includeCatentries - if true will copy all children catentries of the category\r\n\t//\r\n\t// - this function copies the categories to the target tree\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction copyButton(includeCatentries)\r\n\t{\r\n\t\tvar j=0;\r\n\t\tvar objObject = new Object();\r\n\t\tobjObject.object = new Array();\r\n\r\n\t\tfor (var i=1; i<NavCatCategoriesList.rows.length; i++)\r\n\t\t{\r\n\t\t\tif (NavCatCategoriesList.rows[i].cells[0].firstChild.checked)\r\n\t\t\t{\r\n\t\t\t\tvar currentElement = categoryArray[i];\r\n\t\t\t\tvar obj = new Object();\r\n\t\t\t\tobj.targetCatalogId   = parent.currentTargetDetailCatalog;\r\n\t\t\t\tobj.parentCategoryId  = parent.currentTargetTreeElement.id;\r\n\t\t\t\tobj.sourceCatalogId   = currentElement.sourceCatalogId;\r\n\t\t\t\tobj.sourceCategoryId  = currentElement.sourceCategoryId;\r\n\t\t\t\tobj.includeCatentries = includeCatentries;\r\n\t\t\t\tobjObject.object[j] = obj;\r\n\t\t\t\tj++;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tparent.workingFrame.submitFunction(\"NavCatCopyCategoryControllerCmd\", objObject);\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n<STYLE TYPE='text/css'>\r\nTR.list_row_lock { background-color: ButtonFace; height: 20px; word-wrap: break-word; }\r\n</STYLE>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=\"content\" ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n\r\n<SCRIPT>\r\n\r\n");
	  
		CatalogAccessBean	catalogAccessBean;
		String				sCatalogIdenfier;

		// Loads the catalog by the raw catalogId parameter to show its identifier above the list.
		// This runs outside the query try block, so a failing lookup goes to the outer Throwable
		// handler.
		catalogAccessBean = new CatalogAccessBean();
		catalogAccessBean.setInitKey_catalogReferenceNumber(sCatalogId);
		catalogAccessBean.refreshCopyHelper();
		
		sCatalogIdenfier 	= catalogAccessBean.getIdentifier();

	  out.write("\r\n\tdocument.writeln(\"<b>\" + parent.replaceField(\"");
	  out.print( UIUtil.toJavaScript((String)langTable.get("NavCatCategoriesSearchResult_WhichCatalog")) );
	  out.write("\", changeJavaScriptToHTML(\"");
	  out.print( UIUtil.toJavaScript(sCatalogIdenfier) );
	  out.write("\")) + \"</b><BR><BR>\");\r\n\r\n\tstartDlistTable(\"NavCatCategoriesList\", \"100%\");\r\n\tstartDlistRowHeading();\r\n\taddDlistCheckHeading(true, \"selectDeselectAll()\");\r\n\taddDlistColumnHeading(\"");
	  out.print( UIUtil.toJavaScript((String)langTable.get("NavCatCategoriesSearchResult_Identifier")) );
	  out.write("\", true, \"null\", \"\", true );\r\n\tendDlistRow();\r\n");

	int 		i = 0;	
	Vector 		vTemp;
	Enumeration eEnu;
	
	int storeId  = commandContext.getStoreId();
	int rowSelect = 0;
	int storeEntryId;	
	
	// for each item found
	for (i = 0; i < vResults.size(); i++)
	{		
	    // Each row must hold at least three elements, or elementAt throws to the outer handler.
	    vTemp = (Vector)vResults.elementAt(i);		// result row: categoryId, identifier, catalogId
	    storeEntryId = -1;
	    
	    Long lCat = new Long(vTemp.elementAt(0).toString());

		// Only the first store-group link found is used to decide ownership. With no link,
		// storeEntryId stays -1, which never equals a real store id, so the row is drawn locked.
		eEnu = new StoreCatalogGroupAccessBean().findByCatalogGroupId(lCat);

		if (eEnu.hasMoreElements()) {
			StoreCatalogGroupAccessBean sgaBean = (StoreCatalogGroupAccessBean)eEnu.nextElement();
			storeEntryId = sgaBean.getStoreEntryIDInEJBType();
		}     					

	  // Category id and catalog id are printed without escaping because they come from numeric
	  // columns. The identifier is escaped for a script string.
	  out.write("\r\n\t\tcategoryArray[");
	  out.print( i + 1 );
	  out.write("] = new categoryObject(\"");
	  out.print( vTemp.elementAt(0).toString() );
	  out.write("\", \"");
	  out.print( vTemp.elementAt(2).toString() );
	  out.write("\", \"");
	  out.print( UIUtil.toJavaScript(vTemp.elementAt(1).toString()) );
	  out.write("\");\r\n\t\t");

		// Rows owned by the current store get style index 1 or 2 from rowSelect. Other rows get
		// the "_lock" style, which matches the TR.list_row_lock rule in the page head.
		if (storeId == storeEntryId) {	
	
	  out.write("\r\n\t\t\tstartDlistRow(");
	  out.print(rowSelect+1);
	  out.write(");\r\n\t\t");
	
		}
		else {
	
	  out.write("\t\r\n\t\t\tstartDlistRow(\"_lock\"); \r\n\t\t");
	
		}
	
	  // The category id is used as both the checkbox value and its id. setChecked updates the
	  // parent frame's buttons on every click.
	  out.write("\r\n\t\taddDlistCheck( \"");
	  out.print(new Long(vTemp.elementAt(0).toString()));
	  out.write("\", \"setChecked()\", \"");
	  out.print(new Long(vTemp.elementAt(0).toString()));
	  out.write("\" );\r\n\t\taddDlistColumn( changeJavaScriptToHTML(\"");
	  out.print( UIUtil.toJavaScript(vTemp.elementAt(1).toString().trim()) );
	  out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\tendDlistRow();\r\n");

		// rowSelect flips even for locked rows, so the alternation counts every row, not just the
		// selectable ones.
		rowSelect = 1 - rowSelect;				// toggle between colors
	}	//end for each item
	
	  // divEmpty stays hidden unless onLoad finds an empty table and fills it with the localized
	  // no-results text.
	  out.write("\r\n\tendDlistTable();\r\n\r\n</SCRIPT>\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n</DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n");
	} catch (Throwable t) {
			      // Discards any buffered partial page before the exception is handed to the page
			      // context, which renders the error.
			      if (out != null && out.getBufferSize() != 0)
			        out.clearBuffer();
			      if (pageContext != null) pageContext.handlePageException(t);
	} finally {
			      // Releases any tag handlers left on the stack and returns the page context to
			      // the factory whether the request succeeded or failed.
			      while (!_jspxTagObjects.empty())
			        ((Tag) _jspxTagObjects.pop()).release();
			      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
	  }
	}
