/*
 * Renders a catalog tool's search-result frame: it reads request parameters, runs either a catalog
 * entry search or a category search through list data beans, and writes an HTML page whose script
 * builds a checkbox list of the catalog entries it found. The request entry point _jspService
 * picks the search from searchType and fills the bean with setCatentryParameters or
 * setCategoryParameters before DataBeanManager.activate runs it. It then sizes the paging controls
 * from the result count. The description and child lookup helpers wrap bean calls so that any
 * exception is traced and a default value is returned instead of failing the page.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.BundleDataBean;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.catalog.beans.CategoryDataBean;
import com.ibm.commerce.catalog.beans.CompositeItemDataBean;
import com.ibm.commerce.catalog.beans.CompositePackageDataBean;
import com.ibm.commerce.catalog.beans.CompositeProductDataBean;
import com.ibm.commerce.catalog.beans.ItemDataBean;
import com.ibm.commerce.catalog.beans.PackageDataBean;
import com.ibm.commerce.catalog.beans.ProductDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CompositeCatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.search.beans.AdvancedCatEntrySearchListDataBean;
import com.ibm.commerce.search.beans.CategorySearchListDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;

import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose helper methods are plain instance methods; no field other than the init flag
 * keeps state between requests.
 */
public class _NavCatCatentrySearchResult extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
    
{
	
 	final static String fHeader="";
	
