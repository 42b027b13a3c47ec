/*
 * Renders the catalog upload panel. Its form posts a chosen file to CatalogFileUpload, and hidden
 * URL and errorURL fields send the browser back to CatalogUploadView with success set to y or n.
 * On that return visit, _jspService reads the success parameter and any error held by
 * ErrorDataBean, and emits a dialog call in initializeState for whichever applies. All text comes
 * from the locale's catalogimport.catalogImportNLS table, with the locale read from the
 * CommandContext request attribute, which must be present. Any throwable clears the buffered
 * output and is passed to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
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

public class _CatalogUpload extends HttpJspBase
   {

  static final String fHeader = "";

  /**
   * Guards the one-time call to _jspx_init; being static, it is shared by every instance of the
   * class.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the guarded call in _jspService only ends up setting the flag.
   */
  public final void _jspx_init()
    throws JspException
    {
    }

  /**
   * Writes the whole page in one pass; the page context is obtained before any output and released
   * in the finally block on every path, failures included.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;

    JspWriter out = null;
    _CatalogUpload _jspx_self = this;

    Stack _tagStack = new Stack();
    try {
      // The unlocked test skips synchronization once init has run, and the second test inside the
      // lock keeps two concurrent first requests from both running _jspx_init.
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
      // No error page URL, no session, an 8192-character buffer and autoflush; output still in
      // that buffer can be discarded by clearBuffer in the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

        out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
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

  // Switches the declared charset to UTF-8 ahead of the localized text; the short blank-line
  // writes before it fit well inside the 8192-character buffer, so nothing has been flushed yet.
  response.setContentType("text/html;charset=UTF-8");

    out.write("\r\n");
  response.setHeader("Pragma","No-cache"); // HTTP 1.0
    out.write("\r\n");
  // Expires 0 is the epoch, a date already past, so caches treat the page as stale at once.
  response.setDateHeader ("Expires", 0); // Prevents caching at the proxy server
    out.write("\r\n");
  response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1
    out.write("\r\n");

    out.write("\r\n\r\n");

    Locale localeRsrc                       = null;
    Hashtable catalogRB                   = null;
    String pageAlertMessage		= null;

	CommandContext cmdContext               = null;
	cmdContext                  		= (CommandContext)request.getAttribute("CommandContext");
	// A missing CommandContext attribute gives a NullPointerException here, which skips the rest
	// of the page and lands in the outer Throwable handler.
	localeRsrc                  		= cmdContext.getLocale();
	catalogRB                   		= (Hashtable)ResourceDirectory.lookup("catalogimport.catalogImportNLS", localeRsrc);
	JSPHelper jspHelperObj      		= new JSPHelper(request);

	//retrieve any parameters passed into this jsp.


	String initParam                    	= jspHelperObj.getParameter("success");


	// Only the exact value "y", which the hidden URL field supplies after a successful upload,
	// selects the success text; "n" or an absent parameter leaves pageAlertMessage null.
	if (initParam != null && initParam.equals("y") ) {
		pageAlertMessage		= (String)catalogRB.get("catalogUploadSuccess");
	}

    out.write("\r\n\r\n");

String systemMessage		= "";
// Error databean
ErrorDataBean anErrBean;
anErrBean=new ErrorDataBean();

// Any exception in this block, such as a null message key or ECMessage, resets systemMessage to
// "", so the page shows no error dialog instead of failing.
try{

	DataBeanManager.activate(anErrBean, request);

	 String      msgKey                      =   anErrBean.getMessageKey();

		// ECMessage type 2 takes the system message text; every other type uses the bean's
		// formatted message.
		if (anErrBean.getECMessage().getType() == 2) {
			systemMessage = anErrBean.getSystemMessage();
		} else {
			systemMessage = anErrBean.getMessage();
		}
		// generic errors carry their text in the first message parameter
		if( msgKey.equals("_ERR_GENERIC")) systemMessage = ((String[])anErrBean.getMessageParam())[0];

}catch(	Exception e){	systemMessage="";}

      out.write("\r\n\r\n\r\n<HTML>\r\n<HEAD>\r\n\t<LINK REL=stylesheet HREF=\"");
      out.print( UIUtil.getCSSFile(localeRsrc) );
      out.write("\" TYPE=\"text/css\">\r\n\t<TITLE>");
      out.print( UIUtil.toHTML((String)catalogRB.get("catalogImportListTitle")) );
      out.write("</TITLE>\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n\t<script>\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tFramework hooks.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction initializeState()\r\n\t{\r\n\t\t");
// Success takes precedence over an error: with success=y the dialog shows the upload message and
// top.goBack() leaves the panel, and the error text is not shown even when one is set.
if (pageAlertMessage != null) {
      out.write("\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(pageAlertMessage) );
      out.write("\");\r\n\t\t\ttop.goBack();\r\n\t\t");
 } 
else if ((systemMessage != null) && (!systemMessage.equals( "" ))) {
      out.write("\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(systemMessage) );
      out.write("\");\r\n\t\t");
 }
      // uploadFile stops with the no-filename dialog when the file field is empty; otherwise it
      // shows the progress indicator, sets the action to CatalogFileUpload and submits.
      out.write("\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\r\n\r\n\tfunction uploadFile()\r\n\t{\r\n\t\tif (document.uploadFileForm.filename.value==\"\") {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogRB.get("catalogUploadNoFilename")) );
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\ttop.showProgressIndicator(true);\r\n\r\n\t\tdocument.uploadFileForm.action = \"CatalogFileUpload\";\r\n\t\tdocument.uploadFileForm.submit();\r\n\t}\r\n\r\n\r\n\t</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n\r\n<h1>");
      out.print((String)catalogRB.get("catalogUploadTitle"));
      out.write("</h1>\r\n");
      out.print((String)catalogRB.get("catalogUploadDescription"));
      // The hidden URL and errorURL values bring the response back to this view with success=y or
      // success=n, which drives the success-parameter check above.
      out.write("\r\n\r\n<form enctype=\"multipart/form-data\" method=\"post\" name=\"uploadFileForm\" action=\"\">\r\n<input type=\"hidden\" name=\"errorURL\" value=\"CatalogUploadView?success=n\" />\r\n<input type=\"hidden\" name=\"errorViewName\" value=\"CatalogUploadView\" />\r\n<input type=\"hidden\" name=\"URL\" value=\"CatalogUploadView?success=y\" />\r\n\r\n<table border=\"0\">\r\n<tr>\r\n<td><label for=\"encoding\">");
      out.print((String)catalogRB.get("catalogFileEncoding"));
      out.write("</label></td>\r\n<td>&nbsp;</td>\r\n<td><label for=\"filename\">");
      out.print((String)catalogRB.get("catalogUploadFile"));
      // The option values are Java encoding names sent along with the file; UTF8 is preselected.
      out.write("</label></td>\r\n</tr>\r\n<tr>\r\n<td>\r\n<select name=\"encoding\" id=\"encoding\">\r\n<option value=\"Cp1252\">Windows Latin-1</option>\r\n<option value=\"8859_1\">ISO 8859-1</option>\r\n<option value=\"8859_15\">ISO 8859-15</option>\r\n<option value=\"Big5\">Big5</option>\r\n<option value=\"GB2312\">GB2312</option>\r\n<option value=\"KSC5601\">KS C 5601</option>\r\n<option value=\"SJIS\">Shift-JIS</option>\r\n<option value=\"UTF8\" selected>UTF-8</option>\r\n<option value=\"UTF-16\">UTF-16</option>\r\n</select>\r\n</td>\r\n<td>&nbsp;</td>\r\n<td><input type=\"file\" name=\"filename\" style=\"width: 300px;\" id=\"filename\"></td>\r\n</tr>\r\n<tr>\r\n<td><input type=\"button\" value='");
      out.print((String)catalogRB.get("catalogUploadButton"));
      out.write("' id=\"nbp\" onClick=\"uploadFile(); return false;\" /></td>\r\n<td>&nbsp;</td>\r\n<td>&nbsp;</td>\r\n</tr>\r\n</table>\r\n</form>\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");

      } catch( Throwable t )
      {
        // Clears only when the writer is buffered; output that has already been flushed cannot be
        // taken back.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
      finally {
        // Pops and releases any tags left on the stack, then returns the page context to the
        // factory, on success and failure alike.
        while (!_tagStack.empty()) {
          Tag t = (Tag) _tagStack.pop();

          t.release();
        }

        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
