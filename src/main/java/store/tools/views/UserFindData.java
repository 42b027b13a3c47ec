// View UserFindDataView: the search form of the user finder (UserFind, its frame UserFindData), in the
// administration console. The form wizard1 holds what UserFind's findAction reads: the logon id (name),
// the organization's name (orgname, chosen through parent.findOrg(), which lists the organizations of
// that name in the frame below) and the role (SelectRoleType, norole for any), one of the site's roles.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

public class UserFindData extends HttpServlet {

    /**
     * Only GET is handled. Other methods get HttpServlet's default response.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rs = (Hashtable) ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", context.getLocale());
        StringBuilder roles = new StringBuilder();
        try {
            // Roles are sorted by name. Each option's value is the ROLE_ID and its label is the
            // HTML-escaped name. A query failure throws before the content type is set or the
            // writer is taken, so nothing has been written yet.
            for (Map<String, Object> role : Db.query("SELECT ROLE_ID, NAME FROM ROLE ORDER BY NAME")) {
                roles.append("<option value=\"").append(role.get("ROLE_ID")).append("\">").append(UIUtil.toHTML(role.get("NAME")))
                        .append("</option>\n");
            }
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        // The content type is set before getWriter so that the writer uses UTF-8.
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale()))
                + "\" type=\"text/css\">\n<title>" + UIUtil.toHTML(rs.get("find")) + "</title>\n</head>");
        // On load, the frame calls parent.initializeState, so the enclosing frameset must define
        // that function.
        out.println("<body class=\"content\" onload=\"parent.initializeState();\">\n<h1>" + UIUtil.toHTML(rs.get("userFindTitle"))
                + "</h1>\n<p>" + UIUtil.toHTML(rs.get("userFindPrompt")) + "</p>");
        // Returning false from onsubmit stops the form from posting when Enter is pressed. The
        // parent frame's script reads the fields instead.
        out.println("<form name=\"wizard1\" onsubmit=\"return false;\">");
        out.println("<p><label for=\"name\">" + UIUtil.toHTML(rs.get("userFindLogonId")) + "</label><br>\n"
                + "<input type=\"text\" name=\"name\" id=\"name\" size=\"32\" maxlength=\"254\"></p>");
        // The Find button leaves the search to parent.findOrg, which reads orgname from this form.
        out.println("<p><label for=\"orgname\">" + UIUtil.toHTML(rs.get("userFindOrganization")) + "</label><br>\n"
                + "<input type=\"text\" name=\"orgname\" id=\"orgname\" size=\"32\" maxlength=\"128\">\n"
                + "<input type=\"button\" value=\"" + UIUtil.toHTML(rs.get("find")) + "\" onclick=\"parent.findOrg();\"></p>");
        // The first option, norole, stands for any role, and the queried roles follow it in name
        // order.
        out.println("<p><label for=\"SelectRoleType\">" + UIUtil.toHTML(rs.get("memberGroupRole")) + "</label><br>\n"
                + "<select name=\"SelectRoleType\" id=\"SelectRoleType\">\n<option value=\"norole\">" + UIUtil.toHTML(rs.get("userFindAnyRole"))
                + "</option>\n" + roles + "</select></p>");
        out.println("</form>\n</body>\n</html>");
    }
}
