/*
 * Renders a frame listing the catalog entries linked to one category of one catalog, 200 per page,
 * so a user can change their sequence, remove them or sort them. The request parameters catalogId,
 * categoryId, startIndex, orderby and ExtFunctionSKU feed one SQL query. That query is narrowed by
 * store path and by the contract entitlement clause from generateEntitlementSQL, and its rows are
 * cut down to the requested page. The output is HTML with JavaScript that builds the list row by
 * row and calls into the parent frame to report counts, submit sequence or removal commands, and
 * reload this page with new paging or sort values.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.catalog.helpers.ProductSetHelper;
import com.ibm.commerce.catalog.objects.CatalogSqlHelper;
import com.ibm.commerce.catalog.objects.StoreCatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.productset.commands.util.ProductSetEntitlementHelper;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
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

public class _NavCatTargetProducts extends HttpJspBase {

  static final String fHeader = "";

  
	/**
	 * Builds an extra WHERE fragment on CATENTRY.CATENTRY_ID from the inclusion and exclusion
	 * product sets of the user's current trading agreements. It returns an empty string when there
	 * are no agreements, when the helper reports filtering disabled, or when any step throws; in
	 * those cases the product query is not narrowed by entitlement. The result is appended
	 * straight after the store clause, so a non-empty value has to carry its own leading connector
	 * to keep the SQL valid.
	 */
	private String generateEntitlementSQL(CommandContext pCmdContext) {
		String productEntitlementSQL = "";
		try {
			TradingAgreementAccessBean[] contracts = pCmdContext.getCurrentTradingAgreements();
			Long memberId = pCmdContext.getUser().getMemberIdInEJBType();
			if (contracts != null) {
				ProductSetEntitlementHelper helper = new ProductSetEntitlementHelper(contracts, memberId);
				if (helper.isFilterEnabled()) {
					productEntitlementSQL = ProductSetHelper.makeUpProductSetEntitlementSQLString(
												"CATENTRY", "CATENTRY_ID", 
												helper.getInclusionProductSetsOfContracts(), 
        										helper.getExclusionProductSetsOfContracts());  								
				}
			}
		} catch (Exception ex) {}
		return productEntitlementSQL;
	}
  

  /**
   * Turns a request value into a JavaScript numeric literal for the generated script, so the value
   * is never emitted verbatim. For example, " 42 " becomes "42". Null, empty or non-numeric input
   * such as "abc" throws inside the try, and the method returns the literal text null instead.
   */
  private static String toJavaScriptNumber(String value) {
	try {
		return Long.valueOf(value.trim()).toString();
	} catch (Exception ex) {
		return "null";
	}
  }

  /**
   * Static flag guarding the one-time call to _jspx_init; _jspService checks it again inside the
   * synchronized block so concurrent first requests run the init only once.
   */
  private static boolean _jspx_inited = false;
  
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles each request in three steps: read and default the parameters, run the product query
   * into data, then stream the page. Failures inside the query block only leave data empty.
   * Failures elsewhere, such as a non-numeric startIndex or a missing CommandContext, fall through
   * to the Throwable handler at the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    Stack _jspx_iBehaviorList = new Stack();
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
      // The page context is requested without a session, with an 8192-character buffer and
      // autoflush on; that buffer is what the error handler clears before delegating the
      // exception.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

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
      // This later call replaces the ISO-8859-1 content type set above with UTF-8; the headers
      // that follow tell the browser and proxies not to cache, so each reload after a save or sort
      // fetches fresh rows.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

	// CommandContext must already be stored on the request; if it is null, the locale lookup on
	// the next line throws and the page goes to the page-exception handler.
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	Hashtable catalogNls = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
	Hashtable listNls = (Hashtable)ResourceDirectory.lookup("common.listNLS", commandContext.getLocale());
	JSPHelper helper = new JSPHelper(request);
	String extFunctionSkuValue = null;
	String ExtFunctionSKU = helper.getParameter("ExtFunctionSKU");
	// Only the exact value "true" turns the flag on; null or any other text gives "false". The
	// string form is kept because it is embedded later in the reload script.
	if(ExtFunctionSKU!=null && ExtFunctionSKU.equals("true")){
		extFunctionSkuValue="true";
	} else {
		extFunctionSkuValue="false";
	}
	String catalogId = helper.getParameter("catalogId");
	String categoryId = helper.getParameter("categoryId");
	String startIndex = helper.getParameter("startIndex");
	String orderby = helper.getParameter("orderby");

	// default values
	if (startIndex == null) startIndex = "1";
	// With no orderby parameter, rows are listed by their category sequence.
	if (orderby== null) orderby = "CATGPENREL.SEQUENCE";
	// only plain column names and sort keywords may reach the ORDER BY clause
	if (!orderby.matches("[\\w. ]+")) orderby = "CATGPENREL.SEQUENCE";

	// The language id is passed to the client-side number parsing and formatting helpers so
	// sequence values follow the user's locale.
	Integer languageId = commandContext.getLanguageId();

	// Fixed page size, used both for slicing the result and for counting pages.
	int numperpage=200;
 
	// startIndex is a 1-based page number, not a row offset. A non-numeric value throws here,
	// outside the query's try block, so the whole page fails instead of showing an empty list.
	int numofpage = new Integer(startIndex).intValue();
	// Placeholder only; it is recomputed from the row count once the query has run.
	int totalpage=5;
	Vector data = new Vector();
	// Counts every row the query returned, not just the rows of the current page. This total is
	// what the parent frame receives.
	int productCount; // number of total products in this catalog group
	
	try {  

		String productEntitlementSQL = generateEntitlementSQL(commandContext);
		
		ServerJDBCHelperAccessBean bnJDBCHelper = new ServerJDBCHelperAccessBean();

		// DISTINCT covers all four selected columns, and the row loop later reads them by
		// position: 0 catalog entry id, 1 part number, 2 entry type, 3 sequence.
		String selectStatement =  "SELECT DISTINCT " + 
									"CATGPENREL.CATENTRY_ID, " +
									"CATENTRY.PARTNUMBER, " +
									"CATENTRY.CATENTTYPE_ID, " +
									"CATGPENREL.SEQUENCE" + 
                                  " FROM " +
								  	"CATENTRY, " +
								    "CATGPENREL, " +								  
								    "STORECENT";

		// STORECENT is joined so the store-path condition below can filter on the store that owns
		// each entry.
		String sql = selectStatement + 
 					 " WHERE " +
						"CATGPENREL.CATENTRY_ID=CATENTRY.CATENTRY_ID AND " +
						"CATGPENREL.CATENTRY_ID=STORECENT.CATENTRY_ID";
		
		// Both ids go through Long.valueOf, so only numeric text reaches the SQL. A missing or
		// non-numeric id throws NumberFormatException, the empty catch below absorbs it, and the
		// page shows zero products.
		sql += " AND CATGPENREL.CATALOG_ID=" + Long.valueOf(catalogId);

		sql += " AND CATGPENREL.CATGROUP_ID=" + Long.valueOf(categoryId);
             
		sql += " AND CATENTRY.MARKFORDELETE=0";    

		// Unless ExtFunctionSKU was "true", entries whose type is ItemBean are left out.
		if (extFunctionSkuValue.equals("false")){ 
			sql += " AND CATENTRY.CATENTTYPE_ID <> 'ItemBean'";
		}
 
		// The helper supplies the IN list of store ids on the current store's path, so entries
		// owned by stores on that path are included.
		sql += " AND STORECENT.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL( commandContext.getStoreId() );
		
		sql += productEntitlementSQL;
		
		// orderby has already passed the character check above, so it holds only word characters,
		// dots and spaces before being placed in the clause.
		sql += " ORDER BY " + orderby;
		// executeQuery returns a Vector whose elements are row Vectors; if anything in this block
		// throws, data stays the empty Vector created above.
		data = bnJDBCHelper.executeQuery(sql);
		
	} catch (Exception e) {

	}

	// Integer division plus one. For example, 450 rows give 450/200 + 1 = 3 pages, and 0 rows give
	// 1 page, which hides the navigation bar.
	totalpage = data.size()/numperpage + 1;
	// Converts the page number to a half-open row range. Page 2 gives rows 200 to 400; if only 250
	// rows exist, endInt is clamped to 250. A page past the end gives startInt at or above endInt,
	// so the row loop emits nothing.
	int startInt = (numofpage-1) * numperpage;
	int endInt = startInt + numperpage;
	if (endInt > data.size()) endInt = data.size();
	productCount = data.size();

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\r\n\t<TITLE>");
      out.print( UIUtil.toHTML(( (String)catalogNls.get("NavCatTargetProducts_Title")) ));
      out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\tvar numofpage = ");
      // The script keeps the current page in numofpage; prevButton and nextButton change it before
      // reloading through refresh("none").
      out.print( numofpage );
      out.write(";\r\n\tvar sequenceArray = new Array();\r\n\tvar sequenceInput = document.getElementsByName(\"sequenceInput\");\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad () \r\n\t{\r\n\t\tif (getTableSize(NavCatTargetProductList) == 0) \r\n\t\t{\r\n\t\t\tdivEmpty.innerHTML = \"<BR>");
      out.print( UIUtil.toJavaScript(( (String)catalogNls.get("NavCatTargetProducts_NoProducts")) ));
      out.write("\";\r\n\t\t\tdivEmpty.style.display = \"block\";\r\n\t\t}\r\n\t\tsetChecked();\r\n\r\n\t\tparent.updateCategoryProductCounts(");
      // The ids are converted so a bad parameter becomes null in the script instead of broken
      // JavaScript. The count sent is the total across all pages.
      out.print( toJavaScriptNumber(catalogId) );
      out.write(", ");
      out.print( toJavaScriptNumber(categoryId) );
      out.write(", ");
      out.print( productCount );
      out.write(");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// refresh(value)\r\n\t//\r\n\t// @param value - value is a field that can be used to determine redirect logic\r\n\t//\r\n\t// - this function is called when the frame is reloaded it will save the\r\n\t//   sequences first if they have changed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction refresh(value)\r\n\t{\r\n\t\tif (sequenceChanges(value) == false)\r\n\t\t{\r\n\t\t\tif (value == \"none\") mySort(\"");
      // When no sequences changed, refresh("none") reloads with the same orderby, so paging keeps
      // the current sort. A column value passed to refresh becomes the next orderby.
      out.print( orderby );
      out.write("\");\r\n\t\t\telse if (value == \"close\") parent.hideTargetProducts();\r\n\t\t\telse mySort(value);\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validateSequences()\r\n\t//\r\n\t// @return true - if the sequences are valid, otherwise false\r\n\t//\r\n\t// - this function determines if the sequence values are valid numbers\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validateSequences()\r\n\t{\r\n\t\tfor (var i=0; i<sequenceArray.length; i++)\r\n\t\t{\r\n\t\t\tif (top.isValidNumber(sequenceInput[i].value, ");
      out.print( languageId );
      out.write(") == false)\r\n\t\t\t{\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(( (String)catalogNls.get("NavCatTargetProducts_InvalidSequence")) ));
      out.write("\");\r\n\t\t\t\tsequenceInput[i].focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// sequenceChanges(value)\r\n\t//\r\n\t// @param value - value is a field that can be used to determine redirect logic\r\n\t//\r\n\t// @return true - if the sequence has changed, otherwise false\r\n\t//\r\n\t// - this function determines if the sequence has changed saving them if they have\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction sequenceChanges(value)\r\n\t{\r\n\t\tif (validateSequences() == false) return true;\r\n\r\n\t\tvar sequences = new Array();\r\n\t\tfor (var i=0; i<sequenceArray.length; i++)\r\n\t\t{\r\n\t\t\tvar seqValue = top.strToNumber(sequenceInput[i].value, ");
      out.print( languageId );
      // sequenceChanges sends only rows whose edited value differs from the loaded one in
      // sequenceArray, then updates sequenceArray. It returns true when it submits a save or when
      // validation fails, and in both cases refresh skips the reload.
      out.write(");\r\n\t\t\tif (sequenceArray[i] != seqValue)\r\n\t\t\t{\r\n\t\t\t\tvar index = sequences.length;\r\n\t\t\t\tsequences[index] = new Object();\r\n\t\t\t\tsequences[index].catentryId = getCheckBoxId(NavCatTargetProductList, i+1);\r\n\t\t\t\tsequences[index].sequence   = seqValue;\r\n\t\t\t\tsequenceArray[i] = seqValue;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif (sequences.length > 0)\r\n\t\t{\r\n\t\t\tvar obj = new Object();\r\n\t\t\tobj.catalogId  = parent.currentTargetDetailCatalog;\r\n\t\t\tobj.categoryId = parent.currentTargetTreeElement.id;\r\n\t\t\tobj.value      = value;\r\n\t\t\tobj.sequences = sequences;\r\n\t\t\tparent.workingFrame.submitFunction(\"NavCatSequenceCategoryControllerCmd\", obj);\r\n\t\t\treturn true\r\n\t\t} \r\n\r\n\t\treturn false;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// mySort(value)\r\n\t//\r\n\t// @param value - the order by value to sort against\r\n\t//\r\n\t// - this function reloads the page to sort by the requested sort feature\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction mySort(value)\r\n\t{\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.catalogId  = parent.currentTargetDetailCatalog;\r\n\t\turlPara.categoryId = parent.currentTargetTreeElement.id;\r\n\t\turlPara.startIndex = numofpage;\r\n\t\turlPara.orderby    = value;\r\n\t\turlPara.ExtFunctionSKU=\"");
      // ExtFunctionSKU is carried into every reload so the ItemBean filter stays the same across
      // paging and sorting.
      out.print( extFunctionSkuValue );
      // mySelectDeselectAll skips checkboxes with a LOCKED attribute, so rows drawn by
      // addDlistCheck_Locked keep their state. The checked value of the heading box is restored
      // after setChecked because setChecked can reset the heading.
      out.write("\";\r\n\t\ttop.mccmain.submitForm(\"/webapp/wcs/tools/servlet/NavCatTargetProducts\", urlPara, \"targetProductsContents\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setChecked() \r\n\t//\r\n\t// - this function is called whenever a checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setChecked()\r\n\t{\r\n\t\tvar count = getNumberOfChecks(NavCatTargetProductList);\r\n\t\tif (defined(parent.targetProductsContentsButtons.setButtons)) parent.targetProductsContentsButtons.setButtons(count);\r\n\t\tsetCheckHeading(NavCatTargetProductList, (count == getTableSize(NavCatTargetProductList)));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectDeselectAll() \r\n\t//\r\n\t// - this function is called when the select/deselect all checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectDeselectAll()\r\n\t{\r\n\t\tsetAllRowChecks(NavCatTargetProductList, event.srcElement.checked);\r\n\t\tsetChecked();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// removeButton()\r\n\t//\r\n\t// - this function is called when the remove button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction removeButton()\r\n\t{\r\n\t\tvar obj = new Object();\r\n\t\tobj.catalogId  = parent.currentTargetDetailCatalog;\r\n\t\tobj.categoryId = parent.currentTargetTreeElement.id;\r\n\t\tobj.catentryId = new Array();\r\n\r\n\t\tfor (var i=1; i<NavCatTargetProductList.rows.length; i++)\r\n\t\t{\r\n\t\t\tif (getChecked(NavCatTargetProductList, i))\r\n\t\t\t{\r\n\t\t\t\tobj.catentryId[obj.catentryId.length] = getCheckBoxId(NavCatTargetProductList, i);\r\n\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tparent.workingFrame.submitFunction(\"NavCatRemoveProductRelationsControllerCmd\", obj);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// prevButton() \r\n\t//\r\n\t// - this function is called when selecting the prev page of results\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction prevButton()\r\n\t{\r\n\t\tnumofpage = numofpage - 1;\r\n\t\trefresh(\"none\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// nextButton() \r\n\t//\r\n\t// - this function is called when selecting the next page of results\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction nextButton()\r\n\t{\r\n\t\tnumofpage = numofpage + 1;\r\n\t\trefresh(\"none\");\r\n\t}\r\n\r\n\r\nfunction mySelectDeselectAll()\r\n{\r\n  for (var i=1; i<NavCatTargetProductList.rows.length; i++) \r\n  {\r\n\tif(NavCatTargetProductList.rows[i].cells[0].firstChild.getAttribute(\"LOCKED\") == null)  \t\r\n  \t\tNavCatTargetProductList.rows[i].cells[0].firstChild.checked=select_deselect.checked;\r\n  }\r\n  var checked=select_deselect.checked;\r\n  setChecked();\r\n  select_deselect.checked=checked;\r\n}\r\n\r\nfunction addDlistCheck_Locked(strName,strValue)\r\n{\r\n\tdocument.writeln(\"<TD CLASS=\\\"\"+list_check_style+\"\\\"><INPUT TYPE=\\\"checkbox\\\"\");\r\n   \tdocument.write(\" NAME=\\\"\"+strName+\"\\\"\" );\r\n   \tdocument.write(\" value='\"+strValue+\"' LOCKED='true' disabled \");\r\n\tdocument.write(\"></TD>\");\t\t\t\r\n}\r\n\r\n</SCRIPT>\r\n\r\n<STYLE TYPE='text/css'>\r\nTR.list_row_lock { background-color: ButtonFace; height: 20px; word-wrap: break-word; }\r\n</STYLE>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n<SCRIPT>\r\n\tvar categoryName = parent.currentTargetTreeElement.children[1].firstChild.nodeValue;\r\n\tdocument.writeln(\"<b>\" + parent.replaceField(\"");
      out.print( UIUtil.toJavaScript(( (String)catalogNls.get("NavCatDialog_showProducts")) ));
      out.write("\", changeJavaScriptToHTML(categoryName)) + \"</b><BR>\");\r\n</SCRIPT>\r\n\r\n");
      // The navigation bar is drawn only when there is more than one page.
      if (totalpage > 1) {
      out.write("\r\n\t<table id=\"CP_table\" cellspacing=0 cellspacing=0 border=0 width=\"100%\" style=\"position:absolute;\">\r\n\t\t<tr>\r\n\t\t\t<td align=\"right\" id=\"control_panel_navigate\">\r\n\t\t\t\t<table id=idtable1 cellspacing=0 cellspacing=0 border=0>\r\n\t\t\t\t\t<tr>\r\n");
      			// The previous link appears only after the first page.
      			if (numofpage > 1) {
      out.write("\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but1\"><A HREF=\"#\" onClick=\"javascript: prevButton(); return false;\"><img src=\"/wcs/images/tools/newlist/previous.gif\" width=\"12\" height=\"12\" border=\"0\" alt=\"");
      out.print( UIUtil.toHTML(((String)listNls.get("prev"))) );
      out.write("\"></A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but2\"><class=\"item\"><A HREF=\"#\" onClick=\"javascript: prevButton(); return false;\">");
      out.print( UIUtil.toHTML(((String)listNls.get("prev"))) );
      out.write("</A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but3\"><img src=\"/wcs/images/tools/newlist/divide.gif\" width=\"1\" height=\"13\" border=\"0\" alt=\"\"></td>\r\n");
      			}
      		
					// The localized template carries %P for the current page and %T for the page
					// count. Each is replaced by a span holding the number, for example page 2 of
					// 3.
					String outputStr = ((String)listNls.get("specialPageDisplay"));
					outputStr = Util.replace(outputStr, "%P", "<b><SPAN id=numofpage>"+numofpage+"</SPAN></b>");
					outputStr = Util.replace(outputStr, "%T", "<SPAN id=totalpage>"+totalpage+"</SPAN>");
		
      out.write("\r\n\t\t\t\t\t\t<td id=idtable1_tr1 class=\"scroll\">&nbsp;");
      out.print( outputStr );
      out.write("&nbsp;</td>\r\n");
      			// The next link appears only while pages remain after the current one.
      			if (numofpage < totalpage) {
      out.write("\r\n\t\t\t\t\t\t<td id=idtable1_tr2><img src=\"/wcs/images/tools/newlist/divide.gif\" width=\"1\" height=\"13\" border=\"0\" alt=\"\"></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_next_but1\"><class=\"item\"><A HREF=\"#\" onClick=\"javascript: nextButton(); return false;\">");
      out.print( UIUtil.toHTML(((String)listNls.get("next"))) );
      out.write("</A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_next_but2\"><A HREF=\"#\" onClick=\"javascript: nextButton(); return false;\"><img src=\"/wcs/images/tools/newlist/next.gif\" width=\"12\" height=\"12\" border=\"0\" alt=\"");
      out.print( UIUtil.toHTML(((String)listNls.get("next"))) );
      out.write("\"></A></td>\r\n");
      			}
      		
      out.write("\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\r\n\t<BR>\r\n");
      } 
      out.write("\r\n\r\n<BR>\r\n<SCRIPT>\r\n\r\n\tparent.sortImgMsg = \"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("NavCatSortSaveMsg")) );
      // Rows are locked only when the parent tree element is marked LOCK='true' and the row's
      // entry belongs to a different store.
      out.write("\";\r\n\r\n\tvar bParentLocked = (parent.currentTargetTreeElement.getAttribute(\"LOCK\") == 'true');\r\n\tvar bOwnThisCatentry;\r\n\r\n\tstartDlistTable(\"NavCatTargetProductList\", \"100%\");\r\n\tstartDlistRowHeading();\r\n\taddDlistCheckHeading(true, \"mySelectDeselectAll()\");\r\n\taddDlistColumnHeading(\"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("NavCatTargetProducts_Code")) );
      out.write("\",     true,  \"null\", \"CATENTRY.PARTNUMBER\",    ");
      // Each heading gets true when its sort key equals the current orderby, marking the active
      // sort column. Its key is what a header click passes to refresh.
      out.print( orderby.equals("CATENTRY.PARTNUMBER") );
      out.write(",    \"refresh\" );\r\n\taddDlistColumnHeading(\"&nbsp;\",                                                                            false, \"18px\", \"CATENTRY.CATENTTYPE_ID\", ");
      out.print( orderby.equals("CATENTRY.CATENTTYPE_ID") );
      out.write(", \"refresh\" );\r\n\taddDlistColumnHeading(\"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("NavCatTargetProducts_Sequence")) );
      out.write("\", false, \"80px\",    \"CATGPENREL.SEQUENCE\",    ");
      out.print( orderby.equals("CATGPENREL.SEQUENCE") );
      out.write(",    \"refresh\" );\r\n\tendDlistRow();\r\n");


		// The current store id is compared with each entry's owning store to decide whether the
		// row may be edited.
		int storeId = commandContext.getStoreId();
		int bg = 0;
		
		// Only rows inside the page range are emitted. Each emitted row pushes its sequence into
		// sequenceArray in the same order as the sequenceInput fields, so index i in one matches
		// index i in the other.
		for (int i=startInt; i<endInt; i++) {
			Vector pair = (Vector)data.elementAt(i);
			Long catentryId = new Long(pair.elementAt(0).toString());
			String partnumber = (String)pair.elementAt(1);
			String catentTypeId = (String)pair.elementAt(2);
			
			// Only the first store catalog entry found is used. When none exists, storeEntryId
			// stays 0, so the entry counts as owned only if the current store id is also 0.
			Enumeration e = (new StoreCatalogEntryAccessBean()).findByCatalogEntryId(catentryId);
 			Integer storeEntryId = new Integer(0);
			
			while(e.hasMoreElements())
			{
				StoreCatalogEntryAccessBean entryab = (StoreCatalogEntryAccessBean) e.nextElement();
				storeEntryId = entryab.getStoreEntryIDInEJBType();
				break;
			}
			
			// A null sequence is shown as 0. Any other value is parsed through its text, so the
			// script receives Double text such as 3.0.
			Double Sequence = new Double(0);
			if(pair.elementAt(3)!=null )
			{
				Sequence = new Double (pair.elementAt(3).toString());
			}
			
     out.write("\r\n\t\tsequenceArray[sequenceArray.length] = \"");
      out.print( Sequence );
      out.write("\";\r\n\t\t\r\n\t\tbOwnThisCatentry=");
      // Printed as a JavaScript boolean literal, true or false.
      out.print( storeId==storeEntryId.intValue() );
      // Locked rows still get a disabled sequenceInput. That keeps the input indices aligned with
      // sequenceArray even though those rows cannot be edited.
      out.write(";\r\n\t\tif(bParentLocked && (!bOwnThisCatentry))\t\t\r\n\t\t{\r\n\t\t\tstartDlistRow(\"_lock\");\r\n\t\t\taddDlistCheck_Locked( \"");
      out.print( catentryId );
      out.write("\", \"");
      out.print( catentryId );
      out.write("\" );\r\n\t\t\taddDlistColumn( changeJavaScriptToHTML(\"");
      out.print( UIUtil.toJavaScript(partnumber) );
      out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\t\taddDlistColumn( parent.elementType(\"");
      // The entry type is trimmed before it is passed to the parent's type lookup.
      out.print( catentTypeId.trim() );
      out.write("\"), \"none\", \"text-align:center;\" );\r\n\t\t\taddDlistColumn( \"<INPUT NAME=sequenceInput SIZE=5 VALUE=\\\"\"+top.numberToStr(");
      out.print( Sequence );
      out.write(",");
      out.print( commandContext.getLanguageId() );
      out.write(")+\"\\\" STYLE=\\\"background-color:transparent; text-align:right;\\\" disabled >\", \"none\", \"text-align:right\" );\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tstartDlistRow(");
      // bg alternates between 0 and 1, so rows get style 1, 2, 1, 2 and so on for striping.
      out.print( bg+1 );
      out.write(");\r\n\t\t\taddDlistCheck( \"");
      out.print( catentryId );
      out.write("\", \"setChecked()\", \"");
      out.print( catentryId );
      out.write("\" );\r\n\t\t\taddDlistColumn( changeJavaScriptToHTML(\"");
      out.print( UIUtil.toJavaScript(partnumber) );
      out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\t\taddDlistColumn( parent.elementType(\"");
      out.print( catentTypeId.trim() );
      // In store view-only mode the sequence field is drawn disabled, but the row's checkbox stays
      // active.
      out.write("\"), \"none\", \"text-align:center;\" );\r\n\t\t\t\r\n\t\t\tif(parent.bStoreViewOnly)\r\n\t\t\t\taddDlistColumn( \"<INPUT NAME=sequenceInput SIZE=5 VALUE=\\\"\"+top.numberToStr(");
      out.print( Sequence );
      out.write(",");
      out.print( commandContext.getLanguageId() );
      out.write(")+\"\\\" STYLE=\\\"background-color:transparent; text-align:right;\\\" disabled >\", \"none\", \"text-align:right\" );\r\n\t\t\telse\r\n\t\t\t\taddDlistColumn( \"<INPUT NAME=sequenceInput SIZE=5 VALUE=\\\"\"+top.numberToStr(");
      out.print( Sequence );
      out.write(",");
      out.print( commandContext.getLanguageId() );
      out.write(")+\"\\\" STYLE=\\\"background-color:transparent; text-align:right;\\\">\", \"none\", \"text-align:right\" );\t\r\n\t\t}\t\r\n\t\tendDlistRow();\r\n");


		     bg = (bg + 1) % 2;
		}
		
      // The hidden extra sequenceInput comes after all row inputs, so it does not shift their
      // indices. divEmpty is filled and shown by onLoad when the table has no rows.
      out.write("\r\n\tendDlistTable();\r\n\r\n\tdocument.writeln(\"<INPUT TYPE=HIDDEN NAME=sequenceInput>\");  // dummy to ensure an array\r\n</SCRIPT>\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n</DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded so the error page is not mixed with partially rendered HTML.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) {
		pageContext.handlePageException(t);
	  }
    } finally {
      // Releases any tag handlers pushed during rendering, then hands the page context back to the
      // factory even when rendering failed.
      while (!_jspx_iBehaviorList.empty()) {
        ((Tag) _jspx_iBehaviorList.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
