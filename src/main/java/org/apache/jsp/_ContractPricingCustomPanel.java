/*
 * Renders the HTML panel where a user sets per-currency custom prices for one product within a
 * contract. On each request it sets UTF-8 and no-cache headers and reads the CommandContext from a
 * request attribute, stopping early if there is none. It then takes the language, store and locale
 * from that context, activates the store entity bean and looks up the contract resource bundle for
 * the locale. It reads the optional contract, account and price list properties. Finally it writes
 * the page, whose client script reads a scratch price object from the top frame, lets the user add
 * and remove "price#currency" entries, and sends the result back to the top frame.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.datatype.TypedProperty;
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
 * <i>ContractPricingCustomPanel.jsp</i> is the tool pane for defining additional pricing changes to products/skus used within
 * business contracts.
 *
 */

public class _ContractPricingCustomPanel extends HttpJspBase {


  static final String fHeader = "";




  /**
   * Static, so it is shared by every instance of the servlet; it is set to true after _jspx_init
   * has run once under the synchronized check in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time guard in _jspService only records that this step ran.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response in one pass: headers and page context, then values from the
   * CommandContext and request properties, then the HTML and script text. The page context
   * obtained here is released in the finally block on every path, including the early return when
   * no CommandContext is present.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory      _jspxFactory = null;
    PageContext     pageContext = null;
    JspWriter       out = null;
    Object          page = this;
    JspWriter       _jspx_out = null;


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
      // This ISO-8859-1 type is set before any output so the page context can be created. It is
      // replaced by the UTF-8 type set below, which still takes effect because the 8192-byte
      // buffer has not been flushed to the client yet.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Passes an empty error page URL, requests no HttpSession and asks for an 8192-byte
      // autoflushing buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block can restore it before clearing the buffer.
      _jspx_out = out;

  // This header comment and DOCTYPE reach the client before any check on the request, so they
  // appear even when the CommandContext is missing.
  out.write("<!-- ==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
  out.write("\r\n\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");
      // Overrides the earlier ISO-8859-1 type so the localized resource strings written below are
      // sent as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
  out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
  out.write("\r\n");
      response.setDateHeader("Expires", 0L);
  out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
  out.write("\r\n");
  out.write("\r\n");
  out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
  out.write("\r\n\r\n");



    //=====================================================================
    // local variable declarations
    //=====================================================================
    Integer storeId;
    String shopOnBehalfId;
    String languageId;
    Locale locale;
    CommandContext cmdContext;
    // Stays null until the locale lookup below, and the page output reads every label from it.
    Hashtable contractRB = null;


    //=====================================================================
    // read parameters from the request
    //=====================================================================
    String contractId = "";
    // Replaced by whatever getString returns, which may be null; the length check below handles
    // that.
    String accountId = "";

    // pricelistId
    String pricelistId = null;




      //=====================================================================
      // JSP pre-processing
      //=====================================================================
      cmdContext = (CommandContext) request.getAttribute("CommandContext");

      // Without a context no language, store or locale can be resolved, so only this message is
      // written after the header. The finally block still releases the page context.
      if (cmdContext == null) {
          out.println("CommandContext is null");
  		return;

      }
      else {
          // We have a CommandContext instance.
          // We can now get the necessary values and data beans.
          languageId = cmdContext.getLanguageId().toString();
          // The store id is the key used to activate the store entity bean below.
          storeId    =cmdContext.getStoreId();
          locale     =cmdContext.getLocale();
          cmdContext.getUserId();

          // The key must be set before activate so the bean manager can populate the bean for that
          // store.
          StoreEntityDataBean bnStoreEntity  = new StoreEntityDataBean();
          bnStoreEntity.setDataBeanKeyStoreEntityId(storeId.toString());
          DataBeanManager.activate(bnStoreEntity, request);
          shopOnBehalfId = bnStoreEntity.getMemberId().toString();
          String marketplaceIdentifier = bnStoreEntity.getIdentifier().toString();

          // Keyed by name and locale, the bundle is a Hashtable of message strings that supplies
          // every title, prompt, button label and alert text on the page.
          contractRB = (Hashtable) ResourceDirectory.lookup("contract.contractRB", locale);

	       // Only a message is written here. Execution continues into the page output.
	       if(contractRB == null){
	               out.println("Contracts resources bundle is null");
	       }

      }




      //=====================================================================
      // read the optional contract and account request properties
      //=====================================================================
      boolean contractIdSpecified = false;
      boolean accountIdSpecified = false;
      boolean accountEdit = false;

      // Each property is read in its own try block, so an exception from one lookup leaves that
      // flag or value at its default without affecting the other two.
      try {
        contractId=cmdContext.getRequestProperties().getString("contractId");
        if ((contractId != null) && (contractId.length() > 0)) {
           contractIdSpecified = true;
        }
      }
      catch (Exception ex) {
      }
      try {
        accountId=cmdContext.getRequestProperties().getString("accountId");
        if ((accountId != null) && (accountId.length() > 0)) {
           accountIdSpecified = true;
        }
      }
      catch (Exception ex) {
      }
      try {
        // If the property cannot be read as a boolean, accountEdit stays false.
        accountEdit=cmdContext.getRequestProperties().getBoolean("accountEdit");
      }
      catch (Exception ex) {
      }

  out.write("\r\n\r\n\r\n");
  out.write("\r\n\r\n");
 
          // This reads the request attribute holding a TypedProperty, separate from the
          // CommandContext request properties used above.
          TypedProperty requestProperties = (TypedProperty) request.getAttribute("RequestProperties");
          if (requestProperties != null) {
              pricelistId = requestProperties.getString("pricelistId");
          }

          // If the attribute or property is absent, the id becomes "-1". getPriceListId() in the
          // script returns this value to the caller.
          if (pricelistId == null) {
              pricelistId = "-1";
          }

  out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
    out.print(fHeader);
  out.write("\r\n<link rel=\"stylesheet\" href=\"");
    // The stylesheet is chosen by the locale taken from the CommandContext.
    out.print( UIUtil.getCSSFile(locale) );
  out.write("\" type=\"text/css\">\r\n\r\n<style type='text/css'>\r\n.selectWidth {width: 200px;}\r\n\r\n</style>\r\n\r\n<title>");
    // Bundle text placed in HTML content is printed as is. Text placed inside JavaScript string
    // literals below goes through UIUtil.toJavaScript instead.
    out.print( contractRB.get("contractPricingCustomPanelTitle") );
  // The script reads the scratch price object and the currency data from the top frame. On load it
  // fills the currency select with the default currency preselected. It also fills the entry list
  // from productPriceInfo, where each option's value is price + "#" + currency, for example
  // "12.5#USD", and its text is the formatted amount followed by the currency.
  out.write("</title>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/CustomPricing.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nvar scptc = top.getData(\"scratchCustomPriceTC\", 1);\r\n\r\nvar ccdm = top.getData(\"ccdm\", 1);\r\nvar supportedCurrencies, defaultCurrency;\r\nif (ccdm != null) {\r\n   supportedCurrencies = ccdm.storeCurrArray;\r\n   defaultCurrency = ccdm.storeDefaultCurr;\r\n}\r\n\r\nfunction loadPanelData () {\r\n   with (document.ContractCustomPriceListForm) {\r\n      if (parent.setContentFrameLoaded) {\r\n         parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n      if (supportedCurrencies != null) {\r\n         for (var i=0; i<supportedCurrencies.length; i++) {\r\n            if (supportedCurrencies[i] == defaultCurrency) {\r\n               customPricingCurrency.options[i] = new Option(supportedCurrencies[i], supportedCurrencies[i], true, true);\r\n            }\r\n            else {\r\n               customPricingCurrency.options[i] = new Option(supportedCurrencies[i], supportedCurrencies[i], false, false);\r\n            }\r\n         }\r\n      }\r\n\r\n      if (scptc != null) {\r\n         for (var i=0; i<scptc.productPriceInfo.length; i++) {\r\n            customPricingAllEntry.options[customPricingAllEntry.length] = new Option(parent.numberToCurrency(scptc.productPriceInfo[i].productPrice, scptc.productPriceInfo[i].productPriceCurrency, \"");
    // The language id is written into the script so the client-side currency formatting and
    // parsing use the same language as the server.
    out.print(languageId);
  // changeAction proceeds only if an entry for the default currency exists. It rebuilds
  // productPriceInfo by splitting each value at the first "#": "10#EUR" gives index 2, price "10"
  // and currency "EUR". It flags the entry matching the default currency, then sends back the
  // object and the price list id before returning.
  out.write("\") + \"  \" + scptc.productPriceInfo[i].productPriceCurrency, scptc.productPriceInfo[i].productPrice + \"#\" + scptc.productPriceInfo[i].productPriceCurrency, false, false);\r\n         }\r\n      }\r\n   }\r\n}\r\n\r\nfunction changeAction () {\r\n   var obj = document.ContractCustomPriceListForm.customPricingAllEntry;\r\n   var targetPrice = \"\", targetCurrency = \"\";\r\n   var divIndex = -1;\r\n\r\n   if (defaultCurrencyCheck()) {\r\n      scptc.productPriceInfo = new Array();\r\n\r\n      for (var i=0; i<obj.length; i++) {\r\n         divIndex = obj.options[i].value.indexOf(\"#\");\r\n         targetPrice = obj.options[i].value.substring(0, divIndex);\r\n         targetCurrency = obj.options[i].value.substring(divIndex+1, obj.options[i].value.length);\r\n         if (targetCurrency == defaultCurrency) {\r\n            scptc.productPriceInfo[scptc.productPriceInfo.length] = new CustomProductPrice(targetPrice, targetCurrency, true);\r\n         }\r\n         else {\r\n            scptc.productPriceInfo[scptc.productPriceInfo.length] = new CustomProductPrice(targetPrice, targetCurrency, false);\r\n         }\r\n      }\r\n\r\n      top.sendBackData(scptc, \"ContractCustomPricingUpdatePriceTC\");\r\n      top.sendBackData(getPriceListId(), \"ContractCustomPricingUpdatePriceTCindex\");\r\n      top.goBack();\r\n   }\r\n   else {\r\n      alertDialog(\"");
    // Escaped because the message lands inside a double-quoted JavaScript string passed to
    // alertDialog.
    out.print( UIUtil.toJavaScript((String)contractRB.get("contractPricingCustomNoDefaultCurrency")) );
  // selectionAdd takes the trimmed price and the first selected currency. It rejects the price if
  // isValidCurrency fails for that currency and language.
  out.write("\");\r\n   }\r\n}\r\n\r\nfunction cancelAction () {\r\n   // take the user back to the previous entry in the model...\r\n   top.goBack();\r\n}\r\n\r\nfunction selectionAdd () {\r\n   var targetPrice = \"\", targetCurrency = \"\";\r\n   var currentCheckValue = \"\";\r\n   var duplicateCheck = false;\r\n\r\n   with (document.ContractCustomPriceListForm) {\r\n      targetPrice = trim(customPricingPrice.value);\r\n\r\n      for (var i=0; i<customPricingCurrency.length; i++) {\r\n         if (customPricingCurrency.options[i].selected) {\r\n            targetCurrency = customPricingCurrency.options[i].value;\r\n            break;\r\n         }\r\n      }\r\n\r\n      // validate price amount\r\n      if (!parent.isValidCurrency(targetPrice, targetCurrency, \"");
    out.print(languageId);
  out.write("\")) {\r\n         alertDialog(\"");
    out.print( UIUtil.toJavaScript((String)contractRB.get("contractPricingCustomInvalidPrice")) );
  // After conversion to a number, the price is compared with the currency part of each existing
  // entry so that one currency maps to one entry.
  out.write("\");\r\n         return false;\r\n      }\r\n      else {\r\n         targetPrice = parent.currencyToNumber(targetPrice, targetCurrency, \"");
    out.print(languageId);
  // In the emitted script, the confirmDialog call and its closing brace sit behind // comments, so
  // a matching currency has its entry overwritten without a prompt.
  out.write("\");\r\n         for (var i=0; i<customPricingAllEntry.length; i++) {\r\n            currentCheckValue = customPricingAllEntry.options[i].value.substring(customPricingAllEntry.options[i].value.indexOf(\"#\")+1, customPricingAllEntry.options[i].value.length);\r\n            if (currentCheckValue == targetCurrency) {\r\n               //if (confirmDialog(\"");
    out.print( UIUtil.toJavaScript((String)contractRB.get("contractPricingCustomAddItemAlreadyExists")) );
  out.write("\")) {\r\n                  customPricingAllEntry.options[i].value = targetPrice + \"#\" + targetCurrency;\r\n                  customPricingAllEntry.options[i].text = parent.numberToCurrency(targetPrice, targetCurrency, \"");
    out.print(languageId);
  // A new option is appended only when no existing entry has the same currency.
  out.write("\") + \"  \" + targetCurrency;\r\n               //}\r\n               duplicateCheck = true;\r\n               break;\r\n            }\r\n         }\r\n\r\n         if (!duplicateCheck) {\r\n            customPricingAllEntry.options[customPricingAllEntry.length] = new Option(parent.numberToCurrency(targetPrice, targetCurrency, \"");
    out.print(languageId);
  // selectionRemove walks the list from the end, so removing option i does not shift the options
  // not yet visited. It alerts only when nothing was selected.
  out.write("\") + \"  \" + targetCurrency, targetPrice + \"#\" + targetCurrency, false, false);\r\n         }\r\n      }\r\n   }\r\n}\r\n\r\nfunction selectionRemove () {\r\n   var obj = document.ContractCustomPriceListForm.customPricingAllEntry;\r\n   var selectNone = true;\r\n\r\n   for (var i=obj.length-1; i>=0; i--) {\r\n      if (obj.options[i].selected) {\r\n         obj.options[i] = null;\r\n         selectNone = false;\r\n      }\r\n   }\r\n\r\n   if (selectNone) {\r\n      alertDialog(\"");
    out.print( UIUtil.toJavaScript((String)contractRB.get("contractPricingCustomSelectEntryToRemove")) );
  // defaultCurrencyCheck returns true if the default currency code occurs anywhere in an option's
  // "price#currency" value string.
  out.write("\");\r\n   }\r\n}\r\n\r\nfunction defaultCurrencyCheck () {\r\n   var obj = document.ContractCustomPriceListForm.customPricingAllEntry;\r\n\r\n   for (var i=0; i<obj.length; i++) {\r\n      if (obj.options[i].value.indexOf(defaultCurrency) > -1) {\r\n         return true;\r\n      }\r\n   }\r\n\r\n   return false;\r\n}\r\n\r\nfunction getPriceListId () {\r\n   return \"");
    // Escaped for the same reason as the alert texts, since the id is returned as a JavaScript
    // string literal.
    out.print( UIUtil.toJavaScript(pricelistId) );
  out.write("\";\r\n}\r\n//-->\r\n\r\n</script>\r\n</head>\r\n\r\n<body onLoad=\"loadPanelData();\" class=\"content\">\r\n\r\n<form name=\"ContractCustomPriceListForm\" id=\"ContractCustomPriceListForm\">\r\n\r\n<h1>");
    out.print( contractRB.get("contractPricingCustomPanelPrompt") );
  out.write("</h1>\r\n\r\n<p>");
    out.print( contractRB.get("contractPricingCustomItemPrompt") );
  // The product name comes from the scratch object on the client and is written into the page by
  // document.writeln, not by the server.
  out.write("\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\ndocument.writeln(\" <i>\" + scptc.productName + \"</i>\");\r\n//-->\r\n\r\n</script>\r\n\r\n<p>");
    out.print( contractRB.get("contractPricingCustomDefaultCurrencyPrompt") );
  out.write("\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\ndocument.writeln(\" <i>\" + defaultCurrency + \"</i>\");\r\n//-->\r\n\r\n</script>\r\n\r\n<p>");
    out.print( contractRB.get("contractPricingCustomPricePrompt") );
  // The currency select is emitted empty, and loadPanelData fills it on load from the top frame's
  // currency list.
  out.write("<br>\r\n<input type=\"text\" name=\"customPricingPrice\" size=\"12\" maxlength=\"12\" id=\"ContractPricingCustomPanel_FormInput_customPricingPrice_In_ContractCustomPriceListForm_1\">\r\n<select id=\"ContractPricingCustomPanel_FormInput_customPricingCurrency_In_ContractCustomPriceListForm_1\" name=\"customPricingCurrency\">\r\n</select>\r\n&nbsp;\r\n<button type=\"button\" name=\"customPricingAddButton\" value=\"customPricingAddButton\" style=\"width:80px\" class=\"enabled\" onClick=\"selectionAdd();\">");
    out.print( contractRB.get("addnoelipsis") );
  out.write("</button>\r\n\r\n<p>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"ContractPricingCustomPanel_Table_1\">\r\n   <tr>\r\n      <td id=\"ContractPricingCustomPanel_TableCell_1\">\r\n         ");
    out.print( contractRB.get("contractPricingCustomPriceListText") );
  // This multi-select list holds the "price#currency" entries that selectionAdd, selectionRemove
  // and changeAction operate on.
  out.write("\r\n      </td>\r\n   </tr>\r\n   <tr>\r\n      <td id=\"ContractPricingCustomPanel_TableCell_2\">\r\n         <select id=\"ContractPricingCustomPanel_FormInput_customPricingAllEntry_In_ContractCustomPriceListForm_1\" name=\"customPricingAllEntry\" size=\"10\" tabindex=\"1\" class=\"selectWidth\" multiple>\r\n         </select>\r\n      </td>\r\n      <td valign=\"top\" id=\"ContractPricingCustomPanel_TableCell_3\">\r\n         &nbsp;<button type=\"button\" name=\"customPricingRemoveButton\" value=\"customPricingRemoveButton\" style=\"width:80px\" class=\"enabled\" onClick=\"selectionRemove();\">");
    out.print( contractRB.get("remove") );
  out.write("</button>\r\n      </td>\r\n   </tr>\r\n</table>\r\n\r\n</form>\r\n\r\n</body>\r\n\r\n</html>\r\n");
  } catch (Throwable t) {
      // Restores the original writer, clears any buffered partial page so it is not sent along
      // with the error handling, then hands the throwable to the page context.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on every exit, including the early return, so the page context taken from the factory
    // is always given back.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
