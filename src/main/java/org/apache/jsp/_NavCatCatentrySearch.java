/*
 * Renders a catalog entry search dialog as an HTML page with embedded JavaScript. _jspService
 * reads the CommandContext request attribute for locale, store and language. It looks up a
 * localized text table and writes the form, filling the catalog dropdown from getCatalogList. Each
 * catalog option shows its localized name, or its identifier when the name is missing or blank.
 * The emitted script gathers the form values into a searchParam object and hands it to
 * parent.setCatentrySearchResults, so the page depends on functions supplied by its parent frame
 * and by top.get.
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

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * The container calls _jspService once per request on a shared instance, so per-request values
 * stay in locals; the only class-level state is the static init flag.
 */
public class _NavCatCatentrySearch extends HttpJspBase 
{


 	final static String fHeader = "";

	/**
	 * Returns a Vector of CatalogAccessBean for store sId, never null; if the finder or a cast
	 * throws, it returns whatever was collected before the failure, possibly an empty Vector, so
	 * the dropdown simply shows fewer catalogs.
	 */
	public Vector getCatalogList( Integer sId) 
	{
		Vector vCatalogs			= new Vector();
		// The finder is called on a data bean instance held through its access bean type. Each
		// element returned is cast to CatalogAccessBean, so a different element type would fail at
		// that cast. That failure lands in the catch below and cuts the list short.
		CatalogAccessBean aBean		= new CatalogDataBean(); 
		try 
		{ 
			Enumeration catigories=aBean.findByStoreId(sId);
			while(catigories.hasMoreElements()) 
			{
				vCatalogs.addElement((CatalogAccessBean)catigories.nextElement());
			}
		} 
		catch (Exception e) 
		{ 
			// Only a fixed message is traced; the exception itself is not passed on, so its type
			// and cause are not recorded here.
			ECTrace.trace(30L, this.getClass().getName(), "getCatalogList", "Exception getting catalog list in title"); 
		} 
		return vCatalogs;		
	}	
	



  /**
   * Static, so one flag is shared by every instance of this class; it turns true after _jspx_init
   * has run once.
   */
  private static boolean _jspx_inited = false;
  /**
   * Empty initialization hook, invoked at most once through the guarded block at the start of
   * _jspService.
   */
  public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException
  {
  }

