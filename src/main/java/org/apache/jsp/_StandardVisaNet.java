/*
 * Renders a payment-card entry table with a card number field, an expiry month list and an expiry
 * year list, taking every visible label from a `Hashtable` the caller stores in the request
 * attribute "resourceBundle". `_jspService` runs `_jspx_init` once per class, gets a page context
 * and writer from the default `JspFactory`, and writes the markup in document order. Any throwable
 * clears the buffered output and goes to the page context's exception handling, and the page
 * context is always returned to the factory in the `finally` block.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.UIUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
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

public class _StandardVisaNet extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

    /**
     * Static, so it is shared by every instance; it turns true only after `_jspx_init` has run
     * once.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        Tag t;
        Stack _jsp_tags = new Stack(); 

        try {
            // The outer test skips the lock once initialisation is done, and the inner test stops
            // a thread that waited on the lock from running `_jspx_init` a second time.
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
            // The arguments ask for the session to be joined, an 8192-byte output buffer and
            // auto-flush, with no error page URL.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
; 
out.write("\r\n");
; 

	// Set language specific labels 
	Hashtable resBundle = (Hashtable)request.getAttribute("resourceBundle");
	
// If the "resourceBundle" attribute is absent, `resBundle` is null and the first `get` throws a
// `NullPointerException`, which the catch block below passes to `handlePageException`. Each label
// goes through `UIUtil.toHTML` before printing.
out.write("\r\n\r\n<TABLE>\r\n    <TR><TD COLSPAN=3></TD></TR>\r\n    <TR>\r\n      <TD ALIGN=\"left\">");
out.print( UIUtil.toHTML((String) resBundle.get("cardNumber")) );
out.write("</TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD ALIGN=\"left\"><label for=\"month1\">");
out.print( UIUtil.toHTML((String) resBundle.get("cardExpireMonth")) );
out.write("</label></TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD ALIGN=\"left\"><label for=\"year1\">");
out.print( UIUtil.toHTML((String) resBundle.get("cardExpiryYear")) );
// The card number input starts empty and takes at most 256 characters; like both lists, it calls
// `snipJSPOnChange` with its own field name when changed.
out.write("</label></TD>\r\n    </TR>\r\n    \r\n    <TR>\r\n      <TD>\r\n        <INPUT TYPE=text SIZE=30 MAXLENGTH=256 NAME=\"");
out.print("cardNumber");
out.write("\" VALUE=\"\" onchange=\"snipJSPOnChange(this.name)\" >\r\n      </TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD>       \r\n          <select name=\"");
out.print("cardExpiryMonth");
// The blank first option is preselected, so no month is chosen by default; month values are two
// digits, "01" to "12".
out.write("\" size=1 onchange=\"snipJSPOnChange(this.name)\" id=\"month1\">\r\n            <option selected></option>\r\n            <option value=\"01\">");
out.print( UIUtil.toHTML((String) resBundle.get("january")) );
out.write("</option>\r\n            <option value=\"02\">");
out.print( UIUtil.toHTML((String) resBundle.get("february")) );
out.write("</option>\r\n            <option value=\"03\">");
out.print( UIUtil.toHTML((String) resBundle.get("march"))	);
out.write("</option>\r\n            <option value=\"04\">");
out.print( UIUtil.toHTML((String) resBundle.get("april")) );
out.write("</option>\r\n            <option value=\"05\">");
out.print( UIUtil.toHTML((String) resBundle.get("may")) );
out.write("</option>\r\n            <option value=\"06\">");
out.print( UIUtil.toHTML((String) resBundle.get("june")) );
out.write("</option>\r\n            <option value=\"07\">");
out.print( UIUtil.toHTML((String) resBundle.get("july")) );
out.write("</option>\r\n            <option value=\"08\">");
out.print( UIUtil.toHTML((String) resBundle.get("august")) );
out.write("</option>\r\n            <option value=\"09\">");
out.print( UIUtil.toHTML((String) resBundle.get("september")) );
out.write("</option>\r\n            <option value=\"10\">");
out.print( UIUtil.toHTML((String) resBundle.get("october")) );
out.write("</option>\r\n            <option value=\"11\">");
out.print( UIUtil.toHTML((String) resBundle.get("november")) );
out.write("</option>\r\n            <option value=\"12\">");
out.print( UIUtil.toHTML((String) resBundle.get("december")) );
out.write("</option>\r\n          </select>        \r\n      </TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD>       \r\n          <select name=\"");
out.print("cardExpiryYear");
// The years offered are the current year and the eight after it, so that the year of any
// card still valid can be chosen; each label is the year itself.
out.write("\" size=1 onchange=\"snipJSPOnChange(this.name)\" id=\"year1\">\r\n            <option selected></option>");
// The year is read per request from the server's default time zone, so for current year Y the loop
// writes nine options, Y to Y+8.
int thisYear = new GregorianCalendar().get(Calendar.YEAR);
for (int year = thisYear; year <= thisYear + 8; year++) {
	out.write("\r\n            <option value=\"" + year + "\">" + year + "</option>");
}
out.write("\r\n          </SELECT>     \r\n      </TD>\r\n    </TR>\r\n</TABLE>\r\n");
 
} catch (Throwable e) {
	// Clears whatever is still buffered so a partial table is not sent ahead of the error
	// handling.
	if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(e);
	} finally {
		// Releases every tag left on `_jsp_tags`, then hands the page context back to the factory,
		// whether or not an exception occurred.
		while (!_jsp_tags.empty()) { 
			t = (Tag)_jsp_tags.pop();
			t.release(); 
		} 
		if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
}
}
