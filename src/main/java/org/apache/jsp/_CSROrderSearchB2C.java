/*
 * Renders a customer-service order search page as HTML, with a client script that checks the form
 * and opens a result list. For each request, _jspService reads the locale from the request's
 * CommandContext attribute, loads two localized label tables and reads an optional customerId
 * parameter. That customer id steers two things: getUserLogon turns it into a logon id that
 * pre-fills the customer field, and the emitted findAction script picks a different list
 * definition when the id is present. Form values stay in the browser until findAction packs them
 * into parameters for a list view servlet. Apart from the one-time init flag, the server side
 * keeps nothing between requests.
 */
package org.apache.jsp;

import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _CSROrderSearchB2C extends HttpJspBase {


  static final String fHeader = "";

  /**
   * Resolves a user id to its logon id through a registration data bean activated against the
   * current request. It returns an empty string, never null, in four cases: the id is null or
   * empty, the bean has no logon id, or the lookup throws. Because of this, the caller can print
   * the result straight into an input value.
   */
  public String
  getUserLogon(String userId, HttpServletRequest request)
  {
    try {
      // Null and empty ids skip the lookup entirely, which is the normal case when the page is
      // opened without a customerId parameter.
      if (userId != null && !userId.equals("")) {
      	com.ibm.commerce.user.beans.UserRegistrationDataBean userRegistrationDataBeanObject = new com.ibm.commerce.user.beans.UserRegistrationDataBean();
        userRegistrationDataBeanObject.setUserId( userId );
        // Activation fills the bean using the request and the user id set just above, so the id
        // has to be set before this call.
        com.ibm.commerce.beans.DataBeanManager.activate( userRegistrationDataBeanObject, request );
        if (userRegistrationDataBeanObject.getLogonId() != null)
          return userRegistrationDataBeanObject.getLogonId();
        else
          return "";
      }
      else {
        return "";
      }
    }
    catch (Exception e) {
      // Any exception during creation or activation is swallowed here and yields an empty logon.
      // The page then still renders with a blank customer field instead of an error page.
      return "";
    }
  }
  /**
   * Static, so it is shared by every instance of the class; it is set after the first request has
   * run _jspx_init, so later requests skip that step.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs under the lock in _jspService before the first page is produced. It holds no steps, so
   * the call itself changes nothing beyond leading to the flag being set.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Writes the whole page for one request in a fixed order: init check, then page context and
   * writer, then cache headers, then label and parameter lookups, and finally the markup and
   * script text that uses those lookups. Any Throwable is sent to the page context's exception
   * handling, and the page context is released in finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;

    // Tag handlers that the finally block pops and releases in last-in, first-out order.
    Stack _jspx_temp = new Stack();  
    try {
      // The flag is tested once without the lock and again inside it. Threads that arrive together
      // on the first request therefore run _jspx_init one at a time at most, and requests after it
      // skip the locking.
      if (!_jspx_inited) {
        synchronized(this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are: no error page URL, no session, an 8192-character buffer and auto-flush on.
      // Because the session flag is false, this call creates no HTTP session. Because output is
      // buffered, headers set below can still be changed while the buffer holds fewer than 8192
      // characters.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // These bare line breaks only fill the buffer; nothing has reached the client yet, which is
      // why the content type and headers below can still be set.
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Declares the page as UTF-8, replacing the ISO-8859-1 type set at the start of the method.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      
	response.setHeader( "Pragma", "No-cache" );
	

      out.write("\r\n");
      
	// A date header of 0 is the start of the epoch, a moment already past, so the response counts
	// as expired at once.
	response.setDateHeader( "Expires", 0 );	
	

      out.write("\r\n");
      
	response.setHeader( "Cache-Control", "no-cache" );
	

      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

// The locale comes from the CommandContext request attribute. If that attribute is missing, the
// cast of null succeeds, getLocale throws, and the Throwable handler below passes the error to
// handlePageException.
Locale         jLocale       = ((com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext")).getLocale();
// orderLabels supplies every visible label and alert text. Where a key is absent and the value
// goes straight to out.print, the page shows the text null.
Hashtable      orderLabels   = (Hashtable)ResourceDirectory.lookup("order.orderLabels", jLocale);
// On this page, the calendar table is used only for the title of the calendar frame.
Hashtable      rmaMessage    = (Hashtable) ResourceDirectory.lookup("common.calendarNLS", jLocale);
// customerId is optional. Mapping null to an empty string lets the script test below compare
// against an empty literal, and lets getUserLogon return its empty result without a lookup.
String orderSearchUser = new JSPHelper(request).getParameter("customerId");
if (orderSearchUser == null) {
	orderSearchUser = "";
}

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<link rel=stylesheet href=\"");
      // The style sheet is chosen from the locale, so pages in different languages can load
      // different style files.
      out.print(UIUtil.getCSSFile(jLocale));
      // Client script begins here. Any click in the document hides the calendar frame. Each of the
      // four setup functions points window.yearField, monthField and dayField at one date group
      // before the calendar opens, so a picked date lands in that group. isEmpty is true when a
      // value has no non-whitespace character. trim strips only spaces. isNumber accepts only
      // digits after trimming. validateEntries first rejects a form in which every criterion is
      // blank and the status is still all.
      out.write("\" type=\"text/css\"> \r\n<TITLE></TITLE>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n\r\n<SCRIPT FOR=document EVENT=\"onclick()\">\r\n\tdocument.all.CalFrame.style.display=\"none\";\r\n</SCRIPT>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n\r\nfunction initializeState()\r\n{\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n}\r\n\r\nfunction onLoad() {\r\n\tinitializeState();\r\n}\r\n\r\nfunction setupOrderDateSD()\r\n{\r\n\twindow.yearField = document.all.orderDateSDYear;\r\n\twindow.monthField = document.all.orderDateSDMonth;\r\n\twindow.dayField = document.all.orderDateSDDay;  \r\n}\r\n\r\nfunction setupOrderDateED()\r\n{\r\n\twindow.yearField = document.all.orderDateEDYear;\r\n\twindow.monthField = document.all.orderDateEDMonth;\r\n\twindow.dayField = document.all.orderDateEDDay;\r\n}\r\n\r\nfunction setupLastUpdateSD()\r\n{\r\n\twindow.yearField = document.all.lastUpdateSDYear;\r\n\twindow.monthField = document.all.lastUpdateSDMonth;\r\n\twindow.dayField = document.all.lastUpdateSDDay;  \r\n}\r\n\r\nfunction setupLastUpdateED()\r\n{\r\n\twindow.yearField = document.all.lastUpdateEDYear;\r\n\twindow.monthField = document.all.lastUpdateEDMonth;\r\n\twindow.dayField = document.all.lastUpdateEDDay;\r\n}\r\n\r\n\r\nfunction isEmpty(id) {\r\n\treturn !id.match(/[^\\s]/);\r\n}\r\n\r\nfunction trim(inString) {\r\n\tvar retString = inString;\r\n\tvar ch = retString.substring(0,1);\r\n \twhile(ch == \" \"){\r\n \t\tretString=retString.substring(1,retString.length);\r\n \t\tch=retString.substring(0,1);\r\n \t}\r\n \tch=retString.substring(retString.length-1,retString.length)\r\n \twhile(ch == \" \"){\r\n \t\tretString=retString.substring(0,retString.length-1);\r\n \t\tch=retString.substring(retString.length-1,retString.length);\t\r\n\t}\r\n\treturn retString;\r\n}\r\n\r\nfunction isNumber(word)\r\n{\r\n   \tvar numbers=\"0123456789\";\r\n   \tvar word=trim(word);\r\n\tfor (var i=0; i < word.length; i++)\r\n\t{\r\n\t\tif (numbers.indexOf(word.charAt(i)) == -1) \r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction createSDTimestampString(year, month, day)\r\n{\r\n\tvar returnString = year  + \"-\" +\r\n\t\t\t   month + \"-\" +\r\n\t\t\t   day   + \" 00:00:00.000000000\";\r\n\treturn returnString;\r\n}\r\n\r\nfunction createEDTimestampString(year, month, day)\r\n{\r\n         var returnString = year  + \"-\" +\r\n\t\t\t    month + \"-\" +\r\n\t\t\t    day   + \" 23:59:59.999999\";\r\n\treturn returnString;\r\n}\r\n\r\nfunction validateEntries()\r\n{\r\n\tif (isEmpty(document.orderFindForm.orderId.value) && isEmpty(document.orderFindForm.userLogon.value) \r\n\t   && (document.orderFindForm.orderState.value == \"all\")\r\n\t   && isEmpty(document.orderFindForm.orderDateSDDay.value) && isEmpty(document.orderFindForm.orderDateSDMonth.value)\r\n\t   && isEmpty(document.orderFindForm.orderDateSDYear.value) && isEmpty(document.orderFindForm.orderDateEDDay.value)\r\n\t   && isEmpty(document.orderFindForm.orderDateEDMonth.value) && isEmpty(document.orderFindForm.orderDateEDYear.value)\r\n\t   && isEmpty(document.orderFindForm.lastUpdateSDDay.value) && isEmpty(document.orderFindForm.lastUpdateSDMonth.value)\r\n\t   && isEmpty(document.orderFindForm.lastUpdateSDYear.value) && isEmpty(document.orderFindForm.lastUpdateEDDay.value)\r\n\t   && isEmpty(document.orderFindForm.lastUpdateEDMonth.value) && isEmpty(document.orderFindForm.lastUpdateEDYear.value)\r\n\t   && isEmpty(document.orderFindForm.firstName.value) && isEmpty(document.orderFindForm.lastName.value) \r\n\t   && isEmpty(document.orderFindForm.address1.value) && isEmpty(document.orderFindForm.zipcode.value) \r\n\t   && isEmpty(document.orderFindForm.email1.value) && isEmpty(document.orderFindForm.phone1.value) ) {\r\n\t\talertDialog('");
      // Each alert text goes through UIUtil.toJavaScript because it is placed between single
      // quotes inside the script; a raw quote in a translation would end that string literal.
      out.print(UIUtil.toJavaScript((String)orderLabels.get("findDialogNoCriteria")));
      // Order number check: a non-empty order id must contain only digits, and the input's
      // maxlength of 9 bounds its length.
      out.write("');\r\n\t\treturn false;\r\n\t} else {\r\n\t\r\n\t\t//validate order number\r\n\t\tif (!isEmpty(document.orderFindForm.orderId.value)) {\r\n\t\t\tif (!isNumber(document.orderFindForm.orderId.value)) {\r\n\t\t\t\talertDialog ('");
      out.print(UIUtil.toJavaScript((String)orderLabels.get("findDialogInvalidNumber")));
      // A date group is checked as soon as any one of its three parts is filled. A partly filled
      // group is therefore passed whole to validDate and is not silently skipped.
      out.write("');\r\n\t\t\t\treturn false;\r\n\t\t\t}   \r\n\t\t}\r\n\t\r\n\t\t//validate order date SD\r\n\t\tif (!isEmpty(document.orderFindForm.orderDateSDDay.value) || !isEmpty(document.orderFindForm.orderDateSDMonth.value) \r\n\t\t    || !isEmpty(document.orderFindForm.orderDateSDYear.value) ) {\r\n\t    \t\tif ( !validDate(document.orderFindForm.orderDateSDYear.value, document.orderFindForm.orderDateSDMonth.value, document.orderFindForm.orderDateSDDay.value) ) {\r\n\t\t\t\talertDialog ('");
      out.print(UIUtil.toJavaScript((String)orderLabels.get("invalidOrderDateSD")));
      out.write("');\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\t//validate order date ED\r\n\t\tif (!isEmpty(document.orderFindForm.orderDateEDDay.value) || !isEmpty(document.orderFindForm.orderDateEDMonth.value) \r\n\t\t    || !isEmpty(document.orderFindForm.orderDateEDYear.value) ) {\r\n\t    \t\tif ( !validDate(document.orderFindForm.orderDateEDYear.value, document.orderFindForm.orderDateEDMonth.value, document.orderFindForm.orderDateEDDay.value) ) {\r\n\t\t\t\talertDialog ('");
      out.print(UIUtil.toJavaScript((String)orderLabels.get("invalidOrderDateED")));
      // The start-before-end comparison runs only when both years are filled. It passes null for
      // the last two arguments, so only year, month and day values are supplied.
      out.write("');\r\n\t\t\t\treturn false;\r\n\t\t\t}\t\t    \r\n\t\t}\r\n\t\t\r\n\t\t//validate order date start date < end date\r\n\t\tif (!isEmpty(document.orderFindForm.orderDateSDYear.value) && !isEmpty(document.orderFindForm.orderDateEDYear.value) ) {\r\n\t\t\tif ( !validateStartEndDateTime(document.orderFindForm.orderDateSDYear.value, document.orderFindForm.orderDateSDMonth.value, document.orderFindForm.orderDateSDDay.value, document.orderFindForm.orderDateEDYear.value, document.orderFindForm.orderDateEDMonth.value, document.orderFindForm.orderDateEDDay.value, null, null) ) {\r\n\t\t\t\talertDialog ('");
      out.print(UIUtil.toJavaScript((String)orderLabels.get("invalidOrderDate")));
      // The last-update groups follow the same rules as the order-date groups: each group is
      // checked when any part is filled, then the range is compared when both years are present.
      out.write("');\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\t//validate last update SD\r\n\t\tif (!isEmpty(document.orderFindForm.lastUpdateSDDay.value) || !isEmpty(document.orderFindForm.lastUpdateSDMonth.value) \r\n\t\t    || !isEmpty(document.orderFindForm.lastUpdateSDYear.value)  ) {\r\n\t    \t\tif ( !validDate(document.orderFindForm.lastUpdateSDYear.value, document.orderFindForm.lastUpdateSDMonth.value, document.orderFindForm.lastUpdateSDDay.value) ) {\r\n\t\t\t\talertDialog ('");
      out.print(UIUtil.toJavaScript((String)orderLabels.get("invalidLastUpdateSD")));
      out.write("');\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\t//validate last update ED\r\n\t\tif (!isEmpty(document.orderFindForm.lastUpdateEDDay.value) || !isEmpty(document.orderFindForm.lastUpdateEDMonth.value) \r\n\t\t    || !isEmpty(document.orderFindForm.lastUpdateEDYear.value) ) {\r\n\t    \t\tif ( !validDate(document.orderFindForm.lastUpdateEDYear.value, document.orderFindForm.lastUpdateEDMonth.value, document.orderFindForm.lastUpdateEDDay.value) ) {\r\n\t\t\t\talertDialog ('");
      out.print(UIUtil.toJavaScript((String)orderLabels.get("invalidLastUpdateED")));
      out.write("');\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\t//validate last update start date < end date\r\n\t\tif (!isEmpty(document.orderFindForm.lastUpdateSDYear.value) && !isEmpty(document.orderFindForm.lastUpdateEDYear.value) ) {\r\n\t\t\tif ( !validateStartEndDateTime(document.orderFindForm.lastUpdateSDYear.value, document.orderFindForm.lastUpdateSDMonth.value, document.orderFindForm.lastUpdateSDDay.value, document.orderFindForm.lastUpdateEDYear.value, document.orderFindForm.lastUpdateEDMonth.value, document.orderFindForm.lastUpdateEDDay.value, null, null) ) {\r\n\t\t\t\talertDialog ('");
      out.print(UIUtil.toJavaScript((String)orderLabels.get("invalidLastUpdate")));
      // The maximum-display field skips the check while it still holds the default text 100.
      // Otherwise it must be digits only and must not be the single character 0.
      out.write("');\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\t\t\r\n\t\t\r\n\t\t//validate maximum number to display\r\n\t\tif ( document.orderFindForm.fetchSize.value != \"100\" ) {\r\n\t\t\tif ( !isNumber(document.orderFindForm.fetchSize.value) || document.orderFindForm.fetchSize.value == \"0\") {\r\n\t\t\t\talertDialog ('");
      out.print(UIUtil.toJavaScript((String)orderLabels.get("invalidMaxDisplay")));
      // findAction validates first, then builds the list request: list size 22, start index 0,
      // sorted by order id. The customerId printed into the script picks the list definition: a
      // non-empty id selects order.csadminOrderListB2C, an empty one selects order.csOrderListB2C.
      // The same id is also passed on as the customerId parameter.
      out.write("');\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction findAction() {\r\n\tif (validateEntries() == true) {\r\n\t\turl = '/webapp/wcs/tools/servlet/NewDynamicListView';\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.listsize='22';\r\n\t\turlPara.startindex='0';\r\n\t\tif (\"");
      out.print(UIUtil.toJavaScript(orderSearchUser));
      out.write("\" != \"\") {\r\n\t\t\turlPara.ActionXMLFile='order.csadminOrderListB2C';\r\n\t\t} else {\r\n\t\t\turlPara.ActionXMLFile='order.csOrderListB2C';\r\n\t\t}\r\n  \t\turlPara.cmd='OrderListViewB2C';\r\n  \t\turlPara.customerId = \"");
      out.print(UIUtil.toJavaScript(orderSearchUser));
      // Date criteria are sent only when the group's year is filled, and they go as timestamps. A
      // start date becomes year-month-day followed by 00:00:00.000000000, and an end date is
      // followed by 23:59:59.999999, so the range covers the last day to its end. Text criteria
      // are sent with the search type from their matching select, except phone1, which has none.
      out.write("\";\r\n  \t\turlPara.orderId=document.orderFindForm.orderId.value;\r\n  \t\turlPara.userLogon=document.orderFindForm.userLogon.value;\r\n  \t\turlPara.orderType=document.orderFindForm.orderState.value;\r\n  \t\turlPara.orderby='orderid';\r\n  \t\t\r\n  \t\t//pass new parameters\r\n  \t\turlPara.userLogonSearchType\t= document.orderFindForm.customerLogonSearchType.value;\r\n  \t\turlPara.fetchSize\t\t= document.orderFindForm.fetchSize.value;\r\n  \t\t\r\n\t\tif ( !isEmpty(document.orderFindForm.orderDateSDYear.value) )\r\n  \t\t\turlPara.orderDateSD = createSDTimestampString(document.orderFindForm.orderDateSDYear.value, document.orderFindForm.orderDateSDMonth.value, document.orderFindForm.orderDateSDDay.value);\r\n  \t\t\r\n  \t\tif ( !isEmpty(document.orderFindForm.orderDateEDYear.value) )\r\n\t\t\turlPara.orderDateED = createEDTimestampString(document.orderFindForm.orderDateEDYear.value, document.orderFindForm.orderDateEDMonth.value, document.orderFindForm.orderDateEDDay.value);\r\n  \t\t\r\n  \t\tif ( !isEmpty(document.orderFindForm.lastUpdateSDYear.value) )\r\n  \t\t\turlPara.lastUpdateSD = createSDTimestampString(document.orderFindForm.lastUpdateSDYear.value, document.orderFindForm.lastUpdateSDMonth.value, document.orderFindForm.lastUpdateSDDay.value);\r\n  \t\t\r\n  \t\tif ( !isEmpty(document.orderFindForm.lastUpdateEDYear.value) )\r\n  \t\t\turlPara.lastUpdateED = createEDTimestampString(document.orderFindForm.lastUpdateEDYear.value, document.orderFindForm.lastUpdateEDMonth.value, document.orderFindForm.lastUpdateEDDay.value);\r\n\t\t\r\n  \t\turlPara.firstName\t\t= document.orderFindForm.firstName.value;\r\n\t\turlPara.firstNameSearchType\t= document.orderFindForm.firstNameSearchType.value;\r\n\t\turlPara.lastName\t\t= document.orderFindForm.lastName.value;\r\n\t\turlPara.lastNameSearchType\t= document.orderFindForm.lastNameSearchType.value;\r\n\t\turlPara.address1\t\t= document.orderFindForm.address1.value;\r\n\t\turlPara.address1SearchType\t= document.orderFindForm.address1SearchType.value;\r\n\t\turlPara.zipcode\t\t\t= document.orderFindForm.zipcode.value;\r\n\t\turlPara.zipcodeSearchType\t= document.orderFindForm.zipcodeSearchType.value;\r\n\t\turlPara.email1\t\t\t= document.orderFindForm.email1.value;\r\n\t\turlPara.email1SearchType\t= document.orderFindForm.email1SearchType.value;\r\n\t\turlPara.phone1\t\t\t= document.orderFindForm.phone1.value;\r\n\t\t\r\n\t\ttop.setContent(\"");
      out.print(UIUtil.toJavaScript((String)orderLabels.get("findResultBCT")));
      // top.setContent receives the breadcrumb label, the list servlet URL and the parameter
      // object. cancelAction goes back through top.goBack. When toggleDiv hides the advanced
      // section it also calls clearAdvancedFields, which blanks each advanced input, selects the
      // first status option and resets the maximum to 100. Hidden fields therefore add no criteria
      // to a search.
      out.write("\",url,true, urlPara);     \r\n\t\treturn true;\r\n\t}\r\n\treturn false;\r\n}\r\n\r\nfunction cancelAction() {\r\n\ttop.goBack();\r\n}\r\n\r\nfunction clearAdvancedFields() {\r\n\tdocument.all[\"orderState\"].options[0].selected = true;\r\n\tdocument.all[\"orderDateSDDay\"].value = \"\";\r\n\tdocument.all[\"orderDateSDMonth\"].value = \"\";\r\n\tdocument.all[\"orderDateSDYear\"].value = \"\";\r\n\tdocument.all[\"orderDateEDDay\"].value = \"\";\r\n\tdocument.all[\"orderDateEDMonth\"].value = \"\";\r\n\tdocument.all[\"orderDateEDYear\"].value = \"\";\r\n\tdocument.all[\"lastUpdateSDDay\"].value = \"\";\r\n\tdocument.all[\"lastUpdateSDMonth\"].value = \"\";\r\n\tdocument.all[\"lastUpdateSDYear\"].value = \"\";\r\n\tdocument.all[\"lastUpdateEDDay\"].value = \"\";\r\n\tdocument.all[\"lastUpdateEDMonth\"].value = \"\";\r\n\tdocument.all[\"lastUpdateEDYear\"].value = \"\";\r\n\tdocument.all[\"firstName\"].value = \"\";\r\n\tdocument.all[\"lastName\"].value = \"\";\r\n\tdocument.all[\"address1\"].value = \"\";\r\n\tdocument.all[\"zipcode\"].value = \"\";\r\n\tdocument.all[\"email1\"].value = \"\";\r\n\tdocument.all[\"phone1\"].value = \"\";\t\r\n\tdocument.all[\"fetchSize\"].value = \"100\";\r\n}\r\n\r\nfunction toggleDiv() {\r\n\tvar division = document.all[\"advancedOptionsDivision\"];\r\n\t\t\r\n\tif (division.style.display == \"none\") {\r\n\t\tdivision.style.display = \"block\";\r\n\t} else {\r\n\t\tdivision.style.display = \"none\";\r\n\t\tclearAdvancedFields();\r\n\t}\r\n}\r\n\t\r\n// -->\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY CLASS=content ONLOAD=\"initializeState();\">\r\n<IFRAME \r\n\ttitle='");
      // The calendar frame starts hidden and absolutely positioned, and it loads the calendar page
      // from the tools servlet path.
      out.print(rmaMessage.get("calendarTitle"));
      out.write("'  \r\n\tSTYLE='display:none;position:absolute;width:198;height:230;z-index=10' \r\n\tID='CalFrame' \r\n\tMARGINHEIGHT=0 MARGINWIDTH=0 NORESIZE FRAMEBORDER=0 SCROLLING=NO \r\n\tSRC='/webapp/wcs/tools/servlet/tools/common/Calendar.jsp' >\r\n</IFRAME>\r\n\r\n<H1>");
      out.print(orderLabels.get("findDialog"));
      out.write("</H1>\r\n<P>");
      out.print(orderLabels.get("findCSOrderInst"));
      out.write("\r\n<FORM NAME=\"orderFindForm\">\r\n<TABLE>\r\n  <TBODY>\r\n    <TR>\r\n      <TD><label for=\"orderId1\">");
      out.print(orderLabels.get("orderNumber"));
      out.write("</label></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><INPUT size=\"9\" type=\"text\" maxlength=\"9\" id=\"orderId1\" name=\"orderId\"></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><label for=\"custName\">");
      out.print(orderLabels.get("customerName"));
      out.write("</label></TD>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><INPUT size=\"31\" type=\"text\" maxlength=\"31\" id=\"custName\" name=\"userLogon\" value=\"");
      // The customer field is pre-filled with the logon id for customerId, escaped for use in an
      // HTML attribute; with no customerId it stays empty.
      out.print(UIUtil.toHTML(getUserLogon(orderSearchUser,request)));
      // The values 1 to 5 are sent as userLogonSearchType. The same five labels are reused by the
      // name, address, zip code and email selects further down.
      out.write("\"></TD>\r\n      <TD>\r\n        <select name=\"customerLogonSearchType\" id=\"custNameSearchType1\">\r\n\t  <option value=\"1\" selected >");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType1")));
      out.write("</option>\r\n\t  <option value=\"2\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType2")));
      out.write("</option>\r\n\t  <option value=\"3\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType3")));
      out.write("</option>\r\n\t  <option value=\"4\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType4")));
      out.write("</option>\r\n\t  <option value=\"5\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType5")));
      // This link toggles the advanced options division, which starts with display set to none.
      out.write("</option>\r\n        </select>            \r\n      </TD>\r\n    </TR>\r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD>\r\n      <BR>\r\n      <a href='javascript:onclick=toggleDiv()' ><U>");
      out.print(UIUtil.toHTML((String)orderLabels.get("advancedOptions")));
      out.write("</U><a>\r\n      <BR>\r\n      </TD>\r\n    </TR>\r\n  </TBODY>\r\n</TABLE>\r\n\r\n<DIV ID=\"advancedOptionsDivision\" STYLE=\"display:none;\">\r\n    <TABLE>\r\n    <TR>\r\n      <TD><label for=\"status1\">");
      out.print(orderLabels.get("orderStatus"));
      // The empty first option carries the value all, which validateEntries treats as no status
      // criterion and clearAdvancedFields restores. The label for each later option comes from the
      // table entry keyed by that option's own code letter.
      out.write("</label></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD>\r\n      \t<SELECT name=\"orderState\" id=\"status1\">\r\n      \t\t<OPTION value=\"all\"></OPTION>\r\n      \t\t<OPTION value=\"I\">");
      out.print(orderLabels.get("I"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"W\">");
      out.print(orderLabels.get("W"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"N\">");
      out.print(orderLabels.get("N"));
      out.write("</OPTION>    \t\t\r\n      \t\t<OPTION value=\"M\">");
      out.print(orderLabels.get("M"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"B\">");
      out.print(orderLabels.get("B"));
      out.write("</OPTION>  \r\n      \t\t<OPTION value=\"C\">");
      out.print(orderLabels.get("C"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"E\">");
      out.print(orderLabels.get("E"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"R\">");
      out.print(orderLabels.get("R"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"S\">");
      out.print(orderLabels.get("S"));
      out.write("</OPTION>\r\n     \t\t<OPTION value=\"D\">");
      out.print(orderLabels.get("D"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"L\">");
      out.print(orderLabels.get("L"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"T\">");
      out.print(orderLabels.get("T"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"A\">");
      out.print(orderLabels.get("A"));
      out.write("</OPTION>      \t\t\r\n      \t\t<OPTION value=\"F\">");
      out.print(orderLabels.get("F"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"G\">");
      out.print(orderLabels.get("G"));
      out.write("</OPTION>\r\n      \t\t<OPTION value=\"X\">");
      out.print(orderLabels.get("X"));
      out.write("</OPTION>\r\n      \t</SELECT>\t\r\n      </TD>\r\n    </TR>\r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    </TABLE>\r\n\r\n\r\n    <TABLE CELLPADDING=0 CELLSPACING=0>\r\n    <TR>\r\n      <TD COLSPAN=9 ALIGN=LEFT VALIGN=CENTER HEIGHT=32>");
      out.print(orderLabels.get("orderDate"));
      out.write("</TD>\r\n    </TR>\r\n    <TR HEIGHT=25>\r\n      <TD COLSPAN=4 VALIGN=TOP>");
      out.print(orderLabels.get("startDate"));
      out.write("</TD>\r\n      <TD WIDTH=40>&nbsp;</TD>\r\n      <TD COLSPAN=4 VALIGN=TOP>");
      out.print(orderLabels.get("endDate"));
      out.write("</TD>\r\n    </TR>\r\n    <TR>\r\n      <TD>");
      out.print(orderLabels.get("year"));
      out.write("</TD>\r\n      <TD>");
      out.print(orderLabels.get("month"));
      out.write("</TD>\r\n      <TD>");
      out.print(orderLabels.get("day"));
      out.write("</TD>\r\n      <TD></TD>\r\n      <TD></TD>\r\n      <TD>");
      out.print(orderLabels.get("year"));
      out.write("</TD>\r\n      <TD>");
      out.print(orderLabels.get("month"));
      out.write("</TD>\r\n      <TD>");
      out.print(orderLabels.get("day"));
      // These input names must match the ones read by validateEntries, findAction,
      // clearAdvancedFields and the setup functions. The calendar link calls setupOrderDateSD
      // first so that a picked date fills the start group.
      out.write("</TD>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><INPUT TYPE='TEXT' NAME='orderDateSDYear'  SIZE=4 MAXLENGTH=4>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='orderDateSDMonth' SIZE=4 MAXLENGTH=2>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='orderDateSDDay'   SIZE=4 MAXLENGTH=2></TD>\r\n      <TD VALIGN=BOTTOM>\r\n        <A HREF='javascript:setupOrderDateSD();showCalendar(document.all.orderDateSDImg)' >\r\n          <IMG SRC='/wcs/images/tools/calendar/calendar.gif' BORDER='0'  id='orderDateSDImg' ALT='");
      out.print(orderLabels.get("startDate"));
      // The end-date calendar link calls setupOrderDateED first, so the picked date fills the end
      // group and not the start group.
      out.write("'>\r\n        </A>\r\n      </TD>\r\n      <TD WIDTH=40>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='orderDateEDYear'  SIZE=4 MAXLENGTH=4>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='orderDateEDMonth' SIZE=4 MAXLENGTH=2>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='orderDateEDDay'   SIZE=4 MAXLENGTH=2></TD>\r\n      <TD VALIGN=BOTTOM>\r\n        <A HREF='javascript:setupOrderDateED();showCalendar(document.all.orderDateEDImg)'>\r\n          <IMG SRC='/wcs/images/tools/calendar/calendar.gif' BORDER='0'  id='orderDateEDImg' ALT='");
      out.print(orderLabels.get("endDate"));
      out.write("'>\r\n        </A>\r\n      </TD>\r\n    </TR>\r\n    </TABLE>\r\n    \r\n    <TABLE CELLPADDING=0 CELLSPACING=0>\r\n    <TR>\r\n      <TD COLSPAN=9 ALIGN=LEFT VALIGN=CENTER HEIGHT=32>");
      out.print(orderLabels.get("orderUpdatedDate"));
      out.write("</TD>\r\n    </TR>\r\n    <TR HEIGHT=25>\r\n      <TD COLSPAN=4 VALIGN=TOP>");
      out.print(orderLabels.get("startDate"));
      out.write("</TD>\r\n      <TD WIDTH=40>&nbsp;</TD>\r\n      <TD COLSPAN=4 VALIGN=TOP>");
      out.print(orderLabels.get("endDate"));
      out.write("</TD>\r\n    </TR>\r\n    <TR>\r\n      <TD>");
      out.print(orderLabels.get("year"));
      out.write("</TD>\r\n      <TD>");
      out.print(orderLabels.get("month"));
      out.write("</TD>\r\n      <TD>");
      out.print(orderLabels.get("day"));
      out.write("</TD>\r\n      <TD></TD>\r\n      <TD></TD>\r\n      <TD>");
      out.print(orderLabels.get("year"));
      out.write("</TD>\r\n      <TD>");
      out.print(orderLabels.get("month"));
      out.write("</TD>\r\n      <TD>");
      out.print(orderLabels.get("day"));
      out.write("</TD>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><INPUT TYPE='TEXT' NAME='lastUpdateSDYear'  SIZE=4 MAXLENGTH=4>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='lastUpdateSDMonth' SIZE=4 MAXLENGTH=2>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='lastUpdateSDDay'   SIZE=4 MAXLENGTH=2></TD>\r\n      <TD VALIGN=BOTTOM>\r\n        <A HREF='javascript:setupLastUpdateSD();showCalendar(document.all.lastUpdateSDImg)' >\r\n          <IMG SRC='/wcs/images/tools/calendar/calendar.gif' BORDER='0'  id='lastUpdateSDImg' ALT='");
      out.print(orderLabels.get("startDate"));
      // As with the order dates, each calendar link first points the script at its own last-update
      // group before showing the calendar.
      out.write("'>\r\n        </A>\r\n      </TD>\r\n      <TD WIDTH=40>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='lastUpdateEDYear'  SIZE=4 MAXLENGTH=4>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='lastUpdateEDMonth' SIZE=4 MAXLENGTH=2>&nbsp;</TD>\r\n      <TD><INPUT TYPE='TEXT' NAME='lastUpdateEDDay'   SIZE=4 MAXLENGTH=2></TD>\r\n      <TD VALIGN=BOTTOM>\r\n        <A HREF='javascript:setupLastUpdateED();showCalendar(document.all.lastUpdateEDImg)'>\r\n          <IMG SRC='/wcs/images/tools/calendar/calendar.gif' BORDER='0'  id='lastUpdateEDImg' ALT='");
      out.print(orderLabels.get("endDate"));
      out.write("'>\r\n        </A>\r\n      </TD>\r\n    </TR>\r\n    </TABLE>\r\n    \r\n    <TABLE>\r\n    ");

	// East Asian locales show the last name before the first name
	int nameOrder = 0;
	// The test compares the full locale string, so a locale with a language but no country, such
	// as plain ja, keeps the first-name-first order.
	if ( jLocale.toString().equals("ja_JP") || jLocale.toString().equals("ko_KR") || jLocale.toString().equals("zh_CN") || jLocale.toString().equals("zh_TW") ) {
		nameOrder = 1;
	}

      out.write("\r\n\t<TR>\r\n\t");
      					// With nameOrder 0 the first row shows the first-name label; with 1 it
      					// shows the last-name label. The ids fName1 and lName1 pair each label
      					// with the input written in the matching branch below.
      					if (nameOrder == 0) {
      				
      out.write("\r\n      \t\t<TD><label for=\"fName1\">");
      out.print(orderLabels.get("firstName"));
      out.write("</label></TD>\r\n    ");
} 
					else { 
				
      out.write("\r\n       \t\t<TD><label for=\"lName1\">");
      out.print(orderLabels.get("lastName"));
      out.write("</label></TD> \r\n    ");
 }
				
      out.write("\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n    ");

				// Whichever branch runs, the inputs keep the names firstName and lastName, so the
				// script reads both fields whatever the display order.
				if (nameOrder == 0) {
			
      out.write("\r\n      <TD><INPUT size=\"31\" type=\"text\" maxlength=\"128\" id=\"fName1\" name=\"firstName\" value=\"\"></TD>\r\n      <TD>\r\n      \t\t<select name=\"firstNameSearchType\" id=\"fNameSearchType1\">\r\n    ");
} 
				else {
			
      out.write("\r\n      <TD><INPUT size=\"31\" type=\"text\" maxlength=\"128\" id=\"lName1\" name=\"lastName\" value=\"\"></TD>\r\n      <TD>\r\n       \t\t<select name=\"lastNameSearchType\" id=\"lNameSearchType1\">\r\n    ");
} 
			
      // These options close the select opened by whichever branch ran above, so both orders share
      // one option list.
      out.write("\r\n\t  <option value=\"1\" selected >");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType1")));
      out.write("</option>\r\n\t  <option value=\"2\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType2")));
      out.write("</option>\r\n\t  <option value=\"3\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType3")));
      out.write("</option>\r\n\t  <option value=\"4\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType4")));
      out.write("</option>\r\n\t  <option value=\"5\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType5")));
      out.write("</option>\r\n        </select>            \r\n      </TD>\r\n    </TR>\r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n    ");
      				// The second name row mirrors the first with the other name, using ids that
      				// end in 2 so no id clashes with the first row.
      				if (nameOrder == 0) {
      					
      out.write("\r\n      \t\t<TD><label for=\"lName2\">");
      out.print(orderLabels.get("lastName"));
      out.write("</label></TD>\r\n    ");
 }
					else {
      					
      out.write("\r\n       \t\t<TD><label for=\"fName2\">");
      out.print(orderLabels.get("firstName"));
      out.write("</label></TD> \r\n    ");
}
					
      out.write("\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      ");
      					if (nameOrder == 0) {
      					
      out.write("\r\n      <TD><INPUT size=\"31\" type=\"text\" maxlength=\"128\" id=\"lName2\" name=\"lastName\" value=\"\"></TD>\r\n      <TD>\r\n      \t\t<select name=\"lastNameSearchType\" id=\"lNameSearchType2\">\r\n    ");
 } 
					else { 
    					
      out.write("\r\n      <TD><INPUT size=\"31\" type=\"text\" maxlength=\"128\" id=\"fName2\" name=\"firstName\" value=\"\"></TD>\r\n      <TD>\r\n       \t\t<select name=\"firstNameSearchType\" id=\"fNameSearchType2\">\r\n    ");
} 
  					
      out.write("\r\n\t  <option value=\"1\" selected >");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType1")));
      out.write("</option>\r\n\t  <option value=\"2\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType2")));
      out.write("</option>\r\n\t  <option value=\"3\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType3")));
      out.write("</option>\r\n\t  <option value=\"4\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType4")));
      out.write("</option>\r\n\t  <option value=\"5\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType5")));
      out.write("</option>\r\n        </select>            \r\n      </TD>\r\n    </TR>   \r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><label for=\"addr1\">");
      out.print(orderLabels.get("address1"));
      out.write("</label></TD>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><INPUT size=\"31\" type=\"text\" maxlength=\"50\" id=\"addr1\" name=\"address1\" value=\"\"></TD>\r\n      <TD>\r\n        <select name=\"address1SearchType\" id=\"addrSearchType1\">\r\n\t  <option value=\"1\" selected >");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType1")));
      out.write("</option>\r\n\t  <option value=\"2\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType2")));
      out.write("</option>\r\n\t  <option value=\"3\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType3")));
      out.write("</option>\r\n\t  <option value=\"4\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType4")));
      out.write("</option>\r\n\t  <option value=\"5\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType5")));
      out.write("</option>\r\n        </select>            \r\n      </TD>\r\n    </TR>\r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><label for=\"zip1\">");
      out.print(orderLabels.get("zipcode"));
      out.write("</label></TD>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><INPUT size=\"31\" type=\"text\" maxlength=\"40\" id=\"zip1\" name=\"zipcode\" value=\"\"></TD>\r\n      <TD>\r\n        <select name=\"zipcodeSearchType\" id=\"zipSearchType1\">\r\n\t  <option value=\"1\" selected >");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType1")));
      out.write("</option>\r\n\t  <option value=\"2\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType2")));
      out.write("</option>\r\n\t  <option value=\"3\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType3")));
      out.write("</option>\r\n\t  <option value=\"4\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType4")));
      out.write("</option>\r\n\t  <option value=\"5\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType5")));
      out.write("</option>\r\n        </select>            \r\n      </TD>\r\n    </TR>\r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><label for=\"email1\">");
      out.print(orderLabels.get("email1"));
      out.write("</label></TD>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><INPUT size=\"31\" type=\"text\" maxlength=\"128\" id=\"email1\" name=\"email1\" value=\"\"></TD>\r\n      <TD>\r\n        <select name=\"email1SearchType\" id=\"emailSearchType1\">\r\n\t  <option value=\"1\" selected >");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType1")));
      out.write("</option>\r\n\t  <option value=\"2\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType2")));
      out.write("</option>\r\n\t  <option value=\"3\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType3")));
      out.write("</option>\r\n\t  <option value=\"4\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType4")));
      out.write("</option>\r\n\t  <option value=\"5\">");
      out.print(UIUtil.toHTML((String)orderLabels.get("customerLogonSearchType5")));
      out.write("</option>\r\n        </select>            \r\n      </TD>\r\n    </TR>\r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><label for=\"phone1\">");
      out.print(orderLabels.get("phone1"));
      // The phone input has no search-type select, which matches findAction sending phone1 without
      // a type.
      out.write("</label></TD>\r\n      <TD></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><INPUT size=\"31\" type=\"text\" maxlength=\"32\" id=\"phone1\" name=\"phone1\" value=\"\"></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD></TD>\r\n    </TR>\r\n    </TABLE>\r\n    \r\n    <TABLE>\r\n    <TR>\r\n      <TD><BR><label for=\"maxDisplay\">");
      out.print(orderLabels.get("maximumDisplay"));
      // The default of 100 here is the value validateEntries accepts without checking and
      // clearAdvancedFields restores. The closing script calls onLoad when document.all exists,
      // which repeats the initializeState call that the BODY onload attribute also makes.
      out.write("</label></TD>\r\n    </TR>\r\n    <TR>\r\n      <TD><INPUT size=\"9\" type=\"text\" maxlength=\"9\" id=\"maxDisplay\" name=\"fetchSize\" value=\"100\"></TD>\r\n    </TR>\r\n    </TABLE>\r\n    \r\n</DIV>\r\n\r\n</FORM>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!--\r\n//For IE\r\nif (document.all) {\r\n    onLoad();\r\n}\r\n//-->\r\n</SCRIPT>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded before error handling, so a half-written page does not go out
      // ahead of the error response; this works only while the buffer has not yet been flushed.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      // The Throwable is passed on only when a page context exists. A failure before
      // getPageContext returned leaves pageContext null, and the error then goes no further than
      // this block.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      
      // Runs even after an error, so each handler still on the stack is released.
      while( !_jspx_temp.empty() ){
        Tag __t = (Tag) _jspx_temp.pop();
        __t.release();
        
      }
      
      // The page context goes back to the factory whenever a factory was obtained; the null check
      // covers a failure that happened before the factory was fetched.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
