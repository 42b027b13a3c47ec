/*
 * Renders the buyer-side list of responses to one RFQ as an HTML page with embedded script that
 * drives a dynamic-list frame set. A single request runs _jspService: it reads the command
 * context, the NLS label table and request parameters, fills a page-scoped RFQResponseListBean
 * with sort, RFQ id and state filter, activates it, and writes one table row per response in the
 * requested page window. The emitted script uses the same localized status labels both in each
 * row's checkbox value and in its button-state logic, so the two must stay in step. Action buttons
 * post back to response command servlets that redirect to this list again. Any exception in the
 * body is routed to the page context's exception handler, and the page context is always released
 * at the end.
 */
package org.apache.jsp;

import com.ibm.commerce.base.util.SortingAttribute;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECMessageHelper;
import com.ibm.commerce.rfq.beans.RFQResponseDataBean;
import com.ibm.commerce.rfq.beans.RFQResponseListBean;
import com.ibm.commerce.rfq.helpers.RFQSortingAttribute;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.helper.UTFOtherConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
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
 * The container calls _jspService once per request; the only state kept across requests is the
 * static init flag below.
 */
public class _rfq_5F_response_5F_list extends HttpJspBase
    {
  /**
   * Static, so it is shared by every instance of the class; it is read and written under the
   * double-checked lock in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Initialization hook run at most once, guarded by _jspx_inited; its body is empty.
   */
  public final void _jspx_init() throws JspException {
  }

  static final String fHeader="";

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
    // Declared before the try so the finally block can release the page context only when the
    // factory was obtained.
    JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	Object page = this;
    JspWriter out = null;
	    // Stack of tag handlers that the finally block releases in last-in, first-out order.
	    Stack _jspx_init_actions = new Stack();


  try {
      // Double-checked locking: the outer test skips the monitor on later requests, and the inner
      // test stops two first requests from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      // The default factory supplies the PageContext, and the same factory must receive it back in
      // the finally block.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are: no error page URL, no HTTP session, an 8192-character buffer and
      // auto-flush. The buffer is what lets the error path below discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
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
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
 // This replaces the ISO-8859-1 content type set above. At this point only whitespace sits in the
 // buffer and the response is not committed, so the UTF-8 charset takes effect for the whole page.
 response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
 // These three headers keep the list from being served from a cache after a submit, cancel or
 // retract redirects back here. An Expires date of 0 is the epoch, so the page counts as already
 // expired.
 response.setHeader("Pragma","No-cache");
    out.write("\r\n");
 response.setDateHeader("Expires", 0);
    out.write("\r\n");
 response.setHeader("Cache-Control","no-cache");
    out.write("\r\n");
    out.write("\r\n\r\n");
  RFQResponseListBean responseList = null;
  // Page scope belongs to this request only, so the lookup finds nothing on the first pass and the
  // bean is created and stored under "responseList".
  synchronized (pageContext) {
    responseList = (RFQResponseListBean)pageContext.getAttribute("responseList", PageContext.PAGE_SCOPE);
    if (responseList == null){
      try {
        // Beans.instantiate loads the class through this servlet's class loader. A missing class
        // becomes an InstantiationException and any other failure a ServletException, and the
        // outer catch handles both.
        responseList = (RFQResponseListBean)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.rfq.beans.RFQResponseListBean");
      } catch (ClassNotFoundException exc) {
          throw new InstantiationException(exc.getMessage());
      } catch (Exception exc) {
          throw new ServletException(" Cannot create bean of class com.ibm.commerce.rfq.beans.RFQResponseListBean", exc);
      }
      pageContext.setAttribute("responseList", responseList, PageContext.PAGE_SCOPE);
    }
  }
    out.write("\r\n\r\n");

  	// The command context must be set as a request attribute before this page runs. Without it,
  	// the getLocale call below throws a NullPointerException, which ends in handlePageException.
  	CommandContext commandCtx = (CommandContext)request.getAttribute("CommandContext");
	String errorMessage = request.getParameter("SubmitErrorMessage");
    Locale locale = commandCtx.getLocale();
    // Falls back to US English when the context carries no locale, so the NLS lookup and date
    // formatting always have one.
    if (locale == null) locale = new Locale("en", "US");
    // Every visible label on the page, including the status names the script compares, comes from
    // this table for the chosen locale.
    Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);
    String languageId = commandCtx.getLanguageId().toString();

    String storeIdStr = commandCtx.getStoreId().toString();
    JSPHelper jsphelper = new JSPHelper(request);
    // rfqId comes from the request and is reused for the bean filter, the script getters and every
    // action URL built below.
    String rfqId = jsphelper.getParameter("rfqId");
    String haspp = "pp";
    //get name and status of current rfq
    RFQDataBean rfqDB = new RFQDataBean();
    rfqDB.setRfqId( rfqId );
    String rfqName = rfqDB.getName();
    String rfqstatus = rfqDB.getState();
    // MessageFormat treats a single apostrophe as a quote character, so it is doubled first to
    // keep it literal. For example, a heading "It's {0}" becomes "It''s {0}", which formats to
    // "It's Widgets" for an RFQ named Widgets.
    String userTitle = MessageFormat.format(ECMessageHelper.doubleTheApostrophy((String)rfqNLS.get("rfqbuyerresponselistheading")), new Object[] { rfqName });

    out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
    out.print(UIUtil.getCSSFile(locale));
    out.write("\" type=\"text/css\">\r\n<title>");
    out.print( rfqNLS.get("rfqlisttitle") );
    out.write("</title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n");
 
  // A SubmitErrorMessage parameter is shown once as an alert dialog when the page loads. It is
  // passed through UIUtil.toJavaScript before being placed inside the quoted script string.
  if (errorMessage != null){
out.write("\r\n<script>\r\n\talertDialog(\"");
    out.print(UIUtil.toJavaScript(errorMessage));
    out.write("\");\r\n</script>\r\n");
 
  }
// From here the page defines the script functions the surrounding list frames call, each returning
// a localized breadcrumb label or acting on the checked row.
out.write("\r\n\r\n<script> \r\nfunction getChangeBCT() {\r\n\treturn \"");
    	out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_res_change")));
    out.write("\";\r\n}\r\nfunction getRfqId() {\r\n\treturn \"");
out.print( UIUtil.toJavaScript(jsphelper.getParameter("rfqId")));
    out.write("\";\r\n}\r\nfunction getUserNLSTitle() {\r\n\treturn '");
    out.print(UIUtil.toJavaScript(userTitle));
    // createResponse saves the selected view index with top.put under parent.view_select_name
    // before switching content. onLoad reads that index back with top.get so the same filter view
    // is restored on return.
    out.write("';\r\n}\r\nfunction createResponse() {\r\n\tif (parent.scrollcontrol.document.ControlPanelForm) {\r\n\t\tvar op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t\ttop.put(parent.view_select_name, op.selectedIndex);\r\n\t}\r\n\tvar requestId;\r\n\trequestId = \"");
out.print( UIUtil.toJavaScript(jsphelper.getParameter("rfqId")));
    out.write("\";\t\r\n\ttop.setContent(getRespondBCT(), '/webapp/wcs/tools/servlet/NotebookView?XMLFile=rfq.rfqResponseCreateNotebook&amp;requestId='+requestId,true);\r\n}\r\nfunction getRespondBCT() {\r\n\treturn \"");
     out.print(UIUtil.toJavaScript(rfqNLS.get("rfqresponsenew")));
    // Each action function returns at once when its button has class 'disabled'. It then takes the
    // response id from the first ';'-separated part of the checked value, which the rows build as
    // id;status label.
    out.write("\";\r\n}\r\nfunction ChangeResponse() {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.changeButton)) {\r\n\t\treturn;\r\n\t}\r\n\tif (parent.scrollcontrol.document.ControlPanelForm) {\r\n\t    var op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t    top.put(parent.view_select_name,op.selectedIndex);\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar resId = parms[0];\t\r\n\ttop.setContent(getChangeBCT(),'/webapp/wcs/tools/servlet/NotebookView?XMLFile=rfq.rfqResponseModifyNotebook&amp;offerId='+resId,true);\r\n}\r\nfunction isButtonDisabled(b) {\r\n\tif (b.className =='disabled' ) {\r\n\t\treturn true;\r\n\t}\r\n\treturn false;\r\n} \r\nfunction DisableNewButton() {\r\n\tvar reqState;\r\n\tvar active=");
    // The constant is printed without quotes, so it becomes a bare script literal. The loose !=
    // comparison against the quoted RFQ state hides the 'new' button whenever the RFQ is not in
    // that state.
    out.print(UTFOtherConstants.EC_STATE_ACTIVE 
); 
    out.write(";\r\n\treqState=\"");
out.print( rfqstatus );
    out.write("\";\r\n\tif (reqState !=active) {\r\n\t    parent.hideButton('new');\r\n\t}\r\n}\t \r\nfunction submitres()  {\r\n    if(isButtonDisabled(parent.buttons.buttonForm.submitButton)) {\r\n    \treturn;\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar resId = parms[0];\r\n\tvar rfqId = \"");
out.print( UIUtil.toJavaScript(jsphelper.getParameter("rfqId")));
    out.write("\";\r\n\tvar eventid=\"");
 // The event name is sent with the response id as entityId and flowType RFQResponse. The redirect
 // parameters bring the browser back to this list on its first page of 15.
 out.print("submitRFQResponse");  
    
   	out.write("\";\r\n\tif (!confirmDialog(\"");
     out.print(UIUtil.toJavaScript(rfqNLS.get("submitRsp")));
    out.write("\")) {\r\n\t    return;\r\n\t}\r\n\tparent.location.replace(\"/webapp/wcs/tools/servlet/RFQResponseSubmit?redirecturl=NewDynamicListView&ActionXMLFile=rfq.rfqresponselist&cmd=RFQResponseList&selected=SELECTED&listsize=15&startindex=0&rfqId=\"+rfqId+\"&");
 out.print("entityId");  
   	
   	
// cancelres follows the same steps as submitres but posts to RFQResponseRetractToCancel with the
// cancel event, after confirmation.
out.write("=\" + resId + \"&flowType=RFQResponse&event=\"+eventid);\r\n}\r\nfunction cancelres() {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.cancelButton)) {\r\n\t\treturn;\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar resId = parms[0];\r\n\tvar rfqId = \"");
out.print( UIUtil.toJavaScript(jsphelper.getParameter("rfqId")));
    out.write("\";\r\n\tvar eventid=\"");
 out.print("cancelRFQResponse");    
   	out.write("\";\r\n\tif (!confirmDialog(\"");
  out.print(UIUtil.toJavaScript(rfqNLS.get("cancelRsp")));
    out.write("\")) {\r\n\t    return;\r\n\t}\r\n\tparent.location.replace(\"/webapp/wcs/tools/servlet/RFQResponseRetractToCancel?redirecturl=NewDynamicListView&ActionXMLFile=rfq.rfqresponselist&cmd=RFQResponseList&selected=SELECTED&listsize=15&startindex=0&rfqId=\"+rfqId+\"&");
 out.print( "entityId");   	
   	
   	
// retractres posts to RFQResponseRetract with the retract event, using the same redirect back to
// page one of the list.
out.write("=\" + resId + \"&flowType=RFQResponse&event=\"+eventid);\r\n}\r\nfunction retractres() {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.retractButton)) {\r\n            return;\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar resId = parms[0];\r\n\tvar rfqId = \"");
out.print( UIUtil.toJavaScript(jsphelper.getParameter("rfqId")));
    out.write("\";\r\n\tvar eventid=\"");
  out.print("retractRFQResponse");   
   	
   	
out.write("\";\r\n\tif (!confirmDialog(\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("retractRsp")));  
   	
   	
out.write("\")) {\r\n\t    return;\r\n\t}\r\n\tparent.location.replace(\"/webapp/wcs/tools/servlet/RFQResponseRetract?redirecturl=NewDynamicListView&ActionXMLFile=rfq.rfqresponselist&cmd=RFQResponseList&selected=SELECTED&listsize=15&startindex=0&rfqId=\"+rfqId+\"&");
out.print("entityId");   
   	
   	
// changetodraft posts to RFQResponseRetractToDraft with the change-to-draft event, using the same
// confirmation and redirect pattern.
out.write("=\" + resId + \"&flowType=RFQResponse&event=\" +eventid);\r\n}\r\nfunction changetodraft()  {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.changetodraftButton)) {\r\n\t\treturn;\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\r\n\tvar resId = parms[0];\r\n\tvar rfqId = \"");
out.print( UIUtil.toJavaScript(jsphelper.getParameter("rfqId")));
    out.write("\";\r\n\tvar eventid=\"");
out.print("changeRFQResponseToDraft");
    out.write("\";\r\n\tif (!confirmDialog(\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("convertRsp")));
    out.write("\")) {\r\n\t    return;\r\n\t}\r\n\tparent.location.replace(\"/webapp/wcs/tools/servlet/RFQResponseRetractToDraft?redirecturl=NewDynamicListView&ActionXMLFile=rfq.rfqresponselist&cmd=RFQResponseList&selected=SELECTED&listsize=15&startindex=0&rfqId=\"+rfqId+\"&");
 out.print("entityId"); 
  	
   	
out.write("=\" + resId + \"&flowType=RFQResponse&event=\"+eventid);\r\n}\r\nfunction getNewSummaryBCT() {\r\n\treturn \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("ressummary")));
    // summaryResponse uses the submit button state as a switch. If submit is disabled it opens
    // rfq.responseSummary; otherwise it opens the draft summary showing all products.
    out.write("\";\r\n}\r\nfunction summaryResponse() {\r\n\tif (parent.scrollcontrol.document.ControlPanelForm) {\r\n\t    var op = parent.scrollcontrol.document.ControlPanelForm.viewname.options;\r\n\t    top.put(parent.view_select_name,op.selectedIndex);\r\n\t}\r\n\tvar checkedEntries = parent.getChecked().toString();\r\n\tvar parms = checkedEntries.split(';');\t \r\n\tvar resId = parms[0];\t\r\n    if(isButtonDisabled(parent.buttons.buttonForm.submitButton)) {\r\n\t    top.setContent(getNewSummaryBCT(),'/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.responseSummary&amp;resId='+resId, true);\r\n\t} else {\t    \r\n\t\ttop.setContent(getNewSummaryBCT(),'/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.responseSummaryShowAllProducts_draft&amp;resId='+resId, true);\r\n\t}\r\n}\r\nfunction myRefreshButtons() {\r\n\tvar temp_status;\r\n    var checkedEntries = parent.getChecked().toString();\r\n    var parms = checkedEntries.split(';');\r\n    var temp_status = parms[1];\r\n    var draft = \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("draft")));
    out.write("\";\r\n    var pend = \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("pendingapproval")));
    out.write("\";\r\n    var active=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("active")));
    out.write("\";\r\n    var ine = \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("inevaluation")));
    out.write("\";\r\n    var won = \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("won")));
    out.write("\";\r\n    var nores= \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("noresponse")));
    out.write("\";\r\n    var cancel= \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("canceled")));
    out.write("\";\r\n    var reject=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("rejected")));
    out.write("\";\r\n    var woncomplete=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("woncomplete")));
    out.write("\";\r\n    var retract=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("retracted")));
    out.write("\" ;\r\n    var lost=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("lost")));
    out.write("\";\r\n    var lostcomplete=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("lostcomplete")));
    out.write("\";\r\n    var wonnextround=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("wonnextround")));
    out.write("\";\r\n    var lostnextround=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("lostnextround")));
    // myRefreshButtons runs on each checkbox click. It reads the status label from the second ';'
    // part of the checked value and disables buttons for that status. For example, an active
    // response loses submit, change, changetodraft and cancel but keeps retract.
    out.write("\";    \r\n    if ( temp_status == active ) {\r\n        if (defined(parent.buttons.buttonForm.submitButton)) {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n           \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n        }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n \t    }\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n \t    }\r\n\t    if (defined(parent.buttons.buttonForm.cancelButton)) {\r\n      \t   \tparent.buttons.buttonForm.cancelButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.cancelButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.cancelButton.id='disabled';\r\n \t    }\r\n    } else if (temp_status == draft) {\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n      \t   \tchangetodraftButton=true;\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n    } else if (temp_status == ine) {\r\n\t    if (defined(parent.buttons.buttonForm.submitButton))  {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n\t    }\r\n\t\tif (defined(parent.buttons.buttonForm.cancelButton)) {\r\n      \t   \tparent.buttons.buttonForm.cancelButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.cancelButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.cancelButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n    } else if (temp_status == pend) {\r\n\t    if (defined(parent.buttons.buttonForm.submitButton)) {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.cancelButton)) {\r\n      \t   \tparent.buttons.buttonForm.cancelButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.cancelButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.cancelButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t  \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t  \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t  \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n    } else if ((temp_status == won ) || (temp_status == lost)|| (temp_status == nores )\t|| (temp_status == cancel )\r\n              || (temp_status == woncomplete) || (temp_status == lostcomplete)|| (temp_status == wonnextround)\r\n\t      || (temp_status == lostnextround)) {\r\n        if (defined(parent.buttons.buttonForm.submitButton)) {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.cancelButton)) {\r\n      \t   \tparent.buttons.buttonForm.cancelButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.cancelButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.cancelButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n\t} else if (temp_status ==reject ) {\r\n        if (defined(parent.buttons.buttonForm.submitButton)) {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n\t} else if ( temp_status == retract) {\r\n\t    if (defined(parent.buttons.buttonForm.submitButton)) {\r\n\t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n\t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton))  {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n\t}//end if ( temp_status == \"*\" )  \r\n} //end function \r\nfunction userInitialButtons() {\r\n\tvar temp_status;\r\n    var checkedEntries = parent.getChecked().toString();\r\n    var parms = checkedEntries.split(';');\r\n    var temp_status = parms[1];\r\n    var draft = \"");
    // userInitialButtons applies the same status-to-button table as myRefreshButtons. Any change
    // to one mapping has to be repeated in the other.
    out.print(UIUtil.toJavaScript(rfqNLS.get("draft")));
    out.write("\";\r\n    var pend = \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("pendingapproval")));
    out.write("\";\r\n    var active=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("active")));
    out.write("\";\r\n    var ine = \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("inevaluation")));
    out.write("\";\r\n    var won = \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("won")));
    out.write("\";\r\n    var nores= \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("noresponse")));
    out.write("\";\r\n    var cancel= \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("canceled")));
    out.write("\";\r\n    var reject=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("rejected")));
    out.write("\"; \r\n    var woncomplete=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("woncomplete")));
    out.write("\";\r\n    var retract=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("retracted")));
    out.write("\" ;\r\n    var lost=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("lost")));
    out.write("\";\r\n    var lostcomplete=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("lostcomplete")));
    out.write("\";\r\n    var wonnextround=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("wonnextround")));
    out.write("\";\r\n    var lostnextround=\"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("lostnextround")));
    // The rejected and retracted branches disable only submit, change and retract, leaving cancel
    // and changetodraft usable. The draft branch disables only changetodraft and retract.
    out.write("\";\r\n    if ( temp_status == active ) {\r\n    \tif (defined(parent.buttons.buttonForm.submitButton)) {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n           \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n        }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n \t    }\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n \t    }\r\n\t    if (defined(parent.buttons.buttonForm.cancelButton)) {\r\n      \t   \tparent.buttons.buttonForm.cancelButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.cancelButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.cancelButton.id='disabled';\r\n\t    }\r\n    } else if (temp_status == draft) {\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n      \t   \tchangetodraftButton=true;\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n    } else if (temp_status ==ine) {\r\n\t    if (defined(parent.buttons.buttonForm.submitButton)) {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t  \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.cancelButton)) {\r\n      \t   \tparent.buttons.buttonForm.cancelButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.cancelButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.cancelButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n    } else if (temp_status ==pend) {\r\n\t    if (defined(parent.buttons.buttonForm.submitButton)) {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.cancelButton)) {\r\n      \t   \tparent.buttons.buttonForm.cancelButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.cancelButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.cancelButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n    } else if ((temp_status == won ) || (temp_status == lost) || (temp_status == nores )\r\n\t      || (temp_status == cancel ) || (temp_status == woncomplete) || (temp_status == lostcomplete)\r\n\t      || (temp_status == wonnextround) || (temp_status == lostnextround)) {\r\n        if (defined(parent.buttons.buttonForm.submitButton)) {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changetodraftButton)) {\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changetodraftButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changetodraftButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.cancelButton)) {\r\n      \t   \tparent.buttons.buttonForm.cancelButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.cancelButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.cancelButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n     } else if (temp_status ==reject ) {\r\n        if (defined(parent.buttons.buttonForm.submitButton)) {\r\n      \t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n    }  else if ( temp_status == retract) {\r\n\t    if (defined(parent.buttons.buttonForm.submitButton)) {\r\n\t   \tparent.buttons.buttonForm.submitButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.submitButton.disabled=true;\r\n\t   \tparent.buttons.buttonForm.submitButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.changeButton)) {\r\n      \t   \tparent.buttons.buttonForm.changeButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.changeButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.changeButton.id='disabled';\r\n\t    }\r\n\t    if (defined(parent.buttons.buttonForm.retractButton)) {\r\n      \t   \tparent.buttons.buttonForm.retractButton.className='disabled';\r\n\t   \tparent.buttons.buttonForm.retractButton.disabled=true;\r\n      \t   \tparent.buttons.buttonForm.retractButton.id='disabled';\r\n\t    }\r\n    }//end if ( temp_status == \"*\" )  \r\n} //end function \r\nfunction getPageTitle()  {\r\n\treturn \"");
    out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_responses")));  
   	
   	
// onLoad restores the saved view index, defaulting to 0, and then asks the parent frame to load
// its frames.
out.write("\";\r\n}\r\nfunction onLoad() {\r\n\tparent.setoption(top.get(parent.view_select_name,0));\r\n\tparent.loadFrames();\r\n}\r\nfunction getNewBCT() {\r\n\treturn \"");
out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_new"))); 
    out.write("\";\r\n}\r\nfunction getSummRFQBCT() {\r\n\treturn \"");
out.print(UIUtil.toJavaScript(rfqNLS.get("summary"))); 
    out.write("\";\r\n}\r\nfunction getDuplicateBCT() {\r\n\treturn \"");
out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_duplicate")));   
   	
   	
out.write("\";\r\n}\r\nfunction getResponsesBCT() {\r\n\treturn \"");
out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_responses")));   
   	
   	
// onLoad runs inline in every browser that has document.getElementById.
out.write("\";\r\n}\r\n</script>\r\n</head>\r\n\r\n<body class=\"content_list\">\r\n\r\n<script>\r\n<!--\r\n// For IE\r\nif (document.getElementById) { onLoad(); }\r\n//-->\r\n</script>\r\n\r\n<form name=\"rfqrspListForm\">\r\n");
   	
   	// Only changament's default row class is set here; these string locals are declared for later
   	// use in the page body.
   	String changament = "list_row1";
   	String newUrl = "";
   	String changeMode = "";
   	String duplicateUrl = "";
   	String responseUrl = "";
   	String quoteUrl = "";
   	String ciUrl = "";
   	String createTime = "";
   	String view = jsphelper.getParameter("view");
	// SubmitFinishMessage is read from the request; nothing later in this page uses it.
	String submitFinishMessage = jsphelper.getParameter("SubmitFinishMessage");
    // Stays 0 when the bean returns no responses, which gives zero pages and an empty table.
    int numberofresultsreturned = 0;
	//sort
	String sortby = jsphelper.getParameter("orderby");
	//if we don't get one, sort by creation time, descending
	SortingAttribute sorting = new RFQSortingAttribute();
	// With no orderby, sorting is by creation time descending. A supplied column key such as NAME
	// is sorted with the flag set to true instead.
	if ((sortby == null) || (sortby.equals("")))
	{
		sortby = "CREATETIME";
		sorting.addSorting(sortby, false);
	}
	else
	{
		sorting.addSorting(sortby, true);
	}

	//set the rfq id 
	responseList.setSortingAttribute(sorting);
	responseList.setRfqId(rfqId);
	// view is the list's state filter; when it is absent, none of the button-hiding blocks at the
	// end match.
	responseList.setState(view);
	com.ibm.commerce.beans.DataBeanManager.activate(responseList,request);
	RFQResponseDataBean [] responses = responseList.getResponses();
	// startindex and listsize must be numeric request parameters. A missing or non-numeric value
	// throws NumberFormatException, which the outer catch handles.
	int firstEntry = Integer.parseInt(jsphelper.getParameter("startindex"));
	int listSize = Integer.parseInt(jsphelper.getParameter("listsize"));
	// lastEntry is exclusive. Example: startindex 15, listsize 15 and 20 responses give lastEntry
	// 30, which is clipped below to 20, so rows 15 to 19 are shown.
	int lastEntry = firstEntry + listSize;
    int colorcode = 1;
	if ((responses != null) && (responses.length > 0)){
		numberofresultsreturned = responses.length;
		if (lastEntry > responses.length) {
			lastEntry = responses.length;
		}
	}
	// A partial last page counts: 31 responses with listSize 15 give 3. A listsize of 0 throws
	// ArithmeticException here, which the outer catch hands to the page exception handler.
	int totalPages = (numberofresultsreturned + listSize - 1)/listSize;
	
    out.write("\r\n");
    // The control panel gets the page count and total so it can draw paging; the table itself
    // shows only the window computed above.
    out.print(comm.addControlPanel("rfq.rfqresponselist",totalPages,numberofresultsreturned, locale));  
    out.write("\r\n\t\t\t\t\t\r\n<!-- THIS IS THE HEADER ROW OF THE TABLE -->\r\n    ");
    out.print(comm.startDlistTable((String)rfqNLS.get("rfqlisttitle")));
    out.write("\r\n    ");
    out.print(comm.startDlistRowHeading());
    out.write("\r\n    ");
    out.print(comm.addDlistCheckHeading(false) ) ;
    out.write("\r\n    ");
	// Only the name and creation-time columns are sortable. A heading is marked as the current
	// sort when sortby matches its key, so the default CREATETIME sort marks the last column.
	out.print(comm.addDlistColumnHeading((String)rfqNLS.get("res_resname"),"NAME","NAME".equals(sortby) , "25%"));
    out.write("\r\n    ");
	// Remark and status pass "null" as the sort key and false, so they are drawn as headings that
	// do not sort.
	out.print(comm.addDlistColumnHeading((String)rfqNLS.get("remark"),"null", false, "25%"));
    out.write("\r\n    ");
	out.print(comm.addDlistColumnHeading((String)rfqNLS.get("status"),"null", false, "25%"));
    out.write("\r\n    ");
	out.print(comm.addDlistColumnHeading((String)rfqNLS.get("creationtime"),"CREATETIME","CREATETIME".equals(sortby) , "25%")); 
    out.write("\r\n    ");
    out.print(comm.endDlistRow());
    out.write("\r\n");
 if ((responses != null) && (responses.length > 0)){  
		// Iterates only the requested page window; the guard above keeps it from running on a null
		// or empty array.
		for (int j=firstEntry; j<lastEntry; j++) {
			RFQResponseDataBean rfpRsp = responses[j];
			// Name, id and remarks are HTML-escaped before they reach the table and the checkbox
			// value.
			String rspGivenByUser = UIUtil.toHTML(rfpRsp.getName());
			String rspId = UIUtil.toHTML(rfpRsp.getRfqResponseId());
			String remark = UIUtil.toHTML(rfpRsp.getRemarks());
			// The raw state code is mapped below to the localized label used both in the status
			// column and as the script's comparison key.
			String RspStatus = rfpRsp.getState().toString().trim();
			String spaceremark = RspStatus;
			// Each known response state maps to one NLS key that the script also declares. Any
			// other code shows the illegalstate label, which matches none of the script branches,
			// so no button is disabled for it.
			if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_DRAFT.toString()))) {
				spaceremark = rfqNLS.get("draft").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_ACTIVE.toString()))) {
				spaceremark = rfqNLS.get("active").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_CANCELLED.toString()))) {
				spaceremark = rfqNLS.get("canceled").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_IN_EVALUATION.toString()))) {
				spaceremark = rfqNLS.get("inevaluation").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_PENDING_APPROVAL.toString()))) {
				spaceremark = rfqNLS.get("pendingapproval").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_REJECTED.toString()))) {
				spaceremark = rfqNLS.get("rejected").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_RETRACTED.toString()))) {
				spaceremark = rfqNLS.get("retracted").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_WON.toString()))) {
				spaceremark = rfqNLS.get("won").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_LOST.toString()))) {
				spaceremark = rfqNLS.get("lost").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_WON_COMPLETED.toString()))) {
				spaceremark = rfqNLS.get("woncomplete").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_LOST_COMPLETED.toString()))) {
				spaceremark = rfqNLS.get("lostcomplete").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_WON_NEXTROUND.toString()))) {
				spaceremark = rfqNLS.get("wonnextround").toString();
			} else if ((RspStatus != null) && (RspStatus.equals(RFQConstants.EC_RESPONSE_STATE_LOST_NEXTROUND.toString()))) {
				spaceremark = rfqNLS.get("lostnextround").toString();
			} else {
				spaceremark = rfqNLS.get("illegalstate").toString();
			} 
	        // Short date and short time styles in the request locale are joined with a space to
	        // form the creation-time cell.
	        DateFormat dateFormat = DateFormat.getDateInstance(java.text.DateFormat.SHORT, locale);
		    DateFormat timeFormat = DateFormat.getTimeInstance(java.text.DateFormat.SHORT, locale);
			Timestamp ts = rfpRsp.getCreateTimeInEJBType();
			// The timestamp is formatted only when the bean returns one.
			if (ts != null) {
				createTime = dateFormat.format(ts) + " " + timeFormat.format(ts);
			}
    out.write("\r\n\t    ");
    // colorcode alternates between 1 and 2 after every row, giving striped rows that start with
    // style 1.
    out.print(comm.startDlistRow(colorcode));
    out.write("\t    \r\n\t    ");
    // The checkbox value is "id;label". Clicking records the check and re-runs myRefreshButtons,
    // which splits on ';' to read the label back.
    out.print(comm.addDlistCheck(rspId+";"+spaceremark,"parent.setChecked();myRefreshButtons()"));
    out.write("\r\n\t    ");
    out.print(comm.addDlistColumn(rspGivenByUser,"none"));
    out.write("\r\n\t    ");
    out.print(comm.addDlistColumn(remark,"none"));
    out.write("\r\n\t    ");
    out.print(comm.addDlistColumn(spaceremark,"none"));
    out.write("\r\n\t    ");
    out.print(comm.addDlistColumn(createTime,"none"));
    out.write("\r\n\t    ");
    out.print(comm.endDlistRow());
    out.write("\r\n");
	if (colorcode == 1) {
		colorcode = 2;
	} else {
		colorcode = 1;
	}
	} }  // end for
	
	//*** THIS IS THE CLOSING TABLE TAG
    out.write("\t\t\t\t\t\r\n\t<!-- THIS ENDS THE TABLE -->\r\n    ");
    out.print(comm.endDlistTable());
    // After the table, the parent frame is told the loading is done and is given the full result
    // count, not the page size.
    out.write("\r\n</form>\r\n\r\n\r\n<script>\r\n<!--\r\n    parent.afterLoads();\r\n    parent.setResultssize(");
out.print( numberofresultsreturned);
    out.write("); // total\r\n");
 // These blocks hide buttons up front according to the view filter. For example, the active view
 // hides change, submit, cancel and changetodraft, matching what myRefreshButtons disables for an
 // active row.
 if (RFQConstants.EC_RESPONSE_STATE_DRAFT.toString().equals(view)){
    out.write("     \r\n\tparent.hideButton('retract');\r\n\tparent.hideButton('changetodraft');   \r\n");
 }
 if (RFQConstants.EC_RESPONSE_STATE_ACTIVE.toString().equals(view)){
    out.write("     \r\n\tparent.hideButton('change');\r\n\tparent.hideButton('submit');   \r\n\tparent.hideButton('cancel');\r\n\tparent.hideButton('changetodraft');   \r\n");

 }
 // Every terminal or waiting view hides all five response action buttons, so the list is read-only
 // there.
 if (RFQConstants.EC_RESPONSE_STATE_CANCELLED.toString().equals(view)
     || RFQConstants.EC_RESPONSE_STATE_WON.toString().equals(view)
	 || RFQConstants.EC_RESPONSE_STATE_LOST.toString().equals(view)
	 || RFQConstants.EC_RESPONSE_STATE_IN_EVALUATION.toString().equals(view)
	 || RFQConstants.EC_RESPONSE_STATE_PENDING_APPROVAL.toString().equals(view)
	 || RFQConstants.EC_RESPONSE_STATE_WON_COMPLETED.toString().equals(view)
	 || RFQConstants.EC_RESPONSE_STATE_LOST_COMPLETED.toString().equals(view)
	 || RFQConstants.EC_RESPONSE_STATE_WON_NEXTROUND.toString().equals(view)
	 || RFQConstants.EC_RESPONSE_STATE_LOST_NEXTROUND.toString().equals(view)
	 ){
    out.write("     \r\n\tparent.hideButton('change');\r\n\tparent.hideButton('submit');   \r\n\tparent.hideButton('cancel');\r\n\tparent.hideButton('changetodraft');   \r\n\tparent.hideButton('retract');   \r\n");


 }
 // Rejected and retracted views hide the same three buttons, leaving cancel and changetodraft
 // visible, in line with the row-level rules in the script.
 if (RFQConstants.EC_RESPONSE_STATE_REJECTED.toString().equals(view)) {
    out.write("     \r\n\tparent.hideButton('change');\r\n\tparent.hideButton('submit');   \r\n\tparent.hideButton('retract');   \r\n");
 }
 if (RFQConstants.EC_RESPONSE_STATE_RETRACTED.toString().equals(view)) {
    out.write("     \r\n\tparent.hideButton('change');\r\n\tparent.hideButton('submit');   \r\n\tparent.hideButton('retract');   \r\n");
 }
    // DisableNewButton runs last, after the view-based hiding. After the closing html tag, further
    // text is written inside HTML comment markers, and the haspp value is printed into it.
    out.write("       \r\n    DisableNewButton();\r\n//-->\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n\r\n\r\n<!--\r\nfunction doNothing() { \r\n\t; \r\n}\r\n--> \r\n\t<!--\r\n\tvar haspp;\r\n\thaspp = \"");
    out.print(haspp);
    out.write("\";   \r\n\t-->\r\n<!--\r\n\ttop.setContent(getAnotherBCT(), '/webapp/wcs/tools/servlet/WizardView?XMLFile=rfq.rfqresponsewizard'+haspp+'&amp;requestId='+requestId,true);\r\n-->\r\n<!--\r\nfunction getAnotherBCT() {\r\n\treturn \"");
    // The rfq_bct_another label is escaped for script like the other breadcrumb labels, although
    // it is written inside the trailing comment markup.
    out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_another"))  ) ;
    out.write("\";\r\n}  \r\n--!>\r\n<!--\tvar haspp = parms[2];\t\t-->\r\n<!--\tvar haspp = \"");
out.print(haspp);
    out.write("\";  -->\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
  } catch( Throwable t ) {
    // With a buffered writer, anything written for this request so far is discarded, so the error
    // output does not follow a partial list.
    if (out != null && out.getBufferSize() != 0) 
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
     // dispose all the nested tags.
      while (!_jspx_init_actions.empty())
        ((Tag)_jspx_init_actions.pop()).release();
    // Returns the page context to the same factory that issued it. The null check covers a failure
    // before the factory was fetched.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
  }
}
