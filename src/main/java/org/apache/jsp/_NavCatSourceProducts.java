/*
 * Renders a paged list of catalog entries assigned to one or more categories of a catalog, as HTML
 * with inline script that builds a checkbox table, so the user can pick products and pass them to
 * the parent frame's add command. A request runs top to bottom through _jspService: it reads the
 * command context and request parameters and builds one SQL query, optionally extended by the
 * fragment from generateEntitlementSQL. The query runs only when the identifiers and the sort
 * column match strict patterns. The rows are cut into pages of 200, and each row of the current
 * page becomes a call to the dynamic list script functions. The sort column, page number and
 * identifiers are written back into the page script, so sorting and paging resubmit the same
 * request with new values.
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

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _NavCatSourceProducts extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

/////////////////////////////////////////////////////////////////////////////////////////
// Constants
/////////////////////////////////////////////////////////////////////////////////////////
    
    static final String fHeader = "";

/////////////////////////////////////////////////////////////////////////////////////////
// Private methods
/////////////////////////////////////////////////////////////////////////////////////////


    private String generateEntitlementSQL(CommandContext commandContext) {
        String entitlementSQL="";

        try{
            TradingAgreementAccessBean[] tAgreements = commandContext.getCurrentTradingAgreements();
            // The member id is read before the null check on the agreements, so a failure here
            // also ends in the empty result.
            java.lang.Long memberId = commandContext.getUser().getMemberIdInEJBType();
            if(tAgreements != null){
                ProductSetEntitlementHelper entHelper = new ProductSetEntitlementHelper(tAgreements, memberId);
                boolean entFilter = entHelper.isFilterEnabled();
                if(entFilter){
                    // The table and column names passed in make the fragment refer to the CATENTRY
                    // table already joined in the caller's query.
                    entitlementSQL = ProductSetHelper.makeUpProductSetEntitlementSQLString("CATENTRY","CATENTRY_ID",
                                                                                              entHelper.getInclusionProductSetsOfContracts(), entHelper.getExclusionProductSetsOfContracts());
                }
            }
        }catch(Exception e){
            // no entitlement filter is applied when it cannot be determined
        }
        return entitlementSQL;
    }

    /**
     * Escapes a value for a double-quoted script string, then turns every '<' into the \x3C escape
     * so a value containing a closing script tag cannot end the surrounding SCRIPT block early.
     * Null stays null, and out.print then writes it as the text null.
     */
    private static String toJavaScriptString(String value) {
        if (value == null) {
            return null;
        }
        return UIUtil.toJavaScript(value).replace("<", "\\x3C");
    }

