/*
 * Serves the category-tree page of the catalog tool: an HTML frameset with a header frame, a tree
 * frame and a button frame, plus browser script that saves and restores the highlighted tree path
 * and shows localized alerts for the outcome of an earlier submit. _jspService sets up the page
 * context and no-cache headers, then loads five localized message tables for the request's locale.
 * It writes each message into script string literals or frame titles. Result messages come from
 * fields of the parent window's form or, when those fields are absent, from the request's
 * RequestProperties. Errors in the page body go to ExceptionHandler.displayJspException, and
 * anything that escapes reaches the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.exception.ExceptionHandler;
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
 * One servlet instance serves every request, so the only shared state is the static init flag; all
 * other data lives in locals of _jspService.
 */
public class _CatalogGroupTree extends HttpJspBase {
  static final String fHeader = "";
  /**
   * Set once _jspx_init has run, so the synchronized block below is entered at most until the
   * first request finishes initialising.
   */
  private static boolean _jspx_inited = false;
  /**
   * Runs once before the first request is served; its body is empty, so the flag only records that
   * this step happened.
   */
  public final void _jspx_init() throws JspException {
  }
  /**
   * Writes the whole response in one pass: head script, message script, then the frameset. Output
   * order matters because the script defines functions that the frameset's onLoad and onUnload
   * handlers call.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure and release only what was obtained.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // tag handlers pushed here are released when the page finishes
    Stack tagStack = new Stack();


    try {
      // Double-checked test: the outer check skips locking once the flag is set, and the inner
      // check stops a second thread that waited on the lock from repeating init.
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
      // Arguments are an empty error-page URL, no session, an 8192-byte buffer and auto-flush, so
      // the page never creates an HTTP session and output is sent whenever the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Examplesoft\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Examplesoft Corp. 2000, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n<html>\r\n\r\n<head>\r\n\r\n");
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
      out.write("\r\n\r\n\r\n    ");
  // Inner guard: an exception from here to the frameset, for example a missing CommandContext
  // attribute giving a null dereference, is passed to ExceptionHandler.displayJspException rather
  // than to the outer Throwable handler.
  try {
	  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	  Locale jLocale = commandContext.getLocale();
	    // Each lookup returns the message table for the request's locale; every later get on these
	    // tables is cast to String and goes through UIUtil before output.
	    Hashtable productNLS = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", jLocale);
	    Hashtable pricingNLS = (Hashtable)ResourceDirectory.lookup("catalog.PricingNLS", jLocale);
	    Hashtable attributeNLS = (Hashtable)ResourceDirectory.lookup("catalog.AttributeNLS", jLocale);
		Hashtable itemNLS = (Hashtable)ResourceDirectory.lookup("catalog.ItemNLS", jLocale);
	    Hashtable categoryNLS = (Hashtable)ResourceDirectory.lookup("catalog.CategoryNLS", jLocale);
      // Button labels and window titles are emitted as global script variables, each value run
      // through UIUtil.toJavaScript because it lands inside a double-quoted script literal.
      out.write("\r\n      \t\t\r\n      <SCRIPT>\r\n\tvar newButton = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("CatgroupTree_button_Create")));
      out.write("\";\r\n\tvar changeButton = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("CatgroupTree_button_Update")));
      out.write("\";\r\n\tvar deleteButton = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("CatgroupTree_button_Delete")));
      out.write("\";\r\n\tvar listButton = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("CatgroupTree_button_Products")));
      out.write("\";\r\n\tvar newProductButton = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("CatgroupTree_button_newProduct")));
      out.write("\";\r\n\tvar newBundleKitButton = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("CatgroupTree_button_newBundleKit")));
      out.write("\";\r\n\tvar productReportsButton = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("CatgroupTree_button_productReports")));
      out.write("\";\r\n\t\r\n\tvar newCategory = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("categoryCreateTitle")));
      out.write("\";\r\n\tvar changeCategory = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("categoryUpdateTitle")));
      out.write("\";\r\n\tvar listCatalogEntries = \"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("catalogEntriesListTitle")));
      out.write("\";\r\n\t\r\n\tvar newProductBCT = \"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("productUpdateDetailBCT_CreateProduct")));
      out.write("\"\r\n\tvar newBundleKitBCT = \"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("productUpdateDetailBCT_CreateKit")));
      // Next come confirm and alert helpers whose texts are localized the same way; each call
      // returns the dialog result, so callers can act on the user's choice.
      out.write("\";\r\n\r\n        var pathId = \"category_tree_path\";\r\n\t\r\n\tfunction getHelp()\r\n\t{\r\n\t\treturn \"MC.catalogTool.categoryTree.Help\";\r\n\t}\r\n\r\n\tfunction CategoryDelComfirm()\r\n\t{\r\n\t    return confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("categorySingleDeleteConfirm")));
      out.write("\"); \r\n\t}\r\n\r\n\tfunction NewCategoryNotSelect()\r\n\t{\r\n\t    return alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("notHighlight_new")));
      out.write("\"); \r\n\t}\r\n\r\n\tfunction ChangeCategoryNotSelect()\r\n\t{\r\n\t    return alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("notHighlight_change")));
      out.write("\"); \r\n\t}\r\n\r\n\tfunction DeleteCategoryNotSelect()\r\n\t{\r\n\t    return alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("notHighlight_delete")));
      out.write("\"); \r\n\t}\r\n\r\n\tfunction ListProductsCategoryNotSelect()\r\n\t{\r\n\t    return alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("notHighlight_list")));
      // Paths are slash-separated with the catalog id first. getParentPath("C/10/20") gives
      // "C/10", and getCategoryId gives "20". getCatalogId("10:owner=5") gives "10". For
      // getValidPath("C/10/20/30", ["20"]), the search starts after the first slash, finds "20" at
      // index 5 and returns "C/10", so the tree falls back to the parent of a deleted category.
      // initForm applies this, clears deletedCategory, stores the path under category_tree_path
      // and highlights it. checkProgress then polls every 100 ms, up to 10000 times, until the
      // highlighted path matches.
      out.write("\"); \r\n\t}\r\n\r\n\tfunction getCatalogId (value) {\r\n\t\tvar tag = \":owner=\";\r\n\t\tvar pos1 = 0;\r\n\t\tvar init_pos = 0;\r\n\t\tvar catId = null;\r\n\r\n\t\tpos1 = value.lastIndexOf(tag);\r\n\r\n\t\tif (pos1 != -1) {\r\n\t\t\tcatId = value.substring(0, pos1);\r\n\t\t} else {\r\n\t\t\tcatId = value;\r\n\t\t}\r\n\t\t\r\n\t\treturn catId;\r\n\t}\r\n\r\n        function getCategoryId ( path ) {\r\n\r\n             var sep = \"/\";\r\n             var pos1 = 0;\r\n             var init_pos = 0;\r\n             var categoryId = null;\r\n\r\n             pos1 = path.lastIndexOf ( sep );\r\n             if ( pos1 != -1 ) {\r\n               categoryId = path.substring( pos1 + 1, path.length );\r\n             }\r\n             return categoryId;\r\n       }\r\n\r\n\r\n        function getParentPath( path ) {\r\n\r\n            var sep = \"/\";\r\n            var pos1 = 0;\r\n            var init_pos = 0;\r\n            var parent_path = null;\r\n\r\n            pos1 = path.lastIndexOf ( sep );\r\n            if ( pos1 != -1 ) {\r\n              parent_path = path.substring( 0, pos1  );\r\n            }\r\n            return parent_path;\r\n\r\n        }\r\n        function getValidPath ( path, deletedCategories )  {\r\n\r\n           var sep = \"/\";\r\n           var pos1 = 0;\r\n           var thisCategoryId = null;\r\n           var validPath = null;\r\n           var found = false;\r\n           var i = null;\r\n\r\n           if(  deletedCategories == null ){\r\n              return path;\r\n           }\r\n\r\n           // exclude catalogId from search:\r\n           pos1 = path.indexOf( sep );\r\n           if ( pos1 == -1 ) {\r\n             // path contains catalogId only\r\n             return path;\r\n           }\r\n           for ( i = 0; i <= deletedCategories.length - 1; i++ ) {           \r\n \t          pos1 = path.indexOf( deletedCategories[i], pos1 + 1);\r\n\t           if ( pos1 != -1 ) {\r\n\t\t\tpos2 = path.indexOf( sep, pos1 );\r\n        \t        if ( pos2 != -1 ) {\r\n\t\t\t\tthisCategoryId = path.substring( pos1, pos2 );\t\t\r\n\t                } else {\r\n\t                \tthisCategoryId = path.substr( pos1 );\r\n\t                }\r\n\t\t  \tif ( deletedCategories [i] == getCatalogId(thisCategoryId) ) {\r\n\t                  \tvalidPath = path.substring( 0, pos1 - 1 );\r\n\t                  \treturn validPath;\r\n\t\t\t}\r\n        \t }\r\n           }\r\n\r\n           return path;\r\n        }\r\n\r\n\r\n        function saveHighlightedPath () {\r\n           var x = null;\r\n           var path = null;\r\n           var node = null;\r\n           var parent = false;\r\n\r\n           if (arguments.length > 0) {\r\n\t     parent = arguments[0];\r\n           }\r\n\r\n           if ( tree.getHighlightedNode != null )  {\r\n\t\tnode = tree.getHighlightedNode();\r\n\t\t\r\n\t\tif (node != null) {\r\n\t\t\tpath = tree.getValuePath(node);\r\n\t\t\tif (path != null) {\r\n\t\t\t\tif (parent != null && parent == true) {\r\n\t\t\t\t\tpath = getParentPath(path);\r\n\t\t\t\t}\r\n\t\t\t\ttop.put(pathId, path);\r\n\t\t\t}\r\n\t\t}\r\n\t   } \r\n        }\r\n\r\n\r\nvar progressChecks = 0;\r\nvar maxChecks      = 10000;\r\nvar targetPath     = null;\r\nvar minDelay = 100;\r\n\r\nfunction checkProgress () {\r\n\r\n\r\n  var x = null;\r\n  var y = null;\r\n  var path = null;\r\n\r\n\r\n  if ( progressChecks <= maxChecks - 1 ) {  \r\n   \r\n     if ( tree.getHighlightedNode != null )  {\r\n\ty = tree.getHighlightedNode();\r\n\tif (y != null) {\r\n\t\tpath = tree.getValuePath(y);\r\n\t}\r\n     }\r\n\r\n     if ( path != targetPath ) {\r\n        top.showProgressIndicator ( true );        \r\n        checkTimer = setTimeout(\"checkProgress()\", minDelay);\r\n        progressChecks += 1;\r\n\r\n     } else  {\r\n         top.showProgressIndicator ( false );\r\n     }\r\n  }  else {\r\n\r\n     top.showProgressIndicator ( false );\r\n  }\r\n}\r\n\r\n\r\nfunction display(path) {\r\n\r\n  var select_path = null;\r\n\r\n  select_path = path\r\n  if ( select_path != null ) {\r\n\r\n   targetPath = select_path;\r\n   top.showProgressIndicator ( true );   \r\n   checkTimer = setTimeout(\"checkProgress()\", minDelay);\r\n   tree.gotoAndHighlightByValue(select_path);\r\n  }\r\n} \r\n\r\n       function initForm () {\r\n           \r\n           var path = top.get ( pathId, null );\r\n           var deletedCategories = top.get( \"deletedCategory\", null );\r\n           var categoryId = null;\r\n\r\n           if ( path != null ) {\r\n              path = getValidPath( path, deletedCategories );\r\n              if ( path != null ) {\r\n\t\ttop.put( \"deletedCategory\", null );\r\n                top.put( pathId, path );\r\n                display( path );\r\n              }\r\n           }\r\n\r\n        }\r\n       \r\n\r\n\r\n        function closeForm () {\r\n            saveHighlightedPath ();          \r\n        }\r\n        \r\n      </SCRIPT>\r\n      \r\n\r\n      <SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n    ");
      // __displayMsg prefers the parent form's SubmitErrorMessage over SubmitFinishMessage and
      // blanks both after reading them, so one result alerts only once. If the form or either
      // field is undefined, it defers to _displayMsgInRequestProperties, whose body is built on
      // the server below.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Examplesoft\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Examplesoft Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n\r\n<SCRIPT>\r\n<!--\r\n\tfunction __displayMsg()\r\n\t{\r\n\t\r\n\t\r\n\t\tvar submitErrorMessage='';\r\n\t\tvar submitFinishMessage = '';\r\n\r\n\t\t//in case other people change parent code.\r\n\t\tif ( (parent.generalForm == undefined) ||\r\n\t\t     (parent.generalForm.SubmitErrorMessage == undefined) ||\r\n\t\t     (parent.generalForm.SubmitFinishMessage == undefined) \r\n\t\t    ) \r\n\t\t\treturn _displayMsgInRequestProperties();\r\n\t\r\n\t\t//get the response msg\r\n\t\tsubmitErrorMessage = parent.generalForm.SubmitErrorMessage.value;\r\n\t\tsubmitFinishMessage = parent.generalForm.SubmitFinishMessage.value;\r\n\t\t\r\n\t\t//clear the msg\r\n\t\tparent.generalForm.SubmitErrorMessage.value='';\r\n\t\tparent.generalForm.SubmitFinishMessage.value='';\r\n\t\t\r\n\t\tif (submitErrorMessage != null && submitErrorMessage != 'null' && submitErrorMessage != '')\r\n\t\t{\r\n\t\t\tif(submitErrorMessage == \"msgProductDeleteFailed\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      // Each branch compares the message key sent back by the submit with a fixed key and alerts
      // that key's localized text; a key not in the chain shows nothing.
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgProductDeleteFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgProductDeleteFailedReasonUsedInOrder\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgProductDeleteFailedReasonUsedInOrder")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgItemGenerateFailed\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgItemGenerateFailedReason01\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFailedReason01")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgItemGenerateFailedReason02\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFailedReason02")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgItemGenerateFailedReason03\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFailedReason03")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgItemDeleteFailed\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)itemNLS.get("msgItemDeleteFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgSKUDeleteFailedReasonUsedInOrder\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)itemNLS.get("msgSKUDeleteFailedReasonUsedInOrder")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgCategoryDeleteFailed\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgCategoryDeleteFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgDeleteCategoryWithProduct\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgDeleteCategoryWithProduct")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgDeleteCategoryWithSubCategory\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgDeleteCategoryWithSubCategory")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgCategoryCircle\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgCategoryCircle")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgAttributeDeleteFailed\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)attributeNLS.get("msgAttributeDeleteFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitErrorMessage == \"msgAttributeDeleteFailedReasonUsedInOrder\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)attributeNLS.get("msgAttributeDeleteFailedReasonUsedInOrder")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\t\r\n\t\t\t\r\n\t\t}\r\n\t\telse if(submitFinishMessage != null && submitFinishMessage != 'null' && submitFinishMessage != '')\r\n\t\t{\r\n\t\t\r\n\t\t\tif(submitFinishMessage == \"msgProductDeleteFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgProductDeleteFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitFinishMessage == \"msgItemGenerateFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitFinishMessage == \"msgItemDeleteFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)itemNLS.get("msgItemDeleteFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitFinishMessage == \"msgCategoryDeleteFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgCategoryDeleteFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(submitFinishMessage == \"msgAttributeDeleteFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)attributeNLS.get("msgAttributeDeleteFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\t\t\r\n\t\t}\r\n\t\t\r\n\t\t\r\n\t}\r\n\t\r\n\tfunction _displayMsgInRequestProperties()\r\n\t{\r\n\t    ");
// Any exception in this block is swallowed. The function body written up to that point stays, and
// the closing brace is written after the catch, so the script remains well-formed. If
// RequestProperties is absent, the body is empty.
try {
				TypedProperty requestProperties = (TypedProperty)request.getAttribute("RequestProperties");
                String newLine = "";
                String errorMessage = newLine;
                // A request property may hold one String or a String array. Only the first array
                // element is used, and a value of any other type leaves the earlier value in
                // place.
                Object errval = requestProperties.get("SubmitErrorMessage",null);
                if (errval==null){ errorMessage = UIUtil.toJavaScript(newLine); }
                else if (errval instanceof String[]){ String[] errs = (String[])errval;
                errorMessage = UIUtil.toJavaScript(errs[0]); }
                else if (errval instanceof String){ errorMessage = UIUtil.toJavaScript((String)errval); };
                // a value of any other type keeps the previous message
                String status = errorMessage;
                // Read in the same way as the error message, but status is only used as the
                // starting value of finishMessage.
                errval = requestProperties.get("SubmitErrorStatus",null);
                if (errval==null){ status = UIUtil.toJavaScript(newLine); }
                else if (errval instanceof String[]){ String[] errs = (String[])errval;
                status = UIUtil.toJavaScript(errs[0]); }
                else if (errval instanceof String){ status = UIUtil.toJavaScript((String)errval); };   
                			
				String finishMessage = status;
                // SubmitFinishMessage follows the same null, array and String rules, so a finish
                // message is used only when no error message is present.
                Object finishval = requestProperties.get("SubmitFinishMessage",null);
                if (finishval==null){ finishMessage = UIUtil.toJavaScript(newLine); }
                else if (finishval instanceof String[]){ String[] fins = (String[])finishval;
                finishMessage = UIUtil.toJavaScript(fins[0]); }
                else if (finishval instanceof String){ finishMessage = UIUtil.toJavaScript((String)finishval); };        
                              
      out.write("\r\n\t\r\n\t     ");
 // The server writes the key as a literal on the left of every comparison, and the browser
 // evaluates the chain. For a key of msgCategoryCircle, the generated test matches only that
 // branch and alerts categoryNLS's msgCategoryCircle text.
 if(errorMessage != null && errorMessage.length() > 0){
	     
      out.write("\r\n\t     \r\n\t     \r\n\t     \t\tif(\"");
      out.print(errorMessage);
      out.write("\" == \"msgProductDeleteFailed\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgProductDeleteFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgProductDeleteFailedReasonUsedInOrder\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgProductDeleteFailedReasonUsedInOrder")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgItemGenerateFailed\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgItemGenerateFailedReason01\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFailedReason01")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgItemGenerateFailedReason02\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFailedReason02")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgItemGenerateFailedReason03\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFailedReason03")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgItemDeleteFailed\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)itemNLS.get("msgItemDeleteFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgSKUDeleteFailedReasonUsedInOrder\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)itemNLS.get("msgSKUDeleteFailedReasonUsedInOrder")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgCategoryDeleteFailed\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgCategoryDeleteFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgDeleteCategoryWithProduct\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgDeleteCategoryWithProduct")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgDeleteCategoryWithSubCategory\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgDeleteCategoryWithSubCategory")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgCategoryCircle\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgCategoryCircle")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgAttributeDeleteFailed\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)attributeNLS.get("msgAttributeDeleteFailed")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(errorMessage);
      out.write("\" == \"msgAttributeDeleteFailedReasonUsedInOrder\"){\r\n\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)attributeNLS.get("msgAttributeDeleteFailedReasonUsedInOrder")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}\r\n\t     \r\n\t     \r\n\t\r\n\t     ");
	 }else if(finishMessage != null && finishMessage.length() > 0){ 
      // Same pattern for success keys; this branch is written only when errorMessage is empty, so
      // an error always takes precedence over a finish message.
      out.write("\r\n\t     \r\n\t     \r\n\t     \t\tif(\"");
      out.print(finishMessage);
      out.write("\" == \"msgProductDeleteFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgProductDeleteFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(finishMessage);
      out.write("\" == \"msgItemGenerateFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)productNLS.get("msgItemGenerateFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(finishMessage);
      out.write("\" == \"msgItemDeleteFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)itemNLS.get("msgItemDeleteFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(finishMessage);
      out.write("\" == \"msgCategoryDeleteFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)categoryNLS.get("msgCategoryDeleteFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}else if(\"");
      out.print(finishMessage);
      out.write("\" == \"msgAttributeDeleteFinished\"){\r\n\t\t\t\t\t\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)attributeNLS.get("msgAttributeDeleteFinished")));
      out.write("\");\r\n\t\t\t\t\r\n\t\t\t}\r\n\t     \r\n\t     \r\n\t     ");
}
      out.write("\t\t\r\n\t\t\r\n\t     ");
} catch (Exception ignored) {} 
      // The call at the end of the script runs as soon as the browser parses it, before the
      // frameset below loads.
      out.write("   \t\r\n\t}\r\n\t\r\n\t__displayMsg();\r\n\r\n-->\t\r\n</SCRIPT>\r\n");
      // The outer frameset gives the header a 50-pixel row. The inner one splits the rest into the
      // tree and a 170-pixel button column, and its onLoad and onUnload run initForm and
      // closeForm. The script's tree references resolve to the frame named tree.
      out.write("\r\n      \r\n\t\r\n\r\n</head>\r\n\t<frameset framespacing=\"0\" border=\"0\" frameborder=\"0\" rows=\"50,*\">\r\n\t\t<frame src=\"/webapp/wcs/tools/servlet/CatalogGroupTitle\" title=\"");
      // Frame titles sit inside HTML attributes, so they go through UIUtil.toHTML instead of the
      // script escaping used above.
      out.print(UIUtil.toHTML((String)categoryNLS.get("CategoryParent_FrameTitle_0")));
      out.write("\" name=\"header\">\r\n\t\t<frameset framespacing=\"0\" border=\"0\" frameborder=\"0\" cols=\"*,170\" onLoad=\"initForm();\" onUnload=\"closeForm()\">\r\n\t\t\t<frame src=\"/webapp/wcs/tools/servlet/DynamicTreeView?XMLFile=catalog.catalogGroupTree\" TITLE=\"");
      out.print(UIUtil.toHTML((String)productNLS.get("CatalogGroupTree_FrameTitle_1")));
      out.write("\" name=\"tree\">\r\n\t\t\t<frame src=\"/webapp/wcs/tools/servlet/CategoryTreeButtonView\" TITLE=\"");
      out.print(UIUtil.toHTML((String)productNLS.get("CatalogGroupTree_FrameTitle_2")));
      out.write("\" name=\"content\">\r\n\t\t</frameset>\r\n\t</frameset>\r\n\r\n   ");
}catch(Exception ex) {
		// Output already written stays in the response; after this call the closing html tag below
		// is still written.
		ExceptionHandler.displayJspException(request, response, ex);
}
      out.write("   \t\r\n         \r\n</html>\r\n");
    } catch (Throwable t) {
      // Only unflushed output can be cleared. With auto-flush and an 8192-byte buffer, content
      // beyond one buffer may already have been sent before the page exception handling runs.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers still on the stack, in reverse order of pushing, even when the
      // page failed.
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // Returns the page context to the factory on every path. The null check covers a failure
      // before getDefaultFactory returned.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
