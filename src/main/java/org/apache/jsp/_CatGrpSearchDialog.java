/*
 * Renders the category search dialog as an HTML page. It reads locale, store and language from the
 * command context stored on the request, loads the localized labels, and takes redirect and action
 * settings from request parameters. Those settings pass through toJsString into an embedded script
 * whose findAction gathers the form values and either opens the result page or returns to the
 * previous breadcrumb page. getCatalogList fills the catalog drop-down with the store's catalogs,
 * preselecting the one named by catID, and any failure during rendering goes to the page context's
 * exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

/**
 * 
 * This page is the Catalog Category Search Page
 */
public class _CatGrpSearchDialog
  extends HttpJspBase {


  static final String fHeader = "";

  /**
   * Retrieves a list of catalogs for the active store
   * @param iStoreId the store identifier
   */
    public Vector getCatalogList(Integer iStoreId)	{

	// Filled in the order the finder enumerates; if the finder fails before yielding anything,
	// callers get this empty vector rather than null.
	Vector catalogList = new Vector();

	// A data bean is held through its access-bean type so findByStoreId can be called on it; the
	// enumeration it returns is cast element by element to CatalogAccessBean.
	CatalogAccessBean abCatalog   = new CatalogDataBean();

	try	{
	    Enumeration eCatalogList = abCatalog.findByStoreId(iStoreId);
			
	    while (eCatalogList.hasMoreElements())	{
		CatalogAccessBean abTemp = (CatalogAccessBean)eCatalogList.nextElement();
		catalogList.addElement(abTemp);
	    }
	} catch ( Exception ex ) {
		// Any exception from the finder or the enumeration is only traced, not rethrown, so the
		// page still renders with whatever catalogs were collected before the failure, possibly
		// none.
		ECTrace.trace(30L,
				this.getClass().getName(),
				"getCatalogList",
				""
				);
	}

	return catalogList;
    }

  // Escapes a value for use inside a double-quoted JavaScript string literal
  private static String toJsString(String value) {
	// Null passes through unchanged; JspWriter.print writes a null String as the text null, which
	// is what the script receives for a missing actionEP.
	if (value == null) return null;
	StringBuffer sb = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
		char c = value.charAt(i);
		// Each character maps to one output sequence, e.g. a"b<c becomes a\"b\x3cc; angle brackets
		// become hex escapes so the output holds no literal < or > that could close the
		// surrounding SCRIPT element.
		switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"':  sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			case '<':  sb.append("\\x3c"); break;
			case '>':  sb.append("\\x3e"); break;
			default:   sb.append(c);
		}
	}
	return sb.toString();
  }

 /**
  * Static, so shared by every instance of this page class; _jspService checks it before and after
  * taking the lock so _jspx_init runs once.
  */
 private static boolean _jspx_inited = false;

 public final void _jspx_init() throws JspException {
  }

 public void _jspService(HttpServletRequest request, HttpServletResponse response )
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspxTagObjects = new Stack();


  try {

      // The second check inside the synchronized block keeps two first requests from both running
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
      // Arguments are the error page URL, whether a session is needed (no), an 8192-character
      // output buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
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
out.write("\r\n");
// Replaces the ISO-8859-1 type set before the output was obtained; like any content type change,
// it can only take effect while the response is not yet committed.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma","No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n\r\n\r\n");
 

	// Obtain needed parameters stored in the command context
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	// If the request carries no CommandContext attribute, this dereference throws and the catch
	// block at the end hands the error to the page context.
	Locale locale = cmdContext.getLocale();

	Integer	iParmStoreId = cmdContext.getStoreId();
	Integer	iLangId		 = cmdContext.getLanguageId();

	// Obtain the JSPHelper object for retrieving HTTP parameter
	JSPHelper jspHelper = new JSPHelper(request);

   	// Retrieve the resource bundle for the JSP page
	Hashtable catgrpNLS = (Hashtable)ResourceDirectory.lookup(
        "catalog.CategoryNLS", locale);

	// Retrieve parameters passed from the search panel
	String sRedirectURL		= jspHelper.getParameter("redirectURL");
	String sRedirectCmd		= jspHelper.getParameter("redirectCmd");
	String sRedirectXML		= jspHelper.getParameter("redirectXML");
	String sCatId           = jspHelper.getParameter("catID");
	String searchType 		= jspHelper.getParameter("searchType");
	String actionEP 		= jspHelper.getParameter("actionEP");   // value = "MA","PLU",..
	
	// Search type default value
	if (searchType == null || !searchType.equals("category")) searchType = "category";

	// set default to blank string if its value is not specified
	if (sRedirectURL == null || sRedirectURL.length()== 0) {
		// Blank defaults keep toJsString from returning null here, so the script literals for url,
		// cmd and the XML file names never print as null.
		sRedirectURL = "";
	}

	if (sRedirectCmd == null || sRedirectCmd.length()== 0) {
		sRedirectCmd = "";
	}

	if (sRedirectXML == null || sRedirectXML.length()== 0) {
		sRedirectXML = "";
	}

	// Label title for the result page
	String sResultLabelKey = (String)catgrpNLS.get("catalogSearch_resultType_sampleCategory");
        
	//Check the extension point and update the result page label accordingly
	if(actionEP != null){
		// Example: actionEP MA shows the catalogSearch_MAResultTitle text; any other value, such
		// as GO_BACK, keeps the sample-category label. The variable holds the resolved label text,
		// not a key.
		if("PLU".equals(actionEP))
			sResultLabelKey = (String)catgrpNLS.get("catalogSearch_PLUResultTitle");
		else if ("MA".equals(actionEP))
			sResultLabelKey = (String)catgrpNLS.get("catalogSearch_MAResultTitle");
		else if ("NC".equals(actionEP))
			sResultLabelKey = (String)catgrpNLS.get("catalogSearch_NCResultTitle");
		else if ("PB".equals(actionEP))
			sResultLabelKey = (String)catgrpNLS.get("catalogSearch_PBResultTitle");
	}

out.write("\r\n\r\n");
out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<LINK rel=stylesheet href=\"");
 out.print(UIUtil.getCSSFile(locale));
