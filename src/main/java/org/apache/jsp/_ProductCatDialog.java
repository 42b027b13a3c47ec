/*
 * Builds the product-to-category dialog: it reads the catentryId and includeMaster request
 * parameters and writes a frameset with a category list, that list's button strip, a category tree
 * that starts blank, and a bottom bar. The inline script keeps currentCatalogTreeId, the catalog
 * whose tree is shown at the moment. onLoad asks for the tree of catalog "-1", hiliteCatalogTree
 * redraws the tree only when a different catalog is requested, and addCategoryToList passes new
 * relationships to the list frame. Request handling, buffering and error handling follow the same
 * init-guard, page-context and release pattern as the other JSP pages.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ProductCatDialog extends HttpJspBase
{


  static final String fHeader = "";
 /**
  * Read and set only through the locked, double-checked block at the start of _jspService.
  */
 static private boolean _jspx_inited = false; 

public final void _jspx_init() throws JspException {
}

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException
  {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        java.util.Stack tagStack = new java.util.Stack();
    try {

      {
        // The flag is checked again inside the lock so the init runs only once, even when requests
        // run at the same time.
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
        // No error page URL, no session, an 8192-character buffer and autoflush.
        pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();
        out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        // This overrides the ISO-8859-1 type set earlier; that is allowed because only buffered
        // line breaks have been written so far.
        response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n");
        response.setHeader("Pragma", "No-cache");
        out.write("\r\n");
        response.setDateHeader("Expires", 0);
        out.write("\r\n");
        response.setHeader("Cache-Control", "no-cache");
        out.write("\r\n");
        out.write("\r\n\r\n");
// If this attribute is missing, getLocale throws, and the catch block hands the error to the page
// context.
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
		// The table is looked up for the request locale, but nothing in this page reads from it.
		Hashtable resourceBundle = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", cmdContext.getLocale());

	//----------------------------------------------------------
	// get the parameters from the request
	//----------------------------------------------------------
	JSPHelper jsphelper = new JSPHelper(request);
	// The catalog entry id is only passed on, escaped, in the categoryList frame URL.
	String catEntryId = jsphelper.getParameter("catentryId");

	// includeMaster is used twice: inside a script string literal (escaped with toJavaScript) and
	// in a frame URL attribute (escaped with toHTML).
	String includeMaster = jsphelper.getParameter("includeMaster");
						
        // replaceField swaps every question mark for the same string, so "Remove ? from ?" with
        // "A" becomes "Remove A from A". hiliteCatalogTree compares with ==, so after onLoad has
        // stored "-1", a call with catalog "-1" and category "12" only highlights category 12 in
        // the tree already shown, while a call with catalog "5" redraws the tree.
        out.write("\r\n\r\n<HTML>\r\n\r\n<SCRIPT>\r\n\r\n\tvar currentCatalogTreeId = 0;\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called upon load of the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t\tsetCatalogTree(\"-1\", \"0\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// replaceField(strInput, replaceString)\r\n\t//\r\n\t// @param strInput - the input strings whose ?s are to be replaced\r\n\t// @param replaceString - the string which is to replace a ?\r\n\t//\r\n\t// - this function is used to replace question marks within a property file string\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction replaceField(strInput, replaceString)\r\n\t{\r\n\t\tvar strOutput = \"\";\r\n\t\tfor (var i=0; i<strInput.length; i++)\r\n\t\t{\r\n\t\t\tif (strInput.charAt(i) == '?')\r\n\t\t\t{\r\n\t\t\t\tstrOutput = strOutput + replaceString;\r\n\t\t\t} else {\r\n\t\t\t\tstrOutput = strOutput + strInput.charAt(i);\r\n\t\t\t}\r\n\t\t}\r\n\t\treturn strOutput;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setCatalogTree(catalogId, startCategory)\r\n\t//\r\n\t// @param catalogId - the catalogId of the tree to be drawn\r\n\t// @param startCategory - the categoryId of the category to hilite upon drawing\r\n\t//\r\n\t// - this function draws the tree in the right frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setCatalogTree(catalogId, startCategory)\r\n\t{\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.catalogId = catalogId;\r\n\t\turlPara.startCategory = startCategory;\r\n\t\turlPara.includeMaster = \"");
        // When the parameter is absent, print writes the text null into the script literal.
        out.print( includeMaster == null ? null : UIUtil.toJavaScript(includeMaster) );
        // The tree request is sent through top.mccmain.submitForm with the catalog id, start
        // category and includeMaster as fields, and its result goes to the categoryTree frame.
        // currentCatalogTreeId is updated right after, and hiliteCatalogTree relies on it.
        out.write("\";\r\n\t\ttop.mccmain.submitForm(\"/webapp/wcs/tools/servlet/ProductCatTree\", urlPara, \"categoryTree\");\r\n\t\tcurrentCatalogTreeId = catalogId;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// hiliteCatalogTree(catalogId, startCategory)\r\n\t//\r\n\t// @param catalogId - the catalogId of the tree to be drawn\r\n\t// @param startCategory - the categoryId of the category to hilite upon drawing\r\n\t//\r\n\t// - this function hilites the selected category drawing the tree if necessary\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction hiliteCatalogTree(catalogId, startCategory)\r\n\t{\r\n\t\tif (currentCatalogTreeId == catalogId)\r\n\t\t{\r\n\t\t\tcategoryTree.hiliteCategory(startCategory);\r\n\t\t} else {\r\n\t\t\tsetCatalogTree(catalogId, startCategory);\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// addCategoryToList(catalogId, categoryId, catalogIdent, categoryIdent)\r\n\t//\r\n\t// @param catalogId - the catalogId of the new relationship\r\n\t// @param categoryId - the categoryId of the new relationship\r\n\t// @param catalogIdent - the catalog identifier of the new relationship\r\n\t// @param categoryIdent - the category identifier of the new relationship\r\n\t//\r\n\t// - this function adds a new relationship to the sales catalog list\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction addCategoryToList(catalogId, categoryId, catalogIdent, categoryIdent)\r\n\t{\r\n\t\tcategoryList.addCategoryToList(catalogId, categoryId, catalogIdent, categoryIdent);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// closeProductCat()\r\n\t//\r\n\t// - this function closes (hides) the product/category tool\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction closeProductCat()\r\n\t{\r\n\t\ttop.goBack();\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n\r\n\t<FRAMESET FRAMEBORDER=NO FRAMESPACING=0 ID=frameset1 NAME=frameset1 ROWS=\"*,35 \" STYLE=\"border-width:0px;\" ONLOAD=onLoad()>\r\n\t\t<FRAMESET FRAMEBORDER=NO FRAMESPACING=0 ID=frameset2 NAME=frameset2 COLS=\"50%,*\" ONLOAD=onLoad()>\r\n\t\t\t<FRAMESET FRAMEBORDER=NO FRAMESPACING=0 ID=categoryListFS NAME=categoryListFS STYLE=\"border-width:2px; border-style:inset;\" COLS=\"*, 150\">\r\n\t\t\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 TITLE=\"categoryList\" NAME=categoryList        SRC=\"/webapp/wcs/tools/servlet/ProductCatCategoryList?includeMaster=");
        // If the parameter is absent, the text null ends up in the URL, just as it does in the
        // script above.
        out.print(includeMaster == null ? null : UIUtil.toHTML(includeMaster));
        out.write("&catentryId=");
        out.print(catEntryId == null ? null : UIUtil.toHTML(catEntryId));
        // The button strip loaded here calls parent.categoryList, so the list frame must keep the
        // name categoryList for those clicks to reach it.
        out.write("\">\r\n\t\t\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 TITLE=\"categoryListButtons\" NAME=categoryListButtons SRC=\"/webapp/wcs/tools/servlet/ProductCatCategoryListButtons\">\r\n\t\t\t</FRAMESET>\r\n\t\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 TITLE=\"categoryTree\" NAME=categoryTree STYLE=\"border-width:2px; border-style:inset;\" SRC=\"/wcs/tools/common/blank.html\">\r\n\t\t</FRAMESET>\r\n\t\t<FRAME FRAMEBORDER=NO FRAMESPACING=0 TITLE=\"categoryBottom\" NAME=categoryBottom  SRC=\"/webapp/wcs/tools/servlet/ProductCatBottom\">\r\n\t</FRAMESET>\r\n\r\n\r\n</HTML>\r\n\r\n");
      }
    } catch (Throwable t) {
      // Partly written output is dropped before the error is handled; an unbuffered writer, with a
      // size of 0, has nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty()) {
        ((Tag)tagStack.pop()).release();
      }
      // The context is released in every case, including when getPageContext itself failed and
      // left pageContext null.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
