/*
 * Renders one page of the customers in a segment as an HTML list of logon ID, first name and last
 * name. The name columns are ordered by the locale's name format. Customers come from a
 * SegmentCustomerListDataBean activated on the request. The request parameters startindex and
 * listsize choose which rows appear, and view chooses which list is reloaded. Table markup comes
 * from the comm helper methods. Emitted JavaScript lets the parent frames reload the view, read
 * the total result count and learn the selected view option.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.segmentation.SegmentCustomerListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _CustomerList extends HttpJspBase {

public _CustomerList( ) {
}
/**
 * Empty, so nothing extra is printed into the HEAD ahead of the stylesheet link.
 */
static final String fHeader  = "";

/**
 * Escapes the five HTML-special characters, so "a<b" becomes "a&lt;b". A null input returns null
 * rather than an empty string.
 */
private static String toHtmlText(String s) {
	if (s == null) return null;
	// Capacity starts at the input length and grows as entities expand. For example, "&" becomes
	// five characters.
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
		}
	}
	return sb.toString();
}
/**
 * Static once-only init flag, checked with double locking in _jspService.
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
	pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
	application = pageContext.getServletContext();
	config = pageContext.getServletConfig();
	out = pageContext.getOut();

	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n"+
"\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
 response.setContentType("text/html;charset=UTF-8");  
	out.write("\r\n");
	response.setHeader( "Pragma", "No-cache" );
	out.write("\r\n");
	response.setDateHeader( "Expires", 0 );
	out.write("\r\n");
	response.setHeader( "Cache-Control", "no-cache");
	out.write("\r\n");
	out.write("\r\n"+
"\r\n");
response.setContentType("text/html;charset=UTF-8");

CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
// This one locale drives the resource table, the CSS file and the name-format lookup below.
Locale         jLocale        = commandContext.getLocale();
Hashtable      resources      = (Hashtable)ResourceDirectory.lookup("segmentation.resources", jLocale);
Hashtable      nlsresources   = (Hashtable)ResourceDirectory.lookup("csr.nlsFormats");
// Looks up the format for the locale's string form, such as "nlsFormats.en_US", and falls back to
// "nlsFormats.default" when the locale has no entry.
Hashtable      nlsFormat      = (Hashtable)XMLUtil.get(nlsresources, "nlsFormats." + jLocale.toString());
if (nlsFormat == null) nlsFormat = (Hashtable)XMLUtil.get(nlsresources, "nlsFormats.default");
String nameOrder = (String)XMLUtil.get(nlsFormat, "name.order");

SegmentCustomerListDataBean customersData = new SegmentCustomerListDataBean();
DataBeanManager.activate(customersData, request);
SegmentCustomerListDataBean.Customer[] customers = customersData.getCustomerList();
// Stays 0 when the bean returns null. This total feeds getResultsSize, the control panel and the
// no-customers message.
int segmentCustomersSize = 0;						// number of customers in the dataset
if (customers != null) segmentCustomersSize = customers.length;

// get the given segment id
String segmentId = request.getParameter("segmentId");
	
// get the given view option
String viewOption = request.getParameter("view");
// Maps view to a code: 1 for explicitlyIncluded, 2 for explicitlyExcluded, and 0 for a missing or
// other value. The code is passed to parent.setoption at the end.
int viewVal = 0;
if ("explicitlyIncluded".equals(viewOption)) {
	viewVal = 1;
} else if ("explicitlyExcluded".equals(viewOption)) {
	viewVal = 2;
}

	out.write("\r\n"+
"\r\n"+
"<HTML>\r\n"+
"<HEAD>\r\n");
	out.print( fHeader );
	out.write("\r\n"+
"<link rel=stylesheet href=\"");
	out.print( UIUtil.getCSSFile(jLocale) );
	out.write("\" type=\"text/css\">\r\n"+
"<TITLE>");
	out.print(resources.get("customerListTitle"));
	out.write("</TITLE>\r\n"+
"\r\n"+
"<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n"+
"<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n"+
"<SCRIPT LANGUAGE=\"JavaScript\">\r\n"+
"<!---- hide script from old browsers\r\n"+
"function loadView(view)\r\n"+
" {\r\n"+
"  var parameters = new Object();\r\n"+
"  if (view == \"");
	// loadView picks the explicitly-excluded action file only for that view and the customer list
	// otherwise. It then has the top frame reload SegmentCustomersView ordered by logonId, with
	// the segment id escaped for a JavaScript string. A missing segmentId prints as the text null.
	out.print( "explicitlyExcluded" );
	out.write("\")\r\n"+
"   {\r\n"+
"    parameters.");
	out.print( "ActionXMLFile" );
	out.write(" = \"");
	out.print( "segmentation.ExplicitlyExcludedCustomerList" );
	out.write("\";\r\n"+
"   }\r\n"+
"  else\r\n"+
"   {\r\n"+
"    parameters.");
	out.print( "ActionXMLFile" );
	out.write(" = \"");
	out.print( "segmentation.CustomerList" );
	out.write("\";\r\n"+
"   }\r\n"+
"  parameters.");
	out.print( "orderby" );
	out.write("        = \"");
	out.print( "logonId" );
	out.write("\";\r\n"+
"  parameters.");
	out.print("cmd");
	out.write("             = \"");
	out.print("SegmentCustomerListView");
	out.write("\";\r\n"+
"  parameters.");
	out.print( "view" );
	out.write("            = view;\r\n"+
"  parameters.");
	out.print( "segmentId" );
	out.write("      = \"");
	out.print(segmentId == null ? segmentId : UIUtil.toJavaScript(segmentId));
	out.write("\";\r\n"+
"  top.setContent(\"");
	out.print( UIUtil.toJavaScript(((String)resources.get("customers"))) );
	out.write("\",\r\n"+
"                 \"");
	out.print("/webapp/wcs/tools/servlet/SegmentCustomersView");
	out.write("\",\r\n"+
"                 false,\r\n"+
"                 parameters);\r\n"+
" }\r\n"+
"\r\n"+
"function getResultsSize ()\r\n"+
" {\r\n"+
"  return ");
	// Returns the size of the whole dataset, not the number of rows on this page.
	out.print(segmentCustomersSize);
	out.write(";\r\n"+
" }\r\n"+
"\r\n"+
"function onLoad()\r\n"+
" {\r\n"+
"  parent.loadFrames();\r\n"+
" }\r\n"+
"\r\n"+
"// -->\r\n"+
"</script>\r\n"+
"\r\n"+
"</HEAD>\r\n"+
"<BODY ONLOAD=\"onLoad()\" class=\"content_list\">\r\n"+
"\r\n");

String dlistOrderByField = request.getParameter( "orderby" );

// Both parameters are parsed as integers. A missing or non-numeric value throws
// NumberFormatException, which the catch block hands to the page context.
int startIndex = Integer.parseInt(request.getParameter("startindex"));
int listSize   = Integer.parseInt(request.getParameter("listsize"));

int t = 0;

// Exclusive end of the row slice, clamped below. For example, startIndex 20, listSize 10 and nrows
// 25 give 30, clamped to 25, so rows 20 to 24 are shown.
int endIndex = startIndex + listSize;

int rowselect             = 1;
int nrows                 = segmentCustomersSize;  // number of results returned by dataset
// Integer division, so 25 rows at 10 per page gives 2.
int defaultNumRowsPerPage = nrows / listSize;  // number of pages required

	out.write("\r\n");
	out.print(comm.addControlPanel("segmentation.CustomerList", defaultNumRowsPerPage, nrows, jLocale));
	out.write("\r\n"+
"<FORM NAME=\"segmentForm\">\r\n");
	out.print(comm.startDlistTable(UIUtil.toJavaScript((String)resources.get("customerListSummary"))));
	out.write("\r\n");
	out.print(comm.startDlistRowHeading());
	out.write("\r\n");
	out.print(comm.addDlistColumnHeading((String)resources.get("customerListLogonIdColumn"), null, false));
	out.write("\r\n");

	// True when "first" occurs before "last" in name.order. For example, "first last" gives 0 < 6,
	// so the first-name column comes first. Because indexOf returns -1 when the text is absent, a
	// format without "first" also yields true.
	boolean lastNameLast = nameOrder.indexOf("first") < nameOrder.indexOf("last");
if (lastNameLast) {
	out.write("\r\n"+
"	");
	out.print(comm.addDlistColumnHeading((String)resources.get("customerListFirstNameColumn"), null, false));
	out.write("\r\n"+
"	");
	out.print(comm.addDlistColumnHeading((String)resources.get("customerListLastNameColumn"), null, false));
	out.write("\r\n");

} else {
	out.write("	\r\n"+
"	");
	out.print(comm.addDlistColumnHeading((String)resources.get("customerListLastNameColumn"), null, false));
	out.write("\r\n"+
"	");
	out.print(comm.addDlistColumnHeading((String)resources.get("customerListFirstNameColumn"), null, false));
	out.write("\r\n");

}

	out.write("	\r\n");
	out.print(comm.endDlistRow());
	out.write("\r\n");

if (endIndex > nrows)
	endIndex = nrows;

for (t=startIndex; t<endIndex; t++) {
	// Reads only indexes in the startIndex to clamped endIndex range, so customers must hold at
	// least endIndex entries.
	SegmentCustomerListDataBean.Customer customer = customers[t];

	out.write("\r\n");
	out.print(comm.startDlistRow(rowselect));
	out.write("\r\n"+
"");
	// Bean values are HTML-escaped before being placed in a column.
	out.print(comm.addDlistColumn(toHtmlText(customer.getLogonId()), "none"));
	out.write("\r\n");

	if (lastNameLast) {
	out.write("\r\n"+
"	");
	out.print(comm.addDlistColumn(toHtmlText(customer.getFirstName()), "none"));
	out.write("\r\n"+
"	");
	out.print(comm.addDlistColumn(toHtmlText(customer.getLastName()), "none"));
	out.write("\r\n");

	} else {
	out.write("\r\n"+
"	");
	out.print(comm.addDlistColumn(toHtmlText(customer.getLastName()), "none"));
	out.write("\r\n"+
"	");
	out.print(comm.addDlistColumn(toHtmlText(customer.getFirstName()), "none"));
	out.write("\r\n");

	}

	out.write("\r\n");
	out.print(comm.endDlistRow());
	out.write("\r\n");

	// Alternates 1 and 2 so consecutive rows get the two row styles.
	if (rowselect == 1) {
		rowselect = 2;
	} else {
		rowselect = 1;
	}
}

	out.write("\r\n");
	out.print(comm.endDlistTable());
	out.write("\r\n");

if (segmentCustomersSize == 0) {
	// With no customers, the explicitly-excluded view (2) shows addCustomerListNoCustomers. The
	// default and explicitly-included views (0 and 1) show customerListNoCustomers.
	if (viewVal != 0 && viewVal != 1) {

	out.write("\r\n"+
"<P><P>\r\n");
	out.print(resources.get("addCustomerListNoCustomers"));
	out.write("\r\n");

	} else {

	out.write("\r\n"+
"<P><P>\r\n");
	out.print(resources.get("customerListNoCustomers"));
	out.write("\r\n");

	}
}

	// After the table, tells the parent frame that loading is done, then passes it the total count
	// and the view code.
	out.write("\r\n"+
"</form>\r\n"+
"\r\n"+
"<script>\r\n"+
"<!--\r\n"+
"parent.afterLoads();\r\n"+
"parent.setResultssize(getResultsSize());\r\n"+
"parent.setoption(");
	out.print(viewVal);
	out.write(");\r\n"+
"//-->\r\n"+
"</script>\r\n"+
"\r\n"+
"</BODY>\r\n"+
"\r\n"+
"</HTML>");
} catch( Throwable t) {
    // Discards any buffered, unflushed output before the page context handles the error.
    if (out != null && out.getBufferSize() != 0) out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
} finally {
		while( !_jspx_TagStack.empty() ) ((Tag)_jspx_TagStack.pop()).release();
	// Runs whether or not an exception occurred, returning the page context to the factory.
	if( _jspxFactory!= null) _jspxFactory.releasePageContext(pageContext);
}
}
}
