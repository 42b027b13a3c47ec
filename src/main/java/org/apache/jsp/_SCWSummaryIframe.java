/*
 * Renders a small HTML page holding only a script that fills in the organization address part of a
 * store creation wizard summary kept in its parent window. It takes the command context from the
 * request, loads the contract, store wizard and logon resource tables for that context's locale,
 * and reads the organization id from the "orgID" parameter. A wizard data bean gives that
 * organization's primary address id, and an address bean activated with that id supplies the
 * address fields. The emitted init() copies those fields into parent.summaryArray and then calls
 * the parent's builder functions, so the page only works inside a frame whose parent defines them.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.contract.beans.StoreCreationWizardDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _SCWSummaryIframe extends HttpJspBase {
    static final String fHeader = "";

    /**
     * Shared by every request: once set, later requests skip the initialisation step below.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
            ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        Stack _jspx_iFileStack = new Stack();

        try {
            // The flag is tested outside the lock so most requests never synchronize, and tested
            // again inside it so that two threads arriving together run _jspx_init only once.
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
            // The arguments select no error page, no session for this page, an 8192-character
            // output buffer and automatic flushing when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192,
                    true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n\r\n");
            out.write(" \r\n");
            out.write(" \r\n");
            out.write("                          \r\n");
            out.write("\r\n");
            out.write(" \r\n");
            out.write("\r\n");
            out.write(" \r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // This replaces the ISO-8859-1 type set earlier; it still takes effect because only
            // whitespace has been written, and that sits in the buffer rather than having been
            // sent.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // Three no-cache headers, with Expires set to the epoch, make the browser fetch the
            // page again each time, so the summary always reflects the current stored address.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0L);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n");
            out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n\r\n");

            // Without a command context nothing else is rendered: the page body is only this
            // message.
            CommandContext fCommandContext = (CommandContext) request.getAttribute("CommandContext");
            if (fCommandContext == null) {
                out.println("CommandContext is null");
            } else {
                String PageLanguageId = fCommandContext.getLanguageId().toString();
                Locale locale = fCommandContext.getLocale();
                // Each table is looked up by the command context's locale; a missing table is
                // reported in the output, but rendering continues.
                Hashtable contractsNLS = (Hashtable) ResourceDirectory.lookup("contract.contractRB", locale);
                if (contractsNLS == null) {
                    out.println("Contracts resources bundle is null");
                }
                Hashtable storeWizardNLS = (Hashtable) ResourceDirectory.lookup("contract.storeCreationWizardRB",
                        locale);
                if (storeWizardNLS == null) {
                    out.println("The untranslatable store creation wizard resources bundle is null");
                }
                Hashtable commonNLS = (Hashtable) ResourceDirectory.lookup("common.logonNLS", locale);
                if (commonNLS == null) {
                    out.println("Common Logon resources bundle is null");
                }

                out.write("\r\n\r\n\r\n");
                out.write("\r\n");

                try {
                    String organizationIdFromURL = null;
                    // Any exception thrown from here to the end of the page markup is caught
                    // below, so a bad or missing orgID ends in the error script rather than the
                    // page-level error handler.
                    JSPHelper helper = new JSPHelper(request);
                    organizationIdFromURL = helper.getParameter("orgID");

                    // look up the primary address of the organization given in the request
                    StoreCreationWizardDataBean wizardData = null;
                    wizardData = new StoreCreationWizardDataBean();
                    DataBeanManager.activate(wizardData, request);
                    String billingAddressId = wizardData.getOwnerPrimaryAddressId(organizationIdFromURL);

                    AddressDataBean addressData = null;
                    addressData = new AddressDataBean();
                    // Both keys are set before activation, because activation fills the bean using
                    // the address id and member id already stored on it.
                    addressData.setAddressId(billingAddressId);
                    addressData.setMemberId(organizationIdFromURL);
                    DataBeanManager.activate(addressData, request);

                    String summaryNA = (String) contractsNLS.get("summaryNA");
                    String line1 = null;
                    String line2 = null;
                    String line3 = null;
                    String line4 = null;
                    String address1 = addressData.getAddress1();
                    String country = addressData.getCountry();
                    String zipCode = addressData.getZipCode();
                    String city = addressData.getCity();
                    String state = addressData.getState();

                    out.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=stylesheet href=\"");
                    // The stylesheet chosen depends on the request locale.
                    out.print(UIUtil.getCSSFile(locale));
                    out
                            .write("\" type=\"text/css\">\r\n\r\n<script language=\"JavaScript\">\r\nfunction init(){\r\n\tparent.summaryArray[\"summaryOrgAddress\"] = \"");
                    // Each value passes through UIUtil.toJavaScript before it is placed inside a
                    // double-quoted script string.
                    out.print(UIUtil.toJavaScript(address1));
                    out.write("\";\r\n\tparent.summaryArray[\"summaryOrgCountry\"] = \"");
                    out.print(UIUtil.toJavaScript(country));
                    out.write("\";\r\n\tparent.summaryArray[\"summaryOrgCity\"] = \"");
                    out.print(UIUtil.toJavaScript(city));
                    out.write("\";\r\n\tparent.summaryArray[\"summaryOrgState\"] = \"");
                    out.print(UIUtil.toJavaScript(state));
                    out.write("\";\r\n\tparent.summaryArray[\"summaryOrgZipCode\"] = \"");
                    out.print(UIUtil.toJavaScript(zipCode));
                    // The five field entries are set first so they are already in
                    // parent.summaryArray when the parent functions run; the raw address line
                    // stored under summaryOrgAddress is then replaced by what
                    // parent.generateAddress() returns, and generateSummaryTable runs last, after
                    // the fulfillment and payment entries are filled.
                    out.write("\";\t\t\r\n\tparent.summaryArray[\"summaryOrgAddress\"] = parent.generateAddress();\r\n\tparent.summaryArray[\"summaryFulfillment\"] = parent.generateFulfillment();\r\n\tparent.summaryArray[\"summaryPayments\"] = parent.generatePaymentTable();\t\r\n\tparent.generateSummaryTable();\r\n}\r\n\r\n</script>\r\n</head>\r\n<body onload=\"init()\" class=\"content\">\r\n</body>\r\n</html>\r\n");

                } catch (Exception e) {
                    // The failure output is only a script that names the SCWErrorView tools
                    // servlet, written after whatever markup had already been produced.
                    out.write("\r\n\t<script language=\"JavaScript\">\r\n\t\tdocument.URL=\"/webapp/wcs/tools/servlet/SCWErrorView\";\r\n\t\r\n</script>\r\n    ");

                }
                out.write("\r\n");

            }
        } catch (Throwable t) {
            // Buffered output is discarded before the page context handles the failure, so partial
            // markup is not sent along with the error response.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // Any tags left on the stack are released, and the page context is returned to the
            // factory even when the page failed.
            while (!_jspx_iFileStack.empty()) {
                Tag tag = (Tag) _jspx_iFileStack.pop();
                tag.release();
            }
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }

    }
}
