/*
 * Produces the page shown after shipping zones are deleted; its script replaces the browser
 * location at once. The target is the zone list view when no zone failed to delete and no invalid
 * ID was reported. Otherwise it is a dialog view whose query string lists the deleted and
 * undeleted zones and the invalid-ID flag. Those three values are read from the RequestProperties
 * request attribute, while locale and style sheet come from the command context. Output uses a
 * buffered page writer; any throwable clears that buffer and is passed to the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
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
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ZoneDeleteRedirect extends HttpJspBase {


  public _ZoneDeleteRedirect( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspxTagObjects = new Stack();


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
      // Unlike pages that do not take part in a session, true here makes the page context supply
      // the HTTP session read a few lines below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      	// Requests UTF-8 in place of the ISO-8859-1 content type set when the page context was
      	// created.
      	response.setContentType("text/html;charset=UTF-8");
      out.write("  \r\n \r\n");

      CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
      // Without a command context, only this message is written and no redirect script is
      // produced.
      if ( cmdContext == null ) {
	out.println("CommandContext is null");
      } else {
	// Determine the language, store and user.
	Integer storeId = cmdContext.getStoreId();
	String jLanguageId = cmdContext.getLanguageId().toString();
	Long userId = cmdContext.getUserId();
	Locale jLocale = cmdContext.getLocale();

	// Gather the shipping resources
	Hashtable shippingRetailResource = (Hashtable)ResourceDirectory.lookup("shipping.shippingRB", jLocale);
	if (shippingRetailResource == null) {
		out.println("Shipping resources bundle is null");
	}
	// Get the Cascading Style Sheet
	String DISPLAY_CSS = new StringBuffer().append("<meta http-equiv='Cache-Control' content='no-cache'><link rel='stylesheet' href='").append(UIUtil.getCSSFile(cmdContext.getLocale())).append("'>").toString();
	String objectBundle = "shipping.";
      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");
      out.write("\r\n\r\n");

	// Param used to detect if there are any zones requested to be deleted with invalid ID
	java.util.Vector zonesDeleted = null;
	java.util.Vector zonesNotDeleted = null;
	Boolean zoneIdInvalid = null;
	
	// When the attribute holds a property table, the two zone lists default to null if absent and
	// the flag defaults to Boolean.FALSE.
	TypedProperty requestProperties = (TypedProperty)request.getAttribute("RequestProperties");
	if (requestProperties != null) {
		zonesDeleted = (java.util.Vector) requestProperties.get("zonesDeleted", null);
		zonesNotDeleted = (java.util.Vector) requestProperties.get("zonesNotDeleted", null);
		zoneIdInvalid = (Boolean) requestProperties.get("zoneIdInvalid", Boolean.FALSE);
	}

	/**
	* Redirect to dialog 
	*/

      out.write("\r\n\r\n<html>\r\n<head>\r\n");
      				out.print(DISPLAY_CSS);
      out.write("\r\n<script language=\"JavaScript\">\r\n\r\n");

	String urlLocation;
	// The list view is chosen only when the not-deleted list is empty and the flag unboxes to
	// false; any failure or invalid ID leads to the dialog.
	if (zonesNotDeleted.size() == 0 && !zoneIdInvalid) {
		// If no shipping zone fails to be deleted, redirect to shipping zone list page.
		urlLocation = "/webapp/wcs/tools/servlet/ZonesView?ActionXMLFile=shipping.ZonesList&cmd=ZonesListView";
	} else {
		// Redirect to dialog page to show which shipping zone has failed to be deleted.
		// e.g. /webapp/wcs/tools/servlet/DialogView?XMLFile=shipping.ZonesDeletedDialog&zonesDeleted=1,2,3,4&zonesNotDeleted=7&zoneIdInvalid=[true/false]
		urlLocation = "/webapp/wcs/tools/servlet/DialogView?XMLFile=shipping.ZonesDeletedDialog";
		// Passes the information about successfully deleted shipping zones to jsp.
		if (zonesDeleted.size() > 0) {
			// Values are joined with commas after the first, using each element's string form. For
			// example, deleted zones 1, 2 and 3 add "&zonesDeleted=1,2,3"; an empty list adds no
			// parameter.
			urlLocation += "&zonesDeleted=" + zonesDeleted.elementAt(0);
			for (int i = 1; i < zonesDeleted.size(); i++) {
				urlLocation += ",";
				urlLocation += zonesDeleted.elementAt(i);
			}
		}
		// Passes the information about NOT successfully deleted shipping zones to jsp.
		if (zonesNotDeleted.size() > 0) {
			// Same joining for zones that were not deleted, e.g. a single 7 gives
			// "&zonesNotDeleted=7".
			urlLocation += "&zonesNotDeleted=" + zonesNotDeleted.elementAt(0);
			for (int i = 1; i < zonesNotDeleted.size(); i++) {
				urlLocation += ",";
				urlLocation += zonesNotDeleted.elementAt(i);
			}
		}
		// Passes the information about whether there are any shipping zone in the same page with invalid ID.
		urlLocation += "&zoneIdInvalid=" + zoneIdInvalid;
	}
	
      // location.replace swaps out the current history entry, so the browser's Back button skips
      // this redirect page.
      out.write("\r\nwindow.location.replace(\"");
      out.print(urlLocation);
      out.write("\");\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n\r\n<body class=\"content\">\r\n\r\n</body>\r\n\r\n</html>\r\n");
}
    } catch (Throwable t) {
      // Any buffered partial page is discarded before the page context handles the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Each tag handler left on the stack is released before cleanup ends.
      while (!_jspxTagObjects.empty()) {
        ((Tag) _jspxTagObjects.pop()).release();
      }
      // Runs on success and on failure alike, returning the page context to its factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
