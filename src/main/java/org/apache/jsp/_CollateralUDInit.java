/*
 * Renders the browser-side logic for a campaign collateral editing form. It reads the command
 * context, the campaigns resource bundle, three request parameters and a collateral bean stored as
 * the "collateral" request attribute, and embeds their values, escaped with UIUtil.toJavaScript,
 * into one script block. The script functions move values between the form fields and a shared
 * model through getData/saveData and top.getData/top.saveData. They build command URLs with
 * literal placeholder tokens, check required fields before finishing, and return a result object
 * to the previous panel. Any failure clears the buffered output and goes to the page context; the
 * page context is released in the finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.campaigns.CampaignCollateralDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet page class; all of its request work happens in _jspService, and the only shared state is
 * the static init flag.
 */
public class _CollateralUDInit extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
  /**
   * Static, so it is shared by every instance of this class; it becomes true after the first
   * request has run _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Init hook run once through the guarded block in _jspService; its body is empty, so there is
   * nothing to set up.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response for one request: sets up the page context and writer, gathers
   * server-side values, then writes the script with those values spliced into string literals;
   * errors and cleanup are handled at the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Tags pushed here are released in the finally block, whether the request ends normally,
    // returns early or throws.
    Stack _jspx_inBufferTags = new Stack();



    try {
      // Check, lock, then check again, so concurrent first requests that share this instance's
      // lock do not both run the init hook; later requests skip the lock entirely.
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
      // The arguments follow JspFactory.getPageContext: no error page URL, a session is required,
      // an 8192-byte buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block can clear its buffer even if out is
      // reassigned.
      _jspx_out = out;

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n");

      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");

      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

	// The command context must be set as a request attribute beforehand; without it the message is
	// printed and the method returns, so the response holds only the markup already written, and
	// the finally block still releases the page context.
	CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
	if (cmdContext == null) {
		System.out.println("commandContext is null");
		return;
	}

	// Get the resource bundles
	Hashtable campaignsRB = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", cmdContext.getLocale());
	// A missing bundle is only reported on standard output; rendering goes on and later reads
	// messages from this table.
	if (campaignsRB == null) {
		System.out.println("Campaigns resouces bundle is null");
	}

	// Header snippet that disables caching and links the locale-specific stylesheet returned by
	// UIUtil.getCSSFile.
	String extraHeader = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" + "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(cmdContext.getLocale()) + "'>";
	String JSProot = "campaigns.";


      out.write("\r\n");
      out.write("\r\n\r\n");

	// Each of the three parameters defaults to the empty string when absent, so finishHandler
	// embeds an empty literal rather than a missing value.
	JSPHelper jspHelper = new JSPHelper(request);
	
	String collateralId = "";
	String collateralName = "";
	String urlCommandParam = "";
	if (jspHelper.getParameter("collateralId") != null) {
		collateralId = jspHelper.getParameter("collateralId");	
	}
	
	if (jspHelper.getParameter("collateralName") != null) {
		collateralName = jspHelper.getParameter("collateralName");
	}
	
	if (jspHelper.getParameter("urlCommandType") != null) {
		urlCommandParam = jspHelper.getParameter("urlCommandType");
	}

	// Empty unless the bean reports a collateral type, whose toString form is then used.
	String collateralType = "";
	// The "collateral" attribute must hold a CampaignCollateralDataBean; it is fetched and cast
	// again for every getter.
	if (((CampaignCollateralDataBean)request.getAttribute("collateral")).getCollateralType() != null) {
		collateralType = ((CampaignCollateralDataBean)request.getAttribute("collateral")).getCollateralType().toString();
	}
	// These values are taken as the bean returns them and passed straight to UIUtil.toJavaScript
	// for embedding.
	String url = ((CampaignCollateralDataBean)request.getAttribute("collateral")).getUrl();
	String urlType = ((CampaignCollateralDataBean)request.getAttribute("collateral")).getUrlType();
	String urlCommand = ((CampaignCollateralDataBean)request.getAttribute("collateral")).getUrlCommand();
	String urlCustom = ((CampaignCollateralDataBean)request.getAttribute("collateral")).getUrlCustom();
	String urlCommandType = ((CampaignCollateralDataBean)request.getAttribute("collateral")).getUrlCommandType();
	String urlCommandParameter = ((CampaignCollateralDataBean)request.getAttribute("collateral")).getUrlCommandParameter();
	String marketingText = ((CampaignCollateralDataBean)request.getAttribute("collateral")).getMarketingText();

      // The result variables start from the panel model under top, so a product, item, category or
      // coupon picked on an earlier visit survives a reload; init prefers model values and falls
      // back to the server values given as getData defaults.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar formLoaded = false;\r\nvar isSavingCollateral = true;\r\nvar productResult = top.getData(\"productResult\", null);\r\nvar itemResult = top.getData(\"itemResult\", null);\r\nvar categoryResult = top.getData(\"categoryResult\", null);\r\nvar couponResult = top.getData(\"couponResult\", null);\r\n\r\nfunction init () {\r\n\twith (document.collateralForm) {\r\n\t\t// retrieve data from request if model is empty\r\n\t\tvar thisCollateralType = getData(\"collateralType\", \"");
      out.print( UIUtil.toJavaScript(collateralType));
      out.write("\");\r\n\t\tvar thisUrl = getData(\"url\", \"");
      out.print( UIUtil.toJavaScript(url));
      out.write("\");\r\n\t\tvar thisUrlType = getData(\"urlType\", \"");
      out.print( UIUtil.toJavaScript(urlType));
      out.write("\");\r\n\t\tvar thisUrlCommand = getData(\"urlCommand\", \"");
      out.print( UIUtil.toJavaScript(urlCommand));
      out.write("\");\r\n\t\tvar thisUrlCustom = getData(\"urlCustom\", \"");
      out.print( UIUtil.toJavaScript(urlCustom));
      out.write("\");\r\n\t\tvar thisUrlCommandType = getData(\"urlCommandType\", \"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      // Unlike its neighbours, the command parameter is always the server value and is not read
      // from the model.
      out.write("\");\r\n\t\tvar thisUrlCommandParameter = \"");
      out.print( UIUtil.toJavaScript(urlCommandParameter));
      out.write("\";\r\n\t\tvar thisMarketingText = getData(\"marketingText\", \"");
      out.print( UIUtil.toJavaScript(marketingText));
      out.write("\");\r\n\r\n\t\t// load data to collateral type selection\r\n\t\tloadSelectValue(");
      out.print( "collateralType");
      out.write(", thisCollateralType);\r\n\r\n\t\t// load data to fields in custom URL section\r\n\t\tloadSelectValue(");
      out.print( "urlCommandType");
      out.write(", thisUrlCommandType);\r\n\t\tloadValue(");
      out.print( "url");
      out.write(", thisUrl);\r\n\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", thisUrlCommand);\r\n\t\tloadValue(");
      out.print( "urlCustom");
      // Types "1" and "2" share the marketingText field and type "3" uses staticText, both filled
      // from the one marketingText value; for example, type "3" with text "Sale" gives staticText
      // "Sale" and an empty marketingText.
      out.write(", thisUrlCustom);\r\n\r\n\t\t// load data to marketing text field or static text field based on the collateral type\r\n\t\tif ((getSelectValue(");
      out.print( "collateralType");
      out.write(") == \"1\") || (getSelectValue(");
      out.print( "collateralType");
      out.write(") == \"2\")) {\r\n\t\t\tloadValue(");
      out.print( "marketingText");
      out.write(", thisMarketingText);\r\n\t\t\tloadValue(");
      out.print( "staticText");
      out.write(", \"\");\r\n\t\t}\r\n\t\telse if (getSelectValue(");
      out.print( "collateralType");
      out.write(") == \"3\") {\r\n\t\t\tloadValue(");
      out.print( "marketingText");
      out.write(", \"\");\r\n\t\t\tloadValue(");
      out.print( "staticText");
      // Only the exact value "custom" selects the custom-URL radio ("false"); any other value,
      // including empty, selects command mode ("true").
      out.write(", thisMarketingText);\r\n\t\t}\r\n\r\n\t\t// select the URL type radio based on the URL type value\r\n\t\tif (thisUrlType == \"custom\") {\r\n\t\t\tloadRadioValue(");
      out.print( "urlType");
      out.write(", \"false\");\r\n\t\t}\r\n\t\telse {\r\n\t\t\tloadRadioValue(");
      out.print( "urlType");
      // The server's command type is compared at render time; for example, with "CategoryDisplay"
      // the emitted test reads "CategoryDisplay" == "CategoryDisplay", so only the category field
      // gets the saved parameter. The three item commands share one field.
      out.write(", \"true\");\r\n\t\t}\r\n\r\n\t\t// load the URL command parameter\r\n\t\tif (\"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\" == \"");
      out.print( "ProductDisplay");
      out.write("\") {\r\n\t\t\tloadValue(urlCommandProduct, thisUrlCommandParameter);\r\n\t\t}\r\n\t\telse if ((\"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\" == \"");
      out.print( "OrderItemAdd");
      out.write("\") ||\r\n\t\t\t(\"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\" == \"");
      out.print( "InterestItemAdd");
      out.write("\") ||\r\n\t\t\t(\"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\" == \"");
      out.print( "AddOrderItemWithPromotionCodeOrCoupon");
      out.write("\")) {\r\n\t\t\tloadValue(urlCommandItem, thisUrlCommandParameter);\r\n\t\t}\r\n\t\telse if (\"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\" == \"");
      out.print( "CategoryDisplay");
      out.write("\") {\r\n\t\t\tloadValue(urlCommandCategory, thisUrlCommandParameter);\r\n\t\t}\r\n\t\telse if (\"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\" == \"");
      out.print( "AcceptCouponFromBA");
      // searchType picks which selection to apply. Product and item searches try
      // productSearchSkuArray and then browserSelection, use only entry [0], and persist its id as
      // catentryId. Category and coupon results are written back even when null, which clears any
      // earlier pick. The coupon result is a single object, not an array.
      out.write("\") {\r\n\t\t\tloadValue(urlCommandCoupon, thisUrlCommandParameter);\r\n\t\t}\r\n\r\n\t\t// populate url string with data selected in finder, category list or coupon list\r\n\t\tvar foundResult = null;\r\n\t\tvar searchType = top.getData(\"searchType\", null);\r\n\t\tvar newUrl = \"\";\r\n\t\tif (searchType == \"productSingle\") {\r\n\t\t\tfoundResult = top.getData(\"productSearchSkuArray\", null);\r\n\t\t\tif (foundResult != null) {\r\n\t\t\t\tloadValue(urlCommandProduct, foundResult[0].productName);\r\n\t\t\t\tproductResult = new Object();\r\n\t\t\t\tproductResult.catentryId = foundResult[0].productSku;\r\n\t\t\t\ttop.saveData(productResult, \"productResult\");\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tfoundResult = top.getData(\"browserSelection\", null);\r\n\t\t\t\tif (foundResult != null) {\r\n\t\t\t\t\tloadValue(urlCommandProduct, foundResult[0].refName);\r\n\t\t\t\t\tproductResult = new Object();\r\n\t\t\t\t\tproductResult.catentryId = foundResult[0].refnum;\r\n\t\t\t\t\ttop.saveData(productResult, \"productResult\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if (searchType == \"itemSingle\") {\r\n\t\t\tfoundResult = top.getData(\"productSearchSkuArray\", null);\r\n\t\t\tif (foundResult != null) {\r\n\t\t\t\tloadValue(urlCommandItem, foundResult[0].productName);\r\n\t\t\t\titemResult = new Object();\r\n\t\t\t\titemResult.catentryId = foundResult[0].productSku;\r\n\t\t\t\ttop.saveData(itemResult, \"itemResult\");\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tfoundResult = top.getData(\"browserSelection\", null);\r\n\t\t\t\tif (foundResult != null) {\r\n\t\t\t\t\tloadValue(urlCommandItem, foundResult[0].refName);\r\n\t\t\t\t\titemResult = new Object();\r\n\t\t\t\t\titemResult.catentryId = foundResult[0].refnum;\r\n\t\t\t\t\ttop.saveData(itemResult, \"itemResult\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if (searchType == \"categorySingle\") {\r\n\t\t\tfoundResult = top.getData(\"categoryResult\", null);\r\n\t\t\tif (foundResult != null) {\r\n\t\t\t\tloadValue(urlCommandCategory, foundResult[0].categoryName);\r\n\t\t\t}\r\n\t\t\tcategoryResult = foundResult;\r\n\t\t\ttop.saveData(categoryResult, \"categoryResult\");\r\n\t\t}\r\n\t\telse if (searchType == \"coupon\") {\r\n\t\t\tfoundResult = top.getData(\"couponResult\", null);\r\n\t\t\tif (foundResult != null) {\r\n\t\t\t\tloadValue(urlCommandCoupon, foundResult.couponName);\r\n\t\t\t}\r\n\t\t\tcouponResult = foundResult;\r\n\t\t\ttop.saveData(couponResult, \"couponResult\");\r\n\t\t}\r\n\r\n\t\t");
      // The name field gets focus, then sections are shown; formLoaded is set last so that
      // updateCollateralUrl ignores change events fired during init.
      out.print( "collateralName");
      // Copies the form into the model. Each branch for a command type rebuilds urlCommand from
      // the current selection, or restores the server urlCommand when nothing was picked.
      out.write(".focus();\r\n\t}\r\n\r\n\tshowDivisions();\r\n\tformLoaded = true;\r\n}\r\n\r\nfunction saveFormData () {\r\n\twith (document.collateralForm) {\r\n\t\tvar currentCommandType = getSelectValue(");
      out.print( "urlCommandType");
      out.write(");\r\n\t\tvar newUrl = \"\";\r\n\r\n\t\t// save data from marketing text field or static text field based on the collateral type\r\n\t\tif ((getSelectValue(");
      out.print( "collateralType");
      out.write(") == \"1\") || (getSelectValue(");
      out.print( "collateralType");
      out.write(") == \"2\")) {\r\n\t\t\tsaveData(\"");
      out.print( "marketingText");
      out.write("\", ");
      out.print( "marketingText");
      out.write(".value);\r\n\t\t}\r\n\t\telse if (getSelectValue(");
      out.print( "collateralType");
      out.write(") == \"3\") {\r\n\t\t\tsaveData(\"");
      out.print( "marketingText");
      out.write("\", ");
      out.print( "staticText");
      // Example: productResult.catentryId "10001" gives
      // "ProductDisplay?partNumber=10001&storeId=#storeId#&catalogId=#catalogId#"; the #...#
      // tokens stay as literal placeholders in the saved URL.
      out.write(".value);\r\n\t\t}\r\n\r\n\t\t// save the URL command parameter, if the URL is command based\r\n\t\tif (isSavingCollateral) {\r\n\t\t\tif (currentCommandType == \"");
      out.print( "ProductDisplay");
      out.write("\") {\r\n\t\t\t\tif (productResult != null) {\r\n\t\t\t\t\tnewUrl = \"?partNumber=\" + productResult.catentryId;\r\n\t\t\t\t\tnewUrl += \"&storeId=#storeId#\";\r\n\t\t\t\t\tnewUrl += \"&catalogId=#catalogId#\";\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", currentCommandType + newUrl);\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", \"");
      out.print( UIUtil.toJavaScript(urlCommand));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\tsaveData(\"");
      out.print( "urlCommandParameter");
      out.write("\", urlCommandProduct.value);\r\n\t\t\t}\r\n\t\t\telse if (currentCommandType == \"");
      out.print( "OrderItemAdd");
      // The add-to-order URL nests "OrderCalculate?URL=OrderItemDisplay" as the URL parameter and
      // fixes calculationUsageId at -1 and quantity at 1.
      out.write("\") {\r\n\t\t\t\tif (itemResult != null) {\r\n\t\t\t\t\tnewUrl = \"?partNumber=\" + itemResult.catentryId;\r\n\t\t\t\t\tnewUrl += \"&URL=");
      out.print( "OrderCalculate");
      out.write("?URL=");
      out.print( "OrderItemDisplay");
      out.write("\";\r\n\t\t\t\t\tnewUrl += \"&calculationUsageId=-1\";\r\n\t\t\t\t\tnewUrl += \"&quantity=1\";\r\n\t\t\t\t\tnewUrl += \"&storeId=#storeId#\";\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", currentCommandType + newUrl);\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", \"");
      out.print( UIUtil.toJavaScript(urlCommand));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\tsaveData(\"");
      out.print( "urlCommandParameter");
      out.write("\", urlCommandItem.value);\r\n\t\t\t}\r\n\t\t\telse if (currentCommandType == \"");
      out.print( "InterestItemAdd");
      out.write("\") {\r\n\t\t\t\tif (itemResult != null) {\r\n\t\t\t\t\tnewUrl = \"?partNumber=\" + itemResult.catentryId;\r\n\t\t\t\t\tnewUrl += \"&URL=");
      out.print( "InterestItemDisplay");
      out.write("\";\r\n\t\t\t\t\tnewUrl += \"&storeId=#storeId#\";\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", currentCommandType + newUrl);\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", \"");
      out.print( UIUtil.toJavaScript(urlCommand));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\tsaveData(\"");
      out.print( "urlCommandParameter");
      out.write("\", urlCommandItem.value);\r\n\t\t\t}\r\n\t\t\telse if (currentCommandType == \"");
      out.print( "CategoryDisplay");
      // Category URLs take identifier, id and the top-category flag from entry [0] of the category
      // result.
      out.write("\") {\r\n\t\t\t\tif (categoryResult != null) {\r\n\t\t\t\t\tnewUrl = \"?identifier=\" + categoryResult[0].categoryIdentifier;\r\n\t\t\t\t\tnewUrl += \"&categoryId=\" + categoryResult[0].categoryId;\r\n\t\t\t\t\tnewUrl += \"&catalogId=#catalogId#\";\r\n\t\t\t\t\tnewUrl += \"&storeId=#storeId#\";\r\n\t\t\t\t\tnewUrl += \"&top=\" + categoryResult[0].isTopCategory;\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", currentCommandType + newUrl);\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", \"");
      out.print( UIUtil.toJavaScript(urlCommand));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\tsaveData(\"");
      out.print( "urlCommandParameter");
      out.write("\", urlCommandCategory.value);\r\n\t\t\t}\r\n\t\t\telse if (currentCommandType == \"");
      out.print( "DiscountDetailsDisplayView");
      // These two commands build their URL from placeholders alone, so no selection and no command
      // parameter are saved for them.
      out.write("\") {\r\n\t\t\t\tnewUrl = \"?code=#promoName#\";\r\n\t\t\t\tnewUrl += \"&storeId=#storeId#\";\r\n\t\t\t\tnewUrl += \"&catalogId=#catalogId#\";\r\n\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", currentCommandType + newUrl);\r\n\t\t\t}\r\n\t\t\telse if (currentCommandType == \"");
      out.print( "CouponsIssue");
      out.write("\") {\r\n\t\t\t\tnewUrl = \"?promotionName=#promoName#\";\r\n\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", currentCommandType + newUrl);\r\n\t\t\t}\r\n\t\t\telse if (currentCommandType == \"");
      out.print( "AddOrderItemWithPromotionCodeOrCoupon");
      // Unlike OrderItemAdd, this URL carries a #promoCode# token, and calculationUsageId is a
      // #calUsageId# token instead of -1.
      out.write("\") {\r\n\t\t\t\tif (itemResult != null) {\r\n\t\t\t\t\tnewUrl = \"?partNumber=\" + itemResult.catentryId;\r\n\t\t\t\t\tnewUrl += \"&promoCode=#promoCode#\";\r\n\t\t\t\t\tnewUrl += \"&storeId=#storeId#\";\r\n\t\t\t\t\tnewUrl += \"&quantity=1\";\r\n\t\t\t\t\tnewUrl += \"&URL=");
      out.print( "OrderCalculate");
      out.write("?URL=");
      out.print( "OrderItemDisplay");
      out.write("\";\r\n\t\t\t\t\tnewUrl += \"&calculationUsageId=#calUsageId#\";\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", currentCommandType + newUrl);\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", \"");
      out.print( UIUtil.toJavaScript(urlCommand));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\tsaveData(\"");
      out.print( "urlCommandParameter");
      out.write("\", urlCommandItem.value);\r\n\t\t\t}\r\n\t\t\telse if (currentCommandType == \"");
      out.print( "AcceptCouponFromBA");
      // Coupon URLs use the coupon name as the promoName value, taken from the single coupon
      // result object.
      out.write("\") {\r\n\t\t\t\tif (couponResult != null) {\r\n\t\t\t\t\tnewUrl = \"?promoName=\" + couponResult.couponName;\r\n\t\t\t\t\tnewUrl += \"&storeId=#storeId#\";\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", currentCommandType + newUrl);\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(");
      out.print( "urlCommand");
      out.write(", \"");
      out.print( UIUtil.toJavaScript(urlCommand));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\tsaveData(\"");
      out.print( "urlCommandParameter");
      // Command type, command URL and custom URL are always saved. The stored url then mirrors the
      // command URL when the radio is "true", or the custom URL otherwise, and urlType records
      // which one was used.
      out.write("\", urlCommandCoupon.value);\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t// save data from fields in custom URL section\r\n\t\tsaveData(\"");
      out.print( "urlCommandType");
      out.write("\", currentCommandType);\r\n\t\tsaveData(\"");
      out.print( "urlCommand");
      out.write("\", ");
      out.print( "urlCommand");
      out.write(".value);\r\n\t\tsaveData(\"");
      out.print( "urlCustom");
      out.write("\", ");
      out.print( "urlCustom");
      out.write(".value);\r\n\r\n\t\t// save the actual URL and the URL type\r\n\t\t// if command is the type, then use the URL from hidden variable, else use custom URL textbox\r\n\t\tif (getRadioValue(");
      out.print( "urlType");
      out.write(") == \"true\") {\r\n\t\t\tsaveData(\"");
      out.print( "url");
      out.write("\", ");
      out.print( "urlCommand");
      out.write(".value);\r\n\t\t\tsaveData(\"");
      out.print( "urlType");
      out.write("\", \"command\");\r\n\t\t}\r\n\t\telse {\r\n\t\t\tsaveData(\"");
      out.print( "url");
      out.write("\", ");
      out.print( "urlCustom");
      out.write(".value);\r\n\t\t\tsaveData(\"");
      out.print( "urlType");
      // Shows only the parameter section for the selected command type. The discount and
      // coupon-issue commands hide all four sections, and an unmatched type leaves the display
      // unchanged. It also switches between the command and custom URL sections and between the
      // image and text description sections.
      out.write("\", \"custom\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction showDivisions () {\r\n\twith (document.collateralForm) {\r\n\t\t// show and hide different URL command sections\r\n\t\tvar urlCommandTypeValue = getSelectValue(urlCommandType);\r\n\t\tif (urlCommandTypeValue == \"");
      out.print( "ProductDisplay");
      out.write("\") {\r\n\t\t\tdocument.all.commandItemDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCategoryDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCouponDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandProductDiv.style.display = \"block\";\r\n\t\t}\r\n\t\telse if ((urlCommandTypeValue == \"");
      out.print( "OrderItemAdd");
      out.write("\") ||\r\n\t\t\t(urlCommandTypeValue == \"");
      out.print( "InterestItemAdd");
      out.write("\") ||\r\n\t\t\t(urlCommandTypeValue == \"");
      out.print( "AddOrderItemWithPromotionCodeOrCoupon");
      out.write("\")) {\r\n\t\t\tdocument.all.commandProductDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCategoryDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCouponDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandItemDiv.style.display = \"block\";\r\n\t\t}\r\n\t\telse if (urlCommandTypeValue == \"");
      out.print( "CategoryDisplay");
      out.write("\") {\r\n\t\t\tdocument.all.commandProductDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandItemDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCouponDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCategoryDiv.style.display = \"block\";\r\n\t\t}\r\n\t\telse if ((urlCommandTypeValue == \"");
      out.print( "DiscountDetailsDisplayView");
      out.write("\") ||\r\n\t\t\t(urlCommandTypeValue == \"");
      out.print( "CouponsIssue");
      out.write("\")) {\r\n\t\t\tdocument.all.commandProductDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandItemDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCategoryDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCouponDiv.style.display = \"none\";\r\n\t\t}\r\n\t\telse if (urlCommandTypeValue == \"");
      out.print( "AcceptCouponFromBA");
      // Runs only after init has finished. When nothing has been picked for the current command,
      // it restores the saved parameter only if the command equals the saved one, and clears the
      // field otherwise. For example, a saved CategoryDisplay parameter is not shown after
      // switching to ProductDisplay.
      out.write("\") {\r\n\t\t\tdocument.all.commandProductDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandItemDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCategoryDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandCouponDiv.style.display = \"block\";\r\n\t\t}\r\n\r\n\t\t// show and hide different URL type sections\r\n\t\tvar urlTypeValue = getRadioValue(urlType);\r\n\t\tif (urlTypeValue == \"true\") {\r\n\t\t\tdocument.all.customUrlDiv.style.display = \"none\";\r\n\t\t\tdocument.all.commandUrlDiv.style.display = \"block\";\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.all.commandUrlDiv.style.display = \"none\";\r\n\t\t\tdocument.all.customUrlDiv.style.display = \"block\";\r\n\t\t}\r\n\r\n\t\t// show and hide image/flash and static text sections\r\n\t\tvar typeValue = getSelectValue(collateralType);\r\n\t\tif ((typeValue == \"1\") || (typeValue == \"2\")) {\r\n\t\t\tdocument.getElementById(\"textDescriptionSection\").style.display = \"none\";\r\n\t\t\tdocument.getElementById(\"imageDescriptionSection\").style.display = \"block\";\r\n\t\t}\r\n\t\telse if (typeValue == \"3\") {\r\n\t\t\tdocument.getElementById(\"imageDescriptionSection\").style.display = \"none\";\r\n\t\t\tdocument.getElementById(\"textDescriptionSection\").style.display = \"block\";\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction updateCollateralUrl () {\r\n\tif (!formLoaded) {\r\n\t\treturn;\r\n\t}\r\n\r\n\twith (document.collateralForm) {\r\n\t\tvar currentCommandType = getSelectValue(");
      out.print( "urlCommandType");
      out.write(");\r\n\t\tif (currentCommandType == \"");
      out.print( "ProductDisplay");
      out.write("\") {\r\n\t\t\tif (productResult == null) {\r\n\t\t\t\tif (currentCommandType == \"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\") {\r\n\t\t\t\t\tloadValue(urlCommandProduct, \"");
      out.print( UIUtil.toJavaScript(urlCommandParameter));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(urlCommandProduct, \"\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if ((currentCommandType == \"");
      out.print( "OrderItemAdd");
      out.write("\") ||\r\n\t\t\t(currentCommandType == \"");
      out.print( "InterestItemAdd");
      out.write("\") ||\r\n\t\t\t(currentCommandType == \"");
      out.print( "AddOrderItemWithPromotionCodeOrCoupon");
      out.write("\")) {\r\n\t\t\tif (itemResult == null) {\r\n\t\t\t\tif (currentCommandType == \"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\") {\r\n\t\t\t\t\tloadValue(urlCommandItem, \"");
      out.print( UIUtil.toJavaScript(urlCommandParameter));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(urlCommandItem, \"\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if (currentCommandType == \"");
      out.print( "CategoryDisplay");
      out.write("\") {\r\n\t\t\tif (categoryResult == null) {\r\n\t\t\t\tif (currentCommandType == \"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\") {\r\n\t\t\t\t\tloadValue(urlCommandCategory, \"");
      out.print( UIUtil.toJavaScript(urlCommandParameter));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(urlCommandCategory, \"\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if (currentCommandType == \"");
      out.print( "AcceptCouponFromBA");
      out.write("\") {\r\n\t\t\tif (couponResult == null) {\r\n\t\t\t\tif (currentCommandType == \"");
      out.print( UIUtil.toJavaScript(urlCommandType));
      out.write("\") {\r\n\t\t\t\t\tloadValue(urlCommandCoupon, \"");
      out.print( UIUtil.toJavaScript(urlCommandParameter));
      // Only for types "1" and "2" in command mode: a command that takes a parameter must have a
      // non-empty field, otherwise the bundle message is shown and finish() is never reached; the
      // discount and coupon-issue commands need no parameter.
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\tloadValue(urlCommandCoupon, \"\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tshowDivisions();\r\n}\r\n\r\nfunction finishAction () {\r\n\twith (document.collateralForm) {\r\n\t\t// parameter must exist for pre-defined URL command\r\n\t\tif ((getSelectValue(");
      out.print( "collateralType");
      out.write(") == \"1\") || (getSelectValue(");
      out.print( "collateralType");
      out.write(") == \"2\")) {\r\n\t\t\tif (getRadioValue(");
      out.print( "urlType");
      out.write(") == \"true\") {\r\n\t\t\t\tvar currentCommandType = getSelectValue(");
      out.print( "urlCommandType");
      out.write(");\r\n\t\t\t\tif (currentCommandType == \"");
      out.print( "ProductDisplay");
      out.write("\") {\r\n\t\t\t\t\tif (urlCommandProduct.value == \"\") {\r\n\t\t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String) campaignsRB.get("collateralURLProductParameterRequired")));
      out.write("\");\r\n\t\t\t\t\t\treturn;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if ((currentCommandType == \"");
      out.print( "OrderItemAdd");
      out.write("\") ||\r\n\t\t\t\t\t(currentCommandType == \"");
      out.print( "InterestItemAdd");
      out.write("\") ||\r\n\t\t\t\t\t(currentCommandType == \"");
      out.print( "AddOrderItemWithPromotionCodeOrCoupon");
      out.write("\")) {\r\n\t\t\t\t\tif (urlCommandItem.value == \"\") {\r\n\t\t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String) campaignsRB.get("collateralURLItemParameterRequired")));
      out.write("\");\r\n\t\t\t\t\t\treturn;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if (currentCommandType == \"");
      out.print( "CategoryDisplay");
      out.write("\") {\r\n\t\t\t\t\tif (urlCommandCategory.value == \"\") {\r\n\t\t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String) campaignsRB.get("collateralURLCategoryParameterRequired")));
      out.write("\");\r\n\t\t\t\t\t\treturn;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if (currentCommandType == \"");
      out.print( "AcceptCouponFromBA");
      out.write("\") {\r\n\t\t\t\t\tif (urlCommandCoupon.value == \"\") {\r\n\t\t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String) campaignsRB.get("collateralURLCouponParameterRequired")));
      // Cancels only after the user confirms the localized prompt.
      out.write("\");\r\n\t\t\t\t\t\treturn;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tfinish();\r\n}\r\n\r\nfunction cancelAction () {\r\n\tif (confirmDialog(\"");
      out.print( UIUtil.toJavaScript((String) campaignsRB.get("cancelConfirmation")));
      // Each validator returns true when its check does not apply; the URL limit of 254 UTF-8
      // bytes is checked only for types "1" and "2" in custom mode, and the location limit of 254
      // only for types "1" and "2".
      out.write("\")) {\r\n\t\tcancelForm();\r\n\t}\r\n}\r\n\r\nfunction wc_validateCollateralURL () {\r\n\tif ((getSelectValue(document.collateralForm.");
      out.print( "collateralType");
      out.write(") == \"1\") || (getSelectValue(document.collateralForm.");
      out.print( "collateralType");
      out.write(") == \"2\")) {\r\n\t\tif (getRadioValue(document.collateralForm.");
      out.print( "urlType");
      out.write(") == \"false\") {\r\n\t\t\tif (!isValidUTF8length(getData(\"");
      out.print( "url");
      out.write("\"), 254)) {\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction wc_validateCollateralLocation () {\r\n\tif ((getSelectValue(document.collateralForm.");
      out.print( "collateralType");
      out.write(") == \"1\") || (getSelectValue(document.collateralForm.");
      out.print( "collateralType");
      out.write(") == \"2\")) {\r\n\t\tif (!isValidUTF8length(getData(\"");
      out.print( "location");
      // Marketing text and static text each allow 4000 UTF-8 bytes, checked only for the types
      // that use that field.
      out.write("\"), 254)) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction wc_validateCollateralMarketingText () {\r\n\tif ((getSelectValue(document.collateralForm.");
      out.print( "collateralType");
      out.write(") == \"1\") || (getSelectValue(document.collateralForm.");
      out.print( "collateralType");
      out.write(") == \"2\")) {\r\n\t\tif (!isValidUTF8length(getData(\"");
      out.print( "marketingText");
      out.write("\"), 4000)) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction wc_validateCollateralStaticText () {\r\n\tif (getSelectValue(document.collateralForm.");
      out.print( "collateralType");
      out.write(") == \"3\") {\r\n\t\tif (!isValidUTF8length(getData(\"");
      out.print( "staticText");
      // Runs init again to refresh panel state, then returns the id, name and command type from
      // the request parameters together with the store id of the command context, shows msg and
      // navigates back.
      out.write("\"), 4000)) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction finishHandler (msg) {\r\n\t// initialize panel state\r\n\tinit();\r\n\r\n\t// build result object and return it to the previous panel\r\n\tvar collateralResult = new Object();\r\n\tcollateralResult.collateralId = \"");
      out.print( UIUtil.toJavaScript(collateralId));
      out.write("\";\r\n\tcollateralResult.collateralName = \"");
      out.print( UIUtil.toJavaScript(collateralName));
      out.write("\";\r\n\tcollateralResult.collateralCommandType = \"");
      out.print( UIUtil.toJavaScript(urlCommandParam));
      out.write("\";\r\n\tcollateralResult.collateralStoreId = \"");
      out.print( cmdContext.getStoreId());
      // The "collateralExists" code shows the localized message and selects the name field for
      // editing; any other code shows the message given by the caller.
      out.write("\";\r\n\ttop.sendBackData(collateralResult, \"collateralResult\");\r\n\r\n\talertDialog(msg);\r\n\ttop.goBack();\r\n}\r\n\r\nfunction errorHandler (msg, errorCode) {\r\n\tif (errorCode == \"collateralExists\") {\r\n\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String) campaignsRB.get("collateralExists")));
      out.write("\");\r\n\t\tdocument.collateralForm.");
      out.print( "collateralName");
      out.write(".select();\r\n\t\tdocument.collateralForm.");
      out.print( "collateralName");
      out.write(".focus();\r\n\t}\r\n\telse {\r\n\t\talertDialog(msg);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n");
    } catch (Throwable t) {
        // The original writer's unsent buffer is cleared so partial output does not precede the
        // error handling, which runs only when a page context exists.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_inBufferTags.empty()) ((Tag) _jspx_inBufferTags.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
