// View ToolsUIMainView: the main frame (mccmain) of the tools' frameset that ToolsUI writes
// (MerchantCenterBean.getFrameset): the content frame (mcccontent) that the menu's links and the tools'
// showContent fill, opened on the tools definition's home page, and the submitForm that showContent
// and the tools' frames call to post parameters to it, or to the frame of the name that they give.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.common.ui.MerchantCenterBean;
import com.ibm.commerce.tools.util.UIUtil;

public class ToolsUIMain extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        MerchantCenterBean mc = new MerchantCenterBean();
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        mc.setCommandContext(context);
        mc.setRequestProperties((TypedProperty) request.getAttribute("RequestProperties"));
        // The store and language go on the home page's query string, so the request must carry a
        // CommandContext attribute. Without it this line throws before any output is written.
        String home = UIUtil.getWebappPath(request) + mc.getXMLValue("homepage") + "?storeId=" + context.getStoreId()
                + "&langId=" + context.getLanguageId();
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<title>" + UIUtil.toHTML(mc.getResourceString("contentFrame")) + "</title>\n<script>");
        out.println("var activeHelpKey = \"\";");
        // A falsy target posts to mcccontent. Each enumerable property of parameters becomes one
        // hidden field, so { a: 1 } posts a=1.
        out.println("function submitForm(url, parameters, target) {\n\tvar form = document.createElement(\"form\");"
                + "\n\tform.method = \"post\";\n\tform.action = url;\n\tform.target = target ? target : \"mcccontent\";"
                + "\n\tfor (var name in parameters) {\n\t\tvar field = document.createElement(\"input\");"
                + "\n\t\tfield.type = \"hidden\";\n\t\tfield.name = name;\n\t\tfield.value = parameters[name];"
                + "\n\t\tform.appendChild(field);\n\t}\n\tdocument.body.appendChild(form);\n\tform.submit();\n}");
        // The frame's name has to stay mcccontent. Both submitForm's default target and the menu's
        // links aim at it. home passes through toHTML because its & separators sit inside an
        // attribute.
        out.println("</script>\n</head>\n<frameset rows=\"*\" frameborder=\"0\" border=\"0\">\n<frame name=\"mcccontent\" title=\""
                + UIUtil.toHTML(mc.getResourceString("contentFrame")) + "\" src=\"" + UIUtil.toHTML(home) + "\"/>\n</frameset>\n</html>");
    }
}
