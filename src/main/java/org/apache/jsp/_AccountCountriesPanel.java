/*
 * Renders an HTML fragment for choosing account countries on a segment form: a condition
 * drop-down, plus two multi-select lists with add and remove buttons between them. Each request
 * reads the locale from the CommandContext request attribute, looks up the localized
 * "segmentation.resources" table, and activates a SegmentCountriesDataBean to get the country
 * list. The countries are written into a JavaScript array, allCountries. The emitted load function
 * splits that array between the selected and available lists, using the values kept on a
 * parent-frame object under "segmentDetails", and the save function writes the choice back there.
 * Script helpers such as getSelectValue, move and updateSloshBuckets are called but not emitted
 * here, so the surrounding browser page must define them.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.segmentation.SegmentCountriesDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _AccountCountriesPanel extends HttpJspBase {

  
  /**
   * This flag is static, so every instance shares it; it ensures _jspx_init runs once per class.
   */
  private static boolean _jspx_inited = false;
  
  /**
   * The body is empty, so the one-time initialization has nothing to set up.
   */
  public final void _jspx_init() throws JspException {
                                        }
  
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter out = null;
    Object exception = null;
    
    // Tags pushed here are released in the finally block. This method pushes none, so that loop
    // exits at once.
    Stack _jspx_IncludedFragmentStack = new Stack();
    
    try {
      // The flag is checked again inside the lock, so two requests racing past the first check
      // cannot both run _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments mean: no error page URL, no HTTP session, an 8192-byte output buffer, and
      // auto-flush when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      ServletContext application = pageContext.getServletContext();
      ServletConfig config = pageContext.getServletConfig();
      out = pageContext.getOut();
      
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

    response.setContentType("text/html;charset=UTF-8");
    response.setHeader("Pragma","No-cache"); 
    response.setDateHeader("Expires", 0); 
    response.setHeader("Cache-Control","no-cache");

    // Without a CommandContext there is no locale, so the method logs and returns after the header
    // text. The finally block still releases the page context.
    CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
    if (cmdContext == null) {
        System.out.println("commandContext is null");
        return;
    }
    Locale jLocale = cmdContext.getLocale();
    // The table holds the localized labels that are printed into the panel below, keyed by names
    // such as accountCountriesPanelTitle.
    Hashtable rc = (Hashtable)ResourceDirectory.lookup("segmentation.resources", jLocale);
    if (rc == null) {
        System.out.println("Segment resouces bundle is null");
    }
    String css = UIUtil.getCSSFile(jLocale);
    // built but never written to the page
    String cssString = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" +
        "<LINK rel='stylesheet' href='" + css + "'>";

      out.write("\r\n");
      out.write("\r\n\r\n");
      SegmentCountriesDataBean dbCountriesBean = new SegmentCountriesDataBean();
      // Activation fills the bean from the request before getCountries is read; the bean is
      // created fresh on each request.
      DataBeanManager.activate(dbCountriesBean, request);

	SegmentCountriesDataBean.Country[] countries = dbCountriesBean.getCountries();

      out.write("\r\n\r\n<style type=\"text/css\">\r\n.selectWidth {width: 280px;}\r\n</style>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar allCountries = new Array();\r\n");

	// A null country array leaves allCountries empty, so both lists render with no options.
	if (countries != null) {
		for (int i=0; i<countries.length; i++) {

      // For i = 0 this writes three statements: allCountries[0] = new Object(), then its
      // countryName, then its countryAbbr, each value enclosed in double quotes.
      out.write("\r\nallCountries[");
      out.print( i );
      out.write("] = new Object();\r\nallCountries[");
      out.print( i );
      out.write("].countryName = \"");
      out.print( countries[i].getName() );
      out.write("\";\r\nallCountries[");
      out.print( i );
      out.write("].countryAbbr = \"");
      out.print( countries[i].getAbbr() );
      out.write("\";\r\n");

		}
	}

      // The emitted showAccountCountries reveals the country lists only for the oneOf, allOf and
      // notOneOf conditions; doNotUse, or any other value, hides them.
      out.write("\r\n\r\nfunction showAccountCountries () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print( "accountCountriesOp");
      out.write(");\r\n\t\tshowDivision(document.all.accountCountriesDiv, (selectValue == \"");
      out.print( "oneOf");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print( "allOf");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print( "notOneOf");
      // loadAccountCountries walks allCountries in order. Matched abbreviations go to the selected
      // list and the rest go to the available list, so the selected order follows allCountries
      // rather than the saved values. For example, countries A, B, C with saved values C, A give
      // selected A, C and available B. If parent.get is absent, only the visibility refresh runs.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadAccountCountries () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print( "segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print( "accountCountriesOp");
      out.write(", o.");
      out.print( "accountCountriesOp");
      out.write(");\r\n\t\t\t\tvar values = o.");
      out.print( "accountCountries");
      out.write(";\r\n\t\t\t\tvar currentSelected = 0;\r\n\t\t\t\tvar currentAvailable = 0;\r\n\t\t\t\tfor (var i=0; i<allCountries.length; i++) {\r\n\t\t\t\t\tvar found = false;\r\n\t\t\t\t\tfor (var j=0; j<values.length; j++) {\r\n\t\t\t\t\t\tif (allCountries[i].countryAbbr == values[j]) {\r\n\t\t\t\t\t\t\t");
      out.print( "accountCountries");
      out.write(".options[currentSelected] = new Option(allCountries[i].countryName, allCountries[i].countryAbbr);\r\n\t\t\t\t\t\t\tcurrentSelected++;\r\n\t\t\t\t\t\t\tfound = true;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif (!found) {\r\n\t\t\t\t\t\tavailableAccountCountries.options[currentAvailable] = new Option(allCountries[i].countryName, allCountries[i].countryAbbr);\r\n\t\t\t\t\t\tcurrentAvailable++;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tinitializeSloshBuckets(");
      out.print( "accountCountries");
      // initializeSloshBuckets runs after both lists are filled, so the button states reflect the
      // loaded contents. showAccountCountries then matches the division's visibility to the loaded
      // condition.
      out.write(", removeFromCountriesSloshBucketButton, availableAccountCountries, addToCountriesSloshBucketButton);\r\n\t\t}\r\n\t\tshowAccountCountries();\r\n\t}\r\n}\r\n\r\nfunction saveAccountCountries () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print( "segmentDetails");
      // saveAccountCountries stores the condition and the value of every option in the selected
      // list, whether highlighted or not, onto the shared segmentDetails object.
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print( "accountCountriesOp");
      out.write(" = getSelectValue(");
      out.print( "accountCountriesOp");
      out.write(");\r\n\t\t\t\tvar values = new Array();\r\n\t\t\t\tfor (var i=0; i<");
      out.print( "accountCountries");
      out.write(".length; i++) {\r\n\t\t\t\t\tvalues[i] = ");
      out.print( "accountCountries");
      out.write(".options[i].value;\r\n\t\t\t\t}\r\n\t\t\t\to.");
      out.print( "accountCountries");
      // The add and remove functions swap the source and destination lists and pass their buttons
      // in matching order, so the button states track the list that just changed.
      out.write(" = values;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction addToSelectedAccountCountries () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(availableAccountCountries, ");
      out.print( "accountCountries");
      out.write(");\r\n\t\tupdateSloshBuckets(");
      out.print( "accountCountries");
      out.write(", addToCountriesSloshBucketButton, availableAccountCountries, removeFromCountriesSloshBucketButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedAccountCountries () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(");
      out.print( "accountCountries");
      out.write(", availableAccountCountries);\r\n\t\tupdateSloshBuckets(");
      out.print( "accountCountries");
      out.write(", removeFromCountriesSloshBucketButton, availableAccountCountries, addToCountriesSloshBucketButton);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      // The title, option labels, prompts and button captions all come from the localized table
      // looked up above.
      out.print( rc.get("accountCountriesPanelTitle"));
      out.write("<br>\r\n<select name=\"");
      out.print( "accountCountriesOp");
      out.write("\" id=\"");
      out.print( "accountCountriesOp");
      // These option values must equal the strings that showAccountCountries and loadSelectValue
      // compare against, or the division stays hidden.
      out.write("\" onChange=\"showAccountCountries()\">\r\n\t<option value=\"");
      out.print( "doNotUse");
      out.write("\">");
      out.print( rc.get("doNotUseAccountCountries"));
      out.write("</option>\r\n\t<option value=\"");
      out.print( "oneOf");
      out.write("\">");
      out.print( rc.get("accountCountriesOneOf"));
      out.write("</option>\r\n\t<option value=\"");
      out.print( "allOf");
      out.write("\">");
      out.print( rc.get("accountCountriesAllOf"));
      out.write("</option>\r\n\t<option value=\"");
      out.print( "notOneOf");
      out.write("\">");
      out.print( rc.get("accountCountriesNotOneOf"));
      // The division starts hidden with display none; showAccountCountries toggles it when the
      // page loads and whenever the condition changes.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"accountCountriesDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n<table>\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t");
      out.print( rc.get("selectedAccountCountriesPrompt"));
      out.write("<br>\r\n\t\t\t<select name=\"");
      out.print( "accountCountries");
      out.write("\"\r\n\t\t\t\tid=\"");
      out.print( "accountCountries");
      // The tab indices run selected list, remove button, available list, add button, which
      // differs from the on-screen order.
      out.write("\"\r\n\t\t\t\ttabindex=\"1\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.removeFromCountriesSloshBucketButton, document.segmentForm.availableAccountCountries, document.segmentForm.addToCountriesSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"150px\" align=\"center\">\r\n\t\t\t<table cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"4\" name=\"addToCountriesSloshBucketButton\" value=\"  ");
      out.print( rc.get("accountCountriesAddButton"));
      out.write("  \" onClick=\"addToSelectedAccountCountries()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"2\" name=\"removeFromCountriesSloshBucketButton\" value=\"  ");
      out.print( rc.get("accountCountriesRemoveButton"));
      out.write("  \" onClick=\"removeFromSelectedAccountCountries()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td>\r\n\t\t\t");
      out.print( rc.get("availableAccountCountriesPrompt"));
      out.write("<br>\r\n\t\t\t<select name=\"availableAccountCountries\"\r\n\t\t\t\tid=\"availableAccountCountries\"\r\n\t\t\t\ttabindex=\"3\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.addToCountriesSloshBucketButton, document.segmentForm.");
      out.print( "accountCountries");
      out.write(", document.segmentForm.removeFromCountriesSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n");
    } catch (Throwable t) {
      // Partial output still sitting in the buffer is discarded, so the error handling does not
      // mix with a half-written panel.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      while (!_jspx_IncludedFragmentStack.empty()){
        ((Tag) _jspx_IncludedFragmentStack.pop()).release();
      }
      // The page context is returned to the factory in every case, including the early return when
      // the CommandContext is missing.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
