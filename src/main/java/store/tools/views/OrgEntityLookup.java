// View OrgEntityLookupView: the organizations that the user finder's Find beside the organization's
// name lists (UserFind's findOrg and findAction, in its frame OrgFrame: NewDynamicListView with
// ActionXMLFile=adminconsole.OrgEntityLookup and the name typed). It lists the organizations and
// units whose name holds the name (any case); a click on one hands its name and id to the finder's
// setLookupValue, and more than the finder can list hands it none (too many to list).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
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

import standin.Db;

public class OrgEntityLookup extends HttpServlet {

    /** The most organizations that the lookup lists. */
    static final int MAX = 100;

    /** The bundle of the list's texts. */
    protected String bundle() {
        return "adminconsole.OrgEntityNLS";
    }

    /** The list's definition. */
    protected String definition() {
        return "adminconsole.OrgEntityLookup";
    }

    /** The organizations whose name holds name (any case), below orgId when given, with their parent's name. */
    static List<Map<String, Object>> find(String name, String orgId) throws ServletException {
        // The LEFT JOIN keeps organizations with no parent row, whose parent name is then null.
        StringBuilder sql = new StringBuilder("SELECT O.ORGENTITY_ID, O.ORGENTITYNAME, P.ORGENTITYNAME PARENTNAME FROM ORGENTITY O"
                + " LEFT JOIN ORGENTITY P ON P.ORGENTITY_ID = O.MEMBER_ID WHERE UPPER(O.ORGENTITYNAME) LIKE ?");
        List<Object> params = new ArrayList<>();
        // The name is trimmed and uppercased and matched against the uppercased name, so case is
        // ignored. For example, "acme " becomes "%ACME%". A null name gives "%%", which matches
        // every name.
        params.add("%" + (name == null ? "" : name.trim().toUpperCase()) + "%");
        // A blank orgId does not restrict. Otherwise it must be a number.
        if (orgId != null && !orgId.trim().isEmpty()) {
            sql.append(" AND EXISTS (SELECT 1 FROM MBRREL B WHERE B.ANCESTOR_ID = ? AND B.DESCENDANT_ID = O.ORGENTITY_ID)");
            params.add(Long.valueOf(orgId.trim()));
        }
        try {
            // The id breaks ties between equal names, so the rows keep one order across requests
            // and pages.
            return Db.query(sql.append(" ORDER BY O.ORGENTITYNAME, O.ORGENTITY_ID").toString(), params.toArray());
        } catch (SQLException e) {
            throw new ServletException(e);
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rs = (Hashtable) ResourceDirectory.lookup(bundle(), context.getLocale());
        List<Map<String, Object>> orgs = find(request.getParameter("name"), null);
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale()))
                + "\" type=\"text/css\">\n<title>" + UIUtil.toHTML(rs.get("OrgEntityListTitle")) + "</title>");
        out.println("<script language=\"JavaScript\">\nfunction onLoad() {\n  parent.loadFrames();\n}\n</script>\n</head>");
        out.println("<body class=\"content_list\" onload=\"onLoad();\">");
        // Too many matches hand the finder nulls and end the page without a list.
        if (orgs.size() > MAX) {
            out.println("<script language=\"JavaScript\">\nparent.parent.setLookupValue(null, null);\n</script>\n</body>\n</html>");
            return;
        }
        // Everything fits on one page here, because at most MAX rows remain.
        out.println(comm.addControlPanel(definition(), 1, orgs.size(), context.getLocale()));
        out.println(comm.startDlistTable((String) rs.get("OrgEntityListTitle")) + comm.startDlistRowHeading()
                + comm.addDlistColumnHeading((String) rs.get("orgEntityNameColumn"), null, false)
                + comm.addDlistColumnHeading((String) rs.get("OrgEntityGeneralParentOrg"), null, false) + comm.endDlistRow());
        int row = 1;
        for (Map<String, Object> org : orgs) {
            // The name is escaped for the single-quoted JavaScript string it sits in, and for HTML
            // as the shown text.
            out.println(comm.startDlistRow(row++)
                    + comm.addDlistColumn(UIUtil.toHTML(org.get("ORGENTITYNAME")), "javascript:parent.parent.setLookupValue('"
                            + UIUtil.toJavaScript(org.get("ORGENTITYNAME")) + "', '" + org.get("ORGENTITY_ID") + "')")
                    + comm.addDlistColumn(UIUtil.toHTML(org.get("PARENTNAME")), "none") + comm.endDlistRow());
        }
        out.println(comm.endDlistTable());
        // The empty message follows the empty table.
        if (orgs.isEmpty()) {
            out.println("<p>" + UIUtil.toHTML(rs.get("noOrgEntityToList")) + "</p>");
        }
        out.println("<script language=\"JavaScript\">\nparent.afterLoads();\nparent.setResultssize(" + orgs.size() + ");\n</script>");
        out.println("</body>\n</html>");
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        doGet(request, response);
    }
}
