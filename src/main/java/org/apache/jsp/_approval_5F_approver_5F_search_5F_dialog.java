/*
 * Renders an approval search dialog as an HTML page, one request at a time, through a single
 * service method. It reads the caller's command context from the request and loads locale-specific
 * strings. It writes a script block that validates the search form in the browser. It then creates
 * three list beans in page scope, gives two of them the command context, activates all three and
 * turns their arrays into drop-down options. Exceptions inside the page body go to
 * ExceptionHandler, and any Throwable that escapes goes to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.approval.beans.ApprovalApproversLightListBean;
import com.ibm.commerce.approval.beans.ApprovalMemberLightDataBean;
import com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean;
import com.ibm.commerce.approval.beans.ApprovalTaskLightDataBean;
import com.ibm.commerce.approval.beans.ApprovalTaskLightListBean;
import com.ibm.commerce.approval.objimpl.ApprovalMemberLight;
import com.ibm.commerce.approval.objimpl.ApprovalTaskLight;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.ubf.objects.FlowTypeAccessBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * The container calls _jspService for each request. The only fields are static, so no state is
 * kept per instance between requests.
 */
public class _approval_5F_approver_5F_search_5F_dialog
  extends HttpJspBase
{
  /**
   * Printed as is inside the head element, ahead of the stylesheet link, with no HTML escaping.
   */
  static final String fHeader = "";


  /**
   * Shared by every instance of this class. It is set to true only after _jspx_init has run, so
   * later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once before the first request is rendered. Its body is empty, so the flag only records
   * that it ran.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Obtains a page context with no session, an 8192-byte buffer and autoflush on, then writes the
   * page into that buffer. The page context is returned to the factory in the finally block on
   * every path, including failures.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    final PageContext pageContext;
    JspFactory _jspxFactory = null;
    PageContext        _jspx_page_context = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    final Object page = this;
    Object exception = null;
    // Tags pushed onto this stack are released in the finally block, last pushed first.
    Stack<Tag> _jspx_beanRepeatTags = new Stack<Tag>();

    try {
      // Checked again inside the lock so that two requests arriving together run _jspx_init only
      // once.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The later UTF-8 call replaces this content type. That works only while the response is
      // uncommitted, which the 8192-byte buffer ensures, because only a few newlines are written
      // in between.
      response.setContentType("text/html;charset=ISO-8859-1");
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			"", false, 8192, true);
      _jspx_page_context = pageContext;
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	response.setContentType("text/html;charset=UTF-8");
 
      out.write("\r\n");

	// Together with the Expires and Cache-Control headers below, this tells browsers and proxies
	// to fetch the dialog again on every visit rather than reuse a cached copy.
	response.setHeader("Pragma","No-cache"); //HTTP 1.0
 
      out.write("\r\n");

	// A date value of 0 is the epoch, a time already in the past, so the page counts as expired at
	// once.
	response.setDateHeader ("Expires", 0);
 
      out.write("\r\n");

	response.setHeader("Cache-Control", "no-cache"); //HTTP 1.1
 
      out.write("\r\n");
      out.write("\r\n\r\n");
// Any Exception from here to the end of the markup is handed to
// ExceptionHandler.displayJspException, so the outer catch sees only what escapes that handler,
// plus Errors.
try {
      out.write("\r\n\r\n<html>\r\n<head>\r\n");
out.print( fHeader );
      out.write("\r\n\r\n");

    Locale cmdLocale = null;
    String cmdLanguage = null;
    long userId        = 0;     // the user who is logged on

    int showApprover = 0;
    String dispApprover = "N";
    // selects the reduced list of flow types offered in the task drop-down
    final boolean IBMPRODUCTENTITLED = true;

    // If the request carries no CommandContext attribute, the cast yields null and the next line
    // throws NullPointerException, which the inner catch reports.
    CommandContext cmdContext = (CommandContext)request.getAttribute(
                "CommandContext");

    userId  = cmdContext.getUserId().longValue();
    cmdLocale = cmdContext.getLocale();
    // Kept as a String because it is passed as the task bean's languageId property further down.
    cmdLanguage = cmdContext.getLanguageId().toString();

    // Every label and message below is read from this table by key and cast to String.
    Hashtable r = (Hashtable) ResourceDirectory.lookup("approvals.approvalsNLS",
        cmdLocale);
    
    
      out.write("\r\n\r\n<link rel=stylesheet href=\"");
out.print( UIUtil.getCSSFile(cmdLocale));
      out.write("\" type=\"text/css\">\r\n<title>");
// Labels placed in markup go through toHTML, while the messages assigned to script variables below
// go through toJavaScript, because each ends up inside a double-quoted JavaScript string.
out.print( UIUtil.toHTML((String) r.get("approverSearchTitle")) );
      out.write("</title>\r\n\r\n");
      out.write("<script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n<script SRC=\"/wcs/javascript/tools/common/NumberFormat.js\">\r\n</script>\r\n<script Language=\"JavaScript\">\r\n\r\ndateWarning = \"");
out.print( UIUtil.toJavaScript((String) r.get("dateWarning")) );
      out.write("\";\r\nyearError = \"");
out.print( UIUtil.toJavaScript((String) r.get("yearError")) );
      out.write("\";\r\nmonthError = \"");
out.print( UIUtil.toJavaScript((String) r.get("monthError")) );
      out.write("\";\r\ndayError = \"");
out.print( UIUtil.toJavaScript((String) r.get("dayError")) );
      out.write("\";\r\nreqNumError = \"");
out.print( UIUtil.toJavaScript((String) r.get("reqNumError")) );
      out.write("\";\r\nfutureDate = \"");
out.print( UIUtil.toJavaScript((String) r.get("futureDate")) );
      out.write("\";\r\ninvalidSpec = \"");
out.print( UIUtil.toJavaScript((String) r.get("invalidSpec")) );
      // validatePanelData checks in a fixed order and stops at the first failure. A non-empty
      // request number must be digits only, so "12a" raises reqNumError. An invalid date is then
      // traced to the field at fault: a year of "abc" gives yearError, a valid year with month
      // "13" gives monthError, and anything else gives dayError. Next it rejects a future date. If
      // the date was edited while the comparison is still the empty option, it alerts dateWarning
      // once and stores the new values as the originals, so the same submission passes on the
      // second try.
      out.write("\";\r\n\r\nfunction initializeState()\r\n{\r\n  document.SearchForm.YEAR1.value = getCurrentYear();\r\n  document.SearchForm.MONTH1.value = getCurrentMonth();\r\n  document.SearchForm.DAY1.value = getCurrentDay();\r\n  document.SearchForm.searchId.focus();\r\n  parent.setContentFrameLoaded(true);\r\n  origYear = document.SearchForm.YEAR1.value;\r\n  origMonth = document.SearchForm.MONTH1.value;\r\n  origDay = document.SearchForm.DAY1.value;\r\n}\r\n\r\nfunction setupDate()\r\n{\r\n  window.yearField = document.SearchForm.YEAR1;\r\n  window.monthField = document.SearchForm.MONTH1;\r\n  window.dayField = document.SearchForm.DAY1;\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n}\r\n\r\n\r\nfunction doPrompt (field,msg)\r\n{\r\n    alertDialog(msg);\r\n    field.focus();\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n     var searchId            = document.SearchForm.searchId.value;\r\n     var flowtype            = document.SearchForm.searchFlowType.selectedIndex;\r\n     var searchFlowType      = document.SearchForm.searchFlowType.options[flowtype].value;\r\n     var stat                = document.SearchForm.searchStatus.selectedIndex;\r\n     var searchStatus        = document.SearchForm.searchStatus.options[stat].value;\r\n     var submitter           = document.SearchForm.submitterId.selectedIndex;\r\n     var searchSubmitter     = document.SearchForm.submitterId.options[submitter].value;\r\n     var ds                  = document.SearchForm.dateSelect.selectedIndex;\r\n     var dateSelect          = document.SearchForm.dateSelect.options[ds].value;\r\n     var year                = document.SearchForm.YEAR1.value;\r\n     var month               = document.SearchForm.MONTH1.value;\r\n     var day                 = document.SearchForm.DAY1.value;\r\n\r\n     var pattern = /^\\d+$/;             // pattern for a string which only contains digits (0...9)\r\n\r\n     searchId = trim(searchId);\r\n     if (!isInputStringEmpty(searchId)) {\r\n      if ( !pattern.test(searchId) ) {\r\n         doPrompt(document.SearchForm.searchId, reqNumError);\r\n         return false;\r\n      }\r\n     }\r\n\r\n     if(!validDate(year, month,day))\r\n     {\r\n        year = trim(year);\r\n        if(year.length != 4 || !pattern.test(year))\r\n        {\r\n           doPrompt(document.SearchForm.YEAR1, yearError);\r\n        }\r\n        else\r\n        {\r\n          month = trim(month);\r\n          if((!pattern.test(month)) || month < 1 || month > 12)\r\n          {\r\n            doPrompt(document.SearchForm.MONTH1, monthError);\r\n          }\r\n          else\r\n          {\r\n            doPrompt(document.SearchForm.DAY1,dayError);\r\n          }\r\n         }\r\n         return false;\r\n     }\r\n\r\n     var today = new Date();\r\n     var sDate = new Date(year, month - 1, day);\r\n     if(sDate.getTime() > today.getTime())\r\n     {\r\n        doPrompt(document.SearchForm.MONTH1,futureDate);\r\n        return false;\r\n     }\r\n\r\n     if((origYear != year || origMonth != month || origDay != day) && isInputStringEmpty(dateSelect) )\r\n     {\r\n        origYear = year;\r\n        origMonth = month;\r\n        origDay = day;\r\n        alertDialog(dateWarning);\r\n        return false;\r\n     }\r\n\r\n     if(!isInputStringEmpty(searchId) &&\r\n       (!isInputStringEmpty(searchFlowType) || !isInputStringEmpty(searchSubmitter) ||\r\n        !isInputStringEmpty(dateSelect) || searchStatus != \"");
// The pending status option has value "0", as rendered below. A request-number search is
// accepted only when every other criterion is left empty and the status is still pending.
out.print( "0" );
      // Returns the localized text under searchApprovalsBCT, escaped for a JavaScript string.
      out.write("\"))\r\n    {\r\n       alertDialog(invalidSpec);\r\n       return false;\r\n    }\r\n}\r\n\r\nfunction getApprovalsBCT()\r\n{\r\n  return \"");
out.print( UIUtil.toJavaScript((String) r.get("searchApprovalsBCT")) );
      out.write("\";\r\n}\r\n\r\n\r\n</script>\r\n\r\n");
      //  jsp:useBean
      ApprovalTaskLightListBean _jspx_th_jsp_useBean_0 = null;
      // Each request gets its own page context, and page scope starts empty, so the bean is
      // normally created here and the introspect and property steps below then run.
      boolean _jspx_th_jsp_useBean_0_created = false;
      // Locks the page context so that the lookup and the store of the attribute act as one step.
      synchronized (pageContext) {
        _jspx_th_jsp_useBean_0 = (ApprovalTaskLightListBean) pageContext.getAttribute("approvalTaskListBean", PageContext.PAGE_SCOPE);
        if (_jspx_th_jsp_useBean_0 == null){
          _jspx_th_jsp_useBean_0_created = true;
          try {
            _jspx_th_jsp_useBean_0 = (ApprovalTaskLightListBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalTaskLightListBean");
          } catch (ClassNotFoundException exc) {
            // A missing bean class is reported as an InstantiationException, and any other
            // creation failure is wrapped in a ServletException. Both are thrown inside the inner
            // try and handed to ExceptionHandler by its catch.
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalTaskLightListBean", exc);
          }
          pageContext.setAttribute("approvalTaskListBean", _jspx_th_jsp_useBean_0, PageContext.PAGE_SCOPE);
        }
      }
      if (_jspx_th_jsp_useBean_0_created) {
          out.write("\r\n");
          // Copies request parameters onto matching bean properties. languageId is set after this
          // step, so it overrides any request parameter of the same name.
          JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("approvalTaskListBean"), request);
          out.write("\r\n");
          JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("approvalTaskListBean"), "languageId", cmdLanguage);
          out.write("\r\n");
      }
      out.write("\r\n\r\n");
      //  jsp:useBean
      ApprovalSubmittersLightListBean _jspx_th_jsp_useBean_1 = null;
      boolean _jspx_th_jsp_useBean_1_created = false;
      synchronized (pageContext) {
        _jspx_th_jsp_useBean_1 = (ApprovalSubmittersLightListBean) pageContext.getAttribute("approvalSubmittersListBean", PageContext.PAGE_SCOPE);
        if (_jspx_th_jsp_useBean_1 == null){
          _jspx_th_jsp_useBean_1_created = true;
          try {
            _jspx_th_jsp_useBean_1 = (ApprovalSubmittersLightListBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean", exc);
          }
          pageContext.setAttribute("approvalSubmittersListBean", _jspx_th_jsp_useBean_1, PageContext.PAGE_SCOPE);
        }
      }
      if (_jspx_th_jsp_useBean_1_created) {
          out.write("\r\n");
          // This bean gets only the request parameters here. Its command context is set further
          // down, before activation.
          JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("approvalSubmittersListBean"), request);
          out.write("\r\n");
      }
      out.write("\r\n\r\n");
      //  jsp:useBean
      ApprovalApproversLightListBean _jspx_th_jsp_useBean_2 = null;
      boolean _jspx_th_jsp_useBean_2_created = false;
      synchronized (pageContext) {
        _jspx_th_jsp_useBean_2 = (ApprovalApproversLightListBean) pageContext.getAttribute("approvalApproversListBean", PageContext.PAGE_SCOPE);
        if (_jspx_th_jsp_useBean_2 == null){
          _jspx_th_jsp_useBean_2_created = true;
          try {
            _jspx_th_jsp_useBean_2 = (ApprovalApproversLightListBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalApproversLightListBean");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalApproversLightListBean", exc);
          }
          pageContext.setAttribute("approvalApproversListBean", _jspx_th_jsp_useBean_2, PageContext.PAGE_SCOPE);
        }
      }
      if (_jspx_th_jsp_useBean_2_created) {
          out.write("\r\n");
          JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("approvalApproversListBean"), request);
          out.write("\r\n");
          // forWhom is set after introspection, so a request parameter named forWhom cannot change
          // it.
          JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("approvalApproversListBean"), "forWhom", "A");
          out.write("\r\n");
      }
      out.write("\r\n\r\n");

// The submitter and approver beans get the command context before activation, so activation runs
// with the logged-on user's context. The task bean is given none here.
_jspx_th_jsp_useBean_1.setCommandContext(cmdContext);
_jspx_th_jsp_useBean_2.setCommandContext(cmdContext);

// Each bean is activated before its array is read. The loops below use the array length, so a null
// array would throw, and the inner catch would report it.
DataBeanManager.activate(_jspx_th_jsp_useBean_0, request);
   ApprovalTaskLightDataBean[] taskBean = _jspx_th_jsp_useBean_0.getApprovalTaskBeans();
DataBeanManager.activate(_jspx_th_jsp_useBean_1, request);
   ApprovalMemberLightDataBean[] submitBean = _jspx_th_jsp_useBean_1.getSubmitterBeans();
DataBeanManager.activate(_jspx_th_jsp_useBean_2, request);
   ApprovalMemberLightDataBean[] appBean    = _jspx_th_jsp_useBean_2.getApproverBeans();
      // onload calls initializeState, which fills in today's date and records it as the original
      // date. A click anywhere in the body hides the calendar frame that the script writes just
      // after.
      out.write("\r\n\r\n</head>\r\n\r\n<BODY ONLOAD=\"initializeState();\" class=\"content\" onclick=\"javascript:document.all.CalFrame.style.display='none'\" >\r\n\r\n<script>\r\ndocument.writeln('<iframe name=\"calendar\" title=\"' + top.calendarTitle + '\" style=\"display:none;position:absolute;width:198;height:230;z-index=100\" ID=\"CalFrame\" marginheight=0 marginwidth=0 noresize frameborder=0 scrolling=no src=\"Calendar\"></iframe>');\r\n</script>\r\n\r\n<h1>");
out.print( UIUtil.toHTML((String) r.get("approverFindTitle")));
      out.write("</h1>\r\n <form Name=\"SearchForm\" id=\"SearchForm\">\r\n <input TYPE=\"HIDDEN\" NAME=\"dispApprover\" VALUE=\"");
// A constant set at the top of the page, printed as is into the hidden field.
out.print(dispApprover);
      out.write("\" id=\"approval_approver_search_dialog_FormInput_dispApprover_In_SearchForm_1\">\r\n\r\n   <table id=\"approval_approver_search_dialog_Table_1\">\r\n        <tr><td ALIGN=\"LEFT\" id=\"approval_approver_search_dialog_TableCell_1\"><label>");
out.print( UIUtil.toHTML((String) r.get("requestNumberLabel")));
      // The maximum length of 17 matches the field's SIZE. The digits-only rule for this field is
      // checked in the browser by validatePanelData.
      out.write("</label></td></tr>\r\n        <tr><td id=\"approval_approver_search_dialog_TableCell_2\"><input TYPE=\"text\" NAME=\"searchId\" SIZE=17 MAXLENGTH=\"17\" VALUE=\"\" id=\"approval_approver_search_dialog_FormInput_searchId_In_SearchForm_1\"></td></tr>\r\n     <tr><td ALIGN=\"LEFT\" id=\"approval_approver_search_dialog_TableCell_3\"><label>");
out.print(UIUtil.toHTML((String) r.get("taskLabel")));
      out.write("</label></td></tr>\r\n        <tr><td id=\"approval_approver_search_dialog_TableCell_4\"><select NAME=\"searchFlowType\" id=\"searchFlowType1\">\r\n            <option VALUE=\"\" SELECTED>\r\n");
 // Each task with a permitted flow type becomes one option, whose value is the flow type id and
 // whose label is the escaped, trimmed description. Nothing is deduplicated, so two tasks with the
 // same flow type id give two options.
 for (int i = 0; i < taskBean.length; i++) {
             ApprovalTaskLight task = taskBean[i];
             // A new access bean is made for each task, keyed by that task's flow type id, and
             // refreshCopyHelper is called before the identifier is read.
             FlowTypeAccessBean flowObj = new FlowTypeAccessBean();
             flowObj.setInitKey_id(task.getFlowTypeId());
             flowObj.refreshCopyHelper();
             // The equals calls below are made on flowTypeName, so a task whose flow type has no
             // identifier would throw here. That exception is caught by the inner try's handler.
             String flowTypeName = flowObj.getIdentifier();
             if (!IBMPRODUCTENTITLED
                && !(flowTypeName.equals("ResellerOrgEntityRegistrationAdd")
                     || flowTypeName.equals("UserRegistrationAdd")
                     || flowTypeName.equals("OrderProcess")
                     || flowTypeName.equals("ContractSubmit")
                     || flowTypeName.equals("RFQResponse"))){
                continue;
              }
             // With IBMPRODUCTENTITLED true, a task gets an option only when its identifier is
             // OrderProcess, ContractSubmit or RFQResponse. For example, a task whose identifier
             // is UserRegistrationAdd is skipped.
             if (IBMPRODUCTENTITLED
                && !(flowTypeName.equals("OrderProcess")
                     || flowTypeName.equals("ContractSubmit")
                     || flowTypeName.equals("RFQResponse"))){
                continue;
              }
          
      out.write("\r\n     <option VALUE=\"");
out.print( task.getFlowTypeId().toString());
      out.write("\">");
// A null description would throw on trim, and the inner catch would report it.
out.print( UIUtil.toHTML(task.getFlowTypeDesc().trim()));
      out.write("\r\n");
 } 
      out.write("\r\n          </select></td></tr>\r\n        <tr><td ALIGN=\"LEFT\" id=\"approval_approver_search_dialog_TableCell_5\"><label>");
out.print( UIUtil.toHTML((String) r.get("submitterHeader")) );
      out.write("</label></td></tr>\r\n        <tr><td id=\"approval_approver_search_dialog_TableCell_6\"><select NAME=\"submitterId\" id=\"submitterId1\">\r\n            <option VALUE=\"\" SELECTED>\r\n");
 // Each submitter becomes an option valued by member id. The empty first option means no filter,
 // which validatePanelData treats as unset when it checks the request-number rule.
 for (int i = 0; i < submitBean.length; i++) {
             ApprovalMemberLight submitter = submitBean[i];
          
      out.write("\r\n     <option VALUE=\"");
out.print( submitter.getMemberId().toString());
      out.write("\">");
out.print( UIUtil.toHTML(submitter.getName().trim()));
      out.write("\r\n");
 } 
      out.write("\r\n        </select></td></tr>\r\n\r\n");
 // The approver drop-down is written only when showApprover is nonzero. dispApprover is rendered
 // into the form's hidden field independently of this flag.
 if (showApprover != 0) {
      out.write("\r\n        <tr><td ALIGN=\"LEFT\" id=\"approval_approver_search_dialog_TableCell_7\"><label>");
out.print( UIUtil.toHTML((String) r.get("approverHeader")));
      out.write("</label></td></tr>\r\n        <tr><td id=\"approval_approver_search_dialog_TableCell_8\"><select NAME=\"approverId\" id=\"approverId1\">\r\n            <option VALUE=\"\" SELECTED>\r\n");
 for (int i = 0; i < appBean.length; i++) {
             ApprovalMemberLight approver = appBean[i];
          
      out.write("\r\n     <option VALUE=\"");
out.print( approver.getMemberId().toString());
      out.write("\">");
out.print( UIUtil.toHTML(approver.getName().trim()));
      out.write("\r\n");
 } 
      out.write("\r\n        </select></td></tr>\r\n");
 } 
      out.write("\r\n\r\n\r\n\r\n        <tr><td ALIGN=\"LEFT\" id=\"approval_approver_search_dialog_TableCell_9\"><label>");
out.print( UIUtil.toHTML((String) r.get("statusLabel")));
      // Status values are 0, 1 and 2, with 0 (pending) selected at first. The script's
      // request-number check compares against this "0" value.
      out.write("</label></td></tr>\r\n        <tr><td id=\"approval_approver_search_dialog_TableCell_10\">\r\n         <select NAME=\"searchStatus\" id=\"searchStatus1\">\r\n         <option VALUE=\"0\" SELECTED>");
out.print( UIUtil.toHTML((String) r.get("statusPending")));
      out.write("\r\n         <option VALUE=\"1\">");
out.print( UIUtil.toHTML((String) r.get("statusApproved")));
      out.write("\r\n         <option VALUE=\"2\">");
out.print( UIUtil.toHTML((String) r.get("statusRejected")));
      out.write("\r\n         </select>\r\n         </td></tr>\r\n         <tr><td ALIGN=\"LEFT\" id=\"approval_approver_search_dialog_TableCell_11\"><label>");
out.print( UIUtil.toHTML((String) r.get("dateLabel")));
      // The option values are comparison operators. In the markup they are written as entities, so
      // the browser reads the form value as a plain operator. The empty "none" option is the state
      // in which editing the date triggers dateWarning.
      out.write("</label></td></tr>\r\n         <tr><td id=\"approval_approver_search_dialog_TableCell_12\">\r\n             <select NAME=\"dateSelect\" id=\"dateSelect1\">\r\n                <option VALUE=\"\" SELECTED>");
out.print( UIUtil.toHTML((String) r.get("none")));
      out.write("\r\n                <option VALUE=\"&lt;\">");
out.print( UIUtil.toHTML((String) r.get("before")));
      out.write("\r\n                <option VALUE=\"&lt;=\">");
out.print( UIUtil.toHTML((String) r.get("on_or_before")));
      out.write("\r\n                <option VALUE=\"=\">");
out.print( UIUtil.toHTML((String) r.get("on")));
      out.write("\r\n                <option VALUE=\"&gt;=\">");
out.print( UIUtil.toHTML((String) r.get("on_or_after")));
      out.write("\r\n                <option VALUE=\"&gt;\">");
out.print( UIUtil.toHTML((String) r.get("after")));
      // The year field allows 4 characters and the month and day fields allow 2 each. The calendar
      // link calls setupDate first so that the calendar knows which three fields to fill.
      out.write("\r\n             </select>\r\n       <input TYPE=\"text\" NAME=\"YEAR1\" SIZE=\"4\" MAXLENGTH=\"4\" VALUE=\"\" id=\"approval_approver_search_dialog_FormInput_YEAR1_In_SearchForm_1\">\r\n             <input TYPE=\"text\" NAME=\"MONTH1\" SIZE=\"2\" MAXLENGTH=\"2\" VALUE=\"\" id=\"approval_approver_search_dialog_FormInput_MONTH1_In_SearchForm_1\">\r\n             <input TYPE=\"text\" NAME=\"DAY1\" SIZE=\"2\" MAXLENGTH=\"2\" VALUE=\"\" id=\"approval_approver_search_dialog_FormInput_DAY1_In_SearchForm_1\">\r\n\r\n\r\n             <A HREF=\"javascript:setupDate();showCalendar(document.SearchForm.calImg1)\" id=\"approval_approver_search_dialog_Link_1\">\r\n\r\n             <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1\r\n             alt=\"");
out.print( r.get("calendarImgAlt"));
      out.write("\"></a>\r\n      </td></tr>\r\n\r\n\r\n</table>\r\n</form>\r\n\r\n</body>\r\n</html>\r\n\r\n");
} catch (Exception _jspx_ex) {
// Markup already written to the buffer is not cleared before this call, so it stays ahead of
// whatever the handler writes.
ExceptionHandler.displayJspException(request, response, _jspx_ex);
}

      // Written after the inner try whether or not an exception was reported.
      out.write("\r\n\r\n");
    } catch (Throwable t) {
      // The buffer is cleared only when output is buffered. The null checks cover a failure that
      // happens before the factory or page context is obtained.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    } finally {
      // Runs on every path. Tags are released first, and then the page context goes back to the
      // factory, which skips a null context when setup failed early.
      while (!_jspx_beanRepeatTags.empty()) {
        ((Tag) _jspx_beanRepeatTags.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
