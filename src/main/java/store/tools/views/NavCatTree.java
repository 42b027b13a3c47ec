// View NavCatTree: the category tree of a catalog in the sales catalog design frames (NavCatDialog). With
// target=true it is the tree of the sales catalog being designed (frame targetTreeFrame): choosing a
// node makes it the frames' current target (currentTargetTreeElement, the catalog itself has id 0), and
// the tree removes categories from a parent and answers whether a category is chosen to change. Else it
// is a catalog to take categories and entries from (frame sourceTreeFrame, opened by
// setNavCatSourceTree): choosing a category lists its entries. Each node is an element whose id is the
// category's, whose second child holds its code, with LOCK (another store owns it) and STOREID (the
// owner on the store's path); the categories are those of the stores on the request store's path.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * Builds the whole tree as HTML first, then writes a page whose script relies on the layout node()
 * gives each node: a DIV whose first child is the expander span, whose second is the code link and
 * whose third is the count span.
 */
public class NavCatTree extends HttpServlet {

    /**
     * Keeps only categories not marked for delete that are held by the request store or by a store
     * it relates to through a catalog relation of state 1; the store id is bound once for each of
     * its two placeholders.
     */
    private static final String ON_PATH = " AND G.MARKFORDELETE = 0 AND (S.STOREENT_ID = ? OR S.STOREENT_ID IN"
            + " (SELECT R.RELATEDSTORE_ID FROM STOREREL R, STRELTYP Y WHERE R.STRELTYP_ID = Y.STRELTYP_ID"
            + " AND Y.NAME = 'com.ibm.commerce.catalog' AND R.STATE = 1 AND R.STORE_ID = ?))";

    /**
     * Counts the catalog's entry relations for each category; because it sits in the select list,
     * its catalog id is the first parameter bound, ahead of those in the WHERE clause.
     */
    private static final String COUNT = ", (SELECT COUNT(*) FROM CATGPENREL E WHERE E.CATALOG_ID = ? AND E.CATGROUP_ID = G.CATGROUP_ID)";

    /**
     * A category held by several stores on the path joins to several rows, so grouping folds them
     * into one and keeps the lowest store id as owner; the columns are id, owner, code, sequence
     * and count, sorted by sequence and then by code.
     */
    private static final String TOP = "SELECT G.CATGROUP_ID, MIN(S.STOREENT_ID), G.IDENTIFIER, MIN(T.SEQUENCE)" + COUNT
            + " FROM CATTOGRP T JOIN CATGROUP G ON G.CATGROUP_ID = T.CATGROUP_ID JOIN STORECGRP S ON S.CATGROUP_ID = G.CATGROUP_ID"
            + " WHERE T.CATALOG_ID = ?" + ON_PATH + " GROUP BY G.CATGROUP_ID, G.IDENTIFIER ORDER BY 4, 3";

    private static final String SUB = "SELECT G.CATGROUP_ID, MIN(S.STOREENT_ID), G.IDENTIFIER, MIN(T.SEQUENCE)" + COUNT
            + " FROM CATGRPREL T JOIN CATGROUP G ON G.CATGROUP_ID = T.CATGROUP_ID_CHILD JOIN STORECGRP S ON S.CATGROUP_ID = G.CATGROUP_ID"
            + " WHERE T.CATALOG_ID = ? AND T.CATGROUP_ID_PARENT = ?" + ON_PATH + " GROUP BY G.CATGROUP_ID, G.IDENTIFIER ORDER BY 4, 3";

