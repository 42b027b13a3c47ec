/*
 * Renders the top frame of the multi-language tax categories view: it resolves the request's
 * locale, loads the taxation message bundle, and writes a title, a message and an empty language
 * drop-down. The browser side depends on the parent frame: on load the body calls
 * parent.populateLanguageList() to fill the list, and each change calls parent.languageChanged().
 * The visibleList script lets the parent show or hide the list by setting its CSS visibility.
 * Errors go to the catch block, and the finally block always releases the page context.
 */
package org.apache.jsp;

import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _TaxCategoriesMLSTop extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
	static final String fHeader= "";

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    java.lang.Object page = this;
    JspWriter out = null;
    Object _jspx_page = null;
    Stack _jspx_tagStack = new Stack();
    try { 
      // The flag is static and shared by all instances, so once the first request sets it,
      // _jspx_init does not run again.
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

      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

        out.write("\r\n");
        out.write("\r\n");
          Locale locale = null;
         // A request without a "CommandContext" attribute makes this line throw a
         // NullPointerException, which goes to the catch block.
         locale =	((com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext")).getLocale();
        com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties properties
          = null;
        String bundleName = "taxation.taxationNLS";
        
        properties = (com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties)
          com.ibm.commerce.tools.util.ResourceDirectory.lookup(bundleName,locale);
          
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
         // This replaces the earlier ISO-8859-1 type because the page output so far is still
         // buffered and the response is not yet committed.
         response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n");
         response.setHeader("Pragma", "No-cache");  
        out.write("\r\n");
         response.setDateHeader("Expires",0);
        out.write("\r\n");
         response.setHeader("Cache-Control","no-cache"); 
        out.write("\r\n");
        out.write("\r\n<HTML>\r\n<HEAD>\r\n<LINK REL=stylesheet HREF=\"");
        out.print( com.ibm.commerce.tools.util.UIUtil.getCSSFile(locale) );
        // visibleList checks that the langList field exists before setting its visibility, so
        // calling it before the form is present does nothing.
        out.write("\" TYPE=\"text/css\">\r\n<STYLE TYPE='text/css'>\r\n.selectWidth {width: 370px;}\r\n</STYLE>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction visibleList(s){\r\n if (this.f1.langList)\r\n {\r\n    this.f1.langList.style.visibility = s;\r\n }\r\n}\r\n</SCRIPT>\r\n</HEAD>\r\n<BODY ONLOAD=\"parent.populateLanguageList();\" CLASS=\"content\">  \r\n <FORM NAME=\"f1\">\r\n  <H1>");
        out.print( properties.getProperty("taxWizardCategoriesMLSTab"));
        out.write("</H1>\r\n  ");
        out.print( properties.getProperty("CategoriesLangMsg"));
        out.write("\r\n  <BR>\r\n  <BR>\r\n  <TABLE>\r\n   <TR>\r\n\t  <TD>");
        out.print( properties.getProperty("SelectLanguage"));
        // The select is sent with no options; the parent frame's populateLanguageList fills it
        // when the page finishes loading.
        out.write("</TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><SELECT NAME=\"langList\" ID=\"langList\" WIDTH=200 SIZE=1 ONCHANGE=\"parent.languageChanged()\"></SELECT></TD>\r\n\t</TR>\r\n  </TABLE>\r\n </FORM>\r\n</BODY>\r\n</HTML>\r\n\r\n");
      } catch (Throwable t) {
        // Dropping the buffered output keeps a half-written page from reaching the client before
        // handlePageException runs.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        while (!_jspx_tagStack.empty())
          ((javax.servlet.jsp.tagext.Tag)_jspx_tagStack.pop()).release();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}