 	/**
 	 * Copies the catalog entry search form fields from the request into the bean. Text terms are
 	 * trimmed and applied only when non-empty, and each applied term gets an operator and a case
 	 * flag. Any exception stops the remaining setup and is only traced, so the bean keeps whatever
 	 * was set before the failure.
 	 */
 	public void setCatentryParameters(JSPHelper helper, AdvancedCatEntrySearchListDataBean db) {

 		// The operator request values are compared with these words, so a form must send exactly
 		// "EQUAL" to get an exact, case-sensitive match; any other value falls back to LIKE.
 		final String LIKE = "LIKE";
 		final String EQUAL = "EQUAL";
 		String CASESENSITIVENO = "no";
		String CASESENSITIVEYES = "yes";
 		String DESCRIPTIONNO = "no";
	
 		// Each parameter is null when the request lacks it, and the later checks rely on that.
 		String catId = helper.getParameter("catID");
		String storeId = helper.getParameter("storeId");
 		String languageId = helper.getParameter("languageId");
 		String searchitem = helper.getParameter("name");
 		String searchitemOperator = helper.getParameter("nameOp");
 		String searchScope = helper.getParameter("searchScope");
		String maxResults = helper.getParameter("displayNum");
 		String orderby = helper.getParameter("orderby");
		
 		String searchCategory  = helper.getParameter("category");
 		String searchCategoryOperator  = helper.getParameter("categoryOp");
		String searchSKU  = helper.getParameter("sku");
		String searchSKUOperator  = helper.getParameter("skuOp");
		String searchManuParNum = helper.getParameter("manuNum");
		String searchManuParNumOperator = helper.getParameter("manuNumOp");
		String searchManuName = helper.getParameter("manuName");		
		String searchManuNameOperator = helper.getParameter("manuNameOp");
		String searchPublished = helper.getParameter("CEpublished");
		String searchNotPublished = helper.getParameter("CEnotPublished");
		String searchProduct = helper.getParameter("searchProduct");
		String searchItem = helper.getParameter("searchItem");
		String searchPackage = helper.getParameter("searchPackage");
		String searchBundle = helper.getParameter("searchBundle");
		String searchDynKit = helper.getParameter("searchDynKit");
 		String startIndex = helper.getParameter("startIndex");
		
		// Trimming lets a term made only of spaces count as empty and be skipped below.
		if (searchitem != null){
			searchitem = searchitem.trim();
		}
		
		if (searchCategory != null){
			searchCategory = searchCategory.trim();
		}
		
		if (searchSKU != null){
			searchSKU = searchSKU.trim();
		}

		if (searchManuParNum != null){
			searchManuParNum = searchManuParNum.trim();
		}
		
		if (searchManuName != null){
			searchManuName = searchManuName.trim();
		}		
		
		try {
			// setup the storeId
			if (storeId != null && !storeId.equals("")) {
				// storeId is applied only when non-empty, while languageId is passed on even when
				// null.
				db.setStoreId(storeId);
			}

			// only want to get undeleted catentries
			db.setMarkForDelete("0");
			
			// setup the language_Id 
			db.setLangId(languageId);
			
			// setup the searchProduct
			db.setIsProduct(new Boolean(searchProduct));
			
			// setup the searchItem
			db.setIsItem(new Boolean(searchItem));
			
			// setup the searchPackage
			db.setIsPackage(new Boolean(searchPackage));
			
			// setup the searchBundle
			db.setIsBundle(new Boolean(searchBundle));
			
			// setup the searchDynKit
			db.setIsDynamicKit(new Boolean(searchDynKit));			

			// setup the searchIndex.
			if (startIndex != null) {
				// Only null is skipped here; an empty startIndex is still handed to the bean.
				db.setBeginIndex(startIndex);
			}
			
			// setup the catalogId
			if (catId != null && !catId.equals("")) {
				db.setCatalogId(catId);
			}
			
			//setup category related search term
			if (searchCategory != null && !searchCategory.equals("")) {
				// A category term on its own fixes the term scope at 2; the name-term block
				// further down runs later and replaces that scope when a name is given.
				db.setCategoryTerm(searchCategory);
				
				// setup the category term operator: LIKE or EQUAL
				if (searchCategoryOperator.equals(EQUAL)){
					db.setCategoryTermOperator(EQUAL);
					db.setCategoryTermCaseSensitive(CASESENSITIVEYES);
					db.setCategoryType("EXACT");
				}else{
					db.setCategoryTermOperator(LIKE);
					db.setCategoryTermCaseSensitive(CASESENSITIVENO);
				}

				// setup the search scope: if SKU_ONLY, 1 and FULL_TEXT, 2
				db.setSearchTermScope(new Integer(2));
          
			}

			//setup SKU related search term
			if (searchSKU != null && !searchSKU.equals("")) {
				db.setSku(searchSKU);
				
				// setup the sku term operator: LIKE or EQUAL
				if (searchSKUOperator.equals(EQUAL)){
					db.setSkuOperator(EQUAL);
					db.setSkuCaseSensitive(CASESENSITIVEYES);
				}else{
					db.setSkuOperator(LIKE);
					db.setSkuCaseSensitive(CASESENSITIVENO);
				}
			}
          
			//setup item related search term
			if (searchitem != null && !searchitem.equals("")) {
				// This block comes after the category block on purpose of order: its scope setting
				// is the one that stands when both terms are present.
				db.setSearchTerm(searchitem);
				
				// setup the search term operator: LIKE or EQUAL
				if (searchitemOperator.equals(EQUAL)){
					db.setSearchTermOperator(EQUAL);
					db.setSearchTermCaseSensitive(CASESENSITIVEYES);
					db.setSearchType("EXACT");
				}else{
					db.setSearchTermOperator(LIKE);
					db.setSearchTermCaseSensitive(CASESENSITIVENO);
				}

				// setup the search scope: if SKU_ONLY, 1 and FULL_TEXT, 2
				boolean boolSearchScope = new Boolean(searchScope).booleanValue();
				if (boolSearchScope) {
					db.setSearchTermScope(new Integer(1));
				} else {
					db.setSearchTermScope(new Integer(2));
				}
			}

			//setup manufacturer name related search term
			if (searchManuName != null && !searchManuName.equals("")) {
				db.setManufacturer(searchManuName);
				
				// setup the manufacturer term operator: LIKE or EQUAL
				if (searchManuNameOperator.equals(EQUAL)){
					db.setManufacturerOperator(EQUAL);
					db.setManufacturerCaseSensitive(CASESENSITIVEYES);
				}else{
					db.setManufacturerOperator(LIKE);
					db.setManufacturerCaseSensitive(CASESENSITIVENO);
				}
			}

          		//setup manufacturer part number related search term
			if (searchManuParNum != null && !searchManuParNum.equals("")) {
				db.setManufacturerPartNum(searchManuParNum);
				
				// setup the manufacturerPartNum term operator: LIKE or EQUAL
				if (searchManuParNumOperator.equals(EQUAL)){
					db.setManufacturerPartNumOperator(EQUAL);
					db.setManufacturerPartNumCaseSensitive(CASESENSITIVEYES);
				}else{
					db.setManufacturerPartNumOperator(LIKE);
					db.setManufacturerPartNumCaseSensitive(CASESENSITIVENO);
				}
			}
			
			// setup the published property
			if (new Boolean(searchPublished).booleanValue()){
				if (!new Boolean(searchNotPublished).booleanValue()){  //exclude unpublished CatalogEntry
					db.setPublished("1");   	
				}
			}else{
				if (new Boolean(searchNotPublished).booleanValue()){  //exclude published CatalogEntry
					db.setPublished("0");   	
				}
			}
			
			//distinct
			db.setDistinct("yes");
			
			//set orderBy term
			if (orderby != null && !orderby.equals("")) {				
				// "SKU" and any unknown or missing value sort by CatEntrySKU; only "Name" sorts by
				// CatEntDescName.
				if ( orderby.equals("SKU") ) {
					db.setOrderBy1("CatEntrySKU");
				} else if (orderby.equals("Name")){
					db.setOrderBy1("CatEntDescName");
				} else {
					db.setOrderBy1("CatEntrySKU");
				}
			} else {
				db.setOrderBy1("CatEntrySKU");
			}		

			//set the max result element 
			if (maxResults != null && !maxResults.equals("")) {
				// displayNum sets the bean's page size; the paging controls on the page use
				// listsize instead.
				db.setPageSize(maxResults);
			}     		
		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "setCatentryParameters", "Exception in data bean creation.");			
		}
			
	}

 	/**
 	 * Fills a category search bean from the request: identifier and name terms, the published
 	 * filter and the page size. An exception stops the remaining setup and is only traced.
 	 */
 	public void setCategoryParameters(JSPHelper helper, CategorySearchListDataBean db) {

 		final String LIKE = "LIKE";
 		// Here the exact-match operator value is "=", not "EQUAL" as in the catalog entry setup,
 		// so the two forms must send different words.
 		final String EQUAL = "=";
 		String CASESENSITIVENO = "no";
 		String CASESENSITIVEYES = "yes";
		String EXACT = "EXACT";
		String ALL = "ALL";
				
 		String catId = helper.getParameter("catID");
 		String nameTerm = helper.getParameter("name");
 		String nameTermOperator = helper.getParameter("nameOp");
 		String searchScope = helper.getParameter("searchScope");
		String maxResults = helper.getParameter("displayNum");
			
 		String identifierTerm = helper.getParameter("identifier");
 		String identifierTermOperator = helper.getParameter("identifierOp");
			
		String searchPublished = helper.getParameter("CGpublished");
		String searchNotPublished = helper.getParameter("CGnotPublished");

		if (nameTerm != null){
			nameTerm = nameTerm.trim();
		}

		if (identifierTerm != null){
			identifierTerm = identifierTerm.trim();
		}
		
		try {
			// setup the identifier term: if EQUAL, exact and case sensitive. otherwise, no.
			if (identifierTerm != null && !identifierTerm.equals("")) {
				db.setIdentifier(identifierTerm);

				// An exact identifier match is case-sensitive with type EXACT; any other operator
				// value gives type ALL without case sensitivity.
				if (identifierTermOperator.equals(EQUAL)){
					db.setIdentifierType(EXACT);
					db.setIdentifierCaseSensitive(CASESENSITIVEYES);
				}else{
					db.setIdentifierType(ALL);
					db.setIdentifierCaseSensitive(CASESENSITIVENO);
				}  
			}

			// setup the name term: if EQUAL, exact and case sensitive. otherwise, no.
			if (nameTerm != null && !nameTerm.equals("")) {
				db.setName(nameTerm);

				if (nameTermOperator.equals(EQUAL)){
					db.setNameTermOperator(EQUAL);
					db.setNameCaseSensitive(CASESENSITIVEYES);
				}else{
					db.setNameTermOperator(LIKE);
					db.setNameCaseSensitive(CASESENSITIVENO);
				}  
			}

			// setup the published property
			if (new Boolean(searchPublished).booleanValue()){
				if (!new Boolean(searchNotPublished).booleanValue()){
					db.setPublished("1");  //exclude unpublished category
				}
			}else{
				if (new Boolean(searchNotPublished).booleanValue()){
					db.setPublished("0");   //exclude the published category	
				}				
			}
			
			//set the max result element 
			if (maxResults != null && !maxResults.equals("")) {
				db.setPageSize(maxResults);
			}       	
		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "setCategoryParameters", "Exception in data bean creation.");		                 
		}

	}

 	/**
 	 * Returns the entry's short description, or "" when the description lookup throws.
 	 */
 	public String getShortDescription (CatalogEntryDataBean cmd) {
		String result = "";

		try {
			result = cmd.getDescription().getShortDescription();
		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getShortDescription", "Exception in getShortDescription().");	
		}

		return result;

	}

 	/**
 	 * Returns the entry's long description, or "" when the lookup throws.
 	 */
 	public String getLongDescription (CatalogEntryDataBean cmd) {
		String result = "";

		try {
			result = cmd.getDescription().getLongDescription();
		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getLongDescription", "Exception in getLongDescription().");	
		}

		return result;

	}

 	/**
 	 * Returns the entry's name from its description, or "" when the lookup throws.
 	 */
 	public String getName (CatalogEntryDataBean cmd) {
		String result = "";

		try {
			result = cmd.getDescription().getName();
 		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getName", "Exception in getName().");	
		}

		return result;

	}

 	/**
 	 * Returns the first auxiliary description text, or "" when the lookup throws.
 	 */
 	public String getAuxDescription1 (CatalogEntryDataBean cmd) {

		String result = "";
		try {
			result = cmd.getDescription().getAuxDescription1();
 		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getAuxDescription1", "Exception in getAuxDescription1().");	
		} 	
		return result;
	}

 	/**
 	 * Returns the second auxiliary description text, or "" when the lookup throws.
 	 */
 	public String getAuxDescription2 (CatalogEntryDataBean cmd) {

		String result = "";
		try {
			result = cmd.getDescription().getAuxDescription2();
 		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getAuxDescription2", "Exception in getAuxDescription2().");	
		} 	
		return result;
	}

 	/**
 	 * Returns the thumbnail path from the description, or "" when the lookup throws.
 	 */
 	public String getThumbNail (CatalogEntryDataBean cmd) {

	String result = "";
	try {
		result = cmd.getDescription().getThumbNail();
		}
	catch (Exception e) {
		ECTrace.trace(30L, this.getClass().getName(), "getThumbNail", "Exception in getThumbNail().");			
		}  

	return result;
	}

 	/**
 	 * Returns the full image path from the description, or "" when the lookup throws.
 	 */
 	public String getFullImage (CatalogEntryDataBean cmd) {

		String result = "";
		try {
			result = cmd.getDescription().getFullImage();
 		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getFullImage", "Exception in getFullImage()");			
		}
		return result;
	}

 	/**
 	 * Lists the products inside a package or bundle, each switched to admin mode. Any other entry
 	 * type returns null. When an exception occurs midway, the method returns whatever result holds
 	 * at that point, which may be null or an array with unfilled slots.
 	 */
 	public ProductDataBean[] getChildrenProducts (CatalogEntryDataBean cmd) {
		CompositeProductDataBean[] cpdb=null;
		PackageDataBean packageDB=null;
		BundleDataBean bundleDB=null;
		ProductDataBean[] result=null;
		try{
			// The type string decides which wrapper bean is built around the same entry; the two
			// branches differ only in the getter that supplies the composite rows.
			if (cmd.getType().equals("PackageBean")){
				packageDB=new PackageDataBean(cmd);
				cpdb=packageDB.getPackagedProducts();
				result=new ProductDataBean[cpdb.length];
				for (int i=0;i<cpdb.length;i++) {
					result[i]=cpdb[i].getProduct();
					result[i].setAdminMode (true);
				} 	
			} else if (cmd.getType().equals("BundleBean")){
				bundleDB=new BundleDataBean(cmd);
				cpdb=bundleDB.getBundledProducts();
				result=new ProductDataBean[cpdb.length];
				for (int i=0;i<cpdb.length;i++) {
					result[i]=cpdb[i].getProduct();
					result[i].setAdminMode (true);
				}
			}
			return result;
		}catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getChildrenProducts", "Exception in getChildrenProducts().");	
			return result;				
		}
	}

 	/**
 	 * Only bundles can contain packages, so every other type returns null; the partial-result rule
 	 * on exception matches getChildrenProducts.
 	 */
 	public PackageDataBean[] getChildrenPackages (CatalogEntryDataBean cmd) {
		CompositePackageDataBean[] cpdb=null;
		BundleDataBean bundleDB=null;
		PackageDataBean[] result=null;
		try{
			if (cmd.getType().equals("BundleBean")){
				bundleDB=new BundleDataBean(cmd);
				cpdb=bundleDB.getBundledPackages();
				result=new PackageDataBean[cpdb.length];
				for (int i=0;i<cpdb.length;i++) {
					result[i]=cpdb[i].getPackage();
					result[i].setAdminMode (true);
				}
			}
		
			return result;
		}catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getChildrenPackages", "Exception in getChildrenPackages().");				
			return result;					
		}
	}
	
 	/**
 	 * Collects the items of a package or bundle in admin mode; null for other types, or a partial
 	 * result if an exception occurs.
 	 */
 	public ItemDataBean[] getChildrenItems (CatalogEntryDataBean cmd) {
		CompositeItemDataBean[] cpdb=null;
		PackageDataBean packageDB=null;
		BundleDataBean bundleDB=null;
		ItemDataBean[] result=null;
		try{
			if (cmd.getType().equals("PackageBean")){
				packageDB=new PackageDataBean(cmd);
				cpdb=packageDB.getPackagedItems();
				result=new ItemDataBean[cpdb.length];
				for (int i=0;i<cpdb.length;i++) {
					result[i]=cpdb[i].getItem();
					result[i].setAdminMode (true);
				} 	
			} else if (cmd.getType().equals("BundleBean")){
				bundleDB=new BundleDataBean(cmd);
				cpdb=bundleDB.getBundledItems();
				result=new ItemDataBean[cpdb.length];
				for (int i=0;i<cpdb.length;i++) {
					result[i]=cpdb[i].getItem();
					result[i].setAdminMode (true);
				} 
			}
			return result;
		}catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getChildrenItems", "Exception in getChildrenItems().");				
			return result;			
		}
	}
	
 	/**
 	 * Flattens all children of a package or bundle into one array in a fixed order: items first,
 	 * then products, then packages for bundles. For example, a package with 2 items and 3 products
 	 * fills slots 0 and 1 with items and slots 2 to 4 with products.
 	 */
 	public CatalogEntryAccessBean[] getChildren (CatalogEntryDataBean cmd) {
		CatalogEntryAccessBean[] result=null;
		CompositeCatalogEntryAccessBean[] cprb=null;
		CompositeCatalogEntryAccessBean[] cpdb=null;
		CompositeCatalogEntryAccessBean[] cpb=null;
		PackageDataBean packageDB=null;
		BundleDataBean bundleDB=null;
		try{
			if (cmd.getType().equals("PackageBean")){
				packageDB=new PackageDataBean(cmd);
				// The casts assume the packaged arrays are composite catalog entry beans; a
				// failing cast ends in the catch and returns null.
				cprb=(CompositeCatalogEntryAccessBean[])packageDB.getPackagedItems();
				cpdb=(CompositeCatalogEntryAccessBean[])packageDB.getPackagedProducts();
				result=new CatalogEntryAccessBean[cprb.length+cpdb.length];
				for (int i=0;i<cprb.length;i++) 
				result[i]=cprb[i].getCompositeCatalogEntry();
				for (int i=0;i<cpdb.length;i++) 
				result[i+cprb.length]=cpdb[i].getCompositeCatalogEntry();
			}else if (cmd.getType().equals("BundleBean")){
				bundleDB=new BundleDataBean(cmd);
				cprb=(CompositeCatalogEntryAccessBean[])bundleDB.getBundledItems();
				cpdb=(CompositeCatalogEntryAccessBean[])bundleDB.getBundledProducts();
				cpb=(CompositeCatalogEntryAccessBean[])bundleDB.getBundledPackages();
				// The array length is the sum of the three child counts, and each loop offsets its
				// index by the counts already written.
				result=new CatalogEntryAccessBean[cprb.length+cpdb.length+cpb.length];
				for (int i=0;i<cprb.length;i++) 
				result[i]=cprb[i].getCompositeCatalogEntry();
				for (int i=0;i<cpdb.length;i++) 
				result[i+cprb.length]=cpdb[i].getCompositeCatalogEntry();
				for (int i=0;i<cpb.length;i++) 
				result[i+cprb.length+cpdb.length]=cpb[i].getCompositeCatalogEntry();
			}
			return result;
		}catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getChildren", "Exception in getChildren().");				
			return result;			
			}		
	}

 	/**
 	 * Category version of the short description lookup; returns "" on an exception.
 	 */
 	public String getShortDescription (CategoryDataBean cmd) {
		String result = "";

		try {
			result = cmd.getDescription().getShortDescription();
		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getShortDescription", "Exception in getShortDescription().");	
		}

		return result;

	}

 	/**
 	 * Category long description, or "" on an exception.
 	 */
 	public String getLongDescription (CategoryDataBean cmd) {
		String result = "";

		try {
			result = cmd.getDescription().getLongDescription();
		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getLongDescription", "Exception in getLongDescription().");	
		}

		return result;

	}

 	/**
 	 * Category name, or "" on an exception.
 	 */
 	public String getName (CategoryDataBean cmd) {
		String result = "";

		try {
			result = cmd.getDescription().getName();
		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getName", "Exception in getName().");
		}
		return result;

	}

 	/**
 	 * Category keyword from the description, or "" on an exception.
 	 */
 	public String getKeyword (CategoryDataBean cmd) {
		String result = "";
		try {
			result = cmd.getDescription().getKeyWord();
		}
		catch (Exception e) {
			ECTrace.trace(30L, this.getClass().getName(), "getKeyword", "Exception in getKeyword().");	
		}			
		return result;
	}

