/*
 * Renders the category search form as an HTML page, with its labels drawn from the locale's
 * catalog.CatalogNLS resource table. The form has an identifier field and a name field, each
 * paired with a LIKE/= operator dropdown, plus a dropdown of the store's catalogs built from
 * getCatalogList. The embedded script gathers the five field values into one object and hands it
 * to the parent frame's setCatgroupSearchResults. The Enter key is routed through the parent's
 * categoriesSearchButtons frame, so the search runs through the same path as its Search button.
 */
package org.apache.jsp;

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
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _NavCatCategoriesSearch extends HttpJspBase {
    
    static final String fHeader = "";

    
  /**
   * Gets a list of catalogs that are associated with this store
   *
   * @return Vector Catalog list
   */
  public Vector getCatalogList(Integer storeId)
  {
    // The vector is created before the try, so the caller gets a non-null list: empty if the
    // lookup fails at once, or holding the catalogs added before a failure partway through.
    Vector _catalogList = new Vector();
    try
    {
      CatalogAccessBean _catAB = new CatalogAccessBean();
  	  // findByStoreId yields an Enumeration of catalog beans for the store, and the loop copies
  	  // them into the vector in the order the enumeration returns them.
  	  Enumeration _adminCats = _catAB.findByStoreId(storeId);
      while(_adminCats.hasMoreElements())
      {
       _catalogList.addElement((CatalogAccessBean)_adminCats.nextElement());
      }
    } catch(Exception _ex)
    {
       // The failure is only traced at level 30 with class and method name; the exception is
       // neither logged nor rethrown, so the page still renders, with an empty or partial catalog
       // dropdown.
       ECTrace.trace (30L, 
            this.getClass().getName(), 
            "getCatalogList", 
            "Exception getting catalog list in title");
    }
   return _catalogList;   
  }
    /**
     * The flag is static, so it is shared by every instance of this class; with the double-checked
     * block in _jspService, _jspx_init runs at most once per class load.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // This page pushes no tags, so the release loop in finally finds the stack empty.
        java.util.Stack _jspx_TagStack = new java.util.Stack();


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
            // No session is joined (false), the buffer is 8192 characters and autoflush is on; if
            // the page ever exceeds the buffer before the UTF-8 content type is set, it would no
            // longer apply.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            // Writes the license comment and doctype; the blank writes that follow are whitespace
            // between page directives.
            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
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
 // Replaces the ISO-8859-1 type set earlier. This still works because only whitespace has been
 // buffered and the response is not yet committed.
 response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
 response.setHeader("Pragma", "No-cache"); 
      out.write("\r\n");
 response.setDateHeader("Expires", 0);   
      out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache");               
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

  // If the CommandContext attribute is absent, the getLocale call throws NullPointerException, and
  // the catch block hands it to handlePageException.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
  Hashtable navcatNLS = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
  JSPHelper jspHelper = new JSPHelper(request);

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<LINK rel=stylesheet href=\"");
      // The stylesheet is chosen per locale.
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      out.write("\" type=\"text/css\">\r\n\r\n<TITLE>");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCatCategoriesSearch_Title")) );
      // Client script: onLoad widens each dropdown narrower than 200px to 200px and focuses the
      // identifier field. searchButton sends name, nameOp, identifier, identifierOp and catalogId
      // to the parent. handleEnterPressed ignores any key but 13 (Enter), and it does nothing
      // while parent.getWorkframeReady() is false.
      out.write("</TITLE>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad() \r\n\t//\r\n\t// - this gets called on load of the page\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad() \r\n\t{\r\n\t\tadjustDropdownWidth();\r\n\t\tinputIdent.focus();\r\n\t}\r\n\r\n\tfunction adjustInputClassDropdownWidth(oDropdown)\r\n\t{\r\n\t\tif(oDropdown.scrollWidth<200)\t\t\t\t//.input uesed to setwidth =200px\r\n\t\t \toDropdown.style.width=\"200px\";\r\n\t}\r\n\t\r\n\tfunction adjustDropdownWidth()\r\n\t{\t\r\n\t\tadjustInputClassDropdownWidth(document.all.selectIdent);\r\n\t\tadjustInputClassDropdownWidth(document.all.selectName);\r\n\t\tadjustInputClassDropdownWidth(document.all.selectCatalog);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// resetButton()\r\n\t//\r\n\t// - this function processes a click of a reset button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction resetButton()\r\n\t{\r\n\t\tinputName.value = \"\";\r\n\t\tselectName.selectedIndex = 0;\r\n\t\tinputIdent.value = \"\";\r\n\t\tselectIdent.selectedIndex = 0;\r\n\t\tselectCatalog.selectedIndex = 0;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// searchButton()\r\n\t//\r\n\t// - this function processes a click of a search button\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction searchButton() \r\n\t{\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.name         = inputName.value;\r\n\t\turlPara.nameOp       = selectName.value;\r\n\t\turlPara.identifier   = inputIdent.value;\r\n\t\turlPara.identifierOp = selectIdent.value;\r\n\t\turlPara.catalogId    = selectCatalog.value;\r\n\r\n\t\tparent.setCatgroupSearchResults(urlPara);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tparent.categoriesSearchButtons.searchButton();\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<STYLE TYPE='text/css'>\r\nINPUT.input {width:200px;}\r\nSELECT.input {width:\"auto\";}\t\r\n</STYLE>\r\n\r\n<BODY CLASS=content ONKEYPRESS=\"handleEnterPressed();\" ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n");
      // Unlike the other labels, the instructions text is not passed through UIUtil.toHTML, so any
      // markup in the resource value is rendered as HTML.
      out.print( (String)navcatNLS.get("NavCatCategoriesSearch_Instructions") );
      out.write("\r\n<BR>\r\n<BR>\r\n\r\n<TABLE BORDER=0>\r\n\t<TR>\r\n\t\t<TD COLSPAN=3><LABEL for=\"inputIdent\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCatCategoriesSearch_Code")) );
      // The identifier field accepts at most 64 characters. The hidden SPAN repeats the label so
      // that the operator dropdown also has a label.
      out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD><INPUT TYPE=\"text\" ID=\"inputIdent\" NAME=\"inputIdent\" CLASS=\"input\" MAXLENGTH=\"64\"></TD>\r\n\t\t<TD>&nbsp;<LABEL for=\"selectIdent\"><SPAN STYLE=\"display:none;\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCatCategoriesSearch_Code")) );
      // The option values LIKE and = are what searchButton sends as identifierOp and nameOp. LIKE
      // comes first, so resetButton's selectedIndex 0 restores it.
      out.write("</SPAN></LABEL></TD>\r\n\t\t<TD> \r\n\t\t\t<SELECT ID=\"selectIdent\" NAME=\"selectIdent\" CLASS=\"input\">\r\n\t\t\t\t<OPTION VALUE=\"LIKE\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCat_operator_like")) );
      out.write("</OPTION>\r\n\t\t\t\t<OPTION VALUE=\"=\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCat_operator_exact")) );
      out.write("</OPTION>\r\n\t\t\t</SELECT>\r\n\t\t</TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=3><LABEL for=\"inputName\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCatCategoriesSearch_Name")) );
      // The name field accepts at most 254 characters, compared with 64 for the identifier.
      out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD><INPUT TYPE=\"text\" ID=\"inputName\" NAME=\"inputName\" CLASS=\"input\" MAXLENGTH=\"254\"></TD>\r\n\t\t<TD>&nbsp;<LABEL for=\"selectName\"><SPAN STYLE=\"display:none;\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCatCategoriesSearch_Name")) );
      out.write("</SPAN></LABEL></TD>\r\n\t\t<TD>\r\n\t\t\t<SELECT ID=\"selectName\" NAME=\"selectName\" CLASS=\"input\">\r\n\t\t\t\t<OPTION VALUE=\"LIKE\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCat_operator_like")) );
      out.write("</OPTION>\r\n\t\t\t\t<OPTION VALUE=\"=\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCat_operator_exact")) );
      out.write("</OPTION>\r\n\t\t\t</SELECT>\r\n\t\t</TD>\r\n\t</TR>\r\n\t<TR><TD></TD></TR>\r\n\t<TR>\r\n\t\t<TD><LABEL for=\"selectCatalog\">");
      out.print( UIUtil.toHTML( (String)navcatNLS.get("NavCatCategoriesSearch_Catalog")) );
      out.write("</LABEL></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD COLSPAN=3>\r\n\t\t\t<SELECT ID=\"selectCatalog\" NAME=\"selectCatalog\" CLASS='input'>\r\n");
 
	// Catalogs are scoped to the store id carried in the command context.
	Integer _storeId = commandContext.getStoreId();
	Vector _catalogList = getCatalogList(_storeId);
	// Emits one OPTION per catalog. If the list is empty, the SELECT has no options.
	for(int i=0; i<_catalogList.size(); i++)
	{
	 CatalogAccessBean _catAB = (CatalogAccessBean)_catalogList.elementAt(i);
	 // The option value is the catalog reference number, which the script sends as catalogId. The
	 // visible text is the catalog identifier, escaped with toHTML, while the id is printed
	 // unescaped.
	 String _catId = _catAB.getCatalogReferenceNumber();
			String _catName = _catAB.getIdentifier();
	
      out.write("\r\n\t\t\t\t<OPTION VALUE=\"");
      out.print(_catId);
      out.write("\">");
      out.print( UIUtil.toHTML(_catName) );
      // OPTION end tags are left out, which HTML 4 allows.
      out.write("\r\n");
 }
      out.write("\r\n\t\t\t</SELECT>\r\n\t\t</TD>\r\n\t</TR>\r\n</TABLE>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
        } 
	catch (Throwable t) {
	    // Clears any buffered output so that the error handling does not follow a half-written
	    // form.
	    if (out != null && out.getBufferSize() != 0) out.clearBuffer();
	    if (pageContext != null) pageContext.handlePageException(t);
	}
	finally {
	    // Runs on success and on failure, releasing tags and then returning the page context to
	    // the factory.
	    while(!_jspx_TagStack.empty()) {
		((Tag)_jspx_TagStack.pop()).release();
	    }
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}

    }
}
