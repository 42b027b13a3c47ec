/*
 * Renders an HTML panel for editing a catalog entry's short, long and two auxiliary descriptions,
 * with labels taken from the locale of the request's command context. Each request reads
 * productrfnbr and langId; when productrfnbr is present, a description bean is activated and its
 * four texts are printed into the page's script as defaults. The browser script moves data between
 * the form and the parent frame through initForm, savePanelData and validatePanelData. It uses the
 * printed defaults only when the parent holds no saved "description" object. Exceptions raised
 * while fetching or writing the panel body go to ExceptionHandler; any other Throwable clears the
 * buffer and goes to the page context.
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

public class _ProductDescription extends HttpJspBase {


    final static String fHeader = "";
    


  /**
   * Static, so it is shared by every instance of the class; it is set to true once _jspx_init has
   * run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time initialisation only flips the flag.
   */
  public final void _jspx_init() throws JspException {}

  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory factory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // The finally block releases any Tag objects still on this stack, whether the page ended
    // normally or not.
    Stack _jspx_tags = new Stack();


    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          // Checked again inside the lock so that a thread that waited on the lock does not repeat
          // the initialisation.
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, no session, an 8192-byte buffer and auto-flush on; the buffer is what
      // the Throwable handler later clears.
      pageContext = factory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n \r\n");

out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
// Together with Expires set to time 0 (already past) and Cache-Control, this makes the browser
// fetch the descriptions again on each visit instead of showing a cached copy.
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader ("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");


 //===========================================================================
 //==  Get locale from command context, then look up resource bundle
 //===========================================================================
 
 Locale locale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();

 // Get the resource
 Hashtable productNLS = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", locale);




