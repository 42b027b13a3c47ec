/*
 * Renders the catalog entry search dialog as an HTML page with embedded JavaScript. _jspService
 * reads the store, language and locale from the CommandContext request attribute and loads a
 * localized text table. It reads the redirect, search type and action parameters, fills in
 * defaults and narrows searchType to a fixed set. It then writes the page, whose catalog dropdown
 * is filled by getCatalogList for the current store. In the browser, findAction gathers the form
 * values into a urlPara object and hands them to the top frame's navigation functions, either to
 * show results at redirectURL or to return to an earlier breadcrumb.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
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

public class _CatEntrySearchDialog extends HttpJspBase {

  static final String fHeader = ""; 

/**
 * Collects every catalog that findByStoreId returns for the store into a Vector, in enumeration
 * order. If any exception is thrown, it is traced and the catalogs gathered up to that point are
 * returned, so the caller gets an empty or partial list rather than an exception.
 */
public Vector getCatalogList(Integer storeId) {
          Vector catalogList = new Vector();

          // A CatalogDataBean serves only as the object on which the store finder is called; its
          // own fields are not used.
          CatalogAccessBean catalogBean = new CatalogDataBean();

          try
          {
            Enumeration catalogs = catalogBean.findByStoreId(storeId);
            while(catalogs.hasMoreElements()) {  catalogList.addElement((CatalogAccessBean)catalogs.nextElement());
            }

          return catalogList;

          }catch(Exception ex){ECTrace.trace(30L, getClass().getName(), "getCatalogList", "Exception getting catalog list in title");
          }
          return catalogList;
  }

  /**
   * Set once _jspx_init has run, so later requests skip the synchronized block; the second check
   * inside the lock keeps two concurrent first requests from both running the init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the one-time initialisation guarded in _jspService has no work to do.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Any tag handlers pushed here are popped and released in the finally block, whether the page
    // succeeded or failed.
    Stack _jspx_iState = new Stack();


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
      // Arguments are: no error page URL, no session needed, an 8192-byte output buffer and
      // autoflush on. The buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();



      out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");





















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

// ## Disable cache
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
 // Replaces the ISO-8859-1 content type set above, so localized text from the resource table is
 // sent as UTF-8.
 response.setContentType("text/html;charset=UTF-8"); 
out.write("\r\n");
 response.setHeader("Pragma","No-cache"); 
out.write("\r\n");
 response.setDateHeader("Expires", 0); 
out.write("\r\n");
 response.setHeader("Cache-Control","no-cache"); 
out.write("\r\n");

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n\r\n\r\n");


 // The request must carry the CommandContext attribute; without it, getLocale throws a
 // NullPointerException, which the outer catch passes to handlePageException.
 CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
 Locale jspLocale              = commandContext.getLocale();
 Integer jspStoreId            = commandContext.getStoreId();
 Integer jspLangId             = commandContext.getLanguageId();

 // Every label and title on the page comes from this table. A missing key yields null from
 // Hashtable.get, and printing null writes the text null.
 Hashtable categoryRB = (Hashtable)ResourceDirectory.lookup("catalog.CategoryNLS", jspLocale);

 JSPHelper jsphelper           = new JSPHelper(request);
 String redirectURL            = jsphelper.getParameter("redirectURL");
 String redirectCmd            = jsphelper.getParameter("redirectCmd");
 String redirectXML            = jsphelper.getParameter("redirectXML");
 String catID                  = jsphelper.getParameter("catID");              // for defaulting catalog drop down
 String searchType             = jsphelper.getParameter("searchType");         // for default selection of types
 String actionEP               = jsphelper.getParameter("actionEP");         // determine the PLU/MA
 // These two parameters are only echoed into JavaScript; goback selects the return path in
 // findAction and allStores decides whether storeId is sent.
 String goback,allStores;

 	goback                    = jsphelper.getParameter("goback");         
 	allStores                 = jsphelper.getParameter("allStores"); 

 // Empty or missing redirect values get defaults, so the JavaScript written later always receives
 // a string here. The result page defaults to ProductUpdateDialog, and the command and XML file
 // default to empty.
 if ( redirectURL == null || redirectURL.length()==0 )
     redirectURL = "/webapp/wcs/tools/servlet/ProductUpdateDialog";
 if ( redirectCmd == null || redirectCmd.length()==0 )
     redirectCmd = "";
 if ( redirectXML == null || redirectXML.length()==0 )
     redirectXML = "";

 String resultTitle = (String)categoryRB.get("catalogSearch_resultTitle_sampleProduct");

 	// actionEP picks the results title. PLU also forces the ProductUpdateDialog target and
 	// searchType notItem, overriding the request: actionEP=PLU with searchType=item ends up as
 	// notItem. Any other value, such as GO_BACK, keeps the default title and the request's own
 	// values.
 	if(actionEP != null) 
 	{
 		if(actionEP.equals("PLU"))
 		{
	 		resultTitle = (String)categoryRB.get("catalogSearch_PLUResultTitle");
	 		redirectURL = "/webapp/wcs/tools/servlet/ProductUpdateDialog";
	 		searchType = "notItem";
 		}
 		else if(actionEP.equals("MA"))
 			resultTitle = (String)categoryRB.get("catalogSearch_MAResultTitle");
 		else if(actionEP.equals("NC"))
 			resultTitle = (String)categoryRB.get("catalogSearch_NCResultTitle");
 		else if(actionEP.equals("PB"))
 			resultTitle = (String)categoryRB.get("catalogSearch_PBResultTitle");	
 	}

 // Anything outside the five accepted values becomes catentry. The comparison is case-sensitive,
 // so "Product" also becomes catentry. Because searchType is then one of five fixed literals, it
 // is printed into the JavaScript below without escaping.
 if (searchType == null || !(searchType.equals("catentry") || searchType.equals("product") || searchType.equals("item") || searchType.equals("notItem") || searchType.equals("package")))
    searchType = "catentry";

// ## Beginning of HTML

out.write("\r\n\r\n");
out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<LINK rel=stylesheet href=\"");
out.print( UIUtil.getCSSFile(jspLocale) );
out.write("\" type=\"text/css\">\r\n\r\n<TITLE>");
out.print( categoryRB.get("catentrySearchTitle") );
out.write("</TITLE>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nvar strActionEP=\"");
// When actionEP or goback is null, print writes the text null, so the JavaScript variable holds
// the string "null" and matches neither GO_BACK nor true.
out.print(actionEP == null ? null : UIUtil.toJavaScript(actionEP));
out.write("\";\r\nvar goback=\"");
out.print(goback == null ? null : UIUtil.toJavaScript(goback));
out.write("\";\r\n\r\n");

// Writes the client-side onLoad. It first clears the top frame's saved product-update flag, so a
// new search does not reuse detail data from an earlier visit.
out.write("\r\n/////////////////////////\r\n// initialization\r\n/////////////////////////\r\nfunction onLoad() {\r\n\r\n\t//\r\n\t// Ensure that if we hit the bct find we flush the saved data\r\n\ttop.put(\"ProductUpdateDetailDataExists\", \"false\");\r\n\r\n");
 
						// Only MA and PB write a specific help key; PLU, NC and no actionEP leave
						// the panel's help key as it is. selectDefaultCatentryTypes runs after
						// this in onLoad, so for searchType item its SKU help key replaces the MA
						// or PB key.
						if(actionEP != null) 
						{
 							if(actionEP.equals("PLU"))
 							{
 							}
 							else if(actionEP.equals("MA"))
 							{
 								
out.write("\r\n\t\t\tparent.setCurrentPanelAttribute(\"helpKey\",\"MC.catalogTool.catentrySearchMA.Help\");\r\n");

 							}
 							else if(actionEP.equals("NC"))
 							{
 							}
 							else if(actionEP.equals("PB"))
 							{
 								
out.write("\r\n\t\t\tparent.setCurrentPanelAttribute(\"helpKey\",\"MC.catalogTool.catentrySearchPB.Help\");\r\n");

 							}
						}
						
// The server prints searchType into each test of selectDefaultCatentryTypes, so in the browser
// each test compares two fixed literals. Exactly one branch is written live: for "item", only the
// item box is checked and the other four are disabled.
out.write("\r\n\tselectDefaultCatentryTypes()\r\n\r\n\tadjustDropdownWidth();\r\n\t\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction adjustInputClassDropdownWidth(oDropdown)\r\n{\r\n\tif(oDropdown.scrollWidth<200)\t\t\t\t//.input uesed to setwidth =200px\r\n\t \toDropdown.style.width=\"200px\";\r\n}\r\n\r\nfunction adjustDropdownWidth()\r\n{\t\r\n\tadjustInputClassDropdownWidth(document.all.skuOp);\r\n\tadjustInputClassDropdownWidth(document.all.nameOp);\r\n\tadjustInputClassDropdownWidth(document.all.manuNumOp);\r\n\tadjustInputClassDropdownWidth(document.all.manuNameOp);\r\n\tadjustInputClassDropdownWidth(document.all.categoryOp);\r\n}\r\n\r\n///////////////////////\r\n// This function preselect the default catalog entry types for search\r\n///////////////////////\r\nfunction selectDefaultCatentryTypes() {\r\n\r\n\tif (\"");
out.print(searchType);
out.write("\" == \"package\") {\r\n\t\tdocument.all.searchProduct.disabled = true;\r\n\t\tdocument.all.searchItem.disabled = true;\r\n\t\tdocument.all.searchPackage.checked = true;\r\n\t\t\r\n\t} else if (\"");
out.print(searchType);
out.write("\" == \"item\") {\r\n\t\tparent.setCurrentPanelAttribute(\"helpKey\",\"MC.catalogTool.catentrySearchSKU.Help\");\r\n\t\tdocument.all.searchProduct.disabled = true;\r\n\t\tdocument.all.searchItem.checked = true;\r\n\t\tdocument.all.searchDynKit.disabled = true;\r\n\t\tdocument.all.searchPackage.disabled = true;\r\n\t\tdocument.all.searchBundle.disabled = true;\r\n\t\t\r\n\t} else if (\"");
out.print(searchType);
out.write("\" == \"notItem\") {\r\n\t\tdocument.all.searchProduct.checked = true;\r\n//\t\tdocument.all.searchItem.disabled = true;\r\n\t\t\r\n\t} else if (\"");
out.print(searchType);
// searchTypes hides the type checkboxes when the first radio ("all") is chosen. Otherwise it shows
// them and hides each cell whose checkbox is disabled, starting at cell 1 because cell 0 is a
// spacer. checkTypes ORs the five checked states; if none is set, it alerts and restores the
// defaults.
out.write("\" == \"product\") {\r\n\t\tdocument.all.searchProduct.checked = true;\r\n\t\tdocument.all.searchItem.disabled = true;\r\n\t\tdocument.all.searchPackage.disabled = true;\r\n\t\tdocument.all.searchBundle.disabled = true;\r\n\t\tdocument.all.searchDynKit.disabled = true;\r\n\t\t\r\n\t} else {\r\n\t\tdocument.all.searchProduct.checked = true;\r\n\t}\r\n\r\n}//End of defaultSelectedTypes()\r\n\r\n////////////////////////\r\n// clean up the form\r\n////////////////////////\r\nfunction cleanForm() {\r\n\tdocument.searchForm.reset();\r\n}\r\n\r\n////////////////////////\r\n// display catentry search types only when specific option is chosen\r\n////////////////////////\r\nfunction searchTypes() {\r\n\tif (document.searchForm.searchType[0].checked) {\r\n\t\tdocument.all.typeFrame.style.display = \"none\";\r\n\t} else {\r\n\t\tdocument.all.typeFrame.style.display = \"block\";\r\n\t\tfor (var i=1; i<searchTypeTable.rows[0].cells.length; i++)\r\n\t\t{\r\n\t\t\tif (searchTypeTable.rows[0].cells[i].firstChild.disabled)\r\n\t\t\t{\r\n\t\t\t\tsearchTypeTable.rows[0].cells[i].style.display = \"none\";\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\n\r\n////////////////////////\r\n// This function check to make sure at least 1 type is selected for search\r\n////////////////////////\r\nfunction checkTypes() {\r\n\tif (! ( document.typeFrame.searchProduct.checked | document.typeFrame.searchItem.checked \r\n              | document.typeFrame.searchPackage.checked | document.typeFrame.searchBundle.checked \r\n              | document.typeFrame.searchDynKit.checked))\r\n\t{\r\n\t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)categoryRB.get("catalogSearch_searchSpecifiedType")) );
out.write("\");\r\n\t\tselectDefaultCatentryTypes();\r\n\t\treturn false;\r\n\t}\t\t\r\n\telse\r\n\t{\r\n\t\treturn true;\r\n\t}\r\n\r\n}\r\n\r\n\r\n");

/////////////////////////////
// validating input fields
/////////////////////////////

out.write("\r\n///////////////////////\r\n// validate all the inputs before sending form to result page\r\n///////////////////////\r\nfunction validateEntries() {\r\n\t//return true;\r\n\treturn checkTypes();\r\n}\r\n\r\n///////////////////////\r\n// return back to the previous page with the form value if GO_BACK option is specified\r\n///////////////////////\r\nfunction goBackWithParameters(urlPara)\r\n{\r\n\ttop.mccbanner.counter --;\r\n\ttop.mccbanner.counter --;\r\n\ttop.mccbanner.showbct();\r\n\t\r\n\ttop.setContent(\"");
// goBackWithParameters steps the breadcrumb counter back by two before setContent adds the results
// page, so the trail does not grow with each repeated search.
out.print(resultTitle);
// findAction assigns the page-level url without var, so goBackWithParameters, which is called from
// it, sees the same value.
out.write("\",url,true, urlPara);     \r\n\r\n}\r\n\r\nfunction goBackWithParametersWithoutChangingTitle(urlPara)\r\n{\r\n\ttop.mccbanner.counter --;\r\n\ttop.mccbanner.showbct();\r\n\t\r\n\ttop.showContent(top.mccbanner.trail[top.mccbanner.counter].location, \r\n\t\t\t\t\turlPara);\r\n}\r\n\r\n///////////////////////\r\n// activation search action and forward to resulting page when data are validated\r\n///////////////////////\r\nfunction findAction() {\r\n\tif (validateEntries() == true) {\r\n\t\turl \t\t\t= \"");
out.print(UIUtil.toJavaScript(redirectURL));
// listsize and startindex are fixed values that every search request sends to the results page.
out.write("\";\r\n\t\tvar urlPara \t\t= new Object();\r\n\t\turlPara.listsize\t= '22';\r\n\t\turlPara.startindex\t= '0';\r\n  \t\turlPara.cmd\t\t= \"");
out.print(UIUtil.toJavaScript(redirectCmd));
out.write("\";\r\n  \t\turlPara.ActionXMLFile\t= \"");
out.print(UIUtil.toJavaScript(redirectXML));
out.write("\";\r\n  \t\turlPara.XMLFile\t\t= \"");
out.print(UIUtil.toJavaScript(redirectXML));
out.write("\";\r\n  \t\turlPara.searchType\t= \"");
out.print(searchType);
out.write("\";\r\n  \t\turlPara.actionEP\t= \"");
out.print(actionEP == null ? null : UIUtil.toJavaScript(actionEP));
// The search criteria are read from the form fields at click time through document.all, so they
// reflect what the user last entered or picked.
out.write("\";\r\n  \t\turlPara.catID\t\t= document.all.catalogID.value;\r\n  \t\turlPara.category\t= document.all.category.value;\r\n  \t\turlPara.categoryOp\t= document.all.categoryOp.value;\r\n  \t\turlPara.sku             = document.all.sku.value;\r\n  \t\turlPara.skuOp\t\t= document.all.skuOp.value;\r\n  \t\turlPara.name\t\t= document.all.name.value;\r\n  \t\turlPara.nameOp\t\t= document.all.nameOp.value;\r\n  \t\turlPara.searchScope\t= document.all.searchScope.checked;\r\n  \t\turlPara.manuNum\t\t= document.all.manuNum.value;\r\n  \t\turlPara.manuNumOp\t= document.all.manuNumOp.value;\r\n  \t\turlPara.manuName\t= document.all.manuName.value;\r\n  \t\turlPara.manuNameOp\t= document.all.manuNameOp.value;\r\n  \t\turlPara.CEpublished\t= document.all.published.checked;\r\n  \t\turlPara.CEnotPublished\t= document.all.notPublished.checked;\r\n  \t\turlPara.displayNum\t= document.all.displayNum.value;\r\n  \t\turlPara.orderby\t\t= document.all.sortBy.value;\r\n  \t\turlPara.languageId\t= \"");
out.print( jspLangId );
out.write("\";\r\n \r\n \t\tif (\"");
// storeId is added unless the allStores parameter is exactly "true". When the parameter is
// missing, the test compares "null" with "true", so storeId is still sent.
out.print(allStores == null ? null : UIUtil.toJavaScript(allStores));
out.write("\" != \"true\") \r\n \t   \t\turlPara.storeId\t\t= \"");
out.print(jspStoreId.toString());
// When the first radio ("all") is chosen, the type flags come from searchType. package sets
// package, bundle and dynamic kit; item sets item only; product sets product only. catentry sets
// all five. notItem sets all five and then clears item, leaving four. When "types" is chosen, the
// five checkbox states are sent as they are.
out.write("\";\r\n\r\n \t\tif (document.searchForm.searchType[0].checked) {\r\n  \t\t\tif (\"");
out.print(searchType);
out.write("\" == \"package\") {\r\n\t\t\t\turlPara.searchPackage\t= true;\r\n\t\t\t\turlPara.searchBundle\t= true;\r\n\t\t\t\turlPara.searchDynKit\t= true;\r\n\r\n\t\t\t\t\r\n\t\t\t} else if (\"");
out.print(searchType);
out.write("\" == \"item\") {\r\n\t\t\t\turlPara.searchItem\t= true;\r\n\t\t\t} else {\r\n\t \t\t\turlPara.searchProduct \t= true;\r\n  \t\t\t\t\r\n  \t\t\t\tif (\"");
out.print(searchType);
out.write("\" != \"product\") {\r\n\t\t\t\t\turlPara.searchItem\t= true;\r\n\t\t\t\t\turlPara.searchPackage\t= true;\r\n\t\t\t\t\turlPara.searchBundle\t= true;\r\n\t\t\t\t\turlPara.searchDynKit\t= true;\r\n\t\t\t\t}\r\n\r\n\t\t\t\tif (\"");
out.print(searchType);
// Navigation order: goback "true" first, then actionEP GO_BACK, which reloads the current
// breadcrumb location with urlPara and keeps its title. Anything else opens redirectURL under
// resultTitle.
out.write("\" == \"notItem\") \r\n\t\t\t\t\turlPara.searchItem\t= false;\r\n \t\t\t}\r\n  \t\t} else {\r\n\t  \t\turlPara.searchProduct   = document.all.searchProduct.checked;\r\n\t  \t\turlPara.searchItem      = document.all.searchItem.checked;\r\n\t  \t\turlPara.searchPackage\t= document.all.searchPackage.checked;\r\n\t  \t\turlPara.searchBundle\t= document.all.searchBundle.checked;\r\n\t  \t\turlPara.searchDynKit\t= document.all.searchDynKit.checked;\r\n\t  \t}\r\n\t  \t\r\n\t  \t\r\n\t\tif(goback==\"true\")\r\n\t\t\tgoBackWithParameters(urlPara);\r\n\t\telse if(strActionEP==\"GO_BACK\")\r\n\t\t\tgoBackWithParametersWithoutChangingTitle(urlPara);\r\n\t\telse\t\r\n\t\t\ttop.setContent(\"");
out.print(resultTitle);
out.write("\",url,true, urlPara);     \r\n\r\n\t\treturn true;\r\n\t}\r\n\treturn false;\r\n}\r\n\r\n//////////////////////////\r\n// cancel search \r\n//////////////////////////\r\nfunction cancelAction() {\r\n\ttop.goBack();\r\n}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY CLASS=content ONLOAD=\"onLoad();\">\r\n\r\n<STYLE TYPE='text/css'>\r\nINPUT.input {width:200px;}\r\nSELECT.input {width:\"auto\";}\t\r\n\t.stylingFrame {margin-top:0px;margin-bottom:0px;}\r\n\t.topForm {margin-bottom:0px;margin-top:1px}\r\n</STYLE>\r\n\r\n<H1>\r\n");

		// The heading follows searchType: product, item and package have their own titles, while
		// notItem and catentry share the generic search title.
		if(searchType.equals("product")) 
		{
		
out.write("\r\n\t");
out.print( categoryRB.get("catalogSearch_productSearch") );
out.write("\r\n");
 
		} 
		else if(searchType.equals("item")) 
		{
		
out.write("\r\n\t");
out.print( categoryRB.get("catalogSearch_itemSearch") );
out.write("\r\n");
 
		} 
		else if(searchType.equals("package")) 
		{
		
out.write("\r\n\t");
out.print( categoryRB.get("catalogSearch_packageSearch") );
out.write("\r\n");
 
		} else 
		{
		
out.write("\r\n\t");
out.print( categoryRB.get("catentrySearchTitle") );
out.write("\r\n");
 
		}

out.write("\r\n</H1>\r\n\r\n");
out.print( categoryRB.get("catentrySearchInstruction") );

// Each text field is paired with a LIKE/EQUAL select. A hidden, HTML-escaped copy of the field's
// label gives each select its own label text.
out.write("\r\n\r\n<FORM NAME=\"searchForm\" ACTION=\"\" CLASS=\"topForm\" METHOD=\"post\">\r\n\r\n\r\n<TABLE BORDER=0>\r\n\t<TR>\r\n\t   <TD COLSPAN=3><LABEL for=\"sku\">");
out.print( categoryRB.get("catalogSearch_SKU") );
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t   <TD><INPUT TYPE=\"text\" ID=\"sku\" NAME=\"sku\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t   <TD>&nbsp;<LABEL for=\"skuOp\"><SPAN STYLE=\"display:none;\">");
out.print( UIUtil.toHTML((String)categoryRB.get("catalogSearch_SKU")) );
out.write("</SPAN></LABEL></TD>\r\n\t   <TD> \r\n\t   \t<SELECT ID=\"skuOp\" NAME=\"skuOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print( categoryRB.get("catalogSearch_operator_like") );
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print( categoryRB.get("catalogSearch_operator_exact") );
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t   </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t\r\n\t<TR>\r\n\t  <TD COLSPAN=3><LABEL for=\"name\">");
out.print( categoryRB.get("catalogSearch_name") );
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"text\" ID=\"name\" NAME=\"name\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t  <TD>&nbsp;<LABEL for=\"nameOp\"><SPAN STYLE=\"display:none;\">");
out.print( UIUtil.toHTML((String)categoryRB.get("catalogSearch_name")) );
out.write("</SPAN></LABEL></TD>\r\n\t  <TD>\r\n\t  \t<SELECT ID=\"nameOp\" NAME=\"nameOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print( categoryRB.get("catalogSearch_operator_like") );
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print( categoryRB.get("catalogSearch_operator_exact") );
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=3>&nbsp;<INPUT TYPE=\"checkbox\" ID=\"searchScope\" NAME=\"searchScope\"><LABEL for=\"searchScope\">");
out.print( categoryRB.get("catalogSearch_include_desc") );
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t\r\n\t<TR>\r\n\t   <TD COLSPAN=3><LABEL for=\"manNum\">");
out.print( categoryRB.get("catalogSearch_manufacturer_partnumber") );
out.write("</LABEL></TD></TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"text\" ID=\"manNum\" NAME=\"manuNum\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t  <TD>&nbsp;<LABEL for=\"manuNumOp\"><SPAN STYLE=\"display:none;\">");
out.print( UIUtil.toHTML((String)categoryRB.get("catalogSearch_manufacturer_partnumber")) );
out.write("</SPAN></LABEL></TD>\r\n\t  <TD>\r\n\t  \t<SELECT ID=\"manuNumOp\" NAME=\"manuNumOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print( categoryRB.get("catalogSearch_operator_like") );
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print( categoryRB.get("catalogSearch_operator_exact") );
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t\r\n\t<TR>\r\n\t   <TD COLSPAN=3><LABEL for=\"manuName\">");
out.print( categoryRB.get("catalogSearch_manufacturer") );
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"text\" ID=\"manuName\" NAME=\"manuName\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t  <TD>&nbsp;<LABEL for=\"manuNameOp\"><SPAN STYLE=\"display:none;\">");
out.print( UIUtil.toHTML((String)categoryRB.get("catalogSearch_manufacturer")) );
out.write("</SPAN></LABEL></TD>\r\n\t  <TD>\r\n\t  \t<SELECT ID=\"manuNameOp\" NAME=\"manuNameOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print( categoryRB.get("catalogSearch_operator_like") );
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print( categoryRB.get("catalogSearch_operator_exact") );
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t<TR>\r\n\t  <TD><LABEL for=\"catalogID\">");
out.print( categoryRB.get("catalogSearch_catalog") );
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=3>\r\n\t  \t<SELECT ID=\"catalogID\" NAME=\"catalogID\" CLASS='input' style=\"width:auto\">\r\n\t\t");
// Runs the catalog lookup on every request. Each option's value is the catalog reference number,
// and it is marked SELECTED when it equals the catID parameter, so the caller can preset the
// dropdown.
Vector catalogList = getCatalogList(jspStoreId);
                      for(int i=0; i < catalogList.size(); i++){
                             String catalogId = ((CatalogAccessBean)catalogList.get(i)).getCatalogReferenceNumber();

out.write("\r\n\t  \t\t\t<OPTION VALUE=\"");
out.print( catalogId );
out.write("\"\r\n\t  \t\t\t");
 if( catID != null && catID.equals(catalogId)) {
out.write("\r\n\t  \t\t\t\tSELECTED\r\n\t  \t\t\t");
 }
out.write("\r\n\t  \t\t\t> \r\n\t  \t\t\t");
   // A failure while reading the description is treated the same as a missing name, so one catalog
   // without a description for this language and store does not stop the list.
   String catalogName = null;
   try{
        catalogName = ((CatalogAccessBean)catalogList.get(i)).getDescription(jspLangId,jspStoreId).getName();
   }catch(Exception e) {  catalogName = null;
   }
  // fall back to the catalog identifier when no description name exists
  if(catalogName == null || catalogName.trim().length() == 0)
  {
           // This fallback sits outside the try, so an exception while loading the bean goes to
           // the outer catch and ends the page. refreshCopyHelper fills the bean for the given
           // reference number before getIdentifier reads it.
           com.ibm.commerce.catalog.objects.CatalogAccessBean catalogAB = new com.ibm.commerce.catalog.objects.CatalogAccessBean();

           catalogAB.setInitKey_catalogReferenceNumber(catalogId);
           catalogAB.refreshCopyHelper();

           catalogName = catalogAB.getIdentifier();
  }

out.write("\r\n\t  \t\t\t");
// The name is HTML-escaped because it comes from catalog data. A name of "  " trims to length 0,
// so the catalog's identifier is shown instead.
out.print( UIUtil.toHTML(catalogName));
out.write("\r\n\t  \t");
}//end for

out.write("\r\n\t  \t\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t<TR>\r\n\t  <TD><LABEL for=\"category\">");
out.print( categoryRB.get("catalogSearch_category") );
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"text\" ID=\"category\" NAME=\"category\" CLASS=\"input\" MAXLENGTH=\"254\"></TD>\r\n\t  <TD><LABEL for=\"categoryOp\"><SPAN STYLE=\"display:none;\">");
out.print( UIUtil.toHTML((String)categoryRB.get("catalogSearch_category")) );
out.write("</SPAN></LABEL></TD>\r\n\t  <TD>\r\n\t  \t<SELECT ID=\"categoryOp\" NAME=\"categoryOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print( categoryRB.get("catalogSearch_operator_like") );
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print( categoryRB.get("catalogSearch_operator_exact") );
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"checkbox\" ID=\"published\" NAME=\"published\"><LABEL for=\"published\">");
out.print( categoryRB.get("catalogSearch_published") );
out.write("</LABEL></TD>\r\n\t  <TD></TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" ID=\"notPublished\" NAME=\"notPublished\"><LABEL for=\"notPublished\">");
out.print( categoryRB.get("catalogSearch_notPublished") );
out.write("</LABEL></TD>\r\n\t</TR>  \r\n\t<TR><TD></TD></TR>\r\n</TABLE>\r\n\r\n");
 // An item search hides the search-type table, since the item-only flags are already fixed by
 // selectDefaultCatentryTypes and findAction.
 if(searchType.equalsIgnoreCase("item")) { 
out.write(" <TABLE BORDER=0 STYLE=\"display:none\"> ");
 } else { 
out.write(" <TABLE BORDER=0> ");
 } 
out.write("\r\n\t<TR><TD COLSPAN=6>");
out.print( categoryRB.get("catalogSearch_searchType") );
out.write("</TD></TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=6>\r\n\t  \t<INPUT TYPE=\"radio\" NAME=\"searchType\" VALUE=\"all\" ONCLICK=\"searchTypes();\" CHECKED>\r\n\t  \t\r\n\t\t");
 // The "all" radio is preselected, and its label describes what "all" means for the current
 // searchType, matching the flags findAction sends for that case.
 if(searchType.equals("product")) { 
out.write("\r\n\t\t\t");
out.print( categoryRB.get("catalogSearch_selectProductSearch") );
out.write("\r\n\t\t");
 } else if(searchType.equals("package")) { 
out.write("\r\n\t\t\t");
out.print( categoryRB.get("catalogSearch_selectPackageSearch") );
out.write("\r\n\t\t");
 } else if(searchType.equals("notItem")) { 
out.write("\r\n\t\t\t");
out.print( categoryRB.get("catalogSearch_selectNoItemSearch") );
out.write("\r\n\t\t");
 } else if(searchType.equals("item")) { 
out.write("\r\n\t\t\t");
out.print( categoryRB.get("catalogSearch_selectItemSearch") );
out.write("\r\n\t\t");
 } else { 
out.write("\r\n\t\t\t");
out.print( categoryRB.get("catalogSearch_searchAll") );
out.write("\r\n\t\t");
 } 
out.write("\r\n\t  \t\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=6>\r\n\t  \t<INPUT TYPE=\"radio\" NAME=\"searchType\" VALUE=\"types\" ONCLICK=\"searchTypes();\">");
out.print( categoryRB.get("catalogSearch_searchSpecifiedType") );
// The type checkboxes start hidden in their own form; searchTypes reveals them when the second
// radio is chosen, and checkTypes and findAction read them through document.typeFrame or
// document.all.
out.write("\r\n\t  </TD>\r\n\t</TR>\r\n</TABLE>\r\n</FORM>\r\n\r\n<FORM NAME=\"typeFrame\" STYLE=\"display:none\" CLASS=\"stylingFrame\">\r\n<TABLE BORDER=0 ID=searchTypeTable>\r\n\t<TR>\r\n\t  <TD>&nbsp;</TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" ID=\"searchProduct\" NAME=\"searchProduct\"><LABEL for=\"searchProduct\">");
out.print( categoryRB.get("catalogSearch_searchProduct") );
out.write("</LABEL></TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" ID=\"searchItem\" NAME=\"searchItem\"><LABEL for=\"searchItem\">");
out.print( categoryRB.get("catalogSearch_searchItem") );
out.write("</LABEL></TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" ID=\"searchPackage\" NAME=\"searchPackage\"><LABEL for=\"searchPackage\">");
out.print( categoryRB.get("catalogSearch_searchPackage") );
out.write("</LABEL></TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" ID=\"searchBundle\" NAME=\"searchBundle\"><LABEL for=\"searchBundle\">");
out.print( categoryRB.get("catalogSearch_searchBundle") );
out.write("</LABEL></TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:30px;\" ID=\"searchDynKit\" NAME=\"searchDynKit\"><LABEL for=\"searchDynKit\">");
out.print( categoryRB.get("catalogSearch_searchDynKit") );
out.write("</LABEL></TD>\r\n\t</TR>\r\n</TABLE>\r\n</FORM>\r\n\r\n<FORM CLASS=\"stylingFrame\">\r\n<TABLE BORDER=0>\r\n  <TR><TD></TD></TR>\r\n  <TR>\r\n  \t<TD><LABEL for=\"displayNum\">");
out.print( categoryRB.get("catalogSearch_displayNum") );
// The chosen value is sent as urlPara.displayNum; option 25 is the default because it is listed
// first.
out.write("</LABEL></TD>\r\n  \t<TD>&nbsp;</TD>\r\n  \t<TD>\r\n  \t\t<SELECT ID=\"displayNum\" NAME=\"displayNum\">\r\n  \t\t<OPTION VALUE=\"25\">25\r\n  \t\t<OPTION VALUE=\"50\">50\r\n  \t\t<OPTION VALUE=\"100\">100\r\n  \t\t<OPTION VALUE=\"150\">150\r\n  \t\t<OPTION VALUE=\"250\">250\r\n  \t\t</SELECT>\r\n  \t</TD>\r\n  </TR>\r\n  <TR>\r\n  \t<TD><LABEL for=\"sortBy\">");
out.print( categoryRB.get("catalogSearch_sortBy") );
// SKU is the only sort option, so orderby is always SKU.
out.write("</LABEL></TD>\r\n  \t<TD>&nbsp;</TD>\r\n  \t<TD>\r\n\t\t<SELECT ID=\"sortBy\" NAME=\"sortBy\">\r\n\t\t<OPTION VALUE=\"SKU\">");
out.print( categoryRB.get("catalogSearch_SKU") );
out.write("\r\n\t\t");
out.write("\r\n  \t\t</SELECT>\r\n  \t</TD>\r\n  </TR>\r\n</TABLE>\r\n</FORM>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n");

// ## End of HTML

  } catch (Throwable t) {
    // Discards any buffered, uncommitted output, so the error page does not follow a half-written
    // form.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on success and on failure, releasing the tag handlers and then returning the page
    // context to the factory that created it.
    while (!_jspx_iState.empty()) {
      ((Tag)_jspx_iState.pop()).release();
    }
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
