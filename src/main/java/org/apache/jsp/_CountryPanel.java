/*
 * Renders a country-selection panel for a segmentation form: an operator drop-down, plus a
 * "selected" list and an "available" list with add and remove buttons. On the server, _jspService
 * requires a CommandContext request attribute. It looks up locale-specific label text and
 * activates a data bean to get the country list, which it writes into the page as a JavaScript
 * array. The page's script functions use that array to restore and save the panel state through a
 * "segmentDetails" object fetched with parent.get. The script also moves options between the two
 * lists. Output goes through a buffered JspWriter, and the page context is always released at the
 * end.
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
 * Servlet whose only request work is in _jspService; the only field is the static init flag, so
 * requests share no other state.
 */
public class _CountryPanel extends HttpJspBase {


	/**
	 * Static, so one flag covers every instance of the class; it becomes true after _jspx_init has
	 * run once.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Empty hook; the guarded block in _jspService calls it at most once before the flag is set.
	 */
	public final void _jspx_init() throws JspException {
	}

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
	// Holds tag handlers for release in the finally block; nothing pushes onto it in this method,
	// so the loop there finds it empty.
	Stack _tag_stack = new Stack();



    try {
      // The unlocked check skips the lock on later requests; the second check inside the lock
      // keeps two racing first requests from both running _jspx_init.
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
      // Arguments request no error page URL, no session, an 8192-byte buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      // Both calls discard their results and have no effect on the output.
      pageContext.getServletContext();
      pageContext.getServletConfig();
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
 // Sets UTF-8 over the earlier ISO-8859-1 type, and the no-cache headers plus an Expires date of 0
 // keep browsers from reusing the panel.
 response.setContentType("text/html;charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setDateHeader("Expires",0);
		response.setHeader("Cache-Control","no-cache");

		CommandContext commandContext =
			(CommandContext) request.getAttribute("CommandContext");

		// Without a context the method returns after only the header comments and DOCTYPE have
		// been written; the finally block still runs.
		if (commandContext == null) {
			System.out.println("commandContext is null");
			return;
		}

		// Locale-keyed table of label strings; every visible label below is read from it by key.
		Hashtable segmentResources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());

		// Only logs; processing continues.
		if (segmentResources == null) {
			System.out.println("Segment resouces bundle is null");
		}

		// Stylesheet chosen per locale and wrapped with a no-cache META tag into one markup
		// string.
		final String cssFileName = UIUtil.getCSSFile(commandContext.getLocale());
		String htmlMetaLine = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + cssFileName + "'>";

      out.write("\r\n");
      out.write("\r\n\r\n");
 // The bean must be activated with the request before getCountries returns its data.
 SegmentCountriesDataBean segmentCountries = new SegmentCountriesDataBean();
    	DataBeanManager.activate(segmentCountries, request);
    	SegmentCountriesDataBean.Country[] allCountries = segmentCountries.getCountries();

      out.write("\r\n\r\n<style type=\"text/css\">\r\n.selectWidth {width: 280px;}\r\n</style>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar allCountries = new Array();\r\n");
 // A null array leaves the script's allCountries empty, so both lists start with no options.
 if (allCountries != null) {
	// The script index matches the Java index. For example, two countries yield allCountries[0]
	// and allCountries[1], each with countryName and countryAbbr.
	for (int i = 0; i < allCountries.length; i++) {
	
      out.write("\r\nallCountries[");
      out.print( i );
      out.write("] = new Object();\r\nallCountries[");
      out.print( i );
      out.write("].countryName = \"");
      out.print( allCountries[i].getName() );
      out.write("\";\r\nallCountries[");
      out.print( i );
      out.write("].countryAbbr = \"");
      out.print( allCountries[i].getAbbr() );
      out.write("\";\r\n");
	}
} 
      // showCountry shows countryDiv only when the operator is oneOf or notOneOf; doNotUse hides
      // it.
      out.write("\r\n\r\nfunction showCountry () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("countryOp");
      out.write(");\r\n\t\tshowDivision(document.all.countryDiv, (selectValue == \"");
      out.print("oneOf");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("notOneOf");
      // loadCountry walks allCountries in order and places each country in the selected list if
      // its abbreviation is among the saved values, otherwise in the available list. For example,
      // countries [CA, FR, US] with saved [US] give selected US and available CA, FR. Calling
      // showCountry last makes the div's visibility match the restored operator.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadCountry () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("countryOp");
      out.write(", o.");
      out.print("countryOp");
      out.write(");\r\n\t\t\t\tvar values = o.");
      out.print("countries");
      out.write(";\r\n\t\t\t\tvar currentSelected = 0;\r\n\t\t\t\tvar currentAvailable = 0;\r\n\t\t\t\tfor (var i=0; i<allCountries.length; i++) {\r\n\t\t\t\t\tvar found = false;\r\n\t\t\t\t\tfor (var j=0; j<values.length; j++) {\r\n\t\t\t\t\t\tif (allCountries[i].countryAbbr == values[j]) {\r\n\t\t\t\t\t\t\t");
      out.print("countries");
      out.write(".options[currentSelected] = new Option(allCountries[i].countryName, allCountries[i].countryAbbr);\r\n\t\t\t\t\t\t\tcurrentSelected++;\r\n\t\t\t\t\t\t\tfound = true;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif (!found) {\r\n\t\t\t\t\t\tavailableCountries.options[currentAvailable] = new Option(allCountries[i].countryName, allCountries[i].countryAbbr);\r\n\t\t\t\t\t\tcurrentAvailable++;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tinitializeSloshBuckets(");
      out.print("countries");
      // saveCountry writes back the operator and every option value of the selected list in list
      // order; it does nothing when parent.get is missing or returns null.
      out.write(", removeFromCountrySloshBucketButton, availableCountries, addToCountrySloshBucketButton);\r\n\t\t}\r\n\t\tshowCountry();\r\n\t}\r\n}\r\n\r\nfunction saveCountry () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("countryOp");
      out.write(" = getSelectValue(");
      out.print("countryOp");
      out.write(");\r\n\t\t\t\tvar values = new Array();\r\n\t\t\t\tfor (var i=0; i<");
      out.print("countries");
      out.write(".length; i++) {\r\n\t\t\t\t\tvalues[i] = ");
      out.print("countries");
      out.write(".options[i].value;\r\n\t\t\t\t}\r\n\t\t\t\to.");
      out.print("countries");
      // Add and remove differ only in argument order: add passes the available list first to move,
      // and remove passes the selected list first. The button arguments to updateSloshBuckets swap
      // the same way.
      out.write(" = values;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction addToSelectedCountries () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(availableCountries, ");
      out.print("countries");
      out.write(");\r\n\t\tupdateSloshBuckets(");
      out.print("countries");
      out.write(", addToCountrySloshBucketButton, availableCountries, removeFromCountrySloshBucketButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedCountries () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(");
      out.print("countries");
      out.write(", availableCountries);\r\n\t\tupdateSloshBuckets(");
      out.print("countries");
      out.write(", removeFromCountrySloshBucketButton, availableCountries, addToCountrySloshBucketButton);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      // Every label is printed straight from the resource table by key.
      out.print(segmentResources.get("countryPanelTitle"));
      out.write("<br>\r\n<select name=\"");
      out.print("countryOp");
      out.write("\" id=\"");
      out.print("countryOp");
      // These option values must equal the strings compared in showCountry, or the country lists
      // would never be shown.
      out.write("\" onChange=\"showCountry()\">\r\n\t<option value=\"");
      out.print("doNotUse");
      out.write("\">");
      out.print(segmentResources.get("doNotUseCountry"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("oneOf");
      out.write("\">");
      out.print(segmentResources.get("countryOneOf"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("notOneOf");
      out.write("\">");
      out.print(segmentResources.get("countryNotOneOf"));
      // Starts hidden; showCountry, called at the end of loadCountry, reveals it for the matching
      // operators.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"countryDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n<table>\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t");
      out.print(segmentResources.get("selectedCountriesPrompt"));
      out.write("<br>\r\n\t\t\t<select name=\"");
      out.print("countries");
      out.write("\"\r\n\t\t\t\tid=\"");
      out.print("countries");
      // Tab order runs selected list (1), remove button (2), available list (3), add button (4).
      out.write("\"\r\n\t\t\t\ttabindex=\"1\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.removeFromCountrySloshBucketButton, document.segmentForm.availableCountries, document.segmentForm.addToCountrySloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"150px\" align=\"center\">\r\n\t\t\t<table cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"4\" name=\"addToCountrySloshBucketButton\" value=\"  ");
      out.print(segmentResources.get("countryAddButton"));
      out.write("  \" onClick=\"addToSelectedCountries()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"2\" name=\"removeFromCountrySloshBucketButton\" value=\"  ");
      out.print(segmentResources.get("countryRemoveButton"));
      out.write("  \" onClick=\"removeFromSelectedCountries()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td>\r\n\t\t\t");
      out.print(segmentResources.get("availableCountriesPrompt"));
      // Same call as the selected list's onChange, with the lists and buttons given in the
      // opposite order.
      out.write("<br>\r\n\t\t\t<select name=\"availableCountries\"\r\n\t\t\t\tid=\"availableCountries\"\r\n\t\t\t\ttabindex=\"3\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.addToCountrySloshBucketButton, document.segmentForm.");
      out.print("countries");
      out.write(", document.segmentForm.removeFromCountrySloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n");
    } catch (Throwable t) {
		// Discards buffered, partially written markup before handlePageException produces the
		// error response; an unbuffered writer has nothing to clear.
		if (out != null && out.getBufferSize() != 0)
	    	out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// Runs on normal completion, on the early return and after errors, so the page context always
	// goes back to the factory.
	while (!_tag_stack.empty())
		((Tag)_tag_stack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }


}
