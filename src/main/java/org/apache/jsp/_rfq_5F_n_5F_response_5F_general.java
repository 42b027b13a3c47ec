/*
 * Serves the HTML panel for editing one RFQ response, picked by the offerId request parameter: its
 * name, remark, fulfillment center and the accept-all-products choice. On the server it loads the
 * response, its RFQ, any RFQ-level fulfillment center and terms record, the store's fulfillment
 * centers, and four product lists split by negotiation type. The results become string flags in
 * the page's script. The script keeps panel state in the parent frame through parent.put and
 * parent.get. initData seeds that state on first load, retrievePanelData copies it into the form,
 * savePanelData writes the form back, and validateNoteBookPanel checks field lengths.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.inventory.beans.FulfillmentCenterDataBean;
import com.ibm.commerce.inventory.beans.FulfillmentCenterListDataBean;
import com.ibm.commerce.rfq.beans.RFQResponseDataBean;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.rfq.utils.RFQResFulfillmentTC;
import com.ibm.commerce.rfq.utils.RFQResProdHelper;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;
import com.ibm.commerce.utf.utils.RFQProductHelper;
import com.ibm.commerce.utf.utils.UTFConstants;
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

/**
 * Servlet whose _jspService builds the whole page for each request, keeping its beans in
 * page-context attributes.
 */
public class _rfq_5F_n_5F_response_5F_general extends HttpJspBase {


    static final String fHeader = "";
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