out.write("\r\n\r\n\r\n");

 //======================================================================
 //==  Obtain required parameters
 //======================================================================
    String shortDesc = null;
    // These stay null when no productrfnbr is given, and the null checks below turn them into
    // empty strings.
    String longDesc = null;
    String auxDesc1 = null;
    String auxDesc2 = null;    
    
    // Failures before this point, such as a request without a CommandContext attribute, bypass
    // this block and reach the outer Throwable handler.
    try
    {
      // productrfnbr selects the catalog entry; langId is passed to the bean as given, even when
      // absent.
      String tmpCatId = request.getParameter("productrfnbr");
      String langId = request.getParameter("langId");

      // These defaults make the script build Description("", "", "", "") when no reference number
      // was supplied.
      String shortDescStr = "";
      String longDescStr = "";
      String auxDesc1Str = "";
      String auxDesc2Str = "";
      CatalogEntryDescriptionAccessBean catDescBean = new CatalogEntryDescriptionDataBean();

      if(null != tmpCatId)
      {
        catDescBean.setInitKey_catalogEntryReferenceNumber(tmpCatId);
        catDescBean.setInitKey_language_id(langId);
        // Both init keys must be set before activation, which fills the bean for this request.
        DataBeanManager.activate(catDescBean, request);

        shortDesc = catDescBean.getShortDescription();
        longDesc = catDescBean.getLongDescription();
        auxDesc1 = catDescBean.getAuxDescription1();
        auxDesc2 = catDescBean.getAuxDescription2();
  
        // If any of the description values is null, specify an empty string because
        // we do not want to display the string "null" in the panel when there is
        // no description available.
        shortDescStr = (null != shortDesc)? UIUtil.toJavaScript(shortDesc):"";
        // Escaping is applied because each value is printed between double quotes in the
        // Description(...) call of the script below.
        longDescStr = (null != longDesc)? UIUtil.toJavaScript(longDesc):"";
        auxDesc1Str = (null != auxDesc1)? UIUtil.toJavaScript(auxDesc1):"";
        auxDesc2Str = (null != auxDesc2)? UIUtil.toJavaScript(auxDesc2):"";
      }



// Opens the head; the title text comes from the bundle key "Description" and is HTML-escaped.
out.write("\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n<TITLE>");
out.print( UIUtil.toHTML((String)productNLS.get("Description")) );
out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
// The stylesheet is chosen by locale, matching the locale used for the labels.
out.print( UIUtil.getCSSFile(locale) );
// In the script, load copies the form fields into the data object, replaces each CRLF pair in the
// text areas with a space and trims through parent.cutspace; for example "a\r\nb" becomes "a b".
// display does the reverse. savePanelData stores the loaded data in the parent under
// "description".
out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nfunction DescriptionData(shortDesc, longDesc, auxDesc1, auxDesc2) \r\n{\r\n    this.shortDesc = shortDesc;\r\n    this.longDesc = longDesc;\r\n    this.auxDesc1 = auxDesc1;\r\n    this.auxDesc2 = auxDesc2;\r\n}    \r\n \r\n\r\n\r\nDescription.ID = \"description\";\r\n\r\nfunction Description(shortDesc, longDesc1, auxDesc1, auxDesc2) \r\n{\r\n    this.data = new DescriptionData(shortDesc, longDesc1, auxDesc1, auxDesc2);\r\n    this.id = Description.ID;\r\n    this.formref = null;\r\n\r\n}    \r\n\r\n  \r\n\r\nfunction load()\r\n{\r\n  \r\n    this.data.shortDesc = parent.cutspace(this.formref.shortDesc.value);\r\n    var re = /(\\r\\n)/gi;\r\n    this.data.longDesc = parent.cutspace((this.formref.longDesc.value).replace(re, \" \"));\r\n    this.data.auxDesc1 = parent.cutspace((this.formref.auxDesc1.value).replace(re, \" \"));\r\n    this.data.auxDesc2 = parent.cutspace((this.formref.auxDesc2.value).replace(re, \" \"));\r\n     \r\n}\r\n\r\n\r\nfunction display() \r\n{\r\n    this.formref.shortDesc.value = this.data.shortDesc;\r\n    this.formref.longDesc.value = this.data.longDesc;\r\n    this.formref.auxDesc1.value = this.data.auxDesc1;\r\n    this.formref.auxDesc2.value = this.data.auxDesc2;\r\n}\r\n\r\n\r\n\r\nfunction getData() {\r\n\r\n    return this.data;\r\n    \r\n}\r\n \r\n\r\nDescription.prototype.load = load;\r\nDescription.prototype.display = display;\r\nDescription.prototype.getData = getData;\r\n\r\n\r\nvar desc = null;\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n   if (desc != null)\r\n   {\r\n       desc.formref = document.description;\r\n       desc.load();\r\n       parent.put(Description.ID, desc.getData());\r\n   }\r\n    \r\n}\r\n\r\nfunction initForm() {\r\n\r\n    var dataObject = parent.get(Description.ID);\r\n  \r\n    if (dataObject == null) {\r\n        \r\n\r\n\r\n        desc = new Description(\"");
// The four printed values are used only when the parent has nothing stored, so edits already kept
// in the parent take precedence over the database values.
out.print( shortDescStr );
out.write("\",\r\n        \t\t    \"");
out.print( longDescStr );
out.write("\",\r\n          \t\t    \"");
out.print( auxDesc1Str );
out.write("\",\r\n\t\t\t    \"");
out.print( auxDesc2Str );
// After display, each fieldSizeExceeded_* flag found in the parent is removed before its alert, so
// the message appears once; the matching field is also selected.
out.write("\");\r\n\t\t\t    \r\n        desc.formref = document.description;\r\n      \r\n        desc.display();\r\n        \r\n    } \r\n    \r\n    \r\n    else \r\n    {\r\n\r\n     \r\n        desc = new Description();\r\n        desc.data = dataObject;\r\n        desc.formref = document.description;\r\n        desc.display();\r\n    \r\n    }\r\n\r\n\r\n\r\n    if (parent.get(\"fieldSizeExceeded_shortDesc\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_shortDesc\");\r\n\tdocument.description.shortDesc.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")) );
out.write("\");\r\n               \r\n       }\r\n\r\n\t// commented out due to defect 67374\r\n\t//\tif (parent.get(\"fieldSizeExceeded_longDesc\", false))\r\n\t//\t{\r\n\t//\t\tparent.remove(\"fieldSizeExceeded_longDesc\");\r\n\t//\t\tdocument.description.longDesc.select();\r\n\t//\t\talertDialog(\"");
// Closes the alert string inside the long-description block, which is a JavaScript comment, so no
// message text is printed there.
out.write("\");\r\n\t//\t}\r\n\r\n    if (parent.get(\"fieldSizeExceeded_auxDesc1\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_auxDesc1\");\r\n\tdocument.description.auxDesc1.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")) );
out.write("\");\r\n               \r\n       }\r\n\r\n    if (parent.get(\"fieldSizeExceeded_auxDesc2\", false))\r\n       {\r\n        parent.remove(\"fieldSizeExceeded_auxDesc2\");\r\n\tdocument.description.auxDesc2.select();\r\n        alertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")) );
// validatePanelData checks the short description against 254 and each auxiliary description
// against 4000 through isValidUTF8length. It stops at the first failure, selects that field and
// returns false. The long description check sits inside JavaScript comments and does not run.
out.write("\");\r\n               \r\n       }\r\n\r\n    parent.setContentFrameLoaded(true);\r\n}    \r\n\r\n\r\n\r\n\r\nfunction validatePanelData(){\r\n\r\n    var objShortDesc = document.description.shortDesc.value;\r\n    var objLongDesc = document.description.longDesc.value;\r\n    var objAuxDesc1 = document.description.auxDesc1.value;\r\n    var objAuxDesc2 = document.description.auxDesc2.value;\r\n\r\n\r\n    if ( !isValidUTF8length(objShortDesc, 254)  ){\r\n\tdocument.description.shortDesc.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")) );
out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n\t// commented out due to defect 67374\r\n    //\tif ( !isValidUTF8length(objLongDesc, 32700)  ){\r\n\t//\t\tdocument.description.longDesc.select();\r\n\t//\t\talertDialog(\"");
out.write("\");     \t \r\n\t//\t\treturn false;\r\n\t//\t}\r\n\r\n    if ( !isValidUTF8length(objAuxDesc1, 4000)  ){\r\n\tdocument.description.auxDesc1.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")) );
out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    if ( !isValidUTF8length(objAuxDesc2, 4000)  ){\r\n\tdocument.description.auxDesc2.select();\r\n\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)productNLS.get("fieldSizeExceeded")) );
// The form is named "description", and its field names must match those the script reads through
// document.description.
out.write("\");     \t \r\n   \treturn false;\r\n    }\r\n\r\n    return true;\r\n}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n    \r\n<BODY class=\"content\" onload=\"initForm()\">\r\n<H1>");
out.print( UIUtil.toHTML((String)productNLS.get("Description")) );
out.write("</H1> \r\n<FORM name=\"description\">\r\n<TABLE>\r\n    <TH colspan=\"5\"></TH>   \r\n    <TR>\r\n    \t<TD COLSPAN=\"5\">\r\n    \t    <LABEL for=\"shortDescID\">");
out.print( UIUtil.toHTML((String)productNLS.get("shortDesc")) );
// The input's maxlength of 254 is the same limit that validatePanelData applies to this field.
out.write("</LABEL>\r\n    \t</TD>\r\n    </TR>\r\n    <TR>\r\n    \t<TD COLSPAN=\"5\">\r\n    \t    <INPUT size=\"58\" id=\"shortDescID\" maxlength=\"254\" type=\"text\" name=\"shortDesc\"><BR><BR>\r\n    \t</TD>\r\n    </TR> \r\n    <TR>\r\n    \t<TD COLSPAN=5>\r\n    \t    <LABEL for=\"longDescID\">");
out.print( UIUtil.toHTML((String)productNLS.get("longDesc")) );
out.write("</LABEL>\r\n    \t</TD>\r\n    </TR>\r\n    <TR>\r\n        <TD COLSPAN=5>\r\n            <TEXTAREA name=\"longDesc\"  id=\"longDescID\" value='' rows=\"3\" cols=\"50\" WRAP=\"HARD\"></TEXTAREA><BR><BR>\r\n        </TD>\r\n    </TR>\r\n    <TR>\r\n    \t<TD COLSPAN=5>\r\n    \t    <LABEL for=\"auxDesc1ID\">");
out.print( UIUtil.toHTML((String)productNLS.get("auxDesc1")) );
out.write("</LABEL>\r\n    \t</TD>\r\n    </TR>\r\n    <TR>\r\n        <TD COLSPAN=5>\r\n            <TEXTAREA name=\"auxDesc1\" id=\"auxDesc1ID\" value='' rows=\"3\" cols=\"50\" WRAP=\"HARD\"></TEXTAREA><BR><BR>\r\n        </TD>\r\n    </TR>\r\n\r\n    <TR>\r\n    \t<TD COLSPAN=5>\r\n    \t    <LABEL for=\"auxDesc2ID\">");
out.print( UIUtil.toHTML((String)productNLS.get("auxDesc2")) );
out.write("</LABEL>\r\n    \t</TD>\r\n    </TR>\r\n    <TR>\r\n        <TD COLSPAN=5>\r\n            <TEXTAREA name=\"auxDesc2\" id=\"auxDesc2ID\" value='' rows=\"3\" cols=\"50\" WRAP=\"HARD\"></TEXTAREA><BR><BR>\r\n        </TD>\r\n    </TR>\r\n\r\n</TABLE>\r\n</FORM>\r\n \r\n");

      }catch(Exception ex) {
        // Catches exceptions from bean activation and from writing the form. Output then continues
        // with the closing BODY and HTML tags.
        ExceptionHandler.displayJspException(request, response, ex);
      }



// Written outside the inner try, so the page is closed both after normal output and after the
// handler above has run.
out.write("\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Partial output is discarded before error handling, but only when the writer is buffered.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tags.empty())
        ((Tag) _jspx_tags.pop()).release();
      // Runs in finally, so the page context goes back to the factory on every path once the
      // factory was obtained.
      if (factory != null) factory.releasePageContext(pageContext);
    }
  }
}