out.write("\" type=\"text/css\">\r\n\r\n<TITLE>");
 out.print(catgrpNLS.get("categorySearchTitle"));
// strAction drives findAction: the literal GO_BACK sends results back to the previous page instead
// of opening a new result page.
out.write("</TITLE>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nvar strAction=\"");
 out.print(toJsString(actionEP));
out.write("\";\r\n\r\n");
out.write("\r\n/////////////////////////\r\n// initialization\r\n/////////////////////////\r\nfunction onLoad() {\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\n////////////////////////\r\n// clean up the form\r\n////////////////////////\r\nfunction cleanForm() {\r\n\tdocument.searchForm.reset();\r\n}\r\n\r\n");
// goBackWithParameters steps the banner's breadcrumb counter back one, redraws the breadcrumb, and
// reloads the previous trail location with the new parameters; it assumes a previous trail entry
// exists.
out.write("\r\n///////////////////////\r\n// validate all the inputs before sending form to result page\r\n///////////////////////\r\nfunction validateEntries() {\r\n\treturn true;\r\n}\r\n\r\n///////////////////////\r\n// return back to the previous page with the form value if GO_BACK option is specified\r\n///////////////////////\r\nfunction goBackWithParameters(urlPara)\r\n{\r\n\ttop.mccbanner.counter --;\r\n\ttop.mccbanner.showbct();\r\n\t\r\n\ttop.showContent(top.mccbanner.trail[top.mccbanner.counter].location, \r\n\t\t\t\t\turlPara);\r\n\r\n}\r\n\r\n///////////////////////\r\n// activation search action and forward to resulting page when data are validated\r\n///////////////////////\r\nfunction findAction() {\r\n\tif (validateEntries() == true) {\r\n\t\turl \t\t\t= \"");
 out.print(toJsString(sRedirectURL));
// Both ActionXMLFile and XMLFile are set from the same redirectXML parameter.
out.write("\";\r\n\t\tvar urlPara \t\t= new Object();\r\n\t\turlPara.listsize\t= '22';\r\n\t\turlPara.startindex\t= '0';\r\n  \t\turlPara.cmd\t\t= \"");
 out.print(toJsString(sRedirectCmd));
out.write("\";\r\n  \t\turlPara.ActionXMLFile\t= \"");
 out.print(toJsString(sRedirectXML));
out.write("\";\r\n  \t\turlPara.XMLFile\t\t= \"");
 out.print(toJsString(sRedirectXML));
