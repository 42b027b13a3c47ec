/*
 * Renders an HTML page that lists the personalization attributes of one order item, chosen by the
 * orderItemId request parameter, with labels taken from the locale's order label bundle.
 * _jspService gets the locale and language from the CommandContext request attribute and fills an
 * OrderItemDataBean and an ErrorDataBean. It then writes a four-column table with one row per
 * attribute, or a not-found message, and ends with a hidden form. An attribute of type ATTACHMENT
 * becomes a link to the page's viewAttachment script, which sets the form's attachment_id and
 * posts it to OrderItemAttachmentView. Any Throwable clears the buffered output and is passed to
 * the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.order.beans.OrderItemDataBean;
import com.ibm.commerce.ras.ECMessageHelper;
import com.ibm.commerce.rfq.helpers.PersonalizationAttribute;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _OrderItemPAttributes extends HttpJspBase {

	static final String fHeader = "";

	/**
	 * This flag is static, so it is shared by every instance of the page; once set after
	 * _jspx_init, later requests skip the synchronized block.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	public void _jspService(final HttpServletRequest request, final HttpServletResponse response) throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Object session = null;
		Object application = null;
		JspWriter out = null;
		_OrderItemPAttributes page = this;
		Object config = null;

		// The finally block pops and releases every Tag left on this stack, whether the page
		// completes or fails.
		final Stack stack = new Stack();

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
			// The arguments mean no error page URL, no session, an 8192-character buffer and
			// autoflush on.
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

			out.write("\r\n");
			out.write("\r\n");

			out.write("\r\n");
			out.write("\r\n");

			out.write("\r\n");
			out.write("\r\n");

			out.write("\r\n");
			out.write("\r\n");

			out.write("\r\n");

			// This replaces the ISO-8859-1 content type because only whitespace has been written
			// to the 8192-character buffer, so the response is not yet committed.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
			response.setHeader("Pragma", "No-cache");
			out.write("\r\n");
			response.setDateHeader("Expires", 0);
			out.write("\r\n");
			response.setHeader("Cache-Control", "no-cache");
			out.write("\r\n");

			out.write("\r\n\r\n");

			// The CommandContext attribute must be present; if it is missing, getLocale throws,
			// and the outer catch hands the exception to handlePageException.
			CommandContext cmdCtx = (CommandContext) request.getAttribute("CommandContext");
			Locale jLocale = cmdCtx.getLocale();
			Hashtable orderResource = (Hashtable) ResourceDirectory.lookup("order.orderLabels", jLocale);
			JSPHelper jspHelper = new JSPHelper(request);
			String orderItemId = jspHelper.getParameter("orderItemId");
			OrderItemDataBean db = new OrderItemDataBean();
			db.setOrderItemId(orderItemId);

			// Activation loads the bean for orderItemId; hasPAttributes and getPAttributes below
			// depend on it.
			DataBeanManager.activate(db, request);

			out.write("\r\n\r\n");
			out.write("\r\n");
			String errorMsg = "";
			String errorId = "";
			com.ibm.commerce.beans.ErrorDataBean error = new com.ibm.commerce.beans.ErrorDataBean();
			// Any failure here leaves errorMsg empty. For example, if getMessageKey returns null,
			// errorId.equals throws, and the page renders with no alert.
			try {
				com.ibm.commerce.beans.DataBeanManager.activate(error, request);
				errorId = error.getMessageKey();
				// message type 2 carries its text as a system message
				if (error.getECMessage().getType() == 2) {
					errorMsg = error.getSystemMessage();
				} else
					errorMsg = error.getMessage();
				// For _ERR_GENERIC, the first message parameter replaces the message text.
				if (errorId.equals("_ERR_GENERIC"))
					errorMsg = (((String[]) error.getMessageParam())[0]);
			} catch (Exception ex) {
				errorMsg = "";
			}

			out.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
			out.print(UIUtil.getCSSFile(jLocale));
			out.write("\" type=\"text/css\" /> \r\n\t<title>");
			out.print(UIUtil.toHTML((String) orderResource.get(("pAttributesTitle"))));
			out.write("</title>\r\n\t<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\t\r\n\t<script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\tfunction initialize() {    \r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\r\n\t\tif (\"");
			// The same escaped text is compared with an empty string in the script, so an empty
			// errorMsg gives a false test and alertDialog is never called.
			out.print(UIUtil.toJavaScript(errorMsg));
			out.write("\" != \"\") {\r\n\t\t\talertDialog(\"");
			out.print(UIUtil.toJavaScript(errorMsg));
			out.write("\");\r\n\t\t}\r\n\t}\t\r\n\t\t\r\n\tfunction viewAttachment(attachmentId) {\r\n\t\tdocument.attachmentViewForm.");
			out.print("attachment_id");
			out.write(".value = attachmentId;\r\n\t\tdocument.attachmentViewForm.submit();\r\n\t}\r\n\t//[[>-->\r\n\t</script>\r\n</head>\r\n\r\n<body onload=\"initialize();\" class=\"content\">\r\n  <h1>");
			out.print(UIUtil.toHTML((String) orderResource.get(("pAttributesTitle"))));
			out.write("</h1> \r\n\r\n  <table class=\"list\" width=\"75%\" >\r\n  \r\n  <tr class=\"list_roles\">\r\n    <td width=\"20%\" class=\"list_header\" id=\"col1\">\r\n    &nbsp;&nbsp;&nbsp;");
			out.print(UIUtil.toHTML((String) orderResource.get(("pAttributesName"))));
			out.write("&nbsp;&nbsp;&nbsp;\r\n    </td>\r\n\r\n    <td width=\"20%\" class=\"list_header\" id=\"col2\">\r\n    &nbsp;&nbsp;&nbsp;");
			out.print(UIUtil.toHTML((String) orderResource.get(("pAttributesOperator"))));
			out.write("&nbsp;&nbsp;&nbsp;\r\n    </td>\r\n\r\n    <td width=\"40%\" class=\"list_header\" id=\"col3\">\r\n    &nbsp;&nbsp;&nbsp;");
			out.print(UIUtil.toHTML((String) orderResource.get(("pAttributesValue"))));
			out.write("&nbsp;&nbsp;&nbsp;\r\n    </td>\r\n    \r\n    <td width=\"20%\" class=\"list_header\" id=\"col4\">\r\n    &nbsp;&nbsp;&nbsp;");
			out.print(UIUtil.toHTML((String) orderResource.get(("pAttributesUnit"))));
			out.write("&nbsp;&nbsp;&nbsp;\r\n    </td>\r\n  </tr>\r\n  \r\n  ");

			//  views order items
			if (db.hasPAttributes()) {
				PersonalizationAttribute[] pAtts = db.getPAttributes(cmdCtx.getLanguageId());
				// Rows alternate styles; three attributes get list_row1, list_row2, list_row1.
				String tempRowClass = "list_row1";
				for (int i = 0; i < pAtts.length; i++) {

					out.write("\r\n  \t\t<tr class=\"");
					out.print(tempRowClass);
					out.write("\" >\r\n  \t\t\t<td class=\"list_info1\">");
					out.print(pAtts[i].getName() == null ? null : UIUtil.toHTML(pAtts[i].getName()));
					out.write("</td>\r\n  \t\t\t<td class=\"list_info1\">");
					out.print(pAtts[i].getOperator() == null ? null : UIUtil.toHTML(pAtts[i].getOperator()));

					out.write("</td>\r\n  \t\t\t");

					// getType must not be null here, or the page fails through the outer catch.
					if (pAtts[i].getType().equals("ATTACHMENT") == false) {

						out.write("\r\n  \t\t\t\t<td class=\"list_info1\">");
						out.print(pAtts[i].getValue() == null ? null : UIUtil.toHTML(pAtts[i].getValue()));
						out.write("</td>\r\n  \t\t\t");

					} else {

						// For an attachment, the attribute value holds the attachment id passed to
						// viewAttachment.
						String att_id = pAtts[i].getValue();
						System.out.println(att_id);
						StringBuffer attachmentMsg = new StringBuffer();
						attachmentMsg.append("<a href=\"javascript:viewAttachment('");
						// The id sits in a JavaScript string inside an HTML attribute, so it is
						// escaped for JavaScript first and then for HTML.
						attachmentMsg.append(att_id == null ? null : UIUtil.toHTML(UIUtil.toJavaScript(att_id)));
						attachmentMsg.append("')\">");
						attachmentMsg.append((String) orderResource.get(("pAttributesHere")));
						attachmentMsg.append("</a>");
						System.out.println(attachmentMsg.toString());

						Object[] attachParams = new Object[] { attachmentMsg.toString() };
						// MessageFormat treats single quotes as quoting, so the apostrophes in the
						// label are doubled to stay literal; the link replaces the label's {0}
						// placeholder.
						String attachmentMsgFormatted = java.text.MessageFormat.format(ECMessageHelper.doubleTheApostrophy((String) orderResource.get(("pAttributesViewAttachment"))),
								attachParams);

						out.write("\r\n  \t\t\t\t<td class=\"list_info1\">");
						// This is printed without toHTML because the formatted text holds the
						// anchor markup.
						out.print(attachmentMsgFormatted);
						out.write("</td>\r\n  \t\t\t");

					}

					out.write("\r\n  \t\t\t<td class=\"list_info1\">");
					out.print(pAtts[i].getQuantityUnit() == null ? null : UIUtil.toHTML(pAtts[i].getQuantityUnit()));
					out.write("</td>\r\n  \t\t</tr>\r\n  \t");

					if (tempRowClass.equals("list_row1")) {
						tempRowClass = "list_row2";
					} else {
						tempRowClass = "list_row1";
					}

				}
			} else {

				// With no attributes, the not-found text is written inside the table without a row
				// of its own.
				out.write("\r\n  \t");
				out.print(UIUtil.toHTML((String) orderResource.get(("pAttributesNotFound"))));
				out.write("\r\n  ");

			}

			// The form carries attachment_id, filled by viewAttachment, and the order item id, and
			// it names this page in errorViewName for the attachment view.
			out.write("\r\n  </table>\r\n  <form name=\"attachmentViewForm\" method=\"post\" action=\"OrderItemAttachmentView\" >\r\n  \t<input type=\"hidden\" name=\"");
			out.print("attachment_id");
			out.write("\" value=\"\" />\r\n  \t<input type=\"hidden\" name=\"");
			out.print("orderItemId");
			out.write("\" value=\"");
			out.print(orderItemId == null ? null : UIUtil.toHTML(orderItemId));
			out.write("\" />\r\n  \t<input type=\"hidden\" name=\"");
			out.print("errorViewName");
			out.write("\" value=\"");
			out.print("OrderItemPAttributesView");
			out.write("\" />\r\n  </form>\r\n</body>\r\n</html>\r\n");

		} catch (Throwable t) {
			// Clearing the buffer discards the page content not yet flushed, so the error output
			// does not follow partial HTML.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) {
				pageContext.handlePageException(t);
			}
		} finally {
			Tag t;
			while (!stack.empty()) {
				t = (Tag) stack.pop();
				t.release();
			}
			// The page context is released in finally on both success and failure.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
