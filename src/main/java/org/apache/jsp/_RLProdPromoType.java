/*
 * Renders one wizard panel where the user picks one of five discount kinds for a promotion, and
 * emits the client-side script the surrounding wizard frames call to restore, check and save that
 * choice. The service method reads the CommandContext request attribute for the locale, looks up a
 * localized string table, and writes an HTML page whose title, heading and radio labels come from
 * that table. The embedded script reads and writes a shared object returned by
 * parent.get("rlpromotion"), and keeps the chosen radio index under "chosenBranch" through top.put
 * so that the next load of the panel can restore it. The order of the five radios, indexes 0 to 4,
 * is the index the script's switch maps to a promotion type and to the next wizard branch, so the
 * markup and the script must change together.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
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
 * Servlet whose only request entry point is _jspService; it keeps no per-request fields, only the
 * one-time init flag below.
 */
public class _RLProdPromoType
 extends HttpJspBase {


  static final String fHeader = "";
  /**
   * Shared by every request served by this instance; it is set to true only after _jspx_init has
   * returned, inside the synchronized block in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Run once per servlet instance by the double-checked block in _jspService, before the first
   * page is written; its body is empty, so the flag only records that this step ran.
   */
  public final void _jspx_init() throws JspException {
  }


    /**
     * Builds the whole page for one request. It returns early, with only the leading markup
     * written, when the request has no CommandContext attribute. Any Throwable is caught and
     * passed to the page context, and the finally block always returns the page context to the
     * factory.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      JspWriter out = null;


      // Any Tag pushed here is released in the finally block in last-in, first-out order, even
      // when rendering throws.
      Stack _jspx_resourceStack = new Stack();

      try {

        // The outer test avoids taking the lock on every request; the inner test stops two threads
        // that both passed the outer test from running _jspx_init twice.
        if (_jspx_inited == false) {
            synchronized (this) {
                if (_jspx_inited == false) {

                    _jspx_init();
                
                // Set only after _jspx_init returns normally; if it throws, the flag stays false
                // and the next request tries again.
                _jspx_inited = true;
                }
            }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        // No session is requested, and the 8192-byte buffer with autoflush holds output until it
        // fills. That is why the header calls further down can still change the response: under
        // the servlet rules, headers set after the response has been committed are ignored.
        pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

        // The leading markup comment and the XHTML DOCTYPE go out before any request data is read,
        // so even the early return below leaves this text in the response.
        out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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

	// Replaces the content type set before the page context was created, so the page is declared
	// as UTF-8.
	response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n");
	response.setHeader("Pragma","No-cache"); 
        out.write("\r\n");
	response.setDateHeader("Expires",0);
        out.write("\r\n");
	response.setHeader("Cache-Control","no-cache");
        out.write("\r\n");
        out.write("\r\n");

        out.write("\r\n\r\n");
        // Without a CommandContext there is no locale to look up strings with, so the method stops
        // here; the finally block still releases the page context.
        CommandContext commandsContext = (CommandContext) request.getAttribute("CommandContext");
        if (commandsContext == null) {
            return;
        }
        commandsContext.getLanguageId().toString();
        commandsContext.getStoreId();

        // Retrieve language and locale info
        Locale  jLocale = commandsContext.getLocale();
        EproUtil.isNonBlaze();
        // Maps message keys such as "RLProdPromoType_title" to text for jLocale. A key that is
        // absent gives null, which out.print writes as the text "null". If the lookup itself
        // returns null, the first get throws, and the exception goes to the catch block.
        Hashtable rsStrings = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", jLocale);

        // Head fragment, printed after the title: two no-cache meta tags and a stylesheet link
        // whose file depends on the locale.
        String localizedHTML = "";
        localizedHTML += "<meta http-equiv='Cache-Control' content='no-cache'>";
        localizedHTML += "<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>";
        localizedHTML += "<link rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "' type='text/css'>";
        out.write("\r\n");

        out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
        out.print( rsStrings.get("RLProdPromoType_title"));
        out.write("</title>\r\n");
        out.print( localizedHTML );
        // Script state: lastBranch is the radio index restored from top's "chosenBranch", and
        // currBranch is the index savePanelData last stored. initializeState checks and focuses
        // the restored radio, so a stored 3 selects the fourth, buy-X-get-Y option. It then copies
        // the ranges, values and calculation code id from the shared object. When that id is
        // empty, it hides the ranges tab and reloads the TABS frame. Finally it tells the parent
        // that the content frame has loaded.
        out.write("\r\n\r\n<script language=\"JavaScript\">\r\nvar lastBranch = 0;\r\nvar currBranch = 0;\r\nvar calCodeId = null;\r\n\r\nvar ranges = new Array();\r\nvar values = new Array();\r\nvar catentryType;\r\n\r\nfunction initializeState()\r\n{\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
        // Each printed literal is a key or a property name on the shared wizard object, spliced
        // straight into the script text.
        out.print( "rlpromotion");
        out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\tif(top.get(\"chosenBranch\"))\r\n\t\t\t{\r\n\t\t\t\tlastBranch=top.get(\"chosenBranch\");\r\n\t\t\t}\r\n\r\n\t\t\tdocument.typeForm.discType[eval(lastBranch)].checked = true;\r\n\t\t\tdocument.typeForm.discType[eval(lastBranch)].focus();\r\n\t\t\tranges = o.");
        out.print( "rlRanges");
        out.write(";\r\n\t\t\tvalues = o.");
        out.print( "rlValues");
        out.write(";\r\n\t\t\tcalCodeId = o.");
        out.print( "calcodeId");
        // validatePanelData sets hasMin when there are at least two ranges and the first value
        // evaluates to 0. typeChanged compares against currBranch, which only savePanelData sets,
        // so before a save it compares with 0. If the type changed, it clears the fields that
        // belonged to the old kind. If not, and the kind is 0 to 2, it routes to the ranges panel
        // only when a real range exists beyond the zero minimum: three ranges starting at 0 route
        // there, two do not. It always returns true.
        out.write(";\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.typeForm.discType[0].focus();\r\n\t}\r\n\t\r\n    if(calCodeId == null || calCodeId == '')\r\n    {\r\n\t    parent.setPanelAttribute( \"RLProdPromoWizardRanges\", \"hasTab\", \"NO\" );\r\n\t    parent.TABS.location.reload();  \t\t\t    \r\n    }\r\n\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n  var hasMin = false;\r\n  if(ranges.length >=2 && eval(values[0]) == 0)\r\n  {\r\n\thasMin=true;\r\n  }\t  \r\n\r\n  if (typeChanged()) {\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
        out.print( "rlpromotion");
        out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\tif(eval(lastBranch)== 0 || eval(lastBranch)== 1 || eval(lastBranch)== 2)\r\n\t\t\t{\r\n\t\t\t\tif(ranges.length != 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tvar newRanges = new Array();\r\n\t\t\t\t\tvar newValues = new Array();\r\n\t\t\t\t\to.");
        out.print( "rlRanges");
        out.write(" = newRanges;\r\n\t\t\t\t\to.");
        out.print( "rlValues");
        out.write(" = newValues;\r\n\t\t\t\t}\r\n\t\t\t\tif(eval(currBranch)== 3 || eval(currBranch)== 4)\r\n\t\t\t\t{\r\n\t\t\t\t\to.");
        out.print( "rlMaxDiscountItemQty");
        out.write(" = \"\";\r\n\t\t\t\t\to.");
        out.print( "rlRequiredQty");
        out.write(" = \"\";\r\n\t\t\t\t\to.");
        out.print( "rlValue");
        out.write(" = \"\";\r\n\t\t\t\t\to.");
        out.print( "rlDiscountItemSku");
        out.write(" = \"\";\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse if(eval(lastBranch)== 3)\r\n\t\t\t{\r\n\t\t\t\to.");
        out.print( "rlMaxDiscountItemQty");
        out.write(" = \"\";\r\n\t\t\t\to.");
        out.print( "rlRequiredQty");
        out.write(" = \"\";\r\n\t\t\t\to.");
        out.print( "rlValue");
        out.write(" = \"\";\r\n\t\t\t}\r\n\t\t\telse if( eval(lastBranch)== 4)\r\n\t\t\t{\r\n\t\t\t\to.");
        out.print( "rlMaxDiscountItemQty");
        out.write(" = \"\";\r\n\t\t\t\to.");
        out.print( "rlRequiredQty");
        out.write(" = \"\";\r\n\t\t\t\to.");
        out.print( "rlDiscountItemSku");
        out.write(" = \"\";\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n  }\r\n  else if(eval(lastBranch)== 0 || eval(lastBranch)== 1 || eval(lastBranch)== 2)\r\n  {\r\n\t if ((hasMin && (ranges.length >2)) || (!hasMin && (ranges.length>1))) {\r\n\t\tparent.setNextBranch(\"RLProdPromoWizardRanges\");\r\n\t}\r\n  }\r\n  return true;\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\r\nif (parent.get) {\r\n\tvar o = parent.get(\"");
        out.print( "rlpromotion");
        // savePanelData scans for the checked radio; the scan stops because the first radio is
        // checked in the markup, so one radio is always checked. The switch picks a promotion type
        // from the merchandise or catalog entry type and sets the next wizard branch: 0 goes to
        // the percent panel, 1 and 2 go to the fixed panel, 3 to buy-X-get-Y, and 4 to the gift
        // panel. For example, index 1 with 'ItemBean' stores "ItemLevelValueDiscount". If no type
        // matches, an empty promotion type is stored.
        out.write("\", null);\r\n\tif (o != null)\r\n\t{\r\n\t\tvar i = 0;\r\n\t\tvar promotionType = \"\";\r\n\t\twhile (!document.typeForm.discType[i].checked)\r\n\t\t{\r\n\t\t\ti++;\r\n\t\t}\r\n\r\n\t\tswitch(i) \r\n\t\t{\r\n\t\t\tcase 0:\r\n\t\t\t\tif(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ProductBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ProductBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ProductLevelPercentDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ItemBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ItemBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ItemLevelPercentDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'PackageBean' || o.");
        out.print( "rlPromotionCatEntryType");
        // A package is given the same item-level type as an item in every case; Category is
        // matched against the merchandise type alone.
        out.write(" == 'PackageBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ItemLevelPercentDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'Category')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "CategoryLevelPercentDiscount");
        out.write("\";\r\n\t\t\t\tparent.setNextBranch(\"RLProdPromoPercent\");\r\n\t\t\t\tbreak;\r\n\t\t\tcase 1:\r\n\t\t\t\tif(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ProductBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ProductBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ProductLevelValueDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ItemBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ItemBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ItemLevelValueDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'PackageBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'PackageBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ItemLevelValueDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'Category')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "CategoryLevelValueDiscount");
        out.write("\";\r\n\t\t\t\tparent.setNextBranch(\"RLProdPromoFixed\");\r\n\t\t\t\tbreak;\r\n\t\t\tcase 2:\r\n\t\t\t\tif(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ProductBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ProductBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ProductLevelPerItemValueDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ItemBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ItemBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ItemLevelPerItemValueDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'PackageBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'PackageBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ItemLevelPerItemValueDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'Category')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "CategoryLevelPerItemValueDiscount");
        // Case 3 tests ItemBean before ProductBean, the reverse of the other cases. If the
        // merchandise type is 'ProductBean' and the catalog entry type is 'ItemBean', case 3
        // yields the item-level type, while case 0 would yield the product-level one.
        out.write("\";\r\n\t\t\t\tparent.setNextBranch(\"RLProdPromoFixed\");\r\n\t\t\t\tbreak;\r\n\t\t\tcase 3:\r\n\t\t\t\tif(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ItemBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ItemBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ItemLevelSameItemPercentDiscount");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ProductBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ProductBean')\r\n\t            \tpromotionType = \"");
        out.print( "ProductLevelSameItemPercentDiscount");
        out.write("\";\r\n\t           \telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'Category')\r\n\t            \tpromotionType = \"");
        out.print( "CategoryLevelSameItemPercentDiscount");
        out.write("\";\r\n\t            else if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'PackageBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'PackageBean')\r\n\t            \tpromotionType = \"");
        out.print( "ItemLevelSameItemPercentDiscount");
        out.write("\";\r\n\t\t\t\tparent.setNextBranch(\"RLProdPromoBXGY\");\r\n\t\t\t\tbreak;\r\n\t\t\tcase 4:\r\n\t\t\t\tif(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ProductBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ProductBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ProductLevelBuyXGetYFree");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'ItemBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'ItemBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ItemLevelBuyXGetYFree");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'PackageBean' || o.");
        out.print( "rlPromotionCatEntryType");
        out.write(" == 'PackageBean')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "ItemLevelBuyXGetYFree");
        out.write("\";\r\n\t\t\t\telse if(o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(" == 'Category')\r\n\t\t\t\t\tpromotionType = \"");
        out.print( "CategoryLevelBuyXGetYFree");
        // Stores the chosen index for the next initializeState and records the merchandise type.
        // It also sets currBranch, which the next typeChanged call compares with lastBranch.
        out.write("\";\r\n\t\t\t\tparent.setNextBranch(\"RLProdPromoGWP\");\r\n\t\t\t\tbreak;\r\n\t\t}\r\n\r\n\t\ttop.put(\"chosenBranch\", i);\r\n\t\ttop.put(\"lastCatentType\",o.");
        out.print( "rlPromotionMerchandiseType");
        out.write(");\r\n\t\tcurrBranch = i;\r\n\t\to.");
        out.print( "rlPromotionType");
        // The body's onload runs initializeState, so the radios are restored only after the form
        // exists in the document.
        out.write(" = promotionType;\r\n\t}\r\n\t}\r\n}\r\n\r\nfunction typeChanged()\r\n{\r\n  if (lastBranch!=currBranch)\r\n    return true;\r\n  else \r\n    return false;\r\n}\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"typeForm\" id=\"typeForm\">\r\n\r\n<h1>");
        out.print( rsStrings.get("RLProdPromoType_title"));
        // The five discType radios, in this order, are indexes 0 to 4 of
        // document.typeForm.discType in the script; inserting or reordering one shifts every
        // mapping in the switch and in validatePanelData.
        out.write("</h1>\r\n\r\n<p><input name=\"discType\" type=\"radio\" checked =\"checked\" id=\"WC_RLProdPromoType_FormInput_discType_In_typeForm_1\" /> ");
        out.print( rsStrings.get("RLProdPromoPercent"));
        out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_RLProdPromoType_FormInput_discType_In_typeForm_2\" /> ");
        out.print( rsStrings.get("RLProdPromoFixedForAll"));
        out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_RLProdPromoType_FormInput_discType_In_typeForm_3\" /> ");
        out.print( rsStrings.get("RLProdPromoFixedPerItem"));
        out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_RLProdPromoType_FormInput_discType_In_typeForm_4\" /> ");
        out.print( rsStrings.get("RLProdPromoBXGY"));
        out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_RLProdPromoType_FormInput_discType_In_typeForm_5\" /> ");
        out.print( rsStrings.get("RLProdPromoGWP"));
        out.write("</p>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
      } catch (Throwable t) {
        // Drops whatever is still buffered so that partial page markup is not sent ahead of the
        // error output, then hands the throwable to the page context for reporting.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Releases any tag handlers left on the stack, whether rendering finished or threw.
        while (!_jspx_resourceStack.isEmpty()) {
            Tag resource = (Tag)_jspx_resourceStack.pop();
            resource.release();
        }
        // The null check covers a failure before the factory was obtained; otherwise the page
        // context goes back to the factory on every path, including the early return.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}
