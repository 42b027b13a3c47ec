/*
 * Renders a catalog entry search dialog as an HTML page with embedded JavaScript. The service
 * method reads the locale, store and language from the CommandContext request attribute and fills
 * in redirect defaults from request parameters. When a catentry_id parameter is given, it looks up
 * that entry to choose a default entry type. That type, the redirect settings and the store id are
 * written into the page script, which on submit builds a parameter object from the form fields and
 * passes it to top.setContent to open the results view. getCatalogList supplies the store's
 * catalogs for the catalog drop-down, and all visible labels come from the locale's rfq.rfqNLS
 * resource table.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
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

/**
 * Page servlet whose container entry point is _jspService, called once per request; the only state
 * shared between requests is the static _jspx_inited flag.
 */
public class _rfq_5F_response_5F_catentry_5F_search_5F_dialog extends HttpJspBase
{

/**
 * Returns every catalog found for the given store, in the order the finder enumerates them; the
 * service method uses it to build the catalog select options.
 */
public Vector getCatalogList( Integer storeId )
{
    CatalogAccessBean catalogBean = null;
    Vector list = new Vector();
    
    // The data bean is used only for its finder, so no catalog row needs to be loaded into it
    // first.
    catalogBean = new CatalogDataBean();

    try {
        // Each element is cast and appended in turn; if the finder or the enumeration throws, the
        // catch below ends the loop and the catalogs already added stay in the list.
        Enumeration catalogBeans = catalogBean.findByStoreId( storeId );
        while( catalogBeans.hasMoreElements() )
            list.addElement( (CatalogAccessBean)catalogBeans.nextElement() );

    } catch( Exception e ) {
        // Failures are only traced, never rethrown, so the page still renders, with an empty or
        // shorter catalog drop-down.
        ECTrace.trace( 36L,
          "rfq_response_catentry_search_dialog.jsp", "getCatalogList", "Exception getting catalog list in title" );
        }

    // Never null: with no catalogs or a failed lookup the caller gets an empty Vector and its loop
    // writes no options.
    return list;

}

   static final String fHeader = "";
   /**
    * Static, so it is shared by all instances of this page class; once set to true, _jspx_init is
    * not called again.
    */
   static private boolean _jspx_inited = false;

   /**
    * Has no body, so the one-time init step in _jspService does nothing beyond setting the flag.
    */
   public final void _jspx_init() throws JspException
   {
   }

