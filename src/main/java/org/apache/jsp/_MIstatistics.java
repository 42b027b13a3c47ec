/*
 * Renders a paged HTML table of campaign statistics, one row per page element with its visits,
 * clicks and click ratio. Each request first needs a CommandContext request attribute; its locale
 * picks the resource bundle and the stylesheet. A statistics list bean is fetched or created in
 * page scope; when created, it is filled from the request parameters and activated, then its
 * entries are read into an array. The startindex and listsize parameters select which slice of
 * that array becomes table rows. Request parameters written into the page pass through
 * toJavaScriptValue, toJavaScriptString or UIUtil.toHTML first.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.marketingcenter.events.databeans.CampaignStatisticsBean;
import com.ibm.commerce.marketingcenter.events.databeans.CampaignStatisticsListDataBean;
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

public class _MIstatistics extends HttpJspBase {
    /**
     * Static flag for the one-time _jspx_init call in _jspService; it is shared by every instance
     * of this class.
     */
    private static boolean _jspx_inited = false;


    public final void _jspx_init() throws JspException {
    }

    private static String toJavaScriptString(String s) {
        StringBuffer buf = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.' || c == ' ') {
                buf.append(c);
            } else {
                String hex = Integer.toHexString(c);
                buf.append("\\u");
                // Integer.toHexString gives no leading zeros, so the hex digits are left-padded to
                // four; a Java char is 16 bits, so four digits always suffice.
                for (int p = hex.length(); p < 4; p++) {
                    buf.append('0');
                }
                buf.append(hex);
            }
        }
        return buf.toString();
    }

    /**
     * Builds a JavaScript literal: null becomes the bare keyword null, text that Long.parseLong
     * accepts is emitted unquoted (for example "123" gives 123 and "-5" gives -5), and anything
     * else, such as "abc", becomes a quoted, escaped string.
     */
    private static String toJavaScriptValue(String s) {
        if (s == null) {
            return "null";
        }
        try {
            Long.parseLong(s);
            return s;
        } catch (NumberFormatException e) {
            return "\"" + toJavaScriptString(s) + "\"";
        }
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
            JspFactory _jspxFactory = null;
            PageContext pageContext = null;
            JspWriter out = null;

            Stack tagStack = new Stack();


            try {
                // Double-checked test: the unsynchronized check skips the lock on later requests,
                // and the second check inside the lock stops two first requests from both running
                // _jspx_init.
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
                // Creates a page context with session support, an 8192-byte output buffer and
                // auto-flush enabled; out comes from it below.
                pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);

                pageContext.getServletContext();
                pageContext.getServletConfig();
                pageContext.getSession();
                out = pageContext.getOut();

out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");

out.write("\r\n\r\n");

out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");

out.write("\r\n\r\n");
 response.setContentType("text/html;charset=UTF-8"); 

out.write("\r\n\r\n");

	// Without a CommandContext there is no locale for the resource bundle, so the page stops after
	// the header already written.
	CommandContext mmcc = (CommandContext)request.getAttribute("CommandContext");
if (mmcc == null) {
	System.out.println("commandContext is null");
	return;
}

	// Locale-specific table of labels used below for the title, column headings, table summary and
	// the empty-list message.
	Hashtable campaignsRB = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", mmcc.getLocale());

if (campaignsRB == null) {
	System.out.println("Campaigns resouces bundle is null");
}

	// Common header for the UI.
	String metaData = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>";
	// The stylesheet link also depends on the locale, and it is emitted in the head together with
	// the no-cache meta tag.
	String cssFile = UIUtil.getCSSFile(mmcc.getLocale());
	String linkCSS = "<LINK rel='stylesheet' href='" + cssFile + "'>";
        String cssHeader = metaData + linkCSS;

    	// Name prefix of the campaigns resource bundle properties
    	String propsName = "campaigns.";


out.write("\r\n");
out.write("\r\n\r\n");

 CampaignStatisticsListDataBean campaignStatsList = null;
 boolean _jspx_th_jsp_useBean_0_beanCreated = false;
 {
 
	synchronized (pageContext) {
		// Reuses a page-scoped bean of this name if one exists; the lock on pageContext keeps the
		// check and the store together.
		campaignStatsList = (CampaignStatisticsListDataBean) pageContext.getAttribute("campaignStatsList", PageContext.PAGE_SCOPE);
		if (campaignStatsList == null){
            _jspx_th_jsp_useBean_0_beanCreated = true;
	try {
		campaignStatsList = (CampaignStatisticsListDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.marketingcenter.events.databeans.CampaignStatisticsListDataBean");
	} catch (ClassNotFoundException exc) {
    		throw new InstantiationException(exc.getMessage());
	} catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.ibm.commerce.marketingcenter.events.databeans.CampaignStatisticsListDataBean", exc);
	}
	pageContext.setAttribute("campaignStatsList", campaignStatsList, PageContext.PAGE_SCOPE);
		}
	}
 }
 // Population and activation run only for a bean created in this request: introspect copies
 // matching request parameters onto its properties, and DataBeanManager.activate then loads its
 // data.
 if(_jspx_th_jsp_useBean_0_beanCreated) {
out.write("\r\n");
{
			JspRuntimeLibrary.introspect(pageContext.findAttribute("campaignStatsList"),request);
		}
out.write("\r\n");
DataBeanManager.activate(campaignStatsList, request);
out.write("\r\n");
} 

out.write("\r\n\r\n");


	Locale cmdLocale = mmcc.getLocale();

	String orderString = request.getParameter("orderby");

	// The iteration count and the number of statistics entries.  Both are initialized to zero.
	int i = 0;
        int pageCount = 0; 

        // If the bean returns no array, pageCount stays 0, so the row loop writes nothing and the
        // no-statistics message is shown.
        CampaignStatisticsBean[] list = campaignStatsList.getStatsDataBeanList();
        if (list != null) {
             pageCount = list.length;
        }  


out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
out.print(cssHeader);
out.write("\r\n<title>");
out.print( campaignsRB.get("campaignListTitle") );
out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nfunction getInitiativeId () {\r\n\treturn ");
// Both accessor functions return the request parameters as JavaScript literals, so numeric ids
// come back as numbers and others as strings.
out.print( toJavaScriptValue(request.getParameter("intv_id")) );
out.write(";\r\n}\r\n\r\nfunction getCampaignId () {\r\n\treturn ");
out.print( toJavaScriptValue(request.getParameter("campaignId")) );
out.write(";\r\n}\r\n\r\nfunction returnToInitiatives () {\r\n\tif (top.goBack) {\r\n\t\ttop.goBack();\r\n\t}\r\n\telse {\r\n\t\tparent.location.replace(\"");
// When the top frame has no goBack function, the frame goes to the initiatives list ordered by
// name; the campaignId text is appended in the script after this fixed URL.
out.print( "/webapp/wcs/tools/servlet/CampaignInitiativesView?"
			+ "ActionXMLFile" + "=" + "campaigns.InitiativeList" + "&"
			+ "cmd" + "=" + "CampaignInitiativeListView" + "&"
			+ "orderby" + "=" + "name");
out.write("\" + \"");
// String.valueOf turns a missing parameter into the text null before escaping.
out.print( toJavaScriptString(String.valueOf(request.getParameter("campaignId"))) );
out.write("\");\r\n\t}\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n\r\n\tif (parent.parent.setContentFrameLoaded) {\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad()\" class=\"content_list\">\r\n\r\n");

	// startindex is the first array index shown and listsize is the number of rows per page; stop
	// is the exclusive end, clamped further below.
	int start = (Integer.parseInt(request.getParameter("startindex")));
    	int range = (Integer.parseInt(request.getParameter("listsize")));
	int stop = start + range;
	int color = 1;
	int listCount = pageCount;
	// Integer division, e.g. 45 entries with a listsize of 20 gives 2; it is passed to the control
	// panel together with the total count.
	int listSize = listCount / range;


out.write("\r\n");
out.print( comm.addControlPanel("campaigns.MIstatisticsXMLmap", listSize, listCount, cmdLocale) );
out.write("\r\n<form name=\"campaignStatsForm\" id=\"campaignStatsForm\">\r\n<input type=\"hidden\" name=\"");
out.print( "intv_id" );
out.write("\" value=\"");
// The parameters are echoed into hidden fields, HTML-escaped, so they are submitted again with the
// form.
out.print( UIUtil.toHTML(String.valueOf(request.getParameter("intv_id"))) );
out.write("\" id=\"WC_MIstatistics_FormInput_");
out.print( "intv_id" );
out.write("_In_campaignStatsForm_1\"/>\r\n<input type=\"hidden\" name=\"");
out.print( "campaignId" );
out.write("\" value=\"");
out.print( UIUtil.toHTML(String.valueOf(request.getParameter("campaignId"))) );
out.write("\" id=\"WC_MIstatistics_FormInput_");
out.print( "campaignId" );
out.write("_In_campaignStatsForm_1\"/>\r\n");
out.print( comm.startDlistTable((String)campaignsRB.get("MIstatisticsSummary")) );
out.write("\r\n");
out.print( comm.startDlistRowHeading() );
out.write("\r\n");
// The third argument marks the column whose sort key equals the orderby parameter; the ratio
// column has no sort key and is never marked.
out.print( comm.addDlistColumnHeading((String)campaignsRB.get("MIstatisticsPageElement"), "mpename", ("mpename".equals(orderString)) ) );
out.write("\r\n");
out.print( comm.addDlistColumnHeading((String)campaignsRB.get("MIstatisticsVisits"),"views", ("views".equals(orderString)) ) );
out.write("\r\n");
out.print( comm.addDlistColumnHeading((String)campaignsRB.get("MIstatisticsClicks"), "clicks", ("clicks".equals(orderString)) ) );
out.write("\r\n");
out.print( comm.addDlistColumnHeading((String)campaignsRB.get("MIstatisticsRatio"), null, false) );
out.write("\r\n");
out.print( comm.endDlistRow() );
out.write("\r\n");


	int viewCount = 0;
	int clickCount = 0;

	// Clamps the window to the array end: with start 20, listsize 20 and 25 entries, stop goes
	// from 40 to 25 and rows 20 to 24 are shown.
	if (stop > pageCount) {
	    stop = pageCount;
	}

	// Loop through the rows of the list of the statistics.
	for (i = start; i < stop; i++) {
	    CampaignStatisticsBean b = (CampaignStatisticsBean) list[i];

	    // The integer counts feed the ratio, while the columns below print the getViewCount and
	    // getClickCount values.
	    viewCount = b.getViewCountAsInteger();
	    clickCount = b.getClickCountAsInteger();


out.write("\r\n");
out.print( comm.startDlistRow(color) );
out.write("\r\n");
out.print( comm.addDlistColumn(UIUtil.toHTML(b.getMpeName()), "none") );
out.write("\r\n");
out.print( comm.addDlistColumn(UIUtil.toHTML(b.getViewCount()), "none") );
out.write("\r\n");
out.print( comm.addDlistColumn(UIUtil.toHTML(b.getClickCount()), "none") );
out.write("\r\n");
// The ratio is an integer percentage truncated by integer division, e.g. 7 clicks over 20 visits
// gives 700 / 20 = 35; zero visits gives 0 and so avoids a division by zero.
out.print( comm.addDlistColumn(UIUtil.toHTML(String.valueOf(Math.round( viewCount == 0 ? 0 : (100*clickCount)/viewCount ))), "none") );
out.write("\r\n");
out.print( comm.endDlistRow() );
out.write("\r\n");

	    // Toggle the value of the variable named "color" between 1 and 2 for each iteration of the loop.
	    // This is for alternating row colors.
	    if (color == 1) {
	        color = 2;
	    }
	    else {
	         color = 1;
	    }
	}


out.write("\r\n");
out.print( comm.endDlistTable() );
out.write("\r\n");
 // The table is always written, even empty; the message only follows it when there are no entries
 // at all.
 if (pageCount == 0) {

out.write("\r\n<p/><p/>\r\n");
out.print( campaignsRB.get("MIstatisticsNoStatsFound") );
out.write("\r\n");
 }

out.write("\r\n</form>\r\n\r\n<script>\r\n<!--\r\nparent.afterLoads();\r\nparent.setResultssize(");
// Tells the parent frame the total number of entries, not just the number of rows on this page.
out.print( pageCount );
out.write(");\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
            } catch (Throwable t) {
                // Any buffered page output is dropped before the page context handles the error.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null)
                    pageContext.handlePageException(t);
            } finally {
                // Tags left on the stack are released and the page context is handed back to the
                // factory whether or not the page failed.
                while (!tagStack.empty())
                    ((Tag) tagStack.pop()).release();
                if (_jspxFactory != null)
                    _jspxFactory.releasePageContext(pageContext);
            }
    }
}
