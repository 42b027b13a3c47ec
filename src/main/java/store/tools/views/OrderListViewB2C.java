// View OrderListViewB2C: the orders that Find orders asks for (CSROrderSearchB2C's findAction:
// NewDynamicListView with cmd=OrderListViewB2C and ActionXMLFile order.csOrderListB2C, or
// order.csadminOrderListB2C when the search is for one customer). It lists the orders of the request's
// store (ORDERS) that match what the search page posts: customerId (the customer), orderId, userLogon
// (the customer's logon id, USERREG), orderType (a status; "all" for any), orderDateSD and orderDateED
// (placed between), lastUpdateSD and lastUpdateED (last updated between), and firstName, lastName,
// address1, zipcode, email1 and phone1 of the customer's own address (ADDRESS, SELFADDRESS 1), each with
// its NAMESearchType (1 contains, 2 starts with, 3 ends with, 4 is exactly, ignoring case; 5 contains,
// matching case; phone1 has none: contains), at most fetchSize of them, by order number, a page of them
// (startindex, listsize). Summary opens the checked order's summary (order.orderSummaryDialogB2C or
// order.orderSummaryDialogB2B, by the type of the order's store).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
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
import com.ibm.commerce.tools.optools.order.beans.ProductListBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;

import standin.Db;

public class OrderListViewB2C extends HttpServlet {

    /** The search page's fields that a search type goes with, each with the column that it matches. */
    private static final String[][] CRITERIA = {{"userLogon", "R.LOGONID"}, {"firstName", "A.FIRSTNAME"}, {"lastName", "A.LASTNAME"},
            {"address1", "A.ADDRESS1"}, {"zipcode", "A.ZIPCODE"}, {"email1", "A.EMAIL1"}, {"phone1", "A.PHONE1"}};

    /** The search page's dates, each with the column that it bounds and how. */
    private static final String[][] DATES = {{"orderDateSD", "O.TIMEPLACED >= ?"}, {"orderDateED", "O.TIMEPLACED <= ?"},
            {"lastUpdateSD", "O.LASTUPDATE >= ?"}, {"lastUpdateED", "O.LASTUPDATE <= ?"}};

