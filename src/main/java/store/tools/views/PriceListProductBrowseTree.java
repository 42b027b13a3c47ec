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

import standin.Db;

public class PriceListProductBrowseTree extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        String catalogId = request.getParameter("catalogId");
        StringBuilder tree = new StringBuilder();
        try {
            Object catalog = catalogId == null || catalogId.trim().isEmpty()
                    ? Db.one("SELECT CATALOG_ID FROM STORECAT WHERE STOREENT_ID = ? AND MASTERCATALOG = '1'", context.getStoreId()).get("CATALOG_ID")
                    : Long.valueOf(catalogId.trim());
            categories(request, tree, catalog, context.getLanguageId(), Db.query("SELECT G.CATGROUP_ID, G.MEMBER_ID, G.IDENTIFIER, D.NAME"
                    + " FROM CATTOGRP T JOIN CATGROUP G ON G.CATGROUP_ID = T.CATGROUP_ID LEFT JOIN CATGRPDESC D ON D.CATGROUP_ID = G.CATGROUP_ID"
                    + " AND D.LANGUAGE_ID = ? WHERE T.CATALOG_ID = ? AND G.MARKFORDELETE = 0 ORDER BY T.SEQUENCE, G.CATGROUP_ID",
                    context.getLanguageId(), catalog));
        } catch (Exception e) {
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale())) + "\" type=\"text/css\">");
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
        if (rows.isEmpty()) {
            return;
        }
        tree.append("<ul>\n");
        for (Map<String, Object> row : rows) {
            Object id = row.get("CATGROUP_ID");
            node(request, tree, "CG", id, row);
            categories(request, tree, catalog, langId, Db.query("SELECT G.CATGROUP_ID, G.MEMBER_ID, G.IDENTIFIER, D.NAME FROM CATGRPREL R"
                    + " JOIN CATGROUP G ON G.CATGROUP_ID = R.CATGROUP_ID_CHILD LEFT JOIN CATGRPDESC D ON D.CATGROUP_ID = G.CATGROUP_ID"
                    + " AND D.LANGUAGE_ID = ? WHERE R.CATGROUP_ID_PARENT = ? AND R.CATALOG_ID = ? AND G.MARKFORDELETE = 0"
                    + " ORDER BY R.SEQUENCE, G.CATGROUP_ID", langId, id, catalog));
            List<Map<String, Object>> entries = Db.query("SELECT E.CATENTRY_ID, E.MEMBER_ID, E.PARTNUMBER IDENTIFIER, D.NAME FROM CATGPENREL R"
                    + " JOIN CATENTRY E ON E.CATENTRY_ID = R.CATENTRY_ID LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = E.CATENTRY_ID"
                    + " AND D.LANGUAGE_ID = ? WHERE R.CATGROUP_ID = ? AND R.CATALOG_ID = ? AND E.MARKFORDELETE = 0"
                    + " ORDER BY R.SEQUENCE, E.CATENTRY_ID", langId, id, catalog);
            if (!entries.isEmpty()) {
                tree.append("<ul>\n");
                for (Map<String, Object> entry : entries) {
                    node(request, tree, "CE", entry.get("CATENTRY_ID"), entry);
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
        member.setId(row.get("MEMBER_ID").toString());
        DataBeanManager.activate(member, request);
        String identifier = (String) row.get("IDENTIFIER");
        String name = row.get("NAME") == null ? identifier : (String) row.get("NAME");
        String value = String.join("|", type, id.toString(), row.get("MEMBER_ID").toString(), member.getMemberType(), member.getMemberDN(),
                member.getMemberGroupName(), member.getMemberGroupOwnerMemberType(), member.getMemberGroupOwnerMemberDN(), identifier, name);
        String htmlId = type + id;
        tree.append("<li><input type=\"radio\" name=\"node\" id=\"").append(htmlId).append("\" value=\"").append(UIUtil.toHTML(value))
                .append("\"> <label for=\"").append(htmlId).append("\">").append(UIUtil.toHTML(name))
                .append(" (").append(UIUtil.toHTML(identifier)).append(")</label>\n");
    }
}
