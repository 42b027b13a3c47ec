/*
 * Renders the agent-entry page, which either opens the agent window or explains why it cannot.
 * Setup matches _LiveHelpCommon: a buffered page context without a session, UTF-8 content type,
 * no-cache headers, and a CommandContext-derived locale, message table, stylesheet markup and
 * webapp path. Those values feed the HTML head and an inline script. The server fixes whether the
 * script launches the agent through LiveHelpConfiguration.isEnabled(); the browser decides through
 * document.all whether that branch runs.
 */
package org.apache.jsp;

import com.ibm.commerce.collaboration.livehelp.beans.LiveHelpConfiguration;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _LiveHelpProcessing extends HttpJspBase
{

    static final String fHeader = "";
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws JspException
    {
    }

    public void _jspService(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
        throws IOException, ServletException
    {
        JspFactory jspfactory = null;
        PageContext pagecontext = null;
        HttpSession session = null;
        Object application = null;
        JspWriter jspwriter = null;
        Object page = this;
        Object value = null;
        Stack stack = new Stack();
        try
        {
            // Checked again inside the lock so that only the first of several waiting threads runs
            // _jspx_init.
            if (!_jspx_inited)
            {
                synchronized (this)
                {
                    if (!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            jspfactory = JspFactory.getDefaultFactory();
            httpservletresponse.setContentType("text/html;charset=ISO-8859-1");
            pagecontext = jspfactory.getPageContext(this, httpservletrequest, httpservletresponse, "", false, 8192, true);
            ServletContext servletcontext = pagecontext.getServletContext();
            ServletConfig servletconfig = pagecontext.getServletConfig();
            jspwriter = pagecontext.getOut();
            jspwriter.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            // Replaces the ISO-8859-1 type before anything beyond the doctype and line breaks is
            // buffered, so the page is sent as UTF-8.
            httpservletresponse.setContentType("text/html;charset=UTF-8");
            jspwriter.write("\r\n");
            httpservletresponse.setHeader("Pragma", "No-cache");
            jspwriter.write("\r\n");
            httpservletresponse.setDateHeader("Expires", 0L);
            jspwriter.write("\r\n");
            httpservletresponse.setHeader("Cache-Control", "no-cache");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n\r\n");
            // These steps sit outside the inner try. A missing CommandContext attribute or a
            // failed message lookup therefore reaches the outer Throwable handler, not
            // ExceptionHandler.
            CommandContext commandcontext = (CommandContext)httpservletrequest.getAttribute("CommandContext");
            Locale locale = commandcontext.getLocale();
            Hashtable liveHelpNLS = (Hashtable)ResourceDirectory.lookup("livehelp.liveHelpNLS", locale);
            String languageId = commandcontext.getLanguageId().toString();
            String headerMarkup = "<meta http-equiv='expires' content='-1' /> <link rel='stylesheet' href='" + UIUtil.getCSSFile(locale) + "' type='text/css' />";
            String webPrefix = UIUtil.getWebPrefix(httpservletrequest);
            String webappPath = UIUtil.getWebappPath(httpservletrequest);
            jspwriter.write("\r\n\r\n");
            jspwriter.write("\r\n\r\n");
            // Guards only the HTML output. Any Exception here, including one from isEnabled or a
            // message lookup, is shown through ExceptionHandler; Errors fall through to the outer
            // handler.
            try
            {
                jspwriter.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
                jspwriter.print(headerMarkup);
                jspwriter.write("\r\n<title>");
                jspwriter.print((String)liveHelpNLS.get("customerCarePageTitleAgentEntry"));
                // The script's LaunchAgent opens an 800 by 600 child window through
                // top.openChildWindow, which the top frame must define. The window's address is
                // webappPath printed directly before CCAgentFrameSetPageView, with nothing between
                // them.
                jspwriter.write("</title>\r\n\r\n<script>\t\r\n/**\r\n * launches applet page\r\n */\r\nfunction LaunchAgent()\r\n{\r\n  var agentWindow;\r\n  var winWidth=800// screen.width-20; //850;\r\n  var winHeight=600// screen.height-100;//540;\r\n  var winLeft=(screen.width - winWidth) / 2;\r\n  var winTop=(screen.height - winHeight) / 2;\r\n  var serverName = location.host;\r\n  agentWindow = top.openChildWindow(\"");
                jspwriter.print(webappPath);
                jspwriter.write("CCAgentFrameSetPageView\", \"SametimeAgent\", \"toolbars=no,location=no,directories=no,status=yes,menubar=no,scrollbars=no,resizable=yes,width=\" +\r\n     + winWidth +\",height=\" + winHeight + \",left=5,top=10\");\r\n}\r\n\r\nvar isIE = false;\r\n\r\nif (document.all)\r\n{\r\n  isIE = true;\r\n}\r\n</script>\r\n</head>\r\n<body class=\"content\">\r\n<script language=\"javascript\">\r\ndocument.write(\"<p ><b>\");\r\nif (isIE)\r\n{\r\n  ");
                // Evaluated once per request on the server. When enabled, the IE branch of the
                // emitted script calls LaunchAgent and shows agentLaunchMsg; otherwise it shows
                // only sametimeNotEnable.
                if (LiveHelpConfiguration.isEnabled())
                {
                    jspwriter.write("\r\n    LaunchAgent();\r\n    document.write(\"");
                    // Messages pass through UIUtil.toJavaScript because they are placed inside a
                    // double-quoted document.write string literal.
                    jspwriter.print(UIUtil.toJavaScript((String)liveHelpNLS.get("agentLaunchMsg")));
                    jspwriter.write("\");\r\n  ");
                } else
                {
                    jspwriter.write("\r\n    document.write(\"");
                    jspwriter.print(UIUtil.toJavaScript((String)liveHelpNLS.get("sametimeNotEnable")));
                    jspwriter.write("\");\r\n  ");
                }
                // This else branch is plain script text, sent whatever isEnabled returned, so
                // browsers without document.all get browserNotSupported.
                jspwriter.write("\r\n}\r\nelse\r\n{\r\n  document.write(\"");
                jspwriter.print(UIUtil.toJavaScript((String)liveHelpNLS.get("browserNotSupported")));
                jspwriter.write("\");\r\n}\r\ndocument.write(\"</b></p>\");\r\n</script>\r\n</body>\r\n</html>\r\n");
            }
            catch (Exception exception)
            {
                // Output written before the failure is not cleared here, unlike in the outer
                // handler.
                ExceptionHandler.displayJspException(httpservletrequest, httpservletresponse, exception);
            }
            jspwriter.write("\r\n");
        }
        catch (Throwable throwable)
        {
            // Clears buffered output so that error handling starts from an empty body, then
            // returns without rethrowing.
            if (jspwriter != null && jspwriter.getBufferSize() != 0)
                jspwriter.clearBuffer();
            if (pagecontext != null)
                pagecontext.handlePageException(throwable);
            return;
        }
        finally
        {
            // Runs on success, after the handled error and on the early return alike. The page
            // context is given back whenever the factory was obtained.
            for (; !stack.empty(); ((Tag)stack.pop()).release());
            if (jspfactory != null)
                jspfactory.releasePageContext(pagecontext);
        }
    }

}
