/*
 * Renders the discount range panel of the discount wizard as a frameset page, and returns nothing
 * when the request has no CommandContext attribute. The embedded JavaScript works through the
 * parent wizard frame. savePanelData splits each object in the parent's discountRanges into
 * parallel rangeFromArray and discountValueArray entries at the same index. validatePanelData
 * blocks the step with a localized alert when no range exists. A PromotionDynamicListBean given
 * the request supplies the form markup held in formStr and the frameset markup of the body.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.promotions.PromotionDynamicListBean;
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

public class _DiscountRangePanel
    extends HttpJspBase
{
  static final String fHeader = "";
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory __jspxFactory = null;
    PageContext pageContext = null;
    Object page = null;
    Object exception = null;
    JspWriter out = null;

  _DiscountRangePanel _jspxThis = this;
    Stack fStack = new Stack(); 
      try {
        // The static flag makes _jspx_init run once per class; the second check inside the lock
        // keeps two first requests from both running it.
        if (!_jspx_inited) {
          synchronized(this) {
            if (!_jspx_inited) {
              _jspx_init();
              _jspx_inited = true;
            }
          }
        }
        __jspxFactory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        pageContext = __jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Frameset//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd\">\r\n\r\n");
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
 // Replaces the ISO-8859-1 content type set earlier, provided the response is not yet committed,
 // so the page goes out as UTF-8.
 response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
          response.setHeader("Pragma","No-cache");
      out.write("\r\n");
          response.setDateHeader ("Expires", 0); //prevents caching at the proxy server
      out.write("\r\n");
          response.setHeader("Cache-Control","no-cache"); //HTTP 1.1
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");
          CommandContext commandCtx = (CommandContext) request.getAttribute("CommandContext");;
            
            // Without a command context there is no locale or language to work with, so the page
            // ends with an empty body; the finally block still releases the page context.
            if(commandCtx == null)
              	return;
             
          String sLanguage = commandCtx.getLanguageId().toString();
          commandCtx.getStoreId();
          Locale mylocale = commandCtx.getLocale();
          Hashtable DiscountWizardRB = null;
          // The wizard's NLS bundle is resolved for the request locale and supplies the alert text
          // used in validatePanelData.
          DiscountWizardRB = (Hashtable) ResourceDirectory.lookup("discount.discountWizardNLS", mylocale);
              String topString =  
                         "<meta http-equiv='Cache-Control' content='no-cache'>"
                        +"<meta http-equiv=expires content='fri,31 Dec 2000 10:00:00 GMT'>"
                        +"<LINK rel='stylesheet' href='"
                        + UIUtil.getCSSFile(mylocale) + "' type='text/css'>";
      out.write("\r\n\r\n");
          PromotionDynamicListBean cbean = new PromotionDynamicListBean ();
 // The bean needs the request before getForm and getFrameset are called below.
 cbean.setRequest (request); 
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n\r\n<script language=\"JavaScript\">\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n  var ranges=new Array();\r\n  \r\n  ranges=parent.get(\"discountRanges\",\"\");\r\n  \r\n  var rangeFromArray=new Array();\r\n  var discountValueArray=new Array();\r\n\r\n  for(var i=0;i<ranges.length;i++)\r\n  {\r\n  \t\r\n  \trangeFromArray[i]=ranges[i].rangeFrom;\r\n  \tdiscountValueArray[i]=ranges[i].discount;\r\n  }\r\n  \r\n  parent.put(\"rangeFromArray\",rangeFromArray);\r\n  parent.put(\"discountValueArray\",discountValueArray);\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n    ranges=parent.get(\"discountRanges\",\"\");\r\n    \r\n    if(ranges.length==0)\r\n    {\r\n    \t\t  parent.alertDialog('");
                  // toJavaScript escapes the message so that it can sit inside the single-quoted
                  // JavaScript string of the alert call.
                  out.print( UIUtil.toJavaScript((String)DiscountWizardRB.get("discountNothingDefined")));
      out.write("');\r\n    \treturn false;\r\n    }\r\n    else\r\n    \treturn true;\r\n}\r\nfunction loadPanelData()\r\n {\r\n  if (parent.setContentFrameLoaded)\r\n   {\r\n    parent.setContentFrameLoaded(true);\r\n   }\r\n }\r\n\r\nfunction getHelp()\r\n{\r\n   if (defined(this.basefrm.getHelp)==true)\r\n         return this.basefrm.getHelp();\r\n}\r\n\r\nvar formStr = \" ");
            // The form markup is placed between double quotes of a JavaScript string literal, so
            // it is written as is, without the escaping the alert text gets.
            out.print(cbean.getForm());
      out.write(" \";\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n");
              out.print(cbean.getFrameset());
      out.write("\r\n\r\n</html>\r\n");
      } catch (Throwable t) {
          // Output buffered so far is dropped before the error page is produced, so a partial
          // frameset is not mixed into it.
          if (out != null && out.getBufferSize() != 0)
          {
            out.clearBuffer();
          }
          if (pageContext != null) pageContext.handlePageException(t);
      } finally {
                while (!fStack.empty()) ((Tag) fStack.pop()).release();
        // The page context is returned to the factory on every path, including the early return
        // and errors.
        if (__jspxFactory != null) __jspxFactory.releasePageContext(pageContext);
      }
    }
}
