// The summary of an e-mail activity (EmailActivitySummaryPanelView), the panel of the definition
// emailactivity.EmailActivitySummaryDialog that the e-mail activity list's Summary button opens with the
// activity's emailActivityId: its name, description, customer segment, message, campaign, send date and
// reply-to address, read by EmailActivityDataBean (an id with no activity throws).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.emarketing.beans.EmailActivityDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * The page is built from one e-mail activity, looked up by the emailActivityId request parameter;
 * every label comes from the emailactivity.EmailActivityNLS bundle in the user's locale.
 */
public class EmailActivitySummaryPanel extends HttpServlet {

    /**
     * service is overridden rather than doGet, so GET and POST requests get the same page.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable texts = (Hashtable) ResourceDirectory.lookup("emailactivity.EmailActivityNLS", context.getLocale());
        EmailActivityDataBean activity = new EmailActivityDataBean();
        // Integer.valueOf throws NumberFormatException when emailActivityId is missing or not a
        // whole number, so such a request fails here, before activation and outside the
        // ServletException wrapping below.
        activity.setId(Integer.valueOf(request.getParameter("emailActivityId")));
        try {
            // Activation fills the bean's getters from the request; any failure, such as an id
            // with no activity, is rethrown wrapped in a ServletException.
            DataBeanManager.activate(activity, request);
        } catch (Exception e) {
            throw new ServletException(e);
        }
        // The send date is shown with a long date and a short time, both in the user's locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, context.getLocale());
        // Each row pairs the NLS key of its label with its value, and the table rows follow this
        // order. The campaign row shows the NLS text for no campaign when the activity has no
        // campaign id, instead of a campaign name.
        Object[][] rows = {{"emailActivityListName", activity.getName()},
                {"emailActivityListDescription", activity.getDescription()},
                {"emailActivityListCustomerSegment", activity.getMemberGroupName()},
                {"emailActivityDialogMessageContentList", activity.getMessageContentName()},
                {"emailActivityListCampaign", activity.getCampaignId() == null ? texts.get("emailActivityDialogNoCampaigns") : activity.getCampaignName()},
                {"emailActivityListSendDate", format.format(activity.getDeliveryDate())},
                {"emailActivitySummaryReplyTo", activity.getReplyTo()}};
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\"/>");
        out.println("<title>" + UIUtil.toHTML(texts.get("emailActivitySummary")) + "</title>\n</head>");
        // The onload handler tells the dialog frame that the content has loaded, but only if the
        // parent defines setContentFrameLoaded.
        out.println("<body class=\"content\" onload=\"if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\">");
        out.println("<h1>" + UIUtil.toHTML(texts.get("emailActivitySummary")) + "</h1>\n<table>");
        // Labels are looked up by key. A null value becomes an empty cell, and both label and
        // value are HTML-escaped.
        for (Object[] row : rows) {
            out.println("<tr><th align=\"left\">" + UIUtil.toHTML(texts.get(row[0])) + "</th><td>"
                    + UIUtil.toHTML(row[1] == null ? "" : row[1]) + "</td></tr>");
        }
        out.println("</table>\n</body>\n</html>");
    }
}
