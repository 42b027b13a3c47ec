/*
 * Renders an HTML fragment that lets a segment form filter on currency. A select named currencyOp
 * chooses between not using currency and "oneOf". A div that starts hidden holds one checkbox per
 * currency code from a SegmentCurrenciesDataBean activated on the request. Emitted JavaScript
 * shows or hides that div and copies the select and checkbox values to and from the parent frame's
 * "segmentDetails" object. Labels come from the locale's segmentation resource table, which needs
 * the request's CommandContext. Any Throwable is passed to the page context, and the page context
 * is released in finally.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.segmentation.SegmentCurrenciesDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _CurrencyPanel extends HttpJspBase {

public _CurrencyPanel( ) {
}

/**
 * Builds one checkbox whose label is looked up in resources under resourcePrefix + value, falling
 * back to the raw value. For example, prefix "currency" and value "USD" look up "currencyUSD", and
 * the label is "USD" if that key is absent. A null prefix skips the lookup.
 */
private String generateValueCheckBox(Hashtable resources, String name, String resourcePrefix, String value) {
	String label = value;
	if (resourcePrefix != null ) {
		String s = (String)resources.get(resourcePrefix + value);
		if (s != null) {
			label = s;
		}
	}
	return "<nobr><input name=\"" + name + "\" type=\"checkbox\" value=\"" + value + "\">\n" +
				label + "\n" +
				"</input></nobr>\n";
}
/**
 * Static flag, so _jspx_init runs once for the class, before the first request is served.
 */
