/*
 * Renders the add-SKU panel of the kit wizard. It is a frameset containing the SKU table frame, a
 * button frame and a zero-height hidden frame that loads KitAddSkuHiddenView. Its script moves the
 * table's SKU rows into and out of the parent wizard under the key 'AddSku'. savePanelData
 * serializes every row into a colon-separated string property of a KitData object, and onLoad
 * parses those strings back into SKUObj entries for the table. submitSku posts the entered SKU
 * numbers into the hidden frame, whose response calls back into the table frame.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * 
 * This JSP file shows the layout of add sku.
 * 
 */
public class _KitAddSkuLayout extends HttpJspBase {

	static final String fHeader = "";

private static boolean _jspx_inited = false;
public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
}
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    Stack _jspx_iFilterTags = new Stack();

    try {
      // The flag is tested again inside the lock, so waiting threads do not repeat _jspx_init once
      // another thread has set the flag.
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
      // Creates a page context with no session, an 8192-byte buffer and autoflush, so the header
      // changes below happen before anything is sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


    out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\r\n");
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
    // Overrides the ISO-8859-1 content type set above; nothing has been flushed yet.
    response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
    // The no-cache headers and the zero Expires date keep the browser from reusing a stale copy of
    // the wizard panel.
    response.setHeader("Pragma", "No-cache");
    out.write("\r\n");
    response.setDateHeader("Expires", 0);
    out.write("\r\n");
    response.setHeader("Cache-Control", "no-cache");
    out.write("\r\n");
    out.write("\r\n\r\n");

    // These lookups sit outside the inner try. If the CommandContext attribute is missing, the
    // failure reaches the outer Throwable handler and handlePageException rather than
    // ExceptionHandler.
    CommandContext jspCommandContext = (CommandContext) request.getAttribute("CommandContext");

    Locale jspLocale = jspCommandContext.getLocale();
    Hashtable productHashtable = (Hashtable) ResourceDirectory.lookup("catalog.ProductNLS", jspLocale);
    // The kit resource table supplies the page title and every frame title written below.
    Hashtable kitHashtable = (Hashtable) ResourceDirectory.lookup("catalog.KitNLS", jspLocale);

out.write("\r\n\r\n");

//	Generate the content being displayed
try {
	String entityId = request.getParameter("productrfnbr");
	String languageId = request.getParameter("langId");
	String storeId = request.getParameter("storeId");

out.write("\r\n\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n\r\n<TITLE>");
out.print( UIUtil.toHTML((String)kitHashtable.get("titleKitAddLayout")) );
out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
// The stylesheet is chosen from the request's locale.
out.print( UIUtil.getCSSFile(jspLocale) );
out.write("\" type=\"text/css\">\r\n\r\n<script src=\"/wcs/javascript/tools/catalog/KitWizard.js\"></script>\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/KitContents.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\t// Global Variables //////////////////////////////////////////////////////////////////\r\n\tvar kit = null;\r\n\t\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// escapeSpecialCharacters()\r\n\t//\r\n\t// - escapeSpecialCharacter in a string for javascript\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction escapeSpecialCharacters(str) {\r\n\t\treturn str.replace(/'/g,\"&#39;\");\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// KitData()\r\n\t//\r\n\t// - create a new sku in kit\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction KitData() \r\n\t{\r\n\r\n\t\tthis.skuLength = kitAddSkuTable.skuArray.length;\r\n\r\n\t\tfor (var i = 0; i < this.skuLength; i++)\r\n\t\t{\r\n\t\t    index \t = i;\r\n\t\t    sku \t = kitAddSkuTable.skuArray[i].partNumber;\r\n\t\t    catId \t = kitAddSkuTable.skuArray[i].catentryId;\r\n\t\t    sequence = kitAddSkuTable.skuArray[i].sequence;\r\n\t\t    quantity = parent.strToNumber(kitAddSkuTable.skuArray[i].qty,");
out.print(jspCommandContext.getLanguageId());
// onLoad takes the first four fields from the split, but takes the name as the substring after
// those four fields and four colons, so colons inside a name survive. For example,
// "101:2:3:SKU-A:Red: Large" starts the name at 3+1+5+1+4 = 14, giving "Red: Large". Every
// restored row gets type "ItemBean".
out.write(");\r\n\t\t    var name \t = escapeSpecialCharacters(kitAddSkuTable.skuArray[i].name);\r\n\r\n\t\t    eval('this.sku' + index + ' = \\'' + catId + ':' + sequence + ':' + quantity + ':' + sku + ':' + name + '\\';');\r\n   \t    }\r\n\t}\r\n\t\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// Kit()\r\n\t//\r\n\t// - create a new kit\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction Kit(sku, sequence, index) \r\n\t{\r\n\t    this.data = new KitData();\r\n\t    this.id = 'AddSku';\r\n\t    this.formref = null;\r\n\t}    \r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// getData()\r\n\t//\r\n\t// - retrieve data\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction getData() \r\n\t{\r\n\t    return this.data;    \r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// savePanelData()\r\n\t//\r\n\t// - save the panel data when prve/next button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction savePanelData()\r\n\t{\r\n\t\tkit = new Kit();\r\n\t\tparent.put('AddSku', kit.data);\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validatePanelData()\r\n\t//\r\n\t// - validate the panel data when the next button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validatePanelData()\r\n\t{\r\n\t\treturn kitAddSkuTable.validateSkuData();\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validatePanelData2()\r\n\t//\r\n\t// - validate the panel data when the prev button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validatePanelData2()\r\n\t{\r\n\t\treturn validatePanelData();\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - init the frame and laod the data from xml\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad() \r\n\t{\r\n    \tkit = parent.get('AddSku');\r\n    \t   \r\n\t    if (kit != null) {\r\n\t        \r\n\t        var savedSkuArray = new Array();\r\n\t        \r\n\t\t\tfor (var i = 0; i < kit.skuLength; i++)\r\n\t\t\t{\r\n\t\t\t    eval('var skuData = string2Array(kit.sku' + i + ', \\':\\');');\r\n\t\t\t\teval('var strSkuData = kit.sku' + i + ';');\r\n\t\t\t    \r\n\t\t\t    catId \t \t= skuData[0];\r\n\t\t\t    sequence \t= skuData[1];\r\n\t\t\t    quantity \t= skuData[2];\r\n\t\t\t    sku\t\t\t= skuData[3];\r\n\t\t\t    var name\t\t= strSkuData.substring(catId.length + sequence.length + quantity.length + sku.length + 4, strSkuData.length);\r\n\r\n\t\t\t\tsavedSkuArray[savedSkuArray.length] = new SKUObj(catId, sku, name, \"\", quantity, sequence, \"ItemBean\");\r\n\t   \t    }\r\n\r\n\t   \t    kitAddSkuTable.setSkuContent(savedSkuArray);\r\n\t    }\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\t\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// submitSku()\r\n//\r\n// - pass sku to hidden frame\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction submitSku(value) {\r\n\r\n\tvar urlPara = new Object();\r\n\turlPara.inputSku  = value;\r\n\ttop.mccmain.submitForm(\"/webapp/wcs/tools/servlet/KitAddSkuHiddenView\", urlPara, \"kitAddHiddenFrame\");\r\n}\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n    \r\n<frameset frameborder=no framespacing=0 id=frameset1 name=frameset1 rows=\"*, 0\" style=\"border-width:0px;\" onload=\"onLoad();\">\r\n\r\n\t<frameset frameborder=no framespacing=0 id=sourcefs name=workingFrame cols=\"*, 180\" style=\"border-width:0px;\">\r\n\t\t<frame title=\"");
// Frame titles come from the kit resource table and are HTML-encoded before being placed inside
// the quoted title attribute.
out.print( UIUtil.toHTML((String)kitHashtable.get("titleKitAddTable")) );
out.write("\" scrolling=no frameborder=no framespacing=0 name=kitAddSkuTable  src=\"/webapp/wcs/tools/servlet/KitAddSkuTableView\">\r\n\t\t<frame title=\"");
out.print( UIUtil.toHTML((String)kitHashtable.get("titleKitAddButton")) );
// The inner frameset's "*, 180" columns give the button frame a fixed 180-pixel width beside the
// table frame.
out.write("\" scrolling=no frameborder=no framespacing=0 name=kitAddSkuButton  src=\"/webapp/wcs/tools/servlet/KitAddSkuButtonView\">\r\n\t</frameset>\r\n\t<frame title=\"");
out.print( UIUtil.toHTML((String)kitHashtable.get("titleKitAddHidden")) );
// The hidden frame is the zero-height second row of the outer "*, 0" frameset, so responses to
// submitSku load there without being seen.
out.write("\" scrolling=no frameborder=no framespacing=0 name=kitAddHiddenFrame src=\"/webapp/wcs/tools/servlet/KitAddSkuHiddenView\">\r\n</frameset>\r\n\r\n");
} catch (Exception e){
	// An exception while writing the frameset is rendered by ExceptionHandler, and the closing
	// HTML tag is still written afterwards.
	ExceptionHandler.displayJspException(request, response, e);
}


    out.write("\r\n\r\n</HTML>\r\n\r\n\r\n");
  } catch( Throwable t ) {
    // Clears buffered output before delegating to the page context's error handling, so partial
    // markup is not sent with the error.
    if( out != null && out.getBufferSize() != 0 )
      out.clearBuffer();
    if( pageContext != null ) pageContext.handlePageException( t );
  } finally {
    // empty the iFilterTags stack
    while ( !_jspx_iFilterTags.empty()) {
      ((Tag)_jspx_iFilterTags.pop()).release();
    }
    // Releases the page context whether or not rendering succeeded.
    if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
  }
}
}