  /**
   * The work runs in one try block, so any Throwable, including a bad offerId or a failed bean
   * activation, reaches handlePageException instead of leaving a half-written page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Tags pushed on this stack are released in the finally block whether the page ends normally
    // or by an exception.
    Stack _jspx_TagExceptionTags = new Stack();

    try {
      // Double-checked flag, so the one-time init runs once for the first request and later
      // requests skip the lock.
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
      // Arguments are: no error page URL, no session (false), an 8192-byte output buffer and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                  "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set above. It can still take effect because only
      // blank lines have been written into the still-uncommitted buffer.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      // An Expires date of 0 is the epoch, so together with the two no-cache headers the browser
      // refetches the panel each time instead of showing stale response data.
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
  // set when the bean was newly created for this request
  boolean ffmcenterListCreated = false;
  FulfillmentCenterListDataBean ffmcenterList = null;
        // The list bean is shared at request scope, so another page in the same request may
        // already have created it. Locking the request keeps two lookups from both creating and
        // storing one.
        synchronized (request) {
          ffmcenterList = (FulfillmentCenterListDataBean) pageContext.getAttribute("ffmcenterList", PageContext.REQUEST_SCOPE);
          if (ffmcenterList == null){
            ffmcenterListCreated = true;
            try {
        	ffmcenterList = (FulfillmentCenterListDataBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.inventory.beans.FulfillmentCenterListDataBean");
            } catch (ClassNotFoundException exc) {
        	throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {     
        	throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.inventory.beans.FulfillmentCenterListDataBean", exc);
            }
            pageContext.setAttribute("ffmcenterList", ffmcenterList, PageContext.REQUEST_SCOPE);
          }
        }
      // Unlike the page-scope beans below, a newly created fulfillment center list is not
      // introspected from request parameters. Its store id is set explicitly later.
      if (ffmcenterListCreated) {
        out.write("\r\n");
      }
      out.write("\r\n\r\n");
 // The command context comes from a request attribute. Its locale picks the resource strings and
 // stylesheet, falling back to en_US when either the context or its locale is missing.
 CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
   Locale locale = null;
   if (commandContext != null) {
     locale = commandContext.getLocale();
   }
 if (locale == null) {
     locale = new Locale("en", "US");
   }
  // Locale-specific message table. Every label and script message on the page is read from it by
  // key.
  Hashtable rfqNLS = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", locale);
 String offerId = new JSPHelper(request).getParameter("offerId");
// The response bean is built directly rather than taken from page scope, and keyed by the offer
// id. An absent or non-numeric offerId makes Long.valueOf throw NumberFormatException, which the
// outer catch passes to page exception handling.
RFQResponseDataBean response_general = new RFQResponseDataBean();
response_general.setInitKey_rfqResponseId(Long.valueOf(offerId));
 String rfqId = response_general.getRfqId();
String acceptaction = response_general.getAcceptaction();
// Both ids default to "-1", the value of the blank select option below. For example, with no
// RFQ-level record, leaving the blank option chosen makes savePanelData compare "-1" with "-1" and
// set changeflag to "nochange".
String tc_id = "-1"; 
String ffmcenter_id = "-1";
RFQResFulfillmentTC tcObj = null; 
// A null result means the response has no RFQ-level fulfillment center and terms record, so the
// "-1" defaults stay.
tcObj = RFQResProdHelper.getRFQLevelFfmcenterTC(offerId);
if(tcObj != null){
	tc_id = tcObj.getRes_TC_ID().toString();
    	ffmcenter_id = tcObj.getRes_Ffmcenter_ID().toString();
}
 int ffmcenterCount = 0;
// The list must be scoped to the current store before activation fills it. A null array after
// activation leaves ffmcenterCount at 0, so only the blank option is rendered.
ffmcenterList.setStoreentId(commandContext.getStoreId().toString());
    DataBeanManager.activate(ffmcenterList, request);
    FulfillmentCenterDataBean[] ffmcenterlist = ffmcenterList.getFulfillmentCenterList();
    if (ffmcenterlist != null){
      ffmcenterCount = ffmcenterlist.length;
    }
int pricechoice = 0;
      // pricechoice becomes 1 only when the RFQ has category price adjustments. The script reads
      // it as hasCatPP to decide whether the category adjustment page is skipped.
      if(RFQProductHelper.hasPriceAdjustmentOnCategory(new Long(rfqId))){ pricechoice = 1; }
 // One-element array reused for all four product lists. Each list gets type[0] set and is
 // activated straight away, before the next assignment changes the shared element.
 Integer[] type = new Integer[1]; 
      out.write("\r\n");
boolean prodFPListCreated = false;
RFQProdListBean prodFPList = null;
        // Page-scope bean reused if already present. A newly created one has matching request
        // parameters copied onto its properties by introspection before the RFQ id and type are
        // set.
        synchronized (pageContext) {
          prodFPList = (RFQProdListBean) pageContext.getAttribute("prodFPList", PageContext.PAGE_SCOPE);
          if (prodFPList == null){
            prodFPListCreated = true;
            try {
        	prodFPList = (RFQProdListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
            } catch (ClassNotFoundException exc) {
        	throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {     
        	throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQProdListBean", exc);
            }
            pageContext.setAttribute("prodFPList", prodFPList, PageContext.PAGE_SCOPE);
          }
        }
      if (prodFPListCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("prodFPList"), request);
      out.write("\r\n");
      }
      out.write("\r\n");
 // The has* flags are 0 or 1 and are printed as quoted strings, so the script compares them with
 // "1". They decide both the skip list and whether the accept-products radios appear.
 int hasProdFP = 0;
	// product fixed pricing
	type[0] = new Integer(1);
        prodFPList.setNegotiationTypes(type);
        prodFPList.setRFQId(rfqId);
    	DataBeanManager.activate(prodFPList, request);
        RFQProdDataBean[] prodFPlist = prodFPList.getRFQProds();
        
        // An empty array and a null array both leave the flag at 0, so that negotiation type
        // counts as absent.
        if (prodFPlist != null && prodFPlist.length > 0){
        	hasProdFP = 1;
        }
      out.write("\r\n");
boolean prodPPListCreated = false;
RFQProdListBean prodPPList = null;
        synchronized (pageContext) {
          prodPPList = (RFQProdListBean) pageContext.getAttribute("prodPPList", PageContext.PAGE_SCOPE);
          if (prodPPList == null){
            prodPPListCreated = true;
            try {
        	prodPPList = (RFQProdListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
            } catch (ClassNotFoundException exc) {
        	throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {     
        	throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQProdListBean", exc);
            }
            pageContext.setAttribute("prodPPList", prodPPList, PageContext.PAGE_SCOPE);
          }
        }
      if (prodPPListCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("prodPPList"), request);
      out.write("\r\n");
      }
      out.write("\r\n");
 // Same pattern as the fixed-pricing list, but selects negotiation type 2.
 int hasProdPP = 0;
	// product percentage pricing
	type[0] = new Integer(2);
        prodPPList.setNegotiationTypes(type);
        prodPPList.setRFQId(rfqId);
    	DataBeanManager.activate(prodPPList, request);
        RFQProdDataBean[] prodPPlist = prodPPList.getRFQProds();
        
        if (prodPPlist != null && prodPPlist.length > 0){
        	hasProdPP = 1;
        }
      out.write("\r\n");
boolean dKitFPListCreated = false;
RFQProdListBean dKitFPList = null;
        synchronized (pageContext) {
          dKitFPList = (RFQProdListBean) pageContext.getAttribute("dKitFPList", PageContext.PAGE_SCOPE);
          if (dKitFPList == null){
            dKitFPListCreated = true;
            try {
        	dKitFPList = (RFQProdListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
            } catch (ClassNotFoundException exc) {
        	throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {     
        	throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQProdListBean", exc);
            }
            pageContext.setAttribute("dKitFPList", dKitFPList, PageContext.PAGE_SCOPE);
          }
        }
      if (dKitFPListCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("dKitFPList"), request);
      out.write("\r\n");
      }
      out.write("\r\n");
 // Same pattern, negotiation type 3.
 int hasDKitFP = 0;
	// dynamic kit fixed pricing
	type[0] = new Integer(3);
        dKitFPList.setNegotiationTypes(type);
        dKitFPList.setRFQId(rfqId);
    	DataBeanManager.activate(dKitFPList, request);
        RFQProdDataBean[] dKitFPlist = dKitFPList.getRFQProds();
        
        if (dKitFPlist != null && dKitFPlist.length > 0){
        	hasDKitFP = 1;
        }
      out.write("\r\n");
boolean dKitPPListCreated = false;
RFQProdListBean dKitPPList = null;
        synchronized (pageContext) {
          dKitPPList = (RFQProdListBean) pageContext.getAttribute("dKitPPList", PageContext.PAGE_SCOPE);
          if (dKitPPList == null){
            dKitPPListCreated = true;
            try {
        	dKitPPList = (RFQProdListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
            } catch (ClassNotFoundException exc) {
        	throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {     
        	throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQProdListBean", exc);
            }
            pageContext.setAttribute("dKitPPList", dKitPPList, PageContext.PAGE_SCOPE);
          }
        }
      if (dKitPPListCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("dKitPPList"), request);
      out.write("\r\n");
      }
      out.write("\r\n");
 // Same pattern, negotiation type 4. After this step all four flags are known and the script can
 // build its skip list.
 int hasDKitPP = 0;
	// dynamic kit percentage pricing
	type[0] = new Integer(4);
        dKitPPList.setNegotiationTypes(type);
        dKitPPList.setRFQId(rfqId);
    	DataBeanManager.activate(dKitPPList, request);
        RFQProdDataBean[] dKitPPlist = dKitPPList.getRFQProds();
                
        if (dKitPPlist != null && dKitPPlist.length > 0){
        	hasDKitPP = 1;
        }
      out.write("\r\n\r\n");
boolean rfqCreated = false;
RFQDataBean rfq = null;
        synchronized (pageContext) {
          rfq = (RFQDataBean) pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
          if (rfq == null){
            rfqCreated = true;
            try {
        	rfq = (RFQDataBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
            } catch (ClassNotFoundException exc) {
        	throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {     
        	throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQDataBean", exc);
            }
            pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
          }
        }
      if (rfqCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
      out.write("\r\n");
      // The rfqId property is set only when the bean was newly created here. A bean already in
      // page scope keeps whatever RFQ id it carries, and the activation below uses that.
      JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("rfq"), "rfqId", rfqId);
      out.write("\r\n");
      }
      out.write("\r\n");
 boolean endResultToContract = false;
    // Activation is done unconditionally after the create-or-reuse step, so the name and end
    // result read next come from the loaded RFQ.
    DataBeanManager.activate(rfq, request);
    // The RFQ name is HTML-escaped before being written into the heading table.
    String rfqName = UIUtil.toHTML(rfq.getName());
 // The end result is compared as a string with the contract constant's text form. The boolean is
 // later saved at top level as "endresult_to_contract".
 if (rfq.getEndResult().equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString())) {
    	endResultToContract = true;
    }
     
      out.write("\r\n\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/res_common.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n<script>\r\nvar msgMandatoryField = '");
      // Both messages pass through toJavaScript because they are placed inside single-quoted
      // script strings.
      out.print( UIUtil.toJavaScript((String)rfqNLS.get("msgMandatoryField")) );
      out.write("';\r\nvar msgInvalidSize = '");
      out.print( UIUtil.toJavaScript((String)rfqNLS.get("msgInvalidSize")) );
      out.write("';\r\n\r\n    var hasProdFP = \"");
      out.print( hasProdFP );
      out.write("\";\r\n    var hasProdPP = \"");
      out.print( hasProdPP );
      out.write("\";\r\n    var hasDKitFP = \"");
      out.print( hasDKitFP );
      out.write("\";\r\n    var hasDKitPP = \"");
      out.print( hasDKitPP );
      // initData runs on body load. It marks the content frame as not loaded, seeds state only
      // when parent has no "request_id" yet, and then always refills the form before marking the
      // frame loaded again.
      out.write("\";\r\n\r\n    function initData() \r\n    {\r\n    \tparent.setContentFrameLoaded(false);\r\n    \tfirst = parent.get(\"");
      out.print( "request_id" );
      out.write("\");\t\r\n    \t\r\n    \ttop.saveData(\"");
      out.print( endResultToContract );
      // Only the first load of the panel builds the skip list. Each missing category or product
      // type adds one page name. For example, with only product fixed pricing present and no
      // category adjustment, four names are added. A non-empty list triggers skipPages and
      // reloadFrames.
      out.write("\", \"endresult_to_contract\");\r\n\r\n    \tif (first == undefined )\r\n    \t{\r\n\t    var skipPagesArray = new Array();\r\n            var hasCatPP = \"");
      out.print( pricechoice );
      out.write("\";\r\n\t    var i = 0;\r\n            if (hasCatPP != \"1\") \r\n    \t    {\r\n\t    \tskipPagesArray[i] = \"rfqadjustoncategories\";\r\n\t    \ti = i + 1;\r\n            }\r\n            if (hasProdFP != \"1\") \r\n    \t    {\r\n\t    \tskipPagesArray[i] = \"rfqProductFixedPricing\";\r\n\t    \ti = i + 1;\r\n            }\r\n            if (hasProdPP != \"1\") \r\n    \t    {\r\n\t    \tskipPagesArray[i] = \"rfqProductPercentagePricing\";\r\n\t    \ti = i + 1;\r\n            }\r\n            if (hasDKitFP != \"1\") \r\n    \t    {\r\n\t    \tskipPagesArray[i] = \"rfqDynamicKitFixedPricing\";\r\n\t    \ti = i + 1;\r\n            }\r\n            if (hasDKitPP != \"1\") \r\n    \t    {\r\n\t    \tskipPagesArray[i] = \"rfqDynamicKitPercentagePricing\";\r\n\t    \ti = i + 1;\r\n            }\r\n\r\n\t    top.saveData(skipPagesArray, \"skipPages\");\r\n\r\n\t    if (skipPagesArray != null && skipPagesArray.length > 0) \r\n\t    {\r\n        \tskipPages(parent.pageArray);\r\n        \tparent.reloadFrames();\r\n\t    }\r\n\r\n\t    top.saveData(\"");
      // Storing request_id here is what stops later loads from rebuilding the skip list and
      // overwriting edited values.
      out.print(rfqId);
      out.write("\",\"requestId\");\r\n\t    parent.put(\"");
      out.print( "request_id" );
      out.write("\", \"");
      out.print(rfqId);
      out.write("\");\r\n\t    parent.put(\"");
      out.print( "response_id" );
      out.write("\", \"");
      out.print(offerId);
      out.write("\");\r\n\t    parent.put(\"");
      out.print( "response_name" );
      out.write("\", \"");
      // Name and remarks are escaped for script strings because they are placed inside
      // double-quoted literals.
      out.print( UIUtil.toJavaScript(response_general.getName()));
      out.write("\");\r\n\t    parent.put(\"");
      out.print( "response_remark" );
      out.write("\", \"");
      out.print( UIUtil.toJavaScript(response_general.getRemarks()));
      out.write("\");\r\n\r\n\t    var acceptProducts = \"");
      out.print(acceptaction);
      out.write("\";\r\n\t    parent.put(\"");
      out.print( "response_acceptAllProducts" );
      // The fulfillment center entry holds the chosen id, the terms id and a change flag, and
      // starts as "nochange" with the server-side values.
      out.write("\", acceptProducts);\r\n\r\n\t    var ffmcenterObj = new Object();\r\n\t    ffmcenterObj.");
      out.print( "response_ffmcenter_id" );
      out.write(" = \"");
      out.print(ffmcenter_id);
      out.write("\";\r\n\t    ffmcenterObj.");
      out.print( "res_tc_id" );
      out.write(" = \"");
      out.print(tc_id);
      out.write("\";\r\n\t    ffmcenterObj.");
      out.print( "changeflag" );
      out.write(" = \"");
      out.print( "nochange" );
      out.write("\";\r\n\t\tparent.put(\"");
      out.print( "response_ffmcenter" );
      out.write("\", ffmcenterObj);\r\n\t    parent.put(\"redirecturl\", \"");
      out.print( "NotebookNavigation" );
      // retrievePanelData copies stored state into the form. It sets the accept radios only when
      // some product list is non-empty, which is also the only case where they are rendered.
      out.write("\");\r\n    \t}\r\n\tretrievePanelData();\t\r\n\tparent.setContentFrameLoaded(true);\r\n    }\r\n\r\nfunction retrievePanelData() {\r\n\tvar form=document.rfqModifyForm;\r\n\tform.response_name.value = parent.get(\"");
      out.print( "response_name" );
      out.write("\");\r\n\tform.response_remark.value = parent.get(\"");
      out.print( "response_remark" );
      out.write("\");\r\n\r\n        if (hasProdFP == '1' || hasProdPP == '1' || \r\n            hasDKitFP == '1' || hasDKitPP == '1') \r\n        {\r\n\t    var acceptProducts = parent.get(\"");
      out.print( "response_acceptAllProducts" );
      out.write("\",\"\");\r\n\t    if (acceptProducts == \"");
      out.print( RFQConstants.EC_RESPONSE_ACCEPTACTION_PARTIAL );
      // A partial accept action checks the second ("no") radio and the all action checks the first
      // ("yes") radio. Any other stored value also falls back to the second radio.
      out.write("\") {\r\n\t\tdocument.rfqModifyForm.response_acceptAllProducts[1].checked = true;\r\n\t    } else if (acceptProducts == \"");
      out.print( RFQConstants.EC_RESPONSE_ACCEPTACTION_ALL );
      out.write("\") {\r\n\t\tdocument.rfqModifyForm.response_acceptAllProducts[0].checked = true;\r\n\t    } else {\t\r\n\t\tdocument.rfqModifyForm.response_acceptAllProducts[1].checked = true;\r\n\t    }\r\n        }\r\n\t\r\n\tvar ffmcenterObj = parent.get(\"");
      out.print( "response_ffmcenter" );
      out.write("\",\"\");\r\n\tform.response_ffmcenter.value = ffmcenterObj.");
      out.print( "response_ffmcenter_id" );
      // savePanelData reverses retrievePanelData. A checked second radio stores the partial
      // action, and otherwise the all action is stored.
      out.write(";\r\n}\r\nfunction savePanelData() {\r\n  \tparent.put(\"");
      out.print( "response_name" );
      out.write("\", self.rfqModifyForm.response_name.value);          \r\n  \tparent.put(\"");
      out.print( "response_remark" );
      out.write("\", self.rfqModifyForm.response_remark.value); \r\n\r\n        if (hasProdFP == '1' || hasProdPP == '1' || \r\n            hasDKitFP == '1' || hasDKitPP == '1') \r\n        {\r\n\t    if (self.rfqModifyForm.response_acceptAllProducts[1].checked) {\t\r\n\t\tparent.put(\"");
      out.print( "response_acceptAllProducts" );
      out.write("\", \"");
      out.print( RFQConstants.EC_RESPONSE_ACCEPTACTION_PARTIAL );
      out.write("\");\r\n\t    } else {\r\n\t\tparent.put(\"");
      out.print( "response_acceptAllProducts" );
      out.write("\", \"");
      out.print( RFQConstants.EC_RESPONSE_ACCEPTACTION_ALL );
      out.write("\");\r\n\t    }\r\n\t}\r\n\r\n\tvar ffmcenterObj = new Object();\r\n\tffmcenterObj.");
      out.print( "response_ffmcenter_id" );
      out.write(" = document.rfqModifyForm.response_ffmcenter.value;\r\n\tffmcenterObj.");
      out.print( "res_tc_id" );
      out.write(" = \"");
      out.print(tc_id);
      // The change flag becomes "changed" only when the selected id differs from the one loaded on
      // the server. Picking another center and then returning to the original id restores
      // "nochange".
      out.write("\";\r\n\tif (ffmcenterObj.");
      out.print( "response_ffmcenter_id" );
      out.write(" == \"");
      out.print(ffmcenter_id);
      out.write("\") {\r\n\t    ffmcenterObj.");
      out.print( "changeflag" );
      out.write(" = \"");
      out.print( "nochange" );
      out.write("\";\r\n  \t} else {\r\n\t    ffmcenterObj.");
      out.print( "changeflag" );
      out.write(" = \"");
      out.print( "changed" );
      out.write("\";\r\n\t}\r\n\tparent.put(\"");
      out.print( "response_ffmcenter" );
      out.write("\", ffmcenterObj);\r\n  \tparent.put(\"");
      // These four entries, flow id, event "modifyRFQResponse", offer id as entity id and flow
      // type, tell the parent what to save the panel data against.
      out.print( "flowId" );
      out.write("\",\"");
      out.print( RFQConstants.EC_FLOW_RESPONSE_ID );
      out.write("\");\r\n  \tparent.put(\"");
      out.print( "event" );
      out.write("\",\"modifyRFQResponse\");\r\n  \tparent.put(\"");
      out.print( "entityId" );
      out.write("\",\"");
      out.print( offerId );
      out.write("\");\r\n  \tparent.put(\"");
      out.print( "flowType" );
      out.write("\",\"");
      out.print( "RFQResponse" );
      // Validation requires a non-empty name, limits the name to 200 and the remark to 254 by
      // UTF-8 length, and focuses the first failing field. Enter in the name field runs validation
      // and clears the key code.
      out.write("\");\r\n}\r\nfunction validateNoteBookPanel() {\r\n  \tvar form=document.rfqModifyForm;  \r\n  \tif (form.response_name.value == \"\") {\r\n  \t    reprompt(form.response_name, msgMandatoryField);\r\n\t    form.response_name.focus();\r\n  \t    return false;\r\n  \t}\r\n  \tif (!isValidUTF8length(form.response_name.value,200)) {\r\n  \t    reprompt(form.response_name, msgInvalidSize);\r\n  \t    form.response_name.focus();\r\n  \t    return false;\r\n  \t}\r\n  \tif (!isValidUTF8length(form.response_remark.value,254)) {\r\n  \t    reprompt(form.response_remark, msgInvalidSize);\r\n  \t    form.response_remark.focus();\r\n  \t    return false;\r\n  \t}\r\n  \treturn true;\r\n}\r\n   \r\n    function trapKeyPress()\r\n    {\r\n        //Disable ENTER key\r\n        if (window.event && window.event.keyCode == 13)\r\n        {\r\n            validateNoteBookPanel();\r\n            window.event.keyCode = 0;\r\n        }\r\n    }\r\n    \r\n</script>\r\n\t\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initData()\">\r\n<br />\r\n<h1> ");
      out.print(rfqNLS.get("general"));
      out.write(" </h1>\r\n\r\n<table>\r\n    <tr>\r\n\t\t<td>");
      out.print(rfqNLS.get("rfq_name"));
      out.write(":  <i>");
      out.print(rfqName);
      out.write("</i><br /></td>\r\n    </tr>\r\n    <tr><td>&nbsp;</td></tr>     \r\n    <tr>\r\n\t\t<td>");
      out.print(rfqNLS.get("instruction_General"));
      out.write("<br /></td>\r\n    </tr>\r\n</table>\r\n\r\n\r\n<form name=\"rfqModifyForm\">\r\n<table cols=2 width=\"100%\">\r\n\r\n    <tr>\r\n        <td>\r\n\t    <label for=\"responseName\">\r\n\t    ");
      out.print(rfqNLS.get("name"));
      out.write("<br>\r\n\t    <input type=\"text\" name=\"response_name\" id=\"responseName\" onkeypress=\"trapKeyPress()\" >\r\n            </label>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td>\r\n\t    <label for=\"responseRemark\">\r\n\t    <br>");
      out.print(rfqNLS.get("remark"));
      out.write("<br>\r\n       \t    <textarea rows=\"4\" cols=\"40\" name=\"response_remark\" id=\"responseRemark\"></textarea>\r\n            </label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n        <td>\r\n\t    <label for=\"ffmcenter\">\r\n            <br>");
      out.print(rfqNLS.get("ffmcenter"));
      out.write("<br>\r\n            </label>\r\n            <select name=\"response_ffmcenter\" id=\"ffmcenter\" width=\"100%\">\r\n                <option value=\"-1\"\r\n");
 // The blank "-1" option is always written as selected. After load, retrievePanelData sets the
 // select's value from the stored response_ffmcenter entry.
 int ffcselect = 1; 
      if (ffcselect == 1) {
        out.write("\r\n                    selected\r\n");
 ffcselect = 0; 
      }
      out.write("\r\n                >\r\n                </option>\r\n");

                             for (int i = 0; i < ffmcenterCount; i++){
                        
  	// A null display name falls back to the fulfillment center id, so every option has visible
  	// text. The name is HTML-escaped.
  	FulfillmentCenterDataBean lffmcenterDataBean = ffmcenterlist[i];
  	String lffmcenterId = lffmcenterDataBean.getFulfillmentCenterId();
  	String lffmcenterName = lffmcenterDataBean.getDisplayName();
  	if (lffmcenterName == null) {
    		lffmcenterName = lffmcenterId;
        }
                             
      out.write("\r\n                <option value=\"");
      out.print(lffmcenterId);
      out.write("\">\r\n                ");
      out.print( UIUtil.toHTML(lffmcenterName) );
      out.write("\r\n                </option>\r\n");
 } 
      out.write("\r\n            </select>\r\n        </td>\r\n    </tr>\r\n");

    // Same four flags as the script guards. With every product list empty, no radios exist, and
    // the script skips the code that reads or sets them.
    if((hasProdFP == 1) || (hasProdPP == 1) || (hasDKitFP == 1) || (hasDKitPP == 1)) {

      out.write("\r\n    <tr>\r\n        <td>\r\n\t<br>");
      out.print(rfqNLS.get("acceptallproducts"));
      out.write("<br>\r\n        <label for=\"responseAcceptAllProductsYes\">\r\n        <input type=\"radio\" name=\"response_acceptAllProducts\" id=\"responseAcceptAllProductsYes\" value=\"yes\">\r\n        ");
      out.print( UIUtil.toHTML((String)rfqNLS.get("yes")) );
      out.write("\r\n        </label>\r\n\t<br>\r\n        <label for=\"responseAcceptAllProductsNo\">\r\n        <input type=\"radio\" name=\"response_acceptAllProducts\" id=\"responseAcceptAllProductsNo\" value=\"no\">\r\n        ");
      out.print( UIUtil.toHTML((String)rfqNLS.get("no")) );
      out.write("\r\n        </label>\r\n        </td>\r\n    </tr>\r\n");

     }

      out.write("\r\n</table>\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered but unsent output is discarded, so the error handling does not follow a partly
      // written page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      while (!_jspx_TagExceptionTags.empty()) {
        ((Tag) _jspx_TagExceptionTags.pop()).release();
      }
      // The page context is returned to the factory in every case, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
