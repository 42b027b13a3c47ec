// View RFQRequestCustomerSummaryView: the panel of rfq.rfqRequestCustomerSummary, which a request's
// customer (its logon id in the request list) opens with rfqId: the business customer summary of this
// project (ShopperSummaryB2BDialog) of the buyer who made the request, with the name, the contact and
// the organization. A request that is not found throws.
package store.tools.views;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.utf.objects.RFQAccessBean;

/**
 * Finds the request named by rfqId and forwards to the customer summary of the buyer who made it.
 */
public class RFQRequestCustomerSummary extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        RFQAccessBean rfq = new RFQAccessBean();
        rfq.setInitKey_rfqId(request.getParameter("rfqId"));
        String buyer;
        try {
            // The request's member id is its buyer, passed on as shrfnbr; a request that is not
            // found fails here and throws.
            buyer = rfq.getMemberId();
        } catch (Exception e) {
            throw new ServletException(e);
        }
        request.getRequestDispatcher("ShopperSummaryB2BDialogView?shrfnbr=" + buyer).forward(request, response);
    }
}
