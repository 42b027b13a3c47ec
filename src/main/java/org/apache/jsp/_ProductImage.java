/*
 * Renders the localized HTML panel for editing a catalog entry's full-size image and thumbnail
 * paths. Each request takes the locale from the request's CommandContext and loads the product
 * string table. If a productrfnbr parameter is present, it activates a description data bean keyed
 * by that number and langId to read the stored paths. The paths are escaped into the client
 * script, and initForm uses them only when the parent frame holds no saved image data. The parent
 * frame calls savePanelData and validatePanelData to collect the two fields and check them.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.catalog.beans.CatalogEntryDescriptionDataBean;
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

/**
 * Stateless apart from the shared init flag, so one instance can serve concurrent requests; all
 * page state lives in locals of _jspService.
 */
public class _ProductImage extends HttpJspBase {

  static final String fHeader = "";
  
  /**
   * Static, so the flag is shared by every instance of this class; together with the check in
   * _jspService it makes _jspx_init run once.
   */
  private static boolean _jspx_inited = false;
  
  public final void _jspx_init() throws JspException   {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) 
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack _jspxTagObjects = new Stack();


    try {
      // The flag is tested outside and again inside the lock, so only the first thread to get the
      // lock runs _jspx_init; later requests skip the lock entirely.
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
      // The arguments mean no error page URL, no HTTP session, an 8192-byte output buffer and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 type set above; this works because output is still in the
      // 8192-byte buffer and nothing has been committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // The three no-cache headers make the browser refetch the panel, so it shows current stored
      // paths; an Expires date of 0 is the epoch, already past.
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader ("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
 
    // The CommandContext must already be on the request as the "CommandContext" attribute; its
    // locale picks the string table and the stylesheet.
    CommandContext  commandContext =
        (CommandContext) request.getAttribute("CommandContext");
    Locale locale = commandContext.getLocale();

		// Maps label keys such as "image", "fullimage" and "fieldSizeExceeded" to localized text
		// for this locale.
		Hashtable productNLS = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS",locale);



      out.write("\r\n\r\n");

// Any exception from the bean lookup or page body is reported through ExceptionHandler, and the
// closing BODY and HTML tags are still written afterward.
try {
String productRfNbr = request.getParameter("productrfnbr");
String langId =  request.getParameter("langId");

// Held through the access bean type but created as the data bean, so DataBeanManager.activate can
// populate it from the init keys set below.
CatalogEntryDescriptionAccessBean productImage = new CatalogEntryDescriptionDataBean();
String fullImage = null;
String thumbNail = null;

// Without productrfnbr no lookup happens; both paths stay null and the script is given two empty
// strings.
if ( productRfNbr != null )	{
	productImage.setInitKey_catalogEntryReferenceNumber( productRfNbr );

	productImage.setInitKey_language_id( langId );

	DataBeanManager.activate( productImage, request );
	fullImage = productImage.getFullImage();
	thumbNail = productImage.getThumbNail();
}

// Default to empty so the script always receives a valid string literal, for example new Image("",
// "") for a new product.
String changeFullImage = "";
String changeThumbNail = "";

// toJavaScript escapes the path so it can sit inside the double-quoted script literal written at
// the Image constructor call.
if ( fullImage != null )
	changeFullImage = UIUtil.toJavaScript(fullImage);

if ( thumbNail != null )
	changeThumbNail = UIUtil.toJavaScript(thumbNail);

      out.write("\r\n\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<TITLE>");
      // Labels placed in HTML text go through toHTML, and labels placed inside script strings go
      // through toJavaScript.
      out.print( UIUtil.toHTML((String)productNLS.get("image")));
      out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(locale) );
      // initForm prefers data the parent frame already stores under Image.ID, so edits made before
      // leaving the panel reappear. It falls back to the server values only when nothing is
      // stored.
      out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n \r\n \r\nfunction ImageData(fullimage, thumbnail) {\r\n     \r\n    this.fullimage = fullimage;\r\n    this.thumbnail = thumbnail;\r\n     \r\n}  \r\n\r\nImage.ID = \"image\";\r\n\r\nfunction Image(fullimage, thumbnail) {\r\n  \r\n    this.data = new ImageData(fullimage, thumbnail);\r\n    this.id = Image.ID;\r\n    this.formref = null;\r\n\r\n     \r\n}    \r\n \r\n\r\nfunction load() {\r\n\r\n    this.data.fullimage = parent.cutspace(this.formref.fullimage.value);\r\n    this.data.thumbnail = parent.cutspace(this.formref.thumbnail.value);\r\n}\r\n\r\n\r\nfunction display() {\r\n    \r\n    this.formref.fullimage.value = this.data.fullimage;\r\n    this.formref.thumbnail.value = this.data.thumbnail;\r\n}\r\n\r\nfunction getData() {\r\n    return this.data;\r\n}\r\n\r\n\r\n\r\nImage.prototype.load = load;\r\nImage.prototype.display = display;\r\nImage.prototype.getData = getData;\r\n\r\n\r\nvar img = null;\r\n\r\nfunction savePanelData() {\r\n\r\n   if (img != null) {\r\n       img.formref = document.image;\r\n       img.load();\r\n       parent.put(Image.ID, img.getData());\r\n\r\n   }\r\n    \r\n}\r\n\r\nfunction initForm() {\r\n\r\n    img = parent.get(Image.ID);\r\n    \r\n    if (img == null) {\r\n        \r\n        img = new Image(\"");
      out.print( changeFullImage );
      out.write("\", \"");
      out.print( changeThumbNail );
      // Each flag the parent set on an earlier failed check is removed before alerting, so the
      // message shows once; the offending field is selected first.
      out.write("\");\r\n\timg.formref = document.image;\r\n\timg.display();\r\n         \r\n    } else {\r\n\r\n        img = new Image();\r\n        img.data = parent.get(Image.ID);\r\n        img.formref = document.image;\r\n        img.display();\r\n    }\r\n\r\n    if (parent.get(\"fieldSizeExceeded_fullimage\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_fullimage\");\r\n\tdocument.image.fullimage.select();\r\n        alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")));
      out.write("\");\r\n               \r\n       }\r\n\r\n    if (parent.get(\"fieldSizeExceeded_thumbnail\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_thumbnail\");\r\n\tdocument.image.thumbnail.select();\r\n        alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")));
      out.write("\");\r\n               \r\n       }\r\n\r\n    if (parent.get(\"noSpaceForImageLocation_fullimage\", false))\r\n       {\r\n        parent.remove(\"noSpaceForImageLocation_fullimage\");\r\n\tdocument.image.fullimage.select();\r\n        alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)productNLS.get("noSpaceForImageLocation")));
      out.write("\");\r\n               \r\n       }\r\n\r\n    if (parent.get(\"noSpaceForImageLocation_thumbnail\", false))\r\n       {\r\n        parent.remove(\"noSpaceForImageLocation_thumbnail\");\r\n\tdocument.image.thumbnail.select();\r\n        alertDialog(\"");
      out.print( UIUtil.toJavaScript((String)productNLS.get("noSpaceForImageLocation")));
      // The 254-byte UTF-8 limit matches the inputs' maxlength of 254. A path such as "a b.jpg"
      // has one space, so numOfOccur returns 1 and validation fails with the no-space message.
      out.write("\");\r\n               \r\n       }\r\n    \r\n    parent.setContentFrameLoaded(true);\r\n}    \r\n\r\n\r\n\r\nfunction validatePanelData(){\r\n\r\n    var objFullImage = document.image.fullimage.value;\r\n    var objThumbnail = document.image.thumbnail.value;\r\n\r\n\r\n    if ( !isValidUTF8length(objFullImage, 254)  ){\r\n\tdocument.image.fullimage.select();\r\n\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")));
      out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    if ( !isValidUTF8length(objThumbnail, 254)  ){\r\n\tdocument.image.thumbnail.select();\r\n\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")));
      out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    if (numOfOccur(objFullImage, ' ') > 0){\r\n\tdocument.image.fullimage.select();\r\n\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)productNLS.get("noSpaceForImageLocation")));
      out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    if (numOfOccur(objThumbnail, ' ') > 0){\r\n\tdocument.image.thumbnail.select();\r\n\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)productNLS.get("noSpaceForImageLocation")));
      // initForm runs on body load, after the form named "image" exists, because it writes into
      // document.image fields.
      out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    return true;\r\n}\r\n\r\n \r\n</SCRIPT>\r\n</HEAD>\r\n    \r\n<BODY class=\"content\" onload=\"initForm()\">\r\n<H1>");
      out.print( UIUtil.toHTML((String)productNLS.get("image")));
      out.write("</H1>\r\n");
      out.print( UIUtil.toHTML((String)productNLS.get("imagePanelInstruction")));
      out.write("\r\n<FORM name=\"image\">\r\n   \r\n\r\n<TABLE width=500>\r\n    <TH></TH>   \r\n  \r\n    <TR>\r\n           <TD>\r\n           <LABEL for=\"fullimageID\">");
      out.print( UIUtil.toHTML((String)productNLS.get("fullimage")));
      out.write("</LABEL>\r\n       </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD>\r\n               <INPUT id=\"fullimageID\" size=\"60\" maxlength=\"254\" type=\"text\" name=\"fullimage\"><BR><BR>\r\n       </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD>\r\n               <LABEL for=\"thumbnailID\">");
      out.print( UIUtil.toHTML((String)productNLS.get("thumbnail")));
      out.write("</LABEL>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n           <TD>\r\n               <INPUT id=\"thumbnailID\" size=\"60\" maxlength=\"254\" type=\"text\" name=\"thumbnail\"><BR>\r\n           </TD>\r\n    </TR>   \r\n     \r\n</TABLE>\r\n</FORM>\r\n \r\n");
} catch (Exception e) {
  	// Writes the error report into the response, in place of the form.
  	ExceptionHandler.displayJspException(request, response, e);
}
      out.write("\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Discards any partly buffered page so the error handling does not follow half-rendered
      // HTML.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers still on the stack and returns the page context to the factory,
      // on success or failure.
      while (!_jspxTagObjects.empty())
        ((Tag) _jspxTagObjects.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
