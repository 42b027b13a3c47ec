// The view RLCategoryBrowseView: the category browser of a category promotion, which the What panel
// (RLProdPromoWhat) opens with top.setContent after it has saved the promotion's model (RLPromotion).
// Opened so, it is the dialog frame (DialogView) of RLPromotion.RLCategoryBrowseDialog, whose Add and
// Cancel call the content frame's performAdd and performCancel; that definition's panel is this view with
// frames=true: the frame "tree", the store's catalogs and their categories (DynamicTreeView of
// RLPromotion.RLCategoryTree, whose highlighted nodes' values are "category|identifier|name"), beside the
// frame "basefrm", page RLCategoryBrowseTreeContent, which reads them from parent.tree.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

public class RLCategoryBrowse extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Called without frames, this view only forwards to DialogView with the dialog's XMLFile;
        // that dialog's panel calls back with frames=true.
        if (!"true".equals(request.getParameter("frames"))) {
            ((TypedProperty) request.getAttribute("RequestProperties")).put("XMLFile", "RLPromotion.RLCategoryBrowseDialog");
            request.getRequestDispatcher("DialogView").forward(request, response);
            return;
        }
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable texts = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", context.getLocale());
        // Frame sources carry the webapp path so they resolve from where this page is loaded.
        String webapp = UIUtil.getWebappPath(request);
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<title>" + UIUtil.toHTML(texts.get("CategoryBrowseContentPanelTitle")) + "</title>\n</head>");
        out.println("<frameset cols=\"40%,*\" frameborder=\"0\" border=\"0\" framespacing=\"0\">");
        // The names "tree" and "basefrm" must stay, since the content page reads the highlighted
        // nodes through parent.tree.
        out.println("<frame name=\"tree\" src=\"" + webapp + "DynamicTreeView?XMLFile=RLPromotion.RLCategoryTree\" scrolling=\"auto\"/>");
        out.println("<frame name=\"basefrm\" src=\"" + webapp + "RLCategoryBrowseTreeContentView\" scrolling=\"auto\"/>\n</frameset>\n</html>");
    }
}
