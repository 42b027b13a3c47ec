/*
 * Renders the store-tools page that lists catalog entries matching the SKU, name and
 * short-description criteria posted by the product find dialog, with a checkbox per row. The
 * request's CommandContext supplies the locale and store, and a localized string table supplies
 * every label. One search bean is filled from the request parameters, limited to the current store
 * and its catalog-asset stores, and activated. Its results become dynamic-list table rows. The
 * inline JavaScript sends checked SKUs back to the calling dialog (Add) or reopens the find dialog
 * with the same criteria (Cancel).
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.search.beans.AdvancedCatEntrySearchListDataBean;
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

public class _eCouponProductSearch extends HttpJspBase {


static final String fHeader = "";

	/**
	 * Shared by all requests; set once _jspx_init has run.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init()
		throws JspException {
	}

	// escapes a value for use inside a double-quoted JavaScript string
	private static String toJsString(String value) {
		String text = String.valueOf(value);
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\': escaped.append("\\\\"); break;
			case '"': escaped.append("\\\""); break;
			case '\'': escaped.append("\\'"); break;
			case '<': escaped.append("\\x3C"); break;
			case '>': escaped.append("\\x3E"); break;
			case '\r': escaped.append("\\r"); break;
			case '\n': escaped.append("\\n"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		Stack _jspx_tagStack = new Stack();


		try {
			// The flag is checked again inside the lock so that a thread that waited on the lock
			// does not run _jspx_init a second time.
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
			// Opens the page context with no session, an 8192-byte buffer and auto-flush. The
			// buffer is what lets the catch block discard output that has not yet been flushed.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();
			_jspx_out = out;
			// Writes the license comment banner and the XHTML doctype ahead of any page content.
			out.write("<!-- ==========================================================================\r\n");
			out.write("//********************************************************************\r\n");
			out.write("//*-------------------------------------------------------------------\r\n");
			out.write("//* Licensed Materials - Property of IBM\r\n");
			out.write("//*\r\n//* WebSphere Commerce\r\n//*\r\n");
			out.write("//* (c) Copyright IBM Corp. 2000\r\n");
			out.write("//*\r\n");
			out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
			out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
			out.write("//*\r\n");
			out.write("//*-------------------------------------------------------------------\r\n");
			out.write("//*\r\n ===========================================================================-->\r\n");
			out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
			out.write("<!--==========================================================================\r\n");
			out.write("Licensed Materials - Property of IBM\r\n\r\n");
			out.write("WebSphere Commerce\r\n\r\n");
			out.write("(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\n");
			out.write("US Government Users Restricted Rights - Use, duplication or \r\n");
			out.write("disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
			out.write("===========================================================================-->\r\n");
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
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// Replaces the ISO-8859-1 content type set above, so the localized strings are
			// declared as UTF-8.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
 // These three headers, with the meta tags in headerHtml, keep browsers and proxies from reusing
 // an earlier result list.
 response.setHeader("Pragma", "No-cache");
			out.write("\r\n");
 response.setDateHeader("Expires", 0);
			out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache");
			out.write("\r\n");
			out.write("\r\n");
 	// Without a CommandContext there is no locale or store to search with, so the response ends
 	// after the banner.
 	CommandContext	cmdContext = (CommandContext) request.getAttribute("CommandContext");
	if (cmdContext == null)
	{ 
		return;
	}
	
	cmdContext.getLanguageId().toString();
	cmdContext.getStoreId();
	Locale		jLocale			= cmdContext.getLocale();
	

	// Table of localized eCoupon wizard strings keyed by message name; every visible label and
	// prompt below is read from it.
	Hashtable eCouponBundle = (Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", jLocale);

	// Head markup: meta tags that disable caching and a link to the stylesheet UIUtil chooses for
	// the locale.
	String headerHtml = "<meta http-equiv='Cache-Control' content='no-cache'>"
						+ "<meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'>"
						+ "<link rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "'"
						+ "type='text/css'>";
						
						

			out.write("\r\n");
			out.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n   ");
			out.print( 	headerHtml );
			out.write("\r\n   <title>");
			out.print( 		eCouponBundle.get("eCouponProductSearchBrowserTitle")	);
			out.write("</title>\r\n\r\n\r\n\r\n   ");

	// Same locale as jLocale; passed to the paging control panel.
	Locale pageLocale = cmdContext.getLocale();
	
			out.write("\r\n\r\n\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n");
			out.write("</script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n");
			out.write("</script>\r\n<script language=\"JavaScript\">\r\n");
			// onLoad and the script at the end of the body both call parent.loadFrames, so the
			// enclosing frameset can set itself up around this list.
			out.write("function onLoad() {\r\n  parent.loadFrames();\r\n}\r\n\r\n");
			out.write("// called when add button is clicked\r\n");
			// Each checked value is used as the SKU, and the element with that id supplies the
			// product name. The array goes into the top frame's model and to sendBackData before
			// returning to the previous page. If nothing is checked, nothing is sent and the page
			// stays.
			out.write("function performAdd() {\r\n");
			out.write("  // put the sku's into an array in the model and set a flag\r\n  var skuArray = new Array();\r\n");
			out.write("  var checked = parent.getChecked();\r\n  //alertDialog(\" checked = \" + checked);\r\n\r\n");
			out.write("  if(checked.length >0) {\r\n");
			out.write("\tfor (var i=0; i<checked.length; i++) {\r\n");
			out.write("\t\t// because this is a SDL, we don't have direct access to the model\r\n");
			out.write("\t\t// we need to get the model from the \"top\" using getModel, and directly\r\n");
			out.write("\t\t// add our flags.\r\n");
			out.write("\t\tskuArray[i] = new Object();\r\n");
			out.write("\t\tskuArray[i].productSku = checked[i];\r\n");
			out.write("\t\t//alertDialog(\" Product SKU checked = \"+ checked[i]);\r\n");
			out.write("\t\tskuArray[i].productName = document.all(checked[i]).value;\r\n");
			out.write("\t}\r\n  }\r\n  if (skuArray.length > 0) {\r\n      // because this is a SDL, we don't have direct access to the model\r\n");
			out.write("      // we need to get the model from the \"top\" using getModel, and directly\r\n      // add our flags.\r\n      var topModel = top.getModel();\r\n");
			out.write("      topModel[\"productSearchSkuArray\"] = skuArray;\r\n      top.sendBackData(skuArray,\"productSearchSkuArray\");\r\n");
			out.write("      top.goBack();\r\n\r\n      // go back to the when add page\r\n     // var goBackURL = topModel[\"finderReturnURL\"];\r\n");
			out.write("     // var goBackURL=top.getData(\"finderReturnURL\");\r\n      //alertDialog(\"return URL=\"+goBackURL);\r\n     // if (goBackURL != null) {\r\n");
			out.write("         //alertDialog(\" goback URl = \" + goBackURL);\r\n\t //top.showContent(goBackURL);\r\n        // parent.location.replace(goBackURL);\r\n      //}\r\n");
			out.write("      //else {\r\n      \t   //alertDialog(\"No return URL specified-going back search product page\");\r\n\t  // top.showContent(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponProductFindDialog\");\r\n");
			out.write("  \t   //parent.location.replace(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponProductFindDialog\");\r\n          // if we dont have a URL, take the user back to the initiative list\r\n");
			out.write("          //parent.location.replace(\"\"));\r\n      //}\r\n  }\r\n}\r\n\r\n");
			out.write("// called when cancel button is clicked\r\n");
			// Reopens the find dialog and passes the current criteria back in urlparm so it can
			// show them again. The values go through toJsString because they are raw request
			// parameters placed inside quoted JavaScript strings.
			out.write("function performCancel() {\r\n");
			out.write("\tvar urlparm = new Object();\r\n");
			out.write("\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponProductFindDialog\";\r\n");
			out.write("\turlparm.srSku = \"");
			out.print( toJsString(request.getParameter("srSku")) );
			out.write("\";\r\n");
			out.write("\turlparm.srSkuType = \"");
			out.print( toJsString(request.getParameter("srSkuType")) );
			out.write("\";\r\n");
			out.write("\turlparm.srName = \"");
			out.print( toJsString(request.getParameter("srName")) );
			out.write("\";\r\n");
			out.write("\turlparm.srNameType = \"");
			out.print( toJsString(request.getParameter("srNameType")) );
			out.write("\";\r\n");
			out.write("\turlparm.srShort = \"");
			out.print( toJsString(request.getParameter("srShort")) );
			out.write("\";\r\n");
			out.write("\turlparm.srShortType = \"");
			out.print( toJsString(request.getParameter("srShortType")) );
			out.write("\";\r\n");
			out.write("\ttop.setContent(\"");
			out.print( 					eCouponBundle.get("eCouponProductFindPrompt")	);
			out.write("\", url, false, urlparm);\r\n");
			out.write("}\r\n\r\n\r\n");
			out.write("// -->\r\n\r\n");
			out.write("</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n");
			out.write("</head>\r\n\r\n");
			out.write("<body onload=\"onLoad();\" class=\"content_list\">\r\n");
			out.write("<!-- changes by alex on 19/08 -->\r\n");
 
   
	
    		// Builds a space-separated store id list for the IN filter below. Example: store 7
    		// with a catalog store path of [7, 3] gives "7 7 3". If reading the path fails, the
    		// list keeps only the current store's id.
    		String strStoreIds = cmdContext.getStoreId().toString();
		try {
				Integer[] storesAssets = cmdContext.getStore().getStorePath("com.ibm.commerce.catalog");					
				for (int iLength = 0; iLength < storesAssets.length; ++iLength) {
					strStoreIds += " " + storesAssets[iLength].toString();
				}
		}
		catch (Exception e) {}
		
		
		
		
			   
    AdvancedCatEntrySearchListDataBean  bnCatEntries  = null;
    CatalogEntryDataBean[] resultList = null;

   try
    {
		bnCatEntries  = new AdvancedCatEntrySearchListDataBean();
		// The sku, name and short description criteria follow one pattern: the value comes from
		// the request, matching ignores case, and a type parameter of "0" selects LIKE (contains)
		// while any other value selects EQUAL. For name and short description, EQUAL also sets the
		// type to EXACT.
		bnCatEntries.setSku(request.getParameter("srSku"));
		bnCatEntries.setSkuCaseSensitive("no");
		
		// for contains condition
		if(request.getParameter("srSkuType").equals(String.valueOf(0))) {
		bnCatEntries.setSkuOperator("LIKE");
		}
		// for equal condition
		else {
		bnCatEntries.setSkuOperator("EQUAL");
		}
		bnCatEntries.setName(request.getParameter("srName"));
		bnCatEntries.setNameCaseSensitive("no");
		// for contains condition
		if(request.getParameter("srNameType").equals(String.valueOf(0))) {
		bnCatEntries.setNameTermOperator("LIKE");
		
		}
		// for equal condition
		else {
		bnCatEntries.setNameTermOperator("EQUAL");
		bnCatEntries.setNameType("EXACT");
		}
		bnCatEntries.setShortDesc(request.getParameter("srShort"));
		bnCatEntries.setShortDescCaseSensitive("no");
		// for contains condition
		if(request.getParameter("srShortType").equals(String.valueOf(0))) {
			bnCatEntries.setShortDescOperator("LIKE");
		}
		// for equal condition
		else {
			bnCatEntries.setShortDescOperator("EQUAL");
			bnCatEntries.setShortDescType("EXACT");
		}
		
		// Limits results to entries that are not marked for delete and are published.
		bnCatEntries.setMarkForDelete("0");
		bnCatEntries.setPublished("1");
		
		 // paging parameters
		bnCatEntries.setBeginIndex(request.getParameter("startindex"));
		bnCatEntries.setPageSize(request.getParameter("listsize"));
        // Matches entries belonging to any store in strStoreIds.
        bnCatEntries.setStoreIds(strStoreIds);
		bnCatEntries.setStoreIdOperator("IN");
        
		
		// Activation runs the search. If it fails, the exception is swallowed and resultList stays
		// null, so no rows are drawn.
		DataBeanManager.activate(bnCatEntries, request);
		
		resultList = bnCatEntries.getResultList();

	 }
	 catch( Exception e )
	 {
	   // search errors are ignored
	 }
   
    // generate table
	int resultCount = Integer.parseInt(bnCatEntries.getResultCount());
	// startindex and listsize must be numeric. A parse failure goes to the outer catch and
	// handlePageException.
	int start = Integer.parseInt(request.getParameter("startindex"));
	int size = Integer.parseInt(request.getParameter("listsize"));
	int end = start +  size;
	int Count = 1;
 	int count = resultCount;
 
	// Integer division gives the page figure for the control panel. Example: 45 results with a
	// listsize of 20 gives pg = 2.
	int pg = (count)/(size) ;

			out.write("\r\n");
			// Paging controls driven by the ActionXMLFile named in the request, using the result
			// count and the page figure.
			out.print( comm.addControlPanel(request.getParameter("ActionXMLFile"), pg, count, pageLocale));
			out.write("\r\n<form name=\"productSearchForm\" id=\"productSearchForm\">\r\n");
 
	// Write table heading
	
			out.print( comm.startDlistTable((String)eCouponBundle.get("eCouponProductSearchSummary")) );
			out.write("\r\n");
			out.print( comm.startDlistRowHeading() );
			out.write("\r\n");
			// The empty heading sits over the checkbox column.
			out.print( comm.addDlistColumnHeading("", null, false) );
			out.write("\r\n");
			out.print( comm.addDlistColumnHeading((String)eCouponBundle.get("eCouponProductFindSkuSearchString"), null, false) );
			out.write("\r\n");
			out.print( comm.addDlistColumnHeading((String)eCouponBundle.get("eCouponProductFindName"), null, false) );
			out.write("\r\n");
			out.print( comm.addDlistColumnHeading((String)eCouponBundle.get("eCouponProductFindShortDesc"), null, false) );
			out.write("\r\n");
			out.print( comm.endDlistRow() );
			out.write("\r\n");

  	int index = 0;

	if (end > resultCount)
	{
	   end = resultCount;
	}

   // One row per entry returned for the current page.
   if ( resultList != null ){  		

	       for (int iLength = index; iLength < resultList.length; ++iLength)
	       {
		      CatalogEntryDataBean cat = resultList[iLength];
		      // Each entry bean is activated before use so its part number and description can be
		      // read.
		      DataBeanManager.activate(cat, request);
			      out.write("\r\n");
			      out.print( comm.startDlistRow(Count) );
			      out.write("\r\n");
			      // The checkbox is keyed by part number and carries the catalog entry id.
			      // performAdd reads these checked values back through parent.getChecked.
			      out.print( comm.addDlistCheck(cat.getPartNumber(), "none", cat.getCatalogEntryID()) );
			      out.write("\r\n");
			      // Part number, name and short description are passed through UIUtil.toHTML
			      // before they go into the cells.
			      out.print( comm.addDlistColumn(UIUtil.toHTML(cat.getPartNumber()), "none") );
			      out.write("\r\n");
			      out.print( comm.addDlistColumn(UIUtil.toHTML(cat.getDescription().getName()), "none") );
			      out.write("\r\n");
			      out.print( comm.addDlistColumn((UIUtil.toHTML(cat.getDescription().getShortDescription())), "none") );
			      out.write("\r\n");
			      out.print( comm.endDlistRow() );
			      out.write("\r\n");
			      // Count goes 1, 2, 1, 2 down the rows and is what each startDlistRow call
			      // receives.
			      if (Count == 1)
			      {
			         Count = 2;
			      }
			      else
			      {
			         Count = 1;
			      };
		   }
     }

	// Close table
	

			out.write("\r\n");
			out.print( comm.endDlistTable() );
			out.write("\r\n");
 // The empty-result message appears only when the search reports zero matches; the table headings
 // are written either way.
 if (resultCount == 0) 
	{
	
			out.write("\r\n<p></p><p>\r\n");
			out.print( (String)eCouponBundle.get("eCouponProductSearchEmpty") );
			out.write("\r\n");
 }
	
			// Reports the total match count to the parent frame after the list has loaded.
			out.write("\r\n</p></form>\r\n<script>\r\nparent.loadFrames();\r\nparent.afterLoads();\r\nparent.setResultssize(");
			out.print( resultCount);
			out.write(");\r\n\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// Clears output that is still buffered so the error page is not appended to a partial
			// list, then lets the page context handle the error.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Releases any tag handlers left on the stack, then returns the page context to the
			// factory, on success and on error alike.
			while (!_jspx_tagStack.empty()) {
				((Tag) _jspx_tagStack.pop()).release();
			}
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