    private static boolean given(String value) {
        // A value of only blanks counts as not given.
        return value != null && !value.trim().isEmpty();
    }

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Locale locale = context.getLocale();
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("order.orderLabels", locale);
        // The left joins keep orders whose customer has no logon id or no current own address.
        StringBuilder sql = new StringBuilder("SELECT O.ORDERS_ID, O.STATUS, O.TIMEPLACED, O.LASTUPDATE, R.LOGONID, S.STORETYPE FROM ORDERS O"
                + " JOIN STORE S ON S.STORE_ID = O.STOREENT_ID LEFT JOIN USERREG R ON R.USERS_ID = O.MEMBER_ID"
                + " LEFT JOIN ADDRESS A ON A.MEMBER_ID = O.MEMBER_ID AND A.SELFADDRESS = 1 AND A.STATUS = 'P'"
                + " WHERE O.STOREENT_ID = ?");
        List<Object> params = new ArrayList<>();
        // The store id is always the first parameter. Every later parameter is added in the same
        // order as its ? in the text.
        params.add(context.getStoreId());
        if (given(request.getParameter("customerId"))) {
            sql.append(" AND O.MEMBER_ID = ?");
            // A customerId that is not a whole number throws here, outside the try.
            params.add(Long.valueOf(request.getParameter("customerId").trim()));
        }
        if (given(request.getParameter("orderId"))) {
            sql.append(" AND O.ORDERS_ID = ?");
            params.add(Long.valueOf(request.getParameter("orderId").trim()));
        }
        // orderType is compared untrimmed, both with "all" and as the status.
        if (given(request.getParameter("orderType")) && !"all".equals(request.getParameter("orderType"))) {
            sql.append(" AND O.STATUS = ?");
            params.add(request.getParameter("orderType"));
        }
        for (String[] date : DATES) {
            if (given(request.getParameter(date[0]))) {
                sql.append(" AND ").append(date[1]);
                // Timestamp.valueOf needs a date and a time, as in yyyy-mm-dd hh:mm:ss. A date
                // alone throws IllegalArgumentException.
                params.add(Timestamp.valueOf(request.getParameter(date[0]).trim()));
            }
        }
        for (String[] criterion : CRITERIA) {
            // The fields are matched in the order of CRITERIA, each with its own search type
            // parameter.
            ProductListBean.match(sql, params, criterion[1], request.getParameter(criterion[0]), request.getParameter(criterion[0] + "SearchType"));
        }
        List<Map<String, Object>> orders;
        try {
            // Sorting by order number keeps the fetchSize cut and the pages the same from one
            // request to the next.
            orders = Db.query(sql.append(" ORDER BY O.ORDERS_ID").toString(), params.toArray());
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        // fetchSize cuts the list after the query: 120 orders with fetchSize 100 keep the first
        // 100. A negative fetchSize makes subList throw.
        if (given(request.getParameter("fetchSize"))) {
            int most = Integer.parseInt(request.getParameter("fetchSize").trim());
            orders = orders.subList(0, Math.min(most, orders.size()));
        }
        int start = Integer.parseInt(request.getParameter("startindex"));
        int size = Integer.parseInt(request.getParameter("listsize"));
        String definition = request.getParameter("ActionXMLFile");

        PrintWriter out = ListPage.head(response, locale);
        out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
        // The store type is read from the element named by the order id and added to the dialog's
        // name, so "B2C" opens order.orderSummaryDialogB2C.
        out.println("function openSummary(id) {\n  if (id == null) {\n    id = parent.getChecked()[0];\n  }\n"
                + "  var storeType = document.getElementsByName(id)[0].value;\n"
                + "  top.setContent(\"" + UIUtil.toJavaScript(nls.get("orderSummaryDetDialogTitle")) + "\", "
                + "\"/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderSummaryDialog\" + storeType + \"&orderId=\" + id, true);\n}");
        out.println("function onLoad() {\n  parent.loadFrames();\n}");
        out.println("</SCRIPT>\n</HEAD>\n<BODY ONLOAD=\"onLoad()\" CLASS=\"content\">");
        // The page count rounds up, and it counts the orders left after fetchSize.
        out.print(comm.addControlPanel(definition, (orders.size() + size - 1) / size, orders.size(), locale));
        out.println("<FORM NAME=\"orderListForm\">");
        out.print(comm.startDlistTable((String) nls.get("findResultBCT")));
        out.print(comm.startDlistRowHeading());
        out.print(comm.addDlistCheckHeading());
        out.print(comm.addDlistColumnHeading((String) nls.get("orderNumber"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("customerName"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("orderStatus"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("orderDate"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("orderUpdatedDate"), null, false));
        out.print(comm.endDlistRow());
        for (int i = start; i < Math.min(start + size, orders.size()); i++) {
            Map<String, Object> order = orders.get(i);
            String id = order.get("ORDERS_ID").toString();
            // The row style alternates 1 and 2, starting from 1 on each page.
            out.print(comm.startDlistRow((i - start) % 2 + 1));
            out.print(comm.addDlistCheck(id, "none", UIUtil.toHTML(order.get("STORETYPE"))));
            out.print(comm.addDlistColumn(id, "javascript:openSummary('" + id + "');"));
            out.print(comm.addDlistColumn(UIUtil.toHTML(order.get("LOGONID")), "none"));
            out.print(comm.addDlistColumn(UIUtil.toHTML(nls.get(order.get("STATUS"))), "none"));
            out.print(comm.addDlistColumn(order.get("TIMEPLACED") == null ? "" : UIUtil.toHTML(TimestampHelper.getDateFromTimestamp((Timestamp) order.get("TIMEPLACED"), locale)), "none"));
            out.print(comm.addDlistColumn(order.get("LASTUPDATE") == null ? "" : UIUtil.toHTML(TimestampHelper.getDateFromTimestamp((Timestamp) order.get("LASTUPDATE"), locale)), "none"));
            out.print(comm.endDlistRow());
        }
        out.print(comm.endDlistTable());
        if (orders.isEmpty()) {
            out.println("<P>" + UIUtil.toHTML(nls.get("noOrdersToList")));
        }
        out.println("</FORM>\n<SCRIPT>\n  parent.afterLoads();\n  parent.setResultssize(" + orders.size() + ");\n</SCRIPT>\n</BODY>\n</HTML>");
    }
}
