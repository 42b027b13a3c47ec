/*
 * Receives an order id and writes a page whose onload script stores that id as the id of
 * firstOrder on the client model returned by top.getModel(1), then calls top.goBack(). The script
 * creates firstOrder first if it is undefined or null. Setup, cache headers, error handling and
 * cleanup follow the same pattern as the product list page.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _OrderAddProductRedirect extends HttpJspBase
{

    public final void _jspx_init()
        throws JspException
    {
    }

    public void _jspService(HttpServletRequest hsr, HttpServletResponse hsresponse)
        throws IOException, ServletException
    {
        JspFactory jspfactory = null;
        PageContext pagecontext = null;
        javax.servlet.http.HttpSession httpsession = null;
        javax.servlet.ServletContext servletcontext = null;
        javax.servlet.ServletConfig servletconfig = null;
        JspWriter jspwriter = null;
        Object obj = this;
        Object obj1 = null;
        Stack stack = new Stack();
        try
        {
            // The flag is checked a second time inside the lock, so _jspx_init runs only once even
            // when several requests arrive together.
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
            hsresponse.setContentType("text/html;charset=ISO-8859-1");
            // No error page, no session, an 8192-byte buffer and auto-flush.
            pagecontext = jspfactory.getPageContext(this, hsr, hsresponse, "", false, 8192, true);
            servletcontext = pagecontext.getServletContext();
            servletconfig = pagecontext.getServletConfig();
            jspwriter = pagecontext.getOut();
            jspwriter.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write(" \r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            // Replaces the ISO-8859-1 content type set above, so the page goes out as UTF-8.
            hsresponse.setContentType("text/html;charset=UTF-8");
            jspwriter.write("\r\n");
            // These headers stop the page from being cached, so every visit runs the script and
            // stores the current order id.
            hsresponse.setHeader("Pragma", "No-cache");
            jspwriter.write("\r\n");
            hsresponse.setDateHeader("Expires", 0L);
            jspwriter.write("\r\n");
            hsresponse.setHeader("Cache-Control", "no-cache");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n\r\n");
            // A missing CommandContext attribute leads to a NullPointerException on the next line,
            // which the catch block handles.
            CommandContext cmdContext = (CommandContext)hsr.getAttribute("CommandContext");
            Locale locale = cmdContext.getLocale();
            String orderId;
            JSPHelper jspHelper = new JSPHelper(hsr);
            // A null orderId is allowed here; the print below then writes the text "null" into the
            // script.
            orderId = jspHelper.getParameter("orderId");
            jspwriter.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
            jspwriter.print(UIUtil.getCSSFile(locale));
            jspwriter.write("\" type=\"text/css\" /> \r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\nfunction initialize() {    \r\n\tparent.setContentFrameLoaded(true);\r\n  \t\r\n\tvar x = top.getModel(1);\r\n\tif (!defined(x.order.firstOrder) || (x.order.firstOrder == null)) \r\n\t\tx.order.firstOrder = new Object();\r\n\t\r\n\tx.order.firstOrder.id = \"");
            // The id is escaped for a JavaScript string literal because it sits inside double
            // quotes.
            jspwriter.print(orderId == null ? null : UIUtil.toJavaScript(orderId));
            jspwriter.write("\";\r\n\t\r\n//\talert(parent.parent.convertToXML(top.getModel(1),\"XML\"));\r\n\ttop.goBack();\r\n}\r\n//[[>-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initialize();\" class=\"content\">\r\n\r\n</body>\r\n\r\n</html>\r\n");
        }
        catch(Throwable t)
        {
            // On error, the buffered output is dropped before the throwable is handed to the page
            // context.
            if(jspwriter != null && jspwriter.getBufferSize() != 0)
                jspwriter.clearBuffer();
            if(pagecontext != null)
                pagecontext.handlePageException(t);
        }
        finally
        {
            // Releases any tag handlers on the stack and returns the page context, whether the
            // page succeeded or failed.
            while(!stack.empty()) 
                ((Tag)stack.pop()).release();
            if(jspfactory != null)
                jspfactory.releasePageContext(pagecontext);
        }
    }

    private static boolean _jspx_inited = false;
    static final String fHeader = "";

}
