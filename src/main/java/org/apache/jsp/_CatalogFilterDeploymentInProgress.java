/*
 * Renders a catalog filter notice page for contract tools, chosen by the mode request parameter.
 * From the request's CommandContext it takes the store and locale, activates a StoreEntityDataBean
 * and loads the contract.contractRB resource table. It reads the optional contractId, accountId
 * and accountEdit request properties and the hosting, baseContract and contractStoreId parameters.
 * It writes a status header, a message, and script helpers that turn those values into
 * query-string fragments. An onload init tells the parent frame the content has loaded. The
 * request lifecycle is the same as in the exception page: one-time init, buffered page context,
 * no-cache headers, output, release.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _CatalogFilterDeploymentInProgress extends HttpJspBase
{
    static final String fHeader = "";
    /**
     * Static and shared by all instances; it becomes true after the first request runs _jspx_init.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws JspException
    {
    }

    public void _jspService(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
        throws IOException, ServletException
    {
        JspFactory jspfactory = null;
        PageContext pagecontext = null;
        Object application = null;
        Object config = null;
        JspWriter jspwriter = null;
        _CatalogFilterDeploymentInProgress page = this;
        Object value = null;
        Stack stack = new Stack();
        try
        {
            // Double-checked so that only the first request takes the lock and runs init.
            if(!_jspx_inited)
                synchronized(this)
                {
                    if(!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            jspfactory = JspFactory.getDefaultFactory();
            ((ServletResponse) (httpservletresponse)).setContentType("text/html;charset=ISO-8859-1");
            // The 8192-character buffer means the charset change to UTF-8 and the headers below
            // still apply, because nothing has been committed yet.
            pagecontext = jspfactory.getPageContext(this, httpservletrequest, httpservletresponse, "", false, 8192, true);
            pagecontext.getServletContext();
            pagecontext.getServletConfig();
            jspwriter = pagecontext.getOut();
            ((Writer) (jspwriter)).write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<html>\r\n<head>\r\n");
            ((Writer) (jspwriter)).write("\r\n\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((ServletResponse) (httpservletresponse)).setContentType("text/html;charset=UTF-8");
            ((Writer) (jspwriter)).write("\r\n");
            // This header, Expires 0 and Cache-Control no-cache together keep clients and proxies
            // from caching this status page.
            httpservletresponse.setHeader("Pragma", "No-cache");
            ((Writer) (jspwriter)).write("\r\n");
            httpservletresponse.setDateHeader("Expires", 0L);
            ((Writer) (jspwriter)).write("\r\n");
            httpservletresponse.setHeader("Cache-Control", "no-cache");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("\r\n");
            ((Writer) (jspwriter)).write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            ((Writer) (jspwriter)).write("\r\n\r\n");
            CommandContext commandcontext = (CommandContext)((ServletRequest) (httpservletrequest)).getAttribute("CommandContext");
            // Without a CommandContext the page writes only a plain-text notice and skips every
            // lookup below.
            if(commandcontext == null)
            {
                jspwriter.println("CommandContext is null");
            } else
            {
                commandcontext.getLanguageId().toString();
                Integer storeId = commandcontext.getStoreId();
                Locale locale = commandcontext.getLocale();
                commandcontext.getUserId();
                StoreEntityDataBean storeentitydatabean = new StoreEntityDataBean();
                // The data bean key has to be set before activate, which loads the store entity
                // for that store id.
                storeentitydatabean.setDataBeanKeyStoreEntityId(storeId.toString());
                DataBeanManager.activate(storeentitydatabean, httpservletrequest);
                String storeMemberId = ((StoreEntityAccessBean) (storeentitydatabean)).getMemberId().toString();
                String storeIdentifier = ((StoreEntityAccessBean) (storeentitydatabean)).getIdentifier().toString();
                // The resource table is found by the command context locale. A null result writes
                // a notice into the page, and execution continues.
                Hashtable hashtable = (Hashtable)ResourceDirectory.lookup("contract.contractRB", locale);
                if(hashtable == null)
                    jspwriter.println("Contracts resources bundle is null");
                boolean hasContractId = false;
                int i = 0;
                int j = 0;
                String contractId = null;
                Object contract = null;
                try
                {
                    // getString may throw when the property is absent; the empty catch keeps the
                    // defaults. hasContractId is true only for a non-empty value.
                    contractId = commandcontext.getRequestProperties().getString("contractId");
                    if(contractId != null && contractId.length() > 0)
                        hasContractId = true;
                }
                catch(Exception exception) { }
                boolean hasAccountId = false;
                try
                {
                    // Same pattern: a missing or empty accountId leaves hasAccountId false.
                    String accountId = commandcontext.getRequestProperties().getString("accountId");
                    if(accountId != null && accountId.length() > 0)
                        hasAccountId = true;
                }
                catch(Exception exception1) { }
                boolean accountEdit = false;
                try
                {
                    // A missing or non-boolean property leaves accountEdit false.
                    accountEdit = commandcontext.getRequestProperties().getBoolean("accountEdit");
                }
                catch(Exception exception2) { }
                ((Writer) (jspwriter)).write("\r\n\r\n\r\n");
                ((Writer) (jspwriter)).write("\r\n\r\n");
                String message = "";
                String statusLabel = "";
                String statusText = "";
                // A missing mode becomes "error". That falls to the configuration-error message
                // with empty status label and text, so the status cells print nothing.
                String mode = ((ServletRequest) (httpservletrequest)).getParameter("mode");
                if(mode == null)
                    mode = "error";
                // hosting, baseContract and contractStoreId default to "". They are then printed
                // as empty strings rather than null, and the browser-side comparisons are simply
                // false.
                String hosting = ((ServletRequest) (httpservletrequest)).getParameter("hosting");
                if(hosting == null)
                    hosting = "";
                String baseContract = ((ServletRequest) (httpservletrequest)).getParameter("baseContract");
                if(baseContract == null)
                    baseContract = "";
                String contractStoreId = ((ServletRequest) (httpservletrequest)).getParameter("contractStoreId");
                if(contractStoreId == null)
                    contractStoreId = "";
                // Only deploymentInProgress fills the status label and text. noSharedCatalog and
                // any other value set only the message.
                if(mode.equals("deploymentInProgress"))
                {
                    message = UIUtil.toHTML((String)hashtable.get("publishingInProgressMessage"));
                    statusLabel = UIUtil.toHTML((String)hashtable.get("publishStatus"));
                    statusText = UIUtil.toHTML((String)hashtable.get("publishInProgress"));
                } else
                if(mode.equals("noSharedCatalog"))
                    message = UIUtil.toHTML((String)hashtable.get("noSharedCatalogErrorMessage"));
                else
                    message = UIUtil.toHTML((String)hashtable.get("configurationErrorMessage"));
                ((Writer) (jspwriter)).write("\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<meta http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n<link rel=stylesheet href=\"");
                jspwriter.print(UIUtil.getCSSFile(locale));
                ((Writer) (jspwriter)).write("\" type=\"text/css\">\r\n\r\n<script>\r\nfunction getContractNVP()\r\n{\r\n\tif (");
                // Prints the Java boolean as a script literal, so the browser evaluates "if (true
                // == true)" or "if (false == true)".
                jspwriter.print(hasContractId);
                ((Writer) (jspwriter)).write(" == true) {\r\n\t\treturn \"&contractId=");
                // When contractId is null, hasContractId is false, so the browser never takes the
                // branch holding this value. Non-null values are escaped for the string literal.
                jspwriter.print(contractId == null ? contractId : UIUtil.toJavaScript(contractId));
                ((Writer) (jspwriter)).write("\";\r\n\t} else {\r\n\t\treturn \"\";\r\n\t}\r\n}\r\nfunction getHostingNVP()\r\n{\r\n\tvar parms = \"\";\r\n\tif (\"");
                // The browser compares the escaped hosting text with "true". For hosting=true the
                // fragment starts "&hosting=true".
                jspwriter.print(UIUtil.toJavaScript(hosting));
                ((Writer) (jspwriter)).write("\" == \"true\") {\r\n\t\tparms += \"&hosting=true\";\r\n\t}\r\n\tif (\"");
                // baseContract has three outcomes: "true" adds &baseContract=true, "false" adds
                // &baseContract=false, and anything else adds nothing.
                jspwriter.print(UIUtil.toJavaScript(baseContract));
                ((Writer) (jspwriter)).write("\" == \"true\") {\r\n\t\tparms += \"&baseContract=true\";\r\n\t} else if (\"");
                jspwriter.print(UIUtil.toJavaScript(baseContract));
                ((Writer) (jspwriter)).write("\" == \"false\") {\r\n\t\tparms += \"&baseContract=false\";\r\n\t}\r\n\tif (\"");
                // A non-empty contractStoreId is appended. With hosting=true and
                // contractStoreId=10001, getHostingNVP returns
                // "&hosting=true&contractStoreId=10001".
                jspwriter.print(UIUtil.toJavaScript(contractStoreId));
                ((Writer) (jspwriter)).write("\" != \"\") {\r\n\t\tparms += \"&contractStoreId=");
                jspwriter.print(UIUtil.toJavaScript(contractStoreId));
                ((Writer) (jspwriter)).write("\";\r\n\t}\r\n\treturn parms;\r\n}\r\n\tfunction init(){\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"init();\">\r\n\r\n<table border=\"0\" width=\"100%\" id=\"CatalogFilterDeploymentInProgress_Table_1\">\r\n\t<tr>\r\n\t\t<td id=\"CatalogFilterDeploymentInProgress_TableCell_1\">\r\n\t\t\t<h1>");
                // The title is escaped here because it comes straight from the resource table.
                jspwriter.print(UIUtil.toHTML((String)hashtable.get("genericCatalogFilterTitle")));
                ((Writer) (jspwriter)).write("</h1>\r\n\t\t</td>\r\n\t\t<td ALIGN=RIGHT id=\"CatalogFilterDeploymentInProgress_TableCell_2\">\r\n\t\t\t<table border=\"0\" id=\"CatalogFilterDeploymentInProgress_Table_2\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"list_info1\" id=\"CatalogFilterDeploymentInProgress_TableCell_3\">\r\n\t\t\t\t\t\t");
                // statusLabel, statusText and message were already passed through toHTML when
                // chosen, so they are printed as they are.
                jspwriter.print(statusLabel);
                ((Writer) (jspwriter)).write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td class=\"list_info1\" id=\"CatalogFilterDeploymentInProgress_TableCell_4\">\r\n\t\t        \t                ");
                jspwriter.print(statusText);
                ((Writer) (jspwriter)).write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n\r\n<table border=\"0\" width=\"100%\" id=\"CatalogFilterDeploymentInProgress_Table_3\">\r\n\t<tr>\r\n\t\t");
                jspwriter.print(message);
                ((Writer) (jspwriter)).write("\r\n\t</tr>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n");
            }
        }
        catch(Throwable throwable)
        {
            // Drops the partly written page when buffered; clearBuffer would throw on an
            // unbuffered writer.
            if(jspwriter != null && jspwriter.getBufferSize() != 0)
                jspwriter.clearBuffer();
            // The throwable goes to the page context for the container's error handling, and the
            // method returns without writing more.
            if(pagecontext != null)
                pagecontext.handlePageException(throwable);
            return;
        }
        finally
        {
            // Releases any tag handlers still on the stack, then hands the page context back to
            // the factory.
            for(; !stack.empty(); ((Tag)stack.pop()).release());
            if(jspfactory != null)
                jspfactory.releasePageContext(pagecontext);
        }
    }
}
