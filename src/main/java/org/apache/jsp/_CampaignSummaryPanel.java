/*
 * Renders a read-only HTML summary of one campaign inside a frame whose parent holds the campaign
 * data. The service method fetches the request's command context and a locale-specific string
 * table, then writes a page whose embedded JavaScript does the real layout: loadCampaign reads the
 * campaign object from the parent frame and calls displayRow or displayRows for each field. The
 * prompts are filled in on the server, but the field values are only read in the browser. If the
 * command context is missing, output stops after the leading markup.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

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

public class _CampaignSummaryPanel extends HttpJspBase {

    /**
     * Static flag shared by all instances of this class; once set after _jspx_init has run, later
     * requests skip the synchronized block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Handles every request in one pass: obtain the page context and writer, write the fixed
     * markup, then interleave localized prompts with literal script text. The catch and finally
     * blocks clean up on every exit, including the early return.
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
            // Arguments are no error page URL, a session required, an 8192-byte output buffer and
            // auto-flush on, so output reaches the client once more than 8192 bytes are buffered.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            // These blocks are written before the command-context check, so they are sent even
            // when the method returns early.
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2002, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n"); 
            out.write("\r\n\r\n"); 
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n"); 
            out.write("\r\n\r\n"); 

response.setContentType("text/html;charset=UTF-8");

            out.write("\r\n\r\n"); 

            // The command context supplies the locale used for the strings and the stylesheet;
            // without it, a message goes to standard output and the method returns, with the
            // finally block still releasing the page context.
            com.ibm.commerce.command.CommandContext campaignsCC = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
            if ( campaignsCC == null)
            {
               System.out.println("commandContext is null"); return;
            }

            // The string table is keyed by prompt names such as campaignSummaryDialogTitle and is
            // chosen by the context's locale.
            Hashtable campaignsNLS = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", campaignsCC.getLocale());
            if ( campaignsNLS == null)
            {
               System.out.println("Campaigns resouces bundle is null");
            }

            // Prepended to the head so the browser does not cache the panel and uses the
            // stylesheet that UIUtil picks for this locale.
            String cssLink = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" +
                             "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(campaignsCC.getLocale()) + "'>";
            String bundlePrefix = "campaigns.";

            out.write("\r\n"); 
            out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
            out.print(cssLink);
            out.write("\r\n<title>");
            out.print(campaignsNLS.get("campaignSummaryDialogTitle"));
            // In the emitted script, parent.get("campaign", null) asks the parent frame for the
            // campaign object; when it returns null, loadCampaign writes no rows.
            out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to get all the data of this campaign to display on the page.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction loadCampaign () {\r\n\tvar campaign = parent.get(\"");
            // Each property name printed here completes a member access in the script, for example
            // campaign.campaignName.
            out.print("campaign");
            out.write("\", null);\r\n\r\n\tif (campaign != null) {\r\n\t\tdisplayRow(\"");
            // Each prompt goes through UIUtil.toJavaScript because it lands inside a double-quoted
            // JavaScript string literal.
            out.print(UIUtil.toJavaScript((String)campaignsNLS.get("campaignSummaryNamePrompt")));
            out.write("\", campaign.");
            out.print("campaignName");
            out.write(");\r\n\t\tdisplayRow(\"");
            out.print(UIUtil.toJavaScript((String)campaignsNLS.get("campaignSummaryDescriptionPrompt")));
            out.write("\", campaign.");
            out.print("description");
            out.write(");\r\n\t\tdisplayRow(\"");
            out.print(UIUtil.toJavaScript((String)campaignsNLS.get("campaignSummarySponsorPrompt")));
            out.write("\", campaign.");
            out.print("campaignOwner");
            out.write(");\r\n\t\tdisplayRow(\"");
            out.print(UIUtil.toJavaScript((String)campaignsNLS.get("campaignSummaryObjectivesPrompt")));
            out.write("\", campaign.");
            out.print("objective");
            // The web and email activity fields use displayRows because they are arrays of objects
            // with a name property, not single values.
            out.write(");\r\n\t\tdisplayRows(\"");
            out.print(UIUtil.toJavaScript((String)campaignsNLS.get("campaignSummaryWebActivityPrompt")));
            out.write("\", campaign.");
            out.print("campaignInitiative");
            out.write(");\r\n\t\tdisplayRows(\"");
            out.print(UIUtil.toJavaScript((String)campaignsNLS.get("campaignSummaryEmailActivityPrompt")));
            out.write("\", campaign.");
            out.print("emailActivity");
            // In displayRows, an empty array yields one row with the none text. Otherwise the
            // label sits beside the first name, and each further name gets its own row with a
            // blank label cell; three activities give three rows with the label only on the first.
            out.write(");\r\n\t}\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display a single row on the page given the field name and\r\n// field value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayRow (columnName, columnValue) {\r\n\tdocument.writeln('<p><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">');\r\n\tdocument.writeln('\t<tr>');\r\n\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n\tdocument.writeln('\t\t<td><i>' + convertFromTextToHTML(columnValue) + '</i></td>');\r\n\tdocument.writeln('\t</tr>');\r\n\tdocument.writeln('</table></p>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to display multiple rows on the page given the field name and\r\n// field value.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction displayRows (columnName, columnValues) {\r\n\tdocument.writeln('<p><table border=\"0\" cellspacing=\"1\" cellpadding=\"1\">');\r\n\tif (columnValues.length == 0) {\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n\t\tdocument.writeln('\t\t<td><i>' + '");
            // This text is placed between single quotes in the emitted script, so it passes
            // through UIUtil.toJavaScript like the other prompts.
            out.print(UIUtil.toJavaScript((String)campaignsNLS.get("campaignSummarySelectedNone")));
            out.write("' + '</i></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t}\r\n\telse {\r\n\t\tdocument.writeln('\t<tr>');\r\n\t\tdocument.writeln('\t\t<td valign=\"top\" nowrap>' + columnName + '&nbsp;</td>');\r\n\t\tdocument.writeln('\t\t<td><i>' + convertFromTextToHTML(columnValues[0].name) + '</i></td>');\r\n\t\tdocument.writeln('\t</tr>');\r\n\t}\r\n\tif (columnValues.length > 1) {\r\n\t\tfor (var i=1; i<columnValues.length; i++) {\r\n\t\t\tdocument.writeln('\t<tr>');\r\n\t\t\tdocument.writeln('\t\t<td>&nbsp;</td>');\r\n\t\t\tdocument.writeln('\t\t<td><i>' + convertFromTextToHTML(columnValues[i].name) + '</i></td>');\r\n\t\t\tdocument.writeln('\t</tr>');\r\n\t\t}\r\n\t}\r\n\tdocument.writeln('</table></p>');\r\n}\r\n\r\n////////////////////////////////////////////////////////////////////////////////////\r\n// This method is used to load panel data and instantiate page properties.\r\n////////////////////////////////////////////////////////////////////////////////////\r\nfunction loadPanelData () {\r\n\tif (parent.setContentFrameLoaded) {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"loadPanelData();\">\r\n\r\n<h1>");
            // The inline script after this heading calls loadCampaign while the page is still
            // being parsed, so its document.writeln rows appear below the heading. The body's
            // onload then runs loadPanelData, which calls parent.setContentFrameLoaded(true) only
            // if the parent defines it.
            out.print(campaignsNLS.get("campaignSummaryDialogTitle"));
            out.write("</h1>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nloadCampaign();\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
        } catch (Throwable t) {
            // Any error discards the buffered partial page and passes the throwable to the page
            // context. That handoff only happens when a page context was obtained.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs after normal completion, the early return and errors alike: pops and releases
            // any tags on the stack, then returns the page context to the factory.
            while(!tagStack.isEmpty()) {
                ((Tag)tagStack.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
