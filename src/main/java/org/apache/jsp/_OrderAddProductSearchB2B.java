/*
 * Serves an order tool page where a user searches the catalog for items, products, packages and
 * bundles to add to an order. Each request runs _jspService once. It sets no-cache headers and
 * reads the CommandContext and RequestProperties attributes, which the caller must already have
 * put on the request. It copies an optional customerId parameter into the request properties as
 * forUserId, then streams HTML whose labels come from a locale-specific resource table. The
 * emitted script checks the form in the browser and submits the criteria, with the customerId, to
 * a dialog view; failures go to the page context's error handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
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

/**
 * A servlet built on HttpJspBase whose only per-request work is in _jspService; it keeps no
 * per-request state in fields, so concurrent requests share nothing except the static
 * initialization flag.
 */
public class _OrderAddProductSearchB2B 
extends HttpJspBase {


    static final String fHeader="";




  /**
   * Init hook called at most once before the first request is served; its body is empty, so the
   * guarded call below only flips the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  public _OrderAddProductSearchB2B() {
  }

  /**
   * Static, so the flag is shared by every instance of this class in the JVM, while the lock in
   * _jspService is taken on the instance.
   */
  private static boolean _jspx_inited = false;

  /**
   * Writes the whole page in one pass; the order matters because headers and the content type must
   * be set before the buffered output is flushed to the client.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out=null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Kept for the release loop in finally; this method pushes no tags onto it.
    Stack _jspx_tagStack = new Stack();


    try {
      // Double-checked test: the unsynchronized read skips the lock on the usual path, and the
      // second read inside the lock stops two first requests from both running the init hook.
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
      // Arguments are the error page (empty), no session, an 8192-character buffer and auto-flush
      // on; with auto-flush, output beyond 8192 characters is sent to the client and can no longer
      // be cleared in the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 // Replaces the ISO-8859-1 type set above, so the page is sent as UTF-8; this works only because
 // the few characters written so far are still in the buffer and the response is not committed.
 response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers together keep browsers and proxies from reusing a stale copy of the
      // page; an Expires date of 0 is the start of the epoch, so the page counts as already
      // expired.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n<!-- Get the resource bundle with all the NLS strings and find OrdeDataBean with order_rn -->\r\n");

	// The caller must have stored a CommandContext under this attribute; if it is absent,
	// getLocale throws, and the catch block passes the exception to the page context's error
	// handling.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

	Locale jLocale = commandContext.getLocale();
	// The table returned here supplies every label and error message printed below, keyed by names
	// such as addProductPageSearch; a missing key gives null, which toHTML or print then receives.
	Hashtable rbTools = (Hashtable)ResourceDirectory.lookup("order.orderAddProducts", jLocale);
	
	// The customerId is optional; when present it is pushed into the request properties so later
	// commands for this request see it as forUserId.
	String customerId = (new JSPHelper(request)).getParameter("customerId");
	TypedProperty requestProperties = (TypedProperty)request.getAttribute("RequestProperties");
	if (customerId != null) {
		requestProperties.put("forUserId", customerId);
	}
       		 // Stores the properties back on the command context, including the forUserId entry
       		 // when one was added above.
       		 commandContext.setRequestProperties(requestProperties);
      out.write("\r\n");
      out.write("\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen per locale, so the same page can be styled differently for each
      // language.
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\" /> \r\n    <title>");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearch")));
      // The script defines trim, isNumber and the form handlers. addProductList collects the
      // fields, checks them, builds a parameter object naming the result dialog's XML file and
      // posts it through top.mccmain.submitForm, then refreshes the breadcrumb trail. The
      // customerId printed next lands inside a JavaScript string literal, which is why it is
      // escaped with toJavaScript instead of toHTML.
      out.write("</title>\r\n\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n      <script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\t\r\n\tfunction trim(inString) {\r\n\t\tvar retString = inString;\r\n\t\tvar ch = retString.substring(0,1);\r\n \t\twhile(ch == \" \"){\r\n \t\t\tretString=retString.substring(1,retString.length);\r\n \t\t\tch=retString.substring(0,1);\r\n \t\t}\r\n \t\tch=retString.substring(retString.length-1,retString.length)\r\n \t\twhile(ch == \" \"){\r\n \t\t\tretString=retString.substring(0,retString.length-1);\r\n \t\t\tch=retString.substring(retString.length-1,retString.length);\t\r\n\t\t}\r\n\t\treturn retString;\r\n\t} \t\r\n\t\r\n\tfunction isNumber(word) \r\n\t{\r\n\t\tvar numbers=\"0123456789\";\r\n\t\tvar word=trim(word);\r\n\t\tfor (var i=0; i < word.length; i++)\r\n\t\t{\r\n\t\t\tif (numbers.indexOf(word.charAt(i)) == -1) \r\n\t\t\treturn false;\r\n\t\t}\r\n\t\treturn true;\r\n\t}\r\n\r\n\tfunction initializeState() {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\t\r\n\tfunction getValueForSelection(name) {\r\n\t\tselectedIndex = document.itemsSearch[name].selectedIndex;\r\n\t\treturn document.itemsSearch[name].options[selectedIndex].value;\r\n\t}\r\n\r\n\tfunction addProductList()\r\n\t{\r\n\t\t// gather all form data\r\n\t\tvar searchSkuNumber \t= document.itemsSearch.searchSKUNumber.value;\r\n\t\tvar skuSearchType \t= getValueForSelection(\"skuSearchType\");\r\n\t\t\r\n\t\tvar itemChecked \t= document.itemsSearch[\"item\"].checked;\r\n\t\tvar productChecked \t= document.itemsSearch[\"product\"].checked;\r\n\t\tvar packageChecked \t= document.itemsSearch[\"package\"].checked;\r\n\t\tvar bundleChecked \t= document.itemsSearch[\"bundle\"].checked;\r\n\t\tvar searchProductName \t= document.itemsSearch.searchProductName.value;\r\n\t\tvar nameSearchType \t= getValueForSelection(\"nameSearchType\");\r\n\t\tvar searchProductDesc \t= document.itemsSearch.searchProductDesc.value;\r\n\t\tvar descSearchType \t= getValueForSelection(\"descSearchType\");\r\n\t\tvar searchMaxMatches \t= document.itemsSearch.searchMaxMatches.value;\r\n\t\t\r\n\t\t// validate data and create the passing URL object\r\n\t\tvar searchResultURL \t\t= \"/webapp/wcs/tools/servlet/DialogView\"\r\n\t\tvar URLParam \t\t\t= new Object();\r\n\t\tURLParam.XMLFile\t\t= \"order.orderAddProductListDialogB2B\";\r\n\t\tURLParam.customerId\t\t= \"");
      // When no customerId was sent, print receives a null String and writes the text null, so the
      // script then holds the string "null" rather than an empty value.
      out.print(customerId == null ? null : UIUtil.toJavaScript(customerId));
      // Messages printed into alertDialog calls sit inside quoted JavaScript strings, so each goes
      // through toJavaScript to keep quotes and line breaks from ending the literal.
      out.write("\";\r\n\t\t\r\n\t\tif ( !itemChecked && !productChecked && !packageChecked && !bundleChecked) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbTools.get("addProductPageNoTypeError")));
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t\t\t\r\n\t\tif ((searchSkuNumber == null || searchSkuNumber.length == 0) &&\r\n\t\t    (searchProductName == null || searchProductName.length == 0) &&\r\n\t\t    (searchProductDesc == null || searchProductDesc.length == 0)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)rbTools.get("addProductPageNoCriteriaError")));
      // The value "100" is accepted without checks. Any other value must be all digits after
      // trimming and must not be exactly "0". For example, "25" and "007" pass and "0" or "1a"
      // fail. An empty string also passes, because isNumber's loop has no characters to reject.
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t\t\r\n\t\t//validate maximum number to display\r\n\t\tif ( document.itemsSearch.searchMaxMatches.value != \"100\") {\r\n\t\t\tif ( !isNumber(document.itemsSearch.searchMaxMatches.value) || document.itemsSearch.searchMaxMatches.value == \"0\") {\r\n\t\t\t\talertDialog ('");
      out.print(UIUtil.toJavaScript((String)rbTools.get("invalidMaxDisplay")));
      // The type list is joined with commas in the fixed order item, product, package, bundle;
      // with only item and bundle ticked it becomes "item,bundle". On load, initializeState calls
      // parent.setContentFrameLoaded, so the page expects to run in a frame whose parent defines
      // that function.
      out.write("');\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\t\r\n\t\tURLParam.searchSKUNumber \t= searchSkuNumber;\r\n\t\tURLParam.skuSearchType \t\t= skuSearchType;\r\n\t\tURLParam.searchProductName \t= searchProductName;\r\n\t\tURLParam.nameSearchType \t= nameSearchType;\r\n\t\tURLParam.searchProductDesc \t= searchProductDesc;\r\n\t\tURLParam.descSearchType \t= descSearchType;\r\n\t\tURLParam.searchMaxMatches \t= searchMaxMatches;\r\n\t\t\t\r\n\t\tvar type = \"\";\r\n\t\tif (itemChecked)\r\n\t\t\tif (type == \"\")\r\n\t\t\t\ttype += \"item\";\r\n\t\t\telse\r\n\t\t\t\ttype += \",item\";\r\n\t\tif (productChecked)\r\n\t\t\tif (type == \"\")\r\n\t\t\t\ttype += \"product\";\r\n\t\t\telse\r\n\t\t\t\ttype += \",product\";\r\n\t\tif (packageChecked)\r\n\t\t\tif (type == \"\")\r\n\t\t\t\ttype += \"package\";\r\n\t\t\telse\r\n\t\t\t\ttype += \",package\";\r\n\t\tif (bundleChecked)\r\n\t\t\tif (type == \"\")\r\n\t\t\t\ttype += \"bundle\";\r\n\t\t\telse\r\n\t\t\t\ttype += \",bundle\";\r\n\t\t\t\t\t\r\n\t\tURLParam.searchType=type;\r\n\t\t\r\n\t\ttop.mccmain.submitForm(searchResultURL,URLParam);\r\n      \t\ttop.refreshBCT();\r\n\t}\r\n\r\n\tfunction closeDialog()\r\n\t{\r\n  \t\ttop.goBack();\r\n\t}\r\n\t\r\n\tfunction toggleCheckBox(name) {\r\n      \t\tvar isChecked = document.itemsSearch[name].checked;\r\n      \t\t\r\n      \t\tif (isChecked) {\r\n      \t\t\tdocument.itemsSearch[name].value = \"true\";\r\n\t\t} else {\r\n\t\t\tdocument.itemsSearch[name].value = \"false\";\r\n\t\t}\r\n\t}\r\n\t\r\n\tfunction clearAdvancedFields() {\r\n\t\tdocument.all[\"product\"].checked = false;\r\n\t\tdocument.all[\"product\"].value = \"false\";\r\n\t\tdocument.all[\"package\"].checked = false;\r\n\t\tdocument.all[\"package\"].value = \"false\";\r\n\t\tdocument.all[\"bundle\"].checked = false;\r\n\t\tdocument.all[\"bundle\"].value = \"false\";\r\n\t\t\r\n\t\tdocument.all[\"searchProductName\"].value = \"\";\r\n\t\tdocument.all[\"nameSearchType\"].options[0].selected = true;\r\n\t\tdocument.all[\"searchProductDesc\"].value = \"\";\r\n\t\tdocument.all[\"descSearchType\"].options[0].selected = true;\r\n\t\tdocument.all[\"searchMaxMatches\"].value = \"100\";\r\n\t}\r\n\t\r\n\tfunction toggleDiv() {\r\n\t\tvar division = document.all[\"advancedOptionsDivision\"];\r\n\t\t\r\n\t\tif (division.style.display == \"none\") {\r\n\t\t\tdivision.style.display = \"block\";\r\n\t\t} else {\r\n\t\t\tdivision.style.display = \"none\";\r\n\t\t\tclearAdvancedFields();\r\n\t\t}\r\n\t}\r\n\t//[[>-->\r\n    </script>\r\n  </head>\r\n\r\n\r\n  <body class=\"content\" onload=\"initializeState();\">\r\n  <h1>");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearch")));
      out.write("</h1>\r\n  <p>");
      out.print(rbTools.get("addProductPageSearchDescription"));
      out.write("    \r\n    \r\n    </p><form name=\"itemsSearch\" method=\"post\" action=\"\">      \r\n      <table>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"SKUNum\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchSKU")));
      // The same five numbered options, with labels from addProductPageSearchType1 to
      // addProductPageSearchType5, appear in all three search-type selects. The option values 1 to
      // 5 are sent unchanged as skuSearchType, nameSearchType and descSearchType.
      out.write("</label>\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input id=\"SKUNum\" type=\"text\" maxlength=\"64\" name=\"searchSKUNumber\" />\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <select id=\"SKUNumSearchType\" name=\"skuSearchType\">\r\n\t\t<option value=\"1\" selected =\"selected\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType1")));
      out.write("</option>\r\n\t\t<option value=\"2\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType2")));
      out.write("</option>\r\n\t\t<option value=\"3\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType3")));
      out.write("</option>\r\n\t\t<option value=\"4\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType4")));
      out.write("</option>\r\n\t\t<option value=\"5\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType5")));
      out.write("</option>\r\n            </select>            \r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n          <br />\r\n          <u>");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchAdvancedOptions")));
      out.write("</u>\r\n          <br />\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      \r\n      <table>\r\n        <tr>\r\n          <td rowspan=2 valign=\"middle\" align=\"left\">\r\n            ");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchByType")));
      // All four type checkboxes start checked with value "true"; toggleCheckBox keeps each value
      // as "true" or "false" to match its checked state, and clearAdvancedFields unchecks every
      // one except item.
      out.write("\r\n          </td>\r\n          <td colspan=2 valign=\"bottom\" align=\"left\">\r\n          <input type=\"checkbox\" name=\"item\" value=\"true\" checked=\"checked\"\r\n                 id=\"searchItem\" onclick=\"toggleCheckBox(this.name);\"/>\r\n                 <label for=\"searchItem\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchItem")));
      out.write("</label>\r\n          <input type=\"checkbox\" name=\"product\" value=\"true\" checked=\"checked\"\r\n                 id=\"searchProduct\" onclick=\"toggleCheckBox(this.name);\"/>\r\n                 <label for=\"searchProduct\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchProduct")));
      out.write("</label>\r\n          </td>\r\n        </tr>\r\n\t<tr>\t\t\r\n\t\t<td valign=\"bottom\" align=\"left\" colspan=\"2\">\r\n\t\t<input type=\"checkbox\" name=\"package\" value=\"true\" checked=\"checked\"\r\n\t\t\t   id=\"searchPackage\" onclick=\"toggleCheckBox(this.name);\"/>\r\n\t\t\t   <label for=\"searchPackage\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchPackage")));
      out.write("</label>\r\n\t\t<input type=\"checkbox\" name=\"bundle\" value=\"true\" checked=\"checked\"\r\n\t\t\t   id=\"searchBundle\" onclick=\"toggleCheckBox(this.name);\"/>\r\n\t\t\t   <label for=\"searchBundle\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchBundle")));
      out.write("</label>\r\n         </td>\r\n\t</tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"searchByName\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchByName")));
      out.write("</label>\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input id=\"searchByName\" type=\"text\" maxlength=\"64\" name=\"searchProductName\" />\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <select id=\"searchByNameType\" name=\"nameSearchType\">\r\n\t\t<option value=\"1\" selected =\"selected\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType1")));
      out.write("</option>\r\n\t\t<option value=\"2\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType2")));
      out.write("</option>\r\n\t\t<option value=\"3\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType3")));
      out.write("</option>\r\n\t\t<option value=\"4\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType4")));
      out.write("</option>\r\n\t\t<option value=\"5\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType5")));
      out.write("</option>\r\n            </select>\r\n          </td>\r\n        </tr>\r\n        \r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"itemDescr\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchByDescription")));
      out.write("</label>\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input id=\"itemDescr\" type=\"text\" maxlength=\"64\" name=\"searchProductDesc\" />\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <select id=\"itemDescrType\" name=\"descSearchType\">\r\n\t\t<option value=\"1\" selected =\"selected\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType1")));
      out.write("</option>\r\n\t\t<option value=\"2\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType2")));
      out.write("</option>\r\n\t\t<option value=\"3\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType3")));
      out.write("</option>\r\n\t\t<option value=\"4\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType4")));
      out.write("</option>\r\n\t\t<option value=\"5\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchType5")));
      out.write("</option>\r\n            </select>\r\n          </td>\r\n        </tr>\r\n\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"maxDisplay\">");
      out.print(UIUtil.toHTML((String)rbTools.get("addProductPageSearchMaxMatches")));
      // The default of 100 matches both the value the script accepts without checks and the value
      // clearAdvancedFields restores; maxlength 6 caps the entry at six characters.
      out.write("</label>\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input id=\"maxDisplay\" type=\"text\" maxlength=\"6\" name=\"searchMaxMatches\" value=\"100\" />\r\n          </td>\r\n        </tr>\r\n      </table> \r\n\r\n    </form>\r\n  </body>\r\n  </html>\r\n\r\n");
     } catch (Throwable t) {
      // Throws away whatever page text is still buffered, so the error handling's output is not
      // mixed with a half-written form; text that auto-flush has already sent stays with the
      // client.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers still on the stack; this runs even after an exception, before
      // the page context is returned.
      while (!_jspx_tagStack.empty())
        ((Tag)_jspx_tagStack.pop()).release();
      // The page context is returned to the factory only if the factory was obtained, because an
      // exception before that point leaves _jspxFactory null.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
