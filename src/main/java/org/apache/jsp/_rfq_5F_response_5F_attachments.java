/*
 * Renders the attachment list panel of an RFQ or RFQ-response dialog as one HTML page per request.
 * _jspService reads the trading ids and paging parameters, loads the attachments through an
 * RFQAttachmentListBean kept in page scope, and writes them into a JavaScript array
 * rfqAttachmentsArray together with browser functions that add, replace, delete, describe and open
 * attachments. The browser keeps the working list in top-level saved data under "allAttachments",
 * so the server-built list is used only when the panel is first opened and later visits reload the
 * saved copy. Script then draws the rows of the current page slice into a dynamic list table built
 * with comm helpers.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.beans.AttachmentDataBean;
import com.ibm.commerce.contract.objects.AttachmentAccessBean;
import com.ibm.commerce.rfq.beans.RFQAttachmentListBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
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

/**
 * Servlet for the attachments page; all per-request work happens in _jspService, and the only
 * shared state is the _jspx_inited flag.
 */
public class _rfq_5F_response_5F_attachments extends HttpJspBase
	         {

static final String fHeader = "";

// begin _jspInit
  public final void _jspx_init() throws JspException {
  }
// end _jspInit

private static boolean _jspx_inited = false;



  // begin _jspService
  public void _jspService(HttpServletRequest                request,
                          HttpServletResponse               response)
    throws IOException, ServletException 
  {

    JspFactory          _jspxFactory            = null;
  
    PageContext         pageContext             = null;
  
    JspWriter           out                     = null;
  
    Object              page                    = this;
  
    // Holds tag handlers so the finally block can release any still open; nothing in this page
    // pushes onto it.
    Stack<Tag>          _jspx_tagStack          = new Stack<Tag>();
  
    try 
    {
      // Double-checked flag so _jspx_init runs once per servlet instance even when first requests
      // arrive concurrently; the inner check under the lock stops a second thread from repeating
      // it.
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
      // Arguments: no error page URL, no session, an 8192-byte output buffer and autoflush on, so
      // output reaches the client only once the buffer fills or the page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      // Both results are discarded.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out         = pageContext.getOut();

      out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Soft\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Soft 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Soft.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n");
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
  // The page declares UTF-8, replacing the ISO-8859-1 type set above; the text written so far is
  // well under the 8192-byte buffer, so nothing has been committed when this runs.
  response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
	response.setHeader("Pragma","No-cache");
      out.write("\r\n");
	response.setDateHeader("Expires",0);
      out.write("\r\n");
	response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

        
	JSPHelper jspHelper = new JSPHelper(request);
        // A missing SubmitErrorMessage parameter is normalised to an empty string.
        String errorMessage = jspHelper.getParameter("SubmitErrorMessage");
        if( errorMessage == null )
        {
          errorMessage = "";
        }

	
	// The command context is a request attribute; when it is absent the locale stays null and is
	// passed on as null to the resource lookup and CSS choice.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	Locale locale = null;
	Long userId = null;
	if (cmdContext != null)
	{
		locale = cmdContext.getLocale();
	}
        userId = cmdContext.getUserId();
  	// Localised labels for the whole page come from this table, keyed by names such as
  	// "attachment" and "msgnoattach".
  	Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);

	// requestId identifies the RFQ and offerId the response; which one is present decides the
	// trading id and the copy/origin flags below.
	String requestId = jspHelper.getParameter("requestId");
  	String offerId   = jspHelper.getParameter("offerId"); //get offerId here
	String copyFromRequest;
	String origFromResponse;
	
        // The startindex and list size are used for page splitting.
        int startIndex = Integer.parseInt(jspHelper.getParameter("startindex"));
        // Integer.parseInt throws NumberFormatException when startindex or listsize is missing or
        // not numeric, and the outer catch hands that to handlePageException.
        int listSize   = Integer.parseInt(jspHelper.getParameter("listsize"));
        // Exclusive end of the page slice, for example startindex 5 and listsize 5 give 10; the
        // browser later clips it to the real list length.
        int endIndex   = startIndex + listSize;

      out.write("\r\n\r\n<!-- RFQ Level Attachments List for RFQ  -->\r\n");

	 // set when the bean is created here, so that it is introspected only once
	 boolean attachmentListCreated = false;
	 RFQAttachmentListBean attachmentList = null;
	 // Finds or creates the bean in page scope while holding the page context lock, so the look-up
	 // and the store act as one step.
	 synchronized (pageContext) 
	 {
  	  attachmentList = (RFQAttachmentListBean) pageContext.getAttribute("attachmentList", PageContext.PAGE_SCOPE); 
  	  if (attachmentList == null) 
  	  {
  	    // Records that the bean is new so request parameters are copied into it only once, below.
  	    attachmentListCreated = true;
  	    try 
  	    {  
        	attachmentList = (RFQAttachmentListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.rfq.beans.RFQAttachmentListBean");
          
  	    }
  	    catch (ClassNotFoundException exc) 
  	    {
        	// A missing bean class surfaces as an InstantiationException and any other creation
        	// failure as a ServletException; both reach the outer catch.
        	throw new InstantiationException(exc.getMessage());
  	    }
  	    catch (Exception exc) 
  	    {
        	throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.rfq.beans.RFQAttachmentListBean", exc);
  	    }
  	    // Stored under "attachmentList" so findAttribute in the introspect call below finds this
  	    // same instance.
  	    pageContext.setAttribute("attachmentList", attachmentList, PageContext.PAGE_SCOPE);
  	  }
  	}
  	if (attachmentListCreated) 
  	{
  	  out.write("\r\n");
  	  // Copies each request parameter whose name matches a bean property onto the bean, as a
  	  // setProperty of "*" would.
  	  JspRuntimeLibrary.introspect(pageContext.findAttribute("attachmentList"), request);
  	  out.write("\r\n");
  	}
	
      out.write("\r\n\r\n");
	
	// A present offerId means the panel belongs to a response: its attachments are marked as
	// originating from the response ("0","1"); otherwise the RFQ id is used and they are marked as
	// copied from the request ("1","0").
	if (offerId != null) 
	{
    	    // Long.valueOf throws NumberFormatException for a non-numeric id, and also for a null
    	    // requestId on the other branch; the outer catch handles it.
    	    attachmentList.setTradingId(Long.valueOf(offerId));
	    copyFromRequest = "0";
	    origFromResponse = "1";
    	} 
	else 
	{
    	    attachmentList.setTradingId(Long.valueOf(requestId));
	    copyFromRequest = "1";
	    origFromResponse = "0";
    	}
    
    	// Activation fills the bean for the trading id set above, after which getAttachments
    	// returns that trading object's attachments.
    	DataBeanManager.activate(attachmentList, request);
    	//Get a collection of AttachmentAccessBeans
    	AttachmentDataBean[] attachments = attachmentList.getAttachments();
    	int listCount = 0;
    	// A null array counts as zero, so the loop below emits no entries and the browser sees an
    	// empty list.
    	if (attachments != null)
    	listCount = attachments.length;

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      // The title label goes into HTML as is, while labels placed inside script strings below pass
      // through UIUtil.toJavaScript.
      out.print( (rfqNLS.get("resprdatrrespnd")) );
      out.write("</title>\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(locale) );
      out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n<script language=\"JavaScript\">\r\n    var allAttachmentsArray  = new Array();\r\n    var rfqAttachmentsArray  = new Array();\r\n\r\n    var isFirstTimeLogonPanel1;\r\n    isFirstTimeLogonPanel1 = top.getData(\"isFirstTimeLogonPanel1\");\r\n    if (isFirstTimeLogonPanel1 != \"0\")\r\n    {\r\n        isFirstTimeLogonPanel1=\"1\"; //\"1\" means first time logon Panel2.\r\n        top.saveData(\"0\",\"isFirstTimeLogonPanel1\");\r\n    }    \r\n\r\n    function onLoad() \r\n    {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n\tparent.loadFrames();\r\n\tparent.loadPanelData();\r\n    }\r\n\r\n    function isButtonDisabled(b) \r\n    {\r\n      \tif (b.className =='disabled' )\r\n      \t{\r\n            return true;\r\n      \t}\r\n      \treturn false;\r\n    }\r\n\r\n    function myRefreshButtons()\r\n    {\r\n    \tparent.setChecked();\r\n    \tvar aList = new Array();\r\n    \taList = parent.getChecked();\r\n\treturn;\r\n    }\r\n\r\n    function selectDeselectAll() \r\n    {\r\n\tfor (var i=0; i<document.rspAttachListForm.elements.length; i++) \r\n\t{\r\n\t    var e = document.rspAttachListForm.elements[i];\r\n\t    if (e.name != 'select_deselect') \r\n\t    {\r\n\t\te.checked = document.rspAttachListForm.select_deselect.checked;\r\n\t    }\r\n\t}\r\n\tmyRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n    \tdocument.rspAttachListForm.select_deselect.checked = false;\r\n    }\r\n\r\n    function retrievePanelData()\r\n    {\r\n    \tif (top.getData(\"anAttachment\") != undefined && top.getData(\"anAttachment\") != null)\r\n    \t{\r\n\t    parent.parent.model = top.getModel();\r\n        }\r\n    }  \r\n\r\n    function savePanelData()\r\n    {\r\n\ttop.saveData(allAttachmentsArray,\"allAttachments\");  \r\n\tparent.parent.put(\"allAttachments\",allAttachmentsArray );\r\n\treturn true;\r\n    }\r\n\r\n    function validatePanelData()\r\n    {\r\n\treturn true;\r\n    }\r\n\r\n    function getNewBCT() \r\n    {\r\n\treturn \"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("attachment")) );
      out.write("\";\r\n    }\r\n\r\n    function newEntry()\r\n    {\r\n\tif (isButtonDisabled(parent.buttons.buttonForm.addButton))\r\n\t{\r\n       \t   return;\r\n\t}\r\n      \t   \r\n        top.saveData(allAttachmentsArray,\"allAttachments\");\r\n        top.saveModel(parent.parent.model);\r\n\r\n\tvar rfqId = '");
      // A missing id prints the literal text null, which is why the script compares responseId
      // with the string 'null' to choose between the response and request dialog URLs.
      out.print(requestId == null ? null : UIUtil.toJavaScript(requestId));
      out.write("';\r\n\tvar responseId = '");
      out.print(offerId == null ? null : UIUtil.toJavaScript(offerId));
      out.write("';\r\n\tvar url;\r\n    \tif (responseId != undefined && responseId != 'null')\r\n\t{\r\n\t    url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseAttachmentAdd&amp;responseId=\" + responseId;\r\n\t}\r\n\telse\r\n\t{\r\n\t    url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseAttachmentAdd&amp;requestId=\" + rfqId;\r\n\t}\r\n\r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"attachments\");\r\n\t}\r\n\tif (top.setContent)\r\n\t{\r\n\t    top.setContent(getNewBCT(),url,true);\r\n\t}\r\n\telse\r\n\t{\r\n\t    parent.parent.location.replace(url);\r\n\t} \r\n    }\r\n\r\n    function replaceEntry()\r\n    {\r\n\tif (isButtonDisabled(parent.buttons.buttonForm.addButton))\r\n\t{\r\n       \t   return;\r\n\t}\r\n      \t   \r\n        var anAttachment = new Object();\r\n        anAttachment = getAnAttachment();\r\n        top.saveData(anAttachment,\"anAttachment\");\r\n        top.saveData(anAttachment.identity,\"replaceAttachmentIdentity\");\r\n\r\n        top.saveData(allAttachmentsArray,\"allAttachments\");\r\n        top.saveModel(parent.parent.model);\r\n\r\n\tvar rfqId = '");
      out.print(requestId == null ? null : UIUtil.toJavaScript(requestId));
      out.write("';\r\n\tvar responseId = '");
      out.print(offerId == null ? null : UIUtil.toJavaScript(offerId));
      out.write("';\r\n\tvar url;\r\n    \tif (responseId != undefined && responseId != 'null')\r\n\t{\r\n            url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseAttachmentReplace&amp;responseId=\" + responseId;\r\n\t}\r\n\telse\r\n\t{\r\n            url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseAttachmentReplace&amp;requestId=\" + rfqId;\r\n\t}\r\n\r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"attachments\");\r\n\t}\r\n\tif (top.setContent)\r\n\t{\r\n\t    top.setContent(getNewBCT(),url,true);\r\n\t}\r\n\telse\r\n\t{\r\n\t    parent.parent.location.replace(url);\r\n\t} \r\n    }\r\n\r\n    function deleteEntry()\r\n    { \r\n     \tif (isButtonDisabled(parent.buttons.buttonForm.removeButton))\r\n\t{\r\n            return;\r\n\t} \r\n\r\n     \tvar aList = parent.getChecked();\r\n     \tfor (var i = 0;i < allAttachmentsArray.length;i++)\r\n        {\r\n            for (var j = 0;j < aList.length;j++)\r\n            {\r\n                if (allAttachmentsArray[i].identity == aList[j].split(',')[0])\r\n            \t{\r\n\t  \t    allAttachmentsArray[i].attachMarkForDelete = \"");
      // "1" and "0" are the string flags the script uses for attachMarkForDelete and
      // attachUpdateDesc; deleteEntry sets "1" on checked rows, then keeps only rows still at "0".
      out.print("1");
      out.write("\";\r\n            \t}\r\n            }\r\n        }\r\n\r\n    \tvar newAttachmentsArray  = new Array();\r\n    \tvar numberOfAttachments = allAttachmentsArray.length;\r\n\r\n\tvar j = 0;\r\n\tfor (var i = 0; i < numberOfAttachments; i++)\r\n\t{\r\n\t    if (allAttachmentsArray[i].attachMarkForDelete == \"");
      out.print("0");
      // updateDescription's key is "linesonpage,index": the first part picks the textarea among
      // those on screen and the second the array entry, so key "1,6" copies the second textarea
      // into rfqAttachmentsArray[6].
      out.write("\")\r\n\t    {\r\n      \t   \tnewAttachmentsArray[j] = allAttachmentsArray[i];\r\n\t        j++;\r\n\t    }\r\n        }\r\n\trfqAttachmentsArray = newAttachmentsArray;\r\n \r\n     \ttop.saveData(allAttachmentsArray,\"allAttachments\");\r\n     \ttop.saveModel(parent.parent.model);\r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"attachments\");\r\n\t}\r\n        top.showContent(top.mccbanner.trail[top.mccbanner.counter].location);\r\n    }\t\t\r\n\r\n    function updateDescription(key)\r\n    { \r\n\tvar form = document.rspAttachListForm;\r\n\tvar tmp = key.split(\",\");\r\n\r\n        if (rfqAttachmentsArray.length <= 0 || form.description == undefined) \r\n\t{\r\n\t    return;\r\n\t}\r\n\r\n  \tif (form.description.length == undefined || form.description.length == 1) \r\n\t{\r\n    \t    rfqAttachmentsArray[tmp[1]].attachDescription = form.description.value;\r\n        }\r\n   \telse \r\n\t{\r\n    \t    rfqAttachmentsArray[tmp[1]].attachDescription = form.description[tmp[0]].value;\r\n        }\r\n\r\n\trfqAttachmentsArray[tmp[1]].attachUpdateDesc = \"");
      out.print("1");
      out.write("\";\r\n    }\r\n\r\n    function goToAttachment(attachId)\r\n    {\r\n        var anAttachment = new Object();\r\n        anAttachment = getAnAttachment();\r\n        top.saveData(anAttachment,\"anAttachment\");\r\n        top.saveData(allAttachmentsArray,\"allAttachments\");\r\n        top.saveModel(parent.parent.model);\r\n\r\n\tvar rfqId = '");
      out.print(requestId == null ? null : UIUtil.toJavaScript(requestId));
      out.write("';\r\n\tvar responseId = '");
      out.print(offerId == null ? null : UIUtil.toJavaScript(offerId));
      out.write("';\r\n\tvar url;\r\n    \tif (responseId != undefined && responseId != 'null')\r\n\t{\r\n            url = \"RFQAttachmentView?");
      // Parameter names for the attachment view URL; the attachment id is paired with response_id
      // or request_id depending on which id is present.
      out.print("attachment_id");
      out.write("=\" + attachId + \"&");
      out.print("response_id");
      out.write("=\" + responseId;\r\n\t}\r\n\telse\r\n\t{\r\n            url = \"RFQAttachmentView?");
      out.print("attachment_id");
      out.write("=\" + attachId + \"&");
      out.print("request_id");
      out.write("=\" + rfqId;\r\n\t}\r\n\r\n        var windowTitle = \"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("rfq_bct_Attachment")));
      // setupAttachments reloads the saved list when the panel was visited before, keeping only
      // entries whose delete flag is still "0"; on the first visit it runs the server-written
      // block emitted by the loop below.
      out.write("\";\r\n        var attributes = 'left=0,top=0,width=1014,height=710,scrollbars=no,toolbar=no,directories=no,status=no,menubar=no,copyhistory=no,resizable=yes';\r\n        var attachmentWindow = top.openChildWindow(url, windowTitle, attributes);\r\n    }\r\n\r\n    function getAnAttachment()\r\n    {    \r\n  \tvar anAttachment = new Object();\r\n  \tvar identity = getCheckedIdentity();\r\n  \tanAttachment = getAttachmentbyIdentity(identity);  \r\n  \treturn anAttachment;\r\n    }\r\n\r\n    function getAttachmentbyIdentity(identity)\r\n    {\r\n  \tvar anAttachment = new Object();\r\n  \tfor (var i=0; i < rfqAttachmentsArray.length; i++)\r\n  \t{\r\n    \t    if(rfqAttachmentsArray[i].identity == identity) \r\n    \t    {\r\n      \t\tanAttachment = rfqAttachmentsArray[i];\r\n      \t\tbreak;\r\n    \t    }\r\n  \t}\r\n  \treturn anAttachment;\r\n    }\r\n\r\n    function getCheckedIdentity()\r\n    {\r\n    \tvar checkedEntries = parent.getChecked().toString();\r\n    \tvar parms = checkedEntries.split(',');\r\n    \tvar Ids = parms[0];\r\n  \treturn Ids;\r\n    }\r\n\r\n    function setupAttachments() \r\n    {\r\n   \tif (isFirstTimeLogonPanel1 == \"0\")  //NOT first time log on panel1\r\n    \t{   \r\n      \t    allAttachmentsArray = top.getData(\"allAttachments\");\r\n    \t    var numberOfAttachments = 0;\r\n    \t    if (allAttachmentsArray != undefined && allAttachmentsArray != null)\r\n\t    {\r\n    \t    \tnumberOfAttachments = allAttachmentsArray.length;\r\n            }\r\n\r\n\t    var j = 0;\r\n\t    for (var i = 0; i < numberOfAttachments; i++)\r\n\t    {\r\n\t        if (allAttachmentsArray[i].attachMarkForDelete == \"");
      out.print("0");
      out.write("\")\r\n\t\t{\r\n      \t    \t    rfqAttachmentsArray[j] = allAttachmentsArray[i];\r\n\t\t    j++;\r\n\t\t}\r\n            }\r\n    \t}\r\n  \telse  //first time log on panel2\r\n    \t{\r\n");
   // Emits one object per attachment with identity equal to its position, so checkbox values and
   // getAttachmentbyIdentity refer to entries by that index.
   for(int i=0; i<listCount; i++){ 
                            AttachmentAccessBean attachment = attachments[i];
                      
                    
      out.write(" \r\n        rfqAttachmentsArray[");
      out.print(i);
      out.write("] = new Object();\r\n\t  \trfqAttachmentsArray[");
      out.print(i);
      out.write("].identity = ");
      out.print(i);
      out.write(";\r\n\t  \trfqAttachmentsArray[");
      out.print(i);
      out.write("].attachmentId = ");
      // Ids, owner ids and file sizes print as bare JavaScript numbers, while filename and
      // description are escaped for use inside double-quoted script strings.
      out.print(attachment.getAttachmentId());
      out.write(";\r\n\t  \trfqAttachmentsArray[");
      out.print(i);
      out.write("].attachOwnerId = ");
      out.print(attachment.getOwnerId());
      out.write(";\r\n        rfqAttachmentsArray[");
      out.print(i);
      out.write("].attachFilename = \"");
      out.print(UIUtil.toJavaScript(attachment.getFilename()));
      out.write("\";\r\n        rfqAttachmentsArray[");
      out.print(i);
      out.write("].attachDescription = \"");
      out.print(UIUtil.toJavaScript(attachment.getDescription()));
      out.write("\";\r\n\t  \trfqAttachmentsArray[");
      out.print(i);
      out.write("].attachFilesize = ");
      out.print(attachment.getFilesize());
      out.write(";\r\n\t  \trfqAttachmentsArray[");
      out.print(i);
      out.write("].attachCopyFromRequest = \"");
      // Every entry gets the same copy/origin pair chosen from offerId above, and both edit flags
      // start at "0".
      out.print(copyFromRequest);
      out.write("\";\r\n\t  \trfqAttachmentsArray[");
      out.print(i);
      out.write("].attachOrigFromResponse = \"");
      out.print(origFromResponse);
      out.write("\";\r\n\t  \trfqAttachmentsArray[");
      out.print(i);
      out.write("].attachMarkForDelete = \"");
      out.print("0");
      out.write("\";\r\n\t  \trfqAttachmentsArray[");
      out.print(i);
      out.write("].attachUpdateDesc = \"");
      out.print("0");
      out.write("\";\r\n");
   } 
      // The server's paging values are copied into script variables, and the script then does the
      // page arithmetic on the live array.
      out.write("\r\n      \tallAttachmentsArray = rfqAttachmentsArray;\r\n  \t    top.saveData(allAttachmentsArray,\"allAttachments\");\r\n   \t}\r\n    }\r\n\r\n    setupAttachments();\r\n\r\n    listSize = ");
      out.print(listSize);
      out.write(";\r\n    startIndex = ");
      out.print(startIndex);
      out.write(";\r\n    endIndex   = ");
      out.print(endIndex);
      // The script clips endIndex to the list length and floors startIndex at 0; with 7
      // attachments and listsize 5 it reports 7 items and Math.ceil(7/5) = 2 pages to the parent
      // frame, and an empty list reports 0 items on 1 page.
      out.write(";\r\n    if ((rfqAttachmentsArray != null) && (rfqAttachmentsArray.length > 0))\r\n    {\r\n\tif (endIndex > rfqAttachmentsArray.length)\r\n\t{\r\n\t    endIndex = rfqAttachmentsArray.length;\r\n\t}\r\n    }\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (rfqAttachmentsArray == null || rfqAttachmentsArray.length < 1 )\r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    }\r\n    else \r\n    {\r\n\tnumpage  = Math.ceil(rfqAttachmentsArray.length / listSize);\r\n\tparent.set_t_item(rfqAttachmentsArray.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content_list\">\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\n//For IE\r\nif (document.getElementById) {\tonLoad(); }\r\n//-->\r\n</script>\r\n\r\n<script>\r\n    if (rfqAttachmentsArray != null && rfqAttachmentsArray.length > 0)\r\n    {\r\n\tdocument.writeln('");
      out.print( UIUtil.toJavaScript(rfqNLS.get("instruction_Attachment"))  );
      out.write("');\r\n    }\r\n</script>\r\n\r\n<form name=\"rspAttachListForm\">\r\n\r\n    ");
      // Opens the dynamic list table and its heading row: a select-all checkbox calling
      // selectDeselectAll, then filename, description and size columns at 30%, 50% and 20% width.
      out.print(comm.startDlistTable((String) rfqNLS.get("attachmentinfo")));
      out.write("\r\n    ");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n    ");
      out.print(comm.addDlistCheckHeading(true, "selectDeselectAll()"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String) rfqNLS.get("filename"), "none", false, "30%"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String) rfqNLS.get("description"), "none", false, "50%"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String) rfqNLS.get("filesize"), "none", false, "20%"));
      out.write("\r\n    ");
      out.print(comm.endDlistRow());
      out.write("\r\n\r\n<script>\r\n    var userId = '");
      // A missing user id prints as the text null; the row script compares this value with each
      // entry's attachOwnerId to decide whether the description is editable.
      out.print(userId);
      // Rows from startIndex up to endIndex are drawn with alternating styles 1 and 2; only
      // entries with no owner or owned by this user get a description textarea, and linesonpage
      // counts those textareas because a single textarea is not reachable by index.
      out.write("';\r\n    var checkvalue;\r\n    var identity;\r\n    var rowselect = 1;\r\n\r\n    var linesonpage = 0;\r\n    // for (var i=startIndex; i<endIndex; i++)\r\n    var i = startIndex;\r\n    while (i < endIndex)\r\n    { \r\n    \tcheckvalue = rfqAttachmentsArray[i].identity;\r\n\r\n  \tstartDlistRow(rowselect);\r\n\taddDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons()\", null);\r\n\taddDlistColumn(\"<a href='javascript:goToAttachment(\" + rfqAttachmentsArray[i].attachmentId + \");'> \" + rfqAttachmentsArray[i].attachFilename + \"</a>\");\r\n\r\n\tif (rfqAttachmentsArray[i].attachOwnerId == undefined \r\n\t || userId == rfqAttachmentsArray[i].attachOwnerId)\r\n\t{\r\n\t    var key = linesonpage + \",\" + i;\r\n\t    document.writeln(\"<td class='\"+list_col_style+\"'>\");\r\n   \t    document.writeln(\"<label for='attachDesc'><textarea name='description' id='attachDesc' rows='2' cols='55' WRAP=VIRTUAL ONCHANGE=\\\"updateDescription('\"+key+\"')\\\"></textarea></label>\");\r\n   \t    document.writeln(\"</td>\");\r\n\r\n      \t    if (linesonpage == 0)\r\n            \tdocument.rspAttachListForm.description.value = rfqAttachmentsArray[i].attachDescription;\r\n      \t    else\r\n            \tdocument.rspAttachListForm.description[linesonpage].value = rfqAttachmentsArray[i].attachDescription;\r\n\t    linesonpage++;\r\n\t}\r\n\telse\r\n\t{\r\n    \t    addDlistColumn(rfqAttachmentsArray[i].attachDescription);\r\n\t}\r\n\r\n    \taddDlistColumn(rfqAttachmentsArray[i].attachFilesize);\r\n\tendDlistRow();\r\n\ti++;\r\n\r\n        if ( rowselect == 1 ) {\r\n            rowselect = 2;\r\n        } else {\r\n            rowselect = 1;\r\n        }\r\n    }\r\n</script>\r\n\r\n    ");
      out.print(comm.endDlistTable());
      out.write("\r\n\r\n</form>\r\n<br />\r\n<script>\r\n    if (rfqAttachmentsArray == null || rfqAttachmentsArray.length == 0)\r\n    {\r\n\tdocument.writeln('");
      // When the list is empty a localised no-attachments message is written, and
      // retrievePanelData then restores the saved model if an attachment was stored.
      out.print( (rfqNLS.get("msgnoattach")) );
      // Tells the parent frame that loading finished and how many results the list holds, using 0
      // when the array is null.
      out.write("');\r\n    }\r\n\r\n\tretrievePanelData(); \r\n</script>\r\n\r\n<script>\r\n<!--\r\nparent.afterLoads();\r\nif (rfqAttachmentsArray != null) {\r\n  \tparent.setResultssize(rfqAttachmentsArray.length);\r\n} else {\r\n  \tparent.setResultssize(0);\r\n}\r\n//-->\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
    }
    catch (Throwable t) 
    {
      // Discards buffered page output on failure so the error handling does not follow a
      // half-written page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally 
    {
      // Releases any tag handlers left on the stack, whether or not the page failed.
      while(!_jspx_tagStack.empty())
        ((Tag)_jspx_tagStack.pop()).release();
      
      // Returns the page context to the factory once per request; the null check covers a failure
      // before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
  // end _jspService
}
