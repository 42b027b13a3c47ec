/*
 * Renders the campaigns tool's product search result list as an HTML page. It reads the command
 * context and the campaigns resource bundle, parses the paging parameters, and gets a catalog
 * search list bean held in request scope, populating and activating it on first use. It then
 * writes one table row per returned catalog entry. The same entries are written into a client-side
 * JavaScript array, so the page scripts can track checkbox selections across pages through data
 * saved on the top frame and send the chosen SKUs back to the caller. Any Throwable raised while
 * rendering clears the buffered output and goes to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CatalogSearchDataBean;
import com.ibm.commerce.tools.campaigns.CatalogSearchListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _ProductSearch
  extends HttpJspBase
{
  
 /**
  * Empty init hook, run by the locked block in _jspService before the first request is rendered.
  */
 public final void _jspx_init()
    throws JspException
    {
    }
  /**
   * Static, so one value is shared by every instance of this class. It is tested before and again
   * after locking this, so concurrent first requests on one instance do not both run _jspx_init.
   */
  private static boolean _jspx_inited = false;
  /**
   * Serves each request by writing the whole page through the page context's JspWriter. It returns
   * early, with only the leading markup written, when the request carries no CommandContext
   * attribute.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
   {
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    
    {
      // Tag handlers pushed here are released in the finally block, however the request ends.
      Stack _jspx_tagStack = new Stack();
      
      try {
        if (_jspx_inited == false) {
          synchronized (this) {
            if (_jspx_inited == false)
            {
              _jspx_init();
              
              _jspx_inited = true;
            }
          }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        // Asks for a session, an 8192-byte buffer and autoflush. Because of the buffer, output not
        // yet flushed can still be discarded by clearBuffer in the catch block.
        pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
        
        out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
        
out.write("\r\n\r\n");
out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("\r\n\r\n");
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n\r\n");
// The command context supplies the locale for the resource bundle, the stylesheet and the control
// panel. Without it the page logs a message and returns, and the finally block still releases the
// page context.
CommandContext commandContext1 = (CommandContext)request.getAttribute("CommandContext");
            if (commandContext1 == null) {
               System.out.println("commandContext is null");
               return;
            }

            // Every label, title and message on the page is looked up by key in this
            // locale-specific table.
            Hashtable campaignsNLS = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext1.getLocale());

            if (campaignsNLS == null) {
               System.out.println("Campaigns resouces bundle is null");
            }
            

            // Head content printed below: a no-cache meta tag and a link to the stylesheet chosen
            // for the locale.
            String lContent = new StringBuffer().append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='").append(UIUtil.getCSSFile(commandContext1.getLocale())).append("'>").toString();
            String uiResource = "campaigns.";

out.write("\r\n");
out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
out.print(lContent);
out.write("\r\n<title>");
out.print(campaignsNLS.get("ProductSearchBrowserTitle"));
out.write("</title>\r\n\r\n");
 
	Locale cmdContextLocale = commandContext1.getLocale();

	// Compared against each column's sort key when the headings are written, to mark which column
	// is the current sort.
	String ssorderBy  = request.getParameter("orderby");

	// A missing or non-numeric startindex or listsize makes parseInt throw NumberFormatException,
	// which the outer catch passes to handlePageException.
	int ssstartIndex  = Integer.parseInt(request.getParameter("startindex"));
	int sslistSize    = Integer.parseInt(request.getParameter("listsize"));
	// End of the requested range; for example startindex 20 with listsize 10 gives 30, and the
	// bean is given 20 and 30 as its index bounds.
	int ssstopIndex   = ssstartIndex + sslistSize;

out.write("\r\n\r\n");
 /* Create the search list bean on first use in this request and activate it
		for the requested range of results.
	*/	 