/////////////////////////////////////////////////////////////////////////////////////////
// Jasper methods
/////////////////////////////////////////////////////////////////////////////////////////


  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // The flag is static and checked again inside the lock, so _jspx_init runs once, and after
      // that no request enters the synchronized block.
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
      // The page context has no error page, no session, an 8192-byte buffer and auto-flush, so
      // headers set below still take effect while that buffer has not been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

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
      // Replaces the ISO-8859-1 type set above. Only a few buffered line breaks have been written
      // so far, so the response is not yet committed.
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

	// The command context comes from a request attribute. Without it the lookups below throw, and
	// the outer catch passes the error to handlePageException.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	Hashtable catalogNLS = (Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", cmdContext.getLocale());
	Hashtable listNLS = (Hashtable) ResourceDirectory.lookup("common.listNLS", cmdContext.getLocale());

	// get command context parameters and create wcs command bean for querying
	JSPHelper jspHelper = new JSPHelper(request);
		
	String s = jspHelper.getParameter("ExtFunctionSKU");
	String ExtFunctionSKU;
	// Any value other than the exact string true, including null, yields false, which later
	// excludes ItemBean entries from the listing.
	if (s!=null && s.equals("true"))
		ExtFunctionSKU = "true";
	else
		ExtFunctionSKU = "false";
	
	String catalogId = jspHelper.getParameter("catalogId");
	String categoryId = jspHelper.getParameter("categoryId");
	String oField2 = jspHelper.getParameter("startIndex");
	String oField1 = jspHelper.getParameter("orderby");
	
	// Defaults are the first page and ordering by the category relation sequence.
	if (oField2==null)
		oField2 = "1";
		
	if (oField1==null)
		oField1 = "CATGPENREL.SEQUENCE";
	
	int pageSize = 200;
	// A startIndex that is not a whole number throws here, outside the query's try block, so the
	// whole page goes through the outer handler.
	int page1 = new Integer(oField2);
	int pageGroup = 5; // don't need
	// Each element is one row vector with the columns in SELECT order: catalog entry id, part
	// number, type id and sequence.
	Vector<Vector> results = new Vector<Vector>();

	try{
		/*
		 * Construct SQL query to return rows based on command context parameters and on which category is being browsed
		 */
		String entitlementSQLStr=generateEntitlementSQL(cmdContext);
		
		ServerJDBCHelperAccessBean jdbc = new ServerJDBCHelperAccessBean();
		
		// The query joins catalog entries to their category relations and store relations. It then
		// narrows by catalog, category list, deletion flag, optional type exclusion, store path
		// and entitlement before ordering.
		String query1 = "SELECT DISTINCT CATENTRY.CATENTRY_ID, CATENTRY.PARTNUMBER, CATENTRY.CATENTTYPE_ID, CATGPENREL.SEQUENCE" + " FROM CATENTRY, CATGPENREL, STORECENT";
		String query2 = query1 + " WHERE CATENTRY.CATENTRY_ID=CATGPENREL.CATENTRY_ID AND CATENTRY.CATENTRY_ID=STORECENT.CATENTRY_ID AND CATGPENREL.CATENTRY_ID=STORECENT.CATENTRY_ID";
		String query3 = query2 + " AND CATGPENREL.CATALOG_ID=" + catalogId;
		// categoryId may hold a comma list; for example 10001,10002 gives IN (10001,10002).
		String query4 = query3 + " AND CATGPENREL.CATGROUP_ID IN (" + categoryId + ")";
		String query5 = query4 + " AND CATENTRY.MARKFORDELETE=0";
		
		// When ExtFunctionSKU is true, ItemBean entries stay in the result.
		if (ExtFunctionSKU.equals("false")) {
			// non bundle calls -- exclude skus when listing contents of a category
			query5 = query5 + " AND CATENTRY.CATENTTYPE_ID <> 'ItemBean'";
		}
		
		// The IN clause covers the store path of the current store id, as supplied by the catalog
		// helper.
		String query6 = query5 + " AND STORECENT.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(cmdContext.getStoreId());
		String query_entitlement = query6+entitlementSQLStr;
		String query = query_entitlement +" ORDER BY " + oField1;
		
		// only numeric ids and a plain column name are allowed into the query
		boolean validInput = catalogId != null && catalogId.matches("-?\\d+")
			&& categoryId != null && categoryId.matches("\\s*-?\\d+\\s*(,\\s*-?\\d+\\s*)*")
			&& oField1.matches("[A-Za-z0-9_.]+(\\s+(?i:ASC|DESC))?");
		
		// The query text is always built, but it runs only when all three checks pass. catalogId
		// must be one optionally negative integer. categoryId must be a comma-separated list of
		// such integers with optional spaces. orderby must be letters, digits, underscores and
		// dots, with an optional ASC or DESC in any case. For example, CATENTRY.PARTNUMBER desc
		// passes, while any extra words fail and give an empty list.
		results = validInput ? jdbc.executeQuery(query) : new Vector<Vector>();
	}catch(Exception e){
		// A failed query is shown as an empty list rather than an error, and onLoad then shows the
		// no-products message.
		results = new Vector<Vector>();
	}
	
	// Pages are numbered from 1. With 450 rows, maxPage is 450/200+1 = 3. For page 2, p is 200 and
	// l is min(400, 450) = 400, so rows 200 to 399 are shown; page 3 shows rows 400 to 449.
	int maxPage = ((results.size()/pageSize)+1);
	int p = (((page1-1)* pageSize));
	int l = ((((page1-1)*pageSize)+pageSize))>results.size()?results.size():((((page1-1)*pageSize)+pageSize));

      out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\t<TITLE>");
      out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatSourceProducts_Title")) );
      out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(cmdContext.getLocale()) );
      out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\tvar numofpage = ");
      // numofpage seeds the script's page counter. prevButton and nextButton change it by one and
      // call refresh("none"), which resubmits with the current orderby through mySort.
      out.print(page1);
      out.write(";\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad () \r\n\t{\r\n\t\tif (getTableSize(NavCatSourceProductList) == 0) \r\n\t\t{\r\n\t\t\tdivEmpty.innerHTML = \"<BR>");
      out.print( UIUtil.toJavaScript((String) catalogNLS.get("NavCatSourceProducts_NoProducts")) );
      out.write("\";\r\n\t\t\tdivEmpty.style.display = \"block\";\r\n\t\t}\r\n\t\tsetChecked();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// refresh(value)\r\n\t//\r\n\t// @param value - value is a field that can be used to determine redirect logic\r\n\t//\r\n\t// - this function is called to reload the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction refresh(value)\r\n\t{\r\n\t\tif (value == \"none\") mySort(\"");
      // orderby, catalogId and categoryId come straight from the request and go through
      // toJavaScriptString because they are echoed into script strings, whatever the pattern check
      // decided.
      out.print( toJavaScriptString(oField1) );
      out.write("\");\r\n\t\telse if (value == \"close\") parent.hideSourceProducts();\r\n\t\telse mySort(value);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// mySort(value)\r\n\t//\r\n\t// @param value - the order by value to sort against\r\n\t//\r\n\t// - this function reloads the page to sort by the requested sort feature\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction mySort(value)\r\n\t{\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.catalogId  = \"");
      out.print( toJavaScriptString(catalogId) );
      out.write("\";\t\t\t//parent.currentTargetDetailCatalog;\r\n\t\turlPara.categoryId = \"");
      out.print( toJavaScriptString(categoryId) );
      out.write("\";\t\t\t//parent.currentTargetTreeElement.id;\r\n\t\turlPara.startIndex = numofpage;\r\n\t\turlPara.orderby    = value;\r\n\t\turlPara.ExtFunctionSKU=\"");
      // ExtFunctionSKU can only be true or false at this point, so it is printed without escaping.
      out.print( ExtFunctionSKU );
      out.write("\";\r\n\t\ttop.mccmain.submitForm(\"/webapp/wcs/tools/servlet/NavCatSourceProducts\", urlPara, \"sourceProductsContents\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setChecked() \r\n\t//\r\n\t// - this function is called whenever a checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setChecked()\r\n\t{\r\n\t\tvar count = getNumberOfChecks(NavCatSourceProductList);\r\n\t\tif (parent.sourceProductsContentButtons.setButtons) parent.sourceProductsContentButtons.setButtons(count);\r\n\t\tsetCheckHeading(NavCatSourceProductList, (count == getTableSize(NavCatSourceProductList)));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectDeselectAll() \r\n\t//\r\n\t// - this function is called when the select/deselect all checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectDeselectAll()\r\n\t{\r\n\t\tsetAllRowChecks(NavCatSourceProductList, event.srcElement.checked);\r\n\t\tsetChecked();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// addButton() \r\n\t//\r\n\t// - this function determs which products have been selected and adds them to the\r\n\t//   target category\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction addButton()\r\n\t{\r\n\t\tvar obj = new Object();\r\n\t\tobj.catalogId  = parent.currentTargetDetailCatalog;\r\n\t\tobj.categoryId = parent.currentTargetTreeElement.id;\r\n\t\tobj.products   = new Array();\r\n\r\n\t\tfor (var i=1; i<NavCatSourceProductList.rows.length; i++)\r\n\t\t{\r\n\t\t\tif (getChecked(NavCatSourceProductList, i))\r\n\t\t\t{\r\n\t\t\t\tvar product = new Object;\r\n\t\t\t\tproduct.catentryId = getCheckBoxId(NavCatSourceProductList, i);\r\n\t\t\t\tproduct.sequence   = \"0.0\";\r\n\t\t\t\tobj.products[obj.products.length] = product;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tparent.workingFrame.submitFunction(\"NavCatAddProductRelationsControllerCmd\", obj);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\t\tif (parent.sourceProductsContentButtons.addButton)\r\n\t\t{\r\n\t\t\tparent.sourceProductsContentButtons.addButton();\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// prevButton() \r\n\t//\r\n\t// - this function is called when selecting the prev page of results\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction prevButton()\r\n\t{\r\n\t\tnumofpage = numofpage - 1;\r\n\t\trefresh(\"none\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// nextButton() \r\n\t//\r\n\t// - this function is called when selecting the next page of results\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction nextButton()\r\n\t{\r\n\t\tnumofpage = numofpage + 1;\r\n\t\trefresh(\"none\");\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n<STYLE TYPE='text/css'>\r\nTR.list_row_lock { background-color: ButtonFace; height: 20px; word-wrap: break-word; }\r\n</STYLE>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONKEYPRESS=handleEnterPressed() ONCONTEXTMENU=\"return false;\">\r\n\r\n<SCRIPT>\r\n\tvar categoryName = parent.currentSourceCategoryIdentifier;\r\n\tif (categoryName != \"\")\r\n\t{\r\n\t\tdocument.writeln(\"<b>\" + parent.replaceField(\"");
      out.print( UIUtil.toJavaScript((String) catalogNLS.get("NavCatDialog_showProducts")) );
      out.write("\", changeJavaScriptToHTML(categoryName)) + \"</b><BR>\");\r\n\t}\r\n</SCRIPT>\r\n\r\n");

