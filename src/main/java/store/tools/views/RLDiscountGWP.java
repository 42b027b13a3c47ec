// The view RLDiscountGWPView: an order promotion's free gift (OrderLevelFreeGift), the panel RLDiscountGWP
// of the promotion wizard, to which the order promotion's type (RLDiscountType) branches, and
// RLDiscountGWPType of the notebook (RLPromotion/RLPromotionWizard.xml, RLPromotionNotebook.xml). It
// shows and saves in the model's promotion the gift's SKU (rlDiscountItemSku), its quantity (rlValues)
// and the least order amount in the promotion's currency (rlRanges, 0: every order). Find opens the
// promotion tools' Find (RLSearchDialogView) for "RLDiscountGWP", whose Add hands the promotion back with
// the gift. As RLProdPromoGWP, a SKU typed or found is checked here again (discountSKU): only an item may
// be the gift (rlPromotionGWPCatEntryID); then the wizard finishes or the notebook goes on to its panel.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.databeans.RLCatEntrySearchListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * A servlet with no fields: the panel's values live in the wizard or notebook model held by the
 * parent frame, so each request only decides whether a SKU was checked and writes the page that
 * reads and writes that model.
 */
public class RLDiscountGWP extends HttpServlet {

    /**
     * Runs in two ways: opened by the wizard or notebook without discountSKU, it writes the panel
     * with needValidation true; reloaded by checkSku with discountSKU, it first looks the SKU up
     * so that initializeState can finish, go on or alert.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", context.getLocale());
        // The numeric language identifier is placed unescaped into the script, where each number
        // and currency helper of the parent frame takes it.
        String lang = context.getLanguageId().toString();
        String sku = request.getParameter("discountSKU");
        // invalidSku becomes false only when the search returns an entry, and itemId is filled
        // only when that entry is an item. This gives three outcomes in initializeState: an item
        // found finishes or goes on; an entry of another type alerts RLInvalidItemSKU; nothing
        // found alerts RLInvalidSKU.
        boolean invalidSku = true;
        String itemId = "";
        // A missing or blank SKU, for example "  ", skips the lookup and leaves invalidSku true
        // and itemId empty, so no alert is shown because initializeState only alerts for a
        // non-blank SKU.
        if (sku != null && !sku.trim().isEmpty()) {
            RLCatEntrySearchListDataBean search = new RLCatEntrySearchListDataBean();
            search.setCommandContext(context);
            search.setStoreId(context.getStoreId().toString());
            search.setSku(sku);
            // The match is exact and case-sensitive within the context's store, so "abc" does not
            // find an entry whose SKU is "ABC".
            search.setSkuCaseSensitive("yes");
            search.setSkuOperator("EQUAL");
            try {
                DataBeanManager.activate(search, request);
                CatalogEntryDataBean[] found = search.getResultList();
                // Only the first entry found is considered, and its type is trimmed before the
                // comparison, so a product or any other type leaves itemId empty.
                if (found != null && found.length > 0) {
                    invalidSku = false;
                    if (found[0].getType().trim().equals("ItemBean")) {
                        itemId = found[0].getCatalogEntryID();
                    }
                }
            } catch (Exception e) {
                // Failures of the lookup are wrapped in IOException because service declares no
                // other checked exception.
                throw new IOException(e);
            }
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        // Server values go into the script through toJavaScript and into markup through toHTML;
        // invalidSku is written as the literal true or false that starts needValidation.
        // initializeState first takes back a promotion that Find's Add saved in the tools' frame,
        // replacing the parent's copy and restoring the page array, then fills the form: the
        // quantity only when there is exactly one value, and the minimum only when there is
        // exactly one range and it is not 0, so rlRanges [50] selects the second radio and shows
        // 50 as currency.
        out.print("<html>\n<head>\n<title>" + UIUtil.toHTML(nls.get("RLDiscountGWP_title")) + "</title>\n"
                + "<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\" />\n"
                + "<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\n"
                + "<script type=\"text/javascript\">\n"
                + "var fCurr = parent.getCurrency();\n"
                + "var needValidation = " + invalidSku + ";\n"
                + "function initializeState() {\n"
                + "\tvar cId = '" + UIUtil.toJavaScript(itemId) + "';\n"
                + "\tvar discountSku = '" + UIUtil.toJavaScript(sku) + "';\n"
                + "\tvar nextPanel = '" + UIUtil.toJavaScript(request.getParameter("gotoPanelName")) + "';\n"
                + "\t// back from Find: the promotion that its Add handed back, with the gift\n"
                + "\tvar rlPromo = top.getData(\"RLPromotion\");\n"
                + "\tif (rlPromo != null) {\n"
                + "\t\tparent.put(\"rlpromotion\", rlPromo);\n"
                + "\t\tvar pgArray = top.getData(\"RLDiscountGWPPageArray\", 0);\n"
                + "\t\tif (pgArray != null) parent.pageArray = pgArray;\n"
                + "\t}\n"
                + "\tvar o = parent.get(\"rlpromotion\", null);\n"
                + "\twith (document.giftForm) {\n"
                + "\t\tif (o.rlDiscountItemSku != null) giftSku.value = o.rlDiscountItemSku;\n"
                + "\t\tif (o.rlValues.length == 1) giftQty.value = o.rlValues[0];\n"
                + "\t\tif (o.rlRanges.length == 1 && eval(o.rlRanges[0]) != 0) {\n"
                + "\t\t\tminRad[1].checked = true;\n"
                + "\t\t\tminQual.value = parent.numberToCurrency(o.rlRanges[0].toString(), fCurr, \"" + lang + "\");\n"
                + "\t\t\tcheckMinArea(true);\n"
                + "\t\t}\n"
                + "\t}\n"
                + "\tparent.setContentFrameLoaded(true);\n"
                + "\tif (trim(cId) != '') {\n"
                + "\t\to.rlPromotionGWPCatEntryID = cId;\n"
                + "\t\tif (trim(nextPanel) == '') parent.finish();\n"
                + "\t\telse parent.gotoPanel(nextPanel);\n"
                + "\t} else if (!needValidation && trim(discountSku) != '') {\n"
                + "\t\tneedValidation = true;\n"
                + "\t\talertDialog(\"" + UIUtil.toJavaScript(nls.get("RLInvalidItemSKU")) + "\");\n"
                + "\t} else if (needValidation && trim(discountSku) != '') {\n"
                + "\t\talertDialog(\"" + UIUtil.toJavaScript(nls.get("RLInvalidSKU")) + "\");\n"
                + "\t}\n"
                + "}\n"
                + "function savePanelData() {\n"
                + "\tvar o = parent.get(\"rlpromotion\", null);\n"
                + "\twith (document.giftForm) {\n"
                + "\t\to.rlDiscountItemSku = giftSku.value;\n"
                + "\t\to.rlValues = [trim(giftQty.value) == \"\" ? \"\" : parent.strToNumber(trim(giftQty.value), \"" + lang + "\")];\n"
                + "\t\to.rlRanges = [minRad[1].checked && trim(minQual.value) != \"\"\n"
                + "\t\t\t? parent.currencyToNumber(trim(minQual.value), fCurr, \"" + lang + "\") : 0];\n"
                + "\t}\n"
                + "\to.rlPromotionType = \"OrderLevelFreeGift\";\n"
                + "\treturn true;\n"
                + "}\n"
                + "function checkFields() {\n"
                + "\twith (document.giftForm) {\n"
                + "\t\tif (trim(giftSku.value) == \"\") {\n"
                + "\t\t\talertDialog(\"" + UIUtil.toJavaScript(nls.get("SKUNotEntered")) + "\");\n"
                + "\t\t\treturn false;\n"
                + "\t\t}\n"
                + "\t\tif (parent.strToNumber(trim(giftQty.value), \"" + lang + "\").toString().length > 14) {\n"
                + "\t\t\treprompt(giftQty, \"" + UIUtil.toJavaScript(nls.get("prodQtyNumberTooLong")) + "\");\n"
                + "\t\t\treturn false;\n"
                + "\t\t}\n"
                + "\t\tif (!parent.isValidInteger(trim(giftQty.value), \"" + lang + "\") || !(eval(parent.strToNumber(trim(giftQty.value), \""
                + lang + "\")) >= 1)) {\n"
                + "\t\t\treprompt(giftQty, \"" + UIUtil.toJavaScript(nls.get("prodMinNotNumber")) + "\");\n"
                + "\t\t\treturn false;\n"
                + "\t\t}\n"
                + "\t\tif (minRad[1].checked) {\n"
                + "\t\t\tif (parent.currencyToNumber(trim(minQual.value), fCurr, \"" + lang + "\").toString().length > 14) {\n"
                + "\t\t\t\treprompt(minQual, \"" + UIUtil.toJavaScript(nls.get("currencyTooLong")) + "\");\n"
                + "\t\t\t\treturn false;\n"
                + "\t\t\t}\n"
                + "\t\t\tif (!parent.isValidCurrency(trim(minQual.value), fCurr, \"" + lang + "\")) {\n"
                + "\t\t\t\treprompt(minQual, \"" + UIUtil.toJavaScript(nls.get("minQualPurchaseAmountInvalid")) + "\");\n"
                + "\t\t\t\treturn false;\n"
                + "\t\t\t}\n"
                + "\t\t}\n"
                + "\t}\n"
                + "\treturn true;\n"
                + "}\n"
                + "// a SKU not checked yet: this view checks it, then finishes or goes on to gotoPanelName\n"
                + "function checkSku(gotoPanelName) {\n"
                + "\tif (!needValidation) return true;\n"
                + "\tlocation.replace(\"" + UIUtil.getWebappPath(request) + "RLDiscountGWPView?discountSKU=\"\n"
                + "\t\t+ encodeURIComponent(document.giftForm.giftSku.value) + \"&gotoPanelName=\" + (gotoPanelName || \"\"));\n"
                + "\treturn false;\n"
                + "}\n"
                + "function validatePanelData() {\n"
                + "\treturn checkFields() && checkSku(\"\");\n"
                + "}\n"
                + "function validateNoteBookPanel(gotoPanelName) {\n"
                + "\treturn checkFields() && checkSku(gotoPanelName);\n"
                + "}\n"
                + "function callSearch() {\n"
                + "\tsavePanelData();\n"
                + "\ttop.saveModel(parent.model);\n"
                + "\ttop.saveData(parent.pageArray, \"RLDiscountGWPPageArray\");\n"
                + "\ttop.saveData(parent.get(\"rlpromotion\", null), \"RLPromotion\");\n"
                + "\ttop.put(\"rlPromotionSearchPage\", \"RLDiscountGWP\");\n"
                + "\ttop.setReturningPanel(parent.getCurrentPanelAttribute(\"name\"));\n"
                + "\ttop.setContent(\"" + UIUtil.toJavaScript(nls.get("ProductSearchBrowserTitle"))
                + "\", \"" + UIUtil.getWebappPath(request) + "RLSearchDialogView?ActionXMLFile=RLPromotion.RLSearchDialog\", true);\n"
                + "}\n"
                + "function setValidationFlag() {\n"
                + "\tif (trim(document.giftForm.giftSku.value) != '') needValidation = true;\n"
                + "}\n"
                + "function checkMinArea(hasMin) {\n"
                + "\tdocument.getElementById(\"minArea\").style.display = hasMin ? \"block\" : \"none\";\n"
                + "}\n"
                + "</script>\n</head>\n"
                + "<body class=\"content\" onload=\"initializeState()\">\n"
                + "<form name=\"giftForm\" id=\"giftForm\">\n"
                + "<h1>" + UIUtil.toHTML(nls.get("RLDiscountGWP_title")) + "</h1>\n"
                + "<label for=\"giftSku\">" + UIUtil.toHTML(nls.get("prodGiftSkuLabel")) + "</label><br />\n"
                + "<input name=\"giftSku\" id=\"giftSku\" type=\"text\" size=\"15\" maxlength=\"50\" onchange=\"setValidationFlag()\" /> "
                + "<button type=\"button\" name=\"findButton\" onclick=\"callSearch()\">" + UIUtil.toHTML(nls.get("findButton")) + "</button>\n"
                + "<p><label for=\"giftQty\">" + UIUtil.toHTML(nls.get("prodGiftQtyLabel")) + "</label><br />\n"
                + "<input name=\"giftQty\" id=\"giftQty\" type=\"text\" size=\"10\" maxlength=\"14\" /> " + UIUtil.toHTML(nls.get("Items")) + "</p>\n"
                + UIUtil.toHTML(nls.get("minQualTitle")) + "<br />\n"
                + "<input type=\"radio\" name=\"minRad\" id=\"None\" checked=\"checked\" onclick=\"checkMinArea(false)\" /><label for=\"None\">"
                + UIUtil.toHTML(nls.get("None")) + "</label><br />\n"
                + "<input type=\"radio\" name=\"minRad\" id=\"minAmount\" onclick=\"checkMinArea(true)\" /><label for=\"minAmount\">"
                + UIUtil.toHTML(nls.get("minQual")) + "</label>\n"
                + "<div id=\"minArea\" style=\"display:none\"><blockquote><p><label for=\"purchaseAmount\">"
                + UIUtil.toHTML(nls.get("purchaseAmount")) + "</label><br />\n"
                + "<input name=\"minQual\" id=\"purchaseAmount\" type=\"text\" size=\"14\" maxlength=\"21\" /> "
                + "<script type=\"text/javascript\">document.write(fCurr);</script></p></blockquote></div>\n"
                + "</form>\n</body>\n</html>\n");
    }
}
