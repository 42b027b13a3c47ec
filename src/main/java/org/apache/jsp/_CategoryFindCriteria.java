/*
 * Renders the category search criteria panel: a GET form with name and short description fields,
 * each paired with a like/exact select, plus a hidden langid taken from the CommandContext. Before
 * the head it emits currency format objects and a NumberFormat.js reference built from the
 * request's web prefix. Inline scripts focus the name field on load, supply the results title
 * through getResultTitle, and reject either field when it holds one of % " _ \ ' #. Failures
 * inside the localized block go to ExceptionHandler, after which the closing form and body tags
 * are still written; any other throwable goes to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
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

public class _CategoryFindCriteria extends HttpJspBase
   {
  static final String fHeader = "";

  /**
   * Static one-time flag shared by every instance; it is set only after _jspx_init returns, under
   * the lock taken in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the first request only marks the class as initialized.
   */
  public final void _jspx_init()
    throws JspException
    {
    }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;

    JspWriter out = null;
    _CategoryFindCriteria _jspx_self = this;

    Stack _tagStack = new Stack();
    try {
      // Double-checked: later requests skip the lock entirely, and the inner test stops two
      // concurrent first requests from both running init.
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
      // No session, an 8192-character autoflushing buffer, and no error page URL, so failures rely
      // on the catch block below.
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

  // Replaces the ISO-8859-1 type set before the page context was created; the preceding writes are
  // small enough to still sit in the buffer.
  response.setContentType("text/html;charset=UTF-8");

    out.write("\r\n");
  response.setHeader("Pragma","No-cache"); // HTTP 1.0
    out.write("\r\n");
  // A zero date is the epoch, already past, so proxies treat the page as expired at once.
  response.setDateHeader ("Expires", 0); // Prevents caching at the proxy server
    out.write("\r\n");
  response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n<script type=\"text/javascript\">\r\n");
  // Inlines the script objects from CurrencyFormatGenerator in the page itself, while
  // NumberFormat.js below is loaded by URL under this request's web prefix.
  out.print(CurrencyFormatGenerator.getJSObjects());
    out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
  out.print(UIUtil.getWebPrefix(request) );
    out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
    out.write("\r\n\r\n  \r\n    <HEAD>\r\n      ");

      // Covers everything that depends on the CommandContext and the resource table; a missing
      // attribute or language id fails here and goes to ExceptionHandler rather than to the outer
      // Throwable handler.
      try
      { 
        CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
        Locale localeRsrc = commandContext.getLocale();
        // Converted to a string once so it can be written into the hidden langid field and sent
        // back with each search.
        String langId = commandContext.getLanguageId().toString();
        // Every label, title and message below comes from this per-locale Hashtable; a key it
        // lacks yields null.
        Hashtable catalogRB = (Hashtable)ResourceDirectory.lookup("catalog.CategoryNLS", localeRsrc);


      out.write("\r\n          \r\n      <TITLE>\r\n      \t\t");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_Title")) );
      // doOnLoad focuses the name field and tells the parent frame the content has loaded;
      // getResultTitle hands the localized results title to whichever frame calls it.
      out.write("\r\n      </TITLE>\r\n      \r\n      <SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n      <SCRIPT>\r\n\r\n        function doOnLoad()\r\n        {\r\n          document.categoryFindCriteriaFORM.categoryName.focus();\r\n          parent.setContentFrameLoaded(true);\r\n        }\r\n        \r\n         function getResultTitle() \r\n        {\r\n          return \"");
      out.print( UIUtil.toJavaScript((String)catalogRB.get("categoryFindResults_Title")) );
      // hasInvalidChars scans left to right and returns the first listed character it meets, or
      // null when there is none; for "a_b%" it returns "_". validatePanelData checks the name
      // before the short description, so only one dialog appears even when both fields are bad.
      out.write("\";\r\n        }\r\n        \r\n        function hasInvalidChars(inputString) \r\n        {\r\n           \r\n           var i=0;\r\n           for (i=0; i < inputString.length; i++)\r\n           {\r\n              var c = inputString.charAt(i);\r\n              switch(c)\r\n              {\r\n                 case \"%\":\r\n                 case \"\\\"\":\r\n                 case \"_\":\r\n                 case \"\\\\\":\r\n                 case \"\\'\":\r\n\t\t case \"#\":\r\n                    return c;\r\n              }\r\n           }\r\n           return null;\r\n        }\r\n            \r\n        function validatePanelData() \r\n        {\r\n         \r\n            var a = document.categoryFindCriteriaFORM.categoryName.value;\r\n            var b = document.categoryFindCriteriaFORM.categoryShortDescription.value;\r\n      \t   \r\n      \t    var invalidChar = \"\";\r\n\r\n      \t    invalidChar = hasInvalidChars(a);\r\n      \t    if ( invalidChar != null )\r\n      \t    {\r\n      \t        alertDialog(replaceField(\"");
      out.print( UIUtil.toJavaScript((String)catalogRB.get("invalidCharacter")) );
      // The message text is expected to hold a "?" that replaceField swaps for the offending
      // character; validatePanelData returns false after the dialog so the caller can stop the
      // search.
      out.write("\", \"?\", invalidChar));\r\n      \t        return false;\r\n      \t    }\r\n      \t    \r\n      \t    invalidChar = hasInvalidChars(b);\r\n      \t    if ( invalidChar != null )\r\n      \t    {\r\n      \t        alertDialog(replaceField(\"");
      out.print( UIUtil.toJavaScript((String)catalogRB.get("invalidCharacter")) );
      // replaceField changes only the first match: replaceField("x ? y", "?", "%") gives "x % y".
      // With no match, indexOf returns -1, substring(0, -1) is treated as "", and index2 is 0 for
      // a one-character pattern, so the replacement is put in front of the whole source.
      out.write("\", \"?\", invalidChar));\r\n      \t        return false;\r\n      \t    }\r\n      \t    \r\n      \t    return true;\r\n  \t}\r\n        \r\n        function replaceField(source, pattern, replacement) \r\n        {\r\n    \t    returnString = \"\";\r\n\r\n    \t    index1 = source.indexOf(pattern);\r\n    \t    index2 = index1 + pattern.length;\r\n\t\r\n\t    returnString += source.substring(0, index1) + replacement + source.substring(index2);\r\n\t\r\n    \t    return returnString;\r\n\t}\t\r\n\t\r\n      </SCRIPT>\r\n      <link rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(localeRsrc) );
      out.write("\" type=\"text/css\">\r\n     <STYLE>    \r\n        <!-- A {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n        <!-- BODY {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n        <!-- INPUT {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n        <!-- TD {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n      </STYLE>\r\n    </HEAD>\r\n\r\n    <BODY onLoad=\"doOnLoad()\" class=\"content\">\r\n    \r\n      <H1>");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_Title")) );
      out.write("</H1>\r\n      ");
      out.print( catalogRB.get("categorySearchInstruction") );
      // An empty ACTION makes a plain submit target this page's own URL; with GET, langid travels
      // as a query parameter alongside the search fields.
      out.write("\r\n      <BR>\r\n      <FORM NAME=\"categoryFindCriteriaFORM\" ACTION=\"\" METHOD=\"GET\">\r\n         <INPUT TYPE=\"hidden\" NAME=\"langid\" VALUE=\"");
      out.print(langId);
      out.write("\">\r\n        <TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n\r\n           <TH colspan=\"4\"></TH>    \r\n          <TR>\r\n            <TD COLSPAN=4>&nbsp;</TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD><LABEL for=\"categoryName\">");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_field_name")) );
      out.write("</LABEL></TD>\r\n            <TD WIDTH=\"25\">&nbsp;</TD>\r\n            <TD>\r\n<!--              <INPUT TYPE=\"checkbox\" NAME=\"nameCaseSensitive\" VALUE=\"\"><B>case sensitive</B>           -->\r\n            </TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD>\r\n              <INPUT TYPE=text ID=\"categoryName\" NAME=\"categoryName\" SIZE=30>\r\n            </TD>\r\n            <TD>&nbsp;<LABEL for=\"nameLike\"><SPAN STYLE=\"display:none;\">");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_field_name")) );
      // Each like/exact select sends "true" or "false", and "true", the first option, is selected
      // by default.
      out.write("</SPAN></LABEL></TD>\r\n            <TD>\r\n              <SELECT ID=\"nameLike\" NAME=\"nameLike\">\r\n                <OPTION VALUE=\"true\">");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_option_like")) );
      out.write("</OPTION>\r\n                <OPTION VALUE=\"false\">");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_option_exact")) );
      out.write("</OPTION>\r\n              </SELECT>\r\n            </TD>\r\n          </TR>\r\n          \r\n          <TR>\r\n            <TD COLSPAN=4>&nbsp;</TD>\r\n          </TR>\r\n          \r\n          <TR>\r\n      <TD COLSPAN=4><br>\r\n      </TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD><LABEL for=\"categoryShortDescription\">");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_field_shortDescription")) );
      out.write("</LABEL></TD>\r\n            <TD WIDTH=\"25\">&nbsp;</TD>\r\n            <TD>\r\n<!--              <INPUT TYPE=\"checkbox\" NAME=\"shortDescriptionCaseSensitive\" VALUE=\"\"><B>case sensitive</B>          -->\r\n            </TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>&nbsp;</TD>\r\n            <TD>\r\n              <INPUT TYPE=text ID=\"categoryShortDescription\" NAME=\"categoryShortDescription\" SIZE=30>\r\n            </TD>\r\n            <TD>&nbsp;<LABEL for=\"shortDescriptionLike\"><SPAN STYLE=\"display:none;\">");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_field_name")) );
      out.write("</SPAN></LABEL></TD>\r\n            <TD>\r\n              <SELECT ID=\"shortDescriptionLike\" NAME=\"shortDescriptionLike\">\r\n                <OPTION VALUE=\"true\">");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_option_like")) );
      out.write("</OPTION>\r\n                <OPTION VALUE=\"false\">");
      out.print( UIUtil.toHTML((String)catalogRB.get("categoryFindCriteria_option_exact")) );
      out.write("</OPTION>\r\n              </SELECT>\r\n            </TD>\r\n          </TR>\r\n\t\t  \r\n        </TABLE>\r\n       ");

          } catch (Exception e)
          {
              // The handler gets the request, response and exception; whatever was written before
              // the failure, such as the head and title, stays in the response.
              ExceptionHandler.displayJspException(request, response, e);
          } 

      // Written after the inner try so the form, body and HTML tags are closed even when the
      // localized block stopped part-way.
      out.write("\r\n      </FORM>\r\n\r\n    </BODY>\r\n\r\n  </HTML>\r\n");

      } catch( Throwable t )
      {
        // Clears only when the writer is buffered; anything already flushed stays with the client.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
      finally {
        // Releases any tags still on the stack, then returns the page context to the factory,
        // whether the page finished or failed.
        while (!_tagStack.empty()) {
          Tag t = (Tag) _tagStack.pop();

          t.release();
        }

        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
