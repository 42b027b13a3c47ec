/*
 * Serves a localized HTML form for searching categories by name and by short description. Each
 * choice between a contains match and an exact match is picked from a list. _jspService runs the
 * one-time init hook, gets a buffered page context and writer, and sets no-cache headers. Only
 * when the request carries a CommandContext attribute does it read the locale's resource bundle
 * and write the form. The form includes script that rejects certain characters before the panel is
 * accepted. Errors inside the form body go to ExceptionHandler, and errors outside it go to the
 * page context. The finally block releases tag handlers and the page context on every path.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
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

@SuppressWarnings({ "rawtypes", "unused" })
public class _RLCategorySearchCriteria extends HttpJspBase {

  final static String fHeader = "";
  
  
  // Static, so one flag serves every instance. _jspService checks it twice, before and inside a
  // lock on the instance, so _jspx_init runs once even when the first requests arrive at the same
  // time.
  private static boolean _jspx_inited = false;

  // Empty init hook, called once before the first request is rendered.
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    // The finally loop releases every tag handler left on this stack; this page pushes none, so
    // the stack stays empty.
    Stack _jspx_beanCreate = new Stack();
    
    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      // The page context comes from the container's default factory, and the same factory must get
      // it back in finally.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are no error page URL, no session, an 8192-byte buffer and auto-flush.
      // Headers can still change until that buffer first fills and is flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      _jspx_page_context = pageContext;
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<!--\r\ncategory search JSP\r\n-->\r\n\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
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
      
      // Replaces the ISO-8859-1 content type set earlier. This works because only a few line
      // breaks have been buffered, so the response is not yet committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

    // Every localized value below depends on this context; without it, nothing past the header
    // whitespace is written, including the closing html tags.
    CommandContext appCmdCtx = (CommandContext) request.getAttribute("CommandContext");

    // Without a command context the rest of the page, including the closing tags, is not rendered
    if (appCmdCtx != null) {
        // The language id is turned into a string here so it can be written later as the hidden
        // langid value.
        String appLangId = appCmdCtx.getLanguageId().toString();
        Integer appStoreId = appCmdCtx.getStoreId();
        Locale appJspLocale = appCmdCtx.getLocale();
        boolean isNonBlaze = EproUtil.isNonBlaze();
        
        // The locale picks the bundle, and every label, title and message below is read from this
        // table by key.
        Hashtable ecuiJSPRB = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS",appJspLocale);        
        final StringBuffer ret = new StringBuffer();
        ret.append("<meta http-equiv='Cache-Control' content='no-cache'>" +
                   "<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>" +
                   "<link rel='stylesheet' href='" + UIUtil.getCSSFile(appJspLocale) + "' type='text/css'>");
    
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Writes the script that CurrencyFormatGenerator returns straight into an inline script
      // block, ahead of NumberFormat.js.
      out.print( CurrencyFormatGenerator.getJSObjects() );
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      // The web prefix is added to the script path so the URL resolves against the application's
      // web root for this request.
      out.print( UIUtil.getWebPrefix(request) );
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n\r\n <head>\r\n  ");

        // Exceptions raised from here until the table is closed are shown through
        // ExceptionHandler. The form, body and html closing tags are still written afterwards.
        try {

            // Reads the same attribute again, which the outer check has already found to be
            // non-null.
            appCmdCtx = (CommandContext)request.getAttribute("CommandContext");
            Locale jspLocale = appCmdCtx.getLocale();
            String languageId = appCmdCtx.getLanguageId().toString();
        
                                                                            
      out.write("\r\n\r\n  <title>\r\n  \t\t");
      // The title is escaped with toHTML because it is placed in element text.
      out.print( UIUtil.toHTML((String)ecuiJSPRB.get("RLCgrySearchTitle")) );
      // In this script, hasInvalidChars returns the first character that is %, double quote, _,
      // backslash, single quote or #, or null if none is found. validatePanelData checks the name
      // first and then the description, and stops at the first bad field. For the name 50%_off it
      // finds %. replaceField puts that character in place of the first ? in the message, so the
      // template a ? b becomes a % b.
      out.write("\r\n  </title>\r\n\r\n <script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script> \r\n       // top.mccmain.mcccontent.isInsideWizard = function() {\r\n       // return true;\r\n\t\t//}   \r\n\ttop.getModel(1);\r\n\tvar rlpromo = top.getData(\"RLPromotion\", 1);\r\n\tvar catList = top.getData(\"RLCategoryList\",1);\r\n\t\t\t\r\n                  \r\n\tif(rlpromo != null)\r\n\t{\r\n\t\ttop.put(\"RLPromotion\", rlpromo);\t\r\n\t}\t\t\r\n\t\t\r\n\tfunction doOnLoad()\r\n    {          \r\n      document.categorySearchCriteriaFORM.categoryName.focus();\r\n      parent.setContentFrameLoaded(true);\r\n    }\r\n    \r\n    function cancelAction() {\r\n\t\ttop.goBack();\t\r\n\t}\r\n        \r\n    function getResultTitle() \r\n    {\r\n      return \"");
      // toJavaScript escapes the value because it is placed inside a JavaScript string literal,
      // not HTML.
      out.print( UIUtil.toJavaScript((String)ecuiJSPRB.get("CategorySearchResultBrowserTitle")) );
      out.write("\";\r\n    }\r\n        \r\n    function hasInvalidChars(inputString) \r\n    {\r\n       \r\n       var i=0;\r\n       for (i=0; i < inputString.length; i++)\r\n       {\r\n          var c = inputString.charAt(i);\r\n          switch(c)\r\n          {\r\n             case \"%\":\r\n             case \"\\\"\":\r\n             case \"_\":\r\n             case \"\\\\\":\r\n             case \"\\'\":\r\n\t\t\t case \"#\":\r\n                return c;\r\n          }\r\n       }\r\n       return null;\r\n    }\r\n            \r\n    function validatePanelData() \r\n     {\r\n\t\tif (rlpromo != null)\r\n\t\t{\r\n\t\t\ttop.put(\"RLPromotion\", rlpromo);\r\n\t\t}\r\n     \r\n        var a = document.categorySearchCriteriaFORM.categoryName.value;\r\n        var b = document.categorySearchCriteriaFORM.categoryShortDescription.value;\r\n  \t   \r\n  \t    var invalidChar = \"\";\r\n\r\n  \t    invalidChar = hasInvalidChars(a);\r\n  \t    if ( invalidChar != null )\r\n  \t    {\r\n  \t        alertDialog(replaceField(\"");
      // The same message template is used for both fields, and the offending character fills the ?
      // placeholder.
      out.print( UIUtil.toJavaScript((String)ecuiJSPRB.get("invalidCharacter")) );
      out.write("\", \"?\", invalidChar));\r\n  \t        return false;\r\n  \t    }\r\n  \t    \r\n  \t    invalidChar = hasInvalidChars(b);\r\n  \t    if ( invalidChar != null )\r\n  \t    {\r\n  \t        alertDialog(replaceField(\"");
      out.print( UIUtil.toJavaScript((String)ecuiJSPRB.get("invalidCharacter")) );
      out.write("\", \"?\", invalidChar));\r\n  \t        return false;\r\n  \t    }      \t    \r\n  \t    return true;\r\n  \t}\r\n        \r\n    function replaceField(source, pattern, replacement){\r\n\t    returnString = \"\";\r\n\t    index1 = source.indexOf(pattern);\r\n\t    index2 = index1 + pattern.length;\r\n    \treturnString += source.substring(0, index1) + replacement + source.substring(index2);\r\n   \t    return returnString;\r\n\t}\t\t\t\r\n\t\t\r\n\t\r\n \r\n</script>\r\n      <link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(jspLocale) );
      out.write("\" type=\"text/css\" />\r\n\r\n        <!-- A {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n        <!-- BODY {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n        <!-- INPUT {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n        <!-- TD {text-decoration:none; font-family:Arial,Helvetica,sans-serif; font-size:10pt} -->\r\n\r\n    </head>\r\n\r\n    <body onload=\"doOnLoad()\" class=\"content\">\r\n\r\n      <h1>");
      out.print( UIUtil.toHTML((String)ecuiJSPRB.get("RLCgrySearchTitle")) );
      out.write("</h1>\r\n\r\n      <br />\r\n      <form name=\"categorySearchCriteriaFORM\" action=\"\" method=\"post\" id=\"categorySearchCriteriaFORM\">\r\n      <br /><br />\r\n\t\t<table id=\"WC_RLCategorySearchCriteria_Table_1\"> <tr> <td id=\"WC_RLCategorySearchCriteria_TableCell_1\"> ");
      out.print( ecuiJSPRB.get("RLCgrySearchText") );
      out.write(" </td> </tr> </table>\r\n         <input type=\"hidden\" name=\"langid\" value=\"");
      // The hidden langid field carries the context's language id with the form post.
      out.print( languageId );
      out.write("\" id=\"WC_RLCategorySearchCriteria_FormInput_langid_In_categorySearchCriteriaFORM_1\" />\r\n        <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"WC_RLCategorySearchCriteria_Table_2\">\r\n\r\n           <th colspan=\"4\"></th>\r\n          <tr>\r\n            <td colspan=\"4\" id=\"WC_RLCategorySearchCriteria_TableCell_2\">&nbsp;</td>\r\n          </tr>\r\n          <tr>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_3\">&nbsp;</td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_4\"><label for=\"searchTermName\">");
      out.print( UIUtil.toHTML((String)ecuiJSPRB.get("searchTermName")) );
      // The option values are true for a contains match and false for an exact match. Contains
      // comes first, so it is the default.
      out.write("</label></td>\r\n            <td width=\"25\" id=\"WC_RLCategorySearchCriteria_TableCell_5\">&nbsp;</td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_6\">\r\n<!--              <INPUT TYPE=\"checkbox\" NAME=\"nameCaseSensitive\" VALUE=\"\"><B>case sensitive</B>           -->\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_7\">&nbsp;</td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_8\">\r\n              <input type=\"text\" name=\"categoryName\" size=\"30\" id=\"searchTermName\" />\r\n            </td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_9\">&nbsp;</td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_10\">\r\n              <select name=\"nameLike\" id=\"nameLike\">\r\n                <option value=\"true\">");
      out.print( UIUtil.toHTML((String)ecuiJSPRB.get("containsMatch")) );
      out.write("</option>\r\n                <option value=\"false\">");
      out.print( UIUtil.toHTML((String)ecuiJSPRB.get("exactMatch")) );
      out.write("</option>\r\n              </select>\r\n            </td>\r\n          </tr>\r\n\r\n          <tr>\r\n            <td colspan=\"4\" id=\"WC_RLCategorySearchCriteria_TableCell_11\">&nbsp;</td>\r\n          </tr>\r\n\r\n          <tr>\r\n      <td colspan=\"4\" id=\"WC_RLCategorySearchCriteria_TableCell_12\"><br />\r\n      </td>\r\n          </tr>\r\n          <tr>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_13\">&nbsp;</td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_14\"><label for=\"searchTermDesc\">");
      out.print( UIUtil.toHTML((String)ecuiJSPRB.get("searchTermDesc")) );
      // The description row repeats the name row's layout, with its own field and match selector.
      out.write("</label></td>\r\n            <td width=\"25\" id=\"WC_RLCategorySearchCriteria_TableCell_15\">&nbsp;</td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_16\">\r\n<!--              <INPUT TYPE=\"checkbox\" NAME=\"shortDescriptionCaseSensitive\" VALUE=\"\"><B>case sensitive</B>          -->\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_17\">&nbsp;</td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_18\">\r\n              <input type=\"text\" name=\"categoryShortDescription\" size=\"30\" id=\"searchTermDesc\" />\r\n            </td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_19\">&nbsp;</td>\r\n            <td id=\"WC_RLCategorySearchCriteria_TableCell_20\">\r\n              <select name=\"shortDescriptionLike\" id=\"shortDescriptionLike\">\r\n                <option value=\"true\">");
      out.print( UIUtil.toHTML((String)ecuiJSPRB.get("containsMatch")) );
      out.write("</option>\r\n                <option value=\"false\">");
      out.print( UIUtil.toHTML((String)ecuiJSPRB.get("exactMatch")) );
      out.write("</option>\r\n              </select>\r\n            </td>\r\n          </tr>\r\n\r\n        </table>\r\n       ");


      } catch (Exception e) {
        // ExceptionHandler writes its error output to the same response, and the closing tags
        // below follow it.
        ExceptionHandler.displayJspException(request, response, e);
      }
    
      out.write("\r\n      </form>\r\n\r\n    </body>\r\n\r\n  </html>\r\n");
    }
    } catch (Throwable t) {
      // Buffered partial output is thrown away before the error is handled, so the error page does
      // not follow a half-written form. A zero buffer size means unbuffered output, which cannot
      // be cleared.
      JspWriter out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If the page context was never created, the throwable is dropped here and the finally block
      // still runs.
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    } finally {
      // Tag handlers are popped, so the last one created is released first.
      while (!_jspx_beanCreate.empty()) {
        ((Tag) _jspx_beanCreate.pop()).release();
      }
      // The page context goes back to the factory on success and on failure alike; this is skipped
      // only when the factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
