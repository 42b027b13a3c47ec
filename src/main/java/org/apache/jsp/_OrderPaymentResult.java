/*
 * Builds a cardholder information form for one payment and pre-fills it in the browser. Every
 * request parameter is written into a JavaScript object aProfile, and six known names
 * (buyPageInfo, cardBrand, policyId, paymentTCId, description, billingAddressId) are also kept as
 * Java strings. buyPageInfo is checked by isRelativeWithinBase and then names the buy page
 * included from /tools/order/buyPages/. That page receives the card brand and a payment resource
 * bundle as request attributes. After the include, hidden fields and a script are written that
 * fill the form from the parent frames' order data or from aProfile, masking card numbers to their
 * last four characters.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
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

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _OrderPaymentResult extends HttpJspBase
{
	static final String fHeader = "" ;


  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }
  /**
   * Returns false when the name starts with a slash or backslash, or when any segment trims to
   * "..", and true otherwise. For example "visa" gives true, "/visa" gives false, and
   * "cards\\..\\x" gives false because its middle segment is "..". An empty name gives true.
   */
  private static boolean isRelativeWithinBase(String name) {
    if (name.startsWith("/") || name.startsWith("\\"))
      return false;
    // Splits on both forward and back slashes so either separator is checked.
    String[] parts = name.split("[/\\\\]");
    for (int i = 0; i < parts.length; i++) {
      // Trimming also rejects segments such as " .. " padded with spaces.
      if ("..".equals(parts[i].trim()))
        return false;
    }
    return true;
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspx_TagStack = new Stack();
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
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma","No-cache");
out.write("\r\n");
response.setDateHeader("Expires",0);
out.write("\r\n");
response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");


CommandContext	aCommandContext = (CommandContext)request.getAttribute("CommandContext");
Locale			locale = aCommandContext.getLocale();

// May be null; it is only used at the end, where a null is printed as the text null into the order
// lookup.
String          displayPaymentFor = (new JSPHelper(request)).getParameter("displayPaymentFor");


// The first bundle supplies this page's labels; the second is handed to the included buy page as
// the resourceBundle attribute.
Hashtable orderMgmtNLS			= (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS",locale);
Hashtable paymentBuyPageNLS	= (Hashtable)ResourceDirectory.lookup("order.paymentBuyPagesNLS",locale);


out.write("\r\n\r\n<html>\r\n<head>\r\n   <title>");
out.print(UIUtil.toHTML((String)orderMgmtNLS.get("cardholderInformation")));
out.write("</title>\r\n   <link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(locale));
out.write("\" type=\"text/css\" />\r\n   <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n</head>\r\n\r\n<body class=\"content\">\r\n<form name=\"f1\">\r\n<script type=\"text/javascript\">\r\n<!-- <![CDATA[\r\nvar aProfile = new Object();\r\n");

String  attrName = "";
String  attrValue = "";
// payment profile will include policyId, paymentTCId, description
Enumeration e = request.getParameterNames();
String      buyPageInfo = "";
String      selectedCardBrand = "";
String      policyId = "";
String      paymentTCId = "";
String      description = "";
String      billingAddressId = "";

// Every parameter, including the six known ones, becomes one aProfile entry holding only its first
// value, with name and value escaped for a JavaScript string; entries follow the request's
// enumeration order.
while ( e.hasMoreElements() )
{
   attrName = (String)e.nextElement();
   attrValue = request.getParameter(attrName);
   
   if ( attrName.equals("buyPageInfo") )
      buyPageInfo = attrValue;
   else if ( attrName.equals("cardBrand") )
      selectedCardBrand = attrValue;
   else if ( attrName.equals("policyId") )
      policyId = attrValue;
   else if ( attrName.equals("paymentTCId") )
      paymentTCId = attrValue;
   else if ( attrName.equals("description") )
      description = attrValue;
   else if ( attrName.equals("billingAddressId") )
      billingAddressId = attrValue;

out.write("\r\naProfile[\"");
out.print(UIUtil.toJavaScript(attrName));
out.write("\"] = \"");
out.print(UIUtil.toJavaScript(attrValue));
out.write("\";\r\n");
}

// Checked after the loop, once the parameter is known, and before the path is built; an empty or
// missing buyPageInfo passes and yields "/tools/order/buyPages/.jsp". The thrown exception goes to
// the outer handler, which clears the buffered output.
if (!isRelativeWithinBase(buyPageInfo))
   throw new ServletException("Invalid buyPageInfo parameter");
String buyPage = "/tools/order/buyPages/"+buyPageInfo+".jsp";

// The emitted mask function drops spaces and dashes from all but the last four characters and
// stars the rest, so "1234-5678-9012-3456" becomes twelve stars followed by 3456; text of four
// characters or fewer is returned unchanged.
out.write("\r\n\r\n\r\n// function to masked any text.\r\n// Takes two parameters: aText, and number of unmasked characters at the end\r\nfunction mask(aText, numberUnmasked)\r\n{\r\n   var maskedText = \"\";\r\n   \r\n   if ( (aText != \"\") && (aText.length > 4) )\r\n   {\r\n      for (var k=0; k<aText.length-4; k++)\r\n         if ( (aText.charAt(k) != \"-\") && (aText.charAt(k) != \" \") )\r\n            maskedText += \"*\";\r\n\r\n      maskedText += aText.substring(aText.length-4, aText.length);\r\n   }\r\n   else\r\n      maskedText = aText;\r\n   \r\n   return maskedText;\r\n}\r\n\r\n//[[>-->\r\n</script>\r\n\r\n");
 // cardType is set only when a card brand was sent, so the buy page sees no attribute rather than
 // an empty one.
 if (!selectedCardBrand.equals("")) { 
request.setAttribute("cardType",selectedCardBrand);
} 
request.setAttribute("resourceBundle",paymentBuyPageNLS);
out.write("\r\n");
// The path begins with a slash, so it is resolved from the application root; the true flag flushes
// the output written so far before the included page writes its form fields.
JspRuntimeLibrary.include(request, response,buyPage+"", out, true);
// stop rendering when the included page forwarded the request
if ("true".equals(request.getAttribute("javax.servlet.forward.seen")))
  return;

// These three hidden fields are always written, empty when the parameter was absent, while
// billingAddressId is added only when non-empty.
out.write("\r\n\r\n<input type=\"hidden\" name=\"policyId\" value=\"");
out.print(UIUtil.toHTML(policyId));
out.write("\" />\r\n<input type=\"hidden\" name=\"paymentTCId\" value=\"");
out.print(UIUtil.toHTML(paymentTCId));
out.write("\" />\r\n<input type=\"hidden\" name=\"description\" value=\"");
out.print(UIUtil.toHTML(description));
out.write("\" />\r\n");
if ( !billingAddressId.equals("") ) { 
out.write("\r\n      <input type=\"hidden\" name=\"billingAddressId\" value=\"");
out.print(UIUtil.toHTML(billingAddressId));
out.write("\" />\r\n");
} 
// The script reads the order from parent.parent.get("order"), keyed by displayPaymentFor. When
// that order has a payment whose policyId matches the profile, each payment field is filled from a
// non-empty profile value (card numbers masked), else from the payment value, else left empty.
// Otherwise every profile entry is copied into a matching form element. Drop-down lists get the
// option with the equal value selected instead of a typed value.
out.write("\r\n\r\n</form>\r\n\r\n<script type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n   \r\n   var order = parent.parent.get(\"order\");\r\n   var orderToChange = order[\"");
out.print(displayPaymentFor == null ? null : UIUtil.toJavaScript(displayPaymentFor));
out.write("\"];\r\n   var payment = orderToChange[\"payment\"];\r\n   \r\n   // pre-fill information\r\n   //\r\n   // 1. pre-fill with a combination of PaymentTC chosen and payment object\r\n   // 2. pre-fill with current PaymentTC chosen \r\n   //    if payment policy Id != passed payment profile policy Id\r\n   //\r\n   if ( (defined(payment)) && (payment.policyId == aProfile.policyId) ) {\r\n      for (var i in payment)\r\n      {\r\n         if ( (defined(aProfile[i])) && (aProfile[i] != \"\") )\r\n         {           \r\n            if ( i == \"cardNumber\" )\r\n            {\r\n               // mask the entire number except for last four digits\r\n               var displayCardNumber = mask(aProfile[i], 4);\r\n               useValue = displayCardNumber;\r\n            }\r\n            else\r\n            {\r\n               useValue = aProfile[i];\r\n            }\r\n         }\r\n         else if ( payment[i] != \"\" )\r\n         {\r\n            useValue = payment[i];\r\n         }\r\n         else\r\n         {\r\n            useValue = \"\";\r\n         }\r\n         \r\n         if ( defined(document.f1.elements[i]) )\r\n         {\r\n            if ( document.f1.elements[i].type == \"select-one\" )\r\n            {\r\n               for (var j=0; j<document.f1.elements[i].length; j++)\r\n               {\r\n                  if (document.f1.elements[i].options[j].value == useValue)\r\n                  {\r\n                     document.f1.elements[i].options[j].selected = true;\r\n                     break;\r\n                  }\r\n               }\r\n            }\r\n            else\r\n            {\r\n               document.f1.elements[i].value = useValue;\r\n            }\r\n         }\r\n      }\r\n   }\r\n   else\r\n   {\r\n      for (var i in aProfile)\r\n      {\r\n         if ( defined(document.f1.elements[i]) )\r\n         {\r\n            if ( document.f1.elements[i].type == \"select-one\" )\r\n            {\r\n               for (var j=0; j<document.f1.elements[i].length; j++)\r\n               {\r\n                  if (document.f1.elements[i].options[j].value == aProfile[i])\r\n                  {\r\n                     document.f1.elements[i].options[j].selected = true;\r\n                     break;\r\n                  }\r\n               }\r\n            }\r\n            else\r\n            {\r\n               if ( i == \"cardNumber\" )\r\n               {\r\n                  // mask the entire number except for last four digits\r\n                  var displayCardNumber = mask(aProfile[i], 4);\r\n                  document.f1.elements[i].value = displayCardNumber;\r\n               }\r\n               else\r\n               {\r\n                  document.f1.elements[i].value = aProfile[i];\r\n               }\r\n            }\r\n         }\r\n      }\r\n   }\r\n\r\n   \r\n   // function to disable input fields in the payment snip files\r\n   // if the payment TC defines the particular payment entry.\r\n   // Otherwise, it lets the user modify the input fields.\r\n   function snipJSPOnChange(anObjName)\r\n   {\r\n      for (var i in aProfile)\r\n      {\r\n         if ( (i == anObjName) && (aProfile[i] != \"\") )\r\n         {\r\n            alertDialog(\"");
// snipJSPOnChange shows this message and restores the profile value when called for a field the
// profile already fills, so those values stay fixed.
out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("fieldCannotBeModified")));
out.write("\");\r\n            if ( document.f1.elements[anObjName].type == \"select-one\" )\r\n            {\r\n               for (var j=0; j<document.f1.elements[anObjName].length; j++)\r\n               {\r\n                  if (document.f1.elements[anObjName].options[j].value == aProfile[anObjName])\r\n                  {\r\n                     document.f1.elements[anObjName].options[j].selected = true;\r\n                     break;\r\n                  }\r\n               }\r\n            }\r\n            else\r\n            {\r\n               if ( i == \"cardNumber\" )\r\n               {\r\n                  // mask the entire number except for last four digits\r\n                  var displayCardNumber = mask(aProfile[anObjName], 4);\r\n                  document.f1.elements[anObjName].value = displayCardNumber;\r\n               }\r\n               else\r\n               {\r\n                  document.f1.elements[anObjName].value = aProfile[anObjName];\r\n               }\r\n            }\r\n            break;\r\n         }\r\n      }\r\n   }\r\n//[[>-->\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
      } catch (Throwable t) {
        // On any failure, including the rejected buyPageInfo, buffered output is dropped before
        // the page exception is handled.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Runs even when rendering stops early because the included page forwarded the request.
        while (!_jspx_TagStack.empty())
          ((Tag)_jspx_TagStack.pop()).release();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
