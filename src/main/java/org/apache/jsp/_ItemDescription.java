/*
 * Renders an HTML editing panel for one catalog entry's short, long and two auxiliary
 * descriptions, with labels taken from a locale-specific resource table. The request's itemrfnbr,
 * or else productrfnbr, and langId key a description data bean, which is activated and whose
 * values are escaped into JavaScript string literals inside the page. In the browser, initForm
 * builds a Description object from those literals, unless the parent frame already holds data
 * under "description", in which case the cached data is shown instead. savePanelData copies the
 * form back into the parent frame, and validatePanelData checks field byte lengths.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.catalog.beans.CatalogEntryDescriptionDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.jsp.tagext.Tag;

/**
 * Each request runs through _jspService, which streams the page through one JspWriter obtained
 * from a pooled PageContext.
 */
public class _ItemDescription extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
    {
  static final String fHeader = "";
  /**
   * Static, so it is shared by every instance; it ensures _jspx_init runs once before the first
   * request is served.
   */
  private static boolean _jspx_inited = false;
  final public void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }
  /**
   * Any Throwable from page setup or page output is passed to the page context's error handling.
   * Failures inside the description block are handled earlier, by ExceptionHandler.
   */
  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.jsp.JspFactory _jspFactory = null;

    javax.servlet.jsp.PageContext pageContext = null;

    Object page = this;
    javax.servlet.jsp.JspWriter out = null;

    javax.servlet.jsp.PageContext _jspx_page_context = null;

    // No tag handlers are pushed in this page; the finally block releases any that are left on the
    // stack.
    Stack tagStack = new Stack();

    try {
      // Double-checked test: the unsynchronized check avoids locking on every request, and the
      // second check inside the lock stops two threads from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized(this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments mean no error page URL, no session, an 8192-byte buffer and auto-flush on.
      pageContext = _jspFactory.getPageContext(this, request, response,
					"", false, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n \r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
 response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
 response.setDateHeader("Expires", 0) ;
      out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");


    Locale jLocale;
    CommandContext jCommandContext =
            (CommandContext)request.getAttribute("CommandContext");
    jLocale = jCommandContext.getLocale();

      
    //Get the catalog item NLS bundle 
    Hashtable itemTable = (Hashtable)ResourceDirectory.lookup("catalog.ItemNLS", jLocale);

      out.write("\r\n\r\n\r\n");

        // Everything from the bean lookup to the closing FORM tag is inside this try. A failure
        // there is shown through ExceptionHandler, and the page still closes its BODY and HTML
        // tags.
        try {
    String itemId = request.getParameter("itemrfnbr");
    String productId = request.getParameter("productrfnbr");
    String finalId = null;
    String shortDesc = null;
    String longdesc = null;
    String auxdesc1 = null;
    String auxdesc2 = null;
    String longDescScript = ""; 
    String auxdesc1Script = "";
    String auxdesc2Script = "";
    String shortDescScript = "";
    String langID = request.getParameter("langId");
    // The item number wins when both parameters are present. For example, itemrfnbr=12 with
    // productrfnbr=7 looks up entry 12. If neither parameter is present, the key is null.
    if (itemId != null) 
      finalId = itemId;
    else
      finalId = productId;

// The data bean is created but held through its access-bean type, so only the init-key setters and
// getters are used before DataBeanManager fills it from the request.
CatalogEntryDescriptionAccessBean cedb = new CatalogEntryDescriptionDataBean();
 
        // Set the attributes of the CatalogEntryDescriptionDataBean:
        // a) catalogEntryReferenceNumer which is taken from the request,
        // b) language_id
        cedb.setInitKey_catalogEntryReferenceNumber(finalId);
        // Both keys must be set before activation, because activation loads the row they identify.
        cedb.setInitKey_language_id(langID);

          // Activate the bean
          DataBeanManager.activate(cedb, request);

          // Get the necessary data out of the bean.
          shortDesc = cedb.getShortDescription();
          // The getters return values only after activate has loaded them.
          longdesc = cedb.getLongDescription();
          auxdesc1 = cedb.getAuxDescription1();
          auxdesc2 = cedb.getAuxDescription2();

          // escape the data so it can be embedded in JavaScript strings;
          // if the data are null, the fields should be empty.
 if (shortDesc != null ) 
                shortDescScript = UIUtil.toJavaScript(shortDesc);
          else 
                shortDescScript = "";
            
            // A null value becomes "" rather than being printed, because out.print of a null
            // String writes the text "null" into the script.
            if (longdesc != null)
                longDescScript = UIUtil.toJavaScript(longdesc);
            else 
                longDescScript = "";
            
            if (auxdesc1 != null)
                auxdesc1Script = UIUtil.toJavaScript(auxdesc1);
            else 
               auxdesc1Script = "";

            if (auxdesc2 != null) 
                auxdesc2Script = UIUtil.toJavaScript(auxdesc2);
            else 
               auxdesc2Script = "";

      // The title and headings use toHTML, while values placed inside script strings use
      // toJavaScript; each escape matches the context it is written into.
      out.write("\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n<TITLE>");
      out.print( UIUtil.toHTML((String)itemTable.get("Description")));
      out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      // In load, CR LF pairs in the textareas become spaces and parent.cutspace is applied before
      // the data is stored. savePanelData only acts after initForm has set desc.
      out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nfunction DescriptionData(shortDesc, longDesc, auxDesc1, auxDesc2) \r\n{\r\n    this.shortDesc = shortDesc;\r\n    this.longDesc = longDesc;\r\n    this.auxDesc1 = auxDesc1;\r\n    this.auxDesc2 = auxDesc2;\r\n}    \r\n \r\n\r\n\r\nDescription.ID = \"description\";\r\n\r\nfunction Description(shortDesc, longDesc1, auxDesc1, auxDesc2) \r\n{\r\n    this.data = new DescriptionData(shortDesc, longDesc1, auxDesc1, auxDesc2);\r\n    this.id = Description.ID;\r\n    this.formref = null;\r\n\r\n}    \r\n\r\n  \r\n\r\nfunction load()\r\n{\r\n  \r\n    this.data.shortDesc = parent.cutspace(this.formref.shortDesc.value);\r\n    var re = /(\\r\\n)/gi;\r\n    this.data.longDesc = parent.cutspace((this.formref.longDesc.value).replace(re, \" \"));\r\n    this.data.auxDesc1 = parent.cutspace((this.formref.auxDesc1.value).replace(re, \" \"));\r\n    this.data.auxDesc2 = parent.cutspace((this.formref.auxDesc2.value).replace(re, \" \"));\r\n     \r\n}\r\n\r\n\r\nfunction display() \r\n{\r\n    this.formref.shortDesc.value = this.data.shortDesc;\r\n    this.formref.longDesc.value = this.data.longDesc;\r\n    this.formref.auxDesc1.value = this.data.auxDesc1;\r\n    this.formref.auxDesc2.value = this.data.auxDesc2;\r\n}\r\n\r\n\r\n\r\nfunction getData() {\r\n\r\n    return this.data;\r\n    \r\n}\r\n \r\n\r\nDescription.prototype.load = load;\r\nDescription.prototype.display = display;\r\nDescription.prototype.getData = getData;\r\n\r\n\r\nvar desc = null;\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n   if (desc != null)\r\n   {\r\n       desc.formref = document.description;\r\n       desc.load();\r\n       parent.put(Description.ID, desc.getData());\r\n   }\r\n    \r\n}\r\n\r\nfunction initForm() {\r\n\r\n    var dataObject = parent.get(Description.ID);\r\n  \r\n    if (dataObject == null) {\r\n        \r\n\r\n        desc = new Description(\"");
      // These four prints fill the quoted arguments of new Description, in the order short, long,
      // aux1, aux2. That order must match the parameter order of DescriptionData.
      out.print(shortDescScript);
      out.write("\",\r\n        \t\t    \"");
      out.print(longDescScript);
      out.write("\",\r\n          \t\t    \"");
      out.print(auxdesc1Script);
      out.write("\",\r\n\t\t\t    \"");
      out.print(auxdesc2Script);
      // The parent frame can flag a field as too long. The flag is removed before the alert, so
      // the warning appears once and the offending field is left selected.
      out.write("\");\r\n\t\t\t    \r\n        desc.formref = document.description;\r\n      \r\n        desc.display();\r\n        \r\n    } \r\n    else \r\n    {\r\n\r\n     \r\n        desc = new Description();\r\n        desc.data = dataObject;\r\n        desc.formref = document.description;\r\n        desc.display();\r\n    \r\n    }\r\n    \r\n    if (parent.get(\"fieldSizeExceeded_shortDesc\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_shortDesc\");\r\n\tdocument.description.shortDesc.select();\r\n        alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) itemTable.get("fieldSizeExceeded")));
      out.write("\");\r\n               \r\n       }\r\n\r\n\t// commented out due to defect 67374\r\n    //\tif (parent.get(\"fieldSizeExceeded_longDesc\", false))\r\n    //\t{\r\n    //\t\tparent.remove(\"fieldSizeExceeded_longDesc\");\r\n\t//\t\tdocument.description.longDesc.select();\r\n\t//\t\talertDialog(\"");
      out.write("\");\r\n\t//\t}\r\n\r\n    if (parent.get(\"fieldSizeExceeded_auxDesc1\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_auxDesc1\");\r\n\tdocument.description.auxDesc1.select();\r\n        alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) itemTable.get("fieldSizeExceeded")));
      out.write("\");\r\n               \r\n       }\r\n\r\n    if (parent.get(\"fieldSizeExceeded_auxDesc2\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_auxDesc2\");\r\n\tdocument.description.auxDesc2.select();\r\n        alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) itemTable.get("fieldSizeExceeded")));
      out.write("\");\r\n               \r\n       }    \r\n    \r\n    \r\n    parent.setContentFrameLoaded(true);\r\n}    \r\n\r\n");
      // The short description is limited to 254 and each auxiliary description to 4000. The 254
      // limit matches the maxlength of the short description input written later.
      out.write("\r\n\r\n\r\n\r\nfunction validatePanelData(){\r\n\r\n    var objShortDesc = document.description.shortDesc.value;\r\n    var objLongDesc = document.description.longDesc.value;\r\n    var objAuxDesc1 = document.description.auxDesc1.value;\r\n    var objAuxDesc2 = document.description.auxDesc2.value;\r\n\r\n\r\n    if ( !isValidUTF8length(objShortDesc, 254)  ){\r\n\tdocument.description.shortDesc.select();\r\n\talertDialog(\"");
      // Returning false after selecting the first oversized field stops validation at that field.
      // For example, a 300-byte short description is reported even if aux1 is also too long.
      out.print(UIUtil.toJavaScript((String) itemTable.get("fieldSizeExceeded")));
      out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n\t// commented out due to defect 67374\r\n\t//\tif ( !isValidUTF8length(objLongDesc, 32700)  ){\r\n\t//\t\tdocument.description.longDesc.select();\r\n\t//\t\talertDialog(\"");
      out.write("\");     \t \r\n\t//\t\treturn false;\r\n    //\t}\r\n\r\n    if ( !isValidUTF8length(objAuxDesc1, 4000)  ){\r\n\tdocument.description.auxDesc1.select();\r\n\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String) itemTable.get("fieldSizeExceeded")));
      out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    if ( !isValidUTF8length(objAuxDesc2, 4000)  ){\r\n\tdocument.description.auxDesc2.select();\r\n\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String) itemTable.get("fieldSizeExceeded")));
      // initForm runs on load, so the form named description and its fields exist before display
      // assigns their values.
      out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    return true;\r\n}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n    \r\n<BODY onload=\"initForm()\" class=\"content\"> \r\n<H1>");
      out.print(UIUtil.toHTML((String) itemTable.get("Description")));
      out.write("</H1> \r\n<FORM name=\"description\">\r\n<TABLE>\r\n    <TH colspan=\"5\"></TH>   \r\n    <TR>\r\n    \t<TD COLSPAN=\"5\">\r\n    \t    <LABEL for=\"shortDescID\">");
      out.print(UIUtil.toHTML((String)itemTable.get("shortDesc")));
      // The names shortDesc, longDesc, auxDesc1 and auxDesc2 must match the formref properties
      // that load and display read and write.
      out.write("</LABEL>\r\n    \t</TD>\r\n    </TR>\r\n    <TR>\r\n    \t<TD COLSPAN=\"5\">\r\n    \t    <INPUT id=\"shortDescID\" size=\"58\" maxlength=\"254\" type=\"text\" name=\"shortDesc\"><BR><BR>\r\n    \t</TD>\r\n    </TR> \r\n    <TR>\r\n    \t<TD COLSPAN=5>\r\n    \t    <LABEL for=\"longDescID\">");
      out.print(UIUtil.toHTML((String)itemTable.get("longDesc")));
      out.write("</LABEL>\r\n    \t</TD>\r\n    </TR>\r\n    <TR>\r\n        <TD COLSPAN=5>\r\n            <TEXTAREA name=\"longDesc\" id=\"longDescID\" value='' rows=\"3\" cols=\"50\" WRAP=\"HARD\"></TEXTAREA><BR><BR>\r\n        </TD>\r\n    </TR>\r\n    <TR>\r\n    \t<TD COLSPAN=5>\r\n    \t    <LABEL for=\"auxDesc1ID\">");
      out.print(UIUtil.toHTML((String)itemTable.get("auxDesc1")));
      out.write("</LABEL>\r\n    \t</TD>\r\n    </TR>\r\n    <TR>\r\n        <TD COLSPAN=5>\r\n            <TEXTAREA name=\"auxDesc1\" id=\"auxDesc1ID\" value='' rows=\"3\" cols=\"50\" WRAP=\"HARD\"></TEXTAREA><BR><BR>\r\n        </TD>\r\n    </TR>\r\n\r\n    <TR>\r\n    \t<TD COLSPAN=5>\r\n    \t    <LABEL for=\"auxDesc2ID\">");
      out.print(UIUtil.toHTML((String)itemTable.get("auxDesc2")));
      out.write("</LABEL>\r\n    \t</TD>\r\n    </TR>\r\n    <TR>\r\n        <TD COLSPAN=5>\r\n            <TEXTAREA name=\"auxDesc2\" id=\"auxDesc2ID\" value='' rows=\"3\" cols=\"50\" WRAP=\"HARD\"></TEXTAREA><BR><BR>\r\n        </TD>\r\n    </TR>\r\n\r\n</TABLE>\r\n</FORM>\r\n \r\n");
      
        }
        
		catch (Exception e)
		{
			// Output is not cleared here, so the error rendering follows whatever part of the
			// panel was already written.
			ExceptionHandler.displayJspException(request, response, e);
		}
      // Written after the inner try, so BODY and HTML are closed whether or not the description
      // block succeeded.
      out.write("\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Discarding unflushed output keeps a half-written page from being sent ahead of the error
      // page. Content already flushed cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
    finally {
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // The page context goes back to the factory even after an error, so pooled contexts are not
      // lost.
      if (_jspFactory != null) _jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}
