/*
 * Renders a browser panel where a user enters a percentage discount for a promotion and,
 * optionally, a minimum purchase amount that the discount needs. The server side only runs when
 * the request carries a CommandContext attribute. It uses that context's language, locale and
 * resource bundle to fill translated labels and the language id into an HTML page with embedded
 * JavaScript. On the browser, initializeState loads values from the parent frame's "rlpromotion"
 * object. validatePanelData checks the input, and savePanelData writes the discount back into that
 * object as parallel range and value arrays.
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

public class _RLDiscountPercent
  extends HttpJspBase
{

 
	static final String fHeader = "";



  /**
   * Set once the first request has run _jspx_init; being static, it is shared by every instance of
   * this class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
				throws IOException, ServletException {


    JspFactory      _jspxFactory = null;
    PageContext     pageContext = null;
    JspWriter       out = null;
    Object          page = this;
    JspWriter       _jspx_out = null;
    Stack _tagStack = new Stack();


    try {
      // Double-checked guard, so that concurrent first requests call _jspx_init only once, and
      // later requests skip the lock.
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
      // Arguments are: no error page URL, no session, an 8192-character output buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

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
      // Sets the UTF-8 content type for the translated text that follows.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");

	// Add the following to the HTML of every page.  This is used to inhibit
	// the caching of the page by the browser.
	response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
	// An expiry date of 0 (the epoch) makes the response already expired, which adds to the
	// no-cache headers.
	response.setDateHeader("Expires", 0);
      out.write("\r\n");
	// this is for the HTTP 1.1 protocol
	response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

		// Without a CommandContext attribute none of the block below runs, so the response holds
		// only the leading comment text and blank lines.
		CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
		if ( cmdContext != null )
		{
			String	langId		= cmdContext.getLanguageId().toString();
			Integer	storeId		= cmdContext.getStoreId();
			Locale	locale		= cmdContext.getLocale();
			boolean isHosting = EproUtil.isNonBlaze();
			// Translated strings for this panel, chosen by the request's locale; every label and
			// message below is read from this table by key.
			Hashtable rlpromotionNLS = (Hashtable) ResourceDirectory.lookup( "RLPromotion.RLPromotionNLS", locale );
			// Written into the head: cache-blocking meta tags for the browser, plus the stylesheet
			// that UIUtil.getCSSFile picks for the locale.
			String headerStr = "<meta http-equiv='Cache-Control' content='no-cache'>"+
							   "<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>"+
							   "<link rel='stylesheet' href='"+UIUtil.getCSSFile(locale)+"' type='text/css'>";

      out.write("\r\n\r\n\r\n");
      out.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print(rlpromotionNLS.get("RLDiscountPercent_title"));
      out.write("</title>\r\n");
      out.print(headerStr);
      // The script reads the promotion's calcodeId from the parent frame's "rlpromotion" object;
      // an empty or null id is treated below as a promotion not yet saved.
      out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\nvar calCodeId = null;\r\nif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\t\tif (o != null)\r\n\t\t\tcalCodeId = o.");
      out.print("calcodeId");
      out.write(";\r\n}\r\n\r\nvar fCurr=parent.getCurrency();\r\n\r\n\r\nfunction initializeState()\r\n{\r\n\tvar percentDiscount;\r\n\tvar hasMin = false;\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\t\tif (o != null)\r\n\t\t{\r\n\t\t\tvar ranges = o.");
      out.print("rlRanges");
      out.write(";\r\n\t\t\tvar values = o.");
      out.print("rlValues");
      // With two or more ranges and a first value of 0, the panel treats the data as a tiered
      // discount: the percentage comes from values[1] and the minimum from ranges[1]. For example,
      // ranges [0,50] with values [0,10] gives 10% once the purchase reaches 50, with the second
      // radio checked. Otherwise values[0] is the plain percentage.
      out.write(";\r\n\t\t\tif (ranges.length >= 2)\r\n\t\t\t{\r\n\t\t\t\tif(eval(values[0]) == 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tpercentDiscount = values[1];\r\n\t\t\t\t\tif (percentDiscount != null && percentDiscount != \"\" && !isNaN(percentDiscount))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tdocument.percentageForm.percentageDiscount.value=percentDiscount;\r\n\t\t\t\t\t}\t\r\n\t\t\t\t\tminQual = ranges[1];\r\n\t\t\t\r\n\t\t\t\t\tif ((minQual != null) && (minQual != \"\") && !isNaN(minQual))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\t//added for NaN fix\r\n\t\t\t\t\t\thasMin = true;\r\n\t\t\t\t\t\tdocument.percentageForm.minRad[1].checked = true;\t\t\t\r\n\t\t\t\t\t\tdocument.percentageForm.minQual.value=parent.numberToCurrency(minQual,fCurr,\"");
      // The language id is inserted so that parent.numberToCurrency formats the stored minimum for
      // the user's language.
      out.print(langId);
      // For an unsaved promotion, this shows the percent-type tab, hides the fixed, shipping and
      // gift tabs, and reloads the tab frame. The flags checked afterwards are set in the parent
      // and each is removed when read. Only the first one found reprompts, because each branch
      // returns at once.
      out.write("\");\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.percentageForm.minRad[0].checked = true;\r\n\t\t\t\t\t//added for NaN fix\r\n\t\t\t\t\tpercentDiscount = values[0];\r\n\t\t\t\t\tif (percentDiscount != null && percentDiscount != \"\" && !isNaN(percentDiscount))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tdocument.percentageForm.percentageDiscount.value=percentDiscount;\r\n\t\t\t\t\t}\t\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse if (ranges.length == 1)\r\n\t\t\t{\r\n\t\t\t\tdocument.percentageForm.minRad[0].checked = true;\r\n\t\t\t\t//added for NaN fix\r\n\t\t\t\tpercentDiscount = values[0];\r\n\t\t\t\tif (percentDiscount != null && percentDiscount != \"\" && !isNaN(percentDiscount))\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.percentageForm.percentageDiscount.value=percentDiscount;\r\n\t\t\t\t}\t\r\n\t\t\t}\r\n\r\n\t\t      checkMinArea(hasMin);\r\n\t\t}\r\n\t}\r\n\t\r\n    if(calCodeId == null || calCodeId == '')\r\n    {\r\n\t\tparent.setPanelAccess(\"RLDiscountPercentType\", true);\r\n\t\tparent.setPanelAttribute( \"RLDiscountPercentType\", \"hasTab\", \"YES\" );\r\n\r\n\t    parent.setPanelAttribute( \"RLDiscountFixedType\", \"hasTab\", \"NO\" );\r\n\t    parent.setPanelAttribute( \"RLDiscountShippingType\", \"hasTab\", \"NO\" );\r\n\t    parent.setPanelAttribute( \"RLDiscountGWPType\", \"hasTab\", \"NO\" );\r\n       \tparent.TABS.location.reload();    \r\n\t}  \r\n\t\r\n\tdocument.percentageForm.percentageDiscount.focus();\r\n\tparent.setContentFrameLoaded(true);\r\n\t\r\n\tif (parent.get(\"percentageInvalid\", false)) {\r\n\t\tparent.remove(\"percentageInvalid\");\r\n\t\treprompt(document.percentageForm.percentageDiscount,\"");
      // Messages placed inside double-quoted script strings are passed through UIUtil.toJavaScript
      // first. A missing key makes toString throw, which sends the request to the catch block
      // below.
      out.print(UIUtil.toJavaScript(rlpromotionNLS.get("percentageInvalid").toString()));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (parent.get(\"currencyTooLong\", false)) {\r\n\t\tparent.remove(\"currencyTooLong\");\r\n\t\treprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(rlpromotionNLS.get("currencyTooLong").toString()));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (parent.get(\"minQualPurchaseAmountInvalid\", false)) {\r\n\t\tparent.remove(\"minQualPurchaseAmountInvalid\");\r\n\t\treprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(rlpromotionNLS.get("minQualPurchaseAmountInvalid").toString()));
      // For an unsaved promotion, validatePanelData points the wizard's Next button at the ranges
      // panel. The percentage must then pass isValidPercentage, which accepts whole numbers from 0
      // to 100.
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n    if(calCodeId == null || trim(calCodeId) == '')\r\n    {\r\n\t\t// set the target of next button in wizard branching\r\n\t\tparent.setNextBranch(\"RLDiscountWizardRanges\");    \r\n\t}\r\n\t\r\n\tif (!isValidPercentage(trim(document.percentageForm.percentageDiscount.value),\"");
      out.print(langId);
      out.write("\"))\r\n\t{\r\n\t\treprompt(document.percentageForm.percentageDiscount,\"");
      out.print(UIUtil.toJavaScript(rlpromotionNLS.get("percentageInvalid").toString()));
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\tif (document.percentageForm.minRad[1].checked)\r\n\t{\r\n\t\tif (parent.currencyToNumber(trim(document.percentageForm.minQual.value), fCurr,\"");
      out.print(langId);
      // A minimum is refused when its numeric form, as a string, is longer than 14 characters. For
      // example, 123456789012345 (15 digits) fails here before the currency check runs.
      out.write("\").toString().length > 14)\r\n\t\t{\r\n\t\t\treprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(rlpromotionNLS.get("currencyTooLong").toString()));
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( !parent.isValidCurrency(trim(document.percentageForm.minQual.value), fCurr, \"");
      out.print(langId);
      out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(rlpromotionNLS.get("minQualPurchaseAmountInvalid").toString()));
      // savePanelData turns the entered percentage into a number for the language. An empty field
      // leaves it as an empty string.
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\t\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction validateNoteBookPanel(){\r\n\treturn validatePanelData();\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\tvar ranges=new Array();\r\n\tvar values=new Array();\t\r\n\r\n\tvar numPercent=\"\";\r\n\tif (trim(document.percentageForm.percentageDiscount.value) != null && trim(document.percentageForm.percentageDiscount.value) != \"\" )\r\n      \tnumPercent=parent.strToNumber(trim(document.percentageForm.percentageDiscount.value),\"");
      out.print(langId);
      out.write("\");\r\n\tif (document.percentageForm.minRad[1].checked)\r\n\t{\r\n\t\tvar numMin=0;\r\n\t\tif (trim(document.percentageForm.minQual.value) != null && trim(document.percentageForm.minQual.value) != \"\")\r\n\t\t\tnumMin=parent.currencyToNumber(trim(document.percentageForm.minQual.value), fCurr,\"");
      out.print(langId);
      // Builds arrays in the same layout that initializeState reads. A 10% discount with a minimum
      // of 50 becomes ranges [0,50] and values [0,0→10], that is values [0,10]; with no minimum it
      // becomes ranges [0] and values [10].
      out.write("\");\r\n\t\tranges[0]=0;\r\n\t\tvalues[0]=0;\r\n\t\tranges[1]=numMin;\r\n\t\tvalues[1]=numPercent;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tranges[0]=0;\r\n\t\tvalues[0]=numPercent;\r\n\t}\r\n\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\tvar tempRange = o.");
      out.print("rlRanges");
      out.write(";\r\n\t\t\tvar tempValue = o.");
      out.print("rlValues");
      // If the entered data matches what the object already holds, the object's own arrays are
      // kept; otherwise the new arrays replace them.
      out.write(";\r\n\t\t\t// check if any modification \r\n\t\t\tif (((document.percentageForm.minRad[1].checked) && (tempRange[0]==ranges[0]) && (tempRange[1]==ranges[1]) && (tempValue[0]==values[0]) && (tempValue[1]==values[1])) || ((!document.percentageForm.minRad[1].checked) && (tempRange[0]==ranges[0]) && (tempValue[0]==values[0]))) {\r\n\t\t\t\to.");
      out.print("rlRanges");
      out.write(" = tempRange;\r\n\t\t\t\to.");
      out.print("rlValues");
      out.write(" = tempValue;\r\n\t\t\t} else {\r\n\t\t\t\to.");
      out.print("rlRanges");
      out.write(" = ranges;\r\n\t\t\t\to.");
      out.print("rlValues");
      out.write(" = values;\r\n\t\t\t}\r\n\t\t\to.");
      out.print("rlPromotionType");
      out.write(" = \"");
      out.print("OrderLevelPercentDiscount");
      // The promotion type is always set to the order-level percent type. For an unsaved promotion
      // the ranges panel is also enabled and given a tab. isValidPercentage rejects non-integers,
      // then values over 100 (such as "150"), then negative values. checkMinArea shows the
      // minimum-amount area only when a minimum is chosen.
      out.write("\";\r\n  \r\n\t\t      if(calCodeId == null || calCodeId == '')\r\n\t\t      {\r\n\t\t\tparent.setPanelAccess(\"RLDiscountWizardRanges\", true );\r\n\t\t\tparent.setPanelAttribute( \"RLDiscountWizardRanges\", \"hasTab\", \"YES\" );\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n  return true;\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction checkMinArea(hasMin)\r\n{\r\n\tif (hasMin)\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\" onload=\"javascript:initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"percentageForm\" id=\"percentageForm\">\r\n\r\n<h1>");
      out.print(rlpromotionNLS.get("RLDiscountPercent"));
      out.write("</h1>\r\n<br />\r\n<label for=\"Discount\">");
      out.print(rlpromotionNLS.get("Discount"));
      // maxlength 3 fits the largest valid entry, "100".
      out.write("</label><br />\r\n<input name=\"percentageDiscount\" type=\"text\" size=\"14\" maxlength=\"3\" id=\"Discount\" /> ");
      out.print(rlpromotionNLS.get("percentage_symbol"));
      out.write("\r\n\r\n\r\n<p>");
      out.print(rlpromotionNLS.get("minQualTitle"));
      // The "None" radio starts checked and hides the minimum area; the second radio shows it.
      // Their order matters, because the script reads the minimum choice as minRad[1].
      out.write("<br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(false);\" checked =\"checked\" id=\"None\" /><label for=\"None\">");
      out.print(rlpromotionNLS.get("None"));
      out.write("</label><br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(true);\" id=\"minQty\" /><label for=\"minQty\">");
      out.print(rlpromotionNLS.get("minQual"));
      out.write("</label></p>\r\n<div id=\"minArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<p><label for=\"purchaseAmount\">");
      out.print(rlpromotionNLS.get("purchaseAmount"));
      // The currency code from the parent frame is written after the amount field.
      out.write("</label><br />\r\n\t\t<input name=\"minQual\" type=\"text\" size=\"14\" maxlength=\"21\" id=\"purchaseAmount\" />\r\n\t\t\t<script language=\"JavaScript\">\r\n\t\t\t\tdocument.write(parent.getCurrency());\r\n\t\t\t");
      out.write("\r\n</script>\r\n\t\t</p>\r\n\t</blockquote>\r\n</div>\r\n\r\n<script language=\"JavaScript\">\r\n  if(calCodeId == null || calCodeId == '')\r\n  {\r\n\tdocument.write('<p>");
      // The multi-range guide paragraph appears only for an unsaved promotion, matching the
      // calCodeId test used in the other functions.
      out.print(UIUtil.toJavaScript(rlpromotionNLS.get("multiRangeGuide").toString()));
      out.write("</p>');  \r\n  }\t\r\n\r\n</script>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");

		}	// if cmdContext != null

    } catch (Throwable t) {
      // Clears any buffered page output before handing the error to the page context, so that a
      // half-built page is not sent.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_tagStack.empty()) ((Tag)_tagStack.pop()).release();
      // Returns the page context to the factory on every path, whether or not an error was thrown.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
