/*
 * Renders one panel of a promotion wizard in which the user picks a gift item by SKU and sets how
 * many are given and how many must be bought. On the server, a submitted discountSKU is checked
 * against the store catalog with an exact, case-sensitive match. The result is written into the
 * page script as needValidation, the entry type and the entry id. In the browser, initializeState
 * reads that result together with the promotion object held by the parent frame: a valid item
 * records its id and moves on, and a failed lookup shows an alert. Whenever a typed SKU has not
 * been checked yet, validation reloads this page with the SKU as a request parameter, so every SKU
 * passes through the server lookup before the wizard can advance.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.databeans.RLCatEntrySearchListDataBean;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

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

/**
 * Servlet page class. All work happens in _jspService, which builds both the HTML form and the
 * client script that drives it.
 */
public class _RLProdPromoGWP extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
	static final String fHeader = "";
  /**
   * Static, so the one-time init is shared by every instance of the class; it is set only after
   * _jspx_init returns.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the guarded first call in _jspService only sets the flag.
   */
  public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_tags = new Stack();

    try {
      // The flag is checked a second time inside the lock so that two first requests do not both
      // run the init.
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
      // Arguments: no error page, no session, an 8192-character buffer and autoflush on; the
      // writer comes from this context.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");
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
      // The two license blocks written so far fit well within the 8192-character buffer, so the
      // response is not yet committed and this header and the cache headers below still take
      // effect.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
 // pragma HTTP 1.0 spec
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
 // pragma HTTP 1.1 spec
      response.setDateHeader ("Expires", 0);
      out.write("\r\n");
 // pragma HTTP 1.1 spec
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n\r\n\r\n");
      // The request attribute holds the store, language and locale. Without it the whole else
      // branch is skipped and the client gets only the license comments and headers.
      CommandContext commandContext =
            (CommandContext)(request.getAttribute("CommandContext"));
            if (commandContext == null)
            {
                // do nothing
            }
            else
            {
                // The language id is later written into the script so that strToNumber and
                // isValidInteger parse quantities by that language's number format.
                String		  strLang		 = commandContext.getLanguageId().toString();
            	commandContext.getStoreId();
				Locale 		  locale       = commandContext.getLocale();
				Hashtable     resources;
				String		  cssHeader;

				EproUtil.isNonBlaze();
				// Locale-specific message table; every title, label and alert text below is read
				// from it by key.
				resources   = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS",locale);
				// Repeats the no-cache rule as meta tags for the browser and links the stylesheet
				// that UIUtil picks for the locale.
				cssHeader = "<meta http-equiv='Cache-Control' content='no-cache'>"+
				"<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>"+
				"<link rel='stylesheet' href='" + UIUtil.getCSSFile(locale) + "' type='text/css'>";
			
      out.write("\r\n");
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print(resources.get("RLProdPromoGWP_title"));
      out.write("</title>\r\n");

	Object localBean = null;
	// Gets the page-scoped bean named catBean, or creates and stores one if none is present, so
	// that the introspect call below always has a target.
	synchronized (pageContext) {
		localBean = (com.ibm.commerce.catalog.beans.CatalogEntryDataBean)pageContext.getAttribute("catBean", PageContext.PAGE_SCOPE);
		if (localBean == null){ 
			try {
				localBean = (com.ibm.commerce.catalog.beans.CatalogEntryDataBean)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.catalog.beans.CatalogEntryDataBean");
			}
			catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			}
			catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.catalog.beans.CatalogEntryDataBean", exc);
			}
			pageContext.setAttribute("catBean", localBean, PageContext.PAGE_SCOPE);
		}
	}
      out.write("\r\n");
      // JspRuntimeLibrary.introspect copies each request parameter onto the bean property of the
      // same name.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(pageContext.findAttribute("catBean"), request);
      out.write("\r\n<script>\r\nvar needValidation = false;\r\n\r\n</script>\r\n");
      out.print(cssHeader);
      out.write("\r\n");

	CommandContext searchCmdContext = (CommandContext)request.getAttribute("CommandContext");
	String searchStoreId = searchCmdContext.getStoreId().toString();
	String catEntryType = null;
	String catEntryId = null;
	// Starts as true, so a request without a SKU leaves the script with needValidation true, and
	// any SKU the user then enters must go through the server lookup first.
	boolean invalidSKU = true;
	String inputSKU = request.getParameter("discountSKU");
	request.getParameter("calCodeId");
	String nextPanel = request.getParameter("gotoPanelName");
	// The catalog lookup runs only for a non-blank discountSKU. Otherwise type and id stay null
	// and invalidSKU stays true.
	if (inputSKU != null && !inputSKU.trim().equals(""))
	{
		//We got a parameter from the servlet, so we first do a validation on it
		RLCatEntrySearchListDataBean catEntryDB = new RLCatEntrySearchListDataBean();
		catEntryDB.setCommandContext(searchCmdContext);
		catEntryDB.setStoreId(searchStoreId);
		catEntryDB.setSku(inputSKU);
		// The match is exact and case-sensitive: a search for "abc" does not find an entry whose
		// SKU is "ABC".
		catEntryDB.setSkuCaseSensitive("yes");
		catEntryDB.setSkuOperator("EQUAL");

		DataBeanManager.activate(catEntryDB, request);
		int count = 0;
		//Count the catalog entries matching the SKU
		CatalogEntryDataBean  resultList[] = catEntryDB.getResultList();
		// A null result list is counted as zero matches, so it takes the invalid branch just as an
		// empty list does.
		if( resultList != null )
		{
			count =resultList.length;
		}
	    if ( count > 0 )
	    {
         	// Only the first match is used; any further matches are ignored.
         	CatalogEntryDataBean search = (CatalogEntryDataBean)resultList[0] ;
		    search.setCommandContext(catEntryDB.getCommandContext());
		    invalidSKU = false;
		    catEntryType=search.getType();
		    catEntryId =search.getCatalogEntryID();
		    // Only item entries qualify as a gift. For any other type the type and id are dropped
		    // while invalidSKU stays false, which is the combination the script's RLInvalidItemSKU
		    // branch tests for: a SKU was given, no validation is pending, and the type is empty.
		    if(!catEntryType.trim().equals("ItemBean"))
		    {
		       catEntryType = null;
			   catEntryId = null;
		    }
	    }
	    else
		{
			invalidSKU = true;
		}
	}

      out.write("\r\n\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\nvar calCodeId = null;\r\nneedValidation = ");
      // Example: the user types ABC and clicks Next. validatePanelData sees needValidation true
      // and reloads with discountSKU=ABC. If ABC is an item, this prints false along with its type
      // and id, and initializeState records the id and calls finish or gotoPanel.
      out.print( invalidSKU );
      // Runs from the body onload handler. Every value printed below passes through
      // UIUtil.toJavaScript so that it can sit inside a quoted script string.
      out.write(";\r\n\r\nfunction initializeState()\r\n{\r\n\tvar cType = '");
      out.print( UIUtil.toJavaScript(catEntryType) );
      out.write("';\r\n\tvar cId = '");
      out.print( UIUtil.toJavaScript(catEntryId) );
      out.write("';\r\n\tvar discountSku = '");
      out.print( UIUtil.toJavaScript(inputSKU) );
      out.write("';\r\n\tvar nextPanel = '");
      out.print( UIUtil.toJavaScript(nextPanel));
      // A promotion saved in top by callSearch, together with the page array, is restored into the
      // parent here when the page comes back from the search dialog. Otherwise the promotion
      // already held by the parent is read.
      out.write("'\r\n\t\t\r\n\tvar rlPromo = top.getData(\"RLPromotion\");\r\n\tif   (rlPromo != null)\r\n\t{\r\n\t\tcalCodeId = rlPromo.");
      out.print( "calcodeId" );
      out.write(";\r\n        parent.put(\"");
      out.print( "rlpromotion" );
      out.write("\",rlPromo);\r\n\r\n\t\tvar pgArray =top.getData(\"RLGWPPageArray\",0);\r\n\t\tif(pgArray != null)\r\n\t\t{\r\n\t\t\tparent.pageArray = pgArray;\r\n\t\t}\r\n        \r\n\t}\r\n\telse\r\n\t{\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print( "rlpromotion" );
      out.write("\", null);\r\n\t\t\tcalCodeId = o.");
      out.print( "calcodeId" );
      // An empty calCodeId marks a promotion with no calculation code yet. It enables the type and
      // what tabs, hides the ranges tab and reloads the tab frame so the change shows.
      out.write(";\r\n\t\t}\r\n\t}\r\n\r\n\r\n\r\n\tif( calCodeId == null || trim(calCodeId) == '')\r\n\t{\r\n\t\tif(parent.getPanelAttribute(\"RLProdPromoGWPType\",\"hasTab\")==\"NO\")\r\n\t\t{\r\n\t  \t    parent.setPanelAccess(\"RLProdPromoGWPType\", true);\r\n\t\t\tparent.setPanelAttribute( \"RLProdPromoGWPType\", \"hasTab\", \"YES\" );\r\n\t        parent.setPanelAccess(\"RLProdPromoWhat\", true);\r\n\t        parent.setPanelAttribute( \"RLProdPromoWhat\", \"hasTab\", \"YES\" );\r\n\t\t\tparent.TABS.location.reload();\r\n\t\t\tparent.setPreviousPanel(\"RLProdPromoWhat\");\r\n\t\t}\r\n\t    parent.setPanelAttribute( \"RLProdPromoWizardRanges\", \"hasTab\", \"NO\" );\r\n\t    parent.TABS.location.reload();  \t\t\t    \r\n\t}\t\r\n\telse\r\n\t{\r\n\t\tparent.setPanelAttribute( \"RLProdPromoGWPType\", \"hasTab\", \"YES\" );\r\n\t\tparent.TABS.location.reload();\t\t\t\r\n\t}\r\n\t\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print( "rlpromotion" );
      // Copies saved values back into the form. A required quantity that is 1, null or empty
      // selects the None radio; any other numeric value selects the minimum option and fills its
      // field.
      out.write("\", null);\r\n\t\tvar hasMax = false;\r\n\t\tif (o != null) {\r\n\t\t\twith (document.prodPromoGWPForm)\r\n\t\t\t{\t\r\n\t\t\t\trlProdGiftSku.value = o.");
      out.print( "rlDiscountItemSku" );
      out.write(";\r\n\t\t\t\tif(!isNaN(o.");
      out.print( "rlMaxDiscountItemQty" );
      out.write("))\r\n\t\t\t\trlProdGiftQty.value = o.");
      out.print( "rlMaxDiscountItemQty" );
      out.write(";\r\n\t\t\t\tif(o.");
      out.print( "rlRequiredQty" );
      out.write(" == '1' || o.");
      out.print( "rlRequiredQty" );
      out.write(" == null || o.");
      out.print( "rlRequiredQty" );
      out.write(" == \"\")\r\n\t\t\t\t{\r\n\t\t\t\t\thasMax = false;\r\n\t\t\t\t\tmaxRad[0].checked=true;\r\n\t\t\t\t}else\r\n\t\t\t\t{\r\n\t\t\t\t\tif(!isNaN(o.");
      out.print( "rlRequiredQty" );
      out.write("))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\thasMax = true;\r\n\t\t\t\t\t\tmaxRad[1].checked=true;\r\n\t\t\t\t\t\trlMinProdPurchaseQty.value = o.");
      out.print( "rlRequiredQty" );
      // A validated item stores its id on the promotion. With no calCodeId the wizard finishes.
      // Otherwise it goes to the requested panel, or finishes when that panel name is empty or
      // undefined.
      out.write(";\r\n\t\t\t\t\t}\t\r\n\t\t\t\t}\r\n\t\t\t\tcheckMaxArea(hasMax);\r\n\t\t\t}\r\n\t     }\t\t\r\n\t}\r\n\t\r\n\tif (trim(cType) != '' && trim(cId) != '')\r\n\t{\r\n\t\tif (parent.get)\r\n\t\t{\r\n\t\t\tvar o = parent.get(\"");
      out.print( "rlpromotion" );
      out.write("\", null);\r\n\t\t\tif (o != null)\r\n\t\t\t{\r\n\t\t\t\to.");
      out.print( "rlPromotionGWPCatEntryID" );
      out.write(" = \"");
      out.print( UIUtil.toJavaScript(catEntryId) );
      // needValidation false with an entered SKU but no type means the SKU matched a non-item, so
      // RLInvalidItemSKU is shown. needValidation true with an entered SKU means no match was
      // found, so RLInvalidSKU is shown.
      out.write("\";\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (calCodeId == null || trim(calCodeId) == '')\r\n\t\t{\r\n\t\t\t\tparent.finish();\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tif (nextPanel == null || trim(nextPanel) == '' || nextPanel == 'undefined')\r\n\t\t\t{\r\n\t\t\t\tparent.finish();\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tparent.gotoPanel(nextPanel);\t\t\t\t\t\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tif ( (!needValidation && trim(discountSku) != '') && (trim(cType) == null || trim(cType) == '' || trim(cId) == '' || trim(cId) == null))\r\n\t\t{\r\n\t\t\t\tneedValidation = true;\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(resources.get("RLInvalidItemSKU").toString()));
      out.write("\");\t\t\t\t\t\t\r\n\t\t}\r\n\t\telse\r\n\t\tif (needValidation && trim(discountSku) != '')\r\n\t\t{\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(resources.get("RLInvalidSKU").toString()));
      // Each error flag left in the parent is removed before its prompt is shown, so the prompt
      // appears once. The first flag found returns, and any later flags wait for the next load.
      out.write("\");\r\n\t\t}\r\n\t}\r\n\r\n\tparent.setContentFrameLoaded(true);\r\n\r\n\tif (parent.get(\"prodQtyTooLong\", false)) {\r\n\t\tparent.remove(\"prodQtyTooLong\");\r\n\t\treprompt(document.prodPromoGWPForm.rlProdGiftQty,\"");
      out.print( UIUtil.toJavaScript(resources.get("prodQtyNumberTooLong").toString()) );
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"prodQtyNotNumber\", false)) {\r\n\t\tparent.remove(\"prodQtyNotNumber\");\r\n\t\treprompt(document.prodPromoGWPForm.rlProdGiftQty,\"");
      out.print( UIUtil.toJavaScript(resources.get("prodMinNotNumber").toString()) );
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"reqProdQtyTooLong\", false)) {\r\n\t\tparent.remove(\"reqProdQtyTooLong\");\r\n\t\treprompt(document.prodPromoGWPForm.rlMinProdPurchaseQty,\"");
      out.print( UIUtil.toJavaScript(resources.get("prodQtyNumberTooLong").toString()) );
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"reqProdQtyNotNumber\", false)) {\r\n\t\tparent.remove(\"reqProdQtyNotNumber\");\r\n\t\treprompt(document.prodPromoGWPForm.rlMinProdPurchaseQty,\"");
      out.print( UIUtil.toJavaScript(resources.get("prodMinNotNumber").toString()) );
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"noSKUEntered\", false)) {\r\n\t\tparent.remove(\"noSKUEntered\");\r\n\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(resources.get("SKUNotEntered").toString()) );
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print( "rlpromotion" );
      // Saves the form into the promotion object. Quantities are parsed with strToNumber for the
      // page language, and a blank field is stored as an empty string.
      out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\twith (document.prodPromoGWPForm)\r\n\t\t\t{\r\n\t\t\t\to.");
      out.print( "rlDiscountItemSku" );
      out.write(" = rlProdGiftSku.value;\r\n\t\t\t\tif (trim(rlProdGiftQty.value) != null && trim(rlProdGiftQty.value) != \"\")\r\n\t\t\t\t{\r\n\r\n\t\t\t\t\to.");
      out.print( "rlMaxDiscountItemQty" );
      out.write(" = parent.strToNumber(trim(rlProdGiftQty.value),\"");
      out.print( strLang );
      out.write("\");\r\n\t\t\t\t}\t\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\to.");
      out.print( "rlMaxDiscountItemQty" );
      out.write(" = \"\";\r\n\t\t\t\t}\t\r\n\t\t\t\tif (maxRad[1].checked)\r\n\t\t\t\t{\r\n\t\t\t\t\tif (trim(rlMinProdPurchaseQty.value) != null && trim(rlMinProdPurchaseQty.value) != \"\")\r\n\t\t\t\t\t\to.");
      out.print( "rlRequiredQty" );
      out.write(" = parent.strToNumber(trim(rlMinProdPurchaseQty.value),\"");
      out.print( strLang );
      out.write("\");\r\n\t\t\t\t\telse\r\n\t\t\t\t\t\to.");
      out.print( "rlRequiredQty" );
      // When the None radio is selected, the required purchase quantity is stored as 1, which is
      // also the value that initializeState maps back to None.
      out.write(" = \"\";\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\to.");
      out.print( "rlRequiredQty" );
      // Maps the entry type to a promotion type: ProductBean gives the product level, ItemBean and
      // PackageBean both give the item level, and Category gives the category level. Any other
      // type leaves rlPromotionType unchanged.
      out.write(" = 1;\r\n\t\t\t\t}\r\n\t\t\t\tif(o.");
      out.print( "rlPromotionCatEntryType" );
      out.write(" == 'ProductBean')\r\n\t\t\t\t\to.");
      out.print( "rlPromotionType" );
      out.write(" = \"");
      out.print( "ProductLevelBuyXGetYFree" );
      out.write("\";\r\n\t\t\t\telse if(o.");
      out.print( "rlPromotionCatEntryType" );
      out.write(" == 'ItemBean')\r\n\t\t\t\t\to.");
      out.print( "rlPromotionType" );
      out.write(" = \"");
      out.print( "ItemLevelBuyXGetYFree" );
      out.write("\";\r\n\t\t\t\telse if(o.");
      out.print( "rlPromotionCatEntryType" );
      out.write(" == 'PackageBean')\r\n\t\t\t\t\to.");
      out.print( "rlPromotionType" );
      out.write(" = \"");
      out.print( "ItemLevelBuyXGetYFree" );
      out.write("\";\r\n\t\t\t\telse if(o.");
      out.print( "rlPromotionCatEntryType" );
      out.write(" == 'Category')\r\n\t\t\t\t\to.");
      out.print( "rlPromotionType" );
      out.write(" = \"");
      out.print( "CategoryLevelBuyXGetYFree" );
      // Checks for a blank SKU and validates each quantity. The minimum purchase quantity is
      // checked only when its radio is selected. A pending validation reloads the page with the
      // SKU and returns false, so the wizard stays on this panel.
      out.write("\";\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\twith (document.prodPromoGWPForm)\r\n\t{\r\n\t\tif(trim(rlProdGiftSku.value) == \"\" || trim(rlProdGiftSku.value) == null)\r\n\t\t{\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(resources.get("SKUNotEntered").toString()) );
      // Does the same as validatePanelData, but also passes calCodeId and the target panel name.
      // The server reads that name back as gotoPanelName, and initializeState then jumps to that
      // panel once the SKU is valid.
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t} \r\n\r\n\t\tif (!validateQty(rlProdGiftQty)) return false;\r\n\t\tif (maxRad[1].checked)\r\n\t\t{\r\n\t\t\tif (!validateQty(rlMinProdPurchaseQty)) return false;\r\n\t\t}\r\n\t}\r\n\tif (needValidation) \r\n\t{\r\n\t\tthis.location.replace(\"/webapp/wcs/tools/servlet/RLProdPromoGWPView?discountSKU=\" + document.prodPromoGWPForm.rlProdGiftSku.value);\r\n\t\treturn false; // this will force to stay in the same panel\r\n\t} else {\r\n\t\treturn true; // go to next panel\r\n\t}\t\r\n\r\n}\r\n\r\n\r\nfunction validateNoteBookPanel(gotoPanelName){\r\n\r\n\twith (document.prodPromoGWPForm)\r\n\t{\r\n\t\tif(trim(rlProdGiftSku.value) == \"\" || trim(rlProdGiftSku.value) == null)\r\n\t\t{\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(resources.get("SKUNotEntered").toString()) );
      // Makes three checks in order: the parsed value must be at most 14 characters long, it must
      // be a valid integer, and it must be at least 1. For example, "0" passes the first two and
      // fails the last, while "15" passes all three.
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t} \r\n\r\n\t\tif (!validateQty(rlProdGiftQty)) return false;\r\n\t\tif (maxRad[1].checked)\r\n\t\t{\r\n\t\t\tif (!validateQty(rlMinProdPurchaseQty)) return false;\r\n\t\t}\r\n\t}\r\n\tif (needValidation) \r\n\t{\r\n\t\tthis.location.replace(\"/webapp/wcs/tools/servlet/RLProdPromoGWPView?discountSKU=\" + document.prodPromoGWPForm.rlProdGiftSku.value + \"&calCodeId=\" + calCodeId + \"&gotoPanelName=\"+ gotoPanelName);\r\n\t\treturn false; // this will force to stay in the same panel\r\n\t} else {\r\n\t\treturn true; // go to next panel\r\n\t}\t\r\n}\r\n\r\n\r\nfunction validateQty(qtyField)\r\n{\r\n\tif(parent.strToNumber(trim(qtyField.value),\"");
      out.print( strLang );
      out.write("\").toString().length > 14)\r\n\t{\r\n\t\treprompt(qtyField,\"");
      out.print( UIUtil.toJavaScript(resources.get("prodQtyNumberTooLong").toString()) );
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\telse if ( !parent.isValidInteger(trim(qtyField.value), \"");
      out.print( strLang );
      out.write("\")) \r\n\t{\r\n\t\treprompt(qtyField,\"");
      out.print( UIUtil.toJavaScript(resources.get("prodMinNotNumber").toString()) );
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\telse if (!(eval(parent.strToNumber(trim(qtyField.value),\"");
      out.print( strLang );
      out.write("\")) >= 1))\r\n\t{\r\n\t\treprompt(qtyField,\"");
      out.print( UIUtil.toJavaScript(resources.get("prodMinNotNumber").toString()) );
      // Saves the panel, the model, the page array and the promotion in top, notes the SKU and
      // this page's name, and sets the returning panel before it opens the search dialog.
      // initializeState restores the saved data after the return.
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\t\r\n}\r\n\r\nfunction checkMaxArea(hasMax)\r\n{\r\n\tif (hasMax)\r\n\t{\r\n\t\tdocument.all[\"maxArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"maxArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\nfunction callSearch()\r\n{\r\n\t\t// Added by pat\r\n\t\r\n\tvar rlpagename = \"RLProdPromoGWP\";\r\n\tsavePanelData();\r\n\tvar productSKU = document.prodPromoGWPForm.rlProdGiftSku.value;\r\n\ttop.saveModel(parent.model);\r\n\ttop.saveData(parent.pageArray, \"RLGWPPageArray\");\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print( "rlpromotion" );
      out.write("\", null);\r\n\t\tif (o != null) {\t\t\t\r\n\t\t\ttop.saveData(o,\"RLPromotion\");\r\n\t\t}\r\n\t}\r\n\ttop.put(\"inputsku\",productSKU);\r\n\ttop.put(\"");
      out.print( "rlPromotionSearchPage" );
      out.write("\",rlpagename);\r\n\ttop.saveData(productSKU, \"inputsku\");\r\n\ttop.setReturningPanel(\"RLProdPromoGWPType\");\r\n\ttop.setContent(\"");
      out.print(resources.get("ProductSearchBrowserTitle"));
      // Editing the SKU marks it as unchecked, so the next validation goes back to the server. A
      // blank SKU leaves the flag as it is.
      out.write("\",\"/webapp/wcs/tools/servlet/RLSearchDialogView?ActionXMLFile=RLPromotion.RLSearchDialog\",true);\r\n}\r\n\r\nfunction setValidationFlag()\r\n{\r\n\tif(trim(document.prodPromoGWPForm.rlProdGiftSku.value) != '')\r\n\t{\r\n\t\tneedValidation = true;\r\n\t}\r\n}\r\n\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"prodPromoGWPForm\" id=\"prodPromoGWPForm\">\r\n\r\n<h1>");
      out.print( resources.get("RLProdPromoGWP_title") );
      out.write("</h1>\r\n<br />\r\n\r\n<label for=\"prodGiftSkuLabel\">");
      out.print( resources.get("prodGiftSkuLabel") );
      // The SKU field's onchange handler is what sets needValidation in the browser.
      out.write("</label><br />\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"WC_RLProdPromoGWP_Table_1\">\r\n<tr>\r\n<td id=\"WC_RLProdPromoGWP_TableCell_1\"> <input name=\"rlProdGiftSku\" type=\"text\" size=\"15\" maxlength=\"50\" onchange=\"setValidationFlag()\" id=\"prodGiftSkuLabel\" /> </td>\r\n<td id=\"WC_RLProdPromoGWP_TableCell_2\"> <button type=\"button\" value='");
      out.print(resources.get("findButton") );
      out.write("' name=\"rlSearchProduct\" class=\"enabled\" style=\"width:auto;text-align:center\" onclick=\"javascript:callSearch();\">&nbsp;");
      out.print(resources.get("findButton") );
      out.write("</button> </td>\r\n</tr>\r\n</table>\r\n\r\n\r\n<p><label for=\"prodGiftQtyLabel\">");
      out.print( resources.get("prodGiftQtyLabel") );
      // maxlength 14 matches the 14-character limit that validateQty enforces.
      out.write("</label><br />\r\n<input name=\"rlProdGiftQty\" type=\"text\" size=\"10\" maxlength=\"14\" id=\"prodGiftQtyLabel\" />\r\n \t\t\t");
      out.print( resources.get("Items") );
      out.write("</p>\r\n\r\n");
      out.print( resources.get("prodPurchaseMinChoiceLabel") );
      // None is checked by default, and checkMaxArea shows the minimum-quantity area only when the
      // second radio is chosen.
      out.write("<br />\r\n<input type=\"radio\" name=\"maxRad\" onclick=\"javascript:checkMaxArea(false);\" checked =\"checked\" id=\"None\" /><label for=\"None\">");
      out.print( resources.get("None") );
      out.write("</label><br />\r\n<input type=\"radio\" name=\"maxRad\" onclick=\"javascript:checkMaxArea(true);\" id=\"MinQty\" /><label for=\"MinQty\">");
      out.print( resources.get("prodPurchaseMinQtyLabel") );
      // The minimum-quantity area is hidden until the second radio is chosen, or until
      // initializeState finds a saved minimum.
      out.write("</label>\r\n<div id=\"maxArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t<p><label for=\"purchaseAmount\">");
      out.print( resources.get("purchaseAmountOfQuantity") );
      out.write("</label><br />\r\n\t<input name=\"rlMinProdPurchaseQty\" type=\"text\" size=\"10\" maxlength=\"14\" id=\"purchaseAmount\" />\r\n\t\t\t\t");
      out.print( resources.get("Items") );
      out.write("\r\n\t</p>\t\t\t\r\n\t</blockquote>\r\n</div>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
}
    } catch (Throwable t) {
      // Clears any partly written page so that the error page does not follow half a form.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers still on the stack before the page context is released.
      while (!_jspx_tags.empty())
        ((Tag) _jspx_tags.pop()).release();
      // The factory is null only if an error struck before getDefaultFactory, and then there is no
      // page context to release.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
