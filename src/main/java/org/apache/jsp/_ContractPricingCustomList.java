/*
 * Renders the custom price list tab of a contract pricing notebook as an HTML page with embedded
 * JavaScript. It reads the command context and the request parameters, then writes script that
 * builds or reloads a browser-side pricing model (cpm) kept in the parent frame. When a contractId
 * is present, it loads the contract's custom price lists, offers and prices from a data bean and
 * writes them as JavaScript statements into the first-visit branch of loadPanelData. It then
 * writes a checkbox list that the browser fills from cpm, showing one row per offer that is not
 * marked for delete, along with add, change and remove handlers that pass data to dialogs through
 * the top frame.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.contract.beans.CustomPricingTCDataBean;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose whole output comes from _jspService; it keeps no per-request state in fields.
 */
public class _ContractPricingCustomList extends HttpJspBase {


	static final String fHeader="";
	/**
	 * Set once the one-time initialization has run, so that _jspx_init is called only on the first
	 * request.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

  /**
   * Writes the page in one pass, so the order of the writes is the order of the HTML and script.
   * Server-side lookups happen between writes, where their values are needed. Any Throwable clears
   * the buffered output and goes to the page context's exception handling, and the finally block
   * always releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Double-checked test: the unsynchronized check skips the lock once initialization is done,
      // and the inner check stops a second thread that was waiting on the lock from running init
      // again.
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
      // Arguments: no error page URL, no session, an 8192-character buffer and auto-flush on.
      // Because output is buffered, the headers set further down can still take effect after the
      // first writes.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // Writes a license notice inside an HTML comment, followed by the HTML 4.0 doctype.
      out.write("<!-- ========================================================================\r\n"
        + "//********************************************************************\r\n"
        + "//*-------------------------------------------------------------------\r\n"
        + "//* Licensed Materials - Property of IBM\r\n"
        + "//*\r\n"
        + "//* WebSphere Commerce\r\n"
        + "//*\r\n"
        + "//* (c) Copyright IBM Corp. 2001, 2002\r\n"
        + "//*\r\n"
        + "//* US Government Users Restricted Rights - Use, duplication or\r\n"
        + "//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n"
        + "//*\r\n"
        + "//*-------------------------------------------------------------------\r\n"
        + "//*\r\n"
        + "===========================================================================\r\n"
        + "-->\r\n"
        + "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n"
        + "//********************************************************************\r\n"
        + "//*-------------------------------------------------------------------\r\n"
        + "//* Licensed Materials - Property of IBM\r\n"
        + "//*\r\n"
        + "//* WebSphere Commerce\r\n"
        + "//*\r\n"
        + "//* (c) Copyright IBM Corp. 2001, 2002\r\n"
        + "//*\r\n"
        + "//* US Government Users Restricted Rights - Use, duplication or\r\n"
        + "//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n"
        + "//*\r\n"
        + "//*-------------------------------------------------------------------\r\n"
        + "//*\r\n"
        + "===========================================================================-->\r\n"
        + "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

//*******************************************************************
// Contract Pricing - Custom Pricing definition list
//
// Renders the Custom Price List tab.  When the contract already exists,
// its custom prices are read from the database and written into the
// javascript contract pricing model cpm, which is used to render the
// definition list.
//*******************************************************************

      // ============
      // get user related info
      // ============
      CommandContext ctx = (CommandContext) request.getAttribute("CommandContext");

      // Without a CommandContext there is no language, store or locale, so a plain message is
      // written and rendering stops. The finally block still releases the page context.
      if (ctx == null) {
        out.println("CommandContext is null");
        return;
      }
      // The language id is kept as a string because it is passed to the pricing data bean as an
      // Integer and written into the numberToCurrency call in the row script.
      String lang = ctx.getLanguageId().toString();
      Integer storeId = ctx.getStoreId();
      Locale jLocale = ctx.getLocale();
      ctx.getUserId();

      StoreEntityDataBean storeEBean = new StoreEntityDataBean();
      // The store entity bean is keyed by the store id, and after activation it supplies the
      // store's member id. That id becomes the default member of a newly created pricing model.
      storeEBean.setDataBeanKeyStoreEntityId(storeId.toString());
      DataBeanManager.activate(storeEBean , request);

      String userOrgEntityId = storeEBean.getMemberId().toString();
      String storeIdentifier = storeEBean.getIdentifier().toString();

      // ============
      // get resource bundle
      // ============
      Hashtable rB = (Hashtable) ResourceDirectory.lookup("contract.contractRB",jLocale);
      // A missing bundle only produces a message here and rendering continues. Every later title
      // and label is read from rB.
      if (rB == null) {
        out.println("Contracts resources bundle is null");
      }

      boolean contractIdFound = false;
      int grabTheseRowsCount = 0;
      int rCount = 0;
      String contractIdentifier = null;
      String catalogId = null;

      // ============
      // get tool specific commandContext parms
      // ============
      try {
        // getString can throw when the parameter is absent. The empty catch then leaves
        // contractIdFound false, which selects the new-contract path, where no data is loaded from
        // the database.
        contractIdentifier = ctx.getRequestProperties().getString("contractId");
        if (contractIdentifier != null && contractIdentifier.length() > 0)
          contractIdFound = true;
      }
      catch (Exception e) {}

      try {
        String accountId = ctx.getRequestProperties().getString("accountId");
        if (accountId != null && accountId.length() > 0) {
          int accountIdFound = 1;
        }
      }
      catch (Exception e) {}

      boolean isAccountEdit = false;

      try {
        // Defaults to false when the accountEdit parameter is missing or cannot be read as a
        // boolean.
        isAccountEdit = ctx.getRequestProperties().getBoolean("accountEdit");
      }
      catch (Exception e) {}

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print(fHeader);
      out.write("\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n\r\n");
      out.write("<title>");
      // The title text is HTML-escaped because it goes inside the title element.
      out.print(UIUtil.toHTML((String)rB.get("contractCustomPriceListTitle")));
      out.write("</title>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/CustomPricing.js\">\r\n</script>\r\n\r\n");
      // Opens the main script block. ccdm is read from the parent frame and supplies catalogId,
      // contractId and storeDefaultCurr. loadPanelData has two paths. On a reload, it reuses the
      // stored cpm and merges any added or updated price TC that a dialog left in the top frame,
      // then clears those slots so they are not merged twice. On a first visit, it creates a new
      // model with precedence "100" and type "C", and the server-side code below completes that
      // branch.
      out.write("<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n///////////////////////////////////////\r\n// GLOBAL VARIABLES\r\n///////////////////////////////////////\r\n// global contract pricing model ...\r\n// contains all of the price TCs currently defined!\r\nvar cpm;\r\n\r\n// global contract common data model ...\r\nvar ccdm = parent.parent.get(\"ContractCommonDataModel\", null);\r\nvar catalogId = \"\";\r\nvar contractId = \"\";\r\nvar storeDefaultCurr = \"\";\r\nif (ccdm != null) {\r\n\tcatalogId = ccdm.catalogId;\r\n\tcontractId = ccdm.referenceNumber;\r\n\tstoreDefaultCurr = ccdm.storeDefaultCurr;\r\n}\r\n\r\n///////////////////////////////////////\r\n// LOAD-SAVE-VALIDATE SCRIPTS\r\n///////////////////////////////////////\r\nfunction loadPanelData () {\r\n\tif (!parent.parent.get) {\r\n\t\t// No model found!\r\n\t\treturn;\r\n\t}\r\n\r\n\tparent.parent.put(\"ContractPricingPageVisited\", \"PRICING\");\r\n\r\n\t// check to see if the model has already been loaded...\r\n\tvar isModelLoaded = parent.parent.get(\"ContractCustomPricingModelLoaded\", null);\r\n\r\n\tif (isModelLoaded != null) {\r\n\t\t// Contract Pricing - Reloading Page - Using stored pricing model ...\r\n\r\n\t\t// get the model\r\n\t\tcpm = parent.parent.get(\"ContractCustomPricingModel\", null);\r\n\t\tif (cpm == null) {\r\n\t\t\t// Fatal Error: No pricing model found!\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t// check to see if we are returning from an \"add\" price TC operation.\r\n\t\t// if we are, add the new TC to the model\r\n\t\tvar newCustomPriceTC = top.getData(\"ContractCustomPricingNewPriceTC\", null);\r\n\r\n\t\tif (newCustomPriceTC != null) {\r\n\t\t\t// update flag\r\n\t\t\tcpm.modifiedInSession = true;\r\n\r\n\t\t\t// add the new TC onto the end of the model\r\n\t\t\tfor (var i=0; i<newCustomPriceTC.customPriceTC.length; i++) {\r\n\t\t\t\tcpm.customPriceTC[cpm.customPriceTC.length] = newCustomPriceTC.customPriceTC[i];\r\n\t\t\t}\r\n\r\n\t\t\t// clear out the saved TC\r\n\t\t\ttop.saveData(null, \"ContractCustomPricingNewPriceTC\");\r\n\t\t}\r\n\r\n\t\t// check to see if we are returning from an \"update\" price TC operation.\r\n\t\t// if we are, add the replace the old TC with the updated one in the model\r\n\t\tvar updateCustomPriceTC = top.getData(\"ContractCustomPricingUpdatePriceTC\", null);\r\n\t\tvar updateCustomPriceTCindex = top.getData(\"ContractCustomPricingUpdatePriceTCindex\", null);\r\n\r\n\t\tif (updateCustomPriceTC != null && updateCustomPriceTCindex >= 0) {\r\n\t\t\t// update flag\r\n\t\t\tcpm.modifiedInSession = true;\r\n\r\n\t\t\t// replace the old TC with the new one...\r\n\t\t\tcpm.customPriceTC[updateCustomPriceTCindex] = updateCustomPriceTC;\r\n\r\n\t\t\t// clear out the saved TC\r\n\t\t\ttop.saveData(null, \"ContractCustomPricingUpdatePriceTC\");\r\n\t\t\ttop.saveData(null, \"ContractCustomPricingUpdatePriceTCindex\");\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\t// Contract Pricing - First visit! - Creating a new pricing model ...\r\n\r\n\t\t// create a contract price list model which will store an array of price TCs\r\n\t\tcpm = new ContractCustomPricingModel();\r\n\t\tcpm.tcInContract = false;\r\n\t\tcpm.modifiedInSession = false;\r\n\t\tcpm.name = \"\";\r\n\t\tcpm.description = \"\";\r\n\t\tcpm.precedence = \"100\";\r\n\t\tcpm.type = \"C\";\r\n");

	// Looks up the store's owning member so that a new model starts with that member as its price
	// list member.
	MemberDataBean memberBean = new MemberDataBean();
	memberBean.setId(userOrgEntityId);
	DataBeanManager.activate(memberBean, request);

      // The Member arguments are, in order: member type, DN, group name, group owner type and
      // group owner DN. Only the string values go through toJavaScript, which escapes them for a
      // double-quoted script literal.
      out.write("\r\n\t\tcpm.member = new Member(\"");
      out.print(memberBean.getMemberType());
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(memberBean.getMemberDN()));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(memberBean.getMemberGroupName()));
      out.write("\", \"");
      out.print(memberBean.getMemberGroupOwnerMemberType());
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(memberBean.getMemberGroupOwnerMemberDN()));
      // Stores the model and the loaded flag in the parent frame, so the next load of this panel
      // takes the reload path and keeps the user's edits.
      out.write("\");\r\n\r\n\t\t// persist the model\r\n\t\tparent.parent.put(\"ContractCustomPricingModel\", cpm);\r\n\r\n\t\t// set the loaded flag to true, as processing is different if this page is reloaded...\r\n\t\tparent.parent.put(\"ContractCustomPricingModelLoaded\", true);\r\n\r\n\t\t// check if this is an update\r\n\t\tif (");
      // The Java boolean is printed into the script, giving for example "if (true == true)". When
      // it is false, the Java test below also skips the whole load, so the script branch stays
      // empty.
      out.print(contractIdFound);
      out.write(" == true) {\r\n\t\t\t// load the data from the databean\r\n");


		// The code from here to the end of this block writes JavaScript statements that run only
		// on a first visit to an existing contract.
		if (contractIdFound) {
			StoreAccessBean sBean = WcsApp.storeRegistry.find(storeId);
			String packageCatalogId = "";
			try {
				// The master catalog's member id is used below to find offers by SKU. If there is
				// no master catalog, the first store catalog is used instead. If there are no
				// store catalogs, packageCatalogId stays as set above.
				packageCatalogId = sBean.getMasterCatalog().getMemberId();
			} catch (Exception ex) {
				// no master catalog, use the first store catalog
				StoreDataBean store = new StoreDataBean(sBean);
				CatalogDataBean[] catalogList = store.getStoreCatalogs();
				// The break makes the loop read only element 0, so it acts as "take the first
				// catalog if there is one".
				for (int i=0; i<catalogList.length; i++) {
					packageCatalogId = ((CatalogAccessBean)catalogList[i]).getMemberId();
					break;
				}
			}

			// contractIdentifier is known to be non-empty here. A value that is not numeric throws
			// NumberFormatException, which reaches the page's Throwable handler.
			CustomPricingTCDataBean customPricingTCBean = new CustomPricingTCDataBean(new Long(contractIdentifier), new Integer(lang));
			DataBeanManager.activate(customPricingTCBean, request);

			// The bean exposes parallel arrays. Price list fields are indexed by price list
			// position plc, and offer fields by offer position i. getPriceListId holds, for each
			// offer, the position of its parent price list, and getOfferId holds, for each price,
			// the position of its parent offer.
			String pl_referenceNumbers[] = customPricingTCBean.getPriceListName();
			String op_parentIndex[] = customPricingTCBean.getPriceListId();
			String op_index[] = customPricingTCBean.getOfferId();

			if (pl_referenceNumbers != null) {
				// Each pass writes assignments to the same cpm fields. With two price lists, for
				// example, the browser ends up with the name, description and member of the second
				// one, while the offers of both are appended to cpm.customPriceTC.
				for (int plc=0; plc<pl_referenceNumbers.length; plc++) {

      out.write("\r\n\t\t\tcpm.tcInContract = true;\r\n\t\t\tcpm.name = \"");
      out.print(UIUtil.toJavaScript(customPricingTCBean.getPriceListName()[plc]));
      out.write("\";\r\n\t\t\tcpm.description = \"");
      out.print(UIUtil.toJavaScript(customPricingTCBean.getPriceListDescription()[plc]));
      out.write("\";\r\n\t\t\tcpm.precedence = \"");
      out.print(customPricingTCBean.getPriceListPrecedence()[plc]);
      out.write("\";\r\n\t\t\tcpm.referenceNumber = \"");
      // Unlike the other values here, the custom pricing reference number is a single value for
      // the contract, not an array element.
      out.print(customPricingTCBean.getCustomPricingReferenceNumber());
      out.write("\";\r\n\t\t\tcpm.plReferenceNumber = \"");
      out.print(customPricingTCBean.getPriceListReferenceNumber()[plc]);
      out.write("\";\r\n\t\t\tcpm.type = \"");
      out.print(customPricingTCBean.getPriceListType()[plc]);
      out.write("\";\r\n\t\t\tcpm.member = new Member(\"");
      out.print(customPricingTCBean.getPriceListMemberType()[plc]);
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(customPricingTCBean.getPriceListMemberDN()[plc]));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(customPricingTCBean.getPriceListMemberGroupName()[plc]));
      out.write("\", \"");
      out.print(customPricingTCBean.getPriceListMemberGroupType()[plc]);
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(customPricingTCBean.getPriceListMemberGroupDN()[plc]));
      out.write("\");\r\n");


					if (op_parentIndex != null) {
						for (int i=0; i<op_parentIndex.length; i++) {
							// Offer i belongs to price list plc when its parent index string
							// equals plc as a string. For example, with plc = 1, only offers whose
							// parent index is "1" are written in this pass.
							if (op_parentIndex[i].equals(String.valueOf(plc))) {

      // Each matched offer declares the same script variable again, which JavaScript allows. Each
      // declaration gets a fresh CustomPriceTC that is appended to the model below.
      out.write("\r\n\t\t\t\t\t\t\tvar newCustomPriceTC = new CustomPriceTC();\r\n\t\t\t\t");

								// Both values stay empty if neither the SKU lookup nor the
								// reference number lookup succeeds, so the row then shows a blank
								// name and SKU.
								String offerDesc = ""; // offer description
								String offerPartNumber = ""; // offer sku
								try {
									CatalogEntryAccessBean catEntryBean = new CatalogEntryAccessBean();
									// Finds the catalog entry by catalog member id and SKU and
									// takes its name in the context language. If packageCatalogId
									// is empty or not numeric, new Long throws here before
									// anything is written, and the reference number lookup below
									// runs instead.
									offerDesc= catEntryBean.findByMemberIdAndSKUNumber(new Long(packageCatalogId), customPricingTCBean.getOfferSkuNumber()[i]).getDescription(ctx.getLanguageId()).getName();
									offerPartNumber= customPricingTCBean.getOfferSkuNumber()[i];

      // The product member is written only after the lookup succeeds, so a failed SKU lookup
      // leaves this statement out of the script.
      out.write("\r\n\t\t\t\t\t\t\t\tnewCustomPriceTC.productMember = new Member(\"");
      out.print(customPricingTCBean.getOfferMemberType()[i]);
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(customPricingTCBean.getOfferMemberDN()[i]));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(customPricingTCBean.getOfferMemberGroupName()[i]));
      out.write("\", \"");
      out.print(customPricingTCBean.getOfferMemberGroupType()[i]);
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(customPricingTCBean.getOfferMemberGroupDN()[i]));
      out.write("\");\r\n\t\t\t\t");
	
								} catch (Exception ex) {
									// not found by SKU, look it up by reference number
									try {
										// The fallback path keys the entry by reference number and
										// reads its description, part number and owning member. If
										// any step fails, the remaining writes of this branch are
										// skipped and the offer keeps whatever values were set
										// before the failure.
										CatalogEntryAccessBean catEntryBean = new CatalogEntryAccessBean();
										catEntryBean.setInitKey_catalogEntryReferenceNumber(customPricingTCBean.getOfferReferenceNumber()[i]);
										offerDesc = catEntryBean.getDescription(ctx.getLanguageId()).getName();
										offerPartNumber = catEntryBean.getPartNumber();

										MemberDataBean catEntryMemberBean = new MemberDataBean();
										catEntryMemberBean.setId(catEntryBean.getMemberId());
										catEntryMemberBean.populate();

      // The fallback uses single-quoted literals. toJavaScript is applied to every field here,
      // including the member types.
      out.write("\r\n\t\t\t\t\t\t\t\t\tnewCustomPriceTC.productMember = new Member('");
      out.print(UIUtil.toJavaScript(catEntryMemberBean.getMemberType()));
      out.write("',\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t'");
      out.print(UIUtil.toJavaScript(catEntryMemberBean.getMemberDN()));
      out.write("',\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t'");
      out.print(UIUtil.toJavaScript(catEntryMemberBean.getMemberGroupName()));
      out.write("',\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t'");
      out.print(UIUtil.toJavaScript(catEntryMemberBean.getMemberGroupOwnerMemberType()));
      out.write("',\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t'");
      out.print(UIUtil.toJavaScript(catEntryMemberBean.getMemberGroupOwnerMemberDN()));
      out.write("')\r\n\t\t\t\t");

									} catch (Exception ex1) {
										// ignored
									}
								}

      // Written for every matched offer, whichever lookup path succeeded. The published flag,
      // quantity unit and field1 are printed without script escaping.
      out.write("\r\n\t\t\t\t\t\t\tnewCustomPriceTC.markedForDelete = false;\r\n\t\t\t\t\t\t\tnewCustomPriceTC.productName = \"");
      out.print(UIUtil.toJavaScript(offerDesc));
      out.write("\";\r\n\t\t\t\t\t\t\tnewCustomPriceTC.productIdentifier = \"");
      out.print(UIUtil.toJavaScript(offerPartNumber));
      out.write("\";\r\n\t\t\t\t\t\t\tnewCustomPriceTC.productPublished = \"");
      out.print(customPricingTCBean.getOfferPublished()[i]);
      out.write("\";\r\n\t\t\t\t\t\t\tnewCustomPriceTC.productQuantityUnit = \"");
      out.print(customPricingTCBean.getOfferQuantityUnit()[i]);
      out.write("\";\r\n\t\t\t\t\t\t\tnewCustomPriceTC.productField1 = \"");
      out.print(customPricingTCBean.getOfferField1()[i]);
      out.write("\";\r\n");


								if (op_index != null) {
									for (int j=0; j<op_index.length; j++) {
										// Price j belongs to offer i when its parent index equals
										// i as a string. For example, prices whose parent index is
										// "3" are attached to offer 3. The first half of the test
										// repeats the condition already checked for the enclosing
										// offer.
										if (op_parentIndex[i].equals(String.valueOf(plc)) && op_index[j].equals(String.valueOf(i))) {

      // The currency test runs in the browser, against storeDefaultCurr taken from ccdm. A price
      // in that currency is stored with the default flag set to true, and the row script later
      // displays only a price flagged this way.
      out.write("\r\n\t\t\t\t\t\t\t\t\t\tif (storeDefaultCurr == \"");
      out.print(customPricingTCBean.getOfferPriceCurrency()[j]);
      out.write("\") {\r\n\t\t\t\t\t\t\t\t\t\t\tnewCustomPriceTC.productPriceInfo[newCustomPriceTC.productPriceInfo.length] = new CustomProductPrice(\"");
      out.print(customPricingTCBean.getOfferPriceValue()[j]);
      out.write("\", \"");
      out.print(customPricingTCBean.getOfferPriceCurrency()[j]);
      out.write("\", true);\r\n\t\t\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t\t\t\telse {\r\n\t\t\t\t\t\t\t\t\t\t\tnewCustomPriceTC.productPriceInfo[newCustomPriceTC.productPriceInfo.length] = new CustomProductPrice(\"");
      out.print(customPricingTCBean.getOfferPriceValue()[j]);
      out.write("\", \"");
      out.print(customPricingTCBean.getOfferPriceCurrency()[j]);
      out.write("\", false);\r\n\t\t\t\t\t\t\t\t\t\t}\r\n");

										}
									}
								}

      // Appends the finished offer to the model. Its array position becomes the checkbox id and
      // the index passed to changePricing.
      out.write("\r\n\t\t\tcpm.customPriceTC[cpm.customPriceTC.length] = newCustomPriceTC;\r\n");

							}
						}
					}
				}
			}
		}

      // Closes loadPanelData and defines the button handlers. addPricing stores cpm, ccdm and a
      // blank scratch model in the top frame and opens the product find dialog. The dialog's
      // result returns through ContractCustomPricingNewPriceTC, which the reload path merges into
      // cpm.
      out.write("\r\n\t\t} // end foundContractId js\r\n\t} // end else isModelLoaded\r\n\r\n\treturn;\r\n}\r\n\r\nfunction onLoad () {\r\n\t// load the button frame\r\n\tparent.loadFrames();\r\n\r\n\tif (parent.parent.setContentFrameLoaded) {\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\n///////////////////////////////////////\r\n// BUTTON ACTION SCRIPTS\r\n///////////////////////////////////////\r\nfunction addPricing () {\r\n\t// create a blank price TC for use in the dialog.\r\n\t// if the user clicks ok in the dialog, the saved updates will be appended to current CPM\r\n\t// if he clicks cancel, then the original CPM is left untouched and the DL is reloaded\r\n\t// save the scratch price list model in the top frame\r\n\tif (ccdm != null) {\r\n\t\ttop.saveData(ccdm, \"ccdm\");\r\n\t}\r\n\r\n\tvar scratchCustomPriceTC = new ContractCustomPricingModel();\r\n\ttop.saveData(scratchCustomPriceTC, \"scratchCustomPriceTC\");\r\n\r\n\t// save the model before launching the dialog\r\n\ttop.saveData(cpm, \"currentCustomPriceTC\");\r\n\ttop.saveModel(parent.parent.model);\r\n\ttop.setReturningPanel(\"notebookPricingCustom\");\r\n\r\n\t// build object to pass to BCT\r\n\tvar url = \"/webapp/wcs/tools/servlet/PriceListProductFindDialogView\";\r\n\tvar urlparm = new Object();\r\n\turlparm.XMLFile = \"contract.PriceListProductFindDialog\";\r\n\turlparm.catalogId = catalogId;\r\n\turlparm.contractId = contractId;\r\n\turlparm.categoryId = \"\";\r\n\turlparm.categoryDisplayText = \"\";\r\n\turlparm.searchActionType = \"CE\";\r\n\turlparm.searchSelectionType = \"CE\";\r\n\turlparm.targetView = \"DialogView\";\r\n\turlparm.targetXML = \"contract.ContractPricingCustomResultsDialog\";\r\n\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)rB.get("contractProductFindPrompt")));
      // changePricing takes the clicked index, or the first checked checkbox, clones that TC into
      // a scratch copy and opens the edit dialog. Its result returns through the update slots that
      // loadPanelData reads. removePricing only sets markedForDelete, so the array positions, and
      // with them the checkbox ids, stay stable until the model is saved and the page reloads.
      out.write("\", url, true, urlparm);\r\n}\r\n\r\nfunction changePricing (clickedId) {\r\n\tvar pricelistId;\r\n\r\n\tif (ccdm != null) {\r\n\t\ttop.saveData(ccdm, \"ccdm\");\r\n\t}\r\n\r\n\t// if there is no input argument, check the checkboxes\r\n\tif (clickedId == null) {\r\n\t\t// get the checked price list id\r\n\t\tvar checked = parent.getChecked().toString();\r\n\t\tvar checkedArray = checked.split(\",\");\r\n\t\tpricelistId = checkedArray[0];\r\n\t}\r\n\telse {\r\n\t\tpricelistId = clickedId;\r\n\t}\r\n\r\n\tif (pricelistId < 0 || pricelistId == null) {\r\n\t\t// Fatal Error: pricelistId not found!\r\n\t\treturn;\r\n\t}\r\n\r\n\t// create a copy of the price TC for use in the dialog.\r\n\t// if the user clicks ok in the dialog, the saved updates will replace the current price TC\r\n\t// if he clicks cancel, then the original model is intact\r\n\t// save the scratch price list model in the top frame\r\n\tvar scratchCustomPriceTC = new CustomPriceTC();\r\n\tcloneCustomPriceTC(cpm.customPriceTC[pricelistId], scratchCustomPriceTC);\r\n\r\n\ttop.saveData(scratchCustomPriceTC, \"scratchCustomPriceTC\");\r\n\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractPricingCustomDialog&pricelistId=\" + pricelistId;\r\n\r\n\t// save the model before launching the dialog\r\n\ttop.saveModel(parent.parent.model);\r\n\ttop.setReturningPanel(\"notebookPricingCustom\");\r\n\r\n\t// let's go!\r\n\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)rB.get("contractChangePricingPanelTitle")));
      out.write("\", url, true);\r\n}\r\n\r\nfunction removePricing () {\r\n\tvar checked = parent.getChecked().toString();\r\n\tvar checkedArray = checked.split(\",\");\r\n\r\n\tif (checkedArray.length > 0) {\r\n\t\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)rB.get("contractCustomPriceListDeleteConfirmation")));
      // getRowsCount counts only the TCs that are not marked for delete, while getAllRowsCount
      // returns the full array length that the row loop walks.
      out.write("\")) {\r\n\r\n\t\t\t// loop through all the pricing definitions...\r\n\t\t\tfor (i=0; i<cpm.customPriceTC.length; i++) {\r\n\t\t\t\tfor (j=0; j<checkedArray.length; j++) {\r\n\t\t\t\t\tif (checkedArray[j] == i) {\r\n\t\t\t\t\t\t// the pricing checkbox id matches that found in the checked array, set delete flag\r\n\t\t\t\t\t\tcpm.customPriceTC[i].markedForDelete = true;\r\n\t\t\t\t\t\tcpm.modifiedInSession = true;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tparent.parent.put(\"ContractCustomPricingModel\", cpm);\r\n\t// reload page now that the pricing definitions have been deleted\r\n\tparent.location.reload();\r\n}\r\n\r\n///////////////////////////////////////\r\n// MISCELLANEOUS SCRIPTS\r\n///////////////////////////////////////\r\nfunction getRowsCount () {\r\n\tvar numRows = 0;\r\n\tif (cpm != null && cpm.customPriceTC.length > 0) {\r\n\t\tfor (var i=0; i<cpm.customPriceTC.length; i++) {\r\n\t\t\tif (!cpm.customPriceTC[i].markedForDelete) {\r\n\t\t\t\tnumRows++;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\treturn numRows;\r\n}\r\n\r\nfunction getAllRowsCount () {\r\n\tvar numRows = 0;\r\n\tif (cpm != null && cpm.customPriceTC.length > 0) {\r\n\t\tnumRows = cpm.customPriceTC.length;\r\n\t}\r\n\treturn numRows;\r\n}\r\n//-->\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n<h1>");
      out.print(rB.get("contractCustomPriceListTitle"));
      // loadPanelData is called inline while the body is being parsed, so cpm is filled before the
      // row-writing script further down runs.
      out.write("</h1>\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nloadPanelData();\r\n//-->\r\n\r\n</script>\r\n\r\n<form NAME=\"ContractCustomPriceListForm\" id=\"ContractCustomPriceListForm\">\r\n");
      // Starts the checkbox list table. The summary, name and SKU headings come from the bundle.
      out.print(comm.startDlistTable((String)rB.get("contractCustomPriceListSummary")));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n\r\n");
      out.print(comm.addDlistColumnHeading((String)rB.get("contractCustomPriceListProductNameHeading"), null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rB.get("contractCustomPriceListProductSKUHeading"), null, false));
      out.write("\r\n\r\n");

	String defaultCurrency = "";
	// The store's default currency is only used in the price heading. If the lookup fails, the
	// heading ends with an empty pair of parentheses.
	try {
		CurrencyManager currencyMgr = CurrencyManager.getInstance();
		defaultCurrency = currencyMgr.getDefaultCurrency(ctx.getStore(), ctx.getLanguageId());
	} catch (Exception ex) {
		defaultCurrency = "";
	}

      out.write("\r\n\r\n");
      // For example, if the bundle heading is "Price" and the default currency is "USD", the
      // column heading reads "Price (USD)".
      out.print(comm.addDlistColumnHeading( ((String) rB.get("contractCustomPriceListProductPriceHeading") + " (" + defaultCurrency + ")"), null, false));
      out.write("\r\n\r\n");
      out.print(comm.endDlistRow());
      // Walks every TC, skips those marked for delete, and alternates list_row1 and list_row2 by
      // flipping j. Only the first price flagged as default adds the checkbox and the three cells.
      // A TC with no such price still writes an empty row.
      out.write("\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nvar j = 0;\r\nvar rowCounter = 0;\r\n\r\nfor (var i=0; i<getAllRowsCount(); i++) {\r\n\tif (!cpm.customPriceTC[i].markedForDelete) {\r\n\t\tif (j == 0) {\r\n\t\t\tdocument.writeln('<TR CLASS=\"list_row1\">');\r\n\t\t\tj = 1;\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.writeln('<TR CLASS=\"list_row2\">');\r\n\t\t\tj = 0;\r\n\t\t}\r\n\r\n\t\tvar changeURL = \"javascript:changePricing(\" + i + \")\";\r\n\r\n\t\tfor (var k=0; k<cpm.customPriceTC[i].productPriceInfo.length; k++) {\r\n\t\t\tif (cpm.customPriceTC[i].productPriceInfo[k].productPriceIsDefault) {\r\n\t\t\t\taddDlistCheck(i);\r\n\t\t\t\taddDlistColumn(cpm.customPriceTC[i].productName, changeURL);\r\n\t\t\t\taddDlistColumn(cpm.customPriceTC[i].productIdentifier, \"none\");\r\n\t\t\t\taddDlistColumn(parent.parent.numberToCurrency(cpm.customPriceTC[i].productPriceInfo[k].productPrice, cpm.customPriceTC[i].productPriceInfo[k].productPriceCurrency, \"");
      out.print(lang);
      // The price cell is formatted in the browser by numberToCurrency in the parent frame, using
      // the price, its currency and the language id written above.
      out.write("\"), \"none\");\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tdocument.writeln('</TR>');\r\n\t}\r\n} // end for\r\n//-->\r\n\r\n</script>\r\n\r\n");
      out.print(comm.endDlistTable());
      // The empty-list message is based on the count of TCs not marked for delete, so a list in
      // which every TC is marked shows the message.
      out.write("\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nif (getRowsCount() == 0) {\r\n\tdocument.writeln('<br>');\r\n\tdocument.writeln('");
      out.print(UIUtil.toJavaScript((String)rB.get("contractCustomPriceListEmpty")));
      // After the form, the parent frame is told that loading is done, is given the visible row
      // count, and positions its buttons.
      out.write("');\r\n}\r\n//-->\r\n\r\n</script>\r\n\r\n</form>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getRowsCount());\r\nparent.setButtonPos(\"0px\", \"42px\");\r\n//-->\r\n\r\n</script>\r\n\r\n</body>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards any partial page already in the buffer, so the page context's exception handling
      // starts from a clean output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early return when the CommandContext is missing, and
      // returns the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
