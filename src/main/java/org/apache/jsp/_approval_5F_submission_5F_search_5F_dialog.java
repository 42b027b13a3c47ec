/*
 * Renders a localized search dialog for approval submissions, with a request-number field,
 * drop-downs for task, approver, status and date comparison, and a year/month/day date entry. The
 * service method turns off caching, reads locale and language from the request's command context,
 * and looks up a message table that supplies every label and client-side message. It then obtains
 * two list beans from page scope and activates them through DataBeanManager, and their arrays fill
 * the task and approver drop-downs. Client-side JavaScript checks the form before use. Errors in
 * the page body go to ExceptionHandler, and anything escaping that goes to the page context's
 * exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.approval.beans.ApprovalApproversLightListBean;
import com.ibm.commerce.approval.beans.ApprovalMemberLightDataBean;
import com.ibm.commerce.approval.beans.ApprovalTaskLightDataBean;
import com.ibm.commerce.approval.beans.ApprovalTaskLightListBean;
import com.ibm.commerce.approval.objimpl.ApprovalMemberLight;
import com.ibm.commerce.approval.objimpl.ApprovalTaskLight;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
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

public class _approval_5F_submission_5F_search_5F_dialog extends HttpJspBase
{
    /**
     * Printed into the head section right after the opening head tag.
     */
    static final String fHeader = "" ;

	/**
	 * Static, so shared by every instance of this class. It is tested twice around a lock on the
	 * instance so that _jspx_init runs once even when the first requests arrive together.
	 */
	static private boolean _jspx_inited = false;
	/**
	 * Empty init hook, called once before the first request is served.
	 */
	public final void _jspx_init() throws JspException
	{
	}
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        // Any Tag still on this stack is released in the finally block, whether rendering
        // succeeded or not.
        Stack _jspx_tagStack = new Stack();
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
            // Arguments are the error page URL, whether a session is needed (false), the buffer
            // size (8192 characters) and autoflush (true), so output is buffered in 8 KB and
            // flushed when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            // Emits a license banner as an HTML comment at the top of the page.
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n ===========================================================================-->\r\n\r\n");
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

    // Replaces the ISO-8859-1 content type set above so localized text is declared as UTF-8. Only
    // the small banner has been buffered so far, so the response is not yet committed.
    response.setContentType("text/html;charset=UTF-8");

    out.write("\r\n");
    response.setHeader("Pragma","No-cache");
    out.write("\r\n");
    response.setDateHeader ("Expires", 0);
    out.write("\r\n");
    response.setHeader("Cache-Control","no-cache");
    out.write("\r\n");
    out.write("\r\n\r\n");			

      // Exceptions from here to the matching catch, including bean creation failures, are shown
      // through ExceptionHandler rather than reaching the outer Throwable handler.
      try {

    out.write("\r\n\r\n<html>\r\n");
    out.write("<head>\r\n");
    out.print(fHeader);
    out.write("\r\n\r\n");

  // Obtain the command context
  Locale locale = null;
  String languageId = null;
  // With no command context, locale and languageId stay null and are passed on as null to the
  // resource lookup, the CSS choice and the task bean.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

  if (commandContext != null) {
      // Get user data from the command context
      locale = commandContext.getLocale();
      // Throws NullPointerException if the context has no language id. That exception is caught
      // and displayed by the inner handler.
      languageId = commandContext.getLanguageId().toString();
      commandContext.getUserId().toString();
  } 
  // Message table for the page; every label, title and client-side message below is read from it
  // by key.
  Hashtable nls = (Hashtable) ResourceDirectory.lookup("approvals.approvalsNLS", locale);

    out.write("\r\n\r\n");
    out.write("<link rel=stylesheet href=\"");
    // The stylesheet is chosen per locale.
    out.print(UIUtil.getCSSFile(locale));
    out.write("\" type=\"text/css\">\r\n"+
		  "<title>");
    out.print(UIUtil.toHTML((String)nls.get("submissionSearchTitle")));
    out.write("</title>\r\n\r\n<script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n"+
		  "<script SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n<script SRC=\"/wcs/javascript/tools/common/NumberFormat.js\">\r\n</script>\r\n"+
		  "<script Language=\"JavaScript\">\r\n\r\ndateWarning = \"");
    // Each message is escaped for a double-quoted JavaScript string and stored as a global
    // variable that validatePanelData passes to doPrompt or alertDialog.
    out.print(UIUtil.toJavaScript((String)nls.get("dateWarning")));
    out.write("\";\r\nyearError = \"");
    out.print(UIUtil.toJavaScript((String)nls.get("yearError")));
    out.write("\";\r\n"+
		  "monthError = \"");
    out.print(UIUtil.toJavaScript((String)nls.get("monthError")));
    out.write("\";\r\n"+
		  "dayError = \"");
    out.print(UIUtil.toJavaScript((String)nls.get("dayError")));
    out.write("\";\r\n"+
		  "reqNumError = \"");
    out.print(UIUtil.toJavaScript((String)nls.get("reqNumError")));
    out.write("\";\r\n"+
		  "futureDate = \"");
    out.print(UIUtil.toJavaScript((String)nls.get("futureDate")));
    out.write("\";\r\n"+
		  "invalidSpec = \"");
    out.print(UIUtil.toJavaScript((String)nls.get("invalidSpec")));
    // initializeState fills the date with today's values and records them as origYear, origMonth
    // and origDay. validatePanelData rejects a non-digit request number, then an invalid date. It
    // blames the first bad part: a year that is not four digits, a month outside 1 to 12, and
    // otherwise the day, so if validDate rejects 2024/2/30 the day field gets the prompt. It also
    // rejects a future date; month is reduced by one because JavaScript months start at 0. It
    // warns once when the date was changed with no comparison chosen, saving the new values so a
    // second try passes. It rejects a request number combined with any other criterion.
    out.write("\";\r\n"+
		  "\r\nfunction initializeState()\r\n{\r\n"+
		  "  document.SearchForm.YEAR1.value = getCurrentYear();\r\n"+
		  "  document.SearchForm.MONTH1.value = getCurrentMonth();\r\n"+
		  "  document.SearchForm.DAY1.value = getCurrentDay();\r\n"+
		  "  document.SearchForm.searchId.focus();\r\n"+
		  "  parent.setContentFrameLoaded(true);\r\n"+
		  "  origYear = document.SearchForm.YEAR1.value;\r\n"+
		  "  origMonth = document.SearchForm.MONTH1.value;\r\n"+
		  "  origDay = document.SearchForm.DAY1.value;\r\n}\r\n\r\n"+
		  "function setupDate()\r\n{\r\n"+
		  "  window.yearField = document.SearchForm.YEAR1;\r\n"+
		  "  window.monthField = document.SearchForm.MONTH1;\r\n"+
		  "  window.dayField = document.SearchForm.DAY1;\r\n}\r\n\r\n"+
		  "function savePanelData()\r\n{\r\n\r\n}\r\n\r\n\r\n"+
		  "function doPrompt (field,msg)\r\n{\r\n"+
		  "    alertDialog(msg);\r\n    field.focus();\r\n}\r\n\r\n\r\n"+
		  "function validatePanelData()\r\n{\r\n"+
		  "     var searchId            = document.SearchForm.searchId.value;\r\n"+
		  "     var flowtype            = document.SearchForm.searchFlowType.selectedIndex;\r\n"+
		  "     var searchFlowType      = document.SearchForm.searchFlowType.options[flowtype].value;\r\n"+
		  "     var stat                = document.SearchForm.searchStatus.selectedIndex;\r\n"+
		  "     var searchStatus        = document.SearchForm.searchStatus.options[stat].value;\r\n"+
		  "     var approver            = document.SearchForm.approverId.selectedIndex;\r\n"+
		  "     var searchApprover      = document.SearchForm.approverId.options[approver].value;\r\n"+
		  "     var ds                  = document.SearchForm.dateSelect.selectedIndex;\r\n"+
		  "     var dateSelect          = document.SearchForm.dateSelect.options[ds].value;\r\n"+
		  "     var year                = document.SearchForm.YEAR1.value;\r\n"+
		  "     var month               = document.SearchForm.MONTH1.value;\r\n"+
		  "     var day                 = document.SearchForm.DAY1.value;\r\n\r\n"+
   		  "     var pattern = /^\\d+$/;             // pattern for a string which only contains digits (0...9)\r\n     \r\n"+
   		  "     searchId = trim(searchId);\r\n"+
   		  "     if (!isInputStringEmpty(searchId)) {\r\n"+
   		  "      if ( !pattern.test(searchId) ) {\r\n"+
   		  "         doPrompt(document.SearchForm.searchId, reqNumError);\r\n"+
   		  "         return false;\r\n      }\r\n     }\t\r\n       \r\n"+
   		  "     if(!validDate(year, month,day))\r\n     {\r\n"+
   		  "        year = trim(year);\r\n"+
   		  "        if(year.length != 4 || !pattern.test(year))\r\n        {\r\n"+
   		  "           doPrompt(document.SearchForm.YEAR1, yearError);\r\n        }\r\n"+
   		  "        else\r\n        {\r\n"+
   		  "          month = trim(month);\r\n"+
   		  "          if((!pattern.test(month)) || month < 1 || month > 12)\r\n          {\r\n"+
   		  "            doPrompt(document.SearchForm.MONTH1, monthError);\r\n          }\r\n"+
   		  "          else\r\n          {\r\n"+
   		  "            doPrompt(document.SearchForm.DAY1,dayError);\r\n          }\r\n"+
   		  "         }\r\n         return false;\r\n     }\r\n\r\n"+
   		  "     var today = new Date();\r\n     var sDate = new Date(year, month - 1, day);\r\n"+
   		  "     if(sDate.getTime() > today.getTime())\r\n     {\r\n        doPrompt(document.SearchForm.MONTH1,futureDate);\r\n        return false;\r\n     }\r\n\r\n"+
   		  "     if((origYear != year || origMonth != month || origDay != day) && isInputStringEmpty(dateSelect) )\r\n     {\r\n"+
		  "        origYear = year;\r\n        origMonth = month;\r\n        origDay = day;\r\n        alertDialog(dateWarning);\r\n"+
		  "        return false;\r\n     }\r\n\r\n"+
   		  "     if(!isInputStringEmpty(searchId) &&\r\n"+
		  "       (!isInputStringEmpty(searchFlowType) || !isInputStringEmpty(searchApprover) || \r\n"+
		  "        !isInputStringEmpty(dateSelect) || !isInputStringEmpty(searchStatus)))\r\n"+
		  "     {\r\n       alertDialog(invalidSpec);\r\n       return false;\r\n     }\r\n\r\n}\r\n\r\n"+
		  "function getApprovalSubmissionsBCT()\r\n{\r\n  return \"");
    // Returns the localized text for the searchApprovalSubmissionsBCT key as a JavaScript string.
    out.print(UIUtil.toJavaScript((String)nls.get("searchApprovalSubmissionsBCT")));
    out.write("\";\r\n}\r\n\r\n\r\n</script>\r\n\r\n");

  // Page-scoped task list bean; its properties are only set when it is newly created
  boolean newTaskListBean = false;
  ApprovalTaskLightListBean approvalTaskListBean = null; 
  // Locking the page context makes the lookup and creation one step, so two threads sharing this
  // context cannot each create and store a bean.
  synchronized (pageContext) {
	  approvalTaskListBean = (ApprovalTaskLightListBean)pageContext.getAttribute("approvalTaskListBean", PageContext.PAGE_SCOPE);
	  if (approvalTaskListBean == null) {
		  newTaskListBean = true;
		  try {
			  // Created through the class loader that loaded this page.
			  approvalTaskListBean = (ApprovalTaskLightListBean)Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalTaskLightListBean");
          } catch (ClassNotFoundException exc) {
              // Both failures are thrown inside the inner try, so they end up in
              // ExceptionHandler.displayJspException.
              throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.approval.beans.ApprovalTaskLightListBean", exc);
          }
          pageContext.setAttribute("approvalTaskListBean", approvalTaskListBean, PageContext.PAGE_SCOPE);
	  }
  }
  if (newTaskListBean) {
      out.write("\r\n");
      // Copies request parameters onto bean properties with matching names. languageId is set
      // afterwards, so it overrides any request parameter of that name.
      JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalTaskListBean"), request);
      out.write("\r\n");
      JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("approvalTaskListBean"), "languageId", languageId);
      out.write("\r\n");
  }
    out.write("\r\n\r\n");

  // Page-scoped approver list bean; its properties are only set when it is newly created
  boolean newApproverListBean = false;
  ApprovalApproversLightListBean approverListBean = null; 
  synchronized (pageContext) {
	  // Stored under approvalApproversListBean, a different attribute name from the local
	  // variable.
	  approverListBean = (ApprovalApproversLightListBean)pageContext.getAttribute("approvalApproversListBean", PageContext.PAGE_SCOPE);
	  if (approverListBean == null) {
		  newApproverListBean = true;
		  try {
			  approverListBean = (ApprovalApproversLightListBean)Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalApproversLightListBean");
          } catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.approval.beans.ApprovalApproversLightListBean", exc);
          }
          pageContext.setAttribute("approvalApproversListBean", approverListBean, PageContext.PAGE_SCOPE);
	  }
  }
  if (newApproverListBean) {
      out.write("\r\n");
      // As with the task bean, request parameters are copied first and forWhom is then forced to
      // "S", overriding any request value.
      JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalApproversListBean"), request);
      out.write("\r\n");
      JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("approvalApproversListBean"), "forWhom", "S");
      out.write("\r\n");
  }
    out.write("\r\n\r\n\r\n");

  // The approver bean is given the command context before activation, so it has it when
  // DataBeanManager.activate runs.
  approverListBean.setCommandContext(commandContext);
  // Activation fills each bean, and the arrays are read only afterwards. A null array would throw
  // in the loops below and be handled by the inner catch.
  DataBeanManager.activate(approvalTaskListBean, request);
  ApprovalTaskLightDataBean[] taskBeans = approvalTaskListBean.getApprovalTaskBeans();
  DataBeanManager.activate(approverListBean, request);
  ApprovalMemberLightDataBean[] approverBeans = approverListBean.getApproverBeans();

    // A click anywhere in the body hides the calendar frame through document.all. initializeState
    // runs once the page has loaded.
    out.write("\r\n\r\n</head>\r\n\r\n<BODY ONLOAD=\"initializeState();\" class=\"content\" onclick=\"javascript:document.all.CalFrame.style.display='none'\" >\r\n\r\n");
    out.write("<script>\r\n");
    // The calendar iframe is written from script so its title can come from top.calendarTitle. It
    // starts hidden and absolutely positioned above other content.
    out.write("document.writeln('<iframe name=\"calendar\" title=\"' + top.calendarTitle + '\" style=\"display:none;position:absolute;width:198;height:230;z-index=100\" ID=\"CalFrame\" marginheight=0 marginwidth=0 noresize frameborder=0 scrolling=no src=\"Calendar\"></iframe>');\r\n");
    out.write("</script>\r\n\r\n");

   
	out.write("<h1>" +
	  UIUtil.toHTML((String)nls.get("submitterFindTitle")) +
	  "</h1>\r\n");

    // Field names in this form match the names validatePanelData and initializeState read through
    // document.SearchForm.
    out.write(" <form Name=\"SearchForm\" id=\"SearchForm\">\r\n\r\n"+
		      "\t<table id=\"approval_submission_search_dialog_Table_1\">\r\n        <tr><td ALIGN=\"LEFT\" id=\"approval_submission_search_dialog_TableCell_1\"><label>");
    out.print(UIUtil.toHTML((String)nls.get("requestNumberLabel")));
    // Up to 17 characters, and validatePanelData accepts only digits.
    out.write("</label></td></tr>\r\n"+
		      "        <tr><td id=\"approval_submission_search_dialog_TableCell_2\"><input TYPE=\"text\" NAME=\"searchId\" SIZE=17 MAXLENGTH=\"17\" VALUE=\"\" id=\"approval_submission_search_dialog_FormInput_searchId_In_SearchForm_1\"></td></tr>\r\n"+
		      "\t  <tr><td ALIGN=\"LEFT\" id=\"approval_submission_search_dialog_TableCell_3\"><label>");
    out.print(UIUtil.toHTML((String)nls.get("taskLabel")));
    // The empty first option means no task filter, since validatePanelData treats an empty value
    // as not given.
    out.write("</label></td></tr>\r\n"+
		      "        <tr><td id=\"approval_submission_search_dialog_TableCell_4\"><select NAME=\"searchFlowType\" id=\"searchFlowType1\">\r\n"+
		      "        \t <option VALUE=\"\" SELECTED>\r\n\r\n");

 // One option per task bean, with the flow type id as value and the HTML-escaped description,
 // trimmed, as label.
 for (int i=0; i<taskBeans.length; i++) {
	 ApprovalTaskLight rec = taskBeans[i];

    out.write("\r\n     <option VALUE=\"");
    out.print(rec.getFlowTypeId().toString());
    out.write("\">");
    out.print(UIUtil.toHTML(rec.getFlowTypeDesc()).trim());
    out.write("\r\n");
 } 

    out.write("\r\n"+
		      "    \t\t</select></td></tr>\r\n"+
		      "        <tr><td ALIGN=\"LEFT\" id=\"approval_submission_search_dialog_TableCell_5\"><label>");
    out.print(UIUtil.toHTML((String)nls.get("approverHeader")));
    out.write("</label></td></tr>\r\n"+
		      "        <tr><td id=\"approval_submission_search_dialog_TableCell_6\"><select NAME=\"approverId\" id=\"approverId1\">\r\n"+
		      "    \t      <option VALUE=\"\" SELECTED>\r\n");

 // One option per approver, with the member id as value. The name is trimmed before escaping,
 // while task labels are trimmed after it.
 for (int i=0; i<approverBeans.length; i++) {
	 ApprovalMemberLight rec = approverBeans[i];

    out.write("\r\n     <option VALUE=\"");
    out.print(rec.getMemberId().toString());
    out.write("\">");
    out.print(UIUtil.toHTML(rec.getName().trim()));
    out.write("\r\n");
 } 

    out.write("\r\n"+
		      "        </select></td></tr>\r\n"+
		      "        <tr><td ALIGN=\"LEFT\" id=\"approval_submission_search_dialog_TableCell_7\"><label>");
    out.print(UIUtil.toHTML((String)nls.get("statusLabel")));
    // Status codes 0, 1 and 2 carry the pending, approved and rejected labels. The empty first
    // option leaves status unfiltered.
    out.write("</label></td></tr>\r\n"+
		      "        <tr><td id=\"approval_submission_search_dialog_TableCell_8\">\r\n"+
		      "    \t\t<select NAME=\"searchStatus\" id=\"searchStatus1\">\r\n"+
		      "        \t<option VALUE=\"\" SELECTED>\r\n"+
		      "        \t<option VALUE=\"0\">");
    out.print(UIUtil.toHTML((String)nls.get("statusPending")));
    out.write(" \r\n"+
		      "        \t<option VALUE=\"1\">");
    out.print(UIUtil.toHTML((String)nls.get("statusApproved")));
    out.write("\r\n"+
		      "        \t<option VALUE=\"2\">");
    out.print(UIUtil.toHTML((String)nls.get("statusRejected")));
    out.write(" \r\n"+
		      "    \t\t</select>\r\n       </td></tr>\r\n"+
		      "       <tr><td ALIGN=\"LEFT\" id=\"approval_submission_search_dialog_TableCell_9\"><label>");
    out.print(UIUtil.toHTML((String)nls.get("dateLabel")));
    // Option values are entity-escaped, so the browser reads them as <, <=, =, >= and >. The empty
    // none option makes the typed date count only if it was left unchanged.
    out.write("</label></td></tr>\r\n"+
		      "       <tr><td id=\"approval_submission_search_dialog_TableCell_10\">\r\n"+
		      "             <select NAME=\"dateSelect\" id=\"dateSelect1\">\r\n"+
		      "                <option VALUE=\"\" SELECTED>");
    out.print(UIUtil.toHTML((String)nls.get("none")));
    out.write("\r\n"+
		      "                <option VALUE=\"&lt;\">");
    out.print(UIUtil.toHTML((String)nls.get("before")));
    out.write("\r\n"+
		      "                <option VALUE=\"&lt;=\">");
    out.print(UIUtil.toHTML((String)nls.get("on_or_before")));
    out.write("\r\n"+
		      "                <option VALUE=\"=\">");
    out.print(UIUtil.toHTML((String)nls.get("on")));
    out.write("\r\n"+
		      "                <option VALUE=\"&gt;=\">");
    out.print(UIUtil.toHTML((String)nls.get("on_or_after")));
    out.write("\r\n"+
		      "                <option VALUE=\"&gt;\">");
    out.print(UIUtil.toHTML((String)nls.get("after")));
    out.write("\r\n"+
		      "             </select>\r\n"+
		      "\t\t <input TYPE=\"text\" NAME=\"YEAR1\" SIZE=\"4\" MAXLENGTH=\"4\" VALUE=\"\" id=\"approval_submission_search_dialog_FormInput_YEAR1_In_SearchForm_1\">\r\n"+
		      "             <input TYPE=\"text\" NAME=\"MONTH1\" SIZE=\"2\" MAXLENGTH=\"2\" VALUE=\"\" id=\"approval_submission_search_dialog_FormInput_MONTH1_In_SearchForm_1\">\r\n"+
		      "             <input TYPE=\"text\" NAME=\"DAY1\" SIZE=\"2\" MAXLENGTH=\"2\" VALUE=\"\" id=\"approval_submission_search_dialog_FormInput_DAY1_In_SearchForm_1\">\r\n\r\n"+
		      "             <A HREF=\"javascript:setupDate();showCalendar(document.SearchForm.calImg1)\" id=\"approval_submission_search_dialog_Link_1\">\r\n"+ 
		      "\r\n");
          
    // The link first points window.yearField, monthField and dayField at the date inputs with
    // setupDate, then opens the calendar beside this image.
    out.write("             <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1 "+
                  "\r\n            alt=\"");
    out.print( nls.get("calendarImgAlt") );
    out.write("\"></a>\r\n"+
		      "\t</td></tr>\r\n"+
		      "\r\n\r\n</table>\r\n</form>\r\n\r\n</body>\r\n</html>\r\n\r\n");
      } catch (Exception e) {
	    // Shows the exception through ExceptionHandler inside this response; rendering then
	    // continues with the trailing write below.
	    ExceptionHandler.displayJspException(request, response, e);
	  }
	  
	  // Written whether or not the page body failed.
	  out.write("\r\n\r\n");
      } catch( Throwable t ) {
          // Discards buffered partial output so error handling starts clean. A buffer size of 0
          // means nothing is buffered to clear.
          if( out != null && out.getBufferSize() != 0 )
              out.clearBuffer();
          // pageContext is still null if the failure came before it was created, and then nothing
          // more is done with the error.
          if( pageContext != null ) pageContext.handlePageException( t );
        }
        finally {
            // Releases every Tag left on the stack before the page context goes back to the
            // factory.
            while (!_jspx_tagStack.empty()) {
                ((Tag) _jspx_tagStack.pop()).release();
            }
            // The factory is null only if the failure came before it was obtained, and then there
            // is no page context to release.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
        }
      }
    }
