// View RFQRequestSummaryView: a request for quote's summary, the panel of rfq.requestSummary and
// rfq.requestSummary_active (one summary: the request list's Summary opens the second for an active
// request and the first for the others, its Previous and Next Round the first, each with rfqid). It shows
// what the list shows of the request (name, customer, description, status, times and round) and its
// products: the catalog entry or the product made to order, how it is priced, and the price or
// percentage and the quantity asked for; a product's name opens its attributes and comments
// (rfq.rfqRequestSummaryDynamicKitConfigReport: rfq_request_summary_product_dialog). A request that is
// not found throws.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.commerce.utf.beans.RFQDataBean;

import standin.Db;

public class RFQRequestSummary extends HttpServlet {

    /** The texts of a request's states (RFQ.STATE) and of its products' negotiation types (RFQPROD.NEGOTIATIONTYPE), by number. */
    private static final String[] STATES = {"draft", "active", "closed", "complete", "nextround", "canceled"};
    /**
     * Indexed by the negotiation type's number itself; the types used are 1 to 4, so slot 0 only
     * pads, and a number beyond 4 throws and fails the page.
     */
    private static final String[] TYPES = {"", "rfqfixedpriceonproducts", "rfqpercentagepricingonproducts",
            "rfqdynamickitfixedpricing", "rfqdynamickitpercentagepricing"};

    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable texts = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", context.getLocale());
        Locale locale = context.getLocale();
        String rfqId = request.getParameter("rfqid");
        RFQDataBean rfq = new RFQDataBean();
        rfq.setRfqId(rfqId);
        UserRegistrationDataBean buyer = new UserRegistrationDataBean();
        Object[][] fields;
        List<String[]> products = new ArrayList<>();
        try {
            // The request must be activated first, since the buyer's member id comes from it; a
            // request that is not found throws here.
            DataBeanManager.activate(rfq, request);
            buyer.setDataBeanKeyMemberId(rfq.getMemberId());
            DataBeanManager.activate(buyer, request);
            String description = "";
            // A request with no description in the context's language keeps the blank one rather
            // than failing the page.
            try {
                description = rfq.getDescription(context.getLanguageId()).getShortDescription();
            } catch (Exception e) {
                // none in this language: the list shows none either
            }
            // The status text is looked up by STATE's number; a state outside 0 to 5 throws and
            // fails the page.
            fields = new Object[][] {{"rfqname", rfq.getName()}, {"rfqcustomerlogonid", buyer.getLogonId()}, {"description", description},
                    {"status", texts.get(STATES[Integer.parseInt(rfq.getState())])}, {"creationtime", time(rfq.getCreateTimeInEJBType(), locale)},
                    {"submission", time(rfq.getActivateTimeInEJBType(), locale)}, {"enddate", time(rfq.getEndTimeInEJBType(), locale)},
                    {"rfqClosedDate", time(rfq.getCloseTimeInEJBType(), locale)}, {"round", rfq.getRound()}};
            // The left joins keep a product with no catalog entry (made to order) and one with no
            // name or unit text in this language. The language id is bound once for each join.
            // Ties in SEQUENCE fall back to the product id, so the order stays stable.
            for (Map<String, Object> p : Db.query("SELECT P.*, E.PARTNUMBER, D.NAME AS ENTRYNAME, U.DESCRIPTION AS UNIT FROM RFQPROD P"
                    + " LEFT JOIN CATENTRY E ON E.CATENTRY_ID = P.CATENTRY_ID"
                    + " LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = P.CATENTRY_ID AND D.LANGUAGE_ID = ?"
                    + " LEFT JOIN QTYUNITDSC U ON U.QTYUNIT_ID = P.QTYUNIT_ID AND U.LANGUAGE_ID = ?"
                    + " WHERE P.RFQ_ID = ? ORDER BY P.SEQUENCE, P.RFQPROD_ID", context.getLanguageId(), context.getLanguageId(), Long.valueOf(rfqId))) {
                // The link's text is the entry's name in this language, else the product's own
                // NAME; details gets the RFQPROD_ID.
                products.add(new String[] {"<a href=\"javascript:details(" + p.get("RFQPROD_ID") + ")\">"
                        + UIUtil.toHTML(p.get("ENTRYNAME") != null ? p.get("ENTRYNAME") : p.get("NAME")) + "</a>",
                        html(p.get("PARTNUMBER")), html(texts.get(TYPES[((Number) p.get("NEGOTIATIONTYPE")).intValue()])),
                        html(price(p.get("PRICE"), p.get("CURRENCY"), p.get("PRICEADJUSTMENT"))),
                        html(join(number(p.get("QUANTITY")), p.get("UNIT") != null ? p.get("UNIT") : p.get("QTYUNIT_ID")))});
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        // Only rfqId is fixed here; the browser appends the product's id when details runs.
        String script = "function details(id) {\n  top.setContent(\"" + UIUtil.toJavaScript(texts.get("productinfo"))
                + "\", \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&rfqid="
                + UIUtil.toJavaScript(rfqId) + "&rfqProdId=\" + id, true);\n}";
        page(response, context, texts, "summary", script, fields,
                new String[] {"productname", "product_partno", "type", "price", "quantity"}, products);
    }

    /** Writes a summary page: its title's text, a script, its fields (a text's key and a value) and its products' table (HTML cells). */
    static void page(HttpServletResponse response, CommandContext context, Hashtable texts, String title, String script, Object[][] fields,
            String[] headings, List<String[]> products) throws IOException {
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\"/>");
        out.println("<title>" + html(texts.get(title)) + "</title>\n<script>\n" + script + "\n</script>\n</head>");
        // Tells the parent frame that the page has loaded only when the parent defines the call,
        // so the page also loads on its own.
        out.println("<body class=\"content\" onload=\"if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\">");
        out.println("<h1>" + html(texts.get(title)) + "</h1>\n<table>");
        for (Object[] field : fields) {
            out.println("<tr><th align=\"left\">" + html(texts.get(field[0])) + "</th><td>" + html(field[1]) + "</td></tr>");
        }
        out.println("</table>\n<h2>" + html(texts.get("products")) + "</h2>\n<table border=\"1\">\n<tr>");
        for (String heading : headings) {
            out.println("<th>" + html(texts.get(heading)) + "</th>");
        }
        out.println("</tr>");
        for (String[] product : products) {
            // Cells are written as given, so callers pass them already as HTML.
            out.println("<tr><td>" + String.join("</td><td>", product) + "</td></tr>");
        }
        out.println("</table>\n</body>\n</html>");
    }

