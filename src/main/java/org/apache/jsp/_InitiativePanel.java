/*
 * Renders the initiative panel of a campaign tools dialog as one HTML page whose embedded
 * JavaScript loads, validates and saves an initiative object held by the parent frame. _jspService
 * reads the CommandContext, activates campaign and promotion data beans on the server, and writes
 * their results into the page as option lists and a promotionDataContainer array. On load the
 * emitted script reads the object through parent.get("initiative") and fills the form. Before any
 * move to a finder, summary or creation dialog, savePanelData writes edits back. Values stored
 * through top.saveData, such as contentType and pagePosition, carry dialog results and the scroll
 * position across those round trips.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.fulfillment.beans.CalculationCodeDataBean;
import com.ibm.commerce.fulfillment.objects.CalculationCodeAccessBean;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.campaigns.CampaignConstants;
import com.ibm.commerce.tools.campaigns.CampaignDataBean;
import com.ibm.commerce.tools.campaigns.CampaignListDataBean;
import com.ibm.commerce.tools.campaigns.CampaignUtil;
import com.ibm.commerce.tools.common.ToolsConfiguration;
import com.ibm.commerce.tools.epromotion.databeans.RLDiscountListBaseBean;
import com.ibm.commerce.tools.epromotion.databeans.RLPromotionBean;
import com.ibm.commerce.tools.epromotion.databeans.RLPromotionListBean;
import com.ibm.commerce.tools.promotions.DiscountCalculationCodeListBean;
import com.ibm.commerce.tools.promotions.DiscountDetailsBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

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
 * Serves the panel as a single page per request and keeps no request data in fields, so everything
 * a request needs lives in locals of _jspService and in the page text it writes.
 */
public class _InitiativePanel extends HttpJspBase {


    /**
     * Static, so every instance of the class shares it; once it is true, no later request enters
     * the initialisation block again, whichever instance serves that request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the one-time initialisation step in _jspService only sets the flag;
     * any setup placed here would run once, before the first page is written.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Builds the whole page from top to bottom in one pass. Server-side work, such as activating
     * data beans or asking the component manager for a status, is interleaved with the writes that
     * embed its results. So anything the emitted script needs (promotion data, resource strings,
     * language id, the render-time date) must be computed before the write that prints it. Any
     * Throwable raised in the try block ends up in the catch, which passes it to the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // These are declared null outside the try so the catch and finally blocks can tell which
        // of them had been set when a failure happened; for example, the page context is released
        // only if the factory was obtained.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // Holds tag handlers for release in finally. Nothing in this method pushes onto it, so the
        // release loop finds it empty and ends at once.
        Stack stack = new Stack();

        try {
            // Double check around the lock: the outer test lets every request after the first skip
            // locking, and the inner test stops a thread that waited for the lock from running
            // _jspx_init again after another thread has already finished it.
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
            // The arguments after the response are the error page URL (empty), whether a session
            // is needed (true), an 8192 character output buffer, and autoflush (true). The buffer
            // matters to the catch block, which can clear only output that has not yet been
            // flushed to the client.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // _jspx_out keeps the original writer so the catch block can point out back at it
            // before clearing the buffer.
            _jspx_out = out;

            /**
             * Initiative panel JSP page
             *
             */

            out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n\r\n");

// Everything below that depends on locale, language or store comes from this request attribute. It
// is read once and then used to the end of the page, including inside string literals of the
// emitted script.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

// Without a command context, the method prints a note to standard output and returns without
// writing the panel; the finally block still runs and releases the page context.
if (commandContext==null){
	System.out.println( "commandContext is null");
	return;
}
Locale jLocale = commandContext.getLocale();

// One hashtable holds every label and message the page prints. Keys are looked up with get at each
// use, and many values pass through UIUtil.toJavaScript because they end up inside double-quoted
// JavaScript strings.
Hashtable resources = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", jLocale);
// When the lookup returns null, this is only reported on standard output; the method does not stop
// here.
if (resources==null){
	System.out.println("Campaigns resouces bundle is null");
}

// stylPref is the stylesheet path for the locale. sLink joins a no-cache meta tag and the
// stylesheet link, so a single print in the head emits both.
String stylPref = UIUtil.getCSSFile(jLocale);
String headString="<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>";
String sLink=headString+"<LINK rel='stylesheet' href='"+stylPref + "'>";
String ns = "campaigns.";

            out.write("\r\n");
            out.write("\r\n\r\n");

	// languageId is printed as a string literal into many script calls (numberToStr,
	// currencyToNumber, isValidInteger and others), so number and currency parsing in the browser
	// follows the user's language rather than the browser's.
	String languageId = commandContext.getLanguageId().toString();
	// Captured once, when the page is rendered. The past-start check in the emitted
	// validatePanelData compares each schedule start against this server time. A page left open
	// for a long while therefore compares against the time it was loaded, not the time of
	// validation.
	Timestamp timestamp = new Timestamp((new Date()).getTime());
	// fromPanel picks page variants. "ems" drops the schedule list and its validation and shows
	// the spot name read-only; "campaign" shows the campaign name read-only above a hidden select.
	// Every test calls equals on it, so the parameter has to be present on the request.
	// campaignName and emsName are printed only in those variants.
	String fromPanel = request.getParameter("fromPanel");
	String campaignName = request.getParameter("campaignName");
	String emsName = request.getParameter("emsName");
	int campaignCount = 0;
	// The campaign list bean is activated with local search switched on, and the array it returns
	// fills the campaign select. When the bean yields no array, campaignCount stays 0 and the
	// option loop writes nothing besides the no-campaign entry.
	CampaignListDataBean campaignListTemp = new CampaignListDataBean();
	campaignListTemp.setLocalSearch(true);
	DataBeanManager.activate(campaignListTemp, request);

	Vector campaignListTempVector = null;
	CampaignDataBean[] campaignList = campaignListTemp.getCampaignList();
	if (campaignList != null) {
		campaignCount = campaignList.length;
	}

	String[] whatTypeArrayWithCoupon = null;
	// The Coupon component switch picks which what-type list is offered. The chosen array supplies
	// both the option values and the resource keys for their labels in the whatType select, so
	// each entry needs a matching bundle key.
	if (ToolsConfiguration.isComponentEnabled("Coupon")) {
		whatTypeArrayWithCoupon = CampaignConstants.whatTypeArrayWithCoupon;
	} else {
		whatTypeArrayWithCoupon = CampaignConstants.whatTypeArray;
	}

            out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
            // Emits the no-cache meta tag and the stylesheet link built above, ahead of the page's
            // own style block.
            out.print( sLink );
            out.write("\r\n<style type=\"text/css\">\r\n.selectWidth {\r\n\twidth: 320px;\r\n}\r\n.disabledBox {\r\n\tbackground: #c0c0c0;\r\n}\r\n.enabledBox {\r\n\tbackground: #ffffff;\r\n}\r\n</style>\r\n<title>");
            out.print(resources.get("initiativeDialogTitle"));
            out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
            // The four script includes are written ahead of the inline script, so helper functions
            // they define exist by the time the inline code and the body's onload handler run.
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/campaigns/Initiative.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/DateUtil.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/SwapList.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            // The inline script first restores a model that newPromotion or newCollateral saved
            // under initiativeModel before leaving. It copies that model to parent.model and
            // clears the saved copy, so it is applied only once. Only then is the initiative
            // object read from the parent. It stays null when the parent offers no get function,
            // and loadPanelData then fills nothing.
            out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n// retrieve the model persisted in the previous action\r\nif (top.getData(\"initiativeModel\", null) != null) {\r\n\tparent.model = top.getData(\"initiativeModel\");\r\n\ttop.saveData(null, \"initiativeModel\");\r\n}\r\n\r\nvar initiativeDataBean = null;\r\nif (parent.get) {\r\n\tinitiativeDataBean = parent.get(\"");
            out.print( "initiative" );
            out.write("\", null);\r\n}\r\n\r\n//\r\n// start: populate promotion data into list box\r\n//\r\nvar promotionDataContainer = new Array();\r\nvar promotionDataIndex = 0;\r\n");
	// Promotion data is written into the page as a JavaScript array. The source depends on the
	// RulesBasedDiscount component: with it, the rules-based list is asked for groupName allList;
	// without it, the discount calculation code list is used. Only the chosen bean is activated,
	// and the loop below repeats the same component test, so it always reads ids and codes from
	// the bean that was activated.
	int promotionCount = 0;
	String calcode_Id = "";
	String code = "";
	Vector memberGroupNameVector = null;
	String calculationUsageId = "";
	RLDiscountListBaseBean rlPromotionList =  new RLPromotionListBean();
	DiscountCalculationCodeListBean discountCalcCodeList = new DiscountCalculationCodeListBean();

	if (ToolsConfiguration.isComponentEnabled("RulesBasedDiscount")) {
		rlPromotionList.setParm("groupName", "allList");
		DataBeanManager.activate(rlPromotionList, request);
		if(rlPromotionList != null){
			promotionCount = rlPromotionList.getListSize();
		}
	} else {
		DataBeanManager.activate(discountCalcCodeList, request);
		if(discountCalcCodeList != null){
			promotionCount = discountCalcCodeList.getListSize();
		}
	}
	// Each pass resets the four per-promotion values and looks up the calculation usage and the
	// target member group names for one calculation code id. It then writes one
	// promotionDataContainer entry. promotionCount stays 0 when the chosen list has no entries,
	// and the array is then empty.
	for (int i=0; i<promotionCount; i++) {
		calcode_Id = "";
		code = "";
		calculationUsageId = "";
		// A fresh Vector each pass means a promotion whose lookup fails cannot carry over group
		// names from the promotion before it.
		memberGroupNameVector = new Vector();
		CalculationCodeAccessBean calcodeBean = new CalculationCodeDataBean();
		try {
		// Rules-based path: the same calcode id keys both the calculation code bean, which
		// supplies the usage id, and RLPromotionBean, which supplies the member group names.
		if (ToolsConfiguration.isComponentEnabled("RulesBasedDiscount")) {
			calcodeBean.setInitKey_calculationCodeId(rlPromotionList.getCalcode_Id(i));
			DataBeanManager.activate(calcodeBean, request);
			RLPromotionBean rlpromotionBean = new RLPromotionBean();
			rlpromotionBean.setCalCodeId(rlPromotionList.getCalcode_Id(i));
			DataBeanManager.activate(rlpromotionBean, request);
			calcode_Id = rlPromotionList.getCalcode_Id(i);
			code = rlPromotionList.getCode(i);
			calculationUsageId = calcodeBean.getCalculationUsageId();
			memberGroupNameVector = rlpromotionBean.getMemberGroupName();
			}else {
		
			// Discount path: the calculation code bean supplies the usage id as above, and
			// DiscountDetailsBean, built from the same id, supplies the member group names.
			calcodeBean.setInitKey_calculationCodeId(discountCalcCodeList.getCalcode_Id(i));
			DataBeanManager.activate(calcodeBean, request);
			DiscountDetailsBean discountDetailsBeanTemp = new DiscountDetailsBean(discountCalcCodeList.getCalcode_Id(i));
			DataBeanManager.activate(discountDetailsBeanTemp, request);
			calcode_Id = discountCalcCodeList.getCalcode_Id(i);
			code = discountCalcCodeList.getCode(i);
			calculationUsageId = calcodeBean.getCalculationUsageId();
			memberGroupNameVector = discountDetailsBeanTemp.getMemberGroupNameVector();
			}
		} catch(Exception ex) {
			// Any exception while activating or reading the beans skips that promotion, and none
			// of its JavaScript is written. promotionDataIndex advances only in emitted code, so
			// the client array has no gaps. Example: with three promotions where the second
			// throws, the page holds two entries, at indexes 0 and 1, for the first and third.
			continue;
		}

            // Each entry holds discountId, discountName, discountUsage and discountTargetGroup,
            // and the name is escaped for a JavaScript string. loadPanelData matches entries by
            // name and usage, savePanelData maps a selected id back to name and usage, and
            // updateTargetSegmentSelection reads the groups.
            out.write("\r\npromotionDataContainer[promotionDataIndex] = new Object();\r\npromotionDataContainer[promotionDataIndex].discountId = \"");
            out.print(calcode_Id);
            out.write("\";\r\npromotionDataContainer[promotionDataIndex].discountName = \"");
            out.print(UIUtil.toJavaScript(code));
            out.write("\";\r\npromotionDataContainer[promotionDataIndex].discountUsage = \"");
            out.print(calculationUsageId);
            out.write("\";\r\npromotionDataContainer[promotionDataIndex].discountTargetGroup = new Array();\r\n");

		// Group names are written at their Vector index j, so the client array keeps the server
		// order. An empty Vector leaves discountTargetGroup empty, which
		// updateTargetSegmentSelection treats as a promotion for all shoppers.
		for (int j=0; j<memberGroupNameVector.size(); j++) {

            out.write("\r\npromotionDataContainer[promotionDataIndex].discountTargetGroup[");
            out.print(j);
            out.write("] = \"");
            out.print( UIUtil.toJavaScript((String)memberGroupNameVector.elementAt(j)) );
            out.write("\";\r\n");

		}

            out.write("\r\npromotionDataIndex++;\r\n");

	}

            // setReadyFlag sets the flag named by its argument and then tests whether every
            // awaited panel has reported. This panel calls it at the end of loadPanelData with
            // "initiativePanel".
            out.write("\r\n//\r\n// end: populate promotion data into list box\r\n//\r\n\r\nvar initiativePanelReady = false;\r\nvar schedulePanelReady = false;\r\nvar whichListPanelReady = false;\r\n\r\nfunction setReadyFlag (panelIndicator) {\r\n\tif (panelIndicator == \"initiativePanel\") {\r\n\t\tinitiativePanelReady = true;\r\n\t}\r\n\tif (panelIndicator == \"schedulePanel\") {\r\n\t\tschedulePanelReady = true;\r\n\t}\r\n\tif (panelIndicator == \"whichListPanel\") {\r\n\t\twhichListPanelReady = true;\r\n\t}\r\n");
// Which flags are awaited is fixed at render time. With fromPanel "ems" the schedule frame is not
// written, so only the initiative and which-list flags are needed; otherwise all three must be
// set.
if (fromPanel.equals("ems")) {

            out.write("\r\n\tif (initiativePanelReady && whichListPanelReady) {\r\n");

} else {

            out.write("\r\n\tif (initiativePanelReady && schedulePanelReady && whichListPanelReady) {\r\n");

}

