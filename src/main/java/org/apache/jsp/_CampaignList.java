/*
 * Renders the campaign list page as HTML for the locale in the request's CommandContext, using the
 * campaign and business-intelligence resource bundles for all visible text. A CampaignListDataBean
 * activated against the request supplies the campaigns. The page first writes client scripts for
 * creating, editing, summarising, deleting and reporting on campaigns, then writes one page of
 * list rows chosen by the startindex and listsize request parameters. Each row's check value packs
 * the campaign id and an editable flag, which those scripts split apart. The closing script
 * reports the result count to the parent frame, and any throwable is passed to the page exception
 * handler.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.ConfigProperties;
import com.ibm.commerce.server.ServerConfiguration;
import com.ibm.commerce.tools.campaigns.CampaignDataBean;
import com.ibm.commerce.tools.campaigns.CampaignListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;

import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;

public class _CampaignList extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {


  /**
   * Static, so it is shared by every instance of this class; the double-checked test in
   * _jspService makes _jspx_init run once.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the one-time initialisation step does no work.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Writes the whole page for one request, in the order the markup appears; the catch and finally
   * blocks at the end handle errors and release the page context.
   */
  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {
    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;

    // Nothing is pushed here, so the release loop in finally finds it empty.
    java.util.Stack tagStack = new java.util.Stack();

    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The 8192-character buffer matters for the catch block, which clears buffered output only
      // when the buffer size is not zero.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
 out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
 out.write("\r\n\r\n");
 out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
 out.write("\r\n\r\n");
response.setContentType("text/html;charset=UTF-8");
 out.write("\r\n\r\n");

// Without this attribute the method returns after writing only the leading comment and doctype
// text, so the client gets an incomplete page.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
if (commandContext == null) {
System.out.println("commandContext is null");
return;
}
// A null bundle only logs a message, and the first rb.get below then throws a
// NullPointerException, which the catch block hands to handlePageException.
Hashtable rb = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
if (rb == null) System.out.println("Campaigns resouces bundle is null");
String css = UIUtil.getCSSFile(commandContext.getLocale());
// Printed into the head element further down, so each list page disables caching and loads the
// stylesheet for the locale.
String headerText = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" + 
"<LINK rel='stylesheet' href='"+css+"'>";
String tlinkPrefix = "campaigns.";
 out.write("\r\n");
 out.write("\r\n");
 out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
 out.write("\r\n\r\n");

// Reads the same request attribute again and applies the same early return when it is missing.
CommandContext biCommandContext = (CommandContext)request.getAttribute("CommandContext");
if (biCommandContext == null) {
System.out.println("commandContext is null");
return;
}
Hashtable biRB = (Hashtable)ResourceDirectory.lookup("bi.biNLS", biCommandContext.getLocale());
// Unlike the campaign bundle check, this message goes into the page output rather than the
// console.
if (biRB == null) out.println("!!!! BI resouces bundle is null");

 out.write("\r\n\r\n\r\n");
 out.write("\r\n\r\n");

Locale locale = commandContext.getLocale();
// Compared only against the column keys name, description and initiativenumber, so the matching
// heading is drawn as the sorted one.
String orderBy = request.getParameter("orderby");
CampaignDataBean[] campaignList;
int resultsSize = 0;

// initialization
CampaignListDataBean campaignsDB = new CampaignListDataBean();
// Activation fills the bean from the request. A null campaign array leaves resultsSize at 0, which
// shows the empty-list message and gives the loop no rows.
DataBeanManager.activate(campaignsDB, request);

campaignList = campaignsDB.getCampaignList();
if (campaignList != null) {
	resultsSize = campaignList.length;
}

String hostName = ConfigProperties.singleton().getValue("WebServer/HostName");
// A missing BusinessIntelligence node makes the lookup below throw, and the catch block handles
// it.
Hashtable contextConfiguredXML = (Hashtable)XMLUtil.processNode(ServerConfiguration.singleton().getConfigCache("CommerceAccelerator"));
Hashtable contextXML = (Hashtable)contextConfiguredXML.get("BusinessIntelligence");
String bIsource = (String)contextXML.get("StatisticsSource");

DateFormat myFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);


 out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
