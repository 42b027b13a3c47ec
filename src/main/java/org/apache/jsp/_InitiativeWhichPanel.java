/*
 * Renders an HTML list panel of a campaign initiative's "when" choices, which are
 * customer-behaviour conditions, with a checkbox per row and a delete action. The Java side reads
 * a CommandContext from the request and looks up a locale-specific resource table with it. It then
 * writes markup and JavaScript; the script reads the choices from an object held by an ancestor
 * frame, builds one table row per choice and reports the row count back to the parent frame.
 * Display labels are matched by a server-side loop over CampaignConstants' when, action and type
 * arrays, which emits one JavaScript test per entry. Without a CommandContext only the leading
 * header comments are written.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CampaignConstants;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Serves each request through _jspService; the only state kept between requests is the static
 * _jspx_inited flag.
 */
public class _InitiativeWhichPanel extends HttpJspBase {

     public _InitiativeWhichPanel( ) {
     }

  /**
   * Guards the one-time call to _jspx_init at the start of _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the init step in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

 /**
  * @throws javax.servlet.ServletException if thrown by the JSP engine
  */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;


    // Constant variables
    final String strLF = "\r\n";
    // These action names are printed into the page's getWhichText script and compared there with
    // entries of CampaignConstants.whenArray, so each must equal such an entry exactly for its
    // label to be returned.
    final String strCategory = "Category";
    final String strShopCartContainsSku = "ShoppingCartContainsSku";
    final String strShopCartDoesNotContainSku = "ShoppingCartDoesNotContainSku";
    final String strShopCartContainsCategory = "ShoppingCartContainsCategory";
    final String strShopCartDoesNotContainCategory = "ShoppingCartDoesNotContainCategory";
    final String strPurchaseHistoryContainsSku = "PurchaseHistoryContainsSku";
    final String strPurchaseHistoryDoesNotContainSku = "PurchaseHistoryDoesNotContainSku";
    final String strPurchaseHistoryContainsCategory = "PurchaseHistoryContainsCategory";
    final String strPurchaseHistoryDoesNotContainCategory = "PurchaseHistoryDoesNotContainCategory";
    final String strShopCartTotalGreaterThan = "ShopCartTotalGreaterThan";
    final String strShopCartTotalLessThan = "ShopCartTotalLessThan";
    final String strShopCartTotalEqualTo = "ShopCartTotalEqualTo";

    // Any tags pushed here are released in the finally block however the request ends.
    final java.util.Stack _jspx_resourceInjectorStack = new java.util.Stack();

