// The campaign tools' product finder (CampaignProductFindView), the panel of the definition
// campaigns.ProductFindDialog that the web activity dialog (InitiativePanel), a collateral's link
// (CollateralURLSegment) and the search results' Cancel (ProductSearch) open: a SKU, name and short
// description to look for, filled again from the request's sr* fields. Its Find (the dialog's button)
// shows the results, page ProductSearch, in the list of campaigns.ProductSearchList, one entry to pick or
// several as the opener's searchType asks.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

public class CampaignProductFind extends HttpServlet {

    /**
     * Each pair is a form field, which is also the request parameter that refills it, and the key
     * of its label. Every field has a companion select whose name is the field name followed by
     * Type.
     */
    private static final String[][] FIELDS = {{"srPartNumber", "productFindSkuSearchString"}, {"srName", "productFindName"},
            {"srShortDescription", "productFindShortDesc"}};

    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable texts = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\"/>");
        out.println("<script>\nfunction findProducts() {\n\tvar form = document.productFindForm;\n\tvar parameters = new Object();");
        for (String[] field : FIELDS) {
            out.println("\tparameters." + field[0] + " = form." + field[0] + ".value;");
            // The match type travels as the field name plus Type, with the value ANY or EXACT.
            out.println("\tparameters." + field[0] + "Type = form." + field[0] + "Type.options[form." + field[0] + "Type.selectedIndex].value;");
        }
        // resultLimit is multiple only when the opener's searchType is productMultiple. Anything
        // else, a missing value included, gives single.
        out.println("\tparameters.resultLimit = (top.getData(\"searchType\", 1) == \"productMultiple\") ? \"multiple\" : \"single\";");
        out.println("\ttop.setContent(\"" + UIUtil.toJavaScript(texts.get("ProductSearchBrowserTitle")) + "\", \""
                + UIUtil.getWebappPath(request) + "NewDynamicListView?ActionXMLFile=campaigns.ProductSearchList&cmd=ProductSearchView\", false, parameters);");
        // setContentFrameLoaded is called only where the parent defines it.
        out.println("}\n</script>\n</head>\n<body class=\"content\" onload=\"if (parent.setContentFrameLoaded) parent.setContentFrameLoaded(true);\">");
        // onsubmit runs the search and returns false, so Enter searches without submitting the
        // page.
        out.println("<h1>" + UIUtil.toHTML(texts.get("productFindPanelTitle")) + "</h1>\n<form name=\"productFindForm\" onsubmit=\"findProducts(); return false;\">");
        for (String[] field : FIELDS) {
            String type = request.getParameter(field[0] + "Type");
            out.println("<p><label for=\"" + field[0] + "\">" + UIUtil.toHTML(texts.get(field[1])) + "</label><br/>");
            out.println("<input type=\"text\" name=\"" + field[0] + "\" id=\"" + field[0] + "\" size=\"30\" maxlength=\"254\" value=\""
                    + UIUtil.toHTML(request.getParameter(field[0]) == null ? "" : request.getParameter(field[0])) + "\"/>");
            // ANY comes first, so it stays selected unless the request's type is exactly EXACT.
            out.println("<select name=\"" + field[0] + "Type\"><option value=\"ANY\">" + UIUtil.toHTML(texts.get("productFindContains"))
                    + "</option><option value=\"EXACT\"" + ("EXACT".equals(type) ? " selected=\"selected\"" : "") + ">"
                    + UIUtil.toHTML(texts.get("productFindExact")) + "</option></select></p>");
        }
        out.println("</form>\n</body>\n</html>");
    }
}