    /** A value as HTML text; none is empty. */
    static String html(Object value) {
        return value == null ? "" : UIUtil.toHTML(value.toString());
    }

    /** A time as the request list shows it: the date and the time, short. */
    static String time(Timestamp time, Locale locale) {
        // The locale's short date, a space and its short time; a missing time is blank.
        return time == null ? "" : DateFormat.getDateInstance(DateFormat.SHORT, locale).format(time) + " "
                + DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(time);
    }

    /** A number's plain text without the zeros after its last digit; none for none. */
    static String number(Object value) {
        // For example 12.500 gives "12.5" and 100.00 gives "100", not "1E+2". Text that is not a
        // number throws.
        return value == null ? null : new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
    }

    /** A price in its currency, else a percentage of the price; none for neither (null or ""). */
    static String price(Object price, Object currency, Object percentage) {
        // A price wins over a percentage: price 10.50 in USD gives "10.5 USD"; no price and a
        // percentage of 15.00 gives "15%".
        return !none(price) ? join(number(price), currency) : !none(percentage) ? number(percentage) + "%" : null;
    }

    /** A value and its unit; none for no value. */
    static String join(Object value, Object unit) {
        // An empty unit leaves the bare value.
        return none(value) ? null : none(unit) ? value.toString() : value + " " + unit;
    }

    private static boolean none(Object value) {
        return value == null || value.toString().isEmpty();
    }
}
