/*
 * Renders the button bar page that sits above the category tree, as a servlet that writes HTML and
 * inline JavaScript to the response in one pass. _jspService takes the CommandContext from the
 * request, looks up two locale message tables and activates an access-control bean for the
 * category update interface before writing anything that depends on them. Server values such as
 * the store owner, language and store ids, store type and localized messages are printed into the
 * script. Its functions read the highlighted node from parent.tree and open wizards, notebooks and
 * dialogs, or submit a delete form. Buttons that change the catalog are drawn only when the bean
 * allows writes, while the list and reports buttons are drawn for every user.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.catalog.beans.AccessControlHelperDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
*  This class represents the button bar on top of the category group tree.
*  It contains buttons for catalog groups and catalog entries.
*/
public class _CatGroupTreeButtons extends HttpJspBase
{

    static final String fHeader = "";

    /**
     * Guards the one-time call to _jspx_init; being static, it is shared by every instance of this
     * class.
     */
    private static boolean _jspx_inited = false;

    /**
     * The body is empty, so the one-time step in _jspService does nothing beyond setting the flag.
     */
    public final void _jspx_init() throws JspException
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws IOException, ServletException
    {


        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // Holds tag handlers that the finally block releases, however the method exits.
        Stack tagStack = new Stack();


	try {
            // The flag is checked once outside the lock and again inside it, so a request that
            // waited on the lock does not repeat the call after another request has finished it.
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
            // Arguments are the servlet, request and response, no error page URL, no session, an
            // 8192-character buffer and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // Every write below goes through this buffered writer, which is why the catch block
            // can still clear output that has not been sent.
            out = pageContext.getOut();
            _jspx_out = out;


          out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Fabrikam Ltd\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Fabrikam Ltd. 2000, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Fabrikam Ltd.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n<html>\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          // Replaces the content type set before the page context was made. The header lines
          // written so far fit well inside the 8192-character buffer, so nothing has been
          // committed yet.
          response.setContentType("text/html;charset=UTF-8");
          out.write("\r\n");
          
      // Disable browser and proxy caching
      response.setHeader("Pragma", "No-cache");
          out.write("\r\n");
          
      // An Expires date of zero is the epoch, so any cache treats the page as already expired.
      response.setDateHeader("Expires", 0);
          out.write("\r\n");
  
      response.setHeader("Cache-Control", "no-cache"); //HTTP 1.1
          out.write("\r\n");
          out.write("\r\n\r\n<head>\r\n      ");
  
   // The request must carry a CommandContext attribute. If it is absent, the cast yields null, the
   // next line throws, and the catch block hands the error to the page context.
   CommandContext ccontext = (CommandContext)request.getAttribute("CommandContext");
   // The owner id is embedded in the script, where isChangeable compares it with the owner suffix
   // on tree node values.
   String ownerId = ccontext.getStore().getOwner().toString();
   Locale currentLocale = ccontext.getLocale();
   // nl supplies the category messages and the title, and nl1 supplies only the reports button
   // label.
   Hashtable nl = (Hashtable) ResourceDirectory.lookup("catalog.CategoryNLS", ccontext.getLocale());
   Hashtable nl1 = (Hashtable) ResourceDirectory.lookup("catalog.ProductNLS", ccontext.getLocale());
  String interfaceName = "com.ibm.commerce.tools.catalog.commands.CategoryUpdate";
      // The bean is given the update command interface and then activated with the command
      // context. Its isWriteAllowed answer is read twice further down.
      AccessControlHelperDataBean accessData = new AccessControlHelperDataBean();
  accessData.setInterfaceName(interfaceName);
  DataBeanManager.activate(accessData, ccontext);
  boolean isB2CStore = false;
  // The type is matched without regard to case, so "b2c", "RHS" or "mhs" set the flag. A null type
  // or "B2B" leaves it false.
  if (ccontext.getStore().getStoreType()!=null && (ccontext.getStore().getStoreType().equalsIgnoreCase("B2C") || ccontext.getStore().getStoreType().equalsIgnoreCase("RHS") || ccontext.getStore().getStoreType().equalsIgnoreCase("MHS"))) {
      isB2CStore =true;
  }
          out.write("\r\n      \r\n      <link rel=stylesheet href=\"");
          // The stylesheet is chosen by the request locale taken from the command context.
          out.print( UIUtil.getCSSFile(currentLocale) );
          out.write("\" type=\"text/css\">\r\n\t<TITLE>");
          // The title goes into HTML text, so it is escaped with toHTML; the messages printed
          // inside script strings below use toJavaScript instead.
          out.print(UIUtil.toHTML((String)nl.get("categoryFindCriteria_Title")));
          out.write("</TITLE>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nvar ownerId = \"");
          // Printed unescaped inside a JavaScript string literal.
          out.print(ownerId);
          // isChangeable takes what follows the last ":owner=" tag, which is seven characters
          // long, and compares it with ownerId. For example, "12:owner=7000" gives position 2 and
          // substring "7000". isCatalogGroupHighlighted treats a name path with no "/" as the
          // catalog root rather than a group. updateCategory opens the notebook only for an owned
          // group; otherwise it picks one of the two messages below.
          out.write("\";\r\n\r\nfunction isChangeable(param) {\r\n\tvar tag = \":owner=\";\r\n\tvar pos1 = 0;\r\n\tvar init_pos = 0;\r\n\tvar paramOwner = null;\r\n\tvar isChangeable = false;\r\n\t\r\n\tpos1 = param.lastIndexOf(tag);\r\n\t\r\n\tif (pos1 != -1) {\r\n\t\tvar paramOwner = param.substring( pos1 + 7, param.length);\r\n\r\n\t\tif (ownerId == paramOwner) {\r\n\t\t\treturn true;\r\n\t\t} else {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t} else {\r\n\t\treturn false;\r\n\t}\r\n}\r\n\r\n/////////////////////////////////\r\n// isCatalogGroupHighlighted()\r\n// This method return true if the hightlighted node is a catalog group\r\n/////////////////////////////////\r\nfunction isCatalogGroupHighlighted()\r\n{\r\n\tvar y = parent.tree.getHighlightedNode();\r\n\tvar namePath = parent.tree.getNamePath(y);\r\n\tif (namePath.indexOf(\"/\") == -1)\r\n\t{\r\n\t\treturn false;\r\n\t} else {\r\n\t\treturn true;\r\n\t}\r\n}\r\n\r\nfunction createSubCategory() {\r\n\tvar y = parent.tree.getHighlightedNode();\r\n\tif (y == null) {\r\n\t\ttop.setContent(parent.newCategory, \"/webapp/wcs/tools/servlet/WizardView?XMLFile=catalog.categoryWizard&categoryId=&path=&bCreate=true\", true);\r\n\t} else {\r\n\t\ttop.setContent(parent.newCategory, \"/webapp/wcs/tools/servlet/WizardView?XMLFile=catalog.categoryWizard&categoryId=&path=\" + parent.tree.getValuePath(y) + \"&bCreate=true\", true);\r\n\t}\r\n}\r\n\r\nfunction updateCategory() {\r\n\tvar y = parent.tree.getHighlightedNode();\r\n\r\n\tif (y == null) {\r\n\t\tparent.ChangeCategoryNotSelect();\r\n\t} else {\t\r\n\t\tvar catGroupSelected = isCatalogGroupHighlighted();\r\n\t\tif (isChangeable(y.value) & catGroupSelected ) {\r\n\t\t\ttop.setContent(parent.changeCategory, \"/webapp/wcs/tools/servlet/NotebookView?XMLFile=catalog.categoryNotebook&categoryId=\" + parent.getCatalogId(y.value) + \"&path=\" + parent.tree.getValuePath(y) + \"&bCreate=false\", true);\r\n\t\t} else {\r\n\t\t\tif (catGroupSelected)\r\n\t\t\t{\r\n\t\t\t\talertDialog(\"");
          // Shown when a catalog group is highlighted but its owner does not match the store
          // owner.
          out.print( UIUtil.toJavaScript((String)nl.get("categoryTree_update_disabled")) );
          out.write("\");\r\n\t\t\t} else {\r\n\t\t\t\talertDialog(\"");
          // Shown when the highlighted node is the catalog root rather than a group.
          out.print( UIUtil.toJavaScript((String)nl.get("categoryTree_updateCatalog_disallowed")) );
          out.write("\");\r\n\t\t\t\t\r\n\t\t\t}\r\n\t\t\t\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction listProducts() {\r\n\tvar y = parent.tree.getHighlightedNode();\r\n\tvar catGroupSelected = isCatalogGroupHighlighted();\r\n\t\t\r\n\tif (y == null | (! catGroupSelected) ) {\r\n\t\tif (catGroupSelected) {\r\n\t\t\tparent.ListProductsCategoryNotSelect();\r\n\t\t} else {\r\n\t\t\talertDialog(\"");
          // Shown by listProducts when the highlighted node is not a catalog group.
          out.print( UIUtil.toJavaScript((String)nl.get("categoryTree_listProductForCatalog_disallowed")) );
          // Deleting records the category id in the "deletedCategory" array kept through top.put,
          // appending after any ids already stored. It then fills the hidden form and submits it
          // to CategoryDelete, which redirects back to the tree view.
          out.write("\");\t\t\r\n\t\t}\r\n\t} else {\r\n\t\tvar title = y.name + \" - \" + parent.listCatalogEntries;\r\n\t\t//\r\n\t\t// Ensure that if we hit the bct find we flush the saved data\r\n\t\ttop.put(\"ProductUpdateDetailDataExists\", \"false\");\r\n\t\ttop.setContent(title, \"/webapp/wcs/tools/servlet/ProductUpdateDialog?catgroupID=\" + parent.getCatalogId(y.value), true);\r\n\t}\r\n}\r\n\r\nfunction addDeletedCategory ( categoryId ) {\r\n\r\n        var deletedCategories = null;\r\n        var newIndex = null;\r\n   \r\n        deletedCategories = top.get( \"deletedCategory\", null );\r\n        if ( deletedCategories == null ) {\r\n             deletedCategories = new Array();\r\n             newIndex = 0;\r\n\t\t} else {\r\n             newIndex = deletedCategories.length;\r\n        }\r\n        deletedCategories[ newIndex ] = categoryId;\r\n        top.put( \"deletedCategory\", deletedCategories );\r\n}\r\n\r\nfunction performCategoryDeleteFromTreePage()\r\n{\r\n\tvar y = parent.tree.getHighlightedNode();\r\n\tvar catGroupSelected = isCatalogGroupHighlighted();\r\n\t\r\n\tif (y == null | (! catGroupSelected) ) {\r\n\t    if (y == null) {\r\n\t\t\tparent.DeleteCategoryNotSelect();\r\n\t\t} else {\r\n\t\t\talertDialog(\"");
          // Shown when deletion is attempted on the catalog root.
          out.print( UIUtil.toJavaScript((String)nl.get("categoryTree_deleteCatalog_disallowed")) );
          out.write("\");\t\r\n\t\t}\r\n\t} else {\r\n\t\tif (isChangeable(y.value)) {\r\n\t\t    if (parent.CategoryDelComfirm()) {\r\n\t\t\t    top.showProgressIndicator(true);\r\n\r\n\t\t\t    addDeletedCategory(parent.getCatalogId(y.value));\r\n\t\r\n\t\t\t    _formDeleteSubmit.checkedCategoryRefNum.value = parent.getCatalogId(y.value);\r\n\t\t\t    _formDeleteSubmit.redirecturl.value =\"/webapp/wcs/tools/servlet/CategoryTreeView\";\r\n\t\t\t    _formDeleteSubmit.action = \"CategoryDelete\";\r\n\t\r\n\t\t\t    _formDeleteSubmit.submit();\r\n\t\t    }\r\n\t\t} else {\r\n\t\t\talertDialog(\"");
          // Shown when the highlighted group belongs to another owner, so it cannot be deleted.
          out.print( UIUtil.toJavaScript((String)nl.get("categoryTree_delete_disabled")) );
          out.write("\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction newProductAction()\r\n{\r\n\tvar node = parent.tree.getHighlightedNode();\r\n\tvar catGroupSelected = isCatalogGroupHighlighted();\r\n\t\r\n\tvar url = top.getWebappPath() + \"WizardView\";\r\n\tvar urlPara        = new Object();\r\n\turlPara.XMLFile    = \"catalog.productWizardCreate\";\r\n\turlPara.langId     = ");
          // The language and store ids are printed without quotes, so they become JavaScript
          // number literals in the wizard parameters. A categoryId is added only when a catalog
          // group is highlighted.
          out.print( ccontext.getLanguageId() );
          out.write(";\r\n\turlPara.storeId    = ");
          out.print( ccontext.getStoreId() );
          out.write(";\r\n\t\r\n\r\n\tif (node != null && catGroupSelected)\r\n\t{\r\n\t\turlPara.categoryId= parent.getCatalogId(node.value);\r\n\t}\r\n\t\r\n\ttop.setContent(parent.newProductBCT, url, true,urlPara);\r\n}\r\n\r\nfunction newBundleKitAction()\r\n{\r\n\tvar node = parent.tree.getHighlightedNode();\r\n\tvar catGroupSelected = isCatalogGroupHighlighted();\r\n\t\r\n\tvar url = top.getWebappPath() + \"WizardView\";\r\n\tvar urlPara        = new Object();\r\n\turlPara.XMLFile    = \"catalog.KitWizard\";\r\n\turlPara.langId     = ");
          out.print( ccontext.getLanguageId() );
          out.write(";\r\n\turlPara.storeId    = ");
          out.print( ccontext.getStoreId() );
          out.write(";\r\n\t\r\n\tif (node != null && catGroupSelected)\r\n\t{\r\n\t\turlPara.categoryId= parent.getCatalogId(node.value);\r\n\t}\r\n\t\r\n\ttop.setContent(parent.newBundleKitBCT, url, true,urlPara);\r\n}\r\n\r\nfunction productReportsAction()\r\n{\r\n\tvar url=\"\";\r\n    if (");
          // The Java boolean prints as true or false, which becomes the literal condition of the
          // script's if and chooses the B2C or B2B reports context.
          out.print( isB2CStore );
          out.write(")\r\n    {\r\n    \turl = top.getWebappPath() +\"ShowContextList?context=B2C_ProductsReports&contextConfigXML=reporting.OperationalReportsContext&ActionXMLFile=bi.prodRptscontextList\";\r\n    }\r\n    else\r\n    {\r\n    \turl = top.getWebappPath() + \"ShowContextList?context=B2B_ProductsReports&contextConfigXML=reporting.OperationalReportsContext&ActionXMLFile=bi.prodRptscontextList\";\t\r\n    }\r\n\tvar urlPara = new Object();\r\n\ttop.setContent(\"");
          // The localized reports label becomes the title passed to top.setContent.
          out.print( UIUtil.toJavaScript((String)nl1.get("productList_button_inventory")) );
          // The hidden form targets _parent, so the delete submission and its redirect replace the
          // parent frame's page rather than this button bar.
          out.write("\", url, true, urlPara); \r\n}\r\n\r\n// next function is not needed: to be removed\r\n//function listBundleKitAction()\r\n//{\r\n//\talert(\"listBundleKitAction()\");\r\n//\treturn true;\r\n//}\r\n\r\n\r\n</SCRIPT>\r\n\r\n</head>\r\n<body class=\"content_bt\">\r\n<form id=form1 method=\"POST\" action=\"--WEBBOT-SELF--\">\r\n</form>\r\n<FORM NAME=\"_formDeleteSubmit\" ACTION=\"Delete\" METHOD=\"POST\" TARGET=\"_parent\">\r\n  <INPUT TYPE=\"hidden\" NAME=\"checkedCategoryRefNum\" VALUE=\"\">\r\n  <INPUT TYPE=\"hidden\" NAME=\"redirecturl\" VALUE=\"\">\r\n</FORM>\r\n  \t<script>\r\n  \tbeginButtonTable();\r\n\r\n\t");
 // The five buttons that create, change or delete are drawn only when write access is allowed.
 if ( accessData.isWriteAllowed() ) { 
          out.write(" \t\r\n  \tdrawButton(\"btnNewCategory\", parent.newButton, \"createSubCategory()\", \"enabled\");\r\n  \tdrawButton(\"btnChangeCategory\", parent.changeButton, \"updateCategory()\", \"enabled\");\r\n  \tdrawButton(\"btnDeleteCategory\", parent.deleteButton, \"performCategoryDeleteFromTreePage()\", \"enabled\");\r\n  \t\r\n  \tdrawEmptyButton();\r\n  \t\r\n  \tdrawButton(\"btnNewProduct\", parent.newProductButton, \"newProductAction()\", \"enabled\");\r\n  \tdrawButton(\"btnNewBundleKit\", parent.newBundleKitButton, \"newBundleKitAction()\", \"enabled\");\r\n\t");
 } 
          out.write("  \t\r\n  \tdrawEmptyButton();\r\n  \t\r\n\tdrawButton(\"btnListCatalogEntries\", parent.listButton, \"listProducts()\", \"enabled\");\r\n\t\r\n\tdrawEmptyButton();\r\n\t\r\n\tdrawButton(\"btnReports\", parent.productReportsButton, \"productReportsAction()\", \"enabled\");\t\t  \t\t\t\t\r\n\r\n\tendButtonTable();\r\n\r\n\t");
 // This check must agree with the earlier one, because the calls below refer to button objects
 // that exist only when those buttons were drawn.
 if ( accessData.isWriteAllowed() ) { 
          out.write(" \t\t\t\r\n\tAdjustRefreshButton(btnNewCategory);\r\n\tAdjustRefreshButton(btnChangeCategory);\r\n\tAdjustRefreshButton(btnDeleteCategory);\r\n\tAdjustRefreshButton(btnNewProduct);\r\n\tAdjustRefreshButton(btnNewBundleKit);\r\n\t");
 } 
          // The list and reports buttons are adjusted unconditionally, matching how they were
          // drawn.
          out.write("\t\r\n\tAdjustRefreshButton(btnListCatalogEntries);\r\n\tAdjustRefreshButton(btnReports);\r\n\t</script>\r\n    \r\n\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards buffered output that has not been sent, so a partial page is not followed
            // by the error output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // The page context decides how the error is reported.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases each tag handler still on the stack before the page context is returned.
            while (!tagStack.empty())
                ((Tag)tagStack.pop()).release();
            // Returns the page context to the factory on every path, including after an exception.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
