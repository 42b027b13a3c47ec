// View NavCatCatalogListDialog: the store's sales catalogs, opened by the tools' Merchandise menu. The
// list (NavCatCatalogListContent, catalogListContents: the catalogs on the store's path but its master
// catalog, ExtFunctionMasterCatalog=false) beside its buttons (NavCatCatalogListButtons,
// catalogListContentsButtons), under the title frame (catalogListTitle, frame=title), whose
// submitFunction posts what the list hands it, as XML, to the named command (Delete). The frameset holds
// what the list reads from its parent: bDisplayNumberOfProducts (the design frames show the number of
// entries of each category) and sortImgMsg.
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

public class NavCatCatalogListDialog extends HttpServlet {

    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    /**
     * Overrides service(), so GET and POST get the same page. With frame=title it returns the
     * title frame, otherwise the frameset.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The request must carry the CommandContext attribute; without it getLocale() throws.
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Cache-Control", "no-cache");
        PrintWriter out = response.getWriter();
        // HTML-escaped once and reused for the page title, the heading and the frame titles.
        String title = UIUtil.toHTML(nls.get("NavCatCatalogListContent_Title"));
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\n<HTML>\n<HEAD>\n<TITLE>" + title + "</TITLE>");
        // The frameset's first frame loads this same view with frame=title. That page holds the
        // form and submitFunction the list posts through.
        if ("title".equals(request.getParameter("frame"))) {
            out.println("<LINK rel=stylesheet href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\">");
            out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>");
            out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\"></SCRIPT>");
            out.println("<SCRIPT>\n\tfunction submitFunction(action, obj)\n\t{\n\t\tform1.action = action;"
                    + "\n\t\tform1.XML.value = convertToXML(obj, \"XML\");\n\t\tform1.submit();\n\t}\n</SCRIPT>\n</HEAD>");
            out.println("<BODY CLASS=content ONCONTEXTMENU=\"return false;\">\n<H1>" + title + "</H1>");
            out.println("<FORM NAME=\"form1\" ACTION=\"\" METHOD=\"POST\"><INPUT TYPE=HIDDEN NAME=XML VALUE=\"\"></FORM>\n</BODY>\n</HTML>");
            return;
        }
        // These variables sit on the frameset because the list reads them from its parent. Counts
        // are always shown here and sortImgMsg is left empty.
        out.println("<SCRIPT>\n\tvar bDisplayNumberOfProducts = true;\n\tvar sortImgMsg = \"\";\n</SCRIPT>\n</HEAD>");
        out.println("<FRAMESET ROWS=\"50,*\" FRAMEBORDER=NO FRAMESPACING=0>");
        out.println(" <FRAME NAME=catalogListTitle TITLE=\"" + title + "\" SCROLLING=NO SRC=\"" + VIEWS + "NavCatCatalogListDialog?frame=title\">");
        out.println(" <FRAMESET COLS=\"*,140\" FRAMEBORDER=NO FRAMESPACING=0>");
        // ExtFunctionMasterCatalog=false keeps the store's master catalog out of the list.
        out.println("  <FRAME NAME=catalogListContents TITLE=\"" + title + "\" SRC=\"" + VIEWS
                + "NavCatCatalogListContent?ExtFunctionMasterCatalog=false\">");
        out.println("  <FRAME NAME=catalogListContentsButtons TITLE=\"" + UIUtil.toHTML(nls.get("NavCatCatalogListButtons_Title"))
                + "\" SCROLLING=NO SRC=\"" + VIEWS + "NavCatCatalogListButtons\">");
        out.println(" </FRAMESET>\n</FRAMESET>\n</HTML>");
    }
}
