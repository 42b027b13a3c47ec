/*
 * Renders an HTML form fragment in which a user picks the target of a collateral link: either a
 * command URL whose argument is a product, item, category or coupon chosen in a follow-up dialog,
 * or a custom URL typed by hand. The single request method reads the command context from a
 * request attribute and looks up the campaign resource table for its locale. It then chooses which
 * command list to offer depending on whether the Coupon component is enabled. Finally it writes a
 * script function, hidden fields, two radio-selected sections and a select list. The one request
 * parameter echoed into the markup passes through escapeHtml first.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CampaignConstants;
import com.ibm.commerce.tools.common.ToolsConfiguration;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _CollateralURLSegment extends HttpJspBase {


  /**
   * The flag is static, so it is shared by every instance of this class; it is set to true only
   * after _jspx_init returns.
   */
  private static boolean _jspx_inited = false;

  /**
   * The body is empty, so the one-time initialisation step in _jspService has no effect beyond
   * setting the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole fragment to the page writer in a fixed order: doctype lines, script, hidden
   * inputs, then the command section and the custom section. Any Throwable is caught and handed to
   * the page context rather than propagating.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    Stack _jspx_iter = new Stack();
    try {
      // Checked again inside the lock, so that a second thread that was waiting on the lock does
      // not repeat the initialisation after the first has finished.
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
      // The arguments ask for no error page, a session, an 8192-byte output buffer and autoflush
      // when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

      // Every later step needs the locale from this context. Without it, only the doctype lines
      // have been written, and the finally block still releases the page context after the return.
      CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
      if (cmdContext == null) {
        System.out.println("commandContext is null");
        // nothing else can be rendered without a command context
        return;
      }
      // Every visible label, option text and dialog title below is read from this table by key.
      Hashtable resources = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", cmdContext.getLocale());
      // A missing table is only logged; rendering goes on past this check.
      if (resources == null) {
        System.out.println("Campaigns resouces bundle is null");
      }
      new StringBuffer().append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='").append(UIUtil.getCSSFile(cmdContext.getLocale())).append("'>").toString();
      String prefix = "campaigns.";
      out.write("\r\n");
      out.write("\r\n\r\n");

      String[] collateralUrlArray;
      // The array decides both the option values and the label keys of the command select list.
      // The two arrays can differ in which commands they offer, including a coupon command.
      if (ToolsConfiguration.isComponentEnabled("Coupon")) {
        collateralUrlArray = CampaignConstants.collateralUrlArrayWithCoupon;
      } else {
        collateralUrlArray = CampaignConstants.collateralUrlArray;
      }

      // The emitted function saves the panel data with isSavingCollateral cleared, then branches
      // on the token passed by a button. Each branch saves a searchType marker through
      // top.saveData and builds a dialog URL prefixed with the web application path. The two
      // browse branches also save a parameter object with empty catalog and category ids and
      // allowMultiple false. The function ends by opening the chosen dialog with top.setContent.
      // Dialog titles are printed straight into JavaScript string literals.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction gotoCommandParameterDialog (paramValue) {\r\n\tvar url;\r\n\tvar urlTitle;\r\n\r\n\t// save the panel data\r\n\tisSavingCollateral = false;\r\n\t_saveFormData();\r\n\r\n\t// set flag to record that we are going on a product finder, category list or coupon list\r\n\tif (paramValue == \"searchProduct\") {\r\n\t\ttop.saveData(\"productSingle\", \"searchType\");\r\n\t\turl = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("CampaignProductFindDialogView?XMLFile=campaigns.ProductFindDialog\";\r\n\t\turlTitle = \"");
      out.print(resources.get("productFindPanelTitle"));
      out.write("\";\r\n\t}\r\n\telse if (paramValue == \"searchSku\") {\r\n\t\ttop.saveData(\"itemSingle\", \"searchType\");\r\n\t\turl = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("CampaignProductFindDialogView?XMLFile=campaigns.ProductFindDialog\";\r\n\t\turlTitle = \"");
      out.print(resources.get("productFindPanelTitle"));
      out.write("\";\r\n\t}\r\n\telse if (paramValue == \"browseProduct\") {\r\n\t\t// save parameter to be used in dynamic tree\r\n\t\tvar param = new Object();\r\n\t\tparam.catalogId = \"\";\r\n\t\tparam.categoryId = \"\";\r\n\r\n\t\t// set flag to record that we are going on a product browser\r\n\t\tparam.selectionType = \"CE\";\r\n\t\tparam.locationType = \"allType\";\r\n\t\ttop.saveData(\"productSingle\", \"searchType\");\r\n\r\n\t\t// set url properties\r\n\t\turl = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("DialogView?XMLFile=campaigns.ProductBrowseDialog\";\r\n\t\turlTitle = \"");
      out.print(resources.get("ProductBrowsePanelTitle"));
      out.write("\";\r\n\r\n\t\t// save the panel settings\r\n\t\ttop.saveData(param, \"browseParameters\");\r\n\t\ttop.saveData(false, \"allowMultiple\");\r\n\t}\r\n\telse if (paramValue == \"browseSku\") {\r\n\t\t// save parameter to be used in dynamic tree\r\n\t\tvar param = new Object();\r\n\t\tparam.catalogId = \"\";\r\n\t\tparam.categoryId = \"\";\r\n\r\n\t\t// set flag to record that we are going on a product browser\r\n\t\tparam.selectionType = \"CE\";\r\n\t\tparam.locationType = \"itemType\";\r\n\t\ttop.saveData(\"itemSingle\", \"searchType\");\r\n\r\n\t\t// set url properties\r\n\t\turl = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("DialogView?XMLFile=campaigns.ProductBrowseDialog\";\r\n\t\turlTitle = \"");
      out.print(resources.get("ProductBrowsePanelTitle"));
      out.write("\";\r\n\r\n\t\t// save the panel settings\r\n\t\ttop.saveData(param, \"browseParameters\");\r\n\t\ttop.saveData(false, \"allowMultiple\");\r\n\t}\r\n\telse if (paramValue == \"listCategory\") {\r\n\t\ttop.saveData(\"categorySingle\", \"searchType\");\r\n\t\turl = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("DialogView?XMLFile=campaigns.CategoryDialog\";\r\n\t\turlTitle = \"");
      out.print(resources.get("CategoryListDialogTitle"));
      out.write("\";\r\n\t}\r\n\telse if (paramValue == \"listCoupon\") {\r\n\t\ttop.saveData(\"coupon\", \"searchType\");\r\n\t\turl = \"");
      out.print(UIUtil.getWebappPath(request));
      out.write("DialogView?XMLFile=campaigns.InitiativeCouponDialog\";\r\n\t\turlTitle = \"");
      out.print(resources.get("initiativeCouponPanelTitle"));
      out.write("\";\r\n\t}\r\n\r\n\ttop.setContent(urlTitle, url, true);\r\n}\r\n//-->\r\n</script>\r\n\r\n");

      // The id field is written only when a collateralId is supplied. Its value is escaped because
      // it comes from the request and lands inside a double-quoted attribute; for example a"b is
      // written as a&quot;b.
      if (request.getParameter("collateralId") != null) {
        out.write("\r\n<input name=\"");
        out.print("id");
        out.write("\" type=\"hidden\" value=\"");
        out.print(escapeHtml(request.getParameter("collateralId")));
        out.write("\" id=\"WC_CollateralURLSegment_FormInput_");
        out.print("id");
        out.write("_1\"/>\r\n");
      }
      // These hidden fields are written empty; script on the page is expected to fill them from
      // the user's selections before the form is submitted.
      out.write("\r\n<input name=\"");
      out.print("url");
      out.write("\" type=\"hidden\" id=\"WC_CollateralURLSegment_FormInput_");
      out.print("url");
      out.write("_1\"/>\r\n<input name=\"");
      out.print("urlCommand");
      out.write("\" type=\"hidden\" id=\"WC_CollateralURLSegment_FormInput_");
      out.print("urlCommand");
      // The radio with value true selects the command URL form and is checked by default. Both the
      // command and custom sections start with display none, and showDivisions runs on each click.
      out.write("_1\"/>\r\n\r\n<p/><input name=\"");
      out.print("urlType");
      out.write("\" type=\"radio\" value=\"true\" onclick=\"showDivisions()\" checked=\"checked\" id=\"WC_CollateralURLSegment_FormInput_");
      out.print("urlType");
      out.write("_1\"/>\r\n");
      out.print(resources.get("collateralUrlCommandActionPrompt"));
      out.write("\r\n\r\n<!-- start url command section -->\r\n<div id=\"commandUrlDiv\" style=\"display: none; margin-left: 20\">\r\n\r\n<table border=\"0\" cellspacing=\"3\" cellpadding=\"3\" id=\"WC_CollateralURLSegment_Table_1\">\r\n\t<tbody><tr><td id=\"WC_CollateralURLSegment_TableCell_1\">\r\n\t\t");
      out.print(resources.get("collateralUrlCommandPrompt"));
      out.write("\r\n\t\t<br/>\r\n\t\t<select name=\"");
      out.print("urlCommandType");
      out.write("\" id=\"");
      out.print("urlCommandType");
      out.write("\" onchange=\"javascript:updateCollateralUrl();\">\r\n");
      for (int i = 0; i < collateralUrlArray.length; i++) {
        out.write("\r\n\t\t\t<option value=\"");
        out.print(collateralUrlArray[i]);
        out.write("\">");
        out.print(resources.get(new StringBuffer().append("collateralUrl").append(collateralUrlArray[i]).toString()));
        out.write("</option>\r\n");
      }
      // The product, item, category and coupon sub-sections all start hidden. Each holds a
      // read-only text field, so its value can only be set by the dialog that its buttons open.
      // The onclick tokens searchProduct, browseProduct, searchSku, browseSku, listCategory and
      // listCoupon must match the branch strings in gotoCommandParameterDialog exactly, because
      // the script compares them with ==. The buttons' value attributes use different spellings
      // and play no part in the choice.
      out.write("\r\n\t\t</select>\r\n\t</td></tr>\r\n\t<tr><td id=\"WC_CollateralURLSegment_TableCell_2\">\r\n\t\t<!-- start product command section -->\r\n\t\t<div id=\"commandProductDiv\" style=\"display: none\">\r\n\t\t\t");
      out.print(resources.get("collateralUrlProductPrompt"));
      out.write("\r\n\t\t\t<br/>\r\n\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"WC_CollateralURLSegment_Table_2\">\r\n\t\t\t\t<tbody><tr>\r\n\t\t\t\t\t<td valign=\"top\" id=\"WC_CollateralURLSegment_TableCell_3\">\r\n\t\t\t\t\t\t<input name=\"urlCommandProduct\" type=\"text\" size=\"50\" maxlength=\"254\" readonly=\"readonly\" id=\"WC_CollateralURLSegment_FormInput_urlCommandProduct_1\"/>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t<button type=\"button\" name=\"searchButton\" value=\"searchProduct\" class=\"enabled\" onclick=\"gotoCommandParameterDialog('searchProduct');\">");
      out.print(resources.get("findEllipsis"));
      out.write("</button>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t<button type=\"button\" name=\"browseButton\" value=\"browseProduct\" class=\"enabled\" onclick=\"gotoCommandParameterDialog('browseProduct');\">");
      out.print(resources.get("browseEllipsis"));
      out.write("</button>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr></tbody>\r\n\t\t\t</table>\r\n\t\t</div>\r\n\t\t<!-- end product command section -->\r\n\t\t<!-- start item command section -->\r\n\t\t<div id=\"commandItemDiv\" style=\"display: none\">\r\n\t\t\t");
      out.print(resources.get("collateralUrlItemPrompt"));
      out.write("\r\n\t\t\t<br/>\r\n\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"WC_CollateralURLSegment_Table_3\">\r\n\t\t\t\t<tbody><tr>\r\n\t\t\t\t\t<td valign=\"top\" id=\"WC_CollateralURLSegment_TableCell_4\">\r\n\t\t\t\t\t\t<input name=\"urlCommandItem\" type=\"text\" size=\"50\" maxlength=\"254\" readonly=\"readonly\" id=\"WC_CollateralURLSegment_FormInput_urlCommandItem_1\"/>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t<button type=\"button\" name=\"searchButton\" value=\"searchSKU\" class=\"enabled\" onclick=\"gotoCommandParameterDialog('searchSku');\">");
      out.print(resources.get("findEllipsis"));
      out.write("</button>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t<button type=\"button\" name=\"browseButton\" value=\"browseSKU\" class=\"enabled\" onclick=\"gotoCommandParameterDialog('browseSku');\">");
      out.print(resources.get("browseEllipsis"));
      out.write("</button>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr></tbody>\r\n\t\t\t</table>\r\n\t\t</div>\r\n\t\t<!-- end item command section -->\r\n\t\t<!-- start category command section -->\r\n\t\t<div id=\"commandCategoryDiv\" style=\"display: none\">\r\n\t\t\t");
      out.print(resources.get("collateralUrlCategoryPrompt"));
      out.write("\r\n\t\t\t<br/>\r\n\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"WC_CollateralURLSegment_Table_4\">\r\n\t\t\t\t<tbody><tr>\r\n\t\t\t\t\t<td valign=\"top\" id=\"WC_CollateralURLSegment_TableCell_5\">\r\n\t\t\t\t\t\t<input name=\"urlCommandCategory\" type=\"text\" size=\"50\" maxlength=\"254\" readonly=\"readonly\" id=\"WC_CollateralURLSegment_FormInput_urlCommandCategory_1\"/>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t<button type=\"button\" name=\"listCategoryButton\" value=\"listCategory\" class=\"enabled\" onclick=\"gotoCommandParameterDialog('listCategory');\">");
      out.print(resources.get("listEllipsis"));
      out.write("</button>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr></tbody>\r\n\t\t\t</table>\r\n\t\t</div>\r\n\t\t<!-- end category command section -->\r\n\t\t<!-- start coupon command section -->\r\n\t\t<div id=\"commandCouponDiv\" style=\"display: none\">\r\n\t\t\t");
      out.print(resources.get("collateralUrlCouponPrompt"));
      out.write("\r\n\t\t\t<br/>\r\n\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"WC_CollateralURLSegment_Table_5\">\r\n\t\t\t\t<tbody><tr>\r\n\t\t\t\t\t<td valign=\"top\" id=\"WC_CollateralURLSegment_TableCell_6\">\r\n\t\t\t\t\t\t<input name=\"urlCommandCoupon\" type=\"text\" size=\"50\" maxlength=\"254\" readonly=\"readonly\" id=\"WC_CollateralURLSegment_FormInput_urlCommandCoupon_1\"/>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t<button type=\"button\" name=\"listCouponButton\" value=\"listCoupon\" class=\"enabled\" onclick=\"gotoCommandParameterDialog('listCoupon');\">");
      out.print(resources.get("listEllipsis"));
      // This second radio shares the urlType name with the first, so choosing it deselects the
      // command option; its value false marks the custom URL form.
      out.write("</button>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr></tbody>\r\n\t\t\t</table>\r\n\t\t</div>\r\n\t\t<!-- end coupon command section -->\r\n\t</td></tr></tbody>\r\n</table>\r\n\r\n</div>\r\n<!-- end url command section -->\r\n\r\n<input name=\"");
      out.print("urlType");
      out.write("\" type=\"radio\" value=\"false\" onclick=\"showDivisions()\" id=\"WC_CollateralURLSegment_FormInput_");
      out.print("urlType");
      out.write("_2\"/>\r\n");
      out.print(resources.get("collateralUrlCustomActionPrompt"));
      // Unlike the command fields, this text field is editable, capped at 254 characters like the
      // others.
      out.write("\r\n\r\n<!-- start custom url section -->\r\n<div id=\"customUrlDiv\" style=\"display: none; margin-left: 20\">\r\n<table border=\"0\" cellspacing=\"3\" cellpadding=\"3\" id=\"WC_CollateralURLSegment_Table_6\">\r\n\t<tbody><tr><td id=\"WC_CollateralURLSegment_TableCell_11\">\r\n\t\t");
      out.print(resources.get("collateralUrlPrompt"));
      out.write("\r\n\t\t<br/>\r\n\t\t<input name=\"");
      out.print("urlCustom");
      out.write("\" type=\"text\" size=\"50\" maxlength=\"254\" id=\"WC_CollateralURLSegment_FormInput_");
      out.print("urlCustom");
      out.write("_1\"/>\r\n\t</td></tr></tbody>\r\n</table>\r\n</div>\r\n<!-- end custom url section -->\r\n");
    } catch (Throwable t) {
      // Discards any output still buffered so that the error handling starts from an empty buffer.
      // With no buffer (size 0) there is nothing to clear.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_iter.empty()) ((Tag) _jspx_iter.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes a value for use inside an HTML attribute.
  private static String escapeHtml(String value) {
    // Null is passed through unchanged; the only caller here checks the parameter for null before
    // calling.
    if (value == null) {
      return null;
    }
    // The buffer starts at the input length and grows as entities lengthen the output; for example
    // five characters with two quotes become fifteen.
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Only the five characters that can close an attribute or start markup are replaced; all
      // other characters are copied as they are. For example <a href='x'> becomes &lt;a
      // href=&#39;x&#39;&gt;. The ampersand is mapped too, so existing entities such as &amp; are
      // escaped again rather than kept.
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
