/*
 * Renders an HTML list of e-Marketing Spots for the current store, as a content frame inside a
 * parent list frameset. The service method reads the command context from a request attribute,
 * looks up two resource tables by its locale, and activates a list data bean to get the spots. It
 * then writes head scripts that call back into functions of the parent frame, and a table showing
 * one page of rows. Each row checkbox carries "id|Y" or "id|N" depending on whether the spot
 * belongs to the current store. The client scripts split that value at the bar to decide what can
 * be edited or deleted.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.campaigns.CampaignUtil;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _EmsList extends HttpJspBase {

    public _EmsList( ) {
    }

    /**
     * Static, so one flag serves all instances; it is set once _jspx_init has run, and is read
     * first without a lock so that later requests skip the synchronized block.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty body; the guarded block in _jspService is its only caller here.
     */
    public final void _jspx_init() throws JspException {
    }

  /**
   * All markup goes through out; any Throwable is routed to the page exception handler, and the
   * finally block releases the page context even on the early returns below.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
                JspFactory _jspxFactory = null;
                PageContext pageContext = null;
                HttpSession session = null;
                ServletContext application = null;
                ServletConfig config = null;
                JspWriter out = null;
                Object page = this;
                String  _value = null;
                Stack _tagStack = new Stack();
		
        try {
            // The second test inside the lock stops two threads that both passed the first test
            // from both running the init.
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
            // The arguments give no error page URL, a session, an 8192-byte output buffer and
            // automatic flushing.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

	
	out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">" + "\r\n" + "" + "\r\n" + "\r\n");
	out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">" + "\r\n" + "" + "\r\n");
	out.print( "" + "\r\n" );
	response.setContentType("text/html;charset=UTF-8");
	out.write("\r\n" + "" + "\r\n");
	// If the attribute is missing, the method logs and returns, leaving only the doctype lines
	// already written; the return still passes through finally.
	com.ibm.commerce.command.CommandContext ServicesCommandContext = ((com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext"));
	if (ServicesCommandContext == null)
	{
	System.out.println("commandContext is null");
	return;
	}
	// The table is keyed by the context locale; a null result is only logged here, and the page
	// goes on to read titles and labels from it.
	Hashtable Services_rbTable = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", ServicesCommandContext.getLocale());
	if (Services_rbTable == null){System.out.println("Campaigns resouces bundle is null");}
	String Services_cssFileName = UIUtil.getCSSFile(ServicesCommandContext.getLocale());
	// Written into the head: a no-cache meta tag plus the locale's stylesheet link.
	String Services_header = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + Services_cssFileName + "'>";
	String Services_pre = "campaigns.";
	out.write("\r\n" + "");
	out.write("\r\n");

out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">" + "\r\n" + "");
	out.write("\r\n" + "\r\n");
	com.ibm.commerce.command.CommandContext biCommandContext = ((com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext"));
	if (biCommandContext == null)
	{
	System.out.println("commandContext is null");
	return;
	}
	// A null BI table writes a visible marker line into the page rather than stopping it.
	Hashtable biRB = (Hashtable)ResourceDirectory.lookup("bi.biNLS", biCommandContext.getLocale());
	if (biRB == null){ 
		out.println("!!!! BI resouces bundle is null");
		}
	out.write("\r\n" + "" + "\r\n" + "" + "\r\n" + "");
	out.write("\r\n" + "\r\n");

	com.ibm.commerce.tools.campaigns.CampaignEmsDataBean campaignEmsList[];
	com.ibm.commerce.tools.campaigns.CampaignEmsDataBean campaignEms;
	int size = 0;
	Locale jLocale = ServicesCommandContext.getLocale();
	// Compared with each column key below to mark the sort column; a missing parameter is null, so
	// no heading is marked.
	String orderby = request.getParameter("orderby");

	java.lang.String orderByString = null;

	// The bean gets its data only after activation with the request; a null list leaves size at 0,
	// which also drives the empty message and getResultsSize.
	com.ibm.commerce.tools.campaigns.CampaignEmsListDataBean emsListBean = new com.ibm.commerce.tools.campaigns.CampaignEmsListDataBean();
        // activate the e-Marketing Spot list bean
        com.ibm.commerce.beans.DataBeanManager.activate(emsListBean, request);
        campaignEmsList = emsListBean.getEmsList();
        if (campaignEmsList != null) {
	        size = campaignEmsList.length;
	}

	out.write("\r\n" + "" + "\r\n" + "<html xmlns=\"http://www.w3.org/1999/xhtml\">" + "\r\n" + "" + "\r\n" + "<head>" + "\r\n");
	out.print( Services_header );
	out.write("\r\n" + "<title>");
	out.print( Services_rbTable.get("emsListTitle") );
	out.write("</title>" + "\r\n" + "" + "\r\n" + "<script language=\"JavaScript\" src=\"");
	out.print( UIUtil.getWebPrefix(request) );
	out.write("javascript/tools/common/dynamiclist.js\"></script>" + "\r\n" + "<script language=\"JavaScript\" src=\"");
	out.print( UIUtil.getWebPrefix(request) );
	out.write("javascript/tools/common/Util.js\"></script>" + "\r\n" + "<script language=\"JavaScript\">" + "\r\n" + "<!-- hide script from old browsers" + "\r\n" + "//" + "\r\n" + "// If the current store doesn't have the permission to create, update or delete an entry," + "\r\n" + "// hide those buttons from the button frame." + "\r\n" + "//" + "\r\n");

// Stores of a non-editable type get script that hides the new and delete buttons in the parent
// frame, and the reports button only if the parent has defined it.
if (!CampaignUtil.isEmsEditable(ServicesCommandContext.getStore().getStoreType())) {
	out.write("" + "\r\n" + "parent.hideButton(\"new\");" + "\r\n" + "parent.hideButton(\"delete\");" + "\r\n" + "if (parent.Buttons[\"reportsButton\"] != undefined) {" + "\r\n" + "	parent.hideButton(\"reports\");" + "\r\n" + "}" + "\r\n");
}

	out.write("" + "\r\n" + "" + "\r\n" + "function newEms () {" + "\r\n" + "	var url = \"");
	out.print( UIUtil.getWebappPath(request) );
	out.write("DialogView?XMLFile=campaigns.CampaignEmsDialog\";" + "\r\n" + "	top.setContent(\"");
	out.print( UIUtil.toJavaScript((String)Services_rbTable.get("emsNew")) );
	// A row link passes the id and flag as arguments; otherwise the first checked row is used, and
	// an id still at -1 means nothing was selected, so no dialog opens.
	out.write("\", url, true);" + "\r\n" + "}" + "\r\n" + "" + "\r\n" + "function emsProperties () {" + "\r\n" + "	var emsId = -1;" + "\r\n" + "	var emsEditableFlag = \"Y\";" + "\r\n" + "	if (arguments.length > 0) {" + "\r\n" + "		emsId = arguments[0];" + "\r\n" + "		emsEditableFlag = arguments[1];" + "\r\n" + "	}" + "\r\n" + "	else {" + "\r\n" + "		var checked = parent.getChecked();" + "\r\n" + "		if (checked.length > 0) {" + "\r\n" + "			emsId = getListEmsId(checked[0]);" + "\r\n" + "			emsEditableFlag = getListEditableFlag(checked[0]);" + "\r\n" + "		}" + "\r\n" + "	}" + "\r\n" + "	if (emsId != -1) {" + "\r\n" + "		var url = \"");
	out.print( UIUtil.getWebappPath(request) );
	out.write("DialogView?XMLFile=campaigns.CampaignEmsDialog&emsId=\" + emsId + \"&emsEditableFlag=\" + emsEditableFlag;" + "\r\n" + "		top.setContent(\"");
	out.print( UIUtil.toJavaScript((String)Services_rbTable.get("emsChange")) );
	out.write("\", url, true);" + "\r\n" + "	}" + "\r\n" + "}" + "\r\n" + "" + "\r\n" + "function summaryEms () {" + "\r\n" + "	var checked = parent.getChecked();" + "\r\n" + "	if (checked.length > 0) {" + "\r\n" + "		var emsId = getListEmsId(checked[0]);" + "\r\n" + "		var url = \"");
	out.print( UIUtil.getWebappPath(request) );
	out.write("DialogView?XMLFile=campaigns.EmsSummaryDialog&emsId=\" + emsId;" + "\r\n" + "		top.setContent(\"");
	out.print(UIUtil.toJavaScript((String)Services_rbTable.get("emsSummaryDialogTitle")));
	out.write("\", url, true);" + "\r\n" + "	}" + "\r\n" + "}" + "\r\n" + "" + "\r\n" + "function deleteEms () {" + "\r\n" + "	var checked = parent.getChecked();" + "\r\n" + "	var isDeleting = false;" + "\r\n" + "	if (checked.length > 0) {" + "\r\n" + "		var emsId, editableFlag;" + "\r\n" + "		var url = \"");
	out.print( UIUtil.getWebappPath(request) );
	// Only rows flagged Y are added: checked values "5|Y", "7|N", "9|Y" build "...emsIds=5,9,",
	// and the trailing comma is cut off by the substring before navigating. If none are Y, an
	// alert is shown instead.
	out.write("CampaignEmsDelete?emsIds=\";" + "\r\n" + "		for (var i=0; i<checked.length; i++) {" + "\r\n" + "			emsId = getListEmsId(checked[i]);" + "\r\n" + "			editableFlag = getListEditableFlag(checked[i]);" + "\r\n" + "			if (editableFlag == \"Y\") {" + "\r\n" + "				url += emsId + \",\";" + "\r\n" + "				isDeleting = true;" + "\r\n" + "			}" + "\r\n" + "		}" + "\r\n" + "		if (isDeleting) {" + "\r\n" + "			if (confirmDialog(\"");
	out.print( UIUtil.toJavaScript((String)Services_rbTable.get("emsListDeleteConfirmation")) );
	out.write("\")) {" + "\r\n" + "				parent.location.replace(url.substring(0, url.length-1));" + "\r\n" + "			}" + "\r\n" + "		}" + "\r\n" + "		else {" + "\r\n" + "			alertDialog(\"");
	out.print( UIUtil.toJavaScript((String)Services_rbTable.get("listEntryCannotBeDeleted")) );
	out.write("\");" + "\r\n" + "		}" + "\r\n" + "	}" + "\r\n" + "}" + "\r\n" + "" + "\r\n" + "function biReport () {" + "\r\n" + "	var url = \"");
	out.print( UIUtil.getWebappPath(request) );
	out.write("ShowContextList?context=eSpot&contextConfigXML=bi.biContext&ActionXMLFile=bi.biRptEMSpotContextList\";" + "\r\n" + "	top.setContent(\"");
	out.print( UIUtil.toJavaScript((String)biRB.get("contextList")) );
	// Returns the total number of spots on the server, not the number of rows on this page.
	out.write("\", url, true);" + "\r\n" + "}" + "\r\n" + "" + "\r\n" + "function getResultsSize () {" + "\r\n" + "	return ");
	out.print( size );
	// Both helpers split on the first bar, so "12|N" gives "12" and "N".
	out.write(";" + "\r\n" + "}" + "\r\n" + "" + "\r\n" + "function getListEmsId (checkValue) {" + "\r\n" + "	return checkValue.substring(0, checkValue.indexOf(\"|\"));" + "\r\n" + "}" + "\r\n" + "" + "\r\n" + "function getListEditableFlag (checkValue) {" + "\r\n" + "	return checkValue.substring(checkValue.indexOf(\"|\") + 1, checkValue.length);" + "\r\n" + "}" + "\r\n" + "" + "\r\n" + "function onLoad () {" + "\r\n" + "	parent.loadFrames();" + "\r\n" + "}" + "\r\n" + "//-->" + "\r\n" + "</script>" + "\r\n" + "</head>" + "\r\n" + "" + "\r\n" + "<body onload=\"onLoad()\" class=\"content_list\">" + "\r\n" + "" + "\r\n");

// Both parameters are zero-based paging inputs: startindex 10 with listsize 10 selects list
// entries 10 to 19.
int startPage = Integer.parseInt(request.getParameter("startindex")); 
int howMany = Integer.parseInt(request.getParameter("listsize")); 
int endPage = startPage + howMany; 
int rownum = 1; 
int totalLen = size; 
// Integer division: 25 spots with listsize 10 gives 2.
int totalPages = totalLen / howMany ;
String controlPanelURL = "campaigns.CampaignEmsList";

	out.write("\r\n");
	out.print(comm.addControlPanel( controlPanelURL, totalPages, totalLen, jLocale));
	out.write("\r\n" + "<form name=\"emsForm\" id=\"emsForm\">" + "\r\n");
	out.print( comm.startDlistTable((String)Services_rbTable.get("emsListSummary"))  );
	out.write("\r\n");
	out.print( comm.startDlistRowHeading() );
	out.write("\r\n");
	out.print( comm.addDlistCheckHeading( ) );
	out.write("\r\n");
	// The third argument marks the heading that matches the current sort key.
	out.print( comm.addDlistColumnHeading((String)Services_rbTable.get("emsListNameColumn"),"name","name".equals(orderby) ));
	out.write("\r\n");
	out.print( comm.addDlistColumnHeading((String)Services_rbTable.get("emsListDescriptionColumn"),"description","description".equals(orderby) ));
	out.write("\r\n");
	out.print( comm.addDlistColumnHeading((String)Services_rbTable.get("emsListScheduleNumberColumn"),"schedulenumber","schedulenumber".equals(orderby) ));
	out.write("\r\n");
	out.print( comm.endDlistRow() );
	out.write("\r\n" + "");
	
// Clamps the page to the list end: size 25, startindex 20 and listsize 10 give endPage 30, cut to
// 25, so entries 20 to 24 are shown.
if (endPage > size) 
	endPage = size; 
for (int i = startPage; i < endPage; i++) {
		campaignEms = campaignEmsList[i];

	out.write("\r\n");
	out.print( comm.startDlistRow(rownum) );
	out.write("\r\n");

// Spots owned by the current store get flag Y in both the checkbox value and the name link; others
// get N, which keeps deleteEms from including them and is passed on to the dialog.
if( campaignEms.getStoreId().equals(ServicesCommandContext.getStoreId())){

	out.write("\r\n");
	out.print( comm.addDlistCheck(campaignEms.getId().toString()+"|Y", "none"));
	out.write("\r\n");
	out.print( comm.addDlistColumn(UIUtil.toHTML(campaignEms.getEmsName()),"javascript:emsProperties("+campaignEms.getId()+", 'Y')"));
	out.write("\r\n" + "");

}else{

	out.write("\r\n");
	out.print( comm.addDlistCheck(campaignEms.getId().toString()+"|N", "none"));
	out.write("\r\n");
	out.print( comm.addDlistColumn(UIUtil.toHTML(campaignEms.getEmsName()),"javascript:emsProperties("+campaignEms.getId()+", 'N')"));
	out.write("\r\n" + "");

}

	out.write("\r\n");
	// Description and schedule count are HTML-escaped, as the name is above.
	out.print( comm.addDlistColumn(UIUtil.toHTML(campaignEms.getDescription()),"none"));
	out.write("\r\n");
	out.print( comm.addDlistColumn(UIUtil.toHTML(campaignEms.getNumberOfSchedule().toString()) ,"none"));
	out.write("\r\n");
	out.print( comm.endDlistRow() );
	out.write("\r\n" + "");

// Alternates the value passed to startDlistRow between 1 and 2 from row to row.
rownum = (rownum ==1)? 2 : 1;
}

	out.write("\r\n");
	out.print( comm.endDlistTable() );
	out.write("\r\n" + "");
	

// Tested against the whole list size, so a start index past the end prints an empty table without
// this message.
if (size == 0) {
	
	out.write("\r\n" + "<p/><p/>" + "\r\n");
	out.print(Services_rbTable.get("emsListEmpty"));
	out.write("\r\n" + "");

}

	// The closing script tells the parent the frame has loaded and hands it the total count from
	// getResultsSize.
	out.write("\r\n" + "</form>" + "\r\n" + "" + "\r\n" + "<script language=\"JavaScript\">" + "\r\n" + "<!-- hide script from old browsers" + "\r\n" + "parent.afterLoads();" + "\r\n" + "parent.setResultssize(getResultsSize());" + "\r\n" + "//-->" + "\r\n" + "</script>" + "\r\n" + "" + "\r\n" + "</body>" + "\r\n" + "" + "\r\n" + "</html>" );
        } catch (Throwable t) {
            // Discards any buffered partial page before the exception handler writes its own
            // response.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_tagStack.empty()) {
                ((Tag) _tagStack.pop()).release();
            }
            // Returns the page context to the factory; skipped only if the factory was never
            // obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext); 
        }
    }
}
