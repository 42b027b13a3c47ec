/*
 * Renders the HTML page where a merchant sets a fixed shipping discount on an order-level
 * promotion: free or discounted shipping, one shipping mode and an optional minimum purchase
 * amount. The service method reads the command context and locale from the request, loads
 * localized labels, and gets a shipping-mode data bean from request scope, creating it if needed.
 * It then writes script and form markup. The emitted script reads and writes a promotion object
 * and a cached mode list held by the parent frame. initializeState runs on load, validatePanelData
 * checks input, and savePanelData copies the form back into that parent object.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.databeans.RLDiscountShippingModeDataBean;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class _RLDiscountShipping extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {


  static final String fHeader = "";

  /**
   * Set after the first request has run _jspx_init, so later requests skip the locked block in
   * _jspService.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;


    try {
      // The flag is tested again inside the lock so that two first requests arriving together run
      // _jspx_init only once.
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
      // Arguments are: no error page, no session, an 8192-character output buffer and auto-flush
      // on; the buffer lets the headers below still be changed after the opening markup has been
      // written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


CommandContext cmdContext = null;
String langId = "";
Locale locale = null;
Hashtable nls = null;
String cssHeader = null;
{
  out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
  out.write("\r\n");
 
  
  out.write("\r\n");
 
  
  out.write("\r\n");
 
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
  // These no-cache headers and the past expiry stop the browser from reusing a stale panel, whose
  // script is built from per-request data.
  response.setContentType("text/html;charset=UTF-8");
  out.write("\r\n");
  response.setHeader("Pragma", "No-cache");
  out.write("\r\n");
  response.setDateHeader("Expires", 0L);
  out.write("\r\n");
  response.setHeader("Cache-Control", "no-cache");
  out.write("\r\n");
  out.write("\r\n\r\n");

  // The command context supplies the language id, locale and store data; the page depends on it
  // for everything after this point.
  cmdContext = (CommandContext) request.getAttribute("CommandContext");
  if (cmdContext == null) {
    // nothing more is rendered without a command context
    return;
  }
  langId = cmdContext.getLanguageId().toString();
  cmdContext.getStoreId();
  locale = cmdContext.getLocale();
  EproUtil.isNonBlaze();
  // Looks up the localized label table for the locale; a missing key prints as "null" through
  // out.print, but makes toString() throw in the script sections, which sends the request to
  // handlePageException.
  nls = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", locale);
  // The head fragment repeats the no-cache rule as meta tags and links the locale's stylesheet
  // from UIUtil.getCSSFile.
  cssHeader = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='"
      + UIUtil.getCSSFile(locale) + "' type='text/css'>";

  out.write("\r\n");
  out.write("\r\n\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
  out.print(nls.get("RLDiscountShipping_title"));
  out.write("</title>\r\n");
  out.print(cssHeader);
  out.write("\r\n\r\n");


RLDiscountShippingModeDataBean shippingModes = null;
boolean beanCreated = false;

{
  com.ibm.commerce.tools.epromotion.databeans.RLDiscountShippingModeDataBean dataBean = null;
  // Locks on the request so that only one include of this page on the same request creates the
  // bean; a later include reuses the one stored under "shippingModeList".
  synchronized (request) {
    dataBean = (com.ibm.commerce.tools.epromotion.databeans.RLDiscountShippingModeDataBean)pageContext.getAttribute("shippingModeList", PageContext.REQUEST_SCOPE);
    if (dataBean == null) {
      beanCreated = true;
      try{ 
        // A missing class is rethrown as InstantiationException, and any other failure is wrapped
        // in a ServletException; the outer catch hands both to handlePageException.
        dataBean = (com.ibm.commerce.tools.epromotion.databeans.RLDiscountShippingModeDataBean)
          java.beans.Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.tools.epromotion.databeans.RLDiscountShippingModeDataBean");
      } catch(ClassNotFoundException e) {
        throw new java.lang.InstantiationException(e.getMessage());
      } catch(Exception e) {
        throw new javax.servlet.ServletException(" Cannot create bean of class com.ibm.commerce.tools.epromotion.databeans.RLDiscountShippingModeDataBean", e);
      }
      pageContext.setAttribute("shippingModeList", dataBean, PageContext.REQUEST_SCOPE);
    }
  }
  shippingModes = dataBean;
}
if (beanCreated) {
  out.write("\r\n");
}
out.write("\r\n");

// The bean is passed to DataBeanManager.activate with the request before getLength,
// getShipModeDesc and getShipModeId are read in the loop below, so this call must stay ahead of
// it.
com.ibm.commerce.beans.DataBeanManager.activate(shippingModes, request);

  // fCurr holds the currency taken from the parent frame once, and every amount conversion and
  // check below uses it with the language id.
  out.write("\r\n\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\nvar fCurr=parent.getCurrency();\r\nvar calCodeId = null;\r\n\r\nfunction initializeState()\r\n{\r\n\t");
  out.write("\r\n\tvar shippingCost=0;\r\n\tvar shippingModes = new Array();\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
  out.print("rlpromotion");
  out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\tvar ranges = o.");
  out.print("rlRanges");
  out.write(";\r\n\t\t\tvar values = o.");
  out.print("rlValues");
  out.write(";\r\n\t\t\tcalCodeId = o.");
  out.print("calcodeId");
  // A promotion with exactly one range is the shape this panel edits: ranges[0] is the minimum
  // purchase and values[0] the shipping cost. A minimum of 0 selects the "None" radio; a numeric
  // minimum such as 50 selects the second radio, fills the field in the local currency format and
  // shows minArea.
  out.write(";\r\n\t\t\tif (ranges.length == 1)\r\n\t\t\t{\r\n\t\t\t\tvar minQual = ranges[0];\r\n\t\t\t\tif(eval(minQual) == 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.shippingForm.minRad[0].checked = true;\r\n\t\t\t\t\tcheckMinArea(false);\r\n\t\t\t\t}\r\n\t\t\t\telse if ((minQual != null) && (minQual != \"\") && !isNaN(minQual))\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.shippingForm.minRad[1].checked = true;\r\n\t\t\t\t\tdocument.shippingForm.minQual.value=parent.numberToCurrency(minQual,fCurr,\"");
  out.print(langId);
  out.write("\");\r\n\t\t\t\t\tcheckMinArea(true);\r\n\t\t\t\t}\r\n\t\t\t\tshippingCost=values[0];\r\n\t\t\t}\r\n\r\n\r\n\t\t\tvar shipModes = parent.get(\"shippingModes\", null);\r\n\t\t\tif(shipModes == null)\r\n\t\t\t{\r\n\t\t\t");
              // Writes one script object per shipping mode in the bean; with two modes the
              // parent's list gets two entries. This runs only while the parent frame holds no
              // "shippingModes" list, so later loads reuse the cached list.
              for (int i = 0; i < shippingModes.getLength(); i++) {
                out.write("\r\n\t\t\t\tvar smode = new Object();\r\n\t\t\t\tsmode.desc =\"");
                // The description goes through UIUtil.toJavaScript so quotes or backslashes in it
                // cannot end the surrounding string literal.
                out.print(UIUtil.toJavaScript(shippingModes.getShipModeDesc(i).toString()));
                out.write("\";\r\n\t\t\t\tsmode.id  =\"");
                out.print(shippingModes.getShipModeId(i));
                out.write("\";\r\n\t\t\t\tshippingModes[shippingModes.length] = smode ;\r\n\t\t\t");
              }
                // With no cached list the select gets a single option labelled for all modes, with
                // value "null". Otherwise each cached mode becomes an option, and the one whose id
                // equals the promotion's rlShipModeId is selected.
                out.write("\r\n\r\n\t\t\tparent.put(\"shippingModes\", shippingModes);\r\n\t\t\t}\r\n\r\n\r\n\t\t\tvar allShippingModes = parent.get(\"shippingModes\", null);\r\n\t\t\tif(allShippingModes == null)\r\n\t\t\t{\r\n\t\t\t\tdocument.shippingForm.allShippingModes.options[0] = new Option( '");
                out.print(UIUtil.toJavaScript(nls.get("RLDiscountAllShippingModes").toString()));
                // A shipping cost of 0 selects free shipping and keeps amoArea hidden; a non-zero
                // number such as 5 selects discounted shipping and shows the amount in the local
                // currency format.
                out.write("', \"null\", true, true);\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tfor ( var i=0; i< allShippingModes.length; i++) \r\n\t\t\t\t{\r\n\t\t\t\t\tvar shippingModeDesc = allShippingModes[i].desc;\r\n\t\t\t\t\tvar shippingModeId = allShippingModes[i].id; \r\n\t\t\t\t\tdocument.shippingForm.allShippingModes.options[i] = new Option( shippingModeDesc, shippingModeId, false, false);\r\n\t\t\t\t\tif(shippingModeId == eval(trim('o.");
                out.print("rlShipModeId");
                out.write("')) ) \r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tdocument.shippingForm.allShippingModes.options[i].selected=true;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse\t\t\t\t\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tdocument.shippingForm.allShippingModes.options[i].selected=false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\r\n\t\t\tif (eval(shippingCost)==0)\r\n\t\t\t{\r\n\t\t\t\tdocument.shippingForm.hasCost[0].checked = true;\r\n\t\t\t\tcheckAmoArea(false);\r\n\t\t\t}\r\n\t\t\telse if ((shippingCost != null) && (shippingCost != \"\") && !isNaN(shippingCost))\r\n\t\t\t{\r\n\t\t\t\tdocument.shippingForm.hasCost[1].checked = true;\r\n\t\t\t\tdocument.shippingForm.shippingCost.value=parent.numberToCurrency(shippingCost,fCurr,\"");
                out.print(langId);
                // The parent is told the content frame is ready before the error checks, so it is
                // flagged even when a check below re-prompts.
                out.write("\");\r\n\t\t\t\tcheckAmoArea(true);\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\tparent.setContentFrameLoaded(true);\r\n\r\n\r\n\t");
  // Each error flag left in the parent frame by a rejected save is removed once it is read, and
  // the matching field is re-prompted. Only the first flag found is handled on a load.
  out.write("if (parent.get(\"currencyTooLong\", false)) {\r\n\t\tparent.remove(\"currencyTooLong\");\r\n\t\treprompt(document.shippingForm.shippingCost,\"");
  out.print(UIUtil.toJavaScript(nls.get("currencyTooLong").toString()));
  out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"currencyInvalid\", false)) {\r\n\t\tparent.remove(\"currencyInvalid\");\r\n\t\treprompt(document.shippingForm.shippingCost,\"");
  out.print(UIUtil.toJavaScript(nls.get("currencyInvalid").toString()));
  out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"minCurrencyTooLong\", false)) {\r\n\t\tparent.remove(\"minCurrencyTooLong\");\r\n\t\treprompt(document.shippingForm.minQual,\"");
  out.print(UIUtil.toJavaScript(nls.get("currencyTooLong").toString()));
  out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"minCurrencyInvalid\", false)) {\r\n\t\tparent.remove(\"minCurrencyInvalid\");\r\n\t\treprompt(document.shippingForm.minQual,\"");
  out.print(UIUtil.toJavaScript(nls.get("minQualPurchaseAmountInvalid").toString()));
  out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif (parent.get(\"noShipModeSelected\", false)) {\r\n\t\tparent.remove(\"noShipModeSelected\");\r\n\t\treprompt(document.shippingForm.allShippingModes,\"");
  out.print(UIUtil.toJavaScript(nls.get("shipModeNotSelected").toString()));
  // Amounts are checked only when their radio is selected. An amount whose converted number is
  // longer than 14 characters is rejected before the currency-format check, and the select must
  // have a selected option with a non-empty value.
  out.write("\");\r\n\t\treturn;\r\n\t}\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n\tif (document.shippingForm.hasCost[1].checked)\r\n\t{\r\n\t\tif (parent.currencyToNumber(trim(document.shippingForm.shippingCost.value), fCurr,\"");
  out.print(langId);
  out.write("\").toString().length >14)\r\n\t\t{\r\n\t\t\treprompt(document.shippingForm.shippingCost,\"");
  out.print(UIUtil.toJavaScript(nls.get("currencyTooLong").toString()));
  out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( !parent.isValidCurrency(trim(document.shippingForm.shippingCost.value), fCurr, \"");
  out.print(langId);
  out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.shippingForm.shippingCost,\"");
  out.print(UIUtil.toJavaScript(nls.get("currencyInvalid").toString()));
  out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\tif (document.shippingForm.minRad[1].checked)\r\n\t{\r\n\t\tif (parent.currencyToNumber(trim(document.shippingForm.minQual.value), fCurr,\"");
  out.print(langId);
  out.write("\").toString().length > 14)\r\n\t\t{\r\n\t\t\treprompt(document.shippingForm.minQual,\"");
  out.print(UIUtil.toJavaScript(nls.get("currencyTooLong").toString()));
  out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( !parent.isValidCurrency(trim(document.shippingForm.minQual.value), fCurr, \"");
  out.print(langId);
  out.write("\"))\r\n\t\t{\r\n\t\t\treprompt(document.shippingForm.minQual,\"");
  out.print(UIUtil.toJavaScript(nls.get("minQualPurchaseAmountInvalid").toString()));
  out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\tif(getSelected(document.shippingForm.allShippingModes) == \"\")\r\n\t{\r\n\t\treprompt(document.shippingForm.allShippingModes,\"");
  out.print(UIUtil.toJavaScript(nls.get("shipModeNotSelected").toString()));
  // The panel framework's notebook validation calls validateNoteBookPanel, which delegates to the
  // same checks as validatePanelData.
  out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\n\r\nfunction validateNoteBookPanel(){\r\n\treturn validatePanelData();\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\tvar ranges=new Array();\r\n\tvar values=new Array();\t\r\n\tvar numShip=0;\r\n\tvar numMin=0;\r\n\tif (document.shippingForm.hasCost[1].checked)\r\n\t{\r\n\t    parent.put(\"hasShipCost\",true);\t\r\n\t    if (trim(document.shippingForm.shippingCost.value) != null && trim(document.shippingForm.shippingCost.value) != \"\")\r\n\t  \t   numShip=parent.currencyToNumber(trim(document.shippingForm.shippingCost.value), fCurr,\"");
  out.print(langId);
  // Free shipping leaves numShip at 0. Without a minimum, ranges[0] is 0. Example: discounted
  // shipping 5 with minimum 50 saves ranges [50] and values [5]; free shipping with no minimum
  // saves [0] and [0].
  out.write("\");\r\n\t}\r\n\r\n\r\n\tif (document.shippingForm.minRad[1].checked)\r\n\t{\r\n\t\tparent.put(\"hasMinShipRang\",true);\r\n\t\tif (trim(document.shippingForm.minQual.value) != null && trim(document.shippingForm.minQual.value) != \"\")\r\n\t\t\tnumMin=parent.currencyToNumber(trim(document.shippingForm.minQual.value), fCurr,\"");
  out.print(langId);
  // The form is copied into the parent's promotion object only if one exists; without it the
  // values are not stored, and the function still returns true.
  out.write("\");\r\n\t\tranges[0]=numMin;\r\n\t\tvalues[0]=numShip;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tranges[0]=0;\r\n\t\tvalues[0]=numShip;\r\n\t}\r\n\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
  out.print("rlpromotion");
  out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\to.");
  out.print("rlRanges");
  out.write(" = ranges;\r\n\t\t\to.");
  out.print("rlValues");
  out.write(" = values;\r\n\t\t\to.");
  out.print("rlShipModeId");
  // The chosen mode's value is stored as rlShipModeId, which initializeState matches to reselect
  // the option on the next load. The promotion type is fixed to the order-level shipping-discount
  // kind.
  out.write(" = getSelected(document.shippingForm.allShippingModes);\r\n\t\t\to.");
  out.print("rlPromotionType");
  out.write(" = \"");
  out.print("OrderLevelFixedShippingDiscount");
  // checkMinArea and checkAmoArea show or hide the amount blocks through document.all, and
  // getSelected returns the first selected option's value or "" when none is selected.
  out.write("\";\r\n\t\t}\r\n\t}\r\n\r\n    return true;\r\n}\r\n\r\n\r\nfunction checkMinArea(hasMin)\r\n{\r\n\tif (hasMin)\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"minArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\nfunction getSelected(aComponent)\r\n{\r\n   for (var i=0; i< aComponent.options.length; i++) {\r\n       if (aComponent.options[i].selected) {\r\n\t   return aComponent.options[i].value;\r\n       }\r\n   }\r\n   return \"\";\r\n}\r\n\r\n\r\nfunction checkAmoArea(hasAmo)\r\n{\r\n\tif (hasAmo)\r\n\t{\r\n\t\tdocument.all[\"amoArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.all[\"amoArea\"].style.display = \"none\";\r\n\t}\r\n}\r\n\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\" onload=\"javascript:initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"shippingForm\" id=\"shippingForm\">\r\n\r\n<h1>");
  out.print(nls.get("RLDiscountShipping"));
  // Free shipping is the default radio, so a new promotion starts with amoArea hidden until
  // initializeState or a click on the other radio shows it.
  out.write("</h1>\r\n<br />\r\n\r\n<input type=\"radio\" name=\"hasCost\" onclick=\"javascript:checkAmoArea(false);\" checked =\"checked\" id=\"freeShipping\" /><label for=\"freeShipping\">");
  out.print(nls.get("freeShipping"));
  out.write("</label><br />\r\n<input type=\"radio\" name=\"hasCost\" onclick=\"javascript:checkAmoArea(true);\" id=\"discountedShipping\" /><label for=\"discountedShipping\">");
  out.print(nls.get("discountedShipping"));
  out.write("</label><br />\r\n<div id=\"amoArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t<label for=\"shippingCosts\">");
  out.print(nls.get("shippingCosts"));
  // The field accepts up to 21 typed characters, which leaves room for currency formatting, while
  // validatePanelData limits the converted number to 14 characters.
  out.write("</label><br />\r\n\t<input name=\"shippingCost\" type=\"text\" size=\"14\" maxlength=\"21\" id=\"shippingCosts\" />\r\n\t\t\t<script language=\"JavaScript\">\r\n\t\t\t\tdocument.write(parent.getCurrency());\r\n\t\t\t</script>\r\n\t</blockquote>\r\n</div>\r\n\r\n<p><label for=\"shippingModeTitle\">");
  out.print(nls.get("shippingModeTitle"));
  // The select starts empty; initializeState fills its options on load from the parent's cached
  // mode list.
  out.write("</label><br />\r\n<select name=\"allShippingModes\" class=\"selectWidth\" id=\"shippingModeTitle\">\r\n ");
  out.write("<!-- all available shipping Modes for the store -->");
  out.write("\r\n</select>\r\n</p>\r\n\r\n<br />");
  out.print(nls.get("minQualTitle"));
  // "None" is the default minimum choice, so minArea stays hidden unless a saved minimum or a
  // click on the second radio shows it.
  out.write("<br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(false);\" checked =\"checked\" id=\"None\" /><label for=\"None\">");
  out.print(nls.get("None"));
  out.write("</label><br />\r\n<input type=\"radio\" name=\"minRad\" onclick=\"javascript:checkMinArea(true);\" id=\"minQty\" /><label for=\"minQty\">");
  out.print(nls.get("minQual"));
  out.write("</label>\r\n<div id=\"minArea\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<p><label for=\"purchaseAmount\">");
  out.print(nls.get("purchaseAmount"));
  // Like the shipping cost field, the minimum amount is typed in the parent's currency, which is
  // written next to the field as a unit label.
  out.write("</label><br />\r\n\t\t<input name=\"minQual\" type=\"text\" size=\"14\" maxlength=\"21\" id=\"purchaseAmount\" />\r\n\t\t\t<script language=\"JavaScript\">\r\n\t\t\t\tdocument.write(parent.getCurrency());\r\n\t\t\t");
  out.write("\r\n</script>\r\n\t\t</p>\r\n\t</blockquote>\r\n</div>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
}

    } catch (Throwable t) {
      // Any partial page output is discarded before the error page runs, so a half-written panel
      // is not sent together with it.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on every path, including the early return when no command
      // context is found.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
