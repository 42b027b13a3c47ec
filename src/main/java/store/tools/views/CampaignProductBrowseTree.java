// The catalog tree of the campaign tools' product browser (CampaignProductBrowseTreeView, the frame "tree"
// of CampaignProductBrowseView): the categories of the store's master catalog, each with its
// subcategories and the catalog entries in it (items alone when the opener's locationType is itemType),
// which the user checks. The browser's page (ProductBrowseTreeContent) reads the checked entries from
// getHighlightedNodes(), each value "selectType=...&objectId=...&objectRefNum=...&objectRefName=...":
// the opener's selectionType, the entry's id, part number and name.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.UIUtil;

public class CampaignProductBrowseTree extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        // Without selectionType, every checked entry reports selectType=CE.
        String selectionType = request.getParameter("selectionType") == null ? "CE" : request.getParameter("selectionType");
        boolean items = "itemType".equals(request.getParameter("locationType"));
        StringBuilder tree = new StringBuilder();
        try {
            // Only the store's master catalog is shown. A failure reading it or any of its rows
            // becomes a ServletException.
            Long catalog = context.getStore().getMasterCatalog().getCatalogReferenceNumberInEJBType();
            // A null parent selects the catalog's top categories.
            categories(tree, catalog, context.getLanguageId(), selectionType, items, CatalogTreeRows.categories(catalog, null, context.getLanguageId()));
        } catch (Exception e) {
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\"/>");
        // getHighlightedNodes returns the value of each checked box, wrapped as {value: ...}, in
        // document order.
        out.println("<script>\nfunction getHighlightedNodes() {\n\tvar checked = new Array();\n\tvar nodes = document.getElementsByName(\"node\");"
                + "\n\tfor (var i = 0; i < nodes.length; i++) {\n\t\tif (nodes[i].checked) {\n\t\t\tchecked[checked.length] = {value: nodes[i].value};"
                + "\n\t\t}\n\t}\n\treturn checked;\n}\n</script>\n</head>");
        out.println("<body class=\"content\">\n<form name=\"treeForm\">\n" + tree + "</form>\n</body>\n</html>");
    }

    /** The categories as a list, each with its subcategories and its entries. */
    private void categories(StringBuilder tree, Object catalog, Integer langId, String selectionType, boolean items,
            List<Map<String, Object>> rows) throws Exception {
        // A category without subcategories adds no empty list.
        if (rows.isEmpty()) {
            return;
        }
        tree.append("<ul>\n");
        for (Map<String, Object> row : rows) {
            Object id = row.get("CATGROUP_ID");
            tree.append("<li>").append(UIUtil.toHTML(row.get("NAME") == null ? row.get("IDENTIFIER") : row.get("NAME"))).append('\n');
            // Each category's subcategories come first, one list deeper, and then its own entries.
            // Two queries run for every category in the tree.
            categories(tree, catalog, langId, selectionType, items, CatalogTreeRows.categories(catalog, id, langId));
            List<Map<String, Object>> entries = CatalogTreeRows.entries(catalog, id, langId, items);
            if (!entries.isEmpty()) {
                tree.append("<ul>\n");
                for (Map<String, Object> entry : entries) {
                    // When an entry has no name in the language, its part number is used both in
                    // the label and in objectRefName.
                    String name = entry.get("NAME") == null ? (String) entry.get("IDENTIFIER") : (String) entry.get("NAME");
                    String value = "selectType=" + selectionType + "&objectId=" + entry.get("CATENTRY_ID") + "&objectRefNum="
                            + entry.get("IDENTIFIER") + "&objectRefName=" + name;
                    // The value is HTML-escaped only for the attribute; getHighlightedNodes reads
                    // the plain value back.
                    tree.append("<li><label><input type=\"checkbox\" name=\"node\" value=\"").append(UIUtil.toHTML(value)).append("\"/> ")
                            .append(UIUtil.toHTML(name)).append(" (").append(UIUtil.toHTML(entry.get("IDENTIFIER"))).append(")</label></li>\n");
                }
                tree.append("</ul>\n");
            }
            tree.append("</li>\n");
        }
        tree.append("</ul>\n");
    }
}
