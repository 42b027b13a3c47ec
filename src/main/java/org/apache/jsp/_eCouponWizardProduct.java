/*
 * Renders one panel of a coupon wizard that lists the products making up a purchase condition, as
 * an HTML page driven by client-side JavaScript. Each request initializes once per class, obtains
 * a page context and writer, sends no-cache headers, then resolves the locale, the action table
 * named by the ActionXMLFile parameter and its resource bundle. Those strings fill in the title,
 * headings and messages of a script that reads and writes wizard state held in parent frames and
 * builds a dynamic list table. Any failure clears the buffer and goes to the page context's
 * exception handling, and the finally block releases tags and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

public class _eCouponWizardProduct extends HttpJspBase
    {
      static final String fHeader = "";
      /**
       * Shared by all requests to this class; set once _jspx_init has run so later requests skip
       * the synchronized block.
       */
      private static boolean _jspx_inited = false;

      /**
       * Empty, so the once-only call below only flips the flag.
       */
      public final void _jspx_init() throws JspException {
      }
    


/**
 * Builds the whole page for a single request, writing static markup and localized strings in
 * document order.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
{

  /*
   *
   *---------------------Table of contents-----------------------------
   ------------------------------------------------------------------
   1-- Error Handling and Initialization logic
   2-- Panel Specific DATA Declarations and Initializations
   ------------------------------------------------------------------
   */


  /***********************************************************************************
   * 1-- Error Handling and Initialization logic
   *
   ************************************************************************************/

   JspFactory _jspxFactory = null;
   
   PageContext pageContext = null;
   JspWriter out = null;
   java.lang.Object page = this;
   // Any tags left on this stack are released in the finally block, even after an exception.
   Stack _jspx_tagstack = new Stack();
    
   
   
  try
  {
     // The unsynchronized check avoids locking on every request; the second check inside the lock
     // keeps concurrent first requests from running initialization twice.
     if (!_jspx_inited) {
       synchronized (this) {
         if (!_jspx_inited) {
           _jspx_init();
           _jspx_inited = true;
         }
       }
     }

     
     _jspxFactory = JspFactory.getDefaultFactory();
    ((javax.servlet.http.HttpServletResponse)response).setContentType("text/html;charset=ISO-8859-1");
     // No session is requested (false), output is buffered in 8192 bytes, and the buffer
     // auto-flushes when full.
     pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
     javax.servlet.ServletConfig config = pageContext.getServletConfig();
     javax.servlet.ServletContext application = pageContext.getServletContext();
     out = pageContext.getOut();
      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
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
 response.setHeader ("Pragma", "No-cache");
     out.write("\r\n");
 response.setDateHeader ("Expires", 0);
     out.write("\r\n");
 response.setHeader ("Cache-Control","no-cache");
     out.write("\r\n");
     out.write("\r\n\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n");


  /***********************************************************************************
   * 2-- Panel Specific DATA Declarations and Initializations
   ************************************************************************************/

  // get the command context and the current locale
  CommandContext fCmdCtx = (CommandContext)request.getAttribute("CommandContext");
  // If the request carries no CommandContext attribute, this call throws and the page falls
  // through to the catch block.
  Locale fLocale = fCmdCtx.getLocale();

  //get the action table for this panel
  Hashtable actionList = (Hashtable)ResourceDirectory.lookup(request.getParameter("ActionXMLFile"));
  // The "action" entry supplies the resource bundle name, the optional scrollcontrol section and
  // the form name used below; a missing parameter or entry fails with an exception handled in the
  // catch block.
  Hashtable actionTable = (Hashtable)actionList.get("action");
  Hashtable strTable = (Hashtable)ResourceDirectory.lookup((String)actionTable.get("resourceBundle"),fLocale);

  // these should be in every panel
  Integer fStoreId = fCmdCtx.getStoreId();
  String fLanguageId = fCmdCtx.getLanguageId().toString();
  // This local value, not the static field of the same name, is what gets printed: no-cache meta
  // tags plus the locale's stylesheet.
  String fHeader = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='" + UIUtil.getCSSFile(fLocale) + "' type='text/css'>";
     out.write("\r\n\r\n\r\n");
  {out.print(fHeader);}

     out.write("\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(fLocale) );
     out.write("\" type=\"text/css\" />\r\n\r\n");
    // write the title if the action table has a scroll control section
    Hashtable scrollControl = (Hashtable)actionTable.get("scrollcontrol");
    // The title is written only when the action table has a scroll control section, and its key
    // must exist in the bundle or toString fails.
    if (scrollControl != null)
    {
      
            String titleKey = (String)scrollControl.get("title");
        
     out.write("\r\n           <title>");
      // toHTML escapes the text for use inside HTML element content.
      out.print(UIUtil.toHTML(strTable.get(titleKey).toString()) );
     out.write("</title>\r\n");
    }
     // In the script, initializeState restores saved tab states and clears the product list when
     // purchaseConditionChange finds the stored type differs from the current one, then records
     // the current type as the old one. addProductAction opens the add-products dialog only while
     // the list has at most 15 entries (15 passes, 16 alerts), saving model, products, type and
     // currency first so the panel can be rebuilt on return. performDelete removes only the first
     // checked index: with products A,B,C and index 1, it copies A, then shifts C down, leaving
     // A,C.
     out.write("\r\n<script language=\"JavaScript\">\r\n//global var to get the selected currency\r\nvar fCurr=parent.parent.get(\"eCouponCurr\");\r\n\r\nfunction initializeState()\r\n{\r\n\t//\r\n\t// initialize states of the tabs of the wizard branch\r\n\t//\r\n\tif (top.getData(\"eCouponPageArray\") != null) {\r\n\t\tparent.parent.pageArray = top.getData(\"eCouponPageArray\");\r\n\t\tparent.parent.TABS.location.reload();\r\n\t\ttop.saveData(null, \"eCouponPageArray\");\r\n\t}\r\n\r\n  if(top.getData(\"product\")) {\r\n    if(purchaseConditionChange()) {\r\n      parent.parent.put(\"product\",\"\");\r\n      top.saveData(\"\",\"product\");\r\n    }\r\n    else {\r\n      parent.parent.put(\"product\",top.getData(\"product\"));\r\n    }\r\n  }\r\n  parent.parent.put(\"oldPurchaseConditionType\",parent.parent.get(\"purchaseConditionType\",null));\r\n}\r\n\r\n// This is function is to detemine if the user have navigate back to previous\r\n//panel and change anything which may affect the range.\r\nfunction purchaseConditionChange()\r\n{\r\n   if(parent.parent.get(\"oldPurchaseConditionType\"))\r\n   {\r\n   \tif(parent.parent.get(\"oldPurchaseConditionType\") != parent.parent.get(\"purchaseConditionType\")) {\r\n\treturn true;\r\n\t}\r\n   }\r\n   return false;\r\n}\r\n\r\nfunction addProductAction()\r\n{\r\n  var products=new Array();\r\n  products=parent.parent.get(\"product\",\"\");\r\n  if(products.length<=15) {\r\n     top.saveModel(parent.parent.model);\r\n     top.saveData(products,\"product\");\r\n     top.saveData(parent.parent.get(\"purchaseConditionType\"),\"purchaseConditionType\");\r\n     top.saveData(parent.parent.get(\"eCouponCurr\"),\"eCouponCurr\");\r\n\r\n\t//\r\n\t// save the panel settings\r\n\t//\r\n\ttop.setReturningPanel(\"eCouponProductPurchaseCondition\");\r\n\r\n\t//\r\n\t// save the states of the tabs of the wizard branch\r\n\t//\r\n\ttop.saveData(parent.parent.pageArray, \"eCouponPageArray\");\r\n\r\n\t//\r\n\t// go to the add products panels\r\n\t//\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponProductAdd\";\r\n\ttop.setContent(\"");
      out.print(strTable.get("eCouponProductPurchaseCondition_title"));
     out.write("\", url, true);\r\n\r\n     parent.parent.put(\"visitedProductPurchaseForm\",true);\r\n     parent.parent.setContentFrameLoaded(true);\r\n  }\r\n  else {\r\n     \tparent.alertDialog('");
      // toJavaScript escapes the message so it fits inside the single-quoted string passed to
      // alertDialog.
      out.print(UIUtil.toJavaScript(strTable.get("eCouponProductListTooManyMsg").toString()) );
     out.write("');\r\n  }\r\n}\r\nfunction performDelete() {\r\n\tvar checkedProducts = new Array();\r\n\tcheckedProducts = parent.getChecked();\r\n\r\n\tvar products = parent.parent.get(\"product\",\"\");\r\n\tvar index=checkedProducts[0];\r\n\tvar newProducts=new Array();\r\n\tfor(var i=0;i<index;i++)\r\n\t\tnewProducts[i]=products[i];\r\n\tfor(var i=eval(index)+1;i<products.length;i++)\r\n\t\tnewProducts[i-1]=products[i];\r\n\r\n\ttop.saveData(newProducts,\"product\");\r\n\tparent.removeEntry(index);\r\n\r\n        parent.basefrm.location.href= \"/webapp/wcs/tools/servlet/eCouponWizProductView?ActionXMLFile=eCoupon.eCouponProduct\";\r\n}\r\nfunction onLoad() {\r\n  parent.loadFrames();\r\n}\r\n\r\n\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n</head>\r\n<body class=\"content_list\" onload=\"onLoad();\">\r\n<h1>");
      out.print(strTable.get("eCouponProductPurchaseCondition_title"));
     // initializeState runs inline while the body parses, so a cleared product list is already in
     // place before the table script below reads it.
     out.write("</h1>\r\n<script language=\"JavaScript\">\r\ninitializeState();\r\n\r\n</script>\r\n\r\n<form name='");
      out.print( (String)actionTable.get("formName") );
     // Everything inside this form is generated client-side by the dynamic list helpers loaded in
     // the head.
     out.write("'>\r\n<script language=\"JavaScript\">\r\nstartDlistTable('");
      out.print( UIUtil.toJavaScript((String)strTable.get("eCouponProductTblMsg")) );
     out.write("');\r\nstartDlistRowHeading();\r\naddDlistColumnHeading(\"\",false);\r\naddDlistColumnHeading('");
      out.print( UIUtil.toJavaScript((String)strTable.get("eCouponProductSKU")) );
     out.write("', null, false);\r\naddDlistColumnHeading('");
      out.print( UIUtil.toJavaScript((String)strTable.get("eCouponProductQty")) );
     // Quantity heading and unit text are joined in JavaScript into one column heading.
     out.write("'+'");
      out.print( UIUtil.toJavaScript((String)strTable.get("byUnit")) );
     // Rows are drawn only when the purchase condition type evaluates to 0; each row has a
     // checkbox holding its index, the SKU and the quantity, with row colors alternating 1, 2, 1.
     // The empty-list message afterward checks the product list whatever the type.
     out.write("', null, false);\r\nendDlistRow();\r\n  if(eval(parent.parent.get(\"purchaseConditionType\"))==0)\r\n   {\r\n      var products=new Array();\r\n      var rowColor = 1;\r\n      if(parent.parent.get(\"product\")!=null)\r\n      {\r\n\tproducts=parent.parent.get(\"product\");\r\n      \tfor (var i=0; i < products.length; i++)\r\n      \t{\r\n\t \tstartDlistRow(rowColor);\r\n         \taddDlistCheck(i);\r\n         \taddDlistColumn(products[i].productSKU);\r\n         \taddDlistColumn(products[i].qty);\r\n\t\tendDlistRow();\r\n\t\tif (rowColor == 1)\r\n            \t\trowColor = 2;\r\n         \telse\r\n            \t\trowColor = 1\r\n      }\r\n    }\r\n  }\r\n endDlistTable();\r\n\r\n</script>\r\n</form>\r\n<script>\r\nvar products=parent.parent.get(\"product\");\r\nif(!products || products.length==0) {\r\n   \tdocument.write('<p>");
      out.print( UIUtil.toJavaScript((String)strTable.get("eCouponNoProduct")) );
     out.write("</p>');\r\n     }\r\n   parent.parent.put(\"visitedProductPurchaseForm\",true);\r\n   parent.parent.setContentFrameLoaded(true);\r\n   parent.loadFrames();\r\n   parent.afterLoads();\r\n   parent.setButtonPos('0px', '44px');\r\n\r\n</script>\r\n</body>\r\n</html>\r\n");

  }
  catch( Throwable t)
  {
	// Only buffered output can be discarded, so a partial page is dropped before the error is
	// handled.
	if ( out != null && out.getBufferSize() != 0)
    out.clearBuffer();
	// pageContext is null if the failure came before it was obtained, and then nothing is
	// forwarded.
	if ( pageContext != null )
    pageContext.handlePageException( t );
  }
  finally
  {
	while ( !_jspx_tagstack.isEmpty() )
		((Tag)_jspx_tagstack.pop()).release();
   	// The factory is null if the failure came before it was fetched; otherwise the page context is
   	// handed back after every request.
   	if ( _jspxFactory != null )
		_jspxFactory.releasePageContext(pageContext);
  }
}
}