   /**
    * Writes the whole page in a single pass: response headers first, then server-side lookups,
    * then the HTML head with its script, the search forms and the catalog options. Any Throwable
    * is routed to the page context's error handling.
    */
   public void _jspService( HttpServletRequest request, HttpServletResponse  response )
        throws java.io.IOException, ServletException
   {
      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      JspWriter out = null;
      // Holds body tags to release in the finally block; nothing here pushes onto it, so it stays
      // empty unless that changes.
      Stack _jspxBodies = new Stack();
      try {
         // The flag is checked outside and again inside the lock so that concurrent first requests
         // run _jspx_init only once.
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
         // Arguments are: no error page URL, no session needed, an 8192-character output buffer,
         // and autoflush on, so output larger than the buffer is flushed rather than raising an
         // overflow.
         pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
         pageContext.getServletContext();
         pageContext.getServletConfig();
         out = pageContext.getOut();
         
         out.write("<!-- rfq_response_catentry_search_dialog.jsp -->\r\n<!--  \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n");
         out.write(" \r\n");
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
         // Replaces the ISO-8859-1 type set earlier, so the page is declared as UTF-8; so far only
         // buffered writes have been made.
         response.setContentType("text/html;charset=UTF-8");
         out.write("\r\n");
         // Stop caching
         response.setHeader("Pragma","No-cache");
         out.write("\r\n");
         response.setDateHeader ("Expires", 0);
         out.write("\r\n");
         response.setHeader   ("Cache-Control", "no-cache");
         out.write("\r\n");
         out.write("\r\n\r\n");
         out.write("\r\n\r\n");


    // Requires the CommandContext request attribute to be set before this page runs; the locale,
    // store and language ids read from it drive the resource lookup, the catalog finder and the
    // catalog names.
    CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
    Locale locale = cmdContext.getLocale();
    Integer storeId = cmdContext.getStoreId();
    Integer langId = cmdContext.getLanguageId();
    // Locale-specific label table; every title, label and operator text in the page is read from
    // it by key.
    Hashtable rfqNLS = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", locale);
    // Request parameters are read through this helper; any of the five may be absent or empty.
    JSPHelper helper = new JSPHelper(request);
    String redirectURL  = helper.getParameter("redirectURL");
    String redirectCMD   = helper.getParameter("redirectCmd");
    String redirectXML  = helper.getParameter("redirectXML");
    String allStores = helper.getParameter("allStores");
    String catID = helper.getParameter("catID");

    // Each missing or empty redirect setting falls back to a fixed default, so the script's url,
    // cmd and XML file values are never empty strings.
    if (redirectURL == null || redirectURL.length() == 0)
        redirectURL = "/webapp/wcs/tools/servlet/NewDynamicListView";

    if (redirectCMD == null || redirectCMD.length() == 0)
        redirectCMD = "RFQResponseCatentrySearchResult";

    if (redirectXML == null || redirectXML.length() == 0)
        redirectXML = "rfq.rfqResponseCatentrySearchResult";

    // Title that the script passes to top.setContent for the results view.
    String resultTitle = (String) rfqNLS.get("catalogSearch_resultTitle_sampleProduct");
    // Default type when no entry id is supplied, or when the entry's type matches none of the
    // known names below.
    String catentryType = "item";

    String catentryID = "";
    // A missing, empty or literal "undefined" value (the last can arrive from client script) is
    // treated as no entry, so no lookup is done.
    String parentCatentryID = helper.getParameter("catentry_id");
    if (parentCatentryID == null || parentCatentryID.equals("undefined") || parentCatentryID.length() == 0)
    {
      catentryID = "";
    }
    else
    {
      catentryID = parentCatentryID;
    }
    String catentryName = "";

    // Loads the entry by its reference number and maps its type name to the short type the script
    // understands. Example: a "PackageBean" entry yields "package", which later preselects the
    // package checkbox and disables bundle and dynamic kit.
    if (!catentryID.equals("")) {
        CatalogEntryAccessBean catentryBean = new CatalogEntryAccessBean();
        // The init key must be set before refreshCopyHelper, which loads the entry's data so that
        // getType can return it.
        catentryBean.setInitKey_catalogEntryReferenceNumber(catentryID);
        catentryBean.refreshCopyHelper();
        String catType = catentryBean.getType();
        // The checks are independent ifs, so only a matching name changes catentryType; any other
        // value leaves it as "item".
        if (catType.equals("ItemBean"))
            catentryType = "item";
        if (catType.equals("ProductBean"))
            catentryType = "product";
        if (catType.equals("PackageBean"))
            catentryType = "package";
        if (catType.equals("BundleBean"))
            catentryType = "bundle";
        if (catType.equals("DynamicKitBean"))
            catentryType = "dynamicKit";


    }


         // From here the page markup is written; the stylesheet link is chosen for the request
         // locale.
         out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n<link rel=stylesheet href=\"");
         out.print(UIUtil.getCSSFile(locale));
         out.write("\" type=\"text/css\">\r\n<title>");
         out.print( rfqNLS.get("catentrySearchTitle"));
         // The script reads endresult_to_contract from the top frame, defaulting it to false; this
         // flag decides whether products are searchable in several branches below.
         out.write("</title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script language=\"JavaScript\">\r\n    var endresult_to_contract = top.getData(\"endresult_to_contract\",1);\r\n    if (endresult_to_contract == undefined)\r\n    {\r\n        endresult_to_contract = false;\r\n    }\r\n\r\n    function onLoad() \r\n    {\r\n\tselectDefaultCatentryTypes();\r\n\tparent.setContentFrameLoaded(true);\t\r\n    }\r\n\r\n    function cleanForm() \r\n    {\r\n\tdocument.searchForm.reset();\r\n    }\r\n\r\n    function validateEntries() \r\n    {\r\n\treturn true;\r\n    }\r\n\r\n    function findAction() \r\n    {\r\n\tif (validateEntries() == true) \r\n\t{\r\n\t    url = \"");
         // Redirect values come from request parameters, so each is escaped for a JavaScript
         // string literal before being placed inside quotes.
         out.print(UIUtil.toJavaScript(redirectURL));
         out.write("\";\r\n\t    var urlPara = new Object();\r\n\t    urlPara.listsize\t= '22';\r\n\t    urlPara.startindex\t= '0';\r\n\t    urlPara.cmd\t\t= \"");
         out.print(UIUtil.toJavaScript(redirectCMD));
         out.write("\";\r\n\t    urlPara.ActionXMLFile = \"");
         out.print(UIUtil.toJavaScript(redirectXML));
         out.write("\";\r\n  \t    urlPara.XMLFile\t= \"");
         out.print(UIUtil.toJavaScript(redirectXML));
         // The search parameters are read from the form fields by id; list size 22 and start index
         // 0 are fixed, and the catalog, operator and published values come from the forms below.
         out.write("\";\r\n  \t    urlPara.searchType\t= \"catentry\";\r\n  \t    urlPara.actionEP\t= \"\";\r\n  \t    urlPara.catID\t= document.all.catalogID.value;\r\n  \t    urlPara.category\t= document.all.category.value;\r\n  \t    urlPara.categoryOp\t= document.all.categoryOp.value;\r\n  \t    urlPara.sku         = document.all.sku.value;\r\n  \t    urlPara.skuOp\t= document.all.skuOp.value;\r\n  \t    urlPara.name\t= document.all.name.value;\r\n  \t    urlPara.nameOp\t= document.all.nameOp.value;\r\n  \t    urlPara.searchScope\t= true;\r\n  \t    urlPara.manuNum\t= document.all.manuNum.value;\r\n      \t    urlPara.manuNumOp\t= document.all.manuNumOp.value;\r\n  \t    urlPara.manuName\t= document.all.manuName.value;\r\n  \t    urlPara.manuNameOp\t= document.all.manuNameOp.value;\r\n  \t    urlPara.CEpublished\t= document.all.published.value;\r\n  \t    urlPara.CEnotPublished = document.all.notPublished.value;\r\n  \t    urlPara.displayNum\t= document.all.displayNum.value;\r\n  \t    urlPara.orderby\t= document.all.sortBy.value; \r\n \t    if (\"");
         // When allStores is absent this prints the text null, which is not "true", so storeId is
         // added and the search is limited to the current store; only the exact value true omits
         // it.
         out.print(allStores == null ? null : UIUtil.toJavaScript(allStores));
         out.write("\" != \"true\") \r\n    \t\turlPara.storeId\t= \"");
         out.print(storeId);
         // With the all-types radio checked, the server-side type picks the searched types. For
         // "item" or "package", items and packages are searched; otherwise packages are searched,
         // items are searched unless the type is "notItem", and products are added only when
         // endresult_to_contract is set.
         out.write("\";\r\n    \t\t\r\n    \t    if (document.searchForm.searchType[0].checked) \r\n\t    {\r\n  \t\tif (\"");
         out.print(catentryType);
         out.write("\" == \"item\" || \r\n\t\t    \"");
         out.print(catentryType);
         out.write("\" == \"package\") \r\n\t\t{\r\n\t\t    urlPara.searchItem\t= true;\r\n\t\t    urlPara.searchPackage = true;\r\n\t\t} else {\r\n\t\t    if (\"");
         out.print(catentryType);
         // With the specific-types radio checked, each searched type follows its checkbox, and the
         // title and parameters are handed to top.setContent.
         out.write("\" == \"notItem\") \r\n\t\t\turlPara.searchItem = false;\r\n\t\t    else\r\n\t\t        urlPara.searchItem = true;\r\n\t\t    urlPara.searchPackage = true;\r\n\t\t    if (endresult_to_contract) \r\n\t\t    {\r\n\t \t\turlPara.searchProduct = true;\r\n\t\t    }\r\n \t        }\r\n  \t    } else {\r\n\t  \turlPara.searchItem      = document.all.searchItem.checked;\r\n\t  \turlPara.searchPackage\t= document.all.searchPackage.checked;\r\n\t  \turlPara.searchProduct   = document.all.searchProduct.checked;\r\n\t  \turlPara.searchBundle\t= document.all.searchBundle.checked;\r\n\t  \turlPara.searchDynKit\t= document.all.searchDynKit.checked;\r\n\t    }   \t\t\r\n  \t    \r\n\t    top.setContent(\"");
         out.print(resultTitle);
         // cancelAction goes back in the top frame's history; selectDefaultCatentryTypes, run from
         // onLoad, sets the checkboxes from the server-side type.
         out.write("\",url,true, urlPara); \r\n  \t    return true;\r\n\t}\r\n\treturn false;\r\n    }\r\n\r\n    function cancelAction() \r\n    {\r\n\ttop.goBack();\r\n    }\r\n\r\n    ///////////////////////\r\n    // This function preselects the default catalog entry types for search\r\n    ///////////////////////\r\n    function selectDefaultCatentryTypes() \r\n    {\r\n\tif (\"");
         out.print(catentryType);
         // For a "package" entry only the package box is checked, and bundle and dynamic kit are
         // disabled, so searchTypes later hides those cells.
         out.write("\" == \"package\") {\r\n\t    document.all.searchPackage.checked = true; \r\n\t    document.all.searchBundle.disabled = true;\r\n\t    document.all.searchDynKit.disabled = true;\r\n\t\t\r\n\t} else if (\"");
         out.print(catentryType);
         // An "item" entry also switches the help key to the SKU search help and leaves only item
         // and package usable.
         out.write("\" == \"item\") {\r\n\t    parent.setCurrentPanelAttribute(\"helpKey\",\"MC.catalogTool.catentrySearchSKU.Help\");\r\n\t    document.all.searchItem.checked = true;\r\n\t    document.all.searchProduct.disabled = true;\r\n\t    document.all.searchBundle.disabled = true;\r\n\t    document.all.searchDynKit.disabled = true;\r\n\t\t\r\n\t} else if (\"");
         out.print(catentryType);
         out.write("\" == \"notItem\") {\r\n  \t    document.all.searchItem.disabled = true;\r\n\t    document.all.searchProduct.checked = true;\r\n\t\t\r\n\t} else if (\"");
         out.print(catentryType);
         // For a "product" entry, products are preselected when the result goes to a contract;
         // otherwise items are preselected and products disabled.
         out.write("\" == \"product\") {\r\n\t    if (endresult_to_contract) \r\n\t    {\r\n\t\tdocument.all.searchProduct.checked = true;\r\n\t    }\r\n\t    else\r\n\t    {\r\n\t\tdocument.all.searchItem.checked = true;\r\n\t\tdocument.all.searchProduct.disabled = true;\r\n\t    }\r\n\t    document.all.searchBundle.disabled = true;\r\n\t    document.all.searchDynKit.disabled = true;\r\n\t\t\r\n\t} else if (\"");
         out.print(catentryType);
         out.write("\" == \"bundle\") {\r\n\t    document.all.searchItem.checked = true;\r\n\t    document.all.searchProduct.disabled = true;\r\n\t    document.all.searchBundle.disabled = true;\r\n\t    document.all.searchDynKit.disabled = true;\r\n\t\t\r\n\t} else if (\"");
         out.print(catentryType);
         // searchTypes shows the type checkboxes only for the specific-types radio and hides every
         // cell whose checkbox is disabled, starting at index 1 to skip the spacer cell.
         // checkTypes ORs all five boxes and, when none is checked, shows the localized message
         // and restores the defaults.
         out.write("\" == \"dynamicKit\") {\r\n\t    document.all.searchItem.checked = true;\r\n\t    if (!endresult_to_contract) \r\n\t    {\r\n\t\tdocument.all.searchProduct.disabled = true;\r\n\t    }\r\n\t    document.all.searchBundle.disabled = true;\r\n\t    document.all.searchDynKit.disabled = true;\t\r\n\t\t\r\n\t} else {\r\n\t    document.all.searchProduct.checked = true;\r\n\t}\r\n\r\n    }//End of defaultSelectedTypes()\r\n\r\n    ////////////////////////\r\n    // display catentry search types only when specific option is chosen\r\n    ////////////////////////\r\n    function searchTypes() \r\n    {\r\n\tif (document.searchForm.searchType[0].checked) {\r\n\t    document.all.typeFrame.style.display = \"none\";\r\n\t} else {\r\n\t    document.all.typeFrame.style.display = \"block\";\r\n\t    for (var i=1; i<searchTypeTable.rows(0).cells.length; i++)\r\n\t    {\r\n\t\tif (searchTypeTable.rows(0).cells(i).firstChild.disabled)\r\n\t\t{\r\n\t\t    searchTypeTable.rows(0).cells(i).style.display = \"none\";\r\n\t\t}\r\n\t    }\r\n\t}\r\n    }\r\n \r\n    ////////////////////////\r\n    // This function check to make sure at least 1 type is selected for search\r\n    ////////////////////////\r\n    function checkTypes() \r\n    {\r\n\tif (! ( document.typeFrame.searchProduct.checked | document.typeFrame.searchItem.checked \r\n              | document.typeFrame.searchPackage.checked | document.typeFrame.searchBundle.checked \r\n              | document.typeFrame.searchDynKit.checked))\r\n\t{\r\n\t    alertDialog(\"");
         out.print( UIUtil.toJavaScript((String)rfqNLS.get("catalogSearch_searchSpecifiedType")));
         // The alert text is escaped because it is placed in a script string; labels in plain HTML
         // below are printed as-is.
         out.write("\");\r\n\t    selectDefaultCatentryTypes();\r\n\t    return false;\r\n\t}\t\t\r\n\telse\r\n\t{\r\n\t    return true;\r\n\t}\r\n    }\r\n \r\n</script>\r\n</head>\r\n\r\n<body class=content onload=\"onLoad();\">\r\n\r\n<style type='text/css'>\r\n    .input {width:300px;}\r\n    .stylingFrame {margin-top:0px;margin-bottom:0px;}\r\n    .topForm {margin-bottom:0px;margin-top:1px}\r\n</style>\r\n\r\n<h1>\r\n    ");
         out.print( rfqNLS.get("catentrySearchTitle"));
         out.write("\r\n</h1>\r\n\r\n");
         out.print( rfqNLS.get("catentrySearchInstruction"));
         // The main form holds SKU, name, manufacturer part number and manufacturer fields, each
         // paired with a LIKE or EQUAL operator select that the script sends as the matching Op
         // parameter.
         out.write("\r\n\r\n<form name=\"searchForm\" action=\"\" class=\"topForm\" method=\"post\">\r\n\r\n<table border=0>\r\n    <tr>\r\n   \t<td colspan=3>\r\n\t    <label for=\"sku\">");
         out.print( rfqNLS.get("catalogSearch_SKU"));
         out.write("</label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n   \t<td><input type=\"text\" name=\"sku\" id=\"sku\" class=\"input\" maxlength=\"64\"></td>\r\n\t<td>&nbsp;</td>\r\n\t<td> \r\n\t    <label for=\"skuOp\"></label>\r\n\t    <select name=\"skuOp\" id=\"skuOp\" class=\"input\">\r\n\t  \t<option value=\"LIKE\">\r\n\t \t    ");
         out.print( rfqNLS.get("catalogSearch_operator_like"));
         out.write("\r\n\t\t</option>\r\n\t  \t<option value=\"EQUAL\">\r\n\t\t    ");
         out.print( rfqNLS.get("catalogSearch_operator_exact"));
         out.write("\r\n\t\t</option>\r\n\t    </select>\r\n\t</td>\r\n    </tr>\r\n    <tr><td></td></tr>\r\n    <tr>\r\n  \t<td colspan=3>\r\n\t    <label for=\"name\">");
         out.print( rfqNLS.get("catalogSearch_name"));
         out.write("</label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n\t<td><input type=\"text\" name=\"name\" id=\"name\" class=\"input\" maxlength=\"64\"></td>\r\n\t<td>&nbsp;</td>\r\n\t<td>\r\n\t    <label for=\"nameOp\"></label>\r\n\t    <select name=\"nameOp\" id=\"nameOp\" class=\"input\">\r\n\t  \t<option value=\"LIKE\">\r\n\t\t    ");
         out.print( rfqNLS.get("catalogSearch_operator_like"));
         out.write("\r\n\t\t</option>\r\n\t  \t<option value=\"EQUAL\">\r\n\t\t    ");
         out.print( rfqNLS.get("catalogSearch_operator_exact"));
         out.write("\r\n\t\t</option>\r\n\t    </select>\r\n\t</td>\r\n    </tr>\r\n    <tr><td></td></tr>\r\n    <tr>\r\n   \t<td colspan=3>\r\n\t    <label for=\"manuNum\">");
         out.print( rfqNLS.get("catalogSearch_manufacturer_partnumber"));
         out.write("</label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n  \t<td><input type=\"text\" name=\"manuNum\" id=\"manuNum\" class=\"input\" maxlength=\"64\"></td>\r\n  \t<td>&nbsp;</td>\r\n\t<td>\r\n\t    <label for=\"manuNumOp\"></label>\r\n\t    <select name=\"manuNumOp\" id=\"manuNumOp\" class=\"input\">\r\n\t  \t<option value=\"LIKE\">\r\n\t\t    ");
         out.print( rfqNLS.get("catalogSearch_operator_like"));
         out.write("\r\n\t\t</option>\r\n\t  \t<option value=\"EQUAL\">\r\n\t\t    ");
         out.print( rfqNLS.get("catalogSearch_operator_exact"));
         out.write("\r\n\t\t</option>\r\n\t    </select>\r\n\t</td>\r\n    </tr>\r\n    <tr><td></td></tr>\r\n    <tr>\r\n   \t<td colspan=3>\r\n\t    <label for=\"manuName\">");
         out.print( rfqNLS.get("catalogSearch_manufacturer"));
         out.write("</label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n\t<td>\r\n\t    <input type=\"text\" name=\"manuName\" id=\"manuName\" class=\"input\" maxlength=\"64\">\r\n\t</td>\r\n\t<td>&nbsp;</td>\r\n\t<td>\r\n  \t    <label for=\"manuNameOp\"></label>\r\n  \t    <select name=\"manuNameOp\" id=\"manuNameOp\" class=\"input\">\r\n\t     \t<option value=\"LIKE\">\r\n\t\t    ");
         out.print( rfqNLS.get("catalogSearch_operator_like"));
         out.write("\r\n\t\t</option>\r\n\t  \t<option value=\"EQUAL\">\r\n\t\t    ");
         out.print( rfqNLS.get("catalogSearch_operator_exact"));
         out.write("\r\n\t\t</option>\r\n\t    </select>\r\n\t</td>\r\n    </tr>\r\n    <tr><td></td></tr>\r\n    <tr>\r\n  \t<td>\r\n\t    <label for=\"catalogID\">");
         out.print( rfqNLS.get("catalogSearch_catalog"));
         out.write("</label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n\t<td>\r\n\t    <select name=\"catalogID\" id=\"catalogID\" class='input'>\r\n");
         // The catalog options are built from the store's catalogs; with none found, the select is
         // written with no options.
         Vector catalogs = getCatalogList( storeId );
for (int i = 0; i < catalogs.size(); i++) {
    String catalogID = ((CatalogAccessBean)catalogs.elementAt(i)).getCatalogReferenceNumber();
         out.write("\r\n \t\t<option value=\"");
         out.print(catalogID);
         out.write("\"\r\n");
         // Marks the option selected only when the catID parameter equals this catalog's reference
         // number, so at most one option matches unless reference numbers repeat.
         if ( catID != null && catID.equals(catalogID)) {
      
         out.write("\r\n\t\t    selected\r\n");
         }
      
         out.write("\r\n\t\t> \r\n                ");

    // The visible option text is the catalog's name in the context language, while the value is
    // its reference number.
    out.print( ((CatalogAccessBean)catalogs.elementAt(i)).getDescription(langId).getName() );
         out.write("\r\n");

}

         out.write("\r\n\t  \t\r\n\t    </select>\r\n\t</td>\r\n    </tr>\r\n    <tr><td></td></tr>\r\n    <tr>\r\n  \t<td>\r\n\t    <label for=\"category\">");
         out.print( rfqNLS.get("catalogSearch_category"));
         out.write("</label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n  \t<td>\r\n\t    <input type=\"text\" name=\"category\" id=\"category\"class=\"input\" maxlength=\"254\">\r\n    \t</td>\r\n    \t<td></td>\r\n    \t<td>\r\n\t    <label for=\"categoryOp\"></label>\r\n\t    <select name=\"categoryOp\" id=\"categoryOp\" class=\"input\">\r\n\t  \t<option value=\"LIKE\">\r\n\t\t    ");
         out.print( rfqNLS.get("catalogSearch_operator_like"));
         out.write("\r\n\t\t</option>\r\n\t  \t<option value=\"EQUAL\">\r\n\t\t    ");
         out.print( rfqNLS.get("catalogSearch_operator_exact"));
         out.write("\r\n\t\t</option>\r\n\t    </select>\r\n  \t</td>\r\n    </tr>\r\n    <tr>\r\n  \t<td>\r\n\t    <label for=\"published\">\r\n\t    <input type=\"checkbox\" name=\"published\" id=\"published\">\r\n\t    ");
         out.print( rfqNLS.get("catalogSearch_published"));
         out.write("\r\n\t    </label>\r\n\t</td>\r\n\t<td></td>\r\n\t<td>\r\n\t    <label for=\"notPublished\">\r\n\t    <input type=\"checkbox\" name=\"notPublished\" id=\"notPublished\">\r\n\t    ");
         out.print( rfqNLS.get("catalogSearch_notPublished"));
         out.write("\r\n\t    </label>\r\n\t</td>\r\n    </tr>  \r\n    <tr><td></td></tr>\r\n    \r\n    <!-- Search type -->\r\n  \t<TR><TD COLSPAN=6>");
         out.print( rfqNLS.get("catalogSearch_searchType"));
         // The all-types radio is checked by default, so the type checkboxes form below starts
         // hidden and findAction uses the server-side type rules.
         out.write("</TD></TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=6>\r\n\t  \t<INPUT TYPE=\"radio\" NAME=\"searchType\" VALUE=\"all\" ONCLICK=\"searchTypes();\" CHECKED>\r\n\t\t");
         out.print( rfqNLS.get("catalogSearch_searchAll"));
         out.write("\r\n\t  \t\r\n\t  </TD>\r\n\t</TR>\r\n    \t<TR>\r\n\t  <TD COLSPAN=6>\r\n\t  \t<INPUT TYPE=\"radio\" NAME=\"searchType\" VALUE=\"types\" ONCLICK=\"searchTypes();\">");
         out.print( rfqNLS.get("catalogSearch_searchSpecifiedType"));
         // The type checkboxes are in a separate form named typeFrame; searchTypes and checkTypes
         // reach them by name, and the first table cell is a spacer that the hiding loop skips.
         out.write("\r\n\t  </TD>\r\n\t</TR>\r\n    \r\n    <tr><td></td></tr>\r\n</table>\r\n\r\n</form>\r\n\r\n<FORM NAME=\"typeFrame\" STYLE=\"display:none\" CLASS=\"stylingFrame\">\r\n<TABLE BORDER=0 ID=searchTypeTable>\r\n\t<TR>\r\n\t  <TD>&nbsp;</TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" NAME=\"searchProduct\">");
         out.print( rfqNLS.get("catalogSearch_searchProduct"));
         out.write("</TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" NAME=\"searchItem\">");
         out.print( rfqNLS.get("catalogSearch_searchItem"));
         out.write("</TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" NAME=\"searchPackage\">");
         out.print( rfqNLS.get("catalogSearch_searchPackage"));
         out.write("</TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" NAME=\"searchBundle\">");
         out.print( rfqNLS.get("catalogSearch_searchBundle"));
         out.write("</TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" NAME=\"searchDynKit\">");
         out.print( rfqNLS.get("catalogSearch_searchDynKit"));
         out.write("</TD>\r\n\t</TR>\r\n</TABLE>\r\n</FORM>\r\n\r\n<form class=\"stylingFrame\">\r\n<table border=0>\r\n    <tr><td></td></tr>\r\n    <tr>\r\n  \t<td><label for=\"displayNum\">");
         out.print( rfqNLS.get("catalogSearch_displayNum"));
         // Page size and sort order are in their own form, and the script reads them by id as
         // displayNum and orderby.
         out.write("</label></td>\r\n  \t<td>&nbsp;</td>\r\n  \t<td>\r\n  \t    <select name=\"displayNum\" id=\"displayNum\">\r\n  \t\t<option value=\"25\">25\r\n  \t\t<option value=\"50\">50\r\n  \t\t<option value=\"100\">100\r\n  \t\t<option value=\"250\">250\r\n  \t\t<option value=\"500\">500\r\n  \t    </select>\r\n  \t</td>\r\n    </tr>\r\n    <tr>\r\n  \t<td><label for=\"sortBy\">");
         out.print( rfqNLS.get("catalogSearch_sortBy"));
         out.write("</label></td>\r\n  \t<td>&nbsp;</td>\r\n  \t<td>\r\n\t    <select name=\"sortBy\" id=\"sortBy\">\r\n\t\t<option value=\"SKU\">");
         out.print( rfqNLS.get("catalogSearch_SKU"));
         out.write("\r\n\t\t<option value=\"Name\">");
         out.print( rfqNLS.get("catalogSearch_name"));
         out.write("\r\n  \t    </select>\r\n  \t</td>\r\n    </tr>\r\n</table>\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
      } catch( Throwable t ) {
         // Buffered output is discarded before error handling so that a partly written page is not
         // sent along with the error output.
         if( out != null && out.getBufferSize() != 0 )
            out.clearBuffer();
         // Errors that occur before the page context exists are not passed on here.
         if( pageContext != null ) pageContext.handlePageException(t);
      } finally {
         while (!_jspxBodies.empty()) ((Tag) _jspxBodies.pop()).release();
         // Runs on both success and failure, releasing any pushed tags and returning the page
         // context to the factory.
         if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
   }
}
