/*
 * Renders a selectable HTML list of campaign initiatives inside a framed dialog, reading the
 * command context from a request attribute and loading a locale-specific message table. A list
 * data bean is activated against the request to fetch the initiatives. Client-side script keeps
 * the user's checked initiatives in currentArray, which is saved in the top frame between page
 * loads, and holds every fetched initiative in resultContainer. Only the slice chosen by the
 * startindex and listsize parameters is drawn as table rows. Failures go to the page context's
 * exception handling, and the finally block releases tag handlers and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeDataBean;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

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

public class _InitiativeSelectionList extends HttpJspBase {
    /**
     * Static, so it is shared by every instance of this class, and it is set only after _jspx_init
     * has run once under the lock in _jspService.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has no body, so the one-time init step sets nothing up, but _jspService still calls it
     * exactly once.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;

        // Tag handlers still on this stack are released once the page is done
        Stack _jspx_viewStack = new Stack();

        try {
            // The outer check keeps the lock off the normal path, and the inner check stops a
            // thread that waited on the lock from running init a second time.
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
            // The arguments give no error page URL, ask for a session, set an 8192-byte output
            // buffer and turn on autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();


            out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n\r\n");

// The page needs this attribute to be set before it is reached; without it the page logs a message
// and returns, so the client gets only the doctype text already written.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
if (commandContext == null) {
	System.out.println("commandContext is null");
	return;
}

// Looked up by bundle name and the context locale, the table supplies the title, column headings,
// messages, and display text for content-type and status codes; a null result is only logged.
Hashtable campaignsNLS = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
if (campaignsNLS == null) {
	System.out.println("Campaigns resouces bundle is null");
}

String strCSSFile = UIUtil.getCSSFile(commandContext.getLocale());
String strStyle = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + strCSSFile + "'>";
// Joined with "InitiativeSelectionList" to form the key handed to the control panel.
String resourceConst = "campaigns.";


            out.write("\r\n");
            out.write("\r\n\r\n");


	Locale jLocale = commandContext.getLocale();
	// Compared against each column key below to flag the current sort column; a missing parameter
	// matches none, since "name".equals(null) is false.
	String orderBy = request.getParameter("orderby");
	
	CampaignInitiativeDataBean[] initiativeList = null;
	int resultssize = 0;

	CampaignInitiativeListDataBean initiativeListBean = new CampaignInitiativeListDataBean();

	// activate fills the bean from the request before getInitiativeList is read; a null list
	// leaves resultssize at 0.
	DataBeanManager.activate(initiativeListBean, request);
	initiativeList = initiativeListBean.getInitiativeList();
	if (initiativeList != null) {
		resultssize = initiativeList.length;
	}
	
            out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
            out.print(strStyle);
            out.write("\r\n<title>");
            out.print(campaignsNLS.get("initiativeListTitle"));
            out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
            out.print(UIUtil.getWebPrefix(request));
            // performUpdate(true, …) walks every result, nulls a matching currentArray entry when
            // unchecked, and appends a missing one when checked. Single clicks add or null one
            // entry, and each pass compacts out the nulls; for example [A,B] with B unchecked
            // becomes [A,null] and then [A]. performFinish refuses an empty selection, sends the
            // array back as "initiativeResult", and clears the saved copy.
            out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar currentArray = top.getData(\"currentArray\", null);\r\nvar resultContainer = new Array();\r\nvar resultIndex = 0;\r\n\r\nif (currentArray == null) {\r\n\tcurrentArray = new Array();\r\n}\r\n\r\nfunction performFinish () {\r\n\t// put the selected initiatives into an array in the model\r\n\tvar initiativeResult = new Array();\r\n\r\n\t// at least one initiative must be selected before this add action can be completed\r\n\tif (currentArray.length == 0) {\r\n\t\talertDialog(\"");
            out.print(UIUtil.toJavaScript((String)campaignsNLS.get("pleaseSelectAtLeastOneInitiative")));
            out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tinitiativeResult = currentArray;\r\n\ttop.sendBackData(initiativeResult, \"initiativeResult\");\r\n\ttop.saveData(null, \"currentArray\");\r\n\r\n\t// go back to the finder's caller!\r\n\ttop.goBack();\r\n}\r\n\r\n// called when a checkbox is clicked\r\nfunction performUpdate (isAll, checkObject) {\r\n\tvar newIndex;\r\n\tvar resultFound = false;\r\n\r\n\tif (isAll) {\r\n\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\tfor (var j=0; j<currentArray.length; j++) {\r\n\t\t\t\t// case 1: if deselect and current entry found, remove current entry\r\n\t\t\t\t// case 2: if select and current entry found, do nothing\r\n\t\t\t\tif (currentArray[j] != null) {\r\n\t\t\t\t\tif (resultContainer[i].initiativeId == currentArray[j].initiativeId) {\r\n\t\t\t\t\t\tresultFound = true;\r\n\t\t\t\t\t\tif (!checkObject.checked) {\r\n\t\t\t\t\t\t\tcurrentArray[j] = null;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t// case 3: if select and current entry not found, add current entry\r\n\t\t\t// case 4: if deselect and current entry not found, do nothing\r\n\t\t\tif (!resultFound) {\r\n\t\t\t\tif (checkObject.checked) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tresultFound = false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\tif (checkObject.checked) {\r\n\t\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\t\tif (resultContainer[i].initiativeId == checkObject.name) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\t\t\tif (currentArray[i].initiativeId == checkObject.name) {\r\n\t\t\t\t\tcurrentArray[i] = null;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tvar tempArray = new Array();\r\n\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\tif (currentArray[i] != null) {\r\n\t\t\ttempArray[tempArray.length] = currentArray[i];\r\n\t\t}\r\n\t}\r\n\tcurrentArray = tempArray;\r\n\r\n\ttop.saveData(currentArray, \"currentArray\");\r\n}\r\n\r\nfunction performCancel () {\r\n\ttop.goBack();\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
            // Written as a literal, so getResultsSize returns the server-side count, which the
            // closing script passes to parent.setResultssize.
            out.print(resultssize);
            out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n\r\n");

	String startindex = request.getParameter("startindex");
	String listsize = request.getParameter("listsize");
	// Both paging values are parsed from request parameters with no default.
	int start = Integer.parseInt(startindex);
	int length = Integer.parseInt(listsize);
	// end is exclusive and is clamped to the record count below; for example start 20 and listsize
	// 10 give 30, clamped to 25 when there are 25 records, so rows 20 to 24 are drawn.
	int end = start + length;
	// Passed to startDlistRow and toggled between 1 and 2 after each row, so adjacent rows get
	// alternating styles.
	int row = 1;
	int reccount = resultssize;
	// Integer division drops the remainder, so 25 records with listsize 10 give 2.
	int numpage = reccount / length;
	CampaignInitiativeDataBean initiative;

	if (end > reccount)
		end = reccount;

	
            out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");

	// Every initiative goes into the client-side resultContainer, not just the visible page, so
	// select-all and performUpdate can work on the whole result set. A null list from the bean
	// leaves resultssize at 0, so no entries are written.
	for (int i = 0; i < resultssize; i++) {

            out.write("\r\nresultContainer[resultIndex] = new Object();\r\nresultContainer[resultIndex].initiativeId = \"");
            // Of the four values written here, only the name goes through toJavaScript before
            // being placed inside the quoted script string.
            out.print(initiativeList[i].getId());
            out.write("\";\r\nresultContainer[resultIndex].initiativeName = \"");
            out.print(UIUtil.toJavaScript(initiativeList[i].getInitiativeName()));
            out.write("\";\r\nresultContainer[resultIndex].initiativeStoreId = \"");
            out.print(initiativeList[i].getStoreId());
            out.write("\";\r\nresultContainer[resultIndex].initiativeStatus = \"");
            out.print(initiativeList[i].getStatus());
            out.write("\";\r\nresultIndex++;\r\n");

	}
	
            out.write("\r\n//-->\r\n</script>\r\n\r\n");
            // Receives the page count and total record count computed above.
            out.print(comm.addControlPanel(resourceConst + "InitiativeSelectionList", numpage, reccount, jLocale));
            out.write("\r\n<form name=\"initiativeSelectionForm\" id=\"initiativeSelectionForm\">\r\n");
            out.print(comm.startDlistTable((String)campaignsNLS.get("initiativeListSummary")));
            out.write("\r\n");
            out.print(comm.startDlistRowHeading());
            out.write("\r\n");
            // The header checkbox first runs parent.selectDeselectAll and then performUpdate(true,
            // this), so currentArray follows the select-all state across every result and not just
            // the visible rows.
            out.print(comm.addDlistCheckHeading(true, "parent.selectDeselectAll();performUpdate(true, this);"));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeListNameColumn"), "name", "name".equals(orderBy)));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeListDescriptionColumn"), "description", "description".equals(orderBy)));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeListTypeColumn"), "type", "type".equals(orderBy)));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeListCampaignColumn"), "campaign", "campaign".equals(orderBy)));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)campaignsNLS.get("initiativeListStatusColumn"), "status", "status".equals(orderBy)));
            out.write("\r\n");
            out.print(comm.endDlistRow());
            out.write("\r\n");


	// Draws rows only for the requested slice, while resultContainer already holds every
	// initiative.
	for (int i = start; i < end; i++) { 

		initiative = initiativeList[i];
		
            out.write("\r\n");
            out.print(comm.startDlistRow(row));
            out.write("\r\n");
            // The checkbox name is the initiative id, which performUpdate matches against
            // initiativeId through checkObject.name; the label is escaped for JavaScript first and
            // then for HTML.
            out.print(comm.addDlistCheck(initiative.getId().toString(), "parent.setChecked();performUpdate(false, this);", UIUtil.toHTML(UIUtil.toJavaScript(initiative.getInitiativeName()))));
            out.write("\r\n");
            out.print(comm.addDlistColumn(UIUtil.toHTML(initiative.getInitiativeName()), "none"));
            out.write("\r\n");
            out.print(comm.addDlistColumn(UIUtil.toHTML(initiative.getDescription()), "none"));
            out.write("\r\n");
            // The content-type code is used as a key into the message table, so the column shows
            // localized text instead of the raw code.
            out.print(comm.addDlistColumn(UIUtil.toHTML((String)campaignsNLS.get(initiative.getContentType())), "none"));
            out.write("\r\n");
            out.print(comm.addDlistColumn(UIUtil.toHTML(initiative.getCampaignName()), "none"));
            out.write("\r\n");
            // Like the type column, the status code is shown through its message-table entry.
            out.print(comm.addDlistColumn(UIUtil.toHTML((String)campaignsNLS.get(initiative.getStatus())), "none"));
            out.write("\r\n");
            out.print(comm.endDlistRow());
            out.write("\r\n");


		// Swaps the style index after each printed row.
		if (row == 1)
			row = 2;
		else
			row = 1;

	}

            out.write("\r\n");
            out.print(comm.endDlistTable());
            out.write("\r\n");

// With no records the table has only its heading row, so a localized empty-list message follows
// it.
if (reccount == 0) {

            out.write("\r\n<p/><p/>\r\n");
            out.print(campaignsNLS.get("initiativeSelectionListEmpty"));
            out.write("\r\n");

}

            // Tells the parent frame that loading is finished and hands it the total result count.
            out.write("\r\n</form>\r\n\r\n<script>\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
        } catch (Throwable t) {
            // Drops buffered output that has not been sent, so the error output is not mixed into
            // a half-written page; an unbuffered writer has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Skipped when the failure came before the page context was obtained.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_jspx_viewStack.empty())
                ((Tag) _jspx_viewStack.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
