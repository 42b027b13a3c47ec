// The view editPanelView: the panel of the definition adminconsole.editDialog, which the rule service
// list's Change (RuleDynamicList) opens with the checked service's rsname, projectPath, timeout and
// numAgents. As the add dialog's panel (addPanel), it shows the service's project path, number of agents
// and session timeout to change, the name fixed, checks them as addPanel does and saves them in the
// dialog's model, which the dialog's OK posts.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

public class editPanel extends HttpServlet {

    /**
     * Every HTTP method gets the same page. The rsname, projectPath, numAgents and timeout
     * parameters fill the name and the three fields.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rsrb = (Hashtable) ResourceDirectory.lookup("adminconsole.rulesNLS", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\">");
        // Util.js must supply isEmpty, isValidUTF8length and alertDialog, which check calls.
        out.println("<script src=\"" + UIUtil.getWebPrefix(request) + "javascript/tools/common/Util.js\"></script>");
        // The check function tests in order: empty, then too long in UTF-8 bytes, then, only when
        // least is given, a plain integer no less than least. Since "5a" and "007" parse to 5 and
        // 7, whose strings differ from the input, both are rejected. For numAgents "-1" passes and
        // "-2" fails. The && chain in validatePanelData stops at the first bad field, so it is the
        // one selected and focused. savePanelData stores the values under the same keys that the
        // panel reads as request parameters.
        out.println("<script>\n"
                + "function check(field, maxLength, least) {\n"
                + "    var message = null;\n"
                + "    if (field.value.length <= 0 || isEmpty(field.value)) message = '" + UIUtil.toJavaScript((String) rsrb.get("invalidParameters")) + "';\n"
                + "    else if (!isValidUTF8length(field.value, maxLength)) message = '" + UIUtil.toJavaScript((String) rsrb.get("stringTooLong")) + "';\n"
                + "    else if (least != null && (String(field.value) != String(parseInt(field.value)) || field.value < least))"
                + " message = '" + UIUtil.toJavaScript((String) rsrb.get("invalidParameters")) + "';\n"
                + "    if (message == null) return true;\n"
                + "    alertDialog(message);\n"
                + "    field.select();\n"
                + "    field.focus();\n"
                + "    return false;\n"
                + "}\n"
                + "// as addPanel's: the number of agents an integer from -1, the session timeout from 0\n"
                + "function validatePanelData() {\n"
                + "    var form = document.panel1;\n"
                + "    return check(form.proj, 256, null) && check(form.numAgents, 10, -1) && check(form.sTimeout, 10, 0);\n"
                + "}\n"
                + "function savePanelData() {\n"
                + "    parent.put(\"projectPath\", document.panel1.proj.value);\n"
                + "    parent.put(\"numAgents\", document.panel1.numAgents.value);\n"
                + "    parent.put(\"timeout\", document.panel1.sTimeout.value);\n"
                + "}\n"
                + "</script>\n</head>");
        // On load, the panel tells the dialog that its content frame has loaded.
        out.println("<body onload=\"parent.setContentFrameLoaded(true)\" class=\"content\">\n<h1>" + UIUtil.toHTML(rsrb.get("EditServiceTitle")) + "</h1>");
        // The service name is shown only as text and has no field, so savePanelData never stores
        // it and it cannot be changed here.
        out.println("<form method=\"get\" name=\"panel1\">\n<p>" + UIUtil.toHTML(rsrb.get("name")) + "<br>\n<i>" + UIUtil.toHTML(request.getParameter("rsname")) + "</i>");
        // The size and maxlength passed here match the byte limits that validatePanelData checks:
        // 256 for the path and 10 for each number.
        out.println(field(rsrb, "projectFile", "proj", request.getParameter("projectPath"), 60, 256));
        out.println(field(rsrb, "numAgents", "numAgents", request.getParameter("numAgents"), 10, 10));
        out.println(field(rsrb, "sessionTimeout", "sTimeout", request.getParameter("timeout"), 10, 10));
        out.println("</form>\n</body>\n</html>");
    }

    /**
     * Builds one labelled text input whose id equals its name, so the label's for attribute points
     * at it. The value is HTML-escaped before it is placed in the attribute.
     */
    private static String field(Hashtable rsrb, String label, String name, String value, int size, int maxLength) {
        return "<p><label for=\"" + name + "\">" + UIUtil.toHTML(rsrb.get(label)) + "</label><br>\n<input size=\"" + size
                + "\" type=\"text\" name=\"" + name + "\" id=\"" + name + "\" maxlength=\"" + maxLength + "\" value=\""
                + UIUtil.toHTML(value) + "\">";
    }
}
