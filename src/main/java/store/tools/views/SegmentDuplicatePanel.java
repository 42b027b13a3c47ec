// The copy of a customer segment (SegmentDuplicatePanelView), the panel of the definition
// segmentation.SegmentDuplicateDialog that the segment list's Copy button opens with the segment's
// segmentId: it names the segment copied (SegmentDetailsDataBean; an id with no segment throws) and asks
// the new segment's name. Before OK it gives the segment tools' messages for a name: none given
// (segmentNameRequired), one of the store's own segments (segmentExists, whose Replace sets forceSave,
// as the notebook's General panel does) or one of its store group's (nameNotAvailable), among the names
// that the store's segment list shows (SegmentListDataBean). The name goes into the dialog's model as
// segmentName, which OK posts with the segmentId to the definition's finishURL.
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
import com.ibm.commerce.tools.segmentation.SegmentDataBean;
import com.ibm.commerce.tools.segmentation.SegmentDetailsDataBean;
import com.ibm.commerce.tools.segmentation.SegmentListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

public class SegmentDuplicatePanel extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("segmentation.resources", context.getLocale());
        SegmentDetailsDataBean segment = new SegmentDetailsDataBean();
        SegmentListDataBean list = new SegmentListDataBean();
        try {
            DataBeanManager.activate(segment, request);
            DataBeanManager.activate(list, request);
        } catch (Exception e) {
            throw new ServletException(e);
        }
        StringBuilder own = new StringBuilder();
        StringBuilder group = new StringBuilder();
        for (SegmentDataBean used : list.getSegmentList()) {
            StringBuilder names = context.getStoreId().equals(used.getStoreId()) ? own : group;
            names.append(names.length() == 0 ? "\"" : ", \"").append(UIUtil.toJavaScript(used.getSegmentName())).append("\"");
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\"/>");
        out.println("<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\n<script type=\"text/javascript\">");
        out.println("var ownNames = new Array(" + own + ");\nvar groupNames = new Array(" + group + ");");
        out.println("function used(names, name) {\n\tfor (var i = 0; i < names.length; i++) {\n\t\tif (names[i] == name) {\n\t\t\treturn true;\n\t\t}\n\t}\n\treturn false;\n}");
        out.println("function savePanelData() {\n\tparent.put(\"segmentName\", document.segmentForm.segmentName.value);\n}");
        out.println("function validatePanelData() {\n\tvar name = document.segmentForm.segmentName.value;\n\tparent.remove(\"forceSave\");");
        out.println("\tif (isInputStringEmpty(name)) {\n\t\talertDialog(\"" + UIUtil.toJavaScript((String) rb.get("segmentNameRequired")) + "\");");
        out.println("\t} else if (used(groupNames, name)) {\n\t\talertDialog(\"" + UIUtil.toJavaScript((String) rb.get("nameNotAvailable")) + "\");");
        out.println("\t} else if (!used(ownNames, name)) {\n\t\treturn true;");
        out.println("\t} else if (confirmDialog(\"" + UIUtil.toJavaScript((String) rb.get("segmentExists")) + "\")) {\n\t\tparent.put(\"forceSave\", true);\n\t\treturn true;\n\t}");
        out.println("\tdocument.segmentForm.segmentName.focus();\n\treturn false;\n}\n</script>\n</head>");
        out.println("<body class=\"content\" onload=\"document.segmentForm.segmentName.focus(); if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\">");
        out.println("<h1>" + UIUtil.toHTML(rb.get("copySegment")) + "</h1>");
        out.println("<p>" + UIUtil.toHTML(rb.get("segmentDuplicateSource")) + " <b>" + UIUtil.toHTML(segment.getSegmentName()) + "</b></p>");
        out.println("<form name=\"segmentForm\" id=\"segmentForm\" onsubmit=\"return false\">\n<p><label for=\"segmentName\">"
                + UIUtil.toHTML(rb.get("segmentNamePrompt")) + "</label><br>");
        out.println("<input type=\"text\" name=\"segmentName\" id=\"segmentName\" size=\"50\" maxlength=\"254\"></p>\n</form>\n</body>\n</html>");
    }
}
