/*
 * Writes an HTML form fragment for entering an American Express card: a hidden brand field, a card
 * type row, a card number text box, and month and year expiry selects. Each visible label is
 * looked up in a Hashtable that the caller stores in the request attribute "resourceBundle", then
 * HTML-escaped through UIUtil.toHTML. Output goes through a page context obtained from the default
 * JSP factory. A throwable raised while writing clears the buffered output and is handed to the
 * page context's exception handling, and the context is released in all cases.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _AmexCreditCard extends HttpJspBase {

	/**
	 * Static, so it is shared by every instance of this class and set at most once per loaded
	 * class; it records whether _jspx_init has already run.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Has no body, so the first-request initialisation guarded in _jspService does no work beyond
	 * setting the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Stack _jspx_tags = new Stack();

		try {
			// Double-checked test: the unlocked read skips the lock once set, and the second read
			// inside the lock stops two threads that both saw false from both running init.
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
			// Arguments mean no error page URL, the page takes part in a session, an 8192-byte
			// output buffer, and auto-flush when that buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");

			// If the caller did not set this attribute the value is null, and the first get below
			// throws NullPointerException, which the catch block routes to the page context.
			Hashtable resourceBundle = (Hashtable)request.getAttribute("resourceBundle");

			out.write("\r\n\r\n<INPUT TYPE=hidden  name=\"");
			// The literal names printed here and below (cardBrand, cardNumber, cardExpiryMonth,
			// cardExpiryYear) are the parameter names the form submits.
			out.print("cardBrand");
			out.write("\" VALUE=\"American Express\" >\r\n\r\n<TABLE>\r\n    <TR><TD COLSPAN=2></TD></TR>\r\n    <TR>\r\n    <TD ALIGN=\"left\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("cardType")));
			out.write("</TD>\r\n    <TD ALIGN=\"left\"><I>");
			out.print("American Express");
			out.write("</I></TD>\r\n    </TR>\r\n</TABLE>\r\n\r\n<TABLE>\r\n    <TR><TD COLSPAN=3></TD></TR>\r\n    <TR>\r\n      <TD ALIGN=\"left\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("cardNumber")));
			out.write("</TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD ALIGN=\"left\"><label for=\"month1\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("cardExpireMonth")));
			out.write("</label></TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD ALIGN=\"left\"><label for=\"year1\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("cardExpiryYear")));
			out.write("</label></TD>\r\n    </TR>\r\n    \r\n    <TR>\r\n      <TD>\r\n        <INPUT TYPE=text SIZE=30 MAXLENGTH=256 NAME=\"");
			out.print("cardNumber");
			out.write("\" VALUE=\"\" onchange=\"snipJSPOnChange(this.name)\" >\r\n      </TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD>       \r\n          <select name=\"");
			out.print("cardExpiryMonth");
			// The empty first option is pre-selected so no month is chosen by default; month
			// values are two-digit, "01" through "12", whatever the localized label.
			out.write("\" size=1 onchange=\"snipJSPOnChange(this.name)\" id=\"month1\">\r\n            <option selected></option>\r\n            <option value=\"01\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("january")));
			out.write("</option>\r\n            <option value=\"02\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("february")));
			out.write("</option>\r\n            <option value=\"03\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("march")));
			out.write("</option>\r\n            <option value=\"04\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("april")));
			out.write("</option>\r\n            <option value=\"05\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("may")));
			out.write("</option>\r\n            <option value=\"06\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("june")));
			out.write("</option>\r\n            <option value=\"07\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("july")));
			out.write("</option>\r\n            <option value=\"08\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("august")));
			out.write("</option>\r\n            <option value=\"09\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("september")));
			out.write("</option>\r\n            <option value=\"10\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("october")));
			out.write("</option>\r\n            <option value=\"11\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("november")));
			out.write("</option>\r\n            <option value=\"12\">");
			out.print(UIUtil.toHTML((String)resourceBundle.get("december")));
			out.write("</option>\r\n          </select>        \r\n      </TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD>       \r\n          <select name=\"");
			out.print("cardExpiryYear");
			// The years offered are the current year and the eight after it, so that the year of any
			// card still valid can be chosen; each label is the year itself.
			out.write("\" size=1 onchange=\"snipJSPOnChange(this.name)\" id=\"year1\">\r\n            <option selected></option>");
			// GregorianCalendar with no arguments uses the server's default time zone, so near New
			// Year the list can start a year off from the user's local year.
			int thisYear = new GregorianCalendar().get(Calendar.YEAR);
			for (int year = thisYear; year <= thisYear + 8; year++) {
				out.write("\r\n            <option value=\"" + year + "\">" + year + "</option>");
			}
			out.write("\r\n          </SELECT>     \r\n      </TD>\r\n    </TR>\r\n</TABLE>");
		}
		catch (Throwable t) {
			// Discards any partly written form so it is not sent ahead of the error output;
			// skipped when the writer is unbuffered.
			if (out != null && out.getBufferSize() != 0) out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		}
		finally {
			while (!_jspx_tags.empty()) {
				((Tag)_jspx_tags.pop()).release();
			}
			// Done in finally so the context is returned to the factory on both the normal and the
			// error path.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
