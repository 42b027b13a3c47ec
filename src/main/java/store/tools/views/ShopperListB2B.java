// View ShopperListB2B: the business customers that Find business customers asks for (ShopperSearchB2B's
// filterAction: NewDynamicListView with ActionXMLFile=csr.shopperListB2B and cmd=ShopperListB2B), found
// as ShopperListB2C finds consumers, among the registered users of profile type B, and when the search
// names an account (account, its id) among the members of that account's customer organization
// (PARTICIPNT of role 5) at any depth (MBRREL). Each customer is shown with its organization (its nearest
// ancestor, ORGENTITY) and its account: the one searched for, else an account of the store whose customer
// organization it belongs to. Summary opens the checked customer's summary with that account
// (csr.ShopperSummaryB2BDialog: ShopperSummaryB2BDialog); New order a new order for the customer
// (order.createOrderB2B).
package store.tools.views;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

public class ShopperListB2B extends ShopperListB2C {

    /** An account of the store whose customer organization (PARTICIPNT of role 5) a member belongs to at any depth. */
    private static final String ACCOUNTS = "SELECT AC.ACCOUNT_ID FROM ACCOUNT AC JOIN PARTICIPNT P ON P.TRADING_ID = AC.ACCOUNT_ID"
            + " AND P.PARTROLE_ID = 5 JOIN MBRREL M ON M.ANCESTOR_ID = P.MEMBER_ID"
            + " WHERE M.DESCENDANT_ID = U.USERS_ID AND AC.STORE_ID = ? AND AC.MARKFORDELETE = 0";

    protected String definition() {
        return "csr.shopperListB2B";
    }

    protected String profileType() {
        return "B";
    }

    protected String orderWizard() {
        return "order.createOrderB2B";
    }

    protected String profileFunction(Hashtable nls) {
        return "function openProfile(id) {\n  if (id == null) {\n    id = parent.getChecked()[0];\n  }\n"
                + "  var account = document.getElementsByName(id)[0].value;\n"
                + "  top.setContent(\"" + UIUtil.toJavaScript(nls.get("customerSummaryTitle")) + "\", "
                + "\"/webapp/wcs/tools/servlet/DialogView?XMLFile=csr.ShopperSummaryB2BDialog&shrfnbr=\" + id + \"&account=\" + account, true);\n}";
    }

    protected void criteria(HttpServletRequest request, CommandContext context, StringBuilder sql, List<Object> params) {
        String account = request.getParameter("account");
        if (account != null && !account.trim().isEmpty()) {
            sql.append(" AND EXISTS (").append(ACCOUNTS).append(" AND AC.ACCOUNT_ID = ?)");
            params.add(context.getStoreId());
            params.add(Long.valueOf(account.trim()));
        }
    }

    protected String headings(Hashtable nls) {
        return comm.addDlistColumnHeading((String) nls.get("orgHeader"), null, false);
    }

    protected String cells(HttpServletRequest request, CommandContext context, Map<String, Object> customer) throws SQLException {
        Map<String, Object> organization = Db.one("SELECT O.ORGENTITYNAME FROM MBRREL M JOIN ORGENTITY O ON O.ORGENTITY_ID = M.ANCESTOR_ID"
                + " WHERE M.DESCENDANT_ID = ? AND M.SEQUENCE = 1", customer.get("USERS_ID"));
        return comm.addDlistColumn(organization == null ? "" : UIUtil.toHTML(organization.get("ORGENTITYNAME")), "none");
    }

    protected String checkValue(HttpServletRequest request, CommandContext context, Map<String, Object> customer) throws SQLException {
        String account = request.getParameter("account");
        if (account != null && !account.trim().isEmpty()) {
            return UIUtil.toHTML(account.trim());
        }
        Map<String, Object> found = Db.one("SELECT MIN(ACCOUNT_ID) ACCOUNT_ID FROM (" + ACCOUNTS.replace("U.USERS_ID", "?") + ")",
                customer.get("USERS_ID"), context.getStoreId());
        return found == null || found.get("ACCOUNT_ID") == null ? "" : found.get("ACCOUNT_ID").toString();
    }
}
