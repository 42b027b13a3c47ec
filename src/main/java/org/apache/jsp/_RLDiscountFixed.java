/*
 * Renders the fixed-amount order discount panel of a promotion wizard as an HTML page with
 * embedded JavaScript, using the request's command context for language and locale and a
 * locale-specific message table for every visible string. The Java side only sets headers, looks
 * up strings and writes markup. The panel's logic runs in the browser: initializeState loads the
 * amount and optional minimum purchase from the parent frame's "rlpromotion" object,
 * validatePanelData checks them, and savePanelData writes them back as parallel rlRanges/rlValues
 * arrays.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

/**
 * The container calls _jspService once per request; the only state shared between requests is the
 * static _jspx_inited flag.
 */
public class _RLDiscountFixed extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {


static final String fHeader = "";

  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {


    // Everything starts as null so the catch and finally blocks can tell how far setup got before
    // a failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {

      // Check, lock, then check again so concurrent first requests run _jspx_init only once; since
      // that method is empty, this only flips the flag.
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
      // The page context is made with no error page URL, no session, an 8192-byte buffer and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      // The writer is kept aside so the catch block can clear whatever this request already
      // buffered.
      _jspx_out = out;

out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
// Replaces the ISO-8859-1 type set during setup; only a few hundred bytes sit in the 8192-byte
// buffer at this point, so nothing has been sent yet.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
// These three headers, together with the matching meta tags in nlCS, ask browsers and proxies not
// to cache the panel, so it always reflects the current promotion data.
response.setHeader("Pragma","No-cache");
out.write("\r\n");
response.setDateHeader("Expires",0);
out.write("\r\n");
response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");


	// Nothing is rendered without a command context.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// The doctype and blank lines written above stay buffered, and the return skips every later
	// write; the finally block still releases the page context.
	if (commandContext == null) {
		return;
	}

	// lang is written into every currency conversion call in the script, so amounts are parsed and
	// formatted for the user's language.
	String lang = commandContext.getLanguageId().toString();
	commandContext.getStoreId();
	java.util.Locale jLocale = commandContext.getLocale();
	EproUtil.isNonBlaze();
	// A missing key makes get return null: plain prints then show the text null, but the toString
	// calls below throw a NullPointerException that ends in the catch block.
	Hashtable rlpmStrings = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", jLocale);

	// Head markup with cache-control meta tags and the locale's stylesheet link, printed into the
	// head below.
	String nlCS = "<meta http-equiv='Cache-Control' content='no-cache'>" +
				"<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>" +
				"<link rel='stylesheet' href='" +
				 UIUtil.getCSSFile(jLocale) +
				"' type='text/css'>";

out.write("\r\n");
out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
out.print(rlpmStrings.get("RLDiscountFixed_title"));
out.write("</title>\r\n");
out.print(nlCS);
// calCodeId is read from the parent's rlpromotion object; when it is null or empty the promotion
// is treated as new, which turns on the tab setup, the wizard branching and the guide paragraph at
// the end of the form.
out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript\">\r\nvar calCodeId = null;\r\nif (parent.get) {\r\n\t\tvar o = parent.get(\"");
out.print("rlpromotion");
out.write("\", null);\r\n\t\tif (o != null)\r\n\t\t\tcalCodeId = o.");
out.print("calcodeId");
out.write(";\r\n\t}\r\nvar fCurr=parent.getCurrency();\r\n\r\nfunction initializeState()\r\n{ \r\n\tvar fixedDiscount=0;\r\n\tvar hasMin = false;\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
out.print("rlpromotion");
out.write("\", null);\r\n\t\tif (o != null)\r\n\t\t{\r\n\t\t\tvar ranges = o.");
out.print("rlRanges");
out.write(";\r\n\t\t\tvar values = o.");
out.print("rlValues");
// A stored value of 0 in the first tier marks a minimum purchase: for example rlRanges [0, 100]
// with rlValues [0, 10] fills a discount of 10, selects the second radio and fills a minimum of
// 100, while rlValues [5, …] shows a discount of 5 with the None radio.
out.write(";\r\n\r\n\t\t\tif (ranges.length >=2)\r\n\t\t\t{\r\n\t\t\t\tif(eval(values[0]) == 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tvar minQual=0;\r\n\t\t\t\t\tfixedDiscount=values[1];\r\n\t\t\t\t\tminQual=ranges[1];\r\n\t\t\t\t\tif (fixedDiscount != null && fixedDiscount != \"\" && !isNaN(fixedDiscount))\r\n\t\t\t\t\t\tdocument.fixedForm.fixedDiscount.value=parent.numberToCurrency(fixedDiscount,fCurr,\"");
out.print(lang);
out.write("\");\r\n\t\t\t\r\n\t\t\t\t\tif ((minQual != null) && (minQual != \"\") && !isNaN(minQual))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\t //added for NaN fix\t\t\t\t\t\r\n\t\t\t\t\t\t hasMin=true;\r\n\t\t\t\t\t\t document.fixedForm.minRad[1].checked = true;\t\t\t\t\t\r\n\t\t\t\t\t\t document.fixedForm.minQual.value=parent.numberToCurrency(minQual,fCurr,\"");
out.print(lang);
out.write("\");\r\n\t\t\t\t\t}\t\t\t\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tfixedDiscount=values[0];\r\n\t\t\t\t\tif ((fixedDiscount != null) && (fixedDiscount != \"\")  && !isNaN(fixedDiscount))\r\n\t\t\t\t\t{\r\n \t\t\t\t\t\tdocument.fixedForm.fixedDiscount.value=parent.numberToCurrency(fixedDiscount,fCurr,\"");
out.print(lang);
// A single tier always means no minimum; afterwards checkMinArea shows or hides the minimum field,
// and for a new promotion this panel's tab is turned on, the shipping and gift tabs are turned
// off, and the tab frame is reloaded.
out.write("\");\r\n \t\t\t\t\t}\r\n\t\t\t\t\tdocument.fixedForm.minRad[0].checked = true;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse if (ranges.length == 1)\r\n\t\t\t{\r\n\t\t\t\tfixedDiscount=values[0];\r\n\t\t\t\tif ((fixedDiscount != null) && (fixedDiscount != \"\")  && !isNaN(fixedDiscount))\r\n\t\t\t\t{\r\n \t\t\t\t\tdocument.fixedForm.fixedDiscount.value=parent.numberToCurrency(fixedDiscount,fCurr,\"");
out.print(lang);
// The parent leaves these flags after a failed save; each one is removed before reprompt so the
// message appears once, and only the first flag found, in this order, is handled.
out.write("\");\r\n \t\t\t\t}\r\n\t\t\t\tdocument.fixedForm.minRad[0].checked = true;\r\n\r\n\t\t\t}\t\r\n\r\n\t\t\tcheckMinArea(hasMin);\r\n\t\t}\r\n\t}\r\n\t\r\n    if(calCodeId == null || calCodeId == '')\r\n    {\r\n\t\tif(parent.getPanelAttribute(\"RLDiscountFixedType\",\"hasTab\")==\"NO\")\r\n\t\t{\r\n\t\t    parent.setPanelAccess(\"RLDiscountFixedType\", true);\r\n\t\t\tparent.setPanelAttribute( \"RLDiscountFixedType\", \"hasTab\", \"YES\" );\r\n\t\t\tparent.TABS.location.reload();\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tparent.TABS.location.reload();\r\n\t\t}\t\r\n\t    parent.setPanelAttribute( \"RLDiscountShippingType\", \"hasTab\", \"NO\" );\r\n\t    parent.setPanelAttribute( \"RLDiscountGWPType\", \"hasTab\", \"NO\" );\r\n       \tparent.TABS.location.reload();    \r\n\t}  \r\n\t\r\n\tdocument.fixedForm.fixedDiscount.focus();\r\n\tparent.setContentFrameLoaded(true);\r\n\r\n\tif (parent.get(\"currencyInvalid\", false)) {\r\n\t\tparent.remove(\"currencyInvalid\");\r\n\t\treprompt(document.fixedForm.fixedDiscount,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("currencyInvalid").toString()));
out.write("\");\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"currencyTooLong\", false)) {\r\n\t\tparent.remove(\"currencyTooLong\");\r\n\t\treprompt(document.fixedForm.fixedDiscount,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("currencyTooLong").toString()));
out.write("\");\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"minCurrencyTooLong\", false)) {\r\n\t\tparent.remove(\"minCurrencyTooLong\");\r\n\t\treprompt(document.fixedForm.minQual,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("currencyTooLong").toString()));
out.write("\");\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"minQualPurchaseAmountInvalid\", false)) {\r\n\t\tparent.remove(\"minQualPurchaseAmountInvalid\");\r\n\t\treprompt(document.fixedForm.minQual,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("minQualPurchaseAmountInvalid").toString()));
out.write("\");\r\n\t      return;\r\n\t}\r\n\tif (parent.get(\"minQualPurchaseAmountTooLow\", false)) {\r\n\t\tparent.remove(\"minQualPurchaseAmountTooLow\");\r\n\t\treprompt(document.fixedForm.minQual,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("minQualPurchaseAmountTooLow").toString()));
// For a new promotion the wizard's next button is pointed at the ranges panel before any check
// runs, so the branch is set even when validation fails.
out.write("\");\r\n\t      return;\r\n\t}\r\n\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n      if(calCodeId == null || calCodeId == '')\r\n      {\r\n\t\t// set the target of next button in wizard branching\r\n\t\tparent.setNextBranch(\"RLDiscountWizardRanges\");\r\n      }\r\n\t\r\n\tvar numValue=parent.currencyToNumber(trim(document.fixedForm.fixedDiscount.value), fCurr,\"");
out.print(lang);
// The limit applies to the parsed number's string form: 123456789012.34 has 15 characters and is
// rejected, while 12345678901.23 passes.
out.write("\");\r\n\r\n\r\n\tif (numValue.toString().length >14)\r\n\t{\r\n\t\treprompt(document.fixedForm.fixedDiscount,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("currencyTooLong").toString()));
out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\telse if ( !parent.isValidCurrency(trim(document.fixedForm.fixedDiscount.value), fCurr, \"");
out.print(lang);
out.write("\"))\r\n\t{\r\n\t\treprompt(document.fixedForm.fixedDiscount,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("currencyInvalid").toString()));
out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\tif (document.fixedForm.minRad[1].checked)\r\n\t{\r\n\t\tvar numMin=parent.currencyToNumber(trim(document.fixedForm.minQual.value), fCurr,\"");
out.print(lang);
out.write("\");\r\n\t\tif (numMin.toString().length > 14)\r\n\t\t{\r\n\t\t\treprompt(document.fixedForm.minQual,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("currencyTooLong").toString()));
out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( !parent.isValidCurrency(trim(document.fixedForm.minQual.value), fCurr, \"");
out.print(lang);
out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.fixedForm.minQual,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("minQualPurchaseAmountInvalid").toString()));
// The minimum must be strictly above the discount: a discount of 10 with a minimum of 10 is
// rejected, and 10.01 is accepted.
out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (numMin <= numValue)\r\n\t\t{\r\n\t\t\treprompt(document.fixedForm.minQual,\"");
out.print(UIUtil.toJavaScript(rlpmStrings.get("minQualPurchaseAmountTooLow").toString()));
// Encodes the form in the same tier layout that initializeState reads, with the discount value and
// an optional minimum.
out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction validateNoteBookPanel(){\r\n\treturn validatePanelData();\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\tvar ranges=new Array();\r\n\tvar values=new Array();\t\r\n\r\n\tif ( trim(document.fixedForm.fixedDiscount.value) != null && trim(document.fixedForm.fixedDiscount.value) != \"\")\r\n\t\tvar numValue=parent.currencyToNumber(trim(document.fixedForm.fixedDiscount.value), fCurr,\"");
out.print(lang);
out.write("\");\r\n\tif (document.fixedForm.minRad[1].checked)\r\n\t{\r\n\t\tif (trim(document.fixedForm.minQual.value) != null && trim(document.fixedForm.minQual.value) != \"\")\r\n\t\t\tvar numMin=parent.currencyToNumber(trim(document.fixedForm.minQual.value), fCurr,\"");
out.print(lang);
// With a minimum of 100 and a discount of 10 this builds ranges [0, 100] and values [0, 10]; with
// no minimum it builds ranges [0] and values [10].
out.write("\");\r\n\t\tranges[0]=0;\r\n\t\tvalues[0]=0;\r\n\t\tranges[1]=numMin;\r\n\t\tvalues[1]=numValue;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tranges[0]=0;\r\n\t\tvalues[0]=numValue;\r\n\t}\r\n\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
out.print("rlpromotion");
out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\tvar tempRange = o.");
out.print("rlRanges");
out.write(";\r\n\t\t\tvar tempValue = o.");
out.print("rlValues");
// When the entered tiers match the stored ones element by element, the stored arrays are kept as
// they are; any difference replaces both arrays.
out.write(";\r\n\t\t\t// check if any modification \r\n\t\t\tif (((document.fixedForm.minRad[1].checked) && (tempRange[0]==ranges[0]) && (tempRange[1]==ranges[1]) && (tempValue[0]==values[0]) && (tempValue[1]==values[1])) || ((!document.fixedForm.minRad[1].checked) && (tempRange[0]==ranges[0]) && (tempValue[0]==values[0]))) {\r\n\t\t\t\to.");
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
out.print("OrderLevelValueDiscount");
// The promotion type is always set to the order-level value discount, a new promotion has the
// ranges panel opened, and the function reports success even when no parent object exists.
out.write("\";\r\n  \t\t\t\r\n\t\t      if(calCodeId == null || calCodeId == '')\r\n\t\t      {\r\n\t\t\t  parent.setPanelAccess(\"RLDiscountWizardRanges\", true );\r\n\t\t\t  parent.setPanelAttribute( \"RLDiscountWizardRanges\", \"hasTab\", \"YES\" );\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n  return true;\r\n}\r\n\r\n\r\nfunction checkMinArea(hasMin)\r\n{\r\n\tif (hasMin)\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\" onload=\"javascript:initializeState();\">\r\n\r\n\r\n<form name=\"fixedForm\" id=\"fixedForm\">\r\n\r\n<h1>");
out.print(rlpmStrings.get("RLDiscountFixed"));
out.write("</h1>\r\n<br />\r\n\r\n<label for=\"Discount\">");
out.print(rlpmStrings.get("Discount"));
// The currency written after each field comes from the parent frame, the same currency used for
// parsing and formatting.
out.write("</label><br/>\r\n<input name=\"fixedDiscount\" type=\"text\" size=\"14\" maxlength=\"21\" id=\"Discount\" />\r\n\t<script language=\"JavaScript\">\r\n\t\tdocument.write(parent.getCurrency());\r\n\t\r\n</script>\r\n\r\n\r\n<p>");
out.print(rlpmStrings.get("minQualTitle"));
// The scripts refer to these radios by position, index 0 for none and index 1 for a minimum, so
// their order must stay as it is.
out.write("<br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(false);\" checked =\"checked\" id=\"None\" /><label for=\"None\">");
out.print(rlpmStrings.get("None"));
out.write("</label><br/>\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(true);\" id=\"minQty\" /><label for=\"minQty\">");
out.print(rlpmStrings.get("minQual"));
out.write("</label></p>\r\n<div id=\"minArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<p><label for=\"purchaseAmount\">");
out.print(rlpmStrings.get("purchaseAmount"));
// The multi-range guide is written only for a new promotion; its text passes through toJavaScript
// because it sits inside a quoted script string.
out.write("</label><br/>\r\n\t\t<input name=\"minQual\" type=\"text\" size=\"14\" maxlength=\"21\" id=\"purchaseAmount\" />\r\n\t\t\t<script language=\"JavaScript\">\r\n\t\t\t\tdocument.write(parent.getCurrency());\r\n\t\t\t\r\n</script>\r\n\t\t</p>\r\n\t</blockquote>\r\n</div>\r\n\r\n<script language=\"JavaScript\">\r\n  if(calCodeId == null || calCodeId == '')\r\n  {\r\n\tdocument.write('<p>");
out.print(UIUtil.toJavaScript(rlpmStrings.get("multiRangeGuide").toString()));
out.write("</p>');  \r\n  }\t\r\n\r\n</script>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
  } catch (Throwable t) {
    // On any failure, partial output is dropped from the buffer and the throwable is passed to the
    // page context.
    out = _jspx_out;
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on success, on failure and on the early return, whenever a factory was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
