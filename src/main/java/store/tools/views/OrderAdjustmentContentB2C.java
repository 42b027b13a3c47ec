// View OrderAdjustmentContentB2C (and OrderAdjustmentContentB2B, views.properties): the content frame of the
// order wizards' adjustments panel (OrderAdjustmentRedirectB2C, OrderAdjustmentRedirectB2B), with
// firstOrderId and secondOrderId. For each order: its subtotal, and the fields (form itemSummary) of the
// discount that customer service gives on the whole order and of its shipping charge, filled with the
// order's own, which the panel's validateTotalAdjustment and validateShippingCharge check. saveEntries(),
// which the panel's savePanelData calls, puts them in the wizard's model "order" as the order's
// (firstOrder, secondOrder) orderDiscount and shippingCharge, and its dirtyBit "true" where one changed.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

/**
 * Reads up to two orders, writing for each a heading, its subtotal and two input fields, and
 * builds the body of saveEntries at the same time, so every field shown gets a matching save call.
 */
public class OrderAdjustmentContentB2C extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Locale locale = ((CommandContext) request.getAttribute("CommandContext")).getLocale();
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("order.orderMgmtNLS", locale);
        StringBuilder fields = new StringBuilder();
        StringBuilder save = new StringBuilder();
        // Each pair holds the model key the order is saved under and the text of the order id.
        String[][] orders = {{"firstOrder", OrderBillingAddressPage.given(request.getParameter("firstOrderId"))},
                {"secondOrder", OrderBillingAddressPage.given(request.getParameter("secondOrderId"))}};
        try {
            for (String[] order : orders) {
                // An order whose id text is empty gets no fields and no save call.
                if (order[1].isEmpty()) {
                    continue;
                }
                // DISCOUNT negates the sum of the order's own adjustments, those with no item and
                // no calculation code: amounts of -5.00 and -2.50 give 7.50.
                Map<String, Object> row = Db.find("SELECT O.ORDERS_ID, O.CURRENCY, O.TOTALPRODUCT, O.TOTALSHIPPING, (SELECT -SUM(A.AMOUNT) FROM ORDADJUST A"
                        + " WHERE A.ORDERS_ID = O.ORDERS_ID AND A.ORDERITEMS_ID IS NULL AND A.CALCODE_ID IS NULL AND A.CALUSAGE_ID = -1) AS DISCOUNT"
                        + " FROM ORDERS O WHERE O.ORDERS_ID = ?", Long.valueOf(order[1]));
                // The id from the row names both fields, discount_<id> and shipping_<id>, so two
                // orders never share a field, and saveOrder looks them up by the same names.
                String id = row.get("ORDERS_ID").toString();
                // With no matching adjustments SUM is null, and the field shows 0.00.
                BigDecimal discount = row.get("DISCOUNT") == null ? new BigDecimal("0.00") : (BigDecimal) row.get("DISCOUNT");
                fields.append("<h2>").append(UIUtil.toHTML(nls.get("wizardConfirmTitle"))).append(' ').append(id).append("</h2>\n<p>")
                        .append(UIUtil.toHTML(nls.get("subTotal"))).append(" [").append(row.get("CURRENCY")).append("]: ")
                        .append(((BigDecimal) row.get("TOTALPRODUCT")).toPlainString()).append("</p>\n");
                field(fields, nls.get("orderLevelDiscount"), "discount_" + id, discount, "validateTotalAdjustment");
                field(fields, nls.get("totalShippingCharge"), "shipping_" + id, (BigDecimal) row.get("TOTALSHIPPING"), "validateShippingCharge");
                // One call per shown order; the first order that fails validation makes
                // saveEntries return false, and the orders after it are not saved.
                save.append("  if (!saveOrder(\"").append(order[0]).append("\", \"").append(id).append("\")) {\n    return false;\n  }\n");
            }
        } catch (javax.ejb.ObjectNotFoundException | NumberFormatException e) {
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(locale) + "\" type=\"text/css\"/>");
        out.println("<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>");
        // The model is read from the wizard two frames up, with an empty object given when it has
        // none.
        out.println("<script type=\"text/javascript\">\nvar order = parent.parent.get(\"order\", new Object());");
        // The panel's checks return null for an invalid value; otherwise the returned value is
        // stored, and the order's own object is created first if the model lacks it.
        out.println("function saveOrder(which, id) {\n  var discount = parent.validateTotalAdjustment(\"discount_\" + id);\n"
                + "  var shipping = parent.validateShippingCharge(\"shipping_\" + id);\n  if (discount == null || shipping == null) {\n    return false;\n  }\n"
                + "  if (!defined(order[which])) {\n    updateEntry(order, which, new Object());\n  }\n"
                + "  updateEntry(order[which], \"orderDiscount\", discount);\n  updateEntry(order[which], \"shippingCharge\", shipping);\n  return true;\n}");
        // The dirtyBit comes from the panel's own flag and is set before any order is saved.
        out.println("function saveEntries() {\n  if (parent.getDirtyBit()) {\n    updateEntry(order, \"dirtyBit\", \"true\");\n  }\n" + save + "  return true;\n}");
        // The body's onload calls the panel's initializeState once the fields exist.
        out.println("</script>\n</head>\n<body class=\"content\" onload=\"parent.initializeState();\">\n<form name=\"itemSummary\">\n" + fields
                + "</form>\n</body>\n</html>");
    }

    private static void field(StringBuilder b, Object label, String name, BigDecimal value, String check) {
        // toPlainString writes plain digits, so a value held as 1E+1 shows as "10"; onchange
        // passes the field's name, which equals its id, to the panel's check.
        b.append("<p><label for=\"").append(name).append("\">").append(UIUtil.toHTML(label)).append("</label><br/>\n<input type=\"text\" id=\"")
                .append(name).append("\" name=\"").append(name).append("\" value=\"").append(value.toPlainString())
                .append("\" onchange=\"parent.").append(check).append("(this.name);\"/></p>\n");
    }
}
