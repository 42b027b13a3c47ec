// View DynamicTreeFetchDataView: the nodes of a dynamic tree, loaded in the hidden data frame (dframe) of
// DynamicTree, which asks for them when it opens, when a node is expanded (with the node's
// childrenUrlParam) and when it goes to a node that it has not loaded yet (gotoNodeByValue). Served:
// the category tree of the catalog tools (CatalogGroupTree, treeType=catalogGroup), whose nodes are
// the store's master catalog (value: the catalog id) and the catalog's categories (value:
// "categoryId:owner=memberId", the owner that CatGroupTreeButtons compares with the store's), each
// with the name in the request's language, else its code; and the promotion tools' category tree
// (RLCategoryBrowse, treeType=RLCategory), all at once: the store's catalogs (value "", which
// RLCategoryBrowseTreeContent skips) and their categories (value "category|identifier|name").
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.UIUtil;

public class DynamicTreeFetchData extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // A goto names the tree by its definition only (the first fetch and a node's children name its type).
        String type = request.getParameter("treeType");
        // A goto names the tree only by XMLFile, so a request with no treeType passes only for
        // catalog.catalogGroupTree. Anything else gets a 404 before the context is read.
        if (!"catalogGroup".equals(type) && !"RLCategory".equals(type)
                && !(type == null && "catalog.catalogGroupTree".equals(request.getParameter("XMLFile")))) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "no tree of type " + type);
            return;
        }
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        String catalogId = request.getParameter("catalogId");
        String catgroupId = request.getParameter("catgroupId");
        String path = request.getParameter("gotoNodeByValue");
        StringBuilder script = new StringBuilder();
        try {
            // The promotion tree is built whole and recursively, with no childrenUrlParam, so the
            // tree never fetches again. Its catalog nodes are all the store's catalogs, not only
            // the master ones.
            if ("RLCategory".equals(type)) {
                List<Map<String, Object>> nodes = new ArrayList<>();
                for (Map<String, Object> row : CatalogTreeRows.catalogs(context.getStoreId(), context.getLanguageId())) {
                    Map<String, Object> node = node(row.get("NAME") == null ? row.get("IDENTIFIER") : row.get("NAME"), "", null);
                    node.put("children", promotionCategories(row.get("CATALOG_ID"), null, context.getLanguageId()));
                    nodes.add(node);
                }
                script.append(UIUtil.toJS("nodes", nodes)).append("\nparent.setNode(null, nodes, null, null);\nparent.doLevelExpand(parent.tree);\n");
            } else if (catalogId == null) {
                // The first fetch (or a goto): the catalogs with their top categories, and below
                // them, for a goto, the categories along the path.
                List<Map<String, Object>> nodes = catalogs(context);
                // A goto path is value steps joined by "/", as
                // "10001/2001:owner=7000001/2002:owner=7000001": the catalog id first, then each
                // category down to the target.
                String[] steps = path == null ? new String[0] : path.split("/");
                List<Map<String, Object>> level = nodes;
                String catalog = null;
                // The walk stops at a step that is not found or at a node without children.
                for (int i = 0; i < steps.length && level != null; i++) {
                    Map<String, Object> node = find(level, steps[i]);
                    if (node == null) {
                        break;
                    }
                    // The catalog's top categories already came with catalogs(), so this step only
                    // records the catalog id for the lower steps' queries.
                    if (i == 0) {
                        catalog = steps[0];
                    } else if (node.get("childrenUrlParam") != null) {
                        node.put("children", categories(context, catalog, id(steps[i]), path(steps, i)));
                    }
                    level = (List<Map<String, Object>>) node.get("children");
                }
                script.append(UIUtil.toJS("nodes", nodes)).append('\n');
                if (path == null) {
                    script.append("parent.setNode(null, nodes, null, null);\nparent.doLevelExpand(parent.tree);\n");
                } else {
                    script.append(UIUtil.toJS("findNode", map("type", "value", "value", path))).append('\n')
                            .append("parent.setFindNode(parent.DTreeHandler.focusNode, nodes, findNode, false);\n")
                            .append("parent.gotoAndHighlightByValue(findNode.value);\n");
                }
            } else {
                // A node's children: the node is found along its value path, as the tree itself
                // walks a path, and its anchor (showing "loading") gets its name back.
                String nodePath = request.getParameter("path");
                List<Map<String, Object>> nodes = categories(context, catalogId, catgroupId, nodePath);
                script.append(UIUtil.toJS("nodes", nodes)).append('\n')
                        .append(UIUtil.toJS("steps", nodePath.split("/"))).append('\n')
                        .append("var node = parent.tree, skip = 0;\n")
                        .append("for (var i = 0; i < steps.length && node != null; i++) {\n")
                        .append("\tnode = node.findNodeByValue(steps[i], skip);\n")
                        .append("\tskip = (node != null && node.value == steps[i + 1]) ? 1 : 0;\n}\n")
                        .append("if (node != null) {\n")
                        .append("\tparent.setNode(node, nodes, null, null);\n")
                        .append("\tparent.document.getElementById(node.id + \"-anchor\").innerHTML = node.name;\n")
                        .append("\tnode.expand();\n}\n");
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        // Nothing is written until the script is built, so a failed query gives an error instead
        // of half a page.
        response.setContentType("text/html;charset=UTF-8");
        // A node's children are fetched again by the same URL, which must not be answered from a
        // cache.
        response.setHeader("Cache-Control", "no-cache");
        PrintWriter out = response.getWriter();
        out.println("<html><head><script type=\"text/javascript\">");
        out.print(script);
        // Runs on every reply, after the node script, so the tree always leaves its loading state.
        out.println("parent.DTreeHandler.isLoading = false;\nparent.top.showProgressIndicator(false);");
        out.println("</script></head><body></body></html>");
    }

    /** The store's master catalogs, each with its top categories. */
    private List<Map<String, Object>> catalogs(CommandContext context) throws Exception {
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Map<String, Object> row : CatalogTreeRows.catalogs(context.getStoreId(), context.getLanguageId())) {
            // Only master catalogs are shown, and MASTERCATALOG is compared as the string "1".
            if (!"1".equals(row.get("MASTERCATALOG"))) {
                continue;
            }
            String catalogId = row.get("CATALOG_ID").toString();
            // The top categories' parent path is the catalog id alone.
            List<Map<String, Object>> children = categories(context, catalogId, null, catalogId);
            Map<String, Object> node = node(row.get("NAME") == null ? row.get("IDENTIFIER") : row.get("NAME"), catalogId,
                    children.isEmpty() ? null : "treeType=catalogGroup&catalogId=" + catalogId + "&path=" + catalogId);
            if (!children.isEmpty()) {
                node.put("children", children);
            }
            nodes.add(node);
        }
        return nodes;
    }

    /** The categories of a catalog under a category (none: its top categories); path: the parent's value path. */
    private List<Map<String, Object>> categories(CommandContext context, String catalogId, String parentId, String path)
            throws Exception {
        List<Map<String, Object>> nodes = new ArrayList<>();
        // A catalogId or catgroupId that is not a number throws NumberFormatException, which
        // reaches the caller as a ServletException.
        for (Map<String, Object> row : CatalogTreeRows.categories(Long.valueOf(catalogId), parentId == null ? null : Long.valueOf(parentId),
                context.getLanguageId())) {
            String value = row.get("CATGROUP_ID") + ":owner=" + row.get("MEMBER_ID");
            String children = "treeType=catalogGroup&catalogId=" + catalogId + "&catgroupId=" + row.get("CATGROUP_ID")
                    + "&path=" + java.net.URLEncoder.encode(path + "/" + value, "UTF-8");
            nodes.add(node(row.get("NAME") == null ? row.get("IDENTIFIER") : row.get("NAME"), value,
                    ((Number) row.get("CHILDREN")).intValue() > 0 ? children : null));
        }
        return nodes;
    }

    /** The promotion tree's categories of a catalog under a category (none: its top categories), each with its own. */
    private List<Map<String, Object>> promotionCategories(Object catalogId, Object parentId, Integer languageId) throws Exception {
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Map<String, Object> row : CatalogTreeRows.categories(catalogId, parentId, languageId)) {
            Object name = row.get("NAME") == null ? row.get("IDENTIFIER") : row.get("NAME");
            Map<String, Object> node = node(name, "category|" + row.get("IDENTIFIER") + "|" + name, null);
            // One query per category, down to the leaves.
            node.put("children", promotionCategories(catalogId, row.get("CATGROUP_ID"), languageId));
            nodes.add(node);
        }
        return nodes;
    }

    private static Map<String, Object> node(Object name, String value, String childrenUrlParam) {
        Map<String, Object> node = map("name", name, "value", value);
        node.put("childrenUrlParam", childrenUrlParam);
        // Every key is set even when it is empty or null, so each node carries the same keys.
        node.put("iconType", new String[0]);
        node.put("contextMenu", null);
        return node;
    }

    private static Map<String, Object> find(List<Map<String, Object>> nodes, String value) {
        for (Map<String, Object> node : nodes) {
            // Returns the first node with this value, or null when there is none.
            if (value.equals(node.get("value"))) {
                return node;
            }
        }
        return null;
    }

    private static String id(String value) {
        int owner = value.indexOf(":owner=");
        // Strips the owner, so "2001:owner=7000001" gives "2001", and a catalog id without one is
        // returned as is.
        return owner < 0 ? value : value.substring(0, owner);
    }

    private static String path(String[] steps, int last) {
        // Joins the first last+1 steps, so steps a, b, c, d with last 2 give "a/b/c".
        return String.join("/", java.util.Arrays.copyOf(steps, last + 1));
    }

    private static Map<String, Object> map(String k1, Object v1, String k2, Object v2) {
        // Iterates in insertion order.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }
}
