// The view DiscountWizardRangesListView: the list of a new discount's ranges, which the discount
// wizard's ranges panel (DiscountRangePanel, panel DiscountWizardRanges of discount/discountWizard.xml)
// opens in its frame basefrm. It shows the ranges of the wizard's model (discountRanges: each a start,
// an end and a discount), after taking back those that the add dialog (DiscountWizardRanges_Add, in
// DialogView?XMLFile=discount.discountRangeAdd) saved in the tools' frame. Add hands that dialog
// the ranges, their type, currency and the discount's kind at the same step of the tools' frame, and
// opens it in the wizard's place, as the dialog returns to the wizard in its own; Remove drops the
// checked ranges.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * Renders a page whose script keeps the ranges in the wizard's model (wizard.get/put), not on the
 * server. The table is rebuilt from that model on each load, including the reload after Remove.
 */
public class DiscountWizardRangesList extends HttpServlet {

    /**
     * The script first moves any ranges that the add dialog left in the tools' frame into the
     * model, then clears them with saveData(null) so a later reload does not apply a stale list
     * again; only after that are the ranges read. addRange saves the whole model and each value
     * the dialog needs before replacing the wizard's page, since that replacement unloads the
     * wizard. removeRanges pairs the i-th checkbox with the i-th range, which holds because the
     * rows are written in the ranges' order.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        // Texts come from the discount wizard's bundle in the user's locale and are written into
        // both the markup and the script.
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("discount.discountWizardNLS", context.getLocale());
        // The language id is written into the script as a string for numberToCurrency and
        // numberToStr, so amounts are formatted for the user's language.
        String lang = context.getLanguageId().toString();
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        // A rangeTo equal to 999999999999999.99999 is shown as the andUp text instead of a number.
        // When rangeType is 0 the bounds show as currency, otherwise as plain numbers through
        // numberToStr. The discount shows as a number for discSubType 0 (percent) and as currency
        // for 1 or 2. Rows alternate between list_row1 and list_row2 by i % 2 + 1. The no-ranges
        // text is HTML-escaped and then JavaScript-escaped, because document.write writes it from
        // inside a quoted literal.
        out.print("<html>\n<head>\n<title>" + UIUtil.toHTML(nls.get("DiscountWizardRanges")) + "</title>\n"
                + "<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\" />\n"
                + "<script type=\"text/javascript\">\n"
                + "var wizard = parent.parent;\n"
                + "// the ranges that the add dialog saved, else the model's\n"
                + "if (top.getData && top.getData(\"discountRanges\")) {\n"
                + "\twizard.put(\"discountRanges\", top.getData(\"discountRanges\"));\n"
                + "\ttop.saveData(null, \"discountRanges\");\n"
                + "}\n"
                + "var ranges = wizard.get(\"discountRanges\", new Array());\n"
                + "var fCurr = wizard.get(\"discCurr\");\n"
                + "function showAmount(value, isAmount) {\n"
                + "\treturn isAmount ? wizard.numberToCurrency(value.toString(), fCurr, \"" + lang + "\")"
                + " : wizard.numberToStr(value.toString(), \"" + lang + "\", 0);\n"
                + "}\n"
                + "function addRange() {\n"
                + "\ttop.saveModel(wizard.model);\n"
                + "\ttop.saveData(ranges, \"discountRanges\");\n"
                + "\ttop.saveData(wizard.get(\"rangeType\"), \"rangeType\");\n"
                + "\ttop.saveData(fCurr, \"discCurr\");\n"
                + "\ttop.saveData(wizard.get(\"discSubType\"), \"discSubType\");\n"
                + "\twizard.location.replace(\"" + UIUtil.getWebappPath(request) + "DialogView?XMLFile=discount.discountRangeAdd\");\n"
                + "}\n"
                + "function removeRanges() {\n"
                + "\tvar kept = new Array();\n"
                + "\tvar boxes = document.getElementsByName(\"range\");\n"
                + "\tfor (var i = 0; i < ranges.length; i++) {\n"
                + "\t\tif (!boxes[i].checked) kept[kept.length] = ranges[i];\n"
                + "\t}\n"
                + "\twizard.put(\"discountRanges\", kept);\n"
                + "\tlocation.reload();\n"
                + "}\n"
                + "</script>\n</head>\n"
                + "<body class=\"content\" onload=\"parent.loadPanelData()\">\n"
                + "<h1>" + UIUtil.toHTML(nls.get("DiscountWizardRanges")) + "</h1>\n"
                + "<p>" + UIUtil.toHTML(nls.get("rangeToMsg")) + "</p>\n"
                + "<form name=\"rangeForm\">\n"
                + "<table class=\"list\" summary=\"" + UIUtil.toHTML(nls.get("discountRangeTblMsg")) + "\">\n"
                + "<tr class=\"list_roles\"><th class=\"list_check\"></th><th class=\"list_header\">"
                + UIUtil.toHTML(nls.get("discountRangeFrom")) + "</th><th class=\"list_header\">"
                + UIUtil.toHTML(nls.get("discountRangeTo")) + "</th><th class=\"list_header\">"
                + UIUtil.toHTML(nls.get("discountRate")) + "</th></tr>\n"
                + "<script type=\"text/javascript\">\n"
                + "for (var i = 0; i < ranges.length; i++) {\n"
                + "\tvar isAmount = wizard.get(\"rangeType\") == 0;\n"
                + "\tdocument.write('<tr class=\"list_row' + (i % 2 + 1) + '\"><td class=\"list_check\"><input type=\"checkbox\" name=\"range\" /></td>'\n"
                + "\t\t+ '<td class=\"list_info1\">' + showAmount(ranges[i].rangeFrom, isAmount) + '</td>'\n"
                + "\t\t+ '<td class=\"list_info1\">' + (ranges[i].rangeTo == 999999999999999.99999 ? \""
                + UIUtil.toJavaScript(nls.get("andUp")) + "\" : showAmount(ranges[i].rangeTo, isAmount)) + '</td>'\n"
                + "\t\t+ '<td class=\"list_info1\">' + showAmount(ranges[i].discount, wizard.get(\"discSubType\") != 0) + '</td></tr>');\n"
                + "}\n"
                + "if (ranges.length == 0) document.write('<tr><td colspan=\"4\">"
                + UIUtil.toJavaScript(UIUtil.toHTML(nls.get("discountNoRanges"))) + "</td></tr>');\n"
                + "</script>\n"
                + "</table>\n</form>\n"
                + "<p><button type=\"button\" name=\"addButton\" onclick=\"addRange()\">" + UIUtil.toHTML(nls.get("buttonAdd"))
                + "</button> <button type=\"button\" name=\"removeButton\" onclick=\"removeRanges()\">"
                + UIUtil.toHTML(nls.get("buttonRemove")) + "</button></p>\n"
                + "</body>\n</html>\n");
    }
}
