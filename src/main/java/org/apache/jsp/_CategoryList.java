/*
 * Renders one page of catalog categories as a checkbox list, from which the user picks categories
 * to hand back to the calling page. The service method reads the command context, checks the sort
 * column and paging parameters, and activates a CatalogSearchListDataBean that returns one page of
 * CATGROUP rows plus the total count. Each category is written twice: once as a JavaScript object
 * in resultContainer and once as a table row built by the comm list helpers. Client script keeps
 * the selection in currentArray, saved through top.saveData so a later load can restore it, and
 * performAdd sends it back with top.sendBackData.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CatalogSearchDataBean;
import com.ibm.commerce.tools.campaigns.CatalogSearchListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _CategoryList extends HttpJspBase {


  /**
   * Shared by every request to this servlet instance; it is set once _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    Object session = null;
    JspWriter out = null;
    _CategoryList page = this;
    Object config = null;

    Stack _jspx_resourceInjectionStack  = new Stack(); 

    try {
      // The flag is tested again inside the lock, so two concurrent first requests cannot both run
      // _jspx_init.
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
      // The page joins the session and uses an 8192-character buffer with auto-flush, so the catch
      // block can still clear output that has not yet been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");


  CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
  // Without a command context there is no store, language or locale to search with, so the request
  // ends after a console message and no HTML is written.
  if (cmdContext == null) {
    System.out.println("commandContext is null");
    return;
  }

  // The campaigns bundle is chosen by the request locale and supplies every visible label, alert
  // text and table summary on the page.
  Hashtable categoryListRB = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", cmdContext.getLocale());
  if (categoryListRB == null) {
    System.out.println("Campaigns resouces bundle is null");
  }

  // This builds a no-cache META tag followed by a stylesheet link whose file depends on the
  // locale, and it is printed inside the head.
  String sCSS = new StringBuffer(
     "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='")
     .append(UIUtil.getCSSFile(cmdContext.getLocale()))
     .append("'>").toString();

  String resourceName = "campaigns.";
  
      out.write("\r\n");
      out.write("\r\n\r\n");
  


  Locale jLocale = cmdContext.getLocale();
  String orderby = request.getParameter("orderby");
  // Only the two column names are accepted as sort keys. Any other value becomes null, so the
  // search is unsorted and no column heading is marked as sorted.
  if (orderby != null
      && !"CATGRPDESC.NAME".equals(orderby)
      && !"CATGRPDESC.SHORTDESCRIPTION".equals(orderby)) {
    orderby = null;
  }

  // paging related variables
  int startindex = Integer.parseInt(request.getParameter("startindex"));
  // Both paging parameters are required integers. A missing or non-numeric value makes parseInt
  // throw, and the catch block passes that exception to handlePageException.
  int listSize = Integer.parseInt(request.getParameter("listsize"));
  // The end index is exclusive-style arithmetic on the request values. For example, startindex 20
  // and listsize 10 give endindex 30.
  int endindex = startindex + listSize;

  // finally get the data
  CatalogSearchListDataBean parentCL = new CatalogSearchListDataBean();
  parentCL.setStoreId(cmdContext.getStoreId().toString());
  parentCL.setLanguageId(cmdContext.getLanguageId().toString());
  // CATGROUP restricts the search to categories, and the begin and end indexes limit the bean to
  // the requested page.
  parentCL.setSearchType("CATGROUP");
  parentCL.setIndexBegin("" + startindex);
  parentCL.setIndexEnd("" + endindex);
  parentCL.setOrderby(orderby);
  // Activation runs the search with the request, which fills both the page rows and the total
  // result size read below.
  DataBeanManager.activate(parentCL, request);
  
  CatalogSearchDataBean[] cl = parentCL.getCatalogList();
  // This alternates between 1 and 2 for each row and is passed to startDlistRow for row styling.
  int iRowNumberType = 1;
  // The count covers the whole result set, not just this page.
  int totalCount = parentCL.getResultSetSize();
  // Integer division drops any remainder: 45 results with listsize 10 give 4. A listsize of 0
  // throws ArithmeticException, which ends in the catch block.
  int pageCount = totalCount/listSize;

  // With 25 results and endindex 30, endindex is cut back to 25.
  if (endindex > totalCount)
    endindex = totalCount;

  
  


      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(sCSS);
      out.write("\r\n<title>");
      out.print( categoryListRB.get("CategoryListDialogTitle") );
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
      out.print( UIUtil.getWebPrefix(request) );
      out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print( UIUtil.getWebPrefix(request) );
      // currentArray starts from the selection saved in the top frame, so boxes ticked on earlier
      // pages stay selected. performAdd rejects an empty selection, and also rejects more than one
      // category when searchType is categorySingle.
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar currentArray = top.getData(\"currentArray\", null);\r\nif (currentArray == null) {\r\n\tcurrentArray = new Array();\r\n}\r\n\r\nvar resultContainer = new Array();\r\nvar resultIndex = 0;\r\n\r\nvar searchType = top.getData(\"searchType\", 1);\r\n\r\nfunction performAdd () {\r\n\t// put the category's into an array in the model and set a flag\r\n\tvar categoryArray = new Array();\r\n\r\n\t// check if the number of selected categories exceeds allowed result limit\r\n\tif (currentArray.length == 0) {\r\n\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript( (String) categoryListRB.get("pleaseSelectOneCategory") ) );
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\tif ((searchType == \"categorySingle\") && (currentArray.length > 1)) {\r\n\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript( (String) categoryListRB.get("pleaseSelectAtMostOneCategory") ) );
      // performUpdate matches entries by categoryId. Unticking sets an entry to null, and ticking
      // appends the full resultContainer object. It then compacts the nulls out and saves
      // currentArray back to the top frame. getResultsSize returns the total count printed next.
      out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tcategoryArray = currentArray;\r\n\ttop.sendBackData(categoryArray, \"categoryResult\");\r\n\ttop.saveData(null, \"currentArray\");\r\n\r\n\t// go back to the finder's caller!\r\n\ttop.goBack();\r\n}\r\n\r\n// called when a checkbox is clicked\r\nfunction performUpdate (isAll, checkObject) {\r\n\tvar newIndex;\r\n\tvar resultFound = false;\r\n\r\n\tif (isAll) {\r\n\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\tfor (var j=0; j<currentArray.length; j++) {\r\n\t\t\t\t// case 1: if deselect and current entry found, remove current entry\r\n\t\t\t\t// case 2: if select and current entry found, do nothing\r\n\t\t\t\tif (currentArray[j] != null) {\r\n\t\t\t\t\tif (resultContainer[i].categoryId == currentArray[j].categoryId) {\r\n\t\t\t\t\t\tresultFound = true;\r\n\t\t\t\t\t\tif (!checkObject.checked) {\r\n\t\t\t\t\t\t\tcurrentArray[j] = null;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t// case 3: if select and current entry not found, add current entry\r\n\t\t\t// case 4: if deselect and current entry not found, do nothing\r\n\t\t\tif (!resultFound) {\r\n\t\t\t\tif (checkObject.checked) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tresultFound = false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\tif (checkObject.checked) {\r\n\t\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\t\tif (resultContainer[i].categoryId == checkObject.name) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\t\t\tif (currentArray[i].categoryId == checkObject.name) {\r\n\t\t\t\t\tcurrentArray[i] = null;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tvar tempArray = new Array();\r\n\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\tif (currentArray[i] != null) {\r\n\t\t\ttempArray[tempArray.length] = currentArray[i];\r\n\t\t}\r\n\t}\r\n\tcurrentArray = tempArray;\r\n\r\n\ttop.saveData(currentArray, \"currentArray\");\r\n}\r\n\r\nfunction performCancel () {\r\n\t// let's go back\r\n\ttop.goBack();\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
      out.print( totalCount );
      out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");

    // This first pass fills resultContainer with one object per row, so the checkbox handlers can
    // copy whole category records into currentArray.
    for( int i = 0; i < cl.length; i++ )
    {
      CatalogSearchDataBean category = cl[i];

      out.write("\r\nresultContainer[resultIndex] = new Object();\r\nresultContainer[resultIndex].categoryId = \"");
      out.print( category.getId() );
      out.write("\";\r\nresultContainer[resultIndex].categoryIdentifier = \"");
      // The identifier and name are escaped for JavaScript string literals because they are
      // written between double quotes. The id and member id are printed unescaped.
      out.print( UIUtil.toJavaScript(category.getIdentifier()) );
      out.write("\";\r\nresultContainer[resultIndex].categoryMemberId = \"");
      out.print( category.getMemberId() );
      out.write("\";\r\nresultContainer[resultIndex].categoryName = \"");
      out.print( UIUtil.toJavaScript(category.getName()) );
      out.write("\";\r\nresultContainer[resultIndex].isTopCategory = \"N\";\r\n");

      // Only an empty-string parent name marks a top-level category. A null parent name leaves
      // isTopCategory as N.
      if (category.getParentName()!=null && category.getParentName().equals(""))
      {
      
      out.write("\r\nresultContainer[resultIndex].isTopCategory = \"Y\";\r\n");

      }
      
      out.write("\r\nresultIndex++;\r\n");

    }
    
      out.write("\r\n//-->\r\n</script>\r\n\r\n");
      // The control panel receives pageCount and totalCount so it can draw the paging controls for
      // this list.
      out.print( comm.addControlPanel("campaigns.CategoryList", pageCount, totalCount, jLocale ) );
      out.write("\r\n<form name=\"categoryListForm\" id=\"categoryListForm\">\r\n");
      out.print( comm.startDlistTable((String) categoryListRB.get("CategoryListDialogSummary")));
      out.write("\r\n");
      out.print( comm.startDlistRowHeading() );
      out.write("\r\n");
      // The select-all heading calls the parent frame first and then performUpdate(true, this),
      // which adds or removes every row on this page.
      out.print( comm.addDlistCheckHeading (true, "parent.selectDeselectAll();performUpdate(true, this);") );
      out.write("\r\n");
      // Each sortable heading carries its sort key and a flag that is true only when that key is
      // the current orderby.
      out.print( comm.addDlistColumnHeading((String) categoryListRB.get("CategoryListDialogCategoryName"),"CATGRPDESC.NAME","CATGRPDESC.NAME".equals(orderby)) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String) categoryListRB.get("CategoryListDialogCategoryShort"),"CATGRPDESC.SHORTDESCRIPTION","CATGRPDESC.SHORTDESCRIPTION".equals(orderby)) );
      out.write("\r\n");
      // The parent-category column has no sort key, so it cannot be sorted.
      out.print( comm.addDlistColumnHeading((String) categoryListRB.get("CategoryListDialogParentCategory"),null,false) );
      out.write("\r\n");
      out.print( comm.endDlistRow() );
      out.write("\r\n");

	// Display data
    for( int i = 0; i < cl.length; i++ )
    {
      CatalogSearchDataBean category = cl[i];

      
      out.write("\r\n");
      out.print( comm.startDlistRow(iRowNumberType) );
      out.write("\r\n");
      // The checkbox name is the category id, which is what performUpdate compares against
      // categoryId. The label is escaped for JavaScript and then for HTML.
      out.print( comm.addDlistCheck(category.getId(), "parent.setChecked();performUpdate(false, this);", UIUtil.toHTML(UIUtil.toJavaScript(category.getName()))));
      out.write("\r\n");
      out.print( comm.addDlistColumn(UIUtil.toHTML( category.getName()),"none") );
      out.write("\r\n");
      out.print( comm.addDlistColumn(UIUtil.toHTML( category.getShortDescription()),"none") );
      out.write("\r\n");
      // Categories with an empty parent name are shown with the localized top-level label instead
      // of a blank cell. A null parent name is passed through unchanged.
      String parentName = category.getParentName();
      if (parentName != null && parentName.equals(""))
      parentName = (String) categoryListRB.get("CategoryListDialogTopLevelCategory");
      
      out.write("\r\n");
      out.print( comm.addDlistColumn(UIUtil.toHTML( parentName ),"none") );
      out.write("\r\n");
      out.print( comm.endDlistRow() );
      out.write("\r\n");

      // This flips between 1 and 2 after each row: row one gets 1, row two gets 2, row three gets
      // 1 again.
      if (iRowNumberType == 1) 
        iRowNumberType = 2;
      else
        iRowNumberType = 1;
    }
    
      out.write("\r\n");
      out.print( comm.endDlistTable() );
      out.write("\r\n\r\n");

  // The empty-result message depends only on the total count, so the table headings are still
  // drawn above it.
  if (totalCount == 0)
  {
    
      out.write("\r\n<p/><p/>\r\n");
      out.print( categoryListRB.get("CategoryListDialogEmpty") );
      out.write("\r\n");

  }
  
      // After the form is written, the parent frame is told that loading is done and is given the
      // total result count.
      out.write("\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch( Throwable t ) {
      // Buffered output from a partly written page is discarded before the error page is produced.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Any tags pushed during the request are released, and then the page context goes back to
      // the factory, whether or not an exception occurred.
      while (!_jspx_resourceInjectionStack.empty())
        ((Tag) _jspx_resourceInjectionStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
