/*
 * Sends the browser on after campaigns are deleted. The outcome is read from the request's
 * RequestProperties attribute: vectors of deleted and not-deleted campaign entries and an
 * invalid-id flag. The page it writes holds only a script that replaces window.location. If no
 * campaign failed and the id was valid, the target is the campaign list sorted by name. Otherwise
 * the target is the deleted-campaigns dialog view, with each list joined by commas and the flag
 * added as query parameters.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _CampaignDeleteRedirect extends HttpJspBase {


  /**
   * Static flag recording that _jspx_init has run; _jspService checks it before and inside a
   * synchronized block.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Double-checked test so the lock is taken only until the first request has run the init.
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
      // Arguments give no error page URL, request a session, use an 8192-byte buffer and turn on
      // autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n");
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n");
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n\r\n\r\n");

  response.setContentType("text/html;charset=UTF-8");

      out.write("\r\n\r\n");

  // Initialize the command context
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
  // With no context the message goes to standard output, not to the page, and the method returns
  // after the header markup; the finally block still releases the page context.
  if (cmdContext == null) {
    System.out.println("commandContext is null");
    return;
  }

  Hashtable campaignsRB = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", cmdContext.getLocale());
  if (campaignsRB == null) {
    System.out.println("Campaigns resouces bundle is null");
  }

  //
  // Constants
  //

  String htmlHead = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" +
    UIUtil.getCSSFile(cmdContext.getLocale()) + "'>";

  // Prefixes the list definition name, so ActionXMLFile becomes campaigns.CampaignList.
  String localePrefix = "campaigns.";


      out.write("\r\n");
      out.write("\r\n\r\n");

  Vector campaignsDeleted = null;
  Vector campaignsNotDeleted = null;
  Boolean campaignIdInvalid = null;

  // Each get names a fallback for an absent key: null for the two lists and Boolean.FALSE for the
  // flag.
  TypedProperty pageProperties = (TypedProperty)request.getAttribute("RequestProperties");
  if (pageProperties != null) {
    campaignsDeleted = (Vector)pageProperties.get("campaignsDeleted", null);
    campaignsNotDeleted = (Vector)pageProperties.get("campaignsNotDeleted", null);
    campaignIdInvalid = (Boolean)pageProperties.get("campaignIdInvalid", Boolean.FALSE);
  }

  

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
      out.print(htmlHead);
      out.write("\r\n<script language=\"JavaScript\">\r\n\r\n");
 String loadURL; 
 // Chooses the target: with campaignsNotDeleted empty and the flag false, the list view is loaded;
 // one not-deleted entry or a true flag selects the dialog instead.
 if (campaignsNotDeleted.size() == 0 && !campaignIdInvalid.booleanValue()) {
        loadURL = "/webapp/wcs/tools/servlet/CampaignsView?ActionXMLFile=" + localePrefix + "CampaignList&cmd=CampaignListView&orderby=name";
      } else {
        loadURL = "/webapp/wcs/tools/servlet/CampaignsDeletedDialogView?XMLFile=campaigns.CampaignsDeletedDialog";
        // Joins the entries by commas after the first, e.g. entries 3 and 5 give
        // &campaignsDeleted=3,5; an empty list leaves the parameter out entirely.
        if (campaignsDeleted.size() > 0) {
          loadURL += "&campaignsDeleted=" + campaignsDeleted.elementAt(0);
          for (int i = 1; i < campaignsDeleted.size(); i++) {
            loadURL += "," + campaignsDeleted.elementAt(i);
          }
        }
        if (campaignsNotDeleted.size() > 0) {
          loadURL += "&campaignsNotDeleted=" + campaignsNotDeleted.elementAt(0);
          for (int i = 1; i < campaignsNotDeleted.size(); i++) {
            loadURL += "," + campaignsNotDeleted.elementAt(i);
          }
        }
        // The Boolean is concatenated as its text, e.g. &campaignIdInvalid=true, and is added even
        // when false.
        loadURL += "&campaignIdInvalid=" + campaignIdInvalid;
      }
    
      // replace swaps the current history entry, so going Back does not land on this redirect page
      // again.
      out.write("\r\nwindow.location.replace(\"");
      // The URL is printed inside a JavaScript string with its special characters escaped.
      out.print(UIUtil.toJavaScript(loadURL));
      out.write("\");\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\">\r\n\r\n</body>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Clears any partly written output before the page context handles the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null)
        pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the early return, so the page context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
