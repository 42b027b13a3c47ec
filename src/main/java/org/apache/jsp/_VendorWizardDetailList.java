/*
 * Renders the outer frameset page of a dynamic list. It fetches the request-scoped
 * NewDynamicListBean, or creates it if no earlier page in the request made one, and hands the bean
 * the request. It then prints the bean's script functions, variables, buttons, control panel, form
 * and frameset inside fixed HTML. The locale from the request's CommandContext picks the
 * stylesheet. Two small script functions at the end forward visibility changes and panel
 * validation to the child frames named scrollcontrol and basefrm.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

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

public class _VendorWizardDetailList extends HttpJspBase {

   /**
    * Set after the first request has run _jspx_init; being static, it is shared by every instance
    * of the class.
    */
   private static boolean _jspx_inited = false;
   static final String fHeader = "";

    public final void _jspx_init() throws JspException {
    }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack<Tag> tagStack = new Stack<>();
   try {
      // The flag is tested again inside the lock so that a thread which waited on the lock does
      // not repeat the init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1" );
      // The arguments give no error page URL, no session, an 8192-byte output buffer and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    // Declares UTF-8 output; the three headers that follow ask browsers and proxies not to cache
    // the page, with Expires set to the epoch.
    response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
    response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
    response.setDateHeader("Expires", 0);
      out.write("\r\n");
    response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");

      out.write("\r\n\r\n");
com.ibm.commerce.tools.common.ui.NewDynamicListBean list = null;
// Locking on the request stops two threads of one request from each creating a bean. The bean is
// stored in request scope, so any page later included in the same request gets this same object.
synchronized (request) {
list = (com.ibm.commerce.tools.common.ui.NewDynamicListBean) pageContext.getAttribute("list", PageContext.REQUEST_SCOPE);
if (list == null){
   try {
      list = (com.ibm.commerce.tools.common.ui.NewDynamicListBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.tools.common.ui.NewDynamicListBean");
   }
   catch (ClassNotFoundException exc) {
      // A missing bean class becomes an InstantiationException and any other failure a
      // ServletException; both end in the catch at the bottom.
      throw new InstantiationException(exc.getMessage());
   }
   catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.tools.common.ui.NewDynamicListBean", exc);
   }
   pageContext.setAttribute("list", list, PageContext.REQUEST_SCOPE);
}
}
      out.write("\r\n\r\n");
 // Both calls run before any of the bean's output is printed below.
 list.setRequest(request); 
 list.setParameters(request); 
 
Locale locale;
// A request without a CommandContext attribute throws NullPointerException here, and the page's
// error handling takes over.
locale = ((CommandContext) request.getAttribute("CommandContext")).getLocale();

      out.write("\r\n\r\n  ");
 out.print(list.getUserJSfnc()); 
      out.write("\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/newlist.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/newbutton.js\"></SCRIPT>\r\n\r\n<script>\r\n  var button_frame_loaded = false;\r\n  var scroll_frame_loaded = false;\r\n\r\n  ");
 out.print(list.getJSvars()); 
      out.write("\r\n  ");
 out.print(list.getButtons()); 
      out.write("\r\n  ");
 out.print(list.getControlPanel()); 
      out.write("\r\n</script>\r\n\r\n<HTML>\r\n<HEAD>\r\n<link rel=stylesheet href=\"");
 out.print(UIUtil.getCSSFile(locale)); 
      out.write("\" type=\"text/css\"> \r\n<TITLE>List Title</TITLE>\r\n</HEAD>\r\n\r\n");
 out.print(list.getGeneralForm()); 
      out.write("\r\n");
 out.print(list.getFrameset()); 
      out.write("\r\n");
 out.print(list.setJSvars()); 
      // visibleList shows or hides the scroll frame's view name and passes the same value on to
      // basefrm; validatePanelData returns basefrm's answer, or false when basefrm has no such
      // function.
      out.write("\r\n\r\n<script>\r\n  function visibleList(s)\r\n  {\r\n      if ( defined(this.scrollcontrol) && defined(this.scrollcontrol.document.all.viewname) ){\r\n             scrollcontrol.document.all.viewname.style.visibility = s;\r\n      }\r\n      if ( defined(this.basefrm.visibleList) ){\r\n             basefrm.visibleList(s);\r\n      }\r\n  }\r\n  function validatePanelData(){\r\n      if (basefrm.validatePanelData){\r\n        return basefrm.validatePanelData();\r\n\t}else{\r\n\t  return false;\r\n\t}\r\n  }\r\n</script>\r\n</HTML>\r\n");
    }
    catch (Throwable t) {
      // Output still in the buffer is dropped, so the error page does not follow a partial list.
      if (out != null && out.getBufferSize() != 0)
         out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // On success or failure, releases any pushed tags and returns the page context to the
      // factory.
      while(!tagStack.empty()) { ((Tag) tagStack.pop()).release(); }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
