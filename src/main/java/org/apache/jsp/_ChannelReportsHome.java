/*
 * Renders the channel reports home page, a list of two report links. After the one-time init check
 * it sets UTF-8 and no-cache headers and reads the locale from the request's CommandContext
 * attribute. That locale picks the stylesheet and the localized strings from the
 * reporting.reportStrings bundle. Each report link opens a dialog through the DialogView servlet
 * and is followed by its description. Any Throwable clears the buffered output and is handed to
 * the page context's error handling, and the finally block releases tags and the page context on
 * every path.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class _ChannelReportsHome extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{

	static final String fHeader = "";

	/**
	 * Static, so it is shared by every instance; it is set only after _jspx_init has run, and the
	 * unlocked first read lets later requests skip the synchronized block.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init()
		throws org.apache.jasper.runtime.JspException
	{
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException
	{
		JspFactory jspxFactory = null;
		PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		ServletContext application = null;
		JspWriter out = null;
		_ChannelReportsHome page = this;
		ServletConfig config = null;
		// Holds tag handlers so the finally block can release them even when rendering fails part
		// way.
		Stack _jspx_tagStack = new Stack();
		try
		{
			// Checked again inside the lock so two first requests cannot both run _jspx_init.
			if (!_jspx_inited)
			{
				synchronized (this)
				{
					if (!_jspx_inited)
					{
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			jspxFactory = JspFactory.getDefaultFactory();
			// Page directive default; the UTF-8 type below replaces it. The early output is small and stays in
			// the 8192-byte buffer, so the response is not yet committed when the type changes.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments mean no error page URL, no session (so session stays null), an 8192-byte
			// buffer and auto-flush when it fills.
			pageContext = jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			out = pageContext.getOut();

			out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");

	response.setContentType("text/html;charset=UTF-8");
	out.write("\r\n");
	// The three headers together keep both HTTP/1.0 and HTTP/1.1 caches from reusing the page;
	// Expires 0 is the epoch, so the page is already stale.
	response.setHeader("Pragma","No-cache");                     //// HTTP 1.0 - no cache
	out.write("\r\n");
	response.setDateHeader("Expires", 0);                        //// HTTP 1.0 - no cache
	out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache");             //// HTTP 1.1 - no cache
	out.write("\r\n");

	// Emits a getHelp script function that returns the fixed help key as a JavaScript string
	// literal.
	out.write("\r\n<SCRIPT>\r\n\tfunction getHelp()\r\n\t{\r\n\t\treturn \"");
	out.print("MC.reporting.ChannelReportsHomeView.Help");
	out.write("\";\r\n\t}\r\n</SCRIPT>\r\n\r\n");

	Locale jLocale = null; 
	// The CommandContext attribute supplies the locale; both the stylesheet choice and the bundle
	// lookup below depend on it.
	com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	//create locale
	jLocale = commandContext.getLocale();
	
	//get the resource bundle for this page
	Hashtable reportStrings = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings", jLocale);
	out.write("\r\n\r\n<html>\r\n<head>\r\n<title></title>\r\n<link rel=stylesheet href=\"");
	out.print(UIUtil.getCSSFile(jLocale));
	out.write("\" type=\"text/css\">\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n<body class=\"entry\" BGCOLOR=\"FFFFFF\">\r\n<table CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" HEIGHT=\"100%\" WIDTH=\"100%\">\r\n  <tr> \r\n    <td> \r\n      <table CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" WIDTH=\"100%\" HEIGHT=\"1%\">\r\n        <tr> \r\n          <td class=\"entry_space\">&nbsp;&nbsp;&nbsp;</td>\r\n          <td class=\"entry_text\"><B>");
	// Bundle values go through JspWriter.print(Object), so a missing key prints the text "null"
	// rather than failing.
	out.print(reportStrings.get("ChannelReportsTitle"));
	// Link targets are absolute paths whose XMLFile parameter names the dialog definition each
	// report opens.
	out.write("</B>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"entry_space\">&nbsp;&nbsp;&nbsp;</td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"entry_space\">&nbsp;&nbsp;&nbsp;</td>\r\n          <td class=\"entry_text\"> <a href=\"/webapp/wcs/tools/servlet/DialogView?XMLFile=reporting.MarketPlaceUsageByAllResellerStoresReportDialog\">");
	out.print(reportStrings.get("ChannelReportsMarketPlaceUsageReportTitle"));
	out.write("</a></td>\r\n          <td class=\"entry_text\">");
	out.print(reportStrings.get("ChannelReportsMarketPlaceUsageReportDescription"));
	out.write("</td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"entry_space\">&nbsp;&nbsp;&nbsp;</td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"entry_space\">&nbsp;&nbsp;&nbsp;</td>\r\n          <td class=\"entry_text\" > <a href=\"/webapp/wcs/tools/servlet/DialogView?XMLFile=reporting.StorePerformanceReportDialog\">");
	out.print(reportStrings.get("ChannelReportsStorePerformanceReportTitle"));
	out.write("</a></td>\r\n          <td class=\"entry_text\">");
	out.print(reportStrings.get("ChannelReportsStorePerformanceReportDescription"));
	out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"bottom\"><br>\r\n      <table CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" WIDTH=\"100%\" HEIGHT=\"14\" BGCOLOR=\"32428A\">\r\n        <tr> \r\n          <td>&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n\r\n");
		}
		catch (Throwable t)
		{
			// Discards output that is still buffered so the error handling does not begin with
			// partial HTML; anything already auto-flushed cannot be recalled.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		}
		finally
		{
			// Runs on success, failure and early exit alike, releasing any handlers still on the
			// stack before the context is returned.
			while (!_jspx_tagStack.empty())
				((Tag) _jspx_tagStack.pop()).release();
			if (jspxFactory != null)
				jspxFactory.releasePageContext(pageContext);
		}
	}
}
