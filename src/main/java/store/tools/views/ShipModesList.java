// View ShipModesListView: the content of the shipping modes list, which ShipModesView frames with the
// definition shipping.ShipModesList (opened from the tools' Store menu, ShipModeDefaultRedirect and
// ShipModesDeletedPanel). It shows a page of the store's shipping modes; New and Change open the
// shipping mode dialog (shipping.ShipModeDialog, whose panel is ShipModePanel).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.fulfillment.beans.ShippingModeDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.shipping.ShippingModeListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * Expects the request attribute CommandContext to be set; if it is absent the cast yields null and
 * the call to getLocale on the next line throws a NullPointerException before anything is written.
 */
public class ShipModesList extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Locale locale = context.getLocale();
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("shipping.shippingRB", locale);
        ShippingModeDataBean[] modes;
        ShippingModeListDataBean list = new ShippingModeListDataBean();
        try {
            DataBeanManager.activate(list, request);
            modes = list.getShippingModeList();
        } catch (Exception e) {
            throw new ServletException(e);
        }
        // The startindex and listsize parameters must be present and numeric, or Integer.parseInt
        // throws a NumberFormatException, which is not wrapped in a ServletException. A listsize
        // of zero makes the page-count division below throw an ArithmeticException.
        int start = Integer.parseInt(request.getParameter("startindex"));
        int size = Integer.parseInt(request.getParameter("listsize"));
        // The URL ends with the id parameter's name so the script can append an id. New passes an
        // empty id, which opens the dialog with no mode chosen.
        String dialog = "/webapp/wcs/tools/servlet/DialogView?XMLFile=shipping.ShipModeDialog&WCSShippingModeId=";

        PrintWriter out = ListPage.head(response, locale);
        out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
        // When the top window provides setContent, the dialog opens in the content frame with its
        // title. Otherwise the parent frame's location is replaced with the dialog URL.
        out.println("function openShipMode(id, title) {\n"
                + "  var url = \"" + dialog + "\" + id;\n"
                + "  if (top.setContent) {\n    top.setContent(title, url, true);\n  } else {\n    parent.location.replace(url);\n  }\n}");
        out.println("function newShipMode() {\n  openShipMode(\"\", \"" + UIUtil.toJavaScript(nls.get("shipModeNewDialogTitle")) + "\");\n}");
        // With no argument, the id is the first checked row from parent.getChecked(). The carrier
        // column's link passes the row's id directly instead.
        out.println("function changeShipMode(id) {\n  if (id == null) {\n    id = parent.getChecked()[0];\n  }\n"
                + "  openShipMode(id, \"" + UIUtil.toJavaScript(nls.get("shipModeChangeDialogTitle")) + "\");\n}");
        out.println("function onLoad() {\n  parent.loadFrames();\n}");
        out.println("</SCRIPT>\n</HEAD>\n<BODY ONLOAD=\"onLoad()\" CLASS=\"content\">");
        // The page count is the ceiling of modes.length / size: 23 modes with size 10 gives (23 +
        // 9) / 10 = 3 pages, and 0 modes gives 0.
        out.print(comm.addControlPanel("shipping.ShipModesList", (modes.length + size - 1) / size, modes.length, locale));
        out.println("<FORM NAME=\"shipModesListForm\">");
        out.print(comm.startDlistTable((String) nls.get("shipModesListTitle")));
        out.print(comm.startDlistRowHeading());
        out.print(comm.addDlistCheckHeading());
        out.print(comm.addDlistColumnHeading((String) nls.get("shipModeProviderPrompt"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("shipModeServicePrompt"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("shipModeListDescriptionColumn"), null, false));
        out.print(comm.endDlistRow());
        try {
            // Math.min keeps the last page short: start 20, size 10 and 23 modes write rows 20 to
            // 22. A start at or past the end writes no rows.
            for (int i = start; i < Math.min(start + size, modes.length); i++) {
                ShippingModeDataBean mode = modes[i];
                // Each mode bean is activated before its fields are read, and any failure becomes
                // a ServletException.
                DataBeanManager.activate(mode, request);
                String id = mode.getShippingModeId();
                // The style index is counted from start, so every page begins with style 1 and
                // then alternates 1, 2, 1 and so on.
                out.print(comm.startDlistRow((i - start) % 2 + 1));
                // The check box carries the mode id, which parent.getChecked() returns to
                // changeShipMode.
                out.print(comm.addDlistCheck(id, "none"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(mode.getCarrier()), "javascript:changeShipMode('" + id + "');"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(mode.getCode()), "none"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(mode.getDescription()), "none"));
                out.print(comm.endDlistRow());
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        out.print(comm.endDlistTable());
        // The message appears only when the store has no modes at all. A page that lies past the
        // end of the list stays empty without it.
        if (modes.length == 0) {
            out.println("<P>" + UIUtil.toHTML(nls.get("shipModesListNoRows")));
        }
        // The parent frame is given the total number of modes, not the number of rows on this
        // page.
        out.println("</FORM>\n<SCRIPT>\n  parent.afterLoads();\n  parent.setResultssize(" + modes.length + ");\n</SCRIPT>\n</BODY>\n</HTML>");
    }
}