  /**
   * Writes the whole page in one pass: setup and headers, context lookup, head and script, the
   * search form, the catalog dropdown and the type-selection form. Any Throwable is routed to the
   * page context's error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Nothing in this method pushes onto the stack, so the release loop in finally finds it empty;
    // it would release any tag handler left on it.
    Stack jspxTagStack = new Stack();


    try {
      // The flag is checked again inside the synchronized block so that two requests arriving
      // together run _jspx_init only once.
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
      // Arguments are: no error page URL, no session (so session stays null), an 8192-byte buffer
      // and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;


// A static HTML comment block and the doctype go first; the run of blank writes that follows only
// adds line breaks to the output.
out.write("<!--\r\n");
out.write("//********************************************************************\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("//* Licensed Materials - Property of IBM\r\n");
out.write("//*\r\n");
out.write("//* WebSphere Commerce\r\n");
out.write("//*\r\n");
out.write("//* (c) Copyright IBM Corp. 2003-2004\r\n");
out.write("//*\r\n");
out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
out.write("//*\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("-->\r\n");
out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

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

	// This replaces the ISO-8859-1 content type set at the start. Only blank lines have been written
	// so far, well under the 8192-byte buffer, so nothing is committed yet. Moving this call after
	// enough output to flush the buffer would leave the earlier charset in force.
	response.setContentType("text/html;charset=UTF-8");

out.write("\r\n");

//noncacheable

	response.setHeader("Pragma", "No-cache");

out.write("\r\n");

	
	response.setDateHeader("Expires", 0);

out.write("\r\n");

	
	response.setHeader("Cache-Control", "no-cache");

out.write("\r\n");


out.write("\r\n\r\n");

out.write("\r\n\r\n");

	// If the request has no CommandContext attribute, cmdContext is null and the next line throws
	// a NullPointerException, which the outer catch passes to handlePageException.
	CommandContext	cmdContext	= (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	Locale			locale		= cmdContext.getLocale();
	Integer         storeId     = cmdContext.getStoreId();
	Integer         languageId  = cmdContext.getLanguageId();
	// Localized strings keyed by resource names; every rb.get below casts its value to String
	// before escaping.
	Hashtable		rb			= (Hashtable)ResourceDirectory.lookup("catalog.CategoryNLS", locale);

	new JSPHelper(request);  

out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
 
 // The stylesheet path depends on the request locale and is printed into the LINK href as
 // returned.
 String styleSheet = UIUtil.getCSSFile(cmdContext.getLocale());
 
out.write("<LINK rel=stylesheet href=\"");
out.print( styleSheet );
out.write("\" type=\"text/css\">\r\n\r\n<TITLE>");
// toHTML is applied to text placed in HTML content; text placed inside JavaScript string literals
// uses toJavaScript instead.
out.print(UIUtil.toHTML((String) rb.get("NavCatCatentrySearchDialog_Title")));
// onLoad widens any operator or catalog dropdown narrower than 200px to 200px and focuses the SKU
// box. searchButton first calls checkTypes, then fixes paging at listsize 20, startIndex 0 and
// orderby CatEntryType. When the first searchType radio is checked, product, package, bundle and
// dynamic kit are all set true, and item is set only when top.get reports ExtFunctionSKU.
out.write("</TITLE>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad() \r\n\t//\r\n\t// - this gets called on load of the page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad() \r\n\t{\r\n\t\tadjustDropdownWidth();\r\n\t\tdocument.all.sku.focus();\r\n\t}\r\n\r\n\tfunction adjustInputClassDropdownWidth(oDropdown)\r\n\t{\r\n\t\tif(oDropdown.scrollWidth<200)\t\t\t\t//.input uesed to setwidth =200px\r\n\t\t \toDropdown.style.width=\"200px\";\r\n\t}\r\n\t\r\n\tfunction adjustDropdownWidth()\r\n\t{\t\r\n\t\tadjustInputClassDropdownWidth(document.all.skuOp);\r\n\t\tadjustInputClassDropdownWidth(document.all.nameOp);\r\n\t\tadjustInputClassDropdownWidth(document.all.manuNumOp);\r\n\t\tadjustInputClassDropdownWidth(document.all.manuNameOp);\t\t\r\n\t\tadjustInputClassDropdownWidth(document.all.categoryOp);\r\n\t\tadjustInputClassDropdownWidth(document.all.catalogID);\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// resetButton()\r\n\t//\r\n\t// - reset the fields of the form\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction resetButton()\r\n\t{\r\n\t\tdocument.searchForm.reset();\r\n\t\tsearchTypes();\r\n\t}\r\n\r\n\tvar searchParam = new Object();\r\n\t\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// searchButton()\r\n\t//\r\n\t// - \r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction searchButton() \r\n\t{\r\n\t\tif(checkTypes()!=true)\r\n\t\t\treturn false;\r\n\t\t\r\n\t\tsearchParam.listsize\t= '20';\r\n\t\tsearchParam.startIndex\t= '0';\r\n  \t\tsearchParam.orderby\t\t= 'CatEntryType';\t//SKU\t//document.all.sortBy.value;\r\n  \t\tsearchParam.displayNum\t= searchParam.listsize; \t//document.all.displayNum.value;\r\n\t\t\r\n  \t\t//searchParam.actionEP\t= \"\";\r\n  \t\tsearchParam.catID\t\t= document.all.catalogID.value;\r\n  \t\tsearchParam.category\t= document.all.category.value;\r\n  \t\tsearchParam.categoryOp\t= document.all.categoryOp.value;\r\n  \t\tsearchParam.sku         = document.all.sku.value;\r\n  \t\tsearchParam.skuOp\t\t= document.all.skuOp.value;\r\n  \t\tsearchParam.name\t\t= document.all.name.value;\r\n  \t\tsearchParam.nameOp\t\t= document.all.nameOp.value;\r\n  \t\tsearchParam.searchScope\t= document.all.searchScope.checked;\r\n  \t\tsearchParam.manuNum\t\t= document.all.manuNum.value;\r\n  \t\tsearchParam.manuNumOp\t= document.all.manuNumOp.value;\r\n  \t\tsearchParam.manuName\t= document.all.manuName.value;\r\n  \t\tsearchParam.manuNameOp\t= document.all.manuNameOp.value;\r\n  \t\tsearchParam.CEpublished\t= document.all.published.checked;\r\n  \t\tsearchParam.CEnotPublished\t= document.all.notPublished.checked;\r\n\r\n  \t\tsearchParam.languageId\t= \"");
// The server-side language and store ids are embedded as JavaScript string literals. print(Object)
// writes "null" for a null languageId, but storeId.toString() throws on a null storeId.
out.print(languageId);
out.write("\";\r\n  \t   \tsearchParam.storeId\t\t= \"");
out.print(storeId.toString());
// handleEnterPressed acts only on key code 13 (Enter), and only once the parent reports its work
// frame ready; it then calls the search button in a sibling frame. searchTypes hides any type cell
// whose first child is disabled, starting at index 1 because cell 0 holds only a spacer.
// checkTypes rejects a specific-type search with none of the boxes ticked.
out.write("\";\r\n\r\n  \t\tsearchParam.searchType\t= \"notItem\";\r\n  \t\tif(document.searchForm.searchType[0].checked)\r\n  \t\t{\r\n\t\t\tsearchParam.searchProduct   = true;\r\n\t\t\tsearchParam.searchItem      = top.get(\"ExtFunctionSKU\",false);\t// no item uless the extFunc is enabled\r\n\t\t\tsearchParam.searchPackage\t= true;\r\n\t\t\tsearchParam.searchBundle\t= true;\r\n\t\t\tsearchParam.searchDynKit\t= true;\r\n  \t\t}\r\n  \t\telse\r\n  \t\t{\r\n\t\t\tsearchParam.searchProduct   = document.all.searchProduct.checked;\r\n\t\t\tif(top.get(\"ExtFunctionSKU\",false))\r\n\t\t\t\tsearchParam.searchItem=document.all.searchItem.checked;\r\n\t\t\telse\t\r\n\t\t\t\tsearchParam.searchItem= false;\t\r\n\t\t\tsearchParam.searchPackage\t= document.all.searchPackage.checked;\r\n\t\t\tsearchParam.searchBundle\t= document.all.searchBundle.checked;\r\n\t\t\tsearchParam.searchDynKit\t= document.all.searchDynKit.checked;\r\n\t\t}\r\n\t\t\r\n\t\tparent.setCatentrySearchResults(searchParam);\r\n\t\t\r\n\t\treturn true;\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tparent.catentrySearchButtonsFrame.searchButton();\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// searchTypes()\r\n\t// - display catentry search types only when specific option is chosen\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction searchTypes() \r\n\t{\r\n\t\tif (document.searchForm.searchType[0].checked) \r\n\t\t{\r\n\t\t\tdocument.all.typeFrame.style.display = \"none\";\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t\t\tfor (var i=1; i<searchTypeTable.rows[0].cells.length; i++)\r\n\t\t\t{\r\n\t\t\t\tif (searchTypeTable.rows[0].cells[i].firstChild.disabled)\r\n\t\t\t\t{\r\n\t\t\t\t\tsearchTypeTable.rows[0].cells[i].style.display = \"none\";\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tdocument.all.typeFrame.style.display = \"block\";\r\n\t\t}\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// checkTypes()\r\n\t// - This function check to make sure at least 1 type is selected for search\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction checkTypes() {\r\n\t    if( document.searchForm.searchType[0].checked != true)\r\n\t\t\tif (! ( document.typeFrame.searchProduct.checked \r\n\t\t           || document.typeFrame.searchPackage.checked \r\n\t\t           || document.typeFrame.searchBundle.checked \r\n\t\t           || document.typeFrame.searchDynKit.checked\r\n\t\t           ||(top.get(\"ExtFunctionSKU\",false)&& document.all.searchItem.checked)))\r\n\t\t\t{\r\n\t\t\t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)rb.get("catalogSearch_searchSpecifiedType")) );
out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\t\t\r\n\t\r\n\t\treturn true;\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n<STYLE TYPE='text/css'>\r\nINPUT.input {width:200px;}\r\nSELECT.input {width:\"auto\";}\t\r\n\t.stylingFrame {margin-top:0px;margin-bottom:0px;}\r\n\t.topForm {margin-bottom:0px;margin-top:1px}\r\n</STYLE>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONKEYPRESS=handleEnterPressed() ONCONTEXTMENU=\"return false;\">\r\n\r\n<H1>\r\n\t");
out.print(UIUtil.toHTML((String) rb.get("catentrySearchTitle")));
out.write("\r\n</H1>\r\n\r\n");
// This instruction text is printed without toHTML, so any markup in the resource value reaches the
// page as markup.
out.print(rb.get("catentrySearchInstruction"));
// Each search field is a text input paired with a LIKE or EQUAL operator select; the select's
// label text sits in a hidden span, so it is present in the markup but not displayed.
out.write("\r\n\r\n<br>\r\n\r\n<FORM NAME=\"searchForm\" ACTION=\"\" CLASS=\"topForm\" METHOD=\"post\">\r\n\r\n\r\n<TABLE BORDER=0>\r\n\t<TR>\r\n\t   <TD COLSPAN=3><LABEL for=\"sku\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_SKU")));
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t   <TD><INPUT TYPE=\"text\" ID=\"sku\" NAME=\"sku\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t   <TD>&nbsp;<LABEL for=\"skuOp\"><SPAN STYLE=\"display:none;\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_SKU")));
out.write("</SPAN></LABEL></TD>\r\n\t   <TD> \r\n\t   \t<SELECT ID=\"skuOp\" NAME=\"skuOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_like")));
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_exact")));
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t   </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t\r\n\t<TR>\r\n\t  <TD COLSPAN=3><LABEL for=\"name\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_name")));
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"text\" ID=\"name\" NAME=\"name\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t  <TD>&nbsp;<LABEL for=\"nameOp\"><SPAN STYLE=\"display:none;\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_name")));
out.write("</SPAN></LABEL></TD>\r\n\t  <TD>\r\n\t  \t<SELECT ID=\"nameOp\" NAME=\"nameOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_like")));
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_exact")));
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=3>&nbsp;<INPUT TYPE=\"checkbox\" ID=\"searchScope\" NAME=\"searchScope\"><LABEL for=\"searchScope\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_include_desc")));
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t\r\n\t<TR>\r\n\t   <TD COLSPAN=3><LABEL for=\"manuNum\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_manufacturer_partnumber")));
out.write("</LABEL></TD></TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"text\" ID=\"manuNum\" NAME=\"manuNum\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t  <TD>&nbsp;<LABEL for=\"manuNumOp\"><SPAN STYLE=\"display:none;\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_manufacturer_partnumber")));
out.write("</SPAN></LABEL></TD>\r\n\t  <TD>\r\n\t  \t<SELECT ID=\"manuNumOp\" NAME=\"manuNumOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_like")));
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_exact")));
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t\r\n\t<TR>\r\n\t   <TD COLSPAN=3><LABEL for=\"manuName\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_manufacturer")));
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"text\" ID=\"manuName\" NAME=\"manuName\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t  <TD>&nbsp;<LABEL for=\"manuNameOp\"><SPAN STYLE=\"display:none;\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_manufacturer")));
out.write("</SPAN></LABEL></TD>\r\n\t  <TD>\r\n\t  \t<SELECT ID=\"manuNameOp\" NAME=\"manuNameOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_like")));
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_exact")));
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t<TR>\r\n\t  <TD><LABEL for=\"catalogID\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_catalog")));
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=3>\r\n\t  \t<SELECT ID=\"catalogID\" NAME=\"catalogID\" CLASS='input'>\r\n\t\t");
// Builds one OPTION per catalog of the current store; catalogs come back in the finder's order,
// and the first option is preselected by the browser.
Vector catalogAccBeans = null;
	catalogAccBeans = getCatalogList(storeId); 
	for(int i=0; i<catalogAccBeans.size(); i++) 
	{ 
		// The catalog reference number becomes the option value that searchButton later sends as
		// catID.
		String catalogId = ((CatalogAccessBean)catalogAccBeans.get(i)).getCatalogReferenceNumber();
		
out.write("\r\n\t  \t\t\t<OPTION VALUE=\"");
out.print(catalogId);
out.write("\"> \r\n\t  \t\t\t");
						
			String catName = null;
			try
			{
				// Any exception here, including a null description object, is swallowed and leaves
				// catName null, which sends control into the fallback below.
				catName = ((CatalogAccessBean)catalogAccBeans.get(i)).getDescription(languageId, storeId).getName();
			}
			catch(Exception e)
			{}
						
			// A null or whitespace-only name falls back to the identifier; for example a
			// description name of "   " trims to length 0, so the identifier is shown instead.
			if((catName == null) || (catName.trim().length()==0))
			{ //no catalog name, so trying giving them the catalog id/identifier
				CatalogAccessBean catBean = new CatalogAccessBean();
				catBean.setInitKey_catalogReferenceNumber(catalogId);
				// This call sits outside any local try, so an exception here goes to the outer
				// catch and ends the page output.
				catName = catBean.getIdentifier();
			}
						
		
out.write("\r\n\t  \t\t\t");
// The chosen label is escaped with toHTML, whether it came from the description or from the
// identifier.
out.print( UIUtil.toHTML(catName) );
out.write("\r\n\t  \t");
}

// After the loop closes the catalog select, the form continues with the category field and the
// published and not-published checkboxes, which searchButton reads as CEpublished and
// CEnotPublished.
out.write("\r\n\t  \t\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t<TR>\r\n\t  <TD><LABEL for=\"category\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_category")));
out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"text\" ID=\"category\" NAME=\"category\" CLASS=\"input\" MAXLENGTH=\"254\"></TD>\r\n\t  <TD><LABEL for=\"categoryOp\"><SPAN STYLE=\"display:none;\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_category")));
out.write("</SPAN></LABEL></TD>\r\n\t  <TD>\r\n\t  \t<SELECT ID=\"categoryOp\" NAME=\"categoryOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_like")));
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"EQUAL\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_operator_exact")));
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"checkbox\" ID=\"published\" NAME=\"published\"><LABEL for=\"published\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_published")));
out.write("</LABEL></TD>\r\n\t  <TD></TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" ID=\"notPublished\" NAME=\"notPublished\"><LABEL for=\"notPublished\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_notPublished")));
out.write("</LABEL></TD>\r\n\t</TR>  \r\n\t<TR><TD></TD></TR>\r\n</TABLE>\r\n\r\n<TABLE BORDER=0> \r\n\t<TR><TD COLSPAN=6>");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_searchType")));
// This radio is searchType[0], the one checked by default, which the script tests to mean "all
// types". Its label is chosen in the browser by ExtFunctionSKU, and the text is escaped with
// toJavaScript because it ends up inside a document.writeln string.
out.write("</TD></TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=6>\r\n\t  \t<INPUT TYPE=\"radio\" ID=\"catalogSearch_selectNoItemSearch\" NAME=\"searchType\" VALUE=\"all\" ONCLICK=\"searchTypes();\" CHECKED>\r\n\r\n\t  \t<script>\r\n\t  \tif(top.get(\"ExtFunctionSKU\",false))\r\n\t  \t\tdocument.writeln(\" <LABEL for=\\\"catalogSearch_selectNoItemSearch\\\">");
out.print( UIUtil.toJavaScript((String) rb.get("catalogSearch_searchAll")) );
out.write("</LABEL>\");\r\n\t  \telse\r\n\t\t\tdocument.writeln(\" <LABEL for=\\\"catalogSearch_selectNoItemSearch\\\">");
out.print( UIUtil.toJavaScript((String) rb.get("catalogSearch_selectNoItemSearch")) );
out.write("</LABEL>\");\r\n\t\t</script>\r\n\t\t\t\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=6>\r\n\t  \t<INPUT TYPE=\"radio\" ID=\"catalogSearch_searchSpecifiedType\" NAME=\"searchType\" VALUE=\"types\" ONCLICK=\"searchTypes();\">\r\n\t  \t\t<LABEL for=\"catalogSearch_searchSpecifiedType\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_searchSpecifiedType")));
// The typeFrame form starts hidden; searchTypes shows it only while the specific-types radio is
// selected, and resetButton hides it again after resetting the search form.
out.write("</LABEL>\r\n\t  </TD>\r\n\t</TR>\r\n</TABLE>\r\n</FORM>\r\n\r\n<FORM NAME=\"typeFrame\" STYLE=\"display:none\" CLASS=\"stylingFrame\">\r\n<TABLE BORDER=0 ID=searchTypeTable>\r\n\t<TR>\r\n\t  <TD>&nbsp;</TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:5px;\" ID=\"searchProduct\" NAME=\"searchProduct\"><LABEL for=\"searchProduct\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_searchProduct")));
// The item checkbox is written only when ExtFunctionSKU is on; searchButton and checkTypes read
// searchItem only under the same condition, so its absence otherwise causes no lookup.
out.write("</LABEL></TD>\r\n\t  \r\n\t  <script>\r\n\t  if(top.get(\"ExtFunctionSKU\",false))\r\n\t  \tdocument.writeln(\" <TD><INPUT TYPE=\\\"checkbox\\\" STYLE=\\\"margin-left:5px;\\\" ID=\\\"searchItem\\\" NAME=\\\"searchItem\\\"><LABEL for=\\\"searchItem\\\">");
out.print(rb.get("catalogSearch_searchItem"));
out.write("</LABEL></TD>\");\r\n\t  </script>\r\n\t  \r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:5px;\" ID=\"searchPackage\" NAME=\"searchPackage\"><LABEL for=\"searchPackage\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_searchPackage")));
out.write("</LABEL></TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:5px;\" ID=\"searchBundle\" NAME=\"searchBundle\"><LABEL for=\"searchBundle\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_searchBundle")));
out.write("</LABEL></TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" STYLE=\"margin-left:5px;\" ID=\"searchDynKit\" NAME=\"searchDynKit\"><LABEL for=\"searchDynKit\">");
out.print(UIUtil.toHTML((String) rb.get("catalogSearch_searchDynKit")));
out.write("</LABEL></TD>\r\n\t</TR>\r\n</TABLE>\r\n</FORM>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n");
    } catch( Throwable t ) {
      // Output already buffered for this page is discarded so that the error handling does not
      // follow a half-written page; this is skipped when writing is unbuffered.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      // pageContext is still null if the failure came before getPageContext; the Throwable is then
      // dropped without further handling.
      if( pageContext != null ) {
        pageContext.handlePageException( t );
      }
    } finally {
      // Runs on success and on failure alike: any tag handlers left on the stack are released, and
      // then the page context goes back to the factory if one was obtained.
      while (!jspxTagStack.isEmpty()) {
        ((Tag)jspxTagStack.pop()).release();
      }
      if (_jspxFactory != null) {
        _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
