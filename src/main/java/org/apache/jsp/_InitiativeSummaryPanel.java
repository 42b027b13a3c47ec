/*
 * Builds an HTML summary panel for one marketing initiative, localized through a resource table
 * picked by the caller's locale. On the server it takes the command context from the request,
 * loads the label table, and fills a schedule list bean, then writes a page whose script blocks
 * hold the labels and the schedule rows as literals. In the browser, loadInitiative reads the
 * initiative object from the parent frame and calls the display functions in a fixed order, each
 * writing table markup with document.writeln. Product attribute filters are gathered into
 * page-level arrays first and shown only after every attribute has been read.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CampaignConstants;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeScheduleDataBean;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeScheduleListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet that serves the panel; all output comes from _jspService, and the class keeps no
 * per-request state in fields.
 */
public class _InitiativeSummaryPanel extends HttpJspBase {

    /**
     * Static, so one flag covers every instance of the class; it is set to true after _jspx_init
     * has run once.
     */
    private static boolean _jspx_inited = false;

    /**
     * One-time setup hook with an empty body; _jspService calls it at most once per class load,
     * guarded by _jspx_inited.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole panel for one request. Control runs straight through: set up the page
     * context, check the command context, load labels and schedules, then write head, script and
     * body. Any Throwable is passed to the page context's exception handling, and the finally
     * block releases the page context on every exit, including the early return when no command
     * context is present.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // Declared before the try so the catch and finally blocks can test them for null when
        // setup fails partway.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        // Holds tag handlers that the finally block pops and releases, so any handler left on it
        // is released even when rendering throws.
        Stack __tagStack = new Stack();
        try {
            // The unsynchronized test lets requests after the first skip the lock; the second test
            // inside the lock stops two simultaneous first requests from both running _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            // The page context is obtained from the container's default factory and must be handed
            // back to the same factory in the finally block.
            _jspxFactory = JspFactory.getDefaultFactory();
            ((ServletResponse) response).setContentType("text/html;charset=ISO-8859-1");
            // Arguments: no error page URL, a session is required, an 8192-character output
            // buffer, and automatic flushing when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            // Every write below goes to this buffered writer; nothing reaches the client until the
            // buffer fills or the page ends, which is what lets the catch block discard partial
            // output.
            out = pageContext.getOut();

            // Writes a licence banner as an HTML comment followed by the XHTML transitional
            // doctype, ahead of any page content.
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2002, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
 
 // Asks for a UTF-8 content type for the page, after the ISO-8859-1 one set when the page context
 // was created.
 response.setContentType("text/html;charset=UTF-8");
 
            out.write("\r\n\r\n");
 
 // The command context carries the caller's locale and language id, which select the label table,
 // stylesheet, date format and number formatting further down.
 CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
 // Without a command context nothing past the banner is written; the return still passes through
 // the finally block, so the page context is released.
 if(commandContext == null) {
    System.out.println("commandContext is null");
    // nothing can be rendered without a command context
    return;
 }

    // Label table for the caller's locale; every visible label on the page is read from it by key.
    Hashtable resources = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
    if (resources == null) {
      System.out.println("Campaigns resouces bundle is null");
   }

    // Head markup combining a no-cache directive with a link to the stylesheet chosen for the
    // caller's locale; printed as-is into the head section.
    String css = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
    String resourceTagBegin = "campaigns.";
 
            out.write("\r\n");
            out.write("\r\n\r\n");
 
// Long date with short time in the caller's locale; used only for the schedule start and end
// columns below.
DateFormat dateFormat = DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, java.text.DateFormat.SHORT, commandContext.getLocale());
// The list bean is populated from the request by DataBeanManager.activate below, so it must be
// activated before its list is read.
CampaignInitiativeScheduleListDataBean campaignInitiativeScheduleListBean = new CampaignInitiativeScheduleListDataBean();
CampaignInitiativeScheduleDataBean campaignInitiativeScheduleBean = null;
CampaignInitiativeScheduleDataBean campaignInitiativeScheduleList[] = null;
int scheduleCount = 0;
DataBeanManager.activate(campaignInitiativeScheduleListBean, request);
// A null list leaves scheduleCount at 0, which makes displaySchedules show the "none" label
// instead of a table.
campaignInitiativeScheduleList = campaignInitiativeScheduleListBean.getCampaignInitiativeScheduleList();
if (campaignInitiativeScheduleList != null) {
   scheduleCount = campaignInitiativeScheduleList.length;
}
 
            // Starts the document and head; the css string and the localized title follow.
            out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
            out.print(css);
            out.write("\r\n<title>");
            // The title text comes straight from the label table, with no conversion.
            out.print( resources.get( "initiativeSummaryDialogTitle" ) );
            // Writes the script libraries and the page-level state that the display functions
            // share: defaultCurrency is set by loadInitiative, while inventoryLevel, offerPrice
            // and availableDate are filled by displayProductAttributes. getWhichText then maps a
            // customer behavior identifier to its localized label through a chain of string
            // comparisons; an identifier matching none of the branches falls off the end and
            // returns undefined. Each label passes through UIUtil.toJavaScript before it is placed
            // inside a double-quoted JavaScript string literal.
            out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar defaultCurrency = \"\";\r\nvar inventoryLevel = new Array();\r\nvar offerPrice = new Array();\r\nvar availableDate = \"\";\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to return the display text of the customer behavior type\r\n// given the identifier.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction getWhichText (whichAction) {\r\n\tif (whichAction == \"");
            out.print("ShoppingCartContainsSku");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddShoppingCartContainsSku")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("ShoppingCartDoesNotContainSku");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddShoppingCartDoesNotContainSku")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("ShoppingCartContainsCategory");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddShoppingCartContainsCategory")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("ShoppingCartDoesNotContainCategory");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddShoppingCartDoesNotContainCategory")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("PurchaseHistoryContainsSku");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddPurchaseHistoryContainsSku")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("PurchaseHistoryDoesNotContainSku");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddPurchaseHistoryDoesNotContainSku")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("PurchaseHistoryContainsCategory");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddPurchaseHistoryContainsCategory")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("PurchaseHistoryDoesNotContainCategory");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddPurchaseHistoryDoesNotContainCategory")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("ShopCartTotalGreaterThan");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddShopCartTotalGreaterThan")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("ShopCartTotalLessThan");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddShopCartTotalLessThan")));
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print("ShopCartTotalEqualTo");
            out.write("\") {\r\n\t\treturn \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whenAddShopCartTotalEqualTo")));
            // loadInitiative reads the initiative object that the parent frame keeps under the key
            // "initiative", with null as the default. When it is null the function writes nothing
            // at all, so the page shows only its heading. Otherwise defaultCurrency is set first,
            // because the price and behavior sections format amounts with it, and then the name,
            // description, campaign, target dates, content type, content detail, target customers,
            // behaviors and schedules are written in that order.
            out.write("\";\r\n\t}\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to get all the data of this initiative to display on the\r\n// page.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction loadInitiative () {\r\n\tvar initiative = parent.get(\"");
            out.print("initiative");
            out.write("\", null);\r\n\r\n\tif (initiative != null) {\r\n\t\t// set the currency of this initiative\r\n\t\tdefaultCurrency = initiative.currency;\r\n\r\n\t\t// display name, description and selected campaign\r\n\t\tdisplayRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryNamePrompt")));
            out.write("\", initiative.");
            out.print("initiativeName");
            out.write(");\r\n\t\tdisplayRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryDescriptionPrompt")));
            out.write("\", initiative.");
            out.print("description");
            out.write(");\r\n\t\tdisplayRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryCampaignPrompt")));
            out.write("\", initiative.");
            out.print("campaignName");
            out.write(");\r\n\r\n\t\t// display dates for targeting customers\r\n\t\tdisplayTargetDates(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryTargetDatesPrompt")));
            out.write("\", initiative.");
            out.print("daysOfTheWeek");
            out.write(", initiative.");
            out.print("everyday");
            out.write(");\r\n\r\n\t\t// display initiative content type\r\n\t\tdisplayContentType(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryContentTypePrompt")));
            out.write("\", initiative.");
            out.print("whatType");
            out.write(");\r\n\r\n\t\t// display displayed content section's title and the content details\r\n\t\tdisplayRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryDisplayedContentTitle")));
            out.write("\", \"\");\r\n\t\tdisplayContentDetail(initiative);\r\n\r\n\t\t// display target customers\r\n\t\tdisplayTargetCustomers(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryTargetCustomersPrompt")));
            out.write("\", initiative.");
            out.print("selectedSegments");
            out.write(");\r\n\r\n\t\t// display target customer behaviors\r\n\t\tdisplayTargetCustomerBehaviors(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryTargetCustomerBehaviorsPrompt")));
            out.write("\", initiative.");
            out.print("whenChoices");
            out.write(");\r\n\r\n\t\t// display schedules associated with this initiative\r\n\t\tdisplaySchedules(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySchedulesPrompt")));
            // encodeText converts any value to a string and replaces &, <, >, double and single
            // quotes with entities; for example "A & <B>" becomes "A &amp; &lt;B&gt;". displayRow
            // writes a label cell and an italic value cell, passing only the value through
            // encodeText, while the label is written as given. displayContentType maps the
            // whatType identifier to its label; an identifier with no branch leaves displayValue
            // empty and still writes a row with a blank value.
            out.write("\");\r\n\t}\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to encode a value so that it is shown as plain text on the\r\n// page.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction encodeText (value) {\r\n\treturn String(value).replace(/&/g, \"&amp;\").replace(/</g, \"&lt;\").replace(/>/g, \"&gt;\").replace(/\"/g, \"&quot;\").replace(/'/g, \"&#39;\");\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display a single row on the page given the field name and\r\n// field value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayRow (columnName, columnValue) {\r\n\tdocument.writeln('<p><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">');\r\n\tdocument.writeln('\t<tr>');\r\n\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n\tdocument.writeln('\t\t<td><i>' + encodeText(columnValue) + '</i></td>');\r\n\tdocument.writeln('\t</tr>');\r\n\tdocument.writeln('</table></p>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the initiative classification given the field\r\n// title and its value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayContentType (columnName, columnValue) {\r\n\tvar displayValue = \"\";\r\n\tif (columnValue == \"");
            out.print("whatTypePromotion");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whatTypePromotion")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeCoupon");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whatTypeCoupon")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeProduct");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whatTypeProduct")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeCategory");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whatTypeCategory")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeCollateral");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whatTypeCollateral")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeUpSell");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whatTypeUpSell")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeCrossSell");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("whatTypeCrossSell")));
            // displayIndentRow writes a bulleted label with an italic encoded value, for rows
            // nested under a section. displayDisplayedContent maps whatType to a description of
            // the content shown; unlike displayContentType, an identifier with no branch returns
            // early and writes no row. Promotion, coupon and the up-sell and cross-sell types have
            // no branch here, so they get no row from this function.
            out.write("\";\r\n\t}\r\n\tdisplayRow(columnName, displayValue);\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display a single row on the page given the field name and\r\n// field value, with the row indented and starts with a HTML bullet.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayIndentRow (columnName, columnValue) {\r\n\tdocument.writeln('<table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"');\r\n\tdocument.writeln('\t<tr>');\r\n\tdocument.writeln('\t\t<td valign=\"top\" nowrap><li>' + columnName + '&nbsp;</li></td>');\r\n\tdocument.writeln('\t\t<td><i>' + encodeText(columnValue) + '</i></td>');\r\n\tdocument.writeln('\t</tr>');\r\n\tdocument.writeln('</table>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the displayed content given the field title and\r\n// its value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayDisplayedContent (columnName, columnValue) {\r\n\tvar displayValue = \"\";\r\n\tif (columnValue == \"");
            out.print("whatTypeSpecificProducts");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeWhatSpecificProduct")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeCategory");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeWhatRecommendCategory")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeCollateral");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeWhatCollateral")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeCollaborativeFiltering");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeWhatCollaborativeFiltering")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("whatTypeProductAttributes");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeWhatFollowingCriteria")));
            // displayProductCategory writes the label beside the first name and each further name
            // on its own row with an empty first cell; for three names that is one labelled row
            // and two unlabelled ones. An empty list writes the label beside the localized "none"
            // text instead of a name.
            out.write("\";\r\n\t}\r\n\telse {\r\n\t\treturn;\r\n\t}\r\n\tdisplayIndentRow(columnName, displayValue);\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the selected products in product recommendation\r\n// or selected categories in category recommendation given the field title and its\r\n// value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayProductCategory (columnName, columnValues) {\r\n\tdocument.writeln('<table border=\"0\" cellspacing=\"1\" cellpadding=\"1\">');\r\n\tif (columnValues.length == 0) {\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap><li>' + columnName + '&nbsp;</li></td>');\r\n\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedNone")));
            // displayInventoryLevel reads the inventoryLevel array that displayProductAttributes
            // fills, so it shows nothing when called before that array is filled or when no
            // inventory filter exists. It writes a heading row, then one bulleted operator and
            // value line per entry.
            out.write("' + '</i></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t}\r\n\telse {\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap><li>' + columnName + '&nbsp;</li></td>');\r\n\t\tdocument.writeln('\t\t<td><i>' + encodeText(columnValues[0]) + '</i></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t}\r\n\tif (columnValues.length > 1) {\r\n\t\tfor (var i=1; i<columnValues.length; i++) {\r\n\t\t\tdocument.writeln('\t<tr>');\r\n\t\t\tdocument.writeln('\t\t<td>&nbsp;</td>');\r\n\t\t\tdocument.writeln('\t\t<td><i>' + encodeText(columnValues[i]) + '</i></td>');\r\n\t\t\tdocument.writeln('\t</tr>');\r\n\t\t}\r\n\t}\r\n\tdocument.writeln('</table>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the inventory level filter using the value stored\r\n// in the common javascript variable in the page.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayInventoryLevel () {\r\n\tif (inventoryLevel.length == 0) return;\r\n\r\n\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryProductAttributeInventory")));
            out.write("\", \"\");\r\n\r\n\tfor (var i=0; i<inventoryLevel.length; i++) {\r\n\t\tvar inventoryOperator = \"\";\r\n");

	// One independent JavaScript if is written for each operator constant, each comparing the
	// entry's value1 with that operator and setting the matching label, so the browser needs no
	// operator table of its own. The label key is "initiativeWhat" followed by the operator.
	for (int idx = 0; idx < CampaignConstants.operatorArray.length; idx++) {

            out.write("\r\n\t\tif (inventoryLevel[i].value1 == \"");
            out.print(CampaignConstants.operatorArray[idx]);
            out.write("\") {\r\n\t\t\tinventoryOperator = \"");
            // Operator labels are printed raw inside the JavaScript double-quoted literal, without
            // UIUtil.toJavaScript.
            out.print(resources.get("initiativeWhat" + CampaignConstants.operatorArray[idx]));
            out.write("\";\r\n\t\t}\r\n");

	}

            // parent.numberToStr formats value2 for the caller's language with 0 decimal places;
            // when the result is NaN, the raw value2 is shown instead, so a non-numeric value
            // still appears.
            out.write("\r\n\r\n\t\tvar inventoryValue = parent.numberToStr(inventoryLevel[i].value2, \"");
            out.print(commandContext.getLanguageId().toString());
            // displayOfferPrice mirrors displayInventoryLevel for the offerPrice array: it returns
            // at once when the array is empty, otherwise writes a heading row and one line per
            // price filter entry.
            out.write("\", 0);\r\n\t\tif (inventoryValue.toString() == \"NaN\") {\r\n\t\t\tinventoryValue = inventoryLevel[i].value2;\r\n\t\t}\r\n\r\n\t\tdocument.writeln('<ul><table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"');\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td><li><i>' + inventoryOperator + '&nbsp;' + encodeText(inventoryValue) + '</i></li></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t\tdocument.writeln('</table></ul>');\r\n\t}\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the offer price filter using the value stored in\r\n// the common javascript variable in the page.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayOfferPrice () {\r\n\tif (offerPrice.length == 0) return;\r\n\r\n\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryProductAttributePrice")));
            out.write("\", \"\");\r\n\r\n\tfor (var i=0; i<offerPrice.length; i++) {\r\n\t\tvar priceOperator = \"\";\r\n");

	// Same per-operator chain as the inventory loop, written again here so the price function sets
	// priceOperator from the same operator labels.
	for (int idx = 0; idx < CampaignConstants.operatorArray.length; idx++) {

            out.write("\r\n\t\tif (offerPrice[i].value1 == \"");
            out.print(CampaignConstants.operatorArray[idx]);
            out.write("\") {\r\n\t\t\tpriceOperator = \"");
            out.print(resources.get("initiativeWhat" + CampaignConstants.operatorArray[idx]));
            out.write("\";\r\n\t\t}\r\n");

	}

            // Prices are formatted as currency with defaultCurrency, which loadInitiative sets
            // before any section is written, and the caller's language id; a NaN result falls back
            // to the raw value2. The currency code is appended in parentheses after the amount.
            out.write("\r\n\r\n\t\tvar priceValue = parent.numberToCurrency(offerPrice[i].value2, defaultCurrency, \"");
            out.print(commandContext.getLanguageId().toString());
            // displayAvailableDate returns when availableDate is still the empty string, which is
            // its value unless an AvailableAfter attribute with a non-empty value was read.
            out.write("\");\r\n\t\tif (priceValue.toString() == \"NaN\") {\r\n\t\t\tpriceValue = offerPrice[i].value2;\r\n\t\t}\r\n\r\n\t\tdocument.writeln('<ul><table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"');\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td><li><i>' + priceOperator + '&nbsp;' + encodeText(priceValue) + '&nbsp;(' + encodeText(defaultCurrency) + ')</i></li></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t\tdocument.writeln('</table></ul>');\r\n\t}\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the availability date filter using the value\r\n// stored in the common javascript variable in the page.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayAvailableDate () {\r\n\tif (availableDate == \"\") return;\r\n\r\n\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryProductAttributeDate")));
            // The search for the second dash starts at index 5, past the year and its dash, so the
            // value must hold a four-character year, a dash, the month, a dash and the day. For a
            // ten-character value with dashes at indexes 4 and 7, the year is characters 0 to 3,
            // the month characters 5 and 6, and the day characters 8 and 9.
            out.write("\", \"\");\r\n\r\n\tvar lastDashIndex = availableDate.indexOf(\"-\", 5);\r\n\tdocument.writeln('<ul>');\r\n\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryProductAttributeYear")));
            out.write("\", availableDate.substring(0, 4));\r\n\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryProductAttributeMonth")));
            out.write("\", availableDate.substring(5, lastDashIndex));\r\n\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryProductAttributeDay")));
            // displayProductAttributes walks the attribute list once. Category, keyword and SKU
            // rows are written at once, in list order; the category row shows
            // productAttributesCGName rather than the attribute's own value.
            out.write("\", availableDate.substring(lastDashIndex + 1));\r\n\tdocument.writeln('</ul>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display all the values in the product suggestion filter\r\n// given the initiative databean object.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayProductAttributes (initiativeObj) {\r\n\tvar paObj = initiativeObj.productAttributes;\r\n\r\n\tfor (var i=0; i<paObj.length; i++) {\r\n\t\tif (paObj[i].type == \"");
            out.print("Category");
            out.write("\") {\r\n\t\t\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryProductAttributeCategory")));
            out.write("\", initiativeObj.productAttributesCGName);\r\n\t\t}\r\n\t\telse if (paObj[i].type == \"");
            out.print("ProductDescription");
            out.write("\") {\r\n\t\t\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryProductAttributeKeyword")));
            out.write("\", paObj[i].value1);\r\n\t\t}\r\n\t\telse if (paObj[i].type == \"");
            out.print("Sku");
            out.write("\") {\r\n\t\t\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryProductAttributeSKU")));
            out.write("\", paObj[i].value1);\r\n\t\t}\r\n\t\telse if ((paObj[i].type == \"");
            out.print("LowInventory");
            out.write("\") || (paObj[i].type == \"");
            out.print("HighInventory");
            // Low and high inventory entries, and on the next branch low and high price entries,
            // are appended to the page-level arrays rather than written, so they appear grouped
            // after all immediate rows whatever their position in the list. Each appended entry
            // keeps value1 as the operator and value2 as the amount; a second call would append to
            // the entries already there.
            out.write("\")) {\r\n\t\t\tvar inventoryLevelLength = inventoryLevel.length;\r\n\t\t\tinventoryLevel[inventoryLevelLength] = new Object();\r\n\t\t\tinventoryLevel[inventoryLevelLength].value1 = paObj[i].value1;\r\n\t\t\tinventoryLevel[inventoryLevelLength].value2 = paObj[i].value2;\r\n\t\t}\r\n\t\telse if ((paObj[i].type == \"");
            out.print("LowPrice");
            out.write("\") || (paObj[i].type == \"");
            out.print("HighPrice");
            out.write("\")) {\r\n\t\t\tvar offerPriceLength = offerPrice.length;\r\n\t\t\tofferPrice[offerPriceLength] = new Object();\r\n\t\t\tofferPrice[offerPriceLength].value1 = paObj[i].value1;\r\n\t\t\tofferPrice[offerPriceLength].value2 = paObj[i].value2;\r\n\t\t}\r\n\t\telse if (paObj[i].type == \"");
            out.print("AvailableAfter");
            // An AvailableAfter entry with an empty value1 is skipped; when several are present
            // the last non-empty one wins. The three buffered groups are then written in the fixed
            // order inventory, price, date. displayAdCopy follows the same layout as
            // displayProductCategory, except that it shows the name property of each selected ad
            // copy.
            out.write("\") {\r\n\t\t\tif (!isEmpty(paObj[i].value1)) {\r\n\t\t\t\tavailableDate = paObj[i].value1;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tdisplayInventoryLevel();\r\n\tdisplayOfferPrice();\r\n\tdisplayAvailableDate();\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display all the ad copies selected as the awareness\r\n// advertisement given the field title and its value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayAdCopy (columnName, columnValues) {\r\n\tdocument.writeln('<table border=\"0\" cellspacing=\"1\" cellpadding=\"1\">');\r\n\tif (columnValues.length == 0) {\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap><li>' + columnName + '&nbsp;</li></td>');\r\n\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedAdCopyNone")));
            // displaySellContent maps the source of up-sell or cross-sell suggestions to a label
            // and writes an indented row; an unrecognized source returns without writing.
            // displayContentDetail opens a list so every detail row is indented beneath the
            // displayed content row.
            out.write("' + '</i></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t}\r\n\telse {\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap><li>' + columnName + '&nbsp;</li></td>');\r\n\t\tdocument.writeln('\t\t<td><i>' + encodeText(columnValues[0].name) + '</i></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t}\r\n\tif (columnValues.length > 1) {\r\n\t\tfor (var i=1; i<columnValues.length; i++) {\r\n\t\t\tdocument.writeln('\t<tr>');\r\n\t\t\tdocument.writeln('\t\t<td>&nbsp;</td>');\r\n\t\t\tdocument.writeln('\t\t<td><i>' + encodeText(columnValues[i].name) + '</i></td>');\r\n\t\t\tdocument.writeln('\t</tr>');\r\n\t\t}\r\n\t}\r\n\tdocument.writeln('</table>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the selected type of cross-sell/up-sell used in\r\n// this initiative given the field title and its value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displaySellContent (columnName, columnValue) {\r\n\tvar displayValue = \"\";\r\n\tif (columnValue == \"");
            out.print("currentPageContent");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySellContentPage")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("shoppingCartContent");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySellContentShoppingCart")));
            out.write("\";\r\n\t}\r\n\telse if (columnValue == \"");
            out.print("purchaseHistoryContent");
            out.write("\") {\r\n\t\tdisplayValue = \"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySellContentPreviousPurchase")));
            // The displayed content row comes first, then exactly one detail branch chosen by
            // whatType: product and category names, selected ad copies, product attribute filters,
            // or the sell content source.
            out.write("\";\r\n\t}\r\n\telse {\r\n\t\treturn;\r\n\t}\r\n\tdisplayIndentRow(columnName, displayValue);\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the type of content to be displayed in this\r\n// initiative given the initiative databean object.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayContentDetail (initiativeObj) {\r\n\t// indent the entire section\r\n\tdocument.writeln('<ul>');\r\n\r\n\t// display what type\r\n\tdisplayDisplayedContent(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryDisplayedContentPrompt")));
            out.write("\", initiativeObj.");
            out.print("whatType");
            out.write(");\r\n\r\n\t// display the content detail\r\n\tvar whatTypeValue = initiativeObj.");
            out.print("whatType");
            out.write(";\r\n\tif (whatTypeValue == \"");
            out.print("whatTypeSpecificProducts");
            out.write("\") {\r\n\t\tdisplayProductCategory(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedProduct")));
            out.write("\", initiativeObj.productNames);\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print("whatTypeCategory");
            out.write("\") {\r\n\t\tdisplayProductCategory(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedCategory")));
            out.write("\", initiativeObj.selectedCategoriesNames);\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print("whatTypeCollateral");
            out.write("\") {\r\n\t\tdisplayAdCopy(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedAdCopy")));
            out.write("\", initiativeObj.");
            out.print("selectedCollateral");
            out.write(");\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print("whatTypeProductAttributes");
            out.write("\") {\r\n\t\tdisplayProductAttributes(initiativeObj);\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print("whatTypeUpSell");
            out.write("\") {\r\n\t\tdisplaySellContent(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryUpSellContent")));
            out.write("\", initiativeObj.");
            out.print("sellContentType");
            out.write(");\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print("whatTypeCrossSell");
            out.write("\") {\r\n\t\tdisplaySellContent(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryCrossSellContent")));
            out.write("\", initiativeObj.");
            out.print("sellContentType");
            out.write(");\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print("whatTypePromotion");
            // A promotion shows its discount code as an indented row followed by its ad copies; a
            // coupon shows only its ad copies.
            out.write("\") {\r\n\t\tdisplayIndentRow(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedDiscount")));
            out.write("\", initiativeObj.");
            out.print("selectedDiscountCode");
            out.write(");\r\n\t\tdisplayAdCopy(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedAdCopy")));
            out.write("\", initiativeObj.");
            out.print("selectedDiscountCollateral");
            out.write(");\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print("whatTypeCoupon");
            out.write("\") {\r\n\t\tdisplayAdCopy(\"");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedAdCopy")));
            out.write("\", initiativeObj.");
            out.print("selectedCouponCollateral");
            // displayTargetCustomers lists the selected customer segments; an empty list means no
            // segment restriction and shows the localized "all customers" text rather than "none".
            out.write(");\r\n\t}\r\n\telse {\r\n\t\treturn;\r\n\t}\r\n\r\n\t// outdent the entire section\r\n\tdocument.writeln('</ul>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the selected customer profile(s) to be targeted\r\n// in this initiative given the field title and its value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayTargetCustomers (columnName, columnValues) {\r\n\tdocument.writeln('<p><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">');\r\n\tif (columnValues.length == 0) {\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryTargetCustomersAll")));
            // displayTargetDates checks isEveryday first, so when it is set a single "every day"
            // row is written and the daysOfTheWeek list is ignored.
            out.write("' + '</i></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t}\r\n\telse {\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n\t\tdocument.writeln('\t\t<td><i>' + encodeText(columnValues[0]) + '</i></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t}\r\n\tif (columnValues.length > 1) {\r\n\t\tfor (var i=1; i<columnValues.length; i++) {\r\n\t\t\tdocument.writeln('\t<tr>');\r\n\t\t\tdocument.writeln('\t\t<td>&nbsp;</td>');\r\n\t\t\tdocument.writeln('\t\t<td><i>' + encodeText(columnValues[i]) + '</i></td>');\r\n\t\t\tdocument.writeln('\t</tr>');\r\n\t\t}\r\n\t}\r\n\tdocument.writeln('</table></p>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display the selected dates for targeting customers\r\n// in this initiative given the field title and its value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayTargetDates (columnName, columnValues, isEveryday) {\r\n\tdocument.writeln('<p><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">');\r\n\tif (isEveryday) {\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("whenListEveryday")));
            // Otherwise each listed day gets one row, labelled only on the first; a day identifier
            // not among the seven compared here yields a row with the blank label cell and no
            // value cell.
            out.write("' + '</i></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t}\r\n\telse {\r\n\t\tfor (var i=0; i<columnValues.length; i++) {\r\n\t\t\tdocument.writeln('\t<tr>');\r\n\r\n\t\t\t//\r\n\t\t\t// only include the column name for the first entry\r\n\t\t\t//\r\n\t\t\tif (i == 0) {\r\n\t\t\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tdocument.writeln('\t\t<td>&nbsp;</td>');\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// display the current selected dates of the week\r\n\t\t\t//\r\n\t\t\tif (columnValues[i] == \"");
            out.print("MONDAY");
            out.write("\") {\r\n\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("whenListMonday")));
            out.write("' + '</i></td>');\r\n\t\t\t}\r\n\t\t\telse if (columnValues[i] == \"");
            out.print("TUESDAY");
            out.write("\") {\r\n\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("whenListTuesday")));
            out.write("' + '</i></td>');\r\n\t\t\t}\r\n\t\t\telse if (columnValues[i] == \"");
            out.print("WEDNESDAY");
            out.write("\") {\r\n\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("whenListWednesday")));
            out.write("' + '</i></td>');\r\n\t\t\t}\r\n\t\t\telse if (columnValues[i] == \"");
            out.print("THURSDAY");
            out.write("\") {\r\n\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("whenListThursday")));
            out.write("' + '</i></td>');\r\n\t\t\t}\r\n\t\t\telse if (columnValues[i] == \"");
            out.print("FRIDAY");
            out.write("\") {\r\n\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("whenListFriday")));
            out.write("' + '</i></td>');\r\n\t\t\t}\r\n\t\t\telse if (columnValues[i] == \"");
            out.print("SATURDAY");
            out.write("\") {\r\n\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("whenListSaturday")));
            out.write("' + '</i></td>');\r\n\t\t\t}\r\n\t\t\telse if (columnValues[i] == \"");
            out.print("SUNDAY");
            out.write("\") {\r\n\t\t\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("whenListSunday")));
            // displayTargetCustomerBehaviors writes its label in a row of its own, adding "none"
            // beside it when the list is empty; the behavior table follows only for a non-empty
            // list. The heading and row functions come from the dynamic list script loaded in the
            // head.
            out.write("' + '</i></td>');\r\n\t\t\t}\r\n\r\n\t\t\tdocument.writeln('\t</tr>');\r\n\t\t}\r\n\t}\r\n\tdocument.writeln('</table></p>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display all the customer behavior(s) defined in this\r\n// initiative given the field title and its value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayTargetCustomerBehaviors (columnName, columnValues) {\r\n\tdocument.writeln('<p>');\r\n\r\n\tdocument.writeln('<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">');\r\n\tdocument.writeln('\t<tr>');\r\n\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n\tif (columnValues.length == 0) {\r\n\t\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedNone")));
            out.write("' + '</i></td>');\r\n\t}\r\n\tdocument.writeln('\t</tr>');\r\n\tdocument.writeln('</table><br/>');\r\n\r\n\tif (columnValues.length > 0) {\r\n\t\tdocument.writeln('<table class=\"list\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\">');\r\n\t\tstartDlistRowHeading();\r\n\t\taddDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryCustomerBehaviorColumn")));
            out.write("', true, 'null', null, false);\r\n\t\taddDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryValueColumn")));
            // rowselect switches between 1 and 2 after each row so successive rows alternate
            // style; the first row uses 1.
            out.write("', true, 'null', null, false);\r\n\r\n\t\tvar rowselect = 1;\r\n\t\tfor (var i=0; i<columnValues.length; i++) {\r\n\t\t\tvar columnValue = columnValues[i];\r\n\r\n\t\t\tstartDlistRow(rowselect);\r\n");

	// For each behavior definition an if is written that matches both the action and the type at
	// the same index, so the action and type arrays must be at least as long as the behavior
	// array. A pair that matches writes the first column using getWhichText.
	for (int idx = 0; idx < CampaignConstants.whenArray.length; idx++) {

            out.write("\r\n\t\t\tif ((columnValue.action == \"");
            out.print(CampaignConstants.whenActionArray[idx]);
            out.write("\") && (columnValue.type == \"");
            out.print(CampaignConstants.whenTypeArray[idx]);
            out.write("\")) {\r\n\t\t\t\taddDlistColumn(getWhichText(\"");
            out.print(CampaignConstants.whenArray[idx]);
            out.write("\"), 'none', 'font-size: 10pt;');\r\n\t\t\t}\r\n");

	}

            // For behaviors of type Price, value1 is reformatted as currency in defaultCurrency
            // for the caller's language before it is shown.
            out.write("\r\n\t\t\tvar value1 = columnValue.value1;\r\n\t\t\tvar value2 = columnValue.value2;\r\n\t\t\tif (columnValue.type == \"");
            out.print("Price");
            out.write("\") {\r\n\t\t\t\tvalue1 = parent.numberToCurrency(columnValue.value1, defaultCurrency, \"");
            out.print(commandContext.getLanguageId().toString());
            // SKU behaviors show value2 followed by value1 in parentheses, so value1 "5" and
            // value2 "ABC" give "ABC (5)". Every other type shows value1, a space, then the
            // original value2.
            out.write("\");\r\n\t\t\t}\r\n\t\t\tif (columnValue.type == \"");
            out.print("Sku");
            // displaySchedules writes its label row. Its body is decided on the server:
            // scheduleCount selects which script lines exist, so the browser never tests for
            // schedules itself.
            out.write("\") {\r\n\t\t\t\taddDlistColumn(replaceSpecialChars(value2 + \" (\" + value1 + \")\"), 'none', 'font-size: 10pt;');\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\taddDlistColumn(replaceSpecialChars(value1 + \" \" + columnValue.value2), 'none', 'font-size: 10pt;');\r\n\t\t\t}\r\n\t\t\tendDlistRow();\r\n\r\n\t\t\tif (rowselect == 1) {\r\n\t\t\t\trowselect = 2;\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\trowselect = 1;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tdocument.writeln('</table>');\r\n\t}\r\n\r\n\tdocument.writeln('</p>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display all the e-marketing spot(s) scheduled by this\r\n// initiative and the start date and end date of the schedule given the field\r\n// title and its value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displaySchedules (columnName) {\r\n\tdocument.writeln('<p>');\r\n\r\n\tdocument.writeln('<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">');\r\n\tdocument.writeln('\t<tr>');\r\n\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n");

	// With no schedules the "none" cell is written into the label row and no table follows.
	if (scheduleCount == 0) {

            out.write("\r\n\tdocument.writeln('\t\t<td><i>' + '");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummarySelectedNone")));
            out.write("' + '</i></td>');\r\n");

	}

            out.write("\r\n\tdocument.writeln('\t</tr>');\r\n\tdocument.writeln('</table><br/>');\r\n\r\n");

	// With at least one schedule a titled list table is opened with five columns: spot, start
	// date, end date, priority and status.
	if (scheduleCount > 0) {

            out.write("\r\n\tstartDlistTable('");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeScheduleListSummary")));
            out.write("');\r\n\tstartDlistRowHeading();\r\n\taddDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeScheduleListEmsColumn")));
            out.write("', true, 'null', null, false);\r\n\taddDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeScheduleSummaryStartDateColumn")));
            out.write("', true, 'null', null, false);\r\n\taddDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeScheduleSummaryEndDateColumn")));
            out.write("', true, 'null', null, false);\r\n\taddDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeScheduleSummaryPriorityColumn")));
            out.write("', true, 'null', null, false);\r\n\taddDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeScheduleSummaryStatusColumn")));
            out.write("', true, 'null', null, false);\r\n");

    	// Row styles alternate on the server starting at 1, and each value is written as a literal
    	// into that row's startDlistRow call.
    	int rowselect = 1;
	for (int idx = 0; idx < scheduleCount ; idx++)
	{
	    campaignInitiativeScheduleBean = campaignInitiativeScheduleList[idx];

            out.write("\r\n\tstartDlistRow(");
            out.print(rowselect);
            out.write(");\r\n\taddDlistColumn(encodeText('");
            // The spot name is converted for a single-quoted JavaScript literal here, then passed
            // through encodeText in the browser before it is shown.
            out.print(UIUtil.toJavaScript(campaignInitiativeScheduleBean.getEMarketingSpotName()));
            out.write("'), 'none', 'font-size: 10pt;');\r\n\taddDlistColumn('");
            out.print(UIUtil.toJavaScript(dateFormat.format(campaignInitiativeScheduleBean.getStartDate())));
            out.write("', 'none', 'font-size: 10pt;');\r\n");

            // An end date equal to or later than the end-of-time constant marks an open-ended
            // schedule and shows the localized "never" text instead of a date.
            if(campaignInitiativeScheduleBean.getEndDate().compareTo(CampaignConstants.TIMESTAMP_END_OF_TIME) >= 0) {

            out.write("\r\n\taddDlistColumn('");
            out.print(UIUtil.toJavaScript((String)resources.get("never")));
            out.write("', 'none', 'font-size: 10pt;');\r\n");

            } else { 

            out.write("\r\n\taddDlistColumn('");
            out.print(UIUtil.toJavaScript(dateFormat.format(campaignInitiativeScheduleBean.getEndDate())));
            out.write("', 'none', 'font-size: 10pt;');\r\n");

            } 

            out.write("\r\n");

            // A schedule with no priority shows the localized prompt text in the priority column.
            if(campaignInitiativeScheduleBean.getPriority() == null) { 

            out.write("\r\n\taddDlistColumn('");
            out.print(UIUtil.toJavaScript((String)resources.get("initiativeScheduleSelectPriority")));
            out.write("', 'none', 'font-size: 10pt;');\r\n");

            } else { 

            out.write("\r\n\taddDlistColumn('");
            out.print(UIUtil.toJavaScript(campaignInitiativeScheduleBean.getPriority().toString()));
            out.write("', 'none', 'font-size: 10pt;');\r\n");

            } 

            out.write("\r\n\taddDlistColumn('");
            // The status string from the bean is used as the label key, so every status value
            // needs a matching entry in the label table.
            out.print(UIUtil.toJavaScript((String)resources.get(campaignInitiativeScheduleBean.getInitiativeStatus())));
            out.write("', 'none', 'font-size: 10pt;');\r\n");

	    // Same 1, 2, 1, 2 alternation as the behavior table; the value only affects the style of
	    // the next row written.
	    if (rowselect == 1) {
		rowselect = 2;
	    } else {
		rowselect = 1;
	    }
	}

            // Written once after all schedule rows, followed by the call that closes the list
            // table.
            out.write("\r\n\tendDlistRow();\r\n\tendDlistTable();\r\n");

	}

            // loadPanelData runs on page load and tells the parent frame the content frame is
            // ready; the test for the function first skips the call when the parent does not
            // define it.
            out.write("\r\n\r\n\tdocument.writeln('</p>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to load panel data and instantiate page properties.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction loadPanelData () {\r\n\tif (parent.setContentFrameLoaded) {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"loadPanelData();\">\r\n\r\n<h1>");
            out.print(resources.get("initiativeSummaryDialogTitle"));
            // loadInitiative is called inline in the body, not on load, so its document.writeln
            // output lands in place after the heading while the page is still being parsed; every
            // function it uses is defined in the head.
            out.write("</h1>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nloadInitiative();\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
        } catch (Throwable t) {
            // Clears whatever is still in the buffer so a partial page is not sent, then lets the
            // page context process the exception; either step is skipped when setup failed before
            // the object existed.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit: releases any tag handlers still stacked, then returns the page
            // context to the factory that supplied it.
            while (!__tagStack.empty())
                ((javax.servlet.jsp.tagext.Tag) __tagStack.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }


}
