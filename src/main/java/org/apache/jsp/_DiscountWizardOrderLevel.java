/*
 * Renders one panel of a discount wizard as an HTML page with embedded JavaScript, where an
 * order-level discount is entered either as a percentage or as a fixed amount, with an optional
 * minimum purchase amount. The Java side takes the CommandContext from the request, looks up a
 * locale-specific message table, and writes the page, inlining the language id and escaped
 * messages into the script. The script reads and stores every value through parent.get and
 * parent.put, so panel state lives in the parent frame across visits. Any throwable clears the
 * buffered output and is passed to the page context; the finally block then releases the page
 * context.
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
 * The container shares one instance across requests, so only the static flag below is state kept
 * between calls; everything else is local to _jspService.
 */
public class _DiscountWizardOrderLevel extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Set to true once _jspx_init has run, and read both outside and inside the lock in
     * _jspService.
     */
    private static boolean _jspx_inited = false;

 /**
  * Has an empty body, so the one-time init step only flips the flag.
  */
 public final void _jspx_init() throws JspException {
 }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // The finally block pops and releases whatever Tag objects are left on this stack.
    Stack _jspx_tagStack = new Stack();


    try {
      // The first check skips the lock on most requests; the second, inside the lock, keeps two
      // threads that both saw false from each running init.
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
      // Arguments are: no error page URL, no session, an 8192-byte output buffer, and auto-flush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      // Both results are discarded.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

out.write("<!--==========================================================================\r\nLicensed Materials - Property of Acme\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Acme Inc.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("<!--==========================================================================\r\nLicensed Materials - Property of Acme\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Acme Inc.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\r\n===========================================================================-->\r\n");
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
 // Sets UTF-8 as the content type, after the ISO-8859-1 type set above.
 response.setContentType("text/html;charset=UTF-8"); 

out.write("\r\n");
response.setHeader("Pragma", "No-cache");

out.write("\r\n");
response.setDateHeader("Expires", 0);

out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");

out.write("\r\n");


out.write("\r\n\r\n\r\n");


	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	// Without a CommandContext the method returns early, so the response holds only the header
	// comments and blank lines written so far; the finally block still runs.
	if (cmdContext == null) return;
    // A null language id makes toString throw, which goes to the catch block. The resulting string
    // is placed inside quoted JavaScript literals as the language argument to the parent frame's
    // number and currency functions.
    String langId = cmdContext.getLanguageId().toString();
	cmdContext.getStoreId();
	Locale cLoc = cmdContext.getLocale();

// A missing key makes get return null: out.print writes it as the text null, while the later
// toString calls throw and end in the catch block.
Hashtable resources = (Hashtable)ResourceDirectory.lookup("discount.discountWizardNLS", cLoc);
	String sCss = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 2000 10:00:00 GMT'><LINK rel='stylesheet' href='" + 
	UIUtil.getCSSFile(cLoc) + "' type='text/css'>";

out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
out.print(  resources.get("discountWizardOrderLevel_title"));
out.write("</title>\r\n");
out.print(  sCss);
// In the script, subType 0 means a percentage and 1 means a fixed amount, read from discSubType.
// On load, initializeState shows the matching input area. Only when visitedWizOrderLevel is true
// does it refill the fields from the parent store, formatting amounts with numberToCurrency in the
// discCurr currency. It then sets the help key, focuses the active field, and calls
// setContentFrameLoaded(true).
out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\nvar subType=0;\r\nvar fCurr=parent.get(\"discCurr\");\r\nvar numNet=0;\r\nvar numMin=0;\r\n\r\n\r\n\r\nfunction initializeState()\r\n{\r\n\t\r\n\r\n\tsubType=parent.get(\"discSubType\");\r\n\tsetInputAreaVis();\r\n\r\n\tvar visitedWizOrderLevel = parent.get(\"visitedWizOrderLevel\", false);\r\n\tif (visitedWizOrderLevel)\r\n\t{\r\n\t\tif (eval(subType)==0)\r\n\t\t{\r\n\t\t\tdocument.orderForm.orderPercentage.value=parent.get(\"orderPercentage\");\r\n\t\t\tparent.pageArray[\"DiscountWizardOrderLevel\"].helpKey=\"MC.discount.order.Help\";\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\toNet=parent.get(\"orderNet\");\r\n\t\t\tif ((oNet != null)&&(oNet != \"\"))\r\n\t\t\t{\r\n\t\t\t\tdocument.orderForm.orderNet.value=parent.numberToCurrency(oNet,fCurr,\"");
out.print(  langId);
// minRad[1] is the second radio button, the one for a minimum purchase; checkMinArea then shows or
// hides the minimum input to match.
out.write("\");\r\n\t\t\t}\r\n\t\t\tparent.pageArray[\"DiscountWizardOrderLevel\"].helpKey=\"MC.discount.orderamount.Help\";\r\n\t\t}\r\n\r\n\t\tvar hasMin=\tparent.get(\"hasMin\");\r\n\t\tif (hasMin)\r\n\t\t{\r\n\t\t\tdocument.orderForm.minRad[1].checked = true;\r\n\t\t\toMin = parent.get(\"orderMin\");\r\n\t\t\tif ((oMin != null) && (oMin != \"\"))\r\n\t\t\t{\r\n\t\t\t\tdocument.orderForm.orderMin.value=parent.numberToCurrency(oMin,fCurr,\"");
out.print(  langId);
// removeTopFrameEntries only resets visitedWizOrderLevel to false, because its removal steps sit
// inside a script comment. validatePanelData sets the flag to true first, and every failing check
// calls removeTopFrameEntries, so the flag stays true only when all checks pass.
out.write("\");\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.orderForm.minRad[0].checked = true;\r\n\t\t}\t\r\n\t\tcheckMinArea(hasMin);\r\n\t}\r\n\r\n\tif (eval(subType)==0)\r\n\t{\r\n\t\tdocument.orderForm.orderPercentage.focus();\r\n\t\tparent.pageArray[\"DiscountWizardOrderLevel\"].helpKey=\"MC.discount.order.Help\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.orderForm.orderNet.focus();\r\n\t\tparent.pageArray[\"DiscountWizardOrderLevel\"].helpKey=\"MC.discount.orderamount.Help\";\r\n\t}\r\n\tparent.setContentFrameLoaded(true);\r\n\r\n}\r\n\r\nfunction removeTopFrameEntries()\r\n{\r\n/*\tif (eval(subType)==0)\r\n\t{\r\n\t\tparent.remove(\"orderPercentage\");\r\n\t}\r\n\telse\r\n\t{\r\n\t\tparent.remove(\"orderNet\");\r\n\t}\r\n\r\n\tif (document.orderForm.minRad[1].checked)\r\n\t{\r\n\t\tparent.remove(\"orderMin\");\r\n\t}*/\r\n\tparent.put(\"visitedWizOrderLevel\", false);\r\n\t\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n\r\n\tparent.put(\"visitedWizOrderLevel\", true);\r\n\r\n\tif (eval(subType)==0)\r\n\t{\r\n\t\tif (!isValidPercentage(trim(document.orderForm.orderPercentage.value),\"");
out.print(  langId);
out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.orderForm.orderPercentage,\"");
out.print(  UIUtil.toJavaScript((resources.get("percentageInvalid")).toString()));
out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\r\n\t\tif (parent.currencyToNumber(trim(document.orderForm.orderNet.value), fCurr,\"");
out.print(  langId);
// The too-long test runs before isValidCurrency, so a value whose parsed number has more than 14
// characters gets the too-long message and not the invalid one.
out.write("\").toString().length >14)\r\n\t\t{\r\n\t\t\treprompt(document.orderForm.orderNet,\"");
out.print(  UIUtil.toJavaScript((resources.get("currencyTooLong")).toString()));
out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( !parent.isValidCurrency(trim(document.orderForm.orderNet.value), fCurr, \"");
out.print(  langId);
out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.orderForm.orderNet,\"");
out.print(  UIUtil.toJavaScript((resources.get("currencyInvalid")).toString()));
// The minimum amount is checked only when its radio button is selected, using the same
// length-then-validity order as the fixed amount.
out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\tif (document.orderForm.minRad[1].checked)\r\n\t{\r\n\t\tif (parent.currencyToNumber(trim(document.orderForm.orderMin.value), fCurr,\"");
out.print(  langId);
out.write("\").toString().length > 14)\r\n\t\t{\r\n\t\t\treprompt(document.orderForm.orderMin,\"");
out.print(  UIUtil.toJavaScript((resources.get("currencyTooLong")).toString()));
out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( !parent.isValidCurrency(trim(document.orderForm.orderMin.value), fCurr, \"");
out.print(  langId);
out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.orderForm.orderMin,\"");
out.print(  UIUtil.toJavaScript((resources.get("minQualPurchaseAmountInvalid")).toString()));
// numMin and numNet are set by savePanelData, which the wizard runs just before this check (on Next
// and on Finish), so the comparison uses the amounts as entered.
out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (eval(subType)==1 && (numMin <= numNet))\r\n\t\t{\r\n\t\t\treprompt(document.orderForm.orderMin,\"");
// For a fixed-amount discount, the minimum must be strictly greater than the discount: with 10
// off, a minimum of 10 is rejected.
out.print(  UIUtil.toJavaScript((resources.get("minQualPurchaseAmountTooLow")).toString()));
// A minimum that parses to zero still passes, but hasMin is switched off, so a zero minimum is the
// same as none.
out.write("\");\r\n\t\t\tremoveTopFrameEntries();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if( eval(parent.currencyToNumber(trim(document.orderForm.orderMin.value), fCurr,\"");
out.print(  langId);
// isValidPercentage needs parent.isValidInteger to accept the value and then 0 to 100 inclusive:
// 100 passes, 150 fails the upper bound. savePanelData stores the parsed percentage, or the fixed
// amount in both numNet and orderNet, and then records hasMin. It stores orderMin and numMin only
// when the minimum radio is selected, and always returns true.
out.write("\")) == 0)\r\n\t\t{\r\n\t\t\tparent.put(\"hasMin\", false);\r\n\t\t}\r\n\t}\r\n\r\n\treturn true;\r\n}\r\n\r\n\r\n\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\tif (eval(subType)==0)\r\n\t{\r\n\t    parent.put(\"orderPercentage\", parent.strToNumber(trim(document.orderForm.orderPercentage.value),\"");
out.print(  langId);
out.write("\"));\r\n\r\n\t}\r\n\telse\r\n\t{\r\n\t\tnumNet=parent.currencyToNumber(trim(document.orderForm.orderNet.value), fCurr,\"");
out.print(  langId);
out.write("\");\r\n\t    parent.put(\"orderNet\", numNet);\r\n\t}\r\n\r\n\tif (document.orderForm.minRad[1].checked)\r\n\t{\r\n\t\tparent.put(\"hasMin\", true);\r\n\t\tnumMin=parent.currencyToNumber(trim(document.orderForm.orderMin.value), fCurr,\"");
out.print(  langId);
// The show and hide helpers switch display between block and none through document.all.
// writeCurrency writes the entry of storeCurrArray at index discCurrSelectedIndex at the point
// where it is called. The body's onload runs initializeState once the form exists.
out.write("\");\r\n\t\tparent.put(\"orderMin\", numMin);\r\n\t}\r\n\telse\r\n\t{\r\n\t\tparent.put(\"hasMin\", false);\r\n\t}\r\n\r\n\r\n    return true;\r\n}\r\n\r\n\r\nfunction hidePercentageInputArea()\r\n{\r\n\tdocument.all[\"percentageInputArea\"].style.display = \"none\";\r\n}\r\n\r\nfunction hideAmountInputArea()\r\n{\r\n\tdocument.all[\"amountInputArea\"].style.display = \"none\";\r\n}\r\n\r\nfunction showPercentageInputArea()\r\n{\r\n\tdocument.all[\"percentageInputArea\"].style.display = \"block\";\r\n}\r\n\r\nfunction showAmountInputArea()\r\n{\r\n\tdocument.all[\"amountInputArea\"].style.display = \"block\";\r\n}\r\n\r\nfunction setInputAreaVis()\r\n{\r\n\tswitch(eval(subType))\r\n\t{\r\n\t\tcase 0: // percentage currently selected\r\n\t\t\tshowPercentageInputArea();\r\n\t\t\thideAmountInputArea();\r\n\t\t\tbreak;\r\n\t\tcase 1: // by total\r\n\t\t\tshowAmountInputArea();\r\n\t\t\thidePercentageInputArea();\r\n\t\t\tbreak;\r\n\t}\r\n\t\r\n}\r\n\r\nfunction checkMinArea(hasMin)\r\n{\r\n\tif (hasMin)\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\n\r\nfunction writeCurrency()\r\n{\r\n\tvar storeCurrs = parent.get(\"storeCurrArray\");\r\n\tdocument.write(storeCurrs[parent.get(\"discCurrSelectedIndex\")]);\r\n}\r\n\r\n\r\n\r\n</script>\r\n</head>\r\n<body class=\"content\" onload=\"javascript:initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by Acme as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  Acme, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of Acme\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  Acme Inc.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"orderForm\" id=\"orderForm\">\r\n\r\n<h1>");
out.print(  resources.get("DiscountWizardOrderLevel"));
// The percentage area starts visible and the amount area hidden; initializeState swaps them when
// subType is 1.
out.write("</h1>\r\n<div id=\"percentageInputArea\" style=\"display:block\">\r\n");
out.print(  resources.get("discPercentOffTotal"));
// A maxlength of 3 is just enough for 100, the largest percentage accepted.
out.write("<br />\r\n<input name=\"orderPercentage\" type=\"text\" size=\"3\" maxlength=\"3\" id=\"WC_DiscountWizardOrderLevel_FormInput_orderPercentage_In_orderForm_1\" /> ");
out.print(  resources.get("percentage_symbol"));
out.write("\r\n</div>\r\n\r\n\r\n<div id=\"amountInputArea\" style=\"display:none\">\r\n");
out.print(  resources.get("discAmountOffTotal"));
// The 14-character maxlength matches the 14-character limit in validatePanelData; the inline
// writeCurrency call prints the currency label next to the field as the page is parsed.
out.write("<br />\r\n<input name=\"orderNet\" type=\"text\" size=\"14\" maxlength=\"14\" id=\"WC_DiscountWizardOrderLevel_FormInput_orderNet_In_orderForm_1\" />\r\n\t<script language=\"JavaScript\">\r\n\t\twriteCurrency();\r\n\t");
out.write("\r\n</script>\r\n</div>\r\n\r\n\r\n<p>");
out.print(  resources.get("discountMinQualTitle"));
// The None option starts checked, so the minimum area stays hidden until the second option is
// clicked or initializeState restores a stored minimum.
out.write("</p>\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(false);\" checked =\"checked\" id=\"WC_DiscountWizardOrderLevel_FormInput_minRad_In_orderForm_1\" />");
out.print(  resources.get("None"));
out.write("<br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(true);\" id=\"WC_DiscountWizardOrderLevel_FormInput_minRad_In_orderForm_2\" />");
out.print(  resources.get("discountMinQual"));
out.write("\r\n<div id=\"minArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<p>");
out.print(  resources.get("purchaseAmount"));
out.write("<br />\r\n\t\t<input name=\"orderMin\" type=\"text\" size=\"14\" maxlength=\"14\" id=\"WC_DiscountWizardOrderLevel_FormInput_orderMin_In_orderForm_1\" />\r\n\t\t\t<script language=\"JavaScript\">\r\n\t\t\t\twriteCurrency();\r\n\t\t\t");
out.write("\r\n</script></p>\r\n\t</blockquote>\r\n</div>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
  } catch (Throwable t) {
    // Buffered output is dropped only when a buffer exists. If pageContext was never created, the
    // throwable goes no further than this block.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    while (!_jspx_tagStack.empty()) {
      ((Tag)_jspx_tagStack.pop()).release();
    }
    // Runs on normal completion, on the early return, and after an exception, so the page context
    // is always handed back to the factory that supplied it.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
