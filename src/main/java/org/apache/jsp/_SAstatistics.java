/*
 * Renders an HTML page of sales-assistant statistics for the store named in the request's command
 * context. It reads the locale, the store id and a `redirected` request parameter. It then
 * compares this server's configured host name with the StatisticsSource host from the
 * CommerceAccelerator configuration. When the hosts differ and the request is not yet redirected,
 * the page emits a script that sends the browser to the statistics host with `redirected=true`,
 * and shows only a heading naming that host. Otherwise it takes the statistics list bean from page
 * scope, populating and activating it if this request created it, and writes one table row per
 * entry plus a total row.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.pa.stats.SalesAssistantStatisticsBean;
import com.ibm.commerce.pa.stats.SalesAssistantStatisticsListDataBean;
import com.ibm.commerce.server.ConfigProperties;
import com.ibm.commerce.server.ServerConfiguration;
import com.ibm.commerce.server.ServletHelper;
import com.ibm.commerce.tools.campaigns.CampaignUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _SAstatistics extends HttpJspBase {

    static final String fHeader = "";
    /**
     * Set once, under a lock on this servlet instance, after `_jspx_init` has run; every later
     * request sees true and skips the lock.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

	    JspFactory _jspxFactory = null;
	    javax.servlet.jsp.PageContext pageContext = null;
	    JspWriter out = null;
	    JspWriter _jspx_out = null;

	    try {
		// Double-checked: the outer test avoids locking on every request, and the inner test stops
		// two threads that both saw false from running init twice.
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
		// No session is requested here (false). The 8192-byte buffer with autoflush keeps early
		// output uncommitted, which lets the error handler below clear it.
		pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
		pageContext.getServletContext();
		pageContext.getServletConfig();
		out = pageContext.getOut();
		_jspx_out = out;
		ServletResponse response_ = response;
		
		out.write(
			" <!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n\r\n  WebSphere Commerce\r\n\r\n  (c)  Copyright  IBM Corp.  2000, 2003 All Rights Reserved\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n\r\n    ");
		
		
		out.write("\r\n\r\n   ");
		
		out.write(" \r\n    \r\n    ");
		
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		
		response_.setContentType("text/html;charset=UTF-8");
		
		out.write("\r\n");
		
		// These three headers tell browsers and proxies not to cache the page; an Expires date of
		// 0 lies in the past, so any stored copy is stale at once.
		response.setHeader("Pragma", "No-cache");
		
		out.write("\r\n");
		
		response.setDateHeader ("Expires", 0);
		
		out.write("\r\n");
		
		response.setHeader("Cache-Control", "no-cache");
		
		out.write("\r\n");
		
		
		out.write(" \r\n    \r\n");
		
	
		  
		// Declared before the context check so the HTML-writing code further down can read them.
		// If the command context is missing, the method returns before any of them is used.
		Locale 			locale 			= null;
		CommandContext 		commandContext 		= null;
		ResourceBundle 		bundle	       		= null;
		Integer			storeId		 	= null;
		Hashtable 		h			= null;
		Hashtable 		saConfigurationH	= null;		
                
                String 			statisticsSource 	= null;
                String 		        hostName 		= null;
                
                boolean 		isRedirected		= false;
                boolean			isDifferent		= false;
                
                
                
		String			redirected		= null; 
		
	    	// The command context travels as a request attribute. Without it the page logs to
	    	// standard output and returns, so only the markup written so far is sent; the finally
	    	// block still releases the page context.
	    	commandContext = (CommandContext)request.getAttribute("CommandContext");
	    	
	    	if (null == commandContext) {
	    	
	    	System.out.println("commandContext is null");
	    	return;
	    		
	    	} else {
	    
		// obtain the command's language and load the resource bundle
		// for that language.
		locale	= commandContext.getLocale();
		
		
		// If we can't determine the locale, assume the default.
		if (null == locale) {
		    locale = Locale.getDefault();
		}
		storeId = commandContext.getStoreId();

		h =(Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
			
		if ( null == h) {
		    System.out.println("!!!! Campaigns resouces bundle is null");
		}
		
		 
	        // Every label written below comes from this bundle. `ResourceBundle.getBundle` throws
	        // `MissingResourceException` when no bundle exists for the base name, and the outer
	        // catch hands that to `handlePageException`.
	        bundle =  ResourceBundle.getBundle("com.ibm.commerce.tools.pa.properties.paStats",locale);	
	        
	         ServletHelper.extractRequestParameters(request);
		
		// A missing or empty parameter counts as "false", so only the text true, in any letter
		// case, marks a request as already redirected.
		redirected = request.getParameter("redirected");
		if ( null == redirected || redirected.length() == 0) {
			redirected = "false";
		} 
	     	// `hostName` is this server's configured host. `statisticsSource` is read from the
	     	// BusinessIntelligence entry of the CommerceAccelerator configuration, which
	     	// `XMLUtil.processNode` turns into nested Hashtables.
	     	hostName 		= ConfigProperties.singleton().getValue("WebServer/HostName");
		saConfigurationH 	= (Hashtable)XMLUtil.processNode(ServerConfiguration.singleton().getConfigCache("CommerceAccelerator"));
		statisticsSource 	= (String)((Hashtable)saConfigurationH.get("BusinessIntelligence")).get("StatisticsSource");
		isRedirected 		= redirected.equalsIgnoreCase("true");
		// The comparison ignores case, so a host name of "Alpha" and a source of "ALPHA" count as
		// the same server and the table is rendered locally.
		isDifferent		= !hostName.equalsIgnoreCase(statisticsSource) ? true : false;
	    	}
	        
	        // Sent to the remote host as remoteURL, the path of this statistics view.
	        String CreateReq_URL= "/webapp/wcs/tools/servlet/SAstatisticsView"; 
	        
		
		
		out.write("    \r\n\r\n\r\n<html>\r\n<head>\r\n\r\n   ");
		out.print("");
		out.write("\r\n   <link rel=\"stylesheet\" href=\"");
		out.print( UIUtil.getCSSFile(locale));
		out.write("\" type=\"text/css\"> \r\n\r\n   <TITLE>");
		out.print(bundle.getString("saStatsBrowserTitle") );
		out.write("</TITLE>\r\n   \r\n   \r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n   \r\nfunction getHelp () {\r\n\r\n\treturn \"MC.productAdvisor.sastatistics.Help\";\r\n}   \r\n");

// Only the remote case (hosts differ, not yet redirected) defines `redirect()` and wires it to
// BODY ONLOAD. The other branch just closes the script and head and opens a plain BODY. The same
// condition further down decides what the body shows.
if (!isRedirected && (isDifferent))   {

	
	out.write("\r\n\r\n\r\nfunction redirect() {\r\n\r\n  var css = top.getCSSFile();\r\n  document.writeln(\"<link rel=stylesheet href='\" + css + \"' type='text/css'>\");\r\n\r\n  var redirected = ");
	out.print(isRedirected);
	out.write(";\r\n  var hostname = \"");
	out.print( hostName );
	out.write("\";\r\n  var statisticsSource = \"");
	out.print( statisticsSource );
	out.write("\";\r\n  var statsURL = \"");
	out.print( CreateReq_URL);
	out.write("\";\r\n  var storeId = \"");
	out.print( storeId );
	// The browser-side URL targets CampaignCheckUser on `statisticsSource` over https, with
	// productionServer, remoteURL, `redirected=true` and storeId as query parameters. The
	// `redirected=true` flag makes the second visit render the table instead of redirecting again.
	out.write("\";\r\n\t  \r\n  //top.setContentRemoteAccess(true);\r\n  top.setRemoteHelp(\"MC.productAdvisor.sastatistics.Help\");\r\n\r\n\t      \r\n  url = \"https://\" + statisticsSource + \"");
	out.print( "/webapp/wcs/tools/servlet/CampaignCheckUser?intv_id=");
	out.write("\"+ \"&\" \r\n\t        +\"");
	out.print( "productionServer");
	out.write("\" + \"=\" + statisticsSource + \"&\"\r\n\t        + \"");
	out.print( "remoteURL");
	out.write("\" + \"=\" + statsURL + \"&\" \r\n\t        + \"");
	out.print( "redirected");
	out.write("=true\" + \"&\" \r\n\t        + \"");
	out.print( "storeId");
	// If the top frame offers `setContent`, the remote page opens there under the title
	// "<saStatsBrowserTitle> @ <host>", escaped for a script string by `UIUtil.toJavaScript`.
	// Otherwise `location.replace` swaps the parent frame's page without adding a history entry.
	out.write("\" + \"=\" + storeId;\r\n\t        \t         \r\n  if (top.setContent)      {\r\n  \r\n     top.setContent(\"");
	out.print( UIUtil.toJavaScript( bundle.getString("saStatsBrowserTitle") + " @ " + statisticsSource) );
	out.write("\", url, true);\r\n  }    else     {\r\n  \r\n     parent.location.replace(url);\r\n  }\r\n}\r\n--> \r\n</script>\r\n</head>\r\n\r\n<BODY ONLOAD=\"redirect()\" class=\"content_list\">\r\n");


}   else       {

	
	out.write("\r\n--> \r\n</script>\r\n</head>\r\n<BODY>\r\n\r\n");
}

	out.write("\r\n\r\n");
	
SalesAssistantStatisticsListDataBean          	saStatsListBean      	= null;
boolean                                         saStatsListBeanCreated  = false;



                                      
          // create a bean of the correct type
	  synchronized (pageContext)  {
                
                // The lock on `pageContext` makes lookup and `setAttribute` one step;
                // `saStatsListBeanCreated` records whether this request made the bean. This runs
                // on both paths, including the remote one.
                saStatsListBean = (SalesAssistantStatisticsListDataBean) pageContext.getAttribute("saStatsListBean", PageContext.PAGE_SCOPE); 

                if ( saStatsListBean == null) {
                        
                    saStatsListBeanCreated = true;
                    try {
                        
                        // Loads the class through this page's class loader. A missing class
                        // becomes `java.lang.InstantiationException`; any other failure is wrapped
                        // in a `ServletException` that keeps the cause. Both reach the outer
                        // catch.
                        saStatsListBean = (SalesAssistantStatisticsListDataBean)Beans.instantiate(getClass().getClassLoader(), 
                        	"com.ibm.commerce.pa.stats.SalesAssistantStatisticsListDataBean"); 
                    } catch (ClassNotFoundException exc) {
                        
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        
                        throw new ServletException(
                            " Cannot create bean of class com.ibm.commerce.pa.stats.SalesAssistantStatisticsListDataBean", 
                            exc);
                    }
                    pageContext.setAttribute("saStatsListBean", saStatsListBean, 
                    PageContext.PAGE_SCOPE);

                }
                
          }

          // a newly created bean is populated from the request and activated
          if (saStatsListBeanCreated) {
          		// Only a bean created by this request is filled: `introspect` copies request
          		// parameters into matching bean properties, then `DataBeanManager.activate`
          		// activates it against the request. A bean already in page scope is used as found.
          		out.write("\r\n   ");
          		JspRuntimeLibrary.introspect(pageContext.findAttribute("saStatsListBean"), request);
          		out.write("\r\n   ");
          		DataBeanManager.activate(saStatsListBean, request);
          		out.write("\r\n");
          }
       

out.write("\r\n\r\n\r\n\r\n<br>\r\n<br>\r\n<br>\r\n\r\n\r\n\r\n");


 // In the remote case the body shows just a heading with the statistics host, and the bean's data
 // is not read.
 if ( ! isRedirected && isDifferent)    {

	
	out.write("\r\n\r\n<h1> ");
	out.print(  bundle.getString("remoteStatistics") + "&nbsp;" + statisticsSource);
	out.write(" </h1>\r\n\r\n");

  } else         {
	

  
                // Any exception while building the table is printed to standard output with its
                // stack trace. Rows already written stay in the page, and the closing BODY and
                // HTML below are still written.
                try {
                                                
               
                  SalesAssistantStatisticsBean[] beanList = (SalesAssistantStatisticsBean[]) saStatsListBean.getStatsDataBeanList(); 
                  
                  // An empty list shows the noDataFound heading in place of the table.
                  if ( beanList.length > 0)  {
                  
		  
		
		out.write("\r\n\t<TABLE CLASS=dtable align=center width='95%' cellpadding=0 cellspacing=0 border=0 width=100% bgcolor=#6D6D7C style=\"table-layout:fixed; border-bottom: 1px solid #6D6D7C; border-top: 0px solid #6D6D7C;border-right: 1px solid #6D6D7C;border-left: 1px solid #6D6D7C;\">\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t  <CAPTION><h1>");
		// The caption is the saStatsTableCaption text with the store name substituted in by
		// `CampaignUtil.substitute`.
		out.print(  CampaignUtil.substitute( 
				bundle.getString("saStatsTableCaption"),
			 		saStatsListBean.getStoreName())); 
		out.write("</h1></CAPTION>\r\n\t   <TR class=\"dtableHeading\">\r\n\t   \t\t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
		out.print( bundle.getString("categoryId") );
		out.write("</TH>\r\n\t\t\t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
		out.print( bundle.getString("categoryName") );
		out.write("</TD>\r\n\t    \t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
		out.print( bundle.getString("type") );
		out.write("</TD>\r\n    \t\t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
		out.print( bundle.getString("treeId") );
		out.write("</TD>\r\n    \t\t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
		out.print( bundle.getString("conceptId") );
		out.write("</TD>\r\n    \t\t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
		out.print( bundle.getString("parentConceptId") );
		out.write("</TD>    \r\n    \t\t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
		out.print( bundle.getString("conceptName") );
		out.write("</TD>\r\n    \t\t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
		out.print( bundle.getString("count") );
		out.write("</TD>\r\n\t  </TR>\r\n\t\r\n\t");
 
	// Entries whose concept type equals the answerConcept text get row style list_row1 and a
	// right-aligned concept name; all others get list_row2 and left alignment.
	String C_row_Color_1		= "list_row1";
	String C_alignment_1		= "left";
	String C_alignment_2		= "right";
	String C_check			= null;
	String answerConcept 		= bundle.getString("answerConcept");
	String C_row_Color_2		= "list_row2";
	String C_row_Color		= null;
	
	int total_counts		= 0;
	
	for (int i = 0; i < beanList.length; i++) {

                SalesAssistantStatisticsBean saStatsBean = (SalesAssistantStatisticsBean)beanList[i];
		
		// Running sum of every entry's count for the total row; counts of 3, 0 and 5 give a total
		// of 8.
		total_counts += saStatsBean.getSaCountAsInteger().intValue();
	
		// An exact, case-sensitive match between the bean's type string and the localized
		// answerConcept label from the bundle.
		if ( saStatsBean.getConceptType().equals(answerConcept) ) {
	
			C_check 	= C_alignment_2;
			C_row_Color 	= C_row_Color_1;
			
		} else {
		
			C_check 	= C_alignment_1;
			C_row_Color 	= C_row_Color_2;
		}
	
	

 
		out.write("\r\n\t\r\n\t   <TR CLASS=");
		out.print(  C_row_Color );
		out.write(">\r\n\t    <TD class=\"list_info1\" ALIGN='left'> \t");
		out.print( saStatsBean.getCatGroupId());
		out.write(" </TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'> \t");
		out.print(saStatsBean.getCatGroupName());
		out.write(" </TD>\r\n\t    <TD class=\"list_info1\"  ALIGN='left'> \t");
		out.print(saStatsBean.getConceptType() );
		out.write(" </TD>\r\n\t    <TD class=\"list_info1\"  ALIGN='left'> \t");
		out.print(saStatsBean.getTreeId());
		out.write(" </TD>\r\n\t    <TD class=\"list_info1\"  ALIGN='left'> \t");
		out.print( saStatsBean.getConceptId());
		out.write(" </TD>\r\n\t    <TD class=\"list_info1\"  ALIGN='left'> \t");
		out.print( saStatsBean.getParentConceptId() );
		out.write(" </TD>\r\n\t    <TD class=\"list_info1\"  ALIGN=");
		out.print(C_check  );
		out.write("> ");
		out.print( saStatsBean.getConceptName());
		out.write(" </TD>\r\n\t    <TD class=\"list_info1\"  ALIGN='left'> \t");
		out.print(saStatsBean.getSaCount() );
		out.write(" </TD>\r\n\t  </TR>\r\n\t\r\n\t");
  
                                          }


		// The label cell spans the first seven columns and is right-aligned, so the total sits in
		// the eighth, under the count heading.
		out.write("\r\n\t\r\n\t   <TR class=\"list_row2\">\r\n\t    <TD class=\"list_info1\" ALIGN='right' COLSPAN='7'>");
		 out.print( bundle.getString("totalCount"));
		out.write("</TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'>");
		out.print( total_counts );
		out.write("</TD>\r\n\t  </TR>\r\n\t  </TABLE>\r\n\t\r\n\t");
 
                 
                   } else { 	
		
                 out.write("\r\n\t  \r\n\t  <h1>");
		out.print( bundle.getString("noDataFound")); 
		out.write("</h1>\r\n\t  \r\n\t     \r\n\t     \r\n\t     ");
 
		}
                }
                catch (Exception ex) {
                   System.out.println(" SAstatistics: Exception :"+ex.getMessage());
                    ex.printStackTrace();
                }

}
                
                // Written on both paths and after a caught table error, closing the document.
                out.write("\r\n\r\n<br><br>\r\n \r\n</BODY>\r\n</HTML>\r\n\r\n");

		
		
		
	    } catch (Throwable t) {
	        // On any failure, the buffered, uncommitted output is discarded before
	        // `handlePageException` runs, so no half-written page precedes the error output.
	        out = _jspx_out;
	        if (out != null && out.getBufferSize() != 0) {
	            out.clearBuffer();
			}
		if (pageContext != null) pageContext.handlePageException(t);
		} finally {
		    // Runs on every exit, including the early return when the command context is missing.
		    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
    }
}
