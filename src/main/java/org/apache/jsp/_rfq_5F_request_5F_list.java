/*
 * Serves the request-for-quote list page as an HTML document: it reads paging, sorting, view and
 * find parameters, configures a page-scoped RFQListBean, activates it and renders the results as a
 * checkbox list. The records the bean returns are first narrowed to the active, closed, completed
 * and next-round states, and the number kept drives both the page count and the rows shown. Each
 * row's checkbox value packs six semicolon-separated fields, and the inline JavaScript functions
 * read them back by position to enable buttons and build navigation URLs. A closing script reports
 * the total count, and in a find by state the chosen state code, to the enclosing frame.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.beans.RFQListBean;
import com.ibm.commerce.utf.helper.SortingAttribute;
import com.ibm.commerce.utf.helper.UTFOtherConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.sql.Timestamp;
import java.text.DateFormat;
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

/**
 * Servlet for the list page; all of its work happens per request in _jspService, and the only
 * state shared across requests is the init flag.
 */
public class _rfq_5F_request_5F_list extends HttpJspBase
{


       static final String fHeader = "";
    /**
     * Records whether _jspx_init has run for this class; it is checked before and inside a lock so
     * initialization happens once.
     */
    private static boolean _jspx_inited = false;

public final void _jspx_init() throws JspException
    {
    }
      /**
       * Renders the whole page in one pass: headers and bean setup first, then parameter parsing,
       * the HTML head with its scripts, the filtered and paged table, and finally the script that
       * reports back to the parent frame. Any Throwable is routed to the page context's error
       * handling.
       */
      public void _jspService(HttpServletRequest request,HttpServletResponse response)
	throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        Stack _jspx_old_out_stack = new Stack();


