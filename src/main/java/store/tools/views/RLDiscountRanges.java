// The view RLDiscountRangesView: the ranges of an order promotion (a percentage or a fixed amount off
// orders from each range's start), the panel RLDiscountWizardRanges of the promotion wizard and notebook
// (RLPromotion/RLPromotionWizard.xml, RLPromotionNotebook.xml), to which the percentage and fixed amount
// panels lead. It shows the ranges of the model's promotion (rlRanges, rlValues), after taking back
// those that the add and change dialogs (RLDiscountRanges_Add, RLDiscountRanges_Modify, in
// DialogView?XMLFile=RLPromotion.RLDiscountRangeAdd or RLPromotion.RLDiscountRangeModify) saved in the
// tools' frame. Add and Change hand those dialogs the ranges, the promotion's type and currency (and
// the range to change); Remove drops the checked range.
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

public class RLDiscountRanges extends HttpServlet {

    /**
     * Reads nothing from the request but the command context; every range shown comes from the
     * model's promotion held by the parent frame, so the page can be rewritten by a reload without
     * losing data.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", context.getLocale());
        // The numeric language identifier is passed to the parent frame's number and currency
        // formatters.
        String lang = context.getLanguageId().toString();
        // openDialog appends "Add" or "Modify" to this base, giving
        // XMLFile=RLPromotion.RLDiscountRangeAdd or RLPromotion.RLDiscountRangeModify, followed by
        // the promotion's calcodeId.
        String dialog = UIUtil.getWebappPath(request) + "DialogView?XMLFile=RLPromotion.RLDiscountRange";
        response.setContentType("text/html;charset=UTF-8");
        // The ranges are taken back only when both arrays were saved, and both are cleared right
        // after, so a later load of this panel shows the model's own ranges instead of applying
        // the dialog's result again.
        PrintWriter out = response.getWriter();
        // Rows are written in array order, so the index that checkedRange returns, the first
        // checked box, is the same position in rlRanges and rlValues. removeRange splices both
        // arrays at that index to keep each start paired with its discount, then reloads this
        // frame so the table is written again from the changed model; with no box checked it does
        // nothing.
        out.print("<html>\n<head>\n<title>" + UIUtil.toHTML(nls.get("RLDiscountRangeTitle")) + "</title>\n"
                + "<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\" />\n"
                + "<script type=\"text/javascript\">\n"
                + "var o = parent.get(\"rlpromotion\", null);\n"
                + "// the ranges that the add or change dialog saved, else the promotion's\n"
                + "if (top.getData && top.getData(\"RLDiscountRanges\") && top.getData(\"RLDiscountValues\")) {\n"
                + "\to.rlRanges = top.getData(\"RLDiscountRanges\");\n"
                + "\to.rlValues = top.getData(\"RLDiscountValues\");\n"
                + "\ttop.saveData(null, \"RLDiscountRanges\");\n"
                + "\ttop.saveData(null, \"RLDiscountValues\");\n"
                + "}\n"
                + "var fCurr = parent.getCurrency();\n"
                + "function checkedRange() {\n"
                + "\tvar boxes = document.getElementsByName(\"range\");\n"
                + "\tfor (var i = 0; i < boxes.length; i++) if (boxes[i].checked) return i;\n"
                + "\treturn -1;\n"
                + "}\n"
                + "function openDialog(title, xml, index) {\n"
                + "\ttop.saveModel(parent.model);\n"
                + "\ttop.saveData(o.rlRanges, \"RLDiscountRanges\");\n"
                + "\ttop.saveData(o.rlValues, \"RLDiscountValues\");\n"
                + "\ttop.saveData(o.rlPromotionType, \"RLRangeType\");\n"
                + "\ttop.saveData(fCurr, \"RLDiscCurr\");\n"
                + "\ttop.saveData(index, \"RLModifyRangeIndex\");\n"
                + "\ttop.setContent(title, \"" + dialog + "\" + xml + \"&calcodeId=\" + o.calcodeId, true);\n"
                + "}\n"
                + "function removeRange() {\n"
                + "\tvar index = checkedRange();\n"
                + "\tif (index < 0) return;\n"
                + "\to.rlRanges.splice(index, 1);\n"
                + "\to.rlValues.splice(index, 1);\n"
                + "\tlocation.reload();\n"
                + "}\n"
                + "</script>\n</head>\n"
                + "<body class=\"content\" onload=\"parent.setContentFrameLoaded(true)\">\n"
                + "<h1>" + UIUtil.toHTML(nls.get("RLDiscountRangeTitle")) + "</h1>\n"
                + "<p>" + UIUtil.toHTML(nls.get("discountRangesInstruction3")) + "</p>\n"
                + "<form name=\"rangeForm\">\n"
                + "<table class=\"list\" summary=\"" + UIUtil.toHTML(nls.get("discountRangeTblMsg")) + "\">\n"
                + "<tr class=\"list_roles\"><th class=\"list_check\"></th><th class=\"list_header\">"
                + UIUtil.toHTML(nls.get("discountRangeFrom")) + " (<script type=\"text/javascript\">document.write(fCurr)</script>)</th>"
                + "<th class=\"list_header\">" + UIUtil.toHTML(nls.get("Discount")) + "</th></tr>\n"
                + "<script type=\"text/javascript\">\n"
                + "for (var i = 0; i < o.rlRanges.length; i++) {\n"
                + "\tdocument.write('<tr class=\"list_row' + (i % 2 + 1) + '\"><td class=\"list_check\"><input type=\"checkbox\" name=\"range\" /></td>'\n"
                + "\t\t+ '<td class=\"list_info1\">' + parent.numberToCurrency(o.rlRanges[i].toString(), fCurr, \"" + lang + "\") + '</td>'\n"
                + "\t\t+ '<td class=\"list_info1\">' + (o.rlPromotionType == \"OrderLevelPercentDiscount\"\n"
                + "\t\t\t? parent.numberToStr(o.rlValues[i].toString(), \"" + lang + "\", 0) + \""
                + UIUtil.toJavaScript(nls.get("percentage_symbol")) + "\"\n"
                + "\t\t\t: parent.numberToCurrency(o.rlValues[i].toString(), fCurr, \"" + lang + "\")) + '</td></tr>');\n"
                + "}\n"
                + "if (o.rlRanges.length == 0) document.write('<tr><td colspan=\"3\">"
                + UIUtil.toJavaScript(UIUtil.toHTML(nls.get("discountNoRanges"))) + "</td></tr>');\n"
                + "</script>\n"
                + "</table>\n</form>\n"
                + "<p><button type=\"button\" name=\"addButton\" onclick=\"openDialog('"
                + UIUtil.toHTML(UIUtil.toJavaScript(nls.get("RLAddRangeWindowTitle"))) + "', 'Add', null)\">"
                + UIUtil.toHTML(nls.get("addRangeButton")) + "</button> "
                + "<button type=\"button\" name=\"modifyButton\" onclick=\"if (checkedRange() &gt;= 0) openDialog('"
                + UIUtil.toHTML(UIUtil.toJavaScript(nls.get("RLModifyRangeWindowTitle"))) + "', 'Modify', checkedRange())\">"
                + UIUtil.toHTML(nls.get("modifyRangeButton")) + "</button> "
                + "<button type=\"button\" name=\"removeButton\" onclick=\"removeRange()\">"
                + UIUtil.toHTML(nls.get("removeRangeButton")) + "</button></p>\n"
                + "</body>\n</html>\n");
    }
}
