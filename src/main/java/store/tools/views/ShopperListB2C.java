// View ShopperListB2C: the customers that Find customers asks for (ShopperSearchB2C's filterAction:
// NewDynamicListView with ActionXMLFile=csr.shopperListB2C and cmd=ShopperListB2C). It lists the
// registered consumers (USERS of profile type C) whose logon id (USERREG) and own address's (ADDRESS,
// SELFADDRESS 1) first name, last name, phone, e-mail, city and postal code match what the search page
// posts (logonid, firstName, lastName, phone, email, city, zip, each with its NAMESearchType: 1 contains,
// 2 starts with, 3 ends with, 4 is exactly, ignoring case; 5 contains, matching case), by logon id, a page
// of them (startindex, listsize). Its Summary opens the checked customer's profile
// (csr.PropertyProfileDialog: PropertyProfile); New order a new order for the customer (order.createOrderB2C).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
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

import standin.Db;

public class ShopperListB2C extends HttpServlet {

    /** The search page's fields, each with the column that it matches. */
    private static final String[][] CRITERIA = {{"logonid", "R.LOGONID"}, {"firstName", "A.FIRSTNAME"}, {"lastName", "A.LASTNAME"},
            {"phone", "A.PHONE1"}, {"email", "A.EMAIL1"}, {"city", "A.CITY"}, {"zip", "A.ZIPCODE"}};

    /** The list's definition. */
    protected String definition() {
        return "csr.shopperListB2C";
    }

    /** The profile type (USERS.PROFILETYPE) of the customers that the list finds. */
    protected String profileType() {
        return "C";
    }

    /** The wizard that places an order for the customer. */
    protected String orderWizard() {
        return "order.createOrderB2C";
    }

    /** The script's function that opens the profile of the customer whose id it is given. */
    protected String profileFunction(Hashtable nls) {
        return "function openProfile(id) {\n  if (id == null) {\n    id = parent.getChecked()[0];\n  }\n"
                + "  top.setContent(\"" + UIUtil.toJavaScript(nls.get("Profile")) + "\", "
                + "\"/webapp/wcs/tools/servlet/DialogView?XMLFile=csr.PropertyProfileDialog&shrfnbr=\" + id, true);\n}";
    }

    /** Adds the list's own criteria to the query of the customers. */
    protected void criteria(HttpServletRequest request, CommandContext context, StringBuilder sql, List<Object> params) {
    }

    /** The columns that the list adds after the customer's own: their headings. */
    protected String headings(Hashtable nls) {
        return "";
    }

    /** The columns that the list adds after the customer's own: a customer's cells. */
    protected String cells(HttpServletRequest request, CommandContext context, Map<String, Object> customer) throws SQLException {
        return "";
    }

    /** The value of a customer's check box, which the list's script reads. */
    protected String checkValue(HttpServletRequest request, CommandContext context, Map<String, Object> customer) throws SQLException {
        return null;
    }

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Locale locale = context.getLocale();
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("csr.userNLS", locale);
        StringBuilder sql = new StringBuilder("SELECT U.USERS_ID, R.LOGONID, A.LASTNAME, A.FIRSTNAME, A.PHONE1, A.EMAIL1, A.CITY"
                + " FROM USERS U JOIN USERREG R ON R.USERS_ID = U.USERS_ID"
                + " LEFT JOIN ADDRESS A ON A.MEMBER_ID = U.USERS_ID AND A.SELFADDRESS = 1 AND A.STATUS = 'P'"
                + " WHERE U.REGISTERTYPE = 'R' AND U.PROFILETYPE = ?");
        List<Object> params = new ArrayList<>();
        params.add(profileType());
        for (String[] criterion : CRITERIA) {
            ProductListBean.match(sql, params, criterion[1], request.getParameter(criterion[0]), request.getParameter(criterion[0] + "SearchType"));
        }
        criteria(request, context, sql, params);
        List<Map<String, Object>> customers;
        try {
            customers = Db.query(sql.append(" ORDER BY R.LOGONID").toString(), params.toArray());
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        int start = Integer.parseInt(request.getParameter("startindex"));
        int size = Integer.parseInt(request.getParameter("listsize"));

        PrintWriter out = ListPage.head(response, locale);
        out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
        out.println(profileFunction(nls));
        out.println("function newOrder() {\n  var id = parent.getChecked()[0];\n"
                + "  top.setContent(\"" + UIUtil.toJavaScript(nls.get("newOrderButton")) + "\", "
                + "\"/webapp/wcs/tools/servlet/WizardView?XMLFile=" + orderWizard() + "&customerId=\" + id, true);\n}");
        out.println("function onLoad() {\n  parent.loadFrames();\n}");
        out.println("</SCRIPT>\n</HEAD>\n<BODY ONLOAD=\"onLoad()\" CLASS=\"content\">");
        out.print(comm.addControlPanel(definition(), (customers.size() + size - 1) / size, customers.size(), locale));
        out.println("<FORM NAME=\"shopperListForm\">");
        out.print(comm.startDlistTable((String) nls.get("custSearchResult")));
        out.print(comm.startDlistRowHeading());
        out.print(comm.addDlistCheckHeading());
        out.print(comm.addDlistColumnHeading((String) nls.get("custLogonID"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("custName"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("phone"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("email"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("city"), null, false));
        out.print(headings(nls));
        out.print(comm.endDlistRow());
        try {
            for (int i = start; i < Math.min(start + size, customers.size()); i++) {
                Map<String, Object> customer = customers.get(i);
                String id = customer.get("USERS_ID").toString();
                String name = customer.get("FIRSTNAME") == null ? (String) customer.get("LASTNAME")
                        : customer.get("LASTNAME") == null ? (String) customer.get("FIRSTNAME") : customer.get("LASTNAME") + ", " + customer.get("FIRSTNAME");
                out.print(comm.startDlistRow((i - start) % 2 + 1));
                out.print(comm.addDlistCheck(id, "none", checkValue(request, context, customer)));
                out.print(comm.addDlistColumn(UIUtil.toHTML(customer.get("LOGONID")), "javascript:openProfile('" + id + "');"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(name), "none"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(customer.get("PHONE1")), "none"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(customer.get("EMAIL1")), "none"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(customer.get("CITY")), "none"));
                out.print(cells(request, context, customer));
                out.print(comm.endDlistRow());
            }
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        out.print(comm.endDlistTable());
        if (customers.isEmpty()) {
            out.println("<P>" + UIUtil.toHTML(nls.get("noCustomersToList")));
        }
        out.println("</FORM>\n<SCRIPT>\n  parent.afterLoads();\n  parent.setResultssize(" + customers.size() + ");\n</SCRIPT>\n</BODY>\n</HTML>");
    }
}
