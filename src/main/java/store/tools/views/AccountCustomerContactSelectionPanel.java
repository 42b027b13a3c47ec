// View AccountCustomerContactSelectionPanelView: the contact selection of the account notebook's customer
// panel (AccountCustomer's contactSelectionBody), opened by the customer organization panels
// (AccountCustomerOrganizationPanel, AccountCustomerOrganizationStatic) and by AccountCustomer when
// another organization is chosen, with the organization (OrgId) and the contact to select (ContactId):
// the users of that organization, any of which may be the account's customer contact. A change shows
// the contact's details (parent.contactDetailChange).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.OrgEntityDataBean;
import com.ibm.commerce.user.beans.UserDataBean;

/**
 * A GET builds the contact select's options first, then writes the page. Both the page's load and
 * each change of the select hand control to the parent's contactDetailChange.
 */
public class AccountCustomerContactSelectionPanel extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("contract.contractRB", context.getLocale());
        String orgId = request.getParameter("OrgId");
        String contactId = request.getParameter("ContactId");
        StringBuilder options = new StringBuilder();
        // The first option has an empty value and the prompt text. So with no OrgId, or an
        // organization without users, the select still has one entry, and that entry stays
        // selected whenever no user's id matches ContactId.
        options.append("<option value=\"\">").append(UIUtil.toHTML(rb.get("accountCustomerContactSpecifyPrompt"))).append("</option>\n");
        try {
            if (orgId != null && !orgId.isEmpty()) {
                OrgEntityDataBean org = new OrgEntityDataBean();
                org.setDataBeanKeyMemberId(orgId);
                DataBeanManager.activate(org, request);
                // Each descendant user costs one more bean activation to fetch its display name.
                // An option is marked selected when its id, as a string, equals ContactId exactly,
                // so "042" does not match 42.
                for (Long id : org.getDescendantUsers()) {
                    UserDataBean user = new UserDataBean();
                    user.setDataBeanKeyMemberId(id.toString());
                    DataBeanManager.activate(user, request);
                    // The numeric id is written into the value attribute as is; only the display
                    // name is HTML-escaped.
                    options.append("<option value=\"").append(id).append('"').append(id.toString().equals(contactId) ? " selected" : "")
                            .append('>').append(UIUtil.toHTML(user.getDisplayName())).append("</option>\n");
                }
            }
        } catch (Exception e) {
            // A failure while loading the organization or any one user aborts the whole page.
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale())) + "\" type=\"text/css\">");
        out.println("<title>" + UIUtil.toHTML(rb.get("accountCustomerSelectionPanelTitle")) + "</title>");
        // showLoadingMsg(true) shows the loading text, hides the form and reports the frame to the
        // top frame as not loaded. showLoadingMsg(false) does the reverse.
        out.println("<script type=\"text/javascript\">\n"
                + "function showLoadingMsg(flag) {\n"
                + "  if (parent.parent.setContentFrameLoaded) {\n"
                + "    parent.parent.setContentFrameLoaded(!flag);\n"
                + "  }\n"
                + "  document.getElementById(\"LoadingMsgDiv\").style.display = flag ? \"block\" : \"none\";\n"
                + "  document.getElementById(\"FinishDiv\").style.display = flag ? \"none\" : \"block\";\n"
                + "}\n"
                + "</script>\n</head>");
        // Onload calls contactDetailChange once, so the detail frame follows the option the server
        // selected without waiting for a change. The parent frame must define this function.
        out.println("<body class=\"content\" onload=\"showLoadingMsg(false); parent.contactDetailChange();\">");
        out.println("<div id=\"LoadingMsgDiv\" style=\"display: none\">&nbsp;" + UIUtil.toHTML(rb.get("generalLoadingMessage")) + "</div>");
        out.println("<div id=\"FinishDiv\">\n<form name=\"contactForm\" id=\"contactForm\">");
        out.println("<label for=\"ContactName\">" + UIUtil.toHTML(rb.get("accountCustomerContactSelectionPrompt")) + "</label><br>");
        // The select is named ContactName, but its option values are member ids, with the empty
        // value meaning no contact.
        out.println("<select name=\"ContactName\" id=\"ContactName\" onchange=\"parent.contactDetailChange();\">\n" + options + "</select>");
        out.println("</form>\n</div>\n</body>\n</html>");
    }
}
