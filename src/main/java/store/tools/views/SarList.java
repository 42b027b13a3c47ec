// View SarListView: the content of the store archives list, which NewDynamicListView frames with the
// definition devtools.sarList (opened from the store home page, Home, and the administration console's
// menu, adminconsole.AdminConsole). It shows a page of the store archives that can be published (SAR);
// Publish opens the publish wizard (devtools.StorePublishWizard) on the one that is checked.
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

public class SarList extends HttpServlet {

    /**
     * Reads every archive name at once, sorted, then writes only the requested page from that list
     * in memory.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Locale locale = context.getLocale();
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("devtools.userNLS2", locale);
        List<Map<String, Object>> archives;
        try {
            archives = Db.query("SELECT FILENAME FROM SAR ORDER BY FILENAME");
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        // Both parameters are required integers, and a missing or non-numeric one throws
        // NumberFormatException. listsize must be positive, because it divides the page count
        // below.
        int start = Integer.parseInt(request.getParameter("startindex"));
        int size = Integer.parseInt(request.getParameter("listsize"));

        PrintWriter out = ListPage.head(response, locale);
        out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
        // With no argument, publishSar takes the first checked row from the list frame. The file
        // name goes to the wizard twice, as sar and as storeArchiveFilename, URL-encoded. Outside
        // the console frame it replaces the parent's location instead.
        out.println("function publishSar(sar) {\n  if (sar == null) {\n    sar = parent.getChecked()[0];\n  }\n"
                + "  var url = \"/webapp/wcs/tools/servlet/WizardView?XMLFile=devtools.StorePublishWizard&sar=\" + encodeURIComponent(sar)"
                + " + \"&storeArchiveFilename=\" + encodeURIComponent(sar);\n"
                + "  if (top.setContent) {\n    top.setContent(\"" + UIUtil.toJavaScript(nls.get("sarPublishTitle")) + "\", url, true);\n"
                + "  } else {\n    parent.location.replace(url);\n  }\n}");
        out.println("</SCRIPT>\n</HEAD>\n<BODY ONLOAD=\"parent.loadFrames()\" CLASS=\"content\">");
        // The page count is a ceiling division: 23 archives with listsize 10 gives (23 + 9) / 10 =
        // 3 pages.
        out.print(comm.addControlPanel("devtools.sarList", (archives.size() + size - 1) / size, archives.size(), locale));
        out.println("<FORM NAME=\"sarListForm\">");
        out.print(comm.startDlistTable((String) nls.get("SARListTitle")));
        out.print(comm.startDlistRowHeading());
        out.print(comm.addDlistCheckHeading(false));
        out.print(comm.addDlistColumnHeading((String) nls.get("sarFileColumn"), null, false));
        out.print(comm.endDlistRow());
        // Row i runs from start up to the smaller of start + size and the total. For example,
        // start 20, size 10 and 23 archives writes rows 20 to 22.
        for (int i = start; i < Math.min(start + size, archives.size()); i++) {
            String sar = (String) archives.get(i).get("FILENAME");
            // The row style alternates 1, 2, 1 counting from the page's first row, not from the
            // list's.
            out.print(comm.startDlistRow((i - start) % 2 + 1));
            out.print(comm.addDlistCheck(UIUtil.toHTML(sar), "none"));
            // The name is escaped for JavaScript because it sits inside a single-quoted string in
            // the link.
            out.print(comm.addDlistColumn(UIUtil.toHTML(sar), "javascript:publishSar('" + UIUtil.toJavaScript(sar) + "');"));
            out.print(comm.endDlistRow());
        }
        out.print(comm.endDlistTable());
        if (archives.isEmpty()) {
            out.println("<P>" + UIUtil.toHTML(nls.get("sarListNoRows")));
        }
        // The list frame is given the total count, not the page's, for its paging.
        out.println("</FORM>\n<SCRIPT>\n  parent.afterLoads();\n  parent.setResultssize(" + archives.size() + ");\n</SCRIPT>\n</BODY>\n</HTML>");
    }
}
