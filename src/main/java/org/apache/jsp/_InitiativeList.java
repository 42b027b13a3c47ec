/*
 * Builds the HTML list page for campaign initiatives. It reads the command context and two
 * resource bundles from the request, fills data beans for the initiative and campaign lists, and
 * reads the host that statistics come from. It then writes a head holding client-side script,
 * followed by a body with two filter selects and one table row for each initiative inside the
 * requested page window. The script calls back into the enclosing frames (parent.getChecked,
 * parent.loadFrames, top.setContent) and reads each row's checkbox value as "id|flag". The only
 * state kept across requests is the static init flag; the page context is obtained per request and
 * released in finally.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.ConfigProperties;
import com.ibm.commerce.server.ServerConfiguration;
import com.ibm.commerce.tools.campaigns.CampaignDataBean;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeDataBean;
import com.ibm.commerce.tools.campaigns.CampaignInitiativeListDataBean;
import com.ibm.commerce.tools.campaigns.CampaignListDataBean;
import com.ibm.commerce.tools.campaigns.CampaignUtil;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _InitiativeList extends HttpJspBase {

    /**
     * Static, so every instance shares it; it is set once, under the instance lock, by the first
     * request that reaches the service method.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the one-time init step in the service method only flips the flag.
     */
    public final void _jspx_init() throws JspException {
    }

  /**
   * Writes the whole page into a buffered writer; any Throwable clears that buffer and is passed
   * to the page context's exception handling, and finally always runs the release.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // The read outside the lock skips locking on most requests; the second read inside the lock
      // stops two threads that arrive together from both running the init step.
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
      // Arguments: no error page URL, the page joins the session, an 8192-byte buffer and
      // autoflush on; the buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the first writer so the catch block clears the same buffer even if out has been
      // reassigned.
      _jspx_out = out;

out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("\r\n\r\n");
out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("\r\n\r\n");
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n\r\n");

	CommandContext commandContext = null;
	Hashtable resources = null;
	// The context is read from the request attribute "CommandContext"; when it is absent, only the
	// doctype lines have been written before the return, and finally still releases the page
	// context.
	commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	if(commandContext == null) {
		// this should never happen!!
		System.out.println("commandContext is null");
		return;
	}

	// Looked up by bundle name and the context's locale, and used as a map from message keys to
	// display strings for every label below.
	resources =  (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB",commandContext.getLocale());
	if (resources == null) {
		// this should never happen!!
		System.out.println("Campaigns resouces bundle is null");
	}
	
	// Put into the head: a no-cache meta tag plus a stylesheet link chosen for the locale.
	String cssHTML = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='"+UIUtil.getCSSFile(commandContext.getLocale())+"'>";
	String resourcePrefix="campaigns.";

out.write("\r\n");
out.write("\r\n");
out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n\r\n");
Hashtable biResources = null;		// BI resource bundle
// Reads the same attribute again, with its own null check and early return.
commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
if(commandContext == null) {
   // this should never happen!!
   System.out.println("commandContext is null");
   return;
}

// Used only for the title of the reports dialog opened by initiativeReports.
biResources =  (Hashtable)ResourceDirectory.lookup("bi.biNLS",commandContext.getLocale());
if (biResources == null) {
	// this should never happen!!
	out.println("!!!! BI resouces bundle is null");
}

out.write("\r\n\r\n\r\n");
out.write("\r\n\r\n");

	Locale locale;
	locale = commandContext.getLocale();

	// orderby decides which column heading is marked as sorted; viewType and campaignId are
	// written back into onLoad so the two filter selects show the current filter.
	String orderBy = request.getParameter("orderby");
	String viewType = request.getParameter("viewType");
	String campaignId = request.getParameter("campaignId");

	// get initiative list
	CampaignInitiativeListDataBean initiativeListData = new CampaignInitiativeListDataBean();

	// The bean is filled from the request on activation; a null list counts as zero initiatives,
	// and that count drives the paging, the empty message and getResultsSize.
	DataBeanManager.activate(initiativeListData, request);
	CampaignInitiativeDataBean[] initiativeList = initiativeListData.getInitiativeList();

	int initiativeCount = 0;
	if (initiativeList != null) {
		initiativeCount = initiativeList.length;
	}	

	// get campaign list
	CampaignListDataBean campaignListData = new CampaignListDataBean();
	// The local-search flag is set before activate is called, so it is already in place when the
	// bean is activated.
	campaignListData.setLocalSearch(true);

	DataBeanManager.activate(campaignListData, request);
	CampaignDataBean[] campaignList = campaignListData.getCampaignList();

	int campaignCount = 0;
	if (campaignList != null) {
		campaignCount = campaignList.length;
	}	

    // Get production server host name from config for statistics dialog
	ConfigProperties cp = ConfigProperties.singleton();
	// Embedded as a string in initiativeStatistics and compared there with statisticsSource.
	String hostname = cp.getValue("WebServer/HostName");

	// get Statistics source host name from config cache
	ServerConfiguration sc = ServerConfiguration.singleton();

	// The "CommerceAccelerator" config node is turned into nested Hashtables; its
	// BusinessIntelligence entry supplies StatisticsSource, the host the statistics dialog is
	// pointed at.
	Hashtable monitorProperties = (Hashtable)((Hashtable)XMLUtil.processNode(sc.getConfigCache("CommerceAccelerator"))).get("BusinessIntelligence");
	String statisticsSource = (String)monitorProperties.get("StatisticsSource");
	
    DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
	// Each entry is a view key for the store type; it becomes an option value, and the same key is
	// looked up in the bundle for the option label.
	String[] validViews = CampaignUtil.getActivityViewByStoreType(commandContext.getStore().getStoreType());

out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
out.print(cssHTML);
out.write("\r\n<title>");
out.print(resources.get("initiativeListTitle"));
out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
// newInitiative opens the initiative dialog with no id, so it creates a new initiative.
out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction newInitiative () {\r\n\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
out.write("DialogView?XMLFile=campaigns.InitiativeDialog\";\r\n\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)resources.get("createInitiative")));
// With an argument (from a name link in the table) that id is used; otherwise the first checked
// row is used only when its flag is "Y", else an alert is shown. The value -1 means no dialog
// opens.
out.write("\", url, true);\r\n}\r\n\r\nfunction initiativeProperties () {\r\n\tvar initiativeId = -1;\r\n\tif (arguments.length > 0) {\r\n\t\tinitiativeId = arguments[0];\r\n\t}\r\n\telse {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0) {\r\n\t\t\tif (getListEditableFlag(checked[0]) == \"Y\") {\r\n\t\t\t\tinitiativeId = getListInitiativeId(checked[0]);\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)resources.get("listEntryCannotBeModified")));
out.write("\");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\tif (initiativeId != -1) {\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
out.write("DialogView?XMLFile=campaigns.InitiativeDialog&initiativeId=\" + initiativeId;\r\n\t\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)resources.get("updateInitiative")));
// copyInitiative reuses the dialog with newInitiative=true and does not check the flag, so rows
// from other stores can also be copied.
out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction copyInitiative () {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tvar initiativeId = getListInitiativeId(checked[0]);\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
out.write("DialogView?XMLFile=campaigns.InitiativeDialog&initiativeId=\" + initiativeId + \"&newInitiative=true\";\r\n\t\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)resources.get("createInitiative")));
out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction summaryInitiative () {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tvar initiativeId = getListInitiativeId(checked[0]);\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
out.write("DialogView?XMLFile=campaigns.InitiativeSummaryDialog&initiativeId=\" + initiativeId;\r\n\t\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)resources.get("initiativeSummaryDialogTitle")));
// deleteInitiative sends the current view and campaign so the list comes back with the same
// filter.
out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction deleteInitiative () {\r\n\tvar checked = parent.getChecked();\r\n\tvar isDeleting = false;\r\n\tvar viewType = getSelectValue(document.initiativeForm.");
out.print("initiativeType");
out.write(");\r\n\tvar campaignId = getSelectValue(document.initiativeForm.initiativeCampaign);\r\n\r\n\tif (checked.length > 0) {\r\n\t\tvar initiativeId, editableFlag;\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
// Only rows flagged "Y" are added. For example, checked "12|Y", "15|N", "20|Y" gives
// "initiativeIds=12,20,", and the substring drops the trailing comma. If no row qualifies, an
// alert is shown instead of the confirmation.
out.write("CampaignInitiativeDelete?viewType=\" + viewType + \"&campaignId=\" + campaignId + \"&initiativeIds=\";\r\n\t\tfor (var i=0; i<checked.length; i++) {\r\n\t\t\tinitiativeId = getListInitiativeId(checked[i]);\r\n\t\t\teditableFlag = getListEditableFlag(checked[i]);\r\n\t\t\tif (editableFlag == \"Y\") {\r\n\t\t\t\turl += initiativeId + \",\";\r\n\t\t\t\tisDeleting = true;\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (isDeleting) {\r\n\t\t\tif (confirmDialog(\"");
out.print(UIUtil.toJavaScript((String)resources.get("initiativeListDeleteConfirmation")));
out.write("\")) {\r\n\t\t\t\tparent.location.replace(url.substring(0, url.length-1));\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)resources.get("listEntryCannotBeDeleted")));
out.write("\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction disableInitiative (statusValue) {\r\n\tvar checked = parent.getChecked();\r\n\tvar isModifying = false;\r\n\tvar viewType = getSelectValue(document.initiativeForm.");
out.print("initiativeType");
out.write(");\r\n\tvar campaignId = getSelectValue(document.initiativeForm.initiativeCampaign);\r\n\r\n\tif (checked.length > 0) {\r\n\t\tvar initiativeId, editableFlag;\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
// Collects ids the same way as delete, cuts the trailing comma, then appends the status parameter.
// resumeInitiative passes an empty status and suspendInitiative passes "D".
out.write("CampaignInitiativeDisable?viewType=\" + viewType + \"&campaignId=\" + campaignId + \"&initiativeIds=\";\r\n\t\tfor (var i=0; i<checked.length; i++) {\r\n\t\t\tinitiativeId = getListInitiativeId(checked[i]);\r\n\t\t\teditableFlag = getListEditableFlag(checked[i]);\r\n\t\t\tif (editableFlag == \"Y\") {\r\n\t\t\t\turl += initiativeId + \",\";\r\n\t\t\t\tisModifying = true;\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (isModifying) {\r\n\t\t\turl = url.substring(0, url.length-1);\r\n\t\t\turl += \"&amp;");
out.print("initiativeStatus");
out.write("=\" + statusValue;\r\n\t\t\tparent.location.replace(url);\r\n\t\t}\r\n\t\telse {\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)resources.get("listEntryCannotBeModified")));
out.write("\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction resumeInitiative () {\r\n\tdisableInitiative(\"\");\r\n}\r\n\r\nfunction suspendInitiative () {\r\n\tdisableInitiative(\"");
out.print("D");
out.write("\");\r\n}\r\n\r\nfunction initiativeStatistics () {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tvar initiativeId = getListInitiativeId(checked[0]);\r\n\t\tvar hostname = \"");
out.print(hostname);
out.write("\";\r\n\t\tvar statisticsSource = \"");
out.print(statisticsSource);
out.write("\";\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
// Both host strings come from the server. When they are equal the local statistics view is used.
// Otherwise the URL goes over https to the statistics host's remote dialog, carrying intv_id and
// productionServer set to that host.
out.write("CampaignInitiativeStatisticsView?XMLFile=campaigns.MIstatisticsDialog&cmd=MIstatisticsView&ActionXMLFile=campaigns.MIstatisticsXMLmap&intv_id=\" + initiativeId;\r\n\t\tif (hostname == statisticsSource) {\r\n\t\t\turl = \"");
out.print(UIUtil.getWebappPath(request));
out.write("CampaignInitiativeStatisticsView?XMLFile=campaigns.MIstatisticsDialog&cmd=MIstatisticsView&ActionXMLFile=campaigns.MIstatisticsXMLmap&intv_id=\" + initiativeId;\r\n\t\t}\r\n\t\telse {\r\n\t\t\turl = \"https://\" + statisticsSource + \"/webapp/wcs/tools/servlet/CampaignInitiativeStatisticsView?XMLFile=campaigns.MIstatisticsRemoteDialog&remoteURL=/webapp/wcs/tools/servlet/CampaignInitiativeStatisticsRemoteView&cmd=MIstatisticsView&ActionXMLFile=campaigns.MIstatisticsXMLmap\"+ \"&\" + \"");
out.print("intv_id");
out.write("\" + \"=\" + initiativeId + \"&\" +\"");
out.print("productionServer");
out.write("\"+ \"=\"+ statisticsSource;\r\n\t\t}\r\n\t\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)resources.get("MIstatisticsBrowserTitle")));
out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction initiativeReports () {\r\n\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
// initiativeReports opens the BI context list for initiatives, titled from the BI bundle.
out.write("ShowContextList?context=initiative&contextConfigXML=bi.biContext&ActionXMLFile=bi.biRptInitiativeContextList\";\r\n\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)biResources.get("contextList")));
// Returns the total initiative count, not the size of the page shown, and the closing script
// passes it to parent.setResultssize.
out.write("\", url, true);\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
out.print(initiativeCount);
// Checkbox values are split at the first "|": "42|Y" gives id "42" and flag "Y". changeListView
// reloads the initiative list sorted by name for the web view, or the email activity list for the
// email view; any other value does nothing.
out.write(";\r\n}\r\n\r\nfunction getListInitiativeId (checkValue) {\r\n\treturn checkValue.substring(0, checkValue.indexOf(\"|\"));\r\n}\r\n\r\nfunction getListEditableFlag (checkValue) {\r\n\treturn checkValue.substring(checkValue.indexOf(\"|\") + 1, checkValue.length);\r\n}\r\n\r\nfunction getSelectValue (select) {\r\n\treturn select.options[select.selectedIndex].value;\r\n}\r\n\r\nfunction loadSelectValue (select, value) {\r\n\tfor (var i=0; i<select.length; i++) {\r\n\t\tif (select.options[i].value == value) {\r\n\t\t\tselect.options[i].selected = true;\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction changeListView () {\r\n\tvar viewType = getSelectValue(document.initiativeForm.");
out.print("initiativeType");
out.write(");\r\n\tvar campaignId = getSelectValue(document.initiativeForm.initiativeCampaign);\r\n\tif (viewType == \"");
out.print("initiativeListWebView");
out.write("\") {\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
out.write("CampaignInitiativesView?ActionXMLFile=campaigns.InitiativeList&cmd=CampaignInitiativeListView&orderby=name&viewType=\" + viewType + \"&campaignId=\" + campaignId;\r\n\t\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)resources.get("initiativeListTitle")));
out.write("\", url, false);\r\n\t}\r\n\telse if (viewType == \"");
out.print("initiativeListEmailView");
out.write("\") {\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
out.write("NewDynamicListView?ActionXMLFile=emailactivity.EmailActivityList&cmd=EmailActivityListView&orderby=name&viewType=\" + viewType + \"&campaignId=\" + campaignId;\r\n\t\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)resources.get("initiativeListTitle")));
out.write("\", url, false);\r\n\t}\r\n}\r\n\r\nfunction onLoad () {\r\n\tloadSelectValue(document.initiativeForm.");
out.print("initiativeType");
out.write(", \"");
// request parameters are escaped before being placed into the script
out.print(viewType == null ? null : UIUtil.toJavaScript(viewType));
out.write("\");\r\n\tloadSelectValue(document.initiativeForm.initiativeCampaign, \"");
out.print(campaignId == null ? null : UIUtil.toJavaScript(campaignId));
out.write("\");\r\n\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad()\" class=\"content_list\">\r\n\r\n");

	// A missing or non-numeric startindex or listsize makes parseInt throw, and the outer catch
	// handles it. end is exclusive. total uses integer division: 23 initiatives with listsize 10
	// give total 2.
	int startindex = Integer.parseInt(request.getParameter("startindex"));
	int listsize  = Integer.parseInt(request.getParameter("listsize"));
	int end = startindex + listsize;
	// Alternates between 1 and 2 for each row written, giving startDlistRow its striping style.
	int color = 1;
	int maxno  = initiativeCount;
	int total = maxno/listsize;

out.write("\r\n\r\n");
out.print(comm.addControlPanel("campaigns.InitiativeList",total,maxno,locale));
out.write("\r\n<form name=\"initiativeForm\" id=\"initiativeForm\">\r\n\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"WC_InitiativeList_Table_1\">\r\n\t<tr>\r\n\t\t<td id=\"WC_InitiativeList_TableCell_1\">\r\n\t\t\t");
out.print(resources.get("initiativeListTypeView"));
out.write("<br/>\r\n\t\t\t<select name=\"");
out.print("initiativeType");
out.write("\" id=\"");
out.print("initiativeType");
out.write("\" onchange=\"changeListView()\">\r\n");

   for (int i=0; i<validViews.length; i++) {
out.write("\r\n\t\t\t\t<option value=\"");
out.print(validViews[i]);
out.write("\">");
out.print(resources.get(validViews[i]));
out.write("</option>\r\n");

   }
out.write("\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"20\" id=\"WC_InitiativeList_TableCell_2\">&nbsp;</td>\r\n\t\t<td id=\"WC_InitiativeList_TableCell_3\">\r\n\t\t\t");
out.print(resources.get("initiativeListCampaignView"));
out.write("<br/>\r\n\t\t\t<select name=\"initiativeCampaign\" id=\"initiativeCampaign\" onchange=\"changeListView()\">\r\n\t\t\t\t<option value=\"\">");
out.print(resources.get("allCampaign"));
out.write("</option>\r\n");

   // The first option has an empty value, meaning all campaigns; campaign names are HTML-escaped
   // before output.
   for (int i=0; i<campaignCount; i++) {
out.write("\r\n\t\t\t\t<option value=\"");
out.print(campaignList[i].getId());
out.write("\">");
out.print(UIUtil.toHTML(campaignList[i].getCampaignName()));
out.write("</option>\r\n");

   }
out.write("\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n<br/>\r\n\r\n");
out.print(comm.startDlistTable((String)resources.get("initiativeListSummary")));
out.write("\r\n");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.print(comm.addDlistCheckHeading());
out.write("\r\n");
// A heading is marked as sorted only when orderBy equals its key; a null orderBy marks none.
out.print(comm.addDlistColumnHeading((String)resources.get("initiativeListNameColumn"),"name","name".equals(orderBy),null,false));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)resources.get("initiativeListDescriptionColumn"),"description","description".equals(orderBy),null,false));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)resources.get("initiativeListTypeColumn"),"type","type".equals(orderBy),null,false));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)resources.get("initiativeListCampaignColumn"),"campaign","campaign".equals(orderBy),null,false));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)resources.get("initiativeListStatusColumn"),"status","status".equals(orderBy),null,false));
out.write("\r\n");
out.print(comm.endDlistRow());
out.write("\r\n");

	// Clamps the window to the list: startindex 20, listsize 10 and 23 initiatives give end 23, so
	// rows 20 to 22 are written.
	if (end > initiativeCount) {
		end = initiativeCount;
	}
	for (int i=startindex; i<end; i++)	{
		CampaignInitiativeDataBean curInitiative = initiativeList[i];

out.write("\r\n");
out.print(comm.startDlistRow(color));
out.write("\r\n");

           // Rows owned by the current store get "id|Y" and a name link that calls
           // initiativeProperties(id). Other rows get "id|N" and plain text, so the edit, delete
           // and status script skips them.
           if (curInitiative.getStoreId().equals(commandContext.getStoreId())) {

out.write("\r\n");
out.print(comm.addDlistCheck(curInitiative.getId().toString() + "|Y", "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(curInitiative.getInitiativeName()),"javascript:initiativeProperties(" + curInitiative.getId() + ")"));
out.write("\r\n");
  
          }
          else {

out.write("\r\n");
out.print(comm.addDlistCheck(curInitiative.getId().toString() + "|N", "none"));
out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(curInitiative.getInitiativeName()),"none"));
out.write("\r\n");
  
	    }

out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(curInitiative.getDescription()),"none"));
out.write("\r\n");
// The type and status cells show bundle text looked up by the initiative's raw content type and
// status codes.
out.print(comm.addDlistColumn(UIUtil.toHTML((String)resources.get(curInitiative.getContentType())),"none"));
out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(curInitiative.getCampaignName()),"none"));
out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML((String)resources.get(curInitiative.getStatus())),"none"));
out.write("\r\n");
out.print(comm.endDlistRow());
out.write("\r\n");

		// Switches the row style after each row, so rows alternate 1, 2, 1 and so on.
		if (color == 1) {
			color = 2;
		}
		else {
			color = 1;
		}
	}

out.write("\r\n");
out.print(comm.endDlistTable());
out.write("\r\n");

	// When there are no initiatives, the empty message is placed after the table, which then holds
	// only its heading row.
	if (initiativeCount == 0) {

out.write("\r\n<p/><p/>\r\n");
out.print(resources.get("initiativeListEmpty"));
out.write("\r\n");

	}

// Runs after the form exists and tells the parent frame that loading is done, how many results
// there are, and where to place its buttons.
out.write("\r\n</form>\r\n\r\n<script>\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\nparent.setButtonPos(\"0px\", \"54px\");\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
        // Restores the first writer and clears any buffered output, so the error handling does not
        // mix with a half-written page.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on the early returns and after an exception, so each page
      // context obtained is released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
