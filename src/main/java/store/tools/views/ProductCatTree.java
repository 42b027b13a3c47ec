// View ProductCatTree: the catalog tree of a catalog entry's categories (the frame categoryTree of
// ProductCatDialog, posted by its setCatalogTree with catalogId, startCategory and includeMaster): the
// store's catalogs, the master catalog only when includeMaster is "yes" (as ProductCatCategoryList lists
// its rows), each with its categories and their subcategories. A category chosen is marked and handed to
// the dialog's list (parent.addCategoryToList with the catalog's and the category's ids and identifiers);
// hiliteCategory marks a category of the catalog catalogId, as the list's display button asks and as the
// tree opens on startCategory.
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

public class ProductCatTree extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        StringBuilder tree = new StringBuilder("<UL>\n");
        try {
            for (Map<String, Object> catalog : CatalogTreeRows.catalogs(context.getStoreId(), context.getLanguageId())) {
                // The master catalog is listed only when includeMaster is exactly "yes"; any other
                // value or a missing one leaves it out. MASTERCATALOG is compared as the string
                // "1".
                if ("1".equals(catalog.get("MASTERCATALOG")) && !"yes".equals(request.getParameter("includeMaster"))) {
                    continue;
                }
                tree.append("<LI>").append(UIUtil.toHTML(name(catalog))).append('\n');
                // A null parent asks for the catalog's top categories; categories() then descends
                // from each of them.
                categories(tree, catalog, context.getLanguageId(), CatalogTreeRows.categories(catalog.get("CATALOG_ID"), null, context.getLanguageId()));
                tree.append("</LI>\n");
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Cache-Control", "no-cache");
        PrintWriter out = response.getWriter();
        out.println("<HTML>\n<HEAD>\n<LINK rel=stylesheet href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\">");
        out.println("<STYLE TYPE='text/css'>A.chosen { font-weight: bold; }</STYLE>");
        // catalogId is what hiliteCategory joins with a category id to find a link, so it must
        // match the catalog part of the IDs written in categories().
        out.println("<SCRIPT>\n\tvar catalogId = \"" + UIUtil.toJavaScript(request.getParameter("catalogId")) + "\";\n\tvar chosen = null;\n");
        // The previous mark is always cleared first. A null element (no link with that id) only
        // clears it.
        out.println("\tfunction mark(element)\n\t{\n\t\tif (chosen != null) chosen.className = \"\";\n\t\tchosen = element;"
                + "\n\t\tif (element != null)\n\t\t{\n\t\t\telement.className = \"chosen\";\n\t\t\telement.scrollIntoView();\n\t\t}\n\t}\n");
        out.println("\tfunction hiliteCategory(categoryId)\n\t{\n\t\tmark(document.getElementById(catalogId + \"_\" + categoryId));\n\t}\n");
        // Returning false keeps the browser from following the "#" link.
        out.println("\tfunction choose(element, catalogId, categoryId, catalogIdent, categoryIdent)\n\t{\n\t\tmark(element);"
                + "\n\t\tparent.addCategoryToList(catalogId, categoryId, catalogIdent, categoryIdent);\n\t\treturn false;\n\t}");
        out.println("</SCRIPT>\n</HEAD>");
        // The value sits in a single-quoted script string inside an attribute, so it is escaped
        // for JavaScript first and then for HTML.
        out.println("<BODY CLASS=content ONLOAD=\"hiliteCategory('" + UIUtil.toHTML(UIUtil.toJavaScript(request.getParameter("startCategory"))) + "')\">");
        out.println(tree + "</UL>\n</BODY>\n</HTML>");
    }

    /** The categories as a list, each a link that chooses it, with its subcategories. */
    private void categories(StringBuilder tree, Map<String, Object> catalog, Integer langId, List<Map<String, Object>> rows) throws Exception {
        // Returning here means a category without subcategories gets no empty list.
        if (rows.isEmpty()) {
            return;
        }
        tree.append("<UL>\n");
        for (Map<String, Object> row : rows) {
            Object id = row.get("CATGROUP_ID");
            // Identifiers are escaped for the quoted script strings. The whole handler is then
            // escaped again for the ONCLICK attribute.
            String choose = "return choose(this, " + catalog.get("CATALOG_ID") + ", " + id + ", \"" + UIUtil.toJavaScript(catalog.get("IDENTIFIER"))
                    + "\", \"" + UIUtil.toJavaScript(row.get("IDENTIFIER")) + "\");";
            // The ID is "<catalog id>_<category id>", for example "10001_42", which is the form
            // hiliteCategory looks up.
            tree.append("<LI><A ID=\"").append(catalog.get("CATALOG_ID")).append('_').append(id).append("\" HREF=\"#\" ONCLICK=\"")
                    .append(UIUtil.toHTML(choose)).append("\">").append(UIUtil.toHTML(name(row))).append("</A>\n");
            // This runs one query for every category shown, and it recurses as deep as the tree
            // goes.
            categories(tree, catalog, langId, CatalogTreeRows.categories(catalog.get("CATALOG_ID"), id, langId));
            tree.append("</LI>\n");
        }
        tree.append("</UL>\n");
    }

    private static Object name(Map<String, Object> row) {
        // With no NAME in the language, the identifier is shown instead.
        return row.get("NAME") == null ? row.get("IDENTIFIER") : row.get("NAME");
    }
}
