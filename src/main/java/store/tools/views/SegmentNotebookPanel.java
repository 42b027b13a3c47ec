// View SegmentNotebookPanelView?panel=NAME: a panel of the segment notebooks (segmentation.SegmentNotebook,
// SegmentNotebookChange and their B2B forms), the page around the part's panel fragments, which hold a
// panel's fields and script but no page, no form and no script of the framework. It writes the head
// with the framework's scripts that the fragment calls and the segment tool's own (SegmentPanelFields.js),
// the form segmentForm around the fragment, which the view includes, and the calendar frame CalFrame
// where the fragment shows a calendar. On load it runs the panel's init() and tells the notebook that
// the panel is loaded; the notebook's savePanelData runs the panel's saveFormData(), and its check
// before OK (validateNoteBookPanel) sends the user to the General panel, whose init shows the message,
// while the segment has no name.
// The panels: General, the segment's name and description (GeneralUDInit's init and saveFormData, which
// load and save the membership in other segments of SegmentsPanel with them); a criterion NAME, the
// fragment NAMEPanel with its loadNAME and saveNAME; IncludeCustomer and ExcludeCustomer, the customers
// that the segment names (a list in the fragment's frame, which keeps the model itself).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

public class SegmentNotebookPanel extends HttpServlet {

    /** The criteria panels: the fragment NAMEPanel of each defines loadNAME and saveNAME. */
    private static final Set<String> CRITERIA = Set.of("Gender", "Income", "MaritalStatus", "Children",
            "Household", "Interests", "JobFunction", "City", "State", "Country", "ZipCode", "Phone", "Company",
            "RegistrationDate", "RegistrationChangeDate", "Language", "Currency", "PreferredCommunication",
            "LastPurchaseDate", "LastVisitDate", "Orders", "AmountSpent", "AccountAmount", "AccountBusiness",
            "AccountCountries", "AccountLocation");
    /** The panels of the customers that the segment includes or excludes by name. */
    private static final Set<String> CUSTOMERS = Set.of("IncludeCustomer", "ExcludeCustomer");
    /** The panels whose fragment moves choices between two lists (SwapList.js). */
    private static final Set<String> SWAP_LISTS = Set.of("General", "State", "Country", "AccountCountries",
            "AccountLocation");
    /** The panels whose fragment shows a calendar (DateUtil.js and the frame CalFrame). */
    private static final Set<String> CALENDARS = Set.of("RegistrationDate", "RegistrationChangeDate",
            "LastPurchaseDate", "LastVisitDate");

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String panel = request.getParameter("panel");
        boolean general = "General".equals(panel);
        if (!general && !CRITERIA.contains(panel) && !CUSTOMERS.contains(panel)) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "no segment notebook panel " + panel);
            return;
        }
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Locale locale = context.getLocale();
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("segmentation.resources", locale);
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(locale)) + "\" type=\"text/css\">");
        out.println(script("common/Util.js"));
        if (SWAP_LISTS.contains(panel)) {
            out.println(script("common/SwapList.js"));
        }
        if (CALENDARS.contains(panel)) {
            out.println(script("common/DateUtil.js"));
        }
        out.println(script("segmentation/SegmentPanelFields.js"));
        out.println("<script type=\"text/javascript\">\n" + PANEL_SCRIPT);
        if (CRITERIA.contains(panel)) {
            out.println("function init() {\n\tload" + panel + "();\n}\n\nfunction saveFormData() {\n\tsave" + panel + "();\n}");
        } else if (CUSTOMERS.contains(panel)) {
            out.println("function init() {\n}\n\nfunction saveFormData() {\n}");
        }
        out.println("</script>\n</head>");
        out.println("<body class=\"content\" onload=\"loadPanelData()\">");
        out.println("<form name=\"segmentForm\" id=\"segmentForm\" onsubmit=\"return false\">");
        if (general) {
            out.println("<p><label for=\"segmentName\">" + UIUtil.toHTML(rb.get("segmentNamePrompt")) + "</label><br>\n"
                    + "<input type=\"text\" name=\"segmentName\" id=\"segmentName\" size=\"50\" maxlength=\"254\"></p>");
            out.println("<p><label for=\"description\">" + UIUtil.toHTML(rb.get("segmentDescriptionPrompt")) + "</label><br>\n"
                    + "<textarea name=\"description\" id=\"description\" rows=\"4\" cols=\"50\"></textarea></p>");
            out.flush();
            request.getRequestDispatcher("GeneralUDInitView").include(request, response);
            request.getRequestDispatcher("SegmentsPanelView").include(request, response);
        } else {
            out.flush();
            request.getRequestDispatcher(panel + "PanelView").include(request, response);
        }
        out.println("\n</form>");
        if (CALENDARS.contains(panel)) {
            Hashtable calendar = (Hashtable) ResourceDirectory.lookup("common.calendarNLS", locale);
            out.println("<iframe id=\"CalFrame\" title=\"" + UIUtil.toHTML(calendar.get("calendarTitle"))
                    + "\" marginheight=\"0\" marginwidth=\"0\" frameborder=\"0\" scrolling=\"no\" src=\"Calendar\""
                    + " style=\"display: none; position: absolute; width: 198px; height: 230px; z-index: 100\"></iframe>");
        }
        out.println("</body>\n</html>");
    }

    private static String script(String name) {
        return "<script type=\"text/javascript\" src=\"/wcs/javascript/tools/" + name + "\"></script>";
    }

    /** What the notebook calls on its panel: the load, the save, and the check before OK. */
    private static final String PANEL_SCRIPT = String.join("\n",
            "function loadPanelData() {",
            "\tinit();",
            "\tif (parent.setContentFrameLoaded) {",
            "\t\tparent.setContentFrameLoaded(true);",
            "\t}",
            "}",
            "",
            "function savePanelData() {",
            "\tsaveFormData();",
            "}",
            "",
            "// Before OK (no panel named): a segment without a name goes back to the General panel, which says so.",
            "function validateNoteBookPanel(panelName) {",
            "\tif (panelName == null && parent.get) {",
            "\t\tvar o = parent.get(\"segmentDetails\", null);",
            "\t\tif (o != null && isInputStringEmpty(o.segmentName)) {",
            "\t\t\tparent.put(\"segmentNameRequired\", true);",
            "\t\t\tparent.gotoPanel(\"segmentNotebookGeneralPanel\");",
            "\t\t\treturn false;",
            "\t\t}",
            "\t}",
            "\treturn true;",
            "}",
            "");
}
