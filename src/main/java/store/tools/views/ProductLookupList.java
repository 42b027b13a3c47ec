// View ProductLookupListView: the content of the list of items found, which NewDynamicListView frames
// with the definition inventory.ProductLookupList when ProductLookupDialog's Find hands it the item name
// and SKU typed (searchItemName, searchSKU). It shows a page of the store's items whose SKU and name in
// the request's language hold those texts (in any case; an empty one matches every item).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

/**
 * Serves one page of the found list each time it is called: the whole match is queried again on
 * every call, and only the rows from startindex to startindex + listsize - 1 are written.
 */
public class ProductLookupList extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Locale locale = context.getLocale();
        // The column headings and the text shown when nothing is found come from this bundle in
        // the request's locale.
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("inventory.VendorPurchaseNLS", locale);
        String name = request.getParameter("searchItemName");
        String sku = request.getParameter("searchSKU");
        List<Map<String, Object>> items;
        try {
            // Only ItemBean entries of the request's store are searched; the left join keeps
            // entries with no description in the language, and COALESCE makes their name an empty
            // text. Both the texts and the columns are upper-cased, so case never decides a match.
            items = Db.query("SELECT C.PARTNUMBER, D.NAME FROM CATENTRY C JOIN STORECENT S ON S.CATENTRY_ID = C.CATENTRY_ID AND S.STOREENT_ID = ?"
                    + " LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = C.CATENTRY_ID AND D.LANGUAGE_ID = ?"
                    + " WHERE C.CATENTTYPE_ID = 'ItemBean' AND LOCATE(?, UPPER(C.PARTNUMBER)) > 0 AND LOCATE(?, UPPER(COALESCE(D.NAME, ''))) > 0"
                    + " ORDER BY C.PARTNUMBER", context.getStoreId(), context.getLanguageId(),
                    sku == null ? "" : sku.trim().toUpperCase(locale), name == null ? "" : name.trim().toUpperCase(locale));
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        // startindex and listsize must be whole numbers; parseInt throws on a missing or malformed
        // value.
        int start = Integer.parseInt(request.getParameter("startindex"));
        int size = Integer.parseInt(request.getParameter("listsize"));

        PrintWriter out = ListPage.head(response, locale);
        out.println("</HEAD>\n<BODY ONLOAD=\"parent.loadFrames()\" CLASS=\"content\">");
        // The page count rounds up: 25 items with listsize 10 gives (25 + 9) / 10 = 3 pages.
        out.print(comm.addControlPanel("inventory.ProductLookupList", (items.size() + size - 1) / size, items.size(), locale));
        out.println("<FORM NAME=\"productLookupListForm\">");
        out.print(comm.startDlistTable((String) nls.get("productLookupListTitle")));
        out.print(comm.startDlistRowHeading());
        out.print(comm.addDlistColumnHeading((String) nls.get("sku"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("itemName"), null, false));
        out.print(comm.endDlistRow());
        // The upper bound stops at the last item: start 20, size 10 and 25 items write rows 20 to
        // 24.
        for (int i = start; i < Math.min(start + size, items.size()); i++) {
            // (i - start) % 2 + 1 alternates the row style 1, 2, 1, 2 from the first row of each
            // page.
            out.print(comm.startDlistRow((i - start) % 2 + 1));
            out.print(comm.addDlistColumn(UIUtil.toHTML(items.get(i).get("PARTNUMBER")), "none"));
            out.print(comm.addDlistColumn(UIUtil.toHTML(items.get(i).get("NAME")), "none"));
            out.print(comm.endDlistRow());
        }
        out.print(comm.endDlistTable());
        if (items.isEmpty()) {
            out.println("<P>" + UIUtil.toHTML(nls.get("productLookupNoRows")));
        }
        // Reports the total number of items, not just this page's, back to the framing list.
        out.println("</FORM>\n<SCRIPT>\n  parent.afterLoads();\n  parent.setResultssize(" + items.size() + ");\n</SCRIPT>\n</BODY>\n</HTML>");
    }
}
