package org.apache.jsp;

import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

/**
 * Serves one HTML frame holding Create, Change and Delete buttons for a category list. Its script
 * forwards each click to the sibling frame parent.categoryDisplayContents and never changes any
 * data itself.
 */
public class _NavCatCategoryDisplayButtons extends HttpJspBase
{
	/**
	 * Set once the one-time init has run. It is shared by every request to this servlet instance.
	 */
	private static boolean _jspx_inited = false;
	/**
	 * Empty init hook. The check in _jspService calls it before the first request renders.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException
	{
	}

	final static String fHeader="";
	/**
	 * Sets up the page context, writes no-cache headers, loads the locale's text table, then
	 * streams fixed HTML with localized strings spliced in. Any failure goes to the page context's
	 * error handling.
	 */
	public void _jspService(javax.servlet.http.HttpServletRequest request,javax.servlet.http.HttpServletResponse response) throws java.io.IOException , javax.servlet.ServletException
	{
		javax.servlet.jsp.JspFactory _jspxFactory=null;
		javax.servlet.jsp.PageContext pageContext=null;
		javax.servlet.http.HttpSession session=null;
		javax.servlet.ServletContext application=null;
		javax.servlet.ServletConfig config=null;
		javax.servlet.jsp.JspWriter out=null;
		org.apache.jsp._NavCatCategoryDisplayButtons page = this;
		java.lang.Object _jspx_page=null;
		// Any tags pushed here are released in the finally block, last in first out.
		java.util.Stack _jspx_temp_stack=new java.util.Stack();
		try
		{
			// The flag is checked again inside the lock, so two first requests cannot both run
			// init. It is set only after init returns, so an init that throws is retried on the
			// next request.
			if(!_jspx_inited)
			{
				synchronized(this)
				{
					if(!_jspx_inited)
					{
						_jspx_init();
						_jspx_inited=true;
					}
				}
			}
			_jspxFactory=javax.servlet.jsp.JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The empty error-page URL means no error page is set. needsSession false leaves
			// session null. The output is buffered in 8192 bytes and flushed automatically when
			// the buffer fills.
			pageContext=_jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			application=pageContext.getServletContext();
			config=pageContext.getServletConfig();
			out=pageContext.getOut();
			out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// Replaces the ISO-8859-1 content type set at the start, so the page is declared as
			// UTF-8.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
			// These three headers keep browsers and proxies from caching the frame. Expires 0 is
			// the epoch, a date already past.
			response.setHeader("Pragma", "No-cache");
			out.write("\r\n");
			response.setDateHeader("Expires", 0);
			out.write("\r\n");
			response.setHeader("Cache-Control", "no-cache");
			out.write("\r\n");
			out.write("\r\n\r\n");
			// If the request has no CommandContext attribute, the getLocale call on the next line
			// throws NullPointerException. The catch block below then handles it.
			com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
			Hashtable nl = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale()) ;
			com.ibm.commerce.server.JSPHelper fJSPHelper = new JSPHelper(request);
			out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<TITLE>");
			// The title goes through toHTML because it lands in HTML markup. The labels below go
			// through toJavaScript because they land inside double-quoted script string literals.
			out.print( UIUtil.toHTML((String)nl.get("NavCatCategoryDisplayButtons_Title")) );
			out.write("</TITLE>\r\n<LINK rel=stylesheet href=\"");
			out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
			// In setButtons, Change is enabled only when exactly one checkbox is checked, and
			// Delete when one or more are. For example, count 3 gives Change off and Delete on.
			// Each click handler returns early while its button is disabled.
			out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n\r\n\r\n<SCRIPT>\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad(element)\r\n\t//\r\n\t// - hilite the initial element\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad(element)\r\n\t{\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setButtons(count)\r\n\t//\r\n\t// @param count - the number of checkboxs currently checked\r\n\t//\r\n\t// - this function enables/disables the buttons based on the number of checkboxes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setButtons(count)\r\n\t{\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\tenableButton(btnEdit, false);\r\n\t\t\tenableButton(btnDelete, false);\r\n\t\t} else if (count == 1) {\r\n\t\t\tenableButton(btnEdit, true);\r\n\t\t\tenableButton(btnDelete, true);\r\n\t\t} else {\r\n\t\t\tenableButton(btnEdit, false);\r\n\t\t\tenableButton(btnDelete, true);\r\n\t\t}\r\n\t\tAdjustRefreshButton(btnEdit);\r\n\t\tAdjustRefreshButton(btnDelete);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// createButton()\r\n\t//\r\n\t// - this function processes a click of the create button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction createButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnCreate) == false) return;\r\n\t\tparent.categoryDisplayContents.refresh(\"create\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// editButton()\r\n\t//\r\n\t// - this function processes a click of the edit button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction editButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnEdit) == false) return;\r\n\t\tparent.categoryDisplayContents.editButton();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// deleteButton()\r\n\t//\r\n\t// - this function processes a click of the delete button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction deleteButton()\r\n\t{\r\n\t\tif (isButtonEnabled(btnDelete) == false) return;\r\n\t\tif (confirmDialog(\"");
			out.print( UIUtil.toJavaScript((String)nl.get("NavCatCategoryDisplayButtons_DeleteMsg")) );
			// Create starts enabled, while Change and Delete start disabled until setButtons
			// receives a count.
			out.write("\"))\r\n\t\t{\r\n\t\t\tparent.categoryDisplayContents.deleteButton();\r\n\t\t}\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content_bt ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n<SCRIPT>\r\n\tbeginButtonTable();\r\n\tdrawEmptyButton();\r\n\tdrawEmptyButton();\r\n\tdrawButton(\"btnCreate\",  \"");
			out.print( UIUtil.toJavaScript((String)nl.get("NavCat_New")) );
			out.write("\",     \"createButton()\", \"enabled\");\r\n\tdrawButton(\"btnEdit\",    \"");
			out.print( UIUtil.toJavaScript((String)nl.get("NavCat_Change")) );
			out.write("\",  \"editButton()\",   \"disabled\");\r\n\tdrawButton(\"btnDelete\",  \"");
			out.print( UIUtil.toJavaScript((String)nl.get("NavCat_Delete")) );
			// Each button is adjusted once after the table is drawn, the same call setButtons
			// makes after every state change.
			out.write("\",  \"deleteButton()\", \"disabled\");\r\n\tendButtonTable();\r\n\tAdjustRefreshButton(btnCreate);\r\n\tAdjustRefreshButton(btnEdit);\r\n\tAdjustRefreshButton(btnDelete);\r\n</SCRIPT>\r\n</BODY>\r\n</HTML>\r\n");
		}
		catch(java.lang.Throwable t)
		{
			// Drops partly written HTML so error output is not appended to a half-rendered page.
			// This is done only when output is buffered.
			if(out!=null&&out.getBufferSize()!=0)
			out.clearBuffer();
			// The error can be handed on only after the page context exists, which happens once
			// getPageContext has returned.
			if(pageContext!=null)pageContext.handlePageException(t);
		}
		finally
		{
			while(!_jspx_temp_stack.empty()) ((javax.servlet.jsp.tagext.Tag)_jspx_temp_stack.pop()).release();
			// Runs whether rendering succeeded or failed, returning the page context to the
			// factory that issued it.
			if(_jspxFactory!=null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
