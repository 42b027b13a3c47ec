// View OrderBillingAddressPageView: the content of the billing address lists (order.orderBillingAddressPage,
// order.orderBillingAddressFramePage) that OrderBillingAddressPageInit opens in the order wizard's billing
// panel, with customerId and, for the first order, 1stOrderId and 1stBillingAddressId (2nd... for the
// second; displayForOrder when the list sits in the two orders' frame). It lists the customer's current
// billing addresses and the order's own, the one chosen before checked, else the order's; the panel's
// savePanelData puts the checked one in the wizard's model as the order's billingAddressId. New opens
// the new billing address dialog.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

public class OrderBillingAddressPage extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Locale locale = ((CommandContext) request.getAttribute("CommandContext")).getLocale();
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("order.orderMgmtNLS", locale);
        // The first order is meant only when 1stOrderId is present, even if empty. Otherwise,
        // including when neither is sent, the second order is meant.
        String nth = request.getParameter("1stOrderId") != null ? "1st" : "2nd";
        String frame = given(request.getParameter("displayForOrder"));
        // Inside the two orders' frame the list sits one frame deeper, so the wizard is three
        // parents up instead of two.
        String wizard = frame.isEmpty() ? "parent.parent" : "parent.parent.parent";
        String chosen = given(request.getParameter(nth + "BillingAddressId"));
        List<Map<String, Object>> rows;
        try {
            String orderId = given(request.getParameter(nth + "OrderId"));
            Map<String, Object> order = orderId.isEmpty() ? null : Db.one("SELECT ADDRESS_ID FROM ORDERS WHERE ORDERS_ID = ?", Long.valueOf(orderId));
            // An address already chosen wins, and the order's own address is only the fallback.
            if (chosen.isEmpty() && order != null && order.get("ADDRESS_ID") != null) {
                chosen = order.get("ADDRESS_ID").toString();
            }
            String customerId = given(request.getParameter("customerId"));
            // AND binds tighter than OR. The chosen address and the order's address are therefore
            // listed whatever their member, status or type, beside the customer's current billing
            // addresses. A null parameter matches no row.
            rows = Db.query("SELECT * FROM ADDRESS WHERE MEMBER_ID = ? AND STATUS = 'P' AND ADDRESSTYPE IN ('B', 'SB') OR ADDRESS_ID = ?"
                    + " OR ADDRESS_ID = ? ORDER BY NICKNAME", customerId.isEmpty() ? null : Long.valueOf(customerId), chosen.isEmpty() ? null : Long.valueOf(chosen),
                    order == null ? null : order.get("ADDRESS_ID"));
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(locale) + "\" type=\"text/css\"/>");
        out.println("<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>");
        out.println("<script type=\"text/javascript\">\nvar wizard = " + wizard + ";");
        out.println("function savePanelData() {\n  var order = wizard.get(\"order\", new Object());\n"
                + "  var which = \"" + (frame.isEmpty() ? nth.equals("1st") ? "firstOrder" : "secondOrder" : UIUtil.toJavaScript(frame)) + "\";\n"
                + "  if (!defined(order[which])) {\n    updateEntry(order, which, new Object());\n  }\n"
                + "  updateEntry(order[which], \"billingAddressId\", checkedAddress());\n}");
        out.println("function validatePanelData() {\n  return true;\n}");
        // The model and this panel's name are kept so the wizard can come back to this panel after
        // the new address dialog.
        out.println("function newAddress() {\n  top.saveModel(wizard.model);\n  top.setReturningPanel(wizard.getCurrentPanelAttribute(\"name\"));\n"
                + "  top.setContent(\"" + UIUtil.toJavaScript(nls.get("newBillingAddressTitle"))
                + "\", \"/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderNewBillingAddressDialog\", true);\n}");
        out.println(addresses(nls, (String) nls.get("billingAddressPage"), rows, chosen, request));
    }

    /** A parameter's value, with the empty text for none and for "null", which the opener's script writes for none. */
    static String given(String value) {
        // "null" is compared before trimming, so " null " gives "null". " 12 " gives "12".
        return value == null || value.equals("null") ? "" : value.trim();
    }

    /**
     * The rest of an address list's content (title: its table's summary), after its own script: the script's
     * onLoad (which tells the wizard or dialog around the list that its panel has loaded) and checkedAddress()
     * (the id of the address checked), and the page of the addresses, the chosen one checked.
     */
    static String addresses(Hashtable nls, String title, List<Map<String, Object>> rows, String chosen, HttpServletRequest request) {
        // startindex and listsize must be whole numbers, and listsize must be at least 1 because
        // it divides the page count below.
        int start = Integer.parseInt(request.getParameter("startindex"));
        int size = Integer.parseInt(request.getParameter("listsize"));
        StringBuilder b = new StringBuilder("function checkedAddress() {\n  var f = document.addressForm;\n"
                + "  for (var i = 0; i < f.elements.length; i++) {\n    if (f.elements[i].checked) {\n      return f.elements[i].value;\n    }\n  }\n"
                + "  return \"\";\n}\nfunction onLoad() {\n  parent.loadFrames();\n"
                + "  if (parent.parent.setContentFrameLoaded) {\n    parent.parent.setContentFrameLoaded(true);\n  }\n}\n</script>\n</head>\n<body class=\"content\" onload=\"onLoad();\">\n");
        // The page count rounds up: 11 rows at 5 a page give (11 + 4) / 5 = 3.
        b.append(comm.addControlPanel(request.getParameter("ActionXMLFile"), (rows.size() + size - 1) / size, rows.size(),
                ((CommandContext) request.getAttribute("CommandContext")).getLocale()));
        b.append("<form name=\"addressForm\">\n").append(comm.startDlistTable(title))
                .append(comm.startDlistRowHeading()).append("<th class=\"list_check\"></th>\n");
        for (String key : new String[] {"nickName", "streetAddress", "city", "country"}) {
            b.append(comm.addDlistColumnHeading((String) nls.get(key), null, false));
        }
        b.append(comm.endDlistRow());
        // The page is clipped at the last row: start 10, size 5 and 11 rows show only row 10.
        for (int i = start; i < Math.min(start + size, rows.size()); i++) {
            Map<String, Object> row = rows.get(i);
            String id = row.get("ADDRESS_ID").toString();
            b.append(comm.startDlistRow(i - start + 1)).append("<td class=\"list_check\"><input type=\"radio\" name=\"addressId\" value=\"")
                    .append(id).append(id.equals(chosen) ? "\" checked=\"checked\"" : "\"").append(" /></td>\n");
            for (String column : new String[] {"NICKNAME", "ADDRESS1", "CITY", "COUNTRY"}) {
                b.append(comm.addDlistColumn(UIUtil.toHTML(row.get(column)), "none"));
            }
            b.append(comm.endDlistRow());
        }
        b.append(comm.endDlistTable());
        if (rows.isEmpty()) {
            b.append("<p>").append(UIUtil.toHTML(nls.get("noAddressToList"))).append("</p>\n");
        }
        // The result size is the count of all rows, not of this page.
        return b.append("</form>\n<script type=\"text/javascript\">\n  parent.afterLoads();\n  parent.setResultssize(" + rows.size()
                + ");\n</script>\n</body>\n</html>").toString();
    }
}
