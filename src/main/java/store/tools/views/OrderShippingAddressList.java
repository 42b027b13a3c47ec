// View OrderShippingAddressListView: the content of the shipping address lists that
// OrderShippingAddressListInit opens in the dialog order.orderShippingAddressListDialog for the order
// items that the shipping panel put in the wizard's model (orderItem): with order.orderShippingTCAddressList
// the ship-to addresses of the item's contract (contractId), else, with order.orderShippingAddressList,
// the customer's current shipping addresses (customerId). The dialog's savePanelData puts the address
// checked in the model as its "address" (addressId), as the new address form puts a new one; New opens
// that form in the dialog's place, so that the form, as the dialog does, finds the wizard's model one
// step back (top.getModel(1)).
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
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

public class OrderShippingAddressList extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // The CommandContext attribute must be set. Its locale picks both the texts and the style
        // sheet.
        Locale locale = ((CommandContext) request.getAttribute("CommandContext")).getLocale();
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("order.orderMgmtNLS", locale);
        List<Map<String, Object>> rows;
        try {
            // Only this ActionXMLFile lists the contract's addresses. Any other lists the
            // customer's.
            if ("order.orderShippingTCAddressList".equals(request.getParameter("ActionXMLFile"))) {
                // contractId must be a number. The addresses come in the order of the terms'
                // SEQUENCE, joined on BIGINTFIELD1.
                rows = Db.query("SELECT A.* FROM TERMCOND T, ADDRESS A WHERE T.TRADING_ID = ? AND T.TCSUBTYPE_ID = 'ShippingTCShipToAddress'"
                        + " AND A.ADDRESS_ID = T.BIGINTFIELD1 ORDER BY T.SEQUENCE", Long.valueOf(request.getParameter("contractId")));
            } else {
                // An empty customer id goes to the query as null, because Long.valueOf would throw
                // on "".
                String customerId = OrderBillingAddressPage.given(request.getParameter("customerId"));
                // Only addresses of status P and of type S or SB, by nickname.
                rows = Db.query("SELECT * FROM ADDRESS WHERE MEMBER_ID = ? AND STATUS = 'P' AND ADDRESSTYPE IN ('S', 'SB') ORDER BY NICKNAME",
                        customerId.isEmpty() ? null : Long.valueOf(customerId));
            }
        } catch (SQLException e) {
            // A database failure ends the request before any output.
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(locale) + "\" type=\"text/css\"/>");
        out.println("<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>");
        out.println("<script type=\"text/javascript\">");
        // The checked address goes both into the wizard's model one step back and into
        // parent.parent's store.
        out.println("function savePanelData() {\n  var address = new Object();\n  updateEntry(address, \"addressId\", checkedAddress());\n"
                + "  top.getModel(1)[\"address\"] = address;\n  parent.parent.put(\"address\", address);\n}");
        // Any checked state, including none, passes.
        out.println("function validatePanelData() {\n  return true;\n}");
        // New replaces the dialog's content. The title is escaped because it sits in a JavaScript
        // string.
        out.println("function newAddress() {\n  top.setContent(\"" + UIUtil.toJavaScript(nls.get("newShippingAddressTitle"))
                + "\", \"/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderNewShippingAddressDialog\", false);\n}");
        out.println(OrderBillingAddressPage.addresses(nls, (String) nls.get("shippingAddressListTrail"), rows, "", request));
    }
}
