/*
 * Renders an HTML panel for choosing how a customer's amount spent is compared (not used, zero,
 * greater than, less than, or a range) and for entering the amounts in the default currency. The
 * server side reads the request's command context, locale resources, default currency and language
 * id, then writes a page whose script and form use the same literal field names. The script reads
 * and writes field values in a shared `segmentDetails` object held by the parent frame.
 * `loadAmountSpent` fills the form from that object and `saveAmountSpent` writes the form back
 * into it.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.segmentation.SegmentDefaultCurrencyDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _AmountSpentPanel
  extends HttpJspBase
{


/**
 * Static, so one flag serves every instance of this page class. It is read outside the lock and
 * checked again inside it, so `_jspx_init` runs once.
 */
static private boolean _jspx_inited = false;

public final void _jspx_init()
  throws org.apache.jasper.runtime.JspException
  {
  }

public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws java.io.IOException, ServletException
  {
    // Each of these starts as null so that the catch and finally blocks can tell how far setup got
    // before a failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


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
      // The page takes no session (`false`) and uses an 8192-character output buffer that flushes
      // itself when full (`true`).
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();

out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
 
/**
 *  This page will display a panel where the buyer enter the right number 
 *  to match which amount spent range that user wants to retrieve
 *
 */
 
out.write("\r\n\r\n");
out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
	
   //Set the MIME type for the page
   response.setContentType("text/html;charset=UTF-8");

   // Prevent caching.
   response.setHeader("Pragma", "No-cache");
   // A date header of 0 is the start of the epoch, so the page is already expired when it arrives.
   response.setDateHeader("Expires", 0);
   response.setHeader("Cache-Control", "no-cache");
   
   // Get the command context from the request
   CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
   // Without a command context there is no locale or language, so the request ends here with only
   // the header text written.
   if (commandContext == null) { //Check for null context
      System.out.println( "commandContext is null");
      return;
   }
   //get the resource bundle for use   
   Hashtable segmentResources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());    if (segmentResources == null) {
      System.out.println( "Segment resouces bundle is null");
   }   
   
   //Build the cache control and stylesheet tag -----------------------
   String cssFile = UIUtil.getCSSFile(commandContext.getLocale());
   String anHTMLTag = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + cssFile  + "'>";
   
out.write("\r\n");
out.write("\r\n\r\n");
   
   //Get the default currency from the Segment default currency bean
   SegmentDefaultCurrencyDataBean db  = new SegmentDefaultCurrencyDataBean();   
   // Activation fills the bean from the request before its default currency is read. Every amount
   // on the panel is then formatted, parsed and labelled in that one currency.
   DataBeanManager.activate(db, request);
   String defaultCurrency = db.getDefaultCurrency();
   
   //Get current language id 
   Integer languageId = commandContext.getLanguageId();
   
