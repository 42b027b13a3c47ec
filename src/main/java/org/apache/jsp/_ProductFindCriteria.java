/*
 * Renders an HTML search form for finding catalog products by part number, name, short description
 * and category name, where each text field is paired with a select that sends true for a like
 * match or false for an exact match. _jspService runs the one-time init check, obtains a page
 * context and writer, and sends no-cache headers. It then writes the page, including browser
 * scripts for focusing, validating and titling results, taking all visible text from the
 * catalog.ProductNLS table for the locale of the CommandContext request attribute. Errors while
 * building the form go to ExceptionHandler, and the closing tags are still written. Any other
 * throwable clears the buffer and goes to the page context, and the finally block always returns
 * the page context to the factory.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.io.IOException;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class _ProductFindCriteria extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
  static final String fHeader = "";


  /**
   * Static, so one flag is shared by every instance of this servlet class, while the lock below is
   * taken on the instance.
   */
  private static boolean _jspx_inited = false;

  /**
   * Its body is empty, so the check in _jspService only records that the call was made.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Tag handlers still open when the page ends are released in the finally block.
    Stack tagStack = new Stack();


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          // Tested again inside the lock so a thread that waited for the lock does not call
          // _jspx_init a second time.
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments mean no error page URL, no session, an 8192-character output buffer, and
      // automatic flushing when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<!--\r\ncatalog editor test JSP\r\n-->\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Requests UTF-8 in place of the ISO-8859-1 type set at the start, because the localized
      // messages written below may use characters outside Latin-1.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");

  response.setHeader("Pragma","No-cache");
  out.write("\r\n");
  response.setDateHeader("Expires",0);
  out.write("\r\n");
  response.setHeader("Cache-Control", "no-cache");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n<script type=\"text/javascript\">\r\n");
  // Puts the currency format objects into an inline script so that they exist before
  // NumberFormat.js, loaded next, runs.
  out.print( CurrencyFormatGenerator.getJSObjects() );
  out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
  // The web prefix for this request is put before the script path, so the file resolves under the
  // application's web root and not relative to this page.
  out.print( UIUtil.getWebPrefix(request) );
  out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");

  out.write("\r\n\r\n  \r\n    <HEAD>\r\n      ");

      // Everything up to the end of the table runs in this try. If the command context is missing
      // or a lookup fails, the exception goes to displayJspException, and the closing FORM, BODY
      // and HTML tags at the end are still written.
      try {
        com.ibm.commerce.command.CommandContext cmdContext =
          (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");
        // A missing CommandContext attribute makes cmdContext null, so this line throws, and the
        // inner catch handles it.
        java.util.Locale jLocale       = cmdContext.getLocale();
        String strLangId     =  cmdContext.getLanguageId().toString();
        // The table maps message keys to localized strings. Every label, title and option text
        // below is read from it by key.
        java.util.Hashtable rbNls = (java.util.Hashtable) ResourceDirectory.lookup("catalog.ProductNLS", jLocale);
    	
      	
      out.write("\r\n      <TITLE>");
      // The title is HTML-escaped because it is placed in element text, while the same kind of
      // message placed inside a script string literal uses toJavaScript instead.
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_Title")) );
      // doOnLoad assumes a parent frame that defines setContentFrameLoaded. It also needs a form
      // named ProductFindCriteriaFORM with a ProductPartNumber field, so renaming either breaks
      // the focus call.
      out.write("</TITLE>\r\n      <SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n      \r\n      <SCRIPT>\r\n\r\n        function doOnLoad()\r\n        {\r\n          document.ProductFindCriteriaFORM.ProductPartNumber.focus();\r\n          \r\n          parent.setContentFrameLoaded(true);\r\n        }\r\n        \r\n         function getResultTitle() \r\n        {\r\n          return \"");
      // Escaped for JavaScript because it becomes the body of a double-quoted string that
      // getResultTitle returns.
      out.print( UIUtil.toJavaScript((String)rbNls.get("productFindResults_Title")) );
      // validatePanelData reads its fields by their NAME attributes in ProductFindCriteriaFORM.
      // Any field renamed in the form below must be renamed in this script too.
      out.write("\";\r\n        }\r\n        \r\n        function hasInvalidChars(inputString) \r\n        {\r\n  \t\t\treturn null;\r\n  \t\t\t\r\n  \t\t   /*******************************************         \r\n           var i=0;\r\n           \r\n           for (i=0; i < inputString.length; i++)\r\n           {\r\n              //var c = inputString.charAt(i);\r\n              //switch(c)\r\n              //{\r\n                 //case \"%\":\r\n                 //case \"_\":\r\n                 //case \"\\\"\":\r\n                 //case \"\\\\\":\r\n                 //case \"\\'\":\r\n\t\t \t\t //case \"#\":\r\n                 //   return c;\r\n              //}\r\n           }\r\n           return null;\r\n           ********************************************/\r\n        }\r\n            \r\n        function validatePanelData() \r\n        {\r\n         \r\n            var a = document.ProductFindCriteriaFORM.ProductPartNumber.value;\r\n            var b = document.ProductFindCriteriaFORM.ProductName.value;\r\n            var c = document.ProductFindCriteriaFORM.ProductShortDescription.value;\r\n            //var d = document.ProductFindCriteriaFORM.categoryCode.value;\r\n            var e = document.ProductFindCriteriaFORM.categoryName.value;\r\n      \t   \r\n      \t    var invalidChar = \"\";\r\n\r\n      \t    invalidChar = hasInvalidChars(a);\r\n      \t    if ( invalidChar != null )\r\n      \t    {\r\n      \t        alertDialog(replaceField(\"");
      // The message must contain a "?" placeholder. replaceField swaps the first "?" for the
      // offending character. If there is no "?", indexOf gives -1, and the replacement is put in
      // front of the whole message.
      out.print( UIUtil.toJavaScript((String)rbNls.get("invalidCharacter")) );
      out.write("\", \"?\", invalidChar));\r\n      \t        return false;\r\n      \t    }\r\n      \t    \r\n      \t    invalidChar = hasInvalidChars(b);\r\n      \t    if ( invalidChar != null )\r\n      \t    {\r\n      \t        alertDialog(replaceField(\"");
      out.print( UIUtil.toJavaScript((String)rbNls.get("invalidCharacter")) );
      out.write("\", \"?\", invalidChar));\r\n      \t        return false;\r\n      \t    }\r\n\r\n      \t    invalidChar = hasInvalidChars(c);\r\n      \t    if ( invalidChar != null )\r\n      \t    {\r\n      \t        alertDialog(replaceField(\"");
      out.print( UIUtil.toJavaScript((String)rbNls.get("invalidCharacter")) );
      out.write("\", \"?\", invalidChar));\r\n      \t        return false;\r\n      \t    }\r\n      \t    \r\n      \t    //invalidChar = hasInvalidChars(d);\r\n      \t    //if ( invalidChar != null )\r\n      \t    //{\r\n      \t    //    alertDialog(replaceField(\"");
      out.print( UIUtil.toJavaScript((String)rbNls.get("invalidCharacter")) );
      out.write("\", \"?\", invalidChar));\r\n      \t    //    return false;\r\n      \t    //}\r\n      \t    \r\n      \t    invalidChar = hasInvalidChars(e);\r\n      \t    if ( invalidChar != null )\r\n      \t    {\r\n      \t        alertDialog(replaceField(\"");
      out.print( UIUtil.toJavaScript((String)rbNls.get("invalidCharacter")) );
      // Worked example: replaceField("Bad char ?", "?", "%") gives index1 = 9 and index2 = 10, so
      // the result is "Bad char " + "%" + "" = "Bad char %". Only the first "?" is replaced.
      out.write("\", \"?\", invalidChar));\r\n      \t        return false;\r\n      \t    }\r\n\r\n      \t    return true;\r\n  \t}\r\n        \r\n        function replaceField(source, pattern, replacement) {\r\n    \t    returnString = \"\";\r\n\r\n    \t    index1 = source.indexOf(pattern);\r\n    \t    index2 = index1 + pattern.length;\r\n\t\r\n\t    returnString += source.substring(0, index1) + replacement + source.substring(index2);\r\n\t\r\n    \t    return returnString;\r\n\t}\t\r\n\t\r\n      </SCRIPT>\r\n      <link rel=stylesheet href=\"");
      // The stylesheet is chosen by locale, and the inline STYLE rules after it add font settings
      // on top.
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n      <STYLE>\r\n        <!-- A {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n        <!-- BODY {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n        <!-- INPUT {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n        <!-- TD {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n      </STYLE>\r\n    </HEAD>\r\n\r\n    <BODY onLoad=\"doOnLoad()\" class=\"content\">\r\n    \r\n      <H1>");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_Title")) );
      out.write("</H1>\r\n      ");
      out.print( rbNls.get("searchInstruction") );
      // With an empty ACTION and the GET method, the fields, the hidden langid and the like/exact
      // selections are sent as query parameters to the page's own URL.
      out.write("\r\n      <BR>\r\n      <FORM NAME=\"ProductFindCriteriaFORM\" ACTION=\"\" METHOD=\"GET\">\r\n         <INPUT TYPE=\"hidden\" NAME=\"langid\" VALUE=\"");
      // Sends the language id from the command context with the search, so the results can match
      // the criteria page's language.
      out.print( strLangId );
      out.write("\">\r\n        <TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n          <TH colspan=\"4\"></TH>   \r\n          <TR>\r\n            <TD WIDTH=\"25\">&nbsp;</TD>\r\n            <TD><label for='productFindCriteria_field_sku'>");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_sku")) );
      // The second label wraps a hidden span holding the same field caption, so the like/exact
      // select has an accessible name without showing the text twice.
      out.write("</label></TD>\r\n            <TD>&nbsp;</TD>\r\n            <TD>\r\n<!--              <INPUT TYPE=\"checkbox\" NAME=\"partNumberCaseSensitive\" VALUE=\"\"><B>case sensitive</B>              -->\r\n            </TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD>\r\n              <INPUT id='productFindCriteria_field_sku' TYPE=text NAME=\"ProductPartNumber\" SIZE=15>\r\n            </TD>\r\n            <TD WIDTH=\"25\">&nbsp;<LABEL for='productFindCriteria_field_sku2'><SPAN STYLE=\"display:none;\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_sku")) );
      // true means a like match and false means an exact match. Like is listed first, so it is the
      // default selection.
      out.write("</SPAN></LABEL></TD>\r\n            <TD>\r\n              <SELECT id='productFindCriteria_field_sku2' NAME=\"partNumberLike\">\r\n                <OPTION VALUE=\"true\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_like")) );
      out.write("</OPTION>\r\n                <OPTION VALUE=\"false\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_exact")) );
      // The name, short description and category name rows repeat the part-number pattern: a
      // captioned text input plus a like/exact select named after the field with the suffix Like.
      out.write("</OPTION>\r\n              </SELECT>\r\n            </TD>\r\n          </TR>\r\n          <TR>\r\n            <TD COLSPAN=4>&nbsp;</TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD><label for='productFindCriteria_field_name'>");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_name")) );
      out.write("</label></TD>\r\n            <TD WIDTH=\"25\">&nbsp;</TD>\r\n            <TD>\r\n<!--              <INPUT TYPE=\"checkbox\" NAME=\"nameCaseSensitive\" VALUE=\"\"><B>case sensitive</B>           -->\r\n            </TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD>\r\n              <INPUT id='productFindCriteria_field_name' TYPE=text NAME=\"ProductName\" SIZE=30>\r\n            </TD>\r\n            <TD>&nbsp;<LABEL for='productFindCriteria_field_name2'><SPAN STYLE=\"display:none;\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_name")) );
      out.write("</SPAN></LABEL></TD>\r\n            <TD>\r\n              <SELECT id='productFindCriteria_field_name2' NAME=\"nameLike\">\r\n                <OPTION VALUE=\"true\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_like")) );
      out.write("</OPTION>\r\n                <OPTION VALUE=\"false\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_exact")) );
      out.write("</OPTION>\r\n              </SELECT>\r\n            </TD>\r\n          </TR>\r\n          <TR>\r\n            <TD COLSPAN=4>&nbsp;</TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD><label for='productFindCriteria_field_shortDescription'>");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_shortDescription")) );
      out.write("</label></TD>\r\n            <TD WIDTH=\"25\">&nbsp;</TD>\r\n            <TD>\r\n<!--              <INPUT TYPE=\"checkbox\" NAME=\"shortDescriptionCaseSensitive\" VALUE=\"\"><B>case sensitive</B>          -->\r\n            </TD>\r\n          </TR>\r\n          \r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD>\r\n              <INPUT id='productFindCriteria_field_shortDescription' TYPE=text NAME=\"ProductShortDescription\" SIZE=30>\r\n            </TD>\r\n            <TD>&nbsp;<LABEL for='productFindCriteria_field_shortDescription2'><SPAN STYLE=\"display:none;\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_shortDescription")) );
      out.write("</SPAN></LABEL></TD>\r\n            <TD>\r\n              <SELECT id='productFindCriteria_field_shortDescription2' NAME=\"shortDescriptionLike\">\r\n                <OPTION VALUE=\"true\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_like")) );
      out.write("</OPTION>\r\n                <OPTION VALUE=\"false\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_exact")) );
      out.write("</OPTION>\r\n              </SELECT>\r\n            </TD>\r\n          </TR>\r\n<!--          \r\n          <TR>\r\n            <TD COLSPAN=4>&nbsp;</TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD COLSPAN=3><label for='productFindCriteria_field_categoryCode'>");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_categoryCode")) );
      out.write("</label></TD>\r\n          </TR>\r\n         \r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD>\r\n              <INPUT id='productFindCriteria_field_categoryCode' TYPE=text NAME=\"categoryCode\" SIZE=30>\r\n            </TD>\r\n            <TD>&nbsp;<LABEL for='productFindCriteria_field_categoryCode2'><SPAN STYLE=\"display:none;\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_categoryCode")) );
      out.write("</SPAN></LABEL></TD>\r\n            <TD>\r\n              <SELECT id='productFindCriteria_field_categoryCode2' NAME=\"categoryCodeLike\">\r\n                <OPTION VALUE=\"true\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_like")) );
      out.write("</OPTION>\r\n                <OPTION VALUE=\"false\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_exact")) );
      out.write("</OPTION>\r\n              </SELECT>\r\n            </TD>\r\n          </TR>\r\n-->          \r\n          <TR>\r\n            <TD COLSPAN=4>&nbsp;</TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD COLSPAN=3><label for='productFindCriteria_field_categoryName'>");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_categoryName")) );
      out.write("</label></TD>\r\n          </TR>\r\n          \r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD>\r\n              <INPUT id='productFindCriteria_field_categoryName' TYPE=text NAME=\"categoryName\" SIZE=30>\r\n            </TD>\r\n            <TD>&nbsp;<LABEL for='productFindCriteria_field_categoryName2'><SPAN STYLE=\"display:none;\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_field_categoryName")) );
      out.write("</SPAN></LABEL></TD>\r\n            <TD>\r\n              <SELECT id='productFindCriteria_field_categoryName2' NAME=\"categoryNameLike\">\r\n                <OPTION VALUE=\"true\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_like")) );
      out.write("</OPTION>\r\n                <OPTION VALUE=\"false\">");
      out.print( UIUtil.toHTML((String)rbNls.get("productFindCriteria_option_exact")) );
      // The TABLE ends inside the inner try, so when an exception occurs the table can be left
      // partly written before the error output.
      out.write("</OPTION>\r\n              </SELECT>\r\n            </TD>\r\n          </TR>\r\n\r\n        </TABLE>\r\n       ");
      } catch ( Exception e ) {

        // Handles the exception without rethrowing it, so the outer catch is not reached and the
        // closing tags below are still written.
        com.ibm.commerce.exception.ExceptionHandler.displayJspException(request, response, e);
      }
      // Written after the inner try, so the FORM, BODY and HTML elements are closed whether or not
      // building the form succeeded.
      out.write("\r\n      </FORM>\r\n\r\n    </BODY>\r\n\r\n  </HTML>\r\n");
    } catch (Throwable t) {
      // Drops buffered output that has not been sent, so the error page does not follow half a
      // form. Content already flushed by auto-flush cannot be removed, and clearBuffer does not
      // throw in that case.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If the failure came before getPageContext returned, pageContext is null, and the throwable
      // is not reported here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // Returns the page context obtained at the start to the factory. The null check covers
      // failures that happened before the factory was fetched.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