            // Once all awaited flags are set, a pagePosition stored before leaving for a dialog
            // scrolls the window to the action or condition anchor and is cleared, and the parent
            // is told the content frame has loaded. Until then, each call just moves focus to the
            // name field.
            out.write("\r\n\t\t// scroll page to previous offset\r\n\t\tif (top.getData(\"pagePosition\", null) == \"initiativeAction\") {\r\n\t\t\twindow.scrollBy(0, document.all.actionPosition.offsetTop);\r\n\t\t\ttop.saveData(null, \"pagePosition\");\r\n\t\t}\r\n\t\telse if (top.getData(\"pagePosition\", null) == \"initiativeCondition\") {\r\n\t\t\twindow.scrollBy(0, document.all.conditionPosition.offsetTop);\r\n\t\t\ttop.saveData(null, \"pagePosition\");\r\n\t\t}\r\n\r\n\t\t// finish loading base frame\r\n\t\tif (parent.setContentFrameLoaded) {\r\n\t\t\tparent.setContentFrameLoaded(true);\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\tdocument.initiativeForm.");
            out.print( "initiativeName" );
            // loadPanelData is the body's onload handler and copies the initiative object into the
            // form. With no object, it only sets which divisions are visible. Otherwise it fills
            // general fields, campaign, days, the what choice and its lists, product filter
            // values, segments and which type. It then applies finder results and button states,
            // shows the matching divisions and reports readiness.
            out.write(".focus();\r\n\t}\r\n}\r\n\r\nfunction loadPanelData () {\r\n\twith (document.initiativeForm) {\r\n\t\tif (initiativeDataBean != null) {\r\n\t\t\t//\r\n\t\t\t// load general definition\r\n\t\t\t//\r\n\t\t\tloadValue(");
            out.print( "initiativeName" );
            out.write(", initiativeDataBean.");
            out.print( "initiativeName" );
            out.write(");\r\n\t\t\tloadValue(");
            out.print( "description" );
            out.write(", initiativeDataBean.");
            out.print( "description" );
            out.write(");\r\n\r\n\t\t\t//\r\n\t\t\t// load campaign selection\r\n\t\t\t//\r\n\t\t\tloadSelectValue(");
            out.print( "campaignId" );
            out.write(", initiativeDataBean.");
            out.print( "campaignId" );
            // Any falsy everyday value, or the string "false", selects the second option of the
            // everyday select (specific days). Only another truthy value leaves the first option
            // selected.
            out.write(");\r\n\r\n\t\t\t//\r\n\t\t\t// load WHEN selection\r\n\t\t\t//\r\n\t\t\tif (!initiativeDataBean.");
            out.print( "everyday" );
            out.write(" || initiativeDataBean.");
            out.print( "everyday" );
            out.write(" == \"false\") {\r\n\t\t\t\t");
            out.print( "everyday" );
            out.write(".options[1].selected = true;\r\n\t\t\t}\r\n\t\t\tloadCheckBoxValues(");
            out.print( "daysOfTheWeek" );
            out.write(", initiativeDataBean.");
            out.print( "daysOfTheWeek" );
            // Three stored what types are sub-kinds of product recommendation. For these the main
            // select is set to whatTypeProduct and the stored value goes to the product-method
            // select; any other stored type is set directly. Example: a stored
            // whatTypeProductAttributes shows product recommendation with the attribute filter
            // method chosen.
            out.write(");\r\n\r\n\t\t\t//\r\n\t\t\t// load WHAT selection\r\n\t\t\t//\r\n\t\t\tif ((initiativeDataBean.");
            out.print( "whatType" );
            out.write(" == \"");
            out.print( "whatTypeSpecificProducts" );
            out.write("\") ||\r\n\t\t\t\t(initiativeDataBean.");
            out.print( "whatType" );
            out.write(" == \"");
            out.print( "whatTypeCollaborativeFiltering" );
            out.write("\") ||\r\n\t\t\t\t(initiativeDataBean.");
            out.print( "whatType" );
            out.write(" == \"");
            out.print( "whatTypeProductAttributes" );
            out.write("\")) {\r\n\t\t\t\tloadSelectValue(");
            out.print( "whatType" );
            out.write(", \"");
            out.print( "whatTypeProduct" );
            out.write("\");\r\n\t\t\t\tloadSelectValue(");
            out.print( "whatTypeProduct" );
            out.write(", initiativeDataBean.");
            out.print( "whatType" );
            out.write(");\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tloadSelectValue(");
            out.print( "whatType" );
            out.write(", initiativeDataBean.");
            out.print( "whatType" );
            // The promotion list box is rebuilt from promotionDataContainer on every load. The
            // stored choice is matched on code and usage together, the pair savePanelData stores,
            // and the id of the matching entry is then selected. With no match,
            // thisSelectedPromotion stays undefined.
            out.write(");\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// load WHAT selection - promotion\r\n\t\t\t//\r\n\t\t\tvar thisSelectedPromotion;\r\n\t\t\tfor (var i=0; i<promotionDataContainer.length; i++) {\r\n\t\t\t\tselectedPromotion.options[i] = new Option(promotionDataContainer[i].discountName, promotionDataContainer[i].discountId, false, false);\r\n\t\t\t\tif ((promotionDataContainer[i].discountName == initiativeDataBean.");
            out.print( "selectedDiscountCode" );
            out.write(") &&\r\n\t\t\t\t\t(promotionDataContainer[i].discountUsage == initiativeDataBean.");
            out.print( "selectedDiscountUsage" );
            out.write(")) {\r\n\t\t\t\t\tthisSelectedPromotion = promotionDataContainer[i].discountId;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tloadSelectValue(selectedPromotion, thisSelectedPromotion);\r\n\r\n\t\t\t//\r\n\t\t\t// load WHAT selection - promotion ad copy\r\n\t\t\t//\r\n\t\t\tvar thisSelectedPromotionCollateral = initiativeDataBean.");
            out.print( "selectedDiscountCollateral" );
            out.write(";\r\n\t\t\tvar thisAvailablePromotionCollateral = initiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            // Selected and available ad copy lists are rebuilt from the object's arrays, with name
            // as text and collateralID as option value. recreateCollateralArray uses that value to
            // find the full objects again when saving, so the option value must stay the
            // collateral id.
            out.write(";\r\n\t\t\tfor (var i=0; i<thisSelectedPromotionCollateral.length; i++) {\r\n\t\t\t\tselectedPromotionCollateral.options[i] = new Option(thisSelectedPromotionCollateral[i].name, thisSelectedPromotionCollateral[i].collateralID, false, false);\r\n\t\t\t}\r\n\t\t\tfor (var i=0; i<thisAvailablePromotionCollateral.length; i++) {\r\n\t\t\t\tavailablePromotionCollateral.options[i] = new Option(thisAvailablePromotionCollateral[i].name, thisAvailablePromotionCollateral[i].collateralID, false, false);\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// load WHAT selection - coupon ad copy\r\n\t\t\t//\r\n\t\t\tvar thisSelectedCouponCollateral = initiativeDataBean.");
            out.print( "selectedCouponCollateral" );
            out.write(";\r\n\t\t\tvar thisAvailableCouponCollateral = initiativeDataBean.");
            out.print( "availableCouponCollateral" );
            out.write(";\r\n\t\t\tfor (var i=0; i<thisSelectedCouponCollateral.length; i++) {\r\n\t\t\t\tselectedCouponCollateral.options[i] = new Option(thisSelectedCouponCollateral[i].name, thisSelectedCouponCollateral[i].collateralID, false, false);\r\n\t\t\t}\r\n\t\t\tfor (var i=0; i<thisAvailableCouponCollateral.length; i++) {\r\n\t\t\t\tavailableCouponCollateral.options[i] = new Option(thisAvailableCouponCollateral[i].name, thisAvailableCouponCollateral[i].collateralID, false, false);\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// load WHAT selection - product recommendation\r\n\t\t\t//\r\n\t\t\tvar SKUsSelected = initiativeDataBean.");
            out.print( "productSkus" );
            out.write(";\r\n\t\t\tvar SKUsSelectedName = initiativeDataBean.");
            out.print( "productNames" );
            out.write(";\r\n\t\t\tfor (var i=0; i<SKUsSelected.length; i++) {\r\n\t\t\t\tselectedSKUs.options[i] = new Option(SKUsSelectedName[i], SKUsSelected[i], false, false);\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// load WHAT selection - product filter\r\n\t\t\t//\r\n\t\t\tvar productAttributes = initiativeDataBean.");
            out.print( "productAttributes" );
            // Product filter attributes are objects with type, value1 and value2, and each known
            // type fills its own fields. Category keeps the identifier in value1 and its language
            // id in value2; the display name comes from productAttributesCGName on the object.
            out.write(";\r\n\r\n\t\t\tfor (var i=0; i<productAttributes.length; i++) {\r\n\t\t\t\tif (productAttributes[i].type == \"");
            out.print( "Category" );
            out.write("\") {\r\n\t\t\t\t\tproductFilterCategoryIdentifier.value = productAttributes[i].value1;\r\n\t\t\t\t\tproductFilterCategoryName.value = initiativeDataBean.productAttributesCGName;\r\n\t\t\t\t\tcategoryLanguageId.value = productAttributes[i].value2;\r\n\t\t\t\t}\r\n\t\t\t\telse if (productAttributes[i].type == \"");
            out.print( "ProductDescription" );
            out.write("\") {\r\n\t\t\t\t\tproductDescriptionKeyword.value = productAttributes[i].value1;\r\n\t\t\t\t\tproductDescriptionLanguageId.value = productAttributes[i].value2;\r\n\t\t\t\t}\r\n\t\t\t\telse if (productAttributes[i].type == \"");
            out.print( "Sku" );
            out.write("\") {\r\n\t\t\t\t\tskuBeginWith.value = productAttributes[i].value1;\r\n\t\t\t\t}\r\n\t\t\t\telse if (productAttributes[i].type == \"");
            out.print( "LowInventory" );
            // Inventory values are formatted with numberToStr for the page language. If formatting
            // gives NaN, the raw stored text is put back, so a value that cannot be parsed is
            // shown unchanged.
            out.write("\") {\r\n\t\t\t\t\tloadSelectValue(inventoryLowSymbol, productAttributes[i].value1);\r\n\t\t\t\t\tvar lowValue = parent.numberToStr(productAttributes[i].value2, \"");
            out.print( languageId );
            out.write("\", 0);\r\n\t\t\t\t\tif (lowValue.toString() == \"NaN\") {\r\n\t\t\t\t\t\tinventoryLowValue.value = productAttributes[i].value2;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse {\r\n\t\t\t\t\t\tinventoryLowValue.value = lowValue;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if (productAttributes[i].type == \"");
            out.print( "HighInventory" );
            out.write("\") {\r\n\t\t\t\t\tloadSelectValue(inventoryHighSymbol, productAttributes[i].value1);\r\n\t\t\t\t\tvar highValue = parent.numberToStr(productAttributes[i].value2, \"");
            out.print( languageId );
            out.write("\", 0);\r\n\t\t\t\t\tif (highValue.toString() == \"NaN\") {\r\n\t\t\t\t\t\tinventoryHighValue.value = productAttributes[i].value2;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse {\r\n\t\t\t\t\t\tinventoryHighValue.value = highValue;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if (productAttributes[i].type == \"");
            out.print( "LowPrice" );
            // Prices use numberToCurrency with defaultCurrency, a global set by a script in the
            // body, which has run by the time the onload handler calls this code. NaN again falls
            // back to the raw stored text.
            out.write("\") {\r\n\t\t\t\t\tloadSelectValue(offerPriceLowSymbol, productAttributes[i].value1);\r\n\t\t\t\t\tvar lowValue = parent.numberToCurrency(productAttributes[i].value2, defaultCurrency, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tif (lowValue.toString() == \"NaN\") {\r\n\t\t\t\t\t\tofferPriceLowValue.value = productAttributes[i].value2;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse {\r\n\t\t\t\t\t\tofferPriceLowValue.value = lowValue;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if (productAttributes[i].type == \"");
            out.print( "HighPrice" );
            out.write("\") {\r\n\t\t\t\t\tloadSelectValue(offerPriceHighSymbol, productAttributes[i].value1);\r\n\t\t\t\t\tvar highValue = parent.numberToCurrency(productAttributes[i].value2, defaultCurrency, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tif (highValue.toString() == \"NaN\") {\r\n\t\t\t\t\t\tofferPriceHighValue.value = productAttributes[i].value2;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse {\r\n\t\t\t\t\t\tofferPriceHighValue.value = highValue;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if (productAttributes[i].type == \"");
            // AvailableAfter value1 is split by position: four characters of year, then the month
            // from index 5 up to the next dash, then the rest as the day. For a year-month-day
            // value with two-digit month and day, the dash is found at index 7, so the month is
            // characters 5 and 6 and the day starts at 8. savePanelData builds the value by
            // joining the three fields with dashes.
            out.print( "AvailableAfter" );
            // The two toggles run after the values are loaded, so each value field's enabled state
            // matches its loaded operator. If the stored category language or description language
            // differs from the initiative's languageId, languageDiv appears. In that case the
            // category list button or the keyword field is also disabled.
            out.write("\") {\r\n\t\t\t\t\tif (!isEmpty(productAttributes[i].value1)) {\r\n\t\t\t\t\t\tavailableAfterYear.value = productAttributes[i].value1.substring(0, 4);\r\n\t\t\t\t\t\tvar lastDashIndex = productAttributes[i].value1.indexOf(\"-\", 5);\r\n\t\t\t\t\t\tavailableAfterMonth.value = productAttributes[i].value1.substring(5, lastDashIndex);\r\n\t\t\t\t\t\tavailableAfterDay.value = productAttributes[i].value1.substring(lastDashIndex + 1);\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\t// enable/disable the pull downs for the price/inv fields\r\n\t\t\ttogglePriceFields();\r\n\t\t\ttoggleInventoryFields();\r\n\r\n\t\t\t// handle the disabling based on language\r\n\t\t\t// check if we are logged in a different language\r\n\t\t\tif (initiativeDataBean.languageId != categoryLanguageId.value) {\r\n\t\t\t\tdocument.all.languageDiv.style.display = \"block\";\r\n\t\t\t\tproductFilterListCategoryButton.disabled = true;\r\n\t\t\t\tproductFilterListCategoryButton.className = \"disabled\";\r\n\t\t\t\tproductFilterListCategoryButton.id = \"disabled\";\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tproductFilterListCategoryButton.disabled = false;\r\n\t\t\t\tproductFilterListCategoryButton.className = \"enabled\";\r\n\t\t\t\tproductFilterListCategoryButton.id = \"enabled\";\r\n\t\t\t}\r\n\t\t\tif (initiativeDataBean.languageId != productDescriptionLanguageId.value) {\r\n\t\t\t\tdocument.all.languageDiv.style.display = \"block\";\r\n\t\t\t\tproductDescriptionKeyword.disabled = true;\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// load WHAT selection - category recommendation\r\n\t\t\t//\r\n\t\t\tvar categoriesSelected = initiativeDataBean.");
            out.print( "selectedCategories" );
            out.write(";\r\n\t\t\tvar categoriesSelectedName = initiativeDataBean.");
            out.print( "selectedCategoriesNames" );
            out.write(";\r\n\t\t\tfor (var i=0; i<categoriesSelected.length; i++) {\r\n\t\t\t\tselectedCategory.options[i] = new Option(categoriesSelectedName[i], categoriesSelected[i], false, false);\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// load WHAT selection - advertisement\r\n\t\t\t//\r\n\t\t\tvar thisSelectedCollateral = initiativeDataBean.");
            out.print( "selectedCollateral" );
            out.write(";\r\n\t\t\tvar thisAvailableCollateral = initiativeDataBean.");
            out.print( "availableCollateral" );
            // Both the up-sell and cross-sell selects receive the same stored sellContentType;
            // savePanelData reads back only the select that belongs to the chosen what type.
            out.write(";\r\n\t\t\tfor (var i=0; i<thisSelectedCollateral.length; i++) {\r\n\t\t\t\tselectedCollateral.options[i] = new Option(thisSelectedCollateral[i].name, thisSelectedCollateral[i].collateralID, false, false);\r\n\t\t\t}\r\n\t\t\tfor (var i=0; i<thisAvailableCollateral.length; i++) {\r\n\t\t\t\tavailableCollateral.options[i] = new Option(thisAvailableCollateral[i].name, thisAvailableCollateral[i].collateralID, false, false);\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// load WHAT selection - up-sell and cross-sell product\r\n\t\t\t//\r\n\t\t\tloadSelectValue(upSellContentType, initiativeDataBean.");
            out.print( "sellContentType" );
            out.write(");\r\n\t\t\tloadSelectValue(crossSellContentType, initiativeDataBean.");
            out.print( "sellContentType" );
            // targetAllShoppers is a boolean on the object, but the select holds the strings
            // "true" and "false". It is converted here and converted back with a strict comparison
            // when saving. Segment lists are loaded with their texts and ids together.
            out.write(");\r\n\r\n\t\t\t//\r\n\t\t\t// load WHO condition\r\n\t\t\t//\r\n\t\t\tvar selectValue = (initiativeDataBean.");
            out.print( "targetAllShoppers" );
            out.write(") ? \"true\" : \"false\";\r\n\t\t\tloadSelectValue(");
            out.print( "targetAllShoppers" );
            out.write(", selectValue);\r\n\t\t\tloadSelectValues(");
            out.print( "selectedSegments" );
            out.write(", initiativeDataBean.");
            out.print( "selectedSegments" );
            out.write(", initiativeDataBean.selectedSegmentIds);\r\n\t\t\tloadSelectValues(");
            out.print( "availableSegments" );
            out.write(", initiativeDataBean.");
            out.print( "availableSegments" );
            // A which action type that savePanelData parked in top data is restored once and then
            // cleared. It therefore survives a trip to a dialog but not a later fresh load.
            out.write(", initiativeDataBean.availableSegmentIds);\r\n\r\n\t\t\t//\r\n\t\t\t// load WHICH condition\r\n\t\t\t//\r\n\t\t\tif (top.getData(\"currentWhichActionType\", null) != null) {\r\n\t\t\t\tloadSelectValue(whichActionType, top.getData(\"currentWhichActionType\"));\r\n\t\t\t\ttop.saveData(null, \"currentWhichActionType\");\r\n\t\t\t}\r\n\r\n\t\t\tinitiative");
            out.print( "disabled" );
            out.write(".value = initiativeDataBean.");
            out.print( "disabled" );
            // setupFinderResultSets runs after the lists are filled because it selects or appends
            // options in them. The new, slosh bucket, summary and remove buttons are then set up
            // against the filled lists.
            out.write(";\r\n\r\n\t\t\tsetupFinderResultSets();\r\n\r\n\t\t\tinitializeNewButton();\r\n\t\t\tinitializeSloshBuckets(selectedPromotionCollateral, removeFromPromotionCollateralSloshBucketButton, availablePromotionCollateral, addToPromotionCollateralSloshBucketButton);\r\n\t\t\tinitializeSloshBuckets(selectedCouponCollateral, removeFromCouponCollateralSloshBucketButton, availableCouponCollateral, addToCouponCollateralSloshBucketButton);\r\n\t\t\tinitializeSloshBuckets(selectedCollateral, removeFromCollateralSloshBucketButton, availableCollateral, addToCollateralSloshBucketButton);\r\n\t\t\tinitializeSloshBuckets(");
            out.print( "selectedSegments" );
            out.write(", removeFromSegmentSloshBucketButton, ");
            out.print( "availableSegments" );
            out.write(", addToSegmentSloshBucketButton);\r\n\t\t\tinitializeSummaryButton(selectedPromotionCollateral, availablePromotionCollateral, summaryPromotionCollateralButton);\r\n\t\t\tinitializeSummaryButton(selectedCouponCollateral, availableCouponCollateral, summaryCouponCollateralButton);\r\n\t\t\tinitializeSummaryButton(selectedCollateral, availableCollateral, summaryCollateralButton);\r\n\t\t\tinitializeSummaryButton(");
            out.print( "selectedSegments" );
            out.write(", ");
            out.print( "availableSegments" );
            // initiativeExists and initiativeChanged are flags left on the parent. Each is removed
            // as soon as it is seen, so its message shows only once. Confirming a change sets
            // forceSave, calls parent.finish, and removes forceSave again.
            out.write(", summarySegmentButton);\r\n\t\t\tsetButtonContext(document.initiativeForm.selectedPromotion, document.initiativeForm.summaryPromotionButton);\r\n\t\t\tsetButtonContext(document.initiativeForm.selectedSKUs, document.initiativeForm.whatRemoveProductButton);\r\n\t\t\tsetButtonContext(document.initiativeForm.selectedCategory, document.initiativeForm.whatRemoveCategoryButton);\r\n\r\n\t\t\t// check that if this initiative already exists\r\n\t\t\tif (parent.get(\"");
            out.print( "initiativeExists" );
            out.write("\", false)) {\r\n\t\t\t\tparent.remove(\"");
            out.print( "initiativeExists" );
            out.write("\");\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("initiativeExists")) );
            out.write("\");\r\n\t\t\t\t");
            out.print( "initiativeName" );
            out.write(".select();\r\n\t\t\t}\r\n\r\n\t\t\t// check that if this initiative has been changed or not\r\n\t\t\tif (parent.get(\"");
            out.print( "initiativeChanged" );
            out.write("\", false)) {\r\n\t\t\t\tparent.remove(\"");
            out.print( "initiativeChanged" );
            out.write("\");\r\n\t\t\t\tif (confirmDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("initiativeChanged")) );
            out.write("\")) {\r\n\t\t\t\t\tparent.put(\"");
            out.print( "forceSave" );
            out.write("\", true);\r\n\t\t\t\t\tparent.finish();\r\n\t\t\t\t\tparent.remove(\"");
            out.print( "forceSave" );
            // validatePanelData returns false at the first failed check, after showing a message
            // and, for most checks, focusing or selecting the field. It returns true only when
            // every check passes. The order is name, description, days, schedules (unless opened
            // from a spot), what content, who.
            out.write("\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tshowWhenDivisions();\r\n\t\tshowWhatDivisions();\r\n\t\tshowWhatProductDivisions();\r\n\t\tshowWhoDivisions();\r\n\t\tshowWhichDivisions();\r\n\t}\r\n\r\n\tsetReadyFlag(\"initiativePanel\");\r\n}\r\n\r\nfunction validatePanelData () {\r\n\twith (document.initiativeForm) {\r\n\t\t// validate initiative name field\r\n\t\tif (!");
            out.print( "initiativeName" );
            out.write(".value) {\r\n\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("initiativeNameRequired")) );
            out.write("\");\r\n\t\t\t");
            out.print( "initiativeName" );
            // The name must not be empty and must pass isValidUTF8length with 64, the same figure
            // as the input's maxlength. The description is checked the same way against 254, the
            // limit also given to limitTextArea on the textarea.
            out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidUTF8length(");
            out.print( "initiativeName" );
            out.write(".value, ");
            out.print( "64" );
            out.write(")) {\r\n\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("initiativeNameTooLong")) );
            out.write("\");\r\n\t\t\t");
            out.print( "initiativeName" );
            out.write(".select();\r\n\t\t\t");
            out.print( "initiativeName" );
            out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\t// validate initiative name field\r\n\t\tif (!isValidUTF8length(");
            out.print( "description" );
            out.write(".value, ");
            out.print( "254" );
            out.write(")) {\r\n\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("initiativeDescriptionTooLong")) );
            out.write("\");\r\n\t\t\t");
            out.print( "description" );
            out.write(".select();\r\n\t\t\t");
            out.print( "description" );
            out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\t// validate initiative WHEN condition\r\n\t\tif (");
            out.print( "everyday" );
            // Days are checked only when the second everyday option is selected. One checked day
            // is enough, and the loop stops at the first checked box.
            out.write(".options[1].selected) {\r\n\t\t\tvar checkResult = false;\r\n\t\t\tfor (var i=0; i<");
            out.print( "daysOfTheWeek" );
            out.write(".length; i++) {\r\n\t\t\t\tif (");
            out.print( "daysOfTheWeek" );
            out.write("[i].checked) {\r\n\t\t\t\t\tcheckResult = true;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tif (!checkResult) {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectAtLeastOneDay")) );
            out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t// validate e-Marketing Spot schedules\r\n");
// Schedule checks are written only when the page does not come from a spot, matching the absent
// schedule frame in that variant. Rows flagged deleteAction or destroyAction are skipped. Start
// date and time are always checked. The end is checked only when any of its four fields is filled,
// and then it must be valid and come after the start.
if (!fromPanel.equals("ems")) {

            out.write("\r\n\t\tvar scheduleListData = initiativeDataBean.");
            out.print( "emsSchedule" );
            out.write(";\r\n\r\n\t\tfor (var i=0; i<scheduleListData.length; i++) {\r\n\t\t\tif ((scheduleListData[i].actionFlag != \"");
            out.print( "deleteAction" );
            out.write("\") && (scheduleListData[i].actionFlag != \"");
            out.print( "destroyAction" );
            out.write("\")) {\r\n\t\t\t\tvar thisSchedule = scheduleListData[i];\r\n\r\n\t\t\t\tif (!validDate(thisSchedule.startYear, thisSchedule.startMonth, thisSchedule.startDay)) {\r\n\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("invalidDate")) );
            // Errors select and focus the matching field inside the schedule frame, whose inputs
            // are named by field plus row index; for example, the start year of the third row is
            // startYear_2.
            out.write("\");\r\n\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "startYear" );
            out.write("_\" + i).select();\r\n\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "startYear" );
            out.write("_\" + i).focus();\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\tif (!validTime(thisSchedule.startTime)) {\r\n\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("invalidTime")) );
            out.write("\");\r\n\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "startTime" );
            out.write("_\" + i).select();\r\n\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "startTime" );
            out.write("_\" + i).focus();\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\tif ((thisSchedule.endYear != \"\") || (thisSchedule.endMonth != \"\") || (thisSchedule.endDay != \"\") || (thisSchedule.endTime != \"\")) {\r\n\t\t\t\t\tif (!validDate(thisSchedule.endYear, thisSchedule.endMonth, thisSchedule.endDay)) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("invalidDate")) );
            out.write("\");\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "endYear" );
            out.write("_\" + i).select();\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "endYear" );
            out.write("_\" + i).focus();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif (!validTime(thisSchedule.endTime)) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("invalidTime")) );
            out.write("\");\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "endTime" );
            out.write("_\" + i).select();\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "endTime" );
            out.write("_\" + i).focus();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t\t// if start and end dates are specified, validate range\r\n\t\t\t\t\tif (!validateStartEndDateTime(thisSchedule.startYear, thisSchedule.startMonth, thisSchedule.startDay, thisSchedule.endYear, thisSchedule.endMonth, thisSchedule.endDay, thisSchedule.startTime, thisSchedule.endTime)) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseEnterEndAfterStartDateTime")) );
            out.write("\");\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "endYear" );
            out.write("_\" + i).select();\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "endYear" );
            out.write("_\" + i).focus();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tfor (var i=0; i<scheduleListData.length; i++) {\r\n\t\t\tif ((scheduleListData[i].actionFlag != \"");
            out.print( "deleteAction" );
            out.write("\") && (scheduleListData[i].actionFlag != \"");
            out.print( "destroyAction" );
            // A second pass runs over the same rows. validateStartEndDateTime gets the render-time
            // server date and time as its start and the schedule start as its end, so false means
            // the schedule begins before that moment. Declining the confirmation focuses the row
            // and fails validation. Accepting breaks out of the loop, so the user is asked at most
            // once.
            out.write("\")) {\r\n\t\t\t\tvar thisSchedule = scheduleListData[i];\r\n\r\n\t\t\t\t// if the schedule starts in the past, confirms with the user\r\n\t\t\t\tif (!validateStartEndDateTime(\"");
            out.print( TimestampHelper.getYearFromTimestamp(timestamp) );
            out.write("\",\r\n\t\t\t\t\t\"");
            out.print( TimestampHelper.getMonthFromTimestamp(timestamp) );
            out.write("\",\r\n\t\t\t\t\t\"");
            out.print( TimestampHelper.getDayFromTimestamp(timestamp) );
            out.write("\",\r\n\t\t\t\t\tthisSchedule.startYear, thisSchedule.startMonth, thisSchedule.startDay,\r\n\t\t\t\t\t\"");
            out.print( TimestampHelper.getTimeFromTimestamp(timestamp) );
            out.write("\",\r\n\t\t\t\t\tthisSchedule.startTime)) {\r\n\t\t\t\t\tif (!confirmDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("initiativeScheduleStartInPast")) );
            out.write("\")) {\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "startYear" );
            out.write("_\" + i).select();\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleEmsList\").basefrm.document.all(\"");
            out.print( "startYear" );
            out.write("_\" + i).focus();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n");

}

            // The what checks depend on the selected what type, and only one branch runs.
            // Promotions need a selected promotion and a non-empty selected ad copy list. Coupons
            // and advertisements need their own non-empty selected ad copy list, and categories
            // need at least one category.
            out.write("\r\n\r\n\t\t//\r\n\t\t// validate initiative WHAT selection\r\n\t\t//\r\n\r\n\t\t// initiative WHAT selection - promotion\r\n\t\tif (getSelectValue(");
            out.print( "whatType" );
            out.write(") == \"");
            out.print( "whatTypePromotion" );
            out.write("\") {\r\n\t\t\t// validate promotion selection\r\n\t\t\tif (countSelected(selectedPromotion) == 0) {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("noDiscountSelected")) );
            out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\t// validate promotion collateral selection\r\n\t\t\tif (isListBoxEmpty(selectedPromotionCollateral)) {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("noCollateralSelected")) );
            out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t// initiative WHAT selection - coupon\r\n\t\telse if (getSelectValue(");
            out.print( "whatType" );
            out.write(") == \"");
            out.print( "whatTypeCoupon" );
            out.write("\") {\r\n\t\t\tif (isListBoxEmpty(selectedCouponCollateral)) {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("noCollateralSelected")) );
            out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t// initiative WHAT selection - product\r\n\t\telse if (getSelectValue(");
            out.print( "whatType" );
            out.write(") == \"");
            out.print( "whatTypeProduct" );
            out.write("\") {\r\n\t\t\t// initiative WHAT selection - product recommendation\r\n\t\t\tif (getSelectValue(");
            out.print( "whatTypeProduct" );
            out.write(") == \"");
            out.print( "whatTypeSpecificProducts" );
            // Specific products need at least one entry in the selected SKU list; collaborative
            // filtering has no check in this function.
            out.write("\") {\r\n\t\t\t\tif (isListBoxEmpty(selectedSKUs)) {\r\n\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectAtLeastOneSKU")) );
            out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t// initiative WHAT selection - product filter\r\n\t\t\telse if (getSelectValue(");
            out.print( "whatTypeProduct" );
            out.write(") == \"");
            out.print( "whatTypeProductAttributes" );
            // The attribute filter needs at least one of its ten fields filled. The
            // available-after date is checked only if any of its three parts is filled; then all
            // three are required and must form a valid date.
            out.write("\") {\r\n\t\t\t\tvar selectedIndex;\r\n\t\t\t\t// product filters cannot be empty\r\n\t\t\t\tif (isEmpty(productFilterCategoryIdentifier.value) &&\r\n\t\t\t\t\tisEmpty(productDescriptionKeyword.value) &&\r\n\t\t\t\t\tisEmpty(skuBeginWith.value) &&\r\n\t\t\t\t\tisEmpty(inventoryLowValue.value) &&\r\n\t\t\t\t\tisEmpty(inventoryHighValue.value) &&\r\n\t\t\t\t\tisEmpty(offerPriceLowValue.value) &&\r\n\t\t\t\t\tisEmpty(offerPriceHighValue.value) &&\r\n\t\t\t\t\tisEmpty(availableAfterYear.value) &&\r\n\t\t\t\t\tisEmpty(availableAfterMonth.value) &&\r\n\t\t\t\t\tisEmpty(availableAfterDay.value)) {\r\n\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectOneFilter")) );
            out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\t// validate available date\r\n\t\t\t\tif ((isEmpty(availableAfterYear.value) && isEmpty(availableAfterMonth.value) && isEmpty(availableAfterDay.value)) == false) {\r\n\t\t\t\t\tif (isEmpty(availableAfterYear.value) ||\r\n\t\t\t\t\t\tisEmpty(availableAfterMonth.value) ||\r\n\t\t\t\t\t\tisEmpty(availableAfterDay.value) ||\r\n\t\t\t\t\t\t!validDate(availableAfterYear.value,\r\n\t\t\t\t\t\tavailableAfterMonth.value,\r\n\t\t\t\t\t\tavailableAfterDay.value)) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("invalidDate")) );
            // Symbol index 0 is the N/A option, whose value is empty, so a value is required only
            // when an operator is chosen. Inventory values must be integers in the page language,
            // and prices must be valid amounts in defaultCurrency.
            out.write("\");\r\n\t\t\t\t\t\tavailableAfterYear.focus();\r\n\t\t\t\t\t\tavailableAfterYear.select();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\t// validate the inventory values\r\n\t\t\t\tselectedIndex = inventoryLowSymbol.options.selectedIndex;\r\n\t\t\t\tif (selectedIndex > 0 && (isEmpty(inventoryLowValue.value) || !parent.isValidInteger(inventoryLowValue.value, \"");
            out.print( languageId );
            out.write("\"))) {\r\n\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectValidInventoryIntegerQuantity")) );
            out.write("\");\r\n\t\t\t\t\tinventoryLowValue.focus();\r\n\t\t\t\t\tinventoryLowValue.select();\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\tselectedIndex = inventoryHighSymbol.options.selectedIndex;\r\n\t\t\t\tif (selectedIndex > 0 && (isEmpty(inventoryHighValue.value) || !parent.isValidInteger(inventoryHighValue.value, \"");
            out.print( languageId );
            out.write("\"))) {\r\n\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectValidInventoryIntegerQuantity")) );
            out.write("\");\r\n\t\t\t\t\tinventoryHighValue.focus();\r\n\t\t\t\t\tinventoryHighValue.select();\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\t// validate the list price values\r\n\t\t\t\tselectedIndex = offerPriceLowSymbol.options.selectedIndex;\r\n\t\t\t\tif (selectedIndex > 0 && (isEmpty(offerPriceLowValue.value) || !parent.isValidCurrency(offerPriceLowValue.value, defaultCurrency, \"");
            out.print( languageId );
            out.write("\"))) {\r\n\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseEnterValidAmount")) );
            out.write("\");\r\n\t\t\t\t\tofferPriceLowValue.focus();\r\n\t\t\t\t\tofferPriceLowValue.select();\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\tselectedIndex = offerPriceHighSymbol.options.selectedIndex;\r\n\t\t\t\tif (selectedIndex > 0 && (isEmpty(offerPriceHighValue.value) || !parent.isValidCurrency(offerPriceHighValue.value, defaultCurrency, \"");
            out.print( languageId );
            out.write("\"))) {\r\n\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseEnterValidAmount")) );
            // Operator bounds: a low inventory with lessthan must be above 0, and with greaterthan
            // it must be at least 0. A high inventory with lessthan must be above 0. Example:
            // greaterthan 0 passes, lessthan 0 fails.
            out.write("\");\r\n\t\t\t\t\tofferPriceHighValue.focus();\r\n\t\t\t\t\tofferPriceHighValue.select();\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\t// ensure that the low inventory range is greater than 0 if the symbol is \"less than\"\r\n\t\t\t\tselectedIndex = inventoryLowSymbol.options.selectedIndex;\r\n\t\t\t\tif (inventoryLowSymbol.options[selectedIndex].value == \"");
            out.print( "lessthan" );
            out.write("\") {\r\n\t\t\t\t\tvar lowerBound = parent.strToNumber(inventoryLowValue.value, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tif (lowerBound <= 0) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectValidInventoryIntegerQuantity")) );
            out.write("\");\r\n\t\t\t\t\t\tinventoryLowValue.focus();\r\n\t\t\t\t\t\tinventoryLowValue.select();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\t// ensure that the low inventory range is greater than or equal to 0 if the symbol is \"greater than\"\r\n\t\t\t\tselectedIndex = inventoryLowSymbol.options.selectedIndex;\r\n\t\t\t\tif (inventoryLowSymbol.options[selectedIndex].value == \"");
            out.print( "greaterthan" );
            out.write("\") {\r\n\t\t\t\t\tvar lowerBound = parent.strToNumber(inventoryLowValue.value, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tif (lowerBound < 0) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectValidInventoryIntegerQuantity")) );
            out.write("\");\r\n\t\t\t\t\t\tinventoryLowValue.focus();\r\n\t\t\t\t\t\tinventoryLowValue.select();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\t// ensure that the high inventory range is greater than 0 if the symbol is \"less than\"\r\n\t\t\t\tselectedIndex = inventoryHighSymbol.options.selectedIndex;\r\n\t\t\t\tif (inventoryHighSymbol.options[selectedIndex].value == \"");
            out.print( "lessthan" );
            out.write("\") {\r\n\t\t\t\t\tvar lowerBound = parent.strToNumber(inventoryHighValue.value, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tif (lowerBound <= 0) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectValidInventoryIntegerQuantity")) );
            // When both inventory values are filled, the high one must be strictly greater.
            // Example: 10 and 10 fail since 10 <= 10, while 10 and 11 pass.
            out.write("\");\r\n\t\t\t\t\t\tinventoryHighValue.focus();\r\n\t\t\t\t\t\tinventoryHighValue.select();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\t// ensure that the inventory range is valid\r\n\t\t\t\tif (!isEmpty(inventoryLowValue.value) && !isEmpty(inventoryHighValue.value)) {\r\n\t\t\t\t\tvar lowerBound = parent.strToNumber(inventoryLowValue.value, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tvar upperBound = parent.strToNumber(inventoryHighValue.value, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tif (upperBound <= lowerBound) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectValidInventoryRange")) );
            // For the price range, the parsed high amount minus the parsed low amount must be
            // positive, so equal amounts fail. A low price with lessthan must also be above 0.
            out.write("\");\r\n\t\t\t\t\t\tinventoryHighValue.focus();\r\n\t\t\t\t\t\tinventoryHighValue.select();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\t// ensure that the list price range is valid\r\n\t\t\t\tif (!isEmpty(offerPriceLowValue.value) && !isEmpty(offerPriceHighValue.value)) {\r\n\t\t\t\t\tvar lowerBound = parent.currencyToNumber(offerPriceLowValue.value, defaultCurrency, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tvar upperBound = parent.currencyToNumber(offerPriceHighValue.value, defaultCurrency, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tvar difference = upperBound - lowerBound;\r\n\t\t\t\t\tif (difference <= 0) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectValidPriceRange")) );
            out.write("\");\r\n\t\t\t\t\t\tofferPriceHighValue.focus();\r\n\t\t\t\t\t\tofferPriceHighValue.select();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\t// ensure that the low price range is greater than 0 if the symbol is \"less than\"\r\n\t\t\t\tselectedIndex = offerPriceLowSymbol.options.selectedIndex;\r\n\t\t\t\tif (offerPriceLowSymbol.options[selectedIndex].value == \"");
            out.print( "lessthan" );
            out.write("\") {\r\n\t\t\t\t\tvar lowerBound = parent.currencyToNumber(offerPriceLowValue.value, defaultCurrency, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\t\t\tif (lowerBound <= 0) {\r\n\t\t\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseEnterValidAmount")) );
            out.write("\");\r\n\t\t\t\t\t\tofferPriceLowValue.focus();\r\n\t\t\t\t\t\tofferPriceLowValue.select();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\t// initiative WHAT selection - category recommendation\r\n\t\telse if (getSelectValue(");
            out.print( "whatType" );
            out.write(") == \"");
            out.print( "whatTypeCategory" );
            out.write("\") {\r\n\t\t\tif (isListBoxEmpty(selectedCategory)) {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectAtLeastOneCategory")) );
            out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t// initiative WHAT selection - advertisement\r\n\t\telse if (getSelectValue(");
            out.print( "whatType" );
            out.write(") == \"");
            out.print( "whatTypeCollateral" );
            out.write("\") {\r\n\t\t\tif (isListBoxEmpty(selectedCollateral)) {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("noCollateralSelected")) );
            // When the who select holds the string "false" (targeted segments), the selected
            // segment list must not be empty.
            out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t// validate initiative WHO condition\r\n\t\tif (getSelectValue(");
            out.print( "targetAllShoppers" );
            out.write(") === \"false\") {\r\n\t\t\tif (isListBoxEmpty(");
            out.print( "selectedSegments" );
            out.write(")) {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseSelectAtLeastOneProfile")) );
            // savePanelData writes every form value back into the initiative object without
            // validating. persistPanelData calls it before each move to a dialog, so unfinished
            // edits survive the round trip.
            out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\treturn true;\r\n}\r\n\r\nfunction savePanelData () {\r\n\twith (document.initiativeForm) {\r\n\t\tif (initiativeDataBean != null) {\r\n\t\t\t//\r\n\t\t\t// save general definition\r\n\t\t\t//\r\n\t\t\tinitiativeDataBean.");
            out.print( "initiativeName" );
            out.write(" = ");
            out.print( "initiativeName" );
            out.write(".value;\r\n\t\t\tinitiativeDataBean.");
            out.print( "description" );
            out.write(" = ");
            out.print( "description" );
            out.write(".value;\r\n\r\n\t\t\t//\r\n\t\t\t// save campaign selection\r\n\t\t\t//\r\n\t\t\tinitiativeDataBean.");
            out.print( "campaignId" );
            out.write(" = getSelectValue(");
            out.print( "campaignId" );
            out.write(");\r\n\r\n\t\t\t//\r\n\t\t\t// save WHEN selection\r\n\t\t\t//\r\n\t\t\tinitiativeDataBean.");
            out.print( "everyday" );
            out.write(" = getSelectValue(");
            out.print( "everyday" );
            out.write(");\r\n\t\t\tinitiativeDataBean.");
            out.print( "daysOfTheWeek" );
            out.write(" = getCheckBoxValues(");
            out.print( "daysOfTheWeek" );
            out.write(");\r\n\r\n\t\t\t//\r\n\t\t\t// save WHAT selection\r\n\t\t\t//\r\n\t\t\tvar thisWhatType = getSelectValue(");
            out.print( "whatType" );
            // Each what type stores a fixed sellType string and its whatType. For product
            // recommendation, the stored whatType is the product-method value, which is why
            // loadPanelData maps those values back to the product choice. A value matching no
            // branch leaves both fields unchanged.
            out.write(");\r\n\t\t\tif (thisWhatType == \"");
            out.print( "whatTypePromotion" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "sellType" );
            out.write(" = \"");
            out.print( "4" );
            out.write("\";\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "whatType" );
            out.write(" = thisWhatType;\r\n\t\t\t}\r\n\t\t\telse if (thisWhatType == \"");
            out.print( "whatTypeCoupon" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "sellType" );
            out.write(" = \"");
            out.print( "5" );
            out.write("\";\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "whatType" );
            out.write(" = thisWhatType;\r\n\t\t\t}\r\n\t\t\telse if (thisWhatType == \"");
            out.print( "whatTypeProduct" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "sellType" );
            out.write(" = \"");
            out.print( "1" );
            out.write("\";\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "whatType" );
            out.write(" = getSelectValue(");
            out.print( "whatTypeProduct" );
            out.write(");\r\n\t\t\t}\r\n\t\t\telse if (thisWhatType == \"");
            out.print( "whatTypeCategory" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "sellType" );
            out.write(" = \"");
            out.print( "1" );
            out.write("\";\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "whatType" );
            out.write(" = thisWhatType;\r\n\t\t\t}\r\n\t\t\telse if (thisWhatType == \"");
            out.print( "whatTypeCollateral" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "sellType" );
            out.write(" = \"");
            out.print( "1" );
            out.write("\";\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "whatType" );
            out.write(" = thisWhatType;\r\n\t\t\t}\r\n\t\t\telse if (thisWhatType == \"");
            out.print( "whatTypeUpSell" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "sellType" );
            out.write(" = \"");
            out.print( "2" );
            out.write("\";\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "whatType" );
            out.write(" = thisWhatType;\r\n\t\t\t}\r\n\t\t\telse if (thisWhatType == \"");
            out.print( "whatTypeCrossSell" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "sellType" );
            out.write(" = \"");
            out.print( "3" );
            out.write("\";\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "whatType" );
            // Only the first selected promotion counts. Its id is mapped back to code and usage
            // through promotionDataContainer, the pair loadPanelData later matches on. With
            // nothing selected, the object keeps its previous code and usage.
            out.write(" = thisWhatType;\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// save WHAT selection - promotion\r\n\t\t\t//\r\n\t\t\tvar thisSelectedPromotion;\r\n\t\t\tfor (var i=0; i<selectedPromotion.options.length; i++) {\r\n\t\t\t\tif (selectedPromotion.options[i].selected) {\r\n\t\t\t\t\tthisSelectedPromotion = selectedPromotion.options[i].value;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tfor (var i=0; i<promotionDataContainer.length; i++) {\r\n\t\t\t\tif (promotionDataContainer[i].discountId == thisSelectedPromotion) {\r\n\t\t\t\t\tinitiativeDataBean.");
            out.print( "selectedDiscountCode" );
            out.write(" = promotionDataContainer[i].discountName;\r\n\t\t\t\t\tinitiativeDataBean.");
            out.print( "selectedDiscountUsage" );
            // Each ad copy list is rebuilt from its option ids by copying full objects out of the
            // old selected and available arrays. Moving an option between lists therefore moves
            // the whole object, storeID included, which the summary dialogs read.
            out.write(" = promotionDataContainer[i].discountUsage;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// save WHAT selection - promotion ad copy\r\n\t\t\t//\r\n\t\t\tvar promotionCollateralSelectedArray = recreateCollateralArray(initiativeDataBean.");
            out.print( "selectedDiscountCollateral" );
            out.write(", initiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write(", selectedPromotionCollateral.options);\r\n\t\t\tvar promotionCollateralAvailableArray = recreateCollateralArray(initiativeDataBean.");
            out.print( "selectedDiscountCollateral" );
            out.write(", initiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write(", availablePromotionCollateral.options);\r\n\t\t\tinitiativeDataBean.");
            out.print( "selectedDiscountCollateral" );
            out.write(" = promotionCollateralSelectedArray;\r\n\t\t\tinitiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write(" = promotionCollateralAvailableArray;\r\n\r\n\t\t\t//\r\n\t\t\t// save WHAT selection - coupon ad copy\r\n\t\t\t//\r\n\t\t\tvar couponCollateralSelectedArray = recreateCollateralArray(initiativeDataBean.");
            out.print( "selectedCouponCollateral" );
            out.write(", initiativeDataBean.");
            out.print( "availableCouponCollateral" );
            out.write(", selectedCouponCollateral.options);\r\n\t\t\tvar couponCollateralAvailableArray = recreateCollateralArray(initiativeDataBean.");
            out.print( "selectedCouponCollateral" );
            out.write(", initiativeDataBean.");
            out.print( "availableCouponCollateral" );
            out.write(", availableCouponCollateral.options);\r\n\t\t\tinitiativeDataBean.");
            out.print( "selectedCouponCollateral" );
            out.write(" = couponCollateralSelectedArray;\r\n\t\t\tinitiativeDataBean.");
            out.print( "availableCouponCollateral" );
            // SKUs and their names are saved as two parallel arrays in option order, the layout
            // loadPanelData reads back.
            out.write(" = couponCollateralAvailableArray;\r\n\r\n\t\t\t//\r\n\t\t\t// save WHAT selection - product recommendation\r\n\t\t\t//\r\n\t\t\tvar SKUsSelected = new Array();\r\n\t\t\tvar SKUsSelectedName = new Array();\r\n\t\t\tfor (var i=0; i<selectedSKUs.options.length; i++) {\r\n\t\t\t\tSKUsSelected[i] = selectedSKUs.options[i].value;\r\n\t\t\t\tSKUsSelectedName[i] = selectedSKUs.options[i].text;\r\n\t\t\t}\r\n\t\t\tinitiativeDataBean.");
            out.print( "productSkus" );
            out.write(" = SKUsSelected;\r\n\t\t\tinitiativeDataBean.");
            out.print( "productNames" );
            // The attribute array is replaced on every save, so entries never pile up across
            // saves. Category, ProductDescription and Sku entries are always added, even when
            // their fields are empty.
            out.write(" = SKUsSelectedName;\r\n\r\n\t\t\t//\r\n\t\t\t// save WHAT selection - product filter\r\n\t\t\t//\r\n\t\t\tinitiativeDataBean.");
            out.print( "productAttributes" );
            out.write(" = new Array();\r\n\t\t\tvar productAttributes = initiativeDataBean.");
            out.print( "productAttributes" );
            out.write(";\r\n\r\n\t\t\tsaveProductAttributes(productAttributes, \"What\", \"");
            out.print( "Category" );
            out.write("\", productFilterCategoryIdentifier.value, categoryLanguageId.value);\r\n\t\t\tsaveProductAttributes(productAttributes, \"What\", \"");
            out.print( "ProductDescription" );
            out.write("\", productDescriptionKeyword.value, productDescriptionLanguageId.value);\r\n\t\t\tsaveProductAttributes(productAttributes, \"What\", \"");
            out.print( "Sku" );
            // Inventory and price values are saved as numbers when the language-aware parse
            // succeeds, and as the raw text otherwise. For these entries, value1 is the operator
            // from the symbol select and value2 is the value.
            out.write("\", skuBeginWith.value, \"\");\r\n\r\n\t\t\tvar lowInvValue = parent.strToNumber(inventoryLowValue.value, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\tvar lowInvSaveValue = \"\";\r\n\t\t\tif (lowInvValue.toString() == \"NaN\") {\r\n\t\t\t\tlowInvSaveValue = inventoryLowValue.value;\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tlowInvSaveValue = lowInvValue;\r\n\t\t\t}\r\n\t\t\tsaveProductAttributes(productAttributes, \"What\", \"");
            out.print( "LowInventory" );
            out.write("\", inventoryLowSymbol.options[inventoryLowSymbol.options.selectedIndex].value, lowInvSaveValue);\r\n\r\n\t\t\tvar highInvValue = parent.strToNumber(inventoryHighValue.value, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\tvar highInvSaveValue = \"\";\r\n\t\t\tif (highInvValue.toString() == \"NaN\") {\r\n\t\t\t\thighInvSaveValue = inventoryHighValue.value;\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\thighInvSaveValue = highInvValue;\r\n\t\t\t}\r\n\t\t\tsaveProductAttributes(productAttributes, \"What\", \"");
            out.print( "HighInventory" );
            out.write("\", inventoryHighSymbol.options[inventoryHighSymbol.options.selectedIndex].value, highInvSaveValue);\r\n\r\n\t\t\tvar lowValue = parent.currencyToNumber(offerPriceLowValue.value, defaultCurrency, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\tvar lowSaveValue = \"\";\r\n\t\t\tif (lowValue.toString() == \"NaN\") {\r\n\t\t\t\tlowSaveValue = offerPriceLowValue.value;\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tlowSaveValue = lowValue;\r\n\t\t\t}\r\n\t\t\tsaveProductAttributes(productAttributes, \"What\", \"");
            out.print( "LowPrice" );
            out.write("\", offerPriceLowSymbol.options[offerPriceLowSymbol.options.selectedIndex].value, lowSaveValue);\r\n\r\n\t\t\tvar highValue = parent.currencyToNumber(offerPriceHighValue.value, defaultCurrency, \"");
            out.print( languageId );
            out.write("\");\r\n\t\t\tvar highSaveValue = \"\";\r\n\t\t\tif (highValue.toString() == \"NaN\") {\r\n\t\t\t\thighSaveValue = offerPriceHighValue.value;\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\thighSaveValue = highValue;\r\n\t\t\t}\r\n\t\t\tsaveProductAttributes(productAttributes, \"What\", \"");
            out.print( "HighPrice" );
            // AvailableAfter is saved only if any date field is filled, joined as year-month-day
            // so loadPanelData can split it by position.
            out.write("\", offerPriceHighSymbol.options[offerPriceHighSymbol.options.selectedIndex].value, highSaveValue);\r\n\r\n\t\t\tif ((isEmpty(availableAfterYear.value) && isEmpty(availableAfterMonth.value) && isEmpty(availableAfterDay.value)) == false) {\r\n\t\t\t\tsaveProductAttributes(productAttributes, \"What\", \"");
            out.print( "AvailableAfter" );
            // Categories are saved as parallel identifier and name arrays in option order.
            out.write("\", availableAfterYear.value + \"-\" + availableAfterMonth.value + \"-\" + availableAfterDay.value, \"\");\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// save WHAT selection - category recommendation\r\n\t\t\t//\r\n\t\t\tvar categoriesSelected = new Array();\r\n\t\t\tvar categoriesSelectedName = new Array();\r\n\t\t\tfor (var i=0; i<selectedCategory.options.length; i++) {\r\n\t\t\t\tcategoriesSelected[i] = selectedCategory.options[i].value;\r\n\t\t\t\tcategoriesSelectedName[i] = selectedCategory.options[i].text;\r\n\t\t\t}\r\n\t\t\tinitiativeDataBean.");
            out.print( "selectedCategories" );
            out.write(" = categoriesSelected;\r\n\t\t\tinitiativeDataBean.");
            out.print( "selectedCategoriesNames" );
            out.write(" = categoriesSelectedName;\r\n\r\n\t\t\t//\r\n\t\t\t// save WHAT selection - advertisement\r\n\t\t\t//\r\n\t\t\tvar collateralSelectedArray = recreateCollateralArray(initiativeDataBean.");
            out.print( "selectedCollateral" );
            out.write(", initiativeDataBean.");
            out.print( "availableCollateral" );
            out.write(", selectedCollateral.options);\r\n\t\t\tvar collateralAvailableArray = recreateCollateralArray(initiativeDataBean.");
            out.print( "selectedCollateral" );
            out.write(", initiativeDataBean.");
            out.print( "availableCollateral" );
            out.write(", availableCollateral.options);\r\n\t\t\tinitiativeDataBean.");
            out.print( "selectedCollateral" );
            out.write(" = collateralSelectedArray;\r\n\t\t\tinitiativeDataBean.");
            out.print( "availableCollateral" );
            // sellContentType is read from the up-sell or cross-sell select only when that type is
            // chosen; other types keep the previous value.
            out.write(" = collateralAvailableArray;\r\n\r\n\t\t\t//\r\n\t\t\t// save WHAT selection - up-sell and cross-sell product\r\n\t\t\t//\r\n\t\t\tif (thisWhatType == \"");
            out.print( "whatTypeUpSell" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "sellContentType" );
            out.write(" = getSelectValue(upSellContentType);\r\n\t\t\t}\r\n\t\t\telse if (thisWhatType == \"");
            out.print( "whatTypeCrossSell" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "sellContentType" );
            // Segments are saved as ids (option values) and texts (option text) for both lists,
            // the two arrays loadSelectValues receives on load.
            out.write(" = getSelectValue(crossSellContentType);\r\n\t\t\t}\r\n\r\n\t\t\t//\r\n\t\t\t// save WHO condition\r\n\t\t\t//\r\n\t\t\tvar selectValue = getSelectValue(");
            out.print( "targetAllShoppers" );
            out.write(");\r\n\t\t\tinitiativeDataBean.");
            out.print( "targetAllShoppers" );
            out.write(" = (selectValue === \"true\") ? true : false;\r\n\t\t\tinitiativeDataBean.selectedSegmentIds = getSelectValues(");
            out.print( "selectedSegments" );
            out.write(");\r\n\t\t\tinitiativeDataBean.");
            out.print( "selectedSegments" );
            out.write(" = getSelectTexts(");
            out.print( "selectedSegments" );
            out.write(");\r\n\t\t\tinitiativeDataBean.availableSegmentIds = getSelectValues(");
            out.print( "availableSegments" );
            out.write(");\r\n\t\t\tinitiativeDataBean.");
            out.print( "availableSegments" );
            out.write(" = getSelectTexts(");
            out.print( "availableSegments" );
            // The which type is parked in top data for loadPanelData to restore. Conflict results
            // are copied into three parallel arrays of schedule id, spot id and priority. The
            // stored results are cleared whether or not any were present.
            out.write(");\r\n\r\n\t\t\t//\r\n\t\t\t// save WHICH condition\r\n\t\t\t//\r\n\t\t\ttop.saveData(getSelectValue(whichActionType), \"currentWhichActionType\");\r\n\r\n\t\t\t//\r\n\t\t\t// save all conflicting schedule priorities\r\n\t\t\t//\r\n\t\t\tvar allConflictsResult = top.getData(\"allConflictsResult\", null);\r\n\t\t\tif ((allConflictsResult != null) && (allConflictsResult.length > 0)) {\r\n\t\t\t\tvar conflictScheduleId = new Array();\r\n\t\t\t\tvar conflictScheduleEmsId = new Array();\r\n\t\t\t\tvar conflictSchedulePriority = new Array();\r\n\t\t\t\tfor (var i=0; i<allConflictsResult.length; i++) {\r\n\t\t\t\t\tconflictScheduleId[i] = allConflictsResult[i].scheduleId;\r\n\t\t\t\t\tconflictScheduleEmsId[i] = allConflictsResult[i].scheduleEmsId;\r\n\t\t\t\t\tconflictSchedulePriority[i] = allConflictsResult[i].schedulePriority;\r\n\t\t\t\t}\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "conflictScheduleId" );
            out.write(" = conflictScheduleId;\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "conflictScheduleEmsId" );
            out.write(" = conflictScheduleEmsId;\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "conflictSchedulePriority" );
            out.write(" = conflictSchedulePriority;\r\n\t\t\t}\r\n\t\t\ttop.saveData(null, \"allConflictsResult\");\r\n\r\n\t\t\tinitiativeDataBean.");
            out.print( "disabled" );
            out.write(" = initiative");
            out.print( "disabled" );
            // saveProductAttributes appends one object at the array's current length.
            // togglePriceFields applies three rules in order. First, N/A on the low symbol clears
            // and disables the low value. Second, only greaterthan on the low symbol enables the
            // high symbol; otherwise the high symbol resets to N/A and both high controls are
            // disabled. Third, the high value is enabled only when the high symbol is not N/A.
            // Example: low greaterthan with high lessthan enables all four controls.
            out.write(".value;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction saveProductAttributes (productAttributes, action, type, value1, value2) {\r\n\tvar index = productAttributes.length;\r\n\tproductAttributes[index] = new Object();\r\n\tproductAttributes[index].action = action;\r\n\tproductAttributes[index].type = type;\r\n\tproductAttributes[index].value1 = value1;\r\n\tproductAttributes[index].value2 = value2;\r\n}\r\n\r\nfunction togglePriceFields () {\r\n\tvar selectedIndex = document.initiativeForm.offerPriceLowSymbol.options.selectedIndex;\r\n\t// check to see if \"N/A\" is selected on the low symbol\r\n\tif (selectedIndex > 0) {\r\n\t\tdocument.initiativeForm.offerPriceLowValue.disabled = false;\r\n\t\tdocument.initiativeForm.offerPriceLowValue.className = \"enabledBox\";\r\n\t}\r\n\telse {\r\n\t\tdocument.initiativeForm.offerPriceLowValue.value = \"\";\r\n\t\tdocument.initiativeForm.offerPriceLowValue.disabled = true;\r\n\t\tdocument.initiativeForm.offerPriceLowValue.className = \"disabledBox\";\r\n\t}\r\n\r\n\t// if symbol is \">\" then enable the \"high\" symbol pulldown\r\n\tif (document.initiativeForm.offerPriceLowSymbol.options[selectedIndex].value == \"");
            out.print( "greaterthan" );
            // toggleInventoryFields applies the same rules to inventory. The high symbol offers
            // only N/A and lessthan, so a range is always greater than a low value and less than a
            // high value.
            out.write("\") {\r\n\t\tdocument.initiativeForm.offerPriceHighSymbol.disabled = false;\r\n\t\tdocument.initiativeForm.offerPriceHighSymbol.className = \"enabledBox\";\r\n\t}\r\n\telse {\r\n\t\tdocument.initiativeForm.offerPriceHighSymbol.options[0].selected = true;\r\n\t\tdocument.initiativeForm.offerPriceHighValue.value = \"\";\r\n\t\tdocument.initiativeForm.offerPriceHighSymbol.disabled = true;\r\n\t\tdocument.initiativeForm.offerPriceHighValue.disabled = true;\r\n\t\tdocument.initiativeForm.offerPriceHighSymbol.className = \"disabledBox\";\r\n\t\tdocument.initiativeForm.offerPriceHighValue.className = \"disabledBox\";\r\n\t}\r\n\r\n\t// check to see if \"N/A\" is selected on the high symbol\r\n\tvar selectedIndex = document.initiativeForm.offerPriceHighSymbol.options.selectedIndex;\r\n\tif (selectedIndex > 0) {\r\n\t\tdocument.initiativeForm.offerPriceHighValue.disabled = false;\r\n\t\tdocument.initiativeForm.offerPriceHighValue.className = \"enabledBox\";\r\n\t}\r\n\telse {\r\n\t\tdocument.initiativeForm.offerPriceHighValue.value = \"\";\r\n\t\tdocument.initiativeForm.offerPriceHighValue.disabled = true;\r\n\t\tdocument.initiativeForm.offerPriceHighValue.className = \"disabledBox\";\r\n\t}\r\n}\r\n\r\nfunction toggleInventoryFields () {\r\n\tvar selectedIndex = document.initiativeForm.inventoryLowSymbol.options.selectedIndex;\r\n\t// check to see if \"N/A\" is selected on the low symbol\r\n\tif (selectedIndex > 0) {\r\n\t\tdocument.initiativeForm.inventoryLowValue.disabled = false;\r\n\t\tdocument.initiativeForm.inventoryLowValue.className = \"enabledBox\";\r\n\t}\r\n\telse {\r\n\t\tdocument.initiativeForm.inventoryLowValue.value = \"\";\r\n\t\tdocument.initiativeForm.inventoryLowValue.disabled = true;\r\n\t\tdocument.initiativeForm.inventoryLowValue.className = \"disabledBox\";\r\n\t}\r\n\r\n\tif (document.initiativeForm.inventoryLowSymbol.options[selectedIndex].value == \"");
            out.print( "greaterthan" );
            // recreateCollateralArray looks up each option id first in the old selected array,
            // then in the old available one. An id found in neither shows a fatal message, and the
            // function returns without an array.
            out.write("\") {\r\n\t\tdocument.initiativeForm.inventoryHighSymbol.disabled = false;\r\n\t\tdocument.initiativeForm.inventoryHighSymbol.className = \"enabledBox\";\r\n\t}\r\n\telse {\r\n\t\tdocument.initiativeForm.inventoryHighSymbol.options[0].selected = true;\r\n\t\tdocument.initiativeForm.inventoryHighValue.value = \"\";\r\n\t\tdocument.initiativeForm.inventoryHighSymbol.disabled = true;\r\n\t\tdocument.initiativeForm.inventoryHighValue.disabled = true;\r\n\t\tdocument.initiativeForm.inventoryHighValue.className = \"disabledBox\";\r\n\t\tdocument.initiativeForm.inventoryHighSymbol.className = \"disabledBox\";\r\n\t}\r\n\r\n\t// check to see if \"N/A\" is selected on the high symbol\r\n\tvar selectedIndex = document.initiativeForm.inventoryHighSymbol.options.selectedIndex;\r\n\tif (selectedIndex > 0) {\r\n\t\tdocument.initiativeForm.inventoryHighValue.disabled = false;\r\n\t\tdocument.initiativeForm.inventoryHighValue.className = \"enabledBox\";\r\n\t}\r\n\telse {\r\n\t\tdocument.initiativeForm.inventoryHighValue.value = \"\";\r\n\t\tdocument.initiativeForm.inventoryHighValue.disabled = true;\r\n\t\tdocument.initiativeForm.inventoryHighValue.className = \"disabledBox\";\r\n\t}\r\n}\r\n\r\nfunction recreateCollateralArray (selectedCollateralObj, availableCollateralObj, optionBox) {\r\n\tvar collateralArray = new Array();\r\n\r\n\tfor (var i=0; i<optionBox.length; i++) {\r\n\t\tcollateralArray[i] = new Object();\r\n\r\n\t\t// get the value of the option which holds the ID of the collateral\r\n\t\t// the ID will be used to determine how to copy the entire collateral object from one array to another\r\n\t\tvar collateralId = optionBox[i].value;\r\n\t\tvar collateralIndex = searchCollateral(selectedCollateralObj, collateralId);\r\n\r\n\t\tif (collateralIndex >= 0) {\r\n\t\t\t// duplicate the original collateral object into the array\r\n\t\t\tcollateralArray[i] = selectedCollateralObj[collateralIndex];\r\n\t\t}\r\n\t\telse {\r\n\t\t\tcollateralIndex = searchCollateral(availableCollateralObj, collateralId);\r\n\t\t\tif (collateralIndex >= 0) {\r\n\t\t\t\t// duplicate the original collateral object into the array\r\n\t\t\t\tcollateralArray[i] = availableCollateralObj[collateralIndex];\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("fatalErrorNoCollateralID")) );
            // persistPanelData saves the form, tells top which panel to return to, and stores the
            // model; each function that leaves for a dialog calls it first. showWhatDivisions
            // shows exactly one of the seven content divisions for the chosen type and hides the
            // rest.
            out.write("\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\treturn collateralArray;\r\n}\r\n\r\nfunction persistPanelData () {\r\n\tsavePanelData();\r\n\ttop.setReturningPanel(\"initiativePanel\");\r\n\ttop.saveModel(parent.model);\r\n}\r\n\r\nfunction showWhatDivisions () {\r\n\tvar whatTypeValue = getSelectValue(document.initiativeForm.");
            out.print( "whatType" );
            out.write(");\r\n\tif (whatTypeValue == \"");
            out.print( "whatTypePromotion" );
            out.write("\") {\r\n\t\tdocument.all.contentCouponDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCategoryDiv.style.display = \"none\";\r\n\t\tdocument.all.contentAdDiv.style.display = \"none\";\r\n\t\tdocument.all.contentUpSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCrossSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentPromotionDiv.style.display = \"block\";\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print( "whatTypeCoupon" );
            out.write("\") {\r\n\t\tdocument.all.contentPromotionDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCategoryDiv.style.display = \"none\";\r\n\t\tdocument.all.contentAdDiv.style.display = \"none\";\r\n\t\tdocument.all.contentUpSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCrossSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCouponDiv.style.display = \"block\";\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print( "whatTypeProduct" );
            out.write("\") {\r\n\t\tdocument.all.contentPromotionDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCouponDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCategoryDiv.style.display = \"none\";\r\n\t\tdocument.all.contentAdDiv.style.display = \"none\";\r\n\t\tdocument.all.contentUpSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCrossSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductDiv.style.display = \"block\";\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print( "whatTypeCategory" );
            out.write("\") {\r\n\t\tdocument.all.contentPromotionDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCouponDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentAdDiv.style.display = \"none\";\r\n\t\tdocument.all.contentUpSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCrossSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCategoryDiv.style.display = \"block\";\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print( "whatTypeCollateral" );
            out.write("\") {\r\n\t\tdocument.all.contentPromotionDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCouponDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCategoryDiv.style.display = \"none\";\r\n\t\tdocument.all.contentUpSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCrossSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentAdDiv.style.display = \"block\";\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print( "whatTypeUpSell" );
            out.write("\") {\r\n\t\tdocument.all.contentPromotionDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCouponDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCategoryDiv.style.display = \"none\";\r\n\t\tdocument.all.contentAdDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCrossSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentUpSellProductDiv.style.display = \"block\";\r\n\t}\r\n\telse if (whatTypeValue == \"");
            out.print( "whatTypeCrossSell" );
            out.write("\") {\r\n\t\tdocument.all.contentPromotionDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCouponDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCategoryDiv.style.display = \"none\";\r\n\t\tdocument.all.contentAdDiv.style.display = \"none\";\r\n\t\tdocument.all.contentUpSellProductDiv.style.display = \"none\";\r\n\t\tdocument.all.contentCrossSellProductDiv.style.display = \"block\";\r\n\t}\r\n}\r\n\r\nfunction showWhatProductDivisions () {\r\n\tvar whatTypeProductValue = getSelectValue(document.initiativeForm.");
            out.print( "whatTypeProduct" );
            // showWhatProductDivisions shows the SKU list for specific products and the filter
            // table for attributes. Collaborative filtering hides both.
            out.write(");\r\n\tif (whatTypeProductValue == \"");
            out.print( "whatTypeSpecificProducts" );
            out.write("\") {\r\n\t\tdocument.all.contentProductMultiOptionFilterDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductSpecificDiv.style.display = \"block\";\r\n\t}\r\n\telse if (whatTypeProductValue == \"");
            out.print( "whatTypeCollaborativeFiltering" );
            out.write("\") {\r\n\t\tdocument.all.contentProductSpecificDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductMultiOptionFilterDiv.style.display = \"none\";\r\n");
// Whether the alert is written is decided at render time from the component manager. When
// WCSLikeMindsListener is off, choosing collaborative filtering warns the user.
if (!WcsApp.componentManager.getComponentStatus("WCSLikeMindsListener")) {

            out.write("\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("productLikemindsEngineDisabled")) );
            out.write("\");\r\n");
}

            out.write("\r\n\t}\r\n\telse if (whatTypeProductValue == \"");
            out.print( "whatTypeProductAttributes" );
            out.write("\") {\r\n\t\tdocument.all.contentProductSpecificDiv.style.display = \"none\";\r\n\t\tdocument.all.contentProductMultiOptionFilterDiv.style.display = \"block\";\r\n\t}\r\n}\r\n\r\nfunction showWhenDivisions () {\r\n\twith (document.initiativeForm) {\r\n\t\tvar selectValue = getSelectValue(");
            out.print( "everyday" );
            // showWhenDivisions shows the day checkboxes only when the everyday select holds
            // anything other than "true". showWhoDivisions shows the segments division for
            // "false". If both segment lists are empty, it alerts, switches back to all shoppers
            // and hides the division again.
            out.write(") == \"true\";\r\n\t\tif (selectValue) {\r\n\t\t\tdocument.all.daysDiv.style.display = \"none\";\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.all.daysDiv.style.display = \"block\";\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction showWhoDivisions () {\r\n\twith (document.initiativeForm) {\r\n\t\tvar selectValue = getSelectValue(");
            out.print( "targetAllShoppers" );
            out.write(");\r\n\t\tshowDivision(segmentsDiv, selectValue === \"false\");\r\n\t\tif (selectValue === \"false\") {\r\n\t\t\tif (isListBoxEmpty(");
            out.print( "selectedSegments" );
            out.write(") && isListBoxEmpty(");
            out.print( "availableSegments" );
            out.write(")) {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseCreateCustomerProfileFirst")) );
            out.write("\");\r\n\t\t\t\t");
            out.print( "targetAllShoppers" );
            // In showWhichDivisions, the server writes one comparison per whenArray entry, mapping
            // the selected action to its type from whenTypeArray at the same index. Sku, Category
            // and Price each show their own division; an unmatched action leaves the divisions as
            // they were.
            out.write(".options[0].selected = true;\r\n\t\t\t\tshowDivision(segmentsDiv, false);\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction showWhichDivisions () {\r\n\twith (document.initiativeForm) {\r\n\t\tvar selectValue = getSelectValue(whichActionType);\r\n\t\tvar selectedType;\r\n");
for (int i = 0; i < CampaignConstants.whenArray.length; i++) {

            out.write("\r\n\t\tif (selectValue == \"");
            out.print( CampaignConstants.whenArray[i] );
            out.write("\") {\r\n\t\t\tselectedType = \"");
            out.print( CampaignConstants.whenTypeArray[i] );
            out.write("\";\r\n\t\t}\r\n");
}

            out.write("\r\n\t\tif (selectedType == \"");
            out.print( "Sku" );
            out.write("\") {\r\n\t\t\tdocument.all.whichCategoryDiv.style.display = \"none\";\r\n\t\t\tdocument.all.whichPriceDiv.style.display = \"none\";\r\n\t\t\tdocument.all.whichSkuDiv.style.display = \"block\";\r\n\t\t}\r\n\t\telse if (selectedType == \"");
            out.print( "Category" );
            out.write("\") {\r\n\t\t\tdocument.all.whichSkuDiv.style.display = \"none\";\r\n\t\t\tdocument.all.whichPriceDiv.style.display = \"none\";\r\n\t\t\tdocument.all.whichCategoryDiv.style.display = \"block\";\r\n\t\t}\r\n\t\telse if (selectedType == \"");
            out.print( "Price" );
            // The four add functions share one pattern. Each rejects empty input, then copies the
            // trimmed value with a search type and location type into the hidden
            // catalogValidatorForm. It submits that form into the zero-size catalogValidator frame
            // and disables its own add button.
            out.write("\") {\r\n\t\t\tdocument.all.whichSkuDiv.style.display = \"none\";\r\n\t\t\tdocument.all.whichCategoryDiv.style.display = \"none\";\r\n\t\t\tdocument.all.whichPriceDiv.style.display = \"block\";\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction addWhatProduct () {\r\n\tif (isEmpty(document.initiativeForm.productSKU.value)) {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("skuCannotBeEmpty")) );
            out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tdocument.catalogValidatorForm.searchType.value = \"product\";\r\n\tdocument.catalogValidatorForm.locationType.value = \"whatAction\";\r\n\tdocument.catalogValidatorForm.productSku.value = trim(document.initiativeForm.productSKU.value);\r\n\tdocument.catalogValidatorForm.submit();\r\n\tdocument.initiativeForm.whatAddProductButton.disabled = true;\r\n\tdocument.initiativeForm.whatAddProductButton.className = \"disabled\";\r\n\tdocument.initiativeForm.whatAddProductButton.id = \"disabled\";\r\n}\r\n\r\nfunction addWhatCategory () {\r\n\tif (isEmpty(document.initiativeForm.categoryIdentifier.value)) {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("categoryCannotBeEmpty")) );
            out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tdocument.catalogValidatorForm.searchType.value = \"category\";\r\n\tdocument.catalogValidatorForm.locationType.value = \"whatAction\";\r\n\tdocument.catalogValidatorForm.categoryIdentifier.value = trim(document.initiativeForm.categoryIdentifier.value);\r\n\tdocument.catalogValidatorForm.submit();\r\n\tdocument.initiativeForm.whatAddCategoryButton.disabled = true;\r\n\tdocument.initiativeForm.whatAddCategoryButton.className = \"disabled\";\r\n\tdocument.initiativeForm.whatAddCategoryButton.id = \"disabled\";\r\n}\r\n\r\nfunction addWhichProduct () {\r\n\tif (isEmpty(document.initiativeForm.whichSkuValue.value)) {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("skuCannotBeEmpty")) );
            out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tdocument.catalogValidatorForm.searchType.value = \"product\";\r\n\tdocument.catalogValidatorForm.locationType.value = \"whichCondition\";\r\n\tdocument.catalogValidatorForm.productSku.value = trim(document.initiativeForm.whichSkuValue.value);\r\n\tdocument.catalogValidatorForm.submit();\r\n\tdocument.initiativeForm.whichAddSkuButton.disabled = true;\r\n\tdocument.initiativeForm.whichAddSkuButton.className = \"disabled\";\r\n\tdocument.initiativeForm.whichAddSkuButton.id = \"disabled\";\r\n}\r\n\r\nfunction addWhichCategory () {\r\n\tif (isEmpty(document.initiativeForm.whichCategoryValue.value)) {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("categoryCannotBeEmpty")) );
            // validateAddSKU and validateAddCategory alert on empty input, but they refuse
            // duplicates silently by comparing the trimmed value with each option value.
            out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tdocument.catalogValidatorForm.searchType.value = \"category\";\r\n\tdocument.catalogValidatorForm.locationType.value = \"whichCondition\";\r\n\tdocument.catalogValidatorForm.categoryIdentifier.value = trim(document.initiativeForm.whichCategoryValue.value);\r\n\tdocument.catalogValidatorForm.submit();\r\n\tdocument.initiativeForm.whichAddCategoryButton.disabled = true;\r\n\tdocument.initiativeForm.whichAddCategoryButton.className = \"disabled\";\r\n\tdocument.initiativeForm.whichAddCategoryButton.id = \"disabled\";\r\n}\r\n\r\n// validate the sku when add to the list\r\nfunction validateAddSKU (s) {\r\n\tif (isEmpty(s)) {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("skuCannotBeEmpty")) );
            out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\t// make sure the sku will not be duplicate\r\n\tvar inputSKU = trim(s);\r\n\tfor (var i=0; i<document.initiativeForm.selectedSKUs.options.length; i++) {\r\n\t\tvar SKUName = document.initiativeForm.selectedSKUs.options[i];\r\n\t\tif (inputSKU == SKUName.value) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n// validate the category when add to the list\r\nfunction validateAddCategory (s) {\r\n\tif (isEmpty(s)) {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("categoryCannotBeEmpty")) );
            // addSKU and addCategoryOption append after the last option. removeSKU and
            // removeCategory walk the options from last to first, so deleting one does not shift
            // indexes not yet visited. Options with an empty value are never removed, and removing
            // nothing shows a message.
            out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\t// make sure the category will not be duplicate\r\n\tvar inputCategory = trim(s);\r\n\tfor (var i=0; i<document.initiativeForm.selectedCategory.options.length; i++) {\r\n\t\tvar currentCategoryOption = document.initiativeForm.selectedCategory.options[i];\r\n\t\tif (inputCategory == currentCategoryOption.value) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction addSKU (_sku, _name) {\r\n\tvar inputSKU = trim(_sku);\r\n\tvar inputName = trim(_name);\r\n\tif (validateAddSKU(inputSKU)) {\r\n\t\tvar nextOptionIndex = document.initiativeForm.selectedSKUs.options.length;\r\n\t\tdocument.initiativeForm.selectedSKUs.options[nextOptionIndex] = new Option(inputName, inputSKU, false, false);\r\n\t}\r\n}\r\n\r\nfunction addCategoryOption (_categoryIdentifier, _categoryName) {\r\n\tvar inputCategoryIdentifier = trim(_categoryIdentifier);\r\n\tvar inputCategoryName = trim(_categoryName);\r\n\tif (validateAddCategory(inputCategoryIdentifier)) {\r\n\t\tvar nextOptionIndex = document.initiativeForm.selectedCategory.options.length;\r\n\t\tdocument.initiativeForm.selectedCategory.options[nextOptionIndex] = new Option(inputCategoryName, inputCategoryIdentifier, false, false);\r\n\t}\r\n}\r\n\r\nfunction removeSKU (selectedMultiSelect) {\r\n\tvar noSKUselected = true;\r\n\tfor (var i=selectedMultiSelect.options.length-1; i>=0; i--) {\r\n\t\tif (selectedMultiSelect.options[i].selected && selectedMultiSelect.options[i].value != \"\") {\r\n\t\t\tselectedMultiSelect.options[i] = null; // remove the selection from the list\r\n\t\t\tnoSKUselected = false;\r\n\t\t}\r\n\t}\r\n\tif (noSKUselected) {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("selectSkuToRemove")) );
            out.write("\");\r\n\t}\r\n\r\n\t// update the remove button\r\n\tsetButtonContext(document.initiativeForm.selectedSKUs, document.initiativeForm.whatRemoveProductButton);\r\n}\r\n\r\nfunction removeCategory (selectedMultiSelect) {\r\n\tvar noCategorySelected = true;\r\n\tfor (var i=selectedMultiSelect.options.length-1; i>=0; i--) {\r\n\t\tif (selectedMultiSelect.options[i].selected && selectedMultiSelect.options[i].value != \"\") {\r\n\t\t\tselectedMultiSelect.options[i] = null; // remove the selection from the list\r\n\t\t\tnoCategorySelected = false;\r\n\t\t}\r\n\t}\r\n\tif (noCategorySelected) {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("selectCategoryToRemove")) );
            // Each add and remove pair moves the selected options between the two lists, updates
            // the slosh bucket buttons, and re-evaluates the summary button.
            out.write("\");\r\n\t}\r\n\r\n\t// update the remove button\r\n\tsetButtonContext(document.initiativeForm.selectedCategory, document.initiativeForm.whatRemoveCategoryButton);\r\n}\r\n\r\nfunction productFilterClearCategory () {\r\n\tdocument.initiativeForm.productFilterCategoryIdentifier.value = \"\";\r\n\tdocument.initiativeForm.productFilterCategoryName.value = \"\";\r\n}\r\n\r\nfunction addToSelectedPromotionCollateral () {\r\n\twith (document.initiativeForm) {\r\n\t\tmove(availablePromotionCollateral, selectedPromotionCollateral);\r\n\t\tupdateSloshBuckets(availablePromotionCollateral, addToPromotionCollateralSloshBucketButton, selectedPromotionCollateral, removeFromPromotionCollateralSloshBucketButton);\r\n\t\tinitializeSummaryButton(selectedPromotionCollateral, availablePromotionCollateral, summaryPromotionCollateralButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedPromotionCollateral () {\r\n\twith (document.initiativeForm) {\r\n\t\tmove(selectedPromotionCollateral, availablePromotionCollateral);\r\n\t\tupdateSloshBuckets(selectedPromotionCollateral, removeFromPromotionCollateralSloshBucketButton, availablePromotionCollateral, addToPromotionCollateralSloshBucketButton);\r\n\t\tinitializeSummaryButton(selectedPromotionCollateral, availablePromotionCollateral, summaryPromotionCollateralButton);\r\n\t}\r\n}\r\n\r\nfunction addToSelectedCouponCollateral () {\r\n\twith (document.initiativeForm) {\r\n\t\tmove(availableCouponCollateral, selectedCouponCollateral);\r\n\t\tupdateSloshBuckets(availableCouponCollateral, addToCouponCollateralSloshBucketButton, selectedCouponCollateral, removeFromCouponCollateralSloshBucketButton);\r\n\t\tinitializeSummaryButton(selectedCouponCollateral, availableCouponCollateral, summaryCouponCollateralButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedCouponCollateral () {\r\n\twith (document.initiativeForm) {\r\n\t\tmove(selectedCouponCollateral, availableCouponCollateral);\r\n\t\tupdateSloshBuckets(selectedCouponCollateral, removeFromCouponCollateralSloshBucketButton, availableCouponCollateral, addToCouponCollateralSloshBucketButton);\r\n\t\tinitializeSummaryButton(selectedCouponCollateral, availableCouponCollateral, summaryCouponCollateralButton);\r\n\t}\r\n}\r\n\r\nfunction addToSelectedCollateral () {\r\n\twith (document.initiativeForm) {\r\n\t\tmove(availableCollateral, selectedCollateral);\r\n\t\tupdateSloshBuckets(availableCollateral, addToCollateralSloshBucketButton, selectedCollateral, removeFromCollateralSloshBucketButton);\r\n\t\tinitializeSummaryButton(selectedCollateral, availableCollateral, summaryCollateralButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedCollateral () {\r\n\twith (document.initiativeForm) {\r\n\t\tmove(selectedCollateral, availableCollateral);\r\n\t\tupdateSloshBuckets(selectedCollateral, removeFromCollateralSloshBucketButton, availableCollateral, addToCollateralSloshBucketButton);\r\n\t\tinitializeSummaryButton(selectedCollateral, availableCollateral, summaryCollateralButton);\r\n\t}\r\n}\r\n\r\nfunction addToSelectedSegments () {\r\n\twith (document.initiativeForm) {\r\n\t\tmove(");
            out.print( "availableSegments" );
            out.write(", ");
            out.print( "selectedSegments" );
            out.write(");\r\n\t\tupdateSloshBuckets(");
            out.print( "availableSegments" );
            out.write(", addToSegmentSloshBucketButton, ");
            out.print( "selectedSegments" );
            out.write(", removeFromSegmentSloshBucketButton);\r\n\t\tinitializeSummaryButton(");
            out.print( "selectedSegments" );
            out.write(", ");
            out.print( "availableSegments" );
            out.write(", summarySegmentButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedSegments () {\r\n\twith (document.initiativeForm) {\r\n\t\tmove(");
            out.print( "selectedSegments" );
            out.write(", ");
            out.print( "availableSegments" );
            out.write(");\r\n\t\tupdateSloshBuckets(");
            out.print( "selectedSegments" );
            out.write(", removeFromSegmentSloshBucketButton, ");
            out.print( "availableSegments" );
            out.write(", addToSegmentSloshBucketButton);\r\n\t\tinitializeSummaryButton(");
            out.print( "selectedSegments" );
            out.write(", ");
            out.print( "availableSegments" );
            out.write(", summarySegmentButton);\r\n\t}\r\n}\r\n\r\nfunction initializeNewButton () {\r\n");
// The new-promotion button is enabled or disabled at render time from the store type through
// CampaignUtil.isPromotionAccessible. The three new ad copy buttons below are always enabled.
if (CampaignUtil.isPromotionAccessible(commandContext.getStore().getStoreType())) {

            out.write("\r\n\tdocument.initiativeForm.newPromotionButton.disabled = false;\r\n\tdocument.initiativeForm.newPromotionButton.className = \"enabled\";\r\n\tdocument.initiativeForm.newPromotionButton.id = \"enabled\";\r\n");

} else {

            out.write("\r\n\tdocument.initiativeForm.newPromotionButton.disabled = true;\r\n\tdocument.initiativeForm.newPromotionButton.className = \"disabled\";\r\n\tdocument.initiativeForm.newPromotionButton.id = \"disabled\";\r\n");

}

            // initializeSummaryButton counts selections across both lists and enables the button
            // only for exactly one. Example: one selected in each list gives 2, so the button is
            // disabled. setupDate points the calendar's window fields at the available-after
            // inputs. getWhichText returns the label for an action name, or undefined for an
            // unknown one.
            out.write("\r\n\tdocument.initiativeForm.newPromotionCollateralButton.disabled = false;\r\n\tdocument.initiativeForm.newPromotionCollateralButton.className = \"enabled\";\r\n\tdocument.initiativeForm.newPromotionCollateralButton.id = \"enabled\";\r\n\tdocument.initiativeForm.newCouponCollateralButton.disabled = false;\r\n\tdocument.initiativeForm.newCouponCollateralButton.className = \"enabled\";\r\n\tdocument.initiativeForm.newCouponCollateralButton.id = \"enabled\";\r\n\tdocument.initiativeForm.newCollateralButton.disabled = false;\r\n\tdocument.initiativeForm.newCollateralButton.className = \"enabled\";\r\n\tdocument.initiativeForm.newCollateralButton.id = \"enabled\";\r\n}\r\n\r\nfunction initializeSummaryButton (aComponent1, aComponent2, aButton) {\r\n\tvar selectedCount = countSelected(aComponent1) + countSelected(aComponent2);\r\n\r\n\t// if exactly one item is selected... enable the button.\r\n\tif (selectedCount == 1) {\r\n\t\taButton.disabled = false;\r\n\t\taButton.className = \"enabled\";\r\n\t\taButton.id = \"enabled\";\r\n\t}\r\n\telse {\r\n\t\taButton.disabled = true;\r\n\t\taButton.className = \"disabled\";\r\n\t\taButton.id = \"disabled\";\r\n\t}\r\n}\r\n\r\nfunction setupDate () {\r\n\twindow.yearField = document.initiativeForm.availableAfterYear;\r\n\twindow.monthField = document.initiativeForm.availableAfterMonth;\r\n\twindow.dayField = document.initiativeForm.availableAfterDay;\r\n}\r\n\r\nfunction getWhichText (whichAction) {\r\n\tif (whichAction == \"");
            out.print( "ShoppingCartContainsSku" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddShoppingCartContainsSku")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "ShoppingCartDoesNotContainSku" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddShoppingCartDoesNotContainSku")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "ShoppingCartContainsCategory" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddShoppingCartContainsCategory")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "ShoppingCartDoesNotContainCategory" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddShoppingCartDoesNotContainCategory")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "PurchaseHistoryContainsSku" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddPurchaseHistoryContainsSku")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "PurchaseHistoryDoesNotContainSku" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddPurchaseHistoryDoesNotContainSku")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "PurchaseHistoryContainsCategory" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddPurchaseHistoryContainsCategory")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "PurchaseHistoryDoesNotContainCategory" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddPurchaseHistoryDoesNotContainCategory")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "ShopCartTotalGreaterThan" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddShopCartTotalGreaterThan")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "ShopCartTotalLessThan" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddShopCartTotalLessThan")) );
            out.write("\";\r\n\t}\r\n\telse if (whichAction == \"");
            out.print( "ShopCartTotalEqualTo" );
            out.write("\") {\r\n\t\treturn \"");
            out.print( UIUtil.toJavaScript((String)resources.get("whenAddShopCartTotalEqualTo")) );
            // addWhichChoice builds one which condition from the selected action and its input
            // fields. It appends the condition to the object's whenChoices only if every check
            // passes.
            out.write("\";\r\n\t}\r\n}\r\n\r\nfunction addWhichChoice () {\r\n\tvar selectedActionTypeIndex = document.initiativeForm.whichActionType.selectedIndex;\r\n\tvar selectedActionValue = \"\";\r\n\tvar selectedTypeValue = \"\";\r\n\tvar value1 = \"\";\r\n\tvar value2 = \"\";\r\n\tvar isValid = true;\r\n\r\n");
// The server writes one comparison per whenArray entry, so the selected option value yields its
// action from whenActionArray and its type from whenTypeArray at the same index. When none
// matches, both stay empty and the choice is refused below.
for (int i = 0; i < CampaignConstants.whenArray.length; i++) {

            out.write("\r\n\tif (document.initiativeForm.whichActionType.options[selectedActionTypeIndex].value == \"");
            out.print( CampaignConstants.whenArray[i] );
            out.write("\") {\r\n\t\tselectedActionValue = \"");
            out.print( CampaignConstants.whenActionArray[i] );
            out.write("\";\r\n\t\tselectedTypeValue = \"");
            out.print( CampaignConstants.whenTypeArray[i] );
            out.write("\";\r\n\t}\r\n");
}

            // Inputs are chosen by option position: 0, 1, 4 and 5 read the SKU fields; 2, 3, 6 and
            // 7 read the category fields; 8 to 10 read the price field. Any other position is
            // reported as a bad id. The SKU pair stores the SKU in value1 and the name in value2,
            // while the category pair stores the name first. These positions follow the whenArray
            // order used to write the select's options.
            out.write("\r\n\r\n\tif ((selectedActionTypeIndex == 0) || (selectedActionTypeIndex == 1) || (selectedActionTypeIndex == 4) || (selectedActionTypeIndex == 5)) {\r\n\t\tvalue1 = document.initiativeForm.whichSkuValue.value;\r\n\t\tvalue2 = document.initiativeForm.whichSkuNameValue.value;\r\n\t}\r\n\telse if ((selectedActionTypeIndex == 2) || (selectedActionTypeIndex == 3) || (selectedActionTypeIndex == 6) || (selectedActionTypeIndex == 7)) {\r\n\t\tvalue1 = document.initiativeForm.whichCategoryNameValue.value;\r\n\t\tvalue2 = document.initiativeForm.whichCategoryValue.value;\r\n\t}\r\n\telse if ((selectedActionTypeIndex == 8) || (selectedActionTypeIndex == 9) || (selectedActionTypeIndex == 10)) {\r\n\t\tif (isEmpty(document.initiativeForm.whichPriceValue.value) || !parent.parent.parent.isValidCurrency(document.initiativeForm.whichPriceValue.value, defaultCurrency, \"");
            out.print( commandContext.getLanguageId().toString() );
            out.write("\")) {\r\n\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseEnterValidAmount")) );
            out.write("\");\r\n\t\t\tdocument.initiativeForm.whichPriceValue.focus();\r\n\t\t\tdocument.initiativeForm.whichPriceValue.select();\r\n\t\t\tisValid = false;\r\n\t\t}\r\n\r\n\t\t// ensure that the low shopcart total is greater than 0 if the symbol is \"less than\"\r\n\t\tif (selectedActionTypeIndex == 5) {\r\n\t\t\tvar lowerBound = parent.parent.parent.currencyToNumber(document.initiativeForm.whichPriceValue.value, defaultCurrency, \"");
            out.print( commandContext.getLanguageId().toString() );
            out.write("\");\r\n\t\t\tif (lowerBound <= 0) {\r\n\t\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("pleaseEnterValidAmount")) );
            // The price is saved as a number from currencyToNumber, with defaultCurrency as
            // value2. An invalid amount sets isValid to false, but parsing still runs.
            out.write("\");\r\n\t\t\t\tdocument.initiativeForm.whichPriceValue.focus();\r\n\t\t\t\tdocument.initiativeForm.whichPriceValue.select();\r\n\t\t\t\tisValid = false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tvalue1 = parent.parent.parent.currencyToNumber(document.initiativeForm.whichPriceValue.value, defaultCurrency, \"");
            out.print( commandContext.getLanguageId().toString() );
            out.write("\");\r\n\t\tvalue2 = defaultCurrency;\r\n\t}\r\n\telse {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("badCustomerBehaviorID")) );
            out.write("\");\r\n\t\tisValid = false;\r\n\t}\r\n\r\n\tif (selectedActionValue == \"\" || selectedTypeValue == \"\") {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("badSelectAction")) );
            // On success, the choice object is appended to whenChoices, all which inputs are
            // cleared, and the whichList frame is reloaded to show the new row.
            out.write("\");\r\n\t\tisValid = false;\r\n\t}\r\n\r\n\tif (isValid) {\r\n\t\tvar whichChoice = new Object();\r\n\t\twhichChoice.action = selectedActionValue;\r\n\t\twhichChoice.type = selectedTypeValue;\r\n\t\twhichChoice.value1 = value1;\r\n\t\twhichChoice.value2 = value2;\r\n\t\tdocument.initiativeForm.whichSkuValue.value = \"\";\r\n\t\tdocument.initiativeForm.whichSkuNameValue.value = \"\";\r\n\t\tdocument.initiativeForm.whichCategoryValue.value = \"\";\r\n\t\tdocument.initiativeForm.whichCategoryNameValue.value = \"\";\r\n\t\tdocument.initiativeForm.whichPriceValue.value = \"\";\r\n\t\tinitiativeDataBean.");
            out.print( "whenChoices" );
            out.write("[initiativeDataBean.");
            out.print( "whenChoices" );
            // newPromotion persists the panel and saves the model under initiativeModel for the
            // head script to restore. It stores pagePosition for scrolling back and sets
            // contentType, so setupFinderResultSets looks for promotionResult on return.
            out.write(".length] = whichChoice;\r\n\t\tgetIFrameById(\"whichList\").location.reload();\r\n\t}\r\n}\r\n\r\nfunction newPromotion () {\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\ttop.saveData(parent.model, \"initiativeModel\");\r\n\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\r\n\t// save the current content type\r\n\ttop.saveData(\"promotion\", \"contentType\");\r\n\r\n\t// launch the promotion notebook panel\r\n");
// The wizard opened matches the promotion source chosen on the server: the rules-based wizard with
// RulesBasedDiscount, otherwise the discount wizard.
if (ToolsConfiguration.isComponentEnabled("RulesBasedDiscount")) {

            out.write("\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("WizardView?XMLFile=RLPromotion.RLPromotionWizard\";\r\n");
} else {

            out.write("\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("WizardView?XMLFile=discount.discountWizard\";\r\n");
}

            out.write("\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("createPromotion")) );
            // newCollateral repeats the same save steps with contentType collateral, so a new ad
            // copy is routed into the right list by setupFinderResultSets on return.
            out.write("\", url, true);\r\n}\r\n\r\nfunction newCollateral () {\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\ttop.saveData(parent.model, \"initiativeModel\");\r\n\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\r\n\t// save the current content type\r\n\ttop.saveData(\"collateral\", \"contentType\");\r\n\r\n\t// launch the ad copy dialog panel\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("UniversalDialogView?XMLFile=campaigns.CollateralUniversalDialog\";\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("createCollateral")) );
            // The search dialog gets a search type based on where it was opened from: several
            // products for the what action, and a single item for the which condition. Each also
            // gets its own scroll position. The location is saved as contentType so the result is
            // routed on return.
            out.write("\", url, true);\r\n}\r\n\r\nfunction gotoSearchProductDialog (searchLocation) {\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\r\n\t// save the current content type\r\n\ttop.saveData(searchLocation, \"contentType\");\r\n\r\n\t// set the search type\r\n\tif (searchLocation == \"");
            out.print( "whatActionProduct" );
            out.write("\") {\r\n\t\ttop.saveData(\"productMultiple\", \"searchType\");\r\n\t\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\t}\r\n\telse if (searchLocation == \"");
            out.print( "whichConditionProduct" );
            out.write("\") {\r\n\t\ttop.saveData(\"itemSingle\", \"searchType\");\r\n\t\ttop.saveData(\"initiativeCondition\", \"pagePosition\");\r\n\t}\r\n\r\n\t// launch the search panel\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("CampaignProductFindDialogView?XMLFile=campaigns.ProductFindDialog\";\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("productFindPanelTitle")) );
            // The browse dialog gets its tree settings through browseParameters. For the what
            // action it uses all types with multiple selection; for the which condition it uses
            // items only with single selection.
            out.write("\", url, true);\r\n}\r\n\r\nfunction gotoBrowseProductDialog (searchLocation) {\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\r\n\t// save the current content type\r\n\ttop.saveData(searchLocation, \"contentType\");\r\n\r\n\t// set browsing tree parameters\r\n\tvar bp = new Object();\r\n\tbp.selectionType = \"CE\";\r\n\tbp.catalogId = \"\";\r\n\tbp.categoryId = \"\";\r\n\r\n\t// set the browse type\r\n\tif (searchLocation == \"");
            out.print( "whatActionProduct" );
            out.write("\") {\r\n\t\tbp.locationType = \"allType\";\r\n\t\ttop.saveData(true, \"allowMultiple\");\r\n\t\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\t}\r\n\telse if (searchLocation == \"");
            out.print( "whichConditionProduct" );
            out.write("\") {\r\n\t\tbp.locationType = \"itemType\";\r\n\t\ttop.saveData(false, \"allowMultiple\");\r\n\t\ttop.saveData(\"initiativeCondition\", \"pagePosition\");\r\n\t}\r\n\r\n\t// save the browsing tree parameters\r\n\ttop.saveData(bp, \"browseParameters\");\r\n\r\n\t// launch the browse panel\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("DialogView?XMLFile=campaigns.ProductBrowseDialog\";\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("ProductBrowsePanelTitle")) );
            // The category list uses single selection for the filter category and for the which
            // condition, and multiple selection for the what action.
            out.write("\", url, true);\r\n}\r\n\r\nfunction gotoListCategoryDialog (searchLocation) {\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\r\n\t// save the current content type\r\n\ttop.saveData(searchLocation, \"contentType\");\r\n\r\n\t// set the search type\r\n\tif (searchLocation == \"");
            out.print( "whatProductFilterCategory" );
            out.write("\") {\r\n\t\ttop.saveData(\"categorySingle\", \"searchType\");\r\n\t\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\t}\r\n\telse if (searchLocation == \"");
            out.print( "whatActionCategory" );
            out.write("\") {\r\n\t\ttop.saveData(\"categoryMultiple\", \"searchType\");\r\n\t\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\t}\r\n\telse if (searchLocation == \"");
            out.print( "whichConditionCategory" );
            out.write("\") {\r\n\t\ttop.saveData(\"categorySingle\", \"searchType\");\r\n\t\ttop.saveData(\"initiativeCondition\", \"pagePosition\");\r\n\t}\r\n\r\n\t// launch the list panel\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("DialogView?XMLFile=campaigns.CategoryDialog\";\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("CategoryListDialogTitle")) );
            // The promotion summary needs a selected promotion; an empty result alerts and stops
            // before anything is saved. The selected id is passed as calcodeId to the details
            // dialog that matches the discount component.
            out.write("\", url, true);\r\n}\r\n\r\nfunction gotoSummaryPromotionDialog () {\r\n\t// first find out which item is selected in either option box\r\n\tvar selectedPromotion = whichItemIsSelected(document.initiativeForm.selectedPromotion);\r\n\tif (selectedPromotion == \"\") {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("fatalErrorNoCollateralID")) );
            out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\r\n\t// launch the summary panel\r\n");
if (ToolsConfiguration.isComponentEnabled("RulesBasedDiscount")) {

            out.write("\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("DialogView?XMLFile=RLPromotion.RLDiscountDetails&calcodeId=\" + selectedPromotion;\r\n");
} else {

            out.write("\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("DialogView?XMLFile=discount.discountDetails&calcodeId=\" + selectedPromotion;\r\n");
}

            out.write("\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("promotionSummaryDialogTitle")) );
            // The ad copy summaries check the available list first, then the selected one. The
            // store id is searched in the object's selected array, then in the available array,
            // and passed with the id to the preview dialog. If no store id is found, it is sent
            // empty.
            out.write("\", url, true);\r\n}\r\n\r\nfunction gotoSummaryPromotionCollateralDialog () {\r\n\t// first find out which item is selected in either option box\r\n\tvar selectedCollateralId = whichItemIsSelected(document.initiativeForm.availablePromotionCollateral);\r\n\tif (selectedCollateralId == \"\") {\r\n\t\tselectedCollateralId = whichItemIsSelected(document.initiativeForm.selectedPromotionCollateral);\r\n\t\tif (selectedCollateralId == \"\") {\r\n\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("fatalErrorNoCollateralID")) );
            out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\t// find the store ID of the selected collateral\r\n\tvar selectedCollateralStoreId = \"\";\r\n\tfor (var i=0; i<initiativeDataBean.");
            out.print( "selectedDiscountCollateral" );
            out.write(".length; i++) {\r\n\t\tif (initiativeDataBean.");
            out.print( "selectedDiscountCollateral" );
            out.write("[i].collateralID == selectedCollateralId) {\r\n\t\t\tselectedCollateralStoreId = initiativeDataBean.");
            out.print( "selectedDiscountCollateral" );
            out.write("[i].storeID;\r\n\t\t\tbreak;\r\n\t\t}\r\n\t}\r\n\tif (selectedCollateralStoreId == \"\") {\r\n\t\tfor (var i=0; i<initiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write(".length; i++) {\r\n\t\t\tif (initiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write("[i].collateralID == selectedCollateralId) {\r\n\t\t\t\tselectedCollateralStoreId = initiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write("[i].storeID;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\r\n\t// launch the summary panel\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("DialogView?XMLFile=campaigns.CampaignsCollateralPreviewDialog&collateralId=\" + selectedCollateralId + \"&collateralStoreId=\" + selectedCollateralStoreId;\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("collateralPreviewDialogTitle")) );
            out.write("\", url, true);\r\n}\r\n\r\nfunction gotoSummaryCouponCollateralDialog () {\r\n\t// first find out which item is selected in either option box\r\n\tvar selectedCollateralId = whichItemIsSelected(document.initiativeForm.availableCouponCollateral);\r\n\tif (selectedCollateralId == \"\") {\r\n\t\tselectedCollateralId = whichItemIsSelected(document.initiativeForm.selectedCouponCollateral);\r\n\t\tif (selectedCollateralId == \"\") {\r\n\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("fatalErrorNoCollateralID")) );
            out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\t// find the store ID of the selected collateral\r\n\tvar selectedCollateralStoreId = \"\";\r\n\tfor (var i=0; i<initiativeDataBean.");
            out.print( "selectedCouponCollateral" );
            out.write(".length; i++) {\r\n\t\tif (initiativeDataBean.");
            out.print( "selectedCouponCollateral" );
            out.write("[i].collateralID == selectedCollateralId) {\r\n\t\t\tselectedCollateralStoreId = initiativeDataBean.");
            out.print( "selectedCouponCollateral" );
            out.write("[i].storeID;\r\n\t\t\tbreak;\r\n\t\t}\r\n\t}\r\n\tif (selectedCollateralStoreId == \"\") {\r\n\t\tfor (var i=0; i<initiativeDataBean.");
            out.print( "availableCouponCollateral" );
            out.write(".length; i++) {\r\n\t\t\tif (initiativeDataBean.");
            out.print( "availableCouponCollateral" );
            out.write("[i].collateralID == selectedCollateralId) {\r\n\t\t\t\tselectedCollateralStoreId = initiativeDataBean.");
            out.print( "availableCouponCollateral" );
            out.write("[i].storeID;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\r\n\t// launch the summary panel\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("DialogView?XMLFile=campaigns.CampaignsCollateralPreviewDialog&collateralId=\" + selectedCollateralId + \"&collateralStoreId=\" + selectedCollateralStoreId;\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("collateralPreviewDialogTitle")) );
            out.write("\", url, true);\r\n}\r\n\r\nfunction gotoSummaryCollateralDialog () {\r\n\t// first find out which item is selected in either option box\r\n\tvar selectedCollateralId = whichItemIsSelected(document.initiativeForm.availableCollateral);\r\n\tif (selectedCollateralId == \"\") {\r\n\t\tselectedCollateralId = whichItemIsSelected(document.initiativeForm.selectedCollateral);\r\n\t\tif (selectedCollateralId == \"\") {\r\n\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("fatalErrorNoCollateralID")) );
            out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\t// find the store ID of the selected collateral\r\n\tvar selectedCollateralStoreId = \"\";\r\n\tfor (var i=0; i<initiativeDataBean.");
            out.print( "selectedCollateral" );
            out.write(".length; i++) {\r\n\t\tif (initiativeDataBean.");
            out.print( "selectedCollateral" );
            out.write("[i].collateralID == selectedCollateralId) {\r\n\t\t\tselectedCollateralStoreId = initiativeDataBean.");
            out.print( "selectedCollateral" );
            out.write("[i].storeID;\r\n\t\t\tbreak;\r\n\t\t}\r\n\t}\r\n\tif (selectedCollateralStoreId == \"\") {\r\n\t\tfor (var i=0; i<initiativeDataBean.");
            out.print( "availableCollateral" );
            out.write(".length; i++) {\r\n\t\t\tif (initiativeDataBean.");
            out.print( "availableCollateral" );
            out.write("[i].collateralID == selectedCollateralId) {\r\n\t\t\t\tselectedCollateralStoreId = initiativeDataBean.");
            out.print( "availableCollateral" );
            out.write("[i].storeID;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\ttop.saveData(\"initiativeAction\", \"pagePosition\");\r\n\r\n\t// launch the summary panel\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("DialogView?XMLFile=campaigns.CampaignsCollateralPreviewDialog&collateralId=\" + selectedCollateralId + \"&collateralStoreId=\" + selectedCollateralStoreId;\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("collateralPreviewDialogTitle")) );
            // The segment summary takes the selected segment from either list and returns to the
            // condition anchor.
            out.write("\", url, true);\r\n}\r\n\r\nfunction gotoSummarySegmentDialog () {\r\n\t// first find out which item is selected in either option box\r\n\tvar selectedSegment = whichItemIsSelected(document.initiativeForm.");
            out.print( "availableSegments" );
            out.write(");\r\n\tif (selectedSegment == \"\") {\r\n\t\tselectedSegment = whichItemIsSelected(document.initiativeForm.");
            out.print( "selectedSegments" );
            out.write(");\r\n\t\tif (selectedSegment == \"\") {\r\n\t\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("fatalErrorNoCollateralID")) );
            out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\t// save the panel settings\r\n\tpersistPanelData();\r\n\ttop.saveData(\"initiativeCondition\", \"pagePosition\");\r\n\r\n\t// launch the summary panel\r\n\tvar url = \"");
            out.print( UIUtil.getWebappPath(request) );
            out.write("DialogView?XMLFile=segmentation.SegmentDetailsDialog&segmentId=\" + selectedSegment;\r\n\ttop.setContent(\"");
            out.print( UIUtil.toJavaScript((String)resources.get("segmentSummaryDialogTitle")) );
            // setupFinderResultSets consumes whatever result the dialog named in contentType left
            // in top data. It then clears that result and contentType, so the result is applied
            // only once. A new promotion is selected, and its target segments are applied through
            // updateTargetSegmentSelection.
            out.write("\", url, true);\r\n}\r\n\r\nfunction setupFinderResultSets () {\r\n\t// get the current content type\r\n\tvar currentContentType = top.getData(\"contentType\", null);\r\n\r\n\tif (currentContentType == \"promotion\") {\r\n\t\t// check to see if there is any promotion in the result set from promotion notebook\r\n\t\tvar promotionResult = top.getData(\"promotionResult\", null);\r\n\t\tif (promotionResult != null) {\r\n\t\t\t// select the newly created promotion in the promotion list box\r\n\t\t\tfor (var i=0; i<document.initiativeForm.selectedPromotion.options.length; i++) {\r\n\t\t\t\tif (document.initiativeForm.selectedPromotion.options[i].value == promotionResult.promotionId) {\r\n\t\t\t\t\tdocument.initiativeForm.selectedPromotion.options[i].selected = true;\r\n\t\t\t\t\tupdateTargetSegmentSelection();\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\t// clear the promotion result object\r\n\t\t\ttop.saveData(null, \"promotionResult\");\r\n\t\t}\r\n\t}\r\n\telse if (currentContentType == \"collateral\") {\r\n\t\t// check to see if there is any collateral in the result set from ad copy dialog\r\n\t\tvar collateralResult = top.getData(\"collateralResult\", null);\r\n\t\tif (collateralResult != null) {\r\n\t\t\t// populate collateral objects from model\r\n\t\t\tvar newResultObject = new Object();\r\n\t\t\tnewResultObject.collateralID = collateralResult.collateralId;\r\n\t\t\tnewResultObject.name = collateralResult.collateralName;\r\n\t\t\tnewResultObject.storeID = collateralResult.collateralStoreId;\r\n\r\n\t\t\t// populate collateral to the object of its type based on the ad copy command type\r\n\t\t\tif ((collateralResult.collateralCommandType == \"");
            // New ad copy is routed by command type. The three discount command types go to the
            // promotion lists, and AcceptCouponFromBA goes to the coupon lists. Any other type
            // goes to both the promotion and the general ad lists, in the object and in the form.
            out.print( "DiscountDetailsDisplayView" );
            out.write("\") ||\r\n\t\t\t\t(collateralResult.collateralCommandType == \"");
            out.print( "CouponsIssue" );
            out.write("\") ||\r\n\t\t\t\t(collateralResult.collateralCommandType == \"");
            out.print( "AddOrderItemWithPromotionCodeOrCoupon" );
            out.write("\")) {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write("[initiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write(".length] = newResultObject;\r\n\t\t\t\tdocument.initiativeForm.availablePromotionCollateral.options[document.initiativeForm.availablePromotionCollateral.options.length] = new Option(collateralResult.collateralName, collateralResult.collateralId, false, false);\r\n\t\t\t}\r\n\t\t\telse if (collateralResult.collateralCommandType == \"");
            out.print( "AcceptCouponFromBA" );
            out.write("\") {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "availableCouponCollateral" );
            out.write("[initiativeDataBean.");
            out.print( "availableCouponCollateral" );
            out.write(".length] = newResultObject;\r\n\t\t\t\tdocument.initiativeForm.availableCouponCollateral.options[document.initiativeForm.availableCouponCollateral.options.length] = new Option(collateralResult.collateralName, collateralResult.collateralId, false, false);\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write("[initiativeDataBean.");
            out.print( "availableDiscountCollateral" );
            out.write(".length] = newResultObject;\r\n\t\t\t\tinitiativeDataBean.");
            out.print( "availableCollateral" );
            out.write("[initiativeDataBean.");
            out.print( "availableCollateral" );
            out.write(".length] = newResultObject;\r\n\t\t\t\tdocument.initiativeForm.availablePromotionCollateral.options[document.initiativeForm.availablePromotionCollateral.options.length] = new Option(collateralResult.collateralName, collateralResult.collateralId, false, false);\r\n\t\t\t\tdocument.initiativeForm.availableCollateral.options[document.initiativeForm.availableCollateral.options.length] = new Option(collateralResult.collateralName, collateralResult.collateralId, false, false);\r\n\t\t\t}\r\n\r\n\t\t\t// clear collateral result\r\n\t\t\ttop.saveData(null, \"collateralResult\");\r\n\t\t}\r\n\t}\r\n\telse if (currentContentType == \"");
            out.print( "whatActionProduct" );
            // For the what action, every product from the finder or the browser goes through
            // addSKU, which trims it and skips duplicates. For the which condition, only the first
            // element is used, and addWhichChoice records it at once.
            out.write("\") {\r\n\t\t// check to see if there is any sku in the result set from finder\r\n\t\tvar foundSku = top.getData(\"productSearchSkuArray\", null);\r\n\t\tif (foundSku != null) {\r\n\t\t\tfor (var i=0; i<foundSku.length; i++) {\r\n\t\t\t\t// add all the sku in the array and put it in the select box\r\n\t\t\t\taddSKU(foundSku[i].productSku, foundSku[i].displayText);\r\n\t\t\t}\r\n\t\t\ttop.saveData(null, \"productSearchSkuArray\");\r\n\t\t}\r\n\r\n\t\t// check to see if there is any sku in the result set from browser\r\n\t\tvar browseResult = top.getData(\"browserSelection\", null);\r\n\t\tif (browseResult != null) {\r\n\t\t\tfor (var i=0; i<browseResult.length; i++) {\r\n\t\t\t\t// add all the sku in the array and put it in the select box\r\n\t\t\t\taddSKU(browseResult[i].refnum, browseResult[i].displayText);\r\n\t\t\t}\r\n\t\t\ttop.saveData(null, \"browserSelection\");\r\n\t\t}\r\n\t}\r\n\telse if (currentContentType == \"");
            out.print( "whichConditionProduct" );
            out.write("\") {\r\n\t\t// check to see if there is any sku in the result set from finder\r\n\t\tvar foundSku = top.getData(\"productSearchSkuArray\", null);\r\n\t\tif (foundSku != null) {\r\n\t\t\tdocument.initiativeForm.whichSkuValue.value = foundSku[0].productSku;\r\n\t\t\tdocument.initiativeForm.whichSkuNameValue.value = foundSku[0].productName;\r\n\t\t\ttop.saveData(null, \"productSearchSkuArray\");\r\n\t\t\taddWhichChoice();\r\n\t\t}\r\n\r\n\t\t// check to see if there is any sku in the result set from browser\r\n\t\tvar browseResult = top.getData(\"browserSelection\", null);\r\n\t\tif (browseResult != null) {\r\n\t\t\tdocument.initiativeForm.whichSkuValue.value = browseResult[0].refnum;\r\n\t\t\tdocument.initiativeForm.whichSkuNameValue.value = browseResult[0].refName;\r\n\t\t\ttop.saveData(null, \"browserSelection\");\r\n\t\t\taddWhichChoice();\r\n\t\t}\r\n\t}\r\n\telse if (currentContentType == \"");
            out.print( "whatProductFilterCategory" );
            // For category results, the filter takes the first identifier and name. The what
            // action adds every category without duplicates, and the which condition takes the
            // first one and records it at once.
            out.write("\") {\r\n\t\t// check to see if there is any category in the result set from category list\r\n\t\tvar categoryResult = top.getData(\"categoryResult\", null);\r\n\t\tif (categoryResult != null) {\r\n\t\t\tdocument.initiativeForm.productFilterCategoryIdentifier.value = categoryResult[0].categoryIdentifier;\r\n\t\t\tdocument.initiativeForm.productFilterCategoryName.value = categoryResult[0].categoryName;\r\n\t\t\ttop.saveData(null, \"categoryResult\");\r\n\t\t}\r\n\t}\r\n\telse if (currentContentType == \"");
            out.print( "whatActionCategory" );
            out.write("\") {\r\n\t\t// check to see if there is any category in the result set from category list\r\n\t\tvar categoryResult = top.getData(\"categoryResult\", null);\r\n\t\tif (categoryResult != null) {\r\n\t\t\tfor (var i=0; i<categoryResult.length; i++) {\r\n\t\t\t\t// add all the categories in the array and put it in the select box\r\n\t\t\t\taddCategoryOption(categoryResult[i].categoryIdentifier, categoryResult[i].categoryName);\r\n\t\t\t}\r\n\t\t\ttop.saveData(null, \"categoryResult\");\r\n\t\t}\r\n\t}\r\n\telse if (currentContentType == \"");
            out.print( "whichConditionCategory" );
            // searchCollateral returns the index of the first object with the given collateralID,
            // or -1. resetTargetSegment selects every chosen segment, moves them all back, then
            // clears the selection in the available list.
            out.write("\") {\r\n\t\t// check to see if there is any category in the result set from category list\r\n\t\tvar categoryResult = top.getData(\"categoryResult\", null);\r\n\t\tif (categoryResult != null) {\r\n\t\t\tdocument.initiativeForm.whichCategoryValue.value = categoryResult[0].categoryIdentifier;\r\n\t\t\tdocument.initiativeForm.whichCategoryNameValue.value = categoryResult[0].categoryName;\r\n\t\t\ttop.saveData(null, \"categoryResult\");\r\n\t\t\taddWhichChoice();\r\n\t\t}\r\n\t}\r\n\r\n\t// clear the stored content type\r\n\ttop.saveData(null, \"contentType\");\r\n}\r\n\r\nfunction searchCollateral (collateralList, collateralId) {\r\n\t// try to find the index of the collateral in the original databean...\r\n\tfor (var j=0; j<collateralList.length; j++) {\r\n\t\tif (collateralList[j].collateralID == collateralId) {\r\n\t\t\treturn j;\r\n\t\t}\r\n\t}\r\n\treturn -1;\r\n}\r\n\r\nfunction resetTargetSegment () {\r\n\twith (document.initiativeForm) {\r\n\t\tfor (var i=0; i<");
            out.print( "selectedSegments" );
            out.write(".options.length; i++) {\r\n\t\t\t");
            out.print( "selectedSegments" );
            out.write(".options[i].selected = true;\r\n\t\t}\r\n\t\tremoveFromSelectedSegments();\r\n\t\tfor (var i=0; i<");
            out.print( "availableSegments" );
            out.write(".options.length; i++) {\r\n\t\t\t");
            out.print( "availableSegments" );
            // updateTargetSegmentSelection matches segments by visible text against the
            // promotion's group names, not by id. A promotion with groups switches the who select
            // to targeted segments and selects exactly those. A promotion without groups switches
            // to all shoppers and empties the selected list.
            out.write(".options[i].selected = false;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction updateTargetSegmentSelection () {\r\n\twith (document.initiativeForm) {\r\n\t\t// find the selected promotion in the promotion data list\r\n\t\tfor (var i=0; i<promotionDataContainer.length; i++) {\r\n\t\t\tif (promotionDataContainer[i].discountId == selectedPromotion.options[selectedPromotion.options.selectedIndex].value) {\r\n\t\t\t\t// if the selected promotion is associated with one or more target segment, then\r\n\t\t\t\t// update the target segment slosh bucket\r\n\t\t\t\tif (promotionDataContainer[i].discountTargetGroup.length > 0) {\r\n\t\t\t\t\t// clear the current selection\r\n\t\t\t\t\tloadSelectValue(");
            out.print( "targetAllShoppers" );
            out.write(", \"false\");\r\n\t\t\t\t\tshowWhoDivisions();\r\n\t\t\t\t\tresetTargetSegment();\r\n\t\t\t\t\t// select the ones that are associated with the selected promotion\r\n\t\t\t\t\tfor (var j=0; j<promotionDataContainer[i].discountTargetGroup.length; j++) {\r\n\t\t\t\t\t\tfor (var k=0; k<");
            out.print( "availableSegments" );
            out.write(".options.length; k++) {\r\n\t\t\t\t\t\t\tif (promotionDataContainer[i].discountTargetGroup[j] == ");
            out.print( "availableSegments" );
            out.write(".options[k].innerText) {\r\n\t\t\t\t\t\t\t\t");
            out.print( "availableSegments" );
            out.write(".options[k].selected = true;\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\taddToSelectedSegments();\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\t// clear the current selection\r\n\t\t\t\t\tloadSelectValue(");
            out.print( "targetAllShoppers" );
            // The body's onload runs loadPanelData after the page has loaded, including the body
            // scripts that set defaultCurrency. The form's onsubmit returns false, so pressing
            // Enter never posts it; data leaves the panel only through the model.
            out.write(", \"true\");\r\n\t\t\t\t\tshowWhoDivisions();\r\n\t\t\t\t\tresetTargetSegment();\r\n\t\t\t\t}\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<form name=\"initiativeForm\" onsubmit=\"return false;\" id=\"initiativeForm\">\r\n\r\n<h1>");
            out.print( resources.get("initiativeGeneralPanelPrompt") );
            out.write("</h1>\r\n\r\n<!-- ======================================== -->\r\n<!-- General definition section               -->\r\n<!-- ======================================== -->\r\n\r\n<p/>");
            out.print( resources.get("initiativeNamePrompt") );
            out.write("<br/>\r\n<input name=\"");
            // maxlength 64 matches the length passed to isValidUTF8length in validatePanelData.
            out.print( "initiativeName" );
            out.write("\" tabindex=\"1\" type=\"text\" size=\"50\" maxlength=\"");
            out.print( "64" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_" + "initiativeName" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\r\n<p/>");
            out.print( resources.get("initiativeDescriptionPrompt") );
            out.write("<br/>\r\n<textarea name=\"");
            out.print( "description" );
            out.write("\" id=\"");
            out.print( "description" );
            out.write("\" tabindex=\"2\" rows=\"4\" cols=\"50\" wrap=\"physical\" onkeydown=\"limitTextArea(this.form.");
            out.print( "description" );
            out.write(", ");
            out.print( "254" );
            out.write(");\" onkeyup=\"limitTextArea(this.form.");
            out.print( "description" );
            out.write(", ");
            out.print( "254" );
            out.write(");\">\r\n</textarea>\r\n\r\n<!-- ======================================== -->\r\n<!-- Campaign selection section               -->\r\n<!-- ======================================== -->\r\n\r\n<p/>");
            out.print( resources.get("initiativeCampaignPrompt") );
            out.write("<br/>\r\n");
// When opened from a campaign, the name is shown in italics and the select is still written inside
// a hidden div, so script that loads and reads campaignId keeps working.
if (fromPanel.equals("campaign")) {

            out.write("\r\n<i>");
            // request parameter is escaped before it is written into the page
            out.print( campaignName == null ? campaignName : UIUtil.toHTML(campaignName) );
            out.write("</i>\r\n<div id=\"campaignDiv\" style=\"display: none\">\r\n");
}

            out.write("\r\n<select name=\"");
            out.print( "campaignId" );
            out.write("\" id=\"");
            out.print( "campaignId" );
            // The first option has an empty value and stands for no campaign.
            out.write("\" tabindex=\"3\">\r\n\t<option value=\"\">");
            out.print( resources.get("noCampaign") );
            out.write("</option>\r\n");
// Loops only to campaignCount, which is 0 when the list is null, so the array is not read in that
// case. Names are HTML-escaped; ids are printed as they are.
for (int i = 0; i < campaignCount; i++) {

            out.write("\r\n\t<option value=\"");
            out.print( campaignList[i].getId() );
            out.write("\">");
            out.print( UIUtil.toHTML(campaignList[i].getCampaignName()) );
            out.write("</option>\r\n");
}

            out.write("\r\n</select>\r\n");
if (fromPanel.equals("campaign")) {

            out.write("\r\n</div>\r\n");
}

            out.write("\r\n\r\n<!-- ======================================== -->\r\n<!-- WHEN selection section                   -->\r\n<!-- ======================================== -->\r\n\r\n<p/>");
            out.print( resources.get("initiativeWhenDayPrompt") );
            out.write("<br/>\r\n<select name=\"");
            out.print( "everyday" );
            out.write("\" id=\"");
            out.print( "everyday" );
            // The option values "true" and "false" are the strings showWhenDivisions and
            // validatePanelData compare against; option index 1 is the specific-days choice.
            out.write("\" tabindex=\"4\" onchange=\"showWhenDivisions()\">\r\n\t<option value=\"true\">");
            out.print( resources.get("whenListEveryday") );
            out.write("</option>\r\n\t<option value=\"false\">");
            out.print( resources.get("whenListNotEveryday") );
            // The seven checkboxes share the name daysOfTheWeek, so the page's script handles them
            // as one group. Their values are the upper-case day names.
            out.write("</option>\r\n</select>\r\n<br/><br/>\r\n\r\n<div id=\"daysDiv\" style=\"display: none; margin-left: 20\">\r\n\r\n<input type=\"checkbox\" tabindex=\"5\" name=\"");
            out.print( "daysOfTheWeek" );
            out.write("\" value=\"");
            out.print( "MONDAY" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_" + "daysOfTheWeek" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n");
            out.print( resources.get("whenListMonday") );
            out.write("\r\n\r\n<input type=\"checkbox\" tabindex=\"6\" name=\"");
            out.print( "daysOfTheWeek" );
            out.write("\" value=\"");
            out.print( "TUESDAY" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_" + "daysOfTheWeek" + "_In_initiativeForm_2" );
            out.write("\"/>\r\n");
            out.print( resources.get("whenListTuesday") );
            out.write("\r\n\r\n<input type=\"checkbox\" tabindex=\"7\" name=\"");
            out.print( "daysOfTheWeek" );
            out.write("\" value=\"");
            out.print( "WEDNESDAY" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_" + "daysOfTheWeek" + "_In_initiativeForm_3" );
            out.write("\"/>\r\n");
            out.print( resources.get("whenListWednesday") );
            out.write("\r\n\r\n<input type=\"checkbox\" tabindex=\"8\" name=\"");
            out.print( "daysOfTheWeek" );
            out.write("\" value=\"");
            out.print( "THURSDAY" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_" + "daysOfTheWeek" + "_In_initiativeForm_4" );
            out.write("\"/>\r\n");
            out.print( resources.get("whenListThursday") );
            out.write("\r\n\r\n<input type=\"checkbox\" tabindex=\"9\" name=\"");
            out.print( "daysOfTheWeek" );
            out.write("\" value=\"");
            out.print( "FRIDAY" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_" + "daysOfTheWeek" + "_In_initiativeForm_5" );
            out.write("\"/>\r\n");
            out.print( resources.get("whenListFriday") );
            out.write("\r\n\r\n<input type=\"checkbox\" tabindex=\"10\" name=\"");
            out.print( "daysOfTheWeek" );
            out.write("\" value=\"");
            out.print( "SATURDAY" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_" + "daysOfTheWeek" + "_In_initiativeForm_6" );
            out.write("\"/>\r\n");
            out.print( resources.get("whenListSaturday") );
            out.write("\r\n\r\n<input type=\"checkbox\" tabindex=\"11\" name=\"");
            out.print( "daysOfTheWeek" );
            out.write("\" value=\"");
            out.print( "SUNDAY" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_" + "daysOfTheWeek" + "_In_initiativeForm_7" );
            out.write("\"/>\r\n");
            out.print( resources.get("whenListSunday") );
            out.write("\r\n\r\n</div>\r\n\r\n<!-- ======================================== -->\r\n<!-- e-Marketing spot and schedule section    -->\r\n<!-- ======================================== -->\r\n\r\n<p/>");
            out.print( resources.get("initiativeScheduleEmsListPrompt") );
            out.write("<br/>\r\n");
// When opened from a spot, its escaped name and a read-only notice replace the schedule frame.
// Otherwise the scheduleEmsList frame is loaded, and validatePanelData reads its fields.
if (fromPanel.equals("ems")) {

            out.write("\r\n<i>");
            // request parameter is escaped before it is written into the page
            out.print( emsName == null ? emsName : UIUtil.toHTML(emsName) );
            out.write("&nbsp;");
            out.print( resources.get("initiativeScheduleReadOnlyNotice") );
            out.write("</i>\r\n");
} else {

            out.write("\r\n<iframe id=\"scheduleEmsList\" name=\"scheduleEmsList\" title=\"");
            // The resource title is HTML-escaped because it sits in an attribute. The frame's list
            // view is chosen by the ActionXMLFile and cmd parameters.
            out.print( UIUtil.toHTML((String)resources.get("initiativeScheduleEmsListPrompt")) );
            out.write("\" frameborder=\"0\" scrolling=\"no\" src=\"");
            out.print( UIUtil.getWebappPath(request) + "NewDynamicListView?ActionXMLFile=campaigns.InitiativeScheduleEmsList" + "&amp;cmd=" + "CampaignInitiativeScheduleEmsPanelView" );
            out.write("\" width=\"100%\" height=\"30%\">\r\n</iframe>\r\n");
}

            out.write("\r\n\r\n<!-- ======================================== -->\r\n<!-- WHAT selection section                   -->\r\n<!-- ======================================== -->\r\n\r\n<div id=\"actionPosition\" />\r\n\r\n<h1>");
            out.print( resources.get("initiativeContentPanelPrompt") );
            out.write("</h1>\r\n\r\n<p/>");
            out.print( resources.get("initiativeWhatPanelPrompt") );
            out.write("<br/>\r\n<select name=\"");
            out.print( "whatType" );
            out.write("\" id=\"");
            out.print( "whatType" );
            out.write("\" tabindex=\"13\" onchange=\"showWhatDivisions()\">\r\n");
// Option value and label key are the same string, so a new type needs a matching bundle entry.
for (int i = 0; i < whatTypeArrayWithCoupon.length; i++) {

            out.write("\r\n\t<option value=\"");
            out.print( whatTypeArrayWithCoupon[i] );
            out.write("\">");
            out.print( (String)resources.get(whatTypeArrayWithCoupon[i]) );
            out.write("</option>\r\n");
}

            out.write("\r\n</select>\r\n<br/><br/>\r\n\r\n<!-- ======================================== -->\r\n<!-- WHAT selection - Promotion               -->\r\n<!-- ======================================== -->\r\n<div id=\"contentPromotionDiv\" style=\"display: none; margin-left: 20\">\r\n<input type=\"hidden\" name=\"discountUsage\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_discountUsage" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n<table id=\"WC_InitiativePanel_Table_1\">\r\n\t<tr>\r\n\t\t<td valign=\"top\" colspan=\"2\" id=\"WC_InitiativePanel_TableCell_1\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatPromotionPrompt") );
            // Changing the promotion updates the summary button and pulls in that promotion's
            // target segments.
            out.write("\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"top\" id=\"WC_InitiativePanel_TableCell_2\">\r\n\t\t\t<select name=\"selectedPromotion\" id=\"selectedPromotion\" tabindex=\"14\" class=\"selectWidth\" size=\"5\" onchange=\"javascript:setButtonContext(this, document.initiativeForm.summaryPromotionButton);updateTargetSegmentSelection();\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td valign=\"top\" id=\"WC_InitiativePanel_TableCell_3\">\r\n\t\t\t<input type=\"button\" tabindex=\"15\" name=\"newPromotionButton\" value=\"");
            out.print( resources.get("new") );
            out.write("\" onclick=\"newPromotion();\" style=\"width: 150px\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_newPromotionButton" + "_In_initiativeForm_1" );
            out.write("\"/><br/>\r\n\t\t\t<input type=\"button\" tabindex=\"16\" name=\"summaryPromotionButton\" value=\"");
            out.print( resources.get("summary") );
            out.write("\" onclick=\"gotoSummaryPromotionDialog();\" style=\"width: 150px\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_summaryPromotionButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n<table id=\"WC_InitiativePanel_Table_2\">\r\n\t<tr>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_4\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatCollateralSelected") );
            out.write("<br/>\r\n\t\t\t<select name=\"selectedPromotionCollateral\" id=\"selectedPromotionCollateral\" tabindex=\"17\" class=\"selectWidth\" size=\"10\" multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.initiativeForm.removeFromPromotionCollateralSloshBucketButton, document.initiativeForm.availablePromotionCollateral, document.initiativeForm.addToPromotionCollateralSloshBucketButton);initializeSummaryButton(document.initiativeForm.selectedPromotionCollateral, document.initiativeForm.availablePromotionCollateral, document.initiativeForm.summaryPromotionCollateralButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"180px\" align=\"center\" id=\"WC_InitiativePanel_TableCell_5\">\r\n\t\t\t<table id=\"WC_InitiativePanel_Table_12\" cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_53\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"20\" name=\"addToPromotionCollateralSloshBucketButton\" value=\"  ");
            out.print( resources.get("GeneralSloshBucketAdd") );
            out.write("  \" style=\"width: 150px\" onclick=\"addToSelectedPromotionCollateral();\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_addToPromotionCollateralSloshBucketButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_54\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"18\" name=\"removeFromPromotionCollateralSloshBucketButton\" value=\"  ");
            out.print( resources.get("GeneralSloshBucketRemove") );
            out.write("  \" style=\"width: 150px\" onclick=\"removeFromSelectedPromotionCollateral();\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_removeFromPromotionCollateralSloshBucketButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_52\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"21\" name=\"newPromotionCollateralButton\" value=\"  ");
            out.print( resources.get("new") );
            out.write("  \" style=\"width: 150px\" onclick=\"newCollateral();\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_newPromotionCollateralButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_55\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"22\" name=\"summaryPromotionCollateralButton\" value=\"  ");
            out.print( resources.get("summary") );
            out.write("   \" style=\"width: 150px\" onclick=\"gotoSummaryPromotionCollateralDialog()\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_summaryPromotionCollateralButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_6\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatCollateralAvailable") );
            out.write("<br/>\r\n\t\t\t<select name=\"availablePromotionCollateral\" id=\"availablePromotionCollateral\" tabindex=\"19\" class=\"selectWidth\" size=\"10\" multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.initiativeForm.addToPromotionCollateralSloshBucketButton, document.initiativeForm.selectedPromotionCollateral, document.initiativeForm.removeFromPromotionCollateralSloshBucketButton);initializeSummaryButton(document.initiativeForm.selectedPromotionCollateral, document.initiativeForm.availablePromotionCollateral, document.initiativeForm.summaryPromotionCollateralButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n\r\n<!-- ======================================== -->\r\n<!-- WHAT selection - Coupon                  -->\r\n<!-- ======================================== -->\r\n<div id=\"contentCouponDiv\" style=\"display: none; margin-left: 20\">\r\n<table id=\"WC_InitiativePanel_Table_3\">\r\n\t<tr>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_7\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatCollateralSelected") );
            out.write("<br/>\r\n\t\t\t<select name=\"selectedCouponCollateral\" id=\"selectedCouponCollateral\" tabindex=\"23\" class=\"selectWidth\" size=\"10\" multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.initiativeForm.removeFromCouponCollateralSloshBucketButton, document.initiativeForm.availableCouponCollateral, document.initiativeForm.addToCouponCollateralSloshBucketButton);initializeSummaryButton(document.initiativeForm.selectedCouponCollateral, document.initiativeForm.availableCouponCollateral, document.initiativeForm.summaryCouponCollateralButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"180px\" align=\"center\" id=\"WC_InitiativePanel_TableCell_8\">\r\n\t\t\t<table id=\"WC_InitiativePanel_Table_13\" cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_57\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"26\" name=\"addToCouponCollateralSloshBucketButton\" value=\"  ");
            out.print( resources.get("GeneralSloshBucketAdd") );
            out.write("  \" style=\"width: 150px\" onclick=\"addToSelectedCouponCollateral();\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_addToCouponCollateralSloshBucketButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_58\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"24\" name=\"removeFromCouponCollateralSloshBucketButton\" value=\"  ");
            out.print( resources.get("GeneralSloshBucketRemove") );
            out.write("  \" style=\"width: 150px\" onclick=\"removeFromSelectedCouponCollateral();\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_removeFromCouponCollateralSloshBucketButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_56\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"27\" name=\"newCouponCollateralButton\" value=\"  ");
            out.print( resources.get("new") );
            out.write("  \" style=\"width: 150px\" onclick=\"newCollateral();\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_newCouponCollateralButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_59\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"28\" name=\"summaryCouponCollateralButton\" value=\"  ");
            out.print( resources.get("summary") );
            out.write("   \" style=\"width: 150px\" onclick=\"gotoSummaryCouponCollateralDialog()\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_summaryCouponCollateralButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_9\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatCollateralAvailable") );
            out.write("<br/>\r\n\t\t\t<select name=\"availableCouponCollateral\" id=\"availableCouponCollateral\" tabindex=\"25\" class=\"selectWidth\" size=\"10\" multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.initiativeForm.addToCouponCollateralSloshBucketButton, document.initiativeForm.selectedCouponCollateral, document.initiativeForm.removeFromCouponCollateralSloshBucketButton);initializeSummaryButton(document.initiativeForm.selectedCouponCollateral, document.initiativeForm.availableCouponCollateral, document.initiativeForm.summaryCouponCollateralButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n\r\n<!-- ======================================== -->\r\n<!-- WHAT selection - Product Recommendation  -->\r\n<!-- ======================================== -->\r\n<div id=\"contentProductDiv\" style=\"display: none; margin-left: 20\">\r\n");
            out.print( resources.get("initiativeWhatProductMethodPrompt") );
            out.write("<br/>\r\n<select name=\"");
            out.print( "whatTypeProduct" );
            out.write("\" id=\"");
            out.print( "whatTypeProduct" );
            out.write("\" tabindex=\"29\" onchange=\"showWhatProductDivisions()\">\r\n");
// Product methods come from whatTypeProductArray, again with the value doubling as the label key.
for (int i = 0; i < CampaignConstants.whatTypeProductArray.length; i++) {

            out.write("\r\n\t<option value=\"");
            out.print( CampaignConstants.whatTypeProductArray[i] );
            out.write("\">");
            out.print( (String)resources.get(CampaignConstants.whatTypeProductArray[i]) );
            out.write("</option>\r\n");
}

            out.write("\r\n</select>\r\n<br/><br/>\r\n\r\n<div id=\"contentProductSpecificDiv\" style=\"display: none; margin-left: 20\">\r\n<table id=\"WC_InitiativePanel_Table_4\">\r\n\t<tr>\r\n\t\t<td valign=\"top\" colspan=\"2\" id=\"WC_InitiativePanel_TableCell_10\">");
            out.print( resources.get("initiativeWhatProductSpecificPrompt") );
            out.write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"top\" id=\"WC_InitiativePanel_TableCell_11\">\r\n\t\t\t<input type=\"text\" tabindex=\"30\" name=\"productSKU\" size=\"43\" maxlength=\"");
            out.print( "64" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_productSKU" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t\t<td valign=\"top\" id=\"WC_InitiativePanel_TableCell_12\">\r\n\t\t\t<input type=\"button\" tabindex=\"31\" name=\"whatAddProductButton\" value=\"");
            out.print( resources.get("addnoellipsis") );
            out.write("\" onclick=\"addWhatProduct();\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whatAddProductButton" + "_In_initiativeForm_1" );
            out.write("\"/><br/>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n<table id=\"WC_InitiativePanel_Table_5\">\r\n\t<tr>\r\n\t\t<td colspan=\"2\" id=\"WC_InitiativePanel_TableCell_13\">");
            out.print( resources.get("initiativeWhatSelectedProducts") );
            out.write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_14\">\r\n\t\t\t<select name=\"selectedSKUs\" id=\"selectedSKUs\" tabindex=\"34\" class=\"selectWidth\" multiple=\"multiple\" size=\"5\" onchange=\"javascript:setButtonContext(this, document.initiativeForm.whatRemoveProductButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td valign=\"top\" id=\"WC_InitiativePanel_TableCell_15\">\r\n\t\t\t<input type=\"button\" tabindex=\"32\" name=\"whatSearchProductButton\" value=\"");
            out.print( resources.get("findEllipsis") );
            out.write("\" onclick=\"gotoSearchProductDialog('");
            out.print( "whatActionProduct" );
            out.write("');\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whatSearchProductButton" + "_In_initiativeForm_1" );
            out.write("\"/><br/>\r\n\t\t\t<input type=\"button\" tabindex=\"33\" name=\"whatBrowseProductButton\" value=\"");
            out.print( resources.get("browseEllipsis") );
            out.write("\" onclick=\"gotoBrowseProductDialog('");
            out.print( "whatActionProduct" );
            out.write("');\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whatBrowseProductButton" + "_In_initiativeForm_1" );
            out.write("\"/><br/>\r\n\t\t\t<input type=\"button\" tabindex=\"35\" name=\"whatRemoveProductButton\" value=\"");
            out.print( resources.get("remove") );
            out.write("\" onclick=\"removeSKU(this.form.selectedSKUs);\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whatRemoveProductButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n\r\n<div id=\"contentProductMultiOptionFilterDiv\" style=\"display: none; margin-left: 20\">\r\n<table id=\"WC_InitiativePanel_Table_6\" cellpadding=\"3\" cellspacing=\"3\">\r\n\t<tr valign=\"middle\">\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_16\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatCategory") );
            // This inline script runs while the page is parsed and writes the category language
            // description in parentheses. The two similar scripts after it do the same for product
            // language and currency.
            out.write("\r\n\t\t\t<br/>&nbsp;&nbsp;&nbsp;&nbsp;\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n// display the category language\r\nvar databean = parent.get(\"");
            out.print( "initiative" );
            out.write("\", null);\r\ndocument.writeln('(' + databean.");
            out.print( "categoryLanguageDescription" );
            out.write(" + ')');\r\n//-->\r\n</script>\r\n\t\t</td>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_17\">\r\n\t\t\t<input type=\"hidden\" name=\"productFilterCategoryIdentifier\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_productFilterCategoryIdentifier" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t<input type=\"text\" tabindex=\"36\" name=\"productFilterCategoryName\" size=\"34\" maxlength=\"");
            out.print( "64" );
            out.write("\" readonly=\"readonly\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_productFilterCategoryName" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t&nbsp;\r\n\t\t\t<input type=\"button\" tabindex=\"37\" name=\"productFilterListCategoryButton\" value=\"");
            out.print( resources.get("listEllipsis") );
            out.write("\" onclick=\"gotoListCategoryDialog('");
            out.print( "whatProductFilterCategory" );
            out.write("');\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_productFilterListCategoryButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t&nbsp;\r\n\t\t\t<input type=\"button\" tabindex=\"38\" name=\"productFilterClearCategoryButton\" value=\"");
            out.print( resources.get("clear") );
            out.write("\" onclick=\"productFilterClearCategory();\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_productFilterClearCategoryButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_18\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatProductDescription") );
            out.write("\r\n\t\t\t<br/>&nbsp;&nbsp;&nbsp;&nbsp;\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n// display the product language\r\nvar databean = parent.get(\"");
            out.print( "initiative" );
            out.write("\", null);\r\ndocument.writeln('(' + databean.");
            out.print( "productLanguageDescription" );
            out.write(" + ')');\r\n//-->\r\n</script>\r\n\t\t</td>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_19\">\r\n\t\t\t<input type=\"text\" tabindex=\"39\" name=\"productDescriptionKeyword\" size=\"34\" maxlength=\"");
            out.print( "64" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_productDescriptionKeyword" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_20\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatSkuBeginWith") );
            out.write("\r\n\t\t</td>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_21\">\r\n\t\t\t<input type=\"text\" tabindex=\"40\" name=\"skuBeginWith\" size=\"34\" maxlength=\"");
            out.print( "64" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_skuBeginWith" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_22\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatInventoryLevel") );
            out.write("\r\n\t\t</td>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_23\">\r\n\t\t\t<select name=\"inventoryLowSymbol\" id=\"inventoryLowSymbol\" tabindex=\"41\" size=\"1\" onchange=\"toggleInventoryFields()\">\r\n\t\t\t\t<option selected=\"selected\" value=\"\">");
            out.print( resources.get("initiativeWhatNA") );
            out.write("</option>\r\n");
// The low inventory select lists every operator except equalto, while the low price select lists
// all of them. Labels come from initiativeWhat plus the operator name.
for (int i = 0; i < CampaignConstants.operatorArray.length; i++) {
   if (!CampaignConstants.operatorArray[i].equals("equalto")) {

            out.write("\r\n\t\t\t\t<option value=\"");
            out.print( CampaignConstants.operatorArray[i] );
            out.write("\">");
            out.print( resources.get("initiativeWhat" + CampaignConstants.operatorArray[i]) );
            out.write("</option>\r\n");
   }
}

            // The value fields start disabled; toggleInventoryFields and togglePriceFields enable
            // them once an operator is picked.
            out.write("\r\n\t\t\t</select>\r\n\t\t\t<input type=\"text\" tabindex=\"42\" name=\"inventoryLowValue\" size=\"16\" maxlength=\"14\" value=\"\" disabled=\"disabled\" class=\"disabledBox\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_inventoryLowValue" + "_In_initiativeForm_1" );
            out.write("\"/>&nbsp;");
            out.print( resources.get("initiativeWhatAnd") );
            // The high select offers only N/A and lessthan.
            out.write("\r\n\t\t\t<select name=\"inventoryHighSymbol\" id=\"inventoryHighSymbol\" tabindex=\"43\" size=\"1\" onchange=\"toggleInventoryFields()\" disabled=\"disabled\" class=\"disabledBox\">\r\n\t\t\t\t<option value=\"\" selected=\"selected\">");
            out.print( resources.get("initiativeWhatNA") );
            out.write("</option>\r\n\t\t\t\t<option value=\"");
            out.print( "lessthan" );
            out.write("\">");
            out.print( resources.get("initiativeWhatlessthan") );
            out.write("</option>\r\n\t\t\t</select>\r\n\t\t\t<input type=\"text\" tabindex=\"44\" name=\"inventoryHighValue\" size=\"16\" maxlength=\"14\" value=\"\" disabled=\"disabled\" class=\"disabledBox\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_inventoryHighValue" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_24\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatOfferPrice") );
            out.write("\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n// display the default merchant currency\r\nvar databean = parent.get(\"");
            out.print( "initiative" );
            out.write("\", null);\r\ndocument.writeln('(' + databean.");
            out.print( "currency" );
            out.write(" + ')');\r\n//-->\r\n</script>\r\n\t\t</td>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_25\">\r\n\t\t\t<select name=\"offerPriceLowSymbol\" id=\"offerPriceLowSymbol\" tabindex=\"45\" size=\"1\" onchange=\"togglePriceFields()\">\r\n\t\t\t\t<option selected=\"selected\" value=\"\">");
            out.print( resources.get("initiativeWhatNA") );
            out.write("</option>\r\n");
for (int i = 0; i < CampaignConstants.operatorArray.length; i++) {

            out.write("\r\n\t\t\t\t<option value=\"");
            out.print( CampaignConstants.operatorArray[i] );
            out.write("\">");
            out.print( resources.get("initiativeWhat" + CampaignConstants.operatorArray[i]) );
            out.write("</option>\r\n");
}

            out.write("\r\n\t\t\t</select>\r\n\t\t\t<input type=\"text\" tabindex=\"46\" name=\"offerPriceLowValue\" size=\"16\" maxlength=\"14\" disabled=\"disabled\" class=\"disabledBox\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_offerPriceLowValue" + "_In_initiativeForm_1" );
            out.write("\"/>&nbsp;");
            out.print( resources.get("initiativeWhatAnd") );
            out.write("\r\n\t\t\t<select name=\"offerPriceHighSymbol\" id=\"offerPriceHighSymbol\" tabindex=\"47\" size=\"1\" onchange=\"togglePriceFields()\" disabled=\"disabled\" class=\"disabledBox\">\r\n\t\t\t\t<option selected=\"selected\" value=\"\">");
            out.print( resources.get("initiativeWhatNA") );
            out.write("</option>\r\n\t\t\t\t<option value=\"");
            out.print( "lessthan" );
            out.write("\">");
            out.print( resources.get("initiativeWhatlessthan") );
            out.write("</option>\r\n\t\t\t</select>\r\n\t\t\t<input type=\"text\" tabindex=\"48\" name=\"offerPriceHighValue\" size=\"16\" maxlength=\"14\" disabled=\"disabled\" class=\"disabledBox\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_offerPriceHighValue" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_26\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatAvailableAfter") );
            out.write("\r\n\t\t</td>\r\n\t\t<td valign=\"middle\" id=\"WC_InitiativePanel_TableCell_27\">\r\n\t\t\t<table id=\"WC_InitiativePanel_Table_7\" cellpadding=\"0\" cellspacing=\"0\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_28\">");
            out.print( resources.get("yearPrompt") );
            out.write("</td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_29\">&nbsp;</td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_30\">");
            out.print( resources.get("monthPrompt") );
            out.write("</td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_31\">&nbsp;</td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_32\">");
            out.print( resources.get("dayPrompt") );
            out.write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_33\"><input type=\"text\" tabindex=\"50\" name=\"availableAfterYear\" size=\"4\" maxlength=\"4\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_availableAfterYear" + "_In_initiativeForm_1" );
            out.write("\"/></td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_34\"></td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_35\"><input type=\"text\" tabindex=\"51\" name=\"availableAfterMonth\" size=\"2\" maxlength=\"2\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_availableAfterMonth" + "_In_initiativeForm_1" );
            out.write("\"/></td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_36\"></td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_37\"><input type=\"text\" tabindex=\"52\" name=\"availableAfterDay\" size=\"2\" maxlength=\"2\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_availableAfterDay" + "_In_initiativeForm_1" );
            // The link first points the calendar's target fields at the three date inputs, then
            // shows the calendar next to the image.
            out.write("\"/></td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_38\">&nbsp;</td>\r\n\t\t\t\t\t<td id=\"WC_InitiativePanel_TableCell_39\">\r\n\t\t\t\t\t\t<a href=\"javascript:setupDate();showCalendar(document.initiativeForm.calImg)\" id=\"WC_InitiativePanel_Link_1\">\r\n\t\t\t\t\t\t<img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImg\" alt='");
            out.print( UIUtil.toJavaScript((String)resources.get("calendarTool")) );
            out.write("'/></a>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n<div id=\"languageDiv\" style=\"display: none; margin-left: 50\">\r\n<p>");
            // loadPanelData shows this note when a stored filter language differs from the
            // initiative's language.
            out.print( resources.get("initiativeWhatMixedLanguage") );
            out.write("</p>\r\n</div>\r\n</div>\r\n</div>\r\n\r\n<!-- ======================================== -->\r\n<!-- WHAT selection - Category Recommendation -->\r\n<!-- ======================================== -->\r\n<div id=\"contentCategoryDiv\" style=\"display: none; margin-left: 20\">\r\n<table id=\"WC_InitiativePanel_Table_8\">\r\n\t<tr>\r\n\t\t<td valign=\"top\" colspan=\"2\" id=\"WC_InitiativePanel_TableCell_40\">");
            out.print( resources.get("initiativeWhatCategoryIdentifier") );
            out.write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"top\" id=\"WC_InitiativePanel_TableCell_41\">\r\n\t\t\t<input type=\"text\" tabindex=\"53\" name=\"categoryIdentifier\" size=\"43\" maxlength=\"");
            out.print( "64" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_categoryIdentifier" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t\t<td valign=\"top\" id=\"WC_InitiativePanel_TableCell_42\">\r\n\t\t\t<input type=\"button\" tabindex=\"54\" name=\"whatAddCategoryButton\" value=\"");
            out.print( resources.get("addnoellipsis") );
            out.write("\" onclick=\"addWhatCategory();\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whatAddCategoryButton" + "_In_initiativeForm_1" );
            out.write("\"/><br/>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n<table id=\"WC_InitiativePanel_Table_9\">\r\n\t<tr>\r\n\t\t<td colspan=\"2\" id=\"WC_InitiativePanel_TableCell_43\">");
            out.print( resources.get("initiativeWhatSelectedCategory") );
            out.write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_44\">\r\n\t\t\t<select name=\"selectedCategory\" id=\"selectedCategory\" tabindex=\"56\" class=\"selectWidth\" multiple=\"multiple\" size=\"5\" onchange=\"javascript:setButtonContext(this, document.initiativeForm.whatRemoveCategoryButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td valign=\"top\" id=\"WC_InitiativePanel_TableCell_45\">\r\n\t\t\t<input type=\"button\" tabindex=\"55\" name=\"whatListCategoryButton\" value=\"");
            out.print( resources.get("listEllipsis") );
            out.write("\" onclick=\"gotoListCategoryDialog('");
            out.print( "whatActionCategory" );
            out.write("');\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whatListCategoryButton" + "_In_initiativeForm_1" );
            out.write("\"/><br/>\r\n\t\t\t<input type=\"button\" tabindex=\"57\" name=\"whatRemoveCategoryButton\" value=\"");
            out.print( resources.get("remove") );
            out.write("\" onclick=\"removeCategory(this.form.selectedCategory);\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whatRemoveCategoryButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n\r\n<!-- ======================================== -->\r\n<!-- WHAT selection - Advertisement           -->\r\n<!-- ======================================== -->\r\n<div id=\"contentAdDiv\" style=\"display: none; margin-left: 20\">\r\n<table id=\"WC_InitiativePanel_Table_10\">\r\n\t<tr>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_46\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatCollateralSelected") );
            out.write("<br/>\r\n\t\t\t<select name=\"selectedCollateral\" id=\"selectedCollateral\" tabindex=\"58\" class=\"selectWidth\" size=\"10\" multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.initiativeForm.removeFromCollateralSloshBucketButton, document.initiativeForm.availableCollateral, document.initiativeForm.addToCollateralSloshBucketButton);initializeSummaryButton(document.initiativeForm.selectedCollateral, document.initiativeForm.availableCollateral, document.initiativeForm.summaryCollateralButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"180px\" align=\"center\" id=\"WC_InitiativePanel_TableCell_47\">\r\n\t\t\t<table id=\"WC_InitiativePanel_Table_14\" cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_61\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"61\" name=\"addToCollateralSloshBucketButton\" value=\"  ");
            out.print( resources.get("GeneralSloshBucketAdd") );
            out.write("  \" style=\"width: 150px\" onclick=\"addToSelectedCollateral();\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_addToCollateralSloshBucketButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_62\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"59\" name=\"removeFromCollateralSloshBucketButton\" value=\"  ");
            out.print( resources.get("GeneralSloshBucketRemove") );
            out.write("  \" style=\"width: 150px\" onclick=\"removeFromSelectedCollateral();\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_removeFromCollateralSloshBucketButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_60\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"62\" name=\"newCollateralButton\" value=\"  ");
            out.print( resources.get("new") );
            out.write("  \" style=\"width: 150px\" onclick=\"newCollateral();\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_newCollateralButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_63\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"63\" name=\"summaryCollateralButton\" value=\"  ");
            out.print( resources.get("summary") );
            out.write("   \" style=\"width: 150px\" onclick=\"gotoSummaryCollateralDialog()\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_summaryCollateralButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_48\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhatCollateralAvailable") );
            out.write("<br/>\r\n\t\t\t<select name=\"availableCollateral\" id=\"availableCollateral\" tabindex=\"60\" class=\"selectWidth\" size=\"10\" multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.initiativeForm.addToCollateralSloshBucketButton, document.initiativeForm.selectedCollateral, document.initiativeForm.removeFromCollateralSloshBucketButton);initializeSummaryButton(document.initiativeForm.selectedCollateral, document.initiativeForm.availableCollateral, document.initiativeForm.summaryCollateralButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n\r\n<!-- ======================================== -->\r\n<!-- WHAT selection - Up-sell product         -->\r\n<!-- ======================================== -->\r\n<div id=\"contentUpSellProductDiv\" style=\"display: none; margin-left: 20\">\r\n");
            out.print( resources.get("initiativeWhatProductMethodPrompt") );
            // The up-sell and cross-sell content selects share the same three values; only their
            // labels differ.
            out.write("<br/>\r\n<select name=\"upSellContentType\" id=\"upSellContentType\" tabindex=\"64\">\r\n\t<option value=\"");
            out.print( "currentPageContent" );
            out.write("\">");
            out.print( resources.get("initiativeWhatUpSellContentOfCurrentPage") );
            out.write("</option>\r\n\t<option value=\"");
            out.print( "shoppingCartContent" );
            out.write("\">");
            out.print( resources.get("initiativeWhatUpSellShoppingCartContains") );
            out.write("</option>\r\n\t<option value=\"");
            out.print( "purchaseHistoryContent" );
            out.write("\">");
            out.print( resources.get("initiativeWhatUpSellPreviousPurchaseContains") );
            out.write("</option>\r\n</select>\r\n</div>\r\n\r\n<!-- ======================================== -->\r\n<!-- WHAT selection - Cross-sell product      -->\r\n<!-- ======================================== -->\r\n<div id=\"contentCrossSellProductDiv\" style=\"display: none; margin-left: 20\">\r\n");
            out.print( resources.get("initiativeWhatProductMethodPrompt") );
            out.write("<br/>\r\n<select name=\"crossSellContentType\" id=\"crossSellContentType\" tabindex=\"65\">\r\n\t<option value=\"");
            out.print( "currentPageContent" );
            out.write("\">");
            out.print( resources.get("initiativeWhatCrossSellContentOfCurrentPage") );
            out.write("</option>\r\n\t<option value=\"");
            out.print( "shoppingCartContent" );
            out.write("\">");
            out.print( resources.get("initiativeWhatCrossSellShoppingCartContains") );
            out.write("</option>\r\n\t<option value=\"");
            out.print( "purchaseHistoryContent" );
            out.write("\">");
            out.print( resources.get("initiativeWhatCrossSellPreviousPurchaseContains") );
            out.write("</option>\r\n</select>\r\n</div>\r\n\r\n<!-- ======================================== -->\r\n<!-- WHO condition section                    -->\r\n<!-- ======================================== -->\r\n\r\n<div id=\"conditionPosition\" />\r\n\r\n<p/>");
            out.print( resources.get("initiativeWhoPanelPrompt") );
            out.write("<br/>\r\n<select name=\"");
            out.print( "targetAllShoppers" );
            out.write("\" id=\"");
            out.print( "targetAllShoppers" );
            // The values "true" and "false" drive showWhoDivisions and the who check in
            // validatePanelData.
            out.write("\" tabindex=\"66\" onchange=\"showWhoDivisions()\">\r\n\t<option value=\"true\">");
            out.print( resources.get("initiativeWhoAllShoppers") );
            out.write("</option>\r\n\t<option value=\"false\">");
            out.print( resources.get("initiativeWhoTargetSegments") );
            out.write("</option>\r\n</select>\r\n<br/><br/>\r\n\r\n<div id=\"segmentsDiv\" style=\"display: none; margin-left: 20\">\r\n\r\n<table id=\"WC_InitiativePanel_Table_11\">\r\n\t<tr>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_49\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhoSegmentsSelectedPrompt") );
            out.write("<br/>\r\n\t\t\t<select name=\"");
            out.print( "selectedSegments" );
            out.write("\" id=\"");
            out.print( "selectedSegments" );
            out.write("\" tabindex=\"67\" class=\"selectWidth\" size=\"10\" multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.initiativeForm.removeFromSegmentSloshBucketButton, document.initiativeForm.");
            out.print( "availableSegments" );
            out.write(", document.initiativeForm.addToSegmentSloshBucketButton);initializeSummaryButton(document.initiativeForm.");
            out.print( "selectedSegments" );
            out.write(", document.initiativeForm.");
            out.print( "availableSegments" );
            out.write(", document.initiativeForm.summarySegmentButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"180px\" align=\"center\" id=\"WC_InitiativePanel_TableCell_50\">\r\n\t\t\t<table id=\"WC_InitiativePanel_Table_15\" cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_64\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"70\" name=\"addToSegmentSloshBucketButton\" value=\"  ");
            out.print( resources.get("initiativeWhoAddButton") );
            out.write("  \" style=\"width: 150px\" onclick=\"addToSelectedSegments()\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_addToSegmentSloshBucketButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_65\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"68\" name=\"removeFromSegmentSloshBucketButton\" value=\"  ");
            out.print( resources.get("initiativeWhoRemoveButton") );
            out.write("  \" style=\"width: 150px\" onclick=\"removeFromSelectedSegments()\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_removeFromSegmentSloshBucketButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td id=\"WC_InitiativePanel_TableCell_66\">\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"71\" name=\"summarySegmentButton\" value=\"  ");
            out.print( resources.get("summary") );
            out.write("  \" style=\"width: 150px\" onclick=\"gotoSummarySegmentDialog()\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_summarySegmentButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td id=\"WC_InitiativePanel_TableCell_51\">\r\n\t\t\t");
            out.print( resources.get("initiativeWhoSegmentsAvailablePrompt") );
            out.write("<br/>\r\n\t\t\t<select name=\"");
            out.print( "availableSegments" );
            out.write("\" id=\"");
            out.print( "availableSegments" );
            out.write("\" tabindex=\"69\" class=\"selectWidth\" size=\"10\" multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.initiativeForm.addToSegmentSloshBucketButton, document.initiativeForm.");
            out.print( "selectedSegments" );
            out.write(", document.initiativeForm.removeFromSegmentSloshBucketButton);initializeSummaryButton(document.initiativeForm.");
            out.print( "selectedSegments" );
            out.write(", document.initiativeForm.");
            out.print( "availableSegments" );
            out.write(", document.initiativeForm.summarySegmentButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n\r\n</div>\r\n\r\n<!-- ======================================== -->\r\n<!-- WHICH condition section                  -->\r\n<!-- ======================================== -->\r\n\r\n<p/>");
            out.print( resources.get("whenListPrompt") );
            // Options are written with document.writeln during parsing, so their labels can come
            // from getWhichText, defined in the head script. Their order follows whenArray, which
            // the position tests in addWhichChoice depend on.
            out.write("<br/>\r\n<select name=\"whichActionType\" id=\"whichActionType\" tabindex=\"72\" onchange=\"showWhichDivisions()\">\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");
for (int i = 0; i < CampaignConstants.whenArray.length; i++) {

            out.write("\r\ndocument.writeln('<option value=\"");
            out.print( CampaignConstants.whenArray[i] );
            out.write("\">' + getWhichText(\"");
            out.print( CampaignConstants.whenArray[i] );
            out.write("\") + '</option>');\r\n");
}

            out.write("\r\n//-->\r\n</script>\r\n</select>\r\n<br/><br/>\r\n\r\n<div id=\"whichSkuDiv\" style=\"display: none; margin-left: 25\">\r\n\t");
            out.print( resources.get("whenAddTypeSku") );
            out.write("<br/>\r\n\t<input type=\"hidden\" name=\"whichSkuNameValue\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichSkuNameValue" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t<input type=\"text\" tabindex=\"75\" name=\"whichSkuValue\" size=\"50\" maxlength=\"");
            out.print( "64" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichSkuValue" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t&nbsp;\r\n\t<input type=\"button\" tabindex=\"76\" name=\"whichAddSkuButton\" value=\"");
            out.print( resources.get("addnoellipsis") );
            out.write("\" onclick=\"addWhichProduct();\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichAddSkuButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t&nbsp;\r\n\t<input type=\"button\" tabindex=\"73\" name=\"whichSearchProductButton\" value=\"");
            out.print( resources.get("findEllipsis") );
            out.write("\" onclick=\"gotoSearchProductDialog('");
            out.print( "whichConditionProduct" );
            out.write("');\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichSearchProductButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t&nbsp;\r\n\t<input type=\"button\" tabindex=\"74\" name=\"whichBrowseProductButton\" value=\"");
            out.print( resources.get("browseEllipsis") );
            out.write("\" onclick=\"gotoBrowseProductDialog('");
            out.print( "whichConditionProduct" );
            out.write("');\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichBrowseProductButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n</div>\r\n<div id=\"whichCategoryDiv\" style=\"display: none; margin-left: 25\">\r\n\t");
            out.print( resources.get("whenAddTypeCategory") );
            out.write("<br/>\r\n\t<input type=\"hidden\" name=\"whichCategoryNameValue\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichCategoryNameValue" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t<input type=\"text\" tabindex=\"78\" name=\"whichCategoryValue\" size=\"50\" maxlength=\"");
            out.print( "64" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichCategoryValue" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t&nbsp;\r\n\t<input type=\"button\" tabindex=\"79\" name=\"whichAddCategoryButton\" value=\"");
            out.print( resources.get("addnoellipsis") );
            out.write("\" onclick=\"addWhichCategory();\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichAddCategoryButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n\t&nbsp;\r\n\t<input type=\"button\" tabindex=\"77\" name=\"whichListCategoryButton\" value=\"");
            out.print( resources.get("listEllipsis") );
            out.write("\" onclick=\"gotoListCategoryDialog('");
            out.print( "whichConditionCategory" );
            out.write("');\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichListCategoryButton" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n</div>\r\n<div id=\"whichPriceDiv\" style=\"display: none; margin-left: 25\">\r\n\t");
            out.print( resources.get("whenAddTypePrice") );
            // defaultCurrency and defaultLanguageId become global variables here, and the head
            // script's functions read defaultCurrency when they run later. The price input is
            // written by script so the currency text can follow it.
            out.write("<br/>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar defaultCurrency = initiativeDataBean.");
            out.print( "currency" );
            out.write(";\r\nvar defaultLanguageId = initiativeDataBean.");
            out.print( "languageId" );
            out.write(";\r\ndocument.writeln('<input type=\"text\" tabindex=\"80\" name=\"whichPriceValue\" id=\"whichPriceValue\" size=\"20\" maxlength=\"");
            out.print( "14" );
            out.write("\"> ' + defaultCurrency);\r\n//-->\r\n</script>\r\n\t&nbsp;\r\n\t<input type=\"button\" tabindex=\"81\" name=\"whichAddPriceButton\" value=\"");
            out.print( resources.get("addnoellipsis") );
            out.write("\" onclick=\"addWhichChoice();\" class=\"enabled\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_whichAddPriceButton" + "_In_initiativeForm_1" );
            // addWhichChoice reloads this frame after appending a condition.
            out.write("\"/>\r\n</div>\r\n<br/>\r\n<iframe id=\"whichList\" name=\"whichList\" title=\"");
            out.print( UIUtil.toHTML((String)resources.get("whenListPrompt")) );
            out.write("\" frameborder=\"0\" scrolling=\"no\" src=\"");
            out.print( UIUtil.getWebappPath(request) + "NewDynamicListView?ActionXMLFile=campaigns.InitiativeWhichList" + "&amp;cmd=" + "CampaignInitiativeWhichPanelView" );
            // Both hidden language ids start with the page language. loadPanelData overwrites them
            // from stored attributes, and savePanelData stores them with the category and
            // description filters.
            out.write("\" width=\"100%\" height=\"30%\">\r\n</iframe>\r\n\r\n<input type=\"hidden\" name=\"categoryLanguageId\" value=\"");
            out.print( languageId );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_categoryLanguageId" + "_In_initiativeForm_1" );
            out.write("\"/>\r\n<input type=\"hidden\" name=\"productDescriptionLanguageId\" value=\"");
            out.print( languageId );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_productDescriptionLanguageId" + "_In_initiativeForm_1" );
            // The field name is initiative plus disabled. loadPanelData and savePanelData use that
            // same combined name to carry the object's disabled value.
            out.write("\"/>\r\n<input type=\"hidden\" name=\"initiative");
            out.print( "disabled" );
            out.write("\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_initiative" + "disabled" + "_In_initiativeForm_1" );
            // Any click in the document hides the calendar frame. The frame is written by script,
            // so its title comes from top.calendarTitle.
            out.write("\"/>\r\n\r\n<script language=\"JavaScript\" for=\"document\" event=\"onclick()\">\r\n<!-- hide script from old browsers\r\ndocument.all.CalFrame.style.display = \"none\";\r\n//-->\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\ndocument.writeln('<iframe id=\"CalFrame\" title=\"' + top.calendarTitle + '\" marginheight=\"0\" marginwidth=\"0\" frameborder=\"0\" scrolling=\"no\" src=\"Calendar\" style=\"display: none; position: absolute; width: 198; height: 230\"></iframe>');\r\n//-->\r\n</script>\r\n\r\n</form>\r\n\r\n<form name=\"catalogValidatorForm\" action=\"");
            // The add functions fill and submit this form. Its target is the hidden
            // catalogValidator frame, so the panel itself is not replaced.
            out.print( "CampaignInitiativeCatalogValidatorView" );
            out.write("\" target=\"catalogValidator\" method=\"post\" id=\"catalogValidatorForm\">\r\n<input type=\"hidden\" name=\"searchType\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_searchType" + "_In_catalogValidatorForm_1" );
            out.write("\"/>\r\n<input type=\"hidden\" name=\"locationType\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_locationType" + "_In_catalogValidatorForm_1" );
            out.write("\"/>\r\n<input type=\"hidden\" name=\"categoryIdentifier\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_categoryIdentifier" + "_In_catalogValidatorForm_1" );
            out.write("\"/>\r\n<input type=\"hidden\" name=\"productSku\" id=\"");
            out.print( "WC_InitiativePanel_FormInput_productSku" + "_In_catalogValidatorForm_1" );
            // The validator frame has zero size, so submitted checks load out of sight.
            out.write("\"/>\r\n</form>\r\n\r\n<iframe id=\"catalogValidator\" name=\"catalogValidator\" title=\"\" frameborder=\"0\" scrolling=\"no\" src=\"/wcs/tools/common/blank.html\" width=\"0\" height=\"0\">\r\n</iframe>\r\n\r\n</body>\r\n\r\n</html>");
        } catch (Throwable t) {
            // On any failure, out is set back to the original writer and any output still buffered
            // is cleared, so a partial page is not sent ahead of the error handling.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException takes over error reporting for the Throwable.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The tag stack is empty here, so this loop ends at once. The page context is then
            // released whenever the factory was obtained, including after the early return for an
            // absent command context.
            while (!stack.empty()) { ((Tag) stack.pop()).release(); }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
