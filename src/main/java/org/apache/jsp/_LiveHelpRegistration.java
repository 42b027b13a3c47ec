/*
 * Renders a form that posts a member's live-help registration details to the configured
 * registration URL. The memberId request parameter selects the member through a
 * LiveHelpConfiguration built from the CommandContext. A missing or empty id shows idMissing, an
 * unknown id shows UserNotFound, and a known id gets hidden fields plus a script that submits the
 * form. Unlike the other pages, it asks for a session.
 */
package org.apache.jsp;

import com.ibm.commerce.collaboration.livehelp.beans.LiveHelpConfiguration;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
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

public class _LiveHelpRegistration extends HttpJspBase
{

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
        Object config = null;
        JspWriter jspwriter = null;
        Object page = this;
        Object value = null;
        Stack stack = new Stack();
        try
        {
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
            // The true argument makes the page context join or create an HTTP session, which
            // getSession then returns.
            pagecontext = jspfactory.getPageContext(this, httpservletrequest, httpservletresponse, "", true, 8192, true);
            ServletContext servletcontext = pagecontext.getServletContext();
            ServletConfig servletconfig = pagecontext.getServletConfig();
            HttpSession httpsession = pagecontext.getSession();
            jspwriter = pagecontext.getOut();
            jspwriter.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n\r\n\r\n");
            // Also covers the CommandContext and message lookups, so a missing CommandContext
            // attribute ends in ExceptionHandler, not the page context's handling.
            try
            {
                jspwriter.write("\r\n");
                CommandContext commandcontext = (CommandContext)httpservletrequest.getAttribute("CommandContext");
                Hashtable liveHelpNLS = (Hashtable)ResourceDirectory.lookup("livehelp.liveHelpNLS", commandcontext.getLocale());
                String firstValue = "";
                String secondValue = "";
                String thirdValue = "";
                LiveHelpConfiguration livehelpconfiguration = new LiveHelpConfiguration(commandcontext);
                String registrationURL = LiveHelpConfiguration.getRegistrationURL();
                JSPHelper jsphelper = new JSPHelper(httpservletrequest);
                // Read through JSPHelper. Null and the empty string both lead to the idMissing
                // message below.
                String memberId = jsphelper.getParameter("memberId");
                jspwriter.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
                jspwriter.print(UIUtil.toHTML((String)liveHelpNLS.get("custCareTitle")));
                jspwriter.write("</title>\r\n</head>\r\n<body class=\"content\" onload=\"parent.setContentFrameLoaded(true);\">\r\n\r\n<form id=\"WC_LiveHelpRegistration_Form_1\" name=\"Sametime\" action=\"");
                // A null registration URL makes toString throw. The catch below hands that to
                // ExceptionHandler, with the head markup already buffered.
                jspwriter.print(registrationURL.toString());
                jspwriter.write("\" method=\"post\">\r\n\r\n");
                if (memberId != null && !memberId.equals(""))
                {
                    // Existence is checked first, so getLogonId and getAuthentication run only for
                    // a known member.
                    if (!livehelpconfiguration.userExists(memberId))
                    {
                        jspwriter.write("\r\n    ");
                        // The raw memberId replaces %1 first, and the whole message then passes
                        // through toHTML, so the parameter goes through it too. For memberId 123,
                        // %1 becomes 123.
                        jspwriter.print(UIUtil.toHTML(UIUtil.change((String)liveHelpNLS.get("UserNotFound"), "%1", memberId)));
                        jspwriter.write("\r\n");
                    } else
                    {
                        String logonId = livehelpconfiguration.getLogonId(memberId);
                        String authentication = livehelpconfiguration.getAuthentication(memberId);
                        // The logon id goes into the field named LastName after htmlTextEncoder;
                        // the authentication value goes into NewPassword. These are the names the
                        // form posts to registrationURL.
                        jspwriter.write("\r\n<input type=\"hidden\" id=\"WC_LiveHelpRegistration_FormInput_1\" name=\"LastName\" value=\"");
                        jspwriter.print(JSPHelper.htmlTextEncoder(logonId));
                        jspwriter.write("\" />\r\n<input type=\"hidden\" id=\"WC_LiveHelpRegistration_FormInput_2\" name=\"NewPassword\" value=\"");
                        jspwriter.print(authentication);
                        // Closes the form and submits it as soon as the script runs. It then calls
                        // setContentFrameLoaded on the parent frame, as the body onload also does.
                        jspwriter.write("\" />\r\n</form>\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n   document.Sametime.submit();\r\n   parent.setContentFrameLoaded(true);\r\n</script>\r\n");
                    }
                } else
                {
                    jspwriter.write("\r\n    ");
                    // Reached when memberId is null or empty; no user lookup is made.
                    jspwriter.print(UIUtil.toHTML((String)liveHelpNLS.get("idMissing")));
                    jspwriter.write("\r\n");
                }
                jspwriter.write("\r\n\r\n</body>\r\n</html>\r\n");
            }
            catch (Exception exception)
            {
                // Catches any Exception from the lookups or rendering. Markup written before the
                // failure stays in the buffer.
                ExceptionHandler.displayJspException(httpservletrequest, httpservletresponse, exception);
            }
        }
        catch (Throwable throwable)
        {
            // Reached by throwables from setup before the inner try, or by non-Exception
            // throwables from the body. Buffered output is discarded before the page context
            // handles them.
            if (jspwriter != null && jspwriter.getBufferSize() != 0)
                jspwriter.clearBuffer();
            if (pagecontext != null)
                pagecontext.handlePageException(throwable);
            return;
        }
        finally
        {
            // Releases leftover tag handlers and, once the factory was obtained, gives the page
            // context back on every exit path.
            for (; !stack.empty(); ((Tag)stack.pop()).release());
            if (jspfactory != null)
                jspfactory.releasePageContext(pagecontext);
        }
    }

}
