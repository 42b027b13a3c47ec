// The Respond dialog of the new-response notebook's product and dynamic kit lists (RFQResponseRespondView,
// the panel of rfq.rfqresponseproductpriceqtrespond, rfq.rfqResponseProductChangeablePriceQtRespond and
// rfq.rfqResponseDynamicKit[Changeable]{Fixed,Percentage}PricingRespond), list naming the model key under
// which the list saved its products: allFixedPricingProducts, allFixedPricingDynamicKits or
// allPercentagePricingDynamicKits. It shows the checked product that the list saved as anProduct (what the
// request asks for, product_req_*, and the entry offered, product_*), asks for a price, or for a kit at a
// percentage its markdown, and a quantity in one of the quantity units of the request's language
// (QTYUNITDSC; no quantity for a percentage when the request ends in a contract, endresult_to_contract,
// or when the kit carries none, as the new response's General panel keeps the kits at a percentage),
// and on OK writes them into anProduct and the list's entry of its req_productId as the list reads them,
// sends the list back and returns to it.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * Builds the whole Respond dialog as one HTML page. The work happens in the browser: the page's
 * scripts read the product and its list from the notebook model with top.getData, and write them
 * back with top.sendBackData.
 */
public class RFQResponseRespond extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable texts = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", context.getLocale());
        String list = request.getParameter("list");
        // Percentage mode is chosen only for allPercentagePricingDynamicKits. Any other list
        // value, or none, gives the fixed-price form. The title follows the same choice, with
        // allFixedPricingDynamicKits getting its own heading.
        boolean percentage = "allPercentagePricingDynamicKits".equals(list);
        String title = percentage ? "rfqrespondtodynamickitpercentagepricing"
                : "allFixedPricingDynamicKits".equals(list) ? "rfqRespondtodynamickitfixedpricing" : "rfqresponsefixedprice";
        // The language id is put into each generated number and currency call, so that the browser
        // parses and formats values for that language.
        Integer lang = context.getLanguageId();
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\"/>");
        out.println("<script>\n" + CurrencyFormatGenerator.getJSObjects() + "\n</script>");
        out.println("<script src=\"/wcs/javascript/tools/common/NumberFormat.js\"></script>\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>");
        // The list key comes straight from the request, so it is escaped before it is placed
        // inside a JavaScript string. The same key is used both to read the list and to send it
        // back.
        out.println("<script>\nvar anProduct = top.getData(\"anProduct\", 1);\nvar allProducts = top.getData(\"" + UIUtil.toJavaScript(list) + "\", 1);");
        // In fixed mode the quantity is always asked for. In percentage mode it is dropped when
        // endresult_to_contract reads "true" or the request carries no quantity. String() makes a
        // boolean true and the text "true" compare alike.
        out.println("var withQuantity = " + (percentage ? "String(top.getData(\"endresult_to_contract\")) != \"true\" && anProduct.product_req_quantity != null;" : "true;"));
        // Writes one row while the page is still being parsed. A null value shows as empty text,
        // and every value is HTML-escaped.
        out.println("function row(label, value) {\n    document.writeln(\"<tr><td>\" + label + \": \" + ToHTML(value == null ? \"\" : String(value)) + \"</td></tr>\");\n}");
        out.println("function validatePanelData() {\n    var form = document.rfqRespondForm;");
        // A markdown must be a number from 0 to 99 inclusive. For example, 15 passes, while 100 or
        // -5 raises the invalid-number alert.
        out.println(percentage ? "    if (!isValidNumber(form.priceAdjustment.value, " + lang + ", false) || form.priceAdjustment.value < 0 || form.priceAdjustment.value > 99) {"
                : "    if (!isValidCurrency(form.price.value, anProduct.currency, " + lang + ")) {");
        out.println("        alertDialog(\"" + UIUtil.toJavaScript(texts.get(percentage ? "msgInvalidNumber" : "msgInvalidPrice")) + "\");\n        return false;\n    }");
        out.println("    if (withQuantity && !isValidNumber(form.quantity.value, " + lang + ", false)) {");
        out.println("        alertDialog(\"" + UIUtil.toJavaScript(texts.get("msgInvalidNumber")) + "\");\n        return false;\n    }");
        // The dialog saves and goes back only after both checks pass. Returning false leaves it
        // open for correction.
        out.println("    savePanelData();\n    top.goBack();\n    return true;\n}");
        out.println("function savePanelData() {\n    var form = document.rfqRespondForm;");
        if (percentage) {
            // The markdown is stored negated. Entering 15 stores -15 as the number and '-15' as
            // the shown text. retrievePanelData multiplies by -1 to show 15 again.
            out.println("    anProduct.priceAdjustment = strToNumber('-' + form.priceAdjustment.value, " + lang + ");");
            out.println("    anProduct.product_res_priceAdjustment = '-' + form.priceAdjustment.value;");
        } else {
            // The entered text is parsed in the product's currency and then formatted back. This
            // stores the shown price in that currency's standard form.
            out.println("    anProduct.price = currencyToNumber(form.price.value, anProduct.currency, " + lang + ");");
            out.println("    anProduct.product_res_price = numberToCurrency(anProduct.price, anProduct.currency, " + lang + ");");
        }
        // Quantity, unit id and unit text are written only when the quantity is asked for.
        // Otherwise the product keeps whatever values it had.
        out.println("    if (withQuantity) {\n        anProduct.quantity = strToNumber(form.quantity.value, " + lang + ");");
        out.println("        anProduct.product_res_quantity = form.quantity.value;\n        anProduct.unit = form.unit.value;");
        out.println("        anProduct.UnitDsc = form.unit.options[form.unit.selectedIndex].text;\n    }\n    anProduct.respondToProduct = \"Y\";");
        // Every list entry whose req_productId matches is replaced by anProduct. The whole list is
        // then sent back under its own key, so that the list shows the new response.
        out.println("    for (var i = 0; i < allProducts.length; i++) {\n        if (allProducts[i].req_productId == anProduct.req_productId) {");
        out.println("            allProducts[i] = anProduct;\n        }\n    }\n    top.sendBackData(allProducts, \"" + UIUtil.toJavaScript(list) + "\");\n}");
        out.println("function retrievePanelData() {\n    var form = document.rfqRespondForm;");
        out.println(percentage ? "    form.priceAdjustment.value = numberToStr(anProduct.priceAdjustment * -1, " + lang + ", null);"
                : "    form.price.value = numberToCurrency(anProduct.price, anProduct.currency, " + lang + ");");
        // Without a quantity, the tbody is hidden, which hides both the quantity and the unit
        // rows. The frame is marked loaded only after the fields are filled.
        out.println("    if (withQuantity) {\n        form.quantity.value = numberToStr(anProduct.quantity, " + lang + ", null);\n        form.unit.value = anProduct.unit;");
        out.println("    } else {\n        document.getElementById(\"quantity\").style.display = \"none\";\n    }\n    parent.setContentFrameLoaded(true);\n}");
        out.println("</script>\n</head>\n<body class=\"content\" onload=\"retrievePanelData()\">\n<h1>" + UIUtil.toHTML(texts.get(title)) + "</h1>");
        out.println("<form name=\"rfqRespondForm\">\n<table border=\"0\" width=\"100%\">");
        String[][] rows = {{"product_partno", "partnumber"}, {"productname", "name"}, {"description", "description"}, {"rfqproducttype", "type"}};
        // Two passes write the same four fields. The "req_" pass reads product_req_* under the
        // request heading, and the empty pass reads product_* under the response heading.
        for (String side : new String[] {"req_", ""}) {
            out.println("<tr><td><br/><b>" + UIUtil.toHTML(texts.get(side.isEmpty() ? "resresponse" : "resrequest")) + "</b></td></tr>\n<script>");
            for (String[] row : rows) {
                out.println("row(\"" + UIUtil.toJavaScript(texts.get(row[0])) + "\", anProduct.product_" + side + row[1] + ");");
            }
            // The asked-for price or percentage, and the quantity with its unit, are shown only in
            // the request pass. The response's values are edited in the form below instead.
            if (!side.isEmpty()) {
                out.println(percentage ? "row(\"" + UIUtil.toJavaScript(texts.get("rfqpriceadjustment")) + "\", anProduct.product_req_priceAdjustment + \"%\");"
                        : "row(\"" + UIUtil.toJavaScript(texts.get("price")) + "\", anProduct.product_req_price);");
                out.println("if (withQuantity) {\n    row(\"" + UIUtil.toJavaScript(texts.get("quantity")) + "\", anProduct.product_req_quantity + \" \" + anProduct.product_req_unit);\n}");
            }
            out.println("</script>");
        }
        out.println(percentage ? "<tr><td><label>" + UIUtil.toHTML(texts.get("rfqpriceadjustment")) + "<br/><input type=\"text\" name=\"priceAdjustment\" size=\"20\"/> % "
                + UIUtil.toHTML(texts.get("rfqpercentagemarkdown")) + "</label></td></tr>"
                : "<tr><td><label>" + UIUtil.toHTML(texts.get("price")) + "<br/><input type=\"text\" name=\"price\" size=\"20\"/></label></td></tr>");
        // The quantity and unit rows share this tbody, so retrievePanelData can hide them with one
        // element.
        out.println("<tbody id=\"quantity\">\n<tr><td><label>" + UIUtil.toHTML(texts.get("quantity")) + "<br/><input type=\"text\" name=\"quantity\" size=\"20\"/></label></td></tr>");
        out.println("<tr><td><label>" + UIUtil.toHTML(texts.get("rfqunits")) + "<br/><select name=\"unit\">");
        try {
            // One option is written per quantity unit that has a description in the dialog's
            // language. Its value is the unit id that savePanelData stores, and a lookup failure
            // becomes a ServletException.
            for (Enumeration e = QuantityUnitDescriptionAccessBean.findByLanguage(lang); e.hasMoreElements();) {
                QuantityUnitDescriptionAccessBean unit = (QuantityUnitDescriptionAccessBean) e.nextElement();
                out.println("<option value=\"" + UIUtil.toHTML(unit.getQuantityUnitId()) + "\">" + UIUtil.toHTML(unit.getDescription()) + "</option>");
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        out.println("</select></label></td></tr>\n</tbody>\n</table>\n</form>\n</body>\n</html>");
    }
}
