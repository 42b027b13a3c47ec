// View PriceListProductFindDialogView: the product finder of the contract tools (XMLFile
// contract.PriceListProductFindDialog), opened by the custom price list's Add (ContractPricingCustomList),
// by the Find of the product constraints and of the price adjustment on categories
// (ContractProductConstraintsPanel, ContractPricingCategoryDialogPanel), and again by the found list's
// Cancel (ContractPricingCustomResultsTable) with the criteria to show. Its fields are the search
// criteria of the found list (srItemSku, srItemName, srItemShort and their match types; the category's
// name and short description where categories are searched too, searchActionType CGCE). Find opens the
// opener's target (targetView, with XMLFile=targetXML) with the criteria and the opener's parameters;
// Cancel goes back.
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

public class PriceListProductFindDialog extends HttpServlet {

    /** The opener's parameters that the finder hands on to its target. */
    private static final String[] HANDED_ON = {"contractId", "catalogId", "categoryId", "categoryDisplayText",
        "searchActionType", "searchSelectionType", "targetView", "targetXML"};

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("contract.contractRB", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale())) + "\" type=\"text/css\">");
        out.println("<title>" + UIUtil.toHTML(rb.get("contractProductFindPanelTitle")) + "</title>");
        // find gathers every named field, hidden or not, and takes a select's chosen option.
        // XMLFile comes from targetXML, and the target's path from targetView. A missing
        // targetView leaves the path ending in "servlet/".
        out.println("<script type=\"text/javascript\">\n"
                + "function find() {\n"
                + "  var parameters = new Object();\n"
                + "  var form = document.findForm;\n"
                + "  for (var i = 0; i < form.elements.length; i++) {\n"
                + "    var e = form.elements[i];\n"
                + "    if (e.name != \"\") {\n"
                + "      parameters[e.name] = (e.type == \"select-one\") ? e.options[e.selectedIndex].value : e.value;\n"
                + "    }\n"
                + "  }\n"
                + "  parameters.XMLFile = parameters.targetXML;\n"
                + "  top.setContent(\"" + UIUtil.toJavaScript(rb.get("contractProductSearchResultsTitle")) + "\", \"/webapp/wcs/tools/servlet/\""
                + " + parameters.targetView, false, parameters);\n"
                + "}\n"
                + "</script>\n</head>");
        out.println("<body class=\"content\">\n<h1>" + UIUtil.toHTML(rb.get("contractProductFindPanelTitle")) + "</h1>");
        out.println("<p>" + UIUtil.toHTML(rb.get("contractProductFindPrompt")) + "</p>");
        // Returning false keeps the form from submitting itself. find opens the target instead.
        out.println("<form name=\"findForm\" id=\"findForm\" onsubmit=\"find(); return false;\">");
        for (String name : HANDED_ON) {
            out.println("<input type=\"hidden\" name=\"" + name + "\" value=\"" + value(request, name) + "\">");
        }
        String action = request.getParameter("searchActionType");
        // The category fields show only for actions starting with "CG", such as CGCE, and come
        // before the item fields.
        if (action != null && action.startsWith("CG")) {
            field(out, request, rb, "srCategoryName", "contractProductFindCategoryName");
            field(out, request, rb, "srCategoryShort", "contractProductFindCategoryShort");
        }
        field(out, request, rb, "srItemSku", "contractCustomPriceListProductSKUHeading");
        field(out, request, rb, "srItemName", "contractCustomPriceListProductNameHeading");
        field(out, request, rb, "srItemShort", "contractCustomPriceListProductShortHeading");
        // Cancel is a plain button, so it goes back without running find.
        out.println("<p><button type=\"submit\">" + UIUtil.toHTML(rb.get("contractProductFindButton")) + "</button>"
                + " <button type=\"button\" onclick=\"top.goBack();\">" + UIUtil.toHTML(rb.get("cancel")) + "</button></p>");
        out.println("</form>\n</body>\n</html>");
    }

    /**
     * A POST shows the finder just as a GET does.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        doGet(request, response);
    }

    /**
     * A missing parameter gives "", so a field never shows "null". Values are HTML-escaped because
     * they sit in attributes.
     */
    private static String value(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        return value == null ? "" : UIUtil.toHTML(value);
    }

    /** A criterion: its label, its text and how the text matches (contains, or the whole value). */
    private static void field(PrintWriter out, HttpServletRequest request, Hashtable rb, String name, String label) {
        // Only a <name>Type of exactly EXACT selects EXACT, for example srItemSkuType=EXACT. A
        // missing or other value selects LIKE.
        boolean exact = "EXACT".equals(request.getParameter(name + "Type"));
        out.println("<p><label for=\"" + name + "\">" + UIUtil.toHTML(rb.get(label)) + "</label><br>\n"
                + "<input type=\"text\" name=\"" + name + "\" id=\"" + name + "\" size=\"30\" maxlength=\"254\" value=\""
                + value(request, name) + "\">\n"
                + "<select name=\"" + name + "Type\" title=\"" + UIUtil.toHTML(rb.get(label)) + "\">"
                + "<option value=\"LIKE\"" + (exact ? "" : " selected") + ">" + UIUtil.toHTML(rb.get("contractProductFindMatchContains")) + "</option>"
                + "<option value=\"EXACT\"" + (exact ? " selected" : "") + ">" + UIUtil.toHTML(rb.get("contractProductFindMatchExact")) + "</option>"
                + "</select></p>");
    }
}
