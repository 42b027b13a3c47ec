/*
 * Renders a heading frame for editing a catalog entry's descriptive attributes. The frame has a
 * title that includes the part number, a language drop-down and a three-tab bar. The request's
 * command context supplies the locale, the store and the language, and a catalog resource table
 * for that locale supplies the labels. If a catalog entry ID is given, a catalog entry bean is
 * activated to get its part number. The emitted JavaScript stores tab and language choices through
 * top.put and calls setCurrentTab and displayView on parent.contentFrame, so that frame must
 * define them.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.LanguageDescriptionDataBean;
import com.ibm.commerce.common.objects.LanguageDescriptionAccessBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _DescriptiveAttributeTitle extends HttpJspBase {
  static final String fHeader = "";

  /**
   * Static flag that is set once _jspx_init has run, so later requests skip the synchronized
   * block.
   */
  private static boolean _jspx_inited = false;
  /**
   * Does nothing, but it is still called once, inside the guarded block, before the first request
   * is rendered.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole page in one pass: context lookups, optional catalog entry lookup, then HTML
   * and script output. Any Throwable is sent to handlePageException, and the page context is
   * always released in finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException {
    JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      javax.servlet.http.HttpSession session = null;
      ServletContext application = null;
      ServletConfig config = null;
      JspWriter out = null;
      Object page = this;
      Stack _jspx_fileTags = new Stack();

      // The first check avoids taking the lock on every request, and the second, inside the lock,
      // stops two threads that both saw false from running init twice.
      try {if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType( "text/html;charset=ISO-8859-1");
      // Arguments mean no error page URL, no session (so session stays null), an 8192-byte buffer
      // and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      int colCount;
      Integer[] supportedLanguageIds;
      Integer languageIdInEJBType;
      String catEntryId;
      String partNumberJs = "";
      
      out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 TRANSITIONAL//EN\">\r\n");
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
      // Replaces the ISO-8859-1 content type set at the start, so the page is declared as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");


	// Must already be set as a request attribute. If it is absent, the next line throws
	// NullPointerException, which the catch block passes to handlePageException.
	CommandContext cmdContext =  (CommandContext)request.getAttribute("CommandContext");
	// Locale-specific label table. Each label read below is cast to String, so a missing key gives
	// null to the UIUtil escaping call.
	Hashtable m_CatalogNLS    = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS",cmdContext.getLocale());
	// May be absent or the literal text "null", and both cases are handled below.
	catEntryId = request.getParameter("catentryID");
	
	// Get supported languages for this store
	supportedLanguageIds = cmdContext.getStore().getSupportedLanguageIds();
	languageIdInEJBType = cmdContext.getStore().getLanguageIdInEJBType();

	// Number of columns in the tab bar
	colCount = 3 * 2 + 1;

	// With no usable ID, partNumberJs stays empty, so the title's placeholder is replaced with
	// nothing.
	if (catEntryId != null && !catEntryId.equals("null")) {
		CatalogEntryDataBean catEntryDB = new CatalogEntryDataBean();
		catEntryDB.setCatalogEntryID(catEntryId);
		DataBeanManager.activate(catEntryDB, cmdContext);
		String partNumber = catEntryDB.getPartNumber();
		// Escaped for a JavaScript string because it is printed inside a quoted literal in the
		// heading script.
		partNumberJs = UIUtil.toJavaScript(partNumber);
	}

// ----------------------------------------------------------------------------
// display page
// ----------------------------------------------------------------------------
      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<LINK rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(cmdContext.getLocale()) );
      // In the script, tab value v maps to index 2v: the tab is cell index+1 and its edge images
      // are cells index and index+2. savedTab holds the index, not the value. For example, moving
      // from tab 0 to tab 1 gives index 2. Cell 3 turns active, cell 1 turns inactive, cell 2 gets
      // the inactive-to-active image and cell 4 gets the active-to-inactive image.
      out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT>\r\n\r\n\tvar savedTab = 0;  // Currently selected menu tab\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectTab(value) \r\n\t//\r\n\t// - sets the tab to the selected tab\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectTab(value)\r\n\t{\r\n\t\tupdateTabView(value);\r\n\t\tparent.contentFrame.setCurrentTab(value);\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// updateTabView(value) \r\n\t//\r\n\t// - sets the tab bar to display the correct colors and images\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction updateTabView(value)\r\n\t{\r\n\t\tvar index = value*2;\r\n\r\n\t\tif (savedTab == index) return;\r\n\r\n\t\ttable1.rows[0].cells[index+1].style.backgroundImage = 'url(\"/wcs/images/tools/catalog/tabbgactive.bmp\")';\r\n\t\ttable1.rows[0].cells[savedTab+1].style.backgroundImage = 'url(\"/wcs/images/tools/catalog/tabbg.bmp\")';\r\n\r\n\t\t// make active\r\n\t\tvar cell = table1.rows[0].cells[index+1];\r\n\t\tcell.style.backgroundColor=\"#EFEFEF\";\r\n\r\n\t\t// before image\r\n\t\tif (index != 0) {\r\n\t\t   cell = table1.rows[0].cells[index];\r\n\t\t   cell.innerHTML = \"<IMG alt='' SRC='/wcs/images/tools/catalog/inatoa.bmp' HEIGHT=23>\";\r\n\t\t}\r\n\r\n\t\t// after image\r\n\t\tif (index != ");
      // 4 is the index of the last tab, and when that tab is active, the image after it uses the
      // end-of-bar picture.
      out.print(colCount - 3);
      out.write(") {\r\n\t\t   cell = table1.rows[0].cells[index+2];\r\n\t\t   cell.innerHTML = \"<IMG alt='' SRC='/wcs/images/tools/catalog/atoina.bmp' HEIGHT=23>\";\r\n\t\t} else {\r\n\t\t   cell = table1.rows[0].cells[index+2];\r\n\t\t   cell.innerHTML = \"<IMG alt='' SRC='/wcs/images/tools/catalog/atoend.bmp' HEIGHT=23>\";\r\n\t\t}\r\n\r\n\t\t// make inactive\r\n\t\tcell = table1.rows[0].cells[savedTab+1];\r\n\t\tcell.style.backgroundColor=\"#91B3DE\";\r\n\r\n\t\t// before image\r\n\t\tif (savedTab != 0 && savedTab != (index+2)) {\r\n\t\t   cell = table1.rows[0].cells[savedTab];\r\n\t\t   cell.innerHTML = \"<IMG alt='' SRC='/wcs/images/tools/catalog/inatoina.bmp' HEIGHT=23>\";\r\n\t\t}\r\n\r\n\t\t// after image\r\n\t\tif (savedTab != (index-2)) {\r\n\t\t   if (savedTab != ");
      out.print(colCount - 3);
      // onLoad selects the first option, which is the store default, and stores its index and ID
      // in top. replaceField swaps the first "?" in the title. If there is no "?", index1 is -1,
      // substring(0,-1) is empty and the part number ends up in front of the whole title.
      out.write(") {\r\n\t\t      cell = table1.rows[0].cells[savedTab+2];\r\n\t\t      cell.innerHTML = \"<IMG alt='' SRC='/wcs/images/tools/catalog/inatoina.bmp' HEIGHT=23>\";\r\n\t\t   } else {\r\n\t\t      cell = table1.rows[0].cells[savedTab+2];\r\n\t\t      cell.innerHTML = \"<IMG alt='' SRC='/wcs/images/tools/catalog/inatoend.bmp' HEIGHT=23>\";\r\n\t\t   }\r\n\t\t}\r\n\r\n\t\t// make first tab image shows correctly\r\n\t\tif (value != 0) {\r\n\t\t      cell = table1.rows[0].cells[0];\r\n\t\t      cell.innerHTML = \"<IMG alt='' SRC='/wcs/images/tools/catalog/lefttabunselected.bmp' HEIGHT=23>\";\r\n\t\t} else {\r\n\t\t      cell = table1.rows[0].cells[0];\r\n\t\t      cell.innerHTML = \"<IMG alt='' SRC='/wcs/images/tools/catalog/lefttabselected.bmp' HEIGHT=23>\";\r\n\t\t}\r\n\t\tsavedTab = index;\r\n\t}\r\n\r\n\t\r\n\tfunction onLoad()\r\n\t{\r\n\t\tlanguageSelect.selectedIndex = 0;\r\n\t\ttop.put(\"descriptiveAttributeLanguageIndex\", 0);\r\n\t\ttop.put(\"descriptiveAttributeLanguageId\", languageSelect.options[0].value);\r\n\t\tif (parent.contentFrame && parent.contentFrame.displayView) parent.contentFrame.displayView();\r\n\t}\r\n\r\n\r\n\tfunction selectLanguage()\r\n\t{\r\n\t\ttop.put(\"descriptiveAttributeLanguageIndex\", languageSelect.selectedIndex);\r\n\t\ttop.put(\"descriptiveAttributeLanguageId\"   , languageSelect.options[languageSelect.selectedIndex].value);\r\n\t\tparent.contentFrame.displayView();\r\n\t}\r\n\r\n\tfunction replaceField(source, pattern, replacement) \r\n\t{\r\n\t\tindex1 = source.indexOf(pattern);\r\n\t\tindex2 = index1 + pattern.length;\r\n\t\treturn source.substring(0, index1) + replacement + source.substring(index2);\r\n\t}\r\n\r\n</SCRIPT>\r\n\t\r\n</HEAD>\r\n\r\n<BODY CLASS=tabtitle SCROLL=NO ONLOAD=onLoad() style=\"background-color:#EFEFEF;\">\r\n\r\n\t<H1 style=\"padding-left:13px;\">\r\n\t\t<SCRIPT>\r\n\t\t\tdocument.writeln(replaceField(\"");
      // Escaped for JavaScript, not HTML, because the title is first a script string and only then
      // written into the page.
      out.print( UIUtil.toJavaScript((String)m_CatalogNLS.get("productUpdateDetail_DescriptiveAttributesTitle")) );
      out.write("\", \"?\", \"");
      out.print(partNumberJs);
      out.write("\"));\r\n\t\t</SCRIPT>\r\n\t</H1>\r\n\r\n\t<TABLE WIDTH=100% MARGIN=0 BORDER=0 BGCOLOR=#EFEFEF CELLSPACING=0 CELLPADDING=0>   \r\n\t\t<TR>\r\n\t\t\t<TD ALIGN=RIGHT>\r\n\t\t\t<LABEL for=\"languageSelect\">");
      out.print( UIUtil.toHTML((String)m_CatalogNLS.get("attribute_languageSelection")) );
      out.write("</LABEL>&nbsp;\r\n\t\t\t\t<SELECT ID=languageSelect ONCHANGE=selectLanguage()>\r\n");

				// The first option is the store's default language, with its name shown in the
				// user's own language (cmdContext.getLanguageId).
				LanguageDescriptionDataBean firstLang = new LanguageDescriptionDataBean();
				firstLang.setDataBeanKeyDescriptionLanguageId(languageIdInEJBType.toString());
				firstLang.setDataBeanKeyLanguageId(cmdContext.getLanguageId().toString());
				DataBeanManager.activate(firstLang, cmdContext);
			
      out.write("\r\n\t\t\t\t<OPTION VALUE=\"");
      out.print( languageIdInEJBType );
      out.write("\" SELECTED>");
      out.print(UIUtil.toHTML(((LanguageDescriptionAccessBean)firstLang).getDescription()));
      out.write("\r\n");
 // Adds each other supported language and skips the default so it appears only once. Each
 // iteration activates one language bean.
 for (int i=0; i < supportedLanguageIds.length; i++) {
				if (supportedLanguageIds[i].intValue() != languageIdInEJBType.intValue()) {
					LanguageDescriptionDataBean lang = new LanguageDescriptionDataBean();
					lang.setDataBeanKeyDescriptionLanguageId(supportedLanguageIds[i].toString());
					lang.setDataBeanKeyLanguageId(cmdContext.getLanguageId().toString());
					DataBeanManager.activate(lang, cmdContext);
			
      out.write("\r\n\t\t\t\t\t<OPTION VALUE=\"");
      out.print( supportedLanguageIds[i] );
      out.write("\">");
      out.print(UIUtil.toHTML(((LanguageDescriptionAccessBean)lang).getDescription()));
      out.write("\r\n");
				}
			}
			
      // The initial markup matches savedTab = 0: the first tab has the active background, and the
      // others have tabbg. Cells run from the left edge (0) through tabs 1, 3 and 5 with images 2,
      // 4 and 6, followed by a filler cell.
      out.write("\r\n\t\t\t\t</SELECT>\r\n\t\t\t\t&nbsp;&nbsp;&nbsp;\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\r\n\t<TABLE ID=table1 WIDTH=100% MARGIN=0 BORDER=0 BGCOLOR=WHITE CELLSPACING=0 CELLPADDING=0>   \r\n\t\t<TR CLASS=tab>\r\n\t\t\t<TD STYLE=\"border-width: 0 0 0 0;\"><IMG alt='' SRC=\"/wcs/images/tools/catalog/lefttabselected.bmp\" HEIGHT=23></TD>\r\n\t\t\t<TD CLASS=activetab  onClick=selectTab(0) NOWRAP STYLE='height: 23px; background-image: url(\"/wcs/images/tools/catalog/tabbgactive.bmp\");'>\r\n\t\t\t\t&nbsp;");
      out.print( UIUtil.toHTML((String)m_CatalogNLS.get("attribute_general")) );
      out.write("&nbsp;\r\n\t\t\t</TD>\r\n\t\t\t<TD CLASS=tabend STYLE=\"border-width: 0 0 0 0;\">\r\n\t\t\t\t<IMG alt='' SRC=\"/wcs/images/tools/catalog/atoina.bmp\" HEIGHT=23>\r\n\t\t\t</TD>                                            \r\n\t\t\t<TD CLASS=activetab  onClick=selectTab(1) NOWRAP STYLE='height: 23px; background-image: url(\"/wcs/images/tools/catalog/tabbg.bmp\");'>\r\n\t\t\t\t&nbsp;");
      out.print( UIUtil.toHTML((String)m_CatalogNLS.get("attribute_description")) );
      out.write("&nbsp;\r\n\t\t\t</TD>\r\n\t\t\t<TD CLASS=tabend STYLE=\"border-width: 0 0 0 0;\">\r\n\t\t\t\t<IMG alt='' SRC=\"/wcs/images/tools/catalog/inatoina.bmp\" HEIGHT=23>\r\n\t\t\t</TD>                                            \r\n\t\t\t<TD CLASS=activetab  onClick=selectTab(2) NOWRAP STYLE='height: 23px; background-image: url(\"/wcs/images/tools/catalog/tabbg.bmp\");'>\r\n\t\t\t\t&nbsp;");
      out.print( UIUtil.toHTML((String)m_CatalogNLS.get("attribute_customField")) );
      out.write("&nbsp;\r\n\t\t\t</TD>\r\n\t\t\t<TD CLASS=tabend STYLE=\"border-width: 0 0 0 0;\">\r\n\t\t\t\t<IMG alt='' SRC=\"/wcs/images/tools/catalog/inatoend.bmp\"  HEIGHT=23>\r\n\t\t\t</TD>\r\n\t\t\t<TD WIDTH=100% STYLE='height: 23px;  background-image: url(\"/wcs/images/tools/catalog/bottom.bmp\");'>&nbsp;</TD>\r\n\t\t</TR>\r\n\t\t<TR HEIGHT=5>\r\n\t\t\t<TD COLSPAN=");
      // The spacer row spans colCount (7) columns below the tab bar.
      out.print(colCount);
      out.write(" BGCOLOR=#FFFFFF>\r\n\t\t\t   &nbsp;\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n\r\n");
      } catch( Throwable t ) {
      // Discards the partly written page so the error output is not mixed with half-rendered HTML.
      // This only applies when output is buffered.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      } finally {
      while (!_jspx_fileTags.empty()) ((Tag)_jspx_fileTags.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
