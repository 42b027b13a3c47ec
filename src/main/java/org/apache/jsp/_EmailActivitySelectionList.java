/*
 * Renders an HTML selection list of e-mail activities for the request's locale, with a checkbox
 * per row, and embeds the JavaScript that tracks which ones are selected. It reads the command
 * context and a localized resource table, loads all activities through a data bean, and then
 * writes one page of rows chosen by the startindex and listsize parameters. Every activity's id
 * and store id go into a client-side array, so select-all works across all pages. The selection
 * lives in the top frame under "currentArray" and is sent back to the caller when the user
 * finishes.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.emarketing.beans.EmailActivityListDataBean;
import com.ibm.commerce.emarketing.beans.EmailActivityListEntry;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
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

/**
 * Servlet page whose only work happens in _jspService; the class keeps no per-request state in
 * fields.
 */
public class _EmailActivitySelectionList extends HttpJspBase {

    public _EmailActivitySelectionList() {
    }

    /**
     * Static, so the once-only init guard is shared by every instance of the class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;


        try {
            // Calls _jspx_init at most once: the flag is checked without the lock for speed, then
            // checked again inside it so two racing threads cannot both run the init.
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
            // Arguments are the error page URL (empty), whether a session is needed (true), an
            // 8192-character output buffer, and auto-flush (true).
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Ltd. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");

            out.write("\r\n\r\n");

            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Ltd. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");

            out.write("\r\n\r\n");

            // Asks for UTF-8 in place of the ISO-8859-1 type set earlier, before any list content
            // is written.
            response.setContentType("text/html;charset=UTF-8");

            out.write("\r\n\r\n");

    Hashtable campaignsRB = null;
    String cssFile = null;
    String campaignsRBName = "campaigns.campaignsRB";
	CommandContext cmdContext = null;
    // The command context is supplied by the caller as a request attribute; without it the method
    // logs and returns, leaving only the header comments already written and never building the
    // list.
    cmdContext = (CommandContext)request.getAttribute("CommandContext");

	if (cmdContext == null)
	{
		System.out.println("commandContext is null"); 
		return;
	}
	else
	{
	    // The localized strings come back as a Hashtable keyed by message name. A null result is
	    // only logged, and later lookups such as the title then fail and reach the catch block
	    // below.
	    campaignsRB = (Hashtable)ResourceDirectory.lookup(campaignsRBName, cmdContext.getLocale());	
		if (campaignsRB == null)
		{
			System.out.println("Campaigns resouces bundle is null");
		}
		cssFile = UIUtil.getCSSFile(cmdContext.getLocale());
	}
    String cssString = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='"+cssFile+"'>";
    String bundleName = "campaigns.";
    Locale jLocale = null;
    String aSortedOrder;

    out.write("\r\n");
    out.write("\r\n\r\n");

    jLocale = cmdContext.getLocale();
    // Used only to mark which column heading is the current sort; comparisons call equals on the
    // literal, so a missing parameter marks no column.
    aSortedOrder = request.getParameter("orderby");
   
    //  Get the e-mail activity list bean 
    EmailActivityListDataBean emailActivityDB = new EmailActivityListDataBean();
    // The bean must be activated against the request before its list is read.
    DataBeanManager.activate(emailActivityDB, request);
    EmailActivityListEntry entrys[] = emailActivityDB.getEmailActivityList();
	
    // A null list is treated as empty, so the loops below run zero times and the empty-list
    // message is shown.
    int listLength = (entrys == null) ? 0 : entrys.length;

    out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
 out.print(cssString); 
    out.write("\r\n<title>");
out.print( campaignsRB.get("initiativeListTitle") );
    out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
    out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
    // In the script, performUpdate keeps currentArray in step with the checkboxes. Unchecked
    // entries are set to null and then compacted out, and newly checked ones are appended. After
    // each click the array is saved back to the top frame. For select-all, it walks every entry in
    // resultContainer and uses resultFound to avoid adding duplicates.
    out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar currentArray = top.getData(\"currentArray\", null);\r\nvar resultContainer = new Array();\r\nvar resultIndex = 0;\r\n\r\nif (currentArray == null) {\r\n\tcurrentArray = new Array();\r\n}\r\n\r\nfunction performFinish () {\r\n\t// put the selected e-mail activities into an array in the model\r\n\tvar emailActivityResult = new Array();\r\n\r\n\t// at least one e-mail activity must be selected before this add action can be completed\r\n\tif (currentArray.length == 0) {\r\n\t\talertDialog(\"");
// toJavaScript escapes the message so it can sit inside the double-quoted alert string.
out.print( UIUtil.toJavaScript((String)campaignsRB.get("pleaseSelectAtLeastOneInitiative")) );
    out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\temailActivityResult = currentArray;\r\n\ttop.sendBackData(emailActivityResult, \"emailActivityResult\");\r\n\ttop.saveData(null, \"currentArray\");\r\n\r\n\t// go back to the finder's caller!\r\n\ttop.goBack();\r\n}\r\n\r\n// called when a checkbox is clicked\r\nfunction performUpdate (isAll, checkObject) {\r\n\tvar newIndex;\r\n\tvar resultFound = false;\r\n\r\n\tif (isAll) {\r\n\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\tfor (var j=0; j<currentArray.length; j++) {\r\n\t\t\t\t// case 1: if deselect and current entry found, remove current entry\r\n\t\t\t\t// case 2: if select and current entry found, do nothing\r\n\t\t\t\tif (currentArray[j] != null) {\r\n\t\t\t\t\tif (resultContainer[i].emailActivityId == currentArray[j].emailActivityId) {\r\n\t\t\t\t\t\tresultFound = true;\r\n\t\t\t\t\t\tif (!checkObject.checked) {\r\n\t\t\t\t\t\t\tcurrentArray[j] = null;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t// case 3: if select and current entry not found, add current entry\r\n\t\t\t// case 4: if deselect and current entry not found, do nothing\r\n\t\t\tif (!resultFound) {\r\n\t\t\t\tif (checkObject.checked) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tresultFound = false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\tif (checkObject.checked) {\r\n\t\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\t\tif (resultContainer[i].emailActivityId == checkObject.name) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\t\t\tif (currentArray[i].emailActivityId == checkObject.name) {\r\n\t\t\t\t\tcurrentArray[i] = null;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tvar tempArray = new Array();\r\n\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\tif (currentArray[i] != null) {\r\n\t\t\ttempArray[tempArray.length] = currentArray[i];\r\n\t\t}\r\n\t}\r\n\tcurrentArray = tempArray;\r\n\r\n\ttop.saveData(currentArray, \"currentArray\");\r\n}\r\n\r\nfunction performCancel () {\r\n\ttop.goBack();\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
// Total number of activities, not the page size; the closing script passes it to the parent frame.
out.print(listLength);
    out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n\r\n");

    String strPageIndex = request.getParameter("startindex");
    // Both paging parameters must be integer strings. A missing or non-numeric value throws, and
    // the catch block hands the exception to the page error handler.
    int pageIndex = Integer.parseInt(strPageIndex); 
    String strPageSize = request.getParameter("listsize");
    int listSize = Integer.parseInt(strPageSize);
    int i = 0;
    int endIndex = pageIndex+listSize;
    int rowselect = 1;
    int length = listLength;
    // Integer division truncates: 23 activities with a listsize of 10 give a pageCount of 2. A
    // listsize of 0 makes this division throw.
    int pageCount = length/listSize;

    out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");
// Writes all activities, not just the visible page, so select-all can add entries from other pages
// to the selection.
for (i=0; i<listLength; i++) {

    out.write("\r\nresultContainer[resultIndex] = new Object();\r\nresultContainer[resultIndex].emailActivityId = \"");
out.print(entrys[i].getId());
    out.write("\";\r\nresultContainer[resultIndex].emailActivityStoreId = \"");
out.print(entrys[i].getStoreId());
    out.write("\";\r\nresultIndex++;\r\n");
}

    out.write("\r\n//-->\r\n</script>\r\n\r\n");
out.print(comm.addControlPanel(bundleName+"EmailActivitySelectionList", pageCount, length, jLocale));
    out.write("\r\n<form name=\"emailActivitySelectionForm\" id=\"emailActivitySelectionForm\">\r\n");
out.print(comm.startDlistTable((String)campaignsRB.get("initiativeListSummary")));
    out.write("\r\n");
out.print(comm.startDlistRowHeading());
    out.write("\r\n");
// The heading checkbox first lets the parent frame toggle every row, then runs performUpdate in
// select-all mode.
out.print(comm.addDlistCheckHeading(true, "parent.selectDeselectAll();performUpdate(true, this);"));
    out.write("\r\n");
// column headings
out.print(comm.addDlistColumnHeading((String)campaignsRB.get("campaignEmailActivityListNameColumn"), "name", "name".equals(aSortedOrder)));
    out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)campaignsRB.get("campaignEmailActivityListDescriptionColumn"), "description", "description".equals(aSortedOrder)));
    out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)campaignsRB.get("campaignEmailActivityListCustomerSegmentColumn"), "customerSegmentName", "customerSegmentName".equals(aSortedOrder)));
    out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)campaignsRB.get("campaignEmailActivityListSendDateColumn"), "sendDate", "sendDate".equals(aSortedOrder)));
    out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)campaignsRB.get("campaignEmailActivityListCampaignColumn"), "campaignName", "campaignName".equals(aSortedOrder)));
    out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)campaignsRB.get("campaignEmailActivityListStatusColumn"), "status", "status".equals(aSortedOrder)));
    out.write("\r\n");
out.print(comm.endDlistRow());
    out.write("\r\n");


    // Clamps the page to the end of the list. For example, a startindex of 20 and a listsize of 10
    // give an endIndex of 30, which becomes 23 for 23 entries, so rows 20 to 22 are shown.
    if (endIndex > listLength)
	   endIndex = listLength;

    for (i=pageIndex; i<endIndex; i++) {
		EmailActivityListEntry entry = entrys[i];            	

    out.write("\r\n");
out.print(comm.startDlistRow(rowselect));
    out.write("\r\n");
// The checkbox name is the activity id, which performUpdate compares with emailActivityId. The
// display name is escaped for JavaScript and then for HTML because it is placed inside an
// attribute.
out.print(comm.addDlistCheck(entry.getId().toString(), "parent.setChecked();performUpdate(false, this);", UIUtil.toHTML(UIUtil.toJavaScript(entry.getName()))));
    out.write("\r\n");
// column data
out.print(comm.addDlistColumn( UIUtil.toHTML(entry.getName()), "none"));
    out.write("\r\n");
out.print(comm.addDlistColumn( UIUtil.toHTML(entry.getDescription()), "none"));
    out.write("\r\n");
out.print(comm.addDlistColumn( UIUtil.toHTML(entry.getCustomerSegmentName()), "none"));
    out.write("\r\n");
// The send timestamp is formatted as a date and time for the context locale.
out.print(comm.addDlistColumn( UIUtil.toHTML(TimestampHelper.getDateTimeFromTimestamp(entry.getSendDate(), jLocale)), "none"));
    out.write("\r\n");
out.print(comm.addDlistColumn( UIUtil.toHTML(entry.getCampaignName()), "none"));
    out.write("\r\n");
// The entry's status string is used as a key into the resource table, so the column shows a
// localized label.
out.print(comm.addDlistColumn( UIUtil.toHTML((String)campaignsRB.get(entry.getStatusString())), "none"));
    out.write("\r\n");
out.print(comm.endDlistRow());
    out.write("\r\n");
// Alternates between row styles 1 and 2 to stripe the table.
if (rowselect == 1) {
	       rowselect = 2;
} else {
	       rowselect = 1;
}

    }  

    out.write("\r\n");
out.print(comm.endDlistTable());
    out.write("\r\n");
// Shown below the empty table when there are no activities at all, regardless of the paging
// parameters.
if (listLength == 0) {
    out.write("\r\n<p/><p/>\r\n");
out.print(campaignsRB.get("initiativeListEmpty"));
    out.write("\r\n");
} 

    // Tells the parent frame that loading is done and passes it the total count from
    // getResultsSize.
    out.write("\r\n</form>\r\n\r\n<script>\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
        } catch (Throwable t) {
            // Discards any buffered partial page so the error handler's output is not mixed with
            // half a list.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Returns the page context to the factory on every path, including the early return
            // when the command context is missing.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
