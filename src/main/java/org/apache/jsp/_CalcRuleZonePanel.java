/*
 * Serves one HTML panel for a calculation rule's zone settings on each request. It reads the
 * CommandContext from the request and loads the shipping resource bundle for its locale. It then
 * makes sure six request-scoped data beans exist under "calcRule_" keys, reusing any already
 * stored in this request. Finally it writes a page whose script fills, checks and saves the rule's
 * name and description through functions on the parent frame. If anything throws, the buffered
 * output is discarded and the page context handles the error; the page context is released in
 * every case.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.fulfillment.beans.FulfillmentCenterByLanguageAndStoreDataBean;
import com.ibm.commerce.fulfillment.beans.FulfillmentCenterByLanguageAndStoreListDataBean;
import com.ibm.commerce.fulfillment.beans.JurisdictionGroupDataBean;
import com.ibm.commerce.fulfillment.beans.ShippingModeDataBean;
import com.ibm.commerce.tools.shipping.JurisdictionGroupListDataBean;
import com.ibm.commerce.tools.shipping.ShippingModeListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * The servlet container calls _jspService once per request; the only state kept between requests
 * is the static init flag.
 */
public class _CalcRuleZonePanel extends HttpJspBase {
    
    /**
     * Shared by every request to this class; it ensures _jspx_init runs once, before the first
     * request does its work.
     */
    private static boolean _jspx_inited = false;
    
    /**
     * Empty, so the one-time initialisation only flips the flag.
     */
    public final void _jspx_init() throws JspException {
      }
    
