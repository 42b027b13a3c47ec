/*
 * Renders the account-location panel of a segment form as an HTML fragment. The panel has an
 * operator selector (do not use, one of, not one of) and two multi-select lists of countries,
 * selected and available, plus the JavaScript that loads them from, and saves them to, a
 * segmentDetails object held by the parent frame. Each request runs a one-time init, gets a
 * buffered page writer and sets no-cache headers. It then reads the CommandContext request
 * attribute to find the locale's resource table and fills a countries data bean. The countries go
 * into a script array, followed by the script functions and then the markup, whose element names
 * the functions refer to.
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

public class _AccountLocationPanel extends HttpJspBase {

    /**
     * Static flag, so the one-time init runs once per class rather than once per instance.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook, run once before the first request is served.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

	// Any tag handlers pushed here are released in the finally block, even when rendering fails.
	Stack _jspx_iInputStack  = new Stack();

        try {
            // Double-checked locking: the flag is tested again inside the lock so two first
            // requests cannot both run the init.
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
            // No session is attached (false), output is buffered in 8192 bytes, and the buffer
            // flushes automatically when full (true).
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            // Both results are discarded.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();


      // Writes two license HTML comments and the HTML 4.0 doctype before any panel content.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	response.setContentType("text/html;charset=UTF-8");
	response.setHeader("Pragma","No-cache");
	response.setDateHeader("Expires",0);
	response.setHeader("Cache-Control", "no-cache");
	
	// Everything after the prelude depends on this attribute; when it is absent, only a console
	// message is produced and the response stops after the doctype.
	CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
	if (cmdContext == null) {
		System.out.println("commandContext is null");
	} else {
		// Locale-specific table whose keys, such as accountLocationPanelTitle, supply every
		// visible label printed further down.
		Hashtable resources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", cmdContext.getLocale());
		if (resources == null) {
			System.out.println("Segment resouces bundle is null");
		}
		// Builds a no-cache META tag and a stylesheet link to the locale's CSS file into
		// headerTitle.
		StringBuffer styleSheet = new StringBuffer();
		styleSheet.append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");
		styleSheet.append("<LINK rel='stylesheet' href='");
		styleSheet.append( UIUtil.getCSSFile(cmdContext.getLocale()) );
		styleSheet.append("'>");
		String headerTitle = styleSheet.toString();

      out.write("\r\n");
      out.write("\r\n\r\n");

		SegmentCountriesDataBean countriesBean = new SegmentCountriesDataBean();
	 	// The bean must be activated against the request before getCountries is read, so that its
	 	// data is filled in.
	 	DataBeanManager.activate(countriesBean, request);
		SegmentCountriesDataBean.Country[] countries = countriesBean.getCountries();
	
      // The 280px width applies to both lists, so they line up side by side; allCountries is the
      // master list the script functions partition.
      out.write("\r\n\r\n<style type=\"text/css\">\r\n.selectWidth {width: 280px;}\r\n</style>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar allCountries = new Array();\r\n");

// Each country i becomes one script object; for i = 0 the output is allCountries[0] = new Object()
// followed by its countryName and countryAbbr. Names and abbreviations are printed as-is inside
// double-quoted script strings. A null array leaves allCountries empty.
if (countries != null) {
	for (int i = 0; i < countries.length; i++) {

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

      // showAccountLocation shows the list area only for oneOf or notOneOf; choosing doNotUse
      // hides it.
      out.write("\r\n\r\nfunction showAccountLocation () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print( "accountLocationOp" );
      out.write(");\r\n\t\tshowDivision(document.all.accountLocationDiv, (selectValue == \"");
      out.print( "oneOf" );
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print( "notOneOf" );
      // loadAccountLocation restores the operator, then walks allCountries and puts each country
      // whose abbreviation appears in the saved accountLocations into the selected list, and every
      // other country into the available list. The order follows allCountries, not the saved
      // order: with countries CA, US, FR and saved [FR], the selected list gets FR and the
      // available list gets CA and US.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadAccountLocation () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print( "segmentDetails" );
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print( "accountLocationOp" );
      out.write(", o.");
      out.print( "accountLocationOp" );
      out.write(");\r\n\t\t\t\tvar values = o.");
      out.print( "accountLocations" );
      out.write(";\r\n\t\t\t\tvar currentSelected = 0;\r\n\t\t\t\tvar currentAvailable = 0;\r\n\t\t\t\tfor (var i=0; i<allCountries.length; i++) {\r\n\t\t\t\t\tvar found = false;\r\n\t\t\t\t\tfor (var j=0; j<values.length; j++) {\r\n\t\t\t\t\t\tif (allCountries[i].countryAbbr == values[j]) {\r\n\t\t\t\t\t\t\t");
      out.print( "accountLocations" );
      // The slosh buckets are initialised only when parent.get exists, but showAccountLocation
      // runs either way, so the list area's visibility always matches the operator.
      out.write(".options[currentSelected] = new Option(allCountries[i].countryName, allCountries[i].countryAbbr);\r\n\t\t\t\t\t\t\tcurrentSelected++;\r\n\t\t\t\t\t\t\tfound = true;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif (!found) {\r\n\t\t\t\t\t\tavailableAccountLocations.options[currentAvailable] = new Option(allCountries[i].countryName, allCountries[i].countryAbbr);\r\n\t\t\t\t\t\tcurrentAvailable++;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tinitializeSloshBuckets(");
      out.print( "accountLocations" );
      // saveAccountLocation stores the operator and every option value in the selected list,
      // highlighted or not, back onto the shared segmentDetails object.
      out.write(", removeFromLocationSloshBucketButton, availableAccountLocations, addToLocationSloshBucketButton);\r\n\t\t}\r\n\t\tshowAccountLocation();\r\n\t}\r\n}\r\n\r\nfunction saveAccountLocation () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print( "segmentDetails" );
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print( "accountLocationOp" );
      out.write(" = getSelectValue(");
      out.print( "accountLocationOp" );
      out.write(");\r\n\t\t\t\tvar values = new Array();\r\n\t\t\t\tfor (var i=0; i<");
      out.print( "accountLocations" );
      out.write(".length; i++) {\r\n\t\t\t\t\tvalues[i] = ");
      out.print( "accountLocations" );
      out.write(".options[i].value;\r\n\t\t\t\t}\r\n\t\t\t\to.");
      out.print( "accountLocations" );
      // The add and remove handlers move the highlighted options between the two lists, then
      // refresh button states. The argument order of updateSloshBuckets swaps the list and button
      // pairs depending on the direction of the move.
      out.write(" = values;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction addToSelectedAccountLocations () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(availableAccountLocations, ");
      out.print( "accountLocations" );
      out.write(");\r\n\t\tupdateSloshBuckets(");
      out.print( "accountLocations" );
      out.write(", addToLocationSloshBucketButton, availableAccountLocations, removeFromLocationSloshBucketButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedAccountLocations () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(");
      out.print( "accountLocations" );
      out.write(", availableAccountLocations);\r\n\t\tupdateSloshBuckets(");
      out.print( "accountLocations" );
      out.write(", removeFromLocationSloshBucketButton, availableAccountLocations, addToLocationSloshBucketButton);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      // Panel title from the resource table, followed by the operator selector.
      out.print( resources.get("accountLocationPanelTitle") );
      out.write("<br>\r\n<select name=\"");
      out.print( "accountLocationOp" );
      out.write("\" id=\"");
      out.print( "accountLocationOp" );
      // These option values must match the strings compared in showAccountLocation, or the list
      // area will never appear.
      out.write("\" onChange=\"showAccountLocation()\">\r\n\t<option value=\"");
      out.print( "doNotUse" );
      out.write("\">");
      out.print( resources.get("doNotUseAccountLocation") );
      out.write("</option>\r\n\t<option value=\"");
      out.print( "oneOf" );
      out.write("\">");
      out.print( resources.get("accountLocationOneOf") );
      out.write("</option>\r\n\t<option value=\"");
      out.print( "notOneOf" );
      out.write("\">");
      out.print( resources.get("accountLocationNotOneOf") );
      // The list area starts hidden; loadAccountLocation reveals it through showAccountLocation
      // when the saved operator is oneOf or notOneOf.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"accountLocationDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n<table>\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t");
      out.print( resources.get("selectedAccountLocationsPrompt") );
      out.write("<br>\r\n\t\t\t<select name=\"");
      out.print( "accountLocations" );
      out.write("\"\r\n\t\t\t\tid=\"");
      out.print( "accountLocations" );
      // The tabindex order runs: selected list 1, remove button 2, available list 3, add button 4.
      // Changing a selection in either list updates which buttons are enabled.
      out.write("\"\r\n\t\t\t\ttabindex=\"1\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.removeFromLocationSloshBucketButton, document.segmentForm.availableAccountLocations, document.segmentForm.addToLocationSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"150px\" align=\"center\">\r\n\t\t\t<table cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"4\" name=\"addToLocationSloshBucketButton\" value=\"  ");
      out.print( resources.get("accountLocationAddButton") );
      out.write("  \" onClick=\"addToSelectedAccountLocations()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"2\" name=\"removeFromLocationSloshBucketButton\" value=\"  ");
      out.print( resources.get("accountLocationRemoveButton") );
      out.write("  \" onClick=\"removeFromSelectedAccountLocations()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td>\r\n\t\t\t");
      out.print( resources.get("availableAccountLocationsPrompt") );
      // The available list's change handler passes the add button first, the mirror of the
      // selected list's handler.
      out.write("<br>\r\n\t\t\t<select name=\"availableAccountLocations\"\r\n\t\t\t\tid=\"availableAccountLocations\"\r\n\t\t\t\ttabindex=\"3\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.addToLocationSloshBucketButton, document.segmentForm.");
      out.print( "accountLocations" );
      out.write(", document.segmentForm.removeFromLocationSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n");

	}

    } catch (Throwable t) {
      // Any failure discards output not yet flushed and hands the error to the page context, which
      // decides the error response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Cleanup runs on both success and failure: pending tags are released, then the page context
      // is returned to the factory.
      while (!_jspx_iInputStack.empty())
          ((Tag)_jspx_iInputStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
