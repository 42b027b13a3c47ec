// The view DiscountWizardCustomTypeView: the panel DiscountWizardCustomType of discount/discountWizard.xml,
// to which the type panel (DiscountWizardType) branches for "discount by ranges". It offers what the
// ranges discount, as the type panel's other four types do: a percent or an amount off each item (a
// product level discount, discType 1, discSubType 0 or 2) or off the total (order level, discType 0,
// discSubType 0 or 1). It puts the choice into the wizard's model with its ranges' type (rangeType: 0
// ranges of the order's amount, 1 of an item count), which the ranges panel, DiscountWizardRanges, reads.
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

public class DiscountWizardCustomType extends HttpServlet {

    /** Each choice's text, with the discType and discSubType that it puts, in the type panel's order. */
    private static final String[][] TYPES = {{"discPercentOffPerItem", "1 0"}, {"discAmountOffPerItem", "1 2"},
            {"discPercentOffTotal", "0 0"}, {"discAmountOffTotal", "0 1"}};

    /**
     * Answers any method with the same page.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("discount.discountWizardNLS", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        // initializeState restores the saved choice only after a first visit; before that, the
        // first radio's default stays checked. A radio matches when its value equals discType and
        // discSubType joined by a space, as "1 2". savePanelData splits that value back, so "1 2"
        // puts discType 1, discSubType 2 and rangeType 1, since rangeType always equals discType.
        // It never refuses the panel.
        out.print("<html>\n<head>\n<title>" + UIUtil.toHTML(nls.get("DiscountWizardCustomType")) + "</title>\n"
                + "<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\" />\n"
                + "<script type=\"text/javascript\">\n"
                + "function initializeState() {\n"
                + "\tvar radios = document.customTypeForm.discType;\n"
                + "\tfor (var i = 0; parent.get(\"visitedWizCustomType\", false) && i < radios.length; i++) {\n"
                + "\t\tradios[i].checked = radios[i].value == parent.get(\"discType\") + \" \" + parent.get(\"discSubType\");\n"
                + "\t}\n"
                + "\tparent.setContentFrameLoaded(true);\n"
                + "}\n"
                + "function savePanelData() {\n"
                + "\tvar radios = document.customTypeForm.discType;\n"
                + "\tfor (var i = 0; i < radios.length; i++) {\n"
                + "\t\tif (radios[i].checked) {\n"
                + "\t\t\tvar type = radios[i].value.split(\" \");\n"
                + "\t\t\tparent.put(\"discType\", Number(type[0]));\n"
                + "\t\t\tparent.put(\"discSubType\", Number(type[1]));\n"
                + "\t\t\t// an order's ranges are of its amount (0), a product's of the items bought (1)\n"
                + "\t\t\tparent.put(\"rangeType\", Number(type[0]));\n"
                + "\t\t}\n"
                + "\t}\n"
                + "\tparent.put(\"visitedWizCustomType\", true);\n"
                + "\treturn true;\n"
                + "}\n"
                + "</script>\n</head>\n"
                + "<body class=\"content\" onload=\"initializeState();\">\n"
                + "<form name=\"customTypeForm\" id=\"customTypeForm\">\n"
                + "<h1>" + UIUtil.toHTML(nls.get("DiscountWizardCustomType")) + "</h1>\n");
        for (int i = 0; i < TYPES.length; i++) {
            // The value is the "discType discSubType" pair that the script splits. The first
            // choice is checked by default, so savePanelData always finds one checked on a first
            // visit.
            out.print("<p><input name=\"discType\" type=\"radio\" value=\"" + TYPES[i][1] + "\"" + (i == 0 ? " checked=\"checked\"" : "") + " />"
                    + UIUtil.toHTML(nls.get(TYPES[i][0])) + "</p>\n");
        }
        out.print("</form>\n</body>\n</html>\n");
    }
}
