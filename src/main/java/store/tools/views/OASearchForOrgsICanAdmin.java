// View OASearchForOrgsICanAdminView: the hidden data frame of the buyer console's roles panel
// (BuyUserRoles, frame OABuyUserRoles_dataFrame), which asks it for the organizations that the user may
// give roles in: those where the user plays an administrator's role (site or buyer administrator) and
// the ones below them. searchType chooses how their name matches searchString (0 all, 1 contains,
// 2 starts with, 3 ends with, 4 is exactly, 5 the distinguished name contains; any case). The page
// answers its parent through getSearchResultCondition() ('0' none, '1' found, '2' more than
// maxThreshold), getOrgNameList() and getOrgIdList().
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

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.objects.OrganizationAccessBean;

import standin.Db;

public class OASearchForOrgsICanAdmin extends HttpServlet {

    /** The roles that administer an organization: the site administrator and the buyer administrator. */
    static final Integer[] ADMINISTRATORS = {-1, -8};

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        String type = request.getParameter("searchType");
        String text = request.getParameter("searchString");
        // The text is trimmed and upper-cased once here, and each name is upper-cased below, so
        // every name match ignores case. An empty text matches every name for types 1 to 3 and 5,
        // but for type 4 only an empty name.
        text = text == null ? "" : text.trim().toUpperCase();
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        try {
            // The LEFT JOIN keeps an administrator's role in an organization with no descendants.
            // That organization still matches through M.ORGENTITY_ID, while its descendants match
            // through MBRREL. Sorting by id after the name keeps organizations of equal name in a
            // fixed order.
            for (Map<String, Object> org : Db.query("SELECT O.ORGENTITY_ID, O.ORGENTITYNAME FROM ORGENTITY O WHERE EXISTS"
                    + " (SELECT 1 FROM MBRROLE M LEFT JOIN MBRREL B ON B.ANCESTOR_ID = M.ORGENTITY_ID"
                    + " WHERE M.MEMBER_ID = ? AND M.ROLE_ID IN (?, ?)"
                    + " AND (M.ORGENTITY_ID = O.ORGENTITY_ID OR B.DESCENDANT_ID = O.ORGENTITY_ID))"
                    + " ORDER BY O.ORGENTITYNAME, O.ORGENTITY_ID", context.getUserId(), ADMINISTRATORS[0], ADMINISTRATORS[1])) {
                String name = (String) org.get("ORGENTITYNAME");
                String key = name.toUpperCase();
                boolean match;
                // A missing searchType counts as "0", and any value outside 1 to 5 also matches
                // every organization.
                switch (type == null ? "0" : type) {
                    case "1": match = key.contains(text); break;
                    case "2": match = key.startsWith(text); break;
                    case "3": match = key.endsWith(text); break;
                    case "4": match = key.equals(text); break;
                    case "5":
                        // Type 5 loads each organization's bean, one lookup for every organization
                        // the user administers.
                        OrganizationAccessBean organization = new OrganizationAccessBean();
                        organization.setInitKey_MemberId(org.get("ORGENTITY_ID").toString());
                        match = organization.getDistinguishedName().toUpperCase().contains(text);
                        break;
                    default: match = true; break;
                }
                if (match) {
                    names.add(name);
                    ids.add(org.get("ORGENTITY_ID").toString());
                }
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        String threshold = request.getParameter("maxThreshold");
        // A maxThreshold that is not all digits means no limit. All digits beyond int's range
        // makes parseInt throw here, outside the try.
        int max = threshold != null && threshold.matches("\\d+") ? Integer.parseInt(threshold) : Integer.MAX_VALUE;
        // Example: 30 matches with maxThreshold 25 give '2', and 25 matches give '1'.
        String condition = names.isEmpty() ? "0" : names.size() > max ? "2" : "1";
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<script language=\"JavaScript\">\n"
                + "function getSearchResultCondition() {\n  return '" + condition + "';\n}\n\n"
                + "function getOrgNameList() {\n  return " + array("1".equals(condition) ? names : List.of()) + ";\n}\n\n"
                + "function getOrgIdList() {\n  return " + array("1".equals(condition) ? ids : List.of()) + ";\n}\n"
                + "</script>\n</head>\n<body>\n</body>\n</html>");
    }

    /** A script array of the texts. */
    static String array(List<String> texts) {
        StringBuilder b = new StringBuilder("new Array(");
        for (int i = 0; i < texts.size(); i++) {
            // Every item is quoted, so new Array("5") is a one-item array and not an array of five
            // empty slots. An empty list gives new Array(), which is empty.
            b.append(i == 0 ? "" : ", ").append('"').append(UIUtil.toJavaScript(texts.get(i))).append('"');
        }
        return b.append(')').toString();
    }
}
