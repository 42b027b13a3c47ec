/*
 * Renders an e-coupon wizard panel where the user enters a product SKU and a quantity, and the SKU
 * is checked against the catalog on the server. On the first request productSku is absent, so the
 * page sets needValidation. When the user saves, the emitted validatePanelData script reloads this
 * same view with productSku and productQty in the query string. That second request searches for
 * the SKU and sets leavePanel or isInvalid. The three flags are written into the page script,
 * where initializeState either appends the entry to the shared "product" list and goes back, or
 * alerts and reselects the SKU field.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.search.beans.AdvancedCatEntrySearchListDataBean;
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
 * <p><strong>_eCouponWizardProductAdd</strong> adds a catalog item, given by
 *  SKU and quantity, to an e-coupon.</p>
 */
public class _eCouponWizardProductAdd extends HttpJspBase {



static final String fHeader = "";


  /**
   * Guards the one-time _jspx_init call; it is checked both outside and inside the synchronized
   * block so that concurrent first requests run the init only once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response in one pass: no-cache headers, resource lookup, the SKU check, then
   * HTML and script with the check's outcome embedded.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    // Tag handlers pushed here are released in the finally block; this page pushes none, so the
    // stack stays empty.
    Stack fStack = new Stack();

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
      // Arguments are: no error page URL, no session, an 8192-byte buffer and autoflush. The
      // buffer is what lets the catch block clear partial output before the exception is handled.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write( "<!-- ========================================================================\r\n" +
"//********************************************************************\r\n" +
"//*-------------------------------------------------------------------\r\n" +
"//* Licensed Materials - Property of Example Vendor\r\n" +
"//*\r\n" +
"//* WebSphere Commerce\r\n" +
"//*\r\n" +
"//* (c) Copyright Example Vendor 2001, 2003\r\n" +
"//*\r\n" +
"//* US Government Users Restricted Rights - Use, duplication or\r\n" +
"//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n" +
"//*\r\n" +
"//*-------------------------------------------------------------------\r\n" +
"//*\r\n" +
"=========================================================================== -->\r\n" +
"\r\n" +
"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n" +
"");
      out.write("\r\n" +
"\r\n" +
"\r\n");
      out.write("<!--==========================================================================\r\n" +
"Licensed Materials - Property of Example Vendor\r\n" +
"\r\n" +
"WebSphere Commerce\r\n" +
"\r\n" +
"(c)  Copyright  Example Vendor  2000      All Rights Reserved\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or \r\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n" +
"===========================================================================-->\r\n");
      out.write("\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n");
 // Replaces the ISO-8859-1 type set earlier so localized text is sent as UTF-8; this still works
 // here because the header comments written so far fit in the buffer and nothing has been
 // committed.
 response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
 
	// The three headers together stop browsers and proxies from caching, so each reload with new
	// query parameters runs the SKU check again.
	response.setHeader("Pragma","No-cache");						// for HTTP 1.0
      out.write("\r\n");
	response.setDateHeader("Expires", (long)0); 	// prevents caching at proxy server
      out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache");			// HTTP 1.1
      out.write("\r\n" +
"\r\n");

  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
  // Without a command context there is no store or locale, so the response ends after the headers
  // and the header comments already buffered.
  if (cmdContext == null) {return;}
	
  Locale  jLocale   = cmdContext.getLocale();
                     		
  // Locale-specific text and formatting attributes
	Hashtable  fNlsResourcesOrdProcs = (Hashtable) ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", jLocale);
	// Repeats the no-cache rule as markup and links the locale's stylesheet; it is printed into
	// the head below.
	String fMetaHeader = "<meta http-equiv='Cache-Control' content='no-cache'>" +
						"<meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'>" + 
						"<link rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "'" + "type='text/css'>";
                              
      out.write("\r\n" +
"\r\n" +
"\r\n");

	// Get parameters
	String productSku = request.getParameter("productSku");
	// The quantity is only echoed back into the form; the server never checks it, and only the
	// client-side validatePanelData does.
	String productQty = request.getParameter("productQty");
	boolean needValidation = false;
	boolean leavePanel =false;
	boolean isInvalid = false;
	
	// A null SKU means the panel is shown fresh or after the finder. No error is shown, and the
	// client is told to ask the server for validation when the user saves.
	if (productSku == null) {
		needValidation = true;
		leavePanel = false;
		isInvalid = false;
	}
	else {
		// Validate the sku string
		String stringToSearch = cmdContext.getStoreId().toString();
		// If the store path cannot be read, the exception is ignored and the search covers only
		// the current store id.
		try {
			// To get the catalog associate with the store
			Integer[] path = cmdContext.getStore().getStorePath("com.ibm.commerce.catalog");
			for (int i = 0; i < path.length; i++) {
				stringToSearch = stringToSearch + " " + path[i].toString();
			}
		}
		catch (Exception e) {}

		try {
			// Configures an exact, case-sensitive SKU match limited to published entries that are
			// not marked for delete.
			AdvancedCatEntrySearchListDataBean searchCatEntry = new AdvancedCatEntrySearchListDataBean();
			searchCatEntry.setSku(productSku);
			searchCatEntry.setSkuCaseSensitive("yes");
			searchCatEntry.setSkuOperator("EQUAL");
			searchCatEntry.setMarkForDelete("0");	// not selecting the one set to delete
			searchCatEntry.setPublished("1");		// select the published one only
			searchCatEntry.setStoreIds(stringToSearch);
			searchCatEntry.setStoreIdOperator("IN");

			// Runs the search against the request's context; getResultList is only meaningful
			// after this call.
			DataBeanManager.activate(searchCatEntry, request);
			
			// Any hit clears needValidation, so validatePanelData will pass. It also sets
			// leavePanel, so initializeState saves the entry as soon as the page loads.
			if (searchCatEntry.getResultList().length > 0) {
				needValidation = false;
				leavePanel = true;
				isInvalid = false;
			}
			else {	// search didn't find any catalog entry with a matching sku
				// With no match the flags stay on validation, and isInvalid makes the loaded page
				// alert with eCouponProductSKUWrong.
				needValidation = true;
				leavePanel = false;
				isInvalid = true;
			}
		}
		catch (Exception e) {
			// A failed search is treated the same as a SKU with no match.
			needValidation = true;
			leavePanel = false;
			isInvalid = true;
		}
	}
                    
      out.write("\r\n" +
"\r\n" +
"<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n" +
"<head>\r\n" +
"<title>");
      out.print( fNlsResourcesOrdProcs.get("eCouponAddProductWindowTitle") );
      out.write("</title>\r\n" +
"\r\n");
      out.print( fMetaHeader );
      out.write("\r\n" +
"<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n" +
"</script>\r\n" +
"<script src=\"/wcs/javascript/tools/common/NumberFormat.js\">\r\n" +
"</script>\r\n" +
"<script language=\"Javascript\">\r\n" +
"//global var to get the selected currency\r\n" +
"var fCurr = top.getData(\"eCouponCurr\");\r\n" +
"var needValidation = ");
      // Java booleans print as true or false, which are valid JavaScript literals.
      out.print( needValidation );
      out.write(";\r\n" +
"var leavePanel = ");
      out.print( leavePanel );
      out.write(";\r\n" +
"var isInvalid = ");
      out.print( isInvalid );
      out.write(";\r\n" +
"\r\n" +
"function initializeState () {\r\n" +
"	var foundSku = top.getData(\"productSearchSkuArray\");\r\n" +
"\r\n" +
"	if (foundSku != null) {\r\n" +
"		document.f1.productSKU.value = foundSku[0].productSku;\r\n" +
"		top.saveData(null, \"productSearchSkuArray\");\r\n" +
"		top.saveData(null, \"findSkuSearchString\");\r\n" +
"	}\r\n" +
"	else {\r\n");

						// The emitted script uses this precedence for the SKU field: a SKU
						// returned by the finder (productSearchSkuArray) wins; otherwise the
						// request parameter, if present; otherwise the value saved in top data
						// before going to the finder.
						if (productSku != null) {
                    
      out.write("\r\n" +
"		document.f1.productSKU.value = \"");
      // The user's SKU is passed through UIUtil.toJavaScript before it is placed inside the
      // double-quoted script literal.
      out.print( UIUtil.toJavaScript(productSku) );
      out.write("\";\r\n");

						}
						else {
                    
      out.write("\r\n" +
"		if (top.getData(\"productSKU\") != null) {\r\n" +
"			document.f1.productSKU.value = top.getData(\"productSKU\");\r\n" +
"			top.saveData(null, \"productSKU\");\r\n" +
"		}\r\n");

						}
                    
      out.write("\r\n" +
"	}\r\n" +
"\r\n");

						// Quantity follows the same rule as the SKU: the request parameter if
						// given, otherwise the value saved before the finder, which is then
						// cleared.
						if (productQty != null) {
                    
      out.write("\r\n" +
"	document.f1.qty.value = \"");
      out.print( UIUtil.toJavaScript(productQty) );
      out.write("\";\r\n");

						}
						else {
                    
      out.write("\r\n" +
"	if (top.getData(\"qty\") != null) {\r\n" +
"		document.f1.qty.value = top.getData(\"qty\");\r\n" +
"		top.saveData(null, \"qty\");\r\n" +
"	}\r\n");

						}
                    
      // On load, leavePanel calls savePanelData. That runs validatePanelData again, which with
      // needValidation false passes, appends {productSKU, qty} to the "product" list and goes back
      // to the previous panel.
      out.write("\r\n" +
"\r\n" +
"	if (leavePanel) {\r\n" +
"		savePanelData();\r\n" +
"	}\r\n" +
"	else {\r\n" +
"		if (isInvalid) {\r\n" +
"			alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fNlsResourcesOrdProcs.get("eCouponProductSKUWrong")) );
      out.write("\");\r\n" +
"			document.f1.productSKU.select();\r\n" +
"		}\r\n" +
"	}\r\n" +
"\r\n" +
"	if (parent.setContentFrameLoaded) {\r\n" +
"		parent.setContentFrameLoaded(true);\r\n" +
"	}\r\n" +
"}\r\n" +
"\r\n" +
"function cancelAction () {\r\n" +
"	top.goBack();\r\n" +
"}\r\n" +
"\r\n" +
"////////////////////////////////////////////////////////////\r\n" +
"// Add new range to the state of info\r\n" +
"////////////////////////////////////////////////////////////\r\n" +
"function savePanelData () {\r\n" +
"	if (validatePanelData()) {\r\n" +
"		var datasent = new Object;\r\n" +
"		var products = new Array();\r\n" +
"		if (top.getData(\"product\", 1)) {\r\n" +
"			products = top.getData(\"product\", 1);\r\n" +
"		}\r\n" +
"		datasent.productSKU = document.f1.productSKU.value;\r\n" +
"		datasent.qty = document.f1.qty.value;\r\n" +
"		products[products.length] = datasent;\r\n" +
"\r\n" +
"		//\r\n" +
"		// save the current data and go back to the previous widget\r\n" +
"		//\r\n" +
"		top.sendBackData(products, \"product\");\r\n" +
"		top.goBack();\r\n" +
"\r\n" +
"		return true;\r\n" +
"	}\r\n" +
"\r\n" +
"	return false;\r\n" +
"}\r\n" +
"\r\n" +
"/////////////////////////////////////////////////////////////////////////////\r\n" +
"// This function will validate the entry fields for this page before wizard\r\n" +
"// goes to the next or previous page. This function will also be used to\r\n" +
"// restore the user changes to the state of info\r\n" +
"/////////////////////////////////////////////////////////////////////////////\r\n" +
"function validatePanelData () {\r\n" +
"	if (isEmpty(document.f1.productSKU.value)) {\r\n" +
"		reprompt(document.f1.productSKU, \"");
      // The SKU blank check runs first. The quantity must then be a positive integer and not zero,
      // so "0" and "1.5" are both rejected.
      out.print( UIUtil.toJavaScript(fNlsResourcesOrdProcs.get("eCouponProductSKUBlankMsg").toString()) );
      out.write("\");\r\n" +
"		return false;\r\n" +
"	}\r\n" +
"	else if ((!isValidPositiveInteger(trim(document.f1.qty.value))) || (eval(document.f1.qty.value)==0)) {\r\n" +
"		reprompt(document.f1.qty, \"");
      out.print( UIUtil.toJavaScript(fNlsResourcesOrdProcs.get("prodMinNotNumber").toString()) );
      out.write("\");\r\n" +
"		return false;\r\n" +
"	}\r\n" +
"\r\n" +
"	// Check if Product SKU already Exists or not\r\n" +
"	var products = new Array();\r\n" +
"	if (top.getData(\"product\")) {\r\n" +
"		products = top.getData(\"product\");\r\n" +
"		for (var i=0; i<products.length; i++) {\r\n" +
"			if (products[i].productSKU == document.f1.productSKU.value) {\r\n" +
"				alertDialog(\"");
      // Rejects a SKU already in the "product" list by exact string comparison. The check runs
      // again in the load-time savePanelData, so a duplicate is caught even after the server round
      // trip.
      out.print( UIUtil.toJavaScript(fNlsResourcesOrdProcs.get("eCouponProductSKUInvalid").toString()) );
      out.write("\");\r\n" +
"				document.f1.productSKU.select();\r\n" +
"				return false;\r\n" +
"			}\r\n" +
"		}\r\n" +
"	}\r\n" +
"\r\n" +
"	// Check if Product SKU is valid or not\r\n" +
"	if (needValidation) {\r\n" +
"		this.location.replace(\"/webapp/wcs/tools/servlet/eCouponWizProductAddView?productSku=\" + encodeURIComponent(trim(document.f1.productSKU.value)) + \"&productQty=\" + encodeURIComponent(trim(document.f1.qty.value)));\r\n" +
"		return false;\r\n" +
"	}\r\n" +
"	else {\r\n" +
"		return true;\r\n" +
"	}\r\n" +
"}\r\n" +
"\r\n" +
"function gotoSearchSkuDialog () {\r\n" +
"	top.saveData(null, \"findSkuSearchString\");\r\n" +
"	top.saveData(null, \"findNameSearchString\");\r\n" +
"	top.saveData(null, \"findShortSearchString\");\r\n" +
"	top.saveData(null, \"findSkuTypeSearchString\");\r\n" +
"	top.saveData(null, \"findNameTypeSearchString\");\r\n" +
"	top.saveData(null, \"findShortTypeSearchString\");\r\n" +
"\r\n" +
"	if (document.f1.productSKU.value != null) {\r\n" +
"		top.saveData(document.f1.productSKU.value, \"productSKU\");\r\n" +
"	}\r\n" +
"	if (document.f1.qty.value != null) {\r\n" +
"		top.saveData(document.f1.qty.value, \"qty\");\r\n" +
"	}\r\n" +
"	top.saveData(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponProductAdd\", \"finderReturnURL\");\r\n" +
"\r\n" +
"	//\r\n" +
"	// go to the search result panel\r\n" +
"	//\r\n" +
"	var url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponProductFindDialog\";\r\n" +
"	top.setContent(\"");
      // gotoSearchSkuDialog clears the finder's old search strings. It stores the current field
      // values and a return URL so that the finder comes back to this panel, where initializeState
      // picks up its result.
      out.print( fNlsResourcesOrdProcs.get("eCouponProductFindPrompt") );
      out.write("\", url, true);\r\n" +
"}\r\n" +
"\r\n" +
"</script>\r\n" +
"</head>\r\n" +
"\r\n" +
"<body class=\"content\" onload=\"initializeState();\">\r\n" +
"\r\n" +
"<h1>");
      out.print( fNlsResourcesOrdProcs.get("eCouponAddProductWindowTitle") );
      out.write("</h1>\r\n" +
"<form name=\"f1\" id=\"f1\">\r\n");
      out.print( fNlsResourcesOrdProcs.get("eCouponProductSKU") );
      out.write("\r\n" +
"<br />\r\n" +
"<input type='text' name='productSKU' value=\"\" size=\"14\" maxlength=\"64\" id=\"WC_eCouponWizardProductAdd_FormInput_productSKU_In_f1_1\" />&nbsp;&nbsp;<button type='button' value='searchSKU' name='findSkuButton' class=\"enabled\" onclick=\"gotoSearchSkuDialog()\">");
      out.print( fNlsResourcesOrdProcs.get("eCouponFindProduct") );
      out.write("</button> <br /><br />\r\n" +
"<p>\r\n");
      out.print( fNlsResourcesOrdProcs.get("eCouponProductQty") );
      out.write("\r\n" +
"<br />\r\n" +
"<input type='text' name='qty' value=\"\" size=\"14\" maxlength=\"14\" id=\"WC_eCouponWizardProductAdd_FormInput_qty_In_f1_1\" /><br /><br />\r\n" +
"</p></form>\r\n" +
"\r\n" +
"<script>\r\n" +
"document.f1.productSKU.focus();\r\n" +
"parent.setContentFrameLoaded(true);\r\n" +
"\r\n" +
"</script>\r\n" +
"\r\n" +
"</body>\r\n" +
"\r\n" +
"</html>");
    } catch (Throwable t) {
      // Discards unflushed page output so the error handling does not append to half-written HTML.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!fStack.empty())
        ((Tag) fStack.pop()).release();
      // Returns the page context to the factory even when the page failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
