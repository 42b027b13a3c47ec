/*
 * Renders one step of a coupon wizard: a form that takes a category identifier and optional
 * quantity and amount bounds, and the browser script that checks and saves that entry. On the
 * first request no parameters arrive, so the page only shows the form. When the script finds the
 * entry acceptable but not yet checked on the server, it reloads this same view with the values as
 * parameters. The server then looks the identifier up among published, undeleted categories of the
 * store and its catalog store path. It writes three flags into the script, so a found identifier
 * is saved to the wizard's category list on load, while a missing one shows an error and keeps the
 * form.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.search.beans.CategorySearchListDataBean;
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

/**
 * All the work happens in _jspService; the only state held across requests is the once-only init
 * flag.
 */
public class _eCouponWizardCategoryAdd extends HttpJspBase {
  static final String fHeader = "";
  /**
   * Shared by every request served by this instance; _jspService checks it twice so that
   * _jspx_init runs once even when the first requests arrive together.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body; it is the hook that the guarded block in _jspService calls the first time.
   */
  public final void _jspx_init() throws JspException {
  }


public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Any tag handlers left on this stack are released in the finally block, whether the page ends
    // normally or fails.
    Stack _jspx_bodyContextStack = new Stack();


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          // Tested again under the lock, because another thread may have finished init between the
          // first test and getting the lock.
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, no session, an 8192-character buffer and autoflush, so output is held
      // until the buffer fills or the page context is released.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      // The banner and doctype are written before any check, so they are in the response even when
      // the command context check below ends the request early.
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("<!--==========================================================================\r\nLicensed Materials - Property of Example Vendor\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Example Vendor  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n===========================================================================-->\r\n");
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
      // Replaces the ISO-8859-1 type set above, so the localized labels are declared as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // The no-cache headers and an Expires of 0 make the browser fetch the page anew each time.
      // The script reloads this view to learn the lookup result, and a cached copy would carry
      // stale flags.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");



// get com context
CommandContext wcContext = (CommandContext)request.getAttribute("CommandContext");
// Without a command context there is no store, locale or language to work with. Returning here
// leaves only the text already buffered, and the finally block still releases the page context.
if (wcContext == null)
{
	return;
} 

// Written unchanged into the script below as the language argument of the currency parsing and
// checking calls.
String langId = wcContext.getLanguageId().toString();
wcContext.getStoreId();

// Load the resource file 
Locale jspLocale = wcContext.getLocale();
// Every label and message on the page is read from this table by key, for the locale taken from
// the command context.
Hashtable nls = (Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS",jspLocale);
// Repeats the no-cache rule as meta tags inside the page and links the stylesheet chosen for the
// locale.
String metaHeader = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='" 
						+ UIUtil.getCSSFile(jspLocale) + "'type='text/css'>";


      out.write("\r\n");
      out.write("\r\n\r\n");



// All five parameters are null on the first display and set, possibly to empty strings, after the
// script's reload. Each also decides below whether the script fills its field from the request or
// from data kept on the top frame.
String aCategorySKU = request.getParameter("categoryIdentifier");
String aMinCatQty = request.getParameter("minCatQty");
String aMaxCatQty = request.getParameter("maxCatQty");
String aMinCatAmt = request.getParameter("minCatAmt");
String aMaxCatAmt = request.getParameter("maxCatAmt");

	// Flag combinations: no identifier gives need-check only; found gives leave-panel only; not
	// found or failed gives need-check and invalid.
	boolean bNeedValidation = true;
 	boolean validSKU = false;
 	boolean invalidSKU = false;
 	// The lookup runs whenever the parameter is present, even when it is empty. In that case the
 	// search is expected to find nothing and the invalid flag is set.
 	if (aCategorySKU != null) {
		// pull out the list of catalog store paths
		String storeIds = wcContext.getStoreId().toString();	
		try {
			// Widens the search to the catalog stores: a current store 10101 with path [10001]
			// yields "10101,10001". If the call fails, only the ids appended before the failure
			// are kept, at the least the current store.
			Integer[] catalogStorePaths = wcContext.getStore().getStorePath("com.ibm.commerce.catalog");
			for (int path2 = 0; path2 < catalogStorePaths.length; path2++) {
				storeIds = storeIds + "," + catalogStorePaths[path2].toString();
			}
		}
		catch (Exception e) {
			// fall back to the current store only
		}
		
		// check the validation of the category identifier	
		try {
			// Criteria are an exact, case-sensitive identifier match, not marked for delete,
			// published, and store id in the comma-separated list built above.
			CategorySearchListDataBean skuList = new CategorySearchListDataBean();
			skuList.setIdentifier(aCategorySKU);
			skuList.setIdentifierCaseSensitive("yes");
			skuList.setIdentifierOperator("EQUAL");
			skuList.setIdentifierType("EXACT");
			skuList.setMarkForDelete("0");
			skuList.setPublished("1");
			skuList.setStoreId(storeIds);
			skuList.setStoreIdOperator("IN");
			
			// Runs the search for this request; the results are then read from the bean.
			DataBeanManager.activate(skuList, request);
		
			// Any hit at all counts as valid; the number of matches beyond one does not matter.
			if( skuList.getResultList().length > 0) {
				bNeedValidation = false;
				validSKU = true;		
			}
			else {
				bNeedValidation = true;	
				validSKU = false;
				invalidSKU = true;			
			}
		}
		catch (Exception e) {
			// A failed search is handled like "not found", so the user sees the wrong-identifier
			// message and must change the entry.
			bNeedValidation = true;	
			validSKU = false;
			invalidSKU = true;	
		}
	}

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print( nls.get("eCouponAddCategoryWindowTitle") );
      out.write("</title>\r\n\r\n");
      out.print(metaHeader);
      // fCurr is read from top-frame data stored by an earlier wizard step. The booleans print as
      // bare true or false, which are valid script literals.
      out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/NumberFormat.js\">\r\n</script>\r\n<script language=\"Javascript\">\r\n//global var to get the selected currency\r\nvar fCurr = top.getData(\"eCouponCurr\");\r\nvar needValidation = ");
      out.print(bNeedValidation);
      out.write(";\r\nvar leavePanel = ");
      out.print(validSKU);
      out.write(";\r\nvar isInvalid = ");
      out.print(invalidSKU);
      // initializeState fills the identifier from a finder result first, then from the request
      // parameter, then from saved top-frame data. Each source it uses is cleared so that a later
      // visit starts empty.
      out.write(";\r\n\r\nfunction initializeState () {\r\n\tvar foundSku = top.getData(\"categorySearchSkuArray\");\r\n\r\n\tif (foundSku != null) {\r\n\t\tdocument.f1.categorySKU.value = foundSku[0].categorySku;\r\n\t\ttop.saveData(null, \"categorySearchSkuArray\");\r\n\t\ttop.saveData(null, \"findSkuSearchString\");\r\n\t}\r\n\telse {\r\n");
if( aCategorySKU != null ) {
	out.write("\r\n\t\tdocument.f1.categorySKU.value = \"");
      // toJavaScript escapes the request value so that it can sit inside the double-quoted script
      // string.
      out.print( UIUtil.toJavaScript(aCategorySKU) );
      out.write("\";\r\n");
      } else {
      // This branch restores values saved by gotoSearchSkuDialog before the user went to the
      // finder, but only when they are non-empty.
      out.write("\r\n\tif ((top.getData(\"categorySKU\") != null) && (top.getData(\"categorySKU\") != \"\")) {\r\n\t\tdocument.f1.categorySKU.value = top.getData(\"categorySKU\");\r\n\t\ttop.saveData(null, \"categorySKU\");\r\n\t}\r\n");
      }
      out.write("\r\n\t}\r\n\r\n");

if( aMinCatQty != null ) {
	out.write("\r\n\tdocument.f1.minCatQty.value = \"");
      out.print( UIUtil.toJavaScript(aMinCatQty) );
      out.write("\";\r\n");
      } else {
      out.write("\r\n\tif ((top.getData(\"minCatQty\") != null) && (top.getData(\"minCatQty\") != \"\")) {\r\n\t\tdocument.f1.minCatQty.value = top.getData(\"minCatQty\");\r\n\t\ttop.saveData(null, \"minCatQty\");\r\n\t}\r\n");
      }
      out.write("\r\n\r\n");

if( aMaxCatQty != null ) {
	out.write("\r\n\tdocument.f1.maxCatQty.value = \"");
      out.print( UIUtil.toJavaScript(aMaxCatQty) );
      out.write("\";\r\n");
      } else {
      out.write("\r\n\tif ((top.getData(\"maxCatQty\") != null) && (top.getData(\"maxCatQty\") != \"\")) {\r\n\t\tdocument.f1.maxCatQty.value = top.getData(\"maxCatQty\");\r\n\t\ttop.saveData(null, \"maxCatQty\");\r\n\t}\r\n");
      }
      out.write("\r\n\r\n");

if( aMinCatAmt != null ) {
	out.write("\r\n\tdocument.f1.minCatAmt.value = \"");
      out.print( UIUtil.toJavaScript(aMinCatAmt) );
      out.write("\";\r\n");
      } else {
      out.write("\r\n\tif ((top.getData(\"minCatAmt\") != null) && (top.getData(\"minCatAmt\") != \"\")) {\r\n\t\tdocument.f1.minCatAmt.value = top.getData(\"minCatAmt\");\r\n\t\ttop.saveData(null, \"minCatAmt\");\r\n\t}\r\n");
      }
      out.write("\r\n\r\n");

if( aMaxCatAmt != null ) {
	out.write("\r\n\tdocument.f1.maxCatAmt.value = \"");
      out.print( UIUtil.toJavaScript(aMaxCatAmt) );
      out.write("\";\r\n");
      } else {
      out.write("\r\n\tif ((top.getData(\"maxCatAmt\") != null) && (top.getData(\"maxCatAmt\") != \"\")) {\r\n\t\tdocument.f1.maxCatAmt.value = top.getData(\"maxCatAmt\");\r\n\t\ttop.saveData(null, \"maxCatAmt\");\r\n\t}\r\n");
      }
      // When the lookup succeeded, savePanelData runs on load. needValidation is false, so
      // validatePanelData reaches its final true and the entry is appended to the category list
      // and sent back. When the identifier was invalid, the message is shown and the field is
      // selected for retyping.
      out.write("\r\n\r\n\tif (leavePanel) {\r\n\t\tsavePanelData();\r\n\t}\r\n\telse {\r\n\t\tif (isInvalid) {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)nls.get("eCouponCategorySKUWrong")) );
      // validatePanelData returns false at the first failing check, in this order: blank
      // identifier, identifier already in the list (compared trimmed), quantities, amounts,
      // missing minimums, and the list again. The server lookup is started only after all of these
      // pass.
      out.write("\");\r\n\t\t\tdocument.f1.categorySKU.select();\r\n\t\t}\r\n\t}\r\n\r\n\tif (parent.setContentFrameLoaded) {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\nfunction cancelAction () {\r\n\ttop.goBack();\r\n}\r\n\r\n////////////////////////////////////////////////////////////\r\n// Add new range to the state of info\r\n////////////////////////////////////////////////////////////\r\nfunction savePanelData () {\r\n\tif (validatePanelData()) {\r\n\t\tvar datasent = new Object;\r\n\t\tvar categorys = new Array();\r\n\t\tif (top.getData(\"category\", 1)) {\r\n\t\t\tcategorys = top.getData(\"category\", 1);\r\n\t\t}\r\n\r\n\t\tdatasent.categorySKU = document.f1.categorySKU.value;\r\n\t\tdatasent.minCatQty = document.f1.minCatQty.value;\r\n\t\tdatasent.maxCatQty = document.f1.maxCatQty.value;\r\n\t\tdatasent.minCatAmt = document.f1.minCatAmt.value;\r\n\t\tdatasent.maxCatAmt = document.f1.maxCatAmt.value;\r\n\r\n\t\tcategorys[categorys.length] = datasent;\r\n\r\n\t\t//\r\n\t\t// save the current data and go back to the previous widget\r\n\t\t//\r\n\t\ttop.sendBackData(categorys, \"category\");\r\n\t\ttop.goBack();\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\treturn false;\r\n}\r\n\r\nfunction writeCurrency () {\r\n\tvar storeCurrs;\r\n\tstoreCurrs = top.getData(\"storeCurrArray\", 1);\r\n\tdocument.write(storeCurrs[top.getData(\"eCouponCurrSelectedIndex\", 1)]);\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction validatePanelData () {\r\n\tif (isEmpty(document.f1.categorySKU.value)) {\r\n\t\treprompt(document.f1.categorySKU, \"");
      out.print( UIUtil.toJavaScript(nls.get("eCouponCategorySKUBlankMsg").toString()) );
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\telse {\r\n\t\t// check if the selected category is already existed or not\r\n\t\tvar categorySet = top.getData(\"category\", 1);\r\n\t\tfor (var j=0; j<categorySet.length; j++) {\r\n\t\t\tif (trim(categorySet[j].categorySKU) == trim(document.f1.categorySKU.value)) {\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)nls.get("eCouponCategorySKUInvalid")) );
      // A quantity must be a positive integer when given. For example, "0" fails on the <=0 test
      // and reprompts the minimum field.
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tif ((!isEmpty(document.f1.minCatQty.value)) && ((!isValidPositiveInteger(trim(document.f1.minCatQty.value))) || (document.f1.minCatQty.value<=0))) {\r\n\t\treprompt(document.f1.minCatQty, \"");
      out.print( UIUtil.toJavaScript(nls.get("catMinNotNumber").toString()) );
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\telse if ((!isEmpty(document.f1.maxCatQty.value)) && ((!isValidPositiveInteger(trim(document.f1.maxCatQty.value))) || (document.f1.maxCatQty.value<=0))) {\r\n\t\treprompt(document.f1.maxCatQty, \"");
      out.print( UIUtil.toJavaScript(nls.get("catMaxNotNumber").toString()) );
      // Both quantities are compared as integers. Min "5" with max "3" fails here with the
      // max-below-min message on the max field.
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\telse if ((!isEmpty(document.f1.minCatQty.value)) && (!isEmpty(document.f1.maxCatQty.value)) && (parent.strToInteger(trim(document.f1.maxCatQty.value)) < parent.strToInteger(trim(document.f1.minCatQty.value)))) {\r\n\t\treprompt(document.f1.maxCatQty, \"");
      out.print( UIUtil.toJavaScript(nls.get("catMaxMinNumInvalid").toString()) );
      // The parsed amount must stay within 14 characters, the same limit as the input's maxlength.
      // It must also be valid in the chosen currency and above zero.
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\t// Now validate the order level data - similar to what's done on order page\r\n\tif (!isEmpty(document.f1.minCatAmt.value)) {\r\n\t\tif (parent.currencyToNumber(trim(document.f1.minCatAmt.value), fCurr,\"");
      out.print(langId);
      out.write("\").toString().length > 14) {\r\n\t\t\treprompt(document.f1.minCatAmt, \"");
      out.print( UIUtil.toJavaScript(nls.get("catCurrencyTooLong").toString()) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!parent.isValidCurrency(trim(document.f1.minCatAmt.value), fCurr, \"");
      out.print(langId);
      out.write("\")) {\r\n\t\t\treprompt(document.f1.minCatAmt, \"");
      out.print( UIUtil.toJavaScript(nls.get("catMinAmtInvalid").toString()) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (document.f1.minCatAmt.value <= 0) {\r\n\t\t\t// Flagging error if minCat amount is 0 - which merchant might do if he does not want to give value condition\r\n\t\t\treprompt(document.f1.minCatAmt, \"");
      out.print( UIUtil.toJavaScript(nls.get("catMinAmtInvalid").toString()) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\tif (!isEmpty(document.f1.maxCatAmt.value)) {\r\n\t\tif (parent.currencyToNumber(trim(document.f1.maxCatAmt.value), fCurr, \"");
      out.print(langId);
      out.write("\").toString().length > 14) {\r\n\t\t\treprompt(document.f1.maxCatAmt, \"");
      out.print( UIUtil.toJavaScript(nls.get("catCurrencyTooLong").toString()) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!parent.isValidCurrency(trim(document.f1.maxCatAmt.value), fCurr, \"");
      out.print(langId);
      out.write("\")) {\r\n\t\t\treprompt(document.f1.maxCatAmt, \"");
      out.print( UIUtil.toJavaScript(nls.get("catMaxAmtInvalid").toString()) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (document.f1.maxCatAmt.value <= 0) {\r\n\t\t\treprompt(document.f1.maxCatAmt, \"");
      out.print( UIUtil.toJavaScript(nls.get("catMaxAmtInvalid").toString()) );
      // Compares the two parsed amounts, so a max of 10.00 with a min of 25.00 reprompts the max
      // field.
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\tif ((!isEmpty(document.f1.minCatAmt.value)) && (!isEmpty(document.f1.maxCatAmt.value)) && ((parent.currencyToNumber(trim(document.f1.maxCatAmt.value),fCurr,\"");
      out.print(langId);
      out.write("\")) < (parent.currencyToNumber(trim(document.f1.minCatAmt.value), fCurr, \"");
      out.print(langId);
      out.write("\")))) {\r\n\t\treprompt(document.f1.maxCatAmt, \"");
      out.print( UIUtil.toJavaScript(nls.get("catMaxMinAmtInvalid").toString()) );
      // At least one minimum is required; the quantity and amount minimums are the two fields
      // marked with the asterisk label.
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\t// now checking if both are null\r\n\tif ((isEmpty(document.f1.minCatQty.value)) && (isEmpty(document.f1.minCatAmt.value))) {\r\n\t\treprompt(document.f1.minCatQty, \"");
      out.print( UIUtil.toJavaScript(nls.get("catBothMinNull").toString()) );
      // This second list check reads "category" without the second argument and compares the
      // values untrimmed, unlike the first check.
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\t// Check if Category SKU already Exists or not\r\n\tvar categorys = new Array();\r\n\tif (top.getData(\"category\")) {\r\n\t\tcategorys = top.getData(\"category\");\r\n\t\tfor (var i=0; i<categorys.length; i++) {\r\n\t\t\tif (categorys[i].categorySKU == document.f1.categorySKU.value) {\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(nls.get("eCouponCategorySKUInvalid").toString()) );
      // The redirect reloads this same view with the form values as parameters. validatePanelData
      // returns false so the caller does not save before the server answers. The values are
      // URL-encoded.
      out.write("\");\r\n\t\t\t\tdocument.f1.categorySKU.select();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\t// Check if Category SKU is valid or not\r\n\tif (needValidation) {\r\n\t\tthis.location.replace(\"/webapp/wcs/tools/servlet/eCouponWizCategoryAddView?categoryIdentifier=\" + encodeURIComponent(trim(document.f1.categorySKU.value)) + \"&minCatQty=\" + encodeURIComponent(trim(document.f1.minCatQty.value)) + \"&maxCatQty=\" + encodeURIComponent(trim(document.f1.maxCatQty.value)) + \"&minCatAmt=\" + encodeURIComponent(trim(document.f1.minCatAmt.value)) + \"&maxCatAmt=\" + encodeURIComponent(trim(document.f1.maxCatAmt.value)));\r\n\t\treturn false;\r\n\t}\r\n\telse {\r\n\t\treturn true;\r\n\t}\r\n}\r\n\r\nfunction gotoSearchSkuDialog () {\r\n\ttop.saveData(null, \"findSkuSearchString\");\r\n\ttop.saveData(null, \"findNameSearchString\");\r\n\ttop.saveData(null, \"findShortSearchString\");\r\n\ttop.saveData(null, \"findSkuTypeSearchString\");\r\n\ttop.saveData(null, \"findNameTypeSearchString\");\r\n\ttop.saveData(null, \"findShortTypeSearchString\");\r\n\r\n\tif (document.f1.categorySKU.value != null) {\r\n\t\ttop.saveData(document.f1.categorySKU.value, \"categorySKU\");\r\n\t}\r\n\tif (document.f1.minCatQty.value != null) {\r\n\t\ttop.saveData(document.f1.minCatQty.value, \"minCatQty\");\r\n\t}\r\n\tif (document.f1.maxCatQty.value != null) {\r\n\t\ttop.saveData(document.f1.maxCatQty.value, \"maxCatQty\");\r\n\t}\r\n\tif (document.f1.minCatAmt.value != null) {\r\n\t\ttop.saveData(document.f1.minCatAmt.value, \"minCatAmt\");\r\n\t}\r\n\tif (document.f1.maxCatAmt.value != null) {\r\n\t\ttop.saveData(document.f1.maxCatAmt.value, \"maxCatAmt\");\r\n\t}\r\n\r\n\ttop.saveData(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponCategoryAdd\", \"finderReturnURL\");\r\n\r\n\t//\r\n\t// go to the search result panel\r\n\t//\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponCategoryFindDialog\";\r\n\ttop.setContent(\"");
      // gotoSearchSkuDialog clears the finder's old search strings and saves the current field
      // values on the top frame. It points finderReturnURL back at this panel and then opens the
      // finder. The finder's choice comes back through categorySearchSkuArray, which
      // initializeState reads first.
      out.print( nls.get("eCouponCategoryFindPrompt") );
      out.write("\", url, true);\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n\r\n<h1>");
      out.print( nls.get("eCouponAddCategoryWindowTitle") );
      // The field names of form f1 must match the document.f1 references in the script above, or
      // initializeState and validatePanelData will not find the inputs.
      out.write("</h1>\r\n<form name=\"f1\" id=\"f1\">\r\n");
      out.print( nls.get("eCouponCategorySKU") );
      out.write("\r\n<br />\r\n<input type='text' name='categorySKU' value=\"\" size=\"30\" maxlength=\"64\" id=\"");
      out.print( "WC_eCouponWizardCategoryAdd_FormInput_categorySKU_In_f1_1" );
      out.write("\" />&nbsp;&nbsp;<button type='button' value='searchSKU' name='findSkuButton' class=\"enabled\" onclick=\"gotoSearchSkuDialog()\">");
      out.print( nls.get("eCouponFindCategory") );
      out.write("</button> <br /><br />\r\n<p>\r\n\r\n");
      out.print( nls.get("eCouponAsterisk") );
      out.print( nls.get("eCouponCategoryMinQty") );
      // Quantity and amount inputs accept at most 14 characters, matching the length limit checked
      // for amounts.
      out.write("\r\n<input type='text' name='minCatQty' value=\"\" size=\"14\" maxlength=\"14\" id=\"");
      out.print( "WC_eCouponWizardCategoryAdd_FormInput_minCatQty_In_f1_1" );
      out.write("\" /><br /><br />\r\n\r\n");
      out.print( nls.get("eCouponCategoryMaxQty") );
      out.write("\r\n<input type='text' name='maxCatQty' value=\"\" size=\"14\" maxlength=\"14\" id=\"");
      out.print( "WC_eCouponWizardCategoryAdd_FormInput_maxCatQty_In_f1_1" );
      out.write("\" /> ");
      out.print( nls.get("eCouponCategoryOptionalMsg") );
      out.write("<br /><br />\r\n\r\n");
      out.print( nls.get("eCouponAsterisk") );
      out.print( nls.get("eCouponCategoryMinAmt") );
      out.write("\r\n<input type='text' name='minCatAmt' value=\"\" size=\"14\" maxlength=\"14\" id=\"");
      out.print( "WC_eCouponWizardCategoryAdd_FormInput_minCatAmt_In_f1_1" );
      // writeCurrency prints the store currency at the index chosen in an earlier wizard step,
      // next to each amount field.
      out.write("\" />\r\n\r\n<script language=\"JavaScript\">\r\nwriteCurrency();\r\n\r\n</script>\r\n\r\n<br /><br />\r\n\r\n");
      out.print( nls.get("eCouponCategoryMaxAmt") );
      out.write("\r\n<input type='text' name='maxCatAmt' value=\"\" size=\"14\" maxlength=\"14\" id=\"");
      out.print( "WC_eCouponWizardCategoryAdd_FormInput_maxCatAmt_In_f1_1" );
      out.write("\" />\r\n<script language=\"JavaScript\">\r\nwriteCurrency();\r\n\r\n</script>");
      out.print( nls.get("eCouponCategoryOptionalMsgLocale") );
      out.write("\r\n\r\n<br /><br />\r\n</p></form>\r\n");
      out.print( nls.get("eCouponCategoryPurchaseFooter") );
      // Runs while the body is parsed, before the onload handler initializeState, which also tells
      // the parent frame that the content has loaded.
      out.write("\r\n\r\n<script>\r\ndocument.f1.categorySKU.focus();\r\nparent.setContentFrameLoaded(true);\r\n\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Clearing is only possible on a buffered writer. It drops the partial page, so the error
      // output is not mixed into half-written HTML.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null only if the failure came before it was obtained, and in that case this
      // handler does nothing with the throwable.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_bodyContextStack.empty()) ((Tag)_jspx_bodyContextStack.pop()).release();
      // Returns the page context to the factory, which also flushes what remains in the buffer to
      // the client.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
}
