/*
 * Finishes a quick add by reading the orderId request parameter and writing a page whose onload
 * script records it as the wizard model's first order id and then goes back. The script first
 * marks the content frame as loaded. It creates order.firstOrder when the model lacks it, so the
 * id can always be assigned. The quick add form above reads that same firstOrder.id into its own
 * order object. The body stays empty, and all the work happens in the script.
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

//
// Stores the order id created by quick add in the wizard model and goes back
//
public class _OrderQuickAddRedirect extends HttpJspBase {

    static final String fHeader = "";
    /**
     * Set once _jspx_init has run; the recheck inside the synchronized block keeps a thread that
     * waited from running init a second time.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        Stack<Tag> actionStack = new Stack<>();
        try {
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page, no session, an 8192 character buffer and auto flush; unflushed output
            // can still be cleared by the catch block.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write(" \r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 content type set above, so the response is declared as
            // UTF-8.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // The no-cache headers and the past Expires date tell the browser not to reuse a
            // stored copy that carries an earlier order id.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");

	// CommandContext is read here only for its locale, which picks the stylesheet; a missing
	// attribute ends in the page exception handling below.
	Locale jspLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
        String jspExceptionMessage = "";

	JSPHelper jspHelper = new JSPHelper(request);
        // When orderId is absent, String.valueOf below writes the text null as the first order id.
        String jspOrderId = jspHelper.getParameter("orderId");
        
        out.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
        out.print( UIUtil.getCSSFile(jspLocale) );
        out.write("\" type=\"text/css\" /> \r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script type=\"text/javascript\">\r\n<!-- <![CDATA[\r\nfunction initialize() {    \r\n\tparent.setContentFrameLoaded(true);\r\n  \t\r\n\tvar x = top.getModel(1);\r\n\tif (!defined(x.order.firstOrder) || (x.order.firstOrder == null)) \r\n\t\tx.order.firstOrder = new Object();\r\n\t\r\n\tx.order.firstOrder.id = \"");
        out.print( UIUtil.toJavaScript(String.valueOf(jspOrderId)) );
        out.write("\";\r\n\t\r\n//\talert(parent.parent.convertToXML(top.getModel(1),\"XML\"));\r\n\ttop.goBack();\r\n}\r\n//[[>-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"initialize();\" class=\"content\">\r\n\r\n</body>\r\n\r\n</html>\r\n");
        } catch (Throwable t) {
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
            return;
        } finally {
            // Releases any tag handlers on the stack and returns the page context to the factory,
            // also after an exception.
            while (!actionStack.empty()) {
                ((Tag) actionStack.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