    /**
     * The left join still returns a row for a catalog that no store holds, with a null owner.
     */
    private static final String CATALOG = "SELECT C.IDENTIFIER, MIN(S.STOREENT_ID) FROM CATALOG C LEFT JOIN STORECAT S"
            + " ON S.CATALOG_ID = C.CATALOG_ID WHERE C.CATALOG_ID = ? GROUP BY C.IDENTIFIER";

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", context.getLocale());
        boolean target = "true".equals(request.getParameter("target"));
        boolean counts = "true".equals(request.getParameter("displayNumberOfProducts"));
        // A missing or non-numeric catalogId throws NumberFormatException here, outside the try,
        // so it reaches the container unwrapped.
        Long catalogId = Long.valueOf(request.getParameter("catalogId"));
        String chosen = request.getParameter("categoryId");
        StringBuilder tree = new StringBuilder();
        try {
            Vector catalog = new ServerJDBCHelperAccessBean().executeParameterizedQuery(CATALOG, new Object[] {catalogId});
            if (catalog.isEmpty()) {
                throw new ServletException("no catalog " + catalogId);
            }
            Vector row = (Vector) catalog.firstElement();
            // With no owning store, the request store is used as owner, so the root then shows as
            // not locked.
            Object owner = row.elementAt(1) == null ? context.getStoreId() : row.elementAt(1);
            // The root has id 0 and never a count; its DIV stays open until every category has
            // been appended, so they all nest inside it.
            tree.append(node("0", owner, context, row.elementAt(0), null));
            // The set holds the ids on the current path from the root, which starts empty.
            children(tree, context, catalogId, null, counts, new HashSet<>());
            tree.append("</DIV>\n");
        } catch (ServletException e) {
            throw e;
        } catch (Exception e) {
            throw new ServletException(e);
        }
        // Output starts only after the tree is complete, so a failing query raises an exception
        // before any of the page is written.
        response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Cache-Control", "no-cache");
        PrintWriter out = response.getWriter();
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\n<HTML>\n<HEAD>");
        out.println("<TITLE>" + UIUtil.toHTML(nls.get(target ? "NavCatTargetTree_Title" : "NavCatSourceTree_Title")) + "</TITLE>");
        out.println("<LINK rel=stylesheet href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\">");
        out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>");
        out.println("<STYLE TYPE='text/css'>DIV.node { margin-left: 16px; } A.chosen { font-weight: bold; }</STYLE>");
        out.println("<SCRIPT>\n\tvar catalogId = " + catalogId + ";\n\tvar chosen = null;\n");
        // Moves the bold class from the previous link to the new one; children[1] is the code link
        // that node() writes second.
        out.println("\tfunction choose(element)\n\t{\n\t\tif (chosen != null) chosen.children[1].className = \"\";"
                + "\n\t\tchosen = element;\n\t\telement.children[1].className = \"chosen\";");
        if (target) {
            out.println("\t\tparent.setTargetElement(element);\n\t\treturn false;\n\t}\n");
            // Editing is refused while nothing, or only the catalog root, is chosen.
            out.println("\tfunction showMenu_Edit()\n\t{\n\t\tif (chosen == null || chosen.id == \"0\")\n\t\t{\n\t\t\talertDialog(\""
                    + UIUtil.toJavaScript(nls.get("NavCatSourceProductsButtons_ErrorNoTarget")) + "\");\n\t\t\treturn false;\n\t\t}\n\t\treturn true;\n\t}\n");
            out.println("\tfunction removeButton(parentId, categoryIds)\n\t{\n\t\tvar obj = new Object();\n\t\tobj.catalogId = catalogId;"
                    + "\n\t\tobj.parentId = parentId;\n\t\tobj.categoryIds = categoryIds;"
                    + "\n\t\tparent.workingFrame.submitFunction(\"NavCatRemoveCategoryRelationsControllerCmd\", obj);\n\t}\n");
            // The count is replaced only where the count span already has text, which means the
            // tree was built with counts; the root's span is always empty.
            out.println("\tfunction setProductCount(categoryId, count)\n\t{\n\t\tvar element = document.getElementById(categoryId);"
                    + "\n\t\tif (element != null && element.children[2].innerHTML != \"\") element.children[2].innerHTML = \"&nbsp;(\" + count + \")\";\n\t}\n");
            out.println("\tfunction onLoad()\n\t{\n\t\tchoose(document.getElementById(\"0\"));\n\t}");
        } else {
            // The root has no entries to list, so only a category passes its code, the catalogId
            // and its id on.
            out.println("\t\tif (element.id != \"0\") parent.showSourceProducts(element.children[1].firstChild.nodeValue, catalogId, element.id);"
                    + "\n\t\treturn false;\n\t}\n");
            out.println("\tfunction displayButton()\n\t{\n\t\tif (chosen != null) choose(chosen);\n\t}\n");
            // Selects the requested category, or the root when none is given; an id that is not in
            // the tree selects nothing.
            out.println("\tfunction onLoad()\n\t{\n\t\tvar element = document.getElementById(\"" + UIUtil.toJavaScript(chosen == null ? "0" : chosen)
                    + "\");\n\t\tif (element != null) choose(element);\n\t}");
        }
        // ONCONTEXTMENU returning false keeps the browser's own context menu from opening.
        out.println("</SCRIPT>\n</HEAD>\n<BODY CLASS=content ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">");
        if (!target) {
            out.println("<A HREF=\"/webapp/wcs/tools/servlet/NavCatSourceCatalogList\">" + UIUtil.toHTML(nls.get("NavCatSourceCatalogList_Title")) + "</A><BR><BR>");
        }
        out.print(tree);
        out.println("</BODY>\n</HTML>");
    }

