/*
 * Renders a static, localized entry page as XHTML. It initializes once, obtains a buffered page
 * context and marks the response as uncacheable. It then streams fixed markup mixed with messages
 * from the common.mccNLS bundle for the caller's locale. That locale comes from the CommandContext
 * request attribute and also picks the stylesheet. A failure clears unflushed output and goes to
 * the page context's exception handling, and the finally block hands the page context back to the
 * factory.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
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

public class _AcceleratorHomeSPS
        extends HttpJspBase
{

    static final String fHeader = "";
    /**
     * Static, so it is shared by every instance and request; once _jspx_init has run, later
     * requests skip the synchronized block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
            throws JspException
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        JspFactory factory = null;
        PageContext context = null;
        Object _jspx_page = null;
        Object page = _jspx_page;
        JspWriter writer = null;
        _AcceleratorHomeSPS _jspx_this = this;
        Object _jspx_out = null;
        Stack _jspx_recycle_tags = new Stack();
        try
        {
            // Checked once without the lock to keep later requests cheap, and again inside the
            // lock, so that two concurrent first requests run _jspx_init only once.
            if(!_jspx_inited)
            {
                synchronized(this)
                {
                    if(!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            factory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page URL, no session, an 8192-byte buffer and auto-flush on, so the header
            // calls below still take effect while output stays within the buffer.
            context = factory.getPageContext(this, request, response, "", false, 8192, true);
            context.getServletContext();
            context.getServletConfig();
            writer = context.getOut();
            writer.write("\r\n");
            writer.write("\r\n");
            writer.write("\r\n");
            writer.write("\r\n");
            writer.write("\r\n");
            writer.write("\r\n");
            writer.write("\r\n");
            writer.write("\r\n");
            writer.write("\r\n");
            // Replaces the ISO-8859-1 type set before the page context existed; this works because
            // only a few line breaks are in the 8192-byte buffer and nothing has been flushed.
            response.setContentType("text/html;charset=UTF-8");
            writer.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            writer.write("\r\n");
            // A date of 0 is the epoch, so together with the two no-cache headers the browser
            // treats the page as already expired and fetches it again.
            response.setDateHeader("Expires", 0L);
            writer.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            writer.write("\r\n");
            writer.write("\r\n");
            // Requires the CommandContext request attribute; if it is absent, getLocale is called
            // on null and throws NullPointerException, which the catch below passes to
            // handlePageException.
            Locale mccLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
            // The bundle maps message keys to text; a missing key makes print write the text null,
            // and a null bundle fails on the first get.
            Hashtable mccNLS = (Hashtable)ResourceDirectory.lookup("common.mccNLS", mccLocale);
            writer.write(
                "\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/" + "DTD/xhtml1-transitional.dtd\">\r\n<!--\r\n//********************************************************************\r\n" + "//*-------------------------------------------------------------------" + "\r\n//* Licensed Materials - Property of Acme Software\r\n//*\r\n//* WebSphere Commerce\r\n" + "//*\r\n//* (c) Copyright Acme Software 2000-2004\r\n//*\r\n" + "//* US Government Users Restricted Rights - Use, duplication or\r\n" + "//* disclosure restricted by GSA ADP Schedule Contract with Acme Software.\r\n" + "//*\r\n//*-------------------------------------------------------------------" + "\r\n-->\r\n<html>\r\n<head>\r\n");
            writer.write("<title>");
            writer.print(mccNLS.get("title"));
            writer.write("</title>\r\n");
            writer.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
            writer.print(UIUtil.getCSSFile(mccLocale));
            // The two 449-pixel columns plus the 1-pixel divider add up to the 899-pixel table
            // width, and the intro row spans all three with colspan 3.
            writer.write(
                "\"/>\r\n<style type=\"text/css\">\r\n\r\nhtml,body { width: 100%; overflow-x: hidden; overflo" + "w-y: auto; }\r\n\r\n</style>\r\n</head>\r\n<body class=\"entry\">\r\n<div align=\"center\" style=\"" + "padding-top: 30px; padding-bottom: 30px; \">\r\n\t<table class=\"entry_table\" bord" + "er=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"899\">\r\n\t\t<tbody>\t\t\t\t\t\t\t\t\t\r\n\t\t\t<tr" + ">\r\n\t\t\t\t<td class=\"entry_title\" height=\"5\" colspan=\"3\"></td>\r\n\t\t\t</tr" + ">\t\t\t\t\t\t\t\r\n\t\t\t<tr>\r\n\t\t\t\t<td class=\"entry_text\" valign=\"top\" colspan=\"" +
                "3\">\r\n\t\t\t\t\t");
            writer.print(mccNLS.get("sps_intro"));
            writer.write(" ");
            writer.print(mccNLS.get("helpText"));
            writer.write(
                "\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t<tr>\r\n\t\t\t\t<td class=\"entry_title\" width=" + "\"449\">");
            writer.print(mccNLS.get("title_marketing"));
            writer.write("</td>\r\n\t\t\t\t<td class=\"entry_divider\" width=\"1\"></td>\r\n\t\t\t\t<td c" + "lass=\"entry_title\" width=\"449\"></td>\r\n\t\t\t</tr>\r\n\t\t\t<tr>\r\n\t\t\t\t<td class" + "=\"entry_text\" valign=\"top\" width=\"449\">\r\n\t\t\t\t\t");
            writer.print(mccNLS.get("sps_sec1_text"));
            writer.write("\r\n\t\t\t\t\t<ul class=\"entry_list\">\r\n\t\t\t\t\t\t");
            writer.print(mccNLS.get("sps_sec1_list"));
            writer.write(
                "\r\n\t\t\t\t\t</ul>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td class=\"entry_divider\" width=\"1\">" + "</td>\t\t\t\t\r\n\t\t\t\t<td class=\"entry_text\" valign=\"top\" width=\"449\"></td>\r\n\t\t\t" + "</tr>\r\n\t\t</tbody>\r\n\t</table>\r\n</div>\r\n</body>\r\n</html>");
        }
        catch(Throwable t)
        {
            // Discards partly written markup so error output is not appended to half a page;
            // nothing is cleared when the buffer size is 0.
            if(writer != null && writer.getBufferSize() != 0)
                writer.clearBuffer();
            if(context != null)
                context.handlePageException(t);
        }
        finally
        {
            // Releases any tag handlers pushed during rendering, then returns the page context to
            // the factory, whether or not rendering failed.
            while(!_jspx_recycle_tags.empty()) 
                ((Tag)_jspx_recycle_tags.pop()).release();
            if(factory != null)
                factory.releasePageContext(context);
        }
    }
}
