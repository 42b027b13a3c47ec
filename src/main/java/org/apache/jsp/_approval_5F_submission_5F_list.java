/*
 * Renders the list page of approval requests. It reads the search, paging and sort parameters from
 * the request and puts them on a page-scoped ApprovalStatusLightListBean. It then activates the
 * bean through DataBeanManager and writes one table row per returned ApprovalStatusLightDataBean,
 * plus JavaScript that reports the result count, title and status option to the parent frame. The
 * request must carry a CommandContext attribute, whose locale and language id choose the
 * stylesheet, the message table and the date format. Exceptions in the page body go to
 * ExceptionHandler, and anything that escapes that goes to the page context's handler.
 */
package org.apache.jsp;

import com.ibm.commerce.approval.beans.ApprovalStatusLightDataBean;
import com.ibm.commerce.approval.beans.ApprovalStatusLightListBean;
import com.ibm.commerce.approval.util.ApprovalStatusSortingAttribute;
import com.ibm.commerce.base.util.SortingAttribute;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.text.DateFormat;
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

public class _approval_5F_submission_5F_list extends HttpJspBase
{


    static final String fHeader = "";

    /**
     * Set once under the lock in _jspService so that _jspx_init runs a single time per class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws JspException
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        Stack _jspx_iStack = new Stack();
        try
        {
            // Double-checked test: the unsynchronized read skips the lock on later requests, and
            // the second read inside the lock keeps two first requests from both running the init.
            if(!_jspx_inited)
            {
                synchronized(this)
                {
                    if(!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No session is requested, and output is buffered in 8192 characters with autoflush
            // on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n ===========================================================================-->\r\n\r\n");
            out.write("\r\n");
            out.write(" \r\n");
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
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 type set earlier; this works because only buffered
            // whitespace has been written and the response is not yet committed.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // These three headers stop browsers and proxies from caching the list, so each view
            // shows current statuses; an Expires value of 0 is a time already past.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
            try
            {
                out.write("\r\n\r\n<html>\r\n<head>\r\n");
                out.print("");
                out.write("\r\n\r\n");


CommandContext cmdCtx;
Locale jLocale;
String lang;
String aprvStatus, aprvFlowType, aprvStatusId;
String dateSelect;
String yearString, monthString, dayString;
String dateString;

String s_orderby;
SortingAttribute sortAtt;

String startindex, listsize;
int cPage, beanCreatedPage = 0;

boolean setNumberOfHits = false;

String numberOfHits = null;  

// A missing CommandContext attribute makes the next line throw, which is caught by the handler at
// the end of the page body.
cmdCtx = (CommandContext)request.getAttribute("CommandContext");
jLocale = cmdCtx.getLocale();
lang =   cmdCtx.getLanguageId().toString();
numberOfHits = request.getParameter("numberOfHits");


aprvStatus = request.getParameter("searchStatus");
aprvFlowType = request.getParameter("searchFlowType");
aprvStatusId = request.getParameter("searchId");
dateSelect = request.getParameter("dateSelect");
yearString = request.getParameter("searchYear");
monthString = request.getParameter("searchMonth");
dayString = request.getParameter("searchDay");
String fromFind = request.getParameter("fromFind");
String approver = request.getParameter("searchApprover");

startindex = request.getParameter("startindex");
listsize = request.getParameter("listsize");

// A non-empty numberOfHits from the caller is passed to the bean before activation and kept as the
// count, rather than being read back from the bean afterwards.
if (numberOfHits != null && !numberOfHits.equals(""))
{
	setNumberOfHits = true;
}

dateString = null;
try
{
	// A date is built only when year, month and day all arrive with lengths 4, 2 and 2. For
	// example "YYYY", "MM", "DD" made of digits gives "YYYY-MM-DD".
	if (yearString != null && monthString != null && dayString != null)
	{
		if ((yearString.length()==4) && (monthString.length()==2) && (dayString.length()==2))
		{
			// The parsed values are discarded; the calls only check that each part is numeric. A
			// failure leaves dateString null, so the date filter below is skipped.
			Integer.parseInt(yearString);
			Integer.parseInt(monthString);
			Integer.parseInt(dayString);
			dateString = yearString + "-" + monthString + "-" + dayString;
		}
	}
}
catch(NumberFormatException e)
{
}
// Used for the submission and action time columns, in long date and medium time style for the
// user's locale.
DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, jLocale);


// Locale-specific message table. Every label and title on the page is looked up here by key and
// cast to String.
java.util.Hashtable rbNLS = (java.util.Hashtable)ResourceDirectory.lookup("approvals.approvalsNLS", jLocale);

out.write("\r\n\r\n");
out.write("<link rel=stylesheet href=\"");
out.print(UIUtil.getCSSFile(jLocale));
out.write("\" type=\"text/css\">\r\n");
out.write("<title>");
out.print(UIUtil.toHTML((String)rbNLS.get("approvalListTitle")));
out.write("</title>\r\n\r\n");
ApprovalStatusLightListBean aprvListBean = null;  
// Finds or creates the bean under the page context's lock. beanCreatedPage records creation so
// that request properties are copied only onto a bean made here.
synchronized(pageContext)
{
aprvListBean = (ApprovalStatusLightListBean)    pageContext.getAttribute("approvalStatusListBean", PageContext.PAGE_SCOPE);
  
  if (aprvListBean == null){
          beanCreatedPage = 1;
          try
          {
            
            aprvListBean = (ApprovalStatusLightListBean)  java.beans.Beans.instantiate(this.getClass().getClassLoader(),   "com.ibm.commerce.approval.beans.ApprovalStatusLightListBean");
          }
          catch (ClassNotFoundException exc)
          {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc)
          {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalStatusLightListBean", exc);
          }
          pageContext.setAttribute("approvalStatusListBean", aprvListBean, PageContext.PAGE_SCOPE);
        }
}
if (beanCreatedPage == 1) 
{
out.write("\r\n");
// Copies request parameters whose names match bean properties. The explicit setters after it run
// later, so their values for languageId, startIndex, hitsPerPage and forWhom win over any request
// parameter of the same name.
JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalStatusListBean"), request);
out.write("\r\n");
JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("approvalStatusListBean"), "languageId", lang);
out.write("\r\n");
JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("approvalStatusListBean"), "startIndex", startindex);
out.write("\r\n");
JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("approvalStatusListBean"), "hitsPerPage", listsize);
out.write("\r\n");
JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("approvalStatusListBean"), "forWhom", "S");
out.write("\r\n");
}
out.write("\r\n\r\n");


sortAtt = new ApprovalStatusSortingAttribute();
// The literal text "null" is treated the same as a missing or empty orderby, which leaves the
// sorting attribute without a sort column.
if ((s_orderby = request.getParameter("orderby")) != null &&
      !s_orderby.equals("null") && !s_orderby.equals(""))
{   
      sortAtt.addSorting(s_orderby, true);

    // The column name is passed through as sent. LOGONID and DESCRIPTION get the table aliases T4
    // and T2, and every other column gets no alias.
    if ( s_orderby.equals("LOGONID") )
    {
        sortAtt.setTableAlias("T4");
    }
    else if ( s_orderby.equals("DESCRIPTION") )
    {
        sortAtt.setTableAlias("T2");
    }
    else

    {
        sortAtt.setTableAlias(null);
    }
    
}
// Set even when no orderby was given, so the bean always has a sorting attribute.
aprvListBean.setSortAtt(sortAtt);



// Each filter is set only when its parameter is non-empty; absent filters leave the bean's own
// values in place.
if (aprvStatus != null && !aprvStatus.equals(""))
{
    aprvListBean.setStatus(aprvStatus);
}

if (aprvFlowType != null && !aprvFlowType.equals(""))
{
    aprvListBean.setFlowTypeId(aprvFlowType);
}

if (aprvStatusId != null && !aprvStatusId.equals(""))
{
    aprvListBean.setAprvstatusId(aprvStatusId);
}

if (approver != null && !approver.equals(""))
{
    aprvListBean.setApproverId(approver);
}

// The date filter needs both one of the five comparison operators and a date that passed the check
// above. For example, dateSelect ">=" with a valid date sets both the operator and the submit
// time; "!=" sets neither.
if (dateSelect != null && !dateSelect.equals("") &&
    (dateSelect.equals("=") || dateSelect.equals(">") || 
     dateSelect.equals("<") || dateSelect.equals(">=") || dateSelect.equals("<=")) && 
    (dateString != null && !dateString.equals("")) )
{
    aprvListBean.setDateOp(dateSelect);
    aprvListBean.setSubmitTime(dateString);
} 

// The command context and any supplied hit count must be on the bean before activation, which
// fills the result array read next.
aprvListBean.setCommandContext(cmdCtx);
if (setNumberOfHits)
{
	aprvListBean.setNumberOfHits(numberOfHits);
}  
  DataBeanManager.activate(aprvListBean, request);
   
ApprovalStatusLightDataBean[] aprvStatusDB = aprvListBean.getApprovalStatusBeans();


  // Without a supplied count, the total comes from the bean after activation and is written back
  // to the parent form further down.
  if (!setNumberOfHits)
  {
  	numberOfHits = aprvListBean.getNumberOfHits();
  }

// A search by id takes the status from the first returned request, so the status-dependent
// headings and cells below follow that request's status.
if (aprvStatusId != null && !aprvStatusId.equals(""))
{
 if (aprvStatusDB.length > 0)
  aprvStatus = aprvStatusDB[0].getStatus().toString();
}

out.write("\r\n\r\n\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n\r\n\r\nfunction getResultsSize() { \r\n     return ");
// Throws if the count is not numeric; the exception is handled at the end of the page body.
out.print(Integer.parseInt(numberOfHits));
out.write("; \r\n}\r\n\r\nfunction getUserNLSTitle() {\r\n");
// A fromFind value of "1" selects the search-result title; any other value, or none, selects the
// plain list title.
if (fromFind != null && fromFind.equals("1"))
{
out.write("\r\n   return \"");
out.print(UIUtil.toJavaScript((String)rbNLS.get("searchSubmissionListTitle")));
out.write("\"\r\n");
}
else
{
out.write("\r\n  return \"");
out.print(UIUtil.toJavaScript((String)rbNLS.get("submissionListTitle")));
out.write("\"\r\n");
}
out.write("\r\n}\r\n\r\n\r\nfunction onLoad() {\r\n  parent.loadFrames();\r\n}\r\n\r\nfunction getLang() {\r\n  return document.approvalListForm.lang.value;\r\n}\r\n\r\nfunction getApprovalDetailsBCT(){\r\n  return \"");
out.print(UIUtil.toJavaScript((String)rbNLS.get("approvalDetailsBCT")));
out.write("\";\r\n}\r\n\r\nfunction getSearchBCT(){\r\n  return \"");
out.print(UIUtil.toJavaScript((String)rbNLS.get("submitterSearchBCT")));
out.write("\";\r\n}\r\n\r\n\r\n\r\n\r\n// -->\r\n\r\n</script>\r\n\r\n<script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script SRC=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n\r\n</head>\r\n<body class=\"content_list\">\r\n<script LANGUAGE=\"JavaScript\">\r\n<!--\r\n//For IE\r\nif (document.getElementById) {\r\n    onLoad();\r\n}\r\n//-->\r\n\r\n</script>\r\n\r\n\r\n");



// startindex and listsize must be numeric. A listsize of 0 makes the division below throw
// ArithmeticException.
int start = Integer.parseInt(startindex);
int list = Integer.parseInt(listsize);

int rset = 1;

int count = Integer.parseInt(numberOfHits);


// zero-based index of the last page
int tempSize = count / list;
// For example, count 25 and list 10 give tempSize 2; count 20 gives 2, reduced to 1 because the
// pages divide evenly; count 0 gives -1.
if( count==(tempSize * list) )
	tempSize--;


String  tableopt = null;
// For example, start 20 and list 10 give page 3.
cPage = start/list+1;



out.write("\r\n\r\n");
out.print(comm.addControlPanel("approvals.submissionList", tempSize, count, jLocale));
out.write("\r\n<form NAME=\"submissionListForm\" action=\"ApprovalSubmissionListView?\" method=\"POST\" id=\"submissionListForm\">\r\n\r\n");
out.print(comm.startDlistTable(tableopt));
out.write("\r\n");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.print(comm.addDlistCheckHeading());
out.write("\r\n");
// Each heading gets its sort key and a flag that marks it as the current sort column; a null
// s_orderby leaves every flag false.
out.print(comm.addDlistColumnHeading((String)rbNLS.get("requestNumberHeader"),  "APRVSTATUS_ID", "APRVSTATUS_ID".equals(s_orderby)));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rbNLS.get("approverHeader"),  "LOGONID", "LOGONID".equals(s_orderby)));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rbNLS.get("taskHeader"),  "DESCRIPTION", "DESCRIPTION".equals(s_orderby)));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rbNLS.get("statusHeader"),  "STATUS", "STATUS".equals(s_orderby)));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rbNLS.get("submissionDateHeader"),  "SUBMITTIME", "SUBMITTIME".equals(s_orderby)));
out.write("\r\n");
// Status "1" adds an approve date heading, status "2" adds a reject date heading, and any
// non-empty status other than "0" adds a comment heading.
if ("1".equals(aprvStatus))
{
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rbNLS.get("approveDateHeader"),  "ACTIONTIME", "ACTIONTIME".equals(s_orderby)));
out.write("\r\n");
}
out.write("\r\n");
if ("2".equals(aprvStatus))
{
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rbNLS.get("rejectDateHeader"),  "ACTIONTIME", "ACTIONTIME".equals(s_orderby)));
out.write("\r\n");
}
out.write("\r\n");
if (aprvStatus != null && !aprvStatus.equals("") &&
    !aprvStatus.equals("0"))
{
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rbNLS.get("commentHeader"), "none", false));
out.write("\r\n");
}
out.write("\r\n");
out.print(comm.endDlistRow());
out.write("\r\n\r\n");
// Status codes 0, 1 and 2 map to localized labels; any other code shows an empty status cell.
for (int i = 0; i < aprvStatusDB.length; i++) {
   String localizedAprvStatus = "";
   int status = aprvStatusDB[i].getStatus();
   switch (status) {
      case 0:
         localizedAprvStatus = (String)rbNLS.get("statusPending");
         break;
      case 1:
         localizedAprvStatus = (String)rbNLS.get("statusApproved");
         break;
      case 2:
         localizedAprvStatus = (String)rbNLS.get("statusRejected"); 
         break;
   }


out.write("\r\n\r\n");
out.print(comm.startDlistRow(rset));
out.write("\r\n");
out.print(comm.addDlistCheck (aprvStatusDB[i].getId().toString(), "none")   );
out.write("\r\n");
// The request id links to the details dialog, passing the same id as aprv_ids.
out.print(comm.addDlistColumn (aprvStatusDB[i].getId().toString(), "javascript:top.setContent(getApprovalDetailsBCT(), '/webapp/wcs/tools/servlet/DialogView?XMLFile=approvals.approvalSubmissionDetailsDialog&amp;aprv_ids=" + aprvStatusDB[i].getId().toString() + "',true)")   );
out.write("\r\n");
out.print(comm.addDlistColumn ( UIUtil.toHTML(aprvStatusDB[i].getName()), "none")   );
out.write("\r\n");
out.print(comm.addDlistColumn (UIUtil.toHTML(aprvStatusDB[i].getFlowTypeDesc()), "none")   );
out.write("\r\n");
out.print(comm.addDlistColumn (UIUtil.toHTML(localizedAprvStatus), "none")   );
out.write("\r\n");
out.print(comm.addDlistColumn (df.format(aprvStatusDB[i].getSubmitTime()), "none")   );
out.write("\r\n");
// Same condition as the comment heading: each row gets an action time cell and a comment cell for
// any non-empty status other than "0".
if (aprvStatus != null && !aprvStatus.equals("") &&
    !aprvStatus.equals("0"))
{
out.write("\r\n");
out.print(comm.addDlistColumn (df.format(aprvStatusDB[i].getApproveTime()), "none")   );
out.write("\r\n");
out.print(comm.addDlistColumn (UIUtil.toHTML(aprvStatusDB[i].getComment()), "none")   );
out.write("\r\n");
}
out.write("\r\n\r\n");
out.print(comm.endDlistRow()   );
out.write("\r\n\r\n");



   // Alternates between 1 and 2 so that consecutive rows get the two row styles in turn.
   if( rset == 1 )
    	rset = 2;
    else
    	rset = 1;
   
  }

out.write("   \r\n\r\n");
out.print(comm.endDlistTable());
out.write("\r\n\r\n   <input TYPE=\"hidden\" NAME=\"viewtask\" VALUE=\"ApprovalSubmissionListView\" id=\"approval_submission_list_FormInput_viewtask_In_submissionListForm_1\">\r\n   <INPUT TYPE=\"hidden\" NAME=\"lang\" VALUE=");
out.print(lang);
out.write(">\r\n   <input TYPE=\"hidden\" NAME=\"aprv_ids\" VALUE=\"\" id=\"approval_submission_list_FormInput_aprv_ids_In_submissionListForm_1\">\r\n   <input TYPE=\"hidden\" NAME=\"aprv_act\" VALUE=\"\" id=\"approval_submission_list_FormInput_aprv_act_In_submissionListForm_1\">\r\n</form>\r\n\r\n");
// Only a zero total count shows the empty-list message; the table headings are still written above
// it.
if (Integer.parseInt(numberOfHits) == 0)
{
out.write("\r\n<p>\r\n<p>\r\n");
out.println(UIUtil.toHTML((String)rbNLS.get("emptySubmissionList")));
}
out.write("\r\n\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n        <!--\r\n           parent.afterLoads();\r\n           parent.setResultssize(getResultsSize());\r\n");
// Stores the computed total in the parent frame's generalForm.numberOfHits field only when the
// count did not come from the request.
if (!setNumberOfHits)
{
out.write("\r\n  parent.generalForm.numberOfHits.value = \"");
out.print(numberOfHits);
out.write("\";\r\n");
}
if (fromFind == null || !fromFind.equals("1"))
{
 // The option is the status plus one, or 0 when no status is set. For example, status "2" gives
 // parent.setoption(3). A non-numeric status throws here.
 String option = null; 
 if (aprvStatus != null && !aprvStatus.equals(""))
  option = new Integer(Integer.parseInt(aprvStatus) + 1).toString();
else
  option = "0";
out.write("\r\n           parent.setoption(");
out.print(option);
out.write(");\r\n");
}
out.write("\r\n         //-->\r\n\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n");
 
 
  }
  catch (Exception ex)
  {
  // Handles failures in the page body, including bad numbers and a missing command context. Output
  // then goes on with the closing newlines.
  ExceptionHandler.displayJspException(request,response,ex);
  }
  out.write("\r\n\r\n");
}
catch (Throwable t) {
  // Drops the partly written page so the error output does not follow half a list.
  if(out != null && out.getBufferSize() != 0) {
    out.clearBuffer();
  }
  if(pageContext != null) pageContext.handlePageException(t);
} finally {
  // Runs whether rendering succeeded or failed: it releases any tag handlers left on the stack and
  // returns the page context to the factory.
  while(!_jspx_iStack.empty())
    ((Tag) _jspx_iStack.pop()).release();
  if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
    }
}
