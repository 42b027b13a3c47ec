/*
 * Renders an HTML page of product advisor statistics for the store named by the request's command
 * context. It reads the locale and store id from the CommandContext request attribute, then
 * compares the configured web server host name with the StatisticsSource entry of the
 * BusinessIntelligence configuration. When the hosts differ and the request is not already marked
 * redirected, it emits a script that, on load, sends the content frame to the statistics host with
 * redirected=true, and the body shows only a heading naming that host. Otherwise it loads the
 * statistics list bean and writes a table with one row per category plus a total count row. The
 * script choice and the body choice use complementary conditions on the same two flags, so both
 * must change together.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.pa.stats.ProductAdvisorStatisticsBean;
import com.ibm.commerce.pa.stats.ProductAdvisorStatisticsListDataBean;
import com.ibm.commerce.server.ConfigProperties;
import com.ibm.commerce.server.ServerConfiguration;
import com.ibm.commerce.server.ServletHelper;
import com.ibm.commerce.tools.campaigns.CampaignUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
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

public class _PAstatistics 
extends     HttpJspBase {

  static final String	fHeader		= "";

    /**
     * Shared by every request to this class; it becomes true after the first request runs
     * _jspx_init, so that init body runs at most once per class load.
     */
    private static boolean _jspx_inited = false;

    /**
     * Replaces the five characters <, >, &, double quote and single quote with HTML entities and
     * copies all others unchanged, so Tom's <b> becomes Tom&#39;s &lt;b&gt;. A null argument
     * yields null, and any non-string value is first converted with String.valueOf.
     */
    private static String escapeHtml(Object value) {
        if (value == null) return null;
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Has no body; it is called once, under the _jspx_inited check in _jspService.
     */
    public final void _jspx_init() throws JspException {
    }


    public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        Object page = this;
        JspWriter out = null;



  // Tag handlers left on this stack are popped and released in the finally block at the end of the
  // request.
  Stack fJSPTagObjects = new Stack();

    	// Starts true and is recomputed from configuration only when a command context is present.
    	boolean hostDiffers = true;
      String redirectedParam = null;

        try {
            // Double-checked test: the unsynchronized read skips the lock once init is done, and
            // the second read inside the lock keeps two first requests from both running init.
            if (!_jspx_inited) {
              synchronized (this) {
                if (!_jspx_inited) {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            String contentType = "text/html;charset=ISO-8859-1";
            response.setContentType(contentType);
            // No session is joined, output is buffered in 8192 bytes, and the buffer flushes
            // automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            ServletContext application = pageContext.getServletContext();
            ServletConfig config = pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write(" <!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n\r\n  WebSphere Commerce\r\n\r\n  (c)  Copyright  IBM Corp.  2000, 2003 All Rights Reserved\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n\r\n    ");
            out.write("\r\n   ");
            out.write(" \r\n    \r\n    ");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

// Replaces the ISO-8859-1 type set earlier; this works because the buffer has not been flushed
// yet. The headers that follow ask browsers and proxies not to cache the page.
response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
response.setDateHeader("Expires", 0);
            out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");

            out.write(" \r\n\r\n");


  //Page to redirect to remote server to view statistics info.

		
        CommandContext cmdContext =  (CommandContext)request.getAttribute("CommandContext");
		// With no command context, the whole html body is skipped and the response holds only the
		// leading comment and doctype text.
		if (cmdContext == null) {
			System.out.println ("commandContext is null");
		}
		else {
			
			Locale locale = cmdContext.getLocale();
			if (locale == null) {locale = java.util.Locale.getDefault();}
			
			Integer storeId = cmdContext.getStoreId();
			   	
			Hashtable cTable = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB",cmdContext.getLocale());
		
			if (cTable == null) {
			   System.out.println ("!!!! Campaigns resouces bundle is null" );
			}
		
			ServletHelper.extractRequestParameters(request);
			// A missing or empty parameter becomes "false"; any value other than "true", in any
			// case, counts as not redirected.
			if ((redirectedParam = request.getParameter("redirected")) == null ||
				redirectedParam.length() == 0) {
				redirectedParam = "false";	//Redirected ="false"
			}	
		
			
      final String resbundlename = "com.ibm.commerce.tools.pa.properties.paStats";
			ResourceBundle resourceBundle = ResourceBundle.getBundle(resbundlename, locale);
			
			
			//determine if remote URL different from current host
			String hostname  = (String)ConfigProperties.singleton().getValue("WebServer/HostName");
			// The CommerceAccelerator configuration is parsed into nested Hashtables. A missing
			// BusinessIntelligence node throws here, and that is handled by the outer Throwable
			// catch.
			Hashtable businessIntelligence = (Hashtable)((Hashtable)XMLUtil.processNode(
			         ServerConfiguration.singleton().getConfigCache("CommerceAccelerator"))).get("BusinessIntelligence");
			String statisticsSource = (String)businessIntelligence.get("StatisticsSource");

			// Case is ignored, so HOST1 and host1 count as the same host. A null statisticsSource
			// makes equalsIgnoreCase return false, which leaves hostDiffers true.
			hostDiffers = !hostname.equalsIgnoreCase(statisticsSource);
			
            out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n");
 out.print(""); 
            out.write("\r\n\r\n   <link rel=\"stylesheet\" href=\"");
            out.print(UIUtil.getCSSFile(locale));
            out.write("\" type=\"text/css\"> \r\n\r\n   <TITLE>");
            out.print(resourceBundle.getString("paStatsBrowserTitle"));
            out.write("</TITLE>\r\n   \r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n\r\nfunction getHelp () {\r\n\r\n\treturn \"MC.productAdvisor.pastatistics.Help\";\r\n}   \r\n\r\n");
 // Local case: the script closes with only getHelp defined, and the body opens with no onload
 // redirect.
 if (redirectedParam.equalsIgnoreCase("true") || !hostDiffers) { 
	//if set vm properties to point to local ie. same host then no need
	//to redirect, systems on the same (or virtual) host

            out.write("\r\n--> \r\n</script>\r\n</head>\r\n\r\n<BODY>\r\n\r\n");
 }
 else {
	// statistics are kept on another host: redirect the content frame there
            out.write("\r\n\r\nfunction redirect() {\r\n\r\n  var css = top.getCSSFile();\r\n  document.writeln(\"<link rel=stylesheet href='\" + css + \"' type='text/css'>\");\r\n\r\n  var redirected = ");
            // This branch runs only when the flag is not "true", so the script always receives
            // false here.
            out.print(redirectedParam.equalsIgnoreCase("true"));
            out.write(";\r\n  var hostname = \"");
            out.print(hostname);
            out.write("\";\r\n  var statisticsSource = \"");
            out.print(statisticsSource);
            out.write("\";\r\n  var statsURL = \"");
            out.print("/webapp/wcs/tools/servlet/PAstatisticsView");
            out.write("\";\r\n  var storeId = \"");
            out.print(storeId);
            out.write("\";\r\n\t  \r\n  //top.setContentRemoteAccess(true);\r\n  top.setRemoteHelp(\"MC.productAdvisor.pastatistics.Help\");\r\n\t      \r\n  url = \"https://\" + statisticsSource + \"");
            out.print("/webapp/wcs/tools/servlet/CampaignCheckUser?intv_id=");
            out.write("\"+ \"&\" \r\n\t        +\"");
            out.print("productionServer");
            out.write("\" + \"=\" + statisticsSource + \"&\"\r\n\t        + \"");
            out.print("remoteURL");
            out.write("\" + \"=\" + statsURL + \"&\" \r\n\t        + \"");
            out.print("redirected");
            out.write("=true\" + \"&\" \r\n\t        + \"");
            out.print("storeId");
            // When the top frame provides setContent, the remote page opens there with a title.
            // Otherwise the parent window's location is replaced.
            out.write("\" + \"=\" + storeId;\r\n\t        \t         \r\n  if (top.setContent)      {\r\n  \r\n     top.setContent(\"");
            out.print(UIUtil.toJavaScript(resourceBundle.getString("paStatsBrowserTitle") + " @ " + statisticsSource));
            out.write("\", url, true);\r\n  }    else     {\r\n  \r\n     parent.location.replace(url);\r\n  }\r\n}\r\n--> \r\n</script>\r\n\r\n</head>\r\n\r\n<BODY ONLOAD=\"redirect()\" class=\"content_list\" >\r\n");
 } //end redirectedParam 
            out.write("\r\n\r\n\r\n");

////////////JSP:USEBEAN//////////////

                    ProductAdvisorStatisticsListDataBean paStatsListBean = null;
                    boolean GENstatus = false;
                    // Page scope is new for each request, so this lookup normally misses and a
                    // fresh bean is created. That sets GENstatus, which later triggers parameter
                    // copying and activation.
                    synchronized (pageContext) {
                        if ((paStatsListBean = (com.ibm.commerce.pa.stats.ProductAdvisorStatisticsListDataBean)pageContext.getAttribute("paStatsListBean", PageContext.PAGE_SCOPE)) == null) {
                            GENstatus = true;
                            try {
                                paStatsListBean = (ProductAdvisorStatisticsListDataBean)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.pa.stats.ProductAdvisorStatisticsListDataBean");
                            }
                            catch (java.lang.ClassNotFoundException exc) {
                                throw new InstantiationException(exc.getMessage());
                            }
                            catch (Exception exc) {
                                throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.pa.stats.ProductAdvisorStatisticsListDataBean", exc);
                            }
                            pageContext.setAttribute("paStatsListBean", paStatsListBean, PageContext.PAGE_SCOPE);
                        }
                    }
                    // Request parameters are copied into matching bean properties before
                    // activation, so the bean activates with those values already set.
                    if (GENstatus == true) {
            out.write("\r\n   ");
            JspRuntimeLibrary.introspect(pageContext.findAttribute("paStatsListBean"), request);
            out.write("\r\n   ");

    DataBeanManager.activate(paStatsListBean, request);

            out.write("\r\n");
                    }



            out.write("\r\n\r\n<br>\r\n<br>\r\n<br>\r\n\r\n\r\n\r\n");
 // This is the exact complement of the condition that chose the redirect script, so the remote
 // heading appears only on pages that will redirect.
 if (!redirectedParam.equalsIgnoreCase("true") && hostDiffers) { 
	  // statistics live on the remote host, only name it here
            out.write("\r\n\r\n<h1> ");
            // The heading is the localized remoteStatistics text, a non-breaking space, and the
            // statistics host name.
            out.print(resourceBundle.getString("remoteStatistics")+"&nbsp;"+statisticsSource );
            out.write(" </h1>\r\n\r\n");

}	
else {
		
	// Any exception while reading or printing the list is logged here. The page still gets its
	// closing tags below, but a partly written table stays in the output.
	try	{
	
	ProductAdvisorStatisticsBean[] paListDataBeanList = 
	              (ProductAdvisorStatisticsBean[]) paStatsListBean.getStatsDataBeanList();

	// An empty array shows the noDataFound heading instead of the table.
	if (paListDataBeanList.length > 0 )  {	

            out.write("\r\n");
            out.write("\t<TABLE CLASS=dtable align=center width='95%' cellpadding=0 cellspacing=0 border=0 width=100% bgcolor=#6D6D7C style=\"table-layout:fixed; border-bottom: 1px solid #6D6D7C; border-top: 0px solid #6D6D7C;border-right: 1px solid #6D6D7C;border-left: 1px solid #6D6D7C;\">\r\n\t");
            out.write("\r\n\t");
            out.write("\r\n\t  <CAPTION><h1>  ");
            // The store name is escaped before it is inserted into the localized caption text.
            out.print(CampaignUtil.substitute(
                       resourceBundle.getString("paStatsTableCaption"),escapeHtml(paStatsListBean.getStoreName())));
            out.write("</h1></CAPTION>\r\n\t  <TR class=\"dtableHeading\">\r\n\t\t    <TD class=\"COLHEADNORMAL\" align='left' nowrap>");
            out.print(resourceBundle.getString("categoryId"));
            out.write("</TD>\r\n\t    \t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
            out.print(resourceBundle.getString("categoryName"));
            out.write("</TD>\r\n\t\t\t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
            out.print(resourceBundle.getString("metaphorName"));
            out.write("</TD>\r\n\t    \t<TD class=\"COLHEADNORMAL\" align='left' nowrap>");
            out.print(resourceBundle.getString("count"));
            out.write("</TD>\t    \t\r\n\t  </TR>\r\n\t");
            out.write("\r\n\t");	
	
	// The row style alternates, so rows 1, 3 and 5 use list_row1 and rows 2 and 4 use list_row2.
	String backgroundColorClass="list_row1";	 
	int total_no_of_leads=0;
		
	for (int i = 0; i < paListDataBeanList.length; i++) {
								
		ProductAdvisorStatisticsBean paListDataBean = paListDataBeanList[i];
		// The total sums the integer counts; for example, rows with counts 3, 5 and 2 give a total
		// of 10 in the final row.
		total_no_of_leads=total_no_of_leads+
				paListDataBean.getPaCountAsInteger().intValue();
				
            out.write("\r\n\t");
            out.write("\r\n\t  <TR CLASS=");
            out.print(backgroundColorClass);
            out.write(">\r\n\t    <TD class=\"list_info1\" ALIGN='left'> ");
            out.print(paListDataBean.getCatGroupId());
            out.write(" \t</TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'> ");
            out.print(escapeHtml(paListDataBean.getCatGroupName()));
            out.write(" \t</TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'> ");
            out.print(escapeHtml(paListDataBean.getMetaphorName()));
            out.write(" \t</TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'> ");
            out.print(paListDataBean.getPaCount());
            out.write(" \t</TD>\r\n\t  </TR>\r\n\t");
            out.write("\r\n\t");		
		
			
		if ( backgroundColorClass.equals("list_row1")) {
				backgroundColorClass = "list_row2"; 
		}else
				backgroundColorClass="list_row1";
			
	
    } //end eachRow

            out.write("\r\n\t");
            // The label spans the first three columns, so the total lines up under the count
            // column.
            out.write("\r\n\t  <TR class=\"list_row2\">\r\n\t    <TD class=\"list_info1\" ALIGN='right' COLSPAN='3'>");
            out.print(resourceBundle.getString("totalCount"));
            out.write("</TD>\r\n\t    <TD class=\"list_info1\" ALIGN='left'>");
            out.print(total_no_of_leads);
            out.write("</TD>\r\n\t  </TR>\r\n\t </TABLE>\r\n\t");
            out.write("\r\n\t");	
	 //end headers generated
	}
	else {
	
            out.write("\r\n\t  ");
            out.write("\r\n\t  <h1> ");
            out.print(resourceBundle.getString("noDataFound"));
            out.write(" </h1>\r\n\t  ");
            out.write("\r\n\t     ");
            out.write("\r\n\t     ");
            out.write("\r\n\t     ");

	} //end showing columns	
	
	} //end try
	catch (Exception ex) {
	    // The message goes to standard output and the stack trace to standard error; nothing about
	    // the failure is shown on the page.
	    System.out.println( " PAstatistics: Exception :" + ex.getMessage());
	    ex.printStackTrace();
	} 
} // end statistics

            // Closing tags are written for both the remote and the local branch, but only when a
            // command context was present.
            out.write("\r\n\r\n<br><br>\r\n\r\n\r\n \r\n \r\n</BODY>\r\n</HTML>\r\n\r\n");

	}

        } catch (Throwable t) {
            // Buffered, unflushed output is discarded before the error is handled, so error output
            // is not appended to a half-built page. Anything already flushed by autoflush stays
            // sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on error: pending tag handlers are released, and the page
            // context is returned to the factory.
            while (!fJSPTagObjects.empty()) {
                ((Tag) fJSPTagObjects.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
