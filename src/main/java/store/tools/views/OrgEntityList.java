// View OrgEntityListView: the organizations of the site in the administration console (its Users menu's
// Organizations: NewDynamicListView with ActionXMLFile=adminconsole.OrgEntityList). It lists the
// organizations and units whose name holds name (any case, all when none is given), below orgId at any
// depth when given, by name, a page of them (startindex, listsize), with their parent organization.
// The list's Change opens the checked one's notebook (adminconsole.OrgEntityNotebook).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * Subclasses can list from another bundle, definition or notebook by overriding the three methods
 * below.
 */
public class OrgEntityList extends HttpServlet {

    /** The bundle of the list's texts. */
    protected String bundle() {
        return "adminconsole.OrgEntityNLS";
    }

    /** The list's definition, whose formName names the list's form. */
    protected String definition() {
        return "adminconsole.OrgEntityList";
    }

    /** The notebook that Change opens. */
    protected String notebook() {
        return "adminconsole.OrgEntityNotebook";
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rs = (Hashtable) ResourceDirectory.lookup(bundle(), context.getLocale());
        // Every match is fetched, and the page is cut out of it below.
        List<Map<String, Object>> orgs = OrgEntityLookup.find(request.getParameter("name"), request.getParameter("orgId"));
        // startindex and listsize must be numbers, and listsize must be positive, since it divides
        // the page count.
        int start = Integer.parseInt(request.getParameter("startindex"));
        int size = Integer.parseInt(request.getParameter("listsize"));
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale()))
                + "\" type=\"text/css\">\n<title>" + UIUtil.toHTML(rs.get("OrgEntityListTitle")) + "</title>");
        // The first checked id is passed both as orgEntityId and as nestOrgEntityId.
        out.println("<script language=\"JavaScript\">\nfunction onLoad() {\n  parent.loadFrames();\n}\n\n"
                + "function changeOrg() {\n  var id = parent.getChecked()[0];\n"
                + "  top.setContent(\"" + UIUtil.toJavaScript(rs.get("OrgEntityNotebookTitle")) + "\", "
                + "\"/webapp/wcs/tools/servlet/NotebookView?XMLFile=" + notebook() + "&orgEntityId=\" + id"
                + " + \"&nestOrgEntityId=\" + id, true);\n}\n</script>\n</head>");
        out.println("<body class=\"content_list\" onload=\"onLoad();\">");
        // The page count rounds up. For example, 25 organizations at 10 a page give (25 + 9) / 10
        // = 3 pages, and none gives 0.
        out.println(comm.addControlPanel(definition(), (orgs.size() + size - 1) / size, orgs.size(), context.getLocale()));
        // The form name is the definition after its first dot plus "FORM", for example
        // "OrgEntityListFORM". A name without a dot is taken whole.
        out.println("<form name=\"" + definition().substring(definition().indexOf('.') + 1) + "FORM\">");
        out.println(comm.startDlistTable((String) rs.get("OrgEntityListTitle")) + comm.startDlistRowHeading() + comm.addDlistCheckHeading()
                + comm.addDlistColumnHeading((String) rs.get("orgEntityNameColumn"), null, false)
                + comm.addDlistColumnHeading((String) rs.get("OrgEntityGeneralParentOrg"), null, false) + comm.endDlistRow());
        // The page holds rows start to start + size - 1, cut at the list's end. For example, start
        // 20, size 10 and 25 organizations give rows 20 to 24. A start past the end gives none.
        for (int i = start; i < Math.min(orgs.size(), start + size); i++) {
            Map<String, Object> org = orgs.get(i);
            // Rows are numbered across pages. The check's value is the id that changeOrg reads.
            out.println(comm.startDlistRow(i + 1) + comm.addDlistCheck(org.get("ORGENTITY_ID").toString(), "none")
                    + comm.addDlistColumn(UIUtil.toHTML(org.get("ORGENTITYNAME")), "none")
                    + comm.addDlistColumn(UIUtil.toHTML(org.get("PARENTNAME")), "none") + comm.endDlistRow());
        }
        out.println(comm.endDlistTable() + "</form>");
        if (orgs.isEmpty()) {
            out.println("<p>" + UIUtil.toHTML(rs.get("noOrgEntityToList")) + "</p>");
        }
        // The results size is the total of matches, not the page's rows.
        out.println("<script language=\"JavaScript\">\nparent.afterLoads();\nparent.setResultssize(" + orgs.size() + ");\n</script>");
        out.println("</body>\n</html>");
    }

    /**
     * A POST lists just as a GET does.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        doGet(request, response);
    }
}
