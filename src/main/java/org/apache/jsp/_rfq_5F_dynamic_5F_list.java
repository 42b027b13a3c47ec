/*
 * Renders the frameset page for a dynamic list by fetching or creating a request-scoped
 * NewDynamicListBean named "list" and giving it the request. It then prints the script variables,
 * buttons, control panel, form and frameset markup that the bean returns, in a fixed order.
 * Response headers turn off caching. The page's loadPanelData, savePanelData and validatePanelData
 * forward to the parent frame or to the basefrm frame when those define the matching functions.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _rfq_5F_dynamic_5F_list extends HttpJspBase {

    public _rfq_5F_dynamic_5F_list( ) {
    }

    private static boolean _jspx_inited = false;

    static final String fHeader = "";
    
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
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
            // The page context is created without a session, with an 8192-byte autoflushing
            // buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

/**
* Builds a dynamic list.
*
*/
    
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\t\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    // Replaces the earlier ISO-8859-1 content type with UTF-8, which works because only line
    // breaks, still held in the buffer, have been written so far.
    response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
    response.setHeader("Pragma","No-cache");
    out.write("\r\n");
    response.setDateHeader("Expires",0);
    out.write("\r\n");
    response.setHeader("Cache-Control","no-cache");
    out.write("\r\n");
    out.write("\r\n\r\n");
    com.ibm.commerce.tools.common.ui.NewDynamicListBean list = null;
    boolean listCreated = false;
    // The lookup and creation happen under the request's lock, so within one request only one bean
    // is stored under "list", and any code reading that request attribute gets the same instance.
    synchronized (request) {
      list = (com.ibm.commerce.tools.common.ui.NewDynamicListBean) pageContext.getAttribute("list", PageContext.REQUEST_SCOPE);
      if (list == null){
        listCreated = true;
        try {
          // Creates the bean through this class's loader; a ClassNotFoundException becomes an
          // InstantiationException, any other failure a ServletException, and both reach the
          // Throwable handler.
          list = (com.ibm.commerce.tools.common.ui.NewDynamicListBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.common.ui.NewDynamicListBean");
        } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
        } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.tools.common.ui.NewDynamicListBean", exc);
        }
        pageContext.setAttribute("list", list, PageContext.REQUEST_SCOPE);
      }
    }
    // listCreated only decides whether one extra line break is written.
    if (listCreated) {
      out.write("\r\n");
    }
    out.write("\r\n\r\n");
 // The request and its parameters are handed to the bean before any getter below prints its
 // output.
 list.setRequest(request);
 list.setParameters(request);

    // Reads the locale from the CommandContext request attribute, and if that attribute is absent
    // the NullPointerException goes to the page context's error handling.
    Locale uLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
	list.getUserJSfnc();
	
    out.write("\r\n  \r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/newlist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/newbutton.js\"></script>\r\n\r\n<script>\r\n\tvar button_frame_loaded = false;\r\n\tvar scroll_frame_loaded = false;\r\n\t");
    // The bean's variables, buttons and control panel are printed inside a script block, so they
    // must be valid JavaScript.
    out.print(list.getJSvars());
    out.write("\r\n\t");
    out.print(list.getButtons());
    out.write("\r\n\t");
    out.print(list.getControlPanel());
    out.write("\r\n</script>\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n<link rel=stylesheet href=\"");
    out.print(UIUtil.getCSSFile(uLocale));
    // If basefrm has no validatePanelData, the validatePanelData function written here returns
    // undefined rather than a boolean.
    out.write("\" type=\"text/css\"> \r\n<title>List Title</title>\r\n\r\n<script language=\"JavaScript\">\r\nfunction loadPanelData() {\r\n\tif (parent.setContentFrameLoaded) {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\nfunction savePanelData() {\r\n\tif (self.basefrm.savePanelData) self.basefrm.savePanelData();\r\n}\r\nfunction validatePanelData(){\r\n\tif (self.basefrm.validatePanelData) return self.basefrm.validatePanelData();\r\n}\r\n</script>\r\n\r\n</head>\r\n\r\n");
    out.print(list.getGeneralForm());
    out.write("\r\n");
    out.print(list.getFrameset());
    out.write("\r\n");
    out.print(list.setJSvars());
    out.write("\r\n\r\n<script>\r\nfunction visibleList(s) {\r\n\tif ( defined(this.scrollcontrol) && defined(this.scrollcontrol.document.all.viewname) ){\r\n\t\tscrollcontrol.document.all.viewname.style.visibility = s;\r\n\t}\r\n\tif ( defined(this.basefrm.visibleList) ){\r\n\t\tbasefrm.visibleList(s);\r\n\t}\r\n}\r\n</script>\r\n\r\n</html>\r\n\r\n");
        } catch (Throwable t) {
            // Clears any buffered partial output before handing the Throwable to the page context.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
