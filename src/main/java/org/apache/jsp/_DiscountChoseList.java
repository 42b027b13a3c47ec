/*
 * Renders a paged, sortable list of discounts inside a tools frame. The request's ActionXMLFile
 * parameter names an action definition whose tables supply the list bean class, the resource
 * bundle, the parameters to forward, the title and the form name. The bean is created by
 * reflection, given the store, the language and the forwarded parameters, then activated to load
 * its data. The page then writes its head, JavaScript helpers that open the create and detail
 * views, a control panel, column headings, and one row per item from the request's startindex up
 * to startindex plus listsize. An exception while building the list goes to ExceptionHandler, and
 * the closing form and script are still written.
 */
package org.apache.jsp;

import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.common.ui.SimpleDynamicListBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _DiscountChoseList extends HttpJspBase
{


  static final String fHeader = "";
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException { }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspx_push_tags = new Stack();


    try {
      // Double-checked flag: only the first request runs _jspx_init, under a lock on this servlet
      // instance.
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
      // Asks for no session, an 8192-byte output buffer and autoflush, so headers set below still
      // apply while the buffer has not been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<!-- Generic JSP for all components -->\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write(" \r\n\r\n");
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
      out.write("\r\n\r\n<!-- Get user bean -->\r\n");
// This inner try ends before the closing form and script, so a failure while building the list is
// reported without losing the end of the page.
try {
  com.ibm.commerce.command.CommandContext cc = (com.ibm.commerce.command.CommandContext)
                 request.getAttribute("CommandContext");
  Locale jLocale = cc.getLocale();
  String actionXMLFile = request.getParameter("ActionXMLFile");
  // The looked-up table is used below as the nested "action" table, which must hold beanClass,
  // resourceBundle, parameter, scrollcontrol and formName entries.
  Hashtable actionXML = 
        (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup(actionXMLFile);
  Hashtable listAction = (Hashtable)actionXML.get("action");
  String beanName = (String)listAction.get("beanClass");
  String nlsFileName = (String)listAction.get("resourceBundle");
  // The bean class comes from the action definition by name; it must extend SimpleDynamicListBean,
  // or the cast throws and the catch handles it.
  SimpleDynamicListBean userBean = (SimpleDynamicListBean)Class.forName(beanName).newInstance();
  Hashtable nlsHashTable = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup(nlsFileName, jLocale);
  String languageID = cc.getLanguageId().toString();
  String storeID = cc.getStoreId().toString();
  // Get the following parameters for search
  userBean.setParm("storeID", storeID);
  userBean.setParm("languageID", languageID);
  Hashtable parameterList = (Hashtable)listAction.get("parameter");
  // Only keys listed in the action's parameter table are copied from the request, and a key
  // missing from the request is not set on the bean.
  for (Enumeration keys= parameterList.keys() ; keys.hasMoreElements() ;) {
    String aKey = (String) keys.nextElement();
    String buf = request.getParameter(aKey);
    if(buf != null)
      userBean.setParm(aKey, buf);
  }
  // The bean gets 0 for both indexes, while the rows actually rendered are picked later from the
  // request's own startindex and listsize.
  userBean.setParm("startindex", "0");
  userBean.setParm("endindex", "0");
  // activate the bean - to gather db information
  com.ibm.commerce.beans.DataBeanManager.activate(userBean, request);

      // Activation above must come before any call to getListSize, getHeadings or getColumns,
      // which read the loaded data.
      out.write("\r\n         <!-- user javascript function include here -->\r\n         <!-- javascript function defined in XML will be included in parent frame -->\r\n\r\n           ");
      out.write("\r\n           <head>\r\n           ");
      out.write(" \r\n          <link rel=\"stylesheet\" href=\"");
      out.print(com.ibm.commerce.tools.util.UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\" />\r\n");

  Hashtable titleHashTable = (Hashtable)listAction.get("scrollcontrol");
  // A title is written only when a scrollcontrol table exists; its title value is a key looked up
  // again in the resource bundle.
  if(titleHashTable != null) {
    String titleName = (String)titleHashTable.get("title");

      out.write("\r\n           <title>");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String)nlsHashTable.get(titleName)));
      out.write("</title>\r\n");

  }

      out.write("\r\n           <script language=\"JavaScript\">\r\n           function create() {\r\n              top.setContent('");
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript((String)nlsHashTable.get("createDiscount")));
      out.write("','/webapp/wcs/tools/servlet/WizardView?XMLFile=discount.discountWizard',true);\r\n           }\r\n           \r\n           function detail() {\r\n              top.setContent('");
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript((String)nlsHashTable.get("discountDetail")));
      // The detail view opens for the id that parent.getSelected() returns, appended as calcodeId.
      out.write("','/webapp/wcs/tools/servlet/DialogView?XMLFile=discount.discountDetails&amp;calcodeId=' + parent.getSelected(),true);\r\n           }\r\n           \r\n           var discountMissMsg = \"");
      out.print( (String)nlsHashTable.get("discountMissMsg"));
      out.write("\";\r\n           var discountMoreMsg = \"");
      out.print( (String)nlsHashTable.get("discountMoreMsg"));
      out.write("\";\r\n           var ecCalcodeId = \"");
      // These variables hold the literal parameter names calcodeId and categoryId for use by the
      // frame scripts.
      out.print("calcodeId");
      out.write("\";\r\n           var ecCategoryId = \"");
      out.print("categoryId");
      out.write("\";\r\n\r\n           \r\n");
      out.write("</script>\r\n           <script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n");
      out.write("</script>\r\n           </head>\r\n\r\n           <body class=\"content_list\">\r\n\r\n           <script> parent.loadFrames()\r\n");
      out.write("</script>\r\n           <script>\r\n                   var storeID = \"");
      out.print(storeID);
      out.write("\";\r\n                   var languageID = \"");
      out.print(languageID);
      out.write("\";\r\n\r\n                   function getLang() {\r\n                       return languageID;\r\n                   }\r\n        \r\n                   function getStore() {\r\n                       return storeID;\r\n                   }\r\n\r\n                   function getResultsSize(){\r\n                       return ");
      // getResultsSize reports the full item count, not the count on this page; the closing script
      // passes it to parent.setResultssize.
      out.print(userBean.getListSize());
      out.write(";\r\n                   }\r\n\r\n                   ");
      out.print(userBean.getUserJSfnc(nlsHashTable));
      out.write("\r\n\r\n           \r\n");
      out.write("</script>\r\n\r\n           ");

  // A missing or non-numeric startindex or listsize makes parseInt throw, and the catch below
  // reports it.
  int startIndex = Integer.parseInt(request.getParameter("startindex"));
  int listSize = Integer.parseInt(request.getParameter("listsize"));
  int endIndex = startIndex + listSize;
  int rowselect = 1;

  // note : these integer division will result in round off error, no biggie.
  int totalListSize = userBean.getListSize();
  // Integer division truncates: 25 items with a listsize of 10 give 2 pages. A listsize of 0
  // throws ArithmeticException, which the catch handles.
  int totalPageSize = totalListSize / listSize;

  
    out.write("\r\n           ");
      out.print(comm.addControlPanel(actionXMLFile, totalPageSize, totalListSize, jLocale));
      out.write("\r\n           <form name='");
      out.print((String)listAction.get("formName"));
      out.write("'>\r\n              ");
      out.write("\r\n              ");
 // start the table
      out.print(comm.startDlistTable((String)nlsHashTable.get("accessProducts")));
      out.write("\r\n              ");
  // start the row
      out.print(comm.startDlistRowHeading());
      out.write("\r\n              ");
  // add a checkbox 
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n           ");
 
  // add the column headings
  String[][] columnNames = userBean.getHeadings();
  // Each heading is marked as the sort column when its key equals orderby. Without an orderby
  // parameter, equals is called on null and the catch handles the exception.
  String orderBy = request.getParameter("orderby");
  for(int p=0; p<columnNames.length; ++p) {

      out.write("\r\n                  ");
         // Index 0 of each heading pair is the bundle key of the label and index 1 is the sort
         // key.
         out.print(comm.addDlistColumnHeading((String)nlsHashTable.get(columnNames[p][0]), columnNames[p][1], orderBy.equals(columnNames[p][1])));
      out.write("\r\n           ");

  }

      out.write("\r\n              ");
 /* end of the row */
      out.print(comm.endDlistRow());
      out.write("\r\n\r\n           ");

  // Clamp the page window to the data: startindex 20 and listsize 10 give 30, which is cut to 25
  // for 25 items, so rows 20 to 24 are drawn.
  if (endIndex > userBean.getListSize()) {
    endIndex =  userBean.getListSize();
  }

  for(int i=startIndex; i<endIndex; ++i) {

      out.write("\r\n                 ");
 // start a new row
     out.print(comm.startDlistRow(rowselect));
      out.write("\r\n                 ");
 // add a checkbox to the row
     out.print(comm.addDlistCheck(userBean.getCheckBoxName(i),"none"));
      out.write("\r\n           ");

   // The five column values are used by position: id text, a bundle key, a start timestamp, an
   // optional end timestamp, and one more value.
   String[] values = userBean.getColumns(i);

      out.write("\r\n                 ");
 /* add a column of data */
      out.print(comm.addDlistColumn(values[0], userBean.getDefaultAction(i),(String)nlsHashTable.get(columnNames[0][0])));
      out.write("\r\n                 ");
 /* add a column of data */
      out.print(comm.addDlistColumn((String)nlsHashTable.get(values[1]),"none"));
      out.write("\r\n                 ");
 /* add a column of data */
      out.print(comm.addDlistColumn( TimestampHelper.getDateTimeFromTimestamp( (Timestamp.valueOf(values[2])), jLocale), "none" ));
      out.write("\r\n           ");

  // A null or empty end timestamp shows the bundle's neverExpire text instead of a date.
  if( values[3] != null && !values[3].equals("") ) {

      out.write("\r\n                 ");
 /* add a column of data */
      out.print(comm.addDlistColumn( TimestampHelper.getDateTimeFromTimestamp( (Timestamp.valueOf(values[3])), jLocale), "none" ));
      out.write("\r\n           ");

  } else {

      out.write("\r\n                 ");
 /* add a column of data */
      out.print(comm.addDlistColumn( (String)nlsHashTable.get("neverExpire"), "none" ));
      out.write("                 \r\n           ");

  }

      out.write("\r\n                 ");
 /* add a column of data */
      out.print(comm.addDlistColumn(values[4], "none", (String)nlsHashTable.get(columnNames[4][0])));
      out.write("\r\n                 ");
 /* end of the row */
      out.print(comm.endDlistRow());
      out.write("\r\n           ");
 // Toggles between style 1 and style 2 so adjacent rows alternate.
 if (rowselect == 1) rowselect = 2; else rowselect = 1; 
  }

      out.write("\r\n");

} catch (Exception ex) {
  // After reporting the error, output continues with the closing markup.
  ExceptionHandler.displayJspException(request, response, ex);
}

      out.write("\r\n           </form>\r\n           <script>\r\n           <!--\r\n             parent.afterLoads();\r\n             parent.setResultssize(getResultsSize());\r\n           //-->\r\n           \r\n");
      out.write("</script>\r\n\r\n         </body>\r\n         </html>");
    } catch (Throwable t) {
      // Drops buffered page output that has not been flushed, so the error page is not mixed with
      // part of the list.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases every tag handler left on the stack, then returns the page context to the
      // factory, whether the page succeeded or failed.
      while ( !_jspx_push_tags.empty() ) {
        ((Tag)_jspx_push_tags.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
