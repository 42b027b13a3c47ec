// View CampaignPanelView: the panel of the campaign's dialog (campaigns.CampaignDialog), which the campaign
// list's New and Change open: the name, description, sponsor and objectives of the model's campaign, as
// CampaignSummaryPanel shows them, filled from the campaign that Change names and empty for New. It
// saves them back into the model's campaign, which OK posts; a campaign needs its name.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * The page keeps no campaign data of its own. It reads and writes the campaign object returned by
 * the parent frame's get.
 */
public class CampaignPanel extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale())) + "\" type=\"text/css\">");
        out.println("<title>" + UIUtil.toHTML(rb.get("campaignPanel")) + "</title>");
        // Util.js must load before the script below, which calls loadValue and alertDialog without
        // defining them.
        out.println("<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>");
        // fields names each form element and its campaign property by one shared name. A new field
        // needs an entry here and a form element with the same name below. When the parent has no
        // campaign, load leaves the form empty but still focuses the name and reports the frame
        // loaded, and save changes nothing. Validation only rejects an empty name, so a name of
        // spaces passes.
        out.println("<script type=\"text/javascript\">\n"
                + "var fields = [\"campaignName\", \"description\", \"campaignOwner\", \"objective\"];\n"
                + "function loadPanelData() {\n"
                + "  var campaign = parent.get(\"campaign\", null);\n"
                + "  for (var i = 0; campaign != null && i < fields.length; i++) {\n"
                + "    loadValue(document.campaignForm.elements[fields[i]], campaign[fields[i]]);\n"
                + "  }\n"
                + "  document.campaignForm.campaignName.focus();\n"
                + "  parent.setContentFrameLoaded(true);\n"
                + "}\n"
                + "function savePanelData() {\n"
                + "  var campaign = parent.get(\"campaign\", null);\n"
                + "  for (var i = 0; campaign != null && i < fields.length; i++) {\n"
                + "    campaign[fields[i]] = document.campaignForm.elements[fields[i]].value;\n"
                + "  }\n"
                + "}\n"
                + "function validatePanelData() {\n"
                + "  if (!document.campaignForm.campaignName.value) {\n"
                + "    alertDialog(\"" + UIUtil.toJavaScript(rb.get("campaignNameRequired")) + "\");\n"
                + "    document.campaignForm.campaignName.focus();\n"
                + "    return false;\n"
                + "  }\n"
                + "  return true;\n"
                + "}\n"
                + "</script>\n</head>");
        // Onload fills the form from the model once the whole form exists.
        out.println("<body class=\"content\" onload=\"loadPanelData();\">\n<h1>" + UIUtil.toHTML(rb.get("campaignPanel")) + "</h1>");
        // onsubmit returns false, so pressing Enter in a text field does not submit the form and
        // reload the panel.
        out.println("<form name=\"campaignForm\" id=\"campaignForm\" onsubmit=\"return false;\">");
        // The field name "campaignName" also serves as the element's id and the campaign's
        // property name.
        out.println(field(rb, "campaignName", "campaignNamePrompt", "<input type=\"text\" name=\"campaignName\" id=\"campaignName\" size=\"50\" maxlength=\"254\">"));
        out.println(field(rb, "description", "campaignSummaryDescriptionPrompt", "<textarea name=\"description\" id=\"description\" rows=\"4\" cols=\"50\"></textarea>"));
        out.println(field(rb, "campaignOwner", "campaignSummarySponsorPrompt", "<input type=\"text\" name=\"campaignOwner\" id=\"campaignOwner\" size=\"50\" maxlength=\"254\">"));
        out.println(field(rb, "objective", "campaignSummaryObjectivesPrompt", "<textarea name=\"objective\" id=\"objective\" rows=\"4\" cols=\"50\"></textarea>"));
        out.println("</form>\n</body>\n</html>");
    }

    /**
     * Wraps one input in a paragraph with its label. name must equal the input's id so that the
     * label's for attribute points at it. Only the label text is escaped; name and input are
     * written as given.
     */
    private static String field(Hashtable rb, String name, String label, String input) {
        return "<p><label for=\"" + name + "\">" + UIUtil.toHTML(rb.get(label)) + "</label><br>\n" + input + "</p>";
    }
}
