/*
 * Renders the HTML page shown when a catalog attribute-editor action fails. The page reads the
 * error from an ErrorDataBean activated against the request and chooses which message text to
 * show. Its script makes savePanelData, validatePanelData and saveEntries each show the same
 * localized failure alert. At load it alerts the chosen error text and sends the parent frame back
 * to the attributeEditorTitle panel. _jspService does the whole request in order: one-time init,
 * page context setup, cache headers, output, and release in finally.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _CatalogExceptionPage extends HttpJspBase
{
    static final String fHeader = "";
    /**
     * Static, so it is shared by every instance; it turns true once _jspx_init has run, and later
     * requests then skip the lock.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the one-time init step only sets the flag.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    public void _jspService(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
        throws IOException, ServletException
    {
        JspFactory jspfactory = null;
        PageContext pagecontext = null;
        Object application = null;
        Object config = null;
        JspWriter jspwriter = null;
        _CatalogExceptionPage page = this;
        Object value = null;
        Stack stack = new Stack();
        try
        {
            // The outer test avoids locking on every request, and the inner test stops two threads
            // that both passed it from both running init.
            if(!_jspx_inited)
                synchronized(this)
                {
                    if(!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            jspfactory = JspFactory.getDefaultFactory();
            ((ServletResponse) (httpservletresponse)).setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL, no session, an 8192-character buffer and
            // autoflush. Because output is buffered, the UTF-8 content type set below and the
            // catch block's clearBuffer still work before anything is committed.
            pagecontext = jspfactory.getPageContext(this, httpservletrequest, httpservletresponse, "", false, 8192, true);
            pagecontext.getServletContext();
            pagecontext.getServletConfig();
            jspwriter = pagecontext.getOut();
            ((Writer) (jspwriter)).write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write(" \r\n");
            ((Writer) (jspwriter)).write("\r\n\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((ServletResponse) (httpservletresponse)).setContentType("text/html;charset=UTF-8");
            ((Writer) (jspwriter)).write("\r\n");
            // Together with the Expires and Cache-Control headers below, this tells both HTTP/1.0
            // and HTTP/1.1 clients not to cache the error page. An Expires value of 0 is the
            // epoch, so the page is already stale.
            httpservletresponse.setHeader("Pragma", "No-cache");
            ((Writer) (jspwriter)).write("\r\n");
            httpservletresponse.setDateHeader("Expires", 0L);
            ((Writer) (jspwriter)).write("\r\n");
            httpservletresponse.setHeader("Cache-Control", "no-cache");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n\r\n");
            // The CommandContext request attribute supplies the locale used for both NLS lookups
            // and for the stylesheet.
            CommandContext commandcontext = (CommandContext)((ServletRequest) (httpservletrequest)).getAttribute("CommandContext");
            Hashtable productNLS = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", commandcontext.getLocale());
            Hashtable categoryNLS = (Hashtable)ResourceDirectory.lookup("catalog.CategoryNLS", commandcontext.getLocale());
            Locale locale = commandcontext.getLocale();
            ErrorDataBean errordatabean = new ErrorDataBean();
            DataBeanManager.activate(errordatabean, httpservletrequest);
            String messageKey = errordatabean.getMessageKey();
            String systemMessage = "";
            // ECMessage type 2 selects the system message text; any other type uses the
            // user-facing message.
            if(errordatabean.getECMessage().getType() == 2)
                systemMessage = errordatabean.getSystemMessage();
            else
                systemMessage = errordatabean.getMessage();
            // For _ERR_GENERIC the first message parameter replaces that text, so getMessageParam
            // must hold a String[] with at least one entry. Any exception here goes to the catch
            // block.
            if(messageKey.equals("_ERR_GENERIC"))
                systemMessage = ((String[])errordatabean.getMessageParam())[0];
            ((Writer) (jspwriter)).write("\r\n\r\n<HTML>\r\n   <HEAD>\r\n   <link rel=stylesheet href=\"");
            jspwriter.print(UIUtil.getCSSFile(locale));
            ((Writer) (jspwriter)).write("\" type=\"text/css\"> \r\n\r\n\t<TITLE>");
            // toHTML escapes the localized title for HTML text.
            jspwriter.print(UIUtil.toHTML((String)productNLS.get("productUpdateDetail_AttributeEditor")));
            ((Writer) (jspwriter)).write("</TITLE>\r\n   \r\n   </HEAD>\r\n\r\n   <BODY class=\"content\">  \r\n   \t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n   \t<SCRIPT>\r\n   \t\tfunction savePanelData() {\r\n   \t\t\talertDialog(\"");
            // toJavaScript escapes the text so it can sit inside the double-quoted alertDialog
            // argument.
            jspwriter.print(UIUtil.toJavaScript((String)productNLS.get("msgDescriptiveAttributeXMLFail1")));
            ((Writer) (jspwriter)).write("\");\r\n   \t\t}\r\n   \t\t\r\n   \t\tfunction validatePanelData() {\r\n   \t\t\talertDialog(\"");
            jspwriter.print(UIUtil.toJavaScript((String)productNLS.get("msgDescriptiveAttributeXMLFail1")));
            ((Writer) (jspwriter)).write("\");\r\n   \t\t}\r\n   \t\t\r\n   \t\tfunction saveEntries() {\r\n   \t\t\talertDialog(\"");
            jspwriter.print(UIUtil.toJavaScript((String)productNLS.get("msgDescriptiveAttributeXMLFail1")));
            ((Writer) (jspwriter)).write("\");\r\n   \t\t}\r\n   \t\t\r\n   \t\t\r\n   \t\talertDialog(\"");
            // This alert sits at the top level of the script, so it fires while the page loads,
            // before the parent.parent.gotoPanel call.
            jspwriter.print(UIUtil.toJavaScript(systemMessage));
            ((Writer) (jspwriter)).write("\");\r\n\t\tparent.parent.gotoPanel(\"attributeEditorTitle\");\r\n\r\n\r\n   \t</SCRIPT>\r\n   </BODY>\r\n</HTML>\r\n\r\n\r\n\r\n");
        }
        catch(Throwable throwable)
        {
            // Any partly written page is discarded only when the writer is buffered, since
            // clearBuffer on an unbuffered JspWriter throws IOException.
            if(jspwriter != null && jspwriter.getBufferSize() != 0)
                jspwriter.clearBuffer();
            // The throwable goes to the page context for the container's page-error handling, and
            // nothing more is written.
            if(pagecontext != null)
                pagecontext.handlePageException(throwable);
            return;
        }
        finally
        {
            // Releases any tag handlers left on the stack, then returns the page context to the
            // factory that issued it.
            for(; !stack.empty(); ((Tag)stack.pop()).release());
            if(jspfactory != null)
                jspfactory.releasePageContext(pagecontext);
        }
    }
}
