// View ToolsUIMenuView: the menu frame (mccmenu) of the tools' frameset that ToolsUI writes
// (MerchantCenterBean.getFrameset), for the request's store, language, user and tools definition
// (XMLFile, common.mcc if none): the menus that the user's roles see, each item a link that opens its
// URL in the content frame (mcccontent, in ToolsUIMainView) through the tools' frame's setContent.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.common.ui.MerchantCenterBean;
import com.ibm.commerce.tools.util.UIUtil;

public class ToolsUIMenu extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        MerchantCenterBean mc = new MerchantCenterBean();
        mc.setCommandContext((CommandContext) request.getAttribute("CommandContext"));
        mc.setRequestProperties((TypedProperty) request.getAttribute("RequestProperties"));
        List<Map<String, Object>> menus;
        try {
            // getMenus' SQLException is wrapped so that service keeps its ServletException
            // signature.
            menus = mc.getMenus();
        } catch (SQLException e) {
            throw new ServletException(e);
        }
        String path = UIUtil.getWebappPath(request);
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<title>" + UIUtil.toHTML(mc.getResourceString("submenuFrame")) + "</title>\n</head>\n<body class=\"menu\">");
        for (Map<String, Object> menu : menus) {
            out.println("<p><b>" + UIUtil.toHTML((String) menu.get("name")) + "</b></p>\n<ul>");
            // Every menu needs an items list, and every item needs a url. A missing one fails on
            // the cast or on startsWith.
            for (Object i : (List<?>) menu.get("items")) {
                Map<?, ?> item = (Map<?, ?>) i;
                String url = (String) item.get("url");
                // A url that starts with "/" is kept as it is. Any other url is taken as relative
                // to the webapp path: with path "/webapp/wcs/tools/servlet/", "DialogView?X"
                // becomes "/webapp/wcs/tools/servlet/DialogView?X".
                out.println("<li><a href=\"" + UIUtil.toHTML(url.startsWith("/") ? url : path + url) + "\" target=\"mcccontent\">"
                        + UIUtil.toHTML((String) item.get("name")) + "</a></li>");
            }
            out.println("</ul>");
        }
        // An item opens through the tools' frame: a new trail after Home (top.setContent), whose model
        // (top.getModel) the notebooks, wizards and dialogs that it opens keep their data in.
        out.println("<script>\nfor (var i = 0; i < document.links.length; i++) {\n\tdocument.links[i].onclick = function () {"
                + "\n\t\ttop.resetBCT();\n\t\ttop.setContent(this.textContent, this.getAttribute(\"href\"), true);\n\t\treturn false;\n\t};\n}\n</script>");
        out.println("</body>\n</html>");
    }
}
