// View AdminConUserAdminView: the users that the administration console's user finder found (UserFind's
// findAction: NewDynamicListView with ActionXMLFile=adminconsole.UserAdminList and the criteria). It
// lists the registered users whose logon id begins with name (any case), who belong, at any depth, to
// the organization orgId, and who play the role roleId in some organization, each criterion only when
// given, by logon id, a page of them (startindex, listsize), with their names and organization. The
// list's Change opens the checked user's notebook (adminconsole.UserNotebook).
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

/**
 * GET and POST both answer with one page of matching users. The page comes from a single query
 * whose filters are added only for the parameters that are given.
 */
public class AdminConUserAdmin extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rs = (Hashtable) ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", context.getLocale());
        // The left joins keep users without a matching address or organization row; their name or
        // organization columns then come back null. The organization is taken from the MBRREL row
        // with SEQUENCE 1. WHERE 1 = 1 lets every optional filter begin with AND.
        StringBuilder sql = new StringBuilder("SELECT R.USERS_ID, R.LOGONID, A.FIRSTNAME, A.LASTNAME, O.ORGENTITYNAME FROM USERREG R"
                + " LEFT JOIN ADDRESS A ON A.MEMBER_ID = R.USERS_ID AND A.SELFADDRESS = 1 AND A.STATUS = 'P'"
                + " LEFT JOIN MBRREL P ON P.DESCENDANT_ID = R.USERS_ID AND P.SEQUENCE = 1"
                + " LEFT JOIN ORGENTITY O ON O.ORGENTITY_ID = P.ANCESTOR_ID WHERE 1 = 1");
        // params holds the bind values in the same order as the ? marks appended below. Each
        // filter must add its SQL and its value together, in the same order.
        List<Object> params = new ArrayList<>();
        String name = request.getParameter("name");
        if (name != null && !name.trim().isEmpty()) {
            sql.append(" AND UPPER(R.LOGONID) LIKE ?");
            // The name is trimmed and upper-cased, and a trailing % is added; it is compared with
            // the upper-cased logon id. For example, " ad " becomes "AD%" and matches "admin" and
            // "Adam". A % or _ typed in name also acts as a wildcard.
            params.add(name.trim().toUpperCase() + "%");
        }
        String orgId = request.getParameter("orgId");
        if (orgId != null && !orgId.trim().isEmpty()) {
            sql.append(" AND EXISTS (SELECT 1 FROM MBRREL B WHERE B.ANCESTOR_ID = ? AND B.DESCENDANT_ID = R.USERS_ID)");
            // orgId must be a whole number, or Long.valueOf throws NumberFormatException before
            // any query runs. The EXISTS accepts any MBRREL row that has this ancestor.
            params.add(Long.valueOf(orgId.trim()));
        }
        String roleId = request.getParameter("roleId");
        if (roleId != null && !roleId.trim().isEmpty()) {
            sql.append(" AND EXISTS (SELECT 1 FROM MBRROLE M WHERE M.MEMBER_ID = R.USERS_ID AND M.ROLE_ID = ?)");
            // roleId must be a whole number, or Integer.valueOf throws. A user qualifies when it
            // holds the role in at least one MBRROLE row.
            params.add(Integer.valueOf(roleId.trim()));
        }
        List<Map<String, Object>> users;
        try {
            // Every matching row is fetched, ordered by logon id. Paging happens below, in memory.
            users = Db.query(sql.append(" ORDER BY R.LOGONID").toString(), params.toArray());
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        // startindex and listsize must both be present and numeric, or parseInt throws. listsize
        // must not be 0, because it divides the page count below.
        int start = Integer.parseInt(request.getParameter("startindex"));
        int size = Integer.parseInt(request.getParameter("listsize"));
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale()))
                + "\" type=\"text/css\">\n<title>" + UIUtil.toHTML(rs.get("userAdminListPrompt")) + "</title>");
        out.println("<script language=\"JavaScript\">\nfunction onLoad() {\n  parent.loadFrames();\n}\n\n"
                + "function changeUser() {\n  top.setContent(\"" + UIUtil.toJavaScript(rs.get("userNotebookTitle")) + "\", "
                + "\"/webapp/wcs/tools/servlet/NotebookView?XMLFile=adminconsole.UserNotebook&memberId=\" + parent.getChecked()[0], true);\n}\n"
                + "</script>\n</head>");
        out.println("<body class=\"content_list\" onload=\"onLoad();\">");
        // The page count rounds up. For example, 45 users with listsize 20 give (45 + 19) / 20 = 3
        // pages.
        out.println(comm.addControlPanel("adminconsole.UserAdminList", (users.size() + size - 1) / size, users.size(), context.getLocale()));
        out.println("<form name=\"userAdminForm\">");
        out.println(comm.startDlistTable((String) rs.get("userAdminListSummary")) + comm.startDlistRowHeading() + comm.addDlistCheckHeading()
                + comm.addDlistColumnHeading((String) rs.get("userAdminLogonId"), null, false)
                + comm.addDlistColumnHeading((String) rs.get("userAdminLastName"), null, false)
                + comm.addDlistColumnHeading((String) rs.get("userAdminFirstName"), null, false)
                + comm.addDlistColumnHeading((String) rs.get("userFindOrganization"), null, false) + comm.endDlistRow());
        // Rows run from start up to start + size, cut off at the end of the list. For example,
        // start 40 and size 20 with 45 users show rows 40 to 44, numbered 41 to 45 on screen.
        for (int i = start; i < Math.min(users.size(), start + size); i++) {
            Map<String, Object> user = users.get(i);
            // Each check box carries the user's id. changeUser passes the first checked value to
            // the notebook as memberId.
            out.println(comm.startDlistRow(i + 1) + comm.addDlistCheck(user.get("USERS_ID").toString(), "none")
                    + comm.addDlistColumn(UIUtil.toHTML(user.get("LOGONID")), "none")
                    + comm.addDlistColumn(UIUtil.toHTML(user.get("LASTNAME")), "none")
                    + comm.addDlistColumn(UIUtil.toHTML(user.get("FIRSTNAME")), "none")
                    + comm.addDlistColumn(UIUtil.toHTML(user.get("ORGENTITYNAME")), "none") + comm.endDlistRow());
        }
        out.println(comm.endDlistTable() + "</form>");
        if (users.isEmpty()) {
            out.println("<p>" + UIUtil.toHTML(rs.get("userAdminListEmpty")) + "</p>");
        }
        // This script runs after the rows are written. It gives the parent the total count of
        // matches, not the count on this page.
        out.println("<script language=\"JavaScript\">\nparent.afterLoads();\nparent.setResultssize(" + users.size() + ");\n</script>");
        out.println("</body>\n</html>");
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // POST is answered exactly like GET, so the list's form can post its paging back here.
        doGet(request, response);
    }
}
