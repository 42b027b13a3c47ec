// View NavCatCategoryDisplayBottom: the button frame (categoryDisplayBottom) of the store's category
// display pages, NavCatCategoryDisplayDialog, which the sales catalog list's Display pages button opens.
// Its Close button asks the list (categoryDisplayContents) to save changed ranks and go back, and its
// submitFunction posts what the list's frames hand it, as XML, to the named command.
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
 * The page layout stays in doGet, while subclasses swap the title key, the script and the buttons
 * by overriding titleKey, script and buttons, as NavCatCategoryDisplayCreateBottom does.
 */
public class NavCatCategoryDisplayBottom extends HttpServlet {

    /**
     * Only GET is answered here; other methods get HttpServlet's default response.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Cache-Control", "no-cache");
        PrintWriter out = response.getWriter();
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\n<HTML>\n<HEAD>");
        out.println("<TITLE>" + UIUtil.toHTML(nls.get(titleKey())) + "</TITLE>");
        out.println("<LINK rel=stylesheet href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\">");
        out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>");
        out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\"></SCRIPT>");
        out.println("<SCRIPT>");
        // The hook's functions are written into the same script block as submitFunction, so the
        // buttons and the other frames can call any of them by name on this frame.
        out.println(script(nls));
        out.println("\tfunction submitFunction(action, obj)\n\t{\n\t\tform1.action = action;"
                + "\n\t\tform1.XML.value = convertToXML(obj, \"XML\");\n\t\tform1.submit();\n\t}");
        out.println("</SCRIPT>\n</HEAD>\n<BODY CLASS=button ONCONTEXTMENU=\"return false;\">");
        // ONSUBMIT returns false, so the browser never submits the form on its own, for example on
        // Enter. Only submitFunction posts it, after setting the action and the XML field.
        out.println("\t<FORM NAME=\"form1\" ACTION=\"\" ONSUBMIT=\"return false;\" METHOD=\"POST\">"
                + "<INPUT TYPE=HIDDEN NAME=XML VALUE=\"\"></FORM>");
        out.println("\t<TABLE WIDTH=100% HEIGHT=35 BORDER=0 CELLPADDING=0 CELLSPACING=2>");
        out.println("\t\t<TR><TD CLASS=dottedLine HEIGHT=1 WIDTH=100%></TD></TR>");
        out.println("\t\t<TR VALIGN=MIDDLE><TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>" + buttons(nls) + "</TD></TR>");
        out.println("\t\t<TR><TD CLASS=dottedLine HEIGHT=1 WIDTH=100%></TD></TR>");
        out.println("\t</TABLE>\n</BODY>\n</HTML>");
    }

    /**
     * This is the NLS key of the page title; a subclass returns its own key.
     */
    protected String titleKey() {
        return "NavCatCategoryDisplayBottom_Title";
    }

    /** The frame's own functions, which its buttons call. */
    protected String script(Hashtable nls) {
        // Close only calls refresh("close") on the list frame; saving changed ranks and going back
        // are left to that frame.
        return "\tfunction closeButton()\n\t{\n\t\tparent.categoryDisplayContents.refresh(\"close\");\n\t}";
    }

    protected String buttons(Hashtable nls) {
        // The base frame has a single Close button, whose label is the NavCat_Close text.
        return button("closeButton", nls.get("NavCat_Close"));
    }

    /**
     * ONCLICK calls a function with the button's own name, so every name passed here must match a
     * function that script() defines; for example "closeButton" calls closeButton(). The label is
     * HTML-escaped.
     */
    protected static String button(String name, Object label) {
        return "<BUTTON NAME=\"" + name + "\" ID=\"dialog\" ONCLICK=\"" + name + "()\">" + UIUtil.toHTML(label) + "</BUTTON> ";
    }
}
