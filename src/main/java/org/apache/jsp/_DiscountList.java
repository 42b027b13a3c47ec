/*
 * Renders the discount list page of the store tools: it reads an action definition named by the
 * ActionXMLFile parameter, builds the list bean class it names, fills it with store, language and
 * request parameters, and activates it. It then writes the page head with the listed script files,
 * stylesheet, title and create/detail/remove JavaScript. After that it writes a table of one page
 * of discount rows taken from the bean by index. The inner try hands any error to
 * ExceptionHandler, so the form close and the scripts at the end still render. The outer try
 * clears the buffer and passes other throwables to the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBean;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.common.ui.SimpleDynamicListBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _DiscountList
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

  _DiscountList   _jspxThis = this;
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

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n\r\n<!-- Generic JSP for all components -->\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write(" \r\n\r\n");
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
      out.write("\r\n\r\n<!-- Get user bean -->\r\n");
      try {
      CommandContext commandCtx = (CommandContext) request.getAttribute("CommandContext");
      Locale mylocale = commandCtx.getLocale();
      String templateDataFile = request.getParameter("ActionXMLFile");
      // The looked-up table holds the whole definition; its "action" entry supplies beanClass,
      // resourceBundle, parameter, jsFile, scrollcontrol and formName, used below.
      Hashtable memberActions = (Hashtable) ResourceDirectory.lookup(templateDataFile);
      memberActions = (Hashtable) memberActions.get("action");
      String beanClass = (String) memberActions.get("beanClass");
      String resourceBundle = (String) memberActions.get("resourceBundle");
      // The bean class comes from configuration and must have a public no-argument constructor and
      // implement SimpleDynamicListBean, or the cast or reflection fails into the inner catch.
      SimpleDynamicListBean cbean = (SimpleDynamicListBean)Class.forName(beanClass).newInstance();
      Hashtable nlsBundle = (Hashtable) ResourceDirectory.lookup(resourceBundle, mylocale);
      String startSL = commandCtx.getStoreId().toString();
      String startLL = commandCtx.getLanguageId().toString();
      cbean.setParm ("storeID", startSL);
      cbean.setParm ("languageID", startLL);
      Hashtable cParam = (Hashtable) memberActions.get("parameter");

      // Only the keys listed in the action's parameter table are copied from the request, and a
      // key the request lacks is skipped, so the bean keeps any earlier value for it.
      for(Enumeration plist = cParam.keys(); plist.hasMoreElements();) {
        String paramKey = (String) plist.nextElement();
        String value = request.getParameter (paramKey);
        if (value!= null)
          cbean.setParm (paramKey, value);
      }
      // These are set after the copy loop, so they win over any startindex or endindex copied from
      // the request; the visible page is chosen later from the request's own startindex.
      cbean.setParm ("startindex", "0");
      cbean.setParm ("endindex", "0");
      // Activation must come before any getListSize, getHeadings or getColumns call below, since
      // those read the bean's loaded list.
      DataBeanManager.activate((DataBean)cbean, request);
      //
      // Include the javascript files listed in the action definition.
      //
      
      out.write("\r\n         <!-- user javascript function include here -->\r\n");
 // Each jsFile entry is a table whose "src" value becomes a script tag; entries without src
 // produce nothing.
 Vector jsFileVector = Util.convertToVector (memberActions.get("jsFile")); 
        if (jsFileVector != null) { 
          for(Enumeration js = jsFileVector.elements(); js.hasMoreElements(); ) { 
            Hashtable jsObj = (Hashtable) js.nextElement();  
              String jSrc = (String) jsObj.get("src"); 
              if (jSrc != null) { 
      out.write("\r\n           <script src=\"");
          out.print(jSrc);
      out.write("\">\r\n</script>\r\n");
              } 
            } 
           } 
      out.write("\r\n\r\n           ");
         out.print(""); 
      out.write("\r\n           <link rel=\"stylesheet\" href=\"");
        out.print(UIUtil.getCSSFile(mylocale));
      out.write("\" type=\"text/css\" />\r\n");
          // The title tag is written only when the definition has a scrollcontrol entry; its title
          // value is a key into the NLS bundle, not the displayed text.
          Hashtable scBean = (Hashtable) memberActions.get("scrollcontrol");
           if (scBean != null) { 
             String sTitle = (String) scBean.get("title"); 
      out.write("\r\n           <title>");
        out.print(UIUtil.toHTML((String)nlsBundle.get(sTitle)));
      out.write("</title>\r\n");
           } 
      out.write("\r\n           <script language=\"JavaScript\">\r\n           function create() {\r\n              top.setContent('");
              out.print(UIUtil.toJavaScript((String)nlsBundle.get("createDiscount")));
      out.write("','/webapp/wcs/tools/servlet/WizardView?XMLFile=discount.discountWizard',true);\r\n           }\r\n           \r\n           function detail() {\r\n              top.setContent('");
              out.print(UIUtil.toJavaScript((String)nlsBundle.get("discountDetail")));
      out.write("','/webapp/wcs/tools/servlet/DialogView?XMLFile=discount.discountDetails&amp;calcodeId=' + parent.getSelected(),true);\r\n           }\r\n           \r\n           function remove() {\r\n              if (parent.confirmDialog('");
              out.print(UIUtil.toJavaScript((String)nlsBundle.get("DiscountDeleteMsg")));
      // The store and language ids are written into JavaScript variables so that dynamiclist.js
      // and the getStore and getLang functions can read them on the client.
      out.write("'))\r\n                top.showContent('/webapp/wcs/tools/servlet/DiscountPublish?calcodeId='+ parent.getSelected() +'&amp;status=2')\r\n           }\r\n\r\n           \r\n</script>\r\n           <script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n           </head>\r\n\r\n           <body class=\"content_list\">\r\n\r\n           <script> parent.loadFrames()\r\n</script>\r\n           <script>\r\n                   var storeID = \"");
          out.print(startSL);
      out.write("\";\r\n                   var languageID = \"");
          out.print(startLL);
      out.write("\";\r\n\r\n                   function getLang() {\r\n                       return languageID;\r\n                   }\r\n        \r\n                   function getStore() {\r\n                       return storeID;\r\n                   }\r\n\r\n                   function getResultsSize(){\r\n                       return ");
          out.print(cbean.getListSize());
      out.write(";\r\n                   }\r\n\r\n                   ");
          out.print(cbean.getUserJSfnc (nlsBundle));
      out.write("\r\n\r\n           \r\n</script>\r\n\r\n           ");
                    // ---- start of scrolling data record ----//
          String sIndex = request.getParameter("startindex");
          // Both startindex and listsize must be integer parameters; a missing or non-numeric
          // value throws NumberFormatException, which the inner catch reports.
          int startIndex = Integer.parseInt (sIndex);
          sIndex = request.getParameter("listsize");
          int pageSize = Integer.parseInt (sIndex);
          int endIndex = startIndex + pageSize;
          int rowselect = 1;
          int ListSize = 0;
          ListSize = cbean.getListSize();
          // Integer division gives the whole pages only; for example, 25 rows with a page size of
          // 10 give pageNum 2, not 3. A page size of 0 throws ArithmeticException into the inner
          // catch.
          int pageNum = ListSize / pageSize;
        
      out.write("\r\n           ");
          out.print(comm.addControlPanel(templateDataFile, pageNum, ListSize, mylocale));
      out.write("\r\n           <form name='");
                  out.print((String) memberActions.get("formName"));
      out.write("'>\r\n              ");
                  out.print(comm.startDlistTable((String) nlsBundle.get("accessProducts")));
      out.write("\r\n              ");
              out.print(comm.startDlistRowHeading());
      out.write("\r\n              ");
              out.print(comm.addDlistCheckHeading());
      out.write("\r\n           ");
          // Each heading pair holds an NLS key at index 0 and a sort key at index 1; a column is
          // marked sorted when its sort key equals the orderby parameter.
          String colNames[][] = cbean.getHeadings();
          String sort = request.getParameter("orderby");
          for(int c=0; c < colNames.length; c++) { 
      out.write("\r\n                  ");
              out.print(comm.addDlistColumnHeading((String) nlsBundle.get(colNames[c][0]), colNames[c][1], sort.equals (colNames[c][1])));
      out.write("\r\n           ");
           } 
      out.write("\r\n              ");
              out.print(comm.endDlistRow());
      out.write("\r\n\r\n           ");
          // The end is clipped to the list size. For example, startindex 20 with listsize 10 gives
          // 30, which drops to 25 for a 25-row list, so rows 20 to 24 are drawn.
          if (endIndex > cbean.getListSize())
                  endIndex = cbean.getListSize();

          for ( int i = startIndex; i < endIndex; i++ ) { 
      out.write("\r\n                 ");
              // rowselect switches between 1 and 2 after each row, giving alternate row styles.
              out.print(comm.startDlistRow(rowselect));
      out.write("\r\n                 ");
              out.print(comm.addDlistCheck(cbean.getCheckBoxName (i), "none"));
      out.write("\r\n           ");
          // The row layout is fixed by position: 0 is the name with the default action, 1 is an
          // NLS key, 2 is the start time, 3 is an optional expiry time and 4 is the last column.
          String rcd[] = cbean.getColumns(i);
      out.write("\r\n                 ");
              out.print(comm.addDlistColumn(rcd[0], cbean.getDefaultAction (i), (String) nlsBundle.get(colNames[0][0])));
      out.write("\r\n                 ");
              out.print(comm.addDlistColumn((String) nlsBundle.get(rcd[1]), "none"));
      out.write("\r\n                 ");
              // Timestamp.valueOf needs the JDBC escape form yyyy-mm-dd hh:mm:ss[.fffffffff]; any
              // other text throws IllegalArgumentException into the inner catch.
              out.print(comm.addDlistColumn(TimestampHelper.getDateTimeFromTimestamp((Timestamp.valueOf(rcd[2])), mylocale), "none"));
      out.write("\r\n           ");
           // A null or empty expiry shows the localized neverExpire text instead of a date.
           if ( (rcd[3] != null) && (!rcd[3].equals("") )) { 
      out.write("\r\n                 ");
              out.print(comm.addDlistColumn(TimestampHelper.getDateTimeFromTimestamp((Timestamp.valueOf(rcd[3])), mylocale), "none"));
      out.write("\r\n           ");
           } else { 
      out.write("\r\n                 ");
              out.print(comm.addDlistColumn((String) nlsBundle.get("neverExpire"), "none"));
      out.write("                 \r\n           ");
           } 
      out.write("\r\n                 ");
              out.print(comm.addDlistColumn(rcd[4],"none", (String) nlsBundle.get(colNames[4][0])));
      out.write("\r\n                 ");
              out.print(comm.endDlistRow());
      out.write("\r\n           ");
                 if (rowselect == 1) { rowselect = 2; } else { rowselect = 1; }
        
                } 
      out.write("\r\n");
              } catch (Exception e) {
                // Catching here instead of letting the error reach the outer handler keeps the
                // output already written and lets the closing form, scripts and body tags below
                // still be sent.
                ExceptionHandler.displayJspException(request, response, e);
              }
        
      out.write("\r\n           </form>\r\n           <script>\r\n           <!--\r\n             parent.afterLoads();\r\n             parent.setResultssize(getResultsSize());\r\n           //-->\r\n           \r\n</script>\r\n\r\n         </body>\r\n         </html>\r\n\r\n\r\n");
      } catch (Throwable t) {
          // Output buffered so far is dropped before the error page is produced, so partial list
          // markup is not mixed into it.
          if (out != null && out.getBufferSize() != 0)
          {
            out.clearBuffer();
          }
          if (pageContext != null) pageContext.handlePageException(t);
      } finally {
                while (!fStack.empty()) ((Tag) fStack.pop()).release();
        // The page context is returned to the factory on every path, including after an error.
        if (__jspxFactory != null) __jspxFactory.releasePageContext(pageContext);
      }
    }
}
