// The view RLProdPromoWhatView: the panel RLProdPromoWhat of the promotion wizard (between the schedule
// and the product promotion's type) and notebook (RLPromotion/RLPromotionWizard.xml, RLPromotionNotebook.xml):
// what a product promotion applies to, catalog entries of one kind (products, items or packages) or
// categories. It lists what the model's promotion holds (the part numbers rlProductSku, or the category
// identifiers rlPromotionCatGroupCode), after taking back the promotion that a Find or Browse sent back to
// the tools' frame (RLPromotion). Find for entries opens the promotion tools' Find (RLSearchDialogView) for
// "RLProdPromoWhat" with the kind as promotype, whose Add (RLProductSearchResult) appends the entries; Find
// and Browse for categories open RLPromotion.RLCategorySearchDialog and RLCategoryBrowseView. The kind is
// saved as rlPromotionMerchandiseType and rlPromotionCatEntryType, which RLProdPromoType reads (an order
// promotion in the notebook keeps none until one is chosen); another kind empties the lists.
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
 * Servlet that writes the whole panel page in one response. The server only builds the kind
 * choices and the heading texts from KINDS. Everything else, such as the chosen kind and the
 * listed entries, lives in the promotion object o that the page's script reads from and writes
 * back to the parent frame.
 */
public class RLProdPromoWhat extends HttpServlet {

    /** Each kind, its choice's text and its list's heading. */
    private static final String[][] KINDS = {{"ProductBean", "whatProducts", "RLProdSKUDetails"},
            {"ItemBean", "whatItems", "RLItemSKUDetails"}, {"PackageBean", "whatPackages", "RLPackageSKUDetails"},
            {"Category", "whatCategories", "RLCategoryDetails"}};

