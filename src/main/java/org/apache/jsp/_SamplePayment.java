/*
 * Renders an HTML fragment of credit card fields: a card brand list, a card number box and expiry
 * month and year lists. Every label and month name comes from a Hashtable that the caller must
 * place in the request under "resourceBundle", and each is written through UIUtil.toHTML. The
 * inputs call snipJSPOnChange with their own field name when changed, so the page that includes
 * this fragment must define that function and reads the values by the names cardBrand, cardNumber,
 * cardExpiryMonth and cardExpiryYear.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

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

public class _SamplePayment extends HttpJspBase {

    /**
     * Shared by every request: once set, later requests skip the initialisation step below.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
            ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        HttpSession session = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        Stack _jspx_iFileStack = new Stack();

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
            // Unlike a page without a session, this context is created with a session, and 8192
            // characters are buffered with automatic flushing.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192,
                    true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

            // Without this attribute the first get below throws, and the outer catch clears the
            // buffer and passes the error to the page context.
            Hashtable tempResBundle = (Hashtable) request.getAttribute("resourceBundle");

            // The label's for value matches the select's id cardType1, so the translated text is
            // bound to that control; the same pairing is used with month1 and year1.
            out.write("\r\n\r\n<TABLE>\r\n    <TR><TD COLSPAN=2></TD></TR>\r\n    <TR>\r\n    <TD ALIGN=\"left\"><label for=\"cardType1\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("cardType")));
            out.write("</label></TD>\r\n    <TD>\r\n          <select name=\"");
            out.print("cardBrand");
            // The leading empty option is preselected, so no brand is chosen until the user picks
            // one; the month and year lists start the same way.
            out.write("\" size=1 id=\"cardType1\">\r\n            <option selected></option>\r\n            <option value=\"VISA\">VISA</option>\r\n            <option value=\"MAST\">MAST</option>\r\n            <option value=\"AMEX\">AMEX</option>\r\n          </select>\r\n    </TD>\r\n    </TR>\r\n</TABLE>\r\n\r\n<TABLE>\r\n    <TR><TD COLSPAN=3></TD></TR>\r\n    <TR>\r\n      <TD ALIGN=\"left\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("cardNumber")));
            out
                    .write("</TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD ALIGN=\"left\"><label for=\"month1\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("cardExpireMonth")));
            out
                    .write("</label></TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD ALIGN=\"left\"><label for=\"year1\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("cardExpiryYear")));
            out
                    .write("</label></TD>\r\n    </TR>\r\n    \r\n    <TR>\r\n      <TD>\r\n        <INPUT TYPE=text SIZE=30 MAXLENGTH=256 NAME=\"");
            out.print("cardNumber");
            // Only the change event is wired, so the enclosing page learns of a new value when the
            // field loses focus, not on each keystroke.
            out
                    .write("\" VALUE=\"\" onchange=\"snipJSPOnChange(this.name)\" >\r\n      </TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD>       \r\n          <select name=\"");
            out.print("cardExpiryMonth");
            out
                    .write("\" size=1 onchange=\"snipJSPOnChange(this.name)\" id=\"month1\">\r\n            <option selected></option>\r\n            <option value=\"01\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("january")));
            out.write("</option>\r\n            <option value=\"02\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("february")));
            out.write("</option>\r\n            <option value=\"03\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("march")));
            out.write("</option>\r\n            <option value=\"04\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("april")));
            out.write("</option>\r\n            <option value=\"05\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("may")));
            out.write("</option>\r\n            <option value=\"06\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("june")));
            out.write("</option>\r\n            <option value=\"07\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("july")));
            out.write("</option>\r\n            <option value=\"08\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("august")));
            out.write("</option>\r\n            <option value=\"09\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("september")));
            out.write("</option>\r\n            <option value=\"10\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("october")));
            out.write("</option>\r\n            <option value=\"11\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("november")));
            out.write("</option>\r\n            <option value=\"12\">");
            out.print(UIUtil.toHTML((String) tempResBundle.get("december")));
            out
                    .write("</option>\r\n          </select>        \r\n      </TD>\r\n      <TD ALIGN=\"left\">&nbsp;&nbsp;&nbsp;</TD>\r\n      <TD>       \r\n          <select name=\"");
            out.print("cardExpiryYear");
            // The years offered are the current year and the eight after it, so that the year of any
            // card still valid can be chosen; each label is the year itself.
            out.write("\" size=1 onchange=\"snipJSPOnChange(this.name)\" id=\"year1\">\r\n            <option selected></option>");
            // The year is taken from the server clock in the default time zone, so around the turn
            // of the year the list follows the server and not the user's browser.
            int thisYear = new GregorianCalendar().get(Calendar.YEAR);
            // The upper bound is inclusive: with a current year Y the loop writes Y, Y+1 up to
            // Y+8, nine options in all.
            for (int year = thisYear; year <= thisYear + 8; year++) {
                out.write("\r\n            <option value=\"" + year + "\">" + year + "</option>");
            }
            out.write("\r\n          </SELECT>     \r\n      </TD>\r\n    </TR>\r\n</TABLE>\r\n");
        } catch (Throwable t) {
            // Buffered output is cleared before the page context handles the failure, so a
            // half-built table is not sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // Tags still on the stack are released, and the page context is always returned to the
            // factory, even after a failure.
            while (!_jspx_iFileStack.empty()) {
                Tag tag = (Tag) _jspx_iFileStack.pop();
                tag.release();
            }
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }

    }
}
