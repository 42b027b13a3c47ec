/*
 * Writes the head and frameset of a discount picker panel. With a CommandContext present, it loads
 * the discount wizard resource bundle, finds or creates the request-scoped DynamicListBean stored
 * as "list", and binds it to the request. The emitted JavaScript checks that exactly one discount
 * is selected, then stores its id as calcodeId and the top frame's categoryId in the parent.
 * Finally it prints the bean's form markup into a script string and writes its scroll-control
 * frameset. Without a CommandContext only the preamble and headers are written. Throwables
 * escaping the page's own handling are rethrown unchecked.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.DynamicListBean;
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

public class _DiscountChosePanel extends HttpJspBase
{


  static final String fHeader = "";
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException { }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {
    try {
      JspFactory _jspxFactory = null;
      javax.servlet.jsp.PageContext pageContext = null;
      JspWriter out = null;
      Object page = this;
      JspWriter _jspx_out = null;
      Stack _jspx_push_tags = new Stack();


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
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Frameset//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd\">\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n\r\n\r\n");
      out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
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
      out.write(" \r\n");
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
      out.write("\r\n\r\n\r\n");

  // These stay at their defaults unless a CommandContext is found.
  Locale jLocale = null;
  String jLanguageId = "";
  Integer jStoreId;

  CommandContext cc = (CommandContext)request.getAttribute("CommandContext");
  // All panel output depends on the command context; without it the page ends after the cache
  // headers.
  if (cc != null) {
  jLanguageId = cc.getLanguageId().toString();
  jStoreId = cc.getStoreId();
  jLocale = cc.getLocale();

  String nlsFileName = "discount.discountWizardNLS";
  // The bundle name is fixed here, not read from the request, and is resolved for the user's
  // locale.
  Hashtable nlsHashTable = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup(nlsFileName,jLocale);


  StringBuffer p_buffer = new StringBuffer();
  p_buffer.append("<meta http-equiv='Cache-Control' content='no-cache'>");
  p_buffer.append("<meta http-equiv=expires content='fri,31 Dec"+ " 2000 10:00:00 GMT'>");
  p_buffer.append("<LINK rel='stylesheet' href='"+com.ibm.commerce.tools.util.UIUtil.getCSSFile(jLocale)+"' type='text/css'>");

      out.write("\r\n\r\n");

    // the list bean is shared per request
    DynamicListBean basefrm = null;
    // Locks on the request so that lookup and creation of the shared bean cannot produce two beans
    // for one request.
    synchronized (request) {
      basefrm = (DynamicListBean) pageContext.getAttribute("list", PageContext.REQUEST_SCOPE);
      if (basefrm == null) {
        try {
             // Creates the bean through java.beans.Beans with this class's loader, only when no
             // "list" attribute exists in request scope.
             basefrm = (DynamicListBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.tools.common.ui.DynamicListBean");
            } catch (ClassNotFoundException exc) {
               // Both creation failures are thrown out of the page body and reach the catch below,
               // which passes them to handlePageException.
               throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
                 throw new ServletException(" Cannot create bean of class "+"com.ibm.commerce.tools.common.ui.DynamicListBean", exc);
            }
            // Stored in request scope so later code in the same request gets this same bean.
            pageContext.setAttribute("list", basefrm, PageContext.REQUEST_SCOPE);
        }
      }
      out.write("\r\n\r\n");
 // Binding the request must come before getForm and getScrollControlFrameset, which are called on
 // this bean further down.
 basefrm.setRequest(request);
      out.write("\r\n\r\n\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n");
      // savePanelData keeps only the first checked id; validatePanelData is what ensures exactly
      // one was checked.
      out.write("</script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n    var checkedId = new Array();\r\n    checkedId = basefrm.getChecked();\r\n    var aCalCode_Id = checkedId[0];\r\n    parent.put(\"");
      out.print("calcodeId");
      out.write("\",aCalCode_Id);\r\n    \r\n    var aCategoryId=top.getData(\"categoryId\",1);\r\n    parent.put(\"");
      out.print("categoryId");
      // An empty selection shows the missing message, and more than one shows the too-many
      // message; either way validation returns false.
      out.write("\",aCategoryId.toString());\r\n    \t\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\tcheckedId = basefrm.getChecked();\r\n\tif(checkedId==\"\")\r\n\t{\r\n\t\tparent.alertDialog('");
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript(nlsHashTable.get( "discountMissMsg").toString()));
      out.write("');\r\n\t\treturn false;\r\n\t}\r\n\tif(checkedId.length!=1)\r\n\t{\r\n\t\tparent.alertDialog('");
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript(nlsHashTable.get( "discountMoreMsg").toString()));
      out.write("');\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction loadPanelData()\r\n {\r\n  if (parent.setContentFrameLoaded)\r\n   {\r\n    parent.setContentFrameLoaded(true);\r\n   }\r\n }\r\n\r\nfunction getHelp()\r\n{\r\n   if (defined(this.basefrm.getHelp)==true)\r\n         return this.basefrm.getHelp();\r\n}\r\n\r\nfunction visibleList(s)\r\n  {\r\n      if (defined(this.scrollcontrol.visibleList)==true)\r\n         this.scrollcontrol.visibleList(s);\r\n  }\r\n\r\nvar formStr = \" ");
      // The bean's form markup is placed inside a double-quoted JavaScript string literal.
      out.print( basefrm.getForm());
      out.write(" \";  \r\n\r\n");
      out.write("</script>\r\n\r\n</head>\r\n\r\n");
      out.print( basefrm.getScrollControlFrameset());
      out.write("\r\n</html>\r\n");

  }

    } catch (Throwable t) {
      // Discards buffered output not yet flushed before handing the throwable to the page context.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while ( !_jspx_push_tags.empty() ) {
        ((Tag)_jspx_push_tags.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
    } catch (Throwable t) {
      // rethrow never returns normally; writing throw here lets the method end in a throw.
      throw rethrow(t);
    }
  }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked ones included, leaves
     * _jspService without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T
    {
        throw (T) t;
    }

}
