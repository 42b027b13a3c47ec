/*
 * Renders the product explorer statistics page for the store in the request's command context,
 * with labels taken from a locale resource bundle. The page compares the configured web server
 * host name with the statistics source host from the accelerator configuration. If the two differ
 * and the request is not marked as redirected, it emits a script that sends the browser to the
 * statistics host. Otherwise it renders a table of per-category feature counts with a total. A
 * page-scoped list bean is created, filled from request parameters and activated in both cases,
 * and the page context is released at the end.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.pa.stats.ProductExplorerStatisticsBean;
import com.ibm.commerce.pa.stats.ProductExplorerStatisticsListDataBean;
import com.ibm.commerce.server.ConfigProperties;
import com.ibm.commerce.server.ServerConfiguration;
import com.ibm.commerce.server.ServletHelper;
import com.ibm.commerce.tools.campaigns.CampaignUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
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
 * JSP page servlet whose _jspService method builds the whole response for each request.
 */
public class _PEstatistics extends HttpJspBase {

	/**
	 * Printed into the head element ahead of the stylesheet link.
	 */
	final static String fHeader = "";
	public _PEstatistics() {
	}

	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;

		PageContext pageContext = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		Stack _jspx_iFilterStack = null;
		try {
			// Double-checked flag so that _jspx_init runs only once before the first request is
			// served.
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
			// No session, an 8192-byte output buffer and autoflush, per the
			// JspFactory.getPageContext argument order.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			out = pageContext.getOut();
			_jspx_out = out;

		
		out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n\r\n  WebSphere Commerce\r\n\r\n  (c)  Copyright  IBM Corp.  2000, 2003 All Rights Reserved\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n\r\n    ");
out.write("\r\n\r\n   ");
 
    out.write(" \r\n    \r\n    ");
	out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// Declares UTF-8 for the response, following the ISO-8859-1 type set at the start of the method.
response.setContentType("text/html;charset=UTF-8");

out.write("\r\n");
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write(" \r\n    \r\n");

	// Locale and store come from the command context; without one the method returns early, and
	// the finally block still releases the page context.
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	if (commandContext == null) {
		System.out.println("commandContext is null");
		return;
	}

	java.util.Locale jLocale = commandContext.getLocale();
	Integer storeId = commandContext.getStoreId();
	java.util.Hashtable campaignsNLS = (java.util.Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
   	if (campaignsNLS == null) {
		System.out.println( "!!!! Campaigns resouces bundle is null" );
	} 
    	// Extract the request parameters
	ServletHelper.extractRequestParameters(request);

	// A missing or empty parameter is treated as "false"; only a case-insensitive "true" later
	// counts as already redirected.
	String redirected = request.getParameter("redirected");

	if ( (redirected == null) || (redirected.length() == 0) ) {
		redirected = "false";		
	}
       
	ResourceBundle nlr = ResourceBundle.getBundle("com.ibm.commerce.tools.pa.properties.paStats",jLocale);

	// The local host name is compared with the StatisticsSource entry found under
	// BusinessIntelligence in the CommerceAccelerator configuration.
	String myHostName			= 	ConfigProperties.singleton().getValue("WebServer/HostName");
   	java.util.Hashtable accelHash 		=	(java.util.Hashtable) XMLUtil.processNode(ServerConfiguration.singleton().getConfigCache("CommerceAccelerator"));
	java.util.Hashtable biHash		=	(java.util.Hashtable) accelHash.get("BusinessIntelligence");	
	String productionServerHostName		=	(String) biHash.get("StatisticsSource");
	boolean noRedirection			= 	(redirected.equalsIgnoreCase("true"));
	// Case-insensitive, so host names that differ only in letter case count as the same host and
	// the page renders locally.
	boolean diffHostName			=	(!myHostName.equalsIgnoreCase(productionServerHostName));	

    
out.write("    \r\n\r\n\r\n<html>\r\n<head>\r\n\r\n");
out.print( fHeader );
out.write("\r\n\r\n  <link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(jLocale));
out.write("\" type=\"text/css\"> \r\n\r\n  <TITLE>");
out.print( nlr.getString("peStatsBrowserTitle") );
out.write("</TITLE>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n\r\n\r\nfunction getHelp () {\r\n\r\n\treturn \"MC.productAdvisor.pestatistics.Help\";\r\n}   \r\n\r\n\r\n");
// Redirects only on the first visit to a host that is not the statistics source; the target URL
// carries redirected=true, so the page served there takes the else branch.
if ( !noRedirection && diffHostName) {
out.write("\r\n\r\n\r\n\r\nfunction redirect() {\r\n\r\n  var css = top.getCSSFile();\r\n  document.writeln(\"<link rel=stylesheet href='\" + css + \"' type='text/css'>\");\r\n\r\n  var redirected = ");
// Emitted as a JavaScript literal, so only the parsed boolean is written
out.print( noRedirection );
out.write(";\r\n  var hostname = \"");
out.print( myHostName );
out.write("\";\r\n  var statisticsSource = \"");
 	out.print( productionServerHostName );
out.write("\";\r\n  var statsURL = \"");
out.print( "/webapp/wcs/tools/servlet/PEstatisticsView" );

out.write("\";\r\n  var storeId = \"");
out.print(storeId);
out.write("\";\t  \r\n\t\r\n  //top.setContentRemoteAccess(true);\r\n  top.setRemoteHelp(\"MC.productAdvisor.pestatistics.Help\");\r\n\r\n\t      \r\n  url = \"https://\" + statisticsSource + \"");
out.print( "/webapp/wcs/tools/servlet/CampaignCheckUser?intv_id=" );
out.write("\"+ \"&\" \r\n\t        +\"");
out.print( "productionServer" );
out.write("\" + \"=\" + statisticsSource + \"&\"\r\n\t        + \"");
out.print( "remoteURL" );
out.write("\" + \"=\" + statsURL + \"&\" \r\n\t        + \"");
out.print( "redirected" );
out.write("=true\" + \"&\" \r\n\t        + \"");
out.print( "storeId" );
out.write("\" + \"=\" + storeId;\r\n\t        \t         \r\n  if (top.setContent)      {\r\n  \r\n     top.setContent(\"");
// Passed through UIUtil.toJavaScript because the title lands inside a quoted JavaScript string.
out.print( UIUtil.toJavaScript(nlr.getString("peStatsBrowserTitle") + " @ " + productionServerHostName) );
// With no top.setContent, location.replace loads the URL in the parent without adding a history
// entry.
out.write("\", url, true);\r\n  }    else     {\r\n  \r\n     parent.location.replace(url);\r\n  }\r\n}\r\n--> \r\n</script>\r\n\r\n</head>\r\n\r\n<BODY ONLOAD=\"redirect()\" class=\"content_list\">\r\n");
 } else { 
// Closes the script and head opened above without defining redirect(), so the body has no onload
// handler.
out.write("\r\n--> \r\n</script>\r\n</head>\r\n\r\n<BODY>\r\n\r\n");
}
out.write("\r\n   \r\n");
ProductExplorerStatisticsListDataBean peStatsListBean = null;
// Set when the bean is created here; only a new bean is populated and activated
boolean peStatsListBeanCreated = false;
// Reuses a page-scoped bean if one is already present; otherwise it creates the bean and stores it
// under the same name.
synchronized (pageContext) {
	peStatsListBean = (ProductExplorerStatisticsListDataBean) pageContext.getAttribute("peStatsListBean", PageContext.PAGE_SCOPE);
	if (peStatsListBean == null){
		peStatsListBeanCreated = true;
		try {
			peStatsListBean = (ProductExplorerStatisticsListDataBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.pa.stats.ProductExplorerStatisticsListDataBean");
		} catch (ClassNotFoundException exc) {
			// A missing bean class surfaces as an InstantiationException, and any other failure is
			// wrapped in a ServletException.
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.pa.stats.ProductExplorerStatisticsListDataBean", exc);
		}
		pageContext.setAttribute("peStatsListBean", peStatsListBean, PageContext.PAGE_SCOPE);
	}
}

// Request parameters are copied onto the bean's matching properties before activate loads its
// data. This runs even when the page only shows the remote heading.
if (peStatsListBeanCreated) {
out.write("\r\n   ");

   JspRuntimeLibrary.introspect(pageContext.findAttribute("peStatsListBean"), request);
  
out.write("\r\n   ");

   DataBeanManager.activate(peStatsListBean, request);
  
out.write("\r\n");
}
out.write("\r\n\r\n<br>\r\n<br>\r\n<br>\r\n\r\n\r\n\r\n");
// Same test as the script branch, so a redirecting page shows only a heading naming the statistics
// host, not the table.
if ( !noRedirection && diffHostName ) { 
out.write("\r\n\r\n<h1> ");
out.print(nlr.getString("remoteStatistics") + "&nbsp;" + productionServerHostName);
out.write(" </h1>\r\n\r\n");
} else {
	try {
		com.ibm.commerce.pa.stats.ProductExplorerStatisticsBean[] peStats = (ProductExplorerStatisticsBean[]) peStatsListBean.getStatsDataBeanList();	
		// An empty list shows the noDataFound message instead of the table.
		if (peStats.length > 0) {

		
out.write("\r\n\t<TABLE CLASS=dtable align=center width='95%' cellpadding=0 cellspacing=0 border=0 width=100% bgcolor=#6D6D7C style=\"table-layout:fixed; border-bottom: 1px solid #6D6D7C; border-top: 0px solid #6D6D7C;border-right: 1px solid #6D6D7C;border-left: 1px solid #6D6D7C;\">\r\n\t\r\n\t\r\n\t  <CAPTION><h1>");
out.print( CampaignUtil.substitute(nlr.getString("peStatsTableCaption"),peStatsListBean.getStoreName()) );
out.write("</h1></CAPTION>\r\n\t  <TR class=\"dtableHeading\">\r\n\t  \t\t<TD align='left' nowrap class=\"COLHEADNORMAL\">");
out.print( nlr.getString("categoryId") );
out.write("</TD>\r\n    \t\t<TD align='left' class=\"COLHEADNORMAL\" nowrap>");
out.print( nlr.getString("categoryName") );
out.write("</TD>\r\n\t\t\t<TD align='middle' class=\"COLHEADNORMAL\" nowrap>");
out.print( nlr.getString("featureName") );
out.write("</TD>\r\n    \t\t<TD align='left' nowrap class=\"COLHEADNORMAL\">");
out.print( nlr.getString("count") );
out.write("</TD>\r\n\t  </TR>\r\n\t\r\n\t");

		String rowClass="list_row1";
		int totalCount		= 0;
		// Sums the integer counts and alternates row styles. For counts 3 and 5, the rows get
		// list_row1 and list_row2 and the total row shows 8.
		for ( int j=0; j < peStats.length; j++) {
			com.ibm.commerce.pa.stats.ProductExplorerStatisticsBean peStatsLine = peStats[j];			
			totalCount	+= peStatsLine.getPeCountAsInteger().intValue();
			
out.write("\r\n\t\r\n\t  <TR CLASS=");
out.print(rowClass);
out.write(">\r\n\t    <TD class=\"list_info1\" ALIGN='left'> ");
out.print( peStatsLine.getCatGroupId() );
out.write(" </TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'> ");
out.print( peStatsLine.getCatGroupName() );
out.write(" </TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'> ");
out.print( peStatsLine.getFeatureName() );
out.write(" </TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'> ");
// The cell shows getPeCount as returned, while the total adds getPeCountAsInteger values.
out.print( peStatsLine.getPeCount() );
out.write(" </TD>\r\n\t  </TR>\r\n\t\r\n\t");
if (rowClass.equals("list_row1")) {
						rowClass = "list_row2";
					} else { 				
						rowClass = "list_row1";
			}
		}
	
out.write("\r\n\t\r\n\t  <TR class=\"list_row2\">\r\n\t    <TD class=\"list_info1\" ALIGN='right' COLSPAN='3'>");
out.print(nlr.getString("totalCount"));
out.write("</TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'>");
out.print(totalCount);
out.write("</TD>\r\n\t  </TR>\r\n\t  </TABLE>\r\n\t\r\n\t");

		} else {		
			
out.write("\r\n\t  \r\n\t  <h1>");
out.print( nlr.getString("noDataFound") );
out.write("</h1>\r\n\t  \r\n\t     \r\n\t     \r\n\t     ");
}	
		} catch  (Exception e) {
		  System.out.println(" PEstatistics: Exception :" + e.getMessage());
		  e.printStackTrace();
		}
     		}
out.write("\r\n\r\n<br><br>\r\n</BODY>\r\n</HTML>\r\n\r\n");
		} catch (Throwable t) {
			// Drops buffered output so the error handling in handlePageException starts from an
			// empty buffer.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) {
pageContext.handlePageException((Throwable)t);

			}
		}finally {
			for (;_jspx_iFilterStack!=null && !_jspx_iFilterStack.empty();)
				((Tag)_jspx_iFilterStack.pop()).release();		
			// Returns the page context to the factory on every path, including the early return.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
