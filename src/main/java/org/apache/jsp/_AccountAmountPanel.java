/*
 * Writes a form fragment for choosing an account-amount-spent condition: a five-option operator
 * select, a single-value field and a two-field range, shown or hidden by the emitted script. The
 * CommandContext supplies locale and language id, and segmentation.resources supplies labels. A
 * SegmentDefaultCurrencyDataBean supplies the currency used to display, format and parse amounts.
 * The script copies the operator and three amounts to and from the parent frame's segmentDetails
 * object and reports invalid-value flags the parent sets. Rendering errors go to the page
 * context's handler, and anything escaping is rethrown by sneakyThrow.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.segmentation.SegmentDefaultCurrencyDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

public class _AccountAmountPanel
        extends HttpJspBase
{

    /**
     * Static, so it is shared across instances; once _jspx_init has run, later requests skip the
     * synchronized block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
            throws JspException
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        // The outer try only passes any Throwable, including one thrown from handlePageException,
        // to sneakyThrow, which rethrows it unchanged.
        try
        {
            JspFactory factory = null;
            PageContext context = null;
            Object _jspx_page = null;
            Object page = _jspx_page;
            JspWriter writer = null;
            _AccountAmountPanel _jspx_this = this;
            Object _jspx_out = null;
            Stack _jspx_recycle_tags = new Stack();
            try
            {
                // Checked without the lock, then again inside it, so concurrent first requests run
                // _jspx_init only once.
                if(!_jspx_inited)
                {
                    synchronized(this)
                    {
                        if(!_jspx_inited)
                        {
                            _jspx_init();
                            _jspx_inited = true;
                        }
                    }
                }
                factory = JspFactory.getDefaultFactory();
                response.setContentType("text/html;charset=ISO-8859-1");
                // No error page URL, no session, an 8192-byte buffer and auto-flush on; the buffer
                // is what lets the header calls below follow the comment markup already written.
                context = factory.getPageContext(this, request, response, "", false, 8192, true);
                context.getServletContext();
                context.getServletConfig();
                writer = context.getOut();
                writer.write(
                    "<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Software\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Software 2001, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Software.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
                writer.write("\r\n\r\n");
                writer.write(
                    "<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Software\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Software 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Software.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
                writer.write("\r\n");
                writer.write("\r\n");
                writer.write("\r\n");
                writer.write("\r\n");
                writer.write("\r\n");
                writer.write("\r\n");
                writer.write("\r\n\r\n");
                // Replaces the earlier ISO-8859-1 type and adds no-cache headers; an expiry date
                // of 0 is the epoch, so the fragment is treated as already expired.
                response.setContentType("text/html;charset=UTF-8");
                response.setHeader("Pragma", "No-cache");
                response.setDateHeader("Expires", 0L);
                response.setHeader("Cache-Control", "no-cache");
                Hashtable segmentNLS;
                CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
                // Without a CommandContext the page only logs to standard output and returns; the
                // finally block still runs and releases the page context.
                if(cmdContext == null)
                {
                    System.out.println("commandContext is null");
                    return;
                }
                segmentNLS = (Hashtable)ResourceDirectory.lookup("segmentation.resources", cmdContext.getLocale());
                // A missing bundle is only logged, and rendering continues. The first
                // segmentNLS.get, for the invalidAmount alert text, then throws
                // NullPointerException, and the catch passes it to handlePageException.
                if(segmentNLS == null)
                    System.out.println("Segment resouces bundle is null");
                // The header markup is built but never written to the page
                new StringBuffer().append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='").append(UIUtil.getCSSFile(cmdContext.getLocale())).append("'>").toString();
                writer.write("\r\n");
                writer.write("\r\n\r\n");
                // The bean is activated against the request before getDefaultCurrency is read; the
                // code is printed into the script and beside each input, so all three amounts use
                // one currency.
                SegmentDefaultCurrencyDataBean currencyDB = new SegmentDefaultCurrencyDataBean();
                DataBeanManager.activate(currencyDB, request);
                String defaultCurrency = currencyDB.getDefaultCurrency();
                // Printed as a bare number into the parent.numberToCurrency and
                // parent.currencyToNumber calls, so amounts are formatted and parsed for the
                // user's language.
                Integer jLanguageId = cmdContext.getLanguageId();
                // showAccountAmount reads the operator. greaterThan or lessThan shows the
                // single-value division, range shows the range division, and zero also loads 0
                // into the single-value field; any other choice hides both divisions.
                writer.write(
                    "\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nf" + "unction showAccountAmount () {\r\n\twith (document.segmentForm) {\r\n\t\tvar sele" + "ctValue = getSelectValue(");
                writer.print("accountAmountSpentOp");
                writer.write(");\r\n\t\tshowDivision(document.all.amountSpentValueDiv, (s" + "electValue == \"");
                writer.print("greaterThan");
                writer.write("\" ||\r\n\t\t\tselectValue == \"");
                writer.print("lessThan");
                writer.write("\"));\r\n\t\tshowDivision(document.all.amountSpentRangeDiv, selectValue" + " == \"");
                writer.print("range");
                writer.write("\");\r\n\r\n\t\tif (selectValue == \"");
                writer.print("zero");
                writer.write("\") {\r\n\t\t\tloadValue(");
                writer.print("accountAmountSpentValue");
                // loadCurrencyValue formats a stored number first. A value above maxCurrencyValue
                // is replaced by that maximum, formatted. Non-numeric text is shown unchanged, and
                // a formatter result of the string NaN empties the field.
                writer.write(", 0);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction loadCurrencyValue (entryField, value) {" + "\r\n\tvar currencyValue = parent.numberToCurrency(value, \"");
                writer.print(defaultCurrency);
                writer.write("\", ");
                writer.print(jLanguageId);
                writer.write(
                    ");\r\n\tif (value > maxCurrencyValue) {\r\n\t\tentryField.value = parent.number" + "ToCurrency(maxCurrencyValue, \"");
                writer.print(defaultCurrency);
                writer.write("\", ");
                writer.print(jLanguageId);
                // loadAccountAmount fills the select and all three fields from the parent's
                // segmentDetails object when it exists. It then calls showAccountAmount so the
                // visible division matches the loaded operator.
                writer.write(
                    ");\r\n\t}\r\n\telse if (isNaN(value)) {\r\n\t\tentryField.value = value;\r\n\t}\r" + "\n\telse if (currencyValue === \"NaN\") {\r\n\t\tentryField.value = \"\";\r\n\t}\r\n\t" + "else {\r\n\t\tentryField.value = currencyValue;\r\n\t}\r\n}\r\n\r\nfunction loadAccount" + "Amount () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = pare" + "nt.get(\"");
                writer.print("segmentDetails");
                writer.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
                writer.print("accountAmountSpentOp");
                writer.write(", o.");
                writer.print("accountAmountSpentOp");
                writer.write(");\r\n\t\t\t\tloadCurrencyValue(");
                writer.print("accountAmountSpentValue");
                writer.write(", o.");
                writer.print("accountAmountSpentValue");
                writer.write(");\r\n\t\t\t\tloadCurrencyValue(");
                writer.print("accountAmountSpentValue1");
                writer.write(", o.");
                writer.print("accountAmountSpentValue1");
                writer.write(");\r\n\t\t\t\tloadCurrencyValue(");
                writer.print("accountAmountSpentValue2");
                writer.write(", o.");
                writer.print("accountAmountSpentValue2");
                // The invalid-value flags are tested in the order Value, Value1, Value2, and only
                // the first one set is reported. Its flag is removed so the alert shows once, and
                // the field is selected and focused. With both Value1 and Value2 set, this load
                // reports Value1 and the next load reports Value2.
                writer.write(
                    ");\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tshowAccountAmount();\r\n\r\n\t\tif (parent.get &" + "& parent.get(\"");
                writer.print("invalidAccountAmountSpentValue");
                writer.write("\", false)) {\r\n\t\t\tparent.remove(\"");
                writer.print("invalidAccountAmountSpentValue");
                writer.write("\");\r\n\t\t\talertDialog(\"");
                // Passed through UIUtil.toJavaScript because the message is placed inside a
                // double-quoted JavaScript string given to alertDialog.
                writer.print(UIUtil.toJavaScript((String)segmentNLS.get("invalidAmount")));
                writer.write("\");\r\n\t\t\t");
                writer.print("accountAmountSpentValue");
                writer.write(".select();\r\n\t\t\t");
                writer.print("accountAmountSpentValue");
                writer.write(
                    ".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
                writer.print("invalidAccountAmountSpentValue1");
                writer.write("\", false)) {\r\n\t\t\tparent.remove(\"");
                writer.print("invalidAccountAmountSpentValue1");
                writer.write("\");\r\n\t\t\talertDialog(\"");
                writer.print(UIUtil.toJavaScript((String)segmentNLS.get("invalidAmount")));
                writer.write("\");\r\n\t\t\t");
                writer.print("accountAmountSpentValue1");
                writer.write(".select();\r\n\t\t\t");
                writer.print("accountAmountSpentValue1");
                writer.write(
                    ".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
                writer.print("invalidAccountAmountSpentValue2");
                writer.write("\", false)) {\r\n\t\t\tparent.remove(\"");
                writer.print("invalidAccountAmountSpentValue2");
                writer.write("\");\r\n\t\t\talertDialog(\"");
                writer.print(UIUtil.toJavaScript((String)segmentNLS.get("invalidAmount")));
                writer.write("\");\r\n\t\t\t");
                writer.print("accountAmountSpentValue2");
                writer.write(".select();\r\n\t\t\t");
                writer.print("accountAmountSpentValue2");
                // getCurrencyValue returns the raw text when it is already a plain number or when
                // parsing fails, and the parsed number otherwise. For example, typing 12 saves the
                // text 12 as typed, while text that parses only as a currency amount saves the
                // parsed number.
                writer.write(
                    ".focus();\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getCurrencyValue (entryField) {\r\n" + "\tvar value = parent.currencyToNumber(entryField.value, \"");
                writer.print(defaultCurrency);
                writer.write("\", ");
                writer.print(jLanguageId);
                // saveAccountAmount reverses loadAccountAmount. It writes the operator and all
                // three amounts into segmentDetails whichever division is visible, and does
                // nothing when the parent has no get function or no segmentDetails object.
                writer.write(
                    ");\r\n\tif (!isNaN(entryField.value) || isNaN(value)) {\r\n\t\treturn entryFi" + "eld.value;\r\n\t}\r\n\treturn value;\r\n}\r\n\r\nfunction saveAccountAmount () {\r\n\twi" + "th (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
                writer.print("segmentDetails");
                writer.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
                writer.print("accountAmountSpentOp");
                writer.write(" = getSelectValue(");
                writer.print("accountAmountSpentOp");
                writer.write(");\r\n\t\t\t\to.");
                writer.print("accountAmountSpentValue");
                writer.write(" = getCurrencyValue(");
                writer.print("accountAmountSpentValue");
                writer.write(");\r\n\t\t\t\to.");
                writer.print("accountAmountSpentValue1");
                writer.write(" = getCurrencyValue(");
                writer.print("accountAmountSpentValue1");
                writer.write(");\r\n\t\t\t\to.");
                writer.print("accountAmountSpentValue2");
                writer.write(" = getCurrencyValue(");
                writer.print("accountAmountSpentValue2");
                writer.write(
                    ");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
                writer.print(segmentNLS.get("accountAmountSpentPanelTitle"));
                writer.write("<br>\r\n");
                // This name and id, and the input names below, must match the identifiers the
                // script reaches through with (document.segmentForm); the option values must match
                // the strings the script compares against.
                writer.write("<select name=\"");
                writer.print("accountAmountSpentOp");
                writer.write("\" id=\"");
                writer.print("accountAmountSpentOp");
                writer.write("\" onChange=\"showAccountAmount()\">\r\n\t<option value=\"");
                writer.print("doNotUse");
                writer.write("\">");
                writer.print(segmentNLS.get("doNotUseAccountAmountSpent"));
                writer.write("</option>\r\n\t<option value=\"");
                writer.print("zero");
                writer.write("\">");
                writer.print(segmentNLS.get("accountAmountSpentZero"));
                writer.write("</option>\r\n\t<option value=\"");
                writer.print("greaterThan");
                writer.write("\">");
                writer.print(segmentNLS.get("accountAmountSpentGreaterThan"));
                writer.write("</option>\r\n\t<option value=\"");
                writer.print("lessThan");
                writer.write("\">");
                writer.print(segmentNLS.get("accountAmountSpentLessThan"));
                writer.write("</option>\r\n\t<option value=\"");
                writer.print("range");
                writer.write("\">");
                writer.print(segmentNLS.get("accountAmountSpentRange"));
                // Both divisions start hidden with display none, and showAccountAmount reveals at
                // most one of them from the chosen operator.
                writer.write(
                    "</option>\r\n</select>\r\n\r\n<div id=\"amountSpentValueDiv\" style=\"display: no" + "ne; margin-left: 20\">\r\n<p>");
                writer.print(segmentNLS.get("accountAmountSpentValuePrompt"));
                writer.write("<br>\r\n<input name=\"");
                writer.print("accountAmountSpentValue");
                writer.write("\" size=\"8\">\r\n");
                writer.print(defaultCurrency);
                writer.write(
                    "\r\n</div>\r\n\r\n<div id=\"amountSpentRangeDiv\" style=\"display: none; margin-left: 20\">\r" + "\n<p>");
                writer.print(segmentNLS.get("accountAmountSpentValue1Prompt"));
                writer.write("<br>\r\n<input name=\"");
                writer.print("accountAmountSpentValue1");
                writer.write("\" size=\"8\">\r\n");
                writer.print(defaultCurrency);
                writer.write("\r\n<br>\r\n");
                writer.print(segmentNLS.get("accountAmountSpentValue2Prompt"));
                writer.write("<br>\r\n<input name=\"");
                writer.print("accountAmountSpentValue2");
                writer.write("\" size=\"8\">\r\n");
                writer.print(defaultCurrency);
                writer.write("\r\n</div>\r\n");
            }
            catch(Throwable t)
            {
                // Discards partly written markup before handing the error on; nothing is cleared
                // when the buffer size is 0.
                if(writer != null && writer.getBufferSize() != 0)
                    writer.clearBuffer();
                if(context != null)
                    context.handlePageException(t);
            }
            finally
            {
                // Releases any tag handlers pushed during rendering, then returns the page context
                // to the factory, including after the early return.
                for(; !_jspx_recycle_tags.empty(); ((Tag)_jspx_recycle_tags.pop()).release()) { }
                if(factory != null)
                    factory.releasePageContext(context);
            }
        }
        catch(Throwable ex)
        {
            sneakyThrow(ex);
        }
    }

    /**
     * The cast to the type parameter is erased at run time, so the Throwable is rethrown unchanged
     * without the method declaring checked exceptions, and the caller's catch of Throwable needs
     * no wrapping.
     */
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T 
    {
        throw (T)t;
    }
}