/**
 * Static flag, so the init step runs once per class load rather than once per instance.
 */
private static boolean _jspx_inited = false;
public final void _jspx_init() throws JspException {
}
  /**
   * Handles each request: runs the chosen search, then writes the result frame. Inner failures
   * while building the body are printed, and the output written before them is kept; outer
   * Throwables go to the page exception handler.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {


    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The flag is checked once without and once inside the lock, so concurrent first requests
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
      response.setContentType( "text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write( "<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n" );
      out.write( "\r\n\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );

   		// prevent the page from being cached
  		response.setContentType("text/html;charset=UTF-8");
      out.write( "\r\n" );
  		response.setHeader("Pragma","No-cache");
      out.write( "\r\n" );
  		response.setDateHeader("Expires",0);
      out.write( "\r\n" );
  		response.setHeader("Cache-Control","no-cache");
      out.write( "\r\n" );
   
      out.write( "\r\n\r\n" );
      out.write( "\r\n\r\n\r\n" );
      out.write( "\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n\r\n" );
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      
				JSPHelper jHelper = new JSPHelper(request);					
				String actionEP = null;
				// searchType picks the bean kind; actionEP equal to "GO_BACK" forces a search even
				// without a searchType.
				String searchType = jHelper.getParameter("searchType");
				actionEP = jHelper.getParameter("actionEP");
				
				if ( actionEP==null ){
					actionEP="";
				}
								
				AdvancedCatEntrySearchListDataBean db = null;
				CategorySearchListDataBean catSearchdb = null;				
						
				// With no search type and no GO_BACK both beans stay null, and the page renders an
				// empty table.
				if ( !(searchType==null || searchType.trim().equals("")) || actionEP.equals("GO_BACK") ) {
					// A null searchType (only reachable through GO_BACK) and the five entry types
					// all use the catalog entry bean; any other value runs a category search.
					if (searchType == null || searchType.equals("catentry") || searchType.equals("product") || 
					    searchType.equals("item") || searchType.equals("notItem") || searchType.equals("package"))
                  		{
					try {
						db = new AdvancedCatEntrySearchListDataBean();
						setCatentryParameters(jHelper, db);
						// Activation runs the search against this request; a failure is traced and
						// leaves db non-null but possibly without results.
						DataBeanManager.activate(db, request);
					}
					catch (Exception e) {
						ECTrace.trace(30L, this.getClass().getName(), "main", "Exception in AdvancedCatEntrySearchListDataBean().");
					}}	
					else
		          		{
					try {
						catSearchdb = new CategorySearchListDataBean();
						setCategoryParameters(jHelper, catSearchdb);
						DataBeanManager.activate(catSearchdb, request);
				
					}
					catch (Exception e) {
						ECTrace.trace(30L, this.getClass().getName(), "main", "Exception in CategorySearchListDataBean().");
					}}
				}
			
      out.write("\r\n" );
      out.write(" \r\n\r\n\r\n" );

			// Everything from the resource bundles to the closing HTML sits in this try, so one
			// exception drops the rest of the page.
			try {
				CommandContext cmdContext = 
					(CommandContext)request.getAttribute("CommandContext");
				// Resource bundles are looked up by the locale from the request's command context;
				// the page reads its text from catalogRB and listRB.
				Hashtable productRB = 
					(Hashtable) ResourceDirectory.lookup("catalog.ProductNLS",	cmdContext.getLocale());
				Hashtable catalogRB = 
					(Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", cmdContext.getLocale());					
				Hashtable listRB =
					(Hashtable) ResourceDirectory.lookup("common.listNLS", cmdContext.getLocale());
					
				JSPHelper helper = new JSPHelper(request);
				// Paging uses listsize and startIndex from the request, not the bean's page size.
				String startIndex = helper.getParameter("startIndex");
				String pageSize = helper.getParameter("listsize");
				String orderby = helper.getParameter("orderby");
			
        		int iTotal = 0;
        		// The result count is read from the catalog entry bean; when no catalog entry search
        		// ran (a category search, or none at all) there is no such bean and the count is 0.
        		// A non-numeric listsize or startIndex throws here and drops the whole page body into
        		// the catch at the end.
        		int iResult = db == null ? 0 : Integer.parseInt( db.getResultCount () ); 
				// A listsize of 0 makes the divisions below throw ArithmeticException, which ends
				// in the catch at the end.
				int defaultPageSize = Integer.parseInt( pageSize );
				int iStart = Integer.parseInt( startIndex );
				// Current page is 1-based: startIndex 20 with listsize 10 gives 20/10 + 1 = 3.
				int numofPage = (iStart / defaultPageSize) + 1;	
				// Ceiling division: 25 results at 10 per page give (25 + 9) / 10 = 3 pages, and 0
				// results give 0 pages.
				int totalPage = ((iResult + defaultPageSize - 1) / defaultPageSize);
			
			// A null result list, or no catalog entry search, is treated as zero rows, so the table
			// is emitted empty and onLoad shows the empty-result message.
			CatalogEntryDataBean[] productList = db == null ? null : db.getResultList();
			if (productList != null) {
				iTotal = productList.length;
			}	
			
			// alternates between 0 and 1 for every listed row
			int rowCount = 0;
			
			
      // The head links the locale's style sheet and the list scripts that the startDlist and
      // addDlist calls below rely on.
      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\t<LINK rel=stylesheet href=\"" );
      out.print( UIUtil.getCSSFile(cmdContext.getLocale()) );
      // onLoad shows the empty-result message only when the table has no rows, then syncs the
      // button frame and the heading checkbox with the current selection.
      out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\tfunction onLoad () \r\n\t{\r\n\t\tif (getTableSize(NavCatSourceProductList) == 0) \r\n\t\t{\r\n\t\t\tdivEmpty.innerHTML = \"<BR>" );
      out.print( UIUtil.toJavaScript((String) catalogRB.get("NavCatCatentrySearchResult_Empty")) );
      out.write("\";\r\n\t\t\tdivEmpty.style.display = \"block\";\r\n\t\t}\r\n\t\t\r\n\t\tsetChecked();\r\n\t}\r\n\r\n\tfunction setChecked()\r\n\t{\r\n\t\tvar count = getNumberOfChecks(NavCatSourceProductList);\r\n\t\tparent.catentrySearchResultButtonsFrame.setButtons(count);\r\n\t\tsetCheckHeading(NavCatSourceProductList, (count == getTableSize(NavCatSourceProductList)));\r\n\t}\r\n\r\n\tfunction selectDeselectAll()\r\n\t{\r\n\t\tsetAllRowChecks(NavCatSourceProductList, event.srcElement.checked);\r\n\t\tparent.catentrySearchResultButtonsFrame.setButtons(getNumberOfChecks(NavCatSourceProductList));\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// addButton() \r\n\t//\r\n\t// - this function determs which products have been selected and adds them to the\r\n\t//   target category\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction addButton()\r\n\t{\r\n\t\tvar obj = new Object();\r\n\t\tobj.catalogId  = parent.currentTargetDetailCatalog;\r\n\t\tobj.categoryId = parent.currentTargetTreeElement.id;\r\n\t\tobj.products   = new Array();\r\n\r\n\t\tfor (var i=1; i<NavCatSourceProductList.rows.length; i++)\r\n\t\t{\r\n\t\t\tif (getChecked(NavCatSourceProductList, i))\r\n\t\t\t{\r\n\t\t\t\tvar product = new Object;\r\n\t\t\t\tproduct.catentryId = getCheckBoxId(NavCatSourceProductList, i);\r\n\t\t\t\tproduct.sequence   = \"0.0\";\r\n\t\t\t\tobj.products[obj.products.length] = product;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tparent.workingFrame.submitFunction(\"NavCatAddProductRelationsControllerCmd\", obj);\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// refresh(value)\r\n\t//\r\n\t// @param value - value is a field that can be used to determine redirect logic\r\n\t//\r\n\t// - this function is called to reload the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction refresh(value)\r\n\t{\r\n\t\tif (value == \"none\") mySort(\"" );
      // The current sort key is written into refresh so that paging reloads with the same order.
      out.print( orderby != null ? UIUtil.toJavaScript(orderby) : orderby );
      out.write("\");\r\n\t\telse if (value == \"close\") parent.hideSourceProducts();\r\n\t\telse mySort(value);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// mySort(value)\r\n\t//\r\n\t// @param value - the order by value to sort against\r\n\t//\r\n\t// - this function reloads the page to sort by the requested sort feature\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction mySort(value)\r\n\t{\r\n\t\tparent.catentrySearchFrame.searchParam.orderby=value;\r\n\t\tparent.setCatentrySearchResults(parent.catentrySearchFrame.searchParam);\r\n\t}\r\n\t\r\n\tvar numofpage = " );
      // numofpage is written as a script variable and also inside the page display span.
      out.print(numofPage );
      out.write(";\r\n\t\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// prevButton() \r\n\t//\r\n\t// - this function is called when selecting the prev page of results\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction prevButton()\r\n\t{\r\n\t\tparent.catentrySearchFrame.searchParam.startIndex=\"" );
      // prevButton reloads at startIndex minus listsize, for example 20 - 10 = 10; it is only
      // reachable when the current page is above 1.
      out.print(iStart-defaultPageSize );
      out.write("\";\r\n\t\trefresh(\"none\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// nextButton() \r\n\t//\r\n\t// - this function is called when selecting the next page of results\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction nextButton()\r\n\t{\r\n\t\tparent.catentrySearchFrame.searchParam.startIndex=\"" );
      // nextButton reloads at startIndex plus listsize, for example 20 + 10 = 30.
      out.print(iStart+defaultPageSize );
      // The list_row_lock style is the row class chosen by startDlistRow("_lock") for entries
      // owned by another member.
      out.write("\";\r\n\t\trefresh(\"none\");\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n<STYLE TYPE='text/css'>\r\nTR.list_row_lock { background-color: ButtonFace; height: 20px; word-wrap: break-word; }\r\n</STYLE>\r\n\r\n</HEAD>\r\n\r\n<BODY ONLOAD=\"onLoad()\" CLASS=\"content\" ONCONTEXTMENU=\"return false;\">\r\n\r\n<b> \r\n" );
      out.print( UIUtil.toHTML((String) catalogRB.get("NavCatCatentrySearchResult_Title")) );
      out.write("\r\n</b>\r\n<BR>\r\n\r\n" );

	// The navigation panel appears only when results span more than one page.
	if (totalPage > 1) {

      out.write("\r\n\t<table id=\"CP_table\" cellspacing=0 cellspacing=0 border=0 width=\"100%\" style=\"position:absolute;\">\r\n\t\t<tr>\r\n\t\t\t<td align=\"right\" id=\"control_panel_navigate\">\r\n\t\t\t\t<table id=idTable1 cellspacing=0 cellspacing=0 border=0>\r\n\t\t\t\t\t<tr>\r\n" );


						if (numofPage > 1) {
						
      out.write("\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but1\"><A HREF=\"#\" onClick=\"javascript: prevButton(); return false;\"><img src=\"/wcs/images/tools/newlist/previous.gif\" width=\"12\" height=\"12\" border=\"0\" alt=\"" );
      out.print( UIUtil.toHTML((String) listRB.get("prev")) );
      out.write("\"></A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but2\"><class=\"item\"><A HREF=\"#\" onClick=\"javascript: prevButton(); return false;\">" );
      out.print( UIUtil.toHTML((String) listRB.get("prev")) );
      out.write("</A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but3\"><img src=\"/wcs/images/tools/newlist/divide.gif\" width=\"1\" height=\"13\" border=\"0\" alt=\"\"></td>\r\n" );

						}

						// The listRB template holds %P and %T placeholders, replaced by the bold
						// current page and by the total page count.
						String specialPageDisplay = Util.replace((String) listRB.get("specialPageDisplay"),"%P","<b><SPAN id=numofpage>"+numofPage+"</SPAN></b>");
			
						specialPageDisplay = Util.replace(specialPageDisplay,"%T","<SPAN id=totalpage>"+totalPage+"</SPAN>");
		
					
      out.write("\r\n\t\t\t\t\t\t<td id=idtable1_td1 class=\"scroll\">&nbsp;" );
      out.print(  specialPageDisplay );
      out.write("&nbsp;</td>\r\n" );


						// The next link appears only before the last page, so with 3 pages it
						// shows on pages 1 and 2.
						if (numofPage < totalPage) {
						
      out.write("\r\n\t\t\t\t\t\t<td id=idtable1_td2><img src=\"/wcs/images/tools/newlist/divide.gif\" width=\"1\" height=\"13\" border=\"0\" alt=\"\"></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_next_but1\"><class=\"item\"><A HREF=\"#\" onClick=\"javascript: nextButton(); return false;\">" );
      out.print( UIUtil.toHTML((String) listRB.get("next")) );
      out.write("</A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_next_but2\"><A HREF=\"#\" onClick=\"javascript: nextButton(); return false;\"><img src=\"/wcs/images/tools/newlist/next.gif\" width=\"12\" height=\"12\" border=\"0\" alt=\"" );
      out.print( UIUtil.toHTML((String) listRB.get("next")) );
      out.write("\"></A></td>\r\n" );

						}
					
      out.write("\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\r\n\t<BR>\r\n" );

	}

      out.write("\r\n\r\n<BR>\r\n<SCRIPT>\r\n\tparent.sortImgMsg = \"" );
      out.print( UIUtil.toJavaScript((String) catalogRB.get("NavCatSortMsg")) );
      // The last argument of each column heading is printed as a literal true or false, marking
      // the column that matches the current sort key.
      out.write("\";\r\n\t\r\n\tstartDlistTable(\"NavCatSourceProductList\", \"100%\");\r\n\tstartDlistRowHeading();\r\n\taddDlistCheckHeading(true, \"selectDeselectAll()\");\r\n\taddDlistColumnHeading(\"&nbsp;\",                                                                        false, \"18px\", \"CatEntryType\", " );
      out.print(orderby.equals("CatEntryType") );
      out.write(", \"mySort\");\r\n\taddDlistColumnHeading(\"" );
      out.print( UIUtil.toJavaScript((String) catalogRB.get("NavCatTargetProducts_Code")) );
      out.write("\", true,  \"null\", \"SKU\",    " );
      out.print(orderby.equals("SKU") );
      out.write(", \"mySort\");\r\n \tendDlistRow();\r\n\t\r\n" );


			// Entries whose owner differs from the store's owning member get a locked row style
			// instead of a numbered one.
			long currentMember = cmdContext.getStore().getMemberIdInEJBType();

			// Rows are written as script calls, one per entry in the result list; iTotal is 0 when
			// there is no list.
			for (int i = 0; i < iTotal; i++) {
				CatalogEntryDataBean cmd = (CatalogEntryDataBean) productList[i];
				// Each entry is given the request's command context before its type, reference
				// number and part number are read.
				cmd.setCommandContext(cmdContext);
			    String type = ((CatalogEntryAccessBean)cmd).getType();
                String seq= ((CatalogEntryAccessBean)cmd).getCatalogEntryReferenceNumber();
			    String partNumber = cmd.getPartNumber();

      out.write("\r\n\t\t" );
   // Owned rows get startDlistRow(1) or startDlistRow(2) from rowCount, which alternates the list
   // row style.
   if (((CatalogEntryAccessBean)cmd).getMemberIdInEJBType().longValue() == currentMember) { 
      out.write("\r\n\t\t\tstartDlistRow(" );
      out.print( rowCount + 1 );
      out.write(");\r\n\t\t" );
 } else { 
      out.write("\t\r\n\t\t\tstartDlistRow(\"_lock\");\r\n\t\t" );
 } 
      out.write("\r\n\t\t\r\n\t\taddDlistCheck( \"" );
      // The reference number serves as both checkbox id and value; addButton reads it back through
      // getCheckBoxId as the catentryId to add.
      out.print(seq);
      out.write("\", \"setChecked()\", \"" );
      out.print(seq);
      out.write("\" );\r\n\t\taddDlistColumn( parent.elementType(\"" );
      // The raw type string is passed to the parent frame's elementType to pick the icon shown in
      // the first column.
      out.print(type);
      out.write("\"), \"none\", \"text-align:center;\" );\r\n\t\taddDlistColumn( changeJavaScriptToHTML(\"" );
      // The part number is escaped for a script string before the client turns it back into HTML
      // text.
      out.print( UIUtil.toJavaScript(partNumber) );
      out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\tendDlistRow();\r\n" );

				// Flips between 0 and 1 after every row, so owned rows alternate styles; locked
				// rows still advance the alternation.
				rowCount = 1 - rowCount;
				}
			
      // divEmpty stays hidden until onLoad fills it with the empty-result message.
      out.write("\r\n\tendDlistTable();\r\n\r\n</SCRIPT>\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n</DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n" );

			}

			catch(Exception e) {
				// The error goes only to standard output and a stack trace; the client keeps the
				// partial page already written.
				System.out.println(e.toString());				
				e.printStackTrace();
			}
    } catch (Throwable t) {
      // Buffered but unsent output is discarded so that the error page does not follow half a
      // result page.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released whether the request succeeded or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
