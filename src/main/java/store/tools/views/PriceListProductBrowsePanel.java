// View PriceListProductBrowsePanelView: the panel of the contract tools' product browser
// (contract.PriceListProductBrowseDialog, opened by the Browse of the product constraints and of the
// price adjustment on categories: ContractProductConstraintsPanel, ContractPricingCategoryDialogPanel).
// A frameset of the catalog's tree (tree, PriceListProductBrowseTreeView) beside the browser's page
// (basefrm, the contract tools' ProductBrowseTreeContent), which adds the node chosen in the tree. The
// catalog is the request's catalogId, else the one that the opener saved for the browser (ccdm).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

public class PriceListProductBrowsePanel extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("contract.contractRB", context.getLocale());
        // A missing catalogId becomes "", which gives the tree frame an empty catalogId, so the
        // tree shows the store's master catalog.
        String catalogId = request.getParameter("catalogId") == null ? "" : request.getParameter("catalogId");
        // The content frame gets only these four of the request's parameters.
        String query = ContractPaymentDialogPanel.query(request, "storeId", "langId", "contractId", "accountId");
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<title>" + UIUtil.toHTML(rb.get("contractProductBrowsePanelTitle")) + "</title>");
        // Only when the request named no catalog, and the opener saved one under ccdm, is the tree
        // reloaded with that catalog. A top without getData leaves the tree as it is.
        out.println("<script type=\"text/javascript\">\n"
                + "function showCatalog() {\n"
                + "  var ccdm = top.getData ? top.getData(\"ccdm\", 1) : null;\n"
                + "  if (\"" + UIUtil.toJavaScript(catalogId) + "\" == \"\" && ccdm != null && ccdm.catalogId) {\n"
                + "    tree.location.replace(\"PriceListProductBrowseTreeView?catalogId=\" + encodeURIComponent(ccdm.catalogId));\n"
                + "  }\n"
                + "}\n"
                + "</script>\n</head>");
        // showCatalog runs once both frames have loaded, so the tree first loads from the src
        // below.
        out.println("<frameset cols=\"40%,*\" frameborder=\"no\" border=\"0\" framespacing=\"0\" onload=\"showCatalog();\">");
        // The catalogId is URL-encoded for the query and then HTML-escaped for the attribute.
        out.println("<frame name=\"tree\" title=\"" + UIUtil.toHTML(rb.get("contractProductBrowsePrompt")) + "\" src=\"PriceListProductBrowseTreeView?catalogId="
                + UIUtil.toHTML(URLEncoder.encode(catalogId, StandardCharsets.UTF_8.name())) + "\" scrolling=\"auto\">");
        out.println("<frame name=\"basefrm\" title=\"" + UIUtil.toHTML(rb.get("contractProductBrowseContentPanelTitle"))
                + "\" src=\"../contract/ProductBrowseTreeContent.jsp?" + UIUtil.toHTML(query) + "\" scrolling=\"auto\">");
        out.println("</frameset>\n</html>");
    }
}
