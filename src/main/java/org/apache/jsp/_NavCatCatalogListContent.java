/*
 * Renders a store's catalog list page. It reads the sort column and a master-catalog flag from the
 * request and queries the CATALOG and STORECAT rows whose store id matches a predicate built from
 * the current store id. It then writes an HTML page whose inline script builds a sortable checkbox
 * list from those rows. Labels come from a locale-specific table held in catalogNLS. Each row's
 * owning store decides whether its identifier becomes a link and which ownership flag its checkbox
 * carries. On any failure, the buffered output is cleared and the throwable goes to the page
 * context, which the finally block releases once a factory was obtained.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.catalog.objects.CatalogSqlHelper;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * Extends the container's HTTP page base class; _jspService produces the whole response.
 */
public class _NavCatCatalogListContent extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

	static final String fHeader = "";

	/**
	 * Static, so shared by all instances and requests; it is set only after _jspx_init has run.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException {

		JspFactory _jspx_factory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;
		java.util.Stack _jspx_iHelperStack = new java.util.Stack();

		try {
			// Checked again inside the lock so that two first requests racing past the outer test
			// run _jspx_init only once.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspx_factory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// No session is bound, output is buffered in 8192 bytes with autoflush on, so the
			// headers set below can still reach the client while the buffer holds the early text.
			pageContext = _jspx_factory.getPageContext(this, request, response, "", false, 8192,
					true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();
			out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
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
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
			response.setHeader("Pragma", "No-cache");
			out.write("\r\n");
			response.setDateHeader("Expires", 0);
			out.write("\r\n");
			response.setHeader("Cache-Control", "no-cache");
			out.write("\r\n");
			out.write("\r\n\r\n");

    // The request must carry a CommandContext attribute; without it the getLocale call below
    // throws, and the outer catch handles the page exception.
    CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Every label printed below is read from this table by key; a missing key yields null, which
	// is passed on as is.
	Hashtable catalogNLS = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());

	JSPHelper fJSPHelper = new JSPHelper(request);
	String fOrderBy = fJSPHelper.getParameter("orderby");
	// only the sortable columns of this list may go into the ORDER BY clause
	if (fOrderBy == null || !(fOrderBy.equals("CATALOG.IDENTIFIER") || fOrderBy.equals("CATALOG.DESCRIPTION"))) fOrderBy = "CATALOG.IDENTIFIER";

	// Any value other than exactly "true", including null when the parameter is absent, keeps the
	// master catalog out of the list.
	String ExtFunctionMasterCatalog = fJSPHelper.getParameter("ExtFunctionMasterCatalog");
	
	// Reference number of the current store's master catalog, compared against each row's
	// CATALOG_ID in the loop.
	Long MasterCatalog=new Long(commandContext.getStore().getMasterCatalog().getCatalogReferenceNumber());
	// add the catalog rows to a Vector
	Vector values = new Vector();
	try
	{
		ServerJDBCHelperAccessBean jdbcHelper = new ServerJDBCHelperAccessBean();	
		StringBuffer selectBuffer = new StringBuffer();
		// The column order here fixes the row layout read in the loop: 0 CATALOG_ID, 1 IDENTIFIER,
		// 2 DESCRIPTION, 3 STOREENT_ID.
		selectBuffer.append("SELECT CATALOG.CATALOG_ID, CATALOG.IDENTIFIER, CATALOG.DESCRIPTION, STORECAT.STOREENT_ID");
		selectBuffer.append(" FROM CATALOG, STORECAT");

		StringBuffer whereBuffer = new StringBuffer(selectBuffer.toString());
		whereBuffer.append(" WHERE CATALOG.CATALOG_ID=STORECAT.CATALOG_ID");		
		// The helper supplies the predicate text that follows STORECAT.STOREENT_ID, computed from
		// the current store id, so only catalogs tied to matching stores are joined in.
		whereBuffer.append(" AND STORECAT.STOREENT_ID ").append(CatalogSqlHelper.getStorePathInClauseSQL(commandContext.getStoreId()));

		// fOrderBy is concatenated unquoted, relying on the check above to limit it to one of the
		// two column names; each element of the result is read as a Vector row below.
		values = jdbcHelper.executeQuery(whereBuffer.toString() + " ORDER BY " + fOrderBy);
	} catch (Exception e) { values = new Vector(); }
	out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\r\n\t<TITLE>");
	out.print(UIUtil.toHTML((String)catalogNLS.get("NavCatCatalogListContent_Title")));
	out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
	out.print( UIUtil.getCSSFile(commandContext.getLocale()));
	// onLoad reveals divEmpty when the list has no rows and then syncs the buttons. mySort posts
	// only orderby back to this page in the catalogListContents frame. setChecked sends the
	// checked count and ownership to the buttons frame and ticks the heading box when every row is
	// checked.
	out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\tvar sequenceArray = new Array();\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad () \r\n\t{\r\n\t\tif (getTableSize(NavCatCatalogList) == 0) \r\n\t\t{\r\n\t\t\tdivEmpty.innerHTML = \"<BR>");
	out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatCatalogListContent_NoCatalogs")));
	// changeButton opens the create dialog in update mode for the first checked catalog, using the
	// localized breadcrumb text printed next.
	out.write("\";\r\n\t\t\tdivEmpty.style.display = \"block\";\r\n\t\t}\r\n\t\tsetChecked();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// mySort(value)\r\n\t//\r\n\t// @param value - the order by value to sort against\r\n\t//\r\n\t// - this function reloads the page to sort by the requested sort feature\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction mySort(value)\r\n\t{\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.orderby = value;\r\n\t\ttop.mccmain.submitForm(\"/webapp/wcs/tools/servlet/NavCatCatalogListContent\", urlPara, \"catalogListContents\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setChecked() \r\n\t//\r\n\t// - this function is called whenever a checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setChecked()\r\n\t{\r\n\t\tvar count = getNumberOfChecks(NavCatCatalogList);\r\n\t\tvar doIOwn = getDoIOwnFromChecked(NavCatCatalogList);\r\n\t\tif (parent.catalogListContentsButtons.setButtons) parent.catalogListContentsButtons.setButtons(count, doIOwn);\r\n\t\tsetCheckHeading(NavCatCatalogList, (count == getTableSize(NavCatCatalogList)));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectDeselectAll() \r\n\t//\r\n\t// - this function is called when the select/deselect all checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectDeselectAll()\r\n\t{\r\n\t\tsetAllRowChecks(NavCatCatalogList, event.srcElement.checked);\r\n\t\tsetChecked();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// changeButton() \r\n\t//\r\n\t// - this function processes a click of the change button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction changeButton()\r\n\t{\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/NavCatCatalogCreateDialog\";\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.actionCmd = \"update\";\r\n\t\turlPara.catalogId = getFirstCheckedId(NavCatCatalogList);\r\n\t\ttop.setContent(\"");
	out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatCatalogListButtons_UpdateBCT")));
	// modelButton and modelCatalog both open NavCatDialog with rfnbr set to a catalog id, passing
	// the parent's product-count flag and the top frame's ExtFunctionSKU value.
	out.write("\", url, true, urlPara);     \r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// modelButton() \r\n\t//\r\n\t// - this function processes a click of the model button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction modelButton()\r\n\t{\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/NavCatDialog\";\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.rfnbr      = getFirstCheckedId(NavCatCatalogList);\r\n\t\turlPara.displayNumberOfProducts=parent.bDisplayNumberOfProducts;\r\n\t\turlPara.ExtFunctionSKU=top.get(\"ExtFunctionSKU\",false);\r\n\t\ttop.setContent(\"");
	out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatCatalogListButtons_ModelBCT")));
	// deleteButton starts at row 1 to skip the heading row, collects every checked checkbox id and
	// hands them to the title frame's submitFunction with the delete controller command.
	out.write("\", url, true, urlPara);     \r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// deleteButton()\r\n\t//\r\n\t// - this function is called when the delete button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction deleteButton()\r\n\t{\r\n\t\tvar obj = new Object();\r\n\t\tobj.catalogIds = new Array();\r\n\t\tfor (var i=1; i<NavCatCatalogList.rows.length; i++)\r\n\t\t{\r\n\t\t\tif (getChecked(NavCatCatalogList, i))\r\n\t\t\t{\r\n\t\t\t\tobj.catalogIds[obj.catalogIds.length] = getCheckBoxId(NavCatCatalogList, i);\r\n\t\t\t}\r\n\t\t}\r\n\t\tparent.catalogListTitle.submitFunction(\"NavCatCatalogDeleteControllerCmd\", obj);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// modelCatalog(catalogId)\r\n\t//\r\n\t// @param catalogId - the catalog id of the catalog to model\r\n\t//\r\n\t// - this function is called when the hyperlink is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction modelCatalog(catalogId)\r\n\t{\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/NavCatDialog\";\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.rfnbr = catalogId;\r\n\t\turlPara.displayNumberOfProducts=parent.bDisplayNumberOfProducts;\r\n\t\turlPara.ExtFunctionSKU=top.get(\"ExtFunctionSKU\",false);\r\n\t\ttop.setContent(\"");
	out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatCatalogListButtons_ModelBCT")));
	out.write("\", url, true, urlPara);     \r\n\t}\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n<SCRIPT>\r\n\tparent.sortImgMsg = \"");
	out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatSortMsg")));
	out.write("\";\r\n\t\r\n\tstartDlistTable(\"NavCatCatalogList\", \"100%\");\r\n\tstartDlistRowHeading();\r\n\taddDlistCheckHeading(true, \"selectDeselectAll()\");\r\n\taddDlistColumnHeading(\"");
	out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatCatalogListContent_Identifier")));
	out.write("\", ");
	// The arguments after the label are: sortable, the sort key that mySort posts, and whether
	// this column is the current sort, printed as true or false.
	out.write(" true, \"null\", \"CATALOG.IDENTIFIER\",  ");
	 out.print( fOrderBy.equals("CATALOG.IDENTIFIER") );
	out.write(", ");
	out.write(" \"mySort\" );\r\n\taddDlistColumnHeading(\"");
	out.print(UIUtil.toJavaScript((String)catalogNLS.get("NavCatCatalogListContent_Description")));
	out.write("\", true, \"null\", \"CATALOG.DESCRIPTION\", ");
	out.print( fOrderBy.equals("CATALOG.DESCRIPTION") );
	out.write(", ");
	out.write("\"mySort\" );\r\n\tendDlistRow();\r\n");

	// Compared with each row's STOREENT_ID; a match means the catalog belongs to the current
	// store.
	int storeId = commandContext.getStoreId();
	long catalogId = 0;
	String identifier = "";
	String description = "";
	// Alternates between 1 and 0, and startDlistRow receives rowSelect + 1. For example, the first
	// shown row gets 2, rowSelect then becomes 0, so the next row gets 1, and so on.
	int rowSelect = 1;
	Integer nIStorentId=null;
	for (int i=0; i < values.size() ; i++) {
		Vector s = (Vector) values.elementAt(i);
		// Parsed through toString so the id works whatever numeric type the driver returns for the
		// column; the store id below is read the same way.
		catalogId   = new Long(s.elementAt(0).toString()).longValue();
		identifier  = (String) s.elementAt(1);
		description = (String) s.elementAt(2);
		nIStorentId = new Integer(s.elementAt(3).toString());

		// the master catalog is left out unless ExtFunctionMasterCatalog is "true" (a column heading posts only orderby)
		if ( catalogId==MasterCatalog.longValue() && !"true".equals(ExtFunctionMasterCatalog) )
		{
			// Skipped before the toggle at the loop's end, so a hidden master catalog does not
			// break the row alternation.
			continue;
		}

	
out.write("\r\n\t\tstartDlistRow(");
out.print( rowSelect + 1);
out.write(");\r\n\t\taddDlistCheck( \"");
out.print( catalogId );
out.write("\", \"setChecked()\", \"");
// Printed once as the checkbox's quoted ownership string and again as a bare literal in the
// script's if, so only rows owned by the current store get a modelCatalog link.
out.print( nIStorentId.intValue()==storeId );
out.write("\" );\r\n\t\tif (");
out.print( nIStorentId.intValue()==storeId );
out.write(")\r\n\t\t{\r\n\t\t\taddDlistColumn( changeJavaScriptToHTML(\"");
// Database text passes through toJavaScript before it is placed inside a script string literal.
out.print(UIUtil.toJavaScript(identifier));
out.write("\"), \"javascript:modelCatalog(");
out.print( catalogId);
out.write(")\", \"word-break:break-all;\" );\r\n\t\t} else {\r\n\t\t\taddDlistColumn( changeJavaScriptToHTML(\"");
out.print(UIUtil.toJavaScript(identifier));
out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\t}\r\n\t\taddDlistColumn( changeJavaScriptToHTML(\"");
out.print(UIUtil.toJavaScript(description));
out.write("\"),  \"none\", \"word-break:break-all;\" );\r\n\t\tendDlistRow();\r\n");
 // Flips 1 to 0 or 0 to 1 after each shown row.
 rowSelect = 1 - rowSelect; }
// Closes the table script; divEmpty stays hidden until onLoad finds no rows.
out.write("\r\n\tendDlistTable();\r\n</SCRIPT>\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n</DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n");
		} catch (Throwable t) {
			// Discards buffered, unsent output so a partial page is not mixed into the error
			// response.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Releases any tag handlers left on the helper stack, then returns the page context to
			// the factory if one was obtained.
			while (!_jspx_iHelperStack.empty()) {
				((Tag) _jspx_iHelperStack.pop()).release();
			}
			if (_jspx_factory != null)
				_jspx_factory.releasePageContext(pageContext);
		}
	}
}
