/*
 * Renders an XHTML frameset page for adjusting an order, with a title frame and a content frame.
 * The page reads firstOrderId and secondOrderId from the request properties and activates an order
 * data bean for one of them, only to get its currency. It writes a script block whose validation
 * functions use that currency, the language id and localized messages from the order management
 * resource table. The content frame's src carries whichever ids were supplied. Control makes one
 * pass through _jspService: any Throwable clears the buffered output and goes to the page context,
 * and finally releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.order.beans.OrderDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _OrderAdjustmentRedirectB2B extends HttpJspBase {
  static final String fHeader = "";
  /**
   * Static, so all instances share it; it is set once, after _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

  /**
   * The body is empty, so the guarded one-time setup in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Each request builds the page in one pass, and nothing is written to the response until the
   * 8192-byte buffer fills or the page ends.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {
    JspFactory factory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack tagStack = new Stack();
    try {
      // The outer test skips the lock on later requests, and the inner re-test stops a second
      // waiting thread from running init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, no session, an 8192-byte buffer and auto-flush.
      pageContext = factory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Frameset//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd\">\r\n");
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
      out.write(" \r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // This replaces the ISO-8859-1 type set earlier, which works because the small output so far
      // still sits in the buffer and the response isn't committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // Keep the browser from caching this page
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      // An Expires value of 0 is the epoch, so the page counts as already expired.
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n\r\n\r\n\r\n");

      /*
       * Activate the order data bean
       */
      OrderDataBean w_orderDB = null;

      // The CommandContext attribute must be present; if it is null, the next line throws and
      // control jumps to the catch block below.
      CommandContext m_jspcmdctxt = (CommandContext) request.getAttribute("CommandContext");
      Locale w_locale = m_jspcmdctxt.getLocale();
      // The page prints keys looked up here directly, so a missing key appears in the output as
      // the text null.
      Hashtable rbTable = (Hashtable) ResourceDirectory.lookup("order.orderMgmtNLS", w_locale);
      String w_langId = m_jspcmdctxt.getLanguageId().toString();
      TypedProperty reqProp = (TypedProperty) request.getAttribute("RequestProperties");

      // An id counts as present only when getString returns without throwing, so an id passed with
      // an empty value still sets its flag; a null reqProp also lands in the catch and leaves both
      // flags false.
      boolean firstExists = false;
      String firstOrderId = "";
      try {
        firstOrderId = reqProp.getString("firstOrderId");
        firstExists = true;
      }
      catch (Exception e) {
        // parameter missing: keep the empty default
      }
      boolean secondExists = false;
      String secondOrderId = "";
      try {
        secondOrderId = reqProp.getString("secondOrderId");
        secondExists = true;
      }
      catch (Exception e) {
        // parameter missing: keep the empty default
      }
      w_orderDB = new OrderDataBean();
      // The first id wins when it is non-null and non-empty; otherwise the second is used even if
      // it is also empty. For example, firstOrderId "" with secondOrderId "1001" activates order
      // 1001.
      if (firstOrderId != null && !firstOrderId.equals("")) {
        // The bean's own security check is turned off before activation, in both branches.
        w_orderDB.setSecurityCheck(false);
        w_orderDB.setOrderId(firstOrderId);
        // Activation fills the bean from the request, and the currency read further down depends
        // on it.
        DataBeanManager.activate(w_orderDB, request);
      } else {
        w_orderDB.setSecurityCheck(false);
        w_orderDB.setOrderId(secondOrderId);
        DataBeanManager.activate(w_orderDB, request);
      }

      ((CommandContext) request.getAttribute("CommandContext")).getLocale().toString();
      out.write("\r\n\r\n<html>\r\n<head>\r\n  <title>");
      out.print(rbTable.get("wizardConfirmTitle"));
      out.write("</title>\r\n  <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(w_locale));
      out.write("\" type=\"text/css\" />\r\n    \r\n  <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n  <script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n  <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n  <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n  <script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n         \r\n          \r\n     var dirtyBit = false;\r\n     var langId = ");
      // The value is written bare, not inside quotes as the currency below is, so langId becomes a
      // script expression.
      out.print(UIUtil.toJavaScript(w_langId));
      out.write(";\r\n     \r\n     var order = parent.get(\"order\");\r\n     if (!defined(order)) {\r\n     \t order = new Object();\r\n     \t parent.put(\"order\", order);\r\n      }\r\n     \r\n     updateEntry(order, \"dirtyBit\", \"false\");\r\n     \r\n      \r\n     var currency = \"");
      out.print(UIUtil.toJavaScript(w_orderDB.getCurrency()));
      // The generated validators read the named field from the orderAdjustmentContent frame's
      // itemSummary form and check it through the parent frame's currency helpers. They return
      // null for an invalid or negative amount, so zero passes.
      out.write("\"; \r\n     \r\n     \r\n     function initializeState() {\r\n        parent.setContentFrameLoaded(true);\r\n     }\r\n\r\n     function setDirtyBit(flag)\r\n     {\r\n        dirtyBit = flag;\r\n     }\r\n\r\n     function getDirtyBit()\r\n     {\r\n        return(dirtyBit);\r\n     }\r\n     \r\n      //****************************************************************************\r\n      //* Validate the currency that was just entered into a text box in the items\r\n      //* table.\r\n      //*\r\n      //* fieldName - The name of the text field being validated.\r\n      //*\r\n      //* Returns a primative numeric value or \"null\" if the number is invalid\r\n      //****************************************************************************~/\r\n      function validateTotalAdjustment(fieldName)\r\n      {\r\n        setDirtyBit(true);\r\n        var itemSummaryForm = orderAdjustmentContent.document.itemSummary;\r\n        var num = itemSummaryForm[fieldName].value;\r\n            \r\n        if(!parent.isValidCurrency(num, currency, langId))\r\n        {\r\n          var str = \"");
      out.print(UIUtil.toJavaScript((String) rbTable.get("invalidDiscountTotalMsg")));
      out.write("\";\r\n          alertDialog(str);\r\n          return(null);\r\n        }\r\n        \r\n        var number = parent.currencyToNumber(num, currency, langId);\r\n    \r\n        if(number < 0)\r\n        {\r\n          var str = \"");
      out.print(UIUtil.toJavaScript((String) rbTable.get("discountTotalMustBePosMsg")));
      out.write("\";\r\n          alertDialog(str);\r\n          return(null);\r\n        }\r\n    \r\n        return(number);\r\n    \r\n      }// END validateTotalAdjustment\r\n\r\n\r\n      //****************************************************************************\r\n      //* Validate the shipping charge that was just entered into a text box in the\r\n      //* items table.\r\n      //*\r\n      //* fieldName - The name of the text field being validated.\r\n      //*\r\n      //* Returns a primative numeric value or \"null\" if the number is invalid\r\n      //****************************************************************************~/\r\n      function validateShippingCharge(fieldName)\r\n      {\r\n        setDirtyBit(true);\r\n        var itemSummaryForm = orderAdjustmentContent.document.itemSummary;\r\n        var num = itemSummaryForm[fieldName].value;\r\n    \r\n        if(!parent.isValidCurrency(num, currency, langId))\r\n        {\r\n          alertDialog(\"");
      out.print(UIUtil.toJavaScript((String) rbTable.get("invalidShippingChargeMsg")));
      out.write("\");\r\n          return(null);\r\n        }\r\n        \r\n        var number = parent.currencyToNumber(num, currency, langId);\r\n    \r\n        if(number < 0)\r\n        {\r\n          alertDialog(\"");
      out.print(UIUtil.toJavaScript((String) rbTable.get("shippingChargeMustBePosMsg")));
      // savePanelData stores the content frame's save result in isCorrect, so validatePanelData
      // reports the outcome of the latest save and returns true if no save has run yet.
      out.write("\");\r\n          return(null);\r\n        }\r\n    \r\n        return(number);\r\n    \r\n      }// END validateShippingCharge\r\n\r\n\r\n      var isCorrect = true;\r\n      \r\n      //**********************************************************************\r\n      //* Save all entries into the model.\r\n      //*\r\n      //* return true, if successfull; false, otherwise.\r\n      //*********************************************************************~/\r\n      function savePanelData()\r\n      {\r\n         isCorrect = orderAdjustmentContent.saveEntries();\r\n      }// END savePanelData()\r\n      \r\n      function validatePanelData()\r\n      {\r\n         if (!isCorrect)\r\n            return false;\r\n            \r\n         return true;\r\n      }  \r\n      //[[>-->\r\n  </script>\r\n</head>\r\n<frameset rows=\"10%, *\">\r\n  <frame name=\"orderAdjustmentTitle\"\r\n    src=\"OrderAdjustmentTitle\"\r\n    title=\"");
      out.print(rbTable.get("title"));
      out.write("\"\r\n    frameborder=\"0\"\r\n    noresize=\"noresize\"\r\n    scrolling=\"no\"\r\n    marginwidth=\"15\"\r\n    marginheight=\"15\" />\r\n  <frame name=\"orderAdjustmentContent\" title=\"");
      out.print(rbTable.get("AdjustmentPage"));
      out.write("\"\r\n    ");
      // The content frame gets whichever order ids were passed in
      if (firstExists && secondExists) {
        out.write("\r\n    \tsrc=\"OrderAdjustmentContentB2B?");
        out.print("firstOrderId");
        out.write("=");
        // The id is HTML-escaped because it goes inside a quoted attribute; the separator that
        // follows is written as &amp; for the same reason.
        out.print(UIUtil.toHTML(String.valueOf(firstOrderId)));
        out.write("&amp;");
        out.print("secondOrderId");
        out.write("=");
        out.print(UIUtil.toHTML(String.valueOf(secondOrderId)));
        out.write("\"\r\n\t");
      } else if (firstExists) {
        out.write("\r\n\t\tsrc=\"OrderAdjustmentContentB2B?");
        out.print("firstOrderId");
        out.write("=");
        out.print(UIUtil.toHTML(String.valueOf(firstOrderId)));
        out.write("\"\r\n\t");
      } else {
        out.write("\r\n\t\tsrc=\"OrderAdjustmentContentB2B?");
        out.print("secondOrderId");
        out.write("=");
        out.print(UIUtil.toHTML(String.valueOf(secondOrderId)));
        out.write("\"\r\n    ");
      }
      out.write("\r\n\r\n    frameborder=\"0\" \r\n    noresize=\"noresize\"\r\n    scrolling=\"auto\" \r\n    marginwidth=\"15\" \r\n    marginheight=\"0\" />\r\n</frameset>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Unsent buffered output is discarded, so the error handling doesn't follow a partly written
      // frameset.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) {
        // If the failure came before the page context existed, the method just returns without
        // handling the error.
        pageContext.handlePageException(t);
      }
      return;
    } finally {
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // This runs on success and on failure; the factory is null only when the failure happened
      // before it was obtained.
      if (factory != null) {
        factory.releasePageContext(pageContext);
      }
    }
  }
}
