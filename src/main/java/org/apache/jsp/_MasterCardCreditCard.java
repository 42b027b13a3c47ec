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

public class _MasterCardCreditCard extends HttpJspBase {


	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Stack stack = new Stack();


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
			// The true argument makes the page take part in the HTTP session; the buffer is 8192
			// bytes with automatic flushing.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n\r\n");
			out.write("\r\n");
 // declare variables
      Hashtable resourceBundle = null;
      
      String cardType = null;
      
			out.write("\r\n");
			out.write("\r\n");

  	// read the resource bundle from the request
	resourceBundle = (Hashtable)request.getAttribute("resourceBundle");

  // The brand is fixed for this page, so the visible card type and the hidden cardBrand field
  // always agree.
  cardType = "MasterCard"; 

			// The hidden field sends the brand with the form even though the user never picks it.
			out.write("\r\n\r\n<INPUT TYPE=hidden  name=\"");
out.print( "cardBrand" );
			out.write("\" VALUE=\"MasterCard\" >\r\n\r\n<TABLE>\r\n    <TR><TD COLSPAN=2></TD></TR>\r\n    <TR>\r\n    <TD ALIGN=\"left\">");
out.print(UIUtil.toHTML((String)resourceBundle.get("cardType")));
			out.write("</TD>\r\n    <TD ALIGN=\"left\"><I>");
out.print(cardType);
			out.write("</I></TD>\r\n    </TR>\r\n</TABLE>\r\n");
			out.write("\r\n<TABLE>\r\n    <TR><TD COLSPAN=3></TD></TR>\r\n    <TR>\r\n      <TD ALIGN=\"left\">");
out.print(UIUtil.toHTML((String)resourceBundle.get("cardNumber")));
			out.write("</TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD ALIGN=\"left\"><label for=\"month1\">");
out.print(UIUtil.toHTML((String)resourceBundle.get("cardExpireMonth")));
			out.write("</label></TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD ALIGN=\"left\"><label for=\"year1\">");
out.print(UIUtil.toHTML((String)resourceBundle.get("cardExpiryYear")));
			// Each input calls snipJSPOnChange with its own field name, so the handler can tell
			// which field changed.
			out.write("</label></TD>\r\n    </TR>\r\n    \r\n    <TR>\r\n      <TD>\r\n        <INPUT TYPE=text SIZE=30 MAXLENGTH=256 NAME=\"");
out.print( "cardNumber" );
			out.write("\" VALUE=\"\" onchange=\"snipJSPOnChange(this.name)\" >\r\n      </TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD>       \r\n          <select name=\"");
out.print( "cardExpiryMonth" );
			// The leading empty option is preselected, so no month is chosen until the user picks
			// one. Month values are zero-padded two-digit strings, 01 through 12, while labels
			// come from the resource table.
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
out.print( "cardExpiryYear" );
			// The years offered are the current year and the eight after it, so that the year of any
			// card still valid can be chosen; each label is the year itself.
			out.write("\" size=1 onchange=\"snipJSPOnChange(this.name)\" id=\"year1\">\r\n            <option selected></option>");
			// GregorianCalendar uses the server's default time zone, so the year rolls over on the
			// server clock. If the year is Y, the loop writes Y through Y+8, nine options after
			// the blank one.
			int thisYear = new GregorianCalendar().get(Calendar.YEAR);
			for (int year = thisYear; year <= thisYear + 8; year++) {
				out.write("\r\n            <option value=\"" + year + "\">" + year + "</option>");
			}
			out.write("\r\n          </SELECT>     \r\n      </TD>\r\n    </TR>\r\n</TABLE>");
		} catch (Throwable t) {
			// Output is cleared first, so the error handling replaces the partial fragment rather
			// than appending to it.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
			// The return ends the method after the exception is handled, and the finally block
			// below still runs to release the page context.
			return;
		}
		finally {
			while (!stack.empty()) {
				((Tag) stack.pop()).release();
			}
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
