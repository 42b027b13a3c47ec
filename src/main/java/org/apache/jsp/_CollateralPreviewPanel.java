/*
 * Renders an HTML preview panel for one marketing collateral item. It needs a CommandContext
 * request attribute; that context supplies the locale for the campaigns string table and the
 * stylesheet, and it supplies the default store. The store is chosen from the collateralStoreId
 * parameter when one is given. That store's directory forms a base asset address, which is written
 * into browser script. The script reads a collateral object from the parent frame through
 * parent.get and writes labelled rows chosen by its collateralType, plus an image or Flash embed.
 * Any throwable goes to the page context's error handling, and the page context is released in the
 * finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

@SuppressWarnings("all")
public class _CollateralPreviewPanel
  extends HttpJspBase
{
  /**
   * Shared by every instance of the class; it turns true only after _jspx_init has run once, under
   * the check in _jspService.
   */
  private static boolean _jspx_inited = false;
  
  /**
   * One-time initialisation hook; its body is empty, so the guarded call below only flips the
   * flag.
   */
  public final void _jspx_init() throws JspException {}
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    // This page never pushes a tag handler, so the release loop in finally finds the stack empty.
    Stack _jspx_tagStack = new Stack();
    try
    {
      // The flag is checked once without the lock and again inside it, so concurrent first
      // requests run _jspx_init only once.
      if (!_jspx_inited)
      {
        synchronized (this)
        {
          if (!_jspx_inited)
          {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Joins the session and uses an 8192-character buffer with autoflush on; the buffer lets the
      // catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      // Static header text and doctype are sent as HTML comments ahead of the page markup.
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2001, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      
      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
      
      out.write("\r\n\r\n");
      

// Whatever forwards to this page must set this attribute; without it the page logs, returns after
// the static header, and finally still releases the page context.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

if (commandContext == null) {
  System.out.println("commandContext is null");
  return;
}
Locale jLocale = commandContext.getLocale();
// Lookup table of localized labels keyed by names such as collateralPreviewDialogTitle; a null
// result is only logged here.
java.util.Hashtable rb = (java.util.Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", jLocale);
if (rb == null) {
  System.out.println("Campaigns resouces bundle is null");
}
// No-cache directive plus the locale-specific stylesheet link, printed into the head below.
String cssfile = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" +
                 "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "'>";
String previewTable = "campaigns.";

      
      out.write("\r\n");
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(cssfile);
      out.write("\r\n<title>");
      out.print(rb.get("collateralPreviewDialogTitle"));
      // The property names of the parent's collateral object are printed as literal strings, so
      // the script reads collateral.location, collateral.collateralName and so on.
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction loadCollateral () {\r\n\tcollateral = parent.get(\"");
      out.print("collateral");
      out.write("\");\r\n");
 
StoreDataBean collateralStoreBean = new StoreDataBean();

// An explicit collateralStoreId parameter wins; otherwise the store from the command context is
// used, converted to its string form.
if (request.getParameter("collateralStoreId") != null) {
  collateralStoreBean.setStoreId(request.getParameter("collateralStoreId"));
} else {
  collateralStoreBean.setStoreId(commandContext.getStoreId().toString());
}
// Activation fills the bean from the store id and must come before getDirectory is read.
DataBeanManager.activate(collateralStoreBean, request);

// general store asset location
String qualifiedCollateralLocation = "https://" + request.getServerName() + "/webapp/wcs/stores/";

// store specific asset location
String directory = ((StoreAccessBean)collateralStoreBean).getDirectory();
// With a null directory the base stays at the shared stores root; with directory Demo it gains
// "Demo/" after that path.
if (directory != null) {
  qualifiedCollateralLocation += directory + "/";
}

      // The server-side base is escaped for a JavaScript string, and the browser appends the
      // collateral's own location to it.
      out.write("\r\n\tvar qualifiedCollateralLocation = \"");
      out.print(UIUtil.toJavaScript(qualifiedCollateralLocation));
      out.write("\" + collateral.");
      out.print("location");
      out.write(";\r\n\r\n\tdisplayRow(\"");
      // Labels come from the string table escaped for script literals; the item's name is
      // HTML-escaped in the browser by encodeText.
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewName")));
      out.write("\", encodeText(collateral.");
      out.print("collateralName");
      out.write("));\r\n\tif (collateral.");
      out.print("collateralType");
      // Type "1" shows the collateralType1 label, the encoded URL and the marketing text as given.
      out.write(" == \"1\") {\r\n\t\tdisplayRow(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewType")));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralType1")));
      out.write("\");\r\n\t\tdisplayRow(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewURLlink")));
      out.write("\", encodeText(collateral.");
      out.print("url");
      out.write("));\r\n\t\tdisplayRow(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewMarketingText")));
      out.write("\", collateral.");
      out.print("marketingText");
      out.write(");\r\n\t}\r\n\telse if (collateral.");
      out.print("collateralType");
      // Type "2" has the same rows as type "1", labelled with collateralType2.
      out.write(" == \"2\") {\r\n\t\tdisplayRow(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewType")));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralType2")));
      out.write("\");\r\n\t\tdisplayRow(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewURLlink")));
      out.write("\", encodeText(collateral.");
      out.print("url");
      out.write("));\r\n\t\tdisplayRow(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewMarketingText")));
      out.write("\", collateral.");
      out.print("marketingText");
      out.write(");\r\n\t}\r\n\telse if (collateral.");
      out.print("collateralType");
      // Type "3" shows only the type label and the marketing text under the static-text label,
      // with no URL row.
      out.write(" == \"3\") {\r\n\t\tdisplayRow(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewType")));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralType3")));
      out.write("\");\r\n\t\tdisplayRow(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewStaticText")));
      out.write("\", collateral.");
      out.print("marketingText");
      // A visual is written only when location is neither null nor empty. Type "1" gets an image
      // with the name as alt text, type "2" gets a Flash embed, and type "3" gets nothing.
      out.write(");\r\n\t}\r\n\r\n\tif ((collateral.");
      out.print("location");
      out.write(" != null) && (collateral.");
      out.print("location");
      out.write(" != \"\")) {\r\n\t\tif (collateral.");
      out.print("collateralType");
      out.write(" == \"1\") {\r\n\t\t\tdisplayImage(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewImage")));
      out.write("\", qualifiedCollateralLocation, collateral.");
      out.print("collateralName");
      out.write(");\r\n\t\t}\r\n\t\telse if (collateral.");
      out.print("collateralType");
      out.write(" == \"2\") {\r\n\t\t\tdisplayFlash(\"");
      out.print(UIUtil.toJavaScript((String)rb.get("collateralPreviewImage")));
      // Helper functions follow. encodeText maps a null value to an empty string and escapes &, <,
      // >, double and single quotes. Each display function writes a one-row table with
      // document.writeln. loadPanelData tells the parent the frame has loaded, but only when the
      // parent defines setContentFrameLoaded.
      out.write("\", qualifiedCollateralLocation);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction encodeText (value) {\r\n\tif (value == null) {\r\n\t\treturn \"\";\r\n\t}\r\n\treturn String(value).replace(/&/g, \"&amp;\").replace(/</g, \"&lt;\").replace(/>/g, \"&gt;\").replace(/\"/g, \"&quot;\").replace(/'/g, \"&#39;\");\r\n}\r\n\r\nfunction displayRow (columnName, columnValue) {\r\n\tdocument.writeln('<p><table border=0 cellspacing=0 cellpadding=0>');\r\n\tdocument.writeln('\t<tr>');\r\n\tdocument.writeln('\t\t<td valign=top nowrap>' + columnName + '&nbsp;</td>');\r\n\tdocument.writeln('\t\t<td><i>' + columnValue + '</i></td>');\r\n\tdocument.writeln('\t</tr>');\r\n\tdocument.writeln('</table></p>');\r\n}\r\n\r\nfunction displayImage (columnName, columnValue, altText) {\r\n\tdocument.writeln('<p><table border=0 cellspacing=0 cellpadding=0>');\r\n\tdocument.writeln('\t<tr>');\r\n\tdocument.writeln('\t\t<td valign=top nowrap>' + columnName + '&nbsp;</td>');\r\n\tdocument.writeln('\t\t<td><IMG border=1 ALT=\"' + encodeText(altText) + '\" src=\"' + encodeText(columnValue) + '\"></td>');\r\n\tdocument.writeln('\t</tr>');\r\n\tdocument.writeln('</table></p>');\r\n}\r\n\r\nfunction displayFlash (columnName, columnValue) {\r\n\tdocument.writeln('<p><table border=0 cellspacing=0 cellpadding=0>');\r\n\tdocument.writeln('\t<tr>');\r\n\tdocument.writeln('\t\t<td valign=top nowrap>' + columnName + '&nbsp;</td>');\r\n\tdocument.writeln('\t\t<td><EMBED src=\"' + encodeText(columnValue) + '\" quality=high bgcolor=#FFFFFF WIDTH=120 HEIGHT=90 TYPE=\"application/x-shockwave-flash\"></EMBED></td>');\r\n\tdocument.writeln('\t</tr>');\r\n\tdocument.writeln('</table></p>');\r\n}\r\n\r\nfunction loadPanelData () {\r\n\tif (parent.setContentFrameLoaded) {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"loadPanelData();\">\r\n\r\n<h1>");
      out.print(rb.get("collateralPreviewDialogTitle"));
      // loadCollateral is called inline while the form is being parsed, so its document.writeln
      // output lands inside the form.
      out.write("</h1>\r\n\r\n<form name=\"collateralPreviewForm\" id=\"collateralPreviewForm\">\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nloadCollateral();\r\n//-->\r\n</script>\r\n\r\n</form>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Buffered partial output is dropped so the error page is not appended to half a panel.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      // If the failure came before the page context existed, nothing is reported here.
      if (pageContext != null) { pageContext.handlePageException(t);
      }
    } finally {
      // Pops and releases any tag handlers still on the stack, even after an early return.
      while (!_jspx_tagStack.empty()) {
        ((Tag)_jspx_tagStack.pop()).release();
      }
      // The null check covers a failure before the factory was obtained; the page context is
      // returned to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