    /**
     * Work runs in a fixed order: init check, page context setup, context and bundle lookup, bean
     * get-or-create, then page output. Any Throwable in the try block goes to the page context's
     * exception handling, and the finally block always releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        // Nothing in this method pushes onto the stack, so the release loop in the finally block
        // finds it empty.
        Stack tagStack = new Stack();
        Hashtable resources;
        // Reused by each bean block: 0 when the bean was already in request scope, 1 when this
        // block had to create it.
        int l;
        
        try {
            // Double-checked test: the unsynchronized read skips locking once initialised, and the
            // second read inside the lock stops two first requests from both running init.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Replaced by the UTF-8 content type set further down, before the panel markup is
            // written.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are: no error page URL, session required, an 8192-character output buffer
            // and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

            response.setContentType("text/html;charset=UTF-8");
            
      out.write("  \r\n \r\n");
 // The CommandContext must be placed on the request before this page runs; without it, only a
 // one-line message is written and the finally block still releases the page context.
 CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
            if ( cmdContext == null ) { out.println("CommandContext is null"); return; }
            // Only the locale is used later; a null language id would throw here and go to the
            // catch block.
            String langId = cmdContext.getLanguageId().toString();
            Integer storeId = cmdContext.getStoreId();
            Locale jLocale = cmdContext.getLocale();
            Long userId = cmdContext.getUserId();

            // A null bundle only prints a message here, but the first resources.get below then
            // throws NullPointerException, so the catch block clears the buffer and hands the
            // error to the page context.
            resources = (Hashtable)ResourceDirectory.lookup("shipping.shippingRB", jLocale);
            if (resources == null) { out.println("Shipping resources bundle is null"); }

            // Printed into the page head: a no-cache meta tag plus a stylesheet link chosen from
            // the locale.
            String spotCss = "<meta http-equiv='Cache-Control' content='no-cache'>"+
                               "<link rel='stylesheet' href='" + UIUtil.getCSSFile(cmdContext.getLocale()) +  "'>";

            String RBrkey = "shipping.";
        
      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");
      out.write("\r\n\r\n");
      // request-scoped bean, created on first use
        FulfillmentCenterByLanguageAndStoreListDataBean ffcListBean = null;
        l = 0;
        // Locking on the request makes the lookup and the store one step, so two threads sharing
        // this request cannot both create the bean. The same get-or-create pattern repeats for
        // each bean below.
        synchronized (request) {
          ffcListBean = (FulfillmentCenterByLanguageAndStoreListDataBean) pageContext.getAttribute("calcRule_ffcListBean", PageContext.REQUEST_SCOPE);
          if (ffcListBean == null){
            l = 1;
            try {
              // Loaded by class name through this class's loader; a missing class becomes
              // InstantiationException, and any other failure becomes ServletException naming the
              // class.
              ffcListBean = (FulfillmentCenterByLanguageAndStoreListDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.fulfillment.beans.FulfillmentCenterByLanguageAndStoreListDataBean");
            } catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.fulfillment.beans.FulfillmentCenterByLanguageAndStoreListDataBean", exc);
            }
            // Stored under this key so later code in the same request that asks for
            // "calcRule_ffcListBean" gets this instance instead of a new one.
            pageContext.setAttribute("calcRule_ffcListBean", ffcListBean, PageContext.REQUEST_SCOPE);
          }
        }
        // The newline is written only when the bean was created just now, not when it was reused.
        if(l == 1) {
      out.write("\r\n");
      }
      out.write("\r\n\r\n");
      // request-scoped bean, created on first use
        FulfillmentCenterByLanguageAndStoreDataBean ffcBean_calcCodeZonePanel = null;
        l = 0;
        synchronized (request) {
          // Same get-or-create steps, keyed "calcRule_ffcBean".
          ffcBean_calcCodeZonePanel = (FulfillmentCenterByLanguageAndStoreDataBean) pageContext.getAttribute("calcRule_ffcBean", PageContext.REQUEST_SCOPE);
          if (ffcBean_calcCodeZonePanel == null){
            l = 1;
            try {
              ffcBean_calcCodeZonePanel = (FulfillmentCenterByLanguageAndStoreDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.fulfillment.beans.FulfillmentCenterByLanguageAndStoreDataBean");
            } catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.fulfillment.beans.FulfillmentCenterByLanguageAndStoreDataBean", exc);
            }
            pageContext.setAttribute("calcRule_ffcBean", ffcBean_calcCodeZonePanel, PageContext.REQUEST_SCOPE);
          }
        }
        if(l == 1) {
      out.write("\r\n");
      }
      out.write("\r\n\r\n");
      // request-scoped bean, created on first use
        ShippingModeListDataBean calccodeShipModeListBean = null;
        l = 0;
        synchronized (request) {
          // Same get-or-create steps, keyed "calcRule_shipModeListBean"; on creation a single
          // space is written instead of a newline.
          calccodeShipModeListBean = (ShippingModeListDataBean) pageContext.getAttribute("calcRule_shipModeListBean", PageContext.REQUEST_SCOPE);
          if (calccodeShipModeListBean == null){
            l = 1;
            try {
              calccodeShipModeListBean = (ShippingModeListDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.shipping.ShippingModeListDataBean");
            } catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.tools.shipping.ShippingModeListDataBean", exc);
            }
            pageContext.setAttribute("calcRule_shipModeListBean", calccodeShipModeListBean, PageContext.REQUEST_SCOPE);
          }
        }
        if(l == 1) {
      out.write(" ");
      }
      out.write("\r\n\r\n");
      // request-scoped bean, created on first use
        ShippingModeDataBean calccodeShipModeBean = null;
        l = 0;
        synchronized (request) {
          // Same get-or-create steps, keyed "calcRule_shipModeBean".
          calccodeShipModeBean = (ShippingModeDataBean) pageContext.getAttribute("calcRule_shipModeBean", PageContext.REQUEST_SCOPE);
          if (calccodeShipModeBean == null){
            l = 1;
            try {
              calccodeShipModeBean = (ShippingModeDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.fulfillment.beans.ShippingModeDataBean");
            } catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.fulfillment.beans.ShippingModeDataBean", exc);
            }
            pageContext.setAttribute("calcRule_shipModeBean", calccodeShipModeBean, PageContext.REQUEST_SCOPE);
          }
        }
        if(l == 1) {
      out.write(" ");
      }
      out.write("\r\n\r\n");
      // request-scoped bean, created on first use
        JurisdictionGroupListDataBean zoneListBean = null;
        l = 0;
        synchronized (request) {
          // Same get-or-create steps, keyed "calcRule_zoneListBean".
          zoneListBean = (JurisdictionGroupListDataBean) pageContext.getAttribute("calcRule_zoneListBean", PageContext.REQUEST_SCOPE);
          if (zoneListBean == null){
            l = 1;
            try {
              zoneListBean = (JurisdictionGroupListDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.shipping.JurisdictionGroupListDataBean");
            } catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.tools.shipping.JurisdictionGroupListDataBean", exc);
            }
            pageContext.setAttribute("calcRule_zoneListBean", zoneListBean, PageContext.REQUEST_SCOPE);
          }
        }
        if(l == 1) {
      out.write("\r\n");
      }
      out.write("\r\n\r\n");
      // request-scoped bean, created on first use
        JurisdictionGroupDataBean calcRuleZoneBean = null;
        l = 0;
        synchronized (request) {
          // Same get-or-create steps, keyed "calcRule_zoneBean".
          calcRuleZoneBean = (JurisdictionGroupDataBean) pageContext.getAttribute("calcRule_zoneBean", PageContext.REQUEST_SCOPE);
          if (calcRuleZoneBean == null){
            l = 1;
            try {
              calcRuleZoneBean = (JurisdictionGroupDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.fulfillment.beans.JurisdictionGroupDataBean");
            } catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.fulfillment.beans.JurisdictionGroupDataBean", exc);
            }
            pageContext.setAttribute("calcRule_zoneBean", calcRuleZoneBean, PageContext.REQUEST_SCOPE);
          }
        }
        if(l == 1) {
      out.write(" ");
      }
      out.write("\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print( spotCss );
      out.write("\r\n<style type='text/css'>\r\n.disabledBox {\r\n\tbackground: #c0c0c0;\r\n}\r\n\r\n.enabledBox {\r\n\tbackground: #ffffff;\r\n}\r\n</style>\r\n<title>");
      // Printed with print(Object), so a missing key writes the text "null" rather than failing.
      out.print(resources.get("calcRuleZonePanelTitle"));
      // loadPanelData marks the content frame loaded and reads the "calcRule" object from the
      // parent to fill the name and description fields. It then checks the parent's flags in
      // order: name required, name too long, description too long, rule exists, rule changed. The
      // first flag found is removed, its message shown and its field focused, and the function
      // returns.
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\"\r\n\tsrc=\"/wcs/javascript/tools/shipping/CalcRuleZone.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nfunction loadPanelData () {\r\n\twith (document.generalForm) {\r\n\t\tif (parent.setContentFrameLoaded) {\r\n\t\t\tparent.setContentFrameLoaded(true);\r\n\t\t}\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print( "calcRule" );
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadValue(");
      out.print( "calcRuleName" );
      out.write(", o.");
      out.print( "calcRuleName" );
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print( "calcRuleDescription" );
      out.write(", o.");
      out.print( "calcRuleDescription" );
      out.write(");\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"");
      out.print( "calcRuleNameRequired" );
      out.write("\", false)) {\r\n\t\t\t\tparent.remove(\"");
      out.print( "calcRuleNameRequired" );
      out.write("\");\r\n\t\t\t\talertDialog(\"");
      // Each message is cast to String and passed through UIUtil.toJavaScript before going inside
      // a double-quoted script string; a value that is not a String fails the cast and reaches the
      // catch block.
      out.print( UIUtil.toJavaScript((String)resources.get("calcRuleNameRequired")) );
      out.write("\");\r\n\t\t\t\t");
      out.print( "calcRuleName" );
      out.write(".focus();\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"calcCodeNameTooLong\", false)) {\r\n\t\t\t\tparent.remove(\"calcCodeNameTooLong\");\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("calcCodeNameTooLong")) );
      out.write("\");\r\n\t\t\t\t");
      out.print( "calcRuleName" );
      out.write(".select();\r\n\t\t\t\t");
      out.print( "calcRuleName" );
      out.write(".focus();\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"calcCodeDescriptionTooLong\", false)) {\r\n\t\t\t\tparent.remove(\"calcCodeDescriptionTooLong\");\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("calcCodeDescriptionTooLong")) );
      out.write("\");\r\n\t\t\t\t");
      out.print( "calcRuleDescription" );
      out.write(".select();\r\n\t\t\t\t");
      out.print( "calcRuleDescription" );
      out.write(".focus();\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"");
      out.print( "calcRuleExists" );
      out.write("\", false)) {\r\n\t\t\t\tparent.remove(\"");
      out.print( "calcRuleExists" );
      out.write("\");\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("calcRuleExists")) );
      out.write("\");\r\n\t\t\t\t");
      out.print( "calcRuleName" );
      out.write(".select();\r\n\t\t\t\t");
      out.print( "calcRuleName" );
      out.write(".focus();\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif (parent.get(\"");
      out.print( "calcRuleChanged" );
      out.write("\", false)) {\r\n\t\t\t\tparent.remove(\"");
      out.print( "calcRuleChanged" );
      // On the changed flag, confirming sets "forceSave" on the parent, calls parent.finish, then
      // removes "forceSave", so the flag only lasts for that one finish call.
      out.write("\");\r\n\t\t\t\tif (confirmDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("calcRuleChanged")) );
      out.write("\")) {\r\n\t\t\t\t\tparent.put(\"");
      out.print( "forceSave" );
      out.write("\", true);\r\n\t\t\t\t\tparent.finish();\r\n\t\t\t\t\tparent.remove(\"");
      out.print( "forceSave" );
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\t");
      out.print( "calcRuleName" );
      // validatePanelData stops at the first failure and returns false. An empty name fails first,
      // then a name over the 128 limit, then a description over the 254 limit; both lengths are
      // checked with isValidUTF8length.
      out.write(".focus();\r\n\t}\r\n}\r\n\r\nfunction validatePanelData () {\r\n\twith (document.generalForm) {\r\n\t\tif (!");
      out.print( "calcRuleName" );
      out.write(".value) {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("calcRuleNameRequired")) );
      out.write("\");\r\n\t\t\t");
      out.print( "calcRuleName" );
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidUTF8length(");
      out.print( "calcRuleName" );
      out.write(".value, ");
      out.print( "128" );
      out.write(")) {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("calcCodeNameTooLong")) );
      out.write("\");\r\n\t\t\t");
      out.print( "calcRuleName" );
      out.write(".select();\r\n\t\t\t");
      out.print( "calcRuleName" );
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidUTF8length(");
      out.print( "calcRuleDescription" );
      out.write(".value, ");
      out.print( "254" );
      out.write(")) {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("calcCodeDescriptionTooLong")) );
      out.write("\");\r\n\t\t\t");
      out.print( "calcRuleDescription" );
      out.write(".select();\r\n\t\t\t");
      out.print( "calcRuleDescription" );
      // savePanelData writes the two field values back onto the parent's "calcRule" object, the
      // same object loadPanelData read from, so values survive moving between panels.
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction savePanelData () {\r\n\twith (document.generalForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print( "calcRule" );
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print( "calcRuleName" );
      out.write(" = ");
      out.print( "calcRuleName" );
      out.write(".value;\r\n\t\t\t\to.");
      out.print( "calcRuleDescription" );
      out.write(" = ");
      out.print( "calcRuleDescription" );
      // The body's onload runs loadPanelData once the page has loaded.
      out.write(".value;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      out.print(resources.get("calcRuleZonePanelPrompt"));
      out.write("</h1>\r\n\r\n<form name=\"zoneForm\">\r\n\r\n</form>\r\n\r\n</body>\r\n\r\n</html>\r\n");
  }
  catch (Throwable t) {
        // Clearing the buffer drops any partial page before the exception is handled.
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        // When the page context was never obtained, the throwable is not passed on anywhere.
        if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
        while(!tagStack.empty()) ((Tag)tagStack.pop()).release();
        
        // Runs on every exit, including the early return when the CommandContext is missing, so
        // each page context is handed back to the factory.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