out.write("\";\r\n  \t\turlPara.searchType\t= \"");
 // Printed without escaping; every path above leaves searchType as category, so this literal is
 // fixed.
 out.print(searchType);
// Controls are looked up through document.all by name or id, including displayNum and sortBy from
// the second form, so renaming any control requires changing the matching line here.
out.write("\";\r\n  \t\turlPara.catID\t\t= document.all.catalogID.value;\r\n  \t\turlPara.identifier\t= document.all.identifier.value;\r\n  \t\turlPara.identifierOp\t= document.all.identifierOp.value; \t\t\r\n  \t\turlPara.name\t\t= document.all.name.value;\r\n  \t\turlPara.nameOp\t\t= document.all.nameOp.value;\r\n  \t\turlPara.searchScope\t= document.all.searchScope.checked;\r\n  \t\turlPara.CGpublished\t= document.all.published.value;\r\n  \t\turlPara.CGnotPublished\t= document.all.notPublished.value;\r\n  \t\turlPara.displayNum\t= document.all.displayNum.value;\r\n  \t\turlPara.orderby\t\t= document.all.sortBy.value;\r\n\r\n\t\tif(strAction!=\"GO_BACK\")\r\n\t\t\ttop.setContent(\"");
 // Passed to top.setContent as the result page's title.
 out.print(sResultLabelKey);
out.write("\",url,true, urlPara);     \r\n\t\telse\r\n\t\t\tgoBackWithParameters(urlPara);\r\n\r\n\t\treturn true;\r\n\t}\r\n\treturn false;\r\n}\r\n\r\n//////////////////////////\r\n// cancel search \r\n//////////////////////////\r\nfunction cancelAction() {\r\n\ttop.goBack();\r\n}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY CLASS=content ONLOAD=\"onLoad();\">\r\n\r\n<STYLE TYPE='text/css'>\r\n\t.input {width:200px;}\r\n</STYLE>\r\n\r\n<H1>");
 out.print(catgrpNLS.get("categorySearchTitle")); 
out.write("</H1>\r\n\r\n");
 out.print(catgrpNLS.get("categorySearchInstruction")); 
out.write("\r\n<FORM NAME=\"searchForm\" ACTION=\"\" METHOD=\"post\">\r\n\r\n<TABLE BORDER=0>\r\n\t<TR>\r\n\t  <TD COLSPAN=3><label for=\"identifierID\">");
 out.print(catgrpNLS.get("catalogSearch_identifier")); 
out.write("</label></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t   <TD><INPUT TYPE=\"text\" id=\"identifierID\" NAME=\"identifier\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t   <TD>&nbsp;<label for=\"identifierOpID\"><SPAN STYLE=\"display:none;\">");
 out.print(UIUtil.toHTML((String)catgrpNLS.get("catalogSearch_identifier")));
out.write("</SPAN></label></TD>\r\n\t   <TD> \r\n\t   \t<SELECT id=\"identifierOpID\" NAME=\"identifierOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
 out.print(catgrpNLS.get("catalogSearch_operator_like")); 
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"=\">");
 out.print(catgrpNLS.get("catalogSearch_operator_exact")); 
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t   </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t\r\n\t<TR>\r\n\t  <TD COLSPAN=3><label for=\"nameID\">");
 out.print(catgrpNLS.get("catalogSearch_name")); 
out.write("</label></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"text\" id=\"nameID \"NAME=\"name\" CLASS=\"input\" MAXLENGTH=\"254\"></TD>\r\n\t  <TD>&nbsp;<label for=\"nameOpID\"><SPAN STYLE=\"display:none;\">");
 out.print(UIUtil.toHTML((String)catgrpNLS.get("catalogSearch_name")));
out.write("</SPAN></label></TD>\r\n\t  <TD>\r\n\t  \t<SELECT id=\"nameOpID\" NAME=\"nameOp\" CLASS=\"input\">\r\n\t  \t<OPTION VALUE=\"LIKE\">");
 out.print(catgrpNLS.get("catalogSearch_operator_like")); 
out.write("</OPTION>\r\n\t  \t<OPTION VALUE=\"=\">");
 out.print(catgrpNLS.get("catalogSearch_operator_exact")); 
out.write("</OPTION>\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD COLSPAN=3>&nbsp;<INPUT TYPE=\"checkbox\" id=\"searchScopeID\" NAME=\"searchScope\"><label for=\"searchScopeID\">");
 out.print(catgrpNLS.get("catalogSearch_include_desc")); 
