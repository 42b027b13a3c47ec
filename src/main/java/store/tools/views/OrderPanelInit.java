// View OrderPanelInitView: a panel of the order wizards (order.createOrderB2C, order.createOrderB2B) after
// their products panel, which opens its page as OrderPlaceOrderInitB2C opens the items list: the page is
// the view that next names, with the request's other parameters and the ids that the wizard's model
// "order" holds (customerId; of firstOrder and secondOrder their id, as firstOrderId and 1stOrderId,
// billingAddressId and the payment's paymentTCId). Where a panel set a preCommand, the model goes to
// that command first, which opens the page.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.tools.util.UIUtil;

public class OrderPanelInit extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The page named by next opens with every other parameter after "?", each ending in "&",
        // so getRedirectURL's "customerId=" follows directly. For example, next=X with a=1 gives
        // "/webapp/wcs/tools/servlet/X?a=1&customerId=...". With no other parameter, "customerId="
        // follows the "?".
        StringBuilder url = new StringBuilder("/webapp/wcs/tools/servlet/").append(request.getParameter("next")).append('?');
        for (Enumeration<String> e = request.getParameterNames(); e.hasMoreElements();) {
            String name = e.nextElement();
            // next is already the path, so it is not repeated as a parameter.
            if (!name.equals("next")) {
                // getParameter gives only the first value of a repeated parameter.
                url.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(request.getParameter(name), StandardCharsets.UTF_8)).append('&');
            }
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>");
        // A missing model falls back to an empty object, so every id below reads as "".
        out.println("<script type=\"text/javascript\">\nvar order = parent.get(\"order\", new Object());");
        out.println("var preCommand = parent.get(\"preCommand\", \"\");");
        // A missing order or key yields "". paymentTCId is read from the order's payment, not from
        // the order itself.
        out.println("function orderValue(which, key) {\n  var o = defined(order[which]) ? order[which] : new Object();\n"
                + "  if (key == \"paymentTCId\") {\n    o = defined(o.payment) ? o.payment : new Object();\n  }\n"
                + "  return defined(o[key]) ? o[key] : \"\";\n}");
        // Each order's id goes out under two names, firstOrderId and 1stOrderId, and secondOrderId
        // and 2ndOrderId.
        out.println("function getRedirectURL() {\n  return \"" + UIUtil.toJavaScript(url) + "customerId=\" + (defined(order.customerId) ? order.customerId : \"\")\n"
                + "    + \"&firstOrderId=\" + orderValue(\"firstOrder\", \"id\") + \"&secondOrderId=\" + orderValue(\"secondOrder\", \"id\")\n"
                + "    + \"&1stOrderId=\" + orderValue(\"firstOrder\", \"id\") + \"&2ndOrderId=\" + orderValue(\"secondOrder\", \"id\")\n"
                + "    + \"&1stBillingAddressId=\" + orderValue(\"firstOrder\", \"billingAddressId\")\n"
                + "    + \"&2ndBillingAddressId=\" + orderValue(\"secondOrder\", \"billingAddressId\")\n"
                + "    + \"&1stPaymentTCId=\" + orderValue(\"firstOrder\", \"paymentTCId\") + \"&2ndPaymentTCId=\" + orderValue(\"secondOrder\", \"paymentTCId\");\n}");
        // With a preCommand, the model posts as XML to that command, with the page as URL. Without
        // one, location.replace opens the page without keeping this one in the history.
        out.println("function executeNextPage() {\n  if (preCommand != \"\") {\n    document.formToSubmit.action = preCommand;\n"
                + "    document.formToSubmit.URL.value = getRedirectURL();\n    document.formToSubmit.XML.value = parent.modelToXML(\"XML\");\n"
                + "    document.formToSubmit.submit();\n  } else {\n    location.replace(getRedirectURL());\n  }\n}");
        // executeNextPage runs on load, once formToSubmit exists.
        out.println("</script>\n</head>\n<body class=\"content\" onload=\"executeNextPage();\">");
        out.println("<form name=\"formToSubmit\" action=\"\" method=\"post\">\n<input type=\"hidden\" name=\"URL\" value=\"\"/>"
                + "\n<input type=\"hidden\" name=\"XML\" value=\"\"/>\n</form>\n</body>\n</html>");
    }
}
