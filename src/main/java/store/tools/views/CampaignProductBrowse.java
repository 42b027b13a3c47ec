// The campaign tools' product browser (CampaignProductBrowseView), the panel of the definition
// campaigns.ProductBrowseDialog that the web activity dialog (InitiativePanel) and a collateral's link
// (CollateralURLSegment) open: the frame "tree", the catalog tree (CampaignProductBrowseTreeView, with
// the browse parameters that the opener saved, browseParameters), beside the frame "basefrm", page
// ProductBrowseTreeContent, which reads the entries checked in the tree.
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

public class CampaignProductBrowse extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable texts = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", context.getLocale());
        String webapp = UIUtil.getWebappPath(request);
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<title>" + UIUtil.toHTML(texts.get("ProductBrowsePanelTitle")) + "</title>\n<script>");
        out.println("var tree = \"" + webapp + "CampaignProductBrowseTreeView\", separator = \"?\";");
        // browseParameters comes from the top window's data only when that window offers getData.
        // When it is null, the loop below adds nothing and the tree opens with no parameters.
        out.println("var browseParameters = top.getData ? top.getData(\"browseParameters\", 1) : null;");
        // Each name and value is URL-encoded; the first pair is joined with ? and the rest with &.
        // For example, {catalogId: 10, type: CE} gives
        // CampaignProductBrowseTreeView?catalogId=10&type=CE.
        out.println("for (var name in browseParameters) {\n\ttree += separator + encodeURIComponent(name) + \"=\" + encodeURIComponent(browseParameters[name]);"
                + "\n\tseparator = \"&\";\n}");
        // The frameset is written by script because the tree's URL is only known in the browser.
        out.println("document.write('<frameset cols=\"40%,*\" frameborder=\"0\" border=\"0\" framespacing=\"0\">'"
                + "\n\t+ '<frame name=\"tree\" src=\"' + tree + '\" scrolling=\"auto\"/>'"
                + "\n\t+ '<frame name=\"basefrm\" src=\"" + webapp + "ProductBrowseTreeContentView\" scrolling=\"auto\"/></frameset>');");
        out.println("</script>\n</head>\n</html>");
    }
}
