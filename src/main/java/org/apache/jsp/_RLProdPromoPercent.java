/*
 * Renders a wizard panel where a merchant enters a percentage discount and, optionally, a minimum
 * purchase quantity. The service method reads the CommandContext request attribute, looks up
 * localized strings for its locale, and writes HTML whose embedded JavaScript shares an
 * "rlpromotion" object held by the parent frame. On load, initializeState fills the form from that
 * object's rlRanges and rlValues arrays. validatePanelData checks the input, and savePanelData
 * writes the arrays back and sets rlPromotionType from the merchandise type. When the object's
 * calcodeId is null or empty, the script also changes tabs and wizard branching in the parent.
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

public class _RLProdPromoPercent extends HttpJspBase {

/**

 * This JSP renders the wizard panel for specifying the percentage discount rate
 * and an optional minimum purchase quantity.

 */

    static final String fHeader = "";



  /**
   * Set once by the first request to pass the double-checked block in _jspService, so _jspx_init
   * runs a single time for this servlet instance.
   */
  private static boolean _jspx_inited = false;
  
  /**
   * Empty hook, run once before the first request is served.
   */
  public final void _jspx_init() throws JspException {
  }
  
  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
        throws IOException, ServletException
  {
    final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    PageContext pageContext = null;
    JspWriter out = null;
	// Any Tag pushed here is popped and released in the finally block, whatever way the request
	// ends.
	Stack _jspx_resourceStack = new Stack();



    try {
      // The flag is tested again inside the lock so that two requests arriving together cannot
      // both run _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are no error page URL, no session, an 8192-byte buffer and autoflush on; output
      // goes through this buffered writer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // The markup written before the CommandContext check is sent even when the method returns
      // early.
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

		// Sets the content type again, this time to UTF-8, in place of the ISO-8859-1 value given
		// above.
		response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
		response.setHeader("Pragma","No-cache");
      out.write("\r\n");
		response.setDateHeader("Expires", 0);
      out.write("\r\n");
		response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
		
      out.write("\r\n\r\n");

	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");

	// Without a CommandContext the response holds only the header comment and DOCTYPE written so
	// far.
	if (commandContext == null) return;

        // langId is embedded in the script and passed to the parent's strToNumber and
        // isValidInteger, so number parsing follows the user's language.
        String langId = commandContext.getLanguageId().toString();

        commandContext.getStoreId();

        Locale jLocale = commandContext.getLocale();

		EproUtil.isNonBlaze();

        // Hashtable.get returns null for a missing key; out.print then writes "null", while the
        // calls that also apply toString throw and reach the catch block.
        Hashtable msgTable = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", jLocale);   

        // The meta tags repeat the no-cache headers inside the markup, and the stylesheet path
        // depends on the locale.
        String cssHeader = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>"
                         + "<link rel='stylesheet' href='"
                         + UIUtil.getCSSFile(jLocale)
                         + "' type='text/css'>";

      out.write("\r\n\r\n\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print(msgTable.get("RLProdPromoPercent_title"));
      out.write("</title>\r\n");
      out.print(cssHeader);
      // calCodeId is read once at script load from the parent's rlpromotion object; an empty or
      // null value selects the extra tab and branching steps further down.
      out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\nvar fCurr=parent.getCurrency();\r\nvar calCodeId = null;\r\n\r\nif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\t\tif (o != null)\r\n\t\t\tcalCodeId = o.");
      out.print("calcodeId");
      out.write(";\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\t\tvar percentDiscount;\r\n\t\tif (o != null)\r\n\t\t{\r\n\t\t\tvar ranges = o.");
      out.print("rlRanges");
      out.write(";\r\n\t\t\tvar values = o.");
      out.print("rlValues");
      // Two ranges with values[0] equal to 0 mean a minimum was set: ranges [0,5] with values
      // [0,10] shows 10 percent with a minimum of 5. Any other shape puts the discount in
      // values[0], so ranges [0] with values [15] shows 15 percent and no minimum.
      out.write(";\r\n\t\t\tvar hasMin=\tfalse;\r\n\t\t\tif (ranges.length == 2)\r\n\t\t\t{\r\n\t\t\t\tif(eval(values[0]) == 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tpercentDiscount = values[1];\r\n\t\t\t\t\tif ((percentDiscount != null) && (percentDiscount != \"\") && !isNaN(percentDiscount))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tdocument.percentageForm.percentageDiscount.value=percentDiscount;\r\n\t\t\t\t\t}\t\r\n\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\tminQual = ranges[1];\r\n\t\t\t\r\n\t\t\t\t\tif ((minQual != null) && (trim(minQual) != '') && !isNaN(minQual))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\t//added for NaN fix\t\t\t\t\t\r\n\t\t\t\t\t\thasMin = true;\r\n\t\t\t\t\t\tdocument.percentageForm.minRad[1].checked = true;\r\n\t\t\t\t\t\tdocument.percentageForm.minQual.value=parent.strToNumber(minQual,\"");
      out.print(langId);
      // Each error flag is removed from the parent as it is read, so its message is shown once.
      // Only the first flag found is re-prompted, because each branch returns.
      out.write("\");\t\t\t\t\t\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.percentageForm.minRad[0].checked = true;\r\n\t\t\t\t\tpercentDiscount = values[0];\r\n\t\t\t\t\tif ((percentDiscount != null) && (percentDiscount != \"\") && !isNaN(percentDiscount))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tdocument.percentageForm.percentageDiscount.value=percentDiscount;\r\n\t\t\t\t\t}\t\r\n\t\t\t\t}\t\r\n\t\t\t}\r\n\t\t\telse if (ranges.length == 1)\r\n\t\t\t{\r\n\t\t\t\tdocument.percentageForm.minRad[0].checked = true;\r\n\t\t\t\tpercentDiscount = values[0];\r\n\t\t\t\tif ((percentDiscount != null) && (percentDiscount != \"\") && !isNaN(percentDiscount))\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.percentageForm.percentageDiscount.value=percentDiscount;\r\n\t\t\t\t}\t\r\n\t\t\t}\r\n            checkMinArea(hasMin);\r\n\t\t}\r\n\t}\r\n\t\r\n    if(calCodeId == null || calCodeId == '')\r\n    {\r\n\t   parent.setPanelAttribute( \"RLProdPromoFixedType\", \"hasTab\", \"NO\" );\r\n\t   parent.setPanelAttribute( \"RLProdPromoBXGYType\", \"hasTab\", \"NO\" );\r\n\t   parent.setPanelAttribute( \"RLProdPromoGWPType\", \"hasTab\", \"NO\" );\r\n       parent.TABS.location.reload();  \t\t\t    \r\n\t}  \r\n\t\r\n\tdocument.percentageForm.percentageDiscount.focus();\r\n\tparent.setContentFrameLoaded(true);\r\n\r\n\tif (parent.get(\"percentageInvalid\", false)) {\r\n\t\tparent.remove(\"percentageInvalid\");\r\n\t\treprompt(document.percentageForm.percentageDiscount,\"");
      out.print(UIUtil.toJavaScript(msgTable.get("percentageInvalid").toString()));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (parent.get(\"numberTooLong\", false)) {\r\n\t\tparent.remove(\"numberTooLong\");\r\n\t\treprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(msgTable.get("numberTooLong").toString()));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (parent.get(\"minQualNotNumber\", false)) {\r\n\t\tparent.remove(\"minQualNotNumber\");\r\n\t\treprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(msgTable.get("minQualNotNumber").toString()));
      // Checks run in order: percentage, then number length, integer form and a value above zero
      // for the minimum. The first failure re-prompts its field and returns false, which keeps the
      // panel from being left.
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\t// set the target of next button in wizard branching\r\n      if(calCodeId == null || calCodeId == '')\r\n      {\r\n\t\tparent.setNextBranch(\"RLProdPromoWizardRanges\");    \r\n\t}\r\n\t\r\n\tif (!isValidPercentage(trim(document.percentageForm.percentageDiscount.value),\"");
      out.print(langId);
      out.write("\"))\r\n\t{\r\n\t\treprompt(document.percentageForm.percentageDiscount,\"");
      out.print(UIUtil.toJavaScript(msgTable.get("percentageInvalid").toString()));
      // A converted number longer than 14 characters is rejected, matching the 14-character limit
      // on the minQual input.
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\tif (document.percentageForm.minRad[1].checked)\r\n\t{\r\n\t\tif (parent.strToNumber(trim(document.percentageForm.minQual.value), \"");
      out.print(langId);
      out.write("\").toString().length > 14)\r\n\t\t{\r\n\t\t\treprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(msgTable.get("numberTooLong").toString()));
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( !parent.isValidInteger(trim(document.percentageForm.minQual.value), \"");
      out.print(langId);
      out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(msgTable.get("minQualNotNumber").toString()));
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (!(eval(parent.strToNumber(trim(document.percentageForm.minQual.value),\"");
      out.print(langId);
      out.write("\")) > 0))\r\n    {\r\n      reprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(msgTable.get("minQualNotNumber").toString()));
      out.write("\");\r\n\t\t\treturn false;\r\n    }\r\n    else if (eval(parent.strToNumber(trim(document.percentageForm.minQual.value),\"");
      out.print(langId);
      out.write("\")) == 0)\r\n    {\r\n      reprompt(document.percentageForm.minQual,\"");
      out.print(UIUtil.toJavaScript(msgTable.get("minQualNotNumber").toString()));
      // savePanelData encodes the form the way initializeState decodes it. For 10 percent with a
      // minimum of 5 it stores ranges [0,5] and values [0,10]; with no minimum it stores ranges
      // [0] and values [10]. A blank percentage is stored as an empty string.
      out.write("\");\r\n\t\t\treturn false;\r\n    }\r\n\t}\t\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction validateNoteBookPanel(){\r\n\treturn validatePanelData();\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\tvar ranges=new Array();\r\n\tvar values=new Array();\t\r\n\r\n\t\tvar numPercent=\"\";\r\n    \tif ( trim(document.percentageForm.percentageDiscount.value) != null && trim(document.percentageForm.percentageDiscount.value) != \"\")\r\n    \t{\r\n\t\t\tnumPercent=parent.strToNumber(trim(document.percentageForm.percentageDiscount.value),\"");
      out.print(langId);
      // var is function-scoped, so numMin is still declared when the minimum field is blank, and
      // ranges[1] then holds undefined.
      out.write("\");\r\n\t\t}\t\r\n\t\r\n\tif (document.percentageForm.minRad[1].checked)\r\n\t{\r\n\t\tif (trim(document.percentageForm.minQual.value) != null && trim(document.percentageForm.minQual.value) != \"\")\r\n\t\t{\r\n\t\t\tvar numMin = null;\r\n\t\t\tnumMin = parent.strToNumber(trim(document.percentageForm.minQual.value), \"");
      out.print(langId);
      out.write("\");\r\n\t\t}\r\n\t\tranges[0]=0;\r\n\t\tvalues[0]=0;\r\n\t\tranges[1]=numMin;\r\n\t\tvalues[1]=numPercent;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tranges[0]=0;\r\n\t\tvalues[0]=numPercent;\r\n\t}\r\n\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\to.");
      out.print("rlRanges");
      out.write(" = ranges;\r\n\t\t\to.");
      out.print("rlValues");
      // ProductBean maps to the product-level type, ItemBean and PackageBean both map to the
      // item-level type, and Category maps to the category-level type. Any other merchandise type
      // leaves rlPromotionType unchanged.
      out.write(" = values;\r\n\t\t\tif(o.");
      out.print("rlPromotionMerchandiseType");
      out.write(" == 'ProductBean')\r\n\t\t\t\to.");
      out.print("rlPromotionType");
      out.write(" = \"");
      out.print("ProductLevelPercentDiscount");
      out.write("\";\r\n\t\t\telse if(o.");
      out.print("rlPromotionMerchandiseType");
      out.write(" == 'ItemBean')\r\n\t\t\t\to.");
      out.print("rlPromotionType");
      out.write(" = \"");
      out.print("ItemLevelPercentDiscount");
      out.write("\";\r\n\t\t\telse if(o.");
      out.print("rlPromotionMerchandiseType");
      out.write(" == 'PackageBean')\r\n\t\t\t\to.");
      out.print("rlPromotionType");
      out.write(" = \"");
      out.print("ItemLevelPercentDiscount");
      out.write("\";\r\n\t\t\telse if(o.");
      out.print("rlPromotionMerchandiseType");
      out.write(" == 'Category')\r\n\t\t\t\to.");
      out.print("rlPromotionType");
      out.write(" = \"");
      out.print("CategoryLevelPercentDiscount");
      // isValidPercentage accepts whole numbers from 0 to 100 inclusive, so "100" passes and "101"
      // fails. After the integer check, the raw string is evaluated with eval rather than
      // converted with strToNumber.
      out.write("\";\r\n\t\t      if(calCodeId == null || calCodeId == '')\r\n\t\t      {\r\n\t\t\t\tparent.setPanelAccess(\"RLProdPromoWizardRanges\", true );\r\n\t\t\t\tparent.setPanelAttribute( \"RLProdPromoWizardRanges\", \"hasTab\", \"YES\" );\r\n\t\t\t  }\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction checkMinArea(hasMin)\r\n{\r\n\tif (hasMin)\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\" onload=\"javascript:initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"percentageForm\" id=\"percentageForm\">\r\n\r\n<h1>");
      out.print(msgTable.get("RLProdPromoPercent"));
      out.write("</h1>\r\n<br />\r\n<label for=\"Discount\">");
      out.print(msgTable.get("Discount"));
      // The 3-character limit fits the largest valid value, "100".
      out.write("</label><br />\r\n<input name=\"percentageDiscount\" type=\"text\" size=\"3\" maxlength=\"3\" id=\"Discount\" /> ");
      out.print(msgTable.get("percentage_symbol"));
      out.write("\r\n\r\n\r\n<p>");
      out.print(msgTable.get("minQualTitle"));
      // Radio order matters: the script treats minRad[0] as "none" and minRad[1] as "minimum
      // quantity".
      out.write("<br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(false);\" checked =\"checked\" id=\"None\" /><label for=\"None\">");
      out.print(msgTable.get("None"));
      out.write("</label><br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(true);\" id=\"minQty\" /><label for=\"minQty\">");
      out.print(msgTable.get("minQual"));
      // minArea starts hidden and is shown only through checkMinArea, on load or when the second
      // radio is clicked.
      out.write("</label></p>\r\n<div id=\"minArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<p><label for=\"purchaseAmount\">");
      out.print(msgTable.get("purchaseAmountOfQuantity"));
      out.write("</label><br />\r\n\t\t<input name=\"minQual\" type=\"text\" size=\"14\" maxlength=\"14\" id=\"purchaseAmount\" />\r\n\t\t\t");
      out.print(msgTable.get("Items"));
      // This inline script runs while the page is parsed and adds the multi-range guide only when
      // calCodeId is null or empty.
      out.write("\r\n\t\t</p>\r\n\t</blockquote>\r\n</div>\r\n\r\n\r\n<script language=\"JavaScript\">\r\n  if(calCodeId == null || calCodeId == '')\r\n  {\r\n\tdocument.write('<p>");
      out.print(UIUtil.toJavaScript(msgTable.get("multiRangeGuide").toString()));
      out.write("</p>');  \r\n  }\t\r\n\r\n</script>\r\n\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Output already buffered is discarded so that the error page does not follow a partial
      // panel. An unbuffered writer reports a size of 0 and is skipped.
      if (out != null && out.getBufferSize() != 0)
      	out.clearBuffer();
      // If the failure came before the page context was obtained, the throwable is not passed to
      // an error handler here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
    	while (!_jspx_resourceStack.empty()) {
    	  Tag t = (Tag) _jspx_resourceStack.pop();
    	  t.release();
    	}
      // Returns the page context to the factory on every path, including the early return when
      // CommandContext is missing.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