private static boolean _jspx_inited = false;
public final void _jspx_init() throws JspException {
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
JspFactory _jspxFactory = null;
javax.servlet.jsp.PageContext pageContext = null;
HttpSession session = null;
ServletContext application = null;
ServletConfig config = null;
JspWriter out = null;
Object page = this;
JspWriter _jspx_out = null;
Stack _jspx_TagStack = new Stack();

try {
	// Double-checked: the outer test avoids taking the lock once initialised, and the inner test
	// stops a second thread that waited on the lock from running init again.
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
	// Arguments are: no error page URL, no session, an 8192-byte output buffer, and autoflush on.
	pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
	application = pageContext.getServletContext();
	config = pageContext.getServletConfig();
	out = pageContext.getOut();

	out.write("<!--\r\n"+
"//********************************************************************\r\n"+
"//*-------------------------------------------------------------------\r\n"+
"//* Licensed Materials - Property of Acme Software\r\n"+
"//*\r\n"+
"//* WebSphere Commerce\r\n"+
"//*\r\n"+
"//* (c) Copyright Acme Software 2000, 2004\r\n"+
"//*\r\n"+
"//* US Government Users Restricted Rights - Use, duplication or\r\n"+
"//* disclosure restricted by GSA ADP Schedule Contract with Acme Software\r\n"+
"//*\r\n"+
"//*-------------------------------------------------------------------\r\n"+
"-->\r\n"+
"\r\n");
	out.write("\r\n"+
"\r\n");
	out.write("<!-- ========================================================================\r\n"+
"//********************************************************************\r\n"+
"//*-------------------------------------------------------------------\r\n"+
"//* Licensed Materials - Property of Acme Software\r\n"+
"//*\r\n"+
"//* WebSphere Commerce\r\n"+
"//*\r\n"+
"//* (c) Copyright Acme Software 2004\r\n"+
"//*\r\n"+
"//* US Government Users Restricted Rights - Use, duplication or\r\n"+
"//* disclosure restricted by GSA ADP Schedule Contract with Acme Software\r\n"+
"//*\r\n"+
"//*-------------------------------------------------------------------\r\n"+
"//*\r\n"+
"=========================================================================== -->\r\n"+
"\r\n"+
"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n"+
"\r\n");
response.setContentType("text/html;charset=UTF-8");
	response.setHeader( "Pragma", "No-cache" );
	response.setDateHeader( "Expires", 0 );
	response.setHeader( "Cache-Control", "no-cache");

// Without a CommandContext there is no locale for the resources, so the page ends after the header
// comments and the div is never written.
CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
if (commandContext == null) {
	System.out.println("commandContext is null");
	return;
}


Hashtable resources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
if (resources == null) {
    System.out.println("Segment resouces bundle is null");
}

	String fHeader = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
	out.write("\r\n");
	out.write("\r\n"+
"<!--\r\n"+
"//********************************************************************\r\n"+
"//*-------------------------------------------------------------------\r\n"+
"//* Licensed Materials - Property of Acme Software\r\n"+
"//*\r\n"+
"//* WebSphere Commerce\r\n"+
"//*\r\n"+
"//* (c) Copyright Acme Software 2000, 2004\r\n"+
"//*\r\n"+
"//* US Government Users Restricted Rights - Use, duplication or\r\n"+
"//* disclosure restricted by GSA ADP Schedule Contract with Acme Software\r\n"+
"//*\r\n"+
"//*-------------------------------------------------------------------\r\n"+
"-->\r\n"+
"\r\n");
	out.write("\r\n");
	out.write("\r\n"+
"\r\n");

// The bean is filled from the request by DataBeanManager.activate before getCurrencies is read.
SegmentCurrenciesDataBean currenciesData = new SegmentCurrenciesDataBean();		
DataBeanManager.activate(currenciesData, request);
String[] currencies = currenciesData.getCurrencies();

	// showCurrency shows currencyDiv only while the select's value is "oneOf". The names printed
	// below are fixed strings, so they must match the select's name and the checkboxes' shared
	// name "currencies".
	out.write("\r\n"+
"\r\n"+
"<script language=\"JavaScript\">\r\n"+
"<!-- hide script from old browsers\r\n"+
"function showCurrency () {\r\n"+
"\twith (document.segmentForm) {\r\n"+
"\t\tvar selectValue = getSelectValue(");
	out.print( "currencyOp" );
	out.write(");\r\n"+
"\t\tshowDivision(document.all.currencyDiv, (selectValue == \"");
	out.print( "oneOf" );
	out.write("\"));\r\n"+
"\t}\r\n"+
"}\r\n"+
"\r\n"+
"function loadCurrency () {\r\n"+
"\twith (document.segmentForm) {\r\n"+
"\t\tif (parent.get) {\r\n"+
"\t\t\tvar o = parent.get(\"");
	// loadCurrency restores the select and checkbox values from the parent's segmentDetails object
	// if parent.get exists. It then calls showCurrency so the div's visibility matches the
	// restored choice.
	out.print( "segmentDetails" );
	out.write("\", null);\r\n"+
"\t\t\tif (o != null) {\r\n"+
"\t\t\t\tloadSelectValue(");
	out.print( "currencyOp" );
	out.write(", o.");
	out.print( "currencyOp" );
	out.write(");\r\n"+
"\t\t\t\tloadCheckBoxValues(");
	out.print( "currencies" );
	out.write(", o.");
	out.print( "currencies" );
	out.write(");\r\n"+
"\t\t\t}\r\n"+
"\t\t}\r\n"+
"\t\tshowCurrency();\r\n"+
"\t}\r\n"+
"}\r\n"+
"\r\n"+
"function saveCurrency () {\r\n"+
"\twith (document.segmentForm) {\r\n"+
"\t\tif (parent.get) {\r\n"+
"\t\t\tvar o = parent.get(\"");
	// saveCurrency writes the current select value and checked currencies back onto the same
	// segmentDetails object. It is the reverse of loadCurrency.
	out.print( "segmentDetails" );
	out.write("\", null);\r\n"+
"\t\t\tif (o != null) {\r\n"+
"\t\t\t\to.");
	out.print( "currencyOp" );
	out.write(" = getSelectValue(");
	out.print( "currencyOp" );
	out.write(");\r\n"+
"\t\t\t\to.");
	out.print( "currencies" );
	out.write(" = getCheckBoxValues(");
	out.print( "currencies" );
	out.write(");\r\n"+
"\t\t\t}\r\n"+
"\t\t}\r\n"+
"\t}\r\n"+
"}\r\n"+
"//-->\r\n"+
"</script>\r\n"+
"\r\n"+
"<p>");
	out.print(resources.get("currencyPanelTitle"));
	out.write("<br>\r\n"+
"<select name=\"");
	out.print( "currencyOp" );
	out.write("\" id=\"");
	out.print( "currencyOp" );
	out.write("\" onChange=\"showCurrency()\">\r\n"+
"\t<option value=\"");
	// Only the "oneOf" option reveals the currency checkboxes. "doNotUse" leaves the div hidden.
	out.print( "doNotUse" );
	out.write("\">");
	out.print(resources.get("doNotUseCurrency"));
	out.write("</option>\r\n"+
"\t<option value=\"");
	out.print( "oneOf" );
	out.write("\">");
	out.print(resources.get("currencyOneOf"));
	out.write("</option>\r\n"+
"</select>\r\n"+
"\r\n"+
"<div id=\"currencyDiv\" style=\"display: none; margin-left: 20\">\r\n"+
"<br/>\r\n");

// A null currency array leaves the div empty. Every checkbox shares the name "currencies", so the
// checked values can be read as one group.
if (currencies != null) {
	for (int i = 0; i < currencies.length; i++) {

	out.write("\r\n");
	out.print(generateValueCheckBox(resources, "currencies", "currency", currencies[i]));
	out.write("\r\n");

	}
}

	out.write("\r\n"+
"</div>\r\n");
} catch( Throwable t) {
    // Discards any buffered, unflushed output before handlePageException deals with the error.
    if (out != null && out.getBufferSize() != 0) out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
} finally {
		while( !_jspx_TagStack.empty() ) ((Tag)_jspx_TagStack.pop()).release();
	// Runs whether or not an exception occurred, returning the page context to the factory.
	if( _jspxFactory!= null) _jspxFactory.releasePageContext(pageContext);
}
}
}
