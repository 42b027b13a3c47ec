/*
 * Renders the customer inclusion list panel of a segment notebook as an HTML page whose inline
 * JavaScript builds the list table in the browser. The service method reads the command context
 * and locale from the request, then loads the segmentation resource bundle, the action map named
 * by the ActionXMLFile parameter and the locale's name-order format. It writes markup with those
 * values placed between fixed text. The emitted script reads and writes the customer list held in
 * the notebook model three frames up and in the top frame's data store, so the add, remove and
 * import actions save state there before navigating away. Failures go to the page context, which
 * is released in a finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;

import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _IncludeCustomerList extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {


  /**
   * Static, so it is shared by every instance of the page; it makes _jspx_init run once per class
   * rather than once per request.
   */
  static private boolean _jspx_inited = false;

  /**
   * The body is empty, so the one-time initialization only amounts to setting the flag.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }



  /**
   * The Java side only fetches resources and prints strings; adding, removing and listing
   * customers all happen in the emitted JavaScript.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Any tag handler still on this stack is released in the finally block.
    java.util.Stack _jspx_TagStack = new java.util.Stack();


    try {
      // The flag is tested once without the lock and again inside it, so that concurrent first
      // requests call _jspx_init only once.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments ask for no error page URL, no session, an 8192-character buffer and
      // auto-flush, so output reaches the client only once the buffer fills or the request ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
        out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
        out.write("\r\n\r\n");
        out.write("\r\n\r\n");
        out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n\r\n");
        // These headers stop the browser from caching the panel; Expires 0 is a date in the past,
        // so any stored copy is already stale.
        response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Pragma","No-cache");
        response.setDateHeader("Expires",0);
        response.setHeader("Cache-Control","no-cache");
        CommandContext commandContext = null;
        commandContext = (CommandContext)request.getAttribute("CommandContext");
        // With no command context the method returns after writing only the doctype and comment
        // text above; the finally block still releases the page context.
        if (commandContext == null) {
          System.out.println("commandContext is null");
          return;
        }
        java.util.Hashtable segmentResources = null;
        // The bundle is looked up for the context's locale. A missing bundle is only logged to
        // standard output, and rendering continues.
        segmentResources = (java.util.Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
        if (segmentResources == null) {
          System.out.println("Segment resouces bundle is null");
        }
          // Pairs a no-cache meta tag with the stylesheet link that UIUtil chooses for the locale;
          // it is printed inside head.
          String header = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
        out.write("\r\n");
        out.write("\r\n\r\n");
        java.util.Locale locale = commandContext.getLocale();
        // The request parameter names an XML resource whose "action" table supplies the form name
        // that is printed into the form tag below.
        Hashtable actionMap = (Hashtable)((Hashtable)ResourceDirectory.lookup(request.getParameter("ActionXMLFile"))).get("action");
        java.util.Hashtable nlsFormats_1 = null;
        nlsFormats_1 = (java.util.Hashtable) ResourceDirectory.lookup("csr.nlsFormats");
        // The key is built from Locale.toString, so a locale of en_US looks up "nlsFormats.en_US".
        java.util.Hashtable nlsFormat_1 =
          (java.util.Hashtable) XMLUtil.get(nlsFormats_1, "nlsFormats." + locale.toString());
        // A locale with no entry of its own falls back to the "nlsFormats.default" format.
        if (nlsFormat_1 == null)
          nlsFormat_1 = (java.util.Hashtable) XMLUtil.get(nlsFormats_1, "nlsFormats.default");
        // Locale-specific order of first and last name, used to order the name columns
        String nameOrder = (String)XMLUtil.get(nlsFormat_1, "name.order");
        out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
        out.print(header);
        out.write("\r\n<title>");
          out.print(segmentResources.get("includeCustomerPanelTitle"));
        // addCustomers saves the form data, the notebook model and the returning panel, and
        // stashes the current list under "IncludeCustomerList" before it opens the search dialog.
        // This lets the panel restore its state when the dialog returns.
        out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction addCustomers () {\r\n\tvar url = \"");
        out.print("/webapp/wcs/tools/servlet/SegmentCustomerSearchDialogView?XMLFile=segmentation.CustomerSearchDialog&segmentId=");
        out.write("\";\r\n\tparent.parent.saveFormData();\r\n\ttop.saveModel(parent.parent.parent.model);\r\n\ttop.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n\ttop.saveData(\"newInclusionList\", \"fromPanel\");\r\n\ttop.saveData(parent.parent.parent.get(\"IncludeCustomerList\"), \"IncludeCustomerList\");\r\n\ttop.setContent(\"");
        out.print(UIUtil.toJavaScript((String)segmentResources.get("customerSearch")));
        // removeCustomers sorts the checked row indices in descending order before removing them,
        // so earlier removals never shift later ones. For checked [1,3] it removes 3 and then 1;
        // in ascending order, removing 1 would move the old index 3 to 2. An emptied list is
        // stored as null, which makes the page show the empty message on reload.
        out.write("\", url, true);\r\n}\r\n\r\nfunction removeCustomers () {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tvar lists = parent.parent.parent.get(\"IncludeCustomerList\");\r\n\t\tvar listVector = new Vector();\r\n\t\tfor (var i=0; i<lists.length; i++) {\r\n\t\t\tlistVector.addElement(lists[i]);\r\n\t\t}\r\n\t\tchecked.sort(function (a, b) { return b - a; });\r\n\t\tfor (var i=0; i<checked.length; i++) {\r\n\t\t\tlistVector.removeElementAt(checked[i]);\r\n\t\t}\r\n\t\tif (listVector.size() == 0) {\r\n\t\t\tparent.parent.parent.put(\"IncludeCustomerList\", null);\r\n\t\t}\r\n\t\telse {\r\n\t\t\tparent.parent.parent.put(\"IncludeCustomerList\", listVector.container);\r\n\t\t}\r\n\t}\r\n\tparent.location.href = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyIncludedCustomerList&cmd=SegmentNotebookCustomersInclusionPanelView\";\r\n}\r\n\r\nfunction removeAllCustomers () {\r\n\tparent.parent.parent.put(\"IncludeCustomerList\", null);\r\n\tparent.location.href = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyIncludedCustomerList&cmd=SegmentNotebookCustomersInclusionPanelView\";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n\r\nfunction importCustomers () {\r\n\tvar url = \"");
        out.print("/webapp/wcs/tools/servlet/DialogView?XMLFile=segmentation.CustomerIncludeImportDialog");
        // importCustomers records this inclusion panel as the returning panel before it navigates
        // to the import dialog.
        out.write("\";\r\n\ttop.saveModel(parent.parent.parent.model);\r\n\ttop.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n\ttop.saveData(\"segmentNotebookCustomersInclusionPanel\", \"ReturningPanel\");\r\n\ttop.setContent(\"");
          out.print(segmentResources.get("CustomerImportButton"));
        // saveWCAData copies each of the three closed-loop import values from the top frame into
        // the segmentDetails object, then clears it in the top frame so each value is applied
        // once.
        out.write("\", url, true);\r\n}\r\n\r\nfunction saveWCAData () {\r\n\tvar BIImportModel = top.getData(\"WCAClosedLoopImportModel\");\r\n\tvar BIImportSegment = top.getData(\"WCAClosedLoopImportSegment\");\r\n\tvar BIImportScore = top.getData(\"WCAClosedLoopImportScore\");\r\n\tvar o = parent.parent.parent.get(\"");
        out.print("segmentDetails");
        out.write("\", null);\r\n\tif (o != null) {\r\n\t\tif (BIImportModel != null) {\r\n\t\t\to.");
        out.print("WCAClosedLoopImportModel");
        out.write(" = BIImportModel;\r\n\t\t\ttop.saveData(null, \"WCAClosedLoopImportModel\");\r\n\t\t}\r\n\r\n\t\tif (BIImportSegment != null) {\r\n\t\t\to.");
        out.print("WCAClosedLoopImportSegment");
        out.write(" = BIImportSegment;\r\n\t\t\ttop.saveData(null, \"WCAClosedLoopImportSegment\");\r\n\t\t}\r\n\r\n\t\tif (BIImportScore != null) {\r\n\t\t\to.");
        out.print("WCAClosedLoopImportScore");
        // onLoad runs inline in every browser that has document.getElementById.
        out.write(" = BIImportScore;\r\n\t\t\ttop.saveData(null, \"WCAClosedLoopImportScore\");\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body class=\"content_list\">\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n//For IE\r\nif (document.getElementById) {\r\n\tonLoad();\r\n}\r\n//-->\r\n</script>\r\n\r\n<form name=\"");
        out.print((String)actionMap.get("formName"));
        out.write("\">\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nstartDlistTable('");
        out.print(UIUtil.toJavaScript((String)segmentResources.get("customerListSummary")));
        out.write("');\r\nstartDlistRowHeading();\r\naddDlistCheckHeading();\r\naddDlistColumnHeading('");
        out.print(UIUtil.toJavaScript((String)segmentResources.get("customerListLogonIdColumn")));
        out.write("', false, \"30%\");\r\n\r\nif (\"");
        // The two indexOf calls are compared in the browser. For "first last" the result is 0 < 6,
        // so the first name comes first. For "last first" it is 5 < 0, so the last name leads. If
        // neither word appears, -1 < -1 is false, so the last name leads too.
        out.print(nameOrder);
        out.write("\".indexOf(\"first\") < \"");
        out.print(nameOrder);
        out.write("\".indexOf(\"last\")) {\r\n\taddDlistColumnHeading('");
        out.print(UIUtil.toJavaScript((String)segmentResources.get("customerListFirstNameColumn")));
        out.write("', false, \"35%\");\r\n\taddDlistColumnHeading('");
        out.print(UIUtil.toJavaScript((String)segmentResources.get("customerListLastNameColumn")));
        out.write("', false, \"35%\");\r\n}\r\nelse {\r\n\taddDlistColumnHeading('");
        out.print(UIUtil.toJavaScript((String)segmentResources.get("customerListLastNameColumn")));
        out.write("', false, \"35%\");\r\n\taddDlistColumnHeading('");
        out.print(UIUtil.toJavaScript((String)segmentResources.get("customerListFirstNameColumn")));
        // A list saved in the top frame (for example on return from the search dialog) replaces
        // the model's list and is then cleared. Each row gets a checkbox whose value is its index,
        // and row styles alternate 1, 2, 1.
        out.write("', false, \"35%\");\r\n}\r\nendDlistRow();\r\n\r\nvar newList = new Array();\r\nnewList = top.getData(\"IncludeCustomerList\");\r\nif (newList != null) {\r\n\tparent.parent.parent.put(\"IncludeCustomerList\", newList);\r\n\ttop.saveData(null, \"IncludeCustomerList\");\r\n}\r\n\r\nvar lists = new Array();\r\nlists = parent.parent.parent.get(\"IncludeCustomerList\");\r\nif (lists) {\r\n\tvar rowColor = 1;\r\n\tfor (var i=0; i<lists.length; i++) {\r\n\t\tstartDlistRow(rowColor);\r\n\t\taddDlistCheck(i);\r\n\t\taddDlistColumn(lists[i].logonID, \"none\");\r\n\t\tif (\"");
        out.print(nameOrder);
        out.write("\".indexOf(\"first\") < \"");
        out.print(nameOrder);
        // When the model holds no list, a localized "no customers" paragraph is written instead.
        // parent.afterLoads runs in both cases.
        out.write("\".indexOf(\"last\")) {\r\n\t\t\taddDlistColumn(lists[i].firstName, \"none\");\r\n\t\t\taddDlistColumn(lists[i].lastName, \"none\");\r\n\t\t}\r\n\t\telse {\r\n\t\t\taddDlistColumn(lists[i].lastName, \"none\");\r\n\t\t\taddDlistColumn(lists[i].firstName, \"none\");\r\n\t\t}\r\n\t\tendDlistRow();\r\n\r\n\t\tif (rowColor == 1) {\r\n\t\t\trowColor = 2;\r\n\t\t}\r\n\t\telse {\r\n\t\t\trowColor = 1;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nendDlistTable();\r\nsaveWCAData();\r\n//-->\r\n</script>\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nif (!lists) {\r\n\tdocument.write('<p>");
        out.print(UIUtil.toJavaScript((String)segmentResources.get("addCustomerListNoCustomers")));
        out.write("</p>');\r\n}\r\nparent.afterLoads();\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
	  // Any partial page still in the buffer is discarded before the page context handles the
	  // exception, so the client does not get a half-written page.
	  if(out!=null && out.getBufferSize()!=0) out.clearBuffer();
	  if(pageContext!=null) pageContext.handlePageException(t);
    } finally {
	// Runs on every exit, including the early return: tag handlers are released first and then the
	// page context.
	while(!_jspx_TagStack.empty()) {
		((javax.servlet.jsp.tagext.Tag) _jspx_TagStack.pop()).release();
		}
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
