/*
 * Renders a selectable list of category display templates for the current store path, sorted by a
 * chosen column, as an HTML page whose rows are built by client-side script. It reads the command
 * context and locale-specific text from the request, queries DISPCGPREL rows with CATGROUP_ID 0,
 * then resolves each row's language and device for display. Every row is written twice: once into
 * templateArray for the add action, and once as a table row. The list keeps each array slot at the
 * same index as its table row. The add button copies checked rows to the sibling frame's list, and
 * sort links reload this page with a new orderby value.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.DeviceFormatAccessBean;
import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.catalog.objects.CatalogSqlHelper;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.LanguageDescriptionAccessBean;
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

public class _NavCatTargetCategoryDisplay2 extends HttpJspBase {
	 
static final String fHeader = "";
/**
 * Static flag, so the check in _jspService runs _jspx_init once across all requests; the second
 * test inside the lock keeps two concurrent first requests from both running it.
 */
private static boolean _jspx_inited = false;
public final void _jspx_init() throws JspException {
		 
	 
}
public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Object application = null;
		Object page = this;
		JspWriter out = null;
		Object config = null;
	        _NavCatTargetCategoryDisplay2 _jspx_page = this;
		Stack _jspx_tagstack = new Stack();
		try {
			if (_jspx_inited == false) {
				synchronized (this) {
					if (_jspx_inited == false) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType( "text/html;charset=ISO-8859-1");
			// The page context is created with no session, an 8192-character buffer and auto-flush
			// on; the buffer is what lets the error handler below discard partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			out = pageContext.getOut();
			{
 out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n"); }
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
 
	// If the CommandContext attribute is absent, the getLocale call throws, and the outer catch
	// passes the error to the page context.
	CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
	// Keyed by locale; every visible label and message below is read from this table by key.
	Hashtable catalogNL = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", cmdContext.getLocale());
	
	// Determine what to order the list by.
	String orderBy = (new JSPHelper(request)).getParameter("orderby");
	
	// Default order by DISPCGPREL_ID; only a plain column name is accepted since it goes into the SQL and the script
	if( orderBy == null || !orderBy.matches("\\w+") ) orderBy = "DISPCGPREL_ID";
	
	// Query the TemplateList
	Vector TemplateList = new Vector();
	// Any failure in building or running the query leaves TemplateList as the empty Vector, so no
	// rows are drawn and onLoad shows the no-templates message instead.
	try {
	
		ServerJDBCHelperAccessBean accessBean = new ServerJDBCHelperAccessBean();
	
		// The column order here fixes the indexes read from each result row below (0 id, 1
		// language, 2 device, 3 page name, 4 description, 5 rank); reordering the select list
		// means changing those reads too.
		String sql = "SELECT DISPCGPREL_ID, LANGUAGE_ID, DEVICEFMT_ID, PAGENAME, DESCRIPTION, RANK, STOREENT_ID" +
			" FROM DISPCGPREL";
		// Limits rows to the store path of the current store through the helper's IN clause, not
		// only the store itself.
		sql += " WHERE CATGROUP_ID=" + 0 + " AND STOREENT_ID" + CatalogSqlHelper.getStorePathInClauseSQL( cmdContext.getStoreId() );
		// orderBy is concatenated directly, relying on the \w+ check above; for example "PAGENAME"
		// is kept while "PAGENAME DESC" fails the match and falls back to DISPCGPREL_ID.
		sql += " ORDER BY " + orderBy;
		
		// Each element of the returned Vector is itself a Vector holding one row's column values
		// in select order.
		TemplateList = accessBean.executeQuery(sql);
		
	} 
	catch (Exception ex)
	{
		// Swallow the exception
	}
 out.write("\r\n");
 out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n");
 out.write("\r\n\t<TITLE>");
 out.print(UIUtil.toHTML((String)catalogNL.get("NavCatTargetCategoryDisplay2_Title"))); 
 out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
 out.print(UIUtil.getCSSFile(cmdContext.getLocale())); 
 out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n");
 out.write("<SCRIPT>\r\n\r\n	var templateArray = new Array();\r\n\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	// templateObject()\r\n	//\r\n	// - this creates a new template object\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	function templateObject(templateId) \r\n	{\r\n		this.templateId = templateId;\r\n		this.name = null;\r\n		this.description = null;\r\n		this.language = null;\r\n		this.device = null;\r\n	}\r\n\r\n\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	// onLoad()\r\n	//\r\n	// - this function is called when the frame is loaded\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	function onLoad () \r\n	{\r\n		if (getTableSize(CategoryDisplayList) == 0) \r\n		{\r\n			divEmpty.innerHTML = \"<BR>");
 out.print(UIUtil.toJavaScript((String)catalogNL.get("NavCatCategoryDisplay_NoTemplates"))); 
 out.write("\";\r\n			divEmpty.style.display = \"block\";\r\n		}\r\n		setChecked();\r\n	}\r\n\r\n\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	// mySort(value)\r\n	//\r\n	// @param value - the order by value to sort against\r\n	//\r\n	// - this function reloads the page to sort by the requested sort feature\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	function mySort(value)\r\n	{\r\n		if (value != \"");
 // Written into a script string without escaping; it holds only letters, digits and underscores
 // after the earlier check, and mySort compares against it so clicking the current sort column
 // does not reload.
 out.print(orderBy ); 
 out.write("\" ) \r\n		{\r\n			var urlPara = new Object();\r\n			urlPara.orderby = value;\r\n			top.mccmain.submitForm(\"/webapp/wcs/tools/servlet/NavCatTargetCategoryDisplay2\", urlPara, \"targetCategoryDisplay2\");\r\n		}\r\n	}\r\n\r\n\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	// setChecked() \r\n	//\r\n	// - this function is called whenever a checkbox is clicked\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	function setChecked()\r\n	{\r\n		var count = getNumberOfChecks(CategoryDisplayList);\r\n		if (defined(parent.targetCategoryDisplayButtons2.setButtons)) parent.targetCategoryDisplayButtons2.setButtons(count);\r\n		setCheckHeading(CategoryDisplayList, (count == getTableSize(CategoryDisplayList)));\r\n	}\r\n\r\n\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	// selectDeselectAll() \r\n	//\r\n	// - this function is called when the select/deselect all checkbox is clicked\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	function selectDeselectAll()\r\n	{\r\n		setAllRowChecks(CategoryDisplayList, event.srcElement.checked);\r\n		parent.targetCategoryDisplayButtons2.setButtons(getNumberOfChecks(CategoryDisplayList));\r\n	}\r\n\r\n\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	// addButton()\r\n	//\r\n	// - this function processes a click of the add button\r\n	//////////////////////////////////////////////////////////////////////////////////////\r\n	function addButton()\r\n	{\r\n		for (var i=1; i<CategoryDisplayList.rows.length; i++)\r\n		{\r\n			if (getChecked(CategoryDisplayList, i))\r\n			{\r\n				parent.targetCategoryDisplay.addRowToList(templateArray[i]);\r\n			}\r\n		}\r\n		setAllRowChecks(CategoryDisplayList, false);\r\n		setChecked();\r\n	}\r\n\r\n\r\n</SCRIPT>\r\n");
 out.write("</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n<SCRIPT>\r\n\r\n	document.writeln(\"<H1>");
 out.print(UIUtil.toJavaScript((String)catalogNL.get("NavCatTargetCategoryDisplay2_TitleH1"))); 
 out.write("</H1>\");\r\n\r\n	startDlistTable(\"CategoryDisplayList\", \"100%\");\r\n	startDlistRowHeading();\r\n	addDlistCheckHeading(true, \"selectDeselectAll()\");\r\n	addDlistColumnHeading(\"");
 out.print(UIUtil.toJavaScript((String)catalogNL.get("NavCatCategoryDisplay_Pagename"))); 
 out.write("\",     true,  \"null\", \"PAGENAME\",     ");
 // Prints true or false so the heading whose column name equals orderBy is marked as the active
 // sort; the same pattern repeats for the other three headings.
 out.print(orderBy.equals("PAGENAME"));
 out.write(",        \"mySort\" );\r\n	addDlistColumnHeading(\"");
 out.print(UIUtil.toJavaScript((String)catalogNL.get("NavCatCategoryDisplay_Description"))); 
 out.write("\",  true,  \"null\", \"DESCRIPTION\",  ");
 out.print(orderBy.equals("DESCRIPTION"));
 out.write(", \"mySort\" );\r\n	addDlistColumnHeading(\"");
 out.print(UIUtil.toJavaScript((String)catalogNL.get("NavCatCategoryDisplay_Language"))); 
 out.write("\",     false, \"null\", \"LANGUAGE_ID\",  ");
 out.print(orderBy.equals("LANGUAGE_ID"));
 out.write(", \"mySort\" );\r\n	addDlistColumnHeading(\"");
 out.print(UIUtil.toJavaScript((String)catalogNL.get("NavCatCategoryDisplay_Device"))); 
 out.write("\",       false, \"null\", \"DEVICEFMT_ID\", ");
 out.print(orderBy.equals("DEVICEFMT_ID"));
 out.write(", \"mySort\" );\r\n\r\n	endDlistRow();\r\n\r\n\r\n");

	// Alternates 1, 0, 1, 0 across rows, so startDlistRow receives 2, 1, 2, 1; the first data row
	// always gets 2.
	int TableRowIndex = 1;
	
	// Read through TemplateList Vector constructing the table
	for (int i=0; i<TemplateList.size(); i++)
	{
		// Row i of the result becomes templateArray[i+1] and table row i+1, since table row 0 is
		// the heading; addButton walks rows from 1 and relies on this alignment.
		Vector resultRow = (Vector)TemplateList.elementAt(i);

		//  Retrieve from the table
		Long templateId = new Long( resultRow.elementAt(0).toString() );
		String pageName = (String)resultRow.elementAt(3);
		String language = "";
		String device = "";
		String description = "";
		Double rank = new Double(0);
		
		// retrieve language
		if ( resultRow.elementAt(1) != null )
		{
			// Looks up the name of the row's language as described in the user's own language, so
			// the same row can show different text per user.
			LanguageDescriptionAccessBean languageDescriptionAccessBean = new LanguageDescriptionAccessBean();
			languageDescriptionAccessBean.setInitKey_languageId( cmdContext.getLanguageId().toString() );
			languageDescriptionAccessBean.setInitKey_descriptionLanguageId( resultRow.elementAt(1).toString() );
			languageDescriptionAccessBean.refreshCopyHelper();
			language = languageDescriptionAccessBean.getDescription();
		}
		
		// retrieve device. This is retrieved as a DeviceTypeId and not a DeviceType.
		if ( resultRow.elementAt(2) != null )
		{
			// Shows the device type id of the format, not a description of the device.
			DeviceFormatAccessBean deviceFormatAccessBean = new DeviceFormatAccessBean();
			deviceFormatAccessBean.setInitKey_deviceFormatId( resultRow.elementAt(2).toString() );
			deviceFormatAccessBean.refreshCopyHelper();
			device = deviceFormatAccessBean.getDeviceTypeId();
		}

		// retrieve template description
		if ( resultRow.elementAt(4) != null )
		{
			description = (String)resultRow.elementAt(4);
		}

		// retrieve rank
		if ( resultRow.elementAt(5) != null )
		{
			// Parsed from the string form so any numeric column type works; a missing rank stays
			// 0.
			rank = new Double( resultRow.elementAt(5).toString() );
		}
		
 out.write("\r\n\r\n		templateArray[");
 // The same i+1 index is used for all five assignments, so every field lands on the object created
 // for this row.
 out.print(i+1); 
 out.write("] = new templateObject(\"");
 out.print(templateId); 
 out.write("\");\r\n		templateArray[");
 out.print(i+1); 
 out.write("].name        = \"");
 // Values go through UIUtil.toJavaScript because each sits inside a double-quoted script string;
 // an empty description, language or device prints as an empty string.
 out.print(UIUtil.toJavaScript(pageName)); 
 out.write("\";\r\n		templateArray[");
 out.print(i+1); 
 out.write("].description = \"");
 out.print(UIUtil.toJavaScript(description)); 
 out.write("\";\r\n		templateArray[");
 out.print(i+1); 
 out.write("].language    = \"");
 out.print(UIUtil.toJavaScript(language)); 
 out.write("\";\r\n		templateArray[");
 out.print(i+1); 
 out.write("].device      = \"");
 out.print(UIUtil.toJavaScript(device)); 
 out.write("\";\r\n\r\n		startDlistRow(");
 out.print(TableRowIndex+1); 
 out.write(");\r\n		addDlistCheck( \"");
 // The template id serves as both the checkbox name and its value.
 out.print(templateId); 
 out.write("\", \"setChecked()\", \"");
 out.print(templateId); 
 out.write("\" );\r\n		addDlistColumn( \"");
 out.print(UIUtil.toJavaScript(pageName)); 
 out.write("\", \"none\", \"word-break:break-all;\" );\r\n		addDlistColumn( \"");
 out.print(UIUtil.toJavaScript(description)); 
 out.write("\", \"none\", \"word-break:break-all;\" );\r\n		addDlistColumn( \"");
 out.print(UIUtil.toJavaScript(language)); 
 out.write("\", \"none\", \"word-break:break-all;\" );\r\n		addDlistColumn( \"");
 out.print(UIUtil.toJavaScript(device)); 
 out.write("\", \"none\", \"word-break:break-all;\" );\r\n		endDlistRow();\r\n");

		// Computes 1 minus the current value, flipping between 1 and 0 for the next row.
		TableRowIndex = 1-TableRowIndex;
		
	}

 // endDlistTable closes the table opened before the loop, and divEmpty is the placeholder onLoad
 // fills when the table has no rows.
 out.write("\r\n	endDlistTable();\r\n\r\n</SCRIPT>\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n</DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n");
}catch( Throwable t ) {
			// Discards buffered, unsent page output so the error page does not follow partial
			// content.
			if( out != null && out.getBufferSize() != 0 )
			{
				out.clearBuffer();
}
			// Without a page context the error is dropped here, since it is neither rethrown nor
			// logged.
			if (pageContext != null) 
				pageContext.handlePageException( t );
		}
		finally {
			// Runs on success or failure, releasing any tags still on the stack before the page
			// context is returned to the factory.
			while (_jspx_tagstack.empty() == false)
				((Tag)_jspx_tagstack.pop()).release();
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
