/*
 * Renders one page of catalog-entry search results in which a user ticks entries and types custom
 * contract prices, as an HTML page whose embedded JavaScript holds the rows and handles selection,
 * price entry and saving. _jspService reads the CommandContext and request properties, runs a
 * ProductSearchListDataBean over the window from startindex to startindex plus listsize, and
 * activates a MemberDataBean per result to describe its owner. It prints each result as a
 * tempModel entry in script, and the browser then draws the table rows from tempModel. The scripts
 * keep ticked rows and typed prices in a "scratchCustomPriceTC" array stored through the top
 * frame, so choices made on one page survive paging. performAdd turns the ticked rows into a new
 * pricing model and sends it back, while performCancel discards the array and reopens the find
 * dialog with the same criteria.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.contract.beans.ProductSearchListDataBean;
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

public class _ContractPricingCustomResultsTable
  extends HttpJspBase
{


  static final String fHeader = "";
  /**
   * Static flag read without a lock and rechecked inside synchronized(this), so _jspx_init runs
   * before the first request is served and the lock is skipped once the flag is true.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once from the guarded block in _jspService; its body is empty, so that first-request step
   * only sets _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page in one pass. Everything after the resource bundle lookup sits in an
   * inner try whose catch ignores the exception, so any failure there stops output at that point.
   * The page then still ends with the closing body and html tags.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;

      // The finally block pops and releases every Tag left on this stack, whatever the path out of
      // the method.
      Stack _jspx_iState = new Stack();
    try {
      // Double-checked test: the unsynchronized read avoids locking on every request, and the
      // second read inside the lock stops two first requests from both running _jspx_init.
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
      // The arguments give no error page URL, no session, an 8192-character buffer and autoflush,
      // so a larger page is flushed in pieces rather than failing on overflow.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 // Replaces the ISO-8859-1 content type set above with UTF-8.
 response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers ask the browser and proxies not to cache the results. An Expires date
      // of 0 is the epoch, so the page counts as already expired.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

    // The command context provides language, store, locale and user. Without it the page prints a
    // single message and returns, and the finally block still releases the page context.
    CommandContext cc = (CommandContext)request.getAttribute("CommandContext"); 

    if(cc == null){
        out.println("CommandContext is null");
        return;
    }

    String pageLang = cc.getLanguageId().toString();
    Integer pageStoreId = cc.getStoreId();
    Locale pageLocale = cc.getLocale();
    Long pageUserId = cc.getUserId();
    // Activation fills the store bean from its entity id. The member id and identifier are then
    // read through a cast, which throws ClassCastException into the outer catch if the bean is not
    // a StoreEntityAccessBean.
    StoreEntityDataBean pageStore = new StoreEntityDataBean();
  	pageStore.setDataBeanKeyStoreEntityId(pageStoreId.toString());
  	DataBeanManager.activate(pageStore, request);
    String pageMemberId = ((StoreEntityAccessBean)pageStore).getMemberId().toString();
    String pageStoreIdentifier = ((StoreEntityAccessBean)pageStore).getIdentifier().toString();
 
    // Locale-specific table of the contract tool's display strings; every title, heading, alert
    // and row-type label below is read from it by key.
    Hashtable pageDataRB = 
        (Hashtable) ResourceDirectory.lookup("contract.contractRB", pageLocale);

    // Processing goes on after this message. The first lookup in the table happens inside the
    // inner try, so a null table ends the page at that point through its catch.
    if(pageDataRB == null) {
        out.println("Contracts resources bundle is null");
    }
    
    String rawString = null; 

    // simpleView becomes true when either contractId or accountId is a non-empty request property.
    // Each lookup has its own try, so an exception from the first still lets the second run.
    boolean simpleView = false;

    try {
        rawString = cc.getRequestProperties().getString("contractId");
        if (rawString != null)
        if (rawString.length() > 0) {
            simpleView = true;
        }
    } catch (Exception ex) {
        //nothing to do.
    }
    try {
        rawString = cc.getRequestProperties().getString("accountId");
        if (rawString != null)
        if (rawString.length() > 0) {
            simpleView = true;
        }
    } catch (Exception ex) {
        //nothing to do.
    }

    // accountEdit keeps its default of true unless the request supplies a boolean that reads
    // without an exception. returnDetails is never reassigned after this point.
    boolean returnDetails = true;
    boolean accountEdit = true;

    try {
        accountEdit = cc.getRequestProperties().getBoolean("accountEdit");
    } catch (Exception ex) {
        //nothing to do.
    }
      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");

  // The search criteria start as empty strings and keep those values when no RequestProperties
  // attribute exists. They are echoed into performCancel so the find dialog can be reopened with
  // the same search.
  String contractId = "", catalogId = "", categoryId = "";
  String categoryDisplayText = "";
  String searchActionType = "", searchSelectionType = "";
  String targetView = "", targetXML = "";
  String srCategoryName = "", srCategoryShort = "";
  String srCategoryNameType = "", srCategoryShortType = "";
  String srItemSku = "", srItemName = "", srItemShort = "";
  String srItemSkuType = "", srItemNameType = "", srItemShortType = "";
  String orderby = "";

  try {
    TypedProperty requestProperties = (TypedProperty) request.getAttribute("RequestProperties");

      if( requestProperties != null){
        contractId = requestProperties.getString("contractId");
        catalogId = requestProperties.getString("catalogId");
        categoryId = requestProperties.getString("categoryId");
        categoryDisplayText = requestProperties.getString("categoryDisplayText");
        searchActionType = requestProperties.getString("searchActionType");
        searchSelectionType = requestProperties.getString("searchSelectionType");
        targetView = requestProperties.getString("targetView");
        targetXML = requestProperties.getString("targetXML");
        srCategoryName = requestProperties.getString("srCategoryName");
        srCategoryShort = requestProperties.getString("srCategoryShort");
        srCategoryNameType = requestProperties.getString("srCategoryNameType");
        srCategoryShortType = requestProperties.getString("srCategoryShortType");
        srItemSku = requestProperties.getString("srItemSku");
        srItemName = requestProperties.getString("srItemName");
        srItemShort = requestProperties.getString("srItemShort");
        srItemSkuType = requestProperties.getString("srItemSkuType");
        srItemNameType = requestProperties.getString("srItemNameType");
        srItemShortType = requestProperties.getString("srItemShortType");
        // The sort column comes from the raw request parameter, not from the request properties
        // like the other criteria.
        orderby = request.getParameter("orderby");        
      }

      // With no sort column, results sort by "CED.NAME", which is the sort key given to the name
      // heading below, so that heading is shown as the active sort.
      if (orderby == null || orderby.length() == 0) {
        orderby="CED.NAME";
      }      

      // set up the product search list bean for the current page of results
      ProductSearchListDataBean pslistdb = 
                    new ProductSearchListDataBean();
      
      // The bean's search type is read from the raw request parameter. The searchActionType read
      // above from the properties is used only in the cancel URL.
      pslistdb.setSearchType(request.getParameter("searchActionType"));
      pslistdb.setStoreID(pageStoreId.toString());
      pslistdb.setLanguageID(pageLang);
      pslistdb.setCatalogID(catalogId);
      pslistdb.setContractID(contractId);
      pslistdb.setOrderBy(orderby);      
      // Each search term (part number, name, short description) is paired with its matching *Type
      // value from the request.
      pslistdb.setPartNumber(srItemSku);
      pslistdb.setPartNumberLike(srItemSkuType);
      pslistdb.setName(srItemName);
      pslistdb.setNameLike(srItemNameType);
      pslistdb.setShortDescription(srItemShort);
      pslistdb.setShortDescriptionLike(srItemShortType);      

      // Both parameters must be integer text. An absent or non-numeric value throws
      // NumberFormatException and ends the page through the inner catch. Example: startindex 20
      // and listsize 10 give an end index of 30.
      int iStartIndex = Integer.parseInt(request.getParameter("startindex"));
      int iListSize   = Integer.parseInt(request.getParameter("listsize"));
      int iEndIndex   = iStartIndex + iListSize;
        
      // The bean receives the window bounds as strings and returns only the rows inside them;
      // getResultSetSize still reports the size of the whole match.
      pslistdb.setIndexBegin(""+iStartIndex);
      pslistdb.setIndexEnd(""+iEndIndex);
                
      DataBeanManager.activate(pslistdb, request);
      int resultSetSize = pslistdb.getResultSetSize();
      // Ceiling division for the page count: 25 results with listsize 10 give (25 + 9) / 10 = 3
      // pages, and 0 results give 0. A listsize of 0 throws ArithmeticException into the inner
      // catch.
      int pageCount = ( resultSetSize + iListSize - 1 )/ iListSize;      
      int totalCount = resultSetSize;
      // Clamps the end index to the real result count: start 20, listsize 10 and 25 results give
      // 25 instead of 30.
      if (iEndIndex > resultSetSize) {
          iEndIndex = resultSetSize;
      } 

      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print( "" );
      out.write("\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(pageLocale) );
      out.write("\" type=\"text/css\">\r\n\r\n<title>");
      out.print( pageDataRB.get("contractProductSearchResultsTitle") );
      // Emits the head scripts. loadPanelData fetches the scratch array from the top frame, or
      // creates and stores an empty one when none exists, so ticks and prices from earlier pages
      // are kept. Each visible row is then added to tempModel.
      out.write("</title>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/CustomPricing.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n// create a new global price TC pointer to the \"scratchCustomPriceTC\" creating by the\r\n// dynamic list prior to launching this dialog.\r\n// SCPTC will have default values as per ContractCustomPricingModel() constructor.\r\n// all the data is this dialog is stored in the object and passed back to the\r\n// dynamic list on save.\r\n///////////////////////////////////////\r\n\r\n///////////////////////////////////////\r\n// GLOBAL VARIABLES\r\n///////////////////////////////////////\r\nvar ccdm = top.getData(\"ccdm\", 1);\r\nvar tempModel;\r\nvar scptc;\r\nvar runSavePanelData = true;\r\n\r\nfunction loadPanelData () {\r\n   var insertCounter = 0;\r\n\r\n   // check to see if the model has already been loaded ...\r\n   scptc = top.getData(\"scratchCustomPriceTC\", 0);\r\n\r\n   if (scptc == null) {\r\n      scptc = new Array();\r\n      top.saveData(scptc, \"scratchCustomPriceTC\");\r\n   }\r\n\r\n   tempModel = new Array();\r\n");

    // One tempModel entry per row of the current page. The script's insertCounter starts at 0 and
    // rises by one per entry, so it always equals i.
    for (int i=0; i<pslistdb.getListSize(); i++) {
      out.write("\r\n   tempModel[insertCounter] = new Object();\r\n   tempModel[insertCounter].productId = \"");
      // productId is printed without toJavaScript. It later forms the element names "check" + id
      // and "price" + id that tie each table row to its model entry.
      out.print( pslistdb.getCatalogListData(i).getID().toString() );
      out.write("\";\r\n");

	    // retrieve each member's information to be stored in tempModel array.
	    MemberDataBean memberDB = 
          new MemberDataBean();
      // Activates a MemberDataBean for each row's owning member, so each result costs one more
      // bean activation.
      memberDB.setId(pslistdb.getCatalogListData(i).getMemberID().toString());
      DataBeanManager.activate(memberDB, request);
      
      // Member type values are printed as they are, while DN and group name values pass through
      // UIUtil.toJavaScript before being placed inside the script string literals.
      out.write("\r\n   tempModel[insertCounter].productMember = new Member(\"");
      out.print( memberDB.getMemberType() );
      out.write("\", \"");
      out.print( UIUtil.toJavaScript(memberDB.getMemberDN()) );
      out.write("\", \"");
      out.print( UIUtil.toJavaScript(memberDB.getMemberGroupName()) );
      out.write("\", \"");
      out.print( memberDB.getMemberGroupOwnerMemberType() );
      out.write("\", \"");
      out.print( UIUtil.toJavaScript(memberDB.getMemberGroupOwnerMemberDN()) );
      out.write("\");");

            
      out.write("\r\n   tempModel[insertCounter].productIdentifier = \"");
      out.print( UIUtil.toJavaScript(pslistdb.getCatalogListData(i).getIdentifier() ) );
      out.write("\";");
 
      out.write("\r\n   tempModel[insertCounter].productName = \"");
      out.print( UIUtil.toJavaScript(pslistdb.getCatalogListData(i).getName() ) );
      out.write("\";\r\n   tempModel[insertCounter].productShortDescription = \"");
      out.print( UIUtil.toJavaScript(pslistdb.getCatalogListData(i).getShortDescription() ) );
      out.write("\";\r\n");
// Maps the catalog entry type to a localized label. Only these five type strings set productType;
// any other type writes no productType line for that entry.
if (pslistdb.getCatalogListData(i).getCatentryType().equals("ProductBean")) { 
      out.write("\r\n   tempModel[insertCounter].productType = \"");
      out.print( UIUtil.toJavaScript(((String)pageDataRB.get("contractProductSearchResultsProductTypeProduct") )));
      out.write("\";\r\n");

} else if (pslistdb.getCatalogListData(i).getCatentryType().equals("ItemBean")) { 
      out.write("\r\n   tempModel[insertCounter].productType = \"");
      out.print( UIUtil.toJavaScript(((String)pageDataRB.get("contractProductSearchResultsProductTypeItem") )));
      out.write("\";\r\n");

} else if (pslistdb.getCatalogListData(i).getCatentryType().equals("PackageBean")) { 
      out.write("\r\n   tempModel[insertCounter].productType = \"");
      out.print( UIUtil.toJavaScript(((String)pageDataRB.get("contractProductSearchResultsProductTypePackage") )));
      out.write("\";\r\n");

} else if (pslistdb.getCatalogListData(i).getCatentryType().equals("BundleBean")) { 
      out.write("\r\n   tempModel[insertCounter].productType = \"");
      out.print( UIUtil.toJavaScript(((String)pageDataRB.get("contractProductSearchResultsProductTypeBundle") )));
      out.write("\";\r\n");

} else if (pslistdb.getCatalogListData(i).getCatentryType().equals("DynamicKitBean")) { 
      out.write("\r\n   tempModel[insertCounter].productType = \"");
      out.print( UIUtil.toJavaScript(((String)pageDataRB.get("contractProductSearchResultsProductTypeDynamicKit") )));
      out.write("\";\r\n");

}
      out.write("\r\n   tempModel[insertCounter].productChildSku = \"");
      // The SKU count is sent as text. The table script shows a blank cell when it equals '0'.
      out.print( UIUtil.toJavaScript( pslistdb.getCatalogListData(i).getNumOfSKUs().toString()) );
      out.write("\";\r\n   tempModel[insertCounter].productPublished = \"");
      out.print( UIUtil.toJavaScript( pslistdb.getCatalogListData(i).getPublished() ));
      out.write("\";\r\n   tempModel[insertCounter].productQuantityUnit = \"");
      out.print( UIUtil.toJavaScript( pslistdb.getCatalogListData(i).getQuantityUnit() ));
      // Every entry starts unticked with an empty price; loadPriceValue later restores saved
      // values from the scratch array by productId.
      out.write("\";\r\n   tempModel[insertCounter].checkValue = false;\r\n   tempModel[insertCounter].productPrice = \"\";\r\n   insertCounter++;\r\n");

    }

      // loadPriceValue copies saved tick and price values onto matching rows. performAdd first
      // saves this page and turns off the onUnload save, then walks every scratch record. A record
      // counts as a duplicate when a non-deleted entry in currentCustomPriceTC has the same
      // productIdentifier. An unticked record is skipped, and a ticked one with a blank price
      // stops the whole add with an alert and turns the unload save back on.
      out.write("\r\n}\r\n\r\nfunction loadPriceValue () {\r\n   for (var i=0; i<tempModel.length; i++) {\r\n      for (var j=0; j<scptc.length; j++) {\r\n         if (tempModel[i].productId == scptc[j].productId) {\r\n            document.all(\"check\" + tempModel[i].productId).checked = scptc[j].checkValue;\r\n            document.all(\"price\" + tempModel[i].productId).value = scptc[j].productPrice;\r\n            break;\r\n         }\r\n      }\r\n   }\r\n   parent.setChecked();\r\n}\r\n\r\nfunction performAdd () {\r\n   // save data in this page\r\n   savePanelData();\r\n   runSavePanelData = false;\r\n\r\n   // helper variables\r\n   var duplicateCheck = false;\r\n   var invalidCheck = false;\r\n   var insertCounter = 0;\r\n   var tempString = \"\";//stores a string of the duplicate products selected\r\n   var dupCounter = 0;//keeps track of how many duplicates are found\r\n\r\n   if (scptc.length > 0) {\r\n      // loop through each record in the model to see if it has been selected in the list or not\r\n      var newCustomPriceTC = new ContractCustomPricingModel();\r\n      var currentCustomPriceTC = top.getData(\"currentCustomPriceTC\", 1);\r\n      // error checking to see if the model exists or not\r\n      if (currentCustomPriceTC != null) {\r\n         for (var i=0; i<scptc.length; i++) {\r\n            // check if duplicate record exists by compare current tc model with page model\r\n            for (var j=0; j<currentCustomPriceTC.customPriceTC.length; j++) {\r\n               if ((scptc[i].productIdentifier == currentCustomPriceTC.customPriceTC[j].productIdentifier) && (!currentCustomPriceTC.customPriceTC[j].markedForDelete)) {\r\n                  duplicateCheck = true;\r\n                  break;\r\n               }\r\n            }\r\n\r\n            // check if the textbox value is valid, and not empty\r\n            if ((!scptc[i].checkValue)) {\r\n               invalidCheck = true;\r\n            } else {\r\n               if (trim(scptc[i].productPrice) == \"\") {\r\n                  alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)pageDataRB.get("contractProductSearchPriceMustBeDefined")) );
      out.write("\");\r\n                  runSavePanelData = true;\r\n                  return;\r\n               }\r\n               //Alert is shown if a product is selected to be added but has already been added\r\n               if(duplicateCheck){\r\n                  if(scptc[i].productName == null || scptc[i].productName==\"\"){\r\n                     tempString = tempString + \"<BR> &nbsp;&nbsp;&nbsp;  \" + scptc[i].productIdentifier ;\r\n                     dupCounter++;\r\n                  }\r\n                  else{\r\n                     tempString = tempString + \"<BR> &nbsp;&nbsp;&nbsp;  \" + scptc[i].productName + \" (\" + scptc[i].productIdentifier + \")\";\r\n                     dupCounter++;\r\n                  }\r\n               }\r\n            }\r\n\r\n            // add entry to the model to be sent back only if duplicate doesn't exist\r\n            if (duplicateCheck || invalidCheck) {\r\n               duplicateCheck = false;\r\n               invalidCheck = false;\r\n            }\r\n            else {\r\n               newCustomPriceTC.customPriceTC[insertCounter] = new CustomPriceTC();\r\n               newCustomPriceTC.customPriceTC[insertCounter].markedForDelete = false;\r\n               newCustomPriceTC.customPriceTC[insertCounter].productId = scptc[i].productId;\r\n               newCustomPriceTC.customPriceTC[insertCounter].productMember = scptc[i].productMember;\r\n               newCustomPriceTC.customPriceTC[insertCounter].productIdentifier = scptc[i].productIdentifier;\r\n               newCustomPriceTC.customPriceTC[insertCounter].productName = scptc[i].productName;\r\n               newCustomPriceTC.customPriceTC[insertCounter].productShortDescription = scptc[i].productShortDescription;\r\n               newCustomPriceTC.customPriceTC[insertCounter].productPublished = scptc[i].productPublished;\r\n               newCustomPriceTC.customPriceTC[insertCounter].productQuantityUnit = scptc[i].productQuantityUnit;\r\n               newCustomPriceTC.customPriceTC[insertCounter].productPriceInfo = new Array();\r\n               newCustomPriceTC.customPriceTC[insertCounter].productPriceInfo[0] = new CustomProductPrice(parent.parent.currencyToNumber(scptc[i].productPrice, ccdm.storeDefaultCurr, \"");
      // The page language is placed in the script as the argument for currency parsing, so typed
      // prices are read with that language's number format in the store's default currency.
      out.print( pageLang );
      out.write("\"), ccdm.storeDefaultCurr, true);\r\n               insertCounter++;\r\n            }\r\n         }\r\n         //Display a message if a product has been selected which has already been added previously\r\n         tempString = tempString + \"<BR>\";\r\n         if(dupCounter == 1){\r\n            //if there has only been one duplicate\r\n            alertDialog(finderChangeSpecialText(\"");
      // finderChangeSpecialText swaps %1 in the message for tempString, the <BR>-separated names
      // or identifiers of the duplicates. One duplicate uses the singular text and two or more use
      // the plural.
      out.print( UIUtil.toJavaScript((String)pageDataRB.get("contractProductSearchResultsProductDuplicateSingle")) );
      out.write("\", tempString));\r\n         }\r\n         else if(dupCounter > 1){\r\n            //if there has been more than one duplicate\r\n            alertDialog(finderChangeSpecialText(\"");
      out.print( UIUtil.toJavaScript((String)pageDataRB.get("contractProductSearchResultsProductDuplicatePlural")) );
      // When currentCustomPriceTC is null, no record is examined and an empty newCustomPriceTC is
      // still sent back. Clearing the scratch array first keeps old selections out of the next
      // search.
      out.write("\", tempString));\r\n         }\r\n\r\n\r\n      }\r\n\r\n      // save the model containing new entries back to the custom price list\r\n      top.saveData(null, \"scratchCustomPriceTC\");\r\n      top.sendBackData(newCustomPriceTC, \"ContractCustomPricingNewPriceTC\");\r\n      top.goBack();\r\n   }\r\n   else {\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)pageDataRB.get("contractProductSearchAtLeastOneItem")) );
      // performCancel turns off the unload save and discards the scratch array, then rebuilds
      // every search criterion into urlparm so the find dialog reopens already filled in.
      out.write("\");\r\n   }\r\n}\r\n\r\n// called when cancel button is clicked\r\nfunction performCancel () {\r\n   // clear data in this page\r\n   runSavePanelData = false;\r\n   top.saveData(null, \"scratchCustomPriceTC\");\r\n\r\n   var urlparm = new Object();\r\n   urlparm.XMLFile = \"contract.PriceListProductFindDialog\";\r\n   urlparm.contractId = \"");
      out.print( UIUtil.toJavaScript(contractId) );
      out.write("\";\r\n   urlparm.catalogId = \"");
      out.print( UIUtil.toJavaScript(catalogId) );
      out.write("\";\r\n   urlparm.categoryId = \"");
      out.print( UIUtil.toJavaScript(categoryId) );
      out.write("\";\r\n   urlparm.categoryDisplayText = \"");
      out.print( UIUtil.toJavaScript(categoryDisplayText) );
      out.write("\";\r\n   urlparm.searchActionType = \"");
      out.print( UIUtil.toJavaScript(searchActionType) );
      out.write("\";\r\n   urlparm.searchSelectionType = \"");
      out.print( UIUtil.toJavaScript(searchSelectionType) );
      out.write("\";\r\n   urlparm.targetView = \"");
      out.print( UIUtil.toJavaScript(targetView) );
      out.write("\";\r\n   urlparm.targetXML = \"");
      out.print( UIUtil.toJavaScript(targetXML) );
      out.write("\";\r\n   urlparm.srCategoryName = \"");
      out.print( UIUtil.toJavaScript(srCategoryName) );
      out.write("\";\r\n   urlparm.srCategoryShort = \"");
      out.print( UIUtil.toJavaScript(srCategoryShort) );
      out.write("\";\r\n   urlparm.srCategoryNameType = \"");
      out.print( UIUtil.toJavaScript(srCategoryNameType) );
      out.write("\";\r\n   urlparm.srCategoryShortType = \"");
      out.print( UIUtil.toJavaScript(srCategoryShortType) );
      out.write("\";\r\n   urlparm.srItemSku = \"");
      out.print( UIUtil.toJavaScript(srItemSku) );
      out.write("\";\r\n   urlparm.srItemName = \"");
      out.print( UIUtil.toJavaScript(srItemName) );
      out.write("\";\r\n   urlparm.srItemShort = \"");
      out.print( UIUtil.toJavaScript(srItemShort) );
      out.write("\";\r\n   urlparm.srItemSkuType = \"");
      out.print( UIUtil.toJavaScript(srItemSkuType) );
      out.write("\";\r\n   urlparm.srItemNameType = \"");
      out.print( UIUtil.toJavaScript(srItemNameType) );
      out.write("\";\r\n   urlparm.srItemShortType = \"");
      out.print( UIUtil.toJavaScript(srItemShortType) );
      out.write("\";\r\n   top.setContent(\"");
      out.print( UIUtil.toJavaScript((String)pageDataRB.get("contractProductFindItemPrompt")) );
      // savePanelData merges each row's tick and price into the scratch array, updating a record
      // with the same productId or appending a new one. recordFound is reset after each update so
      // the next row is tested afresh. priceOnChange ticks the row for a valid currency value;
      // otherwise it blanks the price, unticks the row and alerts.
      out.write("\", \"/webapp/wcs/tools/servlet/PriceListProductFindDialogView\", false, urlparm);\r\n}\r\n\r\nfunction savePanelData () {\r\n   if (runSavePanelData) {\r\n      var recordFound = false;\r\n      var recordIndex = 0;\r\n      // loop through each textboxes to check for validation\r\n      for (var i=0; i<tempModel.length; i++) {\r\n         checkObj = document.all(\"check\" + tempModel[i].productId);\r\n         textObj = document.all(\"price\" + tempModel[i].productId);\r\n         if ((checkObj != null) && (textObj != null)) {\r\n            for (var j=0; j<scptc.length; j++) {\r\n               if (tempModel[i].productId == scptc[j].productId) {\r\n                  scptc[j].checkValue = checkObj.checked;\r\n                  scptc[j].productPrice = textObj.value;\r\n                  recordFound = true;\r\n                  break;\r\n               }\r\n            }\r\n            if (!recordFound) {\r\n               recordIndex = scptc.length;\r\n               scptc[recordIndex] = new Object();\r\n               scptc[recordIndex].productId = tempModel[i].productId;\r\n               scptc[recordIndex].productMember = tempModel[i].productMember;\r\n               scptc[recordIndex].productIdentifier = tempModel[i].productIdentifier;\r\n               scptc[recordIndex].productName = tempModel[i].productName;\r\n               scptc[recordIndex].productShortDescription = tempModel[i].productShortDescription;\r\n               scptc[recordIndex].productType = tempModel[i].productType;\r\n               scptc[recordIndex].productChildSku = tempModel[i].productChildSku;\r\n               scptc[recordIndex].productPublished = tempModel[i].productPublished;\r\n               scptc[recordIndex].productQuantityUnit = tempModel[i].productQuantityUnit;\r\n               scptc[recordIndex].checkValue = checkObj.checked;\r\n               scptc[recordIndex].productPrice = textObj.value;\r\n            }\r\n            else {\r\n               recordFound = false;\r\n            }\r\n         }\r\n      }\r\n      top.saveData(scptc, \"scratchCustomPriceTC\");\r\n   }\r\n}\r\n\r\nfunction priceOnChange (checkIndex) {\r\n   // automatically turn on/off checkbox depends on the price\r\n   var obj = document.all(\"price\" + checkIndex);\r\n   if (obj != null) {\r\n      if (trim(obj.value) != \"\") {\r\n         // check if the price is in correct format\r\n         if (parent.parent.isValidCurrency(obj.value, ccdm.storeDefaultCurr, \"");
      out.print( pageLang );
      out.write("\")) {\r\n            document.all(\"check\" + checkIndex).checked = true;\r\n         }\r\n         else {\r\n            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)pageDataRB.get("contractPricingCustomInvalidPrice")) );
      // getRowsCount returns the size of the whole result set, not the number of rows on this
      // page, and the empty-result message and parent.setResultssize both use it.
      out.write("\");\r\n            obj.value = \"\";\r\n            document.all(\"check\" + checkIndex).checked = false;\r\n         }\r\n      }\r\n      else {\r\n         document.all(\"check\" + checkIndex).checked = false;\r\n      }\r\n      parent.setChecked();\r\n   }\r\n}\r\n\r\nfunction getRowsCount () {\r\n   return ");
      out.print( totalCount );
      out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n   //alert('total ");
      out.print( totalCount );
      out.write(" start ");
      out.print( iStartIndex );
      out.write(" end ");
      out.print( iEndIndex );
      out.write(" listsize ");
      out.print( iListSize );
      out.write(" page ");
      out.print( pageCount );
      // Order matters: loadPanelData runs inline while the body is parsed, so tempModel exists
      // before the table script draws rows and before onLoad calls loadPriceValue. onUnload saves
      // the page's entries whenever the user leaves it, unless an add or cancel has turned that
      // off.
      out.write("');\r\n   parent.loadFrames();\r\n\r\n   // load textbox values for price\r\n   loadPriceValue();\r\n}\r\n//this function will insert the chosen strings into the text to be displayed\r\nfunction finderChangeSpecialText (rawDisplayText, textOne, textTwo) {\r\n   var displayText = rawDisplayText.replace(/%1/, textOne);\r\n   if (textTwo != null)\r\n      displayText = displayText.replace(/%2/, textTwo);\r\n   return displayText;\r\n}\r\n//-->\r\n\r\n</script>\r\n</head>\r\n\r\n<body onLoad=\"onLoad();\" onUnload=\"savePanelData();\" class=\"content_list\">\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nloadPanelData();\r\n//-->\r\n\r\n</script>\r\n\r\n");
      // The control panel gets the page count and full result size for paging across the list.
      out.print( comm.addControlPanel("contract.ContractPricingCustomResultsTable", pageCount, resultSetSize, pageLocale) );
      out.write("\r\n\r\n<form name=\"productSearchForm\" id=\"productSearchForm\">\r\n\r\n");
      out.print( comm.startDlistTable((String)pageDataRB.get("contractProductSearchSummary")) );
      out.write("\r\n");
      out.print( comm.startDlistRowHeading() );
      out.write("\r\n");
      out.print( comm.addDlistCheckHeading() );
      out.write("\r\n\r\n");
      // Each sortable heading passes its sort key and whether it equals the current orderby, so
      // only the active sort column is marked. An unknown orderby marks none of them.
      out.print( comm.addDlistColumnHeading((String)pageDataRB.get("contractCustomPriceListProductSKUHeading"), "CE.PARTNUMBER", orderby.equals("CE.PARTNUMBER")) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)pageDataRB.get("contractCustomPriceListProductNameHeading"), "CED.NAME", orderby.equals("CED.NAME")) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)pageDataRB.get("contractCustomPriceListProductShortHeading"), "CED.SHORTDESCRIPTION", orderby.equals("CED.SHORTDESCRIPTION")) );
      out.write("\r\n");
      // A null key with false makes the type and SKU columns not sortable.
      out.print( comm.addDlistColumnHeading((String)pageDataRB.get("contractProductSearchResultsProductType"), null, false) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)pageDataRB.get("contractProductSearchResultsSKUs"), null , false) );
      out.write("\r\n\r\n");

	// The price heading shows the store's default currency. Any exception leaves curr empty, so
	// the heading ends in " ()".
	String curr = "";
	try {
		CurrencyManager currencyMgr = CurrencyManager.getInstance();
		curr = currencyMgr.getDefaultCurrency(cc.getStore(), cc.getLanguageId());
	}
	catch(Exception e) {
	}

      out.write("\r\n\r\n");
      out.print( comm.addDlistColumnHeading((String)pageDataRB.get("contractCustomPriceListProductPriceHeading") + " (" + curr + ")", null, false) );
      out.write("\r\n\r\n");
      out.print( comm.endDlistRow() );
      // Rows are drawn in the browser from tempModel, switching between list_row1 and list_row2.
      // Each price input is named "price" + productId, matching the lookups in savePanelData,
      // loadPriceValue and priceOnChange, and priceOnChange receives the productId unquoted.
      out.write("\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nvar j = 0;\r\nfor (var i=0; i<tempModel.length; i++) {\r\n   if (j == 0) {\r\n      document.writeln('<tr CLASS=\"list_row1\">');\r\n      j = 1;\r\n   }\r\n   else {\r\n      document.writeln('<tr CLASS=\"list_row2\">');\r\n      j = 0;\r\n   }\r\n\r\n   var myName = \"check\" + tempModel[i].productId;\r\n   addDlistCheck(myName);\r\n   addDlistColumn(tempModel[i].productIdentifier, \"none\");\r\n   addDlistColumn(tempModel[i].productName, \"none\");\r\n   addDlistColumn(tempModel[i].productShortDescription, \"none\");\r\n   addDlistColumn(tempModel[i].productType, \"none\");\r\n   if (tempModel[i].productChildSku == '0')\r\n      addDlistColumn(\"\", \"none\");\r\n   else\r\n      addDlistColumn(tempModel[i].productChildSku, \"none\");\r\n\r\n   document.writeln('<td id=\"ContractPricingCustomersResultsTable_TableCell_'\r\n                  + i\r\n                  + '\" CLASS=\"list_info1\"><input id=\"ContractPricingCustomersResultsTable_FormInput_price'\r\n                  + tempModel[i].productId\r\n                  + '_In_productSearchForm\" type=\"text\" name=\"price'\r\n                  + tempModel[i].productId\r\n                  + '\" size=\"10\" maxlength=\"15\" onChange=\"priceOnChange('\r\n                  + tempModel[i].productId\r\n                  + ');\"></td>');\r\n   document.writeln('</tr>');\r\n}\r\n//-->\r\n\r\n</script>\r\n\r\n");
      out.print( comm.endDlistTable() );
      // The empty-result message appears only when the full result count is 0.
      out.write("\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nif (getRowsCount() == 0) {\r\n   document.writeln('<br>');\r\n   document.writeln('");
      out.print( UIUtil.toJavaScript((String)pageDataRB.get("contractProductSearchEmpty")) );
      // Notifies the parent frame that the page is loaded and passes it the full result count.
      out.write("');\r\n}\r\n//-->\r\n\r\n</script>\r\n\r\n</form>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getRowsCount());\r\n//-->\r\n\r\n</script>\r\n\r\n");
 } catch (Exception ex) { /* nothing to do */ }
      // Written whether or not the inner try finished, so the document is closed even after a
      // swallowed failure.
      out.write("\r\n\r\n</body>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Output buffered so far is dropped before the page context handles the error, so partial
      // HTML is not sent ahead of the error response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_iState.empty()) ((Tag) _jspx_iState.pop()).release();
      // Returns the page context to the factory on every path, including the early return when no
      // CommandContext exists.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