out.write("</label></TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t\r\n\t<TR>\r\n\t  <TD><label for=\"catalogID\">");
 out.print(catgrpNLS.get("catalogSearch_catalog")); 
out.write("</label></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD>\r\n\t  \t<SELECT id=\"catalogID\" NAME=\"catalogID\" CLASS='input'>\r\n\t\t");

			// Each option's value is the catalog reference number, which findAction sends as
			// catID; if getCatalogList found nothing, the drop-down is empty.
			Vector catalogList = getCatalogList(iParmStoreId);
                        for (int i=0 ; i<catalogList.size(); i ++)
                        {
                                CatalogAccessBean catalog = (CatalogAccessBean)catalogList.elementAt(i);
                                String catalogID = catalog.getCatalogReferenceNumber();
                                out.write("\r\n\t  \t\t\t<OPTION VALUE=\"");
                                out.print(catalogID);
                                out.write("\"\r\n\t  \t\t\t");
 // Marks the option whose reference number equals the catID request parameter, so reopening the
 // dialog keeps the earlier catalog choice; with no catID the browser selects the first option.
 if(sCatId!=null && sCatId.equals(catalogID)){
                                out.write("\r\n\t  \t\t\t\tSELECTED\r\n\t  \t\t\t");
                                                                     }
                                out.write("\r\n\t  \t\t\t> \r\n\t  \t\t\t");

                                // Option text is the catalog's description name in the language
                                // from the command context.
                                out.print(catalog.getDescription(iLangId).getName());
                                out.write("\r\n\t  \t");
} 
out.write("\r\n\t  \t\r\n\t  \t</SELECT>\r\n\t  </TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t\r\n\t<TR>\r\n\t  <TD>");
 out.print(catgrpNLS.get("catalogSearch_productOption")); 
out.write("</TD>\r\n\t</TR>\r\n\t<TR>\r\n\t  <TD><INPUT TYPE=\"checkbox\" id=\"publishedID\" NAME=\"published\"><label for=\"publishedID\">");
 out.print(catgrpNLS.get("catalogSearch_published")); 
out.write("</label></TD>\r\n\t  <TD></TD>\r\n\t  <TD><INPUT TYPE=\"checkbox\" id=\"notPublishedID\" NAME=\"notPublished\"><label for=\"notPublishedID\">");
 out.print(catgrpNLS.get("catalogSearch_notPublished")); 
// displayNum and sortBy sit in a separate unnamed form, which resetting searchForm in cleanForm
// does not clear.
out.write("</label></TD>\r\n\t</TR>  \r\n\t<TR><TD></TD></TR>\r\n</TABLE>\r\n\r\n</FORM>\r\n\r\n<FORM>\r\n<TABLE BORDER=0>\r\n  <TR>\r\n  \t<TD><label for=\"displayNumID\">");
 out.print(catgrpNLS.get("catalogSearch_displayNum")); 
out.write("</label>\r\n  \t\t<SELECT id=\"displayNumID\" NAME=\"displayNum\">\r\n  \t\t<OPTION VALUE=\"10\">10\r\n  \t\t<OPTION VALUE=\"20\">20\r\n  \t\t<OPTION VALUE=\"30\">30\r\n  \t\t</SELECT>\r\n  \t</TD>\r\n  \t<TD>\r\n  \t    <label for=\"sortByID\">");
 out.print(catgrpNLS.get("catalogSearch_sortBy")); 
out.write("</label>\r\n\t\t<SELECT id=\"sortByID\" NAME=\"sortBy\">\r\n\t\t<OPTION VALUE=\"identifier\">");
 out.print(catgrpNLS.get("catalogSearch_identifier")); 
out.write("\r\n\t\t<OPTION VALUE=\"Name\">");
 out.print(catgrpNLS.get("catalogSearch_name")); 
out.write("\r\n  \t\t</SELECT>\r\n  \t</TD>\r\n  </TR>\r\n</TABLE>\r\n</FORM>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n");
    } catch (Throwable t) {
      // Discards any partly buffered page so the error output does not follow a half-rendered
      // dialog.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspxTagObjects.empty()) ((Tag) _jspxTagObjects.pop()).release();
      // Returns the page context to the factory even when rendering failed; skipped only if the
      // factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
