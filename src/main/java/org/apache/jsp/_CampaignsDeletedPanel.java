/*
 * Renders the result panel shown after a campaign delete request, built from three request
 * parameters. Two comma-separated lists of names, deleted and not deleted, are split into vectors,
 * and a flag reports an invalid campaign id. Each non-empty list becomes a localized heading with
 * an escaped bulleted list, and the flag adds its own message. A shared boolean tracks whether any
 * section was written, so that a "nothing deleted" message appears only when all three are absent.
 * The emitted script tells the parent frame when loading finishes and can send the parent back to
 * the campaign list view.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.campaigns.CampaignUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _CampaignsDeletedPanel extends HttpJspBase {

    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    // Escapes text for output inside HTML element content.
    private static String escapeHtml(Object value) {
        // Replaces & first so the entities added by later replacements are not escaped again:
        // a<b&c becomes a<b&amp;c, then a&lt;b&amp;c. String.valueOf turns a null element into the
        // text null.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Processes each request in order: set up the page context, check the command context, parse
     * the parameters into vectors, then write the head and the conditional body sections.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        java.util.Stack tagStack = new java.util.Stack();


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
            // Asks for no error page URL, a session, an 8192-byte buffer and auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n"); 
            out.write("\r\n\r\n"); 
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n"); 
            out.write("\r\n\r\n"); 

response.setContentType("text/html;charset=UTF-8");

            out.write("\r\n\r\n"); 

            // Without a command context there is no locale for strings or the stylesheet, so only
            // the leading markup is sent before the early return; the finally block still releases
            // the page context.
            com.ibm.commerce.command.CommandContext campaignsCC = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
            if ( campaignsCC == null)
            {
               System.out.println("commandContext is null"); return;
            }

            // Localized headings such as campaignsDeleted and noCampaignsDeleted come from this
            // table, chosen by the context's locale.
            Hashtable campaignsNLS = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", campaignsCC.getLocale());
            if ( campaignsNLS == null)
            {
               System.out.println("Campaigns resouces bundle is null");
            }

            String cssLink = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" +
                             "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(campaignsCC.getLocale()) + "'>";
            String bundlePrefix = "campaigns.";

            out.write("\r\n"); 
            out.write("\r\n\r\n"); 
 // Both vectors start empty, so a missing parameter simply produces no section for that list.
 Vector deletedCampaigns = new Vector(); String deleted = null; StringTokenizer tok = null; Vector notDeletedCampaigns = new Vector(); String notDeleted = null; StringTokenizer tokd = null; boolean campaignIdInvalid = false; String inValid = null; 
            // Comma-separated campaign names passed in by the delete command
            deleted = request.getParameter("campaignsDeleted");
            // StringTokenizer drops empty tokens: "Spring,,Summer," yields two names. A name that
            // itself contains a comma is split into two entries.
            if (deleted != null) {
                tok = new StringTokenizer(deleted, ",");
                while (tok.hasMoreTokens()) {
                    deletedCampaigns.addElement(tok.nextToken());
                }
            }
            notDeleted = request.getParameter("campaignsNotDeleted");
            if (notDeleted != null) {
                tokd = new StringTokenizer(notDeleted, ",");
                while (tokd.hasMoreTokens()) {
                    notDeletedCampaigns.addElement(tokd.nextToken());
                }
            }
            // The flag stays false when the parameter is absent; otherwise CampaignUtil.toBoolean
            // decides its value.
            inValid = request.getParameter("campaignIdInvalid");
            if (inValid != null) {
                campaignIdInvalid = CampaignUtil.toBoolean(inValid);
            }
            out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
            out.print(cssLink);
            out.write("\r\n<title>");
            out.print(campaignsNLS.get("campaignsDeletedDialogTitle"));
            // campaignList uses location.replace, so the list view replaces the current parent
            // page in the browser history instead of adding an entry.
            out.write("</title>\r\n<script language=\"JavaScript\">\r\n\r\nfunction campaignList()\r\n {\r\n  parent.location.replace(\"");
            out.print("/webapp/wcs/tools/servlet/CampaignsView?ActionXMLFile=campaigns.CampaignList&cmd=CampaignListView&orderby=name");
            out.write("\");\r\n }\r\n\r\nfunction loadPanelData()\r\n {\r\n  if (parent.setContentFrameLoaded)\r\n   {\r\n    parent.setContentFrameLoaded(true);\r\n   }\r\n }\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<br/>\r\n\r\n");
 // Becomes false once any of the three sections is shown.
 boolean nothingShown = true; 
 // Each section that writes output clears nothingShown, so the fallback message below appears only
 // when all three are skipped.
 if (deletedCampaigns != null && deletedCampaigns.size() > 0) { nothingShown = false; 
            out.write("\r\n<p>");
            out.print(campaignsNLS.get("campaignsDeleted"));
            out.write("\r\n</p><ul>\r\n");
 for (int i = 0; i < deletedCampaigns.size(); i++) { 
            out.write("\r\n<li>");
            // Names come straight from request parameters, so each one is escaped before it is
            // written inside the list item.
            out.print(escapeHtml(deletedCampaigns.elementAt (i)));
            out.write("</li>\r\n");
 } 
            out.write("\r\n</ul>\r\n");
 } 
            out.write("\r\n\r\n");
 // Independent of the deleted section; a request can report some names deleted and others not, and
 // then both lists appear.
 if (notDeletedCampaigns != null && notDeletedCampaigns.size() > 0) { nothingShown = false; 
            out.write("\r\n<p>");
            out.print(campaignsNLS.get("campaignsNotDeleted"));
            out.write("\r\n</p><ul>\r\n");
 for (int i = 0; i < notDeletedCampaigns.size(); i++) { 
            out.write("\r\n<li>");
            out.print(escapeHtml(notDeletedCampaigns.elementAt (i)));
            out.write("</li>\r\n");
 } 
            out.write("\r\n</ul>\r\n");
 } 
            out.write("\r\n\r\n");
 // The invalid-id message can appear alongside either list, since it depends only on the flag.
 if (campaignIdInvalid) { nothingShown = false; 
            out.write("\r\n<p>");
            out.print(campaignsNLS.get("deleteCampaignIdInvalid"));
            out.write("</p>\r\n");
 } 
            out.write("\r\n\r\n");
 // Reached with nothingShown still true when, for example, no parameters were sent at all; the
 // page then holds only this message.
 if (nothingShown) { 
            out.write("\r\n<p>");
            out.print(campaignsNLS.get("noCampaignsDeleted"));
            out.write("</p>\r\n");
 } 
            out.write("\r\n\r\n</body>\r\n\r\n</html>\r\n");
        } catch (Throwable t) {
            // On error, buffered output is discarded before the throwable goes to the page
            // context, so the client does not receive a half-built panel.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Always releases any pushed tags and the page context, whether the method ends
            // normally, returns early or fails.
            while(!tagStack.isEmpty()) {
                ((Tag)tagStack.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