// The navigation bar appears only when there is more than one page. Prev is offered from page 2
// on, and next while page1 is below maxPage.
if (maxPage>1)
{

      out.write("\r\n\t<table id=\"CP_table\" cellspacing=0 cellspacing=0 border=0 width=\"100%\" style=\"position:absolute;\">\r\n\t\t<tr>\r\n\t\t\t<td align=\"right\" id=\"control_panel_navigate\">\r\n\t\t\t\t<table id=idtable1 cellspacing=0 cellspacing=0 border=0>\r\n\t\t\t\t\t<tr>\r\n");

	if (page1 > 1)
	{

      out.write("\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but1\"><A HREF=\"#\" onClick=\"javascript: prevButton(); return false;\"><img src=\"/wcs/images/tools/newlist/previous.gif\" width=\"12\" height=\"12\" border=\"0\" alt=\"");
      out.print( UIUtil.toHTML((String) listNLS.get("prev")) );
      out.write("\"></A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but2\"><class=\"item\"><A HREF=\"#\" onClick=\"javascript: prevButton(); return false;\">");
      out.print( UIUtil.toHTML((String) listNLS.get("prev")) );
      out.write("</A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but3\"><img src=\"/wcs/images/tools/newlist/divide.gif\" width=\"1\" height=\"13\" border=\"0\" alt=\"\"></td>\r\n");

	}

	// The %P and %T markers in the localized text become the current page and the total page
	// count, each wrapped in a span with an id.
	String specialPageDisplay = (String) listNLS.get("specialPageDisplay");
	specialPageDisplay = Util.replace(specialPageDisplay,"%P",("<b><SPAN id=numofpage>" + (page1) + "</SPAN></b>"));
	specialPageDisplay = Util.replace(specialPageDisplay,"%T",("<SPAN id=totalpage>" + maxPage  + "</SPAN>"));

      out.write("\r\n\t\t\t\t\t\t<td id=idtable1_td1 class=\"scroll\">&nbsp;");
      out.print( specialPageDisplay );
      out.write("&nbsp;</td>\r\n");

	if (page1 < maxPage)
	{

      out.write("\r\n\t\t\t\t\t\t<td id=idtable1_td2><img src=\"/wcs/images/tools/newlist/divide.gif\" width=\"1\" height=\"13\" border=\"0\" alt=\"\"></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_next_but1\"><class=\"item\"><A HREF=\"#\" onClick=\"javascript: nextButton(); return false;\">");
      out.print( UIUtil.toHTML((String) listNLS.get("next")) );
      out.write("</A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_next_but2\"><A HREF=\"#\" onClick=\"javascript: nextButton(); return false;\"><img src=\"/wcs/images/tools/newlist/next.gif\" width=\"12\" height=\"12\" border=\"0\" alt=\"");
      out.print( UIUtil.toHTML((String) listNLS.get("next")) );
      out.write("\"></A></td>\r\n");

	}

      out.write("\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\r\n\t<BR>\r\n");

}

      out.write("\r\n\r\n<BR>\r\n<SCRIPT>\r\n\tstartDlistTable(\"NavCatSourceProductList\", \"100%\");\r\n\tstartDlistRowHeading();\r\n\taddDlistCheckHeading(true, \"selectDeselectAll()\");\r\n\taddDlistColumnHeading(\"");
      out.print( UIUtil.toJavaScript((String) catalogNLS.get("NavCatSourceProducts_Code")) );
      out.write("\",     true,  \"null\", \"CATENTRY.PARTNUMBER\",    ");
      // The last boolean of each heading marks it as the current sort column. Only an exact match
      // counts, so an orderby with ASC or DESC appended marks none of them.
      out.print( oField1.equals("CATENTRY.PARTNUMBER") );
      out.write(",    \"mySort\" );\r\n\taddDlistColumnHeading(\"&nbsp;\",                                                                            false, \"18px\", \"CATENTRY.CATENTTYPE_ID\", ");
      out.print( oField1.equals("CATENTRY.CATENTTYPE_ID") );
      out.write(", \"mySort\" );\r\n\taddDlistColumnHeading(\"");
      out.print( UIUtil.toJavaScript((String) catalogNLS.get("NavCatSourceProducts_Sequence")) );
      out.write("\", false, \"80px\",    \"CATGPENREL.SEQUENCE\",    ");
      out.print( oField1.equals("CATGPENREL.SEQUENCE") );
      out.write(",    \"mySort\" );\r\n\tendDlistRow();\r\n");


	// storeId decides for each row whether the entry belongs to the current store; rows from other
	// stores are started with the _lock style.
	int storeId = cmdContext.getStoreId();
	int j = 0;
	
	// If page1 points past the data, p is not less than l and no rows are written, leaving an
	// empty table.
	for(int i=p;i<l;i++)
	{
		Vector row = (Vector) results.elementAt(i);
		
		// raw string data elements
		Long lCatentryId = new Long(row.elementAt(0).toString());
		String sPartNumber = (String)row.elementAt(1);
		String sCatEntType = (String)row.elementAt(2);
		
		// store entry id(if exists)
		Integer iStoreEntryId = new Integer(0);

		// Only the first store relation found for the entry is used. With none, iStoreEntryId
		// stays 0, and the row is locked unless the current store id is also 0.
		Enumeration enu = new StoreCatalogEntryAccessBean().findByCatalogEntryId(lCatentryId);
		if( enu.hasMoreElements()){
			iStoreEntryId = ((StoreCatalogEntryAccessBean)enu.nextElement()).getStoreEntryIDInEJBType();
		}
		
		//Catgpenrel sequence data element
		Double cur_seq = new Double(0);
		// A null sequence is shown as 0.0.
		if(row.elementAt(3) != null)
			cur_seq = new Double(row.elementAt(3).toString());  

      out.write("\r\n\t\tif(");
      // The lock decision is made on the server and printed as a literal true or false into the
      // generated script.
      out.print( (storeId == iStoreEntryId.intValue()) );
      out.write(")\t\t\r\n\t\t\tstartDlistRow(");
      // j + 1 alternates the style of unlocked rows between 1 and 2.
      out.print( j + 1 );
      out.write(");\r\n\t\telse\r\n\t\t\tstartDlistRow(\"_lock\");\r\n\r\n\t\taddDlistCheck( \"");
      out.print( lCatentryId );
      out.write("\", \"setChecked()\", \"");
      out.print( lCatentryId );
      out.write("\" );\r\n\t\taddDlistColumn( changeJavaScriptToHTML(\"");
      out.print( UIUtil.toJavaScript(sPartNumber) );
      out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\taddDlistColumn( parent.elementType(\"");
      // The type id is trimmed before it is passed to parent.elementType, so surrounding spaces in
      // the stored value do not reach that lookup.
      out.print( sCatEntType.trim());
      out.write("\"), \"none\", \"text-align:center;\" );\r\n\t\taddDlistColumn( top.numberToStr(");
      out.print( cur_seq);
      out.write(",");
      out.print( cmdContext.getLanguageId());
      out.write("), \"none\", \"text-align:right\" );\r\n\t\tendDlistRow();\r\n");

		// alternate between the two row styles
		j = 1 - j;
	}

      out.write("\r\n\tendDlistTable();\r\n\r\n</SCRIPT>\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n</DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Any failure discards whatever is still buffered, so error handling starts from an empty
      // body, and then handlePageException takes over. The finally block releases the page context
      // on every path.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
