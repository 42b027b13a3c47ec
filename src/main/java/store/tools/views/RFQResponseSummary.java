// View RFQResponseSummaryView: a response's summary, the panel of rfq.responseSummary and of
// rfq.responseSummaryShowAllProducts_draft (one summary: the response list's Summary opens the second,
// whose panel adds all=true, for a draft and the first for the others, each with resId). It shows what
// the list shows of the response (name, remarks, status, created) and the products that it offers,
// each with the product that the request asks for, the price or percentage asked for and offered, and
// the quantity offered; a draft's shows every product of the request, those not answered yet with no
// offer. A response that is not found throws.
package store.tools.views;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.rfq.beans.RFQResponseDataBean;
import com.ibm.commerce.rfq.utils.RFQResNewProd;
import com.ibm.commerce.rfq.utils.RFQResProdHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;

public class RFQResponseSummary extends HttpServlet {

    /** The texts of a response's states (RFQRESPONSE.STATE, see RFQConstants), by number. */
    private static final String[] STATES = {"draft", "active", "canceled", "inevaluation", "pendingapproval", "rejected", "retracted",
            "won", "lost", "woncomplete", "lostcomplete", "wonnextround", "lostnextround"};

    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable texts = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", context.getLocale());
        String resId = request.getParameter("resId");
        RFQResponseDataBean offer = new RFQResponseDataBean();
        Object[][] fields;
        List<String[]> products = new ArrayList<>();
        try {
            // resId must be a number; anything else throws and becomes a ServletException.
            offer.setInitKey_rfqResponseId(Long.valueOf(resId));
            DataBeanManager.activate(offer, request);
            fields = new Object[][] {{"res_resname", offer.getName()}, {"remark", offer.getRemarks()},
                    {"status", texts.get(STATES[Integer.parseInt(offer.getState())])},
                    {"creationtime", RFQRequestSummary.time(offer.getCreateTimeInEJBType(), context.getLocale())}};
            // All four negotiation types are fetched, products and dynamic kits priced fixed or at
            // a percentage, so no product of the request is left out.
            for (RFQResNewProd p : RFQResProdHelper.getResAllProdsForNegotiationType(offer.getRfqId(), resId, context.getLanguageId(),
                    new Integer[] {1, 2, 3, 4})) {
                boolean answered = "Y".equals(p.getHasResponse());
                // Without all=true only answered products are listed; with it, unanswered ones
                // show no offered name.
                if (answered || "true".equals(request.getParameter("all"))) {
                    products.add(new String[] {RFQRequestSummary.html(p.getReq_name()), RFQRequestSummary.html(answered ? p.getName() : null),
                            RFQRequestSummary.html(RFQRequestSummary.price(p.getReq_price(), p.getReq_currency(), p.getReq_priceAdjustment())),
                            RFQRequestSummary.html(RFQRequestSummary.price(p.getPrice(), p.getCurrency(), p.getPriceAdjustment())),
                            RFQRequestSummary.html(RFQRequestSummary.join(p.getQuantity(), p.getUnitDesc()))});
                }
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        // No script is passed, since these rows carry no links.
        RFQRequestSummary.page(response, context, texts, "ressummary", "", fields,
                new String[] {"requestproductname", "responseproductname", "resrequestprice", "responseprice", "responsequantity"}, products);
    }
}