    /**
     * Handles every HTTP method the same way. It expects the request attribute CommandContext,
     * whose locale picks the RLPromotionNLS table for each text on the page.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", context.getLocale());
        String views = UIUtil.getWebappPath(request);
        StringBuilder kinds = new StringBuilder();
        StringBuilder headings = new StringBuilder();
        // Each of the four kinds gives one radio button and one script entry. The radio's id and
        // value are both the kind's name, so initializeState can check it with
        // getElementById(kind). For example, "ItemBean" gives a radio with id and value ItemBean,
        // and headings["ItemBean"] set to the RLItemSKUDetails text.
        for (String[] kind : KINDS) {
            // The onclick hands the radio's value to setKind. The label text goes through toHTML
            // because it is written into markup.
            kinds.append("<input type=\"radio\" name=\"kind\" id=\"").append(kind[0]).append("\" value=\"").append(kind[0])
                    .append("\" onclick=\"setKind(this.value)\" /><label for=\"").append(kind[0]).append("\">")
                    .append(UIUtil.toHTML(nls.get(kind[1]))).append("</label><br />\n");
            // The heading text goes through toJavaScript because it lands inside a double-quoted
            // string in the page's script.
            headings.append("headings[\"").append(kind[0]).append("\"] = \"").append(UIUtil.toJavaScript(nls.get(kind[2]))).append("\";\n");
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        // When the promotion has neither type set, the script falls back to ProductBean as the
        // kind. Category lists rlPromotionCatGroupCode, and every other kind lists rlProductSku.
        // setKind writes the new kind, empties all three lists and reloads, so initializeState
        // redraws from o. openFinder must store the model, the pageArray and o in the top frame
        // before switching content, because on return top's RLPromotion replaces the parent's
        // copy. The Browse button shows only for Category, and its title passes through
        // toJavaScript and then toHTML because it sits in a single-quoted string inside an
        // attribute.
        out.print("<html>\n<head>\n<title>" + UIUtil.toHTML(nls.get("RLProdPromoWhat_title")) + "</title>\n"
                + "<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\" />\n"
                + "<script type=\"text/javascript\">\n"
                + "var o = parent.get(\"rlpromotion\", null);\n"
                + "// the promotion that a Find or Browse sent back\n"
                + "if (top.getData && top.getData(\"RLPromotion\") != null) {\n"
                + "\to = top.getData(\"RLPromotion\");\n"
                + "\tparent.put(\"rlpromotion\", o);\n"
                + "}\n"
                + "var kind = o.rlPromotionMerchandiseType || o.rlPromotionCatEntryType || \"ProductBean\";\n"
                + "var headings = new Object();\n" + headings
                + "function initializeState() {\n"
                + "\tdocument.getElementById(kind).checked = true;\n"
                + "\tvar list = kind == \"Category\" ? o.rlPromotionCatGroupCode : o.rlProductSku;\n"
                + "\tvar items = document.getElementById(\"chosen\");\n"
                + "\tfor (var i = 0; list != null && i < list.length; i++) {\n"
                + "\t\tvar item = document.createElement(\"li\");\n"
                + "\t\titem.appendChild(document.createTextNode(list[i]));\n"
                + "\t\titems.appendChild(item);\n"
                + "\t}\n"
                + "\tdocument.getElementById(\"heading\").appendChild(document.createTextNode(headings[kind]));\n"
                + "\tdocument.getElementById(\"none\").style.display = items.firstChild ? \"none\" : \"block\";\n"
                + "\tdocument.getElementById(\"browse\").style.display = kind == \"Category\" ? \"inline\" : \"none\";\n"
                + "\tparent.setContentFrameLoaded(true);\n"
                + "}\n"
                + "function savePanelData() {\n"
                + "\t// an order promotion in the notebook (saved, of no kind) keeps none\n"
                + "\tif (!o.calcodeId || o.rlPromotionCatEntryType) {\n"
                + "\t\to.rlPromotionMerchandiseType = kind;\n"
                + "\t\to.rlPromotionCatEntryType = kind;\n"
                + "\t}\n"
                + "\treturn true;\n"
                + "}\n"
                + "function setKind(value) {\n"
                + "\tif (value == kind) return;\n"
                + "\to.rlPromotionMerchandiseType = value;\n"
                + "\to.rlPromotionCatEntryType = value;\n"
                + "\to.rlProductSku = new Array();\n"
                + "\to.rlPromotionCatEntryID = new Array();\n"
                + "\to.rlPromotionCatGroupCode = new Array();\n"
                + "\tlocation.reload();\n"
                + "}\n"
                + "function openFinder(title, url) {\n"
                + "\tsavePanelData();\n"
                + "\ttop.saveModel(parent.model);\n"
                + "\ttop.saveData(parent.pageArray, \"pageArray\");\n"
                + "\ttop.saveData(o, \"RLPromotion\");\n"
                + "\ttop.put(\"rlPromotionSearchPage\", \"RLProdPromoWhat\");\n"
                + "\ttop.put(\"promotype\", kind);\n"
                + "\ttop.setReturningPanel(\"RLProdPromoWhat\");\n"
                + "\ttop.setContent(title, url, true);\n"
                + "}\n"
                + "function callSearch() {\n"
                + "\tif (kind == \"Category\") openFinder(\"" + UIUtil.toJavaScript(nls.get("RLCgrySearchTitle")) + "\", \""
                + views + "DialogView?XMLFile=RLPromotion.RLCategorySearchDialog\");\n"
                + "\telse openFinder(\"" + UIUtil.toJavaScript(nls.get("ProductSearchBrowserTitle")) + "\", \""
                + views + "RLSearchDialogView?ActionXMLFile=RLPromotion.RLSearchDialog\");\n"
                + "}\n"
                + "</script>\n</head>\n"
                + "<body class=\"content\" onload=\"initializeState();\">\n"
                + "<form name=\"whatForm\" id=\"whatForm\">\n"
                + "<h1>" + UIUtil.toHTML(nls.get("RLProdPromoWhat_title")) + "</h1>\n"
                + "<p>" + UIUtil.toHTML(nls.get("whatKindLabel")) + "<br />\n" + kinds + "</p>\n"
                + "<p id=\"heading\"></p>\n<ul id=\"chosen\"></ul>\n"
                + "<p id=\"none\">" + UIUtil.toHTML(nls.get("whatNothingChosen")) + "</p>\n"
                + "<p><button type=\"button\" name=\"findButton\" onclick=\"callSearch()\">" + UIUtil.toHTML(nls.get("findButton")) + "</button> "
                + "<button type=\"button\" name=\"browseButton\" id=\"browse\" onclick=\"openFinder('"
                + UIUtil.toHTML(UIUtil.toJavaScript(nls.get("CategoryBrowseContentPanelTitle"))) + "', '" + views
                + "RLCategoryBrowseView')\">" + UIUtil.toHTML(nls.get("browseButton")) + "</button></p>\n"
                + "</form>\n</body>\n</html>\n");
    }
}