out.print(headerText);
 out.write("\r\n<title>");
out.print(rb.get("campaignListTitle"));
 out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
 out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
 out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction newCampaign () {\r\n\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
 out.write("DialogView?XMLFile=campaigns.CampaignDialog\";\r\n\ttop.setContent(\"");
// Bundle strings go through toJavaScript because they are placed inside JavaScript string
// literals.
out.print(UIUtil.toJavaScript((String)rb.get("createCampaign")));
 out.write("\", url, true);\r\n}\r\n\r\nfunction campaignProperties () {\r\n\tvar campaignId = -1;\r\n\tif (arguments.length > 0) {\r\n\t\tcampaignId = arguments[0];\r\n\t}\r\n\telse {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0) {\r\n\t\t\tif (getListEditableFlag(checked[0]) == \"Y\") {\r\n\t\t\t\tcampaignId = getListCampaignId(checked[0]);\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)rb.get("listEntryCannotBeModified")));
 out.write("\");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\tif (campaignId != -1) {\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
 out.write("DialogView?XMLFile=campaigns.CampaignDialog&campaignId=\" + campaignId;\r\n\t\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)rb.get("updateCampaign")));
 out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction summaryCampaign () {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tvar campaignId = getListCampaignId(checked[0]);\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
 out.write("DialogView?XMLFile=campaigns.CampaignSummaryDialog&campaignId=\" + campaignId;\r\n\t\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)rb.get("campaignSummaryDialogTitle")));
 out.write("\", url, true);\r\n\t}\r\n}\r\n\r\nfunction deleteCampaign () {\r\n\tvar checked = parent.getChecked();\r\n\tvar isDeleting = false;\r\n\tif (checked.length > 0) {\r\n\t\tvar campaignId, editableFlag;\r\n\t\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
 // Only rows flagged Y are added. For checked rows 5|Y, 6|N and 7|Y the script builds
 // campaignIds=5,7, and the trailing comma is cut off before navigating.
 out.write("CampaignDelete?campaignIds=\";\r\n\t\tfor (var i=0; i<checked.length; i++) {\r\n\t\t\tcampaignId = getListCampaignId(checked[i]);\r\n\t\t\teditableFlag = getListEditableFlag(checked[i]);\r\n\t\t\tif (editableFlag == \"Y\") {\r\n\t\t\t\turl += campaignId + \",\";\r\n\t\t\t\tisDeleting = true;\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (isDeleting) {\r\n\t\t\tif (confirmDialog(\"");
out.print(UIUtil.toJavaScript((String)rb.get("campaignListDeleteConfirmation")));
 out.write("\")) {\r\n\t\t\t\tparent.location.replace(url.substring(0, url.length-1));\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)rb.get("listEntryCannotBeDeleted")));
 out.write("\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction reportCampaigns () {\r\n\tvar url = \"");
out.print(UIUtil.getWebappPath(request));
 out.write("ShowContextList?context=campaign&contextConfigXML=bi.biContext&ActionXMLFile=bi.biRptCampaignContextList\";\r\n\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)biRB.get("contextList")));
 // The server-side count of all campaigns, not just the ones on this page, is baked into the
 // script for the parent frame to read.
 out.write("\", url, true);\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
out.print(resultsSize);
 // Both helpers split the check value written for each row. For example, 42|Y yields id 42 and
 // flag Y.
 out.write(";\r\n}\r\n\r\nfunction getListCampaignId (checkValue) {\r\n\treturn checkValue.substring(0, checkValue.indexOf(\"|\"));\r\n}\r\n\r\nfunction getListEditableFlag (checkValue) {\r\n\treturn checkValue.substring(checkValue.indexOf(\"|\") + 1, checkValue.length);\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad()\" class=\"content_list\">\r\n\r\n");

// Both parameters are required. A missing or non-numeric value makes parseInt throw, and the page
// falls through to the exception handler.
int listIndex = Integer.parseInt(request.getParameter("startindex"));
int posts_per_page = Integer.parseInt(request.getParameter("listsize"));
int listMaxSize = listIndex + posts_per_page;

int colorCounter = 1;
int arraySize = resultsSize;
// Integer division truncates: 25 campaigns at 10 per page gives 2. A listsize of 0 throws
// ArithmeticException, which the catch block handles.
int totalPages = arraySize / posts_per_page;



 out.write("\r\n");
// The control panel receives the page count and total size computed above.
out.print(comm.addControlPanel("campaigns.CampaignList", totalPages, arraySize, locale));
 out.write("\r\n<form name=\"campaignForm\" id=\"campaignForm\">\r\n");
out.print(comm.startDlistTable((String)rb.get("campaignListSummary")));
 out.write("\r\n");
out.print(comm.startDlistRowHeading());
 out.write("\r\n");
out.print(comm.addDlistCheckHeading());
 out.write("\r\n");
// The third argument is true only for the column whose key equals the orderby parameter.
out.print(comm.addDlistColumnHeading((String)rb.get("campaignListNameColumn"),"name","name".equals(orderBy)));
 out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rb.get("campaignListDescriptionColumn"),"description","description".equals(orderBy)));
 out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rb.get("campaignListInitiativeNumberColumn"),"initiativenumber","initiativenumber".equals(orderBy)));
 out.write("\r\n");
 out.print(comm.endDlistRow());
 out.write("\r\n");

// Clamps the page end to the array. With startindex 20, listsize 10 and 25 campaigns, 30 becomes
// 25, so rows 20 to 24 are shown.
if (listMaxSize > arraySize) {
	listMaxSize = arraySize; 
}
                    	
// Indexes campaignList directly, so the loop relies on startindex not being negative.
for (int i = listIndex; i < listMaxSize; i++) {
    	CampaignDataBean campaign = campaignList[i];

 out.write("\r\n");
out.print(comm.startDlistRow(colorCounter));
 out.write("\r\n");

	// only campaigns of the current store are editable
	if (campaign.getStoreId().equals(commandContext.getStoreId())) {

 out.write("\r\n");
// Campaigns whose store id equals the current store are flagged Y and get a link that opens the
// properties dialog for that id.
out.print(comm.addDlistCheck(campaign.getId().toString()+"|Y","none"));
 out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(campaign.getCampaignName()),"javascript:campaignProperties("+campaign.getId()+")"));
 out.write("\r\n");

	}

	else {

 out.write("\r\n");
// Campaigns from other stores are flagged N and get no link. The edit and delete scripts refuse
// these and show an alert instead.
out.print(comm.addDlistCheck(campaign.getId().toString()+"|N","none"));
 out.write("\r\n");
out.print(comm.addDlistColumn(UIUtil.toHTML(campaign.getCampaignName()),"none"));
 out.write("\r\n");

	}

 out.write("\r\n");
// Text from the bean goes through toHTML before it is placed in the cell.
out.print(comm.addDlistColumn(UIUtil.toHTML(campaign.getDescription()),"none"));
 out.write("\r\n");
// Calls toString on the initiative count, so the bean must return a non-null object.
out.print(comm.addDlistColumn(UIUtil.toHTML(campaign.getNumberOfInitiative().toString()),"none"));
 out.write("\r\n");
out.print(comm.endDlistRow());
 out.write("\r\n");

     	// Toggles between 1 and 2 so consecutive rows alternate their row style.
     	if (colorCounter == 1) { 
			colorCounter = 2; 
		} else { 
			colorCounter = 1;
		}
	} // for end

 out.write("\r\n");
out.print(comm.endDlistTable());
 out.write("\r\n");
// Checks the full result count, so the message appears only when there are no campaigns at all,
// not when a page is past the end.
if (resultsSize == 0) {
 out.write("\r\n<p/><p/>\r\n");
out.print(rb.get("campaignListEmpty"));
 out.write("\r\n");
}
 // The parent frame is told the load has finished and then receives the total count from
 // getResultsSize.
 out.write("\r\n</form>\r\n\r\n<script>\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Discards partial page output so that the error handler's response does not follow half a
      // list.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty()) ((javax.servlet.jsp.tagext.Tag)tagStack.pop()).release();
      // Runs on every path, including the early returns after a missing CommandContext, so the
      // page context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
