/*
 * Renders one panel of a discount wizard that runs inside a parent frame. The server side writes
 * an HTML page whose labels and messages come from a locale-specific resource table. Its embedded
 * JavaScript reads and writes shared wizard state through the parent frame's get and put. The
 * service method takes the request's CommandContext, loads the table for that locale, and
 * interleaves fixed markup with printed values such as the language id. In the browser,
 * initializeState runs on load to restore earlier entries, validatePanelData checks the percentage
 * or per-item amount and an optional minimum, and savePanelData stores the converted numbers in
 * the parent. On any error the buffered output is cleared and the exception goes to the page
 * context, which the finally block releases.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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
 * Keeps no per-request fields; each request builds its own writer, page context and tag stack as
 * locals in _jspService.
 */
public class _DiscountWizardProductLevel extends HttpJspBase {

final static String	fHeader = "";
     /**
      * Static, so one flag is shared by every instance; it is set only after _jspx_init has run
      * inside the lock below.
      */
     private static boolean _jspx_inited = false;

  /**
   * Has no body, so the one-time initialisation step only results in the flag being set.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page in a single pass. If the request carries no CommandContext, only the
   * comment preamble, blank lines and cache headers are sent and the HTML body is skipped.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Holds tag handlers that the finally block pops and releases in last-in, first-out order.
    Stack _jspx_TagStack = new Stack();


    try {
      // The unlocked check avoids taking the lock on every request. The second check inside the
      // lock stops two first requests from both running _jspx_init.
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
      // Arguments are the error page URL (empty), no session, an 8192-character output buffer and
      // auto-flush on, so output is held until the buffer fills or the page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


      out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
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
      out.write(" \r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Sets the content type again, this time declaring UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers ask browsers and proxies not to reuse a cached copy, so each visit to
      // the panel is rendered fresh.
      response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
      response.setDateHeader("Expires", 0); 
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache"); 
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");


// Expected to be placed on the request before this page runs; a missing attribute yields null and
// takes the skip path below.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

      if (commandContext != null) {     
	// Printed verbatim into many JavaScript calls as the language id argument, so the parent's
	// number and currency parsers read input in the user's format.
	String lang = commandContext.getLanguageId().toString();
        commandContext.getStoreId();
        Locale locale = commandContext.getLocale();
        String fileName = "discount.discountWizardNLS";
        // Resource table for the locale. Calls that do toString() on an entry throw if the key is
        // absent, and the catch block then passes that on. A plain print of an absent key writes
        // the text "null".
        Hashtable t = (Hashtable) ResourceDirectory.lookup(fileName, locale);
	// Builds the head fragment: no-cache and expiry meta tags plus a stylesheet link whose file
	// depends on the locale.
	StringBuffer fb = new StringBuffer();
	fb.append("<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 2000 10:00:00 GMT'>");
	fb.append("<LINK rel='stylesheet' href='");
	fb.append(UIUtil.getCSSFile(locale));
	fb.append("' type='text/css'>");
	String css = fb.toString();

      out.write("\r\n\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print( t.get("discountWizardProductLevel_title") ); 
      out.write("</title>\r\n");
      out.print( css );
      // Script state: fCurr is the currency chosen earlier in the wizard and subType selects
      // percentage (0) or amount per item (2). initializeState restores saved values only when
      // visitedWizProductLevel is true. It then focuses the active field, sets the matching help
      // key and tells the parent the frame has loaded.
      out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n\r\n<script language=\"JavaScript\">\r\n\r\n//global var to get the selected currency\r\nvar fCurr=parent.get(\"discCurr\");\r\nvar subType=0;\r\n\r\n\r\nfunction initializeState()\r\n{\r\n\tsubType=parent.get(\"discSubType\");\r\n\tsetInputAreaVis();\r\n\r\n\r\n\tvar visitedWizProductLevel = parent.get(\"visitedWizProductLevel\", false);\r\n\tif (visitedWizProductLevel)\r\n\t{\r\n\t\tif (eval(subType)==0)\r\n\t\t{\r\n\t\t\tdocument.productForm.productPercentage.value=parent.get(\"productPercentage\");\r\n\t\t\tparent.pageArray[\"DiscountWizardProductLevel\"].helpKey=\"MC.discount.product.Help\";\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tpAmt=parent.get(\"productAmtPerItem\");\r\n\t\t\tif ((pAmt != null) && (pAmt !=\"\"))\r\n\t\t\t{\r\n\t\t\t\tdocument.productForm.productAmtPerItem.value=parent.numberToCurrency(pAmt,fCurr,\"");
      out.print(lang);
      // A saved minimum selects the second minRad button, reformats the stored number for the
      // locale, and restores which prodGrpRad choice was saved.
      out.write("\");\r\n\t\t\t}\r\n\t\t\tparent.pageArray[\"DiscountWizardProductLevel\"].helpKey=\"MC.discount.productamount.Help\";\r\n\t\t}\r\n\r\n\t\tvar hasMin=\tparent.get(\"hasMin\");\r\n\t\tif (hasMin)\r\n\t\t{\r\n\t\t\tdocument.productForm.minRad[1].checked = true;\r\n\t\t\tpMin=parent.get(\"productMin\");\r\n\t\t\tif ((pMin != null)&&(pMin!=\"\"))\r\n\t\t\t{\r\n\t\t\t\tdocument.productForm.productMin.value=parent.numberToStr(pMin,\"");
      out.print(lang);
      // removeTopFrameEntries clears the visited flag. validatePanelData sets that flag first and
      // every failing branch calls removeTopFrameEntries, so a rejected panel is not restored as
      // if it had been accepted.
      out.write("\",0);\r\n\t\t\t}\r\n\t\t\tvar prodGrpAllowed=parent.get(\"prodGrpAllowed\");\r\n\t\t\tif (prodGrpAllowed)\r\n\t\t\t{\r\n\t\t\t\tdocument.productForm.prodGrpRad[0].checked = true;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.productForm.prodGrpRad[1].checked = true;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.productForm.minRad[0].checked = true;\r\n\t\t}\t\r\n\t\tcheckMinArea(hasMin);\r\n\t}\r\n\t\r\n\tif (eval(subType)==0)\r\n\t{\r\n\t\tdocument.productForm.productPercentage.focus();\r\n\t\tparent.pageArray[\"DiscountWizardProductLevel\"].helpKey=\"MC.discount.product.Help\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.productForm.productAmtPerItem.focus();\r\n\t\tparent.pageArray[\"DiscountWizardProductLevel\"].helpKey=\"MC.discount.productamount.Help\";\r\n\t}\r\n\t\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction removeTopFrameEntries()\r\n{\r\n/*\tif (eval(subType)==0)\r\n\t{\r\n\t\tparent.remove(\"productPercentage\");\r\n\t}\r\n\telse\r\n\t{\r\n\t\tparent.remove(\"productAmtPerItem\");\r\n\t}\r\n\r\n\tif (document.productForm.minRad[1].checked)\r\n\t{\r\n\t\tparent.remove(\"productMin\");\r\n\t}*/\r\n\tparent.put(\"visitedWizProductLevel\", false);\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n\r\n\tparent.put(\"visitedWizProductLevel\", true);\r\n\r\n\tif (eval(subType)==0)\r\n\t{\r\n\t\tif (!isValidPercentage(trim(document.productForm.productPercentage.value),\"");
      out.print(lang);
      out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.productForm.productPercentage,\"");
      // Each message is passed through UIUtil.toJavaScript before it is placed inside a
      // double-quoted JavaScript string.
      out.print(UIUtil.toJavaScript(t.get("percentageInvalid").toString()));
      out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tif(parent.currencyToNumber(trim(document.productForm.productAmtPerItem.value), fCurr, \"");
      out.print(lang);
      // The amount is converted to a number and its string form is limited to 14 characters,
      // matching the field's maxlength. A 15-character result is rejected with currencyTooLong
      // before the currency format is checked.
      out.write("\").toString().length > 14)\r\n\t\t{\r\n\t\t\treprompt(document.productForm.productAmtPerItem, \"");
      out.print(UIUtil.toJavaScript(t.get("currencyTooLong").toString()));
      out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!parent.isValidCurrency(trim(document.productForm.productAmtPerItem.value), fCurr, \"");
      out.print(lang);
      out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.productForm.productAmtPerItem,\"");
      out.print(UIUtil.toJavaScript(t.get("currencyInvalid").toString()));
      // The minimum is checked only when the second minRad button is selected. Checks run in
      // order: length of the converted number, integer format, then a value greater than zero. The
      // integer and positivity failures share the prodMinNotNumber message.
      out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\tif (document.productForm.minRad[1].checked)\r\n\t{\r\n\t\tif(parent.strToNumber(trim(document.productForm.productMin.value),\"");
      out.print(lang);
      out.write("\").toString().length > 14)\r\n\t\t{\r\n\t\t\treprompt(document.productForm.productMin,\"");
      out.print(UIUtil.toJavaScript(t.get("numberTooLong").toString()));
      out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( !parent.isValidInteger(trim(document.productForm.productMin.value), \"");
      out.print(lang);
      out.write("\")) \r\n\t\t{\r\n\t\t\treprompt(document.productForm.productMin,\"");
      out.print(UIUtil.toJavaScript(t.get("prodMinNotNumber").toString()));
      out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!(eval(parent.strToNumber(trim(document.productForm.productMin.value),\"");
      out.print(lang);
      out.write("\")) > 0))\r\n\t\t{\r\n\t\t\treprompt(document.productForm.productMin,\"");
      out.print(UIUtil.toJavaScript(t.get("prodMinNotNumber").toString()));
      out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if( eval(parent.strToNumber(trim(document.productForm.productMin.value), \"");
      out.print(lang);
      // savePanelData stores only the field for the current subType, as a number rather than as
      // typed text. productMin and prodGrpAllowed are written only when a minimum is selected;
      // otherwise hasMin is set to false.
      out.write("\")) == 0)\r\n\t\t{\r\n\t\t\tparent.put(\"hasMin\", false);\r\n\t\t}\r\n\r\n\t}\r\n\r\n\treturn true;\r\n\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\tif (eval(subType)==0)\r\n\t{\r\n\t    parent.put(\"productPercentage\", parent.strToNumber(trim(document.productForm.productPercentage.value),\"");
      out.print(lang);
      out.write("\"));\r\n\t}\r\n\telse\r\n\t{\r\n\t    parent.put(\"productAmtPerItem\", parent.currencyToNumber(trim(document.productForm.productAmtPerItem.value), fCurr, \"");
      out.print(lang);
      out.write("\"));\r\n\t}\r\n\r\n\tif (document.productForm.minRad[1].checked)\r\n\t{\r\n\t\tparent.put(\"hasMin\", true);\r\n\t\tparent.put(\"productMin\", parent.strToNumber(trim(document.productForm.productMin.value),\"");
      out.print(lang);
      // isValidPercentage accepts integers from 0 to 100: "40" passes all three checks, while
      // "150" fails the upper bound. setInputAreaVis handles only subTypes 0 and 2, so other
      // values keep the markup defaults. writeCurrency prints the store currency at the index
      // saved in the parent.
      out.write("\"));\r\n\r\n\t\tif (document.productForm.prodGrpRad[0].checked)\r\n\t\t{\r\n\t\t\tparent.put(\"prodGrpAllowed\", true);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tparent.put(\"prodGrpAllowed\", false);\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tparent.put(\"hasMin\", false);\r\n\t}\r\n    return true;\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\n\r\n\r\nfunction hidePercentageInputArea()\r\n{\r\n\tdocument.all[\"percentageInputArea\"].style.display = \"none\";\r\n}\r\n\r\nfunction hideAmountInputArea()\r\n{\r\n\tdocument.all[\"amountInputArea\"].style.display = \"none\";\r\n}\r\n\r\nfunction showPercentageInputArea()\r\n{\r\n\tdocument.all[\"percentageInputArea\"].style.display = \"block\";\r\n}\r\n\r\nfunction showAmountInputArea()\r\n{\r\n\tdocument.all[\"amountInputArea\"].style.display = \"block\";\r\n}\r\n\r\nfunction setInputAreaVis()\r\n{\r\n\tswitch(eval(subType))\r\n\t{\r\n\t\tcase 0: // percentage currently selected\r\n\t\t\tshowPercentageInputArea();\r\n\t\t\thideAmountInputArea();\r\n\t\t\tbreak;\r\n\t\tcase 2: // by amount per unit\r\n\t\t\tshowAmountInputArea();\r\n\t\t\thidePercentageInputArea();\r\n\t\t\tbreak;\r\n\t}\r\n\t\r\n}\r\n\r\nfunction checkMinArea(hasMin)\r\n{\r\n\tif (hasMin)\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\n\r\nfunction writeCurrency()\r\n{\r\n\tvar storeCurrs = parent.get(\"storeCurrArray\");\r\n\tdocument.write(storeCurrs[parent.get(\"discCurrSelectedIndex\")]);\r\n}\r\n\r\n\r\n\r\n</script>\r\n</head>\r\n<body class=\"content\" onload=\"javascript:initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in product to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"productForm\" id=\"productForm\">\r\n\r\n<h1>");
      out.print(t.get("DiscountWizardProductLevel"));
      out.write("</h1>\r\n<div id=\"percentageInputArea\" style=\"display:block\">\r\n");
      out.print(t.get("discPercentOffPerItem"));
      // maxlength 3 is just enough for the largest accepted percentage, 100.
      out.write("<br />\r\n<input name=\"productPercentage\" type=\"text\" size=\"3\" maxlength=\"3\" id=\"WC_DiscountWizardProductLevel_FormInput_productPercentage_In_productForm_1\" /> ");
      out.print(t.get("percentage_symbol"));
      out.write("\r\n</div>\r\n\r\n\r\n<div id=\"amountInputArea\" style=\"display:none\">\r\n");
      out.print(t.get("discAmountOffPerItem"));
      // Writes the selected currency label next to the field while the page is being parsed, using
      // state already held in the parent.
      out.write("<br />\r\n\t<input name=\"productAmtPerItem\" type=\"text\" size=\"14\" maxlength=\"14\" id=\"WC_DiscountWizardProductLevel_FormInput_productAmtPerItem_In_productForm_1\" />\r\n\t\t\t<script language=\"JavaScript\">\r\n\t\t\t\twriteCurrency();\r\n\t\t\t");
 out.write("\r\n</script>\r\n</div>\r\n\r\n\r\n<p>");
      out.print(t.get("discountMinQualTitle"));
      // The script relies on button order: index 0 means no minimum and starts checked, index 1
      // means a minimum and reveals minArea.
      out.write("</p>\r\n\r\n\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(false);\" checked =\"checked\"id=\"WC_DiscountWizardProductLevel_FormInput_minRad_In_productForm_1\" />");
      out.print(t.get("None"));
      // The label points at the productMin text field, which carries a matching id.
      out.write("<br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(true);\" id=\"WC_DiscountWizardProductLevel_FormInput_minRad_In_productForm_2\" /><label for=\"productMin\">");
      out.print(t.get("discountMinQualProd"));
      // Hidden until a minimum is chosen. It holds the minimum field and the prodGrpRad pair,
      // where index 0 (allow) is the default.
      out.write("</label>\r\n<div id=\"minArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<input name=\"productMin\" id=\"productMin\" type=\"text\" size=\"14\" maxlength=\"14\" />\r\n\t</blockquote>\r\n<p>");
      out.print(t.get("discountProductQualification"));
      out.write("</p>\r\n<blockquote>\r\n<input type=\"radio\" name=\"prodGrpRad\" checked =\"checked\" id=\"WC_DiscountWizardProductLevel_FormInput_prodGrpRad_In_productForm_1\" />");
      out.print(t.get("discountAllowProdGrps"));
      out.write("<br />\r\n<input type=\"radio\" name=\"prodGrpRad\" id=\"WC_DiscountWizardProductLevel_FormInput_prodGrpRad_In_productForm_2\" />");
      out.print(t.get("discountDisallowProdGrps"));
      out.write("\r\n</blockquote>\r\n\r\n\r\n</div>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
} 

} catch (Throwable t) {
        // Discards any output still in the buffer so the error handling starts from an empty
        // response body.
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        // pageContext is null only if the failure happened before it was obtained, in which case
        // the exception is not forwarded.
        if (pageContext != null) pageContext.handlePageException(t);
} finally {
    // Runs on both success and failure, releasing any tag handlers still on the stack.
    while (!_jspx_TagStack.empty())
        ((Tag)_jspx_TagStack.pop()).release();

    // Returns the page context to the factory; skipped when the factory was never obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
  }
}
