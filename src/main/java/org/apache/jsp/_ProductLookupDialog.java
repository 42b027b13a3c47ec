/*
 * Renders the localized search dialog for finding inventory items by item name and SKU. The locale
 * from the request's CommandContext selects two string tables: vendor-purchase strings for labels
 * and the per-character alerts, and order labels for the results breadcrumb. In the client script,
 * validate trims both fields into the globals Item and SKU and rejects text containing any
 * character in badChar. getResultList reads those globals, so it must run after validate. It then
 * opens the product lookup list view through top.setContent.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

public class _ProductLookupDialog extends HttpJspBase {

  static final String fHeader = "";
  
  /**
   * Static and shared by all instances; checked twice around the lock in _jspService so _jspx_init
   * runs once.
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
      // No error page, no session, an 8192-byte buffer and autoflush; buffering lets the later
      // content type and headers still take effect.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n \r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Overrides the ISO-8859-1 type set earlier, before any buffered output is committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // No-cache headers make each opening of the dialog fetch a fresh page; Expires 0 is already
      // past.
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader ("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n<!-- Get the resource bundle with all the NLS strings -->\r\n");

  // The CommandContext must be present on the request, since its locale drives both table lookups
  // and the stylesheet choice.
  CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
 
  Locale locale = commandContext.getLocale();
  // The vendor table supplies the field labels and the six per-character alert messages.
  Hashtable vendorNLS = (Hashtable)ResourceDirectory.lookup("inventory.VendorPurchaseNLS",locale);
  Hashtable orderNLS  = (Hashtable)ResourceDirectory.lookup("order.orderLabels",locale);

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n");
      // fHeader is an empty string, so this adds nothing to the head.
      out.print(fHeader);
      out.write("\r\n<LINK rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(locale) );
      // validateString stops at the first character found in badChar, shows the alert for that
      // character and returns the string "false", not a boolean. For "ab#c" the loop reaches '#'
      // at index 2, alerts noPound and returns "false"; text with none of the six characters
      // returns "true".
      out.write("\" type=\"text/css\">\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n  var badChar = '/\"#%\\'\\\\';\r\n  var Item;\r\n  var SKU;\r\n\r\n  function onLoad(){\r\n    parent.setContentFrameLoaded(true);\r\n  }\r\n\r\n  function validateString(word){// start validateString\r\n    for(var i = 0; i <= word.length-1 ; i++){ //start for\r\n      var letter = word.charAt(i);\r\n\tif (badChar.indexOf(letter) == -1){ //start if\r\n      \r\n      }else{\r\n\t  switch( letter ){  //start switch\r\n\t  case '/':\r\n\t    alertDialog('");
      out.print( UIUtil.toJavaScript((String)vendorNLS.get("noForwardSlash")));
      out.write("');\r\n\t    break;\r\n\t  case'\"':\r\n\t    alertDialog('");
      out.print( UIUtil.toJavaScript((String)vendorNLS.get("noDoubleQuote")));
      out.write("');\r\n\t    break;\r\n\t  case '#':\r\n  \t    alertDialog('");
      out.print( UIUtil.toJavaScript((String)vendorNLS.get("noPound")));
      out.write("');\r\n\t    break;\r\n\t  case '%':\r\n  \t    alertDialog('");
      out.print( UIUtil.toJavaScript((String)vendorNLS.get("noPercent")));
      out.write("');\r\n\t    break;\r\n\t  case '\\\\':\r\n  \t    alertDialog('");
      out.print( UIUtil.toJavaScript((String)vendorNLS.get("noBackSlash")));
      out.write("');\r\n\t    break;\r\n\t  case'\\'':\r\n  \t    alertDialog('");
      out.print( UIUtil.toJavaScript((String)vendorNLS.get("noSingleQuote")));
      // validate calls validateString on both fields before comparing the results. So a bad
      // character in each field gives two alerts, yet a single "false" comes back.
      out.write("');\r\n\t    break;\r\n        }  //end switch\r\n        return \"false\";\r\n      }//end if\r\n    }//end for\r\n    return \"true\";\r\n  }//end validateString\r\n\r\n  function validate(){\r\n    Item  = trim(document.itemsSearch.searchItemName.value);\r\n    SKU = trim(document.itemsSearch.searchSKU.value);\r\n    var good = validateString(Item);\r\n    var good1 = validateString(SKU);\r\n    if (good == \"false\"){\r\n      return \"false\";\r\n    }else if(good1 ==\"false\"){\r\n      return \"false\";\r\n    }else{\r\n      return \"true\";\r\n    }\r\n  }   \r\n\r\n  function getResultList(){\r\n    var urlParams = new Object();\r\n    var url = \"/webapp/wcs/tools/servlet/NewDynamicListView\" ;\r\n    urlParams.searchItemName=Item;\r\n    urlParams.searchSKU =  SKU ;\r\n    urlParams.ActionXMLFile =   \"inventory.ProductLookupList\";\r\n    urlParams.cmd = \"ProductLookupListView\";\r\n    \r\n    //Replace 1st parameter with \"Search Results\" entry from VendorPurchaseNLS\r\n    top.setContent('");
      // The breadcrumb label is escaped for the single-quoted script string it lands in.
      out.print(UIUtil.toJavaScript((String)orderNLS.get("findResultBCT")) );
      out.write("',\r\n                       url,\r\n                       true, \r\n                       urlParams);\r\n  }\r\n              \r\n// -->\r\n</script>\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n\r\n<BODY CLASS=content ONLOAD=\"onLoad();\">\r\n\r\n<H1>");
      out.print( UIUtil.toHTML((String)vendorNLS.get("itemFindTitle")) );
      out.write(" </H1>\r\n<P>");
      out.print(vendorNLS.get("findInventoryInst"));
      out.write("</P>\r\n\r\n<FORM name=\"itemsSearch\">\r\n  <TABLE>\r\n    <TR>\r\n      <TD>\r\n\t  ");
      out.print( UIUtil.toHTML((String)vendorNLS.get("itemName")));
      // Item names may be up to 254 characters and SKUs up to 64, limited only by the inputs'
      // maxlength.
      out.write("<br>\r\n        <input type=\"text\" name=\"searchItemName\" id=\"searchItemName\" maxlength=254>\r\n      </TD>\r\n    </TR>\r\n    <TR>\r\n      <TD>\r\n        ");
      out.print( UIUtil.toHTML((String)vendorNLS.get("sku")));
      out.write("<br>\r\n        <input type=\"text\" name=\"searchSKU\" id=\"searchSKU\" maxlength=64>\r\n        </TD>\r\n    </TR>\r\n  </TABLE> \r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n\r\n");
    } catch (Throwable t) {
      // Clears partial output before the page context handles the failure, so the error is not
      // appended to a half-written dialog.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success or failure: releases any tag handlers still on the stack and returns the
      // page context to the factory.
      while (!_jspxTagObjects.empty())
        ((Tag) _jspxTagObjects.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