// The names that are printed into the script here are the same literals used for the form controls
// below. A name changed on one side only would leave the script pointing at a field that does not
// exist. In `showAmountSpent`, "greaterThan" or "lessThan" shows the single-value block, "range"
// shows the two-value block, and "zero" also sets the single value to 0.
out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showAmountSpent () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
out.print("amountSpentOp");
out.write(");\r\n\t\tshowDivision(document.all.amountSpentValueDiv, (selectValue == \"");
out.print("greaterThan");
out.write("\" ||\r\n\t\t\tselectValue == \"");
out.print("lessThan");
out.write("\"));\r\n\t\tshowDivision(document.all.amountSpentRangeDiv, selectValue == \"");
out.print("range");
out.write("\");\r\n\r\n\t\tif (selectValue == \"");
out.print("zero");
out.write("\") {\r\n\t\t\tloadValue(");
out.print("amountSpentValue");
// A loaded value above `maxCurrencyValue` is shown as the formatted maximum. A value that is not a
// number is shown as it is. A value whose formatted form is the text "NaN" clears the field, and
// any other value is shown formatted, for example in the default currency with the current
// language.
out.write(", 0);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction loadCurrencyValue (entryField, value) {\r\n\tvar currencyValue = parent.numberToCurrency(value, \"");
out.print(defaultCurrency);
out.write("\", ");
out.print(languageId);
out.write(");\r\n\tif (value > maxCurrencyValue) {\r\n\t\tentryField.value = parent.numberToCurrency(maxCurrencyValue, \"");
out.print(defaultCurrency);
out.write("\", ");
out.print(languageId);
// The fields are filled only when the parent frame offers `get` and holds a `segmentDetails`
// object. `showAmountSpent` runs afterwards either way, so the visible blocks match the selected
// operator.
out.write(");\r\n\t}\r\n\telse if (isNaN(value)) {\r\n\t\tentryField.value = value;\r\n\t}\r\n\telse if (currencyValue === \"NaN\") {\r\n\t\tentryField.value = \"\";\r\n\t}\r\n\telse {\r\n\t\tentryField.value = currencyValue;\r\n\t}\r\n}\r\n\r\nfunction loadAmountSpent () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
out.print("segmentDetails");
out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
out.print("amountSpentOp");
out.write(", o.");
out.print("amountSpentOp");
out.write(");\r\n\t\t\t\tloadCurrencyValue(");
out.print("amountSpentValue");
out.write(", o.");
out.print("amountSpentValue");
out.write(");\r\n\t\t\t\tloadCurrencyValue(");
out.print("amountSpentValue1");
out.write(", o.");
out.print("amountSpentValue1");
out.write(");\r\n\t\t\t\tloadCurrencyValue(");
out.print("amountSpentValue2");
out.write(", o.");
out.print("amountSpentValue2");
// The three error flags are tested in order, and only the first one set produces an alert and
// focus. Each flag is removed before its alert, so the same error is not reported again the next
// time the panel loads.
out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tshowAmountSpent();\r\n\r\n\t\tif (parent.get && parent.get(\"");
out.print("invalidAmountSpentValue");
out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
out.print("invalidAmountSpentValue");
out.write("\");\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript( (String)segmentResources.get("invalidAmount")) );
out.write("\");\r\n\t\t\t");
out.print("amountSpentValue");
out.write(".select();\r\n\t\t\t");
out.print("amountSpentValue");
out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
out.print("invalidAmountSpentValue1");
out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
out.print("invalidAmountSpentValue1");
out.write("\");\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript( (String)segmentResources.get("invalidAmount")) );
out.write("\");\r\n\t\t\t");
out.print("amountSpentValue1");
out.write(".select();\r\n\t\t\t");
out.print("amountSpentValue1");
out.write(".focus();\r\n\t\t}\r\n\t\telse if (parent.get && parent.get(\"");
out.print("invalidAmountSpentValue2");
out.write("\", false)) {\r\n\t\t\tparent.remove(\"");
out.print("invalidAmountSpentValue2");
out.write("\");\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript( (String)segmentResources.get("invalidAmount")) );
out.write("\");\r\n\t\t\t");
out.print("amountSpentValue2");
out.write(".select();\r\n\t\t\t");
out.print("amountSpentValue2");
out.write(".focus();\r\n\t\t}\r\n\t\telse {\r\n\t\t\t");
out.print("amountSpentOp");
// When the field already holds a plain number, or when the currency text cannot be parsed, the raw
// text is returned. For example, "25" stays "25", while a formatted amount is turned into its
// number.
out.write(".focus();\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getCurrencyValue (entryField) {\r\n\tvar value = parent.currencyToNumber(entryField.value, \"");
out.print(defaultCurrency);
out.write("\", ");
out.print(languageId);
// Writes the operator and all three amounts back into the shared `segmentDetails` object,
// including the fields hidden by the current operator. Nothing is saved when the parent frame has
// no `get` or has no such object.
out.write(");\r\n\tif (!isNaN(entryField.value) || isNaN(value)) {\r\n\t\treturn entryField.value;\r\n\t}\r\n\treturn value;\r\n}\r\n\r\nfunction saveAmountSpent () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
out.print("segmentDetails");
out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
out.print("amountSpentOp");
out.write(" = getSelectValue(");
out.print("amountSpentOp");
out.write(");\r\n\t\t\t\to.");
out.print("amountSpentValue");
out.write(" = getCurrencyValue(");
out.print("amountSpentValue");
out.write(");\r\n\t\t\t\to.");
out.print("amountSpentValue1");
out.write(" = getCurrencyValue(");
out.print("amountSpentValue1");
out.write(");\r\n\t\t\t\to.");
out.print("amountSpentValue2");
out.write(" = getCurrencyValue(");
out.print("amountSpentValue2");
out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
// Each option value is one of the literals tested in `showAmountSpent`. The labels come from the
// locale's segmentation resources.
out.print(segmentResources.get("amountSpentPanelTitle"));
out.write("<br>\r\n<select name=\"");
out.print("amountSpentOp");
out.write("\" id=\"");
out.print("amountSpentOp");
out.write("\" onChange=\"showAmountSpent()\">\r\n\t<option value=\"");
out.print("doNotUse");
out.write("\">");
out.print(segmentResources.get("doNotUseAmountSpent"));
out.write("</option>\r\n\t<option value=\"");
out.print("zero");
out.write("\">");
out.print(segmentResources.get("amountSpentZero"));
out.write("</option>\r\n\t<option value=\"");
out.print("greaterThan");
out.write("\">");
out.print(segmentResources.get("amountSpentGreaterThan"));
out.write("</option>\r\n\t<option value=\"");
out.print("lessThan");
out.write("\">");
out.print(segmentResources.get("amountSpentLessThan"));
out.write("</option>\r\n\t<option value=\"");
out.print("range");
out.write("\">");
out.print(segmentResources.get("amountSpentRange"));
// Both amount blocks start hidden, and only `showAmountSpent` reveals them. The currency code is
// printed after each input as its unit.
out.write("</option>\r\n</select>\r\n\r\n<div id=\"amountSpentValueDiv\" style=\"display: none; margin-left: 20\">\r\n<p>");
out.print(segmentResources.get("amountSpentValuePrompt"));
out.write("<br>\r\n<input name=\"");
out.print("amountSpentValue");
out.write("\" size=\"8\">\r\n");
out.print(defaultCurrency);
out.write("\r\n</div>\r\n\r\n<div id=\"amountSpentRangeDiv\" style=\"display: none; margin-left: 20\">\r\n<p>");
out.print(segmentResources.get("amountSpentValue1Prompt"));
out.write("<br>\r\n<INPUT NAME=\"");
out.print("amountSpentValue1");
out.write("\" size=\"8\">\r\n");
out.print(defaultCurrency);
out.write("\r\n<br>\r\n");
out.print(segmentResources.get("amountSpentValue2Prompt"));
out.write("<br>\r\n<input name=\"");
out.print("amountSpentValue2");
out.write("\" size=\"8\">\r\n");
out.print(defaultCurrency);
out.write("\r\n</div>\r\n");
 // end amount spent range 
    } catch (Throwable t) {
      // Buffered output is discarded first so that the error handling is not mixed with a
      // half-written panel. The exception is then passed to the page context.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on every path, including the early return when there is no
      // command context, as long as the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
