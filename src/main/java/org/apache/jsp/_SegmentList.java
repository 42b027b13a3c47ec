/*
 * Renders the segment list page of the store tools UI. It reads the command context from the
 * request, loads localized strings, and activates a segment list data bean. It then writes an HTML
 * page whose embedded JavaScript opens notebooks or dialogs for the checked rows. Rows are paged
 * by the startindex and listsize request parameters, and each row's checkbox value carries the
 * segment id plus a Y or N editable flag, which the script functions split on the bar character.
 * All per-request state lives in locals; only a static flag, marking one-time initialization as
 * done, is shared.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.segmentation.SegmentDataBean;
import com.ibm.commerce.tools.segmentation.SegmentListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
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

public class _SegmentList extends HttpJspBase {


	/**
	 * Static, so all instances share it; set to true once the first request has run the init hook
	 * under the lock in _jspService.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	/**
	 * Passes null through unchanged and HTML-escapes any other value via UIUtil, so a missing
	 * name, description or editor reaches the list column as null rather than failing here.
	 */
	private static String htmlText(String value) {
		return value == null ? null : UIUtil.toHTML(value);
	}

	/**
	 * Writes the head and script, then the table rows for the requested page. On any throwable it
	 * clears buffered output and hands the error to the page context; the finally block releases
	 * tag handlers and the page context on every path.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;


		// Tag handlers pushed here are released in the finally block; nothing in this method
		// pushes one, so that loop finds it empty.
		Stack _jspx_resourceStack = new Stack();

		try {
			// Double-checked locking: the unsynchronized test skips the lock after the first
			// request, and the second test stops two racing threads from both running the init
			// hook.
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
			// No session, an 8192-byte buffer and autoflush on; the buffer is what lets the catch
			// block discard partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

			out.write("\r\n\r\n");
			out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			// Output so far sits in the buffer, so this later UTF-8 content type replaces the
			// earlier ISO-8859-1 one. The no-cache headers and a zero Expires stop browsers from
			// showing a stale list.
			response.setContentType("text/html;charset=UTF-8");
			response.setHeader("Pragma","No-cache"); response.setDateHeader("Expires",0); response.setHeader("Cache-Control","no-cache");
	

	// Locale, store and resources all come from the command context, so without it the method logs
	// and returns, leaving only the blank lines already buffered.
	CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
	if (cmdContext == null) {
		System.out.println("commandContext is null");
		return;
	}
	// Every title, label and message on the page is read from this table by key, such as
	// segmentListTitle.
	Hashtable rbnames =(Hashtable)ResourceDirectory.lookup("segmentation.resources", cmdContext.getLocale());
	if (rbnames == null) {
		System.out.println("Segment resouces bundle is null");
	}
	String css = UIUtil.getCSSFile(cmdContext.getLocale());
	String cssFile = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + css + "'>";

			out.write("\r\n");
			out.write("\r\n\r\n");

	Locale locale = cmdContext.getLocale();
	
	// run the segment list command to get the segment list
	SegmentListDataBean segmentListBean = new SegmentListDataBean();
	// Activation fills the bean from the request before getSegmentList is read; a null array is
	// counted as zero segments below.
	DataBeanManager.activate(segmentListBean, request);
	SegmentDataBean[] segmentList = segmentListBean.getSegmentList();
	
	// get the number of segments in the segment list
	int segmentListSize = 0;
	if (segmentList != null) {
		segmentListSize = segmentList.length;
	}
	
	// used to format each segment's last update date
	DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);

	
	// A store type of B2B, BMH or BRH switches both the new-segment URL and the change dialog to
	// the B2B notebook. Any other type, including null, keeps the defaults, because equals is
	// called on the constants.
	String storeType = cmdContext.getStore().getStoreType();
	String storeTypeB2B = "B2B";
	String storeTypeBMH = "BMH";
	String storeTypeBRH = "BRH";
	
	String newDialog = "/webapp/wcs/tools/servlet/SegmentNotebookView?XMLFile=segmentation.SegmentNotebook";
	String changeDialog = "segmentation.SegmentNotebookChange";
	
	// display segment notebook according to store type
	if (storeTypeB2B.equals(storeType) || storeTypeBMH.equals(storeType)
			|| storeTypeBRH.equals(storeType)) {
		// B2B notebook view
		newDialog = "/webapp/wcs/tools/servlet/SegmentNotebookView?XMLFile=segmentation.SegmentNotebookB2B";
		changeDialog = "segmentation.SegmentNotebookB2BChange";
	}

			out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
			out.print(cssFile);
			out.write("\r\n<title>");
			out.print(rbnames.get("segmentListTitle"));
			out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction newSegment () {\r\n\tvar url = \"");
			// The new-segment URL gets newSegment=true appended to the chosen notebook view.
			out.print(newDialog + "&" + "newSegment" + "=true");
			out.write("\";\r\n\ttop.setContent(\"");
			out.print(UIUtil.toJavaScript((String)rbnames.get("newSegment")));
			out.write("\", url, true);\r\n}\r\n\r\nfunction changeSegment () {\r\n\tvar segmentValue = \"\";\r\n\tif (arguments.length > 0) {\r\n\t\tsegmentValue = arguments[0];\r\n\t}\r\n\telse {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0) {\r\n\t\t\tsegmentValue = checked[0];\r\n\t\t}\r\n\t}\r\n\r\n\tif (segmentValue != \"\") {\r\n\t\tif (getListEditableFlag(segmentValue) == \"Y\") {\r\n\t\t\tvar segmentId = getListSegmentId(segmentValue);\r\n\t\t\tvar url = \"/webapp/wcs/tools/servlet/SegmentNotebookView?XMLFile=\" + \"");
			// For a B2B store the script builds
			// SegmentNotebookView?XMLFile=segmentation.SegmentNotebookB2BChange&segmentId=
			// followed by the id taken from the row value.
			out.print(changeDialog + "&" + "segmentId" + "=");
			out.write("\" + segmentId;\r\n\t\t\ttop.setContent(\"");
			out.print(UIUtil.toJavaScript((String)rbnames.get("changeSegment")));
			out.write("\", url, true);\r\n\t\t}\r\n\t\telse {\r\n\t\t\talertDialog(\"");
			out.print(UIUtil.toJavaScript((String)rbnames.get("listEntryCannotBeModified")));
			out.write("\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction segmentDetails () {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tvar segmentId = getListSegmentId(checked[0]);\r\n\t\tvar url = \"");
			out.print("/webapp/wcs/tools/servlet/SegmentDetailsDialogView?XMLFile=segmentation.SegmentDetailsDialog&segmentId=");
			out.write("\" + segmentId;\r\n\t\ttop.setContent(\"");
			out.print(UIUtil.toJavaScript((String)rbnames.get("segmentDetailsDialogTitle")));
			out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction copySegment () {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tvar segmentId = getListSegmentId(checked[0]);\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=segmentation.SegmentDuplicateDialog&amp;\" + \"");
			out.print("segmentId=");
			out.write("\" + segmentId;\r\n\t\ttop.setContent(\"");
			out.print(UIUtil.toJavaScript((String)rbnames.get("copySegment")));
			out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction listCustomers () {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tvar segmentId = getListSegmentId(checked[0]);\r\n\t\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=segmentation.CustomerListDialog&amp;segmentId=\" + segmentId;\r\n\t\ttop.setContent(\"");
			out.print(UIUtil.toJavaScript((String)rbnames.get("customers")));
			out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction deleteSegment () {\r\n\tvar checked = parent.getChecked();\r\n\tvar isDeleting = false;\r\n\tif (checked.length > 0) {\r\n\t\tvar segmentId, editableFlag;\r\n\t\tvar url = \"");
			out.print("/webapp/wcs/tools/servlet/SegmentDelete?segmentIds=");
			// The delete URL collects only rows flagged Y, separated by commas, and drops the
			// trailing comma. For checked values 12|Y, 15|N and 20|Y it requests segmentIds=12,20.
			// With no editable row checked, an alert is shown instead.
			out.write("\";\r\n\t\tfor (var i=0; i<checked.length; i++) {\r\n\t\t\tsegmentId = getListSegmentId(checked[i]);\r\n\t\t\teditableFlag = getListEditableFlag(checked[i]);\r\n\t\t\tif (editableFlag == \"Y\") {\r\n\t\t\t\turl += segmentId + \",\";\r\n\t\t\t\tisDeleting = true;\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (isDeleting) {\r\n\t\t\tif (confirmDialog(\"");
			out.print(UIUtil.toJavaScript((String)rbnames.get("segmentListDeleteConfirmation")));
			out.write("\")) {\r\n\t\t\t\ttop.setContent(\"\", url.substring(0, url.length-1), true);\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\talertDialog(\"");
			out.print(UIUtil.toJavaScript((String)rbnames.get("listEntryCannotBeDeleted")));
			out.write("\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
			out.print(segmentListSize);
			// Row values split at the first bar: 12|Y gives id 12 and flag Y. getResultsSize
			// reports the full segment count, not the count for this page.
			out.write(";\r\n}\r\n\r\nfunction getListSegmentId (checkValue) {\r\n\treturn checkValue.substring(0, checkValue.indexOf(\"|\"));\r\n}\r\n\r\nfunction getListEditableFlag (checkValue) {\r\n\treturn checkValue.substring(checkValue.indexOf(\"|\") + 1, checkValue.length);\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onLoad=\"onLoad()\" class=\"content_list\">\r\n\r\n");
	
	// get property for list jsps
	String PN_ORDER_BY = request.getParameter("orderby");
	int startIndex = 0;
	// If startindex or listsize is missing or not numeric, parseInt throws, and the catch block
	// passes the error to the page context.
	startIndex = Integer.parseInt(request.getParameter("startindex"));
	int listsize = 0;
	listsize = Integer.parseInt(request.getParameter("listsize"));
	// With startindex 20 and listsize 10, rows 20 to 29 are wanted; the check before the loop
	// clamps this to listcount.
	int ending_index = startIndex + listsize;
	int odd = 1;
	int listcount = 0;
	listcount = segmentListSize;

	int pagenum = 0;
	// A zero "listsize" makes this divide by zero. Integer division gives the count of
	// full pages, e.g. 23 segments with listsize 10 gives 2.
	pagenum = listcount / listsize;

			out.write("\r\n");
			// The control panel receives the full-page count and the total number of segments.
			out.print( comm.addControlPanel("segmentation.SegmentList",pagenum,listcount,locale));
			out.write("\r\n<form name=\"segmentForm\">\r\n");
			out.print( comm.startDlistTable(UIUtil.toJavaScript((String)rbnames.get("segmentListSummary"))) );
			out.write("\r\n");
			out.print( comm.startDlistRowHeading() );
			out.write("\r\n");
			out.print( comm.addDlistCheckHeading());
			out.write("\r\n");
			// Each heading is marked as the sort column when the orderby parameter equals its key.
			out.print( comm.addDlistColumnHeading((String)rbnames.get("segmentListNameColumn"),"name", "name".equals(PN_ORDER_BY)));
			out.write("\r\n");
			out.print( comm.addDlistColumnHeading((String)rbnames.get("segmentListDescriptionColumn"),"description", "description".equals(PN_ORDER_BY)));
			out.write("\r\n");
			out.print( comm.addDlistColumnHeading((String)rbnames.get("segmentListLastUpdateColumn"),"lastupdate", "lastupdate".equals(PN_ORDER_BY)));
			out.write("\r\n");
			out.print( comm.addDlistColumnHeading((String)rbnames.get("segmentListModifiedByColumn"),"lastupdatedby", "lastupdatedby".equals(PN_ORDER_BY)));
			out.write("\r\n");
			out.print( comm.endDlistRow());
			out.write("\r\n");
			// Continuing the example, 23 segments clamp ending_index from 30 to 23, so rows 20, 21
			// and 22 are written.
			if (ending_index > listcount) {
		ending_index = listcount;
	}

	for (int i = startIndex; i < ending_index; i++) {
		SegmentDataBean segment = segmentList[i];
		
			out.write("\r\n");
			out.print( comm.startDlistRow(odd));
			out.write("\r\n");

		// only segments of the current store are editable
		if (segment.getStoreId().equals(cmdContext.getStoreId())) {
		
			out.write("\r\n");
			// The checkbox value and the name link share the id|Y form, so clicking the name calls
			// changeSegment with that value and opens the notebook directly.
			out.print( comm.addDlistCheck(segment.getId().toString() + "|Y", "none"));
			out.write("\r\n");
			out.print( comm.addDlistColumn(htmlText(segment.getSegmentName()), "javascript:changeSegment('" + segment.getId() + "|Y')"));
			out.write("\r\n");

		} else {
		
			out.write("\r\n");
			// Rows from other stores get the N flag and no link; changeSegment and deleteSegment
			// both refuse N rows, showing an alert instead.
			out.print( comm.addDlistCheck(segment.getId().toString() + "|N", "none"));
			out.write("\r\n");
			out.print( comm.addDlistColumn(htmlText(segment.getSegmentName()), "none"));
			out.write("\r\n");

		}
		
			out.write("\r\n");
			out.print( comm.addDlistColumn(htmlText(segment.getDescription()), "none"));
			out.write("\r\n");
			// The last update value is read as milliseconds for java.util.Date, then formatted as
			// a long date with a short time in the user's locale.
			out.print( comm.addDlistColumn(formatter.format(new Date(segment.getLastUpdateDate().longValue())), "none"));
			out.write("\r\n");
			out.print( comm.addDlistColumn(htmlText(segment.getLastUpdatedBy()), "none"));
			out.write("\r\n");
			out.print( comm.endDlistRow());
			out.write("\r\n");
		
		// Alternates the value passed to startDlistRow between 1 and 2, so consecutive rows get
		// different row styles.
		if (odd == 1) {
			odd = 2;
		} else {
			odd = 1;
		}

	}
	
			out.write("\r\n");
			out.print( comm.endDlistTable());
			out.write("\r\n\r\n");

	// display message no segments found
	if (segmentListSize == 0) {
		
			// This message depends only on the total count, so a start index past the end produces
			// an empty table without it.
			out.write("\r\n<p><p>\r\n");
			out.print(rbnames.get("segmentListNoSegments"));
			out.write("\r\n");

	}
	
			// After the form is written, the script tells the parent frame that loading is done
			// and passes it the total segment count.
			out.write("\r\n\r\n</form>\r\n\r\n<script>\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
		} catch (Throwable t) {
			// The buffer is cleared only when the writer buffers, so that no partial page is sent
			// ahead of the error handling.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Release any pushed tag handlers, then return the page context to the factory, if the
			// factory was obtained before the failure.
			while (!_jspx_resourceStack.empty())
				((Tag)_jspx_resourceStack.pop()).release();
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
