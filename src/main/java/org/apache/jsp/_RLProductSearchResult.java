/*
 * Renders one page of catalog entry search results inside a promotion wizard frame set, and emits
 * the JavaScript that returns the rows the user checks to the wizard's data. _jspService reads the
 * CommandContext and the locale's label table. It builds a store id list, copies the request's
 * search parameters onto a page-scoped RLCatEntrySearchListDataBean and activates it. It then
 * writes each result as a dynamic-list row whose checkbox value has the form
 * "partNumber;type;catEntryID". The page-scoped beans are first filled by request introspection,
 * and the explicit setters that run after it win for any property both touch.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.beans.Beans;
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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _RLProductSearchResult extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
  /**
   * Guards the single call to _jspx_init; being static, once set it stays set for every instance
   * of this class in the same class loader.
   */
  private static boolean _jspx_inited = false;

    static final String fHeader="";

  /**
   * Called at most once, from the double-checked block at the start of _jspService, before any
   * output is written.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Handles every request: writes the page into the buffered JspWriter, and on any Throwable
   * clears that buffer and hands the error to the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    // Tags pushed here are popped and released in the finally block, last pushed first released.
    Stack releaseTags = new Stack();
  

  try {
      // Double-checked test: the unsynchronized read skips locking once initialised, and the
      // second read inside the lock stops two first requests from both running _jspx_init.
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
      // No session is joined (false), output is buffered in 8192 bytes and auto-flushed; the
      // buffer is what lets the outer catch discard partial output and lets the later header calls
      // still take effect.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write(" \r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write(" \r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");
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
 // Replaces the ISO-8859-1 type set earlier; this works only because the whitespace written so far
 // is still in the uncommitted buffer.
 response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
 response.setHeader("Pragma", "No-cache"); 
      out.write("\r\n");
 response.setDateHeader("Expires", 0); 
      out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache"); 
      out.write("\r\n");
      out.write("\r\n\r\n");

CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
// Without a CommandContext the response ends here, holding only the header whitespace and no HTML
// body.
if (commandContext == null) return;

	Locale locale = commandContext.getLocale();
	String jLang = commandContext.getLanguageId().toString();
	Integer jStoreID = commandContext.getStoreId();
	boolean isNonBlaze = EproUtil.isNonBlaze();
	// Every visible label on this page is looked up by key in this locale-specific table.
	Hashtable rlPromoNLS = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", locale);
	String  sCacheControl = UIUtil.getCSSFile(locale);

	// Markup injected into the head: no-cache meta tags plus a link to the locale's stylesheet
	// returned by UIUtil.getCSSFile.
	String metaHtml ="<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'><link rel='stylesheet' href='"+ sCacheControl + "' type='text/css'>";

      out.write("\r\n");
      out.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print(rlPromoNLS.get("ProductSearchResultBrowserTitle"));
      out.write("</title>\r\n");
      out.print(metaHtml);
      // The script marks the content frame as being inside a wizard, and on load asks the parent
      // to load its frames and flag the content frame as loaded.
      out.write("\r\n<script>\r\ntop.mccmain.mcccontent.isInsideWizard = function() {\r\n       return true;\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n\tparent.parent.setContentFrameLoaded(true);\r\n}\r\n\r\n</script>\r\n");


	// Same attribute as commandContext, already known to be non-null from the check above.
	CommandContext ctx1 = (CommandContext)request.getAttribute("CommandContext");
	String lStoreId = ctx1.getStoreId().toString();
	// the search covers the current store and the stores on its catalog path
	String lStoreIdPath = lStoreId;
	try {
		// Each store id on the catalog path is appended after a space; for example store 10 with
		// path [10001, 10051] gives "10 10001 10051". Any exception is swallowed, so the search
		// then covers only the current store.
		Integer[] lCat = ctx1.getStore().getStorePath("com.ibm.commerce.catalog");
		for (int i = 0; i < lCat.length; i++) {
			lStoreIdPath = lStoreIdPath + " " + lCat[i].toString();
		}

	} catch (Exception ex) {
	}
	String searchTermName = request.getParameter("searchTermName");
	String nameType = request.getParameter("nameType");
	String nameCaseSensitive = request.getParameter("nameCaseSensitive");
	String nameOperator = request.getParameter("nameOperator");
	String searchTermShortDesc = request.getParameter("searchTermShortDesc");
	String shortDescType = request.getParameter("shortDescType");
	String shortDescCaseSensitive = request.getParameter("shortDescCaseSensitive");
	String shortDescOperator = request.getParameter("shortDescOperator");
	String pageName = request.getParameter("pagename");
	String calCodeId = request.getParameter("calCodeId");
	String promotype = request.getParameter("promotype");
	String startindexStr = request.getParameter("startindex");
	String pageSizeStr = request.getParameter("pageSize");
	int startIndex = 0, endIndex = 0;
	// A missing or empty startindex leaves 0; a non-numeric value throws NumberFormatException
	// outside the inner try, so the outer catch handles it through handlePageException.
	if (startindexStr != null && startindexStr.length() != 0)
	{
		startIndex = Integer.parseInt(startindexStr);
	}

	if (pageSizeStr != null && pageSizeStr.length() != 0)
	{
		endIndex = Integer.parseInt(pageSizeStr);
	}

      out.write("\r\n\r\n");

    // Standard useBean lookup: reuse a page-scoped "catBean" if present, else instantiate it with
    // this class's loader and store it under the same name; the lock keeps check-and-store atomic
    // for this page context.
    com.ibm.commerce.catalog.beans.CatalogEntryDataBean catBean
            = null;
    synchronized ( pageContext )
    {
        catBean
            = (com.ibm.commerce.catalog.beans.CatalogEntryDataBean)pageContext.getAttribute("catBean", PageContext.PAGE_SCOPE );
        if ( catBean
                == null )
        {
            try {
                catBean
                    = (com.ibm.commerce.catalog.beans.CatalogEntryDataBean)Beans.instantiate( this.getClass().getClassLoader(), "com.ibm.commerce.catalog.beans.CatalogEntryDataBean" );
            } catch ( ClassNotFoundException exc ) {
                throw new InstantiationException( exc.getMessage() );
            } catch ( Exception exc ) {
                throw new ServletException( " Cannot create bean of class " + "com.ibm.commerce.catalog.beans.CatalogEntryDataBean", exc );
            }
            pageContext.setAttribute("catBean",catBean, PageContext.PAGE_SCOPE );
        }
    }
      out.write('\r');
      out.write('\n');
      // Copies every request parameter whose name matches a bean property onto the bean.
      JspRuntimeLibrary.introspect(pageContext.findAttribute("catBean"), request);
      out.write("\r\n\r\n");

    com.ibm.commerce.tools.epromotion.databeans.RLCatEntrySearchListDataBean catEntSearchListBean
            = null;
    // Same lookup-or-create sequence as for catBean, for the search list bean.
    synchronized ( pageContext )
    {
        catEntSearchListBean
            = (com.ibm.commerce.tools.epromotion.databeans.RLCatEntrySearchListDataBean)pageContext.getAttribute("catEntSearchListBean", PageContext.PAGE_SCOPE );
        if ( catEntSearchListBean
                == null )
        {
            try {
                catEntSearchListBean
                    = (com.ibm.commerce.tools.epromotion.databeans.RLCatEntrySearchListDataBean)Beans.instantiate( this.getClass().getClassLoader(), "com.ibm.commerce.tools.epromotion.databeans.RLCatEntrySearchListDataBean" );
            } catch ( ClassNotFoundException exc ) {
                throw new InstantiationException( exc.getMessage() );
            } catch ( Exception exc ) {
                throw new ServletException( " Cannot create bean of class " + "com.ibm.commerce.tools.epromotion.databeans.RLCatEntrySearchListDataBean", exc );
            }
            pageContext.setAttribute("catEntSearchListBean",catEntSearchListBean, PageContext.PAGE_SCOPE );
        }
    }
      out.write("\r\n\t");
      // Introspection runs before the explicit setters below, so any property set both ways ends
      // up with the setter's value.
      JspRuntimeLibrary.introspect(pageContext.findAttribute("catEntSearchListBean"), request);
      out.write("\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n\r\n\r\n</head>\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n\r\n");

	// The bean needs the command context before activation; the result rows later borrow this same
	// context.
	catEntSearchListBean.setCommandContext(ctx1);

	try
	{

		// pagename is required: when it is missing, equals throws and the catch near the end
		// routes the error to ExceptionHandler. A page name matching no branch leaves the
		// entry-type flags as introspection set them.
		if (pageName.equals("RLProdPromoWhat")) {
			// ProductBean restricts the search to products only; ItemBean or PackageBean searches
			// items and packages together.
			if (promotype.equalsIgnoreCase("ProductBean")) {
				catEntSearchListBean.setIsItem(false);
				catEntSearchListBean.setIsPackage(false);
				catEntSearchListBean.setIsProduct(true);
				catEntSearchListBean.setIsDynamicKit(false);
				catEntSearchListBean.setIsBundle(false);
			} else if (promotype.equalsIgnoreCase("ItemBean") || promotype.equalsIgnoreCase("PackageBean")) {
				catEntSearchListBean.setIsItem(true);
				catEntSearchListBean.setIsPackage(true);
				catEntSearchListBean.setIsProduct(false);
				catEntSearchListBean.setIsDynamicKit(false);
				catEntSearchListBean.setIsBundle(false);
			}
		}
		else if (pageName.equals("RLProdPromoGWP") || pageName.equals("RLDiscountGWP")) {
				// Both gift-with-purchase pages search items only, whatever promotype says.
				catEntSearchListBean.setIsItem(true);
				catEntSearchListBean.setIsPackage(false);
				catEntSearchListBean.setIsProduct(false);
				catEntSearchListBean.setIsDynamicKit(false);
				catEntSearchListBean.setIsBundle(false);
		}
		// The space-separated store list built above, matched with an IN operator.
		catEntSearchListBean.setStoreIds(lStoreIdPath);
		catEntSearchListBean.setStoreIdOperator("IN");

		catEntSearchListBean.setName(searchTermName);
		catEntSearchListBean.setNameCaseSensitive(nameCaseSensitive);
		catEntSearchListBean.setNameTermOperator(nameOperator);
		catEntSearchListBean.setNameType(nameType);
		catEntSearchListBean.setShortDesc(searchTermShortDesc);
		catEntSearchListBean.setShortDescCaseSensitive(shortDescCaseSensitive);
		catEntSearchListBean.setShortDescOperator(shortDescOperator);
		catEntSearchListBean.setShortDescType(shortDescType);

			// Only the begin index is passed; the page length comes from the listsize parameter
			// below.
			catEntSearchListBean.setBeginIndex(String.valueOf(startIndex));

      // Activation runs the search, so getResultList and getResultCount are meaningful only after
      // this call.
      com.ibm.commerce.beans.DataBeanManager.activate(catEntSearchListBean, request);

		int sizeResults=0;
		int totalSize = 0;
		// When the result list is null, both counts stay 0; the loop below then writes no rows and
		// the empty-result message is shown.
		CatalogEntryDataBean catEntryBean[] = catEntSearchListBean.getResultList();
		if (catEntryBean != null) {
			sizeResults = catEntryBean.length;
			totalSize = Integer.valueOf(catEntSearchListBean.getResultCount()).intValue();
		}

		// Alternates between 1 and 2 per row so consecutive rows get different row styles.
		int marker = 1;
		// listsize is required: a missing or non-numeric value throws NumberFormatException, and 0
		// makes the division below throw ArithmeticException; both reach the catch near the end.
		int listsize = Integer.parseInt(request.getParameter("listsize"));

		// Integer division truncates: 45 results with a listsize of 20 give 2.
		int totalPage = totalSize / listsize;

		endIndex = startIndex + listsize;

      out.write("\r\n\t<table id=\"WC_RLProductSearchResult_Table_1\">\r\n \t<tr>\r\n \t<td id=\"WC_RLProductSearchResult_TableCell_1\">");
      out.print(rlPromoNLS.get("ProductSearchResultBrowserTitle"));
      out.write("\r\n \t</td>\r\n \t</tr>\r\n \t</table>\r\n\r\n<script>\r\n\r\nfunction myRefreshButtons()\r\n{\r\n\tvar fromPage = '");
      // Escapes backslashes first, then single quotes and '<', so the value cannot end the
      // single-quoted JavaScript string or the script block; for example O'x becomes O\'x.
      // Reordering would double the backslashes the quote escaping adds.
      out.print(pageName.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C"));
      // When more than one row is checked on a gift-with-purchase page, the Add button gets class
      // and id 'disabled', which addAction checks before doing anything. Those pages keep only the
      // first checked entry.
      out.write("';\r\n\tvar checked = parent.getChecked();\r\n\tif(checked.length > 1 && (fromPage == \"RLProdPromoGWP\" || fromPage == \"RLDiscountGWP\"))\r\n\t{\t\r\n\t\tif(defined(parent.buttons.buttonForm.ButtonAddButton)){\r\n\t\t\tparent.buttons.buttonForm.ButtonAddButton.disabled=false;\r\n\t\t\tparent.buttons.buttonForm.ButtonAddButton.className='disabled';\r\n\t\t\tparent.buttons.buttonForm.ButtonAddButton.id='disabled';\r\n\t\t}\r\n\t}\r\n\t\r\n}\r\n\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
      // The total match count, not the rows shown, is what the closing script passes to
      // parent.setResultssize.
      out.print(totalSize);
      out.write(";\r\n}\r\n\r\nfunction addAction()\r\n{\r\n\t\tif(parent.buttons.buttonForm.ButtonAddButton.className =='disabled' && parent.buttons.buttonForm.ButtonAddButton.id == 'disabled'){\r\n\t\t\treturn;\r\n\t\t}\r\n\t\tvar rlpage = top.get(\"");
      out.print("rlPromotionSearchPage");
      // addAction splits the checked values on ',' into rows and each row on ';' into part number,
      // type and id, the order written by the checkbox value below. The type of the last row wins.
      out.write("\",null);\r\n\t\tif (rlpage == \"RLProdPromoWhat\")\r\n\t\t{\r\n\t\t\ttop.help['MC.discount.searchResult2.Help'] = top.help['MC.discount.searchResult2Wht.Help'];\r\n\t\t}\r\n\t\telse if (rlpage == \"RLProdPromoGWP\" || rlpage == \"RLDiscountGWP\")\r\n\t\t{\t\r\n\t\t\ttop.help['MC.discount.searchResult2.Help'] = top.help['MC.discount.searchResult2Gwp.Help'];\r\n\t\t}\r\n\t\tvar duplicateSkuList = new Array();\r\n\t\tvar checked = parent.getChecked().toString();\r\n\t\tvar params = checked.split(',');\r\n\r\n\t\tvar partNumber = new Array();\r\n\t\tvar catEntryID = new Array();\r\n\t\tvar catEntryType = null;\r\n\t\tvar counter = 0;\r\n\t\t\r\n\t\tfor (var a=0; a<params.length; a++)\r\n\t\t{\r\n\t\t\tvar eachRow = params[a].split(';');\r\n\t\t\tpartNumber[counter] = eachRow[0];\r\n\t\t\tcatEntryType = eachRow[1];\r\n\t\t\tcatEntryID[counter] = eachRow[2];\r\n\t\t\tcounter = counter+1;\r\n\t\t}\r\n\t\tvar rlpagename=top.get(\"");
      out.print("rlPromotionSearchPage");
      out.write("\", null);\r\n\t\tvar calCodeId = null;\r\n\t\tif (rlpagename == \"RLProdPromoWhat\")\r\n\t\t{\r\n\t\t\tvar rlPromo = top.getData(\"RLPromotion\", 1);\r\n\t\t\t//alert(\"rlPromo \" + rlPromo);\r\n\t\t\tvar skulist = new Array();\r\n\t\t\tif (rlPromo != null)\r\n\t\t\t{\t\t\t\t\t\t\t\r\n\t\t\t\tvar skuListToAdd = rlPromo.");
      out.print("rlProductSku");
      // Appends each checked part number to the promotion's rlProductSku list unless a trimmed
      // copy is already there; an empty list is replaced outright and also sent back as RLSkuList.
      out.write(";\r\n\t\t\t\t//alert(\"In If skuListToAdd \" + skuListToAdd);\r\n\t\t\t\tvar skuListIndex = skuListToAdd.length;\r\n\t\t\t\tif ( skuListIndex > 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tvar counter = 0;\r\n\t\t\t\t\tfor (var a=0; a<partNumber.length; a++)\r\n\t\t\t\t\t{  \r\n\t\t\t\t\t\tvar isDuplicateSku = false;\r\n\t\t\t\t\t\tfor (var b=0; b<skuListIndex; b++)\r\n\t\t\t\t\t\t{ \r\n\t\t\t\t\t\t\tif (skuListToAdd[b] != null)\r\n\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\tif (trim(partNumber[a]) == trim(skuListToAdd[b]))\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t{ \r\n\t\t\t\t\t\t\t\t\tduplicateSkuList[counter] = partNumber[a];\r\n\t\t\t\t\t\t\t\t\tcounter++;\r\n\t\t\t\t\t\t\t\t\tisDuplicateSku = true;\r\n\t\t\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\tif (!isDuplicateSku)\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\tskuListToAdd[skuListIndex] = partNumber[a];\r\n\t\t\t\t\t\t\t\tskuListIndex++;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\t\r\n\t\t\t\t\trlPromo.");
      out.print("rlProductSku");
      out.write(" = skuListToAdd;\t\t\r\n\t\t\t\t} // end of if(skuListIndex > 0)\r\n\t\t\t\telse\r\n\t\t\t\t{\t\t\t\t\t\r\n\t\t\t\t\trlPromo.");
      out.print("rlProductSku");
      out.write(" = partNumber;\r\n\t\t\t\t\ttop.sendBackData(partNumber, \"RLSkuList\");\t\t\t\t\t\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\trlPromo.");
      out.print("rlPromotionCatEntryType");
      out.write(" = catEntryType;\r\n\t\t\t\t\t\t\r\n\t\t\t\tvar idListToAdd = rlPromo.");
      out.print("rlPromotionCatEntryID");
      // Merges catalog entry ids the same way, skipping ids already present after trimming.
      out.write(";\r\n\t\t\t\tvar idListIndex = idListToAdd.length;\r\n\r\n\t\t\t\tif ( idListIndex > 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tfor (var a=0; a<catEntryID.length; a++)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tvar idDuplicate = false;\r\n\t\t\t\t\t\tfor (var b=0; b<idListIndex; b++)\r\n\t\t\t\t\t\t{\t\t\t\t\t\t\r\n\t\t\t\t\t\t\tif (trim(catEntryID[a]) == trim(idListToAdd[b]))\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\tidDuplicate = true;\r\n\t\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\tif (!idDuplicate)\t\t\t\t\t\t\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\tidListToAdd[idListIndex] = catEntryID[a];\r\n\t\t\t\t\t\t\tidListIndex++;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\t\r\n\t\t\t\t\trlPromo.");
      out.print("rlPromotionCatEntryID");
      out.write(" = idListToAdd;\t\t\t\t\t\t\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\trlPromo.");
      out.print("rlPromotionCatEntryID");
      out.write(" = catEntryID;\r\n\t\t\t\t}\r\n\t\t\t\t//top.saveData(rlPromo,\"RLPromotion\");\r\n\t\t\t\ttop.sendBackData(rlPromo,\"RLPromotion\");\t\t\t\t\r\n\t\t\t\tcalCodeId = rlPromo.");
      out.print("calcodeId");
      // Gift-with-purchase pages store only the first checked part number and id on the promotion
      // before returning to the previous wizard page.
      out.write(";\r\n\t\t\t} // end of if (rlPromo != null)\r\n\t\t\telse\r\n\t\t\t{\t\t\t\t\r\n\t\t\t\ttop.sendBackData(partNumber,\"RLSkuList\");\t\t\t\r\n\t\t\t}\r\n\t\r\n\t\t\tif( (calCodeId == null) || (calCodeId == '') )\r\n\t\t\t{\r\n\t\t\t\ttop.goBack();\t\t\t\t\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\ttop.goBack();\t\t\t\t\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\tif (rlpagename == \"RLProdPromoGWP\")\r\n\t\t{\r\n\t\t\t\tvar calCodeId = null;\r\n\t\t\t\tvar rlPromo = top.getData(\"RLPromotion\", 1); //jdoe\r\n\t\t\t\tif (rlPromo != null)\r\n\t\t\t\t{\r\n\t\t\t\t\trlPromo.");
      out.print("rlDiscountItemSku");
      out.write(" = partNumber[0];\r\n\t\t\t\t\trlPromo.");
      out.print("rlPromotionGWPCatEntryID");
      out.write(" = catEntryID[0];\r\n\t\t\t\t\tcalCodeId = rlPromo.");
      out.print("calcodeId");
      out.write(";\r\n\t\t\t\t\ttop.sendBackData(rlPromo,\"RLPromotion\");\r\n\t\t\t\t}\r\n\t\t\r\n\t\t\t\tif( (calCodeId == null) || (calCodeId == '') )\r\n\t\t\t\t{\r\n\t\t\t\t\ttop.goBack();\t\t\t\t\t\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\ttop.goBack(); \t\t\t\t\t\r\n\t\t\t\t}\r\n\t\t\t\r\n\t\t}\r\n\t\telse\r\n\t\tif (rlpagename == \"RLDiscountGWP\")\r\n\t\t{\r\n\t\t\t\tvar calCodeId = null;\r\n\t\t\t\tvar rlPromo = top.getData(\"RLPromotion\", 1);\r\n\t\t\t\tif (rlPromo != null)\r\n\t\t\t\t{\r\n\t\t\t\t\trlPromo.");
      out.print("rlDiscountItemSku");
      out.write(" =  partNumber[0];\r\n\t\t\t\t\trlPromo.");
      out.print("rlPromotionGWPCatEntryID");
      out.write(" = catEntryID[0];\r\n\t\t\t\t\tcalCodeId = rlPromo.");
      out.print("calcodeId");
      out.write(";\r\n\t\t\t\t\ttop.sendBackData(rlPromo,\"RLPromotion\");\r\n\t\t\t\t}\r\n\r\n\t\t\t\tif( (calCodeId == null) || (calCodeId == '') )\r\n\t\t\t\t{\r\n\t\t\t\t\ttop.goBack();\r\n\t\t\t\t}else\r\n\t\t\t\t{\r\n\t\t\t\t\ttop.goBack();\r\n\t\t\t\t}\r\n\t\t}\r\n}\r\n\r\n\r\n</script>\r\n\r\n");
      // The control panel receives the page count and the total count computed above.
      out.print(comm.addControlPanel("RLPromotion.RLSearchResult",totalPage,totalSize, locale));
      out.write("\r\n<form name=\"productSearchForm\" id=\"productSearchForm\">\r\n");
      out.print(comm.startDlistTable((String)rlPromoNLS.get("ProductSearchSummary")));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.print(comm.addDlistCheckHeading(true,"parent.selectDeselectAll();"));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String) rlPromoNLS.get("productFindSkuSearchString"),"none",false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String) rlPromoNLS.get("productFindName"),"none",false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String) rlPromoNLS.get("productFindShortDesc"),"none",false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String) rlPromoNLS.get("ProductFindPrice"),"none",false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String) rlPromoNLS.get("ProductFindType"),"none",false));
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write("\r\n");
 

	// Stops at the smaller of startIndex + listsize and the number of rows returned; for example
	// startIndex 0, listsize 20 and 12 rows returned gives 12 rows.
	int endPage = startIndex + listsize;

	if (endPage > sizeResults)
	{
		endPage = sizeResults;
	}

	// Counts from 0, so with a null result list (sizeResults 0) the loop never indexes
	// catEntryBean.
	for(int i=0; i<endPage; ++i)
	{
		CatalogEntryDataBean results1 = catEntryBean[i];
		// Each row bean shares the search bean's context, which its description and price getters
		// below use.
		results1.setCommandContext(catEntSearchListBean.getCommandContext());

      out.write("\r\n\r\n");
      out.print(comm.startDlistRow(marker));
      out.write("\r\n\r\n");
      // This value format is what addAction parses in the browser.
      out.print(comm.addDlistCheck(results1.getPartNumber() + ";" + results1.getType() + ";" + results1.getCatalogEntryID(),"parent.setChecked();myRefreshButtons()"));
      out.write("\r\n");
      // Values are passed through UIUtil.toHTML before going into the cell markup.
      out.print(comm.addDlistColumn(UIUtil.toHTML(results1.getPartNumber()) ,"none"));
      out.write("\r\n");
		  // A null name or short description still produces an empty cell, so every row keeps the
		  // same number of columns as the heading row.
		  if (results1.getDescription().getName() != null)  { 
      out.write("\r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(results1.getDescription().getName()),"none"));
      out.write("\r\n");
		  } else  { 
      out.write("\r\n");
      out.print(comm.addDlistColumn("","none"));
      out.write("\r\n");
		  }
		  if (results1.getDescription().getShortDescription() != null)  { 
      out.write("\r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(results1.getDescription().getShortDescription()),"none"));
      out.write("\r\n");
		  } else  { 
      out.write("\r\n");
      out.print(comm.addDlistColumn("","none"));
      out.write("\r\n");
		  }
		  // The contract price is tried first; any exception falls back to the list price, and if
		  // that also throws, an empty cell is written.
		  try{
			if (results1.getCalculatedContractPrice().getAmount().toString() != null) { 
      out.write("\r\n\t");
      out.print(comm.addDlistColumn(UIUtil.toHTML(results1.getCalculatedContractPrice().getPrimaryFormattedPrice().getFormattedValue()),"none"));
      out.write("\r\n\t");
			}
		  }	catch (Exception e2) {
			try {
				if (results1.getListPrice().getAmount().toString() != null) { 
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumn(UIUtil.toHTML(results1.getListPrice().getPrimaryFormattedPrice().getFormattedValue()),"none"));
      out.write("\r\n\t\t");
				}		
			} catch (Exception e3) { 
      out.write("\r\n");
      out.print(comm.addDlistColumn("","none"));
      out.write("\r\n");
			}
		  }	
		  // ProductBean, ItemBean and PackageBean are mapped to their label keys; any other type
		  // name is used as the label key unchanged.
		  if (results1.getType().toString() != null) {
			   String beankey = results1.getType().toString();
			   if (beankey.equals("ProductBean")){
				  beankey = "rlProductBean";
			   } else if (beankey.equals("ItemBean")){
				  beankey = "rlItemBean";
			   } else if (beankey.equals("PackageBean")){
				  beankey = "rlPackageBean";
			   }
			  
      out.write("\r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(rlPromoNLS.get(beankey).toString()),"none"));
      out.write("\r\n");
		  }	
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write("\r\n");

		// Flips the marker after each row: 1, 2, 1, 2 and so on.
		if (marker == 1) {
			marker = 2;
		}
		else
		{
			marker = 1;
		}
	}
      out.write("\r\n");
      out.print(comm.endDlistTable());
      out.write("\r\n\r\n");
  
	// Only the What page varies its empty message: a non-empty calCodeId request parameter adds
	// the modify hint.
	if (totalSize == 0) {
		if (pageName.equals("RLProdPromoWhat"))
		{		
			if (calCodeId != null && !calCodeId.equals(""))
			{
			  
      out.write("\r\n\t\t\t</p><p></p><p>\r\n\t\t\t");
      out.print(rlPromoNLS.get("ProductSearchEmpty"));
      out.write("\r\n\t\t\t</p><p></p><p>\r\n\t\t\t");
      out.print(rlPromoNLS.get("ProductSearchModifyEmpty"));
      out.write("\r\n");
					
			} else {
			  
      out.write("\r\n\t\t\t<p></p><p>\r\n\t\t\t");
      out.print(rlPromoNLS.get("ProductSearchEmpty"));
      out.write("\r\n");

			}
		}
		else if (pageName.equals("RLProdPromoGWP") || pageName.equals("RLDiscountGWP"))
		{			
			  
      out.write("\r\n\t\t</p><p></p><p>\r\n\t\t");
      out.print(rlPromoNLS.get("ProductSearchEmpty"));
      out.write("\r\n\t\t</p><p></p><p>\r\n\t\t");
      out.print(rlPromoNLS.get("ProductSearchItemEmpty"));
      out.write("\r\n");

		}
	}

      out.write("\r\n\r\n\r\n</p></form>\r\n");

} catch (Exception e) {
// Errors in the search or rendering are shown through ExceptionHandler, and execution continues to
// write the closing script and tags below.
ExceptionHandler.displayJspException(request, response, e);
} 

      // Tells the parent frame loading is done and reports the total result count from
      // getResultsSize.
      out.write("\r\n<script>\r\n<!--\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n\r\n</script>\r\n\r\n</body>\r\n\r\n</html>\r\n");
  } catch (Throwable t) {
    // Discards whatever is still buffered before the page context handles the error, so partial
    // markup is not sent ahead of the error output.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    while (!releaseTags.empty()) ((Tag) releaseTags.pop()).release();
    // Returns the page context to the factory on every path, success or failure.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
