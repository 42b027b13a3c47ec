// View PriceListProductBrowseTreeView: the tree of the contract tools' product browser (the tree frame of
// PriceListProductBrowsePanelView): a catalog's categories (catalogId, else the store's master catalog),
// each with its subcategories and its catalog entries, one of which the user highlights. The browser's
// page reads the highlighted node (getHighlightedNode().value: type CG or CE, id, the owner's member id,
// type, distinguished name, group name, group owner's type and distinguished name, identifier and the
// name shown, joined by '|').
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.util.UIUtil;

public class PriceListProductBrowseTree extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        String catalogId = request.getParameter("catalogId");
        StringBuilder tree = new StringBuilder();
        try {
            // A blank catalogId takes the store's master catalog. Any other value must parse as a
            // Long.
            Object catalog = catalogId == null || catalogId.trim().isEmpty()
                    ? context.getStore().getMasterCatalog().getCatalogReferenceNumberInEJBType() : Long.valueOf(catalogId.trim());
            // A null parent gives the catalog's top categories.
            categories(request, tree, catalog, context.getLanguageId(), CatalogTreeRows.categories(catalog, null, context.getLanguageId()));
        } catch (Exception e) {
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale())) + "\" type=\"text/css\">");
        // This returns the checked radio's value, or null when none is checked.
        out.println("<script type=\"text/javascript\">\n"
                + "function getHighlightedNode() {\n"
                + "  var nodes = document.getElementsByName(\"node\");\n"
                + "  for (var i = 0; i < nodes.length; i++) {\n"
                + "    if (nodes[i].checked) {\n"
                + "      return { value: nodes[i].value };\n"
                + "    }\n"
                + "  }\n"
                + "  return null;\n"
                + "}\n"
                + "</script>\n</head>");
        out.println("<body class=\"content\">\n<form name=\"treeForm\">\n" + tree + "</form>\n</body>\n</html>");
    }

    /** The categories as a list, each with its subcategories and entries in the catalog. */
    private void categories(HttpServletRequest request, StringBuilder tree, Object catalog, Integer langId, List<Map<String, Object>> rows)
            throws Exception {
        // An empty level adds no list, so a leaf category gets no empty "<ul>".
        if (rows.isEmpty()) {
            return;
        }
        tree.append("<ul>\n");
        for (Map<String, Object> row : rows) {
            Object id = row.get("CATGROUP_ID");
            node(request, tree, "CG", id, row);
            // Subcategories come before the category's entries. Both stay inside the category's
            // "<li>", which node leaves open until the close below.
            categories(request, tree, catalog, langId, CatalogTreeRows.categories(catalog, id, langId));
            List<Map<String, Object>> entries = CatalogTreeRows.entries(catalog, id, langId, false);
            if (!entries.isEmpty()) {
                tree.append("<ul>\n");
                for (Map<String, Object> entry : entries) {
                    node(request, tree, "CE", entry.get("CATENTRY_ID"), entry);
                    // node leaves each "<li>" open, so an entry's is closed right away.
                    tree.append("</li>\n");
                }
                tree.append("</ul>\n");
            }
            tree.append("</li>\n");
        }
        tree.append("</ul>\n");
    }

    /** A node: a radio button whose value the browser's page reads, and its name. */
    private void node(HttpServletRequest request, StringBuilder tree, String type, Object id, Map<String, Object> row) throws Exception {
        MemberDataBean member = new MemberDataBean();
        // Every row must carry a MEMBER_ID. It sets the owner shown in the value.
        member.setId(row.get("MEMBER_ID").toString());
        DataBeanManager.activate(member, request);
        String identifier = (String) row.get("IDENTIFIER");
        // A row without a name shows its identifier.
        String name = row.get("NAME") == null ? identifier : (String) row.get("NAME");
        // The browser's page splits this on '|', so the field order is its contract. String.join
        // writes a null field as "null".
        String value = String.join("|", type, id.toString(), row.get("MEMBER_ID").toString(), member.getMemberType(), member.getMemberDN(),
                member.getMemberGroupName(), member.getMemberGroupOwnerMemberType(), member.getMemberGroupOwnerMemberDN(), identifier, name);
        // The type prefix keeps a category and an entry with the same id apart, for example "CG12"
        // and "CE12".
        String htmlId = type + id;
        // The value is HTML-escaped because it sits in an attribute.
        tree.append("<li><input type=\"radio\" name=\"node\" id=\"").append(htmlId).append("\" value=\"").append(UIUtil.toHTML(value))
                .append("\"> <label for=\"").append(htmlId).append("\">").append(UIUtil.toHTML(name))
                .append(" (").append(UIUtil.toHTML(identifier)).append(")</label>\n");
    }
}
