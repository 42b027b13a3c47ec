// View OAGetRolesForOrgView: the hidden data frame of the buyer console's roles panel (BuyUserRoles,
// frame OABuyUserRoles_RolesHelper_dataFrame), which asks it for the roles that a user may be given in
// the organization that the panel's list chose (oid): the organization's roles (ORGENTROLE), by name.
// With no organization it has none. The page answers its parent through getRoleNameList() and
// getRoleIdList().
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import standin.Db;

public class OAGetRolesForOrg extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        String oid = request.getParameter("oid");
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Only an optional minus and digits reach the query. Anything else skips it, leaving both
        // lists empty so the page answers with empty arrays. A number too long for a long still
        // fails in Long.valueOf and ends in the ServletException below.
        if (oid != null && oid.matches("-?\\d+")) {
            try {
                for (Map<String, Object> role : Db.query("SELECT R.ROLE_ID, R.NAME FROM ORGENTROLE O JOIN ROLE R ON R.ROLE_ID = O.ROLE_ID"
                        + " WHERE O.ORGENTITY_ID = ? ORDER BY R.NAME", Long.valueOf(oid))) {
                    // Names and ids are added together, so index i of one list belongs to index i
                    // of the other.
                    names.add((String) role.get("NAME"));
                    // The id goes out as text so that array() can quote it like the names.
                    ids.add(role.get("ROLE_ID").toString());
                }
            } catch (Exception e) {
                throw new ServletException(e);
            }
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<script language=\"JavaScript\">\n"
                + "function getRoleNameList() {\n  return " + OASearchForOrgsICanAdmin.array(names) + ";\n}\n\n"
                + "function getRoleIdList() {\n  return " + OASearchForOrgsICanAdmin.array(ids) + ";\n}\n"
                + "</script>\n</head>\n<body>\n</body>\n</html>");
    }
}
