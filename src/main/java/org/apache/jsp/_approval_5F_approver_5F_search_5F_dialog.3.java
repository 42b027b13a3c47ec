/*
 * Renders the approval search dialog as an HTML page. It sets no-cache headers, takes the user's
 * locale and language from the request's CommandContext attribute, and looks up the approvals text
 * table for that locale. Three list beans (tasks, submitters, approvers) are taken from page scope
 * or created there, filled from request parameters, and activated in that order before their
 * arrays drive the select lists. Client-side JavaScript checks the search form. Errors in the page
 * body go to the exception display; other throwables go to the page context's handler, and the
 * page context is released at the end.
 */
package org.apache.jsp;

import com.ibm.commerce.approval.beans.ApprovalApproversLightListBean;
import com.ibm.commerce.approval.beans.ApprovalMemberLightDataBean;
import com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean;
import com.ibm.commerce.approval.beans.ApprovalTaskLightDataBean;
import com.ibm.commerce.approval.beans.ApprovalTaskLightListBean;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.SmartDataBeanImpl;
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

public class _approval_5F_approver_5F_search_5F_dialog extends HttpJspBase
{
  /**
   * Printed into the HEAD section before the stylesheet link; being empty, it adds nothing to the
   * page.
   */
  static final String fHeader = "";
  /**
   * Static, so one flag is shared by every request to this servlet class; it guards the one-time
   * call to _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Init hook with an empty body; the guarded block in _jspService calls it once, on the first
   * request that gets past the flag.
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
    Object page = this;
    Stack _jspx_beforeBodyFunctions = new Stack();

    try
    {
      // The outer test skips the lock once init has run; the inner test under the lock stops two
      // first requests from both running init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      // The page context is built with no error page URL, no session (false), an 8192-byte output
      // buffer and autoflush on; every write below goes through its buffer.
      _jspxFactory = JspFactory.getDefaultFactory();
      // This content type is replaced by the UTF-8 one further down. That still works because the
      // few line breaks written in between stay in the unflushed buffer, so the response is not
      // yet committed.
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!-- ========================================================================\r\n ===========================================================================-->\r\n\r\n");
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
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");

      out.write("\r\n\r\n");
      // Any exception thrown while building the page, including the bean creation errors below, is
      // caught by the matching catch and shown through ExceptionHandler instead of reaching the
      // outer Throwable handler.
      try
      {
        out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
        out.print(fHeader);
        out.write("\r\n\r\n");

        // With multi false, the approver select list is not written, although the approver bean is
        // still created and activated.
        boolean multi = false;
        String dispApprover = "N";

        // Precondition: the caller must have stored a CommandContext under this request attribute.
        // Without it the next line throws a NullPointerException, which the inner catch reports.
        CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
        long userId = cmdContext.getUserId().longValue();

        Locale jLocale = cmdContext.getLocale();
        String languageId = cmdContext.getLanguageId().toString();
        // Locale-specific text table; every nl.get key used below is read from it and cast to
        // String.
        Hashtable nl = (Hashtable)ResourceDirectory.lookup("approvals.approvalsNLS", jLocale);

        out.write("\r\n\r\n<link rel=stylesheet href=\"");
        out.print(UIUtil.getCSSFile(jLocale));
        out.write("\" type=\"text/css\">\r\n<TITLE>");
        // toHTML escapes text placed in HTML, while toJavaScript escapes values placed inside the
        // double-quoted JavaScript string literals that follow.
        out.print(UIUtil.toHTML((String)nl.get("approverSearchTitle")));
        out.write("</TITLE>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/NumberFormat.js\"></SCRIPT>\r\n<SCRIPT Language=\"JavaScript\">\r\n\r\ndateWarning = \"");
        out.print(UIUtil.toJavaScript((String)nl.get("dateWarning")));
        out.write("\";\r\nyearError = \"");
        out.print(UIUtil.toJavaScript((String)nl.get("yearError")));
        out.write("\";\r\nmonthError = \"");
        out.print(UIUtil.toJavaScript((String)nl.get("monthError")));
        out.write("\";\r\ndayError = \"");
        out.print(UIUtil.toJavaScript((String)nl.get("dayError")));
        out.write("\";\r\nreqNumError = \"");
        out.print(UIUtil.toJavaScript((String)nl.get("reqNumError")));
        out.write("\";\r\nfutureDate = \"");
        out.print(UIUtil.toJavaScript((String)nl.get("futureDate")));
        out.write("\";\r\ninvalidSpec = \"");
        out.print(UIUtil.toJavaScript((String)nl.get("invalidSpec")));
        // The script reads all form fields and checks them in order: the request number must be
        // digits only, the date must be valid and not in the future, and a changed date needs an
        // operator. Examples: searchId "12a" gives reqNumError; year "20x4" gives yearError; month
        // "13" gives monthError. A date change with no operator shows dateWarning once and records
        // the new date, so the next submit passes that check.
        out.write("\";\r\n\r\nfunction initializeState()\r\n{\r\n  document.SearchForm.YEAR1.value = getCurrentYear();\r\n  document.SearchForm.MONTH1.value = getCurrentMonth();\r\n  document.SearchForm.DAY1.value = getCurrentDay();\r\n  document.SearchForm.searchId.focus();\r\n  parent.setContentFrameLoaded(true);\r\n  origYear = document.SearchForm.YEAR1.value;\r\n  origMonth = document.SearchForm.MONTH1.value;\r\n  origDay = document.SearchForm.DAY1.value;\r\n}\r\n\r\nfunction setupDate()\r\n{\r\n  window.yearField = document.SearchForm.YEAR1;\r\n  window.monthField = document.SearchForm.MONTH1;\r\n  window.dayField = document.SearchForm.DAY1;\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n}\r\n\r\n\r\nfunction doPrompt (field,msg)\r\n{\r\n    alertDialog(msg);\r\n    field.focus();\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n     var searchId            = document.SearchForm.searchId.value;\r\n     var flowtype            = document.SearchForm.searchFlowType.selectedIndex;\r\n     var searchFlowType      = document.SearchForm.searchFlowType.options[flowtype].value;\r\n     var stat                = document.SearchForm.searchStatus.selectedIndex;\r\n     var searchStatus        = document.SearchForm.searchStatus.options[stat].value;\r\n     var submitter           = document.SearchForm.submitterId.selectedIndex;\r\n     var searchSubmitter     = document.SearchForm.submitterId.options[submitter].value;\r\n     var ds                  = document.SearchForm.dateSelect.selectedIndex;\r\n     var dateSelect          = document.SearchForm.dateSelect.options[ds].value;\r\n     var year                = document.SearchForm.YEAR1.value;\r\n     var month               = document.SearchForm.MONTH1.value;\r\n     var day                 = document.SearchForm.DAY1.value;\r\n\r\n     var pattern = /^\\d+$/;             // pattern for a string which only contains digits (0...9)\r\n\r\n     searchId = trim(searchId);\r\n     if (!isInputStringEmpty(searchId)) {\r\n      if ( !pattern.test(searchId) ) {\r\n         doPrompt(document.SearchForm.searchId, reqNumError);\r\n         return false;\r\n      }\r\n     }\r\n\r\n     if(!validDate(year, month,day))\r\n     {\r\n        year = trim(year);\r\n        if(year.length != 4 || !pattern.test(year))\r\n        {\r\n           doPrompt(document.SearchForm.YEAR1, yearError);\r\n        }\r\n        else\r\n        {\r\n          month = trim(month);\r\n          if((!pattern.test(month)) || month < 1 || month > 12)\r\n          {\r\n            doPrompt(document.SearchForm.MONTH1, monthError);\r\n          }\r\n          else\r\n          {\r\n            doPrompt(document.SearchForm.DAY1,dayError);\r\n          }\r\n         }\r\n         return false;\r\n     }\r\n\r\n     var today = new Date();\r\n     var sDate = new Date(year, month - 1, day);\r\n     if(sDate.getTime() > today.getTime())\r\n     {\r\n        doPrompt(document.SearchForm.MONTH1,futureDate);\r\n        return false;\r\n     }\r\n\r\n     if((origYear != year || origMonth != month || origDay != day) && isInputStringEmpty(dateSelect) )\r\n     {\r\n        origYear = year;\r\n        origMonth = month;\r\n        origDay = day;\r\n        alertDialog(dateWarning);\r\n        return false;\r\n     }\r\n\r\n     if(!isInputStringEmpty(searchId) &&\r\n       (!isInputStringEmpty(searchFlowType) || !isInputStringEmpty(searchSubmitter) ||\r\n        !isInputStringEmpty(dateSelect) || searchStatus != \"");
        // "0" is the value of the pending option in the status list. A request-number search is
        // rejected with invalidSpec if a flow type, submitter or date operator is chosen, or if
        // the status is not pending; for example, searchId "123" with status "1" fails.
        out.print("0");
        out.write("\"))\r\n    {\r\n       alertDialog(invalidSpec);\r\n       return false;\r\n    }\r\n}\r\n\r\nfunction getApprovalsBCT()\r\n{\r\n  return \"");
        out.print(UIUtil.toJavaScript((String)nl.get("searchApprovalsBCT")));
        out.write("\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n");

        // alreadyExists is set when the bean had to be created for this page
        ApprovalTaskLightListBean approvalTaskList = null;
        // The flag is reused for all three beans and reset to false before each one. It is true
        // only when that bean had to be created here.
        boolean alreadyExists = false;
        // The lock makes the get-then-set pair atomic for this page context, so one bean instance
        // is stored under the name.
        synchronized (pageContext) {
          // Scope 1 is PageContext.PAGE_SCOPE, whose attributes live only in this request's page
          // context.
          approvalTaskList = (ApprovalTaskLightListBean)pageContext.getAttribute("approvalTaskListBean", 1);
          if (approvalTaskList == null) {
            alreadyExists = true;
            try {
              approvalTaskList = (ApprovalTaskLightListBean)Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalTaskLightListBean");
            }
            catch (ClassNotFoundException exc) {
              // java.lang.InstantiationException is an Exception, so it is caught by the inner
              // catch and shown through ExceptionHandler, like the ServletException below.
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalTaskLightListBean", exc);
            }

            // Storing the bean lets the findAttribute calls below reach the same instance.
            pageContext.setAttribute("approvalTaskListBean", approvalTaskList, 1);
          }
        }
        if (alreadyExists) {
          out.write("\r\n");

          // Copies each request parameter onto the bean property of the same name, so search
          // criteria in the URL reach the bean.
          JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalTaskListBean"), request);

          out.write("\r\n");

          Object theBeanObj = pageContext.findAttribute("approvalTaskListBean");
          // Set after introspection, so the user's language from the command context overrides any
          // languageId request parameter.
          JspRuntimeLibrary.handleSetProperty(theBeanObj, "languageId", languageId);

          out.write("\r\n");
        }
        out.write("\r\n\r\n");

        ApprovalSubmittersLightListBean approvalSubmittersList = null;
        alreadyExists = false;
        synchronized (pageContext) {
          approvalSubmittersList = (ApprovalSubmittersLightListBean)pageContext.getAttribute("approvalSubmittersListBean", 1);
          if (approvalSubmittersList == null) {
            alreadyExists = true;
            try {
              approvalSubmittersList = (ApprovalSubmittersLightListBean)Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean");
            }
            catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalSubmittersLightListBean", exc);
            }

            pageContext.setAttribute("approvalSubmittersListBean", approvalSubmittersList, 1);
          }
        }
        if (alreadyExists) {
          out.write("\r\n");

          // The submitter list takes only request parameters; it gets its command context just
          // before activation.
          JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalSubmittersListBean"), request);

          out.write("\r\n");
        }
        out.write("\r\n\r\n");

        ApprovalApproversLightListBean approvalApproversList = null;
        alreadyExists = false;
        synchronized (pageContext) {
          approvalApproversList = (ApprovalApproversLightListBean)pageContext.getAttribute("approvalApproversListBean", 1);
          if (approvalApproversList == null) {
            alreadyExists = true;
            try {
              approvalApproversList = (ApprovalApproversLightListBean)Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalApproversLightListBean");
            }
            catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalApproversLightListBean", exc);
            }

            pageContext.setAttribute("approvalApproversListBean", approvalApproversList, 1);
          }
        }
        if (alreadyExists) {
          out.write("\r\n");

          JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalApproversListBean"), request);

          out.write("\r\n");

          Object theBeanObj = pageContext.findAttribute("approvalApproversListBean");
          // Set after introspection, so "A" replaces any forWhom value sent in the request.
          JspRuntimeLibrary.handleSetProperty(theBeanObj, "forWhom", "A");

          out.write("\r\n");
        }
        out.write("\r\n\r\n");

        ((SmartDataBeanImpl)approvalSubmittersList).setCommandContext(cmdContext);
        ((SmartDataBeanImpl)approvalApproversList).setCommandContext(cmdContext);

        // DataBeanManager.activate fills each bean for this request, and each array is read right
        // after its activation. The loops below use these three arrays.
        DataBeanManager.activate(approvalTaskList, request);
        ApprovalTaskLightDataBean[] approvalTasks = approvalTaskList.getApprovalTaskBeans();

        DataBeanManager.activate(approvalSubmittersList, request);
        ApprovalMemberLightDataBean[] submitterList = approvalSubmittersList.getSubmitterBeans();

        DataBeanManager.activate(approvalApproversList, request);
        ApprovalMemberLightDataBean[] approverList = approvalApproversList.getApproverBeans();

        // On load, initializeState fills in today's date and focuses the request number. A click
        // anywhere in the body hides the calendar frame written by the next script.
        out.write("\r\n\r\n</HEAD>\r\n\r\n<BODY ONLOAD=\"initializeState();\" class=\"content\" onclick=\"javascript:document.all.CalFrame.style.display='none'\" >\r\n\r\n<script>\r\ndocument.writeln('<iframe name=\"calendar\" title=\"' + top.calendarTitle + '\" style=\"display:none;position:absolute;width:198;height:230;z-index=100\" ID=\"CalFrame\" marginheight=0 marginwidth=0 noresize frameborder=0 scrolling=no src=\"Calendar\"></iframe>');\r\n</script>\r\n\r\n<H1>");
        out.print(UIUtil.toHTML((String)nl.get("approverFindTitle")));
        // Carries dispApprover ("N") to the client form as a hidden field.
        out.write("</H1>\r\n <FORM Name=\"SearchForm\" >\r\n <INPUT TYPE=\"HIDDEN\" NAME=\"dispApprover\" VALUE=\"");
        out.print(dispApprover);
        out.write("\">\r\n\r\n   <TABLE>\r\n        <TR><TD ALIGN=\"LEFT\"><LABEL>");
        out.print(UIUtil.toHTML((String)nl.get("requestNumberLabel")));
        out.write("</LABEL></TH></TR>\r\n        <TR><TD><INPUT TYPE=\"text\" NAME=\"searchId\" SIZE=17 MAXLENGTH=\"17\" VALUE=\"");

        // The request number and the date fields below start empty; initializeState sets the date
        // fields to today.
        out.write("\"></TD></TR>\r\n     <TR><TD ALIGN=\"LEFT\"><LABEL>");
        out.print(UIUtil.toHTML((String)nl.get("taskLabel")));
        out.write("</LABEL></TH></TR>\r\n        <TR><TD><SELECT NAME=\"searchFlowType\" id=\"searchFlowType1\">\r\n            <OPTION VALUE=\"\" SELECTED>\r\n");

        // For each task, the flow type is loaded by its id to get its identifier, and only tasks
        // whose identifier passes the check below become options. For example, a task whose
        // identifier is "OrderProcess" adds an option whose value is its flow type id and whose
        // text is its trimmed description.
        for (int i = 0; i < approvalTasks.length; i++) {
          ApprovalTaskLightDataBean approvalTaskElement = approvalTasks[i];

          // A new access bean per task; setInitKey_id sets its key and refreshCopyHelper loads the
          // row, so getIdentifier returns that flow type's identifier.
          FlowTypeAccessBean flowTypeAccessBean = new FlowTypeAccessBean();
          flowTypeAccessBean.setInitKey_id(approvalTaskElement.getFlowTypeId());
          flowTypeAccessBean.refreshCopyHelper();
          String identifier = flowTypeAccessBean.getIdentifier();

          // only the listed flow types are offered; registration types are included as well
          if (true) {
            // A task whose identifier matches none of these five names is skipped through continue
            // and adds no option.
            if ((!identifier.equals("ResellerOrgEntityRegistrationAdd")) && (!identifier.equals("UserRegistrationAdd")) && (!identifier.equals("OrderProcess")) && (!identifier.equals("ContractSubmit")) && (!identifier.equals("RFQResponse")))
            {
              continue;
            }

          }
          else if ((!identifier.equals("OrderProcess")) && (!identifier.equals("ContractSubmit")) && (!identifier.equals("RFQResponse"))) {
            continue;
          }
          out.write("\r\n     <OPTION VALUE=\"");
          // The option value is the flow type id; validatePanelData treats the leading empty
          // option as no flow type filter.
          out.print(approvalTaskElement.getFlowTypeId().toString());
          out.write("\">");
          out.print(UIUtil.toHTML(approvalTaskElement.getFlowTypeDesc().trim()));
          out.write("\r\n");
        }

        out.write("\r\n          </SELECT></TD></TR>\r\n        <TR><TD ALIGN=\"LEFT\"><LABEL>");
        out.print(UIUtil.toHTML((String)nl.get("submitterHeader")));
        out.write("</LABEL></TH></TR>\r\n        <TR><TD><SELECT NAME=\"submitterId\" id=\"submitterId1\">\r\n            <OPTION VALUE=\"\" SELECTED>\r\n");

        // One option per submitter: the value is the member id and the text is the trimmed,
        // HTML-escaped name. The empty first option means any submitter.
        for (int i = 0; i < submitterList.length; i++) {
          ApprovalMemberLightDataBean s = submitterList[i];

          out.write("\r\n     <OPTION VALUE=\"");
          out.print(s.getMemberId().toString());
          out.write("\">");
          out.print(UIUtil.toHTML(s.getName().trim()));
          out.write("\r\n");
        }
        out.write("\r\n        </SELECT></TD></TR>\r\n\r\n");

        // Skipped while multi is false, so the form has no approverId field.
        if (multi) {
          out.write("\r\n        <TR><TD ALIGN=\"LEFT\"><LABEL>");
          out.print(UIUtil.toHTML((String)nl.get("approverHeader")));
          out.write("</LABEL></TH></TR>\r\n        <TR><TD><SELECT NAME=\"approverId\" id=\"approverId1\">\r\n            <OPTION VALUE=\"\" SELECTED>\r\n");

          for (int i = 0; i < approverList.length; i++) {
            ApprovalMemberLightDataBean s = approverList[i];

            out.write("\r\n     <OPTION VALUE=\"");
            out.print(s.getMemberId().toString());
            out.write("\">");
            out.print(UIUtil.toHTML(s.getName().trim()));
            out.write("\r\n");
          }
          out.write("\r\n        </SELECT></TD></TR>\r\n");
        }
        out.write("\r\n\r\n\r\n\r\n        <TR><TD ALIGN=\"LEFT\"><LABEL>");
        out.print(UIUtil.toHTML((String)nl.get("statusLabel")));
        // The status values 0, 1 and 2 carry the pending, approved and rejected labels. "0" is
        // preselected and is the only status the script accepts together with a request number.
        out.write("</LABEL></TH></TR>\r\n        <TR><TD>\r\n         <SELECT NAME=\"searchStatus\" id=\"searchStatus1\">\r\n         <OPTION VALUE=\"0\" SELECTED>");
        out.print(UIUtil.toHTML((String)nl.get("statusPending")));
        out.write("\r\n         <OPTION VALUE=\"1\">");
        out.print(UIUtil.toHTML((String)nl.get("statusApproved")));
        out.write("\r\n         <OPTION VALUE=\"2\">");
        out.print(UIUtil.toHTML((String)nl.get("statusRejected")));
        out.write("\r\n         </SELECT>\r\n         </TD></TR>\r\n         <TR><TD ALIGN=\"LEFT\"><LABEL>");
        out.print(UIUtil.toHTML((String)nl.get("dateLabel")));
        // The empty option means no date filter. The other values are written as entities, so the
        // browser submits the comparison operators themselves, for example "&lt;=" becomes "<=".
        out.write("</LABEL></TH></TR>\r\n         <TR><TD>\r\n             <SELECT NAME=\"dateSelect\" id=\"dateSelect1\">\r\n                <OPTION VALUE=\"\" SELECTED>");
        out.print(UIUtil.toHTML((String)nl.get("none")));
        out.write("\r\n                <OPTION VALUE=\"&lt;\">");
        out.print(UIUtil.toHTML((String)nl.get("before")));
        out.write("\r\n                <OPTION VALUE=\"&lt;=\">");
        out.print(UIUtil.toHTML((String)nl.get("on_or_before")));
        out.write("\r\n                <OPTION VALUE=\"=\">");
        out.print(UIUtil.toHTML((String)nl.get("on")));
        out.write("\r\n                <OPTION VALUE=\"&gt;=\">");
        out.print(UIUtil.toHTML((String)nl.get("on_or_after")));
        out.write("\r\n                <OPTION VALUE=\"&gt;\">");
        out.print(UIUtil.toHTML((String)nl.get("after")));
        // The year field is limited to 4 characters and the month and day fields to 2, which
        // matches the length checks in the script.
        out.write("\r\n             </SELECT>\r\n       <INPUT TYPE=\"text\" NAME=\"YEAR1\" SIZE=\"4\" MAXLENGTH=\"4\" VALUE=\"");

        out.write("\" >\r\n             <INPUT TYPE=\"text\" NAME=\"MONTH1\" SIZE=\"2\" MAXLENGTH=\"2\" VALUE=\"");

        out.write("\" >\r\n             <INPUT TYPE=\"text\" NAME=\"DAY1\" SIZE=\"2\" MAXLENGTH=\"2\" VALUE=\"");

        // The calendar link first points the calendar at the YEAR1, MONTH1 and DAY1 fields through
        // setupDate, then opens it next to the calImg1 image.
        out.write("\" >\r\n\r\n\t     <A HREF=\"javascript:setupDate();showCalendar(document.SearchForm.calImg1)\">\r\n\r\n             <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1\r\n             alt=\"");
        out.print(nl.get("calendarImgAlt"));
        out.write("\"></A>\r\n      </TD></TR>\r\n\r\n\r\n</TABLE>\r\n</FORM>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n");
      }
      catch (Exception e)
      {
        // Shows the error through the platform's exception display instead of passing it on, so
        // the outer catch does not see exceptions from the page body.
        ExceptionHandler.displayJspException(request, response, e);
      }

      out.write("\r\n\r\n");
    } catch (Throwable t) {
      // Clears output still in the buffer before the page context handles the throwable, so
      // partial HTML is not sent with the error response; unbuffered writers are left alone.
      if ((out != null) && (out.getBufferSize() != 0))
        out.clearBuffer();
      // pageContext is null only if the failure came before getPageContext returned; the throwable
      // is then dropped without a handler.
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally
    {
      while (!_jspx_beforeBodyFunctions.empty()) ((Tag)_jspx_beforeBodyFunctions.pop()).release();

      // The factory is null only if the failure came before getDefaultFactory returned; otherwise
      // the page context goes back to the factory after every request, even a failed one.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
