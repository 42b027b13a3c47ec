/*
 * Renders the Advanced panel of a product editor, a page whose form has one text field for a
 * catalog entry's URL. _jspService takes the locale from the CommandContext request attribute and
 * loads the catalog.ProductNLS resource table. When a productrfnbr parameter is present, it reads
 * the entry's stored URL through CatalogEntryAccessBean and escapes it into the emitted script as
 * the field's starting value. The script objects Advanced and AdvancedData move that value to and
 * from the parent frame under the key "advanced", and validatePanelData checks its length and
 * spaces. A failure in the product lookup is reported through ExceptionHandler, and the closing
 * BODY and HTML tags are still written afterwards.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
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

public class _ProductAdvanced extends HttpJspBase {

	static final String fHeader = "";

  public _ProductAdvanced( ) {
  }

  /**
   * Class-wide flag read by _jspService; the check is repeated under the lock so _jspx_init runs
   * once even if the first two requests arrive together.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


  // Holds tag handlers for the finally block to release.
  Stack _jspx_iFiles = new Stack();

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
    // No error page URL, no session, an 8192-byte buffer and autoflush on.
    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    out = pageContext.getOut();
    _jspx_out = out;

    out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n"
			+ "<HTML>\r\n"
			+ "<HEAD>\r\n"
			+ "\r\n"
			+ "\r\n");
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

// Overrides the ISO-8859-1 type set above with UTF-8, and the three headers stop the panel from
// being cached.
response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
response.setHeader("Pragma", "No-cache");
    out.write("\r\n");
response.setDateHeader("Expires", 0);
    out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");

    out.write("\r\n");
    out.write("\r\n\r\n");


	// If the attribute is missing, the getLocale call throws, and the outer catch handles it
	// before any page body is written.
	CommandContext cmdContext =
			(CommandContext) request.getAttribute("CommandContext");
	Locale jLocale = cmdContext.getLocale();
	Hashtable rscbundleAdv = (Hashtable) ResourceDirectory.lookup(
			"catalog.ProductNLS", jLocale);

    out.write("\r\n\r\n");

	// This inner try covers only the product lookup and the panel markup, so its errors are shown
	// through ExceptionHandler instead of ending the whole request.
	try {
		String productID = request.getParameter("productrfnbr");
		String langId = request.getParameter("langId");

		String aurl = null;
		CatalogEntryAccessBean productBean = new CatalogEntryAccessBean();

		// With no productrfnbr, such as for a new product, aurl stays null and the field starts
		// empty.
		if (productID != null)
		{
			// Setting the init key and then reading getUrl loads the entry; a failure here falls
			// to the catch that calls ExceptionHandler.
			productBean
					.setInitKey_catalogEntryReferenceNumber(productID);
			aurl = productBean.getUrl();

		}
		// toJavaScript escapes the URL so it can sit inside the double-quoted script literal
		// written below; null becomes "".
		String finalaurl = aurl != null ? UIUtil.toJavaScript(aurl) : "";

    out.write("\r\n\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n"
			+ "<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n"
			+ "<TITLE>");
    out.print( UIUtil.toHTML((String)rscbundleAdv.get("Advanced")) );
    out.write("</TITLE>\r\n"
			+ "<link rel=stylesheet href=\"");
    out.print( UIUtil.getCSSFile(jLocale) );
    // load trims the field through parent.cutspace before storing it, so leading or trailing
    // blanks never reach the parent's copy.
    out.write("\" type=\"text/css\">\r\n"
			+ "\r\n"
			+ "<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n"
			+ "<SCRIPT>\r\n"
			+ "\r\n"
			+ "function AdvancedData(aurl) {\r\n"
			+ "    \r\n"
			+ "    this.aurl = aurl;\r\n"
			+ " \r\n"
			+ "}  \r\n"
			+ "\r\n"
			+ "Advanced.ID = \"advanced\";\r\n"
			+ "\r\n"
			+ "function Advanced(aurl) {\r\n"
			+ "    \r\n"
			+ "    this.data = new AdvancedData(aurl);\r\n"
			+ "    this.id = Advanced.ID;\r\n"
			+ "    this.formref = null;\r\n"
			+ "     \r\n"
			+ "}    \r\n"
			+ " \r\n"
			+ "function load() {\r\n"
			+ "     \r\n"
			+ "    var re = /(\\r\\n)/gi;\r\n"
			+ "    this.data.aurl = parent.cutspace(this.formref.aurl.value);\r\n"
			+ "\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "function display() {\r\n"
			+ "    this.formref.aurl.value = this.data.aurl;\r\n"
			+ "  \r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "function getData() {\r\n"
			+ "    return this.data;\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "Advanced.prototype.load = load;\r\n"
			+ "Advanced.prototype.display = display;\r\n"
			+ "Advanced.prototype.getData = getData;\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "var adv = null;\r\n"
			+ "\r\n"
			+ "function savePanelData() {\r\n"
			+ "\r\n"
			+ "   if (adv != null) {\r\n"
			+ "        \r\n"
			+ "       adv.formref = document.advanced;\r\n"
			+ "       adv.load();        \r\n"
			+ "       parent.put(Advanced.ID, adv.getData());\r\n"
			+ "   }\r\n"
			+ "   \r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "function initForm() {\r\n"
			+ "\r\n"
			+ "    var dataObject = parent.get(Advanced.ID);\r\n"
			+ "    \r\n"
			+ "    if (dataObject == null) {\r\n"
			+ "        \r\n"
			+ "        adv = new Advanced(\"");
    // The server value is used only on the first visit; later visits reuse the object stored by
    // savePanelData, so edits survive switching panels.
    out.print( finalaurl );
    out.write("\");\r\n"
			+ "        \r\n"
			+ "        adv.formref = document.advanced;\r\n"
			+ "    \tadv.display();\r\n"
			+ "        \r\n"
			+ "    } else {\r\n"
			+ "    \r\n"
			+ "\r\n"
			+ "        adv = new Advanced();\r\n"
			+ "        adv.data = dataObject;\r\n"
			+ "        adv.formref = document.advanced;        \r\n"
			+ "        adv.display();\r\n"
			+ "    }\r\n"
			+ "\r\n\r\n"
			+ "    if (parent.get(\"fieldSizeExceeded_aurl\", false))\r\n"
			+ "       {\r\n"
			+ "        parent.remove(\"fieldSizeExceeded_aurl\");\r\n"
			+ "\tdocument.advanced.aurl.select();\r\n"
			+ "        alertDialog(\"");
    out.print( UIUtil.toJavaScript((String)rscbundleAdv.get("fieldSizeExceeded")) );
    out.write("\");\r\n"
			+ "               \r\n"
			+ "       }\r\n"
			+ "\r\n"
			+ "    if (parent.get(\"aurlSpace_aurl\", false))\r\n"
			+ "       {\r\n"
			+ "        parent.remove(\"aurlSpace_aurl\");\r\n"
			+ "\tdocument.advanced.aurl.select();\r\n"
			+ "        alertDialog(\"");
    out.print( UIUtil.toJavaScript((String)rscbundleAdv.get("aurlSpace")) );
    out.write("\");\r\n"
			+ "               \r\n"
			+ "       }\r\n"
			+ "      \r\n"
			+ "    parent.setContentFrameLoaded(true);\r\n"
			+ "}    \r\n"
			+ "\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "function validatePanelData(){\r\n"
			+ "\r\n"
			+ "    var objAurl = document.advanced.aurl.value;\r\n"
			+ "\r\n"
			+ "    if ( !isValidUTF8length(objAurl, 254)  ){\r\n"
			+ "\tdocument.advanced.aurl.select();\r\n"
			+ "\talertDialog(\"");
    out.print( UIUtil.toJavaScript((String)rscbundleAdv.get("fieldSizeExceeded")) );
    out.write("\");     \t \r\n"
			+ "   \treturn false;\r\n"
			+ "    }\r\n"
			+ "\r\n"
			+ "    if (numOfOccur(objAurl, ' ') > 0) {\r\n"
			+ "\tdocument.advanced.aurl.select();\r\n"
			+ "\talertDialog(\"");
    out.print( UIUtil.toJavaScript((String)rscbundleAdv.get("aurlSpace")) );
    out.write("\");     \t \r\n"
			+ "   \treturn false;\r\n"
			+ "    }\r\n"
			+ "\r\n"
			+ "    return true;\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "</SCRIPT>\r\n"
			+ "</HEAD>\r\n"
			+ "\r\n"
			+ "    \r\n"
			+ "<BODY class=\"content\" onload=\"initForm()\">\r\n"
			+ "<H1>");
    out.print( UIUtil.toHTML((String)rscbundleAdv.get("Advanced")) );
    out.write("</H1> \r\n"
			+ "\r\n"
			+ "<FORM name=\"advanced\">\r\n"
			+ "\r\n"
			+ "<TABLE cols=6>   \r\n"
			+ "    <TH colspan=\"6\"></TH>   \r\n"
			+ "    <TR>\r\n"
			+ "    \t<TD colspan=\"6\">\r\n"
			+ "    \t    <LABEL for=\"urlID\">");
    out.print( UIUtil.toHTML((String)rscbundleAdv.get("aurl")) );
    out.write("</LABEL>\r\n"
			+ "    \t</TD>\r\n"
			+ "    </TR>\r\n"
			+ "    <TR>\r\n"
			+ "    \t<TD colspan=\"6\">\r\n"
			+ "\t    <INPUT id=\"urlID\" size=\"58\" maxlength=\"254\" type=\"text\" name=\"aurl\"><BR><BR>\r\n"
			+ "\t</TD>\r\n"
			+ "    </TR>\r\n"
			+ "    \r\n"
			+ "     \r\n"
			+ "</TABLE>\r\n"
			+ "\r\n"
			+ "</FORM>\r\n"
			+ " \r\n");
    } catch (Exception e) {
				// After the error is shown, execution continues and still writes the closing BODY
				// and HTML tags.
				ExceptionHandler.displayJspException(request, response, e);
			}
    out.write("\r\n"
			+ "\r\n"
			+ "</BODY>\r\n"
			+ "</HTML>\r\n"
			+ "\r\n"
			+ "\r\n");
  } catch (Throwable t) {
    // Clears buffered output and passes the throwable to the page context's error handling.
    out = _jspx_out;
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on every exit, returning the page context to the factory that issued it.
    while (!_jspx_iFiles.empty())
      ((Tag) _jspx_iFiles.pop()).release();
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