out.write("\r\n");
CatalogSearchListDataBean mySPLB = null;
boolean mySPLBCreated = false;
			// Locks the request so that two pieces of code sharing this request cannot both create
			// the bean. The single instance is kept in request scope under the name mySPLB.
			synchronized (request) {
				mySPLB = (CatalogSearchListDataBean) pageContext.getAttribute("mySPLB", PageContext.REQUEST_SCOPE);
				if (mySPLB == null) {
					mySPLBCreated = true;
					try {
						mySPLB = (CatalogSearchListDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.campaigns.CatalogSearchListDataBean");
					}
					catch (ClassNotFoundException exc) {
						// Class-loading failure is rethrown as InstantiationException, and any
						// other creation failure is wrapped in ServletException. Both reach the
						// outer catch.
						throw new InstantiationException(exc.getMessage());
					}
					catch (Exception exc) {
						throw new ServletException (" Cannot create bean of class "+"com.ibm.commerce.tools.campaigns.CatalogSearchListDataBean", exc);
					}
					pageContext.setAttribute("mySPLB", mySPLB, PageContext.REQUEST_SCOPE);
				}
			}
			// Only a bean created by this request is populated and activated. A bean already in
			// request scope is used as found, with whatever range it was given before.
			if (mySPLBCreated) {
out.write("\r\n");
// Copies request parameters whose names match bean properties onto the bean's setters, before the
// explicit index bounds are set.
JspRuntimeLibrary.introspect( pageContext.findAttribute("mySPLB"), request );
out.write("\r\n");
mySPLB.setIndexBegin(""+ssstartIndex);
				mySPLB.setIndexEnd(""+ssstopIndex);
				// Activation fills the bean's catalog list and result-set size for the range set
				// just above.
				DataBeanManager.activate(mySPLB, request);
				
out.write("\r\n");
			}
		
out.write("\r\n\r\n");
 // Total number of matching entries, not the number on this page. It feeds the page count, the
 // control panel and the script function getResultsSize.
 int stotalSize = mySPLB.getResultSetSize();
	// Row style number passed to startDlistRow, starting with style 1.
	int count = 1;

  // listsize must be non-zero or this division throws. A partial last page is counted as a page,
  // so 25 results at 10 per page give 3 pages.
  int ssnumPages = (stotalSize + sslistSize - 1)/sslistSize;

out.write("\r\n\r\n<script language=\"JavaScript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar resultLimit = \"");
out.print(UIUtil.toJavaScript( request.getParameter("resultLimit") ));
// performAdd checks the selection against resultLimit. With single, exactly one entry must be
// chosen, and with multiple, at least one. It then sends the trimmed id, SKU, name and display
// text back through the top frame, clears the saved selection and returns to the caller.
out.write("\";\r\nvar resultContainer = new Array();\r\nvar currentArray = top.getData(\"currentArray\", null);\r\nif (currentArray == null) {\r\n\tcurrentArray = new Array();\r\n}\r\n\r\n// called when add button is clicked\r\nfunction performAdd () {\r\n\t// put the sku's into an array in the model and set a flag\r\n\tvar skuArray = new Array();\r\n\r\n\t// check if no checkboxes has been selected, or checked boxes exceeds allowed result limit\r\n\tif ((resultLimit == \"single\") && (currentArray.length == 0)) {\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript( (String) campaignsNLS.get("pleaseSelectOneSKU") ));
out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif ((resultLimit == \"single\") && (currentArray.length > 1)) {\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript( (String) campaignsNLS.get("pleaseSelectAtMostOneSKU") ));
out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif ((resultLimit == \"multiple\") && (currentArray.length == 0)) {\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript( (String) campaignsNLS.get("pleaseSelectAtLeastOneSKU") ));
// performCancel rebuilds the original search criteria from the request parameters so that the find
// dialog reopens with them filled in.
out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (currentArray.length > 0) {\r\n\t\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\t\t// because this is a SDL, we don't have direct access to the model\r\n\t\t\t// we need to get the model from the \"top\" using getModel, and directly\r\n\t\t\t// add our flags.\r\n\t\t\tskuArray[i] = new Object();\r\n\t\t\tskuArray[i].productId = trim(currentArray[i].productId);\r\n\t\t\tskuArray[i].productSku = trim(currentArray[i].productSku);\r\n\t\t\tskuArray[i].productName = trim(currentArray[i].productName);\r\n\t\t\tskuArray[i].displayText = trim(currentArray[i].productName) + \" (\" + trim(currentArray[i].productSku) + \")\";\r\n\t\t}\r\n\t}\r\n\r\n\tif (skuArray.length > 0) {\r\n\t\t// because this is a SDL, we don't have direct access to the model\r\n\t\t// we need to get the model from the \"top\" using getModel, and directly\r\n\t\t// add our flags.\r\n\t\ttop.sendBackData(skuArray, \"productSearchSkuArray\");\r\n\t\ttop.saveData(null, \"currentArray\");\r\n\r\n\t\t// go back to the finder's caller!\r\n\t\ttop.goBack();\r\n\t}\r\n}\r\n\r\n// called when cancel button is clicked\r\nfunction performCancel () {\r\n\tvar urlparm = new Object();\r\n\turlparm.srPartNumber = \"");
out.print(UIUtil.toJavaScript( request.getParameter("srPartNumber") ));
out.write("\";\r\n\turlparm.srName = \"");
out.print(UIUtil.toJavaScript( request.getParameter("srName") ));
out.write("\";\r\n\turlparm.srShortDescription = \"");
out.print(UIUtil.toJavaScript( request.getParameter("srShortDescription") ));
out.write("\";\r\n\turlparm.srPartNumberType = \"");
out.print(UIUtil.toJavaScript( request.getParameter("srPartNumberType") ));
out.write("\";\r\n\turlparm.srNameType = \"");
out.print(UIUtil.toJavaScript( request.getParameter("srNameType") ));
out.write("\";\r\n\turlparm.srShortDescriptionType = \"");
out.print(UIUtil.toJavaScript( request.getParameter("srShortDescriptionType") ));
out.write("\";\r\n\ttop.setContent(\"");
out.print(UIUtil.toJavaScript( campaignsNLS.get("productFindPanelTitle") ));
out.write("\", \"");
out.print(UIUtil.getWebappPath(request));
// performUpdate handles the select-all checkbox (isAll) and single checkboxes. It matches entries
// by productId, nulls out deselected ones, then compacts the array and saves it on the top frame,
// so selections made on earlier pages survive paging.
out.write("CampaignProductFindDialogView?XMLFile=campaigns.ProductFindDialog\", false, urlparm);\r\n}\r\n\r\n// called when a checkbox is clicked\r\nfunction performUpdate (isAll, checkObject) {\r\n\tvar newIndex;\r\n\tvar resultFound = false;\r\n\r\n\tif (isAll) {\r\n\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\tfor (var j=0; j<currentArray.length; j++) {\r\n\t\t\t\t// case 1: if deselect and current entry found, remove current entry\r\n\t\t\t\t// case 2: if select and current entry found, do nothing\r\n\t\t\t\tif (currentArray[j] != null) {\r\n\t\t\t\t\tif (resultContainer[i].productId == currentArray[j].productId) {\r\n\t\t\t\t\t\tresultFound = true;\r\n\t\t\t\t\t\tif (!checkObject.checked) {\r\n\t\t\t\t\t\t\tcurrentArray[j] = null;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t// case 3: if select and current entry not found, add current entry\r\n\t\t\t// case 4: if deselect and current entry not found, do nothing\r\n\t\t\tif (!resultFound) {\r\n\t\t\t\tif (checkObject.checked) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tresultFound = false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\tif (checkObject.checked) {\r\n\t\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\t\tif (resultContainer[i].productId == checkObject.name) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\t\t\tif (currentArray[i].productId == checkObject.name) {\r\n\t\t\t\t\tcurrentArray[i] = null;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tvar tempArray = new Array();\r\n\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\tif (currentArray[i] != null) {\r\n\t\t\ttempArray[tempArray.length] = currentArray[i];\r\n\t\t}\r\n\t}\r\n\tcurrentArray = tempArray;\r\n\r\n\ttop.saveData(currentArray, \"currentArray\");\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
// getResultsSize reports the overall total, which the parent frame receives through setResultssize
// at the end of the page.
out.print(stotalSize);
out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar resultIndex = 0;\r\n");
// Fills resultContainer with one object per entry on this page, in the same order as the table
// rows. performUpdate looks entries up here by productId.
for (int i = 0; i < mySPLB.getCatalogList().length; i++) {
out.write("\r\nresultContainer[resultIndex] = new Object();\r\nresultContainer[resultIndex].productId = \"");
// The id is printed without toJavaScript, unlike the SKU and name that follow.
out.print(mySPLB.getCatalogList()[i].getId());
out.write("\";\r\nresultContainer[resultIndex].productSku = \"");
out.print(UIUtil.toJavaScript(mySPLB.getCatalogList()[i].getIdentifier()));
out.write("\";\r\nresultContainer[resultIndex].productName = \"");
out.print(UIUtil.toJavaScript(mySPLB.getCatalogList()[i].getName()));
out.write("\";\r\nresultIndex++;\r\n");
}
out.write("\r\n//-->\r\n</script>\r\n\r\n");
// The control panel receives the page count and the overall total, for example 3 pages and 25
// results.
out.print(comm.addControlPanel("campaigns.ProductSearchList", ssnumPages, stotalSize, cmdContextLocale));
out.write("\r\n<form name=\"productSearchForm\" id=\"productSearchForm\">\r\n");
out.print(comm.startDlistTable((String)campaignsNLS.get("ProductSearchSummary")));
out.write("\r\n");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
// The heading checkbox first lets the parent frame toggle every row, then calls performUpdate with
// isAll true.
out.print(comm.addDlistCheckHeading(true, "parent.selectDeselectAll();performUpdate(true, this);"));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("productFindSkuSearchString"), "CATENTRY.PARTNUMBER", "CATENTRY.PARTNUMBER".equals(ssorderBy)));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("productFindName"), "CATENTDESC.NAME", "CATENTDESC.NAME".equals(ssorderBy)));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("productFindShortDesc"), "CATENTDESC.SHORTDESCRIPTION", "CATENTDESC.SHORTDESCRIPTION".equals(ssorderBy)));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("productFindType"), "CATENTRY.CATENTTYPE_ID", "CATENTRY.CATENTTYPE_ID".equals(ssorderBy)));
out.write("\r\n");
out.print(comm.endDlistRow());
out.write("\r\n");

	 	int j = ssstartIndex + sslistSize;
	 	if (j>stotalSize) {
		 	j = stotalSize;
		} 

      // Rows come from the bean's catalog list, which already holds only the activated range.
      for (int i = 0; i < mySPLB.getCatalogList().length; i++) {
         CatalogSearchDataBean cSearchEntry = mySPLB.getCatalogList()[i];
	 

out.write("\r\n");
out.print(comm.startDlistRow(count));
out.write("\r\n");
// The checkbox name is the catalog entry id, which performUpdate compares against productId to
// find the entry.
out.print(comm.addDlistCheck(cSearchEntry.getId(), "parent.setChecked();performUpdate(false, this);", cSearchEntry.getId()));
out.write("\r\n");
// Text from the catalog entry is passed through UIUtil.toHTML before it is placed in a cell.
out.print(comm.addDlistColumn(UIUtil.toHTML(cSearchEntry.getIdentifier()), "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(cSearchEntry.getName()), "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(cSearchEntry.getShortDescription()), "none"));
out.write("\r\n");
 // The trimmed type name is matched against five fixed names to choose a localized type label. Any
 // other value gets an empty cell, so every row keeps the same number of columns.
 if ((cSearchEntry.getType().trim()).equals("ProductBean")) {
 

out.write("\r\n");
out.print(comm.addDlistColumn((String)campaignsNLS.get("productFindProductTypeProduct"), "none"));
out.write("\r\n");
 } else if ((cSearchEntry.getType().trim()).equals("ItemBean")) { 

out.write("\r\n");
out.print(comm.addDlistColumn((String)campaignsNLS.get("productFindProductTypeItem"), "none"));
out.write("\r\n");
 } else if ((cSearchEntry.getType().trim()).equals("PackageBean")) {
 

out.write("\r\n");
out.print(comm.addDlistColumn((String)campaignsNLS.get("productFindProductTypePackage"), "none"));
out.write("\r\n");
 } else if ((cSearchEntry.getType().trim()).equals("BundleBean")) {
 

out.write("\r\n");
out.print(comm.addDlistColumn((String)campaignsNLS.get("productFindProductTypeBundle"), "none"));
out.write("\r\n");
 } else if ((cSearchEntry.getType().trim()).equals("DynamicKitBean")) {
 

out.write("\r\n");
out.print(comm.addDlistColumn((String)campaignsNLS.get("productFindProductTypeDynamicKit"), "none"));
out.write("\r\n");
 } else { 

out.write("\r\n");
out.print(comm.addDlistColumn("", "none"));
out.write("\r\n");
 } 

out.write("\r\n");
out.print(comm.endDlistRow());
out.write("\r\n");
 // alternate the row style between 1 and 2
 if (count == 1) { count = 2; } else { count = 1; } 

out.write("\r\n");
 }

out.write("\r\n");
out.print(comm.endDlistTable());
out.write("\r\n\r\n");
 // With no matches, the table is still closed with only its headings, and the empty-result message
 // is printed beneath it.
 if (stotalSize == 0) { 

out.write("\r\n<p/><p/>\r\n");
out.print(campaignsNLS.get("ProductSearchEmpty"));
out.write("\r\n");
 } 

// After the form, the page tells the parent frame that loading is done and passes it the total
// from getResultsSize.
out.write("\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
      } catch (Throwable t) {
          // Discards buffered output that has not yet been sent, so that the error page is not
          // mixed with a partial list.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Runs on success, on the early return and on errors. It releases any tag handlers and
        // hands the page context back to the factory, if one was obtained.
        while (!_jspx_tagStack.empty())
          ((Tag)_jspx_tagStack.pop()).release();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
      return;
    }
  }
}
