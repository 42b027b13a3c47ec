/*
 * Renders a page that lists the catalogs attached to the stores in the current store's path, each
 * with a checkbox and a link, for choosing the source catalog whose tree is drawn in another
 * frame. _jspService sets no-cache headers, joins CATALOG and STORECAT in one SQL query, and
 * writes HTML plus script that builds the list row by row. On the client, a checkbox click records
 * the selected catalog id and updates the buttons frame. A name link or the Display button calls
 * the parent's setNavCatSourceTree with that id. Localized text comes from the catalog.CatalogNLS
 * resource for the request's locale.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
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

public class _NavCatSourceCatalogList extends HttpJspBase
{
	static final String fHeader = "";
/**
 * Static, so it is shared by every instance; it turns true once _jspx_init has run, and later
 * requests then skip the initialization block.
 */
private static boolean _jspx_inited = false;
public final void _jspx_init() throws JspException {
}
public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

// Clear new page directive data (used in taglibs)
Stack _jspx_newDirective = new Stack();


    try {
        // The second check inside the synchronized block stops two concurrent first requests from
        // both running _jspx_init.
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
        // The arguments mean no error page URL, no session, an 8192-character output buffer and
        // auto-flush on.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			"", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();
        _jspx_out = out;
      out.write(fHeader);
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
 // Replaces the ISO-8859-1 content type set above, so the page is declared as UTF-8.
 response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
      // These headers keep browsers and proxies from reusing a stored copy, so the catalog list is
      // read again on each visit.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");


	// The request must carry a CommandContext attribute; without one, getLocale throws and the
	// error goes to the catch block at the end.
	CommandContext	commandContext				= (CommandContext)request.getAttribute("CommandContext");
	Hashtable	nl					= (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());

	// get all of the catalogs in the store path
	Vector rowData = null;
	JSPHelper jspHelper = new JSPHelper(request);
	boolean rowStyle = false;
	Vector pubSourceCatalogs = new Vector();


    try
    {
		// Selects the id (index 0) and identifier (index 1) of each catalog whose STORECAT row
		// belongs to a store in the current store's path, using the IN clause that
		// CatalogSqlHelper builds from the store id.
		String query = "SELECT CATALOG.CATALOG_ID, CATALOG.IDENTIFIER";
		query += " FROM CATALOG, STORECAT";
		query += " WHERE CATALOG.CATALOG_ID=STORECAT.CATALOG_ID";
		query += " AND STORECAT.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(commandContext.getStoreId());
		ServerJDBCHelperAccessBean bean = new ServerJDBCHelperAccessBean();
		pubSourceCatalogs = bean.executeQuery(query);
    }
    catch (Exception ex)
    {
	    // On any query failure the list is empty, so only the heading row is drawn.
	    pubSourceCatalogs = new Vector();
    }



      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\t<TITLE>");
      // The title is escaped for HTML because it sits inside the TITLE element.
      out.print(UIUtil.toHTML((String)nl.get("NavCatSourceCatalogList_Title")));
      out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(commandContext.getLocale()));
      // In the script written here, setChecked stores the id of a newly checked box in
      // globalSelectedCatalogId and passes the check count to the buttons frame; displayButton
      // does nothing until some box has been checked; handleEnterPressed reacts only to key code
      // 13.
      out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\t\r\n\tvar globalSelectedCatalogId = null;\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called upon load of the page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad() \r\n\t{\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// displayButton()\r\n\t//\r\n\t// - this function processes a displayButton click and draws the selected catalog\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction displayButton()\r\n\t{\r\n\t\tif (globalSelectedCatalogId == null) return;\r\n\t\tparent.setNavCatSourceTree(globalSelectedCatalogId, 0);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// displayLink(catalogId)\r\n\t//\r\n\t// @param catalogId - the catalog identifier of the catalog to draw\r\n\t//\r\n\t// - this function processes a click of the catalog and draws its tree\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction displayLink(catalogId)\r\n\t{\r\n\t\tparent.setNavCatSourceTree(catalogId, 0);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setChecked()\r\n\t//\r\n\t// - this function updates the buttons based on a new checkbox click\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setChecked()\r\n\t{\r\n\t\tif (event.srcElement.checked) globalSelectedCatalogId = event.srcElement.value;\r\n\t\tparent.sourceTreeFrameButtons.setButtons(getNumberOfChecks(NavCatSourceCatalogList));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\r\n\t\tif (parent.sourceTreeFrameButtons.displayButton)\r\n\t\t{\r\n\t\t\tparent.sourceTreeFrameButtons.displayButton();\r\n\t\t}\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONKEYPRESS=handleEnterPressed() ONCONTEXTMENU=\"return false;\">\r\n\r\n");
      out.print((String)nl.get("NavCatSourceCatalogList_Info"));
      out.write("\r\n<BR>\r\n<BR>\r\n\r\n<SCRIPT>\r\n\r\n\tstartDlistTable(\"NavCatSourceCatalogList\", \"100%\");\r\n\tstartDlistRowHeading();\r\n\taddDlistCheckHeading(false);\r\n\taddDlistColumnHeading(\"");
      // Escaped for script because the heading text is passed as a double-quoted string argument.
      out.print(UIUtil.toJavaScript((String)nl.get("NavCat_Catalog")));
      out.write("\", true,  \"null\");\r\n\tendDlistRow();\r\n");

// Writes one script block per catalog, and each block adds one table row on the client.
for(int i = 0; i < pubSourceCatalogs.size(); i++)
{
	rowData = (Vector)pubSourceCatalogs.elementAt(i);
	// The id is parsed from its string form; a value that is not a number makes this line throw,
	// and the page goes to the error handling at the end.
	Long catalogId = new Long(rowData.elementAt(0).toString());
	
      out.write("\r\n\t\tstartDlistRow(");
      out.print(rowStyle?2:1);
      out.write(");\r\n\t\taddDlistCheck( \"");
      // The catalog id is both the checkbox id and its value, and setChecked reads this value as
      // the selected catalog.
      out.print(catalogId);
      out.write("\", \"setChecked()\", \"");
      out.print(catalogId);
      out.write("\" );\r\n\t\taddDlistColumn( changeJavaScriptToHTML(\"");
      // The identifier is trimmed and escaped for a script string, then changeJavaScriptToHTML is
      // applied on the client before the text is shown.
      out.print(UIUtil.toJavaScript(((String)rowData.elementAt(1)).trim()));
      // Clicking the name draws that catalog's tree straight away, without using the checkbox.
      out.write("\"), \"javascript:displayLink(");
      out.print(catalogId);
      out.write(")\", \"word-break:break-all;\" );\r\n\t\tendDlistRow();\r\n");

	// Row styles alternate between 1 and 2 on the client; rows 0, 1 and 2 get styles 1, 2 and 1.
	rowStyle = !rowStyle;
}

      out.write("\r\n\tendDlistTable();\r\n\r\n</SCRIPT>\r\n\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Reverts to the page's own writer and drops any buffered, partly written page before
      // passing the error to the page context.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // release tag handlers
      while (!_jspx_newDirective.empty()) {
	    Object pooled = _jspx_newDirective.pop();
   	    ((Tag) pooled).release();
	  }
      // Returns the page context to the factory after every request, whether or not it failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
