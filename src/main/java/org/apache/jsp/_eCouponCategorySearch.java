/*
 * Renders the result list for a category search inside a coupon wizard dialog. It reads the
 * command context placed on the request and loads the localized coupon wizard strings. It then
 * fills a category search bean from the srSku, srName and srShort request parameters and their
 * type flags, limits the search to the store and its catalog store path, and prints one checkbox
 * row per returned category. The embedded script lets the user send checked categories back to the
 * wizard model, skipping ones already chosen, or cancel back to the find dialog with the same
 * criteria. The page context taken at the start is released in the finally block on every path.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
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

public class _eCouponCategorySearch extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Static flag, so the first request to any instance runs the init hook and later requests skip
     * it; it is checked again inside the lock so two first requests cannot both run it.
     */
    private static boolean _jspx_inited = false;

  /**
   * Init hook run once before the first request is served; its body is empty, so the flag guard
   * only records that it ran.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Tags are released from this stack in the finally block, but nothing in this method pushes
    // onto it, so that loop releases nothing.
    Stack _jspx_iState = new Stack();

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
      // The arguments ask for no error page URL, no session, an 8192-byte output buffer and
      // auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!-- ==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n ===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write("\r\n\r\n<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set above with UTF-8, so localized labels can be
      // written.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      //  Prevent caching of JSP pages
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      //  Command context
      CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
      // Without a command context the page stops after the header text; the return runs inside the
      // try, so the finally block still releases the page context.
      if ( commandContext == null ) return;
      // User's locale
      Locale jLocale = null;
      Hashtable eCouponNLS = null;
      String sLanguage_id = null;
      sLanguage_id = commandContext.getLanguageId().toString();
      // user's store id
      Integer sStoreId = commandContext.getStoreId();
      // user's locale name
      jLocale = commandContext.getLocale();
      // get the eCoupon wizard resources
      eCouponNLS = (Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", jLocale);
      // Meta tags that again disable caching, plus a stylesheet link chosen for the user's locale.
      String headerStr = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='"+com.ibm.commerce.tools.util.UIUtil.getCSSFile(jLocale)+"'type='text/css'>";    

      out.write("\r\n");
      out.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">");
      out.write("\r\n<head>\r\n   ");
      out.print(headerStr);
      out.write("\r\n   <title>");
      out.print(eCouponNLS.get("eCouponCategorySearchBrowserTitle"));
      out.write("</title>\r\n\r\n\r\n\r\n   ");
      
    // Locale handed to the control panel further down.
    Locale controlLocale = commandContext.getLocale();

      // In performAdd, each checked value is compared with the categorySKU of every category
      // already in the wizard's category set; a match raises the alert, while others go into
      // skuArray at the same index i as in the checked list. Entries are stored under the model
      // key categorySearchSkuArray, sent back with top.sendBackData, and top.goBack is called only
      // when skuArray is not empty.
      out.write("\r\n\r\n\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n<script language=\"JavaScript\">\r\nfunction onLoad() {\r\n  parent.loadFrames();\r\n}\r\n\r\n// called when add button is clicked\r\nfunction performAdd () {\r\n\t// put the sku's into an array in the model and set a flag\r\n\tvar skuArray = new Array();\r\n\tvar checked = parent.getChecked();\r\n\tvar isDuplicate = false;\r\n\r\n\tif (checked.length > 0) {\r\n\t\tfor (var i=0; i<checked.length; i++) {\r\n\t\t\t// check if the selected category is already existed or not\r\n\t\t\tvar categorySet = top.getData(\"category\", 2);\r\n\t\t\tfor (var j=0; j<categorySet.length; j++) {\r\n\t\t\t\tif (categorySet[j].categorySKU == checked[i]) {\r\n\t\t\t\t\talertDialog(\"");
      // toJavaScript escapes the message so it can sit inside the double-quoted script string.
      out.print(UIUtil.toJavaScript((String)eCouponNLS.get("eCouponCategorySKUInvalid")));
      out.write("\");\r\n\t\t\t\t\tisDuplicate = true;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\t// because this is a SDL, we don't have direct access to the model\r\n\t\t\t// we need to get the model from the \"top\" using getModel, and directly\r\n\t\t\t// add our flags.\r\n\t\t\tif (!isDuplicate) {\r\n\t\t\t\tskuArray[i] = new Object();\r\n\t\t\t\tskuArray[i].categorySku = checked[i];\r\n\t\t\t\tskuArray[i].categoryName = document.all(checked[i]).value;\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tisDuplicate = false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tif (skuArray.length > 0) {\r\n\t\t// because this is a SDL, we don't have direct access to the model\r\n\t\t// we need to get the model from the \"top\" using getModel, and directly\r\n\t\t// add our flags.\r\n\t\tvar topModel = top.getModel();\r\n\t\ttopModel[\"categorySearchSkuArray\"] = skuArray;\r\n\t\ttop.sendBackData(skuArray, \"categorySearchSkuArray\");\r\n\t\ttop.goBack();\r\n\t}\r\n}\r\n\r\n// called when cancel button is clicked\r\nfunction performCancel() {\r\n\tvar urlparm = new Object();\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponCategoryFindDialog\";\r\n\turlparm.srSku = \"");
      // String.valueOf turns a missing parameter into the text "null", so a request without srSku
      // makes the cancel path pass srSku = "null" back to the find dialog.
      out.print(UIUtil.toJavaScript(String.valueOf(request.getParameter("srSku"))));
      out.write("\";\r\n\turlparm.srSkuType = \"");
      out.print(UIUtil.toJavaScript(String.valueOf(request.getParameter("srSkuType"))));
      out.write("\";\r\n\turlparm.srName = \"");
      out.print(UIUtil.toJavaScript(String.valueOf(request.getParameter("srName"))));
      out.write("\";\r\n\turlparm.srNameType = \"");
      out.print(UIUtil.toJavaScript(String.valueOf(request.getParameter("srNameType"))));
      out.write("\";\r\n\turlparm.srShort = \"");
      out.print(UIUtil.toJavaScript(String.valueOf(request.getParameter("srShort"))));
      out.write("\";\r\n\turlparm.srShortType = \"");
      out.print(UIUtil.toJavaScript(String.valueOf(request.getParameter("srShortType"))));
      out.write("\";\r\n\ttop.setContent(\"");
      // Prompt that top.setContent receives together with the find dialog URL and the saved search
      // fields.
      out.print(eCouponNLS.get("eCouponCategoryFindPrompt"));
      out.write("\", url, false, urlparm);\r\n}\r\n\r\n\r\n// -->\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n<!-- changes by alex on 19/08 -->\r\n");


	// Store id list used with the IN operator; for example, store 10001 whose catalog path is
	// [10051] gives "10001,10051".
	String storePath = commandContext.getStoreId().toString();

	// append the catalog store path to the store id list
	try {
		Integer StorePathNumber[] = commandContext.getStore().getStorePath("com.ibm.commerce.catalog");
		for( int x=0;x < StorePathNumber.length ; x++ )
	        {
	
	        storePath= storePath+","+StorePathNumber[x].toString();
	        }
	}catch(Exception e){}

            com.ibm.commerce.search.beans.CategorySearchListDataBean myBean = null; 
	    com.ibm.commerce.catalog.beans.CategoryDataBean[] resultList = null; 
	    try{
               myBean = new com.ibm.commerce.search.beans.CategorySearchListDataBean(); // create bean 
               myBean.setIdentifier(request.getParameter("srSku")); // set properties includes category Identifier and category Identifier type 
	      myBean.setIdentifierCaseSensitive("no");
		// A type flag of "0" selects a partial LIKE match; any other value selects an EQUAL match
		// with the EXACT type. The name and short description flags below follow the same rule.
		if(request.getParameter("srSkuType").equals(String.valueOf(0))) {
                 myBean.setIdentifierOperator("LIKE");
		}
		else {
		 myBean.setIdentifierOperator("EQUAL");
		 myBean.setIdentifierType("EXACT"); 
		}
	       myBean.setName(request.getParameter("srName")); 
	       myBean.setNameCaseSensitive("no");
		if(request.getParameter("srNameType").equals(String.valueOf(0))) {
		 myBean.setNameTermOperator("LIKE");
		}
		else {
	         myBean.setNameTermOperator("EQUAL"); 
		  myBean.setNameType("EXACT");
		}
	       myBean.setShortDesc(request.getParameter("srShort")); 
	       myBean.setShortDescCaseSensitive("no");
		if(request.getParameter("srShortType").equals(String.valueOf(0))) {
		 myBean.setShortDescOperator("LIKE");
		}
		else {
		  myBean.setShortDescOperator("EQUAL"); 
		  myBean.setShortDescType("EXACT");
		}
               // Only categories with mark-for-delete 0 and published 1 are returned.
               myBean.setMarkForDelete("0"); // set mark for delete, only non-deleted categories will be returned 
               myBean.setPublished("1"); // only published categories 
               // Paging values go to the bean as the raw request strings.
               myBean.setBeginIndex(request.getParameter("startindex")); 
               myBean.setPageSize(request.getParameter("listsize")); 
               myBean.setStoreId(storePath);
	       myBean.setStoreIdOperator("IN");
                // Activation runs the search; any exception in this block is swallowed, and
                // resultList then stays null, so no rows are printed.
                com.ibm.commerce.beans.DataBeanManager.activate(myBean, request); // Activate myBean 
                resultList = myBean.getResultList(); // Retrieve list of results as array of DataBeans 
	    } catch (Exception e) {} 

          // Total match count, which drives the page count and the empty-result message.
          int resultsSize = Integer.parseInt(myBean.getResultCount());
	  int starts = Integer.parseInt(request.getParameter("startindex"));
	  int skip = Integer.parseInt(request.getParameter("listsize"));
          int ends = starts+skip;
          int ROW_STYLE_1 = 1;
          int ROW_STYLE_2 = 2;
	  int rowselect = ROW_STYLE_1;
          int rmResultLength = 0;
          int rmResultSize = 0;
 
          rmResultSize = resultsSize;
          // Integer division rounds down: 45 matches with a listsize of 10 gives 4.
          rmResultLength = rmResultSize / skip;

      out.write('\r');
      out.write('\n');
      // The control panel gets the action XML file name, the computed page count and the total
      // count.
      out.print(comm.addControlPanel(request.getParameter("ActionXMLFile"),rmResultLength,rmResultSize,controlLocale));
      out.write("\r\n<form name=\"categorySearchForm\" id=\"categorySearchForm\">\r\n");
      out.print(comm.startDlistTable((String)eCouponNLS.get("eCouponCategorySearchSummary")));
      out.write('\r');
      out.write('\n');
      out.print(comm.startDlistRowHeading());
      out.write('\r');
      out.write('\n');
      out.print(comm.addDlistColumnHeading("", null, false));
      out.write('\r');
      out.write('\n');
      out.print(comm.addDlistColumnHeading((String)eCouponNLS.get("eCouponCategoryFindSkuSearchString"), null, false));
      out.write('\r');
      out.write('\n');
      out.print(comm.addDlistColumnHeading((String)eCouponNLS.get("eCouponCategoryFindName"), null, false));
      out.write('\r');
      out.write('\n');
      out.print(comm.addDlistColumnHeading((String)eCouponNLS.get("eCouponCategoryFindShortDesc"), null, false));
      out.write('\r');
      out.write('\n');
      out.print(comm.endDlistRow());
      out.write('\r');
      out.write('\n');
 
     // End of the current page, clamped to the total: startindex 40 and listsize 10 give 50, which
     // is cut to 45 when there are 45 matches.
     if(ends > resultsSize)
     {
       ends = resultsSize;
      }
	  if(resultList != null)
	  {
         for(int i = 0; i < resultList.length; i++) 
         { 
	 com.ibm.commerce.catalog.beans.CategoryDataBean resultData = resultList[i]; 
	 // Each category bean is activated before its identifier and description are read.
	 com.ibm.commerce.beans.DataBeanManager.activate(resultData, request); 

      out.write('\r');
      out.write('\n');
      out.print(comm.startDlistRow(rowselect));
      out.write('\r');
      out.write('\n');
      out.print(comm.addDlistCheck(resultData.getIdentifier(), "none", resultData.getCategoryId()));
      out.write('\r');
      out.write('\n');
      // toHTML escapes the text before it is placed in a table cell.
      out.print(comm.addDlistColumn(UIUtil.toHTML(resultData.getIdentifier()), "none"));
      out.write('\r');
      out.write('\n');
      out.print(comm.addDlistColumn(UIUtil.toHTML(resultData.getDescription().getName()), "none"));
      out.write('\r');
      out.write('\n');
      out.print(comm.addDlistColumn(UIUtil.toHTML(resultData.getDescription().getShortDescription()), "none"));
      out.write('\r');
      out.write('\n');
      out.print(comm.endDlistRow());
      out.write('\r');
      out.write('\n');
      // Flips between row styles 1 and 2 so rows alternate 1, 2, 1, 2.
      if (rowselect == ROW_STYLE_1) rowselect = ROW_STYLE_2; else rowselect = ROW_STYLE_1;
      }
      }
      out.write('\r');
      out.write('\n');
      out.print(comm.endDlistTable());
      out.write('\r');
      out.write('\n');
      // The empty-result message appears only when the total count is zero.
      if(resultsSize == 0) { 
      out.write("\r\n<p></p><p>\r\n");
      out.print((String)eCouponNLS.get("eCouponCategorySearchEmpty"));
      out.write('\r');
      out.write('\n');
      }
      // Tells the parent frame set that loading is done and passes it the total match count.
      out.write("\r\n</p></form>\r\n<script>\r\nparent.loadFrames();\r\nparent.afterLoads();\r\nparent.setResultssize(");
      out.print( resultsSize );
      out.write(");\r\n\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // On any Throwable, output still in the buffer is discarded before the page context handles
      // the exception.
      if (out != null && out.getBufferSize() != 0) 
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_iState.empty()) {
        ((Tag) _jspx_iState.pop()).release();
      }
      // Always returns the page context to the factory, including after an early return or an
      // exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
