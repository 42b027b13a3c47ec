// View ApprovalSubmissionDetailsView: the panel of an approval request's details dialog
// (approvals.approvalSubmissionDetailsDialog), opened by a request's number in the submitted requests'
// list (approval_submission_list) with the request in aprv_ids. It shows the page of this project that
// summarizes what the request asks to approve, by its task: an order (OrderSummaryDetailsB2B or B2C, by
// the order's store), a contract (ContractSummary), an organization (OrgEntityGeneral) or a user
// (UserContact). A request that is not found, or whose task's object no page of this project shows (an
// RFQ response), answers 404.
package store.tools.views;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import standin.Db;

public class ApprovalSubmissionDetails extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        String id = request.getParameter("aprv_ids");
        Map<String, Object> row;
        try {
            // Only an all-digit aprv_ids is looked up; a missing or other value leaves row null,
            // which answers 404 below. The store is joined only for order requests, so STORE_ID
            // and STORETYPE are null for every other task.
            row = id == null || !id.matches("\\d+") ? null
                    : Db.one("SELECT F.IDENTIFIER, A.ENTITY_ID, S.STORE_ID, S.STORETYPE FROM APRVSTATUS A"
                            + " JOIN FLOWTYPE F ON F.FLOWTYPE_ID = A.FLOWTYPE_ID"
                            + " LEFT JOIN ORDERS O ON O.ORDERS_ID = A.ENTITY_ID AND F.IDENTIFIER = 'OrderProcess'"
                            + " LEFT JOIN STORE S ON S.STORE_ID = O.STOREENT_ID WHERE A.APRVSTATUS_ID = ?", Long.valueOf(id));
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        String page = null;
        if (row != null) {
            Object entity = row.get("ENTITY_ID");
            switch ((String) row.get("IDENTIFIER")) {
                case "OrderProcess":
                    // An order whose store is not found has no STORETYPE and answers 404. The
                    // store type becomes the page name's suffix, so B2B gives
                    // OrderSummaryDetailsB2BView.
                    page = row.get("STORETYPE") == null ? null
                            : "OrderSummaryDetails" + row.get("STORETYPE") + "View?orderId=" + entity + "&storeId=" + row.get("STORE_ID");
                    break;
                case "ContractSubmit":
                    page = "ContractSummaryView?contractId=" + entity;
                    break;
                case "OrgEntityRegistrationAdd":
                case "ResellerOrgEntityRegistrationAdd":
                    page = "OrgEntityGeneralView?nestOrgEntityId=" + entity;
                    break;
                case "UserRegistrationAdd":
                    page = "UserContactView?memberId=" + entity;
                    break;
                // Any other task, such as an RFQ response, leaves page null.
                default:
                    break;
            }
        }
        if (page == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "no page shows approval request " + id);
            return;
        }
        // The page names are relative, so the browser resolves them against this view's own path.
        response.sendRedirect(page);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // POST is answered as GET, so the list may open the dialog either way.
        doGet(request, response);
    }
}
