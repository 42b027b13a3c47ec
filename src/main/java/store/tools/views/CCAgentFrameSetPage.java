// View CCAgentFrameSetPageView: the live help agent's window, which LiveHelpProcessing opens. Its frames
// hold the agent's sign-in page (LiveHelpLogin, frame CCAGENT, in the tools' session's store and
// language), the customer's information that the chat applet shows (frame CCINFOFRAME, the applet's
// INFO_FRAME_NAME) and a hidden frame (CCDATA) into which getCCInformation(url), which the sign-in page
// calls for each of its configuration lists, loads the list asked for.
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

public class CCAgentFrameSetPage extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rs = (Hashtable) ResourceDirectory.lookup("livehelp.liveHelpNLS", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<title>" + UIUtil.toHTML(rs.get("customerCarePageTitleAgentFrame")) + "</title>");
        // getCCInformation replaces CCDATA's location instead of assigning it, so loading each
        // list adds no entry to the window's history.
        out.println("<script language=\"JavaScript\">\nfunction getCCInformation(url) {\n  CCDATA.location.replace(url);\n}\n</script>\n</head>");
        // The third row is 0 high, which keeps CCDATA hidden. The sign-in page gets 60% and the
        // information frame 40%.
        out.println("<frameset rows=\"60%,40%,0\" frameborder=\"0\" border=\"0\" framespacing=\"0\">");
        // The ampersand is written as &amp; because the URL sits inside an HTML attribute.
        out.println("<frame name=\"CCAGENT\" title=\"" + UIUtil.toHTML(rs.get("customerCareCSRAppletTitle")) + "\" src=\"LiveHelpLoginView?storeId="
                + context.getStoreId() + "&amp;langId=" + context.getLanguageId() + "\" scrolling=\"no\">");
        // This frame starts blank; the chat applet fills it through the frame's name.
        out.println("<frame name=\"CCINFOFRAME\" title=\"" + UIUtil.toHTML(rs.get("customerCareInfoFrameTitle")) + "\" src=\"about:blank\">");
        out.println("<frame name=\"CCDATA\" src=\"about:blank\" scrolling=\"no\" noresize=\"noresize\">");
        out.println("</frameset>\n</html>");
    }
}
