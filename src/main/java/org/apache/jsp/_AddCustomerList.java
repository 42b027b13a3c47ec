/*
 * Renders one page of a customer picker for adding customers to a segment's inclusion or exclusion
 * list: it loads the customer list through a data bean, writes a paged table of checkbox rows, and
 * embeds JavaScript that hands the checked customers back to the calling panel. Request parameters
 * drive it: startindex and listsize pick the slice shown, orderby marks the sorted column, and
 * segmentId plus the search fields are echoed into hidden inputs. Each checkbox value joins member
 * id, logon id, first and last name with %%, and the script splits on the same %% to rebuild
 * customer objects or a comma-separated id list. Name columns follow the locale's name.order
 * format, and any exception clears buffered output before going to the page context's error
 * handling.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _AddCustomerList extends HttpJspBase  {
    /**
     * Shared by all requests to this servlet instance; set once the first request has run
     * _jspx_init.
     */
    private static boolean _jspx_inited = false;

final public void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
           throws IOException, ServletException 
  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;
    Stack _jspx_iaHelperStack = new Stack();

    try {
      // The unsynchronized check skips the lock on later requests, and the second check inside the
      // lock stops two first requests from both running init.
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
      // Asks for no session and an 8192-character buffer with autoflush, so output stays buffered
      // until then and the catch block can still clear it.
      pageContext = _jspxFactory.getPageContext(this, request, response, 
			"", false, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // Sets UTF-8 as the page charset along with headers that stop browsers and proxies caching
      // the list; an Expires date of 0 marks it as already expired.
      response.setContentType("text/html;charset=UTF-8");
response.setHeader("Pragma","No-cache");
response.setDateHeader("Expires", 0);
response.setHeader("Cache-Control", "no-cache");

CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
// Without a command context there is no locale to work with, so the page stops here; the finally
// block still releases the page context.
if (commandContext == null) {
 System.out.println("commandContext is null");
 return;
}

Hashtable segmentResource = (Hashtable)ResourceDirectory.lookup("segmentation.resources",commandContext.getLocale());
if ( segmentResource == null) System.out.println("Segment resouces bundle is null");

      java.lang.StringBuffer cssFile_1 = new java.lang.StringBuffer("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");
cssFile_1.append("<LINK rel='stylesheet' href='");
cssFile_1.append(UIUtil.getCSSFile(commandContext.getLocale()));
cssFile_1.append("'>");
String cssFile = cssFile_1.toString();
      out.write("\r\n");
      out.write("\r\n\r\n");
      Locale locale = commandContext.getLocale();
// Formats are looked up by the locale's string form, for example nlsFormats.fr_FR, and the default
// table is used when that locale has no entry.
Hashtable nlsFormats = (Hashtable)ResourceDirectory.lookup("csr.nlsFormats");
Hashtable nlsFormatHash = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats." + locale.toString());
if (nlsFormatHash == null) {
 nlsFormatHash = (Hashtable)XMLUtil.get(nlsFormats, "nlsFormats.default");
}
// Compared below by the positions of "first" and "last" to decide which name column comes first.
String nameOrder = (String)XMLUtil.get(nlsFormatHash, "name.order");
      SegmentCustomerListDataBean customerListDataBean = new SegmentCustomerListDataBean();
      // The bean must be activated against the request before getCustomerList is read, since
      // activation is what fills it for this request.
      DataBeanManager.activate(customerListDataBean, request);
      SegmentCustomerListDataBean.Customer[] customerList = customerListDataBean.getCustomerList();
      int customerListSize = 0;

// A null list is treated as empty, which makes the paging below write no rows.
if (customerList != null) {
	customerListSize = customerList.length;
}

      java.lang.String segmentIdUrl = request.getParameter("segmentId");
      java.lang.String logonId = request.getParameter("logonId");
      java.lang.String firstName = request.getParameter("firstName");
      java.lang.String lastName = request.getParameter("lastName");
      java.lang.String phone = request.getParameter("phone");
      java.lang.String eMail = request.getParameter("eMail");
      java.lang.String city = request.getParameter("city");
      java.lang.String zipCode = request.getParameter("zipCode");
      java.lang.String search = request.getParameter("search");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print( cssFile );
      out.write("\r\n<title>");
      out.print( segmentResource.get("addCustomerListTitle") );
      // Inclusion and exclusion panels merge checked customers into the list held two levels up,
      // skipping any whose memberId is already present, then send it back and return.
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction addCustomers () {\r\n\tvar checked = parent.getChecked();\r\n\tvar fromPanel = top.getData(\"fromPanel\", 2);\r\n\r\n\tif (checked.length > 0) {\r\n\t\tif (fromPanel == \"newInclusionList\") {\r\n\t\t\tvar IncludeList = top.getData(\"IncludeCustomerList\", 2);\r\n\t\t\tfor (var i=0; i<checked.length; i++) {\r\n\t\t\t\tvar customer = new Array();\r\n\t\t\t\tcustomer = checked[i].split(\"");
      out.print("%%");
      out.write("\");\r\n\t\t\t\tvar alreadyContain = 0;\r\n\t\t\t\tif (IncludeList!= null) {\r\n\t\t\t\t\tfor (var j=0; j<IncludeList.length; j++) {\r\n\t\t\t\t\t\tif (IncludeList[j].memberId == customer[0]) {\r\n\t\t\t\t\t\t\talreadyContain = 1;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\tif (alreadyContain == 0) {\r\n\t\t\t\t\tvar newCustomer = new Object;\r\n\t\t\t\t\tnewCustomer.memberId = customer[0];\r\n\t\t\t\t\tnewCustomer.logonID = customer[1];\r\n\t\t\t\t\tnewCustomer.firstName = customer[2];\r\n\t\t\t\t\tnewCustomer.lastName = customer[3];\r\n\t\t\t\t\tif (IncludeList == null) {\r\n\t\t\t\t\t\tIncludeList = new Array();\r\n\t\t\t\t\t\tIncludeList[0] = newCustomer;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse {\r\n\t\t\t\t\t\tIncludeList[IncludeList.length] = newCustomer;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\ttop.sendBackData(IncludeList, \"IncludeCustomerList\", 2);\r\n\t\t\ttop.goBack(2);\r\n\t\t}\r\n\t\telse if (fromPanel == \"newExclusionList\") {\r\n\t\t\tvar ExcludeList = top.getData(\"ExcludeCustomerList\", 2);\r\n\t\t\tfor (var i=0; i<checked.length; i++) {\r\n\t\t\t\tvar customer = new Array();\r\n\t\t\t\tcustomer = checked[i].split(\"");
      out.print("%%");
      out.write("\");\r\n\t\t\t\tvar alreadyContain = 0;\r\n\t\t\t\tif (ExcludeList != null) {\r\n\t\t\t\t\tfor (var j=0; j<ExcludeList.length; j++) {\r\n\t\t\t\t\t\tif (ExcludeList[j].memberId == customer[0]) {\r\n\t\t\t\t\t\t\talreadyContain = 1;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\tif (alreadyContain == 0) {\r\n\t\t\t\t\tvar newCustomer = new Object;\r\n\t\t\t\t\tnewCustomer.memberId = customer[0];\r\n\t\t\t\t\tnewCustomer.logonID = customer[1];\r\n\t\t\t\t\tnewCustomer.firstName = customer[2];\r\n\t\t\t\t\tnewCustomer.lastName = customer[3];\r\n\t\t\t\t\tif (ExcludeList == null) {\r\n\t\t\t\t\t\tExcludeList = new Array();\r\n\t\t\t\t\t\tExcludeList[0] = newCustomer;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse {\r\n\t\t\t\t\t\tExcludeList[ExcludeList.length] = newCustomer;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\ttop.sendBackData(ExcludeList, \"ExcludeCustomerList\", 2);\r\n\t\t\ttop.goBack(2);\r\n\t\t}\r\n\t\telse if (fromPanel == \"changeInclusionList\") {\r\n\t\t\tvar customer = new Array();\r\n\t\t\tcustomer = checked[0].split(\"");
      out.print("%%");
      out.write("\");\r\n\t\t\tvar userId = customer[0];\r\n\t\t\tfor (var i=1; i<checked.length; i++) {\r\n\t\t\t\tvar customer = new Array();\r\n\t\t\t\tcustomer = checked[i].split(\"");
      out.print("%%");
      out.write("\");\r\n\t\t\t\tuserId += \",\" + customer[0];\r\n\t\t\t}\r\n\t\t\tvar url = \"");
      // The segment id is escaped on the server, and the script appends the joined ids, so checked
      // ids 101 and 102 end as userIds=101,102 with excludedUsers=false.
      out.print( "/webapp/wcs/tools/servlet/SegmentAddUser?segmentId=" + escapeHtml(segmentIdUrl) + "&" + "excludedUsers" + "=false&" + "userIds" + "=");
      out.write("\" + userId;\r\n\t\t\ttop.setContent(\"\", url, false);\r\n\t\t}\r\n\t\telse if (fromPanel == \"changeExclusionList\") {\r\n\t\t\tvar customer = new Array();\r\n\t\t\tcustomer = checked[0].split(\"");
      out.print("%%");
      out.write("\");\r\n\t\t\tvar userId = customer[0];\r\n\t\t\tfor (var i=1; i<checked.length; i++) {\r\n\t\t\t\tvar customer = new Array();\r\n\t\t\t\tcustomer = checked[i].split(\"");
      out.print("%%");
      out.write("\");\r\n\t\t\t\tuserId += \",\" + customer[0];\r\n\t\t\t}\r\n\t\t\tvar url = \"");
      // Same as the inclusion branch except excludedUsers=true, so the target adds the users as
      // excluded.
      out.print( "/webapp/wcs/tools/servlet/SegmentAddUser?segmentId=" + escapeHtml(segmentIdUrl) + "&" + "excludedUsers" + "=true&" + "userIds" + "=");
      out.write("\" + userId;\r\n\t\t\ttop.setContent(\"\", url, false);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
      // Printed into getResultsSize so the script at the end of the page can report the full list
      // size, not just the rows on this page.
      out.print( customerListSize );
      out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onLoad=\"onLoad()\" class=\"content_list\">\r\n\r\n");

String orderby = request.getParameter("orderby");
// Both paging values come straight from the request; a missing or non-numeric value makes parseInt
// throw, which ends in the catch block.
int startIndex = Integer.parseInt(request.getParameter("startindex")); // Nth entry
int count = Integer.parseInt(request.getParameter("listsize")); // Number of results
int lastIndex = startIndex + count; // one past the last entry in this
									// page
int maxIndex = customerListSize;
// Integer division: 45 customers with 10 per page gives 4. A listsize of 0 throws
// ArithmeticException here.
int numPages = maxIndex / count; // Max Page number

      out.write("\r\n");
// add control panel
      out.print( comm.addControlPanel("segmentation.AddCustomerList", numPages, maxIndex, locale));

      // hidden fields carrying the search criteria
      java.lang.String datas_7[] = { segmentIdUrl, logonId, firstName, lastName, phone, eMail, city, zipCode, search };
      // Parallel to datas_7, so index i pairs a field name with its value; a null value goes
      // through escapeHtml as null and StringBuffer.append writes it as the text null.
      java.lang.String names_8[] = { "segmentId", "logonId", "firstName", "lastName", "phone", "eMail", "city", "zipCode", "search" };
      java.lang.StringBuffer strReturn_9 = new StringBuffer ();

strReturn_9.append("\r\n<form name=\"segmentForm\">\r\n");

for (int i=0; i<names_8.length; i++) {
strReturn_9.append("<input type=\"hidden\" name=\"");
strReturn_9.append( names_8[i] );
strReturn_9.append("\" value=\"");
strReturn_9.append( escapeHtml(datas_7[i]) );
strReturn_9.append("\">\r\n");
}

      out.print( strReturn_9 );
      // The summary text is converted with UIUtil.toJavaScript before it is passed to
      // startDlistTable.
      out.print( comm.startDlistTable(UIUtil.toJavaScript( (String) segmentResource.get("addCustomerListSummary") )) );
      out.write("\r\n");
      out.print( comm.startDlistRowHeading() );
      out.write("\r\n");
      out.print( comm.addDlistCheckHeading() );
      out.write("\r\n");
      // The last argument is true only for the column named by orderby, so that heading can be
      // marked as the current sort.
      out.print( comm.addDlistColumnHeading( (String) segmentResource.get("addCustomerListLogonIdColumn"), "logonId", "logonId".equals(orderby) ) );
      out.write("\r\n");
 // If name.order has no "first", indexOf gives -1 and first name leads; for "last first" the
 // positions are 5 and 0, so last name leads.
 if (nameOrder.indexOf("first") < nameOrder.indexOf("last")) { 
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading( (String) segmentResource.get("customerListFirstNameColumn"), "firstName", "firstName".equals(orderby) ) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading( (String) segmentResource.get("customerListLastNameColumn"), "lastName", "lastName".equals(orderby) ) );
      out.write("\r\n");
 } else { 
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading( (String) segmentResource.get("customerListLastNameColumn"), "lastName", "lastName".equals(orderby) ) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading( (String) segmentResource.get("customerListFirstNameColumn"), "firstName", "firstName".equals(orderby) ) );
      out.write("\r\n");
 } 
      out.write("\r\n");
      out.print( comm.endDlistRow() );
      out.write("\r\n\r\n");

SegmentCustomerListDataBean.Customer aCustomer;
// Clamps the page to the real size: startindex 40 and listsize 10 give 50, cut to 45, so rows 40
// to 44 are written. With a null list maxIndex is 0 and no row is read.
if (lastIndex > maxIndex) { lastIndex = maxIndex; } // only show true amount
int grayStyle = 1;
// get 'count' number of entries, starting from 'startIndex'
for (int i = startIndex; i < lastIndex; i++) {
	// Relies on startindex being within the list; a larger value leaves the loop empty, a negative
	// one throws.
	aCustomer = customerList[i]; 

      out.write("\r\n");
      out.print( comm.startDlistRow(grayStyle) );
      out.write("\r\n");
      // The %% separators must match the split("%%") in addCustomers, where parts 0 to 3 become
      // memberId, logonID, firstName and lastName.
      out.print( comm.addDlistCheck( aCustomer.getId().toString().concat("%%").concat(aCustomer.getLogonId()).concat("%%").concat(aCustomer.getFirstName()).concat("%%").concat(aCustomer.getLastName()), "none" ) );
      out.write("\r\n");
      out.print( comm.addDlistColumn( aCustomer.getLogonId(), "none" ) );
      out.write("\r\n");
 // Uses the same test as the headings so each cell sits under its matching column.
 if (nameOrder.indexOf("first") < nameOrder.indexOf("last")) { 
      out.write("\r\n");
      out.print( comm.addDlistColumn( aCustomer.getFirstName(), "none" ) );
      out.write("\r\n");
      out.print( comm.addDlistColumn( aCustomer.getLastName(), "none" ) );
      out.write("\r\n");
 } else { 
      out.write("\r\n");
      out.print( comm.addDlistColumn( aCustomer.getLastName(), "none" ) );
      out.write("\r\n");
      out.print( comm.addDlistColumn( aCustomer.getFirstName(), "none" ) );
      out.write("\r\n");
 } 
      out.write("\r\n");
      out.print( comm.endDlistRow() );
      out.write("\r\n");
 // Alternates the row style 1, 2, 1, 2 for striping.
 if (grayStyle == 1) { grayStyle = 2; } else { grayStyle = 1; }
}

      out.write("\r\n");
      out.print( comm.endDlistTable() );
      out.write("\r\n\r\n");

// Only the whole list being empty shows the message; a page past the end shows an empty table with
// no message.
if (customerListSize == 0) {

      out.write("\r\n<p><p>\r\n");
      out.print( segmentResource.get("addCustomerListNoCustomers") );
      out.write("\r\n");

}

      // The closing script calls back into the parent frame after the form exists, passing the
      // total from getResultsSize.
      out.write("\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
        // Drops partial HTML still in the buffer so the error output does not follow half a page.
        if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
          _jspx_out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers left on the stack whether or not the page succeeded.
      while (!_jspx_iaHelperStack.empty()) {
        ((Tag) _jspx_iaHelperStack.pop()).release();
      }

      // Returns the page context to the factory; skipped when the factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes request values before they are written into the page; null stays null
  private static String escapeHtml(String value) {
    // Each of the five special characters is replaced by its entity, and all other characters are
    // copied unchanged. For example, a<"b" becomes a&lt;&quot;b&quot;, and an empty string stays
    // empty.
    if (value == null) return null;
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