    try {

      // Check, lock, then check again, so concurrent first requests cannot both run the init step.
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
      // The writer is buffered at 8192 characters with auto-flush, so output not yet flushed can
      // still be discarded by the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

// Placed on the request by whatever dispatched here; when it is absent, the failure is only logged
// and the page body is skipped.
CommandContext jCommandContext = (CommandContext) request.getAttribute("CommandContext");

if (jCommandContext == null) {
	System.out.println("commandContext is null");
} else if (true){

//Adding resource bundle.
Hashtable jCampRB = null;

// Every label below is read from this locale-specific table by key and cast to String.
jCampRB = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", jCommandContext.getLocale());

if (jCampRB == null) {
	System.out.println("Campaigns resouces bundle is null");
}


	// Disables caching of the panel and links the stylesheet chosen for the user's locale.
	String aCSS_header = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(jCommandContext.getLocale()) + "'>";

	String aLabelPrefix = "campaigns.";

      out.write(strLF);
out.write("\r\n\r\n");

	// Passed into the page script so Price values are formatted for this language.
	String jLang = jCommandContext.getLanguageId().toString();

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(aCSS_header);
      out.write("\r\n<title>");
      // Titles go through toHTML, while strings placed inside JavaScript string literals go
      // through toJavaScript, so quotes in a translation cannot end the literal early.
      out.print(UIUtil.toHTML(((String)jCampRB.get("whenListTitle"))));
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
      // Script paths are built from the web prefix, so the same page works under any context root.
      out.print( UIUtil.getWebPrefix(request)    );
      out.write("javascript/tools/campaigns/Initiative.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print( UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/ConvertToXML.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print( UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print( UIUtil.getWebPrefix(request));
      // The page's data lives in an object held three frames up; numberOfWhichChoices is taken
      // once at load and drives the row loop, the empty message and setResultssize.
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar initiativeDataBean = parent.parent.parent.get(\"");
      out.print("initiative");
      out.write("\", null);\r\nvar whichChoices = initiativeDataBean.");
      out.print("whenChoices");
      // Each emitted branch compares whichAction with one action name and returns its translated
      // label; an action that matches no branch returns undefined.
      out.write(";\r\nvar numberOfWhichChoices = whichChoices.length;\r\nvar defaultCurrency = initiativeDataBean.currency;\r\n\r\nfunction getWhichText (whichAction) {\r\n\tif (whichAction == \"");
      out.print( strShopCartContainsSku);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddShoppingCartContainsSku")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strShopCartDoesNotContainSku);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddShoppingCartDoesNotContainSku")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strShopCartContainsCategory);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddShoppingCartContainsCategory")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strShopCartDoesNotContainCategory);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddShoppingCartDoesNotContainCategory")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strPurchaseHistoryContainsSku);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddPurchaseHistoryContainsSku")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strPurchaseHistoryDoesNotContainSku);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddPurchaseHistoryDoesNotContainSku")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strPurchaseHistoryContainsCategory);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddPurchaseHistoryContainsCategory")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strPurchaseHistoryDoesNotContainCategory);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddPurchaseHistoryDoesNotContainCategory")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strShopCartTotalGreaterThan);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddShopCartTotalGreaterThan")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strShopCartTotalLessThan);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddShopCartTotalLessThan")));
      out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
      out.print( strShopCartTotalEqualTo);
      out.write("\") {\r\n\t\treturn \"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenAddShopCartTotalEqualTo")));
      // parent.getChecked yields the indices given to addDlistCheck. Unchecked choices are copied,
      // in their original order, into a new array that replaces whenChoices. For example, with
      // four choices and [1,3] checked, choices 0 and 2 remain. The parent then reloads so the
      // list is redrawn from the updated object.
      out.write("\";\r\n\t}\r\n}\r\n\r\nfunction deleteWhichChoice () {\r\n\tvar checkedWhichChoices = parent.getChecked();\r\n\tif (checkedWhichChoices.length > 0) {\r\n\t\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenListDeleteConfirmation")));
      out.write("\")) {\r\n\t\t\tif (initiativeDataBean != null) {\r\n\t\t\t\t// create a new when choices array which will store the remaining (non-deleted) when choices\r\n\t\t\t\tvar newWhichChoices = new Array();\r\n\r\n\t\t\t\t// loop through all the when choices...\r\n\t\t\t\t// if a choice is not marked for deletion, store it in the new array, otherwise skip.\r\n\t\t\t\tfor (i=0; i<whichChoices.length; i++) {\r\n\t\t\t\t\tvar doDelete = false;\r\n\t\t\t\t\tfor (j=0; j<checkedWhichChoices.length; j++) {\r\n\t\t\t\t\t\tif (checkedWhichChoices[j] == i) {\r\n\t\t\t\t\t\t\t// the when choice checkbox \"name\" was found in the checked array, set delete flag\r\n\t\t\t\t\t\t\tdoDelete = true;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\t// if this when choice is not to be deleted, copy it to the new array\r\n\t\t\t\t\tif (!doDelete) {\r\n\t\t\t\t\t\tnewWhichChoices[newWhichChoices.length] = new Object();\r\n\t\t\t\t\t\tnewWhichChoices[newWhichChoices.length-1] = whichChoices[i];\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\tinitiativeDataBean.");
      out.print("whenChoices");
      // Run on body load: loads the button frame, then tells the grandparent frame that
      // "whichListPanel" is ready.
      out.write(" = newWhichChoices;\r\n\t\t\t}\r\n\r\n\t\t\t// reload page now that the when choice have been deleted\r\n\t\t\tparent.location.reload();\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction loadPanelData () {\r\n\t// load the button frame and set base panel ready flag\r\n\tparent.loadFrames();\r\n\tparent.parent.setReadyFlag(\"whichListPanel\");\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content_list\">\r\n\r\n<form name=\"initiativeWhichForm\" id=\"initiativeWhichForm\">\r\n\r\n");
      // Header row: a check column followed by the behaviour and value columns, matching the cells
      // each script row adds.
      out.print(comm.startDlistTable((String)jCampRB.get("whenListSummary")) );
      out.write(strLF);
      out.print(comm.startDlistRowHeading());
      out.write(strLF);
      out.print(comm.addDlistCheckHeading());
      out.write(strLF);
      out.print(comm.addDlistColumnHeading((String)jCampRB.get("whenListCustomerBehaviour"), null, false) );
      out.write(strLF);
      out.print(comm.addDlistColumnHeading((String)jCampRB.get("whenListValue"), null, false) );
      out.write(strLF);
      out.print(comm.endDlistRow() );
      // rowselect alternates between 1 and 2 to give the rows alternating styles.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar rowselect = 1;\r\n\r\nfor (var i=0; i<numberOfWhichChoices; i++) {\r\n\tvar whichChoice = whichChoices[i];\r\n\r\n\tstartDlistRow(rowselect);\r\n\r\n\taddDlistCheck(i);\r\n");

		// Emits one JavaScript test per whenArray entry, reading whenActionArray and whenTypeArray
		// at the same index, so those arrays must be at least as long. A choice that matches no
		// entry gets no behaviour cell; one that matches several gets one cell for each.
		for (int i=0; i<CampaignConstants.whenArray.length; i++) {

      out.write("\r\n\tif ((whichChoice.action == \"");
      out.print(CampaignConstants.whenActionArray[i]);
      out.write("\") && (whichChoice.type == \"");
      out.print(CampaignConstants.whenTypeArray[i]);
      out.write("\")) {\r\n\t\taddDlistColumn(getWhichText(\"");
      out.print(CampaignConstants.whenArray[i]);
      out.write("\"), \"none\");\r\n\t}\r\n");

		}

      // The value cell depends on the type. Price formats value1 as currency and appends value2.
      // Sku shows value2 followed by value1 in parentheses, so value1 "A1" and value2 "Shirt" give
      // "Shirt (A1)". Category shows only value1. Any other type adds no value cell.
      out.write("\r\n\tvar value1 = whichChoice.value1;\r\n\tvar value2 = whichChoice.value2;\r\n\tif (whichChoice.type == \"");
      out.print("Price");
      out.write("\") {\r\n\t\tvalue1 = parent.parent.parent.numberToCurrency(whichChoice.value1, defaultCurrency, \"");
      out.print(jLang);
      out.write("\");\r\n\t\taddDlistColumn(replaceSpecialChars(value1 + \" \" + value2), \"none\");\r\n\t}\r\n\telse if (whichChoice.type == \"");
      out.print("Sku");
      out.write("\") {\r\n\t\taddDlistColumn(replaceSpecialChars(value2 + \" (\" + value1 + \")\"), \"none\");\r\n\t}\r\n\telse if (whichChoice.type == \"");
      out.print(strCategory);
      out.write("\") {\r\n\t\taddDlistColumn(replaceSpecialChars(value1), \"none\");\r\n\t}\r\n\r\n\tendDlistRow();\r\n\r\n\tif (rowselect == 1) {\r\n\t\trowselect = 2;\r\n\t}\r\n\telse {\r\n\t\trowselect = 1;\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n");
      out.print(comm.endDlistTable());
      // With no choices, the table is followed by a translated empty-list message.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nif (numberOfWhichChoices == 0) {\r\n\tdocument.writeln('<br />');\r\n\tdocument.writeln('");
      out.print(UIUtil.toJavaScript((String) jCampRB.get("whenListEmpty")));
      // Called after the form, so the parent's post-load step and result count see the finished
      // list.
      out.write("');\r\n}\r\n//-->\r\n</script>\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(numberOfWhichChoices);\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
}
    } catch (java.lang.Throwable t) {

      // Restores the original writer and drops any unflushed partial page, so the error handling
      // does not produce a half-rendered panel followed by error output.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);

    } finally {
      // Runs on success and on failure alike, releasing tags first and then the page context.
      while (!_jspx_resourceInjectorStack.empty()) {
        ((Tag) _jspx_resourceInjectorStack.pop()).release();
      }
      // Only a factory that was actually obtained is asked to release the page context.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
