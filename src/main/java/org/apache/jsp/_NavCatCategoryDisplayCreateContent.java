/*
 * Renders the content frame of a dialog for creating a category display page. The page is a form
 * with a page name, a language choice, a device choice, a description and two extra fields. Labels
 * come from the catalog resource table for the locale of the CommandContext request attribute, and
 * the language and device options are read through access beans on each request. Browser-side
 * script checks the fields and passes an object of their values to submitFunction in the sibling
 * frame categoryDisplayBottom, naming the command NavCatCategoryDisplayCreateControllerCmd. The
 * page needs the CommandContext attribute to be set before it runs.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.DeviceFormatAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.LanguageDescriptionAccessBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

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

public class _NavCatCategoryDisplayCreateContent extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Static flag shared by every instance. The double check in _jspService sets it after
   * _jspx_init, so later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;
  /**
   * Has an empty body, so the one-time init step only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page in one pass. Any Throwable discards the buffered output and goes to the
   * page context's error handling, and the finally block releases the page context in every case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Checked once outside the lock for speed and again inside it, so two first requests
      // arriving together cannot both run _jspx_init.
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
      // The arguments mean no error page URL, no session (so session stays null), an 8192-byte
      // buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Switches the charset to UTF-8 and then sends three no-cache headers. Expires 0 is a date
      // in the past, so the browser fetches a fresh empty form each time.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");


// A missing CommandContext attribute throws NullPointerException at getLocale below, which ends in
// the catch block.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
Hashtable rB = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
JSPHelper jspHelper = new JSPHelper(request);
// This array drives the language options. Its length is the number of options written after the
// "All languages" entry.
Integer supportedLanguageIds[] = commandContext.getStore().getSupportedLanguageIds();

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n\r\n<STYLE type='text/css'>\r\n\t.selectWidth {width: 200px;}\r\n</STYLE>\r\n\r\n<HEAD>\r\n\r\n\t<TITLE>");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_Title")) );
      out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
      // In the emitted script a page name is required. PageName, Description, Field1 and Field2
      // are each limited to 254 bytes of UTF-8, and the first failure alerts and stops the check.
      // On success validateParameters returns nothing, which okButton's == false test treats as a
      // pass.
      out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad () \r\n\t{\r\n\t\tPageName.focus();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validateParameters()\r\n\t//\r\n\t// - this function validates the parameters for the save\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validateParameters()\r\n\t{\r\n\t\tif (isInputStringEmpty(PageName.value))\r\n\t\t{\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(rB.get("NavCatCategoryDisplayCreateContent_NoPageName")) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (isValidUTF8length(PageName.value, 254) == false) \r\n\t\t{ \r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)rB.get("fieldSizeExceeded")) );
      out.write("\"); \r\n\t\t\tPageName.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (isValidUTF8length(Description.value, 254) == false) \r\n\t\t{ \r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)rB.get("fieldSizeExceeded")) );
      out.write("\"); \r\n\t\t\tDescription.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (isValidUTF8length(Field1.value, 254) == false) \r\n\t\t{ \r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)rB.get("fieldSizeExceeded")) );
      out.write("\"); \r\n\t\t\tField1.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (isValidUTF8length(Field2.value, 254) == false) \r\n\t\t{ \r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)rB.get("fieldSizeExceeded")) );
      // okButton always sends pagename, device and description. It sends language only when an
      // actual language is picked, and field1 or field2 only when they are non-empty. Pressing
      // Enter (keyCode 13) anywhere in the body runs okButton.
      out.write("\"); \r\n\t\t\tField2.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// okButton()\r\n\t//\r\n\t// - this function saves the changes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction okButton()\r\n\t{\r\n\t\tif (validateParameters() == false) return;\r\n\t\t\r\n\t\tvar obj = new Object();\r\n\t\tobj.pagename = PageName.value;\r\n\t\tobj.device = deviceSelect.value;\r\n\t\tobj.description = Description.value;\r\n\r\n\t\tif (languageSelect.value != \"null\") obj.language = languageSelect.value;\r\n\t\tif (!isInputStringEmpty(Field1.value)) obj.field1 = Field1.value;\r\n\t\tif (!isInputStringEmpty(Field2.value)) obj.field2 = Field2.value;\r\n\r\n\t\tparent.categoryDisplayBottom.submitFunction(\"NavCatCategoryDisplayCreateControllerCmd\", obj);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\t\tokButton();\r\n\t}\r\n\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONKEYPRESS=handleEnterPressed() ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<H1>");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_H1")) );
      out.write("</H1>\r\n\r\n\t");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_H1text")) );
      out.write("\r\n\t<BR><BR>\r\n\t<LABEL for=\"PageName\">");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_PageName")) );
      out.write("</LABEL>&nbsp;");
      out.print( UIUtil.toHTML((String)rB.get("CatalogFieldLabelRequired")) );
      // MAXLENGTH counts characters but the script counts UTF-8 bytes. For example, 200 two-byte
      // characters pass MAXLENGTH yet make 400 bytes and fail the 254-byte check.
      out.write("\r\n\t<BR>\r\n\t<INPUT SIZE=32 MAXLENGTH=254 ID=\"PageName\" NAME=PageName VALUE=\"\">\r\n\t<BR>\r\n\t<BR>\r\n\t<TABLE CELLPADDING=0 CELLSPACING=0>\r\n\t\t<TR>\r\n\t\t\t<TD ALIGN=LEFT VALIGN=CENTER >\r\n\t\t\t\t<LABEL for=\"languageSelect\">");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_SelectedLanguage")) );
      out.write("</LABEL>\r\n\t\t\t</TD>\r\n\t\t\t<TD WIDTH=100>&nbsp;</TD>\r\n\t\t\t<TD ALIGN=LEFT VALIGN=CENTER >\r\n\t\t\t\t<LABEL for=\"deviceSelect\">");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_SelectedDevice")) );
      // The literal value "null" is what okButton tests for to leave language out of the submitted
      // object.
      out.write("</LABEL>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t\t<TR>\r\n\t\t\t<TD ALIGN=LEFT VALIGN=CENTER >\r\n\t\t\t\t<SELECT ID=\"languageSelect\" NAME=languageSelect>\r\n\t\t\t\t\t<OPTION VALUE=\"null\" SELECTED>");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_AllLanguages")) );
      out.write("\r\n");

		// For each supported language id, the bean is keyed by the pair (current user's language,
		// that language). refreshCopyHelper loads the row, so the option text is that language's
		// name written in the user's language. With three supported ids, three options follow the
		// default one.
		for(int i=0; i<supportedLanguageIds.length; i++) {
			LanguageDescriptionAccessBean lda = new LanguageDescriptionAccessBean();
			lda.setInitKey_languageId(commandContext.getLanguageId().toString());
			lda.setInitKey_descriptionLanguageId(supportedLanguageIds[i].toString());
			// Any exception from loading a description aborts the page through the catch block,
			// discarding the buffered output.
			lda.refreshCopyHelper();
			String language = lda.getDescription();

      out.write("\r\n\t\t\t\t\t<OPTION VALUE=\"");
      out.print( supportedLanguageIds[i] );
      out.write("\">");
      out.print( UIUtil.toHTML(language) );
      out.write("\r\n");

		}

      out.write("\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t\t<TD WIDTH=100>&nbsp;</TD>\r\n\t\t\t<TD ALIGN=LEFT VALIGN=CENTER >\r\n\t\t\t\t<SELECT ID=\"deviceSelect\" NAME=deviceSelect>\r\n");

			// Find the device information
			DeviceFormatAccessBean deviceBean = new DeviceFormatAccessBean();
			// Lists every device format. The option value is the format id and the shown text is
			// the device type id.
			Enumeration devices = deviceBean.findAll();

			while (devices.hasMoreElements())
			{
				deviceBean = (DeviceFormatAccessBean)devices.nextElement();
				String deviceType = deviceBean.getDeviceTypeId();

				// Only a format whose id is "-1" is marked SELECTED as the default. If none
				// matches, the browser shows the first option.
				if (deviceBean.getDeviceFormatId().equals("-1")) {
		
      out.write("\r\n\t\t\t\t\t\t<OPTION VALUE=\"");
      out.print( deviceBean.getDeviceFormatId() );
      out.write("\" SELECTED>");
      out.print( UIUtil.toHTML(deviceType) );
      out.write("\r\n");

				} else {

      out.write("\r\n\t\t\t\t\t\t<OPTION VALUE=\"");
      out.print( deviceBean.getDeviceFormatId() );
      out.write("\">");
      out.print( UIUtil.toHTML(deviceType) );
      out.write("\r\n");

				}
			}

      // The description textarea has no MAXLENGTH, so only the 254-byte script check limits it.
      out.write("\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\t<BR>\r\n\t<BR>\r\n\t<LABEL for=\"Description\">");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_Description")) );
      out.write("</LABEL>\r\n\t<BR>\r\n\t<TEXTAREA COLS=64 ROWS=4 ID=\"Description\" NAME=Description></TEXTAREA>\r\n\t<BR>\r\n\t<BR>\r\n\t<LABEL for=\"Field1\">");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_Field1")) );
      out.write("</LABEL>\r\n\t<BR>\r\n\t<INPUT SIZE=64 MAXLENGTH=254 ID=\"Field1\" NAME=Field1 VALUE=\"\">\r\n\t<BR>\r\n\t<BR>\r\n\t<LABEL for=\"Field2\">");
      out.print( UIUtil.toHTML((String)rB.get("NavCatCategoryDisplayCreateContent_Field2")) );
      out.write("</LABEL>\r\n\t<BR>\r\n\t<INPUT SIZE=64 MAXLENGTH=254 ID=\"Field2\" NAME=Field2 VALUE=\"\">\r\n\r\n</BODY>\r\n</HTML>\r\n");
    }
    catch( Throwable t ) {
      // Clearing the buffer drops the partial HTML before the error is handled. Output already
      // flushed after 8192 bytes cannot be withdrawn.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( pageContext != null )
        pageContext.handlePageException( t );
    }
    finally { 
      Stack s = new Stack();
      while( !s.empty() ) {
        ((Tag)s.pop()).release();
      }
      // Returns the page context to the factory even after an exception. The null check covers a
      // failure before the factory was obtained.
      if( _jspxFactory != null )
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
