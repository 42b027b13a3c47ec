/*
 * Renders the contract pricing panel for adding or changing one price term as an HTML page. The
 * page's embedded script reads and updates models kept by the surrounding tool frames. The request
 * parameter priceTCid picks the mode: when it is absent or -1 the term is new, and any other value
 * means an update. That one flag decides which script lines, radio buttons and category boxes get
 * written. The Java side resolves the command context, the locale's resource table and a store
 * bean, then streams markup with localized text inserted. In the browser, onLoad loads the models,
 * fills the form and shows sections, and add or change validates and saves into the model, sends
 * it back, then returns to the previous view.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.ProductSetHelper;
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
 * Servlet page class whose _jspService writes the whole panel for each request, and it keeps no
 * per-request state in fields.
 */
public class _ContractPricingCategoryDialogPanel extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Static flag checked twice around a lock on this instance, so that requests arriving after the
   * first skip both the lock and the init call.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty body, so the init step guarded by the flag above does no work here.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the panel in a fixed order: headers and doctype, then context and resources, then the
   * mode flag, then the head with its script, then the body form. The page context is obtained
   * inside the try and released in the finally block. This holds both on the early return when no
   * command context exists and when an exception is thrown.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory factory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Second reference to the page writer, kept so that the catch block can reach the writer to
    // clear its buffer.
    JspWriter _jspx_out = null;


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments ask for no error page URL, no session, an 8192-byte output buffer and
      // auto-flush. Because of the buffer, the text written below stays unsent at first, and the
      // response headers set after it can still take effect.
      pageContext = factory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      // Static markup is written exactly as stored, line breaks included, so the output keeps the
      // page template's spacing.
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 charset set earlier with UTF-8 for the localized text that
      // follows. This works only while the buffered output has not yet been flushed to the client.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // disable caching of this panel
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

      // The command context is expected as a request attribute. Without it, the page writes only a
      // short message and returns, and the finally block still releases the page context.
      CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
      if (commandContext == null) {
        out.println("CommandContext is null");
        return;
      }
      // The language id is printed straight into the generated validation script as the second
      // argument of each parent.isValidNumber call.
      String languageId = commandContext.getLanguageId().toString();
      Integer storeId = commandContext.getStoreId();
      Locale locale = commandContext.getLocale();
      commandContext.getUserId();

      // The store bean is keyed by the context's store id and then activated against this request
      // through DataBeanManager.activate.
      StoreEntityDataBean storeBean = new StoreEntityDataBean();
      storeBean.setDataBeanKeyStoreEntityId(storeId.toString());
      DataBeanManager.activate(storeBean, request);
      storeBean.getMemberId().toString();
      storeBean.getIdentifier().toString();

      // Localized texts for the locale come from the contract.contractRB table. Every title,
      // label, button caption and error message below is looked up in it by key.
      Hashtable resources = (Hashtable) ResourceDirectory.lookup("contract.contractRB", locale);
      if (resources == null) {
        out.println("Contracts resources bundle is null");
      }

      boolean contractDefined = false;
      boolean accountDefined = false;
      try {
        String contractId = commandContext.getRequestProperties().getString("contractId");
        if (contractId != null && contractId.length() > 0) {
          contractDefined = true;
        }
      } catch (Exception e) {}
      try {
        String accountId = commandContext.getRequestProperties().getString("accountId");
        if (accountId != null && accountId.length() > 0) {
          accountDefined = true;
        }
      } catch (Exception e) {}
      try {
        commandContext.getRequestProperties().getBoolean("accountEdit");
      } catch (Exception e) {}

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");

      // a price TC id of -1 means a new price TC is being created
      String priceTCid = request.getParameter("priceTCid");
      // A missing parameter is treated like -1, so a request with no priceTCid renders the add
      // form.
      if (priceTCid == null) {
        priceTCid = "-1";
      }
      // Example: priceTCid=-1 or no parameter gives true, and the page shows radios, category
      // boxes and the add title. priceTCid=3 gives false, and the page hides the radios and takes
      // the choice from the stored model.
      boolean isNewPriceTC = priceTCid.equals("-1");

      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
      out.print(fHeader);
      out.write("\r\n <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n\r\n <style type='text/css'>\r\n  .selectWidth {width: 400px;}\r\n  .sloshBucketWidth {width: 300px;}\r\n\r\n</style>\r\n\r\n <title>");
      out.print( resources.get("contractPriceListTitle") );
      // In the written onLoad, loadPanelData runs before showPricingDivisions because the
      // divisions are shown from the radio value that loadPanelData sets. If either model is
      // missing, onLoad stops before touching the form.
      out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Pricing.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractPricingDialog.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n///////////////////////////////////////\r\n// GLOBAL VARIABLES\r\n///////////////////////////////////////\r\nvar cpm;\r\nvar cptc;\r\nvar debug=false;\r\n\r\n///////////////////////////////////////\r\n// LOAD-SAVE-VALIDATE SCRIPTS\r\n///////////////////////////////////////\r\nfunction onLoad() {\r\n    if (parent.setContentFrameLoaded) {\r\n       parent.setContentFrameLoaded(true);\r\n    }\r\n\r\n    // get the necessary models...\r\n    cpm = getContractPricingModel();\r\n    cptc = getPriceTCmodel();\r\n\r\n    if (cptc == null || cpm == null) return;\r\n\r\n    // load dialog values!\r\n    loadPanelData();\r\n\r\n    // show the divisions\r\n    showPricingDivisions();\r\n\r\n    ");
      if (isNewPriceTC) {
        // Only the new-term page contains the two category boxes and their buttons, so the button
        // setup is written only in that mode.
        out.write("\r\n    // update the slosh bucket buttons\r\n    initializeSloshBuckets(document.pricingForm.selectedCategories,\r\n                           document.pricingForm.removeFromSloshBucketButton,\r\n                           document.pricingForm.availableCategories,\r\n                           document.pricingForm.addToSloshBucketButton);\r\n    ");
      }
      // Each adjustment field shows the absolute value, for example 15 for a stored -15. The sign
      // is carried by the matching markdown/markup pulldown, which loadSignedAdjustment sets
      // afterwards.
      out.write("\r\n\r\n    // update the custome product set button contexts\r\n    initializeCustomProductSetButtons();\r\n}\r\n\r\nfunction loadPanelData() {\r\n    // set all the adjustment percentage values\r\n    document.pricingForm.adjustmentOnCatalogValue.value = Math.abs(cptc.adjustmentOnMasterCatalogValue);\r\n    document.pricingForm.adjustmentOnStandardProductSetValue.value = Math.abs(cptc.adjustmentOnStandardProductSetValue);\r\n    document.pricingForm.adjustmentOnCustomProductSetValue.value = Math.abs(cptc.adjustmentOnCustomProductSetValue);\r\n\r\n\r\n    ");
      if (isNewPriceTC) {
        // Fills the available categories box from the pricing model's product set policies. It
        // skips each policy that isCategoryAlreadyInContract reports as already in the contract.
        out.write("\r\n    // load the standard product set pulldown\r\n    for (var i=0; i<cpm.productSetPolicyList.length; i++) {\r\n        if (! isCategoryAlreadyInContract(cpm, cpm.productSetPolicyList[i].policyId)) {\r\n            document.pricingForm.availableCategories.options[document.pricingForm.availableCategories.options.length] =\r\n                                                                  new Option(cpm.productSetPolicyList[i].displayText,\r\n                                                                             cpm.productSetPolicyList[i].policyId,\r\n                                                                             false,\r\n                                                                             false);\r\n        }\r\n    }\r\n    ");
      }
      out.write("\r\n\r\n    // load the custom product set multiselect box\r\n    loadMultiSelect(document.pricingForm.customProductSetSelections,\r\n                    cptc.adjustmentOnCustomProductSetSelection);\r\n\r\n    // set the markdown/markup pulldowns\r\n    loadSignedAdjustment(cptc.adjustmentOnMasterCatalogValue,\r\n                         document.pricingForm.adjustmentOnCatalogSign);\r\n    loadSignedAdjustment(cptc.adjustmentOnStandardProductSetValue,\r\n                         document.pricingForm.adjustmentOnStandardProductSetSign);\r\n    loadSignedAdjustment(cptc.adjustmentOnCustomProductSetValue,\r\n                         document.pricingForm.adjustmentOnCustomProductSetSign);\r\n\r\n    // set all the percentage pricing radio option\r\n    ");
      if (isNewPriceTC) {
        // The default radio is chosen in steps, and a later step overrides an earlier one. It
        // starts at custom, becomes standard if either category box has entries, and becomes
        // master if the model has no master catalog price term. Example: no master term and two
        // available categories gives masterPriceTC.
        out.write("\r\n    // if the radio has never been set before, determine which option will be the default option\r\n    // when the dialog is first loaded...\r\n    if (cptc.percentagePricingRadio == \"\" || cptc.percentagePricingRadio == null) {\r\n        cptc.percentagePricingRadio = \"customPriceTC\";\r\n\r\n        if (! isListBoxEmpty(document.pricingForm.selectedCategories) ||\r\n            ! isListBoxEmpty(document.pricingForm.availableCategories)) {\r\n            cptc.percentagePricingRadio = \"standardPriceTC\";\r\n        }\r\n        if (! hasMasterCatalogPriceTC(cpm)) {\r\n            cptc.percentagePricingRadio = \"masterPriceTC\";\r\n        }\r\n        alertDebug('Determined default radio option='+cptc.percentagePricingRadio)\r\n    }\r\n\r\n    alertDebug('Loading radio option='+cptc.percentagePricingRadio)\r\n    loadRadioValue(document.pricingForm.percentagePricingRadio, cptc.percentagePricingRadio);\r\n    ");
      }
      // savePanelData flags the model as changed in this session before copying any form values
      // into it.
      out.write("\r\n}\r\n\r\nfunction savePanelData() {\r\n    // save all the form fields into the price TC attributes\r\n    cptc.modifiedInSession = true;\r\n\r\n    ");
      if (isNewPriceTC) {
        // In update mode, no radio inputs are written, so the model keeps the radio value it
        // already had.
        out.write("\r\n    // save the radio selection\r\n    cptc.percentagePricingRadio = getRadioValue(document.pricingForm.percentagePricingRadio);\r\n    ");
      }
      // Each saved value combines the typed number with its pulldown through getSignedAdjustment.
      // The master catalog and standard product set values are saved in both modes.
      out.write("\r\n\r\n    // save the master catalog adjustment value\r\n    cptc.adjustmentOnMasterCatalogValue = getSignedAdjustment(document.pricingForm.adjustmentOnCatalogValue.value,\r\n                                                              document.pricingForm.adjustmentOnCatalogSign);\r\n\r\n    // save the standard product set adjustment value\r\n    cptc.adjustmentOnStandardProductSetValue = getSignedAdjustment(document.pricingForm.adjustmentOnStandardProductSetValue.value,\r\n                                                                   document.pricingForm.adjustmentOnStandardProductSetSign);\r\n\r\n    ");
      if (isNewPriceTC) {
        // Both category boxes are saved as text/value lists. A later load can then rebuild the
        // selected and available sides.
        out.write("\r\n    // save the slosh bucket selections\r\n    cptc.adjustmentOnStandardProductSetSelectedCategories = getTextValueSelectValues(document.pricingForm.selectedCategories);\r\n    cptc.adjustmentOnStandardProductSetAvailableCategories = getTextValueSelectValues(document.pricingForm.availableCategories);\r\n    ");
      }
      out.write("\r\n\r\n    // generate a using timestamp for the product set name.  a new name is generate on both a new TC and an update TC.\r\n    cptc.adjustmentOnCustomProductSetName = '");
      // The name is produced once on the server when the page is served and placed in a
      // single-quoted script string. Every save during this page view therefore assigns the same
      // name.
      out.print(ProductSetHelper.generatePSname());
      // validatePanelData checks only the section that matches the chosen radio value. It returns
      // false after showing the first failed message, which stops addAction and changeAction
      // before anything is saved.
      out.write("';\r\n\r\n    // save the custom product set adjustment value\r\n    cptc.adjustmentOnCustomProductSetValue = getSignedAdjustment(document.pricingForm.adjustmentOnCustomProductSetValue.value,\r\n                                                                 document.pricingForm.adjustmentOnCustomProductSetSign);\r\n\r\n    // NOTE THAT THE CATGROUP/CATENTRY SELECTION ARRAYS ARE MAINTAINED IN REAL TIME AS ENTRIES ARE ADDED AND DELETED.\r\n    // THEY EXIST AND ARE EDITED/SAVED BY THE FINDERS/BROWSERS WHEN PRODUCTS/CATEGORIES ARE ADDED.\r\n\r\n    alertDebug('Saved Price TC Model\\n'+dumpObject(cptc));\r\n}\r\n\r\nfunction validatePanelData() {\r\n    ");
      // The new-term page reads the live radio buttons, and the update page uses the value already
      // stored in the model, because it has no radio inputs.
      if (isNewPriceTC) {
        out.write("\r\n    var radioValue = getRadioValue(document.pricingForm.percentagePricingRadio);\r\n    ");
      } else {
        out.write("\r\n    var radioValue = cptc.percentagePricingRadio;\r\n    ");
      }
      // A value must first pass parent.isValidNumber for the language id. Then the signed result
      // must not fall below -100. Example: a result of -120 is rejected with the maximum-markdown
      // message.
      out.write("\r\n\r\n    if (radioValue == \"masterPriceTC\") {\r\n        if (parent.isValidNumber(document.pricingForm.adjustmentOnCatalogValue.value, ");
      out.print(languageId);
      out.write(", false) == false) {\r\n            alertDialog(\"");
      // Each resource text goes through UIUtil.toJavaScript before it is placed inside the
      // double-quoted alertDialog argument of the generated script.
      out.print( UIUtil.toJavaScript((String)resources.get("contractPricingErrorSpecifyPercentage")));
      out.write("\");\r\n            return false;\r\n        }\r\n        if (getSignedAdjustment(document.pricingForm.adjustmentOnCatalogValue.value,\r\n                                document.pricingForm.adjustmentOnCatalogSign) < -100) {\r\n            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("contractPricingErrorMaximumMarkdown")));
      out.write("\");\r\n            return false;\r\n        }\r\n    }\r\n    else if (radioValue == \"standardPriceTC\") {\r\n        if (parent.isValidNumber(document.pricingForm.adjustmentOnStandardProductSetValue.value, ");
      out.print(languageId);
      out.write(", false) == false) {\r\n            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("contractPricingErrorSpecifyPercentage")));
      out.write("\");\r\n            return false;\r\n        }\r\n        if (getSignedAdjustment(document.pricingForm.adjustmentOnStandardProductSetValue.value,\r\n                                document.pricingForm.adjustmentOnStandardProductSetSign) < -100) {\r\n            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("contractPricingErrorMaximumMarkdown")));
      out.write("\");\r\n            return false;\r\n        }\r\n        ");
      // Only a new term can pick categories, so the check that at least one category is selected
      // is written only in that mode.
      if (isNewPriceTC) {
        out.write("\r\n        if (isListBoxEmpty(document.pricingForm.selectedCategories)) {\r\n            alertDialog(\"");
        out.print( UIUtil.toJavaScript((String)resources.get("contractPricingErrorSpecifyProductSet")));
        out.write("\");\r\n            return false;\r\n        }\r\n        ");
      }
      // A custom product set also needs at least one entry in its selection box before it passes
      // validation.
      out.write("\r\n    }\r\n    else if (radioValue == \"customPriceTC\") {\r\n        if (parent.isValidNumber(document.pricingForm.adjustmentOnCustomProductSetValue.value, ");
      out.print(languageId);
      out.write(", false) == false) {\r\n            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("contractPricingErrorSpecifyPercentage")));
      out.write("\");\r\n            return false;\r\n        }\r\n        if (getSignedAdjustment(document.pricingForm.adjustmentOnCustomProductSetValue.value,\r\n                                document.pricingForm.adjustmentOnCustomProductSetSign) < -100) {\r\n            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("contractPricingErrorMaximumMarkdown")));
      out.write("\");\r\n            return false;\r\n        }\r\n        if (document.pricingForm.customProductSetSelections.length == 0) {\r\n            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("contractPricingErrorSpecifyCategoriesAndItems")));
      // addAction and changeAction both validate, save and send the model back to the list page
      // before going back. changeAction also sends the price term id, so the edited entry returns
      // to its old place in the list. gotoSearchDialog stores the selection array and saves the
      // panel and model. It then takes the catalog id and reference number from the ccdm data,
      // defaulting to empty strings, and opens the product find view.
      out.write("\");\r\n            return false;\r\n        }\r\n    }\r\n\r\n    return true;\r\n}\r\n\r\n///////////////////////////////////////\r\n// BUTTON ACTION SCRIPTS\r\n///////////////////////////////////////\r\nfunction addAction() {\r\n    if (! validatePanelData()) {\r\n        return false;\r\n    }\r\n\r\n    // save all the panel's fields into the cptc model\r\n    savePanelData();\r\n\r\n    // save the price TC in the previous model (the contract notebook)\r\n    // it will be picked up by the dynamic list upon returning to the DL\r\n    top.sendBackData(cptc, \"ContractPricingNewPriceTC\");\r\n\r\n    // go back to the dynamic list of price TCs\r\n    cancelAction();\r\n}\r\n\r\nfunction changeAction() {\r\n    if (! validatePanelData()) {\r\n        return false;\r\n    }\r\n\r\n    // save all the panel's fields into the cptc model\r\n    savePanelData();\r\n\r\n    // save the price TC in the previous model (the contract notebook)\r\n    // it will be picked up by the dynamic list upon returning to the DL\r\n    top.sendBackData(cptc, \"ContractPricingUpdatePriceTC\");\r\n\r\n    // send back the ID of the price list which was just updated so that it can be reinserted in the same spot\r\n    top.sendBackData(getPriceTCid(), \"ContractPricingUpdatePriceTCindex\");\r\n\r\n    // go back to the dynamic list of price TCs\r\n    cancelAction();\r\n}\r\n\r\nfunction cancelAction() {\r\n    top.goBack();\r\n}\r\n\r\nfunction gotoSearchDialog(selectionArray) {\r\n    // save the appropriate array in the model.  it will be used to store\r\n    // user selected categories and items on the finder result set dialog.\r\n    // the array will be reloaded by this panel upon return from the finder.\r\n    // the selected categories/items will be added to the price tc model,\r\n    // and displayed in the option box.\r\n    top.saveData(selectionArray, \"finderSelectionArray\");\r\n\r\n    // save all of the the panel data\r\n    savePanelData();\r\n\r\n    // save the model before launching the dialog\r\n    top.saveModel(parent.parent.model);\r\n\r\n    // get the master catalog id for store\r\n    var catalogId = \"\";\r\n    var contractId = \"\";\r\n    var ccdm = top.getData(\"ccdm\", 1);\r\n    if (ccdm != null) {\r\n        catalogId = ccdm.catalogId;\r\n   contractId = ccdm.referenceNumber;\r\n    }\r\n\r\n    // let's go to finder...\r\n    // build object to pass to BCT\r\n    var url = \"/webapp/wcs/tools/servlet/PriceListProductFindDialogView\";\r\n    var urlparm = new Object();\r\n    urlparm.XMLFile = \"contract.PriceListProductFindDialog\";\r\n    urlparm.catalogId = catalogId;\r\n    urlparm.contractId = contractId;\r\n    urlparm.categoryId = \"\";\r\n    urlparm.categoryDisplayText = \"Master Catalog\";\r\n    urlparm.searchActionType = \"CGCE\";\r\n    urlparm.searchSelectionType = \"CG\";\r\n    urlparm.targetView = \"PriceListProductSearchResultsView\";\r\n    urlparm.targetXML = \"contract.PriceListProductSearchResultsDialog\";\r\n    top.setContent(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("contractProductFindPanelTitle")) );
      // The browse path saves the selection array under its own key. It clears any previous price
      // list category and saves the model before opening the browse view.
      out.write("\", url, true, urlparm);\r\n}\r\n\r\nfunction gotoBrowseDialog(selectionArray) {\r\n    // save the appropriate array in the model.  it will be used to store\r\n    // user selected categories and items on the finder result set dialog.\r\n    // the array will be reloaded by this panel upon return from the finder.\r\n    // the selected categories/items will be added to the price tc model,\r\n    // and displayed in the option box.\r\n    top.saveData(selectionArray, \"browserSelectionArray\");\r\n\r\n    // save all of the the panel data\r\n    savePanelData();\r\n\r\n    // clear out this value in case it was previously set...\r\n    top.saveData(null, \"priceListCategory\");\r\n\r\n    // save the model before launching the dialog\r\n    top.saveModel(parent.parent.model);\r\n\r\n    // let's go to finder...\r\n    var url=\"/webapp/wcs/tools/servlet/PriceListProductBrowseDialogView?XMLFile=contract.PriceListProductBrowseDialog\";\r\n\r\n    // let's go!\r\n    top.setContent('");
      out.print( UIUtil.toJavaScript((String)resources.get("contractProductBrowsePanelTitle")) );
      // Each slosh bucket move refreshes the add and remove buttons for both boxes, so the buttons
      // match the new contents.
      out.write("', url, true);\r\n}\r\n\r\nfunction addToSelectedCategories() {\r\n  with (document.pricingForm) {\r\n    move(availableCategories, selectedCategories);\r\n    updateSloshBuckets(availableCategories,\r\n                       addToSloshBucketButton,\r\n                       selectedCategories,\r\n                       removeFromSloshBucketButton);\r\n  }\r\n}\r\n\r\nfunction removeFromSelectedCategories() {\r\n  with (document.pricingForm) {\r\n    move(selectedCategories, availableCategories);\r\n    updateSloshBuckets(selectedCategories,\r\n                       removeFromSloshBucketButton,\r\n                       availableCategories,\r\n                       addToSloshBucketButton);\r\n  }\r\n}\r\n\r\n///////////////////////////////////////\r\n// MISCELLANEOUS SCRIPTS\r\n///////////////////////////////////////\r\nfunction getPriceTCid() {\r\n    return \"");
      // The id is written back into the script, so the browser's isNewPriceTC gives the same
      // answer the server used when it chose which markup to write.
      out.print( UIUtil.toJavaScript(priceTCid) );
      // Both models are read with a depth of 1, meaning data saved by the previous step. A missing
      // model returns null, which makes onLoad stop early.
      out.write("\";\r\n}\r\n\r\nfunction getPriceTCmodel() {\r\n    // get the scratch price tc previously saved 1 step back\r\n    var localcptc = top.getData(\"scratchPriceTC\", 1);\r\n\r\n    if (localcptc == null) alertDebug('Fatal Error: no contract price TC model found!');\r\n    else alertDebug('Got Contract Price TC Model!\\n'+dumpObject(localcptc));\r\n\r\n    return localcptc;\r\n}\r\n\r\nfunction getContractPricingModel() {\r\n    // get the contract pricing model previously saved 1 step back\r\n    var localcpm = top.getData(\"ContractCPM\", 1);\r\n\r\n    if (localcpm == null) alertDebug('Fatal Error: no contract pricing model found!');\r\n    else alertDebug('Got Contract Pricing Model!\\n'+dumpObject(localcpm));\r\n\r\n    return localcpm;\r\n}\r\n\r\nfunction isNewPriceTC() {\r\n    // this is the index of the price TC in the pricing dynamic list.\r\n    // if it is -1, then this is a \"new\" TC.\r\n    if (getPriceTCid() == \"-1\" || getPriceTCid() == null) {\r\n        return true;\r\n    }\r\n    return false;\r\n}\r\n\r\nfunction getNoSelectionErrorMsg() {\r\n    // this is only here because the function that uses it is in an external .js file and this NLS text\r\n    return \"");
      // The remove-selection message is exposed through a function, so that script loaded from
      // separate files can show the localized text.
      out.print( UIUtil.toJavaScript((String)resources.get("contractPricingSelectEntryToRemove")) );
      out.write("\";\r\n}\r\n\r\nfunction showPricingDivisions() {\r\n  // this is a new price TC!!\r\n  ");
      if (isNewPriceTC) {
        // For a new term, all three outer sections start visible, and only the inner value or
        // option block of the chosen radio opens. The master section is hidden if the model
        // already has a master catalog price term. The category section is hidden if both category
        // boxes are empty.
        out.write("\r\n   var radioValue = getRadioValue(document.pricingForm.percentagePricingRadio);\r\n   alertDebug('Radio value='+radioValue);\r\n\r\n   // the user has selected a category price list... show the appropriate radios and options...\r\n   document.all.adjustmentOnCatalogDiv.style.display =  \"block\";\r\n   document.all.adjustmentOnCatalogValueDiv.style.display =  getDivisionStatus(radioValue == \"masterPriceTC\");\r\n\r\n   document.all.adjustmentOnCategoryDiv.style.display = \"block\";\r\n   document.all.adjustmentOnCategoryOptionDiv.style.display =  getDivisionStatus(radioValue == \"standardPriceTC\");\r\n   document.all.adjustmentOnCategoryValueDiv.style.display =  getDivisionStatus(radioValue == \"standardPriceTC\");\r\n\r\n   document.all.adjustmentOnCustomProductSetDiv.style.display = \"block\";\r\n   document.all.adjustmentOnCustomProductSetValueDiv.style.display = getDivisionStatus(radioValue == \"customPriceTC\");\r\n\r\n   // if the pricing model already has one \"MasterCatalog\" Price TC, then we hide the division\r\n   // (you can only have one of these per contract.\r\n   if (hasMasterCatalogPriceTC(cpm)) {\r\n      document.all.adjustmentOnCatalogDiv.style.display =  \"none\";\r\n      document.all.adjustmentOnCatalogValueDiv.style.display =  \"none\";\r\n   }\r\n\r\n   // if there are no standard price lists defined then hide the whole slosh bucket...\r\n   if (isListBoxEmpty(document.pricingForm.selectedCategories)\r\n       && isListBoxEmpty(document.pricingForm.availableCategories)) {\r\n       document.all.adjustmentOnCategoryDiv.style.display = \"none\";\r\n       document.all.adjustmentOnCategoryOptionDiv.style.display =  \"none\";\r\n       document.all.adjustmentOnCategoryValueDiv.style.display =  \"none\";\r\n   }\r\n\r\n  // this is an update operation!!!\r\n  ");
      } else {
        // For an update, only the section that matches the stored radio value is shown, with its
        // inner blocks, and the other two stay hidden.
        out.write("\r\n   var radioValue = cptc.percentagePricingRadio;\r\n   document.all.adjustmentOnCatalogDiv.style.display =  getDivisionStatus(radioValue == \"masterPriceTC\");\r\n   document.all.adjustmentOnCatalogValueDiv.style.display =  getDivisionStatus(radioValue == \"masterPriceTC\");\r\n\r\n   document.all.adjustmentOnCategoryDiv.style.display = getDivisionStatus(radioValue == \"standardPriceTC\");\r\n   document.all.adjustmentOnCategoryOptionDiv.style.display =  getDivisionStatus(radioValue == \"standardPriceTC\");\r\n   document.all.adjustmentOnCategoryValueDiv.style.display =  getDivisionStatus(radioValue == \"standardPriceTC\");\r\n\r\n   document.all.adjustmentOnCustomProductSetDiv.style.display = getDivisionStatus(radioValue == \"customPriceTC\");\r\n   document.all.adjustmentOnCustomProductSetValueDiv.style.display = getDivisionStatus(radioValue == \"customPriceTC\");\r\n  ");
      }
      out.write("\r\n}\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<!--\r\n///////////////////////////////////////\r\n// HTML SECTION\r\n///////////////////////////////////////\r\n-->\r\n\r\n<body onLoad=\"onLoad()\" class=\"content\">\r\n\r\n   <h1>\r\n   ");
      // Uses the same -1 test as the mode flag, so the heading always agrees with the form that
      // follows.
      if (priceTCid.equals("-1")) {
        out.print( resources.get("contractAddPricingPanelTitle") );
      } else {
        out.print( resources.get("contractChangePricingPanelTitle") );
      }
      // Every section div starts with display none, so nothing shows until showPricingDivisions
      // runs from onLoad or from a radio click.
      out.write("\r\n   </h1>\r\n\r\n   <form NAME=\"pricingForm\" id=\"pricingForm\">\r\n\r\n   <p>\r\n\r\n   <!-- ################################################################################# -->\r\n   <!-- ADJUSTMENT ON MASTER CATALOG OPTION -->\r\n   <!-- ################################################################################# -->\r\n\r\n   <div id=\"adjustmentOnCatalogDiv\" style=\"display: none; margin-left: 20\">\r\n    <table border=0 cellpadding=0 cellspacing=0 width=\"80%\" id=\"ContractPricingCategoryDialogPanel_Table_1\">\r\n     <tr valign=\"top\">\r\n      <td width=\"20\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_1\">\r\n          ");
      if (isNewPriceTC) {
        // The radio's onClick calls showPricingDivisions again, so the open section follows the
        // user's choice at once.
        out.write("\r\n          <input type=radio name=percentagePricingRadio VALUE=\"masterPriceTC\" onClick='showPricingDivisions();' id=\"ContractPricingCategoryDialogPanel_FormInput_percentagePricingRadio_In_pricingForm_1\">\r\n          ");
      }
      out.write("\r\n      </td>\r\n      <td width=\"700\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_2\">");
      out.print( resources.get("contractPricingAdjustmentOnMasterCatalogLabel") );
      out.write("</td>\r\n     </tr>\r\n    </table>\r\n\r\n    <div id=\"adjustmentOnCatalogValueDiv\" style=\"display: none; margin-left: 20\">\r\n     <table border=0 cellpadding=0 cellspacing=0 width=\"80%\" id=\"ContractPricingCategoryDialogPanel_Table_2\">\r\n      <tr valign=\"top\">\r\n       <td width=\"10\" id=\"ContractPricingCategoryDialogPanel_TableCell_3\"></td>\r\n       <td width=\"20\" id=\"ContractPricingCategoryDialogPanel_TableCell_4\">&nbsp;&nbsp;</td>\r\n       <td width=\"700\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_5\">\r\n        ");
      out.print( resources.get("contractPricingAdjustmentPercentageTextLabel") );
      // The field starts at 0 with markdown selected, and loadPanelData then overwrites both from
      // the model. The maxlength of 5 limits how many characters can be typed.
      out.write("<br>\r\n        <input type=text name=adjustmentOnCatalogValue value=\"0\" size=5 maxlength=5 id=\"ContractPricingCategoryDialogPanel_FormInput_adjustmentOnCatalogValue_In_pricingForm_1\">");
      out.print( resources.get("contractPricingAdjustmentPercentageLabel") );
      out.write("\r\n   &nbsp;\r\n        <select id=\"ContractPricingCategoryDialogPanel_FormInput_adjustmentOnCatalogSign_In_pricingForm_1\" size=1 name=\"adjustmentOnCatalogSign\">\r\n            <option selected value=\"markdown\">");
      out.print( resources.get("contractPricingAdjustmentMarkdownLabel") );
      out.write("</option>\r\n            <option value=\"markup\">");
      out.print( resources.get("contractPricingAdjustmentMarkupLabel") );
      out.write("</option>\r\n        </select>\r\n       </td>\r\n      </tr>\r\n     </table>\r\n    </div>\r\n   <p>\r\n   </div>\r\n\r\n   <!-- ################################################################################# -->\r\n   <!-- ADJUSTMENT ON CATEGORY (STANDARD PRODUCT SET) OPTION -->\r\n   <!-- ################################################################################# -->\r\n\r\n  <div id=\"adjustmentOnCategoryDiv\" style=\"display: none; margin-left: 20\">\r\n    <table border=0 cellpadding=0 cellspacing=0 width=\"80%\" id=\"ContractPricingCategoryDialogPanel_Table_3\">\r\n     <tr valign=\"top\">\r\n      <td width=\"20\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_6\">\r\n          ");
      if (isNewPriceTC) {
        // Written only for a new term, like the other two radios that share the name
        // percentagePricingRadio.
        out.write("\r\n          <input type=radio name=percentagePricingRadio VALUE=\"standardPriceTC\" onClick='showPricingDivisions();' id=\"ContractPricingCategoryDialogPanel_FormInput_percentagePricingRadio_In_pricingForm_2\">\r\n          ");
      }
      out.write("\r\n      </td>\r\n      <td width=\"700\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_7\">");
      out.print( resources.get("contractPricingAdjustmentOnStandardProductSetLabel") );
      out.write("</td>\r\n     </tr>\r\n    </table>\r\n\r\n    <div id=\"adjustmentOnCategoryValueDiv\" style=\"display: none; margin-left: 20\">\r\n     <table border=0 cellpadding=0 cellspacing=0 width=\"80%\" id=\"ContractPricingCategoryDialogPanel_Table_4\">\r\n      <tr valign=\"top\">\r\n       <td width=\"10\" id=\"ContractPricingCategoryDialogPanel_TableCell_8\"></td>\r\n       <td width=\"20\" id=\"ContractPricingCategoryDialogPanel_TableCell_9\">&nbsp;&nbsp;</td>\r\n       <td width=\"700\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_10\">\r\n        ");
      out.print( resources.get("contractPricingAdjustmentPercentageTextLabel") );
      out.write("<br>\r\n        <input type=text name=adjustmentOnStandardProductSetValue value=\"0\" size=5 maxlength=5 id=\"ContractPricingCategoryDialogPanel_FormInput_adjustmentOnStandardProductSetValue_In_pricingForm_1\">");
      out.print( resources.get("contractPricingAdjustmentPercentageLabel") );
      out.write("\r\n   &nbsp;\r\n        <select id=\"ContractPricingCategoryDialogPanel_FormInput_adjustmentOnStandardProductSetSign_In_pricingForm_1\" size=1 name=\"adjustmentOnStandardProductSetSign\">\r\n            <option selected value=\"markdown\">");
      out.print( resources.get("contractPricingAdjustmentMarkdownLabel") );
      out.write("</option>\r\n            <option value=\"markup\">");
      out.print( resources.get("contractPricingAdjustmentMarkupLabel") );
      out.write("</option>\r\n        </select>\r\n       </td>\r\n      </tr>\r\n     </table>\r\n    </div>\r\n\r\n    <div id=\"adjustmentOnCategoryOptionDiv\" style=\"display: none; margin-left: 20\">\r\n\r\n    <table border=0 cellpadding=0 cellspacing=0 width=\"80%\" id=\"ContractPricingCategoryDialogPanel_Table_5\">\r\n     <tr valign=\"top\">\r\n      <td width=\"10\" id=\"ContractPricingCategoryDialogPanel_TableCell_11\"></td>\r\n      <td width=\"20\" id=\"ContractPricingCategoryDialogPanel_TableCell_12\">&nbsp;&nbsp;</td>\r\n      <td width=\"700\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_13\">\r\n\r\n         ");
      if (isNewPriceTC) {
        // The two boxes use tab indexes 1 and 3 and the buttons 2 and 4, so Tab moves from
        // selected to remove to available to add. Each box's onChange updates the buttons as the
        // selection changes.
        out.write("\r\n         <table border=0 id=\"ContractPricingCategoryDialogPanel_Table_6\">\r\n          <tr>\r\n           <td width=160 id=\"ContractPricingCategoryDialogPanel_TableCell_14\"></td>\r\n           <td width=70 id=\"ContractPricingCategoryDialogPanel_TableCell_15\"></td>\r\n           <td width=10 id=\"ContractPricingCategoryDialogPanel_TableCell_16\"></td>\r\n           <td width=160 id=\"ContractPricingCategoryDialogPanel_TableCell_17\"></td>\r\n          </tr>\r\n\r\n          <tr>\r\n           <td valign='top' id=\"ContractPricingCategoryDialogPanel_TableCell_18\">\r\n            ");
        out.print( resources.get("contractPricingSelectedCategories") );
        out.write("<br>\r\n            <select id=\"ContractPricingCategoryDialogPanel_FormInput_selectedCategories_In_pricingForm_1\" NAME=\"selectedCategories\" TABINDEX=\"1\" CLASS=\"sloshBucketWidth\" SIZE=\"10\" MULTIPLE onChange=\"javascript:updateSloshBuckets(this, document.pricingForm.removeFromSloshBucketButton, document.pricingForm.availableCategories, document.pricingForm.addToSloshBucketButton);\">\r\n            </select>\r\n           </td>\r\n           <td width=100px id=\"ContractPricingCategoryDialogPanel_TableCell_19\">\r\n            <br>\r\n            <INPUT TYPE=\"button\"\r\n                   TABINDEX=\"4\"\r\n                   NAME=\"addToSloshBucketButton\"\r\n                   STYLE=\"width:120px\"\r\n                   VALUE=\"  ");
        out.print( resources.get("GeneralSloshBucketAdd") );
        out.write("  \"\r\n                   ONCLICK=\"addToSelectedCategories()\">\r\n            <INPUT TYPE=\"button\"\r\n                   TABINDEX=\"2\"\r\n                   NAME=\"removeFromSloshBucketButton\"\r\n                   STYLE=\"width:120px\"\r\n                   VALUE=\"  ");
        out.print( resources.get("GeneralSloshBucketRemove") );
        out.write("  \"\r\n                   ONCLICK=\"removeFromSelectedCategories()\">\r\n           </td>\r\n           <td width=10 id=\"ContractPricingCategoryDialogPanel_TableCell_20\"></td>\r\n           <td valign='top' id=\"ContractPricingCategoryDialogPanel_TableCell_21\">\r\n            ");
        out.print( resources.get("contractPricingAvailableCategories") );
        out.write("<br>\r\n            <select id=\"ContractPricingCategoryDialogPanel_FormInput_availableCategories_In_pricingForm_1\" NAME=\"availableCategories\" TABINDEX=\"3\" CLASS=\"sloshBucketWidth\" SIZE=\"10\" MULTIPLE onChange=\"javascript:updateSloshBuckets(this, document.pricingForm.addToSloshBucketButton, document.pricingForm.selectedCategories, document.pricingForm.removeFromSloshBucketButton);\">\r\n            </select>\r\n           </td>\r\n          </tr>\r\n         </table>\r\n         ");
      } else {
        out.write("\r\n             <br>\r\n             ");
        out.print( resources.get("contractPricingCategoryDisplay") );
        // For an update, no category boxes exist. An inline script fetches the price term model
        // while the page is still being parsed and writes its stored category display text in
        // italics.
        out.write("\r\n             <i>\r\n             <script LANGUAGE=\"JavaScript\">\r\n                 cptc = getPriceTCmodel();\r\n                 document.writeln(cptc.adjustmentOnStandardProductSetDisplayText);\r\n\r\n</script>\r\n             </i>\r\n         ");
      }
      // The custom product set section is written in both modes, and only its radio button depends
      // on the mode.
      out.write("\r\n       </td>\r\n      </tr>\r\n     </table>\r\n\r\n   </div>\r\n   <p>\r\n  </div>\r\n\r\n\r\n   <!-- ################################################################################# -->\r\n   <!-- ADJUSTMENT ON CUSTOM PRODUCT SET OPTION -->\r\n   <!-- ################################################################################# -->\r\n\r\n  <div id=\"adjustmentOnCustomProductSetDiv\" style=\"display: none; margin-left: 20\">\r\n   <table border=0 cellpadding=0 cellspacing=0 width=\"80%\" id=\"ContractPricingCategoryDialogPanel_Table_7\">\r\n     <tr valign=\"top\">\r\n      <td width=\"20\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_22\">\r\n          ");
      if (isNewPriceTC) {
        out.write("\r\n          <input type=radio name=percentagePricingRadio VALUE=\"customPriceTC\" onClick='showPricingDivisions();' id=\"ContractPricingCategoryDialogPanel_FormInput_percentagePricingRadio_In_pricingForm_3\">\r\n          ");
      }
      out.write("\r\n      </td>\r\n      <td width=\"700\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_23\">");
      out.print( resources.get("contractPricingAdjustmentOnCustomProductSetLabel") );
      out.write("</td>\r\n     </tr>\r\n   </table>\r\n\r\n   <div id=\"adjustmentOnCustomProductSetValueDiv\" style=\"display: none; margin-left: 20\">\r\n     <table border=0 cellpadding=0 cellspacing=0 width=\"80%\" id=\"ContractPricingCategoryDialogPanel_Table_8\">\r\n      <tr valign=\"top\">\r\n       <td width=\"10\" id=\"ContractPricingCategoryDialogPanel_TableCell_24\"></td>\r\n       <td width=\"20\" id=\"ContractPricingCategoryDialogPanel_TableCell_25\">&nbsp;&nbsp;</td>\r\n       <td width=\"700\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_26\">\r\n        ");
      out.print( resources.get("contractPricingAdjustmentPercentageTextLabel") );
      out.write("<br>\r\n        <input type=text name=adjustmentOnCustomProductSetValue value=\"0\" size=5 maxlength=5 id=\"ContractPricingCategoryDialogPanel_FormInput_adjustmentOnCustomProductSetValue_In_pricingForm_1\">");
      out.print( resources.get("contractPricingAdjustmentPercentageLabel") );
      out.write("\r\n   &nbsp;\r\n        <select id=\"ContractPricingCategoryDialogPanel_FormInput_adjustmentOnCustomProductSetSign_In_pricingForm_1\" size=1 name=\"adjustmentOnCustomProductSetSign\">\r\n            <option selected value=\"markdown\">");
      out.print( resources.get("contractPricingAdjustmentMarkdownLabel") );
      out.write("</option>\r\n            <option value=\"markup\">");
      out.print( resources.get("contractPricingAdjustmentMarkupLabel") );
      // The selection box starts empty, and loadPanelData fills it from the model's custom product
      // set selection. Its onChange enables or disables the remove button.
      out.write("</option>\r\n        </select>\r\n       </td>\r\n      </tr>\r\n      <tr></tr><tr></tr><tr></tr>\r\n      <tr valign=\"top\">\r\n       <td width=\"10\" id=\"ContractPricingCategoryDialogPanel_TableCell_27\"></td>\r\n       <td width=\"20\" id=\"ContractPricingCategoryDialogPanel_TableCell_28\">&nbsp;&nbsp;</td>\r\n       <td width=\"700\" align=\"left\" id=\"ContractPricingCategoryDialogPanel_TableCell_29\">\r\n          <table border=0 cellpadding=0 cellspacing=0 id=\"ContractPricingCategoryDialogPanel_Table_9\">\r\n            <tr><td id=\"ContractPricingCategoryDialogPanel_TableCell_30\"></td><td id=\"ContractPricingCategoryDialogPanel_TableCell_31\"></td><td id=\"ContractPricingCategoryDialogPanel_TableCell_32\"></td></tr>\r\n            <tr>\r\n              <td valign=\"top\" colspan=2 id=\"ContractPricingCategoryDialogPanel_TableCell_33\">\r\n                ");
      out.print( resources.get("contractPricingAdjustedCategoriesAndItems") );
      // Find and Browse pass the model's own selection array to the dialog functions. That array
      // is saved for the dialogs and reloaded when this panel opens again.
      out.write("<br>\r\n              </td>\r\n              <td id=\"ContractPricingCategoryDialogPanel_TableCell_34\"></td>\r\n            </tr>\r\n            <tr valign=\"top\">\r\n              <td valign=\"top\" id=\"ContractPricingCategoryDialogPanel_TableCell_35\">\r\n                <select id=\"ContractPricingCategoryDialogPanel_FormInput_customProductSetSelections_In_pricingForm_1\" name=\"customProductSetSelections\" class='selectWidth' multiple size=5 onChange=\"javascript:setButtonContext(this, document.pricingForm.customProductSetRemoveButton);\">\r\n                </select>\r\n              </td>\r\n              <td width=20px id=\"ContractPricingCategoryDialogPanel_TableCell_36\">&nbsp;</td>\r\n              <td width=110px valign=\"top\" id=\"ContractPricingCategoryDialogPanel_TableCell_37\">\r\n                <button type='BUTTON' value='customProductSetFindButton' name='customProductSetFindButton' style=\"width:110px\" CLASS=enabled onClick='gotoSearchDialog(cptc.adjustmentOnCustomProductSetSelection);'>");
      out.print( resources.get("findElipsis") );
      out.write("</button>\r\n                <button type='BUTTON' value='customProductSetBrowseButton' name='customProductSetBrowseButton' style=\"width:110px\" CLASS=enabled onClick='gotoBrowseDialog(cptc.adjustmentOnCustomProductSetSelection);'>");
      out.print( resources.get("browseElipsis") );
      // Remove is given the box, the button and the same model array, so the box and the model
      // stay in step.
      out.write("</button>\r\n                <button type='BUTTON' value='customProductSetRemoveButton' name='customProductSetRemoveButton' style=\"width:110px\" CLASS=enabled onClick='removeFromMultiSelect(this.form.customProductSetSelections, this, cptc.adjustmentOnCustomProductSetSelection);'>");
      out.print( resources.get("remove") );
      out.write("</button>\r\n              </td>\r\n            </tr>\r\n          </table>\r\n        </td>\r\n      </tr>\r\n     </table>\r\n    </div>\r\n   <p>\r\n   </div>\r\n\r\n    </form><!-- pricingForm -->\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Returns to the writer saved before the try. The buffered output is cleared only when
      // buffering is on, and the exception is then handed to the page context, if one was created.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on the early return and after an exception, so the page context
      // is always released.
      if (factory != null) factory.releasePageContext(pageContext);
    }
  }
}
