/*
 * Builds an HTML page that shows the customers explicitly excluded from a segment, using text for
 * the request's locale. On the server it sets no-cache headers and reads the command context. It
 * also looks up the segmentation text table, the action definition named by the ActionXMLFile
 * parameter, and the locale's name order. The page itself is script that draws a dynamic list with
 * logon ID, first name and last name columns, taking its rows from the "ExcludeCustomerList" entry
 * held by the frame three levels up. The page's add, remove and remove-all functions change that
 * entry and then reload the list view, so the browser model, not the server, holds the list
 * between loads.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _ExcludeCustomerList extends HttpJspBase {


	

	/**
	 * Static flag, set after the first call to _jspx_init, so later requests skip the synchronized
	 * block.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	
	/**
	 * Writes the whole page for one request. Any Throwable discards the buffered output and goes
	 * to the page context's exception handling. The finally block releases the page context,
	 * including on the early return.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse  response)
  		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
    		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;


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
			// The arguments mean no error page URL, no session, an 8192-byte buffer and autoflush
			// on.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();
			// Kept apart from out so the catch block can still clear the writer it started with.
			_jspx_out = out;

 

 
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
  response.setHeader("Pragma","No-cache");
  response.setDateHeader("Expires",0);
  response.setHeader("Cache-Control","no-cache");

  // The command context comes from a request attribute. Without it only the leading header text is
  // written and the method returns.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
  if (commandContext == null)
  {
    System.out.println("commandContext is null");
    return;
  }
  // Locale-specific text table that supplies the title, the column headings and the empty-list
  // message below.
  Hashtable segmentationResources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
  if (segmentationResources == null)
  {
    System.out.println("Segment resouces bundle is null");
  }
  // Head markup with a no-cache meta tag and the stylesheet for the context's locale, printed
  // inside head.
  String classhead = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";

 
      out.write("\r\n");
      out.write("\r\n\r\n");

	// Get the locale of this command context
	java.util.Locale cmdContextLocale = commandContext.getLocale();

	// Look up the action group named by the ActionXMLFile parameter
	String actionXMLFile = request.getParameter("ActionXMLFile");

	// The "action" table of this definition supplies the form name written into the form tag.
	Hashtable pAction = (Hashtable)ResourceDirectory.lookup(actionXMLFile);
	Hashtable action = (Hashtable)pAction.get("action");

	//Determine the name format
	Hashtable nlsFormats = (Hashtable)ResourceDirectory.lookup("csr.nlsFormats");
	// Key is built from the locale, for example "nlsFormats.en_US". When that key has no entry,
	// the default format is used.
	Hashtable nlsFormat = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats."+cmdContextLocale.toString());
	if (nlsFormat == null) {
		nlsFormat = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats.default");
	}
	// Printed into the script twice; the browser compares where "first" and "last" occur in it to
	// order the name columns.
	String nameOrder = (String)XMLUtil.get(nlsFormat, "name.order");

 
      out.write("\r\n\r\n<html>\r\n\r\n");
      out.write("<head>\r\n");
      out.print(classhead);
      out.write("\r\n");
      out.write("<title>");
      out.print(segmentationResources.get("includeCustomerPanelTitle"));
      out.write("</title>\r\n\r\n");
      out.write("<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n");
      out.write("<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n");
      out.write("<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n");
      out.write("<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");
      // addCustomers saves the notebook form data and model and names the general panel as the one
      // to return to. It stores the current list in top's data under "ExcludeCustomerList", then
      // opens the customer search dialog with the localized title.
      out.write("function addCustomers () {\r\n\tvar url = \"");
      out.print("/webapp/wcs/tools/servlet/SegmentCustomerSearchDialogView?XMLFile=segmentation.CustomerSearchDialog&segmentId=");
      out.write("\";\r\n");
      out.write("	parent.parent.saveFormData();\r\n	top.saveModel(parent.parent.parent.model);\r\n	top.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n	top.saveData(\"newExclusionList\", \"fromPanel\");\r\n	top.saveData(parent.parent.parent.get(\"ExcludeCustomerList\"), \"ExcludeCustomerList\");\r\n");
      out.write("	top.setContent(\"");
      out.print(UIUtil.toJavaScript((String)segmentationResources.get("customerSearch")));
      // removeCustomers sorts the checked row indexes in descending order before removing them, so
      // each removal leaves the lower indexes still valid; for checked [1, 3] it removes 3, then
      // 1. An emptied list is stored as null rather than as an empty array. Both remove functions
      // then reload the list view.
      out.write("\", url, true);\r\n}\r\n\r\nfunction removeCustomers () {\r\n	var checked = parent.getChecked();\r\n	if (checked.length > 0) {\r\n		var lists = parent.parent.parent.get(\"ExcludeCustomerList\");\r\n		var listVector = new Vector();\r\n		for (var i=0; i<lists.length; i++) {\r\n			listVector.addElement(lists[i]);\r\n		}\r\n		checked.sort(function (a, b) { return b - a; });\r\n		for (var i=0; i<checked.length; i++) {\r\n			listVector.removeElementAt(checked[i]);\r\n		}\r\n		if (listVector.size() == 0) {\r\n			parent.parent.parent.put(\"ExcludeCustomerList\", null);\r\n		}\r\n		else {\r\n			parent.parent.parent.put(\"ExcludeCustomerList\", listVector.container);\r\n		}\r\n	}\r\n	parent.location.href = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyExcludedCustomerList&cmd=SegmentNotebookCustomersExclusionPanelView\";\r\n}\r\n\r\nfunction removeAllCustomers () {\r\n	parent.parent.parent.put(\"ExcludeCustomerList\", null);\r\n	parent.location.href = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyExcludedCustomerList&cmd=SegmentNotebookCustomersExclusionPanelView\";\r\n}\r\n\r\nfunction onLoad () {\r\n	parent.loadFrames();\r\n}\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("</head>\r\n\r\n");
      out.write("<body class=\"content_list\">\r\n");
      out.write("<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");
      out.write("//For IE\r\n");
      // onLoad runs inline in every browser that has document.getElementById.
      out.write("if (document.getElementById) {\r\n	onLoad();\r\n}\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n\r\n");
      out.write("<form name=\"");
      out.print((String)action.get("formName"));
      out.write("\">\r\n\r\n");
      out.write("<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");
      out.write("startDlistTable('");
      out.print(UIUtil.toJavaScript((String)segmentationResources.get("customerListSummary")));
      out.write("');\r\n");
      out.write("startDlistRowHeading();\r\n");
      out.write("addDlistCheckHeading();\r\n");
      out.write("addDlistColumnHeading('");
      out.print(UIUtil.toJavaScript((String)segmentationResources.get("customerListLogonIdColumn")));
      out.write("', false, \"30%\");\r\n");
      // If nameOrder is "first last", indexOf gives 0 and 6, so first name comes first. If neither
      // word appears, both are -1, the test fails and last name comes first.
      out.write("if (\"");
      out.print(nameOrder);
      out.write("\".indexOf(\"first\") < \"");
      out.print(nameOrder);
      out.write("\".indexOf(\"last\")) {\r\n");
      out.write("	addDlistColumnHeading('");
      out.print(UIUtil.toJavaScript((String)segmentationResources.get("customerListFirstNameColumn")));
      out.write("', false, \"35%\");\r\n");
      out.write("	addDlistColumnHeading('");
      out.print(UIUtil.toJavaScript((String)segmentationResources.get("customerListLastNameColumn")));
      out.write("', false, \"35%\");\r\n");
      out.write("}\r\n");
      out.write("else {\r\n");
      out.write("	addDlistColumnHeading('");
      out.print(UIUtil.toJavaScript((String)segmentationResources.get("customerListLastNameColumn")));
      out.write("', false, \"35%\");\r\n");
      out.write("	addDlistColumnHeading('");
      out.print(UIUtil.toJavaScript((String)segmentationResources.get("customerListFirstNameColumn")));
      out.write("', false, \"35%\");\r\n");
      out.write("}\r\n");
      out.write("endDlistRow();\r\n\r\n");
      // A list handed back by the customer search through top's data replaces the model's list.
      // top's copy is then cleared so a later reload does not apply it again.
      out.write("var newList = new Array();\r\n");
      out.write("newList = top.getData(\"ExcludeCustomerList\");\r\n");
      out.write("if (newList != null) {\r\n	parent.parent.parent.put(\"ExcludeCustomerList\", newList);\r\n	top.saveData(null, \"ExcludeCustomerList\");\r\n}\r\n\r\n");
      out.write("var lists = new Array();\r\n");
      out.write("lists = parent.parent.parent.get(\"ExcludeCustomerList\");\r\n");
      // Each entry becomes one row. Its checkbox value is the array index that removeCustomers
      // removes by, and rowColor alternates 1, 2, 1 to stripe the rows.
      out.write("if (lists) {\r\n");
      out.write("	var rowColor = 1;\r\n");
      out.write("	for (var i=0; i<lists.length; i++) {\r\n");
      out.write("		startDlistRow(rowColor);\r\n");
      out.write("		addDlistCheck(i);\r\n");
      out.write("		addDlistColumn(lists[i].logonID, \"none\");\r\n\r\n");
      out.write("		if (\"");
      out.print(nameOrder);
      out.write("\".indexOf(\"first\") < \"");
      out.print(nameOrder);
      out.write("\".indexOf(\"last\")) {\r\n");
      out.write("			addDlistColumn(lists[i].firstName, \"none\");\r\n");
      out.write("			addDlistColumn(lists[i].lastName, \"none\");\r\n");
      out.write("		}\r\n");
      out.write("		else {\r\n");
      out.write("			addDlistColumn(lists[i].lastName, \"none\");\r\n");
      out.write("			addDlistColumn(lists[i].firstName, \"none\");\r\n");
      out.write("		}\r\n");
      out.write("		endDlistRow();\r\n\r\n");
      out.write("		if (rowColor == 1) {\r\n");
      out.write("			rowColor = 2;\r\n");
      out.write("		}\r\n");
      out.write("		else {\r\n");
      out.write("			rowColor = 1\r\n");
      out.write("		}\r\n");
      out.write("	}\r\n");
      out.write("}\r\n\r\n");
      out.write("endDlistTable();\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("</form>\r\n\r\n");
      out.write("<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");
      // Checks for a missing list, not an empty one; an empty array is truthy in JavaScript. This
      // works because removal stores null once nothing is left.
      out.write("if(!lists) {\r\n");
      out.write("	document.write('<p>");
      out.print(UIUtil.toJavaScript((String)segmentationResources.get("addCustomerListNoCustomers")));
      out.write("</p>');\r\n");
      out.write("}\r\n");
      out.write("parent.afterLoads();\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("</body>\r\n");
      out.write("\r\n");
      out.write("</html>");
    } catch (Throwable t) {
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success, on failure and on the early return when the command context is missing.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
