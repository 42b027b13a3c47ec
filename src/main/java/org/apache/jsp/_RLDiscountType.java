/*
 * Serves the discount-type panel of a multi-panel promotion wizard. It returns early when the
 * request carries no command context; otherwise it turns off caching, loads locale-specific labels
 * and a stylesheet, and writes an HTML page with four radio buttons for percent, fixed-value,
 * fixed-shipping and free-gift order discounts. The page's script shares one promotion object with
 * the other panels, fetched through the parent frame under the key "rlpromotion". On load it
 * selects the radio matching the stored type; savePanelData writes the chosen type back and picks
 * the next panel, and validatePanelData clears tier data or routes to the ranges panel.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.UIUtil;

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

public class _RLDiscountType extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {


  static final String fHeader = "";
/**
 * Shared by every request to this class; set once _jspx_init has run so later requests skip the
 * init block.
 */
private static boolean _jspx_inited = false;

  /**
   * Has no body, so the one-time init in _jspService only flips the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole response in one pass; any Throwable goes to the page context's exception
   * handling, and the finally block hands the page context back to the factory whenever one was
   * obtained.
   */
  public void _jspService(HttpServletRequest request,HttpServletResponse response)
		throws java.io.IOException, ServletException {
                                                                    JspFactory factory = null;
                                                                    PageContext pageContext = null;
                                                                    Object page = this;
                                                                    JspWriter _jspx_out = null;
 _RLDiscountType self = this;
Object local_request = null;

    Stack _jspx_models = new Stack();

      try {
        // The flag is checked again inside the lock so a request that waited on another one does
        // not repeat the init.
        if (_jspx_inited == false) {
          synchronized(this) {
            if (_jspx_inited == false) {
              _jspx_init();
              _jspx_inited = true;
            }
          }
        }
        factory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        // Arguments give no error page URL, no session, and an 8192-byte buffer with auto-flush;
        // the output written before the later header calls stays well under 8192 bytes, so the
        // response is not yet committed when they run.
        pageContext = factory.getPageContext(this, request, response,
			"", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        _jspx_out = pageContext.getOut();

      _jspx_out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<?xml version=\"1.0\"?>\r\n");
      _jspx_out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      // Overrides the ISO-8859-1 content type set earlier so the localized labels go out as UTF-8;
      // the headers below, with Expires at epoch 0, keep browsers and proxies from caching the
      // panel.
      response.setContentType("text/html;charset=UTF-8");
      _jspx_out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      _jspx_out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      _jspx_out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n");

Integer storeId;
String langId;
Locale jLocale;
Hashtable topCatStrings;

	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Without a command context nothing past the headers is rendered
	if (commandContext == null) {
		return;
	}
	langId = commandContext.getLanguageId().toString();
	storeId = commandContext.getStoreId();
	jLocale = commandContext.getLocale();

	EproUtil.isNonBlaze();
	// Labels come from a locale-specific table; a key missing from it makes Hashtable.get return
	// null, which JspWriter.print writes as the text null.
	topCatStrings= (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", jLocale);
	// The meta tags repeat the no-cache rule inside the page, and the stylesheet link points at
	// the CSS file chosen for the locale.
	String styleHeader = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "' type='text/css'>";

      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      _jspx_out.print(topCatStrings.get("RLDiscountType_title"));
      _jspx_out.write("</title>\r\n");
      _jspx_out.print(styleHeader);
      // Script state: lastBranch is the radio index of the type stored when the panel loaded,
      // currBranch the index recorded by savePanelData, and ranges and values hold the stored tier
      // arrays, empty until initializeState copies them. Without a parent get function only the
      // first radio gets focus and lastBranch stays 0.
      _jspx_out.write("\r\n\r\n<script language=\"JavaScript\">\r\nvar lastBranch = 0;\r\nvar currBranch = 0;\r\n\r\nvar ranges = new Array();\r\nvar values = new Array();\r\n\r\nfunction initializeState()\r\n{\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      _jspx_out.print("rlpromotion");
      _jspx_out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\tif(o.");
      _jspx_out.print("rlPromotionType");
      _jspx_out.write(" == \"");
      _jspx_out.print("OrderLevelPercentDiscount");
      _jspx_out.write("\")\r\n\t\t\t{\r\n\t\t\tlastBranch=0;\r\n\t\t\t}\r\n\t\t\telse if (o.");
      _jspx_out.print("rlPromotionType");
      _jspx_out.write(" == \"");
      _jspx_out.print("OrderLevelValueDiscount");
      _jspx_out.write("\")\r\n\t\t\t{\r\n\t\t\tlastBranch=1;\r\n\t\t\t}\r\n\t\t\telse if (o.");
      _jspx_out.print("rlPromotionType");
      _jspx_out.write(" == \"");
      _jspx_out.print("OrderLevelFixedShippingDiscount");
      _jspx_out.write("\")\r\n\t\t\t{\r\n\t\t\tlastBranch=2;\r\n\t\t\t}\r\n\t\t\telse if (o.");
      _jspx_out.print("rlPromotionType");
      _jspx_out.write(" == \"");
      _jspx_out.print("OrderLevelFreeGift");
      // A stored type matching none of the four names leaves lastBranch at 0, so the percent radio
      // is checked.
      _jspx_out.write("\")\r\n\t\t\t{\r\n\t\t\tlastBranch=3;\r\n\t\t\t}\r\n\r\n\t\t\tdocument.typeForm.discType[eval(lastBranch)].checked = true;\r\n\t\t\tdocument.typeForm.discType[eval(lastBranch)].focus();\r\n\t\t\tranges = o.");
      _jspx_out.print("rlRanges");
      _jspx_out.write(";\r\n\t\t\tvalues = o.");
      _jspx_out.print("rlValues");
      // After the selection, the ranges tab is hidden and the parent is told the content frame has
      // loaded. validatePanelData compares currBranch with lastBranch, so it relies on
      // savePanelData having recorded the chosen index. hasMin is true when there are at least two
      // ranges and the first value is 0. With a changed type and stored ranges, both stored arrays
      // are replaced by empty ones, and the ship mode id is cleared for an old shipping type or
      // the gift SKU for an old free-gift type.
      _jspx_out.write(";\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\t\tdocument.typeForm.discType[0].focus();\r\n\t}\r\n\r\n    parent.setPanelAttribute( \"RLDiscountWizardRanges\", \"hasTab\", \"NO\" );\r\n    parent.TABS.location.reload();  \t\t\t    \r\n\t\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n  var hasMin = false;\r\n  if(ranges.length >=2 && eval(values[0]) == 0)\r\n  {\r\n\thasMin=true;\r\n  }\t  \r\n  if (typeChanged()) {\r\n\tif(ranges.length != 0)\r\n\t{\r\n\t\tvar newRanges = new Array();\r\n\t\tvar newValues = new Array();\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      _jspx_out.print("rlpromotion");
      _jspx_out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      _jspx_out.print("rlRanges");
      _jspx_out.write(" = newRanges;\r\n\t\t\t\to.");
      _jspx_out.print("rlValues");
      _jspx_out.write(" = newValues;\r\n\t\t\t\tif(eval(lastBranch) == 0 || eval(lastBranch) == 1)\r\n\t\t\t\t{\r\n\t\t\t\t}\r\n\t\t\t\telse if(eval(lastBranch) == 2)\r\n\t\t\t\t{\r\n\t\t\t\t\to.");
      _jspx_out.print("rlShipModeId");
      _jspx_out.write(" = \"\";\t\r\n\t\t\t\t}\r\n\t\t\t\telse if(eval(lastBranch) == 3)\r\n\t\t\t\t{\r\n\t\t\t\t\to.");
      _jspx_out.print("rlDiscountItemSku");
      // With the type unchanged, the ranges panel comes next when more than one real tier exists:
      // three ranges with values[0] = 0 give hasMin and 3 > 2, so it branches; two ranges with
      // values[0] = 0 do not; two ranges with values[0] = 5 give 2 > 1 and branch. savePanelData
      // maps the first checked radio to a type name and next panel, then stores it in the shared
      // object and in currBranch.
      _jspx_out.write(" = \"\";\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n  } else if ((hasMin && (ranges.length >2)) || (!hasMin && (ranges.length>1))) {\r\n    parent.setNextBranch(\"RLDiscountWizardRanges\");\r\n  }\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\tvar i = 0;\r\n\tvar promotionType = \"\";\r\n\twhile (!document.typeForm.discType[i].checked)\r\n\t{\r\n\t\ti++;\r\n\t}\r\n\r\n\tswitch(i) \r\n\t{\r\n\t\tcase 0:\r\n\t\t\tpromotionType = \"");
      _jspx_out.print("OrderLevelPercentDiscount");
      _jspx_out.write("\";\r\n\t\t\tparent.setNextBranch(\"RLDiscountPercent\");\r\n\t\t\tbreak;\r\n\t\tcase 1:\r\n\t\t\tpromotionType = \"");
      _jspx_out.print("OrderLevelValueDiscount");
      _jspx_out.write("\";\r\n\t\t\tparent.setNextBranch(\"RLDiscountFixed\");\r\n\t\t\tbreak;\r\n\t\tcase 2:\r\n\t\t\tpromotionType = \"");
      _jspx_out.print("OrderLevelFixedShippingDiscount");
      _jspx_out.write("\";\r\n\t\t\tparent.setNextBranch(\"RLDiscountShipping\");\r\n\t\t\tbreak;\r\n\t\tcase 3:\r\n\t\t\tpromotionType = \"");
      _jspx_out.print("OrderLevelFreeGift");
      _jspx_out.write("\";\r\n\t\t\tparent.setNextBranch(\"RLDiscountGWP\");\r\n\t\t\tbreak;\r\n\t}\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      _jspx_out.print("rlpromotion");
      _jspx_out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\to.");
      _jspx_out.print("rlPromotionType");
      // initializeState runs on body load, after the form below exists, since it indexes
      // document.typeForm.discType.
      _jspx_out.write(" = promotionType;\r\n\t\t}\r\n\t}\r\n\tcurrBranch = i;\r\n    return true;\r\n}\r\n\r\nfunction typeChanged()\r\n{\r\n  if (lastBranch!=currBranch)\r\n    return true;\r\n  else \r\n    return false;\r\n}\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"typeForm\" id=\"typeForm\">\r\n\r\n<h1>");
      _jspx_out.print(topCatStrings.get("RLDiscountType_title"));
      // Radio order sets the indices 0 to 3 used by the script: percent, fixed value, shipping,
      // free gift. The first one starts checked so the search for a checked radio in savePanelData
      // finds one.
      _jspx_out.write("</h1>\r\n\r\n<p><input name=\"discType\" type=\"radio\" checked =\"checked\" id=\"WC_RLDiscountType_FormInput_discType_In_typeForm_1\" /> ");
      _jspx_out.print(topCatStrings.get("RLDiscountPercent"));
      _jspx_out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_RLDiscountType_FormInput_discType_In_typeForm_2\" /> ");
      _jspx_out.print(topCatStrings.get("RLDiscountFixed"));
      _jspx_out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_RLDiscountType_FormInput_discType_In_typeForm_3\" /> ");
      _jspx_out.print(topCatStrings.get("RLDiscountShipping"));
      _jspx_out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_RLDiscountType_FormInput_discType_In_typeForm_4\" /> ");
      _jspx_out.print(topCatStrings.get("RLDiscountGWP"));
      _jspx_out.write("</p>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
} catch (Throwable t) { // try/catch block for tag exceptions

  // Discards buffered partial output so the error handling starts from an empty buffer; a buffer
  // size of zero means unbuffered output, which has nothing to clear.
  if(_jspx_out != null && _jspx_out.getBufferSize() != 0) {
    _jspx_out.clearBuffer();
  }
  if(pageContext != null) {
    pageContext.handlePageException(t);
  }
} finally { // make sure all tags objects are released back to pool

  // Releases any tag handlers pushed during rendering, then returns the page context to the
  // factory that supplied it; both steps run whether or not rendering failed.
  while( !_jspx_models.empty() ) {
    ((Tag)(_jspx_models.pop())).release();
  }
  if(factory != null) {
    factory.releasePageContext(pageContext);
  }
}
return;
}}
