// View AccountCustomerContactDetailPanelView: the details of the account's customer contact in the
// account notebook's customer panel (AccountCustomer's contactDetailBody), opened by AccountCustomer
// when a contact is chosen (ContactId, empty for none): the contact's own address, and the contact
// kept in the panel's model (AccountCustomerModel); once loaded, it has the customer's information
// (contactInfoBody) show the model's.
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
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.commerce.user.beans.UserDataBean;

/**
 * Each GET writes one HTML page. The page holds the contact's name and address lines and a script
 * that puts the contact's id and distinguished name into the model. Once loaded, the page asks the
 * sibling info frame to load.
 */
public class AccountCustomerContactDetailPanel extends HttpServlet {

    /**
     * When ContactId is absent or empty, no beans are activated: dn and lines stay empty, the page
     * shows no address paragraph, and the model gets empty contact and contactDN values.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        // The command context comes from a request attribute, so it must be set before this runs.
        // The contract bundle supplies the title, the loading message and the address prompt.
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("contract.contractRB", context.getLocale());
        String contactId = request.getParameter("ContactId");
        String dn = "";
        StringBuilder lines = new StringBuilder();
        if (contactId != null && !contactId.isEmpty()) {
            try {
                UserDataBean user = new UserDataBean();
                // The user bean and the address bean are keyed by the same member id. The user
                // gives the name and distinguished name; the address gives the lines below.
                user.setDataBeanKeyMemberId(contactId);
                DataBeanManager.activate(user, request);
                // The name is trimmed, so surrounding blanks never reach acm.contactDN in the
                // script.
                dn = user.getDistinguishedName().trim();
                AddressDataBean address = new AddressDataBean();
                address.setMemberId(contactId);
                DataBeanManager.activate(address, request);
                lines.append(UIUtil.toHTML(user.getDisplayName())).append("<br>\n");
                // City, state and zip share one line through join. Any of the four lines that is
                // null or empty is skipped, so no blank rows appear. For example, an empty city,
                // state ON and zip 12345 give the line "ON 12345".
                for (String line : new String[] {address.getAddress1(), address.getAddress2(),
                    join(address.getCity(), address.getState(), address.getZipCode()), address.getCountry()}) {
                    if (line != null && !line.isEmpty()) {
                        lines.append(UIUtil.toHTML(line)).append("<br>\n");
                    }
                }
            } catch (Exception e) {
                // A failure while activating or reading either bean is wrapped, and the page is
                // not written.
                throw new ServletException(e);
            }
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale())) + "\" type=\"text/css\">");
        out.println("<title>" + UIUtil.toHTML(rb.get("accountCustomerDetailPanelTitle")) + "</title>");
        // This script runs while the page is parsed, before onload. It writes contact and
        // contactDN only when the top frame has get and returns a model. showLoadingMsg('load')
        // shows the loading text and reports the frame as not loaded. Any other value hides the
        // loading text, and only 'details' shows FinishDiv.
        out.println("<script type=\"text/javascript\">\n"
                + "var acm = parent.parent.get ? parent.parent.get(\"AccountCustomerModel\", null) : null;\n"
                + "if (acm != null) {\n"
                + "  acm.contact = \"" + UIUtil.toJavaScript(contactId) + "\";\n"
                + "  acm.contactDN = \"" + UIUtil.toJavaScript(dn) + "\";\n"
                + "}\n"
                + "function showLoadingMsg(message) {\n"
                + "  if (parent.parent.setContentFrameLoaded) {\n"
                + "    parent.parent.setContentFrameLoaded(message != \"load\");\n"
                + "  }\n"
                + "  document.getElementById(\"LoadingMsgDiv\").style.display = message == \"load\" ? \"block\" : \"none\";\n"
                + "  document.getElementById(\"FinishDiv\").style.display = message == \"details\" ? \"block\" : \"none\";\n"
                + "}\n"
                + "</script>\n</head>");
        // Onload first shows the details and then calls the info frame's loadInfo. So the info
        // frame reads the model only after the script above has set contact and contactDN.
        // loadInfo's own infoLoaded flag keeps a later call from overwriting the form.
        out.println("<body class=\"content\" onload=\"showLoadingMsg('details'); if (parent.contactInfoBody && parent.contactInfoBody.loadInfo) parent.contactInfoBody.loadInfo();\">");
        out.println("<div id=\"LoadingMsgDiv\" style=\"display: none\">&nbsp;" + UIUtil.toHTML(rb.get("generalLoadingMessage")) + "</div>");
        out.println("<div id=\"FinishDiv\">");
        // lines is non-empty only when a contact was given and its beans loaded, because the name
        // line is always appended in that case.
        if (lines.length() > 0) {
            out.println("<p>" + UIUtil.toHTML(rb.get("accountAddressDetailPrompt")) + "<br>\n" + lines + "</p>");
        }
        out.println("</div>\n</body>\n</html>");
    }

    /**
     * Joins the non-null, non-empty parts with single spaces, with no leading or doubled spaces.
     * When every part is empty the result is an empty string, which the address loop then skips.
     */
    private static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                // A space goes only before a part that follows an earlier kept part. For example,
                // ("", "ON", "12345") gives "ON 12345".
                b.append(b.length() == 0 ? "" : " ").append(part);
            }
        }
        return b.toString();
    }
}
