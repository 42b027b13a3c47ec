// View CSRSearchForAccountsView: the hidden data frame of the customer search (ShopperSearchB2B), which
// loads it with searchType (0 every account; 1 contains, 2 starts with, 3 ends with, 4 is exactly,
// ignoring case; 5 contains, matching case), searchString and maxThreshold, and on its load asks it
// for the accounts of the store that match: getSearchResultCondition() ('0' none, '1' up to the
// threshold, '2' more), getAccountNameList() and getAccountIdList().
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.optools.order.beans.ProductListBean;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

/**
 * service answers every HTTP method with the same small page of script data. That data is computed
 * from the session's store and the search parameters.
 */
public class CSRSearchForAccounts extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        String type = request.getParameter("searchType");
        int threshold;
        try {
            // When maxThreshold is missing or not numeric, the threshold falls back to 100. The
            // RuntimeException catch covers both the null parameter and the parse failure.
            threshold = Integer.parseInt(request.getParameter("maxThreshold").trim());
        } catch (RuntimeException e) {
            threshold = 100;
        }
        // The query always keeps only the session store's accounts that are not marked for
        // deletion. searchType "0" adds nothing more.
        StringBuilder sql = new StringBuilder("SELECT ACCOUNT_ID, NAME FROM ACCOUNT WHERE STORE_ID = ? AND MARKFORDELETE = 0");
        List<Object> params = new ArrayList<>();
        params.add(context.getStoreId());
        // Any other type, including a missing one, passes the name condition to
        // ProductListBean.match together with this sql and params.
        if (!"0".equals(type)) {
            ProductListBean.match(sql, params, "NAME", request.getParameter("searchString"), type);
        }
        List<Map<String, Object>> accounts;
        try {
            accounts = Db.query(sql.append(" ORDER BY NAME").toString(), params.toArray());
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Names and ids are filled only when the count fits within the threshold. With threshold
        // 100 and 101 matches, both arrays stay empty and the condition is "2".
        if (accounts.size() <= threshold) {
            for (Map<String, Object> account : accounts) {
                names.add((String) account.get("NAME"));
                ids.add(String.valueOf(account.get("ACCOUNT_ID")));
            }
        }
        // An empty result gives "0" before the threshold is checked. So threshold 0 with no
        // accounts gives "0", while threshold 0 with one account gives "2".
        String condition = accounts.isEmpty() ? "0" : accounts.size() <= threshold ? "1" : "2";
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head><script type=\"text/javascript\">");
        // Both arrays are built in the same loop, so name i belongs to id i.
        out.println(UIUtil.toJS("accountNames", names));
        out.println(UIUtil.toJS("accountIds", ids));
        out.println("function getSearchResultCondition() { return '" + condition + "'; }");
        out.println("function getAccountNameList() { return accountNames; }");
        out.println("function getAccountIdList() { return accountIds; }");
        out.println("</script></head><body></body></html>");
    }
}
