// View CCQueueListView: the queue configuration that the live help agent's sign-in page (LiveHelpLogin)
// asks for, loaded into the agent window's hidden frame (CCAgentFrameSetPage's getCCInformation) with
// the store and language: the store's customer care queues that the signed-in agent serves (every
// agent of the store, or the ones assigned to the queue), each with its display name and description in
// that language, as an XML text that the page hands to the sign-in page's setQueueConfiguration.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

public class CCQueueList extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        List<Map<String, Object>> queues;
        try {
            queues = Db.query("SELECT Q.CCQUEUE_ID, Q.NAME, D.DISPLAYNAME, D.DESCRIPTION FROM CCQUEUE Q"
                    + " JOIN CCAGENT A ON A.STORE_ID = Q.STORE_ID AND A.USERS_ID = ?"
                    + " LEFT JOIN CCQUEUEDSC D ON D.CCQUEUE_ID = Q.CCQUEUE_ID AND D.LANGUAGE_ID = ?"
                    + " WHERE Q.STORE_ID = ? AND (Q.ALLCSR = 1 OR EXISTS (SELECT 1 FROM CCQUEUECSR C"
                    + " WHERE C.CCQUEUE_ID = Q.CCQUEUE_ID AND C.USERS_ID = A.USERS_ID)) ORDER BY Q.NAME",
                    context.getUserId(), context.getLanguageId(), context.getStoreId());
        } catch (Exception e) {
            throw new ServletException(e);
        }
        StringBuilder xml = new StringBuilder("<queues>");
        for (Map<String, Object> queue : queues) {
            xml.append("<queue id=\"").append(queue.get("CCQUEUE_ID")).append("\" name=\"").append(UIUtil.toHTML(queue.get("NAME")))
                    .append("\" displayName=\"").append(UIUtil.toHTML(queue.get("DISPLAYNAME") == null ? queue.get("NAME") : queue.get("DISPLAYNAME")))
                    .append("\" description=\"").append(UIUtil.toHTML(queue.get("DESCRIPTION"))).append("\"/>");
        }
        xml.append("</queues>");
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<script language=\"JavaScript\">\nparent.CCAGENT.setQueueConfiguration(\""
                + UIUtil.toJavaScript(xml) + "\");\n</script>\n</head>\n<body>\n</body>\n</html>");
    }
}
