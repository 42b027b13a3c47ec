// View CatalogGroupTitle: the title frame (header) of the category tree, CatalogGroupTree: the heading
// of the catalog whose tree is below it, the store's master catalog (as DynamicTreeFetchData shows it),
// by its name in the request's language, else its identifier.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.UIUtil;

public class CatalogGroupTitle extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        StringBuilder heading = new StringBuilder();
        try {
            // Every catalog of the store is read, and only those with MASTERCATALOG '1' add a
            // heading. A store without one gets an empty body; each catalog marked as master adds
            // its own heading.
            for (Map<String, Object> row : CatalogTreeRows.catalogs(context.getStoreId(), context.getLanguageId())) {
                if ("1".equals(row.get("MASTERCATALOG"))) {
                    // Without a name in the request's language, the catalog's identifier is shown.
                    heading.append("<H1>").append(UIUtil.toHTML(row.get("NAME") == null ? row.get("IDENTIFIER") : row.get("NAME"))).append("</H1>\n");
                }
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<HTML>\n<HEAD>\n<LINK rel=stylesheet href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\">\n</HEAD>");
        out.println("<BODY CLASS=content>\n" + heading + "</BODY>\n</HTML>");
    }
}
