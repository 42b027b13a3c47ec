/*
 * Builds a page whose only job is a client-side redirect after initiatives are deleted. The
 * results come from the RequestProperties attribute: a list of deleted initiatives, a list of
 * those not deleted and an invalid-id flag. When nothing failed and no id was invalid, the browser
 * goes back to the initiative list for the same view type and campaign. Otherwise it goes to a
 * dialog view, with each list joined by commas into a query parameter. window.location.replace is
 * used, so this intermediate page does not stay in the browser history.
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

public class _InitiativeDeleteRedirect extends HttpJspBase {


  public _InitiativeDeleteRedirect() {
  }

  /**
   * Static flag shared by all instances; with the double-checked lock in _jspService it makes
   * _jspx_init run once per class load.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          // Rechecked inside the lock so that two first requests cannot both run the
          // initialization.
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Requests a session, an 8192-byte buffer and auto-flush; the buffer lets the catch block
      // clear partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      // Declares the page as UTF-8 in place of the ISO-8859-1 type set above.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

  //
  // Obtains the command context.
  //
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

  // Without a command context the request ends with only the markup already buffered.
  if (cmdContext == null) {
    System.out.println("commandContext is null");
    return;
  }

  //
  // Obtains the resouces bundle and locale information.
  //
  Hashtable campaignsNLS = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", cmdContext.getLocale());

  if (campaignsNLS == null) {
    System.out.println("Campaigns resouces bundle is null");
  }

  //
  // Prepares header.
  //
  String header = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(cmdContext.getLocale()) + "'>";

  String campaignsBundleName = "campaigns.";

      out.write("\r\n");
      out.write("\r\n\r\n");

    Vector vInitiativesDeleted = null;
    Vector vInitiativesNotDeleted = null;
    Boolean bInitiativeIdInvalid = null;
    String sViewType = null;
    String sCampaignId = null;
    // When a key is absent, get returns its second argument: null for both lists, false for the
    // invalid flag and empty strings for view type and campaign.
    TypedProperty requestProperties = (TypedProperty)request.getAttribute("RequestProperties");
    if (requestProperties != null) {
      vInitiativesDeleted = (Vector)requestProperties.get("initiativesDeleted",null);
      vInitiativesNotDeleted = (Vector)requestProperties.get("initiativesNotDeleted",null);
      bInitiativeIdInvalid = (Boolean)requestProperties.get("initiativeIdInvalid",Boolean.FALSE);
      sViewType = (String)requestProperties.get("viewType","");
      sCampaignId = (String)requestProperties.get("campaignId","");
    }
    String sRedirect;

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(header);
      out.write("\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");
 // Unboxes the invalid flag; the list view is chosen only when the not-deleted list is empty and
 // the flag is false.
 if (vInitiativesNotDeleted.size() == 0 && !bInitiativeIdInvalid) {
        // viewType and campaignId are appended unchanged so the list reopens in the same view and
        // campaign.
        sRedirect = "/webapp/wcs/tools/servlet/CampaignInitiativesView?ActionXMLFile=campaigns.InitiativeList&cmd=CampaignInitiativeListView&orderby=name&viewType=" + sViewType + "&campaignId=" + sCampaignId;
      } else {
        sRedirect = "/webapp/wcs/tools/servlet/CampaignInitiativesDeletedDialogView?XMLFile=campaigns.InitiativesDeletedDialog";

        // The first id is added before the loop so no leading comma appears; deleted ids a, b and
        // c give &initiativesDeleted=a,b,c, and an empty list adds no parameter.
        if (vInitiativesDeleted.size() > 0) {
          sRedirect += ("&initiativesDeleted=" + vInitiativesDeleted.elementAt(0));

          for (int i = 1; i < vInitiativesDeleted.size(); i++) {
            sRedirect += ",";
            sRedirect += vInitiativesDeleted.elementAt(i);
          }
        }
        // Joins the ids that could not be deleted in the same way under initiativesNotDeleted.
        if (vInitiativesNotDeleted.size() > 0) {
          sRedirect += ("&initiativesNotDeleted=" + vInitiativesNotDeleted.elementAt(0));

          for (int i = 1; i < vInitiativesNotDeleted.size(); i++) {
            sRedirect += ",";
            sRedirect += vInitiativesNotDeleted.elementAt(i);
          }
        }

        // String concatenation renders the Boolean as true or false.
        sRedirect += "&initiativeIdInvalid=" + bInitiativeIdInvalid;
      }

      out.write("\r\nwindow.location.replace(\"");
      // Escaped for JavaScript because the URL sits inside a double-quoted string literal.
      out.print(UIUtil.toJavaScript(sRedirect));
      out.write("\");\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\">\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Falls back to the saved writer and clears buffered output before the page's error handling
      // runs.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on every exit path, including the early return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