    /** A node's opening: its element, its expander, its code and its product count (empty when not shown). */
    private static String node(String id, Object storeId, CommandContext context, Object code, Object count) {
        // Owner and request store are compared as ints: an owner of 10001 with a request store of
        // 10101 gives LOCK="true" and the locked mark in the expander.
        boolean locked = ((Number) storeId).intValue() != context.getStoreId().intValue();
        return "<DIV CLASS=node ID=\"" + id + "\" LOCK=\"" + locked + "\" STOREID=\"" + storeId + "\"><SPAN>"
                + (locked ? "&#128274;" : "&#9656;") + "&nbsp;</SPAN><A HREF=\"#\" ONCLICK=\"return choose(this.parentNode);\">"
                + UIUtil.toHTML(code) + "</A><SPAN>" + (count == null ? "" : "&nbsp;(" + count + ")") + "</SPAN>\n";
    }

    /** The categories under a parent (none: the catalog's top categories), each with its own, depth first. */
    private static void children(StringBuilder tree, CommandContext context, Long catalogId, Long parentId, boolean counts,
            Set<Long> above) throws Exception {
        // The store id is read once and bound to both path placeholders.
        Integer store = context.getStoreId();
        // A null parent chooses the top query; parameters follow placeholder order: the count's
        // catalog id, the relation's catalog id, for sub-categories the parent id, then the store
        // twice.
        Vector rows = parentId == null
                ? new ServerJDBCHelperAccessBean().executeParameterizedQuery(TOP, new Object[] {catalogId, catalogId, store, store})
                : new ServerJDBCHelperAccessBean().executeParameterizedQuery(SUB, new Object[] {catalogId, catalogId, parentId, store, store});
        for (Object r : rows) {
            Vector row = (Vector) r;
            // The id is parsed from its text, so any numeric type the driver returns works.
            Long id = Long.valueOf(row.elementAt(0).toString());
            // Skips a category already on the path: in a cycle A, B, A, A is in the set when B's
            // children are read, so it is skipped and the recursion ends.
            if (above.contains(id)) {
                continue;
            }
            // Columns 1, 2 and 4 are the owner, the code and the count.
            tree.append(node(id.toString(), row.elementAt(1), context, row.elementAt(2), counts ? row.elementAt(4) : null));
            above.add(id);
            children(tree, context, catalogId, id, counts, above);
            // Removing the id after the recursion limits the guard to ancestors, so a category
            // linked under two different parents appears under both.
            above.remove(id);
            // Closing the DIV only after its children nests them inside it, indenting each level
            // by 16px.
            tree.append("</DIV>\n");
        }
    }
}
