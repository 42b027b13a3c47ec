/*
 * Renders a notebook panel for a "buy X get Y" percentage-discount promotion. It reads the command
 * context from the request, looks up locale text in a resource table, and writes an XHTML form
 * together with client scripts. On load the scripts fill the form from a promotion object kept by
 * the parent frame. They also validate the quantities and the percentage, and on save write the
 * values back into that object, setting its promotion type from its catalog entry type. The
 * server-side deBlaze flag decides whether the maximum-quantity controls are emitted, and it is
 * printed into the scripts so both sides agree.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Each request is served by _jspService, and the static init flag is the only state kept between
 * requests.
 */
public class _RLProdPromoBXGY extends HttpJspBase {

  static final String      fHeader          = "";

  /**
   * This flag is static, so it is shared across instances. It is set once _jspx_init has run, and
   * the double check in _jspService stops concurrent first requests from repeating that work.
   */
  private static boolean _jspx_inited = false;

  /**
   * The body is empty, so the first-request initialisation only flips _jspx_inited.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
}

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // The flag is tested before and again inside the lock, so a thread that waited on the lock
      // does not repeat the initialisation.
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
      // The arguments give no error page URL, no session, an 8192-character buffer and autoflush,
      // so output beyond the buffer reaches the client before the page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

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
      // This replaces the content type set earlier. It still applies because the header text
      // written so far is far below the 8192 buffer, so nothing has been committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      // An Expires date of 0 is the epoch, so the response counts as already expired, which
      // matches the no-cache headers around it.
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

      CommandContext commandContext =
          (CommandContext) request.getAttribute("CommandContext");

      // Without a command context nothing more is rendered
      if (commandContext == null) {
        // The finally block still releases the page context after this early return, but the
        // client receives only the comment header and doctype written above.
        return;
      }
      // The language id is printed into the scripts as the locale argument of every
      // parent.strToNumber and parent.isValidInteger call.
      String langId = commandContext.getLanguageId().toString();
      commandContext.getStoreId();
      Locale jLocale = commandContext.getLocale();

      boolean deBlaze = EproUtil.isNonBlaze();

      // Keys printed directly come out as the text "null" when missing. Keys passed through
      // toString must exist, or the NullPointerException goes to the catch block and on to
      // handlePageException.
      Hashtable rcr = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", jLocale);
      String sCssFile = UIUtil.getCSSFile(jLocale);
      // The CSS path is placed inside a single-quoted href, and the meta tags repeat the no-cache
      // response headers inside the page.
      String  fHead = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='"+sCssFile+"' type='text/css'>";

      out.write("\r\n");
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print(rcr.get("RLProdPromoBXGY_title"));
      out.write("</title>\r\n");
      out.print(fHead);
      out.write("\r\n\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n\tvar rlpromo = parent.get(\"");
      // The promotion is fetched from the parent frame under this literal key, and savePanelData
      // writes back into the same object.
      out.print("rlpromotion");
      out.write("\", null);\r\n\tvar merchandiseType = rlpromo.");
      out.print("rlPromotionCatEntryType");
      out.write(";\r\n\tvar calCodeId = null;\r\n\tvar deBlaze = ");
      out.print(deBlaze);
      out.write(";\r\n\r\nfunction initializeState()\r\n{\r\n\t\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\t\tvar hasMax = false;\r\n\t\tif (o != null) {\r\n\t\t\tcalCodeId = o.");
      out.print("calcodeId");
      // A Category entry type fills the list from the category group codes, and any other type
      // fills it from the product SKUs. Each option is added unselected into a disabled select, so
      // the list only displays values.
      out.write(";\r\n\t\t\twith (document.bxgyForm)\r\n\t\t\t{\t\r\n\t\t\t   if(merchandiseType == \"Category\"){\t\t\t\t\t\t\t\r\n\t\t\t\t   var inList = o.");
      out.print("rlPromotionCatGroupCode");
      out.write(";\r\n\t\t\t\t  // alert(\"inList  \" + inList);\r\n\t\t\t   }\r\n\t\t\t   else\r\n\t\t\t   {\t\t\t   \t   \r\n\t\t\t   \t   var inList = o.");
      out.print("rlProductSku");
      out.write(";\r\n\t\t\t\t  // alert(\"inList  \" + inList);\r\n\t\t\t   }\r\n\t\t\t   for (var i=0; i<inList.length; i++) {\r\n\t\t\t\trlProdXSku.options[i] = new Option(\r\n\t\t\t\tinList[i], // name\r\n\t\t\t\tinList[i], // value\r\n\t\t\t\tfalse,    // defaultSelected\r\n\t\t\t\tfalse);   // selected\r\n\t\t\t\t}\t\t\t\t\t  \r\n\t\t\t\t \r\n\t\t\t\tvar requiredQty = o.");
      out.print("rlRequiredQty");
      out.write(";\r\n\t\t\t\tif (requiredQty != null && requiredQty != \"\")\r\n\t\t\t\t{\r\n\t\t\t\t\trlProdXQty.value = requiredQty;\r\n\t\t\t\t}\t\r\n\t\t\t\t\r\n\t\t\t\tvar percentDiscount = o.");
      out.print("rlValue");
      // Empty or null stored values leave the quantity and percentage fields as rendered, so a new
      // promotion opens blank.
      out.write(";\r\n\t\t\t\tif (percentDiscount != null && percentDiscount != \"\")\r\n\t\t\t\t{\r\n\t\t\t\t\tpercentageDiscount.value = percentDiscount;\r\n\t\t\t\t}\t\r\n\r\n\t\t\t\tif(!deBlaze)\r\n\t\t\t\t{\r\n\t\t\t\t\tif(o.");
      out.print("rlMaxDiscountItemQty");
      out.write(" == '-1' || o.");
      out.print("rlMaxDiscountItemQty");
      out.write(" == null || o.");
      out.print("rlMaxDiscountItemQty");
      // A stored maximum of '-1', null or "" counts as no maximum, and the None radio is checked.
      // For example, a stored 5 checks the second radio, puts 5 in rlMaxProdYQty and shows
      // maxArea.
      out.write(" == \"\")\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\thasMax = false;\r\n\t\t\t\t\t\tmaxRad[0].checked=true;\r\n\t\t\t\t\t}else\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tvar maxDiscountItemQty = o.");
      out.print("rlMaxDiscountItemQty");
      // The parent's error flags are tested in a fixed order, and each one is removed before its
      // field is re-prompted. Because every branch returns, one load reports at most one error.
      out.write("\r\n\t\t\t\t\t\tif (maxDiscountItemQty != null && maxDiscountItemQty != \"\")\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\thasMax = true;\r\n\t\t\t\t\t\t\tmaxRad[1].checked=true;\r\n\t\t\t\t\t\t\trlMaxProdYQty.value = maxDiscountItemQty;\r\n\t\t\t\t\t\t}\t\r\n\t\t\t\t\t}\r\n\t\t\t\t\tcheckMaxArea(hasMax);\r\n\t\t\t\t}\t\r\n\t\t\t} // end of with\r\n\t\t} // o!null\r\n\t  } // end of parent.get\r\n\t//document.bxgyForm.rlProdXSku.focus();\r\n\tparent.setContentFrameLoaded(true);\r\n\r\n\tif (parent.get(\"prodQtyTooLong\", false)) {\r\n\t\tparent.remove(\"prodQtyTooLong\");\r\n\t\treprompt(document.bxgyForm.rlProdXQty,\"");
      out.print(UIUtil.toJavaScript(rcr.get("prodQtyNumberTooLong").toString()));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"prodQtyNotNumber\", false)) {\r\n\t\tparent.remove(\"prodQtyNotNumber\");\r\n\t\treprompt(document.bxgyForm.rlProdXQty,\"");
      out.print(UIUtil.toJavaScript(rcr.get("prodMinNotNumber").toString()));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"percentNotValid\", false)) {\r\n\t\tparent.remove(\"percentNotValid\");\r\n\t\treprompt(document.bxgyForm.percentageDiscount,\"");
      out.print(UIUtil.toJavaScript(rcr.get("percentageInvalid").toString()));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"maxProdQtyTooLong\", false)) {\r\n\t\tparent.remove(\"maxProdQtyTooLong\");\r\n\t\treprompt(document.bxgyForm.rlMaxProdYQty,\"");
      out.print(UIUtil.toJavaScript(rcr.get("prodQtyNumberTooLong").toString()));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"maxProdQtyNotNumber\", false)) {\r\n\t\tparent.remove(\"maxProdQtyNotNumber\");\r\n\t\treprompt(document.bxgyForm.rlMaxProdYQty,\"");
      out.print(UIUtil.toJavaScript(rcr.get("prodMinNotNumber").toString()));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      // Non-empty trimmed inputs are converted with parent.strToNumber using the page language,
      // and empty ones are stored as "".
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\twith (document.bxgyForm)\r\n\t\t\t\t{\r\n\t\t\t\t\tif (trim(rlProdXQty.value) != null && trim(rlProdXQty.value) != \"\")\r\n\t\t\t\t\t\to.");
      out.print("rlRequiredQty");
      out.write(" = parent.strToNumber(trim(rlProdXQty.value),\"");
      out.print(langId);
      out.write("\");\r\n\t                else\t\r\n\t\t\t\t\t\to.");
      out.print("rlRequiredQty");
      out.write(" = \"\";\r\n\t\t\t\t\tif (trim(percentageDiscount.value) != null && trim(percentageDiscount.value) != \"\")\r\n\t\t\t\t\t\to.");
      out.print("rlValue");
      out.write(" = parent.strToNumber(trim(percentageDiscount.value),\"");
      out.print(langId);
      out.write("\");\r\n\t\t\t\t\telse\r\n\t\t\t\t\t\to.");
      out.print("rlValue");
      // This runs only when the max controls exist. The second radio stores the number or "", and
      // None stores '-1', the same value initializeState reads as no maximum.
      out.write(" = \"\";\r\n\t\r\n\t\t\t\t\tif(!deBlaze)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tif (maxRad[1].checked)\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\tif (trim(rlMaxProdYQty.value)!= null && trim(rlMaxProdYQty.value) != \"\")\r\n\t\t\t\t\t\t\t\to.");
      out.print("rlMaxDiscountItemQty");
      out.write(" = parent.strToNumber(trim(rlMaxProdYQty.value),\"");
      out.print(langId);
      out.write("\");\r\n\t\t\t\t\t\t\telse\r\n\t\t\t\t\t\t\t\to.");
      out.print("rlMaxDiscountItemQty");
      out.write(" = \"\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\to.");
      out.print("rlMaxDiscountItemQty");
      // ItemBean, ProductBean and Category each map to their own SameItemPercentDiscount type. Any
      // other entry type leaves rlPromotionType as it was.
      out.write(" = '-1';\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\t\r\n\t\t\t\t\tif(o.");
      out.print("rlPromotionCatEntryType");
      out.write(" == 'ItemBean')\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\to.");
      out.print("rlPromotionType");
      out.write(" = \"");
      out.print("ItemLevelSameItemPercentDiscount");
      out.write("\";\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse if (o.");
      out.print("rlPromotionCatEntryType");
      out.write(" == 'ProductBean')\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\to.");
      out.print("rlPromotionType");
      out.write(" = \"");
      out.print("ProductLevelSameItemPercentDiscount");
      out.write("\"\r\n\t\t\t\t\t}\t\r\n\t\t\t\t\telse if (o.");
      out.print("rlPromotionCatEntryType");
      out.write(" == 'Category')  \r\n\t\t\t\t\t{\r\n\t\t\t\t\t\to.");
      out.print("rlPromotionType");
      out.write(" = \"");
      out.print("CategoryLevelSameItemPercentDiscount");
      // Checks run in a fixed order: the X quantity, then the percentage, then the max quantity
      // only when the second radio is checked. The first failure re-prompts its field and stops
      // the checks.
      out.write("\"\r\n\t\t\t\t\t}\t\r\n\t\t\t\t} // end of with\r\n\t\t\t}\r\n\t\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{ \r\n\t\twith (document.bxgyForm)\r\n\t\t{\r\n\t\t\tif (!validateQty(rlProdXQty)) return false;\r\n\t\t\tif (!isValidPercentage(trim(percentageDiscount.value),\"");
      out.print(langId);
      out.write("\"))\r\n\t\t\t{\r\n\t\t\t\treprompt(percentageDiscount,\"");
      out.print(UIUtil.toJavaScript(rcr.get("percentageInvalid").toString()));
      // A converted value longer than 14 characters is rejected first, matching the inputs'
      // maxlength of 14. A non-integer is rejected next, then anything below 1. For example, "0"
      // passes the integer test but fails the test for at least 1, and gets the not-a-number
      // message.
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\r\n\t\t\tif (!deBlaze && maxRad[1].checked)\r\n\t\t\t{\r\n\t\t\t\tif (!validateQty(rlMaxProdYQty)) return false;\r\n\t\t\t}\r\n\t\t}\r\n\treturn true;\r\n\r\n}\r\n\r\nfunction validateNoteBookPanel(){\r\n\treturn validatePanelData();\r\n}\r\n\r\n\r\nfunction validateQty(qtyField)\r\n{\r\n\tif(parent.strToNumber(trim(qtyField.value),\"");
      out.print(langId);
      out.write("\").toString().length > 14)\r\n\t{\r\n\t\treprompt(qtyField,\"");
      out.print(UIUtil.toJavaScript(rcr.get("prodQtyNumberTooLong").toString()));
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\telse if ( !parent.isValidInteger(trim(qtyField.value), \"");
      out.print(langId);
      out.write("\")) \r\n\t{\r\n\t\treprompt(qtyField,\"");
      out.print(UIUtil.toJavaScript(rcr.get("prodMinNotNumber").toString()));
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\telse if (!(eval(parent.strToNumber(trim(qtyField.value),\"");
      out.print(langId);
      out.write("\")) >= 1))\r\n\t{\r\n\t\treprompt(qtyField,\"");
      out.print(UIUtil.toJavaScript(rcr.get("prodMinNotNumber").toString()));
      // isValidPercentage accepts integers from 0 through 100 inclusive, so "100" passes and "101"
      // fails. checkMaxArea shows or hides maxArea through document.all, and body onload starts
      // initializeState.
      out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\t\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) <= 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) >= 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction checkMaxArea(hasMax)\r\n{\r\n\tif (hasMax)\r\n\t{\r\n\t\tdocument.all[\"maxArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"maxArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"bxgyForm\" id=\"bxgyForm\">\r\n\r\n<h1>");
      out.print(rcr.get("buyXGetY"));
      // The label is chosen in the browser because merchandiseType is known only from the parent
      // frame's promotion object.
      out.write("</h1>\r\n<br />\r\n<script language=\"JavaScript\">\r\nif(merchandiseType==\"Category\")\r\n{\r\ndocument.write('<p><label for=\"rlProdXSku\">");
      out.print(rcr.get("categoryLabel"));
      out.write("</label><br>');\r\n}\r\nelse\r\n{\r\ndocument.write('<p><label for=\"rlProdXSku\">");
      out.print(rcr.get("prodXLabel"));
      // The select is disabled, so its options are not submitted or edited here; it only shows the
      // X items loaded by initializeState.
      out.write("</label><br>');\r\n}\r\n\r\n</script>\r\n\r\n <select name=\"rlProdXSku\" style=\"width:300; font-family: arial\" multiple=\"multiple\" size=\"8\" disabled=\"disabled\" id=\"rlProdXSku\">\r\n    </select><br />\r\n\r\n<p><label for=\"prodXQtyLabel\">");
      out.print(rcr.get("prodXQtyLabel"));
      out.write("</label><br/>\r\n<input name=\"rlProdXQty\" type=\"text\" size=\"10\" maxlength=\"14\" id=\"prodXQtyLabel\"/></p>\r\n\r\n<label for=\"DiscountBXGY\">");
      out.print(rcr.get("DiscountBXGY"));
      // The maxlength of 3 keeps entries within three characters, which covers 100, the largest
      // percentage isValidPercentage accepts.
      out.write("</label><br/>\r\n<input name=\"percentageDiscount\" type=\"text\" size=\"3\" maxlength=\"3\" id=\"DiscountBXGY\" /> ");
      out.print(rcr.get("percentage_symbol"));
      out.write("\r\n\r\n");
 // The maximum-quantity radios and the maxArea block are rendered only when deBlaze is false. The
 // scripts test the same deBlaze value, printed into them above, before touching maxRad or
 // rlMaxProdYQty, so the two must stay in step or the scripts hit undefined fields.
 if (!deBlaze) { 
      // None starts checked and maxArea starts hidden. initializeState switches both only when the
      // stored maximum is a real quantity.
      out.write("\r\n<p>");
      out.print(rcr.get("prodYMaxChoiceLabel"));
      out.write("<br />\r\n<input type=\"radio\" name=\"maxRad\" onclick=\"javascript:checkMaxArea(false);\" checked=\"checked\" id=\"None\" /><label for=\"None\">");
      out.print(rcr.get("None"));
      out.write("</label><br />\r\n<input type=\"radio\" name=\"maxRad\" onclick=\"javascript:checkMaxArea(true);\" id=\"prodYMaxQtyLabel\" /><label for=\"prodYMaxQtyLabel\">");
      out.print(rcr.get("prodYMaxQtyLabel"));
      out.write("</label>\r\n</p><div id=\"maxArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t<label for=\"prodYMaxQty\">");
      out.print(rcr.get("prodYMaxQty"));
      out.write("</label><br />\r\n\t<input name=\"rlMaxProdYQty\" type=\"text\" size=\"10\" maxlength=\"14\" id=\"prodYMaxQty\" />");
      out.print(rcr.get("Items"));
      out.write("\r\n\t</blockquote>\r\n</div>\r\n");
 } 
      // The form is closed whichever way deBlaze went, so the max controls always sit inside
      // bxgyForm when present.
      out.write("\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Only output still in the buffer is cleared. Anything already flushed by autoflush stays
      // with the client ahead of the error handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null)
        pageContext.handlePageException(t);
    } finally {
      // The factory is null only when the failure came before getDefaultFactory returned.
      // Otherwise the page context is released on every path, including the early return.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
