/*
 * Serves one HTML panel of a coupon wizard, where the user chooses either a percentage off or a
 * fixed amount off an order. _jspService sets no-cache headers. Then, only when the request
 * carries a CommandContext, it looks up locale-specific text and the stylesheet and writes the
 * page, embedding the language id in the client script. The page's script reads and writes its
 * values (orderType, orderPercentageAmt, orderFixedAmt, visitedOrderValueForm) through the parent
 * frame's get and put, so the panel can be restored when it is shown again. Any failure clears
 * buffered output and is handed to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

public class _eCouponOrderValue extends HttpJspBase {

  static final String fHeader="";

  public _eCouponOrderValue( ) {
  }

  /**
   * Static, so it is shared by all instances; once it is true, later requests skip the
   * initialization block.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    Stack tagStack = new Stack();



    try {

      // The second check inside the synchronized block keeps two threads that both saw false from
      // each running _jspx_init.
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
      // Requests no session, an 8192-character output buffer and auto-flush, so output is held in
      // the buffer until it fills or the page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      // The two license comment blocks and the doctype are written before the command context is
      // checked, so they appear even when the rest of the page is not.
      out.write("<!--==========================================================================\r\nLicensed Materials - Property of Example Vendor\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Example Vendor  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("<!--==========================================================================\r\nLicensed Materials - Property of Example Vendor\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Example Vendor  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n===========================================================================-->\r\n");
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
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

  // Sets the content type again, this time with UTF-8, after the earlier ISO-8859-1 value.
  response.setContentType("text/html;charset=UTF-8");

            
      out.write("\r\n");

response.setHeader("Pragma","No-cache");

            
      out.write("\r\n");

// An Expires date of 0 is the epoch, which marks the response as already expired.
response.setDateHeader ("Expires", 0);

            
      out.write("\r\n");

response.setHeader("Cache-Control","no-cache");

            
      out.write("\r\n");
      out.write("\r\n");

CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

// Without a command context nothing more is written.
if (cmdContext != null) {

	// Every language-dependent parent helper in the script below receives this id as a quoted
	// string argument.
	String langId = cmdContext.getLanguageId().toString();
	cmdContext.getStoreId();
	Locale jLocale = cmdContext.getLocale();
	
	// The locale picks the text table. A key missing from it prints as "null" where out.print is
	// used directly, but throws a NullPointerException where toString is called on it, and the
	// catch block below handles that exception.
	Hashtable nls=(Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", jLocale);
	String stdCssFile = UIUtil.getCSSFile(jLocale);
	
	// Written into the head right after the title, to add cache-control meta tags and the
	// stylesheet link.
	String es= new StringBuffer().append("<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='").append(stdCssFile).append("'type='text/css'>").toString();


            
      out.write("\r\n");
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print( nls.get("eCouponWizardOrderValueLevel_title") );
      out.write("</title>\r\n");
      out.print( es );
      // On load, initializeState restores the panel only if savePanelData ran before. For example,
      // an orderType of 0 re-selects the percentage radio and refills its field. Any other value
      // selects the fixed radio and formats the stored number back to currency text with fCurr and
      // the language id.
      out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\nvar fCurr=parent.get(\"eCouponCurr\");\r\n\r\nfunction initializeState()\r\n{\r\n\r\n\tvar visitedOrderValueForm=parent.get(\"visitedOrderValueForm\",false);\r\n\tif(visitedOrderValueForm) {\r\n\r\n\t\tif (eval(parent.get(\"orderType\"))==0)\r\n\t\t{\r\n\t\t\tdocument.eCouponOrderValueForm.orderType[0].checked = true;\r\n\t\t\tdocument.eCouponOrderValueForm.orderType[0].focus();\r\n\r\n\t\t\tif(parent.get(\"orderPercentageAmt\"))\r\n\t\t\t\tdocument.eCouponOrderValueForm.orderPercentageAmt.value = parent.get(\"orderPercentageAmt\");\r\n\t\t\tshowPercentage();\r\n\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.eCouponOrderValueForm.orderType[1].checked = true;\r\n\t\t\tdocument.eCouponOrderValueForm.orderType[1].focus();\r\n\t\t\tif(parent.get(\"orderFixedAmt\"))\r\n\t\t\tdocument.eCouponOrderValueForm.orderFixedAmt.value = parent.numberToCurrency(parent.get(\"orderFixedAmt\"),fCurr,\"");
      out.print( langId );
      // isValidPercentage accepts only integers strictly between 0 and 100. For example, 99
      // passes, while 100 and 0 both fail. savePanelData always stores orderType, but stores an
      // amount only if it validates, and it always returns true.
      out.write("\");\r\n\t\t\tshowFixed();\r\n\t\t}\r\n\t}\r\n\telse showPercentage();\r\n\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if( ! (eval(pValue) < 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) > 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\t\t//alertDialog(\" abc\");\r\n\t\tif (document.eCouponOrderValueForm.orderType[0].checked){\r\n\t\t\tparent.put(\"orderType\",0);\r\n\r\n\tif(isValidPercentage(trim(document.eCouponOrderValueForm.orderPercentageAmt.value),\"");
      out.print( langId );
      out.write("\")){\r\n\t\tparent.put(\"orderPercentageAmt\",parent.strToNumber(trim(document.eCouponOrderValueForm.orderPercentageAmt.value),\"");
      out.print( langId );
      out.write("\"));\r\n}\r\n\r\n\t\t}\r\n\t\telse {\r\n\t\t\tparent.put(\"orderType\",1);\r\nif(parent.isValidCurrency(trim(document.eCouponOrderValueForm.orderFixedAmt.value), fCurr, \"");
      out.print( langId );
      out.write("\")) {\r\n\t\t\tparent.put(\"orderFixedAmt\",parent.currencyToNumber(trim(document.eCouponOrderValueForm.orderFixedAmt.value),fCurr,\"");
      out.print( langId );
      // validatePanelData checks only the selected option. For a percentage, it also rejects a
      // value that evaluates to 0, with the localized percentageInvalid message.
      out.write("\"));\r\n}\r\n\t\t}\r\n\t\tparent.put(\"visitedOrderValueForm\",true);\r\n\t\treturn true;\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\t\tif (document.eCouponOrderValueForm.orderType[0].checked){\r\n\t\t\tif ((!isValidPercentage(trim(document.eCouponOrderValueForm.orderPercentageAmt.value),\"");
      out.print( langId );
      out.write("\")) || (eval(document.eCouponOrderValueForm.orderPercentageAmt.value)==0) )\r\n\t\t\t{\r\n\t\t\t\treprompt(document.eCouponOrderValueForm.orderPercentageAmt,\"");
      // Each message goes through UIUtil.toJavaScript before being placed inside a double-quoted
      // JavaScript string literal.
      out.print(UIUtil.toJavaScript(nls.get("percentageInvalid").toString()));
      // The first fixed-amount check rejects a value that is not below the parent's minAmt. The
      // next checks reject a converted number longer than 14 characters, then invalid or zero
      // currency, each check with its own message.
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\r\n\t\t\tif(document.eCouponOrderValueForm.orderFixedAmt.value >= parent.get(\"minAmt\")) {\r\n\t\t\t  reprompt(document.eCouponOrderValueForm.orderFixedAmt, \"");
      out.print(UIUtil.toJavaScript(nls.get("eCouponFixedAmtInvalid").toString()));
      out.write("\");\r\n\t\t\t  return false;\r\n\t\t\t}\r\n\t\t\telse if (parent.currencyToNumber(trim(document.eCouponOrderValueForm.orderFixedAmt.value), fCurr,\"");
      out.print( langId );
      out.write("\").toString().length >14)\r\n\t\t{\r\n\t\t\treprompt(document.eCouponOrderValueForm.orderFixedAmt,\"");
      out.print(UIUtil.toJavaScript(nls.get("currencyTooLong").toString()));
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if ( (!parent.isValidCurrency(trim(document.eCouponOrderValueForm.orderFixedAmt.value), fCurr, \"");
      out.print( langId );
      out.write("\")) || (eval(document.eCouponOrderValueForm.orderFixedAmt.value)==0))\r\n\t\t{\r\n\t\t\treprompt(document.eCouponOrderValueForm.orderFixedAmt,\"");
      out.print(UIUtil.toJavaScript(nls.get("eCouponFixedAmtInvalid").toString()));
      // writeCurrency writes the coupon currency next to the fixed-amount field. showPercentage
      // and showFixed each display one div, hide the other and focus its input.
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction writeCurrency()\r\n{\r\n\t//var storeCurrs = parent.get(\"storeCurrArray\");\r\n\t//document.write(storeCurrs[parent.get(\"eCouponCurrSelectedIndex\")]);\r\n\tdocument.write(parent.get(\"eCouponCurr\"));\r\n}\r\n\r\nfunction showPercentage()\r\n{\r\n\tdocument.all[\"percentage\"].style.display = \"block\";\r\n\tdocument.all[\"fixed\"].style.display = \"none\";\r\n\tdocument.eCouponOrderValueForm.orderPercentageAmt.focus();\r\n}\r\n\r\nfunction showFixed()\r\n{\r\n\tdocument.all[\"fixed\"].style.display = \"block\";\r\n\tdocument.all[\"percentage\"].style.display = \"none\";\r\n\tdocument.eCouponOrderValueForm.orderFixedAmt.focus();\r\n}\r\n\r\n\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n\r\n<form name=\"eCouponOrderValueForm\" id=\"eCouponOrderValueForm\">\r\n\r\n<h1>");
      out.print( nls.get("eCouponOrderValue") );
      // Both divs start hidden and the first radio starts checked. The body's onload then calls
      // initializeState, which shows one div to match the restored or default choice.
      out.write("</h1>\r\n\r\n<input type=\"radio\" name=\"orderType\" onclick=\"javascript:showPercentage();\" checked =\"checked\" id=\"WC_eCouponOrderValue_FormInput_orderType_In_eCouponOrderValueForm_1\" />\r\n<label for=\"orderPercentageAmt\">");
      out.print( nls.get("eCouponPercentageOffOrder") );
      // A maxlength of 3 allows up to three characters, enough for the largest accepted
      // percentage, 99.
      out.write("</label><br />\r\n<div id=\"percentage\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<input name=\"orderPercentageAmt\" id=\"orderPercentageAmt\" type=\"text\" size=\"14\" maxlength=\"3\" /> ");
      out.print( nls.get("percentage_symbol") );
      out.write("\r\n\t</blockquote>\r\n</div>\r\n<input type=\"radio\" name=\"orderType\" onclick=\"javascript:showFixed();\" id=\"WC_eCouponOrderValue_FormInput_orderType_In_eCouponOrderValueForm_2\" />\r\n<label for=\"orderFixedAmt\">");
      out.print( nls.get("eCouponFixedOffOrder") );
      // The 14-character limit matches the 14-character length check in validatePanelData.
      out.write("</label>\r\n<div id=\"fixed\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<input name=\"orderFixedAmt\" id=\"orderFixedAmt\" type=\"text\" size=\"14\" maxlength=\"14\" />\r\n\t\t\t<script language=\"JavaScript\">\r\n\t\t\t\twriteCurrency();\r\n\r\n</script>\r\n\t</blockquote>\r\n</div>\r\n</form>\r\n</body>\r\n</html>\r\n");
   }
    } catch (Throwable t) {
      // Clearing the buffer drops any partly written page before the error is handled. This is
      // possible because nothing has been flushed unless 8192 characters were already written.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The exception is reported only if a page context was obtained; a failure before that point
      // skips this call.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty()) ((Tag)tagStack.pop()).release();
      // Returns the page context to the factory on every path, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
