/*
 * Renders the HTML search dialog for approval requests. It reads the command context and locale
 * from the request, then a message table for that locale. It gets three list beans (approval
 * tasks, submitters, approvers) from page scope or creates them, activates them, and writes a form
 * whose drop-downs are filled from their results. Embedded JavaScript sets the date fields to
 * today and checks the form in the browser before a search is sent. The order matters: beans are
 * created and given properties, then activated, then their arrays are read, then output is
 * written. Errors in the page body go to ExceptionHandler, other throwables go to the page
 * context's error handling, and the page context is released in every case.
 */
package org.apache.jsp;

import com.ibm.commerce.approval.beans.ApprovalMemberLightDataBean;
import com.ibm.commerce.approval.beans.ApprovalTaskLightDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet for the dialog page; all of its work happens in _jspService, which keeps per-request
 * state in locals and only reads the static fields.
 */
public class _approval_5F_approver_5F_search_5F_dialog
  extends HttpJspBase {


    /**
     * Printed as-is inside the HEAD element before the stylesheet link.
     */
    static final String fHeader = "";

  /**
   * Shared by all instances of the class; set once _jspx_init has run, so later requests skip the
   * locked block.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    try {
      // Checks the flag, locks, then checks again, so a thread that waited on the lock does not
      // run the init hook a second time.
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
      // Arguments ask for no session, an 8192-character output buffer and automatic flushing;
      // until that buffer fills, headers can still be changed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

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
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
// Replaces the ISO-8859-1 type set earlier; this works because only buffered line breaks have been
// written, so the response is not yet committed.
response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
// Together with the Expires and Cache-Control headers, this tells browsers and proxies not to
// cache the dialog, so each opening fetches current task, submitter and approver lists.
response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
response.setDateHeader("Expires", 0);
      out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

      try {
      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
      out.print(fHeader);
      out.write("\r\n\r\n");

// Selects the longer list of accepted flow-type identifiers in the drop-down filter below.
boolean mPurchaseApvl = true;
boolean showApprover = false;
// Written into the hidden dispApprover form field.
String  dispApprover = "N";

  // Obtain the command context.  It has all the attributes necessary
  // for creating data beans.
  //
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
  cmdContext.getUserId().longValue();
  Locale cmdContextLocale = cmdContext.getLocale();
  // Passed as a string to the task list bean's languageId property.
  String strLangId = cmdContext.getLanguageId().toString();

  // Obtain the appropriate resource bundle.
  Hashtable apvlStrings = (Hashtable) ResourceDirectory.lookup("approvals.approvalsNLS", cmdContextLocale);

 
      out.write("\r\n\r\n<link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(cmdContextLocale));
      out.write("\" type=\"text/css\">\r\n<TITLE>");
      // Text shown in HTML goes through toHTML, and text placed inside JavaScript string literals
      // goes through toJavaScript, so quotes and markup in translated messages do not break the
      // page.
      out.print(UIUtil.toHTML((String)apvlStrings.get("approverSearchTitle")));
      // Loads shared client scripts and begins a script block that puts the localized validation
      // messages into global variables used by validatePanelData.
      out.write("</TITLE>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/NumberFormat.js\"></SCRIPT>\r\n<SCRIPT Language=\"JavaScript\">\r\n\r\ndateWarning = \"");
      out.print(UIUtil.toJavaScript((String)apvlStrings.get("dateWarning")));
      out.write("\";\r\nyearError = \"");
      out.print(UIUtil.toJavaScript((String)apvlStrings.get("yearError")));
      out.write("\";\r\nmonthError = \"");
      out.print(UIUtil.toJavaScript((String)apvlStrings.get("monthError")));
      out.write("\";\r\ndayError = \"");
      out.print(UIUtil.toJavaScript((String)apvlStrings.get("dayError")));
      out.write("\";\r\nreqNumError = \"");
      out.print(UIUtil.toJavaScript((String)apvlStrings.get("reqNumError")));
      out.write("\";\r\nfutureDate = \"");
      out.print(UIUtil.toJavaScript((String)apvlStrings.get("futureDate")));
      out.write("\";\r\ninvalidSpec = \"");
      out.print(UIUtil.toJavaScript((String)apvlStrings.get("invalidSpec")));
      // initializeState fills the date fields with today's date and remembers them as origYear,
      // origMonth and origDay. validatePanelData checks, in this order: a request number must be
      // all digits; an invalid date reports the first bad part (year must be four digits, month 1
      // to 12, otherwise the day); a future date is refused; a date changed while no comparison is
      // chosen warns once, because the remembered values are updated so a second submit passes;
      // and a request number cannot be combined with a flow type, submitter, date comparison or a
      // status other than the first one.
      out.write("\";\r\n\r\nfunction initializeState()\r\n{\r\n  document.SearchForm.YEAR1.value = getCurrentYear();\r\n  document.SearchForm.MONTH1.value = getCurrentMonth();\r\n  document.SearchForm.DAY1.value = getCurrentDay();\r\n  document.SearchForm.searchId.focus();\r\n  parent.setContentFrameLoaded(true);\r\n  origYear = document.SearchForm.YEAR1.value;\r\n  origMonth = document.SearchForm.MONTH1.value;\r\n  origDay = document.SearchForm.DAY1.value;\r\n}\r\n\r\nfunction setupDate()\r\n{\r\n  window.yearField = document.SearchForm.YEAR1;\r\n  window.monthField = document.SearchForm.MONTH1;\r\n  window.dayField = document.SearchForm.DAY1;\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n}\r\n\r\n\r\nfunction doPrompt (field,msg)\r\n{\r\n    alertDialog(msg);\r\n    field.focus();\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n     var searchId            = document.SearchForm.searchId.value;\r\n     var flowtype            = document.SearchForm.searchFlowType.selectedIndex;\r\n     var searchFlowType      = document.SearchForm.searchFlowType.options[flowtype].value;\r\n     var stat                = document.SearchForm.searchStatus.selectedIndex;\r\n     var searchStatus        = document.SearchForm.searchStatus.options[stat].value;\r\n     var submitter           = document.SearchForm.submitterId.selectedIndex;\r\n     var searchSubmitter     = document.SearchForm.submitterId.options[submitter].value;\r\n     var ds                  = document.SearchForm.dateSelect.selectedIndex;\r\n     var dateSelect          = document.SearchForm.dateSelect.options[ds].value;\r\n     var year                = document.SearchForm.YEAR1.value;\r\n     var month               = document.SearchForm.MONTH1.value;\r\n     var day                 = document.SearchForm.DAY1.value;\r\n\r\n     var pattern = /^\\d+$/;             // pattern for a string which only contains digits (0...9)\r\n\r\n     searchId = trim(searchId);\r\n     if (!isInputStringEmpty(searchId)) {\r\n      if ( !pattern.test(searchId) ) {\r\n         doPrompt(document.SearchForm.searchId, reqNumError);\r\n         return false;\r\n      }\r\n     }\r\n\r\n     if(!validDate(year, month,day))\r\n     {\r\n        year = trim(year);\r\n        if(year.length != 4 || !pattern.test(year))\r\n        {\r\n           doPrompt(document.SearchForm.YEAR1, yearError);\r\n        }\r\n        else\r\n        {\r\n          month = trim(month);\r\n          if((!pattern.test(month)) || month < 1 || month > 12)\r\n          {\r\n            doPrompt(document.SearchForm.MONTH1, monthError);\r\n          }\r\n          else\r\n          {\r\n            doPrompt(document.SearchForm.DAY1,dayError);\r\n          }\r\n         }\r\n         return false;\r\n     }\r\n\r\n     var today = new Date();\r\n     var sDate = new Date(year, month - 1, day);\r\n     if(sDate.getTime() > today.getTime())\r\n     {\r\n        doPrompt(document.SearchForm.MONTH1,futureDate);\r\n        return false;\r\n     }\r\n\r\n     if((origYear != year || origMonth != month || origDay != day) && isInputStringEmpty(dateSelect) )\r\n     {\r\n        origYear = year;\r\n        origMonth = month;\r\n        origDay = day;\r\n        alertDialog(dateWarning);\r\n        return false;\r\n     }\r\n\r\n     if(!isInputStringEmpty(searchId) &&\r\n       (!isInputStringEmpty(searchFlowType) || !isInputStringEmpty(searchSubmitter) ||\r\n        !isInputStringEmpty(dateSelect) || searchStatus != \"");
      // Matches the value of the first status option written further down, so keeping the default
      // status does not count as an extra criterion next to a request number.
      out.print("0");
      out.write("\"))\r\n    {\r\n       alertDialog(invalidSpec);\r\n       return false;\r\n    }\r\n}\r\n\r\nfunction getApprovalsBCT()\r\n{\r\n  return \"");
      out.print(UIUtil.toJavaScript((String)apvlStrings.get("searchApprovalsBCT")));
      out.write("\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n");
// Each of the three list beans follows the same pattern: reuse the page-scope attribute if
// present, otherwise create it, store it, and record that it is new.
com.ibm.commerce.approval.beans.ApprovalTaskLightListBean taskListBean = null;
boolean taskListBeanCreated = false;
synchronized (pageContext) {
	taskListBean = (com.ibm.commerce.approval.beans.ApprovalTaskLightListBean)pageContext.getAttribute("approvalTaskListBean", PageContext.PAGE_SCOPE);
	if (taskListBean == null){
		taskListBeanCreated = true;
		try {
		   // Loads the class by name through this page's class loader; a ClassNotFoundException is
		   // turned into InstantiationException and other failures into ServletException, and both
		   // reach the catch at the end of the page body.
		   taskListBean = (com.ibm.commerce.approval.beans.ApprovalTaskLightListBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalTaskLightListBean");
		}  catch (ClassNotFoundException ex) {
			throw new InstantiationException(ex.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalTaskLightListBean", exc);
		}
		pageContext.setAttribute("approvalTaskListBean", taskListBean, PageContext.PAGE_SCOPE);
	}
}
// Request properties are only applied to a newly created bean.
if (taskListBeanCreated) {
      out.write("\r\n");
// Copies request parameters into bean properties with matching names; languageId is set
// afterwards, so the command context's language wins over any languageId parameter.
JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalTaskListBean"),request);
      out.write("\r\n");
JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("approvalTaskListBean"), "languageId", strLangId);
      out.write("\r\n");
}
      out.write("\r\n\r\n");
com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean submittersListBean = null;
boolean submittersListBeanCreated = false;
synchronized (pageContext) {
	submittersListBean = (com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean)pageContext.getAttribute("approvalSubmittersListBean", PageContext.PAGE_SCOPE);
	if (submittersListBean == null){
		submittersListBeanCreated = true;
		try {
		   submittersListBean = (com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean");
		}  catch (ClassNotFoundException ex) {
			throw new InstantiationException(ex.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean", exc);
		}
		pageContext.setAttribute("approvalSubmittersListBean", submittersListBean, PageContext.PAGE_SCOPE);
	}
}
if (submittersListBeanCreated) {
      out.write("\r\n");
JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalSubmittersListBean"),request);
      out.write("\r\n");
}
      out.write("\r\n\r\n");
com.ibm.commerce.approval.beans.ApprovalApproversLightListBean approversListBean = null;
boolean approversListBeanCreated = false;
synchronized (pageContext) {
	approversListBean = (com.ibm.commerce.approval.beans.ApprovalApproversLightListBean)pageContext.getAttribute("approvalApproversListBean", PageContext.PAGE_SCOPE);
	if (approversListBean == null){
		approversListBeanCreated = true;
		try {
		   approversListBean = (com.ibm.commerce.approval.beans.ApprovalApproversLightListBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalApproversLightListBean");
		}  catch (ClassNotFoundException ex) {
			throw new InstantiationException(ex.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalApproversLightListBean", exc);
		}
		pageContext.setAttribute("approvalApproversListBean", approversListBean, PageContext.PAGE_SCOPE);
	}
}
if (approversListBeanCreated) {
      out.write("\r\n");
JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalApproversListBean"),request);
      out.write("\r\n");
// After the request parameters are applied, forWhom is set to the literal "A", which replaces any
// value taken from the request.
JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("approvalApproversListBean"), "forWhom", "A");
      out.write("\r\n");
}
      out.write("\r\n\r\n");

// The command context is attached to the submitter and approver beans before they are activated
// below; the task list bean gets none here and only receives the request at activation.
submittersListBean.setCommandContext(cmdContext);
approversListBean.setCommandContext(cmdContext);

      // Activation fills the bean for this request; the getter on the next line returns its
      // results, so the two calls must stay in this order.
      com.ibm.commerce.beans.DataBeanManager.activate(taskListBean, request);

// STEP 1: retrieve all approval task details related to flow type that the user is concerned with.
ApprovalTaskLightDataBean[] approvalTaskBeans = taskListBean.getApprovalTaskBeans();
com.ibm.commerce.approval.objimpl.ApprovalTaskLight approvalTaskBean;

      com.ibm.commerce.beans.DataBeanManager.activate(submittersListBean, request);

// STEP 2: retrieve all data beans for submitters to this flow type.
ApprovalMemberLightDataBean[]  submitterBeans  = submittersListBean.getSubmitterBeans();
com.ibm.commerce.approval.objimpl.ApprovalMemberLight submitterBean;

      com.ibm.commerce.beans.DataBeanManager.activate(approversListBean, request);

// STEP 3: retrieve all data beans for approvers to this flow type.
ApprovalMemberLightDataBean[] approverBeans  = approversListBean.getApproverBeans();
com.ibm.commerce.approval.objimpl.ApprovalMemberLight approverBean;

      // The body runs initializeState on load, and any click hides the calendar frame; the frame
      // itself is written by script, with its title taken from the top window's calendarTitle.
      out.write("\r\n\r\n</HEAD>\r\n\r\n<BODY ONLOAD=\"initializeState();\" class=\"content\" onclick=\"javascript:document.all.CalFrame.style.display='none'\" >\r\n\r\n<script>\r\ndocument.writeln('<iframe name=\"calendar\" title=\"' + top.calendarTitle + '\" style=\"display:none;position:absolute;width:198;height:230;z-index=100\" ID=\"CalFrame\" marginheight=0 marginwidth=0 noresize frameborder=0 scrolling=no src=\"Calendar\"></iframe>');\r\n</script>\r\n\r\n<H1>");
      out.print(UIUtil.toHTML((String)apvlStrings.get("approverFindTitle")));
      out.write("</H1>\r\n\r\n <FORM Name=\"SearchForm\" >\r\n <INPUT TYPE=\"HIDDEN\" NAME=\"dispApprover\" VALUE=\"");
      out.print(dispApprover);
      out.write("\">\r\n\r\n   <TABLE>\r\n        <TR><TD ALIGN=\"LEFT\"><LABEL>");
      out.print(UIUtil.toHTML((String)apvlStrings.get("requestNumberLabel")));
      // The request number field takes at most 17 characters; the client check only requires that
      // they all be digits.
      out.write("</LABEL></TH></TR>\r\n        <TR><TD><INPUT TYPE=\"text\" NAME=\"searchId\" SIZE=17 MAXLENGTH=\"17\" VALUE=\"\"></TD></TR>\r\n     <TR><TD ALIGN=\"LEFT\"><LABEL>");
      out.print(UIUtil.toHTML((String)apvlStrings.get("taskLabel")));
      out.write("</LABEL></TH></TR>\r\n        <TR><TD><SELECT NAME=\"searchFlowType\" id=\"searchFlowType1\">\r\n            <OPTION VALUE=\"\" SELECTED>\r\n");

// Adds one option for each task whose flow type passes the filter, so two tasks of the same flow
// type give two identical options.
for (int i = 0; i < approvalTaskBeans.length; i++)
{
      approvalTaskBean = (com.ibm.commerce.approval.objimpl.ApprovalTaskLight)approvalTaskBeans[i];
      // Loads the flow type by the task's flow type id so its identifier can be compared with the
      // fixed list; a failed lookup throws and goes to the catch at the end of the page body.
      com.ibm.commerce.ubf.objects.FlowTypeAccessBean currFlowTypeAB = new com.ibm.commerce.ubf.objects.FlowTypeAccessBean();
      currFlowTypeAB.setInitKey_id(approvalTaskBean.getFlowTypeId());
      currFlowTypeAB.refreshCopyHelper();
      String flowTypId = currFlowTypeAB.getIdentifier();

      // Only the flow types listed here are offered as search choices.
      if (mPurchaseApvl ?
                (flowTypId.equals("ResellerOrgEntityRegistrationAdd") ||
                 flowTypId.equals("UserRegistrationAdd") ||
                 flowTypId.equals("OrderProcess") ||
                 flowTypId.equals("ContractSubmit") ||
                 flowTypId.equals("RFQResponse")
             ) :
                (flowTypId.equals("OrderProcess") ||
                 flowTypId.equals("ContractSubmit") ||
                 flowTypId.equals("RFQResponse")
            ))
      {



      out.write("\r\n     <OPTION VALUE=\"");
      // The option value is the numeric flow type id and the visible label is the trimmed,
      // HTML-escaped flow type description.
      out.print(approvalTaskBean.getFlowTypeId().toString());
      out.write("\">");
      out.print(UIUtil.toHTML(approvalTaskBean.getFlowTypeDesc().trim()));
      out.write("\r\n");

      }
}


      out.write("\r\n          </SELECT></TD></TR>\r\n        <TR><TD ALIGN=\"LEFT\"><LABEL>");
      out.print(UIUtil.toHTML((String)apvlStrings.get("submitterHeader")));
      out.write("</LABEL></TH></TR>\r\n        <TR><TD><SELECT NAME=\"submitterId\" id=\"submitterId1\">\r\n            <OPTION VALUE=\"\" SELECTED>\r\n");

// Every submitter is listed without filtering, each option giving the member id as its value and
// the trimmed, escaped name as its label, after an empty default option meaning any submitter.
for (int i = 0; i < submitterBeans.length; i++)
{
      submitterBean = (com.ibm.commerce.approval.objimpl.ApprovalMemberLight)submitterBeans[i];


      out.write("\r\n     <OPTION VALUE=\"");
      out.print(submitterBean.getMemberId().toString());
      out.write("\">");
      out.print(UIUtil.toHTML(submitterBean.getName().trim()));
      out.write("\r\n");

}

      out.write("\r\n        </SELECT></TD></TR>\r\n\r\n");
// The approver drop-down and its rows are written only when showApprover is true; it follows the
// same pattern as the submitter list.
if (showApprover) { 
      out.write("\r\n        <TR><TD ALIGN=\"LEFT\"><LABEL>");
      out.print(UIUtil.toHTML((String)apvlStrings.get("approverHeader")));
      out.write("</LABEL></TH></TR>\r\n        <TR><TD><SELECT NAME=\"approverId\" id=\"approverId1\">\r\n            <OPTION VALUE=\"\" SELECTED>\r\n");

for (int i = 0; i < approverBeans.length; i++)
{
      approverBean = (com.ibm.commerce.approval.objimpl.ApprovalMemberLight)approverBeans[i];


      out.write("\r\n     <OPTION VALUE=\"");
      out.print(approverBean.getMemberId().toString());
      out.write("\">");
      out.print(UIUtil.toHTML(approverBean.getName().trim()));
      out.write("\r\n");

}

      out.write("\r\n        </SELECT></TD></TR>\r\n");
} 
      out.write("\r\n\r\n\r\n\r\n        <TR><TD ALIGN=\"LEFT\"><LABEL>");
      out.print(UIUtil.toHTML((String)apvlStrings.get("statusLabel")));
      // Status values 0, 1 and 2 carry the pending, approved and rejected labels, with 0
      // preselected.
      out.write("</LABEL></TH></TR>\r\n        <TR><TD>\r\n         <SELECT NAME=\"searchStatus\" id=\"searchStatus1\">\r\n         <OPTION VALUE=\"0\" SELECTED>");
      out.print(UIUtil.toHTML((String)apvlStrings.get("statusPending")));
      out.write("\r\n         <OPTION VALUE=\"1\">");
      out.print(UIUtil.toHTML((String)apvlStrings.get("statusApproved")));
      out.write("\r\n         <OPTION VALUE=\"2\">");
      out.print(UIUtil.toHTML((String)apvlStrings.get("statusRejected")));
      out.write("\r\n         </SELECT>\r\n         </TD></TR>\r\n         <TR><TD ALIGN=\"LEFT\"><LABEL>");
      out.print(UIUtil.toHTML((String)apvlStrings.get("dateLabel")));
      out.write("</LABEL></TH></TR>\r\n         <TR><TD>\r\n             <SELECT NAME=\"dateSelect\" id=\"dateSelect1\">\r\n                <OPTION VALUE=\"\" SELECTED>");
      out.print(UIUtil.toHTML((String)apvlStrings.get("none")));
      // Option values are HTML-escaped comparison operators, so the browser submits the plain
      // operators: less than, less or equal, equal, greater or equal and greater; the empty first
      // option means no date condition.
      out.write("\r\n                <OPTION VALUE=\"&lt;\">");
      out.print(UIUtil.toHTML((String)apvlStrings.get("before")));
      out.write("\r\n                <OPTION VALUE=\"&lt;=\">");
      out.print(UIUtil.toHTML((String)apvlStrings.get("on_or_before")));
      out.write("\r\n                <OPTION VALUE=\"=\">");
      out.print(UIUtil.toHTML((String)apvlStrings.get("on")));
      out.write("\r\n                <OPTION VALUE=\"&gt;=\">");
      out.print(UIUtil.toHTML((String)apvlStrings.get("on_or_after")));
      out.write("\r\n                <OPTION VALUE=\"&gt;\">");
      out.print(UIUtil.toHTML((String)apvlStrings.get("after")));
      // The calendar link calls setupDate first so the calendar script knows which year, month and
      // day fields to fill, then opens the calendar next to the image.
      out.write("\r\n             </SELECT>\r\n       <INPUT TYPE=\"text\" NAME=\"YEAR1\" SIZE=\"4\" MAXLENGTH=\"4\" VALUE=\"\" >\r\n             <INPUT TYPE=\"text\" NAME=\"MONTH1\" SIZE=\"2\" MAXLENGTH=\"2\" VALUE=\"\" >\r\n             <INPUT TYPE=\"text\" NAME=\"DAY1\" SIZE=\"2\" MAXLENGTH=\"2\" VALUE=\"\" >\r\n\r\n\t     <A HREF=\"javascript:setupDate();showCalendar(document.SearchForm.calImg1)\">\r\n\r\n             <IMG SRC=\"");
      out.write("/wcs/images/tools/calendar/calendar.gif");
      out.write("\" BORDER=0 id=calImg1\r\n             alt=\"");
      out.print(apvlStrings.get("calendarImgAlt"));
      out.write("\"></A>\r\n      </TD></TR>\r\n\r\n\r\n</TABLE>\r\n</FORM>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n");
      } catch (Exception e) {
        // Exceptions raised while building the page, including bean creation and lookup failures,
        // are handed to this handler instead of reaching the outer catch.
        ExceptionHandler.displayJspException(request, response, e);
      }
      out.write("\r\n\r\n");
    } catch (Throwable t) {
      // Restores the original writer, throws away buffered output if there is a buffer, then hands
      // the throwable to the page context's error handling.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure; the check covers a failure that happened before the
      // factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