        try
        {
            // The unsynchronized check avoids locking on every request, and the second check
            // inside the lock stops two first requests from both running the init.
            if (!_jspx_inited)
            {
                synchronized (this)
                {
                    if (!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are the error page URL, needsSession false, an 8192-byte buffer and
            // autoflush true, so output is buffered and can still be discarded in the catch block
            // until it is flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

// Writes a fixed HTML comment block at the top of the page before any markup.
out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n-->\r\n\r\n");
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
out.write("\r\n");
out.write("\r\n");

// Replaces the ISO-8859-1 content type set earlier; this takes effect only because nothing has
// been flushed from the 8192-byte buffer yet.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
	// These three headers together keep browsers and proxies from caching the list, so each visit
	// reflects the current RFQ states.
	response.setHeader("Pragma","No-cache");
out.write("\r\n");
	// A date header of 0 is the epoch, so the response counts as already expired.
	response.setDateHeader("Expires", 0);
out.write("\r\n");
	response.setHeader("Cache-Control","no-cache");

out.write("\r\n");
out.write("\r\n");
      RFQListBean JSP1_1_rfqList_1_;
// Reuses a bean named rfqList in page scope if one exists, else instantiates one and stores it
// there; page scope lasts only for this request, so in practice each request configures a fresh
// bean.
synchronized (pageContext) {
      JSP1_1_rfqList_1_ =
               (RFQListBean) pageContext.getAttribute("rfqList", PageContext.PAGE_SCOPE);
                     if  (JSP1_1_rfqList_1_ == null) {
              try {
                    JSP1_1_rfqList_1_ = (RFQListBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQListBean");
              } catch(ClassNotFoundException exc) {
                    // A missing bean class and any other creation failure both end up in the outer
                    // catch, which hands them to the page's exception handling.
                    throw new InstantiationException(exc.getMessage());
              } catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQListBean", exc);
              }
              pageContext.setAttribute("rfqList", JSP1_1_rfqList_1_, PageContext.PAGE_SCOPE);
            }
}

out.write("\r\n\r\n");


	String storeId = null;
	Locale	locale = null;
	Integer languageId = null;
	// this flag is to decide whether admin can sort the list or not
	boolean sortable = true;
	// The command context supplies store, locale and language; when it is absent, the defaults
	// below apply and storeId stays null.
	CommandContext commandContext =
		(CommandContext)request.getAttribute("CommandContext");
    
    // An error message passed back from a submit is escaped for a JavaScript string literal and
    // shown in a dialog before the page body.
    String errorParam = request.getParameter( "SubmitErrorMessage" );
    if ( errorParam != null ) {
        out.write("\r\n   <script>alertDialog(\"");
        out.print(UIUtil.toJavaScript(errorParam));
        out.write("\");</script>\r\n");
    }


	if (commandContext != null) {
		storeId = commandContext.getStoreId().toString();
		locale = commandContext.getLocale();
		languageId = commandContext.getLanguageId();
	}

	// Falls back to an en_US locale so the resource lookup and date formatting below always have a
	// locale.
	if (locale == null) {
		locale = new Locale("en", "US");
	}

	// A missing language id becomes -1, which lies outside the range that turns sorting off and is
	// also passed when reading descriptions.
	if (languageId == null) {
		languageId = new Integer("-1");
	}
	
	// These five parameters are used only in find mode, where the first non-empty one, in this
	// order, picks the single filter applied.
	JSPHelper curHelper = new JSPHelper(request);
	String paramforname = curHelper.getParameter("name");
	String paramforstate = curHelper.getParameter("state");
	String paramforCreateday = curHelper.getParameter("createday");
	String paramforActiveday = curHelper.getParameter("activeday");
	String paramforCaseSens = curHelper.getParameter("casesensitive");
	
	// Stays 0 unless a find by state code 1 to 4 sets it; it is written into the closing script
	// only when non-zero.
	int option = 0;

    // Localized labels for titles, headings, statuses and breadcrumbs; the status labels fetched
    // here are also what the browser functions compare row values against.
    Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);

	// Language ids -7 through -10 inclusive turn off sortable column headings; for example -8
	// gives false and -1 or -11 keeps true.
	if(languageId.intValue() <= -7 && languageId.intValue() >= -10) {
	sortable = false;
	}

out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(locale));
out.write("\" type=\"text/css\">\r\n<title>");
out.print(rfqNLS.get("rfqlisttitle"));
// The browser functions below split the checked row's value on semicolons: field 0 is the RFQ id,
// 1 the localized status label, 2 the previous offer id, 3 the next offer id, 4 the
// has-previous-round flag and 5 the has-next-round flag. Several of them also save the selected
// view index via top.put before navigating.
out.write("</title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script>\r\n \r\nfunction isButtonDisabled(b) {\r\n\tif (b.className =='disabled' ) return true;\r\n\treturn false;\r\n} \r\nfunction createResponse() {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.rfqresponseButton)) return;\r\n\tif (parent.scrollcontrol.document.ControlPanelForm) {\r\n\t\tvar op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t\ttop.put(parent.view_select_name,op.selectedIndex);\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar rfqId = parms[0];\r\n\tvar haspp = parms[4];\r\n\ttop.setContent(getRespondBCT(), '/webapp/wcs/tools/servlet/NotebookView?XMLFile=rfq.rfqResponseCreateNotebook&amp;requestId='+rfqId, true);\r\n}\r\nfunction getRespondBCT() {\r\n\treturn \"");
out.print(UIUtil.toJavaScript((String)rfqNLS.get("rfqresponsenew")));
out.write("\";\r\n}\r\nfunction findRFQ() {\t\r\n\tif (parent.scrollcontrol.document.ControlPanelForm) {\r\n\t\tvar op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t\ttop.put(parent.view_select_name, op.selectedIndex);\r\n\t}\r\n\ttop.setContent(getFindBCT(), '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqfind', true);\r\n}\r\nfunction getFindBCT() {\r\n\treturn \"");
out.print(UIUtil.toJavaScript((String)rfqNLS.get("rfq_bct_find")));
out.write("\";\r\n}\r\nfunction summaryRequest() {\r\n\tif (parent.scrollcontrol.document.ControlPanelForm) {\r\n\t\tvar op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t\ttop.put(parent.view_select_name,op.selectedIndex);\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar rfqId = parms[0];\t\r\n\tvar temp_status = parms[1];\r\n\tvar active=\"");
out.print(UIUtil.toJavaScript((String)rfqNLS.get("active")));
// Picks the active summary dialog only when the row's status label equals the localized active
// label, since field 1 carries the label rather than a state code.
out.write("\";    \r\n\tif ( temp_status != active ) {\r\n\t\ttop.setContent(getSummRFQBCT(), '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.requestSummary&amp;rfqid='+rfqId, true);\r\n\t} else {\r\n\t\ttop.setContent(getSummRFQBCT(), '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.requestSummary_active&amp;rfqid='+rfqId, true);\r\n\t}\r\n}\r\nfunction showPrevRoundRfq() {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.prevroundrfqButton)) return;\r\n\tif (parent.scrollcontrol.document.ControlPanelForm) {\r\n\t\tvar op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t\ttop.put(parent.view_select_name,op.selectedIndex);\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar rfqId = parms[2];\r\n\ttop.setContent(getSummRFQBCT(), '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.requestSummary&amp;rfqid='+ rfqId, true);\r\n}\r\nfunction getSummRFQBCT() {\r\n\treturn \"");
out.print(UIUtil.toJavaScript((String)rfqNLS.get("summary")));
out.write("\";\r\n}\r\nfunction linkCustomerSummary() {\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar rfqId = parms[0];\r\n\tvar url = '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqRequestCustomerSummary&amp;rfqId='+rfqId;\t\r\n\tif (top.setContent) {\r\n\t    top.setContent(getCustomerSummaryBCT(), url, true);\r\n\t} else {\r\n\t    parent.parent.location.replace(url);\r\n\t}\r\n}\r\nfunction customerSummary(rfqId) {\r\n\tvar url = \"DialogView?XMLFile=rfq.rfqRequestCustomerSummary&amp;rfqId=\"+rfqId;\r\n\tif (top.setContent) {\r\n\t    top.setContent(getCustomerSummaryBCT(), url, true);\r\n\t} else {\r\n\t    parent.parent.location.replace(url);\r\n\t} \r\n}\r\nfunction getCustomerSummaryBCT() {\r\n  \treturn \"");
out.print(UIUtil.toJavaScript((String)rfqNLS.get("rfq_bct_CustomerSumm")));
out.write("\";\r\n}\r\nfunction showNextRoundRfq() {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.nextroundrfqButton)) return;\r\n\tif (parent.scrollcontrol.document.ControlPanelForm) {\r\n\t\tvar op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t\ttop.put(parent.view_select_name,op.selectedIndex);\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar rfqId = parms[3];\r\n\ttop.setContent(getSummRFQBCT(), '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.requestSummary&amp;rfqid='+ rfqId, true);\r\n}\t\r\nfunction listResponses() {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.responsesButton)) return;\r\n\tif (parent.scrollcontrol.document.ControlPanelForm)\t{\r\n\t\tvar op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t\ttop.put(parent.view_select_name,op.selectedIndex);\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar rfqId = parms[0];\r\n\tvar haspp = parms[4];\r\n\ttop.setContent(getResponsesBCT(),'/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponselist&amp;haspp='+haspp+'&amp;cmd=RFQResponseList&rfqId='+rfqId,true);\r\n}\r\nfunction getResponsesBCT() {\r\n\treturn \"");
out.print(UIUtil.toJavaScript((String)rfqNLS.get("rfq_bct_responses")));
// myRefreshButtons enables the respond button only for active rows, and disables the
// previous-round and next-round buttons when the matching offer id is empty or its flag is not the
// string true.
out.write("\";\r\n}\r\nfunction listPrevRoundResponses() {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.prevroundrfqresponseButton)) return;\r\n\tif (parent.scrollcontrol.document.ControlPanelForm) {\r\n\t\tvar op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t\ttop.put(parent.view_select_name,op.selectedIndex);\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar rfqId = parms[2];\r\n\ttop.setContent(getResponsesBCT(),'/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponselist&amp;cmd=RFQResponseList&rfqId='+rfqId,true);\r\n}\r\nfunction listNextRoundResponses() {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.nextroundrfqresponseButton)) return;\r\n\tif (parent.scrollcontrol.document.ControlPanelForm)\t{\r\n\t\tvar op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t\ttop.put(parent.view_select_name,op.selectedIndex);\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar rfqId = parms[3];\r\n\ttop.setContent(getResponsesBCT(),'/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponselist&amp;cmd=RFQResponseList&rfqId='+rfqId,true);\r\n}\r\nfunction myRefreshButtons() {\r\n    var temp_status;\r\n    var checkedEntries = parent.getChecked().toString();\r\n    var parms = checkedEntries.split(';');\r\n    var temp_status = parms[1];\r\n    var temp_prevOffId = parms[2];\r\n    var temp_nextOffId = parms[3];\r\n    var temp_hasPrevRoundRfq = parms[4];\r\n    var temp_hasNextRoundRfq = parms[5];\r\n\r\n    var active=\"");
out.print(UIUtil.toJavaScript((String)rfqNLS.get("active")));
// userInitialButtons applies the same rules but checks only whether the offer ids are empty and
// ignores the two flags in fields 4 and 5.
out.write("\";    \r\n    if ( temp_status != active ) {\r\n\tif (defined(parent.buttons.buttonForm.rfqresponseButton)) {\r\n      \t   parent.buttons.buttonForm.rfqresponseButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.rfqresponseButton.disabled=true;\r\n        }         \r\n    } else {\r\n        if (defined(parent.buttons.buttonForm.rfqresponseButton)) {\r\n      \t   parent.buttons.buttonForm.rfqresponseButton.className='enabled';\r\n      \t   parent.buttons.buttonForm.rfqresponseButton.disabled=false;\r\n        }    \r\n    }         \r\n    if ( temp_prevOffId == null || isEmpty(temp_prevOffId) || temp_hasPrevRoundRfq != 'true') \r\n    {\r\n\tif (defined(parent.buttons.buttonForm.prevroundrfqButton)) {\r\n     \t   parent.buttons.buttonForm.prevroundrfqButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.prevroundrfqButton.disabled=true;\r\n\t}\r\n        if (defined(parent.buttons.buttonForm.prevroundrfqresponseButton)) {\r\n      \t   parent.buttons.buttonForm.prevroundrfqresponseButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.prevroundrfqresponseButton.disabled=true;\r\n        }\r\n    }     \r\n    if ( temp_nextOffId == null || isEmpty(temp_nextOffId) || temp_hasNextRoundRfq != 'true' ) \r\n    {\r\n\tif (defined(parent.buttons.buttonForm.nextroundrfqButton)) {\r\n     \t   parent.buttons.buttonForm.nextroundrfqButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.nextroundrfqButton.disabled=true;\r\n\t}\r\n\tif (defined(parent.buttons.buttonForm.nextroundrfqresponseButton)) {\r\n      \t   parent.buttons.buttonForm.nextroundrfqresponseButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.nextroundrfqresponseButton.disabled=true;\r\n\t}\r\n    } \r\n}\t\r\nfunction userInitialButtons() {\r\n    var temp_status;\r\n    var checkedEntries = parent.getChecked().toString();\r\n    var parms = checkedEntries.split(';');\r\n    var temp_status = parms[1];\r\n    var temp_prevOffId = parms[2];\r\n    var temp_nextOffId = parms[3];\r\n    var active=\"");
out.print(UIUtil.toJavaScript((String)rfqNLS.get("active")));
out.write("\";   \r\n    if ( temp_status != active ) {\r\n        if (defined(parent.buttons.buttonForm.rfqresponseButton)) {\r\n      \t   parent.buttons.buttonForm.rfqresponseButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.rfqresponseButton.disabled=true;\r\n        }        \r\n    } else {\r\n        if (defined(parent.buttons.buttonForm.rfqresponseButton)) {\r\n      \t   parent.buttons.buttonForm.rfqresponseButton.className='enabled';\r\n      \t   parent.buttons.buttonForm.rfqresponseButton.disabled=false;\r\n        }    \r\n    }         \r\n    if ( temp_prevOffId == null || isEmpty(temp_prevOffId) ) {\r\n\tif (defined(parent.buttons.buttonForm.prevroundrfqButton)) {\r\n      \t   parent.buttons.buttonForm.prevroundrfqButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.prevroundrfqButton.disabled=true;\r\n\t}\r\n\tif (defined(parent.buttons.buttonForm.prevroundrfqresponseButton)) {\r\n      \t   parent.buttons.buttonForm.prevroundrfqresponseButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.prevroundrfqresponseButton.disabled=true;\r\n\t}\r\n    }     \r\n    if ( temp_nextOffId == null || isEmpty(temp_nextOffId) ) {\r\n\tif (defined(parent.buttons.buttonForm.nextroundrfqButton)) {\r\n      \t   parent.buttons.buttonForm.nextroundrfqButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.nextroundrfqButton.disabled=true;\r\n\t}\r\n\tif (defined(parent.buttons.buttonForm.nextroundrfqresponseButton)) {\r\n      \t   parent.buttons.buttonForm.nextroundrfqresponseButton.className='disabled';\r\n      \t   parent.buttons.buttonForm.nextroundrfqresponseButton.disabled=true;\r\n\t}\r\n    } \r\n}\t\r\n</script>\r\n</head>\r\n\r\n<body class=\"content_list\">\r\n\r\n<form name=\"rfqListForm\">\r\n\r\n");

	// startindex and listsize must be present integer strings; a missing or malformed value makes
	// parseInt throw, and the exception goes to the error handling.
	String strStartIndex = curHelper.getParameter("startindex");
	String strListSize = curHelper.getParameter("listsize");
	String strSort = curHelper.getParameter("orderby");
	int startIndex = Integer.parseInt(strStartIndex);
	int listSize = Integer.parseInt(strListSize);
	// One past the last row index shown; for example start 10 and size 10 give 20.
	int stopIndex = startIndex + listSize;

	int i;
	int row_num = 1;
	String row_css = "list_row1";
	String rfq_id = "";
	String option_str = curHelper.getParameter("forfind");
	
	// Find mode filters by exactly one criterion; for example name=abc with state=1 applies only
	// the name match, and no sort attribute is set in this branch.
	if (option_str != null && option_str.equals("yes")) {
		// for find
		if (paramforname != null && !paramforname.equals("")) {
			// Only the exact string true selects the case-insensitive name match; any other value
			// or a missing parameter uses the plain match.
			if ("true".equals(paramforCaseSens))
				JSP1_1_rfqList_1_.setMatchNameForCaseInsensitiveSearch(paramforname);
			else
				JSP1_1_rfqList_1_.setMatchName(paramforname);
		} else if (paramforstate != null && !paramforstate.equals("")) {
			// Codes 1 to 4 are translated to state constants; any other value is passed to
			// setState unchanged and leaves option at 0.
			if (paramforstate.equals("1")) {
				paramforstate = UTFOtherConstants.EC_STATE_ACTIVE.toString();
				String status = "active";
				option = 1;
			} else if (paramforstate.equals("2")) {
				paramforstate = UTFOtherConstants.EC_STATE_CLOSED.toString();
				String status = "closed";
				option = 2;
			} else  if (paramforstate.equals("3")) {
				paramforstate = UTFOtherConstants.EC_STATE_COMPLETED.toString();
				String status = "complete";
				option = 3;
			} else  if (paramforstate.equals("4")) {
				paramforstate = UTFOtherConstants.EC_STATE_NEXT_ROUND.toString();
				String status = "nextround";
				option = 4;
			}
			JSP1_1_rfqList_1_.setState(paramforstate);
		} else if (paramforCreateday != null  && !paramforCreateday.equals("")) {
			JSP1_1_rfqList_1_.setCreateTime(paramforCreateday);
		} else if (paramforActiveday != null  && !paramforActiveday.equals("")) {
			JSP1_1_rfqList_1_.setActivateTime(paramforActiveday);	
		}
	} else {
		// not for find 
		String type = curHelper.getParameter("view");
		String realType = type;
		
		// The view parameter must be present outside find mode, since equals is called on it
		// directly; values other than the four named ones are passed to setState as given.
		if (!type.equals("all")) {
			if ( type.equals("active") ) {
				type = UTFOtherConstants.EC_STATE_ACTIVE.toString();
			} else if ( type.equals("closed") ) {
				type = UTFOtherConstants.EC_STATE_CLOSED.toString();
			} else if ( type.equals("completed") ) {
				type = UTFOtherConstants.EC_STATE_COMPLETED.toString();
			} else if ( type.equals("nextround") ) {
				type = UTFOtherConstants.EC_STATE_NEXT_ROUND.toString();
			}
			JSP1_1_rfqList_1_.setState(type);
		} else {
			// The all view asks for the same four states that the filter loop below keeps.
			java.lang.Integer s[]= new java.lang.Integer[4];
			s[0] = UTFOtherConstants.EC_STATE_ACTIVE;
			s[1] = UTFOtherConstants.EC_STATE_CLOSED;
			s[2] = UTFOtherConstants.EC_STATE_COMPLETED;
			s[3] = UTFOtherConstants.EC_STATE_NEXT_ROUND;
			JSP1_1_rfqList_1_.setMultiStates(s);  
		}

		// An absent or none sort key defaults to creation time.
		if (strSort == null || strSort.equals("none")) {
			// default : sort by create time
			strSort = "CREATETIME";
		}
		
		SortingAttribute sAtt = new com.ibm.commerce.utf.helper.RFQSortingAttribute();
		// NAME and STATE are added with a true flag; every other key, including the default
		// CREATETIME, gets false.
		if (strSort.equals("NAME") || strSort.equals("STATE")) {
			sAtt.addSorting(strSort, true);
		} else {
			sAtt.addSorting(strSort, false);
		}

		JSP1_1_rfqList_1_.setSortAtt(sAtt);
	}

	// Set on both branches; it is null when there was no command context.
	JSP1_1_rfqList_1_.setStoreId(storeId); 
	
	// Activation fills the bean from its configured filters before getRFQs is read, so every
	// setter call above has to come first.
	DataBeanManager.activate(JSP1_1_rfqList_1_, request);

	RFQDataBean[] rawVar = JSP1_1_rfqList_1_.getRFQs();
	// Same length as the raw result, but only the first indexTotal slots are filled; the rest stay
	// null and are never read, because the row loop stops at resultlength.
	RFQDataBean[] rfqs_old = new RFQDataBean[rawVar.length];
	int indexTotal = 0;

	// keep only the RFQs in one of the four listed states
    	for (i = 0; i < rawVar.length; i++) {
    		// Each record is read through its RFQAccessBean view to get its state as a string
    		// comparable with the constants' toString values.
    		String status = ((com.ibm.commerce.utf.objects.RFQAccessBean)rawVar[i]).getState();
			if (	UTFOtherConstants.EC_STATE_ACTIVE.toString().equals(status) ||
				UTFOtherConstants.EC_STATE_CLOSED.toString().equals(status) ||
				UTFOtherConstants.EC_STATE_COMPLETED.toString().equals(status) ||
				UTFOtherConstants.EC_STATE_NEXT_ROUND.toString().equals(status) ) {
				rfqs_old[indexTotal] = rawVar[i];
				indexTotal++;
			}
    	} 
	// Paging and the reported total use this filtered count rather than the raw result length.
	int resultlength = indexTotal;
	// A partial last page counts as a page. For example, 25 kept RFQs with a list size of 10 give 3.
	// A list size of 0 throws ArithmeticException here.
	int totalPageCount = (resultlength + listSize - 1)/listSize;

out.write("\t\r\n\r\n");
// The control panel gets the filtered count and its page count.
out.print(comm.addControlPanel("rfq.rfqrequestlist",totalPageCount,resultlength,locale));
out.write("\t\r\n");
out.print(comm.startDlistTable((String)rfqNLS.get("rfqlisttitle")));
out.write("\r\n");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.print(comm.addDlistCheckHeading(false));
out.write("\r\n");
// The third argument marks the heading of the current sort key; in find mode strSort may be null,
// so no heading is marked. Headings given the key null take no sort key from the list.
out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqname"), "NAME", new String("NAME").equals(strSort),"13%",sortable));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqcustomerlogonid"), "null", false,"13%",sortable));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNLS.get("description"), "null", false,"14%",sortable));		
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNLS.get("status"), "STATE", new String("STATE").equals(strSort),"10%",sortable));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNLS.get("creationtime"), "CREATETIME", new String("CREATETIME").equals(strSort),"15%",sortable));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNLS.get("submission"), "ACTIVATETIME", new String("ACTIVATETIME").equals(strSort),"15%",sortable));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNLS.get("enddate"), "null", false,"15%",sortable));	
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqClosedDate"), "CLOSETIME", new String("CLOSETIME").equals(strSort),"15%",sortable));	
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNLS.get("round"), "null", false,"5%",sortable));
out.write("\r\n");
out.print(comm.endDlistRow());
out.write("\r\n\t\r\n");
 
	// Shows rows from startIndex up to, but not including, the lesser of stopIndex and
	// resultlength; for example 25 kept RFQs with start 20 and size 10 give rows 20 to 24, and a
	// start past the end shows none.
	if (resultlength > 0) {
		for (i = startIndex; (i < resultlength) && (i < stopIndex) ; i++) {
		
			RFQDataBean rfqs = rfqs_old[i];
			rfq_id = rfqs.getRfqId();

            // Previous and next offer ids feed both the round flags and fields 2 and 3 of the
            // checkbox value.
            String perviousOfferId = ((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getPrevOffId();
            String memberId = ((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getMemberId();
		// The logon id is looked up through a separate user bean for each displayed row, keyed by
		// the RFQ's member id.
		UserRegistrationDataBean userBean = new UserRegistrationDataBean();
		userBean.setDataBeanKeyMemberId(memberId);
		userBean.setCommandContext(commandContext);
		userBean.populate();
		String customerLogonId = userBean.getLogonId();    
		boolean hasNextRoundRfq = false;
		boolean hasPreviousRoundRfq = false;
		// A null id becomes an empty string so the packed value has no null text; the round check
		// runs only for a non-empty id, otherwise the flag stays false.
		if (perviousOfferId == null) {
			perviousOfferId = "";
		} else if (perviousOfferId.length() > 0) {
			hasPreviousRoundRfq = rfqs.hasPreviousRoundRfqForSeller();
		}
		String nextOfferId = ((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getNextOffId();
		if (nextOfferId == null) {
			nextOfferId = "";
		} else if (nextOfferId.length() > 0) {
			hasNextRoundRfq = rfqs.hasNextRoundRfqForSeller();
		}
		String round_num = ((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getRound();
		String rfq_name = UIUtil.toHTML(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getName());
		String rfq_description = null;    
		// Any failure reading the short description for the language id leaves the column blank
		// instead of ending the page.
		try {
			rfq_description = UIUtil.toHTML(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getDescription(languageId).getShortDescription());
		} catch (Exception e) {    
			rfq_description = "";  
		} 

		String rfq_status = ((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getState();
		String status_s = null;

		// Maps the state string to its localized label; the label goes into both the status column
		// and field 1 of the checkbox value.
		if (UTFOtherConstants.EC_STATE_ACTIVE.toString().equals(rfq_status)) { 
			status_s = rfqNLS.get("active").toString();
		} else if (UTFOtherConstants.EC_STATE_CLOSED.toString().equals(rfq_status)) {
			status_s = rfqNLS.get("closed").toString();
		} else if (UTFOtherConstants.EC_STATE_COMPLETED.toString().equals(rfq_status)) {
			status_s = rfqNLS.get("complete").toString();
		} else if (UTFOtherConstants.EC_STATE_NEXT_ROUND.toString().equals(rfq_status)) {
			status_s = rfqNLS.get("nextround").toString();
		} else {
			status_s = rfqNLS.get("illegalstate").toString();
		}

		// Each timestamp is shown as the locale's short date, a space, then its short time.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		Timestamp ts = ((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getCreateTimeInEJBType();
		String createtimes = ""; 
        String activatetime = "";
		String endtime = "";
		String closetime = "";
		// A null creation time leaves the column blank.
		if (ts != null) {
			createtimes = new StringBuffer().append(df.format(ts)).append(" ").append(tf.format(ts)).toString();
		}

		// A blank or null activate time gives an empty column; otherwise the EJB-typed timestamp
		// is read and formatted. End and close times follow the same rule.
		if( "".equals(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getActivateTime()) || (((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getActivateTime() == null) ) {
			activatetime = "";
		} else {
			activatetime = new StringBuffer().append(df.format(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getActivateTimeInEJBType())).append(" ").append(tf.format(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getActivateTimeInEJBType())).toString();
		}
		
		if( "".equals(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getEndTime()) || (((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getEndTime() == null) ) {
			endtime = "";
		} else {
			endtime = new StringBuffer().append(df.format(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getEndTimeInEJBType())).append(" ").append(tf.format(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getEndTimeInEJBType())).toString();
		}
		
		if( (((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getCloseTime() == null) || "".equals(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getCloseTime())) {
			closetime = "";
		} else {
			closetime = new StringBuffer().append(df.format(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getCloseTimeInEJBType())).append(" ").append(tf.format(((com.ibm.commerce.utf.objects.RFQAccessBean)rfqs).getCloseTimeInEJBType())).toString();
		}
		
out.write("\r\n\r\n");
out.print(comm.startDlistRow(row_num));
out.write("\r\n");
// Packs the six fields the browser functions index by position; for example an active round-one
// RFQ with no offers gives id;label;;;false;false. Clicking the box marks the row checked and then
// refreshes the buttons.
out.print(comm.addDlistCheck(new StringBuffer().append(rfq_id).append(";").append(status_s).append(";").append(perviousOfferId).append(";").append(nextOfferId).append(";").append(hasPreviousRoundRfq).append(";").append(hasNextRoundRfq).toString(),"parent.setChecked();myRefreshButtons();"));
out.write("\r\n");
out.print(comm.addDlistColumn(rfq_name, "none"));
out.write("\r\n");
// The logon id links to customerSummary with the RFQ id, one of the functions defined in the
// page's script.
out.print(comm.addDlistColumn(customerLogonId, new StringBuffer().append("javascript:customerSummary(").append(rfq_id).append(")").toString()));
out.write("\r\n");
out.print(comm.addDlistColumn(rfq_description, "none"));		
out.write("\r\n");
out.print(comm.addDlistColumn(status_s, "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(createtimes, "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(activatetime, "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(endtime, "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(closetime, "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(round_num, "none"));
out.write("\r\n");
out.print(comm.endDlistRow());
out.write("\r\n\r\n");

			// swap row color
			if (row_num == 1) {
				row_num = 2;
			} else {
				row_num = 1;
			}
		}
	}

out.write("\r\n\r\n\t");
out.print(comm.endDlistTable());
// After the table, the script tells the parent frame the page has loaded and passes the filtered
// total.
out.write("\r\n\r\n</form>\r\n\r\n<script>\r\n<!--\r\nparent.afterLoads();       \r\nparent.setResultssize(");
out.print(resultlength);
out.write("); // total\r\n");
 // Emitted only after a find by state code 1 to 4, so the parent learns which state was searched.
 if (option != 0) { 
out.write("\r\n\tparent.setoption(");
out.print(option);
out.write(");\r\n");
 } 
out.write("\r\n//-->\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
      }
      catch( Throwable t )
      {

        // Discards buffered output so a half-built page is not sent ahead of the error handling;
        // an unbuffered writer reports size 0 and is skipped.
        if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();

        // When the page context was never created, the throwable is not handled here.
        if( pageContext != null )
                pageContext.handlePageException(t);
      }
      finally
      {
            // Releases any tag handlers left on the stack, then returns the page context to the
            // factory on every path, including after an error.
            while (!_jspx_old_out_stack.empty ())
                ((Tag) _jspx_old_out_stack.pop ()).release ();
            if (_jspxFactory != null)
              _jspxFactory.releasePageContext(pageContext);
      }
    }
}
