/*
 * Renders an HTML list of coupon promotions, one checkbox row per coupon, for a selection panel
 * inside a framed tools UI. The request must carry a CommandContext attribute, whose locale picks
 * the string bundle and the stylesheet. A coupon list bean is filled from the request, and its
 * length drives both paging and the count reported to the parent frame. The startindex and
 * listsize request parameters choose which slice of rows is written. Embedded script lets the user
 * pick exactly one coupon and sends its name back to the top frame through sendBackData, relying
 * on parent frame functions such as getChecked, loadFrames and afterLoads.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.ecoupon.ECouponPromotionListBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _InitiativeCouponList extends HttpJspBase {


  public _InitiativeCouponList() {
  }

  /**
   * Static flag shared by all instances; with the double-checked lock in _jspService it makes
   * _jspx_init run once per class load.
   */
  private static boolean _jspx_inited = false;

  /**
   * The one-time initialization hook has nothing to set up.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // The flag is tested outside and again inside the lock, so only the first requests pay for
      // synchronization.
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
      // Requests a session, an 8192-byte output buffer and auto-flush; the buffer is what lets the
      // catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      // Replaces the ISO-8859-1 content type set above, so the page is declared as UTF-8 before
      // any body text is written.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

  //
  // Obtains the command context.
  //
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

  // Without a command context there is no locale, so the request ends with only the markup already
  // buffered.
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

	Locale locale = cmdContext.getLocale();

	ECouponPromotionListBean bnInitiativeCoupons = new ECouponPromotionListBean();
	int nSize = 0;
	// Fills the bean from the request before getLength is read; its rows are then addressed by
	// zero-based index through getName and getDescription.
	DataBeanManager.activate(bnInitiativeCoupons, request);

	if (bnInitiativeCoupons != null) {
		nSize = bnInitiativeCoupons.getLength();
	}
	
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(header);
      out.write("\r\n<title>");
      out.print(campaignsNLS.get("initiativeCouponListTitle"));
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction chooseCoupon () {\r\n\tvar couponResult = new Object();\r\n\r\n\t// find the coupon id\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length == 0) {\r\n\t\talertDialog(\"");
      // Bundle messages pass through UIUtil.toJavaScript because they land inside double-quoted
      // JavaScript string literals.
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("initiativeCouponListEmpty")));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\telse if (checked.length == 1) {\r\n\t\t// add coupon id parameter\r\n\t\tcouponResult.couponName = trim(checked[0]);\r\n\t\ttop.sendBackData(couponResult, \"couponResult\");\r\n\t}\r\n\telse {\r\n\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)campaignsNLS.get("initiativeCouponListTooMany")));
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\t// go back to the previous panel\r\n\ttop.goBack();\r\n}\r\n\r\nfunction cancelCoupon () {\r\n\ttop.goBack();\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
      // The total number of coupons, not the rows on this page, is emitted as getResultsSize so
      // the parent frame can size its paging.
      out.print(nSize);
      out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n\r\n\tif (parent.parent.setContentFrameLoaded) {\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n\r\n");

	// start index of page
	int nStartIndex = Integer.parseInt(request.getParameter("startindex"));
	// Both parameters are parsed as integers; a missing or non-numeric value throws
	// NumberFormatException, which the catch block hands to the page's error handling.
	int nListSize = Integer.parseInt(request.getParameter("listsize"));
	// Exclusive end index; for example startindex 20 and listsize 10 give rows 20 through 29.
	int nEndIndex = nStartIndex + nListSize;
	int nStyle = 1;	// list rowstyle flag

      out.write("\r\n");
      // Passes the page count as the integer quotient nSize / nListSize, so 25 coupons with
      // listsize 10 give 2, together with the total count.
      out.print(comm.addControlPanel("campaigns.InitiativeCouponList", nSize / nListSize, nSize, locale));
      out.write("\r\n<form name=\"initiativeCouponForm\" id=\"initiativeCouponForm\">\r\n");
      out.print(comm.startDlistTable((String)campaignsNLS.get("initiativeCouponListSummary")));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeCouponListCodeColumn"), null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeCouponListDescriptionColumn"), null, false));
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write("\r\n");

	// Clamps the end to the list length; with 25 coupons, start 20 and listsize 10, the end of 30
	// becomes 25 and rows 20 to 24 are written.
	if (nEndIndex > nSize) {
		nEndIndex = nSize;
	}
	
	for (int i = nStartIndex; i < nEndIndex; i++) {

      out.write("\r\n");
      out.print(comm.startDlistRow(nStyle));
      out.write("\r\n");
      // The checkbox value is the coupon name, which chooseCoupon trims and returns as couponName.
      out.print(comm.addDlistCheck(bnInitiativeCoupons.getName(i), "none"));
      out.write("\r\n");
      // Name and description are HTML-escaped before being placed in cells.
      out.print(comm.addDlistColumn(UIUtil.toHTML(bnInitiativeCoupons.getName(i)), "none"));
      out.write("\r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(bnInitiativeCoupons.getDescription(i)), "none"));
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write("\r\n");

		// Alternates between row styles 1 and 2 to stripe the rows.
		nStyle = nStyle == 1 ? 2 : 1 ;
	}

      out.write("\r\n");
      out.print(comm.endDlistTable());
      out.write("\r\n\r\n");

	// With no coupons the table holds only its heading row, so the bundle's empty message is shown
	// beneath it.
	if (nSize == 0) {

      out.write("\r\n<p/><p/>\r\n");
      out.print(campaignsNLS.get("initiativeCouponEmpty"));
      out.write("\r\n");

	}

      // afterLoads and setResultssize run in the parent frame only after the form exists, so the
      // frame sees the finished list and its count.
      out.write("\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Falls back to the saved writer and drops buffered output, so the error page is not mixed
      // with a half-written list.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory whether the page succeeded, failed or returned
      // early.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
