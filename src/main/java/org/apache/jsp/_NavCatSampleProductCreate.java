/*
 * Renders a page that lists the store's global attributes (ATTRIBUTE rows with CATENTRY_ID zero,
 * in the store's language) as a checkbox table from which the user picks the attributes to copy to
 * a new product. _jspService sets no-cache headers, runs one SQL query through
 * ServerJDBCHelperAccessBean, and then writes HTML plus script that builds the table one row at a
 * time with the dynamic list functions. The embedded script tells the parent frame when the page
 * has loaded. Its savePanelData hands the checked attribute ids to the parent under the key
 * "attributes". A Throwable raised after the page context exists clears the buffered output and
 * goes to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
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

public class _NavCatSampleProductCreate extends HttpJspBase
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

	// get all of the global attributes for the store (ie. catalog entry id is zero)
	Vector rowData = null;
	JSPHelper jspHelper = new JSPHelper(request);
	boolean rowStyle = false;
	Vector attrData = new Vector();


    try
    {
		// The column order sets the element indexes read below: 0 is the attribute id, 1 the type
		// id, 2 the name and 3 the description.
		String query = "SELECT ATTRIBUTE_ID, ATTRTYPE_ID, NAME, DESCRIPTION FROM ATTRIBUTE WHERE CATENTRY_ID=0 and LANGUAGE_ID=" + commandContext.getStore().getLanguageId();
		ServerJDBCHelperAccessBean bean = new ServerJDBCHelperAccessBean();
		attrData = bean.executeQuery(query);
    }
    catch (Exception ex)
    {
	    // On any query failure the list is empty, so the page still renders a table with only its
	    // heading row.
	    attrData = new Vector();
    }



      // In the script written here, savePanelData starts at row 1 to skip the heading row,
      // collects the ids of the checked rows and stores them in the parent frame; setChecked ticks
      // the heading checkbox only when every row is checked.
      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\t<LINK rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(commandContext.getLocale()));
      out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\nfunction PropertyData(attributes) \r\n{\r\n    this.attributes = attributes;\r\n}  \r\n\r\nProperty.ID = \"attributes\";\r\n\r\n\r\nfunction Property(attributes) \r\n{\r\n    this.data = new PropertyData(attributes);\r\n    this.id = Property.ID;\r\n    this.formref = null;\r\n}    \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called upon load of the page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad() \r\n\t{\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setChecked() \r\n\t//\r\n\t// - this function is called whenever a checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setChecked()\r\n\t{\r\n\t\tvar count = getNumberOfChecks(NavCatSampleList);\r\n\t\tsetCheckHeading(NavCatSampleList, (count == getTableSize(NavCatSampleList)));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectDeselectAll() \r\n\t//\r\n\t// - this function is called when the select/deselect all checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectDeselectAll()\r\n\t{\r\n\t\tsetAllRowChecks(NavCatSampleList, event.srcElement.checked);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// savePanelData() \r\n\t//\r\n\t// - this function is called when leaving the page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction savePanelData()\r\n\t{\r\n\t\tvar checkArray = new Array();\r\n\t\tfor (var i=1; i<NavCatSampleList.rows.length; i++)\r\n\t\t{\r\n\t\t\tif (getChecked(NavCatSampleList, i))\r\n\t\t\t{\r\n\t\t\t\tcheckArray[checkArray.length] = getCheckBoxId(NavCatSampleList, i);\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tvar prop = new Property(checkArray);\r\n\t\tparent.put(Property.ID, prop.data);\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n<H1>Select the attributes you want copied to the new product.</H1>\r\n<BR>\r\n<BR>\r\n\r\n<SCRIPT>\r\n\r\n\tstartDlistTable(\"NavCatSampleList\", \"100%\");\r\n\tstartDlistRowHeading();\r\n\taddDlistCheckHeading(true, \"selectDeselectAll()\");\r\n\taddDlistColumnHeading(\"Name\", true,  \"null\");\r\n\taddDlistColumnHeading(\"Type\", false,  \"1\");\r\n\taddDlistColumnHeading(\"Description\", true,  \"null\");\r\n\tendDlistRow();\r\n");

// Writes one script block per result row, and each block adds one table row on the client.
for(int i = 0; i < attrData.size(); i++)
{
	// Each element of the result is itself a Vector holding one row's column values.
	rowData = (Vector)attrData.elementAt(i);
	String attrId = "";
	String name = "";
	String type = "";
	String description = "";

	// Null columns stay as empty strings, so the table shows blanks instead of the text "null".
	if (rowData.elementAt(0) != null) 
	{
		attrId = rowData.elementAt(0).toString();
	}

	if (rowData.elementAt(2) != null) 
	{
		name = rowData.elementAt(2).toString();
	}

	if (rowData.elementAt(1) != null) 
	{
		type = rowData.elementAt(1).toString();
	}

	if (rowData.elementAt(3) != null) 
	{
		description = rowData.elementAt(3).toString();
	}

	
      out.write("\r\n\t\tstartDlistRow(");
      // Row styles alternate between 1 and 2 on the client; rows 0, 1 and 2 get styles 1, 2 and 1.
      out.print(rowStyle?2:1);
      out.write(");\r\n\t\taddDlistCheck( \"");
      // The attribute id is both the checkbox id and its value, and savePanelData reads this id
      // back through getCheckBoxId.
      out.print(attrId);
      out.write("\", \"setChecked()\", \"");
      out.print(attrId);
      out.write("\" );\r\n\t\taddDlistColumn( \"");
      // Text values go through toJavaScript because each one lands inside a double-quoted script
      // string argument.
      out.print(UIUtil.toJavaScript(name));
      out.write("\", \"none\", \"word-break:break-all;\" );\r\n\t\taddDlistColumn( \"");
      out.print(UIUtil.toJavaScript(type));
      out.write("\", \"none\", \"word-break:break-all;\" );\r\n\t\taddDlistColumn( \"");
      out.print(UIUtil.toJavaScript(description));
      out.write("\", \"none\", \"word-break:break-all;\" );\r\n\t\tendDlistRow();\r\n");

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
