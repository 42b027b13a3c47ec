/*
 * Renders the button bar frame that drives the category search through sibling frames of the
 * parent. It starts with Search and Close in searchDiv. After a search, it swaps to Search Again
 * and Close in researchDiv. searchButton asks the categoriesSearch frame to run its search, then
 * resizes parent.sourceContentFrame3 from "*,0,35" to "0,*,35". researchButton reverses that
 * resize and blanks the categoriesResult frame. Both return early while parent.getWorkframeReady()
 * is false. closeButton resets the form and calls parent.setSourceFrame with 5 and a localized
 * title.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _NavCatCategoriesSearchButtons extends HttpJspBase {
    
    static final String fHeader = "";

    
    /**
     * The flag is static and shared across instances, so the guarded block below runs _jspx_init
     * at most once per class load.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        java.util.Stack _jspx_TagStack = new java.util.Stack();


        try {
            // Double-checked test: the unsynchronized check skips the lock once the flag is set,
            // and the recheck inside the lock stops a second thread from initializing again.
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
            // No session is joined. The 8192-character buffer with autoflush lets the headers set
            // below still take effect, because the markup written before them stays in the buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            // Opens HTML and HEAD before the content type and cache headers are set. That order
            // works only while the response remains uncommitted.
            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
 response.setHeader("Pragma", "No-cache"); 
      out.write("\r\n");
 response.setDateHeader("Expires", 0);   
      out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache");               
      out.write("\r\n");
      out.write("\r\n\r\n");

  // A missing CommandContext attribute makes getLocale throw NullPointerException, which ends in
  // handlePageException.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
  Hashtable navcatNLS = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
  JSPHelper jspHelper = new JSPHelper(request);

      out.write("\r\n<TITLE>");
      // The title text comes from the NavCatSourceCreateCategoryButtons_Title key.
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCatSourceCreateCategoryButtons_Title")) );
      out.write("</TITLE>\r\n\r\n<link rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      // In the rows strings, the first row takes the remaining height, the second gets 0, and the
      // third is fixed at 35 pixels. The search swap lets the second row take the space and hides
      // the first. researchButton also loads blank.html into categoriesResult, clearing the old
      // results before the form is shown again. searchButton triggers the search before it swaps
      // the divs.
      out.write("\" type=\"text/css\"> \r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// researchButton()\r\n\t//\r\n\t// - this function processes a click of a research button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction researchButton()\r\n\t{\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tsearchDiv.style.display = \"block\";\r\n\t\tresearchDiv.style.display = \"none\";\r\n\t\tparent.sourceContentFrame3.rows = \"*,0,35\";\r\n\t\tparent.categoriesResult.location.href = \"/wcs/tools/common/blank.html\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// searchButton()\r\n\t//\r\n\t// - this function processes a click of a search button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction searchButton()\r\n\t{\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tparent.categoriesSearch.searchButton();\r\n\t\tsearchDiv.style.display = \"none\";\r\n\t\tresearchDiv.style.display = \"block\";\r\n\t\tparent.sourceContentFrame3.rows = \"0,*,35\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// resetButton()\r\n\t//\r\n\t// - this function processes a click of a reset button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction resetButton()\r\n\t{\r\n\t\tparent.categoriesSearch.resetButton();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// closeButton() \r\n\t//\r\n\t// - this function closes the screen and returns to the info page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction closeButton()\r\n\t{\r\n\t\tresetButton();\r\n\t\tparent.setSourceFrame(5, \"");
      // Escaped with toJavaScript rather than toHTML because the title lands inside a JavaScript
      // string literal passed to setSourceFrame.
      out.print( UIUtil.toJavaScript( (String)navcatNLS.get("NavCatSourceInformation_Title")) );
      // searchDiv is visible on load, and the script's div swaps decide which button set shows
      // afterwards.
      out.write("\");\r\n\t}\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=\"button\" ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<DIV ID=searchDiv STYLE=\"display:block\">\r\n\t\t<TABLE WIDTH=100% HEIGHT=32 BORDER=0 CELLPADDING=1 CELLSPACING=2 >\r\n\t\t\t<tr><td height=\"1\" colspan=10 width=100% ></td></tr>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t\t<TR VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t\t<BUTTON NAME=\"searchButton\" ID=\"dialog\" onclick=\"searchButton()\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCat_Search")) );
      out.write("</BUTTON>\r\n\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t<BUTTON NAME=\"closeButton\" ID=\"dialog\" onclick=\"closeButton()\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCat_Close")) );
      // researchDiv stays hidden until searchButton shows it, and researchButton hides it again.
      out.write("</BUTTON>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t</TABLE>\r\n\t</DIV>\r\n\t<DIV ID=researchDiv STYLE=\"display:none\">\r\n\t\t<TABLE WIDTH=100% HEIGHT=32 BORDER=0 CELLPADDING=1 CELLSPACING=2 >\r\n\t\t\t<tr><td height=\"1\" colspan=10 width=100% ></td></tr>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t\t<TR VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=100%>\r\n\t\t\t\t\t<BUTTON NAME=\"researchButton\" ID=\"dialog\" onclick=\"researchButton()\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCat_SearchAgain")) );
      out.write("</BUTTON>\r\n\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t<BUTTON NAME=\"closeButton\" ID=\"dialog\" onclick=\"closeButton()\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCat_Close")) );
      out.write("</BUTTON>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\t\t\t<tr><td class=dottedLine height=\"1\" colspan=10 width=100%></td></tr>\r\n\t\t</TABLE>\r\n\t</DIV>\r\n \r\n</BODY>\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // Drops buffered markup before error handling, so a partial button bar is not sent
            // ahead of the error output.
            if (out != null && out.getBufferSize() != 0) out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        finally {
            // Always runs, releasing any pushed tags and then the page context, whether rendering
            // succeeded or failed.
            while(!_jspx_TagStack.empty()) {
                ((Tag)_jspx_TagStack.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
